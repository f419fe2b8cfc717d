package s9;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import java.io.File;

import audio.VoiceRecorder;
import com.melsavik.girl.voice.changer.voicerecorder.RecordAudioActivity;

/** RecordAudioActivity's discard dialog: yes (0) discards the recording and closes, no (1) keeps it paused. */
public final class ConfirmDialogClickListener implements View.OnClickListener {
    private final RecordAudioActivity activity;
    private final int kind;

    public ConfirmDialogClickListener(RecordAudioActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            discard(activity, activity.dialog, activity.recorder, activity.filePath);
        } else {
            activity.dialog.dismiss();
        }
    }

    /** Closes the dialog, stops the recorder, deletes the recording and closes the screen. */
    public static void discard(Activity activity, Dialog dialog, VoiceRecorder recorder, String path) {
        dialog.dismiss();
        if (recorder != null) {
            recorder.stop();
        }
        new File(path).delete();
        activity.finish();
    }
}
