/*
 * Runs MyMqttService against a broker started in this process on a free local port. An intercept
 * handler on the broker records each connect, subscribe, unsubscribe and disconnect as a string in
 * seen, and the tests wait until the events they expect appear. Broker.storeForTheApp is called
 * before the service is created, with the port and topic. The @After method destroys the service
 * and stops the broker.
 */
package condition.core.com.service;

import static android.os.Looper.getMainLooper;
import static condition.core.com.TestSupport.settle;
import static condition.core.com.TestSupport.until;
import static org.robolectric.Shadows.shadowOf;

import android.util.Log;

import condition.core.com.Broker;

import io.moquette.broker.Server;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptConnectMessage;
import io.moquette.interception.messages.InterceptDisconnectMessage;
import io.moquette.interception.messages.InterceptSubscribeMessage;
import io.moquette.interception.messages.InterceptUnsubscribeMessage;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MyMqttServiceTest {

    private static final String TOPIC = "kits/readings";
    /**
     * Broker threads add to it while the test thread reads it.
     */
    private final List<String> seen = new CopyOnWriteArrayList<>();
    private final AbstractInterceptHandler observer = new AbstractInterceptHandler() {
        public String getID() { return "observer"; }
        public void onConnect(InterceptConnectMessage m) { seen.add("connect " + m.getUsername()); }
        public void onSubscribe(InterceptSubscribeMessage m) { seen.add("subscribe " + m.getTopicFilter()); }
        public void onUnsubscribe(InterceptUnsubscribeMessage m) { seen.add("unsubscribe " + m.getTopicFilter()); }
        public void onDisconnect(InterceptDisconnectMessage m) { seen.add("disconnect " + m.getUsername()); }
        public void onSessionLoopError(Throwable error) { }
    };
    private int port;
    private Server broker;
    /**
     * Set to null once a test destroys the service itself, so stop() does not destroy it twice.
     */
    private ServiceController<MyMqttService> service;

    private void startService() {
        Broker.storeForTheApp(port, TOPIC);
        service = Robolectric.buildService(MyMqttService.class).create();
    }

    private void startConnected() throws Exception {
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = free.getLocalPort();
        }
        broker = Broker.start(port, observer);
        startService();
        until(() -> seen.contains("subscribe " + TOPIC));
    }

    /** Lets the service's 10 s connect task run until it has subscribed. */
    private void untilSubscribedOnALaterTry() {
        until(() -> {
            // Each round moves the main looper's clock 10 s ahead so the service's scheduled
            // connect task runs, while until sleeps 10 ms of real time between rounds for Paho's
            // threads.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
            return seen.contains("subscribe " + TOPIC);
        });
    }

    @After
    public void stop() {
        if (service != null) service.destroy();
        if (broker != null) broker.stopServer();
    }

    @Test
    public void connectsWithStoredUserAndSubscribesToStoredTopic() throws Exception {
        startConnected();
        until(() -> seen.contains("connect " + Broker.USER));
    }

    @Test
    public void publishReachesOtherClientAndComesBackToTheService() throws Exception {
        startConnected();
        MqttClient other = new MqttClient("tcp://127.0.0.1:" + port, "other", new MemoryPersistence());
        MqttConnectOptions options = new MqttConnectOptions();
        options.setUserName(Broker.USER);
        options.setPassword(Broker.PASSWORD.toCharArray());
        other.connect(options);
        List<String> received = new CopyOnWriteArrayList<>();
        other.subscribe(TOPIC, (topic, message) -> received.add(new String(message.getPayload())));
        // The payload must reach the other client and also come back to the service, which logs it
        // at VERBOSE under the tag TAG.
        MyMqttService.publish("7,21.5");
        until(() -> received.contains("7,21.5") && ShadowLog.getLogsForTag("TAG").stream()
                .anyMatch(log -> log.type == Log.VERBOSE && log.msg.equals("7,21.5")));
        other.disconnect();
        other.close();
    }

    @Test
    public void brokerDownMakesNewClientThatConnectsOnTheNextTry() throws Exception {
        // A bare socket holds the port and takes TCP connections without any MQTT reply, so each
        // connect attempt fails.
        try (ServerSocket down = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
            port = down.getLocalPort();
            startService();
            shadowOf(getMainLooper()).idle();
            // Allows up to 15 s for the first attempt; after that, a 1 s silence ends the loop
            // through SocketTimeoutException.
            down.setSoTimeout(15000);
            try {
                while (true) {
                    down.accept().close(); // no broker answers Paho's tries (MQTT 3.1.1, then 3.1)
                    down.setSoTimeout(1000);
                }
            } catch (SocketTimeoutException attemptsEnded) {
            }
        }
        // The broker takes the port only after the socket is closed.
        broker = Broker.start(port, observer);
        untilSubscribedOnALaterTry();
    }

    @Test
    public void lostConnectionIsMadeAgainOnTheNextTry() throws Exception {
        startConnected();
        settle(); // Paho's service ends its connect a moment after it reports it
        // Cleared so the wait below needs a fresh subscribe.
        seen.clear();
        // The service's client is the only one connected, so the first listed client is dropped
        // from the broker side.
        broker.disconnectClient(broker.listConnectedClients().iterator().next().getClientID());
        untilSubscribedOnALaterTry();
    }

    @Test
    public void destroyUnsubscribesAndDisconnects() throws Exception {
        startConnected();
        service.destroy();
        service = null;
        // Destroying is expected both to unsubscribe from the topic and to disconnect.
        until(() -> seen.contains("unsubscribe " + TOPIC) && seen.contains("disconnect " + Broker.USER));
    }
}
