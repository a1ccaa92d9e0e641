/*
 * Checks the home tab against the stub server's data: the rows it builds, the spinner and toast
 * when requests fail, and what its "see all" and "show more" links pass to the category screen.
 * Recommended and latest pass their ready video lists, while a category's link passes only its id
 * and title.
 */
package com.mn.khortha;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mn.khortha.model.Video;
import com.mn.khortha.services.ApiClient;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HomeTabTest extends AppTest {

    /** Progress bar, recommended and latest (title, row each), then per category a title row and a video row. */
    private static LinearLayout rows(HomeActivity home) throws Exception {
        LinearLayout rows = home.findViewById(R.id.lineaelayout);
        // 5 fixed children plus a title row and a video row for each of 4 categories gives 13.
        waitUntil(() -> rows.getChildCount() == 5 + 4 * 2);
        return rows;
    }


    /**
     * Asserts that the click started the category screen and returns that intent;
     * getNextStartedActivity consumes it, so the next call sees the next start.
     */
    private static Intent click(HomeActivity home, View view) {
        view.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoByCategoryActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void fillsItsRowsFromTheServer() throws Exception {
        HomeActivity home = startHome();
        LinearLayout rows = rows(home);

        assertEquals(List.of("Khortha Holi Song", "Khortha Holi Dance Special", "Nagpuri Dance Hit",
                "Chhath Puja Geet", "Khortha Sohrai Dance"), titles(home.findViewById(R.id.recommendedRV), R.id.name_homeTV));
        assertEquals("Khortha Nagpuri Jhumar", titles(home.findViewById(R.id.latestRV), R.id.name_homeTV).get(0));

        // Index 7 is the second category's title row: 5 fixed children, then 5 and 6 for the first
        // category, then 7 and 8 for Comedy.
        LinearLayout comedy = (LinearLayout) rows.getChildAt(7);
        assertEquals("Comedy", ((TextView) comedy.getChildAt(0)).getText().toString());
        assertEquals("Show more", ((TextView) comedy.getChildAt(1)).getText().toString());
        assertEquals(List.of("Khortha Comedy Natak", "Sasural Comedy Short", "Khortha Comedy Dance Funny",
                "Khortha Funny Village Scene", "Khortha Comedy Bhola Da"), titles((RecyclerView) rows.getChildAt(8), R.id.name_homeTV));
    }

    @Test
    public void aFailedHomeRequestHidesTheSpinnerAndSaysSo() throws Exception {
        // Appending a path segment sends every call to a path the server does not know.
        System.setProperty(ApiClient.BASE_URL_SETTING, System.getProperty(ApiClient.BASE_URL_SETTING) + "missing/");
        showsTheFailure();   // the server answers 404 to every call
        // With the server stopped, connections fail instead of getting an error status.
        server.stop();
        showsTheFailure();   // no server at all
    }

    private static void showsTheFailure() throws Exception {
        // The reset makes sure the toast checked below comes from this start and not from the one
        // before.
        ShadowToast.reset();
        HomeActivity home = startHome();
        waitUntil(() -> home.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        assertEquals(home.getString(R.string.internet_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void seeAllAndShowMoreStartTheCategoryScreen() throws Exception {
        HomeActivity home = startHome();
        LinearLayout rows = rows(home);

        // Extras are read by literal keys, so these checks also pin the values of the app's key
        // strings.
        Intent recommended = click(home, home.findViewById(R.id.seeallTV));
        Intent latest = click(home, home.findViewById(R.id.latestseeallTV));
        // Index 11 is the fourth category's title row (5 + 2 × 3), whose second child is its "Show
        // more" link.
        Intent nagpuri = click(home, ((LinearLayout) rows.getChildAt(11)).getChildAt(1));
        assertEquals("Recommended", recommended.getStringExtra("category"));
        assertEquals("5", ((ArrayList<Video>) recommended.getSerializableExtra("intent_recommended")).get(0).getId());
        assertEquals("Latest Videos", latest.getStringExtra("category"));
        assertEquals("22", ((ArrayList<Video>) latest.getSerializableExtra("intent_recommended")).get(0).getId());
        assertEquals("Nagpuri", nagpuri.getStringExtra("category"));
        // A category link passes the category id (4 for Nagpuri) and no list.
        assertEquals(4, nagpuri.getIntExtra("video", 0));
    }
}
