package com.belbefen.dealerpeak.messages;

import android.content.Intent;
import android.view.View;

class GalleryViewDeleteClickListener implements View.OnClickListener {
    final GalleryViewActvity activity;

    GalleryViewDeleteClickListener(final GalleryViewActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Removing the only image ends the screen at once, returning an empty ImageURLs with
        // result code 77.
        if(activity.imageArray.size()==1){
            Intent in = new Intent();
            in.putExtra("ImageURLs", "");
            activity.setResult(77, in);
            activity.finish();
        }else {
            // The adapter is rebuilt from the shortened list. The pager then returns to the same
            // index, or to the new last index when the last image was removed.
            int position = activity.viewPager.getCurrentItem();
            activity.imageArray.remove(position);
            if (position >= activity.imageArray.size()) position = activity.imageArray.size() - 1;
            activity.adapter = activity.new CustomPagerAdapter(activity,activity.imageArray);

            activity.viewPager.setAdapter(activity.adapter);
            activity.txt_count.setText((position+1)+" of "+activity.imageArray.size());
            try {
                activity.viewPager.setCurrentItem(position);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }
}
