/*
 * Drives the notification screen under Robolectric: it is opened from the home screen's
 * notifications menu item, and its result list is checked first as served and then while the text
 * in its search field changes.
 */
package com.mn.khortha;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NotificationActivityTest extends AppTest {

    /**
     * Builds the activity from the very intent the home screen started, so it gets the same extras
     * as in the app, and returns only once its adapter field has been set.
     */
    private NotificationActivity open() throws Exception {
        HomeActivity home = startHome();
        shadowOf(home).clickMenuItem(R.id.action_notifications);
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        waitUntil(() -> screen.adapter != null);
        return screen;
    }

    @Test
    public void listsTheServersFirstPageOfKhorthaVideosNewestFirst() throws Exception {
        RecyclerView rv = open().findViewById(R.id.resultRV);
        assertEquals(List.of("Khortha Nagpuri Jhumar", "Khortha Comedy Natak", "Khortha Sohrai Dance",
                "Khortha Durga Puja Aarti", "Khortha Tusu Parab Geet"), titles(rv, R.id.name_notificationTV));
    }

    @Test
    public void filteringWithALongerTextThenAShorterOneShowsTheShorterOnesVideosAgain() throws Exception {
        NotificationActivity screen = open();
        RecyclerView rv = screen.findViewById(R.id.resultRV);
        EditText filterET = screen.findViewById(R.id.searchET);
        List<String> ar = List.of("Khortha Nagpuri Jhumar", "Khortha Durga Puja Aarti", "Khortha Tusu Parab Geet");

        // "ar" matches three titles (Jhumar, Aarti, Parab) and "ara" only Parab; going back to
        // "ar" must bring the other two back, which catches a filter that only narrows the list it
        // last showed.
        filterET.setText("ar");
        waitUntil(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals(ar, titles(rv, R.id.name_notificationTV));
        filterET.setText("ara");
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(List.of("Khortha Tusu Parab Geet"), titles(rv, R.id.name_notificationTV));
        filterET.setText("ar");
        waitUntil(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals(ar, titles(rv, R.id.name_notificationTV));
    }
}
