/*
 * The shop API's sendOtp answer: status, mobile, user_id and the code sent, set by Gson from JSON
 * keys of the same names.
 */
package brinoria.diya_library.pojo;

public class DiyaOtp {
    private String status;
    private String mobile;
    private String user_id;
    private String otp;

    public String getStatus() {
        return status;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getOtp() {
        return otp;
    }
}
