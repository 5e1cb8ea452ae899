package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for the dealer's web service, for tests and the start command. One process on
 * 127.0.0.1 serves: the SOAP endpoint (Service.svc/basic; the body element names the method, its
 * children are the arguments, the JSON answer goes inside &lt;MethodResult&gt;), the REST paths
 * under /api/ (JSON, Bearer tokens), the NADA login SOAP, .../CheckVINExist, and (on a second
 * port) the websocket at SOCKET_URL + userID. Data lives in memory, loaded from seed.json.
 */
public class FakeDealerServer {

    public interface Method {
        /** Returns a JsonElement (sent as JSON), a String (sent as is) or an Integer (HTTP status); null means 404. */
        Object call(Call c) throws Exception;
    }

    /** A user's login state: securityToken (after login) or accessToken (after Rooftops/Select). */
    public static class Session {
        public JsonObject user;
        public int rooftopId = -1;
        public boolean access, mfaPending;
    }

    /** One request: the arguments (SOAP children, or query and body fields), body, session. */
    public static class Call {
        public final Map<String, String> a = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        public final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        public JsonElement body;
        public String raw = "";
        public Matcher path;
        public Session session;

        public String s(String k) {
            String v = a.get(k);
            return v == null ? "" : v.trim();
        }

        public boolean has(String k) {
            return !s(k).isEmpty();
        }

        public int i(String k, int def) {
            try {
                return (int) Double.parseDouble(s(k));
            } catch (Exception e) {
                return def;
            }
        }

        public double d(String k) {
            try {
                return Double.parseDouble(s(k).replace(",", "").replace("$", ""));
            } catch (Exception e) {
                return 0;
            }
        }

        public boolean b(String k) {
            String v = s(k);
            return v.equalsIgnoreCase("true") || v.equals("1");
        }

        /** The argument parsed as a JSON object, or null when it is missing or not an object. */
        public JsonObject json(String k) {
            try {
                JsonElement e = JsonParser.parseString(s(k));
                return e.isJsonObject() ? e.getAsJsonObject() : null;
            } catch (Exception e) {
                return null;
            }
        }

        public String g(int group) {
            return path.group(group);
        }

        public int rooftop() {
            int r = i("rooftopId", -1);
            return r > 0 ? r : session != null ? session.rooftopId : -1;
        }

        public int user() {
            int u = i("userId", -1);
            if (u <= 0) u = i("dealerUserId", -1);
            return u > 0 ? u : session != null ? Store.i(session.user, "DealerUserID") : -1;
        }

        /** Zero-based page "index" of "count" rows; no count means everything. */
        public <T> List<T> page(List<T> rows) {
            int count = i("count", i("size", 0));
            if (count <= 0) return rows;
            int from = Math.max(0, i("index", i("page", 0))) * count;
            return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + count)));
        }

        /** The same with a 1-based "index" (the screens that count pages from 1). */
        public <T> List<T> page1(List<T> rows) {
            a.put("index", String.valueOf(Math.max(0, i("index", 1) - 1)));
            return page(rows);
        }
    }

    /** -Dfakeserver.log=true (or env FAKESERVER_LOG) prints every call and the start of its reply to stderr. */
    static final boolean LOG = Boolean.getBoolean("fakeserver.log") || System.getenv("FAKESERVER_LOG") != null;

    public final Store db;
    final Map<String, Method> soap = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    final List<Object[]> rest = new ArrayList<>();
    final Map<String, Session> tokens = new ConcurrentHashMap<>();
    HttpServer http;
    Socket ws;

    public FakeDealerServer(Store db) {
        this.db = db;
        StartMethods.register(this);
        CustomerMethods.register(this);
        LeadExchangeMethods.register(this);
        AppraisalMethods.register(this);
        InventoryDeskingMethods.register(this);
        ShowroomTaskMethods.register(this);
        IncentiveMethods.register(this);
    }

    /** Loads the seed (system property fakeserver.seed, else stubs/server/seed.json of the project, else /seed.json on the class path) and serves on port (0 = a free one). */
    public static FakeDealerServer start(int port) throws Exception {
        File f = new File(System.getProperty("fakeserver.seed", "stubs/server/seed.json"));
        // Run from elsewhere: look above the compiled classes (e.g. target/test-classes) for the project's stubs folder.
        java.security.CodeSource code = FakeDealerServer.class.getProtectionDomain().getCodeSource();
        File dir = f.exists() || code == null || code.getLocation() == null ? null : new File(code.getLocation().toURI());
        for (int n = 0; n < 4 && !f.exists() && dir != null; n++, dir = dir.getParentFile()) f = new File(dir, "stubs/server/seed.json");
        InputStream in = f.exists() ? Files.newInputStream(f.toPath()) : FakeDealerServer.class.getResourceAsStream("/seed.json");
        if (in == null) throw new java.io.FileNotFoundException("seed.json not found (set -Dfakeserver.seed=path)");
        FakeDealerServer s = new FakeDealerServer(Store.load(in));
        s.listen(port);
        // the seed's picture links name no port: point them at this server
        s.db.t("inventory").forEach(v -> Store.put(v, "IMG_URL", Store.str(v, "IMG_URL").replace("http://127.0.0.1/", s.baseUrl() + "/")));
        return s;
    }

    void listen(int port) throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        ws = new Socket();
        ws.start();
        ws.started.await(10, TimeUnit.SECONDS);
    }

    public void stop() {
        http.stop(0);
        ((ExecutorService) http.getExecutor()).shutdownNow();
        try {
            ws.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Requests being answered right now. */
    public int busy() {
        return ((java.util.concurrent.ThreadPoolExecutor) http.getExecutor()).getActiveCount();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public String soapUrl() {
        return baseUrl() + "/Service.svc/basic";
    }

    public String socketUrl() {
        return "ws://127.0.0.1:" + ws.getPort() + "/prod?userID=";
    }

    public String nadaLoginUrl() {
        return baseUrl() + "/vehicles/Secure/SecureLogin.asmx";
    }

    public String inventoryUrl() {
        return baseUrl() + "/WSInventory360/Inventory360.asmx/";
    }

    /** Points Global_Application's base URLs (urlwcf, REST_API_URL, SOCKET_URL, and under Robolectric the application's NADA and inventory URLs) at this server. */
    public void configure() throws Exception {
        Class<?> ga = Class.forName("globaldata.Global_Application");
        ga.getField("urlwcf").set(null, soapUrl());
        ga.getField("REST_API_URL").set(null, baseUrl());
        ga.getField("SOCKET_URL").set(null, socketUrl());
        // the NADA login and the inventory service (CheckVINExist) are fields of the application object itself
        try {
            Object app = Class.forName("org.robolectric.RuntimeEnvironment").getMethod("getApplication").invoke(null);
            if (ga.isInstance(app)) {
                ga.getMethod("seturl", String.class).invoke(app, inventoryUrl());
                ga.getMethod("setNadaLoginURL", String.class).invoke(app, nadaLoginUrl());
            }
        } catch (ClassNotFoundException notUnderRobolectric) {
            // started outside Robolectric: the caller sets them
        }
    }

    /** An access token for a seeded user and rooftop, as Rooftops/Select hands out (for tests that skip the login). */
    public String accessToken(String userName, int rooftopId) {
        Session s = new Session();
        s.user = db.first("users", u -> Store.str(u, "UserName").equalsIgnoreCase(userName));
        s.rooftopId = rooftopId;
        s.access = true;
        return token("A-", s);
    }

    String token(String prefix, Session s) {
        String t = prefix + UUID.randomUUID();
        tokens.put(t, s);
        return t;
    }

    void soap(String name, Method m) {
        soap.put(name, m);
    }

    void rest(String verb, String regex, Method m) {
        rest.add(new Object[]{verb, Pattern.compile(regex, Pattern.CASE_INSENSITIVE), m});
    }

    /** A text from the customer arriving (for tests): stored as an unanswered inbound message and pushed on the websocket. */
    public JsonObject inbound(int customerId, String text) {
        synchronized (db) {
            JsonObject cu = db.byId("customers", "CUSTOMER_INDEX", customerId);
            JsonObject a = CustomerMethods.activity(db, customerId, Store.i(cu, "RooftopId"), Store.i(cu, "SalespersonId"), "Text", text);
            a.addProperty("Direction", "Inbound");
            a.addProperty("Status", "Unanswered");
            LeadExchangeMethods.notifyExchange(this, cu, a);
            return a;
        }
    }

    /** Sends a message on the websocket to every connection of the given users (all when null). */
    void push(List<Integer> userIds, JsonObject msg) {
        for (WebSocket w : ws.getConnections()) {
            Integer u = w.getAttachment();
            if (userIds == null || userIds.contains(u)) w.send(msg.toString());
        }
    }

    private void handle(HttpExchange ex) {
        int status = 200;
        String out, type = "application/json; charset=utf-8";
        byte[] bin = null;
        try {
            String path = ex.getRequestURI().getPath(), lower = path.toLowerCase();
            String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Call c = new Call();
            c.raw = raw;
            ex.getRequestHeaders().forEach((k, v) -> c.headers.put(k, v.get(0)));
            c.session = session(c.headers.get("Authorization"));
            if (lower.endsWith("/service.svc/basic")) {
                type = "text/xml; charset=utf-8";
                out = soapCall(raw, c);
            } else if (lower.endsWith("/securelogin.asmx")) {
                type = "text/xml; charset=utf-8";
                out = StartMethods.nadaToken(this, raw);
            } else if (lower.endsWith("/checkvinexist")) {
                query(raw, c);
                out = AppraisalMethods.checkVinExist(this, c).toString();
            } else if (lower.startsWith("/recordings/")) {
                // the call recordings the activity lists link to: a short silent clip per recorded call
                String id = path.replaceAll("\\D", "");
                JsonObject a = db.byId("activities", "CustomerActivityID", id);
                if (a == null || Store.str(a, "RecordingDuration").isEmpty()) {
                    status = 404;
                    out = "";
                } else {
                    type = "audio/mpeg";
                    out = "ID3";
                }
            } else if (lower.matches("/(img|images|media|files)/.*\\.(jpe?g|png|gif)")) {
                // pictures the rows link to: an uploaded appraisal photo as sent, else a plain one-colour picture
                type = "image/png";
                out = "";
                bin = image(path);
            } else if (lower.startsWith("/forms/")) {
                // the stamped form of a deal (GetForms' StampedPDFURL): a one-page PDF naming the form and the deal
                query(ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery(), c);
                out = InventoryDeskingMethods.formPdf(db, path, c.s("deal"));
                if (out == null) {
                    status = 404;
                    out = "";
                } else type = "application/pdf";
            } else if (lower.startsWith("/api/")) {
                String q = ex.getRequestURI().getRawQuery();
                Object r = restCall(ex.getRequestMethod(), path.substring(5), q, raw, c);
                if (r instanceof Integer) {
                    status = (Integer) r;
                    out = "";
                } else if (r == null) {
                    status = 404;
                    out = "";
                } else out = r.toString();
            } else {
                status = 404;
                out = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = "{\"Message\":\"" + e.toString().replace("\"", "'") + "\"}";
        }
        try {
            byte[] b = bin != null ? bin : out.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
            if (b.length > 0) try (OutputStream os = ex.getResponseBody()) {
                os.write(b);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    byte[] image(String path) throws Exception {
        for (JsonObject a : db.t("appraisals"))
            if (a.has("Images")) for (JsonElement e : a.getAsJsonArray("Images"))
                if (Store.str(e.getAsJsonObject(), "URL").endsWith(path)) return java.util.Base64.getMimeDecoder().decode(Store.str(e.getAsJsonObject(), "Data"));
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 48; y++) img.setRGB(x, y, path.hashCode() & 0xffffff);
        java.io.ByteArrayOutputStream o = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", o);
        return o.toByteArray();
    }

    Session session(String auth) {
        if (auth == null || !auth.startsWith("Bearer ")) return null;
        return tokens.get(auth.substring(7).trim());
    }

    String soapCall(String xml, Call c) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        Element body = null;
        NodeList all = doc.getDocumentElement().getChildNodes();
        for (int i = 0; i < all.getLength(); i++)
            if (all.item(i) instanceof Element && "Body".equals(all.item(i).getLocalName())) body = (Element) all.item(i);
        Element method = firstElement(body);
        String name = method.getLocalName() != null ? method.getLocalName() : method.getNodeName();
        for (Node n = method.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element) {
                String k = n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
                c.a.put(k, n.getTextContent());
            }
        Method m = soap.get(name);
        Object r;
        try {
            // one request at a time works on the store (the tests read it meanwhile through Store's synchronized methods)
            synchronized (db) {
                r = m == null ? Store.err("Unknown method " + name) : m.call(c);
            }
        } catch (Exception e) {
            e.printStackTrace();
            r = Store.err("Server error: " + e.getMessage());
        }
        if (LOG) System.err.println("[server] " + name + " " + c.a + " -> " + r.toString().substring(0, Math.min(300, r.toString().length())));
        return "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body><" + name
                + "Response xmlns=\"http://tempuri.org/\"><" + name + "Result>" + r + "</" + name + "Result></"
                + name + "Response></s:Body></s:Envelope>";
    }

    static Element firstElement(Node n) {
        for (Node k = n.getFirstChild(); k != null; k = k.getNextSibling())
            if (k instanceof Element) return (Element) k;
        return null;
    }

    Object restCall(String verb, String route, String query, String raw, Call c) throws Exception {
        if (route.startsWith("/")) route = route.substring(1);
        if (query != null) query(query, c);
        String t = raw.trim();
        if (t.startsWith("{") || t.startsWith("[")) {
            c.body = JsonParser.parseString(t);
            if (c.body.isJsonObject())
                c.body.getAsJsonObject().entrySet().forEach(e -> {
                    if (e.getValue().isJsonPrimitive()) c.a.putIfAbsent(e.getKey(), e.getValue().getAsString());
                });
        }
        for (Object[] r : rest) {
            Matcher m = ((Pattern) r[1]).matcher(route);
            if (((String) r[0]).equalsIgnoreCase(verb) && m.matches()) {
                c.path = m;
                if (LOG) System.err.println("[server] " + verb + " " + route + " " + c.a);
                if (!route.equalsIgnoreCase("login") && c.session == null) return 401;
                synchronized (db) {
                    return ((Method) r[2]).call(c);
                }
            }
        }
        return null;
    }

    static void query(String qs, Call c) throws Exception {
        for (String kv : qs.split("&")) {
            if (kv.isEmpty()) continue;
            int e = kv.indexOf('=');
            String k = URLDecoder.decode(e < 0 ? kv : kv.substring(0, e), "UTF-8");
            String v = e < 0 ? "" : URLDecoder.decode(kv.substring(e + 1), "UTF-8");
            c.a.merge(k, v, (x, y) -> x + "," + y);
        }
    }

    class Socket extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);

        Socket() {
            super(new InetSocketAddress("127.0.0.1", 0));
            setReuseAddr(true);
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake hs) {
            Matcher m = Pattern.compile("userID=(\\d+)").matcher(hs.getResourceDescriptor());
            conn.setAttachment(m.find() ? Integer.valueOf(m.group(1)) : -1);
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            if (message.contains("\"ping\"")) conn.send("{\"action\":\"pong\"}");
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            ex.printStackTrace();
        }

        @Override
        public void onStart() {
            started.countDown();
        }
    }

    /** Start command: java server.FakeDealerServer [port]; prints the URLs and serves until killed. */
    public static void main(String[] args) throws Exception {
        FakeDealerServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("soap " + s.soapUrl());
        System.out.println("rest " + s.baseUrl() + "/api/");
        System.out.println("socket " + s.socketUrl());
        System.out.println("nada " + s.nadaLoginUrl());
        System.out.println("inventory " + s.inventoryUrl());
    }
}
