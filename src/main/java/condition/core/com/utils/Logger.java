package condition.core.com.utils;

import android.content.Context;
import android.util.Log;

public class Logger {

    public static void printLog(Context context, String tag, String message) {
        // Volley errors often carry no message, and Log refuses a null one.
        Log.i(tag, String.valueOf(message));
    }
}
