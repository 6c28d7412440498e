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

/**
 * Shows playlists in a two-column grid, fetched when the view is created and again on each
 * swipe-to-refresh. Every successful fetch builds a new adapter.
 */
public class VideoListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    VerticalShowAdapter adapter;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefresh;
    private View rootView;
    String logTag = "";

    // Tries up to four times to pick an even number; otherwise returns the last pick.
    public static int randomEvenInRange(int i, int i2) {
        // Arguments pass through unchanged, so the first is the upper bound and the second the
        // lower, as in randomInRange.
        int randomInRange = randomInRange(i, i2);
        if (randomInRange % 2 == 0) {
            return randomInRange;
        }
        int randomInRange2 = randomInRange(i, i2);
        if (randomInRange2 % 2 == 0) {
            return randomInRange2;
        }
        int randomInRange3 = randomInRange(i, i2);
        if (randomInRange3 % 2 == 0) {
            return randomInRange3;
        }
        int randomInRange4 = randomInRange(i, i2);
        return randomInRange4 % 2 == 0 ? randomInRange4 : randomInRange4;
    }

    /**
     * Loads asynchronously and hands over only a non-null ad. On error the failure is only logged,
     * so the list stays without an ad.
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
        nativeAd.loadAd();
    }

    /**
     * Returns a value from i2 to i inclusive, so i must be at least i2 or nextInt throws. Example:
     * (5, 0) calls nextInt(6) and gives one of 0..5.
     */
    public static int randomInRange(int i, int i2) {
        return new Random().nextInt((i - i2) + 1) + i2;
    }

    @Override
    public void onRefresh() {
        fetchVideos();
    }

    public void showVideos(GetVideosResult getVideosResult) {
        try {
            // Playlists with valid titles come first, then the other items.
            final ArrayList arrayList = new ArrayList();
            arrayList.addAll(getVideosResult.getList());
            arrayList.addAll(getVideosResult.otherItems);
            // The adapter and span lookup share this copy; the ad is inserted into it later,
            // leaving arrayList untouched.
            final ArrayList arrayList2 = new ArrayList();
            arrayList2.addAll(arrayList);
            // Only lists of seven or more items get an ad.
            if (arrayList.size() > 6) {
                loadNativeAd(new AdLoadListener() {
                    @Override
                    public void onAdReady(Ad ad) {
                        // The index lies in 0..size-1, so the ad goes before an existing item and
                        // never at the end. With 8 items it lands at one of 0..7, usually an even
                        // one.
                        int randomEvenInRange = VideoListFragment.randomEvenInRange(arrayList2.size() - 1, 0);
                        arrayList2.add(randomEvenInRange, ad);
                        VideoListFragment.this.adapter.notifyDataSetChanged();
                    }
                });
            }
            // Two spans, vertical orientation, not reversed.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2, 1, false);
            // Ads take the full row width
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    return arrayList2.get(i) instanceof Ad ? 2 : 1;
                }
            });
            this.recyclerView.setLayoutManager(gridLayoutManager);
            this.adapter = new VerticalShowAdapter(arrayList2, getActivity());
            this.recyclerView.setAdapter(this.adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void fetchVideos() {
        // Method 0 is a GET.
        StringRequest stringRequest = new StringRequest(0, ApiUrls.playlistsUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String str) {
                parseResponse(str);
            }

            public void parseResponse(String str) {
                // Stopped first so the spinner ends even when the response carries an error flag
                // or fails to parse.
                VideoListFragment.this.swipeRefresh.setRefreshing(false);
                try {
                    JSONObject jSONObject = new JSONObject(str);
                    // An error response returns silently and keeps the current list.
                    if (jSONObject.getBoolean("has_error")) {
                        return;
                    }
                    GetVideosResult getVideosResult = new GetVideosResult();
                    JSONArray jSONArray = jSONObject.getJSONObject("result").getJSONArray("list");
                    getVideosResult.otherItems = new ArrayList();
                    // A missing key or wrong type on any entry throws and abandons the whole
                    // response, so nothing new is shown.
                    for (int i = 0; i < jSONArray.length(); i++) {
                        JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                        MyPlaylist myPlaylist = new MyPlaylist();
                        myPlaylist.setTitle(jSONObject2.getString("Title"));
                        myPlaylist.setId(jSONObject2.getString("PlaylistKey"));
                        myPlaylist.setThumbnail_120_url(jSONObject2.getString("Banner"));
                        myPlaylist.PlaylistID = jSONObject2.getInt("PlaylistID");
                        // Valid titles go to the main list, "Banners" in any case is dropped, the
                        // rest go to otherItems. A 10-character title there keeps its first 9; an
                        // empty one makes substring throw and ends the parse.
                        if (PlaylistLoader.isValidTitle(myPlaylist.getTitle())) {
                            getVideosResult.getList().add(myPlaylist);
                        } else if (!myPlaylist.getTitle().equalsIgnoreCase("Banners")) {
                            // Drop the last character of the title
                            myPlaylist.setTitle(myPlaylist.getTitle().substring(0, myPlaylist.getTitle().length() - 1));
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
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                // Stops the spinner on network failure; the list is left as it was.
                VideoListFragment.this.swipeRefresh.setRefreshing(false);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap hashMap = new HashMap();
                hashMap.put("Content-Type", "Application/Json");
                return hashMap;
            }

            @Override
            protected Map<String, String> getParams() {
                return new HashMap();
            }
        };
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.fragment_tv_shows, viewGroup, false);
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.recyclerview);
        this.swipeRefresh = (SwipeRefreshLayout) this.rootView.findViewById(R.id.swipe_refresh);
        this.swipeRefresh.setOnRefreshListener(this);
        // First load happens here; later loads come only from onRefresh.
        fetchVideos();
        return this.rootView;
    }
}
