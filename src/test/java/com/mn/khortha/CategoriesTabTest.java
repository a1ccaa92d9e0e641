/*
 * Checks that the categories tab lists the stub server's four categories and that a tap on the
 * second starts the category screen with that category's id and title.
 */
package com.mn.khortha;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mn.khortha.fragment.CategoriesFragment;

import org.junit.Test;

public class CategoriesTabTest extends AppTest {

    @Test
    public void listsTheCategoriesAndATapOpensThatCategorysVideos() throws Exception {
        HomeActivity home = startHome();
        View tab = openTab(home, 2, CategoriesFragment.class).getView();
        RecyclerView rv = ((SuperRecyclerView) tab.findViewById(R.id.recyclerView)).getRecyclerView();
        // Waiting for more than one child makes sure position 1 has a laid-out holder to read.
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 4 && rv.getChildCount() > 1);

        View item = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Comedy", ((TextView) item.findViewById(R.id.nameTV)).getText().toString());

        // The item's centre, in the list's coordinates, which the touch events use.
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart form a tap, delivered through the list's
        // touch handling instead of performClick.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));

        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoByCategoryActivity.class.getName(), started.getComponent().getClassName());
        // The default of -1 tells a missing extra apart from a real id; the stub data gives Comedy
        // the id 2.
        assertEquals(2, started.getIntExtra(home.getString(R.string.video), -1));
        assertEquals("Comedy", started.getStringExtra(home.getString(R.string.category)));
    }
}
