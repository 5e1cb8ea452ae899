package globaldata;
import android.content.Context;
import android.view.View;
import androidx.multidex.MultiDexApplication;
import classes.State;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3;
import com.belbefen.dealerpeak.leads.Model.Inbox;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * Holds application-wide state in static fields shared by every component in the process. Values
 * live only as long as the process does and start again from these defaults after a restart.
 */
public class Global_Application extends MultiDexApplication {
    public static int numCompany = 0;
    public static int numRoofTop = 0;
    public static String favSharedPref = "MyFavTilesPref";
    public static String favList = "MyFavTilesList";
    public static String mainList = "MyMainTilesList";
    /**
     * The three slots start as null until they are assigned.
     */
    public static String[] updateStore = new String[3];
    public static String SMSType = "P";

    /**
     * Reads a field declared further down. This is fine from a method, because the method runs
     * only after class initialisation has finished.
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

    public static String getSMSType() {
        return SMSType;
    }

    /**
     * The parameter shadows the static field, so the class-qualified name is needed to assign the
     * field.
     */
    public static void setSMSType(String SMSType) {
        Global_Application.SMSType = SMSType;
    }

    public static String PushNotificationObjectType = "";
    public static String PushNotificationObjectId = "";

    /**
     * Creates the provider on the first call and returns the same instance afterwards. The context
     * passed on later calls is ignored, and the region is fixed to US_WEST_2.
     */
    public static CognitoCachingCredentialsProvider getCredProvider(Context context) {
        if (sCredProvider == null) {
            // The application context is stored instead of the caller's context, so this static
            // instance does not keep an Activity alive.
            sCredProvider = new CognitoCachingCredentialsProvider(
                    context.getApplicationContext(), // getApplicationContext
                    "YOUR_COGNITO_IDENTITY_POOL_ID", // Cognito identity pool ID
                    Regions.US_WEST_2                           // Region
            );
        }
        return sCredProvider;
    }
    /**
     * Builds a new TransferUtility on every call rather than caching one. Its configuration comes
     * from the AWSMobileClient instance, so that client has to be set up before this is called.
     */
    public static TransferUtility getTransferUtility(Context context, AmazonS3 amazonS3) {
        return TransferUtility.builder()
                .context(context)
                .awsConfiguration(AWSMobileClient.getInstance().getConfiguration())
                .s3Client(amazonS3)
                .build();
    }

    public static boolean active = false;


    /**
     * This only stores the given context in ctx. An instance built this way is not the one the
     * platform runs as the application.
     */
    public Global_Application(Context applicationContext) {
        ctx = applicationContext;
    }

    /**
     * The platform creates an Application subclass through a public no-argument constructor, so
     * this one must stay.
     */
    public Global_Application() {
    }
    public static int IsbarCode = 1;
    public static int isMovetoInventory = 0;
    private static String ZipCode = "Default";

    public static String LiveUrl_secure = "https://mobileapi.service-a.example/Service.svc/basic";                    //  Production url

    // Barcode
    public static String PDF417_LICENSE_KEY = "YOUR_PDF417_LICENSE_KEY";

    public static String SOCKET_URL = "wss://socket-gateway.example/prod?userID=";  //  Production url
    public static String REST_API_URL = "https://api.service-a.example"; //  Production url
    public static String ServerImagesUrl = "https://integration.crm-portal.example";
    /**
     * Concatenated once at class initialisation, so later changes to ServerImagesUrl do not update
     * urlPush. ServerImagesUrl must stay declared above this line, or the result starts with
     * "null".
     */
    public static String urlPush = ServerImagesUrl + "/php/simplepush_request.php";

     public static String LiveUrl_simple = "https://mobile-api.crm-backend.example/service.svc";    // main Api url

    public static boolean isFromInventory = false;
    public static boolean isFromAppraisal = false;
    public static boolean isDeviceRegister=false;
    public static String responseLeadCount = "";
    public static String responseShowroomCount = "";
    public static String responseDashbordCount = "";
    public static String responseSalePerson = "";
    public static String responseSalePersonAMO = "";
    public static String responseRoofTopsSetting = "";
    public static String LocalUrl1 = "http://devhost-one.example:8342/Service.svc/basic";            // For Local Url
    public static String LocalUrl2 = "http://devhost-two.example:8342/Service.svc/basic";            // For Local Url
    public static String LocalUrl3 = "https://qa-api.design-site.example/service.svc/basic";            // For Local Url
    public static String LocalUrl4 = "http://192.168.200.72:8342/Service.svc/basic";            // For Local Url

     public static String localurl5 = "http://devhost-two.example:8222/updated/Service.svc/basic";
    public static String LocalUrl6 = "http://192.168.200.31/Service.svc/basic";
    public static String LocalUrl7 = "http://172.16.2.98/service.svc/basic";            // For Local Url

    public static boolean isLive =  true;      //  by default true for live, for local take false
    /**
     * Evaluated once when the class is initialised, so assigning isLive later at runtime does not
     * switch urlwcf. It must stay below isLive, LiveUrl_secure and localurl5: static initialisers
     * run in textual order, and moved above them it would read false and null.
     */
    public static String urlwcf=  (isLive) ? LiveUrl_secure : localurl5;
    public static boolean isFromLeadManager = false;

    /////  variables for CRM design
    public static String PrimaryColor = "";
    public static String SecondaryColor = "";
    public static String TertiaryColor = "";
    public static String CRMSkin = "";
    public static String MinimumCallDuration = "";
    public static String isDealersiteAvailable = "";
    public static String buyersGuideNoWarrantyType = "";
    public static String DefaultProfitAmount = "";
    public static String EnableAMO = "";
    public static String AMODefaultDateFilter = "";
    private static String previousSelectedTaskCategory = "";
    public static ArrayList<State> statesUSA = new ArrayList<>();
    public static ArrayList<State> statesCanada = new ArrayList<>();
    private static String UseVauto = "";

    public static String AddReconItemsToCost = "";
    public static String EnableManualSoldDeliveredDataCollection = "";
    public static String isCommunitySalesPersonEnabled = "fasle";
    public static String TimezoneStandardName = "";
    public static String MarketMileRadius = "0";

    /// misc
    public static boolean isacceptlead = false;
    public static String xmppGUID = "";
    public static String add_by_vin_Customer = "";
    public static String SecurityToken = "";
    public static String SecurityTokenWebAPI = "";

    ///  misc
    public static boolean isCallSuccess = false, isEmailSuccess = false, isSMSSuccess = false, isApptSuccess = false, isShowroomSuccess = false, isAuthenticationDone = false;

    ///////   misc
    public static String ViewCustomers = "";
    public static String ViewInventory = "";
    public static String ViewLeads = "";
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
     * These default to a single space, not an empty string, so isEmpty() is false until they are
     * set.
     */
    public static String ServiceSchedulerRecommendedService = " ";
    public static String ServiceSchedulerDealerRecommendedService = " ";
    public static String ServiceSchedulerServiceDescription = " ";

    public static boolean isLease = true;
    public static boolean isCash = true;
    public static boolean isAPR = true;
    public static boolean isFirstTimeScenario = false;
    /**
     * These arrays are shared by every reader. Adding to one is seen everywhere, while assigning a
     * new array only affects code that reads the field afterwards.
     */
    public static JSONArray jScenarioObj = new JSONArray();
    public static JSONArray jCashObj = new JSONArray();
    public static JSONArray jAprObj = new JSONArray();
    public static JSONArray jFilterRebates = new JSONArray();
    public static HashMap<String, JSONArray> mScenarioObj = new HashMap<String, JSONArray>();


    // fontTypeName

    public static String ApplicationFontTypeName = "Nexa-Light.ttf";
    public static String RobotoThinFontTypeName = "fonts/Roboto-Thin.ttf";
    public static String ApplicationFontNexaBold = "Nexa-Bold.ttf";
    public static boolean newInventorySelection = true;
    public static boolean UsedInventorySelection = true;
    public static String nadaSettingSelectedRegion = "";
    public static boolean activityShouldFinish = false;
    public static String selectedDealerCompany = "";
    public static boolean isCompanyChange = true;


    public static String PhoneNumber = "";
    public static String PhoneNumberFinal = "";
    public static String ContactEmail = "";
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
    /**
     * These are boxed Booleans. If null is ever assigned, unboxing them in a condition throws a
     * NullPointerException.
     */
    public static Boolean isFirstTime = false;
    public static Boolean isFirstTimeCertLessFee = false;
    public static Boolean isPendingAppraisal = false;
    public static Boolean isCompletedAppraisal = false;
    public static Boolean isComingFromSalesAppt =false;

    //  Lead Filters
    public static String StatusType = "";
    public static String LeadCustomer = "";
    public static String LeadAge = "";
    public static String LeadSource = "";

    /**
     * UseVauto is private, so outside code can only read it through this getter.
     */
    public static String getUseVauto() {
        return UseVauto;
    }

    // Default values for the application-wide settings declared in the other sections of this class
    static {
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
        LeadToate = "";
        isUnanswered = false;
        LeadStatus = "";
        LeadStatusId = "";
        // Unlike the string settings, these start as null, so readers must check for null before
        // use.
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
        // These flags are stored as the text "False", not as booleans. An exact comparison with
        // lowercase "false" will not match them.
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
        // This starts as "false", while the other view permissions start as "", so a check for
        // either value alone misses one default.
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
        // Kept as display text with a leading dollar sign, not as numbers.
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
        // Creating an Inbox here means that class is loaded and constructed whenever this class is
        // first used.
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
        APPRAISAL = "appraisal";
        INVENTORY = "inventory";
        // measure spec with size 0 and mode UNSPECIFIED
        UNBOUNDED = View.MeasureSpec.makeMeasureSpec(0, 0);
        ACTION_TYPE = "action_type";
        // Each action type needs a distinct value, because callers tell them apart by the number.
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
