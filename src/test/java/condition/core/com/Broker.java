package condition.core.com;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.InterceptHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Properties;

/** An in-process MQTT broker on 127.0.0.1 that lets in only USER with PASSWORD. */
public class Broker {

    public static final String USER = "kit";
    public static final String PASSWORD = "kit-secret";

    /** Stop it with stopServer(). */
    public static Server start(int port, InterceptHandler... observers) throws IOException {
        Properties props = new Properties();
        props.setProperty("host", "127.0.0.1");
        props.setProperty("port", String.valueOf(port));
        props.setProperty("websocket_port", "disabled");
        props.setProperty("allow_anonymous", "false");
        props.setProperty("persistence_enabled", "false");
        props.setProperty("telemetry_enabled", "false");
        Server server = new Server();
        server.startServer(new MemoryConfig(props), Arrays.asList(observers), null,
                (clientId, user, password) -> USER.equals(user) && password != null
                        && PASSWORD.equals(new String(password, StandardCharsets.UTF_8)), null);
        return server;
    }
}
