package common

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.EditText
import com.melsavik.girl.voice.changer.FeedBack
import com.melsavik.girl.voice.changer.textToSpeack.TextToSpeech
import listeners.submitFeedback

/**
 * Selector 0: FeedBack submit; an empty text toasts (at most once per 2.5 s), otherwise the text is
 * e-mailed and the screen closes. Selector 2: no-language dialog "yes"; it closes and the rename dialog opens.
 */
class SubmitClickListener(private val activity: Activity, private val target: Any, private val type: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        if (type == 2) {
            (target as Dialog).dismiss()
            (activity as TextToSpeech).showRenameDialog()
            return
        }
        val feedBack = activity as FeedBack
        feedBack.lastTime = submitFeedback(activity, target as EditText, feedBack.lastTime)
    }
}
