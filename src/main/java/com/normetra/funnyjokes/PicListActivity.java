/*
 * Shows picture posts fetched page by page from the jokes API, starting from the cached first
 * page. getPics requests the page named by pageToken. Its callback replaces the list for a first
 * page or appends a later one, then stores the next token, or END_OF_JOKES when there is none. A
 * pull from the top restarts at the first page, and a pull from the bottom loads the next one.
 * While resumed, each PicDetailEvent on the default EventBus opens PicViewerActivity.
 */
package com.normetra.funnyjokes;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.normetra.funnyjokes.adpaters.PicListAdapter;
import com.normetra.funnyjokes.events.PicDetailEvent;
import com.normetra.funnyjokes.model.Post;
import com.normetra.funnyjokes.model.PostResponse;
import com.normetra.funnyjokes.network.ApiHelper;
import com.normetra.funnyjokes.network.JokesApi;
import com.normetra.funnyjokes.utils.CacheHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PicListActivity extends AppCompatActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.recyclerViewPics)
    RecyclerView recyclerViewPics;
    @Bind(R.id.swipeRefreshLayout)
    SwipyRefreshLayout mSwipyRefreshLayout;
    @Bind(R.id.adView)
    AdView mAdView;
    /**
     * Stored in pageToken when a response has no next page token, so null keeps meaning "request
     * the first page" and this value means "no page left".
     */
    private String END_OF_JOKES = "3ND0FJ0K35";
    private LinearLayoutManager layoutManager;
    /**
     * Next page to request; null asks for the first page. A top pull sets it to null, and only the
     * success callback of getPics advances it.
     */
    private String pageToken;
    private PicListAdapter mAdapter;
    private ArrayList<Post> mPicList = new ArrayList<>();
    private JokesApi picsApi;
    private int currentPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_list);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        picsApi = new ApiHelper().getPicsApi();
        layoutManager = new LinearLayoutManager(this);
        recyclerViewPics.setLayoutManager(layoutManager);
        mAdapter = new PicListAdapter(mPicList);
        recyclerViewPics.setAdapter(mAdapter);
        // A cached first page is shown at once, and the request below then replaces it. On null
        // the list stays empty until that request succeeds.
        ArrayList<Post> picsFromCache = CacheHelper.getPostsFromCache(this, "Pix");
        if (picsFromCache != null) {
            mPicList.clear();
            mPicList.addAll(picsFromCache);
            mAdapter.notifyDataSetChanged();
        }
        getPics();
        mSwipyRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    pageToken = null;
                    getPics();
                } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    // Null until a page loads after start or after a top pull. In that case, as
                    // for END_OF_JOKES, the spinner the pull started is stopped and nothing is
                    // sent.
                    if (pageToken != null) {
                        if (!pageToken.equals(END_OF_JOKES)) {
                            getPics();
                        } else {
                            mSwipyRefreshLayout.setRefreshing(false);
                            Snackbar.make(recyclerViewPics, "This is the Last Page.", Snackbar.LENGTH_SHORT).show();
                        }
                    } else {
                        mSwipyRefreshLayout.setRefreshing(false);
                        Snackbar.make(recyclerViewPics, "This is the Last Page.", Snackbar.LENGTH_SHORT).show();
                    }

                }
            }
        });
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with unregister in onPause, so events are delivered here only while the activity
        // is resumed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fetches the page named by pageToken. The callback chooses between appending and replacing by
     * the token that its request was sent with, as a pull from the top may clear the field while a
     * later page is on its way, and only then advances the field.
     */
    private void getPics() {
        final String requestToken = pageToken;
        picsApi.getJokes(getResources().getString(R.string.blogger_api_key), requestToken, null, new Callback<PostResponse>() {
            @Override
            public void success(PostResponse postResponse, Response response) {
                mSwipyRefreshLayout.setRefreshing(false);
                if (postResponse != null) {
                    if (postResponse.getItems() != null) {
                        ArrayList<Post> newPostAdded = postResponse.getItems();
                        // Example: the start-up request is sent with null, so its items replace
                        // the list and are cached, and the next token, say T1, is stored. A bottom
                        // pull then sends T1 and appends its items.
                        if (requestToken != null && !requestToken.equals(END_OF_JOKES)) {
                            for (int i = 0; i < newPostAdded.size(); i++) {
                                mPicList.add(newPostAdded.get(i));
                            }
                        } else {
                            CacheHelper.cacheJson(PicListActivity.this, "Pix", postResponse);
                            mPicList.clear();
                            mPicList.addAll(postResponse.getItems());
                        }
                        // Recorded before notifying: if row 12 was the first visible one when a
                        // later page is appended, the list is scrolled to row 13.
                        currentPosition = layoutManager.findFirstVisibleItemPosition();
                        mAdapter.notifyDataSetChanged();
                        if (requestToken != null) {
                            recyclerViewPics.getLayoutManager().scrollToPosition(currentPosition + 1);
                        }
                        // A missing next token becomes END_OF_JOKES, so a bottom pull reports the
                        // last page, while a top pull still resets it to null.
                        pageToken = postResponse.getNextPageToken();
                        if (pageToken == null) {
                            pageToken = END_OF_JOKES;
                        }
                    }
                } else {
                    // Reached only for a null body. A body with no items just stops the spinner
                    // and leaves the list and token as they were.
                    Snackbar.make(recyclerViewPics, "Failed to get jokes", Snackbar.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // pageToken is left as it was, so pulling again retries the same page.
                mSwipyRefreshLayout.setRefreshing(false);
                Snackbar.make(recyclerViewPics, "Failed to get pics", Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe
    public void onPicDetailRequested(PicDetailEvent event) {
        // The extra keys are the ones PicViewerActivity reads. The transition view is matched to
        // the shared element named "PicBox" in the started activity.
        Intent intent = new Intent(PicListActivity.this, PicViewerActivity.class);
        intent.putExtra("com.normetra.funnyjokes.PIC_URL", event.getUrl());
        intent.putExtra("com.normetra.funnyjokes.PIC_TITLE", event.getTitle());
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, event.getTransitionView(), "PicBox");
        ActivityCompat.startActivity(this, intent, options.toBundle());
    }
}
