/*
 * Shows the users of the dealer company currently selected in the global application state, and
 * lets the user filter them by name. onCreate places the layout in the shared content frame and
 * finds the dealer's auto id by matching the selected company name against the cached dealer
 * array. With no id, a blocking alert closes the screen; otherwise GetDealerUsers runs. The Find
 * button stores the typed name and sets IsSearch before calling the same method, so every later
 * request carries the search term. GetDealerUsers sends these fields to the server and fills or
 * clears the list in its callback according to the response code.
 */
package com.belbefen.dealerpeak.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.settings.adapter.DealerUsersAdapter;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DealerUsersList extends CustomActionBar implements
		View.OnClickListener {

	LayoutInflater inflater;
	View app;
	Global_Application global_app;

	JSONArray arDealerUsers;
	EditText etDealerUserName;
	Button btnFind;
	ListView listDealerUsers;

	String DealerAutoId;
	/**
	 * Both values are sent as strings on every request. They start as "False" and empty so the
	 * first load fetches all users, and they stay set after the first Find.
	 */
	String IsSearch = "False", DealerUserName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.setSelectedPage(CustomActionBar.PAGE_SETTING,"");
		try{
			inflater = LayoutInflater.from(this);
			getSupportActionBar().setTitle("Users");

			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());

			// app is null on first creation, so the layout is inflated once and replaces whatever
			// the content frame held.
			if (app == null) {
				app = inflater.inflate(R.layout.dealerusers_list, null);
				FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
				frameLayout.removeAllViews();
				frameLayout.addView(app);
			}

			global_app = (Global_Application) this.getApplication();

			etDealerUserName = (EditText) app.findViewById(R.id.etDealerUserName_dealeruserslist);
			etDealerUserName.setTypeface(face);

			btnFind = (Button) app.findViewById(R.id.btnFind_dealeruserslist);
			btnFind.setOnClickListener(this);

			// Find the auto id of the currently selected dealer company
			if(Global_Application.isDataDealers){
				// A dealer whose DealerName equals the selected company supplies DealerAutoId and
				// ends the scan. Each non-matching entry resets the id to "", so without a match
				// it ends empty.
				for(int i=0; i< Global_Application.getJArrayDataDealers().length(); i++){
					JSONObject jobj =Global_Application.getJArrayDataDealers().getJSONObject(i);
					if(jobj.getString("DealerName").equals((Global_Application.getSelectedDealerCompany()).toString())){
						DealerAutoId=jobj.getString("DealerAutoId").toString();
						break;
					}

					DealerAutoId="";
				}
			} else {
				DealerAutoId="";
			}

			Log.e("DealerAutoId", " " + DealerAutoId);

			// Null covers an empty dealer array, where the loop never assigns the id. The dialog
			// cannot be cancelled, and Ok closes the activity with the same slide used by back.
			if (DealerAutoId == null || DealerAutoId.equalsIgnoreCase("")) {

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DealerUsersList.this);
				alertDialogBuilder.setTitle(getResources().getString(R.string.appName));
				alertDialogBuilder.setMessage("Unable to get Dealer Users").setCancelable(false).
				setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						finish();
						overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
					}
				});

				AlertDialog alertDialog = alertDialogBuilder.create();

				alertDialog.show();

			} 

			else {
				GetDealerUsers();
			}

		}
		catch(Exception e){
			// Any exception during setup, such as a missing DealerName or DealerAutoId key, only
			// shows this toast, and the screen stays open.
			Toast.makeText(getApplicationContext(), "Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onClick(View v) {

		if(v == btnFind) {
			IsSearch = "True";
			// Marks the request as a search and captures the current text, which may be empty.
			// Both fields keep these values for any later call.
			DealerUserName = etDealerUserName.getText().toString();
			GetDealerUsers();
		}
	}

	/**
	 * Sends four named arguments to GetDealerUsersByDealerAutoId. The list is updated only inside
	 * the callback, so this method returns nothing and has no result to read afterwards.
	 */
	public void GetDealerUsers() {
		try {
			ArrayList<Arguement> params = new ArrayList<Arguement>();
			Arguement pr1 = new Arguement("rooftopId", "" + Global_Application.getRoofTopId());
			Arguement pr2 = new Arguement("dealerAutoId", DealerAutoId);
			Arguement pr3 = new Arguement("dealerUserName", DealerUserName);
			Arguement pr4 = new Arguement("isSearch", IsSearch);

			params.add(pr1);
			params.add(pr2);
			params.add(pr3);
			params.add(pr4);

			connectiondata.InteractiveApi.CallMethod(this, "GetDealerUsersByDealerAutoId", params, new InteractiveApi.responseCallBack() {
				@Override
				public void onSuccess(String result) {
					if (result != null && !result.equals("")) {

						try {
							JSONObject root = new JSONObject(result);
							String error = root.getString("ResponseCode");

							// Code "1" fills the list from GetAllDealerUsers. Code "4" installs an
							// adapter over an empty array so earlier results disappear, then
							// alerts. Code "2" alerts but leaves the previous list showing, and
							// any other code changes nothing.
							if (error.equals("1")) {

								JSONArray jArrayDealerUserList = root.getJSONArray("GetAllDealerUsers");
								Log.i("GetAllDealerUsers", result);

								arDealerUsers = jArrayDealerUserList;
								Log.i("arDealerUsers", arDealerUsers.length() + "");

								listDealerUsers = (ListView) app.findViewById(R.id.listDealerUsers_dealeruserslist);
								DealerUsersAdapter adapter = new DealerUsersAdapter(DealerUsersList.this,arDealerUsers);
								listDealerUsers.setAdapter(adapter);

							} else if (error.equals("4")) {
								listDealerUsers = (ListView) app.findViewById(R.id.listDealerUsers_dealeruserslist);
								DealerUsersAdapter adapter = new DealerUsersAdapter(DealerUsersList.this, new JSONArray());
								listDealerUsers.setAdapter(adapter);
								global_app.showAlert("No Dealer Users Found.",getResources().getString(R.string.appName),
										DealerUsersList.this);

							} else if (error.equals("2")) {
								global_app.showAlert("Unable to retrieve Dealer Users.",getResources().getString(R.string.appName),
										DealerUsersList.this);
							}

						} catch (Exception ex) {
							ex.printStackTrace();
						}

					} else {
						// A null or empty body is reported with the same message as code "2".
						global_app.showAlert("Unable to retrieve Dealer Users.",getResources().getString(R.string.appName), DealerUsersList.this);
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
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		// The home button below routes here too, so both paths close with a cancelled result and
		// the same slide animation.
		setResult(RESULT_CANCELED);
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if(id == android.R.id.home) {
			onBackPressed();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void selectItem(int position) {
		inflater = LayoutInflater.from(this);
		// Replaces app with a new inflation of the same layout. GetDealerUsers looks up the list
		// in app on each response, so later results go into this new view.
		app = inflater.inflate(R.layout.dealerusers_list, null);

		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
		frameLayout.removeAllViews();
		frameLayout.addView(app);
	}
}
