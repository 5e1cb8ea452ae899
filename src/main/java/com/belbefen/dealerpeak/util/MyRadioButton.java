/*
 * Draws a radio button as a circle made of two layered ovals. The enabled look uses the app's
 * primary color, a hex string from Global_Application prefixed with '#'; when the enabled
 * attribute is false it uses dark gray. onMeasure stores the view size in width and height, then
 * onLayout calls init, which builds four LayerDrawables from that size and the rb_size dimension
 * and installs them in a StateListDrawable. onDraw centers that drawable in the view. The checked
 * flag lives in mChecked, shared by setChecked, isChecked and onCreateDrawableState, and
 * setCheckedSilent changes it without calling the stored listener.
 */
package com.belbefen.dealerpeak.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.belbefen.dealerpeak.R;

import globaldata.Global_Application;

public class MyRadioButton extends RadioButton {
	/**
	 * Measured size in pixels, written by onMeasure and read by init and onDraw; zero until the
	 * first measure pass.
	 */
	int height;
	int width;

	/**
	 * Layer pairs built by init, one per look; a pair stays null, or keeps its earlier value, if
	 * building it throws.
	 */
	LayerDrawable checkedDrawable = null;
	LayerDrawable unCheckedDrawable = null;
	LayerDrawable disableUnCheckedDrawable = null;
	LayerDrawable disableCheckedDrawable = null;
	ShapeDrawable mDrawable, mDrawable1;
	ShapeDrawable mDisDrawable, mDisDrawable1;
	ShapeDrawable mDisCDrawable, mDisCDrawable1;
	ShapeDrawable mCheckedDrawable, mCheckedDrawable1;
	StateListDrawable states;
	/**
	 * The checked flag this class reports; super.setChecked is never called here, so the parent's
	 * own flag is not what drives the drawable.
	 */
	private boolean mChecked = false;
	/**
	 * Set from index 0 and index 2 of the MyListCheckBox styleable; isDefaultEnabled chooses
	 * between the primary color set and the gray set, independent of the view's enabled state.
	 */
	private boolean isDefaultChecked = false;
	private boolean isDefaultEnabled = false;

	/**
	 * Last non-null listener passed to setOnCheckedChangeListener; setChecked calls it and
	 * setCheckedSilent restores it.
	 */
	CompoundButton.OnCheckedChangeListener mlistener = null;
	/**
	 * Side lengths of the drawn circle in pixels, set in init; radioWidth is capped by the
	 * measured height and radioHeight by the measured width.
	 */
	private int radioWidth = 0;
	private int radioHeight = 0;
	private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };

	/**
	 * Leaves isDefaultEnabled at false, so init picks the gray set for a view built this way.
	 */
	public MyRadioButton(Context context) {
		super(context);

	}

	public MyRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray attributeArray = context.obtainStyledAttributes(attrs,
				R.styleable.MyListCheckBox);
		// Index 0 defaults to false and index 2 to true; the array is recycled only after both are
		// read.
		isDefaultChecked = attributeArray
				.getBoolean(
						0,
						false);
		isDefaultEnabled = attributeArray
				.getBoolean(
						2,
						true);
		attributeArray.recycle();
	}

	public MyRadioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray attributeArray = context.obtainStyledAttributes(attrs,
				R.styleable.MyListCheckBox);
		isDefaultChecked = attributeArray
				.getBoolean(
						0,
						false);
		isDefaultEnabled = attributeArray
				.getBoolean(
						2,
						true);
		attributeArray.recycle();

	}

	/**
	 * Builds and installs the state drawable from the current width and height. It runs from
	 * onLayout, so it depends on onMeasure having run first and rebuilds every drawable on each
	 * layout pass; in the layout editor it does nothing.
	 */
	@SuppressWarnings("deprecation")
	public void init() {

		if (!isInEditMode()) {
			// getDimension returns pixels, which are used as they are, e.g. 24dp at density 2
			// gives 48px.
			int width_i = (int) (getResources().getDimension(R.dimen.rb_size));

			int height1 = (int) (getResources().getDimension(R.dimen.rb_size));
			int anctualHeight = this.height;
			int actualwidth = this.width;
			// Example: a 100 by 100 view with rb_size of 48px gives radioWidth = min(100, 48) = 48
			// and radioHeight = 48.
			radioWidth = Math.min(anctualHeight, width_i);
			radioHeight = Math.min(actualwidth, height1);
			Log.d("RW", "We have dimen size: " + width_i + "::" + height1);
			Log.d("RW", "we got height:width :" + anctualHeight + "::"
					+ actualwidth + ":we are setting radio height and width to :"
					+ radioWidth + "::" + radioHeight);
			// Each look is built in its own try, so a color string that Color.parseColor rejects
			// affects only that pair and the remaining pairs are still built.
			try {

				// checked: white outer ring around a primary color fill
				mCheckedDrawable = new ShapeDrawable(new OvalShape());
				mCheckedDrawable.getPaint().setColor(
						getContext().getResources().getColor(
								android.R.color.white));
				mCheckedDrawable.getPaint().setStrokeWidth(3);
				mCheckedDrawable.getPaint().setStyle(Paint.Style.STROKE);
				mCheckedDrawable.getPaint().setAntiAlias(true);
				// With the sizes above this gives bounds (26, 26, 48, 48), and the second oval,
				// moved 5px in on each side, gets (31, 31, 43, 43).
				mCheckedDrawable.setBounds((anctualHeight / 2) - (radioWidth / 2),
						(actualwidth / 2) - (radioHeight / 2), radioWidth,
						radioHeight);

				mCheckedDrawable1 = new ShapeDrawable(new OvalShape());
				mCheckedDrawable1.getPaint().setColor(
						Color.parseColor("#" + Global_Application.getPrimaryColor()));
				mCheckedDrawable1.getPaint().setStrokeWidth(3);
				mCheckedDrawable1.getPaint().setAntiAlias(true);
				mCheckedDrawable1.setBounds((anctualHeight / 2) - (radioWidth / 2) + 5,
						(actualwidth / 2) - (radioHeight / 2) + 5, radioWidth - 5,
						radioHeight - 5);

				// Layers draw in array order, so the stroked ring at index 1 is painted over the
				// fill at index 0; the insets place the fill 2px and the ring 5px inside the
				// bounds the LayerDrawable receives.
				Drawable d[] = { mCheckedDrawable1, mCheckedDrawable };
				checkedDrawable = new LayerDrawable(d);
				checkedDrawable.setLayerInset(0, 2, 2, 2, 2);
				checkedDrawable.setLayerInset(1, 5, 5, 5, 5);
			} catch (Exception e) {
				e.printStackTrace();

			}

			try {

				// unchecked: primary color ring with a white inner ring
				mDrawable = new ShapeDrawable(new OvalShape());
				mDrawable.getPaint().setColor(
						Color.parseColor("#" + Global_Application.getPrimaryColor()));
				mDrawable.getPaint().setStrokeWidth(3);
				mDrawable.getPaint().setStyle(Paint.Style.STROKE);
				mDrawable.getPaint().setAntiAlias(true);
				mDrawable.setBounds((anctualHeight / 2) - (radioWidth / 2),
						(actualwidth / 2) - (radioHeight / 2), radioWidth,
						radioHeight);

				mDrawable1 = new ShapeDrawable(new OvalShape());
				mDrawable1.getPaint().setColor(
						getContext().getResources().getColor(
								android.R.color.white));
				mDrawable1.setBounds((anctualHeight / 2) - (radioWidth / 2) + 5,
						(actualwidth / 2) - (radioHeight / 2) + 5, radioWidth - 5,
						radioHeight - 5);
				mDrawable1.getPaint().setStrokeWidth(3);
				mDrawable1.getPaint().setStyle(Paint.Style.STROKE);
				mDrawable1.getPaint().setAntiAlias(true);
				mDrawable1.setBounds((anctualHeight / 2) - (radioWidth / 2) + 5,
						(actualwidth / 2) - (radioHeight / 2) + 5, radioWidth - 5,
						radioHeight - 5);
				Drawable d1s[] = { mDrawable1, mDrawable };
				unCheckedDrawable = new LayerDrawable(d1s);
				unCheckedDrawable.setLayerInset(0, 2, 2, 2, 2);
				unCheckedDrawable.setLayerInset(1, 5, 5, 5, 5);

			} catch (Exception e) {
				e.printStackTrace();

			}

			try {

				// disabled unchecked: gray outer and inner rings
				mDisDrawable = new ShapeDrawable(new OvalShape());
				mDisDrawable.getPaint().setColor(
						getContext().getResources().getColor(
								android.R.color.darker_gray));
				mDisDrawable.getPaint().setStrokeWidth(3);
				mDisDrawable.getPaint().setStyle(Paint.Style.STROKE);
				mDisDrawable.getPaint().setAntiAlias(true);
				mDisDrawable.setBounds((anctualHeight / 2) - (radioWidth / 2),
						(actualwidth / 2) - (radioHeight / 2), radioWidth,
						radioHeight);

				mDisDrawable1 = new ShapeDrawable(new OvalShape());
				mDisDrawable1.getPaint().setColor(
						getContext().getResources().getColor(
								android.R.color.darker_gray));
				mDisDrawable1.setBounds((anctualHeight / 2) - (radioWidth / 2) + 5,
						(actualwidth / 2) - (radioHeight / 2) + 5, radioWidth - 5,
						radioHeight - 5);
				mDisDrawable1.getPaint().setStrokeWidth(3);
				mDisDrawable1.getPaint().setStyle(Paint.Style.STROKE);
				mDisDrawable1.getPaint().setAntiAlias(true);
				mDisDrawable1.setBounds((anctualHeight / 2) - (radioWidth / 2) + 5,
						(actualwidth / 2) - (radioHeight / 2) + 5, radioWidth - 5,
						radioHeight - 5);
				Drawable dis[] = { mDisDrawable1, mDisDrawable };
				disableUnCheckedDrawable = new LayerDrawable(dis);
				disableUnCheckedDrawable.setLayerInset(0, 2, 2, 2, 2);
				disableUnCheckedDrawable.setLayerInset(1, 5, 5, 5, 5);
			} catch (Exception e) {
				e.printStackTrace();

			}

			try {

				// disabled checked: gray outer ring around a gray fill
				mDisCDrawable = new ShapeDrawable(new OvalShape());
				mDisCDrawable.getPaint().setColor(
						getContext().getResources().getColor(
								android.R.color.darker_gray));
				mDisCDrawable.getPaint().setStrokeWidth(3);
				mDisCDrawable.getPaint().setStyle(Paint.Style.STROKE);
				mDisCDrawable.getPaint().setAntiAlias(true);
				mDisCDrawable.setBounds((anctualHeight / 2) - (radioWidth / 2),
						(actualwidth / 2) - (radioHeight / 2), radioWidth,
						radioHeight);

				mDisCDrawable1 = new ShapeDrawable(new OvalShape());
				mDisCDrawable1.getPaint()
						.setColor(getContext().getResources().getColor(
								android.R.color.darker_gray));
				mDisCDrawable1.getPaint().setStrokeWidth(3);
				mDisCDrawable1.getPaint().setAntiAlias(true);
				mDisCDrawable1.setBounds((anctualHeight / 2) - (radioWidth / 2) + 5,
						(actualwidth / 2) - (radioHeight / 2) + 5, radioWidth - 5,
						radioHeight - 5);
				Drawable disA[] = { mDisCDrawable1, mDisCDrawable };
				disableCheckedDrawable = new LayerDrawable(disA);
				disableCheckedDrawable.setLayerInset(0, 2, 2, 2, 2);
				disableCheckedDrawable.setLayerInset(1, 5, 5, 5, 5);
			} catch (Exception e) {
				e.printStackTrace();

			}

			// If either enabled pair is null, states is not rebuilt and any state drawable from an
			// earlier pass stays installed.
			if (checkedDrawable != null && unCheckedDrawable != null) {
				states = new StateListDrawable();
				// StateListDrawable uses the first matching entry, and the empty set matches any
				// state, so it serves as the fallback and has to be added last.
				if (isDefaultEnabled) {
					states.addState(new int[] { android.R.attr.state_checked },
							checkedDrawable);
					states.addState(new int[] { -android.R.attr.state_checked },
							unCheckedDrawable);
					states.addState(new int[] {}, unCheckedDrawable);
				} else {
					states.addState(new int[] { android.R.attr.state_checked },
							disableCheckedDrawable);
					states.addState(new int[] { -android.R.attr.state_checked },
							disableUnCheckedDrawable);
					states.addState(new int[] {}, disableUnCheckedDrawable);
				}

				setButtonDrawable(states);
			}
			// Because init runs on every layout, this call repeats.
			if (isDefaultChecked)
				setChecked(true);

		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// super.onMeasure is not called, so the text is not measured and the size comes from the
		// specs alone with 100px as the preferred size. Example: AT_MOST 60 gives 60, AT_MOST 300
		// gives 100, UNSPECIFIED gives 100.
		int wmode = MeasureSpec.getMode(widthMeasureSpec);
		int wsize = MeasureSpec.getSize(widthMeasureSpec);
		int hmode = MeasureSpec.getMode(heightMeasureSpec);
		int hsize = MeasureSpec.getSize(heightMeasureSpec);
		int defaultSize = 100;

		if (wmode == MeasureSpec.EXACTLY)
			width = wsize;
		else if (wmode == MeasureSpec.AT_MOST)
			width = Math.min(defaultSize, wsize);
		else
			width = defaultSize;

		if (hmode == MeasureSpec.EXACTLY)
			height = hsize;
		else if (hmode == MeasureSpec.AT_MOST)
			height = Math.min(defaultSize, hsize);
		else
			height = defaultSize;
		setMeasuredDimension(width, height);

	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// init runs after the parent's layout, using the width and height stored by the latest
		// onMeasure.
		super.onLayout(changed, left, top, right, bottom);
		init();

	}

	@Override
	public void setChecked(boolean check) {
		// Only a real change updates the flag, refreshes the drawable state and calls mlistener,
		// so setting the same value twice reports once.
		if (check != mChecked) {
			mChecked = check;
			refreshDrawableState();

			if (mlistener != null) {
				mlistener.onCheckedChanged(this, mChecked);
			}
		}

	}

	@Override
	public boolean isChecked() {
		return mChecked;
	}

	@Override
	public void toggle() {
		// A click can check this view but never uncheck it.
		if (!mChecked) {
			setChecked(true);
		}
	}

	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		// One extra slot is requested so mergeDrawableStates has room to add the checked state.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (isChecked()) {
			mergeDrawableStates(drawableState, CHECKED_STATE_SET);
		}
		return drawableState;
	}

	@Override
	public void setOnCheckedChangeListener(
			android.widget.CompoundButton.OnCheckedChangeListener listener) {
		// A null listener leaves mlistener as it was, which lets setCheckedSilent pass null to the
		// parent and later restore the stored listener.
		if (listener != null) {
			mlistener = listener;
		}
		super.setOnCheckedChangeListener(listener);
	}

	public void setCheckedSilent(boolean isChecked) {
		// The flag is changed directly rather than through setChecked, so mlistener is not called;
		// the parent's listener is detached meanwhile and set back to mlistener afterwards.
		setOnCheckedChangeListener(null);
		if (isChecked != mChecked) {
			mChecked = isChecked;
			refreshDrawableState();
		}
		setOnCheckedChangeListener(mlistener);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		// only the state drawable is drawn, centered in the view
		if (states != null) {

			// Centers the circle: a 100 by 100 view with 48px sides gives (26, 26, 74, 74). Before
			// init has built states nothing is drawn.
			states.setBounds((width - radioHeight) / 2, (height - radioWidth) / 2,
					radioHeight + ((width - radioHeight) / 2), radioWidth
							+ (height - radioWidth) / 2);
			states.draw(canvas);
		}
	}

}
