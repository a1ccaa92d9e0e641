/*
 * Checks how Util reads the saved settings. This covers ads on or off, when the rate dialog and
 * the local-ad dialog should appear after a number of opens, and that the bundled fonts load.
 */
package com.mn.khortha;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.mn.khortha.model.Setting;
import com.mn.khortha.util.Util;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class UtilTest extends AppTest {

    @Test
    public void theServersSettingsDriveTheAdsAndEveryThirdOpenAsksForARatingUntilRated() throws Exception {
        HomeActivity home = startHome();
        // Once the exit image link differs from the string resource default, the settings fetched
        // by the home screen have been saved, so the checks below read the server's values.
        waitUntil(() -> !Util.getExitImageLink(home).equals(home.getString(R.string.exit_ad_image_default_link)));

        assertTrue(Util.shouldShowAds(home));
        assertFalse(Util.shouldShowRateDialog(home));
        assertFalse(Util.shouldShowLocalAdsDialog(home));

        // Neither dialog is due before these two recorded opens and both are due after them;
        // marking the app rated then turns only the rate dialog off.
        Util.updateAppOpenCount(home);
        Util.updateAppOpenCount(home);
        assertTrue(Util.shouldShowRateDialog(home));
        assertTrue(Util.shouldShowLocalAdsDialog(home)); // the server's frequency is 3

        Util.saveAppRatedToTrue(home);
        assertFalse(Util.shouldShowRateDialog(home));
    }

    @Test
    public void noAdsWhenTheServerTurnsThemOffAndNoLocalAdAtFrequencyZero() {
        Context context = RuntimeEnvironment.getApplication();
        // Settings are built straight from JSON here, so no home screen or server is involved. Two
        // opens are still recorded, so the open count alone cannot explain the false answers.
        Util.saveSetting(context, new Gson().fromJson("{\"ads_visibility\": 0, \"local_ad_frequency\": 0}", Setting.class));
        Util.updateAppOpenCount(context);
        Util.updateAppOpenCount(context);

        assertFalse(Util.shouldShowAds(context));
        assertFalse(Util.shouldShowLocalAdsDialog(context));
    }

    @Test
    public void loadsTheShippedFonts() {
        Context context = RuntimeEnvironment.getApplication();
        for (String font : new String[]{Util.MUKTAVANI_MEDIUM, Util.MUKTAVANI_SEMIBOLD, Util.MUKTAVANI_BOLD}) {
            assertNotNull(Util.getTypeface(context, font));
        }
    }
}
