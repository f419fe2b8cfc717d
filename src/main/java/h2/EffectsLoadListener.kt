package h2

import com.melsavik.girl.voice.changer.voice_effects.EffectActivity
import l7.ActionCallback
import m7.AppState
import q9.EffectItem

/** Stores the loaded effects in AppState, then runs the callback (which loads them into the screen). */
class EffectsLoadListener(val activity: EffectActivity, private val callback: ActionCallback) {
    fun onLoaded(effects: ArrayList<EffectItem>, groups: ArrayList<EffectItem>) {
        AppState.getInstance().effectListNew = effects
        AppState.getInstance().effectGroupListNew = groups
        if (!activity.isDestroyed) callback.run()
    }
}
