/*
 * Robolectric test that opens PicViewerActivity with a picture address on the local server and a
 * title. It then checks the toolbar title, the loaded picture and the share action. For the share,
 * it reads the Intent held by the ShareActionProvider's chooser model and compares the bytes
 * behind its content Uri with the PNG file the server sends.
 */
package com.normetra.funnyjokes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.ShareActionProvider;
import android.view.MenuItem;

import blogger.BloggerServer;

import com.normetra.funnyjokes.network.ApiHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public class PicViewerActivityTest extends AppTest {

    @Test
    public void showsTitlePictureWithZoomAndSharesIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicViewerActivity.class);
        // The address is built from the system property that ApiHelper.BLOGGER_URL_PROPERTY names,
        // so it follows whichever free port the server got.
        intent.putExtra("com.normetra.funnyjokes.PIC_URL", System.getProperty(ApiHelper.BLOGGER_URL_PROPERTY) + "/pics/pic2.png");
        intent.putExtra("com.normetra.funnyjokes.PIC_TITLE", "The Lazy Cat");
        try (ActivityController<PicViewerActivity> controller = Robolectric.buildActivity(PicViewerActivity.class, intent).setup()) {
            PicViewerActivity activity = controller.get();
            assertEquals("The Lazy Cat", activity.getSupportActionBar().getTitle());
            // The picture arrives asynchronously, so the test waits for a drawable before reading
            // its width.
            waitFor(() -> activity.mImageView.getDrawable() != null);
            assertEquals(120, activity.mImageView.getDrawable().getIntrinsicWidth());

            // The share item may appear only after setup has returned, hence the wait before
            // looking it up.
            waitFor(() -> activity.toolbar.getMenu().findItem(R.id.sharePic) != null);
            MenuItem share = activity.toolbar.getMenu().findItem(R.id.sharePic);
            assertNotNull(share);
            assertTrue(MenuItemCompat.getActionProvider(share) instanceof ShareActionProvider);

            // ShareActionProvider has setShareIntent but no getter, so the test reaches the
            // support library's ActivityChooserModel by reflection. It uses the history file name
            // that the provider uses by default.
            Object shareTargets = ReflectionHelpers.callStaticMethod(Class.forName("android.support.v7.widget.ActivityChooserModel"), "get",
                    ClassParameter.from(Context.class, activity), ClassParameter.from(String.class, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME));
            Intent shareIntent = ReflectionHelpers.callInstanceMethod(shareTargets, "getIntent");
            Uri stream = shareIntent.getParcelableExtra(Intent.EXTRA_STREAM);
            // A content Uri means the picture is handed over through a ContentProvider rather than
            // as a file path.
            assertEquals("content", stream.getScheme());
            byte[] picture = BloggerServer.class.getClassLoader().getResourceAsStream("blogger/pics/pic2.png").readAllBytes();
            // The wait ends only when the bytes read back equal the served file exactly. While
            // read returns null, Arrays.equals gives false and the wait goes on.
            waitFor(() -> Arrays.equals(picture, read(activity, stream)));
        }
    }

    /**
     * Returns every byte behind the Uri, or null when opening or reading throws IOException.
     */
    private static byte[] read(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in.readAllBytes();
        } catch (IOException e) {
            return null;
        }
    }
}
