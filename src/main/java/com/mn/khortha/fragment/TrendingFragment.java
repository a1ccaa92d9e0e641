/*
 * Shows trending videos for the filter_keyword string in a vertical list with pull-to-refresh and
 * load-more paging. offset counts the videos received so far and is sent with each request.
 * getRecyclerviewData resets it to 0 and installs a new adapter, while onMoreAsked requests the
 * next page from offset and appends it to that adapter. An empty page removes the more listener,
 * which stops paging until a full reload installs it again.
 */
package com.mn.khortha.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mn.khortha.R;
import com.mn.khortha.adapter.SearchResultAdapter;
import com.mn.khortha.model.Video;
import com.mn.khortha.services.ApiClient;
import com.mn.khortha.services.ApiService;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrendingFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener {

    SuperRecyclerView recyclerView;
    SearchResultAdapter adapter;

    ApiService apiService = null;
    ArrayList<Video> videoArraylist;

    /**
     * The number of videos received so far; for example, two pages of 10 make it 20, so the third
     * request asks from 20.
     */
    int offset = 0;

    public TrendingFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_trending, container, false);

        try {

            recyclerView = view.findViewById(R.id.recyclerView);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setRefreshListener(this);
            // Registers this fragment for load-more callbacks, with 1 as the second argument; the
            // same call is repeated after each successful reload.
            recyclerView.setupMoreListener(this, 1);
            recyclerView.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
                    android.R.color.holo_green_light, android.R.color.holo_red_light);

        } catch (Exception e) {

        }

        getRecyclerviewData();

        return view;
    }

    private void getRecyclerviewData() {

        // Reset before the request so that the first page always starts at 0.
        offset = 0;
        apiService = ApiClient.getClient().create(ApiService.class);

        Call<ArrayList<Video>> call = apiService.getTrendingVideos(offset, getString(R.string.filter_keyword));
        call.enqueue(new Callback<ArrayList<Video>>() {
            @Override
            public void onResponse(Call<ArrayList<Video>> call, Response<ArrayList<Video>> response) {

                videoArraylist = response.body();

                if (videoArraylist != null && videoArraylist.size() > 0) {
                    // Counting starts from this first page's size.
                    offset = offset + videoArraylist.size();
                    adapter = new SearchResultAdapter(getContext(), videoArraylist);
                    recyclerView.setAdapter(adapter);
                    // paging starts again, also after an empty page ended it
                    recyclerView.setupMoreListener(TrendingFragment.this, 1);
                    // Clears any loading-more state so that the next scroll near the end can ask
                    // again.
                    recyclerView.setLoadingMore(false);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Video>> call, Throwable t) {

            }
        });
    }

    @Override
    public void onRefresh() {
        getRecyclerviewData();
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {

        // Requests from the current offset and appends through the adapter set by the last
        // successful reload.
        apiService = ApiClient.getClient().create(ApiService.class);
        Call<ArrayList<Video>> call = apiService.getTrendingVideos(offset, getString(R.string.filter_keyword));
        call.enqueue(new Callback<ArrayList<Video>>() {
            @Override
            public void onResponse(Call<ArrayList<Video>> call, Response<ArrayList<Video>> response) {
                if (response.body() != null) {
                    // A non-empty page advances offset by its size, so the next request continues
                    // after it.
                    if (response.body().size() > 0) {
                        offset = offset + response.body().size();
                        adapter.add(response.body());
                    } else {
                        // An empty page means there is nothing more to load, so the listener is
                        // dropped and the spinner hidden. A null body leaves both the listener and
                        // the offset unchanged.
                        recyclerView.removeMoreListener();
                        recyclerView.hideMoreProgress();
                    }
                }

            }

            // Failures are ignored, and offset stays the same, so the next request asks for the
            // same page.
            @Override
            public void onFailure(Call<ArrayList<Video>> call, Throwable t) {

            }
        });
    }
}
