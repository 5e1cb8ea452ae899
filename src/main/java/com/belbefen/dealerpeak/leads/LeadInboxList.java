/*
 * Shows the server's inbox of lead emails as a list that loads twenty messages at a time, filters
 * through a search box and offers reply and delete actions on a swipe. onCreate builds the view,
 * wires the swipe menu, load-more listener and search view, then asks the "GetInboxEmails" method
 * for the first page. Each reply is parsed into Inbox objects appended to inbox_messages, from
 * which the LeadInboxAdapter is built and filtered. The index and count fields hold the paging
 * window, moved forward before each load and moved back when a load fails, while loadmore stops
 * further requests once the server answers code "4". Replies open HtmlEditor, and a RESULT_OK from
 * it clears the list and reloads from the first page; deletes call "DeleteInboxEmail" and remove
 * the row after a slide-out animation.
 */
package com.belbefen.dealerpeak.leads;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.SearchView;

import classes.Arguement;

import com.belbefen.dealerpeak.HtmlEditor;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.leads.Model.Inbox;
import com.belbefen.dealerpeak.leads.adapter.LeadInboxAdapter;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import cui.LoadmoreSwipeListview.SwipeMenu;
import cui.LoadmoreSwipeListview.SwipeMenuCreator;
import cui.LoadmoreSwipeListview.SwipeMenuItem;
import cui.LoadmoreSwipeListview.SwipeMenuListView;
import cui.costum.android.widget.LoadMoreListView;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type Lead inbox list.
 */
public class LeadInboxList extends CustomActionBar implements View.OnClickListener, SearchView.OnQueryTextListener {

    /**
     * The constant REQUEST_DELETE.
     */
    public static int REQUEST_DELETE = 555;

    /**
     * The constant TAG
     */
    private static final String TAG   = "LeadInboxList";

    /**
     * List that carries the swipe menu and the load-more footer; it is looked up inside the
     * inflated app view, so that view must exist before the lookup.
     */
    SwipeMenuListView              list_lead_inbox;
    /**
     * The app.
     */
    View                       app;
    /**
     * The inbox messages.
     */
    ArrayList<Inbox> inbox_messages;
    /**
     * The Index.
     */
    private int          index = 0;
    /**
     * The Count.
     */
    private int          count = 20;
    /**
     * The Inflater.
     */
    LayoutInflater inflater;
    /**
     * Looked up on the whole activity window rather than on app, unlike the list.
     */
    SearchView sv_lead_inbox;
    /**
     * Built from inbox_messages; the code refreshes the rows with notifyDataSetChanged or
     * filter("") after changing that list.
     */
    private LeadInboxAdapter listAdapter;
    /**
     * Cleared when a page request answers code "4"; while false, reaching the end of the list only
     * closes the footer and sends no request.
     */
    private boolean loadmore = true;

    /**
     * Order matters here: the layout is inflated and attached first so the list and search view
     * can be found, the listeners are set, and then the first page is requested before the adapter
     * is attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceSate) {
        super.onCreate(savedInstanceSate);
        try {
            inflater = LayoutInflater.from(this);
            getSupportActionBar().setTitle("Inbox");

            ShowBackButton();
            super.setSelectedPage(CustomActionBar.PAGE_INBOX, "InBox");
            SetBackground(Global_Application.getPrimaryColor());
            // Clears the shared reload flag and customer id on each creation of this screen, so
            // values set elsewhere do not carry over.
            Global_Application.isReloadData = false;
            Global_Application.setCustomerId(            "");

            inbox_messages = new ArrayList<>();

            // app is null on a fresh create, so the lead_inbox layout replaces whatever
            // content_frame held.
            if (app == null) {
                app   = inflater.inflate(R.layout.lead_inbox, null);
                // into the framelayout
                FrameLayout frm = (FrameLayout) findViewById(R.id.content_frame);
                frm.removeAllViews();
                frm.addView(app);
            }

            list_lead_inbox = (SwipeMenuListView) app.findViewById(R.id.list_lead_inbox);
            sv_lead_inbox = (SearchView) findViewById(R.id.sv_lead_inbox);
            setupSearchView();

            // Builds the two swipe actions for each row, each 80 dp wide; their order fixes the
            // index seen by onMenuItemClick, 0 for reply and 1 for delete.
            SwipeMenuCreator creator = new SwipeMenuCreator() {

                @Override
                public void create(SwipeMenu menu) {
                    // create "open" item
                    SwipeMenuItem openItem = new SwipeMenuItem(
                            getApplicationContext());
                    // set item background
                    openItem.setBackground(new ColorDrawable(Color.rgb(0x8E, 0xFA,
                            0x00)));
                    // set item width
                    openItem.setWidth(dp2px(80));
                    // set a icon
                    openItem.setIcon(R.drawable.ic_reply_white_36dp);
                    // add to menu
                    menu.addMenuItem(openItem);

                    // create "delete" item
                    SwipeMenuItem deleteItem = new SwipeMenuItem(
                            getApplicationContext());
                    // set item background
                    deleteItem.setBackground(new ColorDrawable(Color.rgb(0xFF, 0x93,
                            0x00)));
                    // set item width
                    deleteItem.setWidth(dp2px(80));
                    // set a icon
                    deleteItem.setIcon(R.drawable.ic_delete_forever_white_36dp);
                    // add to menu
                    menu.addMenuItem(deleteItem);
                }
            };
            // set creator
            list_lead_inbox.setMenuCreator(creator);

            list_lead_inbox.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                // The row's Inbox is taken from inbox_messages by position and kept final, so the
                // dialog and network callbacks below act on that same message.
                @Override
                public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                    final Inbox object = inbox_messages.get(position);

                    switch (index) {
                        case 0:
                            // Open
                            Global_Application.SelectedMessage = object;
                            // Hands the selected message and the screen to return to over to
                            // HtmlEditor through Global_Application before the activity starts.
                            Global_Application.setComingFromThisActivity(new LeadInboxList());
                            Intent i = new Intent(LeadInboxList.this, HtmlEditor.class);
                            i.putExtra("isReply", true);
                            // REQUEST_DELETE is the request code, so onActivityResult reloads the
                            // inbox when the editor finishes with RESULT_OK.
                            startActivityForResult(i, REQUEST_DELETE);
                            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
                            break;
                        case 1:
                            // delete
                            AlertDialog.Builder builder = new AlertDialog.Builder(LeadInboxList.this);
                            builder.setTitle(getResources().getString(R.string.appName));
                            builder.setMessage("Are you sure you want to delete this mail?");
                            builder.setCancelable(false);
                            // The "No" label sits on the positive button and only closes the
                            // dialog; the delete request runs from the negative button labelled
                            // "Yes".
                            builder.setPositiveButton("No", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                }
                            });
                            builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                    final ArrayList<Arguement> arg = new ArrayList<>();
                                    // The server deletes by the message's uid.
                                    arg.add(new Arguement("uId", object.getUid()));
                                    InteractiveApi.CallMethod(LeadInboxList.this, "DeleteInboxEmail", arg, true, new InteractiveApi.responseCallBack() {

                                        @Override
                                        public void onSuccess(String result) {
                                            JSONObject mainObject = null;
                                            try {
                                                mainObject = new JSONObject(result);
                                                String ResponseCode = mainObject.getString("ResponseCode");
                                                // Only ResponseCode "1" removes the row. Any other
                                                // code leaves the list unchanged.
                                                if (ResponseCode.equals("1")) {
                                                    // Removal waits for onAnimationEnd, so the row keeps
                                                    // its content while it slides out and the list and
                                                    // adapter change only afterwards.
                                                    final Animation animation = AnimationUtils.loadAnimation(LeadInboxList.this, R.anim.push_left_out);
                                                    animation.setAnimationListener(new Animation.AnimationListener() {
                                                        @Override
                                                        public void onAnimationStart(Animation animation) {
                                                        }
                                                        @Override
                                                        public void onAnimationEnd(Animation animation) {
                                                            runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    inbox_messages.remove(object);
                                                                    listAdapter.notifyDataSetChanged();
                                                                }
                                                            });
                                                        }
                                                        @Override
                                                        public void onAnimationRepeat(Animation animation) {
                                                        }
                                                    });
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // getViewByPosition returns the attached child when
                                                            // the row is on screen, otherwise a newly built view
                                                            // from the adapter.
                                                            getViewByPosition(position, list_lead_inbox).startAnimation(animation);
                                                        }
                                                    });
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onFailure(String result) {
                                            // Shown only when the call itself fails; a reply with
                                            // a code other than "1" shows nothing.
                                            Global_Application.showAlert("Failed to delete message, please try again", Global_Application.app_name, LeadInboxList.this);
                                        }
                                    });
                                }
                            });

                            AlertDialog alert = builder.create();

                            alert.show();
                            break;
                    }
                    // false : close the menu; true : not close the menu
                    return false;
                }
            });

            list_lead_inbox.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Each load-more event moves the window forward before the request: with count
                    // 20, index goes 0, 20, 40, and each request asks for the 20 messages starting
                    // there.
                    if (loadmore) {
                        index = index + count;
                        getInoboxMessage(index, count);
                    } else {
                        // Closes the footer the list showed for this event, since no request will
                        // do it.
                        list_lead_inbox.onLoadMoreComplete();
                    }
                }
            });

            // First page, index 0 and count 20.
            getInoboxMessage(index, count);

            listAdapter = new LeadInboxAdapter(LeadInboxList.this, inbox_messages);
            list_lead_inbox.setAdapter(listAdapter);
            // Empty filter, so the adapter starts out showing every message.
            listAdapter.filter("");
            list_lead_inbox.invalidate();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the on-screen row view for an adapter position, or a newly built one when it is
     * scrolled away. Example: first visible position 5 and 4 children give a last position of 8;
     * pos 7 maps to child 7 - 5 = 2, while pos 10 is outside and gets a view from getView with no
     * recycled view. Any exception gives null.
     */
    View getViewByPosition(int pos, SwipeMenuListView listView) {
        try {
            final int firstListItemPosition = listView.getFirstVisiblePosition();
            final int lastListItemPosition  = firstListItemPosition + listView.getChildCount() - 1;
            if (pos < firstListItemPosition || pos > lastListItemPosition) {
                return listView.getAdapter().getView(pos, null, listView);
            } else {
                final int childIndex = pos - firstListItemPosition;
                return listView.getChildAt(childIndex);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Converts dp to pixels with the system display density and truncates: 80 dp at density 2.0
     * gives 160 px, at 1.5 gives 120 px.
     */
    private int dp2px(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * The index parameter shadows the field, so the rollbacks below use the value this request was
     * made with, not whatever the field holds when the reply arrives.
     */
    private void getInoboxMessage(final int index, int count) {

        final ArrayList<Arguement> arg = new ArrayList<Arguement>();
        // Both paging values are sent as strings.
        arg.add(new Arguement("index", "" + index));
        arg.add(new Arguement("count", "" + count));
        InteractiveApi.CallMethod(LeadInboxList.this, "GetInboxEmails", arg, new InteractiveApi.responseCallBack() {
            @Override
            public void onSuccess(String result) {
                Log.d(TAG, "onSuccess() called with: result = [" + result + "]");
                JSONObject mainObject = null;
                String responseCode = "";
                try {
                    mainObject = new JSONObject(result);
                    responseCode = DeskingUtils.GetJSONValue(mainObject, "ResponseCode");
                    // Code "4" stops loading for good: loadmore turns false and the footer closes
                    // without touching the list.
                    if (responseCode.equals("4")) {
                        loadmore = false;
                        list_lead_inbox.onLoadMoreComplete();
                    } else {
                        // Code "2" shows the server's ResponseMsg in a dialog that can only be
                        // left with Ok, which closes this screen with RESULT_CANCELED.
                        if (responseCode.equals("2")) {
                            String msg = DeskingUtils.GetJSONValue(mainObject, "ResponseMsg");
                            AlertDialog.Builder builder = new AlertDialog.Builder(LeadInboxList.this);
                            builder.setTitle(getResources().getString(R.string.appName));
                            builder.setMessage(msg);
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    setResult(RESULT_CANCELED);
                                    finish();
                                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
                                }
                            });
                            AlertDialog alert = builder.create();
                            alert.getWindow().setLayout(200, 200);
                            alert.setCancelable(false);
                            alert.show();
                        } else {
                            // Any other response code is treated as data, and a missing
                            // "GetInboxEmails" array throws JSONException, which sets the page back.
                            JSONArray messages = mainObject.getJSONArray("GetInboxEmails");

                            // Each entry becomes one Inbox appended after those already loaded, so
                            // pages accumulate in the order the server sends them; IsSeen defaults
                            // to false when absent.
                            for (int i = 0; i < messages.length(); i++) {
                                Inbox object = new Inbox();

                                JSONObject obj = messages.getJSONObject(i);
                                object.setIndex(DeskingUtils.GetJSONValue(obj, "Index"));
                                object.setUid(DeskingUtils.GetJSONValue(obj, "Uid"));
                                object.setFrom(DeskingUtils.GetJSONValue(obj, "From"));
                                object.setTo(DeskingUtils.GetJSONValue(obj, "To"));
                                object.setCC(DeskingUtils.GetJSONValue(obj, "CC"));
                                object.setSubject(DeskingUtils.GetJSONValue(obj, "Subject"));
                                object.setReceived(DeskingUtils.GetJSONValue(obj, "Received"));
                                object.setSize(DeskingUtils.GetJSONValue(obj, "Size"));
                                object.setContent(DeskingUtils.GetJSONValue(obj, "Content"));
                                object.setSeen(obj.optBoolean("IsSeen", false));

                                inbox_messages.add(object);
                                // Re-running the empty filter after each append is what brings the
                                // new rows into the adapter's view.
                                listAdapter.filter("");
                            }

                            list_lead_inbox.onLoadMoreComplete();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Rolls the window back to the page before this request so the next load-more
                    // retries it: a failed load at index 40 sets index to 20, and the next event
                    // moves it to 40 again. A failed first load leaves index at -20, so the next
                    // event requests 0.
                    LeadInboxList.this.index = index - LeadInboxList.this.count;
                    list_lead_inbox.onLoadMoreComplete();
                }
            }

            @Override
            public void onFailure(String result) {
                // Same rollback as for bad JSON, used when the call itself fails.
                LeadInboxList.this.index = index - LeadInboxList.this.count;
                list_lead_inbox.onLoadMoreComplete();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Replaces content_frame with a newly inflated lead_inbox layout and stores it in app;
     * list_lead_inbox, sv_lead_inbox and listAdapter still refer to what onCreate set up.
     */
    @Override
    public void selectItem(int i) {

        // update the main content by replacing
        // the layout

        inflater = LayoutInflater.from(this);
        app = inflater.inflate(R.layout.lead_inbox, null);
        // into the framelayout
        FrameLayout frm = (FrameLayout) findViewById(R.id.content_frame);
        frm.removeAllViews();
        frm.addView(app);
    }

    /**
     * A successful return from the reply editor resets the window to index 0 and count 20, empties
     * the list and refreshes the adapter before fetching the first page again, so old rows are not
     * shown next to the new ones. Other request or result codes do nothing here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_DELETE && resultCode == RESULT_OK) {
            index = 0;
            count = 20;
            inbox_messages.clear();
            listAdapter.notifyDataSetChanged();
            getInoboxMessage(index, count);
        }
    }

    /**
     * Implement setupSearchView use for search the list item.
     */
    private void setupSearchView() {

        // Needs sv_lead_inbox to be found already, which is why onCreate calls this right after
        // the lookup; the view is bound to this activity's searchable configuration and stays
        // expanded with a submit button.
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        sv_lead_inbox.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        sv_lead_inbox.setIconifiedByDefault(false);
        sv_lead_inbox.setOnQueryTextListener(this);
        sv_lead_inbox.setSubmitButtonEnabled(true);
        sv_lead_inbox.setQueryHint("Search");

        // Hides the soft keyboard from whichever view has focus when the search button is tapped;
        // with no focused view nothing happens.
        sv_lead_inbox.setOnSearchClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                View view = getCurrentFocus();
                if (view != null) {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });
    }

    /**
     * Required by View.OnClickListener; no view in this class registers it, so it does nothing.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Returning false leaves submission to the SearchView's default handling; filtering already
     * happens as the text changes.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * Filters on every change with surrounding spaces trimmed, so "  ford " matches like "ford";
     * returning true marks the change as handled.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        listAdapter.filter(newText.toString().trim());
        list_lead_inbox.invalidate();
        return true;
    }
}
