// Stand-in for the Google Mobile Ads SDK (not available here): an ad network with no ad to serve.
package jobs;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.internal.ads.NoFill;

/** Background app-open load: ends in the callback's failure (no fill). */
public final class AdLoadTask implements Runnable {
    private final AppOpenAd.AppOpenAdLoadCallback callback;

    public AdLoadTask(Context context, String adUnitId, AdRequest request, AppOpenAd.AppOpenAdLoadCallback callback,
                      int format, int orientation) {
        this.callback = callback;
    }

    @Override
    public void run() {
        NoFill.to(callback);
    }
}
