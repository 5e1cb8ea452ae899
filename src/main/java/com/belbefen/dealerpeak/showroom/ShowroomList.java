/*
 * Shows a rooftop's showroom visits in a list and fetches them again whenever the user changes a
 * filter. onCreate binds the views, fills both date fields with today, resets the filters and
 * calls GetShowroomList. Each filter handler (the date pickers, the Today's Visit and On The Floor
 * checkboxes, the date-range tabs and the visit-status spinner) updates shared fields and calls
 * GetShowroomList again. GetShowroomList sends those fields to the GetShowroomVisits web method.
 * On reply it rewrites the date fields from the server, fills the list and rebuilds the status
 * spinner with counts. Checkbox state is held both in the checked flag and in an integer tag (1
 * on, 0 off), and the handlers keep the two in step.
 */
package com.belbefen.dealerpeak.showroom;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import classes.Arguement;
import classes.Showroom;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.common.CommonIdName;
import com.belbefen.dealerpeak.common.CommonIdNameAdapter;
import com.belbefen.dealerpeak.showroom.adapter.ShowroomAdapter;
import com.belbefen.dealerpeak.util.DeskingUtils;
import com.belbefen.dealerpeak.util.SilentSpinner;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.GlobalDealerRooftopSelection;
import globaldata.Global_Application;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen activity that implements View.OnClickListener, so one onClick method serves every view
 * registered in onCreate.
 */
public class ShowroomList extends CustomActionBar implements View.OnClickListener
{
    /**
     * Id passed to showDialog for the date picker; onCreateDialog builds a picker only for this
     * id.
     */
    static final int DATE_DIALOG_ID = 0;
    /**
     * Sent as the isAll argument: "True" while Today's Visit is chosen, "False" for On The Floor,
     * and "false" after a past date in mDateSetListener.
     */
    String IsAll = "True";
    Boolean isDateSelected = false;
    Boolean isCheckedTodaysVisit = false;
    Boolean isPastDateVisit = false;
    Boolean isCheckedOnTheFloor = false;
    Boolean IsReturnCurrent = false;
    Boolean needCallBack = true;
    /**
     * Counts date picks made through mDateSetListener; needCallBack is derived from it there.
     */
    int numberOfCalling = 0;
    ListView listShowroom;
    /**
     * Which checkbox last started a fetch: 0 for none since the last reset, 1 for Today's Visit, 2
     * for On The Floor. A repeat tap on the same checkbox skips the fetch.
     */
    int temp = 0;
    /**
     * onCreateDialog does not handle this id and returns null for it.
     */
    public static final int Date_dialog_id = 1;
    ShowroomAdapter adapter;
    ArrayList<Showroom> arShowroom;
    Global_Application global_app;
    LayoutInflater inflater;
    TextView tv_nodatafound, tvSelectDate, tvSelectFromDate, tvTodaysList, tvVisitStatus;
    CheckBox ivTodaysVisit, ivOnTheFloor;
    ImageView ivArrowAdvanceSearch;
    SilentSpinner spinnerStatus;
    String CurrentDate, ChangedDate, ModifiedDate;
    View app;
    /**
     * Request code for the add-visit screen; onActivityResult also checks this value plus one.
     */
    int CALL_FOR_ShowroomAdd = 8000;
    /**
     * Sent as dateCriteriaString: empty when no range tab is chosen, otherwise one of today,
     * previous day, next day, this week or this month.
     */
    String dateFilter = "";
    TextView tvTodaysVisit, tvOnTheFloor, tvAdvanceSearch, txtToday, txtYesterday, txtThisMonth, txtThisWeek, txtNextday;
    ArrayList<CommonIdName> arrayVisitStatus = new ArrayList<CommonIdName>();
    /**
     * isTouch is set only by a tap on tvVisitStatus. isFromVisitStatus stops a reply from
     * rebuilding the spinner when the fetch came from the spinner.
     */
    boolean isTouch = false, isFromVisitStatus = false;
    LinearLayout advanceFilter;
    /**
     * "from" or "to"; it tells updateDate which range field the picked date goes into.
     */
    String dateType = "";
    /**
     * Range ends as text: unpadded M/D/YYYY when built from Calendar, MM/dd/yyyy when formatted. A
     * reply can replace them with the server's EndDate and StartDate.
     */
    String From_date = "";
    String To_date = "";
    String visitStatusType = "";
    /**
     * Date fed to and read back from the picker. After mDateSetListenerDate, mYear holds the year
     * minus 1900, the offset Date.setYear expects.
     */
    private int mYear;
    private int mMonth;
    private int mDay;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        super.setSelectedPage(PAGE_SHOWROOM, "RooftopPanel", "Add");
        try
        {
            inflater = LayoutInflater.from(this);
            getSupportActionBar().setTitle("Showroom");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            SetBackground(Global_Application.getPrimaryColor());
            global_app = (Global_Application) getApplicationContext();
            // Inflate the layout once into the base class's content frame; removeAllViews drops
            // whatever the frame held before.
            if (app == null)
            {
                app = inflater.inflate(R.layout.showroom_list, null);
                FrameLayout contentFrame = (FrameLayout) findViewById(R.id.content_frame);
                contentFrame.removeAllViews();
                contentFrame.addView(app);
            }
            tv_nodatafound = (TextView) app.findViewById(R.id.tv_nodatafound);
            tvSelectDate = (TextView) app.findViewById(R.id.tvSelectDate);
            listShowroom = (ListView) app.findViewById(R.id.listShowroom);
            tvTodaysList = (TextView) app.findViewById(R.id.tvTodaysList);
            tvTodaysList.setOnClickListener(this);
            tvSelectDate.setOnClickListener(this);
            // Looked up on the activity rather than on app; app sits inside content_frame, so the
            // same ids resolve.
            tvTodaysVisit = (TextView) findViewById(R.id.tvTodaysVisit);
            tvOnTheFloor = (TextView) findViewById(R.id.tvOnTheFloor);
            tvSelectFromDate = (TextView) app.findViewById(R.id.tvSelectFromDate);
            tvSelectFromDate.setOnClickListener(this);
            tvAdvanceSearch = (TextView) findViewById(R.id.tvAdvanceSearch);
            tvAdvanceSearch.setOnClickListener(this);
            advanceFilter = (LinearLayout) findViewById(R.id.advanceFilter);
            ivArrowAdvanceSearch = (ImageView) findViewById(R.id.ivArrowAdvanceSearch);
            ivArrowAdvanceSearch.setOnClickListener(this);
            txtToday = (TextView) app.findViewById(R.id.txtToday);
            txtYesterday = (TextView) app.findViewById(R.id.txtYesterday);
            txtNextday = (TextView) app.findViewById(R.id.txtNextday);
            txtThisMonth = (TextView) app.findViewById(R.id.txtThisMonth);
            txtThisWeek = (TextView) app.findViewById(R.id.txtThisWeek);
            txtToday.setOnClickListener(this);
            txtYesterday.setOnClickListener(this);
            txtNextday.setOnClickListener(this);
            txtThisMonth.setOnClickListener(this);
            txtThisWeek.setOnClickListener(this);
            spinnerStatus = (SilentSpinner) app.findViewById(R.id.spinnerStatus);
            tvVisitStatus = (TextView) app.findViewById(R.id.tvVisitStatus);
            // set default data
            setSpinnerStatus(null);
            // handle click for spinner status
            tvVisitStatus.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Mark the next selection as user-made; performClick opens the spinner's
                    // dropdown.
                    isTouch = true;
                    spinnerStatus.performClick();
                }
            });
            // onItemSelected also runs when an adapter is set or a row is chosen in code, so
            // isTouch limits the fetch to choices made after tapping tvVisitStatus.
            spinnerStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View viewSelected, int position, long id)
                {
                    CommonIdName bussiness = (CommonIdName) parentView.getItemAtPosition(position);
                    tvVisitStatus.setText(bussiness.getName());
                    // The row id, such as "All" or "demo", is sent as statusType on every fetch.
                    visitStatusType = bussiness.getId();
                    if (isTouch)
                    {
                        isTouch = false;
                        // The reply will leave the spinner's adapter, and so the chosen row, in
                        // place.
                        isFromVisitStatus = true;
                        GetShowroomList();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView)
                {
                    isTouch = false;
                }
            });
            ivTodaysVisit = (CheckBox) app.findViewById(R.id.ivTodaysVisit);
            // Tag 1 marks the checked box; Today's Visit starts checked and On The Floor
            // unchecked.
            ivTodaysVisit.setTag(1);
            ivTodaysVisit.setChecked(true);
            ivTodaysVisit.setOnClickListener(this);
            ivOnTheFloor = (CheckBox) app.findViewById(R.id.ivOnTheFloor);
            ivOnTheFloor.setTag(0);
            ivOnTheFloor.setChecked(false);
            ivOnTheFloor.setOnClickListener(this);
            // Calendar.MONTH is zero-based, hence mMonth + 1. Parts are not padded: month index 2
            // and day 7 show as 3/7/ followed by the year.
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
            tvSelectDate.setText(new StringBuilder().append(mMonth + 1).append("/").append(mDay).append("/").append(mYear));
            tvSelectFromDate.setText(new StringBuilder().append(mMonth + 1).append("/").append(mDay).append("/").append(mYear));
            From_date = tvSelectFromDate.getText().toString();
            To_date = tvSelectDate.getText().toString();
            // Clear tabs and status and check Today's Visit before the first fetch.
            resetAdvanceFilter();
            GetShowroomList();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle presses on the action bar items
        if (item.getItemId() == R.id.action_add)
        {
            // The result comes back to onActivityResult under request code 8000.
            Intent intentAdd = new Intent(this, ShowroomVisitAdd.class);
            startActivityForResult(intentAdd, CALL_FOR_ShowroomAdd);
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            return true;
        }
        else
        {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected Dialog onCreateDialog(int id)
    {
        // showDialog calls this once per id; later openings reuse the dialog and pass through
        // onPrepareDialog.
        switch (id)
        {
            case DATE_DIALOG_ID:
                // Picks from this dialog go to mDateSetListenerDate and then updateDate.
                return new DatePickerDialog(this, mDateSetListenerDate, mYear, mMonth, mDay);
        }
        return null;
    }

    private DatePickerDialog.OnDateSetListener mDateSetListenerDate = new DatePickerDialog.OnDateSetListener()
    {
        // Stores the pick for updateDate. A picked year Y is stored as Y minus 1900 because
        // updateDate feeds it to Date.setYear.
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
        {
            mYear = year - 1900;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            updateDate();
        }
    };

    /**
     * Normalises a slash-separated date for the web call by padding its first two parts to two
     * digits and keeping their order. For example, 3/7/ and a four-digit year becomes 03/07/ and
     * the same year. Empty or blank input returns "".
     */
    public String getFinalDate(String inputDate)
    {
        String time = "";
        String[] gtAry = null;
        String date = "";
        String month = "";
        String year = "";
        if (inputDate.trim().equalsIgnoreCase(""))
            return time;
        else
        {
            String inputData = inputDate;
            // Keep only the part before the first space, so a trailing time such as " 10:00 AM" is
            // dropped.
            if (inputData.indexOf(" ") != -1)
                inputData = inputData.split(" ")[0];
            gtAry = inputData.split("/");
            try
            {
                // A part of length 2 is kept and any other length gets one leading zero, so 3
                // becomes 03 and 12 stays 12. A missing part throws, and the catch leaves the
                // field empty.
                date = gtAry[0].length() == 2 ? gtAry[0] : "0" + gtAry[0];
            }
            catch (Exception e)
            {
                date = "";
                e.printStackTrace();
            }
            try
            {
                month = gtAry[1].length() == 2 ? gtAry[1] : "0" + gtAry[1];
            }
            catch (Exception e)
            {
                month = "";
                e.printStackTrace();
            }
            try
            {
                // With no third part the year stays empty and the result ends in a slash, e.g.
                // "03/07/".
                year = gtAry[2];
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            time = date + "/" + month + "/" + year;
            return time;
        }
    }

    /**
     * Builds a Date from the picked mYear, mMonth and mDay, formats it as MM/dd/yyyy and stores it
     * in the range end chosen by dateType. It then resets the filters and fetches again.
     */
    private void updateDate()
    {
        selecteddate = new Date();
        // Setting day 1 before the month stops a current day such as 31 from rolling into the next
        // month when the picked month is shorter. The real day is set last.
        selecteddate.setDate(1);
        selecteddate.setMonth(mMonth);
        selecteddate.setYear(mYear);
        selecteddate.setDate(mDay);
        // This format pads month and day, unlike the text set in onCreate.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        String strSelectedDate = sdf.format(selecteddate);
        if (dateType.equalsIgnoreCase("from"))
        {
            From_date = strSelectedDate;
            tvSelectFromDate.setText(strSelectedDate);
        }
        else
        {
            To_date = strSelectedDate;
            tvSelectDate.setText(strSelectedDate);
        }
        // A new date clears range tabs and status and rechecks Today's Visit before the fetch.
        resetAdvanceFilter();
        GetShowroomList();
    }

    private Date selecteddate;

    /**
     * One handler for all registered views. The first chain covers the date fields, the
     * advanced-search toggle and tvTodaysList. The Today's Visit check stands alone. The On The
     * Floor check heads a second chain with the five range tabs, so a click on a tab reaches its
     * branch even after the first chain is passed.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v)
    {
        if (v == tvSelectDate)
        {
            dateType = "to";
            // Reset the picker to today; onPrepareDialog pushes these values into the reused
            // dialog.
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
            showDialog(DATE_DIALOG_ID);
        }
        else if (v == tvSelectFromDate)
        {
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
            dateType = "from";
            showDialog(DATE_DIALOG_ID);
        }
        else if (v == tvAdvanceSearch || v == ivArrowAdvanceSearch)
        {
            // The arrow image follows the panel: down when hidden, up when shown.
            if (advanceFilter.getVisibility() == View.VISIBLE)
            {
                advanceFilter.setVisibility(View.GONE);
                ivArrowAdvanceSearch.setImageResource(R.drawable.arrow_down_gray);
            }
            else
            {
                advanceFilter.setVisibility(View.VISIBLE);
                ivArrowAdvanceSearch.setImageResource(R.drawable.arrow_up_gray);
            }
        }
        else if (v == tvTodaysList)
        {
            // Returns to today's list: filters reset, checkboxes made clickable again, and today
            // written to the selected date.
            resetAdvanceFilter();
            ivTodaysVisit.setClickable(true);
            ivOnTheFloor.setClickable(true);
            isPastDateVisit = false;
            updateDisplay();
            // Tags are set only to 0 or 1 in this class, so this check passes. The tag is then set
            // to 1, so the inner check is true as well.
            if ((Integer.parseInt(ivTodaysVisit.getTag().toString()) == 1) || Integer.parseInt(ivTodaysVisit.getTag().toString()) == 0)
            {
                ivTodaysVisit.setTag(1);
                ivTodaysVisit.setChecked(true);
                ivOnTheFloor.setChecked(false);
                ivOnTheFloor.setTag(0);
                if (Integer.parseInt(ivTodaysVisit.getTag().toString()) == 1)
                {
                    isCheckedTodaysVisit = false;
                    isDateSelected = false;
                    isCheckedOnTheFloor = false;
                    IsAll = "True";
                }
                // GetShowroomList sends only IsAll among these flags, so IsReturnCurrent does not
                // change the request.
                IsReturnCurrent = true;
                Log.i("isAll", IsAll);
                // Both range ends become today as MM/dd/yyyy before the fetch.
                SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                ModifiedDate = df.format(new Date());
                tvSelectDate.setText(ModifiedDate);
                tvSelectFromDate.setText(ModifiedDate);
                To_date = ModifiedDate;
                From_date = ModifiedDate;
                GetShowroomList();
            }
        }
        if (v == ivTodaysVisit)
        {
            // Choosing a checkbox clears every range tab and dateFilter.
            setUnselectedTab(txtNextday);
            setUnselectedTab(txtToday);
            setUnselectedTab(txtYesterday);
            setUnselectedTab(txtThisMonth);
            setUnselectedTab(txtThisWeek);
            dateFilter = "";
            IsAll = "True";
            ivTodaysVisit.setChecked(true);
            ivOnTheFloor.setChecked(false);
            // Trace: after resetAdvanceFilter, temp is 0 and this tag is 1, so a tap sets temp to
            // 1 but does not fetch. A tap after On The Floor (temp 2, tag 0) fetches.
            if (temp != 1)
            {
                Log.d("TAG", "need to call ws");
                temp = 1;
                // Fetch only when this box was off. The tags are flipped first, so the first inner
                // branch runs.
                if (Integer.parseInt(ivTodaysVisit.getTag().toString()) == 0)
                {
                    ivTodaysVisit.setTag(1);
                    ivOnTheFloor.setTag(0);
                    if (Integer.parseInt(ivTodaysVisit.getTag().toString()) == 1)
                    {
                        isCheckedTodaysVisit = true;
                        isDateSelected = false;
                        isCheckedOnTheFloor = false;
                        IsReturnCurrent = false;
                        IsAll = "True";
                        GetShowroomList();
                    }
                    else if (Integer.parseInt(ivOnTheFloor.getTag().toString()) == 1)
                    {
                        isCheckedOnTheFloor = true;
                        isDateSelected = false;
                        isCheckedTodaysVisit = false;
                        IsReturnCurrent = false;
                        IsAll = "False";
                        GetShowroomList();
                    }
                    Log.i("isAll", IsAll);
                }
            }
        }
        if (v == ivOnTheFloor)
        {
            setUnselectedTab(txtNextday);
            setUnselectedTab(txtToday);
            setUnselectedTab(txtYesterday);
            setUnselectedTab(txtThisMonth);
            setUnselectedTab(txtThisWeek);
            dateFilter = "";
            IsAll = "False";
            ivTodaysVisit.setChecked(false);
            ivOnTheFloor.setChecked(true);
            // Same repeat guard as above, with temp 2 for On The Floor.
            if (temp != 2)
            {
                Log.d("TAG", "need to call ws");
                temp = 2;
                // After the flip this tag is 1 and Today's Visit is 0, so the On The Floor branch
                // runs with IsAll "False".
                if (Integer.parseInt(ivOnTheFloor.getTag().toString()) == 0)
                {
                    ivOnTheFloor.setTag(1);
                    ivTodaysVisit.setTag(0);
                    if (Integer.parseInt(ivTodaysVisit.getTag().toString()) == 1)
                    {
                        isCheckedTodaysVisit = true;
                        isDateSelected = false;
                        isCheckedOnTheFloor = false;
                        IsReturnCurrent = false;
                        IsAll = "True";
                        GetShowroomList();
                    }
                    else if (Integer.parseInt(ivOnTheFloor.getTag().toString()) == 1)
                    {
                        isCheckedOnTheFloor = true;
                        isDateSelected = false;
                        isCheckedTodaysVisit = false;
                        IsReturnCurrent = false;
                        IsAll = "False";
                        GetShowroomList();
                    }
                    Log.i("isAll", IsAll);
                }
            }
        }
        else if (v == txtToday)
        {
            // Each range tab highlights itself, clears the other four and sends its phrase as
            // dateCriteriaString. Clearing isFromVisitStatus lets the reply refresh the spinner
            // counts.
            setSelectedTab(txtToday);
            setUnselectedTab(txtYesterday);
            setUnselectedTab(txtThisMonth);
            setUnselectedTab(txtThisWeek);
            setUnselectedTab(txtNextday);
            dateFilter = "today";
            isFromVisitStatus = false;
            GetShowroomList();
        }
        else if (v == txtYesterday)
        {
            setSelectedTab(txtYesterday);
            setUnselectedTab(txtToday);
            setUnselectedTab(txtThisMonth);
            setUnselectedTab(txtThisWeek);
            setUnselectedTab(txtNextday);
            dateFilter = "previous day";
            isFromVisitStatus = false;
            GetShowroomList();
        }
        else if (v == txtThisMonth)
        {
            setSelectedTab(txtThisMonth);
            setUnselectedTab(txtToday);
            setUnselectedTab(txtYesterday);
            setUnselectedTab(txtThisWeek);
            setUnselectedTab(txtNextday);
            dateFilter = "this month";
            isFromVisitStatus = false;
            GetShowroomList();
        }
        else if (v == txtThisWeek)
        {
            setSelectedTab(txtThisWeek);
            setUnselectedTab(txtToday);
            setUnselectedTab(txtYesterday);
            setUnselectedTab(txtThisMonth);
            setUnselectedTab(txtNextday);
            dateFilter = "this week";
            isFromVisitStatus = false;
            GetShowroomList();
        }
        else if (v == txtNextday)
        {
            setSelectedTab(txtNextday);
            setUnselectedTab(txtToday);
            setUnselectedTab(txtYesterday);
            setUnselectedTab(txtThisMonth);
            setUnselectedTab(txtThisWeek);
            dateFilter = "next day";
            isFromVisitStatus = false;
            GetShowroomList();
        }
    }

    /**
     * Brings the filters back to the default: no range tab, Today's Visit checked with tag 1, On
     * The Floor unchecked with tag 0, IsAll "True" and the status spinner on its first row, All.
     */
    public void resetAdvanceFilter()
    {
        setUnselectedTab(txtNextday);
        setUnselectedTab(txtToday);
        setUnselectedTab(txtYesterday);
        setUnselectedTab(txtThisMonth);
        setUnselectedTab(txtThisWeek);
        dateFilter = "";
        isFromVisitStatus = false;
        isCheckedOnTheFloor = false;
        isCheckedTodaysVisit = true;
        ivTodaysVisit.setChecked(true);
        ivTodaysVisit.setTag(1);
        ivOnTheFloor.setChecked(false);
        IsAll = "True";
        ivOnTheFloor.setTag(0);
        // temp 0 lets the next checkbox tap pass the repeat guard in onClick.
        temp = 0;
        spinnerStatus.setSelectionSilent(0);
    }

    /**
     * Recolours the view's own background, which must be a GradientDrawable or the cast throws.
     * The stroke is 2 pixels wide.
     */
    public void setUnselectedTab(View viewSelected)
    {
        GradientDrawable gradientDrawable = (GradientDrawable) viewSelected.getBackground();
        gradientDrawable.setStroke(2, getResources().getColor(R.color.gray_dark_in_under_action_bar));
        gradientDrawable.setColor(getResources().getColor(R.color.gray_1));
    }

    public void setSelectedTab(View viewSelected)
    {
        GradientDrawable gradientDrawable = (GradientDrawable) viewSelected.getBackground();
        gradientDrawable.setStroke(2, getResources().getColor(R.color.showroom_backgroundcolor));
        gradientDrawable.setColor(getResources().getColor(R.color.community_backgroundcolor));
    }

    /**
     * Rebuilds the status spinner with per-status counts from jobj's GetShowroomVisitCount object.
     * It does nothing while isFromVisitStatus is set, so a fetch started from the spinner keeps
     * the user's row.
     */
    public void setSpinnerStatus(JSONObject jobj)
    {
        if (!isFromVisitStatus)
        {
            // Counts stay "0" when jobj is null. If parsing fails partway, counts read before the
            // failure keep their values and the rest stay "0".
            String showroomCount = "0", demoCount = "0", writeUpCount = "0", offerCount = "0", turnOverCount = "0", soldPendingCount = "0", soldDeliveredCount = "0";
            if (jobj != null)
            {
                try
                {
                    JSONObject objShowRooms = jobj.getJSONObject("GetShowroomVisitCount");
                    showroomCount = DeskingUtils.GetJSONValue(objShowRooms, "ShowroomCounts");
                    demoCount = DeskingUtils.GetJSONValue(objShowRooms, "DemoCounts");
                    writeUpCount = DeskingUtils.GetJSONValue(objShowRooms, "WriteUpCounts");
                    offerCount = DeskingUtils.GetJSONValue(objShowRooms, "OfferCounts");
                    turnOverCount = DeskingUtils.GetJSONValue(objShowRooms, "TurnOverCounts");
                    soldPendingCount = DeskingUtils.GetJSONValue(objShowRooms, "SoldPendingCounts");
                    soldDeliveredCount = DeskingUtils.GetJSONValue(objShowRooms, "SoldDeliveredCounts");
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            // Seven rows in a fixed order; each id is sent as statusType, and row 0 (All) is the
            // one resetAdvanceFilter selects.
            arrayVisitStatus = new ArrayList<CommonIdName>();
            CommonIdName commonidname = new CommonIdName();
            commonidname.setName("All (" + showroomCount + ")");
            commonidname.setId("All");
            arrayVisitStatus.add(commonidname);
            commonidname = new CommonIdName();
            commonidname.setName("Demo (" + demoCount + ")");
            commonidname.setId("demo");
            arrayVisitStatus.add(commonidname);
            commonidname = new CommonIdName();
            commonidname.setName("Write Up (" + writeUpCount + ")");
            commonidname.setId("write up");
            arrayVisitStatus.add(commonidname);
            commonidname = new CommonIdName();
            commonidname.setName("Offer (" + offerCount + ")");
            commonidname.setId("offer");
            arrayVisitStatus.add(commonidname);
            commonidname = new CommonIdName();
            commonidname.setName("Turn Over (" + turnOverCount + ")");
            commonidname.setId("turn over");
            arrayVisitStatus.add(commonidname);
            commonidname = new CommonIdName();
            commonidname.setName("Sold Pending (" + soldPendingCount + ")");
            commonidname.setId("sold pending");
            arrayVisitStatus.add(commonidname);
            commonidname = new CommonIdName();
            commonidname.setName("Sold Delivered (" + soldDeliveredCount + ")");
            commonidname.setId("sold delivered");
            arrayVisitStatus.add(commonidname);
            CommonIdNameAdapter customAdapter = new CommonIdNameAdapter(arrayVisitStatus, this);
            spinnerStatus.setAdapter(customAdapter);
        }
    }

    /**
     * Sends the current filters to GetShowroomVisits and updates the list, date fields and spinner
     * from the reply. Exceptions while building the call are printed and leave the screen
     * unchanged.
     */
    public void GetShowroomList()
    {
        try
        {
            ArrayList<Arguement> argList = new ArrayList<Arguement>();
            Arguement arg1 = new Arguement("rooftopID", String.valueOf(Global_Application.getRoofTopId()));
            Arguement arg2 = new Arguement("userID", Global_Application.getDealername() != null ? Global_Application.getDealername() : "");
            Arguement arg5 = new Arguement("externalEmployeeId", Global_Application.getExternalEmployeeId() != null ? Global_Application.getExternalEmployeeId() : "");
            Arguement arg3;
            // Every branch sends the same argument, isAll with the current IsAll.
            if (isDateSelected)
            {
                String _d = Global_Application.getmmddyyyyStringFromDate(Global_Application.getDateFormat(Global_Application.getSelectedDate()));
                arg3 = new Arguement("isAll", IsAll);
            }
            else if (isPastDateVisit)
            {
                String _d = Global_Application.getmmddyyyyStringFromDate(Global_Application.getDateFormat(Global_Application.getSelectedDate()));
                arg3 = new Arguement("isAll", IsAll);
            }
            else
            {
                if (isCheckedTodaysVisit)
                {
                    arg3 = new Arguement("isAll", IsAll);
                }
                else if (IsReturnCurrent)
                {
                    arg3 = new Arguement("isAll", IsAll);
                }
                else if (isCheckedOnTheFloor)
                {
                    arg3 = new Arguement("isAll", IsAll);
                }
                else
                {
                    arg3 = new Arguement("isAll", IsAll);
                }
            }
            argList.add(arg1);
            argList.add(arg2);
            argList.add(arg5);
            argList.add(arg3);
            // "date" carries To_date (the tvSelectDate field) and "toDate" carries From_date; both
            // go through getFinalDate for padding.
            argList.add(new Arguement("date", getFinalDate(To_date)));
            argList.add(new Arguement("toDate", getFinalDate(From_date)));
            argList.add(new Arguement("statusType", visitStatusType));
            argList.add(new Arguement("dateCriteriaString", dateFilter));
            // The reply arrives in onSuccess; onFailure leaves the screen as it is.
            InteractiveApi.CallMethod(ShowroomList.this, "GetShowroomVisits", argList, new InteractiveApi.responseCallBack()
            {
                @Override
                public void onSuccess(String response)
                {
                    if (response != null && !response.equals(""))
                    {
                        JSONArray jArray;
                        try
                        {
                            JSONObject jObj = new JSONObject(response);
                            String res_code = jObj.getString("ResponseCode");
                            String startDate = "";
                            String endDate = "";
                            startDate = DeskingUtils.GetJSONValue(jObj, "StartDate");
                            // Server StartDate and EndDate replace the local range only when
                            // non-empty, and the fields then show the padded forms.
                            To_date = startDate.equalsIgnoreCase("") ? To_date : DeskingUtils.GetJSONValue(jObj, "StartDate");
                            endDate = DeskingUtils.GetJSONValue(jObj, "EndDate");
                            From_date = endDate.equalsIgnoreCase("") ? From_date : DeskingUtils.GetJSONValue(jObj, "EndDate");
                            tvSelectDate.setText(getFinalDate(To_date));
                            tvSelectFromDate.setText(getFinalDate(From_date));
                            // ResponseCode 1 fills the list, 4 shows an empty list with the
                            // no-data text, and 2 shows an error text. Any other code changes only
                            // the date fields.
                            if (res_code.equals("1"))
                            {
                                jArray = jObj.getJSONArray("GetShowroomVisitList");
                                Log.i("ShowroomList", response);
                                int length = jArray.length();
                                // Each reply gets a fresh list and a new adapter, so no earlier
                                // rows remain.
                                arShowroom = new ArrayList<Showroom>();
                                for (int i = 0; i < length; i++)
                                {
                                    Showroom s = new Showroom();
                                    JSONObject objShowRooms = jArray.getJSONObject(i);
                                    s.setShowroomVisitID(DeskingUtils.GetJSONValue(objShowRooms, "ShowroomVisitID"));
                                    s.setCustomerFullName(DeskingUtils.GetJSONValue(objShowRooms, "CustomerFullName"));
                                    s.setVisitTime(DeskingUtils.GetJSONValue(objShowRooms, "VisitTime"));
                                    s.setVisitLength(DeskingUtils.GetJSONValue(objShowRooms, "VisitLength"));
                                    s.setStockNumber(DeskingUtils.GetJSONValue(objShowRooms, "StockNumber"));
                                    s.setIsPreviousCustomer(DeskingUtils.GetJSONValue(objShowRooms, "IsPreviousCustomer"));
                                    s.setLeaveTime(DeskingUtils.GetJSONValue(objShowRooms, "LeaveTime"));
                                    s.setStockType(DeskingUtils.GetJSONValue(objShowRooms, "StockType"));
                                    s.setTradeIn(DeskingUtils.GetJSONValue(objShowRooms, "TradeIn"));
                                    s.setReviewedBy(DeskingUtils.GetJSONValue(objShowRooms, "ReviewedBy"));
                                    s.setIsDemo(DeskingUtils.GetJSONValue(objShowRooms, "IsDemo"));
                                    s.setIsWriteup(DeskingUtils.GetJSONValue(objShowRooms, "IsWriteup"));
                                    s.setIsOffer(DeskingUtils.GetJSONValue(objShowRooms, "IsOffer"));
                                    s.setIsTurnover(DeskingUtils.GetJSONValue(objShowRooms, "IsTurnover"));
                                    s.setIsSold(DeskingUtils.GetJSONValue(objShowRooms, "IsSold"));
                                    s.setIsSoldDelivered(DeskingUtils.GetJSONValue(objShowRooms, "IsSoldDelivered"));
                                    s.setWorkingLeadID(DeskingUtils.GetJSONValue(objShowRooms, "WorkingLeadID"));
                                    s.setRelatedCustomerId(DeskingUtils.GetJSONValue(objShowRooms, "RelatedCustomerId"));
                                    s.setVisitDate(DeskingUtils.GetJSONValue(objShowRooms, "VisitDate"));
                                    s.setLeaveDate(DeskingUtils.GetJSONValue(objShowRooms, "LeaveDate"));
                                    s.setNote(DeskingUtils.GetJSONValue(objShowRooms, "Note"));
                                    s.setAssignedTOManagerID(DeskingUtils.GetJSONValue(objShowRooms, "AssignedTOManagerID"));
                                    arShowroom.add(s);
                                }
                                listShowroom.setVisibility(View.VISIBLE);
                                tv_nodatafound.setVisibility(View.GONE);
                                listShowroom = (ListView) findViewById(R.id.listShowroom);
                                adapter = new ShowroomAdapter(ShowroomList.this, arShowroom, false);
                                listShowroom.setAdapter(adapter);
                                // Counts come from the same reply, after the list is shown.
                                setSpinnerStatus(jObj);
                            }
                            else if (res_code.equals("4"))
                            {
                                // Counts drop back to 0 for an empty result, unless the fetch came
                                // from the spinner.
                                setSpinnerStatus(null); // set to 0
                                arShowroom = new ArrayList<Showroom>();
                                listShowroom = (ListView) findViewById(R.id.listShowroom);
                                adapter = new ShowroomAdapter(ShowroomList.this, arShowroom, false);
                                listShowroom.setAdapter(adapter);
                                listShowroom.setVisibility(View.GONE);
                                tv_nodatafound.setVisibility(View.VISIBLE);
                            }
                            else if (res_code.equals("2"))
                            {
                                setSpinnerStatus(null); // set to 0
                                // The previous adapter stays attached but hidden behind the error
                                // text.
                                listShowroom.setVisibility(View.GONE);
                                tv_nodatafound.setVisibility(View.VISIBLE);
                                tv_nodatafound.setText("Unable to retrieve data");
                            }
                        }
                        catch (Exception e1)
                        {
                            e1.printStackTrace();
                        }
                    }
                    else
                    {
                        // An empty or null reply hides the list and shows the no-data text, whose
                        // wording stays unchanged.
                        listShowroom.setVisibility(View.GONE);
                        tv_nodatafound.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(String response)
                {
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Runs each time the date dialog is shown. It pushes mYear, mMonth and mDay, which onClick set
     * to today, into the reused picker.
     */
    @Deprecated
    @Override
    protected void onPrepareDialog(int id, android.app.Dialog dialog)
    {
        super.onPrepareDialog(id, dialog);
        ((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
    }

    /**
     * Date-set handler that compares the pick with today and sets the past-date or current-date
     * filter state before fetching. onCreateDialog registers mDateSetListenerDate, not this
     * listener.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener()
    {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
        {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            try
            {
                // Both dates go through dd/MM/yyyy, so the comparison is by day and time of day is
                // dropped.
                SimpleDateFormat dateformat = new SimpleDateFormat("dd/MM/yyyy");
                CurrentDate = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
                ChangedDate = mDay + "/" + (mMonth + 1) + "/" + mYear;
                Log.e("Current Date", CurrentDate);
                Log.e("Changed Date", ChangedDate);
                Date currentDate = dateformat.parse(CurrentDate);
                Date changedDate = dateformat.parse(ChangedDate);
                // compareTo above 0 means today is after the pick, that is, a past date.
                if (currentDate.compareTo(changedDate) > 0)
                {
                    Log.e("Current date", "is small");
                    updateDisplay();
                    isPastDateVisit = true;
                    IsReturnCurrent = false;
                    ivTodaysVisit.setClickable(false);
                    ivOnTheFloor.setClickable(false);
                    ivTodaysVisit.setBackgroundResource(R.drawable.uncheck);
                    ivOnTheFloor.setTag(1);
                    ivOnTheFloor.setBackgroundResource(R.drawable.uncheck);
                    // A past date locks both checkboxes, sets On The Floor's tag and sends isAll
                    // "false".
                    IsAll = "false";
                    numberOfCalling = numberOfCalling + 1;
                    // On API 16 or later, needCallBack alternates: the first pick makes
                    // numberOfCalling 1 and needCallBack true, the second makes it 2 and false.
                    // Below API 16 it stays true.
                    needCallBack = hasJellyBeanAndAbove() && (numberOfCalling % 2 == 0) ? false : true;
                    GetShowroomList();
                }
                else
                {
                    isPastDateVisit = false;
                    IsReturnCurrent = false;
                    updateDisplay();
                    ivTodaysVisit.setClickable(true);
                    ivOnTheFloor.setClickable(true);
                    // Today or a future date turns on isDateSelected; GetShowroomList still sends
                    // only IsAll from these flags.
                    isDateSelected = true;
                    ivTodaysVisit.setTag(0);
                    ivTodaysVisit.setBackgroundResource(R.drawable.checked);
                    ivOnTheFloor.setTag(1);
                    ivOnTheFloor.setBackgroundResource(R.drawable.uncheck);
                    IsAll = "True";
                    numberOfCalling = numberOfCalling + 1;
                    needCallBack = hasJellyBeanAndAbove() && (numberOfCalling % 2 == 0) ? false : true;
                    GetShowroomList();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    };

    /**
     * Writes mMonth + 1, mDay and mYear as unpadded M/D/YYYY into tvSelectDate and copies that
     * text to the application-wide selected date.
     */
    private void updateDisplay()
    {
        tvSelectDate.setText(new StringBuilder().append(mMonth + 1).append("/").append(mDay).append("/").append(mYear));
        Global_Application.setSelectedDate(tvSelectDate.getText().toString());
        Log.i("Selected date", Global_Application.getSelectedDate());
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    /**
     * True on API 16 (Jelly Bean) and later; used only for the needCallBack alternation.
     */
    private static boolean hasJellyBeanAndAbove()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /**
     * Reloads the list after a new rooftop was selected in the action bar
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        // The flag is cleared before ChangeRooftop so the next resume does not repeat the change.
        // The list reloads only when isCompanyChange is false, and that flag is then set true.
        if (GlobalDealerRooftopSelection.isForChange)
        {
            GlobalDealerRooftopSelection.isForChange = false;
            GlobalDealerRooftopSelection.ChangeRooftop();
            if (!Global_Application.isCompanyChange)
            {
                GetShowroomList();
                Global_Application.isCompanyChange = true;
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        // Report a cancel to the caller and slide out to the right.
        this.setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    /**
     * Override method to handle the redirecting over clicking on the side panel listItem
     **/
    @Override
    public void selectItem(int position)
    {
        // Inflates showroom_list again and puts it in the content frame in place of the view added
        // in onCreate.
        inflater = LayoutInflater.from(this);
        app = inflater.inflate(R.layout.showroom_list, null);
        FrameLayout contentFrame = (FrameLayout) findViewById(R.id.content_frame);
        contentFrame.removeAllViews();
        contentFrame.addView(app);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Any RESULT_OK reloads the list. Otherwise it reloads only for request code 8001, so a
        // cancelled add screen (8000) leaves the list as it is.
        if (resultCode == RESULT_OK)
        {
            GetShowroomList();
        }
        else
        {
            if (requestCode == CALL_FOR_ShowroomAdd + 1)
            {
                GetShowroomList();
            }
        }
    }
}
