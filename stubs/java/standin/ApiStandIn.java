// A small working replacement of the app's hit_songs_api_v3.php server, for the host and the tests.
// It answers the app's form posts on 127.0.0.1 from stubs/data/api.json, keeps its state
// (one-time codes, verified devices, recorded posts) in memory, and serves the placeholder images of
// stubs/images and the small policy pages. Paths are relative to the project root.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Runs an HTTP server on the loopback address that answers form-encoded posts on the API path and
 * also serves images and HTML pages. Each post is URL-decoded into a map, recorded under its
 * method name and answered while holding the object's lock, which calls() and mailedCode() also
 * use. Replies are built from JSON loaded once at start, with bare image names and pages/ links
 * rewritten to this server's URLs, and each reply carries status "1" or "0" and a message. A code
 * from add_subscription is keyed by device and email and is dropped once verified_email_otp
 * matches it; get_device then reports that device as verified.
 */
public class ApiStandIn {

    public static final String API_PATH = "/admin/hit_songs/api/V3/";
    public static final int VIDEO_PAGE = 6, CAST_PAGE = 3, STICKER_PAGE = 9;

    private final HttpServer server;
    private final String host;
    private final JsonObject data;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, List<Map<String, String>>> calls = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>(), mailbox = new HashMap<>();
    private final Set<String> verified = new HashSet<>();
    private final Random random = new Random();

    public static ApiStandIn start(int port) throws IOException {
        return new ApiStandIn(port);
    }

    private ApiStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        host = "http://127.0.0.1:" + server.getAddress().getPort();
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs/data/api.json"), StandardCharsets.UTF_8)) {
            data = absolute(new JsonParser().parse(reader)).getAsJsonObject();
        }
        server.createContext(API_PATH + "hit_songs_api_v3.php", this::api);
        server.createContext("/images/", this::image);
        server.createContext("/pages/", this::page);
        server.start();
    }

    public String baseUrl() {
        return host + API_PATH;
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized List<Map<String, String>> calls(String method) {
        return new ArrayList<>(calls.getOrDefault(method, new ArrayList<Map<String, String>>()));
    }

    public synchronized String mailedCode(String deviceId, String email) {
        return mailbox.get(deviceId + "\n" + email);
    }

    // Bare image names in the data become URLs of this server, and "pages/..." links too.
    private JsonElement absolute(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) entry.setValue(absolute(entry.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray array = e.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) array.set(i, absolute(array.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (s.matches("[\\w-]+\\.(png|webp)")) return new JsonPrimitive(host + "/images/" + s);
            if (s.startsWith("pages/")) return new JsonPrimitive(host + "/" + s);
        }
        return e;
    }

    private void api(HttpExchange ex) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        String method = form.getOrDefault("method", "");
        JsonObject out;
        synchronized (this) {
            calls.computeIfAbsent(method, k -> new ArrayList<Map<String, String>>()).add(form);
            out = answer(method, form);
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject answer(String method, Map<String, String> f) {
        JsonObject missing;
        switch (method) {
            case "get_device": {
                if ((missing = missing(f, "device_id")) != null) return missing;
                JsonObject out = data.getAsJsonObject("settings").deepCopy();
                out.addProperty("status", "1");
                out.addProperty("message", "Device registered");
                out.addProperty("isVerified", verified.contains(f.get("device_id")) ? "1" : "0");
                return out;
            }
            case "get_home":
                return home();
            case "display_ad": {
                if ((missing = missing(f, "ad_type")) != null) return missing;
                JsonArray kinds = data.getAsJsonObject("adRequests").getAsJsonArray(f.get("ad_type")), ads = new JsonArray();
                for (JsonObject ad : list("ads"))
                    if (kinds != null && kinds.contains(ad.get("ad_type"))) ads.add(ad);
                if (ads.size() == 0) return fail("No ad for ad_type " + f.get("ad_type"));
                JsonObject out = ok("Ads found");
                out.add("view_ad", ads);
                return out;
            }
            case "ad_click":
                return (missing = missing(f, "ad_id", "device_id")) != null ? missing : ok("Click recorded");
            case "get_app_share_data": {
                if ((missing = missing(f, "is_video", "device_id")) != null) return missing;
                JsonObject out = ok("Share recorded");
                out.add("shareImage", data.getAsJsonObject("settings").getAsJsonObject("appShare").get("shareImage"));
                return out;
            }
            case "get_sticker_share_data":
                return (missing = missing(f, "sticker_id", "device_id")) != null ? missing : ok("Sticker share recorded");
            case "get_app_suggest_visit_data":
                return (missing = missing(f, "suggested_app_id", "device_id")) != null ? missing : ok("Visit recorded");
            case "advertise_with_us":
                return (missing = missing(f, "name", "email", "mobile", "product_link", "comment")) != null ? missing
                        : ok("Thank you for your inquiry, we will contact you soon.");
            case "sticker_list_with_cat":
                return stickers(f);
            case "get_video_list":
                return f.get("cast_id") != null ? castVideos(f) : categoryVideos(f);
            case "get_video_detail":
                return (missing = missing(f, "video_id")) != null ? missing : videoDetail(f.get("video_id"));
            case "get_cast_list":
                return castList(f);
            case "search_video":
                return (missing = missing(f, "search_text")) != null ? missing : search(f);
            case "add_subscription": {
                if ((missing = missing(f, "device_id", "email")) != null) return missing;
                String code = String.valueOf(1000 + random.nextInt(999000));
                codes.put(f.get("device_id") + "\n" + f.get("email"), code);
                mailbox.put(f.get("device_id") + "\n" + f.get("email"), code);
                System.out.println("[api stand-in] one-time code for " + f.get("email") + " (device " + f.get("device_id") + "): " + code);
                return ok("An OTP has been sent to " + f.get("email"));
            }
            case "verified_email_otp": {
                if ((missing = missing(f, "device_id", "email", "otp")) != null) return missing;
                String key = f.get("device_id") + "\n" + f.get("email");
                if (!f.get("otp").equals(codes.get(key))) return fail("Wrong OTP");
                codes.remove(key);
                verified.add(f.get("device_id"));
                return ok("Your email is verified");
            }
            default:
                return fail("Unknown method: " + method);
        }
    }

    private JsonObject home() {
        JsonArray sections = new JsonArray();
        for (JsonObject spec : list("home")) {
            JsonObject s = spec.deepCopy();
            JsonArray items = new JsonArray();
            String type = spec.get("type").getAsString();
            if (type.equals("banner_slider")) {
                for (JsonObject b : list("banners")) items.add(b);
            } else if (type.equals("cat_list")) {
                for (JsonObject c : list("categories")) items.add(item(c.get("id"), c.get("title"), "categoryImage", c.get("image")));
            } else if (type.equals("top_cast")) {
                for (JsonObject c : cast(str(spec, "castType"))) items.add(item(c.get("id"), c.get("title"), "castImage", c.get("image")));
            } else if (type.equals("filmy_stickers")) {
                for (JsonObject st : list("stickers")) items.add(item(st.get("id"), st.get("title"), "stickerImage", st.get("image")));
            } else if (type.equals("videos")) {
                String castId = str(spec, "castId"), catId = str(spec, "categoryId");
                List<JsonObject> videos = castId.isEmpty() ? videos(catId, "") : videos("", castId);
                for (JsonObject v : videos.subList(0, Math.min(VIDEO_PAGE, videos.size())))
                    items.add(item(v.get("id"), v.get("title"), "videoThumb", v.get("thumb")));
                s.addProperty("castId", castId);
                s.addProperty("castTitle", castId.isEmpty() ? "" : str(find("cast", castId), "title"));
                s.addProperty("categoryId", catId);
            } else if (type.equals("external_advertisement")) {
                items.add(data.get("homeAd"));
            }
            s.add("itemList", items);
            sections.add(s);
        }
        JsonObject out = ok("Home");
        out.add("homeDetails", sections);
        return out;
    }

    private JsonObject stickers(Map<String, String> f) {
        JsonObject out = ok("Stickers");
        List<JsonObject> page = page(out, list("stickers"), STICKER_PAGE, f);
        if (page.isEmpty()) return fail("No stickers found", out);
        JsonArray groups = new JsonArray();
        for (JsonObject cat : list("stickerCategories")) {
            JsonArray items = new JsonArray();
            for (JsonObject st : page) {
                if (!st.get("cat").equals(cat.get("id"))) continue;
                JsonObject item = new JsonObject();
                item.add("sticker_id", st.get("id"));
                item.add("sticker_title", st.get("title"));
                item.add("sticker_thumb", st.get("image"));
                item.add("sticker_url", st.get("image"));
                items.add(item);
            }
            if (items.size() == 0) continue;
            JsonObject group = new JsonObject();
            group.add("sticker_cat_id", cat.get("id"));
            group.add("sticker_cat_title", cat.get("title"));
            group.add("sticker_data", items);
            groups.add(group);
        }
        out.add("stickerData", groups);
        return out;
    }

    private JsonObject categoryVideos(Map<String, String> f) {
        String catId = f.getOrDefault("cat_id", "");
        if (!catId.isEmpty() && find("categories", catId) == null) return fail("No such category: " + catId);
        JsonObject out = ok("Videos");
        List<JsonObject> page = page(out, videos(catId, ""), VIDEO_PAGE, f);
        if (page.isEmpty()) return fail("No videos found", out);
        out.add("video_list", videoArray(page, false));
        JsonArray ads = new JsonArray();
        for (JsonObject ad : list("ads"))
            if (ad.get("ad_type").getAsString().equals("Native")) ads.add(ad);
        if (ads.size() > 0) out.add("adsData", ads);
        out.add("externalAdvertisement", data.get("listAd"));
        return out;
    }

    private JsonObject castVideos(Map<String, String> f) {
        JsonObject cast = find("cast", f.get("cast_id"));
        if (cast == null) return fail("No such cast: " + f.get("cast_id"));
        JsonObject out = ok("Videos");
        out.add("castTitle", cast.get("title"));
        out.add("castImage", cast.get("image"));
        out.add("castBanner", cast.get("banner"));
        out.addProperty("castDetailLink", host + "/pages/cast_" + cast.get("id").getAsString() + ".html");
        out.add("externalAdvertisement", data.get("listAd"));
        List<JsonObject> page = page(out, videos("", f.get("cast_id")), VIDEO_PAGE, f);
        if (page.isEmpty()) return fail("No videos found for " + cast.get("title").getAsString(), out);
        out.add("mainData", videoArray(page, false));
        return out;
    }

    private JsonObject videoDetail(String videoId) {
        JsonObject video = find("videos", videoId);
        if (video == null) return fail("Video not found: " + videoId);
        List<JsonObject> related = new ArrayList<>(), more = new ArrayList<>();
        for (JsonObject v : list("videos")) {
            if (v == video) continue;
            (v.get("cat").equals(video.get("cat")) ? related : more).add(v);
        }
        JsonObject out = ok("Video details");
        JsonObject videoData = new JsonObject();
        videoData.add("videoId", video.get("id"));
        videoData.add("videoTitle", video.get("title"));
        videoData.add("videoLink", video.get("link"));
        out.add("videoData", videoData);
        out.add("note", data.get("note"));
        out.add("externalAdvertisement", data.get("detailAd"));
        out.add("relatedVideos", videoArray(related, true));
        out.add("moreVideos", videoArray(more, true));
        out.add("SuggestedApps", data.get("apps"));
        return out;
    }

    private JsonObject castList(Map<String, String> f) {
        JsonObject out = ok("Cast");
        List<JsonObject> page = page(out, cast(f.getOrDefault("cast_type", "")), CAST_PAGE, f);
        if (page.isEmpty()) return fail("No cast found", out);
        JsonArray items = new JsonArray();
        for (JsonObject c : page) {
            JsonObject item = new JsonObject();
            item.add("castId", c.get("id"));
            item.add("castTitle", c.get("title"));
            item.add("castImage", c.get("image"));
            item.addProperty("castTotalVideo", String.valueOf(videos("", c.get("id").getAsString()).size()));
            items.add(item);
        }
        out.add("castData", items);
        return out;
    }

    private JsonObject search(Map<String, String> f) {
        String text = f.get("search_text").trim().toLowerCase();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject v : list("videos"))
            if (v.get("title").getAsString().toLowerCase().contains(text)) found.add(v);
        JsonObject out = ok("Search results");
        List<JsonObject> page = page(out, found, VIDEO_PAGE, f);
        if (page.isEmpty()) return fail("No videos found for \"" + f.get("search_text") + "\"", out);
        out.add("video_list", videoArray(page, false));
        return out;
    }

    // Sets the four counters on out and returns the items of the requested page (page 1 when absent).
    private List<JsonObject> page(JsonObject out, List<JsonObject> all, int size, Map<String, String> f) {
        int page;
        try {
            page = Math.max(1, Integer.parseInt(f.getOrDefault("page", "1").trim()));
        } catch (NumberFormatException e) {
            page = 1;
        }
        out.addProperty("currentPage", String.valueOf(page));
        out.addProperty("totalPages", String.valueOf((all.size() + size - 1) / size));
        out.addProperty("totalItems", String.valueOf(all.size()));
        out.addProperty("perPage", String.valueOf(size));
        return all.subList(Math.min((page - 1) * size, all.size()), Math.min(page * size, all.size()));
    }

    private List<JsonObject> videos(String catId, String castId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : list("videos"))
            if ((catId.isEmpty() || v.get("cat").getAsString().equals(catId))
                    && (castId.isEmpty() || v.getAsJsonArray("cast").contains(new JsonPrimitive(castId)))) out.add(v);
        return out;
    }

    private List<JsonObject> cast(String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : list("cast"))
            if (type.isEmpty() || c.get("type").getAsString().equalsIgnoreCase(type)) out.add(c);
        return out;
    }

    private JsonArray videoArray(List<JsonObject> videos, boolean full) {
        JsonArray array = new JsonArray();
        for (JsonObject v : videos) {
            JsonObject item = new JsonObject();
            item.add("videoId", v.get("id"));
            item.add("videoTitle", v.get("title"));
            if (full) item.add("videoDescription", v.get("description"));
            item.add("videoThumb", v.get("thumb"));
            if (full) item.add("videoLink", v.get("link"));
            array.add(item);
        }
        return array;
    }

    private static JsonObject item(JsonElement id, JsonElement title, String imageKey, JsonElement image) {
        JsonObject item = new JsonObject();
        item.add("id", id);
        item.add("title", title);
        item.add(imageKey, image);
        return item;
    }

    private List<JsonObject> list(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject find(String key, String id) {
        for (JsonObject o : list(key))
            if (o.get("id").getAsString().equals(id)) return o;
        return null;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    private static JsonObject missing(Map<String, String> f, String... names) {
        for (String name : names)
            if (f.get(name) == null || f.get(name).trim().isEmpty()) return fail("Missing field: " + name);
        return null;
    }

    private static JsonObject ok(String message) {
        JsonObject out = new JsonObject();
        out.addProperty("status", "1");
        out.addProperty("message", message);
        return out;
    }

    private static JsonObject fail(String message) {
        return fail(message, new JsonObject());
    }

    private static JsonObject fail(String message, JsonObject out) {
        out.addProperty("status", "0");
        out.addProperty("message", message);
        return out;
    }

    private void image(HttpExchange ex) throws IOException {
        Path file = Paths.get("stubs/images", Paths.get(ex.getRequestURI().getPath()).getFileName().toString());
        if (!Files.isRegularFile(file)) {
            send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, file.toString().endsWith(".webp") ? "image/webp" : "image/png", Files.readAllBytes(file));
    }

    private void page(HttpExchange ex) throws IOException {
        String name = Paths.get(ex.getRequestURI().getPath()).getFileName().toString(), title = "Hit Songs", html = null;
        if (data.getAsJsonObject("pages").has(name)) {
            html = data.getAsJsonObject("pages").get(name).getAsString();
        } else if (name.matches("cast_\\w+\\.html")) {
            JsonObject cast = find("cast", name.substring(5, name.length() - 5));
            if (cast != null) {
                title = cast.get("title").getAsString();
                html = "<h2>" + title + "</h2><p>" + cast.get("bio").getAsString() + "</p>";
            }
        }
        if (html == null) {
            send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String doc = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + html + "</body></html>";
        send(ex, 200, "text/html; charset=utf-8", doc.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
