/*
 * Robolectric test for SettingsFragment covering the notification-mute box, which TGSettings
 * keeps, and the rows that open About, Disclaimer and a store search. A second MainActivity
 * started in the same test checks that the kept setting shows in a new fragment.
 */
package com.normetra.funnyjokes.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.normetra.funnyjokes.AboutActivity;
import com.normetra.funnyjokes.AppTest;
import com.normetra.funnyjokes.DisclaimerActivity;
import com.normetra.funnyjokes.MainActivity;
import com.normetra.funnyjokes.R;
import com.normetra.funnyjokes.utils.TGSettings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class SettingsFragmentTest extends AppTest {

    @Test
    public void muteIsKeptAndRowsOpenAboutDisclaimerAndMoreApps() {
        // A separate TGSettings reads the setting the fragment writes, so the test can check what
        // was saved.
        TGSettings settings = new TGSettings(RuntimeEnvironment.getApplication());
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            SettingsFragment fragment = openSettings(activity);
            assertFalse(fragment.checkBoxNotification.isChecked());

            // Tapping the row, not only the box, must tick the box and mute. The box then goes off
            // and on again, each state checked in TGSettings, so the next activity finds it muted.
            click(activity, R.id.rowNotification);
            assertTrue(fragment.checkBoxNotification.isChecked());
            assertTrue(settings.isNotificationMuted());
            fragment.checkBoxNotification.performClick();
            assertFalse(settings.isNotificationMuted());
            fragment.checkBoxNotification.performClick();

            click(activity, R.id.rowAbout);
            assertEquals(AboutActivity.class.getName(), nextStarted().getComponent().getClassName());
            click(activity, R.id.rowDisclaimer);
            assertEquals(DisclaimerActivity.class.getName(), nextStarted().getComponent().getClassName());
            // More apps opens an ACTION_VIEW Intent on a market search address rather than an
            // activity of this app.
            click(activity, R.id.rowMoreApps);
            Intent store = nextStarted();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://search?q=samplestudio", store.getDataString());
        }
        // The fresh fragment must read the mute back as on, the last state set above.
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            assertTrue("the box shows the kept setting", openSettings(controller.get()).checkBoxNotification.isChecked());
        }
    }

    /** Taps a row; the rows ignore a second tap until the main looper has run. */
    private static void click(MainActivity activity, int rowId) {
        activity.findViewById(rowId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Picks the settings entry and returns the fragment in R.id.container; the cast throws if
     * another fragment is there.
     */
    private static SettingsFragment openSettings(MainActivity activity) {
        select(activity, R.id.action_settings);
        return (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
