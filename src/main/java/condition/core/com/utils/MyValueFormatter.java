/*
 * Formats chart point values with grouping separators and exactly one decimal place; for example,
 * 1234567.89 becomes "1,234,567.9".
 */
package condition.core.com.utils;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class MyValueFormatter implements IValueFormatter {

    private DecimalFormat mFormat;

    public MyValueFormatter() {
        // The "0.0" tail forces one digit after the point, so 5 shows as "5.0" and 0.04 as "0.0".
        // Separator symbols follow the default locale.
        mFormat = new DecimalFormat("###,###,##0.0");
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return mFormat.format(value);
    }
}
