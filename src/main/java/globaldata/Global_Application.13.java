package globaldata;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.multidex.MultiDexApplication;

import classes.Arguement;
import classes.Vehicle;
import com.belbefen.dealerpeak.HtmlEditor;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.customer.CustomerDetail;
import com.belbefen.dealerpeak.customer.InteractionDetail;
import com.belbefen.dealerpeak.customer.TaskActionModel;
import com.belbefen.dealerpeak.exchange.exchange_new.ExchangeCommunicationActivity;
import com.belbefen.dealerpeak.exchange.exchange_new.NewExchangeActivity;
import com.belbefen.dealerpeak.leads.lead_new.LeadManagerActivity;
import com.belbefen.dealerpeak.util.DeskingUtils;
import connectiondata.InteractiveApi;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import org.json.JSONObject;

/**
 * Application-wide static helpers for formatting, list sizing, toasts and screen navigation. Most
 * helpers catch and log their own exceptions instead of passing them to the caller.
 */
public class Global_Application extends MultiDexApplication {
    public static String ACTION;
    public static String ACTION_TYPE;
    public static String ACTION_CALL;
    public static String ACTION_SMS;
    public static String ACTION_EMAIL;
    public static String ACTION_LOG_ACTIVITY;
    public static String hasAttachment = "hasAttachment";
    // Measure spec used to measure list items without a size limit
    private static final int UNBOUNDED;

    /**
     * Uses the default locale's format, so grouping and decimal marks follow the device; for
     * example, 1234.5 with 2 digits gives "1,234.50" in a US locale. Returns "0" if formatting
     * throws.
     */
    public static String getFractionValue(double value, int digiFraction) {
        String fracVal = "0";
        try {
            NumberFormat formatter = NumberFormat.getInstance();
            formatter.setMaximumFractionDigits(digiFraction);
            formatter.setMinimumFractionDigits(digiFraction);
            fracVal = formatter.format(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fracVal;
    }

    /**
     * Sums the measured height of the first limit items plus 3dp per item. The adapter must be
     * set, and limit must not exceed its item count, or getView fails. A limit of 0 or less gives
     * 0.
     */
    public static int getItemHeightofListView(ListView yourListView, int limit, Context context) {
        ListAdapter mAdapter = yourListView.getAdapter();
        // Set height 0 as default which is ensurance if there is no items
        // in the list
        int totalHeight = 0;
        // Loop all items
        for (int i = 0; i < limit; i++) {
            // Get item
            View mView = mAdapter.getView(i, null, yourListView);
            // Measure the item without a size limit
            mView.measure(UNBOUNDED, UNBOUNDED);
            // Update total height
            totalHeight += mView.getMeasuredHeight();
            // Spacing added per item; at density 2.0 this adds 6px per row.
            totalHeight += pxFromDp(context, 3);
        }
        return totalHeight;
    }

    /**
     * The cast truncates, so 3dp at density 1.5 gives 4px, not 4.5.
     */
    public static int pxFromDp(final Context context, final float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    @SuppressLint({"NewApi", "ShowToast"})
    public static void getToastMessage(Context vContext, String msg) {
        // show() is the last step, so if styling the toast view throws, the message is only logged
        // and never shown.
        try {
            Toast toast = Toast.makeText(vContext, msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            View view = toast.getView();
            view.getBackground().setColorFilter(vContext.getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
            //Gets the actual oval background of the Toast then sets the colour filter
            TextView text = (TextView) view.findViewById(android.R.id.message);
            text.setShadowLayer(0, 0, 0, 0);
            text.setTextColor(Color.WHITE);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param image    ImageView
     * @param isExpand boolean
     * Rotate arrow image for expand handler.
     */
    public static void rotateImage(ImageView image, boolean isExpand) {
        // Expanding turns the arrow from 0 to -180 degrees around its own centre, and collapsing
        // turns it back. Fill-after keeps the end angle once the 300ms animation stops.
        RotateAnimation rotate = null;
        try {
            AnimationSet newSet = new AnimationSet(true);
            newSet.setInterpolator(new DecelerateInterpolator());
            newSet.setFillAfter(true);
            newSet.setFillEnabled(true);
            if (isExpand) {
                rotate = new RotateAnimation(
                        0.0f, -180f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
            } else {
                rotate = new RotateAnimation(
                        -180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
            }
            if (rotate != null) {
                rotate.setDuration(300);
                rotate.setFillAfter(true);
                newSet.addAnimation(rotate);
                image.startAnimation(newSet);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void setEditTextEnableDisable(Context context, boolean enable, EditText editText) {
        // The background is wrapped so the tint applies to this drawable, which then replaces the
        // field's background. Enabled fields are tinted gray5 and disabled ones white.
        Drawable content = DrawableCompat.wrap(editText.getBackground());
        editText.setEnabled(enable);
        if (enable) {
            DrawableCompat.setTint(content, context.getColor(R.color.gray5));
        } else DrawableCompat.setTint(content, context.getColor(R.color.white));
        if (Build.VERSION.SDK_INT > 16) {
            editText.setBackground(content);
        } else {
            editText.setBackgroundDrawable(content);
        }
    }

    /**
     * @param leadID         Lead id of customer.
     * @param jsonObject     Object of the vehicle details to be add.
     * @param activity       Activity to call api and finish.
     * @param fromType       Service and TradeIn use their own keys in the object, any other value uses the inventory keys.
     * @param Dealer_acc_num User id sent with the request.
     */
    public static void addVehicle(String leadID, final JSONObject jsonObject, final Activity activity, final String fromType, String Dealer_acc_num) {

        // Service and TradeIn vehicles are read with mixed-case keys; any other fromType uses the
        // upper-case inventory keys. The success handler below reads the same keys, so a key must
        // change in both places.
        try {
            ArrayList<Arguement> arguements = new ArrayList<Arguement>();
            // The showroom customer id wins whenever it is non-empty; otherwise the regular
            // customer id is sent.
            arguements.add(new Arguement("customerId", getShowroomCustCustomerID().isEmpty() ? getCustomerId() : getShowroomCustCustomerID()));
            arguements.add(new Arguement("rooftopId", String.valueOf(
                    getRoofTopId())));
            if (fromType.equalsIgnoreCase("Service") || fromType.equalsIgnoreCase("TradeIn")) {
                arguements.add(new Arguement("stockType", DeskingUtils.GetJSONValue(jsonObject, "StockType")));
                arguements.add(new Arguement("year", DeskingUtils.GetJSONValue(jsonObject, "Year")));
                arguements.add(new Arguement("make", DeskingUtils.GetJSONValue(jsonObject, "Make")));
                arguements.add(new Arguement("model", DeskingUtils.GetJSONValue(jsonObject, "Model")));
                arguements.add(new Arguement("series", DeskingUtils.GetJSONValue(jsonObject, "Trim")));
                arguements.add(new Arguement("stockNo", DeskingUtils.GetJSONValue(jsonObject, "StockNumber")));
                arguements.add(new Arguement("vin", DeskingUtils.GetJSONValue(jsonObject, "VIN")));
                arguements.add(new Arguement("miles", DeskingUtils.GetJSONValue(jsonObject, "Odometer")));
            } else {
                arguements.add(new Arguement("stockType", DeskingUtils.GetJSONValue(jsonObject, "StockType")));
                arguements.add(new Arguement("year", DeskingUtils.GetJSONValue(jsonObject, "YEAR")));
                arguements.add(new Arguement("make", DeskingUtils.GetJSONValue(jsonObject, "MAKE_NAME")));
                // In the inventory branch the model is taken from the SERIES key.
                arguements.add(new Arguement("model", DeskingUtils.GetJSONValue(jsonObject, "SERIES")));
                arguements.add(new Arguement("series", DeskingUtils.GetJSONValue(jsonObject, "Trim")));
                arguements.add(new Arguement("stockNo", DeskingUtils.GetJSONValue(jsonObject, "STOCK_NO")));
                arguements.add(new Arguement("vin", DeskingUtils.GetJSONValue(jsonObject, "VIN")));
                arguements.add(new Arguement("miles", DeskingUtils.GetJSONValue(jsonObject, "MILEAGE")));
            }
            arguements.add(new Arguement("userId", Dealer_acc_num == null ? "" : Dealer_acc_num));
            // Only Service sends a customer vehicle id and relation type; other types send empty
            // strings.
            if (fromType.equalsIgnoreCase("Service")) {
                arguements.add(new Arguement("customerVehicleId", DeskingUtils.GetJSONValue(jsonObject, "ID")));
                arguements.add(new Arguement("relationType", DeskingUtils.GetJSONValue(jsonObject, "RelationshipType")));
            } else {
                arguements.add(new Arguement("customerVehicleId", ""));
                arguements.add(new Arguement("relationType", ""));
            }
            arguements.add(new Arguement("addedFrom", ""));
            // Service maps to "own", TradeIn to "tradein", and anything else to an empty type.
            if (fromType.equalsIgnoreCase("Service")) {
                arguements.add(new Arguement("vehicleType", "own"));
            } else if (fromType.equalsIgnoreCase("TradeIn")) {
                arguements.add(new Arguement("vehicleType", "tradein"));
            } else
                arguements.add(new Arguement("vehicleType", ""));
            arguements.add(new Arguement("leadID", leadID));
            InteractiveApi.CallMethod(activity, "AddCustomerVehicle", arguements, true, new InteractiveApi.responseCallBack() {
                @Override
                public void onSuccess(String response) {

                    try {
                        JSONObject rootObject = new JSONObject(response);
                        if (rootObject.getString("ResponseCode").equals("1")) {
                            Vehicle vehicle_Obj = new Vehicle();
                            if (fromType.equalsIgnoreCase("Service") || fromType.equalsIgnoreCase("TradeIn")) {
                                vehicle_Obj.setStockType(DeskingUtils.GetJSONValue(jsonObject, "StockType"));
                                vehicle_Obj.setStockNumber(DeskingUtils.GetJSONValue(jsonObject, "StockNumber"));
                                vehicle_Obj.setYear(DeskingUtils.GetJSONValue(jsonObject, "Year"));
                                vehicle_Obj.setMake(DeskingUtils.GetJSONValue(jsonObject, "Make"));
                                vehicle_Obj.setModel(DeskingUtils.GetJSONValue(jsonObject, "Model"));
                                vehicle_Obj.setTrim(DeskingUtils.GetJSONValue(jsonObject, "Trim"));
                                vehicle_Obj.setMiles(DeskingUtils.GetJSONValue(jsonObject, "Odometer"));
                            } else {
                                vehicle_Obj.setStockType(DeskingUtils.GetJSONValue(jsonObject, "StockType"));
                                vehicle_Obj.setStockNumber(DeskingUtils.GetJSONValue(jsonObject, "STOCK_NO"));
                                vehicle_Obj.setYear(DeskingUtils.GetJSONValue(jsonObject, "YEAR"));
                                vehicle_Obj.setMake(DeskingUtils.GetJSONValue(jsonObject, "MAKE_NAME"));
                                vehicle_Obj.setModel(DeskingUtils.GetJSONValue(jsonObject, "SERIES"));
                                vehicle_Obj.setTrim(DeskingUtils.GetJSONValue(jsonObject, "Trim"));
                                vehicle_Obj.setMiles(DeskingUtils.GetJSONValue(jsonObject, "MILEAGE"));
                            }
                            // The activity's own launching intent is reused to return the vehicle
                            // to the caller with RESULT_OK.
                            Intent intent = activity.getIntent();
                            intent.putExtra("vehicle", vehicle_Obj);
                            activity.setResult(Activity.RESULT_OK, intent);
                            activity.finish();
                            activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
                        } else {
                            // If ResponseMsg is missing, an empty toast is shown.
                            String message = "";
                            try {
                                message = rootObject.getString("ResponseMsg");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Network failures are ignored here, and the screen stays open.
                @Override
                public void onFailure(String responseBody) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return LeadManagerActivity
     */
    public static Class getLeadManagerRedirection() {
        return LeadManagerActivity.class;
    }

    /**
     * @return InteractionDetail
     */
    public static Class getLeadDetailRedirection() {
        return InteractionDetail.class;
    }

    /**
     * @param context Context
     * @return Intent
     * This intent opens the customer profile.
     */
    public static Intent getCustomerProfile(Context context) {
        Intent profileIntent = new Intent(context, CustomerDetail.class);
        return profileIntent;
    }

    /**
     * @param context Context
     * @return Intent
     * This intent opens a new exchange.
     */
    public static Intent getNewExchange(Context context) {
        Intent exchangeIntent = new Intent(context, NewExchangeActivity.class);
        return exchangeIntent;
    }

    /**
     * @param context Context
     * @return Intent
     * This intent moves to send message section.
     */
    public static Intent getMessagingRedirection(Context context) {
        Intent redirectIntent = new Intent(context, ExchangeCommunicationActivity.class).putExtra("isFromMessaging", true);
        return redirectIntent;
    }

    /**
     * @param mPhoneNumberTxt phone number in string.
     * @return String
     * Format number into a form like (XXX) XXX-XXXX.
     */
    public static String getFormattedPhoneNumber(String mPhoneNumberTxt) {
        // The input must not be null, because stripping runs before the try block.
        String simpleNoFormat = "";
        mPhoneNumberTxt = mPhoneNumberTxt.replaceAll("[^0-9]", "");
        try {
            // With more than 10 digits, the first digit is dropped as a country prefix and only
            // the next 10 are formatted. For example, "1-555-123-4567" becomes "(555) 123-4567",
            // and any digits after the eleventh are lost.
            if (mPhoneNumberTxt.length() > 10) {
                try {
                    mPhoneNumberTxt = mPhoneNumberTxt.substring(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    simpleNoFormat = "(" + mPhoneNumberTxt.substring(0, 3) + ") " + mPhoneNumberTxt.substring(3, 6) + "-" + mPhoneNumberTxt.substring(6, 10);
                } catch (Exception e) {
                    e.printStackTrace();
                    simpleNoFormat = mPhoneNumberTxt;
                }
            } else if (mPhoneNumberTxt.length() == 10) {
                try {
                    simpleNoFormat = "(" + mPhoneNumberTxt.substring(0, 3) + ") " + mPhoneNumberTxt.substring(3, 6) + "-" + mPhoneNumberTxt.substring(6, 10);
                } catch (Exception e) {
                    e.printStackTrace();
                    simpleNoFormat = mPhoneNumberTxt;
                }
            } else if (mPhoneNumberTxt.equalsIgnoreCase("0")) {
                simpleNoFormat = "";
            } else {
                simpleNoFormat = mPhoneNumberTxt;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return simpleNoFormat;
    }

    /**
     * @param mPhoneNumberTxt String
     * @return String
     * Get simple number without special symbols.
     */
    public static String GetSimplePhoneNumber(String mPhoneNumberTxt) {
        // Unlike the formatter above, this drops only the leading digit and keeps all the rest, so
        // 12 digits come back as 11. A null input is caught and returned as null.
        try {
            mPhoneNumberTxt = mPhoneNumberTxt.replaceAll("[^\\d]", "");
            if (mPhoneNumberTxt.length() > 10) {
                try {
                    mPhoneNumberTxt = mPhoneNumberTxt.substring(1);
                    return mPhoneNumberTxt;
                } catch (Exception e) {
                    e.printStackTrace();
                    return mPhoneNumberTxt;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return mPhoneNumberTxt;
        }
        return mPhoneNumberTxt;
    }

    /**
     * @param noteMessage String
     * @return boolean
     * True when the note links to a Twilio recording.
     */
    public static boolean isVoiceRecording(String noteMessage) {
        // The match is a substring test, so the link may appear anywhere in the note. A null note
        // throws.
        return noteMessage.contains("https://api.twilio.com");
    }

    /**
     * @param mainIntent    Intent
     * @param activity      Activity
     * @param customerID    String
     * @param REQUEST_CODE0 int
     *                      Get recent open task list.
     */
    public static void getTaskModel(final Intent mainIntent, final Activity activity, final String customerID, final int REQUEST_CODE0) {
        try {
            ArrayList<Arguement> arguements = new ArrayList<Arguement>();

            arguements.add(new Arguement("rooftopId", String.valueOf(getRoofTopId())));
            arguements.add(new Arguement("customerId", customerID));
            arguements.add(new Arguement("userId", getDealername() != null ? getDealername() : ""));
            // The first 1000 due tasks are requested from index 0.
            arguements.add(new Arguement("index", "0"));
            arguements.add(new Arguement("count", "1000"));
            arguements.add(new Arguement("taskId", ""));

            InteractiveApi.CallMethod(activity, "GetTasksDueByCustomerId", arguements, new InteractiveApi.responseCallBack() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject rootObject = new JSONObject(response);
                        String responseCode = rootObject.getString("ResponseCode");

                        // Stays null when mainIntent lacks the ACTION extra. The comparisons below
                        // then throw, the outer catch logs it, and no screen opens.
                        String ACTION_VALUE = "";
                        try {
                            ACTION_VALUE = mainIntent.getStringExtra(ACTION);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Intent intent = new Intent(activity, TaskActionModel.class);
                        intent.putExtra("customerID", customerID);
                        if (responseCode.equals("1")) {
                            intent.putExtra("taskList", response);
                        } else {
                            intent.putExtra("taskList", response);
                            if (mainIntent.getBooleanExtra("isFromViewEmail", false)) {
                                // This replaces the intent, so the customerID and taskList extras
                                // set above do not reach HtmlEditor. The extras added after this
                                // point still do.
                                intent = new Intent(activity, HtmlEditor.class);
                            }
                        }
                        if (ACTION_VALUE.equalsIgnoreCase(ACTION_CALL)) {
                            intent.putExtra("isFromActivity", mainIntent.getBooleanExtra("isFromActivity", false));
                            intent.putExtra("ICallFrom", mainIntent.getStringExtra("ICallFrom"));
                        } else if (ACTION_VALUE.equalsIgnoreCase(ACTION_SMS)) {
                            intent.putExtra("isFromNewExchange", mainIntent.getBooleanExtra("isFromNewExchange", false));
                        } else if (ACTION_VALUE.equalsIgnoreCase(ACTION_EMAIL)) {
                            intent.putExtra("isReply", mainIntent.getBooleanExtra("isReply", false));
                            intent.putExtra("isExchange", mainIntent.getBooleanExtra("isExchange", false));
                            intent.putExtra("isEmail", mainIntent.getBooleanExtra("isEmail", false));
                            intent.putExtra(hasAttachment, mainIntent.getBooleanExtra(hasAttachment, false));
                        } else if (ACTION_VALUE.equalsIgnoreCase(ACTION_LOG_ACTIVITY)) {
                            // No extra values are passed for a logged activity
                        }
                        try {
                            intent.putExtra("screen", mainIntent.getStringExtra("screen"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        intent.putExtra(ACTION, mainIntent.getStringExtra(ACTION));
                        // ACTION_TYPE is forwarded as 0 when the caller did not set it.
                        intent.putExtra(ACTION_TYPE, mainIntent.getIntExtra(ACTION_TYPE, 0));
                        activity.startActivityForResult(intent, REQUEST_CODE0);
                        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(String responseBody) {
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param date        String
     * @param dateFormat  String
     * @param dateActualS String
     * @return String
     * Returns the date when it matches the format, otherwise rebuilds it
     * as MM/dd/yyyy from the yyyyMMdd original.
     */
    public static String makeDateValid(String date, String dateFormat, String dateActualS) {
        if (date == null) {
            return "";
        }
        // Strict parsing rejects out-of-range fields such as month 13. Trailing text after a valid
        // date is still accepted.
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.US);
        sdf.setLenient(false);
        try {
            sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            // The fallback reads characters 0-3 as the year, 4-5 as the month and the rest as the
            // day, producing MM/dd/yyyy. dateActualS must have at least 6 characters.
            String yearString = dateActualS.substring(0, 4);
            String monthDate = dateActualS.substring(4, 6) + "/" + dateActualS.substring(6);
            date = monthDate + "/" + yearString;
            return date;
        }
        return date;
    }

    public static void getDateIsExpire(String licence_expire_date, Context context) {
        // This uses the device's default locale, unlike makeDateValid.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        // If the licence date cannot be parsed, this stays at the current instant. Today's
        // midnight is not after it, so no alert is shown.
        Date ex_date = new Date();
        try {
            ex_date = dateFormat.parse(licence_expire_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String currentDate = "";
        try {
            currentDate = dateFormat.format(new Date());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Today's date is formatted and parsed back to drop the time of day, so the comparison is
        // by whole days.
        Date curr_date = new Date();
        try {
            curr_date = dateFormat.parse(currentDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The test is strict, so a licence that expires today is not reported as expired.
        if (curr_date.after(ex_date)) {
            String message = "Drivers License is Expired";
            String title = "Warning";
            showAlert(message, title, context);
        }
    }

    /**
     * Always returns an empty string.
     */
    public static String getRecognitionSettings() {
        String priceSetting = "";
        return priceSetting;
    }

    /**
     * Always returns "UTC", whatever the device time zone is.
     */
    public static String getTimezoneStandardName() {
        String result = "UTC";
        return result;
    }

}
