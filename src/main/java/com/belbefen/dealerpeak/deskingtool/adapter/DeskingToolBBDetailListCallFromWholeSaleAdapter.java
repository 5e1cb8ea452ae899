/*
 * Turns a JSON array of rows holding Code, AddDescription and AdjustmentAmount into a checkable
 * list. Selection is kept as two code lists, selected and unselected: getView draws each row's
 * check from the selected list, and a tap moves the row's code from one list to the other. The
 * same tap cleans the row's text fields and writes its Selected flag back into the array, which
 * filteredJsonArray and jaBlackBook share. Callers read the result through returnFilteredArray and
 * returnSelected.
 */
package com.belbefen.dealerpeak.deskingtool.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.util.DeskingUtils;

import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeskingToolBBDetailListCallFromWholeSaleAdapter extends
        BaseAdapter
{
    /**
     * Reassigned to the current row's checkbox on every getView call, so it points only at the row
     * bound last.
     */
    CheckedTextView check;

    Typeface face, facebold;
    private LayoutInflater inflator;

    /**
     * Row data; getCount, getItem and getView all read from this array.
     */
    private JSONArray jaBlackBook;

    /**
     * Leaves both code lists as the empty lists made by the field initializers, so every row
     * starts unchecked.
     */
    public DeskingToolBBDetailListCallFromWholeSaleAdapter(Activity ctx,
            JSONArray jarray)
    {

        jaBlackBook = jarray;
        // Aliases the same array rather than copying it, so edits made through filteredJsonArray
        // in the click handler show up in jaBlackBook and in returnFilteredArray.
        filteredJsonArray = jaBlackBook;
        inflator = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        facebold= Typeface.createFromAsset(ctx.getAssets(), Global_Application.ApplicationFontNexaBold);
        face = Typeface.createFromAsset(ctx.getAssets(), Global_Application.ApplicationFontTypeName);
    }
    /**
     * The new JSONArray here is assigned by the field initializer before the constructor body
     * runs, then replaced by the constructor's alias to jaBlackBook.
     */
    JSONArray farReabateVehicles,filteredJsonArray=new JSONArray();

    /**
     * Codes of checked rows and of rows unchecked by a tap; each tap moves a code from one list to
     * the other.
     */
    ArrayList<String> mSelectedCode = new ArrayList<>(), mUnSelectedCode = new ArrayList<>();

    /**
     * Keeps the caller's lists themselves, so taps change the caller's lists directly, and rows
     * whose code is in selected start checked.
     */
    public DeskingToolBBDetailListCallFromWholeSaleAdapter(Activity ctx, JSONArray jarray,ArrayList<String> selected,ArrayList<String> unSelected) {
        jaBlackBook = jarray;
        filteredJsonArray = jaBlackBook;
        inflator = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        facebold= Typeface.createFromAsset(ctx.getAssets(), Global_Application.ApplicationFontNexaBold);
        face = Typeface.createFromAsset(ctx.getAssets(), Global_Application.ApplicationFontTypeName);
        mSelectedCode = selected;

        mUnSelectedCode = unSelected;
    }

    @Override
    public int getCount() {

        return jaBlackBook.length();
    }

    @Override
    public Object getItem(int position)
    {
        try
        {
            return jaBlackBook.getJSONObject(position);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // Reached when the entry at position is missing or is not a JSON object.
        return null;

    }

    @Override
    public boolean isEmpty() {

        Log.v("TAG","is Empty : "+(jaBlackBook.length()==0));
        return jaBlackBook.length()==0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent)

    {
        TextView tvCode, tvDescription, tvAmount;

        if (view == null)
        {
            // Inflated without a parent; a recycled view keeps its layout but gets a new click
            // listener below.
            view = inflator.inflate(R.layout.dsab_listsingle_element_wholesale, null);
        }
        {

            ((LinearLayout) view
                    .findViewById(R.id.llSingleElement_dsab))
                    .setBackgroundColor(Color.parseColor("#E9E9E9"));

            check = (CheckedTextView) view
                    .findViewById(R.id.imgCheckUncheck_dsab);
            // The row index lives on the view's tag, so the handler reads the row this view shows
            // at click time.
            check.setTag(R.string.index, position);
            check.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    Global_Application.flagJson=1;
                    CheckedTextView check = (CheckedTextView) view;
                    int flag = Integer.parseInt(view.getTag(R.string.index)
                            .toString());

                    // Flips the tag: a null tag or "uncheck" becomes "check". Because getView sets
                    // the tag from mSelectedCode, this flip and the list move below go the same
                    // way.
                    if (check.getTag() != null
                            && !check.getTag().toString()
                            .equals("uncheck"))
                    {
                        check.setChecked(false);
                        check.setTag("uncheck");
                    }
                    else
                    {
                        check.setChecked(true);
                        check.setTag("check");
                    }

                    try {
                        Log.d("TAG","Before :"+filteredJsonArray.toString());
                        JSONObject obj = filteredJsonArray.getJSONObject(flag);
                        // Membership in mSelectedCode sets the final checked state; for example, a
                        // code already selected is removed and added to mUnSelectedCode, and the
                        // box ends unchecked.
                        if(mSelectedCode.contains(obj.getString("Code"))) {
                            check.setChecked(false);
                            mSelectedCode.remove(obj.getString("Code"));
                            mUnSelectedCode.add(DeskingUtils.GetJSONValue(obj,"Code"));
                        } else {
                            check.setChecked(true);
                            mSelectedCode.add(obj.getString("Code"));
                            mUnSelectedCode.remove(DeskingUtils.GetJSONValue(obj,"Code"));
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    farReabateVehicles = new JSONArray();

                    // Strip commas and parentheses from the row's fields and store its selection state
                    try
                    {   Log.d("TAG","Before :"+filteredJsonArray.toString());
                        // Edits the row object in place, then puts it back at the same index.
                        // getString throws if any of the six keys is missing, which skips the rest
                        // of this block.
                        JSONObject NewJsonobject = filteredJsonArray.getJSONObject(flag);
                        NewJsonobject.put("Code", NewJsonobject.getString("Code").toString().replace(",", "").replace("(", "").replace(")", ""));
                        NewJsonobject.put("AddDescription", NewJsonobject.getString("AddDescription").toString().replace(",", "").replace("(", "").replace(")", ""));
                        // Parentheses mark a negative amount, so an AdjustmentAmount of "(1,500)"
                        // is stored as "-1500".
                        NewJsonobject.put("AdjustmentAmount", NewJsonobject.getString("AdjustmentAmount").toString().replace(",", "").replace("(", "-").replace(")", ""));
                        NewJsonobject.put("Selected", NewJsonobject.getString("Selected").toString().replace(",", "").replace("(", "").replace(")", ""));
                        NewJsonobject.put("Visible", NewJsonobject.getString("Visible").toString().replace(",", "").replace("(", "").replace(")", ""));
                        NewJsonobject.put("IsIncluded", NewJsonobject.getString("IsIncluded").toString().replace(",", "").replace("(", "").replace(")", ""));

                        // Selected is written from the tag flipped above, as "True" or "False".
                        if(check.getTag().toString().equals("uncheck")){
                            NewJsonobject.put("Selected", "False");
                        }else {
                            NewJsonobject.put("Selected", "True");
                        }

                        filteredJsonArray.put(flag,NewJsonobject);
                        Log.d("TAG","After :"+filteredJsonArray.toString());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.e("New json", farReabateVehicles + "");
                    Global_Application.NewJson =farReabateVehicles.toString();
                }
            });

        }

        tvDescription = (TextView) view
                .findViewById(R.id.tvDescription_dsab);
        tvAmount = (TextView) view.findViewById(R.id.tvAmount_dsab);
        tvCode = (TextView) view.findViewById(R.id.tvCode_dsab);

        try
        {

            // A missing key throws here and leaves the remaining fields of a recycled row showing
            // their old values.
            tvDescription.setText(jaBlackBook.getJSONObject(position).getString("AddDescription"));
            tvAmount.setText(jaBlackBook.getJSONObject(position)
                    .getString("AdjustmentAmount"));
            String code = jaBlackBook.getJSONObject(position).getString(
                    "Code");

                tvCode.setText(code);

               // Only the exact string "True" shows the checkbox; INVISIBLE keeps its layout
               // space.
               if(!jaBlackBook.getJSONObject(position).getString("Visible").equals("True")){

                   check.setVisibility(View.INVISIBLE);

               }
               else {
                   check.setVisibility(View.VISIBLE);
              }

            // Checked state comes from mSelectedCode, not from the row's Selected field. The tag
            // is set to match, so the next tap's toggle starts from this state.
            if(mSelectedCode.contains(code)) {

                check.setChecked(true);
                check.setTag("check");
            } else {

                check.setChecked(false);
                check.setTag("uncheck");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return view;

    }

    /**
     * Returns the shared array, including any cleaned fields and Selected flags written by taps.
     */
    public JSONArray returnFilteredArray() {
        return filteredJsonArray;
    }

    /**
     * true gives the selected codes and false the codes unchecked by taps; both are the live
     * lists, not copies.
     */
    public ArrayList<String> returnSelected(boolean isIncluded) {

        if(isIncluded) {
            return mSelectedCode;
        } else {
            return mUnSelectedCode;
        }

    }
}
