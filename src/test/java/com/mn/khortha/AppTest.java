package com.mn.khortha;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mn.khortha.server.StubServer;
import com.mn.khortha.services.ApiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs the app under Robolectric against the server replacement, started on a free port for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * A new server for each test, so data added in one test never shows in another.
     */
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer("stubs/server/data.json");
        // Set before any activity starts, so the app's requests go to this server's address.
        System.setProperty(ApiClient.BASE_URL_SETTING, server.start());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper, where the server's answers arrive, until the condition holds. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        // A 10 s limit overall. Each round idles the main looper, then sleeps 10 ms so network
        // threads can deliver.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws, which ends the loop.
                fail("the app did not get there in time");
            }
            Thread.sleep(10);
        }
    }

    /** The launcher screen, once its tabs are up. */
    protected static HomeActivity startHome() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The pager adapter is set only after the user-id step ends, whichever way it ends.
        waitUntil(() -> ((ViewPager) home.findViewById(R.id.viewpager)).getAdapter() != null);
        return home;
    }

    /** Shows the home screen's tab at that position, and answers its fragment. */
    protected static <T extends Fragment> T openTab(HomeActivity home, int position, Class<T> type) throws Exception {
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(position);
        // The fragment exists only once the pager has created that page. The first fragment of the
        // type is returned.
        waitUntil(() -> home.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        return type.cast(home.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    /** Opens an item's popup menu with its "more" view and taps the menu's entry at that position. */
    protected static void chooseFromMenu(View more, int position) {
        more.performClick();
        // Runs the work the click posted, so the popup is showing before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // position counts the menu's entries from 0.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        list.performItemClick(list.getChildAt(position), position, list.getAdapter().getItemId(position));
    }

    /** The titles of all a list's items (in the view with that id), each bound as the list would. */
    protected static List<String> titles(RecyclerView rv, int titleId) {
        RecyclerView.Adapter adapter = rv.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Binds a new holder for each item instead of reading on-screen rows, so items off
            // screen are counted too.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            titles.add(((TextView) holder.itemView.findViewById(titleId)).getText().toString());
        }
        return titles;
    }
}
