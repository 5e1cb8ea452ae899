package com.belbefen.dealerpeak.appraisals;

import com.belbefen.dealerpeak.logaclient.LogClient_Photogrid;

import globaldata.Global_Application;

/**
 * The appraisal photo grid, opened from the appraisal screen: the same grid as Log a Client's,
 * under the appraisal pages of the drawer.
 */
public class App_Photogrid extends LogClient_Photogrid {

    @Override
    protected int getPage() {
        return Global_Application.isCompletedAppraisal ? PAGE_COMPLETE_APPRAISALS : PAGE_PENDING_APPRAISALS;
    }
}
