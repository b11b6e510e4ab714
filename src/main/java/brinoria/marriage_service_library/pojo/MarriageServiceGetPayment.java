/*
 * Carries the payment parameters sent by the server under upper-case JSON keys such as ORDER_ID
 * and TXN_AMOUNT, which Gson maps onto camel-case fields through @SerializedName. The accessors
 * use the upper-case spelling (getORDERID, setTXNAMOUNT) while the fields use camel case, and each
 * accessor only reads or replaces its field.
 */
package brinoria.marriage_service_library.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class MarriageServiceGetPayment {
    @Expose
    @SerializedName("CALLBACK_URL")
    private String callbackUrl;
    @Expose
    @SerializedName("CHANNEL_ID")
    private String channelId;
    @Expose
    @SerializedName("CUST_ID")
    private String custId;
    @Expose
    @SerializedName("INDUSTRY_TYPE_ID")
    private String industryTypeId;
    /**
     * The MID key is stored in merchantId, and getMID and setMID read and write it. Searching for
     * a field named mid finds nothing.
     */
    @Expose
    @SerializedName("MID")
    private String merchantId;
    @Expose
    @SerializedName("MSISDN")
    private String msisdn;
    @Expose
    @SerializedName("ORDER_ID")
    private String orderId;
    /**
     * TXN_AMOUNT is the only non-String field. Gson reads a JSON number such as 500 into Integer
     * 500, and a fraction such as 12.5 makes deserialization fail. An absent key leaves the field
     * null, so unboxing getTXNAMOUNT() into an int then throws NullPointerException.
     */
    @Expose
    @SerializedName("TXN_AMOUNT")
    private Integer txnAmount;
    @Expose
    @SerializedName("UPI_ID_TO")
    private String upiIdTo;
    @Expose
    @SerializedName("WEBSITE")
    private String website;

    public final String getCALLBACKURL() {
        return callbackUrl;
    }

    public final String getCHANNELID() {
        return channelId;
    }

    public final String getCUSTID() {
        return custId;
    }

    public final String getINDUSTRYTYPEID() {
        return industryTypeId;
    }

    public final String getMID() {
        return merchantId;
    }

    public final String getMSISDN() {
        return msisdn;
    }

    public final String getORDERID() {
        return orderId;
    }

    public final Integer getTXNAMOUNT() {
        return txnAmount;
    }

    public final String getUPIIDTO() {
        return upiIdTo;
    }

    public final String getWEBSITE() {
        return website;
    }

    public final void setCALLBACKURL(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public final void setCHANNELID(String channelId) {
        this.channelId = channelId;
    }

    public final void setCUSTID(String custId) {
        this.custId = custId;
    }

    public final void setINDUSTRYTYPEID(String industryTypeId) {
        this.industryTypeId = industryTypeId;
    }

    public final void setMID(String merchantId) {
        this.merchantId = merchantId;
    }

    public final void setMSISDN(String msisdn) {
        this.msisdn = msisdn;
    }

    public final void setORDERID(String orderId) {
        this.orderId = orderId;
    }

    public final void setTXNAMOUNT(Integer txnAmount) {
        this.txnAmount = txnAmount;
    }

    public final void setUPIIDTO(String upiIdTo) {
        this.upiIdTo = upiIdTo;
    }

    public final void setWEBSITE(String website) {
        this.website = website;
    }
}
