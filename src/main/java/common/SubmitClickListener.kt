package common

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.melsavik.girl.voice.changer.FeedBack
import com.melsavik.girl.voice.changer.R
import com.melsavik.girl.voice.changer.textToSpeack.TextToSpeech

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
        val text = (target as EditText).text.toString().trim()
        if (text.isEmpty()) {
            if (System.currentTimeMillis() - feedBack.lastTime > 2500) {
                feedBack.lastTime = System.currentTimeMillis()
                Toast.makeText(activity, R.string.pleas_write_something, Toast.LENGTH_SHORT).show()
            }
            return
        }
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@studio.example"))
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + " FeedBack")
        intent.putExtra(Intent.EXTRA_TEXT, text)
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // no mail app
        }
        activity.finish()
    }
}
