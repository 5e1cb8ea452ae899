/*
 * Shows the search results for a customer and lets the user log a showroom visit for that
 * customer. onCreate puts the searched_customerlist layout into the content frame, then picks a
 * layout from the activity that Global_Application records as the caller. Task and lead screens
 * get a plain list of possible matches. SearchCustomer gets one combined list: possible matches
 * first, then other salespersons' matches sorted by salesperson name, then matches with no
 * salesperson. The OK button runs CallLogVisit, which sends the typed customer to the
 * SaveCustomerLogVisit API; on success it stores the returned ids globally, fills objCustomer and
 * opens SearchedCustomerDetail with request code 8444, and onActivityResult then closes this
 * screen.
 */
package com.belbefen.dealerpeak.logaclient;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import classes.Arguement;
import classes.Customer;
import classes.Vehicle;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.leads.LeadTaskManagerAdd;
import com.belbefen.dealerpeak.leads.lead_new.LeadManagerActivity;
import com.belbefen.dealerpeak.logaclient.adapter.SearchedCustomerAdapter;
import com.belbefen.dealerpeak.logaclient.adapter.SearchedCustomerAdapterSCL;
import com.belbefen.dealerpeak.taskmanager.TaskManagerAdd;
import com.belbefen.dealerpeak.taskmanager.TaskManagerList;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchedCustomerList extends CustomActionBar implements
        View.OnClickListener {
    /**
     * lvYourCustomer_SCL and lvOtherSalespersonMatches are found or assigned in onCreate, but no
     * adapter is set on them in this class; the lists actually filled are lvPossibleMatches and
     * lvSalesPersonCustomer_SCL.
     */
    ListView lvYourCustomer_SCL, lvOtherSalespersonMatches;
    /**
     * Filled from intent extras in onCreate. In the SearchCustomer branch, arPossibleMatches can
     * have the other lists appended to it. CallLogVisit tests the first two lists for emptiness to
     * choose the isUpdate value.
     */
    ArrayList<Customer> arPossibleMatches, arOtherSalespersonsMatches, arSalesPersonsCustomer,
            arOrphanCustomers;
    /**
     * The customer typed on the search screen, read from the KEY_CUSTOMEROBJ extra and assigned
     * only in the SearchCustomer branch of onCreate. CallLogVisit builds its request parameters
     * from its fields, and the success path copies three of its fields into objCustomer.
     */
    Customer newCustomer;
    LayoutInflater inflater;
    /**
     * Root of the inflated layout. onCreate inflates it only while it is null; selectItem replaces
     * it with a new inflation.
     */
    View app;
    ListView lvPossibleMatches, lvSalesPersonCustomer_SCL;
    Button btnOk;
    /**
     * Created empty in onCreate and filled from the API response in CallLogVisit before it is
     * passed to the detail screen.
     */
    private Customer objCustomer;
    TextView tv_matchnotfound, tv_nodatafound, tv_nodatafound1;
    SearchedCustomerAdapterSCL adapter, salespersonAdapter;
    LinearLayout llPossibleMatch, llOtherMatch, ll_for_others, ll_for_search, llThird;
    FrameLayout llPossibleMatches, llOtherSalespersonsMatches;
    TextView tvPossibleMatches, tvOtherSalesPersonMatches;
    /**
     * Read from the "isFrom" extra. Bundle.getString with a default returns "" when the key is
     * absent or null, so the equalsIgnoreCase calls on it never see null.
     */
    String isFrom = "";
    /**
     * Overwritten on each pass of the loops in onCreate, so afterwards they hold the vehicles of
     * the last customer in each list.
     */
    ArrayList<Vehicle> arrayTradeIn, arrayPastTradeIn;
    ArrayList<Vehicle> arrayTradeInPossible, arrayPastTradeInPossible;

    Global_Application global_app;

    /**
     * Builds the screen once per creation. View lookups must finish before either branch below
     * runs, because both branches change visibility and set adapters on those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setSelectedPage(CustomActionBar.PAGE_LOG_A_CLIENT, "");
        // An exception anywhere in this setup jumps to the catch at the end, which logs it and
        // shows a toast. Any views already changed keep their state.
        try {

            inflater = LayoutInflater.from(this);

            getSupportActionBar().setTitle("Possible Matches");
            ShowBackButton();
            SetBackground(Global_Application.getPrimaryColor());   // setting the color for the Action Bar

            global_app = (Global_Application) getApplication();

            /*////////////////////////
            Getting the extras from previous class
             ////////////////////////*/
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // Only "activity_manager" and "relationship_activity" change later behaviour: both
                // are forwarded to the detail screen, and the second also stops global ids from
                // being overwritten.
                isFrom = extras.getString("isFrom", "");
            }

            // On first creation app is null, so the layout is inflated and replaces whatever the
            // base activity had in content_frame; all the lookups below search inside this view.
            if (app == null) {
                app = inflater.inflate(R.layout.searched_customerlist, null);
                FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
                frameLayout.removeAllViews();
                frameLayout.addView(app);

            }
            ll_for_others = (LinearLayout) app.findViewById(R.id.ll_for_others);
            ll_for_search = (LinearLayout) app.findViewById(R.id.ll_for_search);
            lvYourCustomer_SCL = (ListView) app.findViewById(R.id.lvYourCustomer_SCL);
            lvSalesPersonCustomer_SCL = (ListView) app.findViewById(R.id.lvSalesPersonCustomer_SCL);
            tv_matchnotfound = (TextView) app
                    .findViewById(R.id.tv_match_not_found);
            tv_nodatafound = (TextView) app.findViewById(R.id.tv_nodatafound);
            tv_nodatafound1 = (TextView) app.findViewById(R.id.tv_nodatafound_other);
            llPossibleMatch = (LinearLayout) app.findViewById(R.id.llMatches_SCL);
            llOtherMatch = (LinearLayout) app.findViewById(R.id.llOther_SCL);
            llThird = (LinearLayout) app.findViewById(R.id.llThird_SCL);
            llPossibleMatches = (FrameLayout) app.findViewById(R.id.llPossibleMatches_SCL);
            llOtherSalespersonsMatches = (FrameLayout) app.findViewById(R.id.llOtherSalespersonMatches_SCL);
            btnOk = (Button) app.findViewById(R.id.btnOk_SCL);
            btnOk.setOnClickListener(this);
            tvPossibleMatches = (TextView) app.findViewById(R.id.tvPossibleMatches_SCL);
            tvOtherSalesPersonMatches = (TextView) app.findViewById(R.id.tvOtherSalesperson_SCL);
            objCustomer = new Customer();
            lvOtherSalespersonMatches = (ListView) app.findViewById(R.id.listSearchedCustomer_SCL);
            lvPossibleMatches = (ListView) app.findViewById(R.id.lvPossibleMatches_SCL);


            // If coming From the task manager or lead manager screens
            if (Global_Application.getComingFromThisActivity()
                    instanceof TaskManagerAdd || Global_Application.getComingFromThisActivity()
                    instanceof TaskManagerList || Global_Application.getComingFromThisActivity()
                    instanceof LeadTaskManagerAdd || Global_Application.getComingFromThisActivity()
                    instanceof LeadManagerActivity) {
                // Callers from the task and lead screens see only the possible-matches section.
                // Their single list arrives under KEY_SEARCHEDCUSTOMERSLIST, and every search-only
                // section is hidden.
                ll_for_others.setVisibility(View.VISIBLE);
                ll_for_search.setVisibility(View.GONE);
                //getting customer list
                arPossibleMatches = (ArrayList<Customer>) getIntent().getSerializableExtra(
                        SearchCustomer.KEY_SEARCHEDCUSTOMERSLIST);

                tvPossibleMatches.setVisibility(View.VISIBLE);
                ((LinearLayout) app.findViewById(R.id.llOther_SCL)).setVisibility(View.GONE);
                llThird.setVisibility(View.GONE);
                llOtherSalespersonsMatches.setVisibility(View.GONE);
                tvOtherSalesPersonMatches.setVisibility(View.GONE);
                // This local adapter hides the adapter field, which stays unassigned, and it uses
                // the plain SearchedCustomerAdapter rather than the SCL variant.
                SearchedCustomerAdapter adapter = new SearchedCustomerAdapter(this, arPossibleMatches);
                lvPossibleMatches.setAdapter(adapter);

            } else if (Global_Application.getComingFromThisActivity() instanceof SearchCustomer) {

                // For SearchCustomer, the key KEY_SEARCHEDCUSTOMERSLIST holds the other
                // salespersons' matches, and the possible matches come separately under
                // KEY_POSSIBLEMATCHES.
                ll_for_others.setVisibility(View.GONE);
                ll_for_search.setVisibility(View.VISIBLE);

                arOtherSalespersonsMatches = (ArrayList<Customer>) getIntent().getSerializableExtra(
                        SearchCustomer.KEY_SEARCHEDCUSTOMERSLIST);
                arPossibleMatches = (ArrayList<Customer>) getIntent().getSerializableExtra(
                        SearchCustomer.KEY_POSSIBLEMATCHES);
                newCustomer = (Customer) this.getIntent().getSerializableExtra(SearchCustomer.KEY_CUSTOMEROBJ);

                // Each pass overwrites the four trade-in fields, so only the values of the last
                // element in each list remain. With an empty list, the fields keep whatever they
                // held before.
                for (int i = 0; i < arOtherSalespersonsMatches.size(); i++) {
                    arrayTradeIn = arOtherSalespersonsMatches.get(i).getArrayTradeInVehicle();
                    arrayPastTradeIn = arOtherSalespersonsMatches.get(i).getArrayPastTradeInVehicle();
                }
                for (int i = 0; i < arPossibleMatches.size(); i++) {
                    arrayTradeInPossible = arPossibleMatches.get(i).getArrayTradeInVehicle();
                    arrayPastTradeInPossible = arPossibleMatches.get(i).getArrayPastTradeInVehicle();
                }

                // The combined list is shown if at least one of the two lists has entries. When
                // both are null or empty, the else branch hides both sections and returns early.
                if ((arPossibleMatches != null && arPossibleMatches.size() != 0) || (arOtherSalespersonsMatches != null && arOtherSalespersonsMatches.size() != 0)) {

                    if (arPossibleMatches != null && arPossibleMatches.size() != 0) {

                        // Taken before anything is appended, so it is the index where the appended
                        // customers start. Example: 2 possible matches plus 3 other matches give a
                        // combined list of 5 with resultCount 2.
                        int resultCount = arPossibleMatches.size();

                        arSalesPersonsCustomer = new ArrayList<Customer>();
                        arOrphanCustomers = new ArrayList<Customer>();

                        // Splits the other matches in two: customers with a salesperson name go to
                        // arSalesPersonsCustomer, and customers whose name is empty go to
                        // arOrphanCustomers.
                        if (arOtherSalespersonsMatches.size() > 0) {
                            for (int i = 0; i < arOtherSalespersonsMatches
                                    .size(); i++) {
                                Customer obj = arOtherSalespersonsMatches
                                        .get(i);

                                // equalsIgnoreCase("") is only an emptiness test, since case
                                // cannot matter for an empty string.
                                if (!obj.getCustomerSalesperson()
                                        .equalsIgnoreCase("")) {
                                    arSalesPersonsCustomer.add(obj);
                                } else {
                                    arOrphanCustomers.add(obj);
                                }

                            }

                        }

                        // Orders by salesperson name using String.compareTo, which is
                        // case-sensitive, so "Zed" sorts before "amy". Collections.sort is stable,
                        // so customers with the same salesperson keep their original order.
                        Collections.sort(arSalesPersonsCustomer,
                                new Comparator<Customer>() {

                                    @Override
                                    public int compare(Customer lhs,
                                                       Customer rhs) {

                                        return lhs.getCustomerSalesperson().compareTo(rhs.getCustomerSalesperson());
                                    }
                                });

                        // Now add all remaining customer to this list
                        arSalesPersonsCustomer.addAll(arOrphanCustomers);

                        // Appends to the list read from the intent. Example: possible [P1, P2]
                        // with others [Bob's C1, Amy's C2, no-salesperson C3] becomes [P1, P2, C2,
                        // C1, C3].
                        arPossibleMatches.addAll(arSalesPersonsCustomer);
                        // The first boolean is true and resultCount is passed here, while the
                        // no-possible-matches branch passes false and -1.
                        salespersonAdapter = new SearchedCustomerAdapterSCL(this, arPossibleMatches, newCustomer, true, true, resultCount, isFrom);
                        lvSalesPersonCustomer_SCL.setAdapter(salespersonAdapter);
                    } else {
                        // Given the outer test and the empty possible-matches list, this condition
                        // holds whenever this branch is reached. It repeats the same split and
                        // sort as above, without any possible matches in front.
                        if (arOtherSalespersonsMatches != null && arOtherSalespersonsMatches.size() != 0) {

                            arSalesPersonsCustomer = new ArrayList<Customer>();
                            arOrphanCustomers = new ArrayList<Customer>();
                            for (int i = 0; i < arOtherSalespersonsMatches
                                    .size(); i++) {
                                Customer obj = arOtherSalespersonsMatches
                                        .get(i);

                                if (!obj.getCustomerSalesperson()
                                        .equalsIgnoreCase("")) {
                                    arSalesPersonsCustomer.add(obj);
                                } else {
                                    arOrphanCustomers.add(obj);
                                }

                            }

                            Collections.sort(arSalesPersonsCustomer,
                                    new Comparator<Customer>() {

                                        @Override
                                        public int compare(Customer lhs,
                                                           Customer rhs) {

                                            return lhs.getCustomerSalesperson().compareTo(rhs.getCustomerSalesperson());
                                        }
                                    });

                            // Now add all remaining customer to this list
                            arSalesPersonsCustomer.addAll(arOrphanCustomers);
                            // No possible matches come first in this list, so -1 is passed where
                            // the other branch passes the count of possible matches.
                            salespersonAdapter = new SearchedCustomerAdapterSCL(
                                    this, arSalesPersonsCustomer, newCustomer, false,
                                    true, -1, isFrom);
                            lvSalesPersonCustomer_SCL.setAdapter(salespersonAdapter);

                        }
                    }

                } else {
                    //Match Not Found

                    ll_for_others.setVisibility(View.GONE);
                    // Hiding both sections leaves only the no-match message on screen. The return
                    // skips the question-mark text set below.
                    ll_for_search.setVisibility(View.GONE);
                    tv_matchnotfound.setText("Match Not Found");
                    return;

                }
                // When matches are shown, the label ends with a question mark; when nothing
                // matched, the text is set without one above.
                tv_matchnotfound.setText("Match Not Found?");
            }
        } catch (Exception ex) {
            // Catches failures from the whole setup, such as a failed cast of an extra, and tells
            // the user to try again.
            ex.printStackTrace();
            Toast.makeText(getApplicationContext(), "Some problem occured. Try Again!", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Builds the request parameters from newCustomer, calls SaveCustomerLogVisit, and on a success
     * response hands the returned customer to the detail screen. Every optional field falls back
     * to "" so no parameter value is null.
     */
    private void CallLogVisit() {
        try {

            //These arrays will be used as arguements that will be passed as params in the api while executing a call method

            ArrayList<Arguement> arrArguements = new ArrayList<Arguement>();

            // The rooftop id is read from global state and converted to a string; String.valueOf
            // turns a null object into the text "null".
            String rooftopId = String.valueOf(Global_Application.getRoofTopId());
            // Despite its variable name, this argument carries the rooftop id under the key
            // "rooftopId".
            Arguement customer_id = new Arguement("rooftopId", rooftopId);


            // customerId is always sent empty from this screen.
            Arguement OBJPPcustomerId = new Arguement("customerId", "");

            String firstName = "";
            // TextUtils.isEmpty treats null and "" the same, so a missing first name is sent as
            // "".
            if (!TextUtils.isEmpty(newCustomer.getCustomerFirstName())) {
                firstName = newCustomer.getCustomerFirstName();
            }
            Arguement OBJPPfirstName = new Arguement("firstName", firstName);

            String middleName = "";

            if (!TextUtils.isEmpty(newCustomer.getCustomerMiddleName())) {
                middleName = newCustomer.getCustomerMiddleName();
            }
            Arguement OBJPPmiddleName = new Arguement("middleName", middleName);

            String lastName = "";

            if (!TextUtils.isEmpty(newCustomer.getCustomerLastName())) {
                lastName = newCustomer.getCustomerLastName();
            }
            Arguement OBJPPlastName = new Arguement("lastName", lastName);


            String phone = "";
            if (!TextUtils.isEmpty(newCustomer.getCustomerPhone())) {
                phone = newCustomer.getCustomerPhone();
            }
            Arguement OBJPPphone = new Arguement("phone", phone);

            String email = "";
            if (!TextUtils.isEmpty(newCustomer.getCustomerEmail())) {
                email = newCustomer.getCustomerEmail();
            }
            Arguement OBJPPemail = new Arguement("email", email);

            String state = "";
            if (!TextUtils.isEmpty(newCustomer.getCustomerState())) {
                state = newCustomer.getCustomerState();
            }
            Arguement OBJPPstate = new Arguement("state", state);

            String address = "";
            if (!TextUtils.isEmpty(newCustomer.getCustomerAddress())) {
                address = newCustomer.getCustomerAddress();
            }
            Arguement OBJPPaddress = new Arguement("address", address);

            String city = "";
            if (!TextUtils.isEmpty(newCustomer.getCustomerCity())) {
                city = newCustomer.getCustomerCity();
            }
            Arguement OBJPPcity = new Arguement("city", city);

            String zipCode = "";

            if (!TextUtils.isEmpty(newCustomer.getCustomerZipCode())) {
                zipCode = newCustomer.getCustomerZipCode();
            }
            Arguement OBJPPzipCode = new Arguement("zipCode", zipCode);

            String contactType = "";
            if (!TextUtils.isEmpty(newCustomer.getCustomerContactType())) {
                contactType = newCustomer.getCustomerContactType();
            }
            Arguement OBJPPcontactType = new Arguement("contactType", contactType);

            String customerType = "";
            if (!TextUtils.isEmpty(newCustomer.getCustomerType())) {
                customerType = newCustomer.getCustomerType();
            }
            Arguement OBJPPcustomerType = new Arguement("customerType", customerType);

            String companyName = "";
            if (!TextUtils.isEmpty(newCustomer.getCustomerCompanyName())) {
                companyName = newCustomer.getCustomerCompanyName();
            }
            Arguement OBJPPcompanyName = new Arguement("companyName", companyName);

            String phoneType = "";

            if (!TextUtils.isEmpty(newCustomer.getCustomerPhoneType())) {
                phoneType = newCustomer.getCustomerPhoneType();
            }

            Arguement OBJPPphoneType = new Arguement("phoneType", phoneType);

            String adsource = "";
            if (!TextUtils.isEmpty(newCustomer.getCustomerAdSource())) {
                adsource = newCustomer.getCustomerAdSource();
            }

            Arguement OBJPPadsource = new Arguement("adSource", adsource);

            String userId = "";
            // Only null is checked here, so an empty dealer name is sent unchanged as an empty
            // userId.
            if (!(Global_Application.getDealername() == null)) {
                userId = Global_Application.getDealername();
            }

            Arguement OBJUserId = new Arguement("userId", userId);

            String birthDate = "";
            if (!TextUtils.isEmpty(newCustomer.getCustomerBirthday())) {
                birthDate = newCustomer.getCustomerBirthday();
            }
            Arguement OBJbirthDate = new Arguement("birthDate", birthDate);

            String DLNumber = "";

            if (!TextUtils.isEmpty(newCustomer.getCustomerDLNumber())) {
                DLNumber = newCustomer.getCustomerDLNumber();
            }

            Arguement OBJDLNumber = new Arguement("DLNumber", DLNumber);

            String DLExpirationDate = "";
            if (!TextUtils.isEmpty(newCustomer.getCustomerDLExpirationDate())) {
                DLExpirationDate = newCustomer.getCustomerDLExpirationDate();
            }
            Arguement OBJDLExpirationDate = new Arguement("DLExpirationDate", DLExpirationDate);


            Arguement OBJPPisUpdate;


            // "false,true" is sent when either match list has entries, and "false,false" when both
            // are empty or null. Because onCreate only appends to arPossibleMatches, its emptiness
            // is the same as when the screen opened.
            if ((arPossibleMatches != null && arPossibleMatches.size() != 0) || (arOtherSalespersonsMatches != null && arOtherSalespersonsMatches.size() != 0)) {
                OBJPPisUpdate = new Arguement("isUpdate", "false,true");
            } else {
                OBJPPisUpdate = new Arguement("isUpdate", "false,false");
            }

            String note_arg = "";
            // The placeholder note "N/A", in any letter case, is sent as an empty note.
            if (!Global_Application.customerNote.equalsIgnoreCase("N/A")) {
                note_arg = Global_Application.customerNote;
            }
            Arguement note = new Arguement("note", note_arg);

             /*
            *storing all the arguements that is to be passed in the Method as parms in the list
             */
            arrArguements.add(OBJPPcustomerId);
            arrArguements.add(customer_id);
            arrArguements.add(OBJPPfirstName);
            arrArguements.add(OBJPPmiddleName);
            arrArguements.add(OBJPPlastName);
            arrArguements.add(OBJPPphone);
            arrArguements.add(OBJPPemail);

            arrArguements.add(OBJPPstate);
            arrArguements.add(OBJPPaddress);
            arrArguements.add(OBJPPcity);
            arrArguements.add(OBJPPzipCode);
            arrArguements.add(OBJPPcontactType);
            arrArguements.add(OBJPPcustomerType);
            arrArguements.add(OBJPPcompanyName);
            arrArguements.add(OBJPPphoneType);
            arrArguements.add(OBJPPadsource);
            arrArguements.add(OBJUserId);
            arrArguements.add(OBJbirthDate);
            arrArguements.add(OBJDLNumber);
            arrArguements.add(OBJDLExpirationDate);
            arrArguements.add(OBJPPisUpdate);
            arrArguements.add(note);

            // The callback runs later; the activity and its fields must still exist when it does,
            // because it reads newCustomer and isFrom and starts the next screen.
            InteractiveApi.CallMethod(this, "SaveCustomerLogVisit", arrArguements, new InteractiveApi.responseCallBack() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        // Only the ResponseCode string "1" counts as success; any other code shows
                        // ResponseMsg in an alert.
                        if (object.getString("ResponseCode").equals("1")) {

                            // Clears the flag here; it is set to true again just before the detail
                            // screen is opened.
                            if (Global_Application.isNewCustomer == true) {
                                Global_Application.isNewCustomer = false;
                            }

                            // Only the first customer in the array is used. An empty array makes
                            // getJSONObject(0) throw JSONException, which the catch below only
                            // logs.
                            JSONArray jsonArray = object.getJSONArray("GetCustomers");
                            // explrObject is always a non-null JSONObject at this point, so the
                            // key test below always uses the instrumentation toString. It looks
                            // for the key name anywhere in the serialized text.
                            JSONObject explrObject = jsonArray.getJSONObject(0);

                            // If response contains the key name: ImportedADFLeadId
                            if ((!(explrObject instanceof JSONObject) ? explrObject.toString() : JSONObjectInstrumentation.toString(explrObject)).contains("ImportedADFLeadId")) {

                                //save the key into variable from response
                                Global_Application.setImportedADFLeadId(jsonArray.getJSONObject(0).getString("ImportedADFLeadId"));
                            } else {
                                // Clearing the id stops a lead id saved for an earlier customer
                                // from being carried over.
                                Global_Application.setImportedADFLeadId("");
                            }


                            // A relationship_activity caller keeps the global customer, note and
                            // salesperson ids it already holds; every other caller has them
                            // replaced by this customer's values.
                            if (!isFrom.equalsIgnoreCase("relationship_activity")) {
                                Global_Application
                                        .setShowroomCustCustomerID(jsonArray.getJSONObject(0).getString("CUSTOMER_INDEX"));
                                Global_Application
                                        .setCustomerId(jsonArray.getJSONObject(0).getString("CUSTOMER_INDEX"));
                                Global_Application.CustNoteId = jsonArray.getJSONObject(0).getString("NoteID");

                                Global_Application.setCustSalespersonId(jsonArray.getJSONObject(0).getString("SalespersonId"));
                                Global_Application.setCustSecondarySalespersonId(jsonArray.getJSONObject(0).getString("SecondarySalespersonId"));

                            }

                            // getString throws JSONException for a missing key instead of
                            // returning null, so the != null fallbacks never take effect. One
                            // missing field aborts the whole block into the catch, and the detail
                            // screen does not open.
                            objCustomer.setCustomerId(jsonArray.getJSONObject(0).getString("CUSTOMER_INDEX") != null ? jsonArray.getJSONObject(0).getString("CUSTOMER_INDEX") : "");
                            objCustomer.setCustomerFirstName(jsonArray.getJSONObject(0).getString("FIRST_NAME") != null ? jsonArray.getJSONObject(0).getString("FIRST_NAME") : "");
                            objCustomer.setCustomerMiddleName(jsonArray.getJSONObject(0).getString("MIDDLE_NAME") != null ? jsonArray.getJSONObject(0).getString("MIDDLE_NAME") : "");
                            objCustomer.setCustomerLastName(jsonArray.getJSONObject(0).getString("LAST_NAME") != null ? jsonArray.getJSONObject(0).getString("LAST_NAME") : "");
                            objCustomer.setCustomerEmail(jsonArray.getJSONObject(0).getString("EMAIL") != null ? jsonArray.getJSONObject(0).getString("EMAIL") : "");
                            objCustomer.setCustomerHomePhone(jsonArray.getJSONObject(0).getString("HomePhone") != null ? jsonArray.getJSONObject(0).getString("HomePhone") : "");
                            objCustomer.setCustomerCellPhone(jsonArray.getJSONObject(0).getString("CellPhone") != null ? jsonArray.getJSONObject(0).getString("CellPhone") : "");
                            objCustomer.setCustomerWorkPhone(jsonArray.getJSONObject(0).getString("WorkPhone") != null ? jsonArray.getJSONObject(0).getString("WorkPhone") : "");
                            objCustomer.setCustomerAddress(jsonArray.getJSONObject(0).getString("ADDRESS") != null ? jsonArray.getJSONObject(0).getString("ADDRESS") : "");
                            objCustomer.setCustomerAddress2(jsonArray.getJSONObject(0).getString("ADDRESS2") != null ? jsonArray.getJSONObject(0).getString("ADDRESS2") : "");
                            objCustomer.setCustomerCity(jsonArray.getJSONObject(0).getString("CITY") != null ? jsonArray.getJSONObject(0).getString("CITY") : "");
                            objCustomer.setCustomerState(jsonArray.getJSONObject(0).getString("STATE") != null ? jsonArray.getJSONObject(0).getString("STATE") : "");
                            objCustomer.setCustomerBirthday(jsonArray.getJSONObject(0).getString("Birthday") != null ? jsonArray.getJSONObject(0).getString("Birthday") : "");
                            objCustomer.setCustomerZipCode(jsonArray.getJSONObject(0).getString("ZIP") != null ? jsonArray.getJSONObject(0).getString("ZIP") : "");
                            objCustomer.setCustomerDesiredVehicle(jsonArray.getJSONObject(0).getString("DesiredVehicle") != null ? jsonArray.getJSONObject(0).getString("DesiredVehicle") : "");
                            objCustomer.setCustomerTradeIn(jsonArray.getJSONObject(0).getString("TradeInVehicles") != null ? jsonArray.getJSONObject(0).getString("TradeInVehicles") : "");
                            objCustomer.setCustomerPastTradeIn(jsonArray.getJSONObject(0).getString("PastTradeInVehicles") != null ? jsonArray.getJSONObject(0).getString("PastTradeInVehicles") : "");
                            objCustomer.setCustomerNotes(jsonArray.getJSONObject(0).getString("CustomerNote") != null ? jsonArray.getJSONObject(0).getString("CustomerNote") : "");
                            objCustomer.setCustomerNoteId(jsonArray.getJSONObject(0).getString("NoteID") != null ? jsonArray.getJSONObject(0).getString("NoteID") : "");
                            objCustomer.setCustomerSalespersonId(jsonArray.getJSONObject(0).getString("SalespersonId") != null ? jsonArray.getJSONObject(0).getString("SalespersonId") : "");
                            objCustomer.setCustomerSecondarySalespersonId(jsonArray.getJSONObject(0).getString("SecondarySalespersonId") != null ? jsonArray.getJSONObject(0).getString("SecondarySalespersonId") : "");

                            // These three values come from the typed customer, not from the
                            // response.
                            objCustomer.setCustomerContactType(newCustomer.getCustomerContactType());
                            objCustomer.setCustomerPhoneType(newCustomer.getCustomerPhoneType());
                            objCustomer.setCustomerAdSource(newCustomer.getCustomerAdSource());
                            // A JSON null value comes back from getString as the text "null", not
                            // as "false".
                            objCustomer.setIsVisited(jsonArray.getJSONObject(0).getString("IsVisited") != null ? jsonArray.getJSONObject(0).getString("IsVisited") : "false");
                            Toast.makeText(SearchedCustomerList.this, "Customer Visit Successfully Logged", Toast.LENGTH_SHORT).show();

                            //Redirecting to Searched Customer Detail
                            Intent intentSCD = new Intent(SearchedCustomerList.this,
                                    SearchedCustomerDetail.class);
                            // Set right before the detail screen starts, so that screen sees the
                            // customer as new.
                            Global_Application.isNewCustomer = true;
                            // Only these two values are forwarded, so the detail screen receives
                            // no isFrom extra for any other caller.
                            if (isFrom.equalsIgnoreCase("activity_manager") ||
                                    isFrom.equalsIgnoreCase("relationship_activity")) {
                                //Put extra for coming in other activities if coming from Activity manager
                                intentSCD.putExtra("isFrom", isFrom);
                            }
                            intentSCD.putExtra(SearchCustomer.KEY_CUSTOMEROBJ, objCustomer);
                            // 8444 is the request code that onActivityResult checks to decide
                            // whether to pass RESULT_OK up.
                            startActivityForResult(intentSCD, 8444);
                            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        } else {
                            // The alert joins a fixed message with the server's ResponseMsg on a
                            // second line.
                            global_app.showAlert("Your log is not Visited\n" + object.getString("ResponseMsg"), "Log Visit", SearchedCustomerList.this);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                // A failed call leaves the screen as it is, and the user can press OK again.
                @Override
                public void onFailure(String response) {
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void onClick(View v) {

        // btnOk is the only view registered with this listener, so every other click is ignored.
        if (v == btnOk) {
            CallLogVisit();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful detail screen passes RESULT_OK back up. Any other
        // result or request code goes through onBackPressed, so this screen closes in both cases.
        if (requestCode == 8444 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else {
            onBackPressed();
        }
        // Called after finish has already been requested; finish only schedules the close, so this
        // call still runs.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // true is returned for every item, handled or not, so the base class never gets to handle
        // menu items here.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // The slide-right animation reverses the slide-left used when the detail screen was
        // opened.
        setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    /**
     * Inflates a new copy of the layout, stores it in app and puts it in content_frame in place of
     * the current view.
     */
    @Override
    public void selectItem(int position) {
        inflater = LayoutInflater.from(this);
        app = inflater.inflate(R.layout.searched_customerlist, null);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        frameLayout.removeAllViews();
        frameLayout.addView(app);
    }

}
