/*
 * Sends one POST with the entry's video_id to the video details URL through the shared queue. On a
 * good answer it copies the result fields into that same MyPlaylist and passes it back to the
 * listener with the autoPlay value and image view it was built with. The entry is changed in
 * place, so the caller sees the new fields on the object it passed in. setListener must be called
 * before execute, because both callbacks use the listener without a null check.
 */
package com.briviro.hindihdvideosongs;

import android.content.Context;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.briviro.hindihdvideosongs.activities.ApiUrls;
import com.briviro.hindihdvideosongs.item.MyPlaylist;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Fetches the details of one video (title, owner and the URL of each quality) into its playlist
 * entry. onError gets type 0 for a failed request and type 1 for an error answer or one that
 * can't be read.
 */
public class VideoUrlLoader {

    public interface Listener {
        void onVideosLoaded(MyPlaylist playlist, int autoPlay, ImageView view);

        void onError(Exception ex, int type);
    }

    private MyPlaylist playlist;
    private ImageView view;
    /**
     * Not read here; it is only handed back unchanged in onVideosLoaded.
     */
    private int autoPlay;
    private Listener listener;

    public VideoUrlLoader(Context context, MyPlaylist playlist, ImageView view, int autoPlay) {
        this.playlist = playlist;
        this.view = view;
        this.autoPlay = autoPlay;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void execute() {
        Map<String, String> params = new HashMap<>();
        params.put("video_id", playlist.getId());
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                ApiUrls.videoDetailsUrl, new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // getBoolean throws when has_error is absent or not a boolean. That
                            // lands in the catch and is reported as type 1, the same as a server
                            // error.
                            if (response.getBoolean("has_error")) {
                                throw new Exception("The server has no details of video " + playlist.getId());
                            }
                            JSONObject result = response.getJSONObject("result");
                            // Missing keys do not fail the parse: each field falls back to the opt
                            // method's default, and duration falls back to 0.
                            playlist.setTitle(result.optString("title"));
                            playlist.setChannel(result.optString("channel"));
                            playlist.setOwner(result.optString("owner"));
                            playlist.setCreated_time(result.optString("created_time"));
                            playlist.setDuration(result.optDouble("duration", 0));
                            playlist.setViews_total(result.optInt("views_total"));
                            playlist.setThumbnail_120_url(result.optString("thumbnail_120_url"));
                            playlist.setVideo_144_url(result.optString("video_144_url"));
                            playlist.setVideo_240_url(result.optString("video_240_url"));
                            playlist.setVideo_360_url(result.optString("video_360_url"));
                            playlist.setVideo_380_url(result.optString("video_380_url"));
                            playlist.setVideo_480_url(result.optString("video_480_url"));
                            playlist.setVideo_720_url(result.optString("video_720_url"));
                            playlist.setVideo_1080_url(result.optString("video_1080_url"));
                            // Set before the listener runs, so a listener reading these flags sees
                            // the finished state. On any failure the flags keep their earlier
                            // values.
                            playlist.setIs_parsed(true);
                            playlist.setIs_loading(false);
                        } catch (Exception ex) {
                            listener.onError(ex, 1);
                            return;
                        }
                        // Called outside the try, so an exception thrown by the listener itself is
                        // not turned into an onError type 1.
                        listener.onVideosLoaded(playlist, autoPlay, view);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // VolleyError is an Exception, so network failures and HTTP error statuses both
                // reach the same callback, as type 0.
                listener.onError(error, 0);
            }
        });
        AppController.getInstance().addToRequestQueue(request);
    }
}
