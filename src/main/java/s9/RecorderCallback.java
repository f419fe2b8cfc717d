package s9;

import java.util.Locale;

import audio.RecorderState;
import ca.RecorderEngine;
import com.melsavik.girl.voice.changer.voicerecorder.RecordAudioActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * RecordAudioActivity's recorder listeners: as engine (0) it keeps the screen's flags in step with
 * the recorder state; as timeListener (1) it shows the elapsed seconds as mm:ss and keeps
 * them for the done button's two-second minimum.
 */
public final class RecorderCallback implements RecorderEngine, Function1<Long, Unit> {
    private final RecordAudioActivity activity;

    public RecorderCallback(RecordAudioActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void setState(RecorderState state) {
        if (state == RecorderState.RECORDING) {
            activity.recordingStarted = true;
            activity.paused = false;
        } else if (state == RecorderState.PAUSE) {
            activity.paused = true;
        } else {
            activity.recordingStarted = false;
            activity.paused = false;
        }
    }

    @Override
    public Unit invoke(Long seconds) {
        activity.getBinding().tvRecord1
                .setText(String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
        activity.recordedDuration = seconds;
        return Unit.INSTANCE;
    }
}
