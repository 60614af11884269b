/*
 * Shows the favorited jokes in a list, opens a joke's detail screen on tap, and lets a right swipe
 * remove a favorite with an undo option. The Realm instance opened when the view is built is
 * shared by the swipe callback, which re-queries favorites, clears the flag on the swiped row's
 * record and re-attaches the adapter so the rows redraw. The adapter reports taps and an empty
 * list back through favListener.
 */
package com.normetra.funnyjokes.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.normetra.funnyjokes.MainActivity;
import com.normetra.funnyjokes.PostDetailActivity;
import com.normetra.funnyjokes.R;
import com.normetra.funnyjokes.adpaters.FavoriteListAdapter;
import com.normetra.funnyjokes.model.PostData;

import io.realm.Realm;
import io.realm.RealmResults;

public class BookmarkFragment extends Fragment {

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.mEmptyText)
    TextView mEmptyText;

    /**
     * Set in onAttach, which runs before onCreateView, so the layout manager and adapter are built
     * with a non-null context.
     */
    private Activity mActivity;
    FavoriteListAdapter adapter;
    private Realm realm;

    public static BookmarkFragment newInstance() {
        BookmarkFragment fragment = new BookmarkFragment();
        return fragment;
    }

    public BookmarkFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_bookmarks, container, false);
        ButterKnife.bind(this, v);

        // The empty message starts hidden; only the adapter's onEmptyDetected callback makes it
        // visible.
        mEmptyText.setText(Html.fromHtml("<b>No favorite jokes yet.</b>"));
        mEmptyText.setVisibility(View.GONE);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new FavoriteListAdapter(mActivity);
        adapter.setOnFavListener(favListener);
        mRecyclerView.setAdapter(adapter);

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);

        // Swipes can only arrive after this method returns the view, so realm is always set before
        // onSwiped uses it.
        realm = Realm.getInstance(mActivity);

        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires MainActivity as the host; any other activity throws ClassCastException
        // here.
        mActivity = (MainActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * A tap on a favorite starts PostDetailActivity with the title, content and joke URL as extras
     * under fully qualified keys.
     */
    FavoriteListAdapter.OnFavListener favListener = new FavoriteListAdapter.OnFavListener() {
        @Override
        public void onJokeDetailRequested(String joke_url, String title, String content) {
            Intent intent = new Intent(mActivity, PostDetailActivity.class);
            intent.putExtra("com.normetra.funnyjokes.POST_TITLE", title);
            intent.putExtra("com.normetra.funnyjokes.POST_CONTENT", content);
            intent.putExtra("com.normetra.funnyjokes.JOKE_URL", joke_url);

            startActivity(intent);
        }

        @Override
        public void onEmptyDetected() {
            mEmptyText.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Only right swipes are enabled; drags are declared rightward too, but onMove returns false,
     * so rows never reorder.
     */
    ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(ItemTouchHelper.RIGHT, ItemTouchHelper.RIGHT) {

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
            //Unfavorite the swiped item and refresh the RecyclerView
            int position = viewHolder.getAdapterPosition();

            // The swiped position indexes this fresh favorites query, so the query must list rows
            // in the adapter's order; for example, swiping the third row clears results.get(2).
            RealmResults<PostData> results = realm.where(PostData.class)
                    .equalTo("isFavorite", true)
                    .findAll();

            realm.beginTransaction();
            final PostData postRemoved = results.get(position);
            postRemoved.setIsFavorite(false);
            realm.commitTransaction();

            // Setting the same adapter again makes the list rebind every row instead of relying on
            // per-item notifications.
            mRecyclerView.setAdapter(adapter);

            Snackbar.make(mRecyclerView, "Removed Bookmark", Snackbar.LENGTH_LONG)
                    .setAction("Undo", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            realm.beginTransaction();
                            // Undo writes to the held record itself, so it restores that record's
                            // flag whatever its position is now.
                            postRemoved.setIsFavorite(true);
                            realm.commitTransaction();
                            mRecyclerView.setAdapter(adapter);

                        }
                    }).show();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }
}
