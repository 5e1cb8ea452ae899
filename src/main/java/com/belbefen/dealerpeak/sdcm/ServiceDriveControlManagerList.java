/*
 * Shows a list of repair orders read from the shared JSON array
 * Global_Application.dmsServiceRecords. onCreate places the screen layout into the base class's
 * content frame and binds an SDCMLAdapter to the list view. Each row shows the vehicle, due time,
 * customer name and service advisor of the JSON object at that index. Tapping a row opens
 * ServiceDriveControlManagerDetail and passes only the row index, not the record itself. Back and
 * the home button both finish with RESULT_CANCELED and a slide-right animation.
 */
package com.belbefen.dealerpeak.sdcm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceDriveControlManagerList extends CustomActionBar implements View.OnClickListener {

	View app;
	LayoutInflater inflater;
	ListView lvOrders;
	Global_Application global_app;

	SDCMLAdapter adapter;
	TextView tv_nodatafound;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setSelectedPage(CustomActionBar.PAGE_SDCM,"");

		try {



			inflater = LayoutInflater.from(ServiceDriveControlManagerList.this);

			// Set Title
			getSupportActionBar().setTitle("Repair Orders");
			ShowBackButton();

			// Set Background
			SetBackground(Global_Application.getPrimaryColor());

			// app is null on a fresh creation, so the layout is inflated once and replaces
			// whatever the content frame held before.
			if (app == null) {
				app = inflater.inflate(R.layout.activity_service_drive_control_manager_list, null);

				FrameLayout frame = (FrameLayout) findViewById(R.id.content_frame);
				frame.removeAllViews();
				frame.addView(app);
			}

			global_app = (Global_Application) getApplication();

			tv_nodatafound = (TextView) app.findViewById(R.id.tv_nodatafound);

			lvOrders = (ListView) app.findViewById(R.id.lvOrders_sdsml);

			// Set Adapter data
			adapter = new SDCMLAdapter(ServiceDriveControlManagerList.this,
					Global_Application.dmsServiceRecords);
			lvOrders.setAdapter(adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_CANCELED);
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// app icon in action bar clicked; goto parent activity.
				onBackPressed();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Only the layout is swapped here: the new list view gets no adapter, and lvOrders and
	 * tv_nodatafound still refer to the previous views.
	 */
	@Override
	public void selectItem(int id) {
		inflater = LayoutInflater.from(ServiceDriveControlManagerList.this);
		app = inflater.inflate(R.layout.activity_service_drive_control_manager_list, null);
		FrameLayout frame = (FrameLayout) findViewById(R.id.content_frame);
		frame.removeAllViews();
		frame.addView(app);

	}

	/**
	 * Positions map one-to-one to JSONArray indices, so getItemId returns the index and the click
	 * handler can pass it on directly.
	 */
	class SDCMLAdapter extends BaseAdapter {

		private Context ctx;
		private LayoutInflater inflator;
		private JSONArray jaOrderList;
		Display displaymertic;

		ViewHolder holder;

		Typeface facebold, face;

		public SDCMLAdapter(Context ctx, JSONArray jaOrderList) {
			this.ctx = ctx;
			inflator = (LayoutInflater) ctx
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			this.jaOrderList = jaOrderList;

			// Both typefaces are loaded from assets once per adapter, not once per row.
			facebold = Typeface.createFromAsset(this.ctx.getAssets(),
					Global_Application.ApplicationFontNexaBold);
			face = Typeface.createFromAsset(this.ctx.getAssets(),
					Global_Application.ApplicationFontTypeName);

		}

		@Override
		public int getCount() {
			return jaOrderList.length();
		}

		@Override
		public Object getItem(int position) {
			try {
				// For an entry that is not a JSON object this returns null. getView then ends up
				// in its catch, and the row is left blank.
				return jaOrderList.getJSONObject(position);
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

			// This fresh holder is kept only when a row view is inflated below; for a recycled
			// view it is replaced by the holder stored in the view's tag.
			holder = new ViewHolder();

			if (convertView == null) {
				convertView = inflator.inflate(R.layout.sdcmlist_row, null);

				holder.tvVehicle = (TextView) convertView
						.findViewById(R.id.tvVehicle_sdcml);
				holder.tvTimeTitle = (TextView) convertView
						.findViewById(R.id.tvTimeTitle_sdcml);
				holder.tvCustomerTitle = (TextView) convertView
						.findViewById(R.id.tvCustomerTitle_sdcml);
				holder.tvAdvisorTitle = (TextView) convertView
						.findViewById(R.id.tvAdvisorTitle_sdcml);
				holder.tvTime = (TextView) convertView
						.findViewById(R.id.tvTime_sdcml);
				holder.tvCustomer = (TextView) convertView
						.findViewById(R.id.tvCustomer_sdcml);
				holder.tvAdvisor = (TextView) convertView
						.findViewById(R.id.tvAdvisor_sdcml);
				holder.rlsdcmlist = (RelativeLayout) convertView
						.findViewById(R.id.rlsdcmlist_sdcml);

				holder.tvVehicle.setTypeface(facebold);
				holder.tvTimeTitle.setTypeface(facebold);
				holder.tvCustomerTitle.setTypeface(facebold);
				holder.tvAdvisorTitle.setTypeface(facebold);

				holder.tvTime.setTypeface(face);
				holder.tvCustomer.setTypeface(face);
				holder.tvAdvisor.setTypeface(face);

				convertView.setTag(holder);

			}
			holder = (ViewHolder) convertView.getTag();
			// Recycled rows still show the previous order's text, so all four fields are cleared
			// before filling. Without this, a row missing a key would show stale values.
			holder.tvVehicle.setText("");
			holder.tvTime.setText("");
			holder.tvCustomer.setText("");
			holder.tvAdvisor.setText("");

			try {

				JSONObject jo = (JSONObject) getItem(position);

				// getString throws on a missing key, so the fields after the missing one stay
				// empty for this row.
				holder.tvVehicle.setText(jo.getString("Vehicle"));
				holder.tvTime.setText(jo.getString("TimeDue"));
				holder.tvCustomer.setText(jo.getString("CustName"));
				holder.tvAdvisor.setText(jo.getString("ServiceAdvisor"));

			} catch (Exception e) {
				Log.e("TAG", "sdcml error : " + e.getMessage());
				e.printStackTrace();
			}

			// The position is re-tagged on every bind, so a recycled row opens the order it
			// currently shows rather than the one it was first built for.
			holder.rlsdcmlist.setTag(position);
			holder.rlsdcmlist.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// -1 marks a view with no tag, and in that case no activity is started.
					int Position = -1;
					if (v.getTag() != null) {
						Position = (Integer) v.getTag();
					}
					Log.e("TAG P", "Position is : " + Position);
					if (Position != -1) {
						// Go to detail activity
						Intent i = new Intent(ctx,
								ServiceDriveControlManagerDetail.class);
						i.putExtra("Selected", Position);
						((Activity) ctx).startActivity(i);
						((Activity) ctx).overridePendingTransition(
								R.anim.slide_left_in, R.anim.slide_left_out);
					}
				}
			});

			return convertView;
		}

		class ViewHolder {

			TextView tvVehicle, tvTimeTitle, tvTime, tvCustomerTitle,
					tvCustomer, tvAdvisorTitle, tvAdvisor;
			RelativeLayout rlsdcmlist;
		}

	}

	@Override
	public void onClick(View v) {

	}

}
