package brinoria.matrimony_lib.Model;

public class Mat_Get_Sortlist_Master {

    public String display;
    public String id;
    public String status;
}
