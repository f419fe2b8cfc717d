// Stand-in for the Google Mobile Ads SDK (not available here): an ad network with no ad to serve.
package w4;

import android.util.Log;

/** SDK logger. */
public final class NativeAdLogger {
    private NativeAdLogger() {
    }

    public static void logError(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
