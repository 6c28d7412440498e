/*
 * Unit tests of two rules that need no running app: the playlist title check and the range of the
 * scroll offset.
 */
package com.briviro.hindihdvideosongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.briviro.hindihdvideosongs.utils.EndlessScrollListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class RulesTest {
    @Test
    public void aValidPlaylistTitleIsNotEmptyHoldsNoBannersAndEndsInALetterOrDigit() {
        assertTrue(PlaylistLoader.isValidTitle("Romantic Songs"));
        assertTrue(PlaylistLoader.isValidTitle("Top 10"));
        assertFalse(PlaylistLoader.isValidTitle("Old Songs*"));
        assertFalse(PlaylistLoader.isValidTitle("Banners"));
        // Matching ignores case, so BANNERS in a title rejects it even though the title ends in a
        // digit.
        assertFalse(PlaylistLoader.isValidTitle("Best BANNERS 2"));
        assertFalse(PlaylistLoader.isValidTitle(""));
    }

    @Test
    public void theScrollOffsetStaysWithinZeroToAHundred() {
        final List<Integer> offsets = new ArrayList<>();
        EndlessScrollListener listener = new EndlessScrollListener(null) {
            @Override
            public void onScrollOffsetChanged(int offset) {
                offsets.add(offset);
            }
        };
        // Five +30 steps would reach 150 and five -40 steps would go below 0. The expected list
        // caps at 100 and floors at 0, and it starts at 0 for the first +30, so each reported
        // value is the offset from before that call's dy. The null constructor argument and null
        // recycler show this path works without either.
        for (int dy : new int[] {30, 30, 30, 30, 30, -40, -40, -40, -40, -40}) {
            listener.onScrolled(null, 0, dy);
        }
        assertEquals(Arrays.asList(0, 30, 60, 90, 100, 100, 60, 20, 0, 0), offsets);
    }
}
