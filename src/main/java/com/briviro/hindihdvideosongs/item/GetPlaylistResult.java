/*
 * One page of playlist results: paging fields, a token defaulting to empty, and a list of mixed
 * item types.
 */
package com.briviro.hindihdvideosongs.item;

import java.util.ArrayList;
import java.util.List;

public class GetPlaylistResult {
    public int limit;
    public String nextPageToken="";
    public int page;
    public List<Object> list=new ArrayList<>();
    public String has_more;
    public String total;
    public String explicit;
}
