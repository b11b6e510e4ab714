/*
 * Holds a cart reply as two lists: one CartListDetail for each line of the cart, and ItemDetail
 * entries with figures for the cart as a whole. Every value, amounts and counts included, is a
 * String, so any arithmetic needs parsing first. The getters only return the lists held, and a
 * list that was never set is null.
 */
package brinoria.diya_library.pojo;

import java.util.List;

public class DiyaCartList {
    private List<CartListDetail> cartDetails;
    private List<ItemDetail> itemDetails;

    public List<CartListDetail> getCartDetails() {
        return cartDetails;
    }

    public List<ItemDetail> getItemDetails() {
        return itemDetails;
    }

    /**
     * One line of the cart: its status, the product id and cart entry id, quantity, title, image,
     * and the same three price fields (proAmt, totalAmt, discountPercentage) that DiyaProductView
     * reads from a product.
     */
    public static class CartListDetail {
        private String status;
        private String id;
        private String cartId;
        private String qty;
        private String title;
        private String image;
        private String proAmt;
        private String totalAmt;
        private String discountPercentage;

        public String getStatus() {
            return status;
        }

        public String getId() {
            return id;
        }

        public String getCartId() {
            return cartId;
        }

        public String getQty() {
            return qty;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getProAmt() {
            return proAmt;
        }

        public String getTotalAmt() {
            return totalAmt;
        }

        public String getDiscountPercentage() {
            return discountPercentage;
        }
    }

    /**
     * Figures for the whole cart rather than one line, each kept as text.
     */
    public static class ItemDetail {
        private String totalCart;
        private String totalQty;
        private String proAmt;
        private String shippingChages;
        private String totalAmt;

        public String getTotalCart() {
            return totalCart;
        }

        public String getTotalQty() {
            return totalQty;
        }

        public String getProAmt() {
            return proAmt;
        }

        public String getShippingChages() {
            return shippingChages;
        }

        public String getTotalAmt() {
            return totalAmt;
        }
    }
}
