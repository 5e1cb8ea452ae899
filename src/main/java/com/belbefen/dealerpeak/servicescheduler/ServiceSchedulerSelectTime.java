/*
 * Lets the user pick a service date and time on wheels for month, day, year, hour (7 to 20,
 * 24-hour), quarter-hour minutes and AM/PM. onCreate builds the wheels and starts them at today's
 * date and the current hour, clamped to 7 to 20. It also attaches one change listener that copies
 * the moved wheel's value into the c and s fields. The start and each change go through
 * setTimeInGlobal, which turns those fields into a Calendar in
 * Global_Application.selectedDateSchedule and rewrites the label. The confirm button then opens
 * ServiceSchedulerConfirm with request code 8060.
 */
package com.belbefen.dealerpeak.servicescheduler;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.OnWheelClickedListener;
import antistatic.spinnerwheel.OnWheelScrollListener;
import antistatic.spinnerwheel.adapters.ArrayWheelAdapter;
import antistatic.spinnerwheel.adapters.NumericWheelAdapter;

import com.belbefen.dealerpeak.R;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.Calendar;

public class ServiceSchedulerSelectTime extends CustomActionBar implements OnClickListener {

	LayoutInflater inflater;
	View app;

	TextView tvSelectedDateTitle,tvSelectedDate;
	Button btnConfirmTime;

	AbstractWheel month, year,day,mins,ampm;
	AbstractWheel hour;

	ArrayWheelAdapter adpMonth,minAdapter,ampmAdapter;
	NumericWheelAdapter adpDay,adpYear,adpHour;

	/**
	 * One more than the clock's year at creation; the year wheel covers currentYear-30 to
	 * currentYear, 31 entries.
	 */
	int currentYear;
	/**
	 * cMonth is 0-based like Calendar.MONTH (0 is January); cDay, cYear, cHour (24-hour) and
	 * cMinute are the values passed to setTimeInGlobal.
	 */
	int cMonth = 0,cMinute,cDay,cYear,cHour;
	String cAmpm = "";
	/**
	 * These hold the text shown in the label; sDay is unpadded at start and comes from the %02d
	 * day adapter after a change, e.g. "05".
	 */
	String sMonth,sDay,sYear,sHour,sMinute,surrentYear,selectedTime="";

	@Override 
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		super.setSelectedPage(PAGE_SERVICESCHEDULER, "");

		try{  

			// attaching layout xml with currently active activity 
			inflater = LayoutInflater.from(this);
			getSupportActionBar().setTitle("Select A Time");
			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());

			if (app == null)
			{
				app = inflater.inflate(R.layout.serviceschedulerselecttime, null);
				FrameLayout frame = (FrameLayout) findViewById(R.id.content_frame);
				frame.removeAllViews();
				frame.addView(app);
			}

			tvSelectedDateTitle = (TextView)app.findViewById(R.id.tvSelectedDateTitle_servicescheduler);
			tvSelectedDate = (TextView)app.findViewById(R.id.tvSelectedDate_servicescheduler);
			btnConfirmTime = (Button)app.findViewById(R.id.btnConfirmTime_servicescheduler);

			tvSelectedDateTitle.setTypeface(face);
			tvSelectedDate.setTypeface(face);

			btnConfirmTime.setOnClickListener(this);
			
			Calendar c = Calendar.getInstance();
			c.get(Calendar.MONTH);
			
			String months[] = new String[] {"January", "February", "March", "April",
					"May", "June", "July", "August", "September",
					"October", "November", "December" }; 

			// month
			month = (AbstractWheel) app.findViewById(R.id.month);
			// day
			day = (AbstractWheel) app.findViewById(R.id.day);
			// year
			year = (AbstractWheel) app.findViewById(R.id.year);

			// The array order matches Calendar.MONTH, so the wheel index and cMonth are the same
			// number.
			adpMonth = new ArrayWheelAdapter<String>(this, months);
			month.setViewAdapter(adpMonth);
			month.setCyclic(true);

			// The day wheel always offers 1–31. setTimeInGlobal caps the day at the month's last day,
			// so month 3 (April) with day 31 becomes April 30.
			adpDay = new NumericWheelAdapter(this, 1, 31, "%02d");
			day.setViewAdapter(adpDay);
			day.setCyclic(true);

			// If the clock's year is Y, currentYear is Y+1 and the year wheel runs from Y-29 to
			// Y+1.
			currentYear = c.get(Calendar.YEAR)+1;
			adpYear = new NumericWheelAdapter(this, currentYear-30, currentYear);
			year.setViewAdapter(adpYear);

			hour = (AbstractWheel) app.findViewById(R.id.hour);
			// Wheel index i shows hour i+7.
			adpHour = new NumericWheelAdapter(this, 7, 20);
			hour.setViewAdapter(adpHour);
			hour.setCyclic(true); 

			mins = (AbstractWheel) app.findViewById(R.id.mins);
			// Index i stands for minute i*15, so index 2 is 30.
			minAdapter = new ArrayWheelAdapter<String>(this,new String[] {"00", "15", "30", "45"});
			mins.setViewAdapter(minAdapter);
			mins.setCyclic(true);

			ampm = (AbstractWheel) app.findViewById(R.id.ampm);
			ampmAdapter = new ArrayWheelAdapter<String>(this,new String[] {"AM", "PM"});
			ampm.setViewAdapter(ampmAdapter);

			// start from the current date & time
			Calendar d = Calendar.getInstance();
			cMonth = c.get(Calendar.MONTH);
			cDay = c.get(Calendar.DAY_OF_MONTH);
			sDay = c.get(Calendar.DAY_OF_MONTH)+"";
			cYear = c.get(Calendar.YEAR);
			sYear = c.get(Calendar.YEAR)+"";
			// cHour is the hour of day, kept within the hour wheel's 7 to 20, so its index is cHour-7.
			cHour = Math.max(7, Math.min(20, c.get(Calendar.HOUR_OF_DAY)));
			sHour = cHour+"";
			// The start minute is always 00, wheel index 0, whatever the clock shows.
			cMinute = 0;
			sMinute = "00";
			
			// Runs before the wheels are positioned and before the listeners are attached, so the
			// label and selectedDateSchedule hold the start time at once; tvSelectedDate must
			// already be bound because this call writes it.
			setTimeInGlobal(cMonth, cDay, cYear, cHour, cMinute);

			cAmpm = c.get(Calendar.AM_PM)==0 ? "AM" : "PM";

			//set Current time & date
			month.setCurrentItem(cMonth); 			
			// The day wheel starts at 1, so day 15 is index 14.
			day.setCurrentItem(cDay-1); 
			// With currentYear = Y+1 this is Y-(Y-29) = 29, the second-to-last entry.
			year.setCurrentItem(cYear-(currentYear-30));//including previous 30 Years from Current Years
			hour.setCurrentItem(cHour - 7);
			mins.setCurrentItem(cMinute); 
			ampm.setCurrentItem(c.get(Calendar.AM_PM));

			addChangingListener(month, "month");

			addChangingListener(day,"day");

			addChangingListener(year, "year");

			addChangingListener(mins, "min");

			addChangingListener(hour, "hour");

			addChangingListener(ampm, "ampm");

			// on change, update the selected date-time and its label
			OnWheelChangedListener listener = new OnWheelChangedListener() {
				// Serves all six wheels: only the moved wheel's fields change, then the calendar
				// and label are rebuilt from the current fields. An AM/PM change matches no branch
				// and just rebuilds them from unchanged values.
				public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
				
					Log.v("TAG", "New value is :"+newValue);
					
					if(wheel == month){

						cMonth = newValue; 
					}
					if(wheel == day){
						sDay =  adpDay.getItemText(newValue).toString();
						// Plus one because index 0 shows day 01.
						cDay = day.getCurrentItem()+1; 
					}
					if(wheel == year){
						sYear = adpYear.getItemText(newValue).toString();
						// Index 29 gives currentYear-1, the clock's year at creation.
						cYear = (currentYear-30)+newValue; 
					}
					if(wheel == hour){
						sHour = adpHour.getItemText(newValue).toString();
						// Index 6 gives hour 13.
						cHour = hour.getCurrentItem() + 7;
					}
					if(wheel == mins){
						sMinute = minAdapter.getItemText(newValue).toString();
						// Index 3 gives 45; index 0 gives 0 either way.
						cMinute = newValue > 0 ? newValue* 15 : 0;
					}
					
					Log.v("TAG", "selected "+cMonth+"/"+sDay+"/"+sYear+" at "+sHour+":"+sMinute);
					// This label shows the 0-based month; setTimeInGlobal below replaces it with
					// one that shows the 1-based month.
					selectedTime = cMonth+"/"+sDay+"/"+sYear+" at "+sHour+":"+sMinute;
					Log.v("TAG", "selected TIme "+selectedTime);
					tvSelectedDate.setText(selectedTime);
					setTimeInGlobal(cMonth, cDay, cYear, cHour, cMinute);
				}
			};
			month.addChangingListener(listener);
			day.addChangingListener(listener);
			year.addChangingListener(listener);
			hour.addChangingListener(listener);
			mins.addChangingListener(listener);
			ampm.addChangingListener(listener);


			// wheel clicked listener
			OnWheelClickedListener click = new OnWheelClickedListener() {
				public void onItemClicked(AbstractWheel wheel, int itemIndex) {
					// Tapping an item scrolls that wheel to it with animation.
					wheel.setCurrentItem(itemIndex, true);

				}
			};
			month.addClickingListener(click);
			day.addClickingListener(click);
			year.addClickingListener(click);
			hour.addClickingListener(click);
			mins.addClickingListener(click);


			OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
				public void onScrollingStarted(AbstractWheel wheel) {
				}

				public void onScrollingFinished(AbstractWheel wheel) {

				}
			};
			month.addScrollingListener(scrollListener);
			day.addScrollingListener(scrollListener);
			year.addScrollingListener(scrollListener);
			hour.addScrollingListener(scrollListener);
			mins.addScrollingListener(scrollListener);

		}catch(Exception e){
			Toast.makeText(getApplicationContext(), "Some problem occure. Try Again!", Toast.LENGTH_SHORT).show();
		}    	

	}

	/**
	 * Adds a changing listener to the wheel; the listener does nothing.
	 * @param wheel the wheel
	 * @param label the wheel label
	 */
	private void addChangingListener(final AbstractWheel wheel, final String label) {
		wheel.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
			}
		});
	}


	/**
	 * Builds a Calendar from the chosen values, stores it in
	 * Global_Application.selectedDateSchedule and writes the label. Seconds and milliseconds keep
	 * the clock's current values, since only year, month, day, hour and minute are set.
	 */
	public void setTimeInGlobal(int SelectedMonth, int SelectedDay, int SelectedYear, int SelectedHour, int SelectedMin) {
		Calendar c=Calendar.getInstance();
		// Day 1 goes in first so getActualMaximum measures the chosen month; setting day 31
		// straight into a 30-day month would roll into the next month under Calendar's lenient
		// rules.
		c.set(SelectedYear, SelectedMonth, 1, SelectedHour, SelectedMin);
		int maxDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		// Month 1 (February) with day 31 in a non-leap year gives maxDay 28, so the stored date is
		// February 28.
		c.set(Calendar.DAY_OF_MONTH, Math.min(SelectedDay, maxDay));
		Global_Application.selectedDateSchedule=c;
		Log.v("TAG", "selected "+cMonth+"/"+sDay+"/"+sYear+" at "+sHour+":"+sMinute);
		String labelDay = SelectedDay > maxDay ? String.valueOf(maxDay) : sDay;
		// Month, year, hour and minute come from the fields, not the parameters; callers pass
		// those same fields. cMonth 3 shows as 4.
		selectedTime = (cMonth+1)+"/"+labelDay+"/"+sYear+" at "+sHour+":"+sMinute;
		Log.v("TAG", "selected TIme "+selectedTime);
		tvSelectedDate.setText(selectedTime);
	}
	
	@Override
	public void onClick(View v) {
		if (btnConfirmTime == v) {
			// No extras go on this intent; the chosen time travels only through
			// Global_Application.selectedDateSchedule.
			Intent intent = new Intent(this,ServiceSchedulerConfirm.class);
			startActivityForResult(intent, 8060);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		}
	}

	@Override
	public void onBackPressed() {
		// Cancels with no result intent.
		setResult(RESULT_CANCELED);
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		switch (item.getItemId()){
		case android.R.id.home:
			// The up button goes through onBackPressed, so it cancels with the same animation.
			onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void selectItem(int mPosition) {
		// Inflates a fresh copy of the layout and makes it the only child of content_frame,
		// replacing the view held in app.
		inflater = LayoutInflater.from(this);
		app = inflater.inflate(R.layout.serviceschedulerselecttime, null);
		FrameLayout frame = (FrameLayout) findViewById(R.id.content_frame);
		frame.removeAllViews();
		frame.addView(app);
	}

}
