package analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics start-up hook (outside code, not to be had here): it only logs.
 */
public class AnalyticsInitializer {
    public static void init(Context context) {
        Log.i("AnalyticsInitializer", "init " + context.getClass().getSimpleName());
    }
}
