package tasks;

import audio.VoiceRecorder;
import com.melsavik.girl.voice.changer.voicerecorder.MyVoice;

/** MyVoice's amplitude update on the main thread: draws the amplitude unless the recorder is paused. */
public final class UpdateRunnable implements Runnable {
    private final MyVoice activity;
    private final int amplitude;
    private final VoiceRecorder recorder;

    public UpdateRunnable(MyVoice activity, int amplitude, VoiceRecorder recorder, int kind) {
        this.activity = activity;
        this.amplitude = amplitude;
        this.recorder = recorder;
    }

    @Override
    public void run() {
        if (!recorder.paused) {
            activity.binding.visualizer.addAmp(amplitude);
        }
    }
}
