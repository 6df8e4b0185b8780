// A small working replacement for the app's REST backend, which can't be had here: an HTTP server
// on 127.0.0.1 with only the endpoints the app calls, working on the users, kits, gateways and
// assets in data.json beside it. Its licence endpoint always refuses.
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;

public class BackendServer {

    private static BackendServer instance;
    private final JsonObject data;
    private final Map<String, Long> accessTokens = new ConcurrentHashMap<>(), refreshTokens = new ConcurrentHashMap<>();
    private final Set<String> addedKits = ConcurrentHashMap.newKeySet();
    /** What it was sent, kept for callers to read: service orders and CSV reports. */
    public final List<JsonObject> serviceOrders = new CopyOnWriteArrayList<>(), csvReports = new CopyOnWriteArrayList<>();

    private BackendServer() throws IOException {
        data = JsonParser.parseString(Files.readString(Path.of("stubs/hosts/backend/data.json"))).getAsJsonObject();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", data.get("port").getAsInt()), 0);
        server.createContext("/api/v1/", this::handle);
        server.start();
    }

    public static synchronized BackendServer start() throws IOException {
        if (instance == null)
            instance = new BackendServer();
        return instance;
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Backend at http://127.0.0.1:" + start().data.get("port") + "/api/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath(), body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject out = new JsonObject();
        int code;
        try {
            JsonObject in = body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            code = switch (exchange.getRequestMethod() + " " + path.substring(8)) {
                case "POST login" -> login(in, out);
                case "POST token" -> refresh(in, out);
                case "POST addKit" -> addKit(in, out);
                case "POST gateways" -> authorized(exchange, "Bearer ") ? gateways(in, out) : 401;
                case "POST serviceOrder" -> authorized(exchange, "Bearer ") ? serviceOrder(in, out) : 401;
                case "GET assets" -> authorized(exchange, "core-key ") ? assets(out) : 401;
                case "POST postCSV" -> postCsv(in, out);
                case "GET getLicense" -> 403;
                default -> 404;
            };
        } catch (RuntimeException e) {
            code = 400;
        }
        if (code != 200)
            out.addProperty("errorMessage", code == 401 ? "Invalid or expired token." : code == 403
                    ? "No licence is granted." : code == 404 ? "Not found." : "Bad request.");
        byte[] bytes = out.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static String get(JsonElement item, String key) {
        JsonElement value = item.getAsJsonObject().get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private boolean authorized(HttpExchange exchange, String scheme) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        Long until = header == null || !header.startsWith(scheme) ? null : accessTokens.get(header.substring(scheme.length()));
        return until != null && until > System.currentTimeMillis();
    }

    private int issueTokens(JsonObject out) {
        String access = UUID.randomUUID().toString(), refresh = UUID.randomUUID().toString();
        accessTokens.put(access, System.currentTimeMillis() + data.get("accessTokenSeconds").getAsLong() * 1000);
        refreshTokens.put(refresh, System.currentTimeMillis() + data.get("refreshTokenSeconds").getAsLong() * 1000);
        out.addProperty("accessToken", access);
        out.addProperty("refreshToken", refresh);
        return 200;
    }

    private int login(JsonObject in, JsonObject out) {
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject().deepCopy(), config = new JsonObject();
            if (get(user, "currentUserName").equals(get(in, "userName"))
                    && user.remove("password").getAsString().equals(get(in, "password"))) {
                out.addProperty("flag", "true");
                out.add("loggedInUser", user);
                issueTokens(out);
                config.add("assetCategory", data.get("assetCategory"));
                out.add("defaultConfig", config);
                return 200;
            }
        }
        out.addProperty("flag", "false");
        out.addProperty("errorMessage", "Invalid user name or password.");
        return 200;
    }

    private int refresh(JsonObject in, JsonObject out) {
        String token = get(in, "refreshToken");
        Long until = token == null ? null : refreshTokens.remove(token);
        return until == null || until <= System.currentTimeMillis() ? 401 : issueTokens(out);
    }

    private int addKit(JsonObject in, JsonObject out) {
        String serial = get(in, "serialNumber");
        boolean known = false;
        for (JsonElement kit : data.getAsJsonArray("kits"))
            known |= get(kit, "serialNumber").equals(serial);
        boolean added = known && addedKits.add(serial);
        out.addProperty("flag", String.valueOf(added));
        out.addProperty("errorMessage", known && !added ? "Kit " + serial + " is already added." : null);
        return 200;
    }

    private int gateways(JsonObject in, JsonObject out) {
        String search = get(in, "searchText") == null ? null : get(in, "searchText").toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement kit : data.getAsJsonArray("kits"))
            for (JsonElement gateway : kit.getAsJsonObject().getAsJsonArray("gateways"))
                if (addedKits.contains(get(kit, "serialNumber")) && (search == null
                        || List.of("deviceName", "macAddress").stream().anyMatch(key -> get(gateway, key).toLowerCase(Locale.ROOT).contains(search))))
                    found.add(gateway.getAsJsonObject().deepCopy());
        int size = data.get("pageSize").getAsInt(), first = Math.min(found.size(), in.get("pageIndex").getAsInt() * size);
        JsonArray page = new JsonArray();
        for (JsonObject gateway : found.subList(first, Math.min(found.size(), first + size))) {
            gateway.addProperty("status", get(gateway, "status"));
            page.add(gateway);
        }
        out.addProperty("totalRecords", found.size());
        out.add("lstBLEDevice", page);
        return 200;
    }

    private int serviceOrder(JsonObject in, JsonObject out) {
        for (JsonElement asset : data.getAsJsonArray("assets")) {
            if (get(asset, "assetIDP").equals(get(in, "assetIDP"))) {
                in.addProperty("serviceOrderId", serviceOrders.size() + 1);
                serviceOrders.add(in);
                out.addProperty("flag", "true");
                out.add("serviceOrderId", in.get("serviceOrderId"));
                return 200;
            }
        }
        out.addProperty("flag", "false");
        out.addProperty("errorMessage", "Asset " + get(in, "assetIDP") + " is unknown.");
        return 200;
    }

    private int assets(JsonObject out) {
        out.add("assets", data.get("assets"));
        return 200;
    }

    private int postCsv(JsonObject in, JsonObject out) {
        csvReports.add(in);
        out.addProperty("flag", "true");
        out.addProperty("received", csvReports.size());
        return 200;
    }
}
