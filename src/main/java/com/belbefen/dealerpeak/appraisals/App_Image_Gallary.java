/*
 * Shows a strip of thumbnails loaded from URLs with AQuery, a larger view of the selected picture,
 * and left and right arrows that step through them. The image lists come from intent extras when
 * the origin recorded in Global_Application is LogClient_Photogrid, and from the application
 * object otherwise. Arrow clicks only change selectedImagePosition and move the Gallery selection;
 * the Gallery's item-selected listener then syncs the position, redraws the arrows, highlights the
 * selected thumbnail and loads the large image. Thumbnails are counted by URL, while the arrow
 * limits use the size of the bitmap list.
 */
package com.belbefen.dealerpeak.appraisals;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.logaclient.LogClient_Photogrid;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;
import java.util.List;

public class App_Image_Gallary extends CustomActionBar 
{	
	LayoutInflater inflater;
	View app;
	
	private ImageView selectedImageView;
	private ImageView leftArrowImageView;
	private ImageView rightArrowImageView;
	
	private Gallery gallery;
	
	/**
	 * Index of the picture in the large view; the arrow handlers write it, and the Gallery
	 * listener overwrites it with the position actually selected.
	 */
	private int selectedImagePosition = 0;
	
	Global_Application ga;
	ArrayList<Bitmap> arBitmap = new ArrayList<Bitmap>();
	ArrayList<String> arBitmapUrl = new ArrayList<String>();
	AQuery aq = new AQuery(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		super.setSelectedPage(PAGE_APPRAISALS,"");
		
		try 
		{
			inflater = LayoutInflater.from(this);
			
			// The page given to setSelectedPage above is replaced here by the completed or pending
			// appraisal page, depending on the global flag.
			if(Global_Application.isCompletedAppraisal)
			{
				super.setSelectedPage(PAGE_COMPLETE_APPRAISALS,"");
			}
			else
			{
				super.setSelectedPage(PAGE_PENDING_APPRAISALS,"");
			}
			
			getSupportActionBar().setTitle("Image Gallery");
			
			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());
			
			ga = (Global_Application) App_Image_Gallary.this.getApplication();
			
			if(app == null)
			{
				app = inflater.inflate(R.layout.app_image_gallary, null);
				FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
				frameLayout.removeAllViews();
				frameLayout.addView(app);
			}
			
			if(Global_Application.getComingFromThisActivity() instanceof LogClient_Photogrid)
			{
				// The caller must put a serialized ArrayList of Bitmap under bitmaparray and the
				// URL list under bitmapURLArray; without the URL extra arBitmapUrl is null and
				// setup fails into the toast below.
				arBitmap = (ArrayList<Bitmap>) getIntent().getSerializableExtra("bitmaparray");
				arBitmapUrl = getIntent().getStringArrayListExtra("bitmapURLArray");
			}
			else
			{	
				arBitmap = ga.getBitmapimagesgallery();
				arBitmapUrl = ga.getBitmapUrl();
			}

			selectedImageView = (ImageView) app.findViewById(R.id.selected_imageview);
			leftArrowImageView = (ImageView) app.findViewById(R.id.left_arrow_imageview);
			rightArrowImageView = (ImageView) app.findViewById(R.id.right_arrow_imageview);
			gallery = (Gallery) app.findViewById(R.id.gallery);
			
			leftArrowImageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) 
				{
					if(selectedImagePosition > 0)
					{
						selectedImagePosition--;
					}
						// Passing false moves the selection without scroll animation; the listener
						// updates the arrows and images.
						gallery.setSelection(selectedImagePosition, false);
					/*set selected image view is handled in onItemSelectedListener of gallery.*/
				}
			});
			
			rightArrowImageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) 
				{
					if(selectedImagePosition < arBitmap.size()-1)
					{
						selectedImagePosition++;	
					}
						gallery.setSelection(selectedImagePosition, false);
					/*set selected image view is handled in onItemSelectedListener of gallery.*/
				}
			});
			
			gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
			{
				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3)
				{
					// Example with three images: position 1 enables both arrows, position 0
					// disables left and enables right since 3 > 1, and position 2 disables right
					// and enables left.
					selectedImagePosition = position;
					
					// Both arrows are set to enabled only for inner positions. At either end the
					// arrow at that end is disabled and the other is set by whether it can move.
					if(selectedImagePosition > 0 && selectedImagePosition < arBitmap.size()-1)
					{
						leftArrowImageView.setImageDrawable(getResources().getDrawable(R.drawable.arrow_left_enabled));
						rightArrowImageView.setImageDrawable(getResources().getDrawable(R.drawable.arrow_right_enabled));
					}
					else if(selectedImagePosition == 0)
					{
						leftArrowImageView.setImageDrawable(getResources().getDrawable(R.drawable.arrow_left_disabled));
						rightArrowImageView.setImageDrawable(getResources().getDrawable(arBitmap.size() > 1 ? R.drawable.arrow_right_enabled : R.drawable.arrow_right_disabled));
					}
					else if(selectedImagePosition == arBitmap.size()-1)
					{
						rightArrowImageView.setImageDrawable(getResources().getDrawable(R.drawable.arrow_right_disabled));
						leftArrowImageView.setImageDrawable(getResources().getDrawable(R.drawable.arrow_left_enabled));
					}
					
					// Each of these two calls catches its own errors, so a failed border update
					// does not stop the large image from loading.
					changeBorderForSelectedImage();
					setSelectedImage(selectedImagePosition);
				}
				
				@Override
				public void onNothingSelected(AdapterView<?> arg0) 
				{
					
				}
			});
			
			gallery.setAdapter(new ImageAdapters(this,arBitmap,arBitmapUrl));
			
			// With no URLs nothing is selected and the large view stays empty; otherwise image 0
			// is shown directly instead of waiting for the listener.
			if(arBitmapUrl.size() > 0)
			{
				gallery.setSelection(selectedImagePosition, false);
				setSelectedImage(0);
			}
			
			if(arBitmap.size() == 1)
			{
				// With one image, position 0 is both first and last, so the right arrow is
				// disabled here as well.
				rightArrowImageView.setImageDrawable(getResources().getDrawable(R.drawable.arrow_right_disabled));
			}
		} 
		catch (Exception e)
		{
			Toast.makeText(getApplicationContext(), "Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Resets every thumbnail currently laid out in the Gallery to the plain border with 1-pixel
	 * padding, then gives the selected one the highlight border; if no view is selected the cast
	 * result is null, which throws and is caught.
	 */
	private void changeBorderForSelectedImage()
	{
		try
		{
			int childCount = gallery.getChildCount();
			
			for(int i=0; i<childCount; i++)
			{
				ImageView imageView = (ImageView)gallery.getChildAt(i);
				imageView.setBackground(getResources().getDrawable(R.drawable.image_border));
				imageView.setPadding(1, 1, 1, 1);
			}
			
			ImageView imageView = (ImageView)gallery.getSelectedView();
			imageView.setBackground(getResources().getDrawable(R.drawable.selected_image_border));
			imageView.setPadding(1, 1, 1, 1);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Uses the URL as the AQuery cache key: a bitmap already in memory is shown at once, otherwise
	 * AQuery fetches it with memory caching off and file caching on. An index past the URL list
	 * throws and is caught, leaving the previous picture in place.
	 */
	private void setSelectedImage(int position)
	{
		try
		{
			String tag = arBitmapUrl.get(position);
			
			Bitmap bitmap = aq.getCachedImage(tag);
			if(bitmap != null)
			{
				selectedImageView.setImageBitmap(bitmap);
			}
			else
			{
				aq.id(selectedImageView).image(tag, false, true);
			}
			
			selectedImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Adapter over the URL list; the bitmap list is stored but getView loads each thumbnail from
	 * its URL.
	 */
	class ImageAdapters extends BaseAdapter 
	{
		private Context mContext;
		List<Bitmap> bitmaps = new ArrayList<Bitmap>();
		ArrayList<String> bitmapUrl = new ArrayList<String>();
		AQuery aq = null; 
		private ImageView imageView;
		private ViewHolder holder; 

		public ImageAdapters(Context c,List<Bitmap> bit,ArrayList<String> arBitmapUrl)
		{
			bitmaps = bit;
			mContext = c;
			bitmapUrl = arBitmapUrl;
			aq = new AQuery(c);
		}

		public int getCount() 
		{
			return bitmapUrl.size();
		}

		public Object getItem(int position)
		{
			return bitmapUrl.get(position);
		}

		public long getItemId(int position) 
		{
			return position;
		}

		/**
		 * Takes the holder from a recycled view's tag, or builds a new ImageView with 3-pixel
		 * padding; it then starts an AQuery load of the URL at position, downsampled to 150 pixels
		 * wide with default_car_img as fallback, and sizes the thumbnail to 150 by 90 pixels,
		 * stretched to fill.
		 */
		public View getView(final int position, View convertView, final ViewGroup parent) 
		{
			try
			{
				if(convertView == null)
				{
					holder = new ViewHolder();
					imageView = new ImageView(mContext);
					imageView.setPadding(3, 3, 3, 3);
					holder.imageView = imageView;
					holder.imageView.setTag(holder);
				}
				else
				{
					holder = (ViewHolder) (convertView.getTag());
				}
				
				try
				{
					aq.id(holder.imageView).image(bitmapUrl.get(position), false, true,150, R.drawable.default_car_img, 
					new BitmapAjaxCallback()
					{
						@Override
						protected void callback(String url, ImageView iv, Bitmap bm, final AjaxStatus status) 
						{
							status.getMessage().contains("OK");
							
							// The base callback is what puts the loaded bitmap or the fallback
							// into the view.
							super.callback(url, iv, bm, status);
						}
					});
				}
				catch (IndexOutOfBoundsException e) 
				{
					e.printStackTrace();
				}
				
				holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				holder.imageView.setLayoutParams(new Gallery.LayoutParams(150, 90));
				
				return imageView;				
			}
			catch(Exception e)
			{
				e.printStackTrace();
				return null;
			}
		} 
		
		private class ViewHolder
		{
			ImageView imageView;
		}
	} 
	
	@Override
	public void onBackPressed()
	{
		// Reports RESULT_OK to the caller; the action-bar home button takes this same path below.
		setResult(RESULT_OK);
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
	    if (item.getItemId() == android.R.id.home)
	    {
	        onBackPressed();
	        return true;
	    }
	    return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void selectItem(int position) 
	{	
		// Rebuilds content_frame from a fresh layout, without the listeners and adapter that
		// onCreate attaches.
		inflater = LayoutInflater.from(this);
		app = inflater.inflate(R.layout.app_image_gallary, null);
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
		frameLayout.removeAllViews();
		frameLayout.addView(app);
	}
}
