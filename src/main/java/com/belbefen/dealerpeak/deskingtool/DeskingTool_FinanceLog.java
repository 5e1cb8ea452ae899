/*
 * Shows a paged list of finance log records for one deal and customer, fetched from the
 * "GetFinanceLog_Desking" service. onCreate reads the deal and customer IDs from the intent, puts
 * the layout into the content frame, wires the list's load-more callback and requests the first
 * batch. Each successful reply either starts the record array or appends to it. That array is also
 * published as Global_Application.jaForCommunity. The inner adapter draws each record as a row,
 * and tapping a row stores its position globally and opens DeskingTool_FinanceLogDetail, which
 * reads the record back from that shared array.
 */
package com.belbefen.dealerpeak.deskingtool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import cui.costum.android.widget.LoadMoreListView;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeskingTool_FinanceLog extends CustomActionBar
{
	LayoutInflater inflater;

	View app;
	Global_Application global_app;

	LoadMoreListView lvLogs;

	/**
	 * Every record received so far. After the first batch it is the same object as the adapter's
	 * array and Global_Application.jaForCommunity, so appending here updates all three.
	 */
	JSONArray arHistory = new JSONArray();
	/**
	 * Request counter sent as "index". It starts at 0, goes up by one on each load-more and goes
	 * back down when a request fails.
	 */
	int index = 0;
	/**
	 * Number of records asked for per request.
	 */
	int count = 50;
	/**
	 * Cleared once the server answers with code "4". After that, load-more requests only end the
	 * list's loading state.
	 */
	boolean loadMore = true;

	/**
	 * Both IDs stay empty strings when the intent has no extras.
	 */
	String dealId = "";
	String sCustomerID = "";

	/**
	 * Null until the first non-empty batch arrives, so it is only touched in the append branch
	 * after that.
	 */
	DeskingFinanceLogAdapter adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		super.setSelectedPage(PAGE_DESKINGTOOL, "");

		try
		{
			inflater = LayoutInflater.from(DeskingTool_FinanceLog.this);

			getSupportActionBar().setTitle("Finance Log Details");

			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());

			Bundle bundle = getIntent().getExtras();

			if (bundle != null)
			{
				dealId = bundle.getString("DealID");
				sCustomerID = bundle.getString("CustomerID");
			}

			global_app = (Global_Application) getApplication();

			// A fresh activity has no view yet, so the layout is inflated here and replaces
			// whatever the content frame held.
			if (app == null)
			{
				app = inflater.inflate(R.layout.desking_tool_finance_log, null);
				FrameLayout frame = (FrameLayout) findViewById(R.id.content_frame);
				frame.removeAllViews();
				frame.addView(app);
			}

			lvLogs = (LoadMoreListView) app.findViewById(R.id.lvLog_dtfl);

			lvLogs.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener()
			{
				@Override
				public void onLoadMore()
				{
					// Advance the counter before fetching so the request asks for the next batch.
					if (loadMore)
					{
						index++;
						GetFinanceLog();
					}
					else
						lvLogs.onLoadMoreComplete();
				}
			});

			// The first request goes out with index 0.
			GetFinanceLog();
		}
		catch (Exception e)
		{
			// Any setup failure only shows a toast, and the screen stays open.
			Toast.makeText(this.getApplicationContext(), "Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();
		}
	}

	public void GetFinanceLog()
	{
		try
		{
			ArrayList<Arguement> arrayList = new ArrayList<Arguement>();
			// Every argument is passed as a string, so numbers are concatenated onto "".
			Arguement argRooftop 	= new Arguement("rooftopId", "" + Global_Application.getRoofTopId());
			Arguement argActivity 	= new Arguement("customerId", sCustomerID);
			Arguement argDealID 	= new Arguement("dealId", dealId);
			arrayList.add(argRooftop);
			arrayList.add(argActivity);
			arrayList.add(argDealID);
			arrayList.add(new Arguement("index", "" + index));
			arrayList.add(new Arguement("count", "" + count));

			// The reply arrives through the callback; this method returns before any rows exist.
			InteractiveApi.CallMethod(this, "GetFinanceLog_Desking", arrayList, new InteractiveApi.responseCallBack()
			{
				@Override
				public void onSuccess(String result)
				{
					// An empty body shows an alert, ends the list's loading state and returns.
					if (result == null || result.equals(""))
					{
						Global_Application.showAlert("No Financial Logs Found", "DealerPeak Plus", DeskingTool_FinanceLog.this);
						lvLogs.onLoadMoreComplete();
						return;
					}
					
					try
					{
						// A reply that is not valid JSON, or has no "ResponseCode", throws here
						// and is only logged by the catch below.
						JSONObject jo = new JSONObject(result);
						String ResponseCode = jo.getString("ResponseCode");

						// "1" carries a batch under "GetDMSSalesRecord", "4" means no more
						// records, and "2" means none could be found.
						if (ResponseCode.equals("1"))
						{
							JSONArray jaTemp = jo.getJSONArray("GetDMSSalesRecord");

							// First page creates the adapter, later pages are appended to it
							if (arHistory.length() == 0)
							{
								// Only the first batch takes this branch, because arHistory is
								// empty until then. Its array becomes arHistory, the shared global
								// and the adapter's data, all as one object.
								arHistory = jaTemp;
								Global_Application.jaForCommunity = arHistory;

								adapter = new DeskingFinanceLogAdapter(DeskingTool_FinanceLog.this, jaTemp);
								lvLogs.setAdapter(adapter);
							}
							else
							{
								// Later batches are copied one object at a time into the shared
								// array. Because the adapter reads that same array,
								// notifyDataSetChanged is enough to show them.
								for (int i = 0; i < jaTemp.length(); i++)
								{
									arHistory.put(jaTemp.getJSONObject(i));
								}

								adapter.notifyDataSetChanged();
								lvLogs.onLoadMoreComplete();
							}
						}
						else if (ResponseCode.equals("4"))
						{
							// Stops further requests. The "no logs" alert appears only if nothing
							// was ever loaded, so reaching the end of a filled list is silent.
							loadMore = false;
							lvLogs.onLoadMoreComplete();
							if (arHistory.length() <= 0)
								global_app.showAlert("No Financial Logs Found", "DealerPeak Plus", DeskingTool_FinanceLog.this, true);
						}
						else if (ResponseCode.equals("2"))
						{
							global_app.showAlert("Unable to find any Financial Logs", "DealerPeak Plus", DeskingTool_FinanceLog.this, true);
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(String timeout)
				{
					// Undo the load-more increment so a retry asks for the same batch. For
					// example, if the request with index 2 fails, index drops to 1, and the next
					// load-more raises it to 2 again. On the first request index stays 0.
					if (index > 0)
						index--;
					lvLogs.onLoadMoreComplete();
					Toast.makeText(getApplicationContext(), "Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed()
	{
		setResult(RESULT_OK);
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
				onBackPressed();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Renders each record of the given array as one row. It reads straight from that array, so
	 * rows appended to it elsewhere show up after notifyDataSetChanged.
	 */
	public class DeskingFinanceLogAdapter extends BaseAdapter
	{
		private LayoutInflater inflator;
		private Context ctx;
		ViewHolder holder;
		Display displaymertic;
		private JSONArray jaNotes;

		Typeface face, facebold;

		public DeskingFinanceLogAdapter(Context ctx, JSONArray resultp)
		{
			this.ctx = ctx;
			inflator = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			this.jaNotes = resultp;

			facebold = Typeface.createFromAsset(this.ctx.getAssets(), Global_Application.ApplicationFontNexaBold);
			face = Typeface.createFromAsset(this.ctx.getAssets(), Global_Application.ApplicationFontTypeName);
		}

		@Override
		public int getCount()
		{
			return jaNotes.length();
		}

		@Override
		public Object getItem(int position)
		{
			try
			{
				return jaNotes.getJSONObject(position);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}

			return null;
		}

		@Override
		public long getItemId(int position)
		{
			// The row position doubles as the item id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			holder = new ViewHolder();

			// A row view is inflated and its child views are looked up only when none is handed in
			// for reuse. The holder is then stored in the view's tag and fetched from it on later
			// reuse.
			if (convertView == null)
			{
				convertView = inflator.inflate(R.layout.deskingtool_financelog_row, null);

				displaymertic = ((Activity) ctx).getWindowManager().getDefaultDisplay();

				holder.tvNameTitle = (TextView) convertView.findViewById(R.id.tvNameTitle_dtfr);
				holder.tvName = (TextView) convertView.findViewById(R.id.tvName_dtfr);

				holder.tvSalesmanTitle = (TextView) convertView.findViewById(R.id.tvSalesmanTitle_dtfr);
				holder.tvSalesman = (TextView) convertView.findViewById(R.id.tvSalesman_dtfr);

				holder.tvSalePriceTitle = (TextView) convertView.findViewById(R.id.tvSalePriceTitle_dtfr);
				holder.tvSalePrice = (TextView) convertView.findViewById(R.id.tvSalePrice_dtfr);

				holder.tvContractDateTitle = (TextView) convertView.findViewById(R.id.tvContractDateTitle_dtfr);
				holder.tvContractDate = (TextView) convertView.findViewById(R.id.tvContractDate_dtfr);

				holder.tvYearTitle = (TextView) convertView.findViewById(R.id.tvYearTitle_dtfr);
				holder.tvYear = (TextView) convertView.findViewById(R.id.tvYear_dtfr);

				holder.tvModelTitle = (TextView) convertView.findViewById(R.id.tvModelTitle_dtfr);
				holder.tvModel = (TextView) convertView.findViewById(R.id.tvModel_dtfr);

				holder.tvVINTitle = (TextView) convertView.findViewById(R.id.tvVINTitle_dtfr);
				holder.tvVIN = (TextView) convertView.findViewById(R.id.tvVIN_dtfr);

				holder.tvStatusTitle = (TextView) convertView.findViewById(R.id.tvStatusTitle_dtfr);
				holder.tvStatus = (TextView) convertView.findViewById(R.id.tvStatus_dtfr);

				holder.llActivity = (LinearLayout) convertView.findViewById(R.id.llMain_dtfr);

				convertView.setTag(holder);

			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}

			try
			{
				JSONObject jo = jaNotes.getJSONObject(position);

				// A null field is shown as empty text.
				holder.tvName.setText(jo.isNull("FIName") ? "" : jo.getString("FIName"));
				holder.tvSalesman.setText(jo.isNull("Salesman") ? "" : jo.getString("Salesman"));
				holder.tvSalePrice.setText(jo.isNull("SalePrice") ? "" : jo.getString("SalePrice"));
				holder.tvContractDate.setText(jo.isNull("ContractDate") ? "" : jo.getString("ContractDate"));
				holder.tvYear.setText(jo.isNull("Year") ? "" : jo.getString("Year"));
				holder.tvModel.setText(jo.isNull("Model") ? "" : jo.getString("Model"));
				holder.tvVIN.setText(jo.isNull("Vin") ? "" : jo.getString("Vin"));
				holder.tvStatus.setText(jo.isNull("DMSDealStatus") ? "" : jo.getString("DMSDealStatus"));

				// The click listener reads this tag to learn which record the row shows.
				holder.llActivity.setTag(R.string.index, position);
				// The row's background colour follows the deal status: one colour for "Finalized",
				// another for "Closed", and plain white for any other value.
				if (DeskingUtils.GetJSONValue(jo, "DMSDealStatus").equals("Finalized"))
					holder.llActivity.setBackgroundColor(Color.parseColor("#ff91cc38"));
				else if (DeskingUtils.GetJSONValue(jo, "DMSDealStatus").equals("Closed"))
					holder.llActivity.setBackgroundColor(Color.parseColor("#ffffa500"));
				else
					holder.llActivity.setBackgroundColor(Color.parseColor("#ffffff"));

				convertView.setTag(R.string.index, position);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}

			// The listener is set again on each bind and reads the row's tag at click time, so a
			// reused row opens the record it currently shows.
			holder.llActivity.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// The detail screen reads this position from
					// Global_Application.jaForCommunity.
					Global_Application.callForDetailCommunity = Integer.valueOf(v.getTag(R.string.index).toString());
					Intent intentCall = new Intent(ctx, DeskingTool_FinanceLogDetail.class);
					((Activity) ctx).startActivityForResult(intentCall, 4567);
					overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
				}
			});

			return convertView;
		}

		public class ViewHolder
		{
			TextView tvNameTitle, tvName;
			TextView tvSalesmanTitle, tvSalesman;
			TextView tvSalePriceTitle, tvSalePrice;
			TextView tvContractDateTitle, tvContractDate;
			TextView tvYearTitle, tvYear;
			TextView tvModelTitle, tvModel;
			TextView tvVINTitle, tvVIN;
			TextView tvStatus, tvStatusTitle;

			LinearLayout llActivity;
		}
	}

	/**
	 * Inflates the layout again and swaps it into the content frame. The new view is not looked up
	 * for lvLogs here.
	 */
	@Override
	public void selectItem(int position)
	{
		inflater = LayoutInflater.from(DeskingTool_FinanceLog.this);

		app = inflater.inflate(R.layout.desking_tool_finance_log, null);
		FrameLayout frame = (FrameLayout) findViewById(R.id.content_frame);
		frame.removeAllViews();
		frame.addView(app);
	}
}
