/*
 * Turns a list of alert records into RecyclerView rows. onCreateViewHolder inflates a row layout,
 * and MyViewHolder keeps that row's four text views. onBindViewHolder fills those views from the
 * alert at the given position, sending the timestamp through UTCToLocal. The adapter keeps the
 * list reference it was given, so the row count follows that list's current size.
 */
package condition.core.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import condition.core.com.R;
import condition.core.com.models.AlertModel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class AlertRecycleAdapter extends RecyclerView.Adapter<AlertRecycleAdapter.MyViewHolder> {

    private List<AlertModel> alertList;
    Context context;
    public AlertRecycleAdapter(List<AlertModel> alertList, Context context) {
        this.alertList = alertList;
        this.context=context;
    }



    // Converts a UTC timestamp ("yyyy-MM-dd'T'HH:mm:ss" or with a space) to "dd/MM/yyyy HH:mm:ss"; null on failure
    public static String UTCToLocal(String utcTime) {
        String localTime = null;
        try {
            // Swapping the 'T' separator for a space lets both accepted input shapes match the
            // single parse pattern below.
            if (utcTime.contains("T")) {
                utcTime = utcTime.replace("T", " ");
            }
            DateFormat sourceDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            // The input is read as UTC, while the output formatter has no zone set and so uses the
            // device default, which is where the local conversion happens.
            sourceDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            SimpleDateFormat destinationDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            Date parsedDate = sourceDateFormat.parse(utcTime);
            localTime = destinationDateFormat.format(parsedDate);

        } catch (Exception e) {
            // A null input throws at contains and is caught here too, so it also yields null.
            e.printStackTrace();
        }
        return localTime;
    }

    @Override
    public int getItemCount() {
        return alertList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        AlertModel alert = alertList.get(position);
        Log.i("==","== Condition"+position);
        // Concatenating with an empty string turns the trigger name into text whatever its type.
        holder.triggerName.setText(""+alert.getAlertTriggerName());
        holder.ruleName.setText(alert.getAlertRuleName());
        holder.severity.setText(alert.getAlertSeverity());
        holder.timeStamp.setText(UTCToLocal(alert.getAlertTimeStamp()));
    }


    @Override
    public AlertRecycleAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches each row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.alert_tags, parent, false);

        return new AlertRecycleAdapter.MyViewHolder(itemView);
    }

    /**
     * Looks up the row's text views once, so rebinding a recycled row skips the findViewById
     * calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView triggerName;
        TextView ruleName;
        TextView severity;
        TextView timeStamp;
        public MyViewHolder(View view) {
            super(view);
            triggerName = (TextView) view.findViewById(R.id.tv_alert_name);
            ruleName = (TextView) view.findViewById(R.id.tv_alert_one);
            severity = (TextView) view.findViewById(R.id.tv_alert_two);
            timeStamp = (TextView) view.findViewById(R.id.tv_alert_five);
        }
    }
}
