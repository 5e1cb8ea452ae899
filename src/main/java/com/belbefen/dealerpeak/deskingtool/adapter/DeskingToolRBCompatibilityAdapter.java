/*
 * Lists incentive programs, each row showing the program name, a dollar amount and one checkbox
 * per compatibility column, and mirrors them into a response object returned later as JSON.
 * Drawing a row through getView also writes that program and its columns into jResponse at the
 * row's position and column index, so only rows that have been drawn are present. Checking or
 * unchecking a box updates CheckboxChecked at the same indexes through onCheckedChanged.
 * returnCompatibleColumnData then drops not-applicable columns and returns the response wrapped in
 * a one-element JSON array string, or null on failure.
 */
package com.belbefen.dealerpeak.deskingtool.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.util.DeskingUtils;
import com.belbefen.dealerpeak.util.MyCheckBox;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeskingToolRBCompatibilityAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener
{
	
	/**
	 * Source programs, one per row; each holds a GetIncentiveDealCompatibilityColumnsData array
	 * whose length sets that row's checkbox count.
	 */
	JSONArray mPrograms = new JSONArray();
	JSONArray mHeaders = new JSONArray();
	/**
	 * Response built up as rows are drawn: one GetIncentiveDealCompatibilityData array indexed by
	 * row position, each entry holding its columns indexed by column number.
	 */
	JSONObject jResponse = new JSONObject();

	Context mCtx;
	LayoutInflater inflater;
	ViewHolder holder;
	/**
	 * Checkbox side length in pixels, set once in the constructor.
	 */
	int rbDimen = 0;
	HashMap<String, String> mHeaderUniqueMap;
	public DeskingToolRBCompatibilityAdapter(Context ctx,
			JSONArray jaProgram, JSONArray jaHeader, HashMap<String, String> headerUniqueMap)
	{
		mCtx = ctx;
		mPrograms = jaProgram;
		mHeaders = jaHeader;
		mHeaderUniqueMap= headerUniqueMap;
		
		inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		try 
		{
			// Seeds the data array so that createJsonResponse and returnCompatibleColumnData can
			// read it before any row has been drawn.
			jResponse.put("GetIncentiveDealCompatibilityData", new JSONArray());
		} catch (JSONException e) 
		{
			e.printStackTrace();
		}
		
		
		try
		{
			Resources r = ctx.getResources();
			float px = r.getDimension(R.dimen.rb_size);
			// rb_size is read in pixels and used as it is; 24dp at density 2.0 gives 48. On
			// failure it stays 0, and the checkboxes then keep wrap_content size.
			rbDimen = (int)px;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public int getCount()
	{
		return mPrograms.length();
	}

	@Override
	public Object getItem(int position)
	{
		try 
		{
			return mPrograms.getJSONObject(position);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		// holder is an instance field reused across calls, so it only refers to the row being
		// bound during the current getView.
		holder = new ViewHolder();
		if(convertView==null)
		{
			convertView = inflater.inflate(R.layout.dtrbc_row, null);
			holder.tvProgName = (TextView)convertView.findViewById(R.id.tvProgramName_dtrbc);
			holder.tvProgAmt = (TextView)convertView.findViewById(R.id.tvProgramAmt_dtrbc);
			holder.llMain_dtrbc = (LinearLayout)convertView.findViewById(R.id.llMain_dtrbc);
			holder.llCheckbox_dtrbc = (LinearLayout)convertView.findViewById(R.id.llCheckbox_dtrbc);
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder)convertView.getTag();
		}

		try 
		{
			JSONObject jobj = mPrograms.getJSONObject(position);
			String pName = DeskingUtils.GetJSONValue(jobj, "ProgramName");
			holder.tvProgName.setText(pName);
			
			String pAmt = DeskingUtils.GetJSONValue(jobj, "Amount", "0");
			holder.tvProgAmt.setText("$"+pAmt);
			
			// getJSONArray throws when the program has no column array; the catch then leaves any
			// checkboxes from a recycled row in place, although name and amount have already been
			// updated.
			JSONArray ja = jobj.getJSONArray("GetIncentiveDealCompatibilityColumnsData");
			
			if (ja.length()>0)
			{
				// a recycled row still holds the checkboxes of its previous program
				holder.llCheckbox_dtrbc.removeAllViews();
				for (int i=0; i<ja.length(); i++)
				{
					JSONObject jobjProgram=ja.getJSONObject(i);
					RelativeLayout rlCheck = new RelativeLayout(mCtx);
					// Each column cell is a fixed 300 pixels wide, so the cells in every row have
					// the same width.
					rlCheck.setLayoutParams(new LinearLayout.LayoutParams(300, LinearLayout.LayoutParams.WRAP_CONTENT));
					
					MyCheckBox checkbox ;
					
					String visible = DeskingUtils.GetJSONValue(ja.getJSONObject(i), "NotApplicableVisible");
					// A case-insensitive "True" gives a disabled, unclickable box;
					// returnCompatibleColumnData compares with case-sensitive equals, so only a
					// column holding exactly "True" is removed there.
					if (visible.equalsIgnoreCase("True"))
					{
						checkbox = new MyCheckBox(mCtx, false);
						checkbox.setEnabled(false);
						checkbox.setClickable(false);
					}
					else
					{
						checkbox =  new MyCheckBox(mCtx);
					}
					
					RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					if (rbDimen>0)
					{
						param=new RelativeLayout.LayoutParams(rbDimen, rbDimen);
						checkbox.setMinHeight(rbDimen);
						checkbox.setMinWidth(rbDimen);
						// Raises the program name's minimum height to the checkbox size, so the
						// row is at least as tall as its boxes.
						holder.tvProgName.setMinHeight(rbDimen);
					}
					
					param.addRule(RelativeLayout.CENTER_IN_PARENT);
					// These tags tell onCheckedChanged which entry to update: the unique_name key
					// holds the row position and the program_name key holds the column index;
					// applicable is set to "True" for every box here.
					checkbox.setTag(R.string.applicable, "True");
					checkbox.setTag(R.string.unique_name, position);
					checkbox.setTag(R.string.program_name, i);
					
					rlCheck.addView(checkbox, param);
					holder.llCheckbox_dtrbc.addView(rlCheck);
					// The listener is attached after the box has been built, so only state changes
					// after this point reach onCheckedChanged.
					checkbox.setOnCheckedChangeListener(this);
					// Records this column in jResponse on every draw, so a redrawn row rewrites
					// its entries from the source data.
					createJsonResponse(jobj, jobjProgram, DeskingUtils.GetJSONValue(ja.getJSONObject(i), "ColumnUniqueName"), position, i);
				}
			}
			else
			{
				holder.llCheckbox_dtrbc.removeAllViews();
			}
			
			
		}
		catch (JSONException e) 
		{
			e.printStackTrace();
		}

		return convertView;
	}

	static class ViewHolder
	{
		TextView tvProgName;
		TextView tvProgAmt;
		LinearLayout llCheckbox_dtrbc;		
		LinearLayout llMain_dtrbc;
	}
	/**
	 * Creates or reuses the jResponse entry at currentPosition, refreshes its program fields from
	 * the source program and puts a column entry at columnNumber. JSONArray.put at an index past
	 * the end pads the gap with null entries, so drawing row 3 before rows 0 to 2 leaves nulls at
	 * 0 to 2. CheckboxChecked is copied from the source column, so redrawing a row replaces any
	 * value that onCheckedChanged stored for it.
	 */
	private void createJsonResponse(JSONObject jobj, JSONObject jobjProgram,String columnName, int currentPosition,int columnNumber) 
	{
		Log.d("TAG","We Got "+currentPosition +"::"+columnNumber);
		JSONObject jObjProgram=new JSONObject();
		try 
		{
			// isNull is also true past the end of the array, so the first column drawn for a row
			// starts a new program object.
			if (jResponse.getJSONArray("GetIncentiveDealCompatibilityData").isNull(currentPosition))
			{
				jObjProgram=new JSONObject();
			}
			else
			{
				jObjProgram=(jResponse.getJSONArray("GetIncentiveDealCompatibilityData").getJSONObject(currentPosition));
			}
			
			jObjProgram.put("ProgramId", DeskingUtils.GetJSONValue(jobj, "ProgramId"));
			jObjProgram.put("ProgramName", DeskingUtils.GetJSONValue(jobj, "ProgramName"));
			jObjProgram.put("ProgramContent", "");
			jObjProgram.put("Amount", DeskingUtils.GetJSONValue(jobj, "Amount"));
			jObjProgram.put("FicoId", DeskingUtils.GetJSONValue(jobj, "FicoId"));
			jObjProgram.put("FIName", DeskingUtils.GetJSONValue(jobj, "FIName"));
			JSONArray ja=new JSONArray();
			if (!jObjProgram.isNull("GetIncentiveDealCompatibilityColumnsData"))
			{
				ja=jObjProgram.getJSONArray("GetIncentiveDealCompatibilityColumnsData");
			}
			
			
			
			JSONObject jCol=new JSONObject();
			jCol.put("CheckboxVisible", DeskingUtils.GetJSONValue(jobjProgram, "CheckboxVisible"));
			jCol.put("ColumnUniqueName", columnName);
			jCol.put("CheckboxChecked", DeskingUtils.GetJSONValue(jobjProgram, "CheckboxChecked"));
			jCol.put("NotApplicableVisible", DeskingUtils.GetJSONValue(jobjProgram, "NotApplicableVisible"));
			ja.put(columnNumber,jCol);
			jObjProgram.put("GetIncentiveDealCompatibilityColumnsData", ja);
			jResponse.getJSONArray("GetIncentiveDealCompatibilityData").put(currentPosition,jObjProgram);
			Log.d("ITHINK","We made array something like :"+ (jResponse instanceof JSONObject ? JSONObjectInstrumentation.toString(jResponse) : jResponse.toString()));
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
	{
		// The tags hold Integer values, which are read back through toString and parseInt.
		String mProgramPosition=buttonView.getTag(R.string.unique_name).toString();
		String mColumnPosition=buttonView.getTag(R.string.program_name).toString();
		String isEnabled=buttonView.getTag(R.string.applicable).toString();
		
		int currentPosition=Integer.parseInt(mProgramPosition);
		int columnPosition= Integer.parseInt(mColumnPosition);
		// Only acts when the applicable tag reads "True".
		if (isEnabled.equals("True"))
		{
			// Stored as the string "True" or "False", not as a JSON boolean.
			String mChecked="False";
			if (isChecked)
			{
				mChecked="True";
			}
			
			createJsonResponse(currentPosition, columnPosition, mChecked);
		}
	}
	/**
	 * Looks up the entry by row and column index and sets its CheckboxChecked; a missing entry
	 * raises JSONException, which is printed, and nothing changes.
	 */
	public void createJsonResponse(int currentPosition, int columnPosition,String mChecked) 
	{
		try 
		{
			
			jResponse.getJSONArray("GetIncentiveDealCompatibilityData").getJSONObject(currentPosition).getJSONArray("GetIncentiveDealCompatibilityColumnsData").getJSONObject(columnPosition).put("CheckboxChecked", mChecked);
			Log.d("TAG","We change value for :"+ currentPosition+"::coumn::"+columnPosition+"::"+mChecked);
			Log.d("TAG","json is :"+ (jResponse instanceof JSONObject ? JSONObjectInstrumentation.toString(jResponse) : jResponse.toString()));
		} catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}

	/**
	 * Filters jResponse in place: each program keeps only the columns whose NotApplicableVisible
	 * is not exactly "True", and the filtered array replaces the stored one, so column indexes
	 * after this call may no longer match the checkbox tags. A never-drawn row left as a null gap
	 * makes getJSONObject throw, and the method then returns null.
	 */
	public String returnCompatibleColumnData() {
		
		try
		{
			JSONArray tempArray=jResponse.getJSONArray("GetIncentiveDealCompatibilityData");
			JSONArray newArray=new JSONArray();
			
			for (int i = 0; i < tempArray.length(); i++)
			{
				JSONObject jProgram= tempArray.getJSONObject(i);
				Log.d("LOADS","we remove column and now object is like:"+(jProgram instanceof JSONObject ? JSONObjectInstrumentation.toString(jProgram) : jProgram.toString()));
				JSONArray jObjCols=jProgram.getJSONArray("GetIncentiveDealCompatibilityColumnsData");
				JSONArray jColNew=new JSONArray();
				for (int j = 0; j < jObjCols.length(); j++)
				{
					JSONObject jObjCol=jObjCols.getJSONObject(j);
					
					// columns marked not applicable are left out of the result
					String notApplicable=DeskingUtils.GetJSONValue(jObjCol, "NotApplicableVisible");
					if (!notApplicable.equals("True"))
					{
						jColNew.put(jObjCol);	
						Log.d("LOADS","Not applicable is false so we added and :"+(jColNew instanceof JSONArray ? JSONArrayInstrumentation.toString(jColNew) : jColNew.toString()));
					}
					
					
				}
				
				jProgram.put("GetIncentiveDealCompatibilityColumnsData", jColNew);
				newArray.put(jProgram);
			}
			
			jResponse.put("GetIncentiveDealCompatibilityData", newArray);
			Log.d("LOADS","so the final array is like:"+(jResponse instanceof JSONObject ? JSONObjectInstrumentation.toString(jResponse) : jResponse.toString()));
			
			JSONArray jaTemp=new JSONArray();
			
			try {
				// Wraps the whole response as the only element of an array, e.g.
				// [{"GetIncentiveDealCompatibilityData":[...]}].
				jaTemp.put(0, jResponse);
				
				return jaTemp instanceof JSONArray ? JSONArrayInstrumentation.toString(jaTemp) : jaTemp.toString();
			} catch (JSONException e) 
			{
				e.printStackTrace();
				return null;
			}
			
		}
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return null;
	}

}
