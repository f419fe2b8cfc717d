// Stand-in for the Google Mobile Ads SDK (not available here): an ad network with no ad to serve.
package com.google.android.gms.internal.ads;

/** A flag; every flag here answers false. */
public final class di {
    public static final di d = new di();

    public Object k() {
        return Boolean.FALSE;
    }
}
