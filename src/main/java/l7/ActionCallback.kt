package l7

import com.melsavik.girl.voice.changer.voice_effects.EffectActivity

/** 28: the effects are loaded, show them. */
class ActionCallback(private val action: Int, private val activity: EffectActivity) : Runnable {
    override fun run() {
        if (action == 28) activity.loadEffects()
    }
}
