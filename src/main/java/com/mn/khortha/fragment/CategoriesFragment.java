/*
 * Loads the category list from the API into a pull-to-refresh vertical list and opens
 * VideoByCategoryActivity for the tapped category. onCreateView sets up the list and its touch
 * listener, then getRecyclerviewData fetches in the background. Its callback stores the result in
 * arrayList and installs a new CategoryAdapter. The click handler reads that same arrayList by
 * position, so taps resolve to categories only after a load has filled it. A swipe refresh repeats
 * the whole fetch and swaps in a fresh adapter.
 */
package com.mn.khortha.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mn.khortha.R;
import com.mn.khortha.VideoByCategoryActivity;
import com.mn.khortha.adapter.CategoryAdapter;
import com.mn.khortha.adapter.ClickListener;
import com.mn.khortha.adapter.GridSpacingItemDecoration;
import com.mn.khortha.adapter.SupreRecyclerTouchListener;
import com.mn.khortha.model.Category;
import com.mn.khortha.services.ApiClient;
import com.mn.khortha.services.ApiService;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoriesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    SuperRecyclerView recyclerView;
    CategoryAdapter adapter;

    /**
     * Set from each response body and shared with the click handler, which indexes it by the
     * position reported for the tapped row; it is also the list object handed to the adapter.
     */
    ArrayList<Category> arrayList;

    ApiService apiService = null;

    public CategoriesFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_categories, container, false);

        // Setup errors are caught here so that the fetch below still runs and the view is still
        // returned.
        try {

            recyclerView = view.findViewById(R.id.recyclerView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setRefreshListener(this);
            recyclerView.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
                    android.R.color.holo_green_light, android.R.color.holo_red_light);
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 24, true));

            // The position this listener reports is used directly as an index into arrayList.
            recyclerView.addOnItemTouchListener(new SupreRecyclerTouchListener(getContext(), recyclerView, new ClickListener() {
                @Override
                public void onClick(View view, int position) {
                    Category c = arrayList.get(position);
                    Intent intent = new Intent(getContext(), VideoByCategoryActivity.class);
                    // The category id and title travel under string-resource keys, so the
                    // receiving activity has to read the same two keys.
                    intent.putExtra(getString(R.string.video), c.getId());
                    intent.putExtra(getString(R.string.category), c.getTitle());
                    startActivity(intent);
                }

                @Override
                public void onLongClick(View view, int position) {

                }
            }));

        } catch (Exception ex) {

        }

        // The fetch starts only after the views exist because its callback writes into
        // recyclerView.
        getRecyclerviewData();

        return view;
    }

    private void getRecyclerviewData() {
        // Builds a service from ApiClient's client on each load; Retrofit runs the request off the
        // main thread and delivers the callbacks on the main thread.
        apiService = ApiClient.getClient().create(ApiService.class);

        Call<ArrayList<Category>> call = apiService.getCategories3();
        call.enqueue(new Callback<ArrayList<Category>>() {
            @Override
            public void onResponse(Call<ArrayList<Category>> call, Response<ArrayList<Category>> response) {
                arrayList = response.body();

                // A null body, which Retrofit gives for a non-2xx reply, leaves the previous
                // adapter in place.
                if (arrayList != null) {
                    adapter = new CategoryAdapter(getContext(), arrayList);
                    recyclerView.setAdapter(adapter);
                }
            }

            // Network failures are ignored, and the list keeps whatever it showed before.
            @Override
            public void onFailure(Call<ArrayList<Category>> call, Throwable t) {

            }
        });
    }

    @Override
    public void onRefresh() {
        // Reloads the whole list, since this screen has no paging.
        getRecyclerviewData();
    }
}
