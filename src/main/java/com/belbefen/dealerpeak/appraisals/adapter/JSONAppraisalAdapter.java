/*
 * Binds a JSON array of appraisal records to the rows of an Android list. Each row is built from a
 * recycled or newly inflated layout whose child views are cached in a ViewHolder. getView reads
 * the vehicle fields of the record at the row's position and sets the vAuto button from the VIN, a
 * global setting and any existing vAuto ID. It also loads the car photo asynchronously through
 * AQuery, falling back to a default drawable. Tapping a row copies the record into
 * application-wide state and passes an intent for the detail screen to Global_Application.
 * getView, refresh and the filter share the two array fields: jsonArray is the list shown,
 * FilterdJsonArray the full one.
 */
package com.belbefen.dealerpeak.appraisals.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.appraisals.Appraisals;
import com.belbefen.dealerpeak.appraisals.Appraisals_Detail;
import com.belbefen.dealerpeak.appraisals.ExistingAppraisal;
import com.belbefen.dealerpeak.util.DeskingUtils;

import globaldata.Global_Application;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Count, items and rows always come from jsonArray, which holds either the full list or the last
 * filter result.
 */
public class JSONAppraisalAdapter extends BaseAdapter implements Filterable {
	private JSONArray jsonArray, FilterdJsonArray;
	String BodyStyle;
	Display displayMetric;
	ViewHolder holder;
	ImageView imgNext;
	Typeface face2,face1;
	int textsize = 0, top_padding = 0, textsize1 = 0;
	private final LayoutInflater inflator;
	private final Context ctx;
	String AppraisalID;
	String defaultImgUrl;
	/**
	 * The context must also be an Activity, since getView casts it to Activity and the row click
	 * calls overridePendingTransition on it; the vAuto button click further casts it to
	 * Appraisals.
	 */
	public JSONAppraisalAdapter(Context context, JSONArray jsonArray) {

		this.jsonArray = jsonArray;
		ctx = context;
		this.inflator = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 FilterdJsonArray = new JSONArray();
		 // Both fields now point at the same array given to the constructor. The filter later
		 // replaces jsonArray, and getFilter puts this full list back. refresh updates both.
		 FilterdJsonArray = this.jsonArray;
		 // Reading the length here means a null array throws at construction, so callers must pass
		 // an array, possibly empty.
		 Log.i("JSONAppraisalAdapter", jsonArray.length()+"  jsonArrayLendght");
		 // Both typefaces are loaded once from assets and shared by every row: face1 for the year,
		 // make and model line, face2 for the mileage and body style lines.
		 face1 = Typeface.createFromAsset(context.getAssets(), Global_Application.ApplicationFontNexaBold);
		 face2 = Typeface.createFromAsset(context.getAssets(), Global_Application.ApplicationFontTypeName);
		
	}

	/**
	 * Replaces both the shown and the full list, so any filter result is dropped.
	 * notifyDataSetChanged makes the list ask getCount and getView again.
	 */
	public void refresh(JSONArray jsonArray) {
		this.jsonArray = jsonArray;
		FilterdJsonArray = jsonArray;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return jsonArray.length();
	}

	/**
	 * Returns null instead of throwing when the entry at position is missing or is not a JSON
	 * object, because the JSONException is caught here.
	 */
	public JSONObject getItem(int position) {
		Log.i("Position====", "" + position);
		try {
			return jsonArray.getJSONObject(position);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it follows the row's place in whichever list is shown,
		// not the record itself.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		holder = new ViewHolder();
		Log.i("Position==== getView ", "" + position);
		try {
			// A recycled row already carries its ViewHolder as its tag. Fonts, colors and
			// backgrounds are set only when a row is first inflated, since they do not vary per
			// record.
			if (convertView != null) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				convertView = inflator.inflate(
						R.layout.appraisal_row_layout, null);
				displayMetric = ((Activity) ctx).getWindowManager()
						.getDefaultDisplay();
				holder.ivCar = (ImageView) convertView
						.findViewById(R.id.imgicon_row_layout);
				holder.tvYMM = (TextView) convertView
						.findViewById(R.id.tvMedium_vehi_row_layout);
						holder.tvYMM.setTextColor(Color.rgb(110, 109, 109));
						holder.tvYMM.setTypeface(face1);
				holder.tvMilesStyles = (TextView) convertView
						.findViewById(R.id.tvMilesStyles_appraisals);
						holder.tvMilesStyles.setTypeface(face2);
						holder.tvMilesStyles.setTextColor(Color.rgb(110, 109, 109));
				holder.tvBodyStyle = (TextView) convertView
						.findViewById(R.id.tvSmall_vehi_row_layout);
						holder.tvBodyStyle.setTypeface(face2);
						holder.tvBodyStyle.setTextColor(Color.rgb(110, 109, 109));
				holder.llMain = (LinearLayout) convertView
						.findViewById(R.id.linear_Layout_row_layout);
						holder.llMain.setBackgroundColor(Color.rgb(255, 255, 255));
						holder.llMain.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.tablerow_behaviour_drawble));
				 holder.ivRightArrow = (ImageView)
				 convertView.findViewById(R.id.imgBnt_row_layout_lefticon);
				 holder.buttonVAuto = (TextView) convertView.findViewById(R.id.buttonVAuto);
				 
				 convertView.setTag(holder);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return convertView;
		}
		String VIN = "";
		try {

			Log.i("getView", "  getView" + position);
			JSONObject c = jsonArray.getJSONObject(position);
			Log.i("c ", c+"");
			// getString throws for a missing key, so a record without CustomerID jumps to the
			// outer catch. A recycled row then keeps the text and listeners of the record it
			// showed before.
			Log.v("CustomerID",  c.getString("CustomerID"));
			
			String AppraisalID = "";
			// AppraisalID, VIN and VAutoAppraisalID are optional: a missing key yields an empty
			// string instead of aborting the row.
			try
			{
				AppraisalID = c.getString("AppraisalID");
			}
			catch(JSONException e)
			{
				e.printStackTrace();
				AppraisalID="";
			}
			
			try
			{
				VIN = c.getString("VIN");
			}
			catch (Exception e)
			{
				e.printStackTrace();
				VIN = "";
			}
			// These six keys are required; any one missing sends control to the outer catch.
			String Mileage = c.getString("Mileage"), Year = c
					.getString("Year"), Make = c.getString("Make"), Series = c
					.getString("Series"), Model = c.getString("Model"),
					Transmission = c.getString("Transmission");
            String VAutoAppraisalID = "";
            try
            {
            	VAutoAppraisalID = c.getString("VAutoAppraisalID");
            }
            catch (Exception e)
            {
            	e.printStackTrace();
            	VAutoAppraisalID = "";
            }
            // An empty VIN always hides the button, even when a vAuto ID exists, because this
            // branch is tested first. With a VIN, vAuto enabled and no ID, it reads Get Appraisal
            // in the secondary color. Any ID shows Update Bid in the primary color. A VIN with
            // vAuto off and no ID hides it.
            if(VIN.equalsIgnoreCase(""))
            {
            	holder.buttonVAuto.setVisibility(View.GONE);
            }
            else if (!VIN.equalsIgnoreCase("") && Global_Application.getUseVauto().equalsIgnoreCase("true") && VAutoAppraisalID.equalsIgnoreCase(""))
            {
            	holder.buttonVAuto.setVisibility(View.VISIBLE);
            	holder.buttonVAuto.setText("Get\nAppraisal");
            	holder.buttonVAuto.setBackgroundColor(Color.parseColor("#" + Global_Application.getSecondaryColor()));
            }
            else if(!VAutoAppraisalID.equalsIgnoreCase(""))
            {
            	holder.buttonVAuto.setVisibility(View.VISIBLE);
            	holder.buttonVAuto.setText("Update\nBid");
            	holder.buttonVAuto.setBackgroundColor(Color.parseColor("#" + Global_Application.getPrimaryColor()));
            }
            else
            {
            	holder.buttonVAuto.setVisibility(View.GONE);
            }
            // The anonymous listener needs a final copy. jsonArray, by contrast, is read when the
            // button is clicked, so Appraisals receives whatever list the adapter shows at that
            // moment, filtered or not.
            final String finalAppraisalID = AppraisalID;
            holder.buttonVAuto.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					((Appraisals) ctx).GetVAutoAppraisal(finalAppraisalID,jsonArray,position);
				}
            	
            });
			// BodyStyle and DefaultAppraisalImageURL are required keys as well; a missing one ends
			// binding in the outer catch.
			BodyStyle = c.getString("BodyStyle");
			defaultImgUrl = c.getString("DefaultAppraisalImageURL");
			Log.v("image",defaultImgUrl);
			if(c.getString("DefaultAppraisalImageURL") != "")
			{
				defaultImgUrl = c.getString("DefaultAppraisalImageURL");
				defaultImgUrl = defaultImgUrl.replace("/", "");
			}
			
			holder.ivCar.setAdjustViewBounds(true);
			holder.tvYMM.setText(Year + " " + Make + " " + Model
					+ " " + Series);
			// The literal text null is treated like an empty value, so a body style sent as JSON
			// null shows blank rather than the word null.
			if (!TextUtils.isEmpty(BodyStyle)&& !BodyStyle.equalsIgnoreCase("null")) {
				holder.tvBodyStyle.setText(BodyStyle);
			} else {
				holder.tvBodyStyle.setText("");
			}

			// An empty mileage is shown as zero, so with Transmission set to Automatic the line
			// reads 0 Odometer-Automatic.
			if (Mileage.equals("")) {
				Mileage = "0";
			}

			holder.tvMilesStyles.setText(Mileage
					+ " Odometer-" + Transmission);
			holder.tvMilesStyles.setTypeface(face2);
			holder.tvMilesStyles.setTextColor(Color.rgb(110, 109, 109));
			holder.ivRightArrow.setImageResource(R.drawable.rightarrow);
			
			String imgUrl = "";
			if (!c.getString("DefaultAppraisalImageURL").equals("")) {
				imgUrl = c.getString("DefaultAppraisalImageURL").trim();
			}
			// The row position and URL are tagged on the view so a recycled row can ignore stale image loads
			holder.ivCar.setTag(R.string.index, position);
			holder.ivCar.setTag(R.string.url, imgUrl);
			Log.v("imgUrl","Before load url is :" +imgUrl + "and we will execute AQ ? "+ (imgUrl.equals("0")?false:true));
			// A URL ending in Images/, an empty URL or the text 0 gets the default car at once,
			// with no network request.
			if (imgUrl.endsWith("Images/") || imgUrl.equals("")|| imgUrl.equals("0")) {
				holder.ivCar.setImageResource(R.drawable.default_car);
			} else {
				// Memory and file caching are both on, and 0 is passed for the target width and
				// the fallback image.
				AQuery aq = new AQuery(ctx);
				Log.i(" imgUrl", " value:" + imgUrl);

				aq.id(holder.ivCar).image(imgUrl, true, true, 0,0,new BitmapAjaxCallback() {

									@Override
									public void callback(String url,ImageView iv, Bitmap bm,AjaxStatus status) {
										// The callback compares the URL this load was for with the
										// URL now tagged on the view. If the tag is empty, the
										// loaded URL is used and the comparison passes. The parsed
										// index is only logged.
										Log.d("TAG","Code :" + status.getCode()+ "and we load image for url:"+ url);
										Log.d("TAG", "----------------------------");
										String urlFromView ="";
										try {
											int id = 0;
											id = Integer.parseInt(iv.getTag(R.string.index).toString());
											urlFromView = iv.getTag(R.string.url).toString();
											Log.d("TAG", "From tag :" + id+ ":and url is:"+ urlFromView);
										} catch (NumberFormatException e) {
											e.printStackTrace();
										}

										String logicalURL = TextUtils.isEmpty(urlFromView) ? url: urlFromView;
										Log.d("TAG", "----------------------------");
										
										// Example: a row bound to a.jpg is recycled for b.jpg
										// before a.jpg arrives. When the a.jpg callback runs,
										// urlFromView is b.jpg, so the default car is shown until
										// the b.jpg callback sets its own bitmap. A status message
										// without OK also falls back to the default.
										if (status.getMessage().contains("OK") && url.equals(logicalURL)) {
											Log.i("In IF ","Setting URL Image : msg: "+ status.getMessage()+ " Code:"+ status.getCode());
											iv.setImageBitmap(bm);
										} else {
											Log.i("In ELSE ","Setting Default: msg: "+ status.getMessage()+ " Code:"+ status);
											iv.setImageResource(R.drawable.default_car);
										}
									}
								});
			}

			// The record is kept on the row so the click handler reads the record bound most
			// recently, not the one from when the listener was created.
			holder.llMain.setTag(c);
			holder.llMain.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Most fields are read with getString, so every one of those keys must be
					// present before the detail screen can open.
					Global_Application GlobalV = ((Global_Application) ctx.getApplicationContext());
					
					LinearLayout llMain = (LinearLayout) v;
						try {
							JSONObject TagjsonCarInfo = (JSONObject) llMain.getTag();
							GlobalV.setAppraisalYear(TagjsonCarInfo.getString("Year"));
							GlobalV.setAppraisalMake(TagjsonCarInfo.getString("Make"));
							GlobalV.setAppraisalSeries(TagjsonCarInfo.getString("Series"));
							GlobalV.setAppraisalMileage(TagjsonCarInfo.getString("Mileage"));
							GlobalV.setAppraisalVIN(TagjsonCarInfo.getString("VIN"));
							GlobalV.setAppraisalModel(TagjsonCarInfo.getString("Model"));
							// An empty or missing NADARegion counts as 0. ReconditionTotal must parse
							// as a float. The first missing key or bad number stops the copying
							// here, and the detail screen is then not opened.
							GlobalV.setAppraisalRegion(TagjsonCarInfo.optInt("NADARegion"));
							GlobalV.setAppraisalMSRP(TagjsonCarInfo.getString("EstimatedValue"));
							GlobalV.setAppraisalEXTCOLOR(TagjsonCarInfo.getString("ExteriorColor1"));
							GlobalV.setAppraisalINTCOLOR(TagjsonCarInfo.getString("InteriorColor1"));
							GlobalV.setAppraisalnadaMSRP(TagjsonCarInfo.getString("nmsrp"));
							GlobalV.setAppraisalID(TagjsonCarInfo.getString("AppraisalID"));
							GlobalV.setAppraisalEngine(TagjsonCarInfo.getString("Engine"));
							GlobalV.setAppraisalBodyStyle(TagjsonCarInfo.getString("BodyStyle"));
							GlobalV.setAppraisalComments(TagjsonCarInfo.getString("Notes"));
							GlobalV.setAppraisalBidAmount(TagjsonCarInfo.getString("CurrentBid"));
							GlobalV.setAppraisalDefaultImgURL(TagjsonCarInfo.getString("DefaultAppraisalImageURL"));
							GlobalV.setAppraisalDateSubmitted(TagjsonCarInfo.getString("DateSubmitted"));
							
							Global_Application.setAppraisalStatus(TagjsonCarInfo.getString("AppraisalStatus"));
							Global_Application.setReconditionTotal(Float.valueOf(TagjsonCarInfo.getString("ReconditionTotal")));
							Global_Application.setCUST_CODE(TagjsonCarInfo.getString("CustomerID"));
							Global_Application.setAppraisalCustomerFirstName(TagjsonCarInfo.getString("CustomerFirstName"));
							Global_Application.setAppraisalCustomerLastName(TagjsonCarInfo.getString("CustomerLastName"));
							Global_Application.setAppraisalCustomerAddress(TagjsonCarInfo.getString("CustomerAddress"));
							Global_Application.setAppraisalCustomerCity(TagjsonCarInfo.getString("CustomerCity"));
							Global_Application.setAppraisalCustomerState(TagjsonCarInfo.getString("CustomerState"));
							Global_Application.setAppraisalCustomerZip(TagjsonCarInfo.getString("CustomerZipcode"));
							Global_Application.setAppraisalCustomerEmail(TagjsonCarInfo.getString("CustomerEmail"));
							// NADAUID is copied only when present and not JSON null; otherwise the
							// UID left by an earlier appraisal stays in place.
							if(!TagjsonCarInfo.isNull("NADAUID"))
							{
								Global_Application.UID = TagjsonCarInfo.getString("NADAUID");
							}
							Global_Application.setAppraisalType(DeskingUtils.GetJSONValue(TagjsonCarInfo,"AppraisalType"));
							Global_Application.AppraisalShowCarFax = DeskingUtils.GetJSONValue(TagjsonCarInfo,"ShowCarFax");
							Global_Application.AppraisalShowAutoCheck = DeskingUtils.GetJSONValue(TagjsonCarInfo,"ShowAutoCheck");
							
							
						} catch (Exception e) {
							e.printStackTrace();
							return;
						}
					
					JSONObject obj = (JSONObject) llMain.getTag();
					
					Global_Application.setComingFromThisActivity(new ExistingAppraisal());
					Intent intent = new Intent(ctx,Appraisals_Detail.class);
					Global_Application.Distance = "350";
					Global_Application.isLoadDefaultValues = true;
					GlobalV.setToappraisaldetail("false");
					GlobalV.setFromVehicleMileage("false");
					Global_Application.setComingFromThisActivity(new ExistingAppraisal());
					// The record travels both as a JSON string extra on the intent and as the
					// object held in global state.
					intent.putExtra("Appraisal_details", obj.toString());
					GlobalV.setAppraisal_details(obj);
					// The intent is handed to Global_Application with code 1554 and the APPRAISAL
					// module rather than started here. The slide transition is requested right
					// after that call.
					Global_Application.getIsAuthorizedToAccessModule(ctx,intent,
							1554,Global_Application.APPRAISAL);
					((Activity) ctx).overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	@Override
	public Filter getFilter() {

		// The filter works on the adapter's own fields: performFiltering reads jsonArray, and
		// publishResults replaces it with the result and refreshes the list.
		Filter filter = new Filter() {

			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {

				jsonArray = (JSONArray) results.values;
				JSONAppraisalAdapter.this.notifyDataSetChanged();

			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();

				JSONArray jsonSubArray = new JSONArray();

				try {
					// An empty or null search returns the list currently in jsonArray unchanged,
					// which getFilter has just reset to the full list.
					if (constraint == null || constraint.length() == 0) {

						results.count = jsonArray.length();
						results.values = jsonArray;
					} else {

						String searchString = constraint.toString();
						Log.v("Search string====", searchString + " "
								+ jsonSubArray);
						JSONObject jsonObject = null;

						int i;
						try {
							for (i = 0; i < jsonArray.length(); i++) {

								jsonObject = jsonArray.getJSONObject(i);

								// The match is a case-sensitive substring test on FIRST_NAME, so
								// Jo matches John but not john. A record without that key gives an
								// empty string, which never contains a non-empty search, so such
								// records are left out.
								if (jsonObject.optString("FIRST_NAME")
										.contains(searchString.toString())) {

									Log.v("Search string=====",
											jsonSubArray.toString());

									jsonSubArray.put(jsonObject);

								}
							}

							results.count = jsonSubArray.length();
							results.values = jsonSubArray;
						} catch (Exception e) {
							e.printStackTrace();

						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				return results;
			}
		};
		// Each call to getFilter first restores the full list from the constructor or the last
		// refresh. A new search therefore runs over all rows rather than the previous result.
		jsonArray = FilterdJsonArray;
		return filter;
	}

	/**
	 * Holds the child views of one inflated row so recycled rows skip findViewById; it is stored
	 * as the row's tag.
	 */
	class ViewHolder {
		ImageView ivCar, ivRightArrow;
		TextView tvYMM, tvBodyStyle, tvMilesStyles,buttonVAuto;
		LinearLayout llMain;
	}
}
