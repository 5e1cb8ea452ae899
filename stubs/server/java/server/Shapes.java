package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.stream.Collectors;

import static server.Store.*;

/** The row shapes several methods answer with (customer, vehicle, inventory, appraisal, task), built from the stored rows. */
class Shapes {

    static String userName(Store db, Object id) {
        JsonObject u = db.byId("users", "DealerUserID", id);
        return u == null ? "" : StartMethods.name(u);
    }

    static String customerName(JsonObject c) {
        return (str(c, "FIRST_NAME") + " " + str(c, "LAST_NAME")).trim();
    }

    static String vehicleName(JsonObject v) {
        return (str(v, "Year") + " " + str(v, "Make") + " " + str(v, "Model") + " " + str(v, "Series")).trim();
    }

    static List<JsonObject> vehiclesOf(Store db, int customerId, String type) {
        return db.where("customerVehicles", v -> i(v, "CustomerID") == customerId && (type == null || str(v, "VehicleType").equals(type)));
    }

    /** A customer vehicle as the GetCustomers arrays and the showroom lists read it. */
    static JsonObject vehicleRow(Store db, JsonObject v) {
        JsonObject r = pick(v, "CustomerVehicleID", "Year", "Make", "Model", "Series", "Trim=Series", "Mileage", "StockNumber",
                "StockType", "Vin", "addedFrom=AddedFrom", "AddedFrom", "RooftopAppraisalID", "ExteriorColor", "InteriorColor",
                "VehicleType", "WorkingLeadID");
        JsonObject a = db.byId("appraisals", "AppraisalID", str(v, "RooftopAppraisalID"));
        put(r, "IsHaveCurrentBid", a != null && !str(a, "CurrentBid").isEmpty() ? "True" : "False");
        put(r, "DispalyName", vehicleName(v));
        put(r, "VehicleColorCombinationID", "0");
        return r;
    }

    /** The full GetCustomers[] row (customer keys, names of the linked users, vehicles, latest note). */
    static JsonObject customerRow(Store db, JsonObject c) {
        int id = i(c, "CUSTOMER_INDEX");
        JsonObject r = c.deepCopy();
        put(r, "CustomerFullname", customerName(c));
        put(r, "CustomerFullName", customerName(c));
        put(r, "Salesperson", userName(db, str(c, "SalespersonId")));
        put(r, "SecondarySalesperson", userName(db, str(c, "SecondarySalespersonId")));
        put(r, "BusDevRepName", userName(db, str(c, "BusDevRepID")));
        put(r, "ServiceAdvisor", userName(db, str(c, "ServiceAdvisorId")));
        JsonObject stage = first(db.lookupRows("stages"), s -> str(s, "StageID").equals(str(c, "StageID")));
        put(r, "Stage", str(stage, "StageName"));
        put(r, "CustcheckedTU", str(c, "TU"));
        put(r, "CustcheckedEX", str(c, "EX"));
        put(r, "CustcheckedEQ", str(c, "EQ"));
        for (String k : new String[]{"TU", "EX", "EQ"}) put(r, "Custchecked" + k + "Value", str(c, k + "Value"));
        put(r, "DealID", "");
        put(r, "SubDealID", "");
        put(r, "CustomerCounty", str(c, "County"));
        List<JsonObject> desired = vehiclesOf(db, id, "Desired").stream().map(v -> vehicleRow(db, v)).collect(Collectors.toList());
        List<JsonObject> trade = vehiclesOf(db, id, "TradeIn").stream().map(v -> vehicleRow(db, v)).collect(Collectors.toList());
        List<JsonObject> past = vehiclesOf(db, id, "PastTradeIn").stream().map(v -> vehicleRow(db, v)).collect(Collectors.toList());
        put(r, "DesiredVehicle", desired.stream().map(v -> str(v, "DispalyName")).collect(Collectors.joining(", ")));
        put(r, "DesiredVehicleList", desired);
        put(r, "DesiredVehiclesDetail", desired.isEmpty() ? null : desired.get(0));
        put(r, "TradeInVehicles", trade);
        put(r, "PastTradeInVehicles", past);
        put(r, "CustomerVehicles", vehiclesOf(db, id, null).stream().map(v -> vehicleRow(db, v)).collect(Collectors.toList()));
        List<JsonObject> notes = db.where("notes", n -> i(n, "CustomerID") == id);
        notes.sort(byDate("EntryDate").reversed());
        put(r, "CustomerNote", notes.isEmpty() ? "" : str(notes.get(0), "NoteContent"));
        put(r, "NoteID", notes.isEmpty() ? "0" : str(notes.get(0), "NoteID"));
        put(r, "NotesCount", notes.size());
        put(r, "TaskCount", db.where("tasks", t -> i(t, "RelatedCustomerId") == id && StartMethods.isOpen(t)).size());
        put(r, "IsVisited", db.first("visits", x -> i(x, "CustomerID") == id && daysAgo(str(x, "VisitDate")) == 0) != null ? "True" : "False");
        JsonObject imp = db.first("importedLeads", x -> i(x, "CustomerID") == id);
        put(r, "ImportedADFLeadId", imp == null ? "0" : str(imp, "ImportedADFLeadID"));
        JsonObject lead = latestLead(db, id);
        put(r, "WorkingLeadID", lead == null ? "0" : str(lead, "WorkingLeadID"));
        return r;
    }

    static JsonObject latestLead(Store db, int customerId) {
        List<JsonObject> l = db.where("leads", x -> i(x, "CustomerID") == customerId);
        l.sort(byDate("ImportDate").reversed());
        return l.isEmpty() ? null : l.get(0);
    }

    /** An inventory vehicle with the upper-case keys the inventory lists read: the model in SERIES, the trim in STYLE and Trim. */
    static JsonObject invRow(JsonObject v) {
        JsonObject r = v.deepCopy();
        put(r, "DAYS_IN_STOCK", daysAgo(str(v, "INVOICE_DATE")));
        put(r, "IN_STOCK_DATE", str(v, "INVOICE_DATE"));
        put(r, "Trim", str(v, "SERIES"));
        put(r, "SERIES", str(v, "MODEL"));
        put(r, "STYLE", str(v, "SERIES"));
        put(r, "VIN_PATTERN", str(v, "VIN").length() >= 10 ? str(v, "VIN").substring(0, 8) + "*" + str(v, "VIN").charAt(9) : "");
        put(r, "MODEL_NAME", str(v, "MODEL"));
        put(r, "Vehicle_type", str(v, "SEGMENT"));
        put(r, "VTYPE", str(v, "SEGMENT"));
        put(r, "LOCATION", "Lot");
        for (String k : new String[]{"COMMENTS", "MEMO", "NOTES", "ORDER_CODE", "PUSH", "SCRUBBED", "SEGMENT_CODE", "VIDEO_URL", "CERT"})
            if (!r.has(k)) put(r, k, k.equals("PUSH") || k.equals("SCRUBBED") || k.equals("CERT") ? "False" : "");
        return r;
    }

    /** An appraisal with the "appraisal keys" (customer fields included). */
    static JsonObject apprRow(Store db, JsonObject a) {
        JsonObject r = a.deepCopy();
        JsonObject c = db.byId("customers", "CUSTOMER_INDEX", str(a, "CustomerID"));
        put(r, "CustomerFirstName", str(c, "FIRST_NAME"));
        put(r, "CustomerLastName", str(c, "LAST_NAME"));
        put(r, "CustomerAddress", str(c, "ADDRESS"));
        put(r, "CustomerCity", str(c, "CITY"));
        put(r, "CustomerState", str(c, "STATE"));
        put(r, "CustomerZipcode", str(c, "ZIP"));
        put(r, "CustomerEmail", str(c, "EMAIL"));
        put(r, "SalesPerson", userName(db, str(a, "SalespersonID")));
        for (String k : new String[]{"DateSubmitted", "DateLastUpdated"})
            if (date(str(a, k)) != null) put(r, k, fmt(date(str(a, k)), "MM/dd/yyyy hh:mm:ss a"));
        for (String k : new String[]{"ExteriorColor2", "InteriorColor2", "Comments", "LastUpdatedBy", "BlackBookUVC", "CertificationFee",
                "AddsPackageKey", "VehicleDestination"})
            if (!r.has(k)) put(r, k, "");
        return r;
    }

    /** A task or appointment with the keys the task lists and details read. */
    static JsonObject taskRow(Store db, JsonObject t) {
        JsonObject r = t.deepCopy();
        JsonObject c = db.byId("customers", "CUSTOMER_INDEX", str(t, "RelatedCustomerId"));
        put(r, "CustomerFullName", customerName(c));
        put(r, "CustomerName", customerName(c));
        put(r, "CustomerID", str(t, "RelatedCustomerId"));
        put(r, "CustomerHomePhone", str(c, "HomePhone"));
        put(r, "CustomerCellPhone", str(c, "CellPhone"));
        put(r, "CustomerEmail", str(c, "EMAIL"));
        put(r, "CustomerStatus", str(c, "Status"));
        put(r, "LastContact", str(c, "LastContact"));
        put(r, "CustomerSalesMan", userName(db, str(c, "SalespersonId")));
        put(r, "AssignedDealerUser", userName(db, str(t, "AssignedDealerUserId")));
        put(r, "DescriptionType", str(t, "SubType").isEmpty() ? str(t, "Description") : str(t, "SubType") + ": " + str(t, "Description"));
        put(r, "IsTaskCompleted", str(t, "DateCompleted").isEmpty() ? "False" : "True");
        put(r, "DesiredVehicle", c == null ? "" : vehiclesOf(db, i(c, "CUSTOMER_INDEX"), "Desired").stream().map(Shapes::vehicleName).collect(Collectors.joining(", ")));
        put(r, "IsAppointmentConfirm", str(t, "AppointmentStatus").equals("Confirmed") ? "True" : "False");
        put(r, "UserCanDeleteTask", "True");
        put(r, "isOverdue", StartMethods.isOpen(t) && date(str(t, "DateDue")) != null && date(str(t, "DateDue")).before(new java.util.Date()) ? "True" : "False");
        put(r, "LastCustomerActivityDate", str(c, "LastContact"));
        for (String k : new String[]{"ConfirmedBy", "DateCancelled", "DateConfirmed", "OriginalDateDue", "Notes", "AppointmentStatus", "isEmail", "isText",
                "isConfirm", "isShow", "isCancel", "isIfVoided", "isCreated", "DealerUserRecepients"})
            if (!r.has(k)) put(r, k, k.startsWith("is") ? "False" : k.equals("OriginalDateDue") ? str(t, "DateDue") : "");
        return r;
    }

    static JsonObject first(List<JsonObject> l, java.util.function.Predicate<JsonObject> p) {
        return l.stream().filter(p).findFirst().orElse(null);
    }

    static JsonArray strings(List<String> l) {
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }
}
