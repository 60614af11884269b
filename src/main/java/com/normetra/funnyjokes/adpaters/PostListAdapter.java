/*
 * Lists posts in a RecyclerView, each row showing title and content rendered from HTML and, when
 * the adapter was built for recent posts, a category label. A row click posts a JokeDetailEvent
 * with the post and its row view on the default EventBus instead of calling a listener.
 */
package com.normetra.funnyjokes.adpaters;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normetra.funnyjokes.R;
import com.normetra.funnyjokes.events.JokeDetailEvent;
import com.normetra.funnyjokes.model.Post;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public  class PostListAdapter extends RecyclerView.Adapter<PostListAdapter.ProjectViewHolder> {

    private List<Post> mPostList;
    /**
     * Fixed at construction; it decides for every row whether the category label is shown.
     */
    private boolean isRecent;

   public PostListAdapter(List<Post> categoryList,boolean isRecent) {

        this.mPostList = categoryList;
        this.isRecent = isRecent;
    }
    @Override
    public ProjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.post_list_item, parent, false);
        return new ProjectViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ProjectViewHolder holder, int position) {
        final Post post = mPostList.get(position);
        holder.title.setText(Html.fromHtml(post.getTitle()));
        holder.description.setText(Html.fromHtml(post.getContent()));
        if(isRecent) {
            holder.category.setVisibility(View.VISIBLE);
            // Only the first label is shown as the category, and "LOL" for a post without labels.
            holder.category.setText(post.getLabels().isEmpty() ? "LOL" : Html.fromHtml(post.getLabels().get(0)));
        } else {
            // INVISIBLE rather than GONE keeps the label's space in the row layout. Both branches
            // set visibility because holders are recycled between rows.
            holder.category.setVisibility(View.INVISIBLE);
        }
        // A new listener replaces the old one on each bind, so a recycled row reports its current
        // post.
        holder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new JokeDetailEvent(post,holder.row));
            }
        });

    }

    @Override
    public int getItemCount() {
        return mPostList.size();
    }

    public class ProjectViewHolder extends RecyclerView.ViewHolder {

        TextView category;
        TextView title;
        RelativeLayout row;
        TextView description;
        public ProjectViewHolder(View itemView) {
            super(itemView);
            category = itemView.findViewById(R.id.category);
            title = itemView.findViewById(R.id.title);
            row = itemView.findViewById(R.id.row);
            description = itemView.findViewById(R.id.description);
        }
    }
}
