/*
 * Tests the playlist grid that VideoListFragment shows inside MainActivity: the order and text of
 * its titles, the intent that a click starts, and that an error answer on refresh leaves the grid
 * alone. setUp waits until the grid holds four items of view type 2 before any test runs.
 */
package com.briviro.hindihdvideosongs.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.briviro.hindihdvideosongs.R;
import com.briviro.hindihdvideosongs.TestApi;
import com.briviro.hindihdvideosongs.activities.ApiUrls;
import com.briviro.hindihdvideosongs.activities.MainActivity;
import com.briviro.hindihdvideosongs.activities.VideoListActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoListFragmentTest {
    MainActivity activity;
    VideoListFragment playlists;
    RecyclerView grid;

    @Before
    public void setUp() throws Exception {
        TestApi.start();
        activity = Robolectric.setupActivity(MainActivity.class);
        playlists = TestApi.fragment(activity, VideoListFragment.class);
        grid = playlists.getView().findViewById(R.id.recyclerview);
        TestApi.waitFor(() -> TestApi.count(grid, 2) == 4);
    }

    @Test
    public void validTitlesComeFirstThenTheOthersTrimmedAndNoBanners() {
        // Old Songs comes last, without the asterisk that HomeFragmentTest expects for it.
        assertEquals(Arrays.asList("Romantic Songs", "Dance Hits", "Morning Ragas", "Old Songs"),
                TestApi.titles(grid, R.id.tv_show_name));
    }

    @Test
    public void aClickOpensThePlaylist() {
        // Position 3 is the fourth and last item, Old Songs, whose playlist id is 5.
        TestApi.bind(grid, 3).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(5, intent.getIntExtra("PlaylistID", 0));
        assertEquals("Old Songs", intent.getStringExtra("Title"));
    }

    @Test
    public void anErrorAnswerLeavesTheGridAsItWas() throws Exception {
        RecyclerView.Adapter adapter = grid.getAdapter();
        String playlistsUrl = ApiUrls.playlistsUrl;
        // playlistsUrl is static and shared with later tests, so the finally block restores it
        // whatever the assertions do.
        ApiUrls.playlistsUrl = ApiUrls.videosUrl;
        try {
            // Setting refreshing first gives the wait something to wait for: without it, the
            // not-refreshing condition would hold at once and the assertions could run before the
            // answer is handled.
            playlists.swipeRefresh.setRefreshing(true);
            playlists.onRefresh();
            TestApi.waitFor(() -> !playlists.swipeRefresh.isRefreshing());
            // The same adapter instance and the same count show that the error replaced nothing
            // and emptied nothing.
            assertSame(adapter, grid.getAdapter());
            assertEquals(4, TestApi.count(grid, 2));
        } finally {
            ApiUrls.playlistsUrl = playlistsUrl;
        }
    }
}
