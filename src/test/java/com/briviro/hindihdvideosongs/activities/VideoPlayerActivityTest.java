/*
 * Checks which address VideoPlayerActivity hands to its VideoView for each kind of launch intent,
 * and that a video it cannot play ends the activity with a toast. The play helper takes the
 * activity through Robolectric's setup lifecycle, waits until the VideoView has a URI and returns
 * it as a string, so the tests only compare addresses.
 */
package com.briviro.hindihdvideosongs.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.VideoView;

import com.briviro.hindihdvideosongs.R;
import com.briviro.hindihdvideosongs.TestApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {
    @Before
    public void setUp() throws Exception {
        TestApi.start();
    }

    /**
     * Builds a fresh activity on every call, so a preference saved between two calls is read by
     * the next activity.
     */
    String play(Intent intent) throws Exception {
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        final VideoView video = activity.findViewById(R.id.video_play);
        // The address may not be set yet when setup returns, so the test waits until the shadow
        // VideoView reports one before reading it.
        TestApi.waitFor(() -> shadowOf(video).getVideoURIString() != null);
        return shadowOf(video).getVideoURIString();
    }

    @Test
    public void aVideoIdPlaysThePreferredQuality() throws Exception {
        // With no saved quality preference, the video is expected as its 240 file under
        // ApiUrls.baseUrl.
        assertEquals(ApiUrls.baseUrl + "media/rs01-240.mp4", play(new Intent().putExtra("video_id", "rs01")));

        // commit writes the preference synchronously, so it is stored before the next activity is
        // built and reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
                .edit().putString("key_fname", "720p").commit();
        assertEquals(ApiUrls.baseUrl + "media/rs01-720.mp4", play(new Intent().putExtra("video_id", "rs01")));
        // rs02 still comes back at 240 with the 720p preference saved, so the chosen file depends
        // on the video as well as on the preference.
        assertEquals(ApiUrls.baseUrl + "media/rs02-240.mp4", play(new Intent().putExtra("video_id", "rs02")));
    }

    @Test
    public void anUnknownVideoIdOrOneWithNoPlayableQualityShowsAnErrorAndFinishes() throws Exception {
        // An unknown id and an id that exists but has no playable quality must both take the same
        // error path.
        for (String videoId : new String[] {"unknown", "mr05"}) {
            VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class,
                    new Intent().putExtra("video_id", videoId)).setup().get();
            // The test waits for isFinishing before it checks the toast, because the activity may
            // end only after setup has returned.
            TestApi.waitFor(activity::isFinishing);
            assertEquals("Can't play this video", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aUrlExtraPlaysThatUrl() throws Exception {
        // A url extra is played exactly as given, without ApiUrls.baseUrl in front of it.
        assertEquals("http://videos.example/clip.mp4", play(new Intent().putExtra("url", "http://videos.example/clip.mp4")));
    }
}
