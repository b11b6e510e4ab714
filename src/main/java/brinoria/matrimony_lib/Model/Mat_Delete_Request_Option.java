package brinoria.matrimony_lib.Model;

/**
 * The account delete request page (getDeleteRequest).
 */
public class Mat_Delete_Request_Option {

    public String customer_care;
    public String message;
    public String request_button;
}
