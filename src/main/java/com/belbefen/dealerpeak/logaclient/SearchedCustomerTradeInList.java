/*
 * Shows one customer's current and past trade-in vehicles in two lists, each paired with a "not
 * found" label that appears when its list is empty. The customer comes from the launching intent.
 * If the quickUp flag is set, it is first refetched through GetCustomerByCustomerId, and
 * loadCustomerInfo rebuilds it. loadAllList then binds the lists, asking loadList to parse the
 * customer's trade-in JSON into Vehicle lists when the source screen calls for it. Adding or
 * editing a trade-in starts CustomerVehicle for a result. Every result copies the returned extras
 * onto this activity's own intent and refetches the customer. onBackPressed then hands that intent
 * back to the caller.
 */
package com.belbefen.dealerpeak.logaclient;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import classes.Arguement;
import classes.Customer;
import classes.Vehicle;

import com.belbefen.dealerpeak.Home_Screen;
import com.belbefen.dealerpeak.ImageUtil;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.logaclient.adapter.SearchedCustomerTradeInAdapter;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Also registers itself as the click listener for both lists, but row clicks are not acted on
 * here.
 */
public class SearchedCustomerTradeInList extends CustomActionBar implements AdapterView.OnItemClickListener {

	/**
	 * app is the inflated screen root that every view lookup below goes through; onCreate inflates
	 * it only while it is still null.
	 */
	LayoutInflater inflater;
	View app;
	
	ListView lvTradeIn,lvPastTradeIn;
	SearchedCustomerTradeInAdapter adapter,pastAdapter;
	
	TextView tv_nodatafound,tv_nodatafound1;
	
	/**
	 * Both lists stay null until loadList builds them. The adapters display these same objects,
	 * which is why deleteVehecle can remove by position and then just notify the adapter.
	 */
	ArrayList<Vehicle> arTradeIn,arPastTradeIn;
	
	/**
	 * objCustomer supplies the customer id for the server fetch and the JSON strings that loadList
	 * parses; loadCustomerInfo replaces it with a fresh object.
	 */
	Customer objCustomer,newCustomer;
	/**
	 * Holds the last vehicle returned by CustomerVehicle; onBackPressed puts it into the result.
	 */
	Vehicle vehicle;
	
	Global_Application global_app;
	
	/**
	 * The two request codes let onActivityResult tell an add (no vehicle data sent) apart from an
	 * edit of an existing vehicle.
	 */
	public int CALL_FOR_AppraisalVehicle = 3584;
	public int CALL_FOR_AppraisalVehicleWithData = 3585;
	

	/**
	 * Becomes true once any child screen returns RESULT_OK, and decides whether onBackPressed
	 * reports OK or CANCELED.
	 */
	boolean isReload = false;
	boolean isTradeInAdded = false;
	
	
	String FromScreen = "";
	String FromType = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		super.setSelectedPage(CustomActionBar.PAGE_LOG_A_CLIENT,"Add");
		
		try
		{
			inflater = LayoutInflater.from(SearchedCustomerTradeInList.this);
					
			getSupportActionBar().setTitle("Trade-Ins");
			SetBackground(Global_Application.getPrimaryColor());
			ShowBackButton();
			global_app = (Global_Application) getApplication();
			
			// app is null on first creation, so the layout is inflated and placed into the base
			// frame once here; selectItem replaces it later.
			if(app == null)
			{
				app = inflater.inflate(R.layout.searchedcustomertradein_list, null);
           
			    // content_frame is emptied first so that only this screen's layout sits in the
			    // shared frame.
			    FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
	            frameLayout.removeAllViews();
	            
	            frameLayout.addView(app);
			}
            
            try 
    	    {
    	    	FromScreen = getIntent().getStringExtra(ImageUtil.FROM_SCCREEN);
    	    }catch (Exception e) {
    	    	e.printStackTrace();
			}
            
            try 
    	    {
    	    	FromType = getIntent().getStringExtra(ImageUtil.FROM_TYPE);
    	    }catch (Exception e) {
    	    	e.printStackTrace();
			}

            
            // getStringExtra returns null when the extra is absent; both values become "" so the
            // equalsIgnoreCase calls in loadAllList and getCustomerInfo can run on them.
            if(FromScreen == null)
        		FromScreen = "";
        	
        	if(FromType == null)
        		FromType = "";
        	
            lvTradeIn = (ListView)app.findViewById(R.id.lvCurrentAppraisals_SCTL);
        	lvTradeIn.setOnItemClickListener(this);
        	
        	lvPastTradeIn = (ListView)app.findViewById(R.id.lvPastAppraisals_SCTL);
        	lvPastTradeIn.setOnItemClickListener(this);
        	
        	
        	tv_nodatafound = (TextView)app.findViewById(R.id.tv_nodatafound);
        	tv_nodatafound.setText("No Current Appraisal found"); 

        	tv_nodatafound1 = (TextView)app.findViewById(R.id.tv_nodatafound_other);
        	tv_nodatafound1.setText("No Past Appraisal found"); 
        	{
        		try 
        		{
        			objCustomer = (Customer) getIntent().getSerializableExtra(SearchCustomer.KEY_SEARCHEDCUSTOMERSLIST);
        		}catch(Exception e){
        			e.printStackTrace();
        		}
        	}
    	    
			// A new customer with no customer extra gets an empty Customer. In every other case
			// the extra is read again, which gives the same value as the block above.
			if(Global_Application.isNewCustomer && objCustomer == null)
		    {
		    	objCustomer = new Customer();
		    }
			else
			{
				objCustomer = (Customer) getIntent().getSerializableExtra(SearchCustomer.KEY_SEARCHEDCUSTOMERSLIST);
			}
			
			// With quickUp, the lists are filled only after the server reply arrives
			// (getCustomerInfo, then loadCustomerInfo, then loadAllList). Without it, they are
			// bound straight away from what is already held.
			boolean quick = false;
			try
			{
				 quick  = getIntent().getBooleanExtra("quickUp", false);	
			}catch (Exception e) {
				e.printStackTrace();
			}
			if(quick)
			{
				getCustomerInfo();
			}
			else
			{
				loadAllList();
			}
			
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * Binds both lists in two passes. The first pass shows whatever lists are already held. The
	 * second pass runs after an optional reparse by loadList. On a first load from another screen,
	 * both lists are still null, so both "not found" labels show.
	 */
	public void loadAllList()
	{
		try
		{
			// Re-read on every load so that onUpdateTrainInVehicle forwards the current value.
			isTradeInAdded = getIntent().getBooleanExtra("isTradeInAdded", false);
			
			if(arPastTradeIn != null && arPastTradeIn.size() > 0)
			{
				tv_nodatafound1.setVisibility(View.GONE);
				lvPastTradeIn.setVisibility(View.VISIBLE);
				boolean isPast = true;
				// The isPast flag is what separates the past-appraisal adapter from the current
				// one; the other two arguments are the same for both.
				pastAdapter = new SearchedCustomerTradeInAdapter(SearchedCustomerTradeInList.this, arPastTradeIn, false, true, isPast);
				lvPastTradeIn.setAdapter(pastAdapter);
			}
			else
			{
				lvPastTradeIn.setVisibility(View.GONE);
				tv_nodatafound1.setVisibility(View.VISIBLE);
			}
	
			
			if(arTradeIn != null && arTradeIn.size() > 0)
			{
				tv_nodatafound.setVisibility(View.GONE);
				lvTradeIn.setVisibility(View.VISIBLE);
				boolean isPast = false;
				adapter = new SearchedCustomerTradeInAdapter(SearchedCustomerTradeInList.this, arTradeIn, false, true, isPast);
				lvTradeIn.setAdapter(adapter);	
			}
			else
			{
				lvTradeIn.setVisibility(View.GONE);
				tv_nodatafound.setVisibility(View.VISIBLE);
			}
			
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		try
		{
			// Only these three source screens parse the lists from objCustomer. For any other
			// FromScreen, the lists keep their previous contents, so a refetch through
			// loadCustomerInfo does not change what is shown.
			if (FromScreen.equalsIgnoreCase(ImageUtil.SHOWROOM) || FromScreen.equalsIgnoreCase(ImageUtil.CUSTOMER_DETAIL)
					|| FromScreen.equalsIgnoreCase(ImageUtil.CUSTOMER_INFO)) 
			{
				loadList();
			}
			
			// The second pass creates new adapters over the freshly parsed lists. deleteVehecle
			// later notifies these latest adapters.
			if(arPastTradeIn != null && arPastTradeIn.size() > 0)
			{
				tv_nodatafound1.setVisibility(View.GONE);
				lvPastTradeIn.setVisibility(View.VISIBLE);
				boolean isPast = true;
				pastAdapter = new SearchedCustomerTradeInAdapter(SearchedCustomerTradeInList.this, arPastTradeIn, false, true, isPast);
				lvPastTradeIn.setAdapter(pastAdapter);
			}
			else
			{
				lvPastTradeIn.setVisibility(View.GONE);
				tv_nodatafound1.setVisibility(View.VISIBLE);
			}
	
			
			if(arTradeIn != null && arTradeIn.size() > 0)
			{
				tv_nodatafound.setVisibility(View.GONE);
				lvTradeIn.setVisibility(View.VISIBLE);
				boolean isPast = false;
				adapter = new SearchedCustomerTradeInAdapter(SearchedCustomerTradeInList.this, arTradeIn, false, true, isPast);
				lvTradeIn.setAdapter(adapter);	
			}
			else
			{
				lvTradeIn.setVisibility(View.GONE);
				tv_nodatafound.setVisibility(View.VISIBLE);
			}
			
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle presses on the action bar items
	    switch (item.getItemId()) {
         case android.R.id.home:
        	 onBackPressed();
             return true;
	    // Starts the home screen in a new task and still passes the item on to the base class
	    // handler.
	    case R.id.action_home_direct:
	    	Intent intent = new Intent(SearchedCustomerTradeInList.this,Home_Screen.class);
	    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	       	startActivity(intent);
	        return super.onOptionsItemSelected(item);
		    // Opens CustomerVehicle in new mode. It forwards the past list but not the current
		    // one, and the result comes back under CALL_FOR_AppraisalVehicle.
		    case R.id.action_add:
		    	String from = "";
				try 
				{
					// getStringExtra gives null when "from" is absent, and that null is forwarded
					// as is.
					from = getIntent().getStringExtra("from");
				} catch (Exception e) {
					e.printStackTrace();
				}
		    	Intent intentTradeIn = new Intent(SearchedCustomerTradeInList.this,CustomerVehicle.class);
		    	intentTradeIn.putExtra("isNew", true);
		    	intentTradeIn.putExtra("from", from);
		    	intentTradeIn.putExtra("isTradeInAdded", "false");
				intentTradeIn.putExtra(SearchCustomer.KEY_CUSTOMEROBJ, newCustomer);
				intentTradeIn.putExtra(SearchCustomer.KEY_SEARCHEDCUSTOMERSLIST, objCustomer);
				intentTradeIn.putExtra("fromscreen", FromScreen);
				
				intentTradeIn.putExtra(ImageUtil.FROM_SCCREEN, FromScreen);
				intentTradeIn.putExtra(ImageUtil.FROM_TYPE, FromType);
				intentTradeIn.putExtra("isCurrentAppraisal", false);
				intentTradeIn.putExtra("arrayPastTradeIn", arPastTradeIn);
				startActivityForResult(intentTradeIn, CALL_FOR_AppraisalVehicle);
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		        return true;

	    default:
	        return super.onOptionsItemSelected(item);
	    }
	}

	
	/**
	 * Asks the server to delete one customer vehicle by id. The local list changes only inside the
	 * async callback, and only when ResponseCode is "1". Position must be the row's index in the
	 * list chosen by isPast; any other reply, a parse error or a failure leaves both lists
	 * untouched.
	 */
	public void deleteVehecle(String desiredvehicleId,final int Position,final boolean isPast)
	{
		try
		{
			ArrayList<Arguement> list = new ArrayList<Arguement>();
			list.add(new Arguement("customerVehicleID", desiredvehicleId));
			
			
			InteractiveApi.CallMethod(SearchedCustomerTradeInList.this, "DeleteShowroomDesiredAndTradeinVehicle", list, new InteractiveApi.responseCallBack() 
			{
				
				@Override
				public void onSuccess(String result) {
					// A null or empty reply is ignored, so nothing is removed.
					if (result != null && !TextUtils.isEmpty(result)) {
						
						try {
							
							JSONObject obj = new JSONObject(result);
							
							// getString throws when ResponseCode is missing; the catch below
							// absorbs it and the row stays.
							if(obj.getString("ResponseCode").equals("1"))
							{
								if(isPast)
								{
									arPastTradeIn.remove(Position);
									pastAdapter.notifyDataSetChanged();
								}
								else
								{
									arTradeIn.remove(Position);
									adapter.notifyDataSetChanged();	
								}
								
								Log.e("Search", "onSuccess: data deleted : " );
							}
							
						} catch (Exception e) {
							e.printStackTrace();
						}
						
					}
				}
				
				@Override
				public void onFailure(String error) {
					
				}
			});

		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	
	/**
	 * Opens CustomerVehicle to edit an existing trade-in. It sends both lists, the vehicle and its
	 * AddedFrom value, and the reply comes back under CALL_FOR_AppraisalVehicleWithData.
	 */
	public void onUpdateTrainInVehicle(final Vehicle vehicle)
	{
				Intent intentEditTradeIn = new Intent(SearchedCustomerTradeInList.this,CustomerVehicle.class);
				intentEditTradeIn.putExtra("isNew", false);
				String from = "";
				try 
				{
					from = getIntent().getStringExtra("from");
				} catch (Exception e) {
					e.printStackTrace();
				}

				try
				{
					// The "from" extra is passed only when it equals "showroom", ignoring case.
					// When the extra is absent, from is null and this call throws; the catch
					// absorbs it and the extra is left out.
					if(from.equalsIgnoreCase("showroom"))
						intentEditTradeIn.putExtra("from", from);
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}

				
				try 
				{
					vehicle.getAddedFrom();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				intentEditTradeIn.putExtra("update", true);
				intentEditTradeIn.putExtra(ImageUtil.FROM_SCCREEN, FromScreen);
				intentEditTradeIn.putExtra(ImageUtil.FROM_TYPE, FromType);
				
				intentEditTradeIn.putExtra("arrayTradeIn", arTradeIn);
				intentEditTradeIn.putExtra("arrayPastTradeIn", arPastTradeIn);
				intentEditTradeIn.putExtra(SearchCustomer.KEY_CUSTOMEROBJ, newCustomer);
				intentEditTradeIn.putExtra(SearchCustomer.KEY_SEARCHEDCUSTOMERSLIST, objCustomer);
				intentEditTradeIn.putExtra("isTradeInAdded", isTradeInAdded);
				intentEditTradeIn.putExtra("vehicle", vehicle);
				intentEditTradeIn.putExtra("AddedFrom", vehicle.getAddedFrom());
				startActivityForResult(intentEditTradeIn, CALL_FOR_AppraisalVehicleWithData);
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}

	// Builds the current and past trade-in lists from the customer's JSON data
	public void loadList()
	{
		// Stays null if the customer's trade-in string cannot be parsed (null or malformed), and
		// that yields an empty current list.
		JSONArray arr = null;
		try   
		{
			try
			{
				arr = new JSONArray(objCustomer.getCustomerTradeIn());
			}catch (Exception e) {
				e.printStackTrace();
			}
			
			// A new list is built on each call, so calling loadList repeatedly never duplicates
			// entries.
			arTradeIn = new ArrayList<Vehicle>();
			
			if(arr != null)
			{
				for(int i=0;i<arr.length();i++)
				{
					// Every element must be a JSON object. A non-object element throws into the
					// outer catch, which stops the method before arPastTradeIn is rebuilt, so the
					// past list keeps its earlier contents.
					JSONObject obj =  arr.getJSONObject(i);
					Vehicle v =  new Vehicle();
					v.setVehicleId(DeskingUtils.GetJSONValue(obj, "CustomerVehicleID"));
					v.setMake(DeskingUtils.GetJSONValue(obj, "Make"));
					v.setMiles(DeskingUtils.GetJSONValue(obj, "Mileage"));
					v.setModel(DeskingUtils.GetJSONValue(obj, "Model"));
					v.setStockNumber(DeskingUtils.GetJSONValue(obj, "StockNumber"));
					v.setStockType(DeskingUtils.GetJSONValue(obj, "StockType"));
					v.setVIN(DeskingUtils.GetJSONValue(obj, "Vin"));
					v.setYear(DeskingUtils.GetJSONValue(obj, "Year"));
					v.setSeries(DeskingUtils.GetJSONValue(obj, "Series"));
					// Trim is filled from the same "Series" field as Series.
					v.setTrim(DeskingUtils.GetJSONValue(obj, "Series"));
					
					v.setCurrentBid(DeskingUtils.GetJSONValue(obj, "IsHaveCurrentBid"));
					
					try 
					{
						// An AddedFrom failure is caught per vehicle, so the vehicle is still
						// added without that value.
						v.setAddedFrom(DeskingUtils.GetJSONValue(obj, "AddedFrom"));	
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					arTradeIn.add(v);
				}
			}
			else
			{
				arTradeIn = new ArrayList<Vehicle>();
			}
			
			JSONArray arrTradeInPast = null;
			try
			{
				// Parsed the same way as the current list: a null or unreadable string gives an
				// empty past list.
				arrTradeInPast = new JSONArray(objCustomer.getCustomerPastTradeIn());
			}catch (Exception e) {
				e.printStackTrace();
			}
			
			
			// Replaced fresh, like the current list, before any entries are added.
			arPastTradeIn = new ArrayList<Vehicle>();
			
			if(arrTradeInPast != null)
			{
				for(int i=0;i<arrTradeInPast.length();i++)
				{
					JSONObject obj =  arrTradeInPast.getJSONObject(i);
					Vehicle v =  new Vehicle();
					v.setVehicleId(DeskingUtils.GetJSONValue(obj, "CustomerVehicleID"));
					v.setMake(DeskingUtils.GetJSONValue(obj, "Make"));
					v.setMiles(DeskingUtils.GetJSONValue(obj, "Mileage"));
					v.setModel(DeskingUtils.GetJSONValue(obj, "Model"));
					v.setStockNumber(DeskingUtils.GetJSONValue(obj, "StockNumber"));
					v.setStockType(DeskingUtils.GetJSONValue(obj, "StockType"));
					v.setVIN(DeskingUtils.GetJSONValue(obj, "Vin"));
					v.setYear(DeskingUtils.GetJSONValue(obj, "Year"));
					v.setSeries(DeskingUtils.GetJSONValue(obj, "Series"));
					v.setTrim(DeskingUtils.GetJSONValue(obj, "Series"));
					v.setCurrentBid(DeskingUtils.GetJSONValue(obj, "IsHaveCurrentBid"));
					
					try 
					{
						v.setAddedFrom(DeskingUtils.GetJSONValue(obj, "AddedFrom"));	
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					arPastTradeIn.add(v);
				}
			}
			else
			{
				arPastTradeIn = new ArrayList<Vehicle>();
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Every branch ends in getCustomerInfo, whatever the request or result code, so the lists are
	 * refetched even after a cancel. Only RESULT_OK replies are copied onto this activity's
	 * intent.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		if(requestCode == CALL_FOR_AppraisalVehicleWithData)
		{
			if (resultCode == RESULT_OK) 
			{
				try 
				{
					// Set before data is read, so a null data intent still marks the screen as
					// changed; the resulting exception is caught below.
					isReload = true;
					String from = "";
					
					// The child's reply is copied into this activity's own launch intent because
					// onBackPressed returns getIntent() to the caller. The caller therefore
					// receives these flags too.
					Intent intent = getIntent();
					
					boolean IsCustomerAdded = data.getBooleanExtra("isCustomerAdded", false);
					boolean IsVinChanged = data.getBooleanExtra("isVinChanged", false);
					boolean IsNewAdded = data.getBooleanExtra("isNewAdded", false);
					boolean OldButNew = data.getBooleanExtra("oldButNew", false);
					boolean isCurrentAppraisal = data.getBooleanExtra("isCurrentAppraisal", false);
						
					int position = data.getIntExtra("selectedPosition", 0);
					Customer newCustInfo = null;
					String custVechicleId = data.getStringExtra("custVehicleID");
					
					if(IsCustomerAdded)
						newCustInfo = (Customer) data.getSerializableExtra("newCustInfo");
					
					vehicle =  (Vehicle) data.getSerializableExtra("vehicleTradeIn");
					
					intent.putExtra("isVinChanged", IsVinChanged);
					intent.putExtra("vehicleTradeIn", vehicle);
					intent.putExtra("isNewAdded", IsNewAdded);
					intent.putExtra("oldButNew", OldButNew);
					// custVehicleID is forwarded only when the reply says the vehicle is
					// old-but-new or its VIN changed.
					if(OldButNew || IsVinChanged)
					{
						intent.putExtra("custVehicleID", custVechicleId);	
					}
					intent.putExtra("selectedPosition", position);
					intent.putExtra("isCustomerAdded", IsCustomerAdded);
					intent.putExtra("isCurrentAppraisal", isCurrentAppraisal);
					
					if (IsCustomerAdded) {
						intent.putExtra("newCustInfo", newCustInfo);
					}

					try 
					{
						from = data.getStringExtra("from");
					} catch (Exception e) {
						e.printStackTrace();
					}

					// A missing "from" makes from null, so this throws. The extras already put
					// above stay on the intent, and getCustomerInfo still runs because it sits
					// outside this try.
					if(from.equalsIgnoreCase("showroom"))
					{
						intent.putExtra("tradeIn", true);						
					}					
				} 
				catch (Exception e) {
					e.printStackTrace();
				}
			
				getCustomerInfo();
			}
			else
			{
				getCustomerInfo();
			}
		}
		else if(requestCode == CALL_FOR_AppraisalVehicle)
		{
			if (resultCode == RESULT_OK) 
			{
				
				try 
				{
					isReload = true;
					
					Intent intent = getIntent();
					
					String custVechicleId = data.getStringExtra("custVehicleID");
					boolean IsCustomerAdded = data.getBooleanExtra("isCustomerAdded", false);
					boolean IsNewAdded = data.getBooleanExtra("isNewAdded", false);
					int position = data.getIntExtra("selectedPosition", 0);
					// pastPos is read and forwarded only when havePast is true; otherwise it stays
					// 0 and is not put on the intent.
					boolean havePast = data.getBooleanExtra("havePast", false);
					int pastPos = 0;
					if(havePast)
					{
						pastPos = data.getIntExtra("pastPos", 0);
					}
					
					// An add always reports isCurrentAppraisal as false, unlike the edit branch,
					// which copies the child's value.
					intent.putExtra("isCurrentAppraisal", false);
					
					Customer newCustInfo = null;
					
					if(IsCustomerAdded)
						newCustInfo = (Customer) data.getSerializableExtra("newCustInfo");
					
					vehicle =  (Vehicle) data.getSerializableExtra("vehicleTradeIn");
					
					intent.putExtra("vehicleTradeIn", vehicle);
					intent.putExtra("isNewAdded", IsNewAdded);
					intent.putExtra("havePast", havePast);
					if(havePast)
						intent.putExtra("pastPos", pastPos);
					
					intent.putExtra("custVehicleID", custVechicleId);
					intent.putExtra("selectedPosition", position);
					intent.putExtra("isCustomerAdded", IsCustomerAdded);
					
					if (IsCustomerAdded) {
						intent.putExtra("newCustInfo", newCustInfo);
					}

					String from = "";

					try 
					{
						from = data.getStringExtra("from");
					} catch (Exception e) {
						e.printStackTrace();
					}

					// Same behaviour as the edit branch: a null from throws here after the other
					// extras are already on the intent.
					if(from.equalsIgnoreCase("showroom"))
					{
						intent.putExtra("tradeIn", true);						
					}					
				} 
				catch (Exception e) {
					e.printStackTrace();
				}
			
				getCustomerInfo();
			}
			else
			{
				getCustomerInfo();
			}
		}
		else
		{
			getCustomerInfo();
		}
		
		// The base class handler runs last, after the refetch has been started.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Fetches the customer with six arguments. The call is asynchronous: a reply with ResponseCode
	 * "1" goes to loadCustomerInfo, which parses the text again. An empty reply or any other code
	 * shows an alert, and a failure does nothing.
	 */
	public void getCustomerInfo()
	{
		try
		{
			ArrayList<Arguement> arrayList = new ArrayList<Arguement>();
			// The rooftop id has "" appended so it is passed as a string.
			Arguement rooftopId = new Arguement("rooftopID"	, Global_Application.getRoofTopId()+"");
			Arguement userId = new Arguement("userID", Global_Application.getDealerUserID());
			Arguement customerId = new Arguement("customerId", objCustomer.getCustomerId());
			Arguement dealerAutoID = new Arguement("dealerAutoID", Global_Application.selectedDealerAutoID);
			Arguement taskId = new Arguement("taskId", "");
			Arguement addedFrom = null;
			
			 // addedFrom carries FromScreen only for the showroom screen, ignoring case; every
			 // other source sends "".
			 if(FromScreen.equalsIgnoreCase(ImageUtil.SHOWROOM))
		    	  addedFrom = new Arguement("addedFrom", FromScreen);
		     else
		    	 addedFrom = new Arguement("addedFrom", "");

			
			arrayList.add(rooftopId);
			arrayList.add(userId);
			arrayList.add(customerId);
			arrayList.add(dealerAutoID);
			arrayList.add(taskId);
			arrayList.add(addedFrom);
			
			
			 
			InteractiveApi.CallMethod(SearchedCustomerTradeInList.this, "GetCustomerByCustomerId", arrayList, new InteractiveApi.responseCallBack() 
			{

				@Override
				public void onSuccess(String result) 
				{
					if(result ==null || result.equals("")){
						Global_Application.showAlert("No data found for this customer.","Showroom App", SearchedCustomerTradeInList.this);
					}
					else
					{
						 try {
						        JSONObject jsonObject = new JSONObject(result);
						        String responseCode = jsonObject.getString("ResponseCode");
						        if(responseCode.equals("1"))
						        {
						        	loadCustomerInfo(result);
						        }
							    else
							    {
							    	Global_Application.showAlert("No data found for this customer.","Showroom App", SearchedCustomerTradeInList.this);
						        }
						   }catch (Exception e) {
							e.printStackTrace();
						}
						
					}	
				}
			
				@Override
				public void onFailure(String error) {
				 
				}
			});
		}catch (Exception e) {
				e.printStackTrace();
		}
	}
	
	
	/**
	 * Rebuilds objCustomer from the first element of GetCustomers and updates shared app-wide
	 * customer state, then reloads the lists. getString throws on a missing key. Such a throw
	 * stops everything after it, including loadAllList, and leaves objCustomer partly filled if it
	 * happens after the replacement.
	 */
	public void loadCustomerInfo(String result)
	{
		try {
	        JSONObject jsonObject = new JSONObject(result);
	        String responseCode = jsonObject.getString("ResponseCode");
	        if(responseCode.equals("1"))
	        {
	      
	        	JSONArray jarray = jsonObject.getJSONArray("GetCustomers");
	    	    // Checks whether the key name appears anywhere in the object's serialized text;
	    	    // when it does not, the stored lead id is cleared to "".
	    	    if(jarray.getJSONObject(0).toString().contains("ImportedADFLeadId"))
	    		{
	    			Global_Application.setImportedADFLeadId(jarray.getJSONObject(0).getString("ImportedADFLeadId"));
	    		}else
	    		{
	    			Global_Application.setImportedADFLeadId("");
	    		}
	    	    
	    	    // These global values are written before objCustomer is replaced, so other screens
	    	    // see the new customer id even if a later field is missing.
	    	    Global_Application.setShowroomCustCustomerID(jarray.getJSONObject(0).getString("CUSTOMER_INDEX"));
	    	    Global_Application.setCustomerId(jarray.getJSONObject(0).getString("CUSTOMER_INDEX"));
	       		Global_Application.CustNoteId=jarray.getJSONObject(0).getString("NoteID");	
	    	    Global_Application.setCustSalespersonId(jarray.getJSONObject(0).getString("SalespersonId"));
				Global_Application.setCustSecondarySalespersonId(jarray.getJSONObject(0).getString("SecondarySalespersonId"));
				
	    	    objCustomer = new Customer();
	    	    objCustomer.setCustomerId(jarray.getJSONObject(0).getString("CUSTOMER_INDEX") != null ?jarray.getJSONObject(0).getString("CUSTOMER_INDEX"):"");
	    	    objCustomer.setDesiredVehicleList(jarray.getJSONObject(0).getString("DesiredVehicleList") != null ? jarray.getJSONObject(0).getString("DesiredVehicleList") : null);
	    	    objCustomer.setCustomerFirstName(jarray.getJSONObject(0).getString("FIRST_NAME") != null ? jarray.getJSONObject(0).getString("FIRST_NAME") : "");
	    	    objCustomer.setCustomerMiddleName(jarray.getJSONObject(0).getString("MIDDLE_NAME") != null ? jarray.getJSONObject(0).getString("MIDDLE_NAME") : "");;
	    	    objCustomer.setCustomerLastName(jarray.getJSONObject(0).getString("LAST_NAME") != null ? jarray.getJSONObject(0).getString("LAST_NAME") : "");;
	    	    objCustomer.setCustomerEmail(jarray.getJSONObject(0).getString("EMAIL") != null ? jarray.getJSONObject(0).getString("EMAIL") : "");
	    	    objCustomer.setCustomerHomePhone(jarray.getJSONObject(0).getString("HomePhone") != null ? jarray.getJSONObject(0).getString("HomePhone") : "");
	    	    objCustomer.setCustomerCellPhone(jarray.getJSONObject(0).getString("CellPhone") != null ? jarray.getJSONObject(0).getString("CellPhone") : "");
	    	    objCustomer.setCustomerWorkPhone(jarray.getJSONObject(0).getString("WorkPhone") != null ? jarray.getJSONObject(0).getString("WorkPhone") : "");
	    	    objCustomer.setCustomerAddress(jarray.getJSONObject(0).getString("ADDRESS") != null ? jarray.getJSONObject(0).getString("ADDRESS") : "");
	    	    objCustomer.setCustomerAddress2(jarray.getJSONObject(0).getString("ADDRESS2") != null ? jarray.getJSONObject(0).getString("ADDRESS2") : "");
	    	    objCustomer.setCustomerCity(jarray.getJSONObject(0).getString("CITY") != null ? jarray.getJSONObject(0).getString("CITY") : "");
	    	    objCustomer.setCustomerState(jarray.getJSONObject(0).getString("STATE") != null ? jarray.getJSONObject(0).getString("STATE") : "");
	    	    objCustomer.setCustomerBirthday(jarray.getJSONObject(0).getString("Birthday") != null ? jarray.getJSONObject(0).getString("Birthday") : "");
	    	    objCustomer.setCustomerZipCode(jarray.getJSONObject(0).getString("ZIP") != null ? jarray.getJSONObject(0).getString("ZIP") : "");
	    	    objCustomer.setCustomerDesiredVehicle(jarray.getJSONObject(0).getString("DesiredVehicle") != null ? jarray.getJSONObject(0).getString("DesiredVehicle") : "");
	    	    // These two strings are what loadList later parses into the current and past
	    	    // lists.
	    	    objCustomer.setCustomerTradeIn(jarray.getJSONObject(0).getString("TradeInVehicles") != null ? jarray.getJSONObject(0).getString("TradeInVehicles") : "");
	    	    objCustomer.setCustomerPastTradeIn(jarray.getJSONObject(0).getString("PastTradeInVehicles") != null ? jarray.getJSONObject(0).getString("PastTradeInVehicles") : "");
	    	    objCustomer.setCustomerNotes(jarray.getJSONObject(0).getString("CustomerNote") != null ? jarray.getJSONObject(0).getString("CustomerNote") : "");
	    	    objCustomer.setCustomerNoteId(jarray.getJSONObject(0).getString("NoteID") != null ? jarray.getJSONObject(0).getString("NoteID") : "");
	    	    objCustomer.setCustomerSalespersonId(jarray.getJSONObject(0).getString("SalespersonId") != null ? jarray.getJSONObject(0).getString("SalespersonId") : "");
		    	objCustomer.setCustomerSecondarySalespersonId(jarray.getJSONObject(0).getString("SecondarySalespersonId") != null ? jarray.getJSONObject(0).getString("SecondarySalespersonId") : "");
		    	// IsVisited falls back to the string "false" rather than "".
		    	objCustomer.setIsVisited(jarray.getJSONObject(0).getString("IsVisited") != null ? jarray.getJSONObject(0).getString("IsVisited") : "false");
	    	    
	    	    String desired = ""; 
	    	    desired = jarray.getJSONObject(0).getString("DesiredVehicle") != null ? jarray.getJSONObject(0).getString("DesiredVehicle") : "";
	    	    
	    	    objCustomer.setDesiredVehicle(desired);
    	    	
				// Clears the new-customer flag both globally and on the object, so onCreate's
				// empty-Customer path is not taken on a later launch.
				Global_Application.isNewCustomer = false;
				objCustomer.setIsNewCustomer(false);
				

				// Redraws the lists; whether they are reparsed from the new customer depends on
				// FromScreen, as set out in loadAllList.
				loadAllList();
	        }
	        

	    } catch (Exception e) {
	        e.printStackTrace();
	    }
		
		
	}

	/**
	 * Returns the launch intent, with everything onActivityResult copied onto it and the last
	 * vehicle, as RESULT_OK once any child returned OK. Otherwise it returns RESULT_CANCELED with
	 * no data.
	 */
	@Override
	public void onBackPressed() 
	{
		
		Intent intent = getIntent();
		
		if(isReload)
		{
			intent.putExtra("vehicleTradeIn", vehicle);
			setResult(RESULT_OK, intent);
		}
		else
		{
			setResult(RESULT_CANCELED);
		}
		this.finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}	
	
	/**
	 * Unlike onCreate, this always inflates a new copy of the layout and swaps it into the shared
	 * frame.
	 */
	@Override
	public void selectItem(int position) 
	{
		inflater = LayoutInflater.from(SearchedCustomerTradeInList.this);
		app = inflater.inflate(R.layout.searchedcustomertradein_list, null);
   
	    FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        frameLayout.removeAllViews();
        
        frameLayout.addView(app);
        
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

}
