/*
 * Holds one ordered book's id, title, thumbnail, quantity, price and app URL as strings,
 * Serializable so it travels inside an Order's orderDetails list.
 */
package brinoria.book.store.library.core.model;

import java.io.Serializable;

/** One book of an order. */
public class OrderItem implements Serializable {
    private String id;
    private String title;
    private String thumbnail;
    /**
     * Quantity and price are text as received; a line total needs both parsed, so "2" and "150"
     * give 300.
     */
    private String quantity;
    private String price;
    private String appUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }
}
