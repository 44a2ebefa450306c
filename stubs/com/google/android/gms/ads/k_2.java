/*
 * Stand-in for Google Mobile Ads, kept under the short names its caller uses (c = the ad listener,
 * k_2 = the interstitial, e = the ad request with its builder a). No ad is ever had: a load reports
 * a failure to load (g(3), no fill) on the main thread.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class k_2 {
    private c listener;

    public k_2(Context context) {
    }

    public void f(String adUnitId) {
    }

    public void d(c listener) {
        this.listener = listener;
    }

    public void c(e request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.g(3);
            }
        });
    }

    public boolean b() {
        return false;
    }

    public void i() {
    }
}
