package utils;

import android.content.Context;

public class AdInitializer extends common.AdInitializer {
    protected AdInitializer(Context context) {
        super(context);
    }

    public static AdInitializer getPrefIns(Context context) {
        return new AdInitializer(context);
    }
}
