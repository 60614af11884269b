/*
 * Event HomeFragment posts on EventBus when more pictures are requested, carrying the picture
 * strip view.
 */
package com.normetra.funnyjokes.events;

import android.view.View;

public class ShowMorePicEvent {
    private View transitionView;

    public ShowMorePicEvent(View transitionView) {
        this.transitionView = transitionView;
    }

    public View getTransitionView() {
        return transitionView;
    }
}
