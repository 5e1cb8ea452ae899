/*
 * Holds one task record as plain String fields, each read and written through a getter/setter pair
 * that only assigns or returns the value, with no validation, parsing or cross-field logic. Dates,
 * yes/no flags and ids are all kept as text, so any format checks or conversions happen in calling
 * code. Instances can be written with Java serialization, and package-private fields let other
 * classes in this package bypass the accessors.
 */
package classes;

import java.io.Serializable;

public class Task implements Serializable {
	/**
	 * Fixed at 1L, so serialized task objects stay readable after compatible edits; changing it
	 * makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * These fields have no initializer, so each one stays null until its setter runs or a class in
	 * this package assigns it directly.
	 */
	String TaskId, CustomerFullName, DesiredVehicle, CustomerStatus, Description;
	String LastContact, RelatedCustomerId,TaskCategory,DateConfirmed;
	String DateDue, DateCompletd, DateCancelled, Notes, ConfirmedBy;
	String OriginalDateDue, AppointmentStatus, SubType;
	String IsAppointmentConfirm,LastCustomerActivityDate,SubTypeId,UserCanDeleteTask,RequireInSystemAction;
	String CustomerHomePhone,CustomerSalesman,CustomerEmail;
	
	/**
	 * The notification flags start as the text "False" rather than null, so their getters return a
	 * value on a fresh object; callers must compare them as strings, not as booleans.
	 */
	String isNotifyEmail = "False", isNotifyText = "False", isNotifyConfirm = "False", isNotifyShow = "False", isNotifyCancel = "False",
			isNotifyIfVoided = "False", isNotifyCreated = "False";
	
	String DealerUserRecepients,AssignedDealerUser;
	/**
	 * Public, unlike the other fields, so any class can change it without going through
	 * setAssignDealerUserId.
	 */
	public String AssignDealerUserId;
	
	/**
	 * Starts as an empty string, so getWorkingLeadID returns "" rather than null when it has never
	 * been set.
	 */
	String WorkingLeadID ="";
	
	public String getRequireInSystemAction() {
		return RequireInSystemAction;
	}

	public void setRequireInSystemAction(String requireInSystemAction) {
		RequireInSystemAction = requireInSystemAction;
	}

	public String getSubTypeId() {
		return SubTypeId;
	}

	public void setSubTypeId(String subTypeId) {
		SubTypeId = subTypeId;
	}

	public String getUserCanDeleteTask() {
		return UserCanDeleteTask;
	}

	public void setUserCanDeleteTask(String userCanDeleteTask) {
		UserCanDeleteTask = userCanDeleteTask;
	}

	public String getAppointmentStatus() {
		return AppointmentStatus;
	}

	public void setAppointmentStatus(String appointmentStatus) {
		AppointmentStatus = appointmentStatus;
	}

	public String getLastCustomerActivityDate() {
		return LastCustomerActivityDate;
	}

	public void setLastCustomerActivityDate(String lastCustomerActivityDate) {
		LastCustomerActivityDate = lastCustomerActivityDate;
	}

	public String getIsAppointmentConfirm() {
		return IsAppointmentConfirm;
	}

	public void setIsAppointmentConfirm(String isAppointmentConfirm) {
		IsAppointmentConfirm = isAppointmentConfirm;
	}

	public String getTaskId() {
		return TaskId;
	}

	public void setTaskId(String taskId) {
		this.TaskId = taskId;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	/**
	 * Stored exactly as given; no date format is checked, and setting the due date does not change
	 * OriginalDateDue.
	 */
	public String getDateDue() {
		return DateDue;
	}

	public void setDateDue(String dateDue) {
		DateDue = dateDue;
	}

	public String getDateCompletd() {
		return DateCompletd;
	}

	public void setDateCompletd(String dateCompletd) {
		DateCompletd = dateCompletd;
	}

	public String getCustomerFullName() {
		return CustomerFullName;
	}

	public void setCustomerFullName(String customerFullName) {
		CustomerFullName = customerFullName;
	}

	public String getDesiredVehicle() {
		return DesiredVehicle;
	}

	public void setDesiredVehicle(String desiredVehicle) {
		DesiredVehicle = desiredVehicle;
	}

	public String getCustomerStatus() {
		return CustomerStatus;
	}

	public void setCustomerStatus(String customerStatus) {
		CustomerStatus = customerStatus;
	}

	public String getLastContact() {
		return LastContact;
	}

	public void setLastContact(String lastContact) {
		LastContact = lastContact;
	}

	public String getRelatedCustomerId() {
		return RelatedCustomerId;
	}

	public void setRelatedCustomerId(String relatedCustomerId) {
		RelatedCustomerId = relatedCustomerId;
	}

	public String getTaskCategory() {
		return TaskCategory;
	}

	public void setTaskCategory(String taskCategory) {
		TaskCategory = taskCategory;
	}

	public String getDateConfirmed() {
		return DateConfirmed;
	}

	public void setDateConfirmed(String dateConfirmed) {
		DateConfirmed = dateConfirmed;
	}

	/**
	 * Kept apart from DateDue, so a changed due date can sit beside the earlier one; nothing here
	 * copies one into the other.
	 */
	public String getOriginalDateDue() {
		return OriginalDateDue;
	}

	public void setOriginalDateDue(String originalDateDue) {
		OriginalDateDue = originalDateDue;
	}

	public String getDateCancelled() {
		return DateCancelled;
	}

	public void setDateCancelled(String dateCancelled) {
		DateCancelled = dateCancelled;
	}

	public String getNotes() {
		return Notes;
	}

	public void setNotes(String notes) {
		Notes = notes;
	}

	public String getConfirmedBy() {
		return ConfirmedBy;
	}

	public void setConfirmedBy(String confirmedBy) {
		ConfirmedBy = confirmedBy;
	}

	public String getSubType() {
		return SubType;
	}

	public void setSubType(String subType) {
		SubType = subType;
	}

	public String getIsNotifyEmail() {
		return isNotifyEmail;
	}

	/**
	 * Accepts any string, including null, which replaces the "False" default; the same holds for
	 * every isNotify setter.
	 */
	public void setIsNotifyEmail(String isNotifyEmail) {
		this.isNotifyEmail = isNotifyEmail;
	}

	public String getIsNotifyText() {
		return isNotifyText;
	}

	public void setIsNotifyText(String isNotifyText) {
		this.isNotifyText = isNotifyText;
	}
	
	public String getAssignedDealerUser() {
		return AssignedDealerUser;
	}

	public void setAssignedDealerUser(String assignedDealerUser) {
		AssignedDealerUser = assignedDealerUser;
	}

	/**
	 * Returns the same public field that callers may also write directly.
	 */
	public String getAssignDealerUserId() {
		return AssignDealerUserId;
	}

	public void setAssignDealerUserId(String assignDealerUserId) {
		AssignDealerUserId = assignDealerUserId;
	}

	public String getIsNotifyConfirm() {
		return isNotifyConfirm;
	}

	public void setIsNotifyConfirm(String isNotifyConfirm) {
		this.isNotifyConfirm = isNotifyConfirm;
	}

	public String getIsNotifyShow() {
		return isNotifyShow;
	}

	public void setIsNotifyShow(String isNotifyShow) {
		this.isNotifyShow = isNotifyShow;
	}

	public String getIsNotifyCancel() {
		return isNotifyCancel;
	}

	public void setIsNotifyCancel(String isNotifyCancel) {
		this.isNotifyCancel = isNotifyCancel;
	}

	public String getIsNotifyIfVoided() {
		return isNotifyIfVoided;
	}

	public void setIsNotifyIfVoided(String isNotifyIfVoided) {
		this.isNotifyIfVoided = isNotifyIfVoided;
	}

	public String getIsNotifyCreated() {
		return isNotifyCreated;
	}

	public void setIsNotifyCreated(String isNotifyCreated) {
		this.isNotifyCreated = isNotifyCreated;
	}

	public String getDealerUserRecepients() {
		return DealerUserRecepients;
	}

	public void setDealerUserRecepients(String dealerUserRecepients) {
		DealerUserRecepients = dealerUserRecepients;
	}

	public String getCustomerHomePhone() {
		return CustomerHomePhone;
	}

	public void setCustomerHomePhone(String customerHomePhone) {
		CustomerHomePhone = customerHomePhone;
	}

	public String getCustomerSalesman() {
		return CustomerSalesman;
	}

	public void setCustomerSalesman(String customerSalesman) {
		CustomerSalesman = customerSalesman;
	}

	public String getCustomerEmail() {
		return CustomerEmail;
	}

	public void setCustomerEmail(String customerEmail) {
		CustomerEmail = customerEmail;
	}

	public String getWorkingLeadID() {
		return WorkingLeadID;
	}

	public void setWorkingLeadID(String workingLeadID) {
		WorkingLeadID = workingLeadID;
	}

	/**
	 * Static, so it returns the class constant 1L without needing an instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
