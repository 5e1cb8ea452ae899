/*
 * Holds one activity record as eight string properties behind getter and setter pairs, with no
 * validation, parsing or derived values.
 */
package classes;

import java.io.Serializable;

public class ClsActivity implements Serializable {
	
	/**
	 * Fixed serialization version; if it changes, reading back instances serialized under the old
	 * value fails with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	
	
	/**
	 * Fields have package access, so classes in the classes package can read or write them
	 * directly without going through the setters; every field starts as null.
	 */
	String ActivityId;
	String ActivityDate;
	String Description;
	String SubmittedBy;
	String NoteID;
	String ActivityType;
	String RelatedDealerUserID;
	String ActivityCustomerID;
	
	public String getActivityId() {
		return ActivityId;
	}
	public void setActivityId(String activityId) {
		ActivityId = activityId;
	}
	public String getActivityDate() {
		return ActivityDate;
	}
	public void setActivityDate(String activityDate) {
		ActivityDate = activityDate;
	}
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public String getSubmittedBy() {
		return SubmittedBy;
	}
	public void setSubmittedBy(String submittedBy) {
		SubmittedBy = submittedBy;
	}
	public String getNoteID() {
		return NoteID;
	}
	public void setNoteID(String noteID) {
		NoteID = noteID;
	}
	public String getActivityType() {
		return ActivityType;
	}
	public void setActivityType(String activityType) {
		ActivityType = activityType;
	}
	public String getRelatedDealerUserID() {
		return RelatedDealerUserID;
	}
	public void setRelatedDealerUserID(String relatedDealerUserID) {
		RelatedDealerUserID = relatedDealerUserID;
	}
	public String getActivityCustomerID() {
		return ActivityCustomerID;
	}
	public void setActivityCustomerID(String activityCustomerID) {
		ActivityCustomerID = activityCustomerID;
	}

	
	
	
}
