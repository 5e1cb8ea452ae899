/*
 * Draws a drag shadow of the view without its FrameLayout foreground. On each draw it takes the
 * foreground off, draws the view onto the shadow canvas, and then puts the same drawable back, so
 * the view on screen keeps its foreground.
 */
package com.belbefen.dealerpeak.DragAndDropRV;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

/**
 * Custom implementation of DragSortShadowBuilder that doesn't draw any foreground to the drag shadow.
 */
public class NoForegroundShadowBuilder extends DragSortShadowBuilder {
    private final WeakReference<View> viewRef;

    public NoForegroundShadowBuilder(View v, Point touchPoint) {
        super(v, touchPoint);
        viewRef = new WeakReference<>(v);
    }

    @Override
    public void onDrawShadow(Canvas canvas) {
        // The view is held weakly, so it can be collected while a drag is pending; if the
        // reference is cleared, only an error is logged and nothing is drawn.
        View view = viewRef.get();
        if (view != null) {
                  Drawable fg=null;
            if(view instanceof FrameLayout){
                FrameLayout  frameLayout = (FrameLayout) view;



                if(frameLayout.getForeground() != null){
                    fg = frameLayout.getForeground();
                    frameLayout.setForeground(null);
                }


            }
            view.draw(canvas);
            // fg is non-null only when the view is a FrameLayout that had a foreground, so this
            // cast cannot fail.
            if(fg != null)
            {
                ((FrameLayout)view).setForeground(fg);

            }
        } else {
            Log.e(TAG, "Asked to draw drag shadow but no view");
        }
    }
}
