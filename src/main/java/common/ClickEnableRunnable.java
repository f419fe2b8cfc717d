package common;

import android.view.View;

/** Makes a view clickable again once a click's work is under way. */
public class ClickEnableRunnable implements Runnable {
    private final View view;

    public ClickEnableRunnable(View view, int which) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setClickable(true);
    }
}
