/*
 * Passes recorder amplitudes to the recording screen's visualizer. It implements Kotlin's
 * Function1, so Kotlin code can call it like a lambda.
 */
package f1;

import com.melsavik.girl.voice.changer.voicerecorder.RecordAudioActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import s9.AudioRecorder;

/** RecordAudioActivity's amplitude listener (the recorder's amplitudeListener): draws each amplitude while recording. */
public final class RecorderAmplitudeListener implements Function1<Integer, Unit> {
    private final RecordAudioActivity activity;
    private final AudioRecorder recorder;

    public RecorderAmplitudeListener(RecordAudioActivity activity, int kind, AudioRecorder recorder) {
        this.activity = activity;
        this.recorder = recorder;
    }

    @Override
    public Unit invoke(Integer amplitude) {
        // The paused flag is read for each value, so amplitudes that arrive while paused are
        // dropped and drawing resumes with the next value after unpausing.
        if (!recorder.paused) {
            activity.getBinding().visualizer.addAmp(amplitude);
        }
        // Function1 must return a value, and Unit.INSTANCE is Kotlin's empty result.
        return Unit.INSTANCE;
    }
}
