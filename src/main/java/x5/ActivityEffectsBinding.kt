package x5

import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import t4.EffectItemBinding

/** Hand-written binding of activity_effects; the last argument is the merged-binding selector (4). */
class ActivityEffectsBinding(
    val root: ConstraintLayout,
    val backButton: AppCompatImageView,
    val bannerAdView: LinearLayout,
    val effectList: RecyclerView,
    val fileEnd: TextView,
    val headerTitle: TextView,
    val listLayout: ConstraintLayout,
    val originalFile: EffectItemBinding,
    val searchEditText: EditText,
    val searchImage: AppCompatImageView,
    val searchImageIcon: AppCompatImageView,
    val searchLayout: ConstraintLayout,
    selector: Int
)
