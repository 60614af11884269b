/*
 * Robolectric tests for PostDetailActivity, each opened by open() with one fixed joke URL, a
 * title, HTML content and a category. Bookmark state lives in Realm and is looked up by that URL
 * through favorite(), so a record made by one activity is seen by the next one opened in the same
 * test. tapBookmark clicks the button and waits for the snackbar text expected at that step.
 */
package com.normetra.funnyjokes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.normetra.funnyjokes.model.PostData;

import io.realm.Realm;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class PostDetailActivityTest extends AppTest {
    /**
     * The Realm record is found by this value in its url field, both by favorite() and by the
     * count check.
     */
    private static final String URL = "https://nepalijokes.example/2026/11/joke-09.html";

    @Test
    public void showsJokeBookmarksSharesAndBackCloses() {
        try (ActivityController<PostDetailActivity> controller = open("Haku")) {
            PostDetailActivity activity = controller.get();
            assertEquals("Haku Kale", activity.tvtitle.getText().toString());
            // The content extra carries <b>…</b>, but the view's text must come out without the
            // markup.
            assertEquals("Haku Kale went to the bank.", activity.tvContent.getText().toString());
            assertEquals("Haku", activity.tvCategory.getText().toString());
            assertEquals("Bookmark This", activity.btnBookmark.getText().toString());
            List<String> snackbars = snackbars(activity);

            // Three taps in order. The first creates a record ("Bookmarked a joke."). The second
            // clears isFavorite on that same object ("Removed  Bookmark.", two spaces). The third
            // sets it again ("Bookmarked the joke.") without a second record, as the count of 1
            // below proves.
            tapBookmark(activity, snackbars, "Bookmarked a joke.");
            assertEquals("Remove Bookmark", activity.btnBookmark.getText().toString());
            PostData kept = favorite(activity);
            assertEquals("Haku Kale", kept.getTitle());
            assertEquals("Haku", kept.getCategory());
            assertTrue(kept.isFavorite());

            tapBookmark(activity, snackbars, "Removed  Bookmark.");
            assertEquals("Bookmark This", activity.btnBookmark.getText().toString());
            // kept is the stored object itself, so it shows each change without a new query.
            assertEquals(false, kept.isFavorite());
            tapBookmark(activity, snackbars, "Bookmarked the joke.");
            assertEquals("Remove Bookmark", activity.btnBookmark.getText().toString());
            assertTrue(kept.isFavorite());
            assertEquals(1, Realm.getInstance(activity).where(PostData.class).equalTo("url", URL).findAll().size());

            activity.btnShare.performClick();
            Intent chooser = nextStarted();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser wraps the actual share Intent in EXTRA_INTENT.
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(URL));

            activity.onBackPressed();
            assertTrue("with no interstitial loaded, back closes the joke", activity.isFinishing());
        }
    }

    /**
     * The first activity bookmarks a joke sent with no category, and both shows and stores
     * "Others". The second, opened with the same URL, finds that record and starts with "Remove
     * Bookmark".
     */
    @Test
    public void bookmarkedJokeOpensWithRemoveAndNoCategoryIsOthers() {
        try (ActivityController<PostDetailActivity> controller = open(null)) {
            PostDetailActivity activity = controller.get();
            assertEquals("Others", activity.tvCategory.getText().toString());
            activity.btnBookmark.performClick();
            assertEquals("Others", favorite(activity).getCategory());
        }
        try (ActivityController<PostDetailActivity> controller = open(null)) {
            assertEquals("Remove Bookmark", controller.get().btnBookmark.getText().toString());
        }
    }

    /**
     * The wait is on the snackbar text because each step's message differs, which shows which
     * branch ran.
     */
    private static void tapBookmark(PostDetailActivity activity, List<String> snackbars, String says) {
        activity.btnBookmark.performClick();
        waitFor(() -> snackbars.contains(says));
    }

    /**
     * Gives null while no record has this URL.
     */
    private static PostData favorite(PostDetailActivity activity) {
        return Realm.getInstance(activity).where(PostData.class).equalTo("url", URL).findFirst();
    }

    /**
     * A null category puts a null String extra, which getStringExtra gives back as null, the case
     * the activity shows as "Others".
     */
    private static ActivityController<PostDetailActivity> open(String category) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostDetailActivity.class);
        intent.putExtra("com.normetra.funnyjokes.JOKE_URL", URL);
        intent.putExtra("com.normetra.funnyjokes.POST_TITLE", "Haku Kale");
        intent.putExtra("com.normetra.funnyjokes.POST_CONTENT", "Haku Kale went to <b>the bank</b>.");
        intent.putExtra("com.normetra.funnyjokes.POST_CATEGORY", category);
        return Robolectric.buildActivity(PostDetailActivity.class, intent).setup();
    }
}
