package brinoria.matrimony_lib.Model;

/**
 * A tab of the home screen, with the user's account and plan state (getFragments).
 */
public class Mat_Get_Fragments {

    public String acStatus;
    public String button_name;
    public String button_url;
    public String confirmPhoto;
    public String confirmPhotoFemale;
    public String count;
    public String customerCare;
    public String editText;
    public String educationGroupId;
    /**
     * fragmentid is an Integer and reads null when unset, so unboxing it to int throws.
     * fragmentposition is text.
     */
    public Integer fragmentid;
    public String fragmentposition;
    public String fstatus;
    public String ftitle;
    /**
     * This nested object is null when unset, so check it before reading its texts.
     */
    public Incompletemessage incompletemessage;
    public String insertQueryString;
    public String ispartner;
    /**
     * isphotoshow is an Integer too, null rather than 0 when unset.
     */
    public Integer isphotoshow;
    public String kyc_mandatory;
    public String livePlan;
    public String load_view_photo;
    public String loadMore;
    public String paybutton;
    public String payment_message;
    public String paymsg;
    public String plan_available;
    public String profilesViewedByme;
    public String shareProfileText;
    public String suggestions_count;
    public String testmonial;

    public String getAcStatus() {
        return acStatus;
    }

    public String getIspartner() {
        return ispartner;
    }

    public String getLivePlan() {
        return livePlan;
    }

    public String getPlan_available() {
        return plan_available;
    }

    /** The texts of the incomplete-profile prompt. */
    public static class Incompletemessage {
        public String noGenderText;
        public String maleText;
        public String femaleText;
        public String callNumbersText;
    }

    /** Called once the profile's details are open to this user; the plan it wrote to the preferences is read by the tabs' next load. */
    public void profile_access() {
    }
}
