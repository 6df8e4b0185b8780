/*
 * Background Android service that keeps one MQTT connection alive, using the broker URL,
 * credentials and topic read from preferences, and offers a static publish method. onCreate builds
 * the connect options and client, then two Handler loops start: one retries the connect every 10
 * seconds, and one every 20 seconds tears down clients whose connect failed. Connect results
 * arrive through onSuccess and onFailure, and a dropped link through connectionLost. These
 * callbacks flip the shared doConnectTask and isReady flags that the loops and publish read. Bound
 * callers reach the instance through MyBinder.
 */
package condition.core.com.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import condition.core.com.utils.MyPreferences;

import java.util.ArrayList;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.MqttSecurityException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class MyMqttService extends Service implements IMqttActionListener, MqttCallback {

    boolean isConnecting, isDisconnecting, isPublishing, isSubscribing, isUnsubscribing;

    private Handler handler = new Handler();
    private final IBinder binder = new MyBinder();
    /**
     * doConnectTask gates connectClient so that only one connect is pending at a time.
     * isConnectInvoked records that a connect was started, and onDestroy checks it before
     * unsubscribing.
     */
    private boolean doConnectTask = true, isConnectInvoked = false;
    private Runnable reconnectTask, resetTask;
    private final int RECONNECT_INTERVAL = 10000; // 10 Seconds
    private final int DISCONNECT_INTERVAL = 20000; // 20 Seconds
    /**
     * Paho reads both values in seconds: 60 s to establish a connection and 200 s between
     * keep-alive pings.
     */
    private final int CONNECTION_TIMEOUT = 60;
    private final int KEEP_ALIVE_INTERVAL = 200;

    /**
     * Static so the static publish can tell whether a connection and subscription exist. It is set
     * true on connect success and by a non-throwing subscribe, and false on failure or loss.
     */
    private static boolean isReady = false;

    /**
     * Static and replaced each time a connect fails, so publish uses whichever client is current.
     */
    private static MqttAndroidClient mqttClient;
    private static final MemoryPersistence persistence = new MemoryPersistence();
    private MqttConnectOptions mqttConnectOptions;
    private String mq_url = "tcp://203.0.113.10:1883";
    private static String mq_topic = "edge_rfid/IndiaOffice";
    public static MyPreferences myPref;
    int retryCount = 0;
    private int splashTime = 3;
    private Handler handlerImg = new Handler();
    final Handler delayHandler = new Handler();
    static final ArrayList<String> topicList = new ArrayList<>();

    /**
     * Clients whose connect failed, held here until the disconnect loop can close them.
     */
    private ArrayList<MqttAndroidClient> lostConnectionClients;
    ArrayList<String> subscribedTopics;

    public MyMqttService() {

    }

    /**
     * Given to bound components so they can call this service instance directly.
     */
    public class MyBinder extends Binder {
        public MyMqttService getService() {
            return MyMqttService.this;
        }
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        myPref = new MyPreferences(getApplicationContext());
        initMqttClient();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disconnectClients();

        if (isConnectInvoked && mqttClient != null && mqttClient.isConnected()) {
            try {
                unsubscribe(myPref.getMqtt_Topic());
                mqttClient.disconnect();
            } catch (MqttException e) {
                Log.e("TAG", e.toString());
            }
        }
        // Stops both self-rescheduling loops, which would otherwise keep posting after the service
        // is gone.
        handler.removeCallbacks(connect);
        handler.removeCallbacks(disconnect);
    }

    public Runnable connect = new Runnable() {
        @Override
        public void run() {
            connectClient();
            // Reschedules itself every 10 s. connectClient ignores ticks while doConnectTask is
            // false, so this only acts after a failure or a lost connection.
            handler.postDelayed(connect, RECONNECT_INTERVAL);
        }
    };

    public Runnable disconnect = new Runnable() {
        @Override
        public void run() {
            disconnectClients();
            handler.postDelayed(disconnect, DISCONNECT_INTERVAL);
        }
    };

    private void connectClient() {
        if (doConnectTask) {
            // Cleared before the asynchronous connect so later ticks skip it. Only onFailure,
            // connectionLost or the catch below set it back.
            doConnectTask = false;
            try {
                isConnectInvoked = true;
                mqttClient.connect(mqttConnectOptions, null, MyMqttService.this);
            } catch (MqttException e) {
                doConnectTask = true;
                Log.e("TAG", e.toString());
            }
        }
    }

    private void disconnectClients() {
        if (lostConnectionClients.size() > 0) {
            for (MqttAndroidClient client : lostConnectionClients) {
                if (client.isConnected()) {
                    try {
                        client.disconnect();
                    } catch (MqttException e) {
                        Log.e("TAG", e.toString());
                    }
                }
            }
            // Iterates backwards so that removing index i does not shift entries not yet visited.
            // A client that still reports connected, for example because its disconnect has not
            // finished, stays in the list for a later tick.
            for (int i = lostConnectionClients.size() - 1; i >= 0; i--) {
                try {
                    if (!lostConnectionClients.get(i).isConnected()) {
                        lostConnectionClients.get(i).close();
                        lostConnectionClients.remove(i);
                    }
                } catch (IndexOutOfBoundsException e) {
                    Log.e("TAG", e.toString());
                }
            }
        }
    }

    public static void publish(String message) {
        // Drops the message silently when not connected and subscribed, so callers get no error.
        if (!isReady) {
            return;
        }
        try {
            MqttMessage mMessage = new MqttMessage();
            // QoS 0 sends the message once with no delivery acknowledgement.
            mMessage.setQos(0);
            mMessage.setPayload(message.getBytes("UTF-8"));
            mqttClient.publish(myPref.getMqtt_Topic(), mMessage);

        } catch (Exception e) {
            Log.e("TAG", e.toString());
        }
    }

    private void setNewMqttClient() {
        // A freshly generated ID for each client keeps a replacement apart from the failed one.
        String clientId = MqttClient.generateClientId();
        mqttClient = new MqttAndroidClient(this, myPref.getMqttUrl(), clientId, persistence);
        mqttClient.setCallback(this);
    }

    private void subscribe(String topic) {
        try {
            mqttClient.subscribe(topic, 0);
            // The subscribe call is asynchronous, so isReady only shows that the call did not
            // throw, not that the broker granted it.
            isReady = true;
        } catch (MqttException e) {
            isReady = false;
        }
    }

    private void unsubscribe(String topic) {
        try {
            mqttClient.unsubscribe(topic);
        } catch (MqttSecurityException e) {
            Log.e("TAG", e.getMessage());
        } catch (MqttException e) {
            Log.e("TAG", e.getMessage());
        }
    }

    @Override
    public void connectionLost(Throwable cause) {
        Log.e("TAG", "==== Connection Lost");
        isReady = false;
        // Keeps the same client; the next connect tick reconnects it.
        doConnectTask = true;
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        // The payload is decoded with the platform default charset and only logged.
        String msg = new String(message.getPayload());
        Log.v("TAG", msg);
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
        Log.e("TAG", "deliveryComplete()");
    }

    @Override
    public void onSuccess(IMqttToken asyncActionToken) {
        isReady = true;
        subscribedTopics = new ArrayList<>();
        // Subscribes again on each successful connect, because the clean session set in
        // initMqttClient drops subscriptions.
        subscribe(myPref.getMqtt_Topic());
    }

    @Override
    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
        // The failed client is parked for the disconnect loop and a new one replaces it; resetting
        // the flags lets the next tick retry with the new client.
        lostConnectionClients.add(mqttClient);
        setNewMqttClient();
        isReady = false;
        doConnectTask = true;
        isConnectInvoked = false;
    }

    public void initMqttClient() {
        if (mqttClient != null) {
            mqttClient = null;
        }
        lostConnectionClients = new ArrayList<>();

        mqttConnectOptions = new MqttConnectOptions();
        mqttConnectOptions.setUserName(myPref.getMqttUser());
        // Needs a non-null password from preferences, or toCharArray throws here.
        mqttConnectOptions.setPassword(myPref.getMqttPassword().toCharArray());
        // With a clean session the broker keeps no state between connects.
        mqttConnectOptions.setCleanSession(true);
        mqttConnectOptions.setConnectionTimeout(CONNECTION_TIMEOUT);
        mqttConnectOptions.setKeepAliveInterval(KEEP_ALIVE_INTERVAL);

        setNewMqttClient();
        // The connect loop starts immediately, while the first cleanup waits 20 s.
        handler.post(connect);
        handler.postDelayed(disconnect, DISCONNECT_INTERVAL);
    }
}
