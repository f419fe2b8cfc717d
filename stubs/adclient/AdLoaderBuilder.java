// Stand-in for the Google Mobile Ads SDK (not available here): an ad network with no ad to serve.
package adclient;

import android.content.Context;

import com.google.android.gms.internal.ads.xn;

/** Creates the ad manager that loads an app-open ad. */
public final class AdLoaderBuilder {
    public AdLoaderBuilder(AdClientFactory factory, Context context, AdSdk format, String adUnitId, xn adapters) {
    }

    public Object build(Context context, boolean remote) {
        return new AdSdkHandle();
    }
}
