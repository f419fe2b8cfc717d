package testutil

import android.app.Activity
import android.content.Intent
import org.robolectric.Shadows.shadowOf

/**
 * Answers the activity's last permission request the way the system does (through the activity's
 * result dispatch, so the activity may ask again), with [result] for every permission asked.
 */
fun answerPermissionRequest(activity: Activity, result: Int) {
    val request = shadowOf(activity).lastRequestedPermission
    val data = Intent()
        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(request.requestedPermissions.size) { result })
    shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, data)
}
