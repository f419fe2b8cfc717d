package common

import android.view.View
import com.melsavik.girl.voice.changer.voicerecorder.RecordePreView

/** RecordePreView's go-back dialog yes: deletes the recording and opens MyVoice. */
class GoBackYesListener(private val activity: RecordePreView, kind: Int) : View.OnClickListener {
    override fun onClick(v: View) = activity.onGoBackConfirmed(true)
}
