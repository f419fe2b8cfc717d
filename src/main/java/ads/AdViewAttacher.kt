package ads

import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/** Hides the ad container (and its loading label) when no ad loads. */
open class AdViewAttacher(private vararg val views: View) : AdListener() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        views.forEach { it.visibility = View.GONE }
    }
}
