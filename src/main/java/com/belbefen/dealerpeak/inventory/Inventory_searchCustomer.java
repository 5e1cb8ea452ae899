/*
 * Lets the user look up customers by last and first name, pick some of them and hand the picks
 * back when the screen closes. On create, a "searchedString" extra in "Last,First" form fills the
 * name fields and, when it holds a usable name, starts a search at once; the search button starts
 * one too. FindCustomer sends the rooftop id, user and "Last,First" name to the
 * GetCustomersForTwilio call, and turns each returned record into an InvCustomer row for the list
 * adapter. Picks live in lists shared through Global_Application, and the back action pulls them
 * from the adapter and stores them there.
 */
package com.belbefen.dealerpeak.inventory;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.inventory.adapter.InventorySearchedCustomerAdapter;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class Inventory_searchCustomer extends CustomActionBar implements
		View.OnClickListener
{

	Button btnSearch;
	EditText etFirstName, etLastName;
	LayoutInflater inflater;
	ListView lvCustomer;
	TextView tv_nodatafound;
	View app;
	Global_Application global_app;
	InventorySearchedCustomerAdapter adapterCustomer = null;
	/**
	 * These start empty but onCreate replaces them with the lists held in Global_Application, so
	 * this screen and other code work on the same list objects.
	 */
	ArrayList<String> selectedCustomer = new ArrayList<String>();
	HashMap<String, InvCustomer> selectedCustWithName = new HashMap<String, InvCustomer>();

	/**
	 * Rows of the latest search, rebuilt on each successful response and handed to the adapter.
	 */
	ArrayList<InvCustomer> allCustomers = new ArrayList<InvCustomer>();

	/**
	 * Kept as received after trimming, and returned unchanged in the result set by onBackPressed.
	 */
	String searched_string = "";
	/**
	 * Set only in onCreate: true when the incoming string yields a last name, a first name or
	 * both, which triggers an immediate search.
	 */
	boolean CallWS = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		super.setSelectedPage(CustomActionBar.PAGE_INVENTORY,"");
		try {
			inflater = LayoutInflater.from(this);
			getSupportActionBar().setTitle("Customer");
			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());
			// app is null on a fresh create, so the layout is inflated and swapped into the base
			// content frame; selectItem does the same swap.
			if (app == null)
			{

				app = inflater.inflate(R.layout.inventory_search_customer, null);
				FrameLayout frame = (FrameLayout) findViewById(R.id.content_frame);
				frame.removeAllViews();
				frame.addView(app);

			}
			global_app = (Global_Application) getApplication();
			tv_nodatafound = (TextView) app.findViewById(R.id.tv_nodatafound);
			tv_nodatafound.setTypeface(face);
			etFirstName = (EditText) app.findViewById(R.id.etFirstName_invsc);
			etLastName = (EditText) app.findViewById(R.id.etLastName_invsc);
			btnSearch = (Button) app.findViewById(R.id.btnSearch_invsc);
			lvCustomer = (ListView) app.findViewById(R.id.lvCustomer_invsc);
			selectedCustomer = Global_Application.selectedCustomer;
			selectedCustWithName = Global_Application.selectedCustWithName;

			btnSearch.setOnClickListener(this);

			// With no extras the screen opens with empty fields and runs no search.
			Bundle getIntentValue = getIntent().getExtras();
			if (getIntentValue != null)
			{
				searched_string = getIntentValue.getString("searchedString").trim();

				if (searched_string != null)
				{
					// Examples: ",Ann" sets first name Ann; "Smith," sets last name Smith;
					// "Smith,Ann" sets both; a lone "," or a string without exactly two
					// comma-separated parts, such as "Smith", searches nothing.
					if (searched_string.equals(","))
					{

						CallWS = false;
					}
					else
					{
						// "Last,First" format: either part may be empty
						if (searched_string.startsWith(","))
						{

							etFirstName.setText(searched_string.substring(1));
							CallWS = true;
						}
						else if (searched_string.endsWith(","))
						{
							etLastName.setText(searched_string.substring(0, searched_string.length() - 1));
							CallWS = true;
						}
						else
						{
							// The leading and trailing comma cases are already handled above, so
							// exactly two parts here means both a last and a first name were
							// given.
							String[] splitedString = searched_string.split(",");
							if (splitedString.length == 2)
							{
								etLastName.setText(splitedString[0]);
								etFirstName.setText(splitedString[1]);
								CallWS = true;
							}
						}
					}
				}

				if (CallWS)
				{
					FindCustomer();
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v)
	{

		if (v == btnSearch)
		{
			// Before a new search, the adapter's current picks are copied back so that the new
			// adapter built in FindCustomer is handed them.
			if (adapterCustomer != null)
			{
				selectedCustomer = adapterCustomer.returnSelectedID();
				selectedCustWithName = adapterCustomer.returnSelectedCustWithName();
			}
			FindCustomer();

		}

	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	/**
	 * Sends the fields joined as "Last,First" (last Smith and first Ann give "Smith,Ann"; two
	 * empty fields give ","), with the rooftop id and the dealer name, or an empty string when
	 * that is null. In the callback, ResponseCode "1" rebuilds allCustomers from the GetCustomers
	 * array and installs a fresh adapter with the shared picks; any other code, or a null or empty
	 * result, hides the list and shows the no-data text. Parse errors are only printed.
	 */
	public void FindCustomer()
	{
		try
		{
			ArrayList<Arguement> arrayList = new ArrayList<>();
			Arguement argRooftopId = new Arguement("rooftopID",""+Global_Application.getRoofTopId());
			Arguement argUserId = new Arguement("userId",Global_Application.getDealername() != null ? Global_Application.getDealername() : "");
			Arguement argname = new Arguement("customerName",etLastName.getText().toString()+","+etFirstName.getText().toString());

			arrayList.add(argRooftopId);
			arrayList.add(argUserId);
			arrayList.add(argname);
			InteractiveApi.CallMethod(Inventory_searchCustomer.this, "GetCustomersForTwilio", arrayList, new InteractiveApi.responseCallBack() {
				@Override
				public void onSuccess(String result) {
					if (result != null && !result.equals("")) {
						try {
							Log.v("TAG", "result is :" + result);
							JSONObject jobj = new JSONObject(result);
							String ResponseCode = jobj.getString("ResponseCode");
							String ResponseMsg = jobj.getString("ResponseMsg");
							if (ResponseCode.equals("1")) {
								lvCustomer.setVisibility(View.VISIBLE);
								tv_nodatafound.setVisibility(View.GONE);
								// A new list each time, so rows from an earlier search never mix
								// with the new results.
								allCustomers = new ArrayList<Inventory_searchCustomer.InvCustomer>();
								JSONArray arAllCustomers = jobj.getJSONArray("GetCustomers");

								InvCustomer iC = null;
								for (int i = 0; i < arAllCustomers.length(); i++) {
									JSONObject jObjCustomers = arAllCustomers.getJSONObject(i);

									iC = new InvCustomer();
									iC.setId(DeskingUtils.GetJSONValue(jObjCustomers, "CUSTOMER_INDEX"));
									// The name is shown as "FIRST LAST" in capitals; for example
									// first Ann and last Smith give "ANN SMITH".
									iC.setName(DeskingUtils.GetJSONValue(jObjCustomers, "FIRST_NAME", "").toUpperCase(Locale.US) + " " + DeskingUtils.GetJSONValue(jObjCustomers, "LAST_NAME", "").toUpperCase());
									iC.setPhone(DeskingUtils.GetJSONValue(jObjCustomers, "CellPhone", ""));
									// The address joins the four parts with single spaces in this
									// order.
									iC.setAddress(DeskingUtils.GetJSONValue(jObjCustomers, "ADDRESS") + " " + DeskingUtils.GetJSONValue(jObjCustomers, "ADDRESS2") + " " + DeskingUtils.GetJSONValue(jObjCustomers, "CITY") + " " + DeskingUtils.GetJSONValue(jObjCustomers, "STATE"));
									allCustomers.add(iC);
								}

								adapterCustomer = new InventorySearchedCustomerAdapter(Inventory_searchCustomer.this, allCustomers, selectedCustomer, selectedCustWithName);
								lvCustomer.setAdapter(adapterCustomer);
							} else {
								lvCustomer.setVisibility(View.GONE);
								tv_nodatafound.setVisibility(View.VISIBLE);
								tv_nodatafound.setText("No Customer Found");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						lvCustomer.setVisibility(View.GONE);
						tv_nodatafound.setVisibility(View.VISIBLE);
						tv_nodatafound.setText("No Customer Found");
					}
				}

				@Override
				public void onFailure(String errorMessage) {

				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/** On Back button Pressed */
	@Override
	public void onBackPressed()
	{
		// Collects the adapter's current picks, publishes them through Global_Application with
		// addNewCust set, and returns the original search string with RESULT_OK on the launching
		// intent before sliding the screen out. Without an adapter, the lists taken in onCreate
		// are published unchanged.
		if (adapterCustomer != null)
		{
			selectedCustomer = adapterCustomer.returnSelectedID();
			selectedCustWithName = adapterCustomer.returnSelectedCustWithName();
		}
		Intent i = getIntent();
		Global_Application.addNewCust = true;
		Global_Application.selectedCustomer = selectedCustomer;
		Global_Application.selectedCustWithName = selectedCustWithName;
		i.putExtra("searchedString", searched_string);
		setResult(RESULT_OK, i);

		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The toolbar home button takes the same path as the back key, so the picks are saved
		// either way.
		if (item.getItemId() == android.R.id.home)
		{
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * One search result row; id holds CUSTOMER_INDEX, and toString joins id, name, address and
	 * phone with "::", as in "7::ANN SMITH::addr::phone".
	 */
	public class InvCustomer
	{

		String id = "";
		String Name = "";
		String phone = "";
		String address = "";

		public InvCustomer()
		{
		}

		public InvCustomer(String id, String Name, String phone, String address)
		{
			super();
			this.id = id;
			this.Name = Name;
			this.phone = phone;
			this.address = address;
		}

		public String getAddress()
		{
			return address;
		}

		public void setAddress(String address)
		{
			this.address = address;
		}

		public String getPhone()
		{
			return phone;
		}

		public void setPhone(String phone)
		{
			this.phone = phone;
		}

		public String getId()
		{
			return id;
		}

		public void setId(String id)
		{
			this.id = id;
		}

		public String getName()
		{
			return Name;
		}

		public void setName(String Name)
		{
			this.Name = Name;
		}

		@Override
		public String toString()
		{
			return getId() + "::" + getName() + "::" + getAddress() + "::" + getPhone();
		}

	}

	/**
	 * Overrides the base class hook by inflating a new copy of the search layout and putting it in
	 * the content frame in place of what was there.
	 */
	@Override
	public void selectItem(int position)
	{
		inflater = LayoutInflater.from(this);
		app = inflater.inflate(R.layout.inventory_search_customer, null);
		FrameLayout frame = (FrameLayout) findViewById(R.id.content_frame);
		frame.removeAllViews();
		frame.addView(app);
	}
}
