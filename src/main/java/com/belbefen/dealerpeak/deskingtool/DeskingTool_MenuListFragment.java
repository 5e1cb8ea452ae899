/*
 * Keeps the current payment tab code and finance type code, and reflects them in two radio groups.
 * ShowSelection writes the codes into the groups while the selecting flag blocks the listener, so
 * changes made in code reach no one. A user change maps the checked id back to a code and notifies
 * a host that implements Callbacks. Tab changes are sent only while activateOnItemClick is true,
 * while radio changes are always sent. SelectTab lets the host set either code.
 */
package com.belbefen.dealerpeak.deskingtool;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.belbefen.dealerpeak.R;

/**
 * The payment menu under the desking screen: tabs "1" single payment, "2" multiple payments,
 * "3" cash, and the radios "1" finance, "2" lease, "3" both. Changes go to the host through
 * Callbacks.
 */
public class DeskingTool_MenuListFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {

    public interface Callbacks {
        void onItemSelected(String id, String radioID);

        void onRadioItemSelected(String radioID);
    }

    Callbacks mCallbacks;
    RadioGroup rgTab, rgRadio;
    boolean activateOnItemClick = true;
    boolean selecting = false;
    /**
     * Defaults show multiple payments and both finance types.
     */
    String tab = "2", radio = "3";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement Callbacks is simply never called.
        if (context instanceof Callbacks)
            mCallbacks = (Callbacks) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so no callback reaches a host the fragment has left.
        mCallbacks = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.desking_menu_list, container, false);
        rgTab = (RadioGroup) rootView.findViewById(R.id.rgTab_dtml);
        rgRadio = (RadioGroup) rootView.findViewById(R.id.rgRadio_dtml);
        ShowSelection();
        rgTab.setOnCheckedChangeListener(this);
        rgRadio.setOnCheckedChangeListener(this);
        return rootView;
    }

    public void setActivateOnItemClick(boolean activateOnItemClick) {
        this.activateOnItemClick = activateOnItemClick;
    }

    /**
     * Checks the given tab and radio without calling back.
     */
    public void SelectTab(String tab, String radio) {
        // A null argument keeps the current value; for example, SelectTab("3", null) shows cash
        // and keeps the radio as it is.
        if (tab != null)
            this.tab = tab;
        if (radio != null)
            this.radio = radio;
        ShowSelection();
    }

    void ShowSelection() {
        // Before onCreateView the groups are null, so only the codes are stored, and onCreateView
        // applies them.
        if (rgTab == null)
            return;
        // check() fires onCheckedChanged, and this flag makes that call return at once.
        selecting = true;
        // Any code other than "1" or "3" shows multiple payments.
        rgTab.check(tab.equals("1") ? R.id.rbSingle_dtml : tab.equals("3") ? R.id.rbCash_dtml : R.id.rbMultiple_dtml);
        rgRadio.check(radio.equals("1") ? R.id.rbFinance_dtml : radio.equals("2") ? R.id.rbLease_dtml : R.id.rbBoth_dtml);
        selecting = false;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A checkedId of -1 arrives when a group is cleared.
        if (selecting || checkedId == -1)
            return;
        if (group == rgTab) {
            // The tab callback also passes the current radio code, so the host gets both values
            // together.
            tab = checkedId == R.id.rbSingle_dtml ? "1" : checkedId == R.id.rbCash_dtml ? "3" : "2";
            if (activateOnItemClick && mCallbacks != null)
                mCallbacks.onItemSelected(tab, radio);
        } else {
            // Any id other than finance or lease maps to "3", both.
            radio = checkedId == R.id.rbFinance_dtml ? "1" : checkedId == R.id.rbLease_dtml ? "2" : "3";
            if (mCallbacks != null)
                mCallbacks.onRadioItemSelected(radio);
        }
    }
}
