/*
 * A broadcast receiver that, on every intent it gets, asks NetworkUtil for the connectivity status
 * and writes a verbose log line.
 */
package condition.core.com.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        // The returned status string is discarded, so any effect comes from inside this call.
        NetworkUtil.getConnectivityStatusString(context);
        Log.v("ConditionMonitoring", "NetworkChangeReceiver");
    }
}
