package com.belbefen.dealerpeak.messages;

import android.content.Intent;
import android.view.View;

class GalleryViewActvity$1 implements View.OnClickListener {
    final GalleryViewActvity this$0;

    GalleryViewActvity$1(final GalleryViewActvity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View view) {
        // Removing the only image ends the screen at once, returning an empty ImageURLs with
        // result code 77.
        if(this$0.imageArray.size()==1){
            Intent in = new Intent();
            in.putExtra("ImageURLs", "");
            this$0.setResult(77, in);
            this$0.finish();
        }else {
            // The adapter is rebuilt from the shortened list. The pager then returns to the same
            // index, or to the new last index when the last image was removed.
            int position = this$0.viewPager.getCurrentItem();
            this$0.imageArray.remove(position);
            if (position >= this$0.imageArray.size()) position = this$0.imageArray.size() - 1;
            this$0.adapter = this$0.new CustomPagerAdapter(this$0,this$0.imageArray);

            this$0.viewPager.setAdapter(this$0.adapter);
            this$0.txt_count.setText((position+1)+" of "+this$0.imageArray.size());
            try {
                this$0.viewPager.setCurrentItem(position);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }
}
