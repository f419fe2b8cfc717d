package callbacks

import com.melsavik.girl.voice.changer.ads.AppOpenManager

/** Runs when no app-open ad is shown or the ad has closed: takes the black cover away. */
class ShowCallback(selector: Int, private val manager: AppOpenManager) {
    fun retry() {
        manager.splashDialog?.dismiss()
        manager.splashDialog = null
    }
}
