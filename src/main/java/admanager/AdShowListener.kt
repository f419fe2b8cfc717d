package admanager

import android.app.Activity
import callbacks.ShowCallback
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.melsavik.girl.voice.changer.ads.AppOpenManager

/** When the app-open ad closes or cannot show: drop it, let the screen go on and load the next one. */
class AdShowListener(
    private val manager: AppOpenManager,
    private val callback: ShowCallback,
    private val activity: Activity
) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() = done()

    override fun onAdFailedToShowFullScreenContent(error: AdError) = done()

    private fun done() {
        manager.appOpenAd = null
        manager.isShowingAd = false
        callback.retry()
        manager.fetchAd(activity)
    }
}
