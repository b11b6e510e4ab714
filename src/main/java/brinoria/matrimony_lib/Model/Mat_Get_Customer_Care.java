/*
 * Holds the answer's contact, message and status as Gson fills them by field name; each getter
 * returns its field unchanged, null when absent.
 */
package brinoria.matrimony_lib.Model;

/**
 * The customer care contact (getCustomer_Care).
 */
public class Mat_Get_Customer_Care {

    public String customerCare;
    public String customerMsg;
    public String status;

    public String getCustomerCare() {
        return customerCare;
    }

    public String getCustomerMsg() {
        return customerMsg;
    }

    public String getStatus() {
        return status;
    }
}
