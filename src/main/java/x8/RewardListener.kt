package x8

/** Told after a rewarded ad (or at once when none is loaded) whether the reward was earned. */
interface RewardListener {
    fun onRewardedAdRequest(adState: Boolean)
}
