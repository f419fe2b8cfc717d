package t4

import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

/** Hand-written binding of the effect row layout (the original_file item of activity_effects). */
class EffectItemBinding(
    val root: ConstraintLayout,
    val card: ConstraintLayout,
    val downloadEffect: AppCompatImageView,
    val effectImage: ImageView,
    val effectText: TextView,
    val menuBtn: AppCompatImageView,
    val playEffect: AppCompatImageView,
    val seekbar: SeekBar
)
