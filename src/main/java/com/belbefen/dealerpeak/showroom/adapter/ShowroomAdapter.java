/*
 * Feeds a list of Showroom visits into list rows. Each row shows the customer name in upper case,
 * the visit time, the visit length cut at its last '.', and the stock number, or "N/A" when that
 * is blank. Rows are recycled through convertView and fully re-bound on every getView call, which
 * also attaches a fresh click listener keyed by a position tag. A tap writes the visit,
 * working-lead and customer ids into Global_Application and then opens ShowroomDetails for a
 * result with request code 8001, so ctx must be an Activity.
 */
package com.belbefen.dealerpeak.showroom.adapter;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import classes.Showroom;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.activities.activities_new.ActivityManagerOverview;
import com.belbefen.dealerpeak.showroom.ShowroomDetails;

import globaldata.Global_Application;

import java.util.ArrayList;

public class ShowroomAdapter extends BaseAdapter {
    boolean isActivityManager=false;
    private final LayoutInflater inflator;
    private final Context ctx;
    private ArrayList<Showroom> jsonArray;

    /**
     * Keeps the caller's list by reference, so later changes to it appear after
     * notifyDataSetChanged. The size is logged here, so a null list fails at construction.
     */
    public ShowroomAdapter(Context ctx,ArrayList<Showroom> arShowroom,boolean isActkyMg) {
        isActivityManager=isActkyMg;
        this.jsonArray = arShowroom;
        this.ctx = ctx;
        this.inflator = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Log.i("ShowroomAdapter", arShowroom.size() + "  jsonArrayLendght");
    }

    @Override
    public int getCount() {
        return jsonArray.size();
    }

    @Override
    public Showroom getItem(int position) {
        Log.i("Position====", "" + position);
        Showroom showroomObj = null;
        try {

            showroomObj = jsonArray.get(position);


        } catch (Exception e) {
            e.printStackTrace();

        }
        return showroomObj;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Showroom object = new Showroom();
        Log.i("Position==== getView ", "" + position);

        try {

            // object is only logged; the binding below reads jsonArray.get(position) again
            // directly.
            object = jsonArray.get(position);
            Log.i("object ", object.toString());


        } catch (Exception e) {
            e.printStackTrace();
        }

        // A recycled row is reused as it is. Its texts, tag and listener are all overwritten
        // below, so a complete bind leaves nothing from its earlier position.
        if (convertView == null) {

            convertView = inflator.inflate(R.layout.showroom_row_layout, null);
        }


        Typeface nexaFont = Typeface.createFromAsset(convertView.getContext().getAssets(), Global_Application.ApplicationFontNexaBold);
        Typeface typeFont = Typeface.createFromAsset(convertView.getContext().getAssets(), Global_Application.ApplicationFontTypeName);


        TextView tvVisitTimetitle = (TextView) convertView.findViewById(R.id.tvVisitTimeTitle);
        TextView tvVisitLengthtitle = (TextView) convertView.findViewById(R.id.tvVisitLengthTitle);
        TextView tvStocktitle = (TextView) convertView.findViewById(R.id.tvStockNoTitle);
        TextView tvVisitTimeValue = (TextView) convertView.findViewById(R.id.tvVisitTime);
        TextView tvVisitLengthValue = (TextView) convertView.findViewById(R.id.tvVisitLength);
        TextView tvStockvalue = (TextView) convertView.findViewById(R.id.tvStockNo);
        TextView tvCustomername=(TextView)convertView.findViewById(R.id.tvShowroomCustomerName);


        // One try covers the whole bind. If the customer name is null, toUpperCase throws and the
        // remaining fields and the click listener are skipped, so a recycled row keeps its old
        // values.
        try {
            tvCustomername.setText((jsonArray.get(position).getCustomerFullName()).toUpperCase());
            tvVisitTimeValue.setText((jsonArray.get(position).getVisitTime()));

            // With no '.', the length is shown whole. "12.75" shows as "12".
            String strVisitLength=(jsonArray.get(position).getVisitLength());
            // Cut the visit length at its last '.'
            if(strVisitLength!=null&&!strVisitLength.isEmpty()&&strVisitLength.lastIndexOf(".")>=0)
                tvVisitLengthValue.setText(strVisitLength.substring(0,strVisitLength.lastIndexOf(".")));
            else
                tvVisitLengthValue.setText((strVisitLength));



            // The inner try means a stock-number failure still lets the click listener be set. The
            // check reads back the text as shown, so "  " trims to "" and is replaced by "N/A".
            try {
                tvStockvalue.setText((jsonArray.get(position).getStockNumber()));
                String stockNo=tvStockvalue.getText().toString();
                if(stockNo.trim().equalsIgnoreCase("")){
                    tvStockvalue.setText("N/A");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            RelativeLayout rlMain = (RelativeLayout) convertView.findViewById(R.id.rlMain_showroom);
            // The listener is created during the bind but reads the row only at click time, so the
            // position travels on the view's tag. Re-tagging on each bind keeps the tag matched to
            // whichever row the recycled view now shows.
            rlMain.setTag(position);
            rlMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int selectedRow = Integer.parseInt(v.getTag().toString());

                    Showroom selectedRowData = getItem(selectedRow);
                    // v is rlMain, so the name view is looked up inside the tapped row itself.
                    TextView pName = (TextView) v.findViewById(R.id.tvShowroomCustomerName);
                    pName.setTextColor(Color.BLACK);


                    // The ids are stored before the next screen starts. A failure here is caught,
                    // and the intent below is still built and sent.
                    try {
                        Global_Application.setShowroomVisitId(selectedRowData.getShowroomVisitID());
                        Global_Application.setWorkingLeadId(selectedRowData.getWorkingLeadID());
                        Global_Application.setCustomerId(selectedRowData.getRelatedCustomerId());
                    }catch (Exception e){e.printStackTrace();}

                    // The intent carries the whole Showroom record, "fromPush" set to "activity",
                    // and the visit id under "Id". The result returns to the hosting Activity's
                    // onActivityResult with request code 8001.
                    Intent intent=new Intent(ctx, ShowroomDetails.class);
                    intent.putExtra(ActivityManagerOverview.KEY_SHOWROOMOBJ,selectedRowData);
                    intent.putExtra("fromPush", "activity");
                    intent.putExtra("Id", selectedRowData.getShowroomVisitID());
                    ((Activity)ctx).startActivityForResult(intent,8001);
                    ((Activity) ctx).overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
                }
            });






        } catch (Exception e) {
            e.printStackTrace();
        }




        return convertView;
    }
}
