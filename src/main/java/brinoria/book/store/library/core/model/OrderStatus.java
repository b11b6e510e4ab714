package brinoria.book.store.library.core.model;

import java.io.Serializable;

/**
 * One step of an order's status timeline. The getters keep the order screen's names, in the order
 * it passes them to a TimelineStep: the step's words, its date, and whether it is done ("1").
 */
public class OrderStatus implements Serializable {
    private String msg;
    private String at;
    private String isConfirmed;


    public String getTitle() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Yields the at value, which becomes the TimelineStep date.
     */
    public String getStatus() {
        return at;
    }

    public void setAt(String at) {
        this.at = at;
    }

    /**
     * Yields isConfirmed, which becomes the TimelineStep state. "1" means done.
     */
    public String getDate() {
        return isConfirmed;
    }

    public void setIsConfirmed(String isConfirmed) {
        this.isConfirmed = isConfirmed;
    }
}
