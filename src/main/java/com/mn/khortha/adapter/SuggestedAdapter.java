/*
 * Shows suggested videos as rows of item_suggest inside an Activity, each with title, view count,
 * a Glide thumbnail and a popup menu. Tapping a row opens VideoPlayActivity with the video and
 * finishes the hosting activity, so the new screen replaces it rather than stacking on top; this
 * adapter has no interstitial ad step. The menu can share the video's link together with a store
 * link built from the package name. It can also add the video to favourites through a Retrofit
 * call whose reply must match the success string. A null video, or an exception while opening the
 * player, shows the video_not_found_delete toast.
 */
package com.mn.khortha.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mn.khortha.R;
import com.mn.khortha.VideoPlayActivity;
import com.mn.khortha.model.Video;
import com.mn.khortha.services.ApiClient;
import com.mn.khortha.services.ApiService;
import com.mn.khortha.util.Util;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SuggestedAdapter extends RecyclerView.Adapter<SuggestedAdapter.MyViewHolder> {
    /**
     * An Activity rather than a plain Context is needed, because the row click calls finish on it.
     */
    Activity activity;
    /**
     * Held as passed in; add appends to this same list object.
     */
    ArrayList<Video> videoArrayList;

    public SuggestedAdapter(Activity activity, ArrayList<Video> videoArrayList) {
        this.videoArrayList = videoArrayList;
        this.activity = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_suggest, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Video video = videoArrayList.get(position);
        try {
            if (video != null) {
                holder.title.setText(video.getTitle());

                // The count and the views resource text are joined with no separator added.
                holder.views.setText(video.getViews() + activity.getResources().getString(R.string.views));

                // The thumbnail URL is image_url, the video code and image_url2, joined directly.
                String img_url = activity.getResources().getString(R.string.image_url) + video.getVideoCode() + activity.getResources().getString(R.string.image_url2);

                // A half-size preview shows first, both the fetched and the resized image are
                // cached on disk, and the loading drawable shows until the image is ready.
                Glide.with(activity)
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
                        // A null video can reach this point because binding skips null items but
                        // still attaches this listener; the toast is shown in place of navigation.
                        if (video == null) {
                            Toast.makeText(activity, activity.getResources().getString(R.string.video_not_found_delete), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (video != null) {
                            Intent intent = new Intent(activity, VideoPlayActivity.class);
                            intent.putExtra(activity.getResources().getString(R.string.intent_video), video);
                            activity.startActivity(intent);
                            // Finishing right after startActivity closes the current screen, so
                            // Back from the new player does not return to it.
                            activity.finish();
                        }
                    } catch (Exception e) {
                        // Any exception while starting the player shows the same not-found toast.
                        Toast.makeText(activity, activity.getResources().getString(R.string.video_not_found_delete), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            holder.menuIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupMenu popup = new PopupMenu(activity, holder.menuIV);
                    // The popup is built from popup_home on every tap and anchored to the row's
                    // menu icon.
                    popup.getMenuInflater().inflate(R.menu.popup_home, popup.getMenu());
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem item) {

                            int id = item.getItemId();

                            if (id == R.id.share) {
                                String title = video.getTitle();
                                // The body is a newline, the video link and two newlines, then the
                                // playstore_app_link resource directly followed by the package
                                // name, giving "\n<link>\n\n<store prefix><package>".
                                String body = "\n" + video.getVideoLink() + "\n\n";
                                body += activity.getResources().getString(R.string.playstore_app_link) + activity.getPackageName();
                                // The video title and the built body are handed to
                                // Util.shareIntent.
                                Util.shareIntent(activity, title, body);
                            }

                            // This is a separate if rather than an else, but resource ids are
                            // distinct, so at most one branch runs per click.
                            if (id == R.id.addFavourite) {
                                final ApiService apiService = ApiClient.getClient().create(ApiService.class);

                                // Sends the stored user id, the app's package name and this row's
                                // video id.
                                Call<ResponseBody> call = apiService.addFavouriteVideo(Util.getUserId(activity), activity.getPackageName(), video.getId());

                                // Retrofit runs the request in the background and delivers these
                                // callbacks on the main thread, which the toasts need.
                                call.enqueue(new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                        try {
                                            // The body is read once with string() and must equal
                                            // the success_response text exactly before the
                                            // confirmation toast appears.
                                            if (response.body() != null && response.body().string().equals(activity.getResources().getString(R.string.success_response))) {
                                                Toast.makeText(activity, activity.getResources().getString(R.string.added_to_favourite), Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (Exception e) {

                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                                        Toast.makeText(activity, activity.getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                            // Returning true marks the menu click as handled.
                            return true;
                        }
                    });
                    popup.show();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Appends new suggestions and redraws every row.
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
     * Caches the views of one item_suggest row, so rebinding a recycled row needs no lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title, views;
        ImageView imageView, menuIV;
        LinearLayout linearLayout;

        public MyViewHolder(View view) {
            super(view);

            title = view.findViewById(R.id.nameTV);

            views = view.findViewById(R.id.viewsTV);

            imageView = view.findViewById(R.id.imageIV);

            menuIV = view.findViewById(R.id.moreIV);

            linearLayout = view.findViewById(R.id.linearlayout);
        }
    }
}
