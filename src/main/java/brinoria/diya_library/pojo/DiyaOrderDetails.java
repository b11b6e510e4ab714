/*
 * One order as the shop API's getOrderDetails answer returns it: order-level strings plus four
 * lists of nested records for the items, the delivery contact, the payment totals and the tracking
 * steps. There are no setters or constructors, so Gson fills every field by its JSON name. A list
 * missing from the JSON stays null, and its getter then returns null rather than an empty list.
 * PaymentDetail adds nothing of its own, so the order answer and the cart list share one shape for
 * totals.
 */
package brinoria.diya_library.pojo;

import java.util.List;

public class DiyaOrderDetails {
    private String status;
    private String orderId;
    private String productStatus;
    /**
     * Date and time are kept as the server's separate strings; nothing here parses or joins them.
     */
    private String orderDate;
    private String orderTime;
    private String invoice;
    private List<ProductDetail> productDetails;
    private List<UserDetail> userDetails;
    private List<PaymentDetail> paymentDetails;
    private List<TrackDetail> trackDetails;

    public String getStatus() {
        return status;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductStatus() {
        return productStatus;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getInvoice() {
        return invoice;
    }

    public List<ProductDetail> getProductDetails() {
        return productDetails;
    }

    public List<UserDetail> getUserDetails() {
        return userDetails;
    }

    public List<PaymentDetail> getPaymentDetails() {
        return paymentDetails;
    }

    public List<TrackDetail> getTrackDetails() {
        return trackDetails;
    }

    public static class ProductDetail {
        private String proId;
        private String productName;
        private String productImage;
        /**
         * Amount and quantity stay strings as sent, so any arithmetic must parse them first and
         * handle empty or non-numeric text.
         */
        private String productAmt;
        private String productQty;

        public String getProId() {
            return proId;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductImage() {
            return productImage;
        }

        public String getProductAmt() {
            return productAmt;
        }

        public String getProductQty() {
            return productQty;
        }
    }

    /**
     * The delivery contact for the order; pincode and mobile are text, so leading zeros survive.
     */
    public static class UserDetail {
        private String name;
        private String address;
        private String stateName;
        private String mobile;
        private String pincode;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getStateName() {
            return stateName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getPincode() {
            return pincode;
        }
    }

    /** The same totals the cart list gives for an order's items. */
    public static class PaymentDetail extends DiyaCartList.ItemDetail {
    }

    public static class TrackDetail {
        private String title;
        private String status;
        private String orderDateTime;
        /**
         * isDispatch is a string flag, not a boolean; no conversion happens here.
         */
        private String isDispatch;
        private String trackUrl;

        public String getTitle() {
            return title;
        }

        public String getStatus() {
            return status;
        }

        public String getOrderDateTime() {
            return orderDateTime;
        }

        public String getIsDispatch() {
            return isDispatch;
        }

        public String getTrackUrl() {
            return trackUrl;
        }
    }
}
