package globaldata;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import androidx.multidex.MultiDexApplication;
import com.belbefen.dealerpeak.R;
import java.util.ArrayList;

/**
 * Application-wide holder for dealer, appraisal and add-by-VIN state shared between screens, plus
 * alert helpers. The instance fields last as long as the Application object, and the static ones
 * are shared by the whole process.
 */
public class Global_Application extends MultiDexApplication {

	public String AppraisedByCustomerFN,AppraisedByCustomerLN,AppraisedByDate;
	/**
	 * These statics live for the whole process and are visible through any instance or class
	 * reference. Several have instance setters as well as static getters.
	 */
	public static String  dealername,ViewCustomers,ViewInventory,appraisalID,customerNote,profilePic,IsDealerSiteInventoryAvailable,ManualNewStatusChange;
	public static   String  NadaRegions,DealerTwilioPhoneNumber;
	private static int RoofTopId;
	private static String RoofTopName;
	String appraisalAddCustomerID,appraisalAddMsrp,appraisalAddNadaregion,addbyvinVINCODE,addbyvinUid,addbyvinBodyDescr,addbyvinYear,addbyvinMakeDescr,addbyvinSeriesDescr;
	/**
	 * Only appraisalEngine gets the "" initializer in this declaration; every other field declared
	 * here starts as null.
	 */
	String toappraisaldetail,appraisalDefaultImgURL,appraisalBidAmount,appraisalComments,appraisalBodyStyle,ExistingAppraisal,Miles,appraisalDistance,appraisalEngine="";
	String AppraisalTransmission="";
	public String set_Mode;
	/**
	 * Both lists start empty rather than null. The setters replace the list reference, so code
	 * holding the old list keeps seeing the old contents.
	 */
	ArrayList<Bitmap> bitmapimagesgallery=new ArrayList<Bitmap>();
	ArrayList<String> bitmapUrl=new ArrayList<String>();

	public void setVehicle_mileage(String vehicle_mileage) {
		this.vehicle_mileage = vehicle_mileage;
	}

	String vehicle_mileage;
	String fromVehicleMileage;

	public String getFromVehicleMileage() {
		return fromVehicleMileage;
	}

	public void setFromVehicleMileage(String fromVehicleMileage) {
		this.fromVehicleMileage = fromVehicleMileage;
	}

	public static String getDealername() {
		return dealername;
	}

	/**
	 * This instance setter writes a static field, so the value is shared process-wide, not per
	 * instance.
	 */
	public  void setDealername(String dealername) {
		Global_Application.dealername = dealername;
	}

	public  String getAppraisalAddCustomerID() {
		return appraisalAddCustomerID;
	}

	public  void setAppraisalAddCustomerID(String appraisalAddCustomerID) {
		this.appraisalAddCustomerID = appraisalAddCustomerID;
	}

	public String getAppraisalAddMsrp() {
		return appraisalAddMsrp;
	}

	public void setAppraisalAddMsrp(String appraisalAddMsrp) {
		this.appraisalAddMsrp = appraisalAddMsrp;
	}

	public String getAppraisalAddNadaregion() {
		return appraisalAddNadaregion;
	}

	public void setAppraisalAddNadaregion(String appraisalAddNadaregion) {
		this.appraisalAddNadaregion = appraisalAddNadaregion;
	}

	String responseUserList;

	public  String getAddbyvinVINCODE() {
		return addbyvinVINCODE;
	}

	public  void setAddbyvinVINCODE(String addbyvinVINCODE) {
		this.addbyvinVINCODE = addbyvinVINCODE;
	}

	public  String getAddbyvinUid() {
		return addbyvinUid;
	}

	public  void setAddbyvinUid(String addbyvinUid) {
		this.addbyvinUid = addbyvinUid;
	}

	public  String getAddbyvinBodyDescr() {
		return addbyvinBodyDescr;
	}

	public  void setAddbyvinBodyDescr(String addbyvinBodyDescr) {
		this.addbyvinBodyDescr = addbyvinBodyDescr;
	}

	public  String getAddbyvinYear() {
		return addbyvinYear;
	}

	public  void setAddbyvinYear(String addbyvinYear) {
		this.addbyvinYear = addbyvinYear;
	}

	public  String getAddbyvinMakeDescr() {
		return addbyvinMakeDescr;
	}

	public  void setAddbyvinMakeDescr(String addbyvinMakeDescr) {
		this.addbyvinMakeDescr = addbyvinMakeDescr;
	}

	public  String getAddbyvinSeriesDescr() {
		return addbyvinSeriesDescr;
	}

	public  void setAddbyvinSeriesDescr(String addbyvinSeriesDescr) {
		this.addbyvinSeriesDescr = addbyvinSeriesDescr;
	}

	public  String getToappraisaldetail() {
		return toappraisaldetail;
	}

	public  void setToappraisaldetail(String toappraisaldetail) {
		this.toappraisaldetail = toappraisaldetail;
	}

	public String getAppraisalDefaultImgURL() {
		return appraisalDefaultImgURL;
	}

	public void setAppraisalDefaultImgURL(String appraisalDefaultImgURL) {
		this.appraisalDefaultImgURL = appraisalDefaultImgURL;
	}

	public  String getAppraisalBidAmount() {
		return appraisalBidAmount;
	}

	public  void setAppraisalBidAmount(String appraisalBidAmount) {
		this.appraisalBidAmount = appraisalBidAmount;
	}

	public  String getAppraisalComments() {
		return appraisalComments;
	}

	public  void setAppraisalComments(String appraisalComments) {
		this.appraisalComments = appraisalComments;
	}

	public  String getAppraisalBodyStyle() {
		return appraisalBodyStyle;
	}

	public  void setAppraisalBodyStyle(String appraisalBodyStyle) {
		this.appraisalBodyStyle = appraisalBodyStyle;
	}

	public  String getExistingAppraisal() {
		return ExistingAppraisal;
	}

	public  void setExistingAppraisal(String existingAppraisal) {
		ExistingAppraisal = existingAppraisal;
	}
	
	public void setMiles(String miles) {
		 Miles = miles;
	}


	public String getMiles() {
		return  Miles;
	}

	public  String getAppraisalDistance() {
		return appraisalDistance;
	}

	public  void setAppraisalDistance(String appraisalDistance) {
		this.appraisalDistance = appraisalDistance;
	}

	public String getAppraisalEngine() {
		return appraisalEngine;
	}

	public void setAppraisalEngine(String appraisalEngine) {
		this.appraisalEngine = appraisalEngine;
	}

	public String getAppraisalTransmission() {
		return AppraisalTransmission;
	}

	public void setAppraisalTransmission(String appraisalTransmission) {
		AppraisalTransmission = appraisalTransmission;
	}
	
	public String getAppraisalID() {
		return appraisalID;
	}

	public void setAppraisalID(String appraisalID1) {
		appraisalID = appraisalID1;
	}


	public String getAppraisalnadaMSRP() {
		return appraisalnadaMSRP;
	}

	public void setAppraisalnadaMSRP(String appraisalnadaMSRP) {
		this.appraisalnadaMSRP = appraisalnadaMSRP;
	}

	public String getAppraisalModel() {
		return appraisalModel;
	}

	public void setAppraisalModel(String appraisalModel) {
		this.appraisalModel = appraisalModel;
	}

	public int getAppraisalRegion() {
		return appraisalRegion;
	}

	public void setAppraisalRegion(int appraisalRegion) {
		this.appraisalRegion = appraisalRegion;
	}

	public String getAppraisalYear() {
		return appraisalYear;
	}

	public void setAppraisalYear(String appraisalYear) {
		this.appraisalYear = appraisalYear;
	}

	public String getAppraisalMake() {
		return appraisalMake;
	}

	public void setAppraisalMake(String appraisalMake) {
		this.appraisalMake = appraisalMake;
	}

	public String getAppraisalSeries() {
		return appraisalSeries;
	}

	public void setAppraisalSeries(String appraisalSeries) {
		this.appraisalSeries = appraisalSeries;
	}

	public String getAppraisalEXTCOLOR() {
		return appraisalEXTCOLOR;
	}

	public void setAppraisalEXTCOLOR(String appraisalEXTCOLOR) {
		this.appraisalEXTCOLOR = appraisalEXTCOLOR;
	}

	public String getAppraisalINTCOLOR() {
		return appraisalINTCOLOR;
	}

	public void setAppraisalINTCOLOR(String appraisalINTCOLOR) {
		this.appraisalINTCOLOR = appraisalINTCOLOR;
	}

	public String getAppraisalMSRP() {
		return appraisalMSRP;
	}

	public void setAppraisalMSRP(String appraisalMSRP) {
		this.appraisalMSRP = appraisalMSRP;
	}

	public String getAppraisalMileage() {
		return appraisalMileage;
	}

	public void setAppraisalMileage(String appraisalMileage) {
		this.appraisalMileage = appraisalMileage;
	}

	public String getAppraisalVIN() {
		return appraisalVIN;
	}

	public void setAppraisalVIN(String appraisalVIN) {
		this.appraisalVIN = appraisalVIN;
	}


	String appraisalVIN,appraisalMileage,appraisalMSRP,appraisalINTCOLOR,appraisalEXTCOLOR,appraisalSeries,appraisalMake,appraisalYear;
	int appraisalRegion;
	String appraisalModel,appraisalnadaMSRP;


	/**
	 * Returns "" instead of null when nothing is set, so callers can compare the result without a
	 * null check.
	 */
	public  String getViewCustomers() {
		if(ViewCustomers!=null && !TextUtils.isEmpty(ViewCustomers)){
		return ViewCustomers;}
		else{
			return "";
		}
	}

	public  void setViewCustomers(String viewCustomers) {
		ViewCustomers = viewCustomers;
	}

	/**
	 * Unlike getViewCustomers, this can return null.
	 */
	public  static String getViewInventory() {
		return ViewInventory;
	}

	public  void setViewInventory(String viewInventory) {
		ViewInventory = viewInventory;
	}
	public ArrayList<Bitmap> getBitmapimagesgallery() {
		return bitmapimagesgallery;
	}

	public void setBitmapimagesgallery(ArrayList<Bitmap> bitmapimagesgallery) {
		this.bitmapimagesgallery = bitmapimagesgallery;
	}
	
	public ArrayList<String> getBitmapUrl() {
		return bitmapUrl;
	}

	public void setBitmapUrl(ArrayList<String> bitmapUrl) {
		this.bitmapUrl = bitmapUrl;
	}

	public  String getResponseUserList() {
		return responseUserList;
	}

	public void setResponseUserList(String responseUserList) {
		this.responseUserList = responseUserList;
	}

	public String getSet_Mode() {
		return set_Mode;
	}

	public void setSet_Mode(String set_Mode) {
		this.set_Mode = set_Mode;
	}

	public String getAppraisedByDate() {return  AppraisedByDate;}

	public void setAppraisedByDate(String appraisedByDate) {
		AppraisedByDate = appraisedByDate;
	}

	public String getAppraisedByCustomerFN() {
		return AppraisedByCustomerFN;
	}

	public void setAppraisedByCustomerFN(String appraisedByCustomerFN) {
		AppraisedByCustomerFN = appraisedByCustomerFN;
	}

	public String getAppraisedByCustomerLN() {
		return AppraisedByCustomerLN;
	}

	public void setAppraisedByCustomerLN(String appraisedByCustomerLN) {
		AppraisedByCustomerLN = appraisedByCustomerLN;
	}

	/**
	 * Writes "3" back into the shared static field whenever the stored value is null, empty or
	 * "0", so this getter never returns those values. For example, after setNadaRegions("0") it
	 * returns "3", and later reads see "3" until the setter runs again.
	 */
	public static String getNadaRegions() {
		if(NadaRegions==null || TextUtils.isEmpty(NadaRegions) || NadaRegions.equals("0")) {
			NadaRegions="3";
		}
		return NadaRegions;
	}

	public static String getCustomerNote() {
		return customerNote;
	}

	public static void setCustomerNote(String customerNote) {
		Global_Application.customerNote = customerNote;
	}

	public static void setNadaRegions(String nadaRegions) {
		NadaRegions = nadaRegions;
	}

	public  static String getDealerTwilioPhoneNumber() { return DealerTwilioPhoneNumber; }

	public  static void setDealerTwilioPhoneNumber(String dealerTwilioPhoneNumber) {
		DealerTwilioPhoneNumber = dealerTwilioPhoneNumber;
	}

	public  static String getProfilePic() {
		return profilePic;
	}

	public  static void setProfilePic(String profilePic) {
		Global_Application.profilePic = profilePic;
	}

	public static String getIsDealerSiteInventoryAvailable(){
		return IsDealerSiteInventoryAvailable;
	}

	public static void setIsDealerSiteInventoryAvailable(String dealerSiteInventoryAvailable){
		Global_Application.IsDealerSiteInventoryAvailable = dealerSiteInventoryAvailable;
	}

	/**
	 * @return the RoofTopId
	 */
	public static int getRoofTopId() {
		// Only logs. The stored value is returned even when it is -1, and the field holds 0 until
		// setRoofTopId is called.
		if(RoofTopId==-1)Log.d("TAG","Application crashed before this");
		return RoofTopId;
	}

	/**
	 * @param RoofTopId the RoofTopId to set
	 */
	public static void setRoofTopId(int RoofTopId) {
		Global_Application.RoofTopId = RoofTopId;
	}

	/**
	 * @return the RoofTopName
	 */
	public static String getRoofTopName() {
		return RoofTopName;
	}

	/**
	 * @param RoofTopName the RoofTopName to set
	 */
	public static void setRoofTopName(String RoofTopName) {
		Global_Application.RoofTopName = RoofTopName;
	}

	public static String getManualNewStatusChange() {
		return ManualNewStatusChange;
	}

	public static void setManualNewStatusChange(String ManualNewStatus) {
		Global_Application.ManualNewStatusChange = ManualNewStatus;
	}

	/**
	 * Cancelable alert whose OK button only dismisses it. It does not finish or change the calling
	 * screen.
	 */
	public static void showAlert(String message,String title,Context Cont) {
		AlertDialog.Builder builder = new AlertDialog.Builder(Cont);

		builder.setTitle(title);
		builder.setMessage(message);

		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});

		AlertDialog dialog = builder.create();
		dialog.getWindow().setLayout(200, 200);
		dialog.show();
	}
	/**
	 * Not cancelable, so OK is the only way to close it. On OK, Cont (which must be an Activity)
	 * is finished with RESULT_OK plus the intent when needToFinish is true, otherwise with
	 * RESULT_CANCELED. A null needToFinish throws on click when it is unboxed.
	 */
	public void showAlert(String message, String title, final Context Cont, Boolean needToFinish, final Intent intent) {

		
		AlertDialog.Builder builder = new AlertDialog.Builder(Cont);
		builder.setCancelable(false);
		builder.setTitle(title);
		builder.setMessage(message);

		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.cancel();
					// needToFinish decides only the result code and whether the intent is
					// attached. The activity is finished in both branches.
					if (needToFinish) {

						((Activity) Cont).setResult(Activity.RESULT_OK, intent);
					} else {

						((Activity) Cont).setResult(Activity.RESULT_CANCELED);
					}
					((Activity) Cont).finish();
					((Activity) Cont).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
				}
			});

			AlertDialog dialog = builder.create();
			dialog.getWindow().setLayout(200, 200);
			dialog.show();
		}

	/**
	 * Sets the result the same way as showAlert, but then starts the intent instead of finishing,
	 * so the calling activity stays on the back stack. The same intent is both the result data and
	 * the activity that gets launched.
	 */
	public void showAlertWithNavigation(String message, String title, final Context Cont, Boolean needToFinish, final Intent intent) {


		AlertDialog.Builder builder = new AlertDialog.Builder(Cont);
		builder.setCancelable(false);
		builder.setTitle(title);
		builder.setMessage(message);

		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.cancel();
				if (needToFinish) {

					((Activity) Cont).setResult(Activity.RESULT_OK, intent);
				} else {

					((Activity) Cont).setResult(Activity.RESULT_CANCELED);
				}
				// Runs after setResult, so the result is recorded on Cont before the new activity
				// starts.
				Cont.startActivity(intent);
				((Activity) Cont).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
			}
		});

		AlertDialog dialog = builder.create();
		dialog.getWindow().setLayout(200, 200);
		dialog.show();
	}

		/**
		 * The OK handler is the same as in the intent overload, except that no result intent is
		 * attached. It always finishes Cont, which must be an Activity, and needToFinish must not
		 * be null.
		 */
		public void showAlert(final String message, String title, final Context Cont, Boolean needToFinish) {

			AlertDialog.Builder builder = new AlertDialog.Builder(Cont);

			builder.setTitle(title);
			builder.setMessage(message);

			builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.cancel();
					if (needToFinish) {

						((Activity) Cont).setResult(Activity.RESULT_OK);
					} else {

						((Activity) Cont).setResult(Activity.RESULT_CANCELED);
					}
					((Activity) Cont).finish();
					((Activity) Cont).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
				}
			});

			AlertDialog dialog = builder.create();
			dialog.getWindow().setLayout(200, 200);
			// Back and outside touches close the dialog only when needToFinish is true. When it is
			// false, OK is the only way out, and it finishes with RESULT_CANCELED.
			if(needToFinish==false){
			dialog.setCancelable(false);}
			dialog.show();


		}

	}
