/*
 * Lets the user pick an email template from the server, preview it, and send back the subject and
 * body merged for the current customer as the activity result. onCreate inflates the c_dialog
 * layout and starts the template download, which fills a spinner whose first entry is a "Select
 * Template" placeholder with id "-1". Selecting an entry stores its id in Global_Application and
 * previews its HTML in a WebView and, as plain text, in an EditText. The insert button asks the
 * server to merge the selected template and finishes with RESULT_OK and the merged text. Close,
 * back and non-success merge replies finish with RESULT_CANCELED. The selected id is shared
 * through Global_Application rather than kept in this activity.
 */
package com.belbefen.dealerpeak;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.Toast;

import classes.Arguement;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import listViewTest.EmailTemplate;
import listViewTest.EmailTemplateAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmailTemplatesActivity extends CustomActionBar implements
		View.OnClickListener, AdapterView.OnItemSelectedListener {
	View app;
	EmailTemplateAdapter EmailTemplateAdapter;
	/**
	 * name_list and emailContent are filled in the same order as arEmailTemplatelist, placeholder
	 * first, so a spinner position indexes all three.
	 */
	ArrayList<String> name_list;
	ArrayList<String> emailContent;
	EditText editText1;
	Spinner spinner1;
	Button but_insert;
	Dialog dialog;
	LayoutInflater inflater;
	Global_Application global_app;
	String global_string = "";
	WebView wvemailtemplates;
	boolean isTemplateLoaded = false;
	ArrayList<EmailTemplate> arEmailTemplatelist = new ArrayList<EmailTemplate>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		super.setSelectedPage(CustomActionBar.PAGE_COMMUNITY, "Close");
		inflater = LayoutInflater.from(this);
		try {

			getSupportActionBar().setTitle("Templates");
			getSupportActionBar().setHomeButtonEnabled(false);
			getSupportActionBar().setDisplayHomeAsUpEnabled(false);
			getSupportActionBar().setDisplayShowHomeEnabled(false);

			String primarycolor = Global_Application.getPrimaryColor();
			SetBackground(primarycolor);

			// Resets any earlier selection so that insert is refused until a template is picked.
			Global_Application.setEmailTemplateId("-1");
			global_app = (Global_Application) getApplication();

			// The layout is inflated only when app is still null and replaces whatever the content
			// frame held.
			if (app == null) {
				app = inflater.inflate(R.layout.c_dialog, null);
				FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
				frameLayout.removeAllViews();

				frameLayout.addView(app);
			}
			name_list = new ArrayList<String>();
			emailContent = new ArrayList<String>();

			spinner1 = (Spinner) app.findViewById(R.id.spinner1);
			but_insert = (Button) app.findViewById(R.id.but_insert);
			editText1 = (EditText) app.findViewById(R.id.editText1);
			wvemailtemplates = (WebView) app
					.findViewById(R.id.wvemailtemplates);
			WebSettings webSettings = wvemailtemplates.getSettings();
			webSettings.setJavaScriptEnabled(true);

			but_insert.setOnClickListener(this);
			spinner1.setOnItemSelectedListener(this);
			// isTemplateLoaded is set only by a successful download; otherwise the list is
			// requested from the server.
			if (isTemplateLoaded) {
				EmailTemplateAdapter = new EmailTemplateAdapter(
						arEmailTemplatelist, this);
				spinner1.setAdapter(EmailTemplateAdapter);
			} else {
				GetEmailTemplatesFromWeb();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Requests the rooftop's templates. Reply code "1" fills the lists and the spinner, "4" and
	 * "2" show alerts, and other codes or an onFailure result show nothing.
	 */
	public void GetEmailTemplatesFromWeb() {
		try {

			ArrayList<Arguement> arguements = new ArrayList<Arguement>();
			arguements.add(new Arguement("rooftopID", String
					.valueOf(Global_Application.getRoofTopId())));

			InteractiveApi.CallMethod(this, "GetEmailTemplates", arguements,
					new InteractiveApi.responseCallBack() {
						@Override
						public void onSuccess(String result) {

							if (result != null && !result.equals("")) {
								try {

									JSONObject jsonObject = new JSONObject(
											result);

									String ResponseCode = jsonObject
											.getString("ResponseCode");

									if (ResponseCode.equals("1")) {

										isTemplateLoaded = true;

										JSONArray array = jsonObject
												.getJSONArray("GetEmailTemplates");
										Global_Application
												.setjArrayEmailTemplate(array);
										// Index 0 of the lists is the placeholder with empty
										// content, matching the placeholder EmailTemplate added
										// below.
										name_list.add("Select Template");
										emailContent.add("");

										for (int i = 0; i < array.length(); i++) {

											JSONObject obj = array
													.getJSONObject(i);
											// The value is discarded, but a template without this
											// key throws here and aborts the whole reply.
											obj.getString("EmailTemplateId");
											String Templatename = obj
													.getString("TemplateName");
											name_list.add(Templatename);
											String content = obj
													.getString("TemplateContent");
											emailContent.add(content);
											Log.i("ok", content);

										}
										// A second pass over the same array builds the adapter
										// items with id and name; if it fails partway, the spinner
										// gets no adapter although the string lists are filled.
										try {
											EmailTemplate emailTemplate = new EmailTemplate();
											emailTemplate
													.setEmailTemplateId("-1");
											emailTemplate
													.setEmailTemplateName("Select Template");
											arEmailTemplatelist
													.add(emailTemplate);
											for (int i = 0; i < array.length(); i++) {

												JSONObject obj = array
														.getJSONObject(i);
												EmailTemplate emailTemplate1 = new EmailTemplate();
												emailTemplate1
														.setEmailTemplateId(obj
																.getString("EmailTemplateId"));
												emailTemplate1
														.setEmailTemplateName(obj
																.getString("TemplateName"));
												arEmailTemplatelist
														.add(emailTemplate1);

											}
											EmailTemplateAdapter = new EmailTemplateAdapter(
													arEmailTemplatelist,
													EmailTemplatesActivity.this);
											spinner1.setAdapter(EmailTemplateAdapter);

										} catch (JSONException e) {
											e.printStackTrace();
										}
									} else if (ResponseCode.equals("4")) {

										Global_Application
												.showAlert(
														"No Templates Found",
														EmailTemplatesActivity.this
																.getResources()
																.getString(
																		R.string.appName),
														EmailTemplatesActivity.this);
									} else if (ResponseCode.equals("2")) {

										Global_Application
												.showAlert(
														"Unable to retrieve data",
														EmailTemplatesActivity.this
																.getResources()
																.getString(
																		R.string.appName),
														EmailTemplatesActivity.this);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}

							} else {
								Global_Application
										.showAlert(
												"No Templates Found",
												EmailTemplatesActivity.this
														.getResources()
														.getString(
																R.string.appName),
												EmailTemplatesActivity.this);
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
	 * Insert proceeds only after a real template is selected, which means the stored id is not the
	 * placeholder "-1".
	 */
	@Override
	public void onClick(View v) {
		if (v == but_insert) {

			if (Global_Application.getEmailTemplateId().equalsIgnoreCase("-1")) {
				Toast.makeText(global_app, "Please select template",
						Toast.LENGTH_SHORT).show();
			} else {

				GetTemplateContentWithMergedField();

			}

		}

	}

	@Override
	public void onBackPressed() {
		getIntent();
		setResult(RESULT_CANCELED);
		finish();
		overridePendingTransition(R.anim.slide_down_out, R.anim.slide_down_in);

	}

	/**
	 * Sends rooftop, customer and template ids with an empty signature. On reply code "1" the
	 * merged subject and content are put into the launching intent and returned. Any other code
	 * cancels, and an unparseable reply shows an alert and keeps the activity open.
	 */
	public void GetTemplateContentWithMergedField() {
		try {

			ArrayList<Arguement> arguements = new ArrayList<Arguement>();

			Arguement rooftop_arg = new Arguement("rooftopId", ""
					+ Global_Application.getRoofTopId());
			Arguement customerId_arg = new Arguement("customerId",
					Global_Application.getCustomerId());
			Arguement emailTemplateId_arg = new Arguement("emailTemplateId", ""
					+ Global_Application.getEmailTemplateId());
			Arguement userEmailSignature_arg = new Arguement(
					"userEmailSignature", "");

			arguements.add(rooftop_arg);
			arguements.add(customerId_arg);
			arguements.add(emailTemplateId_arg);
			arguements.add(userEmailSignature_arg);

			InteractiveApi.CallMethod(this, "GetTempleteContentWithMergeFields",
					arguements, new InteractiveApi.responseCallBack() {
						@Override
						public void onSuccess(String result) {

							if (result != null && !result.equals("")) {
								try {

									JSONObject jsonObject = new JSONObject(
											result);

									String ResponseCode = jsonObject
											.getString("ResponseCode");

									if (ResponseCode.equals("1")) {

										JSONObject mergedContent = jsonObject
												.getJSONObject("GetMergedContent");
										String subject = mergedContent
												.getString("Subject");

										global_string = mergedContent
												.getString("Content");
										Log.e("TAG==NeedThis",
												Html.toHtml(editText1
														.getText()));

										// The application-wide email signature is appended after
										// an HTML line break.
										String content = global_string + "<br/>"
												+ Global_Application.EmailSign;

										Intent i = getIntent();
										i.putExtra("subject", subject);
										i.putExtra("content", content);
										setResult(RESULT_OK, i);
										finish();
										overridePendingTransition(
												R.anim.slide_down_out,
												R.anim.slide_down_in);

									} else {

										Intent returnIntent = getIntent();
										setResult(RESULT_CANCELED, returnIntent);
										finish();
										overridePendingTransition(
												R.anim.slide_down_out,
												R.anim.slide_down_in);
									}
								} catch (JSONException e) {
									Global_Application
											.showAlert(
													"Unable to load Template from server",
													EmailTemplatesActivity.this
															.getResources()
															.getString(
																	R.string.appName),
													EmailTemplatesActivity.this);

									e.printStackTrace();
								}

							} else {
								Global_Application
										.showAlert(
												"Unable to load Template from server",
												EmailTemplatesActivity.this
														.getResources()
														.getString(
																R.string.appName),
												EmailTemplatesActivity.this);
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
	public boolean onOptionsItemSelected(MenuItem item) {

		// Close cancels the activity like back does; the item is still passed to the superclass
		// afterwards.
		switch (item.getItemId()) {
		case R.id.action_close:
			getIntent();
			setResult(RESULT_CANCELED);
			finish();
			overridePendingTransition(R.anim.slide_down_out,
					R.anim.slide_down_in);
			break;

		}
		return super.onOptionsItemSelected(item);

	}

	/**
	 * Replaces the content frame with a freshly inflated c_dialog layout and assigns it to app.
	 */
	@Override
	public void selectItem(int position) {
		inflater = LayoutInflater.from(this);
		app = inflater.inflate(R.layout.c_dialog, null);
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
		frameLayout.removeAllViews();

		frameLayout.addView(app);
	}

	/**
	 * The spinner position indexes emailContent directly, so it relies on the lists being built in
	 * the same order. Choosing the placeholder sets the id back to "-1" and previews empty
	 * content.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		EmailTemplate emailTemplate = (EmailTemplate) parent
				.getItemAtPosition(position);
		Global_Application.setEmailTemplateId(emailTemplate.getEmailTemplateId());
		
		global_string = emailContent.get(position);

		Log.i("html_original", Html.fromHtml(global_string) + "");

		// Newlines are removed, and a double quote with a space on each side becomes a single
		// quote, before the HTML is loaded.
		global_string = global_string.replace("\n", "");
		global_string = global_string.replace(" \" ", "'");
		Log.e("result", global_string);

		// A null base URL loads the template as standalone HTML; the EditText receives the same
		// markup rendered to plain text by Html.fromHtml.
		wvemailtemplates.loadDataWithBaseURL(null, global_string, "text/html",
				"utf-8", null);
		Spanned string;
		String str;
		str = global_string;
		string = Html.fromHtml(str);
		editText1.setText(string.toString());
		editText1.setTextSize(16);

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
