/*
 * Searches for "Holi" from the home screen's search menu item and checks the two matching titles.
 * It then adds the second result to the favourites through its item menu and confirms this both by
 * the toast and by the favourites the server has stored.
 */
package com.mn.khortha;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SearchActivityTest extends AppTest {

    @Test
    public void listsTheMatchingVideosAndAddsOneToTheFavouritesFromItsMenu() throws Exception {
        HomeActivity home = startHome();
        shadowOf(home).clickMenuItem(R.id.action_search);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();

        EditText searchET = search.findViewById(R.id.searchET);
        searchET.setText("Holi");
        // The query is submitted the way the keyboard's search key would send it; the text alone
        // is set just before.
        searchET.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView rv = search.findViewById(R.id.resultRV);
        waitUntil(() -> rv.getAdapter() != null && rv.getChildCount() == 2);
        assertEquals(List.of("Khortha Holi Dance Special", "Khortha Holi Song"), titles(rv, R.id.nameTV));

        chooseFromMenu(rv.getChildAt(1).findViewById(R.id.moreIV), 0);   // add to favourites
        waitUntil(() -> "Added to favourites".equals(ShadowToast.getTextOfLatestToast()));
        // The expected key is user "1" with the app's package name, and video id 5 is the second
        // result, "Khortha Holi Song".
        assertEquals(List.of("5"), server.favourites("1", search.getPackageName()));
    }
}
