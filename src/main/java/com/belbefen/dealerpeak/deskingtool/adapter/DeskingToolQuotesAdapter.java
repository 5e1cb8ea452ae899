/*
 * Lists DeskingTool_Quotes rows with first name, last name, deal ID, a status spinner and an image
 * that opens the deal in DeskingTool_RecallOldQuoteDetails. The spinner has two fixed entries
 * whose positions equal the status values. Choosing a status that differs from the quote's stored
 * one calls MarkTask, which sends rooftopId, dealID and the new status to
 * "UpdateRecallDealsForDesking" through InteractiveApi. When the reply has ResponseCode "1", it
 * stores the status on the quote and, unless the adapter was built with rcode "2", removes the
 * quote from the list. Each row keeps its views in a ViewHolder stored as the row view's tag, and
 * every binding replaces the spinner adapter, tags and listeners.
 */
package com.belbefen.dealerpeak.deskingtool.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.Salesperson;
import com.belbefen.dealerpeak.SalespersonAdapter;
import com.belbefen.dealerpeak.deskingtool.DeskingTool_Quotes;
import com.belbefen.dealerpeak.deskingtool.DeskingTool_RecallOldQuoteDetails;

import connectiondata.InteractiveApi;

import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONObject;

public class DeskingToolQuotesAdapter extends BaseAdapter {

    private final LayoutInflater inflator;
    /**
     * The caller's list is used directly, so remove() also shrinks the caller's list.
     */
    ArrayList<DeskingTool_Quotes> jsonArray;
    private Context ctx;
    ViewHolder holder = null;
    Typeface face, faceBold;
    /**
     * Position equals id: 0 is "Closed" with id "0", 1 is "Working" with id "1". That is why a
     * spinner position can be compared with the stored status string.
     */
    ArrayList<Salesperson> arrStatus = new ArrayList<Salesperson>();
    SalespersonAdapter adapterStatus;
    Global_Application global_app;
    /**
     * Taken from rcode; when it is "2", quotes stay in the list after a successful status update.
     */
    String CallFor = "0";
    Display displaymertic;

    public DeskingToolQuotesAdapter(Context ctx,
                                    ArrayList<DeskingTool_Quotes> arHistory, String rcode) {
        this.jsonArray = arHistory;
        this.ctx = ctx;
        inflator = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        faceBold = Typeface.createFromAsset(ctx.getAssets(),
                Global_Application.ApplicationFontNexaBold);

        face = Typeface.createFromAsset(ctx.getAssets(),
                Global_Application.ApplicationFontTypeName);
        global_app = ((Global_Application) ctx.getApplicationContext());
        // for spinner
        Salesperson objSales = new Salesperson();
        objSales.setSalespersonId("0");
        objSales.setSalespersonName("Closed");
        arrStatus.add(objSales);

        Salesperson objSales1 = new Salesperson();
        objSales1.setSalespersonId("1");
        objSales1.setSalespersonName("Working");
        arrStatus.add(objSales1);

        this.CallFor = rcode;

    }

    /**
     * Errors such as an index of -1, which indexOf returns when the quote is already gone, are
     * printed and ignored.
     */
    public void remove(int pos) {
        try {
            jsonArray.remove(pos);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {

        return jsonArray.size();
    }

    @Override
    public DeskingTool_Quotes getItem(int position) {
        Log.i("Position====", position + "");
        return jsonArray.get(position);
    }

    @Override
    public long getItemId(int position) {

        // Every row reports id 0, so callers cannot tell rows apart by id.
        return 0;
    }

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // This new holder is thrown away when a recycled view already carries one in its tag.
        holder = new ViewHolder();
        if (convertView == null) {

            convertView = inflator.inflate(
                    R.layout.deskingtool_quotes_single_item, null);

            // The cast requires ctx to be an Activity; the same holds for starting the details
            // screen below.
            displaymertic = ((Activity) ctx).getWindowManager()
                    .getDefaultDisplay();
            holder.tvFirstNameTitle = (TextView) convertView
                    .findViewById(R.id.tvFirstNameTitle_dtqi);
            holder.tvFirstName = (TextView) convertView
                    .findViewById(R.id.tvFirstName_dtqi);

            holder.tvLastNameTitle = (TextView) convertView
                    .findViewById(R.id.tvLastNameTitle_dtqi);
            holder.tvLastName = (TextView) convertView
                    .findViewById(R.id.tvLastName_dtqi);

            holder.tvDealIDTitle = (TextView) convertView
                    .findViewById(R.id.tvDealIDTitle_dtqi);
            holder.tvDealID = (TextView) convertView
                    .findViewById(R.id.tvDealID_dtqi);

            holder.tvStatusTitle = (TextView) convertView
                    .findViewById(R.id.tvStatusTitle_dtqi);

            holder.ivMarkTask = (ImageView) convertView
                    .findViewById(R.id.ivLoadQuotes_dtqi);

            holder.llMain = (LinearLayout) convertView
                    .findViewById(R.id.llMain_dqsi);
            holder.spStatus = (Spinner) convertView
                    .findViewById(R.id.spStatus_dtqi);

            holder.tvFirstNameTitle.setTypeface(faceBold);
            holder.tvLastNameTitle.setTypeface(faceBold);
            holder.tvDealIDTitle.setTypeface(faceBold);
            holder.tvStatusTitle.setTypeface(faceBold);

            holder.tvFirstName.setTypeface(face);
            holder.tvLastName.setTypeface(face);
            holder.tvDealID.setTypeface(face);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DeskingTool_Quotes objListItem = new DeskingTool_Quotes();
        Log.i("Position==== getView ", position + "");
        objListItem = jsonArray.get(position);
        Log.i("object ", objListItem.toString());

        holder.tvFirstName.setText(objListItem.getFirstName());
        holder.tvLastName.setText(objListItem.getLastName());
        holder.tvDealID.setText(objListItem.getDealID());

        adapterStatus = new SalespersonAdapter(arrStatus, ctx);
        holder.spStatus.setAdapter(adapterStatus);

        // The stored status string is used as the spinner position, so "1" selects Working; a
        // non-numeric status throws NumberFormatException here.
        int count = Integer.parseInt(objListItem.getStatus());
        holder.spStatus.setSelection(count);
        // The untagged slot holds the quote and the keyed slot holds its position, so the listener
        // can find both from the spinner alone.
        holder.spStatus.setTag(objListItem);
        holder.spStatus.setTag(R.string.index, position);
        holder.spStatus
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parentView,
                                               View selectedView, int selectedPosition, long selectedId) {
                        // The spinner also reports the selection made by setSelection above. There
                        // the position equals the stored status, the comparison matches and no
                        // request is sent.
                        String Status = selectedPosition + "";
                        Spinner syncSpinner = (Spinner) parentView;
                        int pos = (Integer) syncSpinner.getTag(R.string.index);
                        DeskingTool_Quotes dtt = (DeskingTool_Quotes) syncSpinner
                                .getTag();
                        String taskID = dtt.getDealID();
                        String sp = dtt.getStatus();
                        // only update when the status actually changed
                        if (!Status.trim().equals(sp.trim())) {
                            MarkTask(holder.ivMarkTask, taskID, Status, pos);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parentView) {

                    }
                });
        holder.ivMarkTask.setTag(objListItem);
        holder.position = position;

        holder.ivMarkTask.setTag(R.string.index, position);
        // The drawable set next replaces this plain white colour as the background.
        holder.llMain.setBackgroundColor(Color.rgb(255, 255, 255));
        holder.llMain.setBackground(ctx.getResources().getDrawable(
                R.drawable.tablerow_behaviour_drawble));

        holder.ivMarkTask.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ImageView imv = (ImageView) v;
                DeskingTool_Quotes objTemp = (DeskingTool_Quotes) imv.getTag();
                String DeakID = objTemp.getDealID();

                // Rows without a deal ID do nothing on tap; request code 6776 lets the host
                // Activity recognise the result in onActivityResult.
                if (!TextUtils.isEmpty(DeakID)) {
                    Intent intent = new Intent(ctx,
                            DeskingTool_RecallOldQuoteDetails.class);
                    intent.putExtra("DealID", DeakID);
                    ((Activity) ctx).startActivityForResult(intent, 6776);
                    ((Activity) ctx).overridePendingTransition(
                            R.anim.slide_left_in, R.anim.slide_left_out);
                }
            }
        });

        return convertView;
    }

    class ViewHolder {

        TextView tvFirstNameTitle, tvFirstName, tvLastNameTitle, tvLastName,
                tvDealIDTitle, tvDealID, tvStatusTitle;

        LinearLayout llMain;

        ImageView ivMarkTask;
        Spinner spStatus;
        int position;
    }

    /**
     * The quote is captured at call time because removals shift positions. On success it is found
     * again with indexOf rather than by mPos.
     */
    void MarkTask(ImageView iv, String taskID, String Status, final int mPos) {

        try {

            final DeskingTool_Quotes mItem = jsonArray.get(mPos);
            final String mStatus = Status;
            ArrayList<Arguement> args = new ArrayList<Arguement>();
            Arguement arg1 = new Arguement("rooftopId",
                    Global_Application.getRoofTopId() + "");
            Arguement arg2 = new Arguement("dealID", taskID);
            Arguement arg3 = new Arguement("status", Status);
            args.add(arg1);
            args.add(arg2);
            args.add(arg3);
            InteractiveApi.CallMethod(ctx, "UpdateRecallDealsForDesking",
                    args, new InteractiveApi.responseCallBack() {

                        @Override
                        public void onSuccess(String result) {

                            // A null or empty reply, codes "4" and "2", and onFailure all leave
                            // the quote's stored status unchanged while the spinner keeps the new
                            // choice.
                            if (result != null && !result.equals("")) {
                                try {
                                    String responseCode = new JSONObject(result)
                                            .getString("ResponseCode");

                                    if (responseCode.equals("1")) {
                                        Log.v("TAG", "response in :" + result);
                                        // The status is saved before any removal, so a kept quote
                                        // compares equal to the spinner position on the next
                                        // selection.
                                        mItem.setStatus(mStatus);
                                        if (!CallFor.trim().equalsIgnoreCase("2"))
                                            remove(jsonArray.indexOf(mItem));

                                    } else if (responseCode.equals("4")) {

                                    } else if (responseCode.equals("2")) {

                                    }
                                } catch (Exception e) {

                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(String error) {

                        }
                    });
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

}
