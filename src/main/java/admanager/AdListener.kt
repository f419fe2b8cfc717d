package admanager

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.internal.ads.od
import com.melsavik.girl.voice.changer.ads.AppOpenManager
import java.util.Date

/** App-open load callback: keeps the loaded ad and its load time; the load is over either way. */
class AdListener(private val manager: AppOpenManager) : AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdLoaded(ad: AppOpenAd) {
        manager.appOpenAd = ad as od
        manager.loadTime = Date().time
        manager.isLoadingAd = false
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        manager.isLoadingAd = false
    }
}
