package brinoria.matrimony_lib.Model;

public class Mat_Get_Share_Content {

    public String share_msg;
    public String status;
}
