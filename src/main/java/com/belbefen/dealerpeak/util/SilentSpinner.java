/*
 * A Spinner that keeps its last non-null item-selected listener, so that setSelectionSilent can
 * change the selection with the listener detached and then attach it again. Both the override and
 * the silent setter go through setOnItemSelectedListener, so mListner always holds the listener
 * that is restored.
 */
package com.belbefen.dealerpeak.util;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Spinner;

public class SilentSpinner extends Spinner {

    OnItemSelectedListener mListner=null;

    public SilentSpinner(Context context) {
        super(context);
    }

    public SilentSpinner(Context context, int mode) {
        super(context, mode);
    }

    public SilentSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SilentSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SilentSpinner(Context context, AttributeSet attrs, int defStyle, int mode) {
        super(context, attrs, defStyle, mode);
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
    	Log.v("TAG", "we are in on item selected listenter and we are setting ");
    	// Null is not stored, so the detach in setSelectionSilent keeps mListner for the reattach
    	// that follows.
    	if(listener!=null){
    		mListner=listener;
    	}
    	super.setOnItemSelectedListener(listener);
    }
    
    public void setSelectionSilent(int position)
    {
    	Log.v("TAG", "Selected position is :"+position);
    	Log.d("TAG", ""+String.valueOf(getSelectedItem()));
    	setOnItemSelectedListener(null);
    	// While this call runs, the parent holds a null listener, so the change is not reported
    	// through it here.
    	setSelection(position);
    	setOnItemSelectedListener(mListner);
    }
}
