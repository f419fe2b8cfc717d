package analytics;

import android.content.Context;
import android.util.Log;
import android.view.View;

/** The app's analytics events; with no analytics service in the build they go to Logcat. */
public class AnalyticsLogger {
    public static void logEvent(Context context, String screen, String event) {
        Log.d("AnalyticsLogger", screen + ": " + event);
    }

    public static void onViewClicked(View view) {
        Log.d("AnalyticsLogger", "click: " + view.getId());
    }

    public static void logViewClick(View view) {
        onViewClicked(view);
    }
}
