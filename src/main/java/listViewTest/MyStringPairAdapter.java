/*
 * Shows each MyStringPair as a two-line platform row, with the first column in text1 and the
 * second in text2. Count and items are read straight from the list given to the constructor.
 */
package listViewTest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Lists MyStringPair rows in the two-line platform row.
 */
public class MyStringPairAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    /**
     * The list is kept by reference, so later changes to the caller's list reach the rows once the
     * adapter is told its data changed.
     */
    private final List<MyStringPair> data;

    public MyStringPairAdapter(Context context, List<MyStringPair> data) {
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. A new row is inflated with the parent for its layout
        // params but not attached, since the ListView attaches it itself.
        View view = convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(data.get(position).getColumnOne());
        ((TextView) view.findViewById(android.R.id.text2)).setText(data.get(position).getColumnTwo());
        return view;
    }
}
