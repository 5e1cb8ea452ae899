package com.belbefen.dealerpeak.community.adapter;

/**
 * Plain holder for a customer status id and its name; StatusAdapter matches and shows the name.
 */
public class Status {

	String StatusId;

	String StatusName;


	public String getStatusId() {
		return StatusId;
	}

	public void setStatusId(String StatusId) {
		this.StatusId = StatusId;
	}

	public String getStatusName() {
		return StatusName;
	}

	public void setStatusName(String StatusName) {
		this.StatusName = StatusName;
	}

}
