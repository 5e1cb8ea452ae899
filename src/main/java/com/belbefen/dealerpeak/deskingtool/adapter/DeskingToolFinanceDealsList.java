/*
 * Lists finance programs from a JSON array as radio rows, with one program chosen at a time. A
 * program's key is ProgramID and FinancialInstitutionId joined with a hyphen. The constructor uses
 * that key to find the preselected row, getView draws each radio by comparing keys, and a radio
 * tap replaces the key and the selected index. Tapping the rest of a row opens a detail screen for
 * that program, and returnSelected returns the chosen row as a JSON string.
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
import com.belbefen.dealerpeak.deskingtool.DeskingToolRebatePopupBankDetails;
import com.belbefen.dealerpeak.util.DeskingUtils;

import globaldata.Global_Application;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeskingToolFinanceDealsList extends BaseAdapter
{
	TextView tvBankName_DTRV;
	TextView tvNationalRebate_DTRV;
	LinearLayout llDetail_DTRV;
	ImageView imgRadioSelect_DTRV;
	TextView tvRegionalRebate_DTRV;
	private LayoutInflater inflator;
	private Context ctx;
	private JSONArray jaOption;
	/**
	 * Defaults to the row of the preselected program, or 0 if none matches, so returnSelected
	 * gives that row if no radio was tapped.
	 */
	int check=0;
	/**
	 * Key of the chosen program in ProgramID-FinancialInstitutionId form; getView compares every
	 * row's key with it.
	 */
	String	selectedProgramID="";
	Display displaymertic;
	Global_Application global_app;
	public DeskingToolFinanceDealsList(Context mContext, JSONArray ja,String selectedProgramIDa1)
	{
		ctx = mContext;
		global_app = (Global_Application) ctx.getApplicationContext();
		inflator = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		jaOption = ja;
		selectedProgramID=selectedProgramIDa1;
		// Stops at the first row whose key matches, e.g. ProgramID 12 with FinancialInstitutionId
		// 7 matches "12-7". An error on one row is logged and the scan goes on.
		for (int i = 0; i < jaOption.length(); i++)
		{
			try
			{
				JSONObject jo = jaOption.getJSONObject(i);
				String ProID = DeskingUtils.GetJSONValue(jo, "ProgramID") + "-" + DeskingUtils.GetJSONValue(jo, "FinancialInstitutionId");
				if (ProID.equals(selectedProgramID))
				{
					check = i;
					break;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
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
		tvBankName_DTRV = (TextView) view.findViewById(R.id.tvBankName_DTRV);
		tvNationalRebate_DTRV = (TextView) view	.findViewById(R.id.tvNationalRebate_DTRV);
		tvRegionalRebate_DTRV = (TextView) view	.findViewById(R.id.tvRegionalRebate_DTRV);
		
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
					Intent filterIntent = new Intent(ctx, DeskingToolRebatePopupBankDetails.class);
					// The row goes over as a JSON string, and its result comes back to the host's
					// onActivityResult under request code 3432. ctx must be a FragmentActivity for
					// this cast.
					filterIntent.putExtra("Data",jo.toString());
					((FragmentActivity) ctx).startActivityForResult(filterIntent,3432);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		});

		
		{
			imgRadioSelect_DTRV.setTag("uncheck");
				imgRadioSelect_DTRV.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Position and program key come from tags set at the end of getView, so
						// they match the row last bound to this view.
						int position = Integer.parseInt(v.getTag(R.string.addat).toString());
						String ProID=v.getTag(R.string.index).toString();
						if(ProID!=null){
							selectedProgramID=ProID;
						}
						// If parent is not a ListView, the error is logged and check is still
						// updated.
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
				
				
				try
				{
					tvBankName_DTRV.setText(jaOption.getJSONObject(position).getString("FinancialInstitutionName"));
					// The national and regional text views show ProgramID and ProgramName.
					tvNationalRebate_DTRV.setText(jaOption.getJSONObject(position).getString("ProgramID"));
					tvRegionalRebate_DTRV.setText(jaOption.getJSONObject(position).getString("ProgramName"));
					String ProID=DeskingUtils.GetJSONValue(jaOption.getJSONObject(position), "ProgramID") + "-" + DeskingUtils.GetJSONValue(jaOption.getJSONObject(position),"FinancialInstitutionId");

					// Compares keys rather than positions, so the checked radio follows the chosen
					// program whichever view shows it.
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
				
				// Set after the try, so the position tag exists even when reading the row failed.
				imgRadioSelect_DTRV.setTag(R.string.addat, position);
		return view;
	}

	/**
	 * Returns the row at check as JSON text. An empty array makes row 0 unreadable, so the result
	 * is "".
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
