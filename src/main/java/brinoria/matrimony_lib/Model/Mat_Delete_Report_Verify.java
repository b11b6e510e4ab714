package brinoria.matrimony_lib.Model;

public class Mat_Delete_Report_Verify {

    public String message;
    public String status;
}
