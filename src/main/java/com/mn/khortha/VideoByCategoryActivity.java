/*
 * Lists videos for one category, either from a ready list passed in the intent or from the server
 * page by page. With a passed list there is no refresh and no paging. Otherwise offset counts the
 * videos already shown: a refresh sets it to 0 and rebuilds the adapter, and a "more" request
 * appends from that offset. An empty "more" page removes the more listener, ending paging until a
 * refresh with results installs it again.
 */
package com.mn.khortha;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mn.khortha.adapter.SearchResultAdapter;
import com.mn.khortha.model.Video;
import com.mn.khortha.services.ApiClient;
import com.mn.khortha.services.ApiService;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoByCategoryActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener {

    SuperRecyclerView recyclerView;
    SearchResultAdapter adapter;

    ApiService apiService = null;

    /**
     * Read from the intent; 0 when the extra is absent.
     */
    int categoryId;
    /**
     * Start of the next page, raised by each page's size; for example pages of 10 and 8 videos
     * bring it to 10 and then 18.
     */
    int offset = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the same list screen as the trending tab
        setContentView(R.layout.fragment_trending);
        setTitle(getIntent().getStringExtra(getString(R.string.category)));

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        ArrayList<Video> videos = (ArrayList<Video>) getIntent().getSerializableExtra(getString(R.string.intent_recommended));
        // A passed list is shown as it stands: no refresh or more listener is attached, so nothing
        // is fetched.
        if (videos != null) {
            recyclerView.setAdapter(new SearchResultAdapter(this, videos));
        } else {
            categoryId = getIntent().getIntExtra(getString(R.string.video), 0);
            recyclerView.setRefreshListener(this);
            // The 1 is how many items may remain below the last visible one before more is asked
            // for.
            recyclerView.setupMoreListener(this, 1);
            getVideos(false);
        }
    }

    private void getVideos(final boolean more) {
        if (!more) {
            // Reset before the request so a refresh starts at the first video; a "more" call keeps
            // the current offset.
            offset = 0;
        }
        apiService = ApiClient.getClient().create(ApiService.class);

        Call<ArrayList<Video>> call = apiService.getHomeVideosByCategoryId(offset, categoryId, getString(R.string.filter_keyword));
        call.enqueue(new Callback<ArrayList<Video>>() {
            @Override
            public void onResponse(Call<ArrayList<Video>> call, Response<ArrayList<Video>> response) {
                ArrayList<Video> videoArraylist = response.body();
                // A null body (an error status) is ignored and the list stays as it was.
                if (videoArraylist == null) {
                    return;
                }
                if (videoArraylist.size() > 0) {
                    // Offset is raised before the list changes, so the next request starts after
                    // these videos.
                    offset = offset + videoArraylist.size();
                    if (more) {
                        // Appends to the adapter built by the first non-empty page.
                        adapter.add(videoArraylist);
                    } else {
                        adapter = new SearchResultAdapter(VideoByCategoryActivity.this, videoArraylist);
                        recyclerView.setAdapter(adapter);
                        // paging starts again, also after an empty page ended it
                        recyclerView.setupMoreListener(VideoByCategoryActivity.this, 1);
                        // Clears the loading-more state so paging can fire again.
                        recyclerView.setLoadingMore(false);
                    }
                } else if (more) {
                    recyclerView.removeMoreListener();
                    recyclerView.hideMoreProgress();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Video>> call, Throwable t) {

            }
        });
    }

    /**
     * A pull to refresh reloads from offset 0.
     */
    @Override
    public void onRefresh() {
        getVideos(false);
    }

    /**
     * The position arguments are not used; the page start comes from offset.
     */
    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        getVideos(true);
    }
}
