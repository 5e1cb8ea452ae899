/*
 * Activity screen that adds or edits one desking option (an accessory) for a deal and saves it
 * through the "SaveAccessoriesForDesking" API call. onCreate inflates the form and reads the
 * intent extras; in edit mode it also fills the fields and flag strings from a JSON "Data" extra.
 * The checkbox listener keeps the "True"/"False" flag strings in step with the boxes. On Save, the
 * flag strings, deal ids and field texts are gathered into an argument list and sent. The response
 * code then picks which alert to show.
 */
package com.belbefen.dealerpeak.deskingtool;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import classes.Arguement;

import com.belbefen.dealerpeak.DeskingEditText;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeskingTool_OptionListAdd extends CustomActionBar implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	View app;
	EditText tvName;
	DeskingEditText etRetail, etCost, etMRM;
	CheckBox ivDefault, ivResidualize, ivTaxable;
	Button btnSave;
	ListView lvGarage;
	Global_Application global_app;
	LayoutInflater inflater;
	/**
	 * Tag values stored on the three checkboxes: 1 when checked, 0 when not; onCreate and
	 * onCheckedChanged write them together with the matching flag string.
	 */
	int isSelected = 1;
	int isUnSelected = 0;
	JSONArray jaAccessories = new JSONArray();
	String DealId = "";
	String SubDealId = "";
	String accessoryAutoId = "";
	/**
	 * Flag fields are sent to the server exactly as held, so they must stay "True" or "False";
	 * each branch that reads them from JSON normalizes anything not equal to "True" (ignoring
	 * case) to "False".
	 */
	String isShowResidualize = "False";
	String isShowTaxable = "False";
	/**
	 * defaultOption follows the Default checkbox and is sent as "isEnabled". isDefaultOption is
	 * set only from the loaded JSON's "DefaultOPtion" and is sent as "defaultOption", so in add
	 * mode it stays "False".
	 */
	String defaultOption = "False";
	String isDefaultOption = "False";
	String isEnabled = "False";
	/**
	 * Chosen from the "isEdit" extra; it decides whether the form is prefilled and which alert
	 * wording a save result uses.
	 */
	boolean isEdit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setSelectedPage(CustomActionBar.PAGE_DESKINGTOOL,"");
		try {
			inflater = LayoutInflater.from(DeskingTool_OptionListAdd.this);
			getSupportActionBar().setTitle("Option");
			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());
			// app is null on a first create; selectItem later replaces it with a fresh inflation.
			if (app == null) {
				app = inflater.inflate(R.layout.desking_tool_option_list_add,
						null);
				FrameLayout frameLayout = (FrameLayout) DeskingTool_OptionListAdd.this
						.findViewById(R.id.content_frame);
				frameLayout.removeAllViews();
				frameLayout.addView(app);
			}

			global_app = (Global_Application) getApplication();

			tvName = (EditText) app.findViewById(R.id.etName_dtoa);
			etRetail = (DeskingEditText) app.findViewById(R.id.etRetail_dtoa);
			etCost = (DeskingEditText) app.findViewById(R.id.etCost_dtoa);
			etMRM = (DeskingEditText) app.findViewById(R.id.etMRM_dtoa);

			ivDefault = (CheckBox) app.findViewById(R.id.ivDefault_dtoa);
			ivResidualize = (CheckBox) app
					.findViewById(R.id.ivResidualize_dtoa);
			ivTaxable = (CheckBox) app.findViewById(R.id.ivTaxable_dtoa);

			btnSave = (Button) app.findViewById(R.id.btnSave_dtoa);

			btnSave.setOnClickListener(this);

			ivDefault.setOnCheckedChangeListener(this);
			ivResidualize.setOnCheckedChangeListener(this);
			ivTaxable.setOnCheckedChangeListener(this);
			ivDefault.setTag(isUnSelected);
			ivResidualize.setTag(isUnSelected);
			ivTaxable.setTag(isUnSelected);

			MyFocusChangeListener listener = new MyFocusChangeListener();

			etRetail.setOnFocusChangeListener(listener);
			etCost.setOnFocusChangeListener(listener);
			etMRM.setOnFocusChangeListener(listener);

			// With no extras at all, the form stays empty, isEdit stays false and DealId and
			// SubDealId remain "", which are then sent as-is.
			Bundle getBundle = getIntent().getExtras();
			if (getBundle != null) {
				isEdit = getBundle.getBoolean("isEdit");

				// Add mode reads only the deal ids; getBundle is already known non-null here, so
				// the inner check always passes.
				if (!isEdit) {
					if (getBundle != null) {
						DealId = getBundle.getString("DealId");
						SubDealId = getBundle.getString("SubDealId");
						Log.e("DealId", "::" + DealId);
						Log.e("SubDealId", "::" + SubDealId);
						ivDefault.setTag(isUnSelected);
						ivResidualize.setTag(isUnSelected);
						ivTaxable.setTag(isUnSelected);
					}
				} else {
					// Edit mode needs the "Data" extra; without it the screen closes at once
					// through onBackPressed, returning RESULT_CANCELED.
					if (getBundle.getString("Data") != null) {
						String data = getBundle.getString("Data");

						DealId = getBundle.getString("DealId");
						SubDealId = getBundle.getString("SubDealId");
						Log.e("DealId", "::" + DealId);
						Log.e("SubDealId", "::" + SubDealId);

						try {
							JSONObject jsonObject = new JSONObject(data);
							tvName.setText(DeskingUtils.GetJSONValue(jsonObject,
									"Description"));
							etRetail.setText(DeskingUtils.GetJSONValue(jsonObject, "Retail"));
							etCost.setText(DeskingUtils.GetJSONValue(jsonObject, "Cost"));
							etMRM.setText(DeskingUtils.GetJSONValue(jsonObject, "MRM"));

							isDefaultOption = DeskingUtils.GetJSONValue(jsonObject,
									"DefaultOPtion");
							// accessoryAutoId is sent back on save; in add mode it stays "".
							isEnabled = DeskingUtils.GetJSONValue(jsonObject, "IsEnabled");
							accessoryAutoId = DeskingUtils.GetJSONValue(jsonObject,
									"AccessoryAutoID");

							// The Default checkbox shows IsEnabled, not DefaultOPtion. The flag
							// and tag are set here by hand because setChecked(false) on an already
							// unchecked box fires no change event, so the listener would not run.
							if (isEnabled.equalsIgnoreCase("True")) {
								ivDefault.setChecked(true);
								ivDefault.setTag(isSelected);
								defaultOption = "True";
							} else {
								ivDefault.setChecked(false);
								ivDefault.setTag(isUnSelected);
								defaultOption = "False";
							}

							isShowResidualize = DeskingUtils.GetJSONValue(jsonObject,
									"Residualize");
							// For example, "TRUE" checks the box and is stored as "True", while
							// "no" or "" unchecks it and is stored as "False".
							if (isShowResidualize.equalsIgnoreCase("True")) {
								ivResidualize.setChecked(true);
								ivResidualize.setTag(isSelected);
								isShowResidualize = "True";
							} else {
								ivResidualize.setChecked(false);
								ivResidualize.setTag(isUnSelected);
								isShowResidualize = "False";
							}

							isShowTaxable = DeskingUtils.GetJSONValue(jsonObject, "Taxable");
							if (isShowTaxable.equalsIgnoreCase("True")) {
								ivTaxable.setChecked(true);
								ivTaxable.setTag(isSelected);
								isShowTaxable = "True";
							} else {
								ivTaxable.setChecked(false);
								ivTaxable.setTag(isUnSelected);
								isShowTaxable = "False";
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						onBackPressed();
					}
				}
			}

		} catch (Exception ex) {
			Toast.makeText(getApplicationContext(),
					"Some problem occurred. Try Again!", Toast.LENGTH_SHORT)
					.show();
		}

	}

	/**
	 * Set on the three amount fields; its callback has an empty body, so focus changes trigger
	 * nothing.
	 */
	public class MyFocusChangeListener implements View.OnFocusChangeListener {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
		}
	}

	@Override
	public void onClick(View v) {
		if (v == btnSave) {
			AddUpdateAccessories_Desking();
		}
	}

	/**
	 * Builds the request from the current field texts and the flag strings, which are already up
	 * to date because every checkbox change rewrites them. The description is trimmed, and
	 * rooftopId is turned into a string by concatenation with "".
	 */
	public void AddUpdateAccessories_Desking() {
		try {
			ArrayList<Arguement> arg1 = new ArrayList<Arguement>();
			arg1.add(new Arguement("rooftopId", ""
					+ Global_Application.getRoofTopId()));
			arg1.add(new Arguement("dealId", DealId));
			arg1.add(new Arguement("subDealId", SubDealId));
			arg1.add(new Arguement("accessoryAutoId", accessoryAutoId));
			arg1.add(new Arguement("description", tvName.getText().toString()
					.trim()));
			arg1.add(new Arguement("retail", etRetail.getPureString()));
			arg1.add(new Arguement("cost", etCost.getPureString()));
			arg1.add(new Arguement("mrm", etMRM.getPureString()));
			arg1.add(new Arguement("defaultOption", isDefaultOption));
			arg1.add(new Arguement("residualize", isShowResidualize));
			arg1.add(new Arguement("taxable", isShowTaxable));
			arg1.add(new Arguement("stockNumber",
					Global_Application.DeskingToolStockNumber));
			arg1.add(new Arguement("isEnabled", defaultOption));

			InteractiveApi.CallMethod(this,
					"SaveAccessoriesForDesking", arg1,
					new InteractiveApi.responseCallBack() {
						@Override
						public void onSuccess(String data) {
							// A null or empty reply shows a "No Data Found" alert; nothing else is
							// changed.
							if (data == null || data.equals("")) {
								Global_Application.showAlert("No Data Found",
										"DealerPeak Plus", DeskingTool_OptionListAdd.this);
							} else {
								try {
									JSONObject jsonObject = new JSONObject(data);
									String ResponseCode = jsonObject
											.getString("ResponseCode");
									String ResponseMessage = jsonObject
											.getString("ResponseMsg");

									// "1" is success. "2" and "4" show the same failure text. "5"
									// shows the server's ResponseMsg both as a toast and as an
									// alert. Any other code gives no feedback. A missing key
									// throws and falls to the catch below.
									if (ResponseCode.equals("1")) {
										if (isEdit) {
											global_app.showAlert("Accessory updated successfully.",
													"DealerPeak Plus",DeskingTool_OptionListAdd.this, true);
										} else {
											global_app.showAlert("Accessory added successfully.",
													"DealerPeak Plus",DeskingTool_OptionListAdd.this, true);
										}

									} else if (ResponseCode.equals("4")) {
										if (isEdit) {
											global_app.showAlert("Unable to modify Accessory.",
													"DealerPeak Plus",DeskingTool_OptionListAdd.this, false);
										} else {
											global_app.showAlert("Unable to add Accessory.",
													"DealerPeak Plus",DeskingTool_OptionListAdd.this, false);
										}
									} else if (ResponseCode.equals("2")) {
										if (isEdit) {
											global_app.showAlert("Unable to modify Accessory.",
													"DealerPeak Plus",DeskingTool_OptionListAdd.this, false);
										} else {
											global_app.showAlert("Unable to add Accessory.",
													"DealerPeak Plus",DeskingTool_OptionListAdd.this, false);
										}
									} else if (ResponseCode.equals("5")) {
										Toast.makeText(DeskingTool_OptionListAdd.this,
												ResponseMessage,
												Toast.LENGTH_LONG).show();
										global_app.showAlert(""
												+ ResponseMessage,
												"DealerPeak Plus",DeskingTool_OptionListAdd.this, false);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}

						// A failed call reaches this empty handler, so the user sees no message.
						@Override
						public void onFailure(String message) {

						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Every exit path here (back key, home button, missing edit data) reports RESULT_CANCELED. The
	 * slide-right transition is applied after finish().
	 */
	@Override
	public void onBackPressed() {
		setResult(RESULT_CANCELED);
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Each branch writes both the tag and the flag string, so a later save sends exactly what the
	 * boxes show. The Taxable box is matched by view id, while the others are matched by
	 * reference.
	 */
	@Override
	public void onCheckedChanged(CompoundButton v, boolean isChecked) {
		if (v == ivDefault) {
			if (isChecked) {
				ivDefault.setTag(isSelected);
				defaultOption = "True";
				Log.e("ivDefault", "::" + defaultOption);
			} else {
				defaultOption = "False";
				ivDefault.setTag(isUnSelected);
				Log.e("ivDefault", "::" + defaultOption);
			}
		} else if (v == ivResidualize) {
			if (isChecked) {
				ivResidualize.setTag(isSelected);
				isShowResidualize = "True";
				Log.e("ivResidualize", "::" + isShowResidualize);
			} else {
				ivResidualize.setTag(isUnSelected);
				isShowResidualize = "False";
				Log.e("ivResidualize", "::" + isShowResidualize);
			}
		} else if (v.getId() == R.id.ivTaxable_dtoa) {
			if (isChecked) {
				ivTaxable.setTag(isSelected);
				isShowTaxable = "True";
				Log.e("ivTaxable", "::" + isShowTaxable);
			} else {
				ivTaxable.setTag(isUnSelected);
				isShowTaxable = "False";
				Log.e("ivTaxable", "::" + isShowTaxable);
			}
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action bar's home arrow is handled the same way as the back key.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Inflates a new copy of the form and swaps it into content_frame. Only app is replaced;
	 * tvName, the checkboxes and btnSave keep the references and listeners found in onCreate.
	 */
	@Override
	public void selectItem(int position) {
		inflater = LayoutInflater.from(DeskingTool_OptionListAdd.this);
		app = inflater.inflate(R.layout.desking_tool_option_list_add, null);
		FrameLayout frameLayout = (FrameLayout) DeskingTool_OptionListAdd.this
				.findViewById(R.id.content_frame);
		frameLayout.removeAllViews();
		frameLayout.addView(app);

	}
}
