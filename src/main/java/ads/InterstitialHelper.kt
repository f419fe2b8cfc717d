package ads

import android.app.Activity

/** x8.AdManager.show under the name MyVoice uses. */
object InterstitialHelper {
    @JvmStatic
    fun getInstance() = this

    fun show(activity: Activity, callback: Runnable) = x8.AdManager.show(activity, callback)
}
