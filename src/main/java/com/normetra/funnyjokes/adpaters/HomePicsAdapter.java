/*
 * Lists picture posts in a RecyclerView with a show-more button as an extra last row. For each
 * post the picture URL is the first img src found in the post's HTML content. It is parsed with
 * Jsoup on first bind, kept in picUrlMap keyed by the post URL, and then loaded into the row with
 * Glide. A row click posts a PicDetailEvent with that picture URL, the title and the row view on
 * the default EventBus, and the button posts a ShowMorePicEvent.
 */
package com.normetra.funnyjokes.adpaters;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.normetra.funnyjokes.R;
import com.normetra.funnyjokes.events.PicDetailEvent;
import com.normetra.funnyjokes.events.ShowMorePicEvent;
import com.normetra.funnyjokes.model.Post;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

public class HomePicsAdapter extends RecyclerView.Adapter<HomePicsAdapter.JokeViewHolder> {

    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_MORE = 1;
    private ArrayList<Post> mPicList;
    /**
     * Parsed picture URLs keyed by post URL, so scrolling a row back into view skips parsing its
     * HTML. A post with no image is stored as null, which the lookup cannot tell apart from a
     * miss, so its content is parsed on every bind.
     */
    private Map<String, String> picUrlMap = new HashMap<>();


    public HomePicsAdapter(ArrayList<Post> mPicList) {
        this.mPicList = mPicList;

    }

    @Override
    public JokeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType == TYPE_NORMAL ? R.layout.home_pic_list_item : R.layout.show_more_pics, parent, false);

        return new JokeViewHolder(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(final JokeViewHolder holder, int position) {
        // Position mPicList.size() is the button row, one past the last post.
        if (position == mPicList.size()) {
            holder.btnReadMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new ShowMorePicEvent(holder.btnReadMore));
                }
            });
        } else {

            final Post post = mPicList.get(position);
            holder.title.setText(Html.fromHtml(post.getTitle()));
            String picUrl = picUrlMap.get(post.getUrl());
            if(picUrl == null) {
                picUrl = parseUrl(post.getContent(),post.getUrl());
            }
            // A null picUrl shows the noimg fallback, and the noimg placeholder shows while
            // loading, with a thumbnail at a tenth of the size loaded first.
            Glide.with(holder.imageView.getContext())
                    .load(picUrl)
                    .fallback(R.drawable.noimg)
                    .placeholder(R.drawable.noimg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .thumbnail(0.1f)
                    .into(holder.imageView);
            // The URL is copied to a final local so the click listener can capture it.
            final String finalPicUrl = picUrl;
            holder.row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new PicDetailEvent(finalPicUrl, post.getTitle(), holder.row));

                }
            });


        }


    }

    @Override
    public int getItemCount() {
        // Post count plus one for the show-more row.
        return mPicList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        if (position == mPicList.size()) {
            viewType = TYPE_MORE;
        } else {
            viewType = TYPE_NORMAL;
        }
        return viewType;
    }

    /**
     * Takes the absolute src of the first img element in the post HTML, or null when it has none,
     * and records it in picUrlMap under the post URL.
     */
    private String parseUrl(String content,String url) {
        Element image = Jsoup.parse(content).select("img").first();
        String picUrl = image == null ? null : image.absUrl("src");
        picUrlMap.put(url,picUrl);
        return picUrl;
    }

    public class JokeViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView title;
        RelativeLayout row;
        Button btnReadMore;

        public JokeViewHolder(View itemView, int viewType) {
            super(itemView);
            // Only the views of the inflated layout are looked up.
            if (viewType == TYPE_NORMAL) {
                imageView = itemView.findViewById(R.id.imageView);

                title = itemView.findViewById(R.id.title);
                row = itemView.findViewById(R.id.row);

            } else {
                btnReadMore = itemView.findViewById(R.id.btnReadMore);
            }


        }
    }
}
