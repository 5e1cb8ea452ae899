package com.belbefen.dealerpeak.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belbefen.dealerpeak.R;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

public class UpdateApplication extends CustomActionBar implements
		View.OnClickListener {
	TextView txtDescription, txtUpdate, txtDate, txtVersion;
	String currentVersion = "";
	View app;
	Global_Application ga;
	LayoutInflater inflater;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			inflater = LayoutInflater.from(this);
			getSupportActionBar().setTitle("Update Application");
			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());

			ga = (Global_Application) this.getApplication();

			if (app == null) {
				app = inflater.inflate(R.layout.update_application_activity,
						null);
				FrameLayout mainFrame = (FrameLayout) findViewById(R.id.content_frame);
				mainFrame.removeAllViews();
				mainFrame.addView(app);
			}

			checkPlayStoreVersion();
			initView();
			loadView();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(),
					"Some problem occurred. Try Again!", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Reads only the installed package's versionName; on failure currentVersion stays "".
	 */
	public void checkPlayStoreVersion() {
		try {
			currentVersion = this.getPackageManager().getPackageInfo(
					this.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void loadView() {
		// Versions are compared as floats; a string that doesn't parse leaves 0.0. Example: app
		// "2.3" and store "2.4" give 2.3 < 2.4, so the update link shows; "2.3.1" fails to parse
		// and becomes 0.0.
		float appVersion = 0.0f;
		try {
			appVersion = Float.valueOf(currentVersion);
		} catch (Exception e) {
			e.printStackTrace();
		}
		float storeVersion = 0.0f;
		try {
			// updateStore holds version at index 0, date at 1 and description at 2; a missing or
			// short array throws here, the exception is caught and the default is kept.
			storeVersion = Float.valueOf(Global_Application.updateStore[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String date = "";
		try {
			date = Global_Application.updateStore[1];
			date = date == null ? "" : date;
		} catch (Exception e) {
			e.printStackTrace();
		}
		String desc = "";
		try {
			desc = Global_Application.updateStore[2];
			desc = desc == null ? "" : desc;
		} catch (Exception e) {
			e.printStackTrace();
		}
		String version = "";
		try {
			version = Global_Application.updateStore[0];
			version = version == null ? "" : version;
		} catch (Exception e) {
			e.printStackTrace();
		}

		// An empty version or date is shown as "N/A".
		txtVersion.setText(version.equalsIgnoreCase("") ? "N/A" : version);
		txtDescription.setText(desc == null ? "" : desc);
		txtDate.setText(date.equalsIgnoreCase("") ? "N/A" : date);

		// If neither version parses, both are 0.0 and the update link stays hidden.
		if (appVersion < storeVersion)
			txtUpdate.setVisibility(TextView.VISIBLE);
		else
			txtUpdate.setVisibility(TextView.GONE);

	}

	/**
	 * Must run after app is inflated, because the lookups search app's view tree.
	 */
	public void initView() {
		txtDescription = (TextView) app.findViewById(R.id.txtDescription);
		txtUpdate = (TextView) app.findViewById(R.id.txtUpdate);
		txtDate = (TextView) app.findViewById(R.id.txtDate);
		txtVersion = (TextView) app.findViewById(R.id.txtVersion);
		txtUpdate.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		if (txtUpdate == v) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://details?id=" + getPackageName())));
		}

	}


	@Override
	public void selectItem(int position) {
		inflater = LayoutInflater.from(this);
		app = inflater.inflate(R.layout.update_application_activity, null);
		FrameLayout mainFrame = (FrameLayout) findViewById(R.id.content_frame);
		mainFrame.removeAllViews();
		mainFrame.addView(app);

	}
	
}
