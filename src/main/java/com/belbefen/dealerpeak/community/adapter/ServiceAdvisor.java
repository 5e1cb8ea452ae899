/*
 * Holds a service advisor's id and display name as mutable strings; ServiceAdvisorAdapter matches
 * the name against Global_Application.serviceadvisor to find the row to preselect.
 */
package com.belbefen.dealerpeak.community.adapter;

public class ServiceAdvisor {

	String ServiceAdvisorId;
	
	String ServiceAdvisorName;
	
	
	public String getServiceAdvisorId() {
		return ServiceAdvisorId;
	}

	public void setServiceAdvisorId(String ServiceAdvisorId) {
		this.ServiceAdvisorId = ServiceAdvisorId;
	}
	
	public String getServiceAdvisorName() {
		return ServiceAdvisorName;
	}

	public void setServiceAdvisorName(String ServiceAdvisorName) {
		this.ServiceAdvisorName = ServiceAdvisorName;
	}

}
