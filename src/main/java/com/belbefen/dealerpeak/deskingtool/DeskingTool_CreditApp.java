/*
 * Drives a credit application form: it fills four lookup spinners from the server, loads a
 * customer's saved application into the form, checks required fields and sends the whole form
 * back. Control runs as a chain of callbacks started in onCreate: finance options, then education
 * levels, then employment statuses, then pay periods, and only then the customer record, so the
 * lookup lists exist before saved ids are matched to spinner positions. The shared widget fields
 * and the isForLoan flag tie the click, radio and save paths together, and the loan or
 * credit-report choice decides which fields callFromNext requires. When a secondary customer id is
 * passed in, one save moves the form on to that customer before a final submit closes the screen.
 * Phone fields are shown formatted and sent unformatted, through formatNanpNumber and
 * removeFormatNanmpNumber.
 */
package com.belbefen.dealerpeak.deskingtool;

import static com.belbefen.dealerpeak.util.DeskingUtils.GetJSONValue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.Salesperson;
import com.belbefen.dealerpeak.SalespersonAdapter;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance listens for header and button clicks, for the loan/credit-report radio group, and
 * for check changes on the radio buttons and the verification checkbox, so onCreate passes this
 * activity as the listener everywhere.
 */
public class DeskingTool_CreditApp extends CustomActionBar implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {
    LayoutInflater inflater;
    /**
     * Backing lists for the finance, education, employment status and pay period spinners. Each
     * holds a placeholder with an empty id at index 0, followed by the server entries, so position
     * 0 means "nothing chosen" in callFromNext, and findIndexFromArray can map saved ids to
     * positions.
     */
    ArrayList<Salesperson> arFinance = new ArrayList<Salesperson>();
    ArrayList<Salesperson> arEducation = new ArrayList<Salesperson>();
    ArrayList<Salesperson> arEmployment = new ArrayList<Salesperson>();
    ArrayList<Salesperson> arPayPeriod = new ArrayList<Salesperson>();
    /**
     * Adapters built over those lists once each lookup call returns; adpPayPeriod backs both the
     * primary and the secondary pay period spinners.
     */
    SalespersonAdapter adpFinance = null;
    SalespersonAdapter adpEducation = null;
    SalespersonAdapter adpEmployment = null;
    SalespersonAdapter adpPayPeriod = null;
    /**
     * Customer whose application is loaded and saved; after a successful Next save it is replaced
     * by the secondary id.
     */
    String primaryCustomer = "";
    /**
     * When non-empty, the screen starts with Next instead of Submit, and this is the customer
     * loaded after the first save.
     */
    String secondayCustomer = "";
    /**
     * Log tag from the runtime class name; the load and save callbacks log under the literal
     * string "TAG" instead.
     */
    String TAG = getClass().getSimpleName();
    /**
     * Id passed to showDialog from the birthday field and matched in onCreateDialog.
     */
    protected static final int DATE_DIALOG_ID = 0;
    // Parser states used by formatNanpNumber
    private static final int NANP_STATE_DIGIT = 1;
    /**
     * Set after a leading '+'; only a 1 may follow, and any other digit abandons formatting.
     */
    private static final int NANP_STATE_PLUS = 2;
    /**
     * Set after a leading 1 (or +1); the next digit starts the area code, where both "(" and the
     * hyphen after the 1 are placed.
     */
    private static final int NANP_STATE_ONE = 3;
    /**
     * Set by '-' in the digit scan; while in it, the close-paren and exchange-hyphen checks are
     * skipped for the next digit.
     */
    private static final int NANP_STATE_DASH = 4;
    EditText etYearEi_cca, etMonthEi_cca, etEmployerEi_cca, etJobDescEi_cca, etPhoneEi_cca, etNODAi_cca,
            etPIAmountEi_cca, etSIAmountEi_cca, etEmailEi_cca, etAdd1Ei_cca, etAdd2Ei_cca, etCityEi_cca,
            etPaymentAi_cca, etMonthAi_cca, etStateEi_cca, etZipCodeEi_cca, etSaleAssoAi_cca, etYearAi_cca,
            etBirthdayAi_cca, etAddr2Ai_cca, etMidNameAi_cca, etAddr1Ai_cca, etSSNAi_cca, etZipCodeAi_cca,
            etStateAi_cca, etCellPhoneAi_cca, etHomePhoneAi_cca, etLastNameAi_cca, etEmailAi_cca, etFirstNameAi_cca,
            etCityAi_cca, etDLNAi_cca, etDLSAi_cca;
    String webmethodurl;
    /**
     * True for a loan application, false for a credit report; set from the radio group and read by
     * callFromNext to pick which fields are required.
     */
    boolean isForLoan = true;
    /**
     * Root of the inflated form; every widget lookup in onCreate goes through it, and selectItem
     * replaces it.
     */
    View app;
    TextView tvTitle_serviceapptlist, tvEmployerTitleEi_cca, tvPIAmountTitleEi_cca, tvStateTitleEi_cca,
            tvZipCodeTitleEi_cca, tvNODTitleAi_cca, tvJobDescriptionTitle_cca, tvZipCodeTitleAi_cca,
            tvPIPayPeriodTitleEi_cca, tvHomePhoneTitleAi_cca, tvCellPhoneTitleAi_cca, tvSecondIncomeTitleEi_cca,
            tvFinancingTitleAi_cca, tvPhoneTitleEi_cca, tvEmailTitleEi_cca, tvAdd1TitleEi_cca, tvAdd2TitleEi_cca,
            tvEmployerStatusTitleEi_cca, tvMonthTitleAi_cca, tvCityTitleEi_cca,
            tvSIAmountTitleEi_cca, tvTimeAtCurComTitleEi_cca, tvYearTitleEi_cca, tvMonthTitleEi_cca,
            tvSIPayPeriodTitleEi_cca, tvPrefConMethodTitleAi_cca, tvEmailTitleAi_cca, tvLastNameTitleAi_cca,
            tvFirstNameTitleAi_cca, tvCityTitleAi_cca, tvCityTitle_cca, tvStateTitleAi_cca, tvStateTitle_cca,
            tvPrimaryIncomeTitleEi_cca, tvPaymentTitleAi_cca,
            tvAppInfoTitle_cca, tvEducationTitleAi_cca, tvZipCodeTitle_cca, tvDLNTitleAi_cca, tvAddr1TitleAi_cca,
            tvSaleAssoTitleAi_cca, tvPhoneTitle_cca, tvDLSTitleAi_cca, tvMidNameTitleAi_cca,
            tvAddress_twoTitle_cca, tvAddress_oneTitle_cca, tvCurrEmpInfoTitle_cca,
            tvBirthdayTitleAi_cca, tvAddr2TitleAi_cca, tvPrevEmpInfoTitle_cca, tvCoApplicantTitle_cca,
            tvNext_cca, tvHousingTitleAi_cca, tvYearTitleAi_cca, tvMessageloginTitle_cca,
            tvTimeAtCurAddrTitleAi_cca, tvSSNTitle_cca, tvSSNTitleAi_cca, tvPreviousZipCodeTitle_cca,
            tvPreviousAddress_twoTitle_cca, tvTimeAtPreviousAddressTitle_cca, tvPreviousAddress_oneTitle_cca,
            tvPreviousCityTitle_cca, tvPreviousStateTitle_cca, tvPrevAddrTitle_cca, tvSubmit_cca,
            tvPrevious_EmployerTitle_cca, tvTimeAtPriviousCompanyTitle_cca;
    ImageView ivCoApplicant_cca, ivAppInfoArrow_cca, ivCurrEmpInfoArrow_cca, ivPrevEmpInfoArrow_cca,
            tvPrevAddrArrow_cca;
    LinearLayout llAppInfoHeader_cca, llAppInfo_cca, llCurrEmpInfoHeader_cca, llCurrEmpInfo_cca, llPrevEmpInfoHeader_cca,
            llPrevEmpInfo_cca, llPrevAddrHeader_cca, llPrevAddr_cca;
    Spinner spPrefConMethodAi_cca, spFinancingAi_cca, spEducationAi_cca, spEmployerStatusEi_cca, spPIPayPeriodEi_cca,
            spSIPayPeriodEi_cca;
    Drawable draw;
    Button btnLoad_cca;
    /**
     * Its checked state is mirrored into the view's tag as "check" or "uncheck", and callFromNext
     * reads the tag rather than isChecked.
     */
    CheckBox ivAccept_cca;
    /**
     * Starts at the current date and is moved to the saved DOB by LoadCreditAppCustomer; it is
     * used only to seed mYear, mMonth and mDay.
     */
    Calendar birthDay;
    /**
     * Date picker fields. Before the picker is used they hold a calendar year, a zero-based month
     * and a day; after onDateSet, mYear holds the year minus 1900 for the Date setters in
     * updateDate.
     */
    private int mYear, mMonth, mDay;
    /**
     * Last date chosen in the picker, rebuilt by updateDate on each choice.
     */
    private Date selecteddate;
    Global_Application global_app;
    EditText etPreviousZipCode_cca, etPreviousCity_cca, etPreviousState_cca, etPreviousAddress_one_cca,
            etPreviousAddressYear_cca;
    EditText etPreviousAddressMonth_cca;
    EditText etPreviousAddress_two_cca, etPrevious_Employer_cca, etPhone_cca, etAddress_one_cca, etAddress_two_cca,
            etCity_cca, etState_cca, etZipCode_cca, etYear_cca, etMonth_cca, etJobDescription_cca, etSSN_cca;

    /**
     * Loan versus credit report choice; the group and each of its buttons are wired to this
     * activity, so one choice reaches both onCheckedChanged overloads.
     */
    RadioGroup rgRequired_cca;
    RadioButton rbCreditReport_cca, rbLoan_cca;

    /**
     * Builds the screen: inflates the form into the shared content frame, binds every widget,
     * wires listeners, shows only the applicant section, reads the customer ids from the intent
     * and starts the lookup chain with GetHomeFinance. Any exception during this is printed and
     * reported with a short toast, and whatever was set up before it stays as it is.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // this statement sets the highlighted action
        super.setSelectedPage(CustomActionBar.PAGE_DESKINGTOOL, "");

        try {

            inflater = LayoutInflater.from(DeskingTool_CreditApp.this);

            getSupportActionBar().setTitle("Credit App");
            ShowBackButton();
            SetBackground(Global_Application.getPrimaryColor());

            // Application object used for every alert this screen shows.
            global_app = (Global_Application) getApplication();

            // app is null on a fresh instance, so the form is inflated once here; the frame is
            // cleared first so only this form sits in it.
            if (app == null) {
                app = inflater.inflate(R.layout.desking_tool_credit_app, null);
                FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
                // Remove all views before
                // adding the updated view.
                frameLayout.removeAllViews();
                frameLayout.addView(app);
            }


            // Each of the four section headers toggles its section in onClick, which keeps at most
            // one section open.
            llAppInfoHeader_cca = (LinearLayout) app.findViewById(R.id.llAppInfoHeader_cca);
            llAppInfoHeader_cca.setOnClickListener(this);

            rgRequired_cca = (RadioGroup) app.findViewById(R.id.rgRequired_cca);
            rbCreditReport_cca = (RadioButton) app.findViewById(R.id.rbCreditReport_cca);
            rbLoan_cca = (RadioButton) app.findViewById(R.id.rbLoan_cca);

            // Both the group and the buttons listen, so a change calls the RadioGroup overload and
            // the CompoundButton overload, the latter once for the button being checked and once
            // for the one being unchecked.
            rgRequired_cca.setOnCheckedChangeListener(this);
            rbCreditReport_cca.setOnCheckedChangeListener(this);
            rbLoan_cca.setOnCheckedChangeListener(this);

            ivAppInfoArrow_cca = (ImageView) app.findViewById(R.id.ivAppInfoArrow_cca);

            llAppInfo_cca = (LinearLayout) app.findViewById(R.id.llAppInfo_cca);
            spPrefConMethodAi_cca = (Spinner) app.findViewById(R.id.spPrefConMethodAi_cca);
            spFinancingAi_cca = (Spinner) app.findViewById(R.id.spFinancingAi_cca);
            spEducationAi_cca = (Spinner) app.findViewById(R.id.spEducationAi_cca);
            spEmployerStatusEi_cca = (Spinner) app.findViewById(R.id.spEmployerStatusEi_cca);

            tvCoApplicantTitle_cca = (TextView) app.findViewById(R.id.tvCoApplicantTitle_cca);
            tvAppInfoTitle_cca = (TextView) app.findViewById(R.id.tvAppInfoTitle_cca);
            tvSSNTitle_cca = (TextView) app.findViewById(R.id.tvSSNTitle_cca);
            tvPrefConMethodTitleAi_cca = (TextView) app.findViewById(R.id.tvPrefConMethodTitleAi_cca);
            tvEmailTitleAi_cca = (TextView) app.findViewById(R.id.tvEmailTitleAi_cca);
            tvFirstNameTitleAi_cca = (TextView) app.findViewById(R.id.tvFirstNameTitleAi_cca);
            tvMidNameTitleAi_cca = (TextView) app.findViewById(R.id.tvMidNameTitleAi_cca);
            tvLastNameTitleAi_cca = (TextView) app.findViewById(R.id.tvLastNameTitleAi_cca);
            tvHomePhoneTitleAi_cca = (TextView) app.findViewById(R.id.tvHomePhoneTitleAi_cca);
            tvCellPhoneTitleAi_cca = (TextView) app.findViewById(R.id.tvCellPhoneTitleAi_cca);
            tvBirthdayTitleAi_cca = (TextView) app.findViewById(R.id.tvBirthdayTitleAi_cca);
            tvAddr1TitleAi_cca = (TextView) app.findViewById(R.id.tvAddr1TitleAi_cca);
            tvAddr2TitleAi_cca = (TextView) app.findViewById(R.id.tvAddr2TitleAi_cca);
            tvCityTitleAi_cca = (TextView) app.findViewById(R.id.tvCityTitleAi_cca);
            tvStateTitleAi_cca = (TextView) app.findViewById(R.id.tvStateTitleAi_cca);
            tvZipCodeTitleAi_cca = (TextView) app.findViewById(R.id.tvZipCodeTitleAi_cca);
            tvSSNTitleAi_cca = (TextView) app.findViewById(R.id.tvSSNTitleAi_cca);
            tvDLNTitleAi_cca = (TextView) app.findViewById(R.id.tvDLNTitleAi_cca);
            tvDLSTitleAi_cca = (TextView) app.findViewById(R.id.tvDLSTitleAi_cca);
            tvTimeAtCurAddrTitleAi_cca = (TextView) app.findViewById(R.id.tvTimeAtCurAddrTitleAi_cca);
            tvYearTitleAi_cca = (TextView) app.findViewById(R.id.tvYearTitleAi_cca);
            tvMonthTitleAi_cca = (TextView) app.findViewById(R.id.tvMonthTitleAi_cca);
            tvHousingTitleAi_cca = (TextView) app.findViewById(R.id.tvHousingTitleAi_cca);
            tvFinancingTitleAi_cca = (TextView) app.findViewById(R.id.tvFinancingTitleAi_cca);
            tvPaymentTitleAi_cca = (TextView) app.findViewById(R.id.tvPaymentTitleAi_cca);
            tvEducationTitleAi_cca = (TextView) app.findViewById(R.id.tvEducationTitleAi_cca);
            tvNODTitleAi_cca = (TextView) app.findViewById(R.id.tvNODTitleAi_cca);
            tvSaleAssoTitleAi_cca = (TextView) app.findViewById(R.id.tvSaleAssoTitleAi_cca);

            // etSSN_cca is the lookup box used by the Load button; it is separate from
            // etSSNAi_cca, the applicant SSN that is validated and saved.
            etSSN_cca = (EditText) app.findViewById(R.id.etSSN_cca);
            btnLoad_cca = (Button) app.findViewById(R.id.btnLoad_cca);

            etEmailAi_cca = (EditText) app.findViewById(R.id.etEmailAi_cca);
            etFirstNameAi_cca = (EditText) app.findViewById(R.id.etFirstNameAi_cca);
            etMidNameAi_cca = (EditText) app.findViewById(R.id.etMidNameAi_cca);
            etLastNameAi_cca = (EditText) app.findViewById(R.id.etLastNameAi_cca);
            etHomePhoneAi_cca = (EditText) app.findViewById(R.id.etHomePhoneAi_cca);
            etCellPhoneAi_cca = (EditText) app.findViewById(R.id.etCellPhoneAi_cca);
            etBirthdayAi_cca = (EditText) app.findViewById(R.id.etBirthdayAi_cca);
            etAddr1Ai_cca = (EditText) app.findViewById(R.id.etAddr1Ai_cca);
            etAddr2Ai_cca = (EditText) app.findViewById(R.id.etAddr2Ai_cca);
            etCityAi_cca = (EditText) app.findViewById(R.id.etCityAi_cca);
            etStateAi_cca = (EditText) app.findViewById(R.id.etStateAi_cca);
            etZipCodeAi_cca = (EditText) app.findViewById(R.id.etZipCodeAi_cca);
            etSSNAi_cca = (EditText) app.findViewById(R.id.etSSNAi_cca);
            etDLNAi_cca = (EditText) app.findViewById(R.id.etDLNAi_cca);
            etDLSAi_cca = (EditText) app.findViewById(R.id.etDLSAi_cca);
            etYearAi_cca = (EditText) app.findViewById(R.id.etYearAi_cca);
            etMonthAi_cca = (EditText) app.findViewById(R.id.etMonthAi_cca);
            etPaymentAi_cca = (EditText) app.findViewById(R.id.etPaymentAi_cca);
            etNODAi_cca = (EditText) app.findViewById(R.id.etNODAi_cca);
            etSaleAssoAi_cca = (EditText) app.findViewById(R.id.etSaleAssoAi_cca);

            llCurrEmpInfoHeader_cca = (LinearLayout) app.findViewById(R.id.llCurrEmpInfoHeader_cca);
            llCurrEmpInfoHeader_cca.setOnClickListener(this);

            llCurrEmpInfo_cca = (LinearLayout) app.findViewById(R.id.llCurrEmpInfo_cca);
            ivCurrEmpInfoArrow_cca = (ImageView) app.findViewById(R.id.ivCurrEmpInfoArrow_cca);
            spPIPayPeriodEi_cca = (Spinner) app.findViewById(R.id.spPIPayPeriodEi_cca);
            spSIPayPeriodEi_cca = (Spinner) app.findViewById(R.id.spSIPayPeriodEi_cca);
            tvCurrEmpInfoTitle_cca = (TextView) app.findViewById(R.id.tvCurrEmpInfoTitle_cca);
            tvEmployerTitleEi_cca = (TextView) app.findViewById(R.id.tvEmployerTitleEi_cca);
            tvEmployerStatusTitleEi_cca = (TextView) app.findViewById(R.id.tvEmployerStatusTitleEi_cca);
            tvPhoneTitleEi_cca = (TextView) app.findViewById(R.id.tvPhoneTitleEi_cca);
            tvEmailTitleEi_cca = (TextView) app.findViewById(R.id.tvEmailTitleEi_cca);
            tvAdd1TitleEi_cca = (TextView) app.findViewById(R.id.tvAdd1TitleEi_cca);
            tvAdd2TitleEi_cca = (TextView) app.findViewById(R.id.tvAdd2TitleEi_cca);
            tvCityTitleEi_cca = (TextView) app.findViewById(R.id.tvCityTitleEi_cca);
            tvStateTitleEi_cca = (TextView) app.findViewById(R.id.tvStateTitleEi_cca);
            tvZipCodeTitleEi_cca = (TextView) app.findViewById(R.id.tvZipCodeTitleEi_cca);
            tvPrimaryIncomeTitleEi_cca = (TextView) app.findViewById(R.id.tvPrimaryIncomeTitleEi_cca);
            tvPIAmountTitleEi_cca = (TextView) app.findViewById(R.id.tvPIAmountTitleEi_cca);
            tvPIPayPeriodTitleEi_cca = (TextView) app.findViewById(R.id.tvPIPayPeriodTitleEi_cca);
            tvSecondIncomeTitleEi_cca = (TextView) app.findViewById(R.id.tvSecondIncomeTitleEi_cca);
            tvSIAmountTitleEi_cca = (TextView) app.findViewById(R.id.tvSIAmountTitleEi_cca);
            tvSIPayPeriodTitleEi_cca = (TextView) app.findViewById(R.id.tvSIPayPeriodTitleEi_cca);
            tvTimeAtCurComTitleEi_cca = (TextView) app.findViewById(R.id.tvTimeAtCurComTitleEi_cca);
            tvYearTitleEi_cca = (TextView) app.findViewById(R.id.tvYearTitleEi_cca);
            tvMonthTitleEi_cca = (TextView) app.findViewById(R.id.tvMonthTitleEi_cca);

            etEmployerEi_cca = (EditText) app.findViewById(R.id.etEmployerEi_cca);
            etPhoneEi_cca = (EditText) app.findViewById(R.id.etPhoneEi_cca);
            etEmailEi_cca = (EditText) app.findViewById(R.id.etEmailEi_cca);
            etAdd1Ei_cca = (EditText) app.findViewById(R.id.etAdd1Ei_cca);
            etAdd2Ei_cca = (EditText) app.findViewById(R.id.etAdd2Ei_cca);
            etCityEi_cca = (EditText) app.findViewById(R.id.etCityEi_cca);
            etStateEi_cca = (EditText) app.findViewById(R.id.etStateEi_cca);
            etZipCodeEi_cca = (EditText) app.findViewById(R.id.etZipCodeEi_cca);
            etPIAmountEi_cca = (EditText) app.findViewById(R.id.etPIAmountEi_cca);
            etSIAmountEi_cca = (EditText) app.findViewById(R.id.etSIAmountEi_cca);
            etYearEi_cca = (EditText) app.findViewById(R.id.etYearEi_cca);
            etMonthEi_cca = (EditText) app.findViewById(R.id.etMonthEi_cca);
            etJobDescEi_cca = (EditText) app.findViewById(R.id.etJobDescEi_cca);

            llPrevAddrHeader_cca = (LinearLayout) app.findViewById(R.id.llPrevAddrHeader_cca);
            llPrevAddrHeader_cca.setOnClickListener(this);

            llPrevAddr_cca = (LinearLayout) app.findViewById(R.id.llPrevAddr_cca);

            tvPrevAddrArrow_cca = (ImageView) app.findViewById(R.id.tvPrevAddrArrow_cca);
            tvPrevAddrTitle_cca = (TextView) app.findViewById(R.id.tvPrevAddrTitle_cca);
            tvPreviousAddress_oneTitle_cca = (TextView) app.findViewById(R.id.tvPreviousAddress_oneTitle_cca);
            tvPreviousAddress_twoTitle_cca = (TextView) app.findViewById(R.id.tvPreviousAddress_twoTitle_cca);
            tvPreviousCityTitle_cca = (TextView) app.findViewById(R.id.tvPreviousCityTitle_cca);
            tvPreviousStateTitle_cca = (TextView) app.findViewById(R.id.tvPreviousStateTitle_cca);
            tvPreviousZipCodeTitle_cca = (TextView) app.findViewById(R.id.tvPreviousZipCodeTitle_cca);
            tvTimeAtPreviousAddressTitle_cca = (TextView) app.findViewById(R.id.tvTimeAtPreviousAddressTitle_cca);

            etPreviousAddress_one_cca = (EditText) app.findViewById(R.id.etPreviousAddress_one_cca);
            etPreviousAddress_two_cca = (EditText) app.findViewById(R.id.etPreviousAddress_two_cca);
            etPreviousCity_cca = (EditText) app.findViewById(R.id.etPreviousCity_cca);
            etPreviousState_cca = (EditText) app.findViewById(R.id.etPreviousState_cca);
            etPreviousZipCode_cca = (EditText) app.findViewById(R.id.etPreviousZipCode_cca);
            etPreviousAddressYear_cca = (EditText) app.findViewById(R.id.etPreviousAddressYear_cca);
            etPreviousAddressMonth_cca = (EditText) app.findViewById(R.id.etPreviousAddressMonth_cca);

            llPrevEmpInfoHeader_cca = (LinearLayout) app.findViewById(R.id.llPrevEmpInfoHeader_cca);
            llPrevEmpInfoHeader_cca.setOnClickListener(this);

            llPrevEmpInfo_cca = (LinearLayout) app.findViewById(R.id.llPrevEmpInfo_cca);
            ivPrevEmpInfoArrow_cca = (ImageView) app.findViewById(R.id.ivPrevEmpInfoArrow_cca);

            ivAccept_cca = (CheckBox) app.findViewById(R.id.ivAccept_cca);
            // Next and Submit share one spot in the layout; onCreate shows one of them depending
            // on whether a secondary customer id was passed, and a successful Next save swaps
            // them.
            tvSubmit_cca = (TextView) app.findViewById(R.id.tvSubmit_cca);
            tvNext_cca = (TextView) app.findViewById(R.id.tvNext_cca);

            tvPrevEmpInfoTitle_cca = (TextView) app.findViewById(R.id.tvPrevEmpInfoTitle_cca);

            tvPrevious_EmployerTitle_cca = (TextView) app.findViewById(R.id.tvPrevious_EmployerTitle_cca);
            tvPhoneTitle_cca = (TextView) app.findViewById(R.id.tvPhoneTitle_cca);
            tvAddress_oneTitle_cca = (TextView) app.findViewById(R.id.tvAddress_oneTitle_cca);
            tvAddress_twoTitle_cca = (TextView) app.findViewById(R.id.tvAddress_twoTitle_cca);
            tvCityTitle_cca = (TextView) app.findViewById(R.id.tvCityTitle_cca);
            tvStateTitle_cca = (TextView) app.findViewById(R.id.tvStateTitle_cca);
            tvZipCodeTitle_cca = (TextView) app.findViewById(R.id.tvZipCodeTitle_cca);
            tvTimeAtPriviousCompanyTitle_cca = (TextView) app.findViewById(R.id.tvTimeAtPriviousCompanyTitle_cca);
            tvJobDescriptionTitle_cca = (TextView) app.findViewById(R.id.tvJobDescriptionTitle_cca);
            tvMessageloginTitle_cca = (TextView) app.findViewById(R.id.tvMessageloginTitle_cca);

            etPrevious_Employer_cca = (EditText) app.findViewById(R.id.etPrevious_Employer_cca);
            etPhone_cca = (EditText) app.findViewById(R.id.etPhone_cca);
            etAddress_one_cca = (EditText) app.findViewById(R.id.etAddress_one_cca);
            etAddress_two_cca = (EditText) app.findViewById(R.id.etAddress_two_cca);
            etCity_cca = (EditText) app.findViewById(R.id.etCity_cca);
            etState_cca = (EditText) app.findViewById(R.id.etState_cca);
            etZipCode_cca = (EditText) app.findViewById(R.id.etZipCode_cca);
            etYear_cca = (EditText) app.findViewById(R.id.etYear_cca);
            etMonth_cca = (EditText) app.findViewById(R.id.etMonth_cca);
            etJobDescription_cca = (EditText) app.findViewById(R.id.etJobDescription_cca);
            // Keeps the tag that callFromNext checks in step with the box.
            ivAccept_cca.setOnCheckedChangeListener(this);

            btnLoad_cca.setOnClickListener(this);
            tvSubmit_cca.setOnClickListener(this);
            tvNext_cca.setOnClickListener(this);

            // Only the applicant section starts expanded
            llAppInfo_cca.setVisibility(LinearLayout.VISIBLE);
            // The other three sections start collapsed; onClick opens one at a time.
            llCurrEmpInfo_cca.setVisibility(LinearLayout.GONE);
            llPrevAddr_cca.setVisibility(LinearLayout.GONE);
            llPrevEmpInfo_cca.setVisibility(LinearLayout.GONE);

            // An up arrow marks the open section; collapsed ones use arrow_down_large.
            ivAppInfoArrow_cca.setImageResource(R.drawable.arrow_up_large);

            // One shared listener strips phone formatting while a phone field has focus and
            // restores it when focus leaves; only these four phone fields use it.
            setOnFocustChange onFocustChange = new setOnFocustChange();
            etHomePhoneAi_cca.setOnFocusChangeListener(onFocustChange);
            etCellPhoneAi_cca.setOnFocusChangeListener(onFocustChange);
            etPhoneEi_cca.setOnFocusChangeListener(onFocustChange);
            etPhone_cca.setOnFocusChangeListener(onFocustChange);

            // Defaults the picker to today until a saved DOB is loaded.
            birthDay = Calendar.getInstance();

            // added for date picker of birthdate field
            etBirthdayAi_cca.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    showDialog(DATE_DIALOG_ID);
                    // Consuming every touch means the birthday is changed only through the picker.
                    return true;
                }
            });

            // Seeds the picker with today; LoadCreditAppCustomer overwrites these from a saved DOB
            // it can parse.
            mYear = birthDay.get(Calendar.YEAR);
            mMonth = birthDay.get(Calendar.MONTH);
            mDay = birthDay.get(Calendar.DAY_OF_MONTH);

            // Contact method choices come from a resource array; LoadCreditAppCustomer picks
            // position 0 or 1, and SaveCreditApp sends the position plus one.
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.Preferred_Contact,
                    android.R.layout.simple_spinner_item);
            spPrefConMethodAi_cca.setAdapter(adapter);

            // Without extras both ids stay empty, and the chain still ends by asking for a
            // customer with an empty id.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // Bundle.getString gives null for a missing key, which TextUtils.isEmpty below
                // treats like an empty id.
                primaryCustomer = extras.getString(DeskingTool.KEY_PB_CUST_ID);
                secondayCustomer = extras.getString(DeskingTool.KEY_SB_CUST_ID);
                Log.d(TAG,
                        "we got primary customer:" + primaryCustomer + "::and secondary customer :" + secondayCustomer);
            }

            // With a secondary customer the first save goes through Next and moves the form on to
            // that customer; Submit then appears for the final save.
            if (!TextUtils.isEmpty(secondayCustomer)) {
                tvNext_cca.setVisibility(View.VISIBLE);
                tvSubmit_cca.setVisibility(View.GONE);

            }

            // Starts the chain of four lookup calls that ends with
            // LoadCreditAppCustomer(primaryCustomer); each step starts the next only from its own
            // success callback.
            GetHomeFinance();

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Receives the picker's choice. The year is stored minus 1900 because updateDate applies it
     * through Date.setYear, which takes a year offset from 1900; for 14 March 1985 the picker
     * gives 1985, 2, 14 and mYear becomes 85.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListenerDate = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYear = year - 1900;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            updateDate();
        }
    };

    /**
     * Builds a Date from the stored fields and writes it to the birthday field as MM/dd/yyyy. The
     * day is set to 1 before the month so a shorter target month cannot roll over: starting on 31
     * January, setting month 3 (April) first would give 1 May, whereas day 1 stays in April until
     * the real day is set. For mYear 85, mMonth 2, mDay 14 the field shows 03/14/1985.
     */
    private void updateDate() {

        selecteddate = new Date();
        selecteddate.setDate(1);
        selecteddate.setMonth(mMonth);
        selecteddate.setYear(mYear);
        selecteddate.setDate(mDay);
        // Locale.US keeps the output in the same pattern that LoadCreditAppCustomer parses,
        // whatever the device locale.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        String sdate = sdf.format(selecteddate);
        etBirthdayAi_cca.setText(sdate);

    }

    /**
     * Managed dialog factory used by showDialog. The Activity creates the dialog on the first
     * showDialog and reuses it afterwards, so mYear, mMonth and mDay serve as the initial date
     * only at that first call. Any other id yields null.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                return new DatePickerDialog(this, mDateSetListenerDate, mYear, mMonth, mDay);
        }
        return null;
    }
    /*
    Loads the home finance options into the financing spinner
     */
    public void GetHomeFinance() {

        // Calls the GetHomeFinance service with no arguments; on success it fills arFinance and
        // then calls GetEduction. onFailure does nothing, so a failed call ends the chain and the
        // customer record is not loaded.
        try {

            InteractiveApi.CallMethod(DeskingTool_CreditApp.this, "GetHomeFinance",
                    new ArrayList<Arguement>(), new InteractiveApi.responseCallBack() {

                        @Override
                        public void onSuccess(String response) {
                            // The list is replaced on every success, so a repeated call does not
                            // stack entries.
                            arFinance = new ArrayList<Salesperson>();

                            // Placeholder at index 0 with an empty id; callFromNext treats
                            // position 0 as unchosen.
                            Salesperson item = new Salesperson();
                            item.setSalespersonId("");
                            item.setSalespersonName("[Select Finance]");
                            arFinance.add(item);
                            Log.e("**********", "CallWebServiceForGetHomeFinance = " + response);

                            // An empty response, a code other than "1" or a parse error all leave
                            // only the placeholder, and the chain still continues below.
                            if (response != null && !response.equals("")) {

                                try {
                                    JSONObject json = new JSONObject(response);
                                    String responceCode = json.getString("ResponseCode");
                                    if (responceCode.equals("1")) {
                                        JSONArray jobjt = json.getJSONArray("GetHomeFinance");

                                        for (int j = 0; j < jobjt.length(); j++) {
                                            Salesperson obj = new Salesperson();
                                            // Server ids become the item ids that
                                            // findIndexFromArray compares with the saved
                                            // HomeFinance value and that SaveCreditApp sends back
                                            // as homeFinance; descriptions go into the name field.
                                            obj.setSalespersonId(GetJSONValue(jobjt.getJSONObject(j), "HomeFinanceID"));
                                            obj.setSalespersonName(GetJSONValue(jobjt.getJSONObject(j), "HomeFinanceDescription"));
                                            arFinance.add(obj);
                                        }

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Always true here because the placeholder was added first, so the
                            // spinner gets an adapter even when nothing was fetched.
                            if (arFinance.size() > 0) {
                                adpFinance = new SalespersonAdapter(arFinance, DeskingTool_CreditApp.this,
                                        true);
                                spFinancingAi_cca.setAdapter(adpFinance);
                            }

                            // Runs whatever the outcome above, so the chain goes on to education
                            // levels.
                            GetEduction();

                        }

                        @Override
                        public void onFailure(String result) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /*
    Loads the education levels into the education spinner
     */
    public void GetEduction() {
        try {

            // Same pattern as GetHomeFinance for the GetEducation service, reading the
            // GetEducationLevelType array and continuing with GetEmploymentStatus.
            InteractiveApi.CallMethod(DeskingTool_CreditApp.this, "GetEducation",
                    new ArrayList<Arguement>(), new InteractiveApi.responseCallBack() {

                        @Override
                        public void onSuccess(String response) {

                            // Unlike GetHomeFinance, entries are appended to the existing
                            // arEducation instead of a new list, so the placeholder lands at index
                            // 0 only when the list starts empty, as it does on the first call from
                            // the chain.
                            Salesperson item = new Salesperson();
                            item.SalespersonId = "";
                            item.SalespersonName = "[Select Education]";
                            arEducation.add(item);
                            Log.e("**********", "CallWebServiceForGetEducation = " + response);

                            if (response != null && !response.equals("")) {

                                try {
                                    JSONObject json = new JSONObject(response);
                                    String responceCode = json.getString("ResponseCode");
                                    if (responceCode.equals("1")) {
                                        JSONArray jobjt = json.getJSONArray("GetEducationLevelType");
                                        for (int j = 0; j < jobjt.length(); j++) {
                                            JSONObject obj = jobjt.getJSONObject(j);
                                            Salesperson obj2 = new Salesperson();
                                            // These ids are matched against HighestEducationLevel
                                            // on load and sent back as highestEducationLevel on
                                            // save.
                                            obj2.SalespersonId = GetJSONValue(obj, "EducationLevelTypeID");

                                            obj2.SalespersonName = GetJSONValue(obj,
                                                    "EducationLevelTypeDescription");

                                            arEducation.add(obj2);
                                        }

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                            // The placeholder makes this check pass even when the fetch yielded
                            // nothing.
                            if (arEducation.size() > 0) {
                                adpEducation = new SalespersonAdapter(arEducation, DeskingTool_CreditApp.this,
                                        true);
                                spEducationAi_cca.setAdapter(adpEducation);
                            }

                            // Next link of the chain; employment statuses are fetched only after
                            // education levels are in place.
                            GetEmploymentStatus();

                        }

                        @Override
                        public void onFailure(String result) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /*
   Loads the employment statuses into the employment status spinner
    */
    @SuppressWarnings("unused")
    public void GetEmploymentStatus() {
        try {

            // Fetches the GetEmploymentStatusType array into arEmployment, appending to the
            // existing list as GetEduction does, and then calls GetPayPeriodTypes.
            InteractiveApi.CallMethod(DeskingTool_CreditApp.this, "GetEmploymentStatus",
                    new ArrayList<Arguement>(), new InteractiveApi.responseCallBack() {

                        @Override
                        public void onSuccess(String response) {

                            // Placeholder for index 0; on the loan path callFromNext reports the
                            // employment status as missing while the spinner rests here.
                            Salesperson item = new Salesperson();
                            item.SalespersonId = "";
                            item.SalespersonName = "[Employment Staus]";
                            arEmployment.add(item);
                            Log.e("**********", "CallWebServiceForGetEmpl Status = " + response);

                            if (response != null && !response.equals("")) {

                                try {
                                    JSONObject json = new JSONObject(response);
                                    String responceCode = json.getString("ResponseCode");
                                    if (responceCode.equals("1")) {
                                        JSONArray jobjt = json.getJSONArray("GetEmploymentStatusType");
                                        for (int j = 0; j < jobjt.length(); j++) {
                                            JSONObject obj = jobjt.getJSONObject(j);
                                            Salesperson obj2 = new Salesperson();
                                            // These ids are compared with EmploymentStatus on load
                                            // and sent as employmentStatus on save.
                                            obj2.SalespersonId = GetJSONValue(obj, "EmploymentStatusTypeID");

                                            obj2.SalespersonName = GetJSONValue(obj,
                                                    "EmploymentStatusTypeDescription");

                                            arEmployment.add(obj2);
                                        }

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                            if (arEmployment.size() > 0) {
                                adpEmployment = new SalespersonAdapter(arEmployment, DeskingTool_CreditApp.this,
                                        true);
                                spEmployerStatusEi_cca.setAdapter(adpEmployment);
                            }

                            GetPayPeriodTypes();

                        }

                        @Override
                        public void onFailure(String result) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /*
    Loads the pay periods into both pay period spinners, then the customer
     */
    public void GetPayPeriodTypes() {
        try {

            // Fetches the GetPayPeriodType array into arPayPeriod and, last in the chain, loads
            // the primary customer's application, so every lookup list exists before saved ids are
            // matched to positions.
            InteractiveApi.CallMethod(DeskingTool_CreditApp.this, "GetPayPeriodTypes",
                    new ArrayList<Arguement>(), new InteractiveApi.responseCallBack() {

                        @Override
                        public void onSuccess(String response) {

                            // Placeholder at index 0, shared by both pay period spinners.
                            Salesperson item = new Salesperson();
                            item.SalespersonId = "";
                            item.SalespersonName = "[Select Pay Period]";
                            arPayPeriod.add(item);
                            Log.e("**********", "CallWebServiceForGetPeriodTypes = " + response);

                            if (response != null && !response.equals("")) {

                                try {
                                    JSONObject json = new JSONObject(response);
                                    String responceCode = json.getString("ResponseCode");
                                    if (responceCode.equals("1")) {
                                        JSONArray jobjt = json.getJSONArray("GetPayPeriodType");
                                        for (int j = 0; j < jobjt.length(); j++) {
                                            JSONObject obj = jobjt.getJSONObject(j);
                                            Salesperson obj2 = new Salesperson();
                                            obj2.SalespersonId = GetJSONValue(obj, "PayPeriodTypeID");

                                            obj2.SalespersonName = GetJSONValue(obj,
                                                    "PayPeriodTypeDescription");

                                            arPayPeriod.add(obj2);
                                        }

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                            if (arPayPeriod.size() > 0) {
                                adpPayPeriod = new SalespersonAdapter(arPayPeriod, DeskingTool_CreditApp.this,
                                        true);
                                // One adapter backs both spinners; each spinner keeps its own
                                // selection.
                                spPIPayPeriodEi_cca.setAdapter(adpPayPeriod);
                                spSIPayPeriodEi_cca.setAdapter(adpPayPeriod);
                            }
                            // End of the chain: the form is filled only after all four lookup
                            // calls reached onSuccess.
                            LoadCreditAppCustomer(primaryCustomer);

                        }

                        @Override
                        public void onFailure(String result) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /*
   Fills the form with the customer's saved credit application
    */
    public void LoadCreditAppCustomer(String customerId) {
        try {
            // The request carries the customer id and an empty customerID2; the local names
            // userName and password are labels only, and the key strings are what the service
            // receives.
            ArrayList<Arguement> dataToSend = new ArrayList<Arguement>();
            Arguement userName = new Arguement("customerId", customerId);
            Arguement password = new Arguement("customerID2", "");
            dataToSend.add(userName);
            dataToSend.add(password);
            InteractiveApi.CallMethod(DeskingTool_CreditApp.this, "LoadCreditAppCustomer_Desking", dataToSend,
                    new InteractiveApi.responseCallBack() {

                        @Override
                        public void onSuccess(String response) {

                            // Code "1" fills every section from the first GetCreditApp entry, "4"
                            // and "2" show an alert, and any other code or a parse error leaves
                            // the form as it is.
                            if (response != null && !response.equals("")) {
                                try {

                                    JSONObject json = new JSONObject(response);
                                    String ResponseCode = json.getString("ResponseCode");
                                    if (ResponseCode.equals("1")) {
                                        Log.d("TAG", "Got Response, length:" + response.length());

                                        JSONArray creditAppArray = json.getJSONArray("GetCreditApp");
                                        // Only the first record is used; an empty array throws
                                        // here, before any field is set, and is caught below.
                                        JSONObject obj = creditAppArray.getJSONObject(0);

                                        // Any ContactMethod value containing "Email" selects
                                        // position 0; anything else, including an empty value,
                                        // selects position 1.
                                        String prefsignature = GetJSONValue(obj, "ContactMethod");
                                        if (prefsignature.contains("Email")) {
                                            spPrefConMethodAi_cca.setSelection(0);
                                        } else {
                                            spPrefConMethodAi_cca.setSelection(1);
                                        }
                                        // Applicant fields are overwritten from the record,
                                        // replacing whatever was typed before the response
                                        // arrived.
                                        etEmailAi_cca.setText(GetJSONValue(obj, "ConsumerEmail"));
                                        etFirstNameAi_cca.setText(GetJSONValue(obj, "FirstName"));
                                        etMidNameAi_cca.setText(GetJSONValue(obj, "MiddleName"));
                                        etLastNameAi_cca.setText(GetJSONValue(obj, "LastName"));
                                        etHomePhoneAi_cca.setText(GetJSONValue(obj, "HomePhone"));
                                        etCellPhoneAi_cca.setText(GetJSONValue(obj, "CellPhone"));
                                        etBirthdayAi_cca.setText(GetJSONValue(obj, "DOB"));

                                        // The DOB is parsed separately so mYear, mMonth and mDay
                                        // follow the saved date; an unparsable value is printed
                                        // and those fields keep their earlier values, while the
                                        // text field still shows the raw value.
                                        String DOB = GetJSONValue(obj, "DOB");
                                        if (!TextUtils.isEmpty(DOB)) {
                                            try {
                                                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy",
                                                        Locale.US);
                                                birthDay.setTime(sdf.parse(DOB));
                                                mYear = birthDay.get(Calendar.YEAR);
                                                mMonth = birthDay.get(Calendar.MONTH);
                                                mDay = birthDay.get(Calendar.DAY_OF_MONTH);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        etAddr1Ai_cca.setText(GetJSONValue(obj, "Address1"));
                                        etAddr2Ai_cca.setText(GetJSONValue(obj, "Address2"));
                                        etCityAi_cca.setText(GetJSONValue(obj, "City"));
                                        etStateAi_cca.setText(GetJSONValue(obj, "State"));
                                        etZipCodeAi_cca.setText(GetJSONValue(obj, "ZipCode"));
                                        etSSNAi_cca.setText(GetJSONValue(obj, "SSN"));
                                        etDLNAi_cca.setText(GetJSONValue(obj, "DriversLicense"));
                                        etDLSAi_cca.setText(GetJSONValue(obj, "DriversLicenseState"));
                                        etYearAi_cca.setText(GetJSONValue(obj, "YearsAtCurrentAddress", "0"));
                                        etMonthAi_cca.setText(GetJSONValue(obj, "MonthsAtCurrentAddress", "0"));

                                        // Saved ids are turned into spinner positions; an id not
                                        // in the list selects the placeholder. For arFinance ids
                                        // ["", "3", "7"], a saved "7" selects position 2.
                                        int finance_index = findIndexFromArray(arFinance,
                                                GetJSONValue(obj, "HomeFinance"));
                                        if (finance_index > -1) {
                                            spFinancingAi_cca.setSelection(finance_index);
                                        } else {

                                            spFinancingAi_cca.setSelection(0);

                                        }

                                        // The amount is shown with a "$" prefix; SaveCreditApp
                                        // passes it through DeskingUtils.getPureString before
                                        // sending.
                                        etPaymentAi_cca.setText("$" + GetJSONValue(obj, "HousingPayment", "0"));
                                        int education_index = findIndexFromArray(arEducation,
                                                GetJSONValue(obj, "HighestEducationLevel"));
                                        if (education_index > -1) {
                                            spEducationAi_cca.setSelection(education_index);
                                        } else {
                                            spEducationAi_cca.setSelection(0);
                                        }

                                        etNODAi_cca.setText(GetJSONValue(obj, "NumDependents", "0"));
                                        etSaleAssoAi_cca.setText(GetJSONValue(obj, "Salesperson"));
                                        etEmployerEi_cca.setText(GetJSONValue(obj, "Employer"));
                                        // Unlike the other spinners here, an unknown employment
                                        // status leaves the current selection unchanged instead of
                                        // returning to the placeholder.
                                        int empl_index = findIndexFromArray(arEmployment,
                                                GetJSONValue(obj, "EmploymentStatus"));
                                        if (empl_index > -1) {
                                            spEmployerStatusEi_cca.setSelection(empl_index);
                                        }

                                        etPhoneEi_cca.setText(GetJSONValue(obj, "EmployerPhone"));
                                        etEmailEi_cca.setText(GetJSONValue(obj, "EmployerEmail"));
                                        etAdd1Ei_cca.setText(GetJSONValue(obj, "EmployerAddress1"));
                                        etAdd2Ei_cca.setText(GetJSONValue(obj, "EmployerAddress2"));
                                        etCityEi_cca.setText(GetJSONValue(obj, "EmployerCity"));
                                        etStateEi_cca.setText(GetJSONValue(obj, "EmployerState"));
                                        etZipCodeEi_cca.setText(GetJSONValue(obj, "EmployerZipCode"));
                                        // Same "$" prefix as the housing payment; both income
                                        // amounts also go through getPureString on save.
                                        etPIAmountEi_cca.setText("$" + GetJSONValue(obj, "PrimaryIncome", "0.00"));

                                        String primaryPayPeriod = GetJSONValue(obj, "PrimaryPayPeriod");

                                        int pp_index = findIndexFromArray(arPayPeriod, primaryPayPeriod);
                                        if (pp_index > -1) {
                                            spPIPayPeriodEi_cca.setSelection(pp_index);
                                        } else {
                                            spPIPayPeriodEi_cca.setSelection(0);
                                        }

                                        etSIAmountEi_cca.setText("$" + GetJSONValue(obj, "SecondaryIncome", "0.00"));

                                        String secondaryPayPeriod = GetJSONValue(obj, "SecondaryPayPeriod");

                                        int sp_index = findIndexFromArray(arPayPeriod, secondaryPayPeriod);
                                        if (sp_index > -1) {
                                            spSIPayPeriodEi_cca.setSelection(sp_index);
                                        } else {
                                            spSIPayPeriodEi_cca.setSelection(0);
                                        }
                                        etYearEi_cca.setText(GetJSONValue(obj, "YearsAtCurrentCompany", "0"));
                                        etMonthEi_cca.setText(GetJSONValue(obj, "MonthsAtCurrentCompany", "0"));
                                        etJobDescEi_cca.setText(GetJSONValue(obj, "JobDescription"));
                                        // Previous address and previous employer fields are filled
                                        // even when the five-year rule in callFromNext would not
                                        // require them.
                                        etPreviousAddress_one_cca.setText(GetJSONValue(obj, "Address1Prev"));
                                        etPreviousAddress_two_cca.setText(GetJSONValue(obj, "Address2Prev"));
                                        etPreviousCity_cca.setText(GetJSONValue(obj, "CityPrev"));
                                        etPreviousState_cca.setText(GetJSONValue(obj, "StatePrev"));
                                        etPreviousZipCode_cca.setText(GetJSONValue(obj, "ZipCodePrev"));
                                        etPreviousAddressYear_cca.setText(GetJSONValue(obj, "YearsAtPrevAddress", "0"));
                                        etPreviousAddressMonth_cca
                                                .setText(GetJSONValue(obj, "MonthsAtPrevAddress", "0"));

                                        etPrevious_Employer_cca.setText(GetJSONValue(obj, "EmployerPrev"));
                                        etPhone_cca.setText(GetJSONValue(obj, "EmployerPhonePrev"));
                                        etAddress_one_cca.setText(GetJSONValue(obj, "EmployerAddress1Prev"));
                                        etAddress_two_cca.setText(GetJSONValue(obj, "EmployerAddress2Prev"));
                                        etCity_cca.setText(GetJSONValue(obj, "EmployerCityPrev"));
                                        etState_cca.setText(GetJSONValue(obj, "EmployerStatePrev"));
                                        etZipCode_cca.setText(GetJSONValue(obj, "EmployerZipCodePrev"));
                                        etYear_cca.setText(GetJSONValue(obj, "YearsAtPrevCompany", "0"));
                                        etMonth_cca.setText(GetJSONValue(obj, "MonthsAtPrevCompany", "0"));
                                        etJobDescription_cca.setText(GetJSONValue(obj, "JobDescriptionPrev"));

                                        // Saved phones with at least ten non-blank characters are
                                        // shown formatted; a failure here is printed and the rest
                                        // of the form stays filled.
                                        try {
                                            if (etHomePhoneAi_cca.getText().toString().trim().length() >= 10) {
                                                formatNanpNumber(etHomePhoneAi_cca.getText());
                                            }
                                            if (etCellPhoneAi_cca.getText().toString().trim().length() >= 10) {
                                                formatNanpNumber(etCellPhoneAi_cca.getText());
                                            }
                                            if (etPhoneEi_cca.getText().toString().trim().length() >= 10) {
                                                formatNanpNumber(etPhoneEi_cca.getText());
                                            }
                                            if (etPhone_cca.getText().toString().trim().length() >= 10) {
                                                formatNanpNumber(etPhone_cca.getText());
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    } else if (ResponseCode.equals("4")) {
                                        // Code "4" shows a no-data alert and code "2" a
                                        // retrieval-failure alert; neither changes the form.
                                        global_app.showAlert("No Data Found", "DealerPeak Plus",
                                                DeskingTool_CreditApp.this);
                                    } else if (ResponseCode.equals("2")) {
                                        global_app.showAlert("Unable to retrieve data", "DealerPeak Plus",
                                                DeskingTool_CreditApp.this);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }

                        // Failures are ignored, so the form stays as it was.
                        @Override
                        public void onFailure(String result) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up an application by the SSN typed in etSSN_cca and fills the form the same way as
     * LoadCreditAppCustomer. onClick calls it only after checking that the SSN is non-empty and
     * exactly nine characters long. It differs in two ways: the saved DOB is shown but not parsed
     * into the picker fields, and an unknown employment status resets that spinner to the
     * placeholder.
     */
    public void LoadCreditAppCustomerBySSNForDesking() {
        try {
            ArrayList<Arguement> dataToSend = new ArrayList<Arguement>();
            // The SSN is sent exactly as typed; only its length was checked in onClick.
            Arguement userName = new Arguement("ssn", "" + etSSN_cca.getText().toString());

            dataToSend.add(userName);

            InteractiveApi.CallMethod(DeskingTool_CreditApp.this, "LoadCreditAppCustomerBySSNForDesking",
                    dataToSend, new InteractiveApi.responseCallBack() {

                        @Override
                        public void onSuccess(String response) {

                            if (response != null && !response.equals("")) {
                                try {

                                    JSONObject json = new JSONObject(response);
                                    String ResponseCode = json.getString("ResponseCode");
                                    if (ResponseCode.equals("1")) {
                                        Log.d("TAG", "Got Response, length:" + response.length());

                                        JSONArray creditAppArray = json.getJSONArray("GetCreditApp");
                                        JSONObject obj = creditAppArray.getJSONObject(0);

                                        String prefsignature = GetJSONValue(obj, "ContactMethod");
                                        if (prefsignature.contains("Email")) {
                                            spPrefConMethodAi_cca.setSelection(0);
                                        } else {
                                            spPrefConMethodAi_cca.setSelection(1);
                                        }
                                        etEmailAi_cca.setText(GetJSONValue(obj, "ConsumerEmail"));
                                        etFirstNameAi_cca.setText(GetJSONValue(obj, "FirstName"));
                                        etMidNameAi_cca.setText(GetJSONValue(obj, "MiddleName"));
                                        etLastNameAi_cca.setText(GetJSONValue(obj, "LastName"));
                                        etHomePhoneAi_cca.setText(GetJSONValue(obj, "HomePhone"));
                                        etCellPhoneAi_cca.setText(GetJSONValue(obj, "CellPhone"));
                                        etBirthdayAi_cca.setText(GetJSONValue(obj, "DOB"));
                                        etAddr1Ai_cca.setText(GetJSONValue(obj, "Address1"));
                                        etAddr2Ai_cca.setText(GetJSONValue(obj, "Address2"));
                                        etCityAi_cca.setText(GetJSONValue(obj, "City"));
                                        etStateAi_cca.setText(GetJSONValue(obj, "State"));
                                        etZipCodeAi_cca.setText(GetJSONValue(obj, "ZipCode"));
                                        etSSNAi_cca.setText(GetJSONValue(obj, "SSN"));
                                        etDLNAi_cca.setText(GetJSONValue(obj, "DriversLicense"));
                                        etDLSAi_cca.setText(GetJSONValue(obj, "DriversLicenseState"));
                                        etYearAi_cca.setText(GetJSONValue(obj, "YearsAtCurrentAddress", "0"));
                                        etMonthAi_cca.setText(GetJSONValue(obj, "MonthsAtCurrentAddress", "0"));

                                        int finance_index = findIndexFromArray(arFinance,
                                                GetJSONValue(obj, "HomeFinance"));
                                        if (finance_index > -1) {
                                            spFinancingAi_cca.setSelection(finance_index);
                                        } else {

                                            spFinancingAi_cca.setSelection(0);

                                        }

                                        etPaymentAi_cca.setText("$" + GetJSONValue(obj, "HousingPayment", "0"));
                                        int education_index = findIndexFromArray(arEducation,
                                                GetJSONValue(obj, "HighestEducationLevel"));
                                        if (education_index > -1) {
                                            spEducationAi_cca.setSelection(education_index);
                                        } else {
                                            spEducationAi_cca.setSelection(0);
                                        }

                                        etNODAi_cca.setText(GetJSONValue(obj, "NumDependents", "0"));
                                        etSaleAssoAi_cca.setText(GetJSONValue(obj, "Salesperson"));
                                        etEmployerEi_cca.setText(GetJSONValue(obj, "Employer"));
                                        int empl_index = findIndexFromArray(arEmployment,
                                                GetJSONValue(obj, "EmploymentStatus"));
                                        // Resetting to position 0 here means a lookup by SSN never
                                        // keeps a status left over from an earlier record.
                                        if (empl_index > -1) {
                                            spEmployerStatusEi_cca.setSelection(empl_index);
                                        } else {
                                            spEmployerStatusEi_cca.setSelection(0);
                                        }

                                        etPhoneEi_cca.setText(GetJSONValue(obj, "EmployerPhone"));
                                        etEmailEi_cca.setText(GetJSONValue(obj, "EmployerEmail"));
                                        etAdd1Ei_cca.setText(GetJSONValue(obj, "EmployerAddress1"));
                                        etAdd2Ei_cca.setText(GetJSONValue(obj, "EmployerAddress2"));
                                        etCityEi_cca.setText(GetJSONValue(obj, "EmployerCity"));
                                        etStateEi_cca.setText(GetJSONValue(obj, "EmployerState"));
                                        etZipCodeEi_cca.setText(GetJSONValue(obj, "EmployerZipCode"));
                                        etPIAmountEi_cca.setText("$" + GetJSONValue(obj, "PrimaryIncome", "0.00"));

                                        String primaryPayPeriod = GetJSONValue(obj, "PrimaryPayPeriod");

                                        int pp_index = findIndexFromArray(arPayPeriod, primaryPayPeriod);
                                        if (pp_index > -1) {
                                            spPIPayPeriodEi_cca.setSelection(pp_index);
                                        } else {
                                            spPIPayPeriodEi_cca.setSelection(0);
                                        }

                                        etSIAmountEi_cca.setText("$" + GetJSONValue(obj, "SecondaryIncome", "0.00"));

                                        String secondaryPayPeriod = GetJSONValue(obj, "SecondaryPayPeriod");

                                        int sp_index = findIndexFromArray(arPayPeriod, secondaryPayPeriod);
                                        if (sp_index > -1) {
                                            spSIPayPeriodEi_cca.setSelection(sp_index);
                                        } else {
                                            spSIPayPeriodEi_cca.setSelection(0);
                                        }
                                        etYearEi_cca.setText(GetJSONValue(obj, "YearsAtCurrentCompany", "0"));
                                        etMonthEi_cca.setText(GetJSONValue(obj, "MonthsAtCurrentCompany", "0"));
                                        etJobDescEi_cca.setText(GetJSONValue(obj, "JobDescription"));
                                        etPreviousAddress_one_cca.setText(GetJSONValue(obj, "Address1Prev"));
                                        etPreviousAddress_two_cca.setText(GetJSONValue(obj, "Address2Prev"));
                                        etPreviousCity_cca.setText(GetJSONValue(obj, "CityPrev"));
                                        etPreviousState_cca.setText(GetJSONValue(obj, "StatePrev"));
                                        etPreviousZipCode_cca.setText(GetJSONValue(obj, "ZipCodePrev"));
                                        etPreviousAddressYear_cca.setText(GetJSONValue(obj, "YearsAtPrevAddress", "0"));
                                        etPreviousAddressMonth_cca
                                                .setText(GetJSONValue(obj, "MonthsAtPrevAddress", "0"));

                                        etPrevious_Employer_cca.setText(GetJSONValue(obj, "EmployerPrev"));
                                        etPhone_cca.setText(GetJSONValue(obj, "EmployerPhonePrev"));
                                        etAddress_one_cca.setText(GetJSONValue(obj, "EmployerAddress1Prev"));
                                        etAddress_two_cca.setText(GetJSONValue(obj, "EmployerAddress2Prev"));
                                        etCity_cca.setText(GetJSONValue(obj, "EmployerCityPrev"));
                                        etState_cca.setText(GetJSONValue(obj, "EmployerStatePrev"));
                                        etZipCode_cca.setText(GetJSONValue(obj, "EmployerZipCodePrev"));
                                        etYear_cca.setText(GetJSONValue(obj, "YearsAtPrevCompany", "0"));
                                        etMonth_cca.setText(GetJSONValue(obj, "MonthsAtPrevCompany", "0"));
                                        etJobDescription_cca.setText(GetJSONValue(obj, "JobDescriptionPrev"));

                                        // Loaded phones are formatted under the same ten-character
                                        // rule as in LoadCreditAppCustomer.
                                        try {
                                            if (etHomePhoneAi_cca.getText().toString().trim().length() >= 10) {
                                                formatNanpNumber(etHomePhoneAi_cca.getText());
                                            }
                                            if (etCellPhoneAi_cca.getText().toString().trim().length() >= 10) {
                                                formatNanpNumber(etCellPhoneAi_cca.getText());
                                            }
                                            if (etPhoneEi_cca.getText().toString().trim().length() >= 10) {
                                                formatNanpNumber(etPhoneEi_cca.getText());
                                            }
                                            if (etPhone_cca.getText().toString().trim().length() >= 10) {
                                                formatNanpNumber(etPhone_cca.getText());
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    } else if (ResponseCode.equals("4")) {
                                        // Same alerts as the customer-id lookup; the form is left
                                        // unchanged.
                                        global_app.showAlert("No Data Found", "DealerPeak Plus", DeskingTool_CreditApp.this);
                                    } else if (ResponseCode.equals("2")) {
                                        global_app.showAlert("Unable to retrieve data", "DealerPeak Plus", DeskingTool_CreditApp.this);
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

    /**
     * Returns the position of the first item whose id equals indexTitle, or -1 when none does.
     * Because every lookup list starts with the empty-id placeholder, an empty saved value returns
     * 0; for ids ["", "2", "5"] and "5" the result is 2, and for "9" it is -1. Callers use the
     * result directly as a spinner position, which holds because each spinner's adapter is built
     * from the same list.
     */
    public int findIndexFromArray(ArrayList<Salesperson> arSearch, String indexTitle) {
        int index = -1;
        for (int i = 0; i < arSearch.size(); i++) {
            if (arSearch.get(i).getSalespersonId().equals(indexTitle)) {
                index = i;
                break;
            }
        }

        return index;

    }

    /**
     * The settings item is consumed with no action; the action bar home arrow goes through
     * onBackPressed, so it reports RESULT_CANCELED like the back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }
        else if (item.getItemId() == android.R.id.home) {

            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles the section headers as an accordion and the three buttons. Opening a section closes
     * the other three and turns their arrows down; tapping an open header only closes it, so all
     * four can be closed at once.
     */
    @Override
    public void onClick(View v) {
        if (v == llAppInfoHeader_cca) {
            if (llAppInfo_cca.getVisibility() == LinearLayout.VISIBLE) {
                llAppInfo_cca.setVisibility(LinearLayout.GONE);
                ivAppInfoArrow_cca.setImageResource(R.drawable.arrow_down_large);
            } else {
                llAppInfo_cca.setVisibility(LinearLayout.VISIBLE);
                ivAppInfoArrow_cca.setImageResource(R.drawable.arrow_up_large);

                llPrevEmpInfo_cca.setVisibility(LinearLayout.GONE);
                ivPrevEmpInfoArrow_cca.setImageResource(R.drawable.arrow_down_large);

                llPrevAddr_cca.setVisibility(LinearLayout.GONE);
                tvPrevAddrArrow_cca.setImageResource(R.drawable.arrow_down_large);

                llCurrEmpInfo_cca.setVisibility(LinearLayout.GONE);
                ivCurrEmpInfoArrow_cca.setImageResource(R.drawable.arrow_down_large);
            }

        } else if (v == llCurrEmpInfoHeader_cca) {
            if (llCurrEmpInfo_cca.getVisibility() == LinearLayout.VISIBLE) {
                llCurrEmpInfo_cca.setVisibility(LinearLayout.GONE);
                ivCurrEmpInfoArrow_cca.setImageResource(R.drawable.arrow_down_large);
            } else {
                llAppInfo_cca.setVisibility(LinearLayout.GONE);
                ivAppInfoArrow_cca.setImageResource(R.drawable.arrow_down_large);

                llCurrEmpInfo_cca.setVisibility(LinearLayout.VISIBLE);
                ivCurrEmpInfoArrow_cca.setImageResource(R.drawable.arrow_up_large);

                llPrevEmpInfo_cca.setVisibility(LinearLayout.GONE);

                llPrevAddr_cca.setVisibility(LinearLayout.GONE);
                tvPrevAddrArrow_cca.setImageResource(R.drawable.arrow_down_large);

                llPrevEmpInfo_cca.setVisibility(LinearLayout.GONE);
                ivPrevEmpInfoArrow_cca.setImageResource(R.drawable.arrow_down_large);
            }
        } else if (v == llPrevAddrHeader_cca) {
            if (llPrevAddr_cca.getVisibility() == LinearLayout.VISIBLE) {
                llPrevAddr_cca.setVisibility(LinearLayout.GONE);
                tvPrevAddrArrow_cca.setImageResource(R.drawable.arrow_down_large);

            } else {
                llAppInfo_cca.setVisibility(LinearLayout.GONE);
                ivAppInfoArrow_cca.setImageResource(R.drawable.arrow_down_large);

                llCurrEmpInfo_cca.setVisibility(LinearLayout.GONE);
                ivCurrEmpInfoArrow_cca.setImageResource(R.drawable.arrow_down_large);
                llPrevAddr_cca.setVisibility(LinearLayout.VISIBLE);
                tvPrevAddrArrow_cca.setImageResource(R.drawable.arrow_up_large);

                llPrevEmpInfo_cca.setVisibility(LinearLayout.GONE);
                ivPrevEmpInfoArrow_cca.setImageResource(R.drawable.arrow_down_large);

            }

        } else if (v == llPrevEmpInfoHeader_cca) {
            if (llPrevEmpInfo_cca.getVisibility() == LinearLayout.VISIBLE) {
                llPrevEmpInfo_cca.setVisibility(LinearLayout.GONE);
                ivPrevEmpInfoArrow_cca.setImageResource(R.drawable.arrow_down_large);

            } else {
                llAppInfo_cca.setVisibility(LinearLayout.GONE);
                ivAppInfoArrow_cca.setImageResource(R.drawable.arrow_down_large);

                llCurrEmpInfo_cca.setVisibility(LinearLayout.GONE);
                ivCurrEmpInfoArrow_cca.setImageResource(R.drawable.arrow_down_large);

                llPrevAddr_cca.setVisibility(LinearLayout.GONE);
                tvPrevAddrArrow_cca.setImageResource(R.drawable.arrow_down_large);

                llPrevEmpInfo_cca.setVisibility(LinearLayout.VISIBLE);
                ivPrevEmpInfoArrow_cca.setImageResource(R.drawable.arrow_up_large);
            }

        } else if (v == btnLoad_cca) {
            // An empty SSN gets one alert and any length other than nine another; the length
            // counts every character, so "123-45-678" (ten) is rejected, while nine digits go on
            // to LoadCreditAppCustomerBySSNForDesking.
            if (TextUtils.isEmpty(etSSN_cca.getText().toString())) {
                global_app.showAlert("Please enter your SSN ", "DealerPeak Plus", DeskingTool_CreditApp.this);

            } else if (etSSN_cca.getText().toString().length() != 9) {
                global_app.showAlert("Invalid SSN.", "DealerPeak Plus", DeskingTool_CreditApp.this);
            } else {
                LoadCreditAppCustomerBySSNForDesking();
            }

        } else if (v == tvSubmit_cca) {
            // Submit validates and saves, then closes the screen on success.
            callFromNext(false, true);

        } else if (v == tvNext_cca) {
            // Next validates and saves, then moves the form on to the secondary customer.
            callFromNext(true, true);

        }

    }

    /**
     * Validates the form and, when isCallFromSave is true and nothing is missing, saves it.
     * callingFromButton is passed to SaveCreditApp as its isCallFromNext flag: true moves on to
     * the secondary customer after a save, false closes the screen. With isCallFromSave false it
     * only sets or clears the error markers, which is how the Credit Report radio button refreshes
     * them. The verification checkbox must be checked first, or an alert appears and nothing else
     * happens.
     */
    public void callFromNext(boolean callingFromButton, boolean isCallFromSave) {
        // The tag is set only by onCheckedChanged, so a box that has never been toggled has a null
        // tag and counts as unchecked.
        if (ivAccept_cca.getTag() == null || ivAccept_cca.getTag().toString().equals("uncheck")) {
            global_app.showAlert("Please Check the Verification checkbox", "DealerPeak Plus", DeskingTool_CreditApp.this);
        } else {
            // Names of missing fields are appended here; only whether the text ends up empty is
            // used, and the alert shown below is fixed.
            String mMessage = "";
            // Loan path: applicant, housing and current employment fields are required, plus
            // previous address and previous employer details when the current ones are under five
            // years.
            if (isForLoan) {
                // Each check is on length only, so any text, even a single space or the "$" prefix
                // set on load, counts as filled.
                if (etEmailAi_cca.getText().length() == 0) {
                    etEmailAi_cca.setError(ShowError("This field is required"));
                    mMessage = mMessage + "" + "Email" + " \n";
                }

                if (etFirstNameAi_cca.getText().length() == 0) {
                    etFirstNameAi_cca.setError(ShowError("This field is required"));
                    mMessage = mMessage + "" + "First Name" + " \n";

                }

                if (etLastNameAi_cca.getText().length() == 0) {
                    etLastNameAi_cca.setError(ShowError("This field is required"));
                    mMessage = mMessage + "" + "Last Name" + " \n";

                }

                if (etHomePhoneAi_cca.getText().length() == 0) {
                    etHomePhoneAi_cca.setError(ShowError("This field is required"));
                    mMessage = mMessage + "" + "Home Phone" + " \n";

                }

                if (etBirthdayAi_cca.getText().length() == 0) {
                    etBirthdayAi_cca.setError(ShowError("This field is required"));
                    mMessage = mMessage + "" + "Date of birth" + " \n";
                }

                if (etAddr1Ai_cca.getText().length() == 0) {
                    etAddr1Ai_cca.setError(ShowError("This field is required"));
                    mMessage = mMessage + "" + "Address 1" + " \n";

                }

                if (etCityAi_cca.getText().length() == 0) {
                    etCityAi_cca.setError(ShowError("This field is required"));
                    mMessage = mMessage + "" + "Current City" + " \n";

                }

                if (etStateAi_cca.getText().length() == 0) {
                    etStateAi_cca.setError(ShowError("This field is required"));
                    mMessage = mMessage + "" + "Current State" + " \n";

                }

                if (etZipCodeAi_cca.getText().length() == 0) {
                    etZipCodeAi_cca.setError(ShowError("This field is required"));
                    mMessage = mMessage + "" + "Zipcode" + " \n";

                }

                if (etSSNAi_cca.getText().length() == 0) {
                    etSSNAi_cca.setError(ShowError("This field is required"));
                    mMessage = mMessage + "" + "Social Security Number" + " \n";

                }

                if (etYearAi_cca.getText().length() == 0) {
                    etYearAi_cca.setError(ShowError("This field is required"));
                    mMessage = mMessage + "" + "Time at current address" + " \n";

                }

                // Spinners get no error marker; position 0 is the empty-id placeholder and counts
                // as missing.
                if (spFinancingAi_cca.getSelectedItemPosition() == 0) {
                    mMessage = mMessage + "" + "Finance" + " \n";

                }

                if (etPaymentAi_cca.getText().length() == 0) {
                    etPaymentAi_cca.setError(ShowError("This field is required"));
                    mMessage = mMessage + "" + "Payment" + " \n";

                }

                // forEmployerInfo
                if (etEmployerEi_cca.getText().length() == 0) {
                    etEmployerEi_cca.setError(ShowError("This field is required"));
                    mMessage = mMessage + "" + "Current Employer Name" + " \n";

                }

                if (spEmployerStatusEi_cca.getSelectedItemPosition() == 0) {
                    mMessage = mMessage + "" + "Current Employment status" + " \n";

                }

                if (etPhoneEi_cca.getText().length() == 0) {
                    etPhoneEi_cca.setError(ShowError("This field is required"));
                    mMessage = mMessage + "" + "Current Employment phone" + " \n";

                }

                if (spPIPayPeriodEi_cca.getSelectedItemPosition() == 0) {
                    mMessage = mMessage + "" + "Primary income period" + " \n";

                }

                if (etPIAmountEi_cca.getText().length() == 0) {
                    etPIAmountEi_cca.setError(ShowError("This field is required"));
                    mMessage = mMessage + "" + "Primary amount" + " \n";

                }

                if (etYearEi_cca.getText().length() == 0) {
                    etYearEi_cca.setError(ShowError("This field is required"));
                    mMessage = mMessage + "" + "Current Employment Year" + " \n";

                }

                // The current-address years decide whether the previous address is needed.
                // Unparsable text leaves 0, so "3" or "" requires it while "5" or "12" does not;
                // months are not considered, so 4 years 11 months still requires it.
                int addressYears = 0;
                try {
                    addressYears = Integer.parseInt(etYearAi_cca.getText().toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (addressYears < 5) {
                    // Line two of the previous address is not checked.
                    if (etPreviousAddress_one_cca.getText().length() == 0) {
                        etPreviousAddress_one_cca.setError(ShowError("This field is required"));
                        mMessage = mMessage + "" + "Previous address" + " \n";

                    }
                    if (etPreviousCity_cca.getText().length() == 0) {
                        etPreviousCity_cca.setError(ShowError("This field is required"));
                        mMessage = mMessage + "" + "Previous city" + " \n";

                    }
                    if (etPreviousState_cca.getText().length() == 0) {
                        etPreviousState_cca.setError(ShowError("This field is required"));
                        mMessage = mMessage + "" + "Previous state" + " \n";
                    }
                    if (etPreviousZipCode_cca.getText().length() == 0) {
                        etPreviousZipCode_cca.setError(ShowError("This field is required"));
                        mMessage = mMessage + "" + "Previous zipcode" + " \n";
                    }
                    if (etPreviousAddressYear_cca.getText().length() == 0) {
                        etPreviousAddressYear_cca.setError(ShowError("This field is required"));
                        mMessage = mMessage + "" + "Previous address years" + " \n";
                    }
                    if (etPreviousAddressMonth_cca.getText().length() == 0) {
                        etPreviousAddressMonth_cca.setError(ShowError("This field is required"));
                        mMessage = mMessage + "" + "Previous address month" + " \n";
                    }
                }

                // The same five-year rule for employment, read from etYearEi_cca: under five
                // years, or unparsable, requires the previous employer's name, phone and years.
                // For "2" these three become required; for "6" they do not.
                int years = 0;
                try {
                    years = Integer.parseInt(etYearEi_cca.getText().toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (years < 5) {
                    if (etPrevious_Employer_cca.getText().length() == 0) {
                        etPrevious_Employer_cca.setError(ShowError("This field is required"));
                        mMessage = mMessage + "" + "Previous Employer Name" + " \n";

                    }
                    if (etPhone_cca.getText().length() == 0) {
                        etPhone_cca.setError(ShowError("This field is required"));
                        mMessage = mMessage + "" + "Previous Employer Phone" + " \n";

                    }
                    if (etYear_cca.getText().length() == 0) {
                        etYear_cca.setError(ShowError("This field is required"));
                        mMessage = mMessage + "" + "Previous Employment Year" + " \n";

                    }
                }

            } else {
                // Credit report path: email, home phone, housing, employment and previous-history
                // fields are optional, so their error markers are cleared instead of checked;
                // names, birth date, current address and SSN stay required. No spinner is checked
                // on this path.
                etEmailAi_cca.setError(null);

                if (etFirstNameAi_cca.getText().length() == 0) {
                    etFirstNameAi_cca.setError(ShowError("This field is required"));
                    mMessage = mMessage + "" + "First Name" + " \n";

                }

                if (etLastNameAi_cca.getText().length() == 0) {
                    etLastNameAi_cca.setError(ShowError("This field is required"));
                    mMessage = mMessage + "" + "Last Name" + " \n";

                }

                // Cleared instead of checked, since home phone is optional for a credit report.
                etHomePhoneAi_cca.setError(null);

                if (etBirthdayAi_cca.getText().length() == 0) {
                    etBirthdayAi_cca.setError(ShowError("This field is required"));
                    mMessage = mMessage + "" + "Date of birth" + " \n";
                }

                if (etAddr1Ai_cca.getText().length() == 0) {
                    etAddr1Ai_cca.setError(ShowError("This field is required"));
                    mMessage = mMessage + "" + "Address 1" + " \n";

                }

                if (etCityAi_cca.getText().length() == 0) {
                    etCityAi_cca.setError(ShowError("This field is required"));
                    mMessage = mMessage + "" + "Current City" + " \n";

                }

                if (etStateAi_cca.getText().length() == 0) {
                    etStateAi_cca.setError(ShowError("This field is required"));
                    mMessage = mMessage + "" + "Current State" + " \n";

                }

                if (etZipCodeAi_cca.getText().length() == 0) {
                    etZipCodeAi_cca.setError(ShowError("This field is required"));
                    mMessage = mMessage + "" + "Zipcode" + " \n";

                }

                if (etSSNAi_cca.getText().length() == 0) {
                    etSSNAi_cca.setError(ShowError("This field is required"));
                    mMessage = mMessage + "" + "Social Security Number" + " \n";

                }

                // These fields are not required for a credit report, so their errors are cleared.
                etYearAi_cca.setError(null);

                etPaymentAi_cca.setError(null);

                // forEmployerInfo
                etEmployerEi_cca.setError(null);

                etPhoneEi_cca.setError(null);

                etPIAmountEi_cca.setError(null);

                etYearEi_cca.setError(null);

                etPreviousAddress_one_cca.setError(null);

                etPreviousCity_cca.setError(null);

                etPreviousState_cca.setError(null);

                etPreviousZipCode_cca.setError(null);

                etPreviousAddressYear_cca.setError(null);

                etPreviousAddressMonth_cca.setError(null);

                etPrevious_Employer_cca.setError(null);

                etPhone_cca.setError(null);

                etYear_cca.setError(null);

            }

            // With isCallFromSave false the method ends after marking errors, with neither an
            // alert nor a save.
            if (isCallFromSave) {
                // The alert does not name the fields; the error markers show which ones are
                // missing.
                if (!TextUtils.isEmpty(mMessage)) {
                    global_app.showAlert("Please fill required fields", "DealerPeak Plus",
                            DeskingTool_CreditApp.this);
                } else {

                    SaveCreditApp(callingFromButton);
                }
            }

        }

    }

    /**
     * Sends the whole form to SaveCreditAppForDesking as named arguments and, on response code
     * "1", either moves to the secondary customer or closes the screen with RESULT_OK, as
     * isCallFromNext selects. The phone formatting is stripped on the visible text, so the fields
     * stay unformatted after this call.
     */
    public void SaveCreditApp(final boolean isCallFromNext) {

        try {
            // Formatting is removed in place so the phones are sent without "(", ")" or "-":
            // "(555)123-4567" becomes "5551234567", and the field keeps showing that until it next
            // loses focus or is reloaded.
            if (etHomePhoneAi_cca.getText().toString().trim().length() >= 10) {
                removeFormatNanmpNumber(etHomePhoneAi_cca.getText());
            }
            if (etCellPhoneAi_cca.getText().toString().trim().length() >= 10) {
                removeFormatNanmpNumber(etCellPhoneAi_cca.getText());
            }
            if (etPhoneEi_cca.getText().toString().trim().length() >= 10) {
                removeFormatNanmpNumber(etPhoneEi_cca.getText());
            }
            if (etPhone_cca.getText().toString().trim().length() >= 10) {
                removeFormatNanmpNumber(etPhone_cca.getText());
            }

            ArrayList<Arguement> dataToSend = new ArrayList<Arguement>();

            // Dealer, site and second-customer ids are sent empty; only customerId1 carries an id.
            Arguement dealerId = new Arguement("dealerId", "");
            Arguement siteId = new Arguement("siteId", "");
            Arguement customerId1 = new Arguement("customerId1", "" + primaryCustomer);
            Arguement customerId2 = new Arguement("customerId2", "");
            Arguement newAddress1 = new Arguement("address1",
                    "" + etAddr1Ai_cca.getText().toString());
            Arguement originalAddress1 = new Arguement("address1Prev",
                    "" + etPreviousAddress_one_cca.getText().toString());
            Arguement newAddress2 = new Arguement("address2", "" + etAddr2Ai_cca.getText().toString());
            Arguement originalAddress2 = new Arguement("address2Prev",
                    "" + etPreviousAddress_two_cca.getText().toString());
            Arguement cellPhone = new Arguement("cellPhone", "" + etCellPhoneAi_cca.getText().toString());
            Arguement newCity = new Arguement("city", "" + etCityAi_cca.getText().toString());
            Arguement originalCity = new Arguement("cityPrev", "" + etPreviousCity_cca.getText().toString());
            // Every co-applicant argument is sent as an empty string.
            Arguement newCoApplicantAddress1 = new Arguement("coappAddress1", "");
            Arguement originalCoApplicantAddress1 = new Arguement("coappAddress2", "");
            Arguement newCoApplicantCellPhone = new Arguement("coappCellPhone", "");
            Arguement newCoApplicantCity = new Arguement("coappCity", "");
            Arguement newCoApplicantEmail = new Arguement("coappConsumerEmail", "");
            Arguement newCoApplicantContactMethodID = new Arguement("coappContactMethod", "");
            Arguement newCoApplicantDOB = new Arguement("coappDOB", "");
            Arguement newCoApplicantLicenseNumber = new Arguement("coappDriversLicenseNumber", "");
            Arguement newCoApplicantState = new Arguement("coappDriversLicenseState", "");
            Arguement newCoApplicantFirstName = new Arguement("coappFirstName", "");
            Arguement newCoApplicanthighestEducationLevel = new Arguement("coappHighestEducationLevel", "");
            Arguement newCoApplicantHomeFInance = new Arguement("coappHomeFinance", "");
            Arguement newCoApplicantHomePhone = new Arguement("coappHomePhone", "");
            Arguement newCoApplicantLastName = new Arguement("coappLastName", "");
            Arguement newCoApplicantMiddleName = new Arguement("coappMiddleName", "");
            Arguement newCoApplicantMonth = new Arguement("coappMonthsAtCurrentAddress", "");
            Arguement newCoApplicantZipCode = new Arguement("coappZipCode", "");
            Arguement newCoApplicantSSN = new Arguement("coappSSN", "");
            Arguement newCoApplicantNoOfDependance = new Arguement("coappNumDependents", "");
            Arguement newCoApplicantHousingPayment = new Arguement("coappHousingPayment", "");
            Arguement newCoApplicantState1 = new Arguement("coappState", "");
            Arguement newCoApplicantCreditYear = new Arguement("coappYearsAtCurrentAddress", "");
            Arguement newConsumerEmail = new Arguement("consumerEmail", "" + etEmailAi_cca.getText().toString());
            // The spinner position is sent as a one-based number: position 0 sends "1" and
            // position 1 sends "2".
            Arguement contactMethod = new Arguement("contactMethod",
                    "" + (spPrefConMethodAi_cca.getSelectedItemPosition() + 1));
            // DOB is sent as the field's text, which the picker writes as MM/dd/yyyy.
            Arguement DOB = new Arguement("DOB", "" + etBirthdayAi_cca.getText().toString());

            Arguement newDriverLicense = new Arguement("driversLicenseNumber",
                    "" + etDLNAi_cca.getText().toString());
            Arguement newDriverLicenseState = new Arguement("driversLicenseState",
                    "" + etDLSAi_cca.getText().toString());
            Arguement Employer = new Arguement("employer", "" + etEmployerEi_cca.getText().toString());
            Arguement EmployerAddress1 = new Arguement("employerAddress1", "" + etAdd1Ei_cca.getText().toString());
            Arguement EmployerAddressPrev1 = new Arguement("employerAddress1Prev",
                    "" + etAddress_one_cca.getText().toString());
            Arguement EmployerAddress2 = new Arguement("employerAddress2", "" + etAdd2Ei_cca.getText().toString());
            Arguement EmployerAddressPrev2 = new Arguement("employerAddress2Prev",
                    "" + etAddress_two_cca.getText().toString());
            Arguement EmployerCity = new Arguement("employerCity", "" + etCityEi_cca.getText().toString());
            Arguement EmployerCityPrev = new Arguement("employerCityPrev", "" + etCity_cca.getText().toString());
            Arguement EmployerEmail = new Arguement("employerEmail", "" + etEmailEi_cca.getText().toString());
            Arguement EmployerPhone = new Arguement("employerPhone", "" + etPhoneEi_cca.getText().toString());
            Arguement EmployerPhonePrev = new Arguement("employerPhonePrev", "" + etPhone_cca.getText().toString());
            Arguement EmployerPrev = new Arguement("employerPrev",
                    "" + etPrevious_Employer_cca.getText().toString());
            Arguement EmployerState = new Arguement("employerState", "" + etStateEi_cca.getText().toString());
            Arguement EmployerStatePrev = new Arguement("employerStatePrev", "" + etState_cca.getText().toString());
            Arguement EmployerZipCodes = new Arguement("employerZipCode", "" + etZipCodeEi_cca.getText().toString());
            Arguement EmployerZipCodesPrev = new Arguement("employerZipCodePrev",
                    "" + etZipCode_cca.getText().toString());

            // Starts empty so a missing selection is sent as "": if the spinner has no adapter
            // yet, getSelectedItem returns null and the field access throws, which is caught and
            // leaves this default. Education, finance and both pay periods follow the same
            // pattern; with the placeholder selected, its empty id is sent.
            Arguement EmployerStatus = new Arguement("employmentStatus", "");
            try {

                Salesperson sysitem = (Salesperson) spEmployerStatusEi_cca.getSelectedItem();
                EmployerStatus = new Arguement("employmentStatus", "" + sysitem.SalespersonId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Arguement FirstName = new Arguement("firstName", "" + etFirstNameAi_cca.getText().toString());
            Arguement highestEducationLevel = new Arguement("highestEducationLevel", "");

            try {
                Salesperson sysitem = (Salesperson) spEducationAi_cca.getSelectedItem();
                highestEducationLevel = new Arguement("highestEducationLevel", "" + sysitem.SalespersonId);
            } catch (Exception e) {
                e.printStackTrace();

            }

            Arguement homeFinance = new Arguement("homeFinance", "");
            try {
                Salesperson sysitem = (Salesperson) spFinancingAi_cca.getSelectedItem();
                homeFinance = new Arguement("homeFinance", "" + sysitem.SalespersonId);
            } catch (Exception e) {
                e.printStackTrace();

            }
            // StartCurrentAddress

            Arguement homePhone = new Arguement("homePhone", "" + etHomePhoneAi_cca.getText().toString());

            // Unlike the plain text fields, the payment and both income amounts, which may carry
            // the "$" prefix set on load, go through DeskingUtils.getPureString.
            Arguement housingPayment = new Arguement("housingPayment",
                    "" + DeskingUtils.getPureString(etPaymentAi_cca.getText().toString()));

            // EndCurrentAddress
            Arguement isAuthorizedByConsumer = new Arguement("isAuthorizedByConsumer", "True");

            Arguement jobDescription = new Arguement("jobDescription", "" + etJobDescEi_cca.getText().toString());

            Arguement jobDescriptionPrev = new Arguement("jobDescriptionPrev",
                    "" + etJobDescription_cca.getText().toString());
            Arguement lastName = new Arguement("lastName", "" + etLastNameAi_cca.getText().toString());
            Arguement middleName = new Arguement("middleName", "" + etMidNameAi_cca.getText().toString());
            Arguement monthsAtCurrentAddress = new Arguement("monthsAtCurrentAddress",
                    "" + etMonthAi_cca.getText().toString());
            Arguement monthsAtCurrentCompany = new Arguement("monthsAtCurrentCompany",
                    "" + etMonthEi_cca.getText().toString());
            Arguement monthAtPrevAddress = new Arguement("monthsAtPrevAddress",
                    "" + etPreviousAddressMonth_cca.getText().toString());
            Arguement monthsAtPrevCompany = new Arguement("monthsAtPrevCompany",
                    "" + etMonth_cca.getText().toString());
            Arguement numberDependents = new Arguement("numDependents", "" + etNODAi_cca.getText().toString());

            Arguement PrimaryIncome = new Arguement("primaryIncome",
                    "" + DeskingUtils.getPureString(etPIAmountEi_cca.getText().toString()));
            Arguement PrimaryPayPeriod = new Arguement("primaryPayPeriod", "");

            try {
                Salesperson sys = (Salesperson) spPIPayPeriodEi_cca.getSelectedItem();
                PrimaryPayPeriod = new Arguement("primaryPayPeriod", "" + sys.SalespersonId);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The salesperson key carries the free text of the sales associate field, not a
            // spinner id.
            Arguement salesAssociate = new Arguement("salesperson", "" + etSaleAssoAi_cca.getText().toString());
            Arguement secondaryIncome = new Arguement("secondaryIncome",
                    "" + DeskingUtils.getPureString(etSIAmountEi_cca.getText().toString()));
            Arguement SecondraryPayPeriod = new Arguement("secondaryPayPeriod", "");

            try {
                Salesperson sys = (Salesperson) spSIPayPeriodEi_cca.getSelectedItem();

                SecondraryPayPeriod = new Arguement("secondaryPayPeriod", "" + sys.SalespersonId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The saved SSN comes from etSSNAi_cca, not from the lookup box etSSN_cca.
            Arguement SSN = new Arguement("SSN", "" + etSSNAi_cca.getText().toString());

            Arguement newState = new Arguement("state", "" + etStateAi_cca.getText().toString());
            Arguement originalState = new Arguement("statePrev", "" + etPreviousState_cca.getText().toString());
            // The key string, not the variable name, decides what is sent: newMonth carries
            // yearsAtCurrentCompany from etYearEi_cca, original_month carries yearsAtPrevCompany
            // from etYear_cca, originalZipCode carries the current zipCode, and original_jobDesc
            // carries zipCodePrev.
            Arguement newYear = new Arguement("yearsAtCurrentAddress", "" + etYearAi_cca.getText().toString());
            Arguement newMonth = new Arguement("yearsAtCurrentCompany", "" + etYearEi_cca.getText().toString());
            Arguement yearsAtAddressPrev = new Arguement("yearsAtPrevAddress",
                    "" + etPreviousAddressYear_cca.getText().toString());
            Arguement original_month = new Arguement("yearsAtPrevCompany", "" + etYear_cca.getText().toString());
            Arguement originalZipCode = new Arguement("zipCode", "" + etZipCodeAi_cca.getText().toString());
            Arguement original_jobDesc = new Arguement("zipCodePrev", "" + etPreviousZipCode_cca.getText().toString());
            Arguement Co_Appemployer = new Arguement("coappEmployer", "");
            Arguement Co_appEmployerAddress1 = new Arguement("coappEmployerAddress1", "");
            Arguement Co_appEmployerAddress2 = new Arguement("coappEmployerAddress2", "");
            Arguement Co_appEmployerCity = new Arguement("coappEmployerCity", "");
            Arguement Co_appEmployerEmail = new Arguement("coappEmployerEmail", "");
            Arguement Co_appEmployerPhone = new Arguement("coappEmployerPhone", "");
            Arguement Co_appEmployerState = new Arguement("coappEmployerState", "");
            Arguement Co_appEmployerZipCode = new Arguement("coappEmployerZipCode", "");
            Arguement Co_appEmploymentStatus = new Arguement("coappEmploymentStatus", "");
            Arguement Co_appJobDescription = new Arguement("coappJobDescription", "");
            Arguement Co_appPrimaryIncome = new Arguement("coappPrimaryIncome", "");
            Arguement Co_appPrimaryPayPeriod = new Arguement("coappPrimaryPayPeriod", "");
            Arguement Co_appYearsAtCurrentCompany = new Arguement("coappYearsAtCurrentCompany", "");
            Arguement Co_appSecondaryIncome = new Arguement("coappSecondaryIncome", "");
            Arguement Co_appSecondaryPayPeriod = new Arguement("coappSecondaryPayPeriod", "");

            dataToSend.add(dealerId);
            dataToSend.add(siteId);
            dataToSend.add(customerId1);
            dataToSend.add(customerId2);
            dataToSend.add(newAddress1);
            dataToSend.add(originalAddress1);
            dataToSend.add(newAddress2);
            dataToSend.add(originalAddress2);
            dataToSend.add(cellPhone);
            dataToSend.add(newCity);
            dataToSend.add(originalCity);
            dataToSend.add(newCoApplicantAddress1);
            dataToSend.add(originalCoApplicantAddress1);
            dataToSend.add(newCoApplicantCellPhone);
            dataToSend.add(newCoApplicantCity);
            dataToSend.add(newCoApplicantEmail);
            dataToSend.add(newCoApplicantContactMethodID);
            dataToSend.add(newCoApplicantDOB);
            dataToSend.add(newCoApplicantLicenseNumber);
            dataToSend.add(newCoApplicantState);
            dataToSend.add(newCoApplicantFirstName);
            dataToSend.add(newCoApplicanthighestEducationLevel);
            dataToSend.add(newCoApplicantHomeFInance);
            dataToSend.add(newCoApplicantHomePhone);
            dataToSend.add(newCoApplicantHousingPayment);
            dataToSend.add(newCoApplicantLastName);
            dataToSend.add(newCoApplicantMiddleName);
            dataToSend.add(newCoApplicantMonth);
            dataToSend.add(newCoApplicantNoOfDependance);
            dataToSend.add(newCoApplicantSSN);
            dataToSend.add(newCoApplicantState1);
            dataToSend.add(newCoApplicantCreditYear);
            dataToSend.add(newCoApplicantZipCode);
            dataToSend.add(newConsumerEmail);
            dataToSend.add(contactMethod);
            dataToSend.add(DOB);
            dataToSend.add(newDriverLicense);
            dataToSend.add(newDriverLicenseState);
            dataToSend.add(Employer);
            dataToSend.add(EmployerAddress1);
            dataToSend.add(EmployerAddressPrev1);
            dataToSend.add(EmployerAddress2);
            dataToSend.add(EmployerAddressPrev2);
            dataToSend.add(EmployerCity);
            dataToSend.add(EmployerCityPrev);
            dataToSend.add(EmployerEmail);
            dataToSend.add(EmployerPhone);
            dataToSend.add(EmployerPhonePrev);
            dataToSend.add(EmployerPrev);
            dataToSend.add(EmployerState);
            dataToSend.add(EmployerStatePrev);
            dataToSend.add(EmployerZipCodes);
            dataToSend.add(EmployerZipCodesPrev);
            dataToSend.add(EmployerStatus);
            dataToSend.add(FirstName);
            dataToSend.add(highestEducationLevel);
            dataToSend.add(homeFinance);
            dataToSend.add(homePhone);
            dataToSend.add(housingPayment);
            dataToSend.add(isAuthorizedByConsumer);
            dataToSend.add(jobDescription);
            dataToSend.add(jobDescriptionPrev);
            dataToSend.add(lastName);
            dataToSend.add(middleName);
            dataToSend.add(monthsAtCurrentAddress);
            dataToSend.add(monthsAtCurrentCompany);
            dataToSend.add(monthAtPrevAddress);
            dataToSend.add(monthsAtPrevCompany);
            dataToSend.add(numberDependents);
            dataToSend.add(PrimaryIncome);
            dataToSend.add(PrimaryPayPeriod);
            dataToSend.add(salesAssociate);
            dataToSend.add(secondaryIncome);
            dataToSend.add(SecondraryPayPeriod);
            dataToSend.add(SSN);
            dataToSend.add(newState);
            dataToSend.add(originalState);
            dataToSend.add(newYear);
            dataToSend.add(newMonth);
            dataToSend.add(yearsAtAddressPrev);
            dataToSend.add(original_month);
            dataToSend.add(originalZipCode);
            dataToSend.add(original_jobDesc);
            dataToSend.add(Co_Appemployer);
            dataToSend.add(Co_appEmployerAddress1);
            dataToSend.add(Co_appEmployerAddress2);
            dataToSend.add(Co_appEmployerCity);
            dataToSend.add(Co_appEmployerEmail);
            dataToSend.add(Co_appEmployerPhone);
            dataToSend.add(Co_appEmployerState);
            dataToSend.add(Co_appEmployerZipCode);
            dataToSend.add(Co_appEmploymentStatus);
            dataToSend.add(Co_appJobDescription);
            dataToSend.add(Co_appPrimaryIncome);
            dataToSend.add(Co_appPrimaryPayPeriod);
            dataToSend.add(Co_appYearsAtCurrentCompany);
            dataToSend.add(Co_appSecondaryIncome);
            dataToSend.add(Co_appSecondaryPayPeriod);

            InteractiveApi.CallMethod(DeskingTool_CreditApp.this, "SaveCreditAppForDesking", dataToSend,
                    new InteractiveApi.responseCallBack() {

                        @Override
                        public void onSuccess(String response) {

                            // An empty response shows an alert and keeps the form open; a non-"1"
                            // code does nothing, so the user can change the form and save again.
                            if (response != null && !response.equals("")) {

                                try {

                                    JSONObject json = new JSONObject(response);
                                    String ResponseCode = json.getString("ResponseCode");
                                    if (ResponseCode.equals("1")) {
                                        Log.v("TAG", "response is :" + response);
                                        // Next path: shows Submit in place of Next, makes the
                                        // secondary customer current and reloads the form for it,
                                        // so the following save writes to that customer and then
                                        // closes the screen.
                                        if (isCallFromNext) {
                                            tvNext_cca.setVisibility(View.GONE);
                                            tvSubmit_cca.setVisibility(View.VISIBLE);
                                            primaryCustomer = secondayCustomer;
                                            LoadCreditAppCustomer(primaryCustomer);
                                        } else {
                                            // Submit path: reports RESULT_OK to the caller and
                                            // closes with the push-right animation.
                                            DeskingTool_CreditApp.this.setResult(RESULT_OK);
                                            DeskingTool_CreditApp.this.finish();
                                            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                                        }
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            } else {
                                global_app.showAlert("Unable to retrieve Deal Information", "DealerPeak Plus",
                                        DeskingTool_CreditApp.this);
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
     * The back key and the action bar home arrow both end here, reporting RESULT_CANCELED so the
     * caller can tell a cancel from a saved application.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        this.finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);

    }

    /**
     * Wraps a message in a red span covering its full length, for use as an EditText error text.
     */
    public SpannableStringBuilder ShowError(String msg) {
        ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
        SpannableStringBuilder ssbuilder = new SpannableStringBuilder(msg);
        ssbuilder.setSpan(fgcspan, 0, msg.length(), 0);
        return ssbuilder;
    }

    /**
     * Removes the formatting for North American phone numbers. It removes
     * hyphens and parentheses.
     *
     * @param text The view's content.
     */
    public static void removeFormatNanmpNumber(Editable text) {
        // Strips every '-', '(' and ')' in place and keeps everything else, including '+':
        // "+1-(555)123-4567" becomes "+15551234567" and "(555)123-4567" becomes "5551234567".
        int len = text.length();
        // 16 is the length of the longest number formatNanpNumber gives, "+1-(555)123-4567";
        // anything longer is left untouched.
        if (len > 10 + 6) {
            // Can't be this many
            return;
        }

        if (len <= 5) {
            // Leading 1- not formatted
            return;
        }

        // The index advances only when nothing is deleted, because a delete shifts the next
        // character into the current position.
        int i = 0;
        while (i < text.length()) {
            if (text.charAt(i) == '-') {
                text.delete(i, i + 1);
            } else if (text.charAt(i) == '(') {
                text.delete(i, i + 1);
            } else if (text.charAt(i) == ')') {
                text.delete(i, i + 1);
            } else {
                i++;
            }
        }

    }

    /**
     * Formats a string as a north american phone number: an opening
     * parenthesis at the start, a closing one after the area code and
     * hyphens between the groups. Input with other characters is left
     * unchanged.
     *
     * @param text The view's content.
     */
    public static void formatNanpNumber(Editable text) {

        // Text of 16 or more characters, such as an already formatted "+1-(555)123-4567", is left
        // unchanged.
        int len = text.length();

        if (len > 15) {
            // Can't be this many
            return;
        }

        if (len <= 5) {
            // Leading 1- not formatted
            return;
        }

        // Unsafe to hang onto CharSequence, which is a proxy.
        CharSequence formatted = text.subSequence(0, len);

        // Stripping first lets already formatted text be formatted again with the same result:
        // "(555)123-4567" strips to "5551234567" and is rebuilt as before.
        int i = 0;
        while (i < text.length()) {
            if (text.charAt(i) == '-') {
                text.delete(i, i + 1);
            } else if (text.charAt(i) == '(') {
                text.delete(i, i + 1);
            } else if (text.charAt(i) == ')') {
                text.delete(i, i + 1);
            } else {
                i++;
            }
        }

        len = text.length();

        // hyphenPos holds the hyphen after a leading 1 and the hyphen before the last four digits;
        // parPos holds the close paren; openPos is where "(" goes and stays 0 without a leading 1.
        int[] hyphenPos = new int[3];
        int hyphenCt = 0;

        int[] parPos = new int[1];
        int parCt = 0;
        int openPos = 0;

        int pos = 0;

        // digitCt counts the digits after any leading 1; state records what kind of character came
        // just before.
        int digitCt = 0;
        int state = NANP_STATE_DIGIT;

        // Scans the stripped text once, recording where "(", ")" and hyphens will go; any
        // character other than a digit, '+' or '-' restores the original text and stops.
        while (pos < len) {
            char currentChar = text.charAt(pos);

            switch (currentChar) {

                // '+' is accepted only as the first character, and only a 1 may follow it.
                case '+':
                    if (pos != 0) {
                        // Restoring from formatted puts back the text exactly as it came in,
                        // undoing the stripping above.
                        text.replace(0, len, formatted);
                        return;
                    }

                    state = NANP_STATE_PLUS;
                    break;

                // A 1 is taken as a country code only before any counted digit or right after '+';
                // it is not added to digitCt, so the area code is still counted from 0.
                case '1':
                    if (digitCt == 0 || state == NANP_STATE_PLUS) {
                        // This might be the first format, or there's a +
                        state = NANP_STATE_ONE;
                        break;
                    }
                    // Otherwise logically flow like its a digit.

                case '2':
                case '3':
                case '4':
                case '5':
                case '6':
                case '7':
                case '8':
                case '9':
                case '0':
                    // '+' followed by any digit other than 1 restores the original text.
                    if (state == NANP_STATE_PLUS) {
                        text.replace(0, len, formatted);
                        return;
                    }

                    // Positions are recorded against the stripped text but applied after "(" is
                    // put before the area code. So the close paren goes at pos + 1, and the
                    // exchange hyphen at pos + 2 to count both the "(" and the ")" before it. For
                    // "5551234567", the fourth digit sits at 3, giving ")" at 4; the seventh sits
                    // at 6, giving "-" at 8. The result is "(555)123-4567"; with a leading 1 it
                    // is "1-(555)123-4567".
                    if (state == NANP_STATE_ONE) {
                        // The hyphen after the leading 1 goes just before the first area-code
                        // digit, which is also where "(" opens.
                        hyphenPos[hyphenCt] = pos;
                        hyphenCt++;
                        openPos = pos;
                    } else if (state != NANP_STATE_DASH && digitCt == 3) {
                        // After the area code, close the parenthesis.
                        parPos[parCt] = pos + 1;
                        parCt++;
                    } else if (state != NANP_STATE_DASH && digitCt == 6) {
                        // After the exchange, insert a hyphen.
                        hyphenPos[hyphenCt] = pos + 2;
                        hyphenCt++;
                    }
                    digitCt++;
                    state = NANP_STATE_DIGIT;
                    break;

                case '-':
                    state = NANP_STATE_DASH;
                    break;

                default:
                    // Invalid input, return but don't complain.
                    text.replace(0, len, formatted);
                    return;
            }

            pos++;
        }

        // With exactly seven digits the last recorded hyphen is dropped: "5551234" becomes
        // "(555)1234" instead of "(555)123-4".
        if (digitCt == 7) {
            hyphenCt--;
        }

        // Now insert parens and hyphens
        text.replace(openPos, openPos, "(");
        // Inserting in recorded order shifts each later spot right by one, which the + i2 term
        // adds back; with a leading 1 the second hyphen goes in at 9 + 1 = 10.
        for (int i2 = 0; i2 < parCt; i2++) {
            int p = parPos[i2] + i2;
            text.replace(p, p, ")");
        }

        for (int i2 = 0; i2 < hyphenCt; i2++) {
            int p = hyphenPos[i2] + i2;
            text.replace(p, p, "-");
        }

        // Removes hyphens at the end of the text, scanning back until another character appears.
        for (int i2 = text.length(); i2 > 0; i2--) {
            if (text.charAt(i2 - 1) == '-') {
                text.delete(i2 - 1, i2);
            } else {
                break;
            }
        }
    }

    /**
     * Both this and the button overload set isForLoan to the same value for a given choice, so the
     * order in which the platform calls them does not change the outcome.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (group == rgRequired_cca) {
            if (checkedId == rbCreditReport_cca.getId()) {
                isForLoan = false;
            } else if (checkedId == rbLoan_cca.getId()) {
                isForLoan = true;
            }
            // The checked button's own listener below validates: choosing Loan saves if the form
            // is complete; choosing Credit Report only refreshes the error markers.
        }

    }

    /**
     * Handles the radio buttons and the verification checkbox. Choosing Credit Report runs
     * callFromNext without saving, so the error markers switch to the credit report set; like
     * every call to callFromNext, it needs the verification box checked first or an alert appears
     * instead.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // For the radio buttons, only the button being checked acts; the one being unchecked
        // does nothing.
        int id = buttonView.getId();
        if (id == rbCreditReport_cca.getId() && isChecked) {
            isForLoan = false;
            // The first argument has no effect here because isCallFromSave is false.
            callFromNext(true, false);
        } else if (id == rbLoan_cca.getId() && isChecked) {
            isForLoan = true;
            // Saves as the shown button would: Next only while a secondary customer is pending.
            callFromNext(tvNext_cca.getVisibility() == View.VISIBLE, true);
        } else if (buttonView == ivAccept_cca) {
            if (isChecked) {
                ivAccept_cca.setTag("check");
            } else {
                ivAccept_cca.setTag("uncheck");
            }
        }

    }

    /**
     * Re-inflates the form and puts it into the content frame in place of the current one. Only
     * app and the frame change here; the widget fields and listeners set up in onCreate are not
     * bound to the new views.
     */
    @Override
    public void selectItem(int position) {
        inflater = LayoutInflater.from(DeskingTool_CreditApp.this);

        app = inflater.inflate(R.layout.desking_tool_credit_app, null);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        // Remove all views before
        // adding the updated view.
        frameLayout.removeAllViews();
        frameLayout.addView(app);

    }

    // Strips phone formatting while editing and restores it on leaving the field
    class setOnFocustChange implements View.OnFocusChangeListener {

        /**
         * Gaining focus always strips formatting; losing it formats again only when at least ten
         * non-blank characters remain, so "5551234567" shows as "(555)123-4567" after leaving the
         * field, while a short entry such as "555123" stays as typed.
         */
        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            // Views other than EditText are ignored.
            if (v instanceof EditText) {
                EditText ettemp = (EditText) v;
                if (hasFocus) {
                    removeFormatNanmpNumber(ettemp.getText());
                } else if (ettemp.getText().toString().trim().length() >= 10) {
                    formatNanpNumber(ettemp.getText());
                }
            }

        }

    }

}
