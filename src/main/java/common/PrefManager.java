package common;

import android.content.Context;

public class PrefManager extends pa.PrefManager {
    protected PrefManager(Context context) {
        super(context);
    }

    public static PrefManager getPrefIns(Context context) {
        return new PrefManager(context);
    }

    /** The save flag (pa.PrefManager.setSaveFlag). */
    public int getValue() {
        return sharedPrefs.getInt("saveFlag", 0);
    }

    public void setValue(int value) {
        setSaveFlag(value);
    }
}
