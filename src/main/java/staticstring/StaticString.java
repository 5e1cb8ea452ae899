package staticstring;

/**
 * Shared key names: SharedPreferences keys of the settings screen and Intent extra keys of the
 * VIN / appraisal flow.
 */
public class StaticString {

    // SharedPreferences keys
    public static final String APPRAISAL = "appraisal";
    public static final String APPRAISAL_AGE_LIMIT = "appraisal_age_limit";
    public static final String NEW_INVENTORY = "new_inventory";
    public static final String USED_INVENTORY = "used_inventory";
    public static final String ZIPCODE = "zipcode";
    public static final String NADA = "nada";
    public static final String NADA_REGIONCODE = "nada_regioncode";

    // Intent extra keys
    public static final String VIN_CODE = "vin_code";
    public static final String UID = "uid";
    public static final String VEHICLE_DETAIL_OBJ = "vehicle_detail_obj";
}
