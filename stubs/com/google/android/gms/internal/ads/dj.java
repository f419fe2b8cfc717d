// Stand-in for the Google Mobile Ads SDK (not available here): an ad network with no ad to serve.
package com.google.android.gms.internal.ads;

import t4.NativeOptionsAdapter;

/** Native-ad options parcel. */
public final class dj {
    public dj(int version, boolean returnUrls, int imageOrientation, boolean multipleImages, int adChoicesPlacement,
              NativeOptionsAdapter videoOptions, boolean customMuteThis, int mediaAspectRatio, int a, boolean b, int c) {
    }
}
