/*
 * Bundles one CommonIdName with a list of CommonIdName values. The getters return the stored
 * references, so the list is shared with whoever set it, and both fields stay null until a setter
 * runs.
 */
package com.belbefen.dealerpeak.leads.Model;

import com.belbefen.dealerpeak.common.CommonIdName;

import java.util.ArrayList;

public class StatusSelection {
    CommonIdName commonIdName;
    ArrayList<CommonIdName> commonIdNameArrayList;

    public CommonIdName getCommonIdName() {
        return commonIdName;
    }

    public void setCommonIdName(CommonIdName commonIdName) {
        this.commonIdName = commonIdName;
    }

    public ArrayList<CommonIdName> getCommonIdNameArrayList() {
        return commonIdNameArrayList;
    }

    public void setCommonIdNameArrayList(ArrayList<CommonIdName> commonIdNameArrayList) {
        this.commonIdNameArrayList = commonIdNameArrayList;
    }
}
