package w8;

import android.app.Dialog;

public class DialogDismissListener extends common.DialogDismissListener {
    public DialogDismissListener(Dialog dialog, int which) {
        super(dialog, which);
    }
}
