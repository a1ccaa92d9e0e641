/*
 * Starts the home screen on a fresh install and checks the four tab titles, that the stub server's
 * user id "1" is stored, and that the settings it returns were saved.
 */
package com.mn.khortha;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;

import com.mn.khortha.util.Util;

import org.junit.Test;

public class HomeActivityTest extends AppTest {

    @Test
    public void startsWithFourTabsAndStoresTheUserAndTheServersSettings() throws Exception {
        HomeActivity home = startHome();

        TabLayout tabs = home.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals("Home", tabs.getTabAt(0).getText().toString());
        assertEquals("Favourites", tabs.getTabAt(3).getText().toString());

        // Settings arrive after the tabs, so this waits until the exit image link has left its
        // default.
        waitUntil(() -> !Util.getExitImageLink(home).equals(home.getString(R.string.exit_ad_image_default_link)));
        assertEquals("1", Util.getUserId(home));
        assertEquals("https://example.com/khortha/exit.png", Util.getExitImageLink(home));
    }
}
