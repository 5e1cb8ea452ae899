package com.belbefen.dealerpeak.DragAndDropRV;

import android.graphics.Point;
import android.view.View;

/**
 * Drag shadow of a tile, held at the point where the finger touched it.
 */
public class DragSortShadowBuilder extends View.DragShadowBuilder {
    public static final String TAG = "DragSortShadowBuilder";

    private final Point touchPoint;

    public DragSortShadowBuilder(View v, Point touchPoint) {
        super(v);
        this.touchPoint = touchPoint;
    }

    @Override
    public void onProvideShadowMetrics(Point shadowSize, Point shadowTouchPoint) {
        super.onProvideShadowMetrics(shadowSize, shadowTouchPoint);
        if (touchPoint != null) {
            shadowTouchPoint.set(touchPoint.x, touchPoint.y);
        }
    }
}
