// Stand-in for the Google Mobile Ads SDK (not available here): an ad network with no ad to serve.
package com.google.android.gms.internal.ads;

import android.view.View;

/** A helper called on tab labels; it does nothing. */
public final class tm {
    private tm() {
    }

    public static void u(View view) {
    }
}
