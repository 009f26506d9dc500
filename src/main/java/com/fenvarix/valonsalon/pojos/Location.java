/*
 * Holds one salon location as read from JSON by Gson. Each field is a string bound to the
 * snake_case key named in its SerializedName, and the getters and setters read and write those
 * fields directly. Coordinates and the zip code stay as text, so callers must parse them before
 * use.
 */
package com.fenvarix.valonsalon.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class Location {
    /**
     * Expose takes effect only with a Gson instance built with
     * excludeFieldsWithoutExposeAnnotation, where unannotated fields would be skipped.
     */
    @Expose
    @SerializedName("location_name")
    private String locationName;
    @Expose
    @SerializedName("salon_name")
    private String salonName;
    @Expose
    @SerializedName("salon_id")
    private String salonId;
    /**
     * Latitude is a string, so a caller that plots it must parse it, for example with
     * Double.parseDouble, and handle null when the key is absent.
     */
    @Expose
    @SerializedName("salon_latitude")
    private String salonLatitude;
    @Expose
    @SerializedName("salon_longitude")
    private String salonLongitude;
    /**
     * The zip code is kept as text, which also keeps any leading zeros it has.
     */
    @Expose
    @SerializedName("salon_zip")
    private String salonZip;

    /**
     * 
     * @return
     *     The locationName
     */
    public String getLocationName() {
        return locationName;
    }

    /**
     * 
     * @param locationName
     *     The location_name
     */
    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    /**
     * 
     * @return
     *     The salonName
     */
    public String getSalonName() {
        return salonName;
    }

    /**
     * 
     * @param salonName
     *     The salon_name
     */
    public void setSalonName(String salonName) {
        this.salonName = salonName;
    }

    /**
     * 
     * @return
     *     The salonId
     */
    public String getSalonId() {
        return salonId;
    }

    /**
     * 
     * @param salonId
     *     The salon_id
     */
    public void setSalonId(String salonId) {
        this.salonId = salonId;
    }

    /**
     * 
     * @return
     *     The salonLatitude
     */
    public String getSalonLatitude() {
        return salonLatitude;
    }

    /**
     * 
     * @param salonLatitude
     *     The salon_latitude
     */
    public void setSalonLatitude(String salonLatitude) {
        this.salonLatitude = salonLatitude;
    }

    /**
     * 
     * @return
     *     The salonLongitude
     */
    public String getSalonLongitude() {
        return salonLongitude;
    }

    /**
     * 
     * @param salonLongitude
     *     The salon_longitude
     */
    public void setSalonLongitude(String salonLongitude) {
        this.salonLongitude = salonLongitude;
    }

    /**
     * 
     * @return
     *     The salonZip
     */
    public String getSalonZip() {
        return salonZip;
    }

    /**
     * 
     * @param salonZip
     *     The salon_zip
     */
    public void setSalonZip(String salonZip) {
        this.salonZip = salonZip;
    }

    /**
     * Prints the class name and identity hash, followed by each field as name=value, with <null>
     * for keys that were missing.
     */
    @Override
    public String toString() {
        return new ToStringBuilder(this).append("locationName", locationName).append("salonName", salonName).append("salonId", salonId).append("salonLatitude", salonLatitude).append("salonLongitude", salonLongitude).append("salonZip", salonZip).toString();
    }

}
