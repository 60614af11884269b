/*
 * Saves whole PostResponse pages as Gson JSON in a private preferences file and reads back only
 * their items. Each write replaces the page kept under that key.
 */
package com.normetra.funnyjokes.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.normetra.funnyjokes.model.Post;
import com.normetra.funnyjokes.model.PostResponse;

import java.util.ArrayList;

/**
 * Keeps the last page of each list as JSON in the app's own preferences, one entry per key. A key
 * is a category label or null (the list of every joke).
 */
public class CacheHelper {
    private static final String PREFS = "post_cache";

    public static void cacheJson(Context context, String key, PostResponse postResponse) {
        // String.valueOf turns a null key into the text "null", so the list of every joke is kept
        // under that entry. apply saves to disk later, but a read right after already sees the new
        // value.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(String.valueOf(key), new Gson().toJson(postResponse))
                .apply();
    }

    /**
     * @return the cached posts, or null when nothing is kept under the key
     */
    public static ArrayList<Post> getPostsFromCache(Context context, String key) {
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(String.valueOf(key), null);
        if (json == null) {
            return null;
        }
        // Returns null also when the stored page had no items.
        return new Gson().fromJson(json, PostResponse.class).getItems();
    }
}
