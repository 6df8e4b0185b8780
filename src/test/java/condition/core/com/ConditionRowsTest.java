/*
 * Renders condition-monitoring rows from ConditionModel values through both the RecyclerView
 * adapter and the ListView adapter, then checks the text, icons and visibility they show.
 * reading() builds one fully configured model that each test alters, and text(), drawable() and
 * bind() read a bound row back; ChartTest reuses text(). The default locale and the Kolkata time
 * zone are fixed before each test, so times shift by 05:30 and numbers use US formatting.
 */
package condition.core.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import condition.core.com.adapter.AlertRecycleAdapter;
import condition.core.com.adapter.ConditionAdapter;
import condition.core.com.adapter.ConditionRecycleAdapter;
import condition.core.com.models.ConditionModel;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConditionRowsTest {

    private Activity activity;

    @Before
    public void setUp() {
        Locale.setDefault(Locale.US);
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Every sensor is configured and every value set, so a test changes only what it probes. The
     * battery level also goes into the asset name to tell rows apart; a power rate of 0.5 at 2.0
     * kW over 90 of 360 minutes drives the cost and utilisation checks.
     */
    static ConditionModel reading(int battery, String rms) {
        ConditionModel m = new ConditionModel();
        m.setContent(true);
        m.setAssetName("Pump " + battery);
        m.setAssetIDP(1);
        m.setBatteryLevel(battery);
        m.setTemperatureConfigured(true);
        m.setTemperature("21.456");
        m.setHumidityConfigured(true);
        m.setHumidity("0.0");
        m.setVibrationConfigured(true);
        m.setRms(rms);
        m.setPowerRate(0.5);
        m.setPowerCapacityKW(2.0);
        m.setUsageMinutes(90);
        m.setTotalMinutes(360);
        m.setContentTag(true);
        m.setLastUpdatedOn("2026-01-02T03:04:05");
        m.setActive(true);
        m.setMotionStatus(3);
        return m;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static int drawable(View row, int id) {
        // Gives the resource id the view's background was created from, so icons compare as
        // R.drawable ids.
        return shadowOf(row.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void recyclerRowShowsReadingsCostAndState() {
        ConditionModel empty = reading(80, "null");
        empty.setContent(false);
        View[] rows = ListRowsTest.rows(activity, new ConditionRecycleAdapter(Arrays.asList(reading(100, "RMS:1.5,X:0.2,Y:0.3,Z:0.4"), empty), activity));
        View row = rows[0];

        assertEquals("Pump 100", text(row, R.id.tv_asset_name));
        assertEquals(R.drawable.battery_e, drawable(row, R.id.img_battery));
        // 21.456 rounds to two decimals.
        assertEquals("21.46 \u00B0C", text(row, R.id.tv_row1_temp));
        Spinner spinner = row.findViewById(R.id.tv_row4_pin_vibrn);
        // The RMS string splits on commas into four spinner entries, each given mm/s units.
        assertEquals(4, spinner.getAdapter().getCount());
        assertEquals("RMS: 1.5 mm/s", spinner.getAdapter().getItem(0));
        assertEquals("Z: 0.4 mm/s", spinner.getAdapter().getItem(3));
        // Cost is rate times capacity times hours used: 0.5 × 2.0 × 90/60 = 1.50; utilisation is
        // 90 of 360 minutes, 25.00%.
        assertEquals("$ 1.50", text(row, R.id.tv_row5_energy));
        assertEquals("25.00%", text(row, R.id.tv_row6_util));
        assertEquals("02/01/2026 08:34:05", text(row, R.id.tv_row7_update));
        // Motion status 3 shows the red fan.
        assertEquals(R.drawable.fan_red, drawable(row, R.id.img_row4_vibr));
        assertEquals(activity.getColor(R.color.prev_two), ListRowsTest.flag(row, R.id.flag_enable));
        assertEquals(0.4f, row.findViewById(R.id.img_msg).getAlpha(), 0);

        assertEquals(View.GONE, rows[1].findViewById(R.id.table_list_tags).getVisibility());
        assertEquals(View.VISIBLE, rows[1].findViewById(R.id.table_list_no_data).getVisibility());
        // Level 80 would map to battery_d, but a row without content shows battery_a.
        assertEquals(R.drawable.battery_a, drawable(rows[1], R.id.img_battery));
    }

    public static View bind(Activity activity, ConditionModel model) {
        // Binds a single model at position 0 through createViewHolder and bindViewHolder, which
        // gives one row without laying out a list.
        RecyclerView parent = new RecyclerView(activity);
        parent.setLayoutManager(new LinearLayoutManager(activity));
        ConditionRecycleAdapter adapter = new ConditionRecycleAdapter(Arrays.asList(model), activity);
        ConditionRecycleAdapter.MyViewHolder holder = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(holder, 0);
        return holder.itemView;
    }

    @Test
    public void listRowShowsReadingsAndUpdateFeedRefreshesIt() {
        List<ConditionModel> models = new ArrayList<>(Arrays.asList(reading(50, "0.35"), reading(80, "0.35")));
        // Utilisation would follow the clock.
        models.get(0).setUsageMinutes(0);
        ListView list = new ListView(activity);
        list.setAdapter(new ConditionAdapter(activity, models));
        // Attaching the list to the activity and idling the looper lays out real child rows to
        // inspect.
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(0);

        // The list adapter labels the name with its source, the position and the IDP, showing
        // Array for the initial load.
        assertEquals("Pump 50 Array 0 IDP 1", text(row, R.id.tv_asset_name));
        assertEquals(R.drawable.battery_c, drawable(row, R.id.img_battery));
        assertEquals("21.46 \u00B0C", text(row, R.id.tv_row1_temp));
        assertEquals("0.350 m/s\u00B2", text(row, R.id.tv_row4_blank));
        // With no usage, the list adapter shows 0.00$ where the recycler adapter shows a dash, and
        // utilisation is a dash.
        assertEquals("0.00$", text(row, R.id.tv_row5_energy));
        assertEquals("-", text(row, R.id.tv_row6_util));
        assertEquals("02/01/2026 08:34:05", text(row, R.id.tv_row7_update));
        assertEquals(R.drawable.fan_red, drawable(row, R.id.img_row4_vibr));

        models.get(0).setBatteryLevel(5);
        models.get(0).setTemperature("null");
        // updateFeed is static and takes only a position. After the main looper is advanced 5 ms,
        // row 0 is redrawn with the MQtt label, a battery_a icon for level 5 and a dash for the
        // missing temperature, while row 1 is left as it was.
        ConditionAdapter.updateFeed(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
        assertEquals("Pump 50 MQtt 0 IDP 1", text(row, R.id.tv_asset_name));
        assertEquals(R.drawable.battery_a, drawable(row, R.id.img_battery));
        assertEquals("-", text(row, R.id.tv_row1_temp));
        assertEquals("Pump 80 Array 1 IDP 1", text(list.getChildAt(1), R.id.tv_asset_name));
    }

    @Test
    public void aRecycledListRowShowsTheSensorsOfItsNewAsset() {
        ConditionModel bare = reading(80, "0.35"), full = reading(80, "0.35");
        bare.setTemperatureConfigured(false);
        bare.setHumidityConfigured(false);
        bare.setVibrationConfigured(false);
        full.setPressureConfigured(true);
        full.setPressure("1013.25");
        ListView list = new ListView(activity);
        ConditionAdapter adapter = new ConditionAdapter(activity, Arrays.asList(bare, full));
        View row = adapter.getView(0, null, list);
        // Building the row from the bare model hides its sensor sections.
        assertEquals(View.GONE, row.findViewById(R.id.ll_row3_press).getVisibility());

        // Passing that row back as the convert view for the fully configured model must show every
        // section again, so hiding left by the earlier binding doesn't stick.
        adapter.getView(1, row, list);
        for (int id : new int[] {R.id.ll_row1_temp, R.id.ll_row2_humi, R.id.ll_row3_press, R.id.tv_row3_press, R.id.ll_row4_vibr})
            assertEquals(View.VISIBLE, row.findViewById(id).getVisibility());
        assertEquals("1013.25 hPa", text(row, R.id.tv_row3_press));
    }

    @Test
    public void utilisationInTheFirstMinuteOfTheDayIsOfOneMinute() {
        // A zone in which this machine's clock reads 00:00:20
        int offset = (int) Math.floorMod(20_000 - System.currentTimeMillis(), 86_400_000L);
        // Worked case: at 10:00:00 UTC, (20,000 − 36,000,000) mod 86,400,000 gives 50,420,000 ms;
        // being over twelve hours, it folds to −35,980,000, which is UTC−09:59:40, where the clock
        // reads 00:00:20.
        TimeZone.setDefault(new SimpleTimeZone(offset > 43_200_000 ? offset - 86_400_000 : offset, "first minute"));
        // Zero usage reads 0.00 even when less than a minute of the day has passed.
        assertEquals("0.00", ConditionAdapter.getUtilisation(0));
    }

    @Test
    public void batteryBandsChangeAtTheirEdges() {
        // Bands: up to 10 is a, 11 to 25 is b, 26 to 50 is c, 51 to 99 is d, exactly 100 is e, and
        // anything above 100 falls back to a.
        int[] levels = {10, 11, 25, 26, 50, 51, 99, 100, 101};
        int[] icons = {R.drawable.battery_a, R.drawable.battery_b, R.drawable.battery_b, R.drawable.battery_c,
                R.drawable.battery_c, R.drawable.battery_d, R.drawable.battery_d, R.drawable.battery_e, R.drawable.battery_a};
        for (int i = 0; i < levels.length; i++)
            assertEquals("level " + levels[i], icons[i], drawable(bind(activity, reading(levels[i], "null")), R.id.img_battery));
    }

    @Test
    public void fanColourFollowsActivityAndMotion() {
        int[] statuses = {0, 1, 2, -1};
        // Status 0 and −1 show black, 1 green and 2 yellow; the 3 set in reading() shows red.
        int[] icons = {R.drawable.fan_black, R.drawable.fan_green, R.drawable.fan_yellow, R.drawable.fan_black};
        for (int i = 0; i < statuses.length; i++) {
            ConditionModel model = reading(80, "null");
            model.setMotionStatus(statuses[i]);
            assertEquals("status " + statuses[i], icons[i], drawable(bind(activity, model), R.id.img_row4_vibr));
        }
        ConditionModel inactive = reading(80, "null");
        inactive.setActive(false);
        // An inactive asset is gray whatever its motion status.
        assertEquals(R.drawable.fan_gray, drawable(bind(activity, inactive), R.id.img_row4_vibr));
    }

    @Test
    public void missingReadingsShowDashes() {
        // An RMS of 0 counts as no vibration reading: the spinner hides, the blank text shows, and
        // cost and utilisation become dashes even with 90 minutes used.
        ConditionModel model = reading(80, "0");
        model.setTemperature("null");
        View row = bind(activity, model);
        assertEquals("-", text(row, R.id.tv_row1_temp));
        assertEquals(View.GONE, row.findViewById(R.id.tv_row4_pin_vibrn).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_row4_blank).getVisibility());
        assertEquals("-", text(row, R.id.tv_row5_energy));
        assertEquals("-", text(row, R.id.tv_row6_util));

        // Axis readings marked absent keep cost and utilisation; no usage makes both "-".
        model = reading(80, "RMS:1.5,X:-,Y:-,Z:-");
        model.setUsageMinutes(0);
        row = bind(activity, model);
        assertEquals(View.GONE, row.findViewById(R.id.tv_row4_pin_vibrn).getVisibility());
        assertEquals("-", text(row, R.id.tv_row5_energy));
        assertEquals("-", text(row, R.id.tv_row6_util));

        // The list adapter shows a zero temperature, but "0.0" humidity and an RMS of "0" cost as "-".
        List<ConditionModel> models = Arrays.asList(reading(80, "0"));
        models.get(0).setTemperature("0.0");
        ListView list = new ListView(activity);
        View listRow = new ConditionAdapter(activity, models).getView(0, null, list);
        assertEquals("0.00 \u00B0C", text(listRow, R.id.tv_row1_temp));
        assertEquals("-", text(listRow, R.id.tv_row2_humi));
        assertEquals("0.000 m/s\u00B2", text(listRow, R.id.tv_row4_blank));
        assertEquals("-", text(listRow, R.id.tv_row5_energy));
    }

    @Test
    public void utcToLocalFormsDiffer() {
        // Kolkata is UTC+05:30. The alert form also takes a space and ignores fractions.
        assertEquals("02/01/2026 08:34:05", AlertRecycleAdapter.UTCToLocal("2026-01-02 03:04:05"));
        assertEquals("02/01/2026 08:34:05", AlertRecycleAdapter.UTCToLocal("2026-01-02T03:04:05.123"));
        assertNull(AlertRecycleAdapter.UTCToLocal(null));
        // The list adapter needs the "T".
        assertEquals("02/01/2026 08:34:05", ConditionAdapter.UTCToLocal("2026-01-02T03:04:05"));
        assertNull(ConditionAdapter.UTCToLocal("2026-01-02 03:04:05"));
        // ConditionRecycleAdapter also returns null for the space-separated form.
        assertNull(ConditionRecycleAdapter.UTCToLocal("2026-01-02 03:04:05"));
    }
}
