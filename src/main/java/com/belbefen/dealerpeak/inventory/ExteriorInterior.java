/*
 * Holds the exterior and interior colour details of a vehicle as public string fields, each
 * starting empty so an unset field reads as "" rather than null.
 */
package com.belbefen.dealerpeak.inventory;

public class ExteriorInterior {
	
	public String ExtColorCode= "";
	public String ExtMfrColorName= "";
	public String ExtFabricType= "";
	public String ExtColorId= "";
	public String ExtSecRGB= "";
	public String ExtPriRGB= "";
	public String ExtColorName= "";
	public String IntFabricType= "";
	public String IntPriRGB= "";
	public String IntColorName= "";
	public String IntColorId= "";
	public String IntMfrColorName= "";
	public String IntColorCode= "";
	public String IntSecRGB= "";

}
