package m7

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.widget.LinearLayout
import ads.AdViewAttacher
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.melsavik.girl.voice.changer.R
import q9.EffectItem

/**
 * Banner ads: the "ads allowed" check (online) and the banner loader, whose container hides itself
 * when no banner loads. [getInstance] gives the effects cache EffectActivity reads.
 */
class AppState(private val activity: Activity, selector: Int = 16) {

    fun loadBanner(container: LinearLayout) {
        val adView = AdView(activity)
        adView.setAdUnitId(activity.getString(R.string.banner_ad_id))
        adView.setAdSize(AdSize.BANNER)
        adView.setAdListener(AdViewAttacher(container))
        container.removeAllViews()
        container.addView(adView)
        adView.loadAd(AdRequest.Builder().build())
    }

    /** The effects list and the group list, filled by s4.EffectsLoadTask. */
    class EffectsCache {
        var effectListNew: ArrayList<EffectItem>? = null
        var effectGroupListNew: ArrayList<EffectItem>? = null

        /** No effect is playing any more; the caller marks the one it starts. */
        fun refresh() {
            effectListNew?.forEach { it.isPlaying = false }
        }
    }

    companion object {
        private val effects = EffectsCache()

        @JvmStatic
        fun getInstance() = effects

        @JvmStatic
        fun isAdsEnabled(context: Context): Boolean {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            return manager.activeNetworkInfo?.isConnected == true
        }

        @JvmStatic
        fun isPro(context: Context) = isAdsEnabled(context)
    }
}
