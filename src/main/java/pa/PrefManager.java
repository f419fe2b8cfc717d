/*
 * Gives access to the app's private preferences file. Each getInstance builds a new wrapper, and
 * the constructor also stores the file in a static field that the static setters write to. The
 * static setters therefore need an instance built first; until then preferences is null.
 */
package pa;

import android.content.Context;
import android.content.SharedPreferences;

import adclient.AdConfig;

/** The app's preferences, in one SharedPreferences file. */
public class PrefManager {
    public static SharedPreferences preferences;
    public final SharedPreferences sharedPreferences;

    protected PrefManager(Context context) {
        sharedPreferences = context.getApplicationContext().getSharedPreferences("girl_voice_changer", Context.MODE_PRIVATE);
        preferences = sharedPreferences;
    }

    public static PrefManager getInstance(Context context) {
        return new PrefManager(context);
    }

    public static void setSaveFlag(int flag) {
        preferences.edit().putInt("saveFlag", flag).apply();
    }

    public static void setPlayMode(int mode) {
        preferences.edit().putInt("playMode", mode).apply();
    }

    public void setSessionState(int state) {
        sharedPreferences.edit().putInt("sessionState", state).apply();
    }

    /** The save flag ({@link #setSaveFlag}). */
    public int getValue() {
        return sharedPreferences.getInt("saveFlag", 0);
    }

    public void setValue(int value) {
        // Writes through the static field, which holds the same file, so getValue reads the value
        // back.
        setSaveFlag(value);
    }

    /** The ad request for an ad load: the request's own config. */
    public static AdConfig buildRequest(Context context, AdConfig config) {
        // Returns the given config unchanged.
        return config;
    }
}
