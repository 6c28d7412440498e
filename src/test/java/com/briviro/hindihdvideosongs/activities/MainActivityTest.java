/*
 * Robolectric tests of the launcher screen: the toolbar title and the two tabs, the disclaimer
 * shown once until OK, and the Search action starting SearchActivity. Each test starts the local
 * API first, so the tabs' requests have a server to reach.
 */
package com.briviro.hindihdvideosongs.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.briviro.hindihdvideosongs.R;
import com.briviro.hindihdvideosongs.TestApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() throws Exception {
        TestApi.start();
    }

    @Test
    public void startShowsTheToolbarAndTheHomeAndPlaylistsTabs() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Video Songs", toolbar.getTitle());
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Two tabs, in the order they were added.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Home", pager.getAdapter().getPageTitle(0));
        assertEquals("Playlists", pager.getAdapter().getPageTitle(1));
    }

    @Test
    public void theDisclaimerShowsOnTheFirstStartUntilOk() {
        // Robolectric gives each test fresh preferences, so this first start shows the disclaimer.
        Robolectric.setupActivity(MainActivity.class);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("The videos here come from their owners; this app only lists and plays them.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the posted button handling run, so the OK listener has stored its value before the
        // next start.
        shadowOf(Looper.getMainLooper()).idle();

        Robolectric.setupActivity(MainActivity.class);
        // The same dialog still being the latest, and no longer showing, proves the second start
        // opened no new dialog.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theSearchActionStartsSearchActivity() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertNotNull(toolbar.getMenu().findItem(R.id.action_search));
        // Goes through onOptionsItemSelected, which starts SearchActivity. Robolectric records the
        // intent instead of opening the activity.
        toolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
        assertEquals(SearchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
