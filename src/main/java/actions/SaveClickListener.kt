package actions

import android.view.View
import android.widget.PopupWindow
import com.melsavik.girl.voice.changer.voicerecorder.RecordePreView

/** RecordePreView's menu save: closes the menu and asks for the new name. */
class SaveClickListener(private val activity: RecordePreView, private val popup: PopupWindow, kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        popup.dismiss()
        activity.showRenameDialog()
    }
}
