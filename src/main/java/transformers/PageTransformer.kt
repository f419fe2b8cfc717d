package transformers

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.min

/** The pagers' page animation: a page fades as it slides away (selector 8 audio files, 9 saved files). */
open class PageTransformer(selector: Int) : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.alpha = 1f - min(1f, abs(position)) / 2
    }
}
