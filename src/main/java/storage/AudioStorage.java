package storage;

import java.io.File;

/** Text turned to audio. */
public class AudioStorage {
    public static final File directory = new File(l9.RecordingsStore.app, "Text To Audio");
}
