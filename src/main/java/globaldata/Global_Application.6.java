package globaldata;
import androidx.multidex.MultiDexApplication;

import org.json.JSONArray;

// Static store of customer, lead, task, showroom and vehicle values, lead counters and lists,
// with the getters and setters that read and write them.
public class Global_Application extends MultiDexApplication {

    /**
     * Every value is static, so there is one copy per process, shared by every caller. Each setter
     * overwrites the previous value, and a field that has not been set reads as null.
     */
    public static String WorkingLeadId;
    public static String WorkingLeadActivityId;
    public static String LogDescription;
    /**
     * This is a Boolean rather than a boolean, so it starts as null, not false.
     */
    public static Boolean isUnanswered;

    public static String SelectedDate;
    public static String CustomerId;
    public static String CustomerName;
    public static String ViewLeads;
    public static String LeadStatus;
    public static String LeadStatusId;
    /**
     * Counts are kept as the strings they were set with. Nothing here parses or checks them, so
     * readers must convert them and handle null or non-numeric text.
     */
    public static String AllWorkingCounts;
    public static String HotLeadCounts;
    public static String AppointmentsCounts;
    public static String ApptNoShowCounts;
    public static String ForgottenCounts;
    public static String ByAgeCounts;
    public static String creditApplicationLeadsCount;
    public static String RelatedCustomerId;
    public static String ActivityType;
    public static String SubmittedBy;
    /**
     * These are lead counts split into age ranges by field name, from today through over 180 days.
     * Each range is set on its own, and nothing here makes them add up to ByAgeCounts or
     * AllWorkingCounts.
     */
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
    public static String AssignDealerUserId;



    /**
     * Writes CustomerSalesperson, which is declared further down with the other customer fields.
     */
    public static void setCustomerSalesperson(String customerSalesperson) {
        CustomerSalesperson = customerSalesperson;

    }

    public static String CustomerLastContact;
    public static String getCustomerLastContact() {
        return CustomerLastContact;
    }
    public static void setCustomerLastContact(String custId) {
        CustomerLastContact = custId;
    }

    public static String CustomerNextContact;
    public static String getCustomerNextContact() {
        return CustomerNextContact;

    }
    public static void setCustomerNextContact(String custId) {
        CustomerNextContact = custId;
    }

    public static String CustomerStage;
    public static String getCustomerStage() {
        return CustomerStage;
    }
    public static void setCustomerStage(String custId) {
        CustomerStage = custId;
    }

    public static String CustomerSource;
    public static String getCustomerSource() {
        return CustomerSource;
    }
    public static void setCustomerSource(String custId) {
        CustomerSource = custId;
    }
    public static String AdvertisingSource;
    public static String getAdvertisingSource() {
        return AdvertisingSource;
    }
    public static void setAdvertisingSource(String custId) {
        AdvertisingSource = custId;
    }

    public static String CustomerSalesperson;

    public static String TaskStartDate;
    public static String getTaskStartDate() {
        return TaskStartDate;
    }
    public static void setTaskStartDate(String custId) {
        TaskStartDate = custId;
    }

    public static String TaskEndDate;
    public static String getTaskEndDate() {
        return TaskEndDate;
    }
    public static void setTaskEndDate(String custId) {
        TaskEndDate = custId;
    }

    public static String TaskId;
    public static String getTaskId() {
        return TaskId;
    }
    public static void setTaskId(String custId) {
        TaskId = custId;
    }

    public static String TaskActivity;
    public static String getTaskActivity() {
        return TaskActivity;
    }
    public static void setTaskActivity(String custId) {
        TaskActivity = custId;
    }

    public static String TaskDueDate;
    public static String getTaskDueDate() {
        return TaskDueDate;
    }
    public static void setTaskDueDate(String custId) {
        TaskDueDate = custId;
    }

    public static String TaskCompletedDate;
    public static String getTaskCompletedDate() {
        return TaskCompletedDate;
    }
    public static void setTaskCompletedDate(String custId) {
        TaskCompletedDate = custId;
    }

    public static String TaskCustomerInfo;
    public static String getTaskCustomerInfo() {
        return TaskCustomerInfo;
    }
    public static void setTaskCustomerInfo(String custId) {
        TaskCustomerInfo = custId;
    }

    public static String TaskDesiredVehicle;
    public static String getTaskDesiredVehicle() {
        return TaskDesiredVehicle;
    }
    public static void setTaskDesiredVehicle(String custId) {
        TaskDesiredVehicle = custId;
    }

    public static String TaskCustomerStatus;
    public static String getTaskCustomerStatus() {
        return TaskCustomerStatus;
    }
    public static void setTaskCustomerStatus(String custId) {
        TaskCustomerStatus = custId;
    }

    public static String TaskLastContact;
    public static String getTaskLastContact() {
        return TaskLastContact;
    }
    public static void setTaskLastContact(String custId) {
        TaskLastContact = custId;
    }

    public static String TaskCategory;
    public static String getTaskCategory() {
        return TaskCategory;
    }
    public static void setTaskCategory(String custId) {
        TaskCategory = custId;
    }

    /**
     * Holds the array reference that was passed in, so later changes to that array are seen by
     * every reader. It stays null until set.
     */
    public static JSONArray jArrayServiceAdvisor=null;
    public static JSONArray getjArrayServiceAdvisor() {
        return jArrayServiceAdvisor;
    }
    public static void setjArrayServiceAdvisor(JSONArray custId) {
        jArrayServiceAdvisor = custId;
    }
    public static String ResponseCode;

    public static String getContactType() {
        return ContactType;
    }

    public static void setContactType(String contactType) {
        ContactType = contactType;
    }
    public static String ContactType;
    public static String getResponseCode() {
        return ResponseCode;
    }

    public static void setResponseCode(String responseCode) {
        ResponseCode = responseCode;
    }
    public static String CustFirstName;
    public static String getCustFirstName() {
        return CustFirstName;
    }

    public static void setCustFirstName(String custFirstName) {
        CustFirstName = custFirstName;
    }
    public static String CustLastName;
    public static String getCustLastName() {
        return CustLastName;
    }

    public static void setCustLastName(String custLastName) {
        CustLastName = custLastName;
    }
    public static String CustEmail;
    public static String getCustEmail() {
        return CustEmail;
    }

    public static void setCustEmail(String custEmail) {
        CustEmail = custEmail;
    }
    public static String CustAddress;
    public static String getCustAddress() {
        return CustAddress;
    }

    public static void setCustAddress(String custAddress) {
        CustAddress = custAddress;
    }
    public static String CustCity;
    public static String getCustCity() {
        return CustCity;
    }

    public static void setCustCity(String custCity) {
        CustCity = custCity;
    }
    public static String CustState;
    public static String getCustState() {
        return CustState;
    }

    public static void setCustState(String custState) {
        CustState = custState;
    }
    public static String CustZipCode;
    public static String getCustZipCode() {
        return CustZipCode;
    }

    public static void setCustZipCode(String custZipCode) {
        CustZipCode = custZipCode;
    }
    public static String CustPhone;
    public static String getCustPhone() {
        return CustPhone;
    }

    public static void setCustPhone(String custPhone) {
        CustPhone = custPhone;
    }

    /**
     * vin is separate from CustomerVehicleVin, and setting one leaves the other unchanged.
     */
    public static String vin;
    public static String getVin() {
        return vin;
    }

    public static void setVin(String vin) {
        Global_Application.vin = vin;
    }

    /**
     * The showroom fields are separate from the Cust* and CustomerVehicle* fields. Writing one set
     * leaves the others as they were.
     */
    public static String ShowroomCustAddress2;
    public static String getShowroomCustAddress2() {
        return ShowroomCustAddress2;
    }

    public static void setShowroomCustAddress2(String showroomCustAddress2) {
        ShowroomCustAddress2 = showroomCustAddress2;
    }
    public static String ShowroomCustCity;
    public static String getShowroomCustCity() {
        return ShowroomCustCity;
    }

    public static void setShowroomCustCity(String showroomCustCity) {
        ShowroomCustCity = showroomCustCity;
    }
    public static String ShowroomCustState;
    public static String getShowroomCustState() {
        return ShowroomCustState;
    }

    public static void setShowroomCustState(String showroomCustState) {
        ShowroomCustState = showroomCustState;
    }

    public static String ShowroomCustZipCode;
    public static String getShowroomCustZipCode() {
        return ShowroomCustZipCode;
    }

    public static void setShowroomCustZipCode(String showroomCustZipCode) {
        ShowroomCustZipCode = showroomCustZipCode;
    }
    public static String FirstName;
    public static String getFirstName() {
        return FirstName;
    }

    public static void setFirstName(String firstName) {
        FirstName = firstName;
    }
    public static String LastName;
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
    public static String ShowroomCustVehicle;

    /**
     * Same reference-holding rule as jArrayServiceAdvisor. It is null until a list is stored.
     */
    public static JSONArray JArraySearhedCustomerList= null;

    public static JSONArray getJArraySearhedCustomerList() {
        return JArraySearhedCustomerList;
    }

    public static void setJArraySearhedCustomerList(JSONArray JArraySearhedCustomerList) {
        Global_Application.JArraySearhedCustomerList = JArraySearhedCustomerList;
    }
    public static String ShowroomCustCustomerID;
    public static String getShowroomCustCustomerID() {
        return ShowroomCustCustomerID;
    }

    public static void setShowroomCustCustomerID(String showroomCustCustomerID) {
        ShowroomCustCustomerID = showroomCustCustomerID;
    }
    public static String ShowroomCustFirstName;
    public static String getShowroomCustFirstName() {
        // Returns the stored name only when it contains non-whitespace characters; a name of only
        // spaces comes back as "". The value is returned untrimmed, so "  x " keeps its spaces.
        // The field must be set before this is called, because trim() is invoked on it without a
        // null check.
        if (ShowroomCustFirstName.trim().length() > 0) {
            return ShowroomCustFirstName;
        } else {
            return "";
        }
    }

    public static void setShowroomCustFirstName(String showroomCustFirstName) {
        ShowroomCustFirstName = showroomCustFirstName;
    }
    public static String ShowroomCustLastName;
    public static String getShowroomCustLastName() {
        // Same rule for the last name: whitespace-only gives "", anything else is returned
        // untrimmed. The field must be set first, since it is trimmed without a null check.
        if (ShowroomCustLastName.trim().length() > 0) {
            return ShowroomCustLastName;
        } else {
            return "";
        }
    }

    public static void setShowroomCustLastName(String showroomCustLastName) {
        ShowroomCustLastName = showroomCustLastName;
    }
    public static String ShowroomCustEmail;
    public static String getShowroomCustEmail() {
        return ShowroomCustEmail;
    }

    public static void setShowroomCustEmail(String showroomCustEmail) {
        ShowroomCustEmail = showroomCustEmail;
    }
    public static String ShowroomCustAddress;
    public static String getShowroomCustAddress() {
        return ShowroomCustAddress;
    }

    public static void setShowroomCustAddress(String showroomCustAddress) {
        ShowroomCustAddress = showroomCustAddress;
    }
    public static String ShowroomCustImportedADFLeadID;
    public static String getShowroomCustImportedADFLeadID() {
        return ShowroomCustImportedADFLeadID;
    }

    public static void setShowroomCustImportedADFLeadID(String showroomCustImportedADFLeadID) {
        ShowroomCustImportedADFLeadID = showroomCustImportedADFLeadID;
    }
    public static String ShowroomCustHomePhone;
    public static String getShowroomCustHomePhone() {
        return ShowroomCustHomePhone;
    }

    public static void setShowroomCustHomePhone(String showroomCustHomePhone) {
        ShowroomCustHomePhone = showroomCustHomePhone;
    }
    public static String ShowroomCustCellPhone;
    public static String getShowroomCustCellPhone() {
        return ShowroomCustCellPhone;
    }

    public static void setShowroomCustCellPhone(String showroomCustCellPhone) {
        ShowroomCustCellPhone = showroomCustCellPhone;
    }
    public static String ShowroomCustVehicleMake;
    public static String getShowroomCustVehicleMake() {
        return ShowroomCustVehicleMake;
    }

    public static void setShowroomCustVehicleMake(String showroomCustVehicleMake) {
        ShowroomCustVehicleMake = showroomCustVehicleMake;
    }
    public static String ShowroomCustVehicleModel;
    public static String getShowroomCustVehicleModel() {
        return ShowroomCustVehicleModel;
    }

    public static void setShowroomCustVehicleModel(String showroomCustVehicleModel) {
        ShowroomCustVehicleModel = showroomCustVehicleModel;
    }
    public static String ShowroomCustVehicleYear;
    public static String getShowroomCustVehicleYear() {
        return ShowroomCustVehicleYear;
    }

    public static void setShowroomCustVehicleYear(String showroomCustVehicleYear) {
        ShowroomCustVehicleYear = showroomCustVehicleYear;
    }
    public static String ShowroomCustVehicleStockType;
    public static String getShowroomCustVehicleStockType() {
        return ShowroomCustVehicleStockType;
    }

    public static void setShowroomCustVehicleStockType(String showroomCustVehicleStockType) {
        ShowroomCustVehicleStockType = showroomCustVehicleStockType;
    }
    public static String ShowroomCustVehicleInterest;
    public static String getShowroomCustVehicleInterest() {
        return ShowroomCustVehicleInterest;
    }

    public static void setShowroomCustVehicleInterest(String showroomCustVehicleInterest) {
        ShowroomCustVehicleInterest = showroomCustVehicleInterest;
    }
    public static String ShowroomCustVehicleStockNo;
    public static String getShowroomCustVehicleStockNo() {
        return ShowroomCustVehicleStockNo;
    }

    public static void setShowroomCustVehicleStockNo(String showroomCustVehicleStockNo) {
        ShowroomCustVehicleStockNo = showroomCustVehicleStockNo;
    }
    public static String ShowroomVisitId;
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

    public static String CustomerVehicleId;
    public static String getCustomerVehicleId() {
        return CustomerVehicleId;
    }

    public static void setCustomerVehicleId(String customerVehicleId) {
        CustomerVehicleId = customerVehicleId;
    }

    public static String CustomerVehicleMake;
    public static String getCustomerVehicleMake() {
        return CustomerVehicleMake;
    }

    public static void setCustomerVehicleMake(String customerVehicleMake) {
        CustomerVehicleMake = customerVehicleMake;
    }


    public static String CustomerVehicleYear;
    public static String getCustomerVehicleYear() {
        return CustomerVehicleYear;
    }

    public static void setCustomerVehicleYear(String customerVehicleYear) {
        CustomerVehicleYear = customerVehicleYear;
    }

    public static String CustomerVehicleStockNo;
    public static String getCustomerVehicleStockNo() {
        return CustomerVehicleStockNo;
    }

    public static void setCustomerVehicleStockNo(String customerVehicleStockNo) {
        CustomerVehicleStockNo = customerVehicleStockNo;
    }

    public static String CustomerVehicleStockType;
    public static String getCustomerVehicleStockType() {
        return CustomerVehicleStockType;
    }

    public static void setCustomerVehicleStockType(String customerVehicleStockType) {
        CustomerVehicleStockType = customerVehicleStockType;
    }

    public static String CustomerVehicleVin;
    public static String getCustomerVehicleVin() {
        return CustomerVehicleVin;
    }

    public static void setCustomerVehicleVin(String customerVehicleVin) {
        CustomerVehicleVin = customerVehicleVin;
    }

    public static String CustomerVehicleModel;
    public static String getCustomerVehicleModel() {
        return CustomerVehicleModel;
    }

    public static void setCustomerVehicleModel(String customerVehicleModel) {
        CustomerVehicleModel = customerVehicleModel;
    }

    /**
     * The full name is stored apart from CustFirstName/CustLastName and FirstName/LastName.
     * Nothing here keeps them in step.
     */
    public static String CustomerFullName;
    public static String getCustomerFullName() {
        return CustomerFullName;
    }

    public static void setCustomerFullName(String customerFullName) {
        CustomerFullName = customerFullName;
    }

    public static String TradeIn;
    public static String getTradeIn() {
        return TradeIn;
    }

    public static void setTradeIn(String tradeIn) {
        TradeIn = tradeIn;
    }


    public static String CustomerEmail;
    public static String getCustomerEmail() {
        return CustomerEmail;
    }

    public static void setCustomerEmail(String customerEmail) {
        CustomerEmail = customerEmail;
    }



    public static String getCustomerId() {
        // Returns "" instead of null, so callers can concatenate or compare the id without their
        // own null check. The field itself stays null until setCustomerId is called, and
        // setCustomerId(null) makes it null again.
        if (CustomerId==null)
            return ("");
        else return CustomerId;
    }
    public static void setCustomerId(String custId) {
        CustomerId = custId;
    }

    public static void setCustomerName(String customerId) {
        CustomerName = customerId;
    }

    public static String getCustomerName() {
        // Same null-to-empty rule as getCustomerId. Reading CustomerName directly can still give
        // null.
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


    public static String getLeadStatus() {
        return LeadStatus;
    }
    public static void setLeadStatus(String custId) {
        LeadStatus = custId;
    }

    /**
     * The accessors capitalise "ID", but they read and write LeadStatusId.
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
     * The getter and setter names differ, but both use creditApplicationLeadsCount.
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
     * Returns null when the flag was never set or was set to null. Unboxing that into a boolean
     * throws NullPointerException, so check for null or compare with Boolean.TRUE.equals(...).
     */
    public static Boolean getIsUnanswered() {
        return isUnanswered;
    }

    public static void setIsUnanswered(Boolean isUnanswered) {
        Global_Application.isUnanswered = isUnanswered;
    }

    public static String getAssignDealerUserId() {
        // Same null-to-empty rule, so an unassigned dealer user id reads as "".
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
    /**
     * Same reference-holding rule. It is null until set.
     */
    public static JSONArray jArrayUpdatedLeadList=null;
    public static JSONArray getjArrayUpdatedLeadList() {
        return jArrayUpdatedLeadList;
    }
    public static void setjArrayUpdatedLeadList(JSONArray custId) {
        jArrayUpdatedLeadList = custId;
    }
    public static String getWorkingLeadId() {
        return WorkingLeadId;
    }

}
