package condition.core.com.models;

public class ConditionModel {
    int assetIDP;
    String assetName;
    int batteryLevel;
    String temperature;
    String humidity;
    String pressure;
    String rms;
    String lastUpdatedOn;
    int motionStatus;
    double powerCapacityKW;
    double powerRate;
    int usageMinutes;
    int totalMinutes;
    boolean active;
    boolean content;
    boolean contentTag;
    boolean serviceEmail;
    boolean temperatureConfigured;
    boolean humidityConfigured;
    boolean pressureConfigured;
    boolean vibrationConfigured;

    public int getAssetIDP() {
        return this.assetIDP;
    }

    public void setAssetIDP(int assetIDP) {
        this.assetIDP = assetIDP;
    }

    public String getAssetName() {
        return this.assetName;
    }

    public void setAssetName(String assetName) {
        this.assetName = assetName;
    }

    public int getBatteryLevel() {
        return this.batteryLevel;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public String getTemperature() {
        return this.temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getHumidity() {
        return this.humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getPressure() {
        return this.pressure;
    }

    public void setPressure(String pressure) {
        this.pressure = pressure;
    }

    public String getRms() {
        return this.rms;
    }

    public void setRms(String rms) {
        this.rms = rms;
    }

    public String getLastUpdatedOn() {
        return this.lastUpdatedOn;
    }

    public void setLastUpdatedOn(String lastUpdatedOn) {
        this.lastUpdatedOn = lastUpdatedOn;
    }

    public int getMotionStatus() {
        return this.motionStatus;
    }

    public void setMotionStatus(int motionStatus) {
        this.motionStatus = motionStatus;
    }

    public double getPowerCapacityKW() {
        return this.powerCapacityKW;
    }

    public void setPowerCapacityKW(double powerCapacityKW) {
        this.powerCapacityKW = powerCapacityKW;
    }

    public double getPowerRate() {
        return this.powerRate;
    }

    public void setPowerRate(double powerRate) {
        this.powerRate = powerRate;
    }

    public int getUsageMinutes() {
        return this.usageMinutes;
    }

    public void setUsageMinutes(int usageMinutes) {
        this.usageMinutes = usageMinutes;
    }

    public int getTotalMinutes() {
        return this.totalMinutes;
    }

    public void setTotalMinutes(int totalMinutes) {
        this.totalMinutes = totalMinutes;
    }

    public boolean isActive() {
        return this.active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isContent() {
        return this.content;
    }

    public void setContent(boolean content) {
        this.content = content;
    }

    public boolean isContentTag() {
        return this.contentTag;
    }

    public void setContentTag(boolean contentTag) {
        this.contentTag = contentTag;
    }

    public boolean isServiceEmail() {
        return this.serviceEmail;
    }

    public void setServiceEmail(boolean serviceEmail) {
        this.serviceEmail = serviceEmail;
    }

    public boolean isTemperatureConfigured() {
        return this.temperatureConfigured;
    }

    public void setTemperatureConfigured(boolean temperatureConfigured) {
        this.temperatureConfigured = temperatureConfigured;
    }

    public boolean isHumidityConfigured() {
        return this.humidityConfigured;
    }

    public void setHumidityConfigured(boolean humidityConfigured) {
        this.humidityConfigured = humidityConfigured;
    }

    public boolean isPressureConfigured() {
        return this.pressureConfigured;
    }

    public void setPressureConfigured(boolean pressureConfigured) {
        this.pressureConfigured = pressureConfigured;
    }

    public boolean isVibrationConfigured() {
        return this.vibrationConfigured;
    }

    public void setVibrationConfigured(boolean vibrationConfigured) {
        this.vibrationConfigured = vibrationConfigured;
    }
}
