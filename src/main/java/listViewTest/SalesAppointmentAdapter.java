/*
 * Shows sales appointments from a JSON array, one row per task with its description, due and
 * completed dates, and the customer name in upper case. Each row layout carries its task object as
 * a tag. Tapping a row copies that task's fields into static Global_Application setters, then
 * opens TaskManagerDetail with a slide transition. The Intent carries no extras, so those static
 * values are the only data handed over. The context must be an Activity for the display lookup and
 * the transition.
 */
package listViewTest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.taskmanager.TaskManagerDetail;
import com.belbefen.dealerpeak.util.DeskingUtils;

import globaldata.Global_Application;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SalesAppointmentAdapter extends BaseAdapter {

	private final LayoutInflater inflator;
	private final Context ctx;
	/**
	 * Held by reference for the adapter's lifetime; nothing here replaces it.
	 */
	private JSONArray jsonArray;
	Display displaymertic;

	public SalesAppointmentAdapter(Context ctx, JSONArray array) {
		this.jsonArray = array;
		this.ctx = ctx;
		this.inflator = (LayoutInflater) this.ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Log.i("SalesAppointmentAdapter", array.length() + "  jsonArrayLendght");
	}

	@Override
	public int getCount() {
		return this.jsonArray.length();
	}

	@Override
	public JSONObject getItem(int i) {
		Log.i("Position====", i + "");
		JSONObject jsonObject = null;
		try {
			jsonObject = this.jsonArray.getJSONObject(i);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		// Starts as an empty object, so a failed lookup below still leaves a non-null tag for the
		// click handler.
		JSONObject jTaskObj = new JSONObject();
		Log.i("Position==== getView ", i + "");
		
		try {
			jTaskObj = jsonArray.getJSONObject(i);
			Log.i("object ", jTaskObj.toString());
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		if (view == null) {
			view = this.inflator.inflate(R.layout.salesappointment_row_layout, null);
			// The display is fetched only for freshly inflated rows.
			displaymertic = ((Activity) ctx).getWindowManager().getDefaultDisplay();
		}
		
		// Both typefaces are loaded from assets on every getView call, including for recycled
		// rows.
		Typeface bold = Typeface.createFromAsset(view.getContext().getAssets(), Global_Application.ApplicationFontNexaBold);
		Typeface reg = Typeface.createFromAsset(view.getContext().getAssets(), Global_Application.ApplicationFontTypeName);
		
		TextView tvDueDateTitle = (TextView) view.findViewById(R.id.tvDueDateTitle_salesappointmentlist);
		TextView tvCompletedDateTitle = (TextView) view.findViewById(R.id.tvCompletedDateTitle_salesappointmentlist);
		TextView tvDescription = (TextView) view.findViewById(R.id.tvDescription_salesappointmentlist);
		TextView tvDueDate = (TextView) view.findViewById(R.id.tvDueDate_salesappointmentlist);
		TextView tvCompletedDate = (TextView) view.findViewById(R.id.tvCompletedDate_salesappointmentlist);
		TextView tvCustomerName = (TextView) view.findViewById(R.id.tvCustomerName_salesappointmentlist);
		
		tvDueDateTitle.setTypeface(bold);
		tvCompletedDateTitle.setTypeface(bold);
		tvDescription.setTypeface(bold);
		tvDueDate.setTypeface(reg);
		tvCompletedDate.setTypeface(reg);
		tvCustomerName.setTypeface(bold);
		
		// Description, DateDue, DateCompleted and CustomerFullName show as empty text when a key
		// is missing, so the tag and click listener are still set for this row.
		try {
			// Each line repeats getJSONObject(i); a bad index throws here and skips the tag and
			// listener for this row.
			tvDescription.setText(jsonArray.getJSONObject(i).optString("Description"));
			tvDueDate.setText(jsonArray.getJSONObject(i).optString("DateDue"));
			tvCompletedDate.setText(jsonArray.getJSONObject(i).optString("DateCompleted"));
			tvCustomerName.setText(jsonArray.getJSONObject(i).optString("CustomerFullName").toUpperCase());
			
			LinearLayout llMain_sales = (LinearLayout) view.findViewById(R.id.llMain_salesappointmentlist);
			llMain_sales.setTag(jTaskObj);			
			// The white background is replaced by the drawable set on the next line.
			llMain_sales.setBackgroundColor(Color.rgb(255, 255, 255));
			llMain_sales.setBackground(ctx.getResources().getDrawable(R.drawable.tablerow_behaviour_drawble));
			
			llMain_sales.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The tag is the task bound in getView, so after recycling the handler still
					// uses this row's current data.
					JSONObject json_data =(JSONObject)((LinearLayout) v).getTag();
					try {
						
						// getString throws on the first missing key and every setter after it is
						// skipped, but the detail screen still opens with the values copied so far
						// plus whatever earlier taps left in the static fields.
						Global_Application.setTaskId(json_data.getString("TaskId"));
						Global_Application.setTaskActivity(json_data.getString("Description"));
						Global_Application.setTaskDueDate(json_data.getString("DateDue"));
						Global_Application.setTaskCompletedDate(json_data.getString("DateCompleted"));
						Global_Application.setTaskCustomerInfo(json_data.getString("CustomerFullName"));
						Global_Application.setTaskDesiredVehicle(json_data.getString("DesiredVehicle"));
						Global_Application.setTaskCustomerStatus(json_data.getString("CustomerStatus"));
						Global_Application.setTaskLastContact(json_data.getString("LastContact"));
						Global_Application.setCustomerId(json_data.getString("RelatedCustomerId"));
						Global_Application.setTaskCategory(json_data.getString("TaskCategory"));
						Global_Application.setTaskDateConfirmed(json_data.getString("DateConfirmed"));
						Global_Application.setTaskOriginalDateDue(json_data.getString("OriginalDateDue"));
						Global_Application.setTaskDateCancelled(json_data.getString("DateCancelled"));
						Global_Application.setTaskNotes(json_data.getString("Notes"));
						Global_Application.setTaskConfirmedBy(json_data.getString("ConfirmedBy"));
						Global_Application.setTaskSubType(json_data.getString("SubType"));
						// "isEmail" and "isText" each feed two setters: the task flags here and
						// the notify flags below.
						Global_Application.setTaskIsEmail(json_data.getString("isEmail"));
						Global_Application.setTaskIsText(json_data.getString("isText"));
						Global_Application.setTaskSalesperson(json_data.getString("AssignedDealerUser"));
						Global_Application.setTaskIsNotifyEmail(json_data.getString("isEmail"));
						Global_Application.setTaskIsNotifyText(json_data.getString("isText"));
						Global_Application.setTaskIsNotifyConfirm(json_data.getString("isConfirm"));
						Global_Application.setTaskIsNotifyShow(json_data.getString("isShow"));
						Global_Application.setTaskIsNotifyCancel(json_data.getString("isCancel"));
						// Only this key is read through DeskingUtils.GetJSONValue, with "False" as
						// its fallback argument, rather than getString.
						Global_Application.setTaskNotifyIfVoided(DeskingUtils.GetJSONValue(json_data,"isIfVoided","False"));
						Global_Application.setTaskDealerUserRecepients(json_data.getString("DealerUserRecepients"));
						Global_Application.setTaskCustomerHomePhone(json_data.getString("CustomerHomePhone"));
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					// Started with startActivity, not for a result, and it runs even when copying
					// the fields failed.
					Intent intent = new Intent(ctx, TaskManagerDetail.class);
					ctx.startActivity(intent);
					((Activity) ctx).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
				}
			});
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return view;
	}
}
