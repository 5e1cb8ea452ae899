/*
 * Lists interior colour choices from a JSONArray in the same row layout as the exterior list,
 * showing the maker's colour name and an RGB swatch per row. getView resets the radio, the name
 * and the swatch, then fills them in two separate try blocks. The first block sets the name and
 * drops any error silently; the second paints the swatch. Because the blocks are separate, a
 * missing IntMfrColorName does not stop the swatch, and a bad IntPriRGB does not clear the name.
 * Both blocks read IntColorName for logging, so if that key is absent, neither the name nor the
 * swatch is set.
 */
package com.belbefen.dealerpeak.inventory.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.inventory.Inventory_Detail;

import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;

public class EditInterior_inventoryDetailsAdapt extends BaseAdapter
{

	private JSONArray jsonArray;
    private Context ctx;
    private LayoutInflater inflator;
    int check;
	Display displaymertic;
	
	CheckedTextView Radio;
	ImageView ColorCode;
	TextView ColorNm;
	
	public EditInterior_inventoryDetailsAdapt(Context cc,JSONArray array)
    {
        jsonArray           =   array;
        ctx             =   cc;
        inflator        =   (LayoutInflater) cc.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
 
    }
	@Override
	public int getCount() 
	{
		return jsonArray.length();
	}

	@Override
	public Object getItem(int position) 
	{
		try {
			// An index outside the array returns null instead of throwing.
			return jsonArray.getJSONObject(position);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		
	}

	
	@Override
	public long getItemId(int position)
	{
		// Ids are positions, so they shift when the array changes.
		return position;
	}

	
	public View getView(final int position, View convertView, final ViewGroup parent)
	{
		if(convertView == null)
	    {
	        convertView = inflator.inflate(R.layout.edit_exterior_interior_single_element, null);
	        displaymertic = ((Activity) ctx).getWindowManager().getDefaultDisplay();
	    }
		
		Radio   =   (CheckedTextView) convertView.findViewById(R.id.imgRadioExtInt);
		// Reset on every bind so a recycled row carries no earlier check state; the radio itself
		// takes no clicks.
		Radio.setTag("uncheck");
		Radio.setClickable(false);
		   		   
		ColorCode   =   (ImageView) convertView.findViewById(R.id.imgColorExtInt);
		ColorNm=(TextView)convertView.findViewById(R.id.tvColorNMExtInt);
		// Cleared before the lookups so a recycled row shows nothing stale if they fail.
		ColorNm.setText("");
		ColorCode.setBackgroundColor(Color.TRANSPARENT);
		
		try
		{

			Log.e("main array value",""+Inventory_Detail.IntColorName);

			// Throws when IntColorName is absent, which skips the name; the same read in the next
			// block then skips the swatch too.
			Log.e("sent array value",""+jsonArray.getJSONObject(position).getString("IntColorName"));

			ColorNm.setText(jsonArray.getJSONObject(position).getString("IntMfrColorName"));

		} catch (Exception e) {
		}
        try
        {
        	Log.e("main array value",""+Inventory_Detail.IntColorName);
        	
        	Log.e("sent array value",""+jsonArray.getJSONObject(position).getString("IntColorName"));
        	
        	// colour comes as "(r,g,b)"
        	String old=jsonArray.getJSONObject(position).getString("IntPriRGB");
        	// Example: "(200,180,150)" becomes "200,180,150" and paints Color.rgb(200, 180, 150).
        	// Any fourth token is ignored.
        	String mOldval=old.replace("(", "");
        	mOldval=mOldval.replace(")","");

        	Log.e("NEw Value::","::"+mOldval);
        	// Fewer than three tokens, or a token that is not a bare integer, throws. The catch
        	// then leaves the swatch cleared.
        	StringTokenizer tokens = new StringTokenizer(mOldval,",");
        	String mfirst=tokens.nextToken();
        	String msecond=tokens.nextToken();
        	String mthird=tokens.nextToken();
        	Log.e("NEw split Value::","::"+mfirst+":"+msecond+":"+mthird);
        	int red=Integer.parseInt(mfirst);
        	int green=Integer.parseInt(msecond);
        	int blue=Integer.parseInt(mthird);
        	ColorCode.setBackgroundColor(Color.rgb(red, green,blue));
      	
        } 
        catch (Exception e) 
        {
        	e.printStackTrace();
        }
                
            
		return convertView;
    }
}
