package com.belbefen.dealerpeak.community.adapter;

/**
 * Plain holder for a customer source's name; SourceAdapter matches and shows the name.
 */
public class Source {

	String SourceName;

	public String getSourceName() {
		return SourceName;
	}

}
