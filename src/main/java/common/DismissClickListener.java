package common;

import android.app.Dialog;

public class DismissClickListener extends common.DialogDismissListener {
    public DismissClickListener(Dialog dialog, int which) {
        super(dialog, which);
    }
}
