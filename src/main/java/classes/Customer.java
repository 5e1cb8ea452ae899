/*
 * Holds one customer's profile as a mutable, serializable bean covering contact details, licence
 * data, staff assignment, sales stage and vehicles of interest or trade-in. Nearly every property
 * is a String whose getter and setter pass the value through unchanged, so nothing here formats,
 * parses or validates input. Several facts are kept in more than one form, such as a desired
 * vehicle as text, as a list string and as a Vehicle object, and nothing keeps those forms in
 * step. Two constructors fill a fixed subset of fields in one call. Every other field keeps its
 * declared default until its setter runs.
 */
package classes;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Default Java serialization writes every instance field, including the referenced Vehicle objects
 * and Vehicle lists, so writing a Customer fails with NotSerializableException if any of those
 * referenced objects is not serializable.
 */
public class Customer implements Serializable {
	
	/**
	 * Fixed version id; changing it, or changing the fields incompatibly, stops previously
	 * serialized customers from being read back.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Fields have package access, so code in the classes package can assign them without the
	 * setters; any field without an initializer starts as null.
	 */
	String CustomerId;
	String CustomerFirstName;
	String CustomerMiddleName;
	String CustomerLastName;
	String CustomerEmail;
	String CustomerAddress;
	String CustomerCity;
	String CustomerState;
	String CustomerZipCode;
	/**
	 * Starts as empty text rather than null, but both full constructors overwrite it with their
	 * argument, which can itself be null.
	 */
	String CustomerPhone="";
	/**
	 * Defaults to the string "1" and neither full constructor assigns it, so a Customer built any
	 * of the three ways keeps "1" until setCustomerPhoneType is called.
	 */
	String CustomerPhoneType = "1";
	String CustomerBirthday;
	String CustomerDLNumber;
	String CustomerDLExpirationDate;
	String CustomerType;
	String CustomerCompanyName;
	String CustomerDesiredVehicle;
	String CustomerTradeIn;
	String CustomerPastTradeIn;
	String CustomerNotes;
	/**
	 * DesiredVehicle, IsNoCall and IsNoEmail start as empty strings and no constructor sets them,
	 * so on a fresh object their getters return "" rather than null.
	 */
	String DesiredVehicle = "";
	String DesiredVehicleList;
	/**
	 * Held as text, not a boolean, so callers compare strings; this class imposes no allowed set
	 * of values.
	 */
	String IsNoCall = "";
	
	
	/**
	 * Accessors for PermissionToText, whose field is declared further down; Java resolves members
	 * regardless of declaration order, so this placement changes nothing at run time.
	 */
	public String getPermissionToText() {
		return PermissionToText;
	}
	public void setPermissionToText(String permissionToText) {
		PermissionToText = permissionToText;
	}
	String IsNoEmail = "";
	/**
	 * Stored independently of the first, middle and last name fields; setting those does not
	 * rebuild this value, and neither full constructor sets it.
	 */
	String CustomerFullName;
	String CustomerDMSId;
	String CustomerServiceAdvisorId;
	String CustomerServiceAdvisorName;
	String CustomerLastContact;
	String CustomerNextContact;
	String CustomerSalespersonName;
	String CustomerBusDevRepId;
	String CustomerBusDevRepName;
	String CustomerSource;
	String CustomerStage;
	String CustomerStatus;
	String CustomerWorkPhone;
	String CustomerContactType;
	String CustomerAdSource;
	String CustomerHomePhone;
	String CustomerCellPhone;
	String CustomerAddress2;
	String CustomerNoteId;
	String CustomerSalespersonId;
	String CustomerSecondarySalespersonId;
	/**
	 * A boxed Boolean that stays null until setIsNewCustomer runs, so getIsNewCustomer can return
	 * null, and unboxing that result into a boolean throws NullPointerException.
	 */
	Boolean isNewCustomer;
	/**
	 * CustomerSalesperson, CustomerSalespersonName and CustomerSalespersonId are three separate
	 * fields; updating one leaves the other two unchanged.
	 */
	String CustomerSalesperson;
	String CustomerEmail2;
	public String getCustomerSalesperson() {
		return CustomerSalesperson;
	}
	public void setCustomerSalesperson(String customerSalesperson) {
		CustomerSalesperson = customerSalesperson;
	}
	/**
	 * The desired vehicle as a Vehicle object, kept apart from the text fields
	 * CustomerDesiredVehicle, DesiredVehicle and DesiredVehicleList, none of which are updated
	 * when this one is set.
	 */
	public Vehicle getObjDesiredVehicle() {
		return objDesiredVehicle;
	}
	public void setObjDesiredVehicle(Vehicle objDesiredVehicle) {
		this.objDesiredVehicle = objDesiredVehicle;
	}
	public String getIsVisited() {
		return IsVisited;
	}
	public void setIsVisited(String isVisited) {
		IsVisited = isVisited;
	}
	/**
	 * Returns the stored list itself, so changes the caller makes to it also change this Customer.
	 */
	public ArrayList<Vehicle> getArrayPastTradeInVehicle() {
		return arrayPastTradeInVehicle;
	}
	public void setArrayPastTradeInVehicle(
			ArrayList<Vehicle> arrayPastTradeInVehicle) {
		// Keeps the caller's list reference rather than a copy, so later changes to that list show
		// through this object.
		this.arrayPastTradeInVehicle = arrayPastTradeInVehicle;
	}
	public ArrayList<Vehicle> getArrayTradeInVehicle() {
		return arrayTradeInVehicle;
	}
	public void setArrayTradeInVehicle(ArrayList<Vehicle> arrayTradeInVehicle) {
		this.arrayTradeInVehicle = arrayTradeInVehicle;
	}
	/**
	 * Object-valued fields start as null, so their getters return null until the matching setter
	 * is called.
	 */
	Vehicle objDesiredVehicle;
	String IsVisited;
	ArrayList<Vehicle> arrayPastTradeInVehicle;
	ArrayList<Vehicle> arrayTradeInVehicle;
	public Vehicle getTradeInVehicle() {
		return TradeInVehicle;
	}
	public void setTradeInVehicle(Vehicle tradeInVehicle) {
		TradeInVehicle = tradeInVehicle;
	}
	public Vehicle getPastTradeInVehicle() {
		return PastTradeInVehicle;
	}
	public void setPastTradeInVehicle(Vehicle pastTradeInVehicle) {
		PastTradeInVehicle = pastTradeInVehicle;
	}
	/**
	 * Single trade-in and past trade-in Vehicle objects, stored alongside the Vehicle lists above
	 * and the text fields CustomerTradeIn and CustomerPastTradeIn; none of these are kept in step
	 * with each other.
	 */
	Vehicle TradeInVehicle;
	Vehicle PastTradeInVehicle;
	String PermissionToText;
	
	
	public String getCustomerDesiredVehicle() {
		return CustomerDesiredVehicle;
	}
	public void setCustomerDesiredVehicle(String customerDesiredVehicle) {
		CustomerDesiredVehicle = customerDesiredVehicle;
	}
	public String getCustomerTradeIn() {
		return CustomerTradeIn;
	}
	public void setCustomerTradeIn(String customerTradeIn) {
		CustomerTradeIn = customerTradeIn;
	}
	public String getCustomerNotes() {
		return CustomerNotes;
	}
	public void setCustomerNotes(String customerNotes) {
		CustomerNotes = customerNotes;
	}
	public String getCustomerPastTradeIn() {
		return CustomerPastTradeIn;
	}
	public void setCustomerPastTradeIn(String customerPastTradeIn) {
		CustomerPastTradeIn = customerPastTradeIn;
	}
	/**
	 * Leaves every field at its declared default: "1" for CustomerPhoneType, empty text for
	 * CustomerPhone, DesiredVehicle, IsNoCall and IsNoEmail, and null for all the rest.
	 */
	public Customer(){}
	
	
	/**
	 * Sets fifteen basic fields in one call. Field initializers run before this body, so the phone
	 * argument replaces the empty default, while CustomerPhoneType keeps "1". The trade-in, notes
	 * and desired-vehicle text fields stay null.
	 */
	public Customer(String customerId, String customerFirstName,
			String customerMiddleName, String customerLastName,
			String customerEmail, String customerAddress, String customercity,
			String customerState, String customerZipCode, String customerPhone,
			String customerBirthday, String customerDLNumber,
			String customerDLExpirationDate, String customerType,
			String customerCompanyName) {
		super();
		
		CustomerId = customerId;
		CustomerFirstName = customerFirstName;
		CustomerMiddleName = customerMiddleName;
		CustomerLastName = customerLastName;
		CustomerEmail = customerEmail;
		CustomerAddress = customerAddress;
		CustomerCity = customercity;
		CustomerState = customerState;
		CustomerZipCode = customerZipCode;
		CustomerPhone = customerPhone;
		CustomerBirthday = customerBirthday;
		CustomerDLNumber = customerDLNumber;
		CustomerDLExpirationDate = customerDLExpirationDate;
		CustomerType = customerType;
		CustomerCompanyName = customerCompanyName;
	}
	/**
	 * Makes the same fifteen assignments as the shorter constructor, plus the desired-vehicle,
	 * trade-in, past trade-in and notes text. The assignments run in a different order from the
	 * parameters, but each argument still lands in its same-named field.
	 */
	public Customer(String customerId, String customerFirstName,
			String customerMiddleName, String customerLastName,
			String customerEmail, String customerAddress, String customercity,
			String customerState, String customerZipCode, String customerPhone,
			String customerBirthday, String customerDLNumber,
			String customerDLExpirationDate, String customerType,
			String customerCompanyName, String customerDesiredVehicle,
			String customerTradeIn, String customerPastTradeIn,
			String customerNotes) {
		super();
		
		CustomerId = customerId;
		CustomerFirstName = customerFirstName;
		CustomerMiddleName = customerMiddleName;
		CustomerLastName = customerLastName;
		CustomerEmail = customerEmail;
		CustomerAddress = customerAddress;
		CustomerCity = customercity;
		CustomerState = customerState;
		CustomerZipCode = customerZipCode;
		CustomerDesiredVehicle = customerDesiredVehicle;
		CustomerTradeIn = customerTradeIn;
		CustomerPastTradeIn = customerPastTradeIn;
		CustomerNotes = customerNotes;
		CustomerPhone = customerPhone;
		CustomerBirthday = customerBirthday;
		CustomerDLNumber = customerDLNumber;
		CustomerDLExpirationDate = customerDLExpirationDate;
		CustomerType = customerType;
		CustomerCompanyName = customerCompanyName;
	}
	
	
	public String getIsNoCall() {
		return IsNoCall;
	}
	public void setIsNoCall(String isNoCall) {
		IsNoCall = isNoCall;
	}
	public String getIsNoEmail() {
		return IsNoEmail;
	}
	public void setIsNoEmail(String isNoEmail) {
		IsNoEmail = isNoEmail;
	}
	public String getDesiredVehicle() {
		return DesiredVehicle;
	}
	public void setDesiredVehicle(String desiredVehicle) {
		DesiredVehicle = desiredVehicle;
	}
	/**
	 * Kept as one string; this class neither splits it into entries nor checks it against
	 * DesiredVehicle or the Vehicle object.
	 */
	public String getDesiredVehicleList() {
		return DesiredVehicleList;
	}
	public void setDesiredVehicleList(String desiredVehicleList) {
		DesiredVehicleList = desiredVehicleList;
	}
	public String getCustomerFullName() {
		return CustomerFullName;
	}
	public void setCustomerFullName(String customerFullName) {
		CustomerFullName = customerFullName;
	}
	public String getCustomerDMSId() {
		return CustomerDMSId;
	}
	public void setCustomerDMSId(String customerDMSId) {
		CustomerDMSId = customerDMSId;
	}
	public String getCustomerServiceAdvisorId() {
		return CustomerServiceAdvisorId;
	}
	public void setCustomerServiceAdvisorId(String customerServiceAdvisorId) {
		CustomerServiceAdvisorId = customerServiceAdvisorId;
	}
	public String getCustomerServiceAdvisorName() {
		return CustomerServiceAdvisorName;
	}
	public void setCustomerServiceAdvisorName(String customerServiceAdvisorName) {
		CustomerServiceAdvisorName = customerServiceAdvisorName;
	}
	public String getCustomerLastContact() {
		return CustomerLastContact;
	}
	public void setCustomerLastContact(String customerLastContact) {
		CustomerLastContact = customerLastContact;
	}
	public String getCustomerNextContact() {
		return CustomerNextContact;
	}
	public void setCustomerNextContact(String customerNextContact) {
		CustomerNextContact = customerNextContact;
	}
	
	public String getCustomerSalespersonName() {
		return CustomerSalespersonName;
	}
	public void setCustomerSalespersonName(String customerSalespersonName) {
		CustomerSalespersonName = customerSalespersonName;
	}
	public String getCustomerBusDevRepId() {
		return CustomerBusDevRepId;
	}
	public void setCustomerBusDevRepId(String customerBusDevRepId) {
		CustomerBusDevRepId = customerBusDevRepId;
	}
	public String getCustomerBusDevRepName() {
		return CustomerBusDevRepName;
	}
	public void setCustomerBusDevRepName(String customerBusDevRepName) {
		CustomerBusDevRepName = customerBusDevRepName;
	}
	public String getCustomerSource() {
		return CustomerSource;
	}
	public void setCustomerSource(String customerSource) {
		CustomerSource = customerSource;
	}
	public String getCustomerStage() {
		return CustomerStage;
	}
	public void setCustomerStage(String customerStage) {
		CustomerStage = customerStage;
	}
	public String getCustomerStatus() {
		return CustomerStatus;
	}
	public void setCustomerStatus(String customerStatus) {
		CustomerStatus = customerStatus;
	}
	public String getCustomerWorkPhone() {
		return CustomerWorkPhone;
	}
	public void setCustomerWorkPhone(String customerWorkPhone) {
		CustomerWorkPhone = customerWorkPhone;
	}
	public String getCustomerId() {
		return CustomerId;
	}
	public void setCustomerId(String customerId) {
		CustomerId = customerId;
	}
	public String getCustomerFirstName() {
		return CustomerFirstName;
	}
	public void setCustomerFirstName(String customerFirstName) {
		CustomerFirstName = customerFirstName;
	}
	public String getCustomerMiddleName() {
		return CustomerMiddleName;
	}
	public void setCustomerMiddleName(String customerMiddleName) {
		CustomerMiddleName = customerMiddleName;
	}
	public String getCustomerLastName() {
		return CustomerLastName;
	}
	public void setCustomerLastName(String customerLastName) {
		CustomerLastName = customerLastName;
	}
	public String getCustomerAddress() {
		return CustomerAddress;
	}
	public void setCustomerAddress(String customerAddress) {
		CustomerAddress = customerAddress;
	}
	public String getCustomerCity() {
		return CustomerCity;
	}
	public void setCustomerCity(String customercity) {
		CustomerCity = customercity;
	}
	public String getCustomerState() {
		return CustomerState;
	}
	public void setCustomerState(String customerState) {
		CustomerState = customerState;
	}
	public String getCustomerZipCode() {
		return CustomerZipCode;
	}
	public void setCustomerZipCode(String customerZipCode) {
		CustomerZipCode = customerZipCode;
	}
	public String getCustomerBirthday() {
		return CustomerBirthday;
	}
	public void setCustomerBirthday(String customerBirthday) {
		CustomerBirthday = customerBirthday;
	}
	public String getCustomerDLNumber() {
		return CustomerDLNumber;
	}
	public void setCustomerDLNumber(String customerDLNumber) {
		CustomerDLNumber = customerDLNumber;
	}
	public String getCustomerDLExpirationDate() {
		return CustomerDLExpirationDate;
	}
	public void setCustomerDLExpirationDate(String customerDLExpirationDate) {
		CustomerDLExpirationDate = customerDLExpirationDate;
	}
	public String getCustomerEmail() {
		return CustomerEmail;
	}
	public void setCustomerEmail(String customerEmail) {
		CustomerEmail = customerEmail;
	}
	/**
	 * Returns "" on a Customer built with the no-argument constructor, but whatever was passed,
	 * including null, when a full constructor was used.
	 */
	public String getCustomerPhone() {
		return CustomerPhone;
	}
	public void setCustomerPhone(String customerPhone) {
		CustomerPhone = customerPhone;
	}
	public String getCustomerCompanyName() {
		return CustomerCompanyName;
	}
	public void setCustomerCompanyName(String customerCompanyName) {
		CustomerCompanyName = customerCompanyName;
	}
	public String getCustomerType() {
		return CustomerType;
	}
	public void setCustomerType(String customerType) {
		CustomerType = customerType;
	}
	/**
	 * Returns "1" on a new object until changed; it is null only if a caller explicitly sets null.
	 */
	public String getCustomerPhoneType() {
		return CustomerPhoneType;
	}
	public void setCustomerPhoneType(String customerPhoneType) {
		CustomerPhoneType = customerPhoneType;
	}
	public String getCustomerContactType() {
		return CustomerContactType;
	}
	public void setCustomerContactType(String customerContactType) {
		CustomerContactType = customerContactType;
	}
	public String getCustomerAdSource() {
		return CustomerAdSource;
	}
	public void setCustomerAdSource(String customerAdSource) {
		CustomerAdSource = customerAdSource;
	}
	public String getCustomerHomePhone() {
		return CustomerHomePhone;
	}
	public void setCustomerHomePhone(String customerHomePhone) {
		CustomerHomePhone = customerHomePhone;
	}
	public String getCustomerCellPhone() {
		return CustomerCellPhone;
	}
	public void setCustomerCellPhone(String customerCellPhone) {
		CustomerCellPhone = customerCellPhone;
	}
	public String getCustomerAddress2() {
		return CustomerAddress2;
	}
	public void setCustomerAddress2(String customerAddress2) {
		CustomerAddress2 = customerAddress2;
	}
	public String getCustomerNoteId() {
		return CustomerNoteId;
	}
	public void setCustomerNoteId(String customerNoteId) {
		CustomerNoteId = customerNoteId;
	}
	public String getCustomerSalespersonId() {
		return CustomerSalespersonId;
	}
	public void setCustomerSalespersonId(String customerSalespersonId) {
		CustomerSalespersonId = customerSalespersonId;
	}
	public String getCustomerSecondarySalespersonId() {
		return CustomerSecondarySalespersonId;
	}
	public void setCustomerSecondarySalespersonId(
			String customerSecondarySalespersonId) {
		CustomerSecondarySalespersonId = customerSecondarySalespersonId;
	}
	public Boolean getIsNewCustomer() {
		return isNewCustomer;
	}
	/**
	 * Passing null is accepted and returns the field to its unset state.
	 */
	public void setIsNewCustomer(Boolean isNewCustomer) {
		this.isNewCustomer = isNewCustomer;
	}
	public String getCustomerEmail2() {
		return CustomerEmail2;
	}
	public void setCustomerEmail2(String customerEmail2) {
		CustomerEmail2 = customerEmail2;
	}
	
	
}
