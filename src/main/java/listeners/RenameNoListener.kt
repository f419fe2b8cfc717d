package listeners

import android.view.View
import com.melsavik.girl.voice.changer.voicerecorder.RecordePreView

/** RecordePreView's rename dialog no: closes the dialog. */
class RenameNoListener(private val activity: RecordePreView, kind: Int) : View.OnClickListener {
    override fun onClick(v: View) = activity.dialog!!.dismiss()
}
