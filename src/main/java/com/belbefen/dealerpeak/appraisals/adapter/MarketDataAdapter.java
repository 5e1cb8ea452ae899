/*
 * Shows a list of market-data options, one row per JSON object, with a check box next to the field
 * named by the option type given to the constructor. Clicking a row's check box flips its state
 * and rewrites the matching static string on Global_Application (EngineData, TransmissionData,
 * TrimData, StyleData, DriveType or VehicleType). That string gathers one "value~flag" entry per
 * toggled option, joined by "|". Rows are always bound with the box checked, so once a row is
 * rebound only the shared strings keep its toggles. After each recorded toggle the supplied
 * NotifyMarketData callback, if present, is told to refresh.
 */
package com.belbefen.dealerpeak.appraisals.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.appraisals.AppraisalMarketData;
import com.belbefen.dealerpeak.util.DeskingUtils;

import globaldata.Global_Application;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * BaseAdapter over the JSONArray passed in; the row count and every lookup read that array
 * directly instead of a copy made here.
 */
public class MarketDataAdapter extends BaseAdapter{
	
	/**
	 * Application object cast from the context in the constructor; the cast throws
	 * ClassCastException if the application class is not Global_Application.
	 */
	Global_Application global_app;
	/**
	 * Source rows; each element is expected to be a JSONObject holding an "ID" key and the key
	 * that matches Optiontype.
	 */
	private JSONArray jsonArray;
	private Context ctx;
	/**
	 * Final, so it is fetched once from the context's LAYOUT_INFLATER_SERVICE and reused for every
	 * row inflated.
	 */
	private final LayoutInflater inflator; 
	Typeface face;
	/**
	 * Overwritten on every getView call, so it only refers to the row bound most recently; the
	 * click listener works from the clicked view and its tag instead of this field.
	 */
	ViewHolder holder;
	/**
	 * Caches a row's check box and label so a recycled row skips findViewById.
	 */
	public class ViewHolder{
		CheckedTextView ctvOption;
		TextView tvOption;
		LinearLayout llMain;
	}
	Boolean CheckedStatus = true;
	/**
	 * Callback invoked after each recorded toggle; may be null, in which case toggles are still
	 * recorded but nothing is notified.
	 */
	AppraisalMarketData.NotifyMarketData notifyGrid;
	/**
	 * Picks both the JSON key shown in each row and the Global_Application string that clicks
	 * update. It is compared case-insensitively against "Engine", "Transmission", "Trim", "Style",
	 * "DriveType" and "VehicleType", while the JSON lookups use those exact spellings. Any other
	 * value leaves row text unset, and clicks then flip the box and notify without recording
	 * anything.
	 */
	String Optiontype = "";
	/**
	 * jsonArray must be non-null, since the log call below and getCount dereference it straight
	 * away.
	 */
	public MarketDataAdapter(Context context, JSONArray jsonArray, String Optiontype,
			AppraisalMarketData.NotifyMarketData notifyGrid) {
		this.jsonArray = jsonArray;
		this.ctx = context;
		this.Optiontype = Optiontype;
		inflator = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		global_app = (Global_Application) context.getApplicationContext();
		this.notifyGrid = notifyGrid;
		Log.i("MarketDataAdapter", jsonArray.length()+"  jsonArrayLendght");
	}
	/**
	 * Row count equals the array length, so an empty array yields an empty list.
	 */
	@Override
	public int getCount() {
		return jsonArray.length();
	}
	/**
	 * Returns the object at position, or null when the element is missing or is not a JSONObject,
	 * because the JSONException is printed and swallowed; callers must cope with null.
	 */
	@Override
	public JSONObject getItem(int position) {
		Log.i("Position====", ""+position);
		try {
			return jsonArray.getJSONObject(position);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Every row reports id 0, so ids cannot tell rows apart.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}
	/**
	 * Binds one row: reuses or inflates the view, fills in the label for the row's position,
	 * resets the check box to checked and attaches a new click listener. Any exception during
	 * binding is printed and the view is returned as far as it got, so a recycled row can keep the
	 * previous row's text.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder is created each call, but on the recycled path it is at once replaced by
		// the one stored in the view's tag.
		holder = new ViewHolder();
		try {
			if(convertView == null){
				// Inflated without a parent, so the root's layout parameters from the XML are not
				// applied and the list's defaults are used instead.
				convertView = inflator.inflate(R.layout.marketdata_row_layout, null);
				holder.ctvOption = (CheckedTextView) convertView.findViewById(R.id.ivOption_marketdata);
				holder.tvOption = (TextView) convertView.findViewById(R.id.tvOption_marketdata);
				// The holder is stored under the resource-id key R.string.addat rather than the
				// plain tag; the recycled branch must read with the same key or it gets null.
				convertView.setTag(R.string.addat, holder);
			}else{
				// Assumes every convertView handed back came from this adapter and carries the
				// holder under that key; a null result fails at the first holder use and falls
				// into the catch below.
				holder = (ViewHolder)convertView.getTag(R.string.addat);
			}
			// Read straight from the array rather than through getItem; a bad index throws here
			// and skips the rest of binding.
			JSONObject obj = jsonArray.getJSONObject(position);
			// The position is stored on the check box so the click listener can find which row was
			// clicked; each bind overwrites it when the view is recycled for another position.
			holder.ctvOption.setTag(position);
			// Each bind resets the box to checked regardless of earlier clicks, so a row scrolled
			// away and back shows checked again while the global string still holds its last
			// toggle.
			holder.ctvOption.setChecked(true);
			// The typeface is created from the asset named by
			// Global_Application.ApplicationFontTypeName on every bind, not cached.
			Typeface typeface = Typeface.createFromAsset(convertView.getContext().getAssets(), Global_Application.ApplicationFontTypeName);
			holder.tvOption.setTypeface(typeface);
			
			// At most one of these six tests can match, since the names differ; getString throws
			// JSONException if the object lacks that key, and the outer catch absorbs it.
			if(Optiontype.equalsIgnoreCase("Engine")){
				holder.tvOption.setText(obj.getString("Engine"));
			}
			if(Optiontype.equalsIgnoreCase("Transmission")){
				holder.tvOption.setText(obj.getString("Transmission"));
			}
			if(Optiontype.equalsIgnoreCase("Trim")){
				holder.tvOption.setText(obj.getString("Trim"));
			}
			if(Optiontype.equalsIgnoreCase("Style")){
				holder.tvOption.setText(obj.getString("Style"));
			}
			if(Optiontype.equalsIgnoreCase("DriveType")){
				holder.tvOption.setText(obj.getString("DriveType"));
			}
			if(Optiontype.equalsIgnoreCase("VehicleType")){
				holder.tvOption.setText(obj.getString("VehicleType"));
			}
			
			// Selections are kept as "value~True|value~False" strings; toggling swaps the flag for the clicked value.
			holder.ctvOption.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v){
					// Only NumberFormatException is caught at this level; JSONException from the
					// string updates is handled by the inner try.
					try{
						CheckedTextView ctvOption = (CheckedTextView) v;
						// Recovers the row index stored during binding, which names the position
						// this view currently shows.
						int pos = (Integer) ctvOption.getTag();
						// May return null if the index no longer resolves to an object in the
						// array.
						JSONObject objDetailGallery = getItem(pos);
						// Rows without a non-empty "ID" value ignore the click entirely: the box
						// does not flip and no string changes.
						if(!TextUtils.isEmpty(DeskingUtils.GetJSONValue(objDetailGallery, "ID"))){
							try {
								// The branch is chosen by the box's state before the click: a
								// checked box is unchecked and its value recorded with "~True", an
								// unchecked box is checked and recorded with "~False".
								if(ctvOption.isChecked())
								{
									ctvOption.setChecked(false);
									// Each block below follows the same steps for its own global
									// string: start the string if empty, strip any opposite-flag
									// entry for this value, then append the new entry after a "|"
									// or alone if the string emptied.
									if(Optiontype.equalsIgnoreCase("Engine")){
										// On an empty or null string the entry simply becomes the
										// whole string, for example "V6~True".
										if(TextUtils.isEmpty(Global_Application.EngineData)){
											Global_Application.EngineData = objDetailGallery.getString("Engine")+"~"+"True";
										}else{
											// These three removals cover the entry's position: the
											// first drops a non-leading "|value~False", the second
											// a leading "value~False|", the third a lone
											// "value~False". For "V8~False|V6~False", unchecking
											// V6 matches the first and leaves "V8~False";
											// unchecking V8 instead skips the first, matches the
											// second and leaves "V6~False".
											if(Global_Application.EngineData.contains(("|"+objDetailGallery.getString("Engine"))+"~"+"False")){
												Global_Application.EngineData = Global_Application.EngineData.replace(("|"+objDetailGallery.getString("Engine"))+"~"+"False", "");
											}
											if(Global_Application.EngineData.contains((objDetailGallery.getString("Engine"))+"~"+"False|")){
												Global_Application.EngineData = Global_Application.EngineData.replace((objDetailGallery.getString("Engine"))+"~"+"False|", "");
											}
											// Handles the case where the entry was the only one,
											// such as "V6~False", leaving an empty string so the
											// step below starts afresh rather than adding a
											// leading "|".
											if(Global_Application.EngineData.contains((objDetailGallery.getString("Engine"))+"~"+"False")){
												Global_Application.EngineData = Global_Application.EngineData.replace((objDetailGallery.getString("Engine"))+"~"+"False", "");
											}
											// Continuing the examples, "V8~False" becomes
											// "V8~False|V6~True", while an emptied string becomes
											// "V6~True". An existing "value~True" is not removed
											// first, so the same entry can be appended twice.
											if(!TextUtils.isEmpty(Global_Application.EngineData)){
												Global_Application.EngineData += "|"+objDetailGallery.getString("Engine")+"~"+"True";
											}else{
												Global_Application.EngineData = objDetailGallery.getString("Engine")+"~"+"True";
											}
										}
									}
									// Same steps as the engine block, applied to TransmissionData
									// with the row's "Transmission" value.
									if(Optiontype.equalsIgnoreCase("Transmission")){
										if(TextUtils.isEmpty(Global_Application.TransmissionData)){
											Global_Application.TransmissionData = objDetailGallery.getString("Transmission")+"~"+"True";
										}else{
											if(Global_Application.TransmissionData.contains(("|"+objDetailGallery.getString("Transmission"))+"~"+"False")){
												Global_Application.TransmissionData = Global_Application.TransmissionData.replace(("|"+objDetailGallery.getString("Transmission"))+"~"+"False", "");
											}
											if(Global_Application.TransmissionData.contains((objDetailGallery.getString("Transmission"))+"~"+"False|")){
												Global_Application.TransmissionData = Global_Application.TransmissionData.replace((objDetailGallery.getString("Transmission"))+"~"+"False|", "");
											}
											if(Global_Application.TransmissionData.contains((objDetailGallery.getString("Transmission"))+"~"+"False")){
												Global_Application.TransmissionData = Global_Application.TransmissionData.replace((objDetailGallery.getString("Transmission"))+"~"+"False", "");
											}
											if(!TextUtils.isEmpty(Global_Application.TransmissionData)){
												Global_Application.TransmissionData += "|"+objDetailGallery.getString("Transmission")+"~"+"True";
											}else{
												Global_Application.TransmissionData = objDetailGallery.getString("Transmission")+"~"+"True";
											}
										}
									}
									// Same steps for TrimData and the row's "Trim" value.
									if(Optiontype.equalsIgnoreCase("Trim")){
										if(TextUtils.isEmpty(Global_Application.TrimData)){
											Global_Application.TrimData = objDetailGallery.getString("Trim")+"~"+"True";
										}else{
											if(Global_Application.TrimData.contains(("|"+objDetailGallery.getString("Trim"))+"~"+"False")){
												Global_Application.TrimData = Global_Application.TrimData.replace(("|"+objDetailGallery.getString("Trim"))+"~"+"False", "");
											}
											if(Global_Application.TrimData.contains((objDetailGallery.getString("Trim"))+"~"+"False|")){
												Global_Application.TrimData = Global_Application.TrimData.replace((objDetailGallery.getString("Trim"))+"~"+"False|", "");
											}
											if(Global_Application.TrimData.contains((objDetailGallery.getString("Trim"))+"~"+"False")){
												Global_Application.TrimData = Global_Application.TrimData.replace((objDetailGallery.getString("Trim"))+"~"+"False", "");
											}
											if(!TextUtils.isEmpty(Global_Application.TrimData)){
												Global_Application.TrimData += "|"+objDetailGallery.getString("Trim")+"~"+"True";
											}else{
												Global_Application.TrimData = objDetailGallery.getString("Trim")+"~"+"True";
											}
										}
									}
									// Same steps for StyleData and the row's "Style" value.
									if(Optiontype.equalsIgnoreCase("Style")){
										if(TextUtils.isEmpty(Global_Application.StyleData)){
											Global_Application.StyleData = objDetailGallery.getString("Style")+"~"+"True";
										}else{
											if(Global_Application.StyleData.contains(("|"+objDetailGallery.getString("Style"))+"~"+"False")){
												Global_Application.StyleData = Global_Application.StyleData.replace(("|"+objDetailGallery.getString("Style"))+"~"+"False", "");
											}
											if(Global_Application.StyleData.contains((objDetailGallery.getString("Style"))+"~"+"False|")){
												Global_Application.StyleData = Global_Application.StyleData.replace((objDetailGallery.getString("Style"))+"~"+"False|", "");
											}
											if(Global_Application.StyleData.contains((objDetailGallery.getString("Style"))+"~"+"False")){
												Global_Application.StyleData = Global_Application.StyleData.replace((objDetailGallery.getString("Style"))+"~"+"False", "");
											}
											if(!TextUtils.isEmpty(Global_Application.StyleData)){
												Global_Application.StyleData += "|"+objDetailGallery.getString("Style")+"~"+"True";
											}else{
												Global_Application.StyleData = objDetailGallery.getString("Style")+"~"+"True";
											}
										}
									}
									// Same steps for Global_Application.DriveType with the row's
									// "DriveType" value; this string holds the joined entries, not
									// a single drive type.
									if(Optiontype.equalsIgnoreCase("DriveType")){
										if(TextUtils.isEmpty(Global_Application.DriveType)){
											Global_Application.DriveType = objDetailGallery.getString("DriveType")+"~"+"True";
										}else{
											if(Global_Application.DriveType.contains(("|"+objDetailGallery.getString("DriveType"))+"~"+"False")){
												Global_Application.DriveType = Global_Application.DriveType.replace(("|"+objDetailGallery.getString("DriveType"))+"~"+"False", "");
											}
											if(Global_Application.DriveType.contains((objDetailGallery.getString("DriveType"))+"~"+"False|")){
												Global_Application.DriveType = Global_Application.DriveType.replace((objDetailGallery.getString("DriveType"))+"~"+"False|", "");
											}
											if(Global_Application.DriveType.contains((objDetailGallery.getString("DriveType"))+"~"+"False")){
												Global_Application.DriveType = Global_Application.DriveType.replace((objDetailGallery.getString("DriveType"))+"~"+"False", "");
											}
											if(!TextUtils.isEmpty(Global_Application.DriveType)){
												Global_Application.DriveType += "|"+objDetailGallery.getString("DriveType")+"~"+"True";
											}else{
												Global_Application.DriveType = objDetailGallery.getString("DriveType")+"~"+"True";
											}
										}
									}
									// Same steps for Global_Application.VehicleType with the row's
									// "VehicleType" value.
									if(Optiontype.equalsIgnoreCase("VehicleType")){
										if(TextUtils.isEmpty(Global_Application.VehicleType)){
											Global_Application.VehicleType = objDetailGallery.getString("VehicleType")+"~"+"True";
										}else{
											if(Global_Application.VehicleType.contains(("|"+objDetailGallery.getString("VehicleType"))+"~"+"False")){
												Global_Application.VehicleType = Global_Application.VehicleType.replace(("|"+objDetailGallery.getString("VehicleType"))+"~"+"False", "");
											}
											if(Global_Application.VehicleType.contains((objDetailGallery.getString("VehicleType"))+"~"+"False|")){
												Global_Application.VehicleType = Global_Application.VehicleType.replace((objDetailGallery.getString("VehicleType"))+"~"+"False|", "");
											}
											if(Global_Application.VehicleType.contains((objDetailGallery.getString("VehicleType"))+"~"+"False")){
												Global_Application.VehicleType = Global_Application.VehicleType.replace((objDetailGallery.getString("VehicleType"))+"~"+"False", "");
											}
											if(!TextUtils.isEmpty(Global_Application.VehicleType)){
												Global_Application.VehicleType += "|"+objDetailGallery.getString("VehicleType")+"~"+"True";
											}else{
												Global_Application.VehicleType = objDetailGallery.getString("VehicleType")+"~"+"True";
											}
										}
									}
								}else{
									// Mirror of the branch above: the box is checked again and the
									// value's "~True" entry is swapped for "~False".
									ctvOption.setChecked(true);
									// Removal order matches the other branch with the flags
									// reversed. For "V8~True|V6~True", checking V6 strips
									// "|V6~True" and yields "V8~True|V6~False"; for a lone
									// "V6~True" the third removal empties the string and it
									// becomes "V6~False".
									if(Optiontype.equalsIgnoreCase("Engine")){
										if(TextUtils.isEmpty(Global_Application.EngineData)){
											Global_Application.EngineData = objDetailGallery.getString("Engine")+"~"+"False";
										}else{
											if(Global_Application.EngineData.contains(("|"+objDetailGallery.getString("Engine"))+"~"+"True")){
												Global_Application.EngineData = Global_Application.EngineData.replace(("|"+objDetailGallery.getString("Engine"))+"~"+"True", "");
											}
											if(Global_Application.EngineData.contains((objDetailGallery.getString("Engine"))+"~"+"True|")){
												Global_Application.EngineData = Global_Application.EngineData.replace((objDetailGallery.getString("Engine"))+"~"+"True|", "");
											}
											if(Global_Application.EngineData.contains((objDetailGallery.getString("Engine"))+"~"+"True")){
												Global_Application.EngineData = Global_Application.EngineData.replace((objDetailGallery.getString("Engine"))+"~"+"True", "");
											}
											if(!TextUtils.isEmpty(Global_Application.EngineData)){
												Global_Application.EngineData += "|"+objDetailGallery.getString("Engine")+"~"+"False";
											}else{
												Global_Application.EngineData = objDetailGallery.getString("Engine")+"~"+"False";
											}
										}
									}
									
									// Same swap toward "~False" for TransmissionData.
									if(Optiontype.equalsIgnoreCase("Transmission")){
										if(TextUtils.isEmpty(Global_Application.TransmissionData)){
											Global_Application.TransmissionData = objDetailGallery.getString("Transmission")+"~"+"False";
										}else{
											if(Global_Application.TransmissionData.contains(("|"+objDetailGallery.getString("Transmission"))+"~"+"True")){
												Global_Application.TransmissionData = Global_Application.TransmissionData.replace(("|"+objDetailGallery.getString("Transmission"))+"~"+"True", "");
											}
											if(Global_Application.TransmissionData.contains((objDetailGallery.getString("Transmission"))+"~"+"True|")){
												Global_Application.TransmissionData = Global_Application.TransmissionData.replace((objDetailGallery.getString("Transmission"))+"~"+"True|", "");
											}
											if(Global_Application.TransmissionData.contains((objDetailGallery.getString("Transmission"))+"~"+"True")){
												Global_Application.TransmissionData = Global_Application.TransmissionData.replace((objDetailGallery.getString("Transmission"))+"~"+"True", "");
											}
											if(!TextUtils.isEmpty(Global_Application.TransmissionData)){
												Global_Application.TransmissionData += "|"+objDetailGallery.getString("Transmission")+"~"+"False";
											}else{
												Global_Application.TransmissionData = objDetailGallery.getString("Transmission")+"~"+"False";
											}
										}
									}
									
									// Same swap toward "~False" for TrimData.
									if(Optiontype.equalsIgnoreCase("Trim")){
										if(TextUtils.isEmpty(Global_Application.TrimData)){
											Global_Application.TrimData = objDetailGallery.getString("Trim")+"~"+"False";
										}else{
											if(Global_Application.TrimData.contains(("|"+objDetailGallery.getString("Trim"))+"~"+"True")){
												Global_Application.TrimData = Global_Application.TrimData.replace(("|"+objDetailGallery.getString("Trim"))+"~"+"True", "");
											}
											if(Global_Application.TrimData.contains((objDetailGallery.getString("Trim"))+"~"+"True|")){
												Global_Application.TrimData = Global_Application.TrimData.replace((objDetailGallery.getString("Trim"))+"~"+"True|", "");
											}
											if(Global_Application.TrimData.contains((objDetailGallery.getString("Trim"))+"~"+"True")){
												Global_Application.TrimData = Global_Application.TrimData.replace((objDetailGallery.getString("Trim"))+"~"+"True", "");
											}
											if(!TextUtils.isEmpty(Global_Application.TrimData)){
												Global_Application.TrimData += "|"+objDetailGallery.getString("Trim")+"~"+"False";
											}else{
												Global_Application.TrimData = objDetailGallery.getString("Trim")+"~"+"False";
											}
										}
									}
									
									// Same swap toward "~False" for StyleData.
									if(Optiontype.equalsIgnoreCase("Style")){
										if(TextUtils.isEmpty(Global_Application.StyleData)){
											Global_Application.StyleData = objDetailGallery.getString("Style")+"~"+"False";
										}else{
											if(Global_Application.StyleData.contains(("|"+objDetailGallery.getString("Style"))+"~"+"True")){
												Global_Application.StyleData = Global_Application.StyleData.replace(("|"+objDetailGallery.getString("Style"))+"~"+"True", "");
											}
											if(Global_Application.StyleData.contains((objDetailGallery.getString("Style"))+"~"+"True|")){
												Global_Application.StyleData = Global_Application.StyleData.replace((objDetailGallery.getString("Style"))+"~"+"True|", "");
											}
											if(Global_Application.StyleData.contains((objDetailGallery.getString("Style"))+"~"+"True")){
												Global_Application.StyleData = Global_Application.StyleData.replace((objDetailGallery.getString("Style"))+"~"+"True", "");
											}
											if(!TextUtils.isEmpty(Global_Application.StyleData)){
												Global_Application.StyleData += "|"+objDetailGallery.getString("Style")+"~"+"False";
											}else{
												Global_Application.StyleData = objDetailGallery.getString("Style")+"~"+"False";
											}
										}
									}
									
									// Same swap toward "~False" for Global_Application.DriveType.
									if(Optiontype.equalsIgnoreCase("DriveType")){
										if(TextUtils.isEmpty(Global_Application.DriveType)){
											Global_Application.DriveType = objDetailGallery.getString("DriveType")+"~"+"False";
										}else{
											if(Global_Application.DriveType.contains(("|"+objDetailGallery.getString("DriveType"))+"~"+"True")){
												Global_Application.DriveType = Global_Application.DriveType.replace(("|"+objDetailGallery.getString("DriveType"))+"~"+"True", "");
											}
											if(Global_Application.DriveType.contains((objDetailGallery.getString("DriveType"))+"~"+"True|")){
												Global_Application.DriveType = Global_Application.DriveType.replace((objDetailGallery.getString("DriveType"))+"~"+"True|", "");
											}
											if(Global_Application.DriveType.contains((objDetailGallery.getString("DriveType"))+"~"+"True")){
												Global_Application.DriveType = Global_Application.DriveType.replace((objDetailGallery.getString("DriveType"))+"~"+"True", "");
											}
											if(!TextUtils.isEmpty(Global_Application.DriveType)){
												Global_Application.DriveType += "|"+objDetailGallery.getString("DriveType")+"~"+"False";
											}else{
												Global_Application.DriveType = objDetailGallery.getString("DriveType")+"~"+"False";
											}
										}
									}
									
									// Same swap toward "~False" for
									// Global_Application.VehicleType.
									if(Optiontype.equalsIgnoreCase("VehicleType")){
										if(TextUtils.isEmpty(Global_Application.VehicleType)){
											Global_Application.VehicleType = objDetailGallery.getString("VehicleType")+"~"+"False";
										}else{
											if(Global_Application.VehicleType.contains(("|"+objDetailGallery.getString("VehicleType"))+"~"+"True")){
												Global_Application.VehicleType = Global_Application.VehicleType.replace(("|"+objDetailGallery.getString("VehicleType"))+"~"+"True", "");
											}
											if(Global_Application.VehicleType.contains((objDetailGallery.getString("VehicleType"))+"~"+"True|")){
												Global_Application.VehicleType = Global_Application.VehicleType.replace((objDetailGallery.getString("VehicleType"))+"~"+"True|", "");
											}
											if(Global_Application.VehicleType.contains((objDetailGallery.getString("VehicleType"))+"~"+"True")){
												Global_Application.VehicleType = Global_Application.VehicleType.replace((objDetailGallery.getString("VehicleType"))+"~"+"True", "");
											}
											if(!TextUtils.isEmpty(Global_Application.VehicleType)){
												Global_Application.VehicleType += "|"+objDetailGallery.getString("VehicleType")+"~"+"False";
											}else{
												Global_Application.VehicleType = objDetailGallery.getString("VehicleType")+"~"+"False";
											}
										}
									}
								}
								
								// Runs after either branch and for any Optiontype, but only for
								// rows with an ID and only if no JSONException cut the update
								// short.
								if(notifyGrid!=null){
									notifyGrid.notifyGrid();
								}
							} catch (JSONException e) {
								// A missing key throws at the first getString, before any replace,
								// so the box has already flipped but the string is left as it was
								// and the callback is skipped.
								e.printStackTrace();
							}
						}
					}catch (NumberFormatException nfe) {
						// Catches only NumberFormatException; other runtime exceptions in the
						// click, such as a ClassCastException from the tag, propagate out of
						// onClick.
						nfe.printStackTrace();
					}
				}
			});
		
		} catch (Exception e) {
			// Any failure during binding, including a JSONException or a missing holder, is
			// printed and binding stops at that point.
			e.printStackTrace();
		}
		// Returns the inflated or recycled view even after a failure; it is null only if inflation
		// itself threw on a first bind.
		return convertView;
	}
}
