/*
 * Shows a quote list fragment and, when the inflated layout contains quote_detail_container, a
 * quote detail fragment beside it. The chosen list id is kept in selectedTab and saved with an
 * "OK" marker in onSaveInstanceState. When that marker is present on recreation, the list tab is
 * restored and an existing "Details" fragment is reused instead of adding another one. Selecting a
 * list item replaces the detail fragment with one for that id. A RESULT_OK from request 6776 is
 * passed through with its data and closes the screen, while back returns RESULT_CANCELED.
 */
package com.belbefen.dealerpeak.deskingtool;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.belbefen.dealerpeak.R;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

public class DeskingTool_RecallOldQuote extends CustomActionBar implements  DeskingTool_QuoteListFragment.Callbacks , View.OnClickListener {

    Global_Application global_app;
    View app;
    LayoutInflater inflater;
    /**
     * shouldRestore becomes true only when the saved state carries the "OK" key written by
     * onSaveInstanceState.
     */
    boolean isLoadFirstTime = true,shouldRestore = false;
    /**
     * True only when the layout holds a detail container, meaning list and detail are shown
     * together.
     */
    private boolean mTwoPane;

    /**
     * Id of the selected list item; "1" until the user picks another.
     */
    String selectedTab = "1";
    DeskingTool_QuoteListFragment listFragment = null;
    DeskingTool_QuoteDetailFragment  fragment = null ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setSelectedPage(PAGE_DESKINGTOOL,"");

        try {

            inflater = LayoutInflater.from(this);
            getSupportActionBar().setTitle("Recall Previous Quote");
            ShowBackButton();

            SetBackground(Global_Application.getPrimaryColor());
            if(app==null)
            {
                app = inflater.inflate(R.layout.activity_quote_list,null);
                FrameLayout frameLayout = (FrameLayout)findViewById(R.id.content_frame);
                frameLayout.removeAllViews();
                frameLayout.addView(app);
            }

            global_app = (Global_Application) getApplication();

            if (savedInstanceState!=null)
            {
                try {
                    isLoadFirstTime =  savedInstanceState.getBoolean("FirstTimeLoad");
                    selectedTab = savedInstanceState.getString("selectedTab");

                    // Only onSaveInstanceState writes "OK", so its presence marks a recreated
                    // instance rather than a fresh launch.
                    shouldRestore = (savedInstanceState.containsKey("OK")) ? true : false;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            FragmentManager fm = getSupportFragmentManager();

            // A layout without the detail container leaves mTwoPane false, and no detail fragment
            // is created here.
            if (app.findViewById(R.id.quote_detail_container) != null) {
                mTwoPane = true;

                listFragment = ((DeskingTool_QuoteListFragment) getSupportFragmentManager().findFragmentById(R.id.quote_list));
                listFragment.setActivateOnItemClick(true);

                Bundle b = new Bundle();

                if (shouldRestore) {
                    listFragment.setTab(selectedTab);
                    b.putString("item_id", selectedTab);
                    b.putBoolean("Reload", false);

                    // After recreation the fragment manager may already hold the "Details"
                    // fragment; it is reused so a second copy is not added.
                    fragment = (DeskingTool_QuoteDetailFragment)fm.findFragmentByTag("Details");

                    if(fragment==null){
                        fragment = new DeskingTool_QuoteDetailFragment();
                        fragment.setArguments(b);
                        getSupportFragmentManager().beginTransaction().replace(R.id.quote_detail_container, fragment,"Details").commit();
                    }
                }else {

                    // On a fresh start the detail pane opens on item "1".
                    b.putString("item_id", "1");
                    fragment = new DeskingTool_QuoteDetailFragment();
                    fragment.setArguments(b);
                    getSupportFragmentManager().beginTransaction().replace(R.id.quote_detail_container, fragment,"Details").commit();
            }
                }
        }catch (Exception e){
            Toast.makeText(getApplicationContext(), "Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();
        }
    }








    @Override
    public void onItemSelected(String id) {
        // Stored even in single-pane mode, so the choice is saved for recreation.
        selectedTab = id;
        if (mTwoPane) {
            Bundle arguments = new Bundle();
            arguments.putString("item_id", id);
            DeskingTool_QuoteDetailFragment fragment = new DeskingTool_QuoteDetailFragment();
            fragment.setArguments(arguments);

            getSupportFragmentManager().beginTransaction().replace(R.id.quote_detail_container, fragment,"Details").commit();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request or result code is ignored here, and the superclass is not called.
        if (requestCode == 6776 && resultCode==RESULT_OK) {

            setResult(RESULT_OK,data);
            finish();
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);

        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {

        // The "OK" marker written here is what makes onCreate restore rather than start fresh.
        isLoadFirstTime= false;
        outState.putBoolean("FirstTimeLoad", false);
        outState.putString("selectedTab", selectedTab);
        outState.putString("OK","ok");

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // Returns the launching intent with RESULT_CANCELED, so the caller gets no quote.
        setResult(RESULT_CANCELED,getIntent());
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {

            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Inflates a new copy of the list layout and swaps it into content_frame, replacing app.
     */
    @Override
    public void selectItem(int position) {

        inflater =LayoutInflater.from(this);
        app = inflater.inflate(R.layout.activity_quote_list,null);

        FrameLayout frameLayout = (FrameLayout)findViewById(R.id.content_frame);
        frameLayout.removeAllViews();
        frameLayout.addView(app);
    }
}
