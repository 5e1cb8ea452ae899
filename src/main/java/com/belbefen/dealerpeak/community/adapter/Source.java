package com.belbefen.dealerpeak.community.adapter;

/**
 * Plain holder for a customer source id and its name; SourceAdapter matches and shows the name.
 */
public class Source {

	String SourceId;

	String SourceName;


	public String getSourceId() {
		return SourceId;
	}

	public void setSourceId(String SourceId) {
		this.SourceId = SourceId;
	}

	public String getSourceName() {
		return SourceName;
	}

	public void setSourceName(String SourceName) {
		this.SourceName = SourceName;
	}

}
