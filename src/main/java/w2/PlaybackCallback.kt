package w2

import com.melsavik.girl.voice.changer.R
import com.melsavik.girl.voice.changer.voice_effects.EffectActivity
import m9.EffectAdapter

/** 29: playback of the selected effect has ended: play icon back, seek bar to the start. */
class PlaybackCallback(private val action: Int, private val activity: EffectActivity) : Runnable {
    override fun run() {
        if (action != 29) return
        activity.binding.originalFile.playEffect.setImageResource(R.drawable.round_play_botton)
        EffectActivity.isPaused = true
        activity.effects?.getOrNull(EffectAdapter.selectedIndex)?.isPlaying = false
        activity.binding.originalFile.seekbar.progress = 0
    }
}
