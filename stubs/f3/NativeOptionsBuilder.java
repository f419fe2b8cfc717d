// Stand-in for the Google Mobile Ads SDK (not available here): an ad network with no ad to serve.
package f3;

/** Video options of a native ad (builder, and the options built from it). */
public final class NativeOptionsBuilder {
    public NativeOptionsBuilder() {
    }

    public NativeOptionsBuilder(NativeOptionsBuilder builder) {
    }
}
