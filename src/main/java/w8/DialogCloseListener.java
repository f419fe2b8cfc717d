/*
 * A click listener that dismisses its dialog in every case. Only for kind 9 does it then start the
 * system screen showing this app's details; any other kind ends after the dismiss.
 */
package w8;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/** Closes the dialog; 9 (microphone permission yes) then opens the app's settings page, 5 (rate-us no) only closes. */
public class DialogCloseListener implements View.OnClickListener {
    private final Activity activity;
    private final int kind;
    private final Dialog dialog;

    public DialogCloseListener(Activity activity, int kind, Dialog dialog) {
        this.activity = activity;
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (kind == 9) {
            // Uri.fromParts builds a package: URI from this app's own package name; the null
            // fragment adds nothing to it.
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null)));
        }
    }
}
