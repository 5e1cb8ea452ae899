/*
 * Lists rooftops from the company JSON passed in DealerCompany_Details or, without that extra,
 * from the first company in the cached user-list response. A tapped rooftop is handed to
 * Rooftops.selectRooftop. As in the dealer screen, selectItem must have inflated app before
 * onCreate looks up the list and the no-data text. Back returns RESULT_CANCELED.
 */
package com.belbefen.dealerpeak.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.Rooftops;
import com.belbefen.dealerpeak.settings.adapter.JSONRooftopsDetailsAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

/**
 * Lists the rooftops of the company in the extra DealerCompany_Details (or of the user's only
 * company), the current one checked. Picking one selects it on the server as the rooftop
 * picker does.
 */
public class Rooftop_detail extends CustomActionBar {

	View app;
	ListView lvRooftops;
	TextView tvNoData;
	JSONRooftopsDetailsAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setSelectedPage(PAGE_SETTING, "");
		getSupportActionBar().setTitle("Rooftops");
		ShowBackButton();
		SetBackground(Global_Application.getPrimaryColor());

		// app is set only in selectItem; if that has not run, this throws.
		lvRooftops = (ListView) app.findViewById(R.id.lvRooftops_rooftopdetail);
		tvNoData = (TextView) app.findViewById(R.id.tv_nodatafound);

		JSONArray rooftops = new JSONArray();
		try {
			String details = getIntent().getStringExtra("DealerCompany_Details");
			// Without the extra, the rooftops of company index 0 are shown; an empty
			// DataUserRooftops makes getJSONObject(0) throw, and the list stays empty.
			if (details != null) {
				rooftops = new JSONObject(details).getJSONArray("Rooftops");
			} else {
				Global_Application ga = (Global_Application) getApplication();
				rooftops = new JSONObject(ga.getResponseUserList()).getJSONArray("DataUserRooftops")
						.getJSONObject(0).getJSONArray("Rooftops");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any parsing failure above leaves rooftops empty, which shows the no-data text.
		tvNoData.setVisibility(rooftops.length() == 0 ? View.VISIBLE : View.GONE);
		adapter = new JSONRooftopsDetailsAdapter(this, rooftops);
		lvRooftops.setAdapter(adapter);
		lvRooftops.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				JSONObject rooftop = adapter.getItem(position);
				// A null row is skipped; otherwise all selection work is left to
				// Rooftops.selectRooftop.
				if (rooftop != null)
					Rooftops.selectRooftop(Rooftop_detail.this, rooftop, true);
			}
		});
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_CANCELED);
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	@Override
	public void selectItem(int position) {
		app = LayoutInflater.from(this).inflate(R.layout.rooftop_detail, null);
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
		frameLayout.removeAllViews();
		frameLayout.addView(app);
	}
}
