package brinoria.matrimony_lib.Model;

/**
 * An entry of the answer to an action that changes something (getVerify): its status and message.
 */
public class Mat_Delete_Report_Verify {

    public String message;
    public String status;
    /**
     * msg has no getter, and getMessage returns message, not msg.
     */
    public String msg;

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
