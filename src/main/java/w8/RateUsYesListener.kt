package w8

import android.app.Activity
import android.app.Dialog
import android.view.View
import rating.RateUsDialogState

/** Rate-us yes (MySavedFileStudio's argument order): 4 or 5 stars open the store page, fewer FeedBackScreen. */
class RateUsYesListener(activity: Activity, state: RateUsDialogState, dialog: Dialog) :
    View.OnClickListener by common.RateUsYesListener(state, activity, dialog, 0)
