/*
 * Requests one native ad for a FrameLayout slot. A loaded ad hides the loading text and goes to a
 * NativeAdListener that was built with the container, while AdViewAttacher receives the load
 * events for the slot and its loading text.
 */
package nativead

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import ads.AdViewAttacher
import ads.NativeAdListener
import ads.NativeAdState
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.melsavik.girl.voice.changer.R

/** Loads a native ad into the home slot; the slot hides itself when no ad comes. */
class NativeAdLoader(private val activity: Activity, selector: Int) {
    fun loadInto(container: FrameLayout, loadingText: TextView) {
        val listener = NativeAdListener(NativeAdState(), activity, container)
        AdLoader.Builder(activity, activity.getString(R.string.craft_native_app_id))
            .forNativeAd { ad ->
                loadingText.visibility = View.GONE
                listener.onNativeAdLoaded(ad)
            }
            .withAdListener(AdViewAttacher(container, loadingText))
            .build()
            .loadAd(AdRequest.Builder().build())
    }
}
