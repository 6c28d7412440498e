/*
 * Reads the video key, title and description from the starting intent, shows them, and at once
 * starts VideoPlayerActivity with that key, so opening this screen also starts playback. Meanwhile
 * one POST fetches a page of videos into items for the related list, and the progress bar shows
 * until the answer or an error arrives. videoKey is the only state the Play button reads, so
 * whatever loadVideo set last is what plays.
 */
package com.briviro.hindihdvideosongs.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.briviro.hindihdvideosongs.AppController;
import com.briviro.hindihdvideosongs.R;
import com.briviro.hindihdvideosongs.adapter.VerticalRelatedAdapter;
import com.briviro.hindihdvideosongs.item.MyVideo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows one video's title and description with a Play button, and the related videos below.
 * A click on a related video shows that video here and plays it.
 */
public class PlayerActivity extends AppCompatActivity {
    /**
     * Set by loadVideo and read by playVideo. It is null if the intent carried no VideoKey.
     */
    String videoKey;
    TextView titleView;
    TextView descView;
    View progressBar;
    VerticalRelatedAdapter adapter;
    /**
     * Filled by fetchRelatedVideos, which then calls notifyDataSetChanged on the adapter built
     * from this list.
     */
    List<Object> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        titleView = findViewById(R.id.tv_title);
        descView = findViewById(R.id.tv_desc);
        progressBar = findViewById(R.id.progress_bar);
        findViewById(R.id.btn_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideo();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new VerticalRelatedAdapter(items, this);
        recyclerView.setAdapter(adapter);
        // The request is only queued here. Its answer arrives later on the main thread, after
        // loadVideo has already started the player.
        fetchRelatedVideos();

        // Runs last because loadVideo needs the views found above and the action bar set by
        // setSupportActionBar.
        loadVideo(getIntent().getStringExtra("VideoKey"), getIntent().getStringExtra("Title"),
                getIntent().getStringExtra("Description"));
    }

    /**
     * Makes key the current video, shows its name and description, and plays it.
     */
    public void loadVideo(String key, String name, String desc) {
        videoKey = key;
        titleView.setText(name);
        descView.setText(desc);
        getSupportActionBar().setTitle(name);
        playVideo();
    }

    /**
     * Starts a new player activity on every call: from onCreate, from the Play button and from
     * each loadVideo.
     */
    void playVideo() {
        Intent intent = new Intent(this, VideoPlayerActivity.class);
        intent.putExtra("video_id", videoKey);
        startActivity(intent);
    }

    /**
     * The first page of 20 videos of all playlists.
     */
    void fetchRelatedVideos() {
        Map<String, String> params = new HashMap<>();
        // Values are sent as strings because the JSONObject is built from a Map<String, String>.
        params.put("playlist_id", String.valueOf(0));
        params.put("page_size", String.valueOf(20));
        params.put("page_no", String.valueOf(1));

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiUrls.videosUrl,
                new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Hidden first, so the bar goes away even when the parsing below fails.
                progressBar.setVisibility(View.GONE);
                try {
                    // An answer with has_error set to true adds nothing but still refreshes the
                    // list. A missing has_error throws and is only logged.
                    if (!response.getBoolean("has_error")) {
                        JSONArray videos = response.getJSONObject("result").getJSONArray("list");
                        for (int i = 0; i < videos.length(); i++) {
                            JSONObject videoObject = videos.getJSONObject(i);
                            MyVideo myVideo = new MyVideo();
                            // getString throws on a missing key, so one incomplete entry stops the
                            // loop. Entries before it stay in items and are still shown.
                            myVideo.name = videoObject.getString("Title");
                            myVideo.desc = videoObject.getString("Description");
                            myVideo.image = videoObject.getString("Banner");
                            myVideo.key = videoObject.getString("VideoKey");
                            items.add(myVideo);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                adapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                error.printStackTrace();
            }
        });
        AppController.getInstance().addToRequestQueue(request);
        // Showing it after queuing works because the answer cannot be delivered on the main thread
        // before this method returns.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
