/*
 * Turns a JSON array of registration records into list rows showing vehicle, dealer and
 * transaction date. Each row's click listener captures that row's JSON object and opens MyDialog
 * with it. The dialog adds the transaction price to a summary and can start the detail activity,
 * passing the row's RegistrationId through the context given to the adapter.
 */
package com.belbefen.dealerpeak.appraisals.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.appraisals.AppraisalRegistrationHistoryDetail;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Rows of GetRegistrationHistory (RegistrationHistoryVehiclesList). A tap shows a short summary
 * in MyDialog, whose Details button opens AppraisalRegistrationHistoryDetail with the row's
 * RegistrationId.
 */
public class AppraisalsRegistrationHistoryAdapter extends BaseAdapter {

    Context ctx;
    JSONArray jsonArray;
    LayoutInflater inflater;

    /**
     * The array is kept as given and read on each getCount and getView call, and the context is
     * reused for inflating rows, building dialogs and starting the detail activity.
     */
    public AppraisalsRegistrationHistoryAdapter(Context ctx, JSONArray jsonArray) {
        this.ctx = ctx;
        this.jsonArray = jsonArray;
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        return jsonArray.length();
    }

    @Override
    public Object getItem(int position) {
        // optJSONObject returns null for a non-object entry instead of throwing.
        return jsonArray.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the row position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is. Every text and the click listener are set again
        // below, so nothing from an earlier row stays visible or clickable.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.registration_history_row, null);
        }
        // Declared final so the listener below captures this row's object. Each bind installs a
        // new listener, so a recycled view opens the row it currently shows.
        final JSONObject row = jsonArray.optJSONObject(position);
        TextView tvVehicle = (TextView) convertView.findViewById(R.id.tvVehicle_reghistory);
        TextView tvDealer = (TextView) convertView.findViewById(R.id.tvDealer_reghistory);
        TextView tvDate = (TextView) convertView.findViewById(R.id.tvDate_reghistory);
        // Missing keys become "". A row with only Year and Make set shows those two values
        // followed by two trailing spaces.
        tvVehicle.setText(row.optString("Year") + " " + row.optString("Make") + " " + row.optString("Model") + " " + row.optString("Series"));
        tvDealer.setText(row.optString("DealerName"));
        tvDate.setText(row.optString("TransactionDate"));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MyDialog(ctx, row).show();
            }
        });
        return convertView;
    }

    /**
     * Built from the row alone. Its content is created in onCreate, which runs when the dialog is
     * first shown.
     */
    public class MyDialog extends Dialog {

        final JSONObject row;

        public MyDialog(Context context, JSONObject row) {
            super(context);
            this.row = row;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // requestWindowFeature has to come before setContentView, because Android rejects
            // window features requested after the content is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.registration_history_dialog);
            ((TextView) findViewById(R.id.tvSummary_reghistorydialog)).setText(
                    row.optString("Year") + " " + row.optString("Make") + " " + row.optString("Model") + "\n"
                            + row.optString("DealerName") + "\n" + row.optString("TransactionDate") + "\n"
                            + row.optString("TransactionPrice"));
            ((Button) findViewById(R.id.btnClose_reghistorydialog)).setOnClickListener(new MyDialogDismissListener(this));
            ((Button) findViewById(R.id.btnDetails_reghistorydialog)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the detail activity starts. The
                    // RegistrationId extra is "" when the row lacks that key.
                    dismiss();
                    Intent intent = new Intent(ctx, AppraisalRegistrationHistoryDetail.class);
                    intent.putExtra("RegistrationId", row.optString("RegistrationId"));
                    ctx.startActivity(intent);
                }
            });
        }
    }
}
