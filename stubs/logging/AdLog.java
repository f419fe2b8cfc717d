// Stand-in for the Google Mobile Ads SDK (not available here): an ad network with no ad to serve.
package logging;

import android.util.Log;

/** SDK logger. */
public final class AdLog {
    private AdLog() {
    }

    public static void error(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
