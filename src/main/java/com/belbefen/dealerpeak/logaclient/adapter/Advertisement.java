/*
 * Holds an ad source id and its description as two strings, with a getter and setter for each.
 */
package com.belbefen.dealerpeak.logaclient.adapter;

public class Advertisement {

String adSourceID;
String Description;

public String getAdSourceID() {
	return adSourceID;
}
public void setAdSourceID(String adSourceID) {
	this.adSourceID = adSourceID;
}
public String getDescription() {
	return Description;
}
public void setDescription(String description) {
	Description = description;
}

}
