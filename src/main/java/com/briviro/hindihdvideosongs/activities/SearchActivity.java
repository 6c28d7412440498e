/*
 * Searches videos by the text typed into the search field and shows the matches in a vertical list
 * that loads further pages as the user scrolls near its end. An editor action on the field resets
 * the paging state and calls searchVideos, which POSTs the query and a page number through
 * AppController's shared request queue. The response handler parses the video entries, appends
 * them to items through appendItems, and may ask a native ad loader to insert an ad into the list.
 * The scroll listener and the response and error handlers share isLoading and pageNo, so scrolling
 * does not start another page while one is pending. Results returned from other activities are
 * counted to decide when to show an interstitial.
 */
package com.briviro.hindihdvideosongs.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.ads.Ad;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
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

public class SearchActivity extends AppCompatActivity {
    /**
     * Static, so the count is shared by every SearchActivity instance in the process and carries
     * over when the screen is left and reopened; onActivityResult uses it to space out
     * interstitials.
     */
    static int resultCount = 0;
    RecyclerView recyclerView;
    VerticalVideoAdapter adapter;
    InterstitialAd interstitialAd;
    /**
     * Set by the scroll listener just before it asks for a page, and cleared by the response path,
     * the error path and the short-query path; while true, scrolling requests nothing.
     */
    boolean isLoading;
    /**
     * Must be true for the scroll listener to request another page.
     */
    boolean hasMore = true;
    String q = "";

    /**
     * Scratch values written from the layout manager on each downward scroll and compared to
     * decide whether the end of the list is near.
     */
    private int firstVisible;
    private int visibleItems;
    private int totalItems;

    /**
     * The adapter is built over this same list, so videos and inserted ad objects both live here;
     * appendItems and the ad callback change it in place and then notify the adapter.
     */
    List<Object> items = new ArrayList<>();

    /**
     * Number of the last page requested; searchVideos increments it before building the request,
     * so 0 means nothing has been asked yet and the next request carries page 1.
     */
    int pageNo = 0;

    /**
     * The last page request sent. A new search cancels it, so a late page of the old search is
     * never appended to the new list.
     */
    JsonObjectRequest searchRequest;


    /**
     * The first call creates the adapter over items and attaches it to the RecyclerView; later
     * calls only notify it. Any exception is printed and swallowed, and entries already added stay
     * in the list.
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
     * Builds a new interstitial with AppController's shared AdRequest and shows it as soon as
     * onAdLoaded fires; no failure callback is overridden, so a failed load shows nothing.
     */
    void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstritial_main_activity));
        AdRequest adRequest = AppController.getInstance().getAdRequest();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });
    }

    /**
     * Fetches the next page for the text currently in the field. pageNo is incremented first, so
     * after the editor action resets it to 0 the request asks for page 1, and each
     * scroll-triggered call asks for the page after the last one.
     */
    void searchVideos() {

        pageNo++;

        String query = ((AutoCompleteTextView) findViewById(R.id.search)).getText().toString().trim();
        // The trimmed length is what counts, so "  ab " is 2 characters and is rejected; isLoading
        // is cleared so a later scroll can try again.
        if (query.length() < 3) {
            Toast.makeText(this, "Enter at least 3 letters..", Toast.LENGTH_LONG).show();
            isLoading = false;
            return;
        }

        JSONObject jsonObject;
        // JSON body: playlist_id is 0 for a search, the query is included, and page_size is 20.
        // For example, the first scroll load after a search sends page_no 2.
        Map<String, String> params = new HashMap<>();
        params.put("playlist_id", String.valueOf(0));
        params.put("page_size", String.valueOf(20));
        params.put("page_no", String.valueOf(pageNo));
        params.put("query", query);
        jsonObject = new JSONObject(params);


        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.POST, ApiUrls.videosUrl, jsonObject, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                         // Cleared before parsing, so a malformed response still lets scrolling
                         // ask again.
                         isLoading = false;
                         hideProgress();

                        GetPlaylistResult result = new GetPlaylistResult();

                        // Parsing stops at the first missing field or wrong type. Entries parsed
                        // before that point stay in result.list and are still appended.
                        try {
                            result.list = new ArrayList<>();
                            boolean hasError = response.getBoolean("has_error");


                            // When has_error is true the list stays empty, and appendItems is
                            // still called with no entries.
                            if (!hasError) {
                                JSONObject resultObject = response.getJSONObject("result");
                                JSONArray videos = resultObject.getJSONArray("list");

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

                        // Size before this page is added, which is the index where the new entries
                        // start; it is passed with items.size() - 1 to HomeFragment.randomInt to
                        // pick where the ad goes.
                        final int previousCount = items.size();
                        appendItems(result.list);
                        // A native ad is requested only once the list holds more than 6 entries: a
                        // first page of 20 videos qualifies, while a search with 4 results does
                        // not.
                        if (items.size() > 6) {
                            NativeAdLoader nativeAdLoader = new NativeAdLoader(SearchActivity.this);
                            nativeAdLoader.loadNativeAd(new AdLoadListener() {
                                @Override
                                public void onAdReady(Ad ad) {
                                    try {
                                        // items.size() is read when the ad arrives, not when the
                                        // page was appended, so it counts anything added in the
                                        // meantime.
                                        int randIndex = HomeFragment.randomInt(items.size() - 1, previousCount);
                                        // Position 5 acts as a marker: if an Ad already sits
                                        // there, nothing is inserted. Ads at other positions do
                                        // not block insertion, so later pages can each add one.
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
                        params.put("playlist_id", String.valueOf(0));
                        params.put("page_size", String.valueOf(20));
                        params.put("page_no", String.valueOf(pageNo));
                        return params;
                    }
                };

        searchRequest = jsObjRequest;
        AppController.getInstance().addToRequestQueue(jsObjRequest);
        // The bar is hidden again by either the response listener or the error listener.
        showProgress();
    }


    /**
     * Looks the progress bar up on every call instead of caching it.
     */
    void showProgress() {
        findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
    }

    void hideProgress() {
        findViewById(R.id.progress_bar).setVisibility(View.GONE);
    }

    /**
     * Counts every returned result, whatever the request or result code. The 5th, 10th, 15th and
     * later multiples of 5 load an interstitial, which shows itself once it loads.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        resultCount++;
        if (resultCount % 5 == 0) {
            loadInterstitialAd();
        }
    }


    /**
     * Sets up the toolbar with an up arrow, the search field whose editor action starts a new
     * search, and the RecyclerView with its end-of-list trigger. No request is made here, so the
     * list stays empty until text is submitted.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        List<String> suggestions = new ArrayList<>();
        final ArrayAdapter<String> suggestionAdapter = new ArrayAdapter<>
                (this, android.R.layout.simple_dropdown_item_1line, suggestions);


        final AutoCompleteTextView searchField = findViewById(R.id.search);
        searchField.setAdapter(suggestionAdapter);
        searchField.setThreshold(0);
        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // An empty field leaves the action unconsumed (returns false). A non-empty query
                // shorter than 3 characters still clears the current results before searchVideos
                // shows its toast.
                if (searchField.getText().toString().length() == 0) {
                    return false;
                }

                try {
                    // hide virtual keyboard
                    View focusedView = getCurrentFocus();
                    if (focusedView != null) {
                        InputMethodManager inputManager = (InputMethodManager)
                                getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (inputManager != null) {
                            inputManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // A new search starts from scratch: the request in flight is cancelled, the list
                // is emptied, the adapter is notified, and pageNo is reset so the next request
                // asks for page 1.
                if (searchRequest != null) {
                    searchRequest.cancel();
                }
                if (items != null) {
                    items.clear();
                }
                if (SearchActivity.this.adapter != null) {
                    SearchActivity.this.adapter.notifyDataSetChanged();
                }
                pageNo = 0;
                searchVideos();
                return true;
            }
        });

        recyclerView = findViewById(R.id.recyclerview);

        final LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        // Only the onScrolled override drives paging; onScrollOffsetChanged is left empty.
        recyclerView.addOnScrollListener(new EndlessScrollListener(this) {
            @Override
            public void onScrollOffsetChanged(int offsetY) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls (dy > 0) can trigger a load.
                if (dy > 0) {

                    try {
                        firstVisible = manager.findFirstVisibleItemPosition();
                        totalItems = manager.getItemCount();
                        visibleItems = manager.getChildCount();

                        // Loads when the last visible row is within 5 of the end. With
                        // firstVisible 12, 4 rows visible and 20 items, 16 >= 15, so a page is
                        // requested; at firstVisible 10 the sum 14 falls short. isLoading is set
                        // before the call, so later scroll events wait for the response.
                        if (!isLoading && hasMore && (firstVisible + visibleItems >= totalItems - 5)) {
                            isLoading = true;
                            searchVideos();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * The toolbar's up arrow acts as back; other items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
