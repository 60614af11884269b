/*
 * Gson fills this from a Blogger post's JSON by matching the field names to the JSON keys; there
 * are no setters, so values come only from parsing.
 */
package com.normetra.funnyjokes.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One blog post as the Blogger API v3 gives it. Labels stay an empty list when the JSON has none.
 */
public class Post {
    private String url;
    private String title;
    private String content;
    private List<String> labels = new ArrayList<>();

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public List<String> getLabels() {
        return labels;
    }
}
