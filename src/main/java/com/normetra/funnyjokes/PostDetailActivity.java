/*
 * Shows one joke post passed in the intent extras. The user can bookmark it in Realm under its
 * URL, or share its title and URL as text. The PostData row found by URL at start holds the
 * bookmark state: the first bookmark creates it, later clicks toggle its favorite flag, and each
 * write runs in its own transaction. Back shows an interstitial ad if one has loaded and finishes
 * when the ad is closed, otherwise it finishes at once. The toolbar's up button finishes without
 * the ad.
 */
package com.normetra.funnyjokes;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.normetra.funnyjokes.model.PostData;

import io.realm.Realm;

public class PostDetailActivity extends AppCompatActivity implements View.OnClickListener {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.title)
    TextView tvtitle;
    @Bind(R.id.content)
    TextView tvContent;
    @Bind(R.id.category)
    TextView tvCategory;
    @Bind(R.id.btnBookmark)
    Button btnBookmark;
    @Bind(R.id.btnShare)
    Button btnShare;
    @Bind(R.id.adView)
    AdView mAdView;
    /**
     * Row for this post's URL, or null until the first bookmark creates it. Later clicks toggle
     * the same row.
     */
    PostData postData;
    /**
     * Opened in onCreate and closed in onDestroy; postData can only be used while it is open.
     */
    Realm realm;
    private String title, content, url;
    private String category;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_detail);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The intent must carry extras: getExtras() returns null when it has none, and these calls
        // would then throw.
        url = getIntent().getExtras().getString("com.normetra.funnyjokes.JOKE_URL");
        title = getIntent().getExtras().getString("com.normetra.funnyjokes.POST_TITLE");
        content = getIntent().getExtras().getString("com.normetra.funnyjokes.POST_CONTENT");
        category = getIntent().getExtras().getString("com.normetra.funnyjokes.POST_CATEGORY");
        getSupportActionBar().setTitle(title);
        realm = Realm.getInstance(this);
        postData = realm.where(PostData.class).equalTo("url", url).findFirst();
        if (postData != null) {
            if (postData.isFavorite()) {
                btnBookmark.setText("Remove Bookmark");
            } else {
                btnBookmark.setText("Bookmark This");
            }
        } else {
            btnBookmark.setText("Bookmark This");
        }
        // Title, content and category are rendered as HTML, so their tags show as formatting.
        tvtitle.setText(Html.fromHtml(title));
        tvContent.setText(Html.fromHtml(content));
        // This default is also what a new bookmark stores as the category.
        if (category == null) {
            category = "Others";
        }
        tvCategory.setText(Html.fromHtml(category));
        btnBookmark.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        AdRequest adRequest = new AdRequest.Builder()
                .build(); //For banner Ad
        mAdView.loadAd(adRequest); //For Banner Ad
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        // Closing the ad ends the screen, and a new ad is requested just before finishing.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
                finish();
            }
        });
        // Loads the first ad now so it may be ready when back is pressed.
        requestNewInterstitial();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up finishes directly and skips onBackPressed, so no ad is shown.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBookmark:
                if (postData == null) {   // No entry in database yet
                    // Creation and all setters share one write transaction, as Realm rejects
                    // changes to its objects outside one.
                    realm.beginTransaction();
                    postData = realm.createObject(PostData.class);
                    postData.setTitle(title);
                    postData.setUrl(url);
                    postData.setContent(content);
                    postData.setCategory(category);
                    postData.setIsFavorite(true);
                    realm.commitTransaction();
                    Snackbar.make(tvtitle, "Bookmarked a joke.", Snackbar.LENGTH_SHORT).show();
                    btnBookmark.setText("Remove Bookmark");
                } else {  // Entry is in database
                    if (postData.isFavorite()) { // Already marked as Favorites, so unbookmark
                        realm.beginTransaction();
                        postData.setIsFavorite(false);
                        realm.commitTransaction();
                        Snackbar.make(tvtitle, "Removed  Bookmark.", Snackbar.LENGTH_SHORT).show();
                        btnBookmark.setText("Bookmark This");
                    } else { // Entry exits in database but not favourite.
                        realm.beginTransaction();
                        postData.setIsFavorite(true);
                        realm.commitTransaction();
                        Snackbar.make(tvtitle, "Bookmarked the joke.", Snackbar.LENGTH_SHORT).show();
                        btnBookmark.setText("Remove Bookmark");
                    }
                }
                break;
            case R.id.btnShare:
                Intent i = new Intent(android.content.Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(android.content.Intent.EXTRA_SUBJECT, title + ": Joke Shared with Nepali Funny Jokes App for Android");
                i.putExtra(android.content.Intent.EXTRA_TEXT, title + ": Checkout this hillarious joke on Nepali Funny Jokes App for Android " + url);
                startActivity(Intent.createChooser(i, "Share This Joke"));
                break;
        }
    }

    /**
     * Finishes now if no ad has loaded; otherwise the screen closes later, from onAdClosed.
     */
    private void showFullScreenAd() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            finish();
        }
    }

    /**
     * super is not called, so the screen closes only through showFullScreenAd.
     */
    @Override
    public void onBackPressed() {
        showFullScreenAd();
    }

    @Override
    protected void onDestroy() {
        // The banner and Realm are released before super; postData cannot be used after the close.
        mAdView.destroy();
        realm.close();
        super.onDestroy();
    }

    /**
     * An InterstitialAd shows one loaded ad, so a new request is needed before it can show again.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
    }
}
