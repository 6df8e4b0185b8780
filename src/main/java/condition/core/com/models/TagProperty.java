/*
 * Serializable reading record that Gson binds to JSON keys of the same names: a start time kept as
 * text, an integer property code, X, Y and Z values, and a total. Getters and setters pass values
 * through unchanged, and a missing key leaves its integer field at 0.
 */
package condition.core.com.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TagProperty implements Serializable {

    /**
     * Kept as the raw string from JSON; no date parsing happens here.
     */
    @SerializedName("fromTime")
    private String fromTime;
    @SerializedName("tagProperty")
    private int tagProperty;
    /**
     * The total is stored as sent and is not computed from X, Y and Z.
     */
    @SerializedName("valueTotal")
    private int valueTotal;
    @SerializedName("valueX")
    private int valueX;
    @SerializedName("valueY")
    private int valueY;
    @SerializedName("valueZ")
    private int valueZ;

    public String getFromTime() {
        return fromTime;
    }

    public int getTagProperty() {
        return tagProperty;
    }

    public int getValueTotal() {
        return valueTotal;
    }

    public int getValueX() {
        return valueX;
    }

    public int getValueY() {
        return valueY;
    }

    public int getValueZ() {
        return valueZ;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public void setTagProperty(int tagProperty) {
        this.tagProperty = tagProperty;
    }

    public void setValueTotal(int valueTotal) {
        this.valueTotal = valueTotal;
    }

    public void setValueX(int valueX) {
        this.valueX = valueX;
    }

    public void setValueY(int valueY) {
        this.valueY = valueY;
    }

    public void setValueZ(int valueZ) {
        this.valueZ = valueZ;
    }
}
