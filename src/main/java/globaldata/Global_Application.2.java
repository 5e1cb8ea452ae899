package globaldata;
import android.graphics.Bitmap;
import androidx.multidex.MultiDexApplication;
import com.belbefen.dealerpeak.community.adapter.ServiceAdvisor;
import com.belbefen.dealerpeak.inventory.Inventory_searchCustomer;
import com.belbefen.dealerpeak.leads.Model.Inbox;
import com.belbefen.dealerpeak.servicescheduler.adapter.Transportation;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holder for state shared between screens. Static fields are shared by every component and last as
 * long as the process, so a value set on one screen stays visible everywhere until it is
 * overwritten. When the process is recreated, every field goes back to its default. Extending
 * MultiDexApplication lets the app load classes from more than one dex file.
 */
public class Global_Application extends MultiDexApplication
{

	/**
	 * Base endpoint. The trailing slash lets a web method name be appended directly: url +
	 * "Get_AppraisalAll" gives exactly getAppraisalURL below.
	 */
	String url = "http://inventory.example/WSInventory360/Inventory360.asmx/";
	String getAppraisalURL = "http://inventory.example/WSInventory360/Inventory360.asmx/Get_AppraisalAll";
	String NadaLoginURL = "https://webservice.nada.com/vehicles/Secure/SecureLogin.asmx";
	String NadaVehicleURL = "http://webservice.nada.com/vehicles/Vehicle.asmx";
	/**
	 * Holds the same address as NadaVehicleURL, but the two are separate fields, so changing one
	 * does not change the other.
	 */
	private String nada_url = "http://webservice.nada.com/vehicles/Vehicle.asmx";

	// For Web Service
	public static String UID;
	String AddDescription;
	String Miles;
	String Condition;
	String PUSH;
	String ID;
	String DealerID;
	String VTYPE;
	String YEAR;
	String MAKE_NAME;
	String SERIES;
	String SEGMENT;
	String SEGMENT_CODE;
	String ORDER_CODE;
	String VIN_PATTERN;
	public static String ReconditioningValue;
	public static String PackValue;
	public static String ProfitValue;
	public static String SliderPriceValue;
	public static String SliderDistanceValue ;
	public static String SliderPercToMarketValue;
	public static String ActualBidValue;

	String STYLE;
	String ENGINE;
	String CERT;
	String INVOICE_DATE;
	String LIST_PRICE;
	String VIN = "";
	String STOCK_NO = "";
	/**
	 * MSRP and Price start as "0", so they parse as a number before any vehicle is loaded. COST
	 * starts as null, and VIN and STOCK_NO start as empty strings. Code that reads these fields
	 * must handle each of those starting values.
	 */
	String MSRP = "0";
	String COST = null;
	String Price = "0";
	String DAYS_IN_STOCK;
	String STATUS;
	String MILEAGE;
	String AVG_MILES;
	String AVG_MKT;
	String LOW_MKT;
	String HI_MKT;
	String LOCATION;
	String COLOR;
	String FUEL;
	String COMMENTS;
	String NOTES;
	String MEMO;
	/**
	 * This is a Boolean wrapper with no initializer, so it is null until assigned. Using it
	 * directly as a condition unboxes it and throws NullPointerException. The same applies to
	 * every other static Boolean field in this class.
	 */
	public static Boolean isLoadDefaultValues;

	/**
	 * Both arrays stay null until something assigns them.
	 */
	public static JSONArray jaMyCommunity , dmsServiceRecords;

	String PPERCENT;
	String MPERCENT;
	public static String CRMTaskID;

	public static JSONArray JArrayVehiclesList;
	public static String isSalesperson;
	public static String CallToNumber;
	public static String callForTaskID;
	public static String callComingFrom;
	public static String callToCustomer;
	public static String callInternalComingFrom;

	public static JSONArray jaForCommunity;
	public static int callForDetailCommunity;
	public static int callForRecallQuotes;
	public static String selectedDealerAutoID;
	/**
	 * These are held as Strings rather than booleans, and each is null until set.
	 */
	public static String showNada,showBlackBook,showKbb,showAuctionNet,showAPCF;
	public static boolean isNeedToLoadFromSpinner;
	public static boolean isFromLease;
	public static String oldDeal;
	/**
	 * Null until assigned, so the map has to be created before entries are put into it.
	 */
	public static HashMap<String,String> desking_backup ;

	public static String TCHomePhone;
	public static String TCCellPhone;
	public static String TCOfficePhone;

	public static String responseInvNada,responseInvBB;
	public static String responseInvKBB,responseInvAuctionNet;
	public static Boolean isFromApplyAdds;
	public static Boolean addNewCust;

	public static ArrayList<String> selectedCustomer;
	public static HashMap<String,Inventory_searchCustomer.InvCustomer> selectedCustWithName;
	public static ArrayList<String> codes;
	public static ArrayList<String> bbcodes;

	public static String EmailSign;
	
	public static boolean isSearchCustomerMenu;

	public static String AdSourceId;
	public static String AdSourceDesc;
	public static String AdSourceSubTypeId;
	public static String AdSourceSubTypeDesc;
	public static Boolean Task_LoadTeam;


	public static Boolean isReloadData;

	public static Boolean isRequireNewTask;
	public static String LeadAssignmentRule;
	public static String DealerDirectPhoneNumber;
	public static String DealerCellPhoneNumber;
	public static String ShowOverdueTasks;
	public static String CustSalespersonId;
	public static String CustSecondarySalespersonId;

	public static String EngineData,TransmissionData,TrimData,StyleData,DriveType,VehicleType,Distance;
	public static ArrayList<DialogSharing> arrayDialogsharing;

		public static Inbox SelectedMessage;

	public static String WorkingLeadID;

	public static Boolean isHomeWebserviceCall;
	public static String UserRole;
	public static Object hashMapObject;
	/**
	 * Static ints with no initializer read as 0. A reader therefore cannot tell an unassigned flag
	 * or id from one that was explicitly set to 0.
	 */
	private static int FLAG_ADD_VIN_REDIRECTION;
	static int FLAG_ADD_VIN_SCAN;
	private static String VINCODE;
	String Retail, Trade, Loan;
	private static int FLAG_APPRAISALS;
	private static int FLAG_NEWINVENTORY;
	private static int FLAG_USEDINVENTORY;
	private static int REGION_CODE;

	private static int APPRAISALS_AGE_LIMIT;

	private static int RoofTopId;

	public static String RooftopName;

	public static String NadaRegions;

	public static String customerNote;

	public static int RoofTopSize;

	public static String profilePic;

	public static String DealerTwilioPhoneNumber;

	public static String IsDealerSiteInventoryAvailable;

	public static String ManualNewStatusChange;

	private static String RoofTopName;

	public static String Twilio_Token;

	String appraisalVIN;
	String appraisalYear;
	String appraisalMake;
	String appraisalModel;
	String appraisalSeries;
	String appraisalBodyStyle;
	String appraisalMileage;
	String appraisalDefaultImgURL;
	String appraisalMSRP;
	String appraisalEXTCOLOR;
	String appraisalINTCOLOR;
	String appraisalDateSubmitted;
	String appraisalAddCustomerID;
	String appraisalAddNadaregion;
	String appraisalAddMsrp;
	String appraisalComments;
	String appraisalBidAmount;
	String appraisalDistance;
	String appraisalnadaMSRP;

	public String AppraisedByCustomerFN;
	public String AppraisedByCustomerLN;
	public String AppraisedByDate;

	String Selected;

	// For JSON
	public JSONObject Status_customerVehicles;
	public JSONArray jArray;
	JSONObject Appraisal_details;
	JSONObject Appraisal_details_fromvehiclemileage;

	// For VIN
	String Code;
	String SCRUBBED;

	// For Our WebService
	String ExistingAppraisal;
	JSONObject ExistingAppraisal_details;
	String customerID;

	// For Image
	String IMG_URL;
	String IMG_COUNT;

	// Update registration
	public static String RegID;

	// For Appraisals

	public static String APPRAISAL;
	public static String INVENTORY;

	/**
	 * The value must be assigned exactly once, during class initialization, and cannot change
	 * afterwards.
	 */
	private static final int UNBOUNDED;

	public static String ACTION_TYPE;
	public static int ACTION_TYPE_ALL;
	public static int ACTION_TYPE_MOBILE;
	public static int ACTION_TYPE_NONE;

	public static String ACTION;
	public static String ACTION_CALL;
	public static String ACTION_SMS;
	public static String ACTION_EMAIL;
	public static String ACTION_LOG_ACTIVITY;


	// Variables for Homepage DashBoard
	String newCount;
	String usedCount;
	String activeCount;
	String inProgressCount;
	String wholesaleCount;
	String certifiedCount;
	String totalCount;
	String daysCount0_14;
	String daysCount15_29;
	String daysCount30_44;
	String daysCount45_59;
	String daysCount60_N;
	String responseSaveNadaAdd;
	public String set_Mode;
	String responseSaveNadaAddInvrntory;
	String responseUserList;
	String status;

	// Blackbook response
	String BBCode;
	String BBDescription;
	String BBAdjustmentAmount;
	String responseSaveBlackBoookAdd;
	String responseSaveBlackBookAddInvrntory;

	String responseSaveKelleyBlueBookAdd;

	// Variables for DealerSettings

	String newzipcode;
	String newMiCount;

	// Variables for Appraisals
	String makeName;

	String addbyvinappraisalId;



	int appraisalRegion;

	// Variables for Add by Vin
	String addbyvinYear;
	String addbyvinBodyDescr;
	String addbyvinMakeDescr;
	String addbyvinUid;
	String addbyvinVINCODE;
	String addbyvinSeriesDescr;
	String addbyvindefaultimageurl;
	String bodydescr;
	String delerAgevalue;
	String delercellvalue;

	String VIDEO_URL;

	// For imageses
	String image_DealerID;
	String image_VinID;
	String image_ID;
	String image_VIN;
	String image_IMG_URL;

	//For setting data
	String newPinLock;

	/**
	 * Data from Appraisal edittext fields
	 */
	String app_ext_color 				 ,
			app_int_color;
	JSONObject Vehicle_details;

	String SeriesCount;
	String SeriesName;
	String NoOfvehicles;
	String makeCount;
	String StockType;

	String responseInventorywithnada,
			responseInventorywithblackbook,
			responseappraisalwithnada,
			responseappraisalwithblackbook,
			responseappraisalwithKBB,
			navigatoDealerDetail,
			toappraisaldetail,
			fromVehicleMileage;

	public static String StockType_appraisalRegi,
			Mileage_appraisalRegi,
			Year_appraisalRegi,
			AuctionNetVehicleId_aanv,
			year_aanv,	make_aanv,	model_aanv,	series_aanv,
			bodystyle_aanv,saleprice_aanv,mileage_aanv;

	public static int selected_arlSeries_selected;
	String vehicle_mileage;


	String missingImageActiveCount;
	String missingImageInProgressCount;
	String missingImageWholesaleCount;
	String missingImageUsedCount;


	// CamanioData
	String cam_Url;
	String cam_DealerName;
	String cam_Year;
	String cam_Price;
	String cam_Mileage;
	String cam_VinNo;
	String cam_Engine;
	String cam_Make;
	String cam_Model;
	String cam_Color;
	String cam_Transmission;
	String cam_Doors;
	String cam_Date;

	// comparable data
	String comprable_Url;

	/*For Gathering Device dimension*/
	int device_width ;
	int device_height ;

	String imageurl = "http://inventory.example/WSInventory360/Inventory360.asmx/Images/";
	/**
	 * Bitmaps added here stay reachable for as long as the application object lives. They are only
	 * released when they are removed from the list.
	 */
	ArrayList<Bitmap> bitmapimagesgallery = new ArrayList<>();
	ArrayList<String> bitmapUrl = new ArrayList<>();
	String appraisalEngine = "";
	/**
	 * Created eagerly, so these selections and the code lists below are never null when the
	 * application starts, unlike most reference fields here.
	 */
	ServiceAdvisor selectedServiceAdvisor = new ServiceAdvisor();
	Transportation selectedTransportation = new Transportation();
	ArrayList<String> nadaCodes = new ArrayList<>();
	ArrayList<String> BlackBookCodes = new ArrayList<>();
	ArrayList<String> KellyBlueBookCodes = new ArrayList<>();
	/**
	 * Both option totals start at 0.0, so sums over them can begin without a null check.
	 */
	public double optionMSRP = 0.0;
	public double optionINV = 0.0;
	public String selected_miles_lease = "";
	public String selected_last_program = "";
	String AppraisalTransmission = "";
	int app_eqipmentCount = 0;
	String UserName = "";
	String Engine = null;
	String Automatic = null;
	String Manual = null;

	private boolean filter_setting = false;
	String door = null;

}
