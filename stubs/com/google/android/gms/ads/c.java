/*
 * Stand-in for Google Mobile Ads, kept under the short names its caller uses (c = the ad listener,
 * k_2 = the interstitial, e = the ad request with its builder a). No ad is ever had: a load reports
 * a failure to load (g(3), no fill) on the main thread.
 */
package com.google.android.gms.ads;

public abstract class c {
    public void f() {
    }

    public void g(int errorCode) {
    }

    public void j() {
    }

    public void k() {
    }

    public void l() {
    }
}
