/*
 * Fetches appraisal counts per type for the current rooftop and user, and shows them as a
 * two-column grid of cards. It registers itself on the activity and routes the add button to
 * activity.addNewAppraisal. getAppraisalTypes runs once at view creation and again each time page
 * 0 is selected. Each reply replaces both the types list and the grid's adapter.
 */
package com.belbefen.dealerpeak.appraisals.appraisals_new.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.appraisals.appraisals_new.AppraisalMainActivity;
import com.belbefen.dealerpeak.appraisals.appraisals_new.adapter.AppraisalListTypeAdapter;
import com.belbefen.dealerpeak.appraisals.appraisals_new.model.AppraisalType;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Page 0: one card per appraisal type with its vehicle count, and the button that starts a new
 * appraisal. The counts are reloaded whenever the page is shown again.
 */
public class FragmentAppraisalType extends Fragment {

    AppraisalMainActivity activity;
    RecyclerView rvTypes;
    Button btnAddNew;
    ArrayList<AppraisalType> types = new ArrayList<AppraisalType>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_appraisal_type, container, false);
        activity = (AppraisalMainActivity) getActivity();
        // Set on every view creation, so the activity's field points to the most recent instance.
        activity.fragmentAppraisalType = this;

        rvTypes = (RecyclerView) view.findViewById(R.id.rvTypes_appraisaltype);
        // Two cards per row.
        rvTypes.setLayoutManager(new GridLayoutManager(activity, 2));
        btnAddNew = (Button) view.findViewById(R.id.btnAddNew_appraisaltype);
        btnAddNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.addNewAppraisal();
            }
        });

        activity.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Counts are refetched on every return to page 0, so changes made on other pages
                // show up.
                if (position == 0) getAppraisalTypes();
            }
        });
        getAppraisalTypes();
        return view;
    }

    public void getAppraisalTypes() {
        ArrayList<Arguement> arguments = new ArrayList<Arguement>();
        arguments.add(new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId())));
        arguments.add(new Arguement("userId", String.valueOf(Global_Application.getDealerUserID())));
        InteractiveApi.CallMethod(activity, "GetAppraisalTypes", arguments, new InteractiveApi.responseCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // A new list is made before the code check, so a reply with any code other
                    // than "1" leaves an empty grid.
                    types = new ArrayList<AppraisalType>();
                    if (json.getString("ResponseCode").equals("1")) {
                        JSONArray array = json.getJSONObject("Body").getJSONArray("AppraisalTypes");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            // Each card gets its type key, display name and count, all as strings.
                            types.add(new AppraisalType(DeskingUtils.GetJSONValue(obj, "type"),
                                    DeskingUtils.GetJSONValue(obj, "name"), DeskingUtils.GetJSONValue(obj, "count")));
                        }
                    }
                    // A new adapter is set on each reply instead of updating the old one.
                    rvTypes.setAdapter(new AppraisalListTypeAdapter(activity, types));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // On failure the previous grid stays as it was.
            @Override
            public void onFailure(String response) {
            }
        });
    }
}
