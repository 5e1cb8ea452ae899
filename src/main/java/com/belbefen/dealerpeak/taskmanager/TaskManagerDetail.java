/*
 * Shows the details of one task or appointment and sends the user on to follow-up screens.
 * onCreate puts the taskmanager_detail layout into the content frame and reads the launch extras
 * through onNewIntent. For a normal launch it fills the views from a serialized Task in the
 * intent. For a push or XMPP launch it fetches the appointment from the server, copies every field
 * into Global_Application and then calls SetAppointmentValues. Clicks start other activities with
 * request codes that onActivityResult handles, and many actions read the task and customer ids
 * from Global_Application rather than from objTask. onBackPressed reports changes to the caller
 * through KEY_ISCHANGE, isNoteAdded, position and the updated Task.
 */
package com.belbefen.dealerpeak.taskmanager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import classes.Arguement;
import classes.Task;

import com.belbefen.dealerpeak.Home_Screen;
import com.belbefen.dealerpeak.HtmlEditor;
import com.belbefen.dealerpeak.Login_Screen;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.activities.activities_new.ActivityManagerOverview;
import com.belbefen.dealerpeak.appointment.SalesAppointment;
import com.belbefen.dealerpeak.common.CommonIdName;
import com.belbefen.dealerpeak.community.CommunityCallCustomer;
import com.belbefen.dealerpeak.community.CommunityNotesDetail;
import com.belbefen.dealerpeak.customer.TaskActionModel;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for every view wired in onCreate. It is also the
 * LogActivityListener whose response callback closes the work-task dialog and marks the screen as
 * changed.
 */
public class TaskManagerDetail extends CustomActionBar implements OnClickListener ,LogActivityListener{
	
	/**
	 * tvOpenDail and tvCancel are looked up in FooterView. All the other views here are looked up
	 * in the inflated taskmanager_detail layout held in app.
	 */
	TextView tvOpenDail, tvCancel, tvCallCustomer, tvTaskDetail,
			tvAction, tvActivity, tvDueDate, tvCompletedDate, tvCustomerInfo,
			tvCustomerSalesperson, tvDesiredVehicle, tvCustomerStatus,
			tvLastContact, tvSalesperson, tvType, tvConfirmedBy, tvNotes, tvEditTask,
			tvDeleteTask,tvMarkTask,tvConfirmAppointment;
	
	/**
	 * Row labels. In appointment mode, SetAppointmentValues renames only tvLastContactTitle and
	 * tvDueDateTitle.
	 */
	TextView tvActivityTitle,tvDueDateTitle,tvCompletedDateTitle,tvCustomerInfoTitle,tvCustomerSalespersonTitle,tvDesiredVehicleTitle,tvCustomerStatusTitle,tvLastContactTitle
	,tvSalespersonTitle,tvTypeTitle,tvStatusTitle,tvAlertTitle,tvConfirmTitle,tvConfirmedByTitle,tvNotesTitle,tvConfiramtionTitle;
	TextView tvAppointmentStatusTitle,tvAppointmentStatus;
	/**
	 * Overwritten by every onCreate, and cleared when the instance it refers to is destroyed.
	 */
	public static LogActivityListener _listener;
	
	/**
	 * Row containers that the code shows or hides depending on whether the screen displays a plain
	 * task or an appointment.
	 */
	LinearLayout trActivity, trDueDate, trCompletedDate, trDesiredVehicle,
			trCustomerStatus, trLastContact, trSalesperson, trType, trStatus,
			trAlert, trConfirm, trConfirmedBy, trNotes;
	LinearLayout llAppointmentStatus,llAppointmentStatus2,llConfirmation;
	ImageView ivConfirm,ivConfirmation;
	RelativeLayout rlCustomer, rlMarkTask, rlEditTask, rlDeleteTask, rlConfirm,rlNotes,rlConfirmAppointment;
	/**
	 * Filled by onNewIntent from the "Id" extra. GetAppointmentByAppointmentId uses it as the
	 * appointment id when fromPush is "true" or "activity".
	 */
	private String id;
    private String type;
	LayoutInflater inflater;
	/**
	 * Request codes passed to startActivityForResult and getTaskModel. onActivityResult branches
	 * on them, and the literals 522 and 123 also appear beside them.
	 */
	public final int CALL_FROM_CALL = 3422;
	public final int CALL_FROM_POPUP = 3423;
	public final int CALL_FOR_EDIT = 8760;
	public final int CALL_FOR_Community = 8761;
	public final int CALL_FOR_SMS = 8762;
	public final int CALL_FOR_EMAIL = 8764;
	public final int CALL_FOR_ConfirmAppointment = 8763;
	public final int CALL_FOR_NOTES = 8765;
	/**
	 * When a result comes back RESULT_OK under this code, onActivityResult opens TaskManagerList
	 * on its main screen.
	 */
	public final int CALL_FOR_ACTION = 7764;
	ImageView ivRescheduled,ivRightArrowNotes;
	View app, FooterView;
	/**
	 * The popup built by openDialog. onActivityResult closes it, if it is showing, when a call,
	 * email or SMS result marks the task as completed.
	 */
	Dialog dialog = null;
	Dialog LogActivityDialog = null;
	Global_Application global_app;
	/**
	 * Closed from the tvCancel click. The delete confirmation in onClick creates its own local
	 * AlertDialog and does not use this field.
	 */
	AlertDialog builder;
	/**
	 * The task being shown. It comes from the launch intent, from the server through
	 * SetAppointmentValues, or from a ConfirmAppointment result, and it is returned to the caller
	 * in onBackPressed when isNoteAdded is set.
	 */
	Task objTask;
	
	/**
	 * Both dialogs are created in onCreate so that onActivityResult can forward every result to
	 * them before either has been shown. Each is created again each time it is shown.
	 */
	LogActivityDialog activityDialog;
	WorkTaskDialog wd;
	
    ImageView ivAlertText,ivAlertEmail,ivRightArrow_confirm;
    ImageView ivConfirmed,ivNotConfirmed,ivCancel;
	/**
	 * Set by MarkTask and by response. When isNoteAdded is false, onBackPressed turns it into
	 * KEY_ISCHANGE "True" or "False".
	 */
	Boolean isChange = false;
    /**
     * Set in onActivityResult when the task is completed through the call popup, an email or an
     * SMS. completedUsing records a sentence describing which route was used.
     */
    Boolean isCompleted = false;
    
    /**
     * Set by any RESULT_OK ConfirmAppointment result. onBackPressed then returns the updated Task
     * and position in place of the plain change flag.
     */
    boolean isNoteAdded = false;
    String AppointmentStatus;
    String completedUsing = "";
    /**
     * Chosen in onClick from the current label of tvMarkTask. MarkTask compares it with the "Mark
     * As Complete" literal.
     */
    String MarkStatus;
    String note = "";

    /**
     * Read from the "position" extra, defaulting to 0. It is sent back unchanged in onBackPressed
     * together with the updated Task.
     */
    int position;
    /**
     * Stays "false" unless onNewIntent reads a "fromPush" extra. "true" selects the server fetch
     * and the push-specific back handling; GetAppointmentByAppointmentId also accepts "activity".
     */
    private String fromPush="false";
    /**
     * Sent to the server by UpdateXMPPNotificationByXMPPNotificationID and forwarded to
     * Login_Screen when a login is needed.
     */
    private String XmppGUID;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The page is set once here and may be changed below, once onNewIntent has read whether
		// this was a notification launch.
		super.setSelectedPage(PAGE_TASK_MANAGER,"");
		try
		{
		// The inflater must be set before FooterView and the main layout are inflated.
		inflater = LayoutInflater.from(TaskManagerDetail.this);
		this._listener = this;
		getSupportActionBar().setTitle("Task Detail");
		SetBackground(Global_Application.getPrimaryColor());
		FooterView = inflater.inflate(R.layout.footer_view_call, null);
		ShowBackButton();
		global_app = (Global_Application) getApplication();

		// Called directly so the launch extras are read before the branches below depend on
		// fromPush and id. On a push launch this also sends the notification update request.
		onNewIntent(getIntent());
		// The appointments page is highlighted for push and XMPP launches, and when the previous
		// screen recorded in Global_Application is a SalesAppointment. Every other case highlights
		// the task manager page.
		if(fromPush.equalsIgnoreCase("true") || Global_Application.isFromXMPPNotification)
		{
			super.setSelectedPage(PAGE_APPOINTMENTS,"");
		}
		else
		{
			if(Global_Application.getComingFromThisActivity() instanceof SalesAppointment)
			{
				super.setSelectedPage(PAGE_APPOINTMENTS,"");
			}
			else
			{
			super.setSelectedPage(PAGE_TASK_MANAGER,"");
			}
		}

		// app is null on first creation, so the layout is added to the content frame once here.
		// selectItem replaces it later.
		if (app == null) {
			app = inflater.inflate(R.layout.taskmanager_detail, null);
			FrameLayout frm = (FrameLayout) findViewById(R.id.content_frame);
			frm.removeAllViews();
			frm.addView(app);
		}
		
		
		ivRightArrow_confirm=(ImageView)app.findViewById(R.id.ivRightArrowConfirm_taskmanagerdetail);
		// Salespeople get no arrow on the confirm row. onClick also ignores rlConfirm taps for
		// them.
		if(Global_Application.isSalesperson.equalsIgnoreCase("True"))
		{
			ivRightArrow_confirm.setVisibility(View.GONE);
		}
		// Created early so that onActivityResult can call onActivityResult on both dialogs without
		// a null check.
		wd = new WorkTaskDialog();
		
		activityDialog = new LogActivityDialog();
		rlCustomer = (RelativeLayout) app.findViewById(R.id.rlCustomer_taskmanagerdetail);
		rlCustomer.setOnClickListener(this);
		tvOpenDail = (TextView) FooterView.findViewById(R.id.tvOpenDail);
		tvOpenDail.setOnClickListener(this);
		tvCancel = (TextView) FooterView.findViewById(R.id.tvCancel);
		tvCancel.setOnClickListener(this);
		tvTaskDetail = (TextView) app.findViewById(R.id.tvTaskDetail_taskmanagerdetail);
		tvAction = (TextView) app
				.findViewById(R.id.tvAction_taskmanagerdetail);
		tvActivity = (TextView) app
				.findViewById(R.id.tvActivity_taskmanagerdetail);
		tvDueDate = (TextView) app
				.findViewById(R.id.tvDueDate_taskmanagerdetail);
		tvCompletedDate = (TextView) app
				.findViewById(R.id.tvCompletedDate_taskmanagerdetail);
		tvCustomerInfo = (TextView) app
				.findViewById(R.id.tvCustomerInfo_taskmanagerdetail);
		tvCustomerSalesperson = (TextView) app
				.findViewById(R.id.tvCustomerSalesperson_taskmanagerdetail);

		tvDesiredVehicle = (TextView) app
				.findViewById(R.id.tvDesiredVehicle_taskmanagerdetail);
		tvCustomerStatus = (TextView) app
				.findViewById(R.id.tvCustomerStatus_taskmanagerdetail);
		tvLastContact = (TextView) app
				.findViewById(R.id.tvLastContact_taskmanagerdetail);
		tvSalesperson = (TextView) app
				.findViewById(R.id.tvSalesperson_taskmanagerdetail);
		tvType = (TextView) app
				.findViewById(R.id.tvType_taskmanagerdetail);
		tvConfirmedBy = (TextView) app
				.findViewById(R.id.tvConfirmedBy_taskmanagerdetail);
		tvNotes = (TextView) app
				.findViewById(R.id.tvNotes_taskmanagerdetail);
		ivRightArrowNotes= (ImageView) app
				.findViewById(R.id.ivRightArrowNotes_taskmanagerdetail);
		
		tvActivityTitle=(TextView)app.findViewById(R.id.tvActivityTitle_taskmanagerdetail);
		tvDueDateTitle=(TextView)app.findViewById(R.id.tvDueDateTitle_taskmanagerdetail);
		tvCompletedDateTitle=(TextView)app.findViewById(R.id.tvCompletedDateTitle_taskmanagerdetail);
		tvCustomerInfoTitle=(TextView)app.findViewById(R.id.tvCustomerInfoTitle_taskmanagerdetail);
		tvCustomerSalespersonTitle=(TextView)app.findViewById(R.id.tvCustomerSalespersonTitle_taskmanagerdetail);
		tvDesiredVehicleTitle=(TextView)app.findViewById(R.id.tvDesiredVehicleTitle_taskmanagerdetail);
		tvCustomerStatusTitle=(TextView)app.findViewById(R.id.tvCustomerStatusTitle_taskmanagerdetail);
		tvLastContactTitle=(TextView)app.findViewById(R.id.tvLastContactTitle_taskmanagerdetail);
		tvSalespersonTitle=(TextView)app.findViewById(R.id.tvSalespersonTitle_taskmanagerdetail);
		tvTypeTitle=(TextView)app.findViewById(R.id.tvTypeTitle_taskmanagerdetail);
		tvStatusTitle=(TextView)app.findViewById(R.id.tvStatusTitle_taskmanagerdetail);
		tvAlertTitle=(TextView)app.findViewById(R.id.tvAlertTitle_taskmanagerdetail);
		tvConfirmTitle=(TextView)app.findViewById(R.id.tvConfirmTitle_taskmanagerdetail);
		tvConfirmedByTitle=(TextView)app.findViewById(R.id.tvConfirmedByTitle_taskmanagerdetail);
		tvNotesTitle=(TextView)app.findViewById(R.id.tvNotesTitle_taskmanagerdetail);
		
		tvMarkTask = (TextView) app.findViewById(R.id.tvMarkTask_taskmanagerdetail);
		
		tvConfirmAppointment = (TextView) app.findViewById(R.id.tvConfirmAppointment_taskmanagerdetail);
		tvEditTask = (TextView) app.findViewById(R.id.tvEditTask_taskmanagerdetail);
		tvDeleteTask = (TextView) app.findViewById(R.id.tvDeleteTask_taskmanagerdetail);
		
		ivRescheduled = (ImageView)app.findViewById(R.id.ivRescheduled_taskmanagerdetail);
		ivConfirmed = (ImageView)app.findViewById(R.id.ivConfirmed_taskmanagerdetail);
		ivNotConfirmed = (ImageView)app.findViewById(R.id.ivNotConfirmed_taskmanagerdetail);
		ivCancel = (ImageView)app.findViewById(R.id.ivCancel_taskmanagerdetail);
		ivAlertEmail = (ImageView)app.findViewById(R.id.ivAlertEmail_taskmanagerdetail);
		ivAlertText = (ImageView)app.findViewById(R.id.ivAlertText_taskmanagerdetail);
		ivConfirm = (ImageView)app.findViewById(R.id.ivConfirm_taskmanagerdetail);
		
		trActivity = (LinearLayout) app.findViewById(R.id.trActivity_taskmanagerdetail);
		trDueDate= (LinearLayout) app.findViewById(R.id.trDueDate_taskmanagerdetail);
		trCompletedDate = (LinearLayout) app.findViewById(R.id.trCompletedDate_taskmanagerdetail);
		trDesiredVehicle = (LinearLayout) app.findViewById(R.id.trDesiredVehicle_taskmanagerdetail);
		
		trCustomerStatus = (LinearLayout) app.findViewById(R.id.trCustomerStatus_taskmanagerdetail);
	
		llAppointmentStatus = (LinearLayout) app.findViewById(R.id.llAppointmentStatus_taskmanagerdetail);
		llAppointmentStatus2=(LinearLayout) app.findViewById(R.id.llAppointmentStatus);
		tvAppointmentStatusTitle = (TextView) app.findViewById(R.id.tvAppointmentStatusTitle_taskmanagerdetail);
		tvAppointmentStatus = (TextView) app.findViewById(R.id.tvAppointmentStatus_taskmanagerdetail);
		llConfirmation=(LinearLayout) app.findViewById(R.id.trConfirmation_taskmanagerdetail);
		tvConfiramtionTitle=(TextView)app.findViewById(R.id.tvConfirmationTitle_taskmanagerdetail);
		ivConfirmation=(ImageView)app.findViewById(R.id.ivConfirmation_taskmanagerdetail);
		
		trLastContact = (LinearLayout) app.findViewById(R.id.trLastContact_taskmanagerdetail);
		trSalesperson = (LinearLayout) app.findViewById(R.id.trSalesperson_taskmanagerdetail);
		trType = (LinearLayout) app.findViewById(R.id.trType_taskmanagerdetail);
		trStatus = (LinearLayout) app.findViewById(R.id.trStatus_taskmanagerdetail);
		trAlert = (LinearLayout) app.findViewById(R.id.trAlert_taskmanagerdetail);
		trConfirm = (LinearLayout) app.findViewById(R.id.trConfirm_taskmanagerdetail);
		rlConfirm = (RelativeLayout) app.findViewById(R.id.rlConfirm_taskmanagerdetail);
		trConfirmedBy = (LinearLayout) app.findViewById(R.id.trConfirmedBy_taskmanagerdetail);
		trNotes = (LinearLayout) app.findViewById(R.id.trNotes_taskmanagerdetail);
		trConfirm.setOnClickListener(this);
		rlConfirm.setOnClickListener(this);
		
		rlConfirmAppointment = (RelativeLayout) app.findViewById(R.id.rlConfirmAppointment_taskmanagerdetail);
		rlConfirmAppointment.setOnClickListener(this);
		
		rlNotes = (RelativeLayout) app.findViewById(R.id.rlNotes_taskmanagerdetail);
		rlNotes.setOnClickListener(this);
		rlMarkTask = (RelativeLayout) app.findViewById(R.id.rlMarkTask_taskmanagerdetail);
				
		rlMarkTask.setOnClickListener(this);
		rlEditTask = (RelativeLayout) app
				.findViewById(R.id.rlEditTask_taskmanagerdetail);
		rlEditTask.setOnClickListener(this);
		rlDeleteTask = (RelativeLayout) app
				.findViewById(R.id.rlDeleteTask_taskmanagerdetail);
		rlDeleteTask.setOnClickListener(this);
		
		// A rooftop id of -1 skips all loading and sends the user to Login_Screen. The id, type
		// and XmppGUID are passed along with fromPush forced to "true".
		if (Global_Application.getRoofTopId() != -1) {
    		if(!fromPush.equalsIgnoreCase("true") && !Global_Application.isFromXMPPNotification){
    			// A normal launch receives the Task serialized under
    			// ActivityManagerOverview.KEY_TASKOBJ. A missing extra leaves objTask null, and
    			// the views keep their layout text.
    			objTask = (Task) this.getIntent().getSerializableExtra(ActivityManagerOverview.KEY_TASKOBJ);
    			 position = getIntent().getIntExtra("position", 0);
    			Log.v("Object", String.valueOf(objTask));

    			if(objTask!=null){
    				// Each field shows "N/A" for an empty string. The customer name is uppercased
    				// with Locale.US, so the result does not depend on the device locale.
    				tvDueDate.setText(objTask.getDateDue().equals("") ? "N/A" : objTask
    						.getDateDue());
    				tvCompletedDate.setText(objTask.getDateCompletd().equals("") ? "N/A" : objTask
    						.getDateCompletd());
    				tvSalesperson.setText(objTask.getAssignedDealerUser().equals("") ? "N/A" : objTask
    						.getAssignedDealerUser());
    				tvCustomerInfo.setText(objTask.getCustomerFullName().equals("") ? "N/A" : objTask.getCustomerFullName().toUpperCase(Locale.US));
    				tvCustomerSalesperson.setText(objTask.getCustomerSalesman().equals("") ? "N/A" : objTask.getCustomerSalesman());
    				tvNotes.setText(objTask!=null&&(!objTask.getNotes().equals("")) ? objTask.getNotes() :"N/A");

    			}
    			
    			// The globally selected category decides the layout. "Appointments", in any case,
    			// hands over to SetAppointmentValues; any other value keeps the task layout, hides
    			// the appointment rows and shows notes.
    			if(Global_Application.getSelectedTaskCategory().equalsIgnoreCase("Appointments")){
    				SetAppointmentValues(objTask);
    			}
    			else
    			{
    				tvTaskDetail.setText("Task Detail");
    				getSupportActionBar().setTitle("Task");
    				tvEditTask.setText("Edit Task");
    				tvDeleteTask.setText("Delete Task");
    				trType.setVisibility(View.GONE);
    				trStatus.setVisibility(View.GONE);
    				trAlert.setVisibility(View.GONE);
    				trConfirm.setVisibility(View.GONE);
    				trConfirmedBy.setVisibility(View.GONE);
    				trNotes.setVisibility(View.VISIBLE);
    				if(objTask!=null){
    					tvActivity.setText(objTask.getDescription().equals("") ? "N/A" : objTask
    						.getDescription());
    					
    					tvDesiredVehicle.setText(objTask.getDesiredVehicle().equals("") ? "N/A" : objTask
    						.getDesiredVehicle());
    					tvCustomerStatus.setText(objTask.getCustomerStatus().equals("") ? "N/A" : objTask
    						.getCustomerStatus());
    					tvLastContact.setText(objTask.getLastContact().equals("") ? "N/A" : objTask
    						.getLastContact());
					
				}
    			}
    			
    			// A non-empty completed date relabels the button. onClick reads that label to
    			// choose between starting the completion flow and calling MarkTask.
    			if(objTask!=null && !objTask.getDateCompletd().equals(""))
    			{
    				tvMarkTask.setText("Mark As InComplete");
    			}
    		}
    		else
    		{
    			Log.d("rooftop:",Global_Application.getRoofTopId()+" from appt");
    			// A push or XMPP launch carries no Task, so the appointment is fetched by id and
    			// the views are filled in the callback.
    			GetAppointmentByAppointmentId();
    		}
    		
       }
       else
       {
	       				Log.d("login called","from appt"+id+" "+type+" "+fromPush);
      				 	// The notification details travel to Login_Screen, and this screen
      				 	// finishes.
      				 	Intent in=new Intent(TaskManagerDetail.this,Login_Screen.class);
      				 	in.putExtra("Id", id);
      					in.putExtra("Type", type);
      					in.putExtra("fromPush", "true");
      					in.putExtra("XmppGUID", XmppGUID);
      					startActivity(in);
      					finish();
      			
       }
		
		// The call button is wired after every branch, including the login redirect, because
		// finish only takes effect once onCreate returns.
		tvCallCustomer = (TextView) app.findViewById(R.id.tvCallCustomer_taskmanagerdetail);
		tvCallCustomer.setOnClickListener(this);
		tvCallCustomer.setVisibility(View.VISIBLE);
		}
		catch(Exception e)
		{
			// Any exception during setup shows a toast and leaves the views only partly filled.
			Toast.makeText(getApplicationContext(), "Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Does nothing for a null Task. Otherwise it stores the Task in objTask so that later clicks,
	 * such as the confirm-appointment click, use this object. It then switches every label and row
	 * to the appointment layout.
	 */
	private void SetAppointmentValues(Task objTask)
	{
		if(objTask!=null){
			this.objTask=objTask;
			tvDueDate.setText(objTask.getDateDue().equals("") ? "N/A" : objTask
					.getDateDue());
			
			tvCompletedDate.setText(objTask.getDateCompletd().equals("") ? "N/A" : objTask
					.getDateCompletd());
			tvSalesperson.setText(objTask.getAssignedDealerUser().equals("") ? "N/A" : objTask
					.getAssignedDealerUser());
			tvCustomerInfo.setText(objTask.getCustomerFullName().equals("") ? "N/A" : objTask.getCustomerFullName().toUpperCase(Locale.US));
			tvCustomerSalesperson.setText(objTask.getCustomerSalesman().equals("") ? "N/A" : objTask.getCustomerSalesman());
			
		// Relabels the screen and its buttons as an appointment and hides the task-only rows:
		// activity, desired vehicle, alert, customer status and status.
		getSupportActionBar().setTitle("Appointment");
		tvTaskDetail.setText("Appointment Detail");
		tvLastContactTitle.setText("Last Activity");
		tvDueDateTitle.setText("Date Due/Completed");
		rlMarkTask.setVisibility(View.GONE);
		tvEditTask.setText("Edit Appointment");
		tvDeleteTask.setText("Delete Appointment");
		trActivity.setVisibility(View.GONE);
		trDesiredVehicle.setVisibility(View.GONE);
		trAlert.setVisibility(View.GONE);
		trCustomerStatus.setVisibility(View.GONE);
		trStatus.setVisibility(View.GONE);
		llAppointmentStatus.setVisibility(View.VISIBLE);
		llConfirmation.setVisibility(View.VISIBLE);
		rlConfirmAppointment.setVisibility(View.VISIBLE);
		
		tvType.setText(objTask!=null&&(!objTask.getSubType().equals("")) ? objTask.getSubType() :"N/A");
		// An empty confirmed-by value shows as blank rather than "N/A", unlike the other fields.
		tvConfirmedBy.setText(objTask!=null&&(!objTask.getConfirmedBy().equals("")) ? objTask.getConfirmedBy() : "");
		// The notes row can be tapped only when notes exist. With empty notes it is disabled, so
		// CommunityNotesDetail cannot be opened.
		if(objTask!=null && !objTask.getNotes().equalsIgnoreCase(""))
		{
			ivRightArrowNotes.setVisibility(View.VISIBLE);
			rlNotes.setEnabled(true);
			rlNotes.setClickable(true);
		}
		else
		{
			ivRightArrowNotes.setVisibility(View.GONE);
			rlNotes.setEnabled(false);
			rlNotes.setClickable(false);
		}
		tvNotes.setText(objTask!=null&&(!objTask.getNotes().equals("")) ? objTask.getNotes() :"N/A");
		
		// After a server fetch this runs whatever the selected category is. "Appointments" shows
		// the last customer activity date; any other category shows the last contact, with "N/A"
		// when empty.
		if(Global_Application.getSelectedTaskCategory().equalsIgnoreCase("Appointments")){
			if(objTask!=null && !objTask.getLastCustomerActivityDate().equalsIgnoreCase(""))
				tvLastContact.setText(objTask.getLastCustomerActivityDate());
			else
				tvLastContact.setText("N/A");
		}
		else {
			if(objTask!=null && !objTask.getLastContact().equalsIgnoreCase(""))
				tvLastContact.setText(objTask.getLastContact());
			else
				tvLastContact.setText("N/A");
		}
		try {
			// Starts an asynchronous request. The status text is filled later in its callback, and
			// exceptions raised while starting it are only printed.
			GetAppointmentStatus(objTask);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			// The confirmation icon is only ever made visible here. A Task that is not confirmed
			// leaves the icon as the layout set it.
			if(objTask!=null &&objTask.getIsAppointmentConfirm().equalsIgnoreCase("True")){
				ivConfirmation.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try{
			// "True" shows the alert icon and "False" hides it. Any other value, such as an empty
			// string, leaves the icon as it already was; the same applies to the text alert below.
			if(objTask!=null &&objTask.getIsNotifyEmail().equalsIgnoreCase("True")){
				ivAlertEmail.setVisibility(View.VISIBLE);
			}else if(objTask!=null &&objTask.getIsNotifyEmail().equalsIgnoreCase("False")){
				ivAlertEmail.setVisibility(View.GONE);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		if(objTask!=null &&objTask.getIsNotifyText().equalsIgnoreCase("True")){
			ivAlertText.setVisibility(View.VISIBLE);
		}else if(objTask!=null &&objTask.getIsNotifyText().equalsIgnoreCase("False")){
			ivAlertText.setVisibility(View.GONE);
		}
		// The first pass gives Delete to the Administrator and I360User roles. The permission
		// branch below can override it.
		if(Global_Application.getUserRole().equalsIgnoreCase("Administrator") || Global_Application.getUserRole().equalsIgnoreCase("I360User"))
		{
			rlDeleteTask.setVisibility(View.VISIBLE);
		}
		else
		{
			rlDeleteTask.setVisibility(View.GONE);
		}
		// Admins or managers, and users allowed to view confirmations, keep the confirm button.
		// Everyone else loses the salesperson row and has Delete decided again below.
		if(Global_Application.IsAdminOrManager.equalsIgnoreCase("True")|| Global_Application.getViewConfirmAppointments().equalsIgnoreCase("true"))
		{
			rlConfirmAppointment.setVisibility(View.VISIBLE);
		}
		else
		{
			trSalesperson.setVisibility(View.GONE);
			if(objTask.getTaskCategory().equalsIgnoreCase("ToDo"))
			{
				if(Global_Application.getIsAdminOrManager().equalsIgnoreCase("false")||(objTask.getUserCanDeleteTask().equalsIgnoreCase("False")))
				{
					if(Global_Application.getDealerUserID().equalsIgnoreCase(objTask.getAssignDealerUserId()))
					rlDeleteTask.setVisibility(View.VISIBLE);
				}
				else
				{
					rlDeleteTask.setVisibility(View.GONE);
				}
			}
			else
			{
				rlDeleteTask.setVisibility(View.GONE);
			}
			// Only the exact value "false", ignoring case, hides the confirm button. Any other
			// value keeps the visibility set above.
			if(Global_Application.getViewConfirmAppointments().equalsIgnoreCase("false"))
			rlConfirmAppointment.setVisibility(View.GONE);
		}
		}
	}
	/**
	 * Fetches the list of appointment statuses, sending no arguments, and shows the name that
	 * matches the task's status code in tvAppointmentStatus. A failure, an empty response or
	 * "Error" leaves the current text unchanged.
	 */
	public void GetAppointmentStatus(final Task objTask) {

		try {
			ArrayList<Arguement> arrArguements = new ArrayList<Arguement>();
			InteractiveApi.CallMethod(this, "GetAppointmentStatus",
					arrArguements, false, new InteractiveApi.responseCallBack() {

						@Override
						public void onSuccess(String result) {
							if (result != null && !result.equals("")
									&& !result.equals("Error")) {
								try {
									JSONObject obj = new JSONObject(result);

									if (obj.getString("ResponseCode").equals("1")) {
										// Every successful status response clears the shared
										// Task_LoadTeam flag.
										Global_Application.Task_LoadTeam = false;
										JSONArray arrTeam = obj.getJSONArray("GetAppointmentsStatus");
										ArrayList<CommonIdName> arrObj = new ArrayList<CommonIdName>();
										// Turns each entry into an id/name pair, with StatusValue
										// as the id and StatusName as the name.
										for (int j = 0; j < arrTeam.length(); j++) {
											CommonIdName commonObj = new CommonIdName();
											commonObj.setId(arrTeam
													.getJSONObject(j)
													.getString("StatusValue"));
											commonObj.setName(arrTeam.getJSONObject(j).getString("StatusName"));
											arrObj.add(commonObj);
										}
										String statusName = "";
										if(arrObj.size()!=0)
										{
											// Takes the first entry whose StatusValue equals the
											// task's status code, ignoring case. Its name is used
											// as the display text further down.
											for(int i=0;i<arrObj.size();i++)
											{	
												if(objTask.getAppointmentStatus().equalsIgnoreCase(arrObj.get(i).getId()))
												{
													statusName = arrObj.get(i).getName();
													break;
												}
											}
										}
								        // Built-in fallback labels and background colors for codes
								        // 0 to 5. For example, "4" gives "No Show" on #FF6E6E and
								        // "3" gives "Showed" on #91CB41.
								        if(objTask!=null&&objTask.getAppointmentStatus().equalsIgnoreCase("0"))
								        {
								        	tvAppointmentStatus.setText("Scheduled");
								        	tvAppointmentStatus.setBackgroundColor(Color.parseColor("#FFFFFF"));
								        }
								        else if(objTask!=null&&objTask.getAppointmentStatus().equalsIgnoreCase("1"))
								        {
								        	tvAppointmentStatus.setText("Rescheduled");
								        	tvAppointmentStatus.setBackgroundColor(Color.parseColor("#FFFFFF"));
								        }
								        else if(objTask!=null&&objTask.getAppointmentStatus().equalsIgnoreCase("2"))
								        {
								        	tvAppointmentStatus.setText("Canceled");
								        	tvAppointmentStatus.setBackgroundColor(Color.parseColor("#FFFFFF"));
								        }
								        else if(objTask!=null&&objTask.getAppointmentStatus().equalsIgnoreCase("3"))
								        {
								        	tvAppointmentStatus.setText("Showed");
								        	tvAppointmentStatus.setBackgroundColor(Color.parseColor("#91CB41"));
								        }
								        else if(objTask!=null&&objTask.getAppointmentStatus().equalsIgnoreCase("4"))
								        {
								        	tvAppointmentStatus.setText("No Show");
								        	tvAppointmentStatus.setBackgroundColor(Color.parseColor("#FF6E6E"));
								        }
								        else if(objTask!=null&&objTask.getAppointmentStatus().equalsIgnoreCase("5"))
								        {
								        	tvAppointmentStatus.setText("Missed");
								        	tvAppointmentStatus.setBackgroundColor(Color.parseColor("#FF6E6E"));
								        }
								        // A name from the server replaces the fallback text but
								        // keeps the background chosen above. An unknown code with
								        // no match from the server leaves both text and color
								        // unchanged.
								        if(!statusName.trim().equalsIgnoreCase(""))
								            tvAppointmentStatus.setText(statusName);
									}
								}

								catch (Exception ex) {
									ex.printStackTrace();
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
	/**
	 * Loads one appointment from the server using the chosen appointment id and the current
	 * rooftop id, then fills the screen from the result.
	 */
	public void GetAppointmentByAppointmentId() {
		try 
		{
			ArrayList<Arguement> arrArguements = new ArrayList<Arguement>();

			Arguement obj; 
			// Push launches, and "activity", use the "Id" extra, or an empty string if it is
			// missing. XMPP launches use the object id that Global_Application stored for the push
			// notification.
			if(fromPush.equalsIgnoreCase("true") || fromPush.equalsIgnoreCase("activity"))
			{
			    obj = new Arguement("appointmentId",id != null ? id : "");
			}
			else
			{
				 obj = new Arguement("appointmentId",String.valueOf(Global_Application.getPushNotificationObjectId()));
			}
			
			Arguement obj2 = new Arguement("rooftopId",String.valueOf(Global_Application.getRoofTopId()));
			arrArguements.add(obj);
			arrArguements.add(obj2);
			
			InteractiveApi.CallMethod(this,"GetAppointmentByAppointmentId",arrArguements,new InteractiveApi.responseCallBack()
					{
						@Override
						public void onSuccess(String result) {
							if (result != null && !result.equals("")) {
								 try {
									 JSONObject obj = new JSONObject(result);
									 String responseCode=obj.getString("ResponseCode"); 
									 Task objTask=new Task();
									 if(responseCode.equals("1")){  
										  
	
										// Only the first TaskList entry is read. An empty array
										// throws a JSONException, which is caught below and leaves
										// the screen unfilled.
										JSONArray arrTaskList=obj.getJSONArray("TaskList");
										JSONObject objTask1 = arrTaskList.getJSONObject(0);
										objTask.setTaskId(DeskingUtils.GetJSONValue(objTask1, "TaskId"));
										objTask.setDescription(DeskingUtils.GetJSONValue(objTask1, "Description"));
										// Any "<br />" in the due date is replaced with a space,
										// so the date shows as a single line of text.
										objTask.setDateDue(DeskingUtils.GetJSONValue(objTask1, "DateDue").replace("<br />", " "));
										objTask.setDateCompletd(DeskingUtils.GetJSONValue(objTask1, "DateCompleted"));
										objTask.setCustomerFullName(DeskingUtils.GetJSONValue(objTask1, "CustomerFullName"));
										objTask.setDesiredVehicle(DeskingUtils.GetJSONValue(objTask1, "DesiredVehicle"));
										objTask.setCustomerStatus(DeskingUtils.GetJSONValue(objTask1, "CustomerStatus"));
										objTask.setLastContact(DeskingUtils.GetJSONValue(objTask1, "LastContact"));
										objTask.setRelatedCustomerId(DeskingUtils.GetJSONValue(objTask1, "RelatedCustomerId"));
										objTask.setTaskCategory(DeskingUtils.GetJSONValue(objTask1, "TaskCategory"));
										objTask.setDateConfirmed(DeskingUtils.GetJSONValue(objTask1, "DateConfirmed"));
										objTask.setOriginalDateDue(DeskingUtils.GetJSONValue(objTask1, "OriginalDateDue"));
										objTask.setDateCancelled(DeskingUtils.GetJSONValue(objTask1, "DateCancelled"));
										objTask.setNotes(DeskingUtils.GetJSONValue(objTask1, "Notes"));
										objTask.setConfirmedBy(DeskingUtils.GetJSONValue(objTask1, "ConfirmedBy"));
										objTask.setSubType(DeskingUtils.GetJSONValue(objTask1, "SubType"));
										objTask.setSubTypeId(DeskingUtils.GetJSONValue(objTask1, "SubTypeId"));
										objTask.setAssignedDealerUser(DeskingUtils.GetJSONValue(objTask1, "AssignedDealerUser"));
										objTask.setIsNotifyEmail(DeskingUtils.GetJSONValue(objTask1, "isEmail"));
										objTask.setIsNotifyText(DeskingUtils.GetJSONValue(objTask1, "isText"));
										objTask.setIsNotifyConfirm(DeskingUtils.GetJSONValue(objTask1, "isConfirm"));
										objTask.setIsNotifyShow(DeskingUtils.GetJSONValue(objTask1, "isShow"));
										objTask.setIsNotifyCancel(DeskingUtils.GetJSONValue(objTask1, "isCancel"));
										// These two flags use the three-argument GetJSONValue with
										// a "False" fallback. The other fields use the
										// two-argument form.
										objTask.setIsNotifyIfVoided(DeskingUtils.GetJSONValue(objTask1, "isIfVoided", "False"));
										objTask.setIsNotifyCreated(DeskingUtils.GetJSONValue(objTask1, "isCreated", "False"));
										objTask.setDealerUserRecepients(DeskingUtils.GetJSONValue(objTask1, "DealerUserRecepients"));
										objTask.setCustomerHomePhone(DeskingUtils.GetJSONValue(objTask1, "CustomerHomePhone"));
										objTask.setCustomerSalesman(DeskingUtils.GetJSONValue(objTask1, "CustomerSalesMan"));
										objTask.setCustomerEmail(DeskingUtils.GetJSONValue(objTask1, "CustomerEmail"));
										objTask.setAppointmentStatus(DeskingUtils.GetJSONValue(objTask1, "AppointmentStatus"));
										objTask.setIsAppointmentConfirm(DeskingUtils.GetJSONValue(objTask1, "IsAppointmentConfirm"));
										objTask.setLastCustomerActivityDate(DeskingUtils.GetJSONValue(objTask1, "LastCustomerActivityDate"));
										objTask.setUserCanDeleteTask(DeskingUtils.GetJSONValue(objTask1, "UserCanDeleteTask"));
										objTask.setAssignDealerUserId(DeskingUtils.GetJSONValue(objTask1, "AssignedDealerUserId"));
										objTask.setWorkingLeadID(DeskingUtils.GetJSONValue(objTask1, "WorkingLeadID"));
		
		// Every field is copied into Global_Application because edit, mark-complete, email, call
		// and delete read the task id, customer id and related values from there, not from
		// objTask.
		Global_Application.setTaskId(objTask.getTaskId());
		Global_Application.setTaskActivity(objTask.getDescription());
		Global_Application.setTaskDueDate(objTask.getDateDue());
		Global_Application.setTaskCompletedDate(objTask.getDateCompletd());
		Global_Application.setTaskCustomerInfo(objTask.getCustomerFullName());
		Global_Application.setTaskDesiredVehicle(objTask.getDesiredVehicle());
		Global_Application.setTaskCustomerStatus(objTask.getCustomerStatus());
		Global_Application.setTaskLastContact(objTask.getLastContact());
		Global_Application.setCustomerId(objTask.getRelatedCustomerId());
		Global_Application.setTaskCategory(objTask.getTaskCategory());
		Global_Application.setTaskDateConfirmed(objTask.getDateConfirmed());
		Global_Application.setTaskOriginalDateDue(objTask.getOriginalDateDue());
		Global_Application.setTaskDateCancelled(objTask.getDateCancelled());
		Global_Application.setTaskNotes(objTask.getNotes());
		Global_Application.setTaskConfirmedBy(objTask.getConfirmedBy());
		Global_Application.setTaskSubType(objTask.getSubType());
		Global_Application.setTaskSubTypeId(objTask.getSubTypeId());
		Global_Application.setTaskIsEmail(objTask.getIsNotifyEmail());
		Global_Application.setTaskIsText(objTask.getIsNotifyText());
		Global_Application.setTaskSalesperson(objTask.getAssignedDealerUser());
		Global_Application.setTaskIsNotifyEmail(objTask.getIsNotifyEmail());
		Global_Application.setTaskIsNotifyText(objTask.getIsNotifyText());
		Global_Application.setTaskIsNotifyConfirm(objTask.getIsNotifyConfirm());
		Global_Application.setTaskIsNotifyShow(objTask.getIsNotifyShow());
		Global_Application.setTaskIsNotifyCancel(objTask.getIsNotifyCancel());
		Global_Application.setTaskNotifyIfVoided(objTask.getIsNotifyIfVoided());
		Global_Application.setTaskNotifyCreated(objTask.getIsNotifyCreated());
		Global_Application.setTaskDealerUserRecepients(objTask.getDealerUserRecepients());
		Global_Application.setTaskCustomerHomePhone(objTask.getCustomerHomePhone());
		Global_Application.setTaskCustomerSalesperson(objTask.getCustomerSalesman());
		Global_Application.setTaskLastActivity(objTask.getLastCustomerActivityDate());
		Global_Application.setCustomerEmail(objTask.getCustomerEmail());
		Global_Application.setWorkingLeadID(objTask.getWorkingLeadID());
		// The working lead id is stored through both setters, setWorkingLeadID and
		// setWorkingLeadId, with the same value.
		Global_Application.setWorkingLeadId(objTask.getWorkingLeadID());
										
		// The views are filled only after the globals are set. A response code other than "1"
		// shows the server's ResponseMsg instead.
		SetAppointmentValues(objTask);
									}else{
										Global_Application.showAlert(obj.getString("ResponseMsg"), "DealerPeak Plus", TaskManagerDetail.this);
									}
								 }
						catch (Exception ex) {
							  ex.printStackTrace();
						  }											
					  }
						             }
						@Override
						public void onFailure(String result) {
								      }
					
					});
		} 
		catch(Exception e)
		{
		  e.printStackTrace();
		}
	}
	/**
	 * Footer views are matched by id and the others by reference. The checks are separate ifs, but
	 * each view matches exactly one of them.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tvOpenDail) {
       		Intent intent_filter = new Intent(TaskManagerDetail.this,
       				TaskManagerCalling.class);
       		
       		startActivity(intent_filter);
       		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			
		} else if (v.getId() == R.id.tvCancel) {
			builder.dismiss();
		}
		
		if (v == rlCustomer) {
			 // The customer profile opens only when the customer row shows a real name, not an
			 // empty string or "N/A".
			 if(!TextUtils.isEmpty(tvCustomerInfo.getText().toString()) && !tvCustomerInfo.getText().toString().equalsIgnoreCase("N/A")){
			Intent intent_customer = Global_Application.getCustomerProfile(TaskManagerDetail.this);
			// A new TaskManagerDetail is stored only as a marker of where the user came from.
			// Other screens compare its type, as onCreate does with SalesAppointment.
			Global_Application.setComingFromThisActivity(new TaskManagerDetail());
			startActivityForResult(intent_customer, CALL_FOR_Community);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		 }
		}
		if(v==rlNotes){
			Intent intent = new Intent(TaskManagerDetail.this,CommunityNotesDetail.class);
			Global_Application.setComingFromThisActivity(new TaskManagerDetail());
			// The "N/A" placeholder is sent as an empty note, so the notes screen never receives
			// the placeholder text.
			if(tvNotes.getText().toString().equalsIgnoreCase("N/A")){
				intent.putExtra("notes", "");
			}else{
				intent.putExtra("notes", tvNotes.getText().toString());
			}
			
			intent.putExtra("ADDNote", 1);
			intent.putExtra("isFromTask", true);
			startActivityForResult(intent, CALL_FOR_NOTES);
    		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		}
		if(v==rlConfirm){
			// Only non-salespeople can open ConfirmAppointment from this row, and it passes no
			// Task. rlConfirmAppointment below passes the current objTask.
			if(!Global_Application.isSalesperson.equalsIgnoreCase("true"))
			{
				Intent intent = new Intent(TaskManagerDetail.this,ConfirmAppointment.class);
				Global_Application.setComingFromThisActivity(new TaskManagerDetail());
				startActivityForResult(intent, CALL_FOR_ConfirmAppointment);
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);	
			}
			
		}
		if(v==rlConfirmAppointment){
			Intent intent=new Intent(TaskManagerDetail.this,ConfirmAppointment.class);
			// Sets the global edit flag and passes objTask under "object". The result comes back
			// under CALL_FOR_ConfirmAppointment.
			Global_Application.isEditTask=true;
			intent.putExtra("object",objTask);
			Global_Application.setComingFromThisActivity(new TaskManagerDetail());
			startActivityForResult(intent, CALL_FOR_ConfirmAppointment);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		}
		if (v == rlMarkTask) {
			
				// The label decides the action. Exactly "Mark As Complete" opens TaskActionModel
				// through getTaskModel with CALL_FOR_ACTION. Any other label sets MarkStatus to
				// "Mark As InComplete", so MarkTask only shows a success alert.
				if(tvMarkTask.getText().toString().equals("Mark As Complete"))
				{
					MarkStatus = "Mark As Complete";
					Intent intent = new Intent(TaskManagerDetail.this,TaskActionModel.class);
					intent.putExtra("TYPE", "Tasks");
					intent.putExtra("TaskId", Global_Application.getTaskId()+"");
					intent.putExtra("CustomerId", Global_Application.getCustomerId()+"");
					intent.putExtra(Global_Application.ACTION, Global_Application.ACTION);
					intent.putExtra(Global_Application.ACTION_TYPE, Global_Application.ACTION_TYPE_ALL);
					Global_Application.getTaskModel(intent,TaskManagerDetail.this,Global_Application.getCustomerId(),CALL_FOR_ACTION);
				}
				else
				{
					MarkStatus = "Mark As InComplete";
					MarkTask();
				}
				
		}
		if (v == rlEditTask) {
			// TaskManagerAdd receives no extras here; it is opened with the global edit flag set.
			// A result carrying KEY_ISCHANGE "True" closes this screen in onActivityResult.
			Global_Application.isEditTask = true;
			Intent intentEdit = new Intent(TaskManagerDetail.this,
					TaskManagerAdd.class);
			startActivityForResult(intentEdit, CALL_FOR_EDIT);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		}
		if (v == rlDeleteTask) {
			// Asks for confirmation first. "Yes" closes the dialog and then calls DeleteTask; "No"
			// only closes the dialog.
			AlertDialog.Builder aleatDialogBuilder = new AlertDialog.Builder(
					TaskManagerDetail.this);
			aleatDialogBuilder.setTitle("DealerPeak Plus");
			aleatDialogBuilder.setMessage("Are you sure you want to Delete?");
			aleatDialogBuilder.setNegativeButton("No",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {

							dialog.dismiss();

						}
					});

			aleatDialogBuilder.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
							DeleteTask();

						}
					});

			AlertDialog builder = aleatDialogBuilder.create();
			builder.show();

		}
		
		if (v == tvCallCustomer) {
		
			// Starts the call flow with CALL_FROM_CALL as the request code. onActivityResult only
			// logs when that request returns.
			CallCustomer(CALL_FROM_CALL);

		}
		
	}

	
	/**
	 * Stores the server's RequireInSystemAction setting in Global_Application and then shows a new
	 * WorkTaskDialog. Each JSON read has its own try, so a missing key is printed without stopping
	 * the later steps.
	 */
	public void GetTaskLogActivitySettings() {
		try {
			ArrayList<Arguement> arrArguements = new ArrayList<Arguement>();
			
			InteractiveApi.CallMethod(this, "GetTaskLogActivitySettings",
					arrArguements,new InteractiveApi.responseCallBack() {
						@Override
						public void onSuccess(String result) { 						
							try {
								JSONObject obj = new JSONObject(result);
								 String responseCode = "";
								try {
									responseCode = obj.getString("ResponseCode");
								} catch (JSONException e) {
									e.printStackTrace();
								}
								try {
									obj.getString("ResponseMsg");
								} catch (JSONException e) {
									e.printStackTrace();
								}
								try {
									// A missing ResponseCode leaves responseCode as an empty
									// string, so the setting is left unchanged.
									if(responseCode.equalsIgnoreCase("1")){
										
										String RequireInSystemAction = "";
										try {
											RequireInSystemAction = obj.getString("RequireInSystemAction");
										} catch (JSONException e) {
											e.printStackTrace();
										}
										Global_Application.setRequireInSystemAction(RequireInSystemAction);
										} 
								} catch (Exception e) {
									e.printStackTrace();
								}
								} 													
							 catch (Exception e) {
								e.printStackTrace();
							}
							// The dialog opens after a success response even if parsing failed,
							// and onFailure opens it as well.
							wd = new WorkTaskDialog();
							wd.show(getFragmentManager(), "Mark As Complete");
							
						}
						
						@Override
						public void onFailure(String result) {
							wd = new WorkTaskDialog();
							wd.show(getFragmentManager(), "Mark As Complete");
						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	
	
	/**
	 * Sets isChange before anything else, so onBackPressed reports a change even if the navigation
	 * below fails.
	 */
	public void MarkTask() {
		try {
			isChange= true;
			if(MarkStatus=="Mark As Complete")
			{
				Intent in;
		// With isRequireNewTask set, completion goes to TaskManagerAdd with NavigateToList.
		// Otherwise it goes to TaskManagerList with NavigateToTaskMainScreen. Both are started
		// under request code 522.
		if(Global_Application.isRequireNewTask){
				 in = new Intent(TaskManagerDetail.this,TaskManagerAdd.class);
				 in.putExtra("NavigateToList", "True");	
			}
		else{
				 in = new Intent(TaskManagerDetail.this,TaskManagerList.class);
				 in.putExtra("NavigateToTaskMainScreen", "True");
		}
		startActivityForResult(in, 522);
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
			}
			else
			{
				global_app.showAlert("Transaction Successful", "DealerPeak Plus", this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Deletes the task whose id is held in Global_Application, not the one in objTask, and shows
	 * an alert with the outcome.
	 */
	public void DeleteTask() {

		try {
			ArrayList<Arguement> arrArguements = new ArrayList<Arguement>();
			Arguement obj1 = new Arguement("taskId",Global_Application.getTaskId());
			arrArguements.add(obj1);
			InteractiveApi.CallMethod(this, "DeleteTask", arrArguements,new InteractiveApi.responseCallBack() {
						@Override
						public void onSuccess(String result) { 						
							if (result != null && !result.equals("")) {
								try {
									JSONObject obj = new JSONObject(result);
									if (obj.getString("ResponseCode").equals(
											"1")) {
										String Message = "";
										// The success message wording follows the selected
										// category. For example, "Appointments" gives "Appointment
										// Deleted Successfully".
										if(Global_Application.getSelectedTaskCategory().equalsIgnoreCase("Appointments")){
											Message =  "Appointment Deleted Successfully";
										}else{
											Message =  "Task Deleted Successfully";
										}
										// This screen's own intent is given KEY_ISCHANGE "True"
										// and handed to the showAlert overload that also takes a
										// flag and an intent.
										final Intent intent = TaskManagerDetail.this.getIntent();
										intent.putExtra(TaskManagerList.KEY_ISCHANGE, "True");
										global_app.showAlert(Message, "DealerPeak Plus", TaskManagerDetail.this,true, intent);
				} else {
					global_app.showAlert(obj.getString("ResponseMsg"), "DealerPeak Plus", TaskManagerDetail.this);
				}
									} 													
							 catch (Exception ex) {
								ex.printStackTrace();
							}
							} else {
								// A null or empty response shows a generic failure alert.
								// onFailure shows nothing.
								global_app.showAlert("Unable to delete Task.", "DealerPeak Plus",TaskManagerDetail.this);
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

	/**
	 * Builds a borderless popup with transparent corners that offers SMS, email and log-activity
	 * actions for the current task. Each action starts its own screen or dialog, and the email and
	 * SMS results come back through onActivityResult.
	 */
	public void openDialog()
	{

		Typeface font = Typeface.createFromAsset(getAssets(),Global_Application.ApplicationFontNexaBold);
		Typeface font2 = Typeface.createFromAsset(getAssets(),Global_Application.ApplicationFontTypeName);
		dialog = new Dialog(this);
    	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    	dialog.setContentView(R.layout.popup_task_activity);
    	// Tapping outside the popup closes it, just as the Close button does.
    	dialog.setCanceledOnTouchOutside(true);
    	TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle_taskactivity); 
		TextView tvNewActivity = (TextView) dialog.findViewById(R.id.tvNewACtivity_taskactivity);
		TextView tvCall = (TextView) dialog.findViewById(R.id.tvCall_taskactivity);
		TextView tvLogActivity = (TextView) dialog.findViewById(R.id.tvLogActivity_taskactivity);
		ImageView ivLogActivity = (ImageView) dialog.findViewById(R.id.ivLogActivity_taskactivity);
		TextView tvEmail = (TextView) dialog.findViewById(R.id.tvEmail_taskactivity);
		TextView tvSendSMS = (TextView) dialog.findViewById(R.id.tvSendSMS_taskactivity);
		LinearLayout llSendSMS = (LinearLayout) dialog.findViewById(R.id.llSendSMS_taskactivity);
		LinearLayout llEmail = (LinearLayout) dialog.findViewById(R.id.llEmail_taskactivity);
		LinearLayout llLogActivity = (LinearLayout) dialog.findViewById(R.id.llLogActivity_taskactivity);
		ImageView ivCall = (ImageView) dialog.findViewById(R.id.ivCall_taskactivity);
		Button btnClose = (Button) dialog.findViewById(R.id.btnClose_taskactivity);
		
		btnClose.setOnClickListener(new OnClickListener(){
		 @Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		 });
		 
		ivCall.setOnClickListener(new OnClickListener()
		 {
		
			@Override
			public void onClick(View v) {
	    } 
		});
		llSendSMS.setOnClickListener(new OnClickListener() {
						
		@Override
		public void onClick(View view) {
	    	// The messaging screen comes from Global_Application, is tagged "Tasks", and returns
	    	// under CALL_FOR_SMS.
	    	Intent intent = Global_Application.getMessagingRedirection(TaskManagerDetail.this);
	    	intent.putExtra("TYPE", "Tasks");
    		startActivityForResult(intent, CALL_FOR_SMS);
    		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	    }
	    });
		llEmail.setOnClickListener(new OnClickListener() {
			
	   @Override
	   public void onClick(View view) {
	    	
	   	Intent intent_email = new Intent(TaskManagerDetail.this, HtmlEditor.class);
	   	intent_email.putExtra("TYPE", "Tasks");
	   	// The task and customer ids come from Global_Application and are sent as strings. The
	   	// reply, exchange and email flags are all false.
	   	intent_email.putExtra("TaskId", Global_Application.getTaskId()+"");
	   	intent_email.putExtra("CustomerId", Global_Application.getCustomerId()+"");
    	intent_email.putExtra("isReply", false);
    	intent_email.putExtra("isExchange", false);
    	intent_email.putExtra("isEmail", false);
    	startActivityForResult(intent_email, CALL_FOR_EMAIL);
    	overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	    }
		 });
		llLogActivity.setOnClickListener(new OnClickListener() {
						
		@Override
		public void onClick(View view) {
      		// Replaces the LogActivityDialog created in onCreate, so onActivityResult forwards
      		// results to the dialog that was shown most recently.
      		activityDialog = new LogActivityDialog();
        	activityDialog.show(getFragmentManager(),"Log Activity");
			  }
			 });
		
		dialog.show();
	 }

	/**
	 * LogActivityListener callback: closes the work-task dialog, marks the screen as changed for
	 * onBackPressed, and shows the returned message.
	 */
	@Override
	public void response(String returnMessage) 
	{
		
		wd.dismiss();
		isChange = true;
		Toast.makeText(TaskManagerDetail.this,
			 returnMessage, Toast.LENGTH_SHORT).show();
			
	}

	@Override
	protected void onDestroy() {
		// The field is cleared only if it still points at this instance, so destroying an older
		// screen does not remove a newer screen's registration.
		if (_listener == this) {
			_listener = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
	
		super.onPause();
	}


	/**
	 * Sets the global call context: no new task is required, the origin is "TaskDetail", and the
	 * task id is the current global one. It then starts the call screen through getTaskModel with
	 * CALL_FOR as the request code.
	 */
	public void CallCustomer(final int CALL_FOR)
	{
		Global_Application.isRequireNewTask = false;
		Global_Application.rescode = 1;
		Global_Application.callInternalComingFrom = "TaskDetail";
	   	Global_Application.callForTaskID = Global_Application.getTaskId();
	   	Intent intent_call = new Intent(TaskManagerDetail.this, CommunityCallCustomer.class);
		intent_call.putExtra("TYPE", "Tasks");		 
		intent_call.putExtra(Global_Application.ACTION, Global_Application.ACTION_CALL);
		intent_call.putExtra(Global_Application.ACTION_TYPE, Global_Application.ACTION_TYPE_NONE);
		Global_Application.getTaskModel(intent_call,TaskManagerDetail.this,Global_Application.getCustomerId(),CALL_FOR);
		
	}

	
	 @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		// Every result is forwarded to both dialogs first, whatever the request code and result
		// code.
		activityDialog.onActivityResult(requestCode, resultCode, data);
		wd.onActivityResult(requestCode, resultCode, data);
	 if(resultCode == RESULT_OK){
		 if(requestCode == 123)
		 {
			 data.toString();
		 }
		 if(requestCode == CALL_FROM_CALL)
		 {
		     	Log.v("TAG","Got return from call");	 
		 }
		 else if(requestCode == CALL_FROM_POPUP)
		 {
		     	Log.v("TAG","Got return from popup");
		     	isCompleted = true;
		     	if(dialog!=null && dialog.isShowing())
		     	{
		     		dialog.dismiss();
		     	}
		    	 completedUsing = "Task Completed By Calling Customer";
		 }
		 else if(requestCode == CALL_FOR_EDIT){
			// When the edit screen reports a change, KEY_ISCHANGE "True" is passed on to this
			// screen's caller and the screen closes with RESULT_OK.
			Intent intent = getIntent();
			String isChangeten = data.getStringExtra(TaskManagerList.KEY_ISCHANGE);
			if(isChangeten!=null&&isChangeten.equalsIgnoreCase("True")){ 
				intent.putExtra(TaskManagerList.KEY_ISCHANGE, "True"); 
				setResult(RESULT_OK,intent);
				finish();
			}
		}
		 else if(requestCode == CALL_FOR_EMAIL)
		 {
				isCompleted = true;
				if(dialog!=null && dialog.isShowing())
				{
					dialog.dismiss();
				}
				completedUsing = "Task Completed By Sending Email";
		 }
		 else if(requestCode == CALL_FOR_SMS)
		 {
			 if(data != null)
			 {
				 Bundle bundle = data.getExtras();
				 // An SMS counts as completing the task only when the result bundle has
				 // "IsTaskCompleted" set to "True", ignoring case.
				 if(bundle != null && bundle.containsKey("IsTaskCompleted"))
				 {
					if(bundle.getString("IsTaskCompleted").equalsIgnoreCase("True"))
					{
						isCompleted = true;
						if(dialog!=null && dialog.isShowing())
						{
							dialog.dismiss();
						}
						completedUsing = "Task Completed By Sending SMS. Please Add new Task";
					}
				 }
			 }
		 }
		 else if(requestCode == CALL_FOR_ConfirmAppointment)
		 {
			 // Set before the data check, so even a RESULT_OK without data makes onBackPressed
			 // return the Task.
			 isNoteAdded = true;
			 if(data!=null)
			 {
				 try {
					 // The returned Task replaces objTask. The status is fetched again, and notes
					 // are shown without an "N/A" fallback, with the notes row enabled.
					 objTask = (Task)data.getSerializableExtra("TaskObject");
					 tvLastContact.setText(TextUtils.isEmpty(objTask.getLastCustomerActivityDate()) ? "N/A" : objTask.getLastCustomerActivityDate());
					 tvSalesperson.setText(!TextUtils.isEmpty(objTask.getAssignedDealerUser()) ? objTask.getAssignedDealerUser() : "N/A");
					 if(objTask.getIsAppointmentConfirm().equalsIgnoreCase("True")){
							ivConfirmation.setVisibility(View.VISIBLE);
					 }
					 GetAppointmentStatus(objTask);
					 tvConfirmedBy.setText(objTask.getConfirmedBy());
					 tvNotes.setText(objTask.getNotes());
					 ivRightArrowNotes.setVisibility(View.VISIBLE);
					 rlNotes.setClickable(true);
					 rlNotes.setEnabled(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			 	}
			 }
	 }
	 // Checked outside the RESULT_OK block but repeats the RESULT_OK test itself. It opens the
	 // task list's main screen without finishing this screen.
	 if(CALL_FOR_ACTION == requestCode && resultCode == RESULT_OK)
	 {
		 Intent i = new Intent(this,TaskManagerList.class);
		 i.putExtra("NavigateToTaskMainScreen", "True");
		 startActivity(i);
		 overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	 }
		    		 
	}
	
	/**
	 * Push and XMPP launches return RESULT_CANCELED. The exception is a push arriving through
	 * Login_Screen, which opens Home_Screen in place of this screen. XMPP launches also
	 * clear the global flag so later screens are not treated as notification launches.
	 */
	@Override
	public void onBackPressed() {
		if(fromPush.equalsIgnoreCase("true") || Global_Application.isFromXMPPNotification){
			if(Global_Application.isFromXMPPNotification){
				Global_Application.isFromXMPPNotification = false;
				fromPush="false";
				setResult(RESULT_CANCELED, getIntent());
				finish();
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
			}
			else{
			if(Global_Application.getComingFromThisActivity() instanceof Login_Screen)
			{
				fromPush="false";
				startActivity(new Intent(this,Home_Screen.class));
				finish();
		    	overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
			}
			else
			{
			
				fromPush="false";
				setResult(RESULT_CANCELED, getIntent());
				finish();
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
			}
			}
		}
		else{
			// After a normal launch, a confirmed appointment returns KEY_ISCHANGE "False" together
			// with isNoteAdded, position and the updated Task. Otherwise KEY_ISCHANGE reflects
			// isChange. Both cases use RESULT_OK.
			if(isNoteAdded){
				Intent intent=getIntent();
				intent.putExtra(TaskManagerList.KEY_ISCHANGE,"False");
				intent.putExtra("isNoteAdded",isNoteAdded);
				intent.putExtra("position", position);
				if(isNoteAdded){
					intent.putExtra("TaskObject", objTask);
				}
				setResult(RESULT_OK,intent);
			}
			else{
				Intent intent=getIntent();
				if(isChange)
					intent.putExtra(TaskManagerList.KEY_ISCHANGE, "True");
				else
					intent.putExtra(TaskManagerList.KEY_ISCHANGE, "False");
				setResult(RESULT_OK,intent);
			}
			finish();
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
			}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action bar's home arrow goes through onBackPressed, so it returns the same result as
		// the back key.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Replaces the content with a new, unfilled taskmanager_detail layout. The view fields set in
	 * onCreate keep pointing at the views of the earlier layout.
	 */
	@Override
	public void selectItem(int position) 
	{
		inflater = LayoutInflater.from(TaskManagerDetail.this);
		app = inflater.inflate(R.layout.taskmanager_detail, null);
		FrameLayout frm = (FrameLayout) findViewById(R.id.content_frame);
		frm.removeAllViews();
		frm.addView(app);
	}

	
	@Override
	protected void onNewIntent(Intent intent) {		
		super.onNewIntent(intent);		
		Bundle extras = intent.getExtras();
		// Without extras the previous values stay as they are. Missing keys default to "false" for
		// fromPush and to empty strings for the others.
		if (extras != null) {
			fromPush= extras.getString("fromPush", "false");
			id = extras.getString("Id", "");
			type = extras.getString("Type", "");
			Log.d("on login:",fromPush+" "+id+" "+type);
			XmppGUID=extras.getString("XmppGUID","");
			
			// Only a "true" push marks the notification on the server. XMPP launches flagged in
			// Global_Application skip this call.
			if(fromPush.equalsIgnoreCase("true"))
				UpdateXMPPNotificationByXMPPNotificationID();
		}
	}
	
	/**
	 * Tells the server that the XMPP notification identified by XmppGUID was opened as a popup. It
	 * sends the current rooftop id with the request and ignores the response.
	 */
	public void UpdateXMPPNotificationByXMPPNotificationID()
	{
		try 
		{
			ArrayList<Arguement> arrArguements = new ArrayList<Arguement>();
			// This runs from onNewIntent before onCreate checks the rooftop id, so on a launch
			// that redirects to Login_Screen the id sent can be -1.
			Arguement obj2 = new Arguement("rooftopId",String.valueOf(Global_Application.getRoofTopId()));
			Arguement obj = new Arguement("XmppNotificationId",XmppGUID);
			Arguement obj1 = new Arguement("isNotificationPopup","true");
			arrArguements.add(obj2);
			arrArguements.add(obj);
			arrArguements.add(obj1);
			InteractiveApi.CallMethod(this,"UpdateXMPPNotificationByXMPPNotificationID",arrArguements,new InteractiveApi.responseCallBack()
					{
						@Override
						public void onSuccess(String result) {
								try 
								{
									 JSONObject obj = new JSONObject(result);
									 obj.getString("ResponseCode").equals("1");
								}
								catch(JSONException e)
								{
									e.printStackTrace();
								}
						
					}

					@Override
					public void onFailure(String result) 
					{

					}										
								
							});
			
		}
		catch(Exception e)
		{
				e.printStackTrace();
		}
	}
}
