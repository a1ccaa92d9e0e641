/*
 * Builds the home screen from one API call. It shows two fixed horizontal rows for recommended and
 * latest videos, then adds one titled horizontal row per category at runtime under linearLayout.
 * getRecyclerviews shows the progress bar and fetches a CategoryVideo for the current user. Its
 * callback stores the result in categoryVideo, which the two see-all handlers read later to pass a
 * whole video list to VideoByCategoryActivity. Each category row holds the videos whose
 * sub-category id equals that category's id, and its show-more label opens the activity by
 * category id instead. A missing body or a network failure hides the progress bar and shows an
 * internet error toast.
 */
package com.mn.khortha.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mn.khortha.R;
import com.mn.khortha.VideoByCategoryActivity;
import com.mn.khortha.adapter.RecommendedAdapter;
import com.mn.khortha.model.Category;
import com.mn.khortha.model.CategoryVideo;
import com.mn.khortha.model.Video;
import com.mn.khortha.services.ApiClient;
import com.mn.khortha.services.ApiService;
import com.mn.khortha.util.Util;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment {

    LinearLayout linearLayout;
    ProgressBar progressBar;
    RecyclerView recommendedRV, latestRV;

    /**
     * Null until the first successful response; both see-all handlers check it, so taps made
     * before loading do nothing.
     */
    CategoryVideo categoryVideo;

    public HomeFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        // Setup errors are caught so that the fetch below still runs.
        try {

            linearLayout = view.findViewById(R.id.lineaelayout);
            progressBar = view.findViewById(R.id.progress_bar);

            View seeAll = view.findViewById(R.id.seeallTV);
            seeAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (categoryVideo != null) {
                            Intent intent = new Intent(getContext(), VideoByCategoryActivity.class);
                            // Sends the recommended list itself as an extra, not a category id as
                            // the per-category rows do, with the recomended title.
                            intent.putExtra(getResources().getString(R.string.intent_recommended), categoryVideo.getRecommendedVideos());
                            intent.putExtra(getResources().getString(R.string.category), getResources().getString(R.string.recomended));
                            startActivity(intent);
                        }
                    } catch (Exception ex) {

                    }
                }
            });

            View latestSeeAll = view.findViewById(R.id.latestseeallTV);
            latestSeeAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (categoryVideo != null) {
                            Intent intent = new Intent(getContext(), VideoByCategoryActivity.class);
                            // Uses the same extra key as the recommended button; only the list and
                            // the title differ.
                            intent.putExtra(getResources().getString(R.string.intent_recommended), categoryVideo.getLatestVideos());
                            intent.putExtra(getResources().getString(R.string.category), getResources().getString(R.string.latest_v));
                            startActivity(intent);
                        }
                    } catch (Exception ex) {

                    }
                }
            });

            recommendedRV = view.findViewById(R.id.recommendedRV);
            recommendedRV.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            latestRV = view.findViewById(R.id.latestRV);
            latestRV.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        } catch (Exception e) {

        }

        // Runs once per created view, and the category rows go into the newly inflated
        // linearLayout.
        getRecyclerviews();

        return view;
    }

    private void getRecyclerviews() {
        // Shown before the request; it is hidden inside the category loop or in onFailure.
        progressBar.setVisibility(View.VISIBLE);
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        Call<CategoryVideo> call = apiService.getCategoryVideos(Util.getUserId(getContext()));

        call.enqueue(new Callback<CategoryVideo>() {
            @Override
            public void onResponse(Call<CategoryVideo> call, Response<CategoryVideo> response) {

                try {

                    if (response.body() != null) {

                        // Kept in the field so that the see-all handlers can use the loaded lists
                        // later.
                        categoryVideo = response.body();

                        RecommendedAdapter recommendedAdapter = new RecommendedAdapter(getContext(), categoryVideo.getRecommendedVideos());
                        recommendedRV.setAdapter(recommendedAdapter);

                        RecommendedAdapter latestAdapter = new RecommendedAdapter(getContext(), categoryVideo.getLatestVideos());
                        latestRV.setAdapter(latestAdapter);

                        // Rows are appended in the server's category order, each one a header line
                        // followed by a video row.
                        for (int i = 0; i < categoryVideo.getCategories().size(); i++) {
                            // Declared final so that the show-more click listener below can
                            // capture it.
                            final Category category = categoryVideo.getCategories().get(i);

                            // The weight of 1.0 lets the title take the leftover width, which
                            // pushes the show-more label to the right end.
                            LinearLayout.LayoutParams paramsForTV = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
                            LinearLayout.LayoutParams paramsForseeAllTV = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

                            LinearLayout ll = new LinearLayout(getContext());

                            paramsForTV.gravity = Gravity.LEFT;
                            TextView tv = new TextView(getContext());
                            tv.setText(category.getTitle());
                            tv.setTextSize(20);
                            // Padding and margins are raw pixel values, so the spacing varies with
                            // screen density; text sizes use TextView's default sp unit.
                            tv.setPadding(20, 45, 0, 30);
                            tv.setTextColor(getContext().getResources().getColor(R.color.white));
                            tv.setLayoutParams(paramsForTV);

                            paramsForseeAllTV.gravity = Gravity.RIGHT;
                            paramsForseeAllTV.setMargins(0, 10, 24, 12);
                            TextView seeAllTV = new TextView(getContext());
                            seeAllTV.setText(getResources().getString(R.string.show_more));
                            seeAllTV.setTextSize(14);
                            seeAllTV.setPadding(20, 60, 0, 30);
                            seeAllTV.setTextColor(getContext().getResources().getColor(R.color.gray_300));
                            seeAllTV.setLayoutParams(paramsForseeAllTV);
                            seeAllTV.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opens the category by id and title under the same keys that
                                    // CategoriesFragment uses.
                                    if (category != null) {
                                        Intent intent = new Intent(getContext(), VideoByCategoryActivity.class);
                                        intent.putExtra(getString(R.string.video), category.getId());
                                        intent.putExtra(getString(R.string.category), category.getTitle());
                                        startActivity(intent);
                                    }
                                }
                            });

                            ll.addView(tv);
                            ll.addView(seeAllTV);
                            linearLayout.addView(ll);

                            // For example, a category with id 3 and videos with sub-category ids
                            // 3, 5 and 3 gives this row the first and third video. A video whose
                            // sub-category matches no category appears in no row, and every video
                            // is scanned once for each category.
                            ArrayList<Video> videoArrayList = new ArrayList<>();

                            for (int j = 0; j < categoryVideo.getVideos().size(); j++) {
                                if (categoryVideo.getVideos().get(j).getSubCategoryId() == category.getId()) {
                                    videoArrayList.add(categoryVideo.getVideos().get(j));
                                }
                            }

                            // Each category gets its own RecyclerView and adapter, created in
                            // code.
                            RecyclerView recyclerView = new RecyclerView(getContext());
                            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                            RecommendedAdapter adapter = new RecommendedAdapter(getContext(), videoArrayList);
                            recyclerView.setAdapter(adapter);
                            linearLayout.addView(recyclerView);

                            // Runs on every iteration but takes effect on the first category row
                            // added.
                            progressBar.setVisibility(View.GONE);

                        }
                    } else {
                        // Reuses the failure path with a null Throwable, which onFailure never
                        // reads.
                        onFailure(call, null);
                    }
                } catch (Exception ex) {

                }

            }

            @Override
            public void onFailure(Call<CategoryVideo> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // Uses the progress bar's context to show the toast.
                Toast.makeText(progressBar.getContext(), R.string.internet_error, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
