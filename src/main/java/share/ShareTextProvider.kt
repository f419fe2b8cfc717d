package share

import com.melsavik.girl.voice.changer.AppVoice
import com.melsavik.girl.voice.changer.R

object ShareTextProvider {
    /** The app's share message: its name and its store link. */
    @JvmStatic
    fun getShareText(): String {
        val app = AppVoice.instance
        return app.getString(R.string.app_name) +
            "\nhttps://play.google.com/store/apps/details?id=" + app.packageName
    }
}
