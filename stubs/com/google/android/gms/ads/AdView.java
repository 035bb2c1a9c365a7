// Stand-in for the ads SDK's banner AdView (play-services-ads is not served): a plain View that
// layouts can hold; no ad ever loads and its listener is never called.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing in this stub, unlike the SDK, where loadAd fetches and shows a banner.
     */
    public void loadAd(AdRequest adRequest) {
    }

    /**
     * The listener is dropped, so no ad callback ever reaches it.
     */
    public void setAdListener(AdListener adListener) {
    }
}
