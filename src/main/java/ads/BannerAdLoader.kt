package ads

import android.app.Activity
import android.content.Context
import android.widget.LinearLayout
import m7.AppState

/** m7.AppState's banner under the names FeedBack, MyVoice, RecordePreView, HomeActivity and TextToSpeech use. */
class BannerAdLoader(activity: Activity) : AppState(activity) {
    fun load(container: LinearLayout) = loadBanner(container)

    companion object {
        @JvmStatic
        fun isAvailable(context: Context) = isAdsEnabled(context)

        @JvmStatic
        fun canShowAds(context: Context) = isAdsEnabled(context)

        @JvmStatic
        fun isEnabled(context: Context) = isAdsEnabled(context)

        @JvmStatic
        fun canLoad(context: Context) = isAdsEnabled(context)

        @JvmStatic
        fun shouldShowBanner(context: Context) = isAdsEnabled(context)
    }
}
