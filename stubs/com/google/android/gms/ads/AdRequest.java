// Stand-in for the Google Mobile Ads SDK (not available here): an ad network with no ad to serve.
package com.google.android.gms.ads;

public class AdRequest {
    protected AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
