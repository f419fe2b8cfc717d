package interstitial

import android.app.Activity

/** x8.AdManager.show under the name TextToSpeak uses. */
object AdManager {
    @JvmStatic
    fun getInstance() = this

    fun showInterstitial(activity: Activity, callback: Runnable) = x8.AdManager.show(activity, callback)
}
