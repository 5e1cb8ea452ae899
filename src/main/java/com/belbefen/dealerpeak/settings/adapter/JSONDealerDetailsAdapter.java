/*
 * Backs a list of dealer companies from a JSON array, showing each element's "CompanyName". While
 * binding, it compares that name case-insensitively with
 * Global_Application.getSelectedDealerCompany() and marks the position checked or unchecked on the
 * parent, which must therefore be a ListView. Binding a matching row sets the static skipProgCheck
 * to true unless the static comingFromChecked is already true. Each row's layout and
 * CheckedTextView carry the element's JSONObject as a tag, and the CheckedTextView also stores the
 * position under the R.string.index key.
 */
package com.belbefen.dealerpeak.settings.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;

import globaldata.Global_Application;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONDealerDetailsAdapter extends BaseAdapter {
    Button btnDc;
    boolean checkedAd;
    private JSONArray jsonArray;
    private LayoutInflater inflator;
    private Context ctx;
	int textsize = 0, top_padding = 0, textsize1 = 0;

    /**
     * These flags are static, so every instance of the adapter reads and writes the same two
     * values.
     */
    static boolean skipProgCheck=false,comingFromChecked=false;
    public JSONDealerDetailsAdapter(Context ctx, JSONArray jsonobj1) {
        jsonArray = jsonobj1;
        this.ctx = ctx;
        inflator = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Log.i("JSONDealerDetailsAdaptr",
                "" + jsonobj1.length() + "jsonArrayLength");
    }

    @Override
    public int getCount() {
        return jsonArray.length();
    }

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
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        View rowview = convertView;
        Log.i("Position==== getView ", "" + position);
        try {
            // A new row is inflated only when the list has none to recycle.
            if (convertView == null) {
                rowview = inflator.inflate(R.layout.dealerdetails_row_layout,
                        null);

            }

            try {
                Log.i("getView", "  getView" + position);
                JSONObject c = jsonArray.getJSONObject(position);
                Log.i("c ", " " + c);
                TextView tvDealerUser = (TextView) rowview.findViewById(R.id.tvDealerUser_dealerdetails);
				CheckedTextView ivSelectUser = (CheckedTextView) rowview.findViewById(R.id.ivSelectUser_dealerdetails);
				Typeface face1 = Typeface.createFromAsset(rowview.getContext()
						.getAssets(), Global_Application.ApplicationFontTypeName);

				// A missing "CompanyName" key throws here; the inner catch logs it, and the row
				// keeps its old text and the position keeps its old check state.
				Log.v("id", c.getString("CompanyName"));
				String roletype = c
						.getString("CompanyName");

				tvDealerUser.setText(roletype);
				// The comparison ignores case, so a stored "North Lot" matches a row named "NORTH
				// LOT" and that position is checked.
				if(Global_Application.getSelectedDealerCompany().equalsIgnoreCase(roletype)){
					if(!comingFromChecked) {
						skipProgCheck = true;
					}
					Log.d("CHECK","set skip prog @124 Check to :"+skipProgCheck);
					((ListView) parent).setItemChecked(position, true);
				}else {

					// Each bound row that does not match is unchecked, so once rows have been
					// bound only those whose names match stay checked.
					Log.d("CHECK","set skip prog @129 Check to :"+skipProgCheck);
					((ListView) parent).setItemChecked(position, false);
				}
                LinearLayout login_main = (LinearLayout) rowview.findViewById(R.id.linear_Layout_row_layout_dealerdetails);
				// The background drawable is set again on each bind so a recycled row starts from
				// the same look.
				login_main.setBackground(ctx.getResources().getDrawable(R.drawable.tablerow_behaviour_drawble));
				login_main.setTag(c);
				ivSelectUser.setTag(c);
				// The keyed tag holds the position next to the plain JSON tag, so a handler on
				// this view can read both.
				ivSelectUser.setTag(com.belbefen.dealerpeak.R.string.index,position);

            } catch (Exception e) {

                e.printStackTrace();
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

        return rowview;
    }

}
