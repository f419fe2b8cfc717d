// Stand-in for the Google Mobile Ads SDK (not available here): an ad network with no ad to serve.
package com.google.android.gms.internal.ads;

import android.content.Context;

/** Flag registry: flag keys and their set-up. */
public final class bh {
    public static final String K9 = "K9";

    private bh() {
    }

    public static void a(Context context) {
    }
}
