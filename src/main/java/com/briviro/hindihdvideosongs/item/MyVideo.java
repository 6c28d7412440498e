/*
 * Serializable video entry with public text fields, a playlist ID and ad flags defaulting to
 * false.
 */
package com.briviro.hindihdvideosongs.item;

import java.io.Serializable;

public class MyVideo implements Serializable {
    public String id,desc,name,key,image;
    public int PlaylistID;
    public boolean isAd=false, isAdUsed=false;
}
