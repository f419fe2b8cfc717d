package prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager extends pa.PrefManager {
    public static SharedPreferences preferences;
    public final SharedPreferences sharedPreferences;

    protected PrefManager(Context context) {
        super(context);
        sharedPreferences = sharedPrefs;
        preferences = sharedPrefs;
    }

    public static PrefManager getInstance(Context context) {
        return new PrefManager(context);
    }

    public void setSessionState(int state) {
        sharedPrefs.edit().putInt("sessionState", state).apply();
    }
}
