package brinoria.matrimony_lib.Model;

public class Mat_get_edit_address {

    public String success;
}
