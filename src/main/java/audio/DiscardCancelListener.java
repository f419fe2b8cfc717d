package audio;

import android.view.View;

import com.melsavik.girl.voice.changer.voicerecorder.MyVoice;

/** MyVoice's discard dialog no: closes the dialog, the recording stays paused. */
public final class DiscardCancelListener implements View.OnClickListener {
    private final MyVoice activity;

    public DiscardCancelListener(MyVoice activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.dismiss();
    }
}
