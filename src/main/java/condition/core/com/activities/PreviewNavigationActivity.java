package condition.core.com.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import condition.core.com.R;
import condition.core.com.service.MyMqttService;

import java.util.ArrayList;

/**
 * The dashboard: shows the gateways and starts the live data service.
 */
public class PreviewNavigationActivity extends AppCompatActivity {

    /**
     * UTC timestamps of the vibration chart's points, by point index; MyMarkerView reads them.
     */
    public static ArrayList<String> timeDisplay = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_navigation);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new GatewayFragment())
                    .commit();
        }
        startService(new Intent(this, MyMqttService.class));
    }
}
