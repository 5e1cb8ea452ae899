/*
 * Screen that lists SMS templates for the current rooftop and hands the chosen one back to the
 * activity that started it. onCreate inflates the layout and calls SetControls, which starts the
 * GetEmailTemplates request; its callback fills the shared list array and binds a
 * MsgTemplateAdapter. A row click in that adapter calls GetMessageTemplateDatails, which fetches
 * GetSMSTemplate for that template and the related customer, stores the response in
 * objTemplateDetails and opens the preview dialog. Insert returns the merged content with
 * RESULT_OK; back returns RESULT_CANCELED.
 */
package com.belbefen.dealerpeak.messages;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.messages.adapter.MsgTemplateAdapter;
import com.belbefen.dealerpeak.util.CustomButton;

import connectiondata.InteractiveApi;

import cui.costum.android.widget.LoadMoreListView;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessangingTemplate extends CustomActionBar {

	private ListView listView;

	/**
	 * Last successful GetSMSTemplate response; it is set before showDialog runs so the Insert
	 * handler can read GetMergedContent from it.
	 */
	JSONObject objTemplateDetails;

	private MsgTemplateAdapter mAdapter;
	/**
	 * Holds every template object received; the adapter wraps this same array, so items appended
	 * later show up after notifyDataSetChanged.
	 */
	private JSONArray list = new JSONArray();

	LayoutInflater inflater;

	/**
	 * Static, assigned in onCreate from the application object.
	 */
	public static Global_Application global_app;

	/**
	 * Root view of the screen; the null check in onCreate inflates it only once.
	 */
	View app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.setSelectedPage(PAGE_COMMUNITY, "");

		try {
			inflater = LayoutInflater.from(MessangingTemplate.this);
			getSupportActionBar().setTitle("Templates");
			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());
			global_app = (Global_Application) getApplication();
			if (app == null) {
				app = inflater.inflate(R.layout.message_template, null);
				FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
				// Clears the shared content frame so only this screen's layout is shown in it.
				frameLayout.removeAllViews();
				frameLayout.addView(app);
			}
			// SetControls starts the network load, so it runs only after the view is attached.
			SetControls(app);

		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();
		}

	}

	public void SetControls(View app) {

		// The layout must hold a LoadMoreListView with this id, or the cast throws.
		listView = (LoadMoreListView) app.findViewById(R.id.lv_messages);

		// listView is assigned before the request, so the callback can bind the adapter to it.
		GetMessageTemplate();
	}

	@Override
	public void onBackPressed() {
		// RESULT_CANCELED tells the caller no template was picked; the slide-right animation
		// replaces the default exit.
		setResult(RESULT_CANCELED);
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	@Override
	protected void onResume() {
		try {
			super.onResume();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void GetMessageTemplate() {

		try {
			// Sends the rooftop id with templateType "sms", so only SMS templates are requested.
			ArrayList<Arguement> arrayList = new ArrayList<Arguement>();
			Arguement arg1 = new Arguement("rooftopID", "" + Global_Application.getRoofTopId());
			arrayList.add(arg1);
			Arguement arg2 = new Arguement("templateType", "sms");
			arrayList.add(arg2);
			InteractiveApi.CallMethod(MessangingTemplate.this, "GetEmailTemplates", arrayList, true,
					new InteractiveApi.responseCallBack() {
						@Override
						public void onSuccess(String result) {
							try {
								// Empty or "Error" results skip parsing and go to the else branch,
								// which still binds the adapter.
								if (result != null && !result.equals("") && !result.equals("Error")) {
									JSONObject objject = new JSONObject(result);
									// Only a ResponseCode of "1", after trimming, counts as
									// success.
									if (objject.get("ResponseCode").toString().trim()
											.equalsIgnoreCase("1")) {
										// This local array shadows the field; the loops below copy
										// its entries into the field.
										JSONArray list = objject.getJSONArray("GetEmailTemplates");
										// A non-empty field means an earlier response already
										// built the adapter, so new items are appended and the
										// existing adapter refreshed: 3 stored plus 2 new gives 5
										// rows.
										if (MessangingTemplate.this.list.length() != 0 && MessangingTemplate.this.list != null) {
											try{
												for(int x=0;x<list.length();x++){
													MessangingTemplate.this.list.put(list.getJSONObject(x));
												}
												}
												catch(Exception e){
													e.printStackTrace();
										
												}
											mAdapter.notifyDataSetChanged();
										} else {
											// First filled response: items are copied, then the
											// adapter is created and bound.
											try{
											for(int x=0;x<list.length();x++){
												MessangingTemplate.this.list.put(list.getJSONObject(x));
											}
											}
											catch(Exception e){
												e.printStackTrace();
									
											}
											mAdapter = new MsgTemplateAdapter(MessangingTemplate.this, MessangingTemplate.this.list);
											listView.setAdapter(mAdapter);
										}
									} else {
										// Any other code shows the server's ResponseMsg in an
										// alert titled with the app name.
										Global_Application.showAlert(objject.get("ResponseMsg").toString(),
												getResources().getString(R.string.appName), MessangingTemplate.this);
									}
								}else{
									// Binds whatever the list already holds, possibly nothing, so
									// the list view still gets an adapter.
									mAdapter = new MsgTemplateAdapter(MessangingTemplate.this, MessangingTemplate.this.list);
									listView.setAdapter(mAdapter);
								}
							} catch (Exception e) {
								e.printStackTrace();
								 // Parsing failures fall back to binding the current list as well.
								 mAdapter = new MsgTemplateAdapter(MessangingTemplate.this, MessangingTemplate.this.list);
								listView.setAdapter(mAdapter);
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
	public void selectItem(int position) {
		// Replaces the content frame with the email_replies layout and keeps it in app.
		inflater = LayoutInflater.from(MessangingTemplate.this);
		app = inflater.inflate(R.layout.email_replies, null);
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
		frameLayout.removeAllViews();
		frameLayout.addView(app);
	}

	/**
	 * The preview text comes from the first entry of GetEmailTemplates in the passed object, while
	 * Insert reads GetMergedContent from the field.
	 */
	public void showDialog(Activity activity, JSONObject objTemplateDetails) {

		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.message_template_view);

		CustomButton btntCANCEL = (CustomButton) dialog.findViewById(R.id.btn_Cancel);
		CustomButton btnUPDATE = (CustomButton) dialog.findViewById(R.id.btn_Insert);
		TextView txtDia = (TextView) dialog.findViewById(R.id.txt_dia);
		JSONObject objTemplate = null;
		try {
			JSONArray aryTemplates = objTemplateDetails.getJSONArray("GetEmailTemplates");
			objTemplate = aryTemplates.getJSONObject(0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Stays empty when TemplateContent is missing, so the dialog shows blank text.
		String templateContent = "";
		try {
			templateContent = objTemplate.getString("TemplateContent");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		txtDia.setText(templateContent);

		btntCANCEL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btnUPDATE.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismisses first, then returns the merged Content under the "template" extra; if
				// the lookup throws, the result is still sent with RESULT_OK but without that
				// extra.
				dialog.dismiss();
				Intent result = new Intent();
				try {
					result.putExtra("template", MessangingTemplate.this.objTemplateDetails.getJSONObject("GetMergedContent").getString("Content"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				setResult(RESULT_OK, result);
				finish();
			}
		});
		dialog.show();
		// Set after show so the dialog window fills the screen.
		dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
	}

	/**
	 * Called from MsgTemplateAdapter row clicks with the row's EmailTemplateId.
	 */
	public void GetMessageTemplateDatails(String templateId) {

		try {
			
			// Sends templateID then customerID, the related customer id from the application.
			ArrayList<Arguement> arrayList = new ArrayList<Arguement>();
			Arguement arg2 = new Arguement("customerID", Global_Application.getRelatedCustomerId());
			Arguement arg1 = new Arguement("templateID", templateId);
			arrayList.add(arg1);
			arrayList.add(arg2);
			InteractiveApi.CallMethod(MessangingTemplate.this, "GetSMSTemplate", arrayList, true,
					new InteractiveApi.responseCallBack() {
						@Override
						public void onSuccess(String result) {
							try {
								if (result != null && !result.equals("") && !result.equals("Error")) {
									JSONObject objject = new JSONObject(result);
									if (objject.get("ResponseCode").toString().trim()
											.equalsIgnoreCase("1")) {
										// Stored before showDialog so the dialog's Insert handler
										// can read it.
										objTemplateDetails = objject;
										
										showDialog(MessangingTemplate.this, objTemplateDetails);
									} else {
										Global_Application.showAlert(objject.get("ResponseMsg").toString(),
												getResources().getString(R.string.appName), MessangingTemplate.this);
									}
								}

							} catch (Exception e) {
								e.printStackTrace();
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

}
