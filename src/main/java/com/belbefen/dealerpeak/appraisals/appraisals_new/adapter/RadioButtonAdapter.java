/*
 * Shows one RadioButton per array entry and keeps the choice in the hosting
 * AppraisalMainActivity's SELECTED_APPRAISAL_OBJ vehicle rather than in the adapter. In engine
 * mode each entry is an object whose "Name" is shown and compared with the vehicle's engine.
 * Otherwise each entry is a plain string compared with its transmission. Binding checks the button
 * whose text equals the stored value, ignoring case. A click writes the new value and rebinds
 * every row, so only the matching button stays checked.
 */
package com.belbefen.dealerpeak.appraisals.appraisals_new.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.appraisals.appraisals_new.AppraisalMainActivity;

import org.json.JSONArray;

public class RadioButtonAdapter extends RecyclerView.Adapter<RadioButtonAdapter.ViewHolder> {

    private JSONArray mData = new JSONArray();
    private LayoutInflater mInflater;
    Context context;
    /**
     * Fixed at construction. It chooses both how entries are read (object "Name" or plain string)
     * and which vehicle property is read and written.
     */
    boolean isEngine;


    public RadioButtonAdapter(Context context, JSONArray data,boolean isEngine) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context=context;
        this.isEngine=isEngine;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = mInflater.inflate(R.layout.radio_button_row, parent, false); // Create a new view
        return new ViewHolder(view); // Return a ViewHolder
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        // If the context is not an AppraisalMainActivity, the cast failure is printed and the row
        // is left without text or check changes, although its click listener is still set.
        AppraisalMainActivity mainActivity = null;
        try {
            mainActivity = (AppraisalMainActivity) context;
        }catch (Exception e){
            e.printStackTrace();
        }

        if(mainActivity!=null) {

            if (isEngine) {

                try {
                    viewHolder.rbName.setText(mData.getJSONObject(position).getString("Name"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // If the key, vehicle or value is missing, the exception skips setChecked, and
                    // the button keeps whatever state its recycled view had.
                    if (mData.getJSONObject(position).getString("Name").equalsIgnoreCase(mainActivity.SELECTED_APPRAISAL_OBJ.getVehicle().getEngine())) {
                        viewHolder.rbName.setChecked(true);
                    } else {
                        viewHolder.rbName.setChecked(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {

                try {
                    viewHolder.rbName.setText(mData.getString(position));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // The same rule as in engine mode, applied to plain strings and the vehicle's
                    // transmission.
                    if (mData.getString(position).equalsIgnoreCase(mainActivity.SELECTED_APPRAISAL_OBJ.getVehicle().getTransmission())) {
                        viewHolder.rbName.setChecked(true);
                    } else {
                        viewHolder.rbName.setChecked(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        viewHolder.rbName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // notifyDataSetChanged only schedules the rebind, so the value written below is
                // already stored by the time rows are rebound and rechecked.
                notifyDataSetChanged();

                AppraisalMainActivity mainActivity = null;
                try {
                    mainActivity = (AppraisalMainActivity) context;
                }catch (Exception e){
                    e.printStackTrace();
                }

                if(mainActivity!=null){

                    if (isEngine) {
                        try {
                            // The selection is written to shared activity state, which the next
                            // bind of every row reads.
                            mainActivity.SELECTED_APPRAISAL_OBJ.getVehicle().setEngine(mData.getJSONObject(position).getString("Name"));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            mainActivity.SELECTED_APPRAISAL_OBJ.getVehicle().setTransmission(mData.getString(position));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // One radio button per array entry.
        return mData.length();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public RadioButton rbName;

        public ViewHolder(View itemView) {
            super(itemView);
            this.rbName = itemView.findViewById(R.id.rbName);

        }
    }

}
