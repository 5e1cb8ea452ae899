/*
 * Binds a JSON array of vehicle records to list rows, showing every row either as a desired
 * vehicle or as a trade-in, depending on a flag fixed at construction. getView reads the record at
 * its position and fills the matching detail block with values from DeskingUtils.GetJSONValue. It
 * hides the other block and attaches click and long-click listeners. A tap hands the record to
 * ShowroomVehiclesList.updateVehicle. A long press opens deleteVehicle's confirmation, whose Yes
 * calls ShowroomVehiclesList.deleteVehecle, so the context must be that activity.
 */
package com.belbefen.dealerpeak.leads.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbefen.dealerpeak.MyTextView;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.showroom.ShowroomVehiclesList;
import com.belbefen.dealerpeak.util.DeskingUtils;

import globaldata.Global_Application;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeadDesireVehicleAdapter extends BaseAdapter {

    private final Context ctx;
    private final LayoutInflater inflator;
    /**
     * Held by reference, not copied, so getCount and every listener read the current array.
     * Records the owner adds or removes show up after notifyDataSetChanged. The constructor logs
     * its length, so it must be non-null.
     */
    private JSONArray jsonArray;
    Display displaymertic;
/**
 * Set once per adapter: true renders every row as a trade-in and false as a desired vehicle, so
 * one adapter never mixes the two.
 */
boolean isTraidIn=false;
    public LeadDesireVehicleAdapter(Context ctx, JSONArray jsonArray,boolean isTraidIn) {
       this.isTraidIn=isTraidIn;
        this.jsonArray = jsonArray;
        this.ctx = ctx;
        inflator = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Log.i("LeadVehicleAdapter",jsonArray.length()+"  jsonArrayLendght");
    }
	@Override
	public int getCount() {
		return jsonArray.length();
	}
	@Override
	public JSONObject getItem(int position) {
        Log.i("Position====",""+position);
        try {
            return   jsonArray.getJSONObject(position);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
		return null;
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
        // Starts as an empty object so obj is non-null if the lookup fails; it is only logged, and
        // the binding below reads the record again.
        JSONObject obj = new JSONObject();
        Log.i("Position==== getView ",""+position);
		try {
            obj=jsonArray.getJSONObject(position);
          Log.i("object ",obj.toString());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
		// A recycled row is reused as is. Only a fresh inflation reads the display, and that cast
		// sits outside any try, so ctx must be an Activity.
		if (convertView == null) {
			view = inflator.inflate(R.layout.lead_desire_vehical, null);
			displaymertic = ((Activity) ctx).getWindowManager().getDefaultDisplay();
        } else {
            view = convertView;
        }

        LinearLayout llOptionsLayout = (LinearLayout) view.findViewById(R.id.llOptions_ld);
        RelativeLayout id_llDesiredVehicleDetail=(RelativeLayout)view.findViewById(R.id.llDesiredVehicleDetail_ld);
        RelativeLayout id_llTradeInDetail=(RelativeLayout)view.findViewById(R.id.llTradeInDetail_ld);
        TextView tvYear=(TextView)view.findViewById(R.id.tvYear_ld);
        TextView tvMake=(TextView)view.findViewById(R.id.tvMake_ld);
        TextView tvModel=(TextView)view.findViewById(R.id.tvModel_ld);
        TextView tvTrim=(TextView)view.findViewById(R.id.tvTrim_ld);
        TextView tvExColor=(TextView)view.findViewById(R.id.tvExColor_ld);
        TextView tvMileage=(TextView)view.findViewById(R.id.tvMileage_ld);
        TextView llOptionsTrade1=(TextView)view.findViewById(R.id.llOptionsTrade1);
        TextView llOptionsTrade2=(MyTextView)view.findViewById(R.id.llOptionsTrade2);

        TextView tvVehicle=(TextView)view.findViewById(R.id.tvVehicle_ld);
        TextView tvTimeFrame=(TextView)view.findViewById(R.id.tvTimeFrame_ld);
        TextView tvColors=(TextView)view.findViewById(R.id.tvColors_ld);
        TextView tvTradeIn=(TextView)view.findViewById(R.id.tvTradeIn_ld);
        TextView tvTradeInRange=(TextView)view.findViewById(R.id.tvTradeInRange_ld);
        TextView llOptions1=(TextView)view.findViewById(R.id.llOptions1);
        TextView llOptions2=(TextView)view.findViewById(R.id.llOptions2);

        MyTextView tvComments=(MyTextView)view.findViewById(R.id.tvComments_ld);
        MyTextView tvCommentsTrade=(MyTextView)view.findViewById(R.id.tvCommentsTrade_ld);


		try {
            // The layout decides the option columns. If it has llOptions2, the flag turns false
            // and the else-branches write the full option list into both columns; if not, only the
            // first column is filled.
            boolean isTwoColumnDesignForComments=true;
            if(llOptions2!=null)
            {
                isTwoColumnDesignForComments=false;
            }
if(!isTraidIn) {
    /** Vehicle Array Data Set On View*/
    id_llDesiredVehicleDetail.setVisibility(View.VISIBLE);
    id_llTradeInDetail.setVisibility(View.GONE);
    JSONObject item = jsonArray.getJSONObject(position);
    tvVehicle.setText(DeskingUtils.GetJSONValue(item, "Vehicle"));
    tvTimeFrame.setText(DeskingUtils.GetJSONValue(item, "TimeFrame"));

    // Color is rendered as HTML, so tags in the value become formatting rather than visible text.
    tvColors.setText(Html.fromHtml(DeskingUtils.GetJSONValue(item, "Color")));
    tvTradeIn.setText(DeskingUtils.GetJSONValue(item, "TradeIn"));
    tvTradeInRange.setText(DeskingUtils.GetJSONValue(item, "TradeInRange"));
    // This view shows the stock number, not comments, and also acts as a link to the inventory
    // screen.
    tvComments.setText(DeskingUtils.GetJSONValue(item, "StockNumber"));
    String stockNumber = "";
    // Read into a local variable so the listener below can capture it as a final value.
    try {
        stockNumber = DeskingUtils.GetJSONValue(item, "StockNumber");
    } catch (Exception e) {
        e.printStackTrace();
    }
    final String finalStockNUmber = stockNumber;
    tvComments.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A stock number of N/A (in any case) or an empty one makes the tap do nothing; any
            // other value goes to Global_Application.SendToInventory.
            if(finalStockNUmber.equalsIgnoreCase("N/A") || finalStockNUmber.equalsIgnoreCase("")) {

            } else {
                Global_Application.SendToInventory(ctx, finalStockNUmber);
            }
        }
    });


    try {

        // getJSONArray throws when OptionsList is missing or is not an array. The catch then hides
        // the options block, just as the else does for an empty array.
        if (item.getJSONArray("OptionsList").length() > 0) {

            JSONArray optionsArray = item.getJSONArray("OptionsList");
            llOptionsLayout.setVisibility(View.VISIBLE);
            if (optionsArray.length() > 0) {
                if (isTwoColumnDesignForComments) {

                    String optionList = "";
                    // Each option is followed by a <br /> so Html.fromHtml shows one option per
                    // line. For example, ["Sunroof","Tow"] becomes "Sunroof <br />Tow <br />".
                    for (int optionsIndex = 0; optionsIndex < optionsArray.length(); optionsIndex++) {
                        optionList += optionsArray.getString(optionsIndex) + " <br />";
                    }
                    llOptions1.setText(Html.fromHtml(optionList));
                } else

                {

                    String optionList = "";
                    for (int optionsIndex = 0; optionsIndex < optionsArray.length(); optionsIndex++)
                    {
                        optionList += optionsArray.getString(optionsIndex) + " <br />";
                    }

                    llOptions1.setText(Html.fromHtml(optionList));

                    String optionList2 = "";
                    // This loop covers the same full range as the first, so llOptions2 gets the
                    // same text as llOptions1.
                    for (int optionsIndex = 0; optionsIndex < optionsArray.length(); optionsIndex++)
                    {
                        optionList2 += optionsArray.getString(optionsIndex) + " <br />";
                    }

                    llOptions2.setText(Html.fromHtml(optionList2));
                }
            }
        } else {
            llOptionsLayout.setVisibility(View.GONE);
        }
    } catch (Exception ee) {
        ee.printStackTrace();
        llOptionsLayout.setVisibility(View.GONE);
    }
}
else
{

    /** Trade Array Data Set On View*/
    id_llDesiredVehicleDetail.setVisibility(View.GONE);
    id_llTradeInDetail.setVisibility(View.VISIBLE);
    JSONObject item = jsonArray.getJSONObject(position);
    // Each empty trade-in field is shown as N/A. GetJSONValue is called twice per field, once for
    // the test and once for the value.
    tvYear.setText(DeskingUtils.GetJSONValue(item,"TradeInYear").equals("") ?"N/A" : DeskingUtils.GetJSONValue(item,"TradeInYear") );
    tvMake.setText(DeskingUtils.GetJSONValue(item,"TradeInMake").equals("") ?"N/A" : DeskingUtils.GetJSONValue(item,"TradeInMake") );
    tvModel.setText(DeskingUtils.GetJSONValue(item,"TradeInModel").equals("") ?"N/A" : DeskingUtils.GetJSONValue(item,"TradeInModel") );
    tvTrim.setText(DeskingUtils.GetJSONValue(item,"TradeInTrim").equals("")?"N/A" : DeskingUtils.GetJSONValue(item,"TradeInTrim"));
    tvMileage.setText(DeskingUtils.GetJSONValue(item,"TradeInMileage").equals("")?"N/A" : DeskingUtils.GetJSONValue(item,"TradeInMileage"));
    tvExColor.setText(DeskingUtils.GetJSONValue(item,"TradeInExteriorColor").equals("")?"N/A" : DeskingUtils.GetJSONValue(item,"TradeInExteriorColor"));
    tvCommentsTrade.setText(DeskingUtils.GetJSONValue(item,"TradeComments").equals("")?"N/A" : DeskingUtils.GetJSONValue(item,"TradeComments"));

    /** ArrayList Trade Options Set on View*/

    llOptionsTrade1.setText("");
    if (llOptionsTrade2 != null) {
        llOptionsTrade2.setText("");
    }
    // isNull is true when the key is absent and when it holds JSON null, so either case leaves the
    // option views blank instead of throwing.
    if(!item.isNull("TradeOptionsList")) {
        JSONArray optionsArray = item.getJSONArray("TradeOptionsList");
        if (optionsArray.length() > 0) {
            if (isTwoColumnDesignForComments) {

                String optionList = "";
                for (int optionsIndex = 0; optionsIndex < optionsArray.length(); optionsIndex++) {
                    optionList += optionsArray.getString(optionsIndex) + " <br />";
                }
                llOptionsTrade1.setText(Html.fromHtml(optionList));
            } else

            {

                String optionList = "";
                for (int optionsIndex = 0; optionsIndex < optionsArray.length(); optionsIndex++)
                {
                    optionList += optionsArray.getString(optionsIndex) + " <br />";
                }

                llOptionsTrade1.setText(Html.fromHtml(optionList));

                String optionList2 = "";
                for (int optionsIndex =  0; optionsIndex < optionsArray.length() ; optionsIndex++)
                {
                    optionList2 += optionsArray.getString(optionsIndex) + " <br />";
                }

                llOptionsTrade2.setText(Html.fromHtml(optionList2));
            }
        }
    }

}
	} catch (Exception e) {
			e.printStackTrace();
		}

        /** Long Click Listener for Delete Case*/
        try {
            // Listeners are set on every bind, not only on inflation, so a recycled row captures
            // its current position. Both blocks get them, but only the visible block can be
            // pressed.
            id_llDesiredVehicleDetail.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    try {

                        JSONObject obj = jsonArray.getJSONObject(position);
                        // The kind string tells deleteVehecle which list the record belongs to:
                        // Desired here, Trade-In in the trade-in listener.
                        deleteVehicle(obj, ctx, "Desired");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returning true consumes the long press, so the click listener
                    // below does not run when the finger lifts.
                    return true;
                }
            });
            id_llTradeInDetail.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    try {

                        JSONObject obj = jsonArray.getJSONObject(position);
                        deleteVehicle(obj, ctx, "Trade-In");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            });
            id_llDesiredVehicleDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        // The record is read again at tap time, so it is whatever now sits at this
                        // position. A context that is not a ShowroomVehiclesList throws
                        // ClassCastException, which is only logged.
                        JSONObject obj = jsonArray.getJSONObject(position);
                        ((ShowroomVehiclesList) ctx).updateVehicle(obj);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            id_llTradeInDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        JSONObject obj = jsonArray.getJSONObject(position);
                        ((ShowroomVehiclesList) ctx).updateVehicle(obj);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

		return view;
	}


    /**
     * Asks for confirmation before deleting: Yes dismisses and calls deleteVehecle with the record
     * and kind string, and No only dismisses. That cast has no try around it, so ctx must be a
     * ShowroomVehiclesList.
     */
    public void deleteVehicle(final JSONObject obj, final Context ctx,final String tradeInOrDesired)
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ctx);
        alertDialog.setTitle(ctx.getResources().getString(R.string.appName));
        alertDialog.setMessage("Are you sure want delete?");
        alertDialog.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                        ((ShowroomVehiclesList) ctx).deleteVehecle(obj, tradeInOrDesired);
                    }
                });

        alertDialog.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = alertDialog.create();

        // show it

        dialog.show();
    }
	
}
