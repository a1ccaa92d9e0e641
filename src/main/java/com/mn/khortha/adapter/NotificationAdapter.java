/*
 * Shows a list of Video items as notification rows in a RecyclerView, each with a title, a fixed
 * "days ago" label and a thumbnail loaded by Glide, and lets the list be narrowed by title through
 * getFilter. A tap on a row first stores its video in HomeActivity.currentVideo. It then shows
 * HomeActivity's interstitial ad if one is loaded, or otherwise opens VideoPlayActivity with that
 * video. Rows are drawn from videoArrayList, while mFullList keeps the list the adapter was built
 * with so that each filter pass can start again from it.
 */
package com.mn.khortha.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mn.khortha.HomeActivity;
import com.mn.khortha.R;
import com.mn.khortha.VideoPlayActivity;
import com.mn.khortha.model.Video;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {
    Context context;
    /**
     * videoArrayList is what getItemCount and onBindViewHolder read; mFullList is read only by the
     * filter, as the source to search and as the list restored on an empty query.
     */
    ArrayList<Video> videoArrayList, mFullList;

    public NotificationAdapter(Context context, ArrayList<Video> videoArrayList) {
        this.videoArrayList = videoArrayList;
        // Both fields start as the same list object, so add, remove and removeAll also change
        // mFullList until a filter pass points videoArrayList at a new list.
        this.mFullList = videoArrayList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final Video video = videoArrayList.get(position);
        // Exceptions thrown while binding are caught below, so binding stops at the failing step
        // and the row keeps whatever was set before it.
        try {
            if (video != null) {
                holder.title.setText(video.getTitle());

                // Every row gets the same days_ago resource text; nothing from the video feeds it.
                holder.day.setText(context.getResources().getString(R.string.days_ago));

                // The thumbnail URL is the image_url resource, then the video code, then the
                // image_url2 resource, joined with no separator.
                String img_url = context.getResources().getString(R.string.image_url) + video.getVideoCode() + context.getResources().getString(R.string.image_url2);

                // thumbnail(0.5f) first shows a half-size version of the same image, and
                // DiskCacheStrategy.ALL keeps both the fetched and the resized image on disk for
                // rows scrolled back into view; the loading drawable shows until then.
                Glide.with(context)
                        .load(img_url)
                        .thumbnail(0.5f)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.loading))
                        .into(holder.imageView);
            }

            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Set before choosing a branch, so currentVideo holds this row's video
                        // whether the ad or the player comes next.
                        HomeActivity.currentVideo = video;
                        // The ad is shown only when the static ad object exists and has finished
                        // loading; otherwise the player opens at once with the video under the
                        // intent_video key.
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

            holder.menuIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupMenu popup = new PopupMenu(context, holder.menuIV);
                    popup.getMenuInflater().inflate(R.menu.popup_notification, popup.getMenu());
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem item) {

                            item.getItemId();

                            return true;
                        }
                    });
                    popup.show();
                }
            });
        } catch (Exception ex) {

        }
    }

    /**
     * Appends to whichever list videoArrayList currently points at, then redraws every row.
     */
    public void add(ArrayList<Video> list) {
        videoArrayList.addAll(list);
        notifyDataSetChanged();
    }

    public void remove(Video video) {
        videoArrayList.remove(video);
        notifyDataSetChanged();
    }

    public void removeAll(ArrayList<Video> list) {
        videoArrayList.removeAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return videoArrayList.size();
    }

    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Android runs performFiltering on a worker thread. Lowercasing both sides makes
                // the match case-insensitive: query "Cat" becomes "cat" and keeps a title "My Cat
                // Clip", which lowercases to "my cat clip".
                String charString = charSequence.toString().toLowerCase();
                if (charString.isEmpty()) {

                    // An empty query restores the full, unfiltered list.
                    videoArrayList = mFullList;
                } else {

                    ArrayList<Video> filteredList = new ArrayList<>();

                    for (Video video : mFullList) {

                        if (video.getTitle().toLowerCase().contains(charString)) {

                            filteredList.add(video);
                        }
                    }

                    // publishResults assigns this same list again on the UI thread and then
                    // redraws.
                    videoArrayList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = videoArrayList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread, where notifyDataSetChanged has to be called.
                videoArrayList = (ArrayList<Video>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Looks up the views of one item_notification row once, so rebinding a recycled row needs no
     * findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title, day;
        ImageView imageView, menuIV;
        CardView cardView;

        public MyViewHolder(View view) {
            super(view);

            title = view.findViewById(R.id.name_notificationTV);

            day = view.findViewById(R.id.day_notificationTV);

            imageView = view.findViewById(R.id.image_notificationIV);

            menuIV = view.findViewById(R.id.more_notificationIV);

            cardView = view.findViewById(R.id.cardview);
        }
    }
}
