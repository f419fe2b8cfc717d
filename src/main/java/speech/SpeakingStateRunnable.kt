package speech

import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.melsavik.girl.voice.changer.R
import com.melsavik.girl.voice.changer.textToSpeack.TextToSpeech

/** Shows the spinner while speaking; when speaking ends, brings the play button back with its play icon. */
class SpeakingStateRunnable(private val activity: TextToSpeech, private val speaking: Boolean) : Runnable {
    override fun run() {
        activity.binding.progress.visibility = if (speaking) View.VISIBLE else View.GONE
        activity.binding.speechBtn.visibility = if (speaking) View.GONE else View.VISIBLE
        if (!speaking) {
            activity.binding.speechBtn.setImageDrawable(
                ResourcesCompat.getDrawable(activity.resources, R.drawable.new_play_icon, null)
            )
        }
    }
}
