/*
 * Serializable sub-location record that Gson fills from JSON, with each instance field bound to
 * the same-named key by its SerializedName annotation. The checked flag lets a list mark which
 * sub-locations are selected, and the setters store values with no checks.
 */
package condition.core.com.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubLocationBean implements Serializable {

    @SerializedName("isChecked")
    private boolean isChecked;

    /**
     * Key of the JSON array that carries these records; because the field is static, Gson leaves
     * it out of serialized output.
     */
    public static final String ARRAY_TAG = "lstSublocation";

    public int getLocationIDF() {
        return locationIDF;
    }

    public int getSubLocationIDP() {
        return subLocationIDP;
    }

    public String getSubLocationName() {
        return subLocationName;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setLocationIDF(int locationIDF) {
        this.locationIDF = locationIDF;
    }

    public void setSubLocationIDP(int subLocationIDP) {
        this.subLocationIDP = subLocationIDP;
    }

    public void setSubLocationName(String subLocationName) {
        this.subLocationName = subLocationName;
    }

    /**
     * Declared after the accessors, but these fields still map through their annotations, since
     * field order does not matter to Gson.
     */
    @SerializedName("locationIDF")
    private int locationIDF;
    @SerializedName("subLocationIDP")
    private int subLocationIDP;
    @SerializedName("subLocationName")
    private String subLocationName;
}
