/*
 * Shows one category of jokes as a scrolling list fed by a paged remote call. onCreate binds the
 * views, fills the list from the category's cache, attaches the adapter and requests the first
 * page. getJokes then either replaces the list and caches it, or appends a page, depending on the
 * token it was sent with. The pull-to-refresh widget drives paging: a pull from the top reloads
 * from the first page, and a pull from the bottom asks for the next page. Detail-page events reach
 * this screen only between onResume and onPause.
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
import com.normetra.funnyjokes.adpaters.PostListAdapter;
import com.normetra.funnyjokes.events.JokeDetailEvent;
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

/**
 * CategoryActivity of the Nepali Jokes App.
 * @see AppCompatActivity super class
 */
public class CategoryActivity extends AppCompatActivity {

    /**
     * Package-visible so the view binder can assign them; they stay null until ButterKnife.bind
     * runs in onCreate.
     */
    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.recyclerView) RecyclerView recyclerView;
    @Bind(R.id.swipeRefreshLayout) SwipyRefreshLayout mSwipyRefreshLayout;
    @Bind(R.id.adView) AdView mAdView;

    private LinearLayoutManager layoutManager;
    private String category;
    private JokesApi api;
    private PostListAdapter adapter;
    /**
     * Paging cursor: null asks for the first page, a server token asks for the page after it, and
     * END_OF_JOKES means the server reported no further page.
     */
    private String pageToken;
    /**
     * Kept in pageToken once a response has no next-page token; getJokes is never called while
     * pageToken holds it.
     */
    private String END_OF_JOKES = "3ND0FJ0K35";
    private int currentPosition = 0;
    /**
     * Passed to the adapter in onCreate; success edits this list and then notifies the adapter.
     */
    private ArrayList<Post> mPostList = new ArrayList<>();

    /**
     * Callback method invoked when the Activity gets created.
     * @param savedInstanceState Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);

        // Must follow setContentView so the bound ids exist, and precede any use of toolbar or
        // recyclerView below.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Jokes");

        // Null when the Intent has no category extra, as when MainActivity opens this screen for
        // read-more; that null selects the home-style adapter below and is sent as the category to
        // the API and the cache.
        category = getIntent().getStringExtra("com.normetra.funnyjokes.POST_CATEGORY");
        api = new ApiHelper().getApi();
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // Init Adapter
        ArrayList<Post> postFromCache = CacheHelper.getPostsFromCache(this, category);
        // Cached posts show at once while the request below runs; with no cache the list starts
        // empty.
        if (postFromCache != null) {
            mPostList.clear();
            mPostList.addAll(postFromCache);
        }

        boolean isHomeList = category == null;
        adapter = new PostListAdapter(mPostList, isHomeList);
        recyclerView.setAdapter(adapter);
        // pageToken is still null here, so the response replaces the cached list and is cached
        // again.
        getJokes();

        // Init SwipyRefresh Widget
        mSwipyRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // A top pull always restarts from the first page, even after the last page was
                // reached.
                if(direction == SwipyRefreshLayoutDirection.TOP){
                    pageToken = null;
                    getJokes();
                }else if(direction == SwipyRefreshLayoutDirection.BOTTOM){
                    // pageToken is null before any successful response, and again after a top pull
                    // until its response arrives; in that state a bottom pull is stopped and
                    // reported as the last page.
                    if(pageToken != null) {
                        if (!pageToken.equals(END_OF_JOKES)) {
                            getJokes();
                        } else {
                            // The spinner is turned off here because no request will finish to do
                            // it.
                            mSwipyRefreshLayout.setRefreshing(false);
                            Snackbar.make(recyclerView, "This is the Last Page.", Snackbar.LENGTH_SHORT).show();
                        }
                    } else{
                        mSwipyRefreshLayout.setRefreshing(false);
                        Snackbar.make(recyclerView, "This is the Last Page.", Snackbar.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Init AdMob Banner
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Method to get the post from the Server.
     */
    private void getJokes(){
    // Sends the current pageToken, so the same call serves both a first-page load and a next-page
    // load. The answer is read by that token, as a pull from the top may clear the field meanwhile.
    final String requestToken = pageToken;
    // The API key comes from string resources; category is sent as given, null included.
    api.getJokes(getResources().getString(R.string.blogger_api_key), requestToken, category, new Callback<PostResponse>() {
            @Override
            public void success(PostResponse postResponse, Response response) {
                // Stopped first so the spinner ends whatever the body holds; with null items
                // nothing else changes.
                mSwipyRefreshLayout.setRefreshing(false);
                if (postResponse != null) {
                    if(postResponse.getItems() != null){
                        ArrayList<Post> newPostAdded = postResponse.getItems();
                        // Example: a bottom pull with a server token appends, say, 10 posts to the
                        // 20 shown, giving 30; the first load or a top pull (token null) clears
                        // the list, refills it from this page and overwrites the cache.
                        if (requestToken != null && !requestToken.equals(END_OF_JOKES)) {
                            for (int i = 0; i < newPostAdded.size(); i++)
                                mPostList.add(newPostAdded.get(i));
                        } else {
                            CacheHelper.cacheJson(CategoryActivity.this, category, postResponse);

                            mPostList.clear();
                            mPostList.addAll(postResponse.getItems());
                        }
                        // Read before notifyDataSetChanged, so it is the first row on screen
                        // before the new rows show; a value of 8 here scrolls to 9 after an
                        // append.
                        currentPosition = layoutManager.findFirstVisibleItemPosition();

                        adapter.notifyDataSetChanged();
                        // Checks the token the request was sent with, so the list scrolls only
                        // after a page is appended.
                        if(requestToken != null)
                            recyclerView.getLayoutManager().scrollToPosition(currentPosition+1);
                        // Advances the cursor to the page after this one.
                        pageToken = postResponse.getNextPageToken();
                        // A missing next token marks the end, so later bottom pulls stop without a
                        // request.
                        if(pageToken == null){
                            pageToken = END_OF_JOKES;
                        }
                    }
                }else{
                    Snackbar.make(recyclerView,"Failed to get jokes", Snackbar.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // List, cache and pageToken stay unchanged, so the same pull can simply be
                // repeated.
                mSwipyRefreshLayout.setRefreshing(false);
                Snackbar.make(recyclerView,"Failed to get jokes", Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like Back.
        if(item.getItemId() == android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Event Listener for the Joke Detail page Click.
     * @param event Joke Detail Event.
     */
    @Subscribe
    public void onDetailPageRequested(JokeDetailEvent event) {
        Post post = event.getPost();
        Intent detailIntent = new Intent(this, PostDetailActivity.class);
        detailIntent.putExtra("com.normetra.funnyjokes.JOKE_URL", post.getUrl());
        detailIntent.putExtra("com.normetra.funnyjokes.POST_TITLE", post.getTitle());
        detailIntent.putExtra("com.normetra.funnyjokes.POST_CONTENT", post.getContent());
        // Uses the first label as the category; a post without labels passes none.
        detailIntent.putExtra("com.normetra.funnyjokes.POST_CATEGORY", post.getLabels().isEmpty() ? null : post.getLabels().get(0));

        ActivityOptionsCompat options = ActivityOptionsCompat.
                makeSceneTransitionAnimation(this, event.getTransitionView(), "jokeBox");
        // The tapped view is the shared element of the transition, under the name jokeBox.
        ActivityCompat.startActivity(this, detailIntent, options.toBundle());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the register in onResume so each registration is matched by one unregister
        // and events arrive only while this screen is in front.
        EventBus.getDefault().unregister(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);

    }
}
