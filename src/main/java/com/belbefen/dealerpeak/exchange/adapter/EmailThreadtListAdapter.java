/*
 * Shows an email thread in a RecyclerView as chat bubbles. Inbound emails use the right bubble,
 * tinted with the app's primary color, and all others use the left; rows flagged as sections also
 * show a date header. Tapping View Email on a row copies that row's fields into the shared
 * Global_Application.SelectedMessage. It then opens LeadInboxMail for a result, so the context
 * must be an Activity.
 */
package com.belbefen.dealerpeak.exchange.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.exchange.model.EmailThreadModel;
import com.belbefen.dealerpeak.leads.LeadInboxList;
import com.belbefen.dealerpeak.leads.LeadInboxMail;
import com.belbefen.dealerpeak.leads.Model.Inbox;

import globaldata.Global_Application;

import java.util.ArrayList;

public class EmailThreadtListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    private LayoutInflater mLayoutInflater;
    private ArrayList<EmailThreadModel> userMessagesList;
    boolean isLoadEarlierMsgs;

    public EmailThreadtListAdapter(Context context, ArrayList<EmailThreadModel> list) {
        mContext = context;
        userMessagesList = list;
        mLayoutInflater = LayoutInflater.from(context);

    }

    /**
     * Swaps the list reference and rebinds every row.
     */
    public void refresh(ArrayList<EmailThreadModel> userMessagesList) {
        this.userMessagesList = userMessagesList;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves every row; it contains both bubbles, and onBindViewHolder shows one of
        // them.
        return new LoadEarlierMsgsViewHolder(mLayoutInflater.inflate(R.layout.email_thread_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder1, final int position) {

        EmailThreadModel tempobj = null;
        final LoadEarlierMsgsViewHolder viewHolder = (LoadEarlierMsgsViewHolder) viewHolder1;

        try {
            tempobj = userMessagesList.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Section rows show their date above the bubble; other rows hide the header.
        if (tempobj.isSection()) {
            viewHolder.tvDate_chatdatepartition.setVisibility(View.VISIBLE);
            viewHolder.tvDate_chatdatepartition.setText(tempobj.getSectionDate());
        } else {
            viewHolder.tvDate_chatdatepartition.setVisibility(View.GONE);
        }


        // Tints the right bubble with the primary color, which is stored without a leading '#'. If
        // the background is not a GradientDrawable or the color does not parse, the error is
        // logged and the existing color stays.
        try {
            GradientDrawable drawable = (GradientDrawable) viewHolder.llChat_right.getBackground();
            drawable.setColor(Color.parseColor("#" + Global_Application.getPrimaryColor()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Hide both bubbles first so exactly one is made visible below.
        viewHolder.llChat_right.setVisibility(View.GONE);
        viewHolder.llChat_left.setVisibility(View.GONE);


        try {
            // The short content is HTML, so it is stripped to styled text before display.
            Spanned mSpanned = Global_Application.stripHtml(tempobj.getShortEmailContent());
            // isInboundEmail is a string flag: only "true" (any case) goes to the right bubble.
            if (tempobj.getIsInboundEmail().equalsIgnoreCase("true")) {
                viewHolder.llChat_right.setVisibility(View.VISIBLE);
                viewHolder.tvMsg_Chat_right.setText(mSpanned);
                // An empty subject shows a placeholder instead of a blank line.
                if (tempobj.getSubject().equalsIgnoreCase("")) {
                    viewHolder.tvSubject_right.setText("Subject Not Available");
                } else {
                    viewHolder.tvSubject_right.setText(tempobj.getSubject());
                }
            } else {
                viewHolder.llChat_left.setVisibility(View.VISIBLE);
                viewHolder.tvMsg_Chat_left.setText(mSpanned);
                if (tempobj.getSubject().equalsIgnoreCase("")) {
                    viewHolder.tvSubject_left.setText("Subject Not Available");
                } else {
                    viewHolder.tvSubject_left.setText(tempobj.getSubject());
                }
            }

            final EmailThreadModel finalTempobj = tempobj;
            // Both buttons get a listener even though only one bubble is visible; each captures
            // this row's model.
            viewHolder.tvViewEmail_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    redirectToEmail(finalTempobj);
                }
            });
            viewHolder.tvViewEmail_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    redirectToEmail(finalTempobj);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }




    }

    /**
     * Copies the row into a new global Inbox for the mail screen. The uid is set empty, and
     * attachments are copied in their own try so a failure there still opens the screen.
     */
    private void redirectToEmail(EmailThreadModel tempobj) {

        Global_Application.SelectedMessage = new Inbox() ;
        Global_Application.SelectedMessage.setContent(tempobj.getEmailContent());
        Global_Application.SelectedMessage.setFrom(tempobj.getFrom());
        Global_Application.SelectedMessage.setTo(tempobj.getTo());
        Global_Application.SelectedMessage.setSubject(tempobj.getSubject());
        Global_Application.SelectedMessage.setReceived(tempobj.getReceived());
        Global_Application.SelectedMessage.setUid("");

        try {
            Global_Application.SelectedMessage.setCustEmailAttachment(tempobj.getCustEmailAttachment());
        } catch (Exception e) {
            e.printStackTrace();
        }


        Intent intent = new Intent(mContext,LeadInboxMail.class);
        intent.putExtra( "isEmail",true);
        // The hasAttachment key comes from Global_Application and is always sent as true.
        intent.putExtra( Global_Application.hasAttachment,  true);
        ((Activity) mContext).startActivityForResult(intent,LeadInboxList.REQUEST_DELETE);
        ((Activity) mContext).overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);

    }

    @Override
    public int getItemCount() {
        return userMessagesList.size();
    }

    public void setLoadEarlierMsgs(boolean load) {
        isLoadEarlierMsgs = load;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position as the view type gives each row its own type, so a holder is only
        // reused for the same position.
        return position;
    }

    public interface LoadEarlierMessages {
        void onLoadEarlierMessages();
    }

    /**
     * Holds both bubbles, their subject, message and View Email views, and the date header for one
     * row.
     */
    public class LoadEarlierMsgsViewHolder extends RecyclerView.ViewHolder {
        public TextView tvMsg_Chat_right, tvSubject_right, tvSubject_left;
        public TextView tvMsg_Chat_left, tvViewEmail_left, tvViewEmail_right, tvDate_chatdatepartition;

        public LinearLayout llChat_left, llChat_right;

        public LoadEarlierMsgsViewHolder(View v) {
            super(v);
            llChat_left = v.findViewById(R.id.llChat_left);
            llChat_right = v.findViewById(R.id.llChat_right);

            tvMsg_Chat_left = v.findViewById(R.id.tvMsg_Chat_left);
            tvMsg_Chat_right = v.findViewById(R.id.tvMsg_Chat_right);

            tvSubject_left = v.findViewById(R.id.tvSubject_left);
            tvSubject_right = v.findViewById(R.id.tvSubject_right);

            tvViewEmail_left = v.findViewById(R.id.tvViewEmail_left);
            tvViewEmail_right = v.findViewById(R.id.tvViewEmail_right);

            tvDate_chatdatepartition = v.findViewById(R.id.tvDate_chatdatepartition);


        }
    }


}
