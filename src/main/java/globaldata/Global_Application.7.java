package globaldata;

import androidx.multidex.MultiDexApplication;
import classes.Customer;
import classes.Vehicle;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Process-wide holder for screen-to-screen state. Static fields are shared through the class.
 * Instance fields are reached only through the single Application object, so both kinds live until
 * the process ends. After the platform kills and restarts the process, everything here is back at
 * its defaults: null, false or 0. A restored screen must be able to cope with that.
 * MultiDexApplication lets the app load code from more than one dex file on platforms without
 * built-in support. No lifecycle method is overridden, so that setup is done entirely by the base
 * class.
 */
public class Global_Application extends MultiDexApplication {
    /**
     * Boxed Float, null until set. Unboxing it into a float while null throws
     * NullPointerException.
     */
    public static Float ReconditionTotal;
    public static String ReconditionItemID;
    public static String ReconditonAmount;
    public static String ReconditionDescription;
    public static String BidPrice;
    public static String AppraisalStatus;
    public static String LessCertFee;
    public static String LessProfit;
    public static String DealerName;
    public static String StatusType;
    /**
     * Boxed Boolean, null until set, not false. Test it with Boolean.TRUE.equals(...) or a null
     * check before unboxing.
     */
    public static Boolean isFirstTime;
    public static String LeadAssignedDate;
    public static String LeadSource;
    public static String LeadAge;
    public static String LeadCustomer;
    public static String LeadSalesperson;
    public static String LeadVehicleDetail;
    /**
     * Fields without static from here on belong to the Application instance. They are read and
     * written through that object, not the class.
     */
    String BBCode;
    private static String vinscanAppraisalID;
    JSONObject ExistingAppraisal_details;
    String BBDescription;
    JSONObject Appraisal_details;
    JSONObject Appraisal_details_fromvehiclemileage;
    String BBAdjustmentAmount;
    JSONObject Vehicle_details;
    /**
     * Starts as an empty list, so getNadaCodes is non-null until setNadaCodes is given null. The
     * getter hands out this same list, so callers that change it change the shared state.
     */
    ArrayList<String> nadaCodes = new ArrayList<>();
    String Code;
    String AddDescription;
    String Trade;
    String Retail;
    String Loan;
    String appraisalDateSubmitted;
    String Selected;
    String customerID;
    public static String EditVinByVINScan;
    public static String transmission;
    public static String quickaddmake;
    public static String quickaddseries;
    public static String addbyvinMsrp;
    public static String ContactEmail;
    String cam_Date;
    public static String PhoneNumber;
    public static String PhoneNumberFinal;
    public static String navRooftopTOVehMileage;
    public static String navVehicleMileageToDealerCom;
    String responseInventorywithblackbook;
    String newzipcode ;
    public static String quickaddAppraisalID;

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

    public static String getLeadAssignedDate() {
        return LeadAssignedDate;
    }

    public static void setLeadAssignedDate(String leadAssignedDate) {
        LeadAssignedDate = leadAssignedDate;
    }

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

    /**
     * Names the field ReconditonAmount as declared; a search for the "Recondition" spelling will
     * not find this pair.
     */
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

    /**
     * The parameter named Email is stored in ContactEmail, which getContactEmail returns.
     */
    public static void setContactEmail(String Email) {
        ContactEmail = Email;
    }
    public static  String getContactEmail(){
        return  ContactEmail;
    }


    /**
     * vinscanMsrp is declared further down. It is null until setVinscanMsrp runs.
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
    /**
     * Java lets fields be declared after the accessors above that use them. These private vinscan
     * fields are reached only through their static getters and setters.
     */
    private static String vinscanvinvode;
    private static String vinscanyear;
    private static String vinscanbody;
    private static String vinscanmake;
    private static String vinscanseries;
    private static String vinscanMileage;
    private static String vinscanMsrp;
    String vehicle_mileage;

    /**
     * Starts empty and is shared by reference like nadaCodes. setBlackBookCodes swaps in the
     * caller's list itself, not a copy.
     */
    ArrayList<String> BlackBookCodes = new ArrayList<>();

    String responseappraisalwithnada;
    String responseInventorywithnada;
    String responseappraisalwithblackbook;

    public String getBodydescr() {
        return bodydescr;
    }

    public void setBodydescr(String bodydescr) {
        this.bodydescr = bodydescr;
    }

    public static String getTransmission() {
        return transmission;
    }

    public static void setTransmission(String transmission) {
        Global_Application.transmission = transmission;
    }

    String bodydescr;
    public static  String selectedDealerCompany;

    public static String getSelectedDealerCompany() {
        return selectedDealerCompany;
    }

    public static void setSelectedDealerCompany(String selectedDealerCompany) {
        Global_Application.selectedDealerCompany = selectedDealerCompany;
    }

    public static String NADAloginurl;
    public static String NADAVehicleurl;

    public static String getNADAloginurl() {
        return NADAloginurl;
    }

    public static void setNADAloginurl(String nADAloginurl) {
        NADAloginurl = nADAloginurl;
    }

    /**
     * Paired with setNADAVehicleurl; the two method names differ, but both read or write
     * NADAVehicleurl.
     */
    public static String getNADAVehiclelurl() {
        return NADAVehicleurl;
    }

    public static void setNADAVehicleurl(String nADAVehcielurl) {
        NADAVehicleurl = nADAVehcielurl;
    }

    public static String NadaUserName;
    public static String NadaPassword;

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
    String navigatoDealerDetail;
    String responseSaveBlackBoookAdd;
    String responseSaveBlackBookAddInvrntory;
    String responseSaveNadaAdd;
    String cam_Url;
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

    public ArrayList<String> getBlackBookCodes() {
        return BlackBookCodes;
    }

    /**
     * Stores the given reference, not a copy. Later changes the caller makes to that list show up
     * here.
     */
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

    /**
     * Keeps the caller's JSONObject itself. Edits made to it after this call, by anyone holding
     * it, change what getVehicle_details returns.
     */
    public void setVehicle_details(JSONObject vehicle_details) {
        Vehicle_details = vehicle_details;
    }

    public String getResponseSaveNadaAddInvrntory() {
        return responseSaveNadaAddInvrntory;
    }

    public void setResponseSaveNadaAddInvrntory(String responseSaveNadaAddInvrntory) {
        this.responseSaveNadaAddInvrntory = responseSaveNadaAddInvrntory;
    }

    String responseSaveNadaAddInvrntory;


    public JSONObject getExistingAppraisal_details() {
        return ExistingAppraisal_details;
    }

    /**
     * Same reference rule as setVehicle_details: the stored JSONObject is shared with the caller.
     */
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

    /**
     * The stored object is shared with the caller, not copied.
     */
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

    /**
     * Replaces the initial empty list. Passing null makes getNadaCodes return null from then on.
     */
    public void setNadaCodes(ArrayList<String> nadaCodes) {
        this.nadaCodes = nadaCodes;
    }

    public String getResponseappraisalwithnada() {
        return responseappraisalwithnada;
    }

    public void setResponseappraisalwithnada(String responseappraisalwithnada) {
        this.responseappraisalwithnada = responseappraisalwithnada;
    }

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

    String addbyvinappraisalId;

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

    public static Vehicle getQuickAddVehicleTradeIn() {
        return QuickAddVehicleTradeIn;
    }

    public static void setQuickAddVehicleTradeIn(Vehicle quickAddVehicleTradeIn) {
        QuickAddVehicleTradeIn = quickAddVehicleTradeIn;
    }

    /**
     * Shared Vehicle reference, null until set. Callers that change the returned object change it
     * for every screen that reads it.
     */
    public static Vehicle QuickAddVehicleTradeIn;
    /**
     * Primitive flags like this and the other QuickAdd booleans read false until set and stay as
     * last written. Clear them between flows if a stale true matters.
     */
    public static boolean QuickAddIsVinChanged;
    public static boolean QuickAddIsCustomerAdded;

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

    /**
     * int that defaults to 0 before any set, so an unset position reads the same as a stored 0.
     */
    public static int getQuickAddPosition() {
        return QuickAddPosition;
    }

    public static void setQuickAddPosition(int quickAddPosition) {
        QuickAddPosition = quickAddPosition;
    }

    public static int QuickAddPosition;

    public static String getQuickAddCustVehicleId() {
        return QuickAddCustVehicleId;
    }

    public static void setQuickAddCustVehicleId(String quickAddCustVehicleId) {
        QuickAddCustVehicleId = quickAddCustVehicleId;
    }

    public static String QuickAddCustVehicleId;

    public static boolean isQuickAddOldButNew() {
        return QuickAddOldButNew;
    }

    public static void setQuickAddOldButNew(boolean quickAddOldButNew) {
        QuickAddOldButNew = quickAddOldButNew;
    }

    public static boolean QuickAddOldButNew;

    public static boolean isQuickAddHavePast() {
        return QuickAddHavePast;
    }

    public static void setQuickAddHavePast(boolean quickAddHavePast) {
        QuickAddHavePast = quickAddHavePast;
    }

    public static boolean QuickAddHavePast;

    /**
     * Defaults to 0 like QuickAddPosition. Only QuickAddHavePast or the caller's own flow can tell
     * an unset value from a real 0.
     */
    public static int getQuickAddPastPosition() {
        return QuickAddPastPosition;
    }

    public static void setQuickAddPastPosition(int quickAddPastPosition) {
        QuickAddPastPosition = quickAddPastPosition;
    }

    public static int QuickAddPastPosition;

    public static boolean isQuickAddIsNewAdded() {
        return QuickAddIsNewAdded;
    }

    public static void setQuickAddIsNewAdded(boolean quickAddIsNewAdded) {
        QuickAddIsNewAdded = quickAddIsNewAdded;
    }

    public static boolean QuickAddIsNewAdded;

    public static boolean isQuickAddIsCUrrentAppraisal() {
        return QuickAddIsCUrrentAppraisal;
    }

    public static void setQuickAddIsCUrrentAppraisal(boolean quickAddIsCUrrentAppraisal) {
        QuickAddIsCUrrentAppraisal = quickAddIsCUrrentAppraisal;
    }

    public static boolean QuickAddIsCUrrentAppraisal;

    public static Customer getQuickAddNewCustomer() {
        return QuickAddNewCustomer;
    }

    public static void setQuickAddNewCustomer(Customer quickAddNewCustomer) {
        QuickAddNewCustomer = quickAddNewCustomer;
    }

    /**
     * Shared Customer reference, null until set. Changes made through the getter are seen by every
     * reader.
     */
    public static Customer QuickAddNewCustomer;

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

    public static String quickaddMsrp;
    public static String quickaddMileage;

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
     * Returns the stored array itself, or null. Unlike getjArrayStatusType, there is no
     * empty-array fallback.
     */
    public static JSONArray getjArrayRecondition() {
        return jArrayRecondition;
    }

    /**
     * Stores the caller's array by reference. Later edits to it by the caller change what every
     * reader sees.
     */
    public static void setjArrayRecondition(JSONArray jArrayRecondition) {
        Global_Application.jArrayRecondition = jArrayRecondition;
    }

    public static JSONArray jArrayRecondition;
    public static JSONArray jArraySalesperson;
    public static JSONArray jArrayAllUsers;
    /**
     * Returns the stored array or null, with no fallback. Changes made to it by a caller are seen
     * by every other reader.
     */
    public static JSONArray getjArraySalesperson() {
        return jArraySalesperson;
    }

    public static void setjArraySalesperson(JSONArray jArraySalesperson) {
        Global_Application.jArraySalesperson = jArraySalesperson;
    }
    /**
     * Returns the stored array or null, with no fallback.
     */
    public static JSONArray getjArrayAllUsers() {
        return jArrayAllUsers;
    }

    public static void setjArrayAllUsers(JSONArray jArrayAllUsers) {
        Global_Application.jArrayAllUsers = jArrayAllUsers;
    }

    // Returns an empty array when none is set, without storing it
    public static JSONArray getjArrayStatusType() {
        // Reads the field once, so the null test and the return always see the same reference,
        // even if a setter runs between them.
        JSONArray jArrayStatusType = Global_Application.jArrayStatusType;
        return jArrayStatusType == null ? new JSONArray() : jArrayStatusType;
    }

    /**
     * Null is accepted and stored. getjArrayStatusType then hands back a fresh empty array on each
     * call.
     */
    public static void setjArrayStatusType(JSONArray jArrayStatusType) {
        Global_Application.jArrayStatusType = jArrayStatusType;
    }

    /**
     * May be null. Callers that must not see null should go through getjArrayStatusType. While
     * this is null, each call there returns a new, unshared array, so items added to it are not
     * kept.
     */
    public static JSONArray jArrayStatusType;

    /**
     * Static, so the value is seen by every screen. It stays until set again or the process ends.
     */
    public static void setWorkingLeadId(String workingLeadId) {
        WorkingLeadId = workingLeadId;
    }
    public static String WorkingLeadId;

}
