/*
 * Binds a JSON array of NADA add-on rows to a list. Each row shows a description, dollar Trade,
 * Retail and Loan values and a code, with a check mark tied to two code lists. getView inflates or
 * reuses a row, picks text sizes from the screen width, hides value columns according to showOnly,
 * and sets the check mark from mSelectedCode. Tapping a row moves its code between the selected
 * and unselected lists and hands the selected list to the application object. returnSelected gives
 * callers either list.
 */
package com.belbefen.dealerpeak.appraisals.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.util.DeskingUtils;

import globaldata.Global_Application;

import java.util.ArrayList;

import listViewTest.NadaAddListItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONNadaAdAdapter extends BaseAdapter {
    private final LayoutInflater inflator;
    private final Context ctx;
    int textsize = 0;
    int top_padding = 0;
    int textsize1 = 0;
    Display displaymertic;
    int height;
    int width;
    String Description, Trade,Retail,Loan,Code;
    CheckedTextView cbAdds;
    ImageView next;
    String codevalue;
    Boolean isFirstTime = true;
    boolean checkedAd;
    ImageView imgNext;
    /**
     * Codes of checked rows, and codes unchecked by a tap. Each tap moves one code from one list
     * to the other. With the first constructor both start empty.
     */
    ArrayList<String> mSelectedCode=new ArrayList<String>();
    ArrayList<String> mUnSelectedCode=new ArrayList<String>();
    private JSONArray jsonArray;
    /**
     * Empty shows all three value columns. "Retail", "Loan" or "Trade-In", compared ignoring case,
     * hides the other two. Any other non-empty value hides nothing.
     */
    String showOnly = "";

    /**
     * Leaves both code lists empty and showOnly blank, so no row starts checked and every column
     * shows. The log line reads jsonArray.length(), so a null array fails here.
     */
    public JSONNadaAdAdapter(Context context, JSONArray jsonArray) {
        this.jsonArray = jsonArray;
        this.ctx = context;
        this.inflator = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Log.i("JSONNadaAdAdapter",jsonArray.length()+"  jsonArrayLendght");
    }
    /**
     * Stores the caller's list references, not copies, so taps in the list change the caller's own
     * lists in place.
     */
    public JSONNadaAdAdapter(Context context, JSONArray jsonArray,ArrayList<String> selectedCodes,ArrayList<String> unSelectedCodes, String mshowOnly) {
        this.jsonArray = jsonArray;
        this.ctx = context;
        this.inflator = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mSelectedCode = selectedCodes;
        this.mUnSelectedCode = unSelectedCodes;
        this.showOnly = mshowOnly;
    }

    @Override
    public int getCount() {
        return this.jsonArray.length();
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public JSONObject getItem(int position) {
        Log.i("Position====", position + "");
        try {
            return this.jsonArray.getJSONObject(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;

    }
    @Override
    public boolean isEmpty() {
        return jsonArray.length()==0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        Log.i("Position==== getView ", position + "");
        try {
            // Screen size is read only when a new row is inflated. Recycled rows reuse the width
            // stored on an earlier call. If ctx is not an Activity, the cast throws and the bare,
            // unfilled row is returned.
            if (vi == null) {
                vi = this.inflator.inflate(R.layout.nadaadd_row_layout, null);
                try {
                    this.displaymertic = ((Activity) this.ctx).getWindowManager()
                            .getDefaultDisplay();
                    this.height = this.displaymertic.getHeight();
                    this.width = this.displaymertic.getWidth();
                } catch (Exception e) {
                    e.printStackTrace();
                    return vi;
                }
            }

            Log.i("getView", "  getView" + position);

            // Retrieve the JSON object at 'position' in the array
            JSONObject c = this.jsonArray.getJSONObject(position);

            Log.i("c ", c + "");

            // For example, a width of 720 gives sizes 19 and 14. Any unlisted width, such as 1080,
            // falls to 13 and 8.
            if (this.width == 320)
            {
                textsize = 15;
                textsize1 = 10;
            }
            else if (this.width == 480 || this.width == 540)
            {
                textsize = 17;
                textsize1 = 12;
            }
            else if (this.width == 720)
            {
                textsize = 19;
                textsize1 = 14;
            }
            else
            {
                textsize = 13;
                textsize1 = 8;
            }

            TextView tvDesc=((TextView)vi.findViewById(R.id.tvDesc));
            TextView tvTrade=((TextView)vi.findViewById(R.id.tvTrade));
            TextView tvRetail=((TextView)vi.findViewById(R.id.tvRetail));
            TextView tvLoan=((TextView)vi.findViewById(R.id.tvLoan));
            TextView tvCode=((TextView)vi.findViewById(R.id.tvCode));

            View viewRetailRow = vi.findViewById(R.id.viewRetail);
            View viewTradeRow=vi.findViewById(R.id.viewTrade);
            View viewLoanRow=vi.findViewById(R.id.viewLoan);

            // Hide the value columns other than the one requested by showOnly
            if(!TextUtils.isEmpty(showOnly)) {
                if (showOnly.equalsIgnoreCase("Retail")) {
                    tvTrade.setVisibility(View.GONE);
                    viewTradeRow.setVisibility(View.GONE);
                    tvLoan.setVisibility(View.GONE);
                    viewLoanRow.setVisibility(View.GONE);
                } else if (showOnly.equalsIgnoreCase("Loan")) {
                    tvTrade.setVisibility(View.GONE);
                    viewTradeRow.setVisibility(View.GONE);
                    tvRetail.setVisibility(View.GONE);
                    viewRetailRow.setVisibility(View.GONE);
                } else if (showOnly.equalsIgnoreCase("Trade-In")) {
                    tvRetail.setVisibility(View.GONE);
                    viewRetailRow.setVisibility(View.GONE);
                    tvLoan.setVisibility(View.GONE);
                    viewLoanRow.setVisibility(View.GONE);
                }
            }

            c.length();
            // getString throws JSONException when "Code" is missing, which skips to the outer
            // catch and returns the row only partly filled.
            Log.v("NadaAdd Code :",  c.getString("Code").toString());
            Description=DeskingUtils.GetJSONValue(c,"AddDescription","");
            // The dollar sign is put before whatever GetJSONValue returns for each price field.
            Trade="$"+DeskingUtils.GetJSONValue(c,"Trade", "0");
            Retail="$"+DeskingUtils.GetJSONValue(c,"Retail", "0");
            Loan="$"+DeskingUtils.GetJSONValue(c,"Loan", "0");

            cbAdds = ((CheckedTextView)vi.findViewById(R.id.imgicon_row_layout_nadaAdd));
            // Making the check box non-clickable lets taps reach the row layout's listener, which
            // does the toggling.
            cbAdds.setClickable(false);

            if(Global_Application.isTablet) {
                cbAdds.setPadding(5,5,5,5);
            }else
            {
                cbAdds.setPadding(2,2,2,2);
            }

            // The check state is set again on every bind, so a recycled view shows the current
            // row's selection rather than the one it last displayed.
            if(mSelectedCode.contains(c.getString("Code")))
            {
                cbAdds.setChecked(true);
            }
            else {
                cbAdds.setChecked(false);
            }

            // Only "True", in any case, shows the checkbox. INVISIBLE keeps the checkbox's space
            // in the row.
            if(DeskingUtils.GetJSONValue(c,"Visible", "True").equalsIgnoreCase("True"))
            {
                cbAdds.setVisibility(View.VISIBLE);
            }
            else
            {
                cbAdds.setVisibility(View.INVISIBLE);
            }


            final Global_Application application = (Global_Application) ((Activity)
                    ctx).getApplication();

            tvDesc.setText(Description);
            tvTrade.setText(Trade);
            tvRetail.setText(Retail);
            tvLoan.setText(Loan);
            tvCode.setText(DeskingUtils.GetJSONValue(c,"Code"));

            NadaAddListItem bie = new NadaAddListItem();
            bie.setAdapter(this);

            final LinearLayout linLayout_items_list = ((LinearLayout)vi.findViewById(R.id.linear_Layout_row_layout_nadaAd));

            // Rows alternate colours: even positions, starting with 0, are light grey and odd
            // positions are white.
            if(position%2==0){

                linLayout_items_list.setBackgroundColor(Color.parseColor("#EAEAEA"));
            }else{

                linLayout_items_list.setBackgroundColor(Color.WHITE);
            }

            linLayout_items_list.setTag(Description + "," + Trade + "," +Retail  +"," +Loan);
            // This JSONObject tag replaces the string tag set just above. The click listener casts
            // it back to find the row's code.
            linLayout_items_list.setTag(c);


            if (position == -1){
                linLayout_items_list.setBackgroundColor(Color.rgb(207, 207, 207));
                tvDesc.setText("Discription");
                tvTrade.setText("Trade");
                tvRetail.setText("Retail");
                tvLoan.setText("Loan");
            }
            else {
                // The listener reads the row from the view's tag instead of capturing position. A
                // new listener is set on every bind, so a recycled row always acts on its current
                // object.
                linLayout_items_list.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        Global_Application application =
                                (Global_Application) ctx.getApplicationContext();
                        LinearLayout linLay = (LinearLayout) v;
                        CheckedTextView cb = (CheckedTextView) linLay.findViewById(R.id.imgicon_row_layout_nadaAdd);


                        isFirstTime = false;
                        try {

                            JSONObject modifiedObj = (JSONObject) linLay.getTag();
                            // For example, if code "A" is selected, a tap unchecks it, removes it
                            // from mSelectedCode and appends it to mUnSelectedCode. A second tap
                            // checks it and moves it back. remove() drops only the first matching
                            // entry.
                            if (mSelectedCode.contains(modifiedObj.getString("Code"))) {
                                cb.setChecked(false);
                                mSelectedCode.remove(modifiedObj.getString("Code"));
                                mUnSelectedCode.add(DeskingUtils.GetJSONValue(modifiedObj, "Code"));
                            } else {
                                cb.setChecked(true);
                                mSelectedCode.add(modifiedObj.getString("Code").toString());
                                mUnSelectedCode.remove(DeskingUtils.GetJSONValue(modifiedObj, "Code"));

                            }
                            // codevalue holds the list's string form, such as "[A, B]", only after
                            // a tap. It is used here just for logging.
                            codevalue =
                                    mSelectedCode.toString();
                            Log.d("SELECTED", codevalue);
                            Log.d("UNSELECTED",  "" + mUnSelectedCode.toString());

                            // Hands over the same mutable list after each tap, so later taps also
                            // change what the application object holds.
                            application.setNadaCodes(mSelectedCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }


        } catch (Exception e) {
            // Any failure while binding is printed, and the row is still returned with whatever
            // was set before the error.
            e.printStackTrace();
        }
        return vi;

    }
    /**
     * true returns the selected-code list and false the unselected one. Both are the adapter's
     * live lists, not copies.
     */
    public ArrayList<String> returnSelected(boolean isSelected){
        if(isSelected) {
            return mSelectedCode;
        }else
            return mUnSelectedCode;
    }

}
