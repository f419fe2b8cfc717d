/*
 * For each loaded native ad, destroys the ad kept in the shared NativeAdState and stores the new
 * one there. It then builds a NativeAdView that holds only a headline text.
 */
package ads

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/** Puts a loaded native ad into the container, in place of the one kept before. */
open class NativeAdListener(
    private val state: NativeAdState,
    private val activity: Activity,
    private val container: FrameLayout
) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(ad: NativeAd) {
        // The old ad is destroyed before being replaced, so only the current ad stays alive.
        state.ad?.destroy()
        state.ad = ad
        val adView = NativeAdView(activity)
        val headline = TextView(activity)
        headline.text = ad.headline
        adView.addView(headline)
        adView.setHeadlineView(headline)
        adView.setNativeAd(ad)
        // Clearing first leaves exactly one ad view. Making the container visible undoes an
        // earlier hide after a failed load.
        container.removeAllViews()
        container.addView(adView)
        container.visibility = View.VISIBLE
    }
}
