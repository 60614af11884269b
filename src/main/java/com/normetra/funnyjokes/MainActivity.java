/*
 * Hosts the main screen: a drawer with a navigation menu, a toolbar, a banner ad and a fragment
 * container. onCreate binds views, shows the installed version name in the drawer header and
 * starts ads. onResume registers for bus events, rebuilds the drawer toggle and menu listener, and
 * puts HomeFragment into an empty container. Drawer items swap fragments, open the about screen or
 * start CategoryActivity with a fixed category label, while bus events from list items start
 * detail, list and picture screens with shared-element transitions. Events are handled only while
 * the activity is resumed.
 */
package com.normetra.funnyjokes;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.normetra.funnyjokes.events.JokeDetailEvent;
import com.normetra.funnyjokes.events.PicDetailEvent;
import com.normetra.funnyjokes.events.ReadMoreJokesEvent;
import com.normetra.funnyjokes.events.ShowMorePicEvent;
import com.normetra.funnyjokes.fragments.BookmarkFragment;
import com.normetra.funnyjokes.fragments.HomeFragment;
import com.normetra.funnyjokes.fragments.SettingsFragment;
import com.normetra.funnyjokes.model.Post;

import io.fabric.sdk.android.Fabric;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Main Activity of the Nepali Jokes App.
 * Contains
 * AppBar, DrawerLayout, NavigationView
 * and AdView
 * @see AppCompatActivity Super class
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Package-visible so the view binder can assign them; null until ButterKnife.bind runs in
     * onCreate.
     */
    @Bind(R.id.drawerLayout) DrawerLayout mDrawerLayout;
    @Bind(R.id.navigationView) NavigationView mNavigationView;
    @Bind(R.id.toolbar) Toolbar mToolbar;
    @Bind(R.id.adView)    AdView mAdView;

    /**
     * Assigned in onResume, not onCreate; the drawer listener reads it only on a tap.
     */
    private FragmentManager mFragmentManager;
    private MenuItem searchItem;

    View headerView;
    TextView versionName;

    /**
     * Callback method to be invoked when the Activity gets created.
     * @param savedInstanceState Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Started before setContentView, so crash reporting is active while the layout inflates
        // and binds.
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        //Settting AppBar
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Setting HeaderView for NavigatinoView
        headerView = getLayoutInflater().inflate(R.layout.layout_drawer_header,mNavigationView,false);
        versionName = headerView.findViewById(R.id.version);
        mNavigationView.addHeaderView(headerView);
        try {
            // Reads versionName from this package's own PackageInfo; if the lookup throws, the
            // trace is printed and the text keeps its layout value.
            versionName.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //Init Google Mobile Ads SDK
        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.admob_app_id));

        //Init Banner Ad
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

    }

    /**
     * Callback method to be invoked when the Activity goes pause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Callback method to be invoked when the Activity gets resumed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);

        // A new toggle is built on every resume and replaces the earlier drawer listener;
        // syncState aligns the toolbar icon with the drawer's current open or closed state.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this,mDrawerLayout,mToolbar,R.string.open,R.string.close);
        mDrawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();

        mNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(final MenuItem menuItem) {
                // The drawer closes first, whichever item was chosen.
                mDrawerLayout.closeDrawer(mNavigationView);

                //Check to see which item was being clicked and perform appropriate action
                final int menuItemID = menuItem.getItemId();

                // Built on every tap but started only by the category cases, each adding its own
                // label as the category that CategoryActivity sends to the API and uses as its
                // cache key.
                Intent catIntent = new Intent(MainActivity.this, CategoryActivity.class);
                switch (menuItemID) {
                    case R.id.action_home:
                        // Home replaces the container without a back-stack entry, while Favorites
                        // and Settings push named entries so Back returns to the previous
                        // fragment; commitAllowingStateLoss commits even after state is saved, at
                        // the cost of losing the change if the activity is restored.
                        mFragmentManager.beginTransaction().replace(R.id.container, HomeFragment.newInstance()).commitAllowingStateLoss();
                        getSupportActionBar().setTitle("Nepali Funny Jokes");
                        break;
                    case R.id.action_past:
                        mFragmentManager.beginTransaction().replace(R.id.container, BookmarkFragment.newInstance())
                                .addToBackStack("Favorites")
                                .commitAllowingStateLoss();
                        getSupportActionBar().setTitle("Favorite Jokes");
                        break;

                    case R.id.action_settings:
                        mFragmentManager.beginTransaction().replace(R.id.container, SettingsFragment.newInstance())
                                .addToBackStack("Settings")
                                .commitAllowingStateLoss();
                        getSupportActionBar().setTitle("Settings");
                        break;
                    case R.id.action_about:
                        startActivity(new Intent(MainActivity.this, AboutActivity.class));
                        break;
                    case R.id.action_shere:
                        catIntent.putExtra("com.normetra.funnyjokes.POST_CATEGORY", "Shere Jokes");
                        startActivity(catIntent);
                        break;
                    case R.id.action_rajesh:
                        // The double space is kept as written, since this text is sent unchanged
                        // as the category.
                        catIntent.putExtra("com.normetra.funnyjokes.POST_CATEGORY", "Rajesh Dai  Jokes");
                        startActivity(catIntent);
                        break;
                    case R.id.action_haku:
                        catIntent.putExtra("com.normetra.funnyjokes.POST_CATEGORY", "Haku");
                        startActivity(catIntent);
                        break;
                    case R.id.action_boygirl:
                        catIntent.putExtra("com.normetra.funnyjokes.POST_CATEGORY", "Boy-Girl Jokes");
                        startActivity(catIntent);
                        break;
                    case R.id.action_doctor:
                        catIntent.putExtra("com.normetra.funnyjokes.POST_CATEGORY", "Doctor Jokes");
                        startActivity(catIntent);
                        break;
                    case R.id.action_husband_wife:
                        catIntent.putExtra("com.normetra.funnyjokes.POST_CATEGORY", "Husband-Wife Jokes");
                        startActivity(catIntent);
                        break;
                    case R.id.action_student_teacher:
                        catIntent.putExtra("com.normetra.funnyjokes.POST_CATEGORY", "Student-Teacher Jokes");
                        startActivity(catIntent);
                        break;
                    case R.id.action_kids:
                        catIntent.putExtra("com.normetra.funnyjokes.POST_CATEGORY", "Kids Jokes");
                        startActivity(catIntent);
                        break;
                    case R.id.action_animals:
                        catIntent.putExtra("com.normetra.funnyjokes.POST_CATEGORY", "Animal Jokes");
                        startActivity(catIntent);
                        break;
                }
                // Returning false leaves the tapped item unmarked as selected in the drawer.
                return false;
            }
        });
        // Assigned after the listener is set, which is safe because the listener reads it only on
        // a tap. HomeFragment goes in only while the container is empty, so a resume keeps the
        // screen that the drawer chose.
        mFragmentManager = getSupportFragmentManager();
        if (mFragmentManager.findFragmentById(R.id.container) == null)
            mFragmentManager.beginTransaction().replace(R.id.container, HomeFragment.newInstance()).commitAllowingStateLoss();
    }

    /**
     * Event Receiver for the click event on jokes.
     * The joke box is passed as the shared element of the transition.
     * @param event Joke Detail Event
     */
    @Subscribe
    public void onDetailPageRequested(JokeDetailEvent event) {
        // Builds the same extras as CategoryActivity's handler; whichever activity is currently
        // registered handles the tap.
        Post post = event.getPost();
        Intent detailIntent = new Intent(this, PostDetailActivity.class);
        detailIntent.putExtra("com.normetra.funnyjokes.JOKE_URL", post.getUrl());
        detailIntent.putExtra("com.normetra.funnyjokes.POST_TITLE", post.getTitle());
        detailIntent.putExtra("com.normetra.funnyjokes.POST_CONTENT", post.getContent());
        // The first label becomes the category; a post with no labels passes null.
        detailIntent.putExtra("com.normetra.funnyjokes.POST_CATEGORY", post.getLabels().isEmpty() ? null : post.getLabels().get(0));

        ActivityOptionsCompat options = ActivityOptionsCompat.
                makeSceneTransitionAnimation(this, event.getTransitionView(), "jokeBox");
        ActivityCompat.startActivity(this, detailIntent, options.toBundle());
    }

    @Subscribe
    public void onReadMoreJokes(ReadMoreJokesEvent event) {
        // Started with no category extra, so CategoryActivity treats the list as the home list and
        // requests with a null category.
        Intent intent = new Intent(this, CategoryActivity.class);
        ActivityOptionsCompat options = ActivityOptionsCompat.
                makeSceneTransitionAnimation(this, event.getTransitionView(), "jokeRecylerView");
        ActivityCompat.startActivity(this, intent, options.toBundle());
    }

    @Subscribe
    public void onShowMorePics(ShowMorePicEvent event) {
        Intent intent = new Intent(this, PicListActivity.class);
        ActivityOptionsCompat options = ActivityOptionsCompat.
                makeSceneTransitionAnimation(this, event.getTransitionView(), "picRecylerView");
        ActivityCompat.startActivity(this, intent, options.toBundle());
    }

    @Subscribe
    public void onPicDetailRequested(PicDetailEvent event) {
        Intent intent = new Intent(this, PicViewerActivity.class);
        // URL and title come straight from the event rather than from a Post.
        intent.putExtra("com.normetra.funnyjokes.PIC_URL", event.getUrl());
        intent.putExtra("com.normetra.funnyjokes.PIC_TITLE", event.getTitle());
        ActivityOptionsCompat options = ActivityOptionsCompat.
                makeSceneTransitionAnimation(this, event.getTransitionView(), "PicBox");
        ActivityCompat.startActivity(this, intent, options.toBundle());
    }

    /**
     * Callback method invoked when back is pressed.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0)
            getSupportFragmentManager().popBackStack();
        // Runs in every case: it pops a Favorites or Settings entry if one is on the stack, or
        // finishes the activity otherwise.
        super.onBackPressed();

    }
}
