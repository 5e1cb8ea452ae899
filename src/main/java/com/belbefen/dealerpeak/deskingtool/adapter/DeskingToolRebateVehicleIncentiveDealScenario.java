/*
 * Shows a list of deal scenarios from a JSON array, one row per element, each with a check box and
 * a label. A tap on the box adds or removes the row's DealScenarioID in the static
 * StrDealScenarioID list, which is shared across adapter instances. On its first bind each row's
 * ID is added to that list, so rows start checked. A tap on the row sends the scenario ID to the
 * remote GetIncentivesDealScenariosDetailForDesking method, together with IDs held in static
 * fields of other desking screens. A successful reply is shown in a dialog through the nested
 * ScenarioAdatper.
 */
package com.belbefen.dealerpeak.deskingtool.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import classes.Arguement;

import com.belbefen.dealerpeak.MyTextView;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.deskingtool.DeskingTool_rebates;
import com.belbefen.dealerpeak.deskingtool.DeskingTool_rebatesVehicle;
import com.belbefen.dealerpeak.util.DeskingUtils;
import com.belbefen.dealerpeak.util.MyListCheckBox;

import connectiondata.InteractiveApi;

import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeskingToolRebateVehicleIncentiveDealScenario extends BaseAdapter {
	Global_Application global_app;
	private Context ctx;
	private LayoutInflater inflator;
	/**
	 * Each element is expected to carry string fields DealScenarioID and DealScenarioType; the row
	 * count follows this array's length.
	 */
	private JSONArray jaOption;
	/**
	 * Shared across every instance of this adapter: each row's first bind adds its DealScenarioID
	 * and each uncheck removes it, so it holds the IDs of bound scenarios whose boxes were not
	 * later unchecked.
	 */
	public static  ArrayList<String>StrDealScenarioID=new ArrayList<String>();
	/** IDs of this adapter's rows that have been bound once. */
	ArrayList<String> boundIDs = new ArrayList<String>();
	/**
	 * Reassigned on every getView call, so these hold the views of the row bound last; the click
	 * listeners work from their own view argument instead.
	 */
	TextView tvCompatibleScenarios_DTRV; 
	MyListCheckBox imgCompatibleScenarios_DTRV;
	Display displaymertic;
	LinearLayout llMain_DTRV;
	/**
	 * The context's application context must be a Global_Application, or the cast throws
	 * ClassCastException; getView later also needs the context to be an Activity.
	 */
	public DeskingToolRebateVehicleIncentiveDealScenario(
			Context context, JSONArray array) {
		this.ctx = context;
		global_app=(Global_Application)ctx.getApplicationContext();
		inflator = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.jaOption = array;
		

	}
	
	
	@Override
	public int getCount() {
		return jaOption.length();
	}

	@Override
	public Object getItem(int position) {
		// Stays null when the position has no JSON object, because the JSONException is caught and
		// the method returns null.
		JSONObject Option = null;

		try {
			Option = jaOption.getJSONObject(position);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		return Option;

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final  int position, View convertView, ViewGroup parent) {
		// Inflation runs only when no recycled view is passed in, so every per-row state below
		// must be reset on each bind.
		if (convertView == null) {
			convertView = inflator
					.inflate(R.layout.deskingtoolrebatevehicle_dealerscenarios_singleitem, null);
			displaymertic = ((Activity) ctx).getWindowManager()
					.getDefaultDisplay();
		}
		
		tvCompatibleScenarios_DTRV=(TextView)convertView. findViewById(R.id.tvCompatibleScenarios_DTRV);
		imgCompatibleScenarios_DTRV=(MyListCheckBox)convertView.findViewById(R.id.imgCompatibleScenarios_DTRV);
		
		llMain_DTRV=(LinearLayout)convertView.findViewById(R.id.llMain_DTRV);
		// The tag starts at "check"; below it follows whether this row's ID is still chosen, so
		// the first tap on a freshly bound row takes the uncheck branch.
		imgCompatibleScenarios_DTRV.setTag("check");
		
		// A new listener is attached on each bind and captures the final position, so a recycled
		// view's listener always refers to the row it now shows.
		imgCompatibleScenarios_DTRV.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				// The cast expects the clicked box to be a CheckedTextView.
				CheckedTextView mItem = (CheckedTextView) v ;
				Log.e("pos",""+position);
				
	   	      // The tag holds the current check state: "check" or "uncheck"
	   	      if(mItem.getTag()==null || mItem.getTag().toString().equals("uncheck")){
			       mItem.setChecked(true);
			       mItem.setTag("check");
			  try {
				
			    String ProgramID=	jaOption.getJSONObject(position).getString("DealScenarioID");
			    // The contains test keeps the shared list free of duplicates, so one remove later
			    // clears the ID completely.
			    if(!StrDealScenarioID.contains(ProgramID)){
			    	StrDealScenarioID.add(ProgramID);
			    }
				Log.e("progran id is::","" +jaOption.getJSONObject(position).getString("DealScenarioID"));
				for(int i=0;i<StrDealScenarioID.size();i++){
					Log.e("Value added::"+i, ""+StrDealScenarioID.get(i));
				}
				
			} 
			  catch (Exception e) {
				e.printStackTrace();
			}
	   	      }
			 else {
				   
				   	mItem.setChecked(false);
				   	mItem.setTag("uncheck");
			  try {
				
			    String ProgramID=	jaOption.getJSONObject(position).getString("DealScenarioID");
			    if(StrDealScenarioID.contains(ProgramID)){
			    	// ProgramID is a String, so remove(Object) deletes it by equality rather than
			    	// by index.
			    	StrDealScenarioID.remove(ProgramID);
			    }
			
				for(int i=0;i<StrDealScenarioID.size();i++){
					Log.e("Value after remove"+i, ""+StrDealScenarioID.get(i));
				}
				
			} 
			  catch (Exception e) {
				e.printStackTrace();
			}
		   }

			}
		});
		
		
		
		
		// A row's first bind adds its ID; a rebind keeps an unchecked row unchecked.
		try {
			String ProgramID=jaOption.getJSONObject(position).getString("DealScenarioID");
			// Example: the row with ID "7" is bound for the first time, so "7" goes into both
			// lists and the box is checked. A tap then removes "7" from the shared list. When the
			// row scrolls back, boundIDs already holds "7", nothing is added, and the box is shown
			// unchecked.
			if(!boundIDs.contains(ProgramID)){
				boundIDs.add(ProgramID);
				if(!StrDealScenarioID.contains(ProgramID)){
					StrDealScenarioID.add(ProgramID);
				}
			}
			// Tag and check state come from the same membership test, so the click handler's
			// branch always matches what the box shows.
			imgCompatibleScenarios_DTRV.setTag(StrDealScenarioID.contains(ProgramID) ? "check" : "uncheck");
			imgCompatibleScenarios_DTRV.setChecked(StrDealScenarioID.contains(ProgramID));
			 
			tvCompatibleScenarios_DTRV.setText(jaOption.getJSONObject(position).getString("DealScenarioType"));
			 // The ID is stored on the row layout under the R.string.index key, so the row click
			 // can read it back without needing the position.
			 llMain_DTRV.setTag(R.string.index, ProgramID);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		
		llMain_DTRV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// If no ID tag was ever set, getTag returns null and toString throws; the
					// catch turns the tap into a no-op.
					String IncentiveId=v.getTag(R.string.index).toString();
					GetIncentivesDealScenariosDetailForDesking(IncentiveId);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});
            
       			
		return convertView;

	}
	/**
	 * Builds ten named arguments from the rooftop ID, the app's zip code and static fields of
	 * other desking screens, all read at call time. IncentiveId becomes dealScenarioId.
	 */
	public void GetIncentivesDealScenariosDetailForDesking(String IncentiveId) {

		try {
				
				       ArrayList<Arguement> arguements = new ArrayList<Arguement>();
				       Arguement dealSubDealID1 = new Arguement("rooftopId" , "" + Global_Application.getRoofTopId());
				       Arguement dealid = new Arguement("dealId" , DeskingTool_rebatesVehicle.DealId); 
				       Arguement dealid1 = new Arguement("subDealId" , DeskingTool_rebatesVehicle.SubDealId); 
				       Arguement dealid2 = new Arguement("customerId" , DeskingTool_rebatesVehicle.customerID); 
				       Arguement dealid3 = new Arguement("stockType" , DeskingTool_rebatesVehicle.stockType); 
				       Arguement dealid4 = new Arguement("stockNumber" , DeskingTool_rebatesVehicle.stockNumber); 
				       Arguement dealid5 = new Arguement("zipCode" , global_app.getNewzipcode()); 
				       Arguement dealid6 = new Arguement("descVehicleId" , DeskingToolRebateVehicleList.DescVehicleId); 
				       // A null FinalprogramIds is sent as an empty string, not as the text
				       // "null".
				       Arguement dealid7 = new Arguement("programIds" , ""+ ((DeskingTool_rebates.FinalprogramIds!=null)?DeskingTool_rebates.FinalprogramIds:"")); 
				       Arguement dealid8 = new Arguement("dealScenarioId" ,IncentiveId );     
			           arguements.add(dealSubDealID1); 
				       arguements.add(dealid); 
				       arguements.add(dealid1); 
				       arguements.add(dealid2); 
				       arguements.add(dealid3); 
				       arguements.add(dealid4); 
				       arguements.add(dealid5); 
				       arguements.add(dealid6); 
				       arguements.add(dealid7);
				       arguements.add(dealid8);
				      
				       
				       // The reply comes back through the callback; onFailure does nothing, so a
				       // failed call shows no dialog.
				       InteractiveApi.CallMethod(ctx, "GetIncentivesDealScenariosDetailForDesking", arguements, new InteractiveApi.responseCallBack() {
										
										
										@Override
										public void onSuccess(String result) {
											
											// A null or empty reply is ignored before any JSON
											// parsing.
											if (result != null && !result.equals("")) {   
												try {
													JSONObject jsonobject = new JSONObject(result);
													String responseCode = jsonobject .getString("ResponseCode");
													
													Log.v("TAG","response is :"+ result);
													// The dialog appears only when ResponseCode is "1"
													// and GetIncentiveDealScenario is present and not
													// null; a missing ResponseCode throws and is caught
													// below.
													if (responseCode.equals("1")&&!jsonobject.isNull("GetIncentiveDealScenario")) {
														JSONArray jsonArray=jsonobject.getJSONArray("GetIncentiveDealScenario");
														ScenarioAdatper adapter=new ScenarioAdatper(ctx, jsonArray);
														AlertDialog.Builder builder=new AlertDialog.Builder(ctx);
														
														LinearLayout linerLayout = new LinearLayout(ctx);
														// LayoutParams sizes are raw pixels, so the title
														// bar is 48 px tall whatever the screen density.
														linerLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,48));
														linerLayout.setBackgroundColor(Color.parseColor("#7cbb00"));
														
														final TextView txtheader = new MyTextView(ctx);
														// Weight 1 lets the header take all the leftover
														// width, which pushes the close image to the right
														// end.
														LinearLayout.LayoutParams paramsTime = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,1);
														paramsTime.gravity = Gravity.CENTER_VERTICAL ;
														txtheader.setLayoutParams(paramsTime);
														txtheader.setText("Compatible Scenario");
														
														// getDimension returns pixels, which matches the
														// COMPLEX_UNIT_PX unit given here.
														txtheader.setTextSize(TypedValue.COMPLEX_UNIT_PX, ctx.getResources().getDimension(R.dimen.desking_details_font_size));
														txtheader.setTypeface(null,Typeface.BOLD);
														linerLayout.addView(txtheader);
														
														
														final ImageView img = new ImageView(ctx);
														img.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
														
														LinearLayout.LayoutParams paramsDate = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
														paramsDate.gravity = Gravity.CENTER_VERTICAL ;
														img.setLayoutParams(paramsDate);
														linerLayout.addView(img);

														
														builder.setCustomTitle(linerLayout);
														// With a null listener the scenario rows are only
														// displayed; the close image is the dialog's own
														// dismiss control.
														builder.setAdapter(adapter, null);
														// Declared final so the close image's listener can
														// cancel this dialog.
														final AlertDialog ad=builder.create();
														
														img.setOnClickListener(new View.OnClickListener() {
															
															@Override
															public void onClick(View v) {
																ad.cancel();
																
															}
														});
														
														
														ad.show();
														
													}
													
												}
												catch (Exception e) {
													e.printStackTrace();
												}
												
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
	 * Lists the detail reply, filling each row's four text views from an element's Tier,
	 * APRProgram, Program and Cash fields.
	 */
	public class ScenarioAdatper extends BaseAdapter{

		private Context ctx;
		Global_Application global_app;
		private LayoutInflater inflator;
		private JSONArray jsonArray;
		ViewHoler holder;
		Display displaymertic;
		public ScenarioAdatper(Context ctx, JSONArray jsonArray) {
			
			this.jsonArray = jsonArray;
			this.ctx = ctx;
			inflator = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			Log.i("AgeAdapter", "" + jsonArray.length() + "  jsonArrayLendght");
			
		}

		@Override
		public int getCount() {
			return jsonArray.length();
		}

		@Override
		public JSONObject getItem(int position) {
			Log.i("Position====", "" + position);
			JSONObject Action = null;
			try {
				Action = jsonArray.getJSONObject(position);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			return Action;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// On a recycled view this new holder is replaced by the one stored in the view's tag.
			holder =new ViewHoler();
			if (convertView == null) {

				convertView = inflator
						.inflate(R.layout.deskingtool_rebate_scene_row, null);
				 displaymertic = ((Activity) ctx).getWindowManager().getDefaultDisplay();
				holder.tvTire_rvpl=(TextView)convertView.findViewById(R.id.tvTire_rvpl);
				holder.tvApr_rvpl=(TextView)convertView.findViewById(R.id.tvApr_rvpl);
				holder.tvProgram_rvpl=(TextView)convertView.findViewById(R.id.tvProgram_rvpl);
				holder.tvCash_rvpl=(TextView)convertView.findViewById(R.id.tvCash_rvpl);
				// Storing the holder on the view lets later binds skip the findViewById lookups.
				convertView.setTag(holder);
			}
			else{
				holder=(ViewHoler)convertView.getTag();
			}

			try {
				JSONObject action = jsonArray.getJSONObject(position);
			
				// If any lookup throws a JSONException, the fields not yet set keep the recycled
				// row's earlier text.
				holder.tvTire_rvpl.setText(DeskingUtils.GetJSONValue(action, "Tier"));
				holder.tvApr_rvpl.setText(DeskingUtils.GetJSONValue(action, "APRProgram"));
				holder.tvProgram_rvpl.setText(DeskingUtils.GetJSONValue(action, "Program"));
				holder.tvCash_rvpl.setText(DeskingUtils.GetJSONValue(action, "Cash"));
			}
			catch (JSONException e) {
				e.printStackTrace();
			}

			return convertView;
		}



		/**
		 * Caches the four TextViews of one inflated scenario row.
		 */
		class ViewHoler{
			TextView tvTire_rvpl,tvApr_rvpl,tvProgram_rvpl,tvCash_rvpl;
		}
	}
}
