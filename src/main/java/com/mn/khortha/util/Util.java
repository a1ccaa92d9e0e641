/*
 * Static helpers shared by the app's screens, most of which read or write one private
 * SharedPreferences file under the keys defined here. saveSetting stores settings fetched from the
 * server, which the link, ad-type and API-key getters read later. Each getter falls back to a
 * string resource or a literal when its key is absent. An app-open counter, bumped by both
 * updateAppOpenCount and saveSetting, decides when the rate and local-ad dialogs appear. The rest
 * handle fonts, the clipboard, sharing and tab margins.
 */
package com.mn.khortha.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.mn.khortha.R;
import com.mn.khortha.model.Setting;

public class Util {

    /**
     * Name of the single preferences file, which every method here opens in MODE_PRIVATE; renaming
     * it loses all stored values.
     */
    public static final String SHARED_PREFS = "sharedPrefs";
    public static final String USER_ID = "userid";
    public static final String MUKTAVANI_MEDIUM = "MuktaVaani-Medium.ttf";
    public static final String MUKTAVANI_SEMIBOLD = "MuktaVaani-SemiBold.ttf";
    public static final String MUKTAVANI_BOLD = "MuktaVaani-Bold.ttf";


    //setting
    public static final String VIDEO_SHARE_COUNT = "videoShare";
    public static final String VIDEO_FB_SHARE_COUNT = "videoFbShare";
    public static final String YOUTUBE_API_KEY = "youtubeApi";
    public static final String APP_OPEN_COUNT = "appOpencount";
    public static final String IS_APP_RATED = "isAppRated";
    public static final String EXIT_IMAGE_LINK = "exitImage";
    public static final String ADS_VISIBILITY = "adsVisibility";
    public static final String EXIT_IMAGE_CLICK_LINK = "exitImageClick";
    public static final String LOCAL_AD_IMG_LINK = "adImgLink";
    public static final String LOCAL_AD_IMG_CLICK_LINK = "adImgClickLink";
    public static final String LOCAL_AD_IMG_FREQUENCY = "adImgFreq";
    public static final String LOCAL_AD_IMG_TYPE = "adImgType";


    /**
     * Loads a font from assets/fonts/, typically one of the MUKTAVANI names. A new Typeface is
     * built on each call, and a missing file makes createFromAsset throw.
     */
    public static Typeface getTypeface(Context context, String name) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/" + name);
    }

    public static void saveUserId(Context context, String id) {
        SharedPreferences prefs = context.getSharedPreferences(
                SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(USER_ID, id);
        editor.apply();
    }

    public static String getUserId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                SHARED_PREFS, Context.MODE_PRIVATE);
        // Returns an empty string, not null, when no id has been saved yet.
        return prefs.getString(USER_ID, "");
    }

    public static int getAppOpenCount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                SHARED_PREFS, Context.MODE_PRIVATE);
        // This defaults to 1 while updateAppOpenCount starts from 0, so the first update stores 1
        // and this reads 1 both before and after it.
        return prefs.getInt(APP_OPEN_COUNT, 1);
    }

    public static String getYoutubeApiKey(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                SHARED_PREFS, Context.MODE_PRIVATE);
        // Falls back to a bundled string resource until saveYoutubeApiKey or saveSetting stores a
        // key.
        return prefs.getString(YOUTUBE_API_KEY, context.getResources().getString(R.string.mihir));
    }

    public static void updateAppOpenCount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                SHARED_PREFS, Context.MODE_PRIVATE);
        int count = prefs.getInt(APP_OPEN_COUNT, 0);
        count++;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(APP_OPEN_COUNT, count);
        editor.apply();
    }

    public static void saveYoutubeApiKey(Context context, String apiKey) {
        SharedPreferences prefs = context.getSharedPreferences(
                SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(YOUTUBE_API_KEY, apiKey);
        editor.apply();
    }

    public static void copyText(Context context, String text) {
        if (text != null) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("text", text);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * No FLAG_ACTIVITY_NEW_TASK is set, so the context must be an Activity for startActivity to
     * succeed. A null text skips the chooser entirely, while a null subject is still passed.
     */
    public static void shareIntent(Context context, String subject, String text) {
        if (text != null) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, text);
            context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.share_via)));
        }
    }


    public static String getExitImageLink(Context context) {
        return context.getSharedPreferences(
                SHARED_PREFS, Context.MODE_PRIVATE).getString(EXIT_IMAGE_LINK, context.getString(R.string.exit_ad_image_default_link));
    }

    public static String getExitImageClickLink(Context context) {
        return context.getSharedPreferences(
                SHARED_PREFS, Context.MODE_PRIVATE).getString(EXIT_IMAGE_CLICK_LINK, context.getString(R.string.exit_ad_image_click_default_link));
    }

    /**
     * The local ad link getters share the exit-image default resources, so until a setting is
     * saved they return the same values as the exit-image getters.
     */
    public static String getLocalAdImageLink(Context context) {
        return context.getSharedPreferences(
                SHARED_PREFS, Context.MODE_PRIVATE).getString(LOCAL_AD_IMG_LINK, context.getString(R.string.exit_ad_image_default_link));
    }

    public static String getLocalAdImageClickLink(Context context) {
        return context.getSharedPreferences(
                SHARED_PREFS, Context.MODE_PRIVATE).getString(LOCAL_AD_IMG_CLICK_LINK, context.getString(R.string.exit_ad_image_click_default_link));
    }

    public static String getLocalAdImageType(Context context) {
        return context.getSharedPreferences(
                SHARED_PREFS, Context.MODE_PRIVATE).getString(LOCAL_AD_IMG_TYPE, "app");
    }


    /**
     * Ads show only when three checks all agree: the stored visibility flag (true if never saved),
     * the isLinkSet check, and the ADS_VISIBILITY string resource, which must equal exactly YES.
     * That resource therefore turns ads off whatever the server settings say.
     */
    public static boolean shouldShowAds(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                SHARED_PREFS, Context.MODE_PRIVATE);

        int videoShare = prefs.getInt(VIDEO_SHARE_COUNT, 10);
        int videoFbShare = prefs.getInt(VIDEO_SHARE_COUNT, 1);
        boolean isLinkSet = true;
        // isLinkSet turns false only if both values read are 0; with nothing stored, the defaults
        // keep it true.
        if (videoShare == 0 && videoFbShare == 0) {
            isLinkSet = false;
        }
        return prefs.getBoolean(ADS_VISIBILITY, true) &&
                isLinkSet &&
                context.getString(R.string.ADS_VISIBILITY).equals("YES");
    }

    /**
     * Once saveAppRatedToTrue has run, this returns false. Otherwise it is true on every third
     * open, such as counts 3, 6 and 9. With no count stored it is false, since the default 1 gives
     * 1 % 3 = 1.
     */
    public static boolean shouldShowRateDialog(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                SHARED_PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(IS_APP_RATED, false)) {
            return false;
        } else {
            int count = prefs.getInt(APP_OPEN_COUNT, 1);
            return count % 3 == 0;
        }
    }

    public static boolean shouldShowLocalAdsDialog(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                SHARED_PREFS, Context.MODE_PRIVATE);
        int freq = prefs.getInt(Util.LOCAL_AD_IMG_FREQUENCY, 0);
        // A frequency of 0, which is also the value when none was saved, turns the dialog off and
        // keeps the modulo below from dividing by zero.
        if(freq == 0){
            return false;
        }else{
            // For example, freq 4 returns true at open counts 4, 8 and 12, while count 6 gives 6 %
            // 4 = 2 and returns false.
            int count = prefs.getInt(APP_OPEN_COUNT, 1);
            return count % freq == 0;
        }
    }

    public static void saveAppRatedToTrue(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(IS_APP_RATED, true);
        editor.apply();
    }

    /**
     * setting must be non-null. A null string from it removes that key, so the matching getter
     * returns its default again.
     */
    public static void saveSetting(Context context, Setting setting) {
        SharedPreferences prefs = context.getSharedPreferences(
                SHARED_PREFS, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(Util.EXIT_IMAGE_LINK, setting.getExit_image_link());
        editor.putString(Util.EXIT_IMAGE_CLICK_LINK, setting.getExit_image_click_link());
        editor.putString(Util.YOUTUBE_API_KEY, setting.getYoutube_api_key());

        editor.putString(LOCAL_AD_IMG_CLICK_LINK, setting.getLocal_ad_click_link());
        editor.putInt(LOCAL_AD_IMG_FREQUENCY, setting.getLocal_ad_frequency());
        editor.putString(LOCAL_AD_IMG_TYPE, setting.getLocal_ad_img_type());
        editor.putString(LOCAL_AD_IMG_LINK, setting.getLocal_ad_img_link());


        if (setting.isAds_visibility() > 0) {
            editor.putBoolean(Util.ADS_VISIBILITY, true);
        } else {
            editor.putBoolean(Util.ADS_VISIBILITY, false);
        }
        // This counts an app open too, on top of any updateAppOpenCount call, so the dialog checks
        // depend on how often both run.
        editor.putInt(Util.APP_OPEN_COUNT, prefs.getInt(Util.APP_OPEN_COUNT, 0) + 1);
        editor.apply();
    }

    /**
     * Assumes the tabs sit in the TabLayout's first child; if that child is not a ViewGroup,
     * nothing changes. marginOffset is in pixels and replaces, rather than reduces, each tab's
     * left and right margins.
     */
    public static void reduceMarginsInTabs(TabLayout tabLayout, int marginOffset) {

        View tabStrip = tabLayout.getChildAt(0);
        if (tabStrip instanceof ViewGroup) {
            ViewGroup tabStripGroup = (ViewGroup) tabStrip;
            for (int i = 0; i < tabStripGroup.getChildCount(); i++) {
                View tabView = tabStripGroup.getChildAt(i);
                // setting custom margin between tabs
                if (tabView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tabView.getLayoutParams();
                    layoutParams.leftMargin = marginOffset;
                    layoutParams.rightMargin = marginOffset;
                }
            }

            // Editing layout params in place does not trigger a layout pass, so this request is
            // what makes the new margins take effect.
            tabLayout.requestLayout();
        }
    }
}
