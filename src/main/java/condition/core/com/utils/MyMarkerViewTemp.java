/*
 * Acts as a temperature chart popup. It reads the x value of a normal entry as epoch milliseconds
 * and the y value as the temperature. On each redraw it shows the time as a day/month/year clock
 * string plus the temperature. A candle entry only gets its high value in the first text view.
 */
package condition.core.com.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import condition.core.com.R;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("ViewConstructor")
public class MyMarkerViewTemp extends MarkerView {

    private TextView tvContent=null;
    private TextView tvContentType=null;

    public MyMarkerViewTemp (Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = (TextView) findViewById(R.id.tvContent);
        tvContentType = (TextView) findViewById(R.id.tvContentType);
    }
    /**
     * Centres the marker horizontally over the point and lifts it by its full height, so it
     * appears just above the touched spot.
     */
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

    @Override
    public void refreshContent(Entry entry, Highlight highlight) {

        if (entry instanceof CandleEntry) {

            CandleEntry ce = (CandleEntry) entry;

            tvContent.setText("" + ce.getHigh());
        }
        else{

            // The float x is cut down to a long and then read as milliseconds since the epoch.
            long millisecond = (long) entry.getX();
            Date date = new Date(millisecond);

            String strDateFormat = "dd/MM/yyyy HH:mm:ss";
            // A new formatter is built on each redraw, using the device's default time zone and
            // locale, so the same point can show different clock times on different devices.
            SimpleDateFormat sdf = new SimpleDateFormat(strDateFormat);
            String formattedDate= sdf.format(date);

            tvContent.setText(formattedDate);
            tvContentType.setText("Temperature: " + entry.getY());





        }

        // The base call lays out the marker again after the text changes, so it must come last.
        super.refreshContent(entry, highlight);
    }




}
