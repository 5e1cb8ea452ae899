/*
 * Pairs a contact type id with its description. Both values are strings that start as null and are
 * read and set through matching accessors.
 */
package com.belbefen.dealerpeak.logaclient.adapter;

public class ContactType {
	
	String ContactTypeID;
	String ContactTypeDescription;
	
	public String getContactTypeID() {
		return ContactTypeID;
	}
	public void setContactTypeID(String contactTypeID) {
		ContactTypeID = contactTypeID;
	}
	public String getContactTypeDescription() {
		return ContactTypeDescription;
	}
	public void setContactTypeDescription(String contactTypeDescription) {
		ContactTypeDescription = contactTypeDescription;
	}

}
