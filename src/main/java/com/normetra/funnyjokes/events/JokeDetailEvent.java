/*
 * Immutable message that carries one joke post together with a view, for whichever subscriber
 * opens that joke's detail screen.
 */
package com.normetra.funnyjokes.events;

import android.view.View;

import com.normetra.funnyjokes.model.Post;

public class JokeDetailEvent {
    private Post post;
    private View transitionView;

    public JokeDetailEvent(Post post, View transitionView) {
        this.post = post;
        this.transitionView = transitionView;
    }

    public Post getPost() {
        return post;
    }

    public View getTransitionView() {
        return transitionView;
    }
}
