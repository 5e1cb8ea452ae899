/*
 * Feeds a list view from a JSON array of dealer-user objects, one row per array element. getCount
 * and getItem read the array directly, and getView inflates or reuses a row, shows the element's
 * "Username", and stores the whole JSONObject as the tag of the row's main layout. Tapping that
 * layout reads the tag back, copies the user's ID, first name, last name and username into static
 * setters on Global_Application, then starts DealerUsersEdit with a slide-left transition, so the
 * edit screen depends on those values being set before it opens. The context passed in must be an
 * Activity, because getView and the click handler cast it.
 */
package com.belbefen.dealerpeak.settings.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.settings.DealerUsersEdit;

import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DealerUsersAdapter extends BaseAdapter {

    boolean checkedAd;
    private JSONArray jsonArray;
    private LayoutInflater inflator;
    private Context ctx;
    ImageView ivSelect;
    String Description, DealerUserId, Loan, Trade, Retail, SelectedDealerUserId, Code;
    ArrayList<String> arDealerUserId, arRecepients, arSelectedDealers;
    int textsize = 0, top_padding = 0, textsize1 = 0, count = 0;
    Boolean isFirstTime = true;

    public DealerUsersAdapter(Context ctx, JSONArray jsonobj1) {
        this.jsonArray = jsonobj1;
        this.ctx = ctx;
        // The inflater is fetched once here and reused for every new row.
        inflator = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        arDealerUserId = new ArrayList<String>();
        arRecepients = new ArrayList<String>();
        arSelectedDealers = new ArrayList<String>();
        Log.i("JSONDealerUserAdapter",
                "" + jsonobj1.length() + "  jsonArrayLendght");

    }




    @Override
    public int getCount() {
        // The row count is the array length, so an empty array gives an empty list.
        return jsonArray.length();
    }

    /**
     * A JSONException at this position is logged and turned into null instead of being thrown, so
     * callers must handle a null item.
     */
    @Override
    public JSONObject getItem(int position) {
        Log.i("Position====", "" + position);
        try {
            return jsonArray.getJSONObject(position);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows cannot be told apart by id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        // A recycled row from the list is reused as is; only when none is passed in is a fresh row
        // inflated.
        View rowview = convertView;
        Log.i("Position==== getView ", "" + position);
        try {


            if (convertView == null) {
                rowview = inflator.inflate(R.layout.dealeruserlist_row_layout, null);
            }

            try {
                Log.i("getView", "  getView" + position);


                JSONObject c = jsonArray.getJSONObject(position);
                Log.i("c ", "" + c);
                int size = c.length();


                TextView tvDealerUser = (TextView) rowview.findViewById(R.id.tvDealerUser_dealeruserlist);
                // The typeface is loaded from assets again each time a row is bound.
                Typeface face1 = Typeface.createFromAsset(rowview.getContext()
                        .getAssets(), Global_Application.ApplicationFontTypeName);
                tvDealerUser.setTypeface(face1);

                // A missing "Username" key throws JSONException, which the inner catch logs; the
                // row is then returned with whatever text it already had, so a recycled row keeps
                // the previous user's name.
                String roletype = c.getString("Username");
                tvDealerUser.setText(roletype);

                TableRow row = new TableRow((Activity) ctx);
                TextView tvDealerUserId = new TextView((Activity) ctx);

                String str = c.toString();
                tvDealerUserId.setText(str);
                tvDealerUserId.setVisibility(View.GONE);
                Global_Application widget = (Global_Application) ((Activity) ctx).getApplication();

                LinearLayout llMain = (LinearLayout) rowview.findViewById(R.id.llMain_dealeruserlist);
                // The tag carries this row's JSON to the click handler, so the listener needs no
                // captured position; on a recycled row the tag is overwritten here before any
                // later click.
                llMain.setTag(c);

                // The background is reset to white on every bind so a recycled row does not keep
                // an earlier colour.
                llMain.setBackgroundColor(Color.rgb(255, 255, 255));  // default white

                if (position == -1)
                    llMain.setBackgroundColor(Color.rgb(207, 207, 207));   // light gray
                else {

                    // onClick
                    llMain.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {

                            JSONObject c = (JSONObject) ((LinearLayout) v).getTag();        // JSONObject stored as a tag on LinearLayout UI

                            try {
                                // The four setters run in order, so if a later key such as
                                // "LastName" is missing, the earlier values are already stored and
                                // the edit screen is not opened.
                                Global_Application.setDealerUserID(c.getString("DealerUserID"));
                                Global_Application.setDealerUserFirstName(c.getString("FirstName"));
                                Global_Application.setDealerUserLastName(c.getString("LastName"));
                                Global_Application.setDealerUserUserName(c.getString("Username"));
                                // The activity starts only after all four values are stored, so
                                // the edit screen reads the tapped user.
                                Intent intidpl = new Intent(ctx, DealerUsersEdit.class);
                                ctx.startActivity(intidpl);
                                ((Activity) ctx).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }


            } catch (Exception e) {

                e.printStackTrace();
            }

        } catch (Exception e) {

            // Errors from inflation or binding are logged, and the row is returned in whatever
            // state it reached.
            e.printStackTrace();
        }

        return rowview;
    }
}
