/*
 * Stand-in for Google Mobile Ads' AdListener (com.google.android.gms.ads), see AdView.java.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
