/*
 * Creates and loads one interstitial ad and keeps it in a static field, so any caller can fetch it
 * through getAd once loading has finished, without holding this AdManager.
 */
package com.teldetra.forwa.a9jacodes;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Loads one interstitial for the screens, kept static so DrawerUtil can show it from any screen.
 */
public class AdManager {

    /**
     * Shared by all instances; each createAd call replaces it, so getAd always reports on the most
     * recently created ad.
     */
    private static InterstitialAd interstitialAd;
    private Context context;
    private String adUnitId;

    public AdManager(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void createAd() {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Null until the last created ad has loaded.
     */
    public static InterstitialAd getAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            return interstitialAd;
        }
        return null;
    }
}
