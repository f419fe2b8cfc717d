// Stand-in for the Google Mobile Ads SDK (not available here): an ad network with no ad to serve.
package request;

import com.google.android.gms.ads.AdRequest;

/** Ad request builder. */
public final class RequestParams extends AdRequest.Builder {
}
