// Stand-in for the Google Mobile Ads SDK (not available here): an ad network with no ad to serve.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.nativead.NativeAd;

/** Wraps a native-ad loaded listener. */
public final class vk {
    public vk(int kind, NativeAd.OnNativeAdLoadedListener listener) {
    }
}
