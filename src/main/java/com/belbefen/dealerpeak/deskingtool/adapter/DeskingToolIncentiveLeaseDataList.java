/*
 * Shows lease programs from a JSON array as radio rows, keyed by LeaseProgramId and
 * LeaseFinantialInstitutionsID joined with a hyphen. The constructor finds the preselected row by
 * that key, getView marks the radio whose key equals selectedProgramID, and a radio tap replaces
 * both the key and the selected index. Tapping the rest of a row opens the lease detail screen
 * with the row and its index. returnSelected yields the chosen row as JSON text.
 */
package com.belbefen.dealerpeak.deskingtool.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.deskingtool.DeskingToolRebatePopupLeaseBankDetails;
import com.belbefen.dealerpeak.util.DeskingUtils;

import globaldata.Global_Application;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeskingToolIncentiveLeaseDataList extends BaseAdapter
{
	TextView tvBankName_DTRV;
	TextView tvNationalRebate_DTRV;
	LinearLayout llDetail_DTRV;
	ImageView imgRadioSelect_DTRV;
	TextView tvRegionalRebate_DTRV;
	private LayoutInflater inflator;
	private Context ctx;
	private JSONArray jaOption;
	Display displaymertic;
	Global_Application global_app;
	/**
	 * Key of the chosen program; it starts as the key passed to the constructor.
	 */
	String	selectedProgramID="";
	/**
	 * Starts at the preselected row if one matches, otherwise 0, until a radio is tapped.
	 */
	int check=0;
	public DeskingToolIncentiveLeaseDataList(Context mContext, JSONArray ja,String FinancialDetailsIDa)
	{
		ctx = mContext;
		global_app = (Global_Application) ctx.getApplicationContext();
		inflator = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		jaOption = ja;
		selectedProgramID = FinancialDetailsIDa;
		// The try wraps the whole loop, so one unreadable row ends the scan, and check stays 0
		// unless an earlier row matched.
		try
		{
			for (int i = 0; i < jaOption.length(); i++)
			{
				String ProID=DeskingUtils.GetJSONValue(jaOption.getJSONObject(i), "LeaseProgramId") + "-" + DeskingUtils.GetJSONValue(jaOption.getJSONObject(i),"LeaseFinantialInstitutionsID");
				if (ProID.equals(selectedProgramID))
				{
					check = i;
					break;
				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	@Override
	public int getCount()
	{
		return jaOption.length();

	}
	@Override
	public Object getItem(int position)
	{
		try
		{
			return jaOption.getJSONObject(position);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View view, final ViewGroup parent)
	{
		if (view == null)
		{
			view = inflator.inflate(R.layout.deskingtoolfinancedealslist_singleitem,null);
			displaymertic = ((Activity) ctx).getWindowManager().getDefaultDisplay();
		}
		
		imgRadioSelect_DTRV = (ImageView) view	.findViewById(R.id.imgSelect_DTRV);
		// Reset before binding; the key comparison below sets the final tag.
		imgRadioSelect_DTRV.setTag("uncheck");

		tvBankName_DTRV = (TextView) view.findViewById(R.id.tvBankName_DTRV);
		tvNationalRebate_DTRV = (TextView) view.findViewById(R.id.tvNationalRebate_DTRV);
		tvRegionalRebate_DTRV = (TextView) view.findViewById(R.id.tvRegionalRebate_DTRV);
		
		llDetail_DTRV = (LinearLayout) view	.findViewById(R.id.llDetail_DTRV);
		// Position on the tag lets the handler find the row that a recycled view currently shows.
		llDetail_DTRV.setTag(R.string.index, position);
		llDetail_DTRV.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				try
				{
					int position=Integer.parseInt(v.getTag(R.string.index).toString());
					JSONObject jo=jaOption.getJSONObject(position);
					Intent filterIntent = new Intent(ctx, DeskingToolRebatePopupLeaseBankDetails.class);
					filterIntent.putExtra("Data",jo.toString());
					// Sends the row index along with the row JSON; request code 3433 marks this
					// result in the host's onActivityResult.
					filterIntent.putExtra("index",position);
					((FragmentActivity) ctx).startActivityForResult(filterIntent,3433);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		});
		
		{
				imgRadioSelect_DTRV.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Position and key come from the tags set at the end of getView for the
						// row this view last showed.
						int position = Integer.parseInt(v.getTag(R.string.addat).toString());
						String ProID=v.getTag(R.string.index).toString();
						if(ProID!=null){
							selectedProgramID=ProID;
						}
						// A parent that is not a ListView is logged, and check is still updated.
						try
						{
							((ListView) parent).setItemChecked(position, true);
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
						check=position;
						Log.v("TAG","Selected position is :"+position+"::Program ID:"+ProID);
					}
				});
		}
		
		Log.e("check", "check");
		try
		{
			tvBankName_DTRV.setText(jaOption.getJSONObject(position).getString("LeaseFinancialInstitutionName"));
			tvNationalRebate_DTRV.setText(jaOption.getJSONObject(position).getString("LeaseProgramId"));
			tvRegionalRebate_DTRV.setText(jaOption.getJSONObject(position).getString("LeaseProgramName"));
			// For example, LeaseProgramId 5 and LeaseFinantialInstitutionsID 9 give "5-9", which
			// is compared with selectedProgramID.
			String ProID=DeskingUtils.GetJSONValue(jaOption.getJSONObject(position), "LeaseProgramId") + "-" + DeskingUtils.GetJSONValue(jaOption.getJSONObject(position),"LeaseFinantialInstitutionsID");

			if (selectedProgramID.equals(ProID))
			{
				imgRadioSelect_DTRV.setTag("check");
				imgRadioSelect_DTRV.setImageResource(R.drawable.radio_checked);
			}
			else
			{
				imgRadioSelect_DTRV.setTag("uncheck");
				imgRadioSelect_DTRV.setImageResource(R.drawable.radio_uncheked);
			}
			imgRadioSelect_DTRV.setTag(R.string.index,ProID);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		// Set after the try, so the radio handler can read a position even if reading the row
		// failed.
		imgRadioSelect_DTRV.setTag(R.string.addat, position);
		return view;
	}


	/**
	 * Returns the row at check as JSON text, or "" when that row cannot be read, as with an empty
	 * array.
	 */
	public String returnSelected(){
		try
		{
			JSONObject returnData = jaOption.getJSONObject(check);
			return returnData.toString();
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return  "";
	}
}
