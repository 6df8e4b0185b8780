/*
 * Binds rows of the alert, sensor, gateway and BLE device adapters inside a laid-out RecyclerView
 * and checks the texts and flag colours each row shows. rows() hosts the adapter on a plain
 * activity and returns the item view of each position. flag() reads the solid background colour of
 * a flag view, and DashboardTest reuses it for its gateway rows. setUp fixes the locale and time
 * zone so the alert time formats the same on any machine.
 */
package condition.core.com;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import condition.core.com.adapter.AlertRecycleAdapter;
import condition.core.com.adapter.GatewayAdapter;
import condition.core.com.adapter.LeDeviceListAdapter;
import condition.core.com.adapter.SensorAdapter;
import condition.core.com.models.AlertModel;
import condition.core.com.models.DeviceModel;
import condition.core.com.models.GatewayModel;
import condition.core.com.models.SensorModel;

import java.util.Arrays;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListRowsTest {

    /**
     * A plain activity built fresh for each test, used as the screen the rows are laid out on.
     */
    private Activity activity;

    @Before
    public void setUp() {
        // US locale and UTC keep the alert time at 05:06:07 with no offset shift, formatted day
        // first as 04/03/2026.
        Locale.setDefault(Locale.US);
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The rows that a list shows of the adapter's items, on the activity's screen. */
    static View[] rows(Activity activity, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        // Without a layout manager a RecyclerView lays out no children and binds no rows.
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // Attaching the list to the window and idling the main looper runs the layout pass that
        // binds the rows.
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        // Positions not laid out give a null view holder, so this only works while every item fits
        // on the screen; the lists here have at most four items.
        View[] rows = new View[adapter.getItemCount()];
        for (int i = 0; i < rows.length; i++)
            rows[i] = list.findViewHolderForAdapterPosition(i).itemView;
        return rows;
    }

    public static int flag(View row, int id) {
        // Throws ClassCastException if the background is not a plain ColorDrawable.
        return ((ColorDrawable) row.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void alertRowShowsNamesAndLocalTime() {
        AlertModel alert = new AlertModel();
        alert.setAlertRuleName("High vibration");
        alert.setAlertSeverity("Critical");
        alert.setAlertTimeStamp("2026-03-04T05:06:07");
        View row = rows(activity, new AlertRecycleAdapter(Arrays.asList(alert), activity))[0];
        assertEquals("null", ConditionRowsTest.text(row, R.id.tv_alert_name));
        assertEquals("High vibration", ConditionRowsTest.text(row, R.id.tv_alert_one));
        assertEquals("Critical", ConditionRowsTest.text(row, R.id.tv_alert_two));
        assertEquals("04/03/2026 05:06:07", ConditionRowsTest.text(row, R.id.tv_alert_five));
    }

    @Test
    public void sensorRowsShowIdNameAssetAndActiveFlag() {
        // The second model is left unset and is expected to show the inactive colour.
        SensorModel active = new SensorModel(), inactive = new SensorModel();
        active.setTagUniqueID("42");
        active.setTagName("Tag A");
        active.setAssetName("Feed Pump");
        active.setActive(true);
        View[] rows = rows(activity, new SensorAdapter(Arrays.asList(active, inactive), activity));
        assertEquals("42", ConditionRowsTest.text(rows[0], R.id.tv_sen_id));
        assertEquals("Tag A", ConditionRowsTest.text(rows[0], R.id.tv_sen_name));
        assertEquals("Feed Pump", ConditionRowsTest.text(rows[0], R.id.tv_sen_asset));
        assertEquals(activity.getColor(R.color.prev_two), flag(rows[0], R.id.view_sensor_flag));
        assertEquals(activity.getColor(R.color.prev_three), flag(rows[1], R.id.view_sensor_flag));
    }

    @Test
    public void gatewayRowsShowNameMacAndStatusColour() {
        GatewayModel[] gateways = new GatewayModel[4];
        for (int i = 0; i < gateways.length; i++) {
            gateways[i] = new GatewayModel();
            // Statuses run from 0 to 3; the colour table below expects 0 and 3 red, 1 green and 2
            // gray.
            gateways[i].setStatus(i);
            gateways[i].setDeviceName("Gateway " + i);
            // The MAC suffix is the index, so row 1 shows 00:00:00:00:00:01.
            gateways[i].setMacAddress("00:00:00:00:00:0" + i);
        }
        View[] rows = rows(activity, new GatewayAdapter(Arrays.asList(gateways), activity));
        assertEquals("Gateway 1", ConditionRowsTest.text(rows[1], R.id.tv_gate_device));
        assertEquals("00:00:00:00:00:01", ConditionRowsTest.text(rows[1], R.id.tv_gate_mac));
        int[] colours = {R.color.borderRed, R.color.borderGreen, R.color.borderGray, R.color.borderRed};
        for (int i = 0; i < rows.length; i++)
            assertEquals("status " + i, activity.getColor(colours[i]), flag(rows[i], R.id.view_gate_flag));
    }

    @Test
    public void deviceRowShowsNameAndAddress() {
        DeviceModel device = new DeviceModel();
        device.setDeviceName("Sensor Kit");
        device.setDeviceAddress("00:1B:44:11:3A:B7");
        View row = rows(activity, new LeDeviceListAdapter(Arrays.asList(device), activity))[0];
        assertEquals("Sensor Kit", ConditionRowsTest.text(row, R.id.device_name));
        assertEquals("00:1B:44:11:3A:B7", ConditionRowsTest.text(row, R.id.device_address));
    }
}
