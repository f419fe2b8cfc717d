package callbacks;

import android.content.Intent;

import com.melsavik.girl.voice.changer.voicerecorder.MyVoice;
import com.melsavik.girl.voice.changer.voicerecorder.RecordePreView;

/** After the ad: opens the preview of MyVoice's finished recording in place of MyVoice. */
public final class ResultCallback implements Runnable {
    private final MyVoice activity;

    public ResultCallback(MyVoice activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, RecordePreView.class)
                .putExtra("KEY_PATH_AUDIO", activity.filePath));
        activity.finish();
    }
}
