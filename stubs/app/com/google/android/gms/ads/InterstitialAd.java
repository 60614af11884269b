/*
 * Stand-in for Google Mobile Ads' InterstitialAd (com.google.android.gms.ads), see AdView.java. No
 * ad ever loads: isLoaded() is always false, so the app goes on as it does without an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    /**
     * Shows nothing; the real SDK opens a full-screen ad.
     */
    public void show() {
    }
}
