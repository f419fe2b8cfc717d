// Stand-in for the Google Mobile Ads SDK (not available here): an ad network with no ad to serve.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import wrapper.ActivityWrapper;

/** A loaded app-open ad: a (the remote ad, shown by R0) and b (holds the full-screen callback u). Never loaded here. */
public final class od extends AppOpenAd {
    public final Remote a = new Remote();
    public final Callbacks b = new Callbacks();

    public static final class Remote {
        public void R0(ActivityWrapper activity, Callbacks callbacks) throws RemoteException {
        }
    }

    public static final class Callbacks {
        public FullScreenContentCallback u;
    }
}
