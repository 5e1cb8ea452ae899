package com.belbefen.dealerpeak.appraisals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import classes.Arguement;
import com.belbefen.dealerpeak.ZBarScannerActivity;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

public class Appraisals_Detail extends CustomActionBar implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, AdapterView.OnItemSelectedListener {
	/**
	 * This is static, so it is shared by every instance. When it is true, a new total cost
	 * replaces u_MSRP without rescaling c_costTotarget.
	 */
	static boolean flagPriceNull;
	TextView tvBidPrice, tvMileage, tvAuctionNetVehiclesCount2;
	String u_MILEAGE = "", u_MSRP = "0", u_BID_AMOUNT = "0", u_COMMENTS = "", u_NEWVIN = "";
	Float u_REASON;
	String u_BODY;
	boolean updateStatus = false;
	String fromvehiclemileage;
	String auctionNetCounts = "0";
	Global_Application global_app;
	int c_costTotarget;
	Float suggestedBid;
	EditText tvActualBid;
	EditText tvPack;
	EditText tvProfit;
	EditText tvReconditioning;
	LinearLayout llWorkSheet;
	ProgressBar pbWorkSheet;
	private String isTargetRetailPriceChange = "false";

	/**
	 * The flag must equal one of the exact strings compared below, or OK does nothing. Input is
	 * limited to digits and '.', but a parse error is still possible (for example an empty field
	 * or "1.2.3"). Such errors are caught, and the dialog closes with nothing changed.
	 */
	public void showMilageEditBox(String milage, final String flag) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Update " + flag);

		final EditText input = new EditText(this);
		input.setText(milage);
		builder.setView(input);
		input.setKeyListener(DigitsKeyListener.getInstance("0123456789."));

		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				try {
				if (flag.equals("Milege")) {
					u_MILEAGE = input.getText().toString();
					// On tablets, this path only updates local fields and the view. Nothing is
					// sent to the server.
					if (!Global_Application.isTablet)
						UpdateAppraisal();
					tvMileage.setText(u_MILEAGE);

				} else if (flag.equals("TotalCost")) {

					Double value = Double.parseDouble(input.getText().toString());
					Double msrb = Double.parseDouble(u_MSRP);
					// Any fraction of the entered total is dropped, so 25000.9 is stored as
					// "25000".
					u_MSRP = String.valueOf(value.intValue());
					if (!flagPriceNull) {
						// scale the target cost by the ratio of new to old total cost
						Double temp = (value / msrb) * c_costTotarget;
						c_costTotarget = temp.intValue();
						u_MSRP = String.valueOf(value.intValue());
					}

					Double fValue = Double.valueOf(u_MSRP);
					Double floatOfValue = Math.floor(fValue);
					if (!Global_Application.isTablet)
						UpdateAppraisal();
					tvReconditioning.setText(String.valueOf(u_REASON));
					suggestedBid = Float.valueOf(u_MSRP) - u_REASON;
				} else if (flag.equals("Recondition")) {
					u_REASON = Float.valueOf(input.getText().toString());

					Double fValue = Double.valueOf(u_MSRP);
					Double floatValue = Math.floor(fValue);

					// The bid is the whole-number MSRP plus reconditioning, truncated to an int.
					// For example, "18000" plus 450.5 gives 18450.
					int temp = (int) (floatValue + u_REASON);

					u_BID_AMOUNT = String.valueOf(temp);
					if (!Global_Application.isTablet)
						UpdateAppraisal();
					tvBidPrice.setText(u_BID_AMOUNT);
					tvReconditioning.setText(String.valueOf(u_REASON));
				} else if (flag.equals("LessProfit")) {
					// The global value and its first-time flag are set before calculateRetailPrice
					// runs.
					Global_Application.setLessProfit(input.getText().toString());
					Global_Application.isFirstTime=true;
					calculateRetailPrice();
				} else if (flag.equals("LessCertFee")) {
					Global_Application.setLessCertFee(input.getText().toString());
					Global_Application.isFirstTimeCertLessFee=true;
					calculateRetailPrice();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			}

		});

		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Canceled.
			}
		});
		AlertDialog dialog = builder.create();
		dialog.getWindow().setLayout(200, 200);
		dialog.show();
	}

	/**
	 * Sends the current mileage, MSRP, bid, comments and VIN. The arguments are built in this
	 * fixed order.
	 */
	public void UpdateAppraisal() {


		try {


			ArrayList<Arguement> list = new ArrayList<Arguement>();
			Arguement arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8;

			// When the flag is "true", BODY comes from global_app; otherwise it comes from u_BODY.
			// The three inner branches send the same eight arguments in the same order.
			if(fromvehiclemileage!=null && fromvehiclemileage.equalsIgnoreCase("true"))
			{
				if(Global_Application.getComingFromThisActivity() instanceof Quickadd){
					arg1 = new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId()));
					arg2 = new Arguement("appraisalID", (global_app.getAppraisalID()));
					arg3 = new Arguement("MILEAGE", u_MILEAGE);
					arg4 = new Arguement("BODY", global_app.getAppraisalBodyStyle());
					arg5 = new Arguement("MSRP", u_MSRP);

					// Only the literal text "null" is replaced, and it is sent as "0".
					if (!(u_BID_AMOUNT).equals(null) && !u_BID_AMOUNT.equals("null")) {
						arg6 = new Arguement("BID_AMOUNT", u_BID_AMOUNT);
					} else {
						arg6 = new Arguement("BID_AMOUNT", "0");
					}

					// The literal text "null" is sent as "N/A".
					if (!(u_COMMENTS).equals(null) && !u_COMMENTS.equals("null")) {
						arg7 = new Arguement("COMMENTS", u_COMMENTS);
					} else {
						arg7 = new Arguement("COMMENTS", "N/A");
					}

					if (!(u_NEWVIN).equals(null) && !u_NEWVIN.equals("")) {
						arg8	= new Arguement("NEWVIN",u_NEWVIN);
					} else {
						arg8	= new Arguement("NEWVIN","");
					}



					list.add(arg1);
					list.add(arg2);
					list.add(arg3);
					list.add(arg4);
					list.add(arg5);
					list.add(arg6);
					list.add(arg7);
					list.add(arg8);



				}

				else if (Global_Application.getComingFromThisActivity() instanceof ZBarScannerActivity) {
					arg1 = new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId()));
					arg2 = new Arguement("appraisalID", (global_app.getAppraisalID()));
					arg3 = new Arguement("MILEAGE", u_MILEAGE);
					arg4 = new Arguement("BODY", global_app.getAppraisalBodyStyle());
					arg5 = new Arguement("MSRP", u_MSRP);

					if (!(u_BID_AMOUNT).equals(null) && !u_BID_AMOUNT.equals("null")) {
						arg6 = new Arguement("BID_AMOUNT", u_BID_AMOUNT);
					} else {
						arg6 = new Arguement("BID_AMOUNT", "0");
					}

					if (!(u_COMMENTS).equals(null) && !u_COMMENTS.equals("null")) {
						arg7 = new Arguement("COMMENTS", u_COMMENTS);
					} else {
						arg7 = new Arguement("COMMENTS", "N/A");
					}

					if (!(u_NEWVIN).equals(null) && !u_NEWVIN.equals("")) {
						arg8	= new Arguement("NEWVIN",u_NEWVIN);
					} else {
						arg8	= new Arguement("NEWVIN","");
					}





					list.add(arg1);
					list.add(arg2);
					list.add(arg3);
					list.add(arg4);
					list.add(arg5);
					list.add(arg6);
					list.add(arg7);
					list.add(arg8);

				}

				else {
					arg1 = new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId()));
					arg2 = new Arguement("appraisalID", (global_app.getAppraisalID()));
					arg3 = new Arguement("MILEAGE", u_MILEAGE);
					arg4 = new Arguement("BODY", global_app.getAppraisalBodyStyle());
					arg5 = new Arguement("MSRP", u_MSRP);

					if (!(u_BID_AMOUNT).equals(null) && !u_BID_AMOUNT.equals("null")) {
						arg6 = new Arguement("BID_AMOUNT", u_BID_AMOUNT);
					} else {
						arg6 = new Arguement("BID_AMOUNT", "0");
					}

					if (!(u_COMMENTS).equals(null) && !u_COMMENTS.equals("null")) {
						arg7 = new Arguement("COMMENTS", u_COMMENTS);
					} else {
						arg7 = new Arguement("COMMENTS", "N/A");
					}

					if (!(u_NEWVIN).equals(null) && !u_NEWVIN.equals("")) {
						arg8	= new Arguement("NEWVIN",u_NEWVIN);
					} else {
						arg8	= new Arguement("NEWVIN","");
					}


					list.add(arg1);
					list.add(arg2);
					list.add(arg3);
					list.add(arg4);
					list.add(arg5);
					list.add(arg6);
					list.add(arg7);
					list.add(arg8);

				}

			}

			else {
				arg1 = new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId()));
				arg2 = new Arguement("appraisalID", (global_app.getAppraisalID()));
				arg3 = new Arguement("MILEAGE", u_MILEAGE);
				arg4 = new Arguement("BODY", u_BODY);
				arg5 = new Arguement("MSRP", u_MSRP);

				if (!(u_BID_AMOUNT).equals(null) && !u_BID_AMOUNT.equals("null")) {
					arg6 = new Arguement("BID_AMOUNT", u_BID_AMOUNT);
				} else {
					arg6 = new Arguement("BID_AMOUNT", "0");
				}

				if (!(u_COMMENTS).equals(null) && !u_COMMENTS.equals("null")) {
					arg7 = new Arguement("COMMENTS", u_COMMENTS);
				} else {
					arg7 = new Arguement("COMMENTS", "N/A");
				}

				if (!(u_NEWVIN).equals(null) && !u_NEWVIN.equals("")) {
					arg8	= new Arguement("NEWVIN",u_NEWVIN);
				} else {
					arg8	= new Arguement("NEWVIN","");
				}



				list.add(arg1);
				list.add(arg2);
				list.add(arg3);
				list.add(arg4);
				list.add(arg5);
				list.add(arg6);
				list.add(arg7);
				list.add(arg8);

			}




			// The call is asynchronous. updateStatus becomes true only when ResponseCode is "1",
			// and a failure leaves everything unchanged.
			InteractiveApi.CallMethod(Appraisals_Detail.this, "UpdateAppraisal", list, false, new InteractiveApi.responseCallBack() {

				@Override
				public void onSuccess(String responseMsg) {
					try {
						JSONObject jsonResp;
						jsonResp = new JSONObject(responseMsg);

						String isError = jsonResp.get("ResponseCode").toString();
						Log.v("Updated Appraisal", responseMsg);
						if (isError.equals("1")) {
							updateStatus = true;

							// This reads Notes from the first AppraisalList entry. An empty list
							// raises a JSONException, which is caught, so the comments are left as
							// they were.
							global_app.setAppraisalComments(jsonResp.getJSONArray("AppraisalList").getJSONObject(0).getString("Notes"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

				@Override
				public void onFailure(String responseMsg) {

				}
			});

	} catch (Exception e) {
		e.printStackTrace();
	}


	}

	// parses the integer part of a decimal string; returns 0 for empty or "null" values
	public int getInt(String a) {
		int value = 0;

		if (!a.equals("") && !a.equals(null) && !a.equals("null")) {
			// Only the part before the first '.' is parsed. For example, "123.45" gives 123 and
			// ".75" gives 0. Text such as "1,200" throws NumberFormatException.
			int indexOf = a.indexOf(".");
			if (indexOf == -1)
				value = Integer.parseInt(a);
			else {
				String b = a.substring(0, indexOf);
				if (!b.equals("") && !b.equals(null) && !b.equals("null"))
					value = Integer.parseInt(b);
			}

		}
		return value;
	}

	private String currentActualBid ;
	/**
	 * Everything up to and including the first '$' is removed from the shown value. Without a '$',
	 * indexOf returns -1, so the whole string is kept.
	 */
	private Void createZipCodeDialog(final View v,String message,final int INPUT_TYPE,String currentValue) {
		final AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("DealerPeak Plus");
		alert.setMessage(message);
		final EditText input = new EditText(this);
		input.setText(currentValue.substring(currentValue.indexOf("$")+1));
		input.setInputType(INPUT_TYPE);
		alert.setView(input);
		alert.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int whichButton) {
						String currentString = input.getText().toString();
						
						// An actual bid is stored with ".00" appended, so "1200" becomes
						// "$1200.00". Unlike the other fields, it does not lock the worksheet or
						// recalculate the summary.
						if(v==tvActualBid)
						{
							tvActualBid.setText("$"+currentString+".00");
							currentActualBid = tvActualBid.getText().toString();
							Global_Application.ActualBidValue = tvActualBid.getText().toString();
						}
						else
						{
							if(v==tvReconditioning)
							{
							tvReconditioning.setText("$"+currentString);
							Global_Application.ReconditioningValue = tvReconditioning.getText().toString();
							}
							else if(v==tvPack)
							{
							tvPack.setText("$"+currentString);
							Global_Application.PackValue = tvPack.getText().toString();
							}
							else if(v==tvProfit)
							{
							tvProfit.setText("$"+currentString);
							Global_Application.ProfitValue = tvProfit.getText().toString();
							}
							// lock the worksheet while the summary is recalculated
							pbWorkSheet.setVisibility(View.VISIBLE);
							llWorkSheet.setAlpha(0.5f);
							llWorkSheet.setClickable(false);
							llWorkSheet.setEnabled(false);
							// This is reset before CalculateSummary, so edits made here are never
							// treated as a target retail price change.
							isTargetRetailPriceChange = "false";
							CalculateSummary("");
						}
					}

				});
		alert.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		alert.create();
		alert.show();
		return null;
	}
	public void GetAuctionNetData() {

		try {

			ArrayList<Arguement> list = new ArrayList<Arguement>();
			Arguement arg1, arg2;

			arg1 = new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId()));
			// Concatenating with "" turns the appraisal ID into a string. The key is spelled
			// appraisalId here and appraisalID in UpdateAppraisal.
			arg2 = new Arguement("appraisalId", ""+global_app.getAppraisalID());

			list.add(arg1);
			list.add(arg2);

			InteractiveApi.CallMethod(Appraisals_Detail.this, "GetAuctionNetCountsNew", list, false,
					new InteractiveApi.responseCallBack() {

						@Override
						public void onSuccess(String responseMsg) {
							try {
								JSONObject jsonResponse = new JSONObject(responseMsg);
								String response = jsonResponse.getString("ResponseCode");
								if (response.equals("1")) {

									auctionNetCounts = jsonResponse.getJSONArray("AuctionNetVehiclesCount").getJSONObject(0).getString("AuctionNetCount");
									// keep only the number before the first space
									auctionNetCounts = auctionNetCounts.substring(0,auctionNetCounts.indexOf(" "));
									if (tvAuctionNetVehiclesCount2 != null) {
										tvAuctionNetVehiclesCount2.setText("("+auctionNetCounts+")");
									}
									Global_Application.sAuctionNetVehicleList=responseMsg;
								}
								// optionProcess runs after success, after a parse error and after
								// a failed call, so the next step never waits on this data. It is
								// not reached if building the request throws.
								optionProcess();

							} catch (Exception e) {
								e.printStackTrace();
								optionProcess();
							}

						}

						@Override
						public void onFailure(String responseMsg) {
							optionProcess();
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}




}
