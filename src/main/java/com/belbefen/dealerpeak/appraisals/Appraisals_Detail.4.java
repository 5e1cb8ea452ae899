package com.belbefen.dealerpeak.appraisals;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.belbefen.dealerpeak.Home_Screen;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.Salesperson;
import com.belbefen.dealerpeak.SalespersonAdapter;
import com.belbefen.dealerpeak.ZBarScannerActivity;
import com.belbefen.dealerpeak.appraisals.adapter.AppraisalVehicleGridAdapter;
import com.belbefen.dealerpeak.util.DeskingUtils;
import com.belbefen.dealerpeak.util.SilentSpinner;

import globaldata.CustomActionBar;
import globaldata.Global_Application;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import org.json.JSONException;
import org.json.JSONObject;

// This file is an excerpt of the Appraisals_Detail class. It covers the part that fills the
// appraisal screen from the saved appraisal data and the chosen source screen.
// Members used here and declared elsewhere in the class:
//   public void GetAccessPermissions()
//   public void DecodeVin()
//   public void GetAppraisalByAppraisalId()
public class Appraisals_Detail extends CustomActionBar implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, AdapterView.OnItemSelectedListener {

	private static String TAG = "";

	EditText tvActualBid;
	EditText tvReconditioning;

	LinearLayout llKellyBook, llKellyBookRow, Container;
	LinearLayout blackbook;
	LinearLayout blackbookRow;

	TextView Titlecar;
	TextView tvAddress;
	TextView tvAppraisedBy;
	TextView tvCity;
	TextView tvEmail;
	TextView tvFirstName;
	TextView tvLastName;
	TextView tvMileage;
	TextView tvNadaPrice;
	TextView tvSalesPersonName;
	TextView tvState;
	TextView tvStyle;
	TextView tvVIN;
	TextView tvVehicle;
	TextView tvZip;

	SilentSpinner spAppraisalStatus;
	Spinner spSalesperson_appd;

	AppraisalVehicleGridAdapter adapter;

	ImageView carImage;
	SharedPreferences preferences;
	String fromexistingappraisal;
	String fromvehiclemileage;
	Global_Application global_app;

	private String currentActualBid;

	Float u_REASON;
	Float suggestedBid;

	int c_costTotarget;

	String u_BODY;
	JSONObject Appraisal_details = new JSONObject();
	String u_VIN = "";
	String u_MILEAGE = "";
	String u_MSRP = "0";
	String u_BID_AMOUNT = "0";
	String u_COMMENTS = "";
	String u_imageUrl = "";
	String u_Make = "";
	String u_Series = "";
	String u_Year = "";
	String u_AppraisaedBy = "";
	boolean CallOnBackPressed = false;
	Boolean isShowImageUpload = false;
	ArrayList<String> appStatus = new ArrayList<String>();

	String  NadaRegion = "3";
	String sSalespersonID = "0";
	ArrayList<Salesperson> arSalespersonlist = new ArrayList<Salesperson>();
	int indexOfStatus = 0;

	private boolean hasVIn = true;
	private String fromPush = "false";

	/**
	 * Fills the appraisal screen from Global_Application state. Push and notification entries load
	 * the appraisal by id and return; every other entry is handled by which screen opened this
	 * one.
	 */
	private void setAppraisalValues() {
		preferences = getSharedPreferences("InventorySettings", Activity.MODE_PRIVATE);

		// Notification entries turn off image upload and let GetAppraisalByAppraisalId() fill the
		// fields, so nothing below runs for them.
		if (fromPush.equalsIgnoreCase("true") || Global_Application.isFromXMPPNotification) {
			ShowBackButton();
			CallOnBackPressed = true;
			isShowImageUpload = false;
			GetAppraisalByAppraisalId();
		} else if(fromPush.equalsIgnoreCase("details")){
			ShowBackButton();
			CallOnBackPressed = true;
			isShowImageUpload = false;
			GetAppraisalByAppraisalId();
		} else {

			// The scanner entry leaves CallOnBackPressed unchanged, unlike the Add_By_Vin and
			// Quickadd entries that clear it.
			if (Global_Application.getComingFromThisActivity() instanceof ZBarScannerActivity) {
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
				getSupportActionBar().setHomeButtonEnabled(true);
				isShowImageUpload = true;
			} else if (Global_Application.getComingFromThisActivity() instanceof Add_By_Vin) {
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
				getSupportActionBar().setHomeButtonEnabled(true);
				isShowImageUpload = true;
				CallOnBackPressed = false;
			} else if (Global_Application.getComingFromThisActivity() instanceof Quickadd) {
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
				getSupportActionBar().setHomeButtonEnabled(true);
				isShowImageUpload = true;
				CallOnBackPressed = false;
			} else if (Global_Application.getComingFromThisActivity() instanceof Appraisals) {

				ShowBackButton();
				CallOnBackPressed = true;
				isShowImageUpload = false;

			} else if (Global_Application.getComingFromThisActivity() instanceof ExistingAppraisal) {

				ShowBackButton();
				CallOnBackPressed = true;
				isShowImageUpload = true;

			} else if (Global_Application.getComingFromThisActivity() instanceof SearchAppraisal) {

				ShowBackButton();
				CallOnBackPressed = true;
				isShowImageUpload = false;

			}

			fromexistingappraisal = global_app.getToappraisaldetail();
			fromvehiclemileage = global_app.getFromVehicleMileage();

			// These sources carry the VIN and mileage in Global_Application, so the VIN is decoded
			// here. Empty mileage becomes "0".
			if (Global_Application.getComingFromThisActivity() instanceof ExistingAppraisal
					|| Global_Application.getComingFromThisActivity() instanceof ZBarScannerActivity
					|| Global_Application.getComingFromThisActivity() instanceof Home_Screen) {
				Log.i("fromexistingappraisal", "fromexistingappraisal");

				// A null from the global is replaced with an empty object because the
				// saved-appraisal branch below calls has() on it with no null check.
				if (global_app.getAppraisal_details() == null) {
					Appraisal_details = new JSONObject();
				} else {
					Appraisal_details = global_app.getAppraisal_details();
				}

				u_VIN = global_app.getAppraisalVIN();
				tvVIN.setText(u_VIN);

				try {
					u_MILEAGE = TextUtils.isEmpty(global_app.getAppraisalMileage()) ? "0" : global_app
							.getAppraisalMileage();
				} catch (Exception e) {
					e.printStackTrace();
				}
				tvMileage.setText(u_MILEAGE);

				DecodeVin();

			} else if (Global_Application.getComingFromThisActivity() instanceof Appraisals) {

				Log.i("fromexistingappraisal", fromexistingappraisal);

				if (global_app.getAppraisal_details() == null) {
					Appraisal_details = new JSONObject();

				} else {
					Appraisal_details = global_app.getAppraisal_details();
				}

			} else if (fromvehiclemileage != null && fromvehiclemileage.equalsIgnoreCase("true")) {
				Log.i("fromvehiclemileage", "fromvehiclemileage");

				if (global_app.getAppraisal_details_fromvehiclemileage() == null) {
					Appraisal_details = new JSONObject();

				} else {
					Appraisal_details = global_app.getAppraisal_details_fromvehiclemileage();
				}

			}

			// A plain salesperson sees only their own name, read from the first entry of the
			// salesperson array. The spinner list is not built from that array in this case.
			if(Global_Application.isSalesperson.equalsIgnoreCase("True") && Global_Application.IsAdminOrManager.equalsIgnoreCase("False")){
				tvSalesPersonName.setVisibility(View.VISIBLE);
				spSalesperson_appd.setVisibility(View.GONE);
				String FullName = "";
				try {
					FullName = Global_Application.getjArraySalesperson().getJSONObject(0).getString("dealerUserName");
				} catch (Exception e) {
					e.printStackTrace();
				}
				tvSalesPersonName.setText(FullName);
			}else {

				try {
					Salesperson list = new Salesperson();
					for (int i = 0; i < Global_Application.getjArraySalesperson().length(); i++) {

						JSONObject jsonAry = Global_Application.getjArraySalesperson().getJSONObject(i);

						Salesperson oSaleperson = new Salesperson();
						oSaleperson.setSalespersonId(jsonAry.getString("dealerUserID"));
						oSaleperson.setSalespersonName(jsonAry.getString("dealerUserName"));

						arSalespersonlist.add(oSaleperson);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			try {
				arSalespersonlist = Global_Application.getSalepersonList(arSalespersonlist);
				// Managers and non-salespeople get a placeholder row with an empty id at position
				// 0. This shifts every real salesperson down by one.
				if(Global_Application.isSalesperson.equalsIgnoreCase("False") || Global_Application.getIsAdminOrManager().equalsIgnoreCase("true")) {
					Salesperson defSalesperson = new Salesperson();
					defSalesperson.setSalespersonId("");
					defSalesperson.setSalespersonName("[Select a Salesperson]");

					arSalespersonlist.add(0, defSalesperson);

					spSalesperson_appd.setEnabled(true);
				}

				SalespersonAdapter spadapter = new SalespersonAdapter(arSalespersonlist, this);
				spSalesperson_appd.setAdapter(spadapter);
			}catch(Exception e){
				e.printStackTrace();
			}
			try {
				// The customer's salesperson is preselected only when the id is non-empty and not
				// "0".
				if(Global_Application.getCustSalespersonId() != null && Global_Application.getCustSalespersonId().length()>0 && !Global_Application.getCustSalespersonId().equalsIgnoreCase("0")){
					int index = DeskingUtils.findIndexFromArray(arSalespersonlist, Global_Application.getCustSalespersonId());
					spSalesperson_appd.setSelection(index, true);
				}
			}catch (Exception e){
				e.printStackTrace();
			}



			// A "From" key marks a vehicle entered without a VIN. It gets "N/A" for VIN and
			// comments, a zero bid and zero cost-to-target.
			if (Appraisal_details != null && Appraisal_details.has("From")) {
				Log.v(TAG, "We are @489");
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
				getSupportActionBar().setHomeButtonEnabled(true);
				CallOnBackPressed = false;
				u_MILEAGE = TextUtils.isEmpty(global_app.getAppraisalMileage()) ? "0" : global_app
						.getAppraisalMileage();
				u_Year = global_app.getAppraisalYear();
				u_Make = global_app.getAppraisalMake();
				u_BODY = global_app.getAppraisalSeries();
				u_VIN = "N/A";
				u_BID_AMOUNT = "0";
				u_COMMENTS = "N/A";
				c_costTotarget = 0;
			} else if (fromvehiclemileage != null && fromvehiclemileage.equalsIgnoreCase("true")) {

				if (Global_Application.getComingFromThisActivity() instanceof Quickadd) {
					Log.v(TAG, "We are @507");
					u_VIN="";
					Titlecar.setText("#" + global_app.getAppraisalID() + " " + global_app.getAppraisalYear() + " "
							+ global_app.getAppraisalMake() + " " + global_app.getAppraisalModel());

					tvVehicle.setText(global_app.getAppraisalYear() + " " + global_app.getAppraisalMake() + " "
							+ global_app.getAppraisalModel() + " " + global_app.getAppraisalSeries() + " "
							+ global_app.getAppraisalMileage() + " Odometer");

					u_BODY = (global_app.getAppraisalSeries() == null || global_app.getAppraisalSeries().equals("")) ? "N/A"
							: global_app.getAppraisalSeries();
					tvStyle.setText(u_BODY);
					u_BODY = global_app.getAppraisalSeries();
					Log.v("UBODY", "Quick :" + u_BODY);
					u_Series=global_app.getAppraisalSeries();

				} else if (Global_Application.getComingFromThisActivity() instanceof ZBarScannerActivity) {
					Log.v(TAG, "We are @519");
					u_VIN = global_app.getAppraisalVIN();
					Titlecar.setText("#" + global_app.getAppraisalID() + " " + global_app.getAppraisalYear() + " "
							+ global_app.getAppraisalMake() + " " + global_app.getAppraisalModel());

					tvVehicle.setText(global_app.getAppraisalYear() + " " + global_app.getAppraisalMake() + " "
							+ global_app.getAppraisalModel() + " " + global_app.getAppraisalSeries() + " "
							+ global_app.getAppraisalMileage() + " Odometer");

					u_BODY = (global_app.getAppraisalSeries() == null || global_app.getAppraisalSeries().equals("")) ? "N/A"
							: global_app.getAppraisalSeries();
					tvStyle.setText(u_BODY);
					u_BODY = global_app.getAppraisalSeries();
					Log.v("UBODY", "Zbar :" + u_BODY);
					u_Series=global_app.getAppraisalSeries();
				} else if (Global_Application.getComingFromThisActivity() instanceof Add_By_Vin) {
					Log.v(TAG, "We are @530");
					u_VIN = global_app.getAppraisalVIN();
					Titlecar.setText("#" + global_app.getAppraisalID() + " " + global_app.getAppraisalYear() + " "
							+ global_app.getAppraisalMake() + " " + global_app.getAppraisalModel());

					tvVehicle.setText(global_app.getAppraisalYear() + " " + global_app.getAppraisalMake() + " "
							+ global_app.getAppraisalModel() + " " + global_app.getAppraisalSeries() + " "
							+ global_app.getAppraisalMileage() + " Odometer");

					u_BODY = (global_app.getAppraisalSeries() == null || global_app.getAppraisalSeries().equals("")) ? "N/A"
							: global_app.getAppraisalSeries();
					tvStyle.setText(global_app.getAppraisalSeries());
					u_BODY = global_app.getAppraisalSeries();
					Log.v("UBODY", "Add BY Vin :" + u_BODY);
					u_Series=global_app.getAppraisalSeries();
				}
				// Whatever the source branches put in u_BODY is overwritten with "N/A" here.
				Log.v(TAG, "We are @539");
				u_MSRP = "0";
				u_MILEAGE = TextUtils.isEmpty(global_app.getAppraisalMileage()) ? "0" : global_app
						.getAppraisalMileage();
				// Mileage falls back to "0" whether it is empty or null.
				if (u_MILEAGE == null) {
					u_MILEAGE = "0";
				}
				u_COMMENTS = "N/A";
				u_BODY = "N/A";
				u_BID_AMOUNT = "0";
				global_app.setAppraisalEXTCOLOR("N/A");
				global_app.setAppraisalINTCOLOR("N/A");

				tvMileage.setText(global_app.getAppraisalMileage());
				// A freshly added vehicle is stamped with the current device date and time, not a
				// submitted date.
				u_AppraisaedBy = "Added On " + DateFormat.getDateTimeInstance().format(new Date());
			} else {
				// This is the saved appraisal path. Values come from the stored appraisal, and the
				// literal text "null" is treated as missing.
				Log.v(TAG, "We are @562 and it is for app");
				u_VIN = global_app.getAppraisalVIN();
				tvStyle.setText(global_app.getAppraisalSeries());

				u_MSRP = global_app.getAppraisalMSRP() == null ? "0.00" : global_app.getAppraisalMSRP();
				u_MILEAGE = TextUtils.isEmpty(global_app.getAppraisalMileage()) ? "0" : global_app
						.getAppraisalMileage();
				if (u_MILEAGE.equals("null")) {
					u_MILEAGE = "0";
				}
				u_COMMENTS = global_app.getAppraisalComments();
				u_BODY = global_app.getAppraisalBodyStyle();
				u_BID_AMOUNT = global_app.getAppraisalBidAmount();
				if (u_BID_AMOUNT.equals("null") || u_BID_AMOUNT == null || u_BID_AMOUNT.equals("")) {
					u_BID_AMOUNT = "0.00";
				}

				u_Make = global_app.getAppraisalMake();
				u_Series=global_app.getAppraisalSeries();
				u_Year = global_app.getAppraisalYear();

				// An exterior or interior colour that is the text "null" or a single space is
				// stored back as "N/A".
				if (!global_app.getAppraisalEXTCOLOR().equals("null") && global_app.getAppraisalEXTCOLOR() != null
						&& !global_app.getAppraisalEXTCOLOR().equals(" ")) {
					global_app.setAppraisalEXTCOLOR(global_app.getAppraisalEXTCOLOR());
				} else {
					global_app.setAppraisalEXTCOLOR("N/A");
				}

				if (!global_app.getAppraisalINTCOLOR().equals("null") && global_app.getAppraisalINTCOLOR() != null
						&& !global_app.getAppraisalINTCOLOR().equals(" ")) {
					global_app.setAppraisalINTCOLOR(global_app.getAppraisalINTCOLOR());
				} else {
					global_app.setAppraisalINTCOLOR("N/A");
				}

				if (Appraisal_details.has("DefaultAppraisalImageURL")) {
					try {
						u_imageUrl = Appraisal_details.getString("DefaultAppraisalImageURL");
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				} else {
					// A single space means there is no image URL. It is checked at the next step.
					u_imageUrl = " ";
				}

				try {
					// A URL ending in "Images/" names no file, so no request is made for it.
					if (!u_imageUrl.endsWith("Images/") && !u_imageUrl.equals(" ")) {

						AQuery aq = new AQuery(this);
						String Url = u_imageUrl;
						Log.i(" imgUrl", " value:" + Url);

						// The image is cached in memory and in file storage. The callback shows
						// the bitmap only when the status message contains "OK" and otherwise
						// falls back to default_car.
						aq.id(carImage).image(Url, true, true, 0, 0, new BitmapAjaxCallback() {
							@Override
							public void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
								if (status.getMessage().contains("OK")) {
									Log.i("In Else ", "Setting Default: msg: " + status.getMessage() + " Code:" + status);
									iv.setImageBitmap(bm);
								} else {
									Log.i("In IF ", "Setting URL Image : msg: " + status.getMessage() + " Code:" + status.getCode());
									iv.setImageResource(R.drawable.default_car);
								}
							}
						});
					}
					// This runs right after the request is started, so default_car shows until the
					// callback sets the loaded image.
					carImage.setImageResource(R.drawable.default_car);
				} catch (Exception e) {
					e.printStackTrace();
				}

				Titlecar.setText("#" + global_app.getAppraisalID() + " " + global_app.getAppraisalYear() + " "
						+ global_app.getAppraisalMake() + " " + global_app.getAppraisalModel());

				tvVehicle.setText(global_app.getAppraisalYear() + " " + global_app.getAppraisalMake() + " "
						+ global_app.getAppraisalModel() + " " + global_app.getAppraisalSeries() + " "
						+ global_app.getAppraisalMileage() + " Odometer");

				tvMileage.setText(global_app.getAppraisalMileage());



				// The NADA region defaults to "3" when the key is absent, and a stored "0" is also
				// mapped to "3".
				NadaRegion = DeskingUtils.GetJSONValue(Appraisal_details, "NADARegion", "3");

				if (NadaRegion.equalsIgnoreCase("0")) {
					NadaRegion = "3";
				}

				sSalespersonID = DeskingUtils.GetJSONValue(Appraisal_details, "SalespersonID", "");
				int index = DeskingUtils.findIndexFromArray(arSalespersonlist, sSalespersonID);
				// Only positive indexes are applied. Position 0, which is the placeholder row when
				// one was added, is left as the spinner default.
				if (index > 0) {
					spSalesperson_appd.setSelection(index, true);
				}

			}
			// A null or empty bid is shown as "0.00", so the field reads "$0.00".
			if (u_BID_AMOUNT == null || TextUtils.isEmpty(u_BID_AMOUNT)) {
				u_BID_AMOUNT = "0.00";
			}

			tvActualBid.setText("$" + u_BID_AMOUNT);
			// The bid is kept with its "$" prefix, exactly as displayed.
			currentActualBid = tvActualBid.getText().toString();
			tvFirstName.setText(Global_Application.getAppraisalCustomerFirstName());
			tvLastName.setText(Global_Application.getAppraisalCustomerLastName());
			tvAddress.setText(Global_Application.getAppraisalCustomerAddress());
			tvCity.setText(Global_Application.getAppraisalCustomerCity());
			tvState.setText(Global_Application.getAppraisalCustomerState());
			tvZip.setText(Global_Application.getAppraisalCustomerZip());
			tvEmail.setText(Global_Application.getAppraisalCustomerEmail());
			if (!TextUtils.isEmpty(Global_Application.getAppraisalType())) {
				// The status is matched after trimming. An unknown status (index -1) leaves the
				// spinner selection alone.
				indexOfStatus = appStatus.indexOf(Global_Application.getAppraisalType().trim());
				if (indexOfStatus >= 0) {
					spAppraisalStatus.setSelection(indexOfStatus);
				}
			}
			if (Global_Application.isTablet) {
				u_COMMENTS = global_app.getAppraisalComments();
				if (Global_Application.getComingFromThisActivity() instanceof Quickadd) {
					// Quick-added vehicles have no book values to show
					blackbookRow.setVisibility(View.GONE);
					blackbook.setVisibility(View.GONE);
					llKellyBookRow.setVisibility(View.GONE);
					llKellyBook.setVisibility(View.GONE);
				} else if (Global_Application.getComingFromThisActivity() instanceof NadaAdsList) {
					tvNadaPrice.setText(Global_Application.NadaPrice);
				}
			} else {
				// On phones, a vehicle entered without a VIN hides the Container section.
				if (Appraisal_details != null && Appraisal_details.has("From")) {
					Container.setVisibility(View.GONE);

					if (u_MSRP.equals("null")) {
						u_MSRP = "0";
					} else {
						u_MSRP = global_app.getAppraisalMSRP();
					}

				} else {
					Container.setVisibility(View.VISIBLE);

					// The reconditioning total may be null. String.valueOf then shows "null" in
					// the field.
					u_REASON = Global_Application.getReconditionTotal();
					u_AppraisaedBy = "Added On-" + global_app.getAppraisalDateSubmitted();
					if (u_AppraisaedBy != null && !u_AppraisaedBy.equals(null) && !u_AppraisaedBy.equals(" ")) {
						u_AppraisaedBy = "Added On " + global_app.getAppraisalDateSubmitted();
					} else {
						u_AppraisaedBy = "Added On  ";
					}
					tvAppraisedBy.setText(u_AppraisaedBy);

				}
				// The suggested bid is MSRP minus reconditioning. For example, MSRP "15000" with
				// 1200.0 reconditioning gives 13800.0. A non-numeric MSRP or a null u_REASON
				// throws here, and the catch leaves suggestedBid unchanged.
				try {
					tvReconditioning.setText(String.valueOf(u_REASON));
					suggestedBid =  (Float.valueOf(u_MSRP)-u_REASON);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			// hasVIn is false for a null or empty VIN. The "N/A" set for vehicles entered without
			// a VIN counts as having one and is shown as is.
			if(!TextUtils.isEmpty(u_VIN) && !u_VIN.equalsIgnoreCase("")) {
				hasVIn = true;
				tvVIN.setText(u_VIN.toUpperCase(Locale.US));
			}else{
				hasVIn = false;
				tvVIN.setText("N/A");
			}
			// This runs last, after every field above has been filled.
			GetAccessPermissions();
		}
	}
}
