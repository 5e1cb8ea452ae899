/*
 * Shows a filterable, sortable list of auction-sale vehicles for the current appraisal. onCreate
 * builds the filter panel and calls GetAuctionNetValues, which fetches the vehicles and keeps the
 * raw JSON array in Global_Application.JArrayAuctionNetVehiclesList. From then on, resetAll,
 * filterArrayByParameters and the "Sort By" branch of sortArrayByParameters rebuild arAuctionNet
 * from that shared array, and the other sort branches reorder it in place. The sort spinner picks
 * a column, the region spinner or a date picker picks a value for that column, and the
 * ascending/descending radio buttons set ssortBy and re-sort.
 */
package com.belbefen.dealerpeak.appraisals;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.Salesperson;
import com.belbefen.dealerpeak.SalespersonAdapter;
import com.belbefen.dealerpeak.ZBarScannerActivity;
import com.belbefen.dealerpeak.appraisals.adapter.AppraisalsSalesAuctionnetVehiclesAdapter;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the listener for both spinners, the clickable filter views and the two radio
 * buttons, so each callback first checks which view fired.
 */
public class AppraisalsAuctionnetVehicles extends CustomActionBar implements
		AdapterView.OnItemSelectedListener, View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	LayoutInflater inflater;
	AppraisalsSalesAuctionnetVehiclesAdapter adapter = null;
	/**
	 * Tag values stored on the radio buttons and the filter arrow to record their state; 0 marks
	 * checked and 1 marks unchecked.
	 */
	static int IS_CHECKED = 0;
	static int IS_UNCHECKED = 1;
	LinearLayout llFilter_aav, llFilterTitle_aav;
	ListView lvAuctionnetList;
	ArrayAdapter<String> adpRegion;
	TextView tv_nodatafound, tvRegions;
	Spinner spRegions, spSort;
	View app;
	RadioButton ivAsc, ivDsc;
	Global_Application global_app;
	/**
	 * Values shown in the region spinner; index 0 is always "All", which onItemSelected treats as
	 * "no filter".
	 */
	ArrayList<String> arRegion = new ArrayList<String>();
	ArrayList<Salesperson> arSort = new ArrayList<Salesperson>();
	/**
	 * Rows currently bound to the list adapter; the rebuild methods clear and refill this same
	 * list, and the sort branches reorder it in place.
	 */
	ArrayList<AuctionNetVehicle> arAuctionNet = new ArrayList<AuctionNetVehicle>();
	/**
	 * Value picked in the region spinner; empty means no region filter is applied.
	 */
	String sRegion = "";
	/**
	 * Sort direction read by every comparator at sort time: "ASC" gives ascending order and any
	 * other value, here "DSC", gives descending.
	 */
	String ssortBy = "ASC";

	/**
	 * Display labels paired with JSON keys; the labels are what the handlers and returnField
	 * compare against, and each key names the array in the region JSON that lists that column's
	 * values.
	 */
	String SALEWEEK = "Sale Week";
	String KEY_SALEWEEK = "Sale Week";
	String SCRUBBED = "Scrubbed";
	String KEY_SCRUBBED = "Scrubbed";
	String YEAR = "Year";
	String KEY_YEAR = "GridFilterYears";
	String MAKE = "Make";
	String KEY_MAKE = "GridFilterMake";
	String SUBMAKE = "Sub make";
	String KEY_SUBMAKE = "GridFilterSubMake";
	String MODEL = "Model";
	String KEY_MODEL = "GridFilterSubMake";
	String SERIES = "Series";
	String KEY_SERIES = "GridFilterSeries";
	String BODYSTYLE = "Body Style";
	String KEY_BODYSTYLE = "GridFilterBodyStyle";
	String PRICE = "Sale Price";
	String KEY_PRICE = "GridFilterSalePrice";
	String MILEAGE = "Mileage";
	String KEY_MILEAGE = "GridFilterMileage";
	String DDT = "Diesel Drive Train";
	String KEY_DDT = "GridFilterD4WD";
	String REGION = "Region";
	String KEY_REGION = "GridFilterRegionName";
	String SALETYPE = "Sale Type";
	String KEY_SALETYPE = "GridFilterSaleTypeName";
	/**
	 * Holds the region JSON text when the shared string is non-empty; onItemSelected only loads
	 * region values when this is not empty.
	 */
	String response = "";
	/**
	 * Sort entry last chosen in spSort; its SalespersonName picks the column to filter and sort,
	 * and its SalespersonId is the key into the region JSON.
	 */
	Salesperson currentSP = new Salesperson();
	ImageView ivFilter_aav;
	/**
	 * Set once in onCreate; the date picker opens on this day, and maxDate, its time in millis,
	 * stops the picker from going past it.
	 */
	Calendar cal = null;
	Long maxDate = -1L;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets a default page first; the chain below replaces it when the previous activity or an
		// appraisal flag matches.
		super.setSelectedPage(CustomActionBar.PAGE_PENDING_APPRAISALS, "");
		try {
			inflater = LayoutInflater.from(this);
			if (Global_Application.comingFromThisActivity instanceof Quickadd)
				super.setSelectedPage(CustomActionBar.PAGE_QUICKADD, "");
			else if (Global_Application.comingFromThisActivity instanceof Add_By_Vin)
				super.setSelectedPage(CustomActionBar.PAGE_ADD_BY_VIN, "");
			else if (Global_Application.comingFromThisActivity instanceof ZBarScannerActivity)
				super.setSelectedPage(CustomActionBar.PAGE_VIN_SCAN, "");
			else if (Global_Application.isPendingAppraisal)
				super.setSelectedPage(CustomActionBar.PAGE_PENDING_APPRAISALS,
						"");
			else if (Global_Application.isCompletedAppraisal)
				super.setSelectedPage(CustomActionBar.PAGE_COMPLETE_APPRAISALS,
						"");
			getSupportActionBar().setTitle("Auctionnet Vehicles");
			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());
			global_app = (Global_Application) getApplication();
			// Inflates the layout only once and puts it in place of whatever content_frame held,
			// so every findViewById below searches this view.
			if (app == null) {
				app = inflater.inflate(R.layout.appraisals_auctionnet_vehicles,
						null);
				FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
				frameLayout.removeAllViews();
				frameLayout.addView(app);
			}
			tv_nodatafound = (TextView) app
					.findViewById(R.id.tv_nodatafound);
			tv_nodatafound.setTypeface(face);
			llFilterTitle_aav = (LinearLayout) app
					.findViewById(R.id.llFilterTitle_aav);
			llFilter_aav = (LinearLayout) app
					.findViewById(R.id.llFilter_aav);
			llFilterTitle_aav.setOnClickListener(this);
			ivFilter_aav = (ImageView) app.findViewById(R.id.ivFilter_aav);
			// The filter panel starts with its arrow marked unchecked; onClick swaps the arrow
			// image whenever the panel opens or closes.
			ivFilter_aav.setTag(IS_UNCHECKED);
			lvAuctionnetList = (ListView) app
					.findViewById(R.id.lvAuctionnetList_aav);
			spRegions = (Spinner) app.findViewById(R.id.spRegions_aav);
			spSort = (Spinner) app.findViewById(R.id.spSort_aav);
			ivAsc = (RadioButton) app.findViewById(R.id.ivAsc_aav);
			ivDsc = (RadioButton) app.findViewById(R.id.ivDsc_aav);

			ivAsc.setTag(IS_CHECKED);
			ivDsc.setTag(IS_UNCHECKED);
			ivAsc.setOnCheckedChangeListener(this);
			ivDsc.setOnCheckedChangeListener(this);
			// "All" must come first because onItemSelected reads position 0 as "clear the region
			// filter".
			arRegion.add("All");
			// Region JSON comes from the shared application string; if that is empty, response
			// stays "" and the region list is never filled from JSON.
			if (!TextUtils.isEmpty(Global_Application.sAuctionNetVehicleList))
				response = Global_Application.sAuctionNetVehicleList;
			adpRegion = new ArrayAdapter<String>(this,
					R.layout.salesperson_item,
					R.id.txtSpinnerItem_Salesperson, arRegion);
			spRegions.setAdapter(adpRegion);
			spRegions.setOnItemSelectedListener(this);
			tvRegions = (TextView) app.findViewById(R.id.tvRegions_aav);
			tvRegions.setText("All");
			tvRegions.setOnClickListener(this);
			// Both the picker's starting date and its upper limit are the moment this screen was
			// created, so later dates cannot be chosen.
			cal = Calendar.getInstance();
			maxDate = cal.getTimeInMillis();

			// Position 0 is a "Sort By" placeholder; sortArrayByParameters treats this label as
			// "reload the list unsorted".
			Salesperson sp = new Salesperson("Sort By", "Sort By");
			arSort.add(sp);
			sp = new Salesperson(KEY_SALEWEEK, SALEWEEK);
			arSort.add(sp);
			sp = new Salesperson(KEY_SCRUBBED, SCRUBBED);
			arSort.add(sp);
			sp = new Salesperson(KEY_YEAR, YEAR);
			arSort.add(sp);
			sp = new Salesperson(KEY_MAKE, MAKE);
			arSort.add(sp);
			sp = new Salesperson(KEY_SUBMAKE, SUBMAKE);
			arSort.add(sp);
			sp = new Salesperson(KEY_MODEL, MODEL);
			arSort.add(sp);
			sp = new Salesperson(KEY_SERIES, SERIES);
			arSort.add(sp);
			sp = new Salesperson(KEY_BODYSTYLE, BODYSTYLE);
			arSort.add(sp);
			sp = new Salesperson(KEY_PRICE, PRICE);
			arSort.add(sp);
			sp = new Salesperson(KEY_MILEAGE, MILEAGE);
			arSort.add(sp);
			sp = new Salesperson(KEY_DDT, DDT);
			arSort.add(sp);
			sp = new Salesperson(KEY_REGION, REGION);
			arSort.add(sp);
			sp = new Salesperson(KEY_SALETYPE, SALETYPE);
			arSort.add(sp);

			adpSort = new SalespersonAdapter(arSort, this);
			spSort.setAdapter(adpSort);
			spSort.setOnItemSelectedListener(this);
			// The list starts empty and is filled only when the network callback succeeds.
			GetAuctionNetValues();
		} catch (Exception e) {
			// Any failure while building the screen shows a short toast and leaves the screen
			// partly set up.
			e.printStackTrace();
			Toast.makeText(getApplicationContext(),
					"Some problem occurred. Try Again!", Toast.LENGTH_SHORT)
					.show();
		}

	}

	/**
	 * Adapter for the sort spinner, built in onCreate from arSort.
	 */
	SalespersonAdapter adpSort;

	/**
	 * Reacts to both spinners; selections in spSort are ignored until the vehicle adapter exists,
	 * so the callback fired as the spinner is first set up before data arrives does nothing.
	 */
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (parent == spRegions) {
			// "All" clears the region filter and, through the "Sort By" branch, reloads every
			// vehicle in server order.
			if (position == 0) {
				sRegion = "";
				sortArrayByParameters("Sort By");
			} else {
				// In Sale Week mode the value comes from the date picker, so a region spinner
				// selection is ignored.
				if (currentSP.SalespersonName.equals(SALEWEEK))
					return;
				sRegion = spRegions.getSelectedItem().toString();
				if (adapter != null) {
					Log.d("TAG", "We are going to filter by :"
							+ currentSP.SalespersonName + "::"
							+ currentSP.SalespersonId + "::" + sRegion);
					// Keeps only the vehicles whose chosen column equals the selected value, then
					// sorts them by that column.
					filterArrayByParameters(currentSP.SalespersonName,
							currentSP.SalespersonId, sRegion);
				}
			}
		} else if (parent == spSort) {
			if (adapter != null) {
				currentSP = (Salesperson) spSort.getSelectedItem();
				// Sale Week swaps the region spinner for the tvRegions text view, which opens the
				// date picker, and resets the spinner to just "All".
				if (currentSP.SalespersonName.equals(SALEWEEK)) {
					makeSpinnerClickable(true);
					arRegion = new ArrayList<String>();
					arRegion.add("All");
					adpRegion = new ArrayAdapter<String>(this,
							R.layout.salesperson_item,
							R.id.txtSpinnerItem_Salesperson, arRegion);
					spRegions.setAdapter(adpRegion);
				} else {
					// Any other column shows the spinner and loads its choices from the region
					// JSON array under the entry's key, for example the array under
					// "GridFilterMake" when Make is chosen.
					makeSpinnerClickable(false);
					if (!TextUtils.isEmpty(response) && response != null) {
						arRegion = new ArrayList<String>();
						arRegion.add("All");
						try {
							// Parses the shared string directly; a malformed string is caught
							// below and leaves the spinner with only "All".
							JSONObject json = new JSONObject(
									Global_Application.sAuctionNetVehicleList);
							if (!json.isNull(currentSP.SalespersonId)) {
								JSONArray array = json
										.getJSONArray(currentSP.SalespersonId);
								for (int i = 0; i < array.length(); i++) {
									arRegion.add(array.getString(i));
								}
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
						adpRegion = new ArrayAdapter<String>(this,
								R.layout.salesperson_item,
								R.id.txtSpinnerItem_Salesperson, arRegion);
						spRegions.setAdapter(adpRegion);
					}
				}
				// Changing the sort column drops any active filter and rebinds the full list in
				// server order; the new column only takes effect once a value or a direction is
				// picked.
				resetAll();
			}
		}
	}

	/**
	 * true shows the date-picker text view in place of the region spinner; false shows the spinner
	 * and hides the text view.
	 */
	public void makeSpinnerClickable(boolean b) {
		if (b) {
			tvRegions.setVisibility(View.VISIBLE);
			spRegions.setVisibility(View.GONE);
		} else {
			tvRegions.setVisibility(View.GONE);
			spRegions.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * In Sale Week mode an empty region selection opens the date picker instead.
	 */
	public void onNothingSelected(AdapterView<?> parent) {
		if (parent == spRegions) {
			Log.d("TAG", "atleast on nothing selected called");
			if (currentSP.SalespersonName.equals(SALEWEEK))
				showDialog(1);
		}

	}

	/**
	 * Sends the rooftop and appraisal IDs to the "GetAuctionNetValues" API call and fills the list
	 * when the callback succeeds.
	 */
	private void GetAuctionNetValues() {
		try {
			final ArrayList<Arguement> arglist = new ArrayList<Arguement>();
			Arguement arguement = null;
			Arguement arguement1 = null;
			arguement = new Arguement("rooftopId",
					String.valueOf(Global_Application.getRoofTopId()));
			arguement1 = new Arguement("appraisalId", global_app
					.getAppraisalID() + "");
			arglist.add(arguement);
			arglist.add(arguement1);
			InteractiveApi
					.CallMethod(this, "GetAuctionNetValues", arglist,
							new InteractiveApi.responseCallBack() {

								@Override
								public void onSuccess(String responseBody) {
									try {
										JSONObject jobj = new JSONObject(
												responseBody);
										// Only ResponseCode "1" counts as data; any other code
										// hides the list and shows the no-data text.
										if (jobj.getString("ResponseCode")
												.equals("1")) {
											AuctionNetVehicle auctionNetVehicle;
											// Stored in the shared application field because
											// resetAll, filterArrayByParameters and
											// sortArrayByParameters all rebuild rows from it.
											Global_Application.JArrayAuctionNetVehiclesList = jobj
													.getJSONArray("AuctionNetVehiclesList");
											try {
												// Each JSON object becomes one AuctionNetVehicle;
												// BodyStyle is stored in trim, Scrubbed in scurubber
												// and DieselDriveTrain in DDT, the same mapping the
												// other rebuild loops use.
												for (int i = 0; i < Global_Application.JArrayAuctionNetVehiclesList
														.length(); i++) {
													auctionNetVehicle = new AuctionNetVehicle();
													JSONObject json = Global_Application.JArrayAuctionNetVehiclesList
															.getJSONObject(i);
													auctionNetVehicle.id = DeskingUtils
															.GetJSONValue(json,
																	"AuctionNetVehicleId");
													auctionNetVehicle.Year = DeskingUtils
															.GetJSONValue(
																	json,
																	"Year");
													auctionNetVehicle.Make = DeskingUtils
															.GetJSONValue(
																	json,
																	"Make");
													auctionNetVehicle.Model = DeskingUtils
															.GetJSONValue(
																	json,
																	"Model");
													auctionNetVehicle.trim = DeskingUtils
															.GetJSONValue(
																	json,
																	"BodyStyle");
													auctionNetVehicle.region = DeskingUtils
															.GetJSONValue(
																	json,
																	"Region");
													auctionNetVehicle.price = DeskingUtils
															.GetJSONValue(
																	json,
																	"SalePrice");
													auctionNetVehicle.mileage = DeskingUtils
															.GetJSONValue(
																	json,
																	"Mileage");
													auctionNetVehicle.series = DeskingUtils
															.GetJSONValue(
																	json,
																	"Series");
													auctionNetVehicle.SaleType = DeskingUtils
															.GetJSONValue(
																	json,
																	"SaleType");
													auctionNetVehicle.SaleWeek = DeskingUtils
															.GetJSONValue(
																	json,
																	"SaleWeek");
													auctionNetVehicle.scurubber = DeskingUtils
															.GetJSONValue(
																	json,
																	"Scrubbed");
													auctionNetVehicle.DDT = DeskingUtils
															.GetJSONValue(
																	json,
																	"DieselDriveTrain");
													// arAuctionNet is not cleared here, so rows are
													// added after whatever the list already holds.
													arAuctionNet
															.add(auctionNetVehicle);
												}
												// The adapter is created only after parsing, so
												// handlers that check adapter != null stay inactive
												// until this point.
												adapter = new AppraisalsSalesAuctionnetVehiclesAdapter(
														AppraisalsAuctionnetVehicles.this,
														arAuctionNet);
												lvAuctionnetList
														.setAdapter(adapter);
											} catch (Exception e) {
												e.printStackTrace();
											}
											// Applies a sort column the user had already chosen
											// before the data arrived.
											if (spSort != null
													&& spSort
															.getSelectedItemPosition() > 0) {
												String text = spSort
														.getSelectedItem()
														.toString();
												sortArrayByParameters(text);
											}
										} else {
											lvAuctionnetList
													.setVisibility(View.GONE);
											tv_nodatafound
													.setVisibility(View.VISIBLE);
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}

								// A failed call does nothing here, so the list simply stays as it
								// was.
								@Override
								public void onFailure(String responseBody) {
								}
							});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * An empty or null filter leaves the list untouched; otherwise the list is rebuilt from the
	 * shared JSON so earlier filters do not stack.
	 */
	private void filterArrayByParameters(String filterColumnName, String filterColumnKey, String filter) {
		if (!TextUtils.isEmpty(filter)) {
			arAuctionNet.clear();
			AuctionNetVehicle auctionNetVehicle;
			JSONObject json;

			try {
				// An exception on any row ends the loop, keeping only the matches found before it,
				// and the adapter is still rebuilt below.
				for (int i = 0; i < Global_Application.JArrayAuctionNetVehiclesList
						.length(); i++) {
					auctionNetVehicle = new AuctionNetVehicle();
					json = Global_Application.JArrayAuctionNetVehiclesList
							.getJSONObject(i);
					auctionNetVehicle.id = DeskingUtils.GetJSONValue(json,
							"AuctionNetVehicleId");
					auctionNetVehicle.Year = DeskingUtils.GetJSONValue(json,
							"Year");
					auctionNetVehicle.Make = DeskingUtils.GetJSONValue(json,
							"Make");
					auctionNetVehicle.Model = DeskingUtils.GetJSONValue(json,
							"Model");
					auctionNetVehicle.trim = DeskingUtils.GetJSONValue(json,
							"BodyStyle");
					auctionNetVehicle.region = DeskingUtils.GetJSONValue(json,
							"Region");
					auctionNetVehicle.price = DeskingUtils.GetJSONValue(json,
							"SalePrice");
					auctionNetVehicle.mileage = DeskingUtils.GetJSONValue(json,
							"Mileage");
					auctionNetVehicle.series = DeskingUtils.GetJSONValue(json,
							"Series");
					auctionNetVehicle.SaleType = DeskingUtils.GetJSONValue(json,
							"SaleType");
					auctionNetVehicle.SaleWeek = DeskingUtils.GetJSONValue(
							json, "SaleWeek");
					auctionNetVehicle.scurubber = DeskingUtils.GetJSONValue(
							json, "Scrubbed");
					auctionNetVehicle.DDT = DeskingUtils.GetJSONValue(json,
							"DieselDriveTrain");
					// Both sides are trimmed before an exact, case-sensitive match; for a label
					// returnField does not know, such as Scrubbed, it returns "" and no row
					// matches a non-empty filter.
					if (auctionNetVehicle.returnField(filterColumnName).trim().equals(filter.trim())) {
						arAuctionNet.add(auctionNetVehicle);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			adapter = new AppraisalsSalesAuctionnetVehiclesAdapter(this,
					arAuctionNet);
			try {
				lvAuctionnetList.setAdapter(adapter);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Sorts the filtered rows by the same column in the current ssortBy direction; columns
			// with no sort branch keep server order.
			sortArrayByParameters(filterColumnName);
		}
	}

	/**
	 * Sorts arAuctionNet in place by the column named by sortBy in the ssortBy direction, or
	 * rebuilds it unsorted for "Sort By"; labels with no branch, such as Sale Week, Scrubbed,
	 * Region, Sale Type and Diesel Drive Train, change nothing.
	 */
	private void sortArrayByParameters(String sortBy) {
		// sortedArray is the same list object as arAuctionNet, so Collections.sort reorders the
		// adapter's backing list and the later assignments change nothing.
		ArrayList<AuctionNetVehicle> sortedArray = arAuctionNet;
		// A null or empty label falls back to the unsorted reload.
		if (sortBy == null || TextUtils.isEmpty(sortBy))
			sortBy = "Sort By";
		AuctionNetVehicle auctionNetVehicle;
		JSONObject json;
		// Rebuilds the full list from the shared JSON and binds a new adapter, dropping both
		// filter and order.
		if (sortBy.equals("Sort By")) {
			arAuctionNet.clear();
			try {
				for (int i = 0; i < Global_Application.JArrayAuctionNetVehiclesList
						.length(); i++) {
					auctionNetVehicle = new AuctionNetVehicle();
					json = Global_Application.JArrayAuctionNetVehiclesList
							.getJSONObject(i);
					auctionNetVehicle.id = DeskingUtils.GetJSONValue(json,
							"AuctionNetVehicleId");
					auctionNetVehicle.Year = DeskingUtils.GetJSONValue(json,
							"Year");
					auctionNetVehicle.Make = DeskingUtils.GetJSONValue(json,
							"Make");
					auctionNetVehicle.Model = DeskingUtils.GetJSONValue(json,
							"Model");
					auctionNetVehicle.trim = DeskingUtils.GetJSONValue(json,
							"BodyStyle");
					auctionNetVehicle.region = DeskingUtils.GetJSONValue(json,
							"Region");
					auctionNetVehicle.price = DeskingUtils.GetJSONValue(json,
							"SalePrice");
					auctionNetVehicle.mileage = DeskingUtils.GetJSONValue(json,
							"Mileage");
					auctionNetVehicle.series = DeskingUtils.GetJSONValue(json,
							"Series");
					auctionNetVehicle.SaleType = DeskingUtils.GetJSONValue(json,
							"SaleType");
					auctionNetVehicle.SaleWeek = DeskingUtils.GetJSONValue(
							json, "SaleWeek");
					auctionNetVehicle.scurubber = DeskingUtils.GetJSONValue(
							json, "Scrubbed");
					auctionNetVehicle.DDT = DeskingUtils.GetJSONValue(json,
							"DieselDriveTrain");
					arAuctionNet.add(auctionNetVehicle);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			adapter = new AppraisalsSalesAuctionnetVehiclesAdapter(this,
					arAuctionNet);
			try {
				lvAuctionnetList.setAdapter(adapter);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (sortBy.equals(YEAR)) {
			// String comparison, so years order by character; "1999" sorts before "2005" because
			// '1' is less than '2'. The sort branches call notifyDataSetChanged and so need the
			// adapter already built.
			Collections.sort(sortedArray, new Comparator<AuctionNetVehicle>() {

				@Override
				public int compare(AuctionNetVehicle object1,
						AuctionNetVehicle object2) {
					if (ssortBy.equals("ASC"))
						return object1.Year.compareTo(object2.Year);
					else
						return object2.Year.compareTo(object1.Year);
				}
			});
			arAuctionNet = sortedArray;
			adapter.notifyDataSetChanged();
		} else if (sortBy.equals(MAKE)) {
			Collections.sort(sortedArray, new Comparator<AuctionNetVehicle>() {

				@Override
				public int compare(AuctionNetVehicle object1,
						AuctionNetVehicle object2) {
					if (ssortBy.equals("ASC"))
						return object1.Make.compareTo(object2.Make);
					else
						return object2.Make.compareTo(object1.Make);
				}
			});
			arAuctionNet = sortedArray;
			adapter.notifyDataSetChanged();
		} else if (sortBy.equals(SUBMAKE)) {
			// Sub make uses the Model field, so it orders exactly like the Model branch below.
			Collections.sort(sortedArray, new Comparator<AuctionNetVehicle>() {

				@Override
				public int compare(AuctionNetVehicle object1,
						AuctionNetVehicle object2) {
					if (ssortBy.equals("ASC"))
						return object1.Model.compareTo(object2.Model);
					else
						return object2.Model.compareTo(object1.Model);
				}
			});
			arAuctionNet = sortedArray;
			adapter.notifyDataSetChanged();
		} else if (sortBy.equals(MODEL)) {
			Collections.sort(sortedArray, new Comparator<AuctionNetVehicle>() {

				@Override
				public int compare(AuctionNetVehicle object1,
						AuctionNetVehicle object2) {
					if (ssortBy.equals("ASC"))
						return object1.Model.compareTo(object2.Model);
					else
						return object2.Model.compareTo(object1.Model);
				}
			});
			arAuctionNet = sortedArray;
			adapter.notifyDataSetChanged();
		} else if (sortBy.equals(SERIES)) {
			Collections.sort(sortedArray, new Comparator<AuctionNetVehicle>() {

				@Override
				public int compare(AuctionNetVehicle object1,
						AuctionNetVehicle object2) {
					if (ssortBy.equals("ASC"))
						return object1.series.compareTo(object2.series);
					else
						return object2.series.compareTo(object1.series);
				}
			});
			arAuctionNet = sortedArray;
			adapter.notifyDataSetChanged();
		} else if (sortBy.equals(BODYSTYLE)) {
			Collections.sort(sortedArray, new Comparator<AuctionNetVehicle>() {

				@Override
				public int compare(AuctionNetVehicle object1,
						AuctionNetVehicle object2) {
					if (ssortBy.equals("ASC"))
						return object1.trim.compareTo(object2.trim);
					else
						return object2.trim.compareTo(object1.trim);
				}
			});
			arAuctionNet = sortedArray;
			adapter.notifyDataSetChanged();
		} else if (sortBy.equals(PRICE)) {
			Collections.sort(sortedArray, new Comparator<AuctionNetVehicle>() {

				@Override
				public int compare(AuctionNetVehicle object1,
						AuctionNetVehicle object2) {
					// Price is compared as a number: the string returned by
					// DeskingUtils.getPureString is trimmed and parsed with Float.parseFloat, so
					// "12000" sorts above "9500", unlike a string compare; a string that does not
					// parse makes Float.parseFloat throw NumberFormatException out of the sort.
					String s1 = DeskingUtils.getPureString(object1.price)
							.trim();
					String s2 = DeskingUtils.getPureString(object2.price)
							.trim();
					float OBJ1 = Float.parseFloat(s1);
					float OBJ2 = Float.parseFloat(s2);
					if (ssortBy.equals("ASC")) {
						Log.d("Compare :", OBJ1 + ":to:" + OBJ2);
						if (OBJ1 > OBJ2)
							return 1;
						else if (OBJ1 < OBJ2)
							return -1;
						else
							return 0;
					} else {
						Log.d("Compare :", OBJ1 + ":to:" + OBJ2);
						// Descending reverses the signs: with prices 12000 and 9500, object1 =
						// 12000 gives -1, placing it first.
						if (OBJ1 > OBJ2)
							return -1;
						else if (OBJ1 < OBJ2)
							return 1;

					}
					// Reached only in descending order when both values are equal.
					return 0;
				}
			});
			arAuctionNet = sortedArray;
			adapter.notifyDataSetChanged();
		}

		else if (sortBy.equals(MILEAGE)) {
			// Mileage is parsed and compared as a float, the same way as price.
			Collections.sort(sortedArray, new Comparator<AuctionNetVehicle>() {

				@Override
				public int compare(AuctionNetVehicle object1,
						AuctionNetVehicle object2) {
					String s1 = DeskingUtils.getPureString(object1.mileage)
							.trim();
					String s2 = DeskingUtils.getPureString(object2.mileage)
							.trim();
					float OBJ1 = Float.parseFloat(s1);
					float OBJ2 = Float.parseFloat(s2);
					if (ssortBy.equals("ASC")) {
						Log.d("Compare :", OBJ1 + ":to:" + OBJ2);
						if (OBJ1 > OBJ2)
							return 1;
						else if (OBJ1 < OBJ2)
							return -1;
						else
							return 0;
					} else {
						Log.d("Compare :", OBJ1 + ":to:" + OBJ2);
						if (OBJ1 > OBJ2)
							return -1;
						else if (OBJ1 < OBJ2)
							return 1;

					}
					return 0;
				}
			});
			arAuctionNet = sortedArray;
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onClick(View v) {
		// Tapping the filter title shows or hides the filter panel and flips the arrow image to
		// match.
		if (v == llFilterTitle_aav) {
			if (llFilter_aav.getVisibility() == View.VISIBLE) {
				llFilter_aav.setVisibility(View.GONE);
				ivFilter_aav.setImageResource(R.drawable.arrow_down);
			} else {
				llFilter_aav.setVisibility(View.VISIBLE);
				ivFilter_aav.setImageResource(R.drawable.arrow_up);
			}
		}
		// The text view replaces the region spinner in Sale Week mode, so tapping it opens the
		// date picker.
		if (v == tvRegions) {
			showDialog(1);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// The dialog id is not checked: every id gets a date picker that opens on the day stored
		// in cal.
		return new CustomDatePicker(this, mDateSetListenerDate,
				cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
				cal.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * Date picker dialog that caps selectable dates at maxDate in both constructors; it is an
	 * inner class so it can read the activity's maxDate.
	 */
	public class CustomDatePicker extends DatePickerDialog {
		private DatePicker mDatePicker;

		public CustomDatePicker(Context context, OnDateSetListener callBack,
				int year, int monthOfYear, int dayOfMonth) {
			super(context, callBack, year, monthOfYear, dayOfMonth);
			mDatePicker = getDatePicker();
			// maxDate comes from the outer activity and is set in onCreate before any dialog can
			// be opened.
			mDatePicker.setMaxDate(maxDate);
		}

		public CustomDatePicker(Context context, int theme,
				OnDateSetListener listener, int year, int monthOfYear,
				int dayOfMonth) {
			super(context, theme, listener, year, monthOfYear, dayOfMonth);
			mDatePicker = getDatePicker();
			mDatePicker.setMaxDate(maxDate);
		}
	}

	/**
	 * Clears any filter or sort by rebuilding arAuctionNet from the shared JSON in server order
	 * and binding a new adapter to the list.
	 */
	public void resetAll() {
		arAuctionNet.clear();
		AuctionNetVehicle auctionNetVehicle;
		JSONObject json;
		try {
			// If the shared array was never set, the exception is caught and the list is bound
			// empty.
			for (int i = 0; i < Global_Application.JArrayAuctionNetVehiclesList
					.length(); i++) {
				auctionNetVehicle = new AuctionNetVehicle();
				json = Global_Application.JArrayAuctionNetVehiclesList
						.getJSONObject(i);
				auctionNetVehicle.id = DeskingUtils.GetJSONValue(json,
						"AuctionNetVehicleId");
				auctionNetVehicle.Year = DeskingUtils
						.GetJSONValue(json, "Year");
				auctionNetVehicle.Make = DeskingUtils
						.GetJSONValue(json, "Make");
				auctionNetVehicle.Model = DeskingUtils.GetJSONValue(json,
						"Model");
				auctionNetVehicle.trim = DeskingUtils.GetJSONValue(json,
						"BodyStyle");
				auctionNetVehicle.region = DeskingUtils.GetJSONValue(json,
						"Region");
				auctionNetVehicle.price = DeskingUtils.GetJSONValue(json,
						"SalePrice");
				auctionNetVehicle.mileage = DeskingUtils.GetJSONValue(json,
						"Mileage");
				auctionNetVehicle.series = DeskingUtils.GetJSONValue(json,
						"Series");
				auctionNetVehicle.SaleType = DeskingUtils.GetJSONValue(json,
						"SaleType");
				auctionNetVehicle.SaleWeek = DeskingUtils.GetJSONValue(json,
						"SaleWeek");
				auctionNetVehicle.scurubber = DeskingUtils.GetJSONValue(json,
						"Scrubbed");
				auctionNetVehicle.DDT = DeskingUtils.GetJSONValue(json,
						"DieselDriveTrain");
				arAuctionNet.add(auctionNetVehicle);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		adapter = new AppraisalsSalesAuctionnetVehiclesAdapter(this,
				arAuctionNet);
		try {
			lvAuctionnetList.setAdapter(adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Turns the picked day into a Sale Week filter value.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListenerDate = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			Log.v("TAG", year + "::" + monthOfYear + "::" + dayOfMonth);
			// The local cal shadows the field, so picking a date does not move the picker's
			// starting day.
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.YEAR, year);
			cal.set(Calendar.MONTH, monthOfYear);
			cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			// Formats with two-digit month and day and a four-digit year; DatePicker months are
			// 0-based, so monthOfYear 0 is printed as "01". The string must match the SaleWeek
			// text exactly, since the filter compares whole strings.
			SimpleDateFormat dateFormatter = new SimpleDateFormat("MM/dd/yyyy",
					Locale.US);
			String _Date = dateFormatter.format(cal.getTime());
			Log.d("TAG", "We select date" + _Date);

			// Filters to vehicles whose SaleWeek equals the formatted date and then sorts by Sale
			// Week, which has no sort branch, so matches keep server order.
			filterArrayByParameters(SALEWEEK, KEY_SALEWEEK, _Date);
		}

	};

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Keeps the two radio buttons mutually exclusive by hand; unchecking the other button
		// fires this callback again with isChecked false, which both branches ignore.
		if (buttonView == ivAsc && isChecked) {
			ivAsc.setTag(IS_CHECKED);
			ivDsc.setTag(IS_UNCHECKED);
			ivDsc.setChecked(false);
			ssortBy = "ASC";
			// Re-sorts the current rows by the chosen column in the new direction.
			sortArrayByParameters(currentSP.SalespersonName);
		}
		if (buttonView == ivDsc && isChecked) {
			ivDsc.setTag(IS_CHECKED);
			ivAsc.setTag(IS_UNCHECKED);
			ivAsc.setChecked(false);
			ssortBy = "DSC";
			sortArrayByParameters(currentSP.SalespersonName);
		}

	}

	@Override
	public void onBackPressed() {
		// Returns RESULT_OK with the intent this activity was started with.
		setResult(RESULT_OK, getIntent());
		finish();
		// Called after finish so the closing uses the slide-right animation.
		overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_right_out);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action bar's home arrow behaves like the back button.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * One vehicle row, with each field taken as a string from the server JSON; it is an inner
	 * class so returnField can compare against the activity's display labels.
	 */
	public class AuctionNetVehicle {

		String id;
		String Year;
		String SaleWeek;
		String scurubber;
		String DDT;

		public String getScurubber() {
			return scurubber;
		}

		public void setScurubber(String scurubber) {
			this.scurubber = scurubber;
		}

		public String getDDT() {
			return DDT;
		}

		public void setDDT(String dDT) {
			DDT = dDT;
		}

		public String getSaleWeek() {
			return SaleWeek;
		}

		public void setSaleWeek(String saleWeek) {
			SaleWeek = saleWeek;
		}

		String SaleType;

		public String getSaleType() {
			return SaleType;
		}

		public void setSaleType(String saleType) {
			SaleType = saleType;
		}

		String Make;
		String Model;
		String trim;
		String price;
		String region;
		String mileage;
		String series;

		/**
		 * Maps a display label to the matching field: Sub make and Model both give Model, and Body
		 * Style gives trim.
		 */
		public String returnField(String fieldName) {
			if (fieldName.equals(YEAR))
				return Year;
			if (fieldName.equals(MAKE))
				return Make;
			if (fieldName.equals(SUBMAKE))
				return Model;
			if (fieldName.equals(MODEL))
				return Model;
			if (fieldName.equals(SERIES))
				return series;
			if (fieldName.equals(BODYSTYLE))
				return trim;
			if (fieldName.equals(PRICE))
				return price;
			if (fieldName.equals(MILEAGE))
				return mileage;
			if (fieldName.equals(REGION))
				return region;
			if (fieldName.equals(SALETYPE))
				return SaleType;
			if (fieldName.equals(SALEWEEK))
				return SaleWeek;
			// Labels with no field here, including Scrubbed, Diesel Drive Train and "Sort By",
			// give "", which no non-empty filter equals.
			return "";
		}

		public String getSeries() {
			return series;
		}

		public void setSeries(String series) {
			this.series = series;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getYear() {
			return Year;
		}

		public void setYear(String year) {
			Year = year;
		}

		public String getMake() {
			return Make;
		}

		public void setMake(String make) {
			Make = make;
		}

		public String getModel() {
			return Model;
		}

		public void setModel(String model) {
			Model = model;
		}

		public String getTrim() {
			return trim;
		}

		public void setTrim(String trim) {
			this.trim = trim;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getRegion() {
			return region;
		}

		public void setRegion(String region) {
			this.region = region;

		}

		public String getMileage() {
			return mileage;
		}

		public void setMileage(String mileage) {
			this.mileage = mileage;
		}
	}

	@Override
	public void selectItem(int position) {
		// Inflates a fresh copy of the layout and puts it in content_frame in place of the current
		// view.
		inflater = LayoutInflater.from(this);
		app = inflater.inflate(R.layout.appraisals_auctionnet_vehicles, null);
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
		frameLayout.removeAllViews();
		frameLayout.addView(app);
	}
}
