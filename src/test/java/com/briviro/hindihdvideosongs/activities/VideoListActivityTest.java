/*
 * Robolectric tests of one playlist's video list, opened with playlist 2 and its title. They check
 * the first page of twenty videos plus one native ad, and paging on scroll until a page comes back
 * empty. They also check that a failed page is asked for again, and which returns from another
 * screen load the interstitial and the rewarded ad.
 */
package com.briviro.hindihdvideosongs.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.briviro.hindihdvideosongs.R;
import com.briviro.hindihdvideosongs.TestApi;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {
    VideoListActivity activity;
    RecyclerView list;

    @Before
    public void setUp() throws Exception {
        TestApi.start();
        Intent intent = new Intent().putExtra("PlaylistID", 2).putExtra("Title", "Romantic Songs");
        activity = Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.recyclerview);
    }

    @Test
    public void showsTheTitleAndTheFirstTwentyVideosWithANativeAd() throws Exception {
        assertEquals("Romantic Songs", activity.getSupportActionBar().getTitle());
        TestApi.waitFor(() -> TestApi.count(list, 2) == 20 && TestApi.count(list, 1) == 1);
        List<String> titles = TestApi.titles(list, R.id.tv_show_name);
        assertEquals("Romantic Tune 1", titles.get(0));
        assertEquals("Romantic Tune 20", titles.get(19));
    }

    @Test
    public void scrollingLoadsTheNextPageUntilAnEmptyOne() throws Exception {
        TestApi.waitFor(() -> TestApi.count(list, 2) == 20);
        // Scrolls far past the end so the list reaches its last row and asks for page 2, which
        // holds four more videos.
        list.scrollBy(0, 100000);
        TestApi.waitFor(() -> TestApi.count(list, 2) == 24);
        assertEquals("Romantic Tune 24", TestApi.titles(list, R.id.tv_show_name).get(23));

        list.scrollBy(0, 100000);
        // Checked before any looper pass, so pageNo has already moved to 3 when the request is
        // sent, before its answer arrives.
        assertEquals(3, activity.pageNo);
        TestApi.waitFor(() -> !activity.isLoading);
        // Scrolling up and down again would start another load if paging had not stopped. pageNo
        // and the count staying the same show that the empty page ended it.
        list.scrollBy(0, -500);
        list.scrollBy(0, 300);
        assertFalse(activity.isLoading);
        assertEquals(3, activity.pageNo);
        assertEquals(24, TestApi.count(list, 2));
    }

    @Test
    public void aFailedPageIsAskedForAgainOnTheNextScroll() throws Exception {
        TestApi.waitFor(() -> TestApi.count(list, 2) == 20);
        String videosUrl = ApiUrls.videosUrl;
        // The URL is static, so the working one is put back in finally even if the wait fails,
        // which keeps later tests working.
        ApiUrls.videosUrl = ApiUrls.baseUrl + "missing.php";
        try {
            list.scrollBy(0, 100000);
            TestApi.waitFor(() -> !activity.isLoading);
        } finally {
            ApiUrls.videosUrl = videosUrl;
        }
        list.scrollBy(0, -500);
        // After the failure the same page is asked for again and its four videos arrive.
        list.scrollBy(0, 100000);
        TestApi.waitFor(() -> TestApi.count(list, 2) == 24);
    }

    @Test
    public void returnsLoadAnInterstitialOnTheSecondAndTheRewardedAdOnTheSixth() {
        // Taken before the returns. The test expects the activity to load this same instance on
        // its sixth return.
        RewardedVideoAd rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
        activity.onActivityResult(0, Activity.RESULT_OK, null);
        assertNull(activity.interstitialAd);
        activity.onActivityResult(0, Activity.RESULT_OK, null);
        assertNotNull(activity.interstitialAd);
        // The load completes only once the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.interstitialAd.isLoaded());

        for (int i = 3; i <= 5; i++) {
            activity.onActivityResult(0, Activity.RESULT_OK, null);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(rewardedVideoAd.isLoaded());
        activity.onActivityResult(0, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rewardedVideoAd.isLoaded());
    }
}
