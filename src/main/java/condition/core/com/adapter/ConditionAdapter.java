/*
 * Binds a list of ConditionModel sensor records to list rows, one inflated list_tags layout per
 * row, showing battery, temperature, humidity, pressure, vibration, energy cost, utilisation, last
 * update time and a fan status icon. getView fills a row and records in a static map which
 * position that row now shows. The static updateFeed later looks up that map to rewrite the same
 * fields in place through the Handler, without a full rebind. The context and list are static and
 * set by the constructor, so it must run before updateFeed, and each newer adapter replaces them
 * for every caller. A message icon opens a dialog that posts a service request through
 * APICommunicator.
 */
package condition.core.com.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import condition.core.com.R;
import condition.core.com.models.ConditionModel;
import condition.core.com.utils.APICommunicator;
import condition.core.com.utils.Logger;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * Its state lives in static fields shared by all instances, which is what lets the static
 * updateFeed reach the rows an instance has bound.
 */
public class ConditionAdapter extends BaseAdapter {
    /**
     * Holds the holder of the row most recently bound in getView.
     */
    static ViewHolder viewHolder;
    /**
     * The holder of the row each position was last bound to; updateFeed writes into that row.
     */
    private static final Map<Integer, ViewHolder> holders = new HashMap<>();
    /**
     * Used for inflation, drawables, dialogs, toasts and logging; each construction replaces it
     * for every instance and for updateFeed.
     */
    private static Context context;
    /**
     * The caller's list itself rather than a copy; getCount and every bind read it by position, so
     * its order decides which row shows which record.
     */
    private static List<ConditionModel> mArrayList;
    /**
     * The no-argument constructor runs when the class is initialised, so posts go to the Looper of
     * the thread that first loads the class; updateFeed's work runs there.
     */
    static final Handler handler = new Handler();
    /**
     * The runnable most recently posted by updateFeed, kept so the next call can cancel it if it
     * has not run yet.
     */
    private static Runnable pendingUpdate;


    //Constructor to initialize values
    public ConditionAdapter(Context context, List<ConditionModel> arrayList) {

        ConditionAdapter.context = context;
        ConditionAdapter.mArrayList = arrayList;
        // Clearing the map drops row bindings left by an earlier adapter, whose positions may
        // refer to a different list.
        holders.clear();
    }

    //Reformat the server timestamp for display; returns null when it has no "T" separator
    public static String UTCToLocal(String utcFormat) {
        String localTime = null;
        try {
            if (utcFormat.contains("T")) {
                utcFormat = utcFormat.replace("T", " ");
            } else {
                // Without a "T" the value becomes null, parse then throws inside the try, and the
                // method returns null.
                utcFormat = null;
            }
            DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            originalFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            // The server time is read as UTC and written in the device's default time zone as
            // "dd/MM/yyyy HH:mm:ss". Parsing reads from the start of the string, so text after
            // the seconds is ignored.
            SimpleDateFormat targetFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            // The pattern covers only date and seconds, so anything after the seconds is left
            // unread.
            Date date = originalFormat.parse(utcFormat);
            localTime = targetFormat.format(date);
            // Only reached on a successful parse; failures print a stack trace and fall through to
            // return null.
            Logger.printLog(context, "== formattedDate", localTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return localTime;
    }

    // Power Consumption Formula
    public static String getPowerConsumption(int usageMinutes, double powerCapacityKW, double powerRate) {
        // Minutes times kilowatts over 60 gives kWh: 90 minutes at 2 kW is 3.0 kWh, and with a
        // rate of 0.5 the result is 1.5, returned as "1.50".
        double energyKWh = usageMinutes * powerCapacityKW / 60.0;
        double powerConsumption = energyKWh * powerRate;

        // String.format without a locale uses the device default, so the decimal separator may be
        // a comma on some devices.
        return String.format("%.2f", powerConsumption);
    }

    //Utilisation calculation (integer percentage of the minutes elapsed today)
    public static String getUtilisation(int usageMinutes) {

        Calendar calendar = Calendar.getInstance();

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // Minutes elapsed since local midnight, e.g. 10:00 gives 600, and at least 1 in the
        // first minute of the day.
        int totalMinutes = Math.max(1, hour * 60 + minute);

        // Both operands are ints, so the fraction is dropped before widening to double: 250
        // minutes at 10:00 gives 25000 / 600 = 41, formatted as "41.00". The value exceeds 100
        // when usageMinutes is larger than the minutes elapsed today.
        double utilisation = (usageMinutes * 100) / totalMinutes;

        return String.format("%.2f", utilisation);
    }

    //Refresh the sensor data of the given position in the row bound to it, if any
    public static void updateFeed(final int position) {
        // Cancelling the previous runnable coalesces calls: if two positions are requested before
        // the first has run, only the second is refreshed.
        handler.removeCallbacks(pendingUpdate);
        pendingUpdate = new Runnable() {
            @Override
            public void run() {
                Log.i("==", "== updateFeed" + position);
                // The holder is the one getView last bound to this position; positions scrolled
                // off or never shown have none and are skipped.
                ViewHolder viewHolder = holders.get(position);
                if (viewHolder == null) {
                    return;
                }

                // Battery icons by level: 0 to 10 gives battery_a, 11 to 25 battery_b, 26 to 50
                // battery_c, 51 to 99 battery_d, exactly 100 battery_e, and above 100 falls back
                // to battery_a. For example 30 selects battery_c.
                if (mArrayList.get(position).getBatteryLevel() > 10) {
                    if (mArrayList.get(position).getBatteryLevel() > 10 && mArrayList.get(position).getBatteryLevel() <= 25) {
                        viewHolder.batteryIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.battery_b));
                    } else if (mArrayList.get(position).getBatteryLevel() > 25 && mArrayList.get(position).getBatteryLevel() <= 50) {
                        viewHolder.batteryIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.battery_c));
                    } else if (mArrayList.get(position).getBatteryLevel() > 50 && mArrayList.get(position).getBatteryLevel() <= 99) {
                        viewHolder.batteryIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.battery_d));
                    } else if (mArrayList.get(position).getBatteryLevel() == 100) {
                        viewHolder.batteryIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.battery_e));
                    } else {
                        viewHolder.batteryIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.battery_a));
                    }
                } else {
                    viewHolder.batteryIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.battery_a));
                }
                viewHolder.batteryLevelView.setText(mArrayList.get(position).getBatteryLevel() + " %");
                // The " MQtt " marker differs from the " Array " marker written by getView, so the
                // row's title shows which path last filled it.
                viewHolder.assetNameView.setText(mArrayList.get(position).getAssetName()
                        + " MQtt " + position + " IDP " + mArrayList.get(position).getAssetIDP());

                // Rows are only ever set to GONE here; making a row visible again is left to
                // getView.
                if (mArrayList.get(position).isTemperatureConfigured()) {
                    // Only the text "null" counts as missing for temperature, so "0.0" is shown as
                    // "0.00 °C".
                    if (mArrayList.get(position).getTemperature().equalsIgnoreCase("null")) {
                        viewHolder.temperatureView.setText("-");
                    } else {
                        // Any other non-numeric text makes parseFloat throw NumberFormatException,
                        // which is not caught in this runnable.
                        String temp = String.format("%.2f", Float.parseFloat(mArrayList.get(position).getTemperature()));
                        viewHolder.temperatureView.setText(temp + " °C");
                    }

                } else {
                    viewHolder.temperatureRow.setVisibility(View.GONE);
                }

                if (mArrayList.get(position).isHumidityConfigured()) {
                    // For humidity, pressure and rms, both "null" and "0.0" are treated as having
                    // no reading.
                    if (mArrayList.get(position).getHumidity().equalsIgnoreCase("null")
                            || mArrayList.get(position).getHumidity().equalsIgnoreCase("0.0")) {
                        viewHolder.humidityView.setText("-");
                    } else {
                        String humi = String.format("%.3f", Float.parseFloat(mArrayList.get(position).getHumidity()));
                        viewHolder.humidityView.setText(humi + " %rh");
                    }
                } else {
                    viewHolder.humidityRow.setVisibility(View.GONE);
                }

                if (mArrayList.get(position).isPressureConfigured()) {
                    if (mArrayList.get(position).getPressure().equalsIgnoreCase("null")
                            || mArrayList.get(position).getPressure().equalsIgnoreCase("0.0")) {
                        viewHolder.pressureView.setText("-");
                    } else {
                        String press = String.format("%.2f", Float.parseFloat(mArrayList.get(position).getPressure()));
                        viewHolder.pressureView.setText(press + " hPa");
                    }
                } else {
                    viewHolder.pressureRow.setVisibility(View.GONE);
                }

                if (mArrayList.get(position).isVibrationConfigured()) {
                    if (mArrayList.get(position).getRms().equalsIgnoreCase("null")
                            || mArrayList.get(position).getRms().equalsIgnoreCase("0.0")) {
                        viewHolder.vibrationView.setText("-");
                    } else {
                        String rms = String.format("%.3f", Float.parseFloat(mArrayList.get(position).getRms()));
                        viewHolder.vibrationView.setText(rms + " m/s\u00B2");

                        // A rate of 0 or an rms of exactly "0" shows "-" instead of a cost; "0.0"
                        // never gets here because it took the missing-reading branch above.
                        if (mArrayList.get(position).getPowerRate() == 0 || mArrayList.get(position).getRms().equals("0")) {
                            viewHolder.energyView.setText("-");
                        } else {
                            // usage hours * capacity kW * rate
                            viewHolder.energyView.setText(getPowerConsumption(mArrayList.get(position).getUsageMinutes(),
                                    mArrayList.get(position).getPowerCapacityKW(),
                                    mArrayList.get(position).getPowerRate()) + "$");
                        }


                        // Utilisation needs a non-zero usage count; 0 would give 0 anyway but is
                        // shown as "-".
                        if (mArrayList.get(position).getUsageMinutes() == 0 || mArrayList.get(position).getRms().equals("0")) {
                            viewHolder.utilisationView.setText("-");
                        } else {
                            viewHolder.utilisationView.setText(ConditionAdapter.getUtilisation(mArrayList.get(position).getUsageMinutes()) + "%");
                        }
                    }
                } else {
                    viewHolder.vibrationRow.setVisibility(View.GONE);
                    viewHolder.energyRow.setVisibility(View.GONE);
                    viewHolder.utilisationRow.setVisibility(View.GONE);
                }
                //Set service sending icon
                if (mArrayList.get(position).isServiceEmail()) {
                    viewHolder.messageIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.message));
                }
                //Set last update date
                if (mArrayList.get(position).getLastUpdatedOn().equalsIgnoreCase("null")) {
                    viewHolder.lastUpdateView.setText("-");
                } else {
                    String lastUpdate = UTCToLocal(mArrayList.get(position).getLastUpdatedOn());
                    viewHolder.lastUpdateView.setText(lastUpdate);
                }
                // Inactive records show gray whatever their motion status; active ones map 0 to
                // black, 1 to green, 2 to yellow and 3 to red, and any other status leaves the
                // icon's previous background.
                if (!mArrayList.get(position).isActive()) {
                    viewHolder.vibrationIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.fan_gray));
                } else if (mArrayList.get(position).isActive() && mArrayList.get(position).getMotionStatus() == 0) {
                    viewHolder.vibrationIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.fan_black));
                } else if (mArrayList.get(position).isActive() && mArrayList.get(position).getMotionStatus() > 0) {
                    if (mArrayList.get(position).getMotionStatus() == 1) {
                        viewHolder.vibrationIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.fan_green));
                    } else if (mArrayList.get(position).getMotionStatus() == 2) {
                        viewHolder.vibrationIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.fan_yellow));
                    } else if (mArrayList.get(position).getMotionStatus() == 3) {
                        viewHolder.vibrationIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.fan_red));
                    }
                }
            }
        };
        // Even a 1 ms delay queues the work on the handler's Looper instead of running it inline,
        // which is what lets a following call cancel it.
        handler.postDelayed(pendingUpdate, 1);
    }

    @Override
    public int getCount() {
        // Reads the shared list on every call, so a new size is seen once the adapter is told the
        // data changed.
        return mArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // No model is exposed through the adapter; code that needs a record has to index the list
        // given to the constructor.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Method to display value in side block
        if (convertView == null) {
            // A new row is inflated only when no view is offered for reuse; otherwise the holder
            // stored as the tag is reused, so each field below has to be set on every bind or it
            // keeps the previous record's value.
            viewHolder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_tags, null);

            viewHolder.assetNameView = (TextView) convertView.findViewById(R.id.tv_asset_name);
            viewHolder.batteryLevelView = (TextView) convertView.findViewById(R.id.tv_battery_level);
            viewHolder.temperatureView = (TextView) convertView.findViewById(R.id.tv_row1_temp);
            viewHolder.humidityView = (TextView) convertView.findViewById(R.id.tv_row2_humi);
            viewHolder.pressureView = (TextView) convertView.findViewById(R.id.tv_row3_press);
            viewHolder.vibrationView = (TextView) convertView.findViewById(R.id.tv_row4_blank);
            viewHolder.energyView = (TextView) convertView.findViewById(R.id.tv_row5_energy);
            viewHolder.utilisationView = (TextView) convertView.findViewById(R.id.tv_row6_util);
            viewHolder.lastUpdateView = (TextView) convertView.findViewById(R.id.tv_row7_update);

            viewHolder.batteryIcon = (ImageView) convertView.findViewById(R.id.img_battery);
            viewHolder.messageIcon = (ImageView) convertView.findViewById(R.id.img_msg);
            viewHolder.vibrationIcon = (ImageView) convertView.findViewById(R.id.img_row4_vibr);

            viewHolder.temperatureRow = (LinearLayout) convertView.findViewById(R.id.ll_row1_temp);
            viewHolder.humidityRow = (LinearLayout) convertView.findViewById(R.id.ll_row2_humi);
            viewHolder.pressureRow = (LinearLayout) convertView.findViewById(R.id.ll_row3_press);
            viewHolder.vibrationRow = (LinearLayout) convertView.findViewById(R.id.ll_row4_vibr);
            viewHolder.energyRow = (LinearLayout) convertView.findViewById(R.id.ll_row5_energy);
            viewHolder.utilisationRow = (LinearLayout) convertView.findViewById(R.id.ll_row6_util);
            viewHolder.updateRow = (LinearLayout) convertView.findViewById(R.id.ll_row7_update);


            // The tag carries the holder across recycling, so the findViewById lookups run once
            // per inflated row.
            convertView.setTag(viewHolder);

        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A recycled row may still be mapped to the position it showed before. Removing that entry
        // first keeps each holder under at most one position, so updateFeed for the old position
        // cannot write into this row; put then replaces whatever holder this position had.
        holders.values().remove(viewHolder);
        holders.put(position, viewHolder);

        // The listener is set again on every bind so that the position it captures matches the
        // record now shown; isServiceEmail is checked when tapped, not when bound.
        viewHolder.messageIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mArrayList.get(position).isServiceEmail()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Do you wish to send service order?");
                    builder.setCancelable(true);
                    builder.setPositiveButton(
                            "Send",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {

                                    // The request carries the asset id of the record at the tapped
                                    // position, and the dialog is cancelled right after the call
                                    // is issued, without waiting for the response.
                                    APICommunicator.callService(context,
                                            mArrayList.get(position).getAssetIDP(),
                                            new Response.Listener<JSONObject>() {
                                                @Override
                                                public void onResponse(JSONObject response) {
                                                    try {
                                                        // A missing "flag" key makes get throw, which the
                                                        // catch absorbs; any value other than true shows no
                                                        // message.
                                                        if (response.get("flag").toString().equalsIgnoreCase("true")) {
                                                            Toast.makeText(context,
                                                                    "Successfully sent!!!",
                                                                    Toast.LENGTH_LONG).show();
                                                        }
                                                    } catch (Exception exception) {
                                                        exception.printStackTrace();
                                                    }
                                                }
                                            }, new Response.ErrorListener() {
                                                @Override
                                                public void onErrorResponse(VolleyError error) {
                                                    // Only errors whose class is exactly
                                                    // AuthFailureError are logged; subclasses and other
                                                    // errors produce no output.
                                                    if (error.getClass().equals(AuthFailureError.class)) {
                                                        Logger.printLog(context,
                                                                "Some problem occured!!!",
                                                                "Error");
                                                    }
                                                }
                                            });
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            }
        });

        Log.i("==", "== Condition" + position);

        // Same battery thresholds as in updateFeed: 0 to 10 and above 100 give battery_a, 100
        // gives battery_e.
        if (mArrayList.get(position).getBatteryLevel() > 10) {
            if (mArrayList.get(position).getBatteryLevel() > 10 && mArrayList.get(position).getBatteryLevel() <= 25) {
                viewHolder.batteryIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.battery_b));
            } else if (mArrayList.get(position).getBatteryLevel() > 25 && mArrayList.get(position).getBatteryLevel() <= 50) {
                viewHolder.batteryIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.battery_c));
            } else if (mArrayList.get(position).getBatteryLevel() > 50 && mArrayList.get(position).getBatteryLevel() <= 99) {
                viewHolder.batteryIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.battery_d));
            } else if (mArrayList.get(position).getBatteryLevel() == 100) {
                viewHolder.batteryIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.battery_e));
            } else {
                viewHolder.batteryIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.battery_a));
            }
        } else {
            viewHolder.batteryIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.battery_a));
        }
        viewHolder.batteryLevelView.setText(mArrayList.get(position).getBatteryLevel() + " %");
        viewHolder.assetNameView.setText(mArrayList.get(position).getAssetName()
                + " Array " + position + " IDP " + mArrayList.get(position).getAssetIDP());

        // Unlike updateFeed, each configured sensor row is set VISIBLE, since a recycled row may
        // have been hidden for another record.
        if (mArrayList.get(position).isTemperatureConfigured()) {
            viewHolder.temperatureRow.setVisibility(View.VISIBLE);
            if (mArrayList.get(position).getTemperature().equalsIgnoreCase("null")) {
                viewHolder.temperatureView.setText("-");
            } else {
                String temp = String.format("%.2f", Float.parseFloat(mArrayList.get(position).getTemperature()));
                viewHolder.temperatureView.setText(temp + " °C");
            }

        } else {
            viewHolder.temperatureRow.setVisibility(View.GONE);
        }

        if (mArrayList.get(position).isHumidityConfigured()) {
            viewHolder.humidityRow.setVisibility(View.VISIBLE);
            if (mArrayList.get(position).getHumidity().equalsIgnoreCase("null")
                    || mArrayList.get(position).getHumidity().equalsIgnoreCase("0.0")) {
                viewHolder.humidityView.setText("-");
            } else {
                String humi = String.format("%.3f", Float.parseFloat(mArrayList.get(position).getHumidity()));
                viewHolder.humidityView.setText(humi + " %rh");
            }
        } else {
            viewHolder.humidityRow.setVisibility(View.GONE);
        }

        if (mArrayList.get(position).isPressureConfigured()) {
            viewHolder.pressureRow.setVisibility(View.VISIBLE);
            if (mArrayList.get(position).getPressure().equalsIgnoreCase("null")
                    || mArrayList.get(position).getPressure().equalsIgnoreCase("0.0")) {
                viewHolder.pressureView.setText("-");
            } else {
                String press = String.format("%.2f", Float.parseFloat(mArrayList.get(position).getPressure()));
                viewHolder.pressureView.setText(press + " hPa");
            }
        } else {
            viewHolder.pressureRow.setVisibility(View.GONE);
        }

        if (mArrayList.get(position).isVibrationConfigured()) {
            viewHolder.vibrationRow.setVisibility(View.VISIBLE);
            if (mArrayList.get(position).getRms().equalsIgnoreCase("null")
                    || mArrayList.get(position).getRms().equalsIgnoreCase("0.0")) {
                // When rms is missing, the energy and utilisation rows are made visible but their
                // text is not set, so a recycled row shows whatever text it held before.
                viewHolder.vibrationView.setText("-");
                viewHolder.energyRow.setVisibility(View.VISIBLE);
                viewHolder.utilisationRow.setVisibility(View.VISIBLE);
            } else {
                viewHolder.energyRow.setVisibility(View.VISIBLE);
                viewHolder.utilisationRow.setVisibility(View.VISIBLE);

                String rms = String.format("%.3f", Float.parseFloat(mArrayList.get(position).getRms()));
                viewHolder.vibrationView.setText(rms + " m/s\u00B2");

                // A zero rate or an rms of exactly "0" shows "-"; otherwise the cost comes from
                // getPowerConsumption with a "$" suffix.
                if (mArrayList.get(position).getPowerRate() == 0 || mArrayList.get(position).getRms().equals("0")) {
                    viewHolder.energyView.setText("-");
                } else {
                    // usage hours * capacity kW * rate
                    viewHolder.energyView.setText(getPowerConsumption(mArrayList.get(position).getUsageMinutes(),
                            mArrayList.get(position).getPowerCapacityKW(),
                            mArrayList.get(position).getPowerRate()) + "$");
                }


                if (mArrayList.get(position).getUsageMinutes() == 0 || mArrayList.get(position).getRms().equals("0")) {
                    viewHolder.utilisationView.setText("-");
                } else {
                    viewHolder.utilisationView.setText(ConditionAdapter.getUtilisation(mArrayList.get(position).getUsageMinutes()) + "%");
                }
            }
        } else {
            viewHolder.vibrationRow.setVisibility(View.GONE);
            viewHolder.energyRow.setVisibility(View.GONE);
            viewHolder.utilisationRow.setVisibility(View.GONE);
        }

        // The else branch clears the icon because a recycled row may carry it from a record that
        // had the flag set.
        if (mArrayList.get(position).isServiceEmail()) {
            viewHolder.messageIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.message));
        } else {
            viewHolder.messageIcon.setBackground(null);
        }

        // Only the literal text "null" is treated as missing; other values go through UTCToLocal,
        // which may return null.
        if (mArrayList.get(position).getLastUpdatedOn().equalsIgnoreCase("null")) {
            viewHolder.lastUpdateView.setText("-");
        } else {
            String lastUpdate = UTCToLocal(mArrayList.get(position).getLastUpdatedOn());
            viewHolder.lastUpdateView.setText(lastUpdate);
        }

        // Same icon mapping as in updateFeed; a motion status outside 0 to 3 on an active record
        // keeps whatever icon the recycled row had.
        if (!mArrayList.get(position).isActive()) {
            viewHolder.vibrationIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.fan_gray));
        } else if (mArrayList.get(position).isActive() && mArrayList.get(position).getMotionStatus() == 0) {
            viewHolder.vibrationIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.fan_black));
        } else if (mArrayList.get(position).isActive() && mArrayList.get(position).getMotionStatus() > 0) {
            if (mArrayList.get(position).getMotionStatus() == 1) {
                viewHolder.vibrationIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.fan_green));
            } else if (mArrayList.get(position).getMotionStatus() == 2) {
                viewHolder.vibrationIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.fan_yellow));
            } else if (mArrayList.get(position).getMotionStatus() == 3) {
                viewHolder.vibrationIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.fan_red));
            }
        }

        return convertView;
    }

    /**
     * Caches a row's views so a recycled row needs no lookups. As a non-static inner class, its
     * instances are created from within the adapter instance in getView. The layouts are toggled
     * between VISIBLE and GONE, the text views take values and the image views take backgrounds.
     */
    class ViewHolder {
        private TextView temperatureView;
        private TextView humidityView;
        private TextView pressureView;
        private TextView vibrationView;
        private TextView assetNameView;
        private TextView batteryLevelView;
        private TextView energyView;
        private TextView utilisationView;
        private TextView lastUpdateView;

        private ImageView batteryIcon;
        private ImageView messageIcon;
        private ImageView vibrationIcon;

        private LinearLayout temperatureRow;
        private LinearLayout humidityRow;
        private LinearLayout pressureRow;
        private LinearLayout vibrationRow;
        private LinearLayout energyRow;
        private LinearLayout utilisationRow;
        private LinearLayout updateRow;
    }
}
