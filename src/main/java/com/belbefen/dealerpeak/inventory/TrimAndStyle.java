/*
 * Holds the name, trim, id and common trim ids of one vehicle style as strings. Each field starts
 * as an empty string, so getters return "" rather than null until a setter runs; setters store the
 * given value as is, null included.
 */
package com.belbefen.dealerpeak.inventory;

public class TrimAndStyle
{
	public String getVehicleStyleName()
	{
		return vehicleStyleName;
	}
	public void setVehicleStyleName(String vehicleStyleName)
	{
		this.vehicleStyleName = vehicleStyleName;
	}
	public String getVehicleStyleTrim()
	{
		return vehicleStyleTrim;
	}
	public void setVehicleStyleTrim(String vehicleStyleTrim)
	{
		this.vehicleStyleTrim = vehicleStyleTrim;
	}
	public String getVehicleStyleId()
	{
		return vehicleStyleId;
	}
	public void setVehicleStyleId(String vehicleStyleId)
	{
		this.vehicleStyleId = vehicleStyleId;
	}
	public String getCommonTrimIds()
	{
		return commonTrimIds;
	}
	public void setCommonTrimIds(String commonTrimIds)
	{
		this.commonTrimIds = commonTrimIds;
	}
	String vehicleStyleName="";
	String vehicleStyleTrim="";
	String vehicleStyleId="";
	String commonTrimIds="";
}
