/*
 * The shop API's checkOtp answer: a status string and a list of user records. The nested UserDtail
 * type is also the element type of addUser's answer, so one shape serves both calls. Field names
 * follow the JSON keys exactly, spelling included, because Gson matches by name.
 */
package brinoria.diya_library.pojo;

import java.util.List;

public class DiyaOtpCheck {
    private String status;
    private List<UserDtail> userDtails;

    public String getStatus() {
        return status;
    }

    public List<UserDtail> getUserDtails() {
        return userDtails;
    }

    public static class UserDtail {
        private String id;
        private String user_id;
        private String user_status;
        private String name;
        /**
         * loginMobile and mobile are separate fields from the JSON; neither is derived from the
         * other here.
         */
        private String loginMobile;
        private String mobile;
        private String email;
        private String address;
        private String pincode;
        private String state_id;
        private String state_name;

        public String getId() {
            return id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_status() {
            return user_status;
        }

        public String getName() {
            return name;
        }

        public String getLoginMobile() {
            return loginMobile;
        }

        public String getMobile() {
            return mobile;
        }

        public String getEmail() {
            return email;
        }

        public String getAddress() {
            return address;
        }

        public String getPincode() {
            return pincode;
        }

        public String getState_id() {
            return state_id;
        }

        public String getState_name() {
            return state_name;
        }
    }
}
