/*
 * Shows one lead inbox email. The message comes either from the shared
 * Global_Application.SelectedMessage, when the "isEmail" extra is true, or from a
 * "GetInboxEmailContent" server call keyed by that message's uid. onCreate inflates
 * lead_email_view into content_frame, calls bindViews, then fills the views, so the view fields
 * are only usable after bindViews has run. The reply menu item and the reply, delete, create and
 * attachment buttons each open another screen or make a server call. Each of these reads the same
 * static SelectedMessage, so it must be set before this activity starts.
 */
package com.belbefen.dealerpeak.leads;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import classes.Arguement;

import com.belbefen.dealerpeak.HtmlEditor;
import com.belbefen.dealerpeak.MyTextView;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.messages.GalleryViewActvity;
import com.belbefen.dealerpeak.util.DeskingUtils;
import com.belbefen.dealerpeak.util.RichEditor;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the four buttons; onClick tells them apart by comparing view
 * identity.
 */
public class LeadInboxMail   extends CustomActionBar implements View.OnClickListener {
    /**
     * Root of the inflated layout; onCreate inflates only while this is null, and selectItem
     * replaces it.
     */
    View app;
    private static final String TAG = "LeadInboxMail";
    private LayoutInflater inflater;
    private Global_Application global_app;
    private LinearLayout mScrollView1, mLlFrom, mLlbody;
    private MyTextView mTvFromtitle_htmleditor, mEtRecepientsFrom_htmleditor, mTvTotitle_htmleditor, mEtRecepientsTo_htmleditor, mTvSubjectTitle_htmleditor, mTvdate_htmleditor;
    private TextView mTvBodyTitle_htmleditor;
    private LinearLayout mLleditor;
    private RichEditor mEditor;
    private ImageButton mBtnCreate_htmleditor, mBtnDelete_htmleditor, mBtnReply_htmleditor;
    private RelativeLayout mLlnew;
    Button btnViewAttachment;
    /**
     * Read from the launching intent and passed on unchanged to the compose screen by the reply
     * menu action.
     */
    boolean hasAttachment = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            inflater = LayoutInflater.from(this);
            getSupportActionBar().setTitle("View Email");
            Bundle extras = getIntent().getExtras();
            boolean isEmail = false;
            // A missing extras bundle makes getBoolean throw a NullPointerException, which is
            // caught here, so isEmail stays false and the server fetch path is taken.
            try {
                isEmail = extras.getBoolean("isEmail", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                hasAttachment = extras.getBoolean("hasAttachment", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The label passed to setSelectedPage is "Reply" for the local-message path and empty
            // for the fetched path.
            if (isEmail)
                super.setSelectedPage(CustomActionBar.PAGE_LEAD_MANAGER, "Reply");
            else
                super.setSelectedPage(CustomActionBar.PAGE_LEAD_MANAGER, "");
            ShowBackButton();
            SetBackground(Global_Application.getPrimaryColor());
            global_app = (Global_Application) getApplication();
            // The field is null on a new instance, so the layout is inflated and attached here
            // before any view lookup.
            if (app == null) {
                app = inflater.inflate(R.layout.lead_email_view, null);
                FrameLayout content_frame = (FrameLayout) findViewById(R.id.content_frame);
                content_frame.removeAllViews();
                content_frame.addView(app);
            }

            // Must run after app is attached to content_frame, because bindViews looks up two
            // views through the activity rather than through app.
            bindViews(app);


            if (isEmail) {
                mLlnew.setVisibility(View.GONE);
                mEditor.setHtml(Global_Application.SelectedMessage.getContent());
                mEtRecepientsFrom_htmleditor.setText(Global_Application.SelectedMessage.getFrom());
                mEtRecepientsTo_htmleditor.setText(Global_Application.SelectedMessage.getTo());
                mTvdate_htmleditor.setText(Global_Application.SelectedMessage.getReceived());
                mTvSubjectTitle_htmleditor.setText(Global_Application.SelectedMessage.getSubject());
                // The attachment button shows only for a non-null, non-empty array. For example, a
                // length of 0 or a null array both hide it.
                if (Global_Application.SelectedMessage.getCustEmailAttachment() != null) {
                    if (Global_Application.SelectedMessage.getCustEmailAttachment().length() != 0) {
                        btnViewAttachment.setVisibility(View.VISIBLE);
                    } else
                        btnViewAttachment.setVisibility(View.GONE);
                } else
                    btnViewAttachment.setVisibility(View.GONE);
            } else {
                // On this path the views stay empty until the server callback fills them.
                getLeadEmailData();
            }

            // If anything above throws, the outer catch skips these assignments and the buttons
            // get no listener.
            mBtnCreate_htmleditor.setOnClickListener(this);
            mBtnDelete_htmleditor.setOnClickListener(this);
            mBtnReply_htmleditor.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The compose intent is handed to Global_Application.getTaskModel together with the
        // customer id and 200, rather than being started directly here.
        if (item.getItemId() == R.id.action_reply) {
            // Records a new LeadInboxList instance as the screen the editor was opened from.
            Global_Application.setComingFromThisActivity(new LeadInboxList());
            Intent composeIntent = new Intent(this, HtmlEditor.class);
            composeIntent.putExtra("isReply", true);
            composeIntent.putExtra("isEmail", true);
            composeIntent.putExtra("isFromViewEmail", true);
            composeIntent.putExtra(Global_Application.hasAttachment, hasAttachment);
            composeIntent.putExtra(Global_Application.ACTION, Global_Application.ACTION_EMAIL);
            composeIntent.putExtra(Global_Application.ACTION_TYPE, Global_Application.ACTION_TYPE_NONE);
            Global_Application.getTaskModel(composeIntent, LeadInboxMail.this, Global_Application.getCustomerId(), 200);
        } else if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);

        }
        // Returns true for every item, including unmatched ones, so all menu events are consumed
        // here.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Uses the same slide-right transition as the home button, so both exits look the same.
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    /**
     * Fetches the message body by uid and fills the header and editor from the first element of
     * the "GetInboxEmails" array in the response.
     */
    private void getLeadEmailData() {
        ArrayList<Arguement> nvp = new ArrayList<Arguement>();
        nvp.add(new Arguement("uId", Global_Application.SelectedMessage.getUid()));

        InteractiveApi.CallMethod(this, "GetInboxEmailContent", nvp, true, new InteractiveApi.responseCallBack() {
            @Override
            public void onSuccess(String result) {

                Log.d(TAG, "onSuccess() called with: result = [" + result + "]");
                try {
                    JSONObject object = new JSONObject(result);
                    JSONArray jsonArray = object.getJSONArray("GetInboxEmails");
                    // An empty array makes getJSONObject(0) throw, and the catch below then leaves
                    // every view blank.
                    JSONObject jsonObject = jsonArray.getJSONObject(0);


                    mEditor.setHtml(DeskingUtils.GetJSONValue(jsonObject, "Content"));
                    mEtRecepientsFrom_htmleditor.setText(DeskingUtils.GetJSONValue(jsonObject, "From"));
                    mEtRecepientsTo_htmleditor.setText(DeskingUtils.GetJSONValue(jsonObject, "To"));
                    // The response is not used for the date; it still comes from SelectedMessage.
                    mTvdate_htmleditor.setText(Global_Application.SelectedMessage.getReceived());

                    // The attachment button is hidden unconditionally whenever the body comes from
                    // the server.
                    btnViewAttachment.setVisibility(View.GONE);

                    mTvSubjectTitle_htmleditor.setText(DeskingUtils.GetJSONValue(jsonObject, "Subject"));


                } catch (Exception e) {
                    e.printStackTrace();
                }
            } // end onSuccess


            @Override
            public void onFailure(String result) {
                // Shows an alert on failure; the views keep whatever they held before, which is
                // empty on first load.
                new Global_Application().showAlert("Failed To fetch data try again latter", Global_Application.app_name, LeadInboxMail.this, true);
            } // end of onFailure

        });
    }

    /**
     * Caches every view from the inflated layout into fields that the rest of the class reads.
     */
    private void bindViews(View app) {
        mScrollView1 = (LinearLayout) app.findViewById(R.id.scrollView1);
        mLlbody = (LinearLayout) app.findViewById(R.id.llbody);
        // Looked up through the activity, which finds it only because app is already inside
        // content_frame.
        mLlFrom = (LinearLayout) findViewById(R.id.llFrom);
        mTvFromtitle_htmleditor = (MyTextView) app.findViewById(R.id.tvFromtitle_htmleditor);
        mEtRecepientsFrom_htmleditor = (MyTextView) findViewById(R.id.etRecepientsFrom_htmleditor);
        mTvTotitle_htmleditor = (MyTextView) app.findViewById(R.id.tvTotitle_htmleditor);
        mEtRecepientsTo_htmleditor = (MyTextView) app.findViewById(R.id.etRecepientsTo_htmleditor);
        mTvSubjectTitle_htmleditor = (MyTextView) app.findViewById(R.id.tvSubjectTitle_htmleditor);
        mTvdate_htmleditor = (MyTextView) app.findViewById(R.id.tvdate_htmleditor);
        mTvBodyTitle_htmleditor = (TextView) app.findViewById(R.id.tvBodyTitle_htmleditor);
        mLleditor = (LinearLayout) app.findViewById(R.id.lleditor);
        mEditor = (RichEditor) app.findViewById(R.id.editor);
        mLlnew = (RelativeLayout) app.findViewById(R.id.llnew);
        mBtnReply_htmleditor = (ImageButton) app.findViewById(R.id.btnReply_htmleditor);
        mBtnDelete_htmleditor = (ImageButton) app.findViewById(R.id.btnDelete_htmleditor);
        mBtnCreate_htmleditor = (ImageButton) app.findViewById(R.id.btnCreate_htmleditor);
        btnViewAttachment = (Button) app.findViewById(R.id.btnViewAttachment);
        // Only the attachment button's listener is set here; the other three buttons get theirs at
        // the end of onCreate.
        btnViewAttachment.setOnClickListener(this);

    }

    /**
     * Replaces the content frame with a fresh copy of the layout; neither bindViews nor any data
     * filling is called here.
     */
    @Override
    public void selectItem(int position) {
        inflater = LayoutInflater.from(this);

        app = inflater.inflate(R.layout.lead_email_view, null);


        FrameLayout content_frame = (FrameLayout) findViewById(R.id.content_frame);
        content_frame.removeAllViews();
        content_frame.addView(app);
    }

    @Override
    public void onClick(View view) {
        if (view == mBtnReply_htmleditor) {
            Global_Application.setComingFromThisActivity(new LeadInboxList());
            Intent composeIntent = new Intent(this, HtmlEditor.class);
            composeIntent.putExtra("isReply", true);
             // Unlike the menu reply, this passes only "isReply" and starts the editor directly.
             startActivity(composeIntent);
        } else if (view == mBtnDelete_htmleditor) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            // set title
            alertDialogBuilder.setTitle(this.getResources().getString(R.string.appName));
            alertDialogBuilder.setMessage("Are you sure you want to delete this mail?");
            alertDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            ArrayList<Arguement> nvp = new ArrayList<Arguement>();
                            // Deletes by the same uid that identifies the displayed message.
                            nvp.add(new Arguement("uId", Global_Application.SelectedMessage.getUid()));

                            InteractiveApi.CallMethod(LeadInboxMail.this, "DeleteInboxEmail", nvp, true, new InteractiveApi.responseCallBack() {
                                @Override
                                public void onSuccess(String result) {
                                    try {
                                        JSONObject object = new JSONObject(result);
                                        // Only a ResponseCode of "1" counts as success; any other
                                        // code parses without error and shows nothing.
                                        if (object.getString("ResponseCode").equals("1")) {
                                            // Marks the result OK so that a caller using
                                            // startActivityForResult can react to the deletion.
                                            setResult(RESULT_OK);
                                            new Global_Application(LeadInboxMail.this).showAlert("message deleted success fully", Global_Application.app_name, LeadInboxMail.this, true);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure(String result) {
                                    Global_Application.showAlert("Failed to delete message, please try again", Global_Application.app_name, LeadInboxMail.this);
                                }
                            });


                        }
                    })
            ;
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        } else if (view == mBtnCreate_htmleditor) {
            // Records a new LeadInboxMail instance as the origin of the new-compose screen.
            Global_Application.setComingFromThisActivity(new LeadInboxMail());
            Intent composeIntent = new Intent(this, HtmlEditor.class);
            startActivity(composeIntent);
        } else if (view == btnViewAttachment) {
            // Joins every attachmentFileS3Link into one comma-separated string. For example,
            // entries with links "a" and "b" produce "a,b".
            String attachments = "";
            try {
                // A null array throws inside the loop; the catch leaves attachments empty, so no
                // gallery is opened.
                JSONArray custEmailAttachment = Global_Application.SelectedMessage.getCustEmailAttachment();
                for (int i = 0; i < custEmailAttachment.length(); i++) {
                    if (attachments.equalsIgnoreCase("")) {
                        attachments = custEmailAttachment.getJSONObject(i).getString("attachmentFileS3Link");
                    } else {
                        attachments += "," + custEmailAttachment.getJSONObject(i).getString("attachmentFileS3Link");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The gallery opens only when at least one link was collected, and the string is
            // passed as ImageURLs with request code 77.
            if (!attachments.equalsIgnoreCase("")) {
                Intent profileIntent = new Intent(this, GalleryViewActvity.class);
                profileIntent.putExtra("ImageURLs", attachments);
                startActivityForResult(profileIntent, 77);
            }
        }
    }
}
