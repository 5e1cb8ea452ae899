/*
 * Shows a vehicle's wholesale book values in three collapsible sections (NADA, Black Book, KBB)
 * plus AuctionNet figures, and hands chosen NADA and KBB values back to the screen that started
 * it. onCreate binds views, reads the "Json" and "NR" extras, hides sections switched off in
 * Global_Application, then calls GetRegion. GetRegion's callback starts a chain, GetWholeSaleNADA
 * then GetWholeSaleBB then GetWholeSaleKBB, each step started from the previous step's callback.
 * The shared isCallSingle flag stops that chain after one section, and
 * Global_Application.isFromApplyAdds picks network or cached responses for NADA and KBB.
 */
package com.belbefen.dealerpeak.inventory;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.Salesperson;
import com.belbefen.dealerpeak.SalespersonAdapter;
import com.belbefen.dealerpeak.deskingtool.DeskingToolBlackBookDetailList;
import com.belbefen.dealerpeak.deskingtool.DeskingToolKBBDetailList;
import com.belbefen.dealerpeak.deskingtool.DeskingToolNadaDetailList;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;
import connectiondata.InteractiveApi.responseCallBack;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs inside the CustomActionBar frame and acts as its own click and spinner listener, so onClick
 * and onItemSelected compare the incoming view against the stored fields to tell which control
 * fired; a control added later needs its own branch there.
 */
public class Inventory_WholeSaleEdit extends CustomActionBar implements OnClickListener,
		OnItemSelectedListener {
	/**
	 * Extra keys that onBackPressed uses to return the stored values. Each text also equals the
	 * JSON field its value is read from, for example KEY_NADA_BOOK and the
	 * "WholesaleNADABookValue" field of the first GetNADAValues entry, so renaming one side breaks
	 * the pairing.
	 */
	public static String KEY_NADA_BOOK = "WholesaleNADABookValue",
			KEY_NADA_BASE = "WholesaleNADABase", KEY_NADA_ADDS = "WholesaleNadaAdds",
			KEY_NADA_ADJ = "WholesaleNADAAdjustment", KEY_KBB_BOOK = "WholesaleKBBBookValue",
			KEY_KBB_BASE = "WholesaleKBBBase", KEY_KBB_ADDS = "WholesaleKBBAdds",
			KEY_KBB_ADJ = "WholesaleKBBAdjustment";
	/**
	 * Root of the inflated inventory__wholesaleedit layout. Every lookup in onCreate goes through
	 * it, so it must be set before the first findViewById on it; selectItem replaces it with a
	 * fresh inflation.
	 */
	View app;
	LayoutInflater inflater;
	/**
	 * NADA section: title labels, then the clean, adjusted, mileage and MSRP cells that the three
	 * NADA parsers fill from the first GetNADAValues entry.
	 */
	TextView tvNadaRetailClean, tvNadaCleanTitle, tvNadaAdjustedTitle,
			tvNadaRetailTitle, tvNadaLoanClean,
			tvNadaLoanTitle, tvNadaTradeInClean,
			tvNadaTradeInTitle, tvNadaAverageClean,
			tvNadaAverageTitle, tvNadaRoughClean,
			tvNadaRoughTitle, tvNadaMileAdjustment,
			tvNadaMileAdjustmentTitle, tvNadaMsrp, tvNadaMsrpTitle, tvNadaRetailAdjusted,
			tvNadaLoanAdjusted, tvNadaTradeInAdjusted,
			tvNadaAverageAdjusted, tvNadaRoughAdjusted, tvNadaApplyAdds;
	/**
	 * Black Book section: titles and the wholesale and trade-in cells for four condition grades,
	 * filled from the first GetBlackBookValues entry.
	 */
	TextView tvBBRetailTitle, tvBBTradeInTitle, tvBBExtraCleanTitle,
			tvBBCleanTitle, tvBBAverageTitle,
			tvBBRoughTitle, tvBBPrice, tvBBRetailExtraClean,
			tvBBRetailClean, tvBBRetailAverage,
			tvBBRetailRough, tvBBTradeInExtraClean,
			tvBBTradeInClean, tvBBTradeInAverage,
			tvBBTradeInRough, tvBlackBookApplyAdds;
	/**
	 * KBB section: titles and the auction and trade-in cells for four grades, filled from the
	 * first GetKBBValues entry.
	 */
	TextView tvKBBAuctionPriceTitle, tvKBBTradeInTitle, tvKBBExcellentTitle,
			tvKBBVeryGoodTitle, tvKBBGoodTitle, tvKBBFairTitle,
			tvKBBPrice, tvKBBAuctionExcellent, tvKBBAuctionVeryGood,
			tvKBBAuctionGood, tvKBBAuctionFair,
			tvKBBTradeInExcellent, tvKBBTradeInVeryGood, tvKBBTradeInGood, tvKBBTradeInFair;
	/**
	 * AuctionNet count and target; they are set only once, from the "Json" extra in onCreate, and
	 * nothing here refreshes them.
	 */
	TextView tvAuctionNetVehicles, tvAuctionNetTargetValue;
	TextView tvNadaPrice;
	/**
	 * Three apply-adds buttons each open a detail list for result; btnAuctionNet opens
	 * EditAuctionNet.
	 */
	Button btnNadaApplyAdds, btnBBApplyAdds, btnKBBApplyAdds, btnAuctionNet;
	/**
	 * Application instance used for the instance showAlert calls; the static Global_Application
	 * members are reached through the class name instead.
	 */
	Global_Application global_app;
	/**
	 * When true, the fetch chain stops after the section being fetched. GetWholeSaleNADA clears it
	 * after use; GetWholeSaleBB leaves it set; GetWholeSaleKBB never reads it. Spinner changes and
	 * onActivityResult set it so that only one section is refreshed.
	 */
	boolean isCallSingle = false;
	/**
	 * Request codes for startActivityForResult. onActivityResult has branches for the first three
	 * only, so a CALL_FOR_AN result goes straight to the base class.
	 */
	int CALL_FOR_APPLY_NADA = 44332, CALL_FOR_APPLY_BB = 44333, CALL_FOR_APPLY_KBB = 44334, CALL_FOR_AN = 44335;
	/**
	 * Values stored in each arrow's tag: 0 means the section body is shown, 1 means it is
	 * collapsed. onClick parses the tag back with Integer.parseInt and compares it to is_open.
	 */
	int is_open = 0, is_close = 1;
	/**
	 * Arrow toggles for the three sections; each starts tagged is_open because the bodies start
	 * visible.
	 */
	ImageView ivBBArrow_invwholesaleedit, ivKBBArrow_invwholesaleedit, ivNadaArrow_invwholesaleedit;
	/**
	 * Section headers; the NADA, BB and KBB ones are hidden together with their bodies when a book
	 * is switched off, and the AuctionNet one on its own.
	 */
	RelativeLayout rlAuctionNet_invwholesaleedit, llNada_invwholesaleedit, llBB_invwholesaleedit, llKBB_invwholesaleedit;
	/**
	 * Collapsible bodies that the arrows show and hide.
	 */
	LinearLayout llNadaValue_invwholesaleedit, blackbook_invwholesaleedit, llKellyBook_invwholesaleedit;
	LinearLayout llNadaMain_invwholesaleedit, llBBMain_invwholesaleedit, llKBBMain_invwholesaleedit;
	LinearLayout llNadaRegion;
	Spinner spNadaRegion;
	/**
	 * NR holds the raw "NR" extra; NadaRegion is the region actually used in requests. Both start
	 * at "3", and NadaRegion only takes NR when NR is a non-empty string.
	 */
	String NR = "3", NadaRegion = "3";
	/**
	 * Returned to the caller. It becomes "NADA" or "KBB" after an OK result from that detail list;
	 * a Black Book result does not change it, and it stays "" if neither list returned.
	 */
	String NeedToChange = "";

	/**
	 * Region list for the spinner. Each entry is stored as a Salesperson built from (regionID,
	 * desc), and the code reads the region ID back through SalespersonId. GetRegion appends
	 * without clearing, and onCreate calls it once.
	 */
	ArrayList<Salesperson> arNada = new ArrayList<Salesperson>();
	SalespersonAdapter adpNada = null;
	/**
	 * Starts true so the first onItemSelected call only flips it to false; every later selection
	 * triggers a NADA refetch.
	 */
	boolean silentSelection = true;

	/**
	 * Values returned by onBackPressed. They start at "$0" and change only when a NADA or KBB
	 * response has code "1" and a non-empty values array. The "4" and "2" branches reset the cells
	 * on screen but not these fields, so a back press afterwards returns the last values that
	 * parsed.
	 */
	String NadaBookValue = "$0", NadaBase = "$0", NadaAdds = "$0",
			NadaAdj = "$0", KBBBookValue = "$0", KBBBase = "$0",
			KBBAdds = "$0", KBBAdj = "$0";

	/**
	 * Sets up the whole screen; any exception in the try below is swallowed, and then GetRegion,
	 * and so every data load, is skipped.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setSelectedPage(PAGE_INVENTORY, "");
		try {

			// The inflater is kept in a field because selectItem reuses the same pattern.
			inflater = LayoutInflater.from(this);
			getSupportActionBar().setTitle("Wholesale");
			ShowBackButton();
			this.SetBackground(Global_Application.getPrimaryColor());

			// On a fresh instance app is null, so the layout is inflated once and replaces
			// whatever content_frame already holds.
			if (this.app == null) {
				this.app = this.inflater.inflate(R.layout.inventory__wholesaleedit, null);
				FrameLayout fl = (FrameLayout) findViewById(R.id.content_frame);
				fl.removeAllViews();
				fl.addView(this.app);
			}

			// Needed before the network callbacks run, since their alerts go through global_app.
			global_app = (Global_Application) getApplication();

			// Every lookup below goes through app, so these lines must stay after the inflation
			// above.
			tvNadaPrice = (TextView) app.findViewById(R.id.tvNadaPrice_invwholesaleedit);
			tvNadaCleanTitle = (TextView) app.findViewById(R.id.tvNadaCleanTitle_invwholesaleedits);
			tvNadaAdjustedTitle = (TextView) app.findViewById(R.id.tvNadaAdjustedTitle_invwholesaleedits);
			tvNadaRetailTitle = (TextView) app.findViewById(R.id.tvNadaRetailTitle_invwholesaleedits);
			tvNadaLoanTitle = (TextView) app.findViewById(R.id.tvNadaLoanTitle_invwholesaleedits);
			tvNadaTradeInTitle = (TextView) app.findViewById(R.id.tvNadaTradeInTitle_invwholesaleedits);
			tvNadaAverageTitle = (TextView) app.findViewById(R.id.tvNadaAverageTitle_invwholesaleedits);
			tvNadaRoughTitle = (TextView) app.findViewById(R.id.tvNadaRoughTitle_invwholesaleedits);
			tvNadaMileAdjustmentTitle = (TextView) app.findViewById(R.id.tvNadaMileAdjustmentTitle_invwholesaleedits);
			tvNadaMsrpTitle = (TextView) app.findViewById(R.id.tvNadaMsrpTitle_invwholesaleedits);

			tvNadaRetailClean = (TextView) app.findViewById(R.id.tvNadaRetailClean_invwholesaleedits);
			tvNadaLoanClean = (TextView) app.findViewById(R.id.tvNadaLoanClean_invwholesaleedits);
			tvNadaTradeInClean = (TextView) app.findViewById(R.id.tvNadaTradeInClean_invwholesaleedits);
			tvNadaAverageClean = (TextView) app.findViewById(R.id.tvNadaAverageClean_invwholesaleedits);
			tvNadaRoughClean = (TextView) app.findViewById(R.id.tvNadaRoughClean_invwholesaleedits);
			tvNadaMileAdjustment = (TextView) app.findViewById(R.id.tvNadaMileAdjustment_invwholesaleedits);
			tvNadaMsrp = (TextView) app.findViewById(R.id.tvNadaMsrp_invwholesaleedits);

			tvNadaRetailAdjusted = (TextView) app.findViewById(R.id.tvNadaRetailAdjusted_invwholesaleedits);
			tvNadaLoanAdjusted = (TextView) app.findViewById(R.id.tvNadaLoanAdjusted_invwholesaleedits);
			tvNadaTradeInAdjusted = (TextView) app.findViewById(R.id.tvNadaTradeInAdjusted_invwholesaleedits);
			tvNadaAverageAdjusted = (TextView) app.findViewById(R.id.tvNadaAverageAdjusted_invwholesaleedits);
			tvNadaRoughAdjusted = (TextView) app.findViewById(R.id.tvNadaRoughAdjusted_invwholesaleedits);

			btnNadaApplyAdds = (Button) app.findViewById(R.id.btnNadaApplyAdds_invwholesaleedits);
			// This activity is the listener; onClick tells the buttons apart by reference.
			btnNadaApplyAdds.setOnClickListener(this);
			
			llNadaRegion = (LinearLayout) app.findViewById(R.id.llNadaRegion_invwholesaleedit);
			spNadaRegion = (Spinner) app.findViewById(R.id.spNadaRegion_appd);
			// The listener is registered before any adapter exists; the first selection event that
			// follows is swallowed through silentSelection.
			spNadaRegion.setOnItemSelectedListener(this);

			tvBBPrice = (TextView) app.findViewById(R.id.tvBBPrice_invwholesaleedit);
			tvBBRetailTitle = (TextView) app.findViewById(R.id.tvBBRetailTitle_invwholesaleedits);
			tvBBTradeInTitle = (TextView) app.findViewById(R.id.tvBlackBookTradeInTitle_invwholesaleedits);
			tvBBExtraCleanTitle = (TextView) app.findViewById(R.id.tvBBExtraCleanTitle_invwholesaleedits);
			tvBBCleanTitle = (TextView) app.findViewById(R.id.tvBBCleanTitle_invwholesaleedits);
			tvBBAverageTitle = (TextView) app.findViewById(R.id.tvBBAverageTitle_invwholesaleedits);
			tvBBRoughTitle = (TextView) app.findViewById(R.id.tvBBRoughTitle_invwholesaleedits);

			tvBBRetailExtraClean = (TextView) app.findViewById(R.id.tvBBRetailExtraClean_invwholesaleedits);
			tvBBRetailClean = (TextView) app.findViewById(R.id.tvBBRetailClean_invwholesaleedits);
			tvBBRetailAverage = (TextView) app.findViewById(R.id.tvBBRetailAverage_invwholesaleedits);
			tvBBRetailRough = (TextView) app.findViewById(R.id.tvBBRetailRough_invwholesaleedits);
			tvBBTradeInExtraClean = (TextView) app.findViewById(R.id.tvBBTradeInExtraClean_invwholesaleedits);
			tvBBTradeInClean = (TextView) app.findViewById(R.id.tvBBTradeInClean_invwholesaleedits);
			tvBBTradeInAverage = (TextView) app.findViewById(R.id.tvBBTradeInAverage_invwholesaleedits);
			tvBBTradeInRough = (TextView) app.findViewById(R.id.tvBBTradeInRough_invwholesaleedits);

			btnBBApplyAdds = (Button) app.findViewById(R.id.btnBBApplyAdds_invwholesaleedits);
			btnBBApplyAdds.setOnClickListener(this);

			tvKBBPrice = (TextView) app.findViewById(R.id.tvKBBPrice_invwholesaleedit);
			tvKBBAuctionPriceTitle = (TextView) app.findViewById(R.id.tvKBBAuctionPriceTitle_invwholesaleedits);
			tvKBBTradeInTitle = (TextView) app.findViewById(R.id.tvKBBTradeInTitle_invwholesaleedits);
			tvKBBExcellentTitle = (TextView) app.findViewById(R.id.tvKBBExcellentTitle_invwholesaleedits);
			tvKBBVeryGoodTitle = (TextView) app.findViewById(R.id.tvKBBVeryGoodTitle_invwholesaleedits);
			tvKBBGoodTitle = (TextView) app.findViewById(R.id.tvKBBGoodTitle_invwholesaleedits);
			tvKBBFairTitle = (TextView) app.findViewById(R.id.tvKBBFairTitle_invwholesaleedits);

			tvKBBAuctionExcellent = (TextView) app.findViewById(R.id.tvKBBAuctionExcellent_invwholesaleedits);
			tvKBBAuctionVeryGood = (TextView) app.findViewById(R.id.tvKBBAuctionVeryGood_invwholesaleedits);
			tvKBBAuctionGood = (TextView) app.findViewById(R.id.tvKBBAuctionGood_invwholesaleedits);
			tvKBBAuctionFair = (TextView) app.findViewById(R.id.tvKBBAuctionFair_invwholesaleedits);
			tvKBBTradeInExcellent = (TextView) app.findViewById(R.id.tvKBBTradeInExcellent_invwholesaleedits);
			tvKBBTradeInVeryGood = (TextView) app.findViewById(R.id.tvKBBTradeInVeryGood_invwholesaleedits);
			tvKBBTradeInGood = (TextView) app.findViewById(R.id.tvKBBTradeInGood_invwholesaleedits);
			tvKBBTradeInFair = (TextView) app.findViewById(R.id.tvKBBTradeInFair_invwholesaleedits);

			btnKBBApplyAdds = (Button) app.findViewById(R.id.btnKBBApplyAdds_invwholesaleedits);
			btnKBBApplyAdds.setOnClickListener(this);

			tvAuctionNetVehicles = (TextView) app.findViewById(R.id.tvAuctionNetVehicles_invwholesaleedit);
			tvAuctionNetTargetValue = (TextView) app.findViewById(R.id.tvAuctionNetTarget_invwholesaleedit);
			btnAuctionNet = (Button) app
					.findViewById(R.id.btnAuctionNetVehicles_invwholesaleedits);
			btnAuctionNet.setOnClickListener(this);

			// Optional caller input: "Json" carries the AuctionNet figures and "NR" the starting
			// NADA region.
			Bundle extras;
			extras = getIntent().getExtras();
			if (extras != null) {
				try {
					String jsonString = extras.getString("Json");
					if (jsonString != null) {
						// "Json" must be a JSON array whose first object has both AuctionNet
						// fields. An empty array or a missing field throws JSONException, and
						// because the NR read sits later in the same try, NR is then skipped and
						// the region stays "3".
						JSONArray jArray = new JSONArray(jsonString);
						tvAuctionNetVehicles.setText(jArray.getJSONObject(0).getString(
								"AuctionNetCount"));
						tvAuctionNetTargetValue.setText(jArray.getJSONObject(0).getString(
								"AuctionNetPrice"));
					}
					// Bundle.getString gives null for an absent key, which the check below
					// handles.
					NR = extras.getString("NR");

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// Only a non-empty NR replaces the default: NR "7" gives NadaRegion "7", while a null
			// or "" NR leaves "3".
			if (NR != null) {
				if (!TextUtils.isEmpty(NR))
					NadaRegion = NR;
			}

			rlAuctionNet_invwholesaleedit = (RelativeLayout) app.findViewById(R.id.rlAuctionNet_invwholesaleedit);
			llNada_invwholesaleedit = (RelativeLayout) app.findViewById(R.id.llNada_invwholesaleedit);
			llNadaValue_invwholesaleedit = (LinearLayout) app.findViewById(R.id.llNadaValue_invwholesaleedit);
			llBB_invwholesaleedit = (RelativeLayout) app.findViewById(R.id.llBB_invwholesaleedit);
			blackbook_invwholesaleedit = (LinearLayout) app.findViewById(R.id.blackbook_invwholesaleedit);
			llKBB_invwholesaleedit = (RelativeLayout) app.findViewById(R.id.llKBB_invwholesaleedit);
			llKellyBook_invwholesaleedit = (LinearLayout) app.findViewById(R.id.llKellyBook_invwholesaleedit);
			llNadaMain_invwholesaleedit = (LinearLayout) app.findViewById(R.id.llNadaMain_invwholesaleedit);
			llBBMain_invwholesaleedit = (LinearLayout) app.findViewById(R.id.llBBMain_invwholesaleedit);
			llKBBMain_invwholesaleedit = (LinearLayout) app.findViewById(R.id.llKBBMain_invwholesaleedit);
			ivNadaArrow_invwholesaleedit = (ImageView) app.findViewById(R.id.ivNadaArrow_invwholesaleedit);
			// The tag is stored as an Integer; onClick reads it back through toString and
			// parseInt.
			ivNadaArrow_invwholesaleedit.setTag(is_open);
			ivBBArrow_invwholesaleedit = (ImageView) app.findViewById(R.id.ivBBArrow_invwholesaleedit);
			ivBBArrow_invwholesaleedit.setTag(is_open);
			ivKBBArrow_invwholesaleedit = (ImageView) app.findViewById(R.id.ivKBBArrow_invwholesaleedit);
			ivKBBArrow_invwholesaleedit.setTag(is_open);
			// Arrow taps are handled in onClick, which swaps the arrow image and the body's
			// visibility.
			ivNadaArrow_invwholesaleedit.setOnClickListener(this);
			ivBBArrow_invwholesaleedit.setOnClickListener(this);
			ivKBBArrow_invwholesaleedit.setOnClickListener(this);

			// Only the exact text "True" shows a section; "true" or any other value hides it. Any
			// exception from these getters lands in the outer catch and GetRegion is never
			// reached.
			if (Global_Application.getShowAuctionNet().equals("True")) {
				rlAuctionNet_invwholesaleedit.setVisibility(View.VISIBLE);
			} else {
				rlAuctionNet_invwholesaleedit.setVisibility(View.GONE);
			}

			// Each book switch shows or hides three containers together: the outer block, the
			// header row and the value body.
			if (Global_Application.getShowNada().equals("True")) {
				llNadaMain_invwholesaleedit.setVisibility(View.VISIBLE);
				llNada_invwholesaleedit.setVisibility(View.VISIBLE);
				llNadaValue_invwholesaleedit.setVisibility(View.VISIBLE);
			} else {
				llNadaMain_invwholesaleedit.setVisibility(View.GONE);
				llNada_invwholesaleedit.setVisibility(View.GONE);
				llNadaValue_invwholesaleedit.setVisibility(View.GONE);
			}

			if (Global_Application.getShowBlackBook().equals("True")) {
				llBBMain_invwholesaleedit.setVisibility(View.VISIBLE);
				llBB_invwholesaleedit.setVisibility(View.VISIBLE);
				blackbook_invwholesaleedit.setVisibility(View.VISIBLE);
			} else {
				llBBMain_invwholesaleedit.setVisibility(View.GONE);
				llBB_invwholesaleedit.setVisibility(View.GONE);
				blackbook_invwholesaleedit.setVisibility(View.GONE);
			}

			if (Global_Application.getShowKbb().equals("True")) {
				llKBBMain_invwholesaleedit.setVisibility(View.VISIBLE);
				llKBB_invwholesaleedit.setVisibility(View.VISIBLE);
				llKellyBook_invwholesaleedit.setVisibility(View.VISIBLE);
			} else {
				llKBBMain_invwholesaleedit.setVisibility(View.GONE);
				llKBB_invwholesaleedit.setVisibility(View.GONE);
				llKellyBook_invwholesaleedit.setVisibility(View.GONE);
			}

			// Called last so all views and the region default exist before the callbacks start
			// filling them; the NADA, BB and KBB loads follow from its callback.
			GetRegion();

		} catch (Exception ex) {
			// The exception is only turned into a string and dropped, so a failure here leaves a
			// partly set up screen with no message.
			ex.toString();
		}
	}

	@Override
	public void onClick(View v) {

		if (v == btnNadaApplyAdds) {
			// Registers a newly constructed object of this class, not this running instance, with
			// Global_Application before each detail screen opens.
			Global_Application
					.setComingFromThisActivity(new Inventory_WholeSaleEdit());
			Intent intent = new Intent(Inventory_WholeSaleEdit.this,
					DeskingToolNadaDetailList.class);
			// Passes the region now in use, so the NADA list works on the same region as this
			// screen; the "" + turns it into a string.
			intent.putExtra("NR", "" + NadaRegion);
			// The result comes back to onActivityResult under CALL_FOR_APPLY_NADA.
			startActivityForResult(intent, CALL_FOR_APPLY_NADA);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		}

		if (v == btnBBApplyAdds) {
			Global_Application
					.setComingFromThisActivity(new Inventory_WholeSaleEdit());

			Intent intent = new Intent(Inventory_WholeSaleEdit.this,
					DeskingToolBlackBookDetailList.class);
			// Integer marker extra telling the Black Book list it was opened from here; the key
			// text must match what that screen reads.
			intent.putExtra("Call From inventory Wholsale", 1);
			startActivityForResult(intent, CALL_FOR_APPLY_BB);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		}

		if (v == btnKBBApplyAdds) {
			Global_Application
					.setComingFromThisActivity(new Inventory_WholeSaleEdit());
			Intent intent = new Intent(Inventory_WholeSaleEdit.this,
					DeskingToolKBBDetailList.class);
			// The KBB list gets no extras from this screen.
			startActivityForResult(intent, CALL_FOR_APPLY_KBB);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		}

		if (v == btnAuctionNet) {
			Global_Application
					.setComingFromThisActivity(new Inventory_WholeSaleEdit());
			Intent intent = new Intent(Inventory_WholeSaleEdit.this, EditAuctionNet.class);
			// onActivityResult has no branch for CALL_FOR_AN, so any result from EditAuctionNet
			// only reaches the base class.
			startActivityForResult(intent, CALL_FOR_AN);
			// The slide-left pair here is mirrored by slide-right in onBackPressed.
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		}

		// Toggle: tag 0 (open) hides the body, shows arrow_down and stores 1; tag 1 does the
		// reverse with arrow_up. A tag that is not an integer would throw here.
		if (v == ivNadaArrow_invwholesaleedit) {
			if (Integer.parseInt(ivNadaArrow_invwholesaleedit.getTag().toString()) == is_open) {
				ivNadaArrow_invwholesaleedit.setImageResource(R.drawable.arrow_down);
				ivNadaArrow_invwholesaleedit.setTag(is_close);
				llNadaValue_invwholesaleedit.setVisibility(View.GONE);
			} else {
				ivNadaArrow_invwholesaleedit.setImageResource(R.drawable.arrow_up);
				ivNadaArrow_invwholesaleedit.setTag(is_open);
				llNadaValue_invwholesaleedit.setVisibility(View.VISIBLE);
			}
		}

		// Same toggle for the Black Book body.
		if (v == ivBBArrow_invwholesaleedit) {
			if (Integer.parseInt(ivBBArrow_invwholesaleedit.getTag().toString()) == is_open) {
				ivBBArrow_invwholesaleedit.setImageResource(R.drawable.arrow_down);
				ivBBArrow_invwholesaleedit.setTag(is_close);
				blackbook_invwholesaleedit.setVisibility(View.GONE);
			} else {
				ivBBArrow_invwholesaleedit.setImageResource(R.drawable.arrow_up);
				ivBBArrow_invwholesaleedit.setTag(is_open);
				blackbook_invwholesaleedit.setVisibility(View.VISIBLE);
			}
		}

		// Same toggle for the KBB body.
		if (v == ivKBBArrow_invwholesaleedit) {
			if (Integer.parseInt(ivKBBArrow_invwholesaleedit.getTag().toString()) == is_open) {
				ivKBBArrow_invwholesaleedit.setImageResource(R.drawable.arrow_down);
				ivKBBArrow_invwholesaleedit.setTag(is_close);
				llKellyBook_invwholesaleedit.setVisibility(View.GONE);
			} else {
				ivKBBArrow_invwholesaleedit.setImageResource(R.drawable.arrow_up);
				ivKBBArrow_invwholesaleedit.setTag(is_open);
				llKellyBook_invwholesaleedit.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Loads the NADA regions into the spinner, preselects the one matching NadaRegion, then starts
	 * the data chain by calling GetWholeSaleNADA from the callback.
	 */
	public void GetRegion() {
		try {
			// The GetRegions call takes no arguments.
			InteractiveApi.CallMethod(Inventory_WholeSaleEdit.this, "GetRegions",
					new ArrayList<Arguement>(), new responseCallBack() {

						@Override
						public void onSuccess(String result) {
							Log.i("Response", "" + result);

							// An empty or null result shows a toast and leaves the spinner without
							// an adapter, but the chain still starts below.
							if (result != null && !result.equals("")) {

								try {

									JSONObject op = new JSONObject(result);
									String response = op.getString("ResponseCode");

									// Only code "1" fills the list; any other code leaves the
									// spinner empty and NadaRegion unchanged.
									if (response.equals("1")) {
										JSONArray JSarrReg = op.getJSONArray("RegionList");
										int selectedIndex = -1;
										// Example: regions with IDs "1", "3", "5" and NadaRegion
										// "3" give selectedIndex 1. If the same ID appears twice,
										// the later index wins because each match overwrites it.
										for (int i = 0; i < JSarrReg.length(); i++) {
											JSONObject ResObj = null;
											ResObj = JSarrReg.getJSONObject(i);

											String des = "";
											des = ResObj.getString("desc");
											String regionID = "";
											regionID = ResObj.getString("regionID");

											// The match is against NadaRegion, the region passed in
											// by the caller, or "3" when none was given. If nothing
											// matches, NadaRegion keeps its earlier value and the
											// spinner stays on its first entry.
											if (NadaRegion.equals(regionID)) {
												selectedIndex = i;

											}

											// Regions reuse the Salesperson type and
											// SalespersonAdapter, with the ID as the first
											// argument and the text as the second.
											Salesperson newObj = new Salesperson(regionID, des);
											arNada.add(newObj);

										}

										// The adapter is attached only when at least one region
										// was parsed.
										if (arNada.size() > 0) {
											adpNada = new SalespersonAdapter(arNada,
													Inventory_WholeSaleEdit.this);
											spNadaRegion.setAdapter(adpNada);

											if (selectedIndex > -1) {
												// Moves the spinner to the match; without a match it
												// stays on its first entry, and that entry is not
												// copied into NadaRegion.
												spNadaRegion.setSelection(selectedIndex);
												Salesperson selectedObj = arNada
														.get(selectedIndex);
												// Rewrites NadaRegion with the ID read back from the
												// chosen entry; it equals the matched regionID.
												NadaRegion = selectedObj.SalespersonId;

											}
										}
									} 
								} catch (Exception ex) {
									ex.printStackTrace();
								}

							} else {
								Toast.makeText(Inventory_WholeSaleEdit.this,
										"No Nada Regions Found.", Toast.LENGTH_SHORT)
										.show();
							}

							// Runs after every outcome of onSuccess (parsed, rejected code, empty
							// result or caught parse error), so the NADA, BB and KBB loads start
							// even without regions.
							GetWholeSaleNADA();

						}

						// An empty onFailure means a failed region call never starts the chain,
						// and all three sections keep their layout values.
						@Override
						public void onFailure(String result) {

						}
					});

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Fills the NADA cells and the four stored NADA values, either from a fresh request or from
	 * the cached Global_Application.responseInvNada, then calls GetWholeSaleBB unless isCallSingle
	 * is set.
	 */
	public void GetWholeSaleNADA() {
		try {

			// The static flag is true only after something sets it; in this screen only a region
			// change from the spinner does, and nothing here resets it.
			if (Global_Application.isFromApplyAdds) {
				ArrayList<Arguement> PostValues = new ArrayList<Arguement>();
				PostValues.add(new Arguement("rooftopID", String.valueOf(Global_Application
						.getRoofTopId())));
				PostValues.add(new Arguement("vin", Global_Application.vIN));
				// Sends the region now in use, which after a spinner change is the newly chosen
				// one.
				PostValues.add(new Arguement("region", "" + NadaRegion));
				// Both adds lists are sent empty and isFromApplyAdds as "False", so this request
				// fetches the values without applying adds.
				PostValues.add(new Arguement("nadaCheckedAdds", ""));
				PostValues.add(new Arguement("nadaUncheckedAdds", ""));
				PostValues.add(new Arguement("isFromApplyAdds", "False"));

				InteractiveApi.CallMethod(Inventory_WholeSaleEdit.this,
						"GetWholesaleNADAForInventory", PostValues, new responseCallBack() {

							@Override
							public void onSuccess(String result) {

								if (result != null && !result.equals("")) {

									try {
										JSONObject op = new JSONObject(result);
										String response = op.getString("ResponseCode");

										if (response.equals("1")) {
											Log.v("TAG", "nada values :" + result);
											// Caches the raw response so a later non-network call,
											// here or elsewhere, can reparse it.
											Global_Application.responseInvNada = result;

											// Only the first element of GetNADAValues is read; any
											// more are ignored.
											JSONArray jAr = op.getJSONArray("GetNADAValues");

											if (jAr != null) {

												if (jAr.length() > 0) {

													tvNadaPrice.setText(DeskingUtils.GetJSONValue(
															jAr.getJSONObject(0), "NADAPrice",
															"$0"));
													tvNadaRetailClean.setText(DeskingUtils.GetJSONValue(
															jAr.getJSONObject(0),
															"NADARetailClean", "$0"));
													tvNadaLoanClean.setText(DeskingUtils.GetJSONValue(jAr
															.getJSONObject(0), "NADALoanClean",
															"$0"));
													tvNadaTradeInClean.setText(DeskingUtils.GetJSONValue(jAr
															.getJSONObject(0), "NADATradeInClean",
															"$0"));
													tvNadaAverageClean.setText(DeskingUtils.GetJSONValue(jAr
															.getJSONObject(0), "NADAAverageClean",
															"$0"));
													tvNadaRoughClean.setText(DeskingUtils.GetJSONValue(jAr
															.getJSONObject(0), "NADARoughClean",
															"$0"));
													tvNadaRetailAdjusted.setText(DeskingUtils.GetJSONValue(jAr
															.getJSONObject(0), "NADARetailAdj",
															"$0"));
													tvNadaLoanAdjusted.setText(DeskingUtils.GetJSONValue(jAr
															.getJSONObject(0), "NADALoanAdj", "$0"));
													tvNadaTradeInAdjusted
															.setText(DeskingUtils.GetJSONValue(jAr
																	.getJSONObject(0),
																	"NADATradeInAdj", "$0"));
													tvNadaAverageAdjusted.setText(DeskingUtils.GetJSONValue(
															jAr.getJSONObject(0), "NADAAverageAdj",
															"$0"));
													tvNadaRoughAdjusted.setText(DeskingUtils.GetJSONValue(jAr
															.getJSONObject(0), "NADARoughAdj",
															"$0"));

													tvNadaMileAdjustment.setText(DeskingUtils.GetJSONValue(
															jAr.getJSONObject(0),
															"NADAMileAdjustment", "$0"));
													tvNadaMsrp.setText(DeskingUtils.GetJSONValue(jAr
															.getJSONObject(0), "NADAMSRP", "$0"));

													// These four stored fields feed onBackPressed; they
													// are set only in a code "1" branch like this one.
													NadaBookValue = DeskingUtils.GetJSONValue(
															jAr.getJSONObject(0),
															"WholesaleNADABookValue", "$0");
													NadaBase = DeskingUtils.GetJSONValue(jAr.getJSONObject(0),
															"WholesaleNADABase", "$0");
													NadaAdds = DeskingUtils.GetJSONValue(jAr.getJSONObject(0),
															"WholesaleNadaAdds", "$0");
													NadaAdj = DeskingUtils.GetJSONValue(jAr.getJSONObject(0),
															"WholesaleNADAAdjustment", "$0");
												}

											}

										} else if (response.equals("4")) {
											// Codes "4" and "2" blank all thirteen NADA cells to
											// "$0" but leave the stored fields; any other code
											// leaves the cells as they were.
											tvNadaPrice.setText("$0");
											tvNadaRetailClean.setText("$0");
											tvNadaLoanClean.setText("$0");
											tvNadaTradeInClean.setText("$0");
											tvNadaAverageClean.setText("$0");
											tvNadaRoughClean.setText("$0");
											tvNadaRetailAdjusted.setText("$0");
											tvNadaLoanAdjusted.setText("$0");
											tvNadaTradeInAdjusted.setText("$0");
											tvNadaAverageAdjusted.setText("$0");
											tvNadaRoughAdjusted.setText("$0");
											tvNadaMileAdjustment.setText("$0");
											tvNadaMsrp.setText("$0");
										} else if (response.equals("2")) {
											tvNadaPrice.setText("$0");
											tvNadaRetailClean.setText("$0");
											tvNadaLoanClean.setText("$0");
											tvNadaTradeInClean.setText("$0");
											tvNadaAverageClean.setText("$0");
											tvNadaRoughClean.setText("$0");
											tvNadaRetailAdjusted.setText("$0");
											tvNadaLoanAdjusted.setText("$0");
											tvNadaTradeInAdjusted.setText("$0");
											tvNadaAverageAdjusted.setText("$0");
											tvNadaRoughAdjusted.setText("$0");
											tvNadaMileAdjustment.setText("$0");
											tvNadaMsrp.setText("$0");
										}
									} catch (Exception ex) {
										ex.printStackTrace();
									}
								} else {

									// A null or empty body also blanks the cells, with no alert in
									// this path.
									tvNadaPrice.setText("$0");
									tvNadaRetailClean.setText("$0");
									tvNadaLoanClean.setText("$0");
									tvNadaTradeInClean.setText("$0");
									tvNadaAverageClean.setText("$0");
									tvNadaRoughClean.setText("$0");
									tvNadaRetailAdjusted.setText("$0");
									tvNadaLoanAdjusted.setText("$0");
									tvNadaTradeInAdjusted.setText("$0");
									tvNadaAverageAdjusted.setText("$0");
									tvNadaRoughAdjusted.setText("$0");
									tvNadaMileAdjustment.setText("$0");
									tvNadaMsrp.setText("$0");
								}

								// Chain step: when set, the flag is cleared and BB is not loaded;
								// when clear, the Black Book load follows. A failed request or an
								// error thrown before this point skips the step.
								if (!isCallSingle) {
									GetWholeSaleBB();
								} else {
									isCallSingle = false;
								}

							}

							// An empty onFailure ends the chain here, so Black Book and KBB are
							// not loaded.
							@Override
							public void onFailure(String result) {

							}
						});
			} else {
				// Use the response cached by an earlier request
				String responseinv = Global_Application.responseInvNada;

				// Without a cache nothing is parsed; the alert below is shown and the chain still
				// continues.
				if (responseinv != null && !responseinv.equals("")) {

					try {
						JSONObject op = new JSONObject(responseinv);
						String response = op.getString("ResponseCode");

						if (response.equals("1")) {
							Log.v("TAG", "nada values :" + responseinv);
							// Writes the same string back to the cache; the parse that follows
							// matches the network path.
							Global_Application.responseInvNada = responseinv;

							JSONArray jAr = op.getJSONArray("GetNADAValues");

							if (jAr != null) {

								if (jAr.length() > 0) {

									tvNadaPrice.setText(DeskingUtils.GetJSONValue(jAr.getJSONObject(0),
											"NADAPrice", "$0"));
									tvNadaRetailClean.setText(DeskingUtils.GetJSONValue(jAr.getJSONObject(0),
											"NADARetailClean", "$0"));
									tvNadaLoanClean.setText(DeskingUtils.GetJSONValue(jAr.getJSONObject(0),
											"NADALoanClean", "$0"));
									tvNadaTradeInClean.setText(DeskingUtils.GetJSONValue(jAr.getJSONObject(0),
											"NADATradeInClean", "$0"));
									tvNadaAverageClean.setText(DeskingUtils.GetJSONValue(jAr.getJSONObject(0),
											"NADAAverageClean", "$0"));
									tvNadaRoughClean.setText(DeskingUtils.GetJSONValue(jAr.getJSONObject(0),
											"NADARoughClean", "$0"));
									tvNadaRetailAdjusted.setText(DeskingUtils.GetJSONValue(jAr.getJSONObject(0),
											"NADARetailAdj", "$0"));
									tvNadaLoanAdjusted.setText(DeskingUtils.GetJSONValue(jAr.getJSONObject(0),
											"NADALoanAdj", "$0"));
									tvNadaTradeInAdjusted.setText(DeskingUtils.GetJSONValue(jAr
											.getJSONObject(0), "NADATradeInAdj", "$0"));
									tvNadaAverageAdjusted.setText(DeskingUtils.GetJSONValue(jAr
											.getJSONObject(0), "NADAAverageAdj", "$0"));
									tvNadaRoughAdjusted.setText(DeskingUtils.GetJSONValue(jAr.getJSONObject(0),
											"NADARoughAdj", "$0"));
									tvNadaMileAdjustment.setText(DeskingUtils.GetJSONValue(jAr.getJSONObject(0),
											"NADAMileAdjustment", "$0"));
									tvNadaMsrp.setText(DeskingUtils.GetJSONValue(jAr.getJSONObject(0),
											"NADAMSRP", "$0"));

									NadaBookValue = DeskingUtils.GetJSONValue(jAr.getJSONObject(0),
											"WholesaleNADABookValue", "$0");
									NadaBase = DeskingUtils.GetJSONValue(jAr.getJSONObject(0),
											"WholesaleNADABase", "$0");
									NadaAdds = DeskingUtils.GetJSONValue(jAr.getJSONObject(0),
											"WholesaleNadaAdds", "$0");
									NadaAdj = DeskingUtils.GetJSONValue(jAr.getJSONObject(0),
											"WholesaleNADAAdjustment", "$0");

								}

							}

						} else if (response.equals("4")) {
							tvNadaPrice.setText("$0");
							tvNadaRetailClean.setText("$0");
							tvNadaLoanClean.setText("$0");
							tvNadaTradeInClean.setText("$0");
							tvNadaAverageClean.setText("$0");
							tvNadaRoughClean.setText("$0");
							tvNadaRetailAdjusted.setText("$0");
							tvNadaLoanAdjusted.setText("$0");
							tvNadaTradeInAdjusted.setText("$0");
							tvNadaAverageAdjusted.setText("$0");
							tvNadaRoughAdjusted.setText("$0");
							tvNadaMileAdjustment.setText("$0");
							tvNadaMsrp.setText("$0");
						} else if (response.equals("2")) {
							tvNadaPrice.setText("$0");
							tvNadaRetailClean.setText("$0");
							tvNadaLoanClean.setText("$0");
							tvNadaTradeInClean.setText("$0");
							tvNadaAverageClean.setText("$0");
							tvNadaRoughClean.setText("$0");
							tvNadaRetailAdjusted.setText("$0");
							tvNadaLoanAdjusted.setText("$0");
							tvNadaTradeInAdjusted.setText("$0");
							tvNadaAverageAdjusted.setText("$0");
							tvNadaRoughAdjusted.setText("$0");
							tvNadaMileAdjustment.setText("$0");
							tvNadaMsrp.setText("$0");
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} else {
					// Uses the application's instance alert with the app name as title.
					global_app.showAlert("No Data Found",
							getResources().getString(R.string.appName),
							Inventory_WholeSaleEdit.this);

				}

				// Same chain step as in the network path, run straight away because no request is
				// made.
				if (!isCallSingle) {
					GetWholeSaleBB();
				} else {
					isCallSingle = false;
				}

			}

		} catch (Exception ex) {
			// Catches errors from building the request or from the cached path.
			ex.printStackTrace();
		}
	}

	/**
	 * Fills the Black Book cells. Unlike NADA and KBB it always makes a request and stores no
	 * values for onBackPressed; it then calls GetWholeSaleKBB unless isCallSingle is set.
	 */
	public void GetWholeSaleBB() {
		try {

			ArrayList<Arguement> PostValues = new ArrayList<Arguement>();
			// This request spells the key "rooftopId", the NADA one "rooftopID"; each is sent
			// exactly as written.
			PostValues.add(new Arguement("rooftopId", String.valueOf(Global_Application
					.getRoofTopId())));
			PostValues.add(new Arguement("vin", Global_Application.vIN));
			// Adds lists go empty and isFromApplyAdds as "False", as in the NADA request.
			PostValues.add(new Arguement("bbCheckedAdds", ""));
			PostValues.add(new Arguement("bbUncheckedAdds", ""));
			PostValues.add(new Arguement("isFromApplyAdds", "False"));

			InteractiveApi.CallMethod(Inventory_WholeSaleEdit.this,
					"GetWholesaleBBForInventory", PostValues, new responseCallBack() {

						@Override
						public void onSuccess(String result) {

							if (result != null && !result.equals("")) {

								try {
									JSONObject op = new JSONObject(result);
									String response = op.getString("ResponseCode");

									if (response.equals("1")) {
										Log.v("TAG", "BB values :" + result);
										// Cached for reuse, though no method in this screen reads
										// responseInvBB back.
										Global_Application.responseInvBB = result;

										JSONArray jAr = op.getJSONArray("GetBlackBookValues");

										if (jAr != null) {

											if (jAr.length() > 0) {

												JSONObject jObj = jAr.getJSONObject(0);
												// The only lookup without the "$0" argument, so this
												// cell shows whatever the two-argument form returns.
												tvBBPrice.setText(DeskingUtils.GetJSONValue(jObj, "BBMSRP"));
												tvBBRetailExtraClean.setText(DeskingUtils.GetJSONValue(jObj,
														"BBWholesaleXC", "$0"));
												tvBBRetailClean.setText(DeskingUtils.GetJSONValue(jObj,
														"BBWholesaleClean", "$0"));
												tvBBRetailAverage.setText(DeskingUtils.GetJSONValue(jObj,
														"BBWholesaleAverage", "$0"));
												tvBBRetailRough.setText(DeskingUtils.GetJSONValue(jObj,
														"BBWholesaleRough", "$0"));
												tvBBTradeInExtraClean.setText(DeskingUtils.GetJSONValue(jObj,
														"BBTradeInXC", "$0"));
												tvBBTradeInClean.setText(DeskingUtils.GetJSONValue(jObj,
														"BBTradeInClean", "$0"));
												tvBBTradeInAverage.setText(DeskingUtils.GetJSONValue(jObj,
														"BBTradeInAverage", "$0"));
												tvBBTradeInRough.setText(DeskingUtils.GetJSONValue(jObj,
														"BBTradeInRough", "$0"));
											}

										}

									} else if (response.equals("4")) {
										// Codes "4", "2" and "5" all blank the nine cells; any
										// other code leaves them unchanged.
										tvBBPrice.setText("$0");
										tvBBRetailExtraClean.setText("$0");
										tvBBRetailClean.setText("$0");
										tvBBRetailAverage.setText("$0");
										tvBBRetailRough.setText("$0");
										tvBBTradeInExtraClean.setText("$0");
										tvBBTradeInClean.setText("$0");
										tvBBTradeInAverage.setText("$0");
										tvBBTradeInRough.setText("$0");
									} else if (response.equals("2")) {
										tvBBPrice.setText("$0");
										tvBBRetailExtraClean.setText("$0");
										tvBBRetailClean.setText("$0");
										tvBBRetailAverage.setText("$0");
										tvBBRetailRough.setText("$0");
										tvBBTradeInExtraClean.setText("$0");
										tvBBTradeInClean.setText("$0");
										tvBBTradeInAverage.setText("$0");
										tvBBTradeInRough.setText("$0");
									} else if (response.equals("5")) {
										tvBBPrice.setText("$0");
										tvBBRetailExtraClean.setText("$0");
										tvBBRetailClean.setText("$0");
										tvBBRetailAverage.setText("$0");
										tvBBRetailRough.setText("$0");
										tvBBTradeInExtraClean.setText("$0");
										tvBBTradeInClean.setText("$0");
										tvBBTradeInAverage.setText("$0");
										tvBBTradeInRough.setText("$0");

										// Code "5" also shows the server's ResponseMsg, passing
										// true as the extra fourth argument.
										global_app.showAlert(op.getString("ResponseMsg"),
												getResources().getString(R.string.appName),
												Inventory_WholeSaleEdit.this, true);
									}
								} catch (Exception ex) {
									ex.printStackTrace();
								}

							} else {

								// An empty body gives an alert only; the cells keep their earlier
								// text.
								global_app.showAlert("No Data Found",
										getResources().getString(R.string.appName),
										Inventory_WholeSaleEdit.this);
							}

							// With the flag clear, KBB loads next; with it set, the chain ends
							// here and the flag stays true, unlike the NADA step, which clears it.
							if (!isCallSingle) {
								GetWholeSaleKBB();
							} else {
								isCallSingle = true;
							}

						}

						// An empty onFailure ends the chain before KBB.
						@Override
						public void onFailure(String result) {

						}
					});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Fills the KBB cells and the four stored KBB values from a request or from the cached
	 * responseInvKBB. This is the last step of the chain and does not read isCallSingle.
	 */
	public void GetWholeSaleKBB() {
		try {
			// Same switch as in GetWholeSaleNADA: the network only after the static flag has been
			// set, the cache otherwise.
			if (Global_Application.isFromApplyAdds) {

				ArrayList<Arguement> PostValues = new ArrayList<Arguement>();
				PostValues.add(new Arguement("rooftopId", String.valueOf(Global_Application
						.getRoofTopId())));
				PostValues.add(new Arguement("vin", Global_Application.vIN));
				// Sends an empty adds list, so the values come back without adds applied.
				PostValues.add(new Arguement("kbbAdds", ""));

				InteractiveApi.CallMethod(Inventory_WholeSaleEdit.this,
						"GetWholesaleKBBForInventory", PostValues, new responseCallBack() {
							@Override
							public void onSuccess(String result) {

								if (result != null && !result.equals("")) {

									try {
										JSONObject op = new JSONObject(result);
										String response = op.getString("ResponseCode");

										if (response.equals("1")) {
											Log.v("TAG", "KBB values :" + result);
											// Cached so the non-network path can reparse it.
											Global_Application.responseInvKBB = result;

											JSONArray jAr = op.getJSONArray("GetKBBValues");

											if (jAr != null) {

												if (jAr.length() > 0) {
													JSONObject jObj = jAr.getJSONObject(0);

													tvKBBPrice.setText(DeskingUtils.GetJSONValue(jObj,
															"KBBFPP", "$0"));
													tvKBBAuctionExcellent.setText(DeskingUtils.GetJSONValue(
															jObj, "KBBAuctionExcellent", "$0"));
													tvKBBAuctionVeryGood.setText(DeskingUtils.GetJSONValue(jObj,
															"KBBAuctionVeryGood", "$0"));
													tvKBBAuctionGood.setText(DeskingUtils.GetJSONValue(jObj,
															"KBBAuctionGood", "$0"));
													tvKBBAuctionFair.setText(DeskingUtils.GetJSONValue(jObj,
															"KBBAuctionFair", "$0"));
													tvKBBTradeInExcellent.setText(DeskingUtils.GetJSONValue(
															jObj, "KBBTradeInExcellent", "$0"));
													tvKBBTradeInVeryGood.setText(DeskingUtils.GetJSONValue(jObj,
															"KBBTradeInVeryGood", "$0"));
													tvKBBTradeInGood.setText(DeskingUtils.GetJSONValue(jObj,
															"KBBTradeInGood", "$0"));
													tvKBBTradeInFair.setText(DeskingUtils.GetJSONValue(jObj,
															"KBBTradeInFair", "$0"));

													// The stored values returned by onBackPressed; the
													// "4" and "2" branches below leave them unchanged.
													KBBBookValue = DeskingUtils.GetJSONValue(jObj,
															"WholesaleKBBBookValue", "$0");
													KBBBase = DeskingUtils.GetJSONValue(jObj,
															"WholesaleKBBBase", "$0");
													KBBAdds = DeskingUtils.GetJSONValue(jObj,
															"WholesaleKBBAdds", "$0");
													KBBAdj = DeskingUtils.GetJSONValue(jObj,
															"WholesaleKBBAdjustment", "$0");
												}
											}

										} else if (response.equals("4")) {
											// Unlike NADA, the KBB "4" and "2" branches alert
											// first and then blank the nine cells.
											global_app.showAlert("No Kelly Blue Book data Found",
													getResources()
															.getString(R.string.appName),
													Inventory_WholeSaleEdit.this);
											tvKBBPrice.setText("$0");
											tvKBBAuctionExcellent.setText("$0");
											tvKBBAuctionVeryGood.setText("$0");
											tvKBBAuctionGood.setText("$0");
											tvKBBAuctionFair.setText("$0");
											tvKBBTradeInExcellent.setText("$0");
											tvKBBTradeInVeryGood.setText("$0");
											tvKBBTradeInGood.setText("$0");
											tvKBBTradeInFair.setText("$0");
										} else if (response.equals("2")) {
											global_app.showAlert(
													"Unable to Find Kelly Blue Book data",
													getResources()
															.getString(R.string.appName),
													Inventory_WholeSaleEdit.this);
											tvKBBPrice.setText("$0");
											tvKBBAuctionExcellent.setText("$0");
											tvKBBAuctionVeryGood.setText("$0");
											tvKBBAuctionGood.setText("$0");
											tvKBBAuctionFair.setText("$0");
											tvKBBTradeInExcellent.setText("$0");
											tvKBBTradeInVeryGood.setText("$0");
											tvKBBTradeInGood.setText("$0");
											tvKBBTradeInFair.setText("$0");
										}

									} catch (Exception ex) {
										ex.printStackTrace();
									}

								} else {

									// An empty body only alerts; the cells keep their earlier
									// text.
									global_app.showAlert("No Kelly Blue Book data Found",
											getResources().getString(R.string.appName),
											Inventory_WholeSaleEdit.this);

								}

							}

							// An empty onFailure leaves the KBB cells and stored values as they
							// were.
							@Override
							public void onFailure(String result) {

							}
						});
			} else {
				// Use the response cached by an earlier request
				String responseinv = Global_Application.responseInvKBB;

				// Without a cached response only the alert below runs.
				if (responseinv != null && !responseinv.equals("")) {

					try {
						JSONObject op = new JSONObject(responseinv);
						String response = op.getString("ResponseCode");

						if (response.equals("1")) {
							Log.v("TAG", "KBB values :" + responseinv);
							Global_Application.responseInvKBB = responseinv;

							JSONArray jAr = op.getJSONArray("GetKBBValues");

							if (jAr != null) {

								if (jAr.length() > 0) {
									JSONObject jObj = jAr.getJSONObject(0);

									tvKBBPrice.setText(DeskingUtils.GetJSONValue(jObj, "KBBFPP", "$0"));
									tvKBBAuctionExcellent.setText(DeskingUtils.GetJSONValue(jObj,
											"KBBAuctionExcellent", "$0"));
									tvKBBAuctionVeryGood.setText(DeskingUtils.GetJSONValue(jObj,
											"KBBAuctionVeryGood", "$0"));
									tvKBBAuctionGood.setText(DeskingUtils.GetJSONValue(jObj, "KBBAuctionGood",
											"$0"));
									tvKBBAuctionFair.setText(DeskingUtils.GetJSONValue(jObj, "KBBAuctionFair",
											"$0"));
									tvKBBTradeInExcellent.setText(DeskingUtils.GetJSONValue(jObj,
											"KBBTradeInExcellent", "$0"));
									tvKBBTradeInVeryGood.setText(DeskingUtils.GetJSONValue(jObj,
											"KBBTradeInVeryGood", "$0"));
									tvKBBTradeInGood.setText(DeskingUtils.GetJSONValue(jObj, "KBBTradeInGood",
											"$0"));
									tvKBBTradeInFair.setText(DeskingUtils.GetJSONValue(jObj, "KBBTradeInFair",
											"$0"));

									KBBBookValue = DeskingUtils.GetJSONValue(jObj, "WholesaleKBBBookValue",
											"$0");
									KBBBase = DeskingUtils.GetJSONValue(jObj, "WholesaleKBBBase", "$0");
									KBBAdds = DeskingUtils.GetJSONValue(jObj, "WholesaleKBBAdds", "$0");
									KBBAdj = DeskingUtils.GetJSONValue(jObj, "WholesaleKBBAdjustment", "$0");
								}
							}

						} else if (response.equals("4")) {
							global_app.showAlert("No Kelly Blue Book data Found",
									getResources().getString(R.string.appName),
									Inventory_WholeSaleEdit.this);
							tvKBBPrice.setText("$0");
							tvKBBAuctionExcellent.setText("$0");
							tvKBBAuctionVeryGood.setText("$0");
							tvKBBAuctionGood.setText("$0");
							tvKBBAuctionFair.setText("$0");
							tvKBBTradeInExcellent.setText("$0");
							tvKBBTradeInVeryGood.setText("$0");
							tvKBBTradeInGood.setText("$0");
							tvKBBTradeInFair.setText("$0");
						} else if (response.equals("2")) {
							global_app.showAlert("Unable to Find Kelly Blue Book data",
									getResources().getString(R.string.appName),
									Inventory_WholeSaleEdit.this);
							tvKBBPrice.setText("$0");
							tvKBBAuctionExcellent.setText("$0");
							tvKBBAuctionVeryGood.setText("$0");
							tvKBBAuctionGood.setText("$0");
							tvKBBAuctionFair.setText("$0");
							tvKBBTradeInExcellent.setText("$0");
							tvKBBTradeInVeryGood.setText("$0");
							tvKBBTradeInGood.setText("$0");
							tvKBBTradeInFair.setText("$0");
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}

				} else {

					// The same alert text as for a code "4" response.
					global_app.showAlert("No Kelly Blue Book data Found", getResources()
							.getString(R.string.appName), Inventory_WholeSaleEdit.this);

				}

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Only defers to the base class; nothing is saved, so the stored values live only as long as
	 * this instance.
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == CALL_FOR_APPLY_NADA && resultCode == RESULT_OK) {
			// Tells the caller through onBackPressed that the NADA values came from the detail
			// list.
			NeedToChange = "NADA";
			// Set first so that a null-data refetch below loads only NADA. After the direct parse
			// the flag stays true, because only GetWholeSaleNADA clears it.
			isCallSingle = true;
			if (data != null) {
				String Result = data.getStringExtra("result");

				try {
					JSONObject op = new JSONObject(Result);
					String response = op.getString("ResponseCode");

					if (response.equals("1")) {
						Log.v("TAG", "nada values :" + Result);
						// Replaces the NADA cache with the detail list's response, so a later
						// cached read shows the values with adds applied.
						Global_Application.responseInvNada = Result;

						// Parsing matches GetWholeSaleNADA's code "1" branch; other codes change
						// nothing here.
						JSONArray jAr = op.getJSONArray("GetNADAValues");

						if (jAr != null) {

							if (jAr.length() > 0) {

								tvNadaPrice.setText(DeskingUtils.GetJSONValue(jAr.getJSONObject(0),
										"NADAPrice", "$0"));
								tvNadaRetailClean.setText(DeskingUtils.GetJSONValue(jAr.getJSONObject(0),
										"NADARetailClean", "$0"));
								tvNadaLoanClean.setText(DeskingUtils.GetJSONValue(jAr.getJSONObject(0),
										"NADALoanClean", "$0"));
								tvNadaTradeInClean.setText(DeskingUtils.GetJSONValue(jAr.getJSONObject(0),
										"NADATradeInClean", "$0"));
								tvNadaAverageClean.setText(DeskingUtils.GetJSONValue(jAr.getJSONObject(0),
										"NADAAverageClean", "$0"));
								tvNadaRoughClean.setText(DeskingUtils.GetJSONValue(jAr.getJSONObject(0),
										"NADARoughClean", "$0"));
								tvNadaRetailAdjusted.setText(DeskingUtils.GetJSONValue(jAr.getJSONObject(0),
										"NADARetailAdj", "$0"));
								tvNadaLoanAdjusted.setText(DeskingUtils.GetJSONValue(jAr.getJSONObject(0),
										"NADALoanAdj", "$0"));
								tvNadaTradeInAdjusted.setText(DeskingUtils.GetJSONValue(jAr.getJSONObject(0),
										"NADATradeInAdj", "$0"));
								tvNadaAverageAdjusted.setText(DeskingUtils.GetJSONValue(jAr.getJSONObject(0),
										"NADAAverageAdj", "$0"));
								tvNadaRoughAdjusted.setText(DeskingUtils.GetJSONValue(jAr.getJSONObject(0),
										"NADARoughAdj", "$0"));
								tvNadaMileAdjustment.setText(DeskingUtils.GetJSONValue(jAr.getJSONObject(0),
										"NADAMileAdjustment", "$0"));
								tvNadaMsrp.setText(DeskingUtils.GetJSONValue(jAr.getJSONObject(0), "NADAMSRP",
										"$0"));

								NadaBookValue = DeskingUtils.GetJSONValue(jAr.getJSONObject(0),
										"WholesaleNADABookValue", "$0");
								NadaBase = DeskingUtils.GetJSONValue(jAr.getJSONObject(0),
										"WholesaleNADABase", "$0");
								NadaAdds = DeskingUtils.GetJSONValue(jAr.getJSONObject(0),
										"WholesaleNadaAdds", "$0");
								NadaAdj = DeskingUtils.GetJSONValue(jAr.getJSONObject(0),
										"WholesaleNADAAdjustment", "$0");

							}
						}

					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			} else {
				// No data came back: refetch NADA with the flag set, so the chain stops after NADA
				// and clears the flag.
				GetWholeSaleNADA();
			}

		} else if (requestCode == CALL_FOR_APPLY_BB && resultCode == RESULT_OK) {
			// NeedToChange is not set for Black Book, so the caller is not told of a BB change.
			isCallSingle = true;
			if (data != null) {
				String Result = data.getStringExtra("result");

				// Here a null or empty "result" is checked before parsing, and leads to the alert
				// below.
				if (Result != null && !Result.equals("")) {

					try {
						JSONObject op = new JSONObject(Result);
						String response = op.getString("ResponseCode");

						if (response.equals("1")) {
							Log.v("TAG", "BB values :" + Result);
							Global_Application.responseInvBB = Result;

							JSONArray jAr = op.getJSONArray("GetBlackBookValues");

							if (jAr != null) {

								if (jAr.length() > 0) {
									JSONObject jObj = jAr.getJSONObject(0);
									tvBBPrice.setText(DeskingUtils.GetJSONValue(jObj, "BBMSRP"));
									tvBBRetailExtraClean.setText(DeskingUtils.GetJSONValue(jObj,
											"BBWholesaleXC", "$0"));
									tvBBRetailClean.setText(DeskingUtils.GetJSONValue(jObj, "BBWholesaleClean",
											"$0"));
									tvBBRetailAverage.setText(DeskingUtils.GetJSONValue(jObj,
											"BBWholesaleAverage", "$0"));
									tvBBRetailRough.setText(DeskingUtils.GetJSONValue(jObj, "BBWholesaleRough",
											"$0"));
									tvBBTradeInExtraClean.setText(DeskingUtils.GetJSONValue(jObj, "BBTradeInXC",
											"$0"));
									tvBBTradeInClean.setText(DeskingUtils.GetJSONValue(jObj, "BBTradeInClean",
											"$0"));
									tvBBTradeInAverage.setText(DeskingUtils.GetJSONValue(jObj,
											"BBTradeInAverage", "$0"));
									tvBBTradeInRough.setText(DeskingUtils.GetJSONValue(jObj, "BBTradeInRough",
											"$0"));
								}

							}

						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}

				} else {
					// Uses the static showAlert with a fixed title, not the app-name title used
					// elsewhere.
					Global_Application.showAlert("No Data Found", "Showroom Desk", this);

				}

			} else {
				// With the flag set, GetWholeSaleBB skips KBB and leaves the flag true.
				GetWholeSaleBB();
			}
		} else if (requestCode == CALL_FOR_APPLY_KBB && resultCode == RESULT_OK) {
			// isCallSingle is not set when data is present, since parsing the KBB result starts no
			// chain.
			NeedToChange = "KBB";
			if (data != null) {
				String Result = data.getStringExtra("result");

				// A null or empty result is ignored with no alert, unlike the Black Book branch.
				if (Result != null && !Result.equals("")) {

					try {
						JSONObject op = new JSONObject(Result);
						String response = op.getString("ResponseCode");

						if (response.equals("1")) {
							Log.v("TAG", "KBB values :" + Result);
							Global_Application.responseInvKBB = Result;

							JSONArray jAr = op.getJSONArray("GetKBBValues");

							if (jAr != null) {

								if (jAr.length() > 0) {
									JSONObject jObj = jAr.getJSONObject(0);

									tvKBBPrice.setText(DeskingUtils.GetJSONValue(jObj, "KBBFPP", "$0"));
									tvKBBAuctionExcellent.setText(DeskingUtils.GetJSONValue(jObj,
											"KBBAuctionExcellent", "$0"));
									tvKBBAuctionVeryGood.setText(DeskingUtils.GetJSONValue(jObj,
											"KBBAuctionVeryGood", "$0"));
									tvKBBAuctionGood.setText(DeskingUtils.GetJSONValue(jObj, "KBBAuctionGood",
											"$0"));
									tvKBBAuctionFair.setText(DeskingUtils.GetJSONValue(jObj, "KBBAuctionFair",
											"$0"));
									tvKBBTradeInExcellent.setText(DeskingUtils.GetJSONValue(jObj,
											"KBBTradeInExcellent", "$0"));
									tvKBBTradeInVeryGood.setText(DeskingUtils.GetJSONValue(jObj,
											"KBBTradeInVeryGood", "$0"));
									tvKBBTradeInGood.setText(DeskingUtils.GetJSONValue(jObj, "KBBTradeInGood",
											"$0"));
									tvKBBTradeInFair.setText(DeskingUtils.GetJSONValue(jObj, "KBBTradeInFair",
											"$0"));
									// The stored KBB values are updated so a back press returns
									// the detail list's figures.
									KBBBookValue = DeskingUtils.GetJSONValue(jObj, "WholesaleKBBBookValue",
											"$0");
									KBBBase = DeskingUtils.GetJSONValue(jObj, "WholesaleKBBBase", "$0");
									KBBAdds = DeskingUtils.GetJSONValue(jObj, "WholesaleKBBAdds", "$0");
									KBBAdj = DeskingUtils.GetJSONValue(jObj, "WholesaleKBBAdjustment", "$0");
								}

							}

						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}

				}

			} else {
				// The flag is set before the refetch but GetWholeSaleKBB never reads it, so it
				// stays true.
				isCallSingle = true;
				GetWholeSaleKBB();
			}
		}

		// The base class is called after this screen's handling, for every request code.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Runs on each spinner selection; a user change refetches the NADA section for the new region
	 * only.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// The first selection event comes from setting up the spinner and is skipped
		if (!silentSelection) {

			// The region is read from the adapter entry, whose SalespersonId holds the region ID.
			Salesperson selectedObj = (Salesperson) parent.getSelectedItem();
			NadaRegion = selectedObj.SalespersonId;
			
			// Both flags are set before the call: isCallSingle limits the refresh to NADA, and
			// isFromApplyAdds forces a network request instead of the cache. isFromApplyAdds stays
			// true afterwards, so later NADA and KBB loads also go to the network.
			isCallSingle = true;
			Global_Application.isFromApplyAdds = true;
			GetWholeSaleNADA();

		} else {
			// Swallows only the first event, the one raised by setting up the spinner.
			silentSelection = false;
		}
	}

	/**
	 * Nothing to do: NadaRegion keeps its last value when the selection is cleared.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * Returns the stored values and NeedToChange as the result, then closes with the slide-right
	 * animation.
	 */
	@Override
	public void onBackPressed() {

		// Reuses the launching intent, so the "Json" and "NR" extras it came with are returned
		// too, alongside the new keys.
		Intent returnIntent = getIntent();

		// The "" + prefix makes a null value arrive as the text "null" rather than a null extra;
		// untouched values return as "$0".
		returnIntent.putExtra(KEY_NADA_BOOK, "" + NadaBookValue);
		returnIntent.putExtra(KEY_NADA_ADDS, "" + NadaAdds);
		returnIntent.putExtra(KEY_NADA_ADJ, "" + NadaAdj);
		returnIntent.putExtra(KEY_NADA_BASE, "" + NadaBase);
		returnIntent.putExtra(KEY_KBB_BOOK, "" + KBBBookValue);
		returnIntent.putExtra(KEY_KBB_ADDS, "" + KBBAdds);
		returnIntent.putExtra(KEY_KBB_ADJ, "" + KBBAdj);
		returnIntent.putExtra(KEY_KBB_BASE, "" + KBBBase);
		// "", "NADA" or "KBB", depending on which detail list last returned OK.
		returnIntent.putExtra("NeedToChange", NeedToChange);

		// Always RESULT_OK, even if nothing was loaded or changed.
		setResult(RESULT_OK, returnIntent);

		finish();
		// Called after finish so the exit uses slide-right, mirroring the slide-left entry used in
		// onClick.
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		// The action-bar home button behaves like back, so the caller gets the same result extras.
		case android.R.id.home:
			onBackPressed();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void selectItem(int position) {
		this.inflater = LayoutInflater.from(this);
		this.app = this.inflater.inflate(R.layout.inventory__wholesaleedit, null);
		FrameLayout fl = (FrameLayout) findViewById(R.id.content_frame);
		fl.removeAllViews();
		fl.addView(this.app);
	}

}
