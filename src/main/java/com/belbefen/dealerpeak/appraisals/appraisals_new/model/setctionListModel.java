package com.belbefen.dealerpeak.appraisals.appraisals_new.model;

import java.util.ArrayList;

/**
 * A titled section of the appraisal list ("Today", "Yesterday", ...) with its appraisals.
 */
public class setctionListModel {

    private String title = "";
    private ArrayList<AppraisalMain> sectionList = new ArrayList<AppraisalMain>();

    public setctionListModel(String title, ArrayList<AppraisalMain> sectionList) {
        this.title = title;
        this.sectionList = sectionList;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<AppraisalMain> getSectionList() {
        return sectionList;
    }
}
