/*
 * Shows the add-on features for the current vin and rooftop as a checkable list, and saves the
 * user's choices through a remote call. The source depends on
 * Global_Application.getComingFromThisActivity(). When it is an Inventory_WholeSaleEdit, the list
 * is parsed from the cached string Global_Application.responseInvNada, and saving sends
 * comma-joined codes to GetWholesaleNADAForInventory. Otherwise ApplyAddsForDesking fetches the
 * list remotely, and saving sends a rebuilt JSON array to SaveNadaApplyAddsForDesking. A load can
 * share adapter, jsonarray, selectedAdds and unSelectedAdds with a later save. Response code 7
 * opens the trim-style picker, and an OK result from it reloads the list.
 */
package com.belbefen.dealerpeak.deskingtool;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.deskingtool.adapter.DeskingToolNadaDetailListAdapter;
import com.belbefen.dealerpeak.inventory.Inventory_WholeSaleEdit;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeskingToolNadaDetailList extends CustomActionBar implements
		View.OnClickListener {
	/**
	 * Null until a load installs one; SaveAdds_Desking falls back to empty code strings or to the
	 * last loaded jsonarray when it is null.
	 */
	DeskingToolNadaDetailListAdapter adapter;
	/**
	 * jsonarray holds the NadaAddsList of the last response (or the adapter's filtered copy after
	 * a save); farReabateVehicles is rebuilt on each desking save.
	 */
	JSONArray list, jsonarray, farReabateVehicles;
	Global_Application global_app;
	LayoutInflater inflater;
	ListView LsAddtionalinfo;
	TextView column_header2_dsaf, column_header4_dsaf, column_header3_dsaf,
			column_header5_dsaf;
	/**
	 * Request code for the trim-style picker, matched again in onActivityResult.
	 */
	int CALL_FOR_SELECT_TRIM = 2323;
	/**
	 * Codes whose Selected and Visible values are both "True", ignoring case, go here; every other
	 * code, including selected but hidden ones, goes to unSelectedAdds.
	 */
	ArrayList<String> selectedAdds = new ArrayList<String>();
	ArrayList<String> unSelectedAdds = new ArrayList<String>();
	/**
	 * Sent as the "region" argument, and only on the wholesale save path.
	 */
	String NadaRegion = "3";
	AlertDialog alertDialog;
	/**
	 * Root of the inflated layout; every view field below is looked up inside it rather than in
	 * the activity.
	 */
	View app;
	TextView tvNoAds;
	TextView tvSave;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setSelectedPage(CustomActionBar.PAGE_DESKINGTOOL, "Save");
		try {

			inflater = LayoutInflater.from(this);

			getSupportActionBar().setTitle("Select Additional Features");
			ShowBackButton();

			SetBackground(Global_Application.getPrimaryColor());

			// Inflates and attaches the layout only when no root exists yet, replacing whatever
			// the content frame held.
			if (app == null) {
				app = inflater.inflate(R.layout.deskingtool_nada_detail_list,
						null);
				FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
				frameLayout.removeAllViews();
				frameLayout.addView(app);
			}

			global_app = (Global_Application) getApplication();

			LsAddtionalinfo = (ListView) app.findViewById(R.id.list_dsaf);
			LsAddtionalinfo
					.setEmptyView(app.findViewById(R.id.empty));
			// Reset so that a desking save rebuilds Global_Application.NewJson instead of reusing
			// a value left from an earlier screen.
			Global_Application.flagJson = 0;

			column_header2_dsaf = (TextView) app
					.findViewById(R.id.column_header2_dsaf);
			column_header4_dsaf = (TextView) app
					.findViewById(R.id.column_header4_dsaf);
			column_header3_dsaf = (TextView) app
					.findViewById(R.id.column_header3_dsaf);
			column_header5_dsaf = (TextView) app
					.findViewById(R.id.column_header5_dsaf);

			column_header2_dsaf.setTypeface(face);
			column_header4_dsaf.setTypeface(face);
			column_header3_dsaf.setTypeface(face);
			column_header5_dsaf.setTypeface(face);

			// Runs last because it calls setAdapter on LsAddtionalinfo, which must already be
			// found above.
			ApplyAddsForDesking();

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(),
					"Some problem occurred. Try Again!", Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void onBackPressed() {
		// Tells the caller nothing was saved; the slide animation mirrors the one used when the
		// trim picker opens.
		setResult(RESULT_CANCELED);
		finish();
		overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_right_out);
	}

	/**
	 * Builds the argument list for one of two save methods, then sends it. The branch is chosen by
	 * the calling activity, and the server's ResponseCode decides which alert is shown.
	 */
	public void SaveAdds_Desking() {
		String MethodName = "";
		ArrayList<Arguement> list = new ArrayList<Arguement>();

		if (Global_Application.getComingFromThisActivity() instanceof Inventory_WholeSaleEdit) {
			MethodName = "GetWholesaleNADAForInventory";
			try {
				Arguement ROOFTOPTID = new Arguement("rooftopID",
						String.valueOf(Global_Application.getRoofTopId()));
				Arguement VIN = new Arguement("vin",
						Global_Application.vIN);

				String AddCodesfromAddCodeList;
				String RemovedAddsFromAddCodeList;

				// Example: returnSelected(true) gives ["A","B"]; the loop builds "A,B," and the
				// trailing comma is cut below to "A,B". An empty list gives "", which
				// endsWith(",") leaves alone.
				if (adapter != null) {
					ArrayList<String> Selected = adapter.returnSelected(true);
					Log.e("AddCodeList:", Selected.toString());
					AddCodesfromAddCodeList = "";
					for (int index = 0; index < Selected.size(); index++) {
						AddCodesfromAddCodeList += Selected.get(index) + ",";
						Log.e("AddCodesfromAddCodeList", AddCodesfromAddCodeList);
					}

					// Codes from returnSelected(false) are joined the same way into
					// RemovedAddsFromAddCodeList.
					ArrayList<String> RemovedCodesList = adapter.returnSelected(false);
					Log.e("AddCodeList:", RemovedCodesList.toString());
					RemovedAddsFromAddCodeList = "";
					for (int index = 0; index < RemovedCodesList.size(); index++) {
						RemovedAddsFromAddCodeList += RemovedCodesList.get(index)
								+ ",";
						Log.e("AddCodesfromAddCodeList",
								RemovedAddsFromAddCodeList);
					}

					if (AddCodesfromAddCodeList.endsWith(",")) {
						AddCodesfromAddCodeList = AddCodesfromAddCodeList.substring(0,
								AddCodesfromAddCodeList.length() - 1);

					}
					if (RemovedAddsFromAddCodeList.endsWith(",")) {
						RemovedAddsFromAddCodeList = RemovedAddsFromAddCodeList
								.substring(0, RemovedAddsFromAddCodeList.length() - 1);

					}

				}

				else

				{
					AddCodesfromAddCodeList = "";
					RemovedAddsFromAddCodeList = "";
				}

				Arguement region = new Arguement("region", NadaRegion + "");
				Arguement rmtCheckedAdds = new Arguement("nadaCheckedAdds",
						AddCodesfromAddCodeList + "");
				// built but not sent with the request
				Arguement rmtUnCheckedAdds = new Arguement(
						"nadaUncheckedAdds", RemovedAddsFromAddCodeList
								+ "");
				Arguement isFromApplyAdds = new Arguement("isFromApplyAdds",
						"True");

				// Only these four arguments go into the request, in this order.
				list.add(ROOFTOPTID);
				list.add(VIN);
				list.add(region);
				list.add(rmtCheckedAdds);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {

			try {
				if (adapter != null) {
					// The adapter's filtered array replaces the loaded one, and flagJson is set to
					// 0 so the rebuild below runs.
					jsonarray = adapter.returnFilteredArray();
					Global_Application.flagJson = 0;

				}

				// With no adapter, jsonarray is still the last loaded array; if it is null,
				// length() throws, and the outer catch shows a toast and returns before any
				// request.
				if (Global_Application.flagJson == 0) {
					Log.e("JSON is", jsonarray + "");

					farReabateVehicles = new JSONArray();

					// Each row is copied field by field with commas and parentheses stripped, so a
					// value like "(1,250)" becomes "1250".
					for (int i = 0; i < jsonarray.length(); i++) {
						JSONObject AddsObject = new JSONObject();

						try {
							// getString throws JSONException when a key is missing. The put into
							// farReabateVehicles comes after all nine fields, so a row missing any
							// of them is left out entirely.
							AddsObject.put(
									"Code",
									jsonarray
											.getJSONObject(i)
											.getString("Code")
											.toString()
											.replace(",", "")
											.replace("(", "")
											.replace(")", ""));
							AddsObject.put(
									"AddDescription",
									jsonarray
											.getJSONObject(i)
											.getString("AddDescription")
											.toString()
											.replace(",", "")
											.replace("(", "")
											.replace(")", ""));
							AddsObject.put(
									"Trade",
									jsonarray.getJSONObject(i)
											.getString("Trade").toString()
											.replace(",", "")
											.replace("(", "")
											.replace(")", ""));
							AddsObject.put(
									"Retail",
									jsonarray.getJSONObject(i)
											.getString("Retail")
											.toString().replace(",", "")
											.replace("(", "")
											.replace(")", ""));
							AddsObject.put(
									"Loan",
									jsonarray.getJSONObject(i)
											.getString("Loan").toString()
											.replace(",", "")
											.replace("(", "")
											.replace(")", ""));
							AddsObject
									.put("Visible",
											jsonarray
													.getJSONObject(i)
													.getString("Visible")
													.toString()
													.replace(",", "")
													.replace("(", "")
													.replace(")", ""));
							AddsObject.put(
									"IsIncluded",
									jsonarray
											.getJSONObject(i)
											.getString("IsIncluded")
											.toString().replace(",", "")
											.replace("(", "")
											.replace(")", ""));
							AddsObject.put(
									"IsAdded",
									jsonarray.getJSONObject(i)
											.getString("IsAdded")
											.toString().replace(",", "")
											.replace("(", "")
											.replace(")", ""));
							AddsObject.put(
									"Selected",
									jsonarray.getJSONObject(i)
											.getString("Selected")
											.toString().replace(",", "")
											.replace("(", "")
											.replace(")", ""));
							farReabateVehicles.put(AddsObject);

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					// Kept on Global_Application and then sent as the nadaAdds argument.
					Global_Application.NewJson = farReabateVehicles.toString();
					Log.e("New Json Save", Global_Application.NewJson);

				}

				MethodName = "SaveNadaApplyAddsForDesking";
				Arguement ROOFTOPTID = new Arguement("rooftopId",
						String.valueOf(Global_Application.getRoofTopId()));

				Arguement VIN = new Arguement("vin", Global_Application.vIN);

				Arguement rmtCheckedAdds = new Arguement("nadaAdds",
						Global_Application.NewJson);

				list.add(ROOFTOPTID);
				list.add(VIN);
				list.add(rmtCheckedAdds);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(),
						"Some problem occurred. Try Again!", Toast.LENGTH_SHORT)
						.show();
				// Returns so no request is sent when the arguments could not be built.
				return;
			}

		}

		// MethodName is set before either try block, so the call always names a method even if
		// building arguments failed part way.
		InteractiveApi.CallMethod(DeskingToolNadaDetailList.this,
				MethodName, list, new InteractiveApi.responseCallBack() {

					@Override
					public void onSuccess(String result) {
						// A null or empty reply takes the else branch; codes 2 and 4 give the same
						// message, and any other code shows nothing.
						if (result != null && !result.equals("")) {
							try {
								JSONObject json = new JSONObject(result);
								String ResponseCode = json
										.getString("ResponseCode");
								if (ResponseCode.equals("1")) {
									// On code 1 the flag is set, and this activity's own launch
									// intent, carrying the raw reply under "result", is handed to
									// showAlert.
									Global_Application.isFromApplyAdds = true;
									Intent returnIntent = getIntent();
									returnIntent.putExtra("result", result
											+ "");
									global_app
											.showAlert(
													"Nada Adds Successfully saved",
													"Showroom Suite",
													DeskingToolNadaDetailList.this,
													true, returnIntent);
								} else if (ResponseCode.equals("4")) {
									global_app
											.showAlert(
													"Unable to save Nada adds.",
													"Showroom Suite",
													DeskingToolNadaDetailList.this,
													false);
								} else if (ResponseCode.equals("2")) {
									global_app
											.showAlert(
													"Unable to save Nada adds.",
													"Showroom Suite",
													DeskingToolNadaDetailList.this,
													false);
								}

							} catch (Exception e) {
								e.printStackTrace();
							}

						} else {
							Global_Application
									.showAlert(
											"Unable to save Nada adds.",
											"Showroom Suite",
											DeskingToolNadaDetailList.this);
						}

					}

					@Override
					public void onFailure(String result) {
						// A transport failure only shows a toast; the screen stays open for
						// another try.
						Toast.makeText(getApplicationContext(), "Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();
					}
				});

	}

	/**
	 * Fills the list from the cached wholesale reply or from a remote call, and sorts codes into
	 * selectedAdds and unSelectedAdds. The same ResponseCode handling is used in both branches.
	 */
	public void ApplyAddsForDesking() {

		try {
			if (Global_Application.getComingFromThisActivity() instanceof Inventory_WholeSaleEdit) {
				String responseInvNada = Global_Application.responseInvNada;
				// The wholesale path fetches nothing; it parses the reply an earlier screen
				// stored.
				if (responseInvNada != null && !responseInvNada.equals("")) {
					try {
						JSONObject json = new JSONObject(responseInvNada);
						String ResponseCode = json.getString("ResponseCode");
						if (ResponseCode.equals("1")) {
							if (!json.isNull("NadaAddsList")) {
								jsonarray = json.getJSONArray("NadaAddsList");

								// Codes are appended, so a reload after the trim picker adds to
								// the codes from the previous load.
								for (int i = 0; i < jsonarray.length(); i++) {
									JSONObject jsonObject = jsonarray
											.getJSONObject(i);

									if (DeskingUtils
											.GetJSONValue(jsonObject, "Selected")
											.equalsIgnoreCase("True")
											&& DeskingUtils.GetJSONValue(
													jsonObject, "Visible")
													.equalsIgnoreCase("True"))
										selectedAdds.add(DeskingUtils
												.GetJSONValue(jsonObject,
														"Code"));
									else
										unSelectedAdds.add(DeskingUtils
												.GetJSONValue(jsonObject,
														"Code"));
								}
								// A present but empty NadaAddsList still installs an adapter,
								// built over an empty array, so the list's empty view shows.
								if (jsonarray.length() > 0) {
									adapter = new DeskingToolNadaDetailListAdapter(
											DeskingToolNadaDetailList.this,
											jsonarray, selectedAdds,
											unSelectedAdds);
									LsAddtionalinfo.setAdapter(adapter);

								} else {
									adapter = new DeskingToolNadaDetailListAdapter(
											DeskingToolNadaDetailList.this,
											new JSONArray());
									LsAddtionalinfo.setAdapter(adapter);
								}
							} else {
								adapter = new DeskingToolNadaDetailListAdapter(
										DeskingToolNadaDetailList.this,
										new JSONArray());
								LsAddtionalinfo.setAdapter(adapter);
							}

						} else if (ResponseCode.equals("4")) {
							Global_Application
									.showAlert(
											"No Data Found",
											"Showroom Suite",
											DeskingToolNadaDetailList.this);
							adapter = new DeskingToolNadaDetailListAdapter(
									DeskingToolNadaDetailList.this,
									new JSONArray());
							LsAddtionalinfo.setAdapter(adapter);
						} else if (ResponseCode.equals("2")) {
							Global_Application
									.showAlert(
											"Server Side Error - Unable to retrieve data",
											"Showroom Suite",
											DeskingToolNadaDetailList.this);
							adapter = new DeskingToolNadaDetailListAdapter(
									DeskingToolNadaDetailList.this,
									new JSONArray());
							LsAddtionalinfo.setAdapter(adapter);
						} else if (ResponseCode.equals("7")) {
							Intent selectTrimStyle = new Intent(
									DeskingToolNadaDetailList.this,
									DeskingTool_SelectTrimStyle.class);
							selectTrimStyle.putExtra("CallFrom", 1);
							startActivityForResult(selectTrimStyle,
									CALL_FOR_SELECT_TRIM);
							overridePendingTransition(R.anim.slide_left_in,
									R.anim.slide_left_out);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Global_Application.showAlert("No Data Found",
							"Showroom Suite", DeskingToolNadaDetailList.this);
				}
			} else {
				ArrayList<Arguement> list = new ArrayList<Arguement>();

				Arguement rooftop = new Arguement("rooftopId", String.valueOf(
						Global_Application.getRoofTopId()));
				Arguement vin = new Arguement("vin", Global_Application.vIN);
				// The book-out selection is fixed to "1" for this request.
				Arguement offerId = new Arguement("selectedBookOut", "1");

				list.add(rooftop);
				list.add(vin);
				list.add(offerId);
				// The reply is decoded exactly as in the cached branch above, but inside the
				// callback.
				InteractiveApi.CallMethod(DeskingToolNadaDetailList.this,
						"ApplyAddsForDesking", list, new InteractiveApi.responseCallBack() {

							@Override
							public void onSuccess(String result) {

								if (result != null && !result.equals("")) {
									try {
										JSONObject json = new JSONObject(
												result);
										String ResponseCode = json
												.getString("ResponseCode");
										if (ResponseCode.equals("1")) {

											if (!json.isNull("NadaAddsList")) {
												jsonarray = json
														.getJSONArray("NadaAddsList");

												for (int i = 0; i < jsonarray
														.length(); i++) {
													JSONObject jsonObject = jsonarray
															.getJSONObject(i);

													if (DeskingUtils.GetJSONValue(
															jsonObject,
															"Selected")
															.equalsIgnoreCase(
																	"True")
															&& DeskingUtils.GetJSONValue(
																	jsonObject,
																	"Visible")
																	.equalsIgnoreCase(
																			"True"))
														selectedAdds
																.add(DeskingUtils.GetJSONValue(
																		jsonObject,
																		"Code"));
													else
														unSelectedAdds
																.add(DeskingUtils.GetJSONValue(
																		jsonObject,
																		"Code"));
												}
												if (jsonarray.length() > 0) {
													adapter = new DeskingToolNadaDetailListAdapter(
															DeskingToolNadaDetailList.this,
															jsonarray,
															selectedAdds,
															unSelectedAdds);
													LsAddtionalinfo
															.setAdapter(adapter);

												} else {
													adapter = new DeskingToolNadaDetailListAdapter(
															DeskingToolNadaDetailList.this,
															new JSONArray());
													LsAddtionalinfo
															.setAdapter(adapter);
												}
											} else {
												adapter = new DeskingToolNadaDetailListAdapter(
														DeskingToolNadaDetailList.this,
														new JSONArray());
												LsAddtionalinfo
														.setAdapter(adapter);
											}

										} else if (ResponseCode.equals("4")) {
											Global_Application
													.showAlert(
															"No Data Found",
															"Showroom Suite",
															DeskingToolNadaDetailList.this);
											adapter = new DeskingToolNadaDetailListAdapter(
													DeskingToolNadaDetailList.this,
													new JSONArray());
											LsAddtionalinfo.setAdapter(adapter);
										} else if (ResponseCode.equals("2")) {
											Global_Application
													.showAlert(
															"Server Side Error - Unable to retrieve data",
															"Showroom Suite",
															DeskingToolNadaDetailList.this);
											adapter = new DeskingToolNadaDetailListAdapter(
													DeskingToolNadaDetailList.this,
													new JSONArray());
											LsAddtionalinfo.setAdapter(adapter);
										} else if (ResponseCode.equals("7")) {
											Intent selectTrimStyle = new Intent(
													DeskingToolNadaDetailList.this,
													DeskingTool_SelectTrimStyle.class);
											selectTrimStyle.putExtra("CallFrom", 1);
											startActivityForResult(selectTrimStyle,
													CALL_FOR_SELECT_TRIM);
											overridePendingTransition(R.anim.slide_left_in,
													R.anim.slide_left_out);
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								} else {
									Global_Application
											.showAlert(
													"No Data Found",
													"Showroom Suite",
													DeskingToolNadaDetailList.this);
								}

							}

							// A failed request leaves the adapter and list as they were.
							@Override
							public void onFailure(String result) {

							}
						});
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// An OK result from the trim picker reloads the list; any other result closes this screen
		// as cancelled. Other request codes go only to super.
		if (requestCode == CALL_FOR_SELECT_TRIM) {
			if (resultCode == RESULT_OK) {
				ApplyAddsForDesking();
			} else {
				setResult(RESULT_CANCELED);
				finish();
				overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_right_out);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The action-bar home button behaves like back, returning RESULT_CANCELED.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		} else if (item.getItemId() == R.id.action_Save) {
			SaveAdds_Desking();
			return true;

		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onClick(View v) {


	}

	/**
	 * Re-inflates a fresh copy of the layout and swaps it into the content frame in place of the
	 * current root.
	 */
	@Override
	public void selectItem(int position) {
		{
			inflater = LayoutInflater.from(this);
			app = inflater
					.inflate(R.layout.deskingtool_nada_detail_list, null);
			FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
			frameLayout.removeAllViews();
			frameLayout.addView(app);
	}

}
}
