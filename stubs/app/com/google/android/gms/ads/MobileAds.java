/*
 * Stand-in for Google Mobile Ads' MobileAds (com.google.android.gms.ads), see AdView.java: there is
 * no SDK to start.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
