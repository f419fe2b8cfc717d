package z8

import android.view.View
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2

/** Hand-written view binding of activity_my_studio (MySavedFileStudio). */
class SavedFilesBinding(
    val root: ConstraintLayout, val all: TextView, val backBtn: AppCompatImageView, val bannerAdView: LinearLayout,
    val changeVoice: TextView, val changeVoiceIndicator: View, val recordedVoice: TextView,
    val recordedVoiceIndicator: View, val recordingIndicator: View, val scrollView: HorizontalScrollView,
    val searchFileEdt: EditText, val searchImg: AppCompatImageView, val textToAudio: TextView,
    val textToAudioIndicator: View, val viewPager: ViewPager2
)
