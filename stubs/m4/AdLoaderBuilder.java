// Stand-in for the Google Mobile Ads SDK (not available here): an ad network with no ad to serve.
package m4;

import android.content.Context;

import t4.AdLoaderDelegate;

/** Native ad-loader builder. */
public final class AdLoaderBuilder {
    public final AdLoaderDelegate delegate = new AdLoaderDelegate();

    public AdLoaderBuilder(Context context, String adUnitId) {
    }

    public AdLoader build() {
        return new AdLoader(delegate);
    }
}
