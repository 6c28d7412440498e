/*
 * Robolectric tests of the search screen, driving the search field with the keyboard's search
 * action. They cover the minimum query length, a result list that a new query replaces, and the
 * interstitial on the fifth return from another screen.
 */
package com.briviro.hindihdvideosongs.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;

import com.briviro.hindihdvideosongs.R;
import com.briviro.hindihdvideosongs.TestApi;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    SearchActivity activity;
    RecyclerView list;

    @Before
    public void setUp() throws Exception {
        TestApi.start();
        activity = Robolectric.setupActivity(SearchActivity.class);
        list = activity.findViewById(R.id.recyclerview);
    }

    void search(String query) {
        AutoCompleteTextView field = activity.findViewById(R.id.search);
        field.setText(query);
        // Sends the search action as the keyboard would; this is how every search in these tests
        // starts.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void fewerThanThreeLettersShowAToastAndSendNothing() {
        // The surrounding spaces do not count, which leaves two letters.
        search(" ab ");
        assertEquals("Enter at least 3 letters..", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
        // No adapter means no result list was ever set, so no request was made.
        assertNull(list.getAdapter());
    }

    @Test
    public void aQueryListsTheMatchingVideosAndASecondOneReplacesThem() throws Exception {
        search("dance");
        TestApi.waitFor(() -> TestApi.count(list, 2) == 6);
        assertEquals("Dance Beat 6", TestApi.titles(list, R.id.tv_show_name).get(5));

        search("RAGA");
        // Upper case still finds the Raga videos. Exactly five rows remain, so the six dance rows
        // were replaced, not kept.
        TestApi.waitFor(() -> TestApi.count(list, 2) == 5);
        assertEquals(Arrays.asList("Raga Dawn 1", "Raga Dawn 2", "Raga Dawn 3", "Raga Dawn 4", "Raga Dawn 5"),
                TestApi.titles(list, R.id.tv_show_name));
    }

    @Test
    public void theFifthReturnLoadsAnInterstitial() {
        // resultCount is static and outlives one activity, so it is reset to make the count start
        // here.
        SearchActivity.resultCount = 0;
        for (int i = 1; i <= 4; i++) {
            activity.onActivityResult(0, Activity.RESULT_OK, null);
        }
        assertNull(activity.interstitialAd);
        activity.onActivityResult(0, Activity.RESULT_OK, null);
        assertNotNull(activity.interstitialAd);
    }
}
