/*
 * Click listener that passes MyVoice's dialog, recorder and file path to
 * ConfirmDialogClickListener.discard.
 */
package listeners;

import android.view.View;

import com.melsavik.girl.voice.changer.voicerecorder.MyVoice;

import s9.ConfirmDialogClickListener;

/** MyVoice's discard dialog yes: discards the recording and closes the screen. */
public final class DismissDialogListener implements View.OnClickListener {
    private final MyVoice activity;

    public DismissDialogListener(MyVoice activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The activity fields are read when the click happens, not when the listener is built, so
        // discard gets the recorder and path current at that moment.
        ConfirmDialogClickListener.discard(activity, activity.dialog, activity.recorder, activity.filePath);
    }
}
