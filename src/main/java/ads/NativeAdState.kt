package ads

import com.google.android.gms.ads.nativead.NativeAd

/** Keeps the native ad on screen. */
open class NativeAdState {
    var ad: NativeAd? = null
}
