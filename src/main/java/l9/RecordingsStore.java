package l9;

import android.os.Environment;

import java.io.File;

/** The app's folders under the public Music directory. Callers create them when missing. */
public class RecordingsStore {
    public static final File app = new File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "Girl Voice Changer");
    /** Recordings. */
    public static final File folder = new File(app, "Recordings");
    /** Voices changed by an effect. */
    public static final File directory = new File(app, "Changed Voice");
}
