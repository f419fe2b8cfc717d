package s9;

import audio.RecorderState;
import audio.VoiceRecorder;
import ca.RecorderEngine;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * audio.VoiceRecorder under RecordAudioActivity's names: engine gets the states, errorListener
 * each buffer's amplitude and completionListener the elapsed seconds.
 */
public class AudioRecorder extends VoiceRecorder {
    public RecorderEngine engine;
    public Function1<Integer, Unit> errorListener;
    public Function1<Long, Unit> completionListener;

    public AudioRecorder(String path) {
        super(path);
    }

    @Override
    protected void onState(RecorderState state) {
        super.onState(state);
        if (engine != null) {
            engine.setState(state);
        }
    }

    @Override
    protected void onAmplitude(int amplitude) {
        if (errorListener != null) {
            errorListener.invoke(amplitude);
        }
    }

    @Override
    protected void onTime(long seconds) {
        if (completionListener != null) {
            completionListener.invoke(seconds);
        }
    }
}
