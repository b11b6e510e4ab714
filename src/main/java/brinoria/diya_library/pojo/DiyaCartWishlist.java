/*
 * Reply to a cart or wishlist change: a status, plus the new cart and wishlist counts as text that
 * callers parse.
 */
package brinoria.diya_library.pojo;

public class DiyaCartWishlist {
    private String status;
    private String cartItem;
    private String wislistItem;

    public String getStatus() {
        return status;
    }

    public String getCartItem() {
        return cartItem;
    }

    public String getWislistItem() {
        return wislistItem;
    }
}
