/*
 * Gson target for one page of the posts list; nextPageToken is sent back as pageToken to get the
 * following page.
 */
package com.normetra.funnyjokes.model;

import java.util.ArrayList;

/**
 * One page of a blog's posts list; nextPageToken is null on the last page.
 */
public class PostResponse {
    /**
     * Stays null when the JSON has no "items" key.
     */
    private ArrayList<Post> items;
    private String nextPageToken;

    public ArrayList<Post> getItems() {
        return items;
    }

    public String getNextPageToken() {
        return nextPageToken;
    }
}
