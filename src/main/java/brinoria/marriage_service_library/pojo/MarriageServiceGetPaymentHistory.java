/*
 * Describes one entry of a payment history list as parsed from JSON by Gson. Each @SerializedName
 * key is stored in a String field and exposed through a plain getter and setter. Every value,
 * dates and amounts included, stays as the text the server sent, and nothing here parses, orders
 * or validates it.
 */
package brinoria.marriage_service_library.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class MarriageServiceGetPaymentHistory {
    /**
     * cdate sits beside start_date, end_date, payment_date, payment_start_date and
     * payment_end_date as six independent fields. No code here relates them or checks that a start
     * comes before an end.
     */
    @Expose
    @SerializedName("cdate")
    private String cdate;
    @Expose
    @SerializedName("end_date")
    private String endDate;
    /**
     * invoice_path and invoice_url are separate keys that may both be present, and neither is
     * built from the other here.
     */
    @Expose
    @SerializedName("invoice_path")
    private String invoicePath;
    @Expose
    @SerializedName("invoice_url")
    private String invoiceUrl;
    @Expose
    @SerializedName("payment_date")
    private String paymentDate;
    @Expose
    @SerializedName("payment_end_date")
    private String paymentEndDate;
    @Expose
    @SerializedName("payment_start_date")
    private String paymentStartDate;
    @Expose
    @SerializedName("plan_name")
    private String planName;
    /**
     * planid keeps the JSON key's spelling as its field name, while plan_name becomes planName, so
     * the accessor is getPlanid, not getPlanId.
     */
    @Expose
    @SerializedName("planid")
    private String planid;
    @Expose
    @SerializedName("service_type")
    private String serviceType;
    @Expose
    @SerializedName("start_date")
    private String startDate;
    @Expose
    @SerializedName("status")
    private String status;
    /**
     * total_amount is a String rather than a number. A JSON 499 or "499.00" is kept as the text
     * "499" or "499.00", so any arithmetic needs the caller to parse it first.
     */
    @Expose
    @SerializedName("total_amount")
    private String totalAmount;
    /**
     * validity is likewise passed through as text, with no unit or format enforced here.
     */
    @Expose
    @SerializedName("validity")
    private String validity;

    public final String getCdate() {
        return cdate;
    }

    public final String getEndDate() {
        return endDate;
    }

    public final String getInvoicePath() {
        return invoicePath;
    }

    public final String getInvoiceUrl() {
        return invoiceUrl;
    }

    public final String getPaymentDate() {
        return paymentDate;
    }

    public final String getPaymentEndDate() {
        return paymentEndDate;
    }

    public final String getPaymentStartDate() {
        return paymentStartDate;
    }

    public final String getPlanName() {
        return planName;
    }

    public final String getPlanid() {
        return planid;
    }

    public final String getServiceType() {
        return serviceType;
    }

    public final String getStartDate() {
        return startDate;
    }

    public final String getStatus() {
        return status;
    }

    public final String getTotalAmount() {
        return totalAmount;
    }

    public final String getValidity() {
        return validity;
    }

    public final void setCdate(String cdate) {
        this.cdate = cdate;
    }

    public final void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public final void setInvoicePath(String invoicePath) {
        this.invoicePath = invoicePath;
    }

    public final void setInvoiceUrl(String invoiceUrl) {
        this.invoiceUrl = invoiceUrl;
    }

    public final void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public final void setPaymentEndDate(String paymentEndDate) {
        this.paymentEndDate = paymentEndDate;
    }

    public final void setPaymentStartDate(String paymentStartDate) {
        this.paymentStartDate = paymentStartDate;
    }

    public final void setPlanName(String planName) {
        this.planName = planName;
    }

    public final void setPlanid(String planid) {
        this.planid = planid;
    }

    public final void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public final void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public final void setValidity(String validity) {
        this.validity = validity;
    }
}
