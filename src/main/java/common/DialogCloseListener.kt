package common

import android.app.Activity
import android.app.Dialog
import android.view.View

/** 0: exit dialog "yes", closes the app. 2: permission dialog "yes", opens this app's settings page (w8's 9). */
class DialogCloseListener(private val activity: Activity, private val selector: Int, dialog: Dialog) :
    w8.DialogCloseListener(activity, if (selector == 2) 9 else selector, dialog) {

    override fun onClick(view: View?) {
        super.onClick(view)
        if (selector == 0) activity.finishAffinity()
    }
}
