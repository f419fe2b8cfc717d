package dialogs

import android.view.View
import com.melsavik.girl.voice.changer.voicerecorder.RecordePreView

/** RecordePreView's go-back dialog no: closes the dialog. */
class GoBackNoListener(private val activity: RecordePreView, kind: Int) : View.OnClickListener {
    override fun onClick(v: View) = activity.dialog!!.dismiss()
}
