package m4

import com.google.android.gms.ads.AdRequest

/** The AdRequest built from [f_2], as EffectActivity names it. */
class g_2(builder: f_2) : AdRequest(builder)
