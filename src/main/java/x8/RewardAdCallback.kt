package x8

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/** Keeps a loaded rewarded ad in [AdManager] for [AdManager.showRewardedAd]. */
class RewardAdCallback : RewardedAdLoadCallback() {
    override fun onAdLoaded(ad: RewardedAd) {
        AdManager.rewardedAd = ad
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        AdManager.rewardedAd = null
    }
}
