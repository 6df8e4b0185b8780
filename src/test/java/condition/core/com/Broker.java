/*
 * Runs a Moquette broker for tests and points the app's stored MQTT settings at it. start()
 * returns a running Server that the caller must stop; storeForTheApp() then writes the broker's
 * URL, credentials and topic into MyPreferences and makes Paho's MqttService bindable under
 * Robolectric.
 */
package condition.core.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import condition.core.com.utils.MyPreferences;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.InterceptHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Properties;

import org.eclipse.paho.android.service.MqttService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** An in-process MQTT broker on 127.0.0.1 that lets in only USER with PASSWORD. */
public class Broker {

    public static final String USER = "kit";
    public static final String PASSWORD = "kit-secret";

    /** Stop it with stopServer(). */
    public static Server start(int port, InterceptHandler... observers) throws IOException {
        Properties props = new Properties();
        props.setProperty("host", "127.0.0.1");
        props.setProperty("port", String.valueOf(port));
        // Only plain TCP on the given port is opened, with no websocket listener, persistence or
        // telemetry.
        props.setProperty("websocket_port", "disabled");
        props.setProperty("allow_anonymous", "false");
        props.setProperty("persistence_enabled", "false");
        props.setProperty("telemetry_enabled", "false");
        Server server = new Server();
        // A null password is refused before decoding, and the password bytes are compared as UTF-8
        // text.
        server.startServer(new MemoryConfig(props), Arrays.asList(observers), null,
                (clientId, user, password) -> USER.equals(user) && password != null
                        && PASSWORD.equals(new String(password, StandardCharsets.UTF_8)), null);
        return server;
    }

    /** Stores the broker on this port and the topic for the app, and lets it bind Paho's service in this process. */
    public static void storeForTheApp(int port, String topic) {
        Application app = RuntimeEnvironment.getApplication();
        MyPreferences pref = new MyPreferences(app);
        pref.setMqttUrl("tcp://127.0.0.1:" + port);
        pref.setMqttUser(USER);
        pref.setMqttPassword(PASSWORD);
        pref.setMqtt_Topic(topic);
        Intent intent = new Intent(app, MqttService.class);
        // Robolectric doesn't start services on its own, so the binder from a service built here
        // is registered for MqttService, which lets the app's bindService call connect in this
        // process.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class),
                Robolectric.buildService(MqttService.class, intent).create().get().onBind(intent));
    }
}
