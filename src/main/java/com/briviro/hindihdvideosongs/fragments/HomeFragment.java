/*
 * Builds the home screen: a banner pager that scrolls by itself, followed by one row of videos for
 * each playlist. fetchHomeData posts an empty JSON body to the banners endpoint. On a response, it
 * parses the banners into a result, clears the old rows and calls addSection for each playlist
 * row. Each row's list can then gain one native ad at a random position. showBanners gets the
 * result last, even when parsing stopped partway, and starts the auto-scroll chain once per view.
 * onDestroyView stops that chain. Pull-to-refresh repeats the whole fetch.
 */
package com.briviro.hindihdvideosongs.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.ads.Ad;
import com.briviro.hindihdvideosongs.AppController;
import com.briviro.hindihdvideosongs.R;
import com.briviro.hindihdvideosongs.activities.ApiUrls;
import com.briviro.hindihdvideosongs.activities.MainActivity;
import com.briviro.hindihdvideosongs.activities.NativeAdLoader;
import com.briviro.hindihdvideosongs.activities.VideoListActivity;
import com.briviro.hindihdvideosongs.adapter.BannerPagerAdapter;
import com.briviro.hindihdvideosongs.adapter.HorizontalVideoAdapter;
import com.briviro.hindihdvideosongs.item.GetPlaylistResult;
import com.briviro.hindihdvideosongs.item.MyPlaylist;
import com.briviro.hindihdvideosongs.item.MyVideo;
import com.briviro.hindihdvideosongs.view.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private final String tag = MainActivity.class.getSimpleName();
    private View rootView;
    View progressView;
    LayoutInflater inflater;
    private LinearLayout sectionContainer;
    private ViewPager bannerPager;
    GetPlaylistResult playlistResult;
    SwipeRefreshLayout swipeRefresh;
    private CirclePageIndicator pageIndicator;

    /**
     * Returns a value from min to max, both ends included. For example, randomInt(4, 0) gives
     * nextInt(5) + 0, so 0 to 4. When max is less than min, the bound is 0 or less, and nextInt
     * throws IllegalArgumentException.
     */
    public static int randomInt(int max, int min) {
        // nextInt as provided by Random is exclusive of the top value so you need to add 1
        return new Random().nextInt((max - min) + 1) + min;
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is stopped at once, and the progress view shown by fetchHomeData marks
        // the load instead.
        swipeRefresh.setRefreshing(false);
        fetchHomeData();
    }

    /**
     * Also stores the result, because autoScroll reads the banner count from it.
     */
    void showBanners(GetPlaylistResult result){
        playlistResult = result;
        // Rebinds the views when the pager reference is missing, since the adapter and indicator
        // below need them.
        if (bannerPager==null){
            bindViews();
        }
        BannerPagerAdapter adapter = new BannerPagerAdapter(getActivity(), result.list);
        bannerPager.setAdapter(adapter);
        pageIndicator.setViewPager(bannerPager);
        // The handler is created once per view, so the auto-scroll chain starts only on its first
        // result. Later refreshes only replace the adapter. The first advance comes after 4 s, and
        // every later one after 5 s. An answer that comes after the view is gone starts nothing.
        if(handler==null && getView()!=null){
            handler = new Handler();
            handler.postDelayed(autoScroll,4000);
        }
    }

    Handler handler;
    /**
     * Moves forward one page, or goes back to the first page after the last one. For example, with
     * 3 banners, page 2 is not below 3 - 1 = 2, so the pager goes to 0. With no banners, it always
     * sets page 0.
     */
    Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            if(bannerPager.getCurrentItem() < playlistResult.list.size()-1)
                bannerPager.setCurrentItem(bannerPager.getCurrentItem() + 1);
            else bannerPager.setCurrentItem(0);
            // Each run schedules the next one, until onDestroyView removes the callback.
            handler.postDelayed(autoScroll,5000);
        }
    };
    /**
     * Adds a titled row with a horizontal list of the playlist's videos
     */
    void addSection(final String title, String playlistKey, final int playlistID, final List<Object> list) {
        try {
            // The inflater is taken from the activity the first time only. If there is no activity
            // then, inflate throws, and the catch below drops this section.
            if (inflater==null && getActivity()!=null)
                 inflater = getActivity().getLayoutInflater();

            View section = inflater.inflate(R.layout.item_home_fragment, null);
            TextView titleView = section.findViewById(R.id.tv_title);
            titleView.setText(title);
            TextView moreView = section.findViewById(R.id.tv_more);
            MyPlaylist playlist = new MyPlaylist();
            playlist.setId(playlistKey);
            playlist.setTitle(title);
            // The tag carries a playlist with only its key and title set.
            moreView.setTag(playlist);
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(
                            getActivity(),
                            VideoListActivity.class);
                    // The list screen is opened with the numeric id and the title, not with the
                    // key.
                    intent.putExtra("PlaylistID", playlistID);
                    intent.putExtra("Title", title);
                    startActivityForResult(intent, 0);
                }
            });
            // Sections are appended in call order, so rows keep the server's playlist order.
            sectionContainer.addView(section);
            RecyclerView recyclerView = section.findViewById(R.id.recyclerview_item);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            // Setting the adapter
            final HorizontalVideoAdapter horizontalVideoAdapter = new HorizontalVideoAdapter(list, getActivity());
            // The adapter holds the same list object that the ad callback below adds to, which is
            // why a notify is enough to show the ad.
            recyclerView.setAdapter(horizontalVideoAdapter);
            recyclerView.setHasFixedSize(true);
            /**
             * Load single native ad
             */
            NativeAdLoader loader = new NativeAdLoader(getActivity());
            // Each section starts its own ad request, so there can be one ad per row. A row gets
            // no ad if loading fails.
            loader.loadNativeAd(new AdLoadListener() {
                @Override
                public void onAdReady(Ad ad) {
                    // An ad is inserted only about half the time.
                    if(randomBoolean()){
                        try {
                            // The position ranges from 0 to size - 1, so the ad goes before an
                            // existing video and never after the last one. For example, 5 videos
                            // give a position from 0 to 4. With an empty list, randomInt(-1, 0)
                            // throws, and the catch skips the ad.
                            int randomPosition = randomInt(list.size()-1,0);
                            list.add(randomPosition, ad);
                            horizontalVideoAdapter.notifyDataSetChanged();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                }
            });
            Map<String, Object> param = new HashMap<>();
            param.put("playlist_id", playlistID);
            param.put("page_size", 5);
            param.put("page_no", 1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    void bindViews(){
        // The layout id is used as spelled. All four lookups depend on rootView having been
        // inflated in onCreateView.
        sectionContainer = rootView.findViewById(R.id.ll_recfyclerviews);
        progressView = rootView.findViewById(R.id.pb_products);
        pageIndicator = rootView.findViewById(R.id.cpi);
        bannerPager = rootView.findViewById(R.id.viewpager_banner);

    }
    /**
     * Loads the banners and the playlist rows from the server
     */
    @SuppressWarnings("ConstantConditions")
    public void fetchHomeData() {
        HashMap<String, Object> postData = new HashMap<>();
        // An empty map becomes the body {}, so the request sends no parameters.
        JSONObject body = new JSONObject(postData);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                ApiUrls.bannersUrl, body,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Volley delivers this on the main thread, so the views can be touched
                        // directly.
                        progressView.setVisibility(View.GONE);
                        GetPlaylistResult result = new GetPlaylistResult();
                        try {

                            result.list = new ArrayList<>();
                            // When has_error is true, the old rows stay in place and showBanners
                            // gets an empty banner list.
                            boolean hasError = response.getBoolean("has_error");
                            if (!hasError) {
                                JSONObject resultObject = response.getJSONObject("result");
                                // banner videos
                                JSONArray banners = resultObject.getJSONArray("list");
                                // A banner with a missing field makes getString throw. That ends
                                // all parsing, but the banners already added are still shown
                                // below.
                                for (int i = 0; i < banners.length(); i++) {
                                    JSONObject bannerObject = banners.getJSONObject(i);
                                    MyVideo banner = new MyVideo();
                                    banner.name = bannerObject.getString("Title");
                                    banner.desc = bannerObject.getString("Description");
                                    banner.image = bannerObject.getString("Banner");
                                    banner.key = bannerObject.getString("VideoKey");
                                    result.list.add(banner);
                                }
                                /*
                                 * One row per playlist
                                 */
                                sectionContainer.removeAllViews();
                                // The old rows were removed just above, so a refresh replaces the
                                // rows instead of adding more.
                                JSONArray playlists = resultObject.getJSONArray("playlists");
                                for (int i = 0; i < playlists.length(); i++) {
                                    final List<Object> list = new ArrayList<>();
                                    JSONObject playlistObject = playlists.getJSONObject(i);

                                    MyVideo myPlaylist = new MyVideo();
                                    myPlaylist.name = playlistObject.getString("Title");
                                    myPlaylist.key = playlistObject.getString("PlaylistKey");
                                    myPlaylist.PlaylistID = playlistObject.getInt("PlaylistID");
                                    // Any playlist whose title contains "banners", in any letter
                                    // case, gets no row. Its videos are not read.
                                    if (myPlaylist.name.toLowerCase().contains("banners")){
                                        //ignore this
                                    }else {
                                        JSONArray videos = playlistObject.getJSONArray("videos");
                                        for (int j = 0; j < videos.length(); j++) {
                                            // accessing each object present in the array
                                            JSONObject videoObject = videos.getJSONObject(j);
                                            MyVideo video = new MyVideo();
                                            video.name = videoObject.getString("Title");
                                            video.desc = videoObject.getString("Description");
                                            video.image = videoObject.getString("Banner");
                                            // optString gives "" for a missing key, so a video
                                            // without one is still listed, unlike a video missing
                                            // any of the three fields above, which stops parsing.
                                            video.key = videoObject.optString("VideoKey");
                                            list.add(video);
                                        }
                                        // Each row gets its own new list, so an ad inserted into
                                        // one row does not change the others.
                                        addSection(myPlaylist.name, myPlaylist.key, myPlaylist.PlaylistID, list);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs after the try block, so the pager is refreshed even when parsing
                        // failed, with whatever banners were read.
                        showBanners(result);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // On a network error, only the progress view changes. The old banners and rows
                // stay.
                progressView.setVisibility(View.GONE);
            }
        });
        AppController.getInstance().addToRequestQueue(request);
        // Shown after the request is queued. The response or error callback hides it again.
        progressView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns true or false with roughly equal chance, and decides whether a row gets an ad.
     */
    public boolean randomBoolean(){
        Random random = new Random();
        return random.nextBoolean();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // Views are bound before fetchHomeData, because both of its callbacks and its final line
        // use progressView.
        bindViews();
        swipeRefresh = rootView.findViewById(R.id.swipe_refresh);
        swipeRefresh.setOnRefreshListener(this);

        // Every new view fetches fresh data.
        fetchHomeData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Stops the banner auto-scroll; a new view starts it again on its first result.
        if (handler != null) {
            handler.removeCallbacks(autoScroll);
            // Clearing the handler lets the next view's first result start a new chain in
            // showBanners.
            handler = null;
        }
        super.onDestroyView();
    }


}
