/*
 * Shows the incentive programs for one vehicle from a JSON array, one row per program, each with a
 * check box that adds or removes the row's ProgramID in the static list Str and reports the new
 * count to the OnSelectButtonClickListener. Tapping a row's details area calls
 * GetIncentivesProgramDetails, which sends that program ID together with deal and vehicle
 * identifiers read from static fields of DeskingTool_rebatesVehicle and
 * DeskingToolRebateVehicleList. It parses the reply into Program groups with Tires children and
 * shows them through ExpandAdapter in an expandable list inside a dialog. The context passed in
 * must be an activity: getView casts it to Activity and the dialog code casts it to
 * FragmentActivity.
 */
package com.belbefen.dealerpeak.deskingtool.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.deskingtool.DeskingTool_rebates;
import com.belbefen.dealerpeak.deskingtool.DeskingTool_rebatesVehicle;
import com.belbefen.dealerpeak.deskingtool.OnSelectButtonClickListener;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeskingToolRebateVehicleIncentiveProgramList extends BaseAdapter
{
	Global_Application global_app;
	Display displaymertic;
	private JSONArray jaOption;
	private LayoutInflater inflator;
	private Context ctx;
	ViewHolder holder;
	/**
	 * Groups parsed from the latest successful details reply; cleared and refilled on each one and
	 * passed to ExpandAdapter as the same list object, not a copy.
	 */
	ArrayList <Program> programName = new ArrayList<Program>() ;
	/**
	 * Checked program IDs; static, so every instance and any other reader of this field share one
	 * list.
	 */
	public static ArrayList<String> Str=new ArrayList<String>();

	/**
	 * Tag values kept on each check box; the click listener decides the current state from the
	 * tag, not from isChecked().
	 */
	String isChecked="check";

	String isUnchecked="uncheck";

	OnSelectButtonClickListener msbc;

	 /**
	  * Sent as the vehicleIndex argument of the details request.
	  */
	 String svehicleIndex ="";


	public DeskingToolRebateVehicleIncentiveProgramList(Context context, JSONArray jsonarray, String vehich_index, ArrayList<String> programIds,OnSelectButtonClickListener sbc)
	{
		ctx = context;
		global_app = (Global_Application) ctx.getApplicationContext();
		inflator = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		jaOption = jsonarray;
		svehicleIndex = vehich_index;
		// Creating the adapter also shows the rebate screen's button bar, through a static view on
		// DeskingTool_rebates.
		DeskingTool_rebates.LLButtons.setVisibility(View.VISIBLE);

		// Keeps the caller's list itself, so every check or uncheck here also changes that list
		// for the caller.
		Str=programIds;
		msbc=sbc;

	}

	@Override
	public int getCount()
	{
		return jaOption.length();
	}

	@Override
	public Object getItem(int position)
	{
		try
		{
			return jaOption.getJSONObject(position);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent)
	{

		// Used only when a view is inflated; for a recycled view it is replaced by the holder
		// stored in the view's tag.
		holder =new ViewHolder();

		if (v == null)
		{
			v = inflator.inflate(R.layout.deskingtoolrebatevehicle_incentive_program_singleitem, null);
			displaymertic = ((Activity) ctx).getWindowManager().getDefaultDisplay();

			holder.tvRate_DTRV = (TextView) v.findViewById(R.id.tvRate_DTRV);
			holder.tvStopDate_DTRV = (TextView) v.findViewById(R.id.tvStopDate_DTRV);
			holder.tvProgramID_DTRV = (TextView) v.findViewById(R.id.tvProgramID_DTRV);
			holder.tvCash_DTRV = (TextView) v.findViewById(R.id.tvCash_DTRV);
			holder.tvProgramType_DTRV = (TextView) v.findViewById(R.id.tvProgramType_DTRV);
			holder.tvStartDate_DTRV = (TextView) v.findViewById(R.id.tvStartDate_DTRV);
			holder.tvProgramName_DTRV = (TextView) v.findViewById(R.id.tvProgramName_DTRV);
			holder.imgCheck=(CheckedTextView) v.findViewById(R.id.imgCheck);
			holder.llMain_dtrv=(LinearLayout)v.findViewById(R.id.llMain_dtrv);
			holder.llDetails_DTRV=(LinearLayout)v.findViewById(R.id.llDetails_DTRV);
			// A new row starts unchecked; the bind code below sets the real state from Str.
			holder.imgCheck.setTag("uncheck");
			v.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) v.getTag();
		}

		// Attached again on every bind, capturing this call's position, so a recycled check box
		// acts for the row it now shows.
		holder.imgCheck.setOnClickListener(new View.OnClickListener() { // toggles the checkbox of each row item

			@Override
			public void onClick(View v) {

				CheckedTextView ctv = (CheckedTextView) v;

				Log.e("pos",""+position);
				// A null tag, or any tag other than isUnchecked, counts as checked, so the tap
				// unchecks it; otherwise it checks it.
				if(ctv.getTag()!=null && !((ctv).getTag().toString().equals(isUnchecked)))
				{
					ctv.setChecked(false);
					ctv.setTag(isUnchecked);

					try {
						

						String programId=jaOption.getJSONObject(position).getString("ProgramID");

						// Removes only the first matching entry; if the ID is absent the list is
						// unchanged but the count is still reported.
						if(Str.contains(programId))
						{
							int index=Str.indexOf(programId);
							Str.remove(index);

						}
						// The listener gets the count after removal, e.g. three checked programs
						// and one unchecked reports 2.
						msbc.IsAllItemChecked(Str.size());
						for (int i = 0; i < Str.size(); i++) {
							Log.e("Value after remove"+i,""+Str.get(i));
						}

					} catch (Exception e) {
						e.printStackTrace();
					}




				}
				else
				{				
					ctv.setChecked(true);
					ctv.setTag(isChecked);


					try {

						

						// Appends without checking whether the ID is already present.
						Str.add(jaOption.getJSONObject(position).getString("ProgramID"));
						msbc.IsAllItemChecked(Str.size());
						
						Log.e("program id is::", ""+jaOption.getJSONObject(position).getString("ProgramID"));
						for (int i = 0; i < Str.size(); i++) {
							Log.e("Value added::"+i,""+Str.get(i));
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			} //onClick


		});

		// The row's position goes under the key R.string.addat; the details listener reads only
		// the R.string.index tag.
		holder.llDetails_DTRV.setTag(R.string.addat, position);

		try {

			holder.tvProgramName_DTRV.setText(jaOption.getJSONObject(position).getString("ProgramName"));
			holder.tvRate_DTRV.setText(jaOption.getJSONObject(position).getString("ProgramRate"));
			holder.tvStopDate_DTRV.setText(jaOption.getJSONObject(position).getString("ProgramStopDate"));
			String programId=jaOption.getJSONObject(position).getString("ProgramID");
			holder.tvProgramID_DTRV.setText(programId);
			holder.tvCash_DTRV.setText(jaOption.getJSONObject(position).getString("ProgramCash"));
			holder.tvProgramType_DTRV.setText(jaOption.getJSONObject(position).getString("ProgramType"));
			holder.tvStartDate_DTRV.setText(jaOption.getJSONObject(position).getString("ProgramStartDate"));




			// The whole program object is kept on the details view so the click listener can read
			// its ProgramID without needing the position.
			holder.llDetails_DTRV.setTag(R.string.index, jaOption.getJSONObject(position));


				
				// Check state is set again from Str on every bind, so a recycled view shows this
				// program's state and not that of the row it held before.
				if(Str.contains(programId))
				{
					holder.imgCheck.setChecked(true);
					holder.imgCheck.setTag(isChecked);
					
				}
				else
				{
					holder.imgCheck.setChecked(false);
					holder.imgCheck.setTag(isUnchecked);
					
				}

			

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}



		// Reads the program from the view's tag, so it always uses the object stored by the latest
		// bind of this view.
		holder.llDetails_DTRV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					JSONObject Jincentive_programs = (JSONObject) v.getTag(R.string.index);
					String programId=DeskingUtils.GetJSONValue(Jincentive_programs, "ProgramID");
					GetIncentivesProgramDetails(programId);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});




		return v;
	}
	class ViewHolder
	{
		TextView tvRate_DTRV ,tvStopDate_DTRV,tvProgramID_DTRV,tvCash_DTRV,tvProgramType_DTRV,tvStartDate_DTRV,tvProgramName_DTRV;
		CheckedTextView imgCheck ;
		LinearLayout llMain_dtrv,llDetails_DTRV;
	}



	/**
	 * Builds the request arguments, calls the service through InteractiveApi and handles the reply
	 * in the callback; a failure does nothing, and so does a reply that yields no programs.
	 */
	public void GetIncentivesProgramDetails(final String FinalprogramId)
	{
		try {
			ArrayList<Arguement> argus = new ArrayList<Arguement>();
			// The rooftop ID is joined with an empty string to turn it into text for the argument.
			argus.add(new Arguement("rooftopId", Global_Application.getRoofTopId()+""));
			argus.add(new Arguement("dealId",DeskingTool_rebatesVehicle.DealId));
			argus.add(new Arguement("subDealId",DeskingTool_rebatesVehicle.SubDealId));
			argus.add(new Arguement("customerId",DeskingTool_rebatesVehicle.customerID));
			argus.add(new Arguement("stockType",DeskingTool_rebatesVehicle.stockType));
			argus.add(new Arguement("stockNumber",DeskingTool_rebatesVehicle.stockNumber));
			argus.add(new Arguement("zipCode",global_app.getNewzipcode()));
			argus.add(new Arguement("vehicleIndex",""+svehicleIndex));
			argus.add(new Arguement("descVehicleId",DeskingToolRebateVehicleList.DescVehicleId));
			argus.add(new Arguement("programId",FinalprogramId));


			InteractiveApi.CallMethod(ctx, "GetIncentivesProgramsDetailsForDesking", argus, new InteractiveApi.responseCallBack() {

				@Override
				public void onSuccess(String response) {
					// A null or empty reply is ignored and no dialog appears.
					if (response!=null && !response.equals(""))
					{
						String responseCode;
						try {
							JSONObject json=new JSONObject(response);
							responseCode=json.getString("ResponseCode");
							Log.v("TAG", "response is :"+response);
							// Only ResponseCode "1" can lead to a dialog; any other code shows
							// nothing to the user.
							if(responseCode.equals("1"))
							{
								JSONArray Jar;
								// The dialog is built before the data is checked and is shown only
								// if at least one program was parsed.
								final Dialog dProgramDetails = new Dialog(ctx);
								dProgramDetails.requestWindowFeature(Window.FEATURE_NO_TITLE);
								dProgramDetails.setContentView(R.layout.deskingtool_rebate_prog_detail);
								if(!json.isNull("GetIncentivePrograms"))
								{
									Jar=json.getJSONArray("GetIncentivePrograms");

									// drop the programs of an earlier request
									programName.clear();

									for(int i=0;i<Jar.length();i++)
									{
										JSONObject obj=Jar.getJSONObject(i);


										String title=DeskingUtils.GetJSONValue(obj, "DealScenarioType");
										Program program=new DeskingToolRebateVehicleIncentiveProgramList.Program();
										program.Title=title;
										// Tiers and TiersAmt are matched by index: Tiers ["A","B"]
										// with TiersAmt ["500","750"] gives the children A/500 and
										// B/750. If TiersAmt is shorter, getString throws, the
										// catch below handles it, and the dialog is not shown.
										JSONArray JarTires=obj.getJSONArray("Tiers");
										JSONArray JarTiresPrice=obj.getJSONArray("TiersAmt");

										ArrayList<Tires> arraylistT=new ArrayList<DeskingToolRebateVehicleIncentiveProgramList.Tires>();
										for(int j=0;j<JarTires.length();j++)
										{
											Tires tires=new DeskingToolRebateVehicleIncentiveProgramList.Tires();
											tires.tireName=JarTires.getString(j);
											tires.tirePrice=JarTiresPrice.getString(j);
											arraylistT.add(tires);
										}
										program.arTires=arraylistT;
										programName.add(program);

									}
									
									
									if(programName.size()>0)
									{
										final ExpandableListView expandableListView = (ExpandableListView) dProgramDetails.findViewById(R.id.expandableListView_rvpl);
										ImageView ivCancle = (ImageView) dProgramDetails.findViewById(R.id.ivCancel_rvpl);

										ivCancle.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												if (dProgramDetails.isShowing())
												{
													dProgramDetails.dismiss();
												}


											}
										});


										final DisplayMetrics displayMetrics = new DisplayMetrics();
										((FragmentActivity) ctx).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
										final int width = displayMetrics.widthPixels;



										// Runs on every layout pass and puts the group indicator
										// near the list's right edge using its current width. At
										// density 2.0 and width 1000 px the bounds are
										// 1000-120=880 to 1000-20=980.
										expandableListView.getViewTreeObserver().addOnGlobalLayoutListener(
												new ViewTreeObserver.OnGlobalLayoutListener()
												{

													@Override
													public void onGlobalLayout()
													{

														int startItemY = expandableListView.getWidth();
														Log.e("TAG", expandableListView.getRight()+"");
														Log.v("TAG", expandableListView.getWidth()+"");
														Log.v("TAG", width+"");
														Log.v("TAG", width-GetPixelFromDips(50)+"");
														// From API 18 the relative form is used, so the
														// bounds count from the start side in right-to-left
														// layouts.
														if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
														{
															expandableListView.setIndicatorBoundsRelative(startItemY-GetPixelFromDips(60), startItemY-GetPixelFromDips(10));
														}
														else
														{
															expandableListView.setIndicatorBounds(startItemY-GetPixelFromDips(60), startItemY-GetPixelFromDips(10));
														}
													}
												});




										// The adapter keeps the programName list object, so
										// clearing it for a later request also empties what this
										// adapter reads.
										ExpandAdapter adapter = new ExpandAdapter(programName);
										expandableListView.setAdapter(adapter);
										expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

											@Override
											public void onGroupExpand(int groupPosition)
											{
											}
										});
										
										dProgramDetails.show();
									}

								}// end of if
							}


						} catch (Exception e) {
							e.printStackTrace();
						}
					}


				}

				@Override
				public void onFailure(String response) {


				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}


	}

	/**
	 * Converts dp to pixels, rounding by adding 0.5 before truncating; for example 50 dp at
	 * density 1.5 gives 75.5, which truncates to 75.
	 */
	public int GetPixelFromDips(float pixels)
	{
		// Get the screen's density scale
		final float scale = ctx.getResources().getDisplayMetrics().density;
		// Convert the dps to pixels, based on density scale
		return (int) (pixels * scale + 0.5f);
	}


	/**
	 * Expandable adapter in which each Program is a group and its Tires are the children, read
	 * from the list passed in.
	 */
	public class ExpandAdapter extends BaseExpandableListAdapter
	{
		private ArrayList<Program> marProgram = new ArrayList<Program>();
		int previous=-1;
		public ExpandAdapter(ArrayList<Program> arProgram)
		{

			marProgram = arProgram;
		}

		public int getGroupCount()
		{
			return marProgram.size();
		}

		public int getChildrenCount(int groupPosition)
		{
			return marProgram.get(groupPosition).arTires.size();
		}


		public Object getGroup(int groupPosition)
		{
			return marProgram.get(groupPosition);
		}

		@Override
		public void onGroupExpanded(int groupPosition) 
		{
			super.onGroupExpanded(groupPosition); 
		}


		public Object getChild(int groupPosition, int childPosition)
		{
			return marProgram.get(groupPosition).arTires.get(childPosition);
		}

		public long getGroupId(int groupPosition)
		{
			return groupPosition;
		}

		/**
		 * Child IDs are positions within a group, so children in different groups can share an ID.
		 */
		public long getChildId(int groupPosition, int childPosition)
		{
			return childPosition;
		}

		@Override
		public boolean hasStableIds()
		{
			return true;
		}

		/**
		 * Inflates a new row on every call instead of reusing convertView.
		 */
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
		{
			Program program = marProgram.get(groupPosition);

			View v = inflator.inflate(R.layout.group_layout, parent, false);

			TextView tv = (TextView) v.findViewById(R.id.tvTitle_rvpl);
			tv.setText(program.Title);


			return v;
		}

		@Override
		public boolean isChildSelectable(int arg0, int arg1)
		{
			return true;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
		{
			Tires tires = marProgram.get(groupPosition).arTires.get(childPosition);

			View v = inflator.inflate(R.layout.childrow, parent, false);
			TextView tv1 = (TextView) v.findViewById(R.id.tvTire_rvpl);
			TextView tv2 = (TextView) v.findViewById(R.id.tvTireAmount_rvpl);


			tv1.setText(tires.tireName);
			tv2.setText(tires.tirePrice);


			return v;
		}
	}
	/**
	 * One group of the details dialog: the DealScenarioType title and its tier rows.
	 */
	class Program
	{
		String Title ;
		ArrayList <Tires> arTires;
	}



	/**
	 * One tier row: the tier name and its amount, both kept as the reply's text.
	 */
	class Tires
	{
		String tireName ;
		String tirePrice ;

	}

}
