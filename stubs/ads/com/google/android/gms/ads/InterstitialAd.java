package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' InterstitialAd, which is not served here: just the members the
 * adapters call. No ad is ever loaded here, so isLoaded() always answers false.
 */
public class InterstitialAd {

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
