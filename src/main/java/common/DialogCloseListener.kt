package common

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View

/** 0: exit dialog "yes", closes the app. 2: permission dialog "yes", opens this app's settings page. */
class DialogCloseListener(private val activity: Activity, private val selector: Int, private val dialog: Dialog) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        dialog.dismiss()
        if (selector == 0) {
            activity.finishAffinity()
        } else {
            activity.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
            )
        }
    }
}
