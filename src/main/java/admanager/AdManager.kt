package admanager

/** Whether a full-screen ad is on screen: 0 = none, 1 = an interstitial or rewarded ad (no app-open ad then). */
object AdManager {
    @JvmField
    var adShowState = 0
}
