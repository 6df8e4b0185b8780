/*
 * Stores app settings and session values as key/value pairs in one private SharedPreferences file,
 * with one key constant per value. Getters read from the preferences object, and each one falls
 * back to a default when its key is missing. A missing string gives "", a boolean gives false
 * (first launch gives true) and the last connection time gives 0. Setters share one editor made in
 * the constructor. Each setter puts one value and then saves it right away, with commit or with
 * apply. clearUserDefaultValues resets the session-related subset of these keys on logout.
 */
package condition.core.com.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 *
 * This class is responsible for managing the SharedPreferences api. In this
 * class we can save any data to local area in the key value pair format. Here
 * we can also retrieve the saved local values for the use in different
 * activities.
 *
 */
public class MyPreferences {
    /**
     * Name of the preferences file; changing it would leave all earlier saved values in the old
     * file, and the getters would fall back to their defaults.
     */
    private static final String PREFERENCES_NAME = "ecsg_CoreSOS_pref";
    private static final String IS_LOGGED_IN = "is_logged_in";
    private static final String REFRESH_TOKEN = "refresh_token";
    private static final String ACCESS_TOKEN = "access_token";
    private static final String USER_ID = "user_id";
    private static final String USER_NAME = "user_name";
    private static final String FIRST_NAME = "first_name";
    private static final String LAST_NAME = "last_name";
    private static final String IS_FIRST_LAUNCH = "is_first_launch";
    private static final String IS_FALL_DETECT_ENABLED = "is_fall_detect_enabled";
    private static final String SELECTED_BT_DEVICE = "selected_bt_device";
    private static final String LAST_CONNECTION_TIME = "last_connection_time";
    private static final String ANTENNAS = "antennas";
    private static final String LICENCE_DATE = "licence_date";
    private static final String ASSET_CATEGORY = "asset_category";
    private static final String ASSET_CATEGORY_DETAILS = "asset_category_details";

    /**
     * Key strings are what end up on disk, so renaming any of these loses the value stored under
     * the old key.
     */
    private static final String DEFAULT_X = "defaultPosX";
    private static final String DEFAULT_Y = "defaultPosY";
    private static final String REPORTING_TIME="reporting_time";
    private static final String POWER_SEEKBAR="power_seekbar";
    private static final String POWER_SEEKBAR2="power_seekbar2";
    private static final String STARTUP="startup";
    private static final String WORKFLOWSTATUS="WorkflowStatusIDF";



    private static final String MQTT_URL="mqtt_url";
    private static final String MQTT_PORT="mqtt_port";
    private static final String MQTT_USER="mqtt_user";
    private static final String MQTT_PASSWORD="mqtt_password";
    private static final String MQTT_TOPIC="mqtt_topic";
    private static final String ISSERVICEEMAIL="isserviceemail";



    private static final String CLIENT_CONFIGURED="client_configured";

    private SharedPreferences preferences;
    /**
     * A single editor is reused for every write; it keeps pending puts until commit or apply,
     * which is why every setter saves straight after its put.
     */
    private SharedPreferences.Editor editor;
    private Context context;


    // Constructor
    public MyPreferences(Context context) {
        this.context = context;
        // MODE_PRIVATE keeps the file readable only by this app.
        this.preferences = this.context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        this.editor = preferences.edit();
        // The fresh editor holds no changes yet, so this commit stores nothing new.
        editor.commit();
    }

    public String getRefreshToken() {
        return preferences.getString(REFRESH_TOKEN, "");
    }

    /**
     * Returns the key name itself, not a stored value, so callers can use it directly as a
     * preference key.
     */
    public static String getClientConfigured() {
        return CLIENT_CONFIGURED;
    }

    /**
     * Resets the login flag, user identity, refresh token, licence date, MQTT topic, first power
     * seekbar, last connection time, startup and selected device. The access token, the other MQTT
     * settings, asset categories, default positions, the second seekbar and the flags are left as
     * they are. Each setter saves on its own, so this makes one write per value.
     */
    public void clearUserDefaultValues() {

        setLoggedIn(false);
        setUserId("");
        setFirstName("");
        setLastName("");
        setUserName("");
        setRefreshToken("");

        setLicenceDate("");


        setMqtt_Topic("");

        setPowerSeekbar("");
        // Zero matches the default of getLastConnectionTime, so after a reset the value reads the
        // same as it would if it had never been set.
        setLastConnectionTime(0);
        setStartup("");
        // A null passed to putString removes the key, so getSelectedBluetoothDevices returns ""
        // afterwards.
        setSelectedBluetoothDevices(null);



    }

    public String getAccessToken() {
        return preferences.getString(ACCESS_TOKEN, "");
    }

    public void setAccessToken(String accessToken) {
        editor.putString(ACCESS_TOKEN, accessToken);
        // apply updates the in-memory values at once, so getAccessToken sees the new token right
        // away, while the disk write happens in the background. The commit used by most other
        // setters blocks until the write is done.
        editor.apply();
    }

    public String getAssetCategory() {
        return preferences.getString(ASSET_CATEGORY, "");
    }

    public void setAssetCategory(String asset) {
        editor.putString(ASSET_CATEGORY, asset);
        // commit writes to disk on the calling thread and returns only when the write is finished.
        editor.commit();
    }


    public String getAssetCategoryDetails() {
        return preferences.getString(ASSET_CATEGORY_DETAILS, "");
    }

    public void setAssetCategoryDetails(String asset) {
        editor.putString(ASSET_CATEGORY_DETAILS, asset);
        editor.commit();
    }

    public void setClientConfigured(String clientConfigured) {
        editor.putString(CLIENT_CONFIGURED, clientConfigured);
        editor.commit();
    }
    public String getDefaultX() {
        return preferences.getString(DEFAULT_X, "");
    }
    public void setDefaultX(String defaultX) {
        editor.putString(DEFAULT_X, defaultX);
        editor.commit();
    }
    public String getDefaultY() {
        return preferences.getString(DEFAULT_Y, "");
    }

    public void setDefaultY(String defaultY) {
        editor.putString(DEFAULT_Y, defaultY);
        editor.commit();
    }

    public boolean isFallDetectionOn() {
        // Fall detection is off until it is explicitly turned on.
        return preferences.getBoolean(IS_FALL_DETECT_ENABLED, false);
    }

    public void setFallDetectionOn(boolean isFallDetectionOn) {
        editor.putBoolean(IS_FALL_DETECT_ENABLED, isFallDetectionOn);
        editor.apply();
    }

    public boolean isFirstLaunch() {
        // This defaults to true, so a fresh install reports a first launch until
        // setFirstLaunch(false) is saved.
        return preferences.getBoolean(IS_FIRST_LAUNCH, true);
    }

    public void setFirstLaunch(boolean firstLaunch) {
        editor.putBoolean(IS_FIRST_LAUNCH, firstLaunch);
        editor.commit();
    }

    public String getFirstName() {
        return preferences.getString(FIRST_NAME, "");
    }

    public void setFirstName(String firstName) {
        editor.putString(FIRST_NAME, firstName);
        editor.commit();
    }

    public String getIsServiceEmail() {
        return preferences.getString(ISSERVICEEMAIL, "");
    }
    public void setIsServiceEmail(String isServiceEmail) {
        editor.putString(ISSERVICEEMAIL, isServiceEmail);
        editor.commit();
    }

    public long getLastConnectionTime() {
        // Zero means no connection time has been recorded.
        return preferences.getLong(LAST_CONNECTION_TIME, 0);
    }

    public void setLastConnectionTime(long lastConnectionTime) {
        editor.putLong(LAST_CONNECTION_TIME, lastConnectionTime);
        editor.apply();
    }

    public String getLastName() {
        return preferences.getString(LAST_NAME, "");
    }

    public void setLastName(String lastName) {
        editor.putString(LAST_NAME, lastName);
        editor.commit();
    }

    public String getLicenceDate() {
        return preferences.getString(LICENCE_DATE, "");
    }

    public void setLicenceDate(String licenceDate) {
        editor.putString(LICENCE_DATE, licenceDate);
        editor.commit();
    }

    public boolean isLoggedIn() {
        return preferences.getBoolean(IS_LOGGED_IN, false);
    }

    public void setLoggedIn(boolean loggedIn) {
        editor.putBoolean(IS_LOGGED_IN, loggedIn);
        editor.commit();
    }
    public String getMqttPassword() {
        return preferences.getString(MQTT_PASSWORD, "");
    }

    public void setMqttPassword(String mqttPassword) {
        editor.putString(MQTT_PASSWORD, mqttPassword);
        editor.commit();
    }

    /**
     * The port is kept as a string like the other MQTT settings, so callers must parse it before
     * using it as a number.
     */
    public String getMqttPort() {
        return preferences.getString(MQTT_PORT, "");
    }

    public void setMqttPort(String mqttPort) {
        editor.putString(MQTT_PORT, mqttPort);
        editor.commit();
    }

    public String getMqttUrl() {
        return preferences.getString(MQTT_URL, "");
    }

    public void setMqttUrl(String mqttUrl) {
        editor.putString(MQTT_URL, mqttUrl);
        editor.commit();
    }

    public String getMqttUser() {
        return preferences.getString(MQTT_USER, "");
    }

    public void setMqttUser(String mqttUser) {
        editor.putString(MQTT_USER, mqttUser);
        editor.commit();
    }

    /**
     * Read during reset as well: clearUserDefaultValues sets the topic to "", which this getter
     * cannot tell apart from a topic that was never saved.
     */
    public String getMqtt_Topic() { return preferences.getString(MQTT_TOPIC, ""); }

    public void setMqtt_Topic(String mqtt_Topic) {
        editor.putString(MQTT_TOPIC, mqtt_Topic);
        editor.commit();
    }

    public String getREPORTING_TIME() {
        return preferences.getString(REPORTING_TIME, "");
    }
    public void setREPORTING_TIME(String reportingTime) {
        editor.putString(REPORTING_TIME, reportingTime);
        editor.commit();
    }

    public String getPowerSeekbar() {
        return preferences.getString(POWER_SEEKBAR, "");
    }
    /**
     * Only this first seekbar value is cleared by clearUserDefaultValues; the second one survives
     * a reset.
     */
    public void setPowerSeekbar(String powerSeekbar) {
        editor.putString(POWER_SEEKBAR, powerSeekbar);
        editor.commit();
    }
    public String getPowerSeekbar2() {
        return preferences.getString(POWER_SEEKBAR2, "");
    }
    public void setPowerSeekbar2(String powerSeekbar2) {
        editor.putString(POWER_SEEKBAR2, powerSeekbar2);
        editor.commit();
    }

    public String getStartup() {
        return preferences.getString(STARTUP, "");
    }
    public void setStartup(String startup) {
        editor.putString(STARTUP, startup);
        editor.commit();
    }

    public String getWORKFLOWSTATUS() {
        return preferences.getString(WORKFLOWSTATUS, "");
    }
    public void setWORKFLOWSTATUS(String workflowStatus) {
        editor.putString(WORKFLOWSTATUS, workflowStatus);
        editor.commit();
    }

    public void setRefreshToken(String refreshToken) {
        editor.putString(REFRESH_TOKEN, refreshToken);
        // This is saved with apply, like the access token, so the in-memory value changes right
        // away and the disk write follows later.
        editor.apply();
    }

    public String getSelectedBluetoothDevices() {
        return preferences.getString(SELECTED_BT_DEVICE, "");
    }

    public void setSelectedBluetoothDevices(String deviceMacId) {
        // Holds the MAC id string of the chosen device; a null argument deletes the entry instead
        // of storing text.
        editor.putString(SELECTED_BT_DEVICE, deviceMacId);
        editor.apply();
    }

    public String getUserId() {
        return preferences.getString(USER_ID, "");
    }

    public void setUserId(String userId) {
        editor.putString(USER_ID, userId);
        editor.commit();
    }

    public String getUserName() {
        return preferences.getString(USER_NAME, "");
    }

    public void setUserName(String userName) {
        editor.putString(USER_NAME, userName);
        editor.commit();
    }



}
