/*
 * fromAamva splits the decoded barcode text into lines, takes each line's first three characters
 * as an element id and the rest as its value, and copies known ids into the string fields. Unknown
 * ids are ignored. Names are resolved in order of precedence: DCS gives the last name, the first
 * of DAC or DCT gives the first name and may split off a middle name, and DAD gives the middle
 * name. The comma-separated full name DAA is used only when no last name was found. Once built,
 * the fields are exposed only through getters.
 */
package com.belbefen.dealerpeak.barcode;

import java.io.Serializable;

/**
 * The holder's data read from the PDF417 barcode on the back of a North American driving licence
 * (AAMVA data elements). Dates are kept as printed, MMDDYYYY. Missing elements are "".
 */
public class DrivingLicModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String firstName = "";
    private String middleName = "";
    private String lastName = "";
    private String addressStreet = "";
    private String addressCity = "";
    private String addressState = "";
    private String addressZip = "";
    private String licenseNumber = "";
    private String birthDate = "";
    private String expiryDate = "";

    /** Reads the data elements (a three-letter id then the value, one per line) of a scanned licence. */
    public static DrivingLicModel fromAamva(String text) {
        DrivingLicModel model = new DrivingLicModel();
        // Held until every line is read, because DCS may come after DAA.
        String fullName = "";
        // Splits on CR, LF and the record separator 0x1E, with a run of them counting as one
        // break.
        for (String line : text.split("[\\r\\n\\u001e]+")) {
            line = line.trim();
            // the first element follows the file header and the subfile type ("DL" or "ID")
            if (line.startsWith("ANSI") || line.startsWith("DLDA") || line.startsWith("IDDA")) {
                // Takes the last DLDA or IDDA in the line and keeps from its DA onward, dropping
                // the header. For example, "...DLDAQD1234" becomes "DAQD1234", which gives id DAQ
                // and value D1234.
                int dl = line.lastIndexOf("DLDA");
                if (dl < 0) {
                    dl = line.lastIndexOf("IDDA");
                }
                // An ANSI line holding neither marker passes through unchanged and reads as id
                // "ANS", which matches no case.
                if (dl >= 0) {
                    line = line.substring(dl + 2);
                }
            }
            // Skips lines too short to hold an id, including the empty token that a leading
            // separator produces; a line of exactly three characters gives an empty value.
            if (line.length() < 3) {
                continue;
            }
            String id = line.substring(0, 3);
            String value = line.substring(3).trim();
            switch (id) {
                case "DCS":
                    model.lastName = value;
                    break;
                case "DAC":
                case "DCT":
                    // Only the first DAC or DCT is used, and later ones are ignored. For example,
                    // "JOHN,PAUL" gives first JOHN and middle PAUL; with split limit 2, "ANNA
                    // MARIE LOU" gives first ANNA and middle "MARIE LOU".
                    if (model.firstName.length() == 0) {
                        // older versions put first and middle names together in DCT
                        String[] names = value.split("[ ,]+", 2);
                        model.firstName = names[0];
                        // Keeps a middle name set by an earlier DAD; a DAD that comes later
                        // overwrites the split-off part.
                        if (names.length > 1 && model.middleName.length() == 0) {
                            model.middleName = names[1];
                        }
                    }
                    break;
                case "DAD":
                    model.middleName = value;
                    break;
                case "DAA":
                    fullName = value;
                    break;
                case "DAG":
                    model.addressStreet = value;
                    break;
                case "DAI":
                    model.addressCity = value;
                    break;
                case "DAJ":
                    model.addressState = value;
                    break;
                case "DAK":
                    // Drops ZIP+4 digits that are all zeros: "123450000" becomes "12345", while
                    // "123456789" and "12345-0000" are kept whole.
                    model.addressZip = value.length() > 5 && value.substring(5).matches("0*")
                            ? value.substring(0, 5) : value;
                    break;
                case "DAQ":
                    model.licenseNumber = value;
                    break;
                case "DBB":
                    model.birthDate = value;
                    break;
                case "DBA":
                    model.expiryDate = value;
                    break;
                default:
                    break;
            }
        }
        // Example: DAA "DOE,JANE,Q" with no DCS gives last name DOE, and first JANE and middle Q
        // only where those are still empty.
        if (model.lastName.length() == 0 && fullName.length() > 0) {
            // version 1 full name: LAST,FIRST,MIDDLE
            String[] parts = fullName.split(",");
            model.lastName = parts[0].trim();
            if (parts.length > 1 && model.firstName.length() == 0) {
                model.firstName = parts[1].trim();
            }
            if (parts.length > 2 && model.middleName.length() == 0) {
                model.middleName = parts[2].trim();
            }
        }
        return model;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getAddressStreet() {
        return addressStreet;
    }

    public String getAddressCity() {
        return addressCity;
    }

    public String getAddressState() {
        return addressState;
    }

    public String getAddressZip() {
        return addressZip;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getExpiryDate() {
        return expiryDate;
    }
}
