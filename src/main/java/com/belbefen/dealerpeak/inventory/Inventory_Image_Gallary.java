/*
 * Shows the bitmaps held by the application object in a Gallery strip, with a large preview of the
 * chosen image. The arrows and the Gallery share selectedImagePosition: arrow clicks move it
 * within bounds and ask the Gallery to select it, and the Gallery's selection callback stores the
 * position, sets the arrow icons, redraws the borders and fills the preview. Any failure during
 * setup shows a short toast instead of closing the screen.
 */
package com.belbefen.dealerpeak.inventory;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.belbefen.dealerpeak.R;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

public class Inventory_Image_Gallary extends CustomActionBar{
	
	private ImageView selectedImageView;
	private ImageView leftArrowImageView; 
	private ImageView rightArrowImageView;
	private ArrayList<Bitmap> arBitmap;	
	/**
	 * Index into arBitmap of the shown image; the arrow handlers keep it between 0 and size minus
	 * 1.
	 */
	private int selectedImagePosition=0;
	Global_Application ga;
	private Gallery g;
    LayoutInflater inflater;
    View app;
	 @Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			  super.setSelectedPage(PAGE_INVENTORY, "");
			 try{   
				 	  
				 	inflater = LayoutInflater.from(Inventory_Image_Gallary.this); 
				 	
				 	getSupportActionBar().setTitle("Image Gallery");
				 	
					ShowBackButton();
				 	SetBackground(Global_Application.getPrimaryColor());
				 	
				 	 // app is null on first creation, so the layout is inflated once into
				 	 // content_frame.
				 	 if (app == null) {
				 		app = inflater.inflate(R.layout.inventory_image_gallary, null);

				 		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);

				 		frameLayout.removeAllViews();
					 	frameLayout.addView(app);
				 	}
				 
				 ga =(Global_Application)getApplication();
				 // The image list comes from the application object rather than the intent.
				 arBitmap=ga.getBitmapimagesgallery();
				 selectedImageView = (ImageView)app.findViewById(R.id.selected_imageview_Inv);
				 leftArrowImageView =(ImageView)app.findViewById(R.id.left_arrow_imageview_Inv);
				 rightArrowImageView =(ImageView)app.findViewById(R.id.right_arrow_imageview_Inv);
				 g = (Gallery) app.findViewById(R.id.gallery_Inv);
				 
				 leftArrowImageView.setOnClickListener(new View.OnClickListener() {
					    @Override
					    public void onClick(View v) {
					    	// At the first image the position stays 0, yet setSelection is still
					    	// called so the Gallery matches the field.
					    	if(selectedImagePosition>0){
						    	--selectedImagePosition;
					    	}
					    	g.setSelection(selectedImagePosition, false);		    	
					    }
					  });
				 
				 rightArrowImageView.setOnClickListener(new View.OnClickListener() {
					    @Override
					    public void onClick(View v) {
					    	// At the last image the position stays put; for an empty list size
					    	// minus 1 is -1, so it never moves.
					    	if(selectedImagePosition<arBitmap.size()-1){
						    	++selectedImagePosition;
					    	}		    	
					    	g.setSelection(selectedImagePosition, false);
					    }
					  });
				 
				 g.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					    @Override
					    public void onItemSelected(AdapterView<?> parent, View view,int pos, long id) {	    	
					    	selectedImagePosition=pos;
					    	
					    	// With 3 images, position 1 enables both arrows, 0 disables left and
					    	// enables right, and 2 enables left and disables right. With one
					    	// image, position 0 takes the second branch and the size check
					    	// disables the right arrow too.
					    	if(selectedImagePosition>0 && selectedImagePosition<arBitmap.size()-1){
					    		leftArrowImageView.setImageDrawable(getResources().getDrawable(R.drawable.arrow_left_enabled));
					    		rightArrowImageView.setImageDrawable(getResources().getDrawable(R.drawable.arrow_right_enabled));
					    	}
					    	else if(selectedImagePosition==0){
					    		leftArrowImageView.setImageDrawable(getResources().getDrawable(R.drawable.arrow_left_disabled));
					    		rightArrowImageView.setImageDrawable(getResources().getDrawable(arBitmap.size()>1 ? R.drawable.arrow_right_enabled : R.drawable.arrow_right_disabled));
					    	}
					    	else if(selectedImagePosition==arBitmap.size()-1){	    	
					    		leftArrowImageView.setImageDrawable(getResources().getDrawable(R.drawable.arrow_left_enabled));
					    		rightArrowImageView.setImageDrawable(getResources().getDrawable(R.drawable.arrow_right_disabled));
					    	}	    			    	
					    	changeBorderForSelectedImage(selectedImagePosition);							
							setSelectedImage(selectedImagePosition);						
					    }

					    @Override
					    public void onNothingSelected(AdapterView<?> parent) {

					    }
					});
					
				 g.setAdapter(new ImageAdapter(this,arBitmap));
				 
				 // Selection is set only when there is at least one image; an empty list leaves
				 // the preview blank.
				 if(arBitmap.size()>0){
					 g.setSelection(selectedImagePosition, false);
				 }
				 
				 // A single image has nowhere to go, so the right arrow starts disabled.
				 if(arBitmap.size()==1){
					 rightArrowImageView.setImageDrawable(getResources().getDrawable(R.drawable.arrow_right_disabled));
				 }
			 }
		 catch(Exception e){
			 Toast.makeText(getApplicationContext(),"Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();
		 }
		 
		 	

			}
	 
	/**
	 * Gives every visible Gallery child the plain border, then gives the selected view the
	 * highlighted one; padding of 3 on each side keeps the border visible. A null selected view
	 * throws, and the catch only logs it.
	 */
	private void changeBorderForSelectedImage(int selectedItemPos) {
		try{
		int c=g.getChildCount();
		for(int i=0;i<c;i++){
			ImageView v=(ImageView)g.getChildAt(i);
			v.setBackgroundDrawable(getResources().getDrawable(R.drawable.image_border));
			v.setPadding(3, 3, 3, 3); 		
		}
		ImageView selectedView=(ImageView)g.getSelectedView();
		selectedView.setBackgroundDrawable(getResources().getDrawable(R.drawable.selected_image_border));
		selectedView.setPadding(3, 3, 3, 3);
		}
		catch(Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * Shows the bitmap at that index in the large preview, scaled to fit; an out-of-range index
	 * throws and is only logged.
	 */
	private void setSelectedImage(int selectedImagePosition) {
 		try{  
 			Bitmap b=arBitmap.get(selectedImagePosition);
 			selectedImageView.setImageBitmap(b);
 			selectedImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
 			
 		}
 		catch(Exception e){ 
 			e.printStackTrace();
 		}			
	}
	
	@Override
	public void onBackPressed() {
	
		// Reports RESULT_CANCELED to the caller, then slides the screen out to the right.
		setResult(RESULT_CANCELED);
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		if(item.getItemId() == android.R.id.home){
			onBackPressed();		
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	
	
	@Override
	public void selectItem(int position) {
		// Swaps a freshly inflated copy of the layout into content_frame and stores it in app.
		inflater = LayoutInflater.from(Inventory_Image_Gallary.this); 
	 	app = inflater.inflate(R.layout.inventory_image_gallary, null);
	 	FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
	 	frameLayout.removeAllViews();
	 	frameLayout.addView(app);

		
	}
}
