package ads

import android.app.Activity

/** x8.AdManager.show under the name RecordePreView uses. */
object VoiceChangeRouter {
    @JvmStatic
    fun instance() = this

    fun open(activity: Activity, callback: Runnable) = x8.AdManager.show(activity, callback)
}
