// Stand-in for the Google Mobile Ads SDK (not available here): an ad network with no ad to serve.
package wrapper;

import android.app.Activity;

/** Wraps the activity an ad is shown over. */
public final class ActivityWrapper {
    public ActivityWrapper(Activity activity) {
    }
}
