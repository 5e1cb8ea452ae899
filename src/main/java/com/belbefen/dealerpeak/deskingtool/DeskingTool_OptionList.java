/*
 * Lists the accessories on a deal and sub-deal and hands the total retail price of the enabled
 * ones back to the caller. onCreate reads the deal ids from the intent, wires the load button and
 * calls GetAccessories_Desking, which sends them to the "GetAccessoriesForDesking" method. Its
 * callback stores the returned array in jaAccessories, sums totalOption and binds the inner
 * adapter. Tapping a row opens a detail screen and the add menu item opens an add screen, both
 * with request code CALL_LISTING, and a RESULT_OK from either fetches the list again. The load
 * button and back both end in LoadAccessories_Desking, which returns the total as the "Option"
 * extra.
 */
package com.belbefen.dealerpeak.deskingtool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeskingTool_OptionList extends CustomActionBar implements View.OnClickListener{
	
	View app;
	LayoutInflater inflater;
	ListView lvDeskOptions;
	Global_Application global_app;
	/**
	 * Filled from the KEY_DEAL_ID and KEY_SUBDEAL_ID extras; sent to the server and passed on to
	 * the detail and add screens.
	 */
	String DealId = "";
	String SubDealId = "";
	LinearLayout llLoadAccessories;
	/**
	 * The last array a successful fetch returned; a tapped row looks up its entry here by
	 * position, so it must stay in step with the adapter's array.
	 */
	JSONArray jaAccessories = new JSONArray();
	String callfrom = "";
	/**
	 * One request code shared by the detail and add screens, so a result from either triggers the
	 * same refetch.
	 */
	int CALL_LISTING = 8866;
	/**
	 * Sum of Retail over the enabled accessories from the latest response; it is reset when each
	 * response arrives.
	 */
	double totalOption = 0.00;
	

	//@formatter:off
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		super.setSelectedPage(CustomActionBar.PAGE_DESKINGTOOL,"Add");
		
		try{
			inflater = LayoutInflater.from(this);
			getSupportActionBar().setTitle("Accessories");
			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor()); 
			
			if (app == null) 
			{
				app = inflater.inflate(R.layout.desking_tool_option_list, null);
				FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
				frameLayout.removeAllViews();
				frameLayout.addView(app);
			}
			
			Bundle b = getIntent().getExtras();
			if (b != null) 
			{
				DealId = b.getString("KEY_DEAL_ID");
				SubDealId = b.getString("KEY_SUBDEAL_ID");
				callfrom = b.getString("CAllFROM");
				
				Log.e("DealId", "::" + DealId);
				Log.e("SubDealId", "::" + SubDealId);
				Log.e("CAllFROM", "::" + callfrom);
			}
			
			global_app = ((Global_Application) getApplication());
			lvDeskOptions = (ListView) app.findViewById(R.id.lvLog_dt);
			
			llLoadAccessories = (LinearLayout) app.findViewById(R.id.llLoadAccessories);
			llLoadAccessories.setOnClickListener(this);
			
				GetAccessories_Desking();// from Server.................
			
		}
		catch(Exception ex)
		{
			Toast.makeText(getApplicationContext(), "Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();
		}
	}
	//@formatter:on
	
	public void GetAccessories_Desking()
	{
		try {
			
			ArrayList<Arguement> list = new ArrayList<Arguement>();
			// The server receives three string arguments: the rooftop id, converted to text by
			// concatenation, followed by the deal id and the sub-deal id.
			Arguement rooftopid_1 = new Arguement("rooftopId", "" + Global_Application.getRoofTopId());
			Arguement dealId = new Arguement("dealId", DealId);
			Arguement subDealId = new Arguement("subDealId", SubDealId);
			
			list.add(rooftopid_1);
			list.add(dealId);
			list.add(subDealId);
			
			InteractiveApi.CallMethod(DeskingTool_OptionList.this, "GetAccessoriesForDesking", list,
					new InteractiveApi.responseCallBack() {

						@Override
						public void onSuccess(String responce) {
							
							// Resetting first means a response with code 2 or 4, an empty body or
							// a parse failure leaves the total at 0.00 instead of the previous
							// sum.
							totalOption = 0.00;
							if (responce != null && !responce.equals(""))
							{
								try
								{
									JSONObject NewObject = new JSONObject(responce);

									String ResponseCode = NewObject.getString("ResponseCode");
									String ResponseMsg = NewObject.getString("ResponseMsg");

									// Code 1 shows the list; codes 4 and 2 show the server message
									// over an empty list; any other code shows the message and
									// closes this screen without calling setResult.
									if (ResponseCode.equals("1")) 
									{
										jaAccessories = NewObject.getJSONArray("GetAccessories");
										// The adapter gets the same array object as jaAccessories,
										// so a row's position indexes both the same way.
										JSONArray jaOption = jaAccessories;
										DeskingToolOptionsAdapter adp = new DeskingToolOptionsAdapter(DeskingTool_OptionList.this, jaOption);
										
										try {
											
											// sum the retail price of every enabled accessory
											for (int i = 0; i < jaAccessories.length(); i++) {
												JSONObject jObjAcc = jaAccessories.getJSONObject(i);
												// "0.00" and "False" are passed as fallback values.
												// For example, entries with Retail "100.00" enabled
												// "True", "50" enabled "False" and "25.5" enabled
												// "true" sum to 125.5, because the check ignores
												// case.
												String mStrSt = DeskingUtils.GetJSONValue(jObjAcc, "Retail", "0.00");
												String mIsChecked = DeskingUtils.GetJSONValue(jObjAcc, "IsEnabled", "False");
												
												if(mIsChecked.equalsIgnoreCase("True") && !TextUtils.isEmpty(mStrSt)){
													double mAmt = Double.valueOf(mStrSt);
												totalOption += mAmt;
												}
												
												}
										
										} catch (Exception e) {
											// A Retail value that is not a number throws from
											// Double.valueOf; the whole total then drops to 0.00
											// instead of keeping a partial sum, but the list is
											// still shown.
											totalOption = 0.00;
											e.printStackTrace();
										}
										lvDeskOptions.setAdapter(adp);
										
									} 
									else if (ResponseCode.equals("4")) 
									{
										Toast.makeText(DeskingTool_OptionList.this, ResponseMsg, Toast.LENGTH_LONG).show();
										JSONArray jaOption = new JSONArray();
										DeskingToolOptionsAdapter adp = new DeskingToolOptionsAdapter(DeskingTool_OptionList.this, jaOption);
										lvDeskOptions.setAdapter(adp);
										
									} 
									else if (ResponseCode.equals("2")) 
									{
										Toast.makeText(DeskingTool_OptionList.this, ResponseMsg, Toast.LENGTH_LONG).show();
										JSONArray jaOption = new JSONArray();
										DeskingToolOptionsAdapter adp = new DeskingToolOptionsAdapter(DeskingTool_OptionList.this, jaOption);
										lvDeskOptions.setAdapter(adp);
									} 
									else 
									{
										Toast.makeText(DeskingTool_OptionList.this, ResponseMsg, Toast.LENGTH_LONG).show();
										finish();
										overridePendingTransition(R.anim.slide_right_in,	R.anim.slide_right_out);
									}
								}
								catch (Exception e) 
								{
									e.printStackTrace();
								}
							}
							else
							{
								// An empty or null body leaves the list as it was, while the total
								// has already been reset to 0.00.
								Global_Application.showAlert("No Options Found", "DealerPeak Plus", DeskingTool_OptionList.this);
							}
						}

						@Override
						public void onFailure(String message) 
						{
						}
					});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
	}
	
	public void LoadAccessories_Desking()
	{
		// The launching intent is reused as the result, so its extras travel back along with
		// "Option". The total goes as text: 125.5 becomes "125.5" and zero becomes "0.0".
		Intent data = getIntent();
		data.putExtra("Option", totalOption+"");
		Log.e("BOTH is:", ":"+totalOption);
		setResult(Activity.RESULT_OK, data);
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
		
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.llLoadAccessories:
				LoadAccessories_Desking();
					break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Results with any other request code, or without RESULT_OK, are ignored; a refetch
		// rebuilds the adapter and recomputes the total.
		if (requestCode == CALL_LISTING && resultCode == RESULT_OK)
		{
			Log.e("in on result","true");
			GetAccessories_Desking();
		}
	}
	
	@Override
	public void onBackPressed() {
		
		// Back always returns the current total as a result instead of simply closing.
		LoadAccessories_Desking();	
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
	}
			
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == android.R.id.home) 
		{
			onBackPressed();
			return true;
		}
		else if (item.getItemId() == R.id.action_add) 
		{
			Intent intRoles = new Intent(DeskingTool_OptionList.this, DeskingTool_OptionListAdd.class);
			// The add screen receives the ids under "DealId" and "SubDealId", which are not the
			// keys this screen reads its own ids from.
			intRoles.putExtra("DealId", DealId);
			intRoles.putExtra("SubDealId", SubDealId);
			startActivityForResult(intRoles, CALL_LISTING);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void selectItem(int position)
	{
		inflater = LayoutInflater.from(this);
		app = inflater.inflate(R.layout.desking_tool_option_list, null);
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
		frameLayout.removeAllViews();
		frameLayout.addView(app);			
	}
	
	/**
	 * Shows one row per JSON object in the array it is given; getItem returns that object, or null
	 * when the entry at that index is not an object.
	 */
	public class DeskingToolOptionsAdapter extends BaseAdapter
	{
    	private Context ctx;
    	private JSONArray jaOption;
    	Typeface facebold ;
		Typeface face ;
		
        ViewHolder holder = null;
        Display displaymertic;
       
        private LayoutInflater inflator;
   
        
        
        public DeskingToolOptionsAdapter(Context ctx,JSONArray jaNotes) {
            this.ctx = ctx;
            inflator = (LayoutInflater) ctx.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            jaOption = jaNotes;
            facebold = Typeface.createFromAsset(this.ctx.getAssets(),Global_Application.ApplicationFontNexaBold);
    		face = Typeface.createFromAsset(this.ctx.getAssets(), Global_Application.ApplicationFontTypeName);
        }

        @Override
        public int getCount() {
            return jaOption.length();
        }

        @Override
        public Object getItem(int index) {
			try {
				return jaOption.getJSONObject(index);
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
           
        	holder = new ViewHolder();
         	
            // A row view is inflated only when there is no recycled view to reuse; a recycled view
            // brings its holder back through its tag.
            if(convertView==null)
        	{
        		convertView = inflator.inflate(R.layout.desking_tool_option_list_item, null);
        		displaymertic = ((Activity) ctx).getWindowManager().getDefaultDisplay();
                
        		//Create a new holder
        		holder.tvName = (TextView) convertView.findViewById(R.id.tvName_dtol);
        		holder.tvRetail = (TextView) convertView.findViewById(R.id.tvRetail_dtol);
        		holder.tvCost = (TextView) convertView.findViewById(R.id.tvCost_dtol);
        		holder.tvMRM = (TextView) convertView.findViewById(R.id.tvMRM_dtol);
        		holder.llActivity = (LinearLayout) convertView.findViewById(R.id.llActivity_dtol);
                
                
        		  
        		convertView.setTag(holder);
        	}
        	else
        		holder = (ViewHolder) convertView.getTag();
            
                	
        	
			String strTitle = "";
        	
        	try
        	{
          		JSONObject oj = jaOption.getJSONObject(position);
          		
          		// A missing or null key shows empty text; values appear exactly as the server sent
          		// them, with no number formatting.
          		if(!oj.isNull("Description"))
          			strTitle = oj.getString("Description");
          		
          		holder.tvName.setText(strTitle);
          		
          		if(!oj.isNull("Retail"))
          			holder.tvRetail.setText(oj.getString("Retail"));
          		else
          			holder.tvRetail.setText("");
          		if(!oj.isNull("Cost"))
          			holder.tvCost.setText(oj.getString("Cost"));
          		else
          			holder.tvCost.setText("");
          		if(!oj.isNull("MRM"))
          			holder.tvMRM.setText(oj.getString("MRM"));
          		else
          			holder.tvMRM.setText("");
          		
          		// The position is saved on llActivity under the R.string.index key, so the click
          		// listener reads the current row even after the view is recycled.
          		holder.llActivity.setTag(R.string.index, position);
          	}
        	catch (JSONException e) 
        	{
				e.printStackTrace();
			}
        	
     		holder.llActivity.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
						
					 // Reads the saved position back and sends that accessory's JSON as "Data"
					 // together with both ids; the result comes back to this activity under
					 // CALL_LISTING.
					 int Position = Integer.valueOf(v.getTag(R.string.index).toString());
					 Intent intOption = new Intent(ctx, DeskingTool_OptionListDetails.class);
					 
					 try {
						JSONObject jObjOption = jaAccessories.getJSONObject(Position);
						intOption.putExtra("Data", jObjOption.toString());
						intOption.putExtra("DealId", DealId);
						intOption.putExtra("SubDealId", SubDealId);
						Log.e("Data is::", "::"+jaAccessories.getJSONObject(Position).toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					 
					 ((Activity) ctx).startActivityForResult(intOption, CALL_LISTING);
					 // Inside the inner class this call resolves to the enclosing activity, which
					 // starts the slide-in animation.
					 overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
						
					}
			});
        	
            return convertView;
        }
        
        /**
         * Caches a row's five child views so findViewById runs only when the row is first
         * inflated.
         */
        public class ViewHolder {
            
        	TextView tvName ;
            TextView tvRetail ;
            TextView tvCost ;
            TextView tvMRM ;
        	
          	LinearLayout llActivity;
        }
	} 
}
