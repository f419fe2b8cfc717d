/*
 * Click listener that dismisses the dialog it was built with.
 */
package common;

import android.app.Dialog;
import android.view.View;

/** Closes a dialog. */
public class DialogDismissListener implements View.OnClickListener {
    private final Dialog dialog;

    public DialogDismissListener(Dialog dialog, int which) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Calling dismiss on a dialog that is no longer showing has no effect.
        dialog.dismiss();
    }
}
