/*
 * Binds Video items to rows of item_recommended in a RecyclerView, each showing the title, view
 * count and a Glide-loaded thumbnail. A tap on a row's layout stores its video in
 * HomeActivity.currentVideo. It then shows HomeActivity's interstitial ad if one is loaded, or
 * otherwise opens VideoPlayActivity with the video as an intent extra. The adapter displays the
 * list passed to its constructor and grows it only through add.
 */
package com.mn.khortha.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mn.khortha.HomeActivity;
import com.mn.khortha.R;
import com.mn.khortha.VideoPlayActivity;
import com.mn.khortha.model.Video;

import java.util.ArrayList;

public class RecommendedAdapter extends RecyclerView.Adapter<RecommendedAdapter.MyViewHolder> {
    Context context;
    /**
     * Kept as the same list object the caller passed, so the caller's own changes appear after the
     * next notify call.
     */
    ArrayList<Video> videoArrayList;

    public RecommendedAdapter(Context context, ArrayList<Video> videoArrayList) {
        this.videoArrayList = videoArrayList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommended, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Video video = videoArrayList.get(position);
        try {
            if (video != null) {
                holder.title.setText(video.getTitle());

                // The view count is joined directly to the views resource text, so any spacing has
                // to come from that resource.
                holder.views.setText(video.getViews() + context.getResources().getString(R.string.views));

                // The URL is built from image_url, the video code and image_url2, with no
                // separator added.
                String img_url = context.getResources().getString(R.string.image_url) + video.getVideoCode() + context.getResources().getString(R.string.image_url2);

                // Loads a half-size preview first, caches both the original and the resized image
                // on disk, and shows the loading drawable until the image arrives.
                Glide.with(context)
                        .load(img_url)
                        .thumbnail(0.5f)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.loading))
                        .into(holder.imageView);
            }

            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Set before the branch, so HomeActivity.currentVideo names this row's
                        // video whichever screen shows next.
                        HomeActivity.currentVideo = video;
                        // The ad is shown only when it exists and has loaded; otherwise the player
                        // opens right away with the video under the intent_video key.
                        if (HomeActivity.mInterstitialAd2 != null && HomeActivity.mInterstitialAd2.isLoaded()) {
                            HomeActivity.mInterstitialAd2.show();
                        } else {
                            Intent intent = new Intent(context, VideoPlayActivity.class);
                            intent.putExtra(context.getResources().getString(R.string.intent_video), video);
                            context.startActivity(intent);
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception ex) {

        }
    }

    /**
     * Appends the items and redraws every row, because no range is passed to the notify call.
     */
    public void add(ArrayList<Video> list) {
        videoArrayList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return videoArrayList.size();
    }

    /**
     * Finds the row's views once per inflated item_recommended layout, so rebinding reuses them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title, views;
        ImageView imageView;
        LinearLayout linearLayout;

        public MyViewHolder(View view) {
            super(view);

            title = view.findViewById(R.id.name_homeTV);

            views = view.findViewById(R.id.views_homeTV);

            imageView = view.findViewById(R.id.image_homeIV);

            linearLayout = view.findViewById(R.id.linearlayout);
        }
    }
}
