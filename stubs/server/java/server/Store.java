/*
 * Loads the seed JSON into named tables of JsonObject rows and turns "@" date markers into real
 * dates on load. It gives handlers synchronized query, insert and delete helpers over those
 * tables, and lenient readers that turn missing or unreadable values into "", 0 or false. It also
 * has builders for replies carrying ResponseCode "1", "2" or "4". The helpers hand back the stored
 * row objects themselves, so callers that add properties change the table.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The in-memory tables (one list of JSON rows per table) and the JSON helpers the methods share.
 * Seed values "@N" / "@N HH:mm" are dates N days from today, written as MM/dd/yyyy [hh:mm a];
 * "@m-N" is N minutes ago (but not before today's midnight).
 */
public class Store {
    public static final String DAY = "MM/dd/yyyy", TIME = "MM/dd/yyyy hh:mm a";

    final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    /** Lookup lists and settings that the screens read as they are (seed "lookups"). */
    public JsonObject lookups = new JsonObject();

    public static Store load(InputStream in) throws Exception {
        Store s = new Store();
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        in.close();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            JsonElement v = resolveDates(e.getValue());
            if (e.getKey().equals("lookups")) s.lookups = v.getAsJsonObject();
            else {
                List<JsonObject> rows = new ArrayList<>();
                v.getAsJsonArray().forEach(r -> rows.add(r.getAsJsonObject()));
                s.tables.put(e.getKey(), rows);
            }
        }
        return s;
    }

    static JsonElement resolveDates(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            e.getAsJsonObject().entrySet().forEach(x -> o.add(x.getKey(), resolveDates(x.getValue())));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            e.getAsJsonArray().forEach(x -> a.add(resolveDates(x)));
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().matches("@m-\\d+")) {
            Calendar c = Calendar.getInstance(), midnight = Calendar.getInstance();
            c.add(Calendar.MINUTE, -Integer.parseInt(e.getAsString().substring(3)));
            midnight.set(Calendar.HOUR_OF_DAY, 0);
            midnight.set(Calendar.MINUTE, 0);
            return new JsonPrimitive(fmt(c.before(midnight) ? midnight.getTime() : c.getTime(), TIME));
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().matches("@-?\\d+( \\d\\d:\\d\\d)?")) {
            String[] p = e.getAsString().substring(1).split(" ");
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, Integer.parseInt(p[0]));
            if (p.length == 1) return new JsonPrimitive(fmt(c.getTime(), DAY));
            c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(p[1].substring(0, 2)));
            c.set(Calendar.MINUTE, Integer.parseInt(p[1].substring(3)));
            return new JsonPrimitive(fmt(c.getTime(), TIME));
        }
        return e;
    }

    // ---- tables

    public synchronized List<JsonObject> t(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    public synchronized List<JsonObject> where(String table, Predicate<JsonObject> p) {
        return t(table).stream().filter(p).collect(Collectors.toList());
    }

    public synchronized JsonObject first(String table, Predicate<JsonObject> p) {
        return t(table).stream().filter(p).findFirst().orElse(null);
    }

    public JsonObject byId(String table, String key, Object id) {
        String v = String.valueOf(id);
        return first(table, r -> str(r, key).equals(v));
    }

    public synchronized int nextId(String table, String key) {
        return t(table).stream().mapToInt(r -> i(r, key)).max().orElse(0) + 1;
    }

    /** Adds the row with a new id under key and returns it. */
    public synchronized JsonObject insert(String table, String key, JsonObject row) {
        row.addProperty(key, nextId(table, key));
        t(table).add(row);
        return row;
    }

    public synchronized boolean delete(String table, Predicate<JsonObject> p) {
        return t(table).removeIf(p);
    }

    public JsonArray lookup(String name) {
        JsonElement e = lookups.get(name);
        return e == null ? new JsonArray() : e.getAsJsonArray();
    }

    public List<JsonObject> lookupRows(String name) {
        List<JsonObject> l = new ArrayList<>();
        lookup(name).forEach(x -> l.add(x.getAsJsonObject().deepCopy()));
        return l;
    }

    // ---- values

    public static String str(JsonObject o, String k) {
        if (o == null) return "";
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static int i(JsonObject o, String k) {
        try {
            return (int) Double.parseDouble(str(o, k));
        } catch (Exception e) {
            return 0;
        }
    }

    public static double d(JsonObject o, String k) {
        try {
            return Double.parseDouble(str(o, k).replace(",", ""));
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean is(JsonObject o, String k) {
        String v = str(o, k);
        return v.equalsIgnoreCase("true") || v.equals("1");
    }

    public static boolean contains(JsonObject o, String k, String part) {
        return part == null || part.isEmpty() || str(o, k).toLowerCase().contains(part.toLowerCase());
    }

    public static String fmt(Date d, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(d);
    }

    public static String now() {
        return fmt(new Date(), TIME);
    }

    public static String today() {
        return fmt(new Date(), DAY);
    }

    /** Parses MM/dd/yyyy with an optional time (or yyyy-MM-dd); null when empty or unreadable. */
    public static Date date(String s) {
        if (s == null || s.isBlank()) return null;
        String[] pats = {TIME, "MM/dd/yyyy hh:mm:ss a", "MM/dd/yyyy HH:mm:ss", "MM/dd/yyyy HH:mm", DAY,
                "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String p : pats)
            try {
                SimpleDateFormat f = new SimpleDateFormat(p, Locale.US);
                if (p.contains("'T'")) f.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
                f.setLenient(false);
                return f.parse(s.trim());
            } catch (Exception ignored) {
            }
        return null;
    }

    static Date day(Date d) {
        return date(fmt(d, DAY));
    }

    /** Whole days from the row's date to today (0 today, negative in the future). */
    public static int daysAgo(String s) {
        Date d = date(s);
        if (d == null) return 0;
        return (int) Math.round((day(new Date()).getTime() - day(d).getTime()) / 86400000.0);
    }

    /** True when the row date falls between from and to (whole days, inclusive; empty bounds are open). */
    public static boolean between(String value, String from, String to) {
        Date v = date(value);
        if (v == null) return (from == null || from.isEmpty()) && (to == null || to.isEmpty());
        Date f = date(from), t = date(to);
        if (f != null && day(v).before(day(f))) return false;
        return t == null || !day(v).after(day(t));
    }

    public static Comparator<JsonObject> byDate(String key) {
        return Comparator.comparing((JsonObject r) -> {
            Date d = date(str(r, key));
            return d == null ? new Date(0) : d;
        });
    }

    public static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    // ---- replies

    public static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int n = 0; n + 1 < kv.length; n += 2) put(o, (String) kv[n], kv[n + 1]);
        return o;
    }

    public static void put(JsonObject o, String k, Object v) {
        if (v == null) o.add(k, JsonNull.INSTANCE);
        else if (v instanceof JsonElement) o.add(k, (JsonElement) v);
        else if (v instanceof Collection) o.add(k, arr((Collection<?>) v));
        else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
        else o.addProperty(k, String.valueOf(v));
    }

    public static JsonArray arr(Collection<?> rows) {
        JsonArray a = new JsonArray();
        for (Object r : rows)
            if (r instanceof JsonElement) a.add((JsonElement) r);
            else a.add(String.valueOf(r));
        return a;
    }

    public static JsonObject ok(Object... kv) {
        JsonObject o = o("ResponseCode", "1", "ResponseMsg", "Success");
        for (int n = 0; n + 1 < kv.length; n += 2) put(o, (String) kv[n], kv[n + 1]);
        return o;
    }

    public static JsonObject none(String msg) {
        return o("ResponseCode", "4", "ResponseMsg", msg);
    }

    public static JsonObject err(String msg) {
        return o("ResponseCode", "2", "ResponseMsg", msg);
    }

    /** ResponseCode "1" with the rows under key (plus more key/values), or "4" when there are none. */
    public static JsonObject rows(String key, List<JsonObject> rows, Object... more) {
        if (rows.isEmpty()) return none("No records found.");
        JsonObject o = ok(key, rows);
        for (int n = 0; n + 1 < more.length; n += 2) put(o, (String) more[n], more[n + 1]);
        return o;
    }

    /** Copies the named keys ("to=from" renames); a missing key becomes "". */
    public static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            int e = k.indexOf('=');
            String to = e < 0 ? k : k.substring(0, e), from = e < 0 ? k : k.substring(e + 1);
            JsonElement v = src == null ? null : src.get(from);
            o.add(to, v == null ? new JsonPrimitive("") : v.deepCopy());
        }
        return o;
    }

    /** Sets each argument that was sent on the row ("rowKey=argName" renames). */
    public static void set(JsonObject row, FakeDealerServer.Call c, String... keys) {
        for (String k : keys) {
            int e = k.indexOf('=');
            String to = e < 0 ? k : k.substring(0, e), from = e < 0 ? k : k.substring(e + 1);
            if (c.a.containsKey(from)) row.addProperty(to, c.s(from));
        }
    }

    public static <T> List<T> list(Collection<T> c) {
        return new ArrayList<>(c);
    }
}
