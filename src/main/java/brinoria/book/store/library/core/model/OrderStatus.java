package brinoria.book.store.library.core.model;

import java.io.Serializable;

/** One step of an order's status timeline. */
public class OrderStatus implements Serializable {
    private String msg;
    private String at;
    private String isConfirmed;


    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getAt() {
        return at;
    }

    public void setAt(String at) {
        this.at = at;
    }

    public String getIsConfirmed() {
        return isConfirmed;
    }

    public void setIsConfirmed(String isConfirmed) {
        this.isConfirmed = isConfirmed;
    }
}
