/*
 * Serializable record for one playlist entry, filled by setters or direct field writes and read
 * back through getters. VideoListFragment sets only the title, id, thumbnail URL and PlaylistID.
 * The other fields keep their defaults: null, false, 0, or AppInstall for adType. Fields without
 * the public modifier are reachable only through the accessors or from the same package.
 */
package com.briviro.hindihdvideosongs.item;

import java.io.Serializable;

public class MyPlaylist implements Serializable {
    public boolean HasLoadedAd;
    public String image_url_url;
    public String description;
    public enum AdType{Content,AppInstall};
    /**
     * Stays AppInstall unless assigned.
     */
    public AdType adType=AdType.AppInstall;
    public boolean isAd,isAdUsed;
    String channel, created_time;
    Number duration;
    boolean is_loading, is_parsed;
    /**
     * One URL field per video resolution, each with its own getter and setter.
     */
    String owner, thumbnail_120_url, title, video_1080_url, video_144_url, video_240_url, video_360_url, video_380_url, video_480_url, video_720_url;
    int views_total;
    String id;
    /**
     * Public and written directly by VideoListFragment with the numeric PlaylistID, while id holds
     * the PlaylistKey string.
     */
    public int PlaylistID;
    public String getChannel() {
        return this.channel;
    }

    public String getCreated_time() {
        return this.created_time;
    }

    /**
     * Converts through the number's text form, so an Integer 95 gives 95.0. An unset duration
     * becomes the text null, fails to parse and yields 0.0.
     */
    public double getDuration() {
        try {
            return Double.parseDouble(""+this.duration);
        } catch (NumberFormatException e) {
            return 0.0d;
        }
    }

    public String getId() {
        return this.id;
    }

    public String getImage_url_url() {
        return this.image_url_url;
    }

    public String getOwner() {
        return this.owner;
    }

    /**
     * Holds the Banner URL when filled by VideoListFragment.
     */
    public String getThumbnail_120_url() {
        return this.thumbnail_120_url;
    }

    public String getTitle() {
        return this.title;
    }

    public String getVideo_1080_url() {
        return this.video_1080_url;
    }

    public String getVideo_144_url() {
        return this.video_144_url;
    }

    public String getVideo_240_url() {
        return this.video_240_url;
    }

    public String getVideo_360_url() {
        return this.video_360_url;
    }

    public String getVideo_380_url() {
        return this.video_380_url;
    }

    public String getVideo_480_url() {
        return this.video_480_url;
    }

    public String getVideo_720_url() {
        return this.video_720_url;
    }

    public int getViews_total() {
        return this.views_total;
    }

    /**
     * Stays false until setIs_loading changes it.
     */
    public boolean is_loading() {
        return this.is_loading;
    }

    public boolean is_parsed() {
        return this.is_parsed;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    /**
     * Accepts any Number subtype; getDuration turns it into a double.
     */
    public void setDuration(Number duration) {
        this.duration = duration;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage_url_url(String image_url_url) {
        this.image_url_url = image_url_url;
    }

    public void setIs_loading(boolean is_loading) {
        this.is_loading = is_loading;
    }

    public void setIs_parsed(boolean is_parsed) {
        this.is_parsed = is_parsed;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setThumbnail_120_url(String thumbnail_120_url) {
        this.thumbnail_120_url = thumbnail_120_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideo_1080_url(String video_1080_url) {
        this.video_1080_url = video_1080_url;
    }

    public void setVideo_144_url(String video_144_url) {
        this.video_144_url = video_144_url;
    }

    public void setVideo_240_url(String video_240_url) {
        this.video_240_url = video_240_url;
    }

    public void setVideo_360_url(String video_360_url) {
        this.video_360_url = video_360_url;
    }

    public void setVideo_380_url(String video_380_url) {
        this.video_380_url = video_380_url;
    }

    public void setVideo_480_url(String video_480_url) {
        this.video_480_url = video_480_url;
    }

    public void setVideo_720_url(String video_720_url) {
        this.video_720_url = video_720_url;
    }

    public void setViews_total(int views_total) {
        this.views_total = views_total;
    }
}
