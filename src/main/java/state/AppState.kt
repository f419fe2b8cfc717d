package state

import android.app.Activity
import android.content.Context

/** m7.AppState under the name AudioFilesActivity uses. */
class AppState(activity: Activity, selector: Int) : m7.AppState(activity, selector) {
    companion object {
        @JvmStatic
        fun canShowAds(context: Context) = isAdsEnabled(context)
    }
}
