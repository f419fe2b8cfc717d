package common;

import android.view.View;

public class ReenableClickRunnable extends ClickEnableRunnable {
    public ReenableClickRunnable(View view) {
        super(view, 0);
    }
}
