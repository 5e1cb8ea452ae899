/*
 * Edits one appraisal on pager page 2. loadAppraisal copies activity.SELECTED_APPRAISAL_OBJ into
 * the fields, the recon summary, the photo strip and the notes list, creating a pending appraisal
 * first if none is selected, and it stores a JSON snapshot in savedState. collect and toJson copy
 * the fields back and build the payload that saveAppraisal sends. hasChanges compares a fresh
 * toJson with the snapshot, and getAlertForSaveAppraisal uses that check to ask before leaving.
 * Photos picked before the first save wait locally and are uploaded once the save returns an ID.
 * Upload and delete callbacks patch only the images part of the snapshot.
 */
package com.belbefen.dealerpeak.appraisals.appraisals_new.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import Utility.ImageData;

import classes.Arguement;
import classes.Customer;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.appraisals.AppraisalSelectCustomer;
import com.belbefen.dealerpeak.appraisals.appraisals_new.AppraisalMainActivity;
import com.belbefen.dealerpeak.appraisals.appraisals_new.adapter.CustomerImageAdapter;
import com.belbefen.dealerpeak.appraisals.appraisals_new.adapter.NotesRVAdapter;
import com.belbefen.dealerpeak.appraisals.appraisals_new.model.AppraisalCustomer;
import com.belbefen.dealerpeak.appraisals.appraisals_new.model.AppraisalImage;
import com.belbefen.dealerpeak.appraisals.appraisals_new.model.AppraisalMain;
import com.belbefen.dealerpeak.appraisals.appraisals_new.model.AppraisalVehicle;
import com.belbefen.dealerpeak.appraisals.appraisals_new.model.Notes;
import com.belbefen.dealerpeak.appraisals.appraisals_new.model.ReconditioningItem;
import com.belbefen.dealerpeak.logaclient.SearchCustomer;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import globaldata.Global_Application;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Page 2 ("Vehicle"): the selected or new appraisal. VIN decode, vehicle fields, customer,
 * reconditioning lines, photos, notes and the current bid; Save sends the whole appraisal.
 */
public class FragmentAppraisalCustomer extends Fragment implements View.OnClickListener {

    /**
     * Set in onCreateView, so it holds the instance whose view was created most recently.
     */
    public static FragmentAppraisalCustomer fragmentCustomer;

    /**
     * Request codes that let onActivityResult tell which picker answered.
     */
    static final int CALL_FOR_CUSTOMER = 8801, CALL_FOR_IMAGE = 8802;

    AppraisalMainActivity activity;
    EditText etVin, etYear, etMake, etModel, etTrim, etOdometer, etEngine, etTransmission, etExteriorColor,
            etInteriorColor, etCurrentBid, etReconDescription, etReconCost, etNote;
    Button btnDecode, btnSelectCustomer, btnAddRecon, btnAddNote, btnSave;
    TextView tvCustomerName, tvReconItems, tvReconTotal;
    RecyclerView rvImages, rvNotes;

    /**
     * The same object as activity.SELECTED_APPRAISAL_OBJ after loadAppraisal. Changes to its
     * recon, notes and image lists alter that shared object at once. Text field edits reach it
     * only when collect runs.
     */
    AppraisalMain appraisal;
    /**
     * Backing list of the photo strip. loadAppraisal ends it with an empty ImageData that serves
     * as the add slot, so new photos are inserted at size() - 1 to keep that slot last.
     */
    ArrayList<ImageData> images = new ArrayList<ImageData>();
    CustomerImageAdapter imageAdapter;
    NotesRVAdapter notesAdapter;
    /** the appraisal as loaded or last saved, to tell whether there are unsaved changes */
    String savedState = "";
    /**
     * Counter for placeholder IDs of unsaved notes ("new-1", "new-2", ...). loadAppraisal never
     * resets it, so the IDs stay unique for the life of this fragment.
     */
    int newNoteCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_appraisal_customer, container, false);
        activity = (AppraisalMainActivity) getActivity();
        fragmentCustomer = this;

        etVin = (EditText) view.findViewById(R.id.etVin_appraisalvehicle);
        etYear = (EditText) view.findViewById(R.id.etYear_appraisalvehicle);
        etMake = (EditText) view.findViewById(R.id.etMake_appraisalvehicle);
        etModel = (EditText) view.findViewById(R.id.etModel_appraisalvehicle);
        etTrim = (EditText) view.findViewById(R.id.etTrim_appraisalvehicle);
        etOdometer = (EditText) view.findViewById(R.id.etOdometer_appraisalvehicle);
        etEngine = (EditText) view.findViewById(R.id.etEngine_appraisalvehicle);
        etTransmission = (EditText) view.findViewById(R.id.etTransmission_appraisalvehicle);
        etExteriorColor = (EditText) view.findViewById(R.id.etExteriorColor_appraisalvehicle);
        etInteriorColor = (EditText) view.findViewById(R.id.etInteriorColor_appraisalvehicle);
        etCurrentBid = (EditText) view.findViewById(R.id.etCurrentBid_appraisalvehicle);
        etReconDescription = (EditText) view.findViewById(R.id.etReconDescription_appraisalvehicle);
        etReconCost = (EditText) view.findViewById(R.id.etReconCost_appraisalvehicle);
        etNote = (EditText) view.findViewById(R.id.etNote_appraisalvehicle);
        btnDecode = (Button) view.findViewById(R.id.btnDecode_appraisalvehicle);
        btnSelectCustomer = (Button) view.findViewById(R.id.btnSelectCustomer_appraisalvehicle);
        btnAddRecon = (Button) view.findViewById(R.id.btnAddRecon_appraisalvehicle);
        btnAddNote = (Button) view.findViewById(R.id.btnAddNote_appraisalvehicle);
        btnSave = (Button) view.findViewById(R.id.btnSave_appraisalvehicle);
        tvCustomerName = (TextView) view.findViewById(R.id.tvCustomerName_appraisalvehicle);
        tvReconItems = (TextView) view.findViewById(R.id.tvReconItems_appraisalvehicle);
        tvReconTotal = (TextView) view.findViewById(R.id.tvReconTotal_appraisalvehicle);
        rvImages = (RecyclerView) view.findViewById(R.id.rvImages_appraisalvehicle);
        rvNotes = (RecyclerView) view.findViewById(R.id.rvNotes_appraisalvehicle);
        // The photos scroll horizontally and the notes vertically.
        rvImages.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        rvNotes.setLayoutManager(new LinearLayoutManager(activity));

        btnDecode.setOnClickListener(this);
        btnSelectCustomer.setOnClickListener(this);
        btnAddRecon.setOnClickListener(this);
        btnAddNote.setOnClickListener(this);
        btnSave.setOnClickListener(this);

        // Page 2 reloads only when the activity's selected appraisal has been replaced by a
        // different object since the last load. Coming back to the same object keeps any unsaved
        // field edits on screen.
        activity.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 2 && activity.SELECTED_APPRAISAL_OBJ != appraisal) loadAppraisal();
            }
        });
        loadAppraisal();
        return view;
    }

    /**
     * Shows activity.SELECTED_APPRAISAL_OBJ; without one a new appraisal is started.
     */
    void loadAppraisal() {
        // With no selection, a new appraisal is started as pending. It gets the default
        // reconditioning line only when the activity's defaultReconditioning flag is set.
        if (activity.SELECTED_APPRAISAL_OBJ == null) {
            activity.SELECTED_APPRAISAL_OBJ = new AppraisalMain();
            activity.SELECTED_APPRAISAL_OBJ.setIsPending("true");
            activity.SELECTED_APPRAISAL_OBJ.setType("Pending");
            if (activity.defaultReconditioning) {
                ReconditioningItem item = new ReconditioningItem();
                // Removes "$" and "," so that, for example, "$1,250" becomes "1250", which
                // showRecon can parse. A null global gives "0".
                String value = Global_Application.ReconditioningValue == null ? "0"
                        : Global_Application.ReconditioningValue.replace("$", "").replace(",", "");
                item.setCost(value);
                item.setDescription("Rooftop Default Recon");
                activity.SELECTED_APPRAISAL_OBJ.getReconditioningItems().add(item);
            }
        }
        appraisal = activity.SELECTED_APPRAISAL_OBJ;
        AppraisalVehicle vehicle = appraisal.getVehicle();
        etVin.setText(vehicle.getVin());
        etYear.setText(vehicle.getYear());
        etMake.setText(vehicle.getMake());
        etModel.setText(vehicle.getModel());
        etTrim.setText(vehicle.getTrim());
        etOdometer.setText(vehicle.getOdometer());
        etEngine.setText(vehicle.getEngine());
        etTransmission.setText(vehicle.getTransmission());
        etExteriorColor.setText(vehicle.getExteriorColor());
        etInteriorColor.setText(vehicle.getInteriorColor());
        etCurrentBid.setText(appraisal.getCurrentBid());
        showCustomer();
        showRecon();

        // Rebuilds the strip from the appraisal's server images, each marked uploaded so a later
        // save will not send it again. Local photos not yet uploaded are dropped here, which is
        // why saveAppraisal collects them before calling this method.
        images = new ArrayList<ImageData>();
        for (AppraisalImage image : appraisal.getImages()) {
            ImageData data = new ImageData();
            data.setPath(image.getUrl());
            data.setImageId(image.getId());
            data.setUpload(true);
            images.add(data);
        }
        // Appends the empty add slot at the end.
        images.add(new ImageData());
        imageAdapter = new CustomerImageAdapter(activity, images);
        rvImages.setAdapter(imageAdapter);

        notesAdapter = new NotesRVAdapter(activity, appraisal.getNotes());
        rvNotes.setAdapter(notesAdapter);
        // Takes the snapshot after the fields are filled. toJson runs collect, so it reads the
        // values just set, and hasChanges is false right after a load.
        savedState = toJson().toString();
    }

    void showCustomer() {
        AppraisalCustomer customer = appraisal.getCustomer();
        // When both names are empty the trimmed result is "", and "No customer" is shown instead.
        String name = (customer.getFirstName() + " " + customer.getLastName()).trim();
        tvCustomerName.setText(name.length() == 0 ? "No customer" : name);
    }

    void showRecon() {
        StringBuilder text = new StringBuilder();
        double total = 0;
        // Lists each item as "Description: $Cost". A cost that fails to parse is still listed but
        // adds nothing, so costs "100" and "abc" total $100.00.
        for (ReconditioningItem item : appraisal.getReconditioningItems()) {
            text.append(item.getDescription()).append(": $").append(item.getCost()).append("\n");
            try {
                total += Double.parseDouble(item.getCost());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        tvReconItems.setText(text.toString().trim());
        tvReconTotal.setText(String.format("$%.2f", total));
    }

    /**
     * Copies the fields into the appraisal object.
     */
    void collect() {
        // Copies the trimmed field text into the shared appraisal. Text edits reach the model only
        // this way, which is why toJson calls it first.
        AppraisalVehicle vehicle = appraisal.getVehicle();
        vehicle.setVin(etVin.getText().toString().trim());
        vehicle.setYear(etYear.getText().toString().trim());
        vehicle.setMake(etMake.getText().toString().trim());
        vehicle.setModel(etModel.getText().toString().trim());
        vehicle.setTrim(etTrim.getText().toString().trim());
        vehicle.setOdometer(etOdometer.getText().toString().trim());
        vehicle.setEngine(etEngine.getText().toString().trim());
        vehicle.setTransmission(etTransmission.getText().toString().trim());
        vehicle.setExteriorColor(etExteriorColor.getText().toString().trim());
        vehicle.setInteriorColor(etInteriorColor.getText().toString().trim());
        appraisal.setCurrentBid(etCurrentBid.getText().toString().trim());
    }

    /**
     * The appraisal in the shape GetAppraisalById answers with; new notes go without an ID.
     */
    JSONObject toJson() {
        // Running collect here means every toJson call, including those made by hasChanges and the
        // snapshot code, writes the on-screen text into the shared appraisal.
        collect();
        JSONObject obj = new JSONObject();
        try {
            obj.put("id", appraisal.getId());
            obj.put("type", appraisal.getType());
            obj.put("currentBid", appraisal.getCurrentBid());
            obj.put("isPending", appraisal.getIsPending());
            obj.put("profitAmount", appraisal.getProfitAmount());
            AppraisalCustomer c = appraisal.getCustomer();
            JSONObject customer = new JSONObject();
            customer.put("customerId", c.getCustomerId());
            customer.put("firstName", c.getFirstName());
            customer.put("lastName", c.getLastName());
            customer.put("address", c.getAddress());
            customer.put("city", c.getCity());
            customer.put("state", c.getState());
            customer.put("zipcode", c.getZipcode());
            customer.put("email", c.getEmail());
            customer.put("email2", c.getEmail2());
            customer.put("workphone", c.getWorkphone());
            customer.put("cellphone", c.getCellphone());
            customer.put("homephone", c.getHomephone());
            obj.put("customer", customer);
            AppraisalVehicle v = appraisal.getVehicle();
            JSONObject vehicle = new JSONObject();
            vehicle.put("vin", v.getVin());
            vehicle.put("year", v.getYear());
            vehicle.put("make", v.getMake());
            vehicle.put("model", v.getModel());
            vehicle.put("trim", v.getTrim());
            vehicle.put("odometer", v.getOdometer());
            vehicle.put("exteriorColor", v.getExteriorColor());
            vehicle.put("interiorColor", v.getInteriorColor());
            vehicle.put("engine", v.getEngine());
            vehicle.put("transmission", v.getTransmission());
            vehicle.put("condition", v.getCondition());
            vehicle.put("payoffAmount", v.getPayoffAmount());
            vehicle.put("oemOptions", new JSONArray(v.getOemOptions()));
            obj.put("vehicle", vehicle);
            JSONArray recon = new JSONArray();
            for (ReconditioningItem item : appraisal.getReconditioningItems()) {
                // Items added through the Add button never get an ID set. Items loaded from the
                // server keep their own IDs.
                recon.put(new JSONObject().put("ID", item.getId()).put("Cost", item.getCost()).put("Description", item.getDescription()));
            }
            obj.put("reconditioningItems", recon);
            JSONArray notes = new JSONArray();
            for (Notes note : appraisal.getNotes()) {
                // Notes added on this screen carry "new-N" placeholder IDs. They are sent with an
                // empty ID, and loaded notes keep theirs.
                String id = note.getID().startsWith("new-") ? "" : note.getID();
                notes.put(new JSONObject().put("ID", id).put("Note", note.getNote()).put("UserID", note.getUserID()));
            }
            obj.put("notes", notes);
            JSONArray imgs = new JSONArray();
            for (AppraisalImage image : appraisal.getImages()) {
                imgs.put(new JSONObject().put("ID", image.getId()).put("URL", image.getUrl()).put("Sequence", image.getSequence()));
            }
            obj.put("images", imgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    boolean hasChanges() {
        // Compares the JSON text with the last snapshot. Before the first load (appraisal null)
        // this reports no changes.
        return appraisal != null && !toJson().toString().equals(savedState);
    }

    @Override
    public void onClick(View v) {
        if (v == btnDecode) {
            decodeVin();
        } else if (v == btnSelectCustomer) {
            // The picker's adapter routes a tap by the coming-from screen; this one gets the
            // customer back with result 77.
            Global_Application.setComingFromThisActivity(activity);
            Intent intent = new Intent(activity, AppraisalSelectCustomer.class);
            intent.putExtra("from_screen", "Appraisal");
            intent.putExtra("searchStr", "");
            // Started from the fragment, so the picker's answer comes back to this fragment's
            // onActivityResult under CALL_FOR_CUSTOMER.
            startActivityForResult(intent, CALL_FOR_CUSTOMER);
        } else if (v == btnAddRecon) {
            String description = etReconDescription.getText().toString().trim();
            String cost = etReconCost.getText().toString().trim();
            // Both fields are required. The cost is not checked to be numeric here; showRecon
            // lists a bad cost without adding it to the total.
            if (description.length() == 0 || cost.length() == 0) return;
            ReconditioningItem item = new ReconditioningItem();
            item.setDescription(description);
            item.setCost(cost);
            appraisal.getReconditioningItems().add(item);
            etReconDescription.setText("");
            etReconCost.setText("");
            showRecon();
        } else if (v == btnAddNote) {
            String text = etNote.getText().toString().trim();
            if (text.length() == 0) return;
            Notes note = new Notes();
            // The placeholder ID lets deleteNotesAlert find the note and lets toJson blank it. For
            // example, the third note added becomes "new-3".
            note.setID("new-" + (++newNoteCount));
            note.setNote(text);
            note.setUserID(String.valueOf(Global_Application.getDealerUserID()));
            note.setCreatedBy("Me");
            appraisal.getNotes().add(note);
            etNote.setText("");
            notesAdapter.notifyDataSetChanged();
        } else if (v == btnSave) {
            // Passing false keeps the screen open after the save.
            saveAppraisal(false);
        }
    }

    public void decodeVin() {
        final String vin = etVin.getText().toString().trim();
        ArrayList<Arguement> arguments = new ArrayList<Arguement>();
        arguments.add(new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId())));
        arguments.add(new Arguement("vin", vin));
        // An empty odometer is sent as mileage "0".
        arguments.add(new Arguement("mileage", etOdometer.getText().toString().trim().length() == 0 ? "0" : etOdometer.getText().toString().trim()));
        InteractiveApi.CallMethod(activity, "DecodeVIN", arguments, true, new InteractiveApi.responseCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // On ResponseCode "1", the whole response is kept on the activity, and only
                    // the first reference vehicle fills the fields. Its Series fills Trim.
                    // Odometer and colors are not touched.
                    if (json.getString("ResponseCode").equals("1")) {
                        activity.decodeVinResponse = json;
                        JSONObject vehicle = json.getJSONArray("GetVinReferenceVehicles").getJSONObject(0);
                        etYear.setText(DeskingUtils.GetJSONValue(vehicle, "Year"));
                        etMake.setText(DeskingUtils.GetJSONValue(vehicle, "Make"));
                        etModel.setText(DeskingUtils.GetJSONValue(vehicle, "Model"));
                        etTrim.setText(DeskingUtils.GetJSONValue(vehicle, "Series"));
                        etEngine.setText(DeskingUtils.GetJSONValue(vehicle, "EngineName"));
                        etTransmission.setText(DeskingUtils.GetJSONValue(vehicle, "TransmissionName"));
                    } else {
                        Toast.makeText(activity, "Enter Valid VIN", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed call is ignored and leaves the fields unchanged.
            @Override
            public void onFailure(String response) {
            }
        });
    }

    /**
     * Sends the appraisal; afterwards the saved appraisal is shown again, the photos picked before
     * its first save are uploaded and the list is marked for reload; then finishAfter closes the
     * activity.
     */
    public void saveAppraisal(final boolean finishAfter) {
        ArrayList<Arguement> arguments = new ArrayList<Arguement>();
        arguments.add(new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId())));
        arguments.add(new Arguement("userId", String.valueOf(Global_Application.getDealerUserID())));
        // The payload is built at send time, so it carries the current field text.
        arguments.add(new Arguement("appraisal", toJson()));
        InteractiveApi.CallMethod(activity, "SaveAppraisalById", arguments, true, new InteractiveApi.responseCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getString("ResponseCode").equals("1")) {
                        // The appraisal returned in Body.AppraisalList becomes the new selection
                        // and replaces the object edited so far.
                        AppraisalMain saved = Global_Application.parseAppraisalResponce(json.getJSONObject("Body").getJSONObject("AppraisalList"));
                        // Must be read before loadAppraisal runs. After that, appraisal is the
                        // saved object, which has an ID.
                        boolean wasNew = appraisal.getId().equals("");
                        activity.SELECTED_APPRAISAL_OBJ = saved;
                        activity.SELECTED_APPRAISAL_ID = saved.getId();
                        activity.isNewAppraisal = false;
                        activity.reloadList = true;
                        Toast.makeText(activity, "Appraisal saved", Toast.LENGTH_SHORT).show();
                        // Collects local photos (non-empty path, not uploaded) before
                        // loadAppraisal rebuilds the strip from the server images and drops them.
                        ArrayList<ImageData> pending = new ArrayList<ImageData>();
                        for (ImageData image : images) {
                            if (!image.getPath().equals("") && !image.isUpload()) pending.add(image);
                        }
                        loadAppraisal();
                        if (wasNew) {
                            // Only after a first save: the photos go back in front of the add slot
                            // and are uploaded now that the appraisal has an ID. On an already
                            // saved appraisal, onActivityResult uploads photos as soon as they are
                            // picked.
                            images.addAll(images.size() - 1, pending);
                            for (ImageData image : pending) uploadImage(image);
                        }
                        // The activity closes only after a successful save. An error response
                        // shows its message and leaves the screen open.
                        if (finishAfter) activity.finish();
                    } else {
                        // Shows the server's ResponseMsg when present, otherwise "Appraisal not
                        // saved".
                        Toast.makeText(activity, json.optString("ResponseMsg", "Appraisal not saved"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String response) {
            }
        });
    }

    /**
     * Asks to save unsaved changes; then finishes the activity (finishActivity) or moves to page
     * (when page is not -1).
     */
    public void getAlertForSaveAppraisal(final int page, final boolean finishActivity) {
        // With nothing changed, it proceeds at once without a dialog.
        if (!hasChanges()) {
            proceed(page, finishActivity);
            return;
        }
        new AlertDialog.Builder(activity).setTitle("DealerPeak Plus")
                .setMessage("Do you want to save the changes to this appraisal?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Yes saves; any finishing happens later in the save callback, and only if
                        // the save succeeds.
                        saveAppraisal(finishActivity);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // No re-snapshots the current state, so the same edits are not asked about
                        // again. They remain in the shared appraisal, because toJson collected
                        // them.
                        savedState = toJson().toString();
                        proceed(page, finishActivity);
                    }
                }).show();
    }

    /**
     * Finishing wins over a page move, and page -1 means stay put.
     */
    void proceed(int page, boolean finishActivity) {
        if (finishActivity) {
            activity.finish();
        } else if (page != -1) {
            activity.viewPager.setCurrentItem(page);
        }
    }

    public void deleteNotesAlert(final String id) {
        new AlertDialog.Builder(activity).setTitle("DealerPeak Plus").setMessage("Delete this note?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes only the first note with a matching ID and only in memory. The
                        // change travels with the next save.
                        for (int i = 0; i < appraisal.getNotes().size(); i++) {
                            if (appraisal.getNotes().get(i).getID().equals(id)) {
                                appraisal.getNotes().remove(i);
                                break;
                            }
                        }
                        notesAdapter.notifyDataSetChanged();
                    }
                }).setNegativeButton("No", null).show();
    }

    public void deleteImage(final int position) {
        // Positions outside the list are ignored.
        if (position < 0 || position >= images.size()) return;
        final ImageData image = images.get(position);
        images.remove(position);
        // Also removes the matching server image from the appraisal. A local photo has no image
        // ID, so nothing matches for it.
        for (int i = 0; i < appraisal.getImages().size(); i++) {
            if (appraisal.getImages().get(i).getId().equals(image.getImageId())) {
                appraisal.getImages().remove(i);
                break;
            }
        }
        imageAdapter.refreshView(images);
        // Only photos that already have a server ID are deleted on the server.
        if (image.getImageId() != null && !image.getImageId().equals("")) {
            ArrayList<Arguement> arguments = new ArrayList<Arguement>();
            arguments.add(new Arguement("appraisalId", appraisal.getId()));
            arguments.add(new Arguement("imageId", image.getImageId()));
            InteractiveApi.CallMethod(activity, "DeleteAppraisalImage", arguments, new InteractiveApi.responseCallBack() {
                @Override
                public void onSuccess(String response) {
                    try {
                        // Patches just the "images" key of the snapshot, so the deletion stops
                        // counting as a change while other unsaved edits still count.
                        savedState = new JSONObject(savedState).put("images", toJson().get("images")).toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String response) {
                }
            });
        }
    }

    /**
     * The empty slot picks a new photo; a photo only shows.
     */
    public void selectImage(int position, ImageView imageView) {
        if (position < 0 || position >= images.size()) return;
        // Only the add slot (empty path) opens the picker. Tapping a photo starts nothing here.
        if (images.get(position).getPath().equals("")) {
            // Lets the user pick any image. The result arrives in onActivityResult under
            // CALL_FOR_IMAGE.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, CALL_FOR_IMAGE);
        }
    }

    void uploadImage(final ImageData image) {
        try {
            // Reads the picked content URI, decodes it, re-encodes it as JPEG at quality 90 and
            // sends it Base64 without line breaks, together with the appraisal's ID. Callers only
            // get here once that ID is set. Any read or decode exception is printed and the upload
            // is skipped.
            InputStream in = activity.getContentResolver().openInputStream(Uri.parse(image.getPath()));
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            ArrayList<Arguement> arguments = new ArrayList<Arguement>();
            arguments.add(new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId())));
            arguments.add(new Arguement("appraisalId", appraisal.getId()));
            arguments.add(new Arguement("imageData", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)));
            InteractiveApi.CallMethod(activity, "UploadAppraisalImage", arguments, new InteractiveApi.responseCallBack() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject json = new JSONObject(response);
                        if (json.getString("ResponseCode").equals("1")) {
                            // On success the new image joins the appraisal, and the strip entry
                            // takes the server ID and URL and is marked uploaded. A later save
                            // then skips it, and deleteImage can delete it on the server.
                            AppraisalImage saved = new AppraisalImage();
                            saved.setId(json.getString("ID"));
                            saved.setUrl(json.getString("IMG_URL"));
                            appraisal.getImages().add(saved);
                            image.setImageId(saved.getId());
                            image.setPath(saved.getUrl());
                            image.setUpload(true);
                            imageAdapter.refreshView(images);
                            // Patches only the images part of the snapshot, so the upload itself
                            // does not count as an unsaved change.
                            savedState = new JSONObject(savedState).put("images", toJson().get("images")).toString();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String response) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The customer picker answers with result code 77, as noted in onClick. The fields are
        // copied into the appraisal's existing customer object and then shown again.
        if (requestCode == CALL_FOR_CUSTOMER && resultCode == 77 && data != null) {
            Object picked = data.getSerializableExtra(SearchCustomer.KEY_CUSTOMEROBJ);
            // The instanceof check also skips a missing extra, which would be null.
            if (picked instanceof Customer) {
                Customer c = (Customer) picked;
                AppraisalCustomer customer = appraisal.getCustomer();
                customer.setCustomerId(c.getCustomerId());
                customer.setFirstName(c.getCustomerFirstName());
                customer.setLastName(c.getCustomerLastName());
                customer.setAddress(c.getCustomerAddress());
                customer.setCity(c.getCustomerCity());
                customer.setState(c.getCustomerState());
                customer.setZipcode(c.getCustomerZipCode());
                customer.setEmail(c.getCustomerEmail());
                customer.setEmail2(c.getCustomerEmail2());
                customer.setHomephone(c.getCustomerHomePhone());
                customer.setCellphone(c.getCustomerCellPhone());
                customer.setWorkphone(c.getCustomerWorkPhone());
                showCustomer();
            }
        } else if (requestCode == CALL_FOR_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            ImageData image = new ImageData();
            image.setPath(data.getData().toString());
            image.setUpload(false);
            // The new photo goes in front of the add slot and is marked not uploaded.
            images.add(images.size() - 1, image);
            imageAdapter.refreshView(images);
            // It is uploaded at once only when the appraisal already has a server ID. Otherwise it
            // waits for saveAppraisal's first-save path.
            if (!appraisal.getId().equals("")) uploadImage(image);
        }
    }
}
