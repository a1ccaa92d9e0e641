/*
 * Holds app settings: exit image and click links, a YouTube API key, the local ad's click link,
 * image type, image link and frequency, and an ads visibility value. Access is through getters
 * only.
 */
package com.mn.khortha.model;

public class Setting {
    private String exit_image_link;
    private String exit_image_click_link;
    private String youtube_api_key;
    private String local_ad_click_link;
    private int local_ad_frequency;
    private String local_ad_img_type;
    private String local_ad_img_link;
    private int ads_visibility;

    public String getExit_image_link() {
        return exit_image_link;
    }

    public String getExit_image_click_link() {
        return exit_image_click_link;
    }

    public String getYoutube_api_key() {
        return youtube_api_key;
    }

    public String getLocal_ad_click_link() {
        return local_ad_click_link;
    }

    public int getLocal_ad_frequency() {
        return local_ad_frequency;
    }

    public String getLocal_ad_img_type() {
        return local_ad_img_type;
    }

    public String getLocal_ad_img_link() {
        return local_ad_img_link;
    }

    /**
     * Despite the is-prefix, this returns the raw int rather than a boolean, so callers must
     * compare it themselves.
     */
    public int isAds_visibility() {
        return ads_visibility;
    }
}
