package brinoria.matrimony_lib.Model;

/** A plain answer whose "success" is "1" when the server took the request. */
public class Mat_get_edit_address {

    public String success;
    public String message;
}
