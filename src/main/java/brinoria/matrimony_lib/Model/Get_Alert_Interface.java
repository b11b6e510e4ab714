package brinoria.matrimony_lib.Model;

public class Get_Alert_Interface {

    public String status;
}
