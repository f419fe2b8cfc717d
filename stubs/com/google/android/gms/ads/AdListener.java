// Stand-in for the Google Mobile Ads SDK (not available here): an ad network with no ad to serve.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
