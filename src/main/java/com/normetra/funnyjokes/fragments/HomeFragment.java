/*
 * Builds the home screen: a horizontal strip of recent pictures, a list of recent jokes, a
 * dismissible app promo and two buttons that ask for more of each. Both lists are first filled
 * from cached responses and then refreshed from two API clients, with each callback refilling the
 * shared list in place and notifying its adapter. The promo reappears once two hours have passed
 * since it was last closed, a time kept in TGSettings. The more buttons post events on the
 * EventBus, leaving navigation to whichever subscriber handles them.
 */
package com.normetra.funnyjokes.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.normetra.funnyjokes.R;
import com.normetra.funnyjokes.adpaters.HomeJokeAdapter;
import com.normetra.funnyjokes.adpaters.HomePicsAdapter;
import com.normetra.funnyjokes.events.ReadMoreJokesEvent;
import com.normetra.funnyjokes.events.ShowMorePicEvent;
import com.normetra.funnyjokes.model.AppPromo;
import com.normetra.funnyjokes.model.Post;
import com.normetra.funnyjokes.model.PostResponse;
import com.normetra.funnyjokes.network.ApiHelper;
import com.normetra.funnyjokes.network.JokesApi;
import com.normetra.funnyjokes.utils.CacheHelper;
import com.normetra.funnyjokes.utils.MyAppsPromo;
import com.normetra.funnyjokes.utils.TGSettings;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class HomeFragment extends Fragment {

    @Bind(R.id.myAdImage)
    ImageView myAdImage;
    @Bind(R.id.myAdLayout)
    RelativeLayout myAdLayout;
    @Bind(R.id.btnCloseAd)
    Button btnCloseAd;
    @Bind(R.id.recyclerViewPics)
    RecyclerView recyclerViewPics;
    @Bind(R.id.recyclerViewJokes)
    RecyclerView recyclerViewJokes;
    @Bind(R.id.moreJokes)
    Button moreJokes;
    @Bind(R.id.morePictures)
    Button morePictures;
    /**
     * api feeds the jokes list and picsApi the picture strip; both are called through the same
     * getJokes method.
     */
    private JokesApi api;
    private JokesApi picsApi;

    private HomePicsAdapter mPicsAdapter;
    private HomeJokeAdapter mJokeAdapter;
    private TGSettings settings;
    /**
     * Milliseconds in an hour, 60 × 60 × 1000, used by the promo's two-hour rule.
     */
    private long HOUR = 3600000;
    /**
     * The adapters hold these exact lists, so refreshes clear and refill them in place rather than
     * replacing them.
     */
    private ArrayList<Post> mPostList = new ArrayList<>();
    private ArrayList<Post> mPicList = new ArrayList<>();


    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    public HomeFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);

        // Built first because the promo check further down reads the last close time from it.
        settings = new TGSettings(getActivity());

        api = new ApiHelper().getApi();
        picsApi = new ApiHelper().getPicsApi();

        //set up pics recyclerview
        recyclerViewPics.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mPicsAdapter = new HomePicsAdapter(mPicList);
        recyclerViewPics.setAdapter(mPicsAdapter);

        //Set up jokes recyclerview
        recyclerViewJokes.setLayoutManager(new LinearLayoutManager(getActivity()));
        mJokeAdapter = new HomeJokeAdapter(mPostList);
        recyclerViewJokes.setAdapter(mJokeAdapter);

        // Cached posts, when present, fill the list at once so the screen is not empty while the
        // network calls run; a null result leaves the list as it was.
        ArrayList<Post> postFromCache = CacheHelper.getPostsFromCache(getActivity(), "HomeRecent");
        if (postFromCache!=null){
            mPostList.clear();
            mPostList.addAll(postFromCache);

            mJokeAdapter.notifyDataSetChanged();
        }

        ArrayList<Post> picsFromCache = CacheHelper.getPostsFromCache(getActivity(),"HomePics");
        if (picsFromCache!=null){
            mPicList.clear();
            mPicList.addAll(picsFromCache);

            mPicsAdapter.notifyDataSetChanged();
        }


        //get new jokes and pics
        getJokes();
        // Together with the getJokes call above, this starts an asynchronous refresh whose results
        // overwrite the cached rows when they arrive.
        getPics();

        // Example: a close 90 minutes ago gives 5,400,000 ms, below the 7,200,000 ms threshold, so
        // the promo block is skipped and the layout keeps the visibility it was inflated with.
        long lastTime = settings.getLastAdClosed();
        long currentTime = new Date().getTime();

        // show the app promo again once two hours have passed since it was closed
        if (currentTime-lastTime > 2*HOUR){
            // A null promo hides the layout instead of showing an empty banner.
            final AppPromo appPromo = new MyAppsPromo(getActivity()).getAppPromo();
            if (appPromo!=null){
                myAdLayout.setVisibility(View.VISIBLE);
                myAdImage.setImageResource(appPromo.getResource());
                myAdImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // The store app's URI is tried first; when no activity can handle it,
                            // the web store page for the same package opens instead.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPromo.getPackageName())));
                        }catch (ActivityNotFoundException anfe){
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
                                    + appPromo.getPackageName())));
                        }
                    }
                });
            }else {
                myAdLayout.setVisibility(View.GONE);
            }


        }

        // Closing records the current time, which restarts the two-hour wait checked above the
        // next time the view is created.
        btnCloseAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myAdLayout.setVisibility(View.GONE);
                settings.setLastAdClosed(new Date().getTime());
            }
        });

        moreJokes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The jokes list is passed as the event's transition view; this fragment does not
                // handle the event itself.
                EventBus.getDefault().post(new ReadMoreJokesEvent(recyclerViewJokes));
            }
        });

        morePictures.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new ShowMorePicEvent(recyclerViewPics));
            }
        });

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Fetches jokes using the string-resource key and null for the two other arguments, then keeps
     * at most the first five items.
     */
    private void getJokes() {
        api.getJokes(getResources().getString(R.string.blogger_api_key), null, null, new Callback<PostResponse>() {
            @Override
            public void success(PostResponse postResponse, Response response) {
                if (postResponse != null) {
                    // A non-null response with null items changes nothing and shows no message.
                    if (postResponse.getItems() != null) {
                        mPostList.clear();
                        // Example: a response of 12 items keeps indices 0 through 4, and one of 3
                        // items keeps all 3.
                        for (int i = 0; i < 5 && i < postResponse.getItems().size(); i++) { //get only latest five jokes
                            mPostList.add(postResponse.getItems().get(i));
                        }

                        mJokeAdapter.notifyDataSetChanged();



                        // The callback can arrive after the fragment is detached, when
                        // getActivity() returns null; caching is then skipped, though the list has
                        // already been updated. The full response is cached, not only the five
                        // items kept.
                        if (getActivity()!=null){
                            CacheHelper.cacheJson(getActivity(),"HomeRecent", postResponse);
                        }

                    }
                } else {
                    // A null body is reported the same way as the failure callback below.
                    Snackbar.make(recyclerViewJokes, "Failed to get jokes", Snackbar.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Snackbar.make(recyclerViewJokes, "Failed to get jokes", Snackbar.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Same flow as getJokes for the picture strip, cached under HomePics instead of HomeRecent.
     */
    private void getPics() {
        picsApi.getJokes(getResources().getString(R.string.blogger_api_key), null, null, new Callback<PostResponse>() {
            @Override
            public void success(PostResponse postResponse, Response response) {
                if (postResponse != null) {
                    if (postResponse.getItems() != null) {
                        mPicList.clear();
                        for (int i = 0; i < 5 && i < postResponse.getItems().size(); i++) { //get only latest five pics
                            mPicList.add(postResponse.getItems().get(i));
                        }

                        mPicsAdapter.notifyDataSetChanged();


                        // As with jokes, the whole response is cached while only five items are
                        // shown.
                        if (getActivity()!=null){
                            CacheHelper.cacheJson(getActivity(),"HomePics", postResponse);
                        }
                    }
                } else {
                    Snackbar.make(recyclerViewPics, "Failed to get pics", Snackbar.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Snackbar.make(recyclerViewPics, "Failed to get pics", Snackbar.LENGTH_SHORT).show();

            }
        });
    }

}
