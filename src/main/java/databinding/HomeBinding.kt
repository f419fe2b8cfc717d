package databinding

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2

/** Views of activity_home. */
open class HomeBinding(
    @JvmField val root: ConstraintLayout, @JvmField val album: TextView, @JvmField val albumIndicator: View,
    @JvmField val artist: TextView, @JvmField val artistIndicator: View, @JvmField val backBtn: AppCompatImageView,
    @JvmField val bannerAdView: LinearLayout, @JvmField val music: TextView, @JvmField val musicIndicator: View,
    @JvmField val recordingBtn: TextView, @JvmField val recordingIndicator: View, @JvmField val searchFileEdt: EditText,
    @JvmField val searchImg: AppCompatImageView, @JvmField val viewPager: ViewPager2
)
