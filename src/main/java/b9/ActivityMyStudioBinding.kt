package b9

import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

/** Hand-written view binding of MyStudio's layout (activity_my_studio_tabs). */
class ActivityMyStudioBinding(
    val root: ConstraintLayout, val backBtn: AppCompatImageView, val bannerAdView: LinearLayout,
    val searchFileEdt: EditText, val searchImg: AppCompatImageView, val tabs: TabLayout, val viewPager: ViewPager
)
