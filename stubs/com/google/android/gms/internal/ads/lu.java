// Stand-in for the Google Mobile Ads SDK (not available here): an ad network with no ad to serve.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Background executor. */
public final class lu {
    public static final Executor b = Executors.newSingleThreadExecutor();

    private lu() {
    }
}
