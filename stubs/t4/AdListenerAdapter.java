// Stand-in for the Google Mobile Ads SDK (not available here): an ad network with no ad to serve.
package t4;

import com.google.android.gms.ads.AdListener;

/** Carries an AdListener to the ad loader. */
public final class AdListenerAdapter {
    public final AdListener listener;

    public AdListenerAdapter(AdListener listener) {
        this.listener = listener;
    }
}
