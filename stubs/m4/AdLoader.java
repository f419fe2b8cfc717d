// Stand-in for the Google Mobile Ads SDK (not available here): an ad network with no ad to serve.
package m4;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.internal.ads.NoFill;

import t4.AdLoaderDelegate;

/** Native-ad loader: every load ends in the ad listener's failure (no fill). */
public final class AdLoader {
    private final AdLoaderDelegate delegate;

    AdLoader(AdLoaderDelegate delegate) {
        this.delegate = delegate;
    }

    public void loadAd(AdRequest request) {
        NoFill.to(delegate.listener);
    }
}
