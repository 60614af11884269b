/*
 * Decides whether to show the promo by asking the PackageManager for PROMO's package: an installed
 * package gives null, a missing one gives the promo.
 */
package com.normetra.funnyjokes.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.normetra.funnyjokes.R;
import com.normetra.funnyjokes.model.AppPromo;

/**
 * Picks the maker's app to promote on the home screen.
 */
public class MyAppsPromo {
    /**
     * One fixed promo, shared by every instance.
     */
    private static final AppPromo PROMO = new AppPromo(R.drawable.promo_app, "com.normetra.nepaliquotes");
    private Context context;

    public MyAppsPromo(Context context) {
        this.context = context;
    }

    /**
     * @return the app to promote, or null when it is installed already
     */
    public AppPromo getAppPromo() {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed;
            // flags 0 ask for no extra details.
            context.getPackageManager().getPackageInfo(PROMO.getPackageName(), 0);
            return null;
        } catch (PackageManager.NameNotFoundException e) {
            return PROMO;
        }
    }
}
