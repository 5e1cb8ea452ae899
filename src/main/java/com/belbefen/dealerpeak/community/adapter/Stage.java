package com.belbefen.dealerpeak.community.adapter;

/**
 * Plain holder for a customer stage id and its name; StageAdapter matches and shows the name.
 */
public class Stage {

	String StageId;

	String StageName;


	public String getStageId() {
		return StageId;
	}

	public void setStageId(String StageId) {
		this.StageId = StageId;
	}

	public String getStageName() {
		return StageName;
	}

	public void setStageName(String StageName) {
		this.StageName = StageName;
	}

}
