package audio;

/** What the recorder reports. MyVoice maps the states by ordinal, so the order is fixed. */
public enum RecorderState {
    RECORDING, PAUSE, STOP
}
