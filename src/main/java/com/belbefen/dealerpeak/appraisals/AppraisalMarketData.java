/*
 * Shows market data for the appraisal currently held in Global_Application: option lists, a paged
 * grid of comparable vehicles with price and mileage ranks, and a map of vehicle counts by
 * location. Loading runs as a chain: onCreate calls GetMarketData, whose callback always calls
 * GetMarketVehicles, whose callback calls initializeMap, which requests the map and leads to
 * onMapReady and then GetMapData. Filter state lives in instance fields (Source, SortBy, IsFilter,
 * IsDelete, strDeleteVehicleData) and in static Global_Application fields such as Distance. Every
 * filter change resets index and arMarketVehicles before refetching, so the next response replaces
 * the grid rather than extending it. On back, the ranks and averages are returned to the caller as
 * intent extras.
 */
package com.belbefen.dealerpeak.appraisals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import classes.Arguement;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.ZBarScannerActivity;
import com.belbefen.dealerpeak.appraisals.adapter.MarketDataAdapter;
import com.belbefen.dealerpeak.appraisals.adapter.VehicleGridAdapter;
import com.belbefen.dealerpeak.common.CommonIdName;
import com.belbefen.dealerpeak.common.CommonIdNameAdapter;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own arrow clicks, the sort spinner, the distance seek bar and the map-ready
 * callback. The grid and option adapters call back through the nDelete and ngrid fields.
 */
public class AppraisalMarketData extends CustomActionBar implements
		OnClickListener, OnItemSelectedListener, OnSeekBarChangeListener,OnMapReadyCallback {
	LayoutInflater inflater;
	View app;
	ImageView ivArrow, ivArrowSource;
	LinearLayout llOptions, llSource;
	/**
	 * Stored as view tags on the two collapsible panels. onClick reads the tag back to decide
	 * whether to show or hide a panel.
	 */
	static int IS_SHOW = 1, IS_HIDE = 0;
	TextView tvVehicle;
	Global_Application global_app;
	/**
	 * IsFilter and IsDelete are sent to the server as the literal strings "True" or "False".
	 * SortBy holds a spinner item id, "1" to "6", or stays empty until the user picks a sort.
	 */
	String AveragRetailPrice = "", IsFilter = "False", SortBy = "";
	String Source = "";
	Spinner SpSort;
	CommonIdNameAdapter adpSortBy;
	ArrayList<CommonIdName> arSortBy = new ArrayList<CommonIdName>();
	/**
	 * Counts onItemSelected calls on the sort spinner, so the call made when the spinner is first
	 * laid out can be ignored.
	 */
	int check = 0;
	CheckedTextView ctvCarsDotcom, ctvAutotraderDotCom, ctvGeoChart, ctvGrid;
	SeekBar sbDistance;
	TextView tvDistance, tvPriceRank, tvMileageRank, tvAveragePrice,
			tvAverageMiles;
	GridView GridVehicles;
	VehicleGridAdapter adapter;
	/**
	 * Both hold "N/A" until a summary arrives. They are shown in the average fields and returned
	 * to the caller by onBackPressed.
	 */
	String RetailMarketAverageMiles = "N/A", RetailMarketAveragePrice = "N/A";
	TextView mTVVehicleWithinMilesOfZip;
	String strMarketVehicleId = "", strMarketvehicleSource = "",
			strMarketvehiclePrice = "", strMarketVehicleMileage = "";
	/**
	 * Grows with each deleted vehicle as "id~source~price~mileage" entries joined by '|'. No shown
	 * path clears it, so every later vehicle or map request carries all earlier deletions.
	 */
	String strDeleteVehicleData = "", IsDelete = "False";
	LinearLayout llGeoChart, llGrid;
	/**
	 * Holds every vehicle row loaded so far. An empty array tells the GetMarketVehicles callback
	 * that the response is a first page and the grid adapter must be rebuilt.
	 */
	JSONArray arMarketVehicles = new JSONArray();
	/**
	 * While true, each idle scroll fetches the next page. It becomes false when a page comes back
	 * empty, the server reports a non-"1" code, or parsing fails.
	 */
	private boolean loading = true;
	/**
	 * index is the page number sent to the server, and count is the page size. Page 2 is therefore
	 * requested as index "1", count "15".
	 */
	private int index = 0;
	private int count = 15;
	private GoogleMap googleMap;
	/**
	 * minPx is the marker bitmap side in pixels and is reset to 36 before each marker. maxPx caps
	 * how many pixels a vehicle count can add to it.
	 */
	private int minPx=36,maxPx = 100000;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first as a default; the checks below override it according to the screen that opened
		// this one. If none of them match, the pending page stays selected.
		super.setSelectedPage(PAGE_PENDING_APPRAISALS,"");
		try{
			inflater = LayoutInflater.from(this);
			if (Global_Application.comingFromThisActivity instanceof Quickadd) {
				super.setSelectedPage(PAGE_QUICKADD,"");
			} else if (Global_Application.comingFromThisActivity instanceof Add_By_Vin) {
				super.setSelectedPage(PAGE_ADD_BY_VIN,"");
			} else if (Global_Application.comingFromThisActivity instanceof ZBarScannerActivity) {
				super.setSelectedPage(PAGE_VIN_SCAN,"");
			} else if (Global_Application.isPendingAppraisal) {
				super.setSelectedPage(PAGE_PENDING_APPRAISALS,"");
			} else if (Global_Application.isCompletedAppraisal) {
				super.setSelectedPage(PAGE_COMPLETE_APPRAISALS,"");
			}
			getSupportActionBar().setTitle("Options");
			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());
			global_app = (Global_Application) getApplication();
		// The layout is inflated only once and put into the shared content frame. Every later
		// lookup goes through app, so these views must exist before anything else in onCreate
		// runs.
		if(app == null) {
			app = inflater.inflate(R.layout.appraisal_marketdata, null);	
			FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
			frameLayout.removeAllViews();
			frameLayout.addView(app);		
		}
		tvVehicle = (TextView) app
				.findViewById(R.id.tvVehicle_AppraisalMarketData);
		tvVehicle.setText(global_app.getAppraisalYear() + " "
				+ global_app.getAppraisalMake() + " "
				+ global_app.getAppraisalModel() + " "
				+ global_app.getAppraisalSeries() + " "
				+ global_app.getAppraisalMileage() + " Odometer");

		ivArrow = (ImageView) app.findViewById(R.id.ivArrow_AppraisalMarketData);
		ivArrow.setOnClickListener(this);

		llOptions = (LinearLayout) app.findViewById(R.id.llMain_AppraisalMarketData);
		llOptions.setTag(IS_HIDE);

		SpSort = (Spinner) app.findViewById(R.id.spSortBy_AppraisalMarketData);
		SpSort.setOnItemSelectedListener(this);
		
		ivArrowSource = (ImageView) app.findViewById(R.id.ivArrowSourceAndView_AppraisalMarketData);
		ivArrowSource.setOnClickListener(this);

		llSource = (LinearLayout) app.findViewById(R.id.llSourceAndSort_AppraisalMarketData);
		llSource.setTag(IS_HIDE);

		arSortBy.add(new CommonIdName("1", "Price:Highest to Lowest"));
		arSortBy.add(new CommonIdName("2", "Price:Lowest to Highest"));
		arSortBy.add(new CommonIdName("3", "Mileage:Highest to Lowest"));
		arSortBy.add(new CommonIdName("4", "Mileage:Lowest to Highest"));
		arSortBy.add(new CommonIdName("5", "Distance:Highest to Lowest"));
		arSortBy.add(new CommonIdName("6", "Distance:Lowest to Highest"));

		adpSortBy = new CommonIdNameAdapter(arSortBy, this);
		SpSort.setAdapter(adpSortBy);

		ctvCarsDotcom = (CheckedTextView) app
				.findViewById(R.id.ivCarsDotCom_marketdata);
		ctvCarsDotcom.setChecked(true);
		ctvAutotraderDotCom = (CheckedTextView) app
				.findViewById(R.id.ivAutotraderDotCom_marketdata);
		ctvAutotraderDotCom.setChecked(true);
		ctvGeoChart = (CheckedTextView) app
				.findViewById(R.id.ivGeoChart_marketdata);
		ctvGeoChart.setChecked(true);
		ctvGrid = (CheckedTextView) app.findViewById(R.id.ivGrid_marketdata);
		ctvGrid.setChecked(false);

		sbDistance = (SeekBar) app
				.findViewById(R.id.sbDistance_AppraisalMarketData);
		sbDistance.setOnSeekBarChangeListener(this);
		// The listener is attached before setProgress, so a change from the default 0 already
		// reaches onProgressChanged here. At that moment tvDistance is still null, which is why
		// onProgressChanged looks it up itself. A non-numeric Distance throws here and lands in
		// the outer catch, which shows the toast and skips the rest of setup.
		sbDistance.setProgress(Integer.parseInt(Global_Application.Distance));

		tvDistance = (TextView) app
				.findViewById(R.id.tvDistanceValue_AppraisalMarketData);
		tvDistance.setText(Global_Application.Distance);

		tvPriceRank = (TextView) app
				.findViewById(R.id.tvPriceRank_AppraisalMarketData);
		tvMileageRank = (TextView) app
				.findViewById(R.id.tvMileageRank_AppraisalMarketData);
		tvAveragePrice = (TextView) app
				.findViewById(R.id.tvAveragePrice_AppraisalMarketData);
		tvAverageMiles = (TextView) app
				.findViewById(R.id.tvAverageMiles_AppraisalMarketData);

		// Looked up on the activity rather than on app. This works because app was already added
		// to the content frame above.
		mTVVehicleWithinMilesOfZip = (TextView) findViewById(R.id.tvVehicleWithinMilesOfZip);

		llGeoChart = (LinearLayout) app
				.findViewById(R.id.llGeoChart_AppraisalMarketData);
		llGrid = (LinearLayout) app
				.findViewById(R.id.llGrid_AppraisalMarketData);

		// Source is a '|'-separated list of "Site~Flag" entries sent to the server
		ctvCarsDotcom.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ctvCarsDotcom.isChecked()) {
					ctvCarsDotcom.setChecked(false);
					IsFilter = "True";
					if (!TextUtils.isEmpty(Source)) {
						if (Source.contains("Autotrader.Com")) {
							if (Source.contains("|Cars.Com~False")) {
								Source = Source.replace("|Cars.Com~False", "");
							}
							if (Source.contains("Cars.Com~False|")) {
								Source = Source.replace("Cars.Com~False|", "");
							}
							Source += "|Cars.Com~True";
						} else {
							Source = "Cars.Com~True";
						}
					} else {
						Source = "Cars.Com~True";
					}
					// Each toggle restarts paging at index 0 with an empty row array, so the next
					// response rebuilds the grid instead of appending to it.
					index = 0;
					arMarketVehicles = new JSONArray();
					GetMarketVehicles();
				} else {
					ctvCarsDotcom.setChecked(true);
					IsFilter = "True";
					if (!TextUtils.isEmpty(Source)) {
						if (Source.contains("Autotrader.Com")) {
							if (Source.contains("|Cars.Com~True")) {
								Source = Source.replace("|Cars.Com~True", "");
							}
							if (Source.contains("Cars.Com~True|")) {
								Source = Source.replace("Cars.Com~True|", "");
							}
							Source += "|Cars.Com~False";
						} else {
							Source = "Cars.Com~False";
						}
					} else {
						Source = "Cars.Com~False";
					}
					index = 0;
					arMarketVehicles = new JSONArray();
					GetMarketVehicles();
				}
			}
		});

		// Works the same way as the first site box, with the two site names swapped. It also
		// resets paging and refetches on every click.
		ctvAutotraderDotCom.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ctvAutotraderDotCom.isChecked()) {
					ctvAutotraderDotCom.setChecked(false);
					IsFilter = "True";
					if (!TextUtils.isEmpty(Source)) {
						if (Source.contains("Cars.Com")) {
							if (Source.contains("|Autotrader.Com~False")) {
								Source = Source.replace(
										"|Autotrader.Com~False", "");
							}
							if (Source.contains("Autotrader.Com~False|")) {
								Source = Source.replace("Autotrader.Com~False|",
										"");
							}
							Source += "|Autotrader.Com~True";
						} else {
							Source = "Autotrader.Com~True";
						}
					} else {
						Source = "Autotrader.Com~True";
					}
					index = 0;
					arMarketVehicles = new JSONArray();
					GetMarketVehicles();
				} else {
					ctvAutotraderDotCom.setChecked(true);
					IsFilter = "True";
					if (!TextUtils.isEmpty(Source)) {
						if (Source.contains("Cars.Com")) {
							if (Source.contains("|Autotrader.Com~True")) {
								Source = Source.replace("|Autotrader.Com~True",
										"");
							}
							if (Source.contains("Autotrader.Com~True|")) {
								Source = Source.replace("Autotrader.Com~True|",
										"");
							}
							Source += "|Autotrader.Com~False";
						} else {
							Source = "Autotrader.Com~False";
						}
					} else {
						Source = "Autotrader.Com~False";
					}
					index = 0;
					arMarketVehicles = new JSONArray();
					GetMarketVehicles();
				}
			}
		});

		// Geo chart and grid act as a radio pair. A click on the box that is already checked does
		// nothing, so one view is always visible.
		ctvGeoChart.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!ctvGeoChart.isChecked()) {
					ctvGeoChart.setChecked(true);
					ctvGrid.setChecked(false);
					llGeoChart.setVisibility(View.VISIBLE);
					llGrid.setVisibility(View.GONE);
				}
			}
		});

		ctvGrid.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!ctvGrid.isChecked()) {
					ctvGrid.setChecked(true);
					ctvGeoChart.setChecked(false);
					llGeoChart.setVisibility(View.GONE);
					llGrid.setVisibility(View.VISIBLE);
				}
			}
		});

		// The caller may pass AvgRetailPrice. Without it, averageRetailPrice is sent to the server
		// as an empty string.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("AvgRetailPrice")) {
				AveragRetailPrice = bundle.getString("AvgRetailPrice");
			}
		}

		GridVehicles = (GridView) app
				.findViewById(R.id.gvVehicles_AppraisalMarketData);

		// Attached before the first fetch, so scrolling can page in more vehicles as soon as the
		// first page has loaded.
		GridVehicles.setOnScrollListener(new GVOnScrollListener());
		GetMarketData();
		}catch(Exception e){
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Requests the option lists for this appraisal and binds each one to its list view. Each list
	 * gets a MarketDataAdapter that holds ngrid, so a change made in any list triggers a refetch
	 * of the vehicles.
	 */
	public void GetMarketData() {
		try {
			ArrayList<Arguement> arguements = new ArrayList<Arguement>();

			Arguement AppraisalId = new Arguement("appraisalId",
					global_app.getAppraisalID());
			arguements.add(AppraisalId);
			InteractiveApi.CallMethod(this, "GetOptions", arguements,
					new InteractiveApi.responseCallBack() {
						@Override
						public void onSuccess(String response) {
							try {
								JSONObject valuemarket = new JSONObject(
										response);

								String status = valuemarket
										.getString("ResponseCode");
								// With any code other than "1", the option lists are left empty.
								// The vehicle fetch below still runs.
								if (status.equals("1")) {
									JSONArray GetEngines = valuemarket
											.getJSONArray("GetEngines");
									JSONArray GetTransmissions = valuemarket
											.getJSONArray("GetTransmissions");
									JSONArray GetTrims = valuemarket
											.getJSONArray("GetTrims");
									JSONArray GetStyles = valuemarket
											.getJSONArray("GetStyles");
									JSONArray GetDriveTypes = valuemarket
											.getJSONArray("GetDriveTypes");
									JSONArray GetVehicleTypes = valuemarket
											.getJSONArray("GetVehicleTypes");

									ListView lvEngine = (ListView) app
											.findViewById(R.id.lvEngine__AppraisalMarketData);
									lvEngine.setAdapter(new MarketDataAdapter(
											AppraisalMarketData.this,
											GetEngines, "Engine", ngrid));
									ListView lvTransmission = (ListView) app
											.findViewById(R.id.lvTransmission__AppraisalMarketData);
									lvTransmission
											.setAdapter(new MarketDataAdapter(
													AppraisalMarketData.this,
													GetTransmissions,
													"Transmission", ngrid));
									ListView lvTrim = (ListView) app
											.findViewById(R.id.lvTrim__AppraisalMarketData);
									lvTrim.setAdapter(new MarketDataAdapter(
											AppraisalMarketData.this, GetTrims,
											"Trim", ngrid));
									ListView lvStyle = (ListView) app
											.findViewById(R.id.lvStyle__AppraisalMarketData);
									lvStyle.setAdapter(new MarketDataAdapter(
											AppraisalMarketData.this,
											GetStyles, "Style", ngrid));
									ListView lvDrive = (ListView) app
											.findViewById(R.id.lvDrive__AppraisalMarketData);
									lvDrive.setAdapter(new MarketDataAdapter(
											AppraisalMarketData.this,
											GetDriveTypes, "DriveType", ngrid));
									ListView lvVehicleType = (ListView) app
											.findViewById(R.id.lvType__AppraisalMarketData);
									lvVehicleType
											.setAdapter(new MarketDataAdapter(
													AppraisalMarketData.this,
													GetVehicleTypes,
													"VehicleType", ngrid));
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							// Called after both success and parse errors, and again from
							// onFailure. The vehicle grid and, through it, the map load even when
							// the options fail.
							GetMarketVehicles();
						}

						@Override
						public void onFailure(String response) {
							GetMarketVehicles();
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Given to each VehicleGridAdapter. When a row is deleted, it records that vehicle in
	 * strDeleteVehicleData and reloads from the first page. A null object is ignored.
	 */
	DeleteMarketVehicle nDelete = new DeleteMarketVehicle() {
		@Override
		public void deleteMarketVehicle(JSONObject jsonObject) {
			JSONObject obj = jsonObject;
			try {
				if (obj != null) {
					 index = 0;
					 arMarketVehicles = new JSONArray();
					strMarketVehicleId = obj.getString("MarketVehicleId");
					strMarketvehicleSource = obj.getString("Source");
					strMarketvehiclePrice = obj.getString("Price");
					strMarketVehicleMileage = obj.getString("Mileage");
					IsDelete = "True";
					// Deleted vehicles are joined with '|', their fields with '~'
					if (!strDeleteVehicleData.equals("")
							&& strDeleteVehicleData.length() > 0) {
						strDeleteVehicleData += "|" + strMarketVehicleId + "~"
								+ strMarketvehicleSource + "~"
								+ strMarketvehiclePrice + "~"
								+ strMarketVehicleMileage;
					} else {
						strDeleteVehicleData += strMarketVehicleId + "~"
								+ strMarketvehicleSource + "~"
								+ strMarketvehiclePrice + "~"
								+ strMarketVehicleMileage;
					}
					GetMarketVehicles();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Sends all current filters, deletions and the page window to the server and merges the reply
	 * into the grid. Option filters come from static Global_Application fields, and source, sort
	 * and delete state come from this activity's fields.
	 */
	public void GetMarketVehicles() {
		try {
			ArrayList<Arguement> arguements = new ArrayList<Arguement>();

			Arguement RoofTopId = new Arguement("rooftopId",
					String.valueOf(Global_Application.getRoofTopId()));
			Arguement AppraisalId = new Arguement("appraisalId",
					global_app.getAppraisalID());
			// The slider value may carry a percent sign; for example, "5%" is sent as "5".
			Arguement PriceToMarket = new Arguement(
					"priceToMarket",
					Global_Application.SliderPercToMarketValue.contains("%") ? Global_Application.SliderPercToMarketValue
							.replace("%", "")
							: Global_Application.SliderPercToMarketValue + "");
			Arguement AverageRetailPrice = new Arguement(
					"averageRetailPrice", AveragRetailPrice);
			Arguement Distance = new Arguement("distance",
					Global_Application.Distance);
			Arguement isFilter = new Arguement("isFilter", IsFilter);

			Arguement EngineData = new Arguement("engineData",
					Global_Application.EngineData);
			Arguement TransmissionData = new Arguement("transmissionData",
					Global_Application.TransmissionData);
			Arguement TrimData = new Arguement("trimData",
					Global_Application.TrimData);
			Arguement StyleData = new Arguement("styleData",
					Global_Application.StyleData);
			Arguement DriveTypeData = new Arguement("driveTypeData",
					Global_Application.DriveType);
			Arguement VehicleTypeData = new Arguement("vehicleTypeData",
					Global_Application.VehicleType);
			Arguement source = new Arguement("source", Source);
			Arguement sort = new Arguement("sort", SortBy);
			Arguement isDelete = new Arguement("isDelete", IsDelete);
			Arguement deleteVehicleData = new Arguement("deleteVehicleData",
					strDeleteVehicleData);
			
			Arguement rIndex = new Arguement("index",""+index);
			Arguement rCount = new Arguement("count",""+count);

			arguements.add(RoofTopId);
			arguements.add(AppraisalId);
			arguements.add(PriceToMarket);
			arguements.add(AverageRetailPrice);
			arguements.add(Distance);
			arguements.add(isFilter);
			arguements.add(EngineData);
			arguements.add(TransmissionData);
			arguements.add(TrimData);
			arguements.add(StyleData);
			arguements.add(DriveTypeData);
			arguements.add(VehicleTypeData);
			arguements.add(source);
			arguements.add(sort);
			arguements.add(isDelete);
			arguements.add(deleteVehicleData);
			arguements.add(rIndex);
			arguements.add(rCount);

			InteractiveApi.CallMethod(this, "GetMarketVehicles", arguements,
					new InteractiveApi.responseCallBack() {
						@Override
						public void onSuccess(String response) {
							try {
								JSONObject marketvehicle = new JSONObject(
										response);
								String status = marketvehicle
										.getString("ResponseCode");
								// A non-"1" code empties the grid and resets ranks and averages.
								// The empty adapter is attached further down because it is a new
								// instance.
								if(!status.equals("1"))
								{
									loading = false;
									adapter = new VehicleGridAdapter(AppraisalMarketData.this, new JSONArray(),nDelete);
									tvPriceRank.setText("0 of 0");
									tvMileageRank.setText("0 of 0");
									RetailMarketAverageMiles = "N/A";
									RetailMarketAveragePrice = "N/A";
									mTVVehicleWithinMilesOfZip.setText("0 matches within "+ Global_Application.Distance + " Odometer of "+ global_app.getNewzipcode());
								}
								else
								{
								try{
									JSONArray GetMarketVehicles = marketvehicle.getJSONArray("GetMarketVehicles");
									// First page after a reset: keep the returned array as
									// arMarketVehicles and build a new adapter on that same array.
									// Later pages are put into arMarketVehicles one row at a time,
									// and the adapter is notified after each row.
									if(arMarketVehicles.length() == 0){
										loading = true;
										arMarketVehicles =  GetMarketVehicles;
										adapter = new VehicleGridAdapter(
												AppraisalMarketData.this,
												GetMarketVehicles, nDelete);
									}else{
										// An empty later page means there are no more rows, so
										// loading stops and scrolling no longer fetches.
										if(GetMarketVehicles.length() == 0){
											loading = false;
										}
										for(int i= 0; i < GetMarketVehicles.length(); i++){
											JSONObject obj = GetMarketVehicles.getJSONObject(i);
											arMarketVehicles.put(obj);
											adapter.notifyDataSetChanged();
										}
									}
									
									// Only the first summary object is read. A missing or empty
									// summary throws into the catch below, which replaces the grid
									// with an empty adapter.
									JSONArray GetSummary = marketvehicle
											.getJSONArray("GetSummary");
									tvPriceRank.setText(GetSummary
											.getJSONObject(0).getString(
													"PriceRank"));
									tvMileageRank.setText(GetSummary
											.getJSONObject(0).getString(
													"MileageRank"));
									RetailMarketAverageMiles = GetSummary
											.getJSONObject(0).getString(
													"RetailMarketAverageMiles");
									RetailMarketAveragePrice = GetSummary
											.getJSONObject(0).getString(
													"RetailMarketAveragePrice");
									mTVVehicleWithinMilesOfZip.setText(GetSummary
											.getJSONObject(0).getString(
													"MarketVehiclesCount")
											+ " matches within "
											+ Global_Application.Distance
											+ " Odometer of "
											+ global_app.getNewzipcode());
								}catch(Exception e){
									e.printStackTrace();
									loading = false;
									adapter = new VehicleGridAdapter(
											AppraisalMarketData.this, new JSONArray(), nDelete);
								}
								}
								
								// Runs for both success and error codes, so the fields show either
								// the new averages or "N/A".
								tvAveragePrice
										.setText(RetailMarketAveragePrice);
								tvAverageMiles
										.setText(RetailMarketAverageMiles);

								// The adapter is set only when it is a new instance. An appended
								// page therefore keeps the current adapter and scroll position and
								// relies on notifyDataSetChanged.
								if (GridVehicles.getAdapter() != adapter) {
									GridVehicles.setAdapter(adapter);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							// initializeMap acts only while googleMap is null. After the map is
							// ready, later vehicle fetches do not request map data again.
							initializeMap();
						}

						@Override
						public void onFailure(String response) {
							initializeMap();
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Sends the same filter set as GetMarketVehicles but without index or count, and places one
	 * sized marker per location returned.
	 */
	public void GetMapData() {
		try {
			ArrayList<Arguement> arguements = new ArrayList<Arguement>();

			Arguement RoofTopId = new Arguement("rooftopId",
					String.valueOf(Global_Application.getRoofTopId()));
			Arguement AppraisalId = new Arguement("appraisalId",
					global_app.getAppraisalID());
			Arguement PriceToMarket = new Arguement(
					"priceToMarket",
					Global_Application.SliderPercToMarketValue.contains("%") ? Global_Application.SliderPercToMarketValue
							.replace("%", "")
							: Global_Application.SliderPercToMarketValue + "");
			Arguement AverageRetailPrice = new Arguement(
					"averageRetailPrice", AveragRetailPrice);
			Arguement Distance = new Arguement("distance",
					Global_Application.Distance);
			Arguement isFilter = new Arguement("isFilter", IsFilter);

			Arguement EngineData = new Arguement("engine",
					Global_Application.EngineData);
			Arguement TransmissionData = new Arguement("transmissionData",
					Global_Application.TransmissionData);
			Arguement TrimData = new Arguement("trimData",
					Global_Application.TrimData);
			Arguement StyleData = new Arguement("styleData",
					Global_Application.StyleData);
			Arguement DriveTypeData = new Arguement("driveTypeData",
					Global_Application.DriveType);
			Arguement VehicleTypeData = new Arguement("vehicleTypeData",
					Global_Application.VehicleType);
			Arguement source = new Arguement("source", Source);
			Arguement sort = new Arguement("sort", SortBy);
			Arguement isDelete = new Arguement("isDelete", IsDelete);
			Arguement deleteVehicleData = new Arguement("deleteVehicleData",
					strDeleteVehicleData);
			
			arguements.add(RoofTopId);
			arguements.add(AppraisalId);
			arguements.add(PriceToMarket);
			arguements.add(AverageRetailPrice);
			arguements.add(Distance);
			arguements.add(isFilter);
			arguements.add(EngineData);
			arguements.add(TransmissionData);
			arguements.add(TrimData);
			arguements.add(StyleData);
			arguements.add(DriveTypeData);
			arguements.add(VehicleTypeData);
			arguements.add(source);
			arguements.add(sort);
			arguements.add(isDelete);
			arguements.add(deleteVehicleData);
			
			InteractiveApi.CallMethod(this, "GetMapData", arguements,
					new InteractiveApi.responseCallBack() {
						@Override
						public void onSuccess(String response) {
							try {
								JSONObject marketvehicle = new JSONObject(
										response);
								String status = marketvehicle
										.getString("ResponseCode");
								if(status.equals("1"))
								{
									try{
										JSONArray mData = marketvehicle.getJSONArray("GetMapData");
										// Locations are sorted by VehicleCount in ascending string
										// order. The camera animates to each marker in turn, so it
										// ends on the last one in that order.
										if(mData.length() > 0){
											mData = getSortedList(mData);
											for(int i = 0; i < mData.length() ; i++){
												JSONObject obj = mData.getJSONObject(i);
												MarkerOptions markerOptions = new MarkerOptions()
												.position(new LatLng(Double.parseDouble(obj.getString("Latitude")), Double.parseDouble(obj.getString("Longitude"))))
												.title(obj.getString("City")+" "+obj.getString("ZipCode"));
												// Marker size grows with the vehicle count
												int mod = mod(Integer.parseInt(obj.getString("VehicleCount")), maxPx);
			    								// Reset before adding, so sizes never build up
			    								// across markers. For example, VehicleCount 12 gives
			    								// mod 12 and a 48 by 48 pixel marker.
			    								minPx = 36;minPx = minPx + mod;
			    								
			    								// The marker drawable is scaled to fill a square
			    								// bitmap of the computed size, and that bitmap
			    								// becomes the marker icon.
			    								Bitmap mMapMarker = Bitmap.createBitmap(minPx, minPx, Config.ARGB_8888);
		            							Canvas canvas = new Canvas(mMapMarker);
		            							Drawable drawable = getResources().getDrawable(R.drawable.map_marker);
		            							drawable.setBounds(0, 0, mMapMarker.getWidth(), mMapMarker.getHeight());
		                        				drawable.draw(canvas);
												
			    								markerOptions.snippet(obj.getString("VehicleCount")+" Vehicles, "+obj.getString("AveragePrice")+" Avg.Price, "+obj.getString("AverageMiles")+" Avg. Miles")
												.icon(BitmapDescriptorFactory.fromBitmap(mMapMarker));
												googleMap.addMarker(markerOptions);
												
												CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(Double.parseDouble(obj.getString("Latitude")), Double.parseDouble(obj.getString("Longitude")))).build();
												googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
												
											}
										}
									}catch(Exception e){
										e.printStackTrace();
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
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
	 * Loads the next page when the grid comes to rest. Scroll state 0 is the idle state, and the
	 * loading flag stops requests once a page came back empty.
	 */
	public final class GVOnScrollListener implements OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == 0) {
                if (loading) {
                    index++;
                    GetMarketVehicles();
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    }
	
	/**
	 * Orders locations by comparing their VehicleCount strings, ignoring case. If either object
	 * lacks the key, the pair compares as 0.
	 */
	public static class SortBasedOnVehicleCount implements Comparator<JSONObject>
	{ 
	    @Override
	    public int compare(JSONObject a, JSONObject b)
	    {
	    	int compare = 0;
	    	try {
				compare = a.getString("VehicleCount").compareToIgnoreCase(b.getString("VehicleCount"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
	    	return compare;
	    } 
	} 
	
	/**
	 * Returns x modulo y, with negative results raised to 0. A count of 12 with y of 100000 gives
	 * 12, and a count of 100012 also gives 12.
	 */
	private int mod(int x, int y){
	    int result = x % y;
	    return result < 0 ? 0 : result;
	}
	
	/**
	 * Copies the objects into a list, sorts it with SortBasedOnVehicleCount, and wraps the result
	 * in a new JSONArray. A non-object element throws JSONException to the caller.
	 */
	public static JSONArray getSortedList(JSONArray jsonArray) throws JSONException {
	    List<JSONObject> jsons = new ArrayList<JSONObject>();
	    for (int i = 0; i < jsonArray.length(); i++) {
	        jsons.add(jsonArray.getJSONObject(i));
	    }
	    Collections.sort(jsons, new SortBasedOnVehicleCount());
	    JSONArray sortedJsonArray = new JSONArray(jsons);
	    return sortedJsonArray;
	}
	
	/**
	 * Given to each option list adapter. It turns on filtering, restarts paging from an empty
	 * grid, and refetches. It reads the option filters that GetMarketVehicles takes from
	 * Global_Application.
	 */
	NotifyMarketData ngrid = new NotifyMarketData() {
		@Override
		public void notifyGrid() {
			IsFilter = "True";
			index = 0;
			arMarketVehicles = new JSONArray();
			strMarketVehicleId = "";
			GetMarketVehicles();
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		// The intent that launched this screen is reused to carry the current ranks and averages
		// back to the caller with RESULT_OK.
		Intent intent = getIntent();
		intent.putExtra("PriceRank", tvPriceRank.getText().toString());
		intent.putExtra("MileageRank", tvMileageRank.getText().toString());
		intent.putExtra("RetailMarketAverageMiles", RetailMarketAverageMiles);
		intent.putExtra("RetailMarketAveragePrice", RetailMarketAveragePrice);
		setResult(Activity.RESULT_OK, intent);
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		// The action bar home button follows the same path as the back key, so the results are
		// returned either way.
		if (itemId == android.R.id.home) {
			onBackPressed();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Inflates a fresh copy of the layout every time and swaps it into the content frame. Unlike
	 * onCreate, it attaches no listeners.
	 */
	@Override
	public void selectItem(int position) {
		inflater = LayoutInflater.from(this);
		app = inflater.inflate(R.layout.appraisal_marketdata, null);
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
		frameLayout.removeAllViews();
		frameLayout.addView(app);
	}

	@Override
	public void onClick(View v) {
		// Each arrow toggles its own panel. The panel's tag, IS_HIDE or IS_SHOW, decides which way
		// to go, and the arrow image is swapped to match.
		if (v == ivArrow) {
			if (Integer.parseInt(llOptions.getTag().toString()) == IS_HIDE) {
				llOptions.setTag(IS_SHOW);
				llOptions.setVisibility(View.VISIBLE);
				ivArrow.setImageResource(R.drawable.arrow_up_appraisals);
			} else {
				llOptions.setTag(IS_HIDE);
				llOptions.setVisibility(View.GONE);
				ivArrow.setImageResource(R.drawable.arrow_bottom_appraisals);
			}
		}
		if (v == ivArrowSource) {
			if (Integer.parseInt(llSource.getTag().toString()) == IS_HIDE) {
				llSource.setTag(IS_SHOW);
				llSource.setVisibility(View.VISIBLE);
				ivArrowSource.setImageResource(R.drawable.arrow_up_appraisals);
			} else {
				llSource.setTag(IS_HIDE);
				llSource.setVisibility(View.GONE);
				ivArrowSource.setImageResource(R.drawable.arrow_bottom_appraisals);
			}
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// The first call comes from the initial spinner layout, not the user
		if (parent == SpSort) {
			check++;
			if (check > 1) {
				// SortBy gets the item's id, "1" to "6" as built in onCreate. Paging then restarts
				// so the sorted list loads from the first page.
				SortBy = ((CommonIdName) parent.getItemAtPosition(position))
						.getId();
				IsFilter = "True";
				index = 0;
				arMarketVehicles = new JSONArray();
				strMarketVehicleId = "";
				GetMarketVehicles();
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * Updates the label and the shared Global_Application.Distance while the user drags, but does
	 * not fetch. The fetch happens only in onStopTrackingTouch.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		int currentValue = seekBar.getProgress();
		// Needed for the call made during onCreate, when setProgress fires before tvDistance is
		// bound.
		if (tvDistance == null) {
			tvDistance = (TextView) app
					.findViewById(R.id.tvDistanceValue_AppraisalMarketData);
		}
		tvDistance.setText("" + currentValue);
		Global_Application.Distance = tvDistance.getText().toString();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * Ends a drag by refetching from page 0 with the new distance. It resets IsFilter and IsDelete
	 * to "False" and rechecks both site boxes; Source and strDeleteVehicleData are left unchanged.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		int currentValue = seekBar.getProgress();
		if (seekBar == sbDistance) {
			tvDistance.setText("" + currentValue);
			Global_Application.Distance = tvDistance.getText().toString();
			IsFilter = "False";
			IsDelete = "False";

			ctvAutotraderDotCom.setChecked(true);
			ctvCarsDotcom.setChecked(true);
			index = 0;
			arMarketVehicles = new JSONArray();
			strMarketVehicleId = "";
			GetMarketVehicles();
		}
	}
	/**
	 * The map is stored before the null check, which is what makes initializeMap stop requesting
	 * it. When it is ready, the map is cleared, its controls are turned on, and the marker data is
	 * loaded.
	 */
	@Override	
	public void onMapReady(GoogleMap googleMap) {
		
		this.googleMap = googleMap;

	    if (googleMap == null) {
	        Toast.makeText(getApplicationContext(),"Sorry! unable to create maps", Toast.LENGTH_SHORT).show();
	    } else {
	            googleMap.clear();
	            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
	            googleMap.getUiSettings().setZoomControlsEnabled(true);
	            googleMap.getUiSettings().setMyLocationButtonEnabled(true);
	            googleMap.getUiSettings().setCompassEnabled(true);
	            googleMap.getUiSettings().setRotateGesturesEnabled(true);
	            googleMap.getUiSettings().setZoomGesturesEnabled(true);
	            GetMapData();
	    }
	}
	
	/**
	 * Requests the map from the fragment with id map only while no map has been received. If that
	 * fragment is absent, a toast is shown and no map data is loaded.
	 */
	private void initializeMap() {
        if (googleMap == null) {
            SupportMapFragment smf = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map));
            if(smf != null){
            	smf.getMapAsync(this);
            }else{
            	 Toast.makeText(getApplicationContext(),"NULL", Toast.LENGTH_LONG)
                 .show();
            }
        }
    }

	/**
	 * Called by VehicleGridAdapter with the JSON row to delete. The row needs MarketVehicleId,
	 * Source, Price and Mileage keys.
	 */
	public interface DeleteMarketVehicle {
		void deleteMarketVehicle(JSONObject vehicle);
	}

	/**
	 * Called by MarketDataAdapter after an option selection, so the vehicle grid can reload with
	 * the updated filters.
	 */
	public interface NotifyMarketData {
		void notifyGrid();
	}
	
}
