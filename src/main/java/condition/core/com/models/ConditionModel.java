/*
 * Holds the readings and settings of one asset as plain fields with getters and setters. No method
 * here derives, checks or converts a value, so each getter returns exactly what was last set, or
 * the Java default (0, 0.0, false or null) if nothing was.
 */
package condition.core.com.models;

public class ConditionModel {
    /**
     * Set and read as an int; nothing here ties it to assetName or checks that it is unique.
     */
    int assetIDP;
    String assetName;
    /**
     * No range is enforced; any int set is returned as is, and it is 0 before a set.
     */
    int batteryLevel;
    /**
     * The four readings humidity, pressure, rms and temperature are kept as text, so a caller that
     * needs numbers must parse them and handle null or non-numeric text itself.
     */
    String humidity;
    /**
     * Kept as the text given; no time parsing happens here.
     */
    String lastUpdatedOn;
    /**
     * An int with no set of allowed values defined here.
     */
    int motionStatus;
    /**
     * Held as doubles and returned exactly as set with no rounding; fractions such as 0.1 are
     * binary approximations.
     */
    double powerCapacityKW;
    double powerRate;
    String pressure;
    String rms;
    String temperature;
    /**
     * Nothing keeps usageMinutes at or below totalMinutes, and both are 0 until set, so a share
     * computed as usageMinutes / totalMinutes must guard a zero total.
     */
    int totalMinutes;
    int usageMinutes;
    boolean active;
    boolean content;
    boolean contentTag;
    /**
     * Each Configured flag is separate from its reading: a reading can be set while its flag is
     * false, or the flag can be true while the reading is null.
     */
    boolean humidityConfigured;
    boolean pressureConfigured;
    boolean serviceEmail;
    boolean temperatureConfigured;
    boolean vibrationConfigured;

    public int getAssetIDP() {
        return this.assetIDP;
    }

    public String getAssetName() {
        return this.assetName;
    }

    public int getBatteryLevel() {
        return this.batteryLevel;
    }

    public String getHumidity() {
        return this.humidity;
    }

    public String getLastUpdatedOn() {
        return this.lastUpdatedOn;
    }

    public int getMotionStatus() {
        return this.motionStatus;
    }

    public double getPowerCapacityKW() {
        return this.powerCapacityKW;
    }

    public double getPowerRate() {
        return this.powerRate;
    }

    public String getPressure() {
        return this.pressure;
    }

    public String getRms() {
        return this.rms;
    }

    public String getTemperature() {
        return this.temperature;
    }

    public int getTotalMinutes() {
        return this.totalMinutes;
    }

    public int getUsageMinutes() {
        return this.usageMinutes;
    }

    public boolean isActive() {
        return this.active;
    }

    public boolean isContent() {
        return this.content;
    }

    public boolean isContentTag() {
        return this.contentTag;
    }

    public boolean isHumidityConfigured() {
        return this.humidityConfigured;
    }

    public boolean isPressureConfigured() {
        return this.pressureConfigured;
    }

    public boolean isServiceEmail() {
        return this.serviceEmail;
    }

    public boolean isTemperatureConfigured() {
        return this.temperatureConfigured;
    }

    public boolean isVibrationConfigured() {
        return this.vibrationConfigured;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setAssetIDP(int assetIDP) {
        this.assetIDP = assetIDP;
    }

    public void setAssetName(String assetName) {
        this.assetName = assetName;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public void setContent(boolean content) {
        this.content = content;
    }

    public void setContentTag(boolean contentTag) {
        this.contentTag = contentTag;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public void setHumidityConfigured(boolean humidityConfigured) {
        this.humidityConfigured = humidityConfigured;
    }

    public void setLastUpdatedOn(String lastUpdatedOn) {
        this.lastUpdatedOn = lastUpdatedOn;
    }

    public void setMotionStatus(int motionStatus) {
        this.motionStatus = motionStatus;
    }

    public void setPowerCapacityKW(double powerCapacityKW) {
        this.powerCapacityKW = powerCapacityKW;
    }

    public void setPowerRate(double powerRate) {
        this.powerRate = powerRate;
    }

    public void setPressure(String pressure) {
        this.pressure = pressure;
    }

    public void setPressureConfigured(boolean pressureConfigured) {
        this.pressureConfigured = pressureConfigured;
    }

    public void setRms(String rms) {
        this.rms = rms;
    }

    public void setServiceEmail(boolean serviceEmail) {
        this.serviceEmail = serviceEmail;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public void setTemperatureConfigured(boolean temperatureConfigured) {
        this.temperatureConfigured = temperatureConfigured;
    }

    public void setTotalMinutes(int totalMinutes) {
        this.totalMinutes = totalMinutes;
    }

    public void setUsageMinutes(int usageMinutes) {
        this.usageMinutes = usageMinutes;
    }

    public void setVibrationConfigured(boolean vibrationConfigured) {
        this.vibrationConfigured = vibrationConfigured;
    }
}
