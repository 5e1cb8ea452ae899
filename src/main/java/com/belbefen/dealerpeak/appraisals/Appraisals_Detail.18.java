package com.belbefen.dealerpeak.appraisals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import classes.Arguement;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.Salesperson;
import com.belbefen.dealerpeak.common.CommonIdName;
import com.belbefen.dealerpeak.util.DeskingUtils;
import com.belbefen.dealerpeak.util.SilentSpinner;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Appraisal detail screen. It reacts to clicks, seek bar moves and spinner selections on the
 * status, category, series, salesperson and sort spinners.
 */
public class Appraisals_Detail extends CustomActionBar implements
        View.OnClickListener, SeekBar.OnSeekBarChangeListener, AdapterView.OnItemSelectedListener {

    Global_Application global_app;
    LayoutInflater inflater;
    View app;
    TextView Titlecar;
    TextView tvVehicle;
    LinearLayout llVehicleInfo, llThirdParty, llWorkSheet, llSoldMArketValue, llOptions;
    ProgressBar pbVehicleInfo, pbThirdParty, pbWorkSheet, pbSoldMArketValue, pbOptions;
    JSONObject Appraisal_details = new JSONObject();

    String u_VIN = "";
    String u_imageUrl = "";
    String u_Series = "";
    ImageView carImage;
    Spinner spNadaCategory_appd, spBBCategory_appd, spKBBCategory_appd, spSalesperson_appd;
    ProgressBar pbblackbook, pbnada, pbbluebik;
    boolean CallOnBackPressed = false;
    /**
     * This one flag is shared by the NADA, BB, KBB and series spinners. While it is true, NADA and
     * BB changes are ignored. The KBB or series branch swallows its own callback to clear it.
     */
    boolean skipCatOne = true;

    String sNadaCategory = "";
    String sBBCategory = "";
    String sKBBCategory = "";
    String sSalespersonID = "0";
    SilentSpinner spAppraisalStatus;
    /**
     * Position of the current status. Selecting that position again does not save.
     */
    int indexOfStatus = 0;

    boolean needToReloadList = false;
    SilentSpinner spSeries;

	Spinner SpSort;
	String IsFilter = "False";
	String SortBy="";
	/**
	 * Counts SpSort callbacks so the initial selection can be skipped.
	 */
	int check=0;
	String strMarketVehicleId = "";
	private int index = 0;
	JSONArray arMarketVehicles = new JSONArray();
	private boolean isActualBidChanged = false;

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long item) {

		// Only positions above 0 that differ from indexOfStatus trigger a save. Position 0 never
		// saves.
		if (parent == spAppraisalStatus) {
			if (position > 0
					&& position != indexOfStatus) {

				// A pending bid is sent before the save. The flag is cleared first so a later
				// selection does not send it again.
				if (isActualBidChanged) {
					isActualBidChanged = false;
					AddBid();
				}

				SaveAppraisalNew("");
			}
		}
		else {

			if (parent == spNadaCategory_appd) {
                // Ignored until the KBB or series spinner has cleared skipCatOne.
                if (!skipCatOne) {
                    if (position > 0) {

                        Log.e("TAG", "Called from Nada Category change");

                        // The category id is carried in the SalespersonId field of the selected
                        // item. Position 0 clears the category without fetching values.
                        sNadaCategory = ((Salesperson) parent.getSelectedItem()).SalespersonId;
                        pbnada.setVisibility(View.VISIBLE);
                        GetNADAValues(false);
                    } else {
                        sNadaCategory = "";
                    }

                }
            } else if (parent == spBBCategory_appd) {

                if (!skipCatOne) {

                    if (position > 0) {

                        Log.e("TAG",
                                "Called from BB Category change");
                        sBBCategory = ((Salesperson) parent.getSelectedItem()).SalespersonId;

                        pbblackbook.setVisibility(View.VISIBLE);

                        GetBBValues(false);
                    } else {
                        sBBCategory = "";
                    }
                }
            } else if (parent == spKBBCategory_appd) {

                if (!skipCatOne) {

                    if (position > 0) {

                        Log.e("TAG",
                                "Called from KBB Category change");

                        sKBBCategory = ((Salesperson) parent.getSelectedItem()).SalespersonId;

                        pbbluebik.setVisibility(View.VISIBLE);

                        GetKBBValues(false);
                    } else {
                        sKBBCategory = "";
                    }
                } else {
                    // The first KBB callback is consumed here. This also unblocks the NADA and BB
                    // spinners.
                    skipCatOne = false;
                }
            } else if (parent == spSeries) {

                if (!skipCatOne) {

                    if (position > 0) {

                        String tempSeries = spSeries.getSelectedItem().toString();
                        // Re-selecting the same series, ignoring case, reloads nothing.
                        if (!tempSeries.equalsIgnoreCase(u_Series)) {

                            u_Series = tempSeries;
                            tvVehicle.setText(global_app.getAppraisalYear() + " " + global_app.getAppraisalMake() + " " + global_app.getAppraisalModel()
                                    + " " + global_app.getAppraisalSeries() + " " + global_app.getAppraisalMileage() + " " + "Odometer");
                            Titlecar.setText("#" + global_app.getAppraisalID() + " " + global_app.getAppraisalYear() + " " + global_app.getAppraisalMake() + " " + global_app.getAppraisalModel());

                            // Each panel is dimmed to half alpha, made unclickable and disabled,
                            // with its progress bar shown, while the new series is saved and
                            // values reload.
                            pbVehicleInfo.setVisibility(View.VISIBLE);
                            llVehicleInfo.setAlpha(0.5f);
                            llVehicleInfo.setClickable(false);
                            llVehicleInfo.setEnabled(false);

                            pbThirdParty.setVisibility(View.VISIBLE);
                            llThirdParty.setAlpha(0.5f);
                            llThirdParty.setClickable(false);
                            llThirdParty.setEnabled(false);

                            pbWorkSheet.setVisibility(View.VISIBLE);
                            llWorkSheet.setAlpha(0.5f);
                            llWorkSheet.setClickable(false);
                            llWorkSheet.setEnabled(false);

                            pbSoldMArketValue.setVisibility(View.VISIBLE);
                            llSoldMArketValue.setAlpha(0.5f);
                            llSoldMArketValue.setClickable(false);
                            llSoldMArketValue.setEnabled(false);

                            pbOptions.setVisibility(View.VISIBLE);
                            llOptions.setAlpha(0.5f);
                            llOptions.setClickable(false);
                            llOptions.setEnabled(false);

                            // Order matters: the pending bid goes out first, then the appraisal is
                            // saved with the series, then the third-party view is requested.
                            if (isActualBidChanged) {
                                isActualBidChanged = false;
                                AddBid();
                            }

                            SaveAppraisalNew("from series");
                            get3rdPartyAppraisersView();

                        }
                    }

                } else {

                    skipCatOne = false;
                }

            } else if (parent == spSalesperson_appd)

            {

                // There is no position check, so the item at position 0 also sets the salesperson
                // id.
                sSalespersonID = ((Salesperson) spSalesperson_appd
                        .getItemAtPosition(position)).SalespersonId;
            }
        }

		// This check sits outside the else chain, so it runs independently of the spinners above.
		if (parent == SpSort  ) {

			// the first selection is the spinner's initial one and is ignored
			if (++check > 1) {
				SortBy = ((CommonIdName) parent.getItemAtPosition(position))
						.getId();

				IsFilter = "True";
				// Paging index, accumulated vehicles and the selected vehicle id are reset so the
				// sorted list is rebuilt from empty.
				index = 0;
				arMarketVehicles=new JSONArray();
				strMarketVehicleId="";
				GetMarketVehicles();
			}

		}

	}

		@Override
	protected void onRestart() {

		super.onRestart();

		// A reload happens only when the default image URL has changed since it was last shown.
		// needToReloadList records that.
		if (!u_imageUrl.equals(global_app.getAppraisalDefaultImgURL())) {
			Log.v("TAG", "as per condition we have to reload for image:");
			needToReloadList = true;

			u_imageUrl = global_app.getAppraisalDefaultImgURL();
			try {
				// An empty URL, or one ending in "Images/", shows the default car drawable instead
				// of being fetched.
				if ((!u_imageUrl.endsWith("Images/") && !TextUtils.isEmpty(u_imageUrl))) {
					AQuery aq = new AQuery(this);

					String imgUrl = u_imageUrl;
					Log.i(" imgUrl", " value:" + imgUrl);

					// Memory and file caching are on. Target width 0 keeps the full size, and
					// fallback 0 sets no fallback image.
					aq.id(carImage).image(imgUrl, true, true, 0, 0,
							new BitmapAjaxCallback() {
								@Override
								public void callback(String url,
										ImageView iv, Bitmap bm,
										AjaxStatus status) {
									// A status message containing "OK" shows the downloaded
									// bitmap. Any other message shows the default drawable.
									if (status.getMessage().contains("OK")) {

										Log.i("In Else ",
												"Setting Default: msg: "
														+ status.getMessage()
														+ " Code:" + status);
										iv.setImageBitmap(bm);
									}

									else {
										Log.i("In IF ", "Setting URL Image : msg: " + status.getMessage() + " Code:" + status.getCode());
										iv.setImageResource(R.drawable.default_car);
									}

								}
							});

				} else {

					carImage.setImageResource(R.drawable.default_car);
				}

			} catch (Exception e) {
				// On any exception the previously shown image stays as it is.
				e.printStackTrace();
			}

		}

	}

	public void FetchHistory() {

		try {
			ArrayList<Arguement> arguements = new ArrayList<Arguement>();
			Arguement ar1 = new Arguement("rooftopId","" + Global_Application.getRoofTopId());
			Arguement ar2 = new Arguement("appraisalId","" + global_app.getAppraisalID());
			arguements.add(ar1);
			arguements.add(ar2);
			InteractiveApi.CallMethod(this, "FetchHistory", arguements, false,
					new InteractiveApi.responseCallBack() {

						@Override
						public void onSuccess(String json) {
							try {
								JSONObject obj = new JSONObject(json);
								// The dialog opens only for ResponseCode "1". Other codes and
								// failures show nothing.
								if (obj.getString("ResponseCode").equals("1")) {
                                    Log.d("OK", "We got history resposne :" + json);
                                    HistoryDialog historyDialog = new HistoryDialog();
                                    Bundle bundle = new Bundle();
                                    // The raw response JSON is handed to the dialog under
                                    // "result".
                                    bundle.putString("result", json);
                                    historyDialog.setArguments(bundle);
                                    historyDialog.show(getSupportFragmentManager(), "History");

                                }

							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(String html) {
						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void FetchPayoffInfo() {

		try {
			ArrayList<Arguement> arguements = new ArrayList<Arguement>();
			Arguement ar1 = new Arguement("rooftopId", "" + Global_Application.getRoofTopId());
			Arguement ar2 = new Arguement("appraisalId", "" + global_app.getAppraisalID());
			arguements.add(ar1);
			arguements.add(ar2);
			InteractiveApi.CallMethod(this, "FetchPayoffInfo", arguements, false,
					new InteractiveApi.responseCallBack() {

						@Override
						public void onSuccess(String json) {
							try {
								JSONObject obj = new JSONObject(json);
								// The dialog opens only for ResponseCode "1". Other codes and
								// failures show nothing.
								if (obj.getString("ResponseCode").equals("1")) {
                                    Log.d("OK", "We got Payoff resposne :" + json);
                                    PayoffDialog payOffDialog = new PayoffDialog();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("result", json);
                                    payOffDialog.setArguments(bundle);
                                    payOffDialog.show(getSupportFragmentManager(), "PayOff");

                                }

							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(String html) {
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

	private boolean ActivityStarted;

	@Override
	protected void onStart() {
		super.onStart();
		ActivityStarted = true;
	}

	@Override
	protected void onStop() {
		// ActivityStarted is true only between onStart and onStop. It is cleared before the
		// superclass stops.
		ActivityStarted = false;
		super.onStop();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.community_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Pass the event to ActionBarDrawerToggle, if it returns
		// true, then it has handled the app icon touch event
		if (!CallOnBackPressed && mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}

		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void selectItem(int position) {
		inflater = LayoutInflater.from(this);
		// A fresh layout is inflated each time, and all existing children of content_frame are
		// replaced by it.
		app = inflater.inflate(R.layout.appraisals_detail, null);
		Global_Application.isFromAppraisal = true;
		FrameLayout frame = (FrameLayout) findViewById(R.id.content_frame);
		frame.removeAllViews();
		frame.addView(app);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Bundle extras = intent.getExtras();
		// Without extras, the values from the previous intent are kept. Missing keys fall back to
		// "false" or "".
		if (extras != null) {
			fromPush = extras.getString("fromPush", "false");
			id = extras.getString("Id", "");
			type = extras.getString("Type", "");
			Log.d("on login:", fromPush + " " + id + " " + type);
			XmppGUID = extras.getString("XmppGUID", "");
			try {
				u_VIN = extras.getString("vin", "");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Only push launches mark the notification as handled.
			if (fromPush.equalsIgnoreCase("true")) {
				UpdateXMPPNotificationByXMPPNotificationID();
			}
		}
	}

	private String fromPush = "false", id = "", type = "", XmppGUID = "";

	public void UpdateXMPPNotificationByXMPPNotificationID() {
		try {
			ArrayList<Arguement> arguements = new ArrayList<Arguement>();
			Arguement ar1 = new Arguement("rooftopId", "" + Global_Application.getRoofTopId());
			// This is "" when the intent did not carry XmppGUID.
			Arguement ar2 = new Arguement("XmppNotificationId", XmppGUID);
			Arguement ar3 = new Arguement("isNotificationPopup", "true");
			arguements.add(ar1);
			arguements.add(ar2);
			arguements.add(ar3);
			InteractiveApi.CallMethod(this,
					"UpdateXMPPNotificationByXMPPNotificationID", arguements,
					new InteractiveApi.responseCallBack() {
						@Override
						public void onSuccess(String json) {
							try {
								JSONObject obj = new JSONObject(json);
								// The response content is not used.
								if (obj.getString("ResponseCode").equals("1")) {

								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(String html) {
						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void GetAppraisalByAppraisalId() {

		try {
			ArrayList<Arguement> arguements = new ArrayList<Arguement>();
			Arguement ar1 = null;
			// Push and detail launches use the id from the intent. Otherwise the id comes from the
			// stored push notification object id.
			if (fromPush.equalsIgnoreCase("true") || fromPush.equalsIgnoreCase("details")) {
				ar1 = new Arguement("appraisalId", id == null ? "" : id);
			} else {
				ar1 = new Arguement("appraisalId", "" + Global_Application.getPushNotificationObjectId());
			}
			Arguement ar2 = new Arguement("rooftopId", "" + Global_Application.getRoofTopId());
			arguements.add(ar1);
			arguements.add(ar2);
			InteractiveApi.CallMethod(this, "GetAppraisalByAppraisalId",
					arguements, false, new InteractiveApi.responseCallBack() {

						@Override
						public void onSuccess(String json) {
							try {
								JSONObject obj = new JSONObject(json);
                                if (obj.getString("ResponseCode").equals("1")) {

									JSONArray mAppraisalArray = obj.getJSONArray("AppraisalList");

                                    JSONArray mData = new JSONArray();
                                    Log.i("Appraisal", json);

									for (int i = 0; i < mAppraisalArray.length(); i++) {
										JSONObject mAppraisalObj = mAppraisalArray.getJSONObject(i);

										if ((!mAppraisalObj.getString("Year")
												.equalsIgnoreCase("") || !mAppraisalObj
												.getString("Year")
												.equalsIgnoreCase(null))
												&& (!mAppraisalObj.getString(
														"Make")
														.equalsIgnoreCase("") || !mAppraisalObj
														.getString("Make")
														.equalsIgnoreCase(null))
                                                && (!mAppraisalObj.getString("Model")
                                                .equalsIgnoreCase("") || !mAppraisalObj
                                                .getString("Model")
                                                .equalsIgnoreCase(null))
                                                && (!mAppraisalObj.getString("AppraisalID")
                                                .equalsIgnoreCase("") || !mAppraisalObj
                                                .getString("AppraisalID")
                                                .equalsIgnoreCase(null))) {

                                            mData.put(mAppraisalObj);
                                        }
									}
									// When no record was collected, getJSONObject(0) throws. The
									// catch below then leaves every stored value untouched.
									Appraisal_details = mData.getJSONObject(0);

                                    // getString throws on a missing key, as do parseInt and
                                    // Float.valueOf on non-numeric text. The copy then stops
                                    // partway: earlier setters stay applied and later ones,
                                    // including SetDataFromPushAppraisal, are skipped.
                                    global_app.setAppraisalYear(Appraisal_details.getString("Year"));
                                    global_app.setAppraisalMake(Appraisal_details.getString("Make"));
                                    global_app.setAppraisalSeries(Appraisal_details.getString("Series"));
                                    global_app.setAppraisalMileage(Appraisal_details.getString("Mileage"));
                                    global_app.setAppraisalVIN(Appraisal_details.getString("VIN"));
                                    global_app.setAppraisalModel(Appraisal_details.getString("Model"));
                                    global_app.setAppraisalRegion(Integer.parseInt(Appraisal_details.getString("NADARegion")));
                                    global_app.setAppraisalMSRP(Appraisal_details.getString("EstimatedValue"));
                                    global_app.setAppraisalEXTCOLOR(Appraisal_details.getString("ExteriorColor1"));
                                    global_app.setAppraisalINTCOLOR(Appraisal_details.getString("InteriorColor1"));
                                    global_app.setAppraisalnadaMSRP(Appraisal_details.getString("nmsrp"));
                                    global_app.setAppraisalID(Appraisal_details.getString("AppraisalID"));
                                    global_app.setAppraisalEngine(Appraisal_details.getString("Engine"));
                                    global_app.setAppraisalBodyStyle(Appraisal_details.getString("BodyStyle"));
                                    global_app.setAppraisalComments(Appraisal_details.getString("Notes"));
                                    global_app.setAppraisalBidAmount(Appraisal_details.getString("CurrentBid"));
                                    global_app.setAppraisalDefaultImgURL(Appraisal_details.getString("DefaultAppraisalImageURL"));
									global_app.setAppraisalDateSubmitted(Appraisal_details.getString("DateSubmitted"));
									Global_Application.setAppraisalStatus(Appraisal_details.getString("AppraisalStatus"));
									Global_Application.setReconditionTotal(Float.valueOf(Appraisal_details.getString("ReconditionTotal")));

                                    Global_Application.setCUST_CODE(Appraisal_details.getString("CustomerID"));
                                    Global_Application.setAppraisalCustomerFirstName(Appraisal_details.getString("CustomerFirstName"));
                                    Global_Application.setAppraisalCustomerLastName(Appraisal_details.getString("CustomerLastName"));
                                    Global_Application.setAppraisalCustomerAddress(Appraisal_details.getString("CustomerAddress"));
                                    Global_Application.setAppraisalCustomerCity(Appraisal_details.getString("CustomerCity"));
                                    Global_Application.setAppraisalCustomerState(Appraisal_details.getString("CustomerState"));
                                    Global_Application.setAppraisalCustomerZip(Appraisal_details.getString("CustomerZipcode"));
                                    Global_Application.setAppraisalCustomerEmail(Appraisal_details.getString("CustomerEmail"));

                                    // A JSON null NADAUID keeps the previous UID.
                                    if (!Appraisal_details.isNull("NADAUID"))
                                        Global_Application.UID = (Appraisal_details.getString("NADAUID"));

                                    Global_Application.setAppraisalType(DeskingUtils.GetJSONValue(Appraisal_details, "AppraisalType"));

                                    Global_Application.AppraisalShowCarFax = DeskingUtils.GetJSONValue(Appraisal_details, "ShowCarFax");
                                    Global_Application.AppraisalShowAutoCheck = DeskingUtils.GetJSONValue(Appraisal_details, "ShowAutoCheck");
                                    // This overwrites the rooftop id that later calls such as
                                    // FetchHistory and FetchPayoffInfo send.
                                    Global_Application.setRoofTopId(Integer.parseInt(Appraisal_details.getString("RooftopID")));

									// This is reached only after every field above was copied
									// without an exception.
									SetDataFromPushAppraisal();

								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						}

						@Override
						public void onFailure(String html) {
						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
