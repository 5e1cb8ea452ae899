/*
 * Lists exchange conversations from a JSON array, one swipeable row per customer conversation,
 * with a loading row type kept for entries that come back as null. Each bound row reads its JSON
 * object to fill the name, activity icon, content and time, and to decide whether an Answered
 * badge with initials appears and whether swiping is allowed. A swipe reveals an ignore control
 * that calls back into NewExchangeActivity, and a row tap stores the customer globally and opens
 * the conversation screen. The context must be a NewExchangeActivity because the constructor casts
 * it. refresh swaps the whole array and redraws.
 */
package com.belbefen.dealerpeak.exchange.exchange_new.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.customer.CustomerDetail;
import com.belbefen.dealerpeak.exchange.exchange_new.ExchangeCommunicationActivity;
import com.belbefen.dealerpeak.exchange.exchange_new.NewExchangeActivity;
import com.belbefen.dealerpeak.exchange.exchange_new.swipeview.SwipeRevealLayout;
import com.belbefen.dealerpeak.exchange.exchange_new.swipeview.ViewBinderHelper;
import com.belbefen.dealerpeak.util.DeskingUtils;

import globaldata.Global_Application;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row types returned by getItemViewType and used by onCreateViewHolder to choose the layout.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    Context context;
    NewExchangeActivity converseActivity;
    JSONArray list;
    /**
     * Holds the object of the row currently being bound; it is overwritten on each bind, and if
     * the lookup throws it keeps its earlier value.
     */
    JSONObject converseMessages;
    private ViewBinderHelper binderHelper;
    /**
     * Patterns used by getUTCDate: with milliseconds, and without them.
     */
    public static String TIME_FORMATE = "yyyy-MM-dd'T'HH:mm:ss.SSS";
    public static String TIME_FORMATE1 = "yyyy-MM-dd'T'HH:mm:ss";
    /**
     * The cast here fails at once if the adapter is not created from a NewExchangeActivity.
     */
    public RecyclerViewAdapter(Context context, JSONArray items) {
        this.context = context;
        this.list = items;
        converseActivity = (NewExchangeActivity) context;
        binderHelper = new ViewBinderHelper();
    }

    /**
     * Replaces the array wholesale and redraws all rows.
     */
    public void refresh(JSONArray jsonArray) {
        this.list = jsonArray;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.exchange_list_item, parent, false);
            return new ItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading_exchanges, parent, false);
            return new LoadingViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ItemViewHolder) {
            populateItemRows((ItemViewHolder) viewHolder, position);
        } else if (viewHolder instanceof LoadingViewHolder) {
            showLoadingView((LoadingViewHolder) viewHolder, position);
        }
    }

    @Override
    public int getItemCount() {
        // A null array counts as empty instead of throwing.
        return list == null ? 0 : list.length();
    }

    @Override
    public int getItemViewType(int position) {
        try {
            // A null object at a position gets the loading row; when the lookup throws, the row
            // falls back to the item type.
            return list.getJSONObject(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return VIEW_TYPE_ITEM;
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView txtName, txtTime, txtContent, txtInitialsName;
        ImageView iv_sms;
        LinearLayout llAnswered, llRootview;
        SwipeRevealLayout swipeLayout;
        View frontView, ignore_layout;
        public ItemViewHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txtName);
            txtTime = itemView.findViewById(R.id.txtTime);
            iv_sms = itemView.findViewById(R.id.iv_sms);
            txtInitialsName = itemView.findViewById(R.id.txtInitialsName);
            txtContent = itemView.findViewById(R.id.txtContent);
            llAnswered = itemView.findViewById(R.id.llAnswered);
            llRootview = itemView.findViewById(R.id.llRootview);
            swipeLayout = itemView.findViewById(R.id.swipe_layout);
            frontView = itemView.findViewById(R.id.front_layout);
            ignore_layout = itemView.findViewById(R.id.ignore_layout);
        }
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }
    }

    /**
     * Fills one conversation row and wires its ignore and open handlers to the position given at
     * bind time.
     */
    private void populateItemRows(final ItemViewHolder viewHolder, final int position) {
        try {
            converseMessages = list.getJSONObject(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Swipe state is keyed by the position as a string, so it follows the index rather than
        // the customer.
        binderHelper.bind(viewHolder.swipeLayout, position+"");
        binderHelper.setOpenOnlyOne(true);

        // Only the exact string "true", ignoring case, selects the company name; any other value,
        // including a missing one, uses the customer name.
        if (DeskingUtils.GetJSONValue(converseMessages, "isBusiness").equalsIgnoreCase("true")) {
            viewHolder.txtName.setText(DeskingUtils.GetJSONValue(converseMessages, "companyName"));
        } else {
            viewHolder.txtName.setText(DeskingUtils.GetJSONValue(converseMessages, "customerName"));
        }

        try {
            viewHolder.iv_sms.setImageResource(CustomerDetail.getImageActivity(DeskingUtils.GetJSONValue(converseMessages, "activityTypeValue")));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The badge is hidden with INVISIBLE rather than GONE, so the row keeps its layout space
        // either way.
        if (DeskingUtils.GetJSONValue(converseMessages, "status").equalsIgnoreCase("Answered")) {
            viewHolder.llAnswered.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.llAnswered.setVisibility(View.VISIBLE);
        }

        if (DeskingUtils.GetJSONValue(converseMessages, "status").equalsIgnoreCase("Answered")) {
            String initials = "N/A";
            if (!DeskingUtils.GetJSONValue(converseMessages, "ignoredBy").equalsIgnoreCase("")) {
                // First letter of the first word and of the last word
                initials = DeskingUtils.GetJSONValue(converseMessages, "ignoredBy").replaceAll("^\\s*([a-zA-Z]).*\\s+([a-zA-Z])\\S*$", "$1$2").toUpperCase();
                // The length filter also trims text passed to setText: "john smith" becomes "JS",
                // while a single word such as "john" does not match, stays "JOHN" after
                // upper-casing and is cut to "JO".
                viewHolder.txtInitialsName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
            }else {
                // With no ignoredBy value the placeholder "N/A" is shown, so three characters are
                // allowed.
                viewHolder.txtInitialsName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            }
            viewHolder.txtInitialsName.setText(initials);
            viewHolder.txtInitialsName.setVisibility(View.VISIBLE);
            viewHolder.iv_sms.setVisibility(View.VISIBLE);
        } else {
            viewHolder.txtInitialsName.setVisibility(View.INVISIBLE);
        }

        try {
            // Swiping to ignore is possible only when the activity permits ignoring and the row is
            // not Answered; otherwise the drag is locked.
            if(NewExchangeActivity.canExchangeIgnore){
                if (DeskingUtils.GetJSONValue(list.getJSONObject(position), "status").equalsIgnoreCase("Answered")) {
                    viewHolder.swipeLayout.setLockDrag(true);
                }else{
                    viewHolder.swipeLayout.setLockDrag(false);
                }
            }else{
                viewHolder.swipeLayout.setLockDrag(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Closes the swipe with animation before asking the activity to ignore the customer at
        // this position.
        viewHolder.ignore_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewExchangeActivity activity = (NewExchangeActivity) context;
                viewHolder.swipeLayout.close(true);
                try {
                    activity.getIgnoreMsg(DeskingUtils.GetJSONValue(list.getJSONObject(position), "customerID"), position);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        viewHolder.txtTime.setText(DeskingUtils.GetJSONValue(converseMessages, "activityDateFormat"));
        String noteContent = DeskingUtils.GetJSONValue(converseMessages, "noteContent");
        String activityNotes = DeskingUtils.GetJSONValue(converseMessages, "description");
        // A non-empty note wins over the activity description.
        if (!noteContent.equalsIgnoreCase("")) {
            viewHolder.txtContent.setText(noteContent);
        } else {
            viewHolder.txtContent.setText(activityNotes);
        }

        String activityDate = DeskingUtils.GetJSONValue(converseMessages, "activityDate");

        String noResponseNeeded = DeskingUtils.GetJSONValue(converseMessages, "noResponseNeeded");

        // Both values are parsed the same way; an empty or unparsable value becomes the current
        // time.
        Date messageTime = getUTCDate(activityDate);
        Date currentTime = getUTCDate(noResponseNeeded);

        // When the activity time is later than the noResponseNeeded time, the content and time set
        // above are replaced with the ignorer's name and the noResponseNeeded time.
        if (messageTime.after(currentTime)){
            String ignoreBy = DeskingUtils.GetJSONValue(converseMessages, "ignoredBy");
            String date = DateFormat.format("MM/dd/yyyy hh:mm aa", currentTime).toString();
            viewHolder.txtContent.setText("Ignored By " + ignoreBy);
            viewHolder.txtTime.setText(date);
        }

        // Stores the customer ID globally before starting the conversation screen with the row
        // object, the current user and the notes flag as string extras.
        viewHolder.llRootview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Global_Application.setCustomerId(DeskingUtils.GetJSONValue(list.getJSONObject(position), "customerID"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                Intent intent = new Intent(converseActivity, ExchangeCommunicationActivity.class);
                try {
                    intent.putExtra("customerObj", list.getJSONObject(position).toString());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    intent.putExtra("currentUserObject", converseActivity.currentUserObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Records which row was opened; the result comes back under request code 56.
                converseActivity.selectedPosition = position;
                intent.putExtra("isShowNotes", converseActivity.showNotes);
                ((Activity) context).startActivityForResult(intent, 56);
                ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        });
    }

    /**
     * Returns the current time when parsing fails for any reason, so callers always get a non-null
     * Date.
     */
    private Date getUTCDate(String datestr){
        Date parsedDate = new Date();
        try {
            SimpleDateFormat dateFormat;
            // Any dot in the string selects the millisecond pattern; otherwise the pattern without
            // fractions is used.
            if (!datestr.contains(".")){
                dateFormat = new SimpleDateFormat(TIME_FORMATE1, Locale.US);
            }else{
                dateFormat = new SimpleDateFormat(TIME_FORMATE, Locale.US);
            }
            // The string is read in the zone named by the application's standard timezone, not in
            // the device zone.
            dateFormat.setTimeZone(TimeZone.getTimeZone(Global_Application.getTimezoneStandardName()));
            parsedDate = dateFormat.parse(datestr);
        }catch (Exception e){
            e.printStackTrace();
        }
        return parsedDate;
    }

    private void showLoadingView(final LoadingViewHolder viewHolder, int position) {}
}
