// Stand-in for the Google Mobile Ads SDK (not available here): an ad network with no ad to serve.
package t4;

import f3.NativeOptionsBuilder;

/** Video-options parcel. */
public final class NativeOptionsAdapter {
    public NativeOptionsAdapter(NativeOptionsBuilder options) {
    }
}
