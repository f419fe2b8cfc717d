package m4

import com.google.android.gms.ads.AdRequest

/** AdRequest.Builder as EffectActivity names it. */
class f_2 : AdRequest.Builder()
