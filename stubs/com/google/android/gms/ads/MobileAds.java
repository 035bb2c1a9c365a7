// Stand-in for the ads SDK's MobileAds (play-services-ads is not served): an ad service is not
// rebuilt here, so initializing does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * Ignores both arguments and does nothing, unlike the SDK, which initializes its ads service.
     */
    public static void initialize(Context context, String applicationCode) {
    }
}
