/*
 * Keeps the "n of total" counter in step with the page the user lands on. Only onPageSelected
 * acts; the two scroll callbacks do nothing.
 */
package com.belbefen.dealerpeak.messages;

import androidx.viewpager.widget.ViewPager;

class GalleryViewPageChangeListener implements ViewPager.OnPageChangeListener {
    final GalleryViewActvity activity;

    GalleryViewPageChangeListener(final GalleryViewActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {}
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels){}
    @Override
    public void onPageSelected(int position) {
        // The counter is 1-based: page index 0 of three images shows "1 of 3".
        activity.txt_count.setText((position+1)+" of "+activity.imageArray.size());
    }

}
