/*
 * Shows a two-column grid of playlists fetched from a JSON endpoint, with pull-to-refresh and an
 * optional full-width native ad. onCreateView binds the views and starts fetchVideos, and a
 * pull-down calls onRefresh, which fetches again. The Volley response is parsed into a
 * GetVideosResult and passed to showVideos, which builds a new item list and a new adapter each
 * time. When there are more than six entries, showVideos also starts loadNativeAd, whose callback
 * inserts the ad into the same item list and refreshes the adapter.
 */
package com.briviro.hindihdvideosongs.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.briviro.hindihdvideosongs.AppController;
import com.briviro.hindihdvideosongs.PlaylistLoader;
import com.briviro.hindihdvideosongs.R;
import com.briviro.hindihdvideosongs.activities.ApiUrls;
import com.briviro.hindihdvideosongs.adapter.VerticalShowAdapter;
import com.briviro.hindihdvideosongs.item.GetVideosResult;
import com.briviro.hindihdvideosongs.item.MyPlaylist;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * Replaced by a new adapter on every showVideos call.
     */
    VerticalShowAdapter adapter;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefresh;
    private View rootView;
    /**
     * Empty tag passed to every Log call in the ad listener.
     */
    String logTag = "";

    // Tries up to four times to pick an even number; otherwise returns the last pick.
    public static int randomEvenInRange(int max, int min) {
        // Example with (6, 0): a first pick of 3 is odd and a second pick of 4 is even, so 4 is
        // returned.
        int first = randomInRange(max, min);
        if (first % 2 == 0) {
            return first;
        }
        int second = randomInRange(max, min);
        if (second % 2 == 0) {
            return second;
        }
        int third = randomInRange(max, min);
        if (third % 2 == 0) {
            return third;
        }
        return randomInRange(max, min);
    }

    /**
     * Starts an asynchronous native ad load. Only a successful, non-null load reaches
     * adLoadListener. Errors, clicks, impressions and media downloads are only logged, so a failed
     * load leaves the grid without an ad.
     */
    private void loadNativeAd(final AdLoadListener adLoadListener) {
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");
        NativeAd nativeAd = new NativeAd(getActivity(), "YOUR_PLACEMENT_ID");
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdClicked(Ad ad) {
                Log.d(VideoListFragment.this.logTag, "Native ad clicked!");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(VideoListFragment.this.logTag, "Native ad is loaded and ready to be displayed!");
                if (ad == null) {
                    return;
                }
                adLoadListener.onAdReady(ad);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(VideoListFragment.this.logTag, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(VideoListFragment.this.logTag, "Native ad impression logged!");
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e(VideoListFragment.this.logTag, "Native ad finished downloading all assets.");
            }
        });
        // Returns without waiting; results arrive later through the listener set above.
        nativeAd.loadAd();
    }

    /**
     * Returns a value from min to max inclusive, so max must be at least min or nextInt throws.
     * Example: (5, 0) calls nextInt(6) and gives one of 0..5.
     */
    public static int randomInRange(int max, int min) {
        return new Random().nextInt((max - min) + 1) + min;
    }

    /**
     * Called by the swipe layout on pull-down; the spinner is stopped later in the response or
     * error handler.
     */
    @Override
    public void onRefresh() {
        fetchVideos();
    }

    /**
     * Builds the grid from a parsed result. Any exception is printed, and the previous grid stays
     * in place.
     */
    public void showVideos(GetVideosResult getVideosResult) {
        try {
            // Entries whose titles passed the validity check come first, followed by the trimmed
            // other items.
            final ArrayList<Object> playlists = new ArrayList<>();
            playlists.addAll(getVideosResult.getList());
            playlists.addAll(getVideosResult.otherItems);
            // The adapter and span lookup share this copy; the ad is inserted into it later,
            // leaving playlists untouched.
            final ArrayList<Object> items = new ArrayList<>();
            items.addAll(playlists);
            // The ad is only requested for seven or more entries.
            if (playlists.size() > 6) {
                loadNativeAd(new AdLoadListener() {
                    @Override
                    public void onAdReady(Ad ad) {
                        // With 7 items the index is drawn from 0..6, so the ad is inserted before
                        // an existing entry and never after the last one.
                        int adIndex = VideoListFragment.randomEvenInRange(items.size() - 1, 0);
                        items.add(adIndex, ad);
                        // Needed because the list changed after the adapter was built. The span
                        // lookup reads the same list, so the ad gets its full row.
                        VideoListFragment.this.adapter.notifyDataSetChanged();
                    }
                });
            }
            // Two spans, not reversed.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
            // Ads take the full row width
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Every non-ad entry takes one of the two spans, so entries sit two per row.
                    return items.get(position) instanceof Ad ? 2 : 1;
                }
            });
            this.recyclerView.setLayoutManager(gridLayoutManager);
            this.adapter = new VerticalShowAdapter(items, getActivity());
            this.recyclerView.setAdapter(this.adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the playlist JSON through the app-wide Volley queue. Both success and failure stop
     * the refresh spinner.
     */
    void fetchVideos() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, ApiUrls.playlistsUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                parseResponse(response);
            }

            public void parseResponse(String response) {
                // Stopped first so the spinner ends even when parsing fails or the server reports
                // an error.
                VideoListFragment.this.swipeRefresh.setRefreshing(false);
                try {
                    JSONObject responseObject = new JSONObject(response);
                    // A server-side error leaves the current grid unchanged.
                    if (responseObject.getBoolean("has_error")) {
                        return;
                    }
                    GetVideosResult getVideosResult = new GetVideosResult();
                    // Expects an object named result holding an array named list. A missing key
                    // throws, and the catch below drops the whole response.
                    JSONArray playlistArray = responseObject.getJSONObject("result").getJSONArray("list");
                    getVideosResult.otherItems = new ArrayList<>();
                    // Each entry needs Title, PlaylistKey, Banner and an integer PlaylistID. If
                    // one is missing, getString or getInt throws, and no partial result is shown.
                    for (int i = 0; i < playlistArray.length(); i++) {
                        JSONObject playlistObject = playlistArray.getJSONObject(i);
                        MyPlaylist myPlaylist = new MyPlaylist();
                        myPlaylist.setTitle(playlistObject.getString("Title"));
                        myPlaylist.setId(playlistObject.getString("PlaylistKey"));
                        myPlaylist.setThumbnail_120_url(playlistObject.getString("Banner"));
                        myPlaylist.PlaylistID = playlistObject.getInt("PlaylistID");
                        // Valid titles go to the main list. A title equal to Banners in any case
                        // is dropped. Every other title is trimmed and kept in otherItems.
                        if (PlaylistLoader.isValidTitle(myPlaylist.getTitle())) {
                            getVideosResult.getList().add(myPlaylist);
                        } else if (!myPlaylist.getTitle().equalsIgnoreCase("Banners")) {
                            // Drop the last character of the title
                            myPlaylist.setTitle(myPlaylist.getTitle().substring(0, myPlaylist.getTitle().length() - 1));
                            // For example, a title of Songs1 is stored as Songs. An empty title
                            // would throw in the substring call and abort the parse.
                            getVideosResult.otherItems.add(myPlaylist);
                        }
                    }
                    VideoListFragment.this.showVideos(getVideosResult);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On network failure the existing grid stays, and only the spinner is stopped.
                error.printStackTrace();
                VideoListFragment.this.swipeRefresh.setRefreshing(false);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // Sent with every request this method builds.
                headers.put("Content-Type", "Application/Json");
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                // No parameters are added to the request.
                return new HashMap<>();
            }
        };
        // The request runs asynchronously, so this method returns at once.
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be bound before fetchVideos, because the response handlers use swipeRefresh
        // and recyclerView.
        this.rootView = inflater.inflate(R.layout.fragment_tv_shows, container, false);
        this.recyclerView = this.rootView.findViewById(R.id.recyclerview);
        this.swipeRefresh = this.rootView.findViewById(R.id.swipe_refresh);
        this.swipeRefresh.setOnRefreshListener(this);
        // Starts the first load each time the view is created.
        fetchVideos();
        return this.rootView;
    }
}
