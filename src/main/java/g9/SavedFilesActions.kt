package g9

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import com.melsavik.girl.voice.changer.R
import com.melsavik.girl.voice.changer.myStudio.MySavedFileStudio
import rating.RateUsDialogState

/** Runs after the tab ad (or at once when none shows): selects the tab header and the page. */
class AdDisplayAction(private val activity: MySavedFileStudio, private val page: Int) : Runnable {
    override fun run() {
        when (page) {
            0 -> activity.selectAllTab()
            1 -> activity.selectChangeVoiceTab()
            2 -> activity.selectTextToAudioTab()
            else -> activity.selectRecordedVoiceTab()
        }
        activity.binding.viewPager.currentItem = page
    }
}

/**
 * A star of the rate-us dialog. Where the activity stands among the images tells which star it is;
 * a tap sets the rating to that star and gives only that star the round_shape highlight.
 */
class RateUsImageClickListener private constructor(
    private val state: RateUsDialogState, private val stars: List<ImageView>, private val star: Int
) : View.OnClickListener {
    constructor(s: RateUsDialogState, i1: ImageView, a: Context, i2: ImageView, i3: ImageView, i4: ImageView, i5: ImageView) :
        this(s, listOf(i1, i2, i3, i4, i5), 1)
    constructor(i1: ImageView, i2: ImageView, a: Context, i3: ImageView, i4: ImageView, i5: ImageView, s: RateUsDialogState) :
        this(s, listOf(i1, i2, i3, i4, i5), 2)
    constructor(i1: ImageView, i2: ImageView, i3: ImageView, a: Context, i4: ImageView, i5: ImageView, s: RateUsDialogState) :
        this(s, listOf(i1, i2, i3, i4, i5), 3)
    constructor(i1: ImageView, i2: ImageView, i3: ImageView, i4: ImageView, a: Context, i5: ImageView, s: RateUsDialogState) :
        this(s, listOf(i1, i2, i3, i4, i5), 4)
    constructor(i1: ImageView, i2: ImageView, i3: ImageView, i4: ImageView, i5: ImageView, a: Context, s: RateUsDialogState) :
        this(s, listOf(i1, i2, i3, i4, i5), 5)

    override fun onClick(v: View?) {
        state.rating = star
        stars.forEachIndexed { i, img ->
            img.background = if (i + 1 == star) ResourcesCompat.getDrawable(img.resources, R.drawable.round_shape, null) else null
        }
    }
}
