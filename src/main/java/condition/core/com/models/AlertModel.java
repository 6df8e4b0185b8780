/*
 * Holds one alert as four text fields, set through its setters and read through its getters.
 * Nothing here parses or checks them, so each stays null until set.
 */
package condition.core.com.models;

public class AlertModel {
    String alertRuleName;
    String alertSeverity;
    /**
     * Kept as text, not a parsed time, so any format given is returned unchanged.
     */
    String alertTimeStamp;
    String alertTriggerName;

    public String getAlertRuleName() {
        return this.alertRuleName;
    }

    public String getAlertSeverity() {
        return this.alertSeverity;
    }

    public String getAlertTimeStamp() {
        return this.alertTimeStamp;
    }

    public String getAlertTriggerName() {
        return this.alertTriggerName;
    }

    public void setAlertRuleName(String alertRuleName) {
        this.alertRuleName = alertRuleName;
    }

    public void setAlertSeverity(String alertSeverity) {
        this.alertSeverity = alertSeverity;
    }

    public void setAlertTimeStamp(String alertTimeStamp) {
        this.alertTimeStamp = alertTimeStamp;
    }

    public void setAlertTriggerName(String alertTriggerName) {
        this.alertTriggerName = alertTriggerName;
    }
}
