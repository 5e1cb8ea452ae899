/*
 * Lists done, forgotten or current tasks that it fetches page by page from the
 * GetTaskActivityReport service, filtered by intent extras for salespeople, status and a date
 * range. onCreate reads the filters, inflates the layout, binds the list and its load-more
 * listener in initView, and then requests page 0 through loadView. Each successful page is
 * appended to arTask and pushed to ActivityTaskAdapter, while scrolling to the end raises index
 * and fetches the next page until a short page clears loadMore. Each row's popup menu starts a
 * call, email, SMS or complete flow through Global_Application.getTaskModel with a request code,
 * which onActivityResult matches to close the screen or reload it from page 0.
 */
package com.belbefen.dealerpeak.activities.activities_new;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

import classes.Arguement;

import com.belbefen.dealerpeak.HtmlEditor;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.activities.activities_new.adapter.ActivityTaskAdapter;
import com.belbefen.dealerpeak.exchange.CallCustomerActivity;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import cui.costum.android.widget.LoadMoreListView;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeadTaskActivity extends CustomActionBar implements View.OnClickListener {

    ActivityTaskAdapter adapterTask;
    Global_Application globalApplication;
    View app;
    LayoutInflater inflater;
    LoadMoreListView lv_activities;
    String taskType = "";
    TextView txtNoData;

    /**
     * Request codes that tell onActivityResult which contact flow has returned.
     */
    int RESULT_TASK_PHONE = 772, RESULT_TASK_SMS = 773, RESULT_TASK_EMAIL = 774;
    /**
     * Rows gathered across every page loaded so far, and the same array is handed to the adapter.
     */
    JSONArray arTask = new JSONArray();
    /**
     * index is the page number and Count the page size, and both are sent to the service as
     * strings.
     */
    int index = 0, Count = 50;
    /**
     * Cleared when a page comes back shorter than Count or the service answers code 4 after rows
     * have loaded, and after that onLoadMore stops requesting.
     */
    boolean loadMore = true;
    String type = "", salePersonIds = "", status = "", startDate = "", endDate = "";
    /**
     * Task id taken from the row chosen in the popup menu, or from
     * Global_Application.callForTaskID after a successful call.
     */
    String taskID = "";
    JSONObject taskObj = null;
    /**
     * Describes which channel completed the task, and onActivityResult sets it before the screen
     * closes.
     */
    String completedUsing = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        try {
            inflater = LayoutInflater.from(this);

            Intent intn = getIntent();
            Bundle bundle = intn.getExtras();
            // With no extras, type stays "", the title is left as it is, and the request still
            // goes out with empty filters.
            if (bundle != null) {
                String taskTypeExtra = bundle.getString("taskType");
                startDate = bundle.getString("startDate");
                endDate = bundle.getString("endDate");
                salePersonIds = bundle.getString("salePersonIds");
                status = bundle.getString("status");
                // Maps "done" to TasksCompleted, "forgotten" to TasksForgotten and "current" to
                // TodayCurrentTasks. Any other value leaves type empty, and a missing taskType
                // throws into the catch below.
                if (taskTypeExtra.equalsIgnoreCase("done")) {
                    type = "TasksCompleted";
                    getSupportActionBar().setTitle("Tasks Done");
                } else if (taskTypeExtra.equalsIgnoreCase("forgotten")) {
                    type = "TasksForgotten";
                    getSupportActionBar().setTitle("Tasks Forgotten");
                } else if (taskTypeExtra.equalsIgnoreCase("current")) {
                    type = "TodayCurrentTasks";
                    getSupportActionBar().setTitle("Current Tasks");
                }
                // The raw value is kept because getTaskOptionMenu checks it to hide Complete for
                // tasks that are already done.
                taskType = taskTypeExtra;
                ShowBackButton();
                SetBackground(Global_Application.getPrimaryColor());
            }

            globalApplication = (Global_Application) this.getApplication();

            if (app == null) {
                app = inflater.inflate(R.layout.lead_task_activity, null);
                FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
                frameLayout.removeAllViews();
                frameLayout.addView(app);
            }
            // initView has to run before loadView, because the response callbacks use
            // lv_activities and txtNoData.
            initView();
            loadView();

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:

                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Sends the current filters and paging position, and the callback then adds the returned rows
     * or switches to the no-data view.
     */
    public void getTaskActivityReport() {
        try {
            ArrayList<Arguement> list = new ArrayList<Arguement>();
            list.add(new Arguement("salespersonIDs", salePersonIds));
            list.add(new Arguement("index",index+""));
            list.add(new Arguement("count",Count+""));
            list.add(new Arguement("getcount","false"));
            list.add(new Arguement("type",type));
            list.add(new Arguement("status",status));
            list.add(new Arguement("fromDate",startDate));
            list.add(new Arguement("toDate",endDate));

            InteractiveApi.CallMethod(this, "GetTaskActivityReport", list, new InteractiveApi.responseCallBack() {

                @Override
                public void onSuccess(String result) {
                    // The list is shown before parsing, so a later successful page undoes an
                    // earlier empty-state view.
                    lv_activities.setVisibility(View.VISIBLE);
                    txtNoData.setVisibility(View.GONE);
                    try{
                        JSONObject obj = new JSONObject(result);
                        String strResponseCode = obj.getString("ResponseCode");
                        if (strResponseCode.equals("1")) {
                            JSONObject Body = obj.getJSONObject("Body");
                            JSONArray arr = Body.getJSONArray("TaskActivityReportList");
                            Log.i("Lead",result);
                            Log.v("GetTaskActivityReport", "ListView is empty and we got array of :" + arr.length());
                            // A short page marks the end, so with Count 50 a reply of 30 rows
                            // clears loadMore and no further page is requested.
                            if (arr != null && arr.length() < Count) {
                                loadMore = false;
                                lv_activities.onLoadMoreComplete();
                            }
                            // New rows are appended so earlier pages stay visible. The reload in
                            // onActivityResult swaps in a new empty arTask to start over.
                            if (arTask != null) {
                                for (int i = 0; i < arr.length(); i++) {
                                    arTask.put(arr.getJSONObject(i));
                                }
                            } else {
                                arTask = arr;
                            }
                            Log.v("GetTaskActivityReport", "ListView is empty and we got array of :" + arTask.length());
                            // The first page creates the adapter, and later pages call refresh
                            // with the same growing array.
                            if (adapterTask == null) {
                                adapterTask = new ActivityTaskAdapter(arTask, LeadTaskActivity.this,type);
                                lv_activities.setAdapter(adapterTask);
                            } else {
                                adapterTask.refresh(arTask);
                            }
                            lv_activities.onLoadMoreComplete();
                        }else if(strResponseCode.equals("4")){
                            if (arTask.length() > 0) {
                                loadMore = false;
                                lv_activities.onLoadMoreComplete();
                            } else {
                                lv_activities.setVisibility(View.GONE);
                                txtNoData.setVisibility(View.VISIBLE);
                            }
                            adapterTask = new ActivityTaskAdapter(arTask, LeadTaskActivity.this,type);
                            lv_activities.setAdapter(adapterTask);
                        }else if(strResponseCode.equals("2")){
                            lv_activities.setVisibility(View.GONE);
                            txtNoData.setVisibility(View.VISIBLE);
                            txtNoData.setText("Unable to retrieve data");
                        }
                    }catch (Exception e){e.printStackTrace();}
                }

                @Override
                public void onFailure(String result) {
                    // Steps index back so the next load-more fetches the same page again. For
                    // example, a failed index 3 becomes 2, and the next scroll raises it back to
                    // 3, while a failed page 0 stays at 0.
                    if (index > 0) {
                        index -= 1;
                    }
                    lv_activities.onLoadMoreComplete();
                    // The error text replaces the list only when nothing has loaded yet, and
                    // otherwise the rows already shown stay in place.
                    if (arTask.length() == 0) {
                        lv_activities.setVisibility(View.GONE);
                        txtNoData.setVisibility(View.VISIBLE);
                        txtNoData.setText("Unable to retrieve data");
                    }
                    Toast.makeText(LeadTaskActivity.this, "Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadView(){
        getTaskActivityReport();
    }

    public void initView() {
        lv_activities = (LoadMoreListView) app
                .findViewById(R.id.lvActivity_communityactivity);
        txtNoData = (TextView) app.findViewById(R.id.tv_nodatafound);


        // Each time the list reaches its end, index goes up before the fetch. Once loadMore is
        // false, only the loading indicator is cleared.
        lv_activities.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                if (loadMore == true) {
                    index += 1;
                    getTaskActivityReport();
                } else {
                    lv_activities.onLoadMoreComplete();
                }
            }

        });

    }

    /**
     * Builds a popup for one row and stores the row as taskObj. The listener picks the action by
     * comparing the item title, so the strings added here must match those compared below.
     */
    public void getTaskOptionMenu(ImageView dottedoption,
                                     final JSONObject finalTempObject) {
        taskObj=finalTempObject;
        PopupMenu popup = new PopupMenu(this, dottedoption);
        popup.getMenu().add("Call Customer");
        popup.getMenu().add("Email Customer");
        popup.getMenu().add("Text Customer");
        // Complete is added only when the screen does not list done tasks, so the menu has three
        // or four items.
        if (!taskType.equalsIgnoreCase("done")) {
            popup.getMenu().add("Complete");
        }
        popup.show();

        popup
                .setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        // Every choice first resets the application's Kelly Blue Book code list to
                        // empty.
                        globalApplication.setKellyBlueBookCodes(new ArrayList<>());

                        String Tid = DeskingUtils.GetJSONValue(finalTempObject, "taskID");
                        taskID=Tid;
                        // The customer and task ids are stored globally first, because each branch
                        // passes Global_Application.getCustomerId() to getTaskModel.
                        Global_Application.setCustomerId(DeskingUtils.GetJSONValue(finalTempObject, "customerID"));
                        Global_Application.setTaskId(Tid);
                        if (item.getTitle().toString().equalsIgnoreCase("Call Customer")) {
                            Global_Application.rescode = 1;
                            Global_Application.callInternalComingFrom = "TaskDetail";
                            // callForTaskID is read with the key "TaskId", and onActivityResult
                            // later copies it into taskID when it isn't empty.
                            Global_Application.callForTaskID=DeskingUtils.GetJSONValue(finalTempObject, "TaskId");

                            Intent intent = new Intent(LeadTaskActivity.this, CallCustomerActivity.class);
                            intent.putExtra("TYPE", "Tasks");
                            intent.putExtra("screen", "exchange");
                            intent.putExtra(Global_Application.ACTION,
                                    Global_Application.ACTION_CALL);
                            intent.putExtra(Global_Application.ACTION_TYPE,
                                    Global_Application.ACTION_TYPE_ALL);
                            // Passes RESULT_TASK_PHONE, which onActivityResult checks for the call
                            // flow.
                            Global_Application.getTaskModel(intent,LeadTaskActivity.this,Global_Application.getCustomerId(),RESULT_TASK_PHONE);

                        } else if (item.getTitle().toString()
                                .equalsIgnoreCase("Email Customer")) {
                            Intent intent = new Intent(LeadTaskActivity.this,
                                    HtmlEditor.class);
                            intent.putExtra("TYPE", "Tasks");
                            intent.putExtra("TaskId", DeskingUtils.GetJSONValue(finalTempObject,
                                    "taskID"));
                            intent.putExtra("CustomerId", "" + Global_Application.getCustomerId());
                            intent.putExtra(Global_Application.ACTION,
                                    Global_Application.ACTION_EMAIL);
                            intent.putExtra(Global_Application.ACTION_TYPE,
                                    Global_Application.ACTION_TYPE_ALL);
                            Global_Application.getTaskModel(intent,LeadTaskActivity.this,Global_Application.getCustomerId(),RESULT_TASK_EMAIL);
                        } else if (item.getTitle().toString()
                                .equalsIgnoreCase("Text Customer")) {
                            // The messaging intent comes from
                            // Global_Application.getMessagingRedirection, and this screen only
                            // adds the task extras to it.
                            Intent intent =Global_Application.getMessagingRedirection(LeadTaskActivity.this);
                            intent.putExtra("TYPE", "Tasks");
                            intent.putExtra(Global_Application.ACTION,
                                    Global_Application.ACTION_SMS);
                            intent.putExtra(Global_Application.ACTION_TYPE,
                                    Global_Application.ACTION_TYPE_ALL);
                            Global_Application.getTaskModel(intent,LeadTaskActivity.this,Global_Application.getCustomerId(),RESULT_TASK_SMS);
                        } else if (item.getTitle().toString()
                                .equalsIgnoreCase("Complete")) {
                            // Complete sends an intent with no target class and request code 2006,
                            // and onActivityResult answers that code with a full reload.
                            Intent intent = new Intent();
                            intent.putExtra("TYPE", "Tasks");
                            intent.putExtra(Global_Application.ACTION, Global_Application.ACTION_LOG_ACTIVITY);
                            intent.putExtra(Global_Application.ACTION_TYPE, Global_Application.ACTION_TYPE_ALL);
                            Global_Application.getTaskModel(intent,LeadTaskActivity.this,Global_Application.getCustomerId(),2006);
                        }

                        // Returns false for every item, which reports the click as not consumed.
                        return false;
                    }
                });
    }

    /**
     * Sends MarkTask with the task id, the dealer name as userID ("" when it is null) and the
     * given status. An empty taskID returns before any request is made.
     */
    void markTask(String taskID, String status) {
        try {
            if (taskID.equalsIgnoreCase(""))
                return;

            ArrayList<Arguement> param = new ArrayList<Arguement>();

            Arguement param1 = new Arguement("taskId", taskID);

            Arguement param2 = new Arguement("userID",Global_Application.getDealername() != null ? Global_Application.getDealername() : "");

            Arguement param3 = new Arguement("status", status);

            param.add(param1);
            param.add(param2);
            param.add(param3);

            InteractiveApi.CallMethod(this, "MarkTask", param, new InteractiveApi.responseCallBack() {

                @Override
                public void onSuccess(String result) {

                    if (result != null && !result.equals("")) {
                        JSONObject Jobj;
                        try {
                            Jobj = new JSONObject(result);
                            String response_code = Jobj.getString("ResponseCode");
                            // Code 1 closes the screen. Any other code shows the service's
                            // ResponseMsg in a toast, and a failed call does nothing visible.
                            if (response_code.equals("1")) {
                                finish();
                            } else {
                                Toast.makeText(globalApplication, DeskingUtils.GetJSONValue(Jobj, "ResponseMsg"),
                                        Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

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

        // A successful call or email closes the list screen, and SMS also closes it, but only when
        // the returned extras mark IsTaskCompleted as "True" in any letter case.
        if (requestCode == RESULT_TASK_PHONE && resultCode == RESULT_OK){
            completedUsing = "Task Completed By Calling Customer";
            // When the call flow recorded a task id, that id replaces the one chosen in the menu.
            if(!Global_Application.callForTaskID.equalsIgnoreCase(""))
                taskID=Global_Application.callForTaskID;
            finish();
        }else if (requestCode == RESULT_TASK_EMAIL && resultCode == RESULT_OK){
            completedUsing = "Task Completed By Sending Email";
            finish();
        }else if (requestCode == RESULT_TASK_SMS && resultCode == RESULT_OK)
        {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if(bundle!=null){
                    if(bundle.containsKey("IsTaskCompleted")){
                        if(bundle.getString("IsTaskCompleted").equalsIgnoreCase("True")){
                            completedUsing = "Task Completed By Sending SMS";
                            finish();
                        }
                    }
                }

            }
        }else if(2006==requestCode){
            // Code 2006 reloads no matter what resultCode is. It resets paging and replaces arTask
            // before fetching, so page 0 is not appended to the old rows, and the existing adapter
            // is then refreshed with the new array.
            index=0;
            loadMore = true;
            arTask = new JSONArray();
            getTaskActivityReport();
        }
    }

    /**
     * Puts a newly inflated copy of the task list layout into the content frame.
     */
    @Override
    public void selectItem(int position) {
        inflater = LayoutInflater.from(this);
        app = inflater.inflate(R.layout.lead_task_activity, null);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        frameLayout.removeAllViews();
        frameLayout.addView(app);
    }
}
