/*
 * Holds one lender's default terms as plain String values, with a getter and setter for each of
 * its ten fields; nothing is parsed, checked or defaulted, so each getter returns null until its
 * setter has run.
 */
package com.belbefen.dealerpeak.deskingtool;

public class DeskingTool_Lender {
	
	/**
	 * Fields are package-private, so classes in this package can read and write them directly
	 * without the accessors.
	 */
	String FinanceCompanyName;
	String ALGCode;
	String DefaultRate;
	String DefaultLMF;
	String DaysToFirstPayment;
	String FirstPaymentDate;
	/**
	 * A text flag rather than a boolean, so callers must compare its string value themselves.
	 */
	String IsAcquisitionRequired;
	
	String AcquisitionFee;
	String Gap;
	String DefaultTerm;
	

	/**
	 * Accessors store and return the given reference unchanged, null included.
	 */
	public String getIsAcquisitionRequired() {
		return IsAcquisitionRequired;
	}
	public void setIsAcquisitionRequired(String isAcquisitionRequired) {
		IsAcquisitionRequired = isAcquisitionRequired;
	}
	public String getDefaultTerm() {
		return DefaultTerm;
	}
	public void setDefaultTerm(String defaultTerm) {
		DefaultTerm = defaultTerm;
	}
	public String getAcquisitionFee() {
		return AcquisitionFee;
	}
	public void setAcquisitionFee(String acquisitionFee) {
		AcquisitionFee = acquisitionFee;
	}
	public String getGap() {
		return Gap;
	}
	public void setGap(String gap) {
		Gap = gap;
	}
	public String getFinanceCompanyName() {
		return FinanceCompanyName;
	}
	public void setFinanceCompanyName(String financeCompanyName) {
		FinanceCompanyName = financeCompanyName;
	}
	public String getALGCode() {
		return ALGCode;
	}
	public void setALGCode(String aLGCode) {
		ALGCode = aLGCode;
	}
	public String getDefaultRate() {
		return DefaultRate;
	}
	public void setDefaultRate(String defaultRate) {
		DefaultRate = defaultRate;
	}
	public String getDefaultLMF() {
		return DefaultLMF;
	}
	public void setDefaultLMF(String defaultLMF) {
		DefaultLMF = defaultLMF;
	}
	public String getDaysToFirstPayment() {
		return DaysToFirstPayment;
	}
	public void setDaysToFirstPayment(String daysToFirstPayment) {
		DaysToFirstPayment = daysToFirstPayment;
	}
	public String getFirstPaymentDate() {
		return FirstPaymentDate;
	}
	public void setFirstPaymentDate(String firstPaymentDate) {
		FirstPaymentDate = firstPaymentDate;
	}
}
