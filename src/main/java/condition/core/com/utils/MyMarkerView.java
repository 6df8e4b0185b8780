/*
 * Acts as the popup shown over a highlighted point on an MPAndroidChart chart. On every redraw it
 * fills two text views. A candle entry gets only its high value. Any other entry gets a local time
 * label and its RMS vibration value. The time label comes from
 * PreviewNavigationActivity.timeDisplay, indexed by the entry's x value, so that list must be
 * filled in chart order before any point is highlighted.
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
import condition.core.com.adapter.AlertRecycleAdapter;
import condition.core.com.activities.PreviewNavigationActivity;

@SuppressLint("ViewConstructor")
public class MyMarkerView extends MarkerView {

    private TextView tvContent=null;
    private TextView tvContentType=null;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = (TextView) findViewById(R.id.tvContent);
        tvContentType = (TextView) findViewById(R.id.tvContentType);
    }
    /**
     * Moves the marker left by half its width and up by its full height, so it sits centred above
     * the touched point; for example, width 200 and height 80 give an offset of (-100, -80).
     */
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry entry, Highlight highlight) {

        // For a candle entry only tvContent changes, so tvContentType keeps whatever text it last
        // showed.
        if (entry instanceof CandleEntry) {

            CandleEntry ce = (CandleEntry) entry;
            tvContent.setText("" + ce.getHigh());
        }
        else{
            // This checks only that the list is not empty. The x value is cut down to an int and
            // used as a position, so timeDisplay must hold an item at each x the chart can
            // highlight.
            if(PreviewNavigationActivity.timeDisplay.size() >= 1) {
                String time = PreviewNavigationActivity.timeDisplay.get((int) entry.getX());
                // Stored times are UTC strings; AlertRecycleAdapter.UTCToLocal turns each one into
                // the local form before it is shown.
                time = AlertRecycleAdapter.UTCToLocal(time);
                tvContent.setText(time);
                tvContentType.setText("Total RMS Vibration: " + Float.toString(entry.getY()));
            }
        }
        // The base refreshContent measures and lays out the view again, so it has to run after the
        // text changes for the new text sizes to count.
        super.refreshContent(entry, highlight);
    }




}
