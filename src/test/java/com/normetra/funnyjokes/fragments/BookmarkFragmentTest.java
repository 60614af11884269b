/*
 * Robolectric tests for BookmarkFragment, opened through MainActivity's drawer by openFavorites.
 * bookmark() writes records straight into Realm before the activity starts, so the fragment finds
 * them on its first load. The tests check the empty text, a list of favorites only, opening a row,
 * swipe-to-remove and the snackbar's undo.
 */
package com.normetra.funnyjokes.fragments;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import com.normetra.funnyjokes.AppTest;
import com.normetra.funnyjokes.MainActivity;
import com.normetra.funnyjokes.PostDetailActivity;
import com.normetra.funnyjokes.R;
import com.normetra.funnyjokes.model.PostData;

import io.realm.Realm;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class BookmarkFragmentTest extends AppTest {

    @Test
    public void noBookmarksShowsTheEmptyText() {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            BookmarkFragment favorites = openFavorites(controller.get());
            assertEquals(View.VISIBLE, favorites.mEmptyText.getVisibility());
            assertEquals("No favorite jokes yet.", favorites.mEmptyText.getText().toString());
        }
    }

    @Test
    public void favoritesListOpensASwipeRemovesAndUndoRestores() {
        // Three records, one not a favorite: the list must show 2, in creation order, so row 1 is
        // "Second".
        bookmark("First", true);
        bookmark("Unbookmarked", false);
        bookmark("Second", true);
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            BookmarkFragment favorites = openFavorites(activity);
            RecyclerView list = favorites.mRecyclerView;
            assertEquals(View.GONE, favorites.mEmptyText.getVisibility());
            assertEquals(2, list.getAdapter().getItemCount());
            // findViewHolderForAdapterPosition gives null until the row is laid out, hence the
            // wait.
            waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);

            list.findViewHolderForAdapterPosition(1).itemView.performClick();
            Intent detail = nextStarted();
            assertEquals(PostDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals("Second", detail.getStringExtra("com.normetra.funnyjokes.POST_TITLE"));
            assertEquals("url/Second", detail.getStringExtra("com.normetra.funnyjokes.JOKE_URL"));

            List<String> snackbars = snackbars(activity);
            // Calls the ItemTouchHelper callback directly instead of faking a drag. A RIGHT swipe
            // on row 0 ("First") removes its bookmark, leaving "Second" alone at row 0 (2 − 1 = 1
            // item).
            favorites.simpleItemTouchCallback.onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.RIGHT);
            waitFor(() -> snackbars.contains("Removed Bookmark") && list.findViewHolderForAdapterPosition(0) != null);
            assertEquals(1, list.getAdapter().getItemCount());
            assertEquals("Second", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title)).getText().toString());

            // Undo is the snackbar's action button, found by the design library's id. The count is
            // back to 2 right after the click, with no wait.
            activity.findViewById(android.support.design.R.id.snackbar_action).performClick();
            assertEquals(2, list.getAdapter().getItemCount());
        }
    }

    /**
     * Writes one PostData inside a transaction, since createObject is refused outside one. Url and
     * content derive from the title: "Second" gives url "url/Second", which the detail Intent must
     * carry.
     */
    private static void bookmark(String title, boolean favorite) {
        Realm realm = Realm.getInstance(RuntimeEnvironment.getApplication());
        realm.beginTransaction();
        PostData post = realm.createObject(PostData.class);
        post.setTitle(title);
        post.setUrl("url/" + title);
        post.setContent("Content of " + title);
        post.setCategory("Haku");
        post.setIsFavorite(favorite);
        realm.commitTransaction();
    }

    /**
     * Picks the favorites entry and returns whatever fragment then fills R.id.container; the cast
     * throws if that is not a BookmarkFragment.
     */
    private static BookmarkFragment openFavorites(MainActivity activity) {
        select(activity, R.id.action_past);
        return (BookmarkFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
