/*
 * Binds each ConditionModel in the caller's list to a list_tags row, showing battery, temperature,
 * vibration, energy cost, utilisation, last-update time and a running-state fan icon. Rows whose
 * content flag is off collapse to the asset name, the battery text and a no-data table. Vibration
 * text is parsed into four spinner entries held by each holder's own adapter. Energy cost,
 * utilisation and local time come from the three static helpers. Tapping the message icon can
 * confirm and then request a service order through APICommunicator, and a success dialog follows
 * when the reply's flag is "true".
 */
package condition.core.com.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import condition.core.com.R;
import condition.core.com.models.ConditionModel;
import condition.core.com.utils.APICommunicator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * Holds the caller's list by reference, so row count and contents follow later changes to it once
 * the caller notifies the adapter.
 */
public class ConditionRecycleAdapter extends RecyclerView.Adapter<ConditionRecycleAdapter.MyViewHolder> {

    /**
     * Used for drawables, colors, the per-holder spinner adapters and the dialogs built in the
     * click listener; AlertDialog.Builder needs a context that can show windows, such as an
     * Activity.
     */
    Context context;
    private List<ConditionModel> conditionList;

    public ConditionRecycleAdapter(List<ConditionModel> conditionList, Context context) {
        this.conditionList = conditionList;
        this.context = context;
    }

    /**
     * Looks up every row view once per inflated row and gives each holder its own spinner list and
     * adapter, so recycled rows never share vibration entries.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView assetNameText, batteryLevelText, temperatureText, humidityText, pressureText, energyText,
                utilisationText, lastUpdatedText, blankText;

        Spinner vibrationSpinner;

        ImageView batteryImage, messageImage, fanImage;

        TableLayout tagsTable, noDataTable;

        LinearLayout temperatureLayout, humidityLayout, pressureLayout, vibrationLayout, energyLayout, utilisationLayout,
                lastUpdatedLayout;

        View flagView;

        /**
         * Backing list for rmsAdapter; binding clears and refills it in place so the adapter sees
         * the new values.
         */
        List<String> rmsEntries = new ArrayList<>();

        ArrayAdapter<String> rmsAdapter;

        public MyViewHolder(View view) {
            super(view);
            assetNameText = (TextView)view.findViewById(R.id.tv_asset_name);
            batteryLevelText = (TextView)view.findViewById(R.id.tv_battery_level);
            temperatureText = (TextView)view.findViewById(R.id.tv_row1_temp);
            humidityText = (TextView)view.findViewById(R.id.tv_row2_humi);
            pressureText = (TextView)view.findViewById(R.id.tv_row3_press);
            vibrationSpinner = (Spinner)view.findViewById(R.id.tv_row4_pin_vibrn);
            energyText = (TextView)view.findViewById(R.id.tv_row5_energy);
            utilisationText = (TextView)view.findViewById(R.id.tv_row6_util);
            lastUpdatedText = (TextView)view.findViewById(R.id.tv_row7_update);

            batteryImage = (ImageView)view.findViewById(R.id.img_battery);
            messageImage = (ImageView)view.findViewById(R.id.img_msg);
            fanImage = (ImageView)view.findViewById(R.id.img_row4_vibr);

            blankText = (TextView)view.findViewById(R.id.tv_row4_blank);

            flagView = view.findViewById(R.id.flag_enable);

            temperatureLayout = (LinearLayout)view.findViewById(R.id.ll_row1_temp);
            humidityLayout = (LinearLayout)view.findViewById(R.id.ll_row2_humi);
            pressureLayout = (LinearLayout)view.findViewById(R.id.ll_row3_press);
            vibrationLayout = (LinearLayout)view.findViewById(R.id.ll_row4_vibr);
            energyLayout = (LinearLayout)view.findViewById(R.id.ll_row5_energy);
            utilisationLayout = (LinearLayout)view.findViewById(R.id.ll_row6_util);
            lastUpdatedLayout = (LinearLayout)view.findViewById(R.id.ll_row7_update);

            tagsTable = (TableLayout)view.findViewById(R.id.table_list_tags);
            noDataTable = (TableLayout)view.findViewById(R.id.table_list_no_data);

            // The inner class reads the outer context, so it must be set before rows are created;
            // the selected item uses spinner_text and the open list uses the platform dropdown
            // layout.
            rmsAdapter = new ArrayAdapter<>(context, R.layout.spinner_text, rmsEntries);
            rmsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        }
    }

    /**
     * Reads a timestamp of the form yyyy-MM-ddTHH:mm:ss as UTC and returns it as dd/MM/yyyy
     * HH:mm:ss in the device's default time zone; any failure is printed and yields null instead
     * of throwing.
     */
    public static String UTCToLocal(String utcTime) {
        String local = null;
        try {

            String input = null;

            // Only a value with a T separator sets input; without one input stays null, parsing
            // throws, and the method returns null.
            if (utcTime.contains("T")) {
                input = utcTime.replace("T", " ");
            }

            SimpleDateFormat dateFormatInput = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

            // Setting UTC makes the parsed instant correct for input written in UTC, and the fixed
            // locale keeps parsing independent of the device's locale.
            dateFormatInput.setTimeZone(TimeZone.getTimeZone("UTC"));

            // No zone or locale is set here, so output uses the device defaults, which is what
            // turns the UTC instant into local time.
            SimpleDateFormat sdfoutput = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

            local = sdfoutput.format(dateFormatInput.parse(input));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return local;
    }

    /**
     * Energy is minutes times power divided by 60, then multiplied by rate and formatted to two
     * decimals in the default locale. Example: 90 minutes, power 2.0 and rate 0.5 give 3.0, then
     * 1.5, returned as "1.50".
     */
    public static String getPowerConsumption(int minute, double power, double rate)
    {
        double energyKWh = minute * power / 60;

        return String.format("%.2f", energyKWh * rate);
    }

    /**
     * Returns the share of max that minute represents, as a percentage to two decimals. Example:
     * 45 of 180 gives 4500 / 180 = 25.0, returned as "25.00".
     */
    public static String getUtilisation(int minute, int max)
    {
        double utilisation = (double) (minute * 100) / max;

        return String.format("%.2f", utilisation);
    }

    /**
     * Reads the caller's list size on every call.
     */
    @Override
    public int getItemCount() {
        return conditionList.size();
    }

    /**
     * Rebinds every field that varies by row, because holders are recycled and keep whatever the
     * previous row set.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        final ConditionModel model = conditionList.get(position);
        Log.i("=="+position, "== Condition"+model.getLastUpdatedOn());

        if(model.isContent()){
            holder.tagsTable.setVisibility(View.VISIBLE);
            holder.noDataTable.setVisibility(View.GONE);

            // Levels above 10 up to 25 show battery_b, above 25 up to 50 battery_c, above 50 up to
            // 99 battery_d, and exactly 100 battery_e; 10 or below, and any level above 10 that
            // none of these ranges catches, show battery_a. Example: 30 lands in battery_c.
            if(model.getBatteryLevel()>10){
                if(model.getBatteryLevel()>10 && model.getBatteryLevel()<=25){
                    holder.batteryImage.setBackground(ContextCompat.getDrawable(context, R.drawable.battery_b));
                }
                else if(model.getBatteryLevel()>25 && model.getBatteryLevel()<=50){
                    holder.batteryImage.setBackground(ContextCompat.getDrawable(context, R.drawable.battery_c));
                }
                else if(model.getBatteryLevel()>50 && model.getBatteryLevel()<=99){
                    holder.batteryImage.setBackground(ContextCompat.getDrawable(context, R.drawable.battery_d));
                }
                else if(model.getBatteryLevel()==100) {
                    holder.batteryImage.setBackground(ContextCompat.getDrawable(context, R.drawable.battery_e));

                }
                else{
                    holder.batteryImage.setBackground(ContextCompat.getDrawable(context, R.drawable.battery_a));
                }
            }
            else {
                holder.batteryImage.setBackground(ContextCompat.getDrawable(context, R.drawable.battery_a));
            }
            holder.batteryLevelText.setText(model.getBatteryLevel()+" %");
            holder.assetNameText.setText(model.getAssetName());

            if(model.isTemperatureConfigured()) {

                holder.temperatureLayout.setVisibility(View.VISIBLE);

                // A missing reading arrives as the text "null" and shows a dash; any other value
                // must parse as a float and is shown to two decimals with a degree sign and C, so
                // 21.456 becomes 21.46 °C.
                if (model.getTemperature().equalsIgnoreCase("null")) {

                    holder.temperatureText.setText("-");
                } else {
                    String temperature = String.format("%.2f", Float.parseFloat(model.getTemperature()));
                    holder.temperatureText.setText(temperature + " " + (char) 0x00B0 + "C");
                }
            }
            else{
                holder.temperatureLayout.setVisibility(View.GONE);
            }

            if(model.isVibrationConfigured()) {

                // An rms of "null", "0.0" or "0" counts as no reading, which sends the row to the
                // branch that shows the blank text and dashes for energy and utilisation.
                if(!model.getRms().equalsIgnoreCase("null") && !model.getRms().equalsIgnoreCase("0.0") &&
                        !model.getRms().equalsIgnoreCase("0")){
                    holder.energyLayout.setVisibility(View.VISIBLE);
                    holder.utilisationLayout.setVisibility(View.VISIBLE);

                    String rms = model.getRms();

                    // A value containing "-," hides the spinner and shows the blank text without
                    // any parsing.
                    if(rms.contains("-,")){
                        holder.vibrationSpinner.setVisibility(View.GONE);
                        holder.blankText.setVisibility(View.VISIBLE);
                        holder.vibrationLayout.setVisibility(View.VISIBLE);
                    }
                    else{
                        // Expected format: "label:rms,label:x,label:y,label:z"
                        String rmsValues[] = rms.split(",");
                        // Requires at least four comma parts, each with a colon; only the second
                        // colon-separated piece of each is shown, so "a:1.2,b:0.3,c:0.4,d:0.5"
                        // gives RMS 1.2, X 0.3, Y 0.4 and Z 0.5.
                        String rmsSub1[] = rmsValues[0].split(":");
                        String rmsSub2[] = rmsValues[1].split(":");
                        String rmsSub3[] = rmsValues[2].split(":");
                        String rmsSub4[] = rmsValues[3].split(":");

                        holder.vibrationSpinner.setVisibility(View.VISIBLE);
                        holder.blankText.setVisibility(View.GONE);
                        holder.vibrationLayout.setVisibility(View.VISIBLE);

                        // Cleared first because a recycled holder still holds the previous row's
                        // four entries.
                        holder.rmsEntries.clear();

                        holder.rmsEntries.add("RMS: "+rmsSub1[1]+" mm/s");
                        holder.rmsEntries.add("X: "+rmsSub2[1]+" mm/s");
                        holder.rmsEntries.add("Y: "+rmsSub3[1]+" mm/s");
                        holder.rmsEntries.add("Z: "+rmsSub4[1]+" mm/s");

                        // Re-attaching the holder's adapter and notifying it makes the spinner
                        // redraw from the refilled list.
                        holder.vibrationSpinner.setAdapter(holder.rmsAdapter);
                        holder.rmsAdapter.notifyDataSetChanged();
                    }

                    // The cost shows with a dollar sign only when the rate is non-zero and the
                    // formatted cost is not "0.00", and a dash otherwise. Example: 90 minutes,
                    // power 2.0 and rate 0.5 show "$ 1.50".
                    if(model.getPowerRate()!=0.0 && model.getRms()!="0" && model.getRms()!="0.0" && model.getRms()!="0.00"
                            && !getPowerConsumption(model.getUsageMinutes(), model.getPowerCapacityKW(), model.getPowerRate()).equalsIgnoreCase("0.00")){
                        holder.energyText.setText("$ "+getPowerConsumption(model.getUsageMinutes(), model.getPowerCapacityKW(), model.getPowerRate()));

                    }
                    else{
                        holder.energyText.setText("-");
                    }

                    // Utilisation shows only when usage minutes are non-zero, and a dash
                    // otherwise. Example: 45 of 180 total minutes shows "25.00%".
                    if(model.getUsageMinutes()!=0 && model.getRms()!="0"){
                        holder.utilisationText.setText(getUtilisation(model.getUsageMinutes(), model.getTotalMinutes())+"%");

                    }
                    else{
                        holder.utilisationText.setText("-");
                    }

                }
                else{
                    // Vibration is configured but has no reading, so all three rows stay visible
                    // with placeholder content.
                    holder.vibrationSpinner.setVisibility(View.GONE);
                    holder.blankText.setVisibility(View.VISIBLE);
                    holder.vibrationLayout.setVisibility(View.VISIBLE);

                    holder.energyLayout.setVisibility(View.VISIBLE);
                    holder.utilisationLayout.setVisibility(View.VISIBLE);

                    holder.energyText.setText("-");
                    holder.utilisationText.setText("-");
                }

            }
            else{
                // When vibration is not configured, the vibration, energy and utilisation rows are
                // hidden together.
                holder.vibrationLayout.setVisibility(View.GONE);
                holder.energyLayout.setVisibility(View.GONE);
                holder.utilisationLayout.setVisibility(View.GONE);
            }

            // The flag strip uses prev_two when the content-tag flag is set and prev_three
            // otherwise.
            if(!model.isContentTag()){
                holder.flagView.setBackgroundColor(ContextCompat.getColor(context, R.color.prev_three));
            }
            else{
                holder.flagView.setBackgroundColor(ContextCompat.getColor(context, R.color.prev_two));
            }

            // Dims the message icon to 40% opacity when service email is off; the click listener
            // below then does nothing.
            if(!model.isServiceEmail()){
                holder.messageImage.setAlpha(0.4f);
            }
            else{
                holder.messageImage.setAlpha(1f);
            }

            // The text "null" hides the row; otherwise UTCToLocal's result is shown.
            if(model.getLastUpdatedOn().equalsIgnoreCase("null")){
                holder.lastUpdatedLayout.setVisibility(View.GONE);
            }
            else{
                holder.lastUpdatedLayout.setVisibility(View.VISIBLE);
                String time = UTCToLocal(model.getLastUpdatedOn());
                holder.lastUpdatedText.setText(time);
            }

            // Inactive assets get the gray fan; for active ones, motion status 0 maps to black, 1
            // to green, 2 to yellow, 3 to red, and a negative status to black.
            if(!model.isActive()){
                holder.fanImage.setBackground(ContextCompat.getDrawable(context, R.drawable.fan_gray));
            }
            else{
                if(model.isActive() && model.getMotionStatus()==0){
                    holder.fanImage.setBackground(ContextCompat.getDrawable(context, R.drawable.fan_black));
                }
                else if (model.isActive() && model.getMotionStatus()>0){
                    if(model.getMotionStatus()==1){
                        holder.fanImage.setBackground(ContextCompat.getDrawable(context, R.drawable.fan_green));
                    }
                    else if(model.getMotionStatus()==2){
                        holder.fanImage.setBackground(ContextCompat.getDrawable(context, R.drawable.fan_yellow));
                    }
                    else if(model.getMotionStatus()==3){
                        holder.fanImage.setBackground(ContextCompat.getDrawable(context, R.drawable.fan_red));
                    }
                }else{
                    holder.fanImage.setBackground(ContextCompat.getDrawable(context, R.drawable.fan_black));
                }
            }

            // Each bind replaces the holder's previous listener with one that captures this row's
            // model, so a tap acts on the row currently shown and checks isServiceEmail at tap
            // time.
            holder.messageImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(model.isServiceEmail()){
                        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                        alertDialog.setTitle("Do you wish to send service order?");

                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "YES",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Requests a service order for the model's asset IDP; the
                                        // confirm dialog is dismissed right after the call is
                                        // made, without waiting for the reply.
                                        APICommunicator.callService(context, model.getAssetIDP(), new Response.Listener<JSONObject>() {
                                            @Override
                                            public void onResponse(JSONObject response) {
                                                try{
                                                    // Only a reply whose flag field is the string "true"
                                                    // shows the success dialog; a reply without a flag
                                                    // makes getString throw JSONException, which is
                                                    // caught and printed.
                                                    if(response.getString("flag").equals("true")){
                                                        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                                                        alertDialog.setTitle("Success");
                                                        alertDialog.setMessage("A service order has been generated for maintenance.");
                                                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok",
                                                                new DialogInterface.OnClickListener() {
                                                                    public void onClick(DialogInterface dialog, int which) {
                                                                        dialog.dismiss();
                                                                    }
                                                                });
                                                        alertDialog.show();
                                                    }
                                                }catch (Exception e){
                                                    e.printStackTrace();
                                                }
                                            }

                                        }, new Response.ErrorListener() {
                                            // Request errors reach an empty handler, so the user
                                            // gets no message on failure.
                                            @Override
                                            public void onErrorResponse(VolleyError error) {

                                            }
                                        });
                                        dialog.dismiss();
                                    }
                                });

                        // NO only closes the dialog and sends nothing.
                        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "NO",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                    }
                }
            });
        }
        else {

            // Rows without content still show the name and battery text, but always use battery_a
            // and swap the tags table for the no-data table.
            holder.batteryLevelText.setText(model.getBatteryLevel()+" %");
            holder.assetNameText.setText(model.getAssetName());

            holder.batteryImage.setBackground(ContextCompat.getDrawable(context, R.drawable.battery_a));

            holder.tagsTable.setVisibility(View.GONE);
            holder.noDataTable.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Inflates list_tags against the parent for its layout parameters but does not attach it,
     * since RecyclerView adds the view itself.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_tags, parent, false);

        return new MyViewHolder(itemView);
    }



}
