/*
 * Android application class that holds one AsciiCommander in a static field, set and read through
 * instance accessors, and enables vector drawables from resources.
 */
package mines.core.com;

import android.app.Application;
import android.support.v7.app.AppCompatDelegate;

import com.uk.tsl.rfid.asciiprotocol.AsciiCommander;

public class App extends Application {
    public final boolean DeviceConnected = false;
    /**
     * Static, so every caller sees the same commander; null until setCommander runs.
     */
    private static AsciiCommander commander = null;

    public AsciiCommander getCommander() {
        return App.commander;
    }

    public void setCommander(AsciiCommander commander) {
        App.commander = commander;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    static {
        // Runs at class load, before onCreate repeats the call.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
}
