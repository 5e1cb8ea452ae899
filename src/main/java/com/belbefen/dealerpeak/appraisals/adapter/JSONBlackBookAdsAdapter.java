/*
 * Shows a list of adjustment entries from a JSON array, one row per element, with each row giving
 * a description, a "$"-prefixed adjustment amount, a code and a check box. The box is ticked when
 * the row's code is in the selected-codes list. Tapping a row moves its code between the selected
 * and unselected lists. The tap also stores the row's description, amount, code and the full
 * selected list on the application object. Callers read the two lists back through returnSelected,
 * and the four-argument constructor lets them share their own lists.
 */
package com.belbefen.dealerpeak.appraisals.adapter;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.util.DeskingUtils;

import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONBlackBookAdsAdapter extends BaseAdapter {

	ImageView imgNext;
	ImageView next ;
	private final Context ctx ;
	Display displaymertic ;
	private final LayoutInflater inflator ;
	int textsize = 0 , top_padding = 0 , textsize1 = 0 ;
	private JSONArray jsonArray ;
	boolean checkedAd;
	String Description, AdjustmentAmount, Code;
	CheckedTextView cbAdds;

	/**
	 * Pixel sizes set in getView as percentages of the screen height or width, whenever a new row
	 * is inflated.
	 */
	int w200 , w220 , w240  , h240 , h220  , h10 , h60 , w60 , h30  , w40 , h40 ,w30 , h5 , w5 ;
	int height , width ;
	String codevalue;

	/**
	 * Codes currently ticked; with the two-argument constructor both lists start empty.
	 */
	ArrayList<String> mSelectedCodes = new ArrayList<String>();
	ArrayList<String> mUnselectedCodes = new ArrayList<String>();

	public JSONBlackBookAdsAdapter(Context ctx,JSONArray jsonArray)
	{
		this.jsonArray = jsonArray ;
		this.ctx = ctx ;
		inflator = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Log.i("JSONBlackBookAdsAdapter", jsonArray.length()+"  jsonArrayLendght");
	}


	/**
	 * The given lists are kept as references, so row taps change the caller's lists directly.
	 */
	public JSONBlackBookAdsAdapter(Context ctx,JSONArray jsonArray, ArrayList<String> selectedAdds, ArrayList<String> unSelectedAdds)
	{
		this.jsonArray = jsonArray ;
		this.ctx = ctx ;
		inflator = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mSelectedCodes = selectedAdds;
		mUnselectedCodes = unSelectedAdds;
	}

	@Override
	public int getCount() {
		return jsonArray.length() ;
	}

	@Override
	public JSONObject getItem(int position) {

		Log.i("Position====", position+"");
		try {
			// getJSONObject throws when the element is missing or not an object; the exception is
			// logged and null returned.
			return jsonArray.getJSONObject(position);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public boolean isEmpty() {
		return jsonArray.length() == 0;
	}

	@Override
	public View getView(final int position, View Cview, ViewGroup parent) {
		JSONObject c;
		Log.i("Position==== getView ", position+"");

		View v = Cview;
		try {

			try {

				// Sizes are measured only when a row is inflated; recycled rows reuse the values
				// already held in the fields. Example: width 320 gives w240 = 320 * 81.25 / 100 =
				// 260, and height 480 gives h10 = (int) 10.0032 = 10.
				if (Cview == null) {

					v = inflator.inflate(R.layout.blackbookadd_row_layout, null);

					// ctx must be an Activity here; any other context throws, and the outer catch
					// below handles it.
					displaymertic = ((Activity) ctx).getWindowManager()
							.getDefaultDisplay();


					height = displaymertic.getHeight();
					width = displaymertic.getWidth();

					h10 = (int) ((height * 2.084) / 100);
					w240 = (int) ((width * 81.25) / 100);
					w220 = (int) ((width * 74.48) / 100);
					w60 = (int) ((width * 18.75) / 100);
					w30 = (int) ((width * 9.38) / 100);
					h40 = (int) ((height * 10.42) / 100);
					w40 = (int) ((width * 15.63) / 100);

					h240 = (int) ((height * 81.25) / 100);
					h220 = (int) ((height * 74.48) / 100);
					h60 = (int) ((height * 18.75) / 100);

					h30 = (int) ((height * 9.38) / 100);

					w200 = (int) ((width * 68.75) / 100);

				}


			} catch (Exception e) {
				e.printStackTrace();
				// Row could not be created or measured: hand back what we have without binding
				return v;
			}

			try {
				Log.i("getView", "  getView" + position);
				c = jsonArray.getJSONObject(position);
				Log.i("c ", c + "");



				// Text sizes are picked by exact screen width, so a width of 540 gets 17 and 12,
				// while 600 falls to the last branch and gets 13 and 8.
				if (width == 320) {
					textsize = 15;
					textsize1 = 10;
					top_padding = h10;

				} else if (width == 480 || width == 540) {

					textsize = 17;
					textsize1 = 12;
					top_padding = h5;

				} else if (width == 720) {
					textsize = 19;
					textsize1 = 14;
					top_padding = h5;

				} else {

					textsize = 13;
					textsize1 = 8;
					top_padding = h5;

				}

				TextView tvDescription = (TextView) v.findViewById(R.id.tvDesc);
				TextView tvAmount = (TextView) v.findViewById(R.id.tvAdjAmt);
				TextView tvcode = (TextView) v.findViewById(R.id.tvCode_bb);


				Log.v("BlackBookAdd Code :", c.getString("Code"));

				Description = c.getString("AddDescription");
				// The amount lookup is given "0" as its fallback, and the result is always
				// prefixed with "$".
				AdjustmentAmount = "$" + DeskingUtils.GetBracketJson(c,"AdjustmentAmount","0",true);


				cbAdds = (CheckedTextView) v.findViewById(R.id.imgicon_row_layout);


				// The box takes no clicks itself, so taps reach the row's listener, which sets its
				// state.
				cbAdds.setClickable(false);
				if (Global_Application.isTablet) {
					cbAdds.setPadding(5, 5, 5, 5);
				} else {
					cbAdds.setPadding(2, 2, 2, 2);
				}
				// The check state is set again on every bind because a recycled row still carries
				// the previous row's state.
				if (mSelectedCodes.contains(c.getString("Code"))) {
					cbAdds.setChecked(true);
				} else {
					cbAdds.setChecked(false);
				}

				String visibilty = DeskingUtils.GetJSONValue(c,"Visible","True");

				// Only "True", in any case, shows the box; INVISIBLE keeps its space so rows
				// stay aligned.
				if(visibilty.equalsIgnoreCase("True")){
					cbAdds.setVisibility(View.VISIBLE);
				}
				else {
					cbAdds.setVisibility(View.INVISIBLE);

				}

				final Activity activity = (Activity) ctx;
				Global_Application aGlobal_Application = (Global_Application) activity
						.getApplication();

				tvDescription.setText(Description);
				tvAmount.setText(AdjustmentAmount);
				tvcode.setText(DeskingUtils.GetJSONValue(c,"Code"));

				final LinearLayout linearlayout = (LinearLayout) v.findViewById(R.id.linear_Layout_row_layout_blackbookAd);

				linearlayout.setTag(Description + "," + AdjustmentAmount);
				// This tag replaces the string set just above, so the row's tag holds its
				// JSONObject, which onClick casts back.
				linearlayout.setTag(c);

				linearlayout.setBackgroundColor(Color.rgb(255, 255, 255));

				{

					linearlayout.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							Global_Application aGlobal_Application = (Global_Application) ctx.getApplicationContext();
							LinearLayout labelll = (LinearLayout) v;
							CheckedTextView ck = (CheckedTextView) labelll.findViewById(R.id.imgicon_row_layout);

							try {


								// The row's data comes from the tag set at the most recent bind,
								// so it matches what the row shows now.
								JSONObject c = (JSONObject) labelll.getTag();

								aGlobal_Application.setBBDescription(c.getString("AddDescription"));
								aGlobal_Application.setBBAdjustmentAmount(c.optString("AdjustmentAmount", "0"));
								aGlobal_Application.setBBCode(c.getString("Code"));



								// Toggle step: with selected [A], tapping A gives selected [] and
								// unselected [A]. remove drops only the first matching entry.
								if (mSelectedCodes.contains(c.getString("Code"))) {
									ck.setChecked(false);
									mSelectedCodes.remove(c.getString("Code"));
									mUnselectedCodes.add(c.getString("Code"));
								} else {
									ck.setChecked(true);
									mSelectedCodes.add(c.getString("Code"));
									mUnselectedCodes.remove(c.getString("Code"));
								}

								codevalue = mSelectedCodes.toString();
								Log.e("selected", codevalue);
								Log.e("Unselected", mUnselectedCodes.toString() + "");

								// The whole selected list is handed to the application after every
								// tap.
								aGlobal_Application.setBlackBookCodes(mSelectedCodes);
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					});

				}

			}catch(JSONException e){
		// A JSON error is logged, and the row is returned with whatever was bound before the
		// error.
		e.printStackTrace();
	}

}catch (Exception e) {

	e.printStackTrace();
}


		return v;
	}

	/**
	 * true returns the selected list and false the unselected list; both are the same objects the
	 * row taps change.
	 */
	public ArrayList<String> returnSelected(boolean needSelected) {

		if(needSelected)
			return mSelectedCodes;
		else
			return mUnselectedCodes;
	}

}
