/*
 * Handles the positive button of a rating dialog, choosing where to go from the star count in the
 * shared RateUsDialogState.
 */
package common

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import com.melsavik.girl.voice.changer.FeedBackScreen
import rating.RateUsDialogState

/** Rate-us "yes": 4 or 5 stars open this app's store page, fewer open the feedback screen. */
class RateUsYesListener(
    private val state: RateUsDialogState,
    private val activity: Activity,
    private val dialog: Dialog,
    selector: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // The dialog closes first, before either branch runs.
        dialog.dismiss()
        // Any rating below 4, for example 3, opens FeedBackScreen and returns. Ratings of 4 and 5
        // go on to the store.
        if (state.rating < 4) {
            activity.startActivity(Intent(activity, FeedBackScreen::class.java))
            return
        }
        try {
            // The market: scheme needs an installed store app to handle it.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
        } catch (e: ActivityNotFoundException) {
            // When no app handles market:, the https store page for the same package id is opened
            // instead, usually in a browser.
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName))
            )
        }
    }
}
