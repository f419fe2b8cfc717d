// Stand-in for the Google Mobile Ads SDK (not available here): an ad network with no ad to serve.
package adclient;

/** Client-side singleton holder. */
public final class AdSdkProvider {
    public static final AdSdkProvider instance = new AdSdkProvider();
    public final AdClientFactory factory = new AdClientFactory();
}
