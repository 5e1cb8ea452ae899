/*
 * Backs a list or spinner of EmailTemplate objects. Count and items come straight from the list
 * passed to the constructor, which is kept as given. Each row shows the template's name in the app
 * font.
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

/**
 * Spinner adapter for e-mail templates, showing each template's name in the salesperson_item row.
 */
public class EmailTemplateAdapter extends BaseAdapter {

	ArrayList<EmailTemplate> EmailTemplateList = new ArrayList<EmailTemplate>();
	Context c;

	Typeface face;

	public EmailTemplateAdapter(ArrayList<EmailTemplate> arEmailTemplateList, Context mContext) {
		c = mContext;
		EmailTemplateList = arEmailTemplateList;
		// The font is loaded once here from the assets, using the name in Global_Application, and
		// reused for every row rather than loaded on each getView call.
		face = Typeface.createFromAsset(mContext.getAssets(), Global_Application.ApplicationFontTypeName);
	}

	@Override
	public int getCount() {
		return EmailTemplateList.size();
	}

	@Override
	public Object getItem(int position) {
		return EmailTemplateList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are row positions, so an item's id changes when the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its inflated layout, so only the typeface and text below are set
		// again.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.salesperson_item, null);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.txtSpinnerItem_Salesperson);
		tv.setTypeface(face);
		tv.setText(EmailTemplateList.get(position).getEmailTemplateName());
		return convertView;
	}
}
