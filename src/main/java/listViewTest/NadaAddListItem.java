package listViewTest;

import com.belbefen.dealerpeak.appraisals.adapter.JSONNadaAdAdapter;

/**
 * Holds the NADA adds adapter that a row belongs to.
 */
public class NadaAddListItem {
    private JSONNadaAdAdapter adapter;

    public JSONNadaAdAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(JSONNadaAdAdapter adapter) {
        this.adapter = adapter;
    }
}
