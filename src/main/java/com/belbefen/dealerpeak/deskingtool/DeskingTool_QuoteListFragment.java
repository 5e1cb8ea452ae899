/*
 * Shows the three deal tabs as a list and reports the tapped tab's id to the host activity, which
 * must implement Callbacks. TAB_IDS and TAB_NAMES are parallel arrays: list position i shows
 * TAB_NAMES[i] and reports TAB_IDS[i]. The checked row and the choice mode are kept in fields.
 * This lets setTab and setActivateOnItemClick be called before the view exists; they take effect
 * in onViewCreated.
 */
package com.belbefen.dealerpeak.deskingtool;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

/**
 * The tab list of Recall Previous Quote: Working ("1"), All ("2") and Closed ("3") deals. A tap
 * tells the host activity which tab to show.
 */
public class DeskingTool_QuoteListFragment extends ListFragment {

    static final String[] TAB_IDS = {"1", "2", "3"};
    static final String[] TAB_NAMES = {"Working", "All", "Closed"};

    public interface Callbacks {
        void onItemSelected(String id);
    }

    private Callbacks mCallbacks;
    /**
     * Starts at 0, so the Working tab is checked until a tap or setTab changes it.
     */
    private int mActivatedPosition = 0;
    private boolean activateOnItemClick = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_activated_1,
                android.R.id.text1, TAB_NAMES));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only turns single choice on. A stored false leaves the list in its default mode rather
        // than setting CHOICE_MODE_NONE.
        if (activateOnItemClick)
            getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        getListView().setItemChecked(mActivatedPosition, true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the host activity does not implement Callbacks.
        mCallbacks = (Callbacks) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        super.onListItemClick(listView, view, position, id);
        mActivatedPosition = position;
        // The position indexes TAB_IDS, so a tap on the third row reports "3".
        if (mCallbacks != null)
            mCallbacks.onItemSelected(TAB_IDS[position]);
    }

    public void setActivateOnItemClick(boolean activateOnItemClick) {
        this.activateOnItemClick = activateOnItemClick;
        if (getView() != null)
            getListView().setChoiceMode(activateOnItemClick ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_NONE);
    }

    /**
     * Marks the tab with the given id as the shown one, without calling back.
     */
    public void setTab(String id) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            // An id that is not in TAB_IDS leaves the checked row unchanged.
            if (TAB_IDS[i].equals(id)) {
                mActivatedPosition = i;
                if (getView() != null)
                    getListView().setItemChecked(i, true);
            }
        }
    }
}
