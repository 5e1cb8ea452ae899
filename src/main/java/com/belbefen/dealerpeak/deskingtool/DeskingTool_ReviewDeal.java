/*
 * Shows and edits the desking status of one customer's showroom visit. The screen has four
 * checkbox images, a two-way sold pending/delivered choice and a note of up to 255 characters.
 * selectItem inflates the layout into app, and onCreate then binds the views and asks the server
 * for the current status through GetReviewDeal. The response sets the images, their CHECK/UNCHECK
 * tags and the matching "True"/"False" strings. onClick flips tags, images and strings together,
 * and the save button sends those strings, with the visit ID from the load, through
 * SaveReviewDeal.
 */
package com.belbefen.dealerpeak.deskingtool;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import classes.Arguement;

import com.belbefen.dealerpeak.R;

import connectiondata.InteractiveApi;
import connectiondata.InteractiveApi.responseCallBack;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeskingTool_ReviewDeal extends CustomActionBar implements
		OnClickListener {
	/**
	 * Root of the inflated layout. It is assigned only in selectItem, and every view lookup in
	 * onCreate goes through it, so selectItem must have run before onCreate reaches those lookups.
	 */
	View app;
	Global_Application global_app;
	LayoutInflater inflater;
	/**
	 * mCustomerID comes from the launching intent and keys both server calls. mShowroomVisitID
	 * stays empty until GetReviewDeal reads it from the first visit in the response, so a save
	 * before that sends an empty visitID.
	 */
	String mCustomerID = "", mShowroomVisitID = "";
	ImageView ivDemo, ivWriteUp, ivOffer, ivTurnOver, ivSoldPending,
			ivSoldDelivered;
	TextView tvDemoTitle, tvWriteUpTitle, tvOfferTitle, tvTurnOverTitle,
			tvSoldPendingTitle, tvSoldDeliveredTitle, tvNoteTitle,TvCharaterleft,TvCharater;
	EditText etNote;
	Button btnSave;
	/**
	 * Server-facing flags, each "True", "False" or, before any load or click, empty;
	 * SaveReviewDeal sends them exactly as they stand.
	 */
	String sDemo = "", sWriteup = "", sOffer = "", sTurnover = "",
			sSoldPending = "", sSoldDelivered = "", sNotes = "";
	/**
	 * Tag values kept on each status image: CHECK (0) marks the selected state and UNCHECK (1) the
	 * cleared one. onClick parses the tag back to an int to decide which way to flip.
	 */
	int UNCHECK = 1, CHECK = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setSelectedPage(CustomActionBar.PAGE_DESKINGTOOL, "");
		try {
			inflater = LayoutInflater.from(DeskingTool_ReviewDeal.this);

			getSupportActionBar().setTitle("Update Customer Record");

			ShowBackButton();

			SetBackground(Global_Application.getPrimaryColor());

			// Without extras, mCustomerID keeps its empty default; with extras but no "CustomerID"
			// key, Bundle.getString returns null.
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				mCustomerID = extras.getString("CustomerID");
			}

			global_app = ((Global_Application) getApplication());

			// These lookups need app to be inflated already; any exception in this block, here or
			// later, lands in the catch below and shows a toast instead of loading.
			ivDemo = (ImageView) app.findViewById(R.id.ivDemo_dtrd);
			ivWriteUp = (ImageView) app.findViewById(R.id.ivWriteUp_dtrd);
			ivOffer = (ImageView) app.findViewById(R.id.ivOffer_dtrd);
			ivTurnOver = (ImageView) app.findViewById(R.id.ivTurnOver_dtrd);
			ivSoldPending = (ImageView) app
					.findViewById(R.id.ivSoldPending_dtrd);
			ivSoldDelivered = (ImageView) app
					.findViewById(R.id.ivSoldDelivered_dtrd);

			tvDemoTitle = (TextView) app.findViewById(R.id.tvDemoTitle_dtrd);
			tvWriteUpTitle = (TextView) app
					.findViewById(R.id.tvWriteUpTitle_dtrd);
			tvOfferTitle = (TextView) app
					.findViewById(R.id.tvOfferTitle_dtrd);
			tvTurnOverTitle = (TextView) app
					.findViewById(R.id.tvTurnOverTitle_dtrd);
			tvSoldPendingTitle = (TextView) app
					.findViewById(R.id.tvSoldPendingTitle_dtrd);
			tvSoldDeliveredTitle = (TextView) app
					.findViewById(R.id.tvSoldDeliveredTitle_dtrd);
			tvNoteTitle = (TextView) app.findViewById(R.id.tvNoteTitle_dtrd);

			etNote = (EditText) app.findViewById(R.id.etNote_dtrd);
			TvCharaterleft = (TextView) app.findViewById(R.id.TvCharaterleft_CCN);
			TvCharater = (TextView) app.findViewById(R.id.TvCharater_CCN);
			btnSave = (Button) app.findViewById(R.id.btnSave_dtrd);

			// faceBold and face are inherited typefaces: titles and the remaining-count label get
			// the bold one, the static counter label the regular one.
			tvDemoTitle.setTypeface(faceBold);
			tvWriteUpTitle.setTypeface(faceBold);
			tvOfferTitle.setTypeface(faceBold);
			tvTurnOverTitle.setTypeface(faceBold);
			tvSoldPendingTitle.setTypeface(faceBold);
			tvSoldDeliveredTitle.setTypeface(faceBold);
			tvNoteTitle.setTypeface(faceBold);
			TvCharaterleft.setTypeface(faceBold);
			
			TvCharater.setTypeface(face);

			ivDemo.setOnClickListener(this);
			ivWriteUp.setOnClickListener(this);
			ivOffer.setOnClickListener(this);
			ivTurnOver.setOnClickListener(this);
			ivSoldPending.setOnClickListener(this);
			ivSoldDelivered.setOnClickListener(this);
			btnSave.setOnClickListener(this);
			// Shows how many of the 255 note characters are left
			etNote.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
					// Past 255 characters nothing is updated, so the label keeps its last value.
					// For a 250-character note the label reads 5 in black; at exactly 255 it reads
					// 0 in red.
					if(s.length()<=255)
					{
						if(255-s.length() ==0)
						{
							TvCharaterleft.setText("");
							TvCharaterleft.setText(""+(255-s.length()));
							TvCharaterleft.setTextColor(Color.RED);
						}
						else
						{
							TvCharaterleft.setText("");
							TvCharaterleft.setTextColor(Color.BLACK);
							TvCharaterleft.setText(""+(255-s.length()));
						}
						
					}
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					
				}
			});

			// Loading runs last, after every listener is attached, so the response sets images and
			// tags on views that are already bound.
			GetReviewDeal();

		} catch (Exception e) {
			Toast.makeText(getApplicationContext(),
					"Some problem occurred. Try Again!", Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void onClick(View v) {
		// Each checkbox branch flips on the current tag: CHECK becomes UNCHECK with the uncheck
		// image and "False", UNCHECK becomes CHECK with the checked image and "True". Parsing the
		// tag needs it to be set, which GetReviewDeal does when it finds a visit.
		if (v == ivDemo) {
			if (Integer.parseInt(ivDemo.getTag().toString()) == CHECK) {
				ivDemo.setImageResource(R.drawable.uncheck);
				ivDemo.setTag(UNCHECK);
				sDemo = "False";
			} else if (Integer.parseInt(ivDemo.getTag().toString()) == UNCHECK) {
				ivDemo.setImageResource(R.drawable.checked);
				ivDemo.setTag(CHECK);
				sDemo = "True";
			}
		}
		if (v == ivWriteUp) {
			if (Integer.parseInt(ivWriteUp.getTag().toString()) == CHECK) {
				ivWriteUp.setImageResource(R.drawable.uncheck);
				ivWriteUp.setTag(UNCHECK);
				sWriteup = "False";
			} else if (Integer.parseInt(ivWriteUp.getTag().toString()) == UNCHECK) {
				ivWriteUp.setImageResource(R.drawable.checked);
				ivWriteUp.setTag(CHECK);
				sWriteup = "True";
			}
		}
		if (v == ivOffer) {
			if (Integer.parseInt(ivOffer.getTag().toString()) == CHECK) {
				ivOffer.setImageResource(R.drawable.uncheck);
				ivOffer.setTag(UNCHECK);
				sOffer = "False";
			} else if (Integer.parseInt(ivOffer.getTag().toString()) == UNCHECK) {
				ivOffer.setImageResource(R.drawable.checked);
				ivOffer.setTag(CHECK);
				sOffer = "True";
			}
		}
		if (v == ivTurnOver) {
			if (Integer.parseInt(ivTurnOver.getTag().toString()) == CHECK) {
				ivTurnOver.setImageResource(R.drawable.uncheck);
				ivTurnOver.setTag(UNCHECK);
				sTurnover = "False";
			} else if (Integer.parseInt(ivTurnOver.getTag().toString()) == UNCHECK) {
				ivTurnOver.setImageResource(R.drawable.checked);
				ivTurnOver.setTag(CHECK);
				sTurnover = "True";
			}
		}
		// Sold pending and sold delivered act as a radio pair: clicking either flips both, so one
		// is checked and the other cleared afterwards. Example: pending tagged CHECK is clicked,
		// becomes UNCHECK while delivered becomes CHECK, giving sSoldPending "False" and
		// sSoldDelivered "True".
		if (v == ivSoldPending) {
			if (Integer.parseInt(ivSoldPending.getTag().toString()) == CHECK) {
				ivSoldPending.setImageResource(R.drawable.radio_uncheked);
				ivSoldPending.setTag(UNCHECK);
				ivSoldDelivered.setImageResource(R.drawable.radio_checked);
				ivSoldDelivered.setTag(CHECK);
				sSoldDelivered = "True";
				sSoldPending = "False";
			} else if (Integer.parseInt(ivSoldPending.getTag().toString()) == UNCHECK) {
				ivSoldPending.setImageResource(R.drawable.radio_checked);
				ivSoldPending.setTag(CHECK);
				ivSoldDelivered.setImageResource(R.drawable.radio_uncheked);
				ivSoldDelivered.setTag(UNCHECK);
				sSoldDelivered = "False";
				sSoldPending = "True";
			}
		}
		// Mirror of the branch above with the roles swapped; clicking the checked option clears it
		// and checks the other, so the pair cannot be left with both cleared by clicking.
		if (v == ivSoldDelivered) {
			if (Integer.parseInt(ivSoldDelivered.getTag().toString()) == CHECK) {
				ivSoldDelivered.setImageResource(R.drawable.radio_uncheked);
				ivSoldDelivered.setTag(UNCHECK);
				ivSoldPending.setImageResource(R.drawable.radio_checked);
				ivSoldPending.setTag(CHECK);
				sSoldDelivered = "False";
				sSoldPending = "True";
			} else if (Integer.parseInt(ivSoldDelivered.getTag().toString()) == UNCHECK) {
				ivSoldDelivered.setImageResource(R.drawable.radio_checked);
				ivSoldDelivered.setTag(CHECK);
				ivSoldPending.setImageResource(R.drawable.radio_uncheked);
				ivSoldPending.setTag(UNCHECK);
				sSoldDelivered = "True";
				sSoldPending = "False";
			}
		}
		if (v == btnSave) {
			SaveReviewDeal();
		}

	}

	/**
	 * Builds the nine named arguments from the current fields and the live note text, then posts
	 * them to SaveVisitStatusForDesking. Flags never loaded or clicked go out as empty strings.
	 */
	public void SaveReviewDeal() {
		try {
			ArrayList<Arguement> argums = new ArrayList<Arguement>();
			Arguement Arg1 = new Arguement("userID", mCustomerID);
			Arguement Arg2 = new Arguement("visitID", mShowroomVisitID);
			Arguement Arg3 = new Arguement("Demo", sDemo);
			Arguement Arg4 = new Arguement("Writeup", sWriteup);
			Arguement Arg5 = new Arguement("Offer", sOffer);
			Arguement Arg6 = new Arguement("Turnover", sTurnover);
			Arguement Arg7 = new Arguement("SoldPending", sSoldPending);
			Arguement Arg8 = new Arguement("SoldDelivered", sSoldDelivered);
			Arguement Arg9 = new Arguement("Notes", etNote.getText().toString());

			argums.add(Arg1);
			argums.add(Arg2);
			argums.add(Arg3);
			argums.add(Arg4);
			argums.add(Arg5);
			argums.add(Arg6);
			argums.add(Arg7);
			argums.add(Arg8);
			argums.add(Arg9);

			// Each outcome of onSuccess ends in an alert; onFailure has an empty body and does
			// nothing here.
			InteractiveApi.CallMethod(this, "SaveVisitStatusForDesking", argums,
					new responseCallBack() {
						@Override
						public void onSuccess(String result) {
							// A null or empty body is reported as "No Data Found". A JSON parse
							// failure shows an error alert.
							if (result != null && !result.equals("")) {
								try {
									JSONObject jsonLead = new JSONObject(result);
									String Code = jsonLead
											.getString("ResponseCode");

									// Only code "1" confirms the save to the user. Codes "4" and
									// "2" show an error alert, and any other code shows the server's
									// ResponseMsg.
									if (Code.equals("1")) {

										global_app.showAlert(
												"Deal Saved Successfully",
												"DealerPeak Plus",
												DeskingTool_ReviewDeal.this, true);
									} else if (Code.equals("4")) {
										Log.e("TAG", "No data found");
										global_app.showAlert("No data found",
												"DealerPeak Plus",
												DeskingTool_ReviewDeal.this);
									} else if (Code.equals("2")) {
										Log.e("TAG", "Server side error");
										global_app.showAlert("Server side error",
												"DealerPeak Plus",
												DeskingTool_ReviewDeal.this);
									} else {
										global_app.showAlert(
												jsonLead.getString("ResponseMsg"),
												"DealerPeak Plus",
												DeskingTool_ReviewDeal.this, false);
									}
								} catch (Exception e) {
									e.printStackTrace();
									global_app.showAlert(
											"Some problem occurred. Try Again!",
											"DealerPeak Plus",
											DeskingTool_ReviewDeal.this);
								}
							} else {
								global_app.showAlert("No Data Found",
										"DealerPeak Plus",
										DeskingTool_ReviewDeal.this);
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
	 * Asks GetVisitStatus_Desking for the customer's status and copies only the first entry of
	 * GetShowroomVisitList into the fields, images and tags. A null or empty list leaves the visit
	 * ID, the strings and the tags at their defaults.
	 */
	public void GetReviewDeal() {
		try {
			ArrayList<Arguement> argums = new ArrayList<Arguement>();
			Arguement Arg1 = new Arguement("customerId", mCustomerID);

			argums.add(Arg1);
			InteractiveApi.CallMethod(this, "GetVisitStatus_Desking", argums,
					new responseCallBack() {
						@Override
						public void onSuccess(String result) {
							if (result != null && !result.equals("")) {
								try {
									JSONObject jsonLead = new JSONObject(result);
									String Code = jsonLead
											.getString("ResponseCode");

									// Unlike the save path, codes "4" and "2" here only log, with
									// no alert; any other code besides "1" shows ResponseMsg.
									if (Code.equals("1")) {
										Log.v("TAG", "response is:" + result);
										if (!jsonLead
												.isNull("GetShowroomVisitList")) {
											JSONArray jResults = jsonLead
													.getJSONArray("GetShowroomVisitList");

											if (jResults.length() > 0) {
												JSONObject test = jResults
														.getJSONObject(0);
												mShowroomVisitID = test
														.getString("ShowroomVisitID");
												// Fields are set key by key, so a missing key throws
												// part way through, leaving earlier fields and views
												// updated and later ones untouched; the catch below
												// only prints the trace.
												sDemo = test.getString("IsDemo");

												// Only the exact string "True" counts as checked;
												// any other value, such as "true", shows the box
												// unchecked while the field keeps the raw server
												// text.
												if (test.getString("IsDemo")
														.equals("True")) {
													ivDemo.setImageResource(R.drawable.checked);
													ivDemo.setTag(CHECK);
												} else {
													ivDemo.setImageResource(R.drawable.uncheck);
													ivDemo.setTag(UNCHECK);
												}
												sWriteup = test
														.getString("IsWriteup");
												if (test.getString("IsWriteup")
														.equals("True")) {
													ivWriteUp
															.setImageResource(R.drawable.checked);
													ivWriteUp.setTag(CHECK);
												} else {
													ivWriteUp
															.setImageResource(R.drawable.uncheck);
													ivWriteUp.setTag(UNCHECK);
												}
												sOffer = test
														.getString("IsOffer");
												if (test.getString("IsOffer")
														.equals("True")) {
													ivOffer.setImageResource(R.drawable.checked);
													ivOffer.setTag(CHECK);
												} else {
													ivOffer.setImageResource(R.drawable.uncheck);
													ivOffer.setTag(UNCHECK);
												}
												sTurnover = test
														.getString("IsTurnover");
												if (test.getString(
														"IsTurnover").equals(
														"True")) {
													ivTurnOver
															.setImageResource(R.drawable.checked);
													ivTurnOver.setTag(CHECK);
												} else {
													ivTurnOver
															.setImageResource(R.drawable.uncheck);
													ivTurnOver.setTag(UNCHECK);
												}
												// The pair is derived from IsSoldDelivered alone:
												// "True" selects delivered, and anything else
												// selects pending.
												if (test.getString(
														"IsSoldDelivered")
														.equals("True")) {
													sSoldDelivered = "True";
													sSoldPending = "False";
													ivSoldDelivered
															.setImageResource(R.drawable.radio_checked);
													ivSoldDelivered
															.setTag(CHECK);
													ivSoldPending
															.setImageResource(R.drawable.radio_uncheked);
													ivSoldPending
															.setTag(UNCHECK);
												} else {
													sSoldDelivered = "False";
													sSoldPending = "True";
													ivSoldDelivered
															.setImageResource(R.drawable.radio_uncheked);
													ivSoldDelivered
															.setTag(UNCHECK);
													ivSoldPending
															.setImageResource(R.drawable.radio_checked);
													ivSoldPending
															.setTag(CHECK);
												}
											}

										}
									} else if (Code.equals("4")) {
										Log.e("TAG", "No data found");
									} else if (Code.equals("2")) {
										Log.e("TAG", "Server side error");
									} else {
										global_app.showAlert(
												jsonLead.getString("ResponseMsg"),
												"DealerPeak Plus",
												DeskingTool_ReviewDeal.this, false);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else {
								global_app.showAlert("No Data Found",
										"DealerPeak Plus",
										DeskingTool_ReviewDeal.this);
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
		// Reports RESULT_CANCELED to the caller whether or not a save happened, then closes with a
		// slide-right transition; the transition call follows finish so it applies to this exit.
		setResult(RESULT_CANCELED);
		finish();
		overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_right_out);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The action bar home button takes the same path as the back key, with the same result and
		// animation.
		case android.R.id.home:
			onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void selectItem(int position) {
		inflater = LayoutInflater.from(DeskingTool_ReviewDeal.this);
		app = inflater.inflate(R.layout.desking_tool_review_deal, null);
		FrameLayout fl = (FrameLayout) findViewById(R.id.content_frame);
		fl.removeAllViews();
		fl.addView(app);

	}

}
