package brinoria.matrimony_lib.Model;

public class Mat_Get_Filter_pro {

    public String interest_count;
    public String no_of_resposnse;
    public String profile_data;
    public String sec_profile_data;
    public String status;
}
