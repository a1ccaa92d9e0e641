/*
 * Exercises paging on the home screen's trending tab (tab index 1). Five titles come per page, and
 * more are appended when the list is scrolled to its end. An empty page stops further loads, and a
 * refresh swaps in a new adapter that again holds only the first page.
 */
package com.mn.khortha;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mn.khortha.fragment.TrendingFragment;

import org.junit.Test;

// Trending = "Khortha" titles by views: 5,15,20,3,13 | 7,22,1,19,17 | 9,2,12,18,6 | 14,11,21 | []
public class TrendingTabTest extends AppTest {

    /**
     * Set by openTab and read by the helpers below, so each test calls openTab before anything
     * else.
     */
    private TrendingFragment fragment;
    private SuperRecyclerView list;

    @Test
    public void showsTheFirstPageAppendsMoreOnScrollAndRefreshStartsAgain() throws Exception {
        openTab();
        assertEquals("Khortha Holi Song", titles(list.getRecyclerView(), R.id.nameTV).get(0));

        // One scroll adds the second page (5 + 5 = 10) and keeps the first in place, so item 9 is
        // the last id of the second group in the order comment, 17.
        scrollToEndUntil(10);
        assertEquals("Khortha Holi Song", titles(list.getRecyclerView(), R.id.nameTV).get(0));
        assertEquals("Khortha Romantic Song", titles(list.getRecyclerView(), R.id.nameTV).get(9));

        RecyclerView.Adapter<?> before = list.getAdapter();
        fragment.onRefresh();
        // Waiting for a different adapter object, not for a count, tells the refreshed list apart
        // from the old one.
        waitUntil(() -> list.getAdapter() != before);
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("Khortha Holi Song", titles(list.getRecyclerView(), R.id.nameTV).get(0));
    }

    @Test
    public void anEmptyPageEndsTheLoadingUntilARefresh() throws Exception {
        openTab();
        scrollToEndUntil(10);
        // Pages three and four give 15 and then 18 items, because the fourth group holds only
        // three ids (14, 11, 21); item 17 is therefore id 21.
        scrollToEndUntil(15);
        scrollToEndUntil(18);
        assertEquals("Khortha Comedy Natak", titles(list.getRecyclerView(), R.id.nameTV).get(17));

        scroll();   // asks from offset 18: the server answers []
        // A finished list shows as still flagged loading-more with its progress view hidden; the
        // count must stay at 18.
        waitUntil(() -> list.isLoadingMore() && list.getMoreProgressView().getVisibility() == View.GONE);
        assertEquals(18, list.getAdapter().getItemCount());

        RecyclerView.Adapter<?> before = list.getAdapter();
        fragment.onRefresh();
        waitUntil(() -> list.getAdapter() != before);
        // After the refresh, scrolling loads the second page again, so the stop caused by the
        // empty page does not outlast a refresh.
        scrollToEndUntil(10);
    }

    private void openTab() throws Exception {
        fragment = openTab(startHome(), 1, TrendingFragment.class);
        list = fragment.getView().findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
    }

    private void scroll() throws Exception {
        // 100 000 pixels is far beyond the list's height, so one call reaches the last item
        // whatever the count.
        list.getRecyclerView().scrollBy(0, 100_000);
        waitUntil(() -> true);
    }

    private void scrollToEndUntil(int count) throws Exception {
        scroll();
        waitUntil(() -> list.getAdapter().getItemCount() == count);
    }
}
