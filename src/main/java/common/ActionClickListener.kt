package common

import android.app.Activity
import android.app.Dialog
import android.view.View

/** Selector 0: finish the activity (FeedBack back button); 3: dismiss the dialog. */
class ActionClickListener(private val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> (target as Activity).finish()
            3 -> (target as Dialog).dismiss()
        }
    }
}
