/*
 * Lists the open tasks of the customer held in Global_Application so a call can be linked to one,
 * or starts the call with no task. onCreate sets up the page and immediately asks the server for
 * the tasks. selectItem inflates the layout and binds the list, the empty-state text and the
 * button, which the task callback then fills. The button path stores task id "0", hands the number
 * in Global_Application.CallToNumber to TaskManagerCalling and closes this screen.
 */
package com.belbefen.dealerpeak;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belbefen.dealerpeak.taskmanager.TaskManagerCalling;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import classes.Arguement;
import connectiondata.InteractiveApi;
import globaldata.CustomActionBar;
import globaldata.Global_Application;
import listViewTest.TwilioPendingTaskAdapter;

/**
 * Before calling a customer (Global_Application.CallToNumber): his incomplete tasks, so the call can
 * be tied to one (TwilioPendingTaskAdapter opens TaskManagerCalling for it), or a call tied to none.
 */
public class Incompleted_TaskActivity extends CustomActionBar implements View.OnClickListener {

    LayoutInflater inflater;
    View app;
    ListView lvTasks;
    TextView tvNoData;
    Button btnCallWithoutTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setSelectedPage(PAGE_COMMUNITY, "");
        ShowBackButton();
        SetBackground(Global_Application.getPrimaryColor());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Incomplete Tasks");
        }
        // The request is sent right away, and its callback writes into lvTasks and tvNoData. Those
        // are only assigned in selectItem, so the layout must be bound before the reply arrives.
        loadTasks();
    }

    @Override
    public void selectItem(int position) {
        inflater = LayoutInflater.from(this);
        app = inflater.inflate(R.layout.incompleted_task, null);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        // Clearing content_frame first keeps a repeated selectItem from stacking a second copy of
        // the layout.
        frameLayout.removeAllViews();
        frameLayout.addView(app);
        lvTasks = (ListView) app.findViewById(R.id.lvTasks_incompletedtask);
        tvNoData = (TextView) app.findViewById(R.id.tvNoData_incompletedtask);
        btnCallWithoutTask = (Button) app.findViewById(R.id.btnCallWithoutTask_incompletedtask);
        btnCallWithoutTask.setOnClickListener(this);
    }

    /**
     * Get_Tasks: the open tasks of the customer being called.
     */
    void loadTasks() {
        // A missing dealer name is sent as an empty userID instead of a null value.
        String userId = Global_Application.getDealername() != null ? Global_Application.getDealername() : "";
        ArrayList<Arguement> data = new ArrayList<Arguement>();
        data.add(new Arguement("rooftopID", Global_Application.getRoofTopId() + ""));
        // Only the rooftop, the customer id and status Open narrow this query; the assignee and
        // the date range are sent empty.
        data.add(new Arguement("assignedDealerUserID", ""));
        data.add(new Arguement("userID", userId));
        data.add(new Arguement("relatedCustomerId", Global_Application.getCustomerId()));
        data.add(new Arguement("taskCategory", "All"));
        data.add(new Arguement("status", "Open"));
        data.add(new Arguement("startDate", ""));
        data.add(new Arguement("endDate", ""));
        InteractiveApi.CallMethod(this, "Get_Tasks", data, true, new InteractiveApi.responseCallBack() {
            @Override
            public void onSuccess(String result) {
                // Starts empty, so a ResponseCode other than "1", a missing TaskList or
                // unparseable JSON still gives the list an empty adapter and shows the no-data
                // text.
                JSONArray tasks = new JSONArray();
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getString("ResponseCode").equals("1")) {
                        tasks = obj.getJSONArray("TaskList");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                lvTasks.setAdapter(new TwilioPendingTaskAdapter(Incompleted_TaskActivity.this, tasks));
                tvNoData.setVisibility(tasks.length() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(String result) {
                // A failed request only reveals the no-data text; any adapter already on the list
                // stays in place.
                tvNoData.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == btnCallWithoutTask) {
            // Task id "0" marks a call that is tied to no task.
            Global_Application.callForTaskID = "0";
            Intent intent = new Intent(this, TaskManagerCalling.class);
            intent.putExtra("Number", Global_Application.CallToNumber);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            // finish removes this screen, so backing out of the call screen does not return to the
            // task list.
            finish();
        }
    }
}
