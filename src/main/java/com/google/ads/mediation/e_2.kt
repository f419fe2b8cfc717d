package com.google.ads.mediation

import android.widget.FrameLayout
import ads.AdViewAttacher
import e.NativeAdStyle

/** ads.AdViewAttacher as RecordAudioActivity names it. */
class e_2(style: NativeAdStyle, selector: Int, container: FrameLayout) : AdViewAttacher(container)
