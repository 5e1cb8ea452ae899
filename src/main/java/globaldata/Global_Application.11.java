package globaldata;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import classes.Arguement;
import classes.State;
import com.newrelic.agent.android.NewRelic;
import com.belbefen.dealerpeak.HtmlEditor;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.inventory.Dealers_subscreen;
import com.belbefen.dealerpeak.inventory.Inventory_Detail;
import com.belbefen.dealerpeak.leads.LeadInboxList;
import com.belbefen.dealerpeak.leads.LeadInboxMail;
import com.belbefen.dealerpeak.leads.Model.Inbox;
import com.belbefen.dealerpeak.showroom.ShowroomDetails;
import com.belbefen.dealerpeak.util.DeskingUtils;
import connectiondata.InteractiveApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Android application file
 *
 */
public class Global_Application extends MultiDexApplication {


    public static String CustomerFirstName, CustomerLastName, CustomerAddress, CustomerCity, CustomerState, CustomerZip;

    public static Context ctx;

    public static JSONArray jArrayLeadStatusType, jArrayLeadStatus, jArrayLeadCategory;
    public static String CustDLNumber;
    public static String CustDLExpirationDate;

    public static Inbox SelectedMessage;
    public static String INVENTORY;

    public static void setCustDLNumber(String custDLNumber) {
        CustDLNumber = custDLNumber;
    }

    public static String getCustDLExpirationDate() {
        return CustDLExpirationDate;
    }

    public static void setCustDLExpirationDate(String custDLExpirationDate) {
        CustDLExpirationDate = custDLExpirationDate;
    }

    public static String getCustomerFirstName() {
        return CustomerFirstName;
    }

    public static void setCustomerFirstName(String customerFirstName) {
        CustomerFirstName = customerFirstName;
    }

    public static String getCustomerLastName() {
        return CustomerLastName;
    }

    public static void setCustomerLastName(String customerLastName) {
        CustomerLastName = customerLastName;
    }

    public static String getCustomerAddress() {
        return CustomerAddress;
    }

    public static void setCustomerAddress(String customerAddress) {
        CustomerAddress = customerAddress;
    }

    public static String getCustomerCity() {
        return CustomerCity;
    }

    public static void setCustomerCity(String customerCity) {
        CustomerCity = customerCity;
    }

    public static String getCustomerState() {
        return CustomerState;
    }

    public static void setCustomerState(String customerState) {
        CustomerState = customerState;
    }

    public static String getCustomerZip() {
        return CustomerZip;
    }

    public static void setCustomerZip(String customerZip) {
        CustomerZip = customerZip;
    }


    /**
     * Stores the lead lists from the leads response
     *
     * @param get_string
     */
    public static void SaveLeadsResponse(JSONObject get_string) {
        try {
            // These two keys are required. If either is missing, the JSONException skips the three
            // optional lists below and leaves their old values.
            setjArraySalesperson(get_string.getJSONArray("arrSalesperson"));
            setjArrayServiceAdvisor(get_string.getJSONArray("arrServiceAdvisor"));
            // The optional lists are only replaced when their key is present and not null;
            // otherwise the previous static value is kept.
            if (!get_string.isNull("arrStatusType"))
                jArrayLeadStatusType = get_string.getJSONArray("arrStatusType");
            if (!get_string.isNull("GetLeadStatus"))
                jArrayLeadStatus = get_string.getJSONArray("GetLeadStatus");
            if (!get_string.isNull("GetLeadCategory"))
                jArrayLeadCategory = get_string.getJSONArray("GetLeadCategory");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Capitalizes the first letter of each word in the EditText as the user types
     */

    public static void setCapitalizeTextWatcher(final EditText editText) {
        TextWatcher fieldValidatorTextWatcher = new TextWatcher() {
            int mStart = 0;

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                mStart = start + count;
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The listener is removed while editing so that each replace() below does not call
                // afterTextChanged again, and it is added back at the end; without this the
                // watcher would recurse on its own edits.
                editText.removeTextChangedListener(this);

                String value = editable.toString();

                if (!TextUtils.isEmpty(value)) {
                    int pos = -1;

                    while ((pos = value.indexOf(' ', pos + 1)) != -1) {
                        if ((pos + 1) < value.length()) {

                            char c = value.charAt(pos + 1);
                            if (Character.isLowerCase(c)) {

                                // Each replace swaps one character for one, so the length never
                                // changes and positions taken from the snapshot in value stay
                                // valid for the Editable.
                                editable.replace(pos + 1, pos + 2, Character.toString(c).toUpperCase());
                                pos = pos + 1;
                            }
                        } else {
                            // A space at the very end has no next character, so the scan stops
                            // there.
                            break;
                        }

                    }

                    if (value.length() > 0) {

                        // The first character is raised on every edit, even when the text has no
                        // space.
                        editable.replace(0, 1, Character.toString(value.charAt(0)).toUpperCase());
                    }
                }


                editText.addTextChangedListener(this);
            }
        };
        editText.addTextChangedListener(fieldValidatorTextWatcher);

    }

    /**
     * Convert an EditText value of first letter of the word to capitalized
     */
    public static String ConvertToCaps(String test) {
        String str = "";
        try{
            // A null input is caught and "" is returned.
            String user = test.trim();
            for (int i = 0; i < user.length(); i++) {
                char l = user.charAt(i);
                if (i == 0) {
                    str += Character.toUpperCase(l);
                    continue;

                }
                if (l == ' ') {
                    str += l;
                    // After trim() the text never ends in a space, so i + 1 is always in range
                    // here. Only the character right after a space is raised; in "a  b" the second
                    // space takes that turn and "b" stays lower case.
                    l = user.charAt(i + 1);
                    i++;
                    str += Character.toUpperCase(l);
                    continue;
                }
                str += l;

            }
            if (!TextUtils.isEmpty(str)){
                if (str.charAt(0) == ' '){
                    str = str.substring(1, str.length());
                }
            }
        }catch (StringIndexOutOfBoundsException e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
        return str;

    }

    /**
     * Returns the MD5 hash of the string as lowercase hex
     */
    public static final String MD5encryption(final String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance("MD5");
            // getBytes() uses the platform default charset, so the hash depends on how non-ASCII
            // text is encoded. A null input is caught below and yields "".
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF stops a negative byte from widening to a signed int; byte -1
                // gives "ff" rather than "ffffffff".
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                // Single-digit bytes are left-padded, so 0x0A becomes "0a" and the 16-byte digest
                // always gives 32 hex characters.
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Shows a toast saying that the notification was sent
     */
    public static void SendGCMPushNotification(Context NTAct, String message) {
        // Only a toast is shown here; nothing is sent by this method.
        Toast.makeText(NTAct, "Notification of " + message + " is sent", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // load.
        MultiDex.install(this);
    }

    /**
     * Removes all whitespace from a string
     * Inputs: String value an word
     * Output: Space trimmed String
     */
    public static String removeWhiteSpaces(String textString) {
        // \s+ also matches tabs and line breaks, so "a b\tc" becomes "abc". A null input throws.
        return textString.replaceAll("\\s+", "");
    }

    @Override
    public void onCreate() {
        // The state lists are filled before super.onCreate(), so they exist before any activity
        // starts.
        setUSAStatesList();
        setCanadaStatesList();
        MultiDex.install(this);

        NewRelic.withApplicationToken("YOUR_NEW_RELIC_APP_TOKEN").start(this);

        try {
            if (Build.VERSION.SDK_INT > 9) {
                // permitAll() lets the main thread do disk and network work without StrictMode
                // complaints.
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreate();
    }

    public static ArrayList<State> statesUSA, statesCanada;

    private void setUSAStatesList() {

        try {
            JSONArray jsonStates = new JSONArray(loadAssetTextAsString(getApplicationContext(), "usaStates.json"));
            // The list is only created after the asset parses, so a parse failure leaves the
            // previous value, null on first start. A failure inside the loop leaves a partly
            // filled list.
            statesUSA = new ArrayList<State>();
            // Index 0 is a prompt entry with an empty ID; real states start at index 1.
            statesUSA.add(new State("", "Select a State"));
            for (int i = 0; i < jsonStates.length(); i++) {
                JSONObject jObj = jsonStates.getJSONObject(i);
                statesUSA.add(new State(DeskingUtils.GetJSONValue(jObj, "StateID", ""), DeskingUtils.GetJSONValue(jObj, "State", "")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setCanadaStatesList() {

        try {
            JSONArray jsonStates = new JSONArray(loadAssetTextAsString(getApplicationContext(), "canadaState.json"));
            statesCanada = new ArrayList<State>();
            statesCanada.add(new State("", "Select a Province"));
            for (int i = 0; i < jsonStates.length(); i++) {
                JSONObject jObj = jsonStates.getJSONObject(i);
                statesCanada.add(new State(DeskingUtils.GetJSONValue(jObj, "StateID", ""), DeskingUtils.GetJSONValue(jObj, "State", "")));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Get Json text from asset
    private String loadAssetTextAsString(Context context, String name) {
        BufferedReader in = null;
        try {
            StringBuilder buf = new StringBuilder();
            InputStream is = context.getAssets().open(name);
            in = new BufferedReader(new InputStreamReader(is));

            String str;
            boolean isFirst = true;
            // Lines are joined with '\n' and no newline is added at the end. The reader uses the
            // default charset. An IOException is logged and null is returned.
            while ((str = in.readLine()) != null) {
                if (isFirst)
                    isFirst = false;
                else
                    buf.append('\n');
                buf.append(str);
            }
            return buf.toString();
        } catch (IOException e) {
            Log.e(Global_Application.class.getName().toString(), "Error opening asset " + name);
        } finally {
            if (in != null) {
                try {
                    // The reader is closed in finally so the asset stream is released on both the
                    // success and the failure path.
                    in.close();
                } catch (IOException e) {
                    Log.e(Global_Application.class.getName().toString(), "Error closing asset " + name);
                }
            }
        }
        return null;
    }

    // Reads the scanned VIN and cuts it to 17 characters
    public static String getVINParser(Intent vINData) {
        String VIN = "";
        try {
            // A missing "vin" extra returns null, while a null Intent is caught and returns "".
            VIN = vINData.getStringExtra("vin");

            if (VIN != null) {
                // A value longer than 17 characters is cut to its first 17; shorter values are
                // returned as they are.
                if (VIN.length() > 17) {
                    if (VIN.charAt(0) == 'I' || VIN.charAt(0) == 'L') {
                        VIN = VIN.substring(0, 17);
                    } else {
                        VIN = VIN.substring(0, 17);
                    }
                }
            }

        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return VIN;
    }

//returns the appraisals whose year, make, model, mileage and appraisal ID are all present
    public static JSONArray getExistAppraisal(JSONArray jArrLeadExistAppraisals){
        JSONArray jARPreviousAppriasal = null;
        try {
            jARPreviousAppriasal = new JSONArray();
            // A null input gives an empty array, never null.
            if (jArrLeadExistAppraisals == null)
                return jARPreviousAppriasal;
            for (int i = 0; i < jArrLeadExistAppraisals.length(); i++) {
                JSONObject jOBJAppraisals = jArrLeadExistAppraisals.getJSONObject(i);
                String Year = "";

                try {
                    Year = jOBJAppraisals.getString("Year");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                String Make = "";
                try {
                    Make = jOBJAppraisals.getString("Make");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                String Model = "";
                try {
                    Model = jOBJAppraisals.getString("Model");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                String Milage = "";
                try {
                    Milage = jOBJAppraisals.getString("Mileage");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                String AppraisalID = "";
                try {
                    AppraisalID = jOBJAppraisals.getString("AppraisalID");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                try {
                    if (Year.equalsIgnoreCase("null")){
                        Year = "";
                    }
                }catch (Exception e1){
                    e1.printStackTrace();
                }
                try {
                    if (Make.equalsIgnoreCase("null")){
                        Make = "";
                    }
                }catch (Exception e1){
                    e1.printStackTrace();
                }
                try {
                    if (Model.equalsIgnoreCase("null")){
                        Model = "";
                    }
                }catch (Exception e1){
                    e1.printStackTrace();
                }
                try {
                    if (Milage.equalsIgnoreCase("null")){
                        Milage = "";
                    }
                }catch (Exception e1){
                    e1.printStackTrace();
                }
                try {
                    if (AppraisalID.equalsIgnoreCase("null")){
                        AppraisalID = "";
                    }
                }catch (Exception e1){
                    e1.printStackTrace();
                }

                // An entry is kept only when all five fields are non-empty. A JSON null reads back
                // as the string "null" and counts as missing, so
                // {"Year":"2015","Make":"X","Model":"Y","Mileage":null,"AppraisalID":"9"} is
                // dropped.
                if (!Year.equalsIgnoreCase("") && !Make.equalsIgnoreCase("") && !Model.equalsIgnoreCase("") && !Milage.equalsIgnoreCase("") && !AppraisalID.equalsIgnoreCase("")) {
                    // The original objects are added as they are, so the result shares them with
                    // the input array.
                    jARPreviousAppriasal.put(jOBJAppraisals);
                }
            }
        } catch (Exception e) {
            // If an element is not an object, the loop stops and the entries gathered so far are
            // returned.
            e.printStackTrace();
        }

        return jARPreviousAppriasal;
    }

//parsing the downloaded inventory stock number related stuff
    public static void	SendToInventory(final Context context,String stockNo){
        try{
            ArrayList<Arguement> arrInitailizeDealerTrackSign = new ArrayList<Arguement>();
            arrInitailizeDealerTrackSign.add(new Arguement("rooftopId", String.valueOf(getRoofTopId())));
            arrInitailizeDealerTrackSign.add(new Arguement("stockNo", stockNo));

            InteractiveApi.CallMethod(context, "GetInventoryFromStockNo", arrInitailizeDealerTrackSign, true, new InteractiveApi.responseCallBack() {

                @Override
                public void onSuccess(String result) {
                    if(result != null && !result.equalsIgnoreCase(""))
                    {
                        try{
                            android.util.Log.v("TAG", "Populate cars dot com and auto traders:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            String respCode = jsonObject.getString("ResponseCode");
                            // The context must be an Activity; any other context throws here, the
                            // exception is caught below and nothing is opened.
                            Activity act = (Activity)context;

                            // Only response codes "1" and "4" navigate; any other code, an empty
                            // result or a failure leaves the user where they are.
                            if(respCode.equals("1"))
                            {
                                String vIN = "";
                                TextView tvDet = null;
                                Global_Application globalApplication = null;
                                JSONObject jsonObj = null;
                                JSONArray InventoryList = jsonObject.getJSONArray("InventoryList");

                                // Every entry overwrites the same application fields, so only the
                                // last entry in InventoryList is kept; tvDet and jsonObj also end
                                // up holding that last entry.
                                for(int i = 0 ; i < InventoryList.length() ; i++)
                                {
                                    jsonObj = InventoryList.getJSONObject(i);
                                    String ID = jsonObj.getString("ID");
                                    vIN = jsonObj.getString("VIN");

                                    globalApplication = (Global_Application) act.getApplicationContext();

                                    tvDet = new TextView(context);
                                    tvDet.setText(jsonObj.toString());
                                    tvDet.setVisibility(View.INVISIBLE);

                                    globalApplication.setYEAR(jsonObj.getString("YEAR"));
                                    globalApplication.setMAKE_NAME(jsonObj.getString("MAKE_NAME"));
                                    globalApplication.setSERIES(jsonObj.getString("SERIES"));
                                    globalApplication.setMSRP(jsonObj.getString("MSRP"));
                                    globalApplication.setSTOCK_NO(jsonObj.getString("STOCK_NO"));
                                    globalApplication.setMILEAGE(jsonObj.getString("MILEAGE"));
                                    globalApplication.setVIN(jsonObj.getString("VIN"));
                                    globalApplication.setIMG_URL(jsonObj.getString("IMG_URL"));
                                    android.util.Log.v("TAG", "======================="+globalApplication.getIMG_URL());
                                    globalApplication.setStockType(jsonObj.getString("StockType"));
                                    android.util.Log.i("StockType", jsonObj.getString("StockType"));

                                    globalApplication.setCOLOR(jsonObj.getString("COLOR"));
                                    globalApplication.setCOST(jsonObj.getString("COST"));
                                    globalApplication.setDAYS_IN_STOCK(jsonObj.getString("DAYS_IN_STOCK"));
                                    // A blank LIST_PRICE is stored as "0". A missing key in any
                                    // getString call here aborts the loop and the navigation that
                                    // follows.
                                    if (jsonObj.getString("LIST_PRICE").trim().length() > 0) {
                                        globalApplication.setLIST_PRICE(jsonObj.getString("LIST_PRICE"));
                                    }else{
                                        globalApplication.setLIST_PRICE("0");
                                    }
                                    android.util.Log.e("ID", ""+jsonObj.getString("ID"));
                                    globalApplication.setID(ID);
                                    globalApplication.setDescriptionvalue(jsonObj.getString("Description"));

                                    globalApplication.setINVOICE_DATE(jsonObj.getString("INVOICE_DATE"));
                                    globalApplication.setVehicle_details(jsonObj);

                                }
                                // An empty InventoryList leaves vIN as "", so a "1" response with
                                // no entries goes to Dealers_subscreen like a "4" response.
                                if (!vIN.equalsIgnoreCase("") && vIN != null && !vIN.equalsIgnoreCase("null")){
                                    Intent intent = new Intent(act, Inventory_Detail.class);
                                    intent.putExtra("Vehicle_details", tvDet.getText().toString());
                                    globalApplication.setVehicle_details(jsonObj);
                                    Global_Application.getIsAuthorizedToAccessModule(
                                            act, intent, 7004, Global_Application.INVENTORY);
                                    act.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                                }else {
                                    Intent intent = new Intent(act, Dealers_subscreen.class);
                                    setComingFromThisActivity(new ShowroomDetails());
                                    act.startActivity(intent);
                                    act.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                                }

                            }else if(respCode.equals("4")){
                                Intent intent = new Intent(act, Dealers_subscreen.class);
                                setComingFromThisActivity(new ShowroomDetails());
                                act.startActivity(intent);
                                act.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

                            }

                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(String result) {
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    // Returns only the date part, or "N/A" when the value can't be parsed
    public static String DateOnly(String CMPVal){
        // Any parse failure, including a null input, returns "N/A".
        String FinalDate = "N/A";
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy mm:mm:ss a");
            Date testDate = formatter.parse(CMPVal);
            SimpleDateFormat newFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            FinalDate = newFormat.format(testDate);
        }catch (Exception e){
            e.printStackTrace();
        }
        return FinalDate;
    }
    /*
    Opens the email view or the reply editor for the given message
     */

    public static void redirectToEmail(Context context, boolean isReply, JSONObject finalTempobj) {
        String isInboundEmail = "";
        try {
            isInboundEmail = DeskingUtils.GetJSONValue(finalTempobj, "isInboundEmail");
        }catch (Exception e){
            e.printStackTrace();
        }
        // For inbound mail the customer is the "to" address, otherwise the "from" address.
        if (isInboundEmail.equalsIgnoreCase("true")){
            Global_Application.setCustomerEmail(DeskingUtils.GetJSONValue(finalTempobj, "to"));
        }else {
            Global_Application.setCustomerEmail(DeskingUtils.GetJSONValue(finalTempobj, "from"));
        }
        Global_Application.setCustomerId(DeskingUtils.GetJSONValue(finalTempobj, "customerId"));
        Inbox obj = new Inbox();
        obj.setIndex("");
        obj.setUid("");
        obj.setFrom(DeskingUtils.GetJSONValue(finalTempobj, "from"));
        obj.setTo(DeskingUtils.GetJSONValue(finalTempobj, "to"));
        obj.setCC("");
        obj.setSubject(DeskingUtils.GetJSONValue(finalTempobj, "subject"));
        obj.setReceived(DeskingUtils.GetJSONValue(finalTempobj, "received"));
        obj.setSize("");
        obj.setContent(DeskingUtils.GetJSONValue(finalTempobj, "emailContent"));
        obj.setSeen(true);
        try {
            obj.setCustEmailAttachment(finalTempobj.getJSONArray("custEmailAttachment"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // SelectedMessage and the coming-from activity are set before the Intent is started so the
        // opened screen can read them.
        Global_Application.SelectedMessage = obj;
        Global_Application.setComingFromThisActivity(new LeadInboxList());
        Intent I;
        if (isReply) {
            I = new Intent(context, HtmlEditor.class);
            I.putExtra("isReply", true);
        } else {
            I = new Intent(context, LeadInboxMail.class);
            I.putExtra("isReply", false);

        }
        I.putExtra("isEmail", true);
        ((Activity) ctx).startActivityForResult(I,77);
        ((Activity) ctx).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }
}
