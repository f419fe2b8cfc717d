package ads

import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/** Hides the ad container when no ad loads. */
open class AdViewAttacher(private val container: ViewGroup) : AdListener() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        container.visibility = View.GONE
    }
}
