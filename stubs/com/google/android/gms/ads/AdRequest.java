// Stand-in for the ads SDK's AdRequest (play-services-ads is not served): a request carries
// nothing, since no ad is ever fetched.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            // Builds an empty request; the SDK's Builder also takes targeting such as keywords,
            // which this stub lacks.
            return new AdRequest();
        }
    }
}
