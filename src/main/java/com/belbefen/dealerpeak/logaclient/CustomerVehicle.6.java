package com.belbefen.dealerpeak.logaclient;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import classes.Arguement;
import classes.Customer;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Customer vehicle screen. Its CallLogVisit sends the current customer to "SaveCustomerLogVisit"
 * and only then moves on to SaveCustomerVehicle.
 */
public class CustomerVehicle extends CustomActionBar implements View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener, View.OnTouchListener, View.OnFocusChangeListener {

    /**
     * CallLogVisit builds its own local list with the same name, so this field's contents are not
     * what it sends.
     */
    ArrayList<String> list = new ArrayList<>();

    Global_Application global_app;

    Customer objCustomer;
    Customer newCustomer;

    /**
     * Both flags become true only after a save response with ResponseCode "1".
     */
    boolean isReloadData = false;
    boolean isCustomerAdded = false;

    /**
     * Builds the request from one of two sources. If Global_Application.isNewCustomer is set,
     * every value comes from newCustomer. Otherwise each value comes from objCustomer, falling
     * back to newCustomer field by field. The request goes out asynchronously, so this returns
     * before any result is known.
     */
    private void CallLogVisit() {
        try {

            ArrayList<Arguement> list = new ArrayList<>();
            // These stay null unless one of the two branches runs. That happens when isNewCustomer
            // is false and objCustomer is null, and then nulls are added to the list.
            Arguement argCustomerIndex = null, argFirstName = null, argMiddleName = null,
                    argLastName = null, argPhone = null, argEmail = null, argState = null, argAddress = null,
                    argCity = null, argZipCode = null, argContactType = null, argCustomerType = null,
                    argCompanyName = null, argIsUpdate = null, argNote = null, argDLNumber = null, argDLExpDate = null, argBirthDate = null,
                    argUserID = null, argAdSource = null, argPhoneType = null;


            // Built outside the branches, so rooftopId is sent in every case.
            Arguement argRooftopId = new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId()));

            if (Global_Application.isNewCustomer) {
                // A new customer has no id yet, so the id is sent empty and isUpdate is "false".
                argCustomerIndex = new Arguement("customerId", "");

                argFirstName = new Arguement("firstName", TextUtils.isEmpty(newCustomer.getCustomerFirstName()) ? "" : newCustomer.getCustomerFirstName());
                argMiddleName = new Arguement("middleName", TextUtils.isEmpty(newCustomer.getCustomerMiddleName()) ? "" : newCustomer.getCustomerMiddleName());
                argLastName = new Arguement("lastName", TextUtils.isEmpty(newCustomer.getCustomerLastName()) ? "" : newCustomer.getCustomerLastName());
                argPhone = new Arguement("phone", TextUtils.isEmpty(newCustomer.getCustomerPhone()) ? "" : newCustomer.getCustomerPhone());
                argEmail = new Arguement("email", TextUtils.isEmpty(newCustomer.getCustomerEmail()) ? "" : newCustomer.getCustomerEmail());
                argState = new Arguement("state", TextUtils.isEmpty(newCustomer.getCustomerState()) ? "" : newCustomer.getCustomerState());
                argAddress = new Arguement("address", TextUtils.isEmpty(newCustomer.getCustomerAddress()) ? "" : newCustomer.getCustomerAddress());
                argCity = new Arguement("city", TextUtils.isEmpty(newCustomer.getCustomerCity()) ? "" : newCustomer.getCustomerCity());
                argZipCode = new Arguement("zipCode", TextUtils.isEmpty(newCustomer.getCustomerZipCode()) ? "" : newCustomer.getCustomerZipCode());
                argContactType = new Arguement("contactType", TextUtils.isEmpty(newCustomer.getCustomerContactType()) ? "" : newCustomer.getCustomerContactType());
                argCustomerType = new Arguement("customerType", TextUtils.isEmpty(newCustomer.getCustomerType()) ? "" : newCustomer.getCustomerType());
                argCompanyName = new Arguement("companyName", TextUtils.isEmpty(newCustomer.getCustomerCompanyName()) ? "" : newCustomer.getCustomerCompanyName());
                argPhoneType = new Arguement("phoneType", TextUtils.isEmpty(newCustomer.getCustomerPhoneType()) ? "" : newCustomer.getCustomerPhoneType());
                argAdSource = new Arguement("adSource", TextUtils.isEmpty(newCustomer.getCustomerAdSource()) ? "" : newCustomer.getCustomerAdSource());
                // userId carries the dealer name value, or "" when that is null.
                argUserID = new Arguement("userId", Global_Application.getDealername() != null ? Global_Application.getDealername() : "");
                argBirthDate = new Arguement("birthDate", TextUtils.isEmpty(newCustomer.getCustomerBirthday()) ? "" : newCustomer.getCustomerBirthday());
                argDLNumber = new Arguement("DLNumber", TextUtils.isEmpty(newCustomer.getCustomerDLNumber()) ? "" : newCustomer.getCustomerDLNumber());
                argDLExpDate = new Arguement("DLExpirationDate", TextUtils.isEmpty(newCustomer.getCustomerDLExpirationDate()) ? "" : newCustomer.getCustomerDLExpirationDate());

                argIsUpdate = new Arguement("isUpdate", "false");
                argNote = new Arguement("note", "");

            } else if (objCustomer != null) {
                argCustomerIndex = new Arguement("customerId", TextUtils.isEmpty(objCustomer.getCustomerId()) ? "" : objCustomer.getCustomerId());

                // Existing-customer values prefer objCustomer. For example, if objCustomer's first
                // name is "" and newCustomer's is "Ann", "Ann" is sent. If both are empty, "" is
                // sent.
                argFirstName = new Arguement("firstName", TextUtils.isEmpty(objCustomer.getCustomerFirstName()) ? (TextUtils.isEmpty(newCustomer.getCustomerFirstName()) ? "" : newCustomer.getCustomerFirstName()) : objCustomer.getCustomerFirstName());
                argMiddleName = new Arguement("middleName", TextUtils.isEmpty(objCustomer.getCustomerMiddleName()) ? (TextUtils.isEmpty(newCustomer.getCustomerMiddleName()) ? "" : newCustomer.getCustomerMiddleName()) : objCustomer.getCustomerMiddleName());
                argLastName = new Arguement("lastName", TextUtils.isEmpty(objCustomer.getCustomerLastName()) ? (TextUtils.isEmpty(newCustomer.getCustomerLastName()) ? "" : newCustomer.getCustomerLastName()) : objCustomer.getCustomerLastName());
                argPhone = new Arguement("phone", TextUtils.isEmpty(objCustomer.getCustomerPhone()) ? (TextUtils.isEmpty(newCustomer.getCustomerPhone()) ? "" : newCustomer.getCustomerPhone()) : objCustomer.getCustomerPhone());
                argEmail = new Arguement("email", TextUtils.isEmpty(objCustomer.getCustomerEmail()) ? (TextUtils.isEmpty(newCustomer.getCustomerEmail()) ? "" : newCustomer.getCustomerEmail()) : objCustomer.getCustomerEmail());
                argState = new Arguement("state", TextUtils.isEmpty(objCustomer.getCustomerState()) ? (TextUtils.isEmpty(newCustomer.getCustomerState()) ? "" : newCustomer.getCustomerState()) : objCustomer.getCustomerState());
                argAddress = new Arguement("address", TextUtils.isEmpty(objCustomer.getCustomerAddress()) ? (TextUtils.isEmpty(newCustomer.getCustomerAddress()) ? "" : newCustomer.getCustomerAddress()) : objCustomer.getCustomerAddress());
                argCity = new Arguement("city", TextUtils.isEmpty(objCustomer.getCustomerCity()) ? (TextUtils.isEmpty(newCustomer.getCustomerCity()) ? "" : newCustomer.getCustomerCity()) : objCustomer.getCustomerCity());
                argZipCode = new Arguement("zipCode", TextUtils.isEmpty(objCustomer.getCustomerZipCode()) ? (TextUtils.isEmpty(newCustomer.getCustomerZipCode()) ? "" : newCustomer.getCustomerZipCode()) : objCustomer.getCustomerZipCode());
                // Unlike the other fields, contact type has no newCustomer fallback. A stored
                // value of "46" (any case) is sent as "5", and any other value is sent unchanged.
                argContactType = new Arguement("contactType", objCustomer.getCustomerContactType().equalsIgnoreCase("46") ? ("5") : (TextUtils.isEmpty(objCustomer.getCustomerContactType()) ? "" : objCustomer.getCustomerContactType()));
                argCustomerType = new Arguement("customerType", TextUtils.isEmpty(objCustomer.getCustomerType()) ? (TextUtils.isEmpty(newCustomer.getCustomerType()) ? "" : newCustomer.getCustomerType()) : objCustomer.getCustomerType());
                argCompanyName = new Arguement("companyName", TextUtils.isEmpty(objCustomer.getCustomerCompanyName()) ? (TextUtils.isEmpty(newCustomer.getCustomerCompanyName()) ? "" : newCustomer.getCustomerCompanyName()) : objCustomer.getCustomerCompanyName());
                argPhoneType = new Arguement("phoneType", TextUtils.isEmpty(objCustomer.getCustomerPhoneType()) ? (TextUtils.isEmpty(newCustomer.getCustomerPhoneType()) ? "" : newCustomer.getCustomerPhoneType()) : objCustomer.getCustomerPhoneType());
                // Ad source is taken only from newCustomer, even for an existing customer.
                argAdSource = new Arguement("adSource", TextUtils.isEmpty(newCustomer.getCustomerAdSource()) ? "" : newCustomer.getCustomerAdSource());
                argUserID = new Arguement("userId", Global_Application.getDealername() != null ? Global_Application.getDealername() : "");
                argBirthDate = new Arguement("birthDate", TextUtils.isEmpty(objCustomer.getCustomerBirthday()) ? (TextUtils.isEmpty(newCustomer.getCustomerBirthday()) ? "" : newCustomer.getCustomerBirthday()) : objCustomer.getCustomerBirthday());
                argDLNumber = new Arguement("DLNumber", TextUtils.isEmpty(objCustomer.getCustomerDLNumber()) ? (TextUtils.isEmpty(newCustomer.getCustomerDLNumber()) ? "" : newCustomer.getCustomerDLNumber()) : objCustomer.getCustomerDLNumber());
                argDLExpDate = new Arguement("DLExpirationDate", TextUtils.isEmpty(objCustomer.getCustomerDLExpirationDate()) ? (TextUtils.isEmpty(newCustomer.getCustomerDLExpirationDate()) ? "" : newCustomer.getCustomerDLExpirationDate()) : objCustomer.getCustomerDLExpirationDate());

                // isUpdate is "true" exactly when objCustomer already has a non-empty id.
                boolean isUpdate = !TextUtils.isEmpty(objCustomer.getCustomerId());
                argIsUpdate = new Arguement("isUpdate", isUpdate ? "true" : "false");
                // Only the existing-customer path sends the stored note; a new customer always
                // sends "".
                argNote = new Arguement("note", Global_Application.getCustomerNote());
            }

            list.add(argCustomerIndex);
            list.add(argRooftopId);

            list.add(argFirstName);
            list.add(argMiddleName);
            list.add(argLastName);
            list.add(argPhone);
            list.add(argEmail);
            list.add(argState);
            list.add(argAddress);
            list.add(argCity);
            list.add(argZipCode);
            list.add(argContactType);
            list.add(argCustomerType);
            list.add(argCompanyName);
            list.add(argPhoneType);
            list.add(argAdSource);
            list.add(argUserID);
            list.add(argBirthDate);
            list.add(argDLNumber);
            list.add(argDLExpDate);

            list.add(argIsUpdate);
            list.add(argNote);

            // The callback runs later. Nothing after this call may rely on the save having
            // finished.
            InteractiveApi.CallMethod(this, "SaveCustomerLogVisit", list, new InteractiveApi.responseCallBack() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Only ResponseCode "1" counts as success. Any other code shows an alert
                        // and still continues to SaveCustomerVehicle below.
                        if (jsonObject.getString("ResponseCode").equals("1")) {

                            isReloadData = true;
                            isCustomerAdded = true;
                            // Cleared so that the next CallLogVisit takes the existing-customer
                            // path.
                            Global_Application.isNewCustomer = false;

                            // Only the first record of GetCustomers is read. A missing array, an
                            // empty array or any missing key throws. The catch below then skips
                            // both the remaining updates and SaveCustomerVehicle.
                            JSONArray jsonArray = jsonObject.getJSONArray("GetCustomers");

                            // The same CUSTOMER_INDEX is stored as both the showroom customer id
                            // and the current customer id.
                            Global_Application.setShowroomCustCustomerID(jsonArray.getJSONObject(0).getString("CUSTOMER_INDEX"));

                            Global_Application.setCustomerId(jsonArray.getJSONObject(0).getString("CUSTOMER_INDEX"));

                            // The note id is kept globally here and on objCustomer further down.
                            Global_Application.CustNoteId = jsonArray.getJSONObject(0).getString("NoteID");

                            Global_Application.setCustSalespersonId(jsonArray.getJSONObject(0).getString("SalespersonId"));
                            Global_Application.setCustSecondarySalespersonId(jsonArray.getJSONObject(0).getString("SecondarySalespersonId"));

                            // The saved record replaces objCustomer's fields, so later calls send
                            // the server's values rather than the typed ones.
                            objCustomer.setCustomerId(jsonArray.getJSONObject(0).getString("CUSTOMER_INDEX") != null ? jsonArray.getJSONObject(0).getString("CUSTOMER_INDEX") : "");
                            objCustomer.setCustomerFirstName(jsonArray.getJSONObject(0).getString("FIRST_NAME") != null ? jsonArray.getJSONObject(0).getString("FIRST_NAME") : "");
                            objCustomer.setCustomerMiddleName(jsonArray.getJSONObject(0).getString("MIDDLE_NAME") != null ? jsonArray.getJSONObject(0).getString("MIDDLE_NAME") : "");
                            objCustomer.setCustomerLastName(jsonArray.getJSONObject(0).getString("LAST_NAME") != null ? jsonArray.getJSONObject(0).getString("LAST_NAME") : "");
                            objCustomer.setCustomerEmail(jsonArray.getJSONObject(0).getString("EMAIL") != null ? jsonArray.getJSONObject(0).getString("EMAIL") : "");
                            // Home, cell and work phones are stored separately here, although the
                            // request sends only one phone value.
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
                            // These three are not read from the response. They are copied from
                            // newCustomer as entered.
                            objCustomer.setCustomerContactType(newCustomer.getCustomerContactType());
                            objCustomer.setCustomerPhoneType(newCustomer.getCustomerPhoneType());
                            objCustomer.setCustomerAdSource(newCustomer.getCustomerAdSource());
                            // Visit state is kept as a string, with "false" as the fallback.
                            objCustomer.setIsVisited(jsonArray.getJSONObject(0).getString("IsVisited") != null ? jsonArray.getJSONObject(0).getString("IsVisited") : "false");

                        } else {
                            // The server's ResponseMsg is appended to the alert text after a line
                            // break.
                            Global_Application.showAlert("Your log is not Visited" + "\n" + jsonObject.getString("ResponseMsg"), "Log Visit", CustomerVehicle.this);
                        }
                        // Runs after both the success and the non-"1" branches, but not when
                        // parsing above throws.
                        SaveCustomerVehicle();


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // A transport failure changes no flags, shows nothing and does not call
                // SaveCustomerVehicle.
                @Override
                public void onFailure(String errResponse) {

                }
            });

        } catch (Exception e) {
            // An exception while building the arguments is only printed, and no request is sent.
            e.printStackTrace();
        }
    }
}
