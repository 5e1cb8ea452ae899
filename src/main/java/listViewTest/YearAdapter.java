/*
 * Feeds each Year's description into year_item rows for a list or spinner, using a regular
 * typeface loaded from the app's assets.
 */
package listViewTest;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;

import globaldata.Global_Application;

import java.util.ArrayList;

public class YearAdapter extends BaseAdapter{

	ArrayList<Year> yearList = new ArrayList();
	public int selected =0;	
	Context c;
	String yearDesc= null;
	Typeface faceBold;
	Typeface face;
	public YearAdapter(ArrayList<Year> arYearList, Context c){
		
		this.c = c;
		this.yearList = arYearList;
		
		// Both typefaces are created once here, not per row, so getView only applies the regular
		// one.
		faceBold = Typeface.createFromAsset(c.getAssets(), Global_Application.ApplicationFontNexaBold);
		face = Typeface.createFromAsset(c.getAssets(), Global_Application.ApplicationFontTypeName);
	}
	
	@Override
	public int getCount() {
		return yearList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return yearList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0, so only the position tells rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A recycled view is reused as is, and a new row is inflated only when none is passed in.
		if(convertView== null){
			
			LayoutInflater mInflator = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflator.inflate(R.layout.year_item, null);
		}
		
		TextView tv = (TextView)convertView.findViewById(R.id.txtSpinnerItem_year);
		
		tv.setTypeface(face);
		String YearDesc = yearList.get(position).getYearDesc();
		
		tv.setText(YearDesc);
		return convertView;
	}

}
