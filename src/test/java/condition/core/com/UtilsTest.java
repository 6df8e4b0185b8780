/*
 * Checks that MyPreferences.clearUserDefaultValues resets only part of the stored values. It also
 * checks that a connectivity broadcast reaches a receiver which logs under the tag
 * ConditionMonitoring.
 */
package condition.core.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import condition.core.com.utils.MyPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void clearUserDefaultValuesResetsOnlyItsList() {
        MyPreferences pref = new MyPreferences(RuntimeEnvironment.getApplication());
        pref.setLoggedIn(true);
        pref.setUserName("demo");
        pref.setRefreshToken("refresh");
        pref.setMqtt_Topic("plant/1");
        pref.setLastConnectionTime(99);
        pref.setSelectedBluetoothDevices("00:1B:44:11:3A:B7");
        pref.setAccessToken("access");
        pref.setMqttUrl("tcp://127.0.0.1:1883");
        pref.setDefaultX("12.5");

        pref.clearUserDefaultValues();
        // A fresh MyPreferences over the same application reads what the first one stored.
        MyPreferences again = new MyPreferences(RuntimeEnvironment.getApplication());
        // The six values above are expected to be reset to false, empty or 0.
        assertFalse(again.isLoggedIn());
        assertEquals("", again.getUserName());
        assertEquals("", again.getRefreshToken());
        assertEquals("", again.getMqtt_Topic());
        assertEquals(0, again.getLastConnectionTime());
        assertEquals("", again.getSelectedBluetoothDevices());
        // The access token, MQTT URL and default X are expected to survive the reset.
        assertEquals("access", again.getAccessToken());
        assertEquals("tcp://127.0.0.1:1883", again.getMqttUrl());
        assertEquals("12.5", again.getDefaultX());
    }

    @Test
    public void networkChangeReceiverHearsConnectivityBroadcasts() {
        Application application = RuntimeEnvironment.getApplication();
        application.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper delivers the broadcast to registered receivers.
        shadowOf(Looper.getMainLooper()).idle();
        // Passes if any entry under that tag has the message NetworkChangeReceiver.
        assertTrue(ShadowLog.getLogsForTag("ConditionMonitoring").stream()
                .anyMatch(log -> log.msg.equals("NetworkChangeReceiver")));
    }
}
