package s9

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.Toast
import com.melsavik.girl.voice.changer.R
import com.melsavik.girl.voice.changer.voice_effects.EffectActivity
import com.melsavik.girl.voice.changer.voicerecorder.RecordingPreViewActivity
import da.AudioExtension
import java.io.File

/** Preview menu: share (0), save under a new name (1), set as ringtone (2); each first closes the menu. */
class PopupMenuAction(
    private val activity: RecordingPreViewActivity,
    private val popup: PopupWindow,
    private val item: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        popup.dismiss()
        val file = File(activity.audioPath!!)
        when (item) {
            0 -> share(activity, activity.getMediaUri(activity, file))
            1 -> askName(file)
            else -> setRingtone(activity) { activity.getMediaUri(activity, file) }
        }
    }

    /** custom_rename_dialog; yes hands the name to saveRecording, which closes the dialog. */
    private fun askName(file: File) {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.custom_rename_dialog)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setGravity(Gravity.BOTTOM)
        val name = dialog.findViewById<EditText>(R.id.edittext_name)
        dialog.findViewById<View>(R.id.yes_btn).setOnClickListener {
            activity.saveRecording(name, AudioExtension(file.extension))
        }
        dialog.findViewById<View>(R.id.no_btn).setOnClickListener { dialog.dismiss() }
        activity.dialog = dialog
        dialog.show()
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}

/** Sends a recording's content URI to the app the user picks. */
fun share(activity: Activity, uri: Uri?) {
    val send = Intent(Intent.ACTION_SEND).setType("audio/*")
        .putExtra(Intent.EXTRA_STREAM, uri)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    activity.startActivity(Intent.createChooser(send, null))
}

/** Makes the recording the ringtone; while the app can't write settings it asks for that first. */
fun setRingtone(activity: Activity, uri: () -> Uri?) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(activity)) {
        activity.startActivity(
            Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + activity.packageName))
        )
        return
    }
    RingtoneManager.setActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE, uri())
    Toast.makeText(activity, R.string.ringtone_set, Toast.LENGTH_SHORT).show()
}

/** Opens the voice changer on a recording. */
fun openEffects(activity: Activity, path: String?) {
    activity.startActivity(Intent(activity, EffectActivity::class.java).putExtra("KEY_PATH_AUDIO", path))
}
