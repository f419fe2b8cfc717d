package clicks

import android.app.Activity
import android.view.View

/** Back button: 3 closes the screen. */
class ClickListener(private val selector: Int, private val activity: Activity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.finish()
    }
}
