// Stand-in for the Google Mobile Ads SDK (not available here): an ad network with no ad to serve.
package adclient;

/** The app-open ad format descriptor. */
public final class AdSdk {
    private AdSdk() {
    }

    public static AdSdk create() {
        return new AdSdk();
    }
}
