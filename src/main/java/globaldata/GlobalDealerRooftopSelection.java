/*
 * Builds a collapsible rooftop-name panel inside a caller's TableLayout and routes taps on it to a
 * selection screen. CreateDealerRooftopPanel wires three taps: an icon that slides the name bar
 * in, a bar tap that collapses it, and a name tap that opens Rooftops or DealerCompany depending
 * on two global flags. ClickOnRoofTop performs the same routing without a panel. Every panel
 * shares the static listener, the isForChange flag and the label that ChangeRooftop refreshes.
 */
package globaldata;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.belbefen.dealerpeak.DealerCompany;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.Rooftops;
import com.belbefen.dealerpeak.util.OnRooftopClickedListener;

import org.json.JSONException;
import org.json.JSONObject;

public class GlobalDealerRooftopSelection {

    /**
     * Set to true by each routing attempt, even when no screen ends up opening; nothing in this
     * class sets it back to false.
     */
    public static Boolean isForChange = false;

    public static OnRooftopClickedListener orfcl = null;
    /**
     * Replaces any earlier listener; passing null stops the notification sent before routing.
     */
    public static void SetRooftopChanged(OnRooftopClickedListener morfcl) {
        orfcl = morfcl;
    }

    /**
     * Holds the label of the most recently created panel only, until that panel leaves its
     * window; ChangeRooftop updates just that one.
     */
    static TextView tvDealerRooftopName;



    /**
     * Each call adds a new panel to llmain and makes its label the one ChangeRooftop updates.
     * llmain must be a TableLayout: any other view makes the cast throw, and the catch below only
     * logs it, so no panel appears.
     */
    public static void CreateDealerRooftopPanel(final Activity act, View llmain) {

        try {

            View viewGlobal =
                    act.getLayoutInflater().inflate(R.layout.dealer_rooftop_layout, null);
            // Inflated without a parent, so the layout root's own size attributes are not applied;
            // explicit wrap-content params with weight 1 are set before adding it.
            viewGlobal.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1));

            ((TableLayout) llmain).addView(viewGlobal);

            final ImageView ivDealerRooftop = (ImageView) viewGlobal.findViewById(R.id.ivDealerRooftop);
            final LinearLayout llDealerRooftop = (LinearLayout) viewGlobal.findViewById(R.id.llDealerRooftop);
            final TextView tvName = (TextView) viewGlobal.findViewById(R.id.tvDealerRooftopName);
            tvDealerRooftopName = tvName;
            // Clears the shared label when this panel leaves its window, but only if no newer
            // panel has replaced it, so an old panel detaching cannot unhook the current one.
            viewGlobal.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (tvDealerRooftopName == tvName)
                        tvDealerRooftopName = null;
                }
            });
            tvDealerRooftopName.setText(Global_Application.getRoofTopName());
            // The slide distance scales the screen height against a 1920-pixel reference with
            // integer division: a 1920-pixel-tall screen gives 1000 px, and a 1280-pixel one gives
            // 1280000 / 1920 = 666 px.
            int maxTranslateRooftopDealer =
                    act.getResources().getDisplayMetrics().heightPixels * 1000 / 1920;
            // Moves the bar from that many pixels to the right back to its place over one second;
            // the initial setAnimation and every later expand share this animation.
            final TranslateAnimation animTranslate = new TranslateAnimation(maxTranslateRooftopDealer, 0,
                    0, 0);
            animTranslate.setDuration(1000);
            animTranslate.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }
            });

            llDealerRooftop.setAnimation(animTranslate);

            // With neither a dealer list nor a rooftop list (both flags "false", any case) there
            // is nothing to choose, so the expand icon is hidden; every other combination keeps
            // it.
            if (Global_Application.hasDealerList.equalsIgnoreCase("false")
                    && Global_Application.hasRoofTopList.equalsIgnoreCase("false")) {
                ivDealerRooftop.setVisibility(View.GONE);
            }



            // Expands the panel: the bar is shown and starts sliding at once, while a Handler on
            // the calling thread hides the icon 350 ms later, so the icon stays visible briefly as
            // the bar slides in.
            ivDealerRooftop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tvName.setText(Global_Application
                            .getRoofTopName());
                    Handler handlerdealer = new Handler();
                    handlerdealer.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            ivDealerRooftop.setVisibility(View.GONE);
                        }
                    }, 350);

                    llDealerRooftop.setVisibility(View.VISIBLE);
                    llDealerRooftop.startAnimation(animTranslate);

                }
            });



            // Collapses back to the icon; the bar is hidden before the icon is shown again.
            llDealerRooftop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tvName.setText(Global_Application
                            .getRoofTopName());
                    llDealerRooftop.setVisibility(View.GONE);
                    ivDealerRooftop.setVisibility(View.VISIBLE);
                }
            });


            tvName
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // The listener and isForChange are updated before the response is
                            // parsed, so they change even when parsing fails or no screen opens.
                            if (orfcl != null)
                                orfcl.OnRooftopClicked();
                            isForChange = true;
                            try {
                                Global_Application application = (Global_Application) act.getApplication();
                                tvName.setText(Global_Application
                                        .getRoofTopName());
                                // Only JSONException is caught here. Other exceptions thrown
                                // inside this click, such as a failed cast of the application,
                                // fall outside the try around panel creation, which has already
                                // finished by the time a tap runs.
                                JSONObject jObjectL = new JSONObject(
                                        application.getResponseUserList());
                                // Throws if the response has no code
                                jObjectL.getString("ResponseCode");
                                if (jObjectL.has("DataUserRooftops")) {
                                    // Throws if the rooftops entry is not an array
                                    jObjectL.getJSONArray("DataUserRooftops");
                                    // Routing table: dealer list false with rooftop list true
                                    // opens Rooftops, and both true opens DealerCompany. Any other
                                    // combination, or a response without DataUserRooftops, opens
                                    // nothing.
                                    if (Global_Application.hasDealerList.equalsIgnoreCase("false")
                                            && Global_Application.hasRoofTopList.equalsIgnoreCase("true")) {

                                        Intent intent = new Intent(act, Rooftops.class);
                                        intent.putExtra("isForChange",true);
                                        // A negative request code makes startActivityForResult
                                        // behave like startActivity, so no result comes back to
                                        // this activity's onActivityResult.
                                        act.startActivityForResult(intent, -1);
                                        act.overridePendingTransition(R.anim.slide_left_in,
                                                R.anim.slide_left_out);

                                    } else if (Global_Application.hasDealerList.equalsIgnoreCase("true")
                                            && Global_Application.hasRoofTopList.equalsIgnoreCase("true")) {

                                        Intent intent = new Intent(act, DealerCompany.class);
                                        intent.putExtra("isForChange",true);
                                        act.startActivityForResult(intent, -1);
                                        act.overridePendingTransition(R.anim.slide_left_in,
                                                R.anim.slide_left_out);

                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            Log.v("TAG", "Unable to create rooftop panel from Global");
        }

    }

    /**
     * Does nothing while no created panel is in its window, and otherwise updates only the latest
     * label.
     */
    public static void ChangeRooftop() {
        if (tvDealerRooftopName != null)
            tvDealerRooftopName.setText(""
                    + Global_Application.getRoofTopName());

    }


    /**
     * Same parsing and routing as a tap on a panel's name, without refreshing any label, for
     * callers that have no panel.
     */
    public static void ClickOnRoofTop(Activity act) {
        if (orfcl != null)
            orfcl.OnRooftopClicked();
        isForChange = true;
        try {
            Global_Application application = (Global_Application) act.getApplication();

            JSONObject jObjectL = new JSONObject(application.getResponseUserList());
            // Throws if the response has no code
            jObjectL.getString("ResponseCode");
            if (jObjectL.has("DataUserRooftops")) {
                // Throws if the rooftops entry is not an array
                jObjectL.getJSONArray("DataUserRooftops");
                if (Global_Application.hasDealerList.equalsIgnoreCase("false")
                        && Global_Application.hasRoofTopList.equalsIgnoreCase("true")) {

                    Intent intent = new Intent(act, Rooftops.class);
                    intent.putExtra("isForChange",true);
                    act.startActivityForResult(intent, -1);
                    act.overridePendingTransition(R.anim.slide_left_in,
                            R.anim.slide_left_out);

                } else if (Global_Application.hasDealerList.equalsIgnoreCase("true")
                        && Global_Application.hasRoofTopList.equalsIgnoreCase("true")) {

                    Intent intent = new Intent(act, DealerCompany.class);
                    intent.putExtra("isForChange",true);
                    act.startActivityForResult(intent, -1);
                    act.overridePendingTransition(R.anim.slide_left_in,
                            R.anim.slide_left_out);

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
