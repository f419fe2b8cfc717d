package util;

import android.content.Context;
import android.content.SharedPreferences;

import adclient.AdConfig;

public class PrefManager extends pa.PrefManager {
    public static SharedPreferences preferences;

    protected PrefManager(Context context) {
        super(context);
        preferences = sharedPrefs;
    }

    public static PrefManager init(Context context) {
        return new PrefManager(context);
    }

    /** The ad request for an ad load: the request's own config. */
    public static AdConfig buildRequest(Context context, AdConfig config) {
        return config;
    }
}
