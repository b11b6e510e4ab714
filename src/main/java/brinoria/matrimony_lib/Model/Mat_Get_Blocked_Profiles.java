package brinoria.matrimony_lib.Model;

public class Mat_Get_Blocked_Profiles {

    public String acStatus;
    public String customer_care;
    public String id;
    public String msg;
    public String status;
    public String viewName;

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }
}
