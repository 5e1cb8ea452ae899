/*
 * Holds a BDR id and name as two mutable strings, which are read and written only through their
 * getters and setters.
 */
package com.belbefen.dealerpeak.community.adapter;

public class BDR {

	String BDRID;
	
	String BDRName;
	
	
	public String getBDRID() {
		return BDRID;
	}

	public void setBDRID(String bDRID) {
		BDRID = bDRID;
	}
	
	public String getBDRName() {
		return BDRName;
	}

	public void setBDRName(String bDRName) {
		BDRName = bDRName;
	}

}
