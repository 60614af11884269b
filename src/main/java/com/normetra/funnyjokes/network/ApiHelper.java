/*
 * Builds one Retrofit client per blog. Each call to getApi or getPicsApi reads the base property
 * afresh, so a change to the property made before the call takes effect.
 */
package com.normetra.funnyjokes.network;

import retrofit.RestAdapter;

/**
 * Builds the APIs of the two blogs. The address's base is the system property
 * "funnyjokes.blogger.url", which defaults to the Blogger API v3.
 */
public class ApiHelper {
    public static final String BLOGGER_URL_PROPERTY = "funnyjokes.blogger.url";
    public static final String JOKES_BLOG_ID = "4839201765512093847";
    public static final String PICS_BLOG_ID = "7312846650938172405";

    public JokesApi getApi() {
        return blogApi(JOKES_BLOG_ID);
    }

    public JokesApi getPicsApi() {
        return blogApi(PICS_BLOG_ID);
    }

    private JokesApi blogApi(String blogId) {
        // Example: with the default base, the jokes client's endpoint is the base, then "/blogs/",
        // then JOKES_BLOG_ID, and JokesApi adds "/posts" after that.
        String base = System.getProperty(BLOGGER_URL_PROPERTY, "https://www.googleapis.com/blogger/v3");
        return new RestAdapter.Builder()
                .setEndpoint(base + "/blogs/" + blogId)
                .build()
                .create(JokesApi.class);
    }
}
