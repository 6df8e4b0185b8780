/*
 * Mutable holder for one sensor tag's details: asset and tag names, tag type, unique ID, battery
 * level, sensor info, GPS settings text and an active flag. Every field has a plain getter and
 * setter with no checks, so any value, null included, is stored exactly as given.
 */
package condition.core.com.models;

public class SensorModel {
    String assetName;
    /**
     * Battery level is held as text, not a number, so callers must parse it before doing
     * arithmetic.
     */
    String batteryLevel;
    String grdGPSSettings;
    String sensorInfo;
    /**
     * Numeric tag ID, separate from the string tagUniqueID; it reads as 0 until set.
     */
    int tagID;
    String tagName;
    String tagType;
    String tagUniqueID;
    /**
     * Starts false until setActive is called.
     */
    boolean active;

    public String getAssetName() {
        return this.assetName;
    }

    public String getBatteryLevel() {
        return this.batteryLevel;
    }

    public String getGrdGPSSettings() {
        return this.grdGPSSettings;
    }

    public String getSensorInfo() {
        return this.sensorInfo;
    }

    public int getTagID() {
        return this.tagID;
    }

    public String getTagName() {
        return this.tagName;
    }

    public String getTagType() {
        return this.tagType;
    }

    public String getTagUniqueID() {
        return this.tagUniqueID;
    }

    public boolean isActive() {
        return this.active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setAssetName(String assetName) {
        this.assetName = assetName;
    }

    public void setBatteryLevel(String batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public void setGrdGPSSettings(String grdGPSSettings) {
        this.grdGPSSettings = grdGPSSettings;
    }

    public void setSensorInfo(String sensorInfo) {
        this.sensorInfo = sensorInfo;
    }

    public void setTagID(int tagID) {
        this.tagID = tagID;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setTagType(String tagType) {
        this.tagType = tagType;
    }

    public void setTagUniqueID(String tagUniqueID) {
        this.tagUniqueID = tagUniqueID;
    }
}
