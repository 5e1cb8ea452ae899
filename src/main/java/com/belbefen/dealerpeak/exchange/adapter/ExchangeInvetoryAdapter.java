/*
 * Binds a JSONArray of vehicle records to list rows, one record per position, inflating
 * vehicle_row_layout only when no recycled view is passed in. getView copies each record's fields
 * into shared instance fields, fills the title and detail text, and loads the picture through
 * AQuery or falls back to a default car image. It then wires two click paths: the button hands the
 * record's JSON back to the activity that started the hosting one, and the row itself opens the
 * inventory detail screen. The hosting Activity is needed for setResult, finish and the
 * Global_Application cast in the constructor.
 */
package com.belbefen.dealerpeak.exchange.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.inventory.Inventory_Detail;

import globaldata.Global_Application;

import listViewTest.VehicleListItem;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExchangeInvetoryAdapter extends BaseAdapter {
	private final Activity ctx;
	private JSONArray jsonArray;
	private final LayoutInflater inflator;

	Global_Application global_app;

	/**
	 * These per-record values are overwritten by every getView call, so they hold whichever
	 * position was bound last; the click handlers capture c and tvObject instead of reading them.
	 */
	String VIN;
	String MSRP;
	String COST;
	String LIST_PRICE;
	String VTYPE;
	String VIN_PATTERN;
	String STOCK_NO;
	String YEAR;
	String MAKE_NAME;

	String COLOR;
	String NOTES;
	String INVOICE_DATE;
	String LOCATION;
	String ENGINE;
	String STATUS;
	String FUEL;
	String MILEAGE;
	String PUSH;
	String EQUIPMENTCOUNT;
	String ORDER_CODE;
	String DAYS_IN_STOCK;
	String SERIES;
	String STYLE;
	String CERT;
	String LOW_MKT;
	String HI_MKT;
	String PPERCENT;
	String MPERCENT;
	String AVG_MKT;
	String AVG_MILES;
	String SEGMENT;
	String SEGMENT_CODE;
	String COMMENTS;
	String IMG_COUNT;
	String SCRUBBED;
	String VIDEO_URL;
	String MEMO;
	String StockType;

	/**
	 * Holds the image view of the row bound most recently; the download callback gets its own iv,
	 * so a late result lands on the view the load was started for.
	 */
	ImageView img = null;

	/**
	 * ctx must be an Activity whose application object is a Global_Application, otherwise the cast
	 * throws here.
	 */
	public ExchangeInvetoryAdapter(Activity ctx, JSONArray jsonArray) {
		this.jsonArray = jsonArray;
		this.ctx = ctx;
		inflator = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		global_app = (Global_Application) ctx.getApplication();
	}

	@Override
	public int getCount() {
		return jsonArray.length();
	}

	@Override
	public JSONObject getItem(int position) {

		// An index that cannot be read as a JSONObject prints its stack trace and yields null.
		try {
			return jsonArray.getJSONObject(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		try {
			// A recycled row is reused as is, so every view and listener below is set again for
			// this record.
			if (convertView == null) {

				convertView = inflator.inflate(R.layout.vehicle_row_layout,
						null);

			}
			try {
				// optString gives an empty string for a missing key, so every view and click handler
				// of a recycled row is set for this record.
				final JSONObject c = jsonArray.getJSONObject(position);
				c.optString("ID");
				VIN = c.optString("VIN");
				VIN_PATTERN = c.optString("VIN_PATTERN");
				STOCK_NO = c.optString("STOCK_NO");
				StockType = c.optString("StockType");
				YEAR = c.optString("YEAR");
				MAKE_NAME = c.optString("MAKE_NAME");
				SERIES = c.optString("SERIES");
				STYLE = c.optString("STYLE");
				SEGMENT = c.optString("SEGMENT");
				COLOR = c.optString("COLOR");
				INVOICE_DATE = c.optString("INVOICE_DATE");
				DAYS_IN_STOCK = c.optString("DAYS_IN_STOCK");
				MILEAGE = c.optString("MILEAGE");
				CERT = c.optString("CERT");
				EQUIPMENTCOUNT = c.optString("EquipmentCount");
				PUSH = c.optString("PUSH");
				VIDEO_URL = c.optString("VIDEO_URL");
				MSRP = c.optString("MSRP");
				COST = c.optString("COST");
				LIST_PRICE = c.optString("LIST_PRICE");
				VTYPE = c.optString("VTYPE");
				ENGINE = c.optString("ENGINE");
				FUEL = c.optString("FUEL");
				LOCATION = c.optString("LOCATION");
				STATUS = c.optString("STATUS");
				ORDER_CODE = c.optString("ORDER_CODE");
				MEMO = c.optString("MEMO");
				AVG_MKT = c.optString("AVG_MKT");
				COMMENTS = c.optString("COMMENTS");
				LOW_MKT = c.optString("LOW_MKT");
				HI_MKT = c.optString("HI_MKT");
				AVG_MILES = c.optString("AVG_MILES");
				NOTES = c.optString("NOTES");
				PPERCENT = c.optString("PPERCENT");
				MPERCENT = c.optString("MPERCENT");
				IMG_COUNT = c.optString("IMG_COUNT");
				SEGMENT_CODE = c.optString("SEGMENT_CODE");
				SCRUBBED = c.optString("SCRUBBED");
				TableRow rowTable = new TableRow(ctx);
				final TextView tvObject = new TextView(ctx);
				// The full record is kept as JSON text in an invisible TextView so both click
				// handlers can pass it on unchanged as an Intent extra.
				String c_ = c.toString();

				tvObject.setText(c_);
				tvObject.setVisibility(View.INVISIBLE);

				final Button button = (Button) convertView
						.findViewById(R.id.btnGetLink);
				button.setVisibility(View.VISIBLE);

				img = (ImageView) convertView
						.findViewById(R.id.imgicon_row_layout);

				img.setAdjustViewBounds(true);

				TextView tvMedium = (TextView) convertView
						.findViewById(R.id.tvMedium_vehi_row_layout);

				// For YEAR 2018, MAKE_NAME Ford, SERIES Focus the title reads "2018 Ford Focus",
				// cut to one line with a trailing ellipsis.
				tvMedium.setText(YEAR + " " + MAKE_NAME + " " + SERIES);
				tvMedium.setTextColor(Color.rgb(110, 109, 109));
				tvMedium.setTypeface(Typeface.createFromAsset(
						tvMedium.getContext().getAssets(),
						Global_Application.ApplicationFontNexaBold));
				tvMedium.setMaxLines(1);
				tvMedium.setSingleLine(true);
				tvMedium.setEllipsize(TextUtils.TruncateAt.END);

				TextView tvSmall = (TextView) convertView
						.findViewById(R.id.tvSmall_vehi_row_layout);

				// Html.fromHtml bolds the labels and breaks after the colour, so the second line
				// shows mileage and stock number.
				tvSmall.setText(Html.fromHtml(STYLE + "<b> Color: </b>" + COLOR
						+ "<br />" + MILEAGE + " Odometer <b> Stock: </b>"
						+ STOCK_NO));
				tvSmall.setTypeface(Typeface.createFromAsset(
						tvSmall.getContext().getAssets(),
						Global_Application.ApplicationFontTypeName));
				tvSmall.setTextColor(Color.rgb(110, 109, 109));

				ImageView imgBnt_lefticon = (ImageView) convertView
						.findViewById(R.id.imgBnt_row_layout_lefticon);

				imgBnt_lefticon.setImageResource(R.drawable.rightarrow);

				rowTable.addView(tvObject);
				VehicleListItem v1 = new VehicleListItem();
				v1.setAdapter(ExchangeInvetoryAdapter.this);
				v1.setIv(img);

				String imgUrl = "";
				// A value of exactly one space counts as no URL and leaves imgUrl empty.
				if (!c.optString("IMG_URL").equals(" ")) {
					imgUrl = c.optString("IMG_URL");
				}

				// Empty URLs and URLs ending in "Images/" skip the download and show the default
				// car image.
				if (!imgUrl.endsWith("Images/") && !imgUrl.equals("")) {
					AQuery aq = new AQuery(ctx);
					String imgUrl_Sel = imgUrl;

					Log.i(" imgUrl", " value:" + imgUrl_Sel);
					// AQuery loads the URL with memory and file caching turned on and no target
					// width, then hands the outcome to the callback below.
					aq.id(img).image(imgUrl_Sel, true, true, 0, 0,
							new BitmapAjaxCallback() {
								@Override
								public void callback(String url, ImageView iv,
										Bitmap bm, AjaxStatus status) {

									// A status message containing "OK" counts as success and shows
									// the bitmap; any other message shows the default car image.
									if (status.getMessage().contains("OK")) {
										Log.i("In IF ",
												"Setting URL Image : msg: "
														+ status.getMessage()
														+ " Code:"
														+ status.getCode());
										Log.i("Callback Bitmap bm:",
												"Hight : " + bm.getHeight()
														+ " width:"
														+ bm.getWidth());
										iv.setImageBitmap(bm);
									} else {
										Log.i("In Else ",
												"Setting Default: msg: "
														+ status.getMessage()
														+ " Code:"
														+ status.getError()
														+ "::"
														+ status.getMessage());
										iv.setImageResource(R.drawable.default_car);
									}
								}
							});

				} else {
					Log.i("TAG", "Have Set Default Car Image ::" + position);
					img.setImageResource(R.drawable.default_car);
				}

				// Returns the chosen record: the JSON text goes into the "result" extra under
				// result code 777, and finishing the activity delivers it to its caller.
				button.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							String intentResult = tvObject.getText().toString();
							Intent intent = new Intent();
							intent.putExtra("result", intentResult);
							ctx.setResult(777, intent);
							ctx.finish();

						} catch (Exception e3) {

							e3.printStackTrace();
						}

					}
				});

				LinearLayout linlay = (LinearLayout) convertView
						.findViewById(R.id.linear_Layout_row_layout_vehicle);
				linlay.setTag(c);
				linlay.setBackgroundColor(Color.rgb(255, 255, 255));
				// This drawable replaces the plain white colour set on the line before.
				linlay.setBackground(ctx.getResources().getDrawable(
						R.drawable.tablerow_behaviour_drawble));

				linlay.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The record travels twice, as JSON text in the Vehicle_details extra and
						// as the object stored on the application; the launch goes through
						// getIsAuthorizedToAccessModule with 0 and the INVENTORY module.
						Intent intent = new Intent(ctx, Inventory_Detail.class);
						intent.putExtra("Vehicle_details", tvObject.getText()
								.toString());
						global_app.setVehicle_details(c);
						Global_Application.getIsAuthorizedToAccessModule(
								ctx, intent, 0,
								Global_Application.INVENTORY);
						ctx.overridePendingTransition(R.anim.slide_left_in,
								R.anim.slide_left_out);
					}
				});

			} catch (Exception e1) {
				// A failure part-way leaves the row partly bound, and it is still returned.
				e1.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

}
