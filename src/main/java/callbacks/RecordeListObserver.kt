package callbacks

import com.melsavik.girl.voice.changer.voicerecorder.RecordePreView

/** After the ad: opens the voice changer on RecordePreView's recording. */
class RecordeListObserver(private val activity: RecordePreView, kind: Int) : Runnable {
    override fun run() = s9.openEffects(activity, activity.mPathAudio)
}
