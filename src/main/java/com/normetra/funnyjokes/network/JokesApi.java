/*
 * Retrofit 1 interface: getJokes returns nothing, and the page or the error arrives later through
 * the callback.
 */
package com.normetra.funnyjokes.network;

import com.normetra.funnyjokes.model.PostResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * A blog's posts list. A null pageToken asks for the first page, null labels for every post.
 */
public interface JokesApi {
    /**
     * Retrofit 1 leaves out a query parameter whose value is null, and URL-encodes values such as
     * labels with spaces.
     */
    @GET("/posts")
    void getJokes(@Query("key") String key, @Query("pageToken") String pageToken,
                  @Query("labels") String labels, Callback<PostResponse> callback);
}
