package x8

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.melsavik.girl.voice.changer.R

/**
 * Interstitial gate and rewarded ads. [show] shows a loaded interstitial and runs the callback when it
 * closes, or runs the callback at once when none is loaded; either way it then asks for the next one.
 */
object AdManager {
    private var interstitialAd: InterstitialAd? = null
    private var loading = false
    var rewardedAd: RewardedAd? = null

    /** The same flag as admanager.AdManager.adShowState. */
    var status: Int
        get() = admanager.AdManager.adShowState
        set(value) {
            admanager.AdManager.adShowState = value
        }

    @JvmStatic
    fun getInstance() = this

    fun show(activity: Activity, callback: Runnable) {
        val ad = interstitialAd
        if (ad == null) {
            callback.run()
            loadInterstitial(activity)
            return
        }
        interstitialAd = null
        status = 1
        ad.setFullScreenContentCallback(Closed {
            status = 0
            callback.run()
            loadInterstitial(activity)
        })
        ad.show(activity)
    }

    private fun loadInterstitial(context: Context) {
        if (loading) return
        loading = true
        InterstitialAd.load(context, context.getString(R.string.interst_adid), AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAd = ad
                    loading = false
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    loading = false
                }
            })
    }

    fun loadRewardedAd(activity: Activity) {
        RewardedAd.load(activity, activity.getString(R.string.rewarded_video_ad_id), AdRequest.Builder().build(),
            RewardAdCallback())
    }

    /** Shows a loaded rewarded ad, then tells [listener] whether the reward was earned; with none, false at once. */
    fun showRewardedAd(activity: Activity, listener: RewardListener) {
        val ad = rewardedAd
        if (ad == null) {
            listener.onRewardedAdRequest(false)
            return
        }
        rewardedAd = null
        var earned = false
        status = 1
        ad.setFullScreenContentCallback(Closed {
            status = 0
            listener.onRewardedAdRequest(earned)
        })
        ad.show(activity) { earned = true }
    }

    private class Closed(val done: () -> Unit) : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() = done()

        override fun onAdFailedToShowFullScreenContent(error: AdError) = done()
    }
}
