package brinoria.matrimony_lib.Model;

/**
 * A card of the blocked and the put-away profile lists (getBlocked_Profile).
 */
public class Mat_Get_Blocked_Profiles {

    public String acStatus;
    public String customer_care;
    public String id;
    public String msg;
    /**
     * status and msg are text and are the only fields with getters.
     */
    public String status;
    public String viewId;
    public String viewName;
    public String viewPhoto;
    public String viewText;

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }
}
