/*
 * Acts as the Android application class and, mostly, as a store shared by the whole process. A
 * large number of static fields carry the current user, rooftop, customer, task, lead, appraisal,
 * showroom and service-scheduler values from one screen to the next, through plain getters and
 * setters; a few getters put in a default when the value is empty or null. A smaller set of
 * instance fields holds inventory and appraisal details and is reached by casting
 * getApplicationContext() to this class, as SendToInventory does. The static block at the end
 * assigns most starting values when the class loads, and onCreate fills the state and province
 * lists from assets. Helper methods parse and format dates and phone numbers, show dialogs and
 * toasts, pick the next screen, and send requests through InteractiveApi; their callbacks update
 * this shared state or finish the calling activity.
 */
package globaldata;

import android.app.Activity;
import android.content.Context;
import androidx.multidex.MultiDexApplication;
import classes.Arguement;
import classes.Customer;
import classes.NameValue;
import classes.State;
import classes.Vehicle;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.belbefen.dealerpeak.barcode.DrivingLicModel;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import org.json.JSONArray;
import org.json.JSONObject;
import android.graphics.Bitmap;
import com.belbefen.dealerpeak.community.adapter.ServiceAdvisor;
import com.belbefen.dealerpeak.inventory.Inventory_searchCustomer;
import com.belbefen.dealerpeak.leads.Model.Inbox;
import com.belbefen.dealerpeak.servicescheduler.adapter.Transportation;
import android.view.View;
import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3;
import android.graphics.Color;
import android.text.TextUtils;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.Home_Screen;
import com.belbefen.dealerpeak.ZBarScannerActivity;
import com.belbefen.dealerpeak.activities.activities_new.ActivityManagerOverview;
import com.belbefen.dealerpeak.appointment.SalesAppointment;
import com.belbefen.dealerpeak.appointment.ServiceAppointment;
import com.belbefen.dealerpeak.appraisals.Add_By_Vin;
import com.belbefen.dealerpeak.appraisals.Appraisals;
import com.belbefen.dealerpeak.appraisals.Quickadd;
import com.belbefen.dealerpeak.community.MyCommunity;
import com.belbefen.dealerpeak.deskingtool.DeskingTool;
import com.belbefen.dealerpeak.inventory.Dealers_subscreen;
import com.belbefen.dealerpeak.leads.lead_new.LeadManagerActivity;
import com.belbefen.dealerpeak.logaclient.SearchCustomer;
import com.belbefen.dealerpeak.sdcm.ServiceDriveControlManager;
import com.belbefen.dealerpeak.servicescheduler.ServiceScheduler;
import com.belbefen.dealerpeak.settings.Setting;
import com.belbefen.dealerpeak.showroom.ShowroomList;
import com.belbefen.dealerpeak.taskmanager.TaskManager;
import com.belbefen.dealerpeak.taskmanager.TaskManagerList;
import com.belbefen.dealerpeak.vin_scan_outer;
import com.belbefen.dealerpeak.Login_Screen;
import com.belbefen.dealerpeak.XMLParser;
import connectiondata.HttpConnectionHelper;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import android.os.Build;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import androidx.multidex.MultiDex;
import com.newrelic.agent.android.NewRelic;
import com.belbefen.dealerpeak.HtmlEditor;
import com.belbefen.dealerpeak.inventory.Inventory_Detail;
import com.belbefen.dealerpeak.leads.LeadInboxList;
import com.belbefen.dealerpeak.leads.LeadInboxMail;
import com.belbefen.dealerpeak.showroom.ShowroomDetails;
import com.belbefen.dealerpeak.util.DeskingUtils;
import connectiondata.InteractiveApi;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import org.json.JSONException;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.text.Html;
import android.text.Spanned;
import android.widget.LinearLayout;
import com.belbefen.dealerpeak.Salesperson;
import com.belbefen.dealerpeak.appraisals.appraisals_new.model.AppraisalCustomer;
import com.belbefen.dealerpeak.appraisals.appraisals_new.model.AppraisalImage;
import com.belbefen.dealerpeak.appraisals.appraisals_new.model.AppraisalMain;
import com.belbefen.dealerpeak.appraisals.appraisals_new.model.AppraisalVehicle;
import com.belbefen.dealerpeak.appraisals.appraisals_new.model.Notes;
import com.belbefen.dealerpeak.appraisals.appraisals_new.model.ReconditioningItem;
import java.util.List;
import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import androidx.core.graphics.drawable.DrawableCompat;
import com.belbefen.dealerpeak.customer.CustomerDetail;
import com.belbefen.dealerpeak.customer.InteractionDetail;
import com.belbefen.dealerpeak.customer.TaskActionModel;
import com.belbefen.dealerpeak.exchange.exchange_new.ExchangeCommunicationActivity;
import com.belbefen.dealerpeak.exchange.exchange_new.NewExchangeActivity;
import java.text.NumberFormat;

/**
 * Extends MultiDexApplication so the app can span more than one dex file, and attachBaseContext
 * below also installs MultiDex. Static members are shared by every caller in the process. Instance
 * members belong to one object: the application instance the platform creates has its own set, and
 * an object made with the Context constructor has another, so instance values set on one are not
 * seen through the other.
 */
public class Global_Application extends MultiDexApplication {
    /*
     * This class is global application class.
     */

    public static String copyClipbord = "";
    public static String app_name = "CarDog CRM";

    public static boolean active = false;
    public static String dealerUserName = "";
    public static String username = "";
    public static String userpassword = "";
    public static String userphone = "";
    public static String dealername;
    public static boolean isQuickAddModule;
    public static int numRoofTop = 0;
    public static String AppraisalStatus;
    /**
     * A single list shared by every screen. It is created once here and this class never replaces
     * it, so items added anywhere stay visible everywhere until someone removes them.
     */
    public static ArrayList<NameValue> arNotes = new ArrayList<NameValue>();

    public static JSONObject UserRolesList;
    public static int IsbarCode = 1;
    public static int isMovetoInventory = 0;

    /**
     * Only this address and localurl5 below can become urlwcf. isLive chooses between them once,
     * when the class loads.
     */
    public static String LiveUrl_secure = "https://mobileapi.service-a.example/Service.svc/basic";                    //  Production url

     public static String LiveUrl_simple = "https://mobile-api.crm-backend.example/service.svc";    // main Api url

    // Barcode
    public static String PDF417_LICENSE_KEY = "YOUR_PDF417_LICENSE_KEY";

    /**
     * Ends with an empty userID= query value, so the address names no user until one is appended
     * to it.
     */
    public static String SOCKET_URL = "wss://socket-gateway.example/prod?userID=";  //  Production url
    public static String REST_API_URL = "https://api.service-a.example"; //  Production url
    /**
     * Also the prefix of urlPush. urlPush is built from this value once, during class
     * initialization, so a later setServerImagesUrl changes this field but leaves urlPush pointing
     * at the first host.
     */
    public static String ServerImagesUrl = "https://integration.crm-portal.example";
    /**
     * Names the same region as the Regions.US_WEST_2 value that getCredProvider passes when it
     * builds the Cognito provider.
     */
    public static final String COGNITO_POOL_REGION = "us-west-2";
    public static final String COGNITO_POOL_ID = "YOUR_COGNITO_POOL_ID";
    public static String isFilterVisible = "false";
    /**
     * Amazon Cognito provider
     */
    public static CognitoCachingCredentialsProvider sCredProvider;
    /**
     * These counts are strings that start empty, not "0". An empty value means no count has been
     * stored since launch, which is different from a stored zero.
     */
    public static String taskCount = "";
    public static String messageCount = "";
    public static String appointmentCount = "";
    public static String appraisalCount = "";
    public static String leadCount = "";
    public static String exchangeCount = "";
    /**
     * Six independent result flags declared together, all false when the class loads. Nothing in
     * this class sets them, so each keeps whatever value the last writer stored.
     */
    public static boolean isCallSuccess = false, isEmailSuccess = false, isSMSSuccess = false, isApptSuccess = false, isShowroomSuccess = false, isAuthenticationDone = false;
    /**
     * onCreate stores getApplicationContext() here. The Context constructor stores whatever
     * context it is given, so after such a construction this field can hold a different object
     * than the application context.
     */
    public static Context ctx;
    public static String xmppGUID = "";
    public static int numCompany = 0;
    /**
     * Names of a SharedPreferences file and two keys in it. They are plain strings, so a reader
     * has to use exactly these values to find what another screen saved.
     */
    public static String favSharedPref = "MyFavTilesPref";
    public static String favList = "MyFavTilesList";
    public static String mainList = "MyMainTilesList";
    /**
     * A fixed array of three slots, each null until assigned. Its length cannot change, so only
     * indices 0 to 2 are valid.
     */
    public static String[] updateStore = new String[3];
    public static String ContactTypeString = "";
    /**
     * DEVICE_ID used as an unique DEVICEID of our application
     */
    public static String DEVICE_ID = "";
    public static String isAppointment;
    public static String ContactTypeint = "";
    /**
     * Static Activity references that live as long as the process. The helpers in this class, such
     * as showAlert with a PageID, SendToInventory and redirectToEmail, store newly constructed
     * instances here (for example new Quickadd()), not the activity currently on screen.
     */
    public static Activity comingFromThisActivity;
    public static Activity gotoThisActivity;
    public static boolean isFromPushNotification;
    public static boolean isFromXMPPNotification;
    public static String IMAPConfig = "";
    public static String transmission;
    public static String addbyvinMsrp;
    private static String CUST_CODE;
    private static String CUST_FNAME;
    private static String CUST_LNAME;
    private static String REGION_DESCR;
    public static String DealerUserFirstName;
    public static String DealerUserLastName;
    public static String DealerUserUserName;
    public static String DealerName;
    public static String NadaUserName, NadaPassword;
    public static String showroomCount = "";

    public static String PushNotificationObjectType = "";
    public static String PushNotificationObjectId = "";
    /**
     * An untyped hand-off slot. The reader must cast the value back to the type the writer stored,
     * and the value stays until the next set.
     */
    public static Object anyPassingData;
    public static ArrayList<String> checkedOptions;
    public static boolean fromAppSettingPage;
    public static String DealerId;
    public static String DealerSiteName;
    public static String DealerSiteId;
    public static JSONArray CustomerNumber;
    public static Calendar selectedDateSchedule;
    public static String ReconditonAmount;
    public static String navRooftopTOVehMileage;
    public static String navVehicleMileageToDealerCom;
    public static JSONArray UserFavoriteTileOrder;
    public static String hasAttachment = "hasAttachment";
    public static boolean forUpdatePasscode;
    public static boolean isforDisablePasscode;
    public static boolean isForLogin;
    public static boolean isForBarcode;
    public static boolean isForTouchIDLogin;
    public static String SMSType = "P";
    public static boolean hideforgotpasscodetext;
    public static boolean isForgotPasscodeClicked;
    public static boolean islogout;
    public static String hasDealerList;
    public static String hasRoofTopList;
    public static String ProspectsCounts;
    public static String HotLeadCounts;
    public static String ApptNoShowCounts;
    public static String AppointmentsCounts;
    public static String ForgottenCounts;
    public static String ByAgeCounts;
    public static String TaskLastActivity;
    public static String TaskSalesperson;
    public static String CustomerId;
    public static String CustomerVehicleId;
    public static String CustomerName;
    public static String TaskId;
    public static String TaskDateConfirmed;
    public static String TaskDateCancelled;
    public static String TaskConfirmedBy;
    public static String TaskStartDate;
    public static String TaskEndDate;
    public static String TaskIsText;
    public static String TaskIsEmail;
    public static String TaskOriginalDateDue;
    public static String TaskNotes;
    public static String CustomerLastContact;
    public static String CustomerLastActivityDate;
    public static String CustomerNextContact;
    public static String CustomerSalesperson;
    public static String ShowroomVisitId;
    public static String CustomerServiceAdvisor;
    public static String CustomerSource;
    public static String CustomerAddress;
    public static String CustomerCity;
    public static String CustomerState;
    public static String CustomerZip;
    public static String CustomerStatus;
    public static String CustomerLastName;
    public static String CustomerFirstName;
    public static String CustomerFullName;
    public static String CustomerBDR;
    public static String CustomerBDRId;
    public static String CustomerDMSId;
    public static String CustomerStage;
    public static String CustomerEmail;
    public static String RelatedCustomerId;
    public static String CustomerBirthday;
    public static String TradeIn;
    public static String CustomerVehicleModel;
    public static String CustomerVehicleYear;
    public static String CustomerVehicleMake;
    public static String CustomerVehicleStockNo;
    public static String CustomerVehicleStockType;
    public static String CustomerVehicleVin;
    public static String ServiceApptId;
    public static String ServiceApptDueDate;
    public static String ServiceApptHomePhone;
    public static String ServiceApptVehicleMake;
    public static String ServiceApptVehicleModel;
    public static String ServiceApptVehicleYear;
    public static String ServiceApptCustomer;
    public static String ServiceApptEquityVehicleId;
    public static String ServiceApptEquityVehicleYear;
    public static String ServiceApptEquityVehicleMake;
    public static String ServiceApptEquityVehicleModel;
    public static String ServiceApptEquityVehicleColor;
    public static String ServiceApptEquityVehicleCost;
    public static String ServiceApptEquityVehicleStockNo;
    public static String ServiceApptEquityVehiclePrice;
    public static String ServiceApptEquity;
    public static String ServiceApptEquityImage;
    public static String ServiceApptEmailImage;
    public static String CustomerVehicleTrim;
    public static Boolean isCustomerVehicleEdit;
    public static String BidPrice;
    public static Float ReconditionTotal;
    public static String ReconditionItemID;
    public static String ReconditionDescription;
    public static String BlackBookPrice;
    public static String BlackBookTradeInAverage;
    public static String BlackBookTradeInClean;
    public static String BlackBookTradeInExtraClean;
    public static String BlackBookTradeInRough;
    public static String BlackBookWholesaleAverage;
    public static String BlackBookWholesaleClean;
    public static String BlackBookWholesaleExtraClean;
    public static String BlackBookWholesaleRough;
    public static String CarFaxURL;
    public static String NadaPrice;
    public static String AdvertisingSource;
    public static String AdvertisingSourceString = "";
    public static String LessProfit;
    public static String LessCertFee;
    public static String VehicleGroupId;
    public static String SelectedDate;
    public static String GroupName;
    public static String FirstName;
    public static String LastName;
    public static String AssignDealerUserId;
    public static String ExternalEmployeeId;
    public static String TaskSubType;
    public static String TaskSubTypeId;
    public static String TaskDealerUserRecepients;
    public static ArrayList<String> ardealerUserIds;
    public static Boolean isEditTask;
    public static Boolean isNotificationList;
    public static String TaskCategory;
    public static String Status;
    public static String AppraisalType;
    public static String vin;
    public static String EditVinByVINScan;
    public static String ModelYear;
    public static String CoBuyerBestPhone;
    public static String CoBuyerHomePhone;
    public static String CoBuyerCellPhone;
    public static String ComCustomerCellPhone;
    public static String ComCustomerWorkPhone;
    public static String ComCustomerHomePhone;
    public static String TaskCustomerHomePhone;
    public static String ComCustomerBestPhone;
    public static String NADAMileAdjustment;
    public static String NADAAverageAdj;
    public static String NADAAverageClean;
    public static String NADALoanAdj;
    public static String NADALoanClean;
    public static String NADAMSRP;
    public static String NADARetailAdj;
    public static String NADARetailClean;
    public static String NADARoughAdj;
    public static String NADARoughClean;
    public static String NADATradeInAdj;
    public static String NADATradeInClean;
    public static String NADAVehicleurl;
    public static String NADAloginurl;
    public static String TaskCustomerSalesperson, TaskIsNotifyEmail,
            TaskIsNotifyText;
    public static String TaskIsNotifyConfirm, TaskIsNotifyShow,
            TaskIsNotifyCancel;
    public static String TaskNotifyIfVoided, TaskNotifyCreated;
    public static String ServiceSchedulerRecallService;
    public static String ServiceSchedulerSpecialService;
    public static String ShowroomCustMiddleName;
    public static String LeadComments;
    public static String ShowroomCustFirstName;
    public static String ShowroomCustLastName;
    public static String ShowroomCustHomePhone;
    public static String ShowroomCustCellPhone;
    public static String ShowroomCustEmail;
    public static String ShowroomCustVehicle;
    public static String ShowroomCustVehicleModel;
    public static String ShowroomCustVehicleYear;
    public static String ShowroomCustVehicleMake;
    public static String ShowroomCustVehicleStockNo;
    public static String ShowroomCustVehicleStockType;
    public static String ShowroomCustAddress;
    public static String ShowroomCustCity;
    public static String ShowroomCustState;
    public static String ShowroomCustZipCode;
    public static String ShowroomCustAddress2;
    public static Date LastAPICallTime;
    public static Date INTERNETCHECKTime;
    public static ArrayList<String> arlSeries;
    public static String SubmittedBy;
    public static String ShowroomCustZipcode;
    public static String ShowroomCustBirthDay;
    public static String ShowroomCustImportedADFLeadID;
    public static String ShowroomCustVehicleInterest;
    public static String quickaddmake;
    public static String quickaddseries;
    public static String quickaddMileage;
    public static String quickaddMsrp;
    public static String quickaddAppraisalID;
    public static String todaycounts;
    public static String _1_3counts;
    public static String _4_6counts;
    public static String _7_10counts;
    public static String _11_15counts;
    public static String _16_21counts;
    public static String _22_30counts;
    public static String _31_60counts;
    public static String _61_90counts;
    public static String _91_180counts;
    public static String _over_180counts;
    public static String ActivityType;
    public static boolean IS_EXISTING_APPRAISAL_LIST;
    public static String AppraisalCustomerFirstName;
    public static String AppraisalCustomerLastName;
    public static String AppraisalCustomerEmail;
    public static String AppraisalCustomerAddress;
    public static String AppraisalCustomerCity;
    public static String AppraisalCustomerState;
    public static String AppraisalCustomerZip;
    private static String vinscanvinvode;
    private static String vinscanyear;
    private static String vinscanseries;
    private static String vinscanmake;
    private static String vinscanbody;
    private static String vinscanMileage;
    private static String vinscanMsrp;
    private static String vinscanAppraisalID;
    public static String accessCost;
    public static String ContactType;
    public static String AllWorkingCounts;
    public static int flag;
    public static int flagJson;
    public static String NewJson;
    public static boolean CALLFROM;
    public static String SelectedBook;
    /**
     * Starts as the literal "Default", not null or empty. setZipCode replaces it exactly as given.
     */
    private static String ZipCode = "Default";
    public static int rescode;
    public static boolean isFromLeadManager = false;
    public static JSONArray leadManager;
    public static JSONArray leadDepartment;
    public static String sAuctionNetVehicleList;
    public static String CustomerPermissionToText;

    public static boolean isFromInventory = false;
    public static boolean isFromAppraisal = false;
    public static boolean isDeviceRegister=false;
    public static String DeskingToolStockNumber;
    public static String LeaseTerm;
    public static String LeaseRebateDeal;
    public static String FinanceRebateDeal;
    public static String IsAdminOrManager;
    public static Boolean isPendingAppraisal = false;
    public static Boolean isCompletedAppraisal = false;
    public static Boolean isComingFromSalesAppt =false;

    //  Lead Filters
    public static String StatusType = "";
    public static String LeadCustomer = "";
    public static String LeadAge = "";
    public static String LeadSource = "";
    public static String LeadAssignedDate;
    public static String LeadVehicleDetail;
    public static String LeadSalesperson;
    public static String WorkingLeadId;
    public static String LogDescription;
    public static String WorkingLeadActivityId;
    public static String LeadStockNo;
    public static String LeadType;
    public static String LeadStage;
    public static String LeadFromDate;
    public static String LeadToDate;
    public static Boolean isUnanswered;
    public static String LeadStatus;
    public static String LeadStatusId;

    private static String requireInSystemAction;
    public static String selectedTaskCategory;
    public static String responseLeadCount = "";
    public static String responseShowroomCount = "";
    public static String responseDashbordCount = "";
    public static String responseSalePerson = "";
    public static String responseSalePersonAMO = "";
    public static String responseRoofTopsSetting = "";
    /**
     * Alternative base addresses kept beside the live one. Of these, only localurl5, declared
     * below, can become urlwcf, and only when isLive is false at class load.
     */
    public static String LocalUrl1 = "http://devhost-one.example:8342/Service.svc/basic";            // For Local Url
    public static String LocalUrl2 = "http://devhost-two.example:8342/Service.svc/basic";            // For Local Url
    public static String LocalUrl3 = "https://qa-api.design-site.example/service.svc/basic";            // For Local Url
    public static String LocalUrl4 = "http://192.168.200.72:8342/Service.svc/basic";            // For Local Url
     public static String localurl5 = "http://devhost-two.example:8222/updated/Service.svc/basic";
    public static String LocalUrl6 = "http://192.168.200.31/Service.svc/basic";
    public static String LocalUrl7 = "http://172.16.2.98/service.svc/basic";            // For Local Url
    /**
     * Concatenated once during static initialization. Java runs static field initializers in
     * textual order, so this line has to stay below ServerImagesUrl; above it, the concatenation
     * would see null and build the text "null/php/...".
     */
    public static String urlPush = ServerImagesUrl + "/php/simplepush_request.php";

    /**
     * Read only once, when the next line initializes urlwcf. Changing isLive at run time does not
     * change urlwcf; to switch, assign urlwcf directly.
     */
    public static boolean isLive =  true;      //  by default true for live, for local take false
    /**
     * With isLive true this evaluates to LiveUrl_secure, with false to localurl5. Both operands
     * are declared above, so they already hold their values when this initializer runs.
     */
    public static String urlwcf=  (isLive) ? LiveUrl_secure : localurl5;

    public static String serviceadvisor;
    public static String salesperson;
    public static String source;
    public static String stage;
    public static String emailtemplate;
    public static String statuslead;
    public static String tasksubtype;
    public static String importedADFLeadId, showroomVisited;
    public static String name;

    public static DrivingLicModel BARCODE_RESULT;
    public static Boolean isNavigateToRooftopDetails;
    public static String desiredVehicleFromSearch;
    public static Boolean UserIsGM;
    public static JSONArray jArrayBDR;
    public static Boolean IsTrade;
    public static Boolean isForCommunity;

    /**
     * All eleven of these start as empty strings from the static block at the end of the class,
     * not as null.
     */
    public static String PRICE, MSPR, TYPE, TRIM, MODEL, MAKE, yEAR, vIN,
            STOCK, MILES, sTYLE;

    public static String DeskToolCustSalesPerson1;
    public static String DeskToolCustSalesPerson2;

    /////  variables for CRM design
    public static String PrimaryColor = "";
    /**
     * Theme colors are stored as bare hex digits with no '#'. getPrimaryColor, getSecondaryColor
     * and getTertiaryColor each put a fixed default back whenever the stored value is empty.
     * isDark adds the '#' before parsing.
     */
    public static String SecondaryColor = "";
    public static String TertiaryColor = "";
    public static String CRMSkin = "";
    public static String MinimumCallDuration = "";
    public static String isDealersiteAvailable = "";
    public static String buyersGuideNoWarrantyType = "";
    public static String IsLoginThroughPhone;
    public static String DefaultProfitAmount = "";
    public static String EnableAMO = "";
    public static String AMODefaultDateFilter = "";
    private static String previousSelectedTaskCategory = "";
    /**
     * Both lists are replaced wholesale in onCreate by setUSAStatesList and setCanadaStatesList. A
     * reference taken before onCreate therefore points at the empty list created here, not the
     * filled one.
     */
    public static ArrayList<State> statesUSA = new ArrayList<>();
    public static ArrayList<State> statesCanada = new ArrayList<>();
    private static String UseVauto = "";

    public static String AddReconItemsToCost = "";
    public static String EnableManualSoldDeliveredDataCollection = "";
    public static String isCommunitySalesPersonEnabled = "fasle";
    public static String TimezoneStandardName = "";
    public static String QuickAddCustVehicleId;
    /**
     * Quick-add state shared between screens. The positions start at 0 and the booleans at false
     * until set. The setters store the Customer and Vehicle objects by reference, so later changes
     * the caller makes to them show through here.
     */
    public static boolean QuickAddHavePast;
    public static boolean QuickAddIsCUrrentAppraisal;
    public static boolean QuickAddIsCustomerAdded;
    public static boolean QuickAddIsNewAdded;
    public static boolean QuickAddIsVinChanged;
    public static Customer QuickAddNewCustomer;
    public static boolean QuickAddOldButNew;
    public static int QuickAddPastPosition;
    public static int QuickAddPosition;
    public static Vehicle QuickAddVehicleTradeIn;
    /**
     * Kept as a string. getMarketMileRadius turns an empty value back into "0".
     */
    public static String MarketMileRadius = "0";
    public static String AgeBandId;
    public static boolean IsFromPossibleMatches;

    /// misc
    public static boolean isacceptlead = false;
    public static String add_by_vin_Customer = "";
    public static String PhoneNumber = "";
    public static String PhoneNumberFinal = "";
    public static String ContactEmail = "";
    public static String SecurityToken = "";
    public static String SecurityTokenWebAPI = "";

    public static String AccessToken, AccessTokenWebAPI;

    ///////   misc
    public static String ViewCustomers = "";
    public static String ViewInventory = "";
    /**
     * These arrays start non-null, so length() can be called before any response is stored. The
     * setters replace the whole array; getjArrayStatusType also guards against a null replacement.
     */
    public static JSONArray jArrayRecondition = new JSONArray();
    public static JSONArray jArraySalesperson = new JSONArray();
    public static JSONArray jArrayAllUsers = new JSONArray();
    public static JSONArray JsonArrayAssignTo = new JSONArray();
    public static JSONArray JsonArraySalesPerson = new JSONArray();
    public static JSONArray jArrayServiceAdvisor = new JSONArray();
    public static JSONArray jArrayLeadStatusType = new JSONArray();
    public static JSONArray jArrayLeadStatus = new JSONArray();
    public static JSONArray jArrayLeadCategory = new JSONArray();
    public static JSONArray jArrayStatusType = new JSONArray();
    public static JSONArray jArrayUpdatedLeadList = new JSONArray();
    public static JSONArray jArrayEmailTemplate = new JSONArray();
    public static String sServiceAdvisor = "";
    public static String sLeadSources = "";
    public static Boolean isFirstTime = false;
    public static Boolean isFirstTimeCertLessFee = false;
    public static String appraisalID = "";

    public static Boolean isServiceSchedulerFirstTime = true;
    // This is for Service Scheduler

    public static String ServiceSchedulerYear = "";
    public static String ServiceSchedulerMake = "";
    public static String ServiceSchedulerModel = "";
    public static String ServiceSchedulerVin = "";
    public static String ServiceSchedulerMileage = "";
    public static String ServiceSchedulerFirstTimeCustomer = "";
    public static String ServiceSchedulerVehicleId = "";

    /**
     * These three descriptions start as a single space, not empty. An isEmpty() check treats them
     * as filled until they are replaced.
     */
    public static String ServiceSchedulerRecommendedService = " ";
    public static String ServiceSchedulerDealerRecommendedService = " ";
    public static String ServiceSchedulerServiceDescription = " ";

    /**
     * Desking scenario state. The three booleans start true and isFirstTimeScenario starts false;
     * the arrays and the map start empty, and callers fill or replace them.
     */
    public static boolean isLease = true;
    public static boolean isCash = true;
    public static boolean isAPR = true;
    public static boolean isFirstTimeScenario = false;
    public static JSONArray jScenarioObj = new JSONArray();
    public static JSONArray jCashObj = new JSONArray();
    public static JSONArray jAprObj = new JSONArray();
    public static JSONArray jFilterRebates = new JSONArray();
    public static HashMap<String, JSONArray> mScenarioObj = new HashMap<String, JSONArray>();


    // fontTypeName

    public static String ApplicationFontTypeName = "Nexa-Light.ttf";
    public static String RobotoThinFontTypeName = "fonts/Roboto-Thin.ttf";
    public static String ApplicationFontNexaBold = "Nexa-Bold.ttf";

    public static String creditApplicationLeadsCount;

    public static boolean newInventorySelection = true;
    public static boolean UsedInventorySelection = true;
    public static String nadaSettingSelectedRegion = "";
    public static boolean activityShouldFinish = false;
    public static String selectedDealerCompany = "";
    public static boolean isCompanyChange = true;

    public static boolean isUSAZipcode = true;

    /**
     * Module permissions are stored as text such as "true" or "false". setRootToofSettings fills
     * most of them. The static block gives each a starting value: empty for most, and "false" for
     * ViewTask, so the task module reads as denied until permissions load.
     */
    public static String ViewSettings;
    public static String ViewShowroom;
    public static String viewPaymentCalculator;
    public static String ViewTask;
    public static String ViewRebates;
    public static String ViewAppraiseVehicles;
    public static String ViewAMO;
    public static String viewInbox;
    public static String ViewQuickAdd;
    public static String ViewCheckIn;
    public static String viewAppointment;
    public static String viewServiceDriveControl;
    public static String viewScheduleService;
    public static String ViewDeskingTool;
    public static String ViewLeads = "";
    public static String showAddInventory;

    public static String UserMobileTileOrder;

    public static String ViewEquityManager;
    public static String viewExchange;
    public static String viewCostProfit;
    public static String viewConfirmAppointments;
    public static String viewUpdateAppraisalBids;
    public static String viewReviewShowroomVisit;

    public static ArrayList<Arguement> showroomAddarguements;

    public static String VehicleStockType;

    public static Boolean isImportedADFLead;

    public static String DeskingToolDealID;
    public static String DeskingToolSubDealID;
    public static boolean isCallForTwilio;

    public static String twilioNumber;
    public static String ShowroomCustCustomerID;

    /**
     * Initialized to null here, but the static block at the end of the class assigns a new empty
     * JSONArray. Static initializers run in textual order, so the later block wins and the field
     * is non-null once the class has loaded.
     */
    public static JSONArray JArraySearhedCustomerList= null;
    public static Boolean isDataDealers;
    public static Boolean isDealerUser;
    public static JSONArray JArrayDataDealers;

    public static String CustFirstName;
    public static String CustMiddleName;
    public static String CustLastName;
    public static String CustEmail;
    public static String CustAddress;
    public static String CustCity;
    public static String CustState;
    public static String CustZipCode;
    public static String CustPhone;
    public static String CustBirthday;
    public static String CustDLNumber;
    public static String CustDLExpirationDate;
    public static String CustCompanyName;
    public static String CustType;
    public static String CustPhoneType;
    public static String CustNoteId;
    public static String CustcheckedEQ;
    public static String CustcheckedEQValue;
    public static String CustcheckedEX;
    public static String CustcheckedEXValue;
    public static String CustcheckedTU;
    public static String CustcheckedTUValue;
    public static String ResponseCode;
    public static JSONArray JArrayPossibleMatches;
    public static Boolean isNewCustomer;
    public static String TaskActivity;
    public static String TaskDueDate;
    public static String TaskCompletedDate;
    public static String TaskCustomerInfo;
    public static String TaskCustomerStatus;
    public static String TaskDesiredVehicle;
    public static String TaskLastContact;

    public static JSONArray JArrayRebates;
    /**
     * Starts as "-1" from the static block rather than empty or null.
     */
    public static String EmailTemplateId;


    public static String activityCategory;
    public static String activityTitle;

    public static String DealerUserID;

    public static JSONArray JArrayAgeBands;
    public static Boolean isGotoInventoryList;
    public static Boolean isComingFromSearchInventory;
    public static Boolean isTablet;
    public static Boolean isCheckIn;
    public static JSONArray JArrayDealerUsers;
    public static JSONArray JArrayAuctionNetVehiclesList;
    public static JSONArray JArraySalesHistoryVehiclesList;
    public static JSONArray JArrayRegistrationHistoryVehiclesList;
    public static String AppraisalShowCarFax;
    public static String AppraisalShowAutoCheck;

    public static HashMap<Integer, JSONArray> appraisalOptions;

    public static String ContactDate_appraisalsaleHistory;
    public static String customersname_appraisalsaleHistory;
    public static String salesmen1_appraisalsaleHistory;
    public static String salesmen2_appraisalsaleHistory;
    public static String totalcost_appraisalsaleHistory;
    public static String profit_appraisalsaleHistory;

    public static String DealerName_appraisalRegi;
    public static String DealerCity_appraisalRegi;
    public static String DealerState_appraisalRegi;
    public static String RegiState_appraisalRegi;
    public static String Price_appraisalRegi;

	/**
	 * From here on, fields without static belong to each Global_Application object separately.
	 * Only the instance the platform creates is the one reached through getApplicationContext(),
	 * which is how SendToInventory writes them.
	 */
	String url = "http://inventory.example/WSInventory360/Inventory360.asmx/";
	String getAppraisalURL = "http://inventory.example/WSInventory360/Inventory360.asmx/Get_AppraisalAll";
	/**
	 * Read by Token through getNadaLoginURL on the same instance. A value set with setNadaLoginURL
	 * therefore affects only that object's later token requests.
	 */
	String NadaLoginURL = "https://webservice.nada.com/vehicles/Secure/SecureLogin.asmx";
	String NadaVehicleURL = "http://webservice.nada.com/vehicles/Vehicle.asmx";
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
	/**
	 * Inventory defaults: VIN and STOCK_NO start empty, MSRP and Price start as "0", and COST
	 * starts null. Until they are overwritten, getCOST can return null while the others cannot.
	 */
	String VIN = "";
	String STOCK_NO = "";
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
	public static Boolean isLoadDefaultValues;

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
	public static String showNada,showBlackBook,showKbb,showAuctionNet,showAPCF;
	public static boolean isNeedToLoadFromSpinner;
	public static boolean isFromLease;
	public static String oldDeal;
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

		/**
		 * Starts as an empty Inbox from the static block. redirectToEmail replaces it with the
		 * message being opened, before it starts the next screen.
		 */
		public static Inbox SelectedMessage;

	public static String WorkingLeadID;

	public static Boolean isHomeWebserviceCall;
	public static String UserRole;
	public static Object hashMapObject;
	/**
	 * Private flags and codes, reached through static accessors further down. The static block
	 * gives FLAG_APPRAISALS and FLAG_USEDINVENTORY the value 1, FLAG_NEWINVENTORY 0, REGION_CODE
	 * -1, and both add-by-VIN flags 0.
	 */
	private static int FLAG_ADD_VIN_REDIRECTION;
	static int FLAG_ADD_VIN_SCAN;
	private static String VINCODE;
	String Retail, Trade, Loan;
	private static int FLAG_APPRAISALS;
	private static int FLAG_NEWINVENTORY;
	private static int FLAG_USEDINVENTORY;
	private static int REGION_CODE;

	/**
	 * Starts at 7 from the static block and is read and written only through its accessors.
	 */
	private static int APPRAISALS_AGE_LIMIT;

	/**
	 * Set to -1 both by the static block and by clearPref, so -1 is the value before any rooftop
	 * is stored. getRoofTopId returns it unchanged, and SendToInventory, addVehicle and
	 * getTaskModel all send it as their rooftopId argument.
	 */
	private static int RoofTopId;

	public static String RooftopName;

	public static String NadaRegions;

	/**
	 * Starts as "N/A" from the static block, so getCustomerNote never returns null unless
	 * setCustomerNote stores one.
	 */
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
	 * A blank static final, so Java requires the static block to assign it exactly once.
	 * getItemHeightofListView passes it for both width and height so that each row reports its
	 * unconstrained size.
	 */
	private static final int UNBOUNDED;

	/**
	 * ACTION_TYPE and ACTION are intent extra keys, and the other constants are their values, all
	 * assigned in the static block. getTaskModel forwards both extras and compares ACTION with the
	 * four action strings to decide which further extras to copy.
	 */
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
	 * Each instance starts with its own empty lists. The setters replace the list reference rather
	 * than copying, so a caller that keeps the list it passed in sees later changes, and the other
	 * way round.
	 */
	ArrayList<Bitmap> bitmapimagesgallery = new ArrayList<>();
	ArrayList<String> bitmapUrl = new ArrayList<>();
	String appraisalEngine = "";
	ServiceAdvisor selectedServiceAdvisor = new ServiceAdvisor();
	Transportation selectedTransportation = new Transportation();
	ArrayList<String> nadaCodes = new ArrayList<>();
	ArrayList<String> BlackBookCodes = new ArrayList<>();
	ArrayList<String> KellyBlueBookCodes = new ArrayList<>();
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

    /**
     * Both push-notification values start as empty strings, so these getters return "" until a
     * notification stores something.
     */
    public static String getPushNotificationObjectType() {
        return PushNotificationObjectType;
    }

    public static void setPushNotificationObjectType(String pushNotificationObjectType) {
        PushNotificationObjectType = pushNotificationObjectType;
    }

    public static String getPushNotificationObjectId() {
        return PushNotificationObjectId;
    }

    public static void setPushNotificationObjectId(String pushNotificationObjectId) {
        PushNotificationObjectId = pushNotificationObjectId;
    }

    /**
     * Starts as "P". The setter qualifies the field with the class name because its parameter has
     * the same name and would otherwise hide the field.
     */
    public static String getSMSType() {
        return SMSType;
    }

    public static void setSMSType(String SMSType) {
        Global_Application.SMSType = SMSType;
    }

    /**
     * A lazy single instance. The first call builds the provider and every later call returns that
     * same object, ignoring its context argument.
     */
    public static CognitoCachingCredentialsProvider getCredProvider(Context context) {
        if (sCredProvider == null) {
            // Built with getApplicationContext() of the passed context. The cached provider lives
            // as long as the process, so it should not keep a passed activity alive.
            sCredProvider = new CognitoCachingCredentialsProvider(
                    context.getApplicationContext(), // getApplicationContext
                    "YOUR_COGNITO_IDENTITY_POOL_ID", // Cognito identity pool ID
                    Regions.US_WEST_2                           // Region
            );
        }
        return sCredProvider;
    }
    /**
     * Builds a new TransferUtility on every call from the passed context, the S3 client and the
     * configuration AWSMobileClient currently holds. Unlike getCredProvider, it caches nothing.
     */
    public static TransferUtility getTransferUtility(Context context, AmazonS3 amazonS3) {
        return TransferUtility.builder()
                .context(context)
                .awsConfiguration(AWSMobileClient.getInstance().getConfiguration())
                .s3Client(amazonS3)
                .build();
    }


    /**
     * Overwrites the static ctx, including any value onCreate set. The object built here is
     * separate from the application instance, so its instance fields start fresh and are not
     * shared with it.
     */
    public Global_Application(Context applicationContext) {
        ctx = applicationContext;
    }

    /**
     * The public no-argument constructor the platform uses to create the application object named
     * in the manifest.
     */
    public Global_Application() {
    }

    ///  misc

    public static String getUseVauto() {
        return UseVauto;
    }




    /**
     * A lazy default. An empty or null value is replaced by a fixed hex color and that default is
     * stored, so later reads and saveRoofTopTheme see it too. The result is never empty, which is
     * what isDark relies on.
     */
    public static String getPrimaryColor() {

        if (TextUtils.isEmpty(PrimaryColor)) {
            PrimaryColor = "611A19";
            return PrimaryColor;
        } else {
            return PrimaryColor;
        }
    }

    public static void setPrimaryColor(String primaryColor) {
        PrimaryColor = primaryColor;
    }

    /**
     * Works like getPrimaryColor with its own fixed default. setSecondaryColor("") followed by
     * this call returns that default, not an empty string.
     */
    public static String getSecondaryColor() {

        if (TextUtils.isEmpty(SecondaryColor)) {
            SecondaryColor = "94B559";
            return SecondaryColor;
        } else {
            return SecondaryColor;
        }
    }

    /**
     * Works like getPrimaryColor: an empty or null value becomes a fixed default, which is stored
     * and returned.
     */
    public static String getTertiaryColor() {

        if (TextUtils.isEmpty(TertiaryColor)) {
            TertiaryColor = "000000";
            return TertiaryColor;
        } else {
            return TertiaryColor;
        }
    }

    public static void setTertiaryColor(String tertiaryColor) {
        TertiaryColor = tertiaryColor;
    }
    public static String getIsDealersiteAvailable() {
        return isDealersiteAvailable;
    }

    public static void setIsDealersiteAvailable(String isDealersiteAvail) {
        isDealersiteAvailable = isDealersiteAvail;
    }

    public static String getbuyersGuideNoWarrantyType() {
        return buyersGuideNoWarrantyType;
    }

    public static void setbuyersGuideNoWarrantyType(String buyersGuideNoWType) {
        buyersGuideNoWarrantyType = buyersGuideNoWType;
    }

    /**
     * Named like a yes/no flag but reads the accessCost field. That field has no starting value,
     * so this returns null until setIsAccessCost runs.
     */
    public static String getIsAccessCost() {
        return accessCost;
    }

    public static void setIsAccessCost(String isAccessCost) {
        accessCost = isAccessCost;
    }

    public static String getDefaultProfitAmount() {
        return DefaultProfitAmount;
    }

    public static void setDefaultProfitAmount(String ProfitAmount) {
        DefaultProfitAmount = ProfitAmount;
    }

    public static String getEnableAMO() {
        EnableAMO = "true";
        return EnableAMO;
    }

    public static void setEnableAMO(String AMO_Eanable) {
        EnableAMO = AMO_Eanable;
    }
    public static String getAddReconItemsToCost() {
        return AddReconItemsToCost;
    }

    public static void setAddReconItemsToCost(String AddReconItemsToCostStr) {
        AddReconItemsToCost = AddReconItemsToCostStr;
    }

    public static String getEnableManualSoldDeliveredDataCollection() {
        return EnableManualSoldDeliveredDataCollection;
    }

    public static void setEnableManualSoldDeliveredDataCollection(String EnableManualSoldDelivered) {
        EnableManualSoldDeliveredDataCollection = EnableManualSoldDelivered;
    }

    public static String getisCommunitySalesPersonEnabled() {
        return isCommunitySalesPersonEnabled;
    }

    public static void setisCommunitySalesPersonEnabled(String communitySalesPersonEnabled) {
        isCommunitySalesPersonEnabled = communitySalesPersonEnabled;
    }

    /**
     * trim() makes whitespace-only count as empty, so "  " becomes "Today" and is stored. The
     * field starts as "", so only a null passed to setAMODefaultDateFilter can make this call
     * throw NullPointerException.
     */
    public static String getAMODefaultDateFilter() {
        if(AMODefaultDateFilter.trim().equalsIgnoreCase("")){
            AMODefaultDateFilter="Today";
        }
        return AMODefaultDateFilter;
    }
    public static void setAMODefaultDateFilter(String AMO_DateFilter){
        AMODefaultDateFilter=AMO_DateFilter;
    }
    public static void setTimezoneStandardName(String ProfitAmount) {
        TimezoneStandardName = ProfitAmount;
    }
    public static void setSecondaryColor(String secondaryColor) {
        SecondaryColor = secondaryColor;
    }
    public static void setMinimumCallDuration(String MinCallDuration) {
        MinimumCallDuration = MinCallDuration;
    }
    public static String getMinimumCallDuration() {
        return MinimumCallDuration;
    }

    public static void setCRMSkin(String StrCRMSkin) {
        CRMSkin = StrCRMSkin;
    }

    public static String getCRMSkin() {
        return CRMSkin;
    }
    public static void setMarketMileRadius(String StrMarketMileRadius) { MarketMileRadius = StrMarketMileRadius; }

    /**
     * An empty value becomes "0" and is stored. The check is not trimmed, so " " is returned
     * unchanged. A null stored through the setter makes this call throw.
     */
    public static String getMarketMileRadius() {
        if(MarketMileRadius.equalsIgnoreCase("")) {
            MarketMileRadius = "0";
        }
        return MarketMileRadius;
    }

    /**
     * Starts as "" from the static block.
     */
    public static String getImportedADFLeadId() {
        return importedADFLeadId;
    }

    public static void setImportedADFLeadId(String importedADFLeadId) {
        Global_Application.importedADFLeadId = importedADFLeadId;
    }

    public static void setUseVauto(String useVauto) {
        UseVauto = useVauto;
    }



    // Luminance of the stored primary colour; the argument is not used.
    public static boolean isDark(String PrimaryColor) {
        // Works only from the stored primary color, which getPrimaryColor never returns empty. A
        // malformed hex value makes Color.parseColor throw; the catch logs it and the method
        // answers false.
        boolean returnValue = false;
        try {
            String ss = getPrimaryColor();
            String finalColor = "#"+ss;
            int color = Color.parseColor(finalColor);

            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);
            // A weighted sum of the channels, each scaled to 0..1, with weights 0.299, 0.587 and
            // 0.114. Worked: FFFFFF gives 1.0, which is not below 0.70, so the result is false.
            // 808080 gives 128/255 = 0.502 in every channel; since the weights add up to 1 the sum
            // is 0.502, so the result is true.
            float lum = (float) ((0.299 * (red / 255f)) + (0.587 * (green / 255f)) + (0.114 * (blue / 255f)));
            if (lum < 0.70) {
                returnValue = true;
            } else {
                returnValue = false;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return returnValue;
    }

    public static boolean isacceptlead() {
        return isacceptlead;
    }

    public static void setIsacceptlead(boolean isacceptlead) {
        Global_Application.isacceptlead = isacceptlead;
    }

    public static String getCustomerPermissionToText() {
        return CustomerPermissionToText;
    }

    public static void setCustomerPermissionToText(String customerPermissionToText) {
        CustomerPermissionToText = customerPermissionToText;
    }

    /**
     * Starts as "", so this never returns null unless a caller stores one.
     */
    public static String getXmppGUID() {
        return xmppGUID;
    }

    public static void setXmppGUID(String xmppGUID) {
        Global_Application.xmppGUID = xmppGUID;
    }


    public String getNewPinLock() {
        return newPinLock;
    }

    public void setNewPinLock(String newPinLock) {
        this.newPinLock = newPinLock;
    }
    /**
     * Starts as "". This private field is reachable only through this setter and the getter below.
     */
    public static void setPreviousSelectedTaskCategory(String previousSelectedTaskCategory) {
        Global_Application.previousSelectedTaskCategory = previousSelectedTaskCategory;
    }
    public static String getPreviousSelectedTaskCategory() {
        return previousSelectedTaskCategory;
    }
    /**
     * No starting value, so getRequireInSystemAction returns null until this is called.
     */
    public static void setRequireInSystemAction(String requireInSystemAction) {
        Global_Application.requireInSystemAction = requireInSystemAction;
    }
    public static String getRequireInSystemAction() {
        return requireInSystemAction;
    }

    public String getResponseSaveKelleyBlueBookAdd() {
        return responseSaveKelleyBlueBookAdd;
    }

    public void setResponseSaveKelleyBlueBookAdd(String responseSaveKelleyBlueBookAdd) {
        this.responseSaveKelleyBlueBookAdd = responseSaveKelleyBlueBookAdd;
    }

    public static JSONArray getJsonArrayAssignTo() {
        return JsonArrayAssignTo;
    }

    public static void setJsonArrayAssignTo(JSONArray jsonArrayAssignTo1) {
        JsonArrayAssignTo = jsonArrayAssignTo1;
    }


    public static JSONArray getJsonArraySalesPerson() {
        return JsonArraySalesPerson;
    }

    public static void setJsonArraySalesPerson(JSONArray jsonArraySalesPerson) {
        JsonArraySalesPerson = jsonArraySalesPerson;
    }

    public static String getLeadComments() {
        return LeadComments;
    }

    public static void setLeadComments(String leadComments) {
        LeadComments = leadComments;
    }

    /**
     * No starting value, so this returns null until setProspectsCounts runs; the other lead counts
     * further down behave the same way.
     */
    public static String getProspectsCounts() {
        return ProspectsCounts;
    }

    public static void setProspectsCounts(String prospectsCounts) {
        ProspectsCounts = prospectsCounts;
    }

    /**
     * Starts as the text "false" from the static block, not as a boolean.
     */
    public static String getShowroomVisited() {
        return showroomVisited;
    }

    public static void setShowroomVisited(String showroomVisited) {
        Global_Application.showroomVisited = showroomVisited;
    }

    /**
     * Starts as "" from the static block, as TaskSubType does.
     */
    public static String getTaskSubTypeId() {
        return TaskSubTypeId;
    }

    public static void setTaskSubTypeId(String taskSubTypeId) {
        TaskSubTypeId = taskSubTypeId;
    }


    /**
     * Starts as an empty array from the static block; leadManager below does the same.
     */
    public static JSONArray getLeadDepartment() {
        return leadDepartment;
    }

    public static void setLeadDepartment(JSONArray leadDepartment) {
        Global_Application.leadDepartment = leadDepartment;
    }


    public static JSONArray getLeadManager() {
        return leadManager;
    }

    public static void setLeadManager(JSONArray leadManager) {

        Global_Application.leadManager = leadManager;
    }

    public static JSONArray getUserFavoriteTileOrder() {
        return UserFavoriteTileOrder;
    }

    public static void setUserFavoriteTileOrder(JSONArray userFavoriteTileOrder) {
        UserFavoriteTileOrder = userFavoriteTileOrder;
    }

    /**
     * No starting value, so this returns null until setUserRolesList stores the roles object.
     */
    public static JSONObject getUserRolesList() {
        return UserRolesList;
    }

    public static void setUserRolesList(JSONObject userRoles) {
        UserRolesList = userRoles;
    }

    /**
     * Starts as "" from the static block.
     */
    public static String getUserMobileTileOrder() {
        return UserMobileTileOrder;
    }

    public static void setUserMobileTileOrder(String usermobile) {
        UserMobileTileOrder = usermobile;
    }


    /**
     * These four view permissions start as "" from the static block. setRootToofSettings does not
     * touch them, so they stay empty unless set here.
     */
    public static String getViewCostProfit() {
        return viewCostProfit;
    }

    public static void setViewCostProfit(String viewCostProfit) {
        Global_Application.viewCostProfit = viewCostProfit;
    }

    public static String getViewConfirmAppointments() {
        return viewConfirmAppointments;
    }

    public static void setViewConfirmAppointments(String viewConfirmAppointments) {
        Global_Application.viewConfirmAppointments = viewConfirmAppointments;
    }

    public static String getViewUpdateAppraisalBids() {
        return viewUpdateAppraisalBids;
    }

    public static void setViewUpdateAppraisalBids(String viewUpdateAppraisalBids) {
        Global_Application.viewUpdateAppraisalBids = viewUpdateAppraisalBids;
    }


    public static String getViewReviewShowroomVisit() {
        return viewReviewShowroomVisit;
    }

    public static void setViewReviewShowroomVisit(String viewReviewShowroomVisit) {
        Global_Application.viewReviewShowroomVisit = viewReviewShowroomVisit;
    }
    /**
     * Both salesperson ids start as "" from the static block.
     */
    public static String getCustSalespersonId() {
        return CustSalespersonId;
    }

    public static void setCustSalespersonId(String custSalespersonId) {
        CustSalespersonId = custSalespersonId;
    }

    public static String getCustSecondarySalespersonId() {
        return CustSecondarySalespersonId;
    }

    public static void setCustSecondarySalespersonId(String custSecondarySalespersonId) {
        CustSecondarySalespersonId = custSecondarySalespersonId;
    }

    /**
     * LeadAssignmentRule and the two dealer phone numbers below start as "" from the static block.
     */
    public static String getLeadAssignmentRule() {
        return LeadAssignmentRule;
    }

    public static void setLeadAssignmentRule(String leadAssignmentRule) {
        LeadAssignmentRule = leadAssignmentRule;
    }

    public static String getDealerDirectPhoneNumber() {
        return DealerDirectPhoneNumber;
    }

    public static void setDealerDirectPhoneNumber(String dealerDirectPhoneNumber) {
        DealerDirectPhoneNumber = dealerDirectPhoneNumber;
    }

    public static String getDealerCellPhoneNumber() {
        return DealerCellPhoneNumber;
    }

    public static void setDealerCellPhoneNumber(String dealerCellPhoneNumber) {
        DealerCellPhoneNumber = dealerCellPhoneNumber;
    }

    /**
     * No starting value: CustomerBDRId and CustomerBDR read null until set.
     */
    public static String getCustomerBDRId() {
        return CustomerBDRId;
    }

    public static void setCustomerBDRId(String customerBDRId) {
        CustomerBDRId = customerBDRId;
    }

    public static String getCustomerBDR() {
        return CustomerBDR;
    }

    public static void setCustomerBDR(String customerBDR) {
        CustomerBDR = customerBDR;
    }

    public static String getTaskLastActivity() {
        return TaskLastActivity;
    }

    public static void setTaskLastActivity(String taskLastActivity) {
        TaskLastActivity = taskLastActivity;
    }

    public static String getTaskCustomerSalesperson() {
        return TaskCustomerSalesperson;
    }

    public static void setTaskCustomerSalesperson(String taskCustomerSalesperson) {
        TaskCustomerSalesperson = taskCustomerSalesperson;
    }

    /**
     * WorkingLeadID, used by this pair, and WorkingLeadId, used by getWorkingLeadId and
     * setWorkingLeadId further down, are two separate fields that differ only in the case of the
     * last letter. Both start as "", and setting one leaves the other unchanged.
     */
    public static String getWorkingLeadID() {
        return WorkingLeadID;
    }

    public static void setWorkingLeadID(String workingLeadID) {
        WorkingLeadID = workingLeadID;
    }

    /**
     * All four show flags start as "" from the static block, as does showAPCF, which has no
     * accessor.
     */
    public static String getShowNada() {
        return showNada;
    }

    public static void setShowNada(String showNada) {
        Global_Application.showNada = showNada;
    }

    public static String getShowBlackBook() {
        return showBlackBook;
    }

    public static void setShowBlackBook(String showBlackBook) {
        Global_Application.showBlackBook = showBlackBook;
    }

    public static String getShowKbb() {
        return showKbb;
    }

    public static void setShowKbb(String showKbb) {
        Global_Application.showKbb = showKbb;
    }

    public static String getShowAuctionNet() {
        return showAuctionNet;
    }

    public static void setShowAuctionNet(String showAuctionNet) {
        Global_Application.showAuctionNet = showAuctionNet;
    }

    /**
     * Its getter sits much further down, near the co-buyer phones. The field starts as "".
     */
    public static void setSelectedDealerAutoID(String selectedDealerAutoID) {
        Global_Application.selectedDealerAutoID = selectedDealerAutoID;
    }


    /**
     * No starting value, so this returns null until setAppraisalType runs.
     */
    public static String getAppraisalType() {
        return AppraisalType;
    }

    public static void setAppraisalType(String appraisalType) {
        AppraisalType = appraisalType;
    }

    /**
     * The showroom customer fields, apart from ShowroomCustCustomerID, have no starting value and
     * read null until set.
     */
    public static String getShowroomCustMiddleName() {
        return ShowroomCustMiddleName;
    }

    public static void setShowroomCustMiddleName(String showroomCustMiddleName) {
        ShowroomCustMiddleName = showroomCustMiddleName;
    }

    public static String getShowroomCustBirthDay() {
        return ShowroomCustBirthDay;
    }

    public static void setShowroomCustBirthDay(String showroomCustBirthDay) {
        ShowroomCustBirthDay = showroomCustBirthDay;
    }

    /**
     * CustMiddleName and CustBirthday start as "" from the static block, unlike the Showroom and
     * Appraisal customer fields nearby.
     */
    public static String getCustMiddleName() {
        return CustMiddleName;
    }

    public static void setCustMiddleName(String custMiddleName) {
        CustMiddleName = custMiddleName;
    }

    public static String getCustBirthday() {
        return CustBirthday;
    }

    public static void setCustBirthday(String custBirthday) {
        CustBirthday = custBirthday;
    }

    /**
     * The AppraisalCustomer fields are separate from the Cust, Customer and ShowroomCust fields.
     * Each has no starting value and reads null until set.
     */
    public static String getAppraisalCustomerFirstName() {
        return AppraisalCustomerFirstName;
    }

    public static void setAppraisalCustomerFirstName(String appraisalCustomerFirstName) {
        AppraisalCustomerFirstName = appraisalCustomerFirstName;
    }

    public static String getAppraisalCustomerLastName() {
        return AppraisalCustomerLastName;
    }

    public static void setAppraisalCustomerLastName(String appraisalCustomerLastName) {
        AppraisalCustomerLastName = appraisalCustomerLastName;
    }

    public static String getAppraisalCustomerAddress() {
        return AppraisalCustomerAddress;
    }

    public static void setAppraisalCustomerAddress(String appraisalCustomerAddress) {
        AppraisalCustomerAddress = appraisalCustomerAddress;
    }

    public static String getAppraisalCustomerCity() {
        return AppraisalCustomerCity;
    }

    public static void setAppraisalCustomerCity(String appraisalCustomerCity) {
        AppraisalCustomerCity = appraisalCustomerCity;
    }

    public static String getAppraisalCustomerState() {
        return AppraisalCustomerState;
    }

    public static void setAppraisalCustomerState(String appraisalCustomerState) {
        AppraisalCustomerState = appraisalCustomerState;
    }

    public static String getAppraisalCustomerZip() {
        return AppraisalCustomerZip;
    }

    public static void setAppraisalCustomerZip(String appraisalCustomerZip) {
        AppraisalCustomerZip = appraisalCustomerZip;
    }

    public static String getAppraisalCustomerEmail() {
        return AppraisalCustomerEmail;
    }

    public static void setAppraisalCustomerEmail(String appraisalCustomerEmail) {
        AppraisalCustomerEmail = appraisalCustomerEmail;
    }

    /**
     * Starts as an empty array from the static block.
     */
    public static JSONArray getJArrayDealerUsers() {
        return JArrayDealerUsers;
    }

    public static void setJArrayDealerUsers(JSONArray jArrayDealerUsers) {
        JArrayDealerUsers = jArrayDealerUsers;
    }

    /**
     * The dealer user name parts have no starting value and read null until set.
     */
    public static String getDealerUserFirstName() {
        return DealerUserFirstName;
    }

    public static void setDealerUserFirstName(String dealerUserFirstName) {
        DealerUserFirstName = dealerUserFirstName;
    }

    public static String getDealerUserLastName() {
        return DealerUserLastName;
    }

    public static void setDealerUserLastName(String dealerUserLastName) {
        DealerUserLastName = dealerUserLastName;
    }

    public static String getDealerUserUserName() {
        return DealerUserUserName;
    }

    public static void setDealerUserUserName(String dealerUserUserName) {
        DealerUserUserName = dealerUserUserName;
    }

    public String getAddbyvindefaultimageurl() {
        return addbyvindefaultimageurl;
    }

    public void setAddbyvindefaultimageurl(String addbyvindefaultimageurl) {
        this.addbyvindefaultimageurl = addbyvindefaultimageurl;
    }

    public static JSONArray getJArrayAgeBands() {
        return JArrayAgeBands;
    }

    public static void setJArrayAgeBands(JSONArray jArrayAgeBands) {
        JArrayAgeBands = jArrayAgeBands;
    }

    public String getNewMiCount() {
        return newMiCount;
    }

    public void setNewMiCount(String newMiCount) {
        this.newMiCount = newMiCount;
    }

    /**
     * Starts as "" from the static block.
     */
    public static String getIsLoginThroughPhone() {
        return IsLoginThroughPhone;
    }

    public static void setIsLoginThroughPhone(String isLoginThroughPhone) {
        IsLoginThroughPhone = isLoginThroughPhone;
    }

    /**
     * Starts as the text "false" from the static block.
     */
    public static String getIsAdminOrManager() {
        return IsAdminOrManager;
    }

    public static void setIsAdminOrManager(String isAdminOrManager) {
        IsAdminOrManager = isAdminOrManager;
    }

    /**
     * Starts as "" from the static block.
     */
    public static String getUserRole() {
        return UserRole;
    }

    public static void setUserRole(String userRole) {
        UserRole = userRole;
    }

    /**
     * Starts as "-1" from the static block, so a caller checking for "no template" has to compare
     * with that value, not with empty.
     */
    public static String getEmailTemplateId() {
        return EmailTemplateId;
    }

    public static void setEmailTemplateId(String emailTemplateId) {
        EmailTemplateId = emailTemplateId;
    }

    /**
     * Starts as an empty array from its field initializer.
     */
    public static JSONArray getjArrayEmailTemplate() {
        return jArrayEmailTemplate;
    }

    public static void setjArrayEmailTemplate(JSONArray jArrayEmailTemplate) {
        Global_Application.jArrayEmailTemplate = jArrayEmailTemplate;
    }

    /**
     * The service scheduler vehicle fields start as "" from their initializers.
     */
    public static String getServiceSchedulerYear() {
        return ServiceSchedulerYear;
    }

    public static void setServiceSchedulerYear(String serviceSchedulerYear) {
        ServiceSchedulerYear = serviceSchedulerYear;
    }

    public static String getServiceSchedulerMake() {
        return ServiceSchedulerMake;
    }

    public static void setServiceSchedulerMake(String serviceSchedulerMake) {
        ServiceSchedulerMake = serviceSchedulerMake;
    }

    public static String getServiceSchedulerModel() {
        return ServiceSchedulerModel;
    }

    public static void setServiceSchedulerModel(String serviceSchedulerModel) {
        ServiceSchedulerModel = serviceSchedulerModel;
    }





    public static  String getServiceSchedulerVin() {
        return ServiceSchedulerVin;
    }

    public static void setServiceSchedulerVin(String serviceSchedulerVin) {
        ServiceSchedulerVin = serviceSchedulerVin;
    }

    public static String getServiceSchedulerMileage() {
        return ServiceSchedulerMileage;
    }

    public static void setServiceSchedulerMileage(String serviceSchedulerMileage) {
        ServiceSchedulerMileage = serviceSchedulerMileage;
    }

    public static String getServiceSchedulerFirstTimeCustomer() {
        return ServiceSchedulerFirstTimeCustomer;
    }

    public static void setServiceSchedulerFirstTimeCustomer(String serviceSchedulerFirstTimeCustomer) {
        ServiceSchedulerFirstTimeCustomer = serviceSchedulerFirstTimeCustomer;
    }

    public static String getServiceSchedulerVehicleId() {
        return ServiceSchedulerVehicleId;
    }

    public static void setServiceSchedulerVehicleId(String serviceSchedulerVehicleId) {
        ServiceSchedulerVehicleId = serviceSchedulerVehicleId;
    }

    public static String getServiceSchedulerRecallService() {
        return ServiceSchedulerRecallService;
    }

    public static void setServiceSchedulerRecallService(String serviceSchedulerRecallService) {
        ServiceSchedulerRecallService = serviceSchedulerRecallService;
    }

    public static String getServiceSchedulerSpecialService() {
        return ServiceSchedulerSpecialService;
    }

    public static void setServiceSchedulerSpecialService(String serviceSchedulerSpecialService) {
        ServiceSchedulerSpecialService = serviceSchedulerSpecialService;
    }

    /**
     * The three service-text fields start as a single space, so an emptiness check treats them as
     * set.
     */
    public static String getServiceSchedulerRecommendedService() {
        return ServiceSchedulerRecommendedService;
    }

    public static void setServiceSchedulerRecommendedService(String serviceSchedulerRecommendedService) {
        ServiceSchedulerRecommendedService = serviceSchedulerRecommendedService;
    }

    public static String getServiceSchedulerDealerRecommendedService() {
        return ServiceSchedulerDealerRecommendedService;
    }

    public static void setServiceSchedulerDealerRecommendedService(String serviceSchedulerDealerRecommendedService) {
        ServiceSchedulerDealerRecommendedService = serviceSchedulerDealerRecommendedService;
    }

    public static String getServiceSchedulerServiceDescription() {
        return ServiceSchedulerServiceDescription;
    }

    public static void setServiceSchedulerServiceDescription(String serviceSchedulerServiceDescription) {
        ServiceSchedulerServiceDescription = serviceSchedulerServiceDescription;
    }

    /**
     * No starting value: VehicleGroupId, ModelYear, GroupName and ExternalEmployeeId read null
     * until set.
     */
    public static String getVehicleGroupId() {
        return VehicleGroupId;
    }

    public static void setVehicleGroupId(String vehicleGroupId) {
        VehicleGroupId = vehicleGroupId;
    }

    public static String getModelYear() {
        return ModelYear;
    }

    public static void setModelYear(String modelYear) {
        ModelYear = modelYear;
    }

    public static String getGroupName() {
        return GroupName;
    }

    public static void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public static String getExternalEmployeeId() {
        return ExternalEmployeeId;
    }

    public static void setExternalEmployeeId(String externalEmployeeId) {
        ExternalEmployeeId = externalEmployeeId;
    }


    /**
     * Starts as "" from the static block. The viewExchange pair sits between this getter and its
     * setter.
     */
    public static String getViewQuickAdd() {
        return ViewQuickAdd;
    }

    public static void setviewExchange(String viewExchangeAdd) {
        viewExchange = viewExchangeAdd;
    }

    public static String getviewExchange() {
        return viewExchange;
    }


    public static void setViewQuickAdd(String viewQuickAdd) {
        ViewQuickAdd = viewQuickAdd;
    }

    /**
     * Starts as "" from the static block. getSalepersonList compares each salesperson id with this
     * value.
     */
    public static String getDealerUserID() {
        return DealerUserID;
    }

    public static void setDealerUserID(String dealerUserID) {
        DealerUserID = dealerUserID;
    }

    /**
     * Starts as an empty array from the static block; JArrayDataDealers below does the same.
     */
    public static JSONArray getJArrayRebates() {
        return JArrayRebates;
    }

    public static void setJArrayRebates(JSONArray jArrayRebates) {
        JArrayRebates = jArrayRebates;
    }

    /**
     * DealerId, DealerSiteId and DealerSiteName have no starting value and read null until set.
     */
    public static String getDealerId() {
        return DealerId;
    }

    public static void setDealerId(String dealerId) {
        DealerId = dealerId;
    }

    public static String getDealerSiteId() {
        return DealerSiteId;
    }

    public static void setDealerSiteId(String dealerSiteId) {
        DealerSiteId = dealerSiteId;
    }

    public static String getDealerSiteName() {
        return DealerSiteName;
    }

    public static void setDealerSiteName(String dealerSiteName) {
        DealerSiteName = dealerSiteName;
    }

    public static JSONArray getJArrayDataDealers() {
        return JArrayDataDealers;
    }

    public static void setJArrayDataDealers(JSONArray jArrayDataDealers) {
        JArrayDataDealers = jArrayDataDealers;
    }

    /**
     * LeadStockNo, LeadType and LeadStage start as "" from the static block.
     */
    public static String getLeadStockNo() {
        return LeadStockNo;
    }

    public static void setLeadStockNo(String leadStockNo) {
        LeadStockNo = leadStockNo;
    }

    public static String getLeadType() {
        return LeadType;
    }

    public static void setLeadType(String leadType) {
        LeadType = leadType;
    }

    public static String getLeadStage() {
        return LeadStage;
    }

    public static void setLeadStage(String leadStage) {
        LeadStage = leadStage;
    }

    /**
     * No starting value, so this returns null until setIsAppointment runs.
     */
    public static String getIsAppointment() {
        return isAppointment;
    }

    public static void setIsAppointment(String isAppointment) {
        Global_Application.isAppointment = isAppointment;
    }

    public static String getTaskCustomerHomePhone() {
        return TaskCustomerHomePhone;
    }

    public static void setTaskCustomerHomePhone(String taskCustomerHomePhone) {
        TaskCustomerHomePhone = taskCustomerHomePhone;
    }

    /**
     * Untyped, like anyPassingData, and set to null by the static block. The reader has to cast it
     * back to the stored type.
     */
    public static Object getHashMapObject() {
        return hashMapObject;
    }

    public static void setHashMapObject(Object hashMapObject) {
        Global_Application.hashMapObject = hashMapObject;
    }

    public static Activity getGotoThisActivity() {
        return gotoThisActivity;
    }

    public static void setGotoThisActivity(Activity gotoThisActivity) {
        Global_Application.gotoThisActivity = gotoThisActivity;
    }

    public static Activity getComingFromThisActivity() {
        return comingFromThisActivity;
    }

    public static void setComingFromThisActivity(Activity comingFromThisActivity) {
        Global_Application.comingFromThisActivity = comingFromThisActivity;
    }

    /**
     * Starts false from its field initializer.
     */
    public static boolean isActivityShouldFinish() {
        return activityShouldFinish;
    }

    public static void setActivityShouldFinish(boolean activityShouldFinish) {
        Global_Application.activityShouldFinish = activityShouldFinish;
    }

    public static Object getAnyPassingData() {
        return anyPassingData;
    }

    public static void setAnyPassingData(Object anyPassingData) {
        Global_Application.anyPassingData = anyPassingData;
    }

    public static String getNadaSettingSelectedRegion() {
        return nadaSettingSelectedRegion;
    }

    public static void setNadaSettingSelectedRegion(String nadaSettingSelectedRegion) {
        Global_Application.nadaSettingSelectedRegion = nadaSettingSelectedRegion;
    }

    /**
     * Both inventory selections start true from their field initializers.
     */
    public static boolean isNewInventorySelection() {
        return newInventorySelection;
    }

    public static void setNewInventorySelection(boolean newInventorySelection) {
        Global_Application.newInventorySelection = newInventorySelection;
    }

    public static boolean isUsedInventorySelection() {
        return UsedInventorySelection;
    }

    public static void setUsedInventorySelection(boolean usedInventorySelection) {
        UsedInventorySelection = usedInventorySelection;
    }

    /**
     * Starts as a single space from the static block, not as empty.
     */
    public static String getTaskDealerUserRecepients() {
        return TaskDealerUserRecepients;
    }

    public static void setTaskDealerUserRecepients(String taskDealerUserRecepients) {
        TaskDealerUserRecepients = taskDealerUserRecepients;
    }

    /**
     * Returns the shared list itself, not a copy, so changes made through the result alter what
     * every other caller sees. The static block starts it empty.
     */
    public static ArrayList<String> getArdealerUserIds() {
        return ardealerUserIds;
    }

    public static void setArdealerUserIds(ArrayList<String> ardealerUserIds) {
        Global_Application.ardealerUserIds = ardealerUserIds;
    }

    /**
     * All the task notify flags start as the text "False", with a capital F, from the static
     * block. Compare them case-insensitively.
     */
    public static String getTaskIsNotifyEmail() {
        return TaskIsNotifyEmail;
    }

    public static void setTaskIsNotifyEmail(String taskIsNotifyEmail) {
        TaskIsNotifyEmail = taskIsNotifyEmail;
    }

    public static String getTaskIsNotifyText() {
        return TaskIsNotifyText;
    }

    public static void setTaskIsNotifyText(String taskIsNotifyText) {
        TaskIsNotifyText = taskIsNotifyText;
    }

    public static String getTaskIsNotifyConfirm() {
        return TaskIsNotifyConfirm;
    }

    public static void setTaskIsNotifyConfirm(String taskIsNotifyConfirm) {
        TaskIsNotifyConfirm = taskIsNotifyConfirm;
    }

    public static String getTaskIsNotifyShow() {
        return TaskIsNotifyShow;
    }

    public static void setTaskIsNotifyShow(String taskIsNotifyShow) {
        TaskIsNotifyShow = taskIsNotifyShow;
    }

    /**
     * No starting value, so this returns null until set.
     */
    public static String getCustomerLastActivityDate() {
        return CustomerLastActivityDate;
    }

    public static void setCustomerLastActivityDate(String customerLastActivityDate) {
        CustomerLastActivityDate = customerLastActivityDate;
    }

    public static String getTaskIsNotifyCancel() {
        return TaskIsNotifyCancel;
    }

    public static void setTaskIsNotifyCancel(String taskIsNotifyCancel) {
        TaskIsNotifyCancel = taskIsNotifyCancel;
    }

    public static String getTaskNotifyIfVoided() {
        return TaskNotifyIfVoided;
    }

    public static void setTaskNotifyIfVoided(String taskNotifyIfVoided) {
        TaskNotifyIfVoided = taskNotifyIfVoided;
    }

    public static String getTaskNotifyCreated() {
        return TaskNotifyCreated;
    }

    public static void setTaskNotifyCreated(String taskNotifyCreated) {
        TaskNotifyCreated = taskNotifyCreated;
    }

    /**
     * TaskDateConfirmed, TaskOriginalDateDue, TaskDateCancelled, TaskNotes and TaskConfirmedBy
     * have no starting value and read null until set.
     */
    public static String getTaskDateConfirmed() {
        return TaskDateConfirmed;
    }

    public static void setTaskDateConfirmed(String taskDateConfirmed) {
        TaskDateConfirmed = taskDateConfirmed;
    }

    public static String getTaskOriginalDateDue() {
        return TaskOriginalDateDue;
    }

    public static void setTaskOriginalDateDue(String taskOriginalDateDue) {
        TaskOriginalDateDue = taskOriginalDateDue;
    }

    public static String getTaskDateCancelled() {
        return TaskDateCancelled;
    }

    public static void setTaskDateCancelled(String taskDateCancelled) {
        TaskDateCancelled = taskDateCancelled;
    }

    public static String getTaskNotes() {
        return TaskNotes;
    }

    public static void setTaskNotes(String taskNotes) {
        TaskNotes = taskNotes;
    }

    public static String getTaskConfirmedBy() {
        return TaskConfirmedBy;
    }

    public static void setTaskConfirmedBy(String taskConfirmedBy) {
        TaskConfirmedBy = taskConfirmedBy;
    }

    public static String getTaskSubType() {
        return TaskSubType;
    }

    public static void setTaskSubType(String taskSubType) {
        TaskSubType = taskSubType;
    }

    public static String getTaskIsEmail() {
        return TaskIsEmail;
    }

    public static void setTaskIsEmail(String taskIsEmail) {
        TaskIsEmail = taskIsEmail;
    }

    public static String getTaskIsText() {
        return TaskIsText;
    }

    public static void setTaskIsText(String taskIsText) {
        TaskIsText = taskIsText;
    }

    public static String getTaskSalesperson() {
        return TaskSalesperson;
    }

    public static void setTaskSalesperson(String taskSalesperson) {
        TaskSalesperson = taskSalesperson;
    }

    /**
     * The ServiceApptEquity fields have no starting value and read null until set.
     */
    public static  String getServiceApptEquityVehicleId() {
        return ServiceApptEquityVehicleId;
    }

    public static void setServiceApptEquityVehicleId(String setServiceApptEquityVehicleId) {
        ServiceApptEquityVehicleId = setServiceApptEquityVehicleId;
    }

    public static  String getServiceApptEquityVehicleStockNo() {
        return ServiceApptEquityVehicleStockNo;
    }

    public static void setServiceApptEquityVehicleStockNo(String setServiceApptEquityVehicleStockNo) {
        ServiceApptEquityVehicleStockNo = setServiceApptEquityVehicleStockNo;
    }

    public static  String getServiceApptEquityVehicleYear() {
        return ServiceApptEquityVehicleYear;
    }

    public static void setServiceApptEquityVehicleYear(String setServiceApptEquityVehicleYear) {
        ServiceApptEquityVehicleYear = setServiceApptEquityVehicleYear;
    }

    public static  String getServiceApptEquityVehicleMake() {
        return ServiceApptEquityVehicleMake;
    }

    public static void setServiceApptEquityVehicleMake(String setServiceApptEquityVehicleMake) {
        ServiceApptEquityVehicleMake = setServiceApptEquityVehicleMake;
    }

    public static  String getServiceApptEquityVehicleModel() {
        return ServiceApptEquityVehicleModel;
    }

    public static void setServiceApptEquityVehicleModel(String setServiceApptEquityVehicleModel) {
        ServiceApptEquityVehicleModel = setServiceApptEquityVehicleModel;
    }

    public static  String getServiceApptEquityVehicleColor() {
        return ServiceApptEquityVehicleColor;
    }

    public static void setServiceApptEquityVehicleColor(String setServiceApptEquityVehicleColor) {
        ServiceApptEquityVehicleColor = setServiceApptEquityVehicleColor;
    }

    public static  String getServiceApptEquityVehiclePrice() {
        return ServiceApptEquityVehiclePrice;
    }

    public static void setServiceApptEquityVehiclePrice(String setServiceApptEquityVehiclePrice) {
        ServiceApptEquityVehiclePrice = setServiceApptEquityVehiclePrice;
    }

    public static  String getServiceApptEquityVehicleCost() {
        return ServiceApptEquityVehicleCost;
    }

    public static void setServiceApptEquityVehicleCost(String setServiceApptEquityVehicleCost) {
        ServiceApptEquityVehicleCost = setServiceApptEquityVehicleCost;
    }

    public static String getServiceApptEquityImage() {
        return ServiceApptEquityImage;
    }

    public static void setServiceApptEquityImage(String serviceApptEquityImage) {
        ServiceApptEquityImage = serviceApptEquityImage;
    }

    public static String getServiceApptEmailImage() {
        return ServiceApptEmailImage;
    }

    public static void setServiceApptEmailImage(String serviceApptEmailImage) {
        ServiceApptEmailImage = serviceApptEmailImage;
    }

    public static String getServiceApptId() {
        return ServiceApptId;
    }

    public static void setServiceApptId(String serviceApptId) {
        ServiceApptId = serviceApptId;
    }

    public static String getServiceApptCustomer() {
        return ServiceApptCustomer;
    }

    public static void setServiceApptCustomer(String serviceApptCustomer) {
        ServiceApptCustomer = serviceApptCustomer;
    }

    public static String getServiceApptHomePhone() {
        return ServiceApptHomePhone;
    }

    public static void setServiceApptHomePhone(String serviceApptHomePhone) {
        ServiceApptHomePhone = serviceApptHomePhone;
    }

    public static String getServiceApptVehicleYear() {
        return ServiceApptVehicleYear;
    }

    public static void setServiceApptVehicleYear(String serviceApptVehicleYear) {
        ServiceApptVehicleYear = serviceApptVehicleYear;
    }

    public static String getServiceApptVehicleMake() {
        return ServiceApptVehicleMake;
    }

    public static void setServiceApptVehicleMake(String serviceApptVehicleMake) {
        ServiceApptVehicleMake = serviceApptVehicleMake;
    }

    public static String getServiceApptVehicleModel() {
        return ServiceApptVehicleModel;
    }

    public static void setServiceApptVehicleModel(String serviceApptVehicleModel) {
        ServiceApptVehicleModel = serviceApptVehicleModel;
    }

    public static String getServiceApptDueDate() {
        return ServiceApptDueDate;
    }

    public static void setServiceApptDueDate(String serviceApptDueDate) {
        ServiceApptDueDate = serviceApptDueDate;
    }

    public static String getServiceApptEquity() {
        return ServiceApptEquity;
    }

    public static void setServiceApptEquity(String serviceApptEquity) {
        ServiceApptEquity = serviceApptEquity;
    }

    /**
     * ViewSettings and the other module views filled by setRootToofSettings start as "" from the
     * static block.
     */
    public static  String getViewSettings() {
        return ViewSettings;
    }

    public static void setViewSettings(String viewSettings) {
        ViewSettings = viewSettings;
    }

    public static  String getViewShowroom() {
        return ViewShowroom;
    }

    public static void setViewShowroom(String viewShowroom) {
        ViewShowroom = viewShowroom;
    }

    public static  String getViewPaymentCalculator() {
        return viewPaymentCalculator;
    }

    public static void setViewPaymentCalculator(String viewPaymentCalculator1) {
        viewPaymentCalculator = viewPaymentCalculator1;
    }

    /**
     * The only module view that starts as "false" rather than "".
     */
    public static  String getViewTask() {
        return ViewTask;
    }

    public static void setViewTask(String viewTask) {
        ViewTask = viewTask;
    }

    public static String getViewRebates() {
        return ViewRebates;
    }

    public static void setViewRebates(String viewRebates) {
        ViewRebates = viewRebates;
    }

    public static String getViewAppraiseVehicles() {
        return ViewAppraiseVehicles;
    }

    public static void setViewAppraiseVehicles(String viewAppraiseVehicles) {
        ViewAppraiseVehicles = viewAppraiseVehicles;
    }

    public static String getViewAMO() {
        return ViewAMO;
    }

    /**
     * Despite the setget prefix, this is the setter for ViewAMO, the field getViewAMO returns.
     */
    public static void setgetViewAMO(String ViewAMOTile) {
        ViewAMO = ViewAMOTile;
    }

    public static String getviewInbox() {
        return viewInbox;
    }

    public static void setviewInbox(String viewInboxTile) {
        viewInbox = viewInboxTile;
    }

    /**
     * The Customer fields here have no starting value and read null until set. getCustomerId and
     * getCustomerName are the only ones that turn null into "".
     */
    public static String getCustomerBirthday() {
        return CustomerBirthday;
    }

    public static void setCustomerBirthday(String customerBirthday) {
        CustomerBirthday = customerBirthday;
    }

    public static String getCustomerDMSId() {
        return CustomerDMSId;
    }

    public static void setCustomerDMSId(String customerDMSId) {
        CustomerDMSId = customerDMSId;
    }

    public static String getCustomerServiceAdvisor() {
        return CustomerServiceAdvisor;
    }

    public static void setCustomerServiceAdvisor(String customerServiceAdvisor) {
        CustomerServiceAdvisor = customerServiceAdvisor;
    }

    public static String getCustomerStatus() {
        return CustomerStatus;
    }

    public static void setCustomerStatus(String customerStatus) {
        CustomerStatus = customerStatus;
    }

    public static String getCustomerSalesperson() {
        return CustomerSalesperson;
    }




    public static void setCustomerSalesperson(String customerSalesperson) {
        CustomerSalesperson = customerSalesperson;

    }
    public static String getCustomerLastContact() {
        return CustomerLastContact;
    }
    /**
     * These setters call their parameter custId whatever the field holds. Each one simply stores
     * that value in its field.
     */
    public static void setCustomerLastContact(String custId) {
        CustomerLastContact = custId;
    }
    public static String getCustomerNextContact() {
        return CustomerNextContact;

    }
    public static void setCustomerNextContact(String custId) {
        CustomerNextContact = custId;
    }
    public static String getCustomerStage() {
        return CustomerStage;
    }
    public static void setCustomerStage(String custId) {
        CustomerStage = custId;
    }
    public static String getCustomerSource() {
        return CustomerSource;
    }
    public static void setCustomerSource(String custId) {
        CustomerSource = custId;
    }
    public static String getAdvertisingSource() {
        return AdvertisingSource;
    }
    public static void setAdvertisingSource(String custId) {
        AdvertisingSource = custId;
    }
    public static String getTaskStartDate() {
        return TaskStartDate;
    }
    public static void setTaskStartDate(String custId) {
        TaskStartDate = custId;
    }
    public static String getTaskEndDate() {
        return TaskEndDate;
    }
    public static void setTaskEndDate(String custId) {
        TaskEndDate = custId;
    }
    public static String getTaskId() {
        return TaskId;
    }
    public static void setTaskId(String custId) {
        TaskId = custId;
    }
    public static String getTaskActivity() {
        return TaskActivity;
    }
    public static void setTaskActivity(String custId) {
        TaskActivity = custId;
    }
    public static String getTaskDueDate() {
        return TaskDueDate;
    }
    public static void setTaskDueDate(String custId) {
        TaskDueDate = custId;
    }
    public static String getTaskCompletedDate() {
        return TaskCompletedDate;
    }
    public static void setTaskCompletedDate(String custId) {
        TaskCompletedDate = custId;
    }
    public static String getTaskCustomerInfo() {
        return TaskCustomerInfo;
    }
    public static void setTaskCustomerInfo(String custId) {
        TaskCustomerInfo = custId;
    }
    public static String getTaskDesiredVehicle() {
        return TaskDesiredVehicle;
    }
    public static void setTaskDesiredVehicle(String custId) {
        TaskDesiredVehicle = custId;
    }
    public static String getTaskCustomerStatus() {
        return TaskCustomerStatus;
    }
    public static void setTaskCustomerStatus(String custId) {
        TaskCustomerStatus = custId;
    }
    public static String getTaskLastContact() {
        return TaskLastContact;
    }
    public static void setTaskLastContact(String custId) {
        TaskLastContact = custId;
    }
    /**
     * Starts as "" from the static block, as do TaskActivity, TaskDueDate and the other task
     * fields set there.
     */
    public static String getTaskCategory() {
        return TaskCategory;
    }
    public static void setTaskCategory(String custId) {
        TaskCategory = custId;
    }

    public static JSONArray getjArrayServiceAdvisor() {
        return jArrayServiceAdvisor;
    }
    public static void setjArrayServiceAdvisor(JSONArray custId) {
        jArrayServiceAdvisor = custId;
    }

    /**
     * No starting value, so this returns null until setContactType runs.
     */
    public static String getContactType() {
        return ContactType;
    }

    public static void setContactType(String contactType) {
        ContactType = contactType;
    }
    /**
     * Starts as "0" from the static block.
     */
    public static String getResponseCode() {
        return ResponseCode;
    }

    public static void setResponseCode(String responseCode) {
        ResponseCode = responseCode;
    }
    /**
     * The Cust fields start as "" from the static block, except CustPhoneType, which starts as
     * "1".
     */
    public static String getCustFirstName() {
        return CustFirstName;
    }

    public static void setCustFirstName(String custFirstName) {
        CustFirstName = custFirstName;
    }
    public static String getCustLastName() {
        return CustLastName;
    }

    public static void setCustLastName(String custLastName) {
        CustLastName = custLastName;
    }
    public static String getCustEmail() {
        return CustEmail;
    }

    public static void setCustEmail(String custEmail) {
        CustEmail = custEmail;
    }
    public static String getCustAddress() {
        return CustAddress;
    }

    public static void setCustAddress(String custAddress) {
        CustAddress = custAddress;
    }
    public static String getCustCity() {
        return CustCity;
    }

    public static void setCustCity(String custCity) {
        CustCity = custCity;
    }
    public static String getCustState() {
        return CustState;
    }

    public static void setCustState(String custState) {
        CustState = custState;
    }
    public static String getCustZipCode() {
        return CustZipCode;
    }

    public static void setCustZipCode(String custZipCode) {
        CustZipCode = custZipCode;
    }
    public static String getCustPhone() {
        return CustPhone;
    }

    public static void setCustPhone(String custPhone) {
        CustPhone = custPhone;
    }

    /**
     * No starting value, so this returns null until setVin runs.
     */
    public static String getVin() {
        return vin;
    }

    public static void setVin(String vin) {
        Global_Application.vin = vin;
    }

    public static String getShowroomCustAddress2() {
        return ShowroomCustAddress2;
    }

    public static void setShowroomCustAddress2(String showroomCustAddress2) {
        ShowroomCustAddress2 = showroomCustAddress2;
    }
    public static String getShowroomCustCity() {
        return ShowroomCustCity;
    }

    public static void setShowroomCustCity(String showroomCustCity) {
        ShowroomCustCity = showroomCustCity;
    }
    public static String getShowroomCustState() {
        return ShowroomCustState;
    }

    public static void setShowroomCustState(String showroomCustState) {
        ShowroomCustState = showroomCustState;
    }
    public static String getShowroomCustZipCode() {
        return ShowroomCustZipCode;
    }

    public static void setShowroomCustZipCode(String showroomCustZipCode) {
        ShowroomCustZipCode = showroomCustZipCode;
    }
    public static String getFirstName() {
        return FirstName;
    }

    public static void setFirstName(String firstName) {
        FirstName = firstName;
    }
    public static String getLastName() {
        return LastName;
    }

    public static void setLastName(String lastName) {
        LastName = lastName;
    }

    public static String getShowroomCustVehicle() {
        return ShowroomCustVehicle;
    }

    public static void setShowroomCustVehicle(String showroomCustVehicle) {
        ShowroomCustVehicle = showroomCustVehicle;
    }

    public static JSONArray getJArraySearhedCustomerList() {
        return JArraySearhedCustomerList;
    }

    public static void setJArraySearhedCustomerList(JSONArray JArraySearhedCustomerList) {
        Global_Application.JArraySearhedCustomerList = JArraySearhedCustomerList;
    }
    public static String getShowroomCustCustomerID() {
        return ShowroomCustCustomerID;
    }

    public static void setShowroomCustCustomerID(String showroomCustCustomerID) {
        ShowroomCustCustomerID = showroomCustCustomerID;
    }
    /**
     * Tests the trimmed length but returns the untrimmed value, so " ab " comes back with its
     * spaces while "   " becomes "". The field has no starting value, so a read before any set
     * throws NullPointerException at trim().
     */
    public static String getShowroomCustFirstName() {
        if (ShowroomCustFirstName.trim().length() > 0) {
            return ShowroomCustFirstName;
        } else {
            return "";
        }
    }

    public static void setShowroomCustFirstName(String showroomCustFirstName) {
        ShowroomCustFirstName = showroomCustFirstName;
    }
    /**
     * Same rule as getShowroomCustFirstName: whitespace-only becomes "", and a read before any set
     * throws at trim().
     */
    public static String getShowroomCustLastName() {
        if (ShowroomCustLastName.trim().length() > 0) {
            return ShowroomCustLastName;
        } else {
            return "";
        }
    }

    public static void setShowroomCustLastName(String showroomCustLastName) {
        ShowroomCustLastName = showroomCustLastName;
    }
    public static String getShowroomCustEmail() {
        return ShowroomCustEmail;
    }

    public static void setShowroomCustEmail(String showroomCustEmail) {
        ShowroomCustEmail = showroomCustEmail;
    }
    public static String getShowroomCustAddress() {
        return ShowroomCustAddress;
    }

    public static void setShowroomCustAddress(String showroomCustAddress) {
        ShowroomCustAddress = showroomCustAddress;
    }
    public static String getShowroomCustImportedADFLeadID() {
        return ShowroomCustImportedADFLeadID;
    }

    public static void setShowroomCustImportedADFLeadID(String showroomCustImportedADFLeadID) {
        ShowroomCustImportedADFLeadID = showroomCustImportedADFLeadID;
    }
    public static String getShowroomCustHomePhone() {
        return ShowroomCustHomePhone;
    }

    public static void setShowroomCustHomePhone(String showroomCustHomePhone) {
        ShowroomCustHomePhone = showroomCustHomePhone;
    }
    public static String getShowroomCustCellPhone() {
        return ShowroomCustCellPhone;
    }

    public static void setShowroomCustCellPhone(String showroomCustCellPhone) {
        ShowroomCustCellPhone = showroomCustCellPhone;
    }
    public static String getShowroomCustVehicleMake() {
        return ShowroomCustVehicleMake;
    }

    public static void setShowroomCustVehicleMake(String showroomCustVehicleMake) {
        ShowroomCustVehicleMake = showroomCustVehicleMake;
    }
    public static String getShowroomCustVehicleModel() {
        return ShowroomCustVehicleModel;
    }

    public static void setShowroomCustVehicleModel(String showroomCustVehicleModel) {
        ShowroomCustVehicleModel = showroomCustVehicleModel;
    }
    public static String getShowroomCustVehicleYear() {
        return ShowroomCustVehicleYear;
    }

    public static void setShowroomCustVehicleYear(String showroomCustVehicleYear) {
        ShowroomCustVehicleYear = showroomCustVehicleYear;
    }
    public static String getShowroomCustVehicleStockType() {
        return ShowroomCustVehicleStockType;
    }

    public static void setShowroomCustVehicleStockType(String showroomCustVehicleStockType) {
        ShowroomCustVehicleStockType = showroomCustVehicleStockType;
    }
    public static String getShowroomCustVehicleInterest() {
        return ShowroomCustVehicleInterest;
    }

    public static void setShowroomCustVehicleInterest(String showroomCustVehicleInterest) {
        ShowroomCustVehicleInterest = showroomCustVehicleInterest;
    }
    public static String getShowroomCustVehicleStockNo() {
        return ShowroomCustVehicleStockNo;
    }

    public static void setShowroomCustVehicleStockNo(String showroomCustVehicleStockNo) {
        ShowroomCustVehicleStockNo = showroomCustVehicleStockNo;
    }
    public static String getShowroomVisitId() {
        return ShowroomVisitId;
    }

    public static void setShowroomVisitId(String showroomVisitId) {
        ShowroomVisitId = showroomVisitId;
    }
    public static String getSelectedDate() {
        return SelectedDate;
    }

    public static void setSelectedDate(String selectedDate) {
        SelectedDate = selectedDate;
    }
    public static String getCustomerVehicleId() {
        return CustomerVehicleId;
    }

    public static void setCustomerVehicleId(String customerVehicleId) {
        CustomerVehicleId = customerVehicleId;
    }
    public static String getCustomerVehicleMake() {
        return CustomerVehicleMake;
    }

    public static void setCustomerVehicleMake(String customerVehicleMake) {
        CustomerVehicleMake = customerVehicleMake;
    }
    public static String getCustomerVehicleYear() {
        return CustomerVehicleYear;
    }

    public static void setCustomerVehicleYear(String customerVehicleYear) {
        CustomerVehicleYear = customerVehicleYear;
    }
    public static String getCustomerVehicleStockNo() {
        return CustomerVehicleStockNo;
    }

    public static void setCustomerVehicleStockNo(String customerVehicleStockNo) {
        CustomerVehicleStockNo = customerVehicleStockNo;
    }
    public static String getCustomerVehicleStockType() {
        return CustomerVehicleStockType;
    }

    public static void setCustomerVehicleStockType(String customerVehicleStockType) {
        CustomerVehicleStockType = customerVehicleStockType;
    }
    public static String getCustomerVehicleVin() {
        return CustomerVehicleVin;
    }

    public static void setCustomerVehicleVin(String customerVehicleVin) {
        CustomerVehicleVin = customerVehicleVin;
    }
    public static String getCustomerVehicleModel() {
        return CustomerVehicleModel;
    }

    public static void setCustomerVehicleModel(String customerVehicleModel) {
        CustomerVehicleModel = customerVehicleModel;
    }

    public static String getCustomerFullName() {
        return CustomerFullName;
    }

    public static void setCustomerFullName(String customerFullName) {
        CustomerFullName = customerFullName;
    }
    public static String getTradeIn() {
        return TradeIn;
    }

    public static void setTradeIn(String tradeIn) {
        TradeIn = tradeIn;
    }
    public static String getCustomerEmail() {
        return CustomerEmail;
    }

    public static void setCustomerEmail(String customerEmail) {
        CustomerEmail = customerEmail;
    }



    /**
     * Returns "" instead of null, so callers such as addVehicle can pass the result straight into
     * a request argument. setCustomerId(null) still reads back as an empty string.
     */
    public static String getCustomerId() {
        if (CustomerId==null)
            return ("");
        else return CustomerId;
    }
    public static void setCustomerId(String custId) {
        CustomerId = custId;
    }

    /**
     * Stores a name despite the parameter's name. getCustomerName below turns null into "".
     */
    public static void setCustomerName(String customerId) {
        CustomerName = customerId;
    }

    public static String getCustomerName() {
        if (CustomerName==null) {
            return "";
        } else {
            return CustomerName;
        }
    }



    public static String getViewLeads() {
        return ViewLeads;
    }
    public static void setViewLeads(String custId) {
        ViewLeads = custId;
    }


    /**
     * LeadStatus and LeadStatusId start as "" from the static block.
     */
    public static String getLeadStatus() {
        return LeadStatus;
    }
    public static void setLeadStatus(String custId) {
        LeadStatus = custId;
    }

    /**
     * Reads LeadStatusId. The getter and setter spell the name with ID while the field spells it
     * with Id.
     */
    public static String getLeadStatusID() {
        return LeadStatusId;
    }
    public static void setLeadStatusID(String custId) {
        LeadStatusId = custId;
    }

    public static String getAllWorkingCounts() {
        return AllWorkingCounts;
    }
    public static void setAllWorkingCounts(String custId) {
        AllWorkingCounts = custId;
    }


    public static String getHotLeadCounts() {
        return HotLeadCounts;
    }
    public static void setHotLeadCounts(String custId) {
        HotLeadCounts = custId;
    }

    public static String getAppointmentsCounts() {
        return AppointmentsCounts;
    }
    public static void setAppointmentsCounts(String custId) {
        AppointmentsCounts = custId;
    }

    public static String getApptNoShowCounts() {
        return ApptNoShowCounts;
    }
    public static void setApptNoShowCounts(String custId) {
        ApptNoShowCounts = custId;
    }

    public static String getForgottenCounts() {
        return ForgottenCounts;
    }
    public static void setForgottenCounts(String custId) {
        ForgottenCounts = custId;
    }

    /**
     * getCreditAppLeadsCount and setCreditApplLeadsCount spell the name differently but share the
     * creditApplicationLeadsCount field. That field has no starting value, so it reads null until
     * set.
     */
    public static String getCreditAppLeadsCount() {
        return creditApplicationLeadsCount;
    }
    public static void setCreditApplLeadsCount(String custId) {
        creditApplicationLeadsCount = custId;
    }

    public static String getRelatedCustomerId() {
        return RelatedCustomerId;
    }
    public static void setRelatedCustomerId(String custId) {
        RelatedCustomerId = custId;
    }


    public static String getActivityType() {
        return ActivityType;
    }
    public static void setActivityType(String acType) {
        ActivityType = acType;
    }

    public static String getSubmittedBy() {
        return SubmittedBy;
    }
    public static void setSubmittedBy(String submittedbyType) {
        SubmittedBy = submittedbyType;
    }


    /**
     * The age-band counts have no starting value and read null until their setters run.
     */
    public static String getTodaycounts() {
        return todaycounts;
    }

    public static void setTodaycounts(String todaycounts) {
        Global_Application.todaycounts = todaycounts;
    }

    public static String get_1_3counts() {
        return _1_3counts;
    }

    public static void set_1_3counts(String _1_3counts) {
        Global_Application._1_3counts = _1_3counts;
    }

    public static String get_4_6counts() {
        return _4_6counts;
    }

    public static void set_4_6counts(String _4_6counts) {
        Global_Application._4_6counts = _4_6counts;
    }

    public static String get_7_10counts() {
        return _7_10counts;
    }

    public static void set_7_10counts(String _7_10counts) {
        Global_Application._7_10counts = _7_10counts;
    }

    public static String get_11_15counts() {
        return _11_15counts;
    }

    public static void set_11_15counts(String _11_15counts) {
        Global_Application._11_15counts = _11_15counts;
    }

    public static String get_16_21counts() {
        return _16_21counts;
    }

    public static void set_16_21counts(String _16_21counts) {
        Global_Application._16_21counts = _16_21counts;
    }

    public static String get_22_30counts() {
        return _22_30counts;
    }

    public static void set_22_30counts(String _22_30counts) {
        Global_Application._22_30counts = _22_30counts;
    }

    public static String get_31_60counts() {
        return _31_60counts;
    }

    public static void set_31_60counts(String _31_60counts) {
        Global_Application._31_60counts = _31_60counts;
    }

    public static String get_61_90counts() {
        return _61_90counts;
    }

    public static void set_61_90counts(String _61_90counts) {
        Global_Application._61_90counts = _61_90counts;
    }

    public static String get_91_180counts() {
        return _91_180counts;
    }

    public static void set_91_180counts(String _91_180counts) {
        Global_Application._91_180counts = _91_180counts;
    }

    public static String get_over_180counts() {
        return _over_180counts;
    }

    public static void set_over_180counts(String _over_180counts) {
        Global_Application._over_180counts = _over_180counts;
    }

    public static String getByAgeCounts() {
        return ByAgeCounts;
    }

    public static void setByAgeCounts(String byAgeCounts) {
        ByAgeCounts = byAgeCounts;
    }

    /**
     * Starts false from the static block. It is a boxed Boolean, so setting null and then unboxing
     * would throw.
     */
    public static Boolean getIsUnanswered() {
        return isUnanswered;
    }

    public static void setIsUnanswered(Boolean isUnanswered) {
        Global_Application.isUnanswered = isUnanswered;
    }

    /**
     * Turns null into "", like getCustomerId.
     */
    public static String getAssignDealerUserId() {
        if (AssignDealerUserId==null) {
            return "";
        } else {
            return AssignDealerUserId;
        }
    }
    public static void setAssignDealerUserId(String assignDealerUserId) {
        AssignDealerUserId = assignDealerUserId;
    }

    public static String getWorkingLeadActivityId() {
        return WorkingLeadActivityId;
    }

    public static void setWorkingLeadActivityId(String workingLeadActivityId) {
        WorkingLeadActivityId = workingLeadActivityId;
    }

    public static String getLogDescription() {
        return LogDescription;
    }

    public static void setLogDescription(String logDescription) {
        LogDescription = logDescription;
    }
    public static JSONArray getjArrayUpdatedLeadList() {
        return jArrayUpdatedLeadList;
    }
    public static void setjArrayUpdatedLeadList(JSONArray custId) {
        jArrayUpdatedLeadList = custId;
    }
    /**
     * See getWorkingLeadID: this reads WorkingLeadId, a separate field with a different last
     * letter.
     */
    public static String getWorkingLeadId() {
        return WorkingLeadId;
    }

    public String getResponseInventorywithblackbook() {
        return responseInventorywithblackbook;
    }

    public void setResponseInventorywithblackbook(String responseInventorywithblackbook) {
        this.responseInventorywithblackbook = responseInventorywithblackbook;
    }

    public static String getAddbyvinMsrp() {
        return addbyvinMsrp;
    }

    public static void setAddbyvinMsrp(String addbyvinMsrp) {
        Global_Application.addbyvinMsrp = addbyvinMsrp;
    }

    /**
     * Starts as "" from the static block.
     */
    public static String getLeadAssignedDate() {
        return LeadAssignedDate;
    }

    public static void setLeadAssignedDate(String leadAssignedDate) {
        LeadAssignedDate = leadAssignedDate;
    }

    /**
     * LeadSource, LeadAge and LeadCustomer start as "" from their initializers.
     */
    public static String getLeadSource() {
        return LeadSource;
    }

    public static void setLeadSource(String leadSource) {
        LeadSource = leadSource;
    }

    public static String getLeadAge() {
        return LeadAge;
    }

    public static void setLeadAge(String leadAge) {
        LeadAge = leadAge;
    }

    public static String getLeadCustomer() {
        return LeadCustomer;
    }

    public static void setLeadCustomer(String leadCustomer) {
        LeadCustomer = leadCustomer;
    }

    public static String getLeadSalesperson() {
        return LeadSalesperson;
    }

    public static void setLeadSalesperson(String leadSalesperson) {
        LeadSalesperson = leadSalesperson;
    }

    public static String getLeadVehicleDetail() {
        return LeadVehicleDetail;
    }

    public static void setLeadVehicleDetail(String leadVehicleDetail) {
        LeadVehicleDetail = leadVehicleDetail;
    }

    public static String getStatusType() {
        return StatusType;
    }

    public static void setStatusType(String statusType) {
        StatusType = statusType;
    }

    /**
     * Starts false from its field initializer.
     */
    public static Boolean getIsFirstTime() {
        return isFirstTime;
    }

    public static void setIsFirstTime(Boolean isFirstTime) {
        Global_Application.isFirstTime = isFirstTime;
    }
    public static String getLessCertFee() {
        return LessCertFee;
    }

    public static void setLessCertFee(String lessCertFee) {
        LessCertFee = lessCertFee;
    }

    public static String getLessProfit() {
        return LessProfit;
    }

    public static void setLessProfit(String lessProfit) {
        LessProfit = lessProfit;
    }
    /**
     * A boxed Float with no starting value, so this returns null until set. Unboxing it to float
     * before then throws.
     */
    public static Float getReconditionTotal() {
        return ReconditionTotal;
    }

    public static void setReconditionTotal(Float reconditionTotal) {
        ReconditionTotal = reconditionTotal;
    }

    public static String getReconditionItemID() {
        return ReconditionItemID;
    }

    public static void setReconditionItemID(String reconditionItemID) {
        ReconditionItemID = reconditionItemID;
    }

    public static String getReconditonAmount() {
        return ReconditonAmount;
    }

    public static void setReconditonAmount(String reconditonAmount) {
        ReconditonAmount = reconditonAmount;
    }

    public static String getReconditionDescription() {
        return ReconditionDescription;
    }

    public static void setReconditionDescription(String reconditionDescription) {
        ReconditionDescription = reconditionDescription;
    }
    /**
     * AppraisalStatus and BidPrice have no starting value and read null until set.
     */
    public static String getAppraisalStatus() {
        return AppraisalStatus;
    }

    public static void setAppraisalStatus(String appraisalStatus) {
        AppraisalStatus = appraisalStatus;
    }
    public static String getBidPrice() {
        return BidPrice;
    }

    public static void setBidPrice(String bidPrice) {
        BidPrice = bidPrice;
    }
    public static String getDealerName() {
        return DealerName;
    }

    public static void setDealerName(String dealerName) {
        DealerName = dealerName;
    }
    public static String getEditVinByVINScan() {
        return EditVinByVINScan;
    }

    public static void setEditVinByVINScan(String editVinByVINScan) {
        EditVinByVINScan = editVinByVINScan;
    }


    /**
     * Both phone numbers start as "" from their initializers.
     */
    public static String getPhoneNumberFinal() {
        return PhoneNumberFinal;
    }

    public static void setPhoneNumberFinal(String phoneNumberFinal) {
        PhoneNumberFinal = phoneNumberFinal;
    }
    public static String getPhoneNumber() {
        return PhoneNumber;
    }

    public static void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public static void setContactEmail(String Email) {
        ContactEmail = Email;
    }
    public static  String getContactEmail(){
        return  ContactEmail;
    }


    /**
     * The private vinscan fields have no starting value and read null until their setters run.
     */
    public static String getVinscanMsrp() {
        return vinscanMsrp;
    }

    public static void setVinscanMsrp(String vinscanMsrp) {
        Global_Application.vinscanMsrp = vinscanMsrp;
    }
    public static String getVinscanAppraisalID() {
        return vinscanAppraisalID;
    }

    public static void setVinscanAppraisalID(String vinscanAppraisalID) {
        Global_Application.vinscanAppraisalID = vinscanAppraisalID;
    }
    public static String getVinscanMileage() {
        return vinscanMileage;
    }

    public static void setVinscanMileage(String vinscanMileage) {
        Global_Application.vinscanMileage = vinscanMileage;
    }


    public String getBodydescr() {
        return bodydescr;
    }

    public void setBodydescr(String bodydescr) {
        this.bodydescr = bodydescr;
    }

    /**
     * No starting value, so this returns null until set.
     */
    public static String getTransmission() {
        return transmission;
    }

    public static void setTransmission(String transmission) {
        Global_Application.transmission = transmission;
    }

    /**
     * Starts as "" from its field initializer.
     */
    public static String getSelectedDealerCompany() {
        return selectedDealerCompany;
    }

    public static void setSelectedDealerCompany(String selectedDealerCompany) {
        Global_Application.selectedDealerCompany = selectedDealerCompany;
    }

    public static String getNADAloginurl() {
        return NADAloginurl;
    }

    public static void setNADAloginurl(String nADAloginurl) {
        NADAloginurl = nADAloginurl;
    }

    /**
     * getNADAVehiclelurl and setNADAVehicleurl spell the name differently but share the
     * NADAVehicleurl field.
     */
    public static String getNADAVehiclelurl() {
        return NADAVehicleurl;
    }

    public static void setNADAVehicleurl(String nADAVehcielurl) {
        NADAVehicleurl = nADAVehcielurl;
    }

    /**
     * The credentials Token puts into its login request. Both have no starting value, so Token
     * sends null text until they are set.
     */
    public static String getNadaUserName() {
        return NadaUserName;
    }

    public static void setNadaUserName(String nadaUserName) {
        NadaUserName = nadaUserName;
    }

    public static String getNadaPassword() {
        return NadaPassword;
    }

    public static void setNadaPassword(String nadaPassword) {
        NadaPassword = nadaPassword;
    }
    public String getNavigatoDealerDetail() {
        return navigatoDealerDetail;
    }

    public void setNavigatoDealerDetail(String navigatoDealerDetail) {
        this.navigatoDealerDetail = navigatoDealerDetail;
    }
    public String getResponseSaveBlackBoookAdd() {
        return responseSaveBlackBoookAdd;
    }

    public void setResponseSaveBlackBoookAdd(String responseSaveBlackBoookAdd) {
        this.responseSaveBlackBoookAdd = responseSaveBlackBoookAdd;
    }

    public String getResponseSaveBlackBookAddInvrntory() {
        return responseSaveBlackBookAddInvrntory;
    }

    public void setResponseSaveBlackBookAddInvrntory(String responseSaveBlackBookAddInvrntory) {
        this.responseSaveBlackBookAddInvrntory = responseSaveBlackBookAddInvrntory;
    }

    /**
     * Returns this instance's list itself, and the setter stores the passed list by reference.
     */
    public ArrayList<String> getBlackBookCodes() {
        return BlackBookCodes;
    }

    public void setBlackBookCodes(ArrayList<String> blackBookCodes) {
        BlackBookCodes = blackBookCodes;
    }

    public String getBBCode() {
        return BBCode;
    }

    public void setBBCode(String bBCode) {
        BBCode = bBCode;
    }

    public String getBBDescription() {
        return BBDescription;
    }

    public void setBBDescription(String bBDescription) {
        BBDescription = bBDescription;
    }

    public String getBBAdjustmentAmount() {
        return BBAdjustmentAmount;
    }

    public void setBBAdjustmentAmount(String bBAdjustmentAmount) {
        BBAdjustmentAmount = bBAdjustmentAmount;
    }

    public String getResponseInventorywithnada() {
        return responseInventorywithnada;
    }

    public void setResponseInventorywithnada(String responseInventorywithnada) {
        this.responseInventorywithnada = responseInventorywithnada;
    }

    public JSONObject getVehicle_details() {
        return Vehicle_details;
    }

    public void setVehicle_details(JSONObject vehicle_details) {
        Vehicle_details = vehicle_details;
    }

    public String getResponseSaveNadaAddInvrntory() {
        return responseSaveNadaAddInvrntory;
    }

    public void setResponseSaveNadaAddInvrntory(String responseSaveNadaAddInvrntory) {
        this.responseSaveNadaAddInvrntory = responseSaveNadaAddInvrntory;
    }


    public JSONObject getExistingAppraisal_details() {
        return ExistingAppraisal_details;
    }

    public void setExistingAppraisal_details(JSONObject existingAppraisal_details) {
        ExistingAppraisal_details = existingAppraisal_details;
    }

    public JSONObject getAppraisal_details_fromvehiclemileage() {
        return Appraisal_details_fromvehiclemileage;
    }

    public void setAppraisal_details_fromvehiclemileage(JSONObject appraisal_details_fromvehiclemileage) {
        Appraisal_details_fromvehiclemileage = appraisal_details_fromvehiclemileage;
    }

    public JSONObject getAppraisal_details() {
        return Appraisal_details;
    }

    public void setAppraisal_details(JSONObject appraisal_details) {
        Appraisal_details = appraisal_details;
    }

    public String getResponseSaveNadaAdd() {
        return responseSaveNadaAdd;
    }

    public void setResponseSaveNadaAdd(String responseSaveNadaAdd) {
        this.responseSaveNadaAdd = responseSaveNadaAdd;
    }

    public ArrayList<String> getNadaCodes() {
        return nadaCodes;
    }

    public void setNadaCodes(ArrayList<String> nadaCodes) {
        this.nadaCodes = nadaCodes;
    }

    public String getResponseappraisalwithnada() {
        return responseappraisalwithnada;
    }

    public void setResponseappraisalwithnada(String responseappraisalwithnada) {
        this.responseappraisalwithnada = responseappraisalwithnada;
    }

    /**
     * Code, AddDescription, Trade, Retail, Loan and Selected are per-instance fields with no
     * starting value.
     */
    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getAddDescription() {
        return AddDescription;
    }

    public void setAddDescription(String addDescription) {
        AddDescription = addDescription;
    }

    public String getTrade() {
        return Trade;
    }

    public void setTrade(String trade) {
        Trade = trade;
    }

    public String getRetail() {
        return Retail;
    }

    public void setRetail(String retail) {
        Retail = retail;
    }

    public String getLoan() {
        return Loan;
    }

    public void setLoan(String loan) {
        Loan = loan;
    }

    public String getSelected() {
        return Selected;
    }

    public void setSelected(String selected) {
        Selected = selected;
    }

    public String getNewzipcode() {
        return newzipcode;
    }

    public void setNewzipcode(String newzipcode) {
        this.newzipcode = newzipcode;
    }

    public String getCustomerID() {
        return customerID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public String getAppraisalDateSubmitted() {
        return appraisalDateSubmitted;
    }

    public void setAppraisalDateSubmitted(String appraisalDateSubmitted) {
        this.appraisalDateSubmitted = appraisalDateSubmitted;
    }

    public String getAddbyvinappraisalId() {
        return addbyvinappraisalId;
    }

    public void setAddbyvinappraisalId(String addbyvinappraisalId) {
        this.addbyvinappraisalId = addbyvinappraisalId;
    }

    public static String getVinscanvinvode() {
        return vinscanvinvode;
    }

    public static void setVinscanvinvode(String vinscanvinvode) {
        Global_Application.vinscanvinvode = vinscanvinvode;
    }

    public static String getVinscanyear() {
        return vinscanyear;
    }

    public static void setVinscanyear(String vinscanyear) {
        Global_Application.vinscanyear = vinscanyear;
    }

    public static String getVinscanbody() {
        return vinscanbody;
    }

    public static void setVinscanbody(String vinscanbody) {
        Global_Application.vinscanbody = vinscanbody;
    }

    public static String getVinscanmake() {
        return vinscanmake;
    }

    public static void setVinscanmake(String vinscanmake) {
        Global_Application.vinscanmake = vinscanmake;
    }

    public static String getVinscanseries() {
        return vinscanseries;
    }

    public static void setVinscanseries(String vinscanseries) {
        Global_Application.vinscanseries = vinscanseries;
    }

    public String getVehicle_mileage() {
        return vehicle_mileage;
    }

    public String getResponseappraisalwithblackbook() {
        return responseappraisalwithblackbook;
    }

    public void setResponseappraisalwithblackbook(String responseappraisalwithblackbook) {
        this.responseappraisalwithblackbook = responseappraisalwithblackbook;
    }

    public String getCam_Date() {
        return cam_Date;
    }

    public void setCam_Date(String cam_Date) {
        this.cam_Date = cam_Date;
    }

    public String getCam_Url() {
        return cam_Url;
    }

    public void setCam_Url(String cam_Url) {
        this.cam_Url = cam_Url;
    }

    /**
     * Stores and returns the Vehicle by reference. Changes to the object after the set show
     * through here.
     */
    public static Vehicle getQuickAddVehicleTradeIn() {
        return QuickAddVehicleTradeIn;
    }

    public static void setQuickAddVehicleTradeIn(Vehicle quickAddVehicleTradeIn) {
        QuickAddVehicleTradeIn = quickAddVehicleTradeIn;
    }


    public static boolean isQuickAddIsVinChanged() {
        return QuickAddIsVinChanged;
    }

    public static void setQuickAddIsVinChanged(boolean quickAddIsVinChanged) {
        QuickAddIsVinChanged = quickAddIsVinChanged;
    }

    public static boolean isQuickAddIsCustomerAdded() {
        return QuickAddIsCustomerAdded;
    }

    public static void setQuickAddIsCustomerAdded(boolean quickAddIsCustomerAdded) {
        QuickAddIsCustomerAdded = quickAddIsCustomerAdded;
    }

    public static int getQuickAddPosition() {
        return QuickAddPosition;
    }

    public static void setQuickAddPosition(int quickAddPosition) {
        QuickAddPosition = quickAddPosition;
    }

    public static String getQuickAddCustVehicleId() {
        return QuickAddCustVehicleId;
    }

    public static void setQuickAddCustVehicleId(String quickAddCustVehicleId) {
        QuickAddCustVehicleId = quickAddCustVehicleId;
    }

    public static boolean isQuickAddOldButNew() {
        return QuickAddOldButNew;
    }

    public static void setQuickAddOldButNew(boolean quickAddOldButNew) {
        QuickAddOldButNew = quickAddOldButNew;
    }

    public static boolean isQuickAddHavePast() {
        return QuickAddHavePast;
    }

    public static void setQuickAddHavePast(boolean quickAddHavePast) {
        QuickAddHavePast = quickAddHavePast;
    }

    public static int getQuickAddPastPosition() {
        return QuickAddPastPosition;
    }

    public static void setQuickAddPastPosition(int quickAddPastPosition) {
        QuickAddPastPosition = quickAddPastPosition;
    }

    public static boolean isQuickAddIsNewAdded() {
        return QuickAddIsNewAdded;
    }

    public static void setQuickAddIsNewAdded(boolean quickAddIsNewAdded) {
        QuickAddIsNewAdded = quickAddIsNewAdded;
    }

    public static boolean isQuickAddIsCUrrentAppraisal() {
        return QuickAddIsCUrrentAppraisal;
    }

    public static void setQuickAddIsCUrrentAppraisal(boolean quickAddIsCUrrentAppraisal) {
        QuickAddIsCUrrentAppraisal = quickAddIsCUrrentAppraisal;
    }

    public static Customer getQuickAddNewCustomer() {
        return QuickAddNewCustomer;
    }

    public static void setQuickAddNewCustomer(Customer quickAddNewCustomer) {
        QuickAddNewCustomer = quickAddNewCustomer;
    }


    /**
     * The quick-add fields have no starting value and read null until set.
     */
    public static String getQuickaddMsrp() {
        return quickaddMsrp;
    }

    public static void setQuickaddMsrp(String quickaddMsrp) {
        Global_Application.quickaddMsrp = quickaddMsrp;
    }

    public static String getQuickaddMileage() {
        return quickaddMileage;
    }

    public static void setQuickaddMileage(String quickaddMileage) {
        Global_Application.quickaddMileage = quickaddMileage;
    }

    public static String getQuickaddAppraisalID() {
        return quickaddAppraisalID;
    }

    public static void setQuickaddAppraisalID(String quickaddAppraisalID) {
        Global_Application.quickaddAppraisalID = quickaddAppraisalID;
    }

    public static String getQuickaddmake() {
        return quickaddmake;
    }

    public static void setQuickaddmake(String quickaddmake) {
        Global_Application.quickaddmake = quickaddmake;
    }

    public static String getQuickaddseries() {
        return quickaddseries;
    }

    public static void setQuickaddseries(String quickaddseries) {
        Global_Application.quickaddseries = quickaddseries;
    }

    public static String getNavRooftopTOVehMileage() {
        return navRooftopTOVehMileage;
    }

    public static void setNavRooftopTOVehMileage(String navRooftopTOVehMileage) {
        Global_Application.navRooftopTOVehMileage = navRooftopTOVehMileage;
    }

    public static String getNavVehicleMileageToDealerCom() {
        return navVehicleMileageToDealerCom;
    }

    public static void setNavVehicleMileageToDealerCom(String navVehicleMileageToDealerCom) {
        Global_Application.navVehicleMileageToDealerCom = navVehicleMileageToDealerCom;
    }



    /**
     * Starts as an empty array from its field initializer, as jArraySalesperson and jArrayAllUsers
     * do.
     */
    public static JSONArray getjArrayRecondition() {
        return jArrayRecondition;
    }

    public static void setjArrayRecondition(JSONArray jArrayRecondition) {
        Global_Application.jArrayRecondition = jArrayRecondition;
    }
    public static JSONArray getjArraySalesperson() {
        return jArraySalesperson;
    }

    public static void setjArraySalesperson(JSONArray jArraySalesperson) {
        Global_Application.jArraySalesperson = jArraySalesperson;
    }
    public static JSONArray getjArrayAllUsers() {
        return jArrayAllUsers;
    }

    public static void setjArrayAllUsers(JSONArray jArrayAllUsers) {
        Global_Application.jArrayAllUsers = jArrayAllUsers;
    }

    // Returns an empty array when none is set, without storing it
    public static JSONArray getjArrayStatusType() {
        JSONArray jArrayStatusType = Global_Application.jArrayStatusType;
        return jArrayStatusType == null ? new JSONArray() : jArrayStatusType;
    }

    public static void setjArrayStatusType(JSONArray jArrayStatusType) {
        Global_Application.jArrayStatusType = jArrayStatusType;
    }


    public static void setWorkingLeadId(String workingLeadId) {
        WorkingLeadId = workingLeadId;
    }

	public void setVehicle_mileage(String vehicle_mileage) {
		this.vehicle_mileage = vehicle_mileage;
	}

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
	 * An instance method that writes the static dealername. Calling it on any Global_Application
	 * object changes the value every caller sees, including the userId argument that getTaskModel
	 * sends.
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
	
	/**
	 * Instance methods over the static appraisalID, which starts as "". Every object shares that
	 * one value.
	 */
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

	/**
	 * An int per instance that starts at 0.
	 */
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


	/**
	 * Returns "" for null or empty, so callers can compare the result without a null check. Like
	 * setViewCustomers below, it is an instance method over a static field.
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
	 * A static getter paired with an instance setter. getIsAuthorizedToAccessModule reads it
	 * statically, and setRootToofSettings writes it through the instance.
	 */
	public  static String getViewInventory() {
		return ViewInventory;
	}

	public  void setViewInventory(String viewInventory) {
		ViewInventory = viewInventory;
	}
	/**
	 * Returns this instance's list itself. The setter stores the passed list by reference.
	 */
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
	 * Null, empty and "0" all become "3", which is stored and returned. This matches the starting
	 * value from the static block, so the result is never empty or "0".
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

	/**
	 * Starts as "" from the static block, as do profilePic and IsDealerSiteInventoryAvailable
	 * below.
	 */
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
		// RoofTopName, reached through these accessors, and the public RooftopName are separate
		// fields that differ in case. clearPref and saveRoofTopTheme use only this one.
		return RoofTopName;
	}

	/**
	 * @param RoofTopName the RoofTopName to set
	 */
	public static void setRoofTopName(String RoofTopName) {
		Global_Application.RoofTopName = RoofTopName;
	}

	/**
	 * Starts as "" from the static block.
	 */
	public static String getManualNewStatusChange() {
		return ManualNewStatusChange;
	}

	public static void setManualNewStatusChange(String ManualNewStatus) {
		Global_Application.ManualNewStatusChange = ManualNewStatus;
	}

	/**
	 * A plain information dialog. The OK button only dismisses it, and the builder keeps its
	 * default cancelable setting, so back or a touch outside also closes it. getDateIsExpire uses
	 * this form.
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
	 * Not cancelable, so OK is the only way out. OK sets RESULT_OK with the given intent when
	 * needToFinish is true and RESULT_CANCELED otherwise, then finishes the activity in both
	 * cases. Cont must be an Activity or the casts throw ClassCastException.
	 */
	public void showAlert(String message, String title, final Context Cont, Boolean needToFinish, final Intent intent) {

		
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
					((Activity) Cont).finish();
					((Activity) Cont).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
				}
			});

			AlertDialog dialog = builder.create();
			dialog.getWindow().setLayout(200, 200);
			dialog.show();
		}

	/**
	 * Sets the result like the showAlert above, but then starts intent instead of finishing. The
	 * current screen stays on the back stack under the new one.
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
				Cont.startActivity(intent);
				((Activity) Cont).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
			}
		});

		AlertDialog dialog = builder.create();
		dialog.getWindow().setLayout(200, 200);
		dialog.show();
	}

		/**
		 * On OK it sets a result without an intent and finishes Cont. The dialog can be closed by
		 * back only when needToFinish is true; with false it is made non-cancelable, so the
		 * message must be acknowledged before the activity closes.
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
			// Set on the dialog after create(). It overrides the builder's default cancelable
			// setting for this one dialog.
			if(needToFinish==false){
			dialog.setCancelable(false);}
			dialog.show();


		}






    /**
     * A Yes/No confirmation. On Yes, PageID picks the target screen, and an unknown PageID leaves
     * gotToMain null so nothing starts. Several branches first store a new instance of a screen
     * type through setComingFromThisActivity, and the two appraisal branches set
     * isPendingAppraisal and isCompletedAppraisal so that exactly one is true.
     */
    public void showAlert(String message,String title,final Context Cont, final int PageID)
    {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(Cont);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled.
                dialog.cancel();
            }
        });
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Intent gotToMain=null;
                dialog.cancel();
                if (PageID == CustomActionBar.PAGE_HOME) {
                    gotToMain = new Intent(Cont,Home_Screen.class);
                } else if (PageID == CustomActionBar.PAGE_QUICKADD) {
                    setComingFromThisActivity(new Quickadd());
                    gotToMain = new Intent(Cont, Quickadd.class);
                } else if (PageID == CustomActionBar.PAGE_ADD_BY_VIN) {
                    setComingFromThisActivity(new Add_By_Vin());
                    gotToMain = new Intent(Cont, Add_By_Vin.class);
                } else if (PageID == CustomActionBar.PAGE_VIN_SCAN) {
                    setComingFromThisActivity(new ZBarScannerActivity());
                    gotToMain = new Intent(Cont, vin_scan_outer.class);
                } else if (PageID == CustomActionBar.PAGE_LOG_A_CLIENT) {
                    gotToMain = new Intent(Cont, SearchCustomer.class);
                } else if (PageID == CustomActionBar.PAGE_LEAD_MANAGER) {
                    setComingFromThisActivity(new LeadManagerActivity());
                    gotToMain = new Intent(Cont, getLeadManagerRedirection());
                } else if (PageID == CustomActionBar.PAGE_INVENTORY) {
                    setComingFromThisActivity(new Dealers_subscreen());
                    gotToMain = new Intent(Cont, Dealers_subscreen.class);
                } else if (PageID == CustomActionBar.PAGE_SETTING) {
                    gotToMain = new Intent(Cont, Setting.class);
                } else if (PageID == CustomActionBar.PAGE_SHOWROOM) {
                    setComingFromThisActivity(new ShowroomList());
                    gotToMain = new Intent(Cont, ShowroomList.class);
                } else if (PageID == CustomActionBar.PAGE_TASK_MANAGER) {
                    setComingFromThisActivity(new TaskManager());
                    gotToMain = new Intent(Cont, TaskManager.class);
                } else if (PageID == CustomActionBar.PAGE_COMMUNITY) {
                    gotToMain = new Intent(Cont, MyCommunity.class);
                } else if (PageID == CustomActionBar.PAGE_ACTIVITY) {
                    gotToMain = new Intent(Cont, ActivityManagerOverview.class);
                } else if (PageID == CustomActionBar.PAGE_SERVICESCHEDULER) {
                    gotToMain = new Intent(Cont, ServiceScheduler.class);
                } else if (PageID == CustomActionBar.PAGE_APPOINTMENTS) {
                    // isComingFromSalesAppt picks the route. True opens the task list with the
                    // Appointments category selected; false opens the service appointment screen.
                    if (isComingFromSalesAppt) {
                        setComingFromThisActivity(new SalesAppointment());
                        setSelectedTaskCategory("Appointments");
                        gotToMain = new Intent(Cont, TaskManagerList.class);
                    } else {
                        gotToMain = new Intent(Cont, ServiceAppointment.class);
                    }
                } else if(PageID==CustomActionBar.PAGE_PENDING_APPRAISALS){
                    setComingFromThisActivity(new Appraisals());
                    isPendingAppraisal = true;
                    isCompletedAppraisal = false;
                    gotToMain = new Intent(Cont,Appraisals.class);
                } else if(PageID==CustomActionBar.PAGE_COMPLETE_APPRAISALS){
                    setComingFromThisActivity(new Appraisals());
                    isPendingAppraisal = false;
                    isCompletedAppraisal = true;
                    gotToMain = new Intent(Cont,Appraisals.class);
                } else if(PageID==CustomActionBar.PAGE_SDCM){
                    gotToMain = new Intent(Cont,ServiceDriveControlManager.class);
                } else if (PageID == CustomActionBar.PAGE_DESKINGTOOL) {
                    setComingFromThisActivity(new DeskingTool());
                    gotToMain = new Intent(Cont, DeskingTool.class);
                }

                if(gotToMain!=null)
                {
                    // startActivity here runs on the application object, not on Cont. Starting an
                    // activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, and
                    // setFlags replaces any flags the intent already carried.
                    gotToMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(gotToMain);
                    ((Activity)Cont).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                }
            }
        });

        android.app.AlertDialog dialog = builder.create();
        dialog.getWindow().setLayout(200,200);
        dialog.show();
    }

    public void setNoOfvehicles(String NoOfvehicles){this.NoOfvehicles = NoOfvehicles;}
    public String getNoOfvehicles(){return NoOfvehicles;}

    /**
     * A static setter paired with an instance getter over the static RegID, which the static block
     * sets to null.
     */
    public static void setRegID(String regID) {
        RegID = regID;
    }
    public String getRegID() {
        return RegID;
    }

    /**
     * Changing the image server here does not rebuild urlPush, which was concatenated from the
     * first value when the class loaded.
     */
    public String getServerImagesUrl() {
        return ServerImagesUrl;
    }
    public void setServerImagesUrl(String serverImagesUrl) {
        ServerImagesUrl = serverImagesUrl;
    }

    /**
     * Token reads this through the same instance, so set it on the object whose Token method will
     * run.
     */
    public String getNadaLoginURL() {
        return NadaLoginURL;
    }

    public void setNadaLoginURL(String nadaLoginURL) {
        NadaLoginURL = nadaLoginURL;
    }

    public String getNada_url() { return nada_url; }
    public void setNada_url(String nada_url) { this.nada_url = nada_url; }

    public String getNadaVehicleURL() {
        return NadaVehicleURL;
    }

    public void setNadaVehicleURL(String nadaVehicleURL) {
        NadaVehicleURL = nadaVehicleURL;
    }

    /**
     * Both dimensions are per-instance ints that start at 0 until set.
     */
    public int getdevice_width() {
        return device_width;
    }

    public void setdevice_width(int device_width) {
        this.device_width = device_width;
    }

    public int getdevice_height() {
        return device_height;
    }

    public void setdevice_height(int device_height) {
        this.device_height = device_height;
    }

    /**
     * Instance accessors over the static AccessToken. Token fills it from a worker thread, so a
     * read right after calling Token can still see the previous value.
     */
    public String getAccessToken() {
        return AccessToken;
    }

    public void setAccessToken(String accessToken) {
        AccessToken=accessToken;
    }

    public String getGetAppraisalURL() {
        return getAppraisalURL;
    }

    public void setGetAppraisalURL(String getAppraisalURL) {
        this.getAppraisalURL = getAppraisalURL;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    /**
     * Per-instance base address, starting from the field's initializer.
     */
    public String geturl() {
        return url;
    }

    public void seturl(String url) {
        this.url = url;
    }

    /**
     * The dashboard count fields are per instance and read null until set.
     */
    public String gettotalCount() {
        return totalCount;
    }

    public void SettotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getNewCount() {
        return newCount;
    }

    public void setNewCount(String newCount) {
        this.newCount = newCount;
    }

    public String getusedCount() {
        return usedCount;
    }

    public void SetusedCount(String usedCount) {
        this.usedCount = usedCount;
    }

    public String getcertifiedCount() {
        return certifiedCount;
    }

    public void setcertifiedCount(String certifiedCount) {
        this.certifiedCount = certifiedCount;
    }

    public String getactiveCount() {
        return activeCount;
    }

    public void setactiveCount(String activeCount) {
        this.activeCount = activeCount;
    }

    public String getinProgressCount() {
        return inProgressCount;
    }

    public void setinProgressCount(String inProgressCount) {
        this.inProgressCount = inProgressCount;
    }

    public String getwholesaleCount() {
        return wholesaleCount;
    }

    public void setwholesaleCount(String wholesaleCount) {
        this.wholesaleCount = wholesaleCount;
    }

    public String getmissingImageUsedCount() {
        return missingImageUsedCount;
    }

    public void setmissingImageUsedCount(String missingImageUsedCount) {
        this.missingImageUsedCount = missingImageUsedCount;
    }

    public String getmissingImageActiveCount() {
        return missingImageActiveCount;
    }

    public void setmissingImageActiveCount(String missingImageActiveCount) {
        this.missingImageActiveCount = missingImageActiveCount;
    }

    public String getmissingImageInProgressCount() {
        return missingImageInProgressCount;
    }

    public void setmissingImageInProgressCount(String missingImageInProgressCount) {
        this.missingImageInProgressCount = missingImageInProgressCount;
    }

    public String getmissingImageWholesaleCount() {
        return missingImageWholesaleCount;
    }

    public void setmissingImageWholesaleCount(String missingImageWholesaleCount) {
        this.missingImageWholesaleCount = missingImageWholesaleCount;
    }

    public String getdaysCount0_14() {
        return daysCount0_14;
    }

    public void setdaysCount0_14(String daysCount0_14) {
        this.daysCount0_14 = daysCount0_14;
    }

    public String getdaysCount15_29() {
        return daysCount15_29;
    }

    public void setdaysCount15_29(String daysCount15_29) {
        this.daysCount15_29 = daysCount15_29;
    }

    public String getdaysCount30_44() {
        return daysCount30_44;
    }

    public void setdaysCount30_44(String daysCount30_44) {
        this.daysCount30_44 = daysCount30_44;
    }

    public String getdaysCount45_59() {
        return daysCount45_59;
    }

    public void setdaysCount45_59(String daysCount45_59) {
        this.daysCount45_59 = daysCount45_59;
    }

    public String getdaysCount60_N() {
        return daysCount60_N;
    }

    public void setdaysCount60_N(String daysCount60_N) {
        this.daysCount60_N = daysCount60_N;
    }

    /**
     * CUST_FNAME and CUST_LNAME have no starting value. Unlike getCUST_CODE, these getters return
     * null as stored.
     */
    public static String getCUST_FNAME() {
        return CUST_FNAME;
    }

    public static void setCUST_FNAME(String cUST_FNAME) {
        CUST_FNAME = cUST_FNAME;
    }

    public static String getCUST_LNAME() {
        return CUST_LNAME;
    }

    public static void setCUST_LNAME(String cUST_LNAME) {
        CUST_LNAME = cUST_LNAME;
    }

    /**
     * Starts at 1 from the static block.
     */
    public static int getFLAG_APPRAISALS() {
        return FLAG_APPRAISALS;
    }

    public static void setFLAG_APPRAISALS(int fLAG_APPRAISALS) {
        FLAG_APPRAISALS = fLAG_APPRAISALS;
    }

    /**
     * Starts at 0 from the static block; FLAG_USEDINVENTORY below starts at 1.
     */
    public static int getFLAG_NEWINVENTORY() {
        return FLAG_NEWINVENTORY;
    }

    public static void setFLAG_NEWINVENTORY(int fLAG_NEWINVENTORY) {
        FLAG_NEWINVENTORY = fLAG_NEWINVENTORY;
    }

    public static int getFLAG_USEDINVENTORY() {
        return FLAG_USEDINVENTORY;
    }

    public static void setFLAG_USEDINVENTORY(int fLAG_USEDINVENTORY) {
        FLAG_USEDINVENTORY = fLAG_USEDINVENTORY;
    }

    /**
     * Starts at -1 from the static block. REGION_DESCR below has no starting value.
     */
    public static int getREGION_CODE() {
        return REGION_CODE;
    }

    public static void setREGION_CODE(int rEGION_CODE) {
        REGION_CODE = rEGION_CODE;
    }

    public static String getREGION_DESCR() {
        return REGION_DESCR;
    }

    public static void setREGION_DESCR(String rEGION_DESCR) {
        REGION_DESCR = rEGION_DESCR;
    }

    public static int getAPPRAISALS_AGE_LIMIT() {
        return APPRAISALS_AGE_LIMIT;
    }

    public static void setAPPRAISALS_AGE_LIMIT(int aPPRAISALS_AGE_LIMIT) {
        APPRAISALS_AGE_LIMIT = aPPRAISALS_AGE_LIMIT;
    }
    /**
     * Per-instance inventory detail fields. SendToInventory fills them on the application instance
     * for each vehicle returned, so after a multi-vehicle response they hold the last one.
     */
    public void setID(String id) {
        this.ID = id;
    }

    public String getID() {
        return ID;
    }

    public void setVIN(String vIN) {
        this.VIN = vIN;
    }

    public String getVIN() {
        return VIN;
    }

    public void setDealerID(String dealerID) {
        this.DealerID = dealerID;
    }

    public String getDealerID() {
        return DealerID;
    }

    public void setVIN_PATTERN(String vIN_PATTERN) {
        this.VIN_PATTERN = vIN_PATTERN;
    }

    public String getVIN_PATTERN() {
        return VIN_PATTERN;
    }

    public void setSTOCK_NO(String sTOCK_NO) {
        this.STOCK_NO = sTOCK_NO;
    }

    public String getSTOCK_NO() {
        return STOCK_NO;
    }


    public void setStockType(String stocktype) {
        this.StockType = stocktype;
    }

    public String getStockType() {
        return StockType;
    }

    public void setYEAR(String yEAR) {
        this.YEAR = yEAR;
    }

    public String getYEAR() {
        return YEAR;
    }

    public void setMAKE_NAME(String mAKE_NAME) {
        this.MAKE_NAME = mAKE_NAME;
    }

    public String getMAKE_NAME() {
        return MAKE_NAME;
    }

    public void setSERIES(String sERIES) {
        this.SERIES = sERIES;
    }

    public String getSERIES() {
        return SERIES;
    }

    public void setSTYLE(String sTYLE) {
        this.STYLE = sTYLE;
    }

    public String getSTYLE() {
        return STYLE;
    }

    public void setSEGMENT(String sEGMENT) {
        this.SEGMENT = sEGMENT;
    }

    public String getSEGMENT() {
        return SEGMENT;
    }

    public void setCOLOR(String cOLOR) {
        this.COLOR = cOLOR;
    }

    public String getCOLOR() {
        return COLOR;
    }

    public void setINVOICE_DATE(String iNVOICE_DATE) {
        this.INVOICE_DATE = iNVOICE_DATE;
    }

    public String getINVOICE_DATE() {
        return INVOICE_DATE;
    }

    public void setDAYS_IN_STOCK(String dAYS_IN_STOCK) {
        this.DAYS_IN_STOCK = dAYS_IN_STOCK;
    }

    public String getDAYS_IN_STOCK() {
        return DAYS_IN_STOCK;
    }

    public void setMILEAGE(String mILEAGE) {
        this.MILEAGE = mILEAGE;
    }

    public String getMILEAGE() {
        return MILEAGE;
    }

    public void setCERT(String cERT) {
        this.CERT = cERT;
    }

    public String getCERT() {
        return CERT;
    }

    public void setIMG_URL(String iMG_URL) {
        this.IMG_URL = iMG_URL;
    }

    public String getIMG_URL() {
        return IMG_URL;
    }

    public void setPUSH(String pUSH) {
        this.PUSH = pUSH;
    }

    public String getPUSH() {
        return PUSH;
    }

    public void setVIDEO_URL(String vIDEO_URL) {
        this.VIDEO_URL = vIDEO_URL;
    }

    public String getVIDEO_URL() {
        return VIDEO_URL;
    }

    public void setMSRP(String mSRP) {
        this.MSRP = mSRP;
    }

    /**
     * Starts as "0" from its field initializer, not null.
     */
    public String getMSRP() {
        return MSRP;
    }


    public void setCOST(String cOST) {
        this.COST = cOST;
    }

    /**
     * Starts null from its field initializer, unlike MSRP and Price.
     */
    public String getCOST() {
        return COST;
    }

    public void setLIST_PRICE(String lIST_PRICE) {
        this.LIST_PRICE = lIST_PRICE;
    }

    public String getLIST_PRICE() {
        return LIST_PRICE;
    }

    public void setVTYPE(String vTYPE) {
        this.VTYPE = vTYPE;
    }

    public String getVTYPE() {
        return VTYPE;
    }

    public void setENGINE(String eNGINE) {
        this.ENGINE = eNGINE;
    }

    public String getENGINE() {
        return ENGINE;
    }

    public void setFUEL(String fUEL) {
        this.FUEL = fUEL;
    }

    public String getFUEL() {
        return FUEL;
    }

    public void setLOCATION(String lOCATION) {
        this.LOCATION = lOCATION;
    }

    public String getLOCATION() {
        return LOCATION;
    }

    public void setSTATUS(String sTATUS) {
        this.STATUS = sTATUS;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setORDER_CODE(String oRDER_CODE) {
        this.ORDER_CODE = oRDER_CODE;
    }

    public String getORDER_CODE() {
        return ORDER_CODE;
    }

    public void setMEMO(String mEMO) {
        this.MEMO = mEMO;
    }

    public String getMEMO() {
        return MEMO;
    }

    public void setAVG_MKT(String aVG_MKT) {
        this.AVG_MKT = aVG_MKT;
    }

    public String getAVG_MKT() {
        return AVG_MKT;
    }

    public void setCOMMENTS(String cOMMENTS) {
        this.COMMENTS = cOMMENTS;
    }

    public String getCOMMENTS() {
        return COMMENTS;
    }

    public void setLOW_MKT(String lOW_MKT) {
        this.LOW_MKT = lOW_MKT;
    }

    public String getLOW_MKT() {
        return LOW_MKT;
    }

    public void setHI_MKT(String hI_MKT) {
        this.HI_MKT = hI_MKT;
    }

    public String getHI_MKT() {
        return HI_MKT;
    }

    public void setAVG_MILES(String aVG_MILES) {
        this.AVG_MILES = aVG_MILES;
    }

    public String getAVG_MILES() {
        return AVG_MILES;
    }

    public void setNOTES(String nOTES) {
        this.NOTES = nOTES;
    }

    public String getNOTES() {
        return NOTES;
    }

    public void setPPERCENT(String pPERCENT) {
        this.PPERCENT = pPERCENT;
    }

    public String getPPERCENT() {
        return PPERCENT;
    }


    public void setMPERCENT(String mPERCENT) {
        this.MPERCENT = mPERCENT;
    }

    public String getMPERCENT() {
        return MPERCENT;
    }

    public void setIMG_COUNT(String iMG_COUNT) {
        this.IMG_COUNT = iMG_COUNT;
    }

    public String getIMG_COUNT() {
        return IMG_COUNT;
    }
    public void setSEGMENT_CODE(String sEGMENT_CODE) {
        this.SEGMENT_CODE = sEGMENT_CODE;
    }

    public String getSEGMENT_CODE() {
        return SEGMENT_CODE;
    }

    public void setSCRUBBED(String SCRUBBED) {
        this.SCRUBBED = SCRUBBED;
    }

    public String getSCRUBBED() {
        return SCRUBBED;
    }
    /**
     * A per-instance field declared among the methods. It starts as "" and SendToInventory sets it
     * from the Description key.
     */
    String descriptionvalue = "";

    /**
     * The cam fields are per instance and read null until set.
     */
    public void setcam_VinNo(String cam_VinNo) {
        this.cam_VinNo = cam_VinNo;

    }

    public String getcam_VinNo() {
        return cam_VinNo;

    }

    public void setcam_Make(String cam_Make) {
        this.cam_Make = cam_Make;

    }

    public String getcam_Make() {
        return cam_Make;

    }

    public void setcam_Model(String cam_Model) {
        this.cam_Model = cam_Model;

    }

    public String getcam_Model() {
        return cam_Model;

    }

    public void setcam_Year(String cam_Year) {
        this.cam_Year = cam_Year;

    }

    public String getcam_Year() {
        return cam_Year;

    }

    public void setcam_Engine(String cam_Engine) {
        this.cam_Engine = cam_Engine;

    }

    public String getcam_Engine() {
        return cam_Engine;

    }

    public void setcam_Doors(String cam_Doors) {
        this.cam_Doors = cam_Doors;

    }

    public String getcam_Doors() {
        return cam_Doors;

    }

    public void setcam_Transmission(String cam_Transmission) {
        this.cam_Transmission = cam_Transmission;

    }

    public String getcam_Transmission() {
        return cam_Transmission;

    }

    public void setcam_Price(String cam_Price) {
        this.cam_Price = cam_Price;

    }

    public String getcam_Price() {
        return cam_Price;

    }

    public void setcam_Color(String cam_Color) {
        this.cam_Color = cam_Color;

    }

    public String getcam_Color() {
        return cam_Color;

    }

    public void setcam_Mileage(String cam_Mileage) {
        this.cam_Mileage = cam_Mileage;

    }

    public String getcam_Mileage() {
        return cam_Mileage;

    }

    public void setcam_DealerName(String cam_DealerName) {
        this.cam_DealerName = cam_DealerName;

    }

    public String getcam_DealerName() {
        return cam_DealerName;

    }

    public void setcomprable_Url(String comprable_Url) {
        this.comprable_Url = comprable_Url;

    }

    public String getcomprable_Url() {
        return comprable_Url;

    }

    /**
     * Per-instance image base address, starting from its field initializer.
     */
    public String getimageurl() {
        return imageurl;

    }

    public void setimageurl(String imageurl) {
        this.imageurl = imageurl;

    }



    public String getimage_ID() {
        return image_ID;

    }

    public void setimage_ID(String image_ID) {
        this.image_ID = image_ID;

    }


    public String getimage_VinID() {
        return image_VinID;

    }

    public void setimage_VinID(String image_VinID) {
        this.image_VinID = image_VinID;

    }


    public String getimage_DealerID() {
        return image_DealerID;

    }

    public void setimage_DealerID(String image_DealerID) {
        this.image_DealerID = image_DealerID;

    }

    public String getimage_VIN() {
        return image_VIN;

    }

    public void setimage_VIN(String image_VIN) {
        this.image_VIN = image_VIN;

    }

    public String getimage_IMG_URL() {
        return image_IMG_URL;

    }

    public void setimage_IMG_URL(String image_IMG_URL) {
        this.image_IMG_URL = image_IMG_URL;

    }


    /**
     * Backed by the Price field, which starts as "0".
     */
    public String getTitleAutoTraderValue() {
        return Price;

    }

    public void setTitleAutoTraderValue(String Price) {
        this.Price = Price;
    }


    public void setdelerAgevalue(String delerAgevalue) {
        this.delerAgevalue = delerAgevalue;

    }

    public String getdelerAgevalue() {
        return delerAgevalue;

    }

    public void setDescriptionvalue(String descriptionvalue) {
        this.descriptionvalue = descriptionvalue;

    }

    public String getDescriptionvalue() {
        return descriptionvalue;

    }


    public String getdelercellvalue() {
        return delercellvalue;

    }

    public void setdelercellvalue(String delercellvalue) {
        this.delercellvalue = delercellvalue;


    }


    public void setStatus(String status) {
        this.status = status;

    }

    public String getStatus() {
        return status;

    }


    public void setMakeName(String makeName) {
        this.makeName = makeName;

    }

    public String getMakeName() {
        return makeName;

    }


    public void setSeriesName(String SeriesName) {
        this.SeriesName = SeriesName;

    }

    public String getSeriesName() {
        return SeriesName;

    }


    public void setSeriesCount(String SeriesCount) {
        this.SeriesCount = SeriesCount;

    }

    public String getSeriesCount() {
        return SeriesCount;

    }
    /**
     * Starts as "Default" from its field initializer.
     */
    public static String getZipCode() {
        return ZipCode;
    }

    @SuppressWarnings("static-access")
    public static void setZipCode(String ZipCode) {
        Global_Application.ZipCode = ZipCode;
    }
    /**
     * Null becomes ""; the stored value itself stays null.
     */
    public static String getCUST_CODE() {
        if (CUST_CODE != null)
            return CUST_CODE;

        return "";
    }

    @SuppressWarnings("static-access")
    public static void setCUST_CODE(String CUST_CODE) {
        Global_Application.CUST_CODE = CUST_CODE;
    }
    public static int getFLAG_ADD_VIN_REDIRECTION() {
        return FLAG_ADD_VIN_REDIRECTION;
    }
    /**
     * Starts at 0 from the static block. Its setter below takes a parameter named for the
     * redirection flag.
     */
    public static int getFLAG_ADD_VIN_SCAN() {
        return FLAG_ADD_VIN_SCAN;
    }

    /**
     * Starts as "" from the static block.
     */
    public static  String getVINCODE() {
        return VINCODE;
    }

    @SuppressWarnings("static-access")
    public static void setVINCODE(String VINCODE) {
        Global_Application.VINCODE = VINCODE;
    }

    @SuppressWarnings("static-access")
    public static void setFLAG_ADD_VIN_REDIRECTION(int FLAG_ADD_VIN_REDIRECTION) {
        Global_Application.FLAG_ADD_VIN_REDIRECTION = FLAG_ADD_VIN_REDIRECTION;
    }

    @SuppressWarnings("static-access")
    public static void setFLAG_ADD_VIN_SCAN(int FLAG_ADD_VIN_REDIRECTION) {
        Global_Application.FLAG_ADD_VIN_SCAN = FLAG_ADD_VIN_REDIRECTION;
    }

    public String getApp_ext_color()
    {
        return app_ext_color;
    }
    public void setApp_ext_color(String color)
    {
        this.app_ext_color=color;
    }
    public String getApp_int_color()
    {
        return app_int_color;
    }
    public void setApp_int_color(String color)
    {
        this.app_int_color=color;
    }
    /**
     * A per-instance count that starts at 0.
     */
    public int getApp_eqipmentCount() {
        return app_eqipmentCount;
    }
    public void setApp_eqipmentCount(int app_eqipmentCount) {
        this.app_eqipmentCount = app_eqipmentCount;
    }
    public void setEngine (String engine)
    {
        this.Engine=engine;
    }
    public String getAutomatic() {
        return Automatic;
    }

    public void setAutomatic(String automatic) {
        Automatic = automatic;
    }

    public String getManual() {
        return Manual;
    }

    public void setManual(String manual) {
        Manual = manual;
    }

    public String getDoor() {
        return door;
    }

    public void setDoor(String door) {
        this.door = door;
    }

    public String getEngine()
    {
        return Engine;
    }
    /**
     * A per-instance flag that starts false.
     */
    public boolean getFilter_setting()
    {
        return filter_setting;
    }
    public void setFilter_setting(boolean filter_setting)
    {
        this.filter_setting=filter_setting;

    }

    /**
     * Runs on a new background thread and returns at once. It reads the whole request template
     * from requestToken, puts the stored user name and password in place of its markers, posts it
     * as a SOAP call to getNadaLoginURL(), and stores the text of the first getTokenResult element
     * through setAccessToken. Any failure is caught and logged, and the previous token stays.
     */
    public void Token(final InputStream requestToken){
        new Thread(new Runnable() {
            public void run() {
                try {
                    XMLParser xml = new XMLParser() ;
                    // fill the user name and password placeholders of the request template
                    String requestTokenString = xml.convertStreamToString(requestToken).replace("ENTERUSERNAME",getNadaUserName()).replace("ENTERPASSWORD",getNadaPassword());

                    //Call server connection class
                    HttpConnectionHelper helpher = new HttpConnectionHelper();

                    //request the token from the server
                    String response = new String(helpher.callSOAPServer(getNadaLoginURL(), Login_Screen.SOAP_ACTION, requestTokenString));


                    Document doc = xml.getDomElement(response); // getting DOM
                    // element
                    NodeList nl = doc.getElementsByTagName("getTokenResult");
                    // item(0) returns null when the response has no getTokenResult element. The
                    // next line then throws NullPointerException, which the catch below absorbs.
                    Node node = nl.item(0);
                    String data =node.getTextContent();

                    Log.i("Global_Application", "token received");
                    setAccessToken(data);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

	/**
	 * Uses the default locale and a lenient parser. A failed parse is logged and null is returned,
	 * so callers must check for null. Lenient mode rolls out-of-range fields over: month 13
	 * becomes the first month of the following year.
	 */
	public static Date getDateInFormat(String starttime) {
		Date startDate = null;
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm");
		try {
			Date datep = sdf.parse(starttime);
			 startDate = datep;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return startDate;
	}

	/**
	 * Date-only form. DateFormat.parse reads from the start and ignores trailing text, so a value
	 * that also carries a time succeeds here with the time dropped, giving midnight in the default
	 * time zone.
	 */
	public static Date getDateFormat(String starttime) {
		Date startDate = null;
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
		try {
			Date datep = sdf.parse(starttime);
			 startDate = datep;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return startDate;
	}
	/**
	 * Tries four patterns in turn and returns null only if all fail. SimpleDateFormat.parse may
	 * stop before the end of the string and ignore the rest, so a time with an AM/PM marker is
	 * tried in the 12-hour form before "MM/dd/yyyy HH:mm" could read it without its marker, and
	 * the last pattern is reached only when the ones before it fail.
	 */
	public static Date getDateFormat1(String starttime) {
		Date startDate = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// The US form the visit screens show, e.g. "12/18/2026 02:30 PM". A 24-hour time such as
		// 14:30 has no marker, fails here and falls through to the HH:mm pattern.
		SimpleDateFormat sdf2 = new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US);
		
		SimpleDateFormat sdf3 = new SimpleDateFormat("MM/dd/yyyy HH:mm");
		SimpleDateFormat sdf4 = new SimpleDateFormat("MM/dd/yyyy HH:mm a");
		try {
			// The first try is year-first. A year-first value that also has seconds still succeeds
			// here, because the trailing text is ignored.
			Date datep = sdf.parse(starttime);
			 startDate = datep;
		} catch (ParseException e) {
			e.printStackTrace();
			Log.e("ERROR", "try to parse different with different format");
			try {
				Date datep = sdf2.parse(starttime);
				 startDate = datep;
			} catch (ParseException e1) {
				e1.printStackTrace();
				try {
					Date datep = sdf3.parse(starttime);
					 startDate = datep;
				} catch (ParseException e2) {
					Log.e("ERROR", "can not parse with second format also");
					e2.printStackTrace();
					try {
						Date datep = sdf4.parse(starttime);
						 startDate = datep;
					} catch (ParseException e3) {
						Log.e("ERROR", "can not parse with third format also");
						e3.printStackTrace();
					}
				}
			}
		}
		return startDate;
	}
	
	
	/**
	 * In the pattern HH:00 the two zeros are literal characters, not fields, so parsing needs
	 * exactly :00 after the hour. A time like 14:30 fails and null is returned, while 14:00
	 * parses.
	 */
	public static Date getDateFormat2(String starttime) {
		Date startDate = null;
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:00");
		try {
			Date datep = sdf.parse(starttime);
			 startDate = datep;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return startDate;
	}
	
	/**
	 * Same pattern as getDateInFormat and the first try of getDateFormat4; null on failure.
	 */
	public static Date getDateFormat3(String starttime) {
		Date startDate = null;
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm");
		try {
			Date datep = sdf.parse(starttime);
			 startDate = datep;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return startDate;
	}

	/**
	 * Tries month-first with time, then year-first with time, then year-first date alone, then
	 * year-first with time and marker, and returns the first success or null. A year-first value
	 * cannot match the first pattern because '-' is not '/', and since trailing text is ignored, a
	 * year-first value with a time already succeeds at the second step.
	 */
	public static Date getDateFormat4(String starttime) {
		Date startDate = null;
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm");
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd HH:mm a");
		try {
			Date datep = sdf.parse(starttime);
			 startDate = datep;
		} catch (ParseException e) {
			e.printStackTrace();
			Log.e("ERROR", "try to parse different with different format");
			try {
				Date datep = sdf1.parse(starttime);
				 startDate = datep;
			} catch (ParseException e1) {
				Log.e("ERROR", "can not parse with second format also");
				e1.printStackTrace();
				try {
					Date datep = sdf2.parse(starttime);
					 startDate = datep;
				} catch (ParseException e2) {
					Log.e("ERROR", "can not parse with third format also");
					e2.printStackTrace();
					
					try {
						Date datep = sdf3.parse(starttime);
						 startDate = datep;
					} catch (ParseException e3) {
						Log.e("ERROR", "can not parse with fourth format also");
						e3.printStackTrace();
					}
				}
			}
		}
		return startDate;
	}

	/**
	 * Requires seconds. A value with only hours and minutes fails and returns null.
	 */
	public static Date getDateFormat5(String starttime) {
		Date startDate = null;
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {

			Date date = dateFormat.parse(starttime);

			 startDate = date;

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return startDate;
	}

	/**
	 * Writes the literal :00 in place of the minutes, so 14:37 comes out as 14:00. The result has
	 * the form getDateFormat2 can parse back.
	 */
	public static String getStringFromDate(Date d) {
		String dateString;
		SimpleDateFormat sdfr = new SimpleDateFormat("MM/dd/yyyy HH:00");
		dateString = sdfr.format(d);
		return dateString;
	}
	
	/**
	 * Fixed to Locale.US so the digits stay ASCII whatever the device locale. The time of day is
	 * dropped.
	 */
	public static String getmmddyyyyStringFromDate(Date d) {
		String dateString;
		SimpleDateFormat sdfr = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
		dateString = sdfr.format(d);
		return dateString;
	}

	/**
	 * Truncates to the hour like getStringFromDate, but puts the year first.
	 */
	public static String getStringFromDateInFormatyyyymmdd(Date d) {
		String dateString;
		SimpleDateFormat sdfr = new SimpleDateFormat("yyyy-MM-dd HH:00");
		dateString = sdfr.format(d);
		return dateString;
	}
	public static String getStringFromDateInFormatyyyymmdd1(Date d) {
		String dateString;
		SimpleDateFormat sdfr = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		dateString = sdfr.format(d);
		return dateString;
	}
	
	/**
	 * Combines the 24-hour HH with an AM/PM marker, so 14:30 comes out as 14:30 followed by the
	 * default locale's PM marker.
	 */
	public static String getStringFromDateInFormatyyyymmdd2(Date d) {
		String dateString;
		SimpleDateFormat sdfr = new SimpleDateFormat("yyyy-MM-dd HH:mm a");
		dateString = sdfr.format(d);
		return dateString;
	}

	/**
	 * Includes seconds, matching what getDateFormat5 parses.
	 */
	public static String getStringFromDate1(Date d) {
		String dateString;
		SimpleDateFormat sdfr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		dateString = sdfr.format(d);
		return dateString;
	}


	/**
	 * Returns this instance's list itself. The setter stores the passed list by reference.
	 */
	public ArrayList<String> getKellyBlueBookCodes() {
		return KellyBlueBookCodes;
	}

	public void setKellyBlueBookCodes(ArrayList<String> kellyBlueBookCodes) {
		KellyBlueBookCodes = kellyBlueBookCodes;
	}

	/**
	 * Starts as a fresh ServiceAdvisor per instance, so this never returns null unless a caller
	 * stores null.
	 */
	public ServiceAdvisor getSelectedServiceAdvisor() {
		return selectedServiceAdvisor;
	}

	public void setSelectedServiceAdvisor(ServiceAdvisor selectedServiceAdvisor) {
		this.selectedServiceAdvisor = selectedServiceAdvisor;
	}


	public Transportation getSelectedTransportation() {
		return selectedTransportation;
	}

	public void setSelectedTransportation(Transportation selectedTransportation) {
		this.selectedTransportation = selectedTransportation;
	}

	/**
	 * Starts as "All" from the static block. showAlert with PageID sets it to "Appointments" on
	 * the sales-appointment route.
	 */
	public static String getSelectedTaskCategory() {
		return selectedTaskCategory;
	}

	public static void setSelectedTaskCategory(String selectedTaskCategory) {
		Global_Application.selectedTaskCategory = selectedTaskCategory;
	}

	/**
	 * Starts as "" from the static block and is set by setRootToofSettings.
	 */
	public static String getViewAppointment() {
		return viewAppointment;
	}

	public static void setViewAppointment(String viewAppointment) {
		Global_Application.viewAppointment = viewAppointment;
	}

	/**
	 * @return true if android os version is between jellybean and kitkat
	 */
	public static boolean hasJellyBeanAndAbove() {
		return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN
				&& android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT;
	}

	/**
	 * 
	 * @return true if android os version is kitkat or above
	 */
	public static boolean hasKitkatAndAbove() {
		return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT;
	}

	public String getResponseappraisalwithKBB() {
		return responseappraisalwithKBB;
	}

	public void setResponseappraisalwithKBB(String responseappraisalwithKBB) {
		this.responseappraisalwithKBB = responseappraisalwithKBB;
	}

	public static String getComCustomerHomePhone() {
		return ComCustomerHomePhone;
	}

	public static void setComCustomerHomePhone(String comCustomerHomePhone) {
		ComCustomerHomePhone = comCustomerHomePhone;
	}

	public static String getComCustomerBestPhone() {
		return ComCustomerBestPhone;
	}

	public static void setComCustomerBestPhone(String comCustomerBestPhone) {
		ComCustomerBestPhone = comCustomerBestPhone;
	}

	public static String getComCustomerCellPhone() {
		return ComCustomerCellPhone;
	}

	public static void setComCustomerCellPhone(String comCustomerCellPhone) {
		ComCustomerCellPhone = comCustomerCellPhone;
	}

	public static String getAgeBandId() {
		return AgeBandId;
	}

	public static void setAgeBandId(String ageBandId) {
		AgeBandId = ageBandId;
	}

	public static String getShowAddInventory() {
		return showAddInventory;
	}

	public static void setShowAddInventory(String showAddInventory) {
		Global_Application.showAddInventory = showAddInventory;
	}

	public static String getViewScheduleService() {
		return viewScheduleService;
	}

	public static void setViewScheduleService(String viewScheduleService) {
		Global_Application.viewScheduleService = viewScheduleService;
	}

	public static String getViewServiceDriveControl() {
		return viewServiceDriveControl;
	}

	public static void setViewServiceDriveControl(String viewServiceDriveControl) {
		Global_Application.viewServiceDriveControl = viewServiceDriveControl;
	}

	/**
	 * Starts as "" from the static block. Its setter sits much earlier in the class.
	 */
	public static String getSelectedDealerAutoID() {
		return selectedDealerAutoID;
	}

	/**
	 * The co-buyer and communication phone fields have no starting value and read null until set.
	 */
	public static String getCoBuyerBestPhone() {
		return CoBuyerBestPhone;
	}

	public static void setCoBuyerBestPhone(String coBuyerBestPhone) {
		CoBuyerBestPhone = coBuyerBestPhone;
	}

	public static String getCoBuyerHomePhone() {
		return CoBuyerHomePhone;
	}

	public static void setCoBuyerHomePhone(String coBuyerHomePhone) {
		CoBuyerHomePhone = coBuyerHomePhone;
	}

	public static String getCoBuyerCellPhone() {
		return CoBuyerCellPhone;
	}

	public static void setCoBuyerCellPhone(String coBuyerCellPhone) {
		CoBuyerCellPhone = coBuyerCellPhone;
	}

	public static String getComCustomerWorkPhone() {
		return ComCustomerWorkPhone;
	}

	public static void setComCustomerWorkPhone(String comCustomerWorkPhone) {
		ComCustomerWorkPhone = comCustomerWorkPhone;
	}

	/**
	 * The Custchecked fields have no starting value and read null until set.
	 */
	public static String getCustcheckedEQ() {
		return CustcheckedEQ;
	}

	public static void setCustcheckedEQ(String custcheckedEQ) {
		CustcheckedEQ = custcheckedEQ;
	}

	public static String getCustcheckedTU() {
		return CustcheckedTU;
	}

	public static void setCustcheckedTU(String custcheckedTU) {
		CustcheckedTU = custcheckedTU;
	}

	public static String getCustcheckedTUValue() {
		return CustcheckedTUValue;
	}

	public static void setCustcheckedTUValue(String custcheckedTUValue) {
		CustcheckedTUValue = custcheckedTUValue;
	}

	public static String getCustcheckedEX() {
		return CustcheckedEX;
	}

	public static void setCustcheckedEX(String custcheckedEX) {
		CustcheckedEX = custcheckedEX;
	}

	public static String getCustcheckedEXValue() {
		return CustcheckedEXValue;
	}

	public static void setCustcheckedEXValue(String custcheckedEXValue) {
		CustcheckedEXValue = custcheckedEXValue;
	}

	public static String getCustcheckedEQValue() {
		return CustcheckedEQValue;
	}

	public static void setCustcheckedEQValue(String custcheckedEQValue) {
		CustcheckedEQValue = custcheckedEQValue;
	}

	public static String getViewDeskingTool() {
		return ViewDeskingTool;
	}

	public static void setViewDeskingTool(String viewDeskingTool) {
		ViewDeskingTool = viewDeskingTool;
	}

	public static String getViewCheckIn() {
		return ViewCheckIn;
	}

	public static void setViewCheckIn(String viewCheckIn) {
		ViewCheckIn = viewCheckIn;
	}

	public static String getViewEquityManager() {
		return ViewEquityManager;
	}

	public static void setViewEquityManager(String viewEquityManager) {
		ViewEquityManager = viewEquityManager;
	}


	/**
	 * Starts as an empty array from the static block.
	 */
	public static JSONArray getjArrayBDR() {
		return jArrayBDR;
	}

	public static void setjArrayBDR(JSONArray jArrayBDR) {
		Global_Application.jArrayBDR = jArrayBDR;
	}

    /**
     * Both license fields start as "" from the static block. getDateIsExpire takes the expiry text
     * as an argument rather than reading this field.
     */
    public static String getCustDLNumber() {
        return CustDLNumber;
    }

    public static void setCustDLNumber(String custDLNumber) {
        CustDLNumber = custDLNumber;
    }

    public static String getCustDLExpirationDate() {
        return CustDLExpirationDate;
    }

    public static void setCustDLExpirationDate(String custDLExpirationDate) {
        CustDLExpirationDate = custDLExpirationDate;
    }

    /**
     * The Customer name and address fields have no starting value, unlike the Cust fields, which
     * start as "".
     */
    public static String getCustomerFirstName() {
        return CustomerFirstName;
    }

    public static void setCustomerFirstName(String customerFirstName) {
        CustomerFirstName = customerFirstName;
    }

    public static String getCustomerLastName() {
        return CustomerLastName;
    }

    public static void setCustomerLastName(String customerLastName) {
        CustomerLastName = customerLastName;
    }

    public static String getCustomerAddress() {
        return CustomerAddress;
    }

    public static void setCustomerAddress(String customerAddress) {
        CustomerAddress = customerAddress;
    }

    public static String getCustomerCity() {
        return CustomerCity;
    }

    public static void setCustomerCity(String customerCity) {
        CustomerCity = customerCity;
    }

    public static String getCustomerState() {
        return CustomerState;
    }

    public static void setCustomerState(String customerState) {
        CustomerState = customerState;
    }

    public static String getCustomerZip() {
        return CustomerZip;
    }

    public static void setCustomerZip(String customerZip) {
        CustomerZip = customerZip;
    }


    /**
     * Stores the lead lists from the leads response
     *
     * @param get_string
     */
    public static void SaveLeadsResponse(JSONObject get_string) {
        // The first two arrays are required. If either key is missing, getJSONArray throws, the
        // catch logs it, and none of the later assignments run. The last three are replaced only
        // when they are present and not JSON null; otherwise their previous values stay.
        try {
            setjArraySalesperson(get_string.getJSONArray("arrSalesperson"));
            setjArrayServiceAdvisor(get_string.getJSONArray("arrServiceAdvisor"));
            if (!get_string.isNull("arrStatusType"))
                jArrayLeadStatusType = get_string.getJSONArray("arrStatusType");
            if (!get_string.isNull("GetLeadStatus"))
                jArrayLeadStatus = get_string.getJSONArray("GetLeadStatus");
            if (!get_string.isNull("GetLeadCategory"))
                jArrayLeadCategory = get_string.getJSONArray("GetLeadCategory");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Capitalizes the first letter of each word in the EditText as the user types
     */

    public static void setCapitalizeTextWatcher(final EditText editText) {
        // Capitalizes as the user types: the first character, and each lowercase letter that
        // follows a space. afterTextChanged removes the watcher before editing and adds it back
        // afterwards, because each editable.replace fires the watcher again and would otherwise
        // recurse.
        TextWatcher fieldValidatorTextWatcher = new TextWatcher() {
            int mStart = 0;

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                mStart = start + count;
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                editText.removeTextChangedListener(this);

                String value = editable.toString();

                if (!TextUtils.isEmpty(value)) {
                    int pos = -1;

                    // Scans a snapshot taken before the edits. Each replacement swaps one
                    // character for one, so positions in value and editable stay aligned. Worked:
                    // "red car" finds the space at 3 and uppercases the c at 4; the
                    // first-character step then gives "Red Car".
                    while ((pos = value.indexOf(' ', pos + 1)) != -1) {
                        // A space as the last character stops the scan, since no following letter
                        // exists to change.
                        if ((pos + 1) < value.length()) {

                            char c = value.charAt(pos + 1);
                            if (Character.isLowerCase(c)) {

                                editable.replace(pos + 1, pos + 2, Character.toString(c).toUpperCase());
                                pos = pos + 1;
                            }
                        } else {
                            break;
                        }

                    }

                    if (value.length() > 0) {

                        // Runs on every change, even when the first character is already
                        // uppercase; the replacement is then the same text. Uppercasing a
                        // non-letter leaves it unchanged.
                        editable.replace(0, 1, Character.toString(value.charAt(0)).toUpperCase());
                    }
                }


                editText.addTextChangedListener(this);
            }
        };
        editText.addTextChangedListener(fieldValidatorTextWatcher);

    }

    /**
     * Convert an EditText value of first letter of the word to capitalized
     */
    public static String ConvertToCaps(String test) {
        // Trims, then uppercases the first character and every character right after a space,
        // copying the rest unchanged. Worked: "  red car" trims to "red car" and comes out "Red
        // Car"; other letters keep their case, so "rED" becomes "RED". Any exception, including
        // null input, is logged and the text built so far, "" for null, is returned.
        String str = "";
        try{
            String user = test.trim();
            for (int i = 0; i < user.length(); i++) {
                char l = user.charAt(i);
                if (i == 0) {
                    str += Character.toUpperCase(l);
                    continue;

                }
                if (l == ' ') {
                    str += l;
                    // Takes the next character as the one to capitalize and skips it in the loop.
                    // After trim the string cannot end with a space, so i + 1 stays in range.
                    l = user.charAt(i + 1);
                    i++;
                    str += Character.toUpperCase(l);
                    continue;
                }
                str += l;

            }
            if (!TextUtils.isEmpty(str)){
                if (str.charAt(0) == ' '){
                    str = str.substring(1, str.length());
                }
            }
        }catch (StringIndexOutOfBoundsException e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
        return str;

    }

    /**
     * Returns the MD5 hash of the string as lowercase hex
     */
    public static final String MD5encryption(final String s) {
        // Hashes the bytes of s in the platform default charset and returns 32 lowercase hex
        // characters. Null input throws inside the try, is logged, and gives "". The hash of any
        // real string is never empty, so "" means failure.
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF treats the byte as unsigned; without it, negative bytes would
                // print as eight hex digits. Worked: byte 10 gives "a", padded to "0a", and byte
                // -1 gives "ff".
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Shows a toast saying that the notification was sent
     */
    public static void SendGCMPushNotification(Context NTAct, String message) {
        // Only shows a short toast naming the message; no notification is sent from here.
        Toast.makeText(NTAct, "Notification of " + message + " is sent", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install has to run here, before onCreate, so classes in secondary dex files can
        // load. onCreate calls it a second time.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Removes all whitespace from a string
     * Inputs: String value an word
     * Output: Space trimmed String
     */
    public static String removeWhiteSpaces(String textString) {
        // \s+ matches runs of whitespace, including tabs and newlines, and removes them. Worked: "
        // a b<tab>c " becomes "abc". Null input throws NullPointerException.
        return textString.replaceAll("\\s+", "");
    }

    @Override
    public void onCreate() {
        // ctx is set before the state lists load. Both list builders read assets through
        // getApplicationContext(), which is ready once onCreate runs.
        ctx = getApplicationContext();
        setUSAStatesList();
        setCanadaStatesList();
        MultiDex.install(this);

        NewRelic.withApplicationToken("YOUR_NEW_RELIC_APP_TOKEN").start(this);

        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
                // permitAll lifts every StrictMode thread-policy check, so disk and network work
                // on the main thread is no longer flagged for this process.
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // super.onCreate runs last, after the lists, the monitoring agent and the thread policy
        // are set up.
        super.onCreate();
    }

    /**
     * Builds a new list rather than clearing the old one. Index 0 holds an entry with an empty id
     * and a prompt, followed by one State per asset element in file order, with "" passed as the
     * fallback for missing keys.
     */
    private void setUSAStatesList() {

        try {
            JSONArray jsonStates = new JSONArray(loadAssetTextAsString(getApplicationContext(), "usaStates.json"));
            statesUSA = new ArrayList<State>();
            statesUSA.add(new State("", "Select a State"));
            for (int i = 0; i < jsonStates.length(); i++) {
                JSONObject jObj = jsonStates.getJSONObject(i);
                statesUSA.add(new State(DeskingUtils.GetJSONValue(jObj, "StateID", ""), DeskingUtils.GetJSONValue(jObj, "State", "")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Built like setUSAStatesList, with a province prompt at index 0. Here any exception is
     * caught, not only JSONException.
     */
    private void setCanadaStatesList() {

        try {
            JSONArray jsonStates = new JSONArray(loadAssetTextAsString(getApplicationContext(), "canadaState.json"));
            statesCanada = new ArrayList<State>();
            statesCanada.add(new State("", "Select a Province"));
            for (int i = 0; i < jsonStates.length(); i++) {
                JSONObject jObj = jsonStates.getJSONObject(i);
                statesCanada.add(new State(DeskingUtils.GetJSONValue(jObj, "StateID", ""), DeskingUtils.GetJSONValue(jObj, "State", "")));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Get Json text from asset
    private String loadAssetTextAsString(Context context, String name) {
        // Joins the lines with '\n' and adds none after the last one, so a final newline in the
        // file is not kept, and readLine normalizes line endings. Returns null after logging the
        // asset name when the asset cannot be opened or read. The finally block closes the reader
        // on both paths.
        BufferedReader in = null;
        try {
            StringBuilder buf = new StringBuilder();
            InputStream is = context.getAssets().open(name);
            in = new BufferedReader(new InputStreamReader(is));

            String str;
            boolean isFirst = true;
            while ((str = in.readLine()) != null) {
                if (isFirst)
                    isFirst = false;
                else
                    buf.append('\n');
                buf.append(str);
            }
            return buf.toString();
        } catch (IOException e) {
            Log.e(Global_Application.class.getName().toString(), "Error opening asset " + name);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Log.e(Global_Application.class.getName().toString(), "Error closing asset " + name);
                }
            }
        }
        return null;
    }

    // Reads the scanned VIN and cuts it to 17 characters
    public static String getVINParser(Intent vINData) {
        // Returns the "vin" extra cut to its first 17 characters when it is longer; shorter values
        // and null pass through unchanged. Worked: a 20-character scan keeps characters 0 to 16. A
        // null Intent throws inside the try, and the starting "" is returned.
        String VIN = "";
        try {
            VIN = vINData.getStringExtra("vin");

            if (VIN != null) {
                if (VIN.length() > 17) {
                    if (VIN.charAt(0) == 'I' || VIN.charAt(0) == 'L') {
                        VIN = VIN.substring(0, 17);
                    } else {
                        VIN = VIN.substring(0, 17);
                    }
                }
            }

        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return VIN;
    }

//returns the appraisals whose year, make, model, mileage and appraisal ID are all present
    public static JSONArray getExistAppraisal(JSONArray jArrLeadExistAppraisals){
        // Keeps only entries whose Year, Make, Model, Mileage and AppraisalID are all non-empty.
        // Each key is read on its own, so a missing key only leaves that one value empty.
        // org.json's getString turns JSON null into the text "null", which is why that text is
        // cleared before the test. A null array returns an empty array.
        JSONArray jARPreviousAppriasal = null;
        try {
            jARPreviousAppriasal = new JSONArray();
            if (jArrLeadExistAppraisals == null)
                return jARPreviousAppriasal;
            for (int i = 0; i < jArrLeadExistAppraisals.length(); i++) {
                JSONObject jOBJAppraisals = jArrLeadExistAppraisals.getJSONObject(i);
                String Year = "";

                try {
                    Year = jOBJAppraisals.getString("Year");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                String Make = "";
                try {
                    Make = jOBJAppraisals.getString("Make");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                String Model = "";
                try {
                    Model = jOBJAppraisals.getString("Model");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                String Milage = "";
                try {
                    Milage = jOBJAppraisals.getString("Mileage");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                String AppraisalID = "";
                try {
                    AppraisalID = jOBJAppraisals.getString("AppraisalID");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                try {
                    if (Year.equalsIgnoreCase("null")){
                        Year = "";
                    }
                }catch (Exception e1){
                    e1.printStackTrace();
                }
                try {
                    if (Make.equalsIgnoreCase("null")){
                        Make = "";
                    }
                }catch (Exception e1){
                    e1.printStackTrace();
                }
                try {
                    if (Model.equalsIgnoreCase("null")){
                        Model = "";
                    }
                }catch (Exception e1){
                    e1.printStackTrace();
                }
                try {
                    if (Milage.equalsIgnoreCase("null")){
                        Milage = "";
                    }
                }catch (Exception e1){
                    e1.printStackTrace();
                }
                try {
                    if (AppraisalID.equalsIgnoreCase("null")){
                        AppraisalID = "";
                    }
                }catch (Exception e1){
                    e1.printStackTrace();
                }

                // Worked: an entry whose Mileage is JSON null reads as "null", is cleared to "",
                // and the entry is dropped. Entries that pass are added as the same objects, not
                // as copies.
                if (!Year.equalsIgnoreCase("") && !Make.equalsIgnoreCase("") && !Model.equalsIgnoreCase("") && !Milage.equalsIgnoreCase("") && !AppraisalID.equalsIgnoreCase("")) {
                    jARPreviousAppriasal.put(jOBJAppraisals);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jARPreviousAppriasal;
    }

//parsing the downloaded inventory stock number related stuff
    public static void	SendToInventory(final Context context,String stockNo){
        // Looks up inventory by stock number for the current rooftop and navigates from the
        // result. Code "1" copies each returned vehicle into the application instance's inventory
        // fields, so with several matches only the last remains. Code "4" opens the dealer
        // inventory screen. Any other code, an empty result or a failed call starts nothing.
        // context must be an Activity whose application is this class.
        try{
            ArrayList<Arguement> arrInitailizeDealerTrackSign = new ArrayList<Arguement>();
            arrInitailizeDealerTrackSign.add(new Arguement("rooftopId", String.valueOf(getRoofTopId())));
            arrInitailizeDealerTrackSign.add(new Arguement("stockNo", stockNo));

            InteractiveApi.CallMethod(context, "GetInventoryFromStockNo", arrInitailizeDealerTrackSign, true, new InteractiveApi.responseCallBack() {

                @Override
                public void onSuccess(String result) {
                    if(result != null && !result.equalsIgnoreCase(""))
                    {
                        try{
                            android.util.Log.v("TAG", "Populate cars dot com and auto traders:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            String respCode = jsonObject.getString("ResponseCode");
                            // A non-Activity context throws ClassCastException here, and the catch
                            // below logs it.
                            Activity act = (Activity)context;

                            if(respCode.equals("1"))
                            {
                                String vIN = "";
                                TextView tvDet = null;
                                Global_Application globalApplication = null;
                                JSONObject jsonObj = null;
                                JSONArray InventoryList = jsonObject.getJSONArray("InventoryList");

                                for(int i = 0 ; i < InventoryList.length() ; i++)
                                {
                                    jsonObj = InventoryList.getJSONObject(i);
                                    String ID = jsonObj.getString("ID");
                                    vIN = jsonObj.getString("VIN");

                                    // This is the application object, not a new instance, so the
                                    // values are visible to any screen that reads the same
                                    // instance fields.
                                    globalApplication = (Global_Application) act.getApplicationContext();

                                    tvDet = new TextView(context);
                                    tvDet.setText(jsonObj.toString());
                                    tvDet.setVisibility(View.INVISIBLE);

                                    globalApplication.setYEAR(jsonObj.getString("YEAR"));
                                    globalApplication.setMAKE_NAME(jsonObj.getString("MAKE_NAME"));
                                    globalApplication.setSERIES(jsonObj.getString("SERIES"));
                                    globalApplication.setMSRP(jsonObj.getString("MSRP"));
                                    globalApplication.setSTOCK_NO(jsonObj.getString("STOCK_NO"));
                                    globalApplication.setMILEAGE(jsonObj.getString("MILEAGE"));
                                    globalApplication.setVIN(jsonObj.getString("VIN"));
                                    globalApplication.setIMG_URL(jsonObj.getString("IMG_URL"));
                                    android.util.Log.v("TAG", "======================="+globalApplication.getIMG_URL());
                                    globalApplication.setStockType(jsonObj.getString("StockType"));
                                    android.util.Log.i("StockType", jsonObj.getString("StockType"));

                                    globalApplication.setCOLOR(jsonObj.getString("COLOR"));
                                    globalApplication.setCOST(jsonObj.getString("COST"));
                                    globalApplication.setDAYS_IN_STOCK(jsonObj.getString("DAYS_IN_STOCK"));
                                    // A blank LIST_PRICE is stored as "0". A missing key anywhere
                                    // in the element throws JSONException and ends the update,
                                    // leaving the fields already written for this vehicle in
                                    // place.
                                    if (jsonObj.getString("LIST_PRICE").trim().length() > 0) {
                                        globalApplication.setLIST_PRICE(jsonObj.getString("LIST_PRICE"));
                                    }else{
                                        globalApplication.setLIST_PRICE("0");
                                    }
                                    android.util.Log.e("ID", ""+jsonObj.getString("ID"));
                                    globalApplication.setID(ID);
                                    globalApplication.setDescriptionvalue(jsonObj.getString("Description"));

                                    globalApplication.setINVOICE_DATE(jsonObj.getString("INVOICE_DATE"));
                                    globalApplication.setVehicle_details(jsonObj);

                                }
                                // A usable VIN opens the detail screen through
                                // getIsAuthorizedToAccessModule with request code 7004, so users
                                // without inventory permission get the access dialog instead. An
                                // empty or "null" VIN, which also covers an empty list, leads to
                                // the dealer inventory screen.
                                if (!vIN.equalsIgnoreCase("") && vIN != null && !vIN.equalsIgnoreCase("null")){
                                    Intent intent = new Intent(act, Inventory_Detail.class);
                                    intent.putExtra("Vehicle_details", tvDet.getText().toString());
                                    globalApplication.setVehicle_details(jsonObj);
                                    Global_Application.getIsAuthorizedToAccessModule(
                                            act, intent, 7004, Global_Application.INVENTORY);
                                    act.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                                }else {
                                    Intent intent = new Intent(act, Dealers_subscreen.class);
                                    setComingFromThisActivity(new ShowroomDetails());
                                    act.startActivity(intent);
                                    act.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                                }

                            }else if(respCode.equals("4")){
                                Intent intent = new Intent(act, Dealers_subscreen.class);
                                setComingFromThisActivity(new ShowroomDetails());
                                act.startActivity(intent);
                                act.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

                            }

                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(String result) {
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    // Returns only the date part, or "N/A" when the value can't be parsed
    public static String DateOnly(String CMPVal){
        // The output uses Locale.US. Any failure, including null input, keeps the starting value.
        String FinalDate = "N/A";
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy mm:mm:ss a");
            Date testDate = formatter.parse(CMPVal);
            SimpleDateFormat newFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            FinalDate = newFormat.format(testDate);
        }catch (Exception e){
            e.printStackTrace();
        }
        return FinalDate;
    }
    /*
    Opens the email view or the reply editor for the given message
     */

    public static void redirectToEmail(Context context, boolean isReply, JSONObject finalTempobj) {
        // Sets shared state, then opens a screen. CustomerEmail comes from the "to" field when
        // isInboundEmail is "true" and from "from" otherwise, CustomerId comes from customerId,
        // and SelectedMessage becomes a new Inbox built from the JSON. isReply chooses the editor
        // or the read view. Both start for a result with request code 77, so context must be an
        // Activity.
        String isInboundEmail = "";
        try {
            isInboundEmail = DeskingUtils.GetJSONValue(finalTempobj, "isInboundEmail");
        }catch (Exception e){
            e.printStackTrace();
        }
        if (isInboundEmail.equalsIgnoreCase("true")){
            Global_Application.setCustomerEmail(DeskingUtils.GetJSONValue(finalTempobj, "to"));
        }else {
            Global_Application.setCustomerEmail(DeskingUtils.GetJSONValue(finalTempobj, "from"));
        }
        Global_Application.setCustomerId(DeskingUtils.GetJSONValue(finalTempobj, "customerId"));
        Inbox obj = new Inbox();
        obj.setIndex("");
        obj.setUid("");
        obj.setFrom(DeskingUtils.GetJSONValue(finalTempobj, "from"));
        obj.setTo(DeskingUtils.GetJSONValue(finalTempobj, "to"));
        obj.setCC("");
        obj.setSubject(DeskingUtils.GetJSONValue(finalTempobj, "subject"));
        obj.setReceived(DeskingUtils.GetJSONValue(finalTempobj, "received"));
        obj.setSize("");
        obj.setContent(DeskingUtils.GetJSONValue(finalTempobj, "emailContent"));
        obj.setSeen(true);
        try {
            // A missing attachment array is logged and left unset on the Inbox, and the message
            // still opens.
            obj.setCustEmailAttachment(finalTempobj.getJSONArray("custEmailAttachment"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Global_Application.SelectedMessage = obj;
        Global_Application.setComingFromThisActivity(new LeadInboxList());
        Intent I;
        if (isReply) {
            I = new Intent(context, HtmlEditor.class);
            I.putExtra("isReply", true);
        } else {
            I = new Intent(context, LeadInboxMail.class);
            I.putExtra("isReply", false);

        }
        I.putExtra("isEmail", true);
        ((Activity) context).startActivityForResult(I,77);
        ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    /**
     * Moves the entry whose id equals the current dealer user id forward and renames it "Me".
     * Worked: [placeholder, A, user] sets position 1 and returns [placeholder, Me, A]; [B, user]
     * sets position 0 and returns [Me, B]. The rename changes the passed objects themselves. An
     * empty list makes get(0) throw; the catch logs it and the input list is returned.
     */
    public static ArrayList<Salesperson> getSalepersonList(ArrayList<Salesperson> InputList) {
        ArrayList<Salesperson> output = new ArrayList<Salesperson>();
        int position = 0;
        try {
            Salesperson sp = InputList.get(0);
            // A leading placeholder entry (id 0, -1 or empty) stays first; the current user goes after it
            if (sp.getSalespersonId().equalsIgnoreCase("0") || sp.getSalespersonId().equalsIgnoreCase("-1") || sp.getSalespersonId().equalsIgnoreCase(""))
                position = 1;
            else
                position = 0;

            for (int i = 0; i < InputList.size(); i++) {
                Salesperson salesRep = InputList.get(i);
                String spId = salesRep.getSalespersonId();

                // The trim test keeps an empty id from matching when getDealerUserID() is also
                // empty, its starting value.
                if (spId.equalsIgnoreCase(Global_Application.getDealerUserID()) && !spId.trim().equalsIgnoreCase(""))
                    if (output.size() == 0) {
                        salesRep.setSalespersonName("Me");
                        output.add(salesRep);
                    } else {
                        salesRep.setSalespersonName("Me");
                        output.add(position, salesRep);
                    }
                else
                    output.add(salesRep);

            }
            InputList = output;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return InputList;
    }

    /**
     * Writes empty theme values and RoofTopId -1 to the MyPref file with commit(), which blocks
     * until the write is done, then resets the matching static fields. Afterwards getPrimaryColor
     * and getSecondaryColor return their defaults, since both refill empty values.
     */
    public static void clearPref(Context mContext) {
        SharedPreferences appPreferences = mContext.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = appPreferences.edit();
        e.putString("PrimaryColor", "");
        e.putString("RoofTopName", "");
        e.putInt("RoofTopId", -1);
        e.putString("CRMSkin", "");

        e.commit();

        setRoofTopName("");
        setPrimaryColor("");
        setSecondaryColor("");
        setRoofTopId(-1);
        setCRMSkin("");


    }

    /**
     * Saves the theme only when CRMSkin is set. "true" in any case forces a fixed primary color
     * before saving. Any other non-empty value clears the primary color, and because
     * getPrimaryColor refills an empty field with its default, that default is what gets written.
     * An empty CRMSkin writes nothing.
     */
    public static void saveRoofTopTheme(Context mContext) {
        SharedPreferences appPreferences = mContext.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = appPreferences.edit();
        if (getCRMSkin().toLowerCase().equalsIgnoreCase("true")) {

            setPrimaryColor("AA0000");

            e.putString("PrimaryColor", getPrimaryColor());
            e.putString("RoofTopName", getRoofTopName());
            e.putInt("RoofTopId", getRoofTopId());
            e.putString("CRMSkin", getCRMSkin());

            e.commit();
        } else if (!getCRMSkin().equalsIgnoreCase("")) {

            setPrimaryColor("");

            e.putString("PrimaryColor", getPrimaryColor());
            e.putString("RoofTopName", getRoofTopName());
            e.putInt("RoofTopId", getRoofTopId());
            e.putString("CRMSkin", getCRMSkin());

            e.commit();
        }

    }

    /**
     * Starts from a fixed hex value and replaces it with the string the color resource lookup
     * returns, when that lookup succeeds. It strips any '#', stores the result as the primary
     * color and sets the secondary color to a fixed value. The return value is always true.
     */
    public static boolean isCardog(Context mContext) {

        String colorStr = "193C61".replace("#", "");
        try {
            colorStr = mContext.getResources().getString(R.color.primary_color_cardog);
        } catch (Exception ex) {
        }
        setPrimaryColor(colorStr.replace("#", ""));
        setSecondaryColor("666666");

        return true;
    }

    /**
     * Recolors the layout's background in place with one fixed ARGB value, for the three drawable
     * kinds it checks: shape, gradient and plain color. Other drawable kinds are left unchanged.
     */
    public static void setProgressColor(LinearLayout layout) {
        try {
            Drawable background = layout.getBackground();
            if (background instanceof ShapeDrawable) {
                ((ShapeDrawable) background).getPaint().setColor(Color.parseColor("#30181F23"));
            } else if (background instanceof GradientDrawable) {
                ((GradientDrawable) background).setColor(Color.parseColor("#30181F23"));
            } else if (background instanceof ColorDrawable) {
                ((ColorDrawable) background).setColor(Color.parseColor("#30181F23"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Turns HTML into styled text rather than plain text. Empty or null input returns null, so
     * callers must handle null. API 24 and later use compact mode, which puts single line breaks
     * between block elements.
     */
    @SuppressWarnings("deprecation")
    public static Spanned stripHtml(String html) {
        if (!TextUtils.isEmpty(html)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT);
            } else {
                return Html.fromHtml(html);
            }
        }

        return null;
    }

	/**
	 * Combines rooftop and user permissions for each module: a rooftop value of "false" wins, and
	 * any other rooftop value defers to the user's own value from the first entry of UsersList.
	 * Worked: rooftop true with user false stores false; rooftop false with user true stores
	 * false. It reads responseUserList on this instance, so setResponseUserList must have run on
	 * the same object first. Without ModuleViewPermission nothing changes.
	 */
	public void setRootToofSettings(JSONObject response) {

		JSONObject ModuleViewPermission = null;
		try
        {
             ModuleViewPermission = response.getJSONObject("ModuleViewPermission");
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        JSONObject userInfo = null;
        try {
            // A missing or unparseable user list leaves userInfo null and logs the exception.
            JSONObject jObj = new JSONObject(getResponseUserList());
            JSONArray arr = jObj.getJSONArray("UsersList");
            userInfo = arr.getJSONObject(0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (ModuleViewPermission != null) {

            if (DeskingUtils.GetJSONValue(ModuleViewPermission, "ViewCustomers").equalsIgnoreCase("false")) {
                setViewCustomers(DeskingUtils.GetJSONValue(ModuleViewPermission, "ViewCustomers"));
            } else
                setViewCustomers(DeskingUtils.GetJSONValue(userInfo, "ViewCustomers"));


            if (DeskingUtils.GetJSONValue(ModuleViewPermission, "ViewInventory").equalsIgnoreCase("false")) {
                setViewInventory(DeskingUtils.GetJSONValue(ModuleViewPermission, "ViewInventory"));
            } else
                setViewInventory(DeskingUtils.GetJSONValue(userInfo, "ViewInventory"));


            if (DeskingUtils.GetJSONValue(ModuleViewPermission, "ViewLeads").equalsIgnoreCase("false")) {
                setViewLeads(DeskingUtils.GetJSONValue(ModuleViewPermission, "ViewLeads"));
            } else
                setViewLeads(DeskingUtils.GetJSONValue(userInfo, "ViewLeads"));


            if (DeskingUtils.GetJSONValue(ModuleViewPermission, "viewShowroom").equalsIgnoreCase("false")) {
                setViewShowroom(DeskingUtils.GetJSONValue(ModuleViewPermission, "viewShowroom"));
            } else
                setViewShowroom(DeskingUtils.GetJSONValue(userInfo, "viewShowroom"));


            if (DeskingUtils.GetJSONValue(ModuleViewPermission, "viewExchange").equalsIgnoreCase("false")) {
                setviewExchange(DeskingUtils.GetJSONValue(ModuleViewPermission, "viewExchange"));
            } else
                setviewExchange(DeskingUtils.GetJSONValue(userInfo, "viewExchange"));


            if (DeskingUtils.GetJSONValue(ModuleViewPermission, "viewPaymentCalculator").equalsIgnoreCase("false")) {
                setViewPaymentCalculator(DeskingUtils.GetJSONValue(ModuleViewPermission, "viewPaymentCalculator"));
            } else
                setViewPaymentCalculator(DeskingUtils.GetJSONValue(userInfo, "viewPaymentCalculator"));


            if (DeskingUtils.GetJSONValue(ModuleViewPermission, "viewSettings").equalsIgnoreCase("false")) {
                setViewSettings(DeskingUtils.GetJSONValue(ModuleViewPermission, "viewSettings"));
            } else
                setViewSettings(DeskingUtils.GetJSONValue(userInfo, "viewSettings"));

            if (DeskingUtils.GetJSONValue(ModuleViewPermission, "viewTask").equalsIgnoreCase("false")) {
                setViewTask(DeskingUtils.GetJSONValue(ModuleViewPermission, "viewTask"));
            } else
                setViewTask(DeskingUtils.GetJSONValue(userInfo, "viewTask"));

            if (DeskingUtils.GetJSONValue(ModuleViewPermission, "ViewAppraiseVehicles").equalsIgnoreCase("false")) {
                setViewAppraiseVehicles(DeskingUtils.GetJSONValue(ModuleViewPermission, "ViewAppraiseVehicles"));
            } else
                setViewAppraiseVehicles(DeskingUtils.GetJSONValue(userInfo, "ViewAppraiseVehicles"));


            if (DeskingUtils.GetJSONValue(ModuleViewPermission, "viewCustomerQuickAdd").equalsIgnoreCase("false")) {
                setViewQuickAdd(DeskingUtils.GetJSONValue(ModuleViewPermission, "viewCustomerQuickAdd"));
            } else
                setViewQuickAdd(DeskingUtils.GetJSONValue(userInfo, "viewCustomerQuickAdd"));

            if (DeskingUtils.GetJSONValue(ModuleViewPermission, "viewAppointment").equalsIgnoreCase("false")) {
                setViewAppointment(DeskingUtils.GetJSONValue(ModuleViewPermission, "viewAppointment"));
            } else
                setViewAppointment(DeskingUtils.GetJSONValue(userInfo, "viewAppointment"));

            if (DeskingUtils.GetJSONValue(ModuleViewPermission, "viewServiceDriveControl").equalsIgnoreCase("false")) {
                try {
                    setViewServiceDriveControl(DeskingUtils.GetJSONValue(ModuleViewPermission, "viewServiceDriveControl"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                try {
                    setViewServiceDriveControl(DeskingUtils.GetJSONValue(userInfo, "viewServiceDriveControl"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            if (DeskingUtils.GetJSONValue(ModuleViewPermission, "viewDeskingTool").equalsIgnoreCase("false")) {
                setViewDeskingTool(DeskingUtils.GetJSONValue(ModuleViewPermission, "viewDeskingTool"));
            } else
                setViewDeskingTool(DeskingUtils.GetJSONValue(userInfo, "viewDeskingTool"));


            if (DeskingUtils.GetJSONValue(ModuleViewPermission, "viewCheckIn").equalsIgnoreCase("false")) {
                setViewCheckIn(DeskingUtils.GetJSONValue(ModuleViewPermission, "viewCheckIn"));
            } else
                setViewCheckIn(DeskingUtils.GetJSONValue(userInfo, "viewCheckIn"));


            // Rebates and equity manager are set to "False" on every call that has rooftop
            // permissions, whatever either response says.
            setViewRebates("False");
            setViewEquityManager("False");
        }
    }

    /**
     * Opens intent only when the module name matches APPRAISAL or INVENTORY and the matching
     * permission reads "true" in any case. Request code 0 means a plain startActivity; any other
     * code uses startActivityForResult. Any other module, or a denied permission, shows a
     * non-cancelable access message whose OK sets RESULT_CANCELED without finishing the screen.
     * mContext must be an Activity.
     */
    public static void getIsAuthorizedToAccessModule(final Context mContext, Intent intent, int requestcodeNumber, String accessingModule) {
        if (getViewAppraiseVehicles().equalsIgnoreCase("true") && APPRAISAL.equalsIgnoreCase(accessingModule)) {
            if (requestcodeNumber == 0) {
                ((Activity) mContext).startActivity(intent);
            } else
                ((Activity) mContext).startActivityForResult(intent, requestcodeNumber);
        } else if (getViewInventory().equalsIgnoreCase("true") && INVENTORY.equalsIgnoreCase(accessingModule)) {

            if (requestcodeNumber == 0) {
                ((Activity) mContext).startActivity(intent);
            } else
                ((Activity) mContext).startActivityForResult(intent, requestcodeNumber);
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
            alertDialog.setCancelable(false);
            alertDialog.setTitle(mContext.getResources().getString(R.string.appName));
            alertDialog.setMessage("You do not have access to this tool.");
            alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    ((Activity) mContext).setResult(Activity.RESULT_CANCELED);
                    ((Activity) mContext).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
                }
            });
            final AlertDialog alert = alertDialog.create();
            alert.getWindow().setLayout(200, 200);
            alert.show();

        }
    }

    /**
     * Maps an appraisal JSON object onto AppraisalMain and its customer, vehicle, images, notes
     * and reconditioning items. A missing nested array is logged and leaves an empty list. Two
     * values fall back on shared settings: a default reconditioning item, and the default profit
     * amount.
     */
    public static AppraisalMain parseAppraisalResponce(JSONObject jsonObject) {
        AppraisalMain mainModel = new AppraisalMain();

        mainModel.setType(DeskingUtils.GetJSONValue(jsonObject, "type"));
        mainModel.setId(DeskingUtils.GetJSONValue(jsonObject, "id"));
        mainModel.setCurrentBid(DeskingUtils.GetJSONValue(jsonObject, "currentBid"));
        mainModel.setDateLastUpdated(DeskingUtils.GetJSONValue(jsonObject, "dateLastUpdated"));
        mainModel.setDateSubmitted(DeskingUtils.GetJSONValue(jsonObject, "dateSubmitted"));
        mainModel.setIsPending(DeskingUtils.GetJSONValue(jsonObject, "isPending"));

        JSONObject customerObject = null;
        try {
            customerObject = jsonObject.getJSONObject("customer");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        AppraisalCustomer customer = new AppraisalCustomer();
        customer.setCustomerId(DeskingUtils.GetJSONValue(customerObject, "customerId"));
        customer.setFirstName(DeskingUtils.GetJSONValue(customerObject, "firstName"));
        customer.setLastName(DeskingUtils.GetJSONValue(customerObject, "lastName"));
        customer.setAddress(DeskingUtils.GetJSONValue(customerObject, "address"));
        customer.setCity(DeskingUtils.GetJSONValue(customerObject, "city"));
        customer.setState(DeskingUtils.GetJSONValue(customerObject, "state"));
        customer.setZipcode(DeskingUtils.GetJSONValue(customerObject, "zipcode"));
        customer.setEmail(DeskingUtils.GetJSONValue(customerObject, "email"));
        customer.setEmail2(DeskingUtils.GetJSONValue(customerObject, "email2"));
        customer.setWorkphone(DeskingUtils.GetJSONValue(customerObject, "workphone"));
        customer.setCellphone(DeskingUtils.GetJSONValue(customerObject, "cellphone"));
        customer.setHomephone(DeskingUtils.GetJSONValue(customerObject, "homephone"));

        mainModel.setCustomer(customer);


        JSONObject vehicleObject = null;
        try {
            vehicleObject = jsonObject.getJSONObject("vehicle");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        AppraisalVehicle vehicle = new AppraisalVehicle();
        vehicle.setVin(DeskingUtils.GetJSONValue(vehicleObject, "vin"));
        vehicle.setYear(DeskingUtils.GetJSONValue(vehicleObject, "year"));
        vehicle.setMake(DeskingUtils.GetJSONValue(vehicleObject, "make"));
        vehicle.setModel(DeskingUtils.GetJSONValue(vehicleObject, "model"));
        vehicle.setTrim(DeskingUtils.GetJSONValue(vehicleObject, "trim"));
        vehicle.setOdometer(DeskingUtils.GetJSONValue(vehicleObject, "odometer"));
        vehicle.setCertified(DeskingUtils.GetJSONValue(vehicleObject, "certified"));
        vehicle.setFloodDamage(DeskingUtils.GetJSONValue(vehicleObject, "floodDamage"));
        vehicle.setEmissionSystemsVerified(DeskingUtils.GetJSONValue(vehicleObject, "emissionSystemsVerified"));
        vehicle.setExtendedWarranty(DeskingUtils.GetJSONValue(vehicleObject, "extendedWarranty"));
        vehicle.setFactoryBuyBack(DeskingUtils.GetJSONValue(vehicleObject, "factoryBuyBack"));
        vehicle.setOdometerReplaced(DeskingUtils.GetJSONValue(vehicleObject, "odometerReplaced"));
        vehicle.setSalvagedVehicle(DeskingUtils.GetJSONValue(vehicleObject, "salvagedVehicle"));
        vehicle.setPayoffAmount(DeskingUtils.GetJSONValue(vehicleObject, "payoffAmount"));
        vehicle.setPrevDamaged(DeskingUtils.GetJSONValue(vehicleObject, "prevDamaged"));
        vehicle.setExteriorColor(DeskingUtils.GetJSONValue(vehicleObject, "exteriorColor"));
        vehicle.setInteriorColor(DeskingUtils.GetJSONValue(vehicleObject, "interiorColor"));
        vehicle.setEngine(DeskingUtils.GetJSONValue(vehicleObject, "engine"));
        vehicle.setTransmission(DeskingUtils.GetJSONValue(vehicleObject, "transmission"));
        vehicle.setCondition(DeskingUtils.GetJSONValue(vehicleObject, "condition"));
        JSONArray optionsArray = new JSONArray();
        try {
            // When the vehicle object is missing, vehicleObject is null and this call throws. The
            // catch keeps the empty array, so oemOptions ends up as an empty list.
            optionsArray = vehicleObject.getJSONArray("oemOptions");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        ArrayList<String> optionsList = new ArrayList<>();

        if (optionsArray != null) {
            for (int iii = 0; iii < optionsArray.length(); iii++) {
                try {
                    optionsList.add(optionsArray.getString(iii));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        vehicle.setOemOptions(optionsList);


        mainModel.setVehicle(vehicle);


        JSONArray imagesArray = new JSONArray();
        try {
            imagesArray = jsonObject.getJSONArray("images");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        List<AppraisalImage> imagesList = new ArrayList<>();

        for (int iii = 0; iii < imagesArray.length(); iii++) {
            JSONObject mJsonObject = null;

            try {
                mJsonObject = imagesArray.getJSONObject(iii);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            AppraisalImage image = new AppraisalImage();
            image.setId(DeskingUtils.GetJSONValue(mJsonObject, "ID"));
            image.setUrl(DeskingUtils.GetJSONValue(mJsonObject, "URL"));
            image.setSequence(DeskingUtils.GetJSONValue(mJsonObject, "Sequence"));
            imagesList.add(image);
        }


        mainModel.setImages(imagesList);

        JSONArray reconditioningItemsArray = new JSONArray();
        try {
            reconditioningItemsArray = jsonObject.getJSONArray("reconditioningItems");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        List<ReconditioningItem> reconditioningItemsList = new ArrayList<>();
        boolean flag = false;
        for (int iii = 0; iii < reconditioningItemsArray.length(); iii++) {

            JSONObject mJsonObject = null;
            try {
                mJsonObject = reconditioningItemsArray.getJSONObject(iii);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            ReconditioningItem reconditioningItem = new ReconditioningItem();
            reconditioningItem.setId(DeskingUtils.GetJSONValue(mJsonObject, "ID"));
            reconditioningItem.setCost(DeskingUtils.GetJSONValue(mJsonObject, "Cost"));
            reconditioningItem.setDescription(DeskingUtils.GetJSONValue(mJsonObject, "Description"));
            reconditioningItemsList.add(reconditioningItem);

            // Matches the description text case-insensitively. A matching item anywhere in the
            // list stops the default item from being added below.
            if (reconditioningItemsList.get(iii).getDescription().equalsIgnoreCase("Rooftop Default Recon")) {
                flag = true;
            }
        }
        // Add the rooftop default recon item when the response has none
        if (!flag)
        {
            ReconditioningItem reconditioningItem = new ReconditioningItem();
            reconditioningItem.setId("");
            String ReconValue = "0";
            try {
                // ReconditioningValue holds display text with a dollar sign and commas, and both
                // are stripped. Worked: "$1,250" becomes "1250", and the starting "$234" becomes
                // "234". If the field is null, the catch keeps "0".
                ReconValue = Global_Application.ReconditioningValue.replace("$", "").replace(",", "");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            reconditioningItem.setCost(ReconValue);
            reconditioningItem.setDescription("Rooftop Default Recon");
            reconditioningItemsList.add(reconditioningItem);
        }

        JSONArray notesArray = new JSONArray();
        try {
            notesArray = jsonObject.getJSONArray("notes");

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        ArrayList<Notes> NotesList = new ArrayList<Notes>();
        if (notesArray != null) {

            for (int i = 0; i < notesArray.length(); i++) {
                JSONObject notesObj = null;
                try {
                    notesObj = notesArray.getJSONObject(i);
                } catch (JSONException je) {
                    je.printStackTrace();
                }
                Notes notes = new Notes();
                notes.setID(DeskingUtils.GetJSONValue(notesObj, "ID"));
                notes.setCreatedBy(DeskingUtils.GetJSONValue(notesObj, "CreatedBy"));
                // Each note's CreatedOn is reformatted without seconds. A value that does not
                // parse becomes "".
                notes.setCreatedOnUtc(formattedDateFromString(DeskingUtils.GetJSONValue(notesObj, "CreatedOn")));
                notes.setUserID(DeskingUtils.GetJSONValue(notesObj, "UserID"));
                notes.setNote(DeskingUtils.GetJSONValue(notesObj, "Note"));

                NotesList.add(notes);
            }
        }

        mainModel.setNotes(NotesList);

        double parseprofitAmount = 0;
        String profitAmount = DeskingUtils.GetJSONValue(jsonObject, "profitAmount");
        try {
            // Worked: "$1,500" parses to 1500, which is not zero, so the original text "$1,500" is
            // stored with its symbols. "" fails to parse and "$0" gives 0; in both cases the
            // default profit amount, stripped of $ and commas, is stored instead.
            parseprofitAmount = Double.parseDouble(profitAmount.replace("$", "").replace(",", ""));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Fall back to the default profit amount when none is set
        if (parseprofitAmount == 0) {
            try {
                profitAmount = Global_Application.getDefaultProfitAmount().replace("$", "").replace(",", "");
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
        mainModel.setProfitAmount(profitAmount);


        mainModel.setReconditioningItems(reconditioningItemsList);

        return mainModel;
    }

    /**
     * Drops the seconds from a 12-hour time, so 03:05:09 PM becomes 03:05 PM with the date part
     * kept. Both formats use the default locale, so the AM/PM marker has to be in that locale's
     * text. Any failure returns "".
     */
    public static String formattedDateFromString(String inputDate) {
        String outputDate = "";
        try {

            SimpleDateFormat inputFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.getDefault());
            SimpleDateFormat outputFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.getDefault());
            Date date = null;

            try {
                date = inputFormat.parse(inputDate);
                outputDate = outputFormat.format(date);
            } catch (Exception e) {
                Log.e("formattedDateFromString", "Exception in formateDateFromstring(): " + e.getMessage());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return outputDate;
    }
    // Measure spec used to measure list items without a size limit

    public static String getFractionValue(double value, int digiFraction) {
        // Always shows exactly digiFraction decimals, using NumberFormat's default half-even
        // rounding and the default locale's grouping. Worked in a US locale: 1234.5 with 2 gives
        // "1,234.50", and 0.125 with 2 gives "0.12".
        String fracVal = "0";
        try {
            NumberFormat formatter = NumberFormat.getInstance();
            formatter.setMaximumFractionDigits(digiFraction);
            formatter.setMinimumFractionDigits(digiFraction);
            fracVal = formatter.format(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fracVal;
    }

    /**
     * Sums the measured heights of the first limit rows plus 3 dp per row. Each row is created
     * fresh with getView and no convertView, so every row is built once more. limit must not
     * exceed the adapter's count, and the list must have an adapter. Worked: 4 rows of 48 px at
     * density 2.0 give 4 × (48 + 6) = 216.
     */
    public static int getItemHeightofListView(ListView yourListView, int limit, Context context) {
        ListAdapter mAdapter = yourListView.getAdapter();
        // Set height 0 as default which is ensurance if there is no items
        // in the list
        int totalHeight = 0;
        // Loop all items
        for (int i = 0; i < limit; i++) {
            // Get item
            View mView = mAdapter.getView(i, null, yourListView);
            // Measure the item without a size limit
            mView.measure(UNBOUNDED, UNBOUNDED);
            // Update total height
            totalHeight += mView.getMeasuredHeight();
            totalHeight += pxFromDp(context, 3);
        }
        return totalHeight;
    }

    public static int pxFromDp(final Context context, final float dp) {
        // Multiplies by the display density and truncates toward zero. Worked: 3 dp at density
        // 2.625 is 7.875, which becomes 7 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Centers the toast, tints its background black with SRC_IN, and draws white text without a
     * shadow. If the toast has no view to style, the exception is logged and the toast is not
     * shown at all.
     */
    @SuppressLint({"NewApi", "ShowToast"})
    public static void getToastMessage(Context vContext, String msg) {
        try {
            Toast toast = Toast.makeText(vContext, msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            View view = toast.getView();
            view.getBackground().setColorFilter(vContext.getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
            //Gets the actual oval background of the Toast then sets the colour filter
            TextView text = (TextView) view.findViewById(android.R.id.message);
            text.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
            text.setTextColor(Color.WHITE);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param image    ImageView
     * @param isExpand boolean
     * Rotate arrow image for expand handler.
     */
    public static void rotateImage(ImageView image, boolean isExpand) {
        // Expanding turns the image from 0 to -180 degrees about its center, and collapsing turns
        // it from -180 back to 0, over 300 ms with deceleration. fillAfter keeps the final angle
        // once the animation ends; the view's own rotation property is not changed.
        RotateAnimation rotate = null;
        try {
            AnimationSet newSet = new AnimationSet(true);
            newSet.setInterpolator(new DecelerateInterpolator());
            newSet.setFillAfter(true);
            newSet.setFillEnabled(true);
            if (isExpand) {
                rotate = new RotateAnimation(
                        0.0f, -180f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
            } else {
                rotate = new RotateAnimation(
                        -180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
            }
            if (rotate != null) {
                rotate.setDuration(300);
                rotate.setFillAfter(true);
                newSet.addAnimation(rotate);
                image.startAnimation(newSet);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Enabled fields get the gray5 tint and disabled ones white. The tint applies to the wrapper
     * DrawableCompat.wrap returns, which is why that wrapper is set back as the background.
     * Context.getColor needs API 23 or later.
     */
    public static void setEditTextEnableDisable(Context context, boolean enable, EditText editText) {
        Drawable content = DrawableCompat.wrap(editText.getBackground());
        editText.setEnabled(enable);
        if (enable) {
            DrawableCompat.setTint(content, context.getColor(R.color.gray5));
        } else DrawableCompat.setTint(content, context.getColor(R.color.white));
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            editText.setBackground(content);
        } else {
            editText.setBackgroundDrawable(content);
        }
    }

    /**
     * @param leadID         Lead id of customer.
     * @param jsonObject     Object of the vehicle details to be add.
     * @param activity       Activity to call api and finish.
     * @param fromType       Service and TradeIn use their own keys in the object, any other value uses the inventory keys.
     * @param Dealer_acc_num User id sent with the request.
     */
    public static void addVehicle(String leadID, final JSONObject jsonObject, final Activity activity, final String fromType, String Dealer_acc_num) {

        // Posts AddCustomerVehicle for the showroom customer when ShowroomCustCustomerID is
        // non-empty, and for CustomerId otherwise. Service and TradeIn read mixed-case keys (Year,
        // Make, Model, StockNumber, Odometer). Any other fromType reads the inventory keys YEAR,
        // MAKE_NAME, SERIES, STOCK_NO and MILEAGE, sending SERIES as the model.
        try {
            ArrayList<Arguement> arguements = new ArrayList<Arguement>();
            // ShowroomCustCustomerID starts as "" from the static block. Storing null in it would
            // make isEmpty throw here.
            arguements.add(new Arguement("customerId", getShowroomCustCustomerID().isEmpty() ? getCustomerId() : getShowroomCustCustomerID()));
            arguements.add(new Arguement("rooftopId", String.valueOf(
                    getRoofTopId())));
            if (fromType.equalsIgnoreCase("Service") || fromType.equalsIgnoreCase("TradeIn")) {
                arguements.add(new Arguement("stockType", DeskingUtils.GetJSONValue(jsonObject, "StockType")));
                arguements.add(new Arguement("year", DeskingUtils.GetJSONValue(jsonObject, "Year")));
                arguements.add(new Arguement("make", DeskingUtils.GetJSONValue(jsonObject, "Make")));
                arguements.add(new Arguement("model", DeskingUtils.GetJSONValue(jsonObject, "Model")));
                arguements.add(new Arguement("series", DeskingUtils.GetJSONValue(jsonObject, "Trim")));
                arguements.add(new Arguement("stockNo", DeskingUtils.GetJSONValue(jsonObject, "StockNumber")));
                arguements.add(new Arguement("vin", DeskingUtils.GetJSONValue(jsonObject, "VIN")));
                arguements.add(new Arguement("miles", DeskingUtils.GetJSONValue(jsonObject, "Odometer")));
            } else {
                arguements.add(new Arguement("stockType", DeskingUtils.GetJSONValue(jsonObject, "StockType")));
                arguements.add(new Arguement("year", DeskingUtils.GetJSONValue(jsonObject, "YEAR")));
                arguements.add(new Arguement("make", DeskingUtils.GetJSONValue(jsonObject, "MAKE_NAME")));
                arguements.add(new Arguement("model", DeskingUtils.GetJSONValue(jsonObject, "SERIES")));
                arguements.add(new Arguement("series", DeskingUtils.GetJSONValue(jsonObject, "Trim")));
                arguements.add(new Arguement("stockNo", DeskingUtils.GetJSONValue(jsonObject, "STOCK_NO")));
                arguements.add(new Arguement("vin", DeskingUtils.GetJSONValue(jsonObject, "VIN")));
                arguements.add(new Arguement("miles", DeskingUtils.GetJSONValue(jsonObject, "MILEAGE")));
            }
            arguements.add(new Arguement("userId", Dealer_acc_num == null ? "" : Dealer_acc_num));
            // Only Service sends the existing customerVehicleId and relationship type; TradeIn and
            // every other type send empty strings. vehicleType follows the same three cases: own,
            // tradein, or empty.
            if (fromType.equalsIgnoreCase("Service")) {
                arguements.add(new Arguement("customerVehicleId", DeskingUtils.GetJSONValue(jsonObject, "ID")));
                arguements.add(new Arguement("relationType", DeskingUtils.GetJSONValue(jsonObject, "RelationshipType")));
            } else {
                arguements.add(new Arguement("customerVehicleId", ""));
                arguements.add(new Arguement("relationType", ""));
            }
            arguements.add(new Arguement("addedFrom", ""));
            if (fromType.equalsIgnoreCase("Service")) {
                arguements.add(new Arguement("vehicleType", "own"));
            } else if (fromType.equalsIgnoreCase("TradeIn")) {
                arguements.add(new Arguement("vehicleType", "tradein"));
            } else
                arguements.add(new Arguement("vehicleType", ""));
            arguements.add(new Arguement("leadID", leadID));
            InteractiveApi.CallMethod(activity, "AddCustomerVehicle", arguements, true, new InteractiveApi.responseCallBack() {
                @Override
                public void onSuccess(String response) {

                    try {
                        JSONObject rootObject = new JSONObject(response);
                        // On code "1" the vehicle is rebuilt from the same input keys, put into
                        // the activity's own intent as the "vehicle" extra, and returned with
                        // RESULT_OK before the activity finishes. Any other code shows ResponseMsg
                        // as a toast and leaves the activity open.
                        if (rootObject.getString("ResponseCode").equals("1")) {
                            Vehicle vehicle_Obj = new Vehicle();
                            if (fromType.equalsIgnoreCase("Service") || fromType.equalsIgnoreCase("TradeIn")) {
                                vehicle_Obj.setStockType(DeskingUtils.GetJSONValue(jsonObject, "StockType"));
                                vehicle_Obj.setStockNumber(DeskingUtils.GetJSONValue(jsonObject, "StockNumber"));
                                vehicle_Obj.setYear(DeskingUtils.GetJSONValue(jsonObject, "Year"));
                                vehicle_Obj.setMake(DeskingUtils.GetJSONValue(jsonObject, "Make"));
                                vehicle_Obj.setModel(DeskingUtils.GetJSONValue(jsonObject, "Model"));
                                vehicle_Obj.setTrim(DeskingUtils.GetJSONValue(jsonObject, "Trim"));
                                vehicle_Obj.setMiles(DeskingUtils.GetJSONValue(jsonObject, "Odometer"));
                            } else {
                                vehicle_Obj.setStockType(DeskingUtils.GetJSONValue(jsonObject, "StockType"));
                                vehicle_Obj.setStockNumber(DeskingUtils.GetJSONValue(jsonObject, "STOCK_NO"));
                                vehicle_Obj.setYear(DeskingUtils.GetJSONValue(jsonObject, "YEAR"));
                                vehicle_Obj.setMake(DeskingUtils.GetJSONValue(jsonObject, "MAKE_NAME"));
                                vehicle_Obj.setModel(DeskingUtils.GetJSONValue(jsonObject, "SERIES"));
                                vehicle_Obj.setTrim(DeskingUtils.GetJSONValue(jsonObject, "Trim"));
                                vehicle_Obj.setMiles(DeskingUtils.GetJSONValue(jsonObject, "MILEAGE"));
                            }
                            Intent intent = activity.getIntent();
                            intent.putExtra("vehicle", vehicle_Obj);
                            activity.setResult(Activity.RESULT_OK, intent);
                            activity.finish();
                            activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
                        } else {
                            String message = "";
                            try {
                                message = rootObject.getString("ResponseMsg");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String responseBody) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return LeadManagerActivity
     */
    public static Class getLeadManagerRedirection() {
        return LeadManagerActivity.class;
    }

    /**
     * @return InteractionDetail
     */
    public static Class getLeadDetailRedirection() {
        return InteractionDetail.class;
    }

    /**
     * @param context Context
     * @return Intent
     * This intent opens the customer profile.
     */
    public static Intent getCustomerProfile(Context context) {
        Intent profileIntent = new Intent(context, CustomerDetail.class);
        return profileIntent;
    }

    /**
     * @param context Context
     * @return Intent
     * This intent opens a new exchange.
     */
    public static Intent getNewExchange(Context context) {
        Intent exchangeIntent = new Intent(context, NewExchangeActivity.class);
        return exchangeIntent;
    }

    /**
     * @param context Context
     * @return Intent
     * This intent moves to send message section.
     */
    public static Intent getMessagingRedirection(Context context) {
        Intent redirectIntent = new Intent(context, ExchangeCommunicationActivity.class).putExtra("isFromMessaging", true);
        return redirectIntent;
    }

    /**
     * @param mPhoneNumberTxt phone number in string.
     * @return String
     * Format number into a form like (XXX) XXX-XXXX.
     */
    public static String getFormattedPhoneNumber(String mPhoneNumberTxt) {
        // Keeps digits only, then formats. More than ten digits drops the first one and formats
        // the next ten: "+1 555 123 4567" gives "(555) 123-4567", and with 12 digits the last one
        // is lost. Exactly ten format the same way, "0" becomes "", and anything shorter comes
        // back as bare digits. Null input throws, because replaceAll runs before the try.
        String simpleNoFormat = "";
        mPhoneNumberTxt = mPhoneNumberTxt.replaceAll("[^0-9]", "");
        try {
            if (mPhoneNumberTxt.length() > 10) {
                try {
                    mPhoneNumberTxt = mPhoneNumberTxt.substring(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    simpleNoFormat = "(" + mPhoneNumberTxt.substring(0, 3) + ") " + mPhoneNumberTxt.substring(3, 6) + "-" + mPhoneNumberTxt.substring(6, 10);
                } catch (Exception e) {
                    e.printStackTrace();
                    simpleNoFormat = mPhoneNumberTxt;
                }
            } else if (mPhoneNumberTxt.length() == 10) {
                try {
                    simpleNoFormat = "(" + mPhoneNumberTxt.substring(0, 3) + ") " + mPhoneNumberTxt.substring(3, 6) + "-" + mPhoneNumberTxt.substring(6, 10);
                } catch (Exception e) {
                    e.printStackTrace();
                    simpleNoFormat = mPhoneNumberTxt;
                }
            } else if (mPhoneNumberTxt.equalsIgnoreCase("0")) {
                simpleNoFormat = "";
            } else {
                simpleNoFormat = mPhoneNumberTxt;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return simpleNoFormat;
    }

    /**
     * @param mPhoneNumberTxt String
     * @return String
     * Get simple number without special symbols.
     */
    public static String GetSimplePhoneNumber(String mPhoneNumberTxt) {
        // Strips non-digits and drops the leading digit only when more than ten remain, so an
        // 11-digit number with a country code becomes ten digits; nothing is formatted. Null input
        // is caught and returned as null.
        try {
            mPhoneNumberTxt = mPhoneNumberTxt.replaceAll("[^\\d]", "");
            if (mPhoneNumberTxt.length() > 10) {
                try {
                    mPhoneNumberTxt = mPhoneNumberTxt.substring(1);
                    return mPhoneNumberTxt;
                } catch (Exception e) {
                    e.printStackTrace();
                    return mPhoneNumberTxt;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return mPhoneNumberTxt;
        }
        return mPhoneNumberTxt;
    }

    /**
     * @param noteMessage String
     * @return boolean
     * True when the note links to a Twilio recording.
     */
    public static boolean isVoiceRecording(String noteMessage) {
        // A plain substring test on the note text. Null input throws NullPointerException.
        return noteMessage.contains("https://api.twilio.com");
    }

    /**
     * @param mainIntent    Intent
     * @param activity      Activity
     * @param customerID    String
     * @param REQUEST_CODE0 int
     *                      Get recent open task list.
     */
    public static void getTaskModel(final Intent mainIntent, final Activity activity, final String customerID, final int REQUEST_CODE0) {
        // Asks for up to 1000 due tasks of the customer from index 0, then opens TaskActionModel
        // with the raw response as taskList, whatever its code. When the code is not "1" and the
        // incoming intent has isFromViewEmail true, HtmlEditor opens instead. Extras are copied
        // from mainIntent according to its ACTION value, and ACTION and ACTION_TYPE themselves are
        // always forwarded.
        try {
            ArrayList<Arguement> arguements = new ArrayList<Arguement>();

            arguements.add(new Arguement("rooftopId", String.valueOf(getRoofTopId())));
            arguements.add(new Arguement("customerId", customerID));
            arguements.add(new Arguement("userId", getDealername() != null ? getDealername() : ""));
            arguements.add(new Arguement("index", "0"));
            arguements.add(new Arguement("count", "1000"));
            arguements.add(new Arguement("taskId", ""));

            InteractiveApi.CallMethod(activity, "GetTasksDueByCustomerId", arguements, new InteractiveApi.responseCallBack() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject rootObject = new JSONObject(response);
                        String responseCode = rootObject.getString("ResponseCode");

                        String ACTION_VALUE = "";
                        try {
                            // getStringExtra returns null when ACTION is absent. The
                            // equalsIgnoreCase calls below then throw, the outer catch logs it,
                            // and no screen opens, so mainIntent must carry ACTION.
                            ACTION_VALUE = mainIntent.getStringExtra(ACTION);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Intent intent = new Intent(activity, TaskActionModel.class);
                        intent.putExtra("customerID", customerID);
                        if (responseCode.equals("1")) {
                            intent.putExtra("taskList", response);
                        } else {
                            intent.putExtra("taskList", response);
                            if (mainIntent.getBooleanExtra("isFromViewEmail", false)) {
                                // Replacing intent here drops the customerID and taskList extras
                                // already put on the first one. Only the extras added below reach
                                // HtmlEditor.
                                intent = new Intent(activity, HtmlEditor.class);
                            }
                        }
                        if (ACTION_VALUE.equalsIgnoreCase(ACTION_CALL)) {
                            intent.putExtra("isFromActivity", mainIntent.getBooleanExtra("isFromActivity", false));
                            intent.putExtra("ICallFrom", mainIntent.getStringExtra("ICallFrom"));
                        } else if (ACTION_VALUE.equalsIgnoreCase(ACTION_SMS)) {
                            intent.putExtra("isFromNewExchange", mainIntent.getBooleanExtra("isFromNewExchange", false));
                        } else if (ACTION_VALUE.equalsIgnoreCase(ACTION_EMAIL)) {
                            intent.putExtra("isReply", mainIntent.getBooleanExtra("isReply", false));
                            intent.putExtra("isExchange", mainIntent.getBooleanExtra("isExchange", false));
                            intent.putExtra("isEmail", mainIntent.getBooleanExtra("isEmail", false));
                            intent.putExtra(hasAttachment, mainIntent.getBooleanExtra(hasAttachment, false));
                        } else if (ACTION_VALUE.equalsIgnoreCase(ACTION_LOG_ACTIVITY)) {
                            // No extra values are passed for a logged activity
                        }
                        try {
                            intent.putExtra("screen", mainIntent.getStringExtra("screen"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        intent.putExtra(ACTION, mainIntent.getStringExtra(ACTION));
                        intent.putExtra(ACTION_TYPE, mainIntent.getIntExtra(ACTION_TYPE, 0));
                        activity.startActivityForResult(intent, REQUEST_CODE0);
                        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(String responseBody) {
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param date        String
     * @param dateFormat  String
     * @param dateActualS String
     * @return String
     * Returns the date when it matches the format, otherwise rebuilds it
     * as MM/dd/yyyy from the yyyyMMdd original.
     */
    public static String makeDateValid(String date, String dateFormat, String dateActualS) {
        // Returns date unchanged when it parses strictly with dateFormat; setLenient(false) makes
        // out-of-range parts fail. On failure it rebuilds the date from dateActualS, read as four
        // year digits, two month digits, then the day, and returns month/day/year. dateActualS
        // must have at least six characters, or substring throws.
        if (date == null) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.US);
        sdf.setLenient(false);
        try {
            sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            String yearString = dateActualS.substring(0, 4);
            String monthDate = dateActualS.substring(4, 6) + "/" + dateActualS.substring(6);
            date = monthDate + "/" + yearString;
            return date;
        }
        return date;
    }

    /**
     * Compares calendar days: today is formatted and parsed back to drop the time, so an expiry
     * date of today does not count as expired, and only a later day triggers the warning. If the
     * expiry text fails to parse, ex_date stays at the current instant, which is after today's
     * midnight, so no warning shows.
     */
    public static void getDateIsExpire(String licence_expire_date, Context context) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        Date ex_date = new Date();
        try {
            ex_date = dateFormat.parse(licence_expire_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String currentDate = "";
        try {
            currentDate = dateFormat.format(new Date());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Date curr_date = new Date();
        try {
            curr_date = dateFormat.parse(currentDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (curr_date.after(ex_date)) {
            String message = "Drivers License is Expired";
            String title = "Warning";
            showAlert(message, title, context);
        }
    }

    public static String getRecognitionSettings() {
        return "";
    }

    public static String getTimezoneStandardName() {
        return "UTC";
    }

    // Default values for the application-wide settings declared in the other sections of this class
    static {
        // Java runs this block after all the static field initializers above it, because static
        // initialization follows textual order. Where a field has both an initializer and an
        // assignment here, as JArraySearhedCustomerList does, this block decides the starting
        // value.
        LeadAssignedDate = "";
        LeadVehicleDetail = "";
        LeadSalesperson = "";
        WorkingLeadId = "";
        LogDescription = "";
        WorkingLeadActivityId = "";
        LeadStockNo = "";
        LeadType = "";
        LeadStage = "";
        LeadFromDate = "";
        LeadToDate = "";
        isUnanswered = false;
        LeadStatus = "";
        LeadStatusId = "";
        salesperson = null;
        name = null;
        emailtemplate = null;
        serviceadvisor = null;
        stage = null;
        Status = null;
        source = null;
        statuslead = null;
        tasksubtype = null;
        showroomAddarguements = new ArrayList<>();
        importedADFLeadId = "";
        showroomVisited = "false";
        CustomerVehicleTrim = null;
        isCustomerVehicleEdit = false;
        VehicleStockType = null;
        isImportedADFLead = true;
        DeskingToolDealID = "";
        DeskingToolSubDealID = "";
        isCallForTwilio = false;
        twilioNumber = "";
        ShowroomCustCustomerID = "";
        JArraySearhedCustomerList = new JSONArray();
        JArrayPossibleMatches = new JSONArray();
        CustFirstName = "";
        CustMiddleName = "";
        CustLastName = "";
        CustEmail = "";
        CustAddress = "";
        CustCity = "";
        CustState = "";
        CustZipCode = "";
        CustPhone = "";
        CustBirthday = "";
        CustDLNumber = "";
        CustDLExpirationDate = "";
        CustCompanyName = "";
        CustType = "";
        CustPhoneType = "1";
        CustNoteId = "";
        ResponseCode = "0";
        isNewCustomer = false;
        TaskCategory = "";
        TaskActivity = "";
        TaskDueDate = "";
        TaskCompletedDate = "";
        TaskCustomerInfo = "";
        TaskDesiredVehicle = "";
        TaskCustomerStatus = "";
        TaskLastContact = "";
        selectedTaskCategory = "All";
        TaskSubType = "";
        TaskSubTypeId = "";
        TaskIsNotifyEmail = "False";
        TaskIsNotifyText = "False";
        TaskIsNotifyConfirm = "False";
        TaskIsNotifyShow = "False";
        TaskIsNotifyCancel = "False";
        TaskNotifyIfVoided = "False";
        TaskNotifyCreated = "False";
        TaskDealerUserRecepients = " ";
        ardealerUserIds = new ArrayList<>();
        isEditTask = false;
        isNotificationList = false;
        isNavigateToRooftopDetails = false;
        desiredVehicleFromSearch = "";
        UserIsGM = false;
        jArrayBDR = new JSONArray();
        leadManager = new JSONArray();
        leadDepartment = new JSONArray();
        IsTrade = false;
        isForCommunity = false;
        PRICE = "";
        MSPR = "";
        TYPE = "";
        TRIM = "";
        MODEL = "";
        MAKE = "";
        yEAR = "";
        vIN = "";
        STOCK = "";
        MILES = "";
        sTYLE = "";
        flag = 0;
        flagJson = 0;
        NewJson = "";
        CALLFROM = false;
        SelectedBook = "";
        rescode = 0;
        DeskingToolStockNumber = "";
        LeaseTerm = "";
        FinanceRebateDeal = "";
        LeaseRebateDeal = "";
        ViewSettings = "";
        ViewShowroom = "";
        viewPaymentCalculator = "";
        ViewTask = "false";
        ViewRebates = "";
        ViewAppraiseVehicles = "";
        ViewAMO = "";
        viewInbox = "";
        ViewQuickAdd = "";
        viewAppointment = "";
        viewServiceDriveControl = "";
        viewScheduleService = "";
        showAddInventory = "";
        ViewDeskingTool = "";
        ViewCheckIn = "";
        ViewEquityManager = "";
        UserMobileTileOrder = "";
        viewExchange = "";
        viewCostProfit = "";
        viewConfirmAppointments = "";
        viewUpdateAppraisalBids = "";
        viewReviewShowroomVisit = "";
        AgeBandId = "";
        isDataDealers = false;
        isDealerUser = false;
        JArrayDataDealers = new JSONArray();
        JArrayRebates = new JSONArray();
        DealerUserID = "";
        EmailTemplateId = "-1";
        activityCategory = "";
        activityTitle = "";
        IsAdminOrManager = "false";
        IsLoginThroughPhone = "";
        JArrayAgeBands = new JSONArray();
        isGotoInventoryList = false;
        isComingFromSearchInventory = false;
        isTablet = false;
        isCheckIn = false;
        JArrayDealerUsers = new JSONArray();
        JArrayAuctionNetVehiclesList = new JSONArray();
        sAuctionNetVehicleList = "";
        JArraySalesHistoryVehiclesList = new JSONArray();
        JArrayRegistrationHistoryVehiclesList = new JSONArray();
        AppraisalShowCarFax = "True";
        AppraisalShowAutoCheck = "True";
        appraisalOptions = new HashMap<>();
        ContactDate_appraisalsaleHistory = "";
        customersname_appraisalsaleHistory = "";
        salesmen1_appraisalsaleHistory = "";
        salesmen2_appraisalsaleHistory = "";
        totalcost_appraisalsaleHistory = "";
        profit_appraisalsaleHistory = "";
        DealerName_appraisalRegi = "";
        DealerCity_appraisalRegi = "";
        DealerState_appraisalRegi = "";
        RegiState_appraisalRegi = "";
        Price_appraisalRegi = "";
        Mileage_appraisalRegi = "";
        Year_appraisalRegi = "";
        StockType_appraisalRegi = "";
        AuctionNetVehicleId_aanv = "";
        year_aanv = "";
        make_aanv = "";
        model_aanv = "";
        series_aanv = "";
        bodystyle_aanv = "";
        saleprice_aanv = "";
        mileage_aanv = "";
        selected_arlSeries_selected = 0;
        UID = "";
        // Display-formatted defaults with a dollar sign. parseAppraisalResponce strips $ and
        // commas from ReconditioningValue before using it as a cost.
        ReconditioningValue = "$234";
        PackValue = "$566";
        ProfitValue = "$2200";
        SliderPriceValue = "100";
        SliderDistanceValue = "100";
        SliderPercToMarketValue = "100";
        ActualBidValue = "$0";
        isLoadDefaultValues = true;
        jaMyCommunity = new JSONArray();
        CRMTaskID = "";
        dmsServiceRecords = new JSONArray();
        JArrayVehiclesList = new JSONArray();
        isSalesperson = "False";
        CallToNumber = "";
        callForTaskID = "";
        callComingFrom = "";
        callToCustomer = "";
        callInternalComingFrom = "";
        jaForCommunity = new JSONArray();
        callForDetailCommunity = 0;
        callForRecallQuotes = 0;
        selectedDealerAutoID = "";
        showNada = "";
        showBlackBook = "";
        showKbb = "";
        showAuctionNet = "";
        showAPCF = "";
        isNeedToLoadFromSpinner = true;
        isFromLease = false;
        oldDeal = "";
        desking_backup = new HashMap<>();
        TCHomePhone = "";
        TCCellPhone = "";
        TCOfficePhone = "";
        responseInvNada = "";
        responseInvBB = "";
        responseInvKBB = "";
        responseInvAuctionNet = "";
        isFromApplyAdds = false;
        addNewCust = false;
        selectedCustomer = new ArrayList<>();
        selectedCustWithName = new HashMap<>();
        codes = new ArrayList<>();
        bbcodes = new ArrayList<>();
        EmailSign = "";
        isSearchCustomerMenu = false;
        AdSourceId = "";
        AdSourceDesc = "";
        AdSourceSubTypeId = "";
        AdSourceSubTypeDesc = "";
        Task_LoadTeam = true;
        isReloadData = false;
        isRequireNewTask = false;
        LeadAssignmentRule = "";
        DealerDirectPhoneNumber = "";
        DealerCellPhoneNumber = "";
        ShowOverdueTasks = "False";
        CustSalespersonId = "";
        CustSecondarySalespersonId = "";
        EngineData = "";
        TransmissionData = "";
        TrimData = "";
        StyleData = "";
        DriveType = "";
        VehicleType = "";
        Distance = "150";
        arrayDialogsharing = null;
        SelectedMessage = new Inbox();
        WorkingLeadID = "";
        isHomeWebserviceCall = false;
        UserRole = "";
        hashMapObject = null;
        FLAG_ADD_VIN_REDIRECTION = 0;
        FLAG_ADD_VIN_SCAN = 0;
        VINCODE = "";
        FLAG_APPRAISALS = 1;
        FLAG_NEWINVENTORY = 0;
        FLAG_USEDINVENTORY = 1;
        REGION_CODE = -1;
        APPRAISALS_AGE_LIMIT = 7;
        RoofTopId = -1;
        RooftopName = "";
        NadaRegions = "3";
        customerNote = "N/A";
        RoofTopSize = 0;
        profilePic = "";
        DealerTwilioPhoneNumber = "";
        IsDealerSiteInventoryAvailable = "";
        ManualNewStatusChange = "";
        RoofTopName = "";
        Twilio_Token = "";
        RegID = null;
        // The module names getIsAuthorizedToAccessModule compares against, ignoring case.
        // SendToInventory passes INVENTORY.
        APPRAISAL = "appraisal";
        INVENTORY = "inventory";
        // measure spec with size 0 and mode UNSPECIFIED
        UNBOUNDED = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Intent extra keys and action values read by getTaskModel. The ACTION_TYPE_ constants are
        // int values for the ACTION_TYPE extra, which getTaskModel forwards with 0 as the default
        // when that extra is absent.
        ACTION_TYPE = "action_type";
        ACTION_TYPE_ALL = 1;
        ACTION_TYPE_MOBILE = 2;
        ACTION_TYPE_NONE = 3;
        ACTION = "action";
        ACTION_CALL = "call";
        ACTION_SMS = "sms";
        ACTION_EMAIL = "email";
        ACTION_LOG_ACTIVITY = "logActivity";
    }
}
