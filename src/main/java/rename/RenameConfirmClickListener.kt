package rename

import android.app.Dialog
import android.view.View
import android.widget.EditText
import com.melsavik.girl.voice.changer.textToSpeack.TextToSpeech

/** Rename dialog "yes": a blank name keeps the dialog open; otherwise it closes and the text is saved (type 1). */
class RenameConfirmClickListener(
    private val activity: TextToSpeech,
    private val edit: EditText,
    private val dialog: Dialog,
    private val outPutType: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val name = edit.text.toString()
        if (name.isNotBlank()) {
            dialog.dismiss()
            activity.synthesizeToFile(outPutType, name)
        }
    }
}
