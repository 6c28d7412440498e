/*
 * Builds each server endpoint URL by appending a script name to one base URL. The base comes from
 * the system property api.base.url, with a built-in default when that property is unset.
 */
package com.briviro.hindihdvideosongs.activities;

public class ApiUrls {
    /**
     * Read once, when the class initializes, so the derived URLs below keep this value even if the
     * property is changed afterwards.
     */
    static String baseUrl = System.getProperty("api.base.url", "https://videos-api.example/");
    public static String playlistsUrl = baseUrl + "get_all_playlists.php";
    public static String videosUrl = baseUrl + "get_all_videos.php";
    public static String videoDetailsUrl = baseUrl + "get_video_details.php";
    public static String accessUrl = baseUrl + "access.php";
    public static String bannersUrl = baseUrl + "get_all_banners.php";
}
