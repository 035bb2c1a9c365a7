// Stand-in for the ads SDK's AdListener (play-services-ads is not served): the stand-in ads never
// call it.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
