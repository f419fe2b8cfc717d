// Stand-in for the Google Mobile Ads SDK (not available here): an ad network with no ad to serve.
package adclient;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.NoFill;
import com.google.android.gms.internal.ads.nd;

/** The ad manager of one app-open load: it ends in the load callback's failure (no fill). */
public final class AdSdkHandle {
    private nd callback;

    public void setLoadCallback(nd callback) throws RemoteException {
        this.callback = callback;
    }

    public void loadAd(AdConfig request) throws RemoteException {
        if (callback != null) {
            NoFill.to(callback.callback);
        }
    }
}
