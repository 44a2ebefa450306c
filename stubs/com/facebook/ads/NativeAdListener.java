/*
 * Stand-in for the Audience Network ads SDK (com.facebook.ads), which is not served here and needs
 * a network. No ad is ever had: a load reports an error to the listener on the main thread, so the
 * screens take their no-ad path.
 */
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
