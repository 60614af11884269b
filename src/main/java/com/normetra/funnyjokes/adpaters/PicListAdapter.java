/*
 * Shows picture posts in a RecyclerView with one layout for every row and no extra trailing row.
 * Binding sets the title from HTML and finds the picture URL as the first img src in the post
 * content; that URL is parsed with Jsoup once per post URL, kept in picUrlMap, and loaded with
 * Glide. A row click posts a PicDetailEvent with the picture URL, title and row view on the
 * default EventBus.
 */
package com.normetra.funnyjokes.adpaters;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.normetra.funnyjokes.R;
import com.normetra.funnyjokes.events.PicDetailEvent;
import com.normetra.funnyjokes.model.Post;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

public class PicListAdapter extends RecyclerView.Adapter<PicListAdapter.JokeViewHolder> {

    private ArrayList<Post> mPicList;
    /**
     * Picture URLs by post URL. A stored null counts as a miss, so a post without an image is
     * parsed again on each bind.
     */
    private Map<String, String> picUrlMap = new HashMap<>();


    public PicListAdapter(ArrayList<Post> mPicList) {
        this.mPicList = mPicList;

    }

    @Override
    public JokeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate( R.layout.pic_list_item, parent, false);

        return new JokeViewHolder(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(final JokeViewHolder holder, int position) {

        // Every position maps straight to a post, since getItemCount is the list size.
        final Post post = mPicList.get(position);
        holder.title.setText(Html.fromHtml(post.getTitle()));
        String picUrl = picUrlMap.get(post.getUrl());
        if (picUrl == null) {
            picUrl = parseUrl(post.getContent(), post.getUrl());
        }

        // Glide shows the noimg drawable while loading and when picUrl is null, loads a tenth-size
        // thumbnail first, and caches both the original and the resized images on disk.
        Glide.with(holder.imageView.getContext())
                .load(picUrl)
                .fallback(R.drawable.noimg)
                .placeholder(R.drawable.noimg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(0.1f)
                .into(holder.imageView);

        // Copied to a final local so the click listener can capture it.
        final String finalPicUrl = picUrl;
        holder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new PicDetailEvent(finalPicUrl, post.getTitle(), holder.row));

            }
        });

    }

    @Override
    public int getItemCount() {
        return mPicList.size();
    }


    /**
     * Reads the src of the first img in the HTML as an absolute URL, or null when it has none, and
     * stores it in picUrlMap keyed by the post URL.
     */
    private String parseUrl(String content, String url) {
        Element image = Jsoup.parse(content).select("img").first();
        String picUrl = image == null ? null : image.absUrl("src");
        picUrlMap.put(url, picUrl);
        return picUrl;
    }

    public class JokeViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView title;
        RelativeLayout row;

        public JokeViewHolder(View itemView, int viewType) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            title = itemView.findViewById(R.id.title);
            row = itemView.findViewById(R.id.row);
        }
    }
}
