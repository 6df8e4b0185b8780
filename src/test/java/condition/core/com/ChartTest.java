/*
 * Checks the chart marker views and the value formatter for their text and placement. Locale and
 * time zone are fixed so that formatted numbers and dates don't depend on the machine.
 */
package condition.core.com;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.MPPointF;

import condition.core.com.activities.PreviewNavigationActivity;
import condition.core.com.utils.MyMarkerView;
import condition.core.com.utils.MyMarkerViewTemp;
import condition.core.com.utils.MyValueFormatter;

import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChartTest {

    @Test
    public void markersShowTheHighlightedPoint() {
        Locale.setDefault(Locale.US);
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The vibration marker takes its time from timeDisplay by the entry's x: 0.7 lands on
        // element 0, whose UTC time shows as Kolkata time, with 03:04:05 plus 05:30 giving
        // 08:34:05.
        PreviewNavigationActivity.timeDisplay.add("2026-01-02T03:04:05");
        MyMarkerView vibration = new MyMarkerView(activity, R.layout.marker_view);
        vibration.refreshContent(new Entry(0.7f, 2.5f), null);
        assertEquals("02/01/2026 08:34:05", ConditionRowsTest.text(vibration, R.id.tvContent));
        assertEquals("Total RMS Vibration: 2.5", ConditionRowsTest.text(vibration, R.id.tvContentType));
        MPPointF offset = vibration.getOffset();
        assertEquals(true, vibration.getHeight() > 0);
        // The offset centres the marker horizontally over the point and places it a full height
        // above.
        assertEquals(-vibration.getWidth() / 2, offset.x, 0);
        assertEquals(-vibration.getHeight(), offset.y, 0);

        // A candle entry shows its high and leaves the type line alone.
        vibration.refreshContent(new CandleEntry(0, 7.25f), null);
        assertEquals("7.25", ConditionRowsTest.text(vibration, R.id.tvContent));
        assertEquals("Total RMS Vibration: 2.5", ConditionRowsTest.text(vibration, R.id.tvContentType));

        MyMarkerViewTemp temperature = new MyMarkerViewTemp(activity, R.layout.marker_view);
        temperature.refreshContent(new Entry(0, 21.5f), null);
        // The temperature marker doesn't use timeDisplay: an x of 0 renders as the epoch in local
        // time.
        assertEquals("01/01/1970 05:30:00", ConditionRowsTest.text(temperature, R.id.tvContent));
        assertEquals("Temperature: 21.5", ConditionRowsTest.text(temperature, R.id.tvContentType));
    }

    @Test
    public void valueFormatterGroupsThousandsWithOneDecimal() {
        Locale.setDefault(Locale.US);
        // Rounds to one decimal and groups thousands: 1234.56 becomes 1,234.6.
        assertEquals("1,234.6", new MyValueFormatter().getFormattedValue(1234.56f, null, 0, null));
        assertEquals("0.0", new MyValueFormatter().getFormattedValue(0f, null, 0, null));
    }
}
