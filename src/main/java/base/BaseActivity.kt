/*
 * A base screen that builds a non-cancelable progress dialog in onCreate and dismisses it in
 * onDestroy. It checks storage permission through PermissionHelper.
 */
package base

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.melsavik.girl.voice.changer.R
import permissions.PermissionHelper

open class BaseActivity : AppCompatActivity() {
    /** The "please wait" dialog (R.id.tv_message holds its text); screens show it while they work. */
    var progressDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        progressDialog = Dialog(this).apply {
            setContentView(R.layout.progress_dialog)
            // Back cannot close it, so a screen that shows it must dismiss it itself.
            setCancelable(false)
        }
    }

    override fun onDestroy() {
        // Dismissed before super, so a dialog still showing does not outlive the activity's
        // window.
        progressDialog?.dismiss()
        super.onDestroy()
    }

    fun hasStoragePermission(): Boolean = PermissionHelper.hasPermission(this)
}
