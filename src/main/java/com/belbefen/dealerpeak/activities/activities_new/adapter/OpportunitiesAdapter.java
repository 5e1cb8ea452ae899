/*
 * Shows opportunity records from a JSON array as rows, each with a colored type label, a turn-over
 * icon, the customer name and an on-site checkbox. Tapping the name opens CustomerDetailsActivity
 * with the row serialized as a string. Tapping the checkbox asks the hosting
 * ActivityManagerOverview to log or look up a showroom visit. Data lives in mData and is replaced
 * through refresh; click handlers read it at click time using the position captured when the row
 * was bound.
 */
package com.belbefen.dealerpeak.activities.activities_new.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.activities.activities_new.ActivityManagerOverview;
import com.belbefen.dealerpeak.activities.activities_new.CustomerDetailsActivity;
import com.belbefen.dealerpeak.util.DeskingUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class OpportunitiesAdapter extends RecyclerView.Adapter<OpportunitiesAdapter.ViewHolder> {

    private JSONArray mData;
    private LayoutInflater mInflater;
    Context context;

    // data is passed into the constructor
    public OpportunitiesAdapter(Context context, JSONArray data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
    }

    /**
     * Replaces the whole array and rebinds every row.
     */
    public void refresh(JSONArray jArr) {
        this.mData = jArr;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.opportunites_row_items, parent, false);
        return new ViewHolder(view);
    }


    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        JSONObject tempObject = null;

        try {
            tempObject = mData.getJSONObject(position);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The type code is shown as text and also picks the label color below.
        String type = DeskingUtils.GetJSONValue(tempObject, "Type");

        holder.txtType.setText(type);

        // Only SR, TXT, WEB and PH set a color. Other types get the label's layout background.
        if (type.equalsIgnoreCase("SR")) {
            holder.txtType.setBackgroundColor(context.getResources().getColor(R.color.orange));
        } else if (type.equalsIgnoreCase("TXT")) {
            holder.txtType.setBackgroundColor(context.getResources().getColor(R.color.red_light));
        } else if (type.equalsIgnoreCase("WEB")) {
            holder.txtType.setBackgroundColor(context.getResources().getColor(R.color.community_backgroundcolor));
        } else if (type.equalsIgnoreCase("PH")) {
            holder.txtType.setBackgroundColor(context.getResources().getColor(R.color.green_light));
        } else {
            // Copies the label's XML background back so a color from a recycled row does not stay
            // on an unknown type.
            holder.txtType.setBackground(holder.typeBackground == null ? null : holder.typeBackground.newDrawable());
        }

        // Only "true" (any case) shows the green checked icon; anything else shows the red cancel
        // icon.
        if (DeskingUtils.GetJSONValue(tempObject, "TurnOver").equalsIgnoreCase("true")) {
            holder.ivTO.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_vehicle_checked));
            holder.ivTO.setColorFilter(context.getResources().getColor(R.color.green_light));
        } else {
            holder.ivTO.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_activity_cancel));
            holder.ivTO.setColorFilter(context.getResources().getColor(R.color.red_light));
        }

        if (DeskingUtils.GetJSONValue(tempObject, "IsBeBack").equalsIgnoreCase("true")) {
            // For returning customers the name goes through the HTML parser with a red "BB"
            // appended, e.g. a name N renders as "N BB" with BB in red.
            holder.txtCustomer.setText(Html.fromHtml(DeskingUtils.GetJSONValue(tempObject, "CustomerFullName") + " <font color=#ff0000>BB</font>"));
        } else {
            holder.txtCustomer.setText(DeskingUtils.GetJSONValue(tempObject, "CustomerFullName"));
        }

        // Results from the details screen come back to the hosting activity under request code
        // 775.
        holder.txtCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                JSONObject tempObject = null;
                String leadStr = "";

                try {
                    tempObject = mData.getJSONObject(position);
                    // A row lookup that fails leaves tempObject null; the first branch then
                    // throws, the catch runs, and an empty leadObject is sent.
                    leadStr = !(tempObject instanceof JSONObject) ? tempObject.toString() : JSONObjectInstrumentation.toString(tempObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Intent intent = new Intent(context, CustomerDetailsActivity.class);
                intent.putExtra("leadObject", leadStr);
                ((Activity) context).startActivityForResult(intent, 775);

            }
        });

        // This is set before the listener is attached and the listener reacts to clicks, not to
        // check changes, so binding never triggers a visit call.
        if (DeskingUtils.GetJSONValue(tempObject, "IsOnSite").equalsIgnoreCase("true")) {
            holder.cbOnSite.setChecked(true);
        } else {
            holder.cbOnSite.setChecked(false);
        }

        holder.cbOnSite.setText(DeskingUtils.GetJSONValue(tempObject, "ImportDateFormate"));


        // On click the checkbox has already toggled, so isChecked gives the state the user just
        // chose.
        holder.cbOnSite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final ActivityManagerOverview temp = (ActivityManagerOverview) context;

                // Unchecking goes straight to the activity with "false" and no confirmation;
                // checking needs confirmation first.
                if (!holder.cbOnSite.isChecked()) {
                    try {
                        temp.getCustomerCurrentVisitDetail(holder.cbOnSite, mData.getJSONObject(position), "false");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    AlertDialog.Builder ad = new AlertDialog.Builder(context);
                    ad.setTitle("Confirm Visit");
                    // Not cancelable, so the user must pick Cancel or Yes and the checkbox is
                    // never left checked without a decision.
                    ad.setCancelable(false);
                    ad.setMessage("Are you sure you want to log a visit for this customer?");
                    ad.setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                    // Undoes the tick the click made, since no visit was logged.
                                    holder.cbOnSite.setChecked(false);
                                }
                            });
                    ad.setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();

                                    // The request body carries only the row's WorkingLeadID, and
                                    // the full row is passed alongside it.
                                    JSONObject jobj = new JSONObject();
                                    try {
                                        jobj.put("WorkingLeadID", DeskingUtils.GetJSONValue(mData.getJSONObject(position), "WorkingLeadID"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        // The checkbox itself is passed in, so the activity can
                                        // change its state after the request.
                                        temp.createOrUpdateShowroomVisit(holder.cbOnSite, mData.getJSONObject(position), jobj, "true");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                    ad.create().show();
                }
            }
        });

    }

    // total number of rows
    @Override
    public int getItemCount() {
        // Size of the array currently held, updated by refresh.
        return mData.length();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtType, txtCustomer;
        CheckBox cbOnSite;
        ImageView ivTO;
        Drawable.ConstantState typeBackground;

        public ViewHolder(View itemView) {
            super(itemView);

            cbOnSite = itemView.findViewById(R.id.cbOnSite);
            ivTO = itemView.findViewById(R.id.ivTO);
            txtType = itemView.findViewById(R.id.txtType);
            // Captured at inflation, before any bind recolors txtType, so it is the XML
            // background. It stays null when the layout sets none, and then unknown types get no
            // background.
            typeBackground = txtType.getBackground() == null ? null : txtType.getBackground().getConstantState();
            txtCustomer = itemView.findViewById(R.id.txtCustomer);
        }
    }

    // convenience method for getting data at click position
    public JSONObject getItem(int id) {
        // Returns null, after printing the stack trace, when id is out of range or the entry is
        // not an object.
        JSONObject jobj = null;
        try {
            jobj = mData.getJSONObject(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jobj;
    }
}
