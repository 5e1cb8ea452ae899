package com.belbefen.dealerpeak.community.adapter;

/**
 * Plain holder for a customer stage's name; StageAdapter matches and shows the name.
 */
public class Stage {

	String StageName;

	public String getStageName() {
		return StageName;
	}

}
