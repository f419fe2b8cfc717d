package banner

import android.app.Activity
import android.content.Context

/** m7.AppState under the names FeedBackScreen and TextToSpeak use. */
class AppState(activity: Activity, selector: Int) : m7.AppState(activity, selector) {
    companion object {
        @JvmStatic
        fun isOnline(context: Context) = isAdsEnabled(context)

        @JvmStatic
        fun isAdEnabled(context: Context) = isAdsEnabled(context)
    }
}
