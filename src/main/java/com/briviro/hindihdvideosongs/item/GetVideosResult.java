/*
 * Both lists start empty and are never replaced. otherItems is a public field, while list is
 * reached only through getList.
 */
package com.briviro.hindihdvideosongs.item;

import java.util.ArrayList;
import java.util.List;

/**
 * Playlists with valid titles in list, the others in otherItems.
 */
public class GetVideosResult {
    private List<Object> list=new ArrayList<>();
    public List<Object> otherItems=new ArrayList<>();

    public List<Object> getList() {
        return list;
    }
}
