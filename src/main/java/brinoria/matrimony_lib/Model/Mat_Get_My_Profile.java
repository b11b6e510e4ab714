/*
 * Gson fills this by field name; idproof, jathakam and profile share the nested Image type, and
 * each list stays null when its key is absent.
 */
package brinoria.matrimony_lib.Model;

import java.util.List;

/**
 * The user's own profile (getMy_Profile).
 */
public class Mat_Get_My_Profile {

    public String emailVerify;
    public List<Image> idproof;
    public List<Image> jathakam;
    public String message;
    public int photoShow;
    public List<Preference> preference;
    public List<Image> profile;
    public String profile_status;
    /**
     * Reuses the sign-in answer's Querys type, so both answers carry the same statement fields.
     */
    public List<Mat_Get_Mobile_Number.Querys> querys;
    public String status;

    public static class Image {
        public String img;
        public String imgstatus;
        public String verified;
    }

    public static class Preference {
        public String district_preference;
        public String caste_preference;
    }
}
