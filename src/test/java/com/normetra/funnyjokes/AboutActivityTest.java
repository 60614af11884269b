/*
 * Opens AboutActivity and DisclaimerActivity in turn and checks each one's action bar title, its
 * body text and that the Up item finishes it.
 */
package com.normetra.funnyjokes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

public class AboutActivityTest extends AppTest {

    @Test
    public void aboutAndDisclaimerShowTheirTextAndUpGoesBack() {
        check(AboutActivity.class, "About", R.string.about_text);
        check(DisclaimerActivity.class, "Disclaimer", R.string.disclaimer_text);
    }

    /**
     * The title is compared with literal text, so a change to the title strings fails here; the
     * body is compared with the string resource itself.
     */
    private static void check(Class<? extends AppCompatActivity> screen, String title, int text) {
        try (ActivityController<? extends AppCompatActivity> controller = Robolectric.buildActivity(screen).setup()) {
            AppCompatActivity activity = controller.get();
            assertEquals(title, activity.getSupportActionBar().getTitle());
            assertEquals(activity.getString(text), ((TextView) activity.findViewById(R.id.text)).getText().toString());
            // A RoboMenuItem with the home id acts as a tap on the Up arrow, which should end in
            // onBackPressed finishing the activity.
            activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
            assertTrue(activity.isFinishing());
        }
    }
}
