/*
 * Event HomeFragment posts on EventBus when more jokes are requested, carrying the jokes list
 * view.
 */
package com.normetra.funnyjokes.events;

import android.view.View;

public class ReadMoreJokesEvent {
    private View transitionView;

    public ReadMoreJokesEvent(View transitionView) {
        this.transitionView = transitionView;
    }

    public View getTransitionView() {
        return transitionView;
    }
}
