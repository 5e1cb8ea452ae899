/*
 * Binds a JSONArray of interaction records to customer_leads_row rows, showing created date,
 * staff, display type and display status, with "N/A" for empty values, and a hot-lead marker.
 * Tapping a row opens InteractionDetail for a result. The intent carries the record's ID and JSON,
 * plus customer and vehicle data read from fields of the hosting activity. That activity must be a
 * CustomerDetail, since the context is cast to it on tap.
 */
package com.belbefen.dealerpeak.customer.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.customer.CustomerDetail;
import com.belbefen.dealerpeak.customer.InteractionDetail;
import com.belbefen.dealerpeak.util.DeskingUtils;

import globaldata.Global_Application;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerinteractionAdapter extends BaseAdapter {

    Context context;
    /**
     * Held by reference; getCount returns its length.
     */
    JSONArray arList;

    public CustomerinteractionAdapter(Context context,JSONArray List){
        this.context =context;
        this.arList=List;
    }

    @Override
    public int getCount() {
        return arList.length();
    }

    @Override
    public Object getItem(int position) {
        // Returns the record at the position, or null if reading it throws.
        JSONObject obj_json;
        try {
            obj_json = arList.getJSONObject(position);
            return obj_json;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        // A recycled row is reused, and a new one is inflated only when none is passed in.
        if(convertView==null){
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi = inflater.inflate(R.layout.customer_leads_row,null);
        }

        TextView txtDate=(TextView)vi.findViewById(R.id.txtDate);
        TextView txtSource=(TextView)vi.findViewById(R.id.txtSource);
        TextView txtType=(TextView)vi.findViewById(R.id.txtType);
        TextView txtStatus=(TextView)vi.findViewById(R.id.txtStatus);
        TextView txtHot=(TextView)vi.findViewById(R.id.ivHotLead);

        // Stays null if the entry at the position cannot be read as an object.
        JSONObject temp = null;

        try {
            temp = arList.getJSONObject(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The marker text is set from an HTML character entity on every bind; whether it shows is
        // decided below.
        txtHot.setText(Html.fromHtml("&#128293;"));

        if(DeskingUtils.GetJSONValue(temp,"CreatedDate").equalsIgnoreCase("")) {
            txtDate.setText("N/A");
        }
        else {
            txtDate.setText(DeskingUtils.GetJSONValue(temp,"CreatedDate"));
        }
        if(DeskingUtils.GetJSONValue(temp,"Staff").equalsIgnoreCase("")) {
            txtSource.setText("N/A");
        }
        else {
            txtSource.setText(DeskingUtils.GetJSONValue(temp,"Staff"));
        }
        if(DeskingUtils.GetJSONValue(temp,"DisplayType").equalsIgnoreCase("")) {
            txtType.setText("N/A");
        }
        else {
            txtType.setText(DeskingUtils.GetJSONValue(temp,"DisplayType"));
        }
        if(DeskingUtils.GetJSONValue(temp,"DisplayStatus").equalsIgnoreCase("")) {
            txtStatus.setText("N/A");
        }
        else {
            txtStatus.setText(DeskingUtils.GetJSONValue(temp,"DisplayStatus"));
        }
        // Only "true", in any letter case, shows the marker; INVISIBLE hides it but keeps its
        // layout space, unlike GONE.
        if(DeskingUtils.GetJSONValue(temp,"IsHotLead").equalsIgnoreCase("true")) {
            txtHot.setVisibility(View.VISIBLE);
        }
        else {
            txtHot.setVisibility(View.INVISIBLE);
        }

        vi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared before the detail screen opens.
                Global_Application.isFromLeadManager = false;

               // The cast sits outside the try block, so the adapter must be built with a
               // CustomerDetail context.
               CustomerDetail cusDetailsAct = (CustomerDetail) context;

                try
                {
                    //getting the Lead id of the clicked customer
                    JSONObject itemObj=arList.getJSONObject(position);
                    Intent intent=new Intent(context, InteractionDetail.class);
                    // getString throws when the record has no ID; the outer catch then stops the
                    // launch.
                    intent.putExtra("Id",itemObj.getString("ID"));

                    intent.putExtra("workingLead_Obj", arList.getJSONObject(position).toString());
                    intent.putExtra("customer_Obj", cusDetailsAct.objCustomer);
                    // The customer JSON has its own try, so a failure here still opens the screen
                    // without that extra.
                    try {
                        intent.putExtra("customer_jsonObj", cusDetailsAct.CustomerJsonObj.toString());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // vehicleData is not wrapped, so a failure here skips the launch through the
                    // outer catch. The request code 4543 comes back to the activity's
                    // onActivityResult.
                    intent.putExtra("customer_vehicle_Obj", cusDetailsAct.vehicleData.toString());

                    ((Activity)context).startActivityForResult(intent, 4543);
                    ((Activity)context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return vi;
    }
}
