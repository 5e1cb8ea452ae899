package com.belbefen.dealerpeak.messages;

import androidx.viewpager.widget.ViewPager;

class GalleryViewActvity$3 implements ViewPager.OnPageChangeListener {
    final GalleryViewActvity this$0;

    GalleryViewActvity$3(final GalleryViewActvity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onPageScrollStateChanged(int state) {}
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels){}
    @Override
    public void onPageSelected(int position) {
        // The counter is 1-based: page index 0 of three images shows "1 of 3".
        this$0.txt_count.setText((position+1)+" of "+this$0.imageArray.size());
    }

}
