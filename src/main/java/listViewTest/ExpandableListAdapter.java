/*
 * Adapts a list of header titles and a map from each title to its child labels for an expandable
 * list, drawing each header and child row from layout resources. Child rows show a label, an icon
 * and a bracketed count; getChildView looks the count up in Global_Application by matching the
 * label text against fixed age-bucket strings. Every header shows the same by-age total. Group and
 * child positions double as their IDs, and the order of the header list sets the order of the
 * groups.
 */
package listViewTest;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;

import globaldata.Global_Application;

import java.util.HashMap;
import java.util.List;

/**
 * Children are found by taking the header title at a group position and looking it up in the map.
 * So each header title must be a key of the map: a missing key makes HashMap.get return null, and
 * the chained call then throws.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private Context _context;
    private List<String> _listDataHeader; // header titles
    // child data in format of header title, child title
    private HashMap<String, List<String>> _listDataChild;

    public ExpandableListAdapter(Context context, List<String> listDataHeader,
                                 HashMap<String, List<String>> listChildData) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // IDs follow positions, so they change whenever the lists are reordered; hasStableIds
        // reports false to match.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final String childText = (String) getChild(groupPosition, childPosition);

        // A new row is inflated only when the list offers no view to recycle. Recycled views keep
        // their old icon and count text until those are set again below.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_item, null);
        }

        ImageView image  = (ImageView)convertView.findViewById(R.id.ivExpListItem);
        TextView txtListChild = (TextView) convertView
                .findViewById(R.id.lblListItem);

        TextView tvListItemCount = (TextView) convertView.findViewById(R.id.tvListItemCount);

        // The font is loaded from assets on every bind and applied to both the label and the
        // count.
        Typeface face = Typeface.createFromAsset(_context.getAssets(),
                Global_Application.ApplicationFontNexaBold);
        txtListChild.setTypeface(face);
        tvListItemCount.setTypeface(face);

        txtListChild.setText(childText);
        // Matching is exact and case-sensitive on the text just set. "Received Today" gets the
        // today icon and today's count. Any other label gets the days icon and, if it names a
        // bucket, that bucket's count: for "4-6 Days", with get_4_6counts() returning 7, the row
        // shows "(7)". A label that matches no bucket leaves the count text as the inflated or
        // recycled view had it.
        if(txtListChild.getText().toString().equals("Received Today")){
            image.setBackgroundResource(R.drawable.today);
            tvListItemCount.setText("("+Global_Application.getTodaycounts()+")");
        }else{
            image.setBackgroundResource(R.drawable.days);

            if(txtListChild.getText().toString().equals("1-3 Days")){
                tvListItemCount.setText("("+Global_Application.get_1_3counts()+")");
            }else if(txtListChild.getText().toString().equals("4-6 Days")){
                tvListItemCount.setText("("+Global_Application.get_4_6counts()+")");
            }else if(txtListChild.getText().toString().equals("7-10 Days")){
                tvListItemCount.setText("("+Global_Application.get_7_10counts()+")");
            }else if(txtListChild.getText().toString().equals("11-15 Days")){
                tvListItemCount.setText("("+Global_Application.get_11_15counts()+")");
            }else if(txtListChild.getText().toString().equals("16-21 Days")){

                tvListItemCount.setText("("+Global_Application.get_16_21counts()+")");
            }else if(txtListChild.getText().toString().equals("22-30 Days")){

                tvListItemCount.setText("("+Global_Application.get_22_30counts()+")");
            }else if(txtListChild.getText().toString().equals("31-60 Days")){
                tvListItemCount.setText("("+Global_Application.get_31_60counts()+")");
            }else if(txtListChild.getText().toString().equals("61-90 Days")){

                tvListItemCount.setText("("+Global_Application.get_61_90counts()+")");
            }else if(txtListChild.getText().toString().equals("91-180 Days")){

                tvListItemCount.setText("("+Global_Application.get_91_180counts()+")");
            }else if(txtListChild.getText().toString().equals("Over 180 Days")){

                tvListItemCount.setText("("+ Global_Application.get_over_180counts()+")");
            }
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Uses the same header-title lookup as getChild, so the size is that of the list mapped to
        // this title.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group, null);
        }

        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.lblListHeader);
        TextView tvByAgeCount = (TextView)convertView.findViewById(R.id.tvByAgeCount);


        lblListHeader.setTypeface(null, Typeface.BOLD);

        // This asset font replaces the bold default typeface set on the line above, and it is
        // loaded again for each header bind.
        Typeface face = Typeface.createFromAsset(_context.getAssets(),
                Global_Application.ApplicationFontNexaBold);
        lblListHeader.setTypeface(face);
        tvByAgeCount.setTypeface(face);


        lblListHeader.setText(headerTitle);
        // Each header shows the same by-age total, whatever its group position.
        tvByAgeCount.setText("("+Global_Application.getByAgeCounts()+")");
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
