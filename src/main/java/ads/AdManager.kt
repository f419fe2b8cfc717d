package ads

import android.app.Activity

/** x8.AdManager under the names the home and audio-files screens use. */
object AdManager {
    @JvmStatic
    fun getInstance() = this

    fun showAd(activity: Activity, callback: Runnable) = x8.AdManager.show(activity, callback)

    fun showInterstitialAd(activity: Activity, callback: Runnable) = x8.AdManager.show(activity, callback)
}
