/*
 * Stand-in for the app's own web API (https://videos-api.example/), which can't be had here.
 * It serves the four endpoints that the app calls on 127.0.0.1, every answer computed from a
 * catalog file (stubs/api/catalog.json) and the request. The catalog's Banner and *_url paths are
 * answered as URLs on this server; nothing is served there.
 */
package api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiServer {
    private final JSONArray playlists;
    private final HttpServer server;

    /**
     * Starts serving catalogPath at once; port 0 picks a free port.
     */
    public ApiServer(String catalogPath, int port) throws IOException, JSONException {
        String catalog = new String(Files.readAllBytes(Paths.get(catalogPath)), StandardCharsets.UTF_8);
        playlists = new JSONObject(catalog).getJSONArray("playlists");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        JSONObject answer;
        try {
            String body = read(exchange.getRequestBody()).trim();
            JSONObject request = body.isEmpty() ? new JSONObject() : new JSONObject(body);
            if (path.equals("/get_all_banners.php")) {
                answer = banners(base);
            } else if (path.equals("/get_all_playlists.php")) {
                answer = playlists(base);
            } else if (path.equals("/get_all_videos.php")) {
                answer = videos(request, base);
            } else if (path.equals("/get_video_details.php")) {
                answer = details(request, base);
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
        } catch (JSONException | NumberFormatException e) {
            answer = error();
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private JSONObject banners(String base) throws JSONException {
        JSONArray banners = new JSONArray();
        JSONArray rows = new JSONArray();
        for (int i = 0; i < playlists.length(); i++) {
            JSONObject playlist = playlists.getJSONObject(i);
            JSONArray videos = playlist.getJSONArray("videos");
            JSONArray firstVideos = new JSONArray();
            for (int j = 0; j < videos.length(); j++) {
                if (playlist.getString("Title").equals("Banners")) {
                    banners.put(summary(videos.getJSONObject(j), base));
                }
                if (j < 5) {
                    firstVideos.put(summary(videos.getJSONObject(j), base));
                }
            }
            rows.put(new JSONObject()
                    .put("Title", playlist.getString("Title"))
                    .put("PlaylistKey", playlist.getString("PlaylistKey"))
                    .put("PlaylistID", playlist.getInt("PlaylistID"))
                    .put("videos", firstVideos));
        }
        return ok(new JSONObject().put("list", banners).put("playlists", rows));
    }

    private JSONObject playlists(String base) throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = 0; i < playlists.length(); i++) {
            JSONObject playlist = playlists.getJSONObject(i);
            list.put(new JSONObject()
                    .put("Title", playlist.getString("Title"))
                    .put("PlaylistKey", playlist.getString("PlaylistKey"))
                    .put("Banner", base + playlist.getString("Banner"))
                    .put("PlaylistID", playlist.getInt("PlaylistID")));
        }
        return ok(new JSONObject().put("list", list));
    }

    /**
     * Page page_no (from 1) of page_size videos of playlist_id, or of all playlists for "0", whose
     * title holds the optional query in any letter case.
     */
    private JSONObject videos(JSONObject request, String base) throws JSONException {
        int pageSize = Integer.parseInt(request.getString("page_size"));
        int pageNo = Integer.parseInt(request.getString("page_no"));
        String playlistId = request.getString("playlist_id");
        String query = request.optString("query").toLowerCase();
        if (pageSize < 1 || pageNo < 1) {
            return error();
        }
        boolean known = playlistId.equals("0");
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < playlists.length(); i++) {
            JSONObject playlist = playlists.getJSONObject(i);
            if (!playlistId.equals("0") && !playlistId.equals(playlist.getString("PlaylistID"))) {
                continue;
            }
            known = true;
            JSONArray videos = playlist.getJSONArray("videos");
            for (int j = 0; j < videos.length(); j++) {
                if (videos.getJSONObject(j).getString("Title").toLowerCase().contains(query)) {
                    found.add(videos.getJSONObject(j));
                }
            }
        }
        if (!known) {
            return error();
        }
        JSONArray list = new JSONArray();
        for (long i = (long) (pageNo - 1) * pageSize; i < Math.min(found.size(), (long) pageNo * pageSize); i++) {
            list.put(summary(found.get((int) i), base));
        }
        return ok(new JSONObject().put("list", list));
    }

    private JSONObject details(JSONObject request, String base) throws JSONException {
        String key = request.optString("video_id");
        for (int i = 0; i < playlists.length(); i++) {
            JSONArray videos = playlists.getJSONObject(i).getJSONArray("videos");
            for (int j = 0; j < videos.length(); j++) {
                JSONObject video = videos.getJSONObject(j);
                if (!video.getString("VideoKey").equals(key)) {
                    continue;
                }
                JSONObject result = new JSONObject().put("title", video.getString("Title"));
                Iterator<String> names = video.keys();
                while (names.hasNext()) {
                    String name = names.next();
                    if (Character.isLowerCase(name.charAt(0))) {
                        result.put(name, name.endsWith("_url") ? base + video.getString(name) : video.get(name));
                    }
                }
                return ok(result);
            }
        }
        return error();
    }

    private static JSONObject summary(JSONObject video, String base) throws JSONException {
        return new JSONObject()
                .put("Title", video.getString("Title"))
                .put("Description", video.getString("Description"))
                .put("Banner", base + video.getString("Banner"))
                .put("VideoKey", video.getString("VideoKey"));
    }

    private static JSONObject ok(JSONObject result) throws JSONException {
        return new JSONObject().put("has_error", false).put("result", result);
    }

    private static JSONObject error() {
        return new JSONObject(Collections.singletonMap("has_error", true));
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
