package com.normetra.funnyjokes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.normetra.funnyjokes.model.PostResponse;
import com.normetra.funnyjokes.utils.CacheHelper;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class PicListActivityTest extends AppTest {

    @Test
    public void picturesPageAndOpenTheViewer() {
        try (ActivityController<PicListActivity> controller = Robolectric.buildActivity(PicListActivity.class).setup()) {
            PicListActivity activity = controller.get();
            RecyclerView list = activity.recyclerViewPics;
            // The first page holds five posts, matching the server's page size of five, and the
            // cache then holds those same five.
            waitFor(() -> list.getAdapter().getItemCount() == 5);
            assertEquals(5, CacheHelper.getPostsFromCache(RuntimeEnvironment.getApplication(), "Pix").size());
            // The count of 7 here is the first page's 5 plus a second page of 2. The cache still
            // holds 5, so only the first page is kept there.
            pullFromBothEnds(activity, activity.mSwipyRefreshLayout);
            assertEquals("a later page answered after a pull from the top is appended", 7, list.getAdapter().getItemCount());
            assertEquals(5, CacheHelper.getPostsFromCache(RuntimeEnvironment.getApplication(), "Pix").size());
            // The list then settles back to five rows, the first page alone.
            waitFor(() -> list.getAdapter().getItemCount() == 5);
            List<String> snackbars = snackbars(activity);
            // Paging from the bottom: the first pull fetches page two (5 + 2 = 7). The second
            // finds no later page, and the activity reports the last page instead of adding rows.
            pull(activity.mSwipyRefreshLayout, SwipyRefreshLayoutDirection.BOTTOM);
            waitFor(() -> list.getAdapter().getItemCount() == 7);
            pull(activity.mSwipyRefreshLayout, SwipyRefreshLayoutDirection.BOTTOM);
            waitFor(() -> snackbars.contains("This is the Last Page."));
            // A top pull starts over at page one, so the count drops from 7 back to 5 before row 0
            // is clicked.
            pull(activity.mSwipyRefreshLayout, SwipyRefreshLayoutDirection.TOP);
            waitFor(() -> list.getAdapter().getItemCount() == 5 && list.findViewHolderForAdapterPosition(0) != null);

            // Row 0 is the newest post, since the server sorts newest first. Its title and picture
            // address reach the viewer as extras.
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            Intent viewer = nextStarted();
            assertEquals(PicViewerActivity.class.getName(), viewer.getComponent().getClassName());
            assertEquals("Monday Morning", viewer.getStringExtra("com.normetra.funnyjokes.PIC_TITLE"));
            assertTrue(viewer.getStringExtra("com.normetra.funnyjokes.PIC_URL").matches("http://127\\.0\\.0\\.1:\\d+/pics/pic1\\.png"));
        }
    }

    @Test
    public void cachedPicturesShowAtOnceAndFailuresSaySo() {
        // The seeded post has no img tag in its content, yet its title must still be listed, and
        // the network is broken before start.
        CacheHelper.cacheJson(RuntimeEnvironment.getApplication(), "Pix", new Gson().fromJson(
                "{\"items\":[{\"title\":\"Words only\",\"content\":\"No picture here\"}]}", PostResponse.class));
        breakNetwork();
        try (ActivityController<PicListActivity> controller = Robolectric.buildActivity(PicListActivity.class).setup()) {
            PicListActivity activity = controller.get();
            RecyclerView list = activity.recyclerViewPics;
            List<String> snackbars = snackbars(activity);
            // With no network, a top pull must report "Failed to get pics" and stop the spinner,
            // while the cached row stays on screen.
            pull(activity.mSwipyRefreshLayout, SwipyRefreshLayoutDirection.TOP);
            waitFor(() -> snackbars.contains("Failed to get pics") && !activity.mSwipyRefreshLayout.isRefreshing());
            waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
            assertEquals("Words only", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title)).getText().toString());
        }
    }
}
