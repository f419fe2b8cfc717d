// Stand-in for the Google Mobile Ads SDK (not available here): an ad network with no ad to serve.
package request;

import adclient.AdConfig;

import com.google.android.gms.ads.AdRequest;

/** Ad request, with its parameters in config. */
public final class RequestWrapper extends AdRequest {
    public final AdConfig config = new AdConfig();

    public RequestWrapper(RequestParams params) {
        super(params);
    }
}
