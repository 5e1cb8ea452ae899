/*
 * Turns a JSONArray of appraisal submissions into list rows showing the submission date, comment,
 * bid amount and submitter. Unlike a holder-based adapter, it looks up all six text views and
 * reloads the ApplicationFontTypeName typeface from assets on every getView call, whether or not
 * the row is recycled. Each value is filled with optString, so a missing key shows empty text.
 * getItem returns null for a position that has no JSON object.
 */
package listViewTest;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;

import globaldata.Global_Application;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompletedAppraisalAdapter extends BaseAdapter{

	private final Context ctx;
	
	private JSONArray jsonArray; 
	private final LayoutInflater inflator;
	
	Display displaymertic;
	
	/**
	 * jsonArray must not be null, because its length is logged here.
	 */
	public CompletedAppraisalAdapter(Context ctx,  JSONArray jsonArray) {
		this.jsonArray=jsonArray;
		this.ctx=ctx;
		inflator=(LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		Log.i("CompletedAppraisalAdapt",jsonArray.length()+"  jsonArrayLendght");
	}
	
	@Override
	public int getCount() {
		return jsonArray.length();
	}

	@Override
	public JSONObject getItem(int position) {
		
		Log.i("Position====",position+"");
		try {
			return jsonArray.getJSONObject(position);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		
		
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		Log.i("Position==== getView ",position+"");
		try {
			Log.i("Object ",position+""+jsonArray.getJSONObject(position));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		// Inflates only when there is no recycled row. Both paths then look up and refill every
		// field below.
		if (convertView == null) {
		
			convertView = inflator.inflate(R.layout.completedappraisal_row_layout, null);
	            
			displaymertic=((Activity)ctx).getWindowManager().getDefaultDisplay();
			
	      }  
		
		Typeface faceBold = Typeface.createFromAsset(convertView.getContext().getAssets(),Global_Application.ApplicationFontTypeName);
	  
		
		 TextView tvDate = (TextView) convertView.findViewById(R.id.tvDate);
		 TextView tvBy = (TextView) convertView.findViewById(R.id.tvBy);
         TextView tvDateValue = (TextView) convertView.findViewById(R.id.tvDateValue);
         TextView tvComment = (TextView) convertView.findViewById(R.id.tvComment);
         TextView tvAmount = (TextView) convertView.findViewById(R.id.tvAmount);
         TextView tvUserId = (TextView) convertView.findViewById(R.id.tvUserId);
         
		tvDate.setTypeface(faceBold);
		tvBy.setTypeface(faceBold);
		tvDateValue.setTypeface(faceBold);
		tvComment.setTypeface(faceBold);
		tvAmount.setTypeface(faceBold);
		tvUserId.setTypeface(faceBold);
		
		// A missing key shows as empty text, so no field keeps what a recycled row showed.
		try {
			tvDateValue.setText(jsonArray.getJSONObject(position).optString("DateSubmitted"));
			tvComment.setText(jsonArray.getJSONObject(position).optString("Comment"));
			// A missing BidAmount shows "$" alone. Example: BidAmount 1500 shows "$1500".
			tvAmount.setText("$"+jsonArray.getJSONObject(position).optString("BidAmount"));
			tvUserId.setText(jsonArray.getJSONObject(position).optString("SubmittedBy"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		return convertView;
		
	}
}
