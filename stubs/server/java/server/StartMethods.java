/*
 * Registers the REST and SOAP handlers that a client calls at start-up on a FakeDealerServer,
 * answering from the in-memory Store. Login gives an "S-" session token and may require an MFA
 * code, which verifymfa checks and can answer with a 30-day trust token. Rooftops/Select then
 * gives an "A-" access token bound to the chosen rooftop. The rooftop routes answer 401 while MFA
 * is pending. Further handlers report the current user, dashboard counts and check-in state, and
 * nadaToken answers a NADA getToken SOAP body.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static server.Store.*;

/** Login, rooftop choice, current user, dashboard counts, check-in, NADA token: what the start chain calls. */
class StartMethods {

    static final String[] PERMS = {"ViewCustomers", "ViewInventory", "ViewLeads", "viewShowroom", "viewExchange",
            "viewPaymentCalculator", "viewSettings", "viewTask", "ViewAppraiseVehicles", "viewCustomerQuickAdd",
            "viewAppointment", "viewServiceDriveControl", "viewDeskingTool", "viewCheckIn", "viewInbox", "ViewAMO",
            "ViewRebates", "ViewEquityManager", "viewScheduleService"};

    static void register(FakeDealerServer s) {
        Store db = s.db;

        s.rest("POST", "login", c -> {
            JsonObject u = db.first("users", x -> str(x, "UserName").equalsIgnoreCase(c.s("userName")) && is(x, "IsActive"));
            if (u == null || !str(u, "Password").equals(c.has("password") ? c.s("password") : c.s("Password")))
                return o("message", "Invalid user name or password.");
            FakeDealerServer.Session ses = new FakeDealerServer.Session();
            ses.user = u;
            String trust = c.headers.get("TrustToken_" + str(u, "UserName"));
            ses.mfaPending = !str(u, "Mfa").isEmpty() && (trust == null || !trust.equals(str(u, "TrustToken")));
            return o("securityToken", s.token("S-", ses), "isMfaRequired", ses.mfaPending);
        });

        s.rest("POST", "login/verifymfa", c -> {
            if (c.session == null || !c.s("code").equals(str(c.session.user, "Mfa"))) return o("message", "Invalid code.");
            c.session.mfaPending = false;
            JsonObject r = o("securityToken", s.token("S-", c.session));
            if (c.b("rememberDevice")) {
                String trust = "T-" + java.util.UUID.randomUUID();
                c.session.user.addProperty("TrustToken", trust);
                Calendar exp = Calendar.getInstance();
                exp.add(Calendar.DATE, 30);
                put(r, "trustToken", trust);
                put(r, "trustTokenExpiry", fmt(exp.getTime(), "dd-MMM-yyyy HH:mm"));
            }
            return r;
        });

        s.rest("GET", "Users/CurrentUser/Rooftops", c -> {
            if (c.session.mfaPending) return 401;
            List<JsonObject> mine = rooftopsOf(db, c.session.user);
            if (c.s("accessFrom").equalsIgnoreCase("Exchange")) {
                JsonArray a = new JsonArray();
                mine.forEach(r -> a.add(o("rooftopID", i(r, "RooftopID"), "rooftop", str(r, "RooftopName"))));
                return a;
            }
            Map<String, JsonObject> companies = new TreeMap<>();
            for (JsonObject r : mine) {
                JsonObject co = companies.computeIfAbsent(str(r, "DealerId"), k -> o("CompanyName", str(r, "DealerName"), "dealerName", str(r, "DealerName"), "DealerName", str(r, "DealerName"),
                        "dealerId", k, "DealerAutoId", k, "Rooftops", new JsonArray()));
                co.getAsJsonArray("Rooftops").add(pick(r, "RooftopID", "RooftopName", "DealerId", "DealerName", "City", "State"));
            }
            JsonObject user = userRow(c.session.user);
            return ok("UsersList", List.of(user), "DataUserRooftops", list(companies.values()), "DataDealerCompanies", list(companies.values()),
                    "hasDealerList", companies.size() > 1 ? "true" : "false", "hasRoofTopList", mine.size() > 1 ? "true" : "false");
        });

        FakeDealerServer.Method select = c -> {
            if (c.session.mfaPending) return 401;
            int id = c.i("rooftopID", -1);
            JsonObject r = db.first("rooftops", x -> i(x, "RooftopID") == id);
            if (r == null || !rooftopsOf(db, c.session.user).contains(r)) return o("message", "Rooftop not available.");
            FakeDealerServer.Session a = new FakeDealerServer.Session();
            a.user = c.session.user;
            a.rooftopId = id;
            a.access = true;
            JsonObject out = pick(r, "RooftopID", "RooftopName", "DealerId", "DealerName", "PrimaryColor", "SecondaryColor",
                    "TertiaryColor", "CRMSkin", "EnableAMO", "TimeZone", "ZipCode", "DealerSiteId", "Phone", "Email", "ModuleViewPermission");
            put(out, "accessToken", s.token("A-", a));
            put(out, "DealerUserID", str(a.user, "DealerUserID"));
            put(out, "IsCheckIn", is(a.user, "CheckedIn") ? "True" : "False");
            put(out, "NadaUserName", str(db.lookups.getAsJsonObject("nadaAccount"), "userName"));
            put(out, "NadaPassword", str(db.lookups.getAsJsonObject("nadaAccount"), "password"));
            return out;
        };
        s.rest("POST", "Rooftops/Select", select);
        s.rest("GET", "Rooftops/Select", select);

        s.rest("GET", "Users/CurrentUser", c -> {
            JsonObject u = c.session.user;
            return o("userID", i(u, "DealerUserID"), "userName", str(u, "UserName"), "fullName", name(u),
                    "hasLeadViewAllPermission", is(u, "HasLeadViewAllPermission"), "canExchangeIgnore", is(u, "CanExchangeIgnore"),
                    "canViewAllCustomers", is(u, "CanViewAllCustomers"), "rooftopID", c.session.rooftopId);
        });

        s.soap("GetDashboardCounts", c -> {
            int rt = c.rooftop(), u = c.user();
            String today = today();
            long inbox = db.where("inbox", x -> i(x, "DealerUserID") == u && !is(x, "IsSeen")).size();
            long tasks = db.where("tasks", x -> i(x, "RooftopId") == rt && i(x, "AssignedDealerUserId") == u && isOpen(x)
                    && !str(x, "TaskCategory").equals("Appointments") && daysAgo(str(x, "DateDue")) >= 0).size();
            long appts = db.where("tasks", x -> i(x, "RooftopId") == rt && str(x, "TaskCategory").equals("Appointments") && isOpen(x)
                    && between(str(x, "DateDue"), today, today)).size();
            long notes = db.where("notifications", x -> i(x, "DealerUserID") == u && !is(x, "IsRead")).size();
            long visits = db.where("visits", x -> i(x, "RooftopId") == rt && between(str(x, "VisitDate"), today, today)).size();
            long apprs = db.where("appraisals", x -> i(x, "RooftopID") == rt && str(x, "AppraisalStatus").equals("Pending")).size();
            long leads = db.where("leads", x -> i(x, "RooftopId") == rt && str(x, "StatusGroup").equals("New")).size();
            long msgs = db.where("activities", x -> i(x, "RooftopId") == rt && str(x, "Status").equals("Unanswered")).size();
            return ok("Body", o("InboxCount", inbox, "TaskCount", tasks, "AppointmentCount", appts, "NotificationCount", notes,
                    "ShowroomCount", visits, "AppraisalCount", apprs, "LeadCount", leads, "MessageCount", msgs));
        });

        s.soap("CheckInCheckOut", c -> {
            JsonObject u = db.byId("users", "DealerUserID", c.user());
            if (u == null) return err("Unknown user.");
            boolean in = c.b("isCheckIn");
            u.addProperty("CheckedIn", in ? "true" : "false");
            return ok("ResponseMsg", in ? "Checked in" : "Checked out", "IsCheckIn", in ? "True" : "False");
        });
    }

    static boolean isOpen(JsonObject task) {
        return str(task, "DateCompleted").isEmpty() && !str(task, "Status").equals("Cancelled");
    }

    static List<JsonObject> rooftopsOf(Store db, JsonObject user) {
        List<JsonObject> l = new ArrayList<>();
        user.getAsJsonArray("Rooftops").forEach(id -> {
            JsonObject r = db.byId("rooftops", "RooftopID", id.getAsInt());
            if (r != null) l.add(r);
        });
        return l;
    }

    static String name(JsonObject u) {
        return (str(u, "FirstName") + " " + str(u, "LastName")).trim();
    }

    /** The user row of UsersList: identity plus every permission flag as "True"/"False". */
    static JsonObject userRow(JsonObject u) {
        JsonObject r = pick(u, "DealerUserID", "UserName", "FirstName", "LastName", "Email", "Phone", "UserRole=Role");
        put(r, "IsAdminOrManager", str(u, "Role").equals("Manager") ? "True" : "False");
        for (String p : PERMS) put(r, p, is(u, p) ? "True" : "False");
        for (String p : new String[]{"viewConfirmAppointments", "viewReviewShowroomVisit", "viewCostProfit", "viewUpdateAppraisalBids"})
            put(r, p, str(u, "Role").equals("Manager") ? "True" : "False");
        return r;
    }

    /** NADA SecureLogin getToken: a token when the user name and password match the seed's NADA account. */
    static String nadaToken(FakeDealerServer s, String xml) {
        JsonObject acc = s.db.lookups.getAsJsonObject("nadaAccount");
        Matcher u = Pattern.compile("<(?:\\w+:)?[Uu]ser[Nn]ame>([^<]*)<").matcher(xml);
        Matcher p = Pattern.compile("<(?:\\w+:)?[Pp]assword>([^<]*)<").matcher(xml);
        boolean good = u.find() && p.find() && u.group(1).equals(str(acc, "userName")) && p.group(1).equals(str(acc, "password"));
        String token = good ? "NADA-" + Integer.toHexString((u.group(1) + System.nanoTime()).hashCode()) : "";
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body><getTokenResponse xmlns=\"http://webservice.nada.com/\"><getTokenResult>" + token
                + "</getTokenResult></getTokenResponse></soap:Body></soap:Envelope>";
    }
}
