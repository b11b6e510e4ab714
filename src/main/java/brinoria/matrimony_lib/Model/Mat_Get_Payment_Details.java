package brinoria.matrimony_lib.Model;

/**
 * Whether a contact or a horoscope is open to the user, else where to pay (getPayment).
 */
public class Mat_Get_Payment_Details {

    public String button_name;
    public String button_url;
    /**
     * paylink and button_url are separate links, each with its own getter.
     */
    public String paylink;
    public String share_message;
    /**
     * status is text, so compare it as a string.
     */
    public String status;
    public String textmsg;

    public String getButton_name() {
        return button_name;
    }

    public String getButton_url() {
        return button_url;
    }

    public String getPaylink() {
        return paylink;
    }

    public String getShare_message() {
        return share_message;
    }

    public String getStatus() {
        return status;
    }

    public String getTextmsg() {
        return textmsg;
    }
}
