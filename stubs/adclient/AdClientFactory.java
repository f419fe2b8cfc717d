// Stand-in for the Google Mobile Ads SDK (not available here): an ad network with no ad to serve.
package adclient;

/** Remote client factory. */
public final class AdClientFactory {
}
