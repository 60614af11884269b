/*
 * Drives CategoryActivity against BloggerServer. Opening a category fetches its first page, pulls
 * from the bottom add later pages until none is left, a pull from the top reloads the first page,
 * and a row opens PostDetailActivity with title and url extras. Also covers the list of every joke
 * (no category extra), a label with two spaces in a row, and what the screen shows from cache when
 * every request fails. The cache is read with the key the activity uses: the category, or null.
 */
package com.normetra.funnyjokes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.normetra.funnyjokes.model.Post;
import com.normetra.funnyjokes.model.PostResponse;
import com.normetra.funnyjokes.utils.CacheHelper;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class CategoryActivityTest extends AppTest {
    /**
     * The same application context the activity uses, so these reads see its preferences.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void categoryFetchesOnOpenPagesReloadsAndOpensAJoke() {
        try (ActivityController<CategoryActivity> controller = open("Shere Jokes")) {
            CategoryActivity activity = controller.get();
            RecyclerView list = activity.recyclerView;
            // This label's first page holds five posts; the request is asynchronous, so the test
            // waits for them.
            waitFor(() -> list.getAdapter().getItemCount() == 5);
            // Every cached post carries the asked-for label first, which shows the labels query
            // reached the server.
            for (Post post : CacheHelper.getPostsFromCache(app, "Shere Jokes")) {
                assertEquals("Shere Jokes", post.getLabels().get(0));
            }
            // The bottom page's answer is handled while the top reload is running; the list then
            // holds 5 + 2 = 7 rows, the cache still keeps only the first page, and the reload's
            // own answer later brings the list back to 5.
            pullFromBothEnds(activity, activity.mSwipyRefreshLayout);
            assertEquals("a later page answered after a pull from the top is appended", 7, list.getAdapter().getItemCount());
            assertEquals(5, CacheHelper.getPostsFromCache(app, "Shere Jokes").size());
            waitFor(() -> list.getAdapter().getItemCount() == 5);
            // Recording starts here, so only snackbars from the following steps are seen.
            List<String> snackbars = snackbars(activity);

            // The second page adds two posts: 5 + 2 = 7 rows.
            pull(activity.mSwipyRefreshLayout, SwipyRefreshLayoutDirection.BOTTOM);
            waitFor(() -> list.getAdapter().getItemCount() == 7);
            assertEquals("the cache keeps the first page only", 5, CacheHelper.getPostsFromCache(app, "Shere Jokes").size());
            // After the second page there is no further page, so another bottom pull only shows
            // the last-page snackbar and the list stays at 7.
            pull(activity.mSwipyRefreshLayout, SwipyRefreshLayoutDirection.BOTTOM);
            waitFor(() -> snackbars.contains("This is the Last Page."));
            assertEquals(7, list.getAdapter().getItemCount());
            pull(activity.mSwipyRefreshLayout, SwipyRefreshLayoutDirection.TOP);
            // Waits also for a laid-out holder at position 0, so its views can be inspected and
            // clicked.
            waitFor(() -> list.getAdapter().getItemCount() == 5 && list.findViewHolderForAdapterPosition(0) != null);

            // In a list of one category, the row's category view is invisible.
            assertEquals(View.INVISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.category).getVisibility());
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            Intent detail = nextStarted();
            assertEquals(PostDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals("Shere and the Exam", detail.getStringExtra("com.normetra.funnyjokes.POST_TITLE"));
            assertEquals("https://nepalijokes.example/2026/11/joke-01.html", detail.getStringExtra("com.normetra.funnyjokes.JOKE_URL"));
        }
    }

    @Test
    public void allJokesListShowsEveryLabelAndCachesWithoutOne() {
        try (ActivityController<CategoryActivity> controller = open(null)) {
            RecyclerView list = controller.get().recyclerView;
            waitFor(() -> list.getAdapter().getItemCount() == 5 && list.findViewHolderForAdapterPosition(0) != null);
            assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.category).getVisibility());
            Set<String> labels = new HashSet<>();
            for (Post post : CacheHelper.getPostsFromCache(app, null)) {
                labels.add(post.getLabels().get(0));
            }
            assertTrue(labels.toString(), labels.size() >= 4);
        }
    }

    @Test
    public void labelWithSpacesFetchesAndCachesItsPosts() {
        // The label has two spaces in a row and must reach the server intact; the cache entry
        // appearing shows its one post has been handled.
        try (ActivityController<CategoryActivity> controller = open("Rajesh Dai  Jokes")) {
            RecyclerView list = controller.get().recyclerView;
            waitFor(() -> CacheHelper.getPostsFromCache(app, "Rajesh Dai  Jokes") != null);
            assertEquals(1, list.getAdapter().getItemCount());
            assertEquals("Rajesh Dai's Film", CacheHelper.getPostsFromCache(app, "Rajesh Dai  Jokes").get(0).getTitle());
        }
    }

    @Test
    public void cachedPostsShowAtOnceNoPageYetMeansLastPageAndFailuresSaySo() {
        // Puts one post with no labels and no url under the null key, then sends every request to
        // a failing address.
        CacheHelper.cacheJson(app, null, new Gson().fromJson(
                "{\"items\":[{\"title\":\"Cached joke\",\"content\":\"x\"}]}", PostResponse.class));
        breakNetwork();
        try (ActivityController<CategoryActivity> controller = open(null)) {
            CategoryActivity activity = controller.get();
            RecyclerView list = activity.recyclerView;
            // Checked right after setup, with no waiting: the cached post is already listed.
            assertEquals(1, list.getAdapter().getItemCount());
            List<String> snackbars = snackbars(activity);
            // The cache held no page token, so a bottom pull reports the last page and the list
            // stays at one row.
            pull(activity.mSwipyRefreshLayout, SwipyRefreshLayoutDirection.BOTTOM);
            waitFor(() -> snackbars.contains("This is the Last Page."));
            assertEquals(1, list.getAdapter().getItemCount());
            pull(activity.mSwipyRefreshLayout, SwipyRefreshLayoutDirection.TOP);
            // The reload fails: the failure snackbar shows and the spinner stops.
            waitFor(() -> snackbars.contains("Failed to get jokes") && !activity.mSwipyRefreshLayout.isRefreshing());

            waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
            // A post without labels shows "LOL" as its category, and its detail intent carries no
            // category extra.
            assertEquals("LOL", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.category)).getText().toString());
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            assertNull(nextStarted().getStringExtra("com.normetra.funnyjokes.POST_CATEGORY"));
        }
    }

    /**
     * The extra is added only for a non-null category, so null opens the list of every joke; setup
     * runs create, start, resume and visible.
     */
    private static ActivityController<CategoryActivity> open(String category) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class);
        if (category != null) {
            intent.putExtra("com.normetra.funnyjokes.POST_CATEGORY", category);
        }
        return Robolectric.buildActivity(CategoryActivity.class, intent).setup();
    }
}
