/*
 * Stand-in for Google Mobile Ads' AdView (com.google.android.gms.ads): the real SDK needs Google
 * Play services and Google's ad servers, which these machines lack. A view that layouts hold and
 * that stays empty: loadAd fills nothing, and destroy has nothing to release.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void destroy() {
    }
}
