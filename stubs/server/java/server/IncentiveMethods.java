package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static server.Shapes.*;
import static server.Store.*;

/**
 * The desking rebates screens: manufacturer programs of the seed table "incentives" that fit the deal's vehicle
 * (cash, APR finance tiers, lease residuals), with payments computed from the deal's amount.
 * Every method takes base7: rooftopId, dealId, subDealId, customerId, stockType, stockNumber, zipCode.
 */
class IncentiveMethods {

    static void register(FakeDealerServer s) {
        Store db = s.db;

        s.soap("GetIncentivesInformationForDesking", c -> {
            JsonObject v = car(db, c);
            if (v == null) return none("Stock number not found.");
            JsonObject d = InventoryDeskingMethods.deal(db, c.s("dealId"), c.s("subDealId"));
            JsonObject r = d != null ? InventoryDeskingMethods.dealRow(db, d) : new JsonObject();
            JsonObject cu = db.byId("customers", "CUSTOMER_INDEX", c.s("customerId"));
            double msrp = d(v, "MSRP"), price = d != null && d(r, "VehiclePrice") > 0 ? d(r, "VehiclePrice") : d(v, "LIST_PRICE");
            put(r, "VehicleYear", str(v, "YEAR"));
            put(r, "VehicleMake", str(v, "MAKE_NAME"));
            put(r, "VehicleModel", str(v, "MODEL"));
            put(r, "VehicleTrim", str(v, "SERIES"));
            put(r, "VehicleVIN", str(v, "VIN"));
            put(r, "VehicleMSRP", money(msrp));
            put(r, "VehiclePrice", money(price));
            put(r, "KEY_MSRP", money(msrp));
            put(r, "KEY_SELLING", money(price));
            put(r, "KEY_TRADE_ALLOWANCE", str(r, "TradeAllow").isEmpty() ? "0.00" : str(r, "TradeAllow"));
            put(r, "KEY_PAYOFF", str(r, "TradePayoff").isEmpty() ? "0.00" : str(r, "TradePayoff"));
            double financed = amount(db, c, v);
            put(r, "AmountFinanced", money(financed));
            put(r, "KEY_AMOUNT_FINANCED", money(financed));
            put(r, "TaxAndFees", money(financed - price + d(r, "TradeAllow") - d(r, "TradePayoff")));
            put(r, "CustomerName", customerName(cu));
            put(r, "CustomerAddress1", str(cu, "ADDRESS"));
            put(r, "CustomerCity", str(cu, "CITY"));
            put(r, "CustomerZip", str(cu, "ZIP"));
            return ok("GetVehicleDeals", List.of(r));
        });
        s.soap("GetIncentivesVehiclesForDesking", c -> {
            JsonObject v = car(db, c);
            if (v == null) return none("Stock number not found.");
            List<String> trims = AppraisalMethods.trims(db, str(v, "MAKE_NAME"), str(v, "MODEL"));
            if (trims.isEmpty()) trims = List.of(str(v, "SERIES"));
            List<JsonObject> l = new ArrayList<>();
            for (int n = 0; n < trims.size(); n++)
                l.add(o("VehicleID", str(v, "ID") + "-" + (n + 1), "VehicleIndex", n, "MfrModelCode", str(v, "MAKE_NAME").substring(0, 1) + str(v, "YEAR").substring(2) + (n + 1),
                        "Year", str(v, "YEAR"), "Model", str(v, "MODEL"), "OptionGroup", trims.get(n).equalsIgnoreCase(str(v, "SERIES")) ? "In stock" : "Base",
                        "Body", str(v, "STYLE"), "Trim", trims.get(n)));
            return ok("GetIncentiveVehicles", l);
        });
        s.soap("GetIncentivesProgramsForDesking", c -> rows("GetIncentivePrograms", programs(db, c).stream().map(p -> pick(p, "ProgramID", "ProgramName",
                "ProgramRate", "ProgramStartDate=Start", "ProgramStopDate=Stop", "ProgramCash", "ProgramType")).collect(Collectors.toList())));
        s.soap("GetIncentivesProgramsDetailsForDesking", c -> {
            JsonObject p = program(db, c.s("programId"));
            if (p == null) return none("Program not found.");
            JsonArray tiers = new JsonArray(), amts = new JsonArray();
            if (p.has("Tiers")) p.getAsJsonArray("Tiers").forEach(t -> {
                tiers.add(str(t.getAsJsonObject(), "TierName") + " " + str(t.getAsJsonObject(), "Term") + " mo");
                amts.add(str(t.getAsJsonObject(), "APR") + "%");
            });
            else {
                tiers.add("All tiers");
                amts.add("$" + str(p, "ProgramCash"));
            }
            return ok("GetIncentivePrograms", List.of(o("DealScenarioType", str(p, "DealScenarioType"), "Tiers", tiers, "TiersAmt", amts)));
        });
        s.soap("GetIncentivesDealScenariosForDesking", c -> rows("GetIncentiveDealScenario", selected(db, c).stream().map(p -> str(p, "DealScenarioType")).distinct()
                .map(t -> o("DealScenarioID", scenarioId(t), "DealScenarioType", t)).collect(Collectors.toList())));
        s.soap("GetIncentivesDealScenariosDetailForDesking", c -> {
            String type = scenarioType(c.s("dealScenarioId"));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : selected(db, c))
                if (str(p, "DealScenarioType").equals(type) || str(p, "DealScenarioType").equals("Cash"))
                    l.add(o("Tier", p.has("Tiers") ? str(p.getAsJsonArray("Tiers").get(0).getAsJsonObject(), "TierName") : "All", "APRProgram",
                            str(p, "ProgramType").equals("APR") ? str(p, "ProgramName") : "", "Program", str(p, "ProgramName"), "Cash", str(p, "ProgramCash")));
            return rows("GetIncentiveDealScenario", l);
        });
        s.soap("GetIncentivesCompatibilityForDesking", c -> {
            List<String> types = selected(db, c).stream().map(p -> str(p, "DealScenarioType")).filter(t -> !t.equals("Cash")).distinct().collect(Collectors.toList());
            if (types.isEmpty()) types = List.of("Cash");
            List<String> cols = types;
            List<JsonObject> data = selected(db, c).stream().map(p -> {
                JsonObject r = o("ProgramId", str(p, "ProgramID"), "ProgramName", str(p, "ProgramName"), "Amount", str(p, "ProgramCash"),
                        "FicoId", str(p, "LenderId"), "FIName", str(p, "Lender"));
                put(r, "GetIncentiveDealCompatibilityColumnsData", cols.stream().map(t -> {
                    boolean fits = str(p, "DealScenarioType").equals(t) || str(p, "DealScenarioType").equals("Cash");
                    return o("ColumnUniqueName", scenarioId(t), "CheckboxVisible", fits ? "True" : "False", "CheckboxChecked", fits ? "True" : "False",
                            "NotApplicableVisible", fits ? "False" : "True");
                }).collect(Collectors.toList()));
                return r;
            }).collect(Collectors.toList());
            return ok("GetIncentiveDealCompatibilityColumns", cols.stream().map(t -> o("ColumnName", t, "ColumnUniqueName", scenarioId(t))).collect(Collectors.toList()),
                    "GetIncentiveDealCompatibilityData", data);
        });
        s.soap("GetIncentivesTiersForDesking", c -> {
            List<JsonObject> apr = selected(db, c).stream().filter(p -> p.has("Tiers") || p.has("Residuals")).collect(Collectors.toList());
            return rows("GetIncentiveTiers", apr.stream().map(p -> o("ProgramID", str(p, "ProgramID"))).collect(Collectors.toList()),
                    "StrAprPrgms", apr.stream().map(p -> str(p, "ProgramID")).collect(Collectors.joining(",")));
        });
        s.soap("GetIncentivesResidualsForDesking", c -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : selected(db, c))
                if (p.has("Residuals")) p.getAsJsonArray("Residuals").forEach(r -> l.add(o("TermLength", str(r.getAsJsonObject(), "Term"))));
            return rows("GetIncentiveResiduals", l.stream().distinct().collect(Collectors.toList()));
        });
        s.soap("GetIncentivesFinanceDataForDesking", c -> {
            JsonObject v = car(db, c);
            if (v == null) return none("Stock number not found.");
            List<JsonObject> sel = selected(db, c);
            double national = cash(sel, "National"), regional = cash(sel, "Regional"), amount = amount(db, c, v) - national - regional;
            List<JsonObject> l = sel.stream().filter(p -> p.has("Tiers")).map(p -> {
                JsonObject r = o("ProgramID", str(p, "ProgramID"), "ProgramName", str(p, "ProgramName"), "FinancialInstitutionId", str(p, "LenderId"),
                        "FinancialInstitutionName", str(p, "Lender"), "NationalRebate", money(national), "RegionalRebate", money(regional),
                        "EmployeeProgram", "0.00", "MilitaryOffer", "0.00", "CollegeGrad", "0.00", "PrivateOffer", "0.00", "DealerCash", "0.00");
                List<JsonObject> tiers = new ArrayList<>();
                p.getAsJsonArray("Tiers").forEach(e -> {
                    JsonObject t = e.getAsJsonObject();
                    double apr = d(t, "APR"), term = d(t, "Term");
                    tiers.add(o("TierName", str(t, "TierName"), "Term", (int) term, "APR", str(t, "APR"), "Payment", money(finance(amount, apr, term)),
                            "LTV", money(d(v, "MSRP") > 0 ? amount / d(v, "MSRP") * 100 : 0)));
                });
                put(r, "GetIncentiveFinanceTiersData", tiers);
                return r;
            }).collect(Collectors.toList());
            return rows("GetIncentiveFinanceData", l);
        });
        s.soap("GetIncentivesLeaseDataForDesking", c -> {
            JsonObject v = car(db, c);
            if (v == null) return none("Stock number not found.");
            double msrp = c.d("msrp") > 0 ? c.d("msrp") : d(v, "MSRP");
            List<String> terms = c.has("residualTermLengths") ? Arrays.asList(c.s("residualTermLengths").split(",")) : List.of();
            List<JsonObject> l = selected(db, c).stream().filter(p -> p.has("Residuals")).map(p -> {
                double capCost = amount(db, c, v) - d(p, "CCR") - cash(selected(db, c), "National");
                JsonObject r = o("LeaseProgramId", str(p, "ProgramID"), "LeaseProgramName", str(p, "ProgramName"), "LeaseFinantialInstitutionsID", str(p, "LenderId"),
                        "LeaseFinancialInstitutionName", str(p, "Lender"), "LeaseCCR", str(p, "CCR"), "GetIncentiveLeaseMiles", p.get("Miles").deepCopy());
                List<JsonObject> tiers = new ArrayList<>();
                p.getAsJsonArray("Residuals").forEach(e -> {
                    JsonObject t = e.getAsJsonObject();
                    if (!terms.isEmpty() && !terms.contains(str(t, "Term"))) return;
                    double residual = msrp * d(t, "Residual") / 100;
                    tiers.add(o("LeaseDealScenarioId", scenarioId("Lease"), "LMF", str(p, "LMF"), "Term", str(t, "Term"), "Residual", money(residual),
                            "Payment", money(lease(capCost, residual, d(p, "LMF"), d(t, "Term")))));
                });
                put(r, "GetIncentiveLeaseTiersData", tiers);
                return r;
            }).collect(Collectors.toList());
            return rows("GetIncentiveLeaseData", l);
        });
        s.soap("GetIncentivesLeaseDataMileageChangedForDesking", c -> {
            JsonObject v = car(db, c), p = program(db, c.s("leaseProgramId"));
            if (v == null || p == null || !p.has("Residuals")) return none("Lease program not found.");
            double msrp = c.d("msrp") > 0 ? c.d("msrp") : d(v, "MSRP"), miles = c.d("selectedMileage") > 0 ? c.d("selectedMileage") : 12000;
            double lmf = c.d("leaseLmf") > 0 ? c.d("leaseLmf") : d(p, "LMF"), capCost = amount(db, c, v) - d(p, "CCR");
            List<JsonObject> l = new ArrayList<>();
            p.getAsJsonArray("Residuals").forEach(e -> {
                JsonObject t = e.getAsJsonObject();
                double pct = d(t, "Residual") - (miles - 12000) / 3000.0;
                double residual = msrp * pct / 100;
                l.add(o("Term", str(t, "Term"), "Residual", money(residual), "Payment", money(lease(capCost, residual, lmf, d(t, "Term")))));
            });
            return ok("GetIncentiveLeaseMiles", l);
        });
    }

    static JsonObject car(Store db, FakeDealerServer.Call c) {
        return db.first("inventory", x -> str(x, "STOCK_NO").equalsIgnoreCase(c.s("stockNumber")));
    }

    /** Active programs for the deal vehicle's make and model. */
    static List<JsonObject> programs(Store db, FakeDealerServer.Call c) {
        JsonObject v = car(db, c);
        if (v == null) return new ArrayList<>();
        return db.lookupRows("incentives").stream().filter(p -> str(p, "Make").equalsIgnoreCase(str(v, "MAKE_NAME"))
                && p.getAsJsonArray("Models").toString().contains("\"" + str(v, "MODEL") + "\"") && between(today(), str(p, "Start"), str(p, "Stop")))
                .collect(Collectors.toList());
    }

    static List<JsonObject> selected(Store db, FakeDealerServer.Call c) {
        List<String> ids = Arrays.asList(c.s("programIds").split(","));
        return programs(db, c).stream().filter(p -> c.s("programIds").isEmpty() || ids.contains(str(p, "ProgramID"))).collect(Collectors.toList());
    }

    static JsonObject program(Store db, String id) {
        return first(db.lookupRows("incentives"), p -> str(p, "ProgramID").equals(id));
    }

    static String scenarioId(String type) {
        return type.equals("Finance") ? "1" : type.equals("Lease") ? "2" : "3";
    }

    static String scenarioType(String id) {
        return id.equals("1") ? "Finance" : id.equals("2") ? "Lease" : "Cash";
    }

    static double cash(List<JsonObject> programs, String region) {
        return programs.stream().filter(p -> str(p, "ProgramType").equals("Cash") && str(p, "Region").equals(region)).mapToDouble(p -> d(p, "ProgramCash")).sum();
    }

    /** The deal's amount to finance: its price less trades plus payoff, taxes and fees (rooftop defaults when unsaved). */
    static double amount(Store db, FakeDealerServer.Call c, JsonObject v) {
        JsonObject d = InventoryDeskingMethods.deal(db, c.s("dealId"), c.s("subDealId"));
        if (d != null) return d(InventoryDeskingMethods.dealRow(db, d), "AmountFinanced");
        JsonObject t = InventoryDeskingMethods.taxes(db, c.rooftop());
        double rate = d(t, "CityTax") + d(t, "CountyTax") + d(t, "StateTax");
        double fees = InventoryDeskingMethods.fees(db, c.rooftop()).entrySet().stream().mapToDouble(e -> InventoryDeskingMethods.num(e.getValue().getAsString())).sum();
        return d(v, "LIST_PRICE") * (1 + rate / 100) + fees;
    }

    static double finance(double amount, double apr, double term) {
        return term <= 0 ? 0 : apr <= 0 ? amount / term : amount * (apr / 1200) / (1 - Math.pow(1 + apr / 1200, -term));
    }

    static double lease(double capCost, double residual, double lmf, double term) {
        return term <= 0 ? 0 : (capCost - residual) / term + (capCost + residual) * lmf;
    }
}
