/*
 * Opens the player for a video fetched through the app's own API client. It checks the title, the
 * view count and the embed URL loaded in the web view, and the category's other videos listed as
 * suggestions. It also checks that tapping a suggestion starts a new player and finishes this one,
 * and the favourite and share actions of a suggestion's menu.
 */
package com.mn.khortha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.mn.khortha.model.Video;
import com.mn.khortha.services.ApiClient;
import com.mn.khortha.services.ApiService;
import com.mn.khortha.util.Util;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class VideoPlayActivityTest extends AppTest {

    /** Plays video 20 "Khortha Sohrai Dance" (newest of category 1), fetched as the app does, with its suggestions listed. */
    private VideoPlayActivity play() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The user id is saved first, so the favourite added later is stored under "1", as the
        // assertion expects.
        Util.saveUserId(app, "1");
        Video video = ApiClient.getClient().create(ApiService.class)
                .getHomeVideosByCategoryId(0, 1, "Khortha").execute().body().get(0);
        // The video travels as the extra named by the intent_video string resource, the same key
        // the activity is read back with below.
        Intent intent = new Intent(app, VideoPlayActivity.class).putExtra(app.getString(R.string.intent_video), video);
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        // suggestedRV is read as a field from this test's package, so it has to stay visible to
        // it.
        waitUntil(() -> player.suggestedRV.getAdapter() != null);
        return player;
    }

    private static View suggestion(VideoPlayActivity player, int i) {
        // findViewHolderForAdapterPosition gives null for an item that is not laid out, so this
        // helper only serves positions already on screen.
        return player.suggestedRV.findViewHolderForAdapterPosition(i).itemView;
    }

    @Test
    public void showsAndLoadsTheVideoAndListsItsCategorysOtherVideos() throws Exception {
        VideoPlayActivity player = play();

        assertEquals("Khortha Sohrai Dance", ((TextView) player.findViewById(R.id.titleTV)).getText().toString());
        assertEquals("25400 views", ((TextView) player.findViewById(R.id.viewsTV)).getText().toString());
        assertEquals("https://www.youtube.com/embed/Wq9eR5tY2g7",
                shadowOf((WebView) player.findViewById(R.id.webView)).getLastLoadedUrl());
        // Seven suggestions: the category's videos without the one playing (id 20).
        assertEquals(7, player.suggestedRV.getAdapter().getItemCount());   // 17,15,12,10,7,5,1
        assertEquals("Khortha Romantic Song", ((TextView) suggestion(player, 0).findViewById(R.id.nameTV)).getText().toString());
    }

    @Test
    public void tappingASuggestionPlaysItInPlaceOfTheCurrentVideo() throws Exception {
        VideoPlayActivity player = play();

        // By the id order above, position 1 is video 15.
        suggestion(player, 1).performClick();

        Intent next = shadowOf(player).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("15", ((Video) next.getSerializableExtra(player.getString(R.string.intent_video))).getId());
        // The current player finishes, so the new one takes its place instead of stacking above
        // it.
        assertTrue(player.isFinishing());
    }

    @Test
    public void theMenuAddsTheSuggestionToFavouritesAndSharesItsLink() throws Exception {
        VideoPlayActivity player = play();

        // In this menu the favourites item is at index 1 and share at index 0, unlike the search
        // results' menu, where index 0 adds to favourites; position 0 is video 17.
        chooseFromMenu(suggestion(player, 0).findViewById(R.id.moreIV), 1);   // add to favourites
        waitUntil(() -> "Added to favourites".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of("17"), server.favourites("1", player.getPackageName()));

        chooseFromMenu(suggestion(player, 0).findViewById(R.id.moreIV), 0);   // share
        // Sharing goes through a chooser that wraps an ACTION_SEND intent, whose text carries the
        // suggestion's embed link.
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://www.youtube.com/embed/fV1gB4nH9d4"));
    }
}
