package brinoria.matrimony_lib.Model;

public class Mat_Get_Filed_Values {

    public String display;
    public int id;
    public boolean isPreference;
    public String status;
}
