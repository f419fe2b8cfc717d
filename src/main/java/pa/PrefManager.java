package pa;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's preferences, in one SharedPreferences file. */
public class PrefManager {
    public static SharedPreferences prefs;
    public final SharedPreferences sharedPrefs;

    protected PrefManager(Context context) {
        sharedPrefs = context.getApplicationContext().getSharedPreferences("girl_voice_changer", Context.MODE_PRIVATE);
        prefs = sharedPrefs;
    }

    public static PrefManager getInstance(Context context) {
        return new PrefManager(context);
    }

    public static PrefManager getPrefIns(Context context) {
        return getInstance(context);
    }

    public static void setSaveFlag(int flag) {
        prefs.edit().putInt("saveFlag", flag).apply();
    }

    public static void setPlayMode(int mode) {
        prefs.edit().putInt("playMode", mode).apply();
    }
}
