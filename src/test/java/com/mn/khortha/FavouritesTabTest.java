/*
 * Seeds favourites on the stub server for user "1" and this app's package before the home screen
 * starts, then opens tab 3. Checks that the newest favourite is listed first and a tap plays it,
 * that "yes" on the delete-all dialog empties both the list and the server, that "no" keeps both,
 * and that delete-all is hidden when there are no favourites.
 */
package com.mn.khortha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mn.khortha.fragment.FavouriteFragment;
import com.mn.khortha.model.Video;
import com.mn.khortha.services.ApiClient;
import com.mn.khortha.services.ApiService;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FavouritesTabTest extends AppTest {

    /**
     * The package name is sent with every favourite call and with the server check, as the app
     * does.
     */
    private final String pack = RuntimeEnvironment.getApplication().getPackageName();
    private HomeActivity home;
    private View tab;
    private RecyclerView rv;

    @Test
    public void showsTheNewestFirstPlaysOnTapAndDeletesAllOnYes() throws Exception {
        // "15" is added after "5", so finding 15's title first means the newest favourite is shown
        // first.
        openTabWithFavourites("5", "15");
        View first = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Khortha Holi Dance Special", ((TextView) first.findViewById(R.id.name_homeTV)).getText().toString());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.deleteAllTV).getVisibility());

        first.performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("15", ((Video) started.getSerializableExtra(home.getString(R.string.intent_video))).getId());

        answerDeleteAll(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> rv.getAdapter().getItemCount() == 0);
        // Checked on the server as well, so an empty list on screen alone would not pass.
        assertTrue(server.favourites("1", pack).isEmpty());
        assertEquals(View.GONE, tab.findViewById(R.id.deleteAllTV).getVisibility());
        assertEquals("All favourites removed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noKeepsTheFavourites() throws Exception {
        openTabWithFavourites("5", "15");
        answerDeleteAll(DialogInterface.BUTTON_NEGATIVE);
        // The pause and one run of the looper give a wrongly sent delete request time to reach the
        // server before it is checked.
        Thread.sleep(300);
        waitUntil(() -> true);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals(List.of("5", "15"), server.favourites("1", pack));
    }

    @Test
    public void withNoFavouritesDeleteAllIsHidden() throws Exception {
        openTabWithFavourites();
        assertEquals(View.GONE, tab.findViewById(R.id.deleteAllTV).getVisibility());
    }

    private void openTabWithFavourites(String... ids) throws Exception {
        ApiService api = ApiClient.getClient().create(ApiService.class);
        for (String id : ids) {
            // Runs synchronously so the server holds the favourites before the home screen asks
            // for them; "1" is the id the stub server assigns.
            api.addFavouriteVideo("1", pack, id).execute();
        }
        home = startHome();
        tab = openTab(home, 3, FavouriteFragment.class).getView();
        rv = ((SuperRecyclerView) tab.findViewById(R.id.recyclerView)).getRecyclerView();
        // The child count must match the number seeded; with none, this waits only for an adapter
        // with no children.
        waitUntil(() -> rv.getAdapter() != null && rv.getChildCount() == ids.length);
    }

    private void answerDeleteAll(int button) throws Exception {
        tab.findViewById(R.id.deleteAllTV).performClick();
        // The confirmation is the dialog opened most recently, by the click just above.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        // Waiting for the dismissal lets the chosen button's work start before the caller checks.
        waitUntil(() -> !dialog.isShowing());
    }
}
