package z8

import android.app.Activity
import android.content.Context

/** m7.AppState's banner under the names MyStudio uses. */
class BannerAdLoader(activity: Activity) : m7.AppState(activity) {
    companion object {
        @JvmStatic
        fun shouldShowBanner(context: Context) = isAdsEnabled(context)
    }
}
