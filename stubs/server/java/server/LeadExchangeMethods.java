/*
 * Registers SOAP and REST handlers on a FakeDealerServer that answer customer-message,
 * notification, template, inbox and lead requests from the in-memory tables of Store, mostly
 * filtering rows by the caller's rooftop or user, sorting newest first and paging. The exchange
 * endpoints build one thread row per customer through threads and threadOf from that customer's
 * latest message activity. A thread reads as Unanswered while any activity of the customer still
 * has Status Unanswered; sending a message or ignoring the thread sets all of them to Answered.
 * Many handlers change the stored rows in place, so later calls see the reads, ignores, accepts
 * and saved settings. Date presets go through period, which gives a from/to pair of days, empty
 * strings for "all" and the passed range for any preset it does not know.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static server.CustomerMethods.*;
import static server.Shapes.*;
import static server.Store.*;

/** Exchange (customer messages), leads (lead manager, interaction detail, inbox), notifications and templates. */
class LeadExchangeMethods {

    static final List<String> EXCHANGE_TYPES = Arrays.asList("Text", "MMS", "Email", "PhoneCall", "LoggedPhoneCall");

    static void register(FakeDealerServer s) {
        Store db = s.db;

        // ---- exchange, older screen (SOAP)
        s.soap("GetRooftopTeamsByRooftopID", c -> rows("GetRooftopTeam", db.lookupRows("teams").stream()
                .filter(t -> i(t, "RooftopId") == c.rooftop()).map(t -> pick(t, "RooftopTeamID", "RooftopTeamName")).collect(Collectors.toList())));
        s.soap("GetSalespersons", c -> {
            int team = c.i("rooftopTeamId", 0);
            List<JsonObject> l = usersWithRole(db, c.rooftop(), "SalesPerson").stream()
                    .filter(u -> team <= 0 || i(u, "RooftopTeamID") == team)
                    .map(u -> o("dealerUserID", str(u, "DealerUserID"), "dealerUserName", StartMethods.name(u))).collect(Collectors.toList());
            return rows("arrSalesperson", l, "SalespersonID", c.user());
        });
        s.soap("GetExchangeCountsAndDataLazyLoading", c -> {
            int sp = c.i("salespersonId", 0), team = c.i("rooftopTeamID", 0);
            String tab = c.s("selectedTab");
            String[] range = period(c.s("status"), c.s("fromDate"), c.s("toDate"));
            Predicate<JsonObject> base = a -> i(a, "RooftopId") == c.rooftop() && EXCHANGE_TYPES.contains(str(a, "ActivityType"))
                    && between(str(a, "ActivityDate"), range[0], range[1])
                    && (sp <= 0 || i(a, "DealerUserID") == sp)
                    && (team <= 0 || i(db.byId("users", "DealerUserID", str(a, "DealerUserID")), "RooftopTeamID") == team);
            List<JsonObject> all = db.where("activities", base);
            List<JsonObject> l = all.stream().filter(a -> tab.isEmpty() || tab.equals("All") || tabOf(a).equals(tab)).sorted(byDate("ActivityDate").reversed()).collect(Collectors.toList());
            List<JsonObject> page = c.page(l).stream().map(a -> {
                JsonObject cu = db.byId("customers", "CUSTOMER_INDEX", str(a, "CustomerID"));
                return o("CustomerID", str(a, "CustomerID"), "CustomerName", customerName(cu), "CustomerEmail", str(cu, "EMAIL"),
                        "CustomerActivityID", str(a, "CustomerActivityID"), "CellPhone", str(cu, "CellPhone"), "HomePhone", str(cu, "HomePhone"),
                        "WorkPhone", str(cu, "WorkPhone"), "Description", str(a, "Description"), "NoteContent", str(a, "Note"),
                        "ActivityDate", str(a, "ActivityDate"), "ActivityDateFormat", str(a, "ActivityDate"), "ActivityTypeValue", typeValue(a),
                        "OutboundCallDesc", "", "RecordingDuration", str(a, "RecordingDuration"), "CompanyName", str(cu, "CompanyName"),
                        "IsBusiness", str(cu, "ContactType").equals("Business") ? "True" : "False", "ContactedByNumber", str(cu, "CellPhone"),
                        "EmailID", str(a, "EmailID"), "Overdue", str(a, "Status").equals("Unanswered") && daysAgo(str(a, "ActivityDate")) > 0 ? "True" : "False",
                        "SalespersonName", userName(db, str(a, "DealerUserID")));
            }).collect(Collectors.toList());
            JsonObject body = o("ExchangeResultSet", page);
            JsonObject r = page.isEmpty() ? none("No records found.") : ok("Body", body);
            for (JsonObject target : new JsonObject[]{r, body}) {
                put(target, "AllCount", all.size());
                put(target, "TextCount", all.stream().filter(a -> tabOf(a).equals("Text")).count());
                put(target, "EmailCount", all.stream().filter(a -> tabOf(a).equals("Email")).count());
                put(target, "PhoneCallCount", all.stream().filter(a -> tabOf(a).equals("Phone")).count());
            }
            return r;
        });

        // ---- exchange, new screens (REST)
        s.rest("GET", "Users/ExchangeDefaults", c -> setting(db, c, "ExchangeDefaults", o("daysLimit", 30, "showNotes", false,
                "showOnlyUnanswered", false, "agentsFilter", "", "rooftopFilter", arr(List.of(new com.google.gson.JsonPrimitive(c.session.rooftopId))))));
        s.rest("POST", "Users/ExchangeDefaults", c -> saveSetting(db, c, "ExchangeDefaults"));
        s.rest("GET", "Exchange/UnansweredCount", c -> String.valueOf(threads(db, rooftops(c), "", a -> true).stream().filter(t -> str(t, "status").equals("Unanswered")).count()));
        s.rest("GET", "Exchange/List/(\\d+)", c -> {
            int count = Integer.parseInt(c.g(1));
            String dir = c.s("direction");
            Date last = date(c.s("lastActivityDate"));
            // the filter dialog's choices: channels, agents as "rooftop|ids" entries joined by ':', a date preset or range
            List<String> channels = Arrays.asList(c.s("channels").split(","));
            Map<String, List<String>> agents = new LinkedHashMap<>();
            for (String e : c.s("agentsFilter").split(":")) if (e.split("\\|").length == 2) agents.put(e.split("\\|")[0], Arrays.asList(e.split("\\|")[1].split(",")));
            String[] range = period(c.s("dateFilter").isEmpty() ? "all" : c.s("dateFilter"), c.s("dateRangeMin"), c.s("dateRangeMax"));
            List<JsonObject> l = threads(db, rooftops(c), c.s("customerName"), a -> {
                String rep = str(db.byId("customers", "CUSTOMER_INDEX", str(a, "CustomerID")), "SalespersonId");
                return (c.s("channels").isEmpty() || channels.contains(tabOf(a))) && between(str(a, "ActivityDate"), range[0], range[1])
                        && (!agents.containsKey(str(a, "RooftopId")) || agents.get(str(a, "RooftopId")).contains(rep));
            }).stream()
                    .filter(t -> !c.s("status").equalsIgnoreCase("unanswered") || str(t, "status").equals("Unanswered"))
                    // a thread ignored since the cursor counts as newer too (the app refreshes its row after an ignore)
                    .filter(t -> last == null || dir.isEmpty() || (dir.equalsIgnoreCase("Newer") ? date(str(t, "activityDate")).after(last)
                            || (date(str(t, "noResponseNeeded")) != null && date(str(t, "noResponseNeeded")).after(last)) : date(str(t, "activityDate")).before(last)))
                    .limit(count).collect(Collectors.toList());
            return arr(l);
        });
        s.rest("PUT", "Exchange/Ignore/(\\d+)", c -> {
            JsonObject cu = db.byId("customers", "CUSTOMER_INDEX", c.g(1));
            if (cu == null) return 404;
            db.where("activities", a -> i(a, "CustomerID") == i(cu, "CUSTOMER_INDEX")).forEach(a -> put(a, "Status", "Answered"));
            put(cu, "NoResponseNeeded", fmt(new Date(), "MM/dd/yyyy hh:mm:ss a"));
            put(cu, "IgnoredBy", StartMethods.name(c.session.user));
            return ok();
        });
        s.rest("GET", "Exchange/Timeline/(\\d+)", c -> arr(db.where("activities", a -> str(a, "CustomerID").equals(c.g(1))).stream()
                .sorted(byDate("ActivityDate").reversed()).map(a -> o("activityType", typeCode(a), "activityTypeName", typeName(a),
                        "activityDate", str(a, "ActivityDate"))).collect(Collectors.toList())));
        s.rest("GET", "Exchange/Detail/(\\d+)/(\\d+)", c -> {
            JsonObject cu = db.byId("customers", "CUSTOMER_INDEX", c.g(1));
            if (cu == null) return 404;
            boolean notes = c.b("includeNotes");
            Date last = date(c.s("lastActivityDate"));
            List<JsonObject> l = db.where("activities", a -> i(a, "CustomerID") == i(cu, "CUSTOMER_INDEX")
                    && (EXCHANGE_TYPES.contains(str(a, "ActivityType")) || (notes && str(a, "ActivityType").equals("Note")))
                    && (last == null || date(str(a, "ActivityDate")).before(last)));
            l.sort(byDate("ActivityDate").reversed());
            List<JsonObject> take = new ArrayList<>(l.subList(0, Math.min(l.size(), Integer.parseInt(c.g(2)))));
            java.util.Collections.reverse(take);
            JsonObject r = threadOf(db, cu);
            put(r, "permissionToText", is(cu, "PermissionToText"));
            put(r, "noResponseNeededLocal", str(r, "noResponseNeededFormat"));
            put(r, "communications", take.stream().map(a -> detail(db, a)).collect(Collectors.toList()));
            return r;
        });
        s.rest("POST", "Exchange/SendMessage", c -> {
            JsonObject cu = db.byId("customers", "CUSTOMER_INDEX", c.s("customerID"));
            if (cu == null) return 404;
            JsonArray media = c.body != null && c.body.getAsJsonObject().has("mediaURLs") ? c.body.getAsJsonObject().getAsJsonArray("mediaURLs") : new JsonArray();
            JsonObject a = activity(db, i(cu, "CUSTOMER_INDEX"), i(cu, "RooftopId"), i(c.session.user, "DealerUserID"), media.size() > 0 ? "MMS" : "Text", c.s("message"));
            a.add("Media", media);
            db.where("activities", x -> i(x, "CustomerID") == i(cu, "CUSTOMER_INDEX")).forEach(x -> put(x, "Status", "Answered"));
            put(cu, "LastContact", today());
            notifyExchange(s, cu, a);
            return detail(db, a);
        });
        s.rest("POST", "Exchange/UploadMedia", c -> {
            String url = s.baseUrl() + "/media/" + db.nextId("storedContent", "n") + ".jpg";
            db.t("storedContent").add(o("n", db.nextId("storedContent", "n"), "customerID", "", "publicUrl", url));
            return o("url", url, "thumbUrl", url);
        });

        // ---- notifications and templates
        s.soap("GetXMPPNotificationList", c -> {
            int u = c.user();
            List<JsonObject> l = db.where("notifications", n -> i(n, "ReceipientDUID") == u && (c.rooftop() <= 0 || i(n, "RooftopId") == c.rooftop()));
            l.sort(byDate("SentDate").reversed());
            long unread = l.stream().filter(n -> !is(n, "IsRead")).count();
            return rows("GetXMPPNotificationsList", c.page(l).stream().map(n -> {
                JsonObject r = n.deepCopy();
                put(r, "CountUnreadNotification", unread);
                return r;
            }).collect(Collectors.toList()));
        });
        s.soap("MarkMessageTileSeen", c -> {
            db.where("notifications", n -> i(n, "ReceipientDUID") == c.user()).forEach(n -> put(n, "IsPopupSeen", "True"));
            return ok();
        });
        s.soap("MarkNotificationAsReadAll", c -> {
            List<JsonObject> l = db.where("notifications", n -> i(n, "ReceipientDUID") == c.user() && !is(n, "IsRead"));
            l.forEach(n -> put(n, "IsRead", "True"));
            return ok("ResponseMsg", l.size() + " notification(s) marked as read.");
        });
        s.soap("UpdateXMPPNotificationByXMPPNotificationID", c -> {
            JsonObject n = db.byId("notifications", "XMPPNotificationID", c.s("XmppNotificationId"));
            if (n == null) return none("Notification not found.");
            put(n, "IsRead", "True");
            if (c.b("isNotificationPopup")) put(n, "IsPopupSeen", "True");
            return ok();
        });
        s.soap("GetEmailTemplates", c -> {
            String type = c.s("templateType");
            return rows("GetEmailTemplates", db.lookupRows("templates").stream()
                    .filter(t -> type.isEmpty() ? str(t, "TemplateType").equals("email") : str(t, "TemplateType").equalsIgnoreCase(type)).collect(Collectors.toList()));
        });
        s.soap("GetSMSTemplate", c -> {
            JsonObject t = first(db.lookupRows("templates"), x -> str(x, "EmailTemplateId").equals(c.s("templateID")));
            if (t == null) return none("Template not found.");
            return ok("GetEmailTemplates", List.of(t), "GetMergedContent", o("Content", merge(db, c, str(t, "TemplateContent"))));
        });
        s.soap("GetTempleteContentWithMergeFields", c -> {
            JsonObject t = first(db.lookupRows("templates"), x -> str(x, "EmailTemplateId").equals(c.s("emailTemplateId")));
            if (t == null) return none("Template not found.");
            return ok("GetMergedContent", o("Subject", merge(db, c, str(t, "Subject")),
                    "Content", merge(db, c, str(t, "TemplateContent")) + (c.has("userEmailSignature") ? "<br/>" + c.s("userEmailSignature") : "")));
        });

        // ---- inbox
        s.soap("GetInboxEmails", c -> {
            List<JsonObject> l = db.where("inbox", m -> i(m, "DealerUserID") == c.user());
            l.sort(byDate("Received").reversed());
            // "index" is the row offset (the app asks for 0, 20, 40 ...)
            int from = Math.min(l.size(), c.i("index", 0));
            List<JsonObject> page = new ArrayList<>(l.subList(from, Math.min(l.size(), from + c.i("count", l.size()))));
            for (int n = 0; n < page.size(); n++) put(page.get(n), "Index", from + n);
            return rows("GetInboxEmails", page);
        });
        s.soap("GetInboxEmailContent", c -> {
            JsonObject m = db.first("inbox", x -> str(x, "Uid").equals(c.s("uId")));
            if (m == null) return none("Mail not found.");
            put(m, "IsSeen", "True");
            return ok("GetInboxEmails", List.of(m));
        });
        s.soap("DeleteInboxEmail", c -> db.delete("inbox", x -> str(x, "Uid").equals(c.s("uId"))) ? ok() : none("Mail not found."));

        // ---- lead detail (interaction)
        s.soap("GetLeadStatus", c -> ok("Body", db.lookupRows("leadStatuses")));
        s.soap("GetLeadType", c -> ok("Body", db.lookupRows("leadTypes")));
        s.soap("GetLeadStage", c -> ok("Body", db.lookupRows("leadStages")));
        s.soap("GetInteractionDetailByID", c -> {
            JsonObject l = db.byId("leads", "WorkingLeadID", c.s("workingLeadID"));
            if (l == null) return none("Lead not found.");
            JsonObject cu = db.byId("customers", "CUSTOMER_INDEX", str(l, "CustomerID"));
            JsonObject body = leadRow(db, l);
            put(body, "DepartmentName", str(l, "Department"));
            put(body, "DisplayType", str(l, "Type"));
            put(body, "DisplayStatus", str(l, "Status"));
            put(body, "StageName", str(l, "Stage"));
            put(body, "Staff", userName(db, str(l, "SalesPerson1UserID")));
            put(body, "LeadSource", str(l, "AdSource"));
            put(body, "CreatedDate", str(l, "ImportDate"));
            for (String[] k : new String[][]{{"DesiredVehicles", "Desired"}, {"TradeInVehicles", "TradeIn"}, {"ServiceVehicles", "Owned"}})
                put(body, k[0], vehiclesOf(db, i(l, "CustomerID"), k[1]).stream().map(v -> {
                    JsonObject r = pick(v, "ID=CustomerVehicleID", "Year", "Make", "Model", "Trim=Series", "VIN=Vin", "StockNumber", "Odometer=Mileage",
                            "RequestedService", "LastServiceVisit");
                    JsonObject ro = db.first("dmsService", x -> i(x, "CustomerID") == i(v, "CustomerID"));
                    if (k[1].equals("Owned") && ro != null) {
                        put(r, "RequestedService", str(ro, "Recommendations"));
                        put(r, "LastServiceVisit", str(ro, "DateOpened"));
                    }
                    return r;
                }).collect(Collectors.toList()));
            // the edit screen reads the first desired and service vehicle as objects
            for (String k : new String[]{"Desired", "Service"})
                put(body, k + "Vehicle", pick(body.getAsJsonArray(k + "Vehicles").size() > 0 ? body.getAsJsonArray(k + "Vehicles").get(0).getAsJsonObject() : null,
                        "Year", "Make", "Model", "Trim"));
            put(body, "LeadCustomer", o("GivenName", str(cu, "FIRST_NAME"), "MiddleName", str(cu, "MIDDLE_NAME"), "FamilyName", str(cu, "LAST_NAME"),
                    "UserID", str(cu, "CUSTOMER_INDEX"), "AddressLine1", str(cu, "ADDRESS"), "AddressLine2", str(cu, "ADDRESS2"), "City", str(cu, "CITY"),
                    "State", str(cu, "STATE"), "ZipCode", str(cu, "ZIP"), "PrimaryEmail", str(cu, "EMAIL"), "SecondaryEmail", str(cu, "Email2"),
                    "HomePhone", str(cu, "HomePhone"), "CellPhone", str(cu, "CellPhone"), "WorkPhone", str(cu, "WorkPhone"),
                    "IsNoEmail", str(cu, "IsNoEmail"), "IsNoCall", str(cu, "IsNoCall"), "PermissionToText", str(cu, "PermissionToText")));
            return ok("Body", body);
        });
        s.soap("GetCustomerInteractionsActivities", c -> {
            JsonObject l = db.byId("leads", "WorkingLeadID", c.s("leadID"));
            if (l == null) return none("Lead not found.");
            List<JsonObject> acts = db.where("activities", a -> i(a, "CustomerID") == i(l, "CustomerID"));
            acts.sort(byDate("ActivityDate").reversed());
            List<JsonObject> out = c.page(acts).stream().map(a -> o("date", str(a, "ActivityDate"), "type", typeValue(a),
                    "person", userName(db, str(a, "DealerUserID")), "description", str(a, "Description"), "RecordingDuration", str(a, "RecordingDuration"),
                    "ListenToCallVisible", str(a, "ActivityType").contains("Phone") ? "True" : "False", "ListenToCallURL", "",
                    "SMSButtonVisible", str(a, "ActivityType").equals("Text") ? "True" : "False", "workingLeadActivityID", str(a, "CustomerActivityID")))
                    .collect(Collectors.toList());
            return out.isEmpty() ? none("No activities.") : ok("Body", out);
        });
        s.soap("UpdateInteractionData", c -> {
            JsonObject in = c.json("interactionDetails");
            if (in == null) return err("Missing interactionDetails.");
            JsonObject l = db.byId("leads", "WorkingLeadID", str(in, "ID"));
            if (l == null) return none("Lead not found.");
            for (String k : new String[]{"Department", "Type", "Status", "Stage", "SalesManagerUserID", "SalesPerson1UserID", "SalesPerson2UserID",
                    "PartsUserID", "ServiceAdvisorUserID", "BDR1UserID", "BDR2UserID", "FinanceManagerUserID", "IsHotLead", "AdSource"})
                if (in.has(k)) put(l, k, str(in, k));
            JsonObject st = first(db.lookupRows("leadStatuses"), x -> str(x, "Key").equals(str(l, "Status")) || str(x, "Value").equals(str(l, "Status")));
            if (st != null) {
                put(l, "Status", str(st, "Value"));
                put(l, "StatusGroup", str(st, "Value"));
            }
            return ok();
        });
        s.soap("UpdateWorkingLeadManager", c -> {
            JsonObject in = c.json("workingLeadManager");
            if (in == null) return err("Missing workingLeadManager.");
            JsonObject l = db.byId("leads", "WorkingLeadID", c.s("workingLeadID"));
            if (l == null) return none("Lead not found.");
            for (String[] m : new String[][]{{"SalesManagerUserID", "SalesManagerUserID"}, {"FinanceManagerUserID", "FinanceManagerUserID"},
                    {"AssignedTOManagerID", "AssignedTOManagerID"}, {"SalesPerson1UserID", "AssignedDealerUserID"}})
                if (in.has(m[1])) put(l, m[0], str(in, m[1]));
            return ok();
        });
        s.soap("SearchVehiclesForLeads", c -> rows("GetCustomerVehicleList", db.where("inventory", v -> i(v, "RooftopId") == c.rooftop()
                && contains(v, "YEAR", c.s("year")) && contains(v, "MAKE_NAME", c.s("make")) && contains(v, "MODEL", c.s("model"))
                && (c.s("stockType").isEmpty() || str(v, "StockType").equalsIgnoreCase(c.s("stockType"))))
                .stream().map(v -> pick(v, "Year=YEAR", "Make=MAKE_NAME", "Model=MODEL", "Trim=SERIES", "Vin=VIN", "StockNumber=STOCK_NO", "StockType")).collect(Collectors.toList())));
        s.soap("AddSelectedVehicleToCustomer", c -> {
            JsonObject inv = db.first("inventory", v -> str(v, "VIN").equalsIgnoreCase(c.s("vin")));
            JsonObject cu = db.byId("customers", "CUSTOMER_INDEX", c.s("customerID"));
            if (inv == null || cu == null) return none("Vehicle or customer not found.");
            JsonObject v = desiredFrom(inv, i(cu, "CUSTOMER_INDEX"));
            put(v, "WorkingLeadID", c.i("workingLeadId", 0));
            db.insert("customerVehicles", "CustomerVehicleID", v);
            return ok("ResponseMsg", "Vehicle added.", "GetCustomers", List.of(customerRow(db, cu)));
        });

        // ---- lead manager (REST)
        s.rest("GET", "Users/LeadGridDefaults", c -> setting(db, c, "LeadGrid", o("activeLeadDays", 30, "pageSize", 20, "salesPersons", new JsonArray(), "departments", new JsonArray())));
        s.rest("POST", "Users/LeadGridSettings", c -> saveSetting(db, c, "LeadGrid"));
        s.rest("GET", "users", c -> arr(usersWithRole(db, c.i("rooftopID", c.session.rooftopId), c.has("roles") ? c.s("roles") : "SalesPerson")
                .stream().map(u -> o("userID", i(u, "DealerUserID"), "fullName", StartMethods.name(u))).collect(Collectors.toList())));
        s.rest("GET", "leadsources", c -> {
            JsonArray a = new JsonArray();
            db.lookup("leadSources").forEach(x -> a.add(o("serviceName", x.getAsString())));
            return a;
        });
        s.rest("GET", "LeadStatuses/GroupLeadStatuses", c -> db.lookup("leadStatusGroups"));
        s.rest("GET", "enumerations/leadtypes", c -> keyValue(db.lookupRows("leadTypes")));
        s.rest("GET", "enumerations/departments", c -> keyValue(db.lookupRows("departments")));
        s.rest("GET", "/?customers/searchstring", c -> {
            int size = c.i("size", 20), page = Math.max(0, c.i("page", 0));
            String q = c.s("keyword").toLowerCase();
            return o("customers", db.where("customers", x -> i(x, "RooftopId") == c.session.rooftopId && matches(x, q)).stream()
                    .skip((long) page * size).limit(size).map(x -> o("customerID", i(x, "CUSTOMER_INDEX"), "firstName", str(x, "FIRST_NAME"),
                            "lastName", str(x, "LAST_NAME"), "customerName", customerName(x), "address", str(x, "ADDRESS"), "city", str(x, "CITY"),
                            "state", str(x, "STATE"), "zipCode", str(x, "ZIP"), "cellPhone", str(x, "CellPhone"), "customerEmail", str(x, "EMAIL")))
                    .collect(Collectors.toList()));
        });
        s.rest("GET", "Leads/DistinctLeadVehicles", c -> {
            List<JsonObject> v = db.where("customerVehicles", x -> str(x, "VehicleType").equals("Desired")
                    && db.first("leads", l -> i(l, "WorkingLeadID") == i(x, "WorkingLeadID") && i(l, "RooftopId") == c.session.rooftopId) != null);
            Set<String> years = new LinkedHashSet<>(), makes = new LinkedHashSet<>(), models = new LinkedHashSet<>(), series = new LinkedHashSet<>();
            for (JsonObject x : v) {
                years.add(str(x, "Year"));
                if (!contains(x, "Year", c.s("year"))) continue;
                makes.add(str(x, "Make"));
                if (!contains(x, "Make", c.s("make"))) continue;
                models.add(str(x, "Model"));
                if (contains(x, "Model", c.s("model"))) series.add(str(x, "Series"));
            }
            return o("years", strings(new ArrayList<>(years)), "makes", strings(new ArrayList<>(makes)), "models", strings(new ArrayList<>(models)), "series", strings(new ArrayList<>(series)));
        });
        s.rest("GET", "Leads/LeadCountsByCategory", c -> {
            JsonObject r = new JsonObject();
            for (String cat : new String[]{"New", "Active", "Forgotten", "CredApp", "Future", "Sold", "Trash"})
                put(r, (cat.equals("CredApp") ? "credit" : cat.toLowerCase()) + "LeadsCount", leads(db, c, cat).size());
            return r;
        });
        s.rest("GET", "Leads/LeadsByCategory", c -> {
            int count = c.i("count", 20), page = Math.max(1, c.i("pageNo", 1));
            return arr(leads(db, c, c.s("category")).stream().skip((long) (page - 1) * count).limit(count).map(l -> leadListRow(db, l)).collect(Collectors.toList()));
        });
        s.rest("POST", "Leads/SearchLeads", c -> {
            JsonObject f = c.body != null && c.body.isJsonObject() ? c.body.getAsJsonObject() : new JsonObject();
            int count = c.i("count", 20), page = Math.max(1, c.i("pageNo", 1));
            int rt = i(f, "RooftopID") > 0 ? i(f, "RooftopID") : c.session.rooftopId;
            // the filter dialog names the stock type "TypeOfStock" and may send a date preset ("DateStatus")
            String stock = str(f, "StockType").isEmpty() ? str(f, "TypeOfStock") : str(f, "StockType");
            String[] range = period(str(f, "DateStatus"), str(f, "DateRangeMin"), str(f, "DateRangeMax"));
            List<JsonObject> l = db.where("leads", x -> {
                JsonObject cu = db.byId("customers", "CUSTOMER_INDEX", str(x, "CustomerID"));
                List<JsonObject> vs = vehiclesOf(db, i(x, "CustomerID"), "Desired");
                return i(x, "RooftopId") == rt && inList(f, "Department", str(x, "Department")) && inList(f, "Departments", str(x, "Department")) && inList(f, "LeadTypes", str(x, "Type"))
                        && inList(f, "Statuses", str(first(db.lookupRows("leadStatuses"), st -> str(st, "Value").equals(str(x, "Status"))), "Key"))
                        && inList(f, "AssignedDealerUserIDs", str(x, "SalesPerson1UserID"))
                        && (i(f, "CustomerID") <= 0 || i(f, "CustomerID") == i(x, "CustomerID"))
                        && contains(cu, "FIRST_NAME", str(f, "FirstName")) && contains(cu, "MIDDLE_NAME", str(f, "MiddleName")) && contains(cu, "LAST_NAME", str(f, "LastName"))
                        && (i(f, "RooftopLeadSourceID") <= 0 || str(db.byId("adSources", "AdSourceId", str(f, "RooftopLeadSourceID")), "Description").equals(str(x, "AdSource")))
                        && between(str(x, "ImportDate"), range[0], range[1])
                        && ((str(f, "StockNumber") + stock + str(f, "Year") + str(f, "Make") + str(f, "Model") + str(f, "Trim")).isEmpty()
                        || vs.stream().anyMatch(v -> contains(v, "StockNumber", str(f, "StockNumber")) && contains(v, "StockType", stock)
                        && contains(v, "Year", str(f, "Year")) && contains(v, "Make", str(f, "Make")) && contains(v, "Model", str(f, "Model")) && contains(v, "Series", str(f, "Trim"))));
            });
            l.sort(byDate("ImportDate").reversed());
            return o("totalCount", l.size(), "leads", l.stream().skip((long) (page - 1) * count).limit(count).map(x -> leadListRow(db, x)).collect(Collectors.toList()));
        });
        s.rest("GET", "Leads/AcceptLead/(\\d+)", c -> {
            JsonObject l = db.byId("leads", "WorkingLeadID", c.g(1));
            if (l == null) return 404;
            put(l, "SalesPerson1UserID", str(c.session.user, "DealerUserID"));
            if (str(l, "StatusGroup").equals("New")) {
                put(l, "Status", "Active");
                put(l, "StatusGroup", "Active");
            }
            put(l, "LastActivity", now());
            return ok();
        });
    }

    static List<JsonObject> leads(Store db, FakeDealerServer.Call c, String category) {
        int days = c.i("activeLeadDays", 0);
        List<String> sps = c.has("salespersonIDs") ? Arrays.asList(c.s("salespersonIDs").split(",")) : List.of();
        List<String> deps = c.has("departments") ? Arrays.asList(c.s("departments").split(",")) : List.of();
        return db.where("leads", l -> i(l, "RooftopId") == c.session.rooftopId
                && (category.equalsIgnoreCase("CredApp") ? is(l, "CreditApp") : str(l, "StatusGroup").equalsIgnoreCase(category))
                && (days <= 0 || !category.equalsIgnoreCase("Active") || daysAgo(str(l, "LastActivity")) <= days)
                && (sps.isEmpty() || sps.contains(str(l, "SalesPerson1UserID")) || i(l, "SalesPerson1UserID") == 0)
                && (deps.isEmpty() || deps.contains(str(l, "Department"))))
                .stream().sorted(byDate("ImportDate").reversed()).collect(Collectors.toList());
    }

    static JsonObject leadListRow(Store db, JsonObject l) {
        JsonObject cu = db.byId("customers", "CUSTOMER_INDEX", str(l, "CustomerID"));
        int sp = i(l, "SalesPerson1UserID");
        return o("workingLeadID", i(l, "WorkingLeadID"), "relatedCustomerID", i(l, "CustomerID"), "customerFullName", customerName(cu),
                "assignedDealerUserID", sp, "assignedDealerUserFullName", userName(db, sp), "isHotLead", is(l, "IsHotLead"),
                "dateImported", str(l, "ImportDate"), "displayResponseTime", responseTime(l), "showAction", sp == 0,
                "showCall", !str(cu, "CellPhone").isEmpty() || !str(cu, "HomePhone").isEmpty(), "showEmail", !str(cu, "EMAIL").isEmpty(),
                "showMessage", !str(cu, "CellPhone").isEmpty() && is(cu, "PermissionToText"));
    }

    /** True when the filter's list under key is empty or holds the value. */
    static boolean inList(JsonObject f, String key, String value) {
        if (!f.has(key) || !f.get(key).isJsonArray() || f.getAsJsonArray(key).size() == 0) return true;
        for (JsonElement e : f.getAsJsonArray(key)) if (e.getAsString().equalsIgnoreCase(value)) return true;
        return false;
    }

    /** A date preset ("Today", "This Week", "This Month", "All"/"" = the given range) as from/to dates. */
    static String[] period(String preset, String from, String to) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        switch (preset.toLowerCase()) {
            case "today": return new String[]{today(), today()};
            case "this week":
                c.set(java.util.Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
                return new String[]{fmt(c.getTime(), DAY), today()};
            case "this month":
                c.set(java.util.Calendar.DAY_OF_MONTH, 1);
                return new String[]{fmt(c.getTime(), DAY), today()};
            case "yesterday":
                c.add(java.util.Calendar.DATE, -1);
                return new String[]{fmt(c.getTime(), DAY), fmt(c.getTime(), DAY)};
            case "last week":
                c.add(java.util.Calendar.DATE, -7);
                c.set(java.util.Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
                String lwFrom = fmt(c.getTime(), DAY);
                c.add(java.util.Calendar.DATE, 6);
                return new String[]{lwFrom, fmt(c.getTime(), DAY)};
            case "last month":
                c.add(java.util.Calendar.MONTH, -1);
                c.set(java.util.Calendar.DAY_OF_MONTH, 1);
                String lmFrom = fmt(c.getTime(), DAY);
                c.set(java.util.Calendar.DAY_OF_MONTH, c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH));
                return new String[]{lmFrom, fmt(c.getTime(), DAY)};
            case "all": return new String[]{"", ""};
            default: return new String[]{from, to};
        }
    }

    static String typeName(JsonObject a) {
        boolean in = str(a, "Direction").equals("Inbound");
        switch (str(a, "ActivityType")) {
            case "Text": case "MMS": return in ? "Text Received" : "Text Sent";
            case "Email": return in ? "Email Received" : "Email Sent";
            case "PhoneCall": case "LoggedPhoneCall": return in ? "Call Received" : "Call Made";
            default: return str(a, "ActivityType");
        }
    }

    static String responseTime(JsonObject l) {
        Date a = date(str(l, "ImportDate")), b = date(str(l, "LastActivity"));
        if (a == null || b == null || !b.after(a)) return "No response";
        long min = (b.getTime() - a.getTime()) / 60000;
        return min < 60 ? min + " min" : min < 1440 ? (min / 60) + " hr" : (min / 1440) + " days";
    }

    /** A lead with its people, vehicles and customer fields as the lead screens read it. */
    static JsonObject leadRow(Store db, JsonObject l) {
        JsonObject r = l.deepCopy();
        put(r, "ID", str(l, "WorkingLeadID"));
        int cust = i(l, "CustomerID");
        List<JsonObject> desired = vehiclesOf(db, cust, "Desired"), trade = vehiclesOf(db, cust, "TradeIn");
        put(r, "DesiredVehicle", desired.stream().map(Shapes::vehicleName).collect(Collectors.joining(", ")));
        put(r, "TradeInVehicle", trade.isEmpty() ? o("Year", "", "Make", "", "Model", "", "Trim", "") : pick(trade.get(0), "Year", "Make", "Model", "Trim=Series"));
        put(r, "TradeInVehicles", trade.stream().map(v -> vehicleRow(db, v)).collect(Collectors.toList()));
        put(r, "SalesPerson1", userName(db, str(l, "SalesPerson1UserID")));
        return r;
    }

    static JsonArray keyValue(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(r -> a.add(o("key", str(r, "Key"), "value", str(r, "Value"))));
        return a;
    }

    static JsonObject setting(Store db, FakeDealerServer.Call c, String kind, JsonObject def) {
        JsonObject s = db.first("settings", x -> str(x, "kind").equals(kind) && i(x, "DealerUserID") == i(c.session.user, "DealerUserID"));
        return s == null ? def : s.getAsJsonObject("value").deepCopy();
    }

    static Object saveSetting(Store db, FakeDealerServer.Call c, String kind) {
        if (c.body == null || !c.body.isJsonObject()) return 400;
        db.delete("settings", x -> str(x, "kind").equals(kind) && i(x, "DealerUserID") == i(c.session.user, "DealerUserID"));
        db.t("settings").add(o("kind", kind, "DealerUserID", i(c.session.user, "DealerUserID"), "value", c.body.deepCopy()));
        return c.body;
    }

    static List<Integer> rooftops(FakeDealerServer.Call c) {
        List<Integer> l = new ArrayList<>();
        if (c.has("rooftopFilter")) for (String x : c.s("rooftopFilter").split(",")) if (x.trim().matches("\\d+")) l.add(Integer.parseInt(x.trim()));
        if (l.isEmpty()) l.add(c.session.rooftopId);
        return l;
    }

    /** One row per customer with shown exchange activity: the latest such activity, thread status "Unanswered" while any inbound is unanswered. */
    static List<JsonObject> threads(Store db, List<Integer> rts, String name, Predicate<JsonObject> shown) {
        Map<String, JsonObject> latest = new LinkedHashMap<>();
        db.where("activities", a -> rts.contains(i(a, "RooftopId")) && EXCHANGE_TYPES.contains(str(a, "ActivityType")) && shown.test(a))
                .stream().sorted(byDate("ActivityDate").reversed()).forEach(a -> latest.putIfAbsent(str(a, "CustomerID"), a));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : latest.values()) {
            JsonObject cu = db.byId("customers", "CUSTOMER_INDEX", str(a, "CustomerID"));
            if (cu == null || !customerName(cu).toLowerCase().contains(name.toLowerCase())) continue;
            JsonObject t = threadOf(db, cu);
            put(t, "activityTypeValue", typeValue(a));
            put(t, "activityDate", utc(str(a, "ActivityDate")));
            put(t, "activityDateFormat", str(a, "ActivityDate"));
            put(t, "noteContent", str(a, "Note"));
            put(t, "description", str(a, "Description"));
            Date ig = date(str(cu, "NoResponseNeeded"));
            put(t, "completedBy", ig != null && ig.after(date(str(a, "ActivityDate"))) ? str(cu, "IgnoredBy")
                    : str(a, "Status").equals("Answered") ? userName(db, str(a, "DealerUserID")) : "");
            out.add(t);
        }
        return out;
    }

    static JsonObject threadOf(Store db, JsonObject cu) {
        int id = i(cu, "CUSTOMER_INDEX");
        boolean open = db.first("activities", a -> i(a, "CustomerID") == id && str(a, "Status").equals("Unanswered")) != null;
        JsonObject t = o("customerID", id, "customerName", customerName(cu), "companyName", str(cu, "CompanyName"),
                "status", open ? "Unanswered" : "Answered", "ignoredBy", str(cu, "IgnoredBy"), "noResponseNeeded", utc(str(cu, "NoResponseNeeded")),
                "noResponseNeededFormat", date(str(cu, "NoResponseNeeded")) == null ? "" : fmt(date(str(cu, "NoResponseNeeded")), TIME), "cellPhone", str(cu, "CellPhone"), "homePhone", str(cu, "HomePhone"),
                "workPhone", str(cu, "WorkPhone"), "customerEmail", str(cu, "EMAIL"), "customerStatus", str(cu, "Status"));
        t.addProperty("isBusiness", str(cu, "ContactType").equals("Business"));
        return t;
    }

    static JsonObject detail(Store db, JsonObject a) {
        JsonObject cu = db.byId("customers", "CUSTOMER_INDEX", str(a, "CustomerID"));
        boolean in = str(a, "Direction").equals("Inbound");
        JsonArray media = new JsonArray();
        if (a.has("Media")) a.getAsJsonArray("Media").forEach(m -> media.add(o("item1", "image", "item2", m.getAsString(), "item3", m.getAsString())));
        return o("customerActivityID", i(a, "CustomerActivityID"), "activityType", typeCode(a), "activityTypeValue", typeValue(a),
                "activityDate", utc(str(a, "ActivityDate")), "activityDateFormat", str(a, "ActivityDate"), "customerName", customerName(cu),
                "sentBy", in ? customerName(cu) : userName(db, str(a, "DealerUserID")), "isInbound", in ? "true" : "false",
                "emailSubject", str(a, "Subject"), "description", str(a, "Description"), "noteContent", str(a, "Note"),
                "outboundCallDesc", "", "mediaURLs", media);
    }

    static void notifyExchange(FakeDealerServer s, JsonObject cu, JsonObject a) {
        List<Integer> users = s.db.where("users", u -> u.getAsJsonArray("Rooftops").toString().matches(".*\\b" + i(cu, "RooftopId") + "\\b.*"))
                .stream().map(u -> i(u, "DealerUserID")).collect(Collectors.toList());
        s.push(users, o("isExchange", true, "objectType", "Customer", "objectID", str(cu, "CUSTOMER_INDEX"), "activityDate", utc(str(a, "ActivityDate"))));
    }

    static String tabOf(JsonObject a) {
        String t = str(a, "ActivityType");
        return t.equals("Email") ? "Email" : t.contains("Phone") ? "Phone" : "Text";
    }

    static String typeValue(JsonObject a) {
        boolean in = str(a, "Direction").equals("Inbound");
        switch (str(a, "ActivityType")) {
            case "Text": return in ? "InBoundSMS" : "OutBoundSMS";
            case "MMS": return in ? "InBoundMMS" : "OutBoundMMS";
            case "Email": return in ? "ContactedByEmail" : "OutBoundEmail";
            case "PhoneCall": case "LoggedPhoneCall": return in ? "InBoundCall" : "OutBoundCall";
            default: return str(a, "ActivityType");
        }
    }

    static String typeCode(JsonObject a) {
        boolean in = str(a, "Direction").equals("Inbound");
        switch (str(a, "ActivityType")) {
            case "Text": return in ? "20" : "41";
            case "MMS": return in ? "22" : "19";
            case "Email": return in ? "42" : "4";
            case "PhoneCall": case "LoggedPhoneCall": return "2";
            case "Note": return "6";
            default: return "0";
        }
    }

    static String utc(String local) {
        Date d = date(local);
        if (d == null) return "";
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", java.util.Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(d);
    }

    static String merge(Store db, FakeDealerServer.Call c, String text) {
        JsonObject cu = db.byId("customers", "CUSTOMER_INDEX", c.has("customerID") ? c.s("customerID") : c.s("customerId"));
        JsonObject u = db.byId("users", "DealerUserID", c.user());
        JsonObject r = db.byId("rooftops", "RooftopID", c.rooftop());
        return text.replace("[FirstName]", str(cu, "FIRST_NAME")).replace("[LastName]", str(cu, "LAST_NAME"))
                .replace("[UserName]", u == null ? "" : StartMethods.name(u)).replace("[UserPhone]", str(u, "Phone"))
                .replace("[RooftopName]", str(r, "RooftopName"));
    }
}
