/*
 * Settings screen for the signed-in user, shown inside the shared action-bar frame. onCreate
 * inflates the layout once, then reads the local database, the "PINLock", "notification_sound" and
 * "InventorySettings" preference files, the cached user/rooftop JSON held by the application, and
 * application-wide statics to fill labels and toggles. Taps all go through onClick, which compares
 * the tapped view by reference and then opens another screen, flips a stored toggle, or opens a
 * small dialog. GetRegion fetches region data asynchronously, fills the NADA label and keeps the
 * raw reply for the region screen. onActivityResult refreshes the passcode and Touch ID labels
 * when those screens return.
 */
package com.belbefen.dealerpeak.settings;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;

import classes.Arguement;
import classes.UserInformation;

import com.belbefen.dealerpeak.Login_Screen;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.DatabaseHelper;
import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import staticstring.StaticString;

public class Setting extends CustomActionBar implements View.OnClickListener {
    TextView Toyota, Sync, Video_Demonstration, Alert_Summary, TextAuction_Net, TextBlack_Book;
    Button Logout;
    int currentapiVersion;
    DatabaseHelper db;
    /**
     * pinLockPrefernces is the "PINLock" file; preferences is "InventorySettings", assigned in
     * onCreate and used by every toggle, dialog and default-writing path afterwards.
     */
    SharedPreferences pinLockPrefernces, preferences;
    SharedPreferences.Editor editor;
    private String oldPassCode;
    private String enable_disable;
    TextView textpin, tvpinlock, texttouchid, tvTouchID, tvenableTouchID,
            tvenablepinlock;
    LayoutInflater inflater;
    Global_Application ga;
    /**
     * resCode holds the "ResponseCode" string of the cached user list; it stays empty until
     * onCreate parses the response, and the dealers-row click branches on it. passcodeStatus is
     * the database value that picks the passcode label.
     */
    String resCode = "", passcodeStatus;
    UserInformation userInformation;
    ArrayList<UserInformation> userInformationArrayList;
    boolean isTouchIDshow = false;
    LinearLayout trContactUs, trDealerUsers, trAddSource, llUpdateView,
            tblContact, trNadaRegion, trPIN, trTouchID, llAdminSettings,
            trDealers;
    TableRow trAppraisals_Age_Limit;
    TextView txtUpdate, updateView;
    TextView PhoneNumber, tvTitleDealer;
    String finalphonenum;
    TextView Dealers, tvAdSource, tvDealerUsers;
    ImageView Black_Book_btn, Mmr_btn, Nada_btn, Action_Net_btn, Dealers_btn,
            Website_btn, Video_Demonstration_btn, Next1, appraisal_onoff,
            NewInventory_onoff, UsedInventory_onoff, ivArrowpinlock,
            ivArrowTouchID;
    /**
     * In-memory mirrors of the stored "On"/"Off" strings; each toggle tap flips the flag and
     * writes the new string, so flag and file stay in step only when onCreate set the flag from
     * the file first.
     */
    boolean appraisalOnOff, newInventoryOnOff,
            usedInventoryOnOff;
    TextView Region, Website, UserNameLabel, Account,
            Username, Black_Book, Appraisals, Appraisals_Age_Limit,
            New_Inventory, Used_Inventory, Age, NADA, Upload_on_WiFi_only,
            Inventory_Filters, Help, Contact_Us, Auction_Net,
            MMR;
    /**
     * response is the application's cached user/rooftop JSON; sResponseNada stays empty until a
     * GetRegions call succeeds, and is then passed unchanged to the region screen.
     */
    String response = null, sResponseNada = "";
    TextView Days, ZipCode, TextNADA, Zip_Code,
            PINCodeUnlock;
    /**
     * Root of the inflated settings layout; the null check in onCreate keeps it from being
     * inflated twice, and selectItem replaces it.
     */
    View app;
    SwitchCompat switchEnablePushcound;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the settings entry as the current page in the shared action bar before any content
        // is added.
        super.setSelectedPage(CustomActionBar.PAGE_SETTING, "");
        try {
            getSupportActionBar().setTitle("Settings");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            SetBackground(Global_Application.getPrimaryColor());
            inflater = LayoutInflater.from(Setting.this);
            // The layout must be attached to content_frame before any findViewById below, since
            // all lookups go through the activity window rather than through app.
            if (app == null) {
                app = inflater.inflate(R.layout.setting, null);
                FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
                frameLayout.removeAllViews();
                frameLayout.addView(app);
            }

            ga = (Global_Application) this.getApplicationContext();
            // Every view lookup and parse that follows sits in one try block, so the first
            // exception skips all remaining setup, not just the failing step.
            currentapiVersion = android.os.Build.VERSION.SDK_INT;

            db = new DatabaseHelper(getApplicationContext());
            userInformationArrayList = db.getAllUserInfo();
            // The status read here picks the passcode row label further down, where it is compared
            // with "enable" ignoring case.
            passcodeStatus = db.getPasscodeStatusByUserName(Global_Application.username);

            pinLockPrefernces = getApplicationContext().getSharedPreferences(
                    "PINLock", Context.MODE_PRIVATE);
            editor = pinLockPrefernces.edit();

            oldPassCode = pinLockPrefernces.getString("passcode", "");
            // A missing key gives "disable", so a user who never set a passcode reads as disabled.
            enable_disable = pinLockPrefernces.getString("enable/disable",
                    "disable");
            response = ga.getResponseUserList();

            Logout = (Button) findViewById(R.id.LogoutSettings);

            switchEnablePushcound = (SwitchCompat) findViewById(R.id.switchEnablePushcound);
            Logout.setOnClickListener(this);

            SharedPreferences settings = getSharedPreferences("notification_sound", Context.MODE_PRIVATE);

            // The sound switch starts from "isSound", false when the key was never written; its
            // listener saves each change back to the same key.
            boolean isSoundEnabled = settings.getBoolean("isSound", false);
            switchEnablePushcound.setChecked(isSoundEnabled ? true : false);
            switchEnablePushcound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // This writes the same "notification_sound" file
                    // that was read above.
                    SharedPreferences objPref_Sound = getSharedPreferences("notification_sound", Context.MODE_PRIVATE);
                    SharedPreferences.Editor strValue_Sound = objPref_Sound.edit();
                    strValue_Sound.putBoolean("isSound", isChecked);
                    strValue_Sound.apply();
                    strValue_Sound.commit();
                }
            });

            UserNameLabel = (TextView) findViewById(R.id.UserNameLabel);
            llAdminSettings = (LinearLayout) findViewById(R.id.llAdminSettings);
            Account = (TextView) findViewById(R.id.Account);
            Username = (TextView) findViewById(R.id.Username);

            Sync = (TextView) findViewById(R.id.Sync);
            Appraisals = (TextView) findViewById(R.id.Appraisals);
            Appraisals_Age_Limit = (TextView) findViewById(R.id.Appraisals_Age_Limit);
            Days = (TextView) findViewById(R.id.Days);
            Days.setOnClickListener(this);
            PINCodeUnlock = (TextView) findViewById(R.id.PINCodeUnlock);

            trPIN = (LinearLayout) findViewById(R.id.trpinlock);
            trPIN.setOnClickListener(this);
            tvpinlock = (TextView) findViewById(R.id.tvpinlock);
            textpin = (TextView) findViewById(R.id.textpin);
            ivArrowpinlock = (ImageView) findViewById(R.id.ivRightArrow_pinlock);

            trTouchID = (LinearLayout) findViewById(R.id.trTouchID);
            trTouchID.setOnClickListener(this);
            tvTouchID = (TextView) findViewById(R.id.tv_touchid);
            texttouchid = (TextView) findViewById(R.id.texttouchid);
            ivArrowTouchID = (ImageView) findViewById(R.id.ivRightArrow_touchid);
            // The Touch ID row is hidden every time the screen is built; its label is only
            // refreshed when the Touch ID screen returns with request code 8081.
            trTouchID.setVisibility(View.GONE);
            // Both conditions must hold for the change label: a database status equal to "enable"
            // in any case, and a non-null user list; otherwise the row offers to enable.
            if (passcodeStatus.equalsIgnoreCase("enable") && userInformationArrayList != null) {
                tvpinlock.setText("Disable/Change Passcode");
            } else {
                tvpinlock.setText("Enable Passcode");
            }

            llUpdateView = (LinearLayout) findViewById(R.id.llUpdateView);

            // The update row is hidden only when the running package name matches this exact
            // string; a different package name keeps it visible.
            if (getPackageName().equalsIgnoreCase("com.belbefen.dealerpeak")) {
                llUpdateView.setVisibility(View.GONE);
            }

            trDealers = (LinearLayout) findViewById(R.id.trDealers);
            trDealers.setOnClickListener(this);
            trAddSource = (LinearLayout) findViewById(R.id.traddsource);
            trAddSource.setOnClickListener(this);
            trNadaRegion = (LinearLayout) findViewById(R.id.trNadaRegion);
            trNadaRegion.setOnClickListener(this);
            trAppraisals_Age_Limit = (TableRow) findViewById(R.id.trAppraisals_Age_Limit);
            trAppraisals_Age_Limit.setOnClickListener(this);
            trContactUs = (LinearLayout) findViewById(R.id.trContactUs);
            trContactUs.setOnClickListener(this);
            trDealerUsers = (LinearLayout) findViewById(R.id.trDealerUsers);
            trDealerUsers.setOnClickListener(this);
            // Only the string "False" (any case) hides the admin and dealer rows; any other value,
            // including an empty one, leaves them shown.
            if (Global_Application.getIsAdminOrManager().equalsIgnoreCase(
                    "False")) {
                trDealerUsers.setVisibility(View.GONE);
                trNadaRegion.setVisibility(View.GONE);
                trAddSource.setVisibility(View.GONE);
                llAdminSettings.setVisibility(View.GONE);
                trDealers.setVisibility(View.GONE);
            }

            New_Inventory = (TextView) findViewById(R.id.New_Inventory);
            Used_Inventory = (TextView) findViewById(R.id.Used_Inventory);
            tvTitleDealer = (TextView) findViewById(R.id.Dealers);
            Dealers = (TextView) findViewById(R.id.DealersValue);
            tvAdSource = (TextView) findViewById(R.id.tvadsourse);
            tvDealerUsers = (TextView) findViewById(R.id.tvDealerUsers);

            // Group the users by dealer name
            HashMap<Object, JSONArray> hashMap = new HashMap<Object, JSONArray>();
            // response must hold DataUserRooftops. Any parse failure jumps to the outer catch, which
            // leaves every view bound after this point without its text or listener.
            resCode = new JSONObject(response).getString("ResponseCode");
            // Entries are keyed by their dealerName value, and entries sharing a name go into one
            // array; for example three rooftops where two share a dealer name yield a map of size
            // 2, one array of length 2 and one of length 1.
            JSONArray jsonArray = new JSONObject(response).getJSONArray("DataUserRooftops");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (hashMap.containsKey(DeskingUtils.GetJSONValue(jsonObject, "dealerName"))) {
                    JSONArray jsonArray1 = hashMap.get(DeskingUtils.GetJSONValue(jsonObject, "dealerName"));
                    jsonArray1.put(jsonObject);
                    // Putting the same array back under its key leaves the map unchanged, because
                    // the array was already modified in place.
                    hashMap.put(DeskingUtils.GetJSONValue(jsonObject, "dealerName"), jsonArray1);
                } else {
                    JSONArray jsonArray1 = new JSONArray();
                    jsonArray1.put(jsonObject);
                    hashMap.put(DeskingUtils.GetJSONValue(jsonObject, "dealerName"), jsonArray1);
                }

            }
            // With exactly one dealer name the row is retitled "Rooftops" and shows the rooftop
            // name. An empty rooftop list gives size 0 and takes the dealer branch: the chosen
            // company if one is set, else "Select Dealer".
            if (hashMap.size() == 1) {
                tvTitleDealer.setText("Rooftops");
                Dealers.setText(Global_Application.getRoofTopName());
            } else {
                if (Global_Application.getSelectedDealerCompany() != null) {
                    Log.e("Dealer :", Global_Application.getSelectedDealerCompany());
                    Dealers.setText(Global_Application.getSelectedDealerCompany());
                } else {
                    Dealers.setText("Select Dealer");
                }

            }

            Region = (TextView) findViewById(R.id.Region);
            NADA = (TextView) findViewById(R.id.NADA);
            TextNADA = (TextView) findViewById(R.id.TextNADA);
            Zip_Code = (TextView) findViewById(R.id.Zip_Code);
            ZipCode = (TextView) findViewById(R.id.Default);
            // The zip code label comes from application state, not from the preferences file,
            // though the zip dialog writes to both.
            if (ga.getNewzipcode() != null
                    && !ga.getNewzipcode().equals(null)) {
                ZipCode.setText(ga.getNewzipcode() + "");
            } else {
                ZipCode.setText("");
            }
            ZipCode.setOnClickListener(this);

            appraisal_onoff = (ImageView) findViewById(R.id.AppOff);
            appraisal_onoff.setOnClickListener(this);
            NewInventory_onoff = (ImageView) findViewById(R.id.NiOff);
            NewInventory_onoff.setOnClickListener(this);
            UsedInventory_onoff = (ImageView) findViewById(R.id.UIOff);
            preferences = getSharedPreferences("InventorySettings",
                    Context.MODE_PRIVATE);
            // The APPRAISAL key marks whether the defaults were ever written; its absence sends
            // the screen to setDefaultSettingsValues instead of reading the toggles.
            if (preferences.contains(StaticString.APPRAISAL)) {
                if (preferences.getString(StaticString.APPRAISAL, "").equals(
                        "On")) {
                    appraisalOnOff = true;
                    appraisal_onoff.setImageResource(R.drawable.setting_on_image);
                } else {
                    appraisalOnOff = false;
                    appraisal_onoff
                            .setImageResource(R.drawable.setting_off_image);
                }
                // The age limit defaults to 7 when missing, and 31 is the stored code for "Any";
                // for example a stored 15 shows "15 Days Ago" and a stored 31 shows "Any".
                if (preferences.getInt(StaticString.APPRAISAL_AGE_LIMIT, 7) != 31) {
                    Days.setText(preferences.getInt(
                            StaticString.APPRAISAL_AGE_LIMIT, 7)
                            + " Days Ago");
                } else {
                    Days.setText("Any");
                }
                // A toggle counts as on only for the exact string "On"; "Off", a missing key or
                // any other value sets the flag false and shows the off image.
                if (preferences.getString(StaticString.NEW_INVENTORY, "")
                        .equals("On")) {
                    newInventoryOnOff = true;
                    NewInventory_onoff
                            .setImageResource(R.drawable.setting_on_image);
                } else {
                    newInventoryOnOff = false;
                    NewInventory_onoff
                            .setImageResource(R.drawable.setting_off_image);
                }
                if (preferences.getString(StaticString.USED_INVENTORY, "")
                        .equals("On")) {
                    usedInventoryOnOff = true;
                    UsedInventory_onoff
                            .setImageResource(R.drawable.setting_on_image);
                } else {
                    usedInventoryOnOff = false;
                    UsedInventory_onoff
                            .setImageResource(R.drawable.setting_off_image);
                }
                // The region label starts from the application's cached description; GetRegion may
                // overwrite it later when its reply arrives.
                if (Global_Application.getREGION_DESCR() == null
                        || Global_Application.getREGION_DESCR().equals(null)) {
                    TextNADA.setText("");
                } else {
                    TextNADA.setText(Global_Application.getREGION_DESCR());
                }
                if (preferences.getInt(StaticString.APPRAISAL_AGE_LIMIT, 7) != 31) {
                    Days.setText(preferences.getInt(
                            StaticString.APPRAISAL_AGE_LIMIT, 7)
                            + " Days Ago");
                } else {
                    Days.setText("Any");
                }

                Log.v("TAG", "true");
            } else {
                // On this branch the defaults are written to the file, but the three flags keep
                // their field default of false and the Days label and toggle images are not set
                // here.
                setDefaultSettingsValues();
                Log.v("TAG", "false");
            }

            // The used-inventory listener is attached only after the preference block, so an
            // exception inside that block leaves this toggle without a listener.
            UsedInventory_onoff.setOnClickListener(this);

            Help = (TextView) findViewById(R.id.Help);
            Video_Demonstration = (TextView) findViewById(R.id.Video_Demonstration);
            PhoneNumber = (TextView) findViewById(R.id.tvphonenumber);
            if (Global_Application.getPhoneNumber() == null) {
                PhoneNumber.setText("");
            } else {
                String Number = Global_Application.getPhoneNumber();
                Log.e("Phone No:", Number);
                // For example "1234567890" becomes "123-456-7890" and is also stored as the final
                // number. Any other length, such as 11 digits, is shown unchanged, and the
                // characters are not checked to be digits.
                int len = Number.length();
                Log.e("phoneno length", String.valueOf(len));
                // Format a 10-digit number as xxx-xxx-xxxx
                if (len == 10) {
                    String subphone = Number.substring(0, 3).concat("-");
                    Log.e("subphone :", subphone);
                    String subphone1 = Number.substring(3, 6).concat("-");
                    Log.e("subphone1 :", subphone1);
                    String subphone2 = Number.substring(6, 10);
                    Log.e("subphone2 :", subphone2);
                    finalphonenum = subphone + subphone1 + subphone2;
                    Log.e("Phone Number Final:", finalphonenum);
                    PhoneNumber.setText(finalphonenum);
                    Global_Application.setPhoneNumberFinal(finalphonenum);
                } else {
                    PhoneNumber.setText(Number);
                }
            }
            tblContact = (LinearLayout) findViewById(R.id.tblContact);
            tblContact.setOnClickListener(this);
            Contact_Us = (TextView) findViewById(R.id.Contact_Us);
            Contact_Us.setOnClickListener(this);

            Website = (TextView) findViewById(R.id.Website);
            Website_btn = (ImageView) findViewById(R.id.Website_btn);
            Video_Demonstration_btn = (ImageView) findViewById(R.id.Video_Demonstration_btn);

            Website_btn.setOnClickListener(this);
            Video_Demonstration_btn.setOnClickListener(this);

            Username.setText(Global_Application.getCUST_FNAME());
            // Only the string "true" (any case) triggers the region fetch; any other value hides
            // the admin block instead.
            if (Global_Application.getViewSettings().equalsIgnoreCase("true")) {
                GetRegion();

            } else {
                llAdminSettings.setVisibility(View.GONE);
            }

            txtUpdate = (TextView) findViewById(R.id.txtUpdate);
            updateView = (TextView) findViewById(R.id.update);
            updateView.setOnClickListener(this);
            txtUpdate.setOnClickListener(this);

            String currentVersionName = "";
            // versionName is read from the package manager; if the lookup fails the name stays
            // empty and the float parse below fails too.
            try {
                PackageInfo info = getPackageManager().getPackageInfo(
                        getPackageName(), 0);
                currentVersionName = info.versionName;
            } catch (PackageManager.NameNotFoundException e1) {
                e1.printStackTrace();
            }
            float currentVersion = 0;
            try {
                // Versions are compared as floats; for example "2.5" installed against "2.6" from
                // the store shows the update badge. Any name that does not parse leaves 0, so an
                // unparsable store value never shows the badge.
                currentVersion = Float.valueOf(currentVersionName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            float storeVersion = 0;
            try {
                storeVersion = Float.valueOf(Global_Application.updateStore[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (currentVersion < storeVersion) {
                txtUpdate.setVisibility(View.VISIBLE);
                // Recolouring works only when the badge background is a GradientDrawable; the
                // failed cast is caught and the badge stays visible with its layout colour.
                try {
                    ((GradientDrawable) txtUpdate.getBackground())
                            .setColor(getResources().getColor(R.color.red_light));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                updateView.setText("Update is available");
            } else {
                txtUpdate.setVisibility(View.GONE);
                updateView.setText("Application is up to date");
            }
        } catch (Exception e) {
            // Logs and otherwise ignores any setup failure; the screen still shows whatever was
            // bound before the exception.
            e.printStackTrace();
            Log.v("ERROR Setting", e.toString());
        }
    }

    /**
     * Writes the seven default keys in one synchronous commit. It uses the preferences field, so
     * it only works after onCreate has assigned "InventorySettings". The age limit of 7 written
     * here matches the default used when that key is read.
     */
    public void setDefaultSettingsValues() {
        try {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(StaticString.APPRAISAL, "On");
            editor.putInt(StaticString.APPRAISAL_AGE_LIMIT, 7);
            editor.putString(StaticString.NEW_INVENTORY, "On");
            editor.putString(StaticString.USED_INVENTORY, "On");
            editor.putString(StaticString.ZIPCODE, "Default");
            editor.putString(StaticString.NADA, "3");
            editor.putString(StaticString.NADA_REGIONCODE, "Texas");
            editor.commit();

            Log.i("In Function=====", preferences.getString(StaticString.APPRAISAL, "") + "hello");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        // Re-reads the region description from application state each time the activity comes back
        // from being stopped, so a region chosen on another screen shows here without rebuilding
        // the layout.
        super.onRestart();
        TextNADA = (TextView) findViewById(R.id.TextNADA);
        if (Global_Application.getREGION_DESCR() == null
                || Global_Application.getREGION_DESCR().equals(null)) {
            TextNADA.setText("");
        } else {
            TextNADA.setText(Global_Application.getREGION_DESCR());
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Views are matched by reference in separate if blocks rather than else-if; because
            // each field points to a distinct view, at most one block runs per tap.
            if (v == trPIN) {
                Intent intent_Setting_PIN_touchid = new Intent(this, Setting_ChangePIN_TouchID.class);
                // The same screen serves passcode and Touch ID; the boolean extra selects which,
                // and request codes 8080 and 8081 let onActivityResult tell the two returns apart.
                intent_Setting_PIN_touchid.putExtra("isForPIN", true);
                startActivityForResult(intent_Setting_PIN_touchid, 8080);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }

            if (v == trTouchID) {
                Intent intent_Setting_PIN_touchid = new Intent(this, Setting_ChangePIN_TouchID.class);
                intent_Setting_PIN_touchid.putExtra("isForPIN", false);
                startActivityForResult(intent_Setting_PIN_touchid, 8081);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }

            if (v == trDealers) {

                // Only code "1" navigates; the branches for "4" and "2", and any other code
                // including the initial empty string, do nothing on tap.
                if (resCode.equals("1")) {
                    Log.i("DealerCompany", response);

                    HashMap<Object, JSONArray> hashMap = new HashMap<Object, JSONArray>();
                    // The grouping is rebuilt from the cached response on each tap, the same way
                    // onCreate builds it, so it reflects the response as it is at tap time.
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("DataUserRooftops");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (hashMap.containsKey(DeskingUtils.GetJSONValue(jsonObject,
                                "dealerName"))) {
                            JSONArray jsonArray1 = hashMap.get(
                                    DeskingUtils.GetJSONValue(jsonObject, "dealerName"));
                            jsonArray1.put(jsonObject);
                            hashMap.put(
                                    DeskingUtils.GetJSONValue(jsonObject, "dealerName"),
                                    jsonArray1);
                        } else {
                            JSONArray jsonArray1 = new JSONArray();
                            jsonArray1.put(jsonObject);
                            hashMap.put(
                                    DeskingUtils.GetJSONValue(jsonObject, "dealerName"),
                                    jsonArray1);
                        }

                    }
                    // One dealer with one rooftop opens the rooftop details directly. One dealer
                    // with several rooftops, or several dealers, opens the dealer list. The
                    // navigation flag records which path was taken for the screens that follow.
                    if (hashMap.size() == 1) {
                        JSONArray jsonArray1 = hashMap.values().iterator().next();
                        if (jsonArray1.length() == 1) {
                            Intent intent = new Intent(this,
                                    Rooftop_detail.class);
                            Global_Application.isNavigateToRooftopDetails = true;
                            startActivityForResult(intent, 8068);
                            overridePendingTransition(R.anim.slide_left_in,
                                    R.anim.slide_left_out);
                        } else if (jsonArray1.length() > 1) {
                            Intent intent = new Intent(this,
                                    Dealers_details.class);
                            ga.setNavigatoDealerDetail("true");
                            Global_Application.isNavigateToRooftopDetails = false;
                            startActivityForResult(intent, 8069);
                            overridePendingTransition(R.anim.slide_left_in,
                                    R.anim.slide_left_out);
                        }
                    } else {
                        Intent intent = new Intent(this, Dealers_details.class);
                        ga.setNavigatoDealerDetail("true");
                        Global_Application.isNavigateToRooftopDetails = false;
                        startActivityForResult(intent, 8069);
                        overridePendingTransition(R.anim.slide_left_in,
                                R.anim.slide_left_out);
                    }
                } else if (resCode.equals("4")) {
                } else if (resCode.equals("2")) {
                }

            }
            if (v == trAddSource) {
                // A rooftop id of -1 means none is selected; the advertisement source screen opens
                // only after a rooftop is chosen.
                if(Global_Application.getRoofTopId() == -1){
                    Global_Application.showAlert("Select Rooftop First",getResources().getString(R.string.appName),Setting.this);
                } else {
                    Intent intent_add_source = new Intent(this, AdvertisementSourceActivity.class);
                    startActivityForResult(intent_add_source, 8070);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                }
            }
            if (v == trDealerUsers) {
                Intent intent_dealer_users = new Intent(this,
                        DealerUsersList.class);
                startActivityForResult(intent_dealer_users, 8065);
                overridePendingTransition(R.anim.slide_left_in,
                        R.anim.slide_left_out);
            }
            if (v == trContactUs) {
                // Opens the system chooser with a prefilled recipient and the app name as subject;
                // the body is empty.
                Intent email = new Intent(Intent.ACTION_SEND);
                email.putExtra(Intent.EXTRA_EMAIL,
                        new String[]{"info@vendor.example"});
                email.putExtra(Intent.EXTRA_SUBJECT, Global_Application.app_name);
                email.putExtra(Intent.EXTRA_TEXT, "");
                startActivity(Intent.createChooser(email, "Send mail..."));
            }
            if (v == trNadaRegion) {
                Intent intent = new Intent(this, Nada_detail.class);
                // Passes the last GetRegions reply, or an empty string when no call has succeeded
                // yet; the concatenation turns a null into "null", though the field starts as "".
                intent.putExtra("result", sResponseNada + "");
                startActivityForResult(intent, 8066);
                overridePendingTransition(R.anim.slide_left_in,
                        R.anim.slide_left_out);
            }

            if (v == Website_btn) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://www.vendor.example/"));
                startActivity(intent);
            }
            // Each toggle flips its flag, commits "On" or "Off" at once and swaps the image. The
            // two inventory toggles also push the new state into application-wide selection flags;
            // the appraisal toggle only updates the file.
            if (v == appraisal_onoff) {
                SharedPreferences.Editor editor = preferences.edit();
                if (appraisalOnOff) {
                    appraisalOnOff = false;
                    editor.putString(StaticString.APPRAISAL, "Off");
                    editor.commit();
                    appraisal_onoff
                            .setImageResource(R.drawable.setting_off_image);

                } else {
                    appraisalOnOff = true;
                    editor.putString(StaticString.APPRAISAL, "On");
                    editor.commit();
                    appraisal_onoff
                            .setImageResource(R.drawable.setting_on_image);
                }
            }

            if (v == UsedInventory_onoff) {
                SharedPreferences.Editor editor = preferences.edit();
                if (usedInventoryOnOff) {
                    usedInventoryOnOff = false;
                    editor.putString(StaticString.USED_INVENTORY, "Off");
                    editor.commit();
                    UsedInventory_onoff
                            .setImageResource(R.drawable.setting_off_image);
                    Global_Application.setUsedInventorySelection(false);
                } else {
                    usedInventoryOnOff = true;
                    editor.putString(StaticString.USED_INVENTORY, "On");
                    editor.commit();
                    UsedInventory_onoff
                            .setImageResource(R.drawable.setting_on_image);
                    Global_Application.setUsedInventorySelection(true);
                }
            }
            if (v == NewInventory_onoff) {
                SharedPreferences.Editor editor = preferences.edit();
                if (newInventoryOnOff) {
                    newInventoryOnOff = false;
                    editor.putString(StaticString.NEW_INVENTORY, "Off");
                    editor.commit();
                    NewInventory_onoff
                            .setImageResource(R.drawable.setting_off_image);
                    Global_Application.setNewInventorySelection(false);
                } else {
                    newInventoryOnOff = true;
                    editor.putString(StaticString.NEW_INVENTORY, "On");
                    editor.commit();
                    NewInventory_onoff
                            .setImageResource(R.drawable.setting_on_image);
                    Global_Application.setNewInventorySelection(true);
                }
            }

            if (v == ZipCode) {
                // Opens the numeric editor prefilled with the label's current text; "ZipCode"
                // becomes part of the dialog message.
                showZipCodeEditBox(ZipCode.getText().toString(), "ZipCode");
            }

            if (v == trAppraisals_Age_Limit) {
                // The labels map to stored integers 3, 5, 7, 15 and 30, with "Any" stored as 31,
                // the same code onCreate turns back into "Any".
                final ArrayList<CharSequence> items = new ArrayList<CharSequence>();
                items.add("3 Days Ago");
                items.add("5 Days Ago");
                items.add("7 Days Ago");
                items.add("15 Days Ago");
                items.add("30 Days Ago");
                items.add("Any");

                final CharSequence[] items1 = items
                        .toArray(new CharSequence[items.size()]);
                AlertDialog.Builder builder = new AlertDialog.Builder(Setting.this);

                TextView title = new TextView(getApplicationContext());
                title.setText("Select Age :");
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources()
                        .getDimension(R.dimen.settings_age_limit_title_font_size));
                builder.setCustomTitle(title);

                ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(
                        Setting.this, R.layout.setting_age_row, R.id.tvAge, items1);
                builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        // Each choice updates three places together: the application-wide limit,
                        // the Days label and the committed preference; closing the dialog without
                        // a choice changes nothing.
                        if (items1[item].equals("3 Days Ago")) {
                            Global_Application.setAPPRAISALS_AGE_LIMIT(3);
                            Days.setText("3 Days Ago");
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putInt(StaticString.APPRAISAL_AGE_LIMIT, 3);
                            editor.commit();

                        } else if (items1[item].equals("5 Days Ago")) {
                            Global_Application.setAPPRAISALS_AGE_LIMIT(5);
                            Days.setText("5 Days Ago");
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putInt(StaticString.APPRAISAL_AGE_LIMIT, 5);
                            editor.commit();

                        } else if (items1[item].equals("7 Days Ago")) {
                            Global_Application.setAPPRAISALS_AGE_LIMIT(7);
                            Days.setText("7 Days Ago");
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putInt(StaticString.APPRAISAL_AGE_LIMIT, 7);
                            editor.commit();
                        } else if (items1[item].equals("15 Days Ago")) {
                            Global_Application.setAPPRAISALS_AGE_LIMIT(15);
                            Days.setText("15 Days Ago");
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putInt(StaticString.APPRAISAL_AGE_LIMIT, 15);
                            editor.commit();
                        } else if (items1[item].equals("30 Days Ago")) {
                            Global_Application.setAPPRAISALS_AGE_LIMIT(30);
                            Days.setText("30 Days Ago");
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putInt(StaticString.APPRAISAL_AGE_LIMIT, 30);
                            editor.commit();
                        } else if (items1[item].equals("Any")) {
                            Global_Application.setAPPRAISALS_AGE_LIMIT(31);
                            Days.setText("Any");
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putInt(StaticString.APPRAISAL_AGE_LIMIT, 31);
                            editor.commit();
                        }
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }

            if (v == Logout) {
                Intent intentlogin = new Intent(getApplicationContext(), Login_Screen.class);
                intentlogin.putExtra("fromHome", true);
                // CLEAR_TASK together with NEW_TASK drops every activity in the task, so back from
                // the login screen cannot return here; the extra marks the login as coming from
                // inside the app.
                intentlogin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intentlogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentlogin);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
            }

            if (v == tblContact) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + Global_Application.getPhoneNumber()));
                // Without CALL_PHONE already granted the tap returns silently; no permission
                // request is made here.
                if (ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(intent);
            }

            // The badge and the status text both open the update screen, whether or not an update
            // was detected.
            if (v == txtUpdate || v == updateView) {
                startActivity(new Intent(getApplicationContext(), UpdateApplication.class));
                overridePendingTransition(R.anim.slide_left_in,
                        R.anim.slide_left_out);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * milage is only the starting text, and flag is only used in the dialog message. Input is
     * limited to digits and at most five characters; Ok accepts any result, including an empty
     * one.
     */
    public void showZipCodeEditBox(String milage, final String flag) {

        try {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);

            alert.setMessage("Update " + flag);

            // Set an EditText view to get user input
            final EditText input = new EditText(this);
            input.setText(milage);
            input.setInputType(InputType.TYPE_CLASS_NUMBER);

            InputFilter[] FilterArray;

            FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(5);

            input.setFilters(FilterArray);

            alert.setView(input);
            alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    try {
                        // Ok writes the same text to three places: the label, the committed
                        // ZIPCODE preference and the application's zip code, which onCreate reads
                        // the next time the screen is built.
                        ZipCode.setText(input.getText().toString());
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString(StaticString.ZIPCODE, input.getText().toString());
                        editor.commit();
                        ga.setNewzipcode(input.getText().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            });

            AlertDialog dialog = alert.create();

            // The window size is set on the created dialog before show; the values are in pixels,
            // not dp.
            dialog.getWindow().setLayout(200, 200);

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The caller always receives RESULT_CANCELED when the user leaves with back, whatever was
        // changed here; changes live in preferences and application state instead.
        setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    public void GetRegion() {
        try {
            // GetRegions is called with no arguments; the reply arrives later in a callback, so
            // the NADA label may change after onCreate has finished.
            final ArrayList<Arguement> PostArguement = new ArrayList<Arguement>();
            InteractiveApi.CallMethod(this, "GetRegions", PostArguement, new InteractiveApi.responseCallBack() {

                @Override
                public void onSuccess(String result) {
                    Log.i("Response", "" + result);
                    if (result != null && !result.equals("")) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Only ResponseCode "1" is used; other codes are dropped without a
                            // message, while a null or empty reply shows a toast.
                            if (jsonObject.getString("ResponseCode").equals("1")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("RegionList");
                                // The raw reply is kept before matching, so the region screen gets
                                // the full list even when no entry matches the saved region id.
                                sResponseNada = result;
                                String nadaRegionId = Global_Application.getNadaRegions();
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                        // Each entry's "regionID" is compared as a string with the
                                        // application's saved region id; a match sets the label
                                        // and updates the stored code and description. A
                                        // non-numeric id makes parseInt throw, and the catch ends
                                        // the loop.
                                        if (DeskingUtils.GetJSONValue(jsonObject1, "regionID", "")
                                                .equals(nadaRegionId)) {
                                            TextNADA.setText(DeskingUtils.GetJSONValue(jsonObject1, "desc"));
                                            Global_Application.setREGION_CODE(Integer.parseInt(DeskingUtils.GetJSONValue(jsonObject1, "regionID")));
                                            Global_Application.setREGION_DESCR(DeskingUtils.GetJSONValue(jsonObject1, "desc"));
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(Setting.this, "No Nada Regions Found.", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(String result) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The passcode screen returns the new label text in the "Enable/Disable" extra, and only
        // an OK result applies it.
        if (requestCode == 8080 && resultCode == RESULT_OK) {
            tvpinlock.setText(data.getStringExtra("Enable/Disable"));
        }

        // The Touch ID label is refreshed only on a cancelled return, by reading "isShowTouchID"
        // from the "TouchIDEnable" file, false when the key is missing.
        if (requestCode == 8081 && resultCode == RESULT_CANCELED) {
            SharedPreferences pPref = getSharedPreferences("TouchIDEnable", Context.MODE_PRIVATE);
            pPref.edit();
            if (pPref.getBoolean("isShowTouchID", false)) {
                tvTouchID.setText("Disable Touch ID");
            } else {
                tvTouchID.setText("Enable Touch ID");
            }

        }
    }

    @Override
    public void selectItem(int position) {
        // Replaces the frame content with a newly inflated settings layout and points app at it;
        // the text and listeners set in onCreate belong to the previous views.
        inflater = LayoutInflater.from(Setting.this);
        app = inflater.inflate(R.layout.setting, null);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        frameLayout.removeAllViews();
        frameLayout.addView(app);
    }
}
