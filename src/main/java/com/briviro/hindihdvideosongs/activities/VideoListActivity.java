/*
 * Shows the videos of one playlist, named by the Title and PlaylistID extras of the launching
 * intent, in a vertical list that requests pages of 20 from the server as the user scrolls near
 * its end. onCreate sets up the list, a banner and a rewarded-video instance, then fetches the
 * first page. Each page response is parsed into MyVideo entries, appended through appendItems, and
 * may lead to a native ad being inserted. The scroll listener and the response and error handlers
 * share isLoading, hasMore and pageNo: these keep scroll-triggered loads one at a time and stop
 * paging after an empty page. Returned activity results are counted to schedule interstitial and
 * rewarded ads, and the rewarded ad follows the activity's pause, resume and destroy.
 */
package com.briviro.hindihdvideosongs.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.ads.Ad;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.briviro.hindihdvideosongs.AppController;
import com.briviro.hindihdvideosongs.R;
import com.briviro.hindihdvideosongs.adapter.VerticalVideoAdapter;
import com.briviro.hindihdvideosongs.fragments.AdLoadListener;
import com.briviro.hindihdvideosongs.fragments.HomeFragment;
import com.briviro.hindihdvideosongs.utils.EndlessScrollListener;
import com.briviro.hindihdvideosongs.item.GetPlaylistResult;
import com.briviro.hindihdvideosongs.item.MyVideo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoListActivity extends AppCompatActivity implements RewardedVideoAdListener {
    /**
     * Obtained in onCreate with this activity as its listener; of the listener callbacks, only
     * onRewardedVideoAdLoaded does anything, and it shows the ad.
     */
    private RewardedVideoAd rewardedVideoAd;
    ProgressBar progressBar;
    RecyclerView recyclerView;
    /**
     * Read from the PlaylistID extra, 0 when absent; sent as playlist_id on every page request.
     */
    int playlistId;
    VerticalVideoAdapter adapter;
    private int firstVisible;
    private int visibleCount;
    private int totalCount;
    private LinearLayoutManager layoutManager;
    /**
     * Becomes false when a page comes back with an empty list; from then on, scrolling requests
     * nothing more.
     */
    private boolean hasMore = true;
    /**
     * Set by the scroll listener before it calls fetchVideos, and cleared by both the response
     * listener and the error listener.
     */
    boolean isLoading = false;

    InterstitialAd interstitialAd;

    String title = "";
    /**
     * The adapter is built over this same list; it holds MyVideo entries and any inserted native
     * ad objects.
     */
    List<Object> items = new ArrayList<>();

    /**
     * An instance field, so the count starts again at 0 each time this screen is created.
     */
    int resultCount = 0;

    /**
     * Shown while an interstitial loads and cancelled in onAdLoaded or onAdFailedToLoad.
     */
    ProgressDialog adProgressDialog = null;

    //for paging
    int pageNo = 0;


    /**
     * Shows the interstitial only once it has finished loading; loadInterstitialAd must have
     * created interstitialAd first.
     */
    private void showInterstitialIfLoaded() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }


    /**
     * The first call creates the adapter over items and attaches it; later calls only notify it.
     * Exceptions are printed and swallowed.
     */
    void appendItems(List<Object> addItems) {
        try {
            items.addAll(addItems);
            if (adapter == null) {
                adapter = new VerticalVideoAdapter(items, this);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Must run before fetchVideos, because showProgress and appendItems use the progressBar and
     * recyclerView that are looked up here.
     */
    void setupRecyclerView() {
        progressBar = findViewById(R.id.progress_bar);
        recyclerView = findViewById(R.id.recyclerview);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addOnScrollListener(new EndlessScrollListener(this) {
            @Override
            public void onScrollOffsetChanged(int offsetY) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {

                    try {
                        firstVisible = layoutManager.findFirstVisibleItemPosition();
                        totalCount = layoutManager.getItemCount();
                        visibleCount = layoutManager.getChildCount();

                        // With firstVisible 30, 5 rows visible and 40 items, 35 >= 35, so a page
                        // is requested, provided no load is pending and no empty page has been
                        // seen.
                        if (!isLoading && hasMore && (firstVisible + visibleCount >= totalCount - 5)) {
                            isLoading = true;
                            fetchVideos();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Uses a plain AdRequest rather than AppController's, starts the load, and puts up a "Loading
     * ad..." dialog. The listener cancels the dialog when the ad loads or fails, and shows the ad
     * once it has loaded.
     */
    void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstritial_main_activity));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        adProgressDialog = new ProgressDialog(this);
        adProgressDialog.setMessage("Loading ad...");
        adProgressDialog.show();
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdLoaded() {
                if(adProgressDialog!=null){
                    adProgressDialog.cancel();
                }
                super.onAdLoaded();
                showInterstitialIfLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if(adProgressDialog!=null){
                    adProgressDialog.cancel();
                }
                super.onAdFailedToLoad(errorCode);
            }
        });
    }

    /**
     * Requests the next page of this playlist: pageNo goes up first, then a JSON body with
     * playlist_id, page_size 20 and page_no is POSTed through AppController's queue, and the
     * progress bar is shown.
     */
    void fetchVideos() {
        pageNo++;

        JSONObject jsonObject;
        Map<String, String> params = new HashMap<>();
        params.put("playlist_id", String.valueOf(playlistId));
        params.put("page_size", String.valueOf(20));
        params.put("page_no", String.valueOf(pageNo));
        jsonObject = new JSONObject(params);


        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.POST, ApiUrls.videosUrl, jsonObject, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // Cleared first, so a response that fails to parse still frees the scroll
                        // trigger.
                        isLoading = false;
                        hideProgress();

                        GetPlaylistResult result = new GetPlaylistResult();

                        try {
                            result.list = new ArrayList<>();
                            boolean hasError = response.getBoolean("has_error");


                            if (!hasError) {
                                JSONObject resultObject = response.getJSONObject("result");
                                JSONArray videos = resultObject.getJSONArray("list");

                                // Only an empty list ends paging; a has_error response or a parse
                                // failure leaves hasMore true.
                                if(videos.length()==0){
                                    hasMore = false;
                                }

                                for (int i = 0; i < videos.length(); i++) {
                                    JSONObject videoObject = videos.getJSONObject(i);
                                    MyVideo myVideo = new MyVideo();
                                    myVideo.name = videoObject.getString("Title");
                                    myVideo.desc = videoObject.getString("Description");
                                    myVideo.image = videoObject.getString("Banner");
                                    myVideo.key = videoObject.getString("VideoKey");
                                    result.list.add(myVideo);
                                }
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        // Index where this page's entries start; passed with items.size() - 1 to
                        // HomeFragment.randomInt to pick the insert position.
                        final int previousCount = items.size();
                        appendItems(result.list);
                        // A native ad is requested only when the list holds more than 6 entries,
                        // which a full first page of 20 satisfies.
                        if (items.size() > 6) {
                            NativeAdLoader nativeAdLoader = new NativeAdLoader(VideoListActivity.this);
                            nativeAdLoader.loadNativeAd(new AdLoadListener() {
                                @Override
                                public void onAdReady(Ad ad) {
                                    try {
                                        // items.size() is read when the ad arrives, so it includes
                                        // anything appended since this page.
                                        int randIndex = HomeFragment.randomInt(items.size() - 1, previousCount);
                                        if (randIndex < 0) {
                                            Log.d("abc", "abc");
                                        }
                                        // An Ad already at position 5 blocks insertion; ads
                                        // elsewhere do not, so later pages can each add one.
                                        if (items.size() > 6 && !(items.get(5) instanceof Ad)) {
                                            items.add(randIndex, ad);
                                            adapter.notifyDataSetChanged();
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The failed page is asked for again on the next scroll.
                        pageNo--;
                        isLoading = false;
                        hideProgress();
                        error.printStackTrace();
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("Content-Type", "Application/Json");

                        return params;
                    }

                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();
                        params.put("playlist_id", String.valueOf(playlistId));
                        params.put("page_size", String.valueOf(20));
                        params.put("page_no", String.valueOf(pageNo));
                        return params;
                    }
                };

        // No reference to the request is kept, so this class cannot cancel it.
        AppController.getInstance().addToRequestQueue(jsObjRequest);
        showProgress();
    }


    void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }


    /**
     * The 6th returned result loads a rewarded ad, which onRewardedVideoAdLoaded shows. The other
     * even counts (2, 4, 8, 10 and so on) load an interstitial, and odd counts do nothing. Because
     * of the else, count 6 gets only the rewarded ad.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        resultCount++;
        if (resultCount == 6) {
            rewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000",
                    new AdRequest.Builder().build()
            );
        } else if (resultCount%2==0) {
            loadInterstitialAd();
        }
    }


    /**
     * setupRecyclerView must come before fetchVideos, because showProgress uses the progress bar
     * that setupRecyclerView finds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        setupRecyclerView();
        AdView adView = findViewById(R.id.addBanner);
        adView.loadAd(new AdRequest.Builder().build());

        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(this);

        // Relies on the layout's toolbar having been set as the support action bar; the title
        // comes from the Title extra.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Title"));
        playlistId = getIntent().getIntExtra("PlaylistID", 0);

        fetchVideos();

    }
    /**
     * Releases the rewarded ad before the activity is torn down.
     */
    @Override
    public void onDestroy() {
        rewardedVideoAd.destroy(this);
        super.onDestroy();
    }

    /**
     * Up goes back. Every item is reported as handled, since true is returned for all of them.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }

        return true;
    }

    /**
     * Passes the pause and resume lifecycle calls to the rewarded ad so it follows the screen.
     */
    @Override
    public void onPause() {
        rewardedVideoAd.pause(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        rewardedVideoAd.resume(this);
        super.onResume();
    }

    /**
     * This callback and the other empty rewarded-video callbacks do nothing; only the load
     * callback acts.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {

    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    /**
     * Shows the rewarded ad as soon as it finishes loading.
     */
    @Override
    public void onRewardedVideoAdLoaded() {
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }
}
