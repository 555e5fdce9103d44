// Stand-in for the app's servers: main API (/v3/api/), push and messaging gateway (/gw/), weather
// (/weather/data/2.5/), offline maps (/mapoffline/) and the file host (/files/), on 127.0.0.1.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.function.ToDoubleFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.StreamSupport;

import static java.time.format.DateTimeFormatter.RFC_1123_DATE_TIME;

/**
 * Serves the data directory (operators.json, itineraries/*.json, weather.json, icons.zip, files/)
 * and keeps what the app posts in memory while it runs. In the data, "{BASE}" stands for
 * http://127.0.0.1:PORT and "{EXPIRES}" for the unix time a signed file link expires. Keys only
 * the stand-in reads: itinerary "status" (anything but "active" gives 410), "inspirationRef"
 * (served as "overlay"), "messages" (operator messages); location "nestedRef" and
 * "displayBookNow" (served as "nesting" when nested=true).
 */
public final class BackendServer {
    private static final Set<String> STUB_KEYS = Set.of("status", "inspirationRef", "messages");
    private static final Pattern UUID_FORM = Pattern.compile("\\p{XDigit}{8}(-\\p{XDigit}{4}){3}-\\p{XDigit}{12}");
    private static final Pattern FILE_LINK = Pattern.compile("\\{BASE}/files/([^\"?\\\\]+)");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final File dataDir;
    private final int requestedPort;
    private final List<JsonObject> itineraries = new ArrayList<>();
    private final JsonArray operators;
    private final JsonArray weather;
    private HttpServer server;
    private int port;
    private long linkLifetimeSeconds = 86_400;

    // What the app has posted; Long keys are itinerary ids.
    private final Map<Long, Map<String, JsonObject>> clients = new HashMap<>();
    private final Map<Long, JsonObject> doNotDisturb = new HashMap<>();
    private final Map<Long, Map<String, JsonObject>> journals = new HashMap<>();
    private final Map<String, JsonObject> devices = new HashMap<>(); // "token|itinerary id"
    private final Map<String, List<JsonObject>> conversations = new HashMap<>(); // "itinerary id/app id/notification id"
    private final Map<String, Integer> mapPolls = new HashMap<>(); // offline map request body -> count
    private final Map<String, byte[]> uploads = new HashMap<>(); // path under /files/ -> bytes
    private final List<String> requests = new ArrayList<>();
    private long sequence;

    public BackendServer(File dataDir) {
        this(dataDir, 0);
    }

    public BackendServer(File dataDir, int port) {
        this.dataDir = dataDir;
        this.requestedPort = port;
        File[] files = new File(dataDir, "itineraries").listFiles((dir, name) -> name.endsWith(".json"));
        if (files == null) throw new IllegalArgumentException("No itineraries under " + dataDir.getAbsolutePath());
        Arrays.sort(files);
        for (File file : files) {
            itineraries.add(readJson(file).getAsJsonObject());
        }
        operators = readJson(new File(dataDir, "operators.json")).getAsJsonArray();
        weather = readJson(new File(dataDir, "weather.json")).getAsJsonArray();
    }

    /** Starts listening on 127.0.0.1 and returns the port (the chosen one when constructed with 0). */
    public synchronized int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), requestedPort), 0);
        server.createContext("/", this::handle);
        server.start();
        port = server.getAddress().getPort();
        return port;
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public synchronized int getPort() {
        return port;
    }

    /** http://127.0.0.1:PORT, the value of "{BASE}". */
    public synchronized String baseUrl() {
        return "http://127.0.0.1:" + port;
    }

    /** Lifetime of the signed file links handed out from now on; a negative one hands out expired links. */
    public synchronized void setLinkLifetimeSeconds(long seconds) {
        linkLifetimeSeconds = seconds;
    }

    /** Every request so far as "METHOD /path?query -> STATUS", followed by the body when there is one. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** Runs the stand-in on its own: [--data DIR] [--port N]; serves until the process is stopped. */
    public static void main(String[] args) throws IOException {
        String data = "stubs/backend/data";
        int port = 0;
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--data" -> data = args[i + 1];
                case "--port" -> port = Integer.parseInt(args[i + 1]);
                default -> throw new IllegalArgumentException("Unknown option " + args[i]);
            }
        }
        BackendServer backend = new BackendServer(new File(data), port);
        backend.start();
        System.out.println("Backend stand-in serving " + data + " at " + backend.baseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange);
        Response response;
        synchronized (this) {
            try {
                response = route(request);
            } catch (JsonParseException | IllegalStateException | IllegalArgumentException | ClassCastException
                    | UnsupportedOperationException | DateTimeParseException e) {
                response = error(400, "Malformed request: " + e.getMessage());
            } catch (RuntimeException e) {
                response = error(500, e.toString());
            }
            requests.add(request.method + " " + exchange.getRequestURI() + " -> " + response.status
                    + (request.body.isEmpty() ? "" : " " + request.body));
        }
        response.headers.forEach((name, value) -> exchange.getResponseHeaders().add(name, value));
        if (response.type != null) exchange.getResponseHeaders().add("Content-Type", response.type);
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }

    private Response route(Request q) {
        String path = q.path;
        if (path.startsWith("/v3/api/")) {
            return api(q, q.segments(2));
        } else if (path.startsWith("/gw/")) {
            return gateway(q, q.segments(1));
        } else if (path.equals("/weather/data/2.5/forecast") && q.method.equals("GET")) {
            return forecast(q);
        } else if (path.equals("/mapoffline/map/") && q.method.equals("POST")) {
            return offlineMap(q);
        } else if (path.startsWith("/files/") && q.method.equals("GET")) {
            return file(q, path.substring("/files/".length()));
        } else if (path.matches("/(faq|terms|privacy|about)") && q.method.equals("GET")) {
            return file(q, "pages" + path + ".html");
        }
        return noRoute(q);
    }

    // ---- main API -------------------------------------------------------------------------------

    private Response api(Request q, List<String> a) {
        String first = q.method + " " + (a.isEmpty() ? "" : a.get(0)) + " " + a.size();
        switch (first) {
            case "GET icons 1":
                return icons(q);
            case "GET flight_alerts 2": {
                JsonObject itinerary = find(a.get(1));
                if (itinerary == null) return error(404, "Not found");
                if (!active(itinerary)) return error(410, "Itinerary is no longer available");
                return json(200, obj("flightAlerts", itinerary.get("flightAlerts")));
            }
            case "DELETE devices 2": {
                String ref = q.query.get("referenceNumber");
                if (ref == null || ref.isEmpty()) return error(400, "referenceNumber is required");
                JsonObject itinerary = find(ref);
                if (itinerary != null) devices.remove(a.get(1) + "|" + id(itinerary));
                return json(200, new JsonObject());
            }
            case "GET itineraries 3":
                if (a.get(1).equals("operator_type")) return operatorType(a.get(2));
                break;
            default:
                break;
        }
        if (a.size() < 2 || a.size() > 4 || !a.get(0).equals("itineraries")) return noRoute(q);
        JsonObject itinerary = find(a.get(1));
        if (itinerary == null) return error(404, "Not found");
        if (!active(itinerary)) return error(410, "Itinerary is no longer available");
        String sub = (a.size() > 2 ? a.get(2) : "") + (a.size() > 3 ? "/*" : "");
        return switch (q.method + " " + sub) {
            case "GET " -> itinerary(q, itinerary);
            case "GET size" -> size(q, itinerary);
            case "PUT clients" -> putClient(q, itinerary);
            case "POST do_not_disturb_time" -> doNotDisturb(q, itinerary, true);
            case "POST do_not_disturb_cancellation" -> doNotDisturb(q, itinerary, false);
            case "POST new_details" -> newDetails(q, itinerary);
            case "POST download_confirmation" -> downloadConfirmation(q, itinerary);
            case "GET journal" -> journal(itinerary);
            case "POST journal" -> postJournal(q, itinerary);
            case "DELETE journal/*" -> deleteJournal(q, itinerary, a.get(3));
            case "GET poweredby" -> poweredBy(itinerary);
            default -> noRoute(q);
        };
    }

    private Response itinerary(Request q, JsonObject stored) {
        String phase = q.query.get("phase");
        if (!"initial".equals(phase) && !"refresh".equals(phase)) return error(400, "phase must be initial or refresh");
        boolean nested = "true".equals(q.query.get("nested"));
        JsonObject out = stored.deepCopy();
        STUB_KEYS.forEach(out::remove);
        out.add("clients", clientsOf(stored));
        String inspirationRef = str(stored, "inspirationRef", null);
        if (inspirationRef != null) {
            JsonObject inspiration = find(inspirationRef);
            out.add("overlay", inspiration == null ? JsonNull.INSTANCE : inspiration.get("overlay"));
        }
        for (JsonElement element : out.getAsJsonArray("locations")) {
            JsonObject location = element.getAsJsonObject();
            JsonElement ref = location.remove("nestedRef");
            JsonElement bookNow = location.remove("displayBookNow");
            JsonObject child = nested && ref != null ? find(ref.getAsString()) : null;
            location.add("nesting", child == null ? JsonNull.INSTANCE : obj("galsatiaId", id(child),
                    "operatorCode", child.get("operatorCode"), "referenceCode", child.get("referenceCode"),
                    "shortDescription", child.get("shortDescription"), "longDescription", child.get("longDescription"),
                    "displayBookNow", bookNow));
        }
        return json(200, out);
    }

    private JsonArray clientsOf(JsonObject itinerary) {
        Map<String, JsonObject> merged = new LinkedHashMap<>();
        for (JsonElement client : itinerary.getAsJsonArray("clients")) {
            merged.put(str(client.getAsJsonObject(), "fullname", ""), client.getAsJsonObject());
        }
        merged.putAll(clients.getOrDefault(id(itinerary), Map.of()));
        JsonArray out = new JsonArray();
        merged.values().forEach(out::add);
        return out;
    }

    private Response putClient(Request q, JsonObject itinerary) {
        JsonObject client = q.json().getAsJsonObject("client");
        if (client == null || isBlank(client, "fullname")) return error(400, "client.fullname is required");
        clients.computeIfAbsent(id(itinerary), k -> new LinkedHashMap<>()).put(str(client, "fullname", ""), client);
        return empty(204);
    }

    private Response doNotDisturb(Request q, JsonObject itinerary, boolean set) {
        JsonObject body = q.json();
        if (isBlank(body, "bookingName") || isBlank(body, "deviceToken") || !body.has("requestedAt")) {
            return error(400, "bookingName, deviceToken and requestedAt are required");
        }
        if (!set) {
            doNotDisturb.remove(id(itinerary));
        } else if (!body.has("time") || body.get("time").getAsInt() <= 0) {
            return error(400, "time must be positive");
        } else {
            doNotDisturb.put(id(itinerary), body);
        }
        return empty(204);
    }

    private Response newDetails(Request q, JsonObject itinerary) {
        JsonObject body = q.json();
        JsonObject original = body.getAsJsonObject("originalDetails");
        JsonObject changed = body.getAsJsonObject("newDetails");
        if (original == null || changed == null || isBlank(changed, "bookingName") || isBlank(changed, "email")) {
            return error(400, "originalDetails and newDetails with bookingName and email are required");
        }
        String passcode = str(itinerary, "passcode", null);
        if (passcode != null && !passcode.equalsIgnoreCase(str(original, "passcode", ""))) {
            return error(400, "Passcode does not match");
        }
        return empty(204);
    }

    private Response downloadConfirmation(Request q, JsonObject itinerary) {
        JsonObject body = q.json();
        if (isBlank(body, "bookingName") || isBlank(body, "email")) return error(400, "bookingName and email are required");
        if (!str(itinerary, "operatorCode", "").equalsIgnoreCase(str(body, "operatorCode", ""))) {
            return error(400, "operatorCode does not match the itinerary");
        }
        return empty(204);
    }

    /** One report summing the files the itinerary links to under /files/. */
    private Response size(Request q, JsonObject itinerary) {
        if (!"android".equals(q.query.get("device"))) return error(400, "device must be android");
        Set<String> paths = new TreeSet<>();
        Matcher matcher = FILE_LINK.matcher(itinerary.toString());
        while (matcher.find()) {
            paths.add(matcher.group(1));
        }
        long total = 0, images = 0, videos = 0, lastModified = 0;
        Map<String, Long> byType = new TreeMap<>();
        for (String path : paths) {
            File file = dataFile(path);
            if (file == null) continue;
            String type = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
            total += file.length();
            images += Set.of("png", "jpg", "jpeg", "gif").contains(type) ? file.length() : 0;
            videos += Set.of("mp4", "mov").contains(type) ? file.length() : 0;
            byType.merge(type, file.length(), Long::sum);
            lastModified = Math.max(lastModified, file.lastModified());
        }
        List<JsonObject> types = new ArrayList<>();
        byType.forEach((type, bytes) -> types.add(obj("type", type, "size", bytes)));
        JsonObject report = obj(
                "combinedReferenceNumber", str(itinerary, "operatorCode", "") + "-" + str(itinerary, "passcode", str(itinerary, "referenceCode", "")),
                "total", total,
                "lastUpdated", Instant.ofEpochMilli(lastModified).truncatedTo(ChronoUnit.SECONDS).toString(),
                "public", obj("total", total, "images", images, "videos", videos, "byType", types),
                "private", obj("total", 0, "images", 0, "videos", 0, "byType", List.of()));
        return json(200, GSON.toJsonTree(List.of(report)));
    }

    private Response journal(JsonObject itinerary) {
        JsonArray notes = new JsonArray();
        for (JsonObject note : journals.getOrDefault(id(itinerary), Map.of()).values()) {
            JsonObject copy = note.deepCopy();
            copy.remove("deviceId");
            notes.add(copy);
        }
        return json(200, obj("notes", notes));
    }

    /** Upserts each valid note by uuid; a note is invalid without a UUID, with a negative day, when
     *  it has neither text nor image, or when another traveller wrote it. */
    private Response postJournal(Request q, JsonObject itinerary) {
        JsonObject body = q.json();
        JsonObject user = body.getAsJsonObject("user");
        if (user == null || isBlank(user, "fullname") || !body.has("notes")) return error(400, "user.fullname and notes are required");
        String fullname = str(user, "fullname", "");
        Map<String, JsonObject> stored = journals.computeIfAbsent(id(itinerary), k -> new LinkedHashMap<>());
        List<String> invalid = new ArrayList<>();
        List<JsonObject> valid = new ArrayList<>();
        for (JsonElement element : body.getAsJsonArray("notes")) {
            JsonObject note = element.getAsJsonObject();
            String uuid = str(note, "uuid", "");
            JsonObject existing = stored.get(uuid);
            String file = str(note, "file", null);
            int day = note.has("day") ? note.get("day").getAsInt() : -1;
            if (!UUID_FORM.matcher(uuid).matches() || day < 0 || (isBlank(note, "content") && file == null)
                    || (existing != null && !fullname.equals(str(existing, "username", "")))) {
                invalid.add(uuid);
                continue;
            }
            String photo = existing == null ? null : str(existing, "photo", null);
            if (file != null) {
                uploads.put("journal/" + uuid + ".jpg", Base64.getDecoder().decode(file));
                photo = "{BASE}/files/journal/" + uuid + ".jpg";
            } else if (str(note, "imageLastUpdated", null) == null) {
                photo = null;
            }
            long id = existing == null ? ++sequence : existing.get("id").getAsLong();
            stored.put(uuid, obj("id", id, "uuid", uuid, "addedAt", note.get("addedAt"), "username", fullname,
                    "photo", photo, "day", day, "content", str(note, "content", ""), "isOwner", false,
                    "imageLastUpdated", note.get("imageLastUpdated"), "lastUpdated", note.get("lastUpdated"),
                    "itineraryId", id(itinerary), "assetId", null, "deviceId", user.get("deviceId")));
            valid.add(obj("uuid", uuid, "fileUrl", photo == null ? "" : photo, "webpageUrl", photo == null ? "" : photo,
                    "imageLastUpdated", note.get("imageLastUpdated"), "lastUpdated", note.get("lastUpdated"), "id", id));
        }
        return json(200, obj("invalid_notes", invalid, "valid_notes", valid));
    }

    private Response deleteJournal(Request q, JsonObject itinerary, String uuid) {
        String fullname = q.query.get("fullname");
        if (fullname == null || fullname.isEmpty()) return error(400, "fullname is required");
        Map<String, JsonObject> stored = journals.getOrDefault(id(itinerary), new HashMap<>());
        JsonObject note = stored.get(uuid);
        if (note == null) return error(404, "No such note");
        if (!fullname.equals(str(note, "username", ""))) return error(403, "Note belongs to another traveller");
        stored.remove(uuid);
        uploads.remove("journal/" + uuid + ".jpg");
        return json(200, new JsonObject());
    }

    private Response poweredBy(JsonObject itinerary) {
        JsonElement info = itinerary.get("operatorInfo");
        String name = info != null && info.isJsonObject() ? str(info.getAsJsonObject(), "name", null) : null;
        String html = "<html><body><h1>" + escape(name == null ? str(itinerary, "operatorCode", "") : name) + "</h1><p>"
                + escape(str(itinerary, "destination", "")) + "</p></body></html>";
        return new Response(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8), Map.of());
    }

    private Response operatorType(String operatorCode) {
        for (JsonElement element : operators) {
            JsonObject operator = element.getAsJsonObject();
            if (str(operator, "operatorCode", "").equalsIgnoreCase(operatorCode)) {
                return json(200, obj("defaultReferenceCode", operator.get("defaultReferenceCode"), "autoLogin", operator.get("autoLogin")));
            }
        }
        return error(404, "Unknown operator");
    }

    private Response icons(Request q) {
        if (!"android".equals(q.query.get("version"))) return error(400, "version must be android");
        File zip = new File(dataDir, "icons.zip");
        long modified = zip.lastModified() / 1000 * 1000;
        String since = q.header("If-Modified-Since");
        if (since != null && !since.isEmpty()) {
            try {
                if (modified <= ZonedDateTime.parse(since, RFC_1123_DATE_TIME).toInstant().toEpochMilli()) return empty(304);
            } catch (DateTimeParseException ignored) {
                // An unreadable date counts as none: the archive is sent.
            }
        }
        String lastModified = RFC_1123_DATE_TIME.format(Instant.ofEpochMilli(modified).atZone(ZoneOffset.UTC));
        return new Response(200, "application/zip", readBytes(zip), Map.of("Last-Modified", lastModified));
    }

    // ---- push and messaging gateway -------------------------------------------------------------

    private Response gateway(Request q, List<String> a) {
        if (a.equals(List.of("api", "androidpn")) && q.method.equals("POST")) {
            JsonObject device = q.json();
            for (String key : List.of("uuid", "referenceNumber", "deviceToken", "timezone")) {
                if (isBlank(device, key)) return error(400, key + " is required");
            }
            JsonObject itinerary = find(str(device, "referenceNumber", ""));
            if (itinerary == null) return error(404, "Unknown referenceNumber");
            devices.put(str(device, "deviceToken", "") + "|" + id(itinerary), device);
            return json(200, new JsonObject());
        }
        if (a.size() != 5 || !a.get(0).equals("messages")) return noRoute(q);
        JsonObject itinerary = find(a.get(1) + "-" + a.get(2));
        if (itinerary == null) return error(404, "Not found");
        List<JsonObject> messages = conversations.computeIfAbsent(id(itinerary) + "/" + a.get(3) + "/" + a.get(4), k -> new ArrayList<>());
        if (q.method.equals("POST")) return postMessage(q, messages);
        if (!q.method.equals("GET")) return noRoute(q);
        String sinceText = q.query.get("since");
        long since = sinceText == null ? Long.MIN_VALUE : Long.parseLong(sinceText);
        since = since > 0 && since < 1_000_000_000_000L ? since * 1000 : since; // seconds or milliseconds
        List<JsonObject> all = new ArrayList<>();
        if (itinerary.has("messages")) itinerary.getAsJsonArray("messages").forEach(m -> all.add(m.getAsJsonObject()));
        all.addAll(messages);
        JsonArray out = new JsonArray();
        for (JsonObject message : all) {
            if (Instant.parse(str(message, "received_at", "")).toEpochMilli() > since) out.add(message);
        }
        return json(200, obj("messages", out));
    }

    private Response postMessage(Request q, List<JsonObject> messages) {
        JsonObject body = q.json();
        JsonObject message = body.getAsJsonObject("message");
        if (message == null || isBlank(message, "content")) return error(400, "message.content is required");
        JsonArray notifications = body.has("notifications") && body.get("notifications").isJsonArray()
                ? body.getAsJsonArray("notifications") : null;
        if (notifications != null) {
            notifications.forEach(n -> Instant.parse(str(n.getAsJsonObject(), "received_at", "")));
        }
        Instant now = Instant.now().truncatedTo(ChronoUnit.SECONDS);
        JsonObject saved = message(now.toString(), "user-message", str(message, "content", ""));
        messages.add(saved);
        List<JsonElement> notificationIds = notifications == null ? null : new ArrayList<>();
        if (notifications != null) {
            for (JsonElement element : notifications) {
                JsonObject notification = element.getAsJsonObject();
                JsonObject copy = message(str(notification, "received_at", ""), "notification", str(notification, "message", ""));
                copy.add("notification_type", notification.get("type"));
                copy.add("data", notification.get("data"));
                messages.add(copy);
                notificationIds.add(copy.get("entry_id"));
            }
        }
        return json(200, obj("received", now.getEpochSecond(), "message_entry_id", saved.get("entry_id"),
                "notification_entry_ids", notificationIds));
    }

    private JsonObject message(String receivedAt, String type, String text) {
        return obj("entry_id", String.valueOf(++sequence), "received_at", receivedAt, "type", type, "message", text);
    }

    // ---- weather, offline maps, files -----------------------------------------------------------

    /** 40 three-hour entries from the current slot on, cycling the slots of the nearest place (within 1 degree). */
    private Response forecast(Request q) {
        if (q.query.getOrDefault("APPID", "").isEmpty()) return error(401, "Invalid API key");
        if (q.query.get("lat") == null || q.query.get("lon") == null) return error(400, "lat and lon are required");
        double lat = Double.parseDouble(q.query.get("lat"));
        double lon = Double.parseDouble(q.query.get("lon"));
        ToDoubleFunction<JsonObject> distance = p -> Math.hypot(p.get("lat").getAsDouble() - lat, p.get("lon").getAsDouble() - lon);
        JsonObject place = StreamSupport.stream(weather.spliterator(), false).map(JsonElement::getAsJsonObject).min(Comparator.comparingDouble(distance)).orElse(null);
        if (place == null || distance.applyAsDouble(place) >= 1.0) return error(404, "city not found");
        JsonArray slots = place.getAsJsonArray("slots");
        long start = Instant.now().getEpochSecond() / 10_800 * 10_800;
        List<JsonObject> list = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            JsonObject slot = slots.get(i % slots.size()).getAsJsonObject();
            list.add(obj("dt", start + i * 10_800L, "main", obj("temp", slot.get("temp")),
                    "weather", List.of(obj("id", slot.get("id"), "icon", slot.get("icon")))));
        }
        JsonObject city = obj("id", place.get("id"), "name", place.get("name"), "coord", obj("lat", lat, "lon", lon));
        return json(200, obj("cod", 200, "message", 0, "city", city, "cnt", list.size(), "list", list));
    }

    /** The first request for a set of regions is asked to retry; the next ones get the map link. */
    private Response offlineMap(Request q) {
        JsonObject body = q.json();
        if (!body.has("regions") || body.getAsJsonArray("regions").isEmpty() || isBlank(body, "style")) {
            return error(400, "regions and style are required");
        }
        boolean first = mapPolls.merge(body.toString(), 1, Integer::sum) == 1;
        return json(200, first ? obj("retry", 1) : obj("url", "{BASE}/files/offline/map.db?Expires={EXPIRES}"));
    }

    private Response file(Request q, String path) {
        String expires = q.query.get("Expires");
        // Only the Expires value is checked here: the links this stub hands out carry no
        // signature, so unlike a signed link they are not refused for a changed or missing
        // signature, and a link without Expires never expires.
        if (expires != null && Long.parseLong(expires) < Instant.now().getEpochSecond()) return error(403, "Link expired");
        byte[] bytes = uploads.get(path);
        File file = dataFile(path);
        if (bytes == null && file == null) return error(404, "No such file");
        String type = switch (path.substring(path.lastIndexOf('.') + 1).toLowerCase()) {
            case "pdf" -> "application/pdf";
            case "png" -> "image/png";
            case "jpg", "jpeg" -> "image/jpeg";
            case "zip" -> "application/zip";
            case "html" -> "text/html; charset=utf-8";
            default -> "application/octet-stream";
        };
        return new Response(200, type, bytes != null ? bytes : readBytes(file), Map.of());
    }

    // ---- helpers --------------------------------------------------------------------------------

    /** "OP-CODE" (code = reference code or passcode, any case), or a bare code that only one itinerary has. */
    private JsonObject find(String ref) {
        int dash = ref.indexOf('-');
        for (JsonObject itinerary : itineraries) {
            if (dash > 0 && str(itinerary, "operatorCode", "").equalsIgnoreCase(ref.substring(0, dash))
                    && hasCode(itinerary, ref.substring(dash + 1))) {
                return itinerary;
            }
        }
        List<JsonObject> matches = itineraries.stream().filter(itinerary -> hasCode(itinerary, ref)).toList();
        return matches.size() == 1 ? matches.get(0) : null;
    }

    private static boolean hasCode(JsonObject itinerary, String code) {
        return code.equalsIgnoreCase(str(itinerary, "referenceCode", null)) || code.equalsIgnoreCase(str(itinerary, "passcode", null));
    }

    private static boolean active(JsonObject itinerary) {
        return "active".equals(str(itinerary, "status", "active"));
    }

    private static long id(JsonObject itinerary) {
        return itinerary.get("id").getAsLong();
    }

    /** A JSON object from name/value pairs; values go through Gson (null, strings, numbers, lists, JSON). */
    private static JsonObject obj(Object... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            object.add((String) pairs[i], pairs[i + 1] instanceof JsonElement e ? e : GSON.toJsonTree(pairs[i + 1]));
        }
        return object;
    }

    private static String str(JsonObject object, String key, String fallback) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? fallback : value.getAsString();
    }

    private static boolean isBlank(JsonObject object, String key) {
        String value = str(object, key, null);
        return value == null || value.isBlank();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The file under data/files, or null when it is missing or outside that folder. */
    private File dataFile(String path) {
        try {
            File root = new File(dataDir, "files").getCanonicalFile();
            File file = new File(root, path).getCanonicalFile();
            return file.isFile() && file.toPath().startsWith(root.toPath()) ? file : null;
        } catch (IOException e) {
            return null;
        }
    }

    private static byte[] readBytes(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static JsonElement readJson(File file) {
        return JsonParser.parseString(new String(readBytes(file), StandardCharsets.UTF_8));
    }

    private Response json(int status, JsonElement body) {
        String text = GSON.toJson(body)
                .replace("{BASE}", baseUrl())
                .replace("{EXPIRES}", String.valueOf(Instant.now().getEpochSecond() + linkLifetimeSeconds));
        return new Response(status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8), Map.of());
    }

    private Response error(int status, String message) {
        return json(status, obj("message", message));
    }

    private Response noRoute(Request q) {
        return error(404, "No route " + q.method + " " + q.path);
    }

    private static Response empty(int status) {
        return new Response(status, null, new byte[0], Map.of());
    }

    private record Response(int status, String type, byte[] body, Map<String, String> headers) {
    }

    private static final class Request {
        final String method;
        final String path;
        final Map<String, String> query = new HashMap<>();
        final String body;
        private final HttpExchange exchange;

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int eq = pair.indexOf('=');
                query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }

        /** The path's segments after the first {@code skip} ones. */
        List<String> segments(int skip) {
            List<String> all = Arrays.stream(path.split("/")).filter(s -> !s.isEmpty()).toList();
            return all.subList(Math.min(skip, all.size()), all.size());
        }

        JsonObject json() {
            JsonElement element = JsonParser.parseString(body);
            if (!element.isJsonObject()) throw new IllegalStateException("expected a JSON object");
            return element.getAsJsonObject();
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }
    }
}
