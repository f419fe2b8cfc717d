// Stand-in for the Google Mobile Ads SDK (not available here): an ad network with no ad to serve.
package com.google.android.gms.internal.ads;

/** Adapter creator; nothing to create here. */
public final class xn {
}
