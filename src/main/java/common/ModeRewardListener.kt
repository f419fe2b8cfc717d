package common

import android.app.Activity
import android.content.Intent
import com.melsavik.girl.voice.changer.HomeScreenActivity
import com.melsavik.girl.voice.changer.musicfile.AudioFilesActivity
import com.melsavik.girl.voice.changer.voicerecorder.RecordAudioActivity

/**
 * Runs after the home-card ad (or at once when there is none) and opens the card's screen.
 * Mode 0 opens the audio files, 1 the recorder. The other home launchers pass their screen.
 */
open class ModeRewardListener(private val activity: Activity, private val target: Class<*>) : Runnable {

    constructor(activity: HomeScreenActivity, mode: Int) :
        this(activity, if (mode == 0) AudioFilesActivity::class.java else RecordAudioActivity::class.java)

    override fun run() {
        activity.startActivity(Intent(activity, target))
    }
}
