/*
 * Binds each JSONObject of a JSONArray to a row of seven labels. A mode flag fixed at construction
 * chooses between a recall layout and a bulletin layout. For each field, DeskingUtils.GetJSONValue
 * reads the value under a fixed key, and the value is shown after a bold HTML caption; an empty
 * value shows "N/A" instead. Recall mode fills all seven labels. Bulletin mode fills five and
 * hides the last two. Because the flag never changes, every row of one adapter takes the same
 * branch.
 */
package com.belbefen.dealerpeak.appraisals.appraisals_new.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.util.DeskingUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NHTSA_Recalls_RowAdapter extends RecyclerView.Adapter<NHTSA_Recalls_RowAdapter.ViewHolder> {

    /**
     * Backing rows, one JSONObject per position. The constructor replaces this empty initializer
     * with the caller's array, and getItemCount and getItem read that array.
     */
    private JSONArray mData = new JSONArray();
    private LayoutInflater mInflater;
    Context context;
    /**
     * Chosen once per adapter. It decides which keys and captions onBindViewHolder uses for every
     * row, and whether labels six and seven are hidden.
     */
    boolean isRecall;

    /**
     * The array is stored as given, not copied, so the caller's later edits to it show up after
     * the adapter is notified.
     */
    public NHTSA_Recalls_RowAdapter(Context context, JSONArray data,boolean isRecall) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context=context;
        this.isRecall=isRecall;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself, while the parent
        // still supplies the layout params.
        View view = mInflater.inflate(R.layout.nhtsa_recall_row, parent, false); // Create a new view
        return new ViewHolder(view); // Return a ViewHolder
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        // If the position lookup throws, the stack trace is printed and json stays null for every
        // GetJSONValue call below.
        JSONObject json = null;
        try {
            json = mData.getJSONObject(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if(isRecall) {

            // The date is the only recall field shown bold without a caption; when it is empty the
            // label gets plain "N/A" rather than HTML.
            if (!(DeskingUtils.GetJSONValue(json, "OwnerNotificationDate").equalsIgnoreCase(""))) {
                viewHolder.txtLable1.setText(
                        Html.fromHtml("<b>" + DeskingUtils.GetJSONValue(json, "OwnerNotificationDate") + "</b>")
                );
            } else {
                viewHolder.txtLable1.setText(
                        "N/A"
                );
            }

            // Each captioned field follows this pattern. For example, an empty MfrCampaignNumber
            // renders as "Manufacturer Recall Number: N/A", with only the caption bold.
            if (!(DeskingUtils.GetJSONValue(json, "MfrCampaignNumber").equalsIgnoreCase(""))) {
                viewHolder.txtLable2.setText(
                        Html.fromHtml("<b>Manufacturer Recall Number: </b>" + DeskingUtils.GetJSONValue(json, "MfrCampaignNumber"))
                );
            } else {
                viewHolder.txtLable2.setText(
                        Html.fromHtml("<b>Manufacturer Recall Number: </b>N/A")
                );
            }

            if (!(DeskingUtils.GetJSONValue(json, "NhtsaCampaignNumber").equalsIgnoreCase(""))) {
                viewHolder.txtLable3.setText(
                        Html.fromHtml("<b>NHTSA Recall Number: </b>" + DeskingUtils.GetJSONValue(json, "NhtsaCampaignNumber"))
                );
            } else {
                viewHolder.txtLable3.setText(
                        Html.fromHtml("<b>NHTSA Recall Number: </b>N/A")
                );
            }

            // The status is fixed text and is not read from the row's JSON.
            viewHolder.txtLable4.setText(
                    Html.fromHtml("<b>Recall Status: </b> Incomplete")
            );

            if (!(DeskingUtils.GetJSONValue(json, "DefectSummary").equalsIgnoreCase(""))) {
                viewHolder.txtLable5.setText(
                        Html.fromHtml("<b>Summary: </b>" + DeskingUtils.GetJSONValue(json, "DefectSummary"))
                );
            } else {
                viewHolder.txtLable5.setText(
                        Html.fromHtml("<b>Summary: </b>N/A")
                );
            }

            if (!(DeskingUtils.GetJSONValue(json, "CorrectiveActionSummary").equalsIgnoreCase(""))) {
                viewHolder.txtLable6.setText(
                        Html.fromHtml("<b>Remedy: </b>" + DeskingUtils.GetJSONValue(json, "CorrectiveActionSummary"))
                );
            } else {
                viewHolder.txtLable6.setText(
                        Html.fromHtml("<b>Remedy: </b>N/A")
                );
            }

            if (!(DeskingUtils.GetJSONValue(json, "Notes").equalsIgnoreCase(""))) {
                viewHolder.txtLable7.setText(
                        Html.fromHtml("<b>Manufacturer's Notes: </b>" + DeskingUtils.GetJSONValue(json, "Notes"))
                );
            } else {
                viewHolder.txtLable7.setText(
                        Html.fromHtml("<b>Manufacturer's Notes: </b>N/A")
                );
            }
        }else {

            // Bulletin mode reads a different set of keys into the first five labels, with the
            // same empty-to-N/A fallback.
            if (!(DeskingUtils.GetJSONValue(json, "BulletinNumber").equalsIgnoreCase(""))) {
                viewHolder.txtLable1.setText(
                        Html.fromHtml("<b>Safety Bulletin Number: </b>" + DeskingUtils.GetJSONValue(json, "BulletinNumber"))
                );
            } else {
                viewHolder.txtLable1.setText(
                        Html.fromHtml("<b>Safety Bulletin Number: </b>N/A")
                );
            }

            if (!(DeskingUtils.GetJSONValue(json, "NhtsaItemNumber").equalsIgnoreCase(""))) {
                viewHolder.txtLable2.setText(
                        Html.fromHtml("<b>NHTSA Item Number: </b>" + DeskingUtils.GetJSONValue(json, "NhtsaItemNumber"))
                );
            } else {
                viewHolder.txtLable2.setText(
                        Html.fromHtml("<b>NHTSA Item Number: </b>N/A")
                );
            }

            if (!(DeskingUtils.GetJSONValue(json, "BulletinDate").equalsIgnoreCase(""))) {
                viewHolder.txtLable3.setText(
                        Html.fromHtml("<b>Safety Bulletin Date: </b>" + DeskingUtils.GetJSONValue(json, "BulletinDate"))
                );
            } else {
                viewHolder.txtLable3.setText(
                        Html.fromHtml("<b>Safety Bulletin Date: </b>N/A")
                );
            }

            if (!(DeskingUtils.GetJSONValue(json, "Component").equalsIgnoreCase(""))) {
                viewHolder.txtLable4.setText(
                        Html.fromHtml("<b>Component Effected: </b>" + DeskingUtils.GetJSONValue(json, "Component"))
                );
            } else {
                viewHolder.txtLable4.setText(
                        Html.fromHtml("<b>Component Effected: </b>N/A")
                );
            }

            if (!(DeskingUtils.GetJSONValue(json, "Summary").equalsIgnoreCase(""))) {
                viewHolder.txtLable5.setText(
                        Html.fromHtml("<b>Summary: </b>" + DeskingUtils.GetJSONValue(json, "Summary"))
                );
            } else {
                viewHolder.txtLable5.setText(
                        Html.fromHtml("<b>Summary: </b>N/A")
                );
            }

            // Bulletin rows fill only five labels, so the two recall-only labels are removed from
            // the layout instead of being left blank.
            viewHolder.txtLable6.setVisibility(View.GONE);
            viewHolder.txtLable7.setVisibility(View.GONE);

        }

    }

    @Override
    public int getItemCount() {
        return mData.length();
    }

    /**
     * Holds the seven label lookups, found once when the row is inflated so that each rebind
     * avoids searching the view tree.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtLable1,txtLable2,txtLable3,txtLable4,txtLable5,txtLable6,txtLable7;

        public ViewHolder(View itemView) {
            super(itemView);
            this.txtLable1 = (TextView) itemView.findViewById(R.id.txtLable1);
            this.txtLable2 = (TextView) itemView.findViewById(R.id.txtLable2);
            this.txtLable3 = (TextView) itemView.findViewById(R.id.txtLable3);
            this.txtLable4 = (TextView) itemView.findViewById(R.id.txtLable4);
            this.txtLable5 = (TextView) itemView.findViewById(R.id.txtLable5);
            this.txtLable6 = (TextView) itemView.findViewById(R.id.txtLable6);
            this.txtLable7 = (TextView) itemView.findViewById(R.id.txtLable7);
        }
    }

    /**
     * Returns null, after printing the trace, when the index is outside the array or the entry is
     * not a JSONObject.
     */
    public JSONObject getItem(int id) {
        try {
            return mData.getJSONObject(id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
