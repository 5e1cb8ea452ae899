/*
 * Shows a "Select Additional Features" list inside the base activity's content frame. onCreate
 * inflates the layout, then Controls finds the ListView, builds a JSONArray of ten identical
 * "buzz" strings and binds it through DeskingToolSelectAdditionalFeatAdapter. Leaving by back or
 * by the home arrow returns RESULT_OK with no data.
 */
package com.belbefen.dealerpeak.deskingtool;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.deskingtool.adapter.DeskingToolSelectAdditionalFeatAdapter;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import org.json.JSONArray;

public class DeskingToolSelectAdditionalFeatures extends CustomActionBar {
	View app;
	ListView LsAddtionalinfo;
	LayoutInflater inflater;
	DeskingToolSelectAdditionalFeatAdapter adapter;
	JSONArray list;
	Global_Application global_app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setSelectedPage(PAGE_DESKINGTOOL, "");
		try {
			inflater = LayoutInflater.from(this);
			getSupportActionBar().setTitle("Select Additional Features");
			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());
			if (app == null) {
				app = inflater.inflate(R.layout.deskingtool_select_addtional_features, null);
				FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
				frameLayout.removeAllViews();
				frameLayout.addView(app);
			}
			Controls();
		} catch (Exception e) {
			// Any exception during setup is turned into a short toast, so the user sees a message
			// instead of a crash.
			Toast.makeText(getApplicationContext(), "Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();
		}
	}

	private void Controls() {
		// The view is looked up in app, so this method needs the layout inflated first, which
		// onCreate does before calling it.
		LsAddtionalinfo = (ListView) app.findViewById(R.id.list_dsaf);
		jsonlist();
		adapter = new DeskingToolSelectAdditionalFeatAdapter(this, list);
		LsAddtionalinfo.setAdapter(adapter);
	}

	private void jsonlist() {
		// A new array is created on each call, so the adapter always receives exactly ten entries.
		list = new JSONArray();
		list.put("buzz");
		list.put("buzz");
		list.put("buzz");
		list.put("buzz");
		list.put("buzz");
		list.put("buzz");
		list.put("buzz");
		list.put("buzz");
		list.put("buzz");
		list.put("buzz");
	}

	@Override
	public void onBackPressed() {
		// No intent is attached, so the caller receives only the result code.
		setResult(RESULT_OK);
		finish();
		overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_right_out);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		if (id == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	public void selectItem(int position) {
		// Swaps the frame content for a newly inflated copy of the layout.
		inflater = LayoutInflater.from(this);
		app = inflater.inflate(R.layout.deskingtool_select_addtional_features, null);
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
		frameLayout.removeAllViews();
		frameLayout.addView(app);
	}
}
