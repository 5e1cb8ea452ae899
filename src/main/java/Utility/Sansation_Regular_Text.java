/*
 * A TextView that sets its typeface to the Sansation-Regular.ttf asset in each of its three
 * constructors, so it shows that font however it is created.
 */
package Utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class Sansation_Regular_Text extends TextView
{

public Sansation_Regular_Text(Context context)
{
	super(context);
	 // The font is loaded from the app assets again for every instance; the asset must be present
	 // under this exact name.
	 Typeface tf = Typeface.createFromAsset(context.getAssets(),"Sansation-Regular.ttf");
	 setTypeface(tf);
}

public Sansation_Regular_Text(Context context, AttributeSet attrs, int defStyle)
{
	super(context, attrs, defStyle);
	Typeface tf = Typeface.createFromAsset(context.getAssets(),"Sansation-Regular.ttf");
	setTypeface(tf);
}
 
public Sansation_Regular_Text(Context context, AttributeSet attrs) 
{

	super(context, attrs);
	Typeface tf = Typeface.createFromAsset(context.getAssets(),"Sansation-Regular.ttf");
	setTypeface(tf);
}
    /**
     * Drawing is left entirely to TextView.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

}
