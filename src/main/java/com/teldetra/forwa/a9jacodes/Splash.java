/*
 * Splash screen that starts loading an interstitial ad, waits four seconds, then either shows the
 * ad or opens Mtn. When the ad is shown, Mtn starts only from the listener's onAdClosed callback,
 * so the listener set inside the delayed runnable carries the navigation in that case.
 */
package com.teldetra.forwa.a9jacodes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Splash extends Activity {

    private InterstitialAd mInterstitialAd;

    //Splash screen timer
    // Delay in milliseconds before the ad check: 4000 is 4 seconds.
    private final int SPLASH_DISPLAY_LENGTH = 4000;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        setContentView(R.layout.splashscreen);
        // Full-screen flag hides the status bar over the splash layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Create an ad.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Begin loading your interstitial.
        mInterstitialAd.loadAd(adRequest);

        final Intent mainIntent = new Intent(Splash.this, Mtn.class);

        // The Handler is created on the main thread, so run() executes there after the 4000 ms
        // delay.
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run(){
                // An ad not yet loaded at four seconds is skipped and the app goes straight to
                // Mtn, with no further wait.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else
                    startActivity(mainIntent);
                // The listener is attached after show(); onAdLoaded and onAdFailedToLoad only log.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        Log.d("Ads", "Ad Loaded");
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.d("Ads", "Failed To Load");
                    }

                    @Override
                    public void onAdClosed() {
                        Log.d("Splash", "Ad Closed");
                        // When the ad was shown, this is the only path to Mtn.
                        startActivity(mainIntent);
                    }
                });
            }
        }, SPLASH_DISPLAY_LENGTH);
    }
}
