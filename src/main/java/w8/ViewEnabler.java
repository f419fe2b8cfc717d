package w8;

import android.view.View;

public class ViewEnabler extends common.ClickEnableRunnable {
    public ViewEnabler(View view, int which) {
        super(view, which);
    }
}
