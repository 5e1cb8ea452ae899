/*
 * Shows one customer's details, lets the user call them, opens editors for the desired vehicle,
 * trade-ins and notes, and logs a showroom visit through the server. onCreate reads two Customer
 * extras: newCustomer (under KEY_CUSTOMEROBJ) and objCustomer (the same extra for a new customer,
 * the searched record otherwise). It fills the screen, preferring objCustomer's values and falling
 * back to newCustomer's. Taps start child screens with startActivityForResult, and
 * onActivityResult merges what they return into the shown lists, setting isReloadData so
 * onBackPressed hands the changes back with RESULT_OK. Server calls go through
 * InteractiveApi.CallMethod with Arguement name-value lists, and their callbacks copy the first
 * GetCustomers row into objCustomer and into Global_Application's shared ids such as CustNoteId,
 * which AddNote later reads.
 */
package com.belbefen.dealerpeak.logaclient;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import classes.Arguement;
import classes.Customer;
import classes.Vehicle;
import classes.vehicledetails;

import com.belbefen.dealerpeak.Home_Screen;
import com.belbefen.dealerpeak.ImageUtil;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.community.CommunityNotesDetail;
import com.belbefen.dealerpeak.logaclient.adapter.SearchedCustomerTradeInAdapter;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is its own listener for both interfaces: onClick tells taps apart by comparing the
 * tapped view with the bound widget fields, and onItemClick handles rows of the embedded trade-in
 * list.
 */
public class SearchedCustomerDetail extends CustomActionBar implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Set in onCreate's searched-customer path when the searched record lacks a name, address,
     * phone, email or birthday that the KEY_CUSTOMEROBJ customer has. When it is set,
     * onBackPressed sends the displayed values back so the caller can refresh its row.
     */
    boolean isCustInfoChange = false;
    LayoutInflater inflater;
    View app;
    int position;
    int selectedPosition;
    Vehicle vehicle;

    ArrayList<Vehicle> arTradeIn = new ArrayList<Vehicle>();
    ArrayList<Vehicle> arPastTradeIn = new ArrayList<Vehicle>();

    URL url = null;
    String url1 = "";
    String phoneType = "", rdContactType = "";

    String fname, mname, lname, notes;

    /**
     * isReloadData decides in onBackPressed between RESULT_OK with extras and RESULT_CANCELED.
     * Every successful child result and every successful visit log sets it. The other flags choose
     * which pieces go into that result.
     */
    boolean isReloadData = false, isTradeInAdd = false,
            isDesiredVehicleAdd = false, isNoteAdded = false, isLogVisited = false;
    vehicledetails obj;

    /**
     * Recently placed trade-in vehicles, newest first. Every insertion in onActivityResult first
     * drops index 2 when there are more than two entries, so a list that starts empty never grows
     * past three.
     */
    ArrayList<Vehicle> arrayList = new ArrayList<Vehicle>();

    Global_Application global_app;

    /**
     * isFromSearch starts true and is replaced by the isfromsearch extra of a desired-vehicle
     * result, which is false when that extra is absent. onBackPressed passes it back unchanged.
     */
    boolean isFromSearch = true, isVisited = false;
    int custPosition;
    boolean isCustomerAdded = false, isUpdate = false, isCustAdded = false, isNewAdded = false,isCurrentAppraisal = false;

    TextView tvTitleLogVsitDialog, tvMessageLogVisitDialog, continueEditing,
            doneForNow;
    Dialog dialog;

    LinearLayout llHomePhone, llCellPhone;

    ListView lvTradeIn;
    /**
     * Not assigned anywhere in this class, so it keeps Java's default of 0. That value is both the
     * request code the notes screen is started with and the code matched in onActivityResult; it
     * cannot collide with 8446 or 8448.
     */
    int CALL_FOR_NOTE;
    SearchedCustomerTradeInAdapter tradeInAdapter;

    TextView tvFirstName, tvMiddleName, tvLastName, tvEmail, tvHomePhone,
            tvCellPhone, tvBirthDay, tvAddress, tvCity, tvState, tvZip,
            tvDesiredVehicle, tvTradeIn, tvNotes, tvTradeInTitle, tvNotesTitle,
            tvDesiredVehicleTitle;

    TextView tvFirstNameTitle, tvMiddleNameTitle, tvLastNameTitle, tvEmailTitle, tvHomePhoneTitle,
            tvCellPhoneTitle,tvBirthDayTitle, tvAddressTitle, tvCityTitle, tvStateTitle, tvZipTitle;

    ImageView ivRighrArrowTradeIn, ivRightArrowDesiredVehicle, ivRightArrowNotes;

    WebView wvNotes;

    LinearLayout llDesiredVehicle, llTradeIns, llNotes, lltradeinlist_searchcustomerdetail;

    Button btnLogVisit;
    TextView tvCustomerDetail, tvAddVehicle, tvAction;
    LinearLayout llAddVehicle;

    /**
     * Desired vehicle, current trade-ins and past trade-ins of the shown customer. In the
     * searched-customer path they come from objCustomer; onActivityResult edits them in place, and
     * onBackPressed returns them when the matching Add flag is set.
     */
    Vehicle desiredVehicle;
    ArrayList<Vehicle> arrayTradeIn;
    ArrayList<Vehicle> arrayPastTradeIn;
    ArrayList<Vehicle> arrayTradeInPossible;
    ArrayList<Vehicle> arrayPastTradeInPossible;

    /**
     * newCustomer always comes from the KEY_CUSTOMEROBJ extra. objCustomer comes from that same
     * extra for a new customer, or from KEY_SEARCHEDCUSTOMERSLIST for a searched one, and may
     * later be replaced by a customer returned from a child screen.
     */
    Customer objCustomer, newCustomer;
    /**
     * These four are copied from the trade-in screen's result (request 8448). pastPos is only read
     * when havePast is true, both when an entry is removed from arrayPastTradeIn and when the
     * result is handed back.
     */
    private String custVehicleID = "";
    private boolean oldButNew = false;
    private boolean havePast =false;
    private int pastPos = 0;
    /**
     * Builds the screen once. It inflates the layout into content_frame, binds the widgets and
     * listeners, then fills the fields from the intent extras in one of two ways, chosen by
     * Global_Application.isNewCustomer. Everything up to the licence upload sits in one try, so a
     * failure part-way shows a short toast and keeps whatever was already filled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setSelectedPage(PAGE_LOG_A_CLIENT, "");

        try {
            inflater = LayoutInflater.from(this);
            ShowBackButton();
            SetBackground(Global_Application.getPrimaryColor());

            global_app = (Global_Application) getApplication();
            // app is null only on first creation, so the detail layout is attached once here;
            // removeAllViews clears content_frame before the view is added so only this layout is
            // shown.
            if (app == null) {
                app = inflater.inflate(
                        R.layout.searchedcustomer_detail, null);
                FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
                frameLayout.removeAllViews();
                frameLayout.addView(app);
            }

            // Clears the shared note id, so AddNote chooses its AddNote call over UpdateNote until
            // a customer save or visit log stores a NoteID again.
            Global_Application.CustNoteId = "";

            lltradeinlist_searchcustomerdetail = (LinearLayout) app.findViewById(R.id.lltradeinlist_searchcustomerdetail);


            lvTradeIn = (ListView) app.findViewById(R.id.lvTradeIn_SCD);
            // Row taps on the trade-in list go to onItemClick, which opens the same trade-in
            // screen as a tap on the section itself.
            lvTradeIn.setOnItemClickListener(this);

            llAddVehicle = (LinearLayout) app.findViewById(R.id.llAddVehicle_SCD);
            llAddVehicle.setOnClickListener(this);

            tvCustomerDetail = (TextView) app.findViewById(R.id.tvSearchedCustDetail1_SCD);
            tvAction = (TextView) app.findViewById(R.id.tvAction_SCD);
            tvFirstName = (TextView) app.findViewById(R.id.tvFirstName_SCD);
            tvMiddleName = (TextView) app.findViewById(R.id.tvMiddleName_SCD);
            tvLastName = (TextView) app.findViewById(R.id.tvLastName_SCD);
            tvEmail = (TextView) app.findViewById(R.id.tvEmail_SCD);
            tvHomePhone = (TextView) app.findViewById(R.id.tvHomePhone_SCD);
            tvCellPhone = (TextView) app.findViewById(R.id.tvCellPhone_SCD);
            tvBirthDay = (TextView) app.findViewById(R.id.tvBirthDay_SCD);
            tvAddress = (TextView) app.findViewById(R.id.tvAddress_SCD);
            tvCity = (TextView) app.findViewById(R.id.tvCity_SCD);
            tvState = (TextView) app.findViewById(R.id.tvState_SCD);
            tvZip = (TextView) app.findViewById(R.id.tvZip_SCD);


            tvFirstNameTitle  = (TextView) app.findViewById(R.id.tvFirstNameTitle_SCD);
            tvMiddleNameTitle = (TextView) app.findViewById(R.id.tvMiddleNameTitle_SCD);
            tvLastNameTitle   = (TextView) app.findViewById(R.id.tvLastNameTitle_SCD);
            tvEmailTitle      = (TextView) app.findViewById(R.id.tvEmailTitle_SCD);
            tvHomePhoneTitle  = (TextView) app.findViewById(R.id.tvHomePhoneTitle_SCD);
            tvCellPhoneTitle  = (TextView) app.findViewById(R.id.tvCellPhoneTitle_SCD);
            tvBirthDayTitle   = (TextView) app.findViewById(R.id.tvBirthDayTitle_SCD);
            tvAddressTitle    = (TextView) app.findViewById(R.id.tvAddressTitle_SCD);
            tvCityTitle       = (TextView) app.findViewById(R.id.tvCityTitle_SCD);
            tvStateTitle      = (TextView) app.findViewById(R.id.tvStateTitle_SCD);
            tvZipTitle        = (TextView) app.findViewById(R.id.tvZipTitle_SCD);


            llDesiredVehicle = (LinearLayout) app.findViewById(R.id.llDesiredVehicle_SCD);
            tvDesiredVehicleTitle = (TextView) app.findViewById(R.id.tvDesiredVehicleTitle_SCD);
            tvDesiredVehicle = (TextView) app
                    .findViewById(R.id.tvDesiredVehicle_SCD);
            ivRightArrowDesiredVehicle = (ImageView) app
                    .findViewById(R.id.iv_rightarrow_desiredvehicle_SCD);

            llTradeIns = (LinearLayout) app.findViewById(R.id.llTradeIn_SCD);
            tvTradeInTitle = (TextView) app.findViewById(R.id.tvTradeInTitle_SCD);
            tvTradeIn = (TextView) app.findViewById(R.id.tvTradeIn_SCD);
            ivRighrArrowTradeIn = (ImageView) app.findViewById(R.id.iv_rightarrow_tradein_SCD);
            // The arrow, the section layout and the N/A label bound below all lead to the same
            // trade-in branch in onClick, so the whole area responds to a tap.
            ivRighrArrowTradeIn.setOnClickListener(this);

            llNotes = (LinearLayout) app.findViewById(R.id.llNotesSCD);
            tvNotesTitle =(TextView) app.findViewById(R.id.tvNotesTitle_SCD);
            tvNotes = (TextView) app.findViewById(R.id.tvNotes_SCD);
            ivRightArrowNotes = (ImageView) app
                    .findViewById(R.id.iv_rightarrow_notes_SCD);

            btnLogVisit = (Button) app.findViewById(R.id.btnLogVisit_SCD);
            tvAddVehicle = (TextView) app.findViewById(R.id.tvAddVehicle_SCD);

            llHomePhone = (LinearLayout) app.findViewById(R.id.llHomePhone_SCD);
            llCellPhone = (LinearLayout) app.findViewById(R.id.llCellPhone_SCD);

            llDesiredVehicle.setOnClickListener(this);
            llTradeIns.setOnClickListener(this);
            tvTradeIn.setOnClickListener(this);
            llNotes.setOnClickListener(this);
            llHomePhone.setOnClickListener(this);
            llCellPhone.setOnClickListener(this);

            btnLogVisit.setOnClickListener(this);


            // The phone type of the KEY_CUSTOMEROBJ customer decides which phone row is filled
            // below. An empty type becomes N/A, which matches none of the "1", "2" or "3" cases,
            // so both phone rows keep their layout text.
            newCustomer = (Customer) getIntent().getSerializableExtra(SearchCustomer.KEY_CUSTOMEROBJ);
            rdContactType = TextUtils.isEmpty(newCustomer.getCustomerPhoneType()) ?  "N/A" : newCustomer.getCustomerPhoneType();

            // Global_Application.isNewCustomer is shared state. When true, everything is shown
            // from the extra customer and the vehicle rows read N/A. AddCustomer and a successful
            // CallLogVisit reset it to false.
            if (Global_Application.isNewCustomer) {

                if (newCustomer != null) {
                    // objCustomer is read from the same KEY_CUSTOMEROBJ extra, so both fields
                    // start with the same data. AddCustomer and CallLogVisit later overwrite
                    // objCustomer's fields from the server reply.
                    objCustomer = (Customer) getIntent().getSerializableExtra(SearchCustomer.KEY_CUSTOMEROBJ);
                    // Fresh empty lists give onActivityResult somewhere to insert trade-ins
                    // returned for a customer who has none yet.
                    arrayList = new ArrayList<>();
                    arrayTradeIn = new ArrayList<>();
                    arrayPastTradeIn = new ArrayList<>();

                    // Each name is lower-cased before Global_Application.ConvertToCaps. The first
                    // and last names together form both the action-bar title and the single name
                    // row; the middle name is converted but not shown.
                    String customerFirstName = Global_Application.ConvertToCaps(newCustomer.getCustomerFirstName().toLowerCase());
                    String customerMiddleName = Global_Application.ConvertToCaps(newCustomer.getCustomerMiddleName().toLowerCase());
                    String customerLastName = Global_Application.ConvertToCaps(newCustomer.getCustomerLastName().toLowerCase());

                    getSupportActionBar().setTitle(customerFirstName + " " + customerLastName);


                    tvFirstName.setText(customerFirstName + " " + customerLastName );
                    tvEmail.setText(TextUtils.isEmpty(newCustomer.getCustomerEmail()) ? "N/A" : newCustomer.getCustomerEmail());


                    // Type "1" fills the home row from the home phone, "2" fills the cell row from
                    // the work phone, and "3" fills the cell row from the cell phone. An empty
                    // number or the text "0" shows N/A, which onClick then treats as not callable.
                    if ( rdContactType.equalsIgnoreCase("1") ) {
                        tvHomePhone.setText(TextUtils.isEmpty(newCustomer.getCustomerHomePhone()) || newCustomer.getCustomerHomePhone().equalsIgnoreCase("0") ? "N/A" : newCustomer.getCustomerHomePhone());

                    } else if ( rdContactType.equalsIgnoreCase("2")  ) {
                        tvCellPhone.setText(TextUtils.isEmpty(newCustomer.getCustomerWorkPhone()) || newCustomer.getCustomerWorkPhone().equalsIgnoreCase("0") ? "N/A" : newCustomer.getCustomerWorkPhone());

                    } else if ( rdContactType.equalsIgnoreCase("3")  ) {
                        tvCellPhone.setText(TextUtils.isEmpty(newCustomer.getCustomerCellPhone()) || newCustomer.getCustomerCellPhone().equalsIgnoreCase("0") ? "N/A" : newCustomer.getCustomerCellPhone());
                    }

                    // The birthday is shown upper-cased as stored; it is not parsed or
                    // reformatted.
                    tvBirthDay.setText(TextUtils.isEmpty(newCustomer.getCustomerBirthday()) ? "N/A" : newCustomer.getCustomerBirthday().toUpperCase());


                    // Joins the address parts, adding a separator only after a part that is
                    // present: a newline after the street, a comma and space after the city, and a
                    // space after the state. For example, with no street or city, a state "tx" and
                    // zip "75001" give the state text followed by " 75001".
                    String completeAddress = (TextUtils.isEmpty(Global_Application.ConvertToCaps(newCustomer.getCustomerAddress().toLowerCase())) ? "" : Global_Application.ConvertToCaps(newCustomer.getCustomerAddress().toLowerCase()) + "\n")
                            + (TextUtils.isEmpty(newCustomer.getCustomerCity()) ? "" : Global_Application.ConvertToCaps(newCustomer.getCustomerCity().toLowerCase() + ", "))
                            + (TextUtils.isEmpty(newCustomer.getCustomerState()) ? "" : Global_Application.ConvertToCaps(newCustomer.getCustomerState().toLowerCase() + " "))
                            + (TextUtils.isEmpty(newCustomer.getCustomerZipCode()) ? "" : newCustomer.getCustomerZipCode());


                    // With every part empty the string is empty and shows N/A. Otherwise the whole
                    // string is lower-cased and passed through ConvertToCaps once more, newline
                    // included.
                    tvAddress.setText(TextUtils.isEmpty(completeAddress.trim()) ?  "N/A" : Global_Application.ConvertToCaps(completeAddress.toLowerCase()));
                    // A new customer starts with no desired vehicle or trade-ins, so both rows
                    // read N/A; the trade-in list's visibility is left as the layout sets it.
                    tvDesiredVehicle.setText("N/A");
                    tvTradeIn.setText("N/A");
                    tvNotes.setVisibility(View.VISIBLE);
                    // The stored note may be the literal text "null", as a JSON null turns into
                    // through getString, and that case shows N/A instead.
                    String customerNote = objCustomer.getCustomerNotes();
                    tvNotes.setText(!customerNote.equalsIgnoreCase("null") ? objCustomer.getCustomerNotes() : "N/A");
                    // Empties the shared note that CallLogVisit sends, so it only carries text
                    // after the notes screen returns one for this customer.
                    Global_Application.setCustomerNote("");

                }

            } else {
                // For a searched customer, objCustomer is the server record and newCustomer
                // supplies fallbacks; phoneType again comes from newCustomer, with an empty type
                // matching no case below.
                objCustomer = (Customer) getIntent().getSerializableExtra(SearchCustomer.KEY_SEARCHEDCUSTOMERSLIST);
                phoneType = TextUtils.isEmpty(newCustomer.getCustomerPhoneType()) ? "" : newCustomer.getCustomerPhoneType();

                if (objCustomer != null) {
                    desiredVehicle = objCustomer.getObjDesiredVehicle();
                    arrayTradeIn = objCustomer.getArrayTradeInVehicle();
                    arrayPastTradeIn = objCustomer.getArrayPastTradeInVehicle();

                    // fname, mname and lname are kept in fields because onBackPressed returns them
                    // when isCustInfoChange is set.
                    fname = Global_Application.ConvertToCaps( objCustomer.getCustomerFirstName().toLowerCase());
                    mname = Global_Application.ConvertToCaps(objCustomer.getCustomerMiddleName().toLowerCase());

                    lname  = Global_Application.ConvertToCaps(objCustomer.getCustomerLastName().toLowerCase());

                    // Every shown value prefers objCustomer and falls back to newCustomer. For
                    // example, an empty searched last name takes newCustomer's last name, and an
                    // email empty in both shows N/A.
                    getSupportActionBar().setTitle((TextUtils.isEmpty(fname) ? Global_Application.ConvertToCaps(newCustomer.getCustomerFirstName().toLowerCase())  : fname) + " " + (TextUtils.isEmpty(lname) ? Global_Application.ConvertToCaps(newCustomer.getCustomerLastName().toLowerCase()) : lname ));
                    tvFirstName.setText((TextUtils.isEmpty(fname) ? Global_Application.ConvertToCaps(newCustomer.getCustomerFirstName().toLowerCase()) : fname) + " " + (TextUtils.isEmpty(lname) ? Global_Application.ConvertToCaps(newCustomer.getCustomerLastName().toLowerCase())  : lname ));
                    tvEmail.setText(TextUtils.isEmpty(objCustomer.getCustomerEmail()) ? (TextUtils.isEmpty(newCustomer.getCustomerEmail()) ? "N/A" : newCustomer.getCustomerEmail()) : objCustomer.getCustomerEmail());

                    // Type "1" fills the home row, and both "2" and "3" fill the cell row from the
                    // searched cell phone. When the searched number is empty, newCustomer's single
                    // phone field is used, and N/A when that is empty too.
                    if (phoneType.equalsIgnoreCase("1")) {
                        tvHomePhone.setText((TextUtils.isEmpty(objCustomer.getCustomerHomePhone()) ? (TextUtils.isEmpty(newCustomer.getCustomerPhone()) ? "N/A" : newCustomer.getCustomerPhone()) : objCustomer.getCustomerHomePhone()));
                    } else if (phoneType.equalsIgnoreCase("2")) {
                        tvCellPhone.setText((TextUtils.isEmpty(objCustomer.getCustomerCellPhone()) ? (TextUtils.isEmpty(newCustomer.getCustomerPhone()) ? "N/A" : newCustomer.getCustomerPhone()) : objCustomer.getCustomerCellPhone()));
                    } else if (phoneType.equalsIgnoreCase("3")) {
                        tvCellPhone.setText((TextUtils.isEmpty(objCustomer.getCustomerCellPhone()) ? (TextUtils.isEmpty(newCustomer.getCustomerPhone()) ? "N/A" : newCustomer.getCustomerPhone()) : objCustomer.getCustomerCellPhone()));
                    }

                    // Only objCustomer's birthday is upper-cased; a birthday taken from
                    // newCustomer is shown as stored.
                    tvBirthDay.setText((TextUtils.isEmpty(objCustomer.getCustomerBirthday()) ? (TextUtils.isEmpty(newCustomer.getCustomerBirthday()) ? "N/A" : newCustomer.getCustomerBirthday()) : objCustomer.getCustomerBirthday().toUpperCase()));


                    // Same layout as the new-customer address, but each part separately falls back
                    // to newCustomer when the searched part is empty. So a searched street can
                    // combine with an entered city, and a part empty on both sides adds no
                    // separator.
                    String completeAddress = (TextUtils.isEmpty(Global_Application.ConvertToCaps(objCustomer.getCustomerAddress().toLowerCase())) ? TextUtils.isEmpty(Global_Application.ConvertToCaps(newCustomer.getCustomerAddress().toLowerCase())) ? "" : Global_Application.ConvertToCaps(newCustomer.getCustomerAddress().toLowerCase()) + "\n" :  Global_Application.ConvertToCaps(objCustomer.getCustomerAddress().toLowerCase()) + "\n")
                            + (TextUtils.isEmpty(Global_Application.ConvertToCaps(objCustomer.getCustomerCity().toLowerCase())) ? TextUtils.isEmpty(Global_Application.ConvertToCaps(newCustomer.getCustomerCity().toLowerCase())) ? "" : Global_Application.ConvertToCaps(newCustomer.getCustomerCity().toLowerCase()) + ", " : Global_Application.ConvertToCaps(objCustomer.getCustomerCity().toLowerCase()) + ", ")
                            + (TextUtils.isEmpty(Global_Application.ConvertToCaps(objCustomer.getCustomerState().toLowerCase())) ?  TextUtils.isEmpty(Global_Application.ConvertToCaps(newCustomer.getCustomerState().toLowerCase())) ? "" : Global_Application.ConvertToCaps(newCustomer.getCustomerState().toLowerCase()) + " " : Global_Application.ConvertToCaps(objCustomer.getCustomerState().toLowerCase()) +  " " )
                            + (TextUtils.isEmpty(objCustomer.getCustomerZipCode()) ? (TextUtils.isEmpty(newCustomer.getCustomerZipCode()) ? "" : newCustomer.getCustomerZipCode()) : objCustomer.getCustomerZipCode());


                    tvAddress.setText(TextUtils.isEmpty(completeAddress.trim()) ?  "N/A" : Global_Application.ConvertToCaps(completeAddress.toLowerCase()));

                    // Null year, make or model become empty text so the joined label never
                    // contains the word null; desiredVehicle itself must be present on the record.
                    if (desiredVehicle.getYear() == null) {
                        desiredVehicle.setYear("");
                    }

                    if (desiredVehicle.getMake() == null) {
                        desiredVehicle.setMake("");
                    }

                    if (desiredVehicle.getModel() == null) {
                        desiredVehicle.setModel("");
                    }

                    String vehicle = desiredVehicle.getYear() + " " + desiredVehicle.getMake() + " " + desiredVehicle.getModel();

                    // Three empty parts join to two spaces, which trim to empty and show N/A. A
                    // year of "2019" with no make or model shows "2019" followed by two spaces,
                    // because only the test is trimmed.
                    tvDesiredVehicle.setText(TextUtils.isEmpty(vehicle.trim()) ? "N/A" : desiredVehicle.getYear() + " " + desiredVehicle.getMake() + " " + desiredVehicle.getModel());


                    // With at least one current trade-in, the plain label is hidden and the list
                    // is shown instead; the adapter here is built with flags (true, true, false),
                    // while result handling later rebuilds it with (true, false, false).
                    if (arrayTradeIn != null && arrayTradeIn.size() > 0) {
                        tvTradeIn.setVisibility(View.GONE);
                        lltradeinlist_searchcustomerdetail.setVisibility(View.VISIBLE);
                        lvTradeIn.setVisibility(View.VISIBLE);

                        tradeInAdapter = new SearchedCustomerTradeInAdapter(this, arrayTradeIn, true, true, false);
                        lvTradeIn.setAdapter(tradeInAdapter);
                        // From five trade-ins up, the list height is fixed at five and a half
                        // times the first row's measured height, so it scrolls inside itself. For
                        // example, an 80-pixel row gives 440 pixels. Below five it wraps its
                        // content.
                        if (tradeInAdapter.getCount() >= 5 && arrayTradeIn.size() >= 5) {
                            View view = tradeInAdapter.getView(0, null, lvTradeIn);
                            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) (5.5 * view.getMeasuredHeight()));
                            lvTradeIn.setLayoutParams(param);
                        } else {
                            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            lvTradeIn.setLayoutParams(param);
                        }

                        // While a finger is down on the list, the parent may not intercept
                        // touches, so dragging scrolls the list rather than the surrounding
                        // layout. The event is then passed to the list itself and reported as
                        // consumed.
                        lvTradeIn.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                int action = event.getAction();
                                switch (action) {
                                    case MotionEvent.ACTION_DOWN:
                                        // Disallow the parent to intercept touch events.
                                        v.getParent().requestDisallowInterceptTouchEvent(true);
                                        break;

                                    case MotionEvent.ACTION_UP:
                                        // Allow the parent to intercept touch events.
                                        v.getParent().requestDisallowInterceptTouchEvent(false);
                                        break;
                                }

                                // Handle ListView touch events.
                                v.onTouchEvent(event);
                                return true;
                            }
                        });


                    } else {
                        // A null or empty trade-in list is replaced by an empty one so later
                        // results can insert into it. The adapter is built but not attached, and
                        // the N/A label takes the list's place.
                        arrayTradeIn = new ArrayList<>();
                        tradeInAdapter = new SearchedCustomerTradeInAdapter(this, arrayTradeIn, true, true, false);
                        lltradeinlist_searchcustomerdetail.setVisibility(View.GONE);
                        lvTradeIn.setVisibility(View.GONE);
                        tvTradeIn.setVisibility(View.VISIBLE);
                        tvTradeIn.setText("N/A");
                    }


                    // Same "null" text check as the new-customer path, and the shared note is
                    // emptied for the same reason.
                    String customerNote = objCustomer.getCustomerNotes();
                    tvNotes.setText(!customerNote.equalsIgnoreCase("null") ?  objCustomer.getCustomerNotes() : "N/A");
                    Global_Application.setCustomerNote("");

                }

                // Each check flags a change when the searched record lacks a value that
                // newCustomer has. Both phone checks compare against newCustomer's single phone
                // field, so either an empty home phone or an empty cell phone is enough.
                if (objCustomer.getCustomerFirstName().equalsIgnoreCase("") && !newCustomer.getCustomerFirstName().equalsIgnoreCase("")) {
                    isCustInfoChange = true;
                }

                if (objCustomer.getCustomerMiddleName().equalsIgnoreCase("") && !newCustomer.getCustomerMiddleName().equalsIgnoreCase("")) {
                    isCustInfoChange = true;
                }


                if (objCustomer.getCustomerLastName().equalsIgnoreCase("") && !newCustomer.getCustomerLastName().equalsIgnoreCase("")) {
                    isCustInfoChange = true;

                }

                if (objCustomer.getCustomerAddress().equalsIgnoreCase("") && !newCustomer.getCustomerAddress().equalsIgnoreCase("")) {
                    isCustInfoChange = true;
                }

                if (objCustomer.getCustomerHomePhone().equalsIgnoreCase("") && !newCustomer.getCustomerPhone().equalsIgnoreCase("")) {
                    isCustInfoChange = true;
                }

                if (objCustomer.getCustomerCellPhone().equalsIgnoreCase("") && !newCustomer.getCustomerPhone().equalsIgnoreCase("")) {
                    isCustInfoChange = true;
                }

                if (objCustomer.getCustomerEmail().equalsIgnoreCase("") && !newCustomer.getCustomerEmail().equalsIgnoreCase("")) {
                    isCustInfoChange = true;
                }

                if (objCustomer.getCustomerBirthday().equalsIgnoreCase("") && !newCustomer.getCustomerBirthday().equalsIgnoreCase("")) {
                    isCustInfoChange = true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure during setup only shows this toast; the screen stays open with whatever
            // fields were filled before the exception.
            Toast.makeText(getApplicationContext(), "Some problem occured. Try Again!", Toast.LENGTH_SHORT).show();
        }


        // Outside the try, so it runs even after a setup failure: a pending licence capture file
        // is uploaded for Global_Application's current customer id.
        if(ImageUtil.DL_CAPTURE_FILE != null) {
            ImageUtil.dlUpload(ImageUtil.DL_CAPTURE_FILE, SearchedCustomerDetail.this, Global_Application.getCustomerId());
        }

    }

    /**
     * Only the home arrow is handled, by running the same back logic as the device back key; true
     * is returned for every item, so the base class never sees a menu item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }

    /**
     * Handles every tap bound in onCreate with separate checks rather than else-if. Since a view
     * matches only one of them, the early returns in the phone branches do not skip any other
     * handler.
     */
    @Override
    public void onClick(View view) {
        // A phone row only dials when its label holds a number; N/A, shown for missing or "0"
        // numbers, makes the tap do nothing. The label text is passed as-is into the tel: URI.
        if (view == llHomePhone && !tvHomePhone.getText().toString().equalsIgnoreCase("N/A")) {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + tvHomePhone.getText().toString()));
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // Without the call permission nothing is done.
                return;
            }
            startActivity(callIntent);
        }


        if (view == llCellPhone && !tvCellPhone.getText().toString().equalsIgnoreCase("N/A")) {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + tvCellPhone.getText().toString()));
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // Without the call permission nothing is done.
                return;
            }
            startActivity(callIntent);
        }

        // Opens the vehicle editor for the desired vehicle under request 8446; onActivityResult
        // reads the vehicle and customer it returns.
        if (view == llDesiredVehicle) {
            // The desired vehicle is cleared on both customers before they are put into the
            // intent, so neither serialized customer carries the old vehicle to the editor.
            newCustomer.setObjDesiredVehicle(null);
            objCustomer.setObjDesiredVehicle(null);

            Intent intent = new Intent(SearchedCustomerDetail.this, CustomerVehicle.class);

            Global_Application.setComingFromThisActivity(this);
            intent.putExtra("isDesiredVehicleAdded", isDesiredVehicleAdd);

            intent.putExtra(ImageUtil.FROM_SCCREEN, ImageUtil.CUSTOMER_DETAIL);
            intent.putExtra(ImageUtil.FROM_TYPE, ImageUtil.DESIRED);

            intent.putExtra(SearchCustomer.KEY_CUSTOMEROBJ, newCustomer);
            intent.putExtra(SearchCustomer.KEY_SEARCHEDCUSTOMERSLIST, objCustomer);
            startActivityForResult(intent, 8446);
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        }
        // The section, its arrow and its N/A label open the trade-in list under request 8448 with
        // the current and past lists; onActivityResult merges the chosen or edited vehicle back.
        if (view == llTradeIns || view == ivRighrArrowTradeIn || tvTradeIn == view) {
            newCustomer.setObjDesiredVehicle(null);
            objCustomer.setObjDesiredVehicle(null);
            Intent intent = new Intent(SearchedCustomerDetail.this, SearchedCustomerTradeInList.class);
            intent.putExtra("TradeIn", arrayTradeIn);
            intent.putExtra("PastTradeIn", arrayPastTradeIn);


            intent.putExtra(ImageUtil.FROM_SCCREEN, ImageUtil.CUSTOMER_DETAIL);
            intent.putExtra(ImageUtil.FROM_TYPE, ImageUtil.TRAID_IN);

            intent.putExtra(SearchCustomer.KEY_CUSTOMEROBJ, newCustomer);
            intent.putExtra(SearchCustomer.KEY_SEARCHEDCUSTOMERSLIST, objCustomer);
            intent.putExtra("isTradeInAdded", isTradeInAdd);
            // Unlike the row tap in onItemClick, this path also passes the screen, type and
            // quickUp extras.
            intent.putExtra("quickUp", true);
            startActivityForResult(intent, 8448);
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        }
        // Opens the notes editor under CALL_FOR_NOTE; the note shown is passed in, but N/A or an
        // empty label is sent as an empty note so the editor starts blank.
        if (view == llNotes) {
            Intent intent = new Intent(SearchedCustomerDetail.this, CommunityNotesDetail.class);
            Global_Application.setComingFromThisActivity(this);
            if (!tvNotes.getText().toString().equalsIgnoreCase("N/A") && !tvNotes.getText().toString().equalsIgnoreCase("")) {
                intent.putExtra("notes", tvNotes.getText().toString());
            } else {
                intent.putExtra("notes", "");
            }
            intent.putExtra(SearchCustomer.KEY_SEARCHEDCUSTOMERSLIST, objCustomer);
            intent.putExtra(SearchCustomer.KEY_CUSTOMEROBJ, newCustomer);
            startActivityForResult(intent, CALL_FOR_NOTE);
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        }
        // The button's extra isFrom decides its action. Callers named activity_manager or
        // relationship_activity get RESULT_OK and this screen closes; from anywhere else the
        // shared note id is cleared and Home_Screen opens on top, without finishing this activity.
        if (view == btnLogVisit) {
            Bundle bundle = getIntent().getExtras();
            String activity = "";
            if (bundle != null) {
                activity = bundle.getString("isFrom", "");
            }
            if (activity.equalsIgnoreCase("activity_manager") || activity.equalsIgnoreCase("relationship_activity")) {
                setResult(RESULT_OK);
                finish();
            } else {
                Global_Application.CustNoteId = "";
                startActivity(new Intent(SearchedCustomerDetail.this, Home_Screen.class));
                overridePendingTransition(R.anim.slide_right_in,
                        R.anim.slide_right_out);
            }
        }

    }

    /**
     * Asks the server to check the imported lead for duplicates, then goes to Home_Screen after
     * any successful reply.
     */
    public void CheckDuplicateLead() {

        try {
            ArrayList<Arguement> args = new ArrayList<>();
            try {
                // The imported lead id is sent only when non-empty; an exception reading it is
                // printed and the call still goes out with no arguments.
                if (!Global_Application.getImportedADFLeadId().equalsIgnoreCase("")) {
                    String ImportedADFLeadID = Global_Application.getImportedADFLeadId();

                    Arguement importedADFLeadId = new Arguement("importedAdfLeadId", ImportedADFLeadID);

                    args.add(importedADFLeadId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            InteractiveApi.CallMethod(SearchedCustomerDetail.this,
                    "CheckDuplicateLead", args, true,
                    new InteractiveApi.responseCallBack() {
                        @Override
                        public void onSuccess(String data) {
                            try {
                                JSONObject jObj = new JSONObject(data);
                                String code = jObj.getString("ResponseCode");
                                // The reply only has to parse as JSON with a ResponseCode; no code
                                // changes what follows, and after this try the shared note id is
                                // cleared and Home_Screen opens.
                                if (code.equals("1")) {
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Global_Application.CustNoteId = "";
                            startActivity(new Intent(SearchedCustomerDetail.this, Home_Screen.class));
                            overridePendingTransition(R.anim.slide_right_in,
                                    R.anim.slide_right_out);
                        }

                        // On failure nothing happens and the user stays on this screen.
                        @Override
                        public void onFailure(String data) {

                        }

                    });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Offers three choices after a visit was already logged today. Continue Editing and Log Visit
     * only dismiss the dialog, while Return to Dashboard also opens Home_Screen.
     */
    private void ShowVisitedDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SearchedCustomerDetail.this);
        // set title
        alertDialogBuilder.setTitle("Showroom Visit already logged");
        // set dialog message
        alertDialogBuilder
                .setMessage("A showroom visit for this customer has already been logged today, would you like to log another visit or return to the Dashboard?")
                .setNegativeButton(
                        "Continue Editing",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        })
                .setNeutralButton("Log Visit",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        })
                .setPositiveButton(
                        "Return to Dashboard",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                startActivity(new Intent(SearchedCustomerDetail.this, Home_Screen.class));
                                overridePendingTransition(R.anim.slide_right_in,
                                        R.anim.slide_right_out);
                            }
                        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }


    /**
     * Saves newCustomer as a new server customer with SaveNewCustomer_New_V2. On success,
     * objCustomer, the shared customer ids and the new-customer flag are updated from the first
     * returned row.
     */
    public void AddCustomer() {
        try {

            ArrayList<Arguement> args = new ArrayList<>();

            String rooftopId = String.valueOf(Global_Application.getRoofTopId());

            // Every field falls back to empty text, so no argument value is null even when
            // newCustomer lacks the field.
            String firstName = TextUtils.isEmpty(newCustomer.getCustomerFirstName()) ? "" : newCustomer.getCustomerFirstName();
            String middleName = TextUtils.isEmpty(newCustomer.getCustomerMiddleName()) ? "" : newCustomer.getCustomerMiddleName();
            String lastName = TextUtils.isEmpty(newCustomer.getCustomerLastName()) ? "" : newCustomer.getCustomerLastName();

            String phone = TextUtils.isEmpty(newCustomer.getCustomerPhone()) ? "" : newCustomer.getCustomerPhone();

            String email = TextUtils.isEmpty(newCustomer.getCustomerEmail()) ? "" : newCustomer.getCustomerEmail();

            String address = TextUtils.isEmpty(newCustomer.getCustomerAddress()) ? "" : newCustomer.getCustomerAddress();
            String state = TextUtils.isEmpty(newCustomer.getCustomerState()) ? "" : newCustomer.getCustomerState();
            String city = TextUtils.isEmpty(newCustomer.getCustomerCity()) ? "" : newCustomer.getCustomerCity();
            String zipCode = TextUtils.isEmpty(newCustomer.getCustomerZipCode()) ? "" : newCustomer.getCustomerZipCode();
            String customerType = TextUtils.isEmpty(newCustomer.getCustomerType()) ? "" : newCustomer.getCustomerType();
            String companyName = TextUtils.isEmpty(newCustomer.getCustomerCompanyName()) ? "" : newCustomer.getCustomerCompanyName();
            String phoneType = TextUtils.isEmpty(newCustomer.getCustomerPhoneType()) ? "" : newCustomer.getCustomerPhoneType();
            String contactType = TextUtils.isEmpty(newCustomer.getCustomerContactType()) ? "" : newCustomer.getCustomerContactType();
            String adSource = TextUtils.isEmpty(newCustomer.getCustomerAdSource()) ? "" : newCustomer.getCustomerAdSource();

            // The userId argument carries Global_Application.getDealername(), or empty text when
            // that is null.
            String userId = Global_Application.getDealername() != null ? Global_Application.getDealername() : "";
            String birthDate = TextUtils.isEmpty(newCustomer.getCustomerBirthday()) ? "" : newCustomer.getCustomerBirthday();
            String dLNumber = TextUtils.isEmpty(newCustomer.getCustomerDLNumber()) ? "" : newCustomer.getCustomerDLNumber();

            String dLExpirationDate = TextUtils.isEmpty(newCustomer.getCustomerDLExpirationDate()) ? "" : newCustomer.getCustomerDLExpirationDate();


            // The key names are sent exactly as written, including the capitalised "Phone" and
            // "Zipcode", while CallLogVisit uses "phone" and "zipCode".
            Arguement ROOFTOP_ID        = new Arguement("rooftopId", rooftopId);
            Arguement FIRST_NAME        = new Arguement("firstName", firstName);
            Arguement MIDDLE_NAME       = new Arguement("middleName", middleName);
            Arguement LAST_NAME         = new Arguement("lastName", lastName);
            Arguement PHONE             = new Arguement("Phone", phone);
            Arguement EMAIL             = new Arguement("email", email);
            Arguement ADDRESS           = new Arguement("address", address);
            Arguement STATE             = new Arguement("state", state);
            Arguement CITY              = new Arguement("city", city);
            Arguement ZIP_CODE          = new Arguement("Zipcode", zipCode);
            Arguement CONTACT_TYPE      = new Arguement("contactType", contactType);
            Arguement CUSTOMER_TYPE     = new Arguement("customerType", customerType);
            Arguement COMPANY_NAME      = new Arguement("companyName", companyName);
            Arguement PHONE_TYPE        = new Arguement("phoneType", phoneType);
            Arguement AD_SOURCE         = new Arguement("adSource", adSource);
            Arguement USER_ID           = new Arguement("userId", userId);
            Arguement BIRTHDATE         = new Arguement("birthdate", birthDate);
            Arguement DL_NUMBER         = new Arguement("DLNumber", dLNumber);
            Arguement DL_EXPIRATION_DATE= new Arguement("DLExpirationDate", dLExpirationDate);

            args.add(ROOFTOP_ID);
            args.add(FIRST_NAME);
            args.add(MIDDLE_NAME);
            args.add(LAST_NAME);
            args.add(PHONE);
            args.add(EMAIL);
            args.add(ADDRESS);
            args.add(STATE);
            args.add(CITY);
            args.add(ZIP_CODE);
            args.add(CONTACT_TYPE);
            args.add(CUSTOMER_TYPE);
            args.add(COMPANY_NAME);
            args.add(PHONE_TYPE);
            args.add(AD_SOURCE);
            args.add(USER_ID);
            args.add(BIRTHDATE);
            args.add(DL_NUMBER);
            args.add(DL_EXPIRATION_DATE);

            InteractiveApi.CallMethod(SearchedCustomerDetail.this,
                    "SaveNewCustomer_New_V2", args,
                    new InteractiveApi.responseCallBack() {
                        @Override
                        public void onSuccess(String data) {
                            try {
                                JSONObject jsnobject = new JSONObject(data);

                                String code = jsnobject.getString("ResponseCode");

                                // Only code "1" changes state. Codes "2" and "4" show the same
                                // failure alert, and any other code does nothing.
                                if (code.equals("1")) {

                                    JSONArray jA = jsnobject
                                            .getJSONArray("GetCustomers");

                                    // The new CUSTOMER_INDEX becomes both the showroom customer id
                                    // and the current customer id, which AddNote and the licence
                                    // upload read.
                                    Global_Application.setShowroomCustCustomerID(jA.getJSONObject(0).getString("CUSTOMER_INDEX"));
                                    Global_Application.setCustomerId(jA.getJSONObject(0).getString("CUSTOMER_INDEX"));

                                    // A returned NoteID makes the next AddNote send UpdateNote for
                                    // that note instead of creating one.
                                    Global_Application.CustNoteId = jA.getJSONObject(0).getString("NoteID");

                                    Global_Application.setCustSalespersonId(jA.getJSONObject(0).getString("SalespersonId"));
                                    Global_Application.setCustSecondarySalespersonId(jA.getJSONObject(0).getString("SecondarySalespersonId"));

                                    // isNewCustomer turning false means a later CallLogVisit sends
                                    // this record's id with isUpdate true instead of an empty id.
                                    isCustomerAdded = true;
                                    Global_Application.isNewCustomer = false;

                                    if (newCustomer != null) {


                                        // getString throws when a key is absent, which stops the
                                        // copy at that field and skips the rest, including the
                                        // contact and phone type lines below.
                                        objCustomer.setCustomerId(jA.getJSONObject(0).getString("CUSTOMER_INDEX") != null ? jA.getJSONObject(0).getString("CUSTOMER_INDEX") : "");
                                        objCustomer.setCustomerFirstName(jA.getJSONObject(0).getString("FIRST_NAME") != null ? jA.getJSONObject(0).getString("FIRST_NAME") : "");
                                        objCustomer.setCustomerMiddleName(jA.getJSONObject(0).getString("MIDDLE_NAME") != null ? jA.getJSONObject(0).getString("MIDDLE_NAME") : "");
                                        objCustomer.setCustomerLastName(jA.getJSONObject(0).getString("LAST_NAME") != null ? jA.getJSONObject(0).getString("LAST_NAME") : "");
                                        objCustomer.setCustomerEmail(jA.getJSONObject(0).getString("EMAIL") != null ? jA.getJSONObject(0).getString("EMAIL") : "");
                                        objCustomer.setCustomerHomePhone(jA.getJSONObject(0).getString("HomePhone") != null ? jA.getJSONObject(0).getString("HomePhone") : "");
                                        objCustomer.setCustomerCellPhone(jA.getJSONObject(0).getString("CellPhone") != null ? jA.getJSONObject(0).getString("CellPhone") : "");
                                        objCustomer.setCustomerWorkPhone(jA.getJSONObject(0).getString("WorkPhone") != null ? jA.getJSONObject(0).getString("WorkPhone") : "");
                                        objCustomer.setCustomerAddress(jA.getJSONObject(0).getString("ADDRESS") != null ? jA.getJSONObject(0).getString("ADDRESS") : "");
                                        objCustomer.setCustomerAddress2(jA.getJSONObject(0).getString("ADDRESS2") != null ? jA.getJSONObject(0).getString("ADDRESS2") : "");
                                        objCustomer.setCustomerCity(jA.getJSONObject(0).getString("CITY") != null ? jA.getJSONObject(0).getString("CITY") : "");
                                        objCustomer.setCustomerState(jA.getJSONObject(0).getString("STATE") != null ? jA.getJSONObject(0).getString("STATE") : "");
                                        objCustomer.setCustomerBirthday(jA.getJSONObject(0).getString("Birthday") != null ? jA.getJSONObject(0).getString("Birthday") : "");
                                        objCustomer.setCustomerZipCode(jA.getJSONObject(0).getString("ZIP") != null ? jA.getJSONObject(0).getString("ZIP") : "");
                                        objCustomer.setCustomerDesiredVehicle(jA.getJSONObject(0).getString("DesiredVehicle") != null ? jA.getJSONObject(0).getString("DesiredVehicle") : "");
                                        objCustomer.setCustomerTradeIn(jA.getJSONObject(0).getString("TradeInVehicles") != null ? jA.getJSONObject(0).getString("TradeInVehicles") : "");
                                        objCustomer.setCustomerPastTradeIn(jA.getJSONObject(0).getString("PastTradeInVehicles") != null ? jA.getJSONObject(0).getString("PastTradeInVehicles") : "");
                                        objCustomer.setCustomerNotes(jA.getJSONObject(0).getString("CustomerNote") != null ? jA.getJSONObject(0).getString("CustomerNote") : "");
                                        objCustomer.setCustomerNoteId(jA.getJSONObject(0).getString("NoteID") != null ? jA.getJSONObject(0).getString("NoteID") : "");
                                        objCustomer.setCustomerSalespersonId(jA.getJSONObject(0).getString("SalespersonId") != null ? jA.getJSONObject(0).getString("SalespersonId") : "");
                                        objCustomer.setCustomerSecondarySalespersonId(jA.getJSONObject(0).getString("SecondarySalespersonId") != null ? jA.getJSONObject(0).getString("SecondarySalespersonId") : "");




                                        // Contact type, phone type and ad source are not in the
                                        // reply, so they are copied from newCustomer, and the
                                        // visit flag starts as "false".
                                        objCustomer.setCustomerContactType(newCustomer.getCustomerContactType());

                                        objCustomer.setCustomerPhoneType(newCustomer.getCustomerPhoneType());
                                        objCustomer.setCustomerAdSource(newCustomer.getCustomerAdSource());
                                        objCustomer.setIsVisited("false");

                                    }
                                } else if (code.equals("4")) {
                                    global_app.showAlert("Unable to Add Customer", "Showroom Assistant",
                                            SearchedCustomerDetail.this);
                                } else if (code.equals("2")) {

                                    global_app.showAlert("Unable to Add Customer", "Showroom Assistant",
                                            SearchedCustomerDetail.this);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Network failure shows the same alert as a rejected save.
                        @Override
                        public void onFailure(String data) {
                            global_app.showAlert("Unable to Add Customer", "Showroom Assistant",
                                    SearchedCustomerDetail.this);
                        }
                    });

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Sends SaveCustomerLogVisit with the customer's details and the shared note. On success it
     * updates objCustomer and the shared ids from the reply and asks whether to stay or return to
     * the dashboard.
     */
    private void CallLogVisit() {

        try {
            ArrayList<Arguement> args = new ArrayList<Arguement>();

            String rooftopId = String.valueOf(Global_Application.getRoofTopId());

            // All arguments start null and each branch below fills them. The list is built after
            // the branches, so both branches produce the same twenty-two arguments in the same
            // order.
            Arguement customer_ID_Arg = null;
            Arguement rooftop_ID_Arg = new Arguement("rooftopId", rooftopId);
            Arguement FIRST_NAME = null, MIDDLE_NAME = null, LAST_NAME = null;
            Arguement PHONE = null, EMAIL = null, ADDRESS = null, State = null, City = null, ZipCode = null;
            Arguement ContactType = null, CustomerType = null, CompanyName = null, PhoneType = null, AdSource = null;
            Arguement UserId = null, BirthDate = null, DLNumber = null, DLExpirationDate = null, isUpdate = null, note = null;

            // A new customer is sent with an empty customerId and isUpdate false, and every detail
            // is taken from newCustomer with empty text for missing values.
            if (Global_Application.isNewCustomer) {
                customer_ID_Arg = new Arguement("customerId", "");

                String firstName = TextUtils.isEmpty(newCustomer.getCustomerFirstName()) ? "" : newCustomer.getCustomerFirstName();
                FIRST_NAME = new Arguement("firstName", firstName);

                String middleName = TextUtils.isEmpty(newCustomer.getCustomerMiddleName()) ? "" : newCustomer.getCustomerMiddleName();
                MIDDLE_NAME = new Arguement("middleName", middleName);

                String lastName = TextUtils.isEmpty(newCustomer.getCustomerLastName()) ? "" : newCustomer.getCustomerLastName();
                LAST_NAME = new Arguement("lastName", lastName);

                String phone = TextUtils.isEmpty(newCustomer.getCustomerPhone()) ? "" : newCustomer.getCustomerPhone();
                PHONE = new Arguement("phone", phone);

                String email = TextUtils.isEmpty(newCustomer.getCustomerEmail()) ? "" : newCustomer.getCustomerEmail();
                EMAIL = new Arguement("email", email);

                String state = TextUtils.isEmpty(newCustomer.getCustomerState()) ? "" : newCustomer.getCustomerState();
                State = new Arguement("state", state);

                String address = TextUtils.isEmpty(newCustomer.getCustomerAddress()) ? "" : newCustomer.getCustomerAddress();
                ADDRESS = new Arguement("address", address);

                String city = TextUtils.isEmpty(newCustomer.getCustomerCity()) ? "" : newCustomer.getCustomerCity();
                City = new Arguement("city", city);

                String zipCode = TextUtils.isEmpty(newCustomer.getCustomerZipCode()) ? "" : newCustomer.getCustomerZipCode();
                ZipCode = new Arguement("zipCode", zipCode);

                String contactType = TextUtils.isEmpty(newCustomer.getCustomerContactType()) ? "" : newCustomer.getCustomerContactType();
                ContactType = new Arguement("contactType", contactType);

                String customerType = TextUtils.isEmpty(newCustomer.getCustomerType()) ? "" : newCustomer.getCustomerType();
                CustomerType = new Arguement("customerType", customerType);

                String companyName = TextUtils.isEmpty(newCustomer.getCustomerCompanyName()) ? "" : newCustomer.getCustomerCompanyName();
                CompanyName = new Arguement("companyName", companyName);

                String phoneType = TextUtils.isEmpty(newCustomer.getCustomerPhoneType()) ? "" : newCustomer.getCustomerPhoneType();
                PhoneType = new Arguement("phoneType", phoneType);

                String adSource = TextUtils.isEmpty(newCustomer.getCustomerAdSource()) ? "" : newCustomer.getCustomerAdSource();
                AdSource = new Arguement("adSource", adSource);

                String userId = Global_Application.getDealername() != null ? Global_Application.getDealername() : "";
                UserId = new Arguement("userId", userId);

                String birthDate = TextUtils.isEmpty(newCustomer.getCustomerBirthday()) ? "" : newCustomer.getCustomerBirthday();
                BirthDate = new Arguement("birthDate", birthDate);

                String dLNumber = TextUtils.isEmpty(newCustomer.getCustomerDLNumber()) ? "" : newCustomer.getCustomerDLNumber();
                DLNumber = new Arguement("DLNumber", dLNumber);

                String dLExpirationDate = TextUtils.isEmpty(newCustomer.getCustomerDLExpirationDate()) ? "" : newCustomer.getCustomerDLExpirationDate();
                DLExpirationDate = new Arguement("DLExpirationDate", dLExpirationDate);

                isUpdate = new Arguement("isUpdate", "false");

                // The shared note is sent unless it reads N/A; onActivityResult fills it from the
                // notes screen, and onCreate empties it.
                String customerNote = !Global_Application.customerNote.equalsIgnoreCase("N/A") ? Global_Application.customerNote : "";
                note = new Arguement("note", customerNote);

            } else {

                if (objCustomer != null) {

                    // For a searched or already-saved customer, objCustomer's id is sent, and each
                    // detail prefers objCustomer with newCustomer as fallback.
                    String customerId = TextUtils.isEmpty(objCustomer.getCustomerId()) ? "" : objCustomer.getCustomerId();
                    customer_ID_Arg = new Arguement("customerId", customerId);

                    String firstName = TextUtils.isEmpty(objCustomer.getCustomerFirstName()) ? (TextUtils.isEmpty(newCustomer.getCustomerFirstName()) ? "" : newCustomer.getCustomerFirstName()) : objCustomer.getCustomerFirstName();
                    FIRST_NAME = new Arguement("firstName", firstName);

                    String middleName = TextUtils.isEmpty(objCustomer.getCustomerMiddleName()) ? (TextUtils.isEmpty(newCustomer.getCustomerMiddleName()) ? "" : newCustomer.getCustomerMiddleName()) : objCustomer.getCustomerMiddleName();
                    MIDDLE_NAME = new Arguement("middleName", middleName);

                    String lastName = TextUtils.isEmpty(objCustomer.getCustomerLastName()) ? (TextUtils.isEmpty(newCustomer.getCustomerLastName()) ? "" : newCustomer.getCustomerLastName()) : objCustomer.getCustomerLastName();
                    LAST_NAME = new Arguement("lastName", lastName);

                    // The phone argument uses the record's single phone field with newCustomer's
                    // as fallback, not the home or cell numbers shown on screen.
                    String phone = TextUtils.isEmpty(objCustomer.getCustomerPhone()) ? (TextUtils.isEmpty(newCustomer.getCustomerPhone()) ? "" : newCustomer.getCustomerPhone()) : objCustomer.getCustomerPhone();
                    PHONE = new Arguement("phone", phone);

                    String email = TextUtils.isEmpty(objCustomer.getCustomerEmail()) ? (TextUtils.isEmpty(newCustomer.getCustomerEmail()) ? "" : newCustomer.getCustomerEmail()) : objCustomer.getCustomerEmail();
                    EMAIL = new Arguement("email", email);

                    String state = TextUtils.isEmpty(objCustomer.getCustomerState()) ? (TextUtils.isEmpty(newCustomer.getCustomerState()) ? "" : newCustomer.getCustomerState()) : objCustomer.getCustomerState();
                    State = new Arguement("state", state);

                    String address = TextUtils.isEmpty(objCustomer.getCustomerAddress()) ? (TextUtils.isEmpty(newCustomer.getCustomerAddress()) ? "" : newCustomer.getCustomerAddress()) : objCustomer.getCustomerAddress();
                    ADDRESS = new Arguement("address", address);

                    String city = TextUtils.isEmpty(objCustomer.getCustomerCity()) ? (TextUtils.isEmpty(newCustomer.getCustomerCity()) ? "" : newCustomer.getCustomerCity()) : objCustomer.getCustomerCity();
                    City = new Arguement("city", city);

                    String zipCode = TextUtils.isEmpty(objCustomer.getCustomerZipCode()) ? (TextUtils.isEmpty(newCustomer.getCustomerZipCode()) ? "" : newCustomer.getCustomerZipCode()) : objCustomer.getCustomerZipCode();
                    ZipCode = new Arguement("zipCode", zipCode);

                    String contactType;
                    // A stored contact type of "46" is sent as "5"; any other value is sent as
                    // stored, without the newCustomer fallback most fields use.
                    if(objCustomer.getCustomerContactType().equalsIgnoreCase("46")) {
                        contactType = "5";
                    }else {
                        contactType = TextUtils.isEmpty(objCustomer.getCustomerContactType()) ? "" : objCustomer.getCustomerContactType();
                    }


                    ContactType = new Arguement("contactType", contactType);

                    String customerType = TextUtils.isEmpty(objCustomer.getCustomerType()) ? (TextUtils.isEmpty(newCustomer.getCustomerType()) ? "" : newCustomer.getCustomerType()) : objCustomer.getCustomerType();
                    CustomerType = new Arguement("customerType", customerType);

                    String companyName = TextUtils.isEmpty(objCustomer.getCustomerCompanyName()) ? (TextUtils.isEmpty(newCustomer.getCustomerCompanyName()) ? "" : newCustomer.getCustomerCompanyName()) : objCustomer.getCustomerCompanyName();
                    CompanyName = new Arguement("companyName", companyName);

                    String phoneType = TextUtils.isEmpty(objCustomer.getCustomerPhoneType()) ? (TextUtils.isEmpty(newCustomer.getCustomerPhoneType()) ? "" : newCustomer.getCustomerPhoneType()) : objCustomer.getCustomerPhoneType();
                    PhoneType = new Arguement("phoneType", phoneType);

                    // The ad source is always taken from newCustomer, never from objCustomer.
                    String adSource = TextUtils.isEmpty(newCustomer.getCustomerAdSource()) ? "" : newCustomer.getCustomerAdSource();
                    AdSource = new Arguement("adSource", adSource);

                    String userId = Global_Application.getDealername() != null ? Global_Application.getDealername() : "";
                    UserId = new Arguement("userId", userId);

                    String birthDate = TextUtils.isEmpty(objCustomer.getCustomerBirthday()) ? (TextUtils.isEmpty(newCustomer.getCustomerBirthday()) ? "" : newCustomer.getCustomerBirthday()) : objCustomer.getCustomerBirthday();
                    BirthDate = new Arguement("birthDate", birthDate);

                    String dLNumber = TextUtils.isEmpty(objCustomer.getCustomerDLNumber()) ? (TextUtils.isEmpty(newCustomer.getCustomerDLNumber()) ? "" : newCustomer.getCustomerDLNumber()) : objCustomer.getCustomerDLNumber();
                    DLNumber = new Arguement("DLNumber", dLNumber);

                    String dLExpirationDate = TextUtils.isEmpty(objCustomer.getCustomerDLExpirationDate()) ? (TextUtils.isEmpty(newCustomer.getCustomerDLExpirationDate()) ? "" : newCustomer.getCustomerDLExpirationDate()) : objCustomer.getCustomerDLExpirationDate();
                    DLExpirationDate = new Arguement("DLExpirationDate", dLExpirationDate);

                    // isUpdate is "true" only when objCustomer already has an id; for example,
                    // right after AddCustomer sets CUSTOMER_INDEX, a visit log updates that
                    // record.
                    isUpdate = new Arguement("isUpdate", TextUtils.isEmpty(objCustomer.getCustomerId()) ? "false" : "true");

                    String customerNote = !Global_Application.customerNote.equalsIgnoreCase("N/A") ? Global_Application.customerNote : "";
                    note = new Arguement("note", customerNote);
                }
            }

            args.add(customer_ID_Arg);
            args.add(rooftop_ID_Arg);
            args.add(FIRST_NAME);
            args.add(MIDDLE_NAME);
            args.add(LAST_NAME);
            args.add(PHONE);
            args.add(EMAIL);
            args.add(State);
            args.add(ADDRESS);
            args.add(City);
            args.add(ZipCode);
            args.add(ContactType);
            args.add(CustomerType);
            args.add(CompanyName);
            args.add(PhoneType);
            args.add(AdSource);
            args.add(UserId);
            args.add(BirthDate);
            args.add(DLNumber);
            args.add(DLExpirationDate);
            args.add(isUpdate);
            args.add(note);

            InteractiveApi.CallMethod(SearchedCustomerDetail.this, "SaveCustomerLogVisit", args, new InteractiveApi.responseCallBack() {
                @Override
                public void onSuccess(String data) {

                    try {
                        JSONObject jsnobject = new JSONObject(data);
                        String code = jsnobject.getString("ResponseCode");

                        // Success sets isReloadData and the visit flags, so leaving with back
                        // returns RESULT_OK with isLogVisited true. A new customer is also marked
                        // as added.
                        if (code.equals("1")) {
                            isReloadData = true;
                            isLogVisited = true;
                            isVisited = true;

                            if (Global_Application.isNewCustomer) {
                                isCustomerAdded = true;
                                Global_Application.isNewCustomer = false;
                            }

                            // The first GetCustomers row must exist: an empty array throws into
                            // the catch, after the flags above are set but before any id or field
                            // is copied.
                            JSONArray jA = jsnobject.getJSONArray("GetCustomers");

                            Global_Application.setShowroomCustCustomerID(jA.getJSONObject(0).getString("CUSTOMER_INDEX"));
                            Global_Application.setCustomerId(jA.getJSONObject(0).getString("CUSTOMER_INDEX"));

                            Global_Application.CustNoteId = jA.getJSONObject(0).getString("NoteID");

                            Global_Application.setCustSalespersonId(jA.getJSONObject(0).getString("SalespersonId"));
                            Global_Application.setCustSecondarySalespersonId(jA.getJSONObject(0).getString("SecondarySalespersonId"));

                            objCustomer.setCustomerId(jA.getJSONObject(0).getString("CUSTOMER_INDEX") != null ? jA.getJSONObject(0).getString("CUSTOMER_INDEX") : "");
                            objCustomer.setCustomerFirstName(jA.getJSONObject(0).getString("FIRST_NAME") != null ? jA.getJSONObject(0).getString("FIRST_NAME") : "");
                            objCustomer.setCustomerMiddleName(jA.getJSONObject(0).getString("MIDDLE_NAME") != null ? jA.getJSONObject(0).getString("MIDDLE_NAME") : "");
                            objCustomer.setCustomerLastName(jA.getJSONObject(0).getString("LAST_NAME") != null ? jA.getJSONObject(0).getString("LAST_NAME") : "");
                            objCustomer.setCustomerEmail(jA.getJSONObject(0).getString("EMAIL") != null ? jA.getJSONObject(0).getString("EMAIL") : "");
                            objCustomer.setCustomerHomePhone(jA.getJSONObject(0).getString("HomePhone") != null ? jA.getJSONObject(0).getString("HomePhone") : "");
                            objCustomer.setCustomerCellPhone(jA.getJSONObject(0).getString("CellPhone") != null ? jA.getJSONObject(0).getString("CellPhone") : "");
                            objCustomer.setCustomerWorkPhone(jA.getJSONObject(0).getString("WorkPhone") != null ? jA.getJSONObject(0).getString("WorkPhone") : "");
                            objCustomer.setCustomerAddress(jA.getJSONObject(0).getString("ADDRESS") != null ? jA.getJSONObject(0).getString("ADDRESS") : "");
                            objCustomer.setCustomerAddress2(jA.getJSONObject(0).getString("ADDRESS2") != null ? jA.getJSONObject(0).getString("ADDRESS2") : "");
                            objCustomer.setCustomerCity(jA.getJSONObject(0).getString("CITY") != null ? jA.getJSONObject(0).getString("CITY") : "");
                            objCustomer.setCustomerState(jA.getJSONObject(0).getString("STATE") != null ? jA.getJSONObject(0).getString("STATE") : "");
                            objCustomer.setCustomerBirthday(jA.getJSONObject(0).getString("Birthday") != null ? jA.getJSONObject(0).getString("Birthday") : "");
                            objCustomer.setCustomerZipCode(jA.getJSONObject(0).getString("ZIP") != null ? jA.getJSONObject(0).getString("ZIP") : "");
                            objCustomer.setCustomerDesiredVehicle(jA.getJSONObject(0).getString("DesiredVehicle") != null ? jA.getJSONObject(0).getString("DesiredVehicle") : "");
                            objCustomer.setCustomerTradeIn(jA.getJSONObject(0).getString("TradeInVehicles") != null ? jA.getJSONObject(0).getString("TradeInVehicles") : "");
                            objCustomer.setCustomerPastTradeIn(jA.getJSONObject(0).getString("PastTradeInVehicles") != null ? jA.getJSONObject(0).getString("PastTradeInVehicles") : "");
                            objCustomer.setCustomerNotes(jA.getJSONObject(0).getString("CustomerNote") != null ? jA.getJSONObject(0).getString("CustomerNote") : "");
                            objCustomer.setCustomerNoteId(jA.getJSONObject(0).getString("NoteID") != null ? jA.getJSONObject(0).getString("NoteID") : "");
                            objCustomer.setCustomerSalespersonId(jA.getJSONObject(0).getString("SalespersonId") != null ? jA.getJSONObject(0).getString("SalespersonId") : "");
                            objCustomer.setCustomerSecondarySalespersonId(jA.getJSONObject(0).getString("SecondarySalespersonId") != null ? jA.getJSONObject(0).getString("SecondarySalespersonId") : "");


                            // The shared ContactTypeString wins when non-empty; otherwise
                            // newCustomer's contact type is kept.
                            if(Global_Application.ContactTypeString==null || Global_Application.ContactTypeString.equals("") ){
                                objCustomer.setCustomerContactType(newCustomer.getCustomerContactType());
                            }else {
                                objCustomer.setCustomerContactType(Global_Application.ContactTypeString);
                            }



                            objCustomer.setCustomerPhoneType(newCustomer.getCustomerPhoneType());
                            objCustomer.setCustomerAdSource(newCustomer.getCustomerAdSource());
                            // Unlike AddCustomer, the visit flag comes from the reply's IsVisited.
                            objCustomer.setIsVisited(jA.getJSONObject(0).getString("IsVisited") != null ? jA.getJSONObject(0).getString("IsVisited") : "false");

                            // The title follows the button label. "Log Visit" or "Save" reads as a
                            // new save, and any other label as an update.
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SearchedCustomerDetail.this);
                            // set title
                            if (btnLogVisit.getText().toString().equalsIgnoreCase("Log Visit") || btnLogVisit.getText().toString().equalsIgnoreCase("Save")) {
                                alertDialogBuilder.setTitle("Visit Saved Successfully");
                            } else {
                                alertDialogBuilder.setTitle("Visit Successfully Updated");
                            }
                            // set dialog message
                            alertDialogBuilder
                                    .setMessage("Would you like to remain on this view or return to the Dashboard ?")
                                    .setNegativeButton("Continue Editing", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            // Continue Editing moves the label to its update form:
                                            // "Log Visit" or "Update Visit" become "Update Visit",
                                            // and "Update" or "Save" become "Update". For example,
                                            // a first save under "Log Visit" titles the dialog
                                            // Saved and relabels the button; the next success is
                                            // titled Updated.
                                            if (btnLogVisit.getText().toString().equalsIgnoreCase("Log Visit") || btnLogVisit.getText().toString().equalsIgnoreCase("Update Visit")) {
                                                btnLogVisit.setText("Update Visit");
                                            } else if (btnLogVisit.getText().toString().equalsIgnoreCase("Update") || btnLogVisit.getText().toString().equalsIgnoreCase("Save")) {
                                                btnLogVisit.setText("Update");
                                            }

                                            dialog.dismiss();
                                        }
                                    })
                                    .setPositiveButton("Done for Now", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                            // Done for Now opens Home_Screen on top without
                                            // finishing this activity.
                                            startActivity(new Intent(SearchedCustomerDetail.this, Home_Screen.class));
                                            overridePendingTransition(R.anim.slide_right_in,
                                                    R.anim.slide_right_out);


                                        }
                                    });
                            // create alert dialog
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            // show it
                            alertDialog.show();
                        } else {
                            // Any other code shows the server's ResponseMsg under a fixed prefix.
                            global_app.showAlert("Your log is not Visited\n" + jsnobject.getString("ResponseMsg"),
                                    "Log Visit", SearchedCustomerDetail.this);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // A transport failure leaves the screen and flags unchanged, with no message.
                @Override
                public void onFailure(String data) {

                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Saves the note label's text: UpdateNote for the note whose id is in CustNoteId, otherwise
     * AddNote for the current customer id.
     */
    public void AddNote() {

        try {
            ArrayList<Arguement> args = new ArrayList<>();
            String API_NAME;
            // An empty id or the text "null", which a JSON null reply turns into, both lead to
            // creating a note.
            if (!Global_Application.CustNoteId.equals("") && !Global_Application.CustNoteId.equals("null")) {

                API_NAME = "UpdateNote";
                Arguement NOTE_ID       = new Arguement("noteId", Global_Application.CustNoteId);
                // The text is whatever tvNotes shows, so the label's N/A placeholder would be sent
                // as note text.
                Arguement NOTE          = new Arguement("note", tvNotes.getText().toString());

                args.add(NOTE_ID);
                args.add(NOTE);
            } else {
                API_NAME = "AddNote";
                Arguement CUSTOMER_ID   = new Arguement("CustomerID",  Global_Application.getCustomerId());
                Arguement NOTE          = new Arguement("note", tvNotes.getText().toString());
                // When getDealername returns null the user id falls back to "admin", unlike the
                // empty-text fallback in the other calls.
                Arguement USER_ID       = new Arguement("userId", Global_Application.getDealername() != null ? Global_Application.getDealername() : "admin");
                Arguement WORKING_LEAD_ID= new Arguement("workingLeadId", "");
                Arguement ISNOTE_FROM_CALL=new Arguement("isNoteFromCall", "false");

                args.add(CUSTOMER_ID);
                args.add(NOTE);
                args.add(USER_ID);
                args.add(WORKING_LEAD_ID);
                args.add(ISNOTE_FROM_CALL);

            }

            InteractiveApi.CallMethod(SearchedCustomerDetail.this, API_NAME,
                    args, new InteractiveApi.responseCallBack() {

                        @Override
                        public void onSuccess(String data) {
                            try {
                                JSONObject jsnobject = new JSONObject(data);
                                String code = jsnobject.getString("ResponseCode");

                                // Only code "1" gives feedback; other codes and failures are
                                // silent.
                                if (code.equals("1")) {
                                    Toast.makeText(SearchedCustomerDetail.this, "Note Saved Successfully", Toast.LENGTH_SHORT).show();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(String data) {

                        }

                    });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Returns to the caller. When any edit or visit set isReloadData, the launching intent is
     * returned with RESULT_OK and the changed parts; otherwise RESULT_CANCELED is returned. The
     * shared note id is cleared in both cases.
     */
    @Override
    public void onBackPressed() {
        Global_Application.CustNoteId = "";
        // The intent that started this screen is reused as the result, so the caller receives its
        // own extras along with those added here.
        Intent intent = getIntent();
        if (isReloadData) {
            intent.putExtra("isCustInfoChange", isCustInfoChange);
            // Names come from the fields set in onCreate, and the contact details from the labels
            // as displayed, so they may read N/A.
            if (isCustInfoChange) {
                intent.putExtra("fname", fname);
                intent.putExtra("mname", mname);
                intent.putExtra("lname", lname);
                intent.putExtra("email", tvEmail.getText().toString());
                intent.putExtra("address", tvAddress.getText().toString());
                // The phone extra is taken from the cell row only, even for a customer whose
                // number was shown in the home row.
                intent.putExtra("phone", tvCellPhone.getText().toString());
                intent.putExtra("dob", tvBirthDay.getText().toString());
            }

            intent.putExtra("isDesiredVehicleAdd", isDesiredVehicleAdd);
            intent.putExtra("isTradeInAdd", isTradeInAdd);
            intent.putExtra("isNoteAdded", isNoteAdded);
            intent.putExtra("oldButNew", oldButNew);
            intent.putExtra("havePast",havePast);
            // pastPos is only meaningful alongside havePast, so it is sent only then.
            if (havePast) {
                intent.putExtra("pastPos",pastPos);
            }
            intent.putExtra("isFromSearch", isFromSearch);
            intent.putExtra("isLogVisited", isLogVisited);
            if (isDesiredVehicleAdd) {
                intent.putExtra("desiredVehicle", desiredVehicle);
            }
            // Both lists go back together whenever any trade-in result was accepted.
            if (isTradeInAdd) {
                intent.putExtra("arrayTradeIn", arrayTradeIn);
                intent.putExtra("arrayPastTradeIn", arrayPastTradeIn);
            }
            if (isNoteAdded) {
                intent.putExtra("notes", notes);
            }
            setResult(RESULT_OK, intent);
            if (isLogVisited) {
                intent.putExtra("isvisited", "true");
            }
        } else {
            setResult(RESULT_CANCELED, intent);
        }
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    /**
     * Navigation-drawer selection re-inflates the detail layout into content_frame. The widget
     * fields bound in onCreate are not looked up again here.
     */
    @Override
    public void selectItem(int position) {
        inflater = LayoutInflater.from(this);
        app = inflater.inflate(R.layout.searchedcustomer_detail, null);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        frameLayout.removeAllViews();
        frameLayout.addView(app);
    }

    /**
     * Any row opens the trade-in list under request 8448 with both lists; the tapped position is
     * not passed.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(SearchedCustomerDetail.this, SearchedCustomerTradeInList.class);
        intent.putExtra("TradeIn", arrayTradeIn);
        intent.putExtra("PastTradeIn", arrayPastTradeIn);
        intent.putExtra(SearchCustomer.KEY_CUSTOMEROBJ, newCustomer);
        intent.putExtra(SearchCustomer.KEY_SEARCHEDCUSTOMERSLIST, objCustomer);
        intent.putExtra("isTradeInAdded", isTradeInAdd);

        startActivityForResult(intent, 8448);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

    }

    /**
     * Merges child results into this screen. Each block only acts on RESULT_OK and wraps its work
     * in a try, so a missing extra is printed and the rest is skipped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 8446) {
            if (resultCode == RESULT_OK) {
                isReloadData = true;
                isDesiredVehicleAdd = true;

                // When the editor created the customer, the button label moves to its update form,
                // "Log Visit" to "Update Visit" and "Save" to "Update", matching CallLogVisit's
                // labels.
                Boolean isCustomerAddedd = data.getBooleanExtra("isCustomerAdded", false);

                if (isCustomerAddedd) {
                    if (btnLogVisit.getText().toString().equalsIgnoreCase("Log Visit")) {
                        btnLogVisit.setText("Update Visit");
                    } else if (btnLogVisit.getText().toString().equalsIgnoreCase("Save")) {
                        btnLogVisit.setText("Update");
                    }
                }

                isFromSearch = data.getBooleanExtra("isfromsearch", false);
                // The desiredVehicle field is replaced even when the extra is absent; only a
                // non-null vehicle updates the customer and the label.
                desiredVehicle = (Vehicle) data.getSerializableExtra("vehicle");

                if ( desiredVehicle != null) {
                    try {
                        // objCustomer is replaced by the editor's copy before the vehicle is
                        // attached. A missing copy throws into the catch, leaving the old label.
                        objCustomer = (Customer) data.getSerializableExtra("objCustomer");
                        objCustomer.setObjDesiredVehicle(desiredVehicle);
                        // Year, make and model are joined with single spaces, for example "2019
                        // Honda Civic".
                        objCustomer.setCustomerDesiredVehicle(desiredVehicle.getYear() + " " + desiredVehicle.getMake() + " " + desiredVehicle.getModel());
                        tvDesiredVehicle.setText(desiredVehicle.getYear() + " " + desiredVehicle.getMake() + " " + desiredVehicle.getModel());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (requestCode == 8448) {
            if (resultCode == RESULT_OK) {
                try {
                    isReloadData = true;
                    isTradeInAdd = true;
                    // Every outcome flag is read before the branching below, which picks one case
                    // in order: new vehicle, VIN or old-but-new change, current appraisal, and
                    // otherwise a past appraisal.
                    vehicle = (Vehicle) data.getSerializableExtra("vehicleTradeIn");
                    isNewAdded  = data.getBooleanExtra("isNewAdded",false);
                    oldButNew   = data.getBooleanExtra("oldButNew",false);
                    isCurrentAppraisal       = data.getBooleanExtra("isCurrentAppraisal",false);
                    selectedPosition = data.getIntExtra("selectedPosition", 0);
                    boolean isVinChanged = data.getBooleanExtra("isVinChanged", false);
                    havePast = data.getBooleanExtra("havePast",false);
                    if (havePast) {
                        pastPos = data.getIntExtra("pastPos",0);
                    }
                    custVehicleID = data.getStringExtra("custVehicleID");
                    isCustAdded = data.getBooleanExtra("isCustomerAdded",false);

                    // When the trade-in screen created the customer, its copy replaces objCustomer
                    // and the button label moves to its update form.
                    if (isCustAdded) {
                        objCustomer = (Customer)data.getSerializableExtra("newCustInfo");
                        if (btnLogVisit.getText().toString().equalsIgnoreCase("Log Visit")) {
                            btnLogVisit.setText("Update Visit");
                        } else if (btnLogVisit.getText().toString().equalsIgnoreCase("Save")) {
                            btnLogVisit.setText("Update");
                        }
                    }
                    // A newly added vehicle that is not the current appraisal is placed at the top
                    // of the trade-ins, replacing an earlier entry with the same vehicle id when
                    // one is found.
                    if (isNewAdded && !isCurrentAppraisal) {
                        //if newbutold vehicle is old vehicle in tradein then replace it, else just add to list
                        //Add vehicle to the list at top
                        String vid = "",arrayTradeInVID = "";
                        int vehiclePositon = 0;
                        // Inside this branch isCurrentAppraisal is false, so the id search runs
                        // over arrayPastTradeIn, and only when it holds more than one entry.
                        if (isCurrentAppraisal && arrayTradeIn.size() > 1) {
                            for (int i = 0; i < arrayTradeIn.size(); i++) {
                                arrayTradeInVID = arrayTradeIn.get(i).getVehicleId();
                                if (arrayTradeInVID.equalsIgnoreCase(custVehicleID)) {
                                    vehiclePositon = i;
                                    vid = arrayTradeInVID;
                                    break;
                                }
                            }
                        } else if (arrayPastTradeIn.size() > 1) {
                            for (int i = 0; i <
                                    arrayPastTradeIn.size(); i++) {
                                arrayTradeInVID = arrayPastTradeIn.get(i).getVehicleId();
                                if (arrayTradeInVID.equalsIgnoreCase(custVehicleID)) {
                                    vehiclePositon = i;
                                    vid = arrayTradeInVID;
                                    break;
                                }
                            }
                        }
                        // A vehicle from the past list is first removed at the returned pastPos.
                        if (havePast) {
                            arrayPastTradeIn.remove(pastPos);
                        }
                        // Both ids start empty, so an unmatched search still counts as a match
                        // when custVehicleID is also empty.
                        if (vid.equalsIgnoreCase(custVehicleID)) {
                            if (!havePast) {
                                arrayTradeIn.remove(vehiclePositon);
                            }
                            // Here arrayList receives the vehicle only when it already holds three
                            // or more. For example, [a, b, c] loses c and becomes [vehicle, a, b].
                            if (arrayList.size() > 2) {
                                arrayList.remove(2);
                                arrayList.add(0,vehicle);
                            }
                            arrayTradeIn.add(0,vehicle);
                        } else {
                            // The unmatched case always records the vehicle. For example, [a, b]
                            // stays whole and becomes [vehicle, a, b].
                            if (arrayList.size() > 2) {
                                arrayList.remove(2);
                            }
                            arrayList.add(0, vehicle);
                            arrayTradeIn.add(0, vehicle);
                        }
                        // Either way the list is shown and the adapter rebuilt over arrayTradeIn,
                        // so the new top entry appears first.
                        if (arrayList.size() == 1 && arrayTradeIn.size() == 1) {
                            lltradeinlist_searchcustomerdetail.setVisibility(View.VISIBLE);
                            lvTradeIn.setVisibility(View.VISIBLE);
                            tvTradeIn.setVisibility(View.GONE);

                            tradeInAdapter = new SearchedCustomerTradeInAdapter(this, arrayTradeIn, true, false, false);
                            lvTradeIn.setAdapter(tradeInAdapter);
                        } else {

                            lltradeinlist_searchcustomerdetail.setVisibility(View.VISIBLE);
                            lvTradeIn.setVisibility(View.VISIBLE);
                            tvTradeIn.setVisibility(View.GONE);

                            tradeInAdapter = new SearchedCustomerTradeInAdapter(this, arrayTradeIn, true, false, false);                            lvTradeIn.setAdapter(tradeInAdapter);
                        }
                    } else if (oldButNew || isVinChanged) {
                        // A vehicle marked old-but-new or with a changed VIN is added as a new top
                        // entry; nothing is removed from arrayTradeIn.
                        if (arrayList.size() > 2) {
                            arrayList.remove(2);
                        }
                        arrayList.add(0,vehicle);
                        arrayTradeIn.add(0,vehicle);
                        lltradeinlist_searchcustomerdetail.setVisibility(View.VISIBLE);
                        lvTradeIn.setVisibility(View.VISIBLE);
                        tvTradeIn.setVisibility(View.GONE);

                        tradeInAdapter = new SearchedCustomerTradeInAdapter(this, arrayTradeIn, true, false, false);                        lvTradeIn.setAdapter(tradeInAdapter);
                    } else if (isCurrentAppraisal) {
                        // isVinChanged is always false by now, since the previous branch takes
                        // every result with it set. Edits to one of the first three rows, with the
                        // list visible, are applied in place.
                        if (lvTradeIn.getVisibility() == View.VISIBLE && selectedPosition < 3) {
                            if (isVinChanged) {
                                arrayTradeIn.add(0,vehicle);
                            } else {
                                // The adapter item at selectedPosition gets the returned VIN,
                                // year, make, model, trim and miles, and is put back at the same
                                // index, so the order is unchanged.
                                Vehicle vc = (Vehicle)lvTradeIn.getAdapter().getItem(selectedPosition);
                                vc.setVIN(vehicle.getVIN());
                                vc.setYear(vehicle.getYear());
                                vc.setMake(vehicle.getMake());
                                vc.setModel(vehicle.getModel());
                                vc.setTrim(vehicle.getTrim());
                                vc.setMiles(vehicle.getMiles());
                                arrayTradeIn.remove(selectedPosition);
                                arrayTradeIn.add(selectedPosition,vc);
                                lltradeinlist_searchcustomerdetail.setVisibility(View.VISIBLE);
                                lvTradeIn.setVisibility(View.VISIBLE);
                                tvTradeIn.setVisibility(View.GONE);

                                tradeInAdapter = new SearchedCustomerTradeInAdapter(this, arrayTradeIn, true, false, false);                                lvTradeIn.setAdapter(tradeInAdapter);
                            }
                        } else {
                            if (arrayList.size() > 2) {
                                arrayList.remove(2);
                            }
                            arrayList.add(0,vehicle);
                            if (isVinChanged) {
                                arrayTradeIn.add(0,vehicle);
                            } else {
                                // The edited entry moves to the top. For example, [A, B, C, D]
                                // with selectedPosition 3 becomes [vehicle, A, B, C].
                                arrayTradeIn.remove(selectedPosition);
                                arrayTradeIn.add(0,vehicle);
                            }
                        }
                        lltradeinlist_searchcustomerdetail.setVisibility(View.VISIBLE);
                        lvTradeIn.setVisibility(View.VISIBLE);
                        tvTradeIn.setVisibility(View.GONE);

                        tradeInAdapter = new SearchedCustomerTradeInAdapter(this, arrayTradeIn, true, false, false);
                        lvTradeIn.setAdapter(tradeInAdapter);

                    } else { //Past appraisal is selected and moved to top

                        // A chosen past appraisal leaves the past list at selectedPosition and
                        // becomes the first current trade-in.
                        arrayPastTradeIn.remove(selectedPosition);
                        if (arrayList.size() > 2) {
                            arrayList.remove(2);
                        }
                        arrayList.add(0,vehicle);
                        arrayTradeIn.add(0,vehicle);
                        lltradeinlist_searchcustomerdetail.setVisibility(View.VISIBLE);
                        lvTradeIn.setVisibility(View.VISIBLE);
                        tvTradeIn.setVisibility(View.GONE);

                        tradeInAdapter = new SearchedCustomerTradeInAdapter(this, arrayTradeIn, true, false, false);
                        lvTradeIn.setAdapter(tradeInAdapter);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        // The notes editor's text replaces the label and is kept as notes for onBackPressed.
        if (requestCode == CALL_FOR_NOTE) {
            if (resultCode == RESULT_OK) {
                try {
                    isReloadData = true;
                    isNoteAdded = true;
                    notes = data.getStringExtra("notes");
                    Log.v("Notes--->", notes);
                    tvNotes.setText(notes);
                    // Also stored as the shared note, which CallLogVisit sends as its note
                    // argument.
                    Global_Application.customerNote = notes;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }
        // The base class sees every result after this screen's own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
