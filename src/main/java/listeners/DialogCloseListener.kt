package listeners

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.melsavik.girl.voice.changer.R

/**
 * The feedback submit (FeedBackScreen, 1): an empty text toasts and stays; otherwise the text goes out by
 * e-mail and the screen closes.
 */
open class DialogCloseListener(private val activity: Activity, private val selector: Int, private val text: EditText) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        val feedback = text.text.toString().trim()
        if (feedback.isEmpty()) {
            Toast.makeText(activity, R.string.pleas_write_something, Toast.LENGTH_SHORT).show()
            return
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
    }
}
