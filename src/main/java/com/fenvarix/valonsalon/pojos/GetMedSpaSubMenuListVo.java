/*
 * Holds one sub-menu entry as read from JSON by Gson. Each field is a string bound to the
 * snake_case key named in its SerializedName, and each getter and setter reads or writes its field
 * directly with no checks or conversion. A key absent from the JSON leaves its field null.
 * Implementing Serializable lets Java serialization write the object, for example when it is put
 * into an Intent extra or a Bundle.
 */
package com.fenvarix.valonsalon.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Every field type here is String, which is Serializable, so the whole object can be written
 * without custom serialization code.
 */
public class GetMedSpaSubMenuListVo  implements Serializable{
    /**
     * Expose matters only when the Gson instance is built with
     * excludeFieldsWithoutExposeAnnotation; then only annotated fields such as this one are read
     * and written.
     */
    @Expose
    @SerializedName("sub_menu_id")
    private String subMenuId;
    @Expose
    @SerializedName("salon_id")
    private String salonId;
    @Expose
    @SerializedName("menu_id")
    private String menuId;
    /**
     * The menu fields repeat the parent menu's data on each sub-menu entry, so entries that share
     * a menuId carry the same title and description.
     */
    @Expose
    @SerializedName("menu_title")
    private String menuTitle;
    @Expose
    @SerializedName("menu_description")
    private String menuDescription;
    @Expose
    @SerializedName("menu_attachment")
    private String menuAttachment;
    @Expose
    @SerializedName("sub_menu_title")
    private String subMenuTitle;
    @Expose
    @SerializedName("sub_menu_description")
    private String subMenuDescription;
    /**
     * The price is kept as text, so a caller that sums or compares prices must parse it first and
     * handle null or non-numeric values.
     */
    @Expose
    @SerializedName("sub_menu_price")
    private String subMenuPrice;
    @Expose
    @SerializedName("sub_menu_file")
    private String subMenuFile;
    @Expose
    @SerializedName("sub_menu_externallink")
    private String subMenuExternallink;
    /**
     * A second price string beside subMenuPrice; both are stored as received and neither is
     * derived from the other here.
     */
    @Expose
    @SerializedName("website_sub_menu_price")
    private String websiteSubMenuPrice;
    /**
     * The status is a raw string, and no value is checked or mapped to a type in this class.
     */
    @Expose
    @SerializedName("sub_menu_status")
    private String subMenuStatus;
    /**
     * The creation date stays as the received text; nothing in this class parses it into a date.
     */
    @Expose
    @SerializedName("sub_menu_create_date")
    private String subMenuCreateDate;

    /**
     * 
     * @return
     *     The subMenuId
     */
    public String getSubMenuId() {
        return subMenuId;
    }

    /**
     * 
     * @param subMenuId
     *     The sub_menu_id
     */
    public void setSubMenuId(String subMenuId) {
        this.subMenuId = subMenuId;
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
     *     The menuId
     */
    public String getMenuId() {
        return menuId;
    }

    /**
     * 
     * @param menuId
     *     The menu_id
     */
    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    /**
     * 
     * @return
     *     The menuTitle
     */
    public String getMenuTitle() {
        return menuTitle;
    }

    /**
     * 
     * @param menuTitle
     *     The menu_title
     */
    public void setMenuTitle(String menuTitle) {
        this.menuTitle = menuTitle;
    }

    /**
     * 
     * @return
     *     The menuDescription
     */
    public String getMenuDescription() {
        return menuDescription;
    }

    /**
     * 
     * @param menuDescription
     *     The menu_description
     */
    public void setMenuDescription(String menuDescription) {
        this.menuDescription = menuDescription;
    }

    /**
     * 
     * @return
     *     The menuAttachment
     */
    public String getMenuAttachment() {
        return menuAttachment;
    }

    /**
     * 
     * @param menuAttachment
     *     The menu_attachment
     */
    public void setMenuAttachment(String menuAttachment) {
        this.menuAttachment = menuAttachment;
    }

    /**
     * 
     * @return
     *     The subMenuTitle
     */
    public String getSubMenuTitle() {
        return subMenuTitle;
    }

    /**
     * 
     * @param subMenuTitle
     *     The sub_menu_title
     */
    public void setSubMenuTitle(String subMenuTitle) {
        this.subMenuTitle = subMenuTitle;
    }

    /**
     * 
     * @return
     *     The subMenuDescription
     */
    public String getSubMenuDescription() {
        return subMenuDescription;
    }

    /**
     * 
     * @param subMenuDescription
     *     The sub_menu_description
     */
    public void setSubMenuDescription(String subMenuDescription) {
        this.subMenuDescription = subMenuDescription;
    }

    /**
     * 
     * @return
     *     The subMenuPrice
     */
    public String getSubMenuPrice() {
        return subMenuPrice;
    }

    /**
     * 
     * @param subMenuPrice
     *     The sub_menu_price
     */
    public void setSubMenuPrice(String subMenuPrice) {
        this.subMenuPrice = subMenuPrice;
    }

    /**
     * 
     * @return
     *     The subMenuFile
     */
    public String getSubMenuFile() {
        return subMenuFile;
    }

    /**
     * 
     * @param subMenuFile
     *     The sub_menu_file
     */
    public void setSubMenuFile(String subMenuFile) {
        this.subMenuFile = subMenuFile;
    }

    /**
     * 
     * @return
     *     The subMenuExternallink
     */
    public String getSubMenuExternallink() {
        return subMenuExternallink;
    }

    /**
     * 
     * @param subMenuExternallink
     *     The sub_menu_externallink
     */
    public void setSubMenuExternallink(String subMenuExternallink) {
        this.subMenuExternallink = subMenuExternallink;
    }

    /**
     * 
     * @return
     *     The websiteSubMenuPrice
     */
    public String getWebsiteSubMenuPrice() {
        return websiteSubMenuPrice;
    }

    /**
     * 
     * @param websiteSubMenuPrice
     *     The website_sub_menu_price
     */
    public void setWebsiteSubMenuPrice(String websiteSubMenuPrice) {
        this.websiteSubMenuPrice = websiteSubMenuPrice;
    }

    /**
     * 
     * @return
     *     The subMenuStatus
     */
    public String getSubMenuStatus() {
        return subMenuStatus;
    }

    /**
     * 
     * @param subMenuStatus
     *     The sub_menu_status
     */
    public void setSubMenuStatus(String subMenuStatus) {
        this.subMenuStatus = subMenuStatus;
    }

    /**
     * 
     * @return
     *     The subMenuCreateDate
     */
    public String getSubMenuCreateDate() {
        return subMenuCreateDate;
    }

    /**
     * 
     * @param subMenuCreateDate
     *     The sub_menu_create_date
     */
    public void setSubMenuCreateDate(String subMenuCreateDate) {
        this.subMenuCreateDate = subMenuCreateDate;
    }

    /**
     * Prints the fully qualified class name and the identity hash, followed by every field as
     * name=value in declaration order, with <null> for any field that was not set.
     */
    @Override
    public String toString() {
        return new ToStringBuilder(this).append("subMenuId", subMenuId).append("salonId", salonId).append("menuId", menuId).append("menuTitle", menuTitle).append("menuDescription", menuDescription).append("menuAttachment", menuAttachment).append("subMenuTitle", subMenuTitle).append("subMenuDescription", subMenuDescription).append("subMenuPrice", subMenuPrice).append("subMenuFile", subMenuFile).append("subMenuExternallink", subMenuExternallink).append("websiteSubMenuPrice", websiteSubMenuPrice).append("subMenuStatus", subMenuStatus).append("subMenuCreateDate", subMenuCreateDate).toString();
    }

}
