package storage;

import java.io.File;

public class StoragePaths {
    public static final File recordingDir = l9.RecordingsStore.folder;
}
