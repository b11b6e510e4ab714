package brinoria.matrimony_lib.Model;

public class Mat_Get_List_Sort {

    public String id;
    public String name_en;
}
