/*
 * Message holding a picture's URL and title plus a view, set once in the constructor and read back
 * through getters by whoever handles it.
 */
package com.normetra.funnyjokes.events;

import android.view.View;

public class PicDetailEvent {
    private String url;
    private String title;
    private View transitionView;

    public PicDetailEvent(String url, String title, View transitionView) {
        this.url = url;
        this.title = title;
        this.transitionView = transitionView;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public View getTransitionView() {
        return transitionView;
    }
}
