/*
 * Robolectric tests of the player screen, started with one video's key, title and description.
 * They check that the start shows and plays that video and that the related list fills with twenty
 * rows. They also check that clicking a related row switches the screen to that video and plays
 * it.
 */
package com.briviro.hindihdvideosongs.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.briviro.hindihdvideosongs.R;
import com.briviro.hindihdvideosongs.TestApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    PlayerActivity activity;
    RecyclerView related;

    @Before
    public void setUp() throws Exception {
        TestApi.start();
        Intent intent = new Intent().putExtra("VideoKey", "dh02").putExtra("Title", "Dance Beat 2")
                .putExtra("Description", "A fast beat to dance to.");
        activity = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        related = activity.findViewById(R.id.recyclerview);
    }

    /**
     * Checks only the next recorded start, so any earlier start must be drained first.
     */
    void assertShowsAndPlays(String key, String title) {
        assertEquals(title, ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(title, activity.getSupportActionBar().getTitle());
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(key, player.getStringExtra("video_id"));
    }

    @Test
    public void showsTheVideoFillsTheRelatedListAndPlaysIt() throws Exception {
        assertShowsAndPlays("dh02", "Dance Beat 2");
        assertEquals("A fast beat to dance to.", ((TextView) activity.findViewById(R.id.tv_desc)).getText().toString());
        // Twenty matches the page size the activity asks for.
        TestApi.waitFor(() -> TestApi.count(related, 2) == 20);
    }

    @Test
    public void aRelatedVideoIsShownHereAndPlayed() throws Exception {
        TestApi.waitFor(() -> TestApi.count(related, 2) == 20);
        // Drains the start made by onCreate, so the next check sees the start caused by the click.
        shadowOf(activity).getNextStartedActivity();
        // Row 3 of the catalog's answer is the video with key rs01, titled Romantic Tune 1.
        TestApi.bind(related, 3).itemView.performClick();
        assertShowsAndPlays("rs01", "Romantic Tune 1");
        assertFalse(activity.isFinishing());

        // Play must now use rs01, which shows that the click replaced videoKey.
        activity.findViewById(R.id.btn_play).performClick();
        assertEquals("rs01", shadowOf(activity).getNextStartedActivity().getStringExtra("video_id"));
    }
}
