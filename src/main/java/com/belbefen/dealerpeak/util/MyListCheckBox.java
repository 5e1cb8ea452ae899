/*
 * Draws a round check mark for a list row. onMeasure stores the measured size in width and height,
 * and onLayout then calls init, which builds a StateListDrawable from that size. onDraw centers
 * that drawable and draws only it. Checked state lives in mChecked, and onCreateDrawableState adds
 * state_checked so the list shows the filled primary-color square under a white outline, or else a
 * primary-color outline over a white one. An XML attribute read in the constructors can make the
 * box start checked.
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
import android.graphics.drawable.shapes.RectShape;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

import com.belbefen.dealerpeak.R;

import globaldata.Global_Application;

public class MyListCheckBox extends CheckedTextView {

	LayerDrawable checkedDrawable = null, unCheckedDrawable = null;

	public MyListCheckBox(Context context) {
		super(context);
	}

	public MyListCheckBox(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);

		// Index 0 is the first attribute of the MyListCheckBox styleable and defaults to false
		// when absent. recycle returns the array for reuse. The one-argument constructor reads
		// nothing, so defaultChecked stays false there.
		TypedArray a = ctx.obtainStyledAttributes(attrs,
		        R.styleable.MyListCheckBox);
		defaultChecked = a.getBoolean(0,
		        false);
		a.recycle();

	}

	public MyListCheckBox(Context ctx, AttributeSet attrs, int defStyle) {
		super(ctx, attrs, defStyle);

		TypedArray a = ctx.obtainStyledAttributes(attrs,
		        R.styleable.MyListCheckBox);
		defaultChecked = a.getBoolean(0,
		        false);
		a.recycle();

	}

	/**
	 * Although declared after the constructors, this initializer runs right after super() and
	 * before each constructor body, so it does not overwrite the value read from attributes.
	 */
	private boolean defaultChecked = false;

	/**
	 * Runs on every layout pass and rebuilds all drawables from the width and height last stored
	 * by onMeasure. In the layout editor it does nothing, so states stays null and onDraw draws
	 * nothing.
	 */
	public void init() {
		if (!isInEditMode()) {
			// getDimension returns pixels, which are used as they are; for
			// example, 24 dp at density 2.0 gives 48.
			int mCheckMarkIntrinsicHeight = (int) (getResources().getDimension(
			        R.dimen.rb_size));
			int mCheckMarkIntrinsicWidth = (int) (getResources().getDimension(
			        R.dimen.rb_size));

			int viewWidth = height;
			int viewHeight = width;

			// radioWidth is capped by the view's height and radioHeight by its width, matching how
			// onDraw uses them. For example, a 100 by 40 view with a 48 px size gives radioWidth
			// 40 and radioHeight 48.
			radioWidth = Math.min(viewWidth, mCheckMarkIntrinsicHeight);
			radioHeight = Math.min(viewHeight, mCheckMarkIntrinsicWidth);

			// Color.parseColor throws IllegalArgumentException for a malformed color. The catch
			// leaves checkedDrawable at its earlier value, which is null on the first pass, and
			// the guard below then skips installing states.
			try {
				mCheckedDrawable = new ShapeDrawable(new RectShape());
				mCheckedDrawable.getPaint().setColor(
				        getContext().getResources().getColor(
				                android.R.color.white));
				mCheckedDrawable.getPaint()
				        .setStrokeWidth(3f);
				mCheckedDrawable.getPaint().setStyle(
				        Paint.Style.STROKE);
				mCheckedDrawable.getPaint().setAntiAlias(true);
				mCheckedDrawable.setBounds(viewWidth / 2 - radioWidth / 2, viewHeight / 2 - radioHeight / 2, radioWidth,
				        radioHeight);

				// No style is set, so this paint keeps the default fill and draws a solid square.
				mCheckedDrawable1 = new ShapeDrawable(new RectShape());
				// The primary color must be hex digits without a leading '#', as RRGGBB or
				// AARRGGBB.
				mCheckedDrawable1.getPaint().setColor(Color.parseColor("#"+Global_Application.getPrimaryColor()));
				mCheckedDrawable1.getPaint()
				        .setStrokeWidth(3f);
				mCheckedDrawable1.getPaint().setAntiAlias(true);
				mCheckedDrawable1
				        .setBounds(viewWidth / 2 - radioWidth / 2 + 5,
				                viewHeight / 2 - radioHeight / 2 + 5, radioWidth - 5,
				                radioHeight - 5);

				Drawable[] myList = new Drawable[] { mCheckedDrawable1,
				        mCheckedDrawable };

				checkedDrawable = new LayerDrawable(myList);

				// The fill layer is inset 2 px per side and the outline 5 px. In a 48 px box the
				// fill spans 44 px and the white outline 38 px.
				checkedDrawable.setLayerInset(0, 2, 2, 2, 2);
				checkedDrawable.setLayerInset(1, 5, 5, 5, 5);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			try {
				mDrawable = new ShapeDrawable(new RectShape());
				mDrawable.getPaint().setColor(Color.parseColor("#"+Global_Application.getPrimaryColor()));
				mDrawable.getPaint().setStrokeWidth(3f);
				mDrawable.getPaint().setStyle(Paint.Style.STROKE);
				mDrawable.getPaint().setAntiAlias(true);
				mDrawable.setBounds(viewWidth / 2 - radioWidth / 2, viewHeight / 2 - radioHeight / 2, radioWidth,
						radioHeight);

				mDrawable1 = new ShapeDrawable(new RectShape());
				mDrawable1.getPaint().setColor(
				        getContext().getResources().getColor(
				                android.R.color.white));
				mDrawable1
				        .setBounds(viewWidth / 2 - radioWidth / 2 + 5,
				                viewHeight / 2 - radioHeight / 2 + 5, radioWidth - 5,
				                radioHeight - 5);

				mDrawable1.getPaint()
				        .setStrokeWidth(3f);
				mDrawable1.getPaint().setStyle(
				        Paint.Style.STROKE);
				mDrawable1.getPaint().setAntiAlias(true);
				mDrawable1.setBounds(viewWidth / 2 - radioWidth / 2 + 5,
				                viewHeight / 2 - radioHeight / 2 + 5, radioWidth - 5,
				                radioHeight - 5);


				Drawable[] myList1 = new Drawable[] { mDrawable1,
				        mDrawable };

				unCheckedDrawable = new LayerDrawable(myList1);

				unCheckedDrawable.setLayerInset(0, 2, 2, 2, 2);
				unCheckedDrawable.setLayerInset(1, 5, 5, 5, 5);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (checkedDrawable != null && unCheckedDrawable != null) {
				states = new StateListDrawable();
				// StateListDrawable takes the first matching entry, so the empty set goes last as
				// a fallback that matches any state.
				states.addState(CHECKED_STATE_SET, checkedDrawable);
				states.addState(new int[] { -android.R.attr.state_checked },
				        unCheckedDrawable);
				states.addState(new int[] {}, unCheckedDrawable);
				setCheckMarkDrawable(states);
			}

			if (defaultChecked) {
				setChecked(true);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// EXACTLY takes the given size, AT_MOST caps 100 px at the limit, and UNSPECIFIED uses 100
		// px. Text is not measured, so wrap_content in a 60 px row gives 60.
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		if (widthMode == MeasureSpec.EXACTLY) {
			width = widthSize;
		} else if (widthMode == MeasureSpec.AT_MOST) {
			width = Math.min(100 /* what you consider as desired size */,
			        widthSize);
		} else {
			width = 100 /* what you consider as desired size */;
		}
		if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else if (heightMode == MeasureSpec.AT_MOST) {
			height = Math.min(100 /* what you consider as desired size */,
			        heightSize);
		} else {
			height = 100 /* what you consider as desired size */;
		}

		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
	        int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		init();
	}

	private boolean mChecked = false;
	private int radioWidth = 0;
	private int radioHeight = 0;

	/**
	 * These keep their own flag instead of the parent's. refreshDrawableState makes the view call
	 * onCreateDrawableState again, and states then picks the matching layer.
	 */
	public void setChecked(boolean state) {
		if (state != mChecked) {
			mChecked = state;
			refreshDrawableState();
		}
	}

	public boolean isChecked() {
		return mChecked;
	}

	public void toggle() {
		setChecked(!mChecked);
	}

	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		// One extra slot is reserved so mergeDrawableStates has room to append state_checked.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (isChecked()) {
			mergeDrawableStates(drawableState, CHECKED_STATE_SET);
		}
		return drawableState;
	}

	private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };

	ShapeDrawable mDrawable, mCheckedDrawable, mCheckedDrawable1, mDrawable1;

	int width, height;

	StateListDrawable states;
	/**
	 * super.onDraw is not called, so no text or parent check mark is drawn.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		if(states != null) {
			// For a view 100 wide and 40 high with radioWidth 40 and radioHeight 48, this gives
			// left 26, top 0, right 74 and bottom 40.
			int top = (height - radioWidth) / 2;
			int left = (width - radioHeight) / 2;
			int right = left + radioHeight;
			int bottom = top + radioWidth;
			states.setBounds(left, top, right, bottom);
			states.draw(canvas);
		}
	}
}
