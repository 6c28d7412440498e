/*
 * Holds the title rule that decides which playlists count as valid. The title must not be null,
 * because it is read without a check.
 */
package com.briviro.hindihdvideosongs;

public class PlaylistLoader {
    /**
     * A title is valid when it is not empty, does not contain "banners" in any letter case and
     * ends with a letter or a digit.
     */
    public static boolean isValidTitle(String title) {
        return !title.isEmpty() && !title.toLowerCase().contains("banners")
                && Character.isLetterOrDigit(title.charAt(title.length() - 1));
    }
}
