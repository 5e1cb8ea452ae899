/*
 * Feeds a list of MakeItem objects to a list or spinner, each row showing the make name in the
 * application's regular typeface. The caller's list is kept by reference, and both typefaces are
 * loaded from assets once in the constructor rather than for each row. Rows reuse the
 * salesperson_item layout.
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

public class MakeAdapter extends BaseAdapter {

	ArrayList<MakeItem> MakeList= new ArrayList<MakeItem>();
	Context c;
	public int selected = 0;
	String makeDesc=null;
	
	Typeface face,faceBold;
	public MakeAdapter(ArrayList<MakeItem> arMakeList, Context mContext) 
	{
		c=mContext;
		// Uses the caller's list directly, so later changes to it appear after
		// notifyDataSetChanged.
		MakeList=arMakeList;
		
		faceBold=Typeface.createFromAsset(mContext.getAssets(),Global_Application.ApplicationFontNexaBold);
		face=Typeface.createFromAsset(mContext.getAssets(),Global_Application.ApplicationFontTypeName);

	}

	@Override
	public int getCount() {
		return MakeList.size();
	}

	@Override
	public Object getItem(int position) {
		return MakeList.get(position);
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
		    // Inflated only when no recycled view is offered; a recycled view just gets new text.
		    convertView = inflater.inflate(R.layout.salesperson_item, null);    
		}	

		 TextView tv = (TextView) convertView.findViewById(R.id.txtSpinnerItem_Salesperson);
		 tv.setTypeface(face);
		 tv.setText(MakeList.get(position).getMakeName());
		 return convertView;
	}

}
