package brinoria.matrimony_lib.Model;

public class Mat_Verify_Email {

    public String filterCount;
    public String status;
}
