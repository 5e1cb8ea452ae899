package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static server.CustomerMethods.*;
import static server.Shapes.*;
import static server.Store.*;

/** Inventory (counts, lists, edits), the payment calculator, and the desking tool (deals, lenders, taxes, fees, trade, credit app). */
class InventoryDeskingMethods {

    static void register(FakeDealerServer s) {
        Store db = s.db;

        // ---- inventory
        s.soap("GetInventoryCounts", c -> {
            boolean some = c.b("isNew") || c.b("isUsed");
            List<JsonObject> l = db.where("inventory", v -> i(v, "RooftopId") == c.rooftop()
                    && (!some || (c.b("isNew") && isNew(v)) || (c.b("isUsed") && !isNew(v))));
            JsonObject r = o("newCount", l.stream().filter(InventoryDeskingMethods::isNew).count(), "usedCount", l.stream().filter(v -> !isNew(v)).count(),
                    "totalCount", l.size(), "certifiedCount", l.stream().filter(v -> is(v, "CERT")).count(),
                    "activeCount", status(l, "Active").size(), "inProgressCount", status(l, "InProgress").size(), "wholesaleCount", status(l, "Wholesale").size(),
                    "missingImageNewCount", l.stream().filter(v -> isNew(v) && noImage(v)).count(), "missingImageUsedCount", l.stream().filter(v -> !isNew(v) && noImage(v)).count(),
                    "missingImageActiveCount", status(l, "Active").stream().filter(InventoryDeskingMethods::noImage).count(),
                    "missingImageInProgressCount", status(l, "InProgress").stream().filter(InventoryDeskingMethods::noImage).count(),
                    "missingImageWholesaleCount", status(l, "Wholesale").stream().filter(InventoryDeskingMethods::noImage).count(),
                    "ZipCode", str(db.byId("rooftops", "RooftopID", c.rooftop()), "ZipCode"));
            int[][] bands = {{0, 14}, {15, 29}, {30, 44}, {45, 59}, {60, 100000}};
            List<JsonObject> bandList = new ArrayList<>();
            for (int n = 0; n < bands.length; n++) {
                int lo = bands[n][0], hi = bands[n][1];
                long cnt = l.stream().filter(v -> daysAgo(str(v, "INVOICE_DATE")) >= lo && daysAgo(str(v, "INVOICE_DATE")) <= hi).count();
                String key = "daysCount" + lo + "_" + (hi > 1000 ? "N" : String.valueOf(hi));
                put(r, key, cnt);
                bandList.add(o("BandId", n + 1, "BandLabel", hi > 1000 ? lo + "+" : lo + "-" + hi, "UnitCount", cnt));
            }
            return ok("GetInventoryCounts", r, "GetAgeBandsList", bandList);
        });
        s.soap("GetMakeCounts", c -> {
            Map<String, Integer> m = new LinkedHashMap<>();
            filtered(db, c).forEach(v -> m.merge(str(v, "MAKE_NAME"), 1, Integer::sum));
            return rows("GetMakeCounts", m.entrySet().stream().map(e -> o("MakeName", e.getKey(), "MakeCount", e.getValue(),
                    "Condition", c.s("condition"), "Status", c.s("status"))).collect(Collectors.toList()));
        });
        s.soap("GetSeriesCounts", c -> {
            Map<String, Integer> m = new LinkedHashMap<>();
            filtered(db, c).stream().filter(v -> str(v, "MAKE_NAME").equalsIgnoreCase(c.s("make"))).forEach(v -> m.merge(str(v, "MODEL"), 1, Integer::sum));
            return rows("GetSeriesCounts", m.entrySet().stream().map(e -> o("SeriesName", e.getKey(), "SeriesCount", e.getValue())).collect(Collectors.toList()));
        });
        s.soap("GetInventoryVehicles", c -> rows("InventoryList", c.page(filtered(db, c).stream().filter(v -> contains(v, "MAKE_NAME", c.s("make"))
                && (c.s("series").isEmpty() || str(v, "MODEL").equalsIgnoreCase(c.s("series")) || str(v, "SERIES").equalsIgnoreCase(c.s("series"))))
                .map(v -> withMarket(db, v)).collect(Collectors.toList()))));
        s.soap("GetInventoryVehiclesOtherTypeLazyLoading", c -> {
            int age = c.i("age", -1);
            List<JsonObject> l = db.where("inventory", v -> i(v, "RooftopId") == c.rooftop() && (!c.b("missingPhoto") || noImage(v))
                    && (age < 0 || ageBand(daysAgo(str(v, "INVOICE_DATE"))) == age));
            l.sort(byDate("INVOICE_DATE"));
            return rows("InventoryList", c.page(l).stream().map(v -> withMarket(db, v)).collect(Collectors.toList()));
        });
        s.soap("SearchInventory", c -> rows("InventoryList", filtered(db, c).stream().filter(v -> contains(v, "VIN", c.s("vin"))
                && contains(v, "STOCK_NO", c.s("stockNo")) && contains(v, "YEAR", c.s("year")) && contains(v, "MAKE_NAME", c.s("make"))
                && contains(v, "MODEL", c.s("model"))).map(v -> withMarket(db, v)).collect(Collectors.toList())));
        s.soap("GetInventoryYearMakeModel", c -> {
            List<JsonObject> l = db.where("inventory", v -> i(v, "RooftopId") == c.rooftop());
            List<JsonObject> years = l.stream().map(v -> str(v, "YEAR")).distinct().sorted().map(y -> o("Year", y)).collect(Collectors.toList());
            List<JsonObject> makes = l.stream().map(v -> str(v, "MAKE_NAME")).distinct().sorted().map(m -> o("Make", m)).collect(Collectors.toList());
            List<JsonObject> models = l.stream().filter(v -> contains(v, "MAKE_NAME", c.s("make"))).map(v -> str(v, "MODEL")).distinct().sorted()
                    .map(m -> o("Model", m)).collect(Collectors.toList());
            return ok("GetInventoryYears", years, "GetInventoryMakes", makes, "GetInventoryModels", models);
        });
        s.rest("GET", "Inventory", c -> {
            JsonArray a = new JsonArray();
            db.where("inventory", v -> i(v, "RooftopId") == c.session.rooftopId).forEach(v -> {
                JsonObject r = o("invID", i(v, "ID"), "inventoryID", i(v, "ID"), "isExcludedFromExports", is(v, "ExcludeFromFeed"), "status", str(v, "STATUS"),
                        "stockType", str(v, "StockType"), "year", str(v, "YEAR"), "make", str(v, "MAKE_NAME"), "model", str(v, "MODEL"), "trim", str(v, "SERIES"),
                        "vin", str(v, "VIN"), "style", str(v, "STYLE"), "exteriorColor", str(v, "COLOR"), "exteriorColorHex", colorHex(db, str(v, "COLOR")),
                        "interiorColor", str(v, "INT_COLOR"), "interiorColorHex", "", "odometer", str(v, "MILEAGE"), "mileage", str(v, "MILEAGE"),
                        "stockNo", str(v, "STOCK_NO"), "stockNumber", str(v, "STOCK_NO"), "isWholesale", is(v, "Wholesale") ? "true" : "false",
                        "imageUrl", str(v, "IMG_URL"), "imageCount", i(v, "IMG_COUNT"), "displayName", str(v, "YEAR") + " " + str(v, "MAKE_NAME") + " " + str(v, "MODEL"),
                        "MSRP", str(v, "MSRP"), "color", str(v, "COLOR"), "COST", str(v, "COST"), "DAYS_IN_STOCK", daysAgo(str(v, "INVOICE_DATE")),
                        "LIST_PRICE", str(v, "LIST_PRICE"), "inventoryDescription", str(v, "Description"), "INVOICE_DATE", str(v, "INVOICE_DATE"),
                        "EquipmentCount", str(v, "EquipmentCount"), "inventoryUrl", s.baseUrl() + "/inventory/" + str(v, "STOCK_NO"));
                a.add(r);
            });
            return o("vehicleList", a, "imagesRequired", 10);
        });
        s.soap("RetrieveInventory", c -> {
            // decodes a VIN for the add screen: "3" when it is in stock already, "4" when it can't be decoded
            JsonObject in = byVin(db, c.s("vin"));
            if (in != null) return o("ResponseCode", "3", "ResponseMsg", "This VIN is already in inventory (stock " + str(in, "STOCK_NO") + ").");
            JsonObject v = AppraisalMethods.decode(db, c.s("vin"));
            if (v == null) return none("The VIN could not be decoded.");
            JsonObject row = o("VIN", c.s("vin"), "SelectedYear", str(v, "Year"), "SelectedMake", str(v, "Make"), "SelectedModel", str(v, "Model"),
                    "SelectedSeries", strings(AppraisalMethods.trims(db, str(v, "Make"), str(v, "Model"))), "ENGINE", str(v, "EngineName"),
                    "Transmission", str(v, "TransmissionName"), "STYLE", str(v, "BodyStyle"), "MSRP", money(AppraisalMethods.msrp(db, v)));
            return ok("InventoryList", List.of(row), "SelectedYear", str(v, "Year"), "SelectedMake", str(v, "Make"), "SelectedModel", str(v, "Model"));
        });
        s.soap("GetInventoryFromVIN", c -> {
            JsonObject v = byVin(db, c.s("VIN"));
            if (v == null) return none("Vehicle not found.");
            JsonObject r = invRow(v);
            JsonObject ro = db.byId("rooftops", "RooftopID", str(v, "RooftopId"));
            put(r, "Vehicle", str(v, "YEAR") + " " + str(v, "MAKE_NAME") + " " + str(v, "MODEL"));
            put(r, "Dealer", str(ro, "RooftopName"));
            put(r, "Address", str(ro, "City") + ", " + str(ro, "State") + " " + str(ro, "ZipCode"));
            put(r, "EmailAddress", str(ro, "Email"));
            put(r, "Date", today());
            boolean asIs = !isNew(v) && daysAgo(str(v, "INVOICE_DATE")) > 60;
            put(r, "AsIS", asIs ? "True" : "False");
            put(r, "Warranty", asIs ? "False" : "True");
            put(r, "WarrantyName", isNew(v) ? "Manufacturer warranty" : "Dealer limited warranty");
            for (String k : new String[]{"Column1", "Column2", "Column3", "Address2", "Complaints", "Labour", "Parts", "WarrantyDescription", "SystemsCovered",
                    "FullWarranty", "LimitedWarranty", "ManufacturersWarrantyStillApplies", "ManufacturersUsedVehicleWarrantyApplies", "OtherUsedVehicleWarrantyApplies"})
                if (!r.has(k)) put(r, k, "");
            put(r, isNew(v) ? "ManufacturersWarrantyStillApplies" : "LimitedWarranty", "True");
            return ok("InventoryList", List.of(r));
        });
        s.soap("GetInventoryFromStockNo", c -> {
            JsonObject v = db.first("inventory", x -> str(x, "STOCK_NO").equalsIgnoreCase(c.s("stockNo")) && (c.rooftop() <= 0 || i(x, "RooftopId") == c.rooftop()));
            return v == null ? none("Stock number not found.") : ok("InventoryList", List.of(withMarket(db, v)));
        });
        s.soap("SearchDesiredVehiclesByString", c -> {
            String q = c.s("TextString").toLowerCase();
            List<JsonObject> l = db.where("inventory", v -> i(v, "RooftopId") == c.rooftop() && (str(v, "YEAR") + " " + str(v, "MAKE_NAME") + " " + str(v, "MODEL") + " "
                    + str(v, "SERIES") + " " + str(v, "VIN") + " " + str(v, "STOCK_NO") + " " + str(v, "COLOR")).toLowerCase().contains(q));
            return rows("InventoryList", c.page(l).stream().map(v -> withMarket(db, v)).collect(Collectors.toList()));
        });
        s.soap("AddInventory", c -> {
            if (c.s("vin").length() != 17) return err("Enter a 17 character VIN.");
            if (byVin(db, c.s("vin")) != null) return o("ResponseCode", "3", "ResponseMsg", "This VIN is already in inventory.");
            JsonObject v = db.insert("inventory", "ID", o("RooftopId", c.rooftop(), "INVOICE_DATE", c.has("invoiceDate") ? c.s("invoiceDate") : today(),
                    "STATUS", "InProgress", "IMG_URL", "", "IMG_COUNT", "0", "Description", "", "EquipmentCount", "0", "Wholesale", "False", "CERT", "False", "INT_COLOR", ""));
            set(v, c, "VIN=vin", "STOCK_NO=stockno", "StockType=stockType", "ExcludeFromFeed=excludeFromFeed", "YEAR=year", "MAKE_NAME=make", "MODEL=model",
                    "SERIES=series", "CERT=certifiedType", "MSRP=msrp", "COST=cost", "WebPrice=webprice", "LIST_PRICE=retail", "COLOR=exteriorColor",
                    "MILEAGE=mileage", "ENGINE=engine", "SEGMENT=vehicleType", "STYLE=trim", "DOORS=doors", "DRIVE=driveType", "Transmission=transmission",
                    "ORDER_CODE=orderCode", "CITY_MPG=cityMPG", "HIGHWAY_MPG=highwayMPG", "COMBINED_MPG=combinedMPG");
            if (str(v, "STOCK_NO").isEmpty()) put(v, "STOCK_NO", (isNew(v) ? "N" : "U") + (4000 + i(v, "ID")));
            return ok("ResponseMsg", "Vehicle added to inventory.", "InventoryList", List.of(invRow(v)));
        });
        s.soap("UpdateInventory", c -> {
            JsonObject v = byVin(db, c.s("VIN"));
            if (v == null) return none("Vehicle not found.");
            set(v, c, "MILEAGE", "MSRP", "NOTES", "COST", "LIST_PRICE", "Description");
            if (c.has("NEWVIN")) put(v, "VIN", c.s("NEWVIN"));
            if (c.has("NEWSTOCK_NO")) put(v, "STOCK_NO", c.s("NEWSTOCK_NO"));
            return ok();
        });
        s.soap("SaveInformationForInventory", c -> edit(db, c, "ENGINE=Engine", "COLOR=Color", "Transmission", "MILEAGE=Mileage", "SERIES=Trim",
                "STYLE=Style", "OverrideFeed=overrideFeed"));
        s.soap("SaveDescriptionForInventory", c -> edit(db, c, "Description=description"));
        s.soap("SaveRetailValuesForInventory", c -> {
            JsonObject v = byVin(db, c.s("vin"));
            if (v != null && c.has("retailPrice")) logPrice(v, c.s("retailPrice"));
            JsonObject r = edit(db, c, "LIST_PRICE=retailPrice", "RetailMakeanOfferPrice=MOAprice", "COST=dealerCost", "RetailWebPrice=webPrice",
                    "RetailRegionalDiscountAmt=regionalDiscountAmt", "RetailBuyItNow=buyItNowPrice", "RetailInternetPrice=internetPrice", "MSRP=msrp", "IsOverride=isOverride");
            return retail(db, c, r);
        });
        s.soap("ChangePercentOfMarketForInventory", c -> {
            JsonObject v = byVin(db, c.s("vin"));
            if (v == null) return none("Vehicle not found.");
            if (c.d("percentOfMarket") <= 0) return err("Enter a percent of market.");
            double avg = c.d("retailAvgPrice") > 0 ? c.d("retailAvgPrice")
                    : AppraisalMethods.value(db, o("Year", str(v, "YEAR"), "Make", str(v, "MAKE_NAME"), "Model", str(v, "MODEL"), "Mileage", str(v, "MILEAGE")), "Retail", "");
            logPrice(v, money(avg * c.d("percentOfMarket") / 100));
            put(v, "PercentOfMarket", c.s("percentOfMarket"));
            return retail(db, c, ok("InventoryList", List.of(invRow(v))));
        });
        s.soap("GetExtIntColorsListForInventory", c -> byVin(db, c.s("vin")) == null ? none("Vehicle not found.")
                : ok("GetExtColors", db.lookupRows("colors"), "GetIntColors", db.lookupRows("intColors")));
        s.soap("SaveExtIntColorsForInventory", c -> edit(db, c, "COLOR=ExtColor", "INT_COLOR=IntColor", "ExtColorHex=extColorHex", "IntColorHex=intColorHex"));
        s.soap("SaveSyndicationForInventoryV1", c -> {
            JsonObject v = byVin(db, c.s("vin"));
            if (v == null) return none("Vehicle not found.");
            LinkedHashSet<String> off = new LinkedHashSet<>();
            for (String p : str(v, "ExcludedProviders").split(",")) if (!p.isBlank()) off.add(p.trim());
            for (String p : c.s("disableProvider").split(",")) if (!p.isBlank()) off.add(p.trim());
            for (String p : c.s("enableProvider").split(",")) off.remove(p.trim());
            put(v, "ExcludedProviders", String.join(",", off));
            return ok("InventoryList", List.of(invRow(v)), "SyndicationProviders", syndication(db, v));
        });
        s.soap("GetInventoryDetailsForInventory", c -> {
            JsonObject v = byVin(db, c.s("vin"));
            if (v == null) return none("Vehicle not found.");
            JsonObject r = retail(db, c, ok("InventoryList", List.of(invRow(v))));
            JsonObject row = r.getAsJsonArray("InventoryList").get(0).getAsJsonObject();
            put(row, "ExtColorName", str(v, "COLOR"));
            put(row, "IntColorName", str(v, "INT_COLOR"));
            put(row, "StyleId", str(v, "StyleId").isEmpty() ? "1" : str(v, "StyleId"));
            put(row, "OverrideFeed", str(v, "OverrideFeed").isEmpty() ? "false" : str(v, "OverrideFeed"));
            put(row, "NadaRegion", "2");
            put(row, "PercentOfMarket", str(v, "PercentOfMarket").isEmpty() ? "100" : str(v, "PercentOfMarket"));
            put(row, "ShowDealer", "true");
            put(row, "IsOverride", str(v, "IsOverride").isEmpty() ? "false" : str(v, "IsOverride"));
            JsonObject car = o("Year", str(v, "YEAR"), "Make", str(v, "MAKE_NAME"), "Model", str(v, "MODEL"), "Mileage", str(v, "MILEAGE"));
            double avg = AppraisalMethods.value(db, car, "Retail", "");
            put(row, "RetailEdmunds", money(avg * 0.98));
            put(row, "RetailKBB", money(AppraisalMethods.kbbRetail(db, car)));
            put(row, "RetailAvgPrice", money(avg));
            List<JsonObject> images = new ArrayList<>();
            for (int n = 1; n <= i(v, "IMG_COUNT"); n++) images.add(o("IMG_URL", str(v, "IMG_URL").replace(".jpg", n == 1 ? ".jpg" : "-" + n + ".jpg")));
            List<JsonObject> history = new ArrayList<>();
            if (v.has("PriceLog")) v.getAsJsonArray("PriceLog").forEach(e -> history.add(o("PriceHistory", e.getAsString())));
            history.add(o("PriceHistory", str(v, "INVOICE_DATE") + "  Listed at $" + str(v, "LIST_PRICE")));
            List<String> chosen = java.util.Arrays.asList(str(v, "SelectedOptions").split("\\|"));
            List<JsonObject> options = new ArrayList<>();
            for (JsonObject cat : db.lookupRows("optionCategories"))
                cat.getAsJsonArray("Options").forEach(e -> options.add(o("CategoryName", str(cat, "CategoryName"), "OptionName", e.getAsString(), "IsEnabled", "True",
                        "IsSelected", chosen.contains(str(cat, "CategoryName") + ": " + e.getAsString()))));
            List<JsonObject> sales = AppraisalMethods.auction(db, car);
            put(r, "ImageList", images);
            put(r, "PriceHistory", history);
            put(r, "GetExtColors", db.lookupRows("colors"));
            put(r, "GetIntColors", db.lookupRows("intColors"));
            put(r, "Options", options);
            put(r, "SyndicationProviders", syndication(db, v));
            put(r, "AuctionNet", List.of(o("AuctionNetCount", sales.size(), "AuctionNetPrice",
                    money(sales.stream().mapToDouble(x -> d(x, "SalePrice")).average().orElse(0)))));
            return r;
        });
        s.soap("GetCategoryWiseDescriptionForInventory", c -> {
            JsonObject v = byVin(db, c.s("vin"));
            if (v == null) return none("Vehicle not found.");
            String opts = c.s("options");
            String first = str(v, "Description").split("(?<=\\.)\\s", 2)[0];
            String list = String.join(", ", opts.split("\\|"));
            String desc = (first.isEmpty() ? "" : first + " ") + (list.isEmpty() ? "" : "Options: " + list + ".");
            put(v, "Description", desc.trim());
            put(v, "SelectedOptions", opts);
            return ok("Description", str(v, "Description"));
        });
        s.soap("SendMMSForInventory", c -> {
            JsonObject v = byVin(db, c.s("vin"));
            if (v == null) return none("Vehicle not found.");
            List<JsonObject> to = new ArrayList<>();
            for (String id : c.s("customerIds").split(",")) {
                JsonObject cu = db.byId("customers", "CUSTOMER_INDEX", id.trim());
                if (cu == null || str(cu, "CellPhone").isEmpty()) return none("A selected customer has no cell phone.");
                to.add(cu);
            }
            for (JsonObject cu : to) {
                JsonObject a = activity(db, i(cu, "CUSTOMER_INDEX"), c.rooftop(), c.user(), "MMS", c.s("message"));
                JsonArray media = new JsonArray();
                for (String u : c.s("imageUrls").split(",")) if (!u.isBlank()) media.add(u.trim());
                a.add("Media", media);
                LeadExchangeMethods.notifyExchange(s, cu, a);
            }
            return ok("ResponseMsg", "Message sent to " + to.size() + " customer" + (to.size() == 1 ? "." : "s."));
        });
        s.soap("UpdateInventoryForDesking", c -> edit(db, c, "SERIES=trim", "STYLE=style"));

        // ---- payment calculator
        s.soap("GetpaymentCalculatorValues", c -> {
            String[] f = (c.s("Finance") + "|||||||||").split("\\|", -1), l = (c.s("Lease") + "|||||").split("\\|", -1);
            return payments(db, c, num(f[0]), num(f[1]), num(f[2]), f[3], num(f[4]), num(f[5]), num(f[6]), num(f[7]), num(f[8]),
                    num(l[0]), num(l[1]), num(l[2]), num(l[3]), num(l[4]));
        });
        s.soap("GetMSRPUsingStocknumber", c -> {
            JsonObject v = db.first("inventory", x -> str(x, "STOCK_NO").equalsIgnoreCase(c.s("StockNo")) && (c.rooftop() <= 0 || i(x, "RooftopId") == c.rooftop()));
            if (v == null) return none("Invalid Stock Number");
            JsonObject lender = first(db.lookupRows("lenders"), x -> is(x, "IsDefault"));
            double fees = fees(db, i(v, "RooftopId")).entrySet().stream().filter(e -> !e.getKey().equals("TotalFees")).mapToDouble(e -> num(e.getValue().getAsString())).sum();
            return payments(db, c, d(v, "MSRP"), d(v, "LIST_PRICE"), 0, "", fees, 0, 0, num(str(lender, "DefaultTerm")), num(str(lender, "DefaultRate")),
                    0, 36, num(str(lender, "DefaultRate")), 0, isNew(v) ? 58 : 50);
        });

        // ---- desking: people, lenders, settings
        s.soap("GetSalesManagersByRooftopId", c -> rows("GetSalesManagers", usersWithRole(db, c.rooftop(), "SalesManager").stream()
                .map(u -> o("DealerUserID", str(u, "DealerUserID"), "DealerUserFullName", StartMethods.name(u))).collect(Collectors.toList())));
        s.soap("GetLenderForDesking", c -> ok("GetFiCos", db.lookupRows("lenders")));
        s.soap("GetLenderLeaseForDesking", c -> ok("GetFiCos", db.lookupRows("lenders")));
        s.soap("GetRoute1SettingsForDesking", c -> ok("GetRoute1Settings", db.lookupRows("route1Settings").stream().map(x -> pick(x, "Route1SettingsID", "SettingName")).collect(Collectors.toList())));
        s.soap("GetDMSSettingsForDesking", c -> ok("GetDMSSettings", db.lookupRows("dmsSettings")));
        s.soap("GetRoute1SelectedNodesForDesking", c -> rows("GetRoute1Settings", db.lookupRows("route1Settings").stream()
                .filter(x -> str(x, "Route1SettingsID").equals(c.s("route1SettingId"))).map(x -> pick(x, "SelectedNodes")).collect(Collectors.toList())));
        s.soap("GetHomeFinance", c -> ok("GetHomeFinance", db.lookupRows("homeFinance")));
        s.soap("GetEducation", c -> ok("GetEducationLevelType", db.lookupRows("education")));
        s.soap("GetEmploymentStatus", c -> ok("GetEmploymentStatusType", db.lookupRows("employmentStatus")));
        s.soap("GetPayPeriodTypes", c -> ok("GetPayPeriodType", db.lookupRows("payPeriods")));
        s.soap("GetForms", c -> db.byId("deals", "VehicleDealID", c.s("dealId")) == null ? none("Save the deal first.")
                : ok("GetForms", db.lookupRows("forms").stream().map(f -> o("FileName", str(f, "FileName"), "StampedPDFURL", s.baseUrl() + str(f, "Path") + "?deal=" + c.s("dealId")))
                .collect(Collectors.toList())));

        // ---- deals
        s.soap("SaveDealForDesking", c -> {
            JsonObject d = c.i("dealId", 0) > 0 ? db.first("deals", x -> str(x, "VehicleDealID").equals(c.s("dealId"))
                    && (c.i("subDealId", 0) <= 0 || str(x, "VehicleDealSubDealID").equals(c.s("subDealId")))) : null;
            boolean newSub = d != null && c.i("subDealId", 0) <= 0;
            if (d == null || newSub) {
                JsonObject n = new JsonObject();
                put(n, "VehicleDealID", d != null ? str(d, "VehicleDealID") : String.valueOf(db.nextId("deals", "VehicleDealID")));
                put(n, "VehicleDealSubDealID", db.nextId("deals", "VehicleDealSubDealID"));
                put(n, "Status", "1");
                put(n, "RooftopId", c.rooftop());
                put(n, "DateCreated", now());
                db.t("deals").add(n);
                d = n;
            }
            for (Map.Entry<String, String> e : c.a.entrySet()) if (!e.getKey().equalsIgnoreCase("dealId") && !e.getKey().equalsIgnoreCase("subDealId")) put(d, e.getKey(), e.getValue());
            JsonObject cu = db.byId("customers", "CUSTOMER_INDEX", str(d, "customer1Id"));
            if (cu != null) put(cu, "LastContact", today());
            return ok("GetVehicleDeals", List.of(o("VehicleDealID", str(d, "VehicleDealID"), "VehicleDealSubDealID", str(d, "VehicleDealSubDealID"),
                    "KEY_DEAL_ID", str(d, "VehicleDealID"), "KEY_SUBDEAL_ID", str(d, "VehicleDealSubDealID"))), "ResponseMsg", "Deal saved.");
        });
        s.soap("GetVehicleDealInformationForDesking", c -> {
            JsonObject d = deal(db, c.s("dealID"), c.s("dealSubId"));
            return d == null ? none("Deal not found.") : ok("GetVehicleDeals", List.of(dealRow(db, d)));
        });
        s.soap("GetVehicleDealInformationForShowroom", c -> {
            JsonObject cu = db.byId("customers", "CUSTOMER_INDEX", c.s("CustomerID"));
            if (cu == null) return none("Customer not found.");
            JsonObject v = db.byId("visits", "ShowroomVisitID", c.s("ShowroomVisitID"));
            JsonObject inv = v == null ? null : db.first("inventory", x -> str(x, "STOCK_NO").equalsIgnoreCase(str(v, "StockNumber")));
            JsonObject cr = customerRow(db, cu);
            List<JsonObject> trade = vehiclesOf(db, i(cu, "CUSTOMER_INDEX"), "TradeIn");
            for (int n = 0; n < Math.min(2, trade.size()); n++) {
                String p = n == 0 ? "Trade" : "Trade1";
                JsonObject t = trade.get(n);
                for (String k : new String[]{"Year", "Make", "Model"}) put(cr, p + k, str(t, k));
                put(cr, p + "Trim", str(t, "Series"));
                put(cr, p + "Miles", str(t, "Mileage"));
                put(cr, p + "AppraisalId", str(t, "RooftopAppraisalID"));
            }
            for (String k : new String[]{"TU", "EX", "EQ"}) put(cr, "Custchecked" + k + "Value", str(cu, k + "Value"));
            JsonObject deal = inv == null ? new JsonObject() : o("VehicleAutoDealID", str(inv, "ID"), "VehicleVIN", str(inv, "VIN"), "VehicleStockNumber", str(inv, "STOCK_NO"),
                    "StockType", str(inv, "StockType"), "VehicleYear", str(inv, "YEAR"), "VehicleMake", str(inv, "MAKE_NAME"), "VehicleModel", str(inv, "MODEL"),
                    "VehicleTrim", str(inv, "SERIES"), "VehicleMiles", str(inv, "MILEAGE"), "VehicleMSRP", str(inv, "MSRP"), "VehiclePrice", str(inv, "LIST_PRICE"),
                    "TradeAllow", trade.isEmpty() ? "0" : money(AppraisalMethods.value(db, trade.get(0), "Trade", "")));
            return ok("GetCustomers", List.of(cr), "GetVehicleDeals", List.of(deal));
        });
        s.soap("GetRecallDealsByCustomerIdForDesking", c -> {
            List<JsonObject> l = db.where("deals", d -> str(d, "customer1Id").equals(c.s("customerId")));
            return l.isEmpty() ? none("No deals.") : ok("GetVehicleDeals", List.of(dealRow(db, l.get(l.size() - 1))));
        });
        s.soap("GetRecallDealsForDesking", c -> {
            String st = c.s("status");
            List<JsonObject> l = db.where("deals", d -> i(d, "RooftopId") == c.rooftop() && (st.isEmpty() || str(d, "Status").equals(st)));
            l.sort(byDate("DateCreated").reversed());
            return rows("GetVehicleDeals", c.page1(l).stream().map(d -> dealRow(db, d)).collect(Collectors.toList()));
        });
        s.soap("GetRecallSubDealsForDesking", c -> rows("GetVehicleDeals", c.page(db.where("deals", d -> str(d, "VehicleDealID").equals(c.s("dealID"))))
                .stream().map(d -> dealRow(db, d)).collect(Collectors.toList())));
        s.soap("UpdateRecallDealsForDesking", c -> {
            List<JsonObject> l = db.where("deals", d -> str(d, "VehicleDealID").equals(c.s("dealID")));
            l.forEach(d -> put(d, "Status", c.s("status")));
            return l.isEmpty() ? none("Deal not found.") : ok();
        });
        s.soap("SearchDealForDesking", c -> rows("GetVehicleDeals", db.where("deals", d -> i(d, "RooftopId") == c.rooftop()
                && (!c.has("dealId") || str(d, "VehicleDealID").equals(c.s("dealId"))) && contains(d, "stockNumber", c.s("stockNumber"))
                && contains(dealRow(db, d), "CustomerFirstname", c.s("firstName")) && contains(dealRow(db, d), "CustomerLastname", c.s("lastName")))
                .stream().map(d -> dealRow(db, d)).collect(Collectors.toList())));
        s.soap("PushDealDataForDesking", c -> {
            JsonObject d = deal(db, c.s("dealId"), c.s("subDealId"));
            if (d == null) return none("Save the deal first.");
            put(d, "PushedTo", c.s("pushDealFlag"));
            put(d, "PushedOn", now());
            return ok("ResponseMsg", "Deal pushed to " + c.s("pushDealFlag").replace(",", " and ") + ".", "GetDMSSettings", db.lookupRows("dmsSettings"));
        });
        s.soap("GetFinanceLog_Desking", c -> rows("GetDMSSalesRecord", c.page(db.where("dmsSales", r -> i(r, "RooftopId") == c.rooftop()
                && (c.i("customerId", 0) <= 0 || str(r, "CustomerID").equals(c.s("customerId"))))).stream().map(r -> {
            JsonObject cu = db.byId("customers", "CUSTOMER_INDEX", str(r, "CustomerID"));
            JsonObject o = pick(r, "FIName=FiananceManager", "Salesman=SalesPerson1", "SalePrice=SalesPrice", "ContractDate=DateBooked", "Year", "Model",
                    "Vin=VIN", "DMSDealStatus", "EntryDate=DateDelivered", "DealId", "DMSDealNumber", "ClosingManager", "StatusChangeDate=DateFinalized",
                    "StockNumber", "PaymentIn=Payment", "PaymentOut=Payment", "TermIn=Term", "TermOut=Term", "RateIn=APR", "RateOut=APR");
            put(o, "LastName", str(cu, "LAST_NAME"));
            put(o, "DealSource", "DMS");
            double gross = d(r, "SalesPrice") - d(r, "TradeAllowance") + d(r, "TradePayoff") - 0.9 * d(r, "SalesPrice");
            put(o, "GrossIn", money(gross));
            put(o, "GrossOut", money(gross));
            put(o, "BackGross", money(d(r, "warranty") + d(r, "GAP") + d(r, "Maintenance")));
            return o;
        }).collect(Collectors.toList())));

        // ---- vehicles and appraisals for a deal
        s.soap("SearchVehiclesForDesking", c -> rows("InventoryList", c.page1(db.where("inventory", v -> i(v, "RooftopId") == c.rooftop()
                && contains(v, "STOCK_NO", c.s("stockNo")) && contains(v, "VIN", c.s("vin")) && contains(v, "YEAR", c.s("year")) && contains(v, "MAKE_NAME", c.s("make"))
                && contains(v, "MODEL", c.s("model")) && contains(v, "SERIES", c.s("trim")) && (c.s("stockType").isEmpty() || str(v, "StockType").equalsIgnoreCase(c.s("stockType")))))
                .stream().map(v -> withMarket(db, v)).collect(Collectors.toList())));
        s.soap("GetAppraisalVehiclesForDesking", c -> rows("GetAppraisalVehicle", db.where("appraisals", a -> i(a, "RooftopID") == c.rooftop())
                .stream().sorted(byDate("DateLastUpdated").reversed()).map(a -> apprVehicle(db, a)).collect(Collectors.toList())));
        s.soap("GetAppraisalLogForDesking", c -> rows("GetAppraisalVehicle", c.page1(db.where("appraisals", a -> i(a, "RooftopID") == c.rooftop()
                && (!c.has("appraisalType") || str(a, "AppraisalType").equalsIgnoreCase(c.s("appraisalType")))))
                .stream().map(a -> apprVehicle(db, a)).collect(Collectors.toList())));

        // ---- taxes, fees, trade, accessories (per deal, defaults from the rooftop)
        s.soap("GetTaxesNew_Desking", c -> {
            JsonObject d = deal(db, c.s("dealId"), c.s("subDealId"));
            JsonObject t = d != null && d.has("Taxes") && !c.b("isDefaultTaxes") ? d.getAsJsonObject("Taxes").deepCopy() : taxes(db, c.rooftop());
            put(t, "TotalTaxes", money(t.entrySet().stream().filter(e -> !e.getKey().equals("TotalTaxes") && !e.getKey().equals("RooftopId")).mapToDouble(e -> num(e.getValue().getAsString())).sum()));
            return ok("GetTaxRate", List.of(t));
        });
        s.soap("SaveTaxesForDesking", c -> {
            JsonObject d = deal(db, c.s("dealId"), c.s("subDealId"));
            if (d == null) return none("Deal not found.");
            JsonObject t = o("CityTax", c.s("cityTaxes"), "CountyTax", c.s("countryTaxes"), "StateTax", c.s("stateTaxes"), "FlatTax", c.s("flatTax"),
                    "PropTax", c.s("propertyTax"), "InvTax", c.s("inventoryTax"), "OtherTax", c.s("otherTaxes"), "DocFeeTax", c.s("docFeeTax"));
            d.add("Taxes", t);
            JsonObject out = t.deepCopy();
            put(out, "TotalTaxes", money(t.entrySet().stream().mapToDouble(e -> num(e.getValue().getAsString())).sum()));
            return ok("GetTaxRate", List.of(out), "TotalTaxes", str(out, "TotalTaxes"));
        });
        s.soap("GetFeesNew_Desking", c -> {
            JsonObject d = deal(db, c.s("dealId"), c.s("subDealId"));
            JsonObject f = d != null && d.has("Fees") && !c.b("isDefaultFees") ? d.getAsJsonObject("Fees").deepCopy() : fees(db, c.rooftop());
            double total = 0;
            for (String k : new ArrayList<>(f.keySet()))
                if (!k.equals("RooftopId") && !k.endsWith("Visible") && !k.equals("TotalFees")) {
                    total += num(str(f, k));
                    put(f, k + "Visible", "True");
                }
            put(f, "TotalFees", money(total));
            return ok("GetFees", List.of(f));
        });
        s.soap("SaveFeesForDesking", c -> {
            JsonObject d = deal(db, c.s("dealId"), c.s("subDealId"));
            if (d == null) return none("Deal not found.");
            JsonObject f = new JsonObject();
            for (String k : new String[]{"licenseFee", "titleFee", "regFee", "emissionFee", "docFee", "inspectionFee", "transferFee", "dpsFee", "rtaFee",
                    "surchargeFee", "deputyFee", "mobilityFee", "rdBridgeFee", "otherFees"})
                put(f, k.equals("dpsFee") ? "DPSFee" : k.equals("rtaFee") ? "RTAFee" : Character.toUpperCase(k.charAt(0)) + k.substring(1), c.s(k));
            d.add("Fees", f);
            JsonObject out = f.deepCopy();
            put(out, "TotalFees", money(f.entrySet().stream().mapToDouble(e -> num(e.getValue().getAsString())).sum()));
            return ok("GetFees", List.of(out), "TotalFees", str(out, "TotalFees"));
        });
        s.soap("GetTradeAllowNew_Desking", c -> {
            JsonObject d = deal(db, c.s("dealId"), c.s("subDealId"));
            List<JsonObject> l = new ArrayList<>();
            if (d != null && d.has("Trades")) d.getAsJsonArray("Trades").forEach(e -> l.add(e.getAsJsonObject()));
            if (l.isEmpty() && d != null)
                for (String k : new String[]{"appraisal1Id", "appraisal2Id"}) {
                    JsonObject a = db.byId("appraisals", "AppraisalID", str(d, k));
                    if (a != null) l.add(o("AppraisalId", str(a, "AppraisalID"), "TradeAllowance", str(a, "CurrentBid"), "TradeACV", str(a, "EstimatedValue"),
                            "TradePayOff", str(a, "PayoffAmount")));
                }
            return ok("GetTradeAllow", l, "TotalTradeAllow", money(l.stream().mapToDouble(x -> num(str(x, "TradeAllowance"))).sum()),
                    "TotalTradePayOff", money(l.stream().mapToDouble(x -> num(str(x, "TradePayOff"))).sum()));
        });
        s.soap("SaveTradeAllowForDesking", c -> {
            JsonObject d = deal(db, c.s("dealId"), c.s("subDealId"));
            if (d == null) return none("Deal not found.");
            if (!d.has("Trades")) d.add("Trades", new JsonArray());
            JsonArray t = d.getAsJsonArray("Trades");
            for (int n = t.size() - 1; n >= 0; n--) if (str(t.get(n).getAsJsonObject(), "AppraisalId").equals(c.s("appraisalId"))) t.remove(n);
            t.add(o("AppraisalId", c.s("appraisalId"), "TradeAllowance", c.s("tradeAllow"), "TradePayOff", c.s("tradePayOff"), "TradeACV", c.s("tradeACV")));
            return ok();
        });
        s.soap("GetAccessoriesForDesking", c -> rows("GetAccessories", db.where("accessories", a -> str(a, "DealId").equals(c.s("dealId"))
                && str(a, "SubDealId").equals(c.s("subDealId")))));
        s.soap("SaveAccessoriesForDesking", c -> {
            if (c.s("description").isEmpty()) return err("Enter a description.");
            JsonObject a = c.i("accessoryAutoId", 0) > 0 ? db.byId("accessories", "AccessoryAutoID", c.s("accessoryAutoId")) : null;
            if (a == null) a = db.insert("accessories", "AccessoryAutoID", o("DealId", c.s("dealId"), "SubDealId", c.s("subDealId")));
            set(a, c, "Description=description", "Retail=retail", "Cost=cost", "MRM=mrm", "DefaultOPtion=defaultOption", "Residualize=residualize",
                    "Taxable=taxable", "StockNumber=stockNumber", "IsEnabled=isEnabled");
            return ok("GetAccessories", db.where("accessories", x -> str(x, "DealId").equals(c.s("dealId")) && str(x, "SubDealId").equals(c.s("subDealId"))));
        });
        s.soap("DeleteAccessoryForDesking", c -> db.delete("accessories", a -> str(a, "AccessoryAutoID").equals(c.s("accessoryAutoId"))) ? ok() : none("Accessory not found."));

        // ---- book out for a deal's vehicle
        s.soap("ApplyAddsForDesking", c -> {
            String book = c.s("selectedBookOut");
            JsonObject v = AppraisalMethods.vehicle(db, c);
            String stored = AppraisalMethods.storedAdds(db, c.s("vin"), bookKey(book));
            JsonObject r = ok();
            List<JsonObject> list = AppraisalMethods.addsList(db, stored, bookKey(book));
            if (book.toUpperCase().contains("KBB")) put(r, "KBBAddsList", AppraisalMethods.kbb(db, v, stored).get("KBBAddsList"));
            else put(r, book.toUpperCase().contains("BLACK") || book.equalsIgnoreCase("BB") ? "BlackBookAddsList" : "NadaAddsList", list);
            return r;
        });
        FakeDealerServer.Method saveAdds = c -> {
            String book = c.has("nadaAdds") ? "NADA" : c.has("blackbookAdds") ? "BB" : "KBB";
            String json = c.has("nadaAdds") ? c.s("nadaAdds") : c.has("blackbookAdds") ? c.s("blackbookAdds") : c.s("kbbAdds");
            List<String> codes = new ArrayList<>();
            JsonElement e = JsonParser.parseString(json.isEmpty() ? "[]" : json);
            JsonArray rowsIn = e.isJsonArray() ? e.getAsJsonArray() : e.getAsJsonObject().entrySet().stream().filter(x -> x.getValue().isJsonArray())
                    .map(x -> x.getValue().getAsJsonArray()).findFirst().orElse(new JsonArray());
            for (JsonElement x : rowsIn) {
                JsonObject o = x.getAsJsonObject();
                if (is(o, "Selected") || is(o, "IsAdded") || is(o, "IsDefaultConfig")) codes.add(o.has("Code") ? str(o, "Code") : str(o, "OptionID"));
            }
            AppraisalMethods.saveAdds(db, c.s("vin"), book, String.join(",", codes));
            return ok("ResponseMsg", "Adds saved.");
        };
        s.soap("SaveNadaApplyAddsForDesking", saveAdds);
        s.soap("SaveBlackBookApplyAddsForDesking", saveAdds);
        s.soap("SaveKBBApplyAddsForDesking", saveAdds);
        s.soap("GetBookOutForDesking", c -> {
            JsonObject inv = db.first("inventory", x -> str(x, "STOCK_NO").equalsIgnoreCase(c.s("stockNumber")));
            if (inv == null) return none("Stock number not found.");
            JsonObject v = o("Year", str(inv, "YEAR"), "Make", str(inv, "MAKE_NAME"), "Model", str(inv, "MODEL"), "Series", str(inv, "SERIES"), "Mileage", str(inv, "MILEAGE"), "MSRP", str(inv, "MSRP"));
            String book = c.s("selectedBook").toUpperCase();
            JsonObject r;
            if (book.contains("KBB")) {
                r = AppraisalMethods.kbb(db, v, AppraisalMethods.storedAdds(db, str(inv, "VIN"), "KBB"));
                put(r, "ResponseCode", "5");
            } else if (book.contains("BLACK") || book.equals("BB")) {
                r = AppraisalMethods.blackBook(db, v, AppraisalMethods.storedAdds(db, str(inv, "VIN"), "BB"));
                put(r, "ResponseCode", "3");
            } else {
                c.a.put("nadaCategory", "TradeIn");
                r = AppraisalMethods.nada(db, v, c, AppraisalMethods.storedAdds(db, str(inv, "VIN"), "NADA"));
                JsonObject n = r.getAsJsonArray("GetNADAValues").get(0).getAsJsonObject();
                put(n, "PrintedBy", userName(db, c.user()));
            }
            for (String k : new String[]{"PrintedBy", "PrintBy"}) put(r, k, userName(db, c.user()));
            for (String k : new String[]{"PrintedOn", "PrintOn"}) put(r, k, now());
            return r;
        });

        // ---- credit application
        FakeDealerServer.Method loadApp = c -> {
            JsonObject app = c.has("ssn") ? db.first("creditApps", a -> str(a, "SSN").equals(c.s("ssn")))
                    : db.first("creditApps", a -> str(a, "customerId1").equals(c.s("customerId")));
            if (app != null) return ok("GetCreditApp", List.of(app.deepCopy()));
            JsonObject cu = db.byId("customers", "CUSTOMER_INDEX", c.s("customerId"));
            if (cu == null) return none("No credit application.");
            JsonObject blank = new JsonObject();
            for (String k : CREDIT_KEYS) put(blank, k, "");
            JsonObject filled = o("FirstName", str(cu, "FIRST_NAME"), "MiddleName", str(cu, "MIDDLE_NAME"), "LastName", str(cu, "LAST_NAME"),
                    "ConsumerEmail", str(cu, "EMAIL"), "HomePhone", str(cu, "HomePhone"), "CellPhone", str(cu, "CellPhone"), "Address", str(cu, "ADDRESS"),
                    "City", str(cu, "CITY"), "State", str(cu, "STATE"), "Zip", str(cu, "ZIP"), "DOB", str(cu, "Birthday"), "DriversLicense", str(cu, "DLNumber"),
                    "Salesperson", userName(db, str(cu, "SalespersonId")), "Address1", str(cu, "ADDRESS"), "Address2", str(cu, "ADDRESS2"), "ZipCode", str(cu, "ZIP"),
                    "ContactMethod", str(cu, "CellPhone").isEmpty() ? "Email" : "Phone");
            filled.entrySet().forEach(e -> blank.add(e.getKey(), e.getValue()));
            return ok("GetCreditApp", List.of(blank));
        };
        s.soap("LoadCreditAppCustomer_Desking", loadApp);
        s.soap("LoadCreditAppCustomerBySSNForDesking", loadApp);
        s.soap("SaveCreditAppForDesking", c -> {
            if (db.byId("customers", "CUSTOMER_INDEX", c.s("customerId1")) == null) return err("Customer not found.");
            db.delete("creditApps", a -> str(a, "customerId1").equals(c.s("customerId1")));
            JsonObject app = new JsonObject();
            c.a.forEach((k, v) -> put(app, Character.toUpperCase(k.charAt(0)) + k.substring(1), v));
            put(app, "customerId1", c.s("customerId1"));
            put(app, "SSN", c.s("SSN"));
            db.t("creditApps").add(app);
            db.where("leads", l -> str(l, "CustomerID").equals(c.s("customerId1"))).forEach(l -> put(l, "CreditApp", "True"));
            return ok("ResponseMsg", "Credit application saved.");
        });
    }

    /** The form at path (seed table "forms") stamped with the deal's customer, vehicle and price; null when there is no such form or deal. */
    static String formPdf(Store db, String path, String deal) {
        JsonObject f = first(db.lookupRows("forms"), x -> str(x, "Path").equalsIgnoreCase(path));
        JsonObject d = db.first("deals", x -> str(x, "VehicleDealID").equals(deal));
        if (f == null || d == null) return null;
        String[] lines = {str(f, "FileName").replace(".pdf", ""), "Deal " + deal, "Customer: " + customerName(db.byId("customers", "CUSTOMER_INDEX", str(d, "customer1Id"))),
                "Stock: " + str(d, "stockNumber") + "  VIN: " + str(d, "vin"), "Sale price: $" + str(d, "salePrice")};
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 72 720 Td 18 TL");
        for (String l : lines) text.append(" (").append(l.replaceAll("[^ -~]", "").replaceAll("([()\\\\])", "\\\\$1")).append(") '");
        text.append(" ET");
        String[] obj = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int n = 0; n < obj.length; n++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(n + 1).append(" 0 obj\n").append(obj[n]).append("\nendobj\n");
        }
        int at = pdf.length();
        return pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(at).append("\n%%EOF\n").toString();
    }

    static List<JsonObject> syndication(Store db, JsonObject v) {
        List<String> off = java.util.Arrays.asList(str(v, "ExcludedProviders").split(","));
        return db.lookupRows("syndicationProviders").stream().map(p -> {
            put(p, "IsExclude", off.contains(str(p, "ID")) ? "True" : "False");
            return p;
        }).collect(Collectors.toList());
    }

    /** The inventory row plus the market figures of its make and model (seed table "market"). */
    static JsonObject withMarket(Store db, JsonObject v) {
        JsonObject r = invRow(v);
        List<JsonObject> m = AppraisalMethods.market(db, o("Make", str(v, "MAKE_NAME"), "Model", str(v, "MODEL")), null);
        double avg = m.stream().mapToDouble(x -> d(x, "Price")).average().orElse(0);
        put(r, "AVG_MKT", money(avg));
        put(r, "LOW_MKT", money(m.stream().mapToDouble(x -> d(x, "Price")).min().orElse(0)));
        put(r, "HI_MKT", money(m.stream().mapToDouble(x -> d(x, "Price")).max().orElse(0)));
        put(r, "AVG_MILES", Math.round(m.stream().mapToDouble(x -> d(x, "Mileage")).average().orElse(0)));
        put(r, "PPERCENT", avg > 0 ? money(d(v, "LIST_PRICE") / avg * 100) : "");
        put(r, "MPERCENT", "");
        return r;
    }

    static JsonObject apprVehicle(Store db, JsonObject a) {
        JsonObject r = pick(a, "AppraisalID", "DateSubmitted", "DateLastUpdated", "CurrentBid", "LastUpdated=DateLastUpdated", "Year", "Make", "Model",
                "Trim=Series", "Miles=Mileage", "VIN", "AppraisalType", "AppraisalStatus", "LastUpdatedBy");
        JsonObject cu = db.byId("customers", "CUSTOMER_INDEX", str(a, "CustomerID"));
        put(r, "isSelect", "False");
        put(r, "CustomerFirstName", str(cu, "FIRST_NAME"));
        put(r, "CustomerLastName", str(cu, "LAST_NAME"));
        return r;
    }

    static void logPrice(JsonObject v, String price) {
        if (!v.has("PriceLog")) v.add("PriceLog", new JsonArray());
        if (!price.equals(str(v, "LIST_PRICE"))) v.getAsJsonArray("PriceLog").add(today() + "  Price changed from $" + str(v, "LIST_PRICE") + " to $" + price);
        put(v, "LIST_PRICE", price);
    }

    static final String[] CREDIT_KEYS = {"ContactMethod", "ConsumerEmail", "FirstName", "MiddleName", "LastName", "HomePhone", "CellPhone", "DOB",
            "Address1", "Address2", "City", "State", "ZipCode", "SSN", "DriversLicense", "DriversLicenseState", "YearsAtCurrentAddress", "MonthsAtCurrentAddress",
            "HomeFinance", "HousingPayment", "HighestEducationLevel", "NumDependents", "Salesperson", "Employer", "EmployerAddress1", "EmployerAddress2",
            "EmployerCity", "EmployerState", "EmployerZipCode", "EmployerPhone", "EmployerEmail", "EmploymentStatus", "JobDescription", "PrimaryIncome",
            "PrimaryPayPeriod", "SecondaryIncome", "SecondaryPayPeriod", "YearsAtCurrentCompany", "MonthsAtCurrentCompany", "Address1Prev", "Address2Prev",
            "CityPrev", "StatePrev", "ZipCodePrev", "YearsAtPrevAddress", "MonthsAtPrevAddress", "EmployerPrev", "EmployerAddress1Prev",
            "EmployerAddress2Prev", "EmployerCityPrev", "EmployerStatePrev", "EmployerZipCodePrev", "EmployerPhonePrev"};

    static boolean isNew(JsonObject v) {
        return str(v, "StockType").equalsIgnoreCase("New");
    }

    static boolean noImage(JsonObject v) {
        return i(v, "IMG_COUNT") == 0 || str(v, "IMG_URL").isEmpty();
    }

    static List<JsonObject> status(List<JsonObject> l, String st) {
        return l.stream().filter(v -> str(v, "STATUS").equals(st)).collect(Collectors.toList());
    }

    static int ageBand(int days) {
        return days < 15 ? 1 : days < 30 ? 2 : days < 45 ? 3 : days < 60 ? 4 : 5;
    }

    /** Rooftop inventory narrowed by condition (the app's labels: New/Used/Certified/Wholesale Inventory) and status (Active/InProgress/Wholesale). */
    static List<JsonObject> filtered(Store db, FakeDealerServer.Call c) {
        String cond = c.s("condition").replace(" Inventory", ""), st = c.s("status");
        Predicate<JsonObject> p = v -> i(v, "RooftopId") == c.rooftop()
                && (cond.isEmpty() || cond.equalsIgnoreCase("All") || (cond.equalsIgnoreCase("Certified") ? is(v, "CERT")
                : cond.equalsIgnoreCase("Wholesale") ? str(v, "STATUS").equalsIgnoreCase(cond) : str(v, "StockType").equalsIgnoreCase(cond)))
                && (st.isEmpty() || st.equalsIgnoreCase("All") || str(v, "STATUS").equalsIgnoreCase(st.replace(" ", "")));
        return db.where("inventory", p);
    }

    static JsonObject byVin(Store db, String vin) {
        return db.first("inventory", v -> str(v, "VIN").equalsIgnoreCase(vin.trim()));
    }

    static JsonObject edit(Store db, FakeDealerServer.Call c, String... keys) {
        JsonObject v = byVin(db, c.has("vin") ? c.s("vin") : c.s("VIN"));
        if (v == null) return none("Vehicle not found.");
        set(v, c, keys);
        return ok("InventoryList", List.of(invRow(v)), "ResponseMsg", "Saved.");
    }

    static JsonObject retail(Store db, FakeDealerServer.Call c, JsonObject r) {
        JsonObject v = byVin(db, c.s("vin"));
        if (v == null || !r.has("InventoryList")) return r;
        JsonObject row = r.getAsJsonArray("InventoryList").get(0).getAsJsonObject();
        put(row, "RetailPrice", str(v, "LIST_PRICE"));
        put(row, "RetailDealerCost", str(v, "COST"));
        put(row, "RetailMSRP", str(v, "MSRP"));
        for (String k : new String[]{"RetailBuyItNow", "RetailMakeanOfferPrice", "RetailWebPrice", "RetailRegionalDiscountAmt", "RetailInternetPrice"})
            put(row, k, str(v, k).isEmpty() ? str(v, "LIST_PRICE") : str(v, k));
        put(row, "CarsDotComRetail", money(AppraisalMethods.value(db, o("Year", str(v, "YEAR"), "Make", str(v, "MAKE_NAME"), "Model", str(v, "MODEL"),
                "Mileage", str(v, "MILEAGE")), "Retail", "")));
        return r;
    }

    static String colorHex(Store db, String name) {
        return str(first(db.lookupRows("colors"), x -> str(x, "ExtColorName").equalsIgnoreCase(name)), "ExtColorHex");
    }

    static double num(String s) {
        try {
            return Double.parseDouble(s.replace(",", "").replace("$", "").replace("%", "").trim());
        } catch (Exception e) {
            return 0;
        }
    }

    static JsonObject taxes(Store db, int rooftop) {
        JsonObject t = first(db.lookupRows("taxRates"), x -> i(x, "RooftopId") == rooftop);
        if (t == null) t = o("CityTax", "0", "CountyTax", "0", "StateTax", "0", "FlatTax", "0", "PropTax", "0", "InvTax", "0", "OtherTax", "0");
        t.remove("RooftopId");
        return t;
    }

    static JsonObject fees(Store db, int rooftop) {
        JsonObject f = first(db.lookupRows("fees"), x -> i(x, "RooftopId") == rooftop);
        if (f == null) f = new JsonObject();
        f.remove("RooftopId");
        return f;
    }

    /** Finance: amortised (sale - trade + payoff + taxes + fees - down) at rate/12 over term. Lease: depreciation plus rent charge (money factor = rate/2400). */
    static JsonObject payments(Store db, FakeDealerServer.Call c, double msrp, double sale, double trade, String taxText, double fees, double payoff,
                               double down, double term, double rate, double lDown, double lTerm, double lRate, double residual, double percent) {
        if (sale <= 0 && msrp <= 0) return err("Enter a price.");
        if (sale <= 0) sale = msrp;
        double difference = sale - trade + payoff;
        JsonObject t = taxes(db, c.rooftop());
        double rateTax = num(str(t, "CityTax")) + num(str(t, "CountyTax")) + num(str(t, "StateTax"));
        double taxes = taxText.trim().isEmpty() ? Math.round(Math.max(0, sale - trade) * rateTax) / 100.0 : num(taxText);
        double taxRate = sale - trade > 0 ? taxes / (sale - trade) * 100 : 0;
        double fTotal = difference + taxes + fees - down;
        double fPay = term <= 0 ? 0 : rate <= 0 ? fTotal / term : fTotal * (rate / 1200) / (1 - Math.pow(1 + rate / 1200, -term));
        if (percent > 0) residual = msrp * percent / 100;
        else if (msrp > 0) percent = residual / msrp * 100;
        double lTotal = sale + taxes + fees - lDown - trade + payoff;
        double lPay = lTerm <= 0 ? 0 : (lTotal - residual) / lTerm + (lTotal + residual) * (lRate / 2400);
        return ok("MSRP", money(msrp), "salesPrice", money(sale), "tradeIn", money(trade), "Taxes", money(taxes), "TaxRate", money(taxRate),
                "Fees", money(fees), "Payoff", money(payoff), "Residual", money(residual), "percent", money(percent), "Difference", money(difference),
                "financeDown", money(down), "financeTotal", money(fTotal), "financeTerm", String.valueOf((int) term), "financeRate", money(rate),
                "financePayment", money(fPay), "leaseDown", money(lDown), "leaseTotal", money(lTotal), "leaseTerm", String.valueOf((int) lTerm),
                "leaseRate", money(lRate), "leasePayment", money(lPay));
    }

    static String bookKey(String book) {
        String b = book.toUpperCase();
        return b.contains("KBB") ? "KBB" : b.contains("BLACK") || b.equals("BB") ? "BB" : "NADA";
    }

    static JsonObject deal(Store db, String dealId, String subId) {
        return db.first("deals", d -> str(d, "VehicleDealID").equals(dealId) && (subId == null || subId.isEmpty() || str(d, "VehicleDealSubDealID").equals(subId)));
    }

    /** A stored deal under the keys the desking screens read. */
    static JsonObject dealRow(Store db, JsonObject d) {
        JsonObject r = pick(d, "VehicleDealID", "VehicleDealSubDealID", "Status", "VehicleAutoDealID=autoDealId", "VehicleVIN=vin", "VehicleDealStockNumber=stockNumber",
                "VehicleStockNumber=stockNumber", "StockType=stockType", "VehicleYear=year", "VehicleMake=make", "VehicleModel=model", "VehicleMiles=mileage",
                "VehicleMSRP=msrp", "VehiclePrice=salePrice", "Salesman1Id=salesPersonId", "Salesman2Id=secondarySalespersonId", "SalesManagerId=managerId",
                "TradeAppraisalId=appraisal1Id", "Trade1AppraisalId=appraisal2Id", "DealType=dealType");
        JsonObject inv = db.first("inventory", v -> str(v, "STOCK_NO").equalsIgnoreCase(str(d, "stockNumber")));
        put(r, "VehicleTrim", str(inv, "SERIES"));
        JsonObject u = db.byId("users", "DealerUserID", str(d, "salesPersonId"));
        put(r, "Salesman1FirstName", str(u, "FirstName"));
        put(r, "Salesman1LastName", str(u, "LastName"));
        for (String[] who : new String[][]{{"Customer", "customer1Id"}, {"CoCustomer", "customer2Id"}}) {
            JsonObject cu = db.byId("customers", "CUSTOMER_INDEX", str(d, who[1]));
            String p = who[0];
            put(r, p + "Id", str(cu, "CUSTOMER_INDEX"));
            put(r, p + "Firstname", str(cu, "FIRST_NAME"));
            put(r, p + "Lastname", str(cu, "LAST_NAME"));
            put(r, p + "Address1", str(cu, "ADDRESS"));
            put(r, p + "City", str(cu, "CITY"));
            put(r, p + "State", str(cu, "STATE"));
            put(r, p + "Zip", str(cu, "ZIP"));
            put(r, p + "County", str(cu, "County"));
            put(r, p + "CellPhone", str(cu, "CellPhone"));
            put(r, p + "HomePhone", str(cu, "HomePhone"));
            put(r, p + "Email", str(cu, "EMAIL"));
            String n = p.equals("Customer") ? "Cust1" : "Cust2";
            for (String k : new String[]{"TU", "EX", "EQ", "EU"}) {
                put(r, n + "checked" + k, str(cu, k).isEmpty() ? "False" : str(cu, k));
                put(r, n + "checked" + k + "Value", str(cu, k + "Value"));
            }
        }
        put(r, "CustomerName", str(r, "CustomerFirstname") + " " + str(r, "CustomerLastname"));
        for (String[] t : new String[][]{{"Trade", "appraisal1Id"}, {"Trade1", "appraisal2Id"}}) {
            JsonObject a = db.byId("appraisals", "AppraisalID", str(d, t[1]));
            put(r, t[0] + "Year", str(a, "Year"));
            put(r, t[0] + "Make", str(a, "Make"));
            put(r, t[0] + "Model", str(a, "Model"));
            put(r, t[0] + "Trim", str(a, "Series"));
            put(r, t[0] + "Miles", str(a, "Mileage"));
        }
        double sale = num(str(d, "salePrice")), cost = num(str(inv, "COST"));
        put(r, "Gross", money(inv == null ? 0 : sale - cost));
        String[] saved = {"tradePayoff", "singleRebate", "escAmount", "maintenance", "isAprCheck", "isGroupCheck", "isShowTradeCheck", "isShowTaxSavings",
                "inventoryTax=InvTax", "cityTax", "countryTax=CountyTax", "stateTax", "flatTax", "propertyTax=PropTax", "otherTax", "titleFee", "emissionFee",
                "inspectionFee", "roadBridgeFee=RdBridgeFee", "deputyFee", "mobilityFee", "transferFee", "dpsFee=DPSFee", "rtaFee=RTAFee", "surchargeFee",
                "financeLender", "financeGap", "financeTerm", "financeRebate", "financeAPR", "financeBuyRate", "financeDaysToFirstPayment", "financeCashdown",
                "leaseLender", "leaseTerm", "leaseAPR", "leaseLMF", "leaseRebate", "leaseResidual", "leaseResidualAdjustment", "leaseCashDown", "leaseAcqFee",
                "leaseIsWaiveChecked", "financeLender2", "financeMultiPaymentData", "leaseLender2", "leaseAnticipatedMiles", "leaseMultiPaymentData"};
        for (String k : saved) {
            String arg = k.contains("=") ? k.substring(0, k.indexOf('=')) : k;
            String key = k.contains("=") ? k.substring(k.indexOf('=') + 1) : Character.toUpperCase(k.charAt(0)) + k.substring(1);
            put(r, key, str(d, arg));
        }
        double taxes = d.has("Taxes") ? d.getAsJsonObject("Taxes").entrySet().stream().mapToDouble(e -> num(e.getValue().getAsString())).sum()
                : num(str(d, "inventoryTax")) + num(str(d, "cityTax")) + num(str(d, "countryTax")) + num(str(d, "stateTax")) + num(str(d, "flatTax")) + num(str(d, "propertyTax")) + num(str(d, "otherTax"));
        double feeSum = d.has("Fees") ? d.getAsJsonObject("Fees").entrySet().stream().mapToDouble(e -> num(e.getValue().getAsString())).sum()
                : java.util.Arrays.stream(new String[]{"titleFee", "emissionFee", "inspectionFee", "roadBridgeFee", "deputyFee", "mobilityFee", "transferFee", "dpsFee", "rtaFee", "surchargeFee"})
                .mapToDouble(k -> num(str(d, k))).sum();
        double options = db.where("accessories", a -> str(a, "DealId").equals(str(d, "VehicleDealID")) && str(a, "SubDealId").equals(str(d, "VehicleDealSubDealID"))
                && !str(a, "IsEnabled").equalsIgnoreCase("false")).stream().mapToDouble(a -> num(str(a, "Retail"))).sum();
        double trade = 0, payoff = num(str(d, "tradePayoff"));
        for (String k : new String[]{"appraisal1Id", "appraisal2Id"}) trade += num(str(db.byId("appraisals", "AppraisalID", str(d, k)), "CurrentBid"));
        put(r, "TotalTaxes", money(taxes));
        put(r, "TotalFees", money(feeSum));
        put(r, "Options", money(options));
        put(r, "TradeAllow", money(trade));
        put(r, "TradePayoff", money(payoff));
        put(r, "AmountFinanced", money(sale + options - trade + payoff + feeSum - num(str(d, "financeCashdown")) - num(str(d, "financeRebate"))
                + Math.max(0, sale - trade) * taxes / 100));
        for (Map.Entry<String, JsonElement> e : d.entrySet()) if (!r.has(e.getKey()) && e.getValue().isJsonPrimitive()) r.add(e.getKey(), e.getValue());
        return r;
    }
}
