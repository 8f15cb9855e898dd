// Local stand-in for the YouTube Data API v3 service (youtube.googleapis.com/youtube/v3), which can't be
// reached from here. It serves, on 127.0.0.1, the calls the app makes: channels (mine, id), i18nRegions,
// videoCategories, playlistItems, search (videos or channels; q, relatedToVideoId, publishedAfter/Before,
// videoDuration), videos (id; chart=mostPopular with regionCode and videoCategoryId), videos/getRating and
// POST videos/rate, plus the thumbnails as small PNG images. Content comes from youtube-data.json next to
// this file. It pages with maxResults and pageToken (stable offset tokens), honours the `fields` mask,
// keeps ratings per Bearer token and answers errors in Google's JSON error form.
// Start: java stubs/localserver/YouTubeDataServer.java [port] (prints the root URL to give the app in the
// system property shuffly.youtube.rootUrl); tests call YouTubeDataServer.start().
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class YouTubeDataServer {

    public static final String DEFAULT_DATA = "stubs/localserver/youtube-data.json";
    private static final String API = "/youtube/v3/";

    private final HttpServer server;
    private final Map<String, Object> data;
    private final Map<String, Map<String, Object>> channels = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> videos = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> playlists = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Map<String, String>> ratings = new ConcurrentHashMap<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();

    /** Starts a server on 127.0.0.1 with an ephemeral port and the default data file. */
    public static YouTubeDataServer start() throws IOException {
        return new YouTubeDataServer(0, DEFAULT_DATA);
    }

    public static void main(String[] args) throws Exception {
        YouTubeDataServer s = new YouTubeDataServer(args.length > 0 ? Integer.parseInt(args[0]) : 0, DEFAULT_DATA);
        System.out.println(s.rootUrl());
        Thread.currentThread().join();
    }

    @SuppressWarnings("unchecked")
    public YouTubeDataServer(int port, String dataFile) throws IOException {
        data = (Map<String, Object>) new Json(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).value();
        for (Object o : list(data.get("channels"))) channels.put(str(o, "id"), (Map<String, Object>) o);
        for (Object o : list(data.get("videos"))) videos.put(str(o, "id"), (Map<String, Object>) o);
        for (Object o : list(data.get("playlists"))) playlists.put(str(o, "id"), (Map<String, Object>) o);
        for (Object o : list(data.get("accounts"))) tokens.put(str(o, "token"), str(o, "channelId"));
        Map<String, Object> given = (Map<String, Object>) data.get("ratings");
        for (Map.Entry<String, Object> e : given.entrySet()) {
            Map<String, String> r = new ConcurrentHashMap<>();
            for (Map.Entry<String, Object> v : ((Map<String, Object>) e.getValue()).entrySet()) r.put(v.getKey(), (String) v.getValue());
            ratings.put(e.getKey(), r);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "youtube-data-server"); t.setDaemon(true); return t; }));
        server.start();
    }

    public String rootUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The requests received so far, as "METHOD path?query". */
    public List<String> requests() {
        return requests;
    }

    /** The rating the account of this token gave the video ("none" if none). */
    public String rating(String token, String videoId) {
        Map<String, String> r = ratings.get(token);
        return r == null || !r.containsKey(videoId) ? "none" : r.get(videoId);
    }

    // ---------------------------------------------------------------- dispatch

    private static class ApiError extends Exception {
        final int code; final String reason;
        ApiError(int code, String reason, String message) { super(message); this.code = code; this.reason = reason; }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getRawQuery();
        requests.add(ex.getRequestMethod() + " " + path + (query == null ? "" : "?" + query));
        try {
            if (path.startsWith("/thumbnails/")) {
                send(ex, 200, "image/png", thumbnail(path));
                return;
            }
            Map<String, String> q = params(query);
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
            if (token != null && !tokens.containsKey(token))
                throw new ApiError(401, "authError", "Invalid Credentials");
            // Only the presence of key is checked, so any value passes, even an empty one from
            // "key=", which params maps to ""; the real service rejects a key it does not know
            // with a 400 error.
            if (token == null && q.get("key") == null)
                throw new ApiError(403, "dailyLimitExceededUnreg", "Daily Limit for Unauthenticated Use Exceeded.");
            String resource = path.startsWith(API) ? path.substring(API.length()) : path;
            Map<String, Object> body;
            if (resource.equals("videos/rate") && ex.getRequestMethod().equals("POST")) {
                rate(token, q);
                send(ex, 204, null, new byte[0]);
                return;
            } else if (resource.equals("videos/getRating")) body = getRating(token, q);
            else if (resource.equals("channels")) body = channels(token, q);
            else if (resource.equals("i18nRegions")) body = regions();
            else if (resource.equals("videoCategories")) body = categories(q);
            else if (resource.equals("playlistItems")) body = playlistItems(token, q);
            else if (resource.equals("search")) body = search(q);
            else if (resource.equals("videos")) body = videos(q);
            else throw new ApiError(404, "notFound", "Not Found");
            Object out = q.containsKey("fields") ? new Mask(q.get("fields")).apply(body) : body;
            send(ex, 200, "application/json; charset=UTF-8", Json.write(out).getBytes(StandardCharsets.UTF_8));
        } catch (ApiError e) {
            // Every error gets the domain youtube.api here, whereas the real service varies the
            // domain with the reason, for example usageLimits for the unregistered daily limit and
            // global for authError.
            Map<String, Object> item = map("domain", "youtube.api", "reason", e.reason, "message", e.getMessage());
            Map<String, Object> err = map("errors", Collections.singletonList(item), "code", e.code, "message", e.getMessage());
            send(ex, e.code, "application/json; charset=UTF-8", Json.write(map("error", err)).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            Map<String, Object> err = map("errors", Collections.singletonList(map("domain", "global", "reason", "backendError", "message", String.valueOf(e))), "code", 500, "message", String.valueOf(e));
            send(ex, 500, "application/json; charset=UTF-8", Json.write(map("error", err)).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, code == 204 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    private static Map<String, String> params(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            q.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return q;
    }

    // ---------------------------------------------------------------- resources

    private String account(String token) throws ApiError {
        if (token == null) throw new ApiError(401, "required", "Login Required");
        return tokens.get(token);
    }

    private static List<String> parts(Map<String, String> q) throws ApiError {
        String part = q.get("part");
        if (part == null) throw new ApiError(400, "required", "Required parameter: part");
        List<String> parts = new ArrayList<>();
        for (String p : part.split(",")) parts.add(p.trim());
        return parts;
    }

    private static List<String> ids(String csv) {
        List<String> ids = new ArrayList<>();
        for (String id : csv.split(",")) if (!id.trim().isEmpty()) ids.add(id.trim());
        return ids;
    }

    private Map<String, Object> channels(String token, Map<String, String> q) throws ApiError {
        List<String> parts = parts(q);
        List<String> ids = "true".equals(q.get("mine")) ? Collections.singletonList(account(token))
                : q.containsKey("id") ? ids(q.get("id")) : null;
        if (ids == null) throw new ApiError(400, "missingRequiredParameter", "No filter selected. Expected one of: id, mine");
        List<Object> items = new ArrayList<>();
        for (String id : ids) if (channels.containsKey(id)) items.add(channel(channels.get(id), parts));
        return listResponse("youtube#channelListResponse", items, items.size(), items.size(), null);
    }

    private Map<String, Object> channel(Map<String, Object> c, List<String> parts) {
        String id = str(c, "id");
        Map<String, Object> r = map("kind", "youtube#channel", "etag", "\"" + id + "\"", "id", id);
        if (parts.contains("snippet"))
            r.put("snippet", map("title", c.get("title"), "description", c.get("description"), "publishedAt", c.get("publishedAt"),
                    "thumbnails", thumbnails(id, "default", "medium", "high")));
        if (parts.contains("contentDetails"))
            r.put("contentDetails", map("relatedPlaylists", c.get("playlists")));
        if (parts.contains("statistics"))
            r.put("statistics", map("viewCount", c.get("viewCount"), "commentCount", c.get("commentCount"),
                    "subscriberCount", c.get("subscriberCount"), "hiddenSubscriberCount", false, "videoCount", c.get("videoCount")));
        return r;
    }

    private Map<String, Object> regions() {
        List<Object> items = new ArrayList<>();
        for (Object o : list(data.get("regions")))
            items.add(map("kind", "youtube#i18nRegion", "etag", "\"" + str(o, "gl") + "\"", "id", str(o, "gl"),
                    "snippet", map("gl", str(o, "gl"), "name", str(o, "name"))));
        return listResponse("youtube#i18nRegionListResponse", items, -1, 0, null);
    }

    private Map<String, Object> categories(Map<String, String> q) throws ApiError {
        parts(q);
        if (!q.containsKey("regionCode") && !q.containsKey("id"))
            throw new ApiError(400, "missingRequiredParameter", "No filter selected. Expected one of: id, regionCode");
        List<String> wanted = q.containsKey("id") ? ids(q.get("id")) : null;
        List<Object> items = new ArrayList<>();
        for (Object o : list(data.get("categories")))
            if (wanted == null || wanted.contains(str(o, "id")))
                items.add(map("kind", "youtube#videoCategory", "etag", "\"" + str(o, "id") + "\"", "id", str(o, "id"),
                        "snippet", map("channelId", "UCBR8-60-B28hp2BmDPdntcQ", "title", str(o, "title"), "assignable", ((Map<?, ?>) o).get("assignable"))));
        return listResponse("youtube#videoCategoryListResponse", items, -1, 0, null);
    }

    private Map<String, Object> playlistItems(String token, Map<String, String> q) throws ApiError {
        parts(q);
        String playlistId = q.get("playlistId");
        if (playlistId == null) throw new ApiError(400, "missingRequiredParameter", "No filter selected. Expected one of: id, playlistId");
        Map<String, Object> p = playlists.get(playlistId);
        if (p == null) throw new ApiError(404, "playlistNotFound", "The playlist identified with the request's playlistId parameter cannot be found.");
        if (Boolean.TRUE.equals(p.get("private")) && (token == null || !str(p, "channelId").equals(tokens.get(token))))
            throw new ApiError(403, "playlistItemsNotAccessible", "The request is not properly authorized to retrieve the specified playlist.");
        List<Object> all = new ArrayList<>();
        int position = 0;
        for (Object videoId : list(p.get("items"))) {
            Map<String, Object> v = videos.get(videoId);
            Map<String, Object> snippet = videoSnippet(v);
            snippet.put("playlistId", playlistId);
            snippet.put("position", position);
            snippet.put("resourceId", map("kind", "youtube#video", "videoId", videoId));
            // Item ids here are readable: playlist id, a dot and the zero-based position, so
            // "PL1.0", "PL1.1" for a playlist PL1; the real service gives opaque ids.
            all.add(map("kind", "youtube#playlistItem", "etag", "\"" + playlistId + position + "\"", "id", playlistId + "." + position++, "snippet", snippet));
        }
        return page("youtube#playlistItemListResponse", all, q);
    }

    private Map<String, Object> search(Map<String, String> q) throws ApiError {
        parts(q);
        // A playlist type is accepted but never yields results here, while the real service
        // returns playlists; relatedToVideoId or videoDuration without type=video is also accepted
        // here, where the real service requires type=video for both.
        List<String> types = ids(q.containsKey("type") ? q.get("type") : "video,channel,playlist");
        List<String> words = new ArrayList<>();
        if (q.get("q") != null) for (String w : q.get("q").toLowerCase(Locale.ROOT).split("\\s+")) if (!w.isEmpty()) words.add(w);
        OffsetDateTime after = q.containsKey("publishedAfter") ? OffsetDateTime.parse(q.get("publishedAfter")) : null;
        OffsetDateTime before = q.containsKey("publishedBefore") ? OffsetDateTime.parse(q.get("publishedBefore")) : null;
        String duration = q.containsKey("videoDuration") ? q.get("videoDuration") : "any";
        String related = q.get("relatedToVideoId");
        if (related != null && !videos.containsKey(related)) throw new ApiError(404, "videoNotFound", "The video could not be found.");
        List<Object> all = new ArrayList<>();
        // The order parameter is ignored: channels come first in file order and videos after by
        // descending view count, whereas the real service ranks by relevance unless order says
        // otherwise.
        if (types.contains("channel") && related == null)
            for (Map<String, Object> c : channels.values())
                if (matches(c, words, after, before))
                    all.add(map("kind", "youtube#searchResult", "etag", "\"s" + str(c, "id") + "\"", "id", map("kind", "youtube#channel", "channelId", str(c, "id")),
                            "snippet", map("publishedAt", c.get("publishedAt"), "channelId", str(c, "id"), "title", c.get("title"), "description", c.get("description"),
                                    "thumbnails", thumbnails(str(c, "id"), "default", "medium", "high"), "channelTitle", c.get("title"), "liveBroadcastContent", "none")));
        if (types.contains("video"))
            for (Map<String, Object> v : byViews(videos.values())) {
                // Related videos here are simply the other videos in the same category as the
                // given one, ordered by views, not the real service's relatedness ranking.
                if (related != null && (v.get("id").equals(related) || !v.get("categoryId").equals(videos.get(related).get("categoryId")))) continue;
                if (!matches(v, words, after, before) || !durationMatches(((Number) v.get("durationSeconds")).longValue(), duration)) continue;
                Map<String, Object> snippet = videoSnippet(v);
                snippet.remove("categoryId");
                snippet.put("liveBroadcastContent", "none");
                all.add(map("kind", "youtube#searchResult", "etag", "\"s" + str(v, "id") + "\"", "id", map("kind", "youtube#video", "videoId", str(v, "id")), "snippet", snippet));
            }
        Map<String, Object> r = page("youtube#searchListResponse", all, q);
        r.put("regionCode", q.containsKey("regionCode") ? q.get("regionCode") : "US");
        return r;
    }

    private static boolean matches(Map<String, Object> o, List<String> words, OffsetDateTime after, OffsetDateTime before) {
        String text = (o.get("title") + " " + o.get("description")).toLowerCase(Locale.ROOT);
        // Every word must occur as a plain substring of title or description; the real service's
        // query operators, such as a leading minus to exclude or | for either, are treated here as
        // ordinary text.
        for (String w : words) if (!text.contains(w)) return false;
        OffsetDateTime published = OffsetDateTime.parse(str(o, "publishedAt"));
        // publishedAfter is inclusive but publishedBefore is exclusive here, whereas the real
        // service also counts a resource published exactly at the publishedBefore time.
        return (after == null || !published.isBefore(after)) && (before == null || published.isBefore(before));
    }

    private static boolean durationMatches(long seconds, String duration) throws ApiError {
        switch (duration) {
            case "any": return true;
            case "short": return seconds < 4 * 60;
            case "medium": return seconds >= 4 * 60 && seconds <= 20 * 60;
            case "long": return seconds > 20 * 60;
            default: throw new ApiError(400, "invalidVideoDuration", "Invalid value for videoDuration: " + duration);
        }
    }

    private Map<String, Object> videos(Map<String, String> q) throws ApiError {
        List<String> parts = parts(q);
        if (q.containsKey("id")) {
            List<Object> items = new ArrayList<>();
            for (String id : ids(q.get("id"))) if (videos.containsKey(id)) items.add(video(videos.get(id), parts));
            return listResponse("youtube#videoListResponse", items, items.size(), items.size(), null);
        }
        if (!"mostPopular".equals(q.get("chart")))
            throw new ApiError(400, "missingRequiredParameter", "No filter selected. Expected one of: chart, id, myRating");
        String region = q.containsKey("regionCode") ? q.get("regionCode") : "US";
        String category = q.get("videoCategoryId");
        List<Object> all = new ArrayList<>();
        // The chart here is filtered by the video's regions list and ranked by view count alone,
        // not by the real service's own popularity measure.
        for (Map<String, Object> v : byViews(videos.values()))
            if (list(v.get("regions")).contains(region) && (category == null || category.equals(v.get("categoryId"))))
                all.add(video(v, parts));
        return page("youtube#videoListResponse", all, q);
    }

    private Map<String, Object> video(Map<String, Object> v, List<String> parts) {
        Map<String, Object> r = map("kind", "youtube#video", "etag", "\"" + str(v, "id") + "\"", "id", str(v, "id"));
        if (parts.contains("snippet")) r.put("snippet", videoSnippet(v));
        if (parts.contains("statistics"))
            r.put("statistics", map("viewCount", v.get("viewCount"), "likeCount", v.get("likeCount"), "dislikeCount", v.get("dislikeCount"),
                    "favoriteCount", "0", "commentCount", v.get("commentCount")));
        if (parts.contains("contentDetails")) {
            long s = ((Number) v.get("durationSeconds")).longValue();
            // Minutes and seconds are always written, so 3725 seconds gives "PT1H2M5S" but 15
            // gives "PT0M15S" and 3600 gives "PT1H0M0S", where the real service leaves zero parts
            // out ("PT15S", "PT1H").
            r.put("contentDetails", map("duration", "PT" + (s / 3600 > 0 ? s / 3600 + "H" : "") + (s % 3600) / 60 + "M" + s % 60 + "S"));
        }
        return r;
    }

    private Map<String, Object> videoSnippet(Map<String, Object> v) {
        Map<String, Object> c = channels.get(str(v, "channelId"));
        return map("publishedAt", v.get("publishedAt"), "channelId", v.get("channelId"), "title", v.get("title"), "description", v.get("description"),
                "thumbnails", thumbnails(str(v, "id"), "default", "medium", "high", "standard"), "channelTitle", c == null ? "" : c.get("title"),
                "categoryId", v.get("categoryId"));
    }

    private Map<String, Object> getRating(String token, Map<String, String> q) throws ApiError {
        account(token);
        if (!q.containsKey("id")) throw new ApiError(400, "required", "Required parameter: id");
        List<Object> items = new ArrayList<>();
        for (String id : ids(q.get("id"))) if (videos.containsKey(id)) items.add(map("videoId", id, "rating", rating(token, id)));
        Map<String, Object> r = map("kind", "youtube#videoGetRatingResponse", "etag", "\"rating\"");
        r.put("items", items);
        return r;
    }

    private void rate(String token, Map<String, String> q) throws ApiError {
        account(token);
        String id = q.get("id"), rating = q.get("rating");
        if (id == null || rating == null) throw new ApiError(400, "required", "Required parameters: id, rating");
        if (!rating.equals("like") && !rating.equals("dislike") && !rating.equals("none"))
            throw new ApiError(400, "invalidRating", "The request contained an unexpected value for the rating parameter.");
        Map<String, Object> v = videos.get(id);
        if (v == null) throw new ApiError(404, "videoNotFound", "The video that you are trying to rate cannot be found.");
        if (Boolean.TRUE.equals(v.get("ratingsDisabled")))
            throw new ApiError(403, "videoRatingDisabled", "The owner of the video that you are trying to rate has disabled ratings for that video.");
        Map<String, String> r = ratings.computeIfAbsent(token, t -> new ConcurrentHashMap<>());
        if (rating.equals("none")) r.remove(id); else r.put(id, rating);
    }

    // ---------------------------------------------------------------- paging, thumbnails, helpers

    private static Map<String, Object> page(String kind, List<Object> all, Map<String, String> q) throws ApiError {
        long max = q.containsKey("maxResults") ? Long.parseLong(q.get("maxResults")) : 5;
        if (max < 0 || max > 50) throw new ApiError(400, "invalidValue", "Invalid value for maxResults: " + max);
        int offset = 0;
        String token = q.get("pageToken");
        if (token != null && !token.isEmpty()) {
            // Tokens here are readable offsets, not the real service's opaque strings: with 12
            // items and maxResults 5, the first page gives next CA5Q, CA5Q gives next CA10Q and
            // prev CA0Q, and CA10Q gives prev CA5Q and no next.
            if (!token.matches("CA[0-9]+Q")) throw new ApiError(400, "invalidPageToken", "The request specifies an invalid page token.");
            offset = Integer.parseInt(token.substring(2, token.length() - 1));
        }
        int end = (int) Math.min(all.size(), offset + max);
        List<Object> items = offset < end ? new ArrayList<>(all.subList(offset, end)) : new ArrayList<>();
        Map<String, Object> r = listResponse(kind, items, all.size(), (int) max, end < all.size() ? "CA" + end + "Q" : null);
        if (offset > 0) r.put("prevPageToken", "CA" + Math.max(0, offset - max) + "Q");
        return r;
    }

    private static Map<String, Object> listResponse(String kind, List<Object> items, int total, int perPage, String next) {
        Map<String, Object> r = map("kind", kind, "etag", "\"" + kind + items.size() + "\"");
        if (next != null) r.put("nextPageToken", next);
        if (total >= 0) r.put("pageInfo", map("totalResults", total, "resultsPerPage", perPage));
        r.put("items", items);
        return r;
    }

    private static List<Map<String, Object>> byViews(java.util.Collection<Map<String, Object>> all) {
        List<Map<String, Object>> sorted = new ArrayList<>(all);
        sorted.sort((a, b) -> Long.compare(Long.parseLong(str(b, "viewCount")), Long.parseLong(str(a, "viewCount"))));
        return sorted;
    }

    private static final Map<String, int[]> SIZES = new HashMap<>();
    static {
        SIZES.put("default", new int[] {24, 18});
        SIZES.put("medium", new int[] {32, 18});
        SIZES.put("high", new int[] {32, 24});
        SIZES.put("standard", new int[] {40, 30});
        SIZES.put("maxres", new int[] {48, 27});
    }

    private Map<String, Object> thumbnails(String id, String... sizes) {
        Map<String, Object> t = new LinkedHashMap<>();
        for (String size : sizes)
            t.put(size, map("url", rootUrl() + "thumbnails/" + id + "/" + size + ".png", "width", SIZES.get(size)[0], "height", SIZES.get(size)[1]));
        return t;
    }

    /** A solid-colour PNG whose colour is taken from the id: /thumbnails/{id}/{size}.png */
    private static byte[] thumbnail(String path) throws ApiError, IOException {
        String[] p = path.split("/");
        if (p.length != 4 || !p[3].endsWith(".png") || !SIZES.containsKey(p[3].substring(0, p[3].length() - 4)))
            throw new ApiError(404, "notFound", "Not Found");
        int[] size = SIZES.get(p[3].substring(0, p[3].length() - 4));
        int rgb = p[2].hashCode() & 0x7f7f7f | 0x303030;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size[1]; y++) {
            raw.write(0);
            for (int x = 0; x < size[0]; x++) { raw.write(rgb >> 16 & 0xff); raw.write(rgb >> 8 & 0xff); raw.write(rgb & 0xff); }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] buffer = new byte[65536];
        int n = deflater.deflate(buffer);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", new byte[] {0, 0, 0, (byte) size[0], 0, 0, 0, (byte) size[1], 8, 2, 0, 0, 0});
        chunk(png, "IDAT", java.util.Arrays.copyOf(buffer, n));
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        out.write(new byte[] {(byte) (body.length >> 24), (byte) (body.length >> 16), (byte) (body.length >> 8), (byte) body.length});
        out.write(t);
        out.write(body);
        long c = crc.getValue();
        out.write(new byte[] {(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object o) {
        return o == null ? Collections.emptyList() : (List<Object>) o;
    }

    private static String str(Object o, String key) {
        return (String) ((Map<?, ?>) o).get(key);
    }

    // ---------------------------------------------------------------- fields mask

    /** The `fields` mask: a, a/b, a(b, c/d), with the selection applied to every element of a list. */
    static final class Mask {
        private final Map<String, Mask> children = new LinkedHashMap<>();
        private boolean all;
        private int pos;
        private String text;

        private Mask() { }

        Mask(String fields) {
            text = fields.replace(" ", "");
            parseList(this);
        }

        private void parseList(Mask into) {
            do {
                Mask node = into;
                do {
                    int start = pos;
                    while (pos < text.length() && "/,()".indexOf(text.charAt(pos)) < 0) pos++;
                    String name = text.substring(start, pos);
                    Mask child = node.children.get(name);
                    if (child == null) node.children.put(name, child = new Mask());
                    node = child;
                } while (pos < text.length() && text.charAt(pos) == '/' && ++pos > 0);
                if (pos < text.length() && text.charAt(pos) == '(') {
                    pos++;
                    parseList(node);
                    pos++; // ')'
                } else node.all = true;
            } while (pos < text.length() && text.charAt(pos) == ',' && ++pos > 0);
        }

        Object apply(Object value) {
            if (all || children.isEmpty()) return value;
            if (value instanceof List) {
                List<Object> out = new ArrayList<>();
                for (Object o : (List<?>) value) out.add(apply(o));
                return out;
            }
            if (!(value instanceof Map)) return value;
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<String, Mask> e : children.entrySet()) {
                Object v = ((Map<?, ?>) value).get(e.getKey());
                // A name the value lacks is dropped silently, and "*" is just a literal name that
                // matches nothing here; the real service treats "*" as a wildcard and rejects an
                // unknown field name with a 400 error.
                if (v != null) out.put(e.getKey(), e.getValue().apply(v));
            }
            return out;
        }
    }

    // ---------------------------------------------------------------- JSON

    /** A small JSON reader and writer (objects keep their key order). */
    static final class Json {
        private final String s;
        private int i;

        Json(String s) { this.s = s; }

        Object value() {
            skip();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++; skip();
                if (s.charAt(i) == '}') { i++; return m; }
                do { skip(); String k = string(); skip(); i++; m.put(k, value()); skip(); } while (s.charAt(i++) == ',');
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++; skip();
                if (s.charAt(i) == ']') { i++; return l; }
                do { l.add(value()); skip(); } while (s.charAt(i++) == ',');
                return l;
            }
            if (c == '"') return string();
            if (s.startsWith("true", i)) { i += 4; return true; }
            if (s.startsWith("false", i)) { i += 5; return false; }
            if (s.startsWith("null", i)) { i += 4; return null; }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(start, i);
            return n.contains(".") || n.contains("e") || n.contains("E") ? (Object) Double.parseDouble(n) : (Object) Long.parseLong(n);
        }

        private String string() {
            StringBuilder b = new StringBuilder();
            i++;
            for (char c; (c = s.charAt(i++)) != '"'; ) {
                if (c != '\\') { b.append(c); continue; }
                char e = s.charAt(i++);
                if (e == 'u') { b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; }
                else b.append(e == 'n' ? '\n' : e == 't' ? '\t' : e == 'r' ? '\r' : e == 'b' ? '\b' : e == 'f' ? '\f' : e);
            }
            return b.toString();
        }

        private void skip() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        static String write(Object o) {
            StringBuilder b = new StringBuilder();
            write(o, b);
            return b.toString();
        }

        private static void write(Object o, StringBuilder b) {
            if (o instanceof Map) {
                b.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                    if (!first) b.append(',');
                    first = false;
                    write(String.valueOf(e.getKey()), b);
                    b.append(':');
                    write(e.getValue(), b);
                }
                b.append('}');
            } else if (o instanceof List) {
                b.append('[');
                for (int k = 0; k < ((List<?>) o).size(); k++) { if (k > 0) b.append(','); write(((List<?>) o).get(k), b); }
                b.append(']');
            } else if (o instanceof String) {
                b.append('"');
                for (char c : ((String) o).toCharArray()) {
                    if (c == '"' || c == '\\') b.append('\\').append(c);
                    else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                    else b.append(c);
                }
                b.append('"');
            } else b.append(o);
        }
    }
}
