/*
 * Holds one wallet item as read from JSON by Gson. Each field is a string bound to the snake_case
 * key in its SerializedName, and the getters and setters pass values through unchanged. Amounts,
 * quantity, expiry date and colour all arrive as text, so any arithmetic, date comparison or
 * colour parsing is left to callers. A key missing from the JSON leaves its field null, so callers
 * should check for null before parsing.
 */
package com.fenvarix.valonsalon.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class Wallet {
    /**
     * The type is an untyped string; this class does not check it against any fixed set of values.
     */
    @Expose
    @SerializedName("wallet_type")
    private String walletType;
    @Expose
    @SerializedName("unique_code")
    private String uniqueCode;
    @Expose
    @SerializedName("wallet_title")
    private String walletTitle;
    @Expose
    @SerializedName("wallet_description")
    private String walletDescription;
    @Expose
    @SerializedName("wallet_message")
    private String walletMessage;
    /**
     * Value, quantity and paid amount are separate strings with no relation kept between them
     * here; for example, nothing computes a total from value times quantity.
     */
    @Expose
    @SerializedName("wallet_value")
    private String walletValue;
    @Expose
    @SerializedName("wallet_quantity")
    private String walletQuantity;
    @Expose
    @SerializedName("wallet_paid_amount")
    private String walletPaidAmount;
    /**
     * The expiry date is stored exactly as received and never parsed, so comparing it with today
     * needs a format chosen by the caller.
     */
    @Expose
    @SerializedName("wallet_exp_date")
    private String walletExpDate;
    /**
     * The colour code stays as text; turning it into a colour integer, for example with
     * android.graphics.Color.parseColor, is up to the caller and throws on a string that is not in
     * a supported format.
     */
    @Expose
    @SerializedName("color_code")
    private String colorCode;

    /**
     * 
     * @return
     *     The walletType
     */
    public String getWalletType() {
        return walletType;
    }

    /**
     * 
     * @param walletType
     *     The wallet_type
     */
    public void setWalletType(String walletType) {
        this.walletType = walletType;
    }

    /**
     * 
     * @return
     *     The uniqueCode
     */
    public String getUniqueCode() {
        return uniqueCode;
    }

    /**
     * 
     * @param uniqueCode
     *     The unique_code
     */
    public void setUniqueCode(String uniqueCode) {
        this.uniqueCode = uniqueCode;
    }

    /**
     * 
     * @return
     *     The walletTitle
     */
    public String getWalletTitle() {
        return walletTitle;
    }

    /**
     * 
     * @param walletTitle
     *     The wallet_title
     */
    public void setWalletTitle(String walletTitle) {
        this.walletTitle = walletTitle;
    }

    /**
     * 
     * @return
     *     The walletDescription
     */
    public String getWalletDescription() {
        return walletDescription;
    }

    /**
     * 
     * @param walletDescription
     *     The wallet_description
     */
    public void setWalletDescription(String walletDescription) {
        this.walletDescription = walletDescription;
    }

    /**
     * 
     * @return
     *     The walletMessage
     */
    public String getWalletMessage() {
        return walletMessage;
    }

    /**
     * 
     * @param walletMessage
     *     The wallet_message
     */
    public void setWalletMessage(String walletMessage) {
        this.walletMessage = walletMessage;
    }

    /**
     * 
     * @return
     *     The walletValue
     */
    public String getWalletValue() {
        return walletValue;
    }

    /**
     * 
     * @param walletValue
     *     The wallet_value
     */
    public void setWalletValue(String walletValue) {
        this.walletValue = walletValue;
    }

    /**
     * 
     * @return
     *     The walletQuantity
     */
    public String getWalletQuantity() {
        return walletQuantity;
    }

    /**
     * 
     * @param walletQuantity
     *     The wallet_quantity
     */
    public void setWalletQuantity(String walletQuantity) {
        this.walletQuantity = walletQuantity;
    }

    /**
     * 
     * @return
     *     The walletPaidAmount
     */
    public String getWalletPaidAmount() {
        return walletPaidAmount;
    }

    /**
     * 
     * @param walletPaidAmount
     *     The wallet_paid_amount
     */
    public void setWalletPaidAmount(String walletPaidAmount) {
        this.walletPaidAmount = walletPaidAmount;
    }

    /**
     * 
     * @return
     *     The walletExpDate
     */
    public String getWalletExpDate() {
        return walletExpDate;
    }

    /**
     * 
     * @param walletExpDate
     *     The wallet_exp_date
     */
    public void setWalletExpDate(String walletExpDate) {
        this.walletExpDate = walletExpDate;
    }

    /**
     * 
     * @return
     *     The colorCode
     */
    public String getColorCode() {
        return colorCode;
    }

    /**
     * 
     * @param colorCode
     *     The color_code
     */
    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    /**
     * Prints the class name and identity hash, then all ten fields as name=value in declaration
     * order, using <null> for missing ones.
     */
    @Override
    public String toString() {
        return new ToStringBuilder(this).append("walletType", walletType).append("uniqueCode", uniqueCode).append("walletTitle", walletTitle).append("walletDescription", walletDescription).append("walletMessage", walletMessage).append("walletValue", walletValue).append("walletQuantity", walletQuantity).append("walletPaidAmount", walletPaidAmount).append("walletExpDate", walletExpDate).append("colorCode", colorCode).toString();
    }

}
