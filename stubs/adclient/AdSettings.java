// Stand-in for the Google Mobile Ads SDK (not available here): an ad network with no ad to serve.
package adclient;

/** Client settings: a flag store whose flags all answer false. */
public final class AdSettings {
    public static final AdSettings instance = new AdSettings();
    public final FlagStore flagStore = new FlagStore();

    public static final class FlagStore {
        public Object a(Object flag) {
            return Boolean.FALSE;
        }
    }
}
