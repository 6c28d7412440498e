/*
 * Drives the home screen of MainActivity: the banner pager, one row per playlist with its first
 * videos, the clicks that open other activities, and pull to refresh. setUp builds the activity,
 * finds its HomeFragment through TestApi and waits until the rows layout holds four rows, so every
 * test starts from a fully loaded screen. The helpers read the row titles, build a banner page,
 * check the next started activity and run a refresh to its end.
 */
package com.briviro.hindihdvideosongs.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briviro.hindihdvideosongs.R;
import com.briviro.hindihdvideosongs.TestApi;
import com.briviro.hindihdvideosongs.activities.ApiUrls;
import com.briviro.hindihdvideosongs.activities.MainActivity;
import com.briviro.hindihdvideosongs.activities.PlayerActivity;
import com.briviro.hindihdvideosongs.activities.VideoListActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * setUp assigns these again before each test; the controller is kept so that a test can
     * destroy the activity.
     */
    ActivityController<MainActivity> controller;
    MainActivity activity;
    HomeFragment home;
    LinearLayout rows;

    @Before
    public void setUp() throws Exception {
        TestApi.start();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        home = TestApi.fragment(activity, HomeFragment.class);
        rows = activity.findViewById(R.id.ll_recfyclerviews);
        // Four rows is the loaded state that every test compares against, and waiting for it keeps
        // a test from reading a half-built list.
        TestApi.waitFor(() -> rows.getChildCount() == 4);
    }

    List<String> rowTitles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            titles.add(((TextView) rows.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    View banner(int position) {
        ViewPager banners = activity.findViewById(R.id.viewpager_banner);
        // instantiateItem gets a throwaway FrameLayout as its container, so a banner page can be
        // inspected or clicked even when the pager has not laid it out.
        return (View) banners.getAdapter().instantiateItem(new FrameLayout(activity), position);
    }

    Intent nextStarted(Class<?> activityClass) {
        // getNextStartedActivity takes the intent off Robolectric's list of started activities, so
        // each call sees a given start only once.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(activityClass.getName(), intent.getComponent().getClassName());
        return intent;
    }

    void refresh() throws Exception {
        home.onRefresh();
        // The progress view turning GONE is taken as the end of the refresh, whether the answer
        // was good or an error.
        TestApi.waitFor(() -> home.progressView.getVisibility() == View.GONE);
    }

    @Test
    public void showsTheBannersAndARowOfFirstFiveVideosPerPlaylist() {
        ViewPager banners = activity.findViewById(R.id.viewpager_banner);
        assertEquals(3, banners.getAdapter().getCount());
        assertEquals("Featured Banner 3", ((TextView) banner(2).findViewById(R.id.tv_title)).getText().toString());

        // The last title is expected with its asterisk here, while VideoListFragmentTest expects
        // the same playlist as Old Songs.
        assertEquals(Arrays.asList("Romantic Songs", "Dance Hits", "Morning Ragas", "Old Songs*"), rowTitles());
        RecyclerView dance = rows.getChildAt(1).findViewById(R.id.recyclerview_item);
        assertEquals(Arrays.asList("Dance Beat 1", "Dance Beat 2", "Dance Beat 3", "Dance Beat 4", "Dance Beat 5"),
                TestApi.titles(dance, R.id.tv_title));
        for (int i = 0; i < rows.getChildCount(); i++) {
            // TestApi.count with view type 2 must give five for every row, the first five videos
            // of each playlist.
            assertEquals(5, TestApi.count((RecyclerView) rows.getChildAt(i).findViewById(R.id.recyclerview_item), 2));
        }
    }

    @Test
    public void theBannersTurnUntilTheHomeScreenIsLeft() {
        ViewPager banners = activity.findViewById(R.id.viewpager_banner);
        // Idling the main looper for four seconds runs the pager's pending turns and moves it from
        // the first banner to the second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(1, banners.getCurrentItem());
        // After destroy, the page must stay the same through ten more seconds of idling, which
        // shows that the turning stopped when the screen was left.
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, banners.getCurrentItem());
    }

    @Test
    public void moreOpensThePlaylistAndACardOrABannerOpensTheVideo() {
        rows.getChildAt(1).findViewById(R.id.tv_more).performClick();
        Intent playlist = nextStarted(VideoListActivity.class);
        // The second row is Dance Hits, and both its playlist id 3 and its title must travel in
        // the intent.
        assertEquals(3, playlist.getIntExtra("PlaylistID", 0));
        assertEquals("Dance Hits", playlist.getStringExtra("Title"));

        RecyclerView dance = rows.getChildAt(1).findViewById(R.id.recyclerview_item);
        // When the first item is not of view type 2, the first video card is taken to be at
        // position 1, so the click still lands on the first video.
        int position = dance.getAdapter().getItemViewType(0) == 2 ? 0 : 1;
        TestApi.bind(dance, position).itemView.performClick();
        Intent video = nextStarted(PlayerActivity.class);
        // The card's key, title and description must all be passed on to PlayerActivity.
        assertEquals("dh01", video.getStringExtra("VideoKey"));
        assertEquals("Dance Beat 1", video.getStringExtra("Title"));
        assertEquals("A fast beat to dance to.", video.getStringExtra("Description"));

        // The first banner page opens PlayerActivity as well, with the banner video's key.
        banner(0).performClick();
        assertEquals("bn01", nextStarted(PlayerActivity.class).getStringExtra("VideoKey"));
    }

    @Test
    public void pullToRefreshRebuildsTheRowsWithoutDoublingThem() throws Exception {
        refresh();
        // Getting the same four titles back, not eight, shows that the old rows are removed before
        // the new answer adds its own.
        assertEquals(Arrays.asList("Romantic Songs", "Dance Hits", "Morning Ragas", "Old Songs*"), rowTitles());
    }

    @Test
    public void anErrorAnswerLeavesTheRowsAsTheyWere() throws Exception {
        // ApiUrls.bannersUrl is a static field that later tests share, so its value is saved here
        // and put back in the finally block.
        String bannersUrl = ApiUrls.bannersUrl;
        // The test relies on the videos URL giving an error answer to the home screen's request.
        ApiUrls.bannersUrl = ApiUrls.videosUrl;
        try {
            View firstRow = rows.getChildAt(0);
            refresh();
            assertEquals(4, rows.getChildCount());
            // The same View object in the first slot shows that the rows were left in place and
            // not rebuilt with equal content.
            assertEquals(firstRow, rows.getChildAt(0));
        } finally {
            ApiUrls.bannersUrl = bannersUrl;
        }
    }
}
