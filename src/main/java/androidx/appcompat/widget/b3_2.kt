package androidx.appcompat.widget

import android.view.View
import com.melsavik.girl.voice.changer.voice_effects.EffectActivity

/** 1: the effect search field: focus shows the search cross and the keyboard, losing it hides the keyboard. */
class b3_2(private val activity: EffectActivity, private val action: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (action != 1) return
        if (hasFocus) {
            activity.binding.searchImage.visibility = View.VISIBLE
            activity.inputMethodManager?.showSoftInput(v, 0)
        } else {
            activity.inputMethodManager?.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }
}
