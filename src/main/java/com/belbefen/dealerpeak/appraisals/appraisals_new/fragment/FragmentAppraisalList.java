/*
 * Shows a paged list of appraisals of the activity's selected type, grouped by the day each was
 * last updated. reload resets the paging state and asks for page 0 with the current search text.
 * Each getAppraisalList reply is appended to the appraisals list, and showSections then regroups
 * the whole list into three sections for the adapter. A search edit, or returning to page 1 while
 * activity.reloadList is set, both go through reload. The fields isApiCall, index and appraisals
 * carry the paging state between requests and callbacks.
 */
package com.belbefen.dealerpeak.appraisals.appraisals_new.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.appraisals.appraisals_new.AppraisalMainActivity;
import com.belbefen.dealerpeak.appraisals.appraisals_new.adapter.AppraisalListSectionAdapter;
import com.belbefen.dealerpeak.appraisals.appraisals_new.model.AppraisalMain;
import com.belbefen.dealerpeak.appraisals.appraisals_new.model.setctionListModel;

import connectiondata.InteractiveApi;

import globaldata.Global_Application;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Page 1: the appraisals of the selected type, grouped into Today, Yesterday and Older, with a
 * search bar. Pages of PAGE_SIZE load as the list is scrolled to its end (ScrollPagingListener).
 */
public class FragmentAppraisalList extends Fragment {

    /**
     * Sent as "count". A reply holding fewer items than this marks the last page.
     */
    static final int PAGE_SIZE = 20;

    AppraisalMainActivity activity;
    RecyclerView rvSections;
    TextView txtNoData;
    EditText search_bar;
    /** false while a page request is running */
    boolean isApiCall = true;
    /** page index; -1 once the last page has come */
    int index = 0;
    /**
     * Replaced by a new list on every reload. Each callback compares the list it captured against
     * this field and drops replies that belong to an earlier reload.
     */
    ArrayList<AppraisalMain> appraisals = new ArrayList<AppraisalMain>();
    AppraisalListSectionAdapter sectionAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_appraisal_list, container, false);
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        activity = (AppraisalMainActivity) getActivity();

        search_bar = (EditText) view.findViewById(R.id.search_bar);
        txtNoData = (TextView) view.findViewById(R.id.txtNoData_appraisallist);
        rvSections = (RecyclerView) view.findViewById(R.id.rvSections_appraisallist);
        rvSections.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter starts empty; showSections hands it the sections once a reply arrives.
        sectionAdapter = new AppraisalListSectionAdapter(activity, new ArrayList<setctionListModel>());
        rvSections.setAdapter(sectionAdapter);
        rvSections.addOnScrollListener(new ScrollPagingListener(this));

        search_bar.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Every edit, including each typed character, restarts from page 0 with the full text.
            // Replies still in flight from earlier text are then ignored by the target check in
            // onSuccess.
            public void afterTextChanged(Editable s) {
                reload();
            }
        });

        activity.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The flag is cleared before reloading, so selecting page 1 again does not reload
                // until the activity sets it once more.
                if (position == 1 && activity.reloadList) {
                    activity.reloadList = false;
                    reload();
                }
            }
        });
        // First load, made as soon as the view is built.
        reload();
        return view;
    }

    void reload() {
        // Paging restarts from the first page.
        index = 0;
        // false marks a request as running until a callback sets it back to true.
        isApiCall = false;
        // A fresh list instance makes every pending callback's target stale, so its reply is
        // discarded.
        appraisals = new ArrayList<AppraisalMain>();
        getAppraisalList(search_bar.getText().toString());
    }

    public void getAppraisalList(String searchText) {
        // Both values are captured now, so the callbacks see this request's page and list even if
        // reload runs in the meantime.
        final int requestedIndex = index;
        final ArrayList<AppraisalMain> target = appraisals;
        ArrayList<Arguement> arguments = new ArrayList<Arguement>();
        arguments.add(new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId())));
        arguments.add(new Arguement("type", activity.SELECTED_APPRAISAL_TYPE));
        arguments.add(new Arguement("searchString", searchText));
        arguments.add(new Arguement("index", String.valueOf(requestedIndex)));
        arguments.add(new Arguement("count", String.valueOf(PAGE_SIZE)));
        InteractiveApi.CallMethod(activity, "GetAppraisalList", arguments, new InteractiveApi.responseCallBack() {
            @Override
            public void onSuccess(String response) {
                // Example: the user types "for" and then "ford". The reply for "for" arrives after
                // reload has replaced appraisals, so target != appraisals and the method returns
                // without touching the list, index or isApiCall.
                if (target != appraisals) return;
                try {
                    JSONObject json = new JSONObject(response);
                    int received = 0;
                    // Any other code adds nothing, so received stays 0 and the paging ends below.
                    if (json.getString("ResponseCode").equals("1")) {
                        JSONArray array = json.getJSONObject("Body").getJSONArray("AppraisalList");
                        received = array.length();
                        for (int i = 0; i < array.length(); i++) {
                            appraisals.add(Global_Application.parseAppraisalResponce(array.getJSONObject(i)));
                        }
                    }
                    // Example: a full page of 20 keeps index as it is, while 7 items set it to -1
                    // and no more pages are requested. A parse exception skips both this step and
                    // showSections.
                    if (received < PAGE_SIZE) index = -1;
                    showSections();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after a normal reply and after a caught exception, so a failed parse does
                // not block later pages.
                isApiCall = true;
            }

            @Override
            public void onFailure(String response) {
                if (target != appraisals) return;
                // Steps index back so the same page can be asked for again. At 0 or -1 it is left
                // unchanged.
                if (index > 0) index--;
                isApiCall = true;
            }
        });
    }

    /**
     * Splits the loaded appraisals by their last update: today, yesterday, older.
     */
    void showSections() {
        ArrayList<AppraisalMain> today = new ArrayList<AppraisalMain>();
        ArrayList<AppraisalMain> yesterday = new ArrayList<AppraisalMain>();
        ArrayList<AppraisalMain> older = new ArrayList<AppraisalMain>();
        // Expected format of getDateLastUpdated: a 12-hour clock with an AM/PM marker.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.US);
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
        Calendar cal = Calendar.getInstance();
        // Days are compared as yyyyMMdd keys in the device's default time zone. Calendar.add
        // handles month edges, so on March 1 the yesterday key is the last day of February.
        String todayKey = day.format(cal.getTime());
        cal.add(Calendar.DATE, -1);
        String yesterdayKey = day.format(cal.getTime());
        for (AppraisalMain appraisal : appraisals) {
            // A null or unparsable date leaves the key empty, so that appraisal falls into Older.
            String key = "";
            try {
                Date date = sdf.parse(appraisal.getDateLastUpdated());
                key = day.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (key.equals(todayKey)) today.add(appraisal);
            else if (key.equals(yesterdayKey)) yesterday.add(appraisal);
            else older.add(appraisal);
        }
        // All three sections are always added, even when empty; the adapter decides how to show an
        // empty one.
        ArrayList<setctionListModel> sections = new ArrayList<setctionListModel>();
        sections.add(new setctionListModel("Today", today));
        sections.add(new setctionListModel("Yesterday", yesterday));
        sections.add(new setctionListModel("Older", older));
        sectionAdapter.refreshList(sections);
        // The no-data text depends on the whole loaded list, not on any single section.
        txtNoData.setVisibility(appraisals.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
