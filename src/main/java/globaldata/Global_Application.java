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

/**
 * Every field is static, so one copy exists per process and every activity, service and thread
 * reads and writes the same values. The class declares no methods, not even an onCreate override,
 * so each field keeps its declared default until other code assigns it. Nothing here is saved to
 * storage: if Android kills the process and later recreates it, every field returns to that
 * default ("" where initialised, otherwise null, false or 0).
 */
public class Global_Application extends MultiDexApplication {
    /*
     * This class is global application class.
     */

    public static String copyClipbord = "";
    public static String app_name = "CarDog CRM";
    public static boolean active;
    public static String dealerUserName = "";
    public static String username = "";
    public static String userpassword = "";
    public static String userphone = "";
    public static String dealername;
    public static boolean isQuickAddModule;
    /**
     * An int field starts at 0, so an unset value cannot be told apart from a stored 0.
     */
    public static int numRoofTop;
    public static String AppraisalStatus;
    /**
     * This is the only list created up front, so callers can add to it without a null check. The
     * same instance is shared, so anyone holding a reference sees later changes.
     */
    public static ArrayList<NameValue> arNotes = new ArrayList<NameValue>();

    public static JSONObject UserRolesList;

    public static int IsbarCode;

    public static int isMovetoInventory;
    public static String LiveUrl_secure;
    public static String LiveUrl_simple;
    public static String PDF417_LICENSE_KEY;
    public static String SOCKET_URL;
    public static String REST_API_URL;
    public static String ServerImagesUrl;
    /**
     * A static final String with a literal value is a compile-time constant, so the Java compiler
     * copies it into every class that reads it. Changing it only takes effect in classes that are
     * recompiled.
     */
    public static final String COGNITO_POOL_REGION = "us-west-2";
    public static final String COGNITO_POOL_ID = "YOUR_COGNITO_POOL_ID";
    /**
     * This flag is a String, not a boolean, so it must be compared by content with equals("false")
     * or equals("true"). A == check against a string built at runtime can fail even when the text
     * matches.
     */
    public static String isFilterVisible = "false";
    /**
     * Amazon Cognito provider
     */
    public static CognitoCachingCredentialsProvider sCredProvider;
    /**
     * These counts start as "" rather than null, so a check for an empty value works before the
     * first assignment. The later count fields (ProspectsCounts onward) start as null and need a
     * null check instead.
     */
    public static String taskCount = "";
    public static String messageCount = "";
    public static String appointmentCount = "";
    public static String appraisalCount = "";
    public static String leadCount = "";
    public static String exchangeCount = "";
    /**
     * All five start false and stay false until other code sets them.
     */
    public static boolean isSMSSuccess, isCallSuccess, isEmailSuccess,
            isApptSuccess, isShowroomSuccess;
    public static boolean isAuthenticationDone;
    public static Context ctx;
    public static String xmppGUID;
    public static int numCompany;
    public static String favSharedPref;
    public static String favList;
    public static String mainList;
    /**
     * Starts as null, not an empty array; reading its length before assignment throws
     * NullPointerException.
     */
    public static String[] updateStore;
    public static String ContactTypeString = "";
    /**
     * DEVICE_ID used as an unique DEVICEID of our application
     */
    public static String DEVICE_ID = "";
    public static String isAppointment;
    public static String ContactTypeint = "";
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
    public static String PushNotificationObjectType;
    public static String PushNotificationObjectId;
    /**
     * Typed as Object, so every reader must cast it back. A cast to the wrong type throws
     * ClassCastException at runtime, not at compile time.
     */
    public static Object anyPassingData;
    public static ArrayList<String> checkedOptions;
    public static boolean fromAppSettingPage;
    public static String DealerId;
    public static String DealerSiteName;
    public static String DealerSiteId;
    /**
     * The org.json arrays and objects here are mutable and shared by reference. A put or remove
     * through any holder changes what every other reader sees.
     */
    public static JSONArray CustomerNumber;
    /**
     * Calendar is mutable and the reference is shared, so a call such as add() or set() on it
     * changes the date every other reader sees.
     */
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
    public static String SMSType;
    public static boolean hideforgotpasscodetext;
    public static boolean isForgotPasscodeClicked;
    public static boolean islogout;
    public static String hasDealerList;
    public static String hasRoofTopList;
    /**
     * These counts start as null, unlike the "" defaults of taskCount and the fields that follow
     * it.
     */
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
    /**
     * Boolean wrapper fields like this one start as null, not false. Using one in an if, or with
     * !, before it is assigned unboxes null and throws NullPointerException. The same holds for
     * every Boolean field below.
     */
    public static Boolean isCustomerVehicleEdit;
    public static String BidPrice;
    /**
     * Starts as null. Any arithmetic or comparison that unboxes it before assignment throws
     * NullPointerException.
     */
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
    /**
     * Java names are case-sensitive, so vin, vIN and EditVinByVINScan are separate fields. Writing
     * one leaves the others unchanged.
     */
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
    /**
     * ShowroomCustZipCode and ShowroomCustZipcode (declared further down) differ only in the case
     * of one letter. They are two independent fields, so a value stored in one is not visible
     * through the other.
     */
    public static String ShowroomCustZipCode;
    public static String ShowroomCustAddress2;
    /**
     * Both dates start as null. Date is mutable, so code that calls setTime() on the shared
     * instance changes it for every reader.
     */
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
    /**
     * The leading underscore is needed because a Java identifier cannot begin with a digit.
     */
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
    /**
     * All three start at 0 until assigned. NewJson, a String, starts as null.
     */
    public static int flag;
    public static int flagJson;
    public static String NewJson;
    public static boolean CALLFROM;
    public static String SelectedBook;
    private static String ZipCode;
    public static int rescode;
    public static boolean isFromLeadManager;
    public static JSONArray leadManager;
    public static JSONArray leadDepartment;
    public static String sAuctionNetVehicleList;
    public static String CustomerPermissionToText;
    public static boolean isFromInventory;
    public static boolean isFromAppraisal;
    public static boolean isDeviceRegister;
    public static String DeskingToolStockNumber;
    public static String LeaseTerm;
    public static String LeaseRebateDeal;
    public static String FinanceRebateDeal;
    public static String IsAdminOrManager;
    public static Boolean isPendingAppraisal;
    public static Boolean isCompletedAppraisal;
    public static Boolean isComingFromSalesAppt;

    public static String StatusType;
    public static String LeadCustomer;
    public static String LeadAge;
    public static String LeadSource;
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
    public static String LeadToate;
    public static Boolean isUnanswered;
    public static String LeadStatus;
    public static String LeadStatusId;

    private static String requireInSystemAction;
    public static String selectedTaskCategory;

    public static String responseLeadCount;
    public static String responseShowroomCount;
    public static String responseDashbordCount;
    public static String responseSalePerson;
    public static String responseSalePersonAMO;
    public static String responseRoofTopsSetting;
    /**
     * localurl5 is lower-case while its neighbours are not. A reference to LocalUrl5 does not
     * compile.
     */
    public static String LocalUrl1, LocalUrl2, LocalUrl3, LocalUrl4, localurl5, LocalUrl6;
    public static String LocalUrl7;
    public static String urlPush;
    public static boolean isLive;
    public static String urlwcf;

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
     * These upper-case names are not constants: none is final and all start as null. yEAR and vIN
     * are distinct from vin and any other field that differs only in case.
     */
    public static String PRICE, MSPR, TYPE, TRIM, MODEL, MAKE, yEAR, vIN,
            STOCK, MILES, sTYLE;

    public static String DeskToolCustSalesPerson1;
    public static String DeskToolCustSalesPerson2;
    public static String PrimaryColor;
    public static String SecondaryColor;
    public static String TertiaryColor;
    public static String CRMSkin;
    public static String MinimumCallDuration;
    public static String isDealersiteAvailable;
    public static String buyersGuideNoWarrantyType;
    public static String IsLoginThroughPhone;
    public static String DefaultProfitAmount;
    public static String EnableAMO;
    public static String AMODefaultDateFilter;
    private static String previousSelectedTaskCategory;
    /**
     * Both lists start as null. Iterating one before it is assigned throws NullPointerException.
     */
    public static ArrayList<State> statesUSA;
    public static ArrayList<State> statesCanada;
    private static String UseVauto;
    public static String AddReconItemsToCost;
    public static String EnableManualSoldDeliveredDataCollection;
    public static String isCommunitySalesPersonEnabled;
    public static String TimezoneStandardName;
    public static String QuickAddCustVehicleId;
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
    public static String MarketMileRadius;
    public static String AgeBandId;
    public static boolean IsFromPossibleMatches;
    public static boolean isacceptlead;
    public static String add_by_vin_Customer;
    public static String PhoneNumber, PhoneNumberFinal, ContactEmail;
    public static String SecurityToken;
    public static String SecurityTokenWebAPI;

    public static String AccessToken, AccessTokenWebAPI;
    public static String ViewCustomers;
    public static String ViewInventory;

    public static JSONArray jArrayRecondition;
    public static JSONArray jArraySalesperson;
    public static JSONArray jArrayAllUsers;
    public static JSONArray JsonArrayAssignTo;
    public static JSONArray JsonArraySalesPerson;
    public static JSONArray jArrayServiceAdvisor;
    public static JSONArray jArrayLeadStatusType;
    public static JSONArray jArrayLeadStatus;
    public static JSONArray jArrayLeadCategory;
    public static JSONArray jArrayStatusType;
    public static JSONArray jArrayUpdatedLeadList;
    public static JSONArray jArrayEmailTemplate;
    public static String sServiceAdvisor;
    public static String sLeadSources;
    public static Boolean isFirstTime;
    public static Boolean isFirstTimeCertLessFee;

    public static String appraisalID;
    public static Boolean isServiceSchedulerFirstTime;
    public static String ServiceSchedulerYear;
    public static String ServiceSchedulerMake;
    public static String ServiceSchedulerModel;
    public static String ServiceSchedulerVin;
    public static String ServiceSchedulerMileage;
    public static String ServiceSchedulerFirstTimeCustomer;
    public static String ServiceSchedulerVehicleId;
    public static String ServiceSchedulerRecommendedService;
    public static String ServiceSchedulerDealerRecommendedService;
    public static String ServiceSchedulerServiceDescription;
    public static boolean isLease;
    public static boolean isCash;
    public static boolean isAPR;
    public static boolean isFirstTimeScenario;
    public static JSONArray jScenarioObj;
    public static JSONArray jCashObj;
    public static JSONArray jAprObj;
    public static JSONArray jFilterRebates;
    /**
     * Starts as null and must be assigned a map before the first put. HashMap accepts a null key
     * and null values, so a get() returning null does not prove the key is absent; use containsKey
     * for that. HashMap is not synchronised for access from several threads.
     */
    public static HashMap<String, JSONArray> mScenarioObj;

    public static String ApplicationFontTypeName;
    public static String RobotoThinFontTypeName;
    public static String ApplicationFontNexaBold;

    public static String creditApplicationLeadsCount;

    public static boolean newInventorySelection, UsedInventorySelection;

    public static String nadaSettingSelectedRegion;

    public static boolean activityShouldFinish;

    public static String selectedDealerCompany;
    public static boolean isCompanyChange;

    /**
     * This is the only boolean declared with a true default. Every other boolean here starts
     * false.
     */
    public static boolean isUSAZipcode = true;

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

    public static String ViewLeads;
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
    public static JSONArray JArraySearhedCustomerList;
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

    /**
     * The keys are boxed Integers. A get(3) with an int literal autoboxes to Integer and finds the
     * entry, but get(3L) boxes to Long and never matches, returning null. The map itself starts as
     * null.
     */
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
}
