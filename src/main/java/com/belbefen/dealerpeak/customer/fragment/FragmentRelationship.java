/*
 * Lists the customer's related customers, but loads the relationship types first, because both the
 * row adapter and the type picker take that list. Adding follows one chain: the button opens
 * SearchRelationshipCustomer, onActivityResult builds a row from its answer, setspinnerDialog lets
 * the user tick types, saveRelationship sends them, and a success calls reloadData. The callbacks
 * share the arRelations and relationshipTypes fields. Each call first checks that the fragment is
 * still attached, since getActivity supplies the context for the request.
 */
package com.belbefen.dealerpeak.customer.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.common.CommonIdName;
import com.belbefen.dealerpeak.customer.CustomerDetail;
import com.belbefen.dealerpeak.customer.SearchRelationshipCustomer;
import com.belbefen.dealerpeak.customer.adapter.CustomerRelationshipAdapter;
import com.belbefen.dealerpeak.customer.adapter.RelationshipTypeAdapter;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import globaldata.Global_Application;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Relationship tab of the customer profile: the customer's related customers with their
 * relationship types. Add picks a customer in SearchRelationshipCustomer, then the types; edit
 * (from the row menu) changes the types. Delete is done by CustomerDetail.
 */
public class FragmentRelationship extends Fragment implements View.OnClickListener {

    /**
     * Request code that lets onActivityResult recognise the answer from the customer search.
     */
    static final int CALL_FOR_RELATED_CUSTOMER = 71;

    View view;
    ListView lvRelationship;
    TextView tv_nodatafound;
    Button btnAddRelationship;
    /**
     * Replaced as a whole by each reload; it starts empty so nothing reads null before the first
     * answer.
     */
    JSONArray arRelations = new JSONArray();
    /**
     * Key and Value pairs from GetCustomerRelationshipTypes. The list stays empty if that call
     * fails or answers a code other than 1, and both the list adapter and the add dialog then
     * receive an empty list.
     */
    ArrayList<CommonIdName> relationshipTypes = new ArrayList<CommonIdName>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.customer_relationship_fragment, container, false);
        CustomerDetail.fragmentRelationship = this;

        lvRelationship = (ListView) view.findViewById(R.id.lvRelationship);
        tv_nodatafound = (TextView) view.findViewById(R.id.tv_nodatafound);
        btnAddRelationship = (Button) view.findViewById(R.id.btnAddRelationship);
        btnAddRelationship.setOnClickListener(this);

        // Only the types are requested here; the relationship list is requested from that call's
        // callback.
        getRelationshipTypes();
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v == btnAddRelationship) {
            Intent intent = new Intent(getActivity(), SearchRelationshipCustomer.class);
            startActivityForResult(intent, CALL_FOR_RELATED_CUSTOMER);
            getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        }
    }

    /**
     * SearchRelationshipCustomer answers 11 with the chosen customer's customerID and customerName.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 11 with data is acted on; any other result, such as backing out of the
        // search, leaves the list as it was.
        if (requestCode == CALL_FOR_RELATED_CUSTOMER && resultCode == 11 && data != null) {
            try {
                // Builds a row holding just the three keys that setspinnerDialog and its Save
                // handler read.
                JSONObject row = new JSONObject();
                row.put("CustomerID", Global_Application.getCustomerId());
                row.put("RelatedCustomerID", data.getStringExtra("customerID"));
                row.put("RelatedCustomerFullName", data.getStringExtra("customerName"));
                // An empty selection map means no type starts ticked for a new relation.
                setspinnerDialog(row, relationshipTypes, new HashMap<String, CommonIdName>());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The types come first because the rows show and edit them.
     */
    void getRelationshipTypes() {
        if (getActivity() == null)
            return;
        InteractiveApi.CallMethod(getActivity(), "GetCustomerRelationshipTypes", new ArrayList<Arguement>(), new InteractiveApi.responseCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("ResponseCode").equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("Body");
                        // A new list is built instead of clearing the old one, so an adapter
                        // already holding the old list is not changed under it.
                        relationshipTypes = new ArrayList<CommonIdName>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            relationshipTypes.add(new CommonIdName(DeskingUtils.GetJSONValue(object, "Key"), DeskingUtils.GetJSONValue(object, "Value")));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Called after the try block so the relationships still load when parsing the
                // types fails; onFailure does the same.
                reloadData();
            }

            @Override
            public void onFailure(String result) {
                reloadData();
            }
        });
    }

    public void reloadData() {
        if (getActivity() == null)
            return;
        ArrayList<Arguement> arguements = new ArrayList<Arguement>();
        arguements.add(new Arguement("customerId", Global_Application.getCustomerId()));
        InteractiveApi.CallMethod(getActivity(), "GetCustomerRelationships", arguements, new InteractiveApi.responseCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("ResponseCode").equals("1")) {
                        arRelations = jsonObject.getJSONArray("Body");
                    } else {
                        // Any code other than 1 is treated as no relations, so the no-data text
                        // replaces the old rows.
                        arRelations = new JSONArray();
                    }
                    // A new adapter is made on every reload and is given the types loaded so far.
                    lvRelationship.setAdapter(new CustomerRelationshipAdapter(arRelations, getActivity(), relationshipTypes));
                    if (arRelations.length() == 0) {
                        lvRelationship.setVisibility(View.GONE);
                        tv_nodatafound.setVisibility(View.VISIBLE);
                        tv_nodatafound.setText("No Relationships Found");
                    } else {
                        lvRelationship.setVisibility(View.VISIBLE);
                        tv_nodatafound.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed request leaves whatever list is already on screen.
            @Override
            public void onFailure(String result) {
            }
        });
    }

    /**
     * Lets the user tick the relationship types of one relation, then saves them.
     */
    public void setspinnerDialog(final JSONObject row, ArrayList<CommonIdName> types, HashMap<String, CommonIdName> selected) {
        Activity activity = getActivity();
        if (activity == null)
            return;
        // The adapter gets the initial selection, and the Save handler later reads the adapter's
        // hashMapTemp, treating every key except "all" as a type id.
        final RelationshipTypeAdapter typeAdapter = new RelationshipTypeAdapter(types, activity, selected);
        ListView listView = new ListView(activity);
        listView.setAdapter(typeAdapter);

        new AlertDialog.Builder(activity)
                .setTitle("Relationship with " + DeskingUtils.GetJSONValue(row, "RelatedCustomerFullName"))
                .setView(listView)
                .setPositiveButton("Save", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Joins the ticked keys with commas, skipping "all" in any letter case.
                        // For example, keys 3, all and 5 give "3,5". The order follows the map's
                        // iteration, and if nothing is ticked an empty string is sent.
                        String typeIds = "";
                        for (String key : typeAdapter.hashMapTemp.keySet()) {
                            if (key.equalsIgnoreCase("all"))
                                continue;
                            typeIds += (typeIds.equals("") ? "" : ",") + key;
                        }
                        saveRelationship(DeskingUtils.GetJSONValue(row, "CustomerID"), DeskingUtils.GetJSONValue(row, "RelatedCustomerID"), typeIds);
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Returns early when the fragment is detached, because the request needs the activity as its
     * context.
     */
    void saveRelationship(String customerID, String relatedCustomerID, String typeIds) {
        if (getActivity() == null)
            return;
        ArrayList<Arguement> arguements = new ArrayList<Arguement>();
        arguements.add(new Arguement("customerID", customerID));
        arguements.add(new Arguement("relatedCustomerID", relatedCustomerID));
        arguements.add(new Arguement("relationshipTypeIDs", typeIds));
        InteractiveApi.CallMethod(getActivity(), "SaveCustomerRelationship", arguements, true, new InteractiveApi.responseCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Code 1 refreshes the list so the saved relation appears. Any other code
                    // shows the server's ResponseMsg in an alert titled with the app name.
                    if (jsonObject.getString("ResponseCode").equals("1")) {
                        reloadData();
                    } else {
                        Global_Application.showAlert(DeskingUtils.GetJSONValue(jsonObject, "ResponseMsg"), getString(R.string.appName), getActivity());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed save shows nothing and leaves the list unchanged.
            @Override
            public void onFailure(String result) {
            }
        });
    }
}
