/*
 * Registers SOAP method handlers on the fake server, and each handler answers from the in-memory
 * Store. The handlers cover appraisal listing, saving and editing in two shapes: flat rows built
 * by apprRow, and the nested form built by shapeC. They also cover VIN decoding, make, model and
 * trim lookups, book values, and market, auction, sales and registration history. Appraisals keep
 * their images, notes, history and hidden market listings as JSON inside their Store rows, and
 * selected option codes go to the vehicleAdds table, so later calls see what earlier calls wrote.
 * Book values are computed, not fetched: base() scales an MSRP by a category share and yearly
 * depreciation from bookRules, mileAdj() adds a mileage adjustment against 12,000 miles a year,
 * capped between -30% and +15% of the base, and adds() sums the chosen option codes.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

import static server.Shapes.*;
import static server.Store.*;

/** Appraisals (old and new screens), VIN decoding, vehicle lookups, and the book values computed from the seed's tables. */
class AppraisalMethods {

    static void register(FakeDealerServer s) {
        Store db = s.db;

        s.soap("GetAppraisalByStatusLazyLoading", c -> {
            boolean done = !c.b("status"); // the list sends "True" for its pending tab
            int age = c.i("age", 0);
            List<JsonObject> l = db.where("appraisals", a -> i(a, "RooftopID") == c.rooftop()
                    && str(a, "AppraisalStatus").equals(done ? "Completed" : "Pending")
                    && (!c.b("isOn") || age <= 0 || age >= 31 || daysAgo(str(a, "DateSubmitted")) <= age));
            l.sort(byDate("DateLastUpdated").reversed());
            return rows("AppraisalList", c.page(l).stream().map(a -> apprRow(db, a)).collect(Collectors.toList()));
        });
        s.soap("GetExistingAppraisals", c -> rows("AppraisalList", db.where("appraisals", a -> i(a, "RooftopID") == c.rooftop()
                && str(a, "VIN").equalsIgnoreCase(c.s("VIN"))).stream().map(a -> apprRow(db, a)).collect(Collectors.toList())));
        s.soap("SearchAppraisals", c -> rows("AppraisalList", db.where("appraisals", a -> i(a, "RooftopID") == c.rooftop()
                && (!c.has("customerId") || str(a, "CustomerID").equals(c.s("customerId"))) && (!c.has("vin") || str(a, "VIN").equalsIgnoreCase(c.s("vin"))))
                .stream().map(a -> apprRow(db, a)).collect(Collectors.toList())));
        s.soap("GetAppraisalByAppraisalId", c -> one(db, c.s("appraisalId")));
        s.soap("GetAppraisalByCustomerIdAndVin", c -> {
            JsonObject a = db.first("appraisals", x -> str(x, "CustomerID").equals(c.s("customerId")) && str(x, "VIN").equalsIgnoreCase(c.s("vin")));
            return a == null ? none("No appraisal.") : ok("AppraisalList", List.of(apprRow(db, a)));
        });

        FakeDealerServer.Method saveAppraisal = c -> {
            int id = c.i("appraisalId", 0);
            JsonObject a = id > 0 ? db.byId("appraisals", "AppraisalID", id) : null;
            if (a == null && id > 0) return none("Appraisal not found.");
            if (a == null) a = newAppraisal(db, c.rooftop(), c.i("customerId", 0), c.user(), c.s("vin"));
            set(a, c, "Notes=notes", "VIN=vin", "Year=year", "Make=make", "Model=model", "Series=series", "Mileage=mileage", "CustomerID=customerId",
                    "AppraisalType=appraisalType", "SalespersonID=salespersonId", "NADARegion=nadaRegion", "CurrentBid=currentBid",
                    "Engine=engineName", "Transmission=transmissionName");
            put(a, "DateLastUpdated", now());
            put(a, "LastUpdatedBy", userName(db, c.user()));
            put(a, "EstimatedValue", money(value(db, a, "Trade", "")));
            return ok("AppraisalList", List.of(apprRow(db, a)));
        };
        s.soap("SaveAppraisal", saveAppraisal);
        s.soap("SaveAppraisalDetails", saveAppraisal);
        s.soap("UpdateAppraisal", c -> {
            JsonObject a = db.byId("appraisals", "AppraisalID", c.s("appraisalID"));
            if (a == null) return none("Appraisal not found.");
            set(a, c, "Mileage=MILEAGE", "BodyStyle=BODY", "nmsrp=MSRP", "CurrentBid=BID_AMOUNT", "Notes=COMMENTS", "VIN=NEWVIN");
            put(a, "DateLastUpdated", now());
            return ok("Notes", str(a, "Notes"), "AppraisalList", List.of(apprRow(db, a)));
        });
        s.soap("AddBid", c -> {
            JsonObject a = db.byId("appraisals", "AppraisalID", c.s("appraisalId"));
            if (a == null) return none("Appraisal not found.");
            if (c.d("actualBid") <= 0) return err("Enter a bid amount.");
            put(a, "CurrentBid", money(c.d("actualBid")));
            put(a, "DateLastUpdated", now());
            return ok("ResponseMsg", "Bid saved.");
        });
        s.soap("LinkCustomerWithAppraisal", c -> {
            JsonObject a = db.byId("appraisals", "AppraisalID", c.s("appraisalId"));
            if (a == null || db.byId("customers", "CUSTOMER_INDEX", c.s("customerId")) == null) return none("Appraisal or customer not found.");
            put(a, "CustomerID", c.s("customerId"));
            return ok("AppraisalList", List.of(apprRow(db, a)));
        });
        s.soap("GetVAutoAppraisal", c -> {
            JsonObject a = db.byId("appraisals", "AppraisalID", c.s("appraisalId"));
            if (a == null) return none("Appraisal not found.");
            return str(a, "VAutoAppraisalID").isEmpty() ? none("This appraisal has not been pushed.")
                    : ok("ResponseMsg", "Appraisal " + str(a, "VAutoAppraisalID"), "VIN", str(a, "VIN"));
        });
        s.soap("PushAppraisalToVAuto", c -> {
            JsonObject a = db.byId("appraisals", "AppraisalID", c.s("appraisalId"));
            if (a == null) return none("Appraisal not found.");
            put(a, "VAutoAppraisalID", "VA-" + str(a, "AppraisalID"));
            return ok("ResponseMsg", "Appraisal pushed.", "VIN", str(a, "VIN"));
        });
        s.soap("SaveAppraisalTypeForDesking", c -> {
            JsonObject a = db.byId("appraisals", "AppraisalID", c.s("appraisalId"));
            if (a == null) return none("Appraisal not found.");
            put(a, "AppraisalType", c.s("status"));
            return ok("ResponseMsg", "Saved.");
        });

        FakeDealerServer.Method fromVehicle = c -> {
            JsonObject v = db.byId("customerVehicles", "CustomerVehicleID", c.s("customerVehicleId").isEmpty() ? c.s("CustomerVehicleID") : c.s("customerVehicleId"));
            int cust = c.i("customerId", c.i("CustomerID", 0));
            if (v == null) {
                v = db.insert("customerVehicles", "CustomerVehicleID", o("CustomerID", cust, "VehicleType", "TradeIn", "AddedFrom", "Appraisal", "StockNumber", "",
                        "StockType", "Used"));
            }
            set(v, c, "Vin=vin", "Vin=VIN", "Year=year", "Year=YEAR", "Make=make", "Make=MAKE", "Model=model", "Series=series", "Series=SERIES",
                    "Mileage=miles", "Mileage=MILEAGE", "StockNumber=StokeNumber", "StockType");
            JsonObject a = db.byId("appraisals", "AppraisalID", str(v, "RooftopAppraisalID"));
            if (a == null) {
                a = newAppraisal(db, c.rooftop() > 0 ? c.rooftop() : i(db.byId("customers", "CUSTOMER_INDEX", cust), "RooftopId"), cust, c.i("salespersonId", c.user()), str(v, "Vin"));
                put(v, "RooftopAppraisalID", str(a, "AppraisalID"));
            }
            for (String[] k : new String[][]{{"VIN", "Vin"}, {"Year", "Year"}, {"Make", "Make"}, {"Model", "Model"}, {"Series", "Series"}, {"Mileage", "Mileage"}})
                put(a, k[0], str(v, k[1]));
            put(a, "CustomerVehicleID", str(v, "CustomerVehicleID"));
            put(a, "EstimatedValue", money(value(db, a, "Trade", "")));
            return ok("RooftopAppraisalID", str(a, "AppraisalID"), "AppraisalID", str(a, "AppraisalID"), "CustomerVehicleID", str(v, "CustomerVehicleID"),
                    "ResponseMsg", "Appraisal saved.");
        };
        s.soap("SaveCustomerAppraisal", fromVehicle);
        s.soap("SaveCustomerAppraisalFromShowRoom", fromVehicle);
        s.soap("AddAppraisalFromLead", fromVehicle);

        // ---- new appraisal screen (shape C)
        s.soap("GetAppraisalById", c -> {
            JsonObject a = db.byId("appraisals", "AppraisalID", c.s("appraisalId"));
            return a == null ? none("Appraisal not found.") : ok("Body", o("AppraisalList", shapeC(db, a)));
        });
        s.soap("GetAppraisalTypes", c -> {
            List<JsonObject> all = db.where("appraisals", a -> i(a, "RooftopID") == c.rooftop());
            List<JsonObject> types = new ArrayList<>();
            for (String t : new String[]{"All", "Pending", "Completed"})
                types.add(o("type", t, "name", t, "count", all.stream().filter(a -> t.equals("All") || str(a, "AppraisalStatus").equals(t)).count()));
            return ok("Body", o("AppraisalTypes", types));
        });
        s.soap("GetAppraisalList", c -> {
            String t = c.s("type"), q = c.s("searchString").toLowerCase();
            List<JsonObject> l = db.where("appraisals", a -> i(a, "RooftopID") == c.rooftop() && (t.isEmpty() || t.equals("All") || str(a, "AppraisalStatus").equals(t))
                    && (q.isEmpty() || (vehicleName(a) + " " + str(a, "VIN") + " " + customerName(db.byId("customers", "CUSTOMER_INDEX", str(a, "CustomerID")))).toLowerCase().contains(q)));
            l.sort(byDate("DateLastUpdated").reversed());
            List<JsonObject> page = c.page(l).stream().map(a -> shapeC(db, a)).collect(Collectors.toList());
            return page.isEmpty() ? none("No appraisals.") : ok("Body", o("AppraisalList", page));
        });
        s.soap("SaveAppraisalById", c -> {
            JsonObject in = c.json("appraisal");
            if (in == null) return err("Missing appraisal.");
            JsonObject a = db.byId("appraisals", "AppraisalID", str(in, "id"));
            JsonObject v = in.has("vehicle") ? in.getAsJsonObject("vehicle") : new JsonObject(), cu = in.has("customer") ? in.getAsJsonObject("customer") : new JsonObject();
            if (a == null) a = newAppraisal(db, c.rooftop(), i(cu, "customerId"), c.user(), str(v, "vin"));
            String[][] map = {{"VIN", "vin"}, {"Year", "year"}, {"Make", "make"}, {"Model", "model"}, {"Series", "trim"}, {"Mileage", "odometer"},
                    {"ExteriorColor1", "exteriorColor"}, {"InteriorColor1", "interiorColor"}, {"Engine", "engine"}, {"Transmission", "transmission"},
                    {"Condition", "condition"}, {"PayoffAmount", "payoffAmount"}};
            for (String[] m : map) if (v.has(m[1])) put(a, m[0], str(v, m[1]));
            a.add("VehicleFlags", v.deepCopy());
            if (cu.has("customerId") && i(cu, "customerId") > 0) put(a, "CustomerID", str(cu, "customerId"));
            if (in.has("currentBid")) put(a, "CurrentBid", str(in, "currentBid"));
            if (in.has("type")) put(a, "AppraisalType", str(in, "type"));
            if (in.has("isPending")) put(a, "AppraisalStatus", is(in, "isPending") ? "Pending" : "Completed");
            if (in.has("reconditioningItems")) {
                a.add("Recon", in.getAsJsonArray("reconditioningItems").deepCopy());
                double total = 0;
                int n = 1;
                for (JsonElement e : a.getAsJsonArray("Recon")) {
                    total += d(e.getAsJsonObject(), "Cost");
                    if (str(e.getAsJsonObject(), "ID").isEmpty() || str(e.getAsJsonObject(), "ID").equals("0")) put(e.getAsJsonObject(), "ID", n);
                    n++;
                }
                put(a, "ReconditionTotal", money(total));
            }
            if (in.has("notes")) {
                JsonArray notes = new JsonArray();
                int next = 1;
                for (JsonElement e : in.getAsJsonArray("notes")) next = Math.max(next, i(e.getAsJsonObject(), "ID") + 1);
                for (JsonElement e : in.getAsJsonArray("notes")) {
                    JsonObject n = e.getAsJsonObject().deepCopy();
                    if (i(n, "ID") <= 0) {
                        put(n, "ID", next++);
                        put(n, "CreatedBy", userName(db, c.user()));
                        put(n, "CreatedOn", fmt(new java.util.Date(), "MM/dd/yyyy hh:mm:ss a"));
                        put(n, "UserID", c.user());
                    }
                    notes.add(n);
                }
                a.add("NoteList", notes);
            }
            put(a, "DateLastUpdated", now());
            return ok("ResponseMsg", "Appraisal saved.", "Body", o("AppraisalList", shapeC(db, a)));
        });
        s.soap("GetAppraisalImages", c -> {
            JsonObject a = db.byId("appraisals", "AppraisalID", c.s("appraisalId"));
            List<JsonObject> l = new ArrayList<>();
            if (a != null && a.has("Images")) a.getAsJsonArray("Images").forEach(e -> l.add(pick(e.getAsJsonObject(), "ID", "IMG_URL=URL")));
            return rows("ImageList", l);
        });
        s.soap("UploadAppraisalImage", c -> {
            JsonObject a = db.byId("appraisals", "AppraisalID", c.s("appraisalId"));
            if (a == null || c.s("imageData").isEmpty()) return err("Appraisal or image missing.");
            if (!a.has("Images")) a.add("Images", new JsonArray());
            JsonArray imgs = a.getAsJsonArray("Images");
            int id = imgs.size() + 1;
            String url = s.baseUrl() + "/images/appraisal-" + str(a, "AppraisalID") + "-" + id + ".jpg";
            imgs.add(o("ID", id, "URL", url, "Sequence", id, "Data", c.s("imageData")));
            if (str(a, "DefaultAppraisalImageURL").isEmpty()) put(a, "DefaultAppraisalImageURL", url);
            return ok("ID", id, "URL", url, "IMG_URL", url);
        });
        s.soap("DeleteAppraisalImage", c -> {
            JsonObject a = db.byId("appraisals", "AppraisalID", c.s("appraisalId"));
            if (a == null || !a.has("Images")) return none("Image not found.");
            JsonArray imgs = a.getAsJsonArray("Images");
            for (int n = 0; n < imgs.size(); n++)
                if (str(imgs.get(n).getAsJsonObject(), "ID").equals(c.s("imageId"))) {
                    imgs.remove(n);
                    return ok();
                }
            return none("Image not found.");
        });
        s.soap("FetchHistory", c -> {
            JsonObject a = db.byId("appraisals", "AppraisalID", c.s("appraisalId"));
            return a == null || !a.has("History") ? none("No history.") : ok("HistoryList", a.get("History"));
        });
        s.soap("SaveHistory", c -> {
            JsonObject a = db.byId("appraisals", "AppraisalID", c.s("appraisalId"));
            if (a == null) return none("Appraisal not found.");
            if (!a.has("History")) a.add("History", new JsonArray());
            a.getAsJsonArray("History").add(o("Date", now(), "History", c.s("history")));
            return ok();
        });
        s.soap("FetchPayoffInfo", c -> {
            JsonObject a = db.byId("appraisals", "AppraisalID", c.s("appraisalId"));
            return a == null ? none("Appraisal not found.") : ok("PayoffInfo", List.of(o("LienHolder", str(a, "LienHolder"),
                    "PayoffAmount", str(a, "PayoffAmount"), "GoodThrough", str(a, "GoodThrough"))));
        });
        s.soap("SavePayoffInfo", c -> {
            JsonObject a = db.byId("appraisals", "AppraisalID", c.s("appraisalId"));
            if (a == null) return none("Appraisal not found.");
            set(a, c, "LienHolder=lienHolder", "PayoffAmount=payoffAmount", "GoodThrough=goodThrough");
            return ok();
        });

        // ---- VIN and vehicle lookups
        s.soap("DecodeVIN", c -> {
            JsonObject v = decode(db, c.s("vin"));
            if (v == null) return err("The VIN could not be decoded.");
            return ok("GetVinReferenceVehicles", List.of(v), "GetSeries", trims(db, str(v, "Make"), str(v, "Model")).stream()
                    .map(t -> o("Series", t, "SeriesName", t)).collect(Collectors.toList()));
        });
        s.soap("GetVehicleDataFromVIN", c -> {
            JsonObject v = decode(db, c.s("VIN"));
            return v == null ? err("The VIN could not be decoded.") : ok("VinReferenceList", List.of(v));
        });
        s.soap("GetDataFromVIN", c -> {
            JsonObject v = decode(db, c.s("vin"));
            return v == null ? err("The VIN could not be decoded.") : ok("Year", str(v, "Year"), "MakeName", str(v, "Make"), "ModelName", str(v, "Model"));
        });
        s.soap("GetVehicleTrimAndStyle", c -> {
            JsonObject v = decode(db, c.s("vin"));
            if (v == null) return err("The VIN could not be decoded.");
            List<String> t = trims(db, str(v, "Make"), str(v, "Model"));
            return ok("GetTrim", t.stream().map(x -> o("Trim", x)).collect(Collectors.toList()),
                    "GetStyle", t.stream().map(x -> o("Style", str(v, "BodyStyle").isEmpty() ? x : str(v, "BodyStyle"))).distinct().collect(Collectors.toList()));
        });
        s.soap("GetTrimAndStyle", c -> {
            JsonObject v = decode(db, c.s("vin"));
            if (v == null) return err("The VIN could not be decoded.");
            List<String> t = trims(db, str(v, "Make"), str(v, "Model"));
            List<JsonObject> l = new ArrayList<>();
            for (int n = 0; n < t.size(); n++) l.add(o("vehicleStyleName", str(v, "BodyStyle"), "vehicleStyleTrim", t.get(n), "vehicleStyleId", n + 1));
            return ok("GetTrimAndStyles", l);
        });
        s.soap("GetInventoryYear", c -> {
            List<JsonObject> l = new ArrayList<>();
            for (int y = Calendar.getInstance().get(Calendar.YEAR) + 1; y >= 2000; y--) l.add(o("yearID", y, "desc", y));
            return ok("YearList", l);
        });
        s.soap("GetAllVehicleMakes", c -> ok("MakeList", makes(db).stream().map(m -> pick(m, "makeID", "makeName", "desc=makeName")).collect(Collectors.toList())));
        s.soap("GetAllMakes", c -> ok("MakeList", makes(db).stream().map(m -> pick(m, "makeID", "desc=makeName", "makeName")).collect(Collectors.toList())));
        s.soap("GetInventoryMake", c -> ok("MakeList", makes(db).stream().map(m -> pick(m, "makeID", "desc=makeName")).collect(Collectors.toList())));
        FakeDealerServer.Method models = c -> {
            String id = c.has("vehicleMakeId") ? c.s("vehicleMakeId") : c.s("vehicleMakeID");
            JsonObject m = first(makes(db), x -> str(x, "makeID").equals(id) || str(x, "makeName").equalsIgnoreCase(c.s("make")));
            return m == null ? none("No models.") : ok("ModelList", rowsOf(m, "models").stream().map(x -> pick(x, "modelID", "modelName")).collect(Collectors.toList()));
        };
        s.soap("GetAllVehicleModelsByVehicleMakeId", models);
        s.soap("GetAllModels", models);
        s.soap("GetInventoryModel", models);
        s.soap("GetAllVehicleTrimsByVehicleModelId", c -> {
            for (JsonObject m : makes(db))
                for (JsonObject mo : rowsOf(m, "models"))
                    if (str(mo, "modelID").equals(c.s("vehicleModelId"))) return ok("SeriesList", rowsOf(mo, "trims"));
            return none("No trims.");
        });
        s.soap("GetInventorySeries", c -> rows("SeriesList", trims(db, c.s("make"), c.s("model")).stream().map(t -> o("seriesID", t, "desc", t)).collect(Collectors.toList())));
        s.soap("GetTrimsByMakeAndModel", c -> rows("SeriesList", trims(db, c.s("vehicleMakeName"), c.s("vehicleModelName")).stream().map(t -> o("trimName", t)).collect(Collectors.toList())));
        s.soap("GetNadaMakes", c -> ok("Body", makes(db).stream().map(m -> o("Code", str(m, "makeID"), "Descr", str(m, "makeName"))).collect(Collectors.toList())));
        s.soap("GetNadaModels", c -> {
            JsonObject m = first(makes(db), x -> str(x, "makeID").equals(c.s("make")) || str(x, "makeName").equalsIgnoreCase(c.s("make")));
            return m == null ? none("No models.") : ok("Body", rowsOf(m, "models").stream().map(x -> o("Code", str(x, "modelID"), "Descr", str(x, "modelName"))).collect(Collectors.toList()));
        });
        s.soap("GetNadaTrims", c -> {
            for (JsonObject m : makes(db))
                for (JsonObject mo : rowsOf(m, "models"))
                    if (str(mo, "modelID").equals(c.s("model")) || str(mo, "modelName").equalsIgnoreCase(c.s("model")))
                        return ok("Body", rowsOf(mo, "trims").stream().map(t -> o("Body", str(t, "trimName"))).collect(Collectors.toList()));
            return none("No trims.");
        });
        s.soap("GetRegions", c -> ok("RegionList", db.lookupRows("regions")));

        // ---- book values
        s.soap("FetchNADAValues", c -> nada(db, vehicle(db, c), c, c.s("nadaCheckedAdds")));
        s.soap("SaveNadaAddsValueForInventory", c -> {
            saveAdds(db, c.s("Vin"), "NADA", c.s("AddCode"));
            return nada(db, vehicle(db, c), c, c.s("AddCode"));
        });
        s.soap("GetWholesaleNADAForInventory", c -> {
            JsonObject r = nada(db, vehicle(db, c), c, c.has("nadaCheckedAdds") ? c.s("nadaCheckedAdds") : storedAdds(db, c.s("vin"), "NADA"));
            wholesale(db, r, "GetNADAValues", "NADA", "NADATradeInAdj", "NADABase", "NADAAdds", "NADAMileAdjustment");
            return r;
        });
        s.soap("FetchBlackBookValues", c -> blackBook(db, vehicle(db, c), c.s("bbCheckedAdds")));
        s.soap("SaveBlackBookAddsValueForInventory", c -> {
            saveAdds(db, c.s("Vin"), "BB", c.s("AddCode"));
            return blackBook(db, vehicle(db, c), c.s("AddCode"));
        });
        s.soap("GetWholesaleBBForInventory", c -> blackBook(db, vehicle(db, c), c.has("bbCheckedAdds") ? c.s("bbCheckedAdds") : storedAdds(db, c.s("vin"), "BB")));
        s.soap("FetchKBBValues", c -> kbb(db, vehicle(db, c), c.s("kbbCheckedAdds")));
        s.soap("GetWholesaleKBBForInventory", c -> {
            JsonObject r = kbb(db, vehicle(db, c), c.has("kbbCheckedAdds") ? c.s("kbbCheckedAdds") : storedAdds(db, c.s("vin"), "KBB"));
            wholesale(db, r, "GetKBBValues", "KBB", "KBBTradeInGood", "KBBBase", "KBBAdds", "KBBMileAdjustment");
            return r;
        });
        s.soap("PopulateSoldRetailValues", c -> {
            JsonObject v = vehicle(db, c);
            return ok("GetKBBValues", List.of(o("RetailMarketAveragePrice", money(value(db, v, "Retail", "")))));
        });
        s.soap("RecalculateWorksheet", c -> {
            JsonObject v = vehicle(db, c);
            double target = c.b("isTargetRetailPriceChange") ? c.d("targetRetailPrice")
                    : (c.d("averageRetailPrice") > 0 ? c.d("averageRetailPrice") : value(db, v, "Retail", "")) * (c.d("priceToMarket") > 0 ? c.d("priceToMarket") / 100 : 1);
            double bid = target - c.d("reconditioning") - c.d("pack") - c.d("profit");
            return ok("GetSummary", List.of(o("OptionsRetail", money(0), "PriceToMarket", c.s("priceToMarket"), "Pack", c.s("pack"), "Profit", c.s("profit"),
                    "Reconditioning", c.s("reconditioning"), "TargetRetailPrice", money(target), "SuggestedBid", money(Math.max(0, bid)),
                    "Cost", money(Math.max(0, bid) + c.d("reconditioning") + c.d("pack")), "PriceRank", "1", "MileageRank", "1",
                    "RetailMarketAverageMiles", String.valueOf(expectedMiles(v)))));
        });
        s.soap("GetShowroomVisitCounts", c -> {
            JsonObject r = db.byId("rooftops", "RooftopID", c.rooftop());
            if (r == null) return none("Rooftop not found.");
            JsonObject out = ok();
            for (String k : new String[]{"UseNADA", "UseBlackBook", "UseKBB", "UseAuctionNet", "AutoPurchaseCarfaxReports", "DefaultReconditioningAmount",
                    "DefaultPackAmount", "DefaultProfitAmount", "MarketMileRadius", "DefaultNADAValueCategory", "DefaultBBValueCategory", "DefaultKBBValueCategory"})
                put(out, k, str(r, k));
            return out;
        });

        // ---- third-party reports, answered from what the store knows about the VIN
        s.soap("View3rdPartyAppraisers", c -> ok("Get3rdPartyAppraisers", List.of(o("IsCarFax", "True", "IsAutoCheck", "True", "IsManheim", "True",
                "IsFordStickers", "False", "IsLincoln", "False"))));
        FakeDealerServer.Method carfax = c -> {
            String vin = c.s("vin");
            long owners = db.where("customerVehicles", v -> str(v, "Vin").equalsIgnoreCase(vin)).size();
            long service = db.where("dmsService", r -> str(r, "Vehicle").isEmpty() ? false : db.first("customerVehicles", v -> str(v, "Vin").equalsIgnoreCase(vin) && i(v, "CustomerID") == i(r, "CustomerID")) != null).size();
            return ok("GetCarFaxData", List.of(o("CarfaxReportURL", s.baseUrl() + "/reports/carfax/" + vin, "ServiceCounts", service, "OwnersCounts", Math.max(1, owners),
                    "ShowRightImage", "True", "ShowWrongImage", "False", "CarfaxReportShowPopupMsg", "")), "ResponseMsg", "Report ready.");
        };
        for (String m : new String[]{"GetCarFaxData", "GetCarFaxReportURL", "GetCarFaxDataWithRange", "GetCarFaxDetails"}) s.soap(m, carfax);
        FakeDealerServer.Method autocheck = c -> {
            JsonObject v = vehicle(db, c);
            int score = Math.max(60, 100 - (Calendar.getInstance().get(Calendar.YEAR) - i(v, "Year")) * 3 - i(v, "Mileage") / 10000);
            return ok("GetAutoCheck", List.of(o("AutoCheckScore", score)), "ResponseMsg", "Score " + score);
        };
        s.soap("GetAutoCheckResultForAppraisal", autocheck);
        s.soap("GetAutoCheckDataForAppraisal", autocheck);
        // ---- market, auction, sales and registration history (seed tables "market", "auctionSales", "registrations", dmsSales)
        s.soap("GetAuctionNetValues", c -> rows("AuctionNetVehiclesList", auction(db, vehicle(db, c))));
        s.soap("GetAuctionNetCountsNew", c -> {
            int n = auction(db, vehicle(db, c)).size();
            return ok("AuctionNetCount", List.of(o("AuctionNetVehiclesCount", n)), "AuctionNetVehiclesCount", n);
        });
        s.soap("GetWholesaleAuctionNetVehiclesForInventory", c -> rows("AuctionNetVehiclesList", c.page(auction(db, vehicle(db, c)))));
        s.soap("GetOptions", c -> {
            JsonObject v = vehicle(db, c);
            List<JsonObject> m = market(db, v, null);
            return ok("GetEngines", distinct(m, "Engine"), "GetTransmissions", distinct(m, "Transmission"), "GetTrims", distinct(m, "Trim"),
                    "GetStyles", distinct(m, "Style"), "GetDriveTypes", distinct(m, "DriveType"), "GetVehicleTypes", distinct(m, "VehicleType"),
                    "GetAppraisalOptions", db.lookupRows("adds").stream().map(a -> o("OptionID", str(a, "Code"), "OptionName", str(a, "AddDescription"),
                            "OptionMsrp", str(a, "Retail"), "OptionInvoice", str(a, "Trade"))).collect(Collectors.toList()));
        });
        s.soap("GetMarketVehicles", c -> {
            JsonObject a = db.byId("appraisals", "AppraisalID", c.s("appraisalId"));
            JsonObject v = vehicle(db, c);
            if (a != null && c.b("isDelete"))
                for (String d : c.s("deleteVehicleData").split("\\|")) if (!d.isBlank()) {
                    if (!a.has("HiddenMarket")) a.add("HiddenMarket", new JsonArray());
                    a.getAsJsonArray("HiddenMarket").add(d.split("~")[0]);
                }
            List<JsonObject> l = market(db, v, c);
            if (a != null && a.has("HiddenMarket")) l.removeIf(m -> a.getAsJsonArray("HiddenMarket").toString().contains("\"" + str(m, "MarketVehicleId") + "\""));
            String sort = c.s("sort").toLowerCase();
            l.sort(java.util.Comparator.comparingDouble(m -> d(m, sort.contains("mile") ? "Mileage" : sort.contains("dist") ? "Distance" : "Price")));
            double avgP = l.stream().mapToDouble(m -> d(m, "Price")).average().orElse(0), avgM = l.stream().mapToDouble(m -> d(m, "Mileage")).average().orElse(0);
            double target = c.d("averageRetailPrice") > 0 ? c.d("averageRetailPrice") : value(db, v, "Retail", "");
            long priceRank = l.stream().filter(m -> d(m, "Price") < target).count() + 1, mileRank = l.stream().filter(m -> d(m, "Mileage") < d(v, "Mileage")).count() + 1;
            JsonObject r = rows("GetMarketVehicles", c.page(l).stream().map(m -> pick(m, "MarketVehicleId", "Source", "Year", "Make", "Model", "Trim", "Price", "Mileage",
                    "DaysInStock", "Distance", "ZipCode", "City", "SiteURL")).collect(Collectors.toList()));
            put(r, "GetSummary", List.of(o("PriceRank", priceRank + " of " + (l.size() + 1), "MileageRank", mileRank + " of " + (l.size() + 1),
                    "RetailMarketAverageMiles", Math.round(avgM), "RetailMarketAveragePrice", money(avgP))));
            put(r, "MarketVehiclesCount", l.size());
            return r;
        });
        s.soap("GetMapData", c -> {
            java.util.Map<String, List<JsonObject>> byCity = market(db, vehicle(db, c), c).stream().collect(Collectors.groupingBy(m -> str(m, "ZipCode"), java.util.LinkedHashMap::new, Collectors.toList()));
            List<JsonObject> out = new ArrayList<>();
            byCity.forEach((zip, l) -> out.add(o("Latitude", str(l.get(0), "Latitude"), "Longitude", str(l.get(0), "Longitude"), "City", str(l.get(0), "City"),
                    "ZipCode", zip, "VehicleCount", l.size(), "AveragePrice", money(l.stream().mapToDouble(m -> d(m, "Price")).average().orElse(0)),
                    "AverageMiles", Math.round(l.stream().mapToDouble(m -> d(m, "Mileage")).average().orElse(0)), "AvgRetailPrice",
                    money(l.stream().mapToDouble(m -> d(m, "Price")).average().orElse(0)))));
            return rows("GetMapData", out);
        });
        s.soap("GetMarketAnalysis", c -> {
            JsonObject v = vehicle(db, c);
            List<String> f = java.util.Arrays.stream(c.s("filters").split("\\|")).filter(x -> !x.isBlank()).collect(Collectors.toList());
            List<JsonObject> all = market(db, v, null);
            List<JsonObject> l = all.stream().filter(m -> f.stream().allMatch(x -> x.equalsIgnoreCase("certified") ? is(m, "Certified")
                    : x.equalsIgnoreCase("has_navigation") ? is(m, "HasNavigation") : x.equalsIgnoreCase("has_leather") ? is(m, "HasLeather")
                    : str(m, "Trim").equalsIgnoreCase(x))).collect(Collectors.toList());
            JsonArray listings = new JsonArray();
            for (JsonObject m : l) {
                JsonObject o = o("listing_url", str(m, "SiteURL"), "price", str(m, "Price"), "mileage", str(m, "Mileage"), "dealer_name", str(m, "DealerName"),
                        "days_on_market", str(m, "DaysInStock"), "number_price_changes", str(m, "PriceChanges"));
                o.addProperty("isOwned", false);
                listings.add(o);
            }
            List<JsonObject> sold = db.where("dmsSales", r -> str(r, "Make").equalsIgnoreCase(str(v, "Make")) && str(r, "Model").equalsIgnoreCase(str(v, "Model")))
                    .stream().map(r -> o("SoldDateFormat", str(r, "DateDelivered"), "TotalGross", money(d(r, "SalesPrice") - d(r, "MSRP") * 0.6), "Mileage", "",
                            "Year", str(r, "Year"), "DaysInStock", "")).collect(Collectors.toList());
            List<JsonObject> filters = new ArrayList<>();
            for (String k : new String[]{"certified", "has_navigation", "has_leather"}) filters.add(o("KeyName", k, "Value", k.replace("has_", "").replace("_", " ")));
            all.stream().map(m -> str(m, "Trim")).distinct().forEach(t -> filters.add(o("KeyName", t, "Value", t)));
            if (all.isEmpty()) return none("No market data for this vehicle.");
            return ok("Body", o("Listings", listings, "DealerSoldUnits", sold, "Filters", filters,
                    "AveragePrice", money(l.stream().mapToDouble(m -> d(m, "Price")).average().orElse(0)),
                    "AverageMileage", Math.round(l.stream().mapToDouble(m -> d(m, "Mileage")).average().orElse(0))));
        });
        s.soap("GetSalesHistory", c -> rows("SalesHistoryVehiclesList", salesHistory(db, vehicle(db, c))));
        s.soap("GetSalesHistoryCounts", c -> ok("GetHistoryCounts", List.of(o("SalesHistoryVehicleCounts", salesHistory(db, vehicle(db, c)).size()))));
        s.soap("GetRegistrationHistory", c -> {
            JsonObject v = vehicle(db, c);
            return rows("RegistrationHistoryVehiclesList", c.page(db.lookupRows("registrations").stream().filter(r -> str(r, "Make").equalsIgnoreCase(str(v, "Make"))).collect(Collectors.toList())));
        });
        s.soap("GetRegistrationHistoryDetailsById", c -> rows("RegistrationHistoryVehiclesList", db.lookupRows("registrations").stream()
                .filter(r -> str(r, "RegistrationId").equals(c.s("registrationId"))).collect(Collectors.toList())));
        s.soap("GetManheimData", c -> ok("GetManheim", List.of(o("ManheimURL", s.baseUrl() + "/reports/mmr/" + c.s("vin")))));
    }

    static List<JsonObject> auction(Store db, JsonObject v) {
        int y = i(v, "Year");
        return db.lookupRows("auctionSales").stream().filter(x -> str(x, "Make").equalsIgnoreCase(str(v, "Make")) && str(x, "Model").equalsIgnoreCase(str(v, "Model"))
                && (y == 0 || Math.abs(i(x, "Year") - y) <= 3)).collect(Collectors.toList());
    }

    /** Market listings of the same make and model, narrowed by the screen's filters when given. */
    static List<JsonObject> market(Store db, JsonObject v, FakeDealerServer.Call c) {
        return db.lookupRows("market").stream().filter(m -> str(m, "Make").equalsIgnoreCase(str(v, "Make")) && str(m, "Model").equalsIgnoreCase(str(v, "Model"))
                && (c == null || (anyOf(c.has("engineData") ? c.s("engineData") : c.s("engine"), str(m, "Engine")) && anyOf(c.s("transmissionData"), str(m, "Transmission"))
                && anyOf(c.s("trimData"), str(m, "Trim")) && anyOf(c.s("styleData"), str(m, "Style")) && anyOf(c.s("driveTypeData"), str(m, "DriveType"))
                && anyOf(c.s("vehicleTypeData"), str(m, "VehicleType")) && (c.d("distance") <= 0 || d(m, "Distance") <= c.d("distance"))
                && (c.s("source").isEmpty() || c.s("source").toLowerCase().contains(str(m, "Source").toLowerCase() + "~true")))))
                .collect(Collectors.toList());
    }

    static boolean anyOf(String list, String value) {
        if (list.isBlank()) return true;
        for (String x : list.split("[|,]")) if (x.trim().equalsIgnoreCase(value)) return true;
        return false;
    }

    static List<JsonObject> distinct(List<JsonObject> rows, String key) {
        List<String> l = rows.stream().map(r -> str(r, key)).distinct().collect(Collectors.toList());
        List<JsonObject> out = new ArrayList<>();
        for (int n = 0; n < l.size(); n++) out.add(o("ID", n + 1, key, l.get(n)));
        return out;
    }

    static List<JsonObject> salesHistory(Store db, JsonObject v) {
        return db.where("dmsSales", r -> str(r, "Make").equalsIgnoreCase(str(v, "Make"))).stream().map(r -> {
            JsonObject cu = db.byId("customers", "CUSTOMER_INDEX", str(r, "CustomerID"));
            return o("Year", str(r, "Year"), "Make", str(r, "Make"), "Model", str(r, "Model"), "Trim", "", "Name", customerName(cu), "Mileage", "",
                    "City", str(cu, "CITY"), "State", str(cu, "STATE"), "ZipCode", str(cu, "ZIP"), "Engine", "", "Transmission", "", "SalePrice", str(r, "SalesPrice"),
                    "Gross", money(d(r, "SalesPrice") - d(r, "MSRP") * 0.6), "ModelNumber", str(r, "DMSDealNumber"), "SoldDate", str(r, "DateDelivered"));
        }).collect(Collectors.toList());
    }

    static double kbbRetail(Store db, JsonObject v) {
        double retail = base(db, v, "Retail");
        return retail * 0.97 + mileAdj(db, v, retail);
    }

    static Object checkVinExist(FakeDealerServer s, FakeDealerServer.Call c) {
        String vin = c.s("VIN").trim();
        if (!vin.matches("[A-HJ-NPR-Za-hj-npr-z0-9]{17}")) return err("Invalid VIN.");
        boolean used = s.db.first("inventory", v -> str(v, "VIN").equalsIgnoreCase(vin)) != null
                || s.db.first("appraisals", v -> str(v, "VIN").equalsIgnoreCase(vin)) != null;
        return used ? o("ResponseCode", "2", "ResponseMsg", "This VIN already exists.") : ok();
    }

    static JsonObject one(Store db, String id) {
        JsonObject a = db.byId("appraisals", "AppraisalID", id);
        return a == null ? none("Appraisal not found.") : ok("AppraisalList", List.of(apprRow(db, a)));
    }

    static JsonObject newAppraisal(Store db, int rooftop, int customer, int user, String vin) {
        JsonObject v = decode(db, vin);
        JsonObject a = o("RooftopID", rooftop, "CustomerID", customer, "CustomerVehicleID", 0, "VIN", vin, "Year", str(v, "Year"), "Make", str(v, "Make"),
                "Model", str(v, "Model"), "Series", str(v, "Series"), "Mileage", "", "Engine", str(v, "EngineName"), "Transmission", str(v, "TransmissionName"),
                "BodyStyle", str(v, "BodyStyle"), "ExteriorColor1", "", "InteriorColor1", "", "NADARegion", "2", "EstimatedValue", "", "CurrentBid", "",
                "ReconditionTotal", "0", "Notes", "", "AppraisalStatus", "Pending", "AppraisalType", "Trade", "DateSubmitted", now(), "DateLastUpdated", now(),
                "SalespersonID", user, "SubmittedBy", userName(db, user), "Condition", "", "LicensePlateNumber", "", "ProfitAmount", "",
                "nmsrp", "", "VAutoAppraisalID", "", "NADAUID", "", "ShowCarFax", "True", "ShowAutoCheck", "True", "DefaultAppraisalImageURL", "", "PayoffAmount", "");
        return db.insert("appraisals", "AppraisalID", a);
    }

    static JsonObject shapeC(Store db, JsonObject a) {
        JsonObject cu = db.byId("customers", "CUSTOMER_INDEX", str(a, "CustomerID"));
        JsonObject flags = a.has("VehicleFlags") ? a.getAsJsonObject("VehicleFlags") : new JsonObject();
        JsonObject v = o("vin", str(a, "VIN"), "year", str(a, "Year"), "make", str(a, "Make"), "model", str(a, "Model"), "trim", str(a, "Series"),
                "odometer", str(a, "Mileage"), "payoffAmount", str(a, "PayoffAmount"), "exteriorColor", str(a, "ExteriorColor1"),
                "interiorColor", str(a, "InteriorColor1"), "engine", str(a, "Engine"), "transmission", str(a, "Transmission"), "condition", str(a, "Condition"));
        for (String f : new String[]{"certified", "floodDamage", "emissionSystemsVerified", "extendedWarranty", "factoryBuyBack", "odometerReplaced",
                "salvagedVehicle", "prevDamaged"}) put(v, f, flags.has(f) ? str(flags, f) : "false");
        v.add("oemOptions", flags.has("oemOptions") ? flags.get("oemOptions").deepCopy() : new JsonArray());
        JsonArray images = new JsonArray();
        if (a.has("Images")) a.getAsJsonArray("Images").forEach(e -> images.add(pick(e.getAsJsonObject(), "ID", "URL", "Sequence")));
        String stamp = "MM/dd/yyyy hh:mm:ss a";
        return o("type", str(a, "AppraisalType"), "id", str(a, "AppraisalID"), "currentBid", str(a, "CurrentBid"),
                "dateLastUpdated", reformat(str(a, "DateLastUpdated"), stamp), "dateSubmitted", reformat(str(a, "DateSubmitted"), stamp),
                "isPending", str(a, "AppraisalStatus").equals("Pending") ? "true" : "false", "profitAmount", str(a, "ProfitAmount"),
                "customer", o("customerId", str(cu, "CUSTOMER_INDEX"), "firstName", str(cu, "FIRST_NAME"), "lastName", str(cu, "LAST_NAME"),
                        "address", str(cu, "ADDRESS"), "city", str(cu, "CITY"), "state", str(cu, "STATE"), "zipcode", str(cu, "ZIP"), "email", str(cu, "EMAIL"),
                        "email2", str(cu, "Email2"), "workphone", str(cu, "WorkPhone"), "cellphone", str(cu, "CellPhone"), "homephone", str(cu, "HomePhone")),
                "vehicle", v, "images", images, "reconditioningItems", a.has("Recon") ? a.get("Recon").deepCopy() : new JsonArray(),
                "notes", a.has("NoteList") ? a.get("NoteList").deepCopy() : new JsonArray());
    }

    static String reformat(String s, String pattern) {
        java.util.Date d = date(s);
        return d == null ? s : fmt(d, pattern);
    }

    static List<JsonObject> makes(Store db) {
        return db.lookupRows("makes");
    }

    static List<JsonObject> rowsOf(JsonObject o, String key) {
        List<JsonObject> l = new ArrayList<>();
        o.getAsJsonArray(key).forEach(e -> l.add(e.getAsJsonObject()));
        return l;
    }

    static List<String> trims(Store db, String make, String model) {
        for (JsonObject m : makes(db))
            if (str(m, "makeName").equalsIgnoreCase(make) || str(m, "makeID").equals(make))
                for (JsonObject mo : rowsOf(m, "models"))
                    if (str(mo, "modelName").equalsIgnoreCase(model) || str(mo, "modelID").equals(model))
                        return rowsOf(mo, "trims").stream().map(t -> str(t, "trimName")).collect(Collectors.toList());
        return new ArrayList<>();
    }

    /** What the store knows about a VIN (inventory, appraisals, customer vehicles), else the make/model from its prefix and the model year from its 10th character. */
    static JsonObject decode(Store db, String vin) {
        if (vin == null || vin.length() != 17) return null;
        JsonObject inv = db.first("inventory", v -> str(v, "VIN").equalsIgnoreCase(vin));
        if (inv != null) return o("Year", str(inv, "YEAR"), "Make", str(inv, "MAKE_NAME"), "Model", str(inv, "MODEL"), "Series", str(inv, "SERIES"),
                "EngineName", str(inv, "ENGINE"), "TransmissionName", str(inv, "Transmission"), "BodyStyle", str(inv, "STYLE"), "Mileage", str(inv, "MILEAGE"), "MSRP", str(inv, "MSRP"));
        JsonObject a = db.first("appraisals", v -> str(v, "VIN").equalsIgnoreCase(vin));
        if (a != null) return o("Year", str(a, "Year"), "Make", str(a, "Make"), "Model", str(a, "Model"), "Series", str(a, "Series"),
                "EngineName", str(a, "Engine"), "TransmissionName", str(a, "Transmission"), "BodyStyle", str(a, "BodyStyle"), "Mileage", str(a, "Mileage"));
        JsonObject cv = db.first("customerVehicles", v -> str(v, "Vin").equalsIgnoreCase(vin));
        if (cv != null) return o("Year", str(cv, "Year"), "Make", str(cv, "Make"), "Model", str(cv, "Model"), "Series", str(cv, "Series"),
                "EngineName", "", "TransmissionName", "", "BodyStyle", "", "Mileage", str(cv, "Mileage"));
        JsonObject p = first(db.lookupRows("vinPrefixes"), x -> vin.toUpperCase().startsWith(str(x, "Prefix")));
        if (p == null) return null;
        String codes = "ABCDEFGHJKLMNPRSTVWXY123456789";
        int idx = codes.indexOf(Character.toUpperCase(vin.charAt(9)));
        int year = idx < 0 ? 0 : 2010 + idx;
        if (year > Calendar.getInstance().get(Calendar.YEAR) + 1) year -= 30;
        List<String> t = trims(db, str(p, "Make"), str(p, "Model"));
        return o("Year", year, "Make", str(p, "Make"), "Model", str(p, "Model"), "Series", t.isEmpty() ? "" : t.get(0), "EngineName", "", "TransmissionName", "", "BodyStyle", "");
    }

    /** The vehicle to value: the sent year/make/model/series/mileage, else what the VIN or appraisal says. */
    static JsonObject vehicle(Store db, FakeDealerServer.Call c) {
        String vin = c.has("vin") ? c.s("vin") : c.s("Vin");
        JsonObject v = null;
        JsonObject a = db.byId("appraisals", "AppraisalID", c.has("appraisalID") ? c.s("appraisalID") : c.s("appraisalId"));
        if (a != null) {
            v = o("Year", str(a, "Year"), "Make", str(a, "Make"), "Model", str(a, "Model"), "Series", str(a, "Series"), "Mileage", str(a, "Mileage"), "VIN", str(a, "VIN"));
            if (vin.isEmpty()) vin = str(a, "VIN");
        }
        if (v == null) {
            v = decode(db, vin);
            if (v == null) v = new JsonObject();
            put(v, "VIN", vin);
        }
        set(v, c, "Year=year", "Make=make", "Model=model", "Series=series", "Mileage=mileage");
        return v;
    }

    static int expectedMiles(JsonObject v) {
        int age = Math.max(1, Calendar.getInstance().get(Calendar.YEAR) - i(v, "Year"));
        return age * 12000;
    }

    /** Book value of the vehicle in category Retail/Trade/Loan: MSRP x category share x yearly depreciation, plus mileage and adds adjustments. */
    static double msrp(Store db, JsonObject v) {
        JsonObject row = first(db.lookupRows("bookValues"), b -> str(b, "Make").equalsIgnoreCase(str(v, "Make")) && str(b, "Model").equalsIgnoreCase(str(v, "Model")));
        return d(v, "MSRP") > 0 ? d(v, "MSRP") : row != null ? d(row, "MSRP") : 25000;
    }

    static double base(Store db, JsonObject v, String category) {
        JsonObject row = first(db.lookupRows("bookValues"), b -> str(b, "Make").equalsIgnoreCase(str(v, "Make")) && str(b, "Model").equalsIgnoreCase(str(v, "Model")));
        JsonObject rules = db.lookups.getAsJsonObject("bookRules");
        double msrp = row != null ? d(row, "MSRP") : d(v, "MSRP") > 0 ? d(v, "MSRP") : 25000;
        double share = row != null ? d(row, category) : category.equals("Retail") ? 0.6 : category.equals("Trade") ? 0.5 : 0.45;
        int age = Math.max(0, Calendar.getInstance().get(Calendar.YEAR) - i(v, "Year"));
        return Math.round(msrp * share * Math.pow(1 - d(rules, "yearlyDepreciation"), age));
    }

    static double mileAdj(Store db, JsonObject v, double base) {
        double cents = d(db.lookups.getAsJsonObject("bookRules"), "centsPerMile");
        double adj = (expectedMiles(v) - d(v, "Mileage")) * cents;
        return Math.round(Math.max(-0.3 * base, Math.min(0.15 * base, adj)));
    }

    static double adds(Store db, String codes, String column) {
        List<String> l = Arrays.asList(codes.split("[,|;]"));
        return db.lookupRows("adds").stream().filter(a -> l.contains(str(a, "Code"))).mapToDouble(a -> d(a, column)).sum();
    }

    static double value(Store db, JsonObject v, String category, String codes) {
        double b = base(db, v, category);
        return b + mileAdj(db, v, b) + adds(db, codes, category);
    }

    static JsonObject nada(Store db, JsonObject v, FakeDealerServer.Call c, String codes) {
        if (str(v, "Make").isEmpty()) return none("Vehicle not found.");
        JsonObject rules = db.lookups.getAsJsonObject("bookRules");
        double region = 1 + (c.i("region", 2) - 2) * 0.01;
        JsonObject r = o("NADAMSRP", money(msrp(db, v)));
        String chosen = c.s("nadaCategory").isEmpty() ? "TradeIn" : c.s("nadaCategory");
        for (String[] cat : new String[][]{{"Retail", "Retail"}, {"Loan", "Loan"}, {"TradeIn", "Trade"}}) {
            double b = base(db, v, cat[1]) * region, m = mileAdj(db, v, b), ad = adds(db, codes, cat[1]);
            put(r, "NADA" + cat[0] + "Clean", money(b));
            put(r, "NADA" + cat[0] + "Adj", money(b + m + ad));
            if (cat[0].equalsIgnoreCase(chosen) || (chosen.toLowerCase().startsWith("trade") && cat[0].equals("TradeIn"))) {
                put(r, "NADABase", money(b));
                put(r, "NADAAdds", money(ad));
                put(r, "NADAMileAdjustment", money(m));
                put(r, "NADAPrice", money(b + m + ad));
            }
        }
        double t = base(db, v, "Trade") * region;
        put(r, "NADAAverageClean", money(t * d(rules, "averageFactor")));
        put(r, "NADAAverageAdj", money(t * d(rules, "averageFactor") + mileAdj(db, v, t) + adds(db, codes, "Trade")));
        put(r, "NADARoughClean", money(t * d(rules, "roughFactor")));
        put(r, "NADARoughAdj", money(t * d(rules, "roughFactor") + mileAdj(db, v, t) + adds(db, codes, "Trade")));
        put(r, "PrintedBy", "");
        put(r, "PrintedOn", now());
        return ok("GetNADAValues", List.of(r), "NadaAddsList", addsList(db, codes, "NADA"));
    }

    static JsonObject blackBook(Store db, JsonObject v, String codes) {
        if (str(v, "Make").isEmpty()) return none("Vehicle not found.");
        JsonObject rules = db.lookups.getAsJsonObject("bookRules");
        double w = base(db, v, "Trade") * d(rules, "wholesaleFactor") / 0.92 * 0.97, m = mileAdj(db, v, w), ad = adds(db, codes, "Trade");
        double retail = base(db, v, "Retail");
        JsonObject r = o("BlackBookBase", money(w), "BlackBookAddTotal", money(ad), "BlackBookMileadjustment", money(m), "BBMileAdjustment", money(m),
                "BBAvgRetailBase", money(retail), "BBAvgRetailAdds", money(adds(db, codes, "Retail")), "BBAvgRetailMiles", money(mileAdj(db, v, retail)),
                "BBAvgRetail", money(retail + mileAdj(db, v, retail) + adds(db, codes, "Retail")), "BBMSRP", money(msrp(db, v)),
                "CategoryName", "Features");
        for (String[] cat : new String[][]{{"XC", "xcleanFactor"}, {"Clean", ""}, {"Average", "averageFactor"}, {"Rough", "roughFactor"}}) {
            double f = cat[1].isEmpty() ? 1 : d(rules, cat[1]);
            put(r, "BBWholesale" + cat[0], money(w * f + m + ad));
            put(r, "BBTradeIn" + cat[0], money(w * 0.95 * f + m + ad));
        }
        put(r, "BBWholesaleRetail", money(retail));
        put(r, "BBTradeInRetail", money(retail));
        put(r, "GetFeatures", db.lookupRows("adds").stream().map(a -> o("OptionName", str(a, "AddDescription"))).collect(Collectors.toList()));
        return ok("GetBlackBookValues", List.of(r), "BlackBookAddsList", addsList(db, codes, "BB"));
    }

    static JsonObject kbb(Store db, JsonObject v, String codes) {
        if (str(v, "Make").isEmpty()) return none("Vehicle not found.");
        JsonObject rules = db.lookups.getAsJsonObject("bookRules");
        double t = base(db, v, "Trade"), m = mileAdj(db, v, t), ad = adds(db, codes, "Trade"), retail = base(db, v, "Retail");
        JsonObject r = o("KBBBase", money(t), "KBBAdds", money(ad), "KBBMileAdjustment", money(m), "KBBFPP", money(retail * 0.97 + mileAdj(db, v, retail)),
                "RetailMarketAveragePrice", money(retail + mileAdj(db, v, retail)), "AverageRetailPrice", money(retail + mileAdj(db, v, retail)), "KBBAddsCondition", "Good");
        for (String[] cat : new String[][]{{"Excellent", "xcleanFactor"}, {"VeryGood", ""}, {"Good", "averageFactor"}, {"Fair", "roughFactor"}}) {
            double f = cat[1].isEmpty() ? 1 : d(rules, cat[1]);
            put(r, "KBBTradeIn" + cat[0], money(t * f + m + ad));
            put(r, "KBBAuction" + cat[0], money(t * 1.04 * f + m + ad));
        }
        List<String> sel = Arrays.asList(codes.split("[,|;]"));
        List<JsonObject> list = db.lookupRows("adds").stream().map(a -> o("OptionID", str(a, "Code"), "Description", str(a, "AddDescription"), "Cat", "Options",
                "Visible", "True", "PriceAdjustment", str(a, "Trade"), "IsDefaultConfig", sel.contains(str(a, "Code")) ? "True" : "False",
                "Selected", sel.contains(str(a, "Code")) ? "True" : "False")).collect(Collectors.toList());
        return ok("GetKBBValues", List.of(r), "KBBAddsList", list);
    }

    static List<JsonObject> addsList(Store db, String codes, String book) {
        List<String> sel = Arrays.asList(codes.split("[,|;]"));
        return db.lookupRows("adds").stream().map(a -> {
            JsonObject r = pick(a, "Code", "AddDescription", "Trade", "Retail", "Loan", "AdjustmentAmount=Trade");
            boolean on = sel.contains(str(a, "Code"));
            put(r, "Selected", on ? "True" : "False");
            put(r, "IsAdded", on ? "True" : "False");
            put(r, "IsIncluded", "False");
            put(r, "Visible", "True");
            return r;
        }).collect(Collectors.toList());
    }

    static void wholesale(Store db, JsonObject r, String key, String book, String valueKey, String baseKey, String addsKey, String adjKey) {
        if (!r.has(key)) return;
        JsonObject v = r.getAsJsonArray(key).get(0).getAsJsonObject();
        String p = "Wholesale" + book;
        put(v, p + "BookValue", str(v, valueKey));
        put(v, p + "Base", str(v, baseKey));
        put(v, book.equals("NADA") ? "WholesaleNadaAdds" : p + "Adds", str(v, addsKey));
        put(v, p + "Adjustment", str(v, adjKey));
    }

    static void saveAdds(Store db, String vin, String book, String codes) {
        db.delete("vehicleAdds", x -> str(x, "VIN").equalsIgnoreCase(vin) && str(x, "Book").equals(book));
        db.t("vehicleAdds").add(o("VIN", vin, "Book", book, "Codes", codes));
    }

    static String storedAdds(Store db, String vin, String book) {
        return str(db.first("vehicleAdds", x -> str(x, "VIN").equalsIgnoreCase(vin) && str(x, "Book").equals(book)), "Codes");
    }
}
