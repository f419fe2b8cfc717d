package storage;

import java.io.File;

public class RecordingsStore {
    public static final File folder = AudioStorage.directory;
}
