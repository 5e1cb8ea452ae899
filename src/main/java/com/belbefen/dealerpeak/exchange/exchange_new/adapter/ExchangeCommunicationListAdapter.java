/*
 * Binds a list of CommunicationDetail entries into chat-style rows of a RecyclerView. Inbound
 * entries appear as a left bubble and all others as a right bubble. Each row also gets its
 * activity icon and text, optional email, recording, gallery and media controls chosen by activity
 * type, and Glide-loaded previews of the first media item. Every click handler reads the shared
 * userMessagesList, which refresh replaces, and routes to the hosting
 * ExchangeCommunicationActivity, a PlayConvo dialog, or a server call that fetches an email. The
 * adapter must be constructed with an ExchangeCommunicationActivity as its context.
 */
package com.belbefen.dealerpeak.exchange.exchange_new.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import classes.Arguement;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.JsonObject;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.customer.CustomerDetail;
import com.belbefen.dealerpeak.dialogfragments.PlayConvo;
import com.belbefen.dealerpeak.exchange.exchange_new.ExchangeCommunicationActivity;
import com.belbefen.dealerpeak.exchange.exchange_new.model.CommunicationDetail;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import globaldata.Global_Application;

import ir.mehdiyari.ariv.ui.AspectRatioImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExchangeCommunicationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Host activity, cast from the constructor's context. Gallery, full-view and message dialogs
     * go through it, and PlayConvo takes its support fragment manager from it.
     */
    ExchangeCommunicationActivity activity;
    boolean isLoadEarlierMsgs;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Source of every position. refresh swaps the whole reference, and the click listeners read it
     * again at click time rather than keeping the bound entry.
     */
    private List<CommunicationDetail> userMessagesList;

    /**
     * The context is cast to ExchangeCommunicationActivity here, so any other Context type throws
     * ClassCastException when the adapter is built.
     */
    public ExchangeCommunicationListAdapter(Context context, List<CommunicationDetail> userMessagesList) {
        mContext = context;
        this.userMessagesList = userMessagesList;
        mLayoutInflater = LayoutInflater.from(context);
        activity = (ExchangeCommunicationActivity) mContext;
    }

    /**
     * Replaces the list reference without copying it and rebinds every row through
     * notifyDataSetChanged, so later changes to the passed list show up on the next bind.
     */
    public void refresh(List<CommunicationDetail> mUserMessage) {
        this.userMessagesList = mUserMessage;
        notifyDataSetChanged();
    }

    /**
     * viewType is ignored. Every row inflates the same layout, which holds the left bubble, the
     * right bubble and the ignore row, and onBindViewHolder decides which of these is visible.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LoadEarlierMsgsViewHolder(mLayoutInflater.inflate(R.layout.exchange_communication_row_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CommunicationDetail tempobj;
        final LoadEarlierMsgsViewHolder ViewHolder = ((LoadEarlierMsgsViewHolder) holder);
        String imageUrl = "", MVSubject = "";

        try {
            tempobj = userMessagesList.get(position);
        } catch (Exception ex) {
            ex.printStackTrace();
            tempobj = null;
        }
        // Every optional part is hidden and both message texts are made visible before any
        // entry-specific work. A rebound holder would otherwise keep buttons, subjects or media
        // from its previous entry. setAction and the media block below then turn on only what this
        // entry needs.
        ViewHolder.btnLeftPerformAction.setVisibility(View.GONE);
        ViewHolder.btnRightPerformAction.setVisibility(View.GONE);

        ViewHolder.txtLeftEmailSubject.setVisibility(View.GONE);
        ViewHolder.txtRightEmailSubject.setVisibility(View.GONE);
        ViewHolder.btnRightViewEmail.setVisibility(View.GONE);
        ViewHolder.btnLeftViewEmail.setVisibility(View.GONE);
        ViewHolder.rlChat_left.setVisibility(View.GONE);
        ViewHolder.rlChat_right.setVisibility(View.GONE);

        ViewHolder.btnLeftViewEmail.setVisibility(View.GONE);
        ViewHolder.btnRightViewEmail.setVisibility(View.GONE);
        ViewHolder.txtLeftEmailSubject.setVisibility(View.GONE);
        ViewHolder.txtRightEmailSubject.setVisibility(View.GONE);

        ViewHolder.rlRightImageView.setVisibility(View.GONE);
        ViewHolder.rlLeftImageView.setVisibility(View.GONE);

        ViewHolder.txtMoreLeft.setVisibility(View.GONE);
        ViewHolder.txtMoreRight.setVisibility(View.GONE);

        ViewHolder.playButtonViewLeft.setVisibility(View.GONE);
        ViewHolder.playButtonViewRight.setVisibility(View.GONE);

        ViewHolder.tvMsg_Chat_left.setVisibility(View.VISIBLE);
        ViewHolder.tvMsg_Chat_right.setVisibility(View.VISIBLE);

        // If reading the subject throws, it falls back to an empty string, so the subject line
        // reads just "Subject: ".
        String subject = "";
        try {
            subject = tempobj.getEmailSubject();
        } catch (Exception ex) {
            ex.printStackTrace();
            subject = "";
        }

        // Labels for both sides are filled whatever the direction, because only one side is made
        // visible below. The left side shows the customer name and the right side shows the
        // sender.
        ViewHolder.txtLeftUserName.setText(tempobj.getCustomerName());
        ViewHolder.txtRightUserName.setText(tempobj.getSentBy());
        ViewHolder.txtLeftTime.setText(tempobj.getActivityDateFormat());
        ViewHolder.txtRightTime.setText(tempobj.getActivityDateFormat());
        ViewHolder.txtLeftEmailSubject.setText("Subject: " + subject);
        ViewHolder.txtRightEmailSubject.setText("Subject: " + subject);

        // Null note or description is turned into an empty string, so the emptiness checks here
        // and in the media block can compare without null checks.
        String Noter = tempobj.getNoteContent() == null ? "" : tempobj.getNoteContent();
        String Descripton = tempobj.getDescription() == null ? "" : tempobj.getDescription();

        // The entry counts as inbound only when getIsInbound equals "true", ignoring case. Inbound
        // fills the left bubble, and every other value fills the right bubble.
        if (tempobj.getIsInbound().equalsIgnoreCase("true")) {
            ViewHolder.rlChat_left.setVisibility(View.VISIBLE);
            ViewHolder.rlChat_right.setVisibility(View.GONE);

            ViewHolder.btnLeftActionType.setImageResource(CustomerDetail.getImageActivity(tempobj.getActivityTypeValue()));
            // The note is shown if it is non-empty, otherwise the description. When the entry has
            // media, newlines become spaces and the ends are trimmed so the caption is one line.
            // For example, "Hi\nthere " shows as "Hi there". Any exception is printed and leaves
            // the text unchanged.
            try {
                if (!Noter.equalsIgnoreCase("")) {
                    if (tempobj.getMediaURLs().size() != 0) {
                        ViewHolder.tvMsg_Chat_left.setText(Noter.replace("\n", " ").trim());
                    } else {
                        ViewHolder.tvMsg_Chat_left.setText(Noter);
                    }
                } else {
                    if (tempobj.getMediaURLs().size() != 0) {
                        ViewHolder.tvMsg_Chat_left.setText(Descripton.replace("\n", " ").trim());
                    } else {
                        ViewHolder.tvMsg_Chat_left.setText(Descripton);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // Only outbound rows change background. Activity types "41" and "6" get the gray
            // right-corner drawable, and every other type gets the blue one.
            if (tempobj.getActivityType().equalsIgnoreCase("41") || tempobj.getActivityType().equalsIgnoreCase("6")) {
                ViewHolder.llRightChatView.setBackground(mContext.getDrawable(R.drawable.border_round_gray_right_corner));
            } else {
                ViewHolder.llRightChatView.setBackground(mContext.getDrawable(R.drawable.border_round_blue_corner));
            }
            ViewHolder.rlChat_left.setVisibility(View.GONE);
            ViewHolder.rlChat_right.setVisibility(View.VISIBLE);
            ViewHolder.btnRightActionType.setImageResource(CustomerDetail.getImageActivity(tempobj.getActivityTypeValue()));
            try {
                if (!Noter.equalsIgnoreCase("")) {
                    if (tempobj.getMediaURLs().size() != 0) {
                        ViewHolder.tvMsg_Chat_right.setText(Noter.replace("\n", " ").trim());
                    } else {
                        ViewHolder.tvMsg_Chat_right.setText(Noter);
                    }
                } else {
                    if (tempobj.getMediaURLs().size() != 0) {
                        ViewHolder.tvMsg_Chat_right.setText(Descripton.replace("\n", " ").trim());
                    } else {
                        ViewHolder.tvMsg_Chat_right.setText(Descripton);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // The listener keeps the position from bind time and reads the entry at that index when
        // clicked. It parses OutboundCallDesc as JSON and takes RecordingUrl. A parse failure
        // yields an empty URL, and playVideo ignores an empty URL.
        ViewHolder.btnRightPerformAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String recordingUrl = "";
                try {
                    JSONObject jsonObject = new JSONObject(userMessagesList.get(position).getOutboundCallDesc());
                    recordingUrl = DeskingUtils.GetJSONValue(jsonObject, "RecordingUrl");
                } catch (Exception ex) {
                    ex.printStackTrace();
                    recordingUrl = "";
                }
                playVideo(recordingUrl);
            }
        });

        ViewHolder.btnLeftPerformAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String recordingUrl = "";
                try {
                    JSONObject jsonObject = new JSONObject(userMessagesList.get(position).getOutboundCallDesc());
                    recordingUrl = DeskingUtils.GetJSONValue(jsonObject, "RecordingUrl");
                } catch (Exception ex) {
                    ex.printStackTrace();
                    recordingUrl = "";
                }
                playVideo(recordingUrl);
            }
        });

        // The gallery views, the "More" labels and both preview images all open the activity's
        // gallery dialog with the entry at the bound position.
        ViewHolder.rlLeftImageGalleryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommunicationDetail communicationDetail = userMessagesList.get(position);

                ExchangeCommunicationListAdapter.this.activity.showGalleryDialog(communicationDetail);
            }
        });

        ViewHolder.rlRightImageGalleryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommunicationDetail communicationDetail = userMessagesList.get(position);
                ExchangeCommunicationListAdapter.this.activity.showGalleryDialog(communicationDetail);
            }
        });

        ViewHolder.txtMoreRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommunicationDetail communicationDetail = userMessagesList.get(position);
                ExchangeCommunicationListAdapter.this.activity.showGalleryDialog(communicationDetail);
            }
        });
        ViewHolder.txtMoreLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommunicationDetail communicationDetail = userMessagesList.get(position);
                ExchangeCommunicationListAdapter.this.activity.showGalleryDialog(communicationDetail);
            }
        });

        // Opens the first media item's JSON object in the activity's full view. The button is
        // visible only when that item's type is "video" and it is the only item.
        ViewHolder.playButtonViewLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommunicationDetail communicationDetail = userMessagesList.get(position);
                ExchangeCommunicationListAdapter.this.activity.getFullView(communicationDetail.getMediaURLs().get(0).getAsJsonObject());
            }
        });

        ViewHolder.playButtonViewRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommunicationDetail communicationDetail = userMessagesList.get(position);
                ExchangeCommunicationListAdapter.this.activity.getFullView(communicationDetail.getMediaURLs().get(0).getAsJsonObject());
            }
        });

        ViewHolder.imageLeftSample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommunicationDetail communicationDetail = userMessagesList.get(position);
                ExchangeCommunicationListAdapter.this.activity.showGalleryDialog(communicationDetail);
            }
        });
        ViewHolder.imageSimpleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommunicationDetail communicationDetail = userMessagesList.get(position);
                ExchangeCommunicationListAdapter.this.activity.showGalleryDialog(communicationDetail);
            }
        });

        // Fetches the email for this entry's customer activity ID, turned into a string by
        // concatenation.
        ViewHolder.btnLeftViewEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommunicationDetail tempobj = userMessagesList.get(position);
                getEmailByCustomerActivityId(tempobj.getCustomerActivityID() + "");
            }
        });

        ViewHolder.btnRightViewEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommunicationDetail tempobj = userMessagesList.get(position);
                getEmailByCustomerActivityId(tempobj.getCustomerActivityID() + "");
            }
        });

        // setAction runs inside a try, so an exception from it is only printed. The ignore
        // handling and media binding below still run.
        try {
            setAction(tempobj, ViewHolder);
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        // This check comes after the direction and setAction logic, so an ignored entry hides both
        // bubbles whatever they set. Only the description is shown for it, never the note content.
        if (tempobj.isIgnoreMsg()) {
            ViewHolder.rlChat_left.setVisibility(View.GONE);
            ViewHolder.rlChat_right.setVisibility(View.GONE);
            ViewHolder.rlIgnoreMsg.setVisibility(View.VISIBLE);

            ViewHolder.txtIgnoreMsg.setText(tempobj.getDescription());
        } else {
            ViewHolder.rlIgnoreMsg.setVisibility(View.GONE);
        }


        try {
            ViewHolder.rlLeftImageGalleryView.setVisibility(View.GONE);
            ViewHolder.rlRightImageGalleryView.setVisibility(View.GONE);

            // Media binding runs only when the entry has at least one media item. Any exception in
            // the block is printed, and views set up to that point stay as they are.
            if (tempobj.getMediaURLs().size() != 0) {
                int tempSize = tempobj.getMediaURLs().size();

                // The text bubble on the entry's side is hidden only when both note and
                // description are empty, so a pure media message shows just its preview.
                if (Noter.equalsIgnoreCase("") && Descripton.equalsIgnoreCase("")) {
                    if (tempobj.getIsInbound().equalsIgnoreCase("true")) {
                        ViewHolder.tvMsg_Chat_left.setVisibility(View.GONE);
                    } else {
                        ViewHolder.tvMsg_Chat_right.setVisibility(View.GONE);
                    }
                }

                if (tempobj.getIsInbound().equalsIgnoreCase("true")) {
                    ViewHolder.rlLeftImageView.setVisibility(View.VISIBLE);
                    // The count label shows the total number of media items, not the number of
                    // extra ones.
                    ViewHolder.txtLeftImageCount.setText(tempSize + "");

                    // Only the first media item is previewed. item1 gives its type and item2 its
                    // URL. item3 is read in its own try, so a missing item3 leaves MVSubject as an
                    // empty string.
                    JsonObject jsonObject = tempobj.getMediaURLs().get(0).getAsJsonObject();
                    String type = jsonObject.get("item1").getAsString();
                    imageUrl = jsonObject.get("item2").getAsString();

                    try {
                        MVSubject = jsonObject.get("item3").getAsString();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // For a "video" item, item3 is loaded as the preview and the play button is
                    // shown. For any other type, the item2 URL is loaded. Both image views load
                    // the same URL and share one progress bar, which hides when either request
                    // finishes.
                    if (type.equalsIgnoreCase("video")) {
                        ViewHolder.playButtonViewLeft.setVisibility(View.VISIBLE);
                        imageLoder(MVSubject, ViewHolder.imageLeft, ViewHolder.progressLeft);
                        imageLoderSimple(MVSubject, ViewHolder.imageLeftSample, ViewHolder.progressLeft);
                    } else {
                        imageLoder(imageUrl, ViewHolder.imageLeft, ViewHolder.progressLeft);
                        imageLoderSimple(imageUrl, ViewHolder.imageLeftSample, ViewHolder.progressLeft);
                    }

                    // With more than one item, the play button is hidden again and the label shows
                    // size minus one. For example, 4 items give a count of "4" and the label "+3
                    // More..". With a single item, the label stays hidden.
                    if (tempobj.getMediaURLs().size() > 1) {
                        ViewHolder.playButtonViewLeft.setVisibility(View.GONE);
                        ViewHolder.txtMoreLeft.setVisibility(View.VISIBLE);
                        ViewHolder.txtMoreLeft.setText("+" + (tempSize - 1) + " More..");
                    } else {
                        ViewHolder.txtMoreLeft.setVisibility(View.GONE);
                    }
                } else {
                    // Mirror of the inbound branch, using the right-side image, progress, play and
                    // "More" views.
                    ViewHolder.rlRightImageView.setVisibility(View.VISIBLE);
                    ViewHolder.txtRightImageCount.setText(tempSize + "");

                    JsonObject jsonObject = tempobj.getMediaURLs().get(0).getAsJsonObject();
                    String type = jsonObject.get("item1").getAsString();
                    imageUrl = jsonObject.get("item2").getAsString();

                    try {
                        MVSubject = jsonObject.get("item3").getAsString();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    if (type.equalsIgnoreCase("video")) {
                        ViewHolder.playButtonViewRight.setVisibility(View.VISIBLE);
                        imageLoder(MVSubject, ViewHolder.imageRight, ViewHolder.progressRight);
                        imageLoderSimple(MVSubject, ViewHolder.imageSimpleRight, ViewHolder.progressRight);
                    } else {
                        imageLoder(imageUrl, ViewHolder.imageRight, ViewHolder.progressRight);
                        imageLoderSimple(imageUrl, ViewHolder.imageSimpleRight, ViewHolder.progressRight);
                    }


                    if (tempobj.getMediaURLs().size() > 1) {
                        ViewHolder.txtMoreRight.setVisibility(View.VISIBLE);
                        ViewHolder.playButtonViewRight.setVisibility(View.GONE);
                        ViewHolder.txtMoreRight.setText("+" + (tempSize - 1) + " More..");
                    } else {
                        ViewHolder.txtMoreRight.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Converts dp to pixels with the system display density and truncates by the int cast. For
     * example, 150 dp at density 2.625 is 393.75, which becomes 393 px.
     */
    public static int dpToPx(int dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        int px = (int) (dp * displayMetrics.density);
        return px;
    }

    /**
     * Loads the trimmed URL into the aspect-ratio view at a 150 dp override size, using the
     * warning drawable on error. The progress bar is shown first and hidden by whichever callback
     * fires.
     */
    public void imageLoder(String url, AspectRatioImageView imageview, final ProgressBar progressBar) {
        progressBar.setVisibility(View.VISIBLE);
        Glide.with(mContext)
                .load(url.trim())
                .override(dpToPx(150))
                .error(R.drawable.ic_warning)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        // Both callbacks return false so Glide still does its own handling: it
                        // shows the error drawable or places the loaded resource. The view's
                        // enabled state records whether the load succeeded.
                        imageview.setEnabled(false);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        imageview.setEnabled(true);
                        return false;
                    }
                })
                .into(imageview);
    }

    /**
     * Same as imageLoder but without a size override, so Glide sizes the request from the view.
     * The preview views loaded here carry gallery click listeners, and a view disabled after a
     * failed load does not deliver clicks, so a broken preview cannot open the gallery.
     */
    public void imageLoderSimple(String url, ImageView imageview, final ProgressBar progressBar) {
        progressBar.setVisibility(View.VISIBLE);
        Glide.with(mContext)
                .load(url.trim())
                .error(R.drawable.ic_warning)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        imageview.setEnabled(false);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        imageview.setEnabled(true);
                        return false;
                    }
                })
                .into(imageview);
    }

    /**
     * Builds three arguments: rooftop ID and customer ID from Global_Application, plus the given
     * activity ID. It then calls the "GetEmailByCustomerActivityId" method through InteractiveApi.
     * Building the request is wrapped in a try, so an exception there is only printed.
     */
    public void getEmailByCustomerActivityId(String customerActivityID) {
        try {
            ArrayList<Arguement> mArguementArrayList_user = new ArrayList<Arguement>();
            Arguement mArguement1 = new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId()));
            Arguement mArguement2 = new Arguement("customerId", Global_Application.getCustomerId());
            Arguement mArguement3 = new Arguement("customerActivityId", customerActivityID);
            mArguementArrayList_user.add(mArguement1);
            mArguementArrayList_user.add(mArguement2);
            mArguementArrayList_user.add(mArguement3);
            InteractiveApi.CallMethod(mContext, "GetEmailByCustomerActivityId", mArguementArrayList_user, true, new InteractiveApi.responseCallBack() {
                        @Override
                        public void onSuccess(String responce) {
                            try {
                                JSONObject responseJSTO = new JSONObject(responce);
                                // Only ResponseCode "1" is acted on. The CustEmail object of the
                                // first GetEmail element is passed to
                                // Global_Application.redirectToEmail. An empty array, another
                                // response code, a parse error or onFailure all end with no
                                // visible result.
                                if (responseJSTO.getString("ResponseCode").equals("1")) {
                                    Log.i("customer activities", responce);
                                    JSONArray jsonArray = responseJSTO.getJSONArray("GetEmail");
                                    if (jsonArray.length() > 0) {
                                        JSONObject object = jsonArray.getJSONObject(0);
                                        JSONObject emailObject = object.getJSONObject("CustEmail");
                                        Global_Application.redirectToEmail(mContext, false, emailObject);
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(String error) {
                        }
                    }
            );
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Chooses row extras by exact string match on the activity type, ignoring case. "22" and "19"
     * show the left and right gallery views. "42" and "4" show the left and right email button and
     * subject. "25", "2", "3", "16", "26" and "47" go to playVoiceMail. The listed no-action types
     * and any unlisted type add nothing.
     */
    public void setAction(CommunicationDetail tempobj, LoadEarlierMsgsViewHolder ViewHolder) {
        if (tempobj.getActivityType().equalsIgnoreCase("20")) {
            // No action for this type
        } else if (tempobj.getActivityType().equalsIgnoreCase("22")) {
            ViewHolder.rlLeftImageGalleryView.setVisibility(View.VISIBLE);
        } else if (tempobj.getActivityType().equalsIgnoreCase("42")) {
            //If Exchange Email Recieved
            ViewHolder.btnLeftViewEmail.setVisibility(View.VISIBLE);
            ViewHolder.txtLeftEmailSubject.setVisibility(View.VISIBLE);
        } else if (tempobj.getActivityType().equalsIgnoreCase("25")) {
            playVoiceMail(tempobj, ViewHolder);
        } else if (tempobj.getActivityType().equalsIgnoreCase("2")) {
            playVoiceMail(tempobj, ViewHolder);
        } else if (tempobj.getActivityType().equalsIgnoreCase("3")) {
            playVoiceMail(tempobj, ViewHolder);
        } else if (tempobj.getActivityType().equalsIgnoreCase("16")) {
            playVoiceMail(tempobj, ViewHolder);
        } else if (tempobj.getActivityType().equalsIgnoreCase("4")) {
            //If Exchange Email Sent
            ViewHolder.btnRightViewEmail.setVisibility(View.VISIBLE);
            ViewHolder.txtRightEmailSubject.setVisibility(View.VISIBLE);
        } else if (tempobj.getActivityType().equalsIgnoreCase("18")) {
            // No action for this type
        }
        else if (tempobj.getActivityType().equalsIgnoreCase("19")) {
            ViewHolder.rlRightImageGalleryView.setVisibility(View.VISIBLE);
        }
        else if (tempobj.getActivityType().equalsIgnoreCase("26")) {
            playVoiceMail(tempobj, ViewHolder);
        } else if (tempobj.getActivityType().equalsIgnoreCase("27")) {
            // No action for this type
        } else if (tempobj.getActivityType().equalsIgnoreCase("28")) {
            // No action for this type
        } else if (tempobj.getActivityType().equalsIgnoreCase("46")) {
            // No action for this type
        }
        else if (tempobj.getActivityType().equalsIgnoreCase("47")) {
            playVoiceMail(tempobj, ViewHolder);
        }
    }

    /**
     * The recording button is shown only when OutboundCallDesc is non-null, parses as JSON, and
     * yields a non-empty RecordingUrl. The button goes on the left for inbound entries and on the
     * right otherwise. The click handlers parse the same field again when pressed.
     */
    public void playVoiceMail(CommunicationDetail tempobj, LoadEarlierMsgsViewHolder ViewHolder) {
        if (tempobj.getOutboundCallDesc() != null) {
            String recordingUrl = "";
            try {
                JSONObject jsonObject = new JSONObject(tempobj.getOutboundCallDesc());
                recordingUrl = DeskingUtils.GetJSONValue(jsonObject, "RecordingUrl");
            } catch (Exception ex) {
                ex.printStackTrace();
                recordingUrl = "";
            }

            if (!recordingUrl.equalsIgnoreCase("")) {
                if (tempobj.getIsInbound().equalsIgnoreCase("true")) {
                    ViewHolder.btnLeftPerformAction.setVisibility(View.VISIBLE);
                } else {
                    ViewHolder.btnRightPerformAction.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * An empty URL does nothing. Otherwise it passes the URL and an empty "notes" string in a
     * Bundle to a new PlayConvo and shows it with the tag "Play". Any exception from building or
     * showing the dialog is printed.
     */
    public void playVideo(String recordingUrl) {
        if (!recordingUrl.equalsIgnoreCase("")) {
            Log.d("TAG", "We have to play this :" + recordingUrl);
            PlayConvo mPlayConvo = new PlayConvo();
            try {
                Bundle mBundle = new Bundle();
                mBundle.putString("url", recordingUrl);
                mBundle.putString("notes", "");
                mPlayConvo.setArguments(mBundle);
                mPlayConvo.show(activity.getSupportFragmentManager(), "Play");
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    /**
     * Reads the size of the current list, so it reflects the latest reference set by refresh.
     */
    @Override
    public int getItemCount() {
        return userMessagesList.size();
    }

    public void setLoadEarlierMsgs(boolean loadEarlierMsgs) {
        isLoadEarlierMsgs = loadEarlierMsgs;
    }

    /**
     * Returns the position itself as the type, so RecyclerView's pool treats each row as its own
     * type. onCreateViewHolder ignores the value and always inflates the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Single-method callback interface for a request to load earlier messages.
     */
    public interface LoadEarlierMessages {

        void onLoadEarlierMessages();
    }

    /**
     * Holds every view of the row layout, each looked up once by ID. The adapter reads and changes
     * these fields directly while binding.
     */
    public class LoadEarlierMsgsViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rlChat_left;
        public RelativeLayout rlChat_right;
        RelativeLayout rlIgnoreMsg;
        LinearLayout llRightChatView;
        ImageView imageSimpleRight;
        ImageView imageLeftSample;
        TextView txtMoreRight;
        TextView txtMoreLeft;
        ProgressBar progressLeft;
        ProgressBar progressRight;
        RelativeLayout rlRightImageView;
        RelativeLayout rlLeftImageView;
        RelativeLayout playButtonViewRight;
        RelativeLayout playButtonViewLeft;
        ImageView ivPlayRight;
        ImageView ivPlayLeft;
        AspectRatioImageView imageLeft;
        AspectRatioImageView imageRight;
        RelativeLayout rlRightImageGalleryView;
        RelativeLayout rlLeftImageGalleryView;

        public TextView txtLeftImageCount;
        public TextView txtRightImageCount;
        public TextView txtIgnoreMsg;
        public TextView tvMsg_Chat_left;
        public TextView tvMsg_Chat_right;
        public ImageView btnRightPerformAction;
        public ImageView btnLeftPerformAction;
        public ImageView btnLeftActionType;
        public ImageView btnRightActionType;
        public TextView txtLeftEmailSubject;
        public TextView txtRightEmailSubject;
        public TextView btnRightViewEmail;
        public TextView btnLeftViewEmail;
        public TextView txtLeftTime;
        public TextView txtRightTime;
        public TextView txtLeftUserName;
        public TextView txtRightUserName;

        public LoadEarlierMsgsViewHolder(View itemView) {
            super(itemView);

            rlChat_left = (RelativeLayout) itemView.findViewById(R.id.rlChat_left);
            rlChat_right = (RelativeLayout) itemView.findViewById(R.id.rlChat_right);
            rlIgnoreMsg = (RelativeLayout) itemView.findViewById(R.id.rlIgnoreMsg);

            llRightChatView = (LinearLayout) itemView.findViewById(R.id.llRightChatView);
            imageSimpleRight = (ImageView) itemView.findViewById(R.id.imageSimpleRight);
            imageLeftSample = (ImageView) itemView.findViewById(R.id.imageLeftSample);
            txtMoreRight = (TextView) itemView.findViewById(R.id.txtMoreRight);
            txtMoreLeft = (TextView) itemView.findViewById(R.id.txtMoreLeft);
            progressLeft = (ProgressBar) itemView.findViewById(R.id.progressLeft);
            progressRight = (ProgressBar) itemView.findViewById(R.id.progressRight);
            rlRightImageView = (RelativeLayout) itemView.findViewById(R.id.rlRightImageView);
            rlLeftImageView = (RelativeLayout) itemView.findViewById(R.id.rlLeftImageView);
            playButtonViewRight = (RelativeLayout) itemView.findViewById(R.id.playButtonViewRight);
            playButtonViewLeft = (RelativeLayout) itemView.findViewById(R.id.playButtonViewLeft);
            ivPlayRight = (ImageView) itemView.findViewById(R.id.ivPlayRight);
            ivPlayLeft = (ImageView) itemView.findViewById(R.id.ivPlayLeft);
            imageLeft = (AspectRatioImageView) itemView.findViewById(R.id.imageLeft);
            imageRight = (AspectRatioImageView) itemView.findViewById(R.id.imageRight);
            rlRightImageGalleryView = (RelativeLayout) itemView.findViewById(R.id.rlRightImageGalleryView);
            rlLeftImageGalleryView = (RelativeLayout) itemView.findViewById(R.id.rlLeftImageGalleryView);
            txtLeftImageCount = (TextView) itemView.findViewById(R.id.txtLeftImageCount);
            txtRightImageCount = (TextView) itemView.findViewById(R.id.txtRightImageCount);
            txtIgnoreMsg = (TextView) itemView.findViewById(R.id.txtIgnoreMsg);

            tvMsg_Chat_left = (TextView) itemView.findViewById(R.id.tvMsg_Chat_left);
            tvMsg_Chat_right = (TextView) itemView.findViewById(R.id.tvMsg_Chat_right);
            btnRightPerformAction = (ImageView) itemView.findViewById(R.id.btnRightPerformAction);
            btnLeftPerformAction = (ImageView) itemView.findViewById(R.id.btnLeftPerformAction);
            btnLeftActionType = (ImageView) itemView.findViewById(R.id.btnLeftActionType);
            btnRightActionType = (ImageView) itemView.findViewById(R.id.btnRightActionType);
            txtLeftEmailSubject = (TextView) itemView.findViewById(R.id.txtLeftEmailSubject);
            txtRightEmailSubject = (TextView) itemView.findViewById(R.id.txtRightEmailSubject);
            btnRightViewEmail = (TextView) itemView.findViewById(R.id.btnRightViewEmail);
            btnLeftViewEmail = (TextView) itemView.findViewById(R.id.btnLeftViewEmail);
            txtLeftTime = (TextView) itemView.findViewById(R.id.txtLeftTime);
            txtRightTime = (TextView) itemView.findViewById(R.id.txtRightTime);
            txtLeftUserName = (TextView) itemView.findViewById(R.id.txtLeftUserName);
            txtRightUserName = (TextView) itemView.findViewById(R.id.txtRightUserName);

            // Installed once per holder. Unlike the listeners set in onBindViewHolder, it resolves
            // the entry from getAdapterPosition at click time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommunicationDetail tempobj = userMessagesList.get(getAdapterPosition());
                    // Email rows of types "4" and "42" are skipped here and use their own
                    // view-email buttons instead.
                    if (!tempobj.getActivityType().equalsIgnoreCase("4") && !tempobj.getActivityType().equalsIgnoreCase("42")) {
                        String Noter;
                        // The dialog text comes from the original note content when the displayed
                        // note is non-empty, otherwise from the original description, not from the
                        // possibly flattened text shown in the bubble.
                        if (tempobj.getNoteContent() != null && !tempobj.getNoteContent().equalsIgnoreCase("")) {
                            Noter = tempobj.getOriginalNoteContent();
                        } else {
                            Noter = tempobj.getOriginalDescription();
                        }

                        // Long messages of these types are shown in full in a dialog
                        if (Noter.length() > 140 && (tempobj.getActivityType().equalsIgnoreCase("41") || tempobj.getActivityType().equalsIgnoreCase("6"))) {
                            activity.displayMessageDialog(Noter);
                        }
                    }
                }
            });
        }
    }
}
