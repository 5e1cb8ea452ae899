/*
 * Builds a PopupWindow around a padded, white-on-dark TextView once, in the constructor. show
 * drops it below the anchor view. It closes on a tap on the bubble, or on a touch outside because
 * it is outside-touchable.
 */
package com.belbefen.dealerpeak.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A small dark bubble with one line of text, shown under the view it explains and closed by a
 * touch anywhere.
 */
public class TooltipPopup {

    private final PopupWindow popupWindow;

    public TooltipPopup(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // 8dp is converted to pixels for the screen density, and the vertical padding is half of
        // that; at density 3 this gives 24px by 12px.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                context.getResources().getDisplayMetrics());
        textView.setPadding(pad, pad / 2, pad, pad / 2);
        textView.setBackgroundColor(Color.parseColor("#DD333333"));

        // The final false makes the window not focusable, so it takes no key focus from the screen
        // below.
        popupWindow = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // On older platforms a PopupWindow closes on outside touches only when it has a
        // background, hence the transparent one.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    public void show(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }
}
