// Stand-in for the app's HTTP server, which cannot be had (see the class comment).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Stands in for the app's HTTP server, which cannot be had. It serves every call of
 * app.wallpaper.data.ApiService, and the files the answers' URLs name, on 127.0.0.1 only.
 *
 * <p>Its data is read at each start() from the file stubs/server/data.json, a path relative to
 * the working directory, which must be the project root (as it is for Maven and its tests). URLs
 * in the data are relative paths ("files/..."); answers carry them prefixed with this server's own
 * address. Images are solid-colour PNGs made per request, the colour taken from the file's name;
 * ringtones are short WAV tones made the same way.
 *
 * <p>From a test in the same JVM: {@code WallpaperServer server = new WallpaperServer();
 * server.start(8089); ... server.stop();} (8089 is the port the app's server_url setting names).
 * From the command line: {@code java -cp <classes and gson> server.WallpaperServer [port]}.
 *
 * <p>API (all answers JSON, except error bodies, which are the plain-text message):
 * <ul>
 * <li>GET api/version: {"success":true,"version":..,"under_dev":0|1,"wallpaper_url":..}</li>
 * <li>GET api/categories/all: {"success":true,"wallpaper_categories":[category...]}, by display
 * name</li>
 * <li>GET api/categories?parent_id=P&page=N&limit=L: the categories under P, by display name;
 * limit 0 means all, otherwise page N (from 0) of L</li>
 * <li>GET api/media: {"success":true,"media":[item...]}, every wallpaper, newest (highest id)
 * first</li>
 * <li>GET api/media/page?category_id=C&type=T: type 0 the wallpapers of category C or of the
 * categories under C (C 0: all), type 1 the ringtones; newest first</li>
 * <li>POST api/suggestion with {"type":1|2,"suggestion":".."}: stores it, answers
 * {"success":true,"message":..}</li>
 * </ul>
 * A category is {id, parent_id, name, display_name, banner_image, top_update}; an item is
 * {category_id (wallpapers), file_name, url, thumbnail_url (wallpapers)}: the data's item ids only
 * order the answers. A malformed request is
 * answered 400 with its message. The data's "maintenance" switch ("off", "under_dev" or "503",
 * also settable with setMaintenance) makes api/version answer under_dev 1, or every API call
 * answer 503.
 */
public final class WallpaperServer {
    public static final Path DATA_FILE = Paths.get("stubs", "server", "data.json");
    private static final String JSON = "application/json; charset=utf-8";
    private static final String TEXT = "text/plain; charset=utf-8";

    /** One suggestion as received. */
    public static final class Suggestion {
        public final int type;
        public final String text;

        Suggestion(int type, String text) {
            this.type = type;
            this.text = text;
        }
    }

    private final Gson gson = new Gson();
    private final List<Suggestion> suggestions = new ArrayList<>();
    private HttpServer server;
    private ExecutorService executor;
    private JsonObject data;
    private Set<String> files;
    private String baseUrl;
    private volatile String maintenance;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        new WallpaperServer().start(port);
        System.out.println("Serving " + DATA_FILE + " on http://127.0.0.1:" + port + "/");
    }

    /** Reads the data file and listens on 127.0.0.1:port. */
    public synchronized void start(int port) throws IOException {
        if (server != null) {
            throw new IllegalStateException("already started");
        }
        try (Reader reader = Files.newBufferedReader(DATA_FILE, StandardCharsets.UTF_8)) {
            data = gson.fromJson(reader, JsonObject.class);
        }
        setMaintenance(data.get("maintenance").getAsString());
        files = new HashSet<>();
        collectFiles(data);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "wallpaper-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** Sets the maintenance switch ("off", "under_dev" or "503") until the next start(). */
    public void setMaintenance(String mode) {
        if (!mode.equals("off") && !mode.equals("under_dev") && !mode.equals("503")) {
            throw new IllegalArgumentException("maintenance must be off, under_dev or 503: " + mode);
        }
        maintenance = mode;
    }

    /** The suggestions received so far, oldest first. */
    public List<Suggestion> getSuggestions() {
        synchronized (suggestions) {
            return new ArrayList<>(suggestions);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/api/")) {
                if (maintenance.equals("503")) {
                    send(exchange, 503, TEXT, bytes("The server is under maintenance"));
                } else {
                    api(exchange, path.substring("/api/".length()));
                }
            } else if (files.contains(path.substring(1)) && exchange.getRequestMethod().equals("GET")) {
                file(exchange, path);
            } else {
                send(exchange, 404, TEXT, bytes("Not found: " + path));
            }
        } catch (BadRequest e) {
            send(exchange, 400, TEXT, bytes(e.getMessage()));
        } catch (RuntimeException e) {
            send(exchange, 500, TEXT, bytes("Server error: " + e));
        } finally {
            exchange.close();
        }
    }

    private void api(HttpExchange exchange, String call) throws IOException {
        String method = exchange.getRequestMethod();
        Map<String, String> query = query(exchange.getRequestURI());
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        if (call.equals("suggestion")) {
            if (!method.equals("POST")) {
                send(exchange, 405, TEXT, bytes("api/suggestion takes POST"));
                return;
            }
            suggestion(exchange, answer);
        } else if (!method.equals("GET")) {
            send(exchange, 405, TEXT, bytes("api/" + call + " takes GET"));
            return;
        } else if (call.equals("version")) {
            JsonObject version = data.getAsJsonObject("version");
            answer.add("version", version.get("version"));
            answer.addProperty("under_dev", maintenance.equals("under_dev") ? 1 : 0);
            answer.addProperty("wallpaper_url", baseUrl + version.get("wallpaper_url").getAsString());
        } else if (call.equals("categories/all")) {
            answer.add("wallpaper_categories", categories(null, 0, 0));
        } else if (call.equals("categories")) {
            answer.add("wallpaper_categories", categories(number(query, "parent_id", null), number(query, "page", 0), number(query, "limit", 0)));
        } else if (call.equals("media")) {
            answer.add("media", media("wallpapers", 0));
        } else if (call.equals("media/page")) {
            int categoryId = number(query, "category_id", null);
            int type = number(query, "type", null);
            if (type > 1) {
                throw new BadRequest("type must be 0 (wallpapers) or 1 (ringtones)");
            }
            answer.add("media", type == 1 ? media("ringtones", 0) : media("wallpapers", categoryId));
        } else {
            send(exchange, 404, TEXT, bytes("No such call: api/" + call));
            return;
        }
        send(exchange, 200, JSON, bytes(gson.toJson(answer)));
    }

    /** The categories under parentId (null: all), by display name, page of limit (0: all). */
    private JsonArray categories(Integer parentId, int page, int limit) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("categories")) {
            JsonObject category = element.getAsJsonObject();
            if (parentId == null || category.get("parent_id").getAsInt() == parentId) {
                found.add(category);
            }
        }
        found.sort(Comparator.comparing(category -> category.get("display_name").getAsString(), String.CASE_INSENSITIVE_ORDER));
        if (limit > 0) {
            int from = Math.min(found.size(), page * limit);
            found = found.subList(from, Math.min(found.size(), from + limit));
        }
        return withHost(found);
    }

    /** The items of a data list, of categoryId or its children (0: all), newest first. */
    private JsonArray media(String list, int categoryId) {
        Set<Integer> wanted = new HashSet<>();
        wanted.add(categoryId);
        for (JsonElement element : data.getAsJsonArray("categories")) {
            JsonObject category = element.getAsJsonObject();
            if (category.get("parent_id").getAsInt() == categoryId) {
                wanted.add(category.get("id").getAsInt());
            }
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray(list)) {
            JsonObject item = element.getAsJsonObject();
            if (categoryId == 0 || wanted.contains(item.get("category_id").getAsInt())) {
                found.add(item);
            }
        }
        found.sort(Comparator.comparing((JsonObject item) -> item.get("id").getAsInt()).reversed());
        // The app numbers the items it stores itself, so an answer carries no id.
        JsonArray items = withHost(found);
        items.forEach(item -> item.getAsJsonObject().remove("id"));
        return items;
    }

    private void suggestion(HttpExchange exchange, JsonObject answer) throws IOException {
        JsonObject body;
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            body = gson.fromJson(reader, JsonObject.class);
        } catch (JsonParseException e) {
            throw new BadRequest("The suggestion must be a JSON object");
        }
        if (body == null || !isNumber(body.get("type"))
                || (body.get("type").getAsInt() != 1 && body.get("type").getAsInt() != 2)) {
            throw new BadRequest("type must be 1 (wallpaper) or 2 (ringtone)");
        }
        JsonElement text = body.get("suggestion");
        if (text == null || !text.isJsonPrimitive() || !text.getAsJsonPrimitive().isString()
                || text.getAsString().trim().isEmpty()) {
            throw new BadRequest("suggestion must be text that is not empty");
        }
        synchronized (suggestions) {
            suggestions.add(new Suggestion(body.get("type").getAsInt(), text.getAsString()));
        }
        answer.addProperty("message", "Thank you for your suggestion");
    }

    /** Copies of the objects, with every relative "files/..." URL given this server's address. */
    private JsonArray withHost(List<JsonObject> objects) {
        JsonArray array = new JsonArray();
        for (JsonObject object : objects) {
            JsonObject copy = object.deepCopy();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                if (isFile(entry.getValue())) {
                    copy.addProperty(entry.getKey(), baseUrl + entry.getValue().getAsString());
                }
            }
            array.add(copy);
        }
        return array;
    }

    /** Every "files/..." path the data names, so that only those are served. */
    private void collectFiles(JsonElement element) {
        if (element.isJsonObject()) {
            element.getAsJsonObject().entrySet().forEach(entry -> collectFiles(entry.getValue()));
        } else if (element.isJsonArray()) {
            element.getAsJsonArray().forEach(this::collectFiles);
        } else if (isFile(element)) {
            files.add(element.getAsString());
        }
    }

    private static boolean isFile(JsonElement element) {
        return element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()
                && element.getAsString().startsWith("files/");
    }

    private static boolean isNumber(JsonElement element) {
        return element != null && element.isJsonPrimitive() && element.getAsJsonPrimitive().isNumber();
    }

    private void file(HttpExchange exchange, String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1, path.lastIndexOf('.'));
        // The colour and the pitch come from the name, so a thumbnail matches its wallpaper and
        // items tell apart.
        int hash = name.hashCode() & 0x7fffffff;
        if (path.endsWith(".wav")) {
            send(exchange, 200, "audio/wav", tone(330 + (hash % 12) * 40));
            return;
        }
        int width = 64;
        int height = 64;
        if (path.startsWith("/files/wallpapers/")) {
            width = 360;
            height = 640;
        } else if (path.startsWith("/files/thumbs/")) {
            width = 90;
            height = 160;
        } else if (path.startsWith("/files/banners/")) {
            width = 320;
            height = 120;
        }
        send(exchange, 200, "image/png", png(width, height, Color.HSBtoRGB((hash % 360) / 360f, 0.6f, 0.85f)));
    }

    private static byte[] png(int width, int height, int rgb) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[width * height];
        Arrays.fill(pixels, rgb);
        image.setRGB(0, 0, width, height, pixels, 0, width);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Half a second of a sine tone, 16-bit mono PCM at 8 kHz, faded in and out. */
    private static byte[] tone(int frequency) {
        int rate = 8000;
        int samples = rate / 2;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        wav.put(bytes("RIFF")).putInt(36 + samples * 2).put(bytes("WAVE"));
        wav.put(bytes("fmt ")).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        wav.put(bytes("data")).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            double envelope = Math.min(1.0, Math.min(i, samples - i) / 400.0);
            wav.putShort((short) (Math.sin(2 * Math.PI * frequency * i / rate) * envelope * 12000));
        }
        return wav.array();
    }

    private static Map<String, String> query(URI uri) {
        Map<String, String> query = new TreeMap<>();
        String raw = uri.getQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(pair.substring(0, equals), pair.substring(equals + 1));
                }
            }
        }
        return query;
    }

    /** A whole number of zero or more; absent, it is fallback, or a bad request when that is null. */
    private static int number(Map<String, String> query, String name, Integer fallback) {
        String value = query.get(name);
        if (value == null) {
            if (fallback == null) {
                throw new BadRequest(name + " is missing");
            }
            return fallback;
        }
        try {
            int number = Integer.parseInt(value);
            if (number >= 0) {
                return number;
            }
        } catch (NumberFormatException e) {
            // Reported below.
        }
        throw new BadRequest(name + " must be a whole number of zero or more: " + value);
    }

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static final class BadRequest extends RuntimeException {
        BadRequest(String message) {
            super(message);
        }
    }
}
