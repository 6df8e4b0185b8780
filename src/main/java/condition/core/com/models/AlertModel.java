package condition.core.com.models;

public class AlertModel {
    String alertTriggerName;
    String alertRuleName;
    String alertSeverity;
    String alertTimeStamp;

    public String getAlertTriggerName() {
        return this.alertTriggerName;
    }

    public void setAlertTriggerName(String alertTriggerName) {
        this.alertTriggerName = alertTriggerName;
    }

    public String getAlertRuleName() {
        return this.alertRuleName;
    }

    public void setAlertRuleName(String alertRuleName) {
        this.alertRuleName = alertRuleName;
    }

    public String getAlertSeverity() {
        return this.alertSeverity;
    }

    public void setAlertSeverity(String alertSeverity) {
        this.alertSeverity = alertSeverity;
    }

    public String getAlertTimeStamp() {
        return this.alertTimeStamp;
    }

    public void setAlertTimeStamp(String alertTimeStamp) {
        this.alertTimeStamp = alertTimeStamp;
    }
}
