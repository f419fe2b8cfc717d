package databinding

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2

/** Every view of activity_home, in layout order: [HomeBinding]'s views and the four it leaves out. */
class ActivityHomeBinding(
    root: ConstraintLayout, album: TextView, albumIndicator: View, artist: TextView, artistIndicator: View,
    backBtn: AppCompatImageView, bannerAdView: LinearLayout, @JvmField val headerTitle: TextView,
    @JvmField val layout: ConstraintLayout, music: TextView, musicIndicator: View, recordingBtn: TextView,
    recordingIndicator: View, searchFileEdt: EditText, searchImg: AppCompatImageView,
    @JvmField val searchImg1: AppCompatImageView, @JvmField val searchLayout: ConstraintLayout, viewPager: ViewPager2
) : HomeBinding(
    root, album, albumIndicator, artist, artistIndicator, backBtn, bannerAdView, music, musicIndicator,
    recordingBtn, recordingIndicator, searchFileEdt, searchImg, viewPager
)
