/*
 * Stand-in for Google Mobile Ads (AdListener, InterstitialAd, AdRequest with its Builder), with the
 * members the splash screen calls. No ad is ever had: a load reports a failure to load
 * (onAdFailedToLoad(3), no fill) on the main thread.
 */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
