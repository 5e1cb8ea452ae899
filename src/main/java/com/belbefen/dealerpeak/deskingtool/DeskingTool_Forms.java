/*
 * Lets the user pick a form for a deal and open it as a PDF. onCreate takes DealID and SubDealID
 * from the starting intent and calls GetForms, which asks the GetForms service for that deal's
 * forms and fills arForms, shown in spForms through FormsAdapter behind a placeholder entry.
 * Choosing a real entry rewrites its stored path into an http URL, downloads it with AQuery and
 * hands the local file to DeskingTool_FormShow through CallPdf. The Search button opens
 * DeskingTool_FormsList with the typed criteria; when that returns a deal, sDealId and sSubDealId
 * are replaced and GetForms runs again.
 */
package com.belbefen.dealerpeak.deskingtool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import classes.Arguement;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeskingTool_Forms extends CustomActionBar implements AdapterView.OnItemSelectedListener,View.OnClickListener {

	/**
	 * app is the screen's inflated layout; both it and inflater are assigned in selectItem, and
	 * all view lookups in onCreate go through app.
	 */
	View app;
	LayoutInflater inflater;
	Button btnSearch, btnClear;
	EditText etQuoteNumber, etFirstName, etLastName, etStockNo,etSDeal;
	Spinner spForms;
	Global_Application global_app;
	/**
	 * Empty by default so GetForms and the search intent still have values when the activity
	 * starts with no extras bundle.
	 */
	String sDealId = "", sSubDealId = "";
	/**
	 * Backing list for spForms; FormsAdapter holds this same list object, and after GetForms
	 * refills it, index 0 is the "[Select forms]" placeholder.
	 */
	ArrayList<FormLibrary> arForms = new ArrayList<DeskingTool_Forms.FormLibrary>();
	/**
	 * Request code for DeskingTool_FormsList; CallPdf also uses it when it opens the viewer.
	 */
	int CALL_FOR_SEARCH = 3423;
	int CALL_FOR_PRINT = 3424;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		try {
			super.onCreate(savedInstanceState);
			super.setSelectedPage(PAGE_DESKINGTOOL, "");
			getSupportActionBar().setTitle("Forms Library");
			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());
			// inflater is assigned only in selectItem, so this branch relies on selectItem having
			// run first.
			if (app == null) {
				app = inflater.inflate(R.layout.activity_desking_tool__forms,
						null);
				FrameLayout contentFrameLayout = (FrameLayout) app
						.findViewById(R.id.content_frame);
				contentFrameLayout.removeAllViews();
				contentFrameLayout.addView(app);
			}

			etQuoteNumber = (EditText) app.findViewById(R.id.etQuoteNumber_dtf);
			etFirstName = (EditText) app.findViewById(R.id.etFirstName_dtf);
			etLastName = (EditText) app.findViewById(R.id.etLastName_dtf);
			etStockNo = (EditText) app.findViewById(R.id.etStockNo_dtf);
			etSDeal = (EditText) app.findViewById(R.id.etSDeal_dtf);
			btnSearch = (Button) app.findViewById(R.id.btnSearch_dtf);
			btnClear = (Button) app.findViewById(R.id.btnClear_dtf);
			spForms = (Spinner) app.findViewById(R.id.spForms_dtf);

			global_app = (Global_Application) this.getApplication();

			Bundle b = getIntent().getExtras();

			// With no bundle both ids stay empty; a bundle that lacks one of these keys gives null
			// for it.
			if (b != null) {
				sDealId = b.getString("DealID");
				sSubDealId = b.getString("SubDealID");
			}
			// Shows the deal as DealID-SubDealID, e.g. "120" and "3" give "120-3"; with no extras
			// it shows just "-".
			etSDeal.setText(sDealId+"-"+sSubDealId);
			btnSearch.setOnClickListener(this);
			btnClear.setOnClickListener(this);
			spForms.setOnItemSelectedListener(this);
			
			// spForms gets its adapter only inside the reply callback of this call.
			GetForms();
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(),
					"Some problem occurred. Try Again!", Toast.LENGTH_SHORT)
					.show();
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The settings item is consumed with no action; the home arrow behaves like the back key.
		if (item.getItemId() == R.id.action_settings) {

			return true;
		} else if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Codes 1, 2 and 4 replace the contents of arForms, starting with the "[Select forms]"
	 * placeholder. Any other code, or a parse error, leaves the list as it was.
	 */
	public void GetForms() {
		try {
			
			// Only rooftopId and sDealId are sent; sSubDealId plays no part in this query.
			ArrayList<Arguement> arrParam = new ArrayList<Arguement>();
			Arguement objArg = new Arguement("rooftopId",
					"" + Global_Application.getRoofTopId());
			Arguement objArg1 = new Arguement("dealId", "" + sDealId);
			
			
			arrParam.add(objArg);
			arrParam.add(objArg1);

			InteractiveApi.CallMethod(this,
					"GetForms", arrParam,
					new InteractiveApi.responseCallBack() {

						@Override
						public void onSuccess(String sResponseData) {

							// A null or empty reply shows an alert and leaves arForms as it was.
							if (sResponseData != null
									&& !sResponseData.equals("")) {
								try {
									Log.v("TAG", "Response is :"
											+ sResponseData);

									JSONObject objResponse = new JSONObject(
											sResponseData);
									String sReturnCode = objResponse
											.getString("ResponseCode");
									if (sReturnCode.equals("1")) {

										JSONArray arForm = objResponse
												.getJSONArray("GetForms");
										Log.d("TAG", "Forms are :" + arForm);

										// Clearing and re-adding the placeholder keeps position 0
										// a non-form entry, which onItemSelected skips.
										arForms.clear();
										FormLibrary formLib = new FormLibrary();
										formLib.FileName = "[Select forms]";
										formLib.Url = "";
										arForms.add(formLib);
										for (int i = 0; i < arForm.length(); i++) {

											FormLibrary objFormLib = new FormLibrary();
											// Each entry's two fields are read through
											// DeskingUtils.GetJSONValue with "" as the last
											// argument; e.g. three server entries give a list of
											// four.
											objFormLib.Url = DeskingUtils
													.GetJSONValue(arForm
															.getJSONObject(i),
															"StampedPDFURL", "");
											objFormLib.FileName = DeskingUtils
													.GetJSONValue(arForm
															.getJSONObject(i),
															"FileName", "");
											arForms.add(objFormLib);

										}
									} else if (sReturnCode.equals("4")) {

										Log.e("TAG", "No data found");
										arForms.clear();
										FormLibrary formLib = new FormLibrary();
										formLib.FileName = "[Select forms]";
										formLib.Url = "";
										arForms.add(formLib);
									} else if (sReturnCode.equals("2")) {

										Log.e("TAG", "Server side error");
										arForms.clear();
										FormLibrary formLib = new FormLibrary();
										formLib.FileName = "[Select forms]";
										formLib.Url = "";
										arForms.add(formLib);
									}

								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							else {
								global_app.showAlert("No Data Found",
										"Showroom Manager", DeskingTool_Forms.this);
							}
							
							// A new adapter is installed after every reply that leaves a non-empty
							// list; on a first load with an unlisted code the list is still empty
							// and spForms gets no adapter.
							if (arForms.size()>0) {
								
								FormsAdapter adapter = new FormsAdapter(DeskingTool_Forms.this, arForms);
								spForms.setAdapter(adapter);
							}

						}

						// A failed call shows nothing and keeps the previous list.
						@Override
						public void onFailure(String sErrorData) {

						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onClick(View v) {
		if(v==btnSearch)
		{
			// Search needs at least one of these four fields filled; the deal field etSDeal is not
			// considered.
			if(etQuoteNumber.getText().toString().length()>0 || etFirstName.getText().toString().length()>0 || etLastName.getText().toString().length()>0 || etStockNo.getText().toString().length()>0 )
			{
				Intent a = new Intent(DeskingTool_Forms.this, DeskingTool_FormsList.class);
				a.putExtra("DealID", sDealId);			
				a.putExtra("SubDealID", sSubDealId);
				a.putExtra("FirstName", ""+etFirstName.getText().toString());
				a.putExtra("LastName", ""+etLastName.getText().toString());
				a.putExtra("Quote", ""+etQuoteNumber.getText().toString());
				a.putExtra("Stock", ""+etStockNo.getText().toString());
				
			
				
				startActivityForResult(a,CALL_FOR_SEARCH);
				overridePendingTransition(R.anim.slide_left_in,
						R.anim.slide_left_out);
			
			}
			else
			{
				global_app.showAlert("Please Fill any Textbox to search",
						"Showroom Manager", this);
			}
		}
		// Clear empties the four search fields but keeps etSDeal and the loaded forms.
		if(v==btnClear)
		{
			etFirstName.setText("");
			etLastName.setText("");
			etQuoteNumber.setText("");
			etStockNo.setText("");
		}
	}
	
	// A deal loaded in DeskingTool_FormsList comes back as "Data"; its forms are listed.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// CallPdf starts its viewer with CALL_FOR_SEARCH as well, so a viewer result with
		// RESULT_OK and a Data extra would also pass this check.
		if (requestCode == CALL_FOR_SEARCH && resultCode == RESULT_OK && data != null && data.getStringExtra("Data") != null) {
			try {
				JSONObject deal = new JSONObject(data.getStringExtra("Data"));
				// Both ids are replaced before GetForms because GetForms reads sDealId when it
				// builds its request.
				sDealId = DeskingUtils.GetJSONValue(deal, "VehicleDealID");
				sSubDealId = DeskingUtils.GetJSONValue(deal, "VehicleDealSubDealID");
				GetForms();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Always reports RESULT_CANCELED to the caller.
		setResult(Activity.RESULT_CANCELED);
		finish();
		overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_right_out);
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		// A spinner reports position 0 when an adapter is set, so skipping the placeholder keeps
		// every new list from starting a download of an empty URL.
		if (parent == spForms && position > 0) {

			FormLibrary fl = (FormLibrary) parent.getItemAtPosition(position);
			
			String strForms = fl.Url;
			try {
				// Turn the network share path into an http URL
				 strForms=strForms.replaceAll("\\\\\\\\I360Images1\\\\", "http://");			
				Log.d("TAG", "Url is 1:" + strForms);
				
				 strForms=strForms.replaceAll("\\+", " ");
					Log.d("TAG", "Url is 2:" + strForms);
					
					 strForms=strForms.replaceAll("\\\\", "/");
						Log.d("TAG", "Url is 3:" + strForms);
					
					

			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
			// AQuery fetches the URL into a File and passes null to the callback when it gets
			// none; only a real file reaches CallPdf, a null one is just logged.
			AQuery aq=new AQuery(this);
			
			aq.ajax(strForms, File.class,new AjaxCallback<File>(){
				
				@Override
				public void callback(String url, File object, AjaxStatus status) {
					if(object!=null)
					{
						Log.d("TAG", "File found :"+object.getAbsolutePath()+"::"+object.length());
						CallPdf(object.getAbsolutePath());
					}else
					{
						Log.e("TAG", "File not found");
					}
					super.callback(url, object, status);
				}
			});

		}
	}

	/**
	 * The downloaded file's absolute path is sent under two extra keys, "url" and
	 * "net.sf.andpdf.extra.PDFFILENAME".
	 */
	public void CallPdf(String sFilePath) {
		
		Intent a = new Intent(
				DeskingTool_Forms.this,
				DeskingTool_FormShow.class);
		a.putExtra("url",""+sFilePath);
		a.putExtra("net.sf.andpdf.extra.PDFFILENAME",""+sFilePath);
		startActivityForResult(a,CALL_FOR_SEARCH);
		overridePendingTransition(R.anim.slide_left_in,
				R.anim.slide_left_out);
	}

	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * One spinner entry: the server path to download and the name to show; the placeholder has an
	 * empty Url.
	 */
	class FormLibrary {
		String Url;
		String FileName;
	}

	/**
	 * Spinner adapter over the list it is given, kept by reference; GetForms changes that list and
	 * then installs a new adapter rather than notifying this one.
	 */
	class FormsAdapter extends BaseAdapter {

		ArrayList<FormLibrary> FormsList = new ArrayList<DeskingTool_Forms.FormLibrary>();
		public int selected = 0;
		String salesperson = null;
		LayoutInflater inflater = null;
		Context c;

		public FormsAdapter(Context c,
				ArrayList<FormLibrary> mFormsList) {
			this.c = c;
			this.FormsList = mFormsList;
			inflater = (LayoutInflater) c
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		public int getCount() {
			return FormsList.size();
		}

		public Object getItem(int position) {
			return FormsList.get(position);
		}

		/**
		 * Every row reports id 0, so entries are told apart only by position.
		 */
		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when one is offered and inflates salesperson_item only
			// otherwise; its TextView shows FileName, cut with an ellipsis at the end when too
			// long.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) c
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.salesperson_item, null);
			}

			TextView txtsp = (TextView) convertView
					.findViewById(R.id.txtSpinnerItem_Salesperson);
			txtsp.setEllipsize(TextUtils.TruncateAt.END);
			txtsp.setText(FormsList.get(position).FileName);
			return convertView;
		}
	}
	/**
	 * Creates inflater and app and puts this screen's layout into the activity's content_frame,
	 * replacing whatever was there.
	 */
	@Override
	public void selectItem(int position) {
		
	
		inflater = LayoutInflater.from(this);
		app = inflater.inflate(R.layout.activity_desking_tool__forms,
				null);
		FrameLayout contentFrameLayout = (FrameLayout) findViewById(R.id.content_frame);
		contentFrameLayout.removeAllViews();
		contentFrameLayout.addView(app);
		
	}
}
