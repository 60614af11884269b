/*
 * Checks MainActivity's home screen against BloggerServer: two lists of jokes and pictures, each
 * with one extra last row, filled from the server. Rows, buttons and the promo card open the
 * detail screen, the picture viewer, the full lists and the store. When requests fail, cached
 * lists are shown and each failure is reported. The promo card stays hidden for two hours after it
 * is closed, and also while its app is installed.
 */
package com.normetra.funnyjokes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.normetra.funnyjokes.model.PostResponse;
import com.normetra.funnyjokes.utils.CacheHelper;
import com.normetra.funnyjokes.utils.TGSettings;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class HomeFragmentTest extends AppTest {
    /**
     * One hour in milliseconds: 60 × 60 × 1000.
     */
    private static final long HOUR = 3600000;

    @Test
    public void homeShowsFiveNewestJokesAndPicturesAndOpensThem() {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            RecyclerView jokes = activity.findViewById(R.id.recyclerViewJokes);
            RecyclerView pics = activity.findViewById(R.id.recyclerViewPics);
            // Six rows are five posts plus the last row that holds the read-more button; the test
            // also waits until the first rows are laid out.
            waitFor(() -> jokes.getAdapter().getItemCount() == 6 && pics.getAdapter().getItemCount() == 6
                    && jokes.findViewHolderForAdapterPosition(0) != null && pics.findViewHolderForAdapterPosition(0) != null);
            assertEquals("Shere and the Exam", text(jokes, 0, R.id.title));
            // The category view shows the post's first label.
            assertEquals("Shere Jokes", text(jokes, 0, R.id.category));
            assertEquals("Monday Morning", text(pics, 0, R.id.title));

            // A joke row opens PostDetailActivity with the post's title and category as extras.
            jokes.findViewHolderForAdapterPosition(0).itemView.performClick();
            Intent detail = nextStarted();
            assertEquals(PostDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals("Shere and the Exam", detail.getStringExtra("com.normetra.funnyjokes.POST_TITLE"));
            assertEquals("Shere Jokes", detail.getStringExtra("com.normetra.funnyjokes.POST_CATEGORY"));

            // A picture row opens PicViewerActivity with the url of the post's picture.
            pics.findViewHolderForAdapterPosition(0).itemView.performClick();
            Intent viewer = nextStarted();
            assertEquals(PicViewerActivity.class.getName(), viewer.getComponent().getClassName());
            assertTrue(viewer.getStringExtra("com.normetra.funnyjokes.PIC_URL").endsWith("/pics/pic1.png"));
        }
    }

    @Test
    public void moreButtonsAndLastRowsOpenTheFullLists() {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            // The More buttons are checked at once, before any answer arrives.
            activity.findViewById(R.id.moreJokes).performClick();
            assertEquals(CategoryActivity.class.getName(), nextStarted().getComponent().getClassName());
            activity.findViewById(R.id.morePictures).performClick();
            assertEquals(PicListActivity.class.getName(), nextStarted().getComponent().getClassName());

            RecyclerView jokes = activity.findViewById(R.id.recyclerViewJokes);
            // Position 5 is the extra last row; its button opens CategoryActivity with no category
            // extra, which is the list of every joke.
            waitFor(() -> jokes.getAdapter().getItemCount() == 6 && jokes.findViewHolderForAdapterPosition(5) != null);
            jokes.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.btnReadMore).performClick();
            Intent all = nextStarted();
            assertEquals(CategoryActivity.class.getName(), all.getComponent().getClassName());
            assertEquals(null, all.getStringExtra("com.normetra.funnyjokes.POST_CATEGORY"));
        }
    }

    @Test
    public void cachedListsShowFirstAndFailedRequestsSaySo() {
        // "HomeRecent" and "HomePics" are the cache keys of the two home lists; the cached picture
        // post has no picture in its content and is still listed by its title.
        CacheHelper.cacheJson(RuntimeEnvironment.getApplication(), "HomeRecent", new Gson().fromJson(
                "{\"items\":[{\"title\":\"Cached joke\",\"content\":\"Still funny\"}]}", PostResponse.class));
        CacheHelper.cacheJson(RuntimeEnvironment.getApplication(), "HomePics", new Gson().fromJson(
                "{\"items\":[{\"title\":\"Words only\",\"content\":\"No picture here\"}]}", PostResponse.class));
        breakNetwork();
        // Only created and started, so the snackbar recorder is attached before resume and
        // visible.
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start()) {
            MainActivity activity = controller.get();
            List<String> snackbars = snackbars(activity);
            controller.resume().visible();
            RecyclerView jokes = activity.findViewById(R.id.recyclerViewJokes);
            RecyclerView pics = activity.findViewById(R.id.recyclerViewPics);
            // One failure per list; they can come in either order, which is why they are compared
            // as a set.
            waitFor(() -> snackbars.size() == 2 && jokes.findViewHolderForAdapterPosition(0) != null
                    && pics.findViewHolderForAdapterPosition(0) != null);
            assertEquals(new HashSet<>(Arrays.asList("Failed to get jokes", "Failed to get pics")), new HashSet<>(snackbars));
            // Two rows: the one cached post plus the extra last row.
            assertEquals(2, jokes.getAdapter().getItemCount());
            assertEquals("Cached joke", text(jokes, 0, R.id.title));
            // A post without labels shows "LOL", and its detail intent has no category extra.
            assertEquals("LOL", text(jokes, 0, R.id.category));
            assertEquals("Words only", text(pics, 0, R.id.title));
            jokes.findViewHolderForAdapterPosition(0).itemView.performClick();
            assertNull(nextStarted().getStringExtra("com.normetra.funnyjokes.POST_CATEGORY"));
        }
    }

    @Test
    public void promoOpensStoreAndStaysClosedForTwoHours() {
        TGSettings settings = new TGSettings(RuntimeEnvironment.getApplication());
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            View promo = activity.findViewById(R.id.myAdLayout);
            // A fresh start shows the card: no close time is stored, so it reads 0, and the app is
            // not installed.
            assertEquals(View.VISIBLE, promo.getVisibility());
            activity.findViewById(R.id.myAdImage).performClick();
            // Tapping the image opens a view intent for the promoted package's store page.
            Intent store = nextStarted();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://details?id=com.normetra.nepaliquotes", store.getDataString());

            // Closing hides the card and stores the current time; the check allows 60 seconds of
            // slack.
            activity.findViewById(R.id.btnCloseAd).performClick();
            assertEquals(View.GONE, promo.getVisibility());
            assertTrue(System.currentTimeMillis() - settings.getLastAdClosed() < 60000);
        }
        // A new activity right after the close keeps the card hidden.
        assertEquals(View.GONE, promoVisibilityOnStart());
        // Closed 2 hours minus one minute ago (7,200,000 − 60,000 ms), so it is still hidden; at 2
        // hours plus one minute it shows again.
        settings.setLastAdClosed(System.currentTimeMillis() - 2 * HOUR + 60000);
        assertEquals(View.GONE, promoVisibilityOnStart());
        settings.setLastAdClosed(System.currentTimeMillis() - 2 * HOUR - 60000);
        assertEquals(View.VISIBLE, promoVisibilityOnStart());
    }

    @Test
    public void promoHiddenWhenItsAppIsInstalled() {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.normetra.nepaliquotes";
        // Robolectric's package manager now knows the package, so getPackageInfo succeeds and
        // MyAppsPromo returns null.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        assertEquals(View.GONE, promoVisibilityOnStart());
    }

    /**
     * Builds a fresh MainActivity each time, so the stored close time and the installed packages
     * are read anew.
     */
    private static int promoVisibilityOnStart() {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            return controller.get().findViewById(R.id.myAdLayout).getVisibility();
        }
    }

    private static String text(RecyclerView list, int position, int viewId) {
        TextView view = list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
        // A wrong view id fails here as an assertion rather than as a NullPointerException.
        assertNotNull(view);
        return view.getText().toString();
    }
}
