package s9;

import audio.RecorderState;
import audio.VoiceRecorder;
import ca.RecorderEngine;

/** audio.VoiceRecorder with the state listener RecordAudioActivity sets: engine gets the states. */
public class AudioRecorder extends VoiceRecorder {
    public RecorderEngine engine;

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
}
