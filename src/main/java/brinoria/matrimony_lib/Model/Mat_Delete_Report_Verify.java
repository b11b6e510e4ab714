package brinoria.matrimony_lib.Model;

public class Mat_Delete_Report_Verify {

    public String message;
    public String status;

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
