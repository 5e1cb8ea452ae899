/*
 * Feeds a list of ModelItem objects to a list or spinner, each row showing the model name in the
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

public class ModelAdapter extends BaseAdapter {

	ArrayList<ModelItem> ModelList= new ArrayList<ModelItem>();
	Context c;
	public int selected = 0;
	String ModelDesc=null;
	
	Typeface face,faceBold;
	public ModelAdapter(ArrayList<ModelItem> arModelList, Context mContext) 
	{
		c=mContext;
		// Uses the caller's list directly, so later changes to it appear after
		// notifyDataSetChanged.
		ModelList=arModelList;
		
		faceBold=Typeface.createFromAsset(mContext.getAssets(),Global_Application.ApplicationFontNexaBold);
		face=Typeface.createFromAsset(mContext.getAssets(),Global_Application.ApplicationFontTypeName);

	}

	@Override
	public int getCount() {
		return ModelList.size();
	}

	@Override
	public Object getItem(int position) {
		return ModelList.get(position);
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
		 tv.setText(ModelList.get(position).getModelName());
		 return convertView;
	}

}
