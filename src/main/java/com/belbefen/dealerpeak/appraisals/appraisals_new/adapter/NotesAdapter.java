/*
 * Feeds a ListView from a list of Notes. Each row shows the note's creator, its creation date
 * string and its text. getView reuses the recycled convertView when there is one, and refresh
 * swaps in a new list and redraws. Two date helpers parse a creation string with TIME_FORMATE in
 * the app's configured time zone and compare it with the current day.
 */
package com.belbefen.dealerpeak.appraisals.appraisals_new.adapter;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.appraisals.appraisals_new.model.Notes;

import globaldata.Global_Application;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class NotesAdapter extends BaseAdapter {

    Context context;
    List<Notes> arList;
    public int selected = 0;
    /**
     * The pattern both date helpers parse with, in Locale.US.
     */
    public static String TIME_FORMATE = "MM/dd/yyyy hh:mm";

    public NotesAdapter(List<Notes> List, Context ctx) {
        context=ctx;
        arList=List;
    }

    /**
     * Replaces the list reference; notifyDataSetChanged makes the ListView call getView again for
     * the visible rows.
     */
    public void refresh(List<Notes> List) {
        arList=List;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return arList.size();
    }

    @Override
    public Object getItem(int position) {
        // Any exception, such as an index past the end, is printed and null is returned.
        try {
            return arList.get(position);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A row is inflated only when the ListView has no recycled view to pass in; it is inflated
        // without a parent, so no parent layout params apply.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.appraisal_notes_row,
                    null);
        }

        // If the lookup throws, note stays null when the setters below read from it.
        Notes note = null;
        try {
            note = arList.get(position);
        }catch (Exception e){
            e.printStackTrace();
        }

        TextView tvDealerName = convertView.findViewById(R.id.tvDealerName);
        TextView tvDate = convertView.findViewById(R.id.tvDate);
        TextView tvNotes = convertView.findViewById(R.id.tvNotes);
        ImageView ivDelete = convertView.findViewById(R.id.ivDelete);

        tvDealerName.setText(note.getCreatedBy());
        tvDate.setText(note.getCreatedOnUtc());
        tvNotes.setText(note.getNote());

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        return convertView;
    }


    /**
     * The string is parsed in the zone named by Global_Application.getTimezoneStandardName(). If
     * parsing fails, dateCreated keeps the current time, so the method returns true.
     */
    private boolean isTodayDate(String creationDate) {

        Date dateCreated = new Date();
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(TIME_FORMATE, Locale.US);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone(Global_Application.getTimezoneStandardName()));
            dateCreated = simpleDateFormat.parse(creationDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (DateUtils.isToday(dateCreated.getTime())) {
            return true;
        }
        return false;
    }

    /**
     * A failed parse leaves dateCreated at the current time; otherwise the parsed instant is
     * compared with the start of today.
     */
    boolean isBeforeToday(String creationDate){

        Date dateCreated = new Date();
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(TIME_FORMATE, Locale.US);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone(Global_Application.getTimezoneStandardName()));
            dateCreated = simpleDateFormat.parse(creationDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Midnight is built with the deprecated Date setters in the device's default zone, not in
        // the zone used for parsing. Milliseconds are not cleared.
        Date today= new Date();
        today.setHours(0);
        today.setMinutes(0);
        today.setSeconds(0);

        if(dateCreated.before(today)){
            return true;
        }
        return false;
    }
}
