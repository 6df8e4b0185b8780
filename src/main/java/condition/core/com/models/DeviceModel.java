/*
 * Pairs a device name with an address as two text fields, both null until set; neither is checked
 * or formatted here.
 */
package condition.core.com.models;

public class DeviceModel {
    String deviceAddress;
    String deviceName;

    public String getDeviceAddress() {
        return this.deviceAddress;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
