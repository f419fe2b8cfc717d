// Stand-in for the Google Mobile Ads SDK (not available here): an ad network with no ad to serve.
package adclient;

/** The request parameters of an ad request. */
public final class AdConfig {
}
