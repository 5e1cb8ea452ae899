package globaldata;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;
import androidx.multidex.MultiDexApplication;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.Salesperson;
import com.belbefen.dealerpeak.appraisals.appraisals_new.model.AppraisalCustomer;
import com.belbefen.dealerpeak.appraisals.appraisals_new.model.AppraisalImage;
import com.belbefen.dealerpeak.appraisals.appraisals_new.model.AppraisalMain;
import com.belbefen.dealerpeak.appraisals.appraisals_new.model.AppraisalVehicle;
import com.belbefen.dealerpeak.appraisals.appraisals_new.model.Notes;
import com.belbefen.dealerpeak.appraisals.appraisals_new.model.ReconditioningItem;
import com.belbefen.dealerpeak.util.DeskingUtils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Global_Application extends MultiDexApplication {

    public static String salesperson, ReconditioningValue, APPRAISAL, INVENTORY;

    /**
     * Moves the current user's entry, renamed "Me", to the top of the list, or just under a
     * leading placeholder. The renaming changes the shared Salesperson object itself. If anything
     * throws, such as an empty list or a null id, the input list is returned as given.
     */
    public static ArrayList<Salesperson> getSalepersonList(ArrayList<Salesperson> InputList) {
        ArrayList<Salesperson> output = new ArrayList<Salesperson>();
        int position = 0;
        try {
            Salesperson sp = InputList.get(0);
            // A leading placeholder entry (id 0, -1 or empty) stays first; the current user goes after it
            if (sp.getSalespersonId().equalsIgnoreCase("0") || sp.getSalespersonId().equalsIgnoreCase("-1") || sp.getSalespersonId().equalsIgnoreCase(""))
                position = 1;
            else
                position = 0;

            // Example with a placeholder first: [placeholder, A, user, B] becomes [placeholder,
            // Me, A, B]. If the user is the first entry reached, output is still empty, so it is
            // simply appended.
            for (int i = 0; i < InputList.size(); i++) {
                Salesperson salesRep = (Salesperson) InputList.get(i);
                String spId = salesRep.getSalespersonId();

                // The blank-id check keeps an empty dealer user id from matching the placeholder
                // entry.
                if (spId.equalsIgnoreCase(Global_Application.getDealerUserID()) && !spId.trim().equalsIgnoreCase(""))
                    if (output.size() == 0) {
                        salesRep.setSalespersonName("Me");
                        output.add(salesRep);
                    } else {
                        salesRep.setSalespersonName("Me");
                        output.add(position, salesRep);
                    }
                else
                    output.add(salesRep);

            }
            // The rebuilt list is returned only when the whole pass finished without an exception.
            InputList = output;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return InputList;
    }

    /**
     * Resets the stored theme and the in-memory copies. Secondary color is reset only in memory
     * because it is never written to preferences. Mode 0 is a private preferences file.
     */
    public static void clearPref(Context mContext) {
        SharedPreferences appPreferences = mContext.getSharedPreferences("MyPref", 0);
        SharedPreferences.Editor e = appPreferences.edit();
        e.putString("PrimaryColor", "");
        e.putString("RoofTopName", "");
        e.putInt("RoofTopId", -1);
        e.putString("CRMSkin", "");

        e.commit();

        setRoofTopName("");
        setPrimaryColor("");
        setSecondaryColor("");
        setRoofTopId(-1);
        setCRMSkin("");


    }

    /**
     * Writes the theme only when CRMSkin is set. When it is "true", the primary color is forced to
     * AA0000. Any other non-empty value clears the primary color. An empty CRMSkin leaves the
     * preferences untouched.
     */
    public static void saveRoofTopTheme(Context mContext) {
        SharedPreferences appPreferences = mContext.getSharedPreferences("MyPref", 0);
        SharedPreferences.Editor e = appPreferences.edit();
        if (getCRMSkin().toLowerCase().equalsIgnoreCase("true")) {

            setPrimaryColor("AA0000");

            e.putString("PrimaryColor", getPrimaryColor());
            e.putString("RoofTopName", getRoofTopName());
            e.putInt("RoofTopId", getRoofTopId());
            e.putString("CRMSkin", getCRMSkin());

            // commit() writes synchronously, so the values are on disk before this method returns.
            e.commit();
        } else if (!getCRMSkin().equalsIgnoreCase("")) {

            setPrimaryColor("");

            e.putString("PrimaryColor", getPrimaryColor());
            e.putString("RoofTopName", getRoofTopName());
            e.putInt("RoofTopId", getRoofTopId());
            e.putString("CRMSkin", getCRMSkin());

            e.commit();
        }

    }

    /**
     * Always returns true. Its real effect is setting the primary and secondary colors as a side
     * effect.
     */
    public static boolean isCardog(Context mContext) {

        // Fallback color, used if the resource lookup throws.
        String colorStr = "193C61".replace("#", "");
        try {
            colorStr = mContext.getResources().getString(R.color.primary_color_cardog);
        } catch (Exception ex) {
        }
        // A '#' is stripped because the resource string may include it, while the stored colors
        // are kept as bare hex.
        setPrimaryColor(colorStr.replace("#", ""));
        setSecondaryColor("666666");

        return true;
    }

    /**
     * Applies the same color, ARGB with alpha 0x30, about 19% opacity, to whichever drawable type
     * backs the layout. Other background types are left unchanged.
     */
    public static void setProgressColor(LinearLayout layout) {
        try {
            Drawable background = layout.getBackground();
            if (background instanceof ShapeDrawable) {
                ((ShapeDrawable) background).getPaint().setColor(Color.parseColor("#30181F23"));
            } else if (background instanceof GradientDrawable) {
                ((GradientDrawable) background).setColor(Color.parseColor("#30181F23"));
            } else if (background instanceof ColorDrawable) {
                ((ColorDrawable) background).setColor(Color.parseColor("#30181F23"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @SuppressWarnings("deprecation")
    public static Spanned stripHtml(String html) {
        if (!TextUtils.isEmpty(html)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT);
            } else {
                return Html.fromHtml(html);
            }
        }

        return null;
    }

	/**
	 * Merges rooftop-level permissions with the first user in the cached UsersList. A rooftop
	 * value of "false" always wins. Otherwise the user's own value is used. If
	 * ModuleViewPermission is missing, no permission is changed at all.
	 */
	public void setRootToofSettings(JSONObject response) {

		JSONObject ModuleViewPermission = null;
		try
        {
             ModuleViewPermission = (JSONObject) response.getJSONObject("ModuleViewPermission");
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        JSONObject userInfo = null;
        try {
            // If the cached user list fails to parse, userInfo stays null. Every non-"false"
            // permission is then read from a null object.
            JSONObject jObj = new JSONObject(getResponseUserList());
            JSONArray arr = (JSONArray) jObj.getJSONArray("UsersList");
            userInfo = arr.getJSONObject(0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (ModuleViewPermission != null) {

            // Both objects are read with the same key, and the key spelling (ViewCustomers vs
            // viewShowroom) must match the response exactly.
            if (DeskingUtils.GetJSONValue(ModuleViewPermission, "ViewCustomers").equalsIgnoreCase("false")) {
                setViewCustomers(DeskingUtils.GetJSONValue(ModuleViewPermission, "ViewCustomers"));
            } else
                setViewCustomers(DeskingUtils.GetJSONValue(userInfo, "ViewCustomers"));


            if (DeskingUtils.GetJSONValue(ModuleViewPermission, "ViewInventory").equalsIgnoreCase("false")) {
                setViewInventory(DeskingUtils.GetJSONValue(ModuleViewPermission, "ViewInventory"));
            } else
                setViewInventory(DeskingUtils.GetJSONValue(userInfo, "ViewInventory"));


            if (DeskingUtils.GetJSONValue(ModuleViewPermission, "ViewLeads").equalsIgnoreCase("false")) {
                setViewLeads(DeskingUtils.GetJSONValue(ModuleViewPermission, "ViewLeads"));
            } else
                setViewLeads(DeskingUtils.GetJSONValue(userInfo, "ViewLeads"));


            if (DeskingUtils.GetJSONValue(ModuleViewPermission, "viewShowroom").equalsIgnoreCase("false")) {
                setViewShowroom(DeskingUtils.GetJSONValue(ModuleViewPermission, "viewShowroom"));
            } else
                setViewShowroom(DeskingUtils.GetJSONValue(userInfo, "viewShowroom"));


            if (DeskingUtils.GetJSONValue(ModuleViewPermission, "viewExchange").equalsIgnoreCase("false")) {
                setviewExchange(DeskingUtils.GetJSONValue(ModuleViewPermission, "viewExchange"));
            } else
                setviewExchange(DeskingUtils.GetJSONValue(userInfo, "viewExchange"));


            if (DeskingUtils.GetJSONValue(ModuleViewPermission, "viewPaymentCalculator").equalsIgnoreCase("false")) {
                setViewPaymentCalculator(DeskingUtils.GetJSONValue(ModuleViewPermission, "viewPaymentCalculator"));
            } else
                setViewPaymentCalculator(DeskingUtils.GetJSONValue(userInfo, "viewPaymentCalculator"));


            if (DeskingUtils.GetJSONValue(ModuleViewPermission, "viewSettings").equalsIgnoreCase("false")) {
                setViewSettings(DeskingUtils.GetJSONValue(ModuleViewPermission, "viewSettings"));
            } else
                setViewSettings(DeskingUtils.GetJSONValue(userInfo, "viewSettings"));

            if (DeskingUtils.GetJSONValue(ModuleViewPermission, "viewTask").equalsIgnoreCase("false")) {
                setViewTask(DeskingUtils.GetJSONValue(ModuleViewPermission, "viewTask"));
            } else
                setViewTask(DeskingUtils.GetJSONValue(userInfo, "viewTask"));

            if (DeskingUtils.GetJSONValue(ModuleViewPermission, "ViewAppraiseVehicles").equalsIgnoreCase("false")) {
                setViewAppraiseVehicles(DeskingUtils.GetJSONValue(ModuleViewPermission, "ViewAppraiseVehicles"));
            } else
                setViewAppraiseVehicles(DeskingUtils.GetJSONValue(userInfo, "ViewAppraiseVehicles"));


            if (DeskingUtils.GetJSONValue(ModuleViewPermission, "viewCustomerQuickAdd").equalsIgnoreCase("false")) {
                setViewQuickAdd(DeskingUtils.GetJSONValue(ModuleViewPermission, "viewCustomerQuickAdd"));
            } else
                setViewQuickAdd(DeskingUtils.GetJSONValue(userInfo, "viewCustomerQuickAdd"));

            if (DeskingUtils.GetJSONValue(ModuleViewPermission, "viewAppointment").equalsIgnoreCase("false")) {
                setViewAppointment(DeskingUtils.GetJSONValue(ModuleViewPermission, "viewAppointment"));
            } else
                setViewAppointment(DeskingUtils.GetJSONValue(userInfo, "viewAppointment"));

            if (DeskingUtils.GetJSONValue(ModuleViewPermission, "viewServiceDriveControl").equalsIgnoreCase("false")) {
                try {
                    setViewServiceDriveControl(DeskingUtils.GetJSONValue(ModuleViewPermission, "viewServiceDriveControl"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                try {
                    setViewServiceDriveControl(DeskingUtils.GetJSONValue(userInfo, "viewServiceDriveControl"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            if (DeskingUtils.GetJSONValue(ModuleViewPermission, "viewDeskingTool").equalsIgnoreCase("false")) {
                setViewDeskingTool(DeskingUtils.GetJSONValue(ModuleViewPermission, "viewDeskingTool"));
            } else
                setViewDeskingTool(DeskingUtils.GetJSONValue(userInfo, "viewDeskingTool"));


            if (DeskingUtils.GetJSONValue(ModuleViewPermission, "viewCheckIn").equalsIgnoreCase("false")) {
                setViewCheckIn(DeskingUtils.GetJSONValue(ModuleViewPermission, "viewCheckIn"));
            } else
                setViewCheckIn(DeskingUtils.GetJSONValue(userInfo, "viewCheckIn"));


            // Rebates and Equity Manager are always off here, whatever either source says.
            setViewRebates("False");
            setViewEquityManager("False");
        }
    }

    /**
     * mContext must be an Activity because it is cast for starting activities and setting results.
     * APPRAISAL and INVENTORY must be assigned before this call, since they are compared against
     * accessingModule. A request code of 0 means start without expecting a result.
     */
    public static void getIsAuthorizedToAccessModule(final Context mContext, Intent intent, int requestcodeNumber, String accessingModule) {
        if (getViewAppraiseVehicles().equalsIgnoreCase("true") && APPRAISAL.equalsIgnoreCase(accessingModule)) {
            if (requestcodeNumber == 0) {
                ((Activity) mContext).startActivity(intent);
            } else
                ((Activity) mContext).startActivityForResult(intent, requestcodeNumber);
        } else if (getViewInventory().equalsIgnoreCase("true") && INVENTORY.equalsIgnoreCase(accessingModule)) {

            if (requestcodeNumber == 0) {
                ((Activity) mContext).startActivity(intent);
            } else
                ((Activity) mContext).startActivityForResult(intent, requestcodeNumber);
        } else {
            // Denied path. The dialog cannot be cancelled, so only Ok dismisses it. That sets
            // result 0, which is RESULT_CANCELED, on the calling activity.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
            alertDialog.setCancelable(false);
            alertDialog.setTitle(mContext.getResources().getString(R.string.appName));
            alertDialog.setMessage("You do not have access to this tool.");
            alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    ((Activity) mContext).setResult(0);
                    ((Activity) mContext).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
                }
            });
            final AlertDialog alert = alertDialog.create();
            alert.getWindow().setLayout(200, 200);
            alert.show();

        }
    }

    /**
     * Builds the appraisal model from the response. A missing "customer" or "vehicle" object
     * leaves it null, and its fields are still read through GetJSONValue with that null.
     */
    public static AppraisalMain parseAppraisalResponce(JSONObject jsonObject) {
        AppraisalMain mainModel = new AppraisalMain();

        mainModel.setType(DeskingUtils.GetJSONValue(jsonObject, "type"));
        mainModel.setId(DeskingUtils.GetJSONValue(jsonObject, "id"));
        mainModel.setCurrentBid(DeskingUtils.GetJSONValue(jsonObject, "currentBid"));
        mainModel.setDateLastUpdated(DeskingUtils.GetJSONValue(jsonObject, "dateLastUpdated"));
        mainModel.setDateSubmitted(DeskingUtils.GetJSONValue(jsonObject, "dateSubmitted"));
        mainModel.setIsPending(DeskingUtils.GetJSONValue(jsonObject, "isPending"));

        JSONObject customerObject = null;
        try {
            customerObject = jsonObject.getJSONObject("customer");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        AppraisalCustomer customer = new AppraisalCustomer();
        customer.setCustomerId(DeskingUtils.GetJSONValue(customerObject, "customerId"));
        customer.setFirstName(DeskingUtils.GetJSONValue(customerObject, "firstName"));
        customer.setLastName(DeskingUtils.GetJSONValue(customerObject, "lastName"));
        customer.setAddress(DeskingUtils.GetJSONValue(customerObject, "address"));
        customer.setCity(DeskingUtils.GetJSONValue(customerObject, "city"));
        customer.setState(DeskingUtils.GetJSONValue(customerObject, "state"));
        customer.setZipcode(DeskingUtils.GetJSONValue(customerObject, "zipcode"));
        customer.setEmail(DeskingUtils.GetJSONValue(customerObject, "email"));
        customer.setEmail2(DeskingUtils.GetJSONValue(customerObject, "email2"));
        customer.setWorkphone(DeskingUtils.GetJSONValue(customerObject, "workphone"));
        customer.setCellphone(DeskingUtils.GetJSONValue(customerObject, "cellphone"));
        customer.setHomephone(DeskingUtils.GetJSONValue(customerObject, "homephone"));

        mainModel.setCustomer(customer);


        JSONObject vehicleObject = null;
        try {
            vehicleObject = jsonObject.getJSONObject("vehicle");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        AppraisalVehicle vehicle = new AppraisalVehicle();
        vehicle.setVin(DeskingUtils.GetJSONValue(vehicleObject, "vin"));
        vehicle.setYear(DeskingUtils.GetJSONValue(vehicleObject, "year"));
        vehicle.setMake(DeskingUtils.GetJSONValue(vehicleObject, "make"));
        vehicle.setModel(DeskingUtils.GetJSONValue(vehicleObject, "model"));
        vehicle.setTrim(DeskingUtils.GetJSONValue(vehicleObject, "trim"));
        vehicle.setOdometer(DeskingUtils.GetJSONValue(vehicleObject, "odometer"));
        vehicle.setCertified(DeskingUtils.GetJSONValue(vehicleObject, "certified"));
        vehicle.setFloodDamage(DeskingUtils.GetJSONValue(vehicleObject, "floodDamage"));
        vehicle.setEmissionSystemsVerified(DeskingUtils.GetJSONValue(vehicleObject, "emissionSystemsVerified"));
        vehicle.setExtendedWarranty(DeskingUtils.GetJSONValue(vehicleObject, "extendedWarranty"));
        vehicle.setFactoryBuyBack(DeskingUtils.GetJSONValue(vehicleObject, "factoryBuyBack"));
        vehicle.setOdometerReplaced(DeskingUtils.GetJSONValue(vehicleObject, "odometerReplaced"));
        vehicle.setSalvagedVehicle(DeskingUtils.GetJSONValue(vehicleObject, "salvagedVehicle"));
        vehicle.setPayoffAmount(DeskingUtils.GetJSONValue(vehicleObject, "payoffAmount"));
        vehicle.setPrevDamaged(DeskingUtils.GetJSONValue(vehicleObject, "prevDamaged"));
        vehicle.setExteriorColor(DeskingUtils.GetJSONValue(vehicleObject, "exteriorColor"));
        vehicle.setInteriorColor(DeskingUtils.GetJSONValue(vehicleObject, "interiorColor"));
        vehicle.setEngine(DeskingUtils.GetJSONValue(vehicleObject, "engine"));
        vehicle.setTransmission(DeskingUtils.GetJSONValue(vehicleObject, "transmission"));
        vehicle.setCondition(DeskingUtils.GetJSONValue(vehicleObject, "condition"));
        JSONArray optionsArray = new JSONArray();
        try {
            // If vehicleObject is null or has no options, the exception is caught and optionsArray
            // stays the empty array, giving an empty options list.
            optionsArray = vehicleObject.getJSONArray("oemOptions");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        ArrayList<String> optionsList = new ArrayList<>();

        if (optionsArray != null) {
            for (int iii = 0; iii < optionsArray.length(); iii++) {
                try {
                    optionsList.add(optionsArray.getString(iii));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        vehicle.setOemOptions(optionsList);


        mainModel.setVehicle(vehicle);


        JSONArray imagesArray = new JSONArray();
        try {
            // A missing "images" array leaves the empty array in place, so the loop below runs
            // zero times.
            imagesArray = jsonObject.getJSONArray("images");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        List<AppraisalImage> imagesList = new ArrayList<>();

        for (int iii = 0; iii < imagesArray.length(); iii++) {
            JSONObject mJsonObject = null;

            // An element that is not an object still yields an image entry, built from a null
            // object.
            try {
                mJsonObject = imagesArray.getJSONObject(iii);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            AppraisalImage image = new AppraisalImage();
            image.setId(DeskingUtils.GetJSONValue(mJsonObject, "ID"));
            image.setUrl(DeskingUtils.GetJSONValue(mJsonObject, "URL"));
            image.setSequence(DeskingUtils.GetJSONValue(mJsonObject, "Sequence"));
            imagesList.add(image);
        }


        mainModel.setImages(imagesList);

        JSONArray reconditioningItemsArray = new JSONArray();
        try {
            reconditioningItemsArray = jsonObject.getJSONArray("reconditioningItems");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        List<ReconditioningItem> reconditioningItemsList = new ArrayList<>();
        boolean flag = false;
        for (int iii = 0; iii < reconditioningItemsArray.length(); iii++) {

            JSONObject mJsonObject = null;
            try {
                mJsonObject = reconditioningItemsArray.getJSONObject(iii);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            ReconditioningItem reconditioningItem = new ReconditioningItem();
            reconditioningItem.setId(DeskingUtils.GetJSONValue(mJsonObject, "ID"));
            reconditioningItem.setCost(DeskingUtils.GetJSONValue(mJsonObject, "Cost"));
            reconditioningItem.setDescription(DeskingUtils.GetJSONValue(mJsonObject, "Description"));
            reconditioningItemsList.add(reconditioningItem);

            // get(iii) lines up with the loop index because exactly one item is added per
            // iteration. The description match ignores case.
            if (reconditioningItemsList.get(iii).getDescription().equalsIgnoreCase("Rooftop Default Recon")) {
                flag = true;
            }
        }
        // Add the rooftop default recon item when the response has none
        if (!flag)
        {
            ReconditioningItem reconditioningItem = new ReconditioningItem();
            reconditioningItem.setId("");
            String ReconValue = "0";
            try {
                // Strips currency formatting, so "$1,250" becomes "1250". If ReconditioningValue
                // is null, the cost stays "0".
                ReconValue = Global_Application.ReconditioningValue.replace("$", "").replace(",", "");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            reconditioningItem.setCost(ReconValue);
            reconditioningItem.setDescription("Rooftop Default Recon");
            reconditioningItemsList.add(reconditioningItem);
        }

        JSONArray notesArray = new JSONArray();
        try {
            notesArray = jsonObject.getJSONArray("notes");

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        ArrayList<Notes> NotesList = new ArrayList<Notes>();
        if (notesArray != null) {

            for (int i = 0; i < notesArray.length(); i++) {
                JSONObject notesObj = null;
                try {
                    notesObj = (JSONObject) notesArray.getJSONObject(i);
                } catch (JSONException je) {
                    je.printStackTrace();
                }
                Notes notes = new Notes();
                notes.setID(DeskingUtils.GetJSONValue(notesObj, "ID"));
                notes.setCreatedBy(DeskingUtils.GetJSONValue(notesObj, "CreatedBy"));
                // CreatedOn is reformatted without seconds. Unparseable values become "".
                notes.setCreatedOnUtc(formattedDateFromString(DeskingUtils.GetJSONValue(notesObj, "CreatedOn")));
                notes.setUserID(DeskingUtils.GetJSONValue(notesObj, "UserID"));
                notes.setNote(DeskingUtils.GetJSONValue(notesObj, "Note"));

                NotesList.add(notes);
            }
        }

        mainModel.setNotes(NotesList);

        double parseprofitAmount = 0;
        String profitAmount = DeskingUtils.GetJSONValue(jsonObject, "profitAmount");
        try {
            // Only "$" and "," are stripped before parsing. A blank or non-numeric value leaves
            // parseprofitAmount at 0, which triggers the default below.
            parseprofitAmount = Double.parseDouble(profitAmount.replace("$", "").replace(",", ""));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Fall back to the default profit amount when none is set
        if (parseprofitAmount == 0) {
            try {
                // The default is stored stripped ("1500"), while a non-zero response value is
                // stored as received ("$1,500").
                profitAmount = Global_Application.getDefaultProfitAmount().replace("$", "").replace(",", "");
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
        mainModel.setProfitAmount(profitAmount);


        // The reconditioning list, including any added default item, is attached last. That is
        // after notes and profit, which do not depend on it.
        mainModel.setReconditioningItems(reconditioningItemsList);

        return mainModel;
    }

    /**
     * Turns "MM/dd/yyyy hh:mm:ss a" into "MM/dd/yyyy hh:mm a" by dropping the seconds. Any parse
     * failure, including null input, returns "". The AM/PM marker is parsed with the default
     * locale, so the input must use that locale's markers.
     */
    public static String formattedDateFromString(String inputDate) {
        String outputDate = "";
        try {

            // New formatters are created on every call, so no SimpleDateFormat instance is shared
            // between threads.
            SimpleDateFormat inputFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.getDefault());
            SimpleDateFormat outputFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.getDefault());
            Date date = null;

            try {
                date = inputFormat.parse(inputDate);
                outputDate = outputFormat.format(date);
            } catch (Exception e) {
                Log.e("formattedDateFromString", "Exception in formateDateFromstring(): " + e.getMessage());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return outputDate;
    }
}
