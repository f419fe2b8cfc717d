package m1

import android.app.Activity
import android.widget.FrameLayout
import ads.NativeAdListener
import e.NativeAdStyle

/** ads.NativeAdListener as RecordAudioActivity names it. */
class NativeAdLoadListener(style: NativeAdStyle, activity: Activity, container: FrameLayout) :
    NativeAdListener(style, activity, container)
