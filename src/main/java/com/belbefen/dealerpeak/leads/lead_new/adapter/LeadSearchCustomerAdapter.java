/*
 * Shows customer search results held in a JSONArray as clickable rows of name, email, phone and
 * address, with each blank field shown as N/A. refresh swaps the array and redraws the list.
 * Tapping a row reads the object at that position again from the current array and hands it to the
 * hosting LeadManagerActivity through selectedCustomer, so the context must be that activity.
 */
package com.belbefen.dealerpeak.leads.lead_new.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.leads.lead_new.LeadManagerActivity;
import com.belbefen.dealerpeak.util.DeskingUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeadSearchCustomerAdapter extends BaseAdapter {
    Context context;
    JSONArray arrayList;
    private final LayoutInflater inflator;

    public LeadSearchCustomerAdapter(Context context, JSONArray arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void refresh(JSONArray arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return arrayList.length();
    }

    /**
     * Returns the JSON object at the position, or null when it cannot be read, for example for an
     * index past the end.
     */
    @Override
    public Object getItem(int position) {
        try {
            return arrayList.getJSONObject(position);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Log.d("position:", "" + position);
        // A read failure is logged and leaves this null; any exception while filling the row is
        // caught by the outer try, so getView still returns a view.
        JSONObject jsonObject = null;
        try {
            jsonObject = arrayList.getJSONObject(position);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            ViewHolder holder;
            // A new row is inflated on every call and convertView is ignored, so the holder is
            // built fresh each time and never stored on the view.
            convertView = inflator.inflate(R.layout.lead_search_customer_row, null);
            holder = new ViewHolder();

            holder.tvEmail = convertView.findViewById(R.id.tvEmail_SCL);
            holder.tvAddress = convertView.findViewById(R.id.tvAddress_SCL);
            holder.tvCustomerName = convertView.findViewById(R.id.tvCustomerName_SCL);
            holder.tvCustomerCell_SCL = convertView.findViewById(R.id.tvPhone_SCL);
            holder.llLeadMain = convertView.findViewById(R.id.llLead_Main);

            if (DeskingUtils.GetJSONValue(jsonObject, "customerName").equalsIgnoreCase("")) {
                holder.tvCustomerName.setText("N/A");
            } else {
                holder.tvCustomerName.setText(DeskingUtils.GetJSONValue(jsonObject, "customerName"));
            }

            String str_address = "N/A";
            String address = DeskingUtils.GetJSONValue(jsonObject, "address");
            String city = DeskingUtils.GetJSONValue(jsonObject, "city");
            String state = DeskingUtils.GetJSONValue(jsonObject, "state");
            String zipCode = DeskingUtils.GetJSONValue(jsonObject, "zipCode");
            String customerCell = DeskingUtils.GetJSONValue(jsonObject, "cellPhone");
            holder.tvEmail.setText(TextUtils.isEmpty(DeskingUtils.GetJSONValue(jsonObject, "customerEmail")) ? "N/A" : DeskingUtils.GetJSONValue(jsonObject, "customerEmail"));
            holder.tvCustomerCell_SCL.setText(TextUtils.isEmpty(customerCell) ? "N/A" : customerCell);

            // The address gets its own line only when it is non-blank, followed by city, state and
            // zip; e.g. 12 Main, Austin, TX, 78701 gives 12 Main \nAustin TX 78701.
            str_address = ((TextUtils.isEmpty((address + " ").trim()) ? "" : address + " \n") + city + " " + state + " " + zipCode).trim();

            // The trimmed result only decides whether anything is present: all four fields blank
            // gives N/A. Otherwise the untrimmed text is shown, so an empty address with city
            // Austin and blank state and zip shows Austin followed by two spaces.
            str_address = !TextUtils.isEmpty(str_address) ? (((TextUtils.isEmpty((address + " ").trim()) ? "" : address + " \n") + city + " " + state + " " + zipCode)) : "N/A";

            holder.tvAddress.setText(str_address);

            // The click handler fetches the row again by position instead of using the object read
            // above, so it picks up the array as it stands at tap time.
            holder.llLeadMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = arrayList.getJSONObject(position);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if (jsonObject != null) {
                        ((LeadManagerActivity) context).selectedCustomer(jsonObject);
                    }
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return convertView;
    }

    class ViewHolder {
        TextView tvCustomerName, tvEmail, tvCustomerCell_SCL, tvAddress;
        LinearLayout llLeadMain;
    }
}
