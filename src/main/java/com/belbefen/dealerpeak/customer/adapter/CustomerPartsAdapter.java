/*
 * Lists parts sales, one row each showing the invoice or RO number, sale type and sale amount,
 * with "N/A" for any empty value. Tapping a row stores its position in
 * Global_Application.callForDetailCommunity, then opens CommunityPartsDetail with that row's JSON
 * as a string extra, expecting a result under request code 4567. Views are reused, so fields and
 * the click listener are set again on every bind.
 */
package com.belbefen.dealerpeak.customer.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.community.CommunityPartsDetail;
import com.belbefen.dealerpeak.util.DeskingUtils;

import globaldata.Global_Application;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerPartsAdapter extends BaseAdapter {
	Context context;
	JSONArray arList;

	/**
	 * Public and not read anywhere inside this adapter.
	 */
	public int selected = 0;

	public CustomerPartsAdapter(Context ctx, JSONArray List) {
		context = ctx;
		arList = List;
	}

	public int getCount() {
		return arList.length();
	}

	public Object getItem(int position) {
		try {
			return arList.getJSONObject(position);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View vi, ViewGroup parent) {
		if (vi == null) {
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = mInflater.inflate(R.layout.customer_parts, null);
		}

		JSONObject objParts = null;
		try {
			objParts = arList.getJSONObject(position);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		TextView txtInvoice = (TextView) vi.findViewById(R.id.txtInvoice);
		TextView txtSaleType = (TextView) vi.findViewById(R.id.txtSaleType);
		TextView txtPrice = (TextView) vi.findViewById(R.id.txtPrice);

		// SaleAmount is shown exactly as the JSON text, with no number or currency formatting.
		if (DeskingUtils.GetJSONValue(objParts, "SaleAmount").equalsIgnoreCase(""))
			txtPrice.setText("N/A");
		else
			txtPrice.setText(DeskingUtils.GetJSONValue(objParts, "SaleAmount"));

		if (DeskingUtils.GetJSONValue(objParts, "SaleType").equalsIgnoreCase(""))
			txtSaleType.setText("N/A");
		else
			txtSaleType.setText(DeskingUtils.GetJSONValue(objParts, "SaleType"));

		if (DeskingUtils.GetJSONValue(objParts, "InvoiceRONumber").equalsIgnoreCase(""))
			txtInvoice.setText("N/A");
		else
			txtInvoice.setText(DeskingUtils.GetJSONValue(objParts, "InvoiceRONumber"));

		// Replaced on each bind so a reused row opens the detail for its current position.
		vi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					// Stored before launch, so code outside this adapter can tell which row was
					// opened.
					Global_Application.callForDetailCommunity = position;
					Intent show = new Intent(context, CommunityPartsDetail.class);

					JSONObject obj = arList.getJSONObject(position);
					// An Intent extra cannot hold a JSONObject, so the row is sent as its string
					// form under "partsDetailsObj". obj is a JSONObject here, so the
					// instrumentation toString branch is the one taken.
					show.putExtra("partsDetailsObj", !(obj instanceof JSONObject) ? obj.toString() : JSONObjectInstrumentation.toString(obj));

					((Activity) context).startActivityForResult(show, 4567);
					((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		});

		return vi;
	}
}
