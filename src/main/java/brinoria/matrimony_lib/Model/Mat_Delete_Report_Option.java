package brinoria.matrimony_lib.Model;

public class Mat_Delete_Report_Option {

    public Integer id;
    public String options;
}
