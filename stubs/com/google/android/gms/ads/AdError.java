// Stand-in for the Google Mobile Ads SDK (not available here): an ad network with no ad to serve.
package com.google.android.gms.ads;

public class AdError {
    public AdError(int code, String message) {
    }
}
