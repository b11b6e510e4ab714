/*
 * Carries one order's fields as strings, plus its status steps and its books as lists, with
 * getters and setters for the screens that read them. Being Serializable, a whole Order is written
 * along with both lists and their OrderStatus and OrderItem elements, all of which are
 * serializable too.
 */
package brinoria.book.store.library.core.model;

import java.io.Serializable;
import java.util.ArrayList;

/** One order of the user, as my_orders answers it; passed whole to the order screen. */
public class Order implements Serializable {
    /**
     * Every field starts null; a getter called before its setter returns null.
     */
    private String orderId;
    /**
     * Amounts are kept as the text received, so any arithmetic on them must parse first.
     */
    private String amountToPay;
    private String payMethod;
    private String status;
    private String dispatchNumber;
    private String statusRemarks;
    private String orderAt;
    private String sequenceId;
    private String trackUrl;
    private String address;
    private String firstName;
    private String mobile;
    private String invoiceLink;
    /**
     * Both lists are ArrayList, which is Serializable; a new field of a non-serializable type
     * would make writing an Order throw NotSerializableException.
     */
    private ArrayList<OrderStatus> statusTimeline;
    private ArrayList<OrderItem> orderDetails;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getAmountToPay() {
        return amountToPay;
    }

    public void setAmountToPay(String amountToPay) {
        this.amountToPay = amountToPay;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDispatchNumber() {
        return dispatchNumber;
    }

    public void setDispatchNumber(String dispatchNumber) {
        this.dispatchNumber = dispatchNumber;
    }

    public String getStatusRemarks() {
        return statusRemarks;
    }

    public void setStatusRemarks(String statusRemarks) {
        this.statusRemarks = statusRemarks;
    }

    public String getOrderAt() {
        return orderAt;
    }

    public void setOrderAt(String orderAt) {
        this.orderAt = orderAt;
    }

    public void setSequenceId(String sequenceId) {
        this.sequenceId = sequenceId;
    }

    public void setTrackUrl(String trackUrl) {
        this.trackUrl = trackUrl;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getInvoiceLink() {
        return invoiceLink;
    }

    public void setInvoiceLink(String invoiceLink) {
        this.invoiceLink = invoiceLink;
    }

    /**
     * The list getters return the stored lists themselves, so changes made through them alter this
     * Order.
     */
    public ArrayList<OrderStatus> getStatusTimeline() {
        return statusTimeline;
    }

    public void setStatusTimeline(ArrayList<OrderStatus> statusTimeline) {
        this.statusTimeline = statusTimeline;
    }

    public ArrayList<OrderItem> getOrderDetails() {
        return orderDetails;
    }

    public void setOrderDetails(ArrayList<OrderItem> orderDetails) {
        this.orderDetails = orderDetails;
    }
}
