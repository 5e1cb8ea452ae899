/*
 * Shows customer relationship records from a JSON array as list rows, with "N/A" in place of each
 * empty field, and keeps the array and the relationship-type options so tap handlers can read them
 * later. Each bind sets the date, relationship type and related customer name, and shows or hides
 * the edit underline and icon from the record's isEditable flag. Tapping the row opens a detail
 * dialog that is 90% of the screen wide. The more icon passes the array, position and this adapter
 * to CustomerDetail.customerDetail.getRelationsOptionMenu. For editable rows, the type field
 * passes the preselected option map to CustomerDetail.fragmentRelationship.setspinnerDialog.
 * refresh swaps the whole array.
 */
package com.belbefen.dealerpeak.customer.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.common.CommonIdName;
import com.belbefen.dealerpeak.customer.CustomerDetail;
import com.belbefen.dealerpeak.util.DeskingUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomerRelationshipAdapter extends BaseAdapter{
	/**
	 * Used both to inflate rows and to build dialogs. dialogDetail casts it to Activity, so it
	 * must be an Activity whenever a row is tapped.
	 */
	Context context;
	/**
	 * Each element is expected to be a JSON object. The reference is replaced wholesale by
	 * refresh, and every click handler reads from it at click time.
	 */
	JSONArray arList;
	/**
	 * The full list of relationship-type options. Their ids are matched case-insensitively against
	 * each record's RelationshipTypes entries.
	 */
	ArrayList<CommonIdName> commonIdNameArrayList;
	public int selected=0;
	public CustomerRelationshipAdapter(JSONArray List, Context ctx,ArrayList<CommonIdName> commonIdNameArrayList) {
		context = ctx;
		arList = List;
		this.commonIdNameArrayList = commonIdNameArrayList;
	}

	/**
	 * Replaces the array instead of merging into it. notifyDataSetChanged makes the list rebind,
	 * so the row count and click handlers follow the new data.
	 */
	public void refresh(JSONArray List)
	{
		arList=List;	
		notifyDataSetChanged();

	}

	public int getCount() {
		return arList.length();
	}

	/**
	 * Returns null when the index is out of range or the element is not a JSON object.
	 */
	public Object getItem(int position) {
		try {
			return arList.getJSONObject(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		JSONObject tempObject = null;

		// Rows are recycled, so this inflates only for a new row. Every field, visibility and
		// listener below is set again on each bind so a reused row never shows the old record.
		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.customer_relationship_row, null);			
		}

		try{
			tempObject = arList.getJSONObject(position);
		}catch(Exception e){
			e.printStackTrace();
		}

		TextView txtDate = (TextView) convertView.findViewById(R.id.txtDate);

		EditText editRelationshipType = (EditText) convertView.findViewById(R.id.editRelationshipType);
		TextView txtUser = (TextView) convertView.findViewById(R.id.txtUser);
		final ImageView ivMore = (ImageView) convertView.findViewById(R.id.ivMore);
		ImageView ivRelationType = (ImageView) convertView.findViewById(R.id.ivRelationType);
		LinearLayout llCustomerRelationshipTypeLine = (LinearLayout) convertView.findViewById(R.id.llCustomerRelationshipTypeLine);

		// An empty value shows "N/A". For example, a CreatedDate of "" displays "N/A", and "01/02"
		// displays as given.
		if(DeskingUtils.GetJSONValue(tempObject, "CreatedDate").equalsIgnoreCase("")){
			txtDate.setText("N/A");
		}else{
			txtDate.setText(DeskingUtils.GetJSONValue(tempObject, "CreatedDate"));
		}
		if(DeskingUtils.GetJSONValue(tempObject, "RelationshipTypesName").equalsIgnoreCase("")){
			editRelationshipType.setText("N/A");
		}else{			
			editRelationshipType.setText(DeskingUtils.GetJSONValue(tempObject, "RelationshipTypesName"));
		}
		if(DeskingUtils.GetJSONValue(tempObject, "RelatedCustomerFullName").equalsIgnoreCase("")){
			txtUser.setText("N/A");
		}else{
			txtUser.setText(DeskingUtils.GetJSONValue(tempObject, "RelatedCustomerFullName"));
		}
		// When false, the underline is INVISIBLE and still keeps its space, while the icon is GONE
		// and frees its space, so the row width changes.
		boolean isEditable= DeskingUtils.GetJSONValueBoolean(tempObject, "isEditable");
		if(isEditable){
			llCustomerRelationshipTypeLine.setVisibility(View.VISIBLE);
			ivRelationType.setVisibility(View.VISIBLE);
		}else{
			llCustomerRelationshipTypeLine.setVisibility(View.INVISIBLE);
			ivRelationType.setVisibility(View.GONE);
		}
		
		// The position is captured as final, and a new listener replaces the old one on each bind,
		// so a recycled row acts on its current position.
		ivMore.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try{

					CustomerDetail.customerDetail.getRelationsOptionMenu(ivMore,arList,position, CustomerRelationshipAdapter.this);

				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});

		// The record is read again from arList on the tap, so after a refresh the dialog shows
		// whatever is now at this position.
		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try{
					JSONObject temp=arList.getJSONObject(position);
					dialogDetail(temp);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});

		editRelationshipType.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				try {
					// isEditable is checked again at tap time, so taps on non-editable rows do
					// nothing.
					if (DeskingUtils.GetJSONValueBoolean(arList.getJSONObject(position), "isEditable")){
						HashMap<String, CommonIdName> hashMap=new HashMap<>();
						// Stays null when the record has no RelationshipTypes array. The map is
						// then passed on empty.
						JSONArray arrayofSelected = null;
						try {
							arrayofSelected = arList.getJSONObject(position).getJSONArray("RelationshipTypes");
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (arrayofSelected != null){
							// Every selected id is checked against every option. Matches are keyed
							// by option id, so duplicates collapse. Example: RelationshipTypes
							// ["3","7"] with option ids 3, 5 and 7 gives a map holding options 3
							// and 7.
							for (int i = 0 ; i< arrayofSelected.length(); i++){				
								for (int j = 0; j< commonIdNameArrayList.size();j++){
									try {
										if (arrayofSelected.getString(i).equalsIgnoreCase(commonIdNameArrayList.get(j).getId())){
											hashMap.put(commonIdNameArrayList.get(j).getId(), commonIdNameArrayList.get(j));
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						}
						// The static fragment reference may be null. In that case the tap is
						// ignored.
						if (null != CustomerDetail.fragmentRelationship){
							CustomerDetail.fragmentRelationship.setspinnerDialog(arList.getJSONObject(position), commonIdNameArrayList, hashMap);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		return convertView;
	}


	/**
	 * Builds a new dialog on each call and fills seven fields, using the same empty-to-"N/A" rule
	 * as the row.
	 */
	public void dialogDetail(JSONObject object){
		// custom dialog
		final Dialog dialog = new Dialog(context);
		dialog.setContentView(R.layout.customer_relationship_dialog);


		TextView txtRelationshipType = (TextView) dialog.findViewById(R.id.txtRelationshipType);
		TextView txtDate = (TextView) dialog.findViewById(R.id.txtDate);
		TextView txtLastActivity = (TextView) dialog.findViewById(R.id.txtLastActivity);
		TextView txtStatus = (TextView) dialog.findViewById(R.id.txtStatus);
		TextView txtStaff = (TextView) dialog.findViewById(R.id.txtStaff);
		TextView txtLocation = (TextView) dialog.findViewById(R.id.txtLocation);
		TextView txtName = (TextView) dialog.findViewById(R.id.txtName);

		if(DeskingUtils.GetJSONValue(object, "CreatedDate").equalsIgnoreCase("")){
			txtDate.setText("N/A");
		}else{
			txtDate.setText(DeskingUtils.GetJSONValue(object, "CreatedDate"));
		}
		// Only this field is trimmed before the empty check. A whitespace-only type therefore
		// shows "N/A" here but blank text in the row.
		if(DeskingUtils.GetJSONValue(object, "RelationshipTypesName").trim().equalsIgnoreCase("")){
			txtRelationshipType.setText("N/A");
		}else{			
			txtRelationshipType.setText(DeskingUtils.GetJSONValue(object, "RelationshipTypesName"));
		}
		if(DeskingUtils.GetJSONValue(object, "RelatedCustomerFullName").equalsIgnoreCase("")){
			txtStaff.setText("N/A");
		}else{
			txtStaff.setText(DeskingUtils.GetJSONValue(object, "RelatedCustomerFullName"));
		}
		if(DeskingUtils.GetJSONValue(object, "CustomerFullName").equalsIgnoreCase("")){
			txtName.setText("N/A");
		}else{
			txtName.setText(DeskingUtils.GetJSONValue(object, "CustomerFullName"));
		}
		if(DeskingUtils.GetJSONValue(object, "Location").equalsIgnoreCase("")){
			txtLocation.setText("N/A");
		}else{
			txtLocation.setText(DeskingUtils.GetJSONValue(object, "Location"));
		}
		if(DeskingUtils.GetJSONValue(object, "RelatedCustomerStatus").equalsIgnoreCase("")){
			txtStatus.setText("N/A");
		}else{
			txtStatus.setText(DeskingUtils.GetJSONValue(object, "RelatedCustomerStatus"));
		}
		if(DeskingUtils.GetJSONValue(object, "LastActivityDate").equalsIgnoreCase("")){
			txtLastActivity.setText("N/A");
		}else{
			txtLastActivity.setText(DeskingUtils.GetJSONValue(object, "LastActivityDate"));
		}
		// The dialog width is 90% of the screen width, truncated to int. For example, 1080 px
		// gives 972, and the height wraps its content.
		int width = (int)(getScreenWidth((Activity) context)*0.9);
		dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.show();
	}
	/**
	 * Fills a Point with the default display size and returns its x, the width in pixels.
	 */
	public int getScreenWidth(Activity activity) {
		Point size = new Point();
		activity.getWindowManager().getDefaultDisplay().getSize(size);
		return size.x;
	}
}
