/*
 * Click and run handlers for EffectActivity's save, rename, ringtone, share, back and rewarded-ad
 * dialogs and for its effect popup menu. Saving renders the effect with the activity's BassPlayer
 * into the recordings folder. Each menu handler dismisses its popup first, then renders and passes
 * the file to a ringtone dialog or a share intent. A failed render only shows a short "format not
 * supported" toast. The rename confirm sets outputFileName before it runs its SaveAction, which
 * reads that name.
 */
package m9

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.Toast
import com.melsavik.girl.voice.changer.R
import com.melsavik.girl.voice.changer.myStudio.MySavedFileStudio
import com.melsavik.girl.voice.changer.voice_effects.EffectActivity
import common.DialogDismissListener
import q9.EffectItem
import s9.share
import u6.KeyboardUtils
import x8.AdManager
import java.io.File

/** Implemented by EffectActivity: the selected effect is to be saved, after a rewarded ad when locked. */
interface AdCallback {
    fun onRewardedAdRequest(adState: Boolean)
}

/** Renders the effect into the changed-voice folder under a new "voice_<seconds>.wav" name; null when it fails. */
private fun renderNew(activity: EffectActivity, effect: EffectItem): File? {
    activity.stopPlayer()
    // The name uses whole seconds: a clock of 12345678 ms gives voice_12345.wav.
    val file = File(EffectActivity.getRecordingsDir(), "voice_" + System.currentTimeMillis() / 1000 + ".wav")
    // A missing player counts as a failure, the same as render returning false.
    return if (activity.player?.render(effect, file) == true) file else null
}

private fun notSupported(activity: EffectActivity) =
    Toast.makeText(activity, R.string.this_file_format_not_suported, Toast.LENGTH_SHORT).show()

/** 0 (Save in the menu) and 2 (download): renders the effect into outputFileName, then opens the saved files. */
class SaveAction(private val activity: EffectActivity, private val effect: EffectItem, action: Int) :
    Runnable {
    override fun run() {
        // outputFileName must already be set, as RenameConfirmListener does before run; if it is
        // null, this line throws.
        val file = File(EffectActivity.getRecordingsDir(), activity.outputFileName!!)
        if (activity.player?.render(effect, file) != true) {
            notSupported(activity)
            return
        }
        activity.startActivity(Intent(activity, MySavedFileStudio::class.java).putExtra("isEffectActivity", true))
    }
}

class RenameConfirmListener(
    private val activity: EffectActivity, private val editText: EditText, private val dialog: Dialog,
    private val action: SaveAction
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Spaces at both ends are trimmed, so a name made only of spaces counts as empty and
        // leaves the dialog open with a toast.
        val name = editText.text.toString().trim()
        if (name.isEmpty()) {
            Toast.makeText(activity, R.string.pleas_write_something, Toast.LENGTH_SHORT).show()
            return
        }
        // Example: typing " robot " saves robot.wav; the extension is always added, so "a.wav"
        // becomes a.wav.wav.
        activity.outputFileName = "$name.wav"
        KeyboardUtils.hideKeyboard(activity, editText)
        dialog.dismiss()
        // The dialog closes before the render, which runs on the calling thread.
        action.run()
    }
}

class RenameCancelListener(
    private val activity: EffectActivity, private val editText: EditText, private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        KeyboardUtils.hideKeyboard(activity, editText)
        dialog.dismiss()
    }
}

class GoBackYesListener(private val activity: EffectActivity, private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
        // Set before showBackDialog is called, so the flag is already true during that call.
        activity.exitConfirmed = true
        activity.showBackDialog()
    }
}

/** The plain "no" buttons of the back, no-internet, rewarded-ad and ringtone dialogs: close the dialog. */
class GoBackNoListener(activity: EffectActivity, dialog: Dialog) : DialogDismissListener(dialog, 0)
class DialogCloseListener(dialog: Dialog) : DialogDismissListener(dialog, 0)
class RewardCancelListener(activity: EffectActivity, dialog: Dialog) : DialogDismissListener(dialog, 0)
class RingtoneCancelListener(dialog: Dialog) : DialogDismissListener(dialog, 0)

/** No-internet "retry" and rewarded-ad "yes": ask x8.AdManager for the rewarded ad (answer: onRewardedAdRequest). */
open class NoInternetRetryListener(private val activity: EffectActivity, private val dialog: Dialog) :
    View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
        AdManager.getInstance().showRewardedAd(activity, activity)
    }
}

/**
 * Handles the click the same way as retry: it dismisses the dialog and then requests the rewarded
 * ad.
 */
class RewardConfirmListener(activity: EffectActivity, effect: EffectItem, dialog: Dialog) :
    NoInternetRetryListener(activity, dialog)

class RingtoneConfirmListener(
    private val activity: EffectActivity, private val outputFileName: String, private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        // From Android 6 on, writing the ringtone needs the WRITE_SETTINGS grant. Without it this
        // package's settings page opens and the dialog stays up, so the user taps again after
        // granting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(activity)) {
            activity.startActivity(
                Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + activity.packageName))
            )
            return
        }
        // The name is looked up in the same recordings folder that renderNew writes to.
        activity.saveAsRingtone(File(EffectActivity.getRecordingsDir(), outputFileName))
        dialog.dismiss()
    }
}

class SaveMenuListener(
    private val adapter: EffectAdapter, private val effect: EffectItem, private val popup: PopupWindow
) : View.OnClickListener {
    override fun onClick(v: View) {
        popup.dismiss()
        // Only dismisses the popup and hands over; the whole save flow, rename and ads included,
        // belongs to EffectActivity.saveEffectFile.
        adapter.context.saveEffectFile(effect)
    }
}

/** Menu "set as ringtone": renders the effect, then asks in set_ringtone_dialog. */
class RingtoneMenuListener(
    private val adapter: EffectAdapter, private val effect: EffectItem, private val popup: PopupWindow
) : View.OnClickListener {
    override fun onClick(v: View) {
        popup.dismiss()
        // The elvis operator returns the Unit of the toast call, so a failed render shows the
        // toast and ends the click.
        val file = renderNew(adapter.context, effect) ?: return notSupported(adapter.context)
        adapter.context.showSetRingtoneDialog(file.name)
    }
}

/** Menu "share": renders the effect and sends it (ACTION_SEND of any audio type, a MediaStore content URI). */
class ShareMenuListener(
    private val adapter: EffectAdapter, private val effect: EffectItem, private val popup: PopupWindow
) : View.OnClickListener {
    override fun onClick(v: View) {
        popup.dismiss()
        val activity = adapter.context
        val file = renderNew(activity, effect) ?: return notSupported(activity)
        share(activity, EffectActivity.getMediaUri(activity, file))
    }
}

/** 3: the user moves the seek bar: the player seeks there. */
class SeekBarListener(private val activity: EffectActivity, private val action: Int) :
    SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Only user drags cause a seek; progress set by BassPlayer's handler has fromUser false
        // and is ignored, so updates do not loop back into seeks.
        if (action == 3 && fromUser) activity.player?.seek(progress)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }
}
