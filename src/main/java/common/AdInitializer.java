package common;

import android.app.Activity;
import android.content.Context;

/** The app's PrefManager under the name some screens use. */
public class AdInitializer extends pa.PrefManager {
    protected AdInitializer(Context context) {
        super(context);
    }

    public static AdInitializer getInstance(Context context) {
        return new AdInitializer(context);
    }

    public static AdInitializer initialize(Activity activity) {
        return getInstance(activity);
    }
}
