/*
 * Binds a list of Series to rows built from the series_item layout, each showing the series
 * description in the regular typeface. The typefaces load once in the constructor, and the
 * caller's list is used by reference, so its changes appear after notifyDataSetChanged.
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

public class SeriesAdapter extends BaseAdapter {

	ArrayList<Series> SeriesList= new ArrayList<Series>();
	Context c;
	public int selected = 0;
	String seriesDesc=null;
	
	Typeface face,faceBold;
	public SeriesAdapter(ArrayList<Series> arSeriesList, Context mContext) 
	{
		c=mContext;
		SeriesList=arSeriesList;
		
		faceBold=Typeface.createFromAsset(mContext.getAssets(),Global_Application.ApplicationFontNexaBold);
		face=Typeface.createFromAsset(mContext.getAssets(),Global_Application.ApplicationFontTypeName);

	}

	@Override
	public int getCount() {
		return SeriesList.size();
	}

	@Override
	public Object getItem(int position) {
		return SeriesList.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		// Every item reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(convertView==null){
			LayoutInflater inflater = (LayoutInflater)c.getSystemService
					(Context.LAYOUT_INFLATER_SERVICE);
		    // Inflated only when no view is recycled.
		    convertView = inflater.inflate(R.layout.series_item, null);    
		}	

		 TextView tv = (TextView) convertView.findViewById(R.id.txtSpinnerItem_series);
		 tv.setTypeface(face);
		 // A Series whose description was never set passes null, which a TextView shows as empty
		 // text.
		 tv.setText(SeriesList.get(position).getSeriesDesc());
		 return convertView;
	}

}
