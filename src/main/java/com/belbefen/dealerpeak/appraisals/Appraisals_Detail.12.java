package com.belbefen.dealerpeak.appraisals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import classes.Arguement;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.util.DeskingUtils;
import com.belbefen.dealerpeak.util.SilentSpinner;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;
import java.util.ArrayList;
import org.json.JSONObject;

// This file shows one section of the Appraisals_Detail class. This section saves an appraisal
// and looks up CARFAX report data, then reacts to the server's answers with dialogs and navigation.
// Members used here, declared elsewhere in the class:
//   public void MasterSkipper(int callTo)
//   public void GetCarFaxDataWithRange(String isConfirm, String is30daysYes, String is30daysNo)
public class Appraisals_Detail extends CustomActionBar implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, AdapterView.OnItemSelectedListener
{

	String u_VIN = "";
	String u_Series= "";
	String AppraisalType= "";
	Global_Application global_app;
	TextView tvVIN;
	TextView tvMileage;
	EditText tvActualBid;
	SilentSpinner spAppraisalStatus;
	TextView btnEmail;

	int callToNada = 3444;
	String NadaRegion = "3";
	String sNadaCategory = "";
	String sBBCategory = "";
	String sKBBCategory = "";
	String sSalespersonID = "0";
	boolean needToReloadList = false;
	private boolean isFromUpdatedVIN = false;
	private boolean hasVIn = true;

	/**
	 * Sends the on-screen VIN, mileage, bid and status with the stored appraisal fields to
	 * SaveAppraisalDetails. On success it copies the server's saved record back into global_app
	 * and Global_Application, then shows a confirmation. mFromSeries decides what happens after
	 * Ok.
	 */
	public void SaveAppraisalNew(final String mFromSeries)
	{
		try
		{
			final boolean isRstateVisible;
			// True only when no series origin is given. It is passed as the fourth argument of
			// CallMethod, so the two callers differ only there and in the branch taken after the
			// dialog.
			isRstateVisible = TextUtils.isEmpty(mFromSeries);
			Arguement arg0 = new Arguement("rooftopId",String.valueOf(Global_Application.getRoofTopId()) );
			Arguement arg1 = new Arguement("appraisalId",global_app.getAppraisalID());
			Arguement arg2 = new Arguement("notes","");

			Arguement arg3 = null;
			// A null dealer name is sent as an empty userId rather than the text "null".
			if(Global_Application.getDealername()!=null)
				arg3 = new Arguement("userId",Global_Application.getDealername());
			else
				arg3 = new Arguement("userId","");

			Arguement arg4 = new Arguement("vin", tvVIN.getText().toString());
			Arguement arg5 = new Arguement("year",global_app.getAppraisalYear());
			Arguement arg6 = new Arguement("make",global_app.getAppraisalMake());
			Arguement arg7 = new Arguement("model",global_app.getAppraisalModel());
			Arguement arg8 = new Arguement("series",""+u_Series);
			Arguement arg9 = new Arguement("mileage",""+tvMileage.getText().toString());
			Arguement arg10 = new Arguement("customerId",String.valueOf(Global_Application.getCUST_CODE()));
			// If the spinner has no selection, getSelectedItem() returns null. The
			// NullPointerException reaches the outer catch, so no request is sent and no alert is
			// shown.
			AppraisalType =""+spAppraisalStatus.getSelectedItem().toString();
			Arguement arg11 = new Arguement("appraisalType",AppraisalType);
			Arguement arg12 = new Arguement("salespersonId",""+sSalespersonID);
			Arguement arg13 = new Arguement("nadaValueCategory",""+sNadaCategory);
			Arguement arg14 = new Arguement("bbValueCategory",""+sBBCategory);
			Arguement arg15 = new Arguement("kbbValueCategory",""+sKBBCategory);
			Arguement arg16 = new Arguement("nadaRegion",""+NadaRegion);

			Arguement arg17 = new Arguement("currentBid", "");
			String tempCurrentBid = tvActualBid.getText().toString();

			// A blank or whitespace-only bid is sent as an empty currentBid. Only non-blank text
			// goes through DeskingUtils.getPureString.
			if (tempCurrentBid.trim().length()>0)
			{
				tempCurrentBid = DeskingUtils.getPureString(tempCurrentBid);
				arg17 = new Arguement("currentBid","" + tempCurrentBid);
			}
			Arguement arg18 = new Arguement("isOnlyReload","");
			Arguement arg19 = new Arguement("engineName",global_app.getAppraisalEngine());
			Arguement arg20 = new Arguement("transmissionName", global_app.getAppraisalTransmission());

			ArrayList<Arguement> args = new ArrayList<Arguement>();
			args.add(arg0);
			args.add(arg1);
			args.add(arg2);
			args.add(arg3);
			args.add(arg4);
			args.add(arg5);
			args.add(arg6);
			args.add(arg7);
			args.add(arg8);
			args.add(arg9);
			args.add(arg10);
			args.add(arg11);
			args.add(arg12);
			args.add(arg13);
			args.add(arg14);
			args.add(arg15);
			args.add(arg16);
			args.add(arg17);//CurrentBid
			args.add(arg18);
			args.add(arg19);
			args.add(arg20);

			InteractiveApi.CallMethod(this, "SaveAppraisalDetails", args, isRstateVisible, new InteractiveApi.responseCallBack()
			{
				@Override
				public void onSuccess(String response)
				{
					try
					{
						JSONObject objResponse = new JSONObject(response);

						// Only ResponseCode "1" counts as a save. Every field below comes from the
						// first AppraisalList entry. A missing key, an empty list or a non-numeric
						// NADARegion or ReconditionTotal throws to the catch below, which shows
						// the failure alert. Fields set before the throw stay set in global_app.
						if(objResponse.getString("ResponseCode").equals("1"))
						{
							// This is set before any parsing, so the list is flagged for reload
							// even when a later field fails to parse.
							needToReloadList = true;
							global_app.setAppraisalYear(objResponse.getJSONArray("AppraisalList").getJSONObject(0).getString("Year"));
							global_app.setAppraisalMake(objResponse.getJSONArray("AppraisalList").getJSONObject(0).getString("Make"));
							global_app.setAppraisalSeries(objResponse.getJSONArray("AppraisalList").getJSONObject(0).getString("Series"));
							global_app.setAppraisalMileage(objResponse.getJSONArray("AppraisalList").getJSONObject(0).getString("Mileage"));
							global_app.setAppraisalVIN(objResponse.getJSONArray("AppraisalList").getJSONObject(0).getString("VIN"));
							global_app.setAppraisalModel(objResponse.getJSONArray("AppraisalList").getJSONObject(0).getString("Model"));
							global_app.setAppraisalRegion(Integer.parseInt(objResponse.getJSONArray("AppraisalList").getJSONObject(0).getString("NADARegion")));

							global_app.setAppraisalMSRP(objResponse.getJSONArray("AppraisalList").getJSONObject(0).getString("EstimatedValue"));
							global_app.setAppraisalEXTCOLOR(objResponse.getJSONArray("AppraisalList").getJSONObject(0).getString("ExteriorColor1"));
							global_app.setAppraisalINTCOLOR(objResponse.getJSONArray("AppraisalList").getJSONObject(0).getString("InteriorColor1"));
							global_app.setAppraisalnadaMSRP(objResponse.getJSONArray("AppraisalList").getJSONObject(0).getString("nmsrp"));
							global_app.setAppraisalID(objResponse.getJSONArray("AppraisalList").getJSONObject(0).getString("AppraisalID"));
							global_app.setAppraisalEngine(objResponse.getJSONArray("AppraisalList").getJSONObject(0).getString("Engine"));

							global_app.setAppraisalBodyStyle(objResponse.getJSONArray("AppraisalList").getJSONObject(0).getString("BodyStyle"));
							global_app.setAppraisalComments(objResponse.getJSONArray("AppraisalList").getJSONObject(0).getString("Notes"));

							global_app.setAppraisalBidAmount(objResponse.getJSONArray("AppraisalList").getJSONObject(0).getString("CurrentBid"));
							global_app.setAppraisalDefaultImgURL(objResponse.getJSONArray("AppraisalList").getJSONObject(0).getString("DefaultAppraisalImageURL"));
							global_app.setAppraisalDateSubmitted(objResponse.getJSONArray("AppraisalList").getJSONObject(0).getString("DateSubmitted"));
							Global_Application.setAppraisalStatus(objResponse.getJSONArray("AppraisalList").getJSONObject(0).getString("AppraisalStatus"));
							Global_Application.setReconditionTotal(Float.valueOf(objResponse.getJSONArray("AppraisalList").getJSONObject(0).getString("ReconditionTotal")));
							Global_Application.setCUST_CODE(objResponse.getJSONArray("AppraisalList").getJSONObject(0).getString("CustomerID"));
							Global_Application.setAppraisalCustomerFirstName(objResponse.getJSONArray("AppraisalList").getJSONObject(0).getString("CustomerFirstName"));
							Global_Application.setAppraisalCustomerLastName(objResponse.getJSONArray("AppraisalList").getJSONObject(0).getString("CustomerLastName"));
							Global_Application.setAppraisalCustomerAddress(objResponse.getJSONArray("AppraisalList").getJSONObject(0).getString("CustomerAddress"));
							Global_Application.setAppraisalCustomerCity(objResponse.getJSONArray("AppraisalList").getJSONObject(0).getString("CustomerCity"));
							Global_Application.setAppraisalCustomerState(objResponse.getJSONArray("AppraisalList").getJSONObject(0).getString("CustomerState"));
							Global_Application.setAppraisalCustomerZip(objResponse.getJSONArray("AppraisalList").getJSONObject(0).getString("CustomerZipcode"));
							Global_Application.setAppraisalCustomerEmail(objResponse.getJSONArray("AppraisalList").getJSONObject(0).getString("CustomerEmail"));


							String vAutoApprId = "";
							try
							{
								vAutoApprId = objResponse.getJSONArray("AppraisalList").getJSONObject(0).getString("VAutoAppraisalID");
								vAutoApprId = vAutoApprId.equalsIgnoreCase("null")?"":vAutoApprId;
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}

							AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Appraisals_Detail.this);
							alertDialogBuilder.setTitle("DealerPeak Plus");
							// Back cannot dismiss this dialog, so the Ok handler below always runs
							// and performs the follow-up step.
							alertDialogBuilder.setCancelable(false);

							if (!vAutoApprId.trim().equalsIgnoreCase(""))
								alertDialogBuilder.setMessage("Appraisal Saved Successfully\nand push to vAuto");
							else
								alertDialogBuilder.setMessage("Appraisal Saved Successfully");

							alertDialogBuilder.setPositiveButton("Ok",new DialogInterface.OnClickListener()
							{								
								@Override
								public void onClick(DialogInterface dialog,int arg1)
								{
									dialog.dismiss();

									// Non-empty mFromSeries: MasterSkipper runs only with a usable
									// VIN, meaning not null, empty or "N/A". Otherwise the email
									// button is enabled instead. Empty mFromSeries: MasterSkipper
									// runs only when not coming from an updated VIN and hasVIn is
									// false.
									if(!TextUtils.isEmpty(mFromSeries))
									{
										if(u_VIN!=null && !TextUtils.isEmpty(u_VIN) && !u_VIN.equalsIgnoreCase("N/A"))	{
											MasterSkipper(callToNada);
										}else {
											btnEmail.setAlpha(1);
											btnEmail.setClickable(true);
											btnEmail.setEnabled(true);
										}
									}
									else
                                    {
                                        if(!isFromUpdatedVIN)
                                        {
                                            if (!hasVIn)
                                            {
                                                MasterSkipper(callToNada);
                                            }
                                        }
                                    }
								}
							});
							
							AlertDialog alertDialog = alertDialogBuilder.create();
							// The Window.setLayout arguments are raw pixels, not dp.
							alertDialog.getWindow().setLayout(200, 200);
							alertDialog.show();
							Log.v("TAG", "Appraisal Saved Successfully");
						}
						else
						{
							Global_Application.showAlert("Unable to save Appraisal details", "DealerPeak Plus", Appraisals_Detail.this);
						}
					} 
					catch (Exception e)
					{
						e.printStackTrace();
						Global_Application.showAlert("Unable to save Appraisal details", "DealerPeak Plus", Appraisals_Detail.this);
					}
				}
				@Override
				public void onFailure(String responseFailure)
				{
					Global_Application.showAlert("Unable to save Appraisal details", "DealerPeak Plus", Appraisals_Detail.this);
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	//End region save appraisal
	
	public void GetCarFaxUrl()
	{
		// Fetches the CARFAX report link for the VIN currently typed in tvVIN and opens
		// AppraisalCarFax. Only code "3" shows the server message. Other codes and network failure
		// give no feedback.
		try
		{
			ArrayList<Arguement> args = new ArrayList<Arguement>();
			Arguement arg0 = new Arguement("rooftopId",String.valueOf(Global_Application.getRoofTopId()));
			Arguement arg1 = new Arguement("vin",tvVIN.getText().toString() );
			
			Arguement arg2 = null;
			if(Global_Application.getDealername()!=null)
				arg2 = new Arguement("userId",Global_Application.getDealername()); 
			else
				arg2 = new Arguement("userId","");

			args.add(arg0);
			args.add(arg1);
			args.add(arg2);

			InteractiveApi.CallMethod(this, "GetCarFaxData", args, false, new InteractiveApi.responseCallBack()
			{
				@Override
				public void onSuccess(String Response)
				{
					try
					{
						JSONObject jsonObj = new JSONObject(Response);
						String ResponseCode = jsonObj.getString("ResponseCode");
						if(ResponseCode.equals("1"))
						{
							Global_Application.CarFaxURL = jsonObj.getJSONArray("GetCarFaxData").getJSONObject(0).getString("CarfaxReportURL");
							Intent myintent = new Intent(Appraisals_Detail.this,AppraisalCarFax.class);
							// The flag is cleared before launching so the opened screen reads it
							// as false. Request code 100 routes the result back to this activity.
							Global_Application.isLoadDefaultValues = false;
							startActivityForResult(myintent, 100);
							overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
						}
						else if(ResponseCode.equals("3"))
						{
							Global_Application.showAlert(jsonObj.getString("ResponseMsg"), "DealerPeak Plus", Appraisals_Detail.this);
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				@Override
				public void onFailure(String responseFailure){}
			});
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches the CARFAX report link for the stored appraisal VIN, not the tvVIN text. Code "1"
	 * opens the report. Codes "5" and "6" ask the user a question and call GetCarFaxDataWithRange
	 * with the answer. Other codes, parse errors and network failure are silent.
	 */
	public void GetCarFaxReportURL()
	{
		try
	  	{
			ArrayList<Arguement> args = new ArrayList<Arguement>();
			Arguement arg0 = new Arguement("rooftopId",String.valueOf(Global_Application.getRoofTopId()));
			// Unlike GetCarFaxUrl, no userId is sent here.
			Arguement arg1 = new Arguement("vin",global_app.getAppraisalVIN());
			args.add(arg0);
			args.add(arg1);

			InteractiveApi.CallMethod(this, "GetCarFaxReportURL", args, true, new InteractiveApi.responseCallBack()
			{
				@Override
				public void onSuccess(String Response)
				{
					try
					{
						JSONObject jsonObj = new JSONObject(Response);
						String ResponseCode = jsonObj.getString("ResponseCode");
						if(ResponseCode.equals("1"))
						{
							Log.i("carFax", Response);
							Global_Application.CarFaxURL = jsonObj.getJSONArray("GetCarFaxData").getJSONObject(0).getString("CarfaxReportURL");
							Intent myintent = new Intent(Appraisals_Detail.this,AppraisalCarFax.class);
							Global_Application.isLoadDefaultValues = false;
							startActivityForResult(myintent, 100);
                            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
						}
						else if(ResponseCode.equals("5"))
						{
							String sIsFor30DaysMsg = DeskingUtils.GetJSONValue(jsonObj.getJSONArray("GetCarFaxData").getJSONObject(0), "CarfaxReportShowPopupMsg");

							if(!TextUtils.isEmpty(sIsFor30DaysMsg))
							{
								AlertDialog.Builder builder = new AlertDialog.Builder(Appraisals_Detail.this);
								builder.setTitle("DealerPeak Plus");
								builder.setMessage(sIsFor30DaysMsg);
								builder.setPositiveButton("Yes", new DialogInterface.OnClickListener()
								{
									public void onClick(DialogInterface dialog, int which)
									{
										dialog.dismiss();
										GetCarFaxDataWithRange("","True","");
									}
								});
								builder.setNegativeButton("No", new DialogInterface.OnClickListener()
								{
									public void onClick(DialogInterface dialog, int which)
									{
										dialog.dismiss();
										GetCarFaxDataWithRange("","","True");
									}
								});
								builder.create().show();
							}
						}
						else if(ResponseCode.equals("6"))
						{
							String sIsFor30DaysMsg = DeskingUtils.GetJSONValue(jsonObj.getJSONArray("GetCarFaxData").getJSONObject(0), "CarfaxReportShowPopupMsg");
							
							if(!TextUtils.isEmpty(sIsFor30DaysMsg))
							{
							AlertDialog.Builder builder = new AlertDialog.Builder(Appraisals_Detail.this);
							builder.setTitle("DealerPeak Plus");
							builder.setMessage(sIsFor30DaysMsg);
							builder.setPositiveButton("Yes", new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog, int which) 
								{
									dialog.dismiss();
									GetCarFaxDataWithRange("True","","");
								}
							});
							
							builder.setNegativeButton("No", new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog, int which)
								{
									dialog.dismiss();
								}
							});
							
							AlertDialog alertDialog = builder.create();
							alertDialog.show();
							}
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				@Override
				public void onFailure(String responseFailure)
				{
				}
			});
	  	}
	    catch (Exception e)
	    {
			e.printStackTrace();
		}
	}
}
