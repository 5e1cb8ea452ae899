/*
 * Feeds a list of existing vehicle appraisals, held as a JSONArray, to an Android list view, with
 * an extra first row that opens the new-appraisal flow. The constructor and refresh both pass the
 * array through setDefaultRow, which duplicates the first object so every index shifts by one and
 * position 0 can be relabelled in getView. getView binds each object to an inflated or recycled
 * row: a title, a body-style and odometer line, and an image fetched through AQuery. It then
 * stores the object as the row's tag. A click reads that tag back and either starts the create
 * flow or copies the appraisal's fields into Global_Application before opening the detail screen.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.appraisals.Add_By_Vin;
import com.belbefen.dealerpeak.appraisals.Appraisals_Detail;
import com.belbefen.dealerpeak.appraisals.ExistingAppraisal;
import com.belbefen.dealerpeak.appraisals.Vehicle_Mileage;
import com.belbefen.dealerpeak.util.DeskingUtils;

import globaldata.Global_Application;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONExistingAppraisalAdapter extends BaseAdapter {
	/**
	 * Replaced as a whole by refresh; after setDefaultRow its length is one more than the list
	 * passed in whenever the first object has a Make key.
	 */
	private JSONArray jsonArray;
	private final Context ctx;
	private final LayoutInflater inflator;
	ImageView img, next, imgNext;
	Display displaymertic;
	int height;
	int width;
	int textsize = 0;
	int top_padding = 0;
	/**
	 * VIN, Engine, the colour fields and AppraisalID are rewritten on every getView call, so they
	 * hold the last bound row and not any clicked row; the click handler reads the row tag
	 * instead.
	 */
	String VIN;
	String Engine;
	String InteriorColor1;
	String ExteriorColor1;
	int textsize1 = 0;
	int w5, w30, w40, w60, w200, w240, w220, h10, h220, h240, h40, h5, h30, h60;
	String  AppraisalID;
	/**
	 * Used as both the label of row 0 and a marker: the click handler compares a tag's Make value
	 * against this exact text.
	 */
	String CreateNewAppraisal = "Create New Appraisal";
	public JSONExistingAppraisalAdapter(Context ctx, JSONArray jsonArray) {
		this.jsonArray = jsonArray;

		// setDefaultRow touches only jsonArray, so it needs no context yet.
		setDefaultRow();
		this.ctx = ctx;
		inflator = (LayoutInflater) ctx.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		Log.i("JSONExistingAppraisalA", jsonArray.length() + "  jsonArrayLendght");
	}

	/**
	 * The new array gets the same placeholder row as in the constructor, since getView turns
	 * position 0 into the "Create New Appraisal" entry.
	 */
	public void refresh(JSONArray jsonArray) {
		this.jsonArray = jsonArray;
		setDefaultRow();
		notifyDataSetChanged();
	}

	/**
	 * When the first object has a Make key, rebuilds the array as that object followed by every
	 * original object, e.g. [A, B] becomes [A, A, B], so getCount grows by one. An empty array
	 * makes getJSONObject(0) throw; the exception is printed and the array stays as given.
	 */
	public void setDefaultRow() {
		try {
			if (jsonArray.getJSONObject(0).has("Make")) {
				// Duplicate the first row so position 0 can serve as the "create new" entry
				JSONObject json_data = jsonArray.getJSONObject(0);
				JSONArray jsnarray = new JSONArray();
				jsnarray.put(json_data);

				// i runs from 1 to the old length, and put(i, ...) with i equal to the new array's
				// length appends, so the original order is kept after the copy at index 0.
				for (int i = 1; i <= jsonArray.length(); i++) {
					jsnarray.put(i, jsonArray.getJSONObject(i - 1));
				}
				 jsonArray = new JSONArray();
				 jsonArray = jsnarray;
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getCount() {
		return jsonArray.length();
	}

	/**
	 * Returns null after printing the stack trace when position is outside the array.
	 */
	public Object getItem(int position) {
		Log.i("Position====", "" + position);
		try {
			return jsonArray.getJSONObject(position);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Every row reports the same id, 0.
	 */
	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		Log.i("Position==== getView ", "" + position);
		View v = convertView;

		// Only a fresh inflation reads the display size; a recycled convertView keeps sizes from
		// an earlier call. ctx must be an Activity: a failed cast returns the inflated but unbound
		// view, and a failed inflate returns null.
		if (convertView == null) {
			try {
				v = inflator.inflate(R.layout.existingappraisal_row_layout, null);
				displaymertic = ((Activity) ctx).getWindowManager().getDefaultDisplay();
				
				height = displaymertic.getHeight();
				width = displaymertic.getWidth();
		
			} catch (Exception e) {
				e.printStackTrace();
				return v;
			}
		}
	

		try {
			Log.i("getView", "  getView" + position);
			// getString throws when a key is absent, so any missing key below ends binding and the
			// outer catch returns the row unbound, or still showing a recycled row's old content.
			final JSONObject c = jsonArray.getJSONObject(position);
			Log.i("c ", "" + c);

			TextView medium = (TextView) v.findViewById(R.id.tvMedium_vehi_row_layout);
			TextView small = (TextView) v.findViewById(R.id.tvSmall_vehi_row_layout);
			ImageView lefticon = (ImageView) v.findViewById(R.id.imgBnt_row_layout_lefticon);
		
			Log.v("CustomerID",c.getString("CustomerID"));
			String droopftopid="",dblackbookuvl="",
					 dcertfee="",dcondition="";
					String dtransmission="",dSeries="";
				AppraisalID = c.getString("AppraisalID");
				 droopftopid =c.getString("RooftopID");
				String dcustomerid = c.getString("CustomerID");
				VIN = c.getString("VIN");
				String dmileage = c.getString("Mileage");
				String dyear = c.getString("Year");
				String dmake = c.getString("Make");
				 dSeries = c.getString("Series");
				String dmodel = c.getString("Model");
				String dbodystyle = c.getString("BodyStyle");
				 Engine = c.getString("Engine");
				 dtransmission = c.getString("Transmission");
			
				 ExteriorColor1 = c.getString("ExteriorColor1");
				String dExteriorcolor2 = c.getString("ExteriorColor2");
				 InteriorColor1 = c.getString("InteriorColor1");
				String dInteriorcolor2 = c.getString("InteriorColor2");
				 dblackbookuvl = c.getString("BlackBookUVC");
				String dnadauid = c.getString("NADAUID");
				String dCurrentBid = c.getString("CurrentBid");
				String dDateSubmitted = c.getString("DateSubmitted");
				String dsubmitedby = c.getString("SubmittedBy");
				String dLastupdatedBy = c.getString("LastUpdatedBy");
				String dDateLastupdated = c.getString("DateLastUpdated");
				String dltLastupdatedBy = c.getString("LastUpdatedBy");
				String dnotes = c.getString("Notes");
				String dlpn = c.getString("LicensePlateNumber");
				 dcondition = c.getString("Condition");
				String dvehificledestination = c.getString("VehicleDestination");
				String destimatedvalue = c.getString("EstimatedValue");
				String dropiteamount = c.getString("ProfitAmount");
				 dcertfee = c.getString("CertificationFee");
				String dninadaregion = c.getString("NADARegion");
				String daddpkngkey = c.getString("AddsPackageKey");
				String nmsrp = c.getString("nmsrp");
				String dCurrentBid1 = c.getString("CurrentBid");
				String dcondn = c.getString("Condition");
				String imgul = c.getString("DefaultAppraisalImageURL");
				Log.v("image", imgul);
				String imgnameUrl  =  "";

				imgnameUrl = c.getString("DefaultAppraisalImageURL") != "" ? c.getString("DefaultAppraisalImageURL").replace("/", "") : imgul;
				
				// The hidden TextView holds the object's JSON text and is captured by the click
				// handler, which sends that text as the ExistingAppraisal_details extra; the
				// TableRow only holds it and is never added to v.
				TableRow row = new TableRow((Activity) ctx);
				TextView tv = new TextView((Activity) ctx);

				if (c instanceof JSONObject) {
					
					tv.setText(c.toString());
				} else {
					tv.setText(c.toString());
				}
				tv.setVisibility(View.GONE);

				img = (ImageView) v.findViewById(R.id.imgicon_row_layout);
				 Global_Application GlobalData = (Global_Application) ((Activity) ctx).getApplication();
				medium = (TextView) v.findViewById(R.id.tvMedium_vehi_row_layout);
				// Example: Year 2015, Make Alpha, Model Beta, Series LX gives "2015 Alpha Beta
				// LX", cut to one line with an ellipsis.
				medium.setText(dyear + " " + dmake + " " + dmodel + " " + dSeries);
				medium.setTextColor(Color.rgb(110, 109, 109));
				medium.setTypeface(Typeface.createFromAsset(medium.getContext().getAssets(),
						Global_Application.ApplicationFontNexaBold));
				
				medium.setMaxLines(1);
				medium.setSingleLine(true);
				medium.setEllipsize(TextUtils.TruncateAt.END);
				small = (TextView) v.findViewById(R.id.tvSmall_vehi_row_layout);
				// A null or literal "null" body style becomes empty, and a real one gets ", "
				// appended: "Sedan" with mileage 42000 shows "Sedan, 42000 Odometer", while "null"
				// shows "42000 Odometer".
				String DispbodyStyle = dbodystyle == null ? "" : dbodystyle;
				try {
					DispbodyStyle = DispbodyStyle.equalsIgnoreCase("null") ? "" : DispbodyStyle;
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			
				
				DispbodyStyle = !DispbodyStyle.equalsIgnoreCase("")?DispbodyStyle + ", ":DispbodyStyle;
				small.setText(DispbodyStyle + dmileage + " Odometer");
				small.setTypeface(Typeface.createFromAsset(small.getContext().getAssets(),
						Global_Application.ApplicationFontTypeName));
				small.setTextColor(Color.rgb(110, 109, 109));
				small.setMaxLines(1);
				small.setSingleLine(true);
				small.setEllipsize(TextUtils.TruncateAt.END);
				next = (ImageView) v.findViewById(R.id.imgBnt_row_layout_lefticon);
		
				next.setImageResource(R.drawable.rightarrow);
				row.addView(tv);

				String strImgUrl = "";
				if (!c.getString("DefaultAppraisalImageURL").equals("")) {

					strImgUrl = c.getString("DefaultAppraisalImageURL");
				}
				
				// An empty URL, or one that stops at Images/ with no file name, shows the bundled
				// placeholder without a network request.
				if (strImgUrl.endsWith("Images/") || strImgUrl.equals("")) {
					img.setImageResource(R.drawable.default_car);
				}else{
					AQuery aq = new AQuery(ctx);

					
					String imgUrl = strImgUrl;
					Log.i(" imgUrl", " value:" + imgUrl);
					
					
					// Memory and file caching are on, and the target width and fallback resource
					// are 0. The custom callback replaces AQuery's default bitmap handling, so it
					// must set the image itself in both branches.
					aq.id(img).image(imgUrl,
						true, true, 0, 0, new BitmapAjaxCallback() {
							  @Override
							    public void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status)
						    {
						        // Success is judged by the status message text containing OK, not
						        // by the status code.
						        if (status.getMessage().contains("OK"))
						        {
						        	Log.i("In Else ", "Setting Default: msg: " + status.getMessage() + " Code:" + status);
						            iv.setImageBitmap(bm);
						        }
						        else
						        {
						            // Fall back to the placeholder image
						        	Log.i("In IF ", "Setting URL Image : msg: " + status.getMessage() + " Code:" + status.getCode());
						        	iv.setImageResource(R.drawable.default_car);
						        }               
						    }
						});
				}
				
				LinearLayout ll = (LinearLayout) v.findViewById(R.id.linear_Layout_row_layout);
				try {

					String str = dyear + "," + dmake + "," + dSeries + "," + dmileage + "," + VIN + "," + dmodel
							+ "," + dninadaregion + "," + destimatedvalue + "," + ExteriorColor1 + ","
							+ InteriorColor1 + "," + nmsrp + "," + AppraisalID + "," + Engine + "," + DispbodyStyle
							+ "," + dnotes + "," + dCurrentBid1 + "," + imgnameUrl;

					ll.setTag(str);
					// The JSONObject replaces the comma-joined string set on the line above as the
					// tag, and the click handler casts the tag back to JSONObject.
					ll.setTag(c);
		
		
					ll.setBackgroundColor(Color.rgb(255, 255, 255));
					// Position 0 holds the copy made by setDefaultRow; its text and tag are
					// swapped for the create entry, whose tag carries only Make, the key the click
					// handler tests first.
					if(position == 0){
						medium.setText(CreateNewAppraisal);
						small.setText("");
						JSONObject jsonobj = new JSONObject();
						jsonobj.put("Make", CreateNewAppraisal);
						ll.setTag(jsonobj);
					}
					// The row drawable replaces the plain white background set just before it.
					ll.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.tablerow_behaviour_drawble));
					// Data comes from the clicked view's tag rather than this adapter's fields, so
					// it matches the touched row even after views are recycled.
					ll.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							Global_Application data = (Global_Application)ctx.getApplicationContext();

							LinearLayout ll = (LinearLayout)v;
							try {
								
							
							JSONObject json_payments = (JSONObject)ll.getTag();
							
							
							//Go to create new appraisal
				            	  if(json_payments.getString("Make").equals(CreateNewAppraisal)){
				            		  // The create branch sets the pending flag and the Add_By_Vin
				            		  // origin, then opens the mileage screen and returns before
				            		  // any field copying.
				            		  Global_Application.isPendingAppraisal = true;
				            		  Global_Application.setComingFromThisActivity(new Add_By_Vin());
				            		  Intent intent = new Intent(ctx,Vehicle_Mileage.class);
				            		  ctx.startActivity(intent);
				            		  ((Activity)ctx).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
				            		  return;
				            	  }
				            	  

							  // Fields are copied one by one with getString, so a missing key such
							  // as Comments stops the copy there: values set before it stay in
							  // Global_Application and no screen opens.
							  data.setAppraisalID(DeskingUtils.GetJSONValue(json_payments,"AppraisalID"));
								data.setAppraisalYear(json_payments.getString("Year"));
								data.setAppraisalMake(json_payments.getString("Make"));
								data.setAppraisalSeries(json_payments.getString("Series"));
								data.setAppraisalMileage(json_payments.getString("Mileage"));
								data.setAppraisalVIN(json_payments.getString("VIN"));
								data.setAppraisalModel(json_payments.getString("Model"));
								// A NADARegion that is not an integer gives 0.
								data.setAppraisalRegion(json_payments.optInt("NADARegion"));
								data.setAppraisalMSRP(json_payments.getString("EstimatedValue"));
								data.setAppraisalEXTCOLOR(json_payments.getString("ExteriorColor1"));
								data.setAppraisalINTCOLOR(json_payments.getString("InteriorColor1"));
								data.setAppraisalnadaMSRP(json_payments.getString("nmsrp"));
								data.setAppraisalID(json_payments.getString("AppraisalID"));
								data.setAppraisalEngine(json_payments.getString("Engine"));
								data.setAppraisalBodyStyle(json_payments.getString("BodyStyle"));
								data.setAppraisalComments(json_payments.getString("Comments"));
								data.setAppraisalBidAmount(json_payments.getString("CurrentBid"));
								data.setAppraisalDefaultImgURL(json_payments.getString("DefaultAppraisalImageURL"));
								data.setAppraisalDateSubmitted(json_payments
										.getString("DateSubmitted"));
								Global_Application.setAppraisalStatus(json_payments
										.getString("AppraisalStatus"));
								// A ReconditionTotal that is not numeric gives 0.
								Global_Application.setReconditionTotal((float) json_payments
										.optDouble("ReconditionTotal", 0));
								Global_Application.setCUST_CODE(json_payments
										.getString("CustomerID"));
								Global_Application.setAppraisalCustomerFirstName(json_payments
										.getString("CustomerFirstName"));
								Global_Application.setAppraisalCustomerLastName(json_payments
										.getString("CustomerLastName"));
								Global_Application.setAppraisalCustomerAddress(json_payments
										.getString("CustomerAddress"));
								Global_Application.setAppraisalCustomerCity(json_payments
										.getString("CustomerCity"));
								Global_Application.setAppraisalCustomerState(json_payments
										.getString("CustomerState"));
								Global_Application.setAppraisalCustomerZip(json_payments
										.getString("CustomerZipcode"));
								Global_Application.setAppraisalCustomerEmail(json_payments
										.getString("CustomerEmail"));
								// A null NADAUID leaves the previous Global_Application.UID in
								// place.
								if (!json_payments.isNull("NADAUID"))
									Global_Application.UID = json_payments
											.getString("NADAUID");

								Global_Application.setAppraisalType(DeskingUtils.GetJSONValue(json_payments,"AppraisalType"));
								Global_Application.AppraisalShowCarFax = DeskingUtils.GetJSONValue(json_payments,"ShowCarFax");
								Global_Application.AppraisalShowAutoCheck = DeskingUtils.GetJSONValue(json_payments,"ShowAutoCheck");
							  
							  
				            	  if(json_payments.getString("Make").equals(CreateNewAppraisal)){
				            		  
				            		  Global_Application.setComingFromThisActivity(new Add_By_Vin());
				            		  Intent intent = new Intent(ctx,Vehicle_Mileage.class);
				            		  ctx.startActivity(intent);
				            		  ((Activity)ctx).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
				            	
				            	  }else{
							
							// tv is the hidden view made for this row in getView, so the extra
							// carries the row object's full JSON text.
							TextView viewvalues = tv;

							Intent myIntent = new Intent(ctx, Appraisals_Detail.class);
							  
							  // The flags, the stored appraisal object and the ExistingAppraisal
							  // origin are all set before the intent is handed on at the end, so
							  // they are in place for whatever screen it opens.
							  Global_Application.isLoadDefaultValues= true;
							  data.setToappraisaldetail("true");
							  data.setFromVehicleMileage("false");
							  myIntent.putExtra("ExistingAppraisal_details", viewvalues.getText().toString());
							  
							  
							Global_Application.isPendingAppraisal = true;
							data.setAppraisal_details(json_payments);
							Global_Application.setComingFromThisActivity(new ExistingAppraisal());
							// The intent is passed to getIsAuthorizedToAccessModule with the
							// APPRAISAL module instead of being started here; the slide transition
							// is applied right after.
							Global_Application.getIsAuthorizedToAccessModule(ctx, myIntent,0,Global_Application.APPRAISAL);
							((Activity) ctx).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			            	  }
			            	  } catch (Exception e) {
			            		  e.printStackTrace();
								}
						}
					});

				} catch (Exception e) {
					e.printStackTrace();
				}
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Returned even when binding threw, so a row can show stale or empty content.
		return v;
	}
}
