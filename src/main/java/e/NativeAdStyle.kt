package e

import ads.NativeAdState

/** ads.NativeAdState as RecordAudioActivity names it. */
class NativeAdStyle(selector: Int) : NativeAdState()
