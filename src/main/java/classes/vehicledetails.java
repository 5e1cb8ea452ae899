/*
 * Holds one vehicle's descriptive data as eighteen private fields, each with a plain getter/setter
 * pair and no validation. Codes and sizes are ints, the retail value is a double, and most
 * descriptive values are Strings. The class is Serializable with no declared serialVersionUID, so
 * changing its fields changes the derived serialization id.
 */
package classes;

import java.io.Serializable;

public class vehicledetails implements Serializable {

	/**
	 * These String fields stay null until set; Mileage is text even though the weight values below
	 * are ints.
	 */
	private String model, VIN, Mileage, StockType, StockNumber;
	/**
	 * Int fields default to 0, so an unset value cannot be told apart from a stored 0.
	 */
	private int uid, year, makecode, seriescode, bodycode;
	private String makedesc, seriesdesc, bodydesc, mileageclass;
	private int weight, gvw, gcw;
	/**
	 * Defaults to 0.0 until setRetail is called.
	 */
	private double retail;

	public String getModel() {
		return model;
	}

	public String getVIN() {
		return VIN;
	}

	public void setVIN(String vIN) {
		VIN = vIN;
	}

	public String getMileage() {
		return Mileage;
	}

	public void setMileage(String mileage) {
		Mileage = mileage;
	}

	public String getStockType() {
		return StockType;
	}

	public void setStockType(String stockType) {
		StockType = stockType;
	}

	public String getStockNumber() {
		return StockNumber;
	}

	public void setStockNumber(String stockNumber) {
		StockNumber = stockNumber;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	/**
	 * Each code and its description (for example makecode and makedesc) are set independently, and
	 * nothing here keeps the pair consistent.
	 */
	public int getMakecode() {
		return makecode;
	}

	public void setMakecode(int makecode) {
		this.makecode = makecode;
	}

	public String getMakedesc() {
		return makedesc;
	}

	public void setMakedesc(String makedesc) {
		this.makedesc = makedesc;
	}

	public int getSeriescode() {
		return seriescode;
	}

	public void setSeriescode(int seriescode) {
		this.seriescode = seriescode;
	}

	public String getSeriesdesc() {
		return seriesdesc;
	}

	public void setSeriesdesc(String seriesdesc) {
		this.seriesdesc = seriesdesc;
	}

	public int getBodycode() {
		return bodycode;
	}

	public void setBodycode(int bodycode) {
		this.bodycode = bodycode;
	}

	public String getBodydesc() {
		return bodydesc;
	}

	public void setBodydesc(String bodydesc) {
		this.bodydesc = bodydesc;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public String getMileageclass() {
		return mileageclass;
	}

	public void setMileageclass(String mileageclass) {
		this.mileageclass = mileageclass;
	}

	public int getGvw() {
		return gvw;
	}

	public void setGvw(int gvw) {
		this.gvw = gvw;
	}

	public int getGcw() {
		return gcw;
	}

	public void setGcw(int gcw) {
		this.gcw = gcw;
	}

	public double getRetail() {
		return retail;
	}

	public void setRetail(double retail) {
		this.retail = retail;
	}

}
