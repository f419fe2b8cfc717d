package s9;

import android.content.Intent;

import com.melsavik.girl.voice.changer.voicerecorder.RecordAudioActivity;
import com.melsavik.girl.voice.changer.voicerecorder.RecordingPreViewActivity;

/** After the ad: opens the preview of the finished recording in place of the recorder screen. */
public final class RecordingSavedCallback implements Runnable {
    private final RecordAudioActivity activity;

    public RecordingSavedCallback(RecordAudioActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, RecordingPreViewActivity.class)
                .putExtra("KEY_PATH_AUDIO", activity.filePath));
        activity.finish();
    }
}
