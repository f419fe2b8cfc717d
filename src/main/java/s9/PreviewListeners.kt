package s9

import android.app.Activity
import android.media.MediaPlayer
import android.view.View
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import com.melsavik.girl.voice.changer.R
import com.melsavik.girl.voice.changer.voicerecorder.RecordingPreViewActivity

/** At the end of playback the play button shows the paused icon again. */
open class CompletionListener(private val playButton: ImageView) : MediaPlayer.OnCompletionListener {
    constructor(activity: RecordingPreViewActivity, kind: Int) : this(activity.binding.playEffect)

    override fun onCompletion(mp: MediaPlayer) {
        playButton.setImageDrawable(
            ResourcesCompat.getDrawable(playButton.resources, R.drawable.resume_button_icon, null)
        )
    }
}

/** Set after prepare() has already run synchronously, so there is nothing left to do. */
open class PreparedListener(activity: Activity) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer) {}
}

/** Go-back dialog: yes (0) deletes the recording and opens a new recording screen, no (1) closes the dialog. */
class ExitDialogAction(private val activity: RecordingPreViewActivity, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 0) activity.onExitConfirmed(true) else activity.dialog!!.dismiss()
    }
}

/** After the ad: back (0) goes back as the back key does, change voice (1) opens the effects screen. */
class NavigationAction(private val activity: RecordingPreViewActivity, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 0) activity.onBackPressed() else openEffects(activity, activity.audioPath)
    }
}
