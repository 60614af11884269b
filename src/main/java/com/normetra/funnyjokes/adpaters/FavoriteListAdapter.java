/*
 * Shows the stored posts marked as favorite in a RecyclerView, each row with title, content and
 * category rendered from HTML. The constructor runs the query once against the Realm instance for
 * the context, and the row views are bound through ButterKnife. A click on a row, or an empty
 * result, is reported to the OnFavListener set through setOnFavListener. Until a listener is set,
 * clicks do nothing and the empty case goes unreported.
 */
package com.normetra.funnyjokes.adpaters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.normetra.funnyjokes.R;
import com.normetra.funnyjokes.model.PostData;

import io.realm.Realm;
import io.realm.RealmResults;

public class FavoriteListAdapter extends RecyclerView.Adapter<FavoriteListAdapter.ProjectViewHolder> {

private Context mContext;
RealmResults<PostData> mPostList;
OnFavListener mListener;

public FavoriteListAdapter(Context context) {
    this.mContext = context;
    Realm realm = Realm.getInstance(context);
    // Only posts with isFavorite true are kept, and the results are held for the adapter's
    // lifetime and read by position both when binding and on clicks.
    mPostList = realm.where(PostData.class).equalTo("isFavorite", true).findAll();
}

@Override
public FavoriteListAdapter.ProjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.post_list_item, parent, false);
    return new FavoriteListAdapter.ProjectViewHolder(itemView);
}

@Override
public void onBindViewHolder(FavoriteListAdapter.ProjectViewHolder holder, final int position) {
    holder.tvTitle.setText(Html.fromHtml(mPostList.get(position).getTitle()));
    holder.tvDescription.setText(Html.fromHtml(mPostList.get(position).getContent()));
    holder.tvCategory.setText(Html.fromHtml(mPostList.get(position).getCategory()));
}

@Override
public int getItemCount() {
    return mPostList.size();
}

public class ProjectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @Bind(R.id.category)
    TextView tvCategory;

    @Bind(R.id.title)
    TextView tvTitle;

    @Bind(R.id.description)
    TextView tvDescription;

    public ProjectViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The post is looked up at click time from the holder's current adapter position rather
        // than captured when it was bound.
        PostData postData = mPostList.get(getAdapterPosition());
        if (mListener != null) {
            mListener.onJokeDetailRequested(postData.getUrl(), postData.getTitle(),postData.getContent());
        }
    }

}

    /**
     * The listener can be set or replaced after construction; it is told at once when no favorite
     * is kept. Clicks check it for null before calling it.
     */
    public void setOnFavListener(OnFavListener listener) {
        mListener = listener;
        if (mPostList.size() == 0 && mListener != null){
            mListener.onEmptyDetected();
        }
    }

    /**
     * Callbacks the hosting screen implements: one to open a post's detail with its URL, title and
     * content, and one for when no favorites exist.
     */
    public interface OnFavListener {
        void onJokeDetailRequested(String jokeUrl, String title,String content);

        void onEmptyDetected();

    }
}
