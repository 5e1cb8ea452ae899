package com.belbefen.dealerpeak.logaclient;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;

import classes.Arguement;
import classes.Vehicle;
import classes.vehicledetails;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.logaclient.adapter.CustomerVehicleAppraisalAdapter;
import com.belbefen.dealerpeak.util.SilentSpinner;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Vehicle entry screen: fills the year, make, model and trim spinners either from a VIN decode or
 * from the full make list, and tracks the chosen values in the str* fields.
 */
public class CustomerVehicle extends  CustomActionBar implements View.OnClickListener,
        AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener,
        View.OnTouchListener, View.OnFocusChangeListener {

    EditText etVin;
    EditText etMiles;
    vehicledetails vehicle;
    ArrayList<String> list = new ArrayList<String>();
    boolean isFromVIN = false;
    boolean isFromScan = false;

    SilentSpinner spYear;
    SilentSpinner spMake;
    SilentSpinner spModel;
    SilentSpinner spTrim;

    CustomerVehicleAppraisalAdapter adMake;
    CustomerVehicleAppraisalAdapter adTrim;
    String MakeId, MakeName;
    ArrayList<Vehicle> arMake = new ArrayList<Vehicle>();
    ArrayList<Vehicle> arTrim = new ArrayList<Vehicle>();
    String strYear = "[Select Year]";
    String strMake = "[Select Make]";
    String strModel = "[Select Model]";
    String strTrim = "[Select Trim]";
    String LatestId = "";
    Vehicle vehicleInfo;
    Dialog dialog = null;
    boolean isCurrentAppraisal = false;
    boolean isNew;

    /**
     * These are static, so they are shared by every instance and keep their last values between
     * decodes. A field whose key is missing in a later response keeps the value from the earlier
     * one.
     */
    static String yearFromVIN, makeFromVIN, modelFromVIN, trimFromVIN;

    // Decode VIN and fill data .
    public void DecodeVinFillData() {
        try {
            ArrayList<Arguement> arguements = new ArrayList<>();
            Arguement arguement = new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId()));
            Arguement arguement1 = new Arguement("vin", etVin.getText().toString());
            String miles = "";
            // Only an exactly empty field is sent as "0". Any other text, including spaces, is
            // sent as typed.
            if (etMiles.getText().toString().equalsIgnoreCase("")) {
                miles = "0";
            } else {
                miles = etMiles.getText().toString();
            }
            Arguement arguement2 = new Arguement("mileage", miles);
            arguements.add(arguement);
            arguements.add(arguement1);
            arguements.add(arguement2);
            InteractiveApi.CallMethod(this, "DecodeVIN", arguements, false, new InteractiveApi.responseCallBack() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject mainObject = new JSONObject(response);
                        String responceCode = mainObject.getString("ResponseCode");
                        Vehicle vehicle = new Vehicle();
                        // The trim list is rebuilt on every response with the "[Select Trim]"
                        // placeholder at index 0. This happens before ResponseCode is checked.
                        arTrim = new ArrayList<Vehicle>();
                        vehicle.setId("");
                        vehicle.setName("[Select Trim]");
                        arTrim.add(vehicle);
                        if (responceCode.equals("1")) {
                            // isFromVIN also stops GetAllVehicleMakesApparasal from preselecting a
                            // make over the decoded one.
                            isFromVIN = true;
                            spMake.setEnabled(false);
                            spMake.setClickable(false);
                            spModel.setEnabled(false);
                            spModel.setClickable(false);
                            spYear.setEnabled(false);
                            spYear.setClickable(false);
                            JSONArray array = mainObject.getJSONArray("GetVinReferenceVehicles");
                            // Only the first reference vehicle is used. An empty array throws here
                            // and goes to the outer catch.
                            JSONObject getVinReferenceVehiclesObject = array.getJSONObject(0);

                            // Stored vehicleInfo values win only when this is not the current
                            // appraisal and vehicleInfo exists. In every other case the decoded
                            // values are used, so the two decode blocks below must stay in step.
                            if (isFromScan || !isCurrentAppraisal) {
                                if (!isCurrentAppraisal && vehicleInfo != null) {
                                    yearFromVIN = vehicleInfo.getYear();
                                    makeFromVIN = vehicleInfo.getMake();
                                    modelFromVIN = vehicleInfo.getModel();
                                    trimFromVIN = vehicleInfo.getTrim();
                                } else {
                                    // Each key is read in its own try, so one missing key does not
                                    // stop the others from being read.
                                    try {
                                        yearFromVIN = getVinReferenceVehiclesObject.getString("Year");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        makeFromVIN = getVinReferenceVehiclesObject.getString("Make");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        modelFromVIN = getVinReferenceVehiclesObject.getString("Model");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        trimFromVIN = getVinReferenceVehiclesObject.getString("Series");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // An empty Series falls back to the stored trim. If Series was
                                    // never present, trimFromVIN can still be null, and the catch
                                    // absorbs the NullPointerException.
                                    try {
                                        if (trimFromVIN.equalsIgnoreCase("")) {
                                            if (vehicleInfo != null) {
                                                trimFromVIN = vehicleInfo.getTrim();
                                            }
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }

                            } else {
                                try {
                                    yearFromVIN = getVinReferenceVehiclesObject.getString("Year");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    makeFromVIN = getVinReferenceVehiclesObject.getString("Make");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    modelFromVIN = getVinReferenceVehiclesObject.getString("Model");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    trimFromVIN = getVinReferenceVehiclesObject.getString("Series");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    if (trimFromVIN.equalsIgnoreCase("")) {
                                        if (vehicleInfo != null) {
                                            trimFromVIN = vehicleInfo.getTrim();
                                        }
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                            // Each single-item adapter locks the disabled spinner to the decoded
                            // value, and the matching str* field is set to that same value.
                            ArrayList<String> l = new ArrayList<String>();
                            l.add(yearFromVIN);
                            ArrayAdapter<String> ad = new ArrayAdapter<String>(CustomerVehicle.this, R.layout.salesperson_item, R.id.txtSpinnerItem_Salesperson, l);
                            spYear.setAdapter(ad);
                            strYear = yearFromVIN;
                            ArrayList<String> lis = new ArrayList<String>();
                            lis.add(makeFromVIN);
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(CustomerVehicle.this, R.layout.salesperson_item, R.id.txtSpinnerItem_Salesperson, lis);
                            spMake.setAdapter(adapter);
                            strMake = makeFromVIN;
                            ArrayList<String> array1 = new ArrayList<String>();
                            array1.add(modelFromVIN);
                            ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(CustomerVehicle.this, R.layout.salesperson_item, R.id.txtSpinnerItem_Salesperson, array1);
                            spModel.setAdapter(adapter1);
                            strModel = modelFromVIN;
                            JSONArray Getseries_array = null;
                            try {
                                Getseries_array = getVinReferenceVehiclesObject.getJSONArray("GetSeries");
                                // For example, GetSeries ["LX"] gives arTrim [LX], while
                                // ["LX","EX"] gives [[Select Trim], LX, EX]. With one series the
                                // loop runs once, so the placeholder is removed only once.
                                for (int j = 0; j < Getseries_array.length(); j++) {
                                    // A single series replaces the "[Select Trim]" placeholder
                                    if (Getseries_array.length() == 1) {
                                        arTrim.remove(0);
                                    }
                                    Vehicle bean = new Vehicle();
                                    bean.setId("");

                                    bean.setName(Getseries_array.getString(j));
                                    arTrim.add(bean);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            adTrim = new CustomerVehicleAppraisalAdapter(CustomerVehicle.this, arTrim);
                            spTrim.setAdapter(adTrim);

                            try {
                                // If GetSeries is absent, Getseries_array is null and length()
                                // throws into the catch below, which leaves the trim spinner on
                                // the placeholder.
                                if (Getseries_array.length() != 1) {
                                    // strTrim changes only when a trim name matches trimFromVIN,
                                    // ignoring case. With no match, the earlier strTrim and the
                                    // spinner position stay as they were.
                                    for (int j = 0; j < arTrim.size(); j++) {
                                        if (arTrim.get(j).getName().equalsIgnoreCase(trimFromVIN)) {
                                            strTrim = trimFromVIN;
                                            spTrim.setSelection(j);
                                            break;
                                        }
                                    }
                                } else {
                                    // With a single series, index 0 is that series, but strTrim is
                                    // not updated on this path.
                                    spTrim.setSelectionSilent(0);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }


                        }
                        // The dialog is closed on any parsed response, whatever its ResponseCode.
                        if (dialog != null && dialog.isShowing())
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                    } catch (Exception je) {
                        je.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String error) {
                    // A failed call only closes the dialog. The spinners and lists keep their
                    // current contents.
                    if (dialog != null && dialog.isShowing())
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }
            });
        } catch (Exception j) {
            j.printStackTrace();
        }
    }

    // Make list .
    public void GetAllVehicleMakesApparasal() {
        try {
            ArrayList<Arguement> arguements = new ArrayList<Arguement>();
            // Unlike DecodeVIN, this call passes isNew as the fourth argument.
            InteractiveApi.CallMethod(this, "GetAllVehicleMakes", arguements, isNew, new InteractiveApi.responseCallBack() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject mainObject = new JSONObject(response);
                        String responceCode = mainObject.getString("ResponseCode");
                        Vehicle vehicle = new Vehicle();
                        // The placeholder is added only when MakeList is present and not null.
                        // Otherwise the adapter gets an empty list, and so does the failure branch
                        // below.
                        arMake = new ArrayList<Vehicle>();
                        vehicle.setId("");
                        vehicle.setName("[Select Make]");
                        if (responceCode.equals("1")) {
                            if (!mainObject.isNull("MakeList")) {
                                JSONArray newArray = mainObject.getJSONArray("MakeList");
                                arMake.add(vehicle);
                                for (int i = 0; i < newArray.length(); i++) {
                                    JSONObject finalObject = newArray.getJSONObject(i);
                                    Vehicle bean = new Vehicle();
                                    // MakeId and MakeName end up holding the last entry in the
                                    // list, not the selected make.
                                    MakeId = finalObject.getString("makeID");
                                    MakeName = finalObject.getString("makeName");
                                    bean.setId(MakeId);
                                    bean.setName(MakeName);
                                    arMake.add(bean);
                                }
                            }
                            adMake = new CustomerVehicleAppraisalAdapter(CustomerVehicle.this, arMake);
                            spMake.setAdapter(adMake);

                            try {
                                // The saved make is preselected only for an existing customer, a
                                // vehicle that is not new, and a make not set by a VIN decode. If
                                // vehicleInfo is null, the NullPointerException is caught here.
                                if (!Global_Application.isNewCustomer && !isNew && !isNew && !isFromVIN) {
                                    String make = vehicleInfo.getMake();
                                    // If no name matches, the index stays 0, the placeholder is
                                    // selected, and LatestId becomes "".
                                    int selPos = 0;
                                    for (int i = 0; i < arMake.size(); i++) {
                                        Log.e("Tag", arMake.get(i).getName() + "->" + make);
                                        if (arMake.get(i).getName().equalsIgnoreCase(make)) {
                                            selPos = i;
                                            break;
                                        }
                                    }
                                    spMake.setSelection(selPos);
                                    // The adapter wraps arMake, so selPos indexes the same list
                                    // that was searched above.
                                    CustomerVehicleAppraisalAdapter adapter = (CustomerVehicleAppraisalAdapter) spMake.getAdapter();
                                    Vehicle item = (Vehicle) adapter.getItem(selPos);
                                    LatestId = item.getId();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            adMake = new CustomerVehicleAppraisalAdapter(CustomerVehicle.this, arMake);
                            spMake.setAdapter(adMake);
                        }
                        if (dialog != null && dialog.isShowing())
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                    } catch (Exception je) {
                        je.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String error) {
                    if (dialog != null && dialog.isShowing())
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }
            });
        } catch (Exception j) {
            j.printStackTrace();
        }
    }
}
