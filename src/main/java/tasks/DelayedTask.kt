package tasks

import com.melsavik.girl.voice.changer.ads.AppOpenManager

/** Posted a second after the app returns: takes the cover away and shows the app-open ad if one is ready. */
class DelayedTask(selector: Int, private val manager: AppOpenManager) : Runnable {
    override fun run() {
        manager.splashDialog?.dismiss()
        manager.splashDialog = null
        manager.showAdIfAvailable(manager.currentActivity)
    }
}
