/*
 * Displays one PDF deal form from a local file path. onCreate takes the path from "url", or else
 * from the second extra key. The call to setSelectedPage leads to selectItem, which calls
 * bindViews. bindViews inflates the layout into content_frame, shows the file name and loads the
 * file into PDFView. Going back returns RESULT_OK with a slide-out animation.
 */
package com.belbefen.dealerpeak.deskingtool;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;
import com.github.barteksc.pdfviewer.PDFView;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.io.File;

/**
 * Shows a downloaded deal form PDF. The local path comes in the "url" extra (also given as
 * "net.sf.andpdf.extra.PDFFILENAME").
 */
public class DeskingTool_FormShow extends CustomActionBar {

    LayoutInflater inflater;
    View app;
    PDFView pdfView;
    TextView tvFileName;
    String filePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filePath = getIntent().getStringExtra("url");
        if (filePath == null)
            filePath = getIntent().getStringExtra("net.sf.andpdf.extra.PDFFILENAME");
        // setSelectedPage ends by calling selectItem, which lays out the screen.
        super.setSelectedPage(PAGE_DESKINGTOOL, "");
        try {
            // selectItem has normally bound the views already, so this avoids inflating the layout
            // a second time.
            if (app == null)
                bindViews();
            getSupportActionBar().setTitle("Forms");
            ShowBackButton();
            SetBackground(Global_Application.getPrimaryColor());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void bindViews() {
        inflater = LayoutInflater.from(this);
        app = inflater.inflate(R.layout.deskingtool_form_show, null);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        // Cleared first so repeated calls replace the screen rather than stacking layouts.
        frameLayout.removeAllViews();
        frameLayout.addView(app);
        pdfView = (PDFView) app.findViewById(R.id.pdfView_dtfs);
        tvFileName = (TextView) app.findViewById(R.id.tvFileName_dtfs);
        File pdfFile = new File(filePath);
        tvFileName.setText(pdfFile.getName());
        // Pages scroll vertically, with annotations drawn.
        pdfView.fromFile(pdfFile)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableAnnotationRendering(true)
                .load();
    }

    @Override
    public void onBackPressed() {
        // Both the back key and the home button end here with RESULT_OK.
        setResult(RESULT_OK);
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
        // The position is ignored; each call rebuilds the whole screen.
        bindViews();
    }
}
