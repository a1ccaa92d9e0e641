/*
 * Covers the category video list in two modes: paged from the server by category id, or given a
 * ready list in the intent. For the paged case it checks the title bar, the titles, the next page
 * loaded on scroll, the stop after an empty page and a refresh.
 */
package com.mn.khortha;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mn.khortha.services.ApiClient;
import com.mn.khortha.services.ApiService;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

public class VideoByCategoryActivityTest extends AppTest {

    /**
     * Waits for the adapter and then pauses briefly, so a page loaded without any scroll would
     * show up in the counts the callers assert.
     */
    private static RecyclerView start(Intent intent) throws Exception {
        var activity = Robolectric.buildActivity(VideoByCategoryActivity.class, intent).setup().get();
        RecyclerView rv = ((SuperRecyclerView) activity.findViewById(R.id.recyclerView)).getRecyclerView();
        waitUntil(() -> rv.getAdapter() != null);
        Thread.sleep(300); // time for a page that shouldn't come yet
        waitUntil(() -> true);
        return rv;
    }


    @Test
    @Config(qualifiers = "w320dp-h280dp")  // too short a screen for the first page: the next one needs a scroll
    public void listsACategorysKhorthaVideosAndTheNextPageOnScroll() throws Exception {
        RecyclerView rv = start(new Intent(RuntimeEnvironment.getApplication(), VideoByCategoryActivity.class)
                .putExtra("video", 1).putExtra("category", "Khortha Songs"));
        VideoByCategoryActivity activity = (VideoByCategoryActivity) rv.getContext();
        // The title bar takes the "category" extra as it is.
        assertEquals("Khortha Songs", activity.getTitle().toString());
        assertEquals(List.of("Khortha Sohrai Dance", "Khortha Romantic Song", "Khortha Holi Dance Special",
                "Khortha Sad Song", "Khortha Wedding Dance"), titles(rv, R.id.nameTV));

        // Position 4 is the last item of the first page; bringing it into view fetches the next
        // page, which holds only two videos (5 + 2 = 7).
        rv.scrollToPosition(4);
        waitUntil(() -> rv.getAdapter().getItemCount() == 7);
        assertEquals(List.of("Khortha Holi Song", "Khortha Folk Song Jhumar"), titles(rv, R.id.nameTV).subList(5, 7));

        SuperRecyclerView list = activity.findViewById(R.id.recyclerView);
        rv.scrollToPosition(6);   // the server answers []: no more pages until a refresh
        // Here isLoadingMore stays true with its progress view hidden, which marks the list as
        // done.
        waitUntil(() -> list.isLoadingMore() && list.getMoreProgressView().getVisibility() == View.GONE);
        RecyclerView.Adapter<?> before = rv.getAdapter();
        activity.onRefresh();
        // The refresh gives a new adapter with the first five only, and scrolling to position 4
        // must load page two again, so the stop does not survive a refresh.
        waitUntil(() -> rv.getAdapter() != before && rv.getAdapter().getItemCount() == 5);
        rv.scrollToPosition(4);
        waitUntil(() -> rv.getAdapter().getItemCount() == 7);
    }

    @Test
    public void listsThePassedVideos() throws Exception {
        // Fetches the recommended list through the app's own API client with Retrofit's
        // synchronous execute, then passes it in the intent.
        var recommended = ApiClient.getClient().create(ApiService.class).getCategoryVideos("1").execute().body()
                .getRecommendedVideos();
        RecyclerView rv = start(new Intent(RuntimeEnvironment.getApplication(), VideoByCategoryActivity.class)
                .putExtra("intent_recommended", recommended).putExtra("category", "Recommended"));
        assertEquals("Recommended", ((VideoByCategoryActivity) rv.getContext()).getTitle().toString());
        // Titles without "Khortha" appear here, unlike in the paged case, so the passed list is
        // shown as it came.
        assertEquals(List.of("Khortha Holi Song", "Khortha Holi Dance Special", "Nagpuri Dance Hit",
                "Chhath Puja Geet", "Khortha Sohrai Dance"), titles(rv, R.id.nameTV));
    }
}
