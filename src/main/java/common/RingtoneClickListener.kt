package common

import android.view.View
import android.widget.PopupWindow
import com.melsavik.girl.voice.changer.voicerecorder.RecordePreView
import java.io.File

/** RecordePreView's menu set ringtone: closes the menu and makes the recording the ringtone. */
class RingtoneClickListener(private val activity: RecordePreView, private val popup: PopupWindow, kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        popup.dismiss()
        s9.setRingtone(activity) { activity.getAudioMediaUri(activity, File(activity.mPathAudio!!)) }
    }
}
