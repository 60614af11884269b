/*
 * Robolectric tests that start MainActivity, check its first screen, then drive the navigation
 * drawer through AppTest's select helper. After each pick they check either the fragment now in
 * R.id.container or the Intent taken with nextStarted. Each test builds and sets up its own
 * activity inside try-with-resources, so its controller is closed when the test ends.
 */
package com.normetra.funnyjokes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.normetra.funnyjokes.fragments.BookmarkFragment;
import com.normetra.funnyjokes.fragments.HomeFragment;
import com.normetra.funnyjokes.fragments.SettingsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MainActivityTest extends AppTest {

    /**
     * On a fresh start the support action bar carries the app title and the first drawer header
     * shows the version text. The banner field must be set, and HomeFragment must already fill the
     * container without any drawer pick.
     */
    @Test
    public void startShowsToolbarDrawerHeaderBannerAndHome() {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            assertEquals("Nepali Funny Jokes", activity.getSupportActionBar().getTitle());
            assertEquals("1.0", ((TextView) activity.mNavigationView.getHeaderView(0).findViewById(R.id.version)).getText());
            assertNotNull(activity.mAdView);
            assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        }
    }

    /**
     * Screen entries (favorites, settings, home) swap the fragment in R.id.container. About and
     * the nine category entries start activities instead. Each nextStarted assertion comes right
     * after the pick that should have started that Intent.
     */
    @Test
    public void drawerOpensEachScreenAndCategory() {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            select(activity, R.id.action_past);
            assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof BookmarkFragment);
            assertEquals("Favorite Jokes", activity.getSupportActionBar().getTitle());
            select(activity, R.id.action_settings);
            assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SettingsFragment);
            select(activity, R.id.action_home);
            assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
            select(activity, R.id.action_about);
            assertEquals(AboutActivity.class.getName(), nextStarted().getComponent().getClassName());

            // ids and labels are parallel arrays: entry i of one must match entry i of the other,
            // so a new category has to be added to both at the same index. Labels are compared as
            // exact text, including the two spaces in "Rajesh Dai  Jokes".
            int[] ids = {R.id.action_shere, R.id.action_rajesh, R.id.action_haku, R.id.action_boygirl, R.id.action_doctor,
                    R.id.action_husband_wife, R.id.action_student_teacher, R.id.action_kids, R.id.action_animals};
            String[] labels = {"Shere Jokes", "Rajesh Dai  Jokes", "Haku", "Boy-Girl Jokes", "Doctor Jokes",
                    "Husband-Wife Jokes", "Student-Teacher Jokes", "Kids Jokes", "Animal Jokes"};
            for (int i = 0; i < ids.length; i++) {
                select(activity, ids[i]);
                Intent intent = nextStarted();
                assertEquals(CategoryActivity.class.getName(), intent.getComponent().getClassName());
                // The category reaches CategoryActivity as the POST_CATEGORY extra, the same key
                // PostDetailActivityTest sends to PostDetailActivity.
                assertEquals(labels[i], intent.getStringExtra("com.normetra.funnyjokes.POST_CATEGORY"));
            }
        }
    }
}
