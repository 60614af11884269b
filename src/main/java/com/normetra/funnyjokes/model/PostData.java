/*
 * Realm entity for a saved joke: plain getters and setters over five private fields, which Realm
 * keeps as columns named after the fields.
 */
package com.normetra.funnyjokes.model;

import io.realm.RealmObject;

/**
 * A bookmarked joke kept in Realm. The queries name the fields "url" and "isFavorite".
 */
public class PostData extends RealmObject {
    private String title;
    /**
     * No field is marked as a primary key, so Realm itself lets several rows share one url.
     */
    private String url;
    private String content;
    private String category;
    /**
     * The column name comes from this field, not from the isFavorite and setIsFavorite accessors.
     */
    private boolean isFavorite;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }
}
