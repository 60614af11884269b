/*
 * Shows one picture with pinch zoom and offers it through a share action. onCreate reads the URL
 * and title that PicListActivity puts in the intent and loads the picture into the image view. It
 * separately downloads the original and copies it to a fixed file in the cache folder. The share
 * intent built in onCreateOptionsMenu points at that file through a FileProvider content Uri, so a
 * receiving app gets whatever copy is there when it reads.
 */
package com.normetra.funnyjokes;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PicViewerActivity extends AppCompatActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.imageView)
    ImageView mImageView;
    private ShareActionProvider shareActionProvider;
    /**
     * Adds zoom and pan to mImageView; it must be updated whenever the drawable changes.
     */
    private PhotoViewAttacher mAttacher;
    private String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_viewer);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        imageUrl = getIntent().getStringExtra("com.normetra.funnyjokes.PIC_URL");
        String title = getIntent().getStringExtra("com.normetra.funnyjokes.PIC_TITLE");
        if (title != null) {
            getSupportActionBar().setTitle(title);
        } else {
            getSupportActionBar().setTitle("Nepali Funny Jokes");
        }
        mAttacher = new PhotoViewAttacher(mImageView);
        // A null URL shows noimg through fallback, which also serves as the placeholder while
        // loading. thumbnail(0.1f) shows a tenth-size load first.
        Glide.with(mImageView.getContext())
                .load(imageUrl)
                .fallback(R.drawable.noimg)
                .placeholder(R.drawable.noimg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(0.1f)
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        // The drawable is set by hand rather than with into(mImageView) so that
                        // update() can follow, keeping the zoom matrix in step with the new
                        // picture's size.
                        mImageView.setImageDrawable(resource);
                        mAttacher.update();
                    }
                });
        // The original file is copied to the one that the share action offers. The last picture's
        // copy goes first, so that it is never shared as this one.
        sharedPicture().delete();
        Glide.with(this).load(imageUrl).downloadOnly(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                try {
                    InputStream in = new FileInputStream(resource);
                    OutputStream out = new FileOutputStream(sharedPicture());
                    byte[] buffer = new byte[8192];
                    // Copies in 8192-byte blocks, writing only the count read each time, so the
                    // last short block is not padded.
                    for (int read; (read = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, read);
                    }
                    in.close();
                    out.close();
                } catch (IOException e) {
                    // A failed copy is only printed, and the share action then offers a missing or
                    // partial file.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The picture that the share action offers, in the folder that the manifest's FileProvider
     * serves, since a receiving app reads the stream through a content Uri.
     */
    private File sharedPicture() {
        File folder = new File(getCacheDir(), "pictures");
        // Called on every use so the folder exists before the delete, the copy and the Uri. It
        // returns false when the folder is already there, which is ignored.
        folder.mkdirs();
        return new File(folder, "shared");
    }

    /**
     * The share intent is built once, when the menu is created. Its stream is the copy of the
     * picture that onCreate downloads, which receiving apps may read.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.pic_menu, menu);
        MenuItem item = menu.findItem(R.id.sharePic);
        shareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(item);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        // getUriForFile throws IllegalArgumentException if this authority or folder is not
        // configured for the provider.
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.normetra.funnyjokes.pictures", sharedPicture()));
        // Lets the receiving app read the content Uri without the provider being exported.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareActionProvider.setShareIntent(shareIntent);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
