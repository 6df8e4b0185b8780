/*
 * Holds a gateway's name, MAC address and status; the address is kept as text with no format
 * check.
 */
package condition.core.com.models;

public class GatewayModel {
    String deviceName;
    String macAddress;
    /**
     * An int with no allowed values defined here; it is 0 until set.
     */
    int status;

    public String getDeviceName() {
        return this.deviceName;
    }

    public String getMacAddress() {
        return this.macAddress;
    }

    public int getStatus() {
        return this.status;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
