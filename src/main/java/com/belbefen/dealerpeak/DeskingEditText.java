/*
 * A text field for entering numbers, optionally shown as US dollars, that reformats its content as
 * the user types and again when focus changes. The constructor reads the limits and the currency
 * flag, then init() builds a background that changes with focus and applies the font. tvWatcher
 * groups digits with commas while editing, and MyFocusChangeListener strips the formatting on
 * focus gain and clamps and pads it on focus loss. Both share MinValue, MaxValue, mIsCurrency and
 * the caret rule in onSelectionChanged, which keeps the cursor at the end of the text.
 */
package com.belbefen.dealerpeak;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belbefen.dealerpeak.util.OnReFocusChangeListener;

import globaldata.Global_Application;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

public class DeskingEditText extends EditText {

	public String TAG="TAG CALLED";
	Context mContext;
	 GradientDrawable focusDrawable;
	 GradientDrawable simpleDrawable;
	 StateListDrawable stateList;
	 
	 boolean mIsCurrency = false;
	 /**
	  * Field defaults apply to the one-argument and three-argument constructors; the XML
	  * constructor replaces them, and there the minimum falls back to 0 instead of -9999999.
	  */
	 int MaxValue = 9999999;
	 int MinValue = -9999999;
	
	  public DeskingEditText(Context context) {
	        super(context);
	        mContext = context;
	        init();
	    }

	    public DeskingEditText(Context context, AttributeSet attrs) {
	        super(context, attrs);
	        mContext = context;
			// Attributes are read by index (0 max, 1 min, 3 currency flag), so the index order
			// must match the DeskingEditText styleable; the array is recycled in finally even if a
			// read throws.
			TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DeskingEditText, 0, 0);
	        try {
	        	mIsCurrency = typedArray.getBoolean(3, false);
	        	MaxValue = typedArray.getInteger(0, 9999999);
	        	MinValue = typedArray.getInteger(1, 0);
	        } catch (Exception e) {} finally {
	        	typedArray.recycle();
	        }
	        init();
	    }

	    public DeskingEditText(Context context, AttributeSet attrs, int defStyle) {
	        super(context, attrs, defStyle);
	        mContext = context;
	        init();
	    }

	    /**
	     * Outside the layout editor, builds a focus-dependent background from the application's
	     * primary colour; a colour that fails to parse falls back to the customer_textbox
	     * drawable. The font is set in both cases.
	     */
	    private void init() {
	    	if (!isInEditMode()) {
	    		try
	    		{
	    			int primaryBg = Color.parseColor("#" + Global_Application.getPrimaryColor());
	    			
	    			float[] hsv = new float[3];
			    	Color.colorToHSV(primaryBg, hsv);
			    	// Alpha 30 out of 255 gives a faint tint of the primary hue as the fill of the
			    	// focused state, while the stroke uses the opaque colour.
			    	int primaryBgTrans = Color.HSVToColor(30, hsv);
			    	
					focusDrawable = new GradientDrawable(
							GradientDrawable.Orientation.BOTTOM_TOP,
							new int[] { 
									primaryBgTrans,
									primaryBgTrans
								});
				 	focusDrawable.setStroke(2, primaryBg);
				 	
				 	
					simpleDrawable = new GradientDrawable(
							GradientDrawable.Orientation.BOTTOM_TOP,
							new int[] { 
									Color.WHITE,
									Color.WHITE
								});
					simpleDrawable.setStroke(2, Color.parseColor("#919191"));
					
					stateList = new StateListDrawable();
					stateList.addState( new int[] { android.R.attr.state_focused }, focusDrawable);
					stateList.addState( new int[] { -android.R.attr.state_focused }, simpleDrawable);
					// The empty state set is a catch-all, so any state not matched above also gets
					// the unfocused look.
					stateList.addState( new int[] { }, simpleDrawable);
					setBackground(stateList);
					
		        } catch (Exception e) { 
		        	e.printStackTrace();
		        	setBackgroundResource(R.drawable.customer_textbox);
		        }
	    	}    
	        
	       setFonts();
	    }

	    /**
	     * Removes every "$" and "," so the text can be parsed, for example "$1,234.50" becomes
	     * "1234.50"; other characters are kept.
	     */
	    public String getPureString(){
			String pureString=getText().toString();
			try {
				pureString = pureString.replaceAll("[$,]", "");
			} catch (Exception e) {e.printStackTrace();}
			return pureString;
		}

	    // keeps the cursor at the end of the text
	    @Override
	    protected void onSelectionChanged(int selStart, int selEnd) {
	    	CharSequence text = getText();
	    	if (text != null){
	    		// Any caret move or selection away from the end is undone; the setSelection call
	    		// triggers this method again with both ends at the length, which then reaches
	    		// super.
	    		if (selStart!= text.length() || selEnd != text.length()) {
	    			setSelection(text.length(), text.length());
	    			return;
	    		}
	    	}
	    	super.onSelectionChanged(selStart, selEnd);
	    }

	    @Override
	    protected void onTextChanged(CharSequence text, int start,
	    		int lengthBefore, int lengthAfter) {
	    	super.onTextChanged(text, start, lengthBefore, lengthAfter);
	    }
	    
	    /**
	     * Whatever watcher is passed, only tvWatcher is registered, so any call switches on the
	     * live reformatting; the watcher also uses this method to re-attach itself.
	     */
	    @Override
	    public void addTextChangedListener(TextWatcher watcher) {
	    	super.addTextChangedListener(tvWatcher);
	    }

	    /**
	     * The given listener is replaced by MyFocusChangeListener; outside code receives
	     * focus-loss events through setOnReFocusChangeListener instead.
	     */
	    @Override 
	    public void setOnFocusChangeListener(OnFocusChangeListener l) {
	    	super.setOnFocusChangeListener(new MyFocusChangeListener());
	    }
	    
	    OnReFocusChangeListener mfc = null;
	    public void setOnReFocusChangeListener(OnReFocusChangeListener l) {
	    	mfc = l;
	    }
	    
	    /**
	     * On focus gain the formatting is stripped so the raw number can be edited. On focus loss
	     * the number is clamped to [MinValue, MaxValue], formatted with exactly two decimals and
	     * US grouping, and prefixed with "$" when mIsCurrency is set, for example "1234.5" becomes
	     * "$1,234.50".
	     */
	    private class MyFocusChangeListener implements OnFocusChangeListener {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					Log.v("TAG", "we have to set pure string "
							+"and it is:"+getPureString());
					setText(getPureString());
				}
	           else if (hasFocus == false)
				{
					String s=getText().toString();
					if(!TextUtils.isEmpty(s))
					{
						try
						{
					        s = s.replaceAll("[$,]", "");
							// Unparseable text makes this throw and the text is left as typed; the
							// OnReFocusChangeListener is still notified afterwards.
							Double d = Double.parseDouble(s);
							NumberFormat nf = NumberFormat.getInstance(Locale.US);
							nf.setMaximumFractionDigits(2);
							nf.setMinimumFractionDigits(2);
							if (mIsCurrency)
								nf.setCurrency(Currency.getInstance(Locale.US));
							
							if(d < MinValue)
								s = nf.format(MinValue);
							else if(d > MaxValue)
								s = nf.format(MaxValue);
							else
								s = nf.format(d);
							Log.v("TAG CALLED", "formatted string is :"+s);
							
							if (mIsCurrency){
								Log.v("ITHINK",""+Currency.getInstance("USD").getSymbol(Locale.US));
								s = Currency.getInstance("USD").getSymbol(Locale.US)+s;
							}
							// This setText also passes through tvWatcher, which re-applies the
							// unfocused two-decimal format to the same value.
							setText(s);
						}catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
					else{
						if(hasFocus)
							setText(getPureString());
					}
					// The external listener is called only for focus loss, after the text has been
					// reformatted.
					if (mfc != null){
						Log.d("ITHINK", "we pass here :" + getText().toString()+ "::is focused :" + hasFocus);
						mfc.onFocusChange(v, hasFocus);
					}
				} 
	           
			}
		}

	    
	    
	    /**
	     * Last text written by tvWatcher; an edit whose text equals it is skipped, which together
	     * with removing the watcher stops the watcher's own setText from looping.
	     */
	    private String current = "";
	    // reformats the number after each edit, keeping the cursor at the end
	    TextWatcher tvWatcher = new TextWatcher() {
	    	boolean isAddDot = false;
	    	boolean isAddDotZero = false;
	        @Override
	        public synchronized void afterTextChanged(Editable s) {
	        	// Empty text, or text ending in "$", is left alone and only clears current.
	        	if(s.length() > 0){
	        		if (!s.toString().trim().endsWith("$")) {
	        			if (!s.toString().equals(current)) {
		        			removeTextChangedListener(tvWatcher);
		        			String cleanString = s.toString().replaceAll("[$,]", "");
		        			// A lone "." becomes "0." so it parses. A trailing "." or ".0" is
		        			// noted and re-appended after formatting because NumberFormat would
		        			// drop it: while focused, typing "1234.0" is parsed as "1234",
		        			// formatted "1,234" and shown as "1,234.0".
		        			if(cleanString.equals(".")) cleanString = "0.";
		        			if(cleanString.endsWith(".")){
		        				isAddDot=true;
		        			}else
		        				isAddDot=false;
		        			if(cleanString.endsWith(".00.0")) {
		        				cleanString=cleanString.substring(0,cleanString.length()-2);
		        			}
		        			
		        			if(cleanString.endsWith(".0")){
		        				isAddDotZero = true;
		        				cleanString=cleanString.substring(0,cleanString.length()-2);
		        			} else {
		        				isAddDotZero = false;
		        			}
		        			Log.v(TAG, "sTRING TO FORMAT IS :"+cleanString);
		        			cleanString = cleanString.toString();
		        			if (cleanString.length() ==0) cleanString="0";
		        			Log.d("TAG", "Content to pase is :" + cleanString);
		        			double parsed;
		        			try {
		        				parsed = Double.parseDouble(cleanString);
		        			} catch (NumberFormatException e) {
		        				// On a parse failure the watcher is re-attached and the text is
		        				// kept unformatted.
		        				addTextChangedListener(tvWatcher);
		        				return;
		        			}
		        			
		        			NumberFormat nf = NumberFormat.getInstance(Locale.US);
		        			
		        			// While focused, the format keeps its default fraction settings and
		        			// adds no symbol; only an unfocused field gets two fixed decimals.
		        			if (!hasFocus()){
			        			nf.setMaximumFractionDigits(2);

								if (!hasFocus()){
									nf.setMinimumFractionDigits(2);
								}
								else{
									nf.setMinimumFractionDigits(0);
								}

			        			if (mIsCurrency)					
			        				nf.setCurrency(Currency.getInstance(Locale.US));
		        			}
		        			
							String formatted;
							// Values under MinValue are clamped only when unfocused, so a partial
							// entry can be typed; values over MaxValue are clamped at once, so
							// with the default limit "10000000" becomes "9,999,999".
							if(parsed < MinValue && !hasFocus())
								formatted = nf.format(MinValue);
							else if(parsed > MaxValue)
								formatted = nf.format(MaxValue);
							else
								formatted = nf.format(parsed);
		        			
		        			Log.v("TAG CALLED", "formatted string is :"+formatted);
		        				        			
		        			if (isAddDot) formatted=formatted+".";
							
		        			if (isAddDotZero)
		        				if(!formatted.contains(".0"))
			        				formatted=formatted+".0";
		        			
							if (mIsCurrency && !hasFocus())
								formatted = Currency.getInstance("USD").getSymbol(Locale.US) + formatted;
							
							current = formatted;
							setText(formatted);
							// Rewriting the text would move the caret, so it is put back at the
							// end.
							setSelection(getText().toString().length());

		        			addTextChangedListener(tvWatcher);
	        			}
	        		} else {
	        			current = "";
	        		}
	        	} else {
	        		current = "";
	        	}    	
            }
	        @Override
	        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
	        @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
	        }
	    };

	    @Override
	    public void setText(CharSequence text, TextView.BufferType type)
	    {
	    	super.setText(text, type);
	    }
	    
	    /**
	     * Loads Roboto Regular from the assets; if loading fails, the exception is printed and the
	     * current typeface stays.
	     */
	    void setFonts()
	    {
	    	 try
	         {
	             Typeface type = Typeface.createFromAsset(getContext().getAssets(),"fonts/Roboto-Regular.ttf");
	             
	             setTypeface(type);

	         }
	         catch (Exception e)
	         {
	             e.printStackTrace();
	         }
	    }
	    
	    public interface Callbacks 
	    {
	        void onFocused(View view, boolean hasFocus);
	    }
}
