package brinoria.matrimony_lib.Model;

import java.util.List;

/**
 * The answer to a sign-in by mobile number (getMobile_Number).
 */
public class Mat_Get_Mobile_Number {

    public String acStatus;
    public String customer_care;
    public String deleteMsg;
    public String isDelete;
    public String msg;
    public String otp;
    /**
     * photoShow is an int here and reads 0 when unset, while the list cards hold it as text.
     */
    public int photoShow;
    /**
     * This is not initialized, so it is null when unset. Check it before iterating.
     */
    public List<Querys> querys;
    public String status;
    public String userId;

    /** The statements that put the user's own profile into the local "matrimony" tables. */
    public static class Querys {
        /**
         * Each field holds its own statement text, and any of them may be null.
         */
        public String profileOne;
        public String profileTwo;
        public String profileThree;
        public String profileFour;
        public String profileExtra;
        public String district;
        public String profile_other;
        public String profile_other_one;
        public String profile_call_timing;
        public String profile_division;
    }
}
