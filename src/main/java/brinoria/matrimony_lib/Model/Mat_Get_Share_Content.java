package brinoria.matrimony_lib.Model;

/**
 * The share-and-earn message (getShare_Content).
 */
public class Mat_Get_Share_Content {

    /**
     * Gson fills these by field name, so renaming one loses its value.
     */
    public String share_msg;
    public String status;
}
