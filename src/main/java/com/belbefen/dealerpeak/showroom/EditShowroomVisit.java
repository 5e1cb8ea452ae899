/*
 * Lets the user change the visit and leave date-times of a showroom visit, sends them to the
 * server and hands the result back to the calling screen. A calendar icon opens a date dialog
 * whose listener stores the day and then opens a time picker, while a clock icon opens the time
 * picker directly for the day already held. The time picker is set up to offer only the minutes
 * 00, 15, 30 and 45 and pulls hours into 7 through 20. Static state ties the pieces together:
 * isVisitClicked and isLeaveClicked, set before any picker opens, decide which of the two static
 * TextViews updatetime writes, and selecteddate, mhour and mminute carry the chosen moment from
 * the dialogs to updatetime. Save checks that both fields parse and only then posts them through
 * UpdateVisit, finishing with RESULT_OK and the updated values as extras.
 */
package com.belbefen.dealerpeak.showroom;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Also acts as the click listener for its icons and the Save button, and onClick tells them apart
 * by view identity.
 */
public class EditShowroomVisit  extends CustomActionBar implements View.OnClickListener {
	
	Button btnSave;
	LayoutInflater inflater;
	Global_Application global_app;
	View app;
	ImageView ivCalendarVisitTime_editshowroomvisit,ivCalendarLeaveTime_editshowroomvisit,
	  ivTimeVisitTime_editshowroomvisit,ivTimeLeaveTime_editshowroomvisit;
	/**
	 * Static so that the static updatetime, reached from the time picker callbacks in static
	 * nested classes, can write to them; they point at the views found in the most recent
	 * onCreate.
	 */
	static TextView tvVisitTime_editshowroomvisit, tvLeaveTime_editshowroomvisit;
	/**
	 * Hold the incoming extras for display, and UpdateVisit overwrites them with the converted
	 * values it sends; they stay null when the Intent carries no extras.
	 */
	private String strVisitDate,strLeaveDate;
	
	 /**
	  * Day last chosen in the date dialog, seeded with today in onCreate; mYear holds the year
	  * minus 1900 from onDateSet until the end of updateDate and the full year at all other times.
	  */
	 private int mYear;
	 private int mMonth;
	 private int mDay;
     static final int DATE_DIALOG_ID = 0;
     static final int TIME_DIALOG_ID = 1;

      
     /**
      * Target of the next picker result; every opener sets exactly one of them to true before
      * showing a dialog, and updatetime writes nothing when both are false.
      */
     public static boolean isVisitClicked = false;
     public static boolean isLeaveClicked = false; 
     /**
      * Guards the listener in TimePickerFragment so that its own setMinute call is not handled as
      * a fresh change.
      */
     private static boolean mIgnoreEvent = false;
     CustomTimePickerDialog tpd;
 	
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			super.setSelectedPage(CustomActionBar.PAGE_TASK_MANAGER,"");
			try {
				inflater = LayoutInflater.from(this);
				ShowBackButton();

				SetBackground(Global_Application.getPrimaryColor());

				// app is null on a fresh create, so the layout is inflated once and replaces
				// whatever content_frame held before.
				if (app == null) {
					app = inflater.inflate(R.layout.edit_showroomvisit, null);
					FrameLayout contentFrameLayout = (FrameLayout) findViewById(R.id.content_frame);
					contentFrameLayout.removeAllViews();
					contentFrameLayout.addView(app);
				}
				
				// Missing keys fall back to the placeholder that hasValidDate rejects; with no
				// extras at all both strings stay null and the fields show empty text, which also
				// fails validation because an empty string does not parse.
				Bundle extras = getIntent().getExtras();
				if(extras != null){
					
					strVisitDate = extras.getString("visitdate","[Select Date]");
					strLeaveDate = extras.getString("leavedate", "[Select Date]");
					
				}
				
				global_app = (Global_Application) getApplication();
				
				 tvVisitTime_editshowroomvisit = (TextView)app.findViewById(R.id.tvVisitTime_editshowroomvisit);
				 tvLeaveTime_editshowroomvisit = (TextView)app.findViewById(R.id.tvLeaveTime_editshowroomvisit);
		
				 tvVisitTime_editshowroomvisit.setText(strVisitDate);
				 tvLeaveTime_editshowroomvisit.setText(strLeaveDate);
				
				
				ivCalendarVisitTime_editshowroomvisit = (ImageView)app.findViewById(R.id.ivCalendarVisitTime_editshowroomvisit);
				ivCalendarVisitTime_editshowroomvisit.setOnClickListener(this);
				
				ivTimeVisitTime_editshowroomvisit = (ImageView)app.findViewById(R.id.ivTimeVisitTime_editshowroomvisit);
				ivTimeVisitTime_editshowroomvisit.setOnClickListener(this);
				
				ivCalendarLeaveTime_editshowroomvisit = (ImageView)app.findViewById(R.id.ivCalendarLeaveTime_editshowroomvisit);
				ivCalendarLeaveTime_editshowroomvisit.setOnClickListener(this);
				
				ivTimeLeaveTime_editshowroomvisit = (ImageView)app.findViewById(R.id.ivTimeLeaveTime_editshowroomvisit);
				ivTimeLeaveTime_editshowroomvisit.setOnClickListener(this);
				
				btnSave = (Button)app.findViewById(R.id.btnSave_editshowroomvisit);
				btnSave.setOnClickListener(this);	
				
				 // Seeds the date with today and the static time with the current clock, clamped
				 // and rounded; for example 06:52 becomes hour 7 and minute 45, and 21:16 becomes
				 // hour 20 and minute 30.
				 final Calendar c = Calendar.getInstance();	
				   mYear = c.get(Calendar.YEAR);
				   mMonth = c.get(Calendar.MONTH);
				   mDay = c.get(Calendar.DAY_OF_MONTH);
				   mhour = c.get(Calendar.HOUR_OF_DAY);
				   mhour = getRoundedHour(mhour,MIN_HOUR,MAX_HOUR);
				   mminute = c.get(Calendar.MINUTE);
		           mminute = getRoundedMinute(mminute,TIME_PICKER_INTERVAL);
				  
				
			} catch (Exception e) {
				Toast.makeText(this, "Some problem occur. Try Again!", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
			

		}

		/**
		 * Bounds used by getRoundedHour and getRoundedMinute in onCreate; the picker classes
		 * repeat 15, 7 and 20 as their own constants or literals.
		 */
		int TIME_PICKER_INTERVAL = 15;
		int MIN_HOUR = 7;
		int MAX_HOUR = 20;

		/**
		 * Snaps a minute to a multiple of the interval. A remainder of exactly 1 rounds up and any
		 * other remainder rounds down, since value equals value - mod + 1 only when mod is 1. With
		 * 15: 16 gives 30, 22 gives 15, 59 gives 45, and 46 gives 60, which wraps to 0 without
		 * carrying into the hour.
		 */
		public int getRoundedMinute(int value, int TIME_PICKER_INTERVAL2) {
			int mod = value % TIME_PICKER_INTERVAL2;
			if (mod != 0) {
				value = (value - mod) + ((value == (value - mod + 1)) ? TIME_PICKER_INTERVAL2 : 0);
				if (value == 60) {
					value = 0;
				}
			}
			return value;
		}
			
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			// Home leaves through onBackPressed; every other item is also reported as handled, so
			// it is never passed on.
			switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				return true;
			default:
				return true;
			}
		}

		@Override
		public void onClick(View v) { 

			// The checks are separate ifs rather than else-ifs; the views are distinct, so at most
			// one branch matches.
			if (v == this.ivBack) {
				this.onBackPressed();
			}
		      
			    // The date icons only set the target flags and open the managed date dialog; the
			    // time picker then follows from mDateSetListener through updateDate.
			    if(v  == ivCalendarVisitTime_editshowroomvisit){
					isLeaveClicked = false;
					isVisitClicked = true;
					showDialog(DATE_DIALOG_ID);
				}	
			    
			    if(v== ivCalendarLeaveTime_editshowroomvisit){
				isVisitClicked = false;
				isLeaveClicked = true;
				showDialog(DATE_DIALOG_ID);
			}	
			    
			// The time icons rebuild selecteddate from the stored day without asking for a date.
			// The day is set to 1 before month and year change so that a current day beyond the
			// target month's length, such as 31 with February, does not roll the lenient Date into
			// the next month. mYear - 1900 matches the convention of Date.setYear. The time of day
			// stays the current clock time, which TimePickerFragment uses as the picker's start.
			if(v  == ivTimeVisitTime_editshowroomvisit){
				isLeaveClicked = false;
				isVisitClicked = true;
				selecteddate = new Date();
				selecteddate.setDate(1);
				selecteddate.setMonth(mMonth);
				selecteddate.setYear(mYear-1900);
				selecteddate.setDate(mDay);
				DialogFragment timeFragment = new TimePickerFragment();
				timeFragment.show(getSupportFragmentManager(), "timePicker");
				
			}
			
			// Same as the visit branch, but the result goes to the leave field.
			if(v  == ivTimeLeaveTime_editshowroomvisit){
				isVisitClicked = false;
				isLeaveClicked = true;
				selecteddate = new Date();
				selecteddate.setDate(1);
				selecteddate.setMonth(mMonth);
				selecteddate.setYear(mYear-1900);
				selecteddate.setDate(mDay);
				DialogFragment timeFragment = new TimePickerFragment();
				timeFragment.show(getSupportFragmentManager(), "timePicker");
				
			}
			
		if (v == btnSave) {
			
			// Visit is checked before leave. Each failure reopens the date dialog for the field
			// that failed.
			boolean visitvalid = hasValidDate(tvVisitTime_editshowroomvisit);
			
			if(visitvalid == false){
				isLeaveClicked = false;
				isVisitClicked = true;
				showDialog(DATE_DIALOG_ID);
				
				Toast.makeText(EditShowroomVisit.this, "Select a Visit Date", Toast.LENGTH_SHORT).show();
			
			}else{
			
			boolean leavevalid = hasValidDate(tvLeaveTime_editshowroomvisit);
			
			if(leavevalid == false){
				
				isVisitClicked = false;
				isLeaveClicked = true;
				showDialog(DATE_DIALOG_ID);
				
				Toast.makeText(EditShowroomVisit.this, "Select a Leave Date", Toast.LENGTH_SHORT).show();
			
			}else{
				
			UpdateVisit();	
			}
			}
				
			}
			

		}
		
		/**
		 * Returns false for the placeholder or for text the 12-hour pattern cannot parse, and that
		 * includes empty text; anything that parses counts as valid.
		 */
		public boolean hasValidDate(TextView taskDue) {

			SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US);
			String strTaskDate = taskDue.getText().toString();

			Date newDate = null;

			if (strTaskDate.equals("[Select Date]"))
				return false;

			try {
				newDate = sdf.parse(strTaskDate);
			} catch (Exception ex) {

				ex.printStackTrace();
				return false;
			}

			return true;
		}
		
		/**
		 * Builds three named arguments and posts them asynchronously through InteractiveApi; the
		 * screen closes only from the success dialog, so nothing here finishes the activity.
		 */
		public void UpdateVisit(){
			
		try{	
		ArrayList<Arguement> arrArguement = new ArrayList<Arguement>();
		
		// A missing stored visit id is sent as an empty string rather than as null.
		Arguement arguementvisitid = new Arguement("visitID", Global_Application.getShowroomVisitId()!=null? Global_Application.getShowroomVisitId() : "");
		
		
		// Empty fields are sent as empty strings; otherwise the displayed text is converted by the
		// Global_Application helpers before it is sent.
		if(TextUtils.isEmpty(tvVisitTime_editshowroomvisit.getText().toString())){
			
			strVisitDate = "";
		}
		else{
		strVisitDate = Global_Application.getStringFromDateInFormatyyyymmdd1(Global_Application.getDateFormat1(tvVisitTime_editshowroomvisit.getText().toString()));
		}
		
		if(TextUtils.isEmpty(tvLeaveTime_editshowroomvisit.getText().toString())){
			
			strLeaveDate = "";
		}else{
		strLeaveDate = Global_Application.getStringFromDateInFormatyyyymmdd1(Global_Application.getDateFormat1(tvLeaveTime_editshowroomvisit.getText().toString()));
		}
		
		
		// Whatever the variable names suggest, arguementduedate carries the visit time and
		// arguementnotes the leave time, under the keys visitDateTime and leaveDateTime.
		Arguement arguementduedate = new Arguement("visitDateTime", strVisitDate);
		Arguement arguementnotes = new Arguement("leaveDateTime", strLeaveDate);
		
		arrArguement.add(arguementvisitid);
		arrArguement.add(arguementduedate);
		arrArguement.add(arguementnotes);

		
		InteractiveApi.CallMethod(EditShowroomVisit.this, "UpdateVisit", arrArguement, new InteractiveApi.responseCallBack() {

			@Override
			public void onSuccess(String success) {
				// A null or empty response is dropped with no message to the user; JSON errors are
				// caught and only printed.
				if (!(success == null) && !success.equals("")) {

					try {
						JSONObject responseObj = new JSONObject(success);
						
						// ResponseCode "1" is treated as success. The first entry of
						// GetShowroomVisitList supplies the server's VisitTime and LeaveTime, and
						// an empty list throws into the catch below before any dialog appears.
						if(responseObj.getString("ResponseCode").equals("1")){
							

						JSONArray arrResponse = responseObj.getJSONArray("GetShowroomVisitList");
						final JSONObject childObj = arrResponse.getJSONObject(0);
						
						AlertDialog.Builder alertbox = new AlertDialog.Builder(EditShowroomVisit.this);
						alertbox.setTitle(getResources().getString(R.string.appName));
						alertbox.setMessage("Visit Successfully Updated");
						alertbox.setPositiveButton("Ok", new DialogInterface.OnClickListener() {				
						@Override							
						public void onClick(DialogInterface arg0, int arg1) {								
							arg0.dismiss();
							
							// The result extras go on the Intent that started this screen,
							// returned with RESULT_OK: the server's times plus the two displayed
							// strings as they read when Ok is pressed.
							final Intent intent = getIntent();
							
							intent.putExtra("updatedVisitTime", DeskingUtils.GetJSONValue(childObj, "VisitTime"));
							intent.putExtra("updatedLeaveTime", DeskingUtils.GetJSONValue(childObj, "LeaveTime"));
							intent.putExtra("updatedVisitDate",tvVisitTime_editshowroomvisit.getText().toString());
							intent.putExtra("updatedLeaveDate",tvLeaveTime_editshowroomvisit.getText().toString());
							
							EditShowroomVisit.this.setResult(RESULT_OK, intent);
							EditShowroomVisit.this.finish();
							EditShowroomVisit.this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
							}						
						});						
						AlertDialog alert = alertbox.create();
						// Window.setLayout takes pixel sizes, so 200 by 200 is not scaled for
						// screen density.
						alert.getWindow().setLayout(200, 200);
						alert.show();	
						
						
						}else{
							
							AlertDialog.Builder alertbox = new AlertDialog.Builder(EditShowroomVisit.this);
							alertbox.setTitle(getResources().getString(R.string.appName));
							alertbox.setMessage(responseObj.getString("ResponseMsg"));
							alertbox.setPositiveButton("Ok", new DialogInterface.OnClickListener() {				
							@Override							
							public void onClick(DialogInterface arg0, int arg1) {								
								arg0.cancel();
							}						
							});						
							AlertDialog alert = alertbox.create();
							alert.getWindow().setLayout(200, 200);
							alert.show();	
							
							
						}


					} catch (Exception ex) {
						ex.printStackTrace();
					}

				}
			}

			@Override
			public void onFailure(String failure) {
				
			}

		});
			
		}catch(Exception ex){
			
			ex.printStackTrace();
		}
		}

		/**
		 * Runs after each date pick. On Jelly Bean and later it opens the time picker only when
		 * noOfTimesCalled is even, so calls 0, 2 and 4 open it and calls 1 and 3 do not; older
		 * versions open it every time. mYear already holds the year minus 1900 here, which is why
		 * setYear takes it unchanged, whereas onClick passes mYear - 1900.
		 */
		private void updateDate() {
			
			if(Global_Application.hasJellyBeanAndAbove()){
				if(noOfTimesCalled%2==0){
					selecteddate = new Date();
					selecteddate.setDate(1);
					selecteddate.setMonth(mMonth);
					selecteddate.setYear(mYear);
					selecteddate.setDate(mDay);
				DialogFragment timeFragment = new TimePickerFragment();
				timeFragment.show(getSupportFragmentManager(), "timePicker");
				}
			}
			else{	

				selecteddate = new Date();
				selecteddate.setDate(1);
				selecteddate.setMonth(mMonth);
				selecteddate.setYear(mYear);
				selecteddate.setDate(mDay);
				DialogFragment timeFragment = new TimePickerFragment();
				timeFragment.show(getSupportFragmentManager(), "timePicker");
			}
			   // mYear holds the year minus 1900 after a date is picked; restore the full year
			   if(mYear<1000)
		        	mYear = mYear+1900;
		  
	        // The counter advances on every call, including calls that skip the picker, so the
	        // parity flips with each date pick.
	        noOfTimesCalled +=1;

		}
		
		/**
		 * Stores the picked day, with the year shifted by -1900 for Date.setYear, and hands over
		 * to updateDate, which restores the full year.
		 */
		private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

				mYear = year-1900;
				mMonth = monthOfYear;
				mDay = dayOfMonth;
				updateDate();

			}
		};
			 
	    /**
	     * Shared between the activity and the static TimePickerFragment: the openers create it
	     * with the chosen day and the current clock time, the fragment reads its hour and minute
	     * as the picker's start, and updatetime overwrites hour and minute with the result.
	     */
	    private static Date selecteddate = null;
	    private static int mhour,mminute;
		
		/**
		 * Writes mhour and mminute into selecteddate and shows it in the field chosen by the
		 * flags; selecteddate must be set before this runs. The pattern pairs HH with an AM/PM
		 * marker, so hour 14 and minute 30 show as 14:30 PM in the time part.
		 */
		public static void updatetime() {
			  Log.d("TAG","Time Updated:");
			  selecteddate.setHours(mhour); // hour of the day (0 - 23).
			  selecteddate.setMinutes(mminute); //minute in hour.
			  Log.e("setdate", selecteddate.toString());
			  
			  SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm a",Locale.US);
			  String formatdate = format.format(selecteddate);
			  
			  if(isVisitClicked){
				  tvVisitTime_editshowroomvisit.setText(formatdate);
			  }else if(isLeaveClicked){
				  tvLeaveTime_editshowroomvisit.setText(formatdate);
			  }
			  
			  
		  }
		
		private static TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {

			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

				if(hourOfDay>12){
					mhour = hourOfDay-12;						
				}else{
					mhour = hourOfDay;
				}
				mminute = minute;						
				updatetime();
			}
		};
		
		
		 /**
		  * Only DATE_DIALOG_ID yields a dialog. As a managed dialog it is created on the first
		  * showDialog and reused afterwards, so later shows keep the date last picked in it rather
		  * than re-reading mYear, mMonth and mDay.
		  */
		 @Override
		    protected Dialog onCreateDialog(int id) {
		        switch (id) {
		        case DATE_DIALOG_ID:
		            return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
		        }
		        return null;
		    }
		
		 /**
		  * Counts updateDate calls for the Jelly Bean parity check; nothing resets it while the
		  * activity lives.
		  */
		 int noOfTimesCalled = 0;
		 
		 /**
		  * Hosts the custom time dialog; being a static nested class, it reaches the activity only
		  * through the static fields selecteddate, mhour, mminute and mIgnoreEvent and the static
		  * updatetime.
		  */
		 public static class TimePickerFragment extends DialogFragment {
			 
				/**
				 * Starts the 12-hour picker at selecteddate's hour and minute, which came from the
				 * clock when an opener created it. If reading selecteddate throws, for instance
				 * while it is still null, the error is printed and null is returned.
				 */
				public Dialog onCreateDialog(Bundle savedInstanceState) {
					
					Log.d("TAG", "Dialog created :");
					
					try{
					int mHour=0;
					int mMinute=0;
					Calendar cal=Calendar.getInstance(); 
					cal.setTime(selecteddate);
					mHour=cal.get(Calendar.HOUR_OF_DAY);
					mMinute=cal.get(Calendar.MINUTE);
					
					return new CustomTimePickerDialog2(getActivity(),listner,mHour,mMinute,false);
					
				}catch(Exception ex){
					ex.printStackTrace();
				}
					return null;
				}
				
				
				/**
				 * Receives the hour and the real minute (index times 15) from
				 * CustomTimePickerDialog2.onClick, snaps and clamps them, writes them back to the
				 * picker and into mhour and mminute, then calls updatetime.
				 */
				TimePickerDialog.OnTimeSetListener listner = new TimePickerDialog.OnTimeSetListener() {	
					
				@Override
				public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
					
					Log.d("TAG", "On time set called from fragment");
					
					if(!mIgnoreEvent){
						// Minutes arriving from the dialog are already multiples of 15, so
						// rounding leaves them unchanged; minuteIndex converts back to the
						// spinner's 0 to 3 range, for example 45 gives 3.
						minute = getRoundedMinute(minute);
						int minuteIndex = getRoundedMinute(minute)/TIME_PICKER_INTERVAL;
						// ignore change events raised while the picker is updated here
						mIgnoreEvent = true;
						if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
							 timePicker.setMinute(minuteIndex);	
						    }
						    else{
						    	timePicker.setCurrentMinute(minute);
						    }
						mIgnoreEvent = false;
					}
					
						// Clamps to the 7 to 20 window, so 6 becomes 7 and 22 becomes 20;
						// updatetime stores the clamped value.
						if(hourOfDay < 7){
							hourOfDay = 7;
						}else if(hourOfDay > 20){
							hourOfDay = 20;
						}
					    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
							 timePicker.setHour(hourOfDay);	
						    }
						    else{
						    	timePicker.setCurrentHour(hourOfDay);
						    }
					    
					    mhour = hourOfDay;
					    mminute = minute;
					    updatetime();
					
				}
			};
			
			public static final int TIME_PICKER_INTERVAL = 15;
			TimePicker.OnTimeChangedListener listner1 = new TimePicker.OnTimeChangedListener() {
				
				
				
				@Override
				public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
				 		
					int minuteInterval =getRoundedMinute(minute) ;
					 if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
						 timePicker.setMinute(getRoundedMinute(minuteInterval)/TIME_PICKER_INTERVAL);	
					    }
					    else{
					    	timePicker.setCurrentMinute(minuteInterval);
					    }
					
						if(hourOfDay < 7){
							hourOfDay = 7;
						}else if(hourOfDay > 20){
							hourOfDay = 20;
						}
					    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
							 timePicker.setHour(hourOfDay);	
						    }
						    else{
						    	timePicker.setCurrentHour(hourOfDay);
						    }
					    
					    mhour = hourOfDay;
					    mminute = minuteInterval;

						
				}
				};
				
				/**
				 * Same rounding as the activity's getRoundedMinute, fixed at 15 so that static
				 * code can use it: 31 gives 45 and 44 gives 30.
				 */
				public static int getRoundedMinute(int value) {
					int mod = value % TIME_PICKER_INTERVAL;
					if (mod != 0) {
						value = (value - mod) + ((value == (value - mod + 1)) ? TIME_PICKER_INTERVAL : 0);
						if (value == 60) {
							value = 0;
						}
					}
					return value;
				}

		 @Override
			public void onStart() {
			    super.onStart();
			   
			}
			
			@Override
			public void onStop() {
			    super.onStop();
			   
			}
}

				/**
				 * Returns the field named expectedName declared directly on objectClass, made
				 * accessible. If that name is absent, it returns the first declared field whose
				 * type is exactly fieldClass, and null if there is none. Inherited fields are not
				 * searched.
				 */
				private static Field findField(Class objectClass, Class fieldClass, String expectedName) {
				    try {
				        Field field = objectClass.getDeclaredField(expectedName);
				        field.setAccessible(true);
				        return field;
				    } catch (NoSuchFieldException e) {} // ignore

				    // search for it if it wasn't found under the expected ID
				    for (Field field : objectClass.getDeclaredFields()) {
				        if (field.getType() == fieldClass) {
				            field.setAccessible(true);
				            return field;
				        }
				    }

				    return null;
				}

				 /**
				  * Time dialog whose minute spinner holds an index from 0 to 3 for quarter-hour
				  * steps; the index becomes minutes only when the positive button reports the
				  * time.
				  */
				 public static class CustomTimePickerDialog2 extends TimePickerDialog {
					 private final OnTimeSetListener callback;
					 private TimePicker timePicker;
				    	
				        public CustomTimePickerDialog2(Context context,
								OnTimeSetListener callBack, int hourOfDay, int minute,
								boolean is24HourView) {
				        	
				        	// The minute is passed as an index, so 37 becomes 2, which shows as 30
				        	// once onAttachedToWindow narrows the spinner.
				        	super(context, THEME_HOLO_LIGHT, callBack, hourOfDay, minute/TIME_PICKER_INTERVAL, is24HourView);
			                callback = callBack;

						}
				        
				        private static final int TIME_PICKER_INTERVAL = 15;
				        /**
				         * Pulls the shown hour into 7 to 20 as the user scrolls; it does not call
				         * the superclass method.
				         */
				        @Override
				        public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {

							if(hourOfDay < 7){
								hourOfDay = 7;
							}else if(hourOfDay > 20){
								hourOfDay = 20;
							}
						    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
								 timePicker.setHour(hourOfDay);	
							 }
							    else{
							    	timePicker.setCurrentHour(hourOfDay);
							    }
			              
				
				       }

						 /**
						  * Replaces the superclass handler. Positive reports the hour and the
						  * index times 15, so index 3 gives 45. If timePicker was never found
						  * through reflection it stays null and nothing is reported. Any other
						  * button just dismisses.
						  */
						 @Override
			                public void onClick(DialogInterface dialog, int which) {
			                    if (which == DialogInterface.BUTTON_POSITIVE) {
			                        if (callback != null && timePicker != null) {
			                            timePicker.clearFocus();
			                            // the minute spinner holds an index into 15-minute steps
			                            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
											 callback.onTimeSet(timePicker, timePicker.getHour(), timePicker.getMinute()*TIME_PICKER_INTERVAL);	
										 }
										    else{
										     callback.onTimeSet(timePicker, timePicker.getCurrentHour(), timePicker.getCurrentMinute()*TIME_PICKER_INTERVAL);
										    }
			                        }
			                    } else {
			                        dialog.dismiss();
			                    }
			                }

			                /**
			                 * Left empty, so no superclass work runs when the dialog stops.
			                 */
			                @Override
			                protected void onStop() {
			                
			                }

			                /**
			                 * Cuts the minute spinner down to four values. It reaches the dialog's
			                 * TimePicker through findField and the spinner through the internal
			                 * minute id, both by reflection. Any failure, such as a null field or
			                 * view, is caught and printed, and the spinner is left as created.
			                 */
			                @Override
			                public void onAttachedToWindow() {
			                    super.onAttachedToWindow();

			                try {
			                    Class<?> classForId = Class.forName("com.android.internal.R$id");

			                    Field timePickerField = findField(TimePickerDialog.class, TimePicker.class, "mTimePicker");
			                    timePicker = (TimePicker) timePickerField.get(this);

			                    Field field = classForId.getField("minute");

			                    NumberPicker mMinuteSpinner = (NumberPicker) timePicker.findViewById(field.getInt(null));
			                    mMinuteSpinner.setMinValue(0);
			                    // The range runs from 0 to 60/15 - 1 = 3, labelled 00, 15, 30 and
			                    // 45; setDisplayedValues needs a label for every value in the
			                    // range, and the loop supplies exactly four.
			                    mMinuteSpinner.setMaxValue((60 / TIME_PICKER_INTERVAL) - 1);
			                    List<String> displayedValues = new ArrayList<>();
			                    for (int i = 0; i < 60; i += TIME_PICKER_INTERVAL) {
			                        displayedValues.add(String.format("%02d", i));
			                    }

			                    mMinuteSpinner.setDisplayedValues(displayedValues.toArray(new String[0]));

			                } catch (Exception e) {
			                   e.printStackTrace();
			                }

			            }	


}
	
			public static class CustomTimePickerDialog extends TimePickerDialog {

				public static final int TIME_PICKER_INTERVAL = 15;
				public CustomTimePickerDialog(Context context, int theme,
						OnTimeSetListener callBack, int hourOfDay, int minute,
						boolean is24HourView) {
					super(context, theme, callBack, hourOfDay, minute, is24HourView);
				}

				public CustomTimePickerDialog(FragmentActivity activity,
						OnTimeSetListener listner, int hour, int minute,
						boolean is24HourView) {
					super(activity, listner, hour, minute, is24HourView);
				}
				
				 @Override
				 public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
                      

						int minuteInterval =getRoundedMinute(minute) ;
						 if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
							 timePicker.setMinute(getRoundedMinute(minuteInterval)/TIME_PICKER_INTERVAL);	
						    }
						    else{
						    	timePicker.setCurrentMinute(minuteInterval);
						    }
							if(hourOfDay < 7){
								hourOfDay = 7;
							}else if(hourOfDay > 20){
								hourOfDay = 20;
							}
						    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
								 timePicker.setHour(hourOfDay);	
							 }
							    else{
							    	timePicker.setCurrentHour(hourOfDay);
							    }
			
			     }
			      
			        public int getRoundedMinute(int value) {

						int mod = value % TIME_PICKER_INTERVAL;
						if (mod != 0) {
							value = (value - mod) + ((value == (value - mod + 1)) ? TIME_PICKER_INTERVAL : 0);

							if (value == 60) {
								value = 0;
							}
						}
						
						return value;
			    }
			     
			    }

		 @Override
			protected void onPause() {
				super.onPause();

			}
		
		/**
		 * Returns RESULT_CANCELED with the starting Intent and adds no extras; both the home item
		 * and the back icon end here.
		 */
		@Override
	    public void onBackPressed() {
			this.setResult(RESULT_CANCELED, getIntent());
			this.finish();
			this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);

		}

		/**
		 * Inflates a new copy of the edit layout and swaps it into the content frame; it sets no
		 * text or listeners on the new views.
		 */
		@Override
		public void selectItem(int position) {
			inflater = LayoutInflater.from(this);
			app = inflater.inflate(R.layout.edit_showroomvisit,	null);
			FrameLayout contentFrameLayout = (FrameLayout) findViewById(R.id.content_frame);
			contentFrameLayout.removeAllViews();
			contentFrameLayout.addView(app);
		}
		
		/**
		 * Clamps the hour to the range between MIN_HOUR and MAX_HOUR.
		 * @param value the hour of the day (24 hour format)
		 * @return the clamped hour
		 */
		public int getRoundedHour(int value,int minHour,int maxHour) {

			// With bounds 7 and 20, hour 5 becomes 7, hour 22 becomes 20, and hour 13 is returned
			// as is.
			if(value < minHour){
				value = MIN_HOUR;
			}else if(value > maxHour){
				value = MAX_HOUR;
			}
			
			return value;

	}
		
	}
