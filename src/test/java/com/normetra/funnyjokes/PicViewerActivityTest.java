package com.normetra.funnyjokes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.ShareActionProvider;
import android.view.MenuItem;

import com.normetra.funnyjokes.network.ApiHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class PicViewerActivityTest extends AppTest {

    @Test
    public void showsTitlePictureWithZoomAndShareMenu() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicViewerActivity.class);
        intent.putExtra("com.normetra.funnyjokes.PIC_URL", System.getProperty(ApiHelper.BLOGGER_URL_PROPERTY) + "/pics/pic2.png");
        intent.putExtra("com.normetra.funnyjokes.PIC_TITLE", "The Lazy Cat");
        try (ActivityController<PicViewerActivity> controller = Robolectric.buildActivity(PicViewerActivity.class, intent).setup()) {
            PicViewerActivity activity = controller.get();
            assertEquals("The Lazy Cat", activity.getSupportActionBar().getTitle());
            waitFor(() -> activity.mImageView.getDrawable() != null);
            assertEquals(120, activity.mImageView.getDrawable().getIntrinsicWidth());

            waitFor(() -> activity.toolbar.getMenu().findItem(R.id.sharePic) != null);
            MenuItem share = activity.toolbar.getMenu().findItem(R.id.sharePic);
            assertNotNull(share);
            assertTrue(MenuItemCompat.getActionProvider(share) instanceof ShareActionProvider);
        }
    }
}
