// Stand-in for the Google Mobile Ads SDK (not available here): an ad network with no ad to serve.
package m4;

import com.google.android.gms.ads.AdRequest;

/** Ad request. */
public final class AdRequestAdapter extends AdRequest {
    public AdRequestAdapter(AdRequestBuilder builder) {
        super(builder);
    }
}
