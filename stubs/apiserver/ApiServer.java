/*
 * Stand-in for the app's REST API server, which can't be had here: a small working replacement written
 * from the client's calls (api/ApiService and api/ApiClient over Retrofit 2, the older
 * com/torvevex/android/api/TorvevexApiService over Retrofit 1) and the reply models they parse. It runs
 * on the JDK's HttpServer on a free loopback port and keeps all state in memory (ApiStore); the routes
 * are in ApiRoutes and LegacyRoutes. A test or the start example seeds it through the public methods
 * below and points the app at getBaseUrl() through the app's own DEFAULT domain row (app/db/DomainDao).
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiServer {

    static final Gson GSON = new Gson();

    private final ApiStore store = new ApiStore(this);
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private HttpServer http;
    private ExecutorService executor;

    /** One endpoint: reads the request, works on the store and gives the reply. */
    interface Handler {
        Reply handle(Req request);
    }

    public ApiServer() {
        ApiRoutes.register(this, store);
        LegacyRoutes.register(this, store);
        // the domain probe of app/core/DomainResolver: only a 200 counts
        route("GET", "v6/api_domain", r -> Reply.ok(getBaseUrl()));
        route("GET", "files/{name}", r -> store.file(r.path("name")));
    }

    void route(String method, String path, Handler handler) {
        routes.put(method + " " + path, handler);
    }

    /** Binds a free loopback port and starts answering. */
    public synchronized ApiServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    /** The address the app is pointed at, e.g. "http://127.0.0.1:41234"; the app adds "/api/" itself. */
    public String getBaseUrl() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort();
    }

    // ---- seeding and reading state (for tests and the start example) ----

    /** Seeds what the server knows of a number: the shown profile name, operator, region and rating index. */
    public long seedProfile(String number, String firstName, String lastName, String region, String carrier, float rating) {
        synchronized (store) {
            return store.seedProfile(number, firstName, lastName, region, carrier, rating);
        }
    }

    /** A name under which others saved the number, with how many did. */
    public void seedName(String number, String firstName, String lastName, int count) {
        synchronized (store) {
            store.number(number).names.add(new ApiStore.Name(firstName, lastName, count));
        }
    }

    /** A tag of the number; group is one of callReasons, categories, emotags, subcategories, callerType. */
    public void seedTag(String number, String group, long id, String name, int count) {
        synchronized (store) {
            store.seedTag(number, group, id, name, count);
        }
    }

    /** A comment on the number by someone who is no user here; returns its id. */
    public long seedComment(String number, String authorFirstName, String authorLastName, String text, int likes, int dislikes) {
        synchronized (store) {
            return store.seedComment(number, authorFirstName, authorLastName, text, likes, dislikes);
        }
    }

    /** A registered user with the number, as if it had confirmed an SMS code; returns its access token. */
    public String seedAccount(String number, String firstName, String lastName) {
        synchronized (store) {
            ApiStore.Account account = store.account(number);
            account.firstName = firstName;
            account.lastName = lastName;
            return account.token;
        }
    }

    /**
     * What a messenger hands the server's login bot: a message sent from the messenger account of the
     * number (the text that the app's messenger link filled in confirms that login).
     */
    public void receiveBotMessage(String number, String text) {
        synchronized (store) {
            store.botMessage(number, text);
        }
    }

    /**
     * Revokes the access token of the user of the number (as a sign-in elsewhere does): requests with it
     * are refused with 401 invalid_grant; the user has a new token, which the next sign-in hands out.
     */
    public void revokeToken(String number) {
        synchronized (store) {
            ApiStore.Account account = store.accountsByPhone.get(ApiStore.digits(number));
            store.accountsByToken.remove(account.token);
            account.token = store.randomHex(16);
            store.accountsByToken.put(account.token, account);
        }
    }

    /** The numcy balance of the user of the number (earned in the app, never bought). */
    public void seedBalance(String number, int balance) {
        synchronized (store) {
            store.account(number).balance = balance;
        }
    }

    /** The user of the number hides its names from others (its antispy switch on, as its app sent it). */
    public void seedAntispy(String number) {
        synchronized (store) {
            store.account(number).antispy = true;
        }
    }

    /** A number the user of ownerNumber has banned, as another of its devices sent it. */
    public void seedBan(String ownerNumber, String number) {
        synchronized (store) {
            store.account(ownerNumber).bans.add(ApiStore.digits(number));
        }
    }

    /** A contact book entry of the user of ownerNumber, as the contacts upload stores it. */
    public void seedContact(String ownerNumber, String firstName, String lastName, String... numbers) {
        synchronized (store) {
            store.account(ownerNumber).contacts.add(new ApiStore.Contact(firstName, lastName, Arrays.asList(numbers)));
        }
    }

    /** A private note of the user of ownerNumber on a number, as another of its devices saved it; returns its id. */
    public long seedNote(String ownerNumber, String number, String text) {
        synchronized (store) {
            ApiStore.Note note = new ApiStore.Note();
            note.id = store.newId();
            note.owner = store.account(ownerNumber).id;
            note.number = ApiStore.digits(number);
            note.text = text;
            store.notes.add(note);
            return note.id;
        }
    }

    /** An app icon on offer; price 0 is free. */
    public void seedIcon(String id, int price) {
        synchronized (store) {
            store.icons.put(id, price);
        }
    }

    /** Today's daily quest: the numcy reward behind each item (item n is rewards[n - 1]). */
    public void seedQuest(long id, boolean doubleGame, int... rewards) {
        synchronized (store) {
            store.seedQuest(id, doubleGame, rewards);
        }
    }

    /**
     * A setting or a config block handed out as given: numbers dailySearchLimit, paidSearchPrice,
     * commentHidePrice, commentHideDays, neuroOwlFreeReports, neuroOwlPrice, fofPrice, searchTier1, searchTier2;
     * blocks (maps and lists as the reply models read them) pollScheme, catalog, rules, ratingColor,
     * featuredNumbers, actualVersions, banner, authMethods.
     */
    public void setConfig(String key, Object value) {
        synchronized (store) {
            store.config.put(key, value);
        }
    }

    /**
     * A poll of the given type (its question tree as PollQuestionModel reads it: type, variants of id, name and
     * nextStep) in the scheme, asked on the profile event (onComment, onBan, onPage, onCall, onLeave).
     */
    @SuppressWarnings("unchecked")
    public void seedPoll(String event, String type, Map<String, Object> question) {
        synchronized (store) {
            ((Map<String, Object>) store.config.computeIfAbsent("pollScheme", k -> new LinkedHashMap<>())).put(type, question);
            ((Map<String, Object>) store.config.computeIfAbsent("pollsShow", k -> new LinkedHashMap<>())).put(event, type);
        }
    }

    /** The codes sent to a number by SMS, oldest first, as a phone would receive them. */
    public List<String> getSentCodes(String number) {
        synchronized (store) {
            List<String> codes = new ArrayList<>();
            for (String[] sms : store.smsOutbox) {
                if (sms[0].equals(ApiStore.digits(number))) codes.add(sms[1]);
            }
            return codes;
        }
    }

    /** The last code sent to the number, or null. */
    public String getLastSentCode(String number) {
        List<String> codes = getSentCodes(number);
        return codes.isEmpty() ? null : codes.get(codes.size() - 1);
    }

    /** The access token of the user of the number, or null when none registered. */
    public String getToken(String number) {
        synchronized (store) {
            ApiStore.Account account = store.accountsByPhone.get(ApiStore.digits(number));
            return account == null ? null : account.token;
        }
    }

    /**
     * A JSON view of what the server holds for the user of the number (profile, bans, notes, contacts, poll answers by number,
     * push settings, ping details, balance...) or, with a null number, of everything it stores.
     */
    public String dumpState(String number) {
        synchronized (store) {
            return GSON.toJson(number == null ? store.everything() : store.accountView(store.accountsByPhone.get(ApiStore.digits(number))));
        }
    }

    // ---- HTTP ----

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Req request = new Req(exchange);
            String path = request.fullPath.startsWith("/api/") ? request.fullPath.substring(5) : request.fullPath.substring(1);
            Handler handler = routes.get(request.method + " " + path);
            if (handler == null) handler = match(request, path);
            if (handler == null) {
                reply = Reply.error(404, 404, "no such endpoint: " + request.method + " " + request.fullPath);
            } else {
                synchronized (store) {
                    reply = handler.handle(request);
                }
            }
        } catch (ApiError e) {
            reply = Reply.error(e.http, e.code, e.getMessage());
        } catch (RuntimeException e) {
            reply = Reply.error(400, 400, String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** Routes with {placeholders}: fills the request's path values from the first that fits. */
    private Handler match(Req request, String path) {
        String[] parts = path.split("/");
        for (Map.Entry<String, Handler> route : routes.entrySet()) {
            String[] key = route.getKey().split(" ", 2);
            String[] pattern = key[1].split("/");
            if (!key[0].equals(request.method) || pattern.length != parts.length) continue;
            Map<String, String> values = new HashMap<>();
            boolean fits = true;
            for (int i = 0; i < parts.length && fits; i++) {
                if (pattern[i].startsWith("{")) values.put(pattern[i].substring(1, pattern[i].length() - 1), decode(parts[i]));
                else fits = pattern[i].equals(parts[i]);
            }
            if (fits) {
                request.pathValues.putAll(values);
                return route.getValue();
            }
        }
        return null;
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** An error reply: the HTTP status and the status_code of the body. */
    static class ApiError extends RuntimeException {
        final int http;
        final int code;

        ApiError(int http, int code, String message) {
            super(message);
            this.http = http;
            this.code = code;
        }
    }

    static class Reply {
        final int status;
        final byte[] body;
        final String contentType;

        Reply(int status, byte[] body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }

        /** The BaseV2Model envelope: status, status_code 0 and the payload. */
        static Reply ok(Object data) {
            Map<String, Object> envelope = new LinkedHashMap<>();
            envelope.put("status", "success"); // the status the client reads (ApiClient.checkStatus)
            envelope.put("status_code", 0);
            envelope.put("data", data);
            return raw(envelope);
        }

        /** A bare JSON body, for the calls that parse no envelope (bans, profile sync, Retrofit 1). */
        static Reply raw(Object body) {
            return new Reply(200, GSON.toJson(body).getBytes(StandardCharsets.UTF_8), "application/json; charset=UTF-8");
        }

        /** The body carries BaseModel's fields (status_code, message, error_description) and BaseV2Model's status. */
        static Reply error(int http, int code, String message) {
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("status", "error");
            body.put("status_code", code);
            body.put("message", message);
            body.put("error_description", message);
            return new Reply(http, GSON.toJson(body).getBytes(StandardCharsets.UTF_8), "application/json; charset=UTF-8");
        }
    }

    /** One request: the query, a form, multipart parts (values as Retrofit's Gson converter wrote them) or a JSON body. */
    static class Req {
        final String method;
        final String fullPath;
        final Map<String, List<String>> params = new HashMap<>();
        final Map<String, String> pathValues = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileTypes = new HashMap<>();
        JsonElement json;

        Req(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            fullPath = exchange.getRequestURI().getRawPath();
            parseForm(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            } else if (type.startsWith("multipart/")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else if (body.length > 0 && type.contains("json")) {
                json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }

        private void parseForm(String text) {
            if (text == null || text.isEmpty()) return;
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String name = decode(eq < 0 ? pair : pair.substring(0, eq));
                add(name, eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }

        private void add(String name, String value) {
            params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }

        private void parseMultipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String headers = part.substring(0, split);
                String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                String name = headerValue(headers, "name");
                if (name == null) continue;
                if (headerValue(headers, "filename") != null) {
                    files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                    String lower = headers.toLowerCase();
                    int typeAt = lower.indexOf("content-type:");
                    fileTypes.put(name, typeAt < 0 ? "application/octet-stream" : headers.substring(typeAt + 13).split("\r\n")[0].trim());
                } else {
                    String value = new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                    // Retrofit's Gson converter writes a String part as a JSON string
                    if (value.startsWith("\"")) value = JsonParser.parseString(value).getAsString();
                    add(name, value);
                }
            }
        }

        private static String headerValue(String headers, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
            return m.find() ? m.group(1) : null;
        }

        String str(String name) {
            List<String> values = params.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        String str(String name, String fallback) {
            String value = str(name);
            return value == null ? fallback : value;
        }

        List<String> list(String name) {
            return params.getOrDefault(name, new ArrayList<>());
        }

        long lng(String name) {
            String value = str(name);
            if (value == null || value.isEmpty()) return 0;
            if (value.equals("true") || value.equals("false")) return value.equals("true") ? 1 : 0;
            return value.matches("-?[0-9]+") ? Long.parseLong(value) : (long) Double.parseDouble(value);
        }

        int integer(String name) {
            return (int) lng(name);
        }

        String path(String name) {
            return pathValues.get(name);
        }
    }
}
