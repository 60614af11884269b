/*
 * Lists joke posts in a RecyclerView and appends one extra row with a read-more button after the
 * last post. getItemViewType marks the position equal to the list size as that extra row,
 * onCreateViewHolder inflates the matching layout, and the holder looks up only that layout's
 * views. Clicks are not delivered through a listener but posted on the default EventBus: a post
 * row sends a JokeDetailEvent with the post and its row view, and the button sends a
 * ReadMoreJokesEvent.
 */
package com.normetra.funnyjokes.adpaters;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normetra.funnyjokes.R;
import com.normetra.funnyjokes.events.JokeDetailEvent;
import com.normetra.funnyjokes.events.ReadMoreJokesEvent;
import com.normetra.funnyjokes.model.Post;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class HomeJokeAdapter extends RecyclerView.Adapter<HomeJokeAdapter.JokeViewHolder> {

private static final int TYPE_NORMAL = 0;
private static final int TYPE_MORE = 1;
private ArrayList<Post> mJokeList;

public HomeJokeAdapter(ArrayList<Post> mJokeList) {
    this.mJokeList = mJokeList;

}

@Override
public JokeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType == TYPE_NORMAL ? R.layout.home_joke_list_item : R.layout.read_more_jokes, parent, false);
    return new JokeViewHolder(itemView, viewType);
}

@Override
public void onBindViewHolder(final JokeViewHolder holder, int position) {
    // Position mJokeList.size() is the extra row; with three posts, positions 0 to 2 are jokes and
    // 3 is the button, which matches a getItemCount of 4.
    if (position == mJokeList.size()) {
        holder.btnReadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new ReadMoreJokesEvent(holder.btnReadMore));
            }
        });
    } else {

        final Post post = mJokeList.get(position);
        if(post != null) {
            holder.title.setText(Html.fromHtml(post.getTitle()));
            holder.description.setText(Html.fromHtml(post.getContent()));
            holder.category.setVisibility(View.VISIBLE);
            // With no labels the category reads "LOL"; otherwise just the first label appears.
            if(post.getLabels().size() == 0) {
                holder.category.setText("LOL");
            } else {
                holder.category.setText(Html.fromHtml(post.getLabels().get(0)));
            }
            holder.row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new JokeDetailEvent(post, holder.row));
                }
            });
        }
    }


}

@Override
public int getItemCount() {
    // One more than the posts, for the read-more row, so an empty list still shows the button.
    return mJokeList.size() + 1;
}

@Override
public int getItemViewType(int position) {
    int viewType;
    if (position == mJokeList.size()) {
        viewType = TYPE_MORE;
    } else {
        viewType = TYPE_NORMAL;
    }
    return viewType;
}

public class JokeViewHolder extends RecyclerView.ViewHolder {

    TextView category;
    TextView title;
    RelativeLayout row;
    TextView description;
    Button btnReadMore;

    public JokeViewHolder(View itemView, int viewType) {
        super(itemView);
        // Only the views of the inflated layout are looked up, so the other fields stay null for
        // that holder.
        if (viewType == TYPE_NORMAL) {
            category = itemView.findViewById(R.id.category);
            title = itemView.findViewById(R.id.title);
            row = itemView.findViewById(R.id.row);
            description = itemView.findViewById(R.id.description);
        } else {
            btnReadMore = itemView.findViewById(R.id.btnReadMore);
        }


    }
}
}
