/*
 * Lists customer notes from a JSONArray as rows showing date, author and content, and opens a
 * detail dialog when a row is tapped. A note whose content contains the API URL checked below is
 * shown as "Outbound Call" with a play icon. In the dialog, that icon opens a PlayConvo fragment
 * with the content as its "url" argument, shown through CustomerDetail.customerDetail's fragment
 * manager and, if that throws, through NotestList.notestList's. The dialog casts the context to
 * Activity to size itself, so the adapter needs an Activity context.
 */
package com.belbefen.dealerpeak.customer.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.customer.CustomerDetail;
import com.belbefen.dealerpeak.customer.NotestList;
import com.belbefen.dealerpeak.dialogfragments.PlayConvo;
import com.belbefen.dealerpeak.util.DeskingUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerNotesAdapter extends BaseAdapter {
    public int selected = 0;
    Context context;
    JSONArray arList;

    /**
     * Argument order is (context, array), the reverse of CustomerNoLongerOwnsVehiclesAdapter's
     * constructor.
     */
    public CustomerNotesAdapter(Context ctx, JSONArray List) {
        this.context = ctx;
        this.arList = List;
    }

    public int getCount() {

        return arList.length();
    }

    public Object getItem(int arg0) {
        try {
            return arList.getJSONObject(arg0);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public long getItemId(int arg0) {

        return 0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A row is inflated only when no recycled row is passed in. The lookups, texts and
        // listener below are redone on every call.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.customer_notes_row, null);
        }

        JSONObject tempObject = null;

        try {
            tempObject = arList.getJSONObject(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TextView date, person, note;
        ImageView playButton;

        date = convertView.findViewById(R.id.txtDate);
        person = convertView.findViewById(R.id.txtPerson);
        note = convertView.findViewById(R.id.txtNote);

        playButton = convertView.findViewById(R.id.ivPlay);

        // Empty values fall back to defaults: date "N/A", author "Admin", content "N/A".
        if (DeskingUtils.GetJSONValue(tempObject, "EntryDate").equalsIgnoreCase(""))
            date.setText("N/A");
        else
            date.setText(DeskingUtils.GetJSONValue(tempObject, "EntryDate"));

        if (DeskingUtils.GetJSONValue(tempObject, "DealerUserName").equalsIgnoreCase(""))
            person.setText("Admin");
        else
            person.setText(DeskingUtils.GetJSONValue(tempObject, "DealerUserName"));

        // Play-icon visibility is set in both branches because rows are recycled. A row that
        // showed the icon for an earlier position would otherwise keep it.
        if (DeskingUtils.GetJSONValue(tempObject, "NoteContent").contains("https://api.twilio.com")) {
            playButton.setVisibility(View.VISIBLE);
            note.setVisibility(View.VISIBLE);
            note.setText("Outbound Call");
        } else {
            playButton.setVisibility(View.GONE);
            note.setVisibility(View.VISIBLE);
            if (DeskingUtils.GetJSONValue(tempObject, "NoteContent").equalsIgnoreCase(""))
                note.setText("N/A");
            else
                note.setText(DeskingUtils.GetJSONValue(tempObject, "NoteContent"));
        }

        // The handler reads arList by position at click time, not the object bound here.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    dialogDetail(arList.getJSONObject(position));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return convertView;
    }

    /**
     * A new Dialog is built on each call, filled from the given record, and sized before it is
     * shown.
     */
    public void dialogDetail(final JSONObject tempObject) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.customer_note_detail_dialog);
        TextView date, user, notes;
        final ImageView playButton;
        date = dialog.findViewById(R.id.txtDate);
        user = dialog.findViewById(R.id.txtUser);
        notes = dialog.findViewById(R.id.txtNotes);

        playButton = dialog.findViewById(R.id.ivPlay);

        if (DeskingUtils.GetJSONValue(tempObject, "EntryDate").equalsIgnoreCase(""))
            date.setText("N/A");
        else
            date.setText(DeskingUtils.GetJSONValue(tempObject, "EntryDate"));

        if (DeskingUtils.GetJSONValue(tempObject, "DealerUserName").equalsIgnoreCase(""))
            user.setText("Admin");
        else
            user.setText(DeskingUtils.GetJSONValue(tempObject, "DealerUserName"));

        if (DeskingUtils.GetJSONValue(tempObject, "NoteContent").equalsIgnoreCase(""))
            notes.setText("N/A");
        else
            notes.setText(DeskingUtils.GetJSONValue(tempObject, "NoteContent"));

        // This check runs after the content has been set, so for a matching note "Outbound Call"
        // replaces the raw content. The dialog uses INVISIBLE, which keeps the icon's space, where
        // the row uses GONE.
        if (DeskingUtils.GetJSONValue(tempObject, "NoteContent").contains("https://api.twilio.com")) {
            playButton.setVisibility(View.VISIBLE);
            notes.setText("Outbound Call");
        } else
            playButton.setVisibility(View.INVISIBLE);


        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String s = DeskingUtils.GetJSONValue(tempObject, "NoteContent");
                if (s != null) {
                    Log.d("TAG", "We have to play this :" + s);
                    PlayConvo convo = new PlayConvo();
                    try {
                        Bundle bundle = new Bundle();
                        // The full note content is passed as "url", and "notes" is always an empty
                        // string.
                        bundle.putString("url", s);
                        bundle.putString("notes", "");
                        convo.setArguments(bundle);
                        // If showing the fragment through CustomerDetail throws any exception, the
                        // same fragment is shown through NotestList instead. A second failure is
                        // only printed.
                        convo.show(CustomerDetail.customerDetail.getSupportFragmentManager(), "Play");
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            convo.show(NotestList.notestList.getSupportFragmentManager(), "Play");
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }
        });

        Window window = dialog.getWindow();
        // The dialog is 90% of the screen width, truncated to int; for example, 1080 px gives 972.
        // A context that is not an Activity makes this cast fail.
        window.setLayout((int) (getScreenWidth((Activity) context) * 0.90), WindowManager.LayoutParams.WRAP_CONTENT);

        dialog.show();
    }

    /**
     * Returns the width in pixels that Display.getSize reports for the activity's default display.
     */
    public int getScreenWidth(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }
}
