package x6;

import android.app.Dialog;

public class DismissDialogListener extends common.DialogDismissListener {
    public DismissDialogListener(Dialog dialog, int which) {
        super(dialog, which);
    }
}
