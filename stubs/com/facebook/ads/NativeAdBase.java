/*
 * Stand-in for the Audience Network ads SDK (com.facebook.ads), which is not served here and needs
 * a network. No ad is ever had: a load reports an error to the listener on the main thread, so the
 * screens take their no-ad path. destroy drops the listener, so no callback reaches a closed screen.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public abstract class NativeAdBase implements Ad {
    private NativeAdListener listener;

    public NativeAdBase(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onError(NativeAdBase.this, AdError.NO_FILL);
            }
        });
    }

    public void unregisterView() {
    }

    public void destroy() {
        listener = null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public String getSponsoredTranslation() {
        return null;
    }

    /**
     * This is empty here, so no view is tied to an ad or wired for clicks, which the SDK's call
     * does for a loaded ad.
     */
    public void registerViewForInteraction(View view, AdIconView iconView, List<View> clickableViews) {
    }
}
