// Stand-in for the ads SDK's InterstitialAd (play-services-ads is not served): no ad ever loads,
// so isLoaded() stays false, show() does nothing and the listener is never called.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        // Fixed false in this stub, unlike the SDK, which returns true once an interstitial has
        // loaded.
        return false;
    }

    /**
     * Does nothing here, whereas the SDK shows the loaded ad full screen.
     */
    public void show() {
    }

    public void setAdListener(AdListener adListener) {
    }
}
