package globaldata;

import android.app.Activity;
import androidx.multidex.MultiDexApplication;
import java.util.ArrayList;

import org.json.JSONArray;

/*
 * Static state for customers, dealers, tasks, service appointments, leads and
 * view toggles, with static getters and setters for each.
 */
public class Global_Application extends MultiDexApplication{
    /**
     * Every field is public static, so assigning a field directly and calling its setter have the
     * same effect. No setter validates, copies or converts its argument. Reference fields start as
     * null until something writes them. Values live only as long as the app process and are not
     * persisted here, so a screen recreated after the process was killed reads null again.
     */
    public static String ServiceSchedulerVin;
    public static String ServiceSchedulerMileage;
    public static String ServiceSchedulerFirstTimeCustomer;
    public static String ServiceSchedulerVehicleId;
    public static String ServiceSchedulerRecallService;
    public static String ServiceSchedulerSpecialService;
    public static String ServiceSchedulerRecommendedService;
    public static String ServiceSchedulerDealerRecommendedService;
    public static String ServiceSchedulerServiceDescription;
    public static String ServiceApptId;
    public static String ServiceApptCustomer;
    public static String ServiceApptHomePhone;
    public static String ServiceApptVehicleYear;
    public static String ServiceApptVehicleMake;
    public static String ServiceApptVehicleModel;
    public static String ServiceApptDueDate;
    public static String ServiceApptEquity;
    public static String ServiceApptEquityImage;
    public static String ServiceApptEmailImage;

    public static String CustomerDMSId;
    /**
     * Dates such as the birthday and last activity date are held as plain Strings, never parsed
     * here. Their format is whatever the writer supplied.
     */
    public static String CustomerBirthday;
    public static String CustomerLastActivityDate;
    public static String CustomerServiceAdvisor;
    public static String CustomerSalesperson;
    public static String CustomerStatus;
    /**
     * The ServiceApptEquityVehicle fields are independent of the ServiceApptVehicle fields above.
     * Setting one group leaves the other as it was.
     */
    public static String ServiceApptEquityVehicleId;
    public static String ServiceApptEquityVehicleStockNo;
    public static String ServiceApptEquityVehicleYear;
    public static String ServiceApptEquityVehicleMake;
    public static String ServiceApptEquityVehicleModel;
    public static String ServiceApptEquityVehicleColor;
    /**
     * Price and cost are kept as text; any numeric parsing, and handling of empty or null values,
     * is left to the reader.
     */
    public static String ServiceApptEquityVehiclePrice;
    public static String ServiceApptEquityVehicleCost;

    /**
     * VehicleGroupId, ModelYear and GroupName are written separately. A reader may see a group id
     * from one selection alongside a name from an earlier one if only some were set.
     */
    public static String VehicleGroupId;
    public static String ModelYear;
    public static String GroupName;

    /**
     * DealerId, DealerSiteId and DealerSiteName are separate fields with separate setters.
     * Changing one never updates the others, so a caller switching dealer or site sets each one
     * itself.
     */
    public static String DealerId;
    public static String DealerSiteId;
    public static String DealerSiteName;

    public static String ExternalEmployeeId;

    public static String LeadStockNo;
    public static String LeadType;
    public static String LeadStage;
    /**
     * isAppointment is a String rather than a boolean. Its accessors are named getIsAppointment
     * and setIsAppointment, and a null value is possible where a boolean would default to false.
     */
    public static String isAppointment;
    /**
     * The getters for both JSONArray fields hand back the stored instance itself. An element put
     * or removed through one caller's reference is therefore visible to every later reader of the
     * field.
     */
    public static JSONArray JArrayDataDealers;
    public static JSONArray JArrayRebates;
    public static String TaskSubType;
    /**
     * The TaskIs and TaskNotify flags are also Strings, so the same rule applies: no parsing
     * happens here, and an unset flag is null rather than false.
     */
    public static String TaskIsEmail;
    public static String TaskIsText;
    public static String TaskSalesperson;
    public static String TaskCustomerHomePhone;
    public static String TaskIsNotifyEmail;
    public static String TaskIsNotifyText;
    public static String TaskDealerUserRecepients;
    /**
     * getArdealerUserIds returns the same ArrayList instance that was set, not a copy. ArrayList
     * does no locking of its own, so any thread that mutates it changes what every other reader
     * sees.
     */
    public static ArrayList<String> ardealerUserIds;
    public static String TaskIsNotifyConfirm;
    public static String TaskIsNotifyShow;
    public static String TaskIsNotifyCancel;
    public static String TaskNotifyIfVoided;
    public static String TaskNotifyCreated;
    public static String TaskDateConfirmed;
    public static String TaskConfirmedBy;
    public static String TaskNotes;
    public static String TaskDateCancelled;
    public static String TaskOriginalDateDue;
    /**
     * The View toggles are stored as Strings with no fixed format enforced here. A comparison has
     * to match exactly the value the writer stored, and any toggle not yet set reads as null.
     */
    public static String ViewSettings;
    public static String ViewShowroom;
    public static String viewPaymentCalculator;
    public static String ViewTask;
    public static String viewExchange;
    public static String ViewRebates;
    public static String ViewAMO;
    public static String ViewAppraiseVehicles;
    public static String viewInbox;
    public static String ViewQuickAdd;
    /**
     * DealerUserID is distinct from DealerId and ExternalEmployeeId. Each has its own accessor
     * pair and none is derived from another.
     */
    public static String DealerUserID;

    /**
     * hashMapObject and anyPassingData are typed as Object. A reader has to cast to the type the
     * writer stored, and a mismatch shows up only at run time as a ClassCastException.
     */
    public static Object hashMapObject;
    /**
     * The Activity stored here stays strongly referenced until another value or null is set.
     * Nothing in this class clears it when that screen finishes, so readers may receive an
     * Activity that is already destroyed.
     */
    public static Activity gotoThisActivity;
    public static Activity comingFromThisActivity;
    /**
     * This is a primitive boolean, so it starts as false and isActivityShouldFinish never returns
     * null. A value set here persists until it is explicitly set back.
     */
    public static boolean activityShouldFinish;
    public static Object anyPassingData;
    /**
     * The selected region is stored as given, with no check against any list of regions.
     */
    public static String nadaSettingSelectedRegion;

    /**
     * Both inventory selection flags are primitives that start as false and are set independently.
     * Nothing here keeps them mutually exclusive, so both can be true at once.
     */
    public static boolean newInventorySelection;
    public static boolean UsedInventorySelection;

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


    public static String getViewQuickAdd() {
        return ViewQuickAdd;
    }

    /**
     * This accessor pair is spelled setviewExchange and getviewExchange with a lower-case v,
     * unlike most View accessors. Callers must use these exact names.
     */
    public static void setviewExchange(String viewExchangeAdd) {
        viewExchange = viewExchangeAdd;
    }

    public static String getviewExchange() {
        return viewExchange;
    }


    public static void setViewQuickAdd(String viewQuickAdd) {
        ViewQuickAdd = viewQuickAdd;
    }

    public static String getDealerUserID() {
        return DealerUserID;
    }

    public static void setDealerUserID(String dealerUserID) {
        DealerUserID = dealerUserID;
    }

    public static JSONArray getJArrayRebates() {
        return JArrayRebates;
    }

    public static void setJArrayRebates(JSONArray jArrayRebates) {
        JArrayRebates = jArrayRebates;
    }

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

    public static String getIsAppointment() {
        return isAppointment;
    }

    public static void setIsAppointment(String isAppointment) {
        // The parameter shadows the static field, so the class-qualified name is what reaches the
        // field; a bare isAppointment = isAppointment would assign the parameter to itself and
        // leave the field unchanged. The other Global_Application.x setters rely on the same
        // qualification.
        Global_Application.isAppointment = isAppointment;
    }

    public static String getTaskCustomerHomePhone() {
        return TaskCustomerHomePhone;
    }

    public static void setTaskCustomerHomePhone(String taskCustomerHomePhone) {
        TaskCustomerHomePhone = taskCustomerHomePhone;
    }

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

    public static String getTaskDealerUserRecepients() {
        return TaskDealerUserRecepients;
    }

    public static void setTaskDealerUserRecepients(String taskDealerUserRecepients) {
        TaskDealerUserRecepients = taskDealerUserRecepients;
    }

    public static ArrayList<String> getArdealerUserIds() {
        return ardealerUserIds;
    }

    public static void setArdealerUserIds(ArrayList<String> ardealerUserIds) {
        Global_Application.ardealerUserIds = ardealerUserIds;
    }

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

    public static  String getServiceApptEquityVehicleId() {
        return ServiceApptEquityVehicleId;
    }

    /**
     * The setters in this group name their parameter with a set prefix. It is an ordinary
     * argument, and the method assigns it straight to the field.
     */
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

    /**
     * The parameter is named viewPaymentCalculator1, so the bare field name on the left already
     * refers to the static field without qualification.
     */
    public static void setViewPaymentCalculator(String viewPaymentCalculator1) {
        viewPaymentCalculator = viewPaymentCalculator1;
    }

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
     * Despite its name, setgetViewAMO is the only setter for ViewAMO. getViewAMO is the matching
     * getter, and renaming either changes every call site.
     */
    public static void setgetViewAMO(String ViewAMOTile) {
        ViewAMO = ViewAMOTile;
    }

    public static String getviewInbox() {
        return viewInbox;
    }

    /**
     * setviewInbox and getviewInbox follow the same lower-case spelling as the viewExchange pair.
     */
    public static void setviewInbox(String viewInboxTile) {
        viewInbox = viewInboxTile;
    }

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

    /**
     * CustomerSalesperson has only this getter in the class. It can be written only by assigning
     * the public field directly.
     */
    public static String getCustomerSalesperson() {
        return CustomerSalesperson;
    }



}
