/*
 * Vehicle part of an appraisal mapped to JSON by Gson, with each field tied to its JSON key by
 * @SerializedName. Every value, including year, odometer, payoff amount and the yes/no style
 * condition flags, is stored as a string exactly as received, and no parsing or validation happens
 * here. The option list holds option names. The option checkbox adapter adds and removes names in
 * this list in step with a separate selection map, so code that changes the list directly should
 * keep that map in mind. Fields default to empty strings and an empty list, which Gson keeps for
 * keys absent from the JSON.
 */
package com.belbefen.dealerpeak.appraisals.appraisals_new.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AppraisalVehicle {

    /**
     * An empty string means no VIN has been set; nothing here checks its length or format.
     */
    @Expose
    @SerializedName("vin")
    private String vin = "";

    /**
     * Stored as text, so sorting or comparing years as strings rather than numbers differs for
     * values of different length.
     */
    @Expose
    @SerializedName("year")
    private String year = "";

    @Expose
    @SerializedName("make")
    private String make = "";

    @Expose
    @SerializedName("model")
    private String model = "";

    @Expose
    @SerializedName("trim")
    private String trim = "";

    /**
     * Stored as text; any separators or units in the incoming value are kept, so parse before
     * using it as a number.
     */
    @Expose
    @SerializedName("odometer")
    private String odometer = "";

    /**
     * This flag and the others through prevDamaged are strings, not booleans; their accepted
     * values are whatever the JSON carries.
     */
    @Expose
    @SerializedName("certified")
    private String certified = "";

    @Expose
    @SerializedName("floodDamage")
    private String floodDamage = "";

    @Expose
    @SerializedName("emissionSystemsVerified")
    private String emissionSystemsVerified = "";

    @Expose
    @SerializedName("extendedWarranty")
    private String extendedWarranty = "";

    @Expose
    @SerializedName("factoryBuyBack")
    private String factoryBuyBack = "";

    @Expose
    @SerializedName("odometerReplaced")
    private String odometerReplaced = "";

    @Expose
    @SerializedName("salvagedVehicle")
    private String salvagedVehicle = "";

    /**
     * Stored as text like the other amounts; convert before arithmetic.
     */
    @Expose
    @SerializedName("payoffAmount")
    private String payoffAmount = "";

    @Expose
    @SerializedName("prevDamaged")
    private String prevDamaged = "";

    @Expose
    @SerializedName("exteriorColor")
    private String exteriorColor = "";

    @Expose
    @SerializedName("interiorColor")
    private String interiorColor = "";

    @Expose
    @SerializedName("engine")
    private String engine = "";

    @Expose
    @SerializedName("transmission")
    private String transmission = "";

    /**
     * Holds option names. An ArrayList allows duplicates, so uniqueness depends on callers; the
     * checkbox adapter checks its map before adding.
     */
    @Expose
    @SerializedName("oemOptions")
    private ArrayList<String> oemOptions = new ArrayList<>();

    @Expose
    @SerializedName("condition")
    private String condition = "";

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMake() {
        return make;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getTrim() {
        return trim;
    }

    public void setTrim(String trim) {
        this.trim = trim;
    }

    public String getOdometer() {
        return odometer;
    }

    public void setOdometer(String odometer) {
        this.odometer = odometer;
    }


    public String getPayoffAmount() {
        return payoffAmount;
    }

    public void setPayoffAmount(String payoffAmount) {
        this.payoffAmount = payoffAmount;
    }

    public String getCertified() {
        return certified;
    }

    public void setCertified(String certified) {
        this.certified = certified;
    }

    public String getFloodDamage() {
        return floodDamage;
    }

    public void setFloodDamage(String floodDamage) {
        this.floodDamage = floodDamage;
    }

    public String getEmissionSystemsVerified() {
        return emissionSystemsVerified;
    }

    public void setEmissionSystemsVerified(String emissionSystemsVerified) {
        this.emissionSystemsVerified = emissionSystemsVerified;
    }

    public String getExtendedWarranty() {
        return extendedWarranty;
    }

    public void setExtendedWarranty(String extendedWarranty) {
        this.extendedWarranty = extendedWarranty;
    }

    public String getFactoryBuyBack() {
        return factoryBuyBack;
    }

    public void setFactoryBuyBack(String factoryBuyBack) {
        this.factoryBuyBack = factoryBuyBack;
    }

    public String getOdometerReplaced() {
        return odometerReplaced;
    }

    public void setOdometerReplaced(String odometerReplaced) {
        this.odometerReplaced = odometerReplaced;
    }

    public String getSalvagedVehicle() {
        return salvagedVehicle;
    }

    public void setSalvagedVehicle(String salvagedVehicle) {
        this.salvagedVehicle = salvagedVehicle;
    }

    public String getPrevDamaged() {
        return prevDamaged;
    }

    public void setPrevDamaged(String prevDamaged) {
        this.prevDamaged = prevDamaged;
    }

    public String getExteriorColor() {
        return exteriorColor;
    }

    public void setExteriorColor(String exteriorColor) {
        this.exteriorColor = exteriorColor;
    }

    public String getInteriorColor() {
        return interiorColor;
    }

    public void setInteriorColor(String interiorColor) {
        this.interiorColor = interiorColor;
    }

    public String getEngine() {
        return engine;
    }

    public void setEngine(String engine) {
        this.engine = engine;
    }

    public String getTransmission() {
        return transmission;
    }

    public void setTransmission(String transmission) {
        this.transmission = transmission;
    }

    /**
     * Returns the live list, so callers' add and remove calls change this vehicle directly.
     */
    public ArrayList<String> getOemOptions() {
        return oemOptions;
    }

    /**
     * Swaps in a new list without touching the adapter's separate selection map, so the two can
     * disagree until the map is rebuilt.
     */
    public void setOemOptions(ArrayList<String> oemOptions) {
        this.oemOptions = oemOptions;
    }

    /**
     * Stored as text; this class does not restrict the allowed values.
     */
    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }
}
