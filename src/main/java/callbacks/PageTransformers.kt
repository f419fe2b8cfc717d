/*
 * Shared ViewPager2 transformer: one PageTransformer built with 0.
 */
package callbacks

import androidx.viewpager2.widget.ViewPager2
import transformers.PageTransformer

object PageTransformers {
    @JvmField
    val DEFAULT: ViewPager2.PageTransformer = PageTransformer(0)
}
