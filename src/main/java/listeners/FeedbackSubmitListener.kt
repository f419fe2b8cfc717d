package listeners

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.melsavik.girl.voice.changer.FeedBackScreen
import com.melsavik.girl.voice.changer.R

/**
 * FeedBackScreen's submit (1): an empty text toasts (at most once per 2.5 s, timed by submitTime)
 * and stays; otherwise the text goes out by e-mail and the screen closes.
 */
class FeedbackSubmitListener(private val activity: FeedBackScreen, private val selector: Int, private val text: EditText) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        activity.submitTime = submitFeedback(activity, text, activity.submitTime)
    }
}

/** Sends the feedback text by e-mail and closes the screen; returns when an empty-text toast was last shown. */
fun submitFeedback(activity: Activity, text: EditText, lastToast: Long): Long {
    val feedback = text.text.toString().trim()
    if (feedback.isEmpty()) {
        if (System.currentTimeMillis() - lastToast <= 2500) return lastToast
        Toast.makeText(activity, R.string.pleas_write_something, Toast.LENGTH_SHORT).show()
        return System.currentTimeMillis()
    }
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
    intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@studio.example"))
    intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + " FeedBack")
    intent.putExtra(Intent.EXTRA_TEXT, feedback)
    try {
        activity.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        // no mail app available
    }
    activity.finish()
    return lastToast
}
