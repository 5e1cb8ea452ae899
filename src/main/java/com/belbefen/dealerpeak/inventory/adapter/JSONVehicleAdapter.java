/*
 * Shows a JSONArray of vehicle records as list rows, each with a title, a short HTML description
 * and a thumbnail loaded from the record's image URL. Tapping a row copies the record's fields
 * into the application object and then takes one of three paths, chosen by static flags in
 * Vehicle: attach the vehicle to a customer, return the record to the calling activity with result
 * code 77, or hand an Inventory_Detail intent to Global_Application.getIsAuthorizedToAccessModule.
 * Attaching is a chain of server calls: CallLogVisit (or AddCustomer) sends the customer, and on
 * response code "1" stores the returned customer ID in Global_Application before calling
 * SaveCustomerVehicle. SaveCustomerVehicle reads that stored ID as its customerId, so it has to
 * run after the customer call has succeeded. When it succeeds, it finishes the activity with
 * RESULT_OK.
 */
package com.belbefen.dealerpeak.inventory.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import classes.Arguement;
import classes.Customer;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.inventory.Inventory_Detail;
import com.belbefen.dealerpeak.inventory.Vehicle;
import com.belbefen.dealerpeak.logaclient.SearchVehicle;

import connectiondata.InteractiveApi;

import globaldata.Global_Application;

import java.util.ArrayList;

import listViewTest.VehicleListItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each row maps straight to the array entry at the same position, and getItemId returns that
 * position, so ID and index are the same number.
 */
public class JSONVehicleAdapter extends BaseAdapter {
	/**
	 * The constructor assigns the caller's array reference, so getCount and getView read whatever
	 * that array holds at the time they run.
	 */
	private JSONArray jsonArray;
	private final LayoutInflater inflator;
	private final Activity ctx;
	/**
	 * Fetched in both constructors and fetched again each time getView inflates a new row.
	 */
	Display displaymertic;
	/**
	 * getView overwrites these strings with the values of the row it is binding. After a pass over
	 * the list they hold the last row bound, not the tapped one, which is why the click handler
	 * reads from the view's tag. Inside getView, a local final ID hides the ID field.
	 */
	String ID,VIN,VIN_PATTERN,STOCK_NO,YEAR,MAKE_NAME,SERIES,MSRP,MILEAGE,STYLE,INVOICE_DATE,EQUIPMENTCOUNT,IMG_URL;
	String COLOR,COST,DAYS_IN_STOCK,LIST_PRICE,VTYPE,CERT,SEGMENT,SEGMENT_CODE,PUSH,VIDEO_URL,ENGINE,FUEL,LOCATION;
	String STATUS,ORDER_CODE,MEMO,AVG_MKT,COMMENTS,LOW_MKT,HI_MKT,AVG_MILES,NOTES,PPERCENT,MPERCENT,StockType;
	String IMG_COUNT,DealerID,SCRUBBED;
	/**
	 * getView points this field at the image view of the row it is binding. The image callback
	 * works on its own iv argument instead.
	 */
	ImageView img;
    ImageView imgNext;

    /**
     * getView assigns this again on every call, from the activity's application.
     */
    Global_Application global_app;
    
    /**
     * newCustomer holds the customer as entered, and CallLogVisit and AddCustomer read it.
     * objCustomer is an existing customer record: CallLogVisit prefers its values, fills it from
     * the server reply, and SaveCustomerVehicle puts it into the result intent. Both stay null
     * when the two-argument constructor is used.
     */
    Customer newCustomer;
    Customer objCustomer;
    
    /**
     * Set to true by CallLogVisit or AddCustomer when the server answers with response code "1".
     */
    boolean isCustomerAdded = false;
    
	/**
	 * For plain browsing: both customer fields stay null. The four-argument constructor supplies
	 * them for the flows that attach a vehicle to a customer.
	 */
	public JSONVehicleAdapter(Activity ctx, JSONArray JSONdata) {
		jsonArray = JSONdata;
		this.ctx = ctx;
		inflator =(LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		displaymertic = ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();    	
	}
	
	/**
	 * Used when rows can attach a vehicle to a customer; CallLogVisit and SaveCustomerVehicle take
	 * their customer data from these two objects.
	 */
	public JSONVehicleAdapter(Activity ctx, JSONArray JSONdata, Customer newCustomer, Customer objCustomer) {
		jsonArray = JSONdata;
		this.ctx = ctx;
		this.newCustomer = newCustomer;
		this.objCustomer = objCustomer;
		
		inflator =(LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		displaymertic = ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();    	
	}

	@Override
	public int getCount() {
		// One row per array entry; an empty array gives an empty list.
		return jsonArray.length();
	}

	@Override
	public JSONObject getItem(int position) {
        // Returns null instead of throwing when the entry at this position cannot be read as a
        // JSONObject.
        try {
			return jsonArray.getJSONObject(position);
		} catch (JSONException e) {
			e.printStackTrace();
		}
        return null;
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the ID, matching the index used by getItem.
		return position;
	}

	@Override
	public View getView(final int position, View row, ViewGroup parent) { 
		// Taken from the activity's application on every call, before any row work.
		global_app= (Global_Application)ctx.getApplication();
		try {
			// Inflates a new row only when there is no recycled one. A recycled row has its text,
			// image, tag and listener replaced below.
			if (row == null) {
				row = inflator.inflate(R.layout.vehicle_row_layout, null);
				displaymertic = ctx.getWindowManager().getDefaultDisplay();
			}
			try {
			// Every key read below must be present. A missing key makes getString throw, which
			// stops the binding at that key, and the row is returned only partly filled.
			final JSONObject jobj=jsonArray.getJSONObject(position);
			// kept local so the click listener uses this row's ID
			final String ID=jobj.getString("ID");
			// getString coerces non-string JSON values, so numeric fields such as YEAR or MILEAGE
			// arrive as their string forms.
			VIN=jobj.getString("VIN");
			VIN_PATTERN=jobj.getString("VIN_PATTERN");
			STOCK_NO=jobj.getString("STOCK_NO");
			StockType =jobj.getString("StockType");
			YEAR=jobj.getString("YEAR");
			MAKE_NAME=jobj.getString("MAKE_NAME");
			SERIES=jobj.getString("SERIES");
			STYLE=jobj.getString("STYLE");
			SEGMENT=jobj.getString("SEGMENT");
			COLOR=jobj.getString("COLOR");
			INVOICE_DATE=jobj.getString("INVOICE_DATE");
			DAYS_IN_STOCK=jobj.getString("DAYS_IN_STOCK");		
			MILEAGE=jobj.getString("MILEAGE");
			CERT=jobj.getString("CERT");
			EQUIPMENTCOUNT=jobj.getString("EquipmentCount");
			PUSH=jobj.getString("PUSH");
			VIDEO_URL=jobj.getString("VIDEO_URL");
			MSRP=jobj.getString("MSRP");
			COST=jobj.getString("COST");
			LIST_PRICE=jobj.getString("LIST_PRICE");
			VTYPE=jobj.getString("VTYPE");
			ENGINE=jobj.getString("ENGINE");
			FUEL=jobj.getString("FUEL");
			LOCATION=jobj.getString("LOCATION");
			STATUS=jobj.getString("STATUS");
			ORDER_CODE=jobj.getString("ORDER_CODE");
			MEMO=jobj.getString("MEMO");
			AVG_MKT=jobj.getString("AVG_MKT");
			COMMENTS=jobj.getString("COMMENTS");
			LOW_MKT=jobj.getString("LOW_MKT");
			HI_MKT=jobj.getString("HI_MKT");
			AVG_MILES=jobj.getString("AVG_MILES");
			NOTES=jobj.getString("NOTES");
			PPERCENT=jobj.getString("PPERCENT");
			MPERCENT=jobj.getString("MPERCENT");
			IMG_COUNT=jobj.getString("IMG_COUNT");
			SEGMENT_CODE=jobj.getString("SEGMENT_CODE");
			SCRUBBED=jobj.getString("SCRUBBED");


			// tvObject holds the record's full JSON text. The click handler parses it back into
			// jsnobject and sends it as the "Vehicle_details" extra or the "result" extra; the
			// TableRow only serves as its parent.
			TableRow newCheckingLay = new TableRow(ctx);
			final TextView tvObject=new TextView(ctx);
			tvObject.setText(jobj.toString());
			tvObject.setVisibility(View.INVISIBLE);
			
			img=(ImageView)row.findViewById(R.id.imgicon_row_layout);
			img.setAdjustViewBounds(true);

			TextView textYear=(TextView) row.findViewById(R.id.tvMedium_vehi_row_layout);
			// Title is year, make and series joined by single spaces, kept to one line and cut
			// with an ellipsis at the end.
			textYear.setText(YEAR+" "+MAKE_NAME+" "+SERIES);
			textYear.setTextColor(Color.rgb(110, 109, 109));
			Typeface vehiNameFont = Typeface.createFromAsset(textYear.getContext().getAssets(), Global_Application.ApplicationFontNexaBold);
			textYear.setMaxLines(1);
			textYear.setSingleLine(true);
			textYear .setEllipsize(TextUtils.TruncateAt.END);

			TextView textModel=(TextView) row
					.findViewById(R.id.tvSmall_vehi_row_layout);		
			
			 // HTML is used so the labels can be bold and the text splits into two lines. For
			 // example, STYLE "4D Sedan", COLOR "Red", MILEAGE "12000", STOCK_NO "A123" show as
			 // "4D Sedan Color: Red" and then "12000 Odometer Stock: A123".
			 String description=STYLE+ "<b> Color: </b>" + COLOR + "<br />"+ MILEAGE + " Odometer"+" <b> Stock: </b>" + STOCK_NO;
	            Spanned sp = Html.fromHtml(description);		
			textModel.setText(sp);
			Typeface vehiDetailFont = Typeface.createFromAsset(textModel.getContext().getAssets(), Global_Application.ApplicationFontTypeName);
			textModel.setTextColor(Color.rgb(110, 109, 109));

			ImageView imgArrow=(ImageView) row.findViewById(R.id.imgBnt_row_layout_lefticon);
			// Every row gets the same right-arrow icon.
			imgArrow.setImageResource(R.drawable.rightarrow);

			newCheckingLay.addView(tvObject);

			VehicleListItem vli=new VehicleListItem();
			vli.setAdapter(JSONVehicleAdapter.this);
			vli.setIv(img);


			// A URL that is exactly one space counts as no image, so imgUrl stays "".
			boolean flag=jobj.getString("IMG_URL").equals(" ");


			String imgUrl="";
			if(!flag)
			{
				imgUrl = jobj.getString("IMG_URL");

			}
			// Falls back to the bundled car image when there is no URL or the URL ends in the bare
			// "Images/" folder, so it names no file. For example, " " becomes "" and gets the
			// default, as does ".../Images/"; ".../Images/car1.jpg" is loaded.
			if(imgUrl.endsWith("Images/") || imgUrl.equals(""))
			{
				Log.i("TAG", "Have Set Default Car Image ::"+position);

				img.setImageResource(R.drawable.default_car);

			}
			else
			{

				// AQuery loads the image asynchronously with memory and file caching on, and zeros
				// for target width and fallback resource. The callback below decides which image
				// is shown.
				AQuery aq = new AQuery(ctx);


				 Log.i(" imgUrl", " value:"+imgUrl);
		         aq.id(img).image(imgUrl, true, true, 0, 0,
		                 new BitmapAjaxCallback() {
		                     @Override
		                     public void callback(String url, ImageView iv, Bitmap bm,
		                    		 AjaxStatus status) {
		 
		                    	 // A status message containing "OK" shows the downloaded bitmap;
		                    	 // anything else puts the default car image in the view.
		                    	 if (status.getMessage().contains("OK")) {
		                    		 
		                    		 Log.i("In IF ", "Setting URL Image : msg: "+status.getMessage()+ " Code:"+status.getCode());
		                    		 Log.i("Callback Bitmap bm:", "Hight : "+bm.getHeight()+ " width:"+bm.getWidth());
		                             iv.setImageBitmap(bm);
		                        } else {
		                        	 Log.i("In Else ", "Setting Default: msg: "+status.getMessage()+ " Code:"+status.getError()+"::"+status.getMessage());
		                        	iv.setImageResource(R.drawable.default_car);
		                        }
		                     }
		                 });
				
						
					}

			LinearLayout ln = (LinearLayout)row.findViewById(R.id.linear_Layout_row_layout_vehicle);
			// The record rides on the view's tag so the click handler gets this row's data, even
			// after the shared fields have been overwritten by later rows.
			ln.setTag(jobj);
			
			ln.setBackgroundColor(Color.rgb(255, 255, 255));
			// Rebinding restores the row drawable, which also clears the gray that a tap sets on
			// the view.
			ln.setBackground(ctx.getResources().getDrawable(R.drawable.tablerow_behaviour_drawble));
			
			ln.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					JSONObject j = null;
					Global_Application appobj = (Global_Application)ctx.getApplicationContext();
					LinearLayout aa = (LinearLayout)v;
					
					try {
						// The tag was set in getView to this row's JSONObject, so the view can be
						// cast straight back.
						j = (JSONObject) aa.getTag();
					
						// The application object receives the tapped vehicle's fields so the
						// screens that follow can read them without the list.
						appobj.setYEAR(j.getString("YEAR"));
						appobj.setMAKE_NAME(j.getString("MAKE_NAME"));
						appobj.setSERIES(j.getString("SERIES"));
						appobj.setMSRP(j.getString("MSRP"));
						appobj.setSTOCK_NO(j.getString("STOCK_NO"));
						appobj.setMILEAGE(j.getString("MILEAGE"));
						appobj.setVIN((j.getString("VIN")));
						appobj.setIMG_URL((j.getString("IMG_URL")));
						Log.v("TAG", "======================="+appobj.getIMG_URL());
						appobj.setStockType((j.getString("StockType")));
						Log.i("StockType", j.getString("StockType"));
						appobj.setCOLOR((j.getString("COLOR")));
						appobj.setCOST(j.getString("COST"));
						appobj.setDAYS_IN_STOCK(j.getString("DAYS_IN_STOCK"));
						
						
						// A blank or whitespace-only list price is stored as "0". Any other value
						// is stored untrimmed; for example, "  " becomes "0" and "15995" stays
						// "15995".
						if(j.getString("LIST_PRICE").trim().length()>0)
						{
							appobj.setLIST_PRICE(j.getString("LIST_PRICE"));
						}
						else
						{
							appobj.setLIST_PRICE("0");
						}
						
						Log.e("ID", ""+j.getString("ID"));
					
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// This runs even when a getString above threw, because that exception is
					// caught before this line. The ID comes from the local captured in getView,
					// not from the tag.
					appobj.setID(ID);
					Log.v("ID", ""+appobj.getID());
					
					TextView textview=tvObject;
					JSONObject jsnobject = null;


					try {
						
						// Gives a second JSONObject built from the same text as the tag record;
						// the detail path reads it and stores it in the application object.
						jsnobject = new JSONObject(textview.getText().toString());
						
						// IsComingFromCustomerVehicle is checked first, so it wins when both flags
						// are set. With neither flag set, the handler takes the inventory detail
						// path.
						if(Vehicle.IsComingFromCustomerVehicle){
							
							// A new customer must first be sent through CallLogVisit, which stores
							// the server's customer ID and then saves the vehicle. An existing
							// customer goes straight to SaveCustomerVehicle with the ID already
							// stored in Global_Application.
							if(Global_Application.isNewCustomer)
							{
								CallLogVisit(j);
							}
							else
							{
								SaveCustomerVehicle(j);
							}
							
		            	}
		            	else if(Vehicle.IsComingFromLeadeCustomerVehicle)
		            	{
		            		
		            		// Returns the record's JSON text under "result" with result code 77
		            		// and closes the activity; no server call is made.
		            		Intent resultIntent = new Intent();
		            		resultIntent.putExtra("result",textview.getText().toString());
		                    ctx.setResult(77, resultIntent);
		            	    ctx.finish();
						}
		            	else
		            	{
		           
						// Description and INVOICE_DATE each have their own try, so a record
						// missing one still stores the other and still opens the detail screen.
						try{
							appobj.setDescriptionvalue(jsnobject.getString("Description"));
							}catch(org.json.JSONException e){
							e.printStackTrace();
							}
							
							try{
								appobj.setINVOICE_DATE(jsnobject.getString("INVOICE_DATE"));
							}catch(org.json.JSONException e){
							e.printStackTrace();
							}

							try{
								// A missing or non-numeric count falls back to 0. For example,
								// "12" gives 12, while "" throws NumberFormatException and gives
								// 0.
								appobj.setApp_eqipmentCount(Integer.parseInt(jsnobject.getString("EquipmentCount")));
							}
							catch (Exception e) 
							{
								e.printStackTrace();
								appobj.setApp_eqipmentCount(0);
							}
							
							// Marks the tapped row gray. getView puts the normal drawable back the
							// next time the row is bound.
							v.setBackgroundColor(Color.rgb(222, 222, 222));
							Intent i = new Intent(ctx, Inventory_Detail.class);
							
							i.putExtra("Vehicle_details", textview.getText().toString());
							appobj.setVehicle_details(jsnobject);
							// The adapter never starts the detail intent itself; it hands the
							// intent to this call along with the INVENTORY module and the value 1.
							Global_Application.getIsAuthorizedToAccessModule(ctx, i, 1,Global_Application.INVENTORY);

							// Sets the slide-in animation for the transition that follows.
							ctx.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
							
							}
					
						}
							catch (Exception e) {
							// Catches a failure to parse the hidden text and anything thrown by
							// the three branches, so a bad record only logs.
							e.printStackTrace();
							}
					}
			});

			} catch (Exception e) {
			e.printStackTrace();
			}
			} catch (Exception e) {
			// Catches failures in inflating the row or finding its views; the row is returned
			// either way.
			e.printStackTrace();
			}
		return row;
		}

	/** Add Vehicle In Customer **/
	
	private void CallLogVisit(final JSONObject jobj)
    {
    	// Sends the customer to the server's "SaveCustomerLogVisit" method. On response code "1"
    	// it stores the returned IDs in Global_Application and objCustomer, then calls
    	// SaveCustomerVehicle with the same vehicle record. jobj is final so the callback can pass
    	// it on.
    	try {
			ArrayList<Arguement> oArrayList_Para = new ArrayList<Arguement>();

	    	// Each request carries the rooftop ID as a string, alongside the customer fields.
	    	String RoofTop = String.valueOf(Global_Application.getRoofTopId());
	    	Arguement parmRoofTopID = new Arguement("rooftopId", RoofTop);
	    	
			// Every argument starts as null and is filled by one of the branches below.
			Arguement cid = null,fname = null, mname = null, lname = null;
			Arguement custphone = null, email = null,state = null, address = null;
			Arguement city = null,zip = null,contact_Type=null;
			Arguement customer_Type = null,compname = null, phn_type = null;
			Arguement add_source = null,userId = null,birthdate=null,DLNumber=null,DLExpirationDate=null,isupdate=null,custNote=null;
			
			

			// For a new customer, values come only from newCustomer: customerId is empty, isUpdate
			// is "false" and the note is empty. Any empty field is sent as "".
			if (Global_Application.isNewCustomer) {
				cid = new Arguement("customerId", "");
				fname = new Arguement("firstName",TextUtils.isEmpty(newCustomer.getCustomerFirstName()) ? ""
						: newCustomer.getCustomerFirstName());
				mname = new Arguement("middleName",TextUtils.isEmpty(newCustomer.getCustomerMiddleName()) ? ""
						: newCustomer.getCustomerMiddleName());
				lname = new Arguement("lastName", TextUtils.isEmpty(newCustomer.getCustomerLastName()) ? ""
						: newCustomer.getCustomerLastName());
				custphone = new Arguement("phone", TextUtils.isEmpty(newCustomer.getCustomerPhone()) ? ""
						: newCustomer.getCustomerPhone());
				email = new Arguement("email", TextUtils.isEmpty(newCustomer.getCustomerEmail()) ? ""
						: newCustomer.getCustomerEmail());
				state = new Arguement("state", TextUtils.isEmpty(newCustomer.getCustomerState()) ? ""
						: newCustomer.getCustomerState());
				address = new Arguement("address", TextUtils.isEmpty(newCustomer.getCustomerAddress()) ? ""
						: newCustomer.getCustomerAddress());
				city = new Arguement("city", TextUtils.isEmpty(newCustomer.getCustomerCity()) ? ""
						: newCustomer.getCustomerCity());
				zip = new Arguement("zipCode",TextUtils.isEmpty(newCustomer.getCustomerZipCode()) ? ""
						: newCustomer.getCustomerZipCode());
				contact_Type = new Arguement("contactType",TextUtils.isEmpty(newCustomer.getCustomerContactType()) ? ""
						: newCustomer.getCustomerContactType());
				customer_Type = new Arguement("customerType", TextUtils.isEmpty(newCustomer.getCustomerType()) ? ""
						: newCustomer.getCustomerType());
				compname = new Arguement("companyName",TextUtils.isEmpty(newCustomer.getCustomerCompanyName()) ? ""
						: newCustomer.getCustomerCompanyName());
				phn_type = new Arguement("phoneType", TextUtils.isEmpty(newCustomer.getCustomerPhoneType()) ? ""
						: newCustomer.getCustomerPhoneType());
				add_source = new Arguement("adSource", TextUtils.isEmpty(newCustomer.getCustomerAdSource()) ? ""
						: newCustomer.getCustomerAdSource());
				userId = new Arguement("userId", (Global_Application.getDealername() != null) ? Global_Application.getDealername(): "");
				
				birthdate=new Arguement("birthDate",TextUtils.isEmpty(newCustomer.getCustomerBirthday()) ? ""
						: newCustomer.getCustomerBirthday());
				DLNumber = new Arguement("DLNumber", TextUtils.isEmpty(newCustomer.getCustomerDLNumber()) ? ""
						: newCustomer.getCustomerDLNumber());
				DLExpirationDate = new Arguement("DLExpirationDate",TextUtils.isEmpty(newCustomer.getCustomerDLExpirationDate()) ? ""
						: newCustomer.getCustomerDLExpirationDate());
				isupdate=new Arguement("isUpdate","false");
				custNote=new Arguement("note","");
				

			} else{
				
				// When objCustomer is null, the Arguement variables keep their null starting
				// values and are added to the list that way.
				if(objCustomer!=null)
				{
					cid = new Arguement("customerId", TextUtils.isEmpty(objCustomer.getCustomerId()) ? ""
							: objCustomer.getCustomerId());
					// Each field prefers objCustomer's value, then newCustomer's, then "". For
					// example, an empty first name on objCustomer and "Ann" on newCustomer sends
					// "Ann".
					fname = new Arguement("firstName",TextUtils.isEmpty(objCustomer.getCustomerFirstName()) ? TextUtils.isEmpty(newCustomer.getCustomerFirstName()) ? ""
							: newCustomer.getCustomerFirstName(): objCustomer.getCustomerFirstName());
					mname = new Arguement("middleName",TextUtils.isEmpty(objCustomer.getCustomerMiddleName()) ? TextUtils.isEmpty(newCustomer.getCustomerMiddleName()) ? ""
							: newCustomer.getCustomerMiddleName() :objCustomer.getCustomerMiddleName());
					lname = new Arguement("lastName", TextUtils.isEmpty(objCustomer.getCustomerLastName()) ? TextUtils.isEmpty(newCustomer.getCustomerLastName()) ? "" : newCustomer.getCustomerLastName(): objCustomer.getCustomerLastName());
					custphone = new Arguement("phone", TextUtils.isEmpty(objCustomer.getCustomerPhone()) ? TextUtils.isEmpty(newCustomer.getCustomerPhone()) ? ""
							: newCustomer.getCustomerPhone() : objCustomer.getCustomerPhone());
					
					email = new Arguement("email", TextUtils.isEmpty(objCustomer.getCustomerEmail()) ? TextUtils.isEmpty(newCustomer.getCustomerEmail())? ""
							: newCustomer.getCustomerEmail(): objCustomer.getCustomerEmail());
					state = new Arguement("state", TextUtils.isEmpty(objCustomer.getCustomerState()) ? TextUtils.isEmpty(newCustomer.getCustomerState()) ? ""
							: newCustomer.getCustomerState()  : objCustomer.getCustomerState());
					address = new Arguement("address", TextUtils.isEmpty(objCustomer.getCustomerAddress()) ? TextUtils.isEmpty(newCustomer.getCustomerAddress()) ? ""
							: newCustomer.getCustomerAddress() : objCustomer.getCustomerAddress());
					city = new Arguement("city", TextUtils.isEmpty(objCustomer.getCustomerCity()) ? TextUtils.isEmpty(newCustomer.getCustomerCity()) ? ""
							: newCustomer.getCustomerCity(): objCustomer.getCustomerCity());
					zip = new Arguement("zipCode",TextUtils.isEmpty(objCustomer.getCustomerZipCode()) ? TextUtils.isEmpty(newCustomer.getCustomerZipCode()) ? "" :newCustomer.getCustomerZipCode() : objCustomer.getCustomerZipCode());
					
					// A stored contact type of "46" is sent as "5". Otherwise the value sent is
					// newCustomer's contact type when objCustomer has one, and "" when
					// objCustomer's is empty.
					if(objCustomer.getCustomerContactType().equalsIgnoreCase("46"))
					{
						contact_Type=new Arguement("contactType","5");
					}
					else
					{
						contact_Type = new Arguement("contactType",TextUtils.isEmpty(objCustomer.getCustomerContactType()) ? ""
								: newCustomer.getCustomerContactType());
					}
					customer_Type = new Arguement("customerType", TextUtils.isEmpty(objCustomer.getCustomerType()) ? TextUtils.isEmpty(newCustomer.getCustomerType()) ? ""
							: newCustomer.getCustomerType(): objCustomer.getCustomerType());
					compname = new Arguement("companyName",TextUtils.isEmpty(objCustomer.getCustomerCompanyName()) ? TextUtils.isEmpty(newCustomer.getCustomerCompanyName()) ? ""
							: newCustomer.getCustomerCompanyName(): objCustomer.getCustomerCompanyName());
					phn_type = new Arguement("phoneType", TextUtils.isEmpty(objCustomer.getCustomerPhoneType()) ? TextUtils.isEmpty(newCustomer.getCustomerPhoneType()) ? ""
							: newCustomer.getCustomerPhoneType(): objCustomer.getCustomerPhoneType());
					// The ad source is always taken from newCustomer, even in this
					// existing-customer branch.
					add_source = new Arguement("adSource", TextUtils.isEmpty(newCustomer.getCustomerAdSource()) ? ""
							: newCustomer.getCustomerAdSource());
					userId = new Arguement("userId", (Global_Application.getDealername() != null) ? Global_Application.getDealername(): "");
					
					birthdate=new Arguement("birthDate",TextUtils.isEmpty(objCustomer.getCustomerBirthday()) ? TextUtils.isEmpty(newCustomer.getCustomerBirthday()) ? ""
							: newCustomer.getCustomerBirthday() : objCustomer.getCustomerBirthday());
					DLNumber = new Arguement("DLNumber", TextUtils.isEmpty(objCustomer.getCustomerDLNumber()) ? TextUtils.isEmpty(newCustomer.getCustomerDLNumber()) ? ""
							: newCustomer.getCustomerDLNumber() : objCustomer.getCustomerDLNumber());
					DLExpirationDate = new Arguement("DLExpirationDate",TextUtils.isEmpty(objCustomer.getCustomerDLExpirationDate()) ? TextUtils.isEmpty(newCustomer.getCustomerDLExpirationDate()) ? ""
							: newCustomer.getCustomerDLExpirationDate() : objCustomer.getCustomerDLExpirationDate());
					
					// isUpdate is "true" exactly when objCustomer already has a customer ID, and
					// "false" when that ID is empty.
					String hasCustomerId = TextUtils.isEmpty(objCustomer.getCustomerId()) ? "false" : "true";
					
					isupdate=new Arguement("isUpdate",hasCustomerId);
					// The note sent comes from Global_Application, not from either customer
					// object.
					String strnote = Global_Application.getCustomerNote();
					
					custNote=new Arguement("note",strnote);
				}

			}
			
			
			

	    	// The parameters go to CallMethod in this list order, with customerId ahead of
	    	// rooftopId.
	    	oArrayList_Para.add(cid);
	    	oArrayList_Para.add(parmRoofTopID);
	    	oArrayList_Para.add(fname);
	    	oArrayList_Para.add(mname);
	    	oArrayList_Para.add(lname);
	    	oArrayList_Para.add(custphone);
	    	oArrayList_Para.add(email);
	    	oArrayList_Para.add(state);
	    	oArrayList_Para.add(address);
	    	oArrayList_Para.add(city);
	    	oArrayList_Para.add(zip);
	    	oArrayList_Para.add(contact_Type);
	    	oArrayList_Para.add(customer_Type);
	    	oArrayList_Para.add(compname);
	    	oArrayList_Para.add(phn_type);
	    	oArrayList_Para.add(add_source);
	    	oArrayList_Para.add(userId);
	    	oArrayList_Para.add(birthdate);
	    	oArrayList_Para.add(DLNumber);
	    	oArrayList_Para.add(DLExpirationDate);
	    	oArrayList_Para.add(isupdate);
	    	oArrayList_Para.add(custNote);
	    	
	    	// The call runs asynchronously, so CallLogVisit returns before the server answers; all
	    	// follow-up work happens in this callback.
	    	InteractiveApi.CallMethod(ctx, "SaveCustomerLogVisit", oArrayList_Para, new InteractiveApi.responseCallBack() {
	    		
	    		@Override
	    		public void onSuccess(String result) {
	    			
	    			try {
	    				JSONObject json = new JSONObject(result);
	    				String status = json.getString("ResponseCode");
	    				// Response code "1" means the visit was logged. Any other code shows an
	    				// alert with the server's ResponseMsg.
	    				if (status.equals("1")) {
	    					
	    					isCustomerAdded = true;
	    					// Clearing isNewCustomer means a later tap goes straight to
	    					// SaveCustomerVehicle instead of logging the visit again.
	    					Global_Application.isNewCustomer = false;
	    					

	    					JSONArray arr = json.getJSONArray("GetCustomers");
	    					// Only the first entry of GetCustomers is used. Its CUSTOMER_INDEX
	    					// becomes the showroom customer ID that SaveCustomerVehicle sends as
	    					// customerId.
	    					Global_Application.setShowroomCustCustomerID(arr.getJSONObject(0).getString("CUSTOMER_INDEX"));
	    					Global_Application.setCustomerId(arr.getJSONObject(0).getString("CUSTOMER_INDEX"));

	                        Global_Application.CustNoteId = arr.getJSONObject(0).getString("NoteID");
	    					Global_Application.setCustSalespersonId(arr.getJSONObject(0).getString("SalespersonId"));
	                        Global_Application.setCustSecondarySalespersonId(arr.getJSONObject(0).getString("SecondarySalespersonId"));
	    					
	    					// getString throws for a missing key instead of returning null. A
	    					// missing key in the reply therefore ends this copy at that point, and
	    					// the vehicle save below is skipped as well.
	    					objCustomer.setCustomerId(arr.getJSONObject(0).getString("CUSTOMER_INDEX") != null ? arr.getJSONObject(0).getString("CUSTOMER_INDEX") : "");
	    					objCustomer.setCustomerFirstName(arr.getJSONObject(0).getString("FIRST_NAME") != null ? arr.getJSONObject(0).getString("FIRST_NAME") : "");
	    					objCustomer.setCustomerMiddleName(arr.getJSONObject(0).getString("MIDDLE_NAME") != null ? arr.getJSONObject(0).getString("MIDDLE_NAME") : "");
	    					objCustomer.setCustomerLastName(arr.getJSONObject(0).getString("LAST_NAME") != null ? arr.getJSONObject(0).getString("LAST_NAME") : "");
	    					objCustomer.setCustomerEmail(arr.getJSONObject(0).getString("EMAIL") != null ? arr.getJSONObject(0).getString("EMAIL") : "");
	    					objCustomer.setCustomerHomePhone(arr.getJSONObject(0).getString("HomePhone") != null ? arr.getJSONObject(0).getString("HomePhone") : "");
	    					objCustomer.setCustomerCellPhone(arr.getJSONObject(0).getString("CellPhone") != null ? arr.getJSONObject(0).getString("CellPhone") : "");
	    					objCustomer.setCustomerWorkPhone(arr.getJSONObject(0).getString("WorkPhone") != null ? arr.getJSONObject(0).getString("WorkPhone") : "");
	    					objCustomer.setCustomerAddress(arr.getJSONObject(0).getString("ADDRESS") != null ? arr.getJSONObject(0).getString("ADDRESS") : "");
	    					objCustomer.setCustomerAddress2(arr.getJSONObject(0).getString("ADDRESS2") != null ? arr.getJSONObject(0).getString("ADDRESS2") : "");
	    					objCustomer.setCustomerCity(arr.getJSONObject(0).getString("CITY") != null ? arr.getJSONObject(0).getString("CITY") : "");
	    					objCustomer.setCustomerState(arr.getJSONObject(0).getString("STATE") != null ? arr.getJSONObject(0).getString("STATE") : "");
	    					objCustomer.setCustomerBirthday(arr.getJSONObject(0).getString("Birthday") != null ? arr.getJSONObject(0).getString("Birthday") : "");
	    					objCustomer.setCustomerZipCode(arr.getJSONObject(0).getString("ZIP") != null ? arr.getJSONObject(0).getString("ZIP") : "");
	    					objCustomer.setCustomerDesiredVehicle(arr.getJSONObject(0).getString("DesiredVehicle") != null ? arr.getJSONObject(0).getString("DesiredVehicle") : "");
	    					objCustomer.setCustomerTradeIn(arr.getJSONObject(0).getString("TradeInVehicles") != null ? arr.getJSONObject(0).getString("TradeInVehicles") : "");
	    					objCustomer.setCustomerPastTradeIn(arr.getJSONObject(0).getString("PastTradeInVehicles") != null ? arr.getJSONObject(0).getString("PastTradeInVehicles") : "");
	    					objCustomer.setCustomerNotes(arr.getJSONObject(0).getString("CustomerNote") != null ? arr.getJSONObject(0).getString("CustomerNote") : "");
	    					objCustomer.setCustomerNoteId(arr.getJSONObject(0).getString("NoteID") != null ? arr.getJSONObject(0).getString("NoteID") : "");
	    					objCustomer.setCustomerSalespersonId(arr.getJSONObject(0).getString("SalespersonId") != null ? arr.getJSONObject(0).getString("SalespersonId") : "");
	    					objCustomer.setCustomerSecondarySalespersonId(arr.getJSONObject(0).getString("SecondarySalespersonId") != null ? arr.getJSONObject(0).getString("SecondarySalespersonId") : "");
	    					// Contact type, phone type and ad source are copied from newCustomer,
	    					// because the reply is not read for them.
	    					objCustomer.setCustomerContactType(newCustomer.getCustomerContactType());
	    					objCustomer.setCustomerPhoneType(newCustomer.getCustomerPhoneType());
	    					objCustomer.setCustomerAdSource(newCustomer.getCustomerAdSource());
	    					objCustomer.setIsVisited(arr.getJSONObject(0).getString("IsVisited") != null ? arr.getJSONObject(0).getString("IsVisited") : "false");
	    				}else {
	    					Global_Application.showAlert("Your log is not Visited\n" + json.getString("ResponseMsg"), "Log Visit", ctx);
	    				}
	    				
	    				// The vehicle save runs only after response code "1", and only if parsing
	    				// got this far. onFailure does nothing, so a failed call saves no vehicle.
	    				if (status.equals("1")) {
	    					SaveCustomerVehicle(jobj);
	    				}
	    				
	    				
	    				
	    			} catch (Exception e) {
	    				e.printStackTrace();
	    			}
	    			
	    		}
	    		
	    		@Override
	    		public void onFailure(String result) {
	    			
	    		}
	    	});
		} catch (Exception e) {
			// Exceptions while building the arguments, for example from a null newCustomer, end
			// here and no request is sent.
			e.printStackTrace();
		}
    }
	
    
    /**
     * Creates a customer through the server's "SaveNewCustomer_New_V2" method using only
     * newCustomer's fields, then saves the vehicle on success. Its keys "Phone", "Zipcode" and
     * "birthdate" are spelled differently from CallLogVisit's "phone", "zipCode" and "birthDate".
     * This call sends no customerId, isUpdate or note.
     */
    public void AddCustomer(final JSONObject jobj) {
		try {

			ArrayList<Arguement> oArrayList_Para = new ArrayList<Arguement>();
	    	
	    	
	    	// The rooftop ID is sent as a string, as in the other two calls.
	    	String RoofTop = String.valueOf(Global_Application.getRoofTopId());
	    	Arguement parmRoofTopID = new Arguement("rooftopId",RoofTop);

			
	    	
			Arguement fname = new Arguement("firstName",TextUtils.isEmpty(newCustomer.getCustomerFirstName()) ? ""
					: newCustomer.getCustomerFirstName());
			Arguement mname = new Arguement("middleName",TextUtils.isEmpty(newCustomer.getCustomerMiddleName()) ? ""
					: newCustomer.getCustomerMiddleName());
			Arguement lname = new Arguement("lastName", TextUtils.isEmpty(newCustomer.getCustomerLastName()) ? ""
					: newCustomer.getCustomerLastName());
			Arguement custphone = new Arguement("Phone", TextUtils.isEmpty(newCustomer.getCustomerPhone()) ? ""
					: newCustomer.getCustomerPhone());
			Arguement email = new Arguement("email", TextUtils.isEmpty(newCustomer.getCustomerEmail()) ? ""
					: newCustomer.getCustomerEmail());
			Arguement add = new Arguement("address", TextUtils.isEmpty(newCustomer.getCustomerAddress()) ? ""
					: newCustomer.getCustomerAddress());
			Arguement state = new Arguement("state", TextUtils.isEmpty(newCustomer.getCustomerState()) ? ""
					: newCustomer.getCustomerState());
			Arguement city = new Arguement("city", TextUtils.isEmpty(newCustomer.getCustomerCity()) ? ""
					: newCustomer.getCustomerCity());
			Arguement zip = new Arguement("Zipcode",TextUtils.isEmpty(newCustomer.getCustomerZipCode()) ? ""
					: newCustomer.getCustomerZipCode());
			Arguement customer_Type = new Arguement("customerType", TextUtils.isEmpty(newCustomer.getCustomerType()) ? ""
					: newCustomer.getCustomerType());
			Arguement compname = new Arguement("companyName",TextUtils.isEmpty(newCustomer.getCustomerCompanyName()) ? ""
					: newCustomer.getCustomerCompanyName());
			Arguement phn_type = new Arguement("phoneType", TextUtils.isEmpty(newCustomer.getCustomerPhoneType()) ? ""
					: newCustomer.getCustomerPhoneType());
			Arguement contact_Type = new Arguement("contactType",TextUtils.isEmpty(newCustomer.getCustomerContactType()) ? ""
					: newCustomer.getCustomerContactType());
			Arguement add_source = new Arguement("adSource", TextUtils.isEmpty(newCustomer.getCustomerAdSource()) ? ""
					: newCustomer.getCustomerAdSource());
			// userId carries the dealer name, or "" when none is set.
			Arguement userId = new Arguement("userId", (Global_Application.getDealername() != null) ? Global_Application.getDealername(): "");
			
			Arguement birthdate=new Arguement("birthdate",TextUtils.isEmpty(newCustomer.getCustomerBirthday()) ? ""
					: newCustomer.getCustomerBirthday());
			
			Arguement DLNumber = new Arguement("DLNumber", TextUtils.isEmpty(newCustomer.getCustomerDLNumber()) ? ""
					: newCustomer.getCustomerDLNumber());
			Arguement DLExpirationDate = new Arguement("DLExpirationDate",TextUtils.isEmpty(newCustomer.getCustomerDLExpirationDate()) ? ""
					: newCustomer.getCustomerDLExpirationDate());

	    	
	    	oArrayList_Para.add(parmRoofTopID);
	    	oArrayList_Para.add(fname);
	    	oArrayList_Para.add(mname);
	    	oArrayList_Para.add(lname);
	    	oArrayList_Para.add(custphone);
	    	oArrayList_Para.add(email);
	    	oArrayList_Para.add(add);
	    	oArrayList_Para.add(state);
	    	oArrayList_Para.add(city);
	    	oArrayList_Para.add(zip);
	    	
	    	oArrayList_Para.add(contact_Type);
	    	oArrayList_Para.add(customer_Type);
	    	oArrayList_Para.add(compname);
	    	oArrayList_Para.add(phn_type);
	    	
	    	oArrayList_Para.add(add_source);
	    	
	    	oArrayList_Para.add(userId);
	    	
	    	oArrayList_Para.add(birthdate);
	    	oArrayList_Para.add(DLNumber);
	    	oArrayList_Para.add(DLExpirationDate);
	    	
	    	
	    	// Asynchronous like CallLogVisit, so everything that depends on the new customer ID
	    	// happens in the callback.
	    	InteractiveApi.CallMethod(ctx, "SaveNewCustomer_New_V2", oArrayList_Para, new InteractiveApi.responseCallBack() {
	    		
	    		
	    		@Override
	    		public void onSuccess(String result) {
	    			
	    			try {
	    				JSONObject json = new JSONObject(result);
	    				String status = json.getString("ResponseCode");
	    		           	// Code "1" stores the new customer's IDs. Codes "4" and "2" show the
	    		           	// same alert, and any other code shows nothing.
	    		           	if (status.equals("1")) {
										JSONArray arr = json.getJSONArray("GetCustomers");
										Global_Application.setShowroomCustCustomerID(arr.getJSONObject(0).getString("CUSTOMER_INDEX"));
										// Storing CUSTOMER_INDEX here is what lets
										// SaveCustomerVehicle send the new customer's ID.
										Global_Application.setCustomerId(arr.getJSONObject(0).getString("CUSTOMER_INDEX"));

                                        Global_Application.CustNoteId = arr.getJSONObject(0).getString("NoteID");
                                        Global_Application.setCustSalespersonId(arr.getJSONObject(0).getString("SalespersonId"));
                                        Global_Application.setCustSecondarySalespersonId(arr.getJSONObject(0).getString("SecondarySalespersonId"));
										
										isCustomerAdded = true;
										// Clearing isNewCustomer sends later taps straight to
										// SaveCustomerVehicle.
										Global_Application.isNewCustomer = false;
										
										// Unlike CallLogVisit, this fills newCustomer from the
										// reply and leaves objCustomer unchanged.
										if (newCustomer != null) {
											newCustomer.setCustomerId(arr.getJSONObject(0).getString("CUSTOMER_INDEX") != null ? arr.getJSONObject(0).getString("CUSTOMER_INDEX") : "");
											newCustomer.setCustomerFirstName(arr.getJSONObject(0).getString("FIRST_NAME") != null ? arr.getJSONObject(0).getString("FIRST_NAME") : "");
											newCustomer.setCustomerMiddleName(arr.getJSONObject(0).getString("MIDDLE_NAME") != null ? arr.getJSONObject(0).getString("MIDDLE_NAME") : "");
											newCustomer.setCustomerLastName(arr.getJSONObject(0).getString("LAST_NAME") != null ? arr.getJSONObject(0).getString("LAST_NAME") : "");
											newCustomer.setCustomerEmail(arr.getJSONObject(0).getString("EMAIL") != null ? arr.getJSONObject(0).getString("EMAIL") : "");
											newCustomer.setCustomerHomePhone(arr.getJSONObject(0).getString("HomePhone") != null ? arr.getJSONObject(0).getString("HomePhone") : "");
											newCustomer.setCustomerCellPhone(arr.getJSONObject(0).getString("CellPhone") != null ? arr.getJSONObject(0).getString("CellPhone") : "");
											newCustomer.setCustomerWorkPhone(arr.getJSONObject(0).getString("WorkPhone") != null ? arr.getJSONObject(0).getString("WorkPhone") : "");
											newCustomer.setCustomerAddress(arr.getJSONObject(0).getString("ADDRESS") != null ? arr.getJSONObject(0).getString("ADDRESS") : "");
											newCustomer.setCustomerAddress2(arr.getJSONObject(0).getString("ADDRESS2") != null ? arr.getJSONObject(0).getString("ADDRESS2") : "");
											newCustomer.setCustomerCity(arr.getJSONObject(0).getString("CITY") != null ? arr.getJSONObject(0).getString("CITY") : "");
											newCustomer.setCustomerState(arr.getJSONObject(0).getString("STATE") != null ? arr.getJSONObject(0).getString("STATE") : "");
											newCustomer.setCustomerBirthday(arr.getJSONObject(0).getString("Birthday") != null ? arr.getJSONObject(0).getString("Birthday") : "");
											newCustomer.setCustomerZipCode(arr.getJSONObject(0).getString("ZIP") != null ? arr.getJSONObject(0).getString("ZIP") : "");
											newCustomer.setCustomerDesiredVehicle(arr.getJSONObject(0).getString("DesiredVehicle") != null ? arr.getJSONObject(0).getString("DesiredVehicle") : "");
											newCustomer.setCustomerTradeIn(arr.getJSONObject(0).getString("TradeInVehicles") != null ? arr.getJSONObject(0).getString("TradeInVehicles") : "");
											newCustomer.setCustomerPastTradeIn(arr.getJSONObject(0).getString("PastTradeInVehicles") != null ? arr.getJSONObject(0).getString("PastTradeInVehicles") : "");
											newCustomer.setCustomerNotes(arr.getJSONObject(0).getString("CustomerNote") != null ? arr.getJSONObject(0).getString("CustomerNote") : "");
											newCustomer.setCustomerNoteId(arr.getJSONObject(0).getString("NoteID") != null ? arr.getJSONObject(0).getString("NoteID") : "");
											newCustomer.setCustomerSalespersonId(arr.getJSONObject(0).getString("SalespersonId") != null ? arr.getJSONObject(0).getString("SalespersonId") : "");
											newCustomer.setCustomerSecondarySalespersonId(arr.getJSONObject(0).getString("SecondarySalespersonId") != null ? arr.getJSONObject(0).getString("SecondarySalespersonId") : "");
										}
										
										
	    	            			
										}else if (status.equals("4")) {
											
											Global_Application.showAlert("Unable to Add Customer", "DealerPeak Plus", ctx);
											
										}else if (status.equals("2")) {
											Global_Application.showAlert("Unable to Add Customer", "DealerPeak Plus", ctx);
										}
										
										// The vehicle save runs only for response code "1", so the
										// vehicle goes to the customer just created. onFailure
										// shows an alert and saves no vehicle.
										if (status.equals("1")) {
											SaveCustomerVehicle(jobj);
										}
										
	    			} catch (Exception e) {
	    				e.printStackTrace();
	    			}
	    			
	    		}
	    		
	    		@Override
	    		public void onFailure(String result) {
					// A transport failure shows the same alert as a rejected save.
					Global_Application.showAlert("Unable to Add Customer", "DealerPeak Plus", ctx);
	    			
	    		}
	    	});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    /**
     * Posts the vehicle to the server's "AddCustomerVehicle" method for the customer whose ID is
     * stored in Global_Application. On response code "1" it returns a classes.Vehicle and
     * objCustomer to the calling activity and finishes. It expects the inventory record keys read
     * below.
     */
    public void SaveCustomerVehicle(final JSONObject c){
    	 try{
    		 
    		 ArrayList<Arguement> oArrayList_Para = new ArrayList<Arguement>();
         	// The customer ID is taken from Global_Application, not from objCustomer or
         	// newCustomer, so whichever customer call ran last decides it.
         	Arguement custID = new Arguement("customerId", Global_Application.getShowroomCustCustomerID());
         	Arguement rooftopID = new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId()));
         	// A missing key in the record throws here, and the outer catch ends the method without
         	// sending a request.
         	Arguement type = new Arguement("stockType", c.getString("StockType"));
         	Arguement year = new Arguement("year", c.getString("YEAR"));
         	Arguement make = new Arguement("make", c.getString("MAKE_NAME"));
         	// The record's SERIES is sent as "model" and its STYLE as "series". For example,
         	// SERIES "Civic" with STYLE "LX" sends model "Civic" and series "LX".
         	Arguement model = new Arguement("model", c.getString("SERIES"));
         	Arguement series = new Arguement("series", c.getString("STYLE"));
         	Arguement stockno = new Arguement("stockNo", c.getString("STOCK_NO"));
         	Arguement vin = new Arguement("vin", c.getString("VIN"));
         	Arguement miles = new Arguement("miles", c.getString("MILEAGE"));
            Arguement user_Id = new Arguement("userId", Global_Application.getDealername() != null ? Global_Application.getDealername() : "");
            // addedFrom is taken from the static SearchVehicle.Addedfrom at call time.
            Arguement AddedFrom  = new Arguement("addedFrom", SearchVehicle.Addedfrom);
         	
         	oArrayList_Para.add(custID);
         	oArrayList_Para.add(rooftopID);
         	oArrayList_Para.add(type);
         	oArrayList_Para.add(year);
         	oArrayList_Para.add(make);
         	oArrayList_Para.add(model);
         	oArrayList_Para.add(series);
         	oArrayList_Para.add(stockno);
         	oArrayList_Para.add(vin);
         	oArrayList_Para.add(miles);
            oArrayList_Para.add(user_Id);
            oArrayList_Para.add(AddedFrom);
         	
         	
         	
         	InteractiveApi.CallMethod(ctx, "AddCustomerVehicle", oArrayList_Para,
         			new InteractiveApi.responseCallBack() {
         				
         				@Override
         				public void onSuccess(String result) {
         					try {
         						JSONObject json=new JSONObject(result);

         						String status = json.getString("ResponseCode");
         						// Only code "1" builds the result; any other code shows an alert
         						// and leaves the activity open.
         						if (status.equals("1")) {
         							// Uses the same field mapping as the request, so the returned
         							// vehicle matches what the server stored.
         							classes.Vehicle veh = new classes.Vehicle();
         							veh.setYear(c.getString("YEAR"));	
         							veh.setMake(c.getString("MAKE_NAME"));	
         							veh.setModel(c.getString("SERIES"));	
         							veh.setSeries(c.getString("STYLE"));	
         							veh.setStockType(c.getString("StockType"));	
         							veh.setStockNumber(c.getString("STOCK_NO"));	
         							veh.setMiles(c.getString("MILEAGE"));	
         							veh.setVIN(c.getString("VIN"));
         							// Has its own try so that a failure while setting addedFrom
         							// still lets the result be returned.
         							try {
         								veh.setAddedFrom(SearchVehicle.Addedfrom);
									} catch (Exception e) {
										e.printStackTrace();
									}

         							// Adds the extras to the activity's own launching intent and
         							// returns that same intent as the result.
         							Intent intent = ctx.getIntent();
         							intent.putExtra("isfromsearch", true);
         							intent.putExtra("objCustomer", objCustomer);
         							intent.putExtra("vehicle", veh);
         							// The caller then reads
         							// "isfromsearch", "objCustomer" and "vehicle" from the intent.
         							ctx.setResult(Activity.RESULT_OK, intent);
         							// Finishing first and then overriding the transition makes the
         							// closing screen slide out to the right.
         							ctx.finish();
         							ctx.overridePendingTransition(
         							R.anim.slide_right_in,
         							R.anim.slide_right_out);
                                 }
         						else{
         							// Also reached when the server answers with any code other
         							// than "1".
         							Global_Application.showAlert("Failed to Add Vehicle", "DealerPeak Plus", ctx);
         						}
         						}
         						catch (Exception e) {
         							e.printStackTrace();

         						}
         				}
         				
         				@Override
         				public void onFailure(String result) {
         					// A transport failure shows the same alert as a rejected save, and the
         					// activity stays open.
         					Global_Application.showAlert("Failed to Add Vehicle", "DealerPeak Plus", ctx);
         					
         				}
         			});
         	
         }
         catch(Exception ex){
         	// Catches failures while building the request, such as missing record keys; nothing is
         	// sent and nothing is shown.
         	ex.printStackTrace();
         }
}
}
