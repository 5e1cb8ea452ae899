/*
 * Carries one customer vehicle as a set of text fields so it can travel in Intent extras through
 * Java serialization. Every field starts as an empty string, and each setter simply replaces it.
 * Nothing is parsed, checked or derived, so whoever reads year, miles, current bid or the wishlist
 * flag compares and shows them as text. A getter returns null only when a caller stored null
 * through its setter.
 */
package classes;

import java.io.Serializable;

/**
 * A customer vehicle (owned, desired, trade-in or no longer owned) as the customer, appraisal and
 * showroom screens pass it between them in Intent extras. All values are kept as text.
 */
public class Vehicle implements Serializable {

    /**
     * Fixed so that a Vehicle serialized into an Intent reads back as the same class. Without it,
     * Java computes the UID from the class shape, and a change to the members could make
     * deserialization fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Each field defaults to "" rather than null, so a Vehicle built by setting only a few values
     * still returns non-null text from every getter. For example, a vehicle with only make and
     * model set returns "" for VIN and stockNumber.
     */
    private String id = "";
    private String name = "";
    private String year = "";
    private String make = "";
    private String model = "";
    /**
     * Miles, year and the bid are held as text, so no number format is enforced, and an unknown
     * value stays "" instead of 0.
     */
    private String miles = "";
    private String trim = "";
    private String series = "";
    private String vehicleId = "";
    private String stockType = "";
    private String stockNumber = "";
    private String VIN = "";
    private String currentBid = "";
    private String addedFrom = "";
    private String appraisalID = "";
    private String exteriorColor = "";
    private String interiorColor = "";
    private String vehicleImage = "";
    private String options = "";
    private String condition = "";
    private String dealID = "";
    private String relationType = "";
    /**
     * Held as text rather than a boolean, so readers compare strings. Left unset it stays "",
     * which matches neither "true" nor "false".
     */
    private String isWishlisted = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getMiles() {
        return miles;
    }

    public void setMiles(String miles) {
        this.miles = miles;
    }

    public String getTrim() {
        return trim;
    }

    public void setTrim(String trim) {
        this.trim = trim;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getStockType() {
        return stockType;
    }

    public void setStockType(String stockType) {
        this.stockType = stockType;
    }

    public String getStockNumber() {
        return stockNumber;
    }

    public void setStockNumber(String stockNumber) {
        this.stockNumber = stockNumber;
    }

    public String getVIN() {
        return VIN;
    }

    public void setVIN(String VIN) {
        this.VIN = VIN;
    }

    public String getCurrentBid() {
        return currentBid;
    }

    public void setCurrentBid(String currentBid) {
        this.currentBid = currentBid;
    }

    public String getAddedFrom() {
        return addedFrom;
    }

    public void setAddedFrom(String addedFrom) {
        this.addedFrom = addedFrom;
    }

    public String getAppraisalID() {
        return appraisalID;
    }

    public void setAppraisalID(String appraisalID) {
        this.appraisalID = appraisalID;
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

    public String getVehicleImage() {
        return vehicleImage;
    }

    public void setVehicleImage(String vehicleImage) {
        this.vehicleImage = vehicleImage;
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public void setDealID(String dealID) {
        this.dealID = dealID;
    }

    public String getRelationType() {
        return relationType;
    }

    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }

    public String getIsWishlisted() {
        return isWishlisted;
    }

    public void setIsWishlisted(String isWishlisted) {
        this.isWishlisted = isWishlisted;
    }
}
