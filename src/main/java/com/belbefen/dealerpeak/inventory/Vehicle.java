/*
 * Shows a dealer's inventory vehicles in a load-more list, with a search header that holds VIN and
 * stock-number fields and year/make/model dropdowns. onCreate picks one of three modes from global
 * flags: an empty list with the search header shown, a search run at once from intent extras, or
 * page-by-page loading through GetVehicleList driven by LoadMoreList. Each server call goes
 * through InteractiveApi.CallMethod with a list of Arguement pairs. Its callback reads a
 * ResponseCode and then replaces or extends the JSONArray behind the list adapter. The spinners
 * write the Year/Make/Model fields that SearchInventory sends, and choosing a make re-fetches the
 * model choices. The scan button starts a barcode scanner, first asking for camera permission on
 * API 23 and above, and onActivityResult writes the scanned VIN into the VIN field.
 */
package com.belbefen.dealerpeak.inventory;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import classes.Arguement;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.belbefen.dealerpeak.BitmapManager;
import com.belbefen.dealerpeak.Pdf417ScanActivity;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.inventory.adapter.JSONVehicleAdapter;

import connectiondata.InteractiveApi;

import cui.costum.android.widget.LoadMoreListView;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Vehicle extends CustomActionBar implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    String ID, VTYPE, YEAR, SERIES, STOCK_NO, MAKE_NAME, VIN_PATTERN, IMG_URL, MEMO, VIDEO_URL, COMMENTS,
            COLOR,
            INVOICE_DATE, COST, MSRP, LIST_PRICE, FUEL, VIN, MILEAGE, IMG_COUNT, LOCATION, CERT, DAYS_IN_STOCK, STATUS,
            PUSH, STYLE, ENGINE, SEGMENT, LOW_MKT, HI_MKT, AVG_MKT, NOTES, AVG_MILES,
            SCRUBBED, ORDER_CODE, StockType, SEGMENT_CODE;
    String DealerID;
    String MPERCENT, PPERCENT;
    LayoutInflater inflater;
    TableLayout Dealerslayout, Edit_search;
    EditText EnterDataNew, EnterData;
    LinearLayout simplesearch;
    ImageView cancel;
    Button btnVinScan, btnFind, btnClear, btnLoadMore;
    /**
     * jaVehicles collects the rows shown in paged mode. After the first page or a search,
     * arVehicleList refers to the same array object. It is the source for the local text filter
     * and what the cancel action restores.
     */
    JSONArray jaVehicles = new JSONArray(), arVehicleList;
    Global_Application ga;
    JSONObject jObject;
    int ListCount = 10;
    Boolean isSearch = false;
    /**
     * Cleared once a page returns code "4"; reset when the list reloads from scratch.
     */
    boolean loadMore = true;
    LoadMoreListView lvVehicles;
    View app, headerView;
    /**
     * These static flags are shared by every instance of this screen. onCreate resets
     * IsComingFromCustomerVehicle to false each time and sets it to true only when the intent
     * extra asks for it.
     */
    public static Boolean IsComingFromCustomerVehicle = false, IsComingFromLeadeCustomerVehicle = false;
    JSONVehicleAdapter adapVehicles;
    EditText etVin, etStockNo;
    Spinner spinnerYear, spinnerMake, spinnerModel;
    Boolean isMakeSelected = false;
    TextView tvTitleVin, tvTitleStockNo, tvTitleYear, tvTitleMake, tvtitleModel;
    /**
     * Each field holds the current dropdown choice, with "" meaning no filter for that column.
     * SearchInventory sends them exactly as they are, and GetInventoryYearMakeModel also sends
     * Make.
     */
    String Year = "", Make = "", Model = "";
    /**
     * index is the page number sent in missing-photo mode, and count is the page size.
     * LoadMoreList raises index before each request, and a failed request lowers it again.
     */
    int index = 0, count = 15;
    private String barcodeResult;
    private boolean isScannerReady = false;
    /**
     * onActivityResult matches this code to recognise results from the barcode scanner activity.
     */
    private int SCAN_REQUEST_CODE = 6989;
    /* ZBAR */
    private static final int ZBAR_SCANNER_REQUEST = 12543;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Tells the shared action-bar base class which page is active before this screen builds
        // its own views.
        super.setSelectedPage(PAGE_INVENTORY, "");
        try {
            inflater = LayoutInflater.from(this);
            getSupportActionBar().setTitle("List");

            ShowBackButton();
            SetBackground(Global_Application.getPrimaryColor());
            // app is null when the activity is created, so the layout is inflated and placed in
            // the content frame once. selectItem swaps in a fresh copy later.
            if (app == null) {
                app = inflater.inflate(R.layout.vehicle, null);
                FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
                frameLayout.removeAllViews();
                frameLayout.addView(app);
            }

            // The search header is added to the list before its child views are looked up. The
            // modes that do not show search call removeHeaderView afterwards.
            headerView = inflater.inflate(R.layout.vehicle_search, null);
            ga = (Global_Application) getApplicationContext();
            lvVehicles = (LoadMoreListView) app.findViewById(R.id.list_vehicle_test);
            lvVehicles.addHeaderView(headerView);

            tvTitleVin = (TextView) headerView.findViewById(R.id.tvVin_vehicle);
            tvTitleStockNo = (TextView) headerView.findViewById(R.id.tvStockNo_vehicle);
            tvTitleYear = (TextView) headerView.findViewById(R.id.tvYear_vehicle);
            tvTitleMake = (TextView) headerView.findViewById(R.id.tvMake_vehicle);
            tvtitleModel = (TextView) headerView.findViewById(R.id.tvModel_vehicle);
            etVin = (EditText) headerView.findViewById(R.id.etVin_vehicle);
            etStockNo = (EditText) headerView.findViewById(R.id.etStockNo_vehicle);
            spinnerYear = (Spinner) headerView.findViewById(R.id.spinnerYear_vehicle);
            spinnerMake = (Spinner) headerView.findViewById(R.id.spinnerMake_vehicle);
            spinnerModel = (Spinner) headerView.findViewById(R.id.spinnerModel_vehicle);

            spinnerYear.setOnItemSelectedListener(this);
            spinnerMake.setOnItemSelectedListener(this);
            spinnerModel.setOnItemSelectedListener(this);

            btnVinScan = (Button) headerView.findViewById(R.id.ivScan_vehicle);
            btnFind = (Button) headerView.findViewById(R.id.btnFind_vehicle);
            btnClear = (Button) headerView.findViewById(R.id.btnClear_vehicle);

            btnVinScan.setOnClickListener(this);
            btnFind.setOnClickListener(this);
            btnClear.setOnClickListener(this);

            /* for spinner */
            GetInventoryYearMakeModel();
            // The placeholder bitmap goes on the shared BitmapManager before any adapter is
            // created in the branches below.
            BitmapManager.INSTANCE
                    .setPlaceholder(BitmapFactoryInstrumentation.decodeResource(this.getResources(), R.drawable.default_car));
            IsComingFromCustomerVehicle = false;

            // Only one mode runs. Search-inventory mode waits for the user's search. CALLFROM mode
            // searches at once with values from the extras. Any other case loads the inventory
            // list in pages.
            if (Global_Application.isComingFromSearchInventory) {
                headerView.setVisibility(View.VISIBLE);
                // This is a local adapter over an empty array, so the list shows only the header
                // until a search replaces it. The adapVehicles field is not set in this branch.
                JSONVehicleAdapter adapVehicles = new JSONVehicleAdapter(this, new JSONArray());
                lvVehicles.setAdapter(adapVehicles);
                Bundle bundle = getIntent().getExtras();
                if (bundle != null) {
                    if (bundle.containsKey("ComingFromCustomerVehicle")) {
                        // The extra arrives as a string. Only a value equal to "true", in any
                        // letter case, switches to customer-vehicle mode, which renames the title
                        // and hides the scan button.
                        if (Boolean.parseBoolean(bundle.getString("ComingFromCustomerVehicle"))) {
                            getSupportActionBar().setTitle(
                                    "Vehicle");
                            IsComingFromCustomerVehicle = true;
                            btnVinScan.setVisibility(View.GONE);
                        }
                    }
                }
            } else if (Global_Application.CALLFROM) {
                String vin = "", stockNo = "", year = "", make = "", model = "";
                Bundle bundle = getIntent().getExtras();
                if (bundle != null) {
                    vin = bundle.getString("vin");
                    stockNo = bundle.getString("stockNo");
                    year = bundle.getString("year");
                    make = bundle.getString("make");
                    model = bundle.getString("model");

                    // A missing extra comes back as null. It is turned into "" so the text fields
                    // and the request arguments get an empty filter instead of null.
                    vin = vin == null ? "" : vin;
                    stockNo = stockNo == null ? "" : stockNo;
                    year = year == null ? "" : year;
                    make = make == null ? "" : make;
                    model = model == null ? "" : model;

                    etVin.setText(vin);
                    etStockNo.setText(stockNo);
                    // The filters are written straight into the fields because SearchInventory
                    // reads Year, Make and Model from them, not from the spinners.
                    Year = year;
                    Make = make;
                    Model = model;
                    lvVehicles.removeHeaderView(headerView);
                    SearchInventory();
                }

            } else {

                // The load-more listener is attached before the first request so that scrolling to
                // the end can ask for the next page.
                lvVehicles.removeHeaderView(headerView);
                lvVehicles.setOnLoadMoreListener(new LoadMoreList());
                GetVehicleList();
            }
        } catch (Exception e) {

            // Any exception during setup only shows a toast. The views wired up before the failure
            // stay as they are.
            Toast.makeText(this.getApplicationContext(), "Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Asks the server for vehicles. In "Missing" mode it fetches one page at a time. In any other
     * mode it fetches the whole list filtered by the condition, status, make and series held in
     * the application object. The callback fills or extends the list.
     */
    public void GetVehicleList() {

        ArrayList<Arguement> arlArguementList = new ArrayList<Arguement>();
        try {
            String action = "";

            // Only "Missing" mode uses paging with index and count. The other branch removes the
            // load-more listener because its request returns the whole filtered list at once.
            if (ga.getSet_Mode() != null && ga.getSet_Mode().equals("Missing")) {
                action = "GetInventoryVehiclesOtherTypeLazyLoading";
                Arguement rooftopId = new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId()));
                Arguement mode = new Arguement("missingPhoto", ga.getdelercellvalue());
                // Both numbers are sent as strings. For example, the third page is requested as
                // index "2" with count "15".
                Arguement index1 = new Arguement("index", "" + index);
                Arguement count1 = new Arguement("count", "" + count);
                Arguement age = new Arguement("age", Global_Application.getAgeBandId());

                arlArguementList.add(rooftopId);
                arlArguementList.add(mode);
                arlArguementList.add(age);
                arlArguementList.add(index1);
                arlArguementList.add(count1);
            } else {
                lvVehicles.setOnLoadMoreListener(null);
                action = "GetInventoryVehicles";
                Arguement rooftopId = new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId()));
                Arguement condition = new Arguement("condition", ga.getdelercellvalue());
                Arguement status = new Arguement("status", ga.getStatus());
                Arguement make = new Arguement("make", ga.getMakeName());
                Arguement series = new Arguement("series", ga.getSeriesName());

                arlArguementList.add(rooftopId);
                arlArguementList.add(condition);
                arlArguementList.add(status);
                arlArguementList.add(make);
                arlArguementList.add(series);
            }

            InteractiveApi.CallMethod(Vehicle.this, action, arlArguementList, new InteractiveApi.responseCallBack() {

                @Override
                public void onSuccess(String result) {
                    Log.i(" VEHICAL RESPONSE ", "" + result);
                    if (result != null && !result.equals("")) {
                        try {
                            jObject = new JSONObject(result);
                            if (jObject.getString("ResponseCode").equals("1")) {
                                JSONArray jaRes_Vehicle = jObject.getJSONArray("InventoryList");

                                // When jaVehicles is empty, this is the first page. The response
                                // array becomes the list data, arVehicleList and the global copy
                                // that the Clear button restores, and a new adapter is created
                                // over it.
                                if (jaVehicles.length() == 0) {
                                    jaVehicles = jaRes_Vehicle;
                                    arVehicleList = jaVehicles;
                                    Global_Application.JArrayVehiclesList = jaVehicles;
                                    adapVehicles = new JSONVehicleAdapter(Vehicle.this, jaVehicles);
                                    lvVehicles.setAdapter(adapVehicles);
                                } else {
                                    // Later pages are appended in place. arVehicleList and the
                                    // global copy refer to the same array, so they grow as well,
                                    // and notifyDataSetChanged redraws the existing adapter.
                                    for (int i = 0; i < jaRes_Vehicle.length(); i++)
                                        jaVehicles.put(jaRes_Vehicle.getJSONObject(i));
                                    adapVehicles.notifyDataSetChanged();
                                    lvVehicles.onLoadMoreComplete();
                                }

                            } else if (jObject.getString("ResponseCode").equals("4")) {
                                // Code "4" with rows already shown means there are no more pages.
                                // Clearing loadMore makes the next onLoadMore only stop the
                                // footer. With no rows at all, it is reported as no data.
                                if (jaVehicles.length() > 0) {
                                    loadMore = false;
                                    lvVehicles.onLoadMoreComplete();
                                } else
                                    Toast.makeText(Vehicle.this, "Inventory Data not found", Toast.LENGTH_SHORT).show();

                            } else if (jObject.getString("ResponseCode").equals("2")) {
                                // Code "2" only shows a toast. The list and the paging state stay
                                // as they are.
                                Toast.makeText(Vehicle.this, "Inventory Data not found", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(Vehicle.this, "No Data Found....", Toast.LENGTH_SHORT).show();
                    }

                }
                @Override
                public void onFailure(String result) {
                    // Taking back the increment that LoadMoreList made lets the next scroll ask
                    // for the same page again. The check keeps index from going below 0.
                    if (index > 0) {
                        index--;
                    }
                    lvVehicles.onLoadMoreComplete();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the clicked view by comparing it with each stored view reference. More than one branch
     * could match only if two fields held the same view.
     */
    @Override
    public void onClick(View v) {
        if (v == EnterData) {
            try {

                // Swaps the simple search row for the edit row, focuses its text field and forces
                // the soft keyboard open.
                Edit_search.setVisibility(View.VISIBLE);
                ((EditText) app.findViewById(R.id.EnterDataNew)).requestFocus();
                simplesearch.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.SHOW_IMPLICIT);

            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        if (v == cancel) {
            try {
                // Closes the edit row, hides the keyboard and clears the query. The list then goes
                // back to the unfiltered arVehicleList through a new adapter.
                Edit_search.setVisibility(View.GONE);
                simplesearch.setVisibility(View.VISIBLE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                EnterDataNew.setText("");
                JSONVehicleAdapter adapVehicles = new JSONVehicleAdapter(Vehicle.this, arVehicleList);
                lvVehicles.setAdapter(adapVehicles);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (v == btnFind) {
            SearchInventory();
        }
        // Clears every search input. Moving each spinner to its placeholder makes onItemSelected
        // reset that filter to "" when the selection changes. The list returns to the first list
        // saved in Global_Application.
        if (v == btnClear) {
            etVin.setText("");
            etStockNo.setText("");
            spinnerYear.setSelection(0);
            spinnerMake.setSelection(0);
            spinnerModel.setSelection(0);

            JSONVehicleAdapter adapVehicles = new JSONVehicleAdapter(Vehicle.this,
                    Global_Application.JArrayVehiclesList);
            lvVehicles.setAdapter(adapVehicles);

        }
        if (v == btnVinScan) {
            // Global state records this screen as the scan caller and sets the barcode mode flag
            // before the scanner starts.
            Global_Application.setComingFromThisActivity(new Vehicle());
            Global_Application.IsbarCode = 1;
            // From API 23, the camera permission must be granted at runtime, so the permission
            // check decides whether to launch the scanner. Earlier versions launch it directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                checkForPermissionMarshmallow();
            } else {
                // The extras set up the scanner's beep, licence, recognition settings, splash
                // layout, zoom and focus display. No dialog appears after a scan, so the result
                // comes back through onActivityResult under SCAN_REQUEST_CODE.
                Intent intent = new Intent(this, Pdf417ScanActivity.class);
                intent.putExtra("EXTRAS_BEEP_RESOURCE", R.raw.beep);
                intent.putExtra("EXTRAS_LICENSE_KEY", Global_Application.PDF417_LICENSE_KEY);
                intent.putExtra("EXTRAS_RECOGNITION_SETTINGS", Global_Application.getRecognitionSettings());
                intent.putExtra("EXTRAS_SPLASH_SCREEN_LAYOUT_RESOURCE", R.layout.scan_splash);
                intent.putExtra("EXTRAS_ALLOW_PINCH_TO_ZOOM", true);
                intent.putExtra("EXTRAS_SHOW_FOCUS_RECTANGLE", true);
                intent.putExtra("EXTRAS_SHOW_DIALOG_AFTER_SCAN", false);
                intent.putExtra("EXTRAS_BARCODE_SCAN", true);
                startActivityForResult(intent, SCAN_REQUEST_CODE);
            }

        }

    }

    /**
     * Launches the scanner if the camera permission is already granted. If not, it asks for the
     * permission with request code 1212, and onRequestPermissionsResult calls this method again
     * when the permission is granted, so the scanner then starts.
     */
    private void checkForPermissionMarshmallow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                List<String> permissionList = new ArrayList<>();
                // This inner test repeats the outer one, so the list always holds just the camera
                // permission here.
                if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                    permissionList.add(Manifest.permission.CAMERA);
                // requestPermissions takes a String[], so the list is copied into an array of the
                // same size.
                String[] permissionArray = new String[permissionList.size()];
                int i = 0;
                for (String Name : permissionList) {
                    permissionArray[i] = Name;
                    i++;
                }
                requestPermissions(permissionArray, 1212);
            } else {
                Intent intent = new Intent(this, Pdf417ScanActivity.class);
                intent.putExtra("EXTRAS_BEEP_RESOURCE", R.raw.beep);
                intent.putExtra("EXTRAS_LICENSE_KEY", Global_Application.PDF417_LICENSE_KEY);
                intent.putExtra("EXTRAS_RECOGNITION_SETTINGS", Global_Application.getRecognitionSettings());
                intent.putExtra("EXTRAS_SPLASH_SCREEN_LAYOUT_RESOURCE", R.layout.scan_splash);
                intent.putExtra("EXTRAS_ALLOW_PINCH_TO_ZOOM", true);
                intent.putExtra("EXTRAS_SHOW_FOCUS_RECTANGLE", true);
                intent.putExtra("EXTRAS_SHOW_DIALOG_AFTER_SCAN", false);
                intent.putExtra("EXTRAS_BARCODE_SCAN", true);
                startActivityForResult(intent, SCAN_REQUEST_CODE);
            }
        }

    }

    /**
     * Handles only request 1212. If any result is a denial, a dialog leads to this app's settings
     * page. If everything is granted, the check runs again and starts the scanner. An empty result
     * array does neither.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1212:
                boolean isDenied = false;

                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            isDenied = true;
                            break;
                        }
                    }
                }
                if (isDenied) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("Please enable camera permission from settings");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The flag is set before leaving for settings so that onResume can
                            // repeat the permission check when the user returns.
                            Global_Application.fromAppSettingPage = true;
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivityForResult(intent, 111);
                        }
                    });
                    builder.show();
                } else if (grantResults.length > 0) {
                    checkForPermissionMarshmallow();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the check so that it runs once per return from settings. If
        // the permission is still missing, the check asks for it again.
        if (Global_Application.fromAppSettingPage) {
            Global_Application.fromAppSettingPage = false;
            checkForPermissionMarshmallow();
        }
    }

    /**
     * Called when the list is scrolled to its end. While loadMore is true, it moves index to the
     * next page and fetches it. Once the server reports the end, it only closes the loading
     * footer.
     */
    public class LoadMoreList implements LoadMoreListView.OnLoadMoreListener {
        @Override
        public void onLoadMore() {
            if (loadMore) {
                index++;
                GetVehicleList();
            } else {
                lvVehicles.onLoadMoreComplete();
            }

        }
    }

    /**
     * Filters arVehicleList on this device. An empty argument brings back the full list.
     * Otherwise, the match text is read from EnterDataNew, and a row is kept when its lower-cased
     * YEAR, MAKE_NAME or SERIES contains that text. For example, "201" matches YEAR "2018".
     */
    public void searchVehicles(String vehicle) {
        Log.v("search vehicle", "in func");
        // Lower-casing does not change whether a string is empty, so this is the same as testing
        // for an empty argument.
        if (vehicle.toLowerCase().equals("")) {
            ListCount = 0;
            isSearch = false;
            Log.v("search Vehicle", "No data");
            JSONVehicleAdapter adapVehicles = new JSONVehicleAdapter(Vehicle.this, arVehicleList);
            lvVehicles.setAdapter(adapVehicles);
        } else {
            Log.v("search Vehicle", "Data");
            JSONArray jsonArray2 = new JSONArray();
            for (int i = 0; i < arVehicleList.length(); i++) {
                try {
                    // getString throws when a row has no such key. The catch is inside the loop,
                    // so that row is skipped and the other rows are still checked.
                    JSONObject jsObj = arVehicleList.getJSONObject(i);
                    Log.v("jsObj Vehicle", "" + jsObj);
                    if (jsObj.getString("YEAR").toLowerCase().contains(EnterDataNew.getText().toString())
                            || jsObj.getString("MAKE_NAME").toLowerCase().contains(EnterDataNew.getText().toString())
                            || jsObj.getString("SERIES").toLowerCase().contains(EnterDataNew.getText().toString())) {
                        Log.v("TAG Searched Vehicle",
                                new StringBuilder()
                                        .append(!(jsObj instanceof JSONObject) ? jsObj.toString() : JSONObjectInstrumentation.toString(jsObj)).append("")
                                        .toString());
                        jsonArray2.put(jsObj);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            // The matches go into a new array shown by a new adapter. arVehicleList is left
            // unchanged, so an empty query can restore it.
            ListCount = 0;
            isSearch = true;
            JSONVehicleAdapter adapVehicles = new JSONVehicleAdapter(Vehicle.this, jsonArray2);
            lvVehicles.setAdapter(adapVehicles);
            Log.v("TAG", "Search Data = " + jsonArray2);
        }
    }

    /**
     * Fetches the year, make and model choices for this rooftop, narrowed by the current Make.
     * Before any make callback, it fills all three spinners. After one, it replaces only the model
     * spinner. Codes "4" and "2", empty responses and failures leave the spinners as they were.
     */
    public void GetInventoryYearMakeModel() {

        try {
            ArrayList<Arguement> arlargumentlist = new ArrayList<Arguement>();

            Arguement RooftopId = new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId()));
            Arguement Make = new Arguement("make", Vehicle.this.Make);
            arlargumentlist.add(RooftopId);
            arlargumentlist.add(Make);

            InteractiveApi.CallMethod(Vehicle.this, "GetInventoryYearMakeModel", arlargumentlist, new InteractiveApi.responseCallBack() {

                @Override
                public void onSuccess(String result) {
                    if (result != null && !result.equals("")) {
                        try {
                            JSONObject jObject = new JSONObject(result);

                            String responseCode = jObject.getString("ResponseCode");

                            if (responseCode.equals("1")) {

                                JSONArray jsnArrInventoryYears = jObject.getJSONArray("GetInventoryYears");

                                JSONArray jsnArrInventoryMakes = jObject.getJSONArray("GetInventoryMakes");

                                JSONArray jsnArrInventoryModels = jObject.getJSONArray("GetInventoryModels");

                                ArrayList<String> yearsList = new ArrayList<String>();
                                ArrayList<String> makeList = new ArrayList<String>();
                                ArrayList<String> modelList = new ArrayList<String>();

                                // The placeholder sits at position 0 in every list, and
                                // onItemSelected treats position 0 as no filter.
                                yearsList.add(0, "[Select Year]");
                                makeList.add(0, "[Select Make]");
                                modelList.add(0, "[Select Model]");

                                // After a make callback, the year and make adapters are kept,
                                // because replacing them would reset the year and make selections.
                                // Only the models follow the chosen make.
                                if (isMakeSelected == false) {
                                    if (jsnArrInventoryYears.length() > 0) {
                                        for (int i = 0; i < jsnArrInventoryYears.length(); i++) {
                                            yearsList.add(jsnArrInventoryYears.getString(i));
                                        }
                                    }
                                    // Creating adapter for spinner
                                    ArrayAdapter<String> yearsAdapter = new ArrayAdapter<String>(Vehicle.this, R.layout.salesperson_item,
                                            R.id.txtSpinnerItem_Salesperson, yearsList);
                                    spinnerYear.setAdapter(yearsAdapter);

                                    if (jsnArrInventoryMakes.length() > 0) {
                                        for (int i = 0; i < jsnArrInventoryMakes.length(); i++) {
                                            makeList.add(jsnArrInventoryMakes.getString(i));
                                        }
                                    }
                                    ArrayAdapter<String> makeAdapter = new ArrayAdapter<String>(Vehicle.this, R.layout.salesperson_item,
                                            R.id.txtSpinnerItem_Salesperson, makeList);
                                    spinnerMake.setAdapter(makeAdapter);
                                }

                                if (jsnArrInventoryModels.length() > 0) {
                                    for (int i = 0; i < jsnArrInventoryModels.length(); i++) {
                                        modelList.add(jsnArrInventoryModels.getString(i));
                                    }
                                }

                                // The model adapter is rebuilt on every success, so the model
                                // selection starts again at the placeholder whenever the make
                                // changes.
                                ArrayAdapter<String> modelsAdapter = new ArrayAdapter<String>(Vehicle.this, R.layout.salesperson_item,
                                        R.id.txtSpinnerItem_Salesperson, modelList);
                                spinnerModel.setAdapter(modelsAdapter);

                            } else if (responseCode.equals("4")) {

                            } else if (responseCode.equals("2")) {

                            }

                        } catch (Exception e) {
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
     * Sends a server search with the VIN and stock number from the text fields and Year, Make and
     * Model from the fields, leaving condition and status empty. On code "1", the results replace
     * the list. Any other code or an empty response shows "not found", and a failure does nothing.
     */
    public void SearchInventory() {
        try {
            ArrayList<Arguement> arlArguementList = new ArrayList<Arguement>();
            Arguement rooftopId = new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId()));
            Arguement vin = new Arguement("vin", etVin.getText().toString());
            Arguement stockNo = new Arguement("stockNo", etStockNo.getText().toString());
            Arguement year = new Arguement("year", Year);
            Arguement make = new Arguement("make", Make);
            Arguement model = new Arguement("model", Model);
            Arguement condition = new Arguement("condition", "");
            Arguement status = new Arguement("status", "");

            arlArguementList.add(rooftopId);
            arlArguementList.add(vin);
            arlArguementList.add(stockNo);
            arlArguementList.add(year);
            arlArguementList.add(make);
            arlArguementList.add(model);
            arlArguementList.add(condition);
            arlArguementList.add(status);

            InteractiveApi.CallMethod(Vehicle.this, "SearchInventory", arlArguementList, new InteractiveApi.responseCallBack() {

                @Override
                public void onSuccess(String result) {
                    if (result != null && !result.equals("")) {
                        try {
                            JSONObject jObject = new JSONObject(result);

                            String responseCode = jObject.getString("ResponseCode");

                            if (responseCode.equals("1")) {
                                // The results replace jaVehicles and arVehicleList instead of
                                // being appended. The global list that Clear restores, index and
                                // loadMore are not changed.
                                jaVehicles = jObject.getJSONArray("InventoryList");
                                arVehicleList = jaVehicles;
                                JSONVehicleAdapter adapVehicles = new JSONVehicleAdapter(Vehicle.this, jaVehicles);
                                lvVehicles.setAdapter(adapVehicles);
                            } else {
                                Toast.makeText(Vehicle.this, "Inventory Data not found", Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        Toast.makeText(Vehicle.this, "Inventory Data not found", Toast.LENGTH_SHORT).show();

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
     * For each spinner, position 0 (the placeholder) becomes an empty filter, and any other
     * position becomes the item's text. Every make callback, including one for the placeholder,
     * sets isMakeSelected and reloads the model choices for the new Make.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent == spinnerYear) {
            if (position == 0) {
                Year = "";
            } else {
                Year = parent.getItemAtPosition(position).toString();
            }
        }
        if (parent == spinnerMake) {

            Log.v("TAG", "position is :" + position);
            if (position == 0) {
                Make = "";
            } else {
                Make = parent.getItemAtPosition(position).toString();
            }
            isMakeSelected = true;
            GetInventoryYearMakeModel();
        }
        if (parent == spinnerModel) {
            if (position == 0) {
                Model = "";
            } else {
                Model = parent.getItemAtPosition(position).toString();
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("Vehicleonactivityresult", "" + resultCode);
        // getVINParser turns the scanner's result into a VIN string, and only a 17-character
        // result is accepted. For example, a 16-character read shows the invalid toast and returns
        // before the VIN field changes.
        if (requestCode == SCAN_REQUEST_CODE && resultCode == RESULT_OK) {

            barcodeResult = Global_Application.getVINParser(data);

            try {
                if (barcodeResult.length() != 17) {
                    Toast.makeText(Vehicle.this, "Invalid VIN. Please try again", Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Toast.makeText(this, barcodeResult, Toast.LENGTH_SHORT).show();
            // The VIN is stored in global state and shown in upper case using Locale.US, so the
            // letters do not depend on the device's locale.
            Global_Application.setVin(barcodeResult);
            etVin.setText(barcodeResult.toUpperCase(Locale.US));

        } else if (requestCode == SCAN_REQUEST_CODE && resultCode == RESULT_FIRST_USER) {
            // RESULT_FIRST_USER from the scanner is only logged, and the VIN field stays as it is.
            Log.v("Nothing", "Nothing");
        }

        /* ZBAR SDK */
        if (requestCode == ZBAR_SCANNER_REQUEST && resultCode == RESULT_OK) {

            Log.v("DATA", " " + data.toString());
            // The VIN extra is placed in the field as it arrives. Unlike the other scanner path,
            // it is not checked for length or changed to upper case.
            if (data != null) {

                String result = data.getExtras().getString("VIN");
                if (result != null) {
                    etVin.setText(result);

                }
            }

        } else {
            // Every request except the two scanner ones lands here on RESULT_OK. The dropdowns and
            // the list are then reloaded from scratch.
            if (resultCode == RESULT_OK && requestCode != SCAN_REQUEST_CODE) {
                // This reload repeats the mode choice made in onCreate. Search-inventory mode goes
                // back to an empty list under the header. Other modes restart paged loading.
                GetInventoryYearMakeModel();
                BitmapManager.INSTANCE
                        .setPlaceholder(BitmapFactoryInstrumentation.decodeResource(this.getResources(), R.drawable.default_car));

                if (Global_Application.isComingFromSearchInventory) {
                    headerView.setVisibility(View.VISIBLE);
                    JSONVehicleAdapter adapVehicles = new JSONVehicleAdapter(this, new JSONArray());
                    lvVehicles.setAdapter(adapVehicles);
                } else {
                    // index 0 and an empty jaVehicles make the next response take the first-page
                    // branch of GetVehicleList and build a new adapter. Setting loadMore to true
                    // turns paging back on after an earlier code "4".
                    index = 0;
                    loadMore = true;
                    arVehicleList = new JSONArray();
                    jaVehicles = new JSONArray();
                    lvVehicles.removeHeaderView(headerView);
                    lvVehicles.setOnLoadMoreListener(new LoadMoreList());
                    GetVehicleList();
                }
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home/up arrow is handled like Back, so the result code and exit animation are the
        // same. Other items go to the base class.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return (super.onOptionsItemSelected(item));
    }

    @Override
    public void onBackPressed() {
        // Returning RESULT_CANCELED tells a caller that checks the result code, as this screen's
        // onActivityResult does, not to reload. The slide animation is set after finish so that it
        // applies to this exit.
        setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    /**
     * Runs when the base class selects a page. It always inflates a new copy of the layout,
     * replaces the frame's content with it and points app at it. The list and header fields still
     * refer to the views found in onCreate.
     */
    @Override
    public void selectItem(int position) {
        inflater = LayoutInflater.from(this);
        app = inflater.inflate(R.layout.vehicle, null);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        frameLayout.removeAllViews();
        frameLayout.addView(app);
    }

}
