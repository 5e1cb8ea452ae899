/*
 * Holds one showroom visit as a serializable bean of string properties: who visited, when they
 * arrived and left, the stock involved, and a set of outcome flags. Each getter and setter stores
 * or returns the value as given, with no parsing of dates, times or flags and no link between
 * related fields.
 */
package classes;

import java.io.Serializable;

public class Showroom  implements Serializable {
	
	
	/**
	 * Fixed version id, also exposed through getSerialversionuid; changing it stops earlier
	 * serialized visits from being read back.
	 */
	private static final long serialVersionUID = 1L;
	
	
	
	
	
	/**
	 * Package-access fields stay null until set, except AssignedTOManagerID; code in the classes
	 * package may assign them directly.
	 */
	String CustomerFullName;
	
	
	String ShowroomVisitID;
	
	String VisitTime;
	
	String VisitDate;
	

	String LeaveTime;
	
	String LeaveDate;
	
	
	/**
	 * Stored as given; nothing here computes it from the visit and leave dates and times, so it
	 * can disagree with them.
	 */
	String VisitLength;
	
	String StockNumber;
	
	/**
	 * This flag and IsDemo through IsSoldDelivered are strings, so their meaning depends on the
	 * text that callers store and compare.
	 */
	String IsPreviousCustomer;
	
	String StockType;
	
	String TradeIn;
	
	String ReviewedBy;
	
	String IsDemo;
	
	String IsWriteup;
	
	String IsOffer;
	
	String IsTurnover;
	
	String IsSold;
	
	String IsSoldDelivered;
	
	String WorkingLeadID;

	String RelatedCustomerId;
	
	String Note;
	
	/**
	 * Starts as empty text, so getAssignedTOManagerID returns "" rather than null when no manager
	 * was set.
	 */
	String AssignedTOManagerID="";
	
	

	public String getLeaveDate() {
		return LeaveDate;
	}
	public void setLeaveDate(String leaveDate) {
		LeaveDate = leaveDate;
	}
	public String getVisitDate() {
		return VisitDate;
	}
	public void setVisitDate(String visitDate) {
		VisitDate = visitDate;
	}
	public String getShowroomVisitID() {
		return ShowroomVisitID;
	}
	public void setShowroomVisitID(String showroomVisitID) {
		ShowroomVisitID = showroomVisitID;
	}
	public String getCustomerFullName() {
		return CustomerFullName;
	}
	public void setCustomerFullName(String customerFullName) {
		CustomerFullName = customerFullName;
	}
	public String getVisitTime() {
		return VisitTime;
	}
	public void setVisitTime(String visitTime) {
		VisitTime = visitTime;
	}
	public String getVisitLength() {
		return VisitLength;
	}
	public void setVisitLength(String visitLength) {
		VisitLength = visitLength;
	}
	public String getStockNumber() {
		return StockNumber;
	}
	public void setStockNumber(String stockNumber) {
		StockNumber = stockNumber;
	}
	public String getIsPreviousCustomer() {
		return IsPreviousCustomer;
	}
	public void setIsPreviousCustomer(String isPreviousCustomer) {
		IsPreviousCustomer = isPreviousCustomer;
	}
	public String getLeaveTime() {
		return LeaveTime;
	}
	public void setLeaveTime(String leaveTime) {
		LeaveTime = leaveTime;
	}
	
	public String getStockType() {
		return StockType;
	}
	public void setStockType(String stockType) {
		StockType = stockType;
	}
	public String getTradeIn() {
		return TradeIn;
	}
	public void setTradeIn(String tradeIn) {
		TradeIn = tradeIn;
	}
	public String getReviewedBy() {
		return ReviewedBy;
	}
	public void setReviewedBy(String reviewedBy) {
		ReviewedBy = reviewedBy;
	}
	public String getIsDemo() {
		return IsDemo;
	}
	public void setIsDemo(String isDemo) {
		IsDemo = isDemo;
	}
	public String getIsWriteup() {
		return IsWriteup;
	}
	public void setIsWriteup(String isWriteup) {
		IsWriteup = isWriteup;
	}
	public String getIsOffer() {
		return IsOffer;
	}
	public void setIsOffer(String isOffer) {
		IsOffer = isOffer;
	}
	public String getIsTurnover() {
		return IsTurnover;
	}
	public void setIsTurnover(String isTurnover) {
		IsTurnover = isTurnover;
	}
	public String getIsSold() {
		return IsSold;
	}
	public void setIsSold(String isSold) {
		IsSold = isSold;
	}
	public String getIsSoldDelivered() {
		return IsSoldDelivered;
	}
	public String getWorkingLeadID() {
		return WorkingLeadID;
	}
	public void setWorkingLeadID(String workingLeadID) {
		WorkingLeadID = workingLeadID;
	}
	public void setIsSoldDelivered(String isSoldDelivered) {
		IsSoldDelivered = isSoldDelivered;
	}
	public String getRelatedCustomerId() {
		return RelatedCustomerId;
	}
	public void setRelatedCustomerId(String relatedCustomerId) {
		RelatedCustomerId = relatedCustomerId;
	}
	public String getNote() {
		return Note;
	}
	public void setNote(String note) {
		Note = note;
	}
	public String getAssignedTOManagerID() {
		return AssignedTOManagerID;
	}
	public void setAssignedTOManagerID(String toManager) {
		AssignedTOManagerID = toManager;
	}
	/**
	 * Static accessor for the version constant; it always returns 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	
	
	

}
