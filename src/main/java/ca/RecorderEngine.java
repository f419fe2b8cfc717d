package ca;

import audio.RecorderState;

/** State listener of s9.AudioRecorder: audio.VoiceRecorder.stateListener under RecordAudioActivity's name. */
public interface RecorderEngine {
    void setState(RecorderState state);
}
