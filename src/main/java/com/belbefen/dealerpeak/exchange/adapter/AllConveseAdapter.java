/*
 * Binds a list of Exchanges records to list rows for ExchangeActivity, and casts its context to
 * that activity, so it works only when hosted there. getView fills each recycled row from the
 * record at that position: name, time, a type icon tinted by the overdue code, salesperson,
 * contact and note. The note area switches between plain text, audio controls and a view-MMS link.
 * Clicks go back to the activity for the option menu and voice playback, or launch the customer
 * profile, messaging, gallery or email screens; email rows first fetch their details through
 * GetCustomerEmailDetail. refreshAdapter swaps the backing list and redraws.
 */
package com.belbefen.dealerpeak.exchange.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.exchange.ExchangeActivity;
import com.belbefen.dealerpeak.exchange.model.Exchanges;
import com.belbefen.dealerpeak.messages.GalleryViewActvity;

import connectiondata.InteractiveApi;

import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONObject;

public class AllConveseAdapter extends BaseAdapter {
    /**
     * Backing rows; refreshAdapter replaces this reference rather than editing its contents.
     */
    ArrayList<Exchanges> list;
    LayoutInflater inflater;
    Context context;

    /**
     * Record for the row being bound, reassigned on every getView call; click listeners therefore
     * read list.get(position), because this field holds whichever row was bound last.
     */
    Exchanges converseMessages;
    ExchangeActivity converseActivity;

    public AllConveseAdapter(Context activity, ArrayList<Exchanges> list) {
        this.context = activity;
        this.list = list;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Same object as context, cast once; a context that is not an ExchangeActivity throws
        // ClassCastException here.
        converseActivity = (ExchangeActivity) context;
    }

    /**
     * Swaps the list reference and asks the list view to redraw every visible row.
     */
    public void refreshAdapter(ArrayList<Exchanges> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot, not a record.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        converseMessages = list.get(position);

        // Child views are looked up only for newly inflated rows; recycled rows reuse the holder
        // kept in their tag.
        if (convertView == null) {
            // Inflated with no parent, so layout params on the layout's root are not applied.
            convertView = inflater.inflate(R.layout.all_converse_list_item, null);

            holder = new ViewHolder();

            holder.txtName = (TextView) convertView.findViewById(R.id.txtName);
            holder.txtTime = (TextView) convertView.findViewById(R.id.txtTime);
            holder.iv_option = (ImageView) convertView.findViewById(R.id.iv_option);
            holder.iv_sms = (ImageView) convertView.findViewById(R.id.iv_sms);
            holder.txtSalepersion = (TextView) convertView.findViewById(R.id.txtSalepersion);
            holder.txtPhoneNumber = (TextView) convertView.findViewById(R.id.txtPhoneNumber);
            holder.txtNote = (TextView) convertView.findViewById(R.id.txtNote);
            holder.llAudioView = (LinearLayout) convertView.findViewById(R.id.llAudioView);
            holder.llContentNote = (LinearLayout) convertView.findViewById(R.id.llContentNote);
            holder.iv_PlayIcon = (ImageView) convertView.findViewById(R.id.iv_PlayIcon);
            holder.txtAudio = (TextView) convertView.findViewById(R.id.txtAudio);
            holder.txtViewMMS = (TextView) convertView.findViewById(R.id.txtViewMMS);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Final copy so the anonymous listener below can reach the holder.
        final ViewHolder viewHolder = holder;
        // Listeners are reattached on every bind so a recycled row acts on its current position.
        holder.iv_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                converseActivity.exchangeOptionMenu(viewHolder.iv_option, list.get(position));
            }
        });

        // isBusiness is a string flag; any value other than "true" (any case) shows the customer
        // name instead of the company.
        if (converseMessages.getIsBusiness().equalsIgnoreCase("true"))
            holder.txtName.setText(converseMessages.getCompanyName());
        else holder.txtName.setText(converseMessages.getCustomerName());

        holder.txtName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row's customer id is stored in Global_Application before the profile intent
                // is built; the result returns to the host activity under request code 8004.
                Global_Application.setCustomerId(list.get(position).getCustomerID());
                Intent intent = Global_Application.getCustomerProfile(context);
                Global_Application.setComingFromThisActivity(new ExchangeActivity());
                ((Activity) context).startActivityForResult(intent, 8004);
                ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        });

        holder.txtTime.setText(converseMessages.getActivityDateFormat());


        // Only Email, Text, MMS and Call pick a drawable; any other type keeps the one already on
        // the view.
        if (converseMessages.getActivityTypeValue().equalsIgnoreCase("Email")) {
            holder.iv_sms.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_converse_email));
        } else if (converseMessages.getActivityTypeValue().equalsIgnoreCase("Text") ||
                converseMessages.getActivityTypeValue().equalsIgnoreCase("MMS")) {
            holder.iv_sms.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_message_converse));
        } else if (converseMessages.getActivityTypeValue().equalsIgnoreCase("Call")) {
            holder.iv_sms.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_call_phone));
        }


        // An empty salesperson name is shown as N/A.
        if (converseMessages.getSalespersonName1().equalsIgnoreCase("")) holder.txtSalepersion.setText("N/A");
        else holder.txtSalepersion.setText(converseMessages.getSalespersonName1());

        // Email rows show the customer email, while Call, Text and MMS rows show the contacted-by
        // number; other types leave the text unchanged.
        if (converseMessages.getActivityTypeValue().equalsIgnoreCase("Email")) {
            if ("".equalsIgnoreCase(converseMessages.getCustomerEmail())) {
                holder.txtPhoneNumber.setText("N/A");
            } else {
                holder.txtPhoneNumber.setText(converseMessages.getCustomerEmail());
            }
        } else if (converseMessages.getActivityTypeValue().equalsIgnoreCase("Call") ||
                converseMessages.getActivityTypeValue().equalsIgnoreCase("Text") ||
                converseMessages.getActivityTypeValue().equalsIgnoreCase("MMS")) {
            // Both "0" and the empty string count as having no number.
            if (converseMessages.getContactedByNumber().equalsIgnoreCase("0") || converseMessages.getContactedByNumber().equalsIgnoreCase("")) {
                holder.txtPhoneNumber.setText("N/A");
            } else {
                // A ten-digit "5551234567" is shown as "(555) 123-4567".
                holder.txtPhoneNumber.setText(GetFormattedPhoneNumber(converseMessages.getContactedByNumber()));
            }
        }

        // Reset the note area to its default state before choosing one, since the row may be
        // recycled.
        holder.llAudioView.setVisibility(View.GONE);
        holder.llContentNote.setVisibility(View.VISIBLE);
        holder.txtViewMMS.setVisibility(View.GONE);

        String contentNote = converseMessages.getNoteContent();
        holder.txtNote.setVisibility(View.VISIBLE);
        if (contentNote != null) {
            if (!contentNote.equalsIgnoreCase("")) {
                // A note holding an api.twilio.com URL is treated as a call recording: the audio
                // controls replace the text note.
                if (contentNote.contains("https://api.twilio.com")) {
                    holder.llAudioView.setVisibility(View.VISIBLE);
                    holder.llContentNote.setVisibility(View.GONE);
                } else {
                    holder.llAudioView.setVisibility(View.GONE);
                    holder.llContentNote.setVisibility(View.VISIBLE);
                    // MMS notes hold image URLs, so the text is hidden and only the view-MMS link
                    // is shown.
                    if (converseMessages.getActivityTypeValue().equalsIgnoreCase("MMS")) {
                        holder.txtViewMMS.setVisibility(View.VISIBLE);
                        holder.txtNote.setVisibility(View.GONE);
                    } else {
                        holder.txtNote.setText(contentNote);
                    }
                }
            } else holder.txtNote.setText("N/A");
        } else {
            holder.txtNote.setText("N/A");
        }

        holder.txtViewMMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (list.get(position).getActivityTypeValue().equalsIgnoreCase("MMS")) {
                    // Splits the note on commas and rejoins the non-leading parts, so ",a,b,"
                    // becomes "a,b": split drops the trailing empty part, and the loop skips the
                    // leading one while str is still empty. The result goes to the gallery as
                    // ImageURLs with request code 77.
                    String tempArray[] = list.get(position).getNoteContent().split(",");
                    String str = "";
                    for (int i = 0; i < tempArray.length; i++) {
                        if (str.equalsIgnoreCase("")) {
                            str = tempArray[i];
                        } else {
                            str = str + "," + tempArray[i];
                        }
                    }
                    Intent intent = new Intent(context, GalleryViewActvity.class);
                    intent.putExtra("ImageURLs", str);
                    ((Activity) context).startActivityForResult(intent, 77);
                }


            }
        });

        // Overdue codes "1", "0" and "2" each set a fixed tint with SRC_IN, which recolors the
        // icon while keeping its alpha; any other code keeps the previous filter.
        if (converseMessages.getOverdue().equalsIgnoreCase("1")) {
            holder.iv_sms.setColorFilter(Color.parseColor("#F05A4A"), PorterDuff.Mode.SRC_IN);
        } else if (converseMessages.getOverdue().equalsIgnoreCase("0")) {
            holder.iv_sms.setColorFilter(Color.parseColor("#C8C8C8"), PorterDuff.Mode.SRC_IN);
        } else if (converseMessages.getOverdue().equalsIgnoreCase("2")) {
            holder.iv_sms.setColorFilter(Color.parseColor("#87C662"), PorterDuff.Mode.SRC_IN);
        }

        // The play icon and the audio label both pass the note, which holds the recording URL, to
        // the activity's player.
        holder.iv_PlayIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                converseActivity.playVoiceCall(list.get(position).getNoteContent());
            }
        });

        holder.txtAudio.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                converseActivity.playVoiceCall(list.get(position).getNoteContent());
            }
        });

        // A tap on the row stores the customer id globally, then acts on the type. Email fetches
        // the message, and Text opens messaging with request code 33, marked as coming from
        // Exchange with details. MMS opens the gallery the same way the view-MMS link does, and
        // Call plays the note.
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Global_Application.setCustomerId(list.get(position).getCustomerID());
                if (list.get(position).getActivityTypeValue().equalsIgnoreCase("Email")) {
                    redirectToEmai(list.get(position).getEmailID());
                } else if (list.get(position).getActivityTypeValue().equalsIgnoreCase("Text")) {
                    Intent intent = Global_Application.getMessagingRedirection(converseActivity);
                    intent.putExtra("TYPE", "Exchange");
                    intent.putExtra("details", true);
                    ((Activity) context).startActivityForResult(intent, 33);
                    ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                } else if (list.get(position).getActivityTypeValue().equalsIgnoreCase("MMS")) {
                    String tempArray[] = list.get(position).getNoteContent().split(",");
                    String str = "";
                    for (int i = 0; i < tempArray.length; i++) {
                        if (str.equalsIgnoreCase("")) {
                            str = tempArray[i];
                        } else {
                            str = str + "," + tempArray[i];
                        }
                    }
                    Intent intent = new Intent(context, GalleryViewActvity.class);
                    intent.putExtra("ImageURLs", str);
                    ((Activity) context).startActivityForResult(intent, 77);
                } else if (list.get(position).getActivityTypeValue().equalsIgnoreCase("Call")) {
                    converseActivity.playVoiceCall(list.get(position).getNoteContent());
                }
            }
        });

        return convertView;
    }

    /**
     * Posts the email id to GetCustomerEmailDetail with the activity as host. Only a response
     * whose ResponseCode is 1 opens the email screen with its Body object. A null, empty or
     * "Error" response, or any other code, shows a toast, JSON errors are only logged, and
     * onFailure does nothing.
     */
    private void redirectToEmai(String EmailId) {
        try {
            ArrayList<Arguement> arrayList = new ArrayList<>();
            arrayList.add(new Arguement("emailId", EmailId));
            InteractiveApi.CallMethod(converseActivity, "GetCustomerEmailDetail", arrayList, true, new InteractiveApi.responseCallBack() {
                public void onSuccess(String response) {
                    try {
                        if (response != null && !response.equals("") && !response.equals("Error")) {
                            JSONObject responsePayload = new JSONObject(response);
                            // Reading the code through get().toString().trim() accepts it as a
                            // number or as a string, so 1 and " 1" both match.
                            if (responsePayload.get("ResponseCode").toString().trim().equalsIgnoreCase("1")) {
                                JSONObject Body = responsePayload.getJSONObject("Body");
                                Global_Application.redirectToEmail(converseActivity, false, Body);
                            } else {
                                Toast.makeText(converseActivity, "Email not found.", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(converseActivity, "Email not found.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                public void onFailure(String response) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Formats as "(xxx) xxx-xxxx"; numbers longer than 10 digits lose their first digit.
    public String GetFormattedPhoneNumber(String phoneNumber) {
        try {
            // "15551234567" drops its leading 1 and becomes "(555) 123-4567"; characters past the
            // eleventh are ignored.
            if (phoneNumber.length() > 10) {
                String substring = phoneNumber.substring(1);
                try {
                    return "(" + substring.substring(0, 3) + ") " + substring.substring(3, 6) + "-" + substring.substring(6, 10);
                } catch (Exception e) {
                    e.printStackTrace();
                    return substring;
                }
            } else if (phoneNumber.length() == 10) {
                try {
                    return "(" + phoneNumber.substring(0, 3) + ") " + phoneNumber.substring(3, 6) + "-" + phoneNumber.substring(6, 10);
                } catch (Exception e) {
                    e.printStackTrace();
                    return phoneNumber;
                }
            } else {
                // Numbers shorter than ten characters are returned as given.
                return phoneNumber;
            }
        } catch (Exception e) {
            // Reached for a null number, which yields an empty string.
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Caches a row's child views in its tag so recycled rows skip findViewById.
     */
    public static class ViewHolder {
        TextView txtName;
        TextView txtSalepersion;
        TextView txtTime;
        TextView txtPhoneNumber;
        TextView txtNote;
        TextView txtAudio;
        TextView txtViewMMS;
        ImageView iv_option;
        ImageView iv_sms;
        LinearLayout llContentNote;
        LinearLayout llAudioView;
        ImageView iv_PlayIcon;

    }
}
