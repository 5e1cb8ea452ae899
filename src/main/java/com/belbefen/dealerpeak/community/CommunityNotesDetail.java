/*
 * Shows, edits or creates one customer note, and posts it to the server through InteractiveApi.
 * The caller type from Global_Application.getComingFromThisActivity() picks the mode: editable
 * with Save for SearchedCustomerDetail, read-only for TaskManagerDetail and CustomerDetail, and
 * otherwise a mode chosen by the "Empty" extra. onCreate builds the form and asks
 * GetCustomerInteractions for the customer's leads, which fill the lead spinner that sets
 * workingLeadID. AddNote sends UpdateNote or AddNote depending on Global_Application.CustNoteId,
 * and CallLogVisit saves the customer first and then calls AddNote. The fields noteAdded and
 * isCustomerAdded carry the outcome back to the caller through onBackPressed or the success
 * dialog.
 */
package com.belbefen.dealerpeak.community;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import classes.Arguement;
import classes.Customer;

import com.belbefen.dealerpeak.Home_Screen;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.common.CommonIdName;
import com.belbefen.dealerpeak.common.CommonIdNameAdapterNew;
import com.belbefen.dealerpeak.customer.CustomerDetail;
import com.belbefen.dealerpeak.logaclient.SearchCustomer;
import com.belbefen.dealerpeak.logaclient.SearchedCustomerDetail;
import com.belbefen.dealerpeak.taskmanager.TaskManagerAdd;
import com.belbefen.dealerpeak.taskmanager.TaskManagerDetail;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommunityNotesDetail extends CustomActionBar implements View.OnClickListener{

	/**
	 * Root of the inflated community_notes_details layout. Every form widget is looked up through
	 * it, so onCreate must inflate it before any findViewById call on app.
	 */
	View app;
	LayoutInflater inflater;
	Global_Application global_app;
	Button btnSave, btnAddAppt,btnFinish;
	EditText Note_desp;
	TextView Addnotes;
	AlertDialog alertDialog;
	/**
	 * Mode flag read from the "Empty" extra, but only in the fallback caller branch. 1 gives a
	 * blank note saved through Tv_AddNoteBt. 2 gives a blank note with the add-appointment and
	 * finish row. Any other value shows an existing community note. AddNote reads it again to pick
	 * its dialog, and returns it as "ADDNote".
	 */
	int Empty = 0;
	/**
	 * Both are filled only when the caller is SearchedCustomerDetail. newCustomer comes from
	 * KEY_CUSTOMEROBJ and objCustomer from KEY_SEARCHEDCUSTOMERSLIST. CallLogVisit reads both, and
	 * its success handler writes the saved customer back into objCustomer.
	 */
	Customer newCustomer,objCustomer;
	String notes = "";
	TextView tvDescription, tvSubmittedBy, tvDate;
	LinearLayout llAddApptFinish;
	/**
	 * Becomes true only after SaveCustomerLogVisit answers with ResponseCode "1". It is returned
	 * to the caller as the "isCustomerAdded" extra.
	 */
	boolean isCustomerAdded = false;
	
	Spinner spinnerLead;
	/**
	 * Lead id sent with a new note, where "" means no lead. It starts from the "workingLeadID"
	 * extra and is later replaced by whatever the lead spinner selects.
	 */
	String workingLeadID="";
	/**
	 * Stays false until the real lead list is installed. Without it, the first selection callback,
	 * fired for the one-entry placeholder adapter, would overwrite workingLeadID with the
	 * placeholder's empty id before the real list arrives.
	 */
	boolean isCall = false;
	/**
	 * Set only by a successful save when the caller is SearchedCustomerDetail. onBackPressed uses
	 * it to choose between RESULT_OK and RESULT_CANCELED.
	 */
	boolean noteAdded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setSelectedPage(CustomActionBar.PAGE_LOG_A_CLIENT,"HomeDirect");
		super.setSelectedPage(CustomActionBar.PAGE_LOG_A_CLIENT,"");
		
		try
		{
			inflater = LayoutInflater.from(this);
			getSupportActionBar().setTitle("Notes Detail");
			ShowBackButton();
			
			SetBackground(Global_Application.getPrimaryColor());

			// getExtras() returns null when the intent has no extras. The three known-caller
			// branches call getString on it directly, so a null bundle there throws into the catch
			// at the end of onCreate. The fallback branch guards both reads.
			Bundle bundle = getIntent().getExtras();
			// The same caller test is repeated below to set up the widgets. Reading of extras and
			// configuration of the form must stay in step for each caller type.
			if(Global_Application.getComingFromThisActivity() instanceof SearchedCustomerDetail)
			{
				notes = bundle.getString("notes");
				newCustomer=(Customer)bundle.getSerializable(SearchCustomer.KEY_CUSTOMEROBJ);
				objCustomer=(Customer) getIntent().getSerializableExtra(SearchCustomer.KEY_SEARCHEDCUSTOMERSLIST);
				
			}
			else if(Global_Application.getComingFromThisActivity() instanceof TaskManagerDetail)
			{
				notes = bundle.getString("notes");
			}
			else if(Global_Application.getComingFromThisActivity() instanceof CustomerDetail)
			{
				notes = bundle.getString("notes");
			}
			else
			{
				try {
					notes = bundle.getString("notes");
				} catch (Exception e) {
					e.printStackTrace();
				}

				// getInt returns 0 when the key is absent, and Empty also stays 0 when the bundle
				// is null. Either way the screen falls to the branch that displays an existing
				// community note.
				if(bundle != null)
					Empty=bundle.getInt("Empty");

			}

			// The lead id is read for every caller type. A missing key yields null, which is
			// turned into "" so the equalsIgnoreCase comparisons in getCustomerInteractions never
			// act on null.
			if(bundle != null)
				try {
					workingLeadID = bundle.getString("workingLeadID");
					if(workingLeadID==null)
						workingLeadID="";
				} catch (Exception e) {
					e.printStackTrace();
					workingLeadID="";
				}

			global_app = (Global_Application) getApplication();

			// On first creation app is null, so the layout is inflated and put into content_frame.
			// removeAllViews drops anything the base action-bar class placed there first.
			if (app == null) {
				app = inflater.inflate(R.layout.community_notes_details, null);
				FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
				frameLayout.removeAllViews();
				frameLayout.addView(app);
			}

			spinnerLead = (Spinner) app.findViewById(R.id.SpinnerLead);
			// The lead request is issued before the widgets are bound. The one-entry adapter set
			// just below gives the spinner content until the GetCustomerInteractions callback
			// installs the full list.
			getCustomerInteractions();

			// The placeholder entry has id "". Selecting it, or finding no working lead, sends an
			// empty workingLeadId with the note.
			ArrayList<CommonIdName> interactionList = new ArrayList<CommonIdName>();
			CommonIdName commonIdName1 = new CommonIdName();
			commonIdName1.setName("Do not associate to lead");
			commonIdName1.setId("");
			interactionList.add(commonIdName1);
			CommonIdNameAdapterNew commonIdNameAdapterNew = new CommonIdNameAdapterNew(interactionList,CommunityNotesDetail.this);
			spinnerLead.setAdapter(commonIdNameAdapterNew);

			btnSave = (Button) app.findViewById(R.id.btnSaveNote);
			btnSave.setOnClickListener(this);
			Note_desp = (EditText) app.findViewById(R.id.Ed_NoteDescription);
			Addnotes=(TextView) app.findViewById(R.id.Tv_AddNoteBt);
			llAddApptFinish = (LinearLayout) app.findViewById(R.id.llAddAppt_Finish_cnd);
			btnAddAppt = (Button) app.findViewById(R.id.btnAddAppt_cnd);
			btnAddAppt.setOnClickListener(this);
			btnFinish = (Button) app.findViewById(R.id.btnFinish_cnd);
			btnFinish.setOnClickListener(this);
			// Only an exactly empty text is rejected. A note made only of spaces passes the check
			// and is sent.
			Addnotes.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (Note_desp.getText().toString().equals("")) {
						Toast.makeText(CommunityNotesDetail.this,
								"please enter a note", Toast.LENGTH_SHORT)
								.show();
					} else {
						AddNote();
					}

				}
			});

			// Per-caller widget setup. SearchedCustomerDetail gets an editable note with btnSave
			// and an enabled spinner. TaskManagerDetail and CustomerDetail get a locked note with
			// no save controls. Other callers are set up by Empty.
			if(Global_Application.getComingFromThisActivity() instanceof SearchedCustomerDetail)
			{
				Note_desp.setText(notes);
				Note_desp.setFocusable(true);
				Note_desp.setFocusableInTouchMode(true);
				Note_desp.setClickable(true);
				btnSave.setVisibility(View.VISIBLE);
				Addnotes.setVisibility(View.GONE);
				spinnerLead.setEnabled(true);
				llAddApptFinish.setVisibility(View.GONE);
			}
			else if(Global_Application.getComingFromThisActivity() instanceof TaskManagerDetail)
			{
				Note_desp.setText(notes);
				// Focus, touch focus, click and enabled are all turned off, so the passed note can
				// be read but not edited. The save button, add-note text and lead spinner are
				// hidden or disabled as well.
				Note_desp.setFocusable(false);
				Note_desp.setFocusableInTouchMode(false);
				Note_desp.setClickable(false);
				Note_desp.setEnabled(false);
				btnSave.setVisibility(View.GONE);
				Addnotes.setVisibility(View.GONE);
				spinnerLead.setEnabled(false);
				llAddApptFinish.setVisibility(View.GONE);
			}
			else if(Global_Application.getComingFromThisActivity() instanceof CustomerDetail)
			{
				Note_desp.setText(notes);
				Note_desp.setFocusable(false);
				Note_desp.setFocusableInTouchMode(false);
				Note_desp.setClickable(false);
				Note_desp.setEnabled(false);
				btnSave.setVisibility(View.GONE);
				Addnotes.setVisibility(View.GONE);
				spinnerLead.setEnabled(false);
				llAddApptFinish.setVisibility(View.GONE);
			}
			else
			{
				// Empty 1 gives a blank editable note saved through Tv_AddNoteBt. btnSave, the
				// spinner and the appointment row keep whatever state the layout gives them.
				if(Empty==1)
				{
					Note_desp.setText("");
					Note_desp.setFocusable(true);
					Note_desp.setFocusableInTouchMode(true);
					Note_desp.setClickable(true);
					Addnotes.setVisibility(View.VISIBLE);
				}
				else if(Empty==2)
				{
					Note_desp.setText("");
					Note_desp.setFocusable(true);
					Note_desp.setFocusableInTouchMode(true);
					Note_desp.setClickable(true);
					Addnotes.setVisibility(View.GONE);
					spinnerLead.setEnabled(false);
					llAddApptFinish.setVisibility(View.VISIBLE);
				}else 
				{
					Addnotes.setVisibility(View.GONE);
					spinnerLead.setEnabled(false);

					try {
						tvDescription = (TextView) findViewById(R.id.tvDescription_cndetail);
						tvSubmittedBy = (TextView) findViewById(R.id.tvSubmittedBy_cndetail);
						tvDate= (TextView) findViewById(R.id.tvDate_cndetail);

						// The index selects one entry of the shared array. For example,
						// callForDetailCommunity 3 reads the fourth object.
						JSONObject jResult = Global_Application.jaForCommunity.getJSONObject(Global_Application.callForDetailCommunity);

						// isNull is true both for a missing key and for JSON null, so either case
						// shows an empty string instead of the text "null".
						if(!jResult.isNull("EntryDate")){
							tvDate.setText(jResult.getString("EntryDate"));
						}else{
							tvDate.setText("");
						}
						if(!jResult.isNull("NoteContent")){
							tvDescription.setText(jResult.getString("NoteContent"));
							Note_desp.setText(jResult.getString("NoteContent"));
						}else{
							tvDescription.setText("");
							Note_desp.setText("");

						}

						if(!jResult.isNull("DealerUserName")){
							tvSubmittedBy.setText(jResult.getString("DealerUserName"));
						}else{
							tvSubmittedBy.setText("");
						}

					}
					catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			// onItemSelected also fires for selections made by code, such as setSelection in
			// getCustomerInteractions. The isCall guard decides whether those selections update
			// workingLeadID.
			spinnerLead.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
					CommonIdName commonIdName = (CommonIdName)adapterView.getItemAtPosition(position);
					if(isCall)
					{
						workingLeadID=commonIdName.getId();
					}
				}
				@Override
				public void onNothingSelected(AdapterView<?> adapterView) {

				}
			});

		}catch(Exception e)
		{
			Toast.makeText(getApplicationContext(), "Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View view)
	{
		// The three checks are independent ifs, and each compares the clicked view by identity
		// with one button.
		if(view==btnAddAppt)
		{
			Global_Application.setSelectedTaskCategory("Appointments");
			Intent i = new Intent(CommunityNotesDetail.this,TaskManagerAdd.class);
			Global_Application.isEditTask = false;
			// Empty 2 is passed on to TaskManagerAdd, and the isEditTask flag is cleared so that
			// screen creates an appointment instead of editing one. Its result returns under
			// request code 8449.
			i.putExtra("Empty",2);
			startActivityForResult(i,8449);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		}
		if(view==btnFinish)
		{
			AddNote();
		}
		// Both branches call AddNote, so btnSave behaves the same for every caller.
		if (view == btnSave) {
			if(Global_Application.getComingFromThisActivity() instanceof SearchedCustomerDetail)
			{
				AddNote();
			}
			else AddNote();
		}
	}

	/**
	 * Sends 21 arguments to SaveCustomerLogVisit: rooftopId plus 20 customer fields. On
	 * ResponseCode "1" it stores the returned ids in Global_Application and copies the returned
	 * customer into objCustomer. AddNote runs after any parsed response, but not after a parse
	 * failure or onFailure.
	 */
	private void CallLogVisit(){
		try
		{
			String rooftopId = String.valueOf(Global_Application.getRoofTopId());
			ArrayList<Arguement> top=new ArrayList<Arguement>();
			Arguement roofTopId=new Arguement("rooftopId", rooftopId);
			Arguement cId;
			Arguement cFName;
			Arguement cMName;
			Arguement cLName;
			Arguement ph;
			Arguement em;
			Arguement state;
			Arguement address;
			Arguement cty;
			Arguement zip;
			Arguement cContactType;
			Arguement cType;
			Arguement custCompanyName;
			Arguement phoneType;
			Arguement AdSource;
			Arguement userId;
			Arguement birthDate;
			Arguement DLNumber;
			Arguement DLExpirationDate;
			Arguement isUpdateok;

			// For a new customer, every field comes from newCustomer, with null or empty turned
			// into "". customerId is sent empty and isUpdate is "false".
			if(Global_Application.isNewCustomer)
			{
				cId=new Arguement("customerId","");

				String cFN = TextUtils.isEmpty(newCustomer.getCustomerFirstName()) ? "" : newCustomer.getCustomerFirstName();
				cFName=new Arguement("firstName",cFN);

				String cMN = TextUtils.isEmpty(newCustomer.getCustomerMiddleName()) ? "" : newCustomer.getCustomerMiddleName();
				cMName=new Arguement("middleName",cMN);

				String cLN = TextUtils.isEmpty(newCustomer.getCustomerLastName()) ? "" : newCustomer.getCustomerLastName();
				cLName=new Arguement("lastName",cLN);

				String phoneNumber = TextUtils.isEmpty(newCustomer.getCustomerPhone()) ? "" : newCustomer.getCustomerPhone();
				ph=new Arguement("phone",phoneNumber);

				String cEmail = TextUtils.isEmpty(newCustomer.getCustomerEmail()) ? "" : newCustomer.getCustomerEmail();
				em=new Arguement("email",cEmail);

				String cState = TextUtils.isEmpty(newCustomer.getCustomerState()) ? "" : newCustomer.getCustomerState();
				state=new Arguement("state",cState);

				String cAddress = TextUtils.isEmpty(newCustomer.getCustomerAddress()) ? "" : newCustomer.getCustomerAddress();
				address=new Arguement("address",cAddress);

				String cCity = TextUtils.isEmpty(newCustomer.getCustomerCity()) ? "" : newCustomer.getCustomerCity();
				cty=new Arguement("city",cCity);

				String cZipCode = TextUtils.isEmpty(newCustomer.getCustomerZipCode()) ? "" : newCustomer.getCustomerZipCode();
				zip=new Arguement("zipCode",cZipCode);

				String cContactTypeId = TextUtils.isEmpty(newCustomer.getCustomerContactType()) ? "" : newCustomer.getCustomerContactType();
				cContactType=new Arguement("contactType",cContactTypeId);

				String cCustomerTypeId = TextUtils.isEmpty(newCustomer.getCustomerType()) ? "" : newCustomer.getCustomerType();
				cType=new Arguement("customerType",cCustomerTypeId);

				String cCompanyName = TextUtils.isEmpty(newCustomer.getCustomerCompanyName()) ? "" : newCustomer.getCustomerCompanyName();
				custCompanyName=new Arguement("companyName",cCompanyName);

				String cPhoneTypeId = TextUtils.isEmpty(newCustomer.getCustomerPhoneType()) ? "" : newCustomer.getCustomerPhoneType();
				phoneType=new Arguement("phoneType",cPhoneTypeId);

				String cAdSourceId = TextUtils.isEmpty(newCustomer.getCustomerAdSource()) ? "" : newCustomer.getCustomerAdSource();
				AdSource=new Arguement("adSource",cAdSourceId);

				String dealerName = Global_Application.getDealername() != null ? Global_Application.getDealername() :  "";
				userId=new Arguement("userId",dealerName);

				String cBirthday = TextUtils.isEmpty(newCustomer.getCustomerBirthday()) ? "" : newCustomer.getCustomerBirthday();
				birthDate = new Arguement("birthDate", cBirthday);

				String cNumber = TextUtils.isEmpty(newCustomer.getCustomerDLNumber()) ? "" : newCustomer.getCustomerDLNumber();
				DLNumber = new Arguement("DLNumber", cNumber);

				String cExpirationDate = TextUtils.isEmpty(newCustomer.getCustomerDLExpirationDate()) ? "" : newCustomer.getCustomerDLExpirationDate();
				DLExpirationDate = new Arguement("DLExpirationDate", cExpirationDate);

				isUpdateok=new Arguement("isUpdate","false");

			}
			else if(objCustomer!=null)
			{

					String cardId = TextUtils.isEmpty(objCustomer.getCustomerId()) ? "" : objCustomer.getCustomerId();
					cId=new Arguement("customerId",cardId);

					String cFN = TextUtils.isEmpty(objCustomer.getCustomerFirstName()) ? (TextUtils.isEmpty(newCustomer.getCustomerFirstName()) ? "" : newCustomer.getCustomerFirstName()) : objCustomer.getCustomerFirstName();
					cFName=new Arguement("firstName",cFN);

					String cMN = TextUtils.isEmpty(objCustomer.getCustomerMiddleName()) ? (TextUtils.isEmpty(newCustomer.getCustomerMiddleName()) ? "" : newCustomer.getCustomerMiddleName()) : objCustomer.getCustomerMiddleName();
					cMName=new Arguement("middleName",cMN);

					String cLN = TextUtils.isEmpty(objCustomer.getCustomerLastName()) ? (TextUtils.isEmpty(newCustomer.getCustomerLastName()) ? "" : newCustomer.getCustomerLastName()) : objCustomer.getCustomerLastName();
					cLName=new Arguement("lastName",cLN);

					String phoneNumber = TextUtils.isEmpty(objCustomer.getCustomerPhone()) ? (TextUtils.isEmpty(newCustomer.getCustomerPhone()) ? "" : newCustomer.getCustomerPhone()) : objCustomer.getCustomerPhone();
					ph=new Arguement("phone",phoneNumber);

					String cEmail = TextUtils.isEmpty(objCustomer.getCustomerEmail()) ? (TextUtils.isEmpty(newCustomer.getCustomerEmail()) ? "" : newCustomer.getCustomerEmail()) : objCustomer.getCustomerEmail();
					em=new Arguement("email",cEmail);

					String cState = TextUtils.isEmpty(objCustomer.getCustomerState()) ? (TextUtils.isEmpty(newCustomer.getCustomerState()) ? "" : newCustomer.getCustomerState()) : objCustomer.getCustomerState();
					state=new Arguement("state",cState);

					String cAddress = TextUtils.isEmpty(objCustomer.getCustomerAddress()) ? (TextUtils.isEmpty(newCustomer.getCustomerAddress()) ? "" : newCustomer.getCustomerAddress()) : objCustomer.getCustomerAddress();
					address=new Arguement("address",cAddress);

					String cCity = TextUtils.isEmpty(objCustomer.getCustomerCity()) ? (TextUtils.isEmpty(newCustomer.getCustomerCity()) ? "" : newCustomer.getCustomerCity()) : objCustomer.getCustomerCity();
					cty=new Arguement("city",cCity);

					String cZipCode = TextUtils.isEmpty(objCustomer.getCustomerZipCode()) ? (TextUtils.isEmpty(newCustomer.getCustomerZipCode()) ? "" : newCustomer.getCustomerZipCode()) : objCustomer.getCustomerZipCode();
					zip=new Arguement("zipCode",cZipCode);

					// The contact type follows its own rule. The literal "46" is sent as "5".
					// Otherwise an empty objCustomer value gives "", and a non-empty one gives
					// newCustomer's contact type. equalsIgnoreCase runs before the empty check, so
					// objCustomer's contact type must not be null here.
					String cContactTypeId = objCustomer.getCustomerContactType().equalsIgnoreCase("46")?"5":(TextUtils.isEmpty(objCustomer.getCustomerContactType()) ? "" : newCustomer.getCustomerContactType());
					cContactType=new Arguement("contactType",cContactTypeId);

					String cCustomerTypeId = TextUtils.isEmpty(objCustomer.getCustomerType()) ? (TextUtils.isEmpty(newCustomer.getCustomerType()) ? "" : newCustomer.getCustomerType()) : objCustomer.getCustomerType();
					cType=new Arguement("customerType",cCustomerTypeId);

					String cCompanyName = TextUtils.isEmpty(objCustomer.getCustomerCompanyName()) ? (TextUtils.isEmpty(newCustomer.getCustomerCompanyName()) ? "" : newCustomer.getCustomerCompanyName()) : objCustomer.getCustomerCompanyName();
					custCompanyName=new Arguement("companyName",cCompanyName);

					String cPhoneTypeId = TextUtils.isEmpty(objCustomer.getCustomerPhoneType())?(TextUtils.isEmpty(newCustomer.getCustomerPhoneType()) ? "" : newCustomer.getCustomerPhoneType()) : objCustomer.getCustomerPhoneType();
					phoneType=new Arguement("phoneType",cPhoneTypeId);

					// Unlike the neighbouring fields, adSource is taken only from newCustomer.
					String cAdSourceId = TextUtils.isEmpty(newCustomer.getCustomerAdSource()) ? "" : newCustomer.getCustomerAdSource();
					AdSource=new Arguement("adSource",cAdSourceId);

					String dealer = Global_Application.getDealername() != null ? Global_Application.getDealername() : "";
					userId=new Arguement("userId",dealer);

					String cBirthday = TextUtils.isEmpty(objCustomer.getCustomerBirthday()) ? (TextUtils.isEmpty(newCustomer.getCustomerBirthday()) ? "" : newCustomer.getCustomerBirthday()) : objCustomer.getCustomerBirthday();
					birthDate = new Arguement("birthDate", cBirthday);

					String cDLNumber = TextUtils.isEmpty(objCustomer.getCustomerDLNumber()) ? (TextUtils.isEmpty(newCustomer.getCustomerDLNumber()) ? "" : newCustomer.getCustomerDLNumber()) : objCustomer.getCustomerDLNumber();
					DLNumber = new Arguement("DLNumber", cDLNumber);

					String cDLExpirationDate = TextUtils.isEmpty(objCustomer.getCustomerDLExpirationDate()) ? (TextUtils.isEmpty(newCustomer.getCustomerDLExpirationDate()) ? "" : newCustomer.getCustomerDLExpirationDate()) : objCustomer.getCustomerDLExpirationDate();
					DLExpirationDate = new Arguement("DLExpirationDate", cDLExpirationDate);

					// isUpdate is "true" exactly when objCustomer already carries a customer id.
					String Isupdate = TextUtils.isEmpty(objCustomer.getCustomerId()) ? "false" : "true";
					isUpdateok=new Arguement("isUpdate",Isupdate);

				}
			else
			{
				// With neither a new customer nor objCustomer, every argument except rooftopId is
				// null. These nulls are still added to the list below.
				cId=null;
				cFName=null;
				cMName=null;
				cLName=null;
				ph=null;
				em=null;
				state=null;
				address=null;
				cty=null;
				zip=null;
				cContactType=null;
				cType=null;
				custCompanyName=null;
				phoneType=null;
				AdSource=null;
				userId=null;
				isUpdateok=null;
				birthDate=null;
				DLNumber=null;
				DLExpirationDate=null;
			}
			// The order of these adds is the order in which the arguments are handed to
			// InteractiveApi.CallMethod.
			top.add(cId);
			top.add(roofTopId);
			top.add(cFName);
			top.add(cMName);
			top.add(cLName);
			top.add(ph);
			top.add(em);
			top.add(state);
			top.add(address);
			top.add(cty);
			top.add(zip);
			top.add(cContactType);
			top.add(cType);
			top.add(custCompanyName);
			top.add(phoneType);
			top.add(AdSource);
			top.add(userId);
			top.add(birthDate);
			top.add(DLNumber);
			top.add(DLExpirationDate);
			top.add(isUpdateok);



			InteractiveApi.CallMethod(CommunityNotesDetail.this,"SaveCustomerLogVisit", top, new InteractiveApi.responseCallBack(){
				@Override
				public void onSuccess(String result) {
					try
					{
						JSONObject jResult = new JSONObject(result.toString());
						String ResponseCode=jResult.getString("ResponseCode");
						// Only the first GetCustomers row is read. Its NoteID goes into
						// Global_Application.CustNoteId, so the AddNote call below sends
						// UpdateNote unless that id is "" or the text "null".
						if (ResponseCode.equals("1")) {

							isCustomerAdded = true;
							Global_Application.isNewCustomer=false;
							JSONArray jsonArray = jResult.getJSONArray("GetCustomers");
							Global_Application.setShowroomCustCustomerID(jsonArray.getJSONObject(0).getString("CUSTOMER_INDEX"));
							Global_Application.setCustomerId(jsonArray.getJSONObject(0).getString("CUSTOMER_INDEX"));
							Global_Application.CustNoteId=jsonArray.getJSONObject(0).getString("NoteID");
							Global_Application.setCustSalespersonId(jsonArray.getJSONObject(0).getString("SalespersonId"));
							Global_Application.setCustSecondarySalespersonId(jsonArray.getJSONObject(0).getString("SecondarySalespersonId"));

							// Android's JSONObject.getString throws JSONException for a missing
							// key. If any key is absent, the copy stops there, the exception is
							// caught below, and AddNote is skipped.
							objCustomer.setCustomerId(jsonArray.getJSONObject(0).getString("CUSTOMER_INDEX")!=null?jsonArray.getJSONObject(0).getString("CUSTOMER_INDEX"):"");
							objCustomer.setCustomerFirstName(jsonArray.getJSONObject(0).getString("FIRST_NAME")!=null?jsonArray.getJSONObject(0).getString("FIRST_NAME"):"");
							objCustomer.setCustomerMiddleName(jsonArray.getJSONObject(0).getString("MIDDLE_NAME")!=null?jsonArray.getJSONObject(0).getString("MIDDLE_NAME"):"");
							objCustomer.setCustomerLastName(jsonArray.getJSONObject(0).getString("LAST_NAME")!=null?jsonArray.getJSONObject(0).getString("LAST_NAME"):"");
							objCustomer.setCustomerEmail(jsonArray.getJSONObject(0).getString("EMAIL")!=null?jsonArray.getJSONObject(0).getString("EMAIL"):"");

							objCustomer.setCustomerHomePhone(jsonArray.getJSONObject(0).getString("HomePhone")!=null?jsonArray.getJSONObject(0).getString("HomePhone"):"");
							objCustomer.setCustomerCellPhone(jsonArray.getJSONObject(0).getString("CellPhone")!=null?jsonArray.getJSONObject(0).getString("CellPhone"):"");
							objCustomer.setCustomerWorkPhone(jsonArray.getJSONObject(0).getString("WorkPhone")!=null?jsonArray.getJSONObject(0).getString("WorkPhone"):"");
							objCustomer.setCustomerAddress(jsonArray.getJSONObject(0).getString("ADDRESS")!=null?jsonArray.getJSONObject(0).getString("ADDRESS"):"");
							objCustomer.setCustomerAddress2(jsonArray.getJSONObject(0).getString("ADDRESS2")!=null?jsonArray.getJSONObject(0).getString("ADDRESS2"):"");
							objCustomer.setCustomerCity(jsonArray.getJSONObject(0).getString("CITY")!=null?jsonArray.getJSONObject(0).getString("CITY"):"");
							objCustomer.setCustomerState(jsonArray.getJSONObject(0).getString("STATE")!=null?jsonArray.getJSONObject(0).getString("STATE"):"");
							objCustomer.setCustomerBirthday(jsonArray.getJSONObject(0).getString("Birthday")!=null?jsonArray.getJSONObject(0).getString("Birthday"):"");
							objCustomer.setCustomerZipCode(jsonArray.getJSONObject(0).getString("ZIP")!=null?jsonArray.getJSONObject(0).getString("ZIP"):"");
							objCustomer.setCustomerDesiredVehicle(jsonArray.getJSONObject(0).getString("DesiredVehicle")!=null?jsonArray.getJSONObject(0).getString("DesiredVehicle"):"");
							objCustomer.setCustomerTradeIn(jsonArray.getJSONObject(0).getString("TradeInVehicles")!=null?jsonArray.getJSONObject(0).getString("TradeInVehicles"):"");
							objCustomer.setCustomerPastTradeIn(jsonArray.getJSONObject(0).getString("PastTradeInVehicles")!=null?jsonArray.getJSONObject(0).getString("PastTradeInVehicles"):"");
							objCustomer.setCustomerNotes(jsonArray.getJSONObject(0).getString("CustomerNote")!=null?jsonArray.getJSONObject(0).getString("CustomerNote"):"");
							objCustomer.setCustomerNoteId(jsonArray.getJSONObject(0).getString("NoteID")!=null?jsonArray.getJSONObject(0).getString("NoteID"):"");
							objCustomer.setCustomerSalespersonId(jsonArray.getJSONObject(0).getString("SalespersonId")!=null?jsonArray.getJSONObject(0).getString("SalespersonId"):"");
							objCustomer.setCustomerSecondarySalespersonId(jsonArray.getJSONObject(0).getString("SecondarySalespersonId")!=null?jsonArray.getJSONObject(0).getString("SecondarySalespersonId"):"");

							// Contact type, phone type and ad source are copied from newCustomer,
							// not from the response row.
							objCustomer.setCustomerContactType(newCustomer.getCustomerContactType());
							objCustomer.setCustomerPhoneType(newCustomer.getCustomerPhoneType());
							objCustomer.setCustomerAdSource(newCustomer.getCustomerAdSource());

							objCustomer.setIsVisited(jsonArray.getJSONObject(0).getString("IsVisited")!=null?jsonArray.getJSONObject(0).getString("IsVisited"):"false");

						}
						else {
							// A non-"1" code only shows this alert. The note is still sent by the
							// AddNote call that follows.
							global_app.showAlert("Your log is not Visited" + "\n" + jResult.getString("ResponseMsg"), "Log Visit", CommunityNotesDetail.this);
						}

						// Runs after either branch, so the note is saved, or updated when a NoteID
						// came back, even when the customer save was refused.
						AddNote();


					}catch(Exception e)
					{
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(String result) {

				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	@Override
	public void onBackPressed() {

		// Only a successful save from a SearchedCustomerDetail caller returns the note text and
		// isCustomerAdded. Every other exit reports RESULT_CANCELED.
		if (noteAdded) {
			Intent intent = getIntent();
			intent.putExtra("notes", Note_desp.getText().toString());
			intent.putExtra("isCustomerAdded", isCustomerAdded);
			setResult(RESULT_OK, intent);
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The up button behaves like back. action_home_direct starts Home_Screen in a new task
		// without finishing this activity. true is returned for every item, so no further menu
		// handling runs.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}

		if (item.getItemId() == R.id.action_home_direct)
		{
			Intent i = new Intent(CommunityNotesDetail.this,Home_Screen.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
		}
		return true;
	}

	/**
	 * Picks the service from Global_Application.CustNoteId, which must be non-null. Any id other
	 * than "" or the text "null" sends UpdateNote with noteId and note. Otherwise it sends AddNote
	 * with the customer id, note, user name (the dealer name or "admin"), workingLeadId and
	 * isNoteFromCall "false". The response opens a dialog whose buttons decide the next screen.
	 */
	public void AddNote()
	{
		try
		{
			String methodName="";
			ArrayList<Arguement> top=new ArrayList<Arguement>();
			if (!Global_Application.CustNoteId.equals("") && !Global_Application.CustNoteId.equals("null"))
			{
				methodName="UpdateNote";

				Arguement CustomerID=new Arguement("noteId", Global_Application.CustNoteId);
				Arguement Note=new Arguement("note", Note_desp.getText().toString());

				top.add(CustomerID);
				top.add(Note);
			}
			else 
			{
				methodName="AddNote";

				Arguement CustomerID=new Arguement("CustomerID",Global_Application.getCustomerId());
				Arguement Note=new Arguement("note",Note_desp.getText().toString());
				String ManagerName = Global_Application.getDealername() != null ? Global_Application.getDealername() : "admin";
				Arguement userId=new Arguement("userId",ManagerName);
				// workingLeadID is whatever the spinner last set, or the extra's value, and ""
				// when no lead applies. It is sent only when creating a note, not on UpdateNote.
				Arguement workingLeadId=new Arguement("workingLeadId",workingLeadID);
				Arguement isNoteFromCall=new Arguement("isNoteFromCall","false");
				
				top.add(CustomerID);
				top.add(Note);
				top.add(userId);
				top.add(workingLeadId);
				top.add(isNoteFromCall);
				
			}
			InteractiveApi.CallMethod(CommunityNotesDetail.this,methodName, top, new InteractiveApi.responseCallBack(){
				@Override
				public void onSuccess(String result) {
					try {
						JSONObject jResult = new JSONObject(result.toString());
						String ResponseCode=jResult.getString("ResponseCode");
						// Code "1" builds a confirmation dialog whose message and buttons depend
						// on the caller and on Empty. Codes "4" and "2" and onFailure show "Unable
						// to save Note". Any other code shows nothing.
						if (ResponseCode.equals("1")) 
						{
							AlertDialog.Builder ad=new AlertDialog.Builder(CommunityNotesDetail.this);
							ad.setTitle(getResources().getString(R.string.appName));
							if(Global_Application.getComingFromThisActivity() instanceof SearchedCustomerDetail)
							{
								// The first GetCustomersNotes row supplies the note id. When no id
								// was held before, it becomes CustNoteId, so later AddNote calls
								// send UpdateNote for this note.
								JSONArray jsonArray = jResult.getJSONArray("GetCustomersNotes");
								String Notes=jsonArray.getJSONObject(0).getString("NoteID");
								noteAdded = true;
								// The message reflects the state before this call. An empty or
								// "null" id means the note was created, and any other id means it
								// was updated.
								if (Global_Application.CustNoteId.equalsIgnoreCase("") || Global_Application.CustNoteId.equalsIgnoreCase("null"))
								{
									Global_Application.CustNoteId=Notes;
									ad.setMessage("Note Successfully Saved");
								}
								else
								{
									ad.setMessage("Note Successfully Updated");
								}
								ad.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {

										// The intent that started this activity is reused as the
										// result intent. It carries back the final note text and
										// whether CallLogVisit added the customer.
										Intent intent = getIntent();
										intent.putExtra("notes", Note_desp.getText().toString());
										intent.putExtra("isCustomerAdded", isCustomerAdded);
										setResult(RESULT_OK, intent);
										finish();
										overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
									}
								});

							}
							else
							{
								// Empty 2 is the quick-add flow. No opens the customer profile
								// with ComingFromCustomerQuickAdd 1, and Yes opens SearchCustomer
								// to log another customer. Neither button finishes this activity.
								if (Empty==2)
								{

									ad.setMessage("Customer Logged Successfully.\nDo you want to Create Another Customer?");
									ad.setNegativeButton("No", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog, int which) {
											dialog.dismiss();
											Intent intent=Global_Application.getCustomerProfile(CommunityNotesDetail.this);
											intent.putExtra("ComingFromCustomerQuickAdd",1);
											startActivity(intent);
											overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
										}
									});
									ad.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog, int which) {

											dialog.dismiss();
											Intent intent1=new Intent(CommunityNotesDetail.this, SearchCustomer.class);
											startActivity(intent1);
											overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);

										}
									});
								}
								else
								{
									ad.setMessage("Note successfully saved");
									ad.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog, int which) {

											dialog.dismiss();
											Intent intent=getIntent();
											// The caller gets back the Empty value it passed,
											// under "ADDNote", along with RESULT_OK.
											intent.putExtra("ADDNote", Empty);
											setResult(RESULT_OK, intent);
											finish();
											overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);

										}
									});
								}
							}
							AlertDialog alertDialog = ad.create();
							alertDialog.show();

						}
						else if (ResponseCode.equals("4")) 
						{
							if (Empty==2)
							{								
								// This dialog is stored in the alertDialog field, and its button
								// dismisses through that field. The field must still refer to this
								// dialog when Ok is pressed.
								alertDialog=new AlertDialog.Builder(CommunityNotesDetail.this).create();
								alertDialog.setTitle(getResources().getString(R.string.appName));
								alertDialog.setMessage("Unable to save Note");
								alertDialog.setButton("Ok", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										alertDialog.dismiss();
									}
								});
								alertDialog.show();
							}
							else
							{
								global_app.showAlert("Unable to save Note", getResources().getString(R.string.appName), CommunityNotesDetail.this,false);

							}
						}
						else if (ResponseCode.equals("2")) 
						{
							global_app.showAlert("Unable to save Note", getResources().getString(R.string.appName), CommunityNotesDetail.this,false);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				}

				@Override
				public void onFailure(String result) {
					global_app.showAlert("Unable to save Note", getResources().getString(R.string.appName), CommunityNotesDetail.this,false);
				}
			});

		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}



	@Override
	protected void onPause() {
		super.onPause();
	}


	/**
	 * Only inflates a fresh copy of the layout and swaps it into content_frame. No lookups or
	 * listeners are redone here, so the widget fields keep referring to the views bound in
	 * onCreate.
	 */
	@Override
	public void selectItem(int position) {
		inflater = LayoutInflater.from(this);
		app = inflater.inflate(R.layout.community_notes_details, null);
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
		frameLayout.removeAllViews();
		frameLayout.addView(app);
	}



	// Loads the customer's leads into the lead spinner and preselects the working lead
	public void getCustomerInteractions()
	{
		try
		{

			// The customer id comes from Global_Application, so it reflects the latest value
			// stored there, including one written by CallLogVisit.
			ArrayList<Arguement> top=new ArrayList<Arguement>();
			Arguement CustomerID=new Arguement("customerId", Global_Application.getCustomerId());
			// One request is made with index 0 (the first page) and count 20, and no further pages are fetched. The
			// spinner lists only what this single response returns, plus the working lead when it is not among them.
			Arguement Index=new Arguement("index", "0");
			Arguement Count=new Arguement("count", "20");

			top.add(CustomerID);
			top.add(Index);
			top.add(Count);


			InteractiveApi.CallMethod(CommunityNotesDetail.this, "GetCustomerInteractions", top, new InteractiveApi.responseCallBack() {
				@Override
				public void onSuccess(String result) {
					try {
						JSONObject jResult = new JSONObject(result.toString());
						String ResponseCode = jResult.getString("ResponseCode");
						// Only code "1" replaces the spinner list. Codes "4" and "2", and any
						// parse error, leave the one-entry placeholder in place, and isCall stays
						// false.
						if (ResponseCode.equals("1")) 
						{

							ArrayList<CommonIdName> interactionList = new ArrayList<CommonIdName>();
							CommonIdName commonIdName1 = new CommonIdName();
							commonIdName1.setName("Do not associate to lead");
							commonIdName1.setId("");
							interactionList.add(commonIdName1);

							JSONObject jsonObject = jResult.getJSONObject("Body");
							JSONArray jsonArray = jsonObject.getJSONArray("InteractionList");

							Log.i("Customer Leads",result);
							
							for (int i = 0; i < jsonArray.length(); i++) 
							{

								JSONObject object = jsonArray.getJSONObject(i);
								CommonIdName commonIdName = new CommonIdName();
								// The display text joins four fields with "|" in the order
								// CreatedDate, ID, LeadSource, DisplayType. For example, "d",
								// "12", "s" and "t" give "d|12|s|t", while the id alone is kept
								// for selection.
								commonIdName.setName(DeskingUtils.GetJSONValue(object, "CreatedDate")+"|"+DeskingUtils.GetJSONValue(object, "ID")+"|"+
										DeskingUtils.GetJSONValue(object, "LeadSource")+"|"+DeskingUtils.GetJSONValue(object,"DisplayType"));
								commonIdName.setId(DeskingUtils.GetJSONValue(object,"ID"));

								interactionList.add(commonIdName);
							}

							// An empty workingLeadID matches the "Do not associate to lead"
							// entry's empty id, so having no lead selects the placeholder.
							int position=0;
							try {
								for (int i = 0; i < interactionList.size(); i++) {
									// The match ignores case and stops at the first hit. Duplicate
									// ids in the response resolve to the earliest entry.
									if (workingLeadID.equalsIgnoreCase(interactionList.get(i).getId())) {
										position=i;
										break;
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							// A working lead older than the leads returned gets an entry of its
							// own, so the note keeps its lead instead of the placeholder.
							if (position == 0 && !workingLeadID.equalsIgnoreCase("")) {
								CommonIdName workingLead = new CommonIdName();
								// The text keeps the same four-part shape with only the ID part
								// filled. For example, lead "77" is shown as "|77||".
								workingLead.setName("|" + workingLeadID + "||");
								workingLead.setId(workingLeadID);
								interactionList.add(workingLead);
								position = interactionList.size() - 1;
							}

							// isCall is set before the adapter and selection change, so the
							// onItemSelected that follows writes the selected lead's id into
							// workingLeadID. If none matched, that id is the placeholder's "".
							isCall = true;
							CommonIdNameAdapterNew commonIdNameAdapterNew = new CommonIdNameAdapterNew(interactionList,CommunityNotesDetail.this);
							spinnerLead.setAdapter(commonIdNameAdapterNew);

							spinnerLead.setSelection(position);

						}
						else if (ResponseCode.equals("4")) 
						{
						}
						else if (ResponseCode.equals("2")) 
						{
						}
					} catch (Exception e) {
						e.printStackTrace();
					} 
				}

				@Override
				public void onFailure(String result) {
				}
			});
		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}


}
