package globaldata;
import android.graphics.Color;
import android.text.TextUtils;
import androidx.multidex.MultiDexApplication;

import org.json.JSONArray;
import org.json.JSONObject;

// Static application-wide fields and their getters and setters, mostly for customer,
// appraisal, dealer user and lead data, plus a helper that checks whether the primary
// colour is dark.
public class Global_Application  extends MultiDexApplication {


    /**
     * All fields here are static, so they are shared by every screen in the process and start out
     * null when a new process is created. Any value that must outlive the process has to be saved
     * somewhere else.
     */
    private static String UseVauto;
    public static boolean isacceptlead;
    public static String xmppGUID;

    public static String AppraisalType;

    public static String CustomerBDRId;
    public static String CustomerBDR;
    public static String TaskLastActivity;
    public static String TaskCustomerSalesperson;
    public static JSONObject UserRolesList;
    public static JSONArray UserFavoriteTileOrder;
    public static String UserMobileTileOrder;


    public static String WorkingLeadID;
    public static String SecondaryColor;
    public static String TertiaryColor;
    public static String isDealersiteAvailable;
    public static String isCommunitySalesPersonEnabled;
    public static String buyersGuideNoWarrantyType;
    public static String accessCost;
    public static String DefaultProfitAmount;
    public static String EnableAMO;
    public static String AMODefaultDateFilter;
    public static String AddReconItemsToCost;
    public static String EnableManualSoldDeliveredDataCollection;


    public static String ShowroomCustMiddleName;
    public static String ShowroomCustBirthDay;
    public static String AppraisalCustomerFirstName;
    public static String AppraisalCustomerLastName;
    public static String AppraisalCustomerAddress;
    public static String AppraisalCustomerCity;
    public static String AppraisalCustomerState;
    public static String AppraisalCustomerZip;
    public static String AppraisalCustomerEmail;
    public static String LeadComments;


    public static String getPrimaryColor() {

        // TextUtils.isEmpty is true for both null and "", so either one falls back to the default.
        // The default is written into the field, and later calls return it until setPrimaryColor
        // stores something else.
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

    public static String getSecondaryColor() {

        // As with the primary colour, a null or empty value is replaced by a stored default.
        // Setting "" later brings the default back on the next read.
        if (TextUtils.isEmpty(SecondaryColor)) {
            SecondaryColor = "94B559";
            return SecondaryColor;
        } else {
            return SecondaryColor;
        }
    }

    public static String getTertiaryColor() {

        // As with the primary colour, a null or empty value is replaced by a stored default.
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

    public static String getIsAccessCost() {
        return accessCost;
    }

    /**
     * The value is stored in accessCost, which is also what getIsAccessCost returns.
     */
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

    public static String getAMODefaultDateFilter() {
        // A value must have been set before the first call. An empty or whitespace-only value is
        // replaced by "Today" and stored, so the default then sticks until the setter is called
        // again.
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

    public static String PrimaryColor;
    public static String CRMSkin;
    public static void setMarketMileRadius(String StrMarketMileRadius) { MarketMileRadius = StrMarketMileRadius; }

    public static String getMarketMileRadius() {
        // Only an exactly empty string is replaced by "0"; unlike the date filter there is no
        // trim, so "  " is returned as it is. A value must have been set before the first call.
        if(MarketMileRadius.equalsIgnoreCase("")) {
            MarketMileRadius = "0";
        }
        return MarketMileRadius;
    }

    public static String MinimumCallDuration;
    public static String TimezoneStandardName;
    public static String MarketMileRadius;

    public static String importedADFLeadId;
    public static String LeadAssignmentRule;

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
        // Anything thrown while parsing the colour is caught, so an unparseable stored colour
        // gives false, the same answer as a light colour.
        boolean returnValue = false;
        try {
            // This can write the default into PrimaryColor as a side effect when no colour has
            // been set yet.
            String ss = getPrimaryColor();
            // The stored colour must be bare hex digits such as "808080". A value that already
            // starts with '#' becomes "##..." and fails to parse, as does a colour name, which
            // parseColor would otherwise accept.
            String finalColor = "#"+ss;
            int color = Color.parseColor(finalColor);

            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);
            // Weighted sum of the channels scaled to 0..1 (0.299 red, 0.587 green, 0.114 blue), so
            // lum runs from 0.0 for black to 1.0 for white. For "808080", each channel is 128/255
            // ≈ 0.502, so lum ≈ 0.502.
            float lum = (float) ((0.299 * (red / 255f)) + (0.587 * (green / 255f)) + (0.114 * (blue / 255f)));
            // The cut is 0.70, not 0.5, so mid-tones count as dark. "808080" at ≈ 0.502 is dark,
            // while "CCCCCC" at 204/255 = 0.8 is not.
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

    /**
     * Same value as the public isacceptlead field; writing the field directly and calling
     * setIsacceptlead have the same effect.
     */
    public static boolean isacceptlead() {
        return isacceptlead;
    }

    public static void setIsacceptlead(boolean isacceptlead) {
        Global_Application.isacceptlead = isacceptlead;
    }


    public static String CustomerPermissionToText;

    public static String getCustomerPermissionToText() {
        return CustomerPermissionToText;
    }

    public static void setCustomerPermissionToText(String customerPermissionToText) {
        CustomerPermissionToText = customerPermissionToText;
    }

    public static String getXmppGUID() {
        return xmppGUID;
    }

    public static void setXmppGUID(String xmppGUID) {
        Global_Application.xmppGUID = xmppGUID;
    }

    /**
     * These fields, and the other non-static ones below, belong to the application instance rather
     * than the class. Callers must reach them through that instance instead of through
     * Global_Application directly.
     */
    String newMiCount, newPinLock;

    public String getNewPinLock() {
        return newPinLock;
    }

    public void setNewPinLock(String newPinLock) {
        this.newPinLock = newPinLock;
    }


    private static String previousSelectedTaskCategory;
    public static void setPreviousSelectedTaskCategory(String previousSelectedTaskCategory) {
        Global_Application.previousSelectedTaskCategory = previousSelectedTaskCategory;
    }
    public static String getPreviousSelectedTaskCategory() {
        return previousSelectedTaskCategory;
    }

    private static String requireInSystemAction;
    public static void setRequireInSystemAction(String requireInSystemAction) {
        Global_Application.requireInSystemAction = requireInSystemAction;
    }
    public static String getRequireInSystemAction() {
        return requireInSystemAction;
    }


    String responseSaveKelleyBlueBookAdd;

    public String getResponseSaveKelleyBlueBookAdd() {
        return responseSaveKelleyBlueBookAdd;
    }

    public void setResponseSaveKelleyBlueBookAdd(String responseSaveKelleyBlueBookAdd) {
        this.responseSaveKelleyBlueBookAdd = responseSaveKelleyBlueBookAdd;
    }

    public static JSONArray JsonArrayAssignTo;
    public static JSONArray JsonArraySalesPerson;

    /**
     * Returns the stored array itself, so a caller that changes it changes what every other caller
     * sees.
     */
    public static JSONArray getJsonArrayAssignTo() {
        return JsonArrayAssignTo;
    }

    /**
     * Stores the caller's array by reference; later changes the caller makes to that array show up
     * here too.
     */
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

    public static String ProspectsCounts;

    public static String getProspectsCounts() {
        return ProspectsCounts;
    }

    public static void setProspectsCounts(String prospectsCounts) {
        ProspectsCounts = prospectsCounts;
    }


    public static String showroomVisited;

    public static String getShowroomVisited() {
        return showroomVisited;
    }

    public static void setShowroomVisited(String showroomVisited) {
        Global_Application.showroomVisited = showroomVisited;
    }

    public static String TaskSubTypeId;

    public static String getTaskSubTypeId() {
        return TaskSubTypeId;
    }

    public static void setTaskSubTypeId(String taskSubTypeId) {
        TaskSubTypeId = taskSubTypeId;
    }

    public static JSONArray leadDepartment;


    /**
     * Returns the stored array itself, so changes made by a caller are seen by every other caller.
     */
    public static JSONArray getLeadDepartment() {
        return leadDepartment;
    }

    public static void setLeadDepartment(JSONArray leadDepartment) {
        Global_Application.leadDepartment = leadDepartment;
    }

    public static JSONArray leadManager;


    /**
     * Returns the stored array itself, so changes made by a caller are seen by every other caller.
     */
    public static JSONArray getLeadManager() {
        return leadManager;
    }

    public static void setLeadManager(JSONArray leadManager) {

        Global_Application.leadManager = leadManager;
    }

    /**
     * Returns the stored array itself, so changes made by a caller are seen by every other caller.
     */
    public static JSONArray getUserFavoriteTileOrder() {
        return UserFavoriteTileOrder;
    }

    public static void setUserFavoriteTileOrder(JSONArray userFavoriteTileOrder) {
        UserFavoriteTileOrder = userFavoriteTileOrder;
    }

    /**
     * Returns the stored object itself, so changes made by a caller are seen by every other
     * caller.
     */
    public static JSONObject getUserRolesList() {
        return UserRolesList;
    }

    public static void setUserRolesList(JSONObject userRoles) {
        UserRolesList = userRoles;
    }

    public static String getUserMobileTileOrder() {
        return UserMobileTileOrder;
    }

    public static void setUserMobileTileOrder(String usermobile) {
        UserMobileTileOrder = usermobile;
    }

    public static String viewCostProfit;
    public static String viewConfirmAppointments;
    public static String viewUpdateAppraisalBids;
    public static String viewReviewShowroomVisit;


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

    public static String CustSalespersonId;
    public static String CustSecondarySalespersonId;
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

    public static String DealerDirectPhoneNumber;
    public static String DealerCellPhoneNumber;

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

    public static String getWorkingLeadID() {
        return WorkingLeadID;
    }

    public static void setWorkingLeadID(String workingLeadID) {
        WorkingLeadID = workingLeadID;
    }

    public static String showNada;
    public static String showBlackBook;
    public static String showKbb;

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

    public static String showAuctionNet;
    public static String selectedDealerAutoID;

    public static void setSelectedDealerAutoID(String selectedDealerAutoID) {
        Global_Application.selectedDealerAutoID = selectedDealerAutoID;
    }


    public static String getAppraisalType() {
        return AppraisalType;
    }

    public static void setAppraisalType(String appraisalType) {
        AppraisalType = appraisalType;
    }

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

    public static String CustMiddleName;
    public static String CustBirthday;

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



    public static JSONArray JArrayDealerUsers;
    public static String DealerUserFirstName;
    public static String DealerUserLastName;
    public static String DealerUserUserName;

    /**
     * Returns the stored array itself, so changes made by a caller are seen by every other caller.
     */
    public static JSONArray getJArrayDealerUsers() {
        return JArrayDealerUsers;
    }

    public static void setJArrayDealerUsers(JSONArray jArrayDealerUsers) {
        JArrayDealerUsers = jArrayDealerUsers;
    }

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

    String addbyvindefaultimageurl;

    public String getAddbyvindefaultimageurl() {
        return addbyvindefaultimageurl;
    }

    public void setAddbyvindefaultimageurl(String addbyvindefaultimageurl) {
        this.addbyvindefaultimageurl = addbyvindefaultimageurl;
    }

    public static JSONArray JArrayAgeBands;

    /**
     * Returns the stored array itself, so changes made by a caller are seen by every other caller.
     */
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

    public static String getIsLoginThroughPhone() {
        return IsLoginThroughPhone;
    }

    public static void setIsLoginThroughPhone(String isLoginThroughPhone) {
        IsLoginThroughPhone = isLoginThroughPhone;
    }

    public static String IsLoginThroughPhone;

    public static String getIsAdminOrManager() {
        return IsAdminOrManager;
    }

    public static void setIsAdminOrManager(String isAdminOrManager) {
        IsAdminOrManager = isAdminOrManager;
    }

    public static String IsAdminOrManager;

    public static String getUserRole() {
        return UserRole;
    }

    public static void setUserRole(String userRole) {
        UserRole = userRole;
    }

    public static String UserRole;

    public static String getEmailTemplateId() {
        return EmailTemplateId;
    }

    public static void setEmailTemplateId(String emailTemplateId) {
        EmailTemplateId = emailTemplateId;
    }

    public static String EmailTemplateId;

    /**
     * Returns the stored array itself, so changes made by a caller are seen by every other caller.
     */
    public static JSONArray getjArrayEmailTemplate() {
        return jArrayEmailTemplate;
    }

    public static void setjArrayEmailTemplate(JSONArray jArrayEmailTemplate) {
        Global_Application.jArrayEmailTemplate = jArrayEmailTemplate;
    }

    public static JSONArray jArrayEmailTemplate;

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

    public static String ServiceSchedulerYear;
    public static String ServiceSchedulerMake;
    public static String ServiceSchedulerModel;

}
