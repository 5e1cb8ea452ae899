package com.belbefen.dealerpeak.community.adapter;

/**
 * Plain holder for a customer status's name; StatusAdapter matches and shows the name.
 */
public class Status {

	String StatusName;

	public String getStatusName() {
		return StatusName;
	}

}
