/*
 * Shows the user's favourite videos in a two-column pull-to-refresh grid, newest first, and lets
 * the user clear them all after confirming in a dialog. getRecyclerviewData and
 * removeAllFavourites both send the user id from Util.getUserId and the app package name. Both
 * replace the grid's adapter from their asynchronous callbacks. The remove-all callback clears
 * through the adapter and videoArraylist that the last load stored. The delete-all label is hidden
 * when a load returns no items or when a clear succeeds.
 */
package com.mn.khortha.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mn.khortha.R;
import com.mn.khortha.adapter.FavouriteAdapter;
import com.mn.khortha.adapter.GridSpacingItemDecoration;
import com.mn.khortha.model.Video;
import com.mn.khortha.services.ApiClient;
import com.mn.khortha.services.ApiService;
import com.mn.khortha.util.Util;

import java.util.ArrayList;
import java.util.Collections;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavouriteFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    SuperRecyclerView recyclerView;
    FavouriteAdapter adapter;
    TextView deleteAll;
    ApiService apiService = null;

    /**
     * The last favourites list received, reversed in place; the same object backs the current
     * adapter.
     */
    ArrayList<Video> videoArraylist;

    public FavouriteFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_favourite, container, false);

        try {

            recyclerView = view.findViewById(R.id.recyclerView);
            // Two columns, matching the span count of 2 given to the spacing decoration below.
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setRefreshListener(this);
            recyclerView.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
                    android.R.color.holo_green_light, android.R.color.holo_red_light);
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 44, true));

            deleteAll = view.findViewById(R.id.deleteAllTV);
            deleteAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // One listener serves both dialog buttons and switches on which button was
                    // pressed.
                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                // This case has no break, so after starting the removal, control
                                // falls into the negative case and the dialog is dismissed for
                                // both buttons.
                                case DialogInterface.BUTTON_POSITIVE:
                                    //Yes button clicked
                                    removeAllFavourites();
                                case DialogInterface.BUTTON_NEGATIVE:
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    };

                    // The dialog only starts the removal; the grid changes later, in
                    // removeAllFavourites' callback.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setMessage(getResources().getString(R.string.alert_dailog_title)).setPositiveButton(getResources().getString(R.string.yes), dialogClickListener)
                            .setNegativeButton(getResources().getString(R.string.no), dialogClickListener).show();
                }
            });

        } catch (Exception ex) {

        }

        getRecyclerviewData();

        return view;
    }

    private void removeAllFavourites() {
        apiService = ApiClient.getClient().create(ApiService.class);

        // Sends the user id and this app's package name as the two request values, the same pair
        // the load uses.
        Call<ResponseBody> call = apiService.removeAllFavouriteVideos(Util.getUserId(getContext()), getContext().getPackageName());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null) {
                    try {
                        // Success is decided by comparing the raw response text with the
                        // success_response string resource, and any other text leaves the grid
                        // unchanged. ResponseBody.string() consumes the body, so it is read only
                        // once here.
                        if(response.body().string().equals(getResources().getString(R.string.success_response))){
                            // Empties the list held by the current adapter before a new empty
                            // adapter replaces it below.
                            adapter.removeAll(videoArraylist);
                            adapter.notifyDataSetChanged();
                            recyclerView.setAdapter(new FavouriteAdapter(getContext(), new ArrayList<Video>()));
                            deleteAll.setVisibility(View.GONE);
                            Toast.makeText(getContext(), getResources().getString(R.string.remove_all_favourites), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {

                    }
                }
            }

            // A failed clear is ignored, and the grid and label stay as they were.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    private void getRecyclerviewData() {
        apiService = ApiClient.getClient().create(ApiService.class);

        Call<ArrayList<Video>> call = apiService.getFavouriteVideos(Util.getUserId(getContext()), getContext().getPackageName());
        call.enqueue(new Callback<ArrayList<Video>>() {
            @Override
            public void onResponse(Call<ArrayList<Video>> call, Response<ArrayList<Video>> response) {
                // Null when the server answers with a non-2xx status.
                videoArraylist = response.body();
                // A null result and an empty result both take the else branch, which shows an
                // empty grid and hides the delete-all label.
                if (videoArraylist != null && videoArraylist.size() > 0) {

                    //this code use for show last item first
                    Collections.reverse(videoArraylist);

                    // Stored in the field because removeAllFavourites later clears through this
                    // adapter.
                    adapter = new FavouriteAdapter(getContext(), videoArraylist);
                    recyclerView.setAdapter(adapter);
                } else {
                    recyclerView.setAdapter(new FavouriteAdapter(getContext(), new ArrayList<Video>()));
                    deleteAll.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Video>> call, Throwable t) {

            }
        });
    }

    @Override
    public void onRefresh() {
        // A refresh only reloads the list; it does not change the delete-all label's visibility.
        getRecyclerviewData();
    }
}
