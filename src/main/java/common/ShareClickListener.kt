package common

import android.view.View
import android.widget.PopupWindow
import com.melsavik.girl.voice.changer.voicerecorder.RecordePreView
import java.io.File

/** RecordePreView's menu share: closes the menu and sends the recording. */
class ShareClickListener(private val activity: RecordePreView, private val popup: PopupWindow, kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        popup.dismiss()
        s9.share(activity, activity.getAudioMediaUri(activity, File(activity.mPathAudio!!)))
    }
}
