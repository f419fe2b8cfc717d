// Stand-in for the Google Mobile Ads SDK (not available here): an ad network with no ad to serve.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.NoFill;

/** The old interstitial API: it never loads, so isLoaded() stays false and show() shows nothing. */
public final class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        NoFill.to(listener);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
