package com.pritano.business.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's REST backend, a server that cannot be had here. An HTTP server on
 * 127.0.0.1 (any free port) keeps the merchant's data in memory as tables of JSON rows, seeded
 * from stubs/backend/seed.json, and answers the paths the app calls (the route classes beside
 * this one register them). A POST stores, a GET returns what is stored, a PUT or DELETE changes
 * it; nothing is a canned answer. Tests and the start run it in-process and point
 * Helper.domain at {@link #url()}.
 */
public final class Backend {

    public static final ObjectMapper JSON = new ObjectMapper();

    /** The tables by name; each is an array of rows. */
    public final ObjectNode data;
    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();

    private Backend(ObjectNode seed) throws IOException {
        data = seed;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        AccountRoutes.register(this);
        LandingRoutes.register(this);
        StaffRoutes.register(this);
        BackgroundRoutes.register(this);
        OrderRoutes.register(this);
        CustomerRoutes.register(this);
        MembershipRoutes.register(this);
        CatalogRoutes.register(this);
        OrderSettingRoutes.register(this);
        RewardRoutes.register(this);
        CampaignRoutes.register(this);
        CardRoutes.register(this);
        BookingRoutes.register(this);
        MarketingRoutes.register(this);
        SettingRoutes.register(this);
        DashboardRoutes.register(this);
        PhoneOrderRoutes.register(this);
    }

    /** Starts a stand-in seeded afresh from seed.json. */
    public static Backend start() {
        try {
            Backend backend = new Backend((ObjectNode) JSON.readTree(new File("stubs/backend/seed.json")));
            backend.server.start();
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Signs the account in as /Token does and returns its answer. */
    public String token(String userName) {
        return AccountRoutes.token(this, userName);
    }

    /** A body that starts with the success Info, for answers that put their parts beside it. */
    public static ObjectNode okBody() {
        return infoBody(200, "Success");
    }

    /** A body that starts with an Info of this status and message, for answers that put their parts beside it. */
    static ObjectNode infoBody(int status, String message) {
        ObjectNode body = JSON.createObjectNode();
        body.putObject("Info").put("Status", status).put("Message", message);
        return body;
    }

    /** How the rows keep a time ("2024-03-05T09:20:00"). */
    static final String TIME = "yyyy-MM-dd'T'HH:mm:ss";

    /** The time now, as the rows keep it. */
    static String now() {
        return new SimpleDateFormat(TIME, Locale.UK).format(new Date());
    }

    /** An amount of money to the penny. */
    static double round(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    /** A page of the rows: from start, at most size of them (fewer at the end, none past it). */
    static <T> List<T> page(List<T> rows, int start, int size) {
        int from = Math.min(Math.max(start, 0), rows.size());
        return rows.subList(from, from + Math.min(rows.size() - from, Math.max(size, 0)));
    }

    /*---------------------------------------- tables ----------------------------------------*/

    public synchronized ArrayNode table(String name) {
        JsonNode table = data.get(name);
        return table instanceof ArrayNode ? (ArrayNode) table : data.putArray(name);
    }

    /** Rows of the table whose field equals the value (compared as text, so 5 matches "5"). */
    public synchronized List<ObjectNode> where(String table, String field, Object value) {
        List<ObjectNode> rows = new ArrayList<>();
        for (JsonNode row : table(table)) {
            if (row.hasNonNull(field) && row.get(field).asText().equalsIgnoreCase(String.valueOf(value))) {
                rows.add((ObjectNode) row);
            }
        }
        return rows;
    }

    public ObjectNode find(String table, String field, Object value) {
        List<ObjectNode> rows = where(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Stores the row; a missing or zero id field gets the next id of the table. */
    public synchronized ObjectNode insert(String table, String idField, ObjectNode row) {
        if (idField != null && row.path(idField).asInt(0) == 0) {
            int max = 0;
            for (JsonNode r : table(table)) {
                max = Math.max(max, r.path(idField).asInt(0));
            }
            row.put(idField, max + 1);
        }
        table(table).add(row);
        return row;
    }

    public synchronized boolean delete(String table, String field, Object value) {
        ArrayNode rows = table(table);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).path(field).asText().equalsIgnoreCase(String.valueOf(value))) {
                rows.remove(i);
                return true;
            }
        }
        return false;
    }

    /*---------------------------------------- routes ----------------------------------------*/

    /** One request: the path's {names}, the query and the body. */
    public static final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> vars = new LinkedHashMap<>();
        public final Map<String, String> query;
        public final String body;
        /** The body as sent, for uploads. */
        public final byte[] bytes;
        public final Map<String, String> headers = new LinkedHashMap<>();

        Call(String method, String path, Map<String, String> query, byte[] bytes) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.bytes = bytes;
            this.body = new String(bytes, StandardCharsets.UTF_8);
        }

        public String var(String name) {
            return vars.get(name);
        }

        public int intVar(String name) {
            return Integer.parseInt(vars.get(name));
        }

        /** The JSON body (an empty object when there is none). */
        public JsonNode json() throws IOException {
            return body == null || body.trim().isEmpty() ? JSON.createObjectNode() : JSON.readTree(body);
        }

        /** The form-encoded body. */
        public Map<String, String> form() {
            return parseForm(body);
        }
    }

    /** What a route answers: a status and a body. */
    public static final class Reply {
        public final int status;
        public final String body;
        /** Bytes sent as they are instead of the body, such as a stored image, and their type. */
        public final byte[] raw;
        public final String type;

        public Reply(int status, String body) {
            this(status, body, null, "application/json; charset=utf-8");
        }

        private Reply(int status, String body, byte[] raw, String type) {
            this.status = status;
            this.body = body;
            this.raw = raw;
            this.type = type;
        }

        public static Reply bytes(byte[] raw, String type) {
            return new Reply(200, null, raw, type);
        }

        public static Reply json(Object value) {
            try {
                return new Reply(200, JSON.writeValueAsString(value));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        public static Reply text(String text) {
            return new Reply(200, text);
        }

        /** The app's usual envelope: {"Info":{"Status":status,"Message":message},"Data":data}. */
        public static Reply info(int status, String message, JsonNode data) {
            ObjectNode body = JSON.createObjectNode();
            body.putObject("Info").put("Status", status).put("Message", message);
            if (data != null) {
                body.set("Data", data);
            }
            return json(body);
        }

        public static Reply ok(JsonNode data) {
            return info(200, "Success", data);
        }

        public static Reply notFound() {
            return info(404, "Not found", null);
        }
    }

    public interface Handler {
        Reply handle(Call call) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String template, Handler handler) {
            this.method = method;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(template);
            StringBuilder regex = new StringBuilder();
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(template.substring(last, m.start()))).append("([^/]*)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(template.substring(last)));
            this.pattern = Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE);
        }
    }

    /** Registers a route: a method and a path with {names} for its variable segments. */
    public void route(String method, String template, Handler handler) {
        routes.add(new Route(method, template, handler));
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = dispatch(exchange);
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, "{\"Message\":\"" + e + "\"}");
        }
        byte[] bytes = reply.raw != null ? reply.raw : reply.body == null ? new byte[0] : reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply dispatch(HttpExchange exchange) throws Exception {
        String rawPath = exchange.getRequestURI().getRawPath();
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        for (Route route : routes) {
            if (!route.method.equalsIgnoreCase(exchange.getRequestMethod())) {
                continue;
            }
            Matcher m = route.pattern.matcher(rawPath);
            if (m.matches()) {
                Call call = new Call(exchange.getRequestMethod(), rawPath, parseForm(exchange.getRequestURI().getRawQuery()), body);
                for (int i = 0; i < route.names.size(); i++) {
                    call.vars.put(route.names.get(i), decode(m.group(i + 1), false));
                }
                exchange.getRequestHeaders().forEach((k, v) -> call.headers.put(k.toLowerCase(), v.get(0)));
                synchronized (this) {
                    return route.handler.handle(call);
                }
            }
        }
        return new Reply(404, "{\"Message\":\"No HTTP resource was found that matches the request URI.\"}");
    }

    /** Percent-decodes; '+' is a space only in form bodies and queries. */
    static String decode(String text, boolean plusIsSpace) {
        return URLDecoder.decode(plusIsSpace ? text : text.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    static Map<String, String> parseForm(String text) {
        Map<String, String> form = new LinkedHashMap<>();
        if (text != null) {
            for (String pair : text.split("&")) {
                if (!pair.isEmpty()) {
                    int eq = pair.indexOf('=');
                    form.put(decode(eq < 0 ? pair : pair.substring(0, eq), true), eq < 0 ? "" : decode(pair.substring(eq + 1), true));
                }
            }
        }
        return form;
    }
}
