/*
 * Adapter that feeds a list view with trade-in vehicles, inflating one of two row layouts
 * depending on whether it serves a detail page or a list. In list mode each row also shows the VIN
 * and an arrow or lock icon chosen from ShowRightArrow, IsPast and the vehicle's current-bid flag;
 * in detail mode only the year, make and model line is filled. Tapping a row passes the vehicle to
 * the hosting SearchedCustomerTradeInList activity. Long-pressing opens a confirmation dialog
 * whose Yes button asks that same activity to delete the vehicle by id and position. The context
 * given to the constructor must be an Activity, and row clicks only work when it is that
 * SearchedCustomerTradeInList activity.
 */
package com.belbefen.dealerpeak.logaclient.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import classes.Customer;
import classes.Vehicle;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.logaclient.SearchedCustomerTradeInList;

import globaldata.Global_Application;

import java.util.ArrayList;

public class SearchedCustomerTradeInAdapter extends BaseAdapter {

    Context ctx;
    Customer CustObj;
    LayoutInflater inflator;

    /**
     * Holds the vehicles shown, one per row; the caller's list reference is stored as is, so later
     * changes to it appear on the next redraw.
     */
    ArrayList<Vehicle> arCustomers;
    Global_Application global_app;

    /**
     * Fixed for the adapter's lifetime, so every recycled row was inflated from the same layout
     * the current mode expects.
     */
    boolean ShowRightArrow = false, IsDetailPage = true;
    Display displaymertic;
    boolean IsPast = false;
    Typeface face, faceBold;

    public SearchedCustomerTradeInAdapter(Context context, ArrayList<Vehicle> arCustomers, boolean IsDetailPage, boolean ShowRightArrow, boolean IsPast) {
        this.arCustomers = arCustomers;
        this.ctx = context;
        this.IsDetailPage = IsDetailPage;
        this.IsPast = IsPast;
        this.ShowRightArrow = ShowRightArrow;
        inflator = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Throws ClassCastException if the context is not an Activity.
        global_app = (Global_Application) ((Activity) context).getApplication();
        // Both fonts are loaded once here and reused by every row instead of being read from
        // assets on each getView.
        face=Typeface.createFromAsset(ctx.getAssets(), Global_Application.ApplicationFontTypeName);
        faceBold=Typeface.createFromAsset(ctx.getAssets(), Global_Application.ApplicationFontNexaBold);
    }

    @Override
    public int getCount() {
        return arCustomers.size();

    }

    @Override
    public Object getItem(int position) {
        Log.i("Position====", "" + position);
        // An out-of-range position prints the stack trace and returns null instead of throwing.
        try {
            return arCustomers.get(position);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({"InflateParams", "ResourceAsColor", "Recycle"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Log.i("Position==== getView ", "" + position);
        try {
            Log.i("object ", arCustomers.get(position).toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // A new row is inflated only when no recycled view is offered; the layout id follows
        // IsDetailPage.
        if (convertView == null) {

            if (IsDetailPage) {
                convertView = inflator.inflate(R.layout.searchedcusttradein_row_layout_scd, null);
            } else {
                convertView = inflator.inflate(R.layout.searchedcustlisttradein_row_layout_scd, null);
            }
            displaymertic = ((Activity) ctx).getWindowManager().getDefaultDisplay();

        }
        TextView tvTradeInTitle = null, tvTradeInDesc = null;
        LinearLayout ll_main_TradeInItem = null;

        TextView tvTradeInItem = (TextView) convertView.findViewById(R.id.tvTradeInItem_SCD);
        try {
            LinearLayout ll_VIN_tradeInList = null;

            // Only the list layout has the VIN, lock and arrow views, so they are looked up only
            // in this branch.
            if (!IsDetailPage) {
                tvTradeInTitle = (TextView) convertView.findViewById(R.id.tvTradeInVINtitle_SCD);
                tvTradeInDesc = (TextView) convertView.findViewById(R.id.tvTradeInVIN_SCD);
                ll_VIN_tradeInList = (LinearLayout) convertView.findViewById(R.id.ll_VIN_tradeInList);
                ImageView iv_locktradeinlist = (ImageView) convertView.findViewById(R.id.iv_lock_searchedcusttradeinlist);
                ImageView iv_rightarrow = (ImageView) convertView.findViewById(R.id.iv_rightarrow);
                ll_main_TradeInItem = (LinearLayout) convertView.findViewById(R.id.ll_main_TradeInItem_SCD);

                tvTradeInTitle.setTypeface(faceBold);
                tvTradeInDesc.setTypeface(face);
                tvTradeInItem.setTypeface(faceBold);

                // An empty VIN shows "N/A"; otherwise the VIN text is shown as is.
                tvTradeInDesc.setText(arCustomers.get(position).getVIN().equalsIgnoreCase("") ? "N/A" : arCustomers.get(position).getVIN());

                // With ShowRightArrow off, only the arrow is hidden and the lock is left alone.
                // With it on and IsPast false, a current bid of "true" (any case) shows the lock
                // and hides the arrow, and any other value does the reverse. With IsPast true,
                // neither icon is changed, so both keep the visibility the row already had.
                if (!ShowRightArrow) {
                    iv_rightarrow.setVisibility(View.GONE);
                } else {
                    if (!IsPast) {
                        if (arCustomers.get(position).getCurrentBid().equalsIgnoreCase("true")) {
                            iv_rightarrow.setVisibility(View.GONE);
                            iv_locktradeinlist.setVisibility(View.VISIBLE);
                        } else {
                            iv_rightarrow.setVisibility(View.VISIBLE);
                            iv_locktradeinlist.setVisibility(View.GONE);

                        }
                    }

                }
            } else {
                tvTradeInItem.setTypeface(face);
                ll_main_TradeInItem = (LinearLayout) convertView.findViewById(R.id.ll_main_TradeInItem_SCD);
            }

            // Built by plain concatenation, e.g. year 2018, make A and model B give "2018 A B".
            tvTradeInItem.setText(arCustomers.get(position).getYear() + " " + arCustomers.get(position).getMake() + " " + arCustomers.get(position).getModel());

            // Listeners are reattached on every call so a recycled row acts on the position it now
            // shows rather than the one it was first built for.
            ll_main_TradeInItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Failures in the handoff, including a host that is not
                    // SearchedCustomerTradeInList, are printed and ignored.
                    try {
                        ((SearchedCustomerTradeInList) ctx).onUpdateTrainInVehicle(arCustomers.get(position));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            ll_main_TradeInItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    try {
                        deleteVehicle( arCustomers.get(position).getVehicleId(),ctx,position,IsPast);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returning true consumes the long press so the ordinary click listener does
                    // not fire as well.
                    return true;
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return convertView;
    }
    /**
     * Shows a Yes/No confirmation; only Yes forwards the vehicle id, position and past flag to the
     * hosting activity's deleteVehecle, while No just closes the dialog.
     */
    public void deleteVehicle(final String data, final Context context, final int position, final boolean previous) {
        AlertDialog.Builder alert_dialog_builder = new AlertDialog.Builder(context);
        alert_dialog_builder.setTitle("DealerPeak Plus");
        alert_dialog_builder.setMessage("Are you sure want delete?");
        alert_dialog_builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @SuppressLint("NotifyDataSetChanged")
            public void onClick(DialogInterface dialog, int id) {
                // The dialog is dismissed before the delete call, so it is gone whatever that call
                // does.
                dialog.dismiss();
                ((SearchedCustomerTradeInList)context).deleteVehecle(data, position, previous);
            }
        });
        alert_dialog_builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert_dialog = alert_dialog_builder.create();
        alert_dialog.show();
    }

}
