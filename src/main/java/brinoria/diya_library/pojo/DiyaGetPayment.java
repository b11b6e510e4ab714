/*
 * Read-only holder of three payment values, an order id, a transaction amount and a callback URL,
 * each kept as a String.
 */
package brinoria.diya_library.pojo;

public class DiyaGetPayment {
    private String ORDERID;
    private String TXNAMOUNT;
    private String CALLBACKURL;

    public String getORDERID() {
        return ORDERID;
    }

    public String getTXNAMOUNT() {
        return TXNAMOUNT;
    }

    public String getCALLBACKURL() {
        return CALLBACKURL;
    }
}
