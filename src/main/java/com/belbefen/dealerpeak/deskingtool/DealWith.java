/*
 * Hosts a check box list for choosing deal-with values and returns the ticked ones to the host.
 * The items and the starting selection come from the arguments. DealTypeAdapter keeps its own copy
 * of the selection, and each row tap updates that copy. After a tap,
 * DealWithSelectButtonClickListener sets the check-all box to match.
 * DealWithCheckAllChangeListener handles the check-all box: it rebuilds mSelected as all values or
 * none, then installs a fresh adapter. On Done, DealWithDoneClickListener reads the adapter's copy
 * back into mSelected and passes it to rd.
 */
package com.belbefen.dealerpeak.deskingtool;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.belbefen.dealerpeak.R;

import java.util.ArrayList;

/**
 * Dialog of Push Data that picks the "send deal with" nodes. Arguments: "arDealWithItem2" (the
 * items) and "selectedDealWith2" (the values ticked now). Done hands the ticked values to the
 * host through returnDatas.
 */
public class DealWith extends DialogFragment {

    /**
     * Callback the host activity must implement to receive the ticked Value strings when Done is
     * pressed.
     */
    public interface returnDatas {
        void returnSelected(ArrayList<String> mSelected);
    }

    CheckBox cbCheckAll;
    /**
     * Stays an empty list when the "arDealWithItem2" argument is absent, so the adapter and the
     * check-all test still work with zero rows.
     */
    ArrayList<DeskingTool_PushData.DealWithItem> marDealWithItem = new ArrayList<DeskingTool_PushData.DealWithItem>();
    /**
     * While true, DealWithCheckAllChangeListener skips one check-all change and then clears the
     * flag.
     */
    boolean noCallAdapter = false;
    /**
     * Holds the starting selection until Done, when it is replaced by the adapter's list; row taps
     * do not change it in between.
     */
    ArrayList<String> mSelected = new ArrayList<String>();
    DealTypeAdapter adapter;
    OnSelectButtonClickListener msbc;
    ListView lvDealWith_cca;
    returnDatas rd;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host does not implement returnDatas, so every
        // host of this dialog must.
        rd = (returnDatas) context;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dealwith_dialog, container, false);
        getDialog().setTitle("Send Deal With");
        Bundle b = getArguments();
        if (b != null) {
            if (b.getSerializable("arDealWithItem2") != null)
                marDealWithItem = (ArrayList<DeskingTool_PushData.DealWithItem>) b.getSerializable("arDealWithItem2");
            if (b.getStringArrayList("selectedDealWith2") != null)
                mSelected = new ArrayList<String>(b.getStringArrayList("selectedDealWith2"));
        }
        cbCheckAll = (CheckBox) view.findViewById(R.id.cbCheckAll_cca);
        lvDealWith_cca = (ListView) view.findViewById(R.id.lvDealWith_cca);
        Button btnDone = (Button) view.findViewById(R.id.btnDone_cca);
        Button btnCancel = (Button) view.findViewById(R.id.btnCancel_cca);

        msbc = new DealWithSelectButtonClickListener(this);
        // The adapter copies mSelected, so row taps change only adapter.selected until Done reads
        // it back.
        adapter = new DealTypeAdapter(getActivity(), marDealWithItem, mSelected, msbc);
        lvDealWith_cca.setAdapter(adapter);
        // The box starts ticked when every item is; setting it must not rebuild the rows.
        cbCheckAll.setChecked(marDealWithItem.size() > 0 && mSelected.size() >= marDealWithItem.size());
        // DealWithSelectButtonClickListener detaches and reattaches this listener when it updates
        // the box.
        cbCheckAll.setOnCheckedChangeListener(new DealWithCheckAllChangeListener(this));
        btnDone.setOnClickListener(new DealWithDoneClickListener(this));
        btnCancel.setOnClickListener(new DealWithCancelClickListener(this));
        return view;
    }

    /**
     * One check box row per item; the ticked values are kept in a copy of the given list.
     */
    class DealTypeAdapter extends BaseAdapter {
        Activity activity;
        ArrayList<DeskingTool_PushData.DealWithItem> items;
        ArrayList<String> selected;
        OnSelectButtonClickListener listener;
        LayoutInflater inflator;

        DealTypeAdapter(Activity activity, ArrayList<DeskingTool_PushData.DealWithItem> items,
                        ArrayList<String> selected, OnSelectButtonClickListener listener) {
            this.activity = activity;
            this.items = items;
            // Own copy, so a rebuilt adapter after check-all starts exactly from the fragment's
            // new mSelected.
            this.selected = new ArrayList<String>(selected);
            this.listener = listener;
            inflator = LayoutInflater.from(activity);
        }

        public ArrayList<String> returnSelected() {
            return selected;
        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null)
                convertView = inflator.inflate(R.layout.dealwith_item, parent, false);
            CheckBox cbItem = (CheckBox) convertView.findViewById(R.id.cbItem_cca);
            final DeskingTool_PushData.DealWithItem item = items.get(position);
            // Recycled rows still carry the previous row's listener, and setChecked below would
            // fire it and add or remove that row's Value.
            cbItem.setOnCheckedChangeListener(null);
            cbItem.setText(item.Text);
            cbItem.setChecked(selected.contains(item.Value));
            cbItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Keeps Values unique so selected.size() can be compared with the item
                        // count for the check-all state.
                        if (!selected.contains(item.Value))
                            selected.add(item.Value);
                    } else {
                        // Removes one matching string; a Value not in the list leaves it
                        // unchanged.
                        selected.remove(item.Value);
                    }
                    // For example, with 3 items and 2 ticked, ticking the third gives size 3, so
                    // the check-all box becomes ticked.
                    if (listener != null)
                        listener.IsAllItemChecked(selected.size());
                }
            });
            return convertView;
        }
    }
}
