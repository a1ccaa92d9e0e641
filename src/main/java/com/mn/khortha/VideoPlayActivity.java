/*
 * Plays a video passed through the intent by loading its link in a WebView, shows its title and
 * view count, and fetches suggested videos to list below it. The suggestion request sends the user
 * id, the video's id and subcategory, and the app's package name; failures and empty answers leave
 * the list empty.
 */
package com.mn.khortha;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.mn.khortha.adapter.SuggestedAdapter;
import com.mn.khortha.model.Favourite;
import com.mn.khortha.model.Video;
import com.mn.khortha.services.ApiClient;
import com.mn.khortha.services.ApiService;
import com.mn.khortha.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoPlayActivity extends AppCompatActivity {

    RecyclerView suggestedRV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);

        // The intent must carry the video; the lines below use it without a null check.
        Video video = (Video) getIntent().getSerializableExtra(getString(R.string.intent_video));

        ((TextView) findViewById(R.id.titleTV)).setText(video.getTitle());
        ((TextView) findViewById(R.id.viewsTV)).setText(video.getViews() + getString(R.string.views));

        WebView webView = findViewById(R.id.webView);
        // Lets script on the loaded page run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(video.getVideoLink());

        suggestedRV = findViewById(R.id.suggestedRV);
        suggestedRV.setLayoutManager(new LinearLayoutManager(this));

        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        // The answer is typed as Favourite; its getVideos holds the suggested list.
        Call<Favourite> call = apiService.getSuggestedVideos(Util.getUserId(this), video.getId(), video.getSubCategoryId(), getPackageName());
        call.enqueue(new Callback<Favourite>() {
            @Override
            public void onResponse(Call<Favourite> call, Response<Favourite> response) {
                // Both the body and its list are checked, since either may be null.
                if (response.body() != null && response.body().getVideos() != null) {
                    suggestedRV.setAdapter(new SuggestedAdapter(VideoPlayActivity.this, response.body().getVideos()));
                }
            }

            @Override
            public void onFailure(Call<Favourite> call, Throwable t) {

            }
        });
    }
}
