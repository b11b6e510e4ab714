package brinoria.matrimony_lib.Model;

/**
 * The answer to an OTP or e-mail check (verify_email).
 */
public class Mat_Verify_Email {

    /**
     * Fields match the server's keys by name, as Gson fills them.
     */
    public String filterCount;
    public String status;
}
