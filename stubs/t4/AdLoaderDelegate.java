// Stand-in for the Google Mobile Ads SDK (not available here): an ad network with no ad to serve.
package t4;

import android.os.RemoteException;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.internal.ads.dj;
import com.google.android.gms.internal.ads.vk;

/** The native ad-loader builder behind m4.AdLoaderBuilder. */
public final class AdLoaderDelegate {
    public AdListener listener;

    public void addNativeAdListener(vk listener) throws RemoteException {
    }

    public void setNativeAdOptions(dj options) throws RemoteException {
    }

    public void setAdListener(AdListenerAdapter adapter) throws RemoteException {
        listener = adapter.listener;
    }
}
