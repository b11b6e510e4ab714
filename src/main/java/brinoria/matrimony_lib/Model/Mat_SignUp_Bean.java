package brinoria.matrimony_lib.Model;

public class Mat_SignUp_Bean {

    public String message;
    public String status;

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
