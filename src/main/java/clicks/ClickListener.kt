package clicks

import android.app.Activity
import android.view.View

/** Back button (3): closes the screen, as common.ActionClickListener 0 does. */
class ClickListener(selector: Int, activity: Activity) : View.OnClickListener by common.ActionClickListener(activity, 0)
