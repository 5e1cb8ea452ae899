/*
 * Shows a vehicle's NHTSA recalls and bulletins in two vertical lists, built from a JSON string
 * passed in the launching intent's extras under the key "nhtsa". onCreate sets up the action bar
 * and inflates the layout into the content_frame container. It then calls initView to find and
 * configure the lists, and only after that loadView, which builds one adapter per list from the
 * "Recalls" and "Bulletins" arrays. The order matters because loadView uses the RecyclerView
 * fields that initView assigns. A switch controls whether the bulletins section is shown, and any
 * exception during setup is printed and reported with a short toast.
 */
package com.belbefen.dealerpeak.appraisals.appraisals_new;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.appraisals.appraisals_new.adapter.NHTSA_Recalls_RowAdapter;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NHTSARecallsAndBulletins extends CustomActionBar implements View.OnClickListener
{
    /**
     * Application object cast from getApplication; nothing else in this class reads it.
     */
    Global_Application ga;
    /**
     * Root of the inflated nhtsa_recalls_activity layout; initView finds every child view through
     * it, so it must be inflated first.
     */
    View app;
    LayoutInflater inflater;

    /**
     * Parsed intent payload; it stays null when there are no extras, and then loadView leaves both
     * lists without adapters.
     */
    JSONObject NHTSA_object;

    RecyclerView recyclerView_Recalls, recyclerView_Bulletins;
    NHTSA_Recalls_RowAdapter recall_rowAdapter, bulletins_rowAdapter;

    RelativeLayout llSAFETY_BULLETINS;
    SwitchCompat switchBulletin;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try
        {
            inflater = LayoutInflater.from(this);
            getSupportActionBar().setTitle("NHTSA Recalls");
            ShowBackButton();
            String ab_bg_color = Global_Application.getPrimaryColor();
            SetBackground(ab_bg_color);
            ga = (Global_Application) getApplication();
            // On a fresh onCreate app is null, so the layout is inflated once and replaces
            // whatever content_frame already holds.
            if (app == null)
            {
                app = inflater.inflate(R.layout.nhtsa_recalls_activity, null);
                FrameLayout frameLayout = findViewById(R.id.content_frame);
                frameLayout.removeAllViews();
                frameLayout.addView(app);
            }
            initView();

            Bundle getIntent = this.getIntent().getExtras();
            if (getIntent != null)
            {
                // A missing key gives "", which new JSONObject rejects with a JSONException, so
                // loadView is skipped and the toast is shown.
                String nhtsa = getIntent.getString("nhtsa", "");
                NHTSA_object = new JSONObject(nhtsa);
            }
            loadView();
        } catch (Exception e)
        {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();
        }
    }


    public void loadView()
    {
        if (NHTSA_object != null)
        {
            // Starts as an empty array so that a missing or non-array "Recalls" entry still
            // produces an adapter, just with no rows.
            JSONArray Recalls = new JSONArray();
            try
            {
                Recalls = NHTSA_object.getJSONArray("Recalls");
            } catch (JSONException e)
            {
                e.printStackTrace();
            }

            // The recalls adapter gets true as its third argument and the bulletins adapter below
            // gets false, so the same adapter class serves both lists.
            recall_rowAdapter = new NHTSA_Recalls_RowAdapter(this, Recalls, true);
            recyclerView_Recalls.setAdapter(recall_rowAdapter);

            // Same fallback as for recalls: if "Bulletins" is missing, that list is empty.
            JSONArray Bulletins = new JSONArray();
            try
            {
                Bulletins = NHTSA_object.getJSONArray("Bulletins");
            } catch (JSONException e)
            {
                e.printStackTrace();
            }

            bulletins_rowAdapter = new NHTSA_Recalls_RowAdapter(this, Bulletins, false);
            recyclerView_Bulletins.setAdapter(bulletins_rowAdapter);


        }


    }

    public void initView()
    {
        recyclerView_Bulletins = app.findViewById(R.id.recyclerView_Bulletins);
        recyclerView_Recalls = app.findViewById(R.id.recyclerView_Recalls);
        llSAFETY_BULLETINS = app.findViewById(R.id.llSAFETY_BULLETINS);
        switchBulletin = app.findViewById(R.id.switchBulletin);
        // The activity itself receives the click; see onClick.
        switchBulletin.setOnClickListener(this);

        // Both lists turn off nested scrolling and each gets its own LinearLayoutManager, because
        // one layout manager can be attached to only one RecyclerView.
        recyclerView_Bulletins.setHasFixedSize(true);
        recyclerView_Bulletins.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView_Bulletins.setLayoutManager(layoutManager);

        recyclerView_Recalls.setHasFixedSize(true);
        recyclerView_Recalls.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager layoutManager2 = new LinearLayoutManager(this);
        recyclerView_Recalls.setLayoutManager(layoutManager2);

    }

    @Override
    public void onClick(View v)
    {
        // Compared by reference, so only the bulletin switch reacts. The section follows the
        // switch state after the click: checked shows llSAFETY_BULLETINS, and unchecked sets it to
        // GONE so it takes no space.
        if (switchBulletin == v)
        {


            if (switchBulletin.isChecked()) llSAFETY_BULLETINS.setVisibility(View.VISIBLE);
            else llSAFETY_BULLETINS.setVisibility(View.GONE);


        }
    }

    /**
     * Navigation hook from the base action bar: whatever the position, it inflates a fresh
     * nhtsa_recalls_activity and puts it into content_frame in place of the current views.
     */
    @Override
    public void selectItem(int position)
    {
        inflater = LayoutInflater.from(this);
        app = inflater.inflate(R.layout.nhtsa_recalls_activity, null);
        FrameLayout frameLayout = findViewById(R.id.content_frame);
        frameLayout.removeAllViews();
        frameLayout.addView(app);
    }
}
