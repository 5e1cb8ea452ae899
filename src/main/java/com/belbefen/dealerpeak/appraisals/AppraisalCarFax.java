/*
 * Shows a CarFax page or a supplied HTML document inside a WebView hosted in the CustomActionBar
 * content frame. onCreate reads the optional extras title, Data and comingFrom, picks which
 * navigation page is marked selected, inflates the layout and configures the WebView. It then
 * loads either the passed HTML or Global_Application.CarFaxURL. The WebViewClient hides the
 * progress bar when a page finishes or fails. While pages start, it sends Manheim VIN summary URLs
 * to their pricing form and sends any URL containing exporttrader back to the CarFax URL. Back,
 * from the hardware key or the home arrow, finishes with RESULT_OK and a slide animation.
 */
package com.belbefen.dealerpeak.appraisals;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.belbefen.dealerpeak.R;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

public class AppraisalCarFax extends CustomActionBar implements View.OnClickListener {
    private static final String TAG = "AppraisalCarFax";


    WebView wvCarfax;

    View app;
    LayoutInflater inflater;
    /**
     * Both are overwritten from extras when present, and Bundle.getString returns null for a
     * missing key, which is why the later checks test for null as well as empty.
     */
    String title = "", data = "";
    ProgressBar progressBar;
    /**
     * Set only by the presence of the comingFrom key, whatever its value; it decides whether the
     * Inventory or the Pending Appraisals page is marked selected.
     */
    boolean selectInventory = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            inflater = LayoutInflater.from(this);

            Bundle extras = getIntent().getExtras();
            if (extras != null){
                title = extras.getString("title");
                data = extras.getString("Data");
                if (extras.containsKey("comingFrom"))
                    selectInventory = true;
            }

            if(selectInventory)
                super.setSelectedPage(PAGE_INVENTORY, "");
            else
                super.setSelectedPage(PAGE_PENDING_APPRAISALS, "");

            getSupportActionBar().setTitle("CarFax");
            ShowBackButton();
            SetBackground(Global_Application.getPrimaryColor());

            if (app == null) {
                app = inflater.inflate(R.layout.appraisal_carfax, null);
                FrameLayout frame = (FrameLayout) findViewById(R.id.content_frame);
                frame.removeAllViews();
                frame.addView(app);
            }

            progressBar = (ProgressBar) app.findViewById(R.id.progressBar);

            wvCarfax = (WebView) app.findViewById(R.id.wvCarfax_appcarfax);
            wvCarfax.getSettings().setJavaScriptEnabled(true);
            wvCarfax.getSettings().setDomStorageEnabled(true);
            wvCarfax.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onProgressChanged(WebView view, int progress) {
                    // WebView reports 0 to 100 while Activity.setProgress expects 0 to 10000, so
                    // 45 percent becomes 4500.
                    setProgress(progress * 100);
                }
            });
            wvCarfax.setWebViewClient(new WebViewClient(){

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    // On a load error the spinner is hidden and the error text is toasted; a null
                    // description appears as the text null because of the string concatenation.
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(AppraisalCarFax.this, "" + description, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onLoadResource(WebView view, String url) {
                    if (url.contains("https://m.manheim.com/mobile/vin/summary"))
                        url = url.replace("/vin/summary", "/mmr/pricing").
                                replace("make=", "make_name=").replace("make_id=", "make=").
                                replace("model=", "model_name=").replace("model_id=", "model=").
                                replace("style=", "style_name=").replace("style_id=", "style=");
                    super.onLoadResource(view, url);
                    Log.d(TAG, "onLoadResource() called with: view = [" + view + "], url = [" + url + "]");
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // Redirect the Manheim VIN summary page to its MMR pricing page
                    if (url.contains("https://m.manheim.com/mobile/vin/summary")) {
                        // The order of the replace calls matters: each plain name key is renamed
                        // before the matching _id key takes its place, so make=Ford&make_id=12
                        // becomes make_name=Ford&make=12, while swapping the pair would turn both
                        // into make_name.
                        url = url.replace("/vin/summary", "/mmr/pricing").
                                replace("make=", "make_name=").replace("make_id=", "make=").
                                replace("model=", "model_name=").replace("model_id=", "model=").
                                replace("style=", "style_name=").replace("style_id=", "style=");
                        // Starting a new load here replaces the page that just began;
                        // super.onPageStarted still runs afterwards with the rewritten URL.
                        wvCarfax.loadUrl(url);
                    }else if(url.contains("exporttrader")){
                        // Any URL containing exporttrader is turned back to the CarFax start page.
                        wvCarfax.loadUrl(Global_Application.CarFaxURL);
                    }
                    Log.d(TAG, "onPageStarted() called with: view = [" + view + "], url = [" + url + "], favicon = [" + favicon + "]");
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    progressBar.setVisibility(View.GONE);
                    super.onPageFinished(view, url);
                }
            });

            if (title != null && !TextUtils.isEmpty(title)) {
                // A passed title replaces the fixed CarFax title set above.
                getSupportActionBar().setTitle(title);
            }

            if (data != null && !TextUtils.isEmpty(data)) {
                // Passed HTML is rendered directly and the CarFax URL is not fetched at all.
                wvCarfax.loadData(data, "text/html", "utf-8");
            }else {
                Log.i("URL", Global_Application.CarFaxURL);
                wvCarfax.loadUrl(Global_Application.CarFaxURL);
            }

        } catch (Exception e) {
            // Any exception during setup shows a generic toast and leaves the activity open in
            // whatever state was reached.
            Toast.makeText(getApplicationContext(), "Some problem occurred. Try Again!",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Hands back the launching intent so the caller receives its own extras together with
        // RESULT_OK.
        setResult(RESULT_OK, getIntent());
        finish();
        overridePendingTransition(R.anim.slide_right_in,
                R.anim.slide_right_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void selectItem(int position) {

        inflater = LayoutInflater.from(this);
        // Replaces whatever the content frame holds with a newly inflated copy of the layout;
        // wvCarfax and progressBar keep referring to the views found in onCreate.
        app = inflater.inflate(R.layout.appraisal_carfax, null);
        FrameLayout frame = (FrameLayout) findViewById(R.id.content_frame);
        frame.removeAllViews();
        frame.addView(app);

    }

    @Override
    public void onClick(View arg0) {

    }
}
