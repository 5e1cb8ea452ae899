/*
 * Binds trade-in appraisal rows from a JSON array into loadtradein_row views, and lets the user
 * move each appraisal to another type through a spinner of four fixed choices. The constructor
 * builds those choices twice in the same order, as Salesperson objects for the spinner and as
 * display strings for matching. getView fills the text fields, preselects the spinner from the
 * row's AppraisalType and tags the spinner with the row's JSON. The spinner's listener reads that
 * tag and, when the chosen id differs, calls SaveAppraisalType, which sends it to the server and
 * on success reloads the appraisal log fragment.
 */
package listViewTest;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.Salesperson;
import com.belbefen.dealerpeak.SalespersonAdapter;
import com.belbefen.dealerpeak.deskingtool.DeskingToolAppraisalLogFragment;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TradeInAdapter extends BaseAdapter {

    private final LayoutInflater inflator;
    Global_Application global_app;
    private final Context ctx;
    /**
     * Row data; getCount reads its length, so it must not be null.
     */
    JSONArray jsonArray;

    Display displaymertic;
    /**
     * Shared by all getView calls and replaced on each one, so it only holds the row being bound
     * at that moment.
     */
    ViewHolder holder = null;

    // Salesperson
    ArrayList<Salesperson> arrStatus = new ArrayList<Salesperson>();
    /**
     * Display names in the same order as arrStatus, used by getView to find a position by name.
     */
    ArrayList<String> arStatus = new ArrayList<String>();

    /**
     * One adapter instance is set on every row's spinner, so all rows share the same four choices.
     */
    SalespersonAdapter adapterStatus;

    /**
     * Section number, kept as a string, that is handed to the appraisal log fragment after a save;
     * it must parse as an int, e.g. "2".
     */
    String CallFor = "0";

    /**
     * Bundle key under which that section number is passed.
     */
    String ARG_SECTION_NUMBER = "section_number";

    public TradeInAdapter(Context ctx, JSONArray arHistory, String callFor) {
        this.jsonArray = arHistory;
        this.ctx = ctx;
        inflator = ((LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        global_app = (Global_Application) ctx.getApplicationContext();

        // Ids carry no spaces and names are for display, e.g. id SightUnseen with name Sight
        // Unseen.
        Salesperson sp = new Salesperson();
        sp.setSalespersonId("DecideLater");
        sp.setSalespersonName("Decide Later");
        arrStatus.add(sp);

        sp = new Salesperson();
        sp.setSalespersonId("Retail");
        sp.setSalespersonName("Retail");
        arrStatus.add(sp);

        sp = new Salesperson();
        sp.setSalespersonId("Wholesale");
        sp.setSalespersonName("Wholesale");
        arrStatus.add(sp);

        sp = new Salesperson();
        sp.setSalespersonId("SightUnseen");
        sp.setSalespersonName("Sight Unseen");
        arrStatus.add(sp);

        // These must keep the order of the entries above, since an index found here selects the
        // spinner item at the same position.
        arStatus.add("Decide Later");
        arStatus.add("Retail");
        arStatus.add("Wholesale");
        arStatus.add("Sight Unseen");

        adapterStatus = new SalespersonAdapter(arrStatus, ctx);

        // callFor replaces the default "0".
        CallFor = callFor;
    }

    @Override
    public int getCount() {
        return jsonArray.length();
    }

    @Override
    public Object getItem(int position) {
        try {
            return jsonArray.getJSONObject(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSONException, such as an index past the end, is printed and null is returned.
        return null;

    }

    @Override
    public long getItemId(int position) {
        // The position serves as the row id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A fresh holder is made on every call, but it is replaced by the tagged one whenever a
        // recycled view is passed in.
        holder = new ViewHolder();

        try {

            if (convertView == null) {
                convertView = inflator.inflate(R.layout.loadtradein_row, null);
                holder.tvYMM = (TextView) convertView
                        .findViewById(R.id.tvYMM_LoadTrade1);
                holder.tvDateSubmitted = (TextView) convertView
                        .findViewById(R.id.tvDateSubmitted_LoadTrade1);
                holder.tvVIN = (TextView) convertView
                        .findViewById(R.id.tvVIN_LoadTrade1);
                holder.tvAppraiser = (TextView) convertView
                        .findViewById(R.id.tvAppraiser_LoadTrade1);
                holder.tvLastUpdated = (TextView) convertView
                        .findViewById(R.id.tvLastUpdated_LoadTrade1);
                holder.spMoveTo = (Spinner) convertView
                        .findViewById(R.id.spMoveTo_LoadTrade1);
                holder.btnAddBid = (Button) convertView
                        .findViewById(R.id.btnAddBid_LoadTrade1);
                holder.tvBid = (TextView) convertView
                        .findViewById(R.id.tvBid_LoadTrade1);

                // The shared choice adapter is set only when the row view is first inflated;
                // recycled views keep it.
                holder.spMoveTo.setAdapter(adapterStatus);

                // The holder is stored as the view's tag so later binds of a recycled view skip
                // the findViewById calls.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();

            }

            try {
                JSONObject json = jsonArray.getJSONObject(position);
                // Year, Make and Model are joined with single spaces into one line.
                holder.tvYMM.setText(DeskingUtils.GetJSONValue(json, "Year", "") + " " + DeskingUtils.GetJSONValue(json, "Make", "") + " " + DeskingUtils.GetJSONValue(json, "Model", ""));
                holder.tvDateSubmitted.setText(DeskingUtils.GetJSONValue(json, "DateSubmitted", "-"));
                holder.tvVIN.setText(DeskingUtils.GetJSONValue(json, "VIN", ""));
                holder.tvLastUpdated.setText(DeskingUtils.GetJSONValue(json, "DateLastUpdated", ""));
                holder.tvAppraiser.setText(DeskingUtils.GetJSONValue(json, "LastUpdatedBy", ""));
                holder.tvBid.setText(DeskingUtils.GetJSONValue(json, "CurrentBid", ""));
                // Only a non-empty bid gets the dollar sign, e.g. "1500" shows as "$1500", while
                // an empty bid stays blank.
                if (!TextUtils.isEmpty(holder.tvBid.getText().toString()))
                    holder.tvBid.setText("$" + holder.tvBid.getText().toString());

                String appraisalType = DeskingUtils.GetJSONValue(json, "AppraisalType", "");

                // The first attempt is an exact match on display name, e.g. "Sight Unseen" gives
                // 3. If that fails, the loop compares ids ignoring case, so "retail" gives 1, and
                // the loop condition stops it once index is set.
                int index = arStatus.indexOf(appraisalType);
                for (int i = 0; index < 0 && i < arrStatus.size(); i++) {
                    if (arrStatus.get(i).getSalespersonId().equalsIgnoreCase(appraisalType)) {
                        index = i;
                    }
                }
                // With no match, index stays -1 and setSelection is skipped, so a recycled spinner
                // keeps the selection from its earlier row.
                if (index > -1 && arrStatus.size() >= index) {
                    holder.spMoveTo.setSelection(index);
                }

                // The row's JSON goes on the spinner under R.string.index, so the listener reads
                // the data of whatever row the view now shows rather than a captured position.
                holder.spMoveTo.setTag(R.string.index, json);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // A new listener replaces the old one on each bind. It saves only when the chosen id
            // differs from the stored AppraisalType, so a selection that matches the stored type
            // sends no request.
            holder.spMoveTo
                    .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> arg0,
                                                   View arg1, int position, long arg3) {
                            Salesperson sp = (Salesperson) arg0
                                    .getItemAtPosition(position);
                            String status = sp.getSalespersonId();
                            try {
                                // arg0 is the spinner, so this is the JSON tagged during its
                                // latest bind.
                                JSONObject json = ((JSONObject) arg0.getTag(R.string.index));
                                String tradeInId = DeskingUtils.GetJSONValue(json, "AppraisalID");
                                String appraisalType = DeskingUtils.GetJSONValue(json, "AppraisalType");

                                // The comparison ignores case, e.g. choosing Retail against a
                                // stored "retail" sends nothing.
                                if (!status.trim().equalsIgnoreCase(appraisalType)) {
                                    String statusSend = status;
                                    // Spaces are stripped before sending, e.g. "Decide Later"
                                    // would go as "DecideLater".
                                    if (status.contains(" ")) {
                                        statusSend = status.replaceAll(" ", "");
                                    }

                                    SaveAppraisalType(tradeInId, statusSend);
                                }

                            } catch (Exception e) {
                                // Any exception here is printed and the save is skipped.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {

                        }

                    });

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Caches a row's child views so a recycled row is filled without looking them up again.
     */
    class ViewHolder {
        TextView tvYMM, tvDateSubmitted, tvVIN, tvAppraiser, tvLastUpdated,
                tvBid;
        Spinner spMoveTo;
        Button btnAddBid;
    }

    /**
     * Sends the new type for one appraisal through InteractiveApi as the arguments appraisalId and
     * status. The response callback runs later, and only a ResponseCode of "1" leads to reloading
     * the log.
     */
    public void SaveAppraisalType(String TradeInId, String status) {
        try {

            ArrayList<Arguement> list = new ArrayList<Arguement>();
            Arguement arg = new Arguement("appraisalId", TradeInId);
            Arguement arg1 = new Arguement("status", status);
            list.add(arg);
            list.add(arg1);

            InteractiveApi.CallMethod(ctx, "SaveAppraisalTypeForDesking",
                    list, new InteractiveApi.responseCallBack() {

                        @Override
                        public void onSuccess(String result) {


                            // A null or empty reply is only logged.
                            if (result != null && !result.equals("")) {

                                try {

                                    JSONObject obj = new JSONObject(result);
                                    String ResponseCode = obj
                                            .getString("ResponseCode");
                                    // The message value is not used, but reading it requires the
                                    // key: a reply without ResponseMsg throws, the empty catch
                                    // swallows it, and no reload happens.
                                    obj.getString("ResponseMsg");

                                    if (ResponseCode.equals("1")) {
                                        Log.v("TAG", "response is :" + result);

                                        // ctx must be a FragmentActivity for this cast. The
                                        // fragment in container_dtlti is replaced with a fresh log
                                        // fragment tagged "AppraisalLog".
                                        FragmentTransaction ft = ((FragmentActivity) ctx)
                                                .getSupportFragmentManager().beginTransaction();

                                        DeskingToolAppraisalLogFragment fragment = new DeskingToolAppraisalLogFragment();

                                        Bundle b = new Bundle();
                                        // For example, CallFor "1" passes section_number 1 to the
                                        // new fragment.
                                        b.putInt(ARG_SECTION_NUMBER, Integer.parseInt(CallFor));

                                        fragment.setArguments(b);
                                        ft.replace(R.id.container_dtlti, fragment, "AppraisalLog");
                                        ft.commit();
                                    }
                                } catch (JSONException e) {
                                }
                            } else {
                                Log.d("TAG",
                                        "Unable to execute method");
                            }
                        }

                        // A failed call is ignored without any message.
                        @Override
                        public void onFailure(String result) {
                        }
                    });

        } catch (Exception e) {


            e.printStackTrace();

        }

    }
}
