/*
 * Wraps the private "settings" preferences file with typed getters and setters for the promo's
 * last close time and the notification mute flag; each setter writes one key.
 */
package com.normetra.funnyjokes.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in SharedPreferences.
 */
public class TGSettings {
    private static final String LAST_AD_CLOSED = "last_ad_closed";
    private static final String NOTIFICATION_MUTED = "notification_muted";
    private SharedPreferences preferences;

    public TGSettings(Context context) {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /**
     * @return when the home promo was last closed, in milliseconds, or 0 if it never was
     */
    public long getLastAdClosed() {
        return preferences.getLong(LAST_AD_CLOSED, 0);
    }

    public void setLastAdClosed(long time) {
        // apply updates the in-memory value at once and saves to disk in the background, so a
        // getter called right after sees the new time.
        preferences.edit().putLong(LAST_AD_CLOSED, time).apply();
    }

    public boolean isNotificationMuted() {
        // Defaults to false, so notifications stay on until they are muted.
        return preferences.getBoolean(NOTIFICATION_MUTED, false);
    }

    public void setIsNotificationMuted(boolean muted) {
        preferences.edit().putBoolean(NOTIFICATION_MUTED, muted).apply();
    }
}
