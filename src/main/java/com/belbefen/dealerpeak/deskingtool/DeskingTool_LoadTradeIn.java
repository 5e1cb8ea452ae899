/*
 * Switches the appraisal log between its four types using a radio group. setSelectedPage leads to
 * selectItem and then to bindViews. bindViews checks the radio for selectedSection without firing
 * the listener, then shows that section. Each change of radio calls ShowSection, which replaces
 * the container's fragment with a new DeskingToolAppraisalLogFragment for that section.
 * selectedSection is written to the saved state, so a recreated activity opens on the same tab.
 */
package com.belbefen.dealerpeak.deskingtool;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import com.belbefen.dealerpeak.R;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

/**
 * The appraisal log of the desking tool: one tab per appraisal type (Decide Later, Retail,
 * Wholesale, Sight Unseen), each a DeskingToolAppraisalLogFragment.
 */
public class DeskingTool_LoadTradeIn extends CustomActionBar implements RadioGroup.OnCheckedChangeListener {

    LayoutInflater inflater;
    View app;
    RadioGroup rgAppraisalType;
    /**
     * Section 1 to 4 in the order Decide Later, Retail, Wholesale, Sight Unseen; it matches
     * DeskingToolAppraisalLogFragment's section argument.
     */
    int selectedSection = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same "section" key that onSaveInstanceState writes.
        if (savedInstanceState != null)
            selectedSection = savedInstanceState.getInt("section", 1);
        // setSelectedPage ends by calling selectItem, which lays out the screen.
        super.setSelectedPage(PAGE_DESKINGTOOL, "");
        try {
            if (app == null)
                bindViews();
            getSupportActionBar().setTitle("Appraisal Log");
            ShowBackButton();
            SetBackground(Global_Application.getPrimaryColor());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void bindViews() {
        inflater = LayoutInflater.from(this);
        app = inflater.inflate(R.layout.deskingtool_load_trade_in, null);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        frameLayout.removeAllViews();
        frameLayout.addView(app);
        rgAppraisalType = (RadioGroup) app.findViewById(R.id.rgAppraisalType_dtlti);
        // Detached so check() below does not call onCheckedChanged, which would commit a fragment
        // replacement before ShowSection does it again.
        rgAppraisalType.setOnCheckedChangeListener(null);
        rgAppraisalType.check(idForSection(selectedSection));
        rgAppraisalType.setOnCheckedChangeListener(this);
        ShowSection(selectedSection);
    }

    /**
     * Any section other than 2, 3 or 4 maps to Decide Later, like the fragment's own fallback to
     * section 1.
     */
    int idForSection(int section) {
        switch (section) {
            case 2:
                return R.id.rbRetail_dtlti;
            case 3:
                return R.id.rbWholesale_dtlti;
            case 4:
                return R.id.rbSightUnseen_dtlti;
            default:
                return R.id.rbDecideLater_dtlti;
        }
    }

    void ShowSection(int section) {
        selectedSection = section;
        // A new fragment each time, so paging starts again at page 1 for the chosen type.
        DeskingToolAppraisalLogFragment fragment = new DeskingToolAppraisalLogFragment();
        Bundle b = new Bundle();
        b.putInt(DeskingToolAppraisalLogFragment.ARG_SECTION_NUMBER, section);
        fragment.setArguments(b);
        // replace removes the current fragment in the container, so only one log is shown at a
        // time.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_dtlti, fragment, "AppraisalLog").commit();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other id, including -1 when the group is cleared, shows section 1.
        if (checkedId == R.id.rbRetail_dtlti)
            ShowSection(2);
        else if (checkedId == R.id.rbWholesale_dtlti)
            ShowSection(3);
        else if (checkedId == R.id.rbSightUnseen_dtlti)
            ShowSection(4);
        else
            ShowSection(1);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps the current tab across recreation; onCreate reads it back.
        outState.putInt("section", selectedSection);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // Both the back key and the home button end here with RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void selectItem(int position) {
        // The position is ignored; each call rebuilds the screen for selectedSection.
        bindViews();
    }
}
