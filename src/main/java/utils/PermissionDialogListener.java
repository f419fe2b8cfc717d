package utils;

import android.app.Activity;
import android.app.Dialog;

/** Microphone-permission dialog yes (w8.DialogCloseListener 9): closes it and opens the app's settings page. */
public final class PermissionDialogListener extends w8.DialogCloseListener {
    public PermissionDialogListener(Activity activity, Dialog dialog, int kind) {
        super(activity, 9, dialog);
    }
}
