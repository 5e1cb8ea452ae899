/*
 * Shows a list of leads from a JSONArray, reading each field as text through
 * DeskingUtils.GetJSONValue. Tapping a row opens the lead detail screen, unless the user is a
 * non-admin salesperson and the lead has no assigned user. The action icon hands the lead to the
 * hosting LeadManagerActivity's menu. The accept icon shows a confirmation and then calls
 * acceptLead, which calls the web API and on success rewrites that lead in place and redraws.
 * refresh swaps in a new array, and the click handlers re-read the current array by position when
 * clicked.
 */
package com.belbefen.dealerpeak.leads.lead_new.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.leads.lead_new.LeadManagerActivity;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveWebApi;

import globaldata.Global_Application;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeadListAdapter extends BaseAdapter {
    private final LayoutInflater inflator;
    Display displaymertic;

    Context context;
    JSONArray arrayList;
    /**
     * Shared by all rows: an accept tap stores its lead id here, and the dialog's Ok reads it
     * back, so the most recent tap's id is the one accepted.
     */
    String workingLeadID = "";
    Typeface faceBold, face;
    Global_Application global_app;

    public LeadListAdapter(Context leadlistNewActivity, JSONArray listData) {
        this.context = leadlistNewActivity;
        this.arrayList = listData;

        inflator = (LayoutInflater) leadlistNewActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        faceBold = Typeface.createFromAsset(context.getAssets(), Global_Application.ApplicationFontNexaBold);
        face = Typeface.createFromAsset(context.getAssets(), Global_Application.ApplicationFontTypeName);

        Log.i("LeadAdapter", listData.length() + "  jsonArrayLendght");
        // Holds the application object so taps can set app-wide fields such as isFromLeadManager
        // and the customer id.
        global_app = (Global_Application) leadlistNewActivity.getApplicationContext();
    }

    /**
     * Replaces the backing array and redraws. Handlers already attached read this new array when
     * they fire.
     */
    public void refresh(JSONArray arrayList) {
        this.arrayList = arrayList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return arrayList.length();
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public Object getItem(int position) {
        try {
            return arrayList.getJSONObject(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public View getView(final int position, View oneViewInflated, ViewGroup arg2) {

        Log.d("position:", position + "");
        JSONObject jObject = null;
        try {
            jObject = arrayList.getJSONObject(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            // A row is inflated on every call, so the recycled view passed in is discarded and no
            // previous row's content can carry over.
            oneViewInflated = inflator.inflate(R.layout.leadlist_new_layout, null);

            displaymertic = ((Activity) context).getWindowManager()
                    .getDefaultDisplay();
            ViewHolder vh = new ViewHolder();
            vh.ivAcceptLead = (ImageView) oneViewInflated.findViewById(R.id.ivAcceptLead);
            vh.ivLeadAction = (ImageView) oneViewInflated.findViewById(R.id.ivLeadAction);
            vh.tvCustomer = (TextView) oneViewInflated.findViewById(R.id.tvLeadCustomerName);
            vh.tvDate = (TextView) oneViewInflated.findViewById(R.id.tvLeadAssignedDate);
            vh.tvAge = (TextView) oneViewInflated.findViewById(R.id.tvLeadAge);
            vh.txtRep = (TextView) oneViewInflated.findViewById(R.id.txtRep);
            vh.llLeadMain = (LinearLayout) oneViewInflated.findViewById(R.id.llLead_Main);

            oneViewInflated.setTag(vh);

            // The primary color is prefixed with "#" before parsing. An unparsable value throws
            // into the outer catch, and the row is returned with nothing set from here on.
            vh.ivAcceptLead.setColorFilter(Color.parseColor("#" + Global_Application.getPrimaryColor()), PorterDuff.Mode.SRC_IN);

            // An empty assigned user name is shown as "N/A".
            if (DeskingUtils.GetJSONValue(jObject, "assignedDealerUserFullName").equalsIgnoreCase("")) {
                vh.txtRep.setText("N/A");
            } else {
                vh.txtRep.setText(DeskingUtils.GetJSONValue(jObject, "assignedDealerUserFullName"));
            }


            String isHotLead = "";
            // The hot-lead value is compared as text ignoring case. Only "true" appends the HTML
            // character entity that Html.fromHtml renders after the customer name.
            if (DeskingUtils.GetJSONValue(jObject, "isHotLead").equalsIgnoreCase("true")) {
                isHotLead = "&#128293;";
            } else {
                isHotLead = "";
            }

            vh.tvCustomer.setText(Html.fromHtml(DeskingUtils.GetJSONValue(jObject, "customerFullName") + isHotLead));
            vh.tvDate.setText(DeskingUtils.GetJSONValue(jObject, "dateImported"));
            vh.tvAge.setText(DeskingUtils.GetJSONValue(jObject, "displayResponseTime"));

            // INVISIBLE rather than GONE keeps the icon's space, so rows with and without the
            // accept icon stay aligned.
            if (DeskingUtils.GetJSONValue(jObject, "showAction").equalsIgnoreCase("true"))
                vh.ivAcceptLead.setVisibility(View.VISIBLE);
            else
                vh.ivAcceptLead.setVisibility(View.INVISIBLE);


            vh.llLeadMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {

                    // This flag is set before the access check, so it is set even when the alert
                    // is shown instead.
                    global_app.isFromLeadManager = true;
                    JSONObject jObjectTemp = null;
                    try {
                        jObjectTemp = arrayList.getJSONObject(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (jObjectTemp != null) {
                        // Access rule: a salesperson ("true") who is not admin/manager ("false")
                        // cannot open a lead whose assigned user id is empty or "0". For example,
                        // with assignedDealerUserID "0" the alert shows, and with "57" the detail
                        // screen opens.
                        if (Global_Application.isSalesperson.equalsIgnoreCase("true") && Global_Application.getIsAdminOrManager().equalsIgnoreCase("false") && (DeskingUtils.GetJSONValue(jObjectTemp, "assignedDealerUserID").isEmpty() || DeskingUtils.GetJSONValue(jObjectTemp, "assignedDealerUserID").equalsIgnoreCase("0"))) {
                            Global_Application.showAlert("User doesn't have access to this lead.", context.getResources().getString(R.string.appName), context);
                        } else {
                            // The customer id is stored on the application before launching, and
                            // the lead's workingLeadID goes in the "Id" extra.
                            global_app.setCustomerId(DeskingUtils.GetJSONValue(jObjectTemp, "relatedCustomerID"));
                            LeadManagerActivity leadManagerActivity = (LeadManagerActivity) context;
                            Intent it = new Intent(context, Global_Application.getLeadDetailRedirection());
                            it.putExtra("Id", DeskingUtils.GetJSONValue(jObjectTemp, "workingLeadID"));
                            // Request code 123 is returned with the result to
                            // LeadManagerActivity's onActivityResult.
                            leadManagerActivity.startActivityForResult(it, 123);
                        }
                    }
                }

            });

            vh.ivLeadAction.setVisibility(View.VISIBLE);
            vh.ivLeadAction.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    JSONObject jObj = null;
                    try {
                        jObj = arrayList.getJSONObject(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    LeadManagerActivity leadManagerActivity = (LeadManagerActivity) context;
                    // The lead object is looked up at tap time and passed even when the lookup
                    // failed and it is null.
                    leadManagerActivity.getleadActionMenu(vh.ivLeadAction, jObj);
                }
            });

            vh.ivAcceptLead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {

                    try {
                        final ImageView imgAcceptLead = (ImageView) arg0;
                        JSONObject jobjTEmp = arrayList.getJSONObject(position);

                        // The id is stored in the shared field before the dialog is shown.
                        workingLeadID = DeskingUtils.GetJSONValue(jobjTEmp, "workingLeadID");

                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle(context.getResources().getString(R.string.appName));
                        builder.setMessage("By accepting this lead you must take an in system action (Call, Email or Text/SMS) within 10 Mins");

                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int arg1) {
                                dialog.dismiss();
                            }
                        });

                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int arg1) {
                                dialog.dismiss();
                                // The position captured when the row was built is used to update
                                // that row after the server replies.
                                acceptLead(workingLeadID, position);
                            }
                        });


                        AlertDialog alert = builder.create();
                        alert.show();


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        return oneViewInflated;
    }

    /**
     * Sends a "get" call to Leads/AcceptLead/<id> with an empty JSON body. A reply that is null,
     * empty or the text "null" shows "No Data Found". A failure is only logged, and the row is
     * left unchanged.
     */
    public void acceptLead(String id, final int pos) {
        JSONObject input = new JSONObject();
        InteractiveWebApi.CallJsonObjectMethod(context, "Leads/AcceptLead/" + id, input, true, "get", new InteractiveWebApi.responseCallBack() {
            @Override
            public void onSuccess(String result) {
                if (result != null && !result.equals("") && !result.equals("null")) {
                    try {

                        // The row is updated in place: showAction becomes false and the rep
                        // becomes the current user's first name. For example, after redraw
                        // GetJSONValue gives "false" for showAction, so the accept icon turns
                        // INVISIBLE.
                        JSONObject row = arrayList.getJSONObject(pos);
                        row.put("showAction", false);
                        row.put("assignedDealerUserFullName", Global_Application.getCUST_FNAME());
                        // row is the same object already at pos, so this put replaces it with
                        // itself and the notify that follows redraws the list.
                        arrayList.put(pos, row);
                        notifyDataSetChanged();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    Global_Application.showAlert("No Data Found", context.getResources().getString(R.string.appName), context);
                }

            }

            @Override
            public void onFailure(String result) {
                Log.d("TAG", "Got Response:" + result);
            }
        });

    }

    /**
     * Groups the views looked up for one row. getView sets it as the row's tag.
     */
    class ViewHolder {
        LinearLayout llLeadMain;
        ImageView ivAcceptLead;
        ImageView ivLeadAction;
        TextView tvCustomer, tvDate, tvAge, txtRep;
    }
}
