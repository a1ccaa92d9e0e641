package com.mn.khortha;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

@Config(qualifiers = "h1000dp")   // room for the five items of a page
public class NotificationActivityTest extends AppTest {

    private NotificationActivity open() throws Exception {
        HomeActivity home = startHome();
        shadowOf(home).clickMenuItem(R.id.action_notifications);
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        waitUntil(() -> screen.adapter != null);
        return screen;
    }

    private static List<String> titles(RecyclerView rv, int count) throws Exception {
        waitUntil(() -> rv.getAdapter().getItemCount() == count && rv.getChildCount() == count);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            titles.add(((TextView) rv.getChildAt(i).findViewById(R.id.name_notificationTV)).getText().toString());
        }
        return titles;
    }

    @Test
    public void listsTheServersFirstPageOfKhorthaVideosNewestFirst() throws Exception {
        RecyclerView rv = open().findViewById(R.id.resultRV);
        assertEquals(List.of("Khortha Nagpuri Jhumar", "Khortha Comedy Natak", "Khortha Sohrai Dance",
                "Khortha Durga Puja Aarti", "Khortha Tusu Parab Geet"), titles(rv, 5));
    }

    @Test
    public void filteringWithALongerTextThenAShorterOneShowsTheShorterOnesVideosAgain() throws Exception {
        NotificationActivity screen = open();
        RecyclerView rv = screen.findViewById(R.id.resultRV);
        EditText filterET = screen.findViewById(R.id.searchET);
        List<String> ar = List.of("Khortha Nagpuri Jhumar", "Khortha Durga Puja Aarti", "Khortha Tusu Parab Geet");

        filterET.setText("ar");
        assertEquals(ar, titles(rv, 3));
        filterET.setText("ara");
        assertEquals(List.of("Khortha Tusu Parab Geet"), titles(rv, 1));
        filterET.setText("ar");
        assertEquals(ar, titles(rv, 3));
    }
}
