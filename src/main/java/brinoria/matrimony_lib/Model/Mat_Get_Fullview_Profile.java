/*
 * Holds one profile as Gson, the converter of the Retrofit instances, fills it from JSON by
 * putting each key into the field of the same name; FilterDetails is nested for the owner's
 * partner choices. Every field except filterDetails is text, so dates, counts, flags and ids
 * arrive as strings and stay null when their key is missing. The class has no setters and its
 * getters do no work. The fields are public, though, so any caller can still change them, and a
 * few fields have no getter and are read directly.
 */
package brinoria.matrimony_lib.Model;

/**
 * One profile in full (get_Fullview_Profiles).
 */
public class Mat_Get_Fullview_Profile {

    /**
     * None of these fields is trimmed, parsed or checked here; a caller that needs a number or a
     * date converts it and handles null or bad text itself.
     */
    public String aboutus;
    public String annualIncome;
    public String assetsInfo;
    public String assetsnetworth;
    /**
     * available_count is text, not an int; parse it before any arithmetic.
     */
    public String available_count;
    public String blurred_photo;
    public String bodyType;
    public String call_timing;
    public String call_timing_msg;
    public String caste;
    public String childInfo;
    public String city;
    public String complexion;
    public String country;
    public String disability;
    public String district;
    public String districtpreference;
    public String division;
    /**
     * dob is kept as the answer's text, in whatever format it is sent; this class does no date
     * handling.
     */
    public String dob;
    public String dosham;
    public String dosham_remark;
    public String eatingHabits;
    public String employedIn;
    /**
     * The name and its id come in separate keys (employedIn and employedInId), and nothing here
     * keeps them in step.
     */
    public String employedInId;
    public String expectationsInfo;
    public String familyStatus;
    public String familyType;
    public String familyValue;
    public String fatherName;
    public String fatherStatus;
    /**
     * Null when the answer leaves the key out, so guard before reading any partner choice from it.
     */
    public FilterDetails filterDetails;
    public String fremark;
    public String gender;
    public String gid;
    public String gothram;
    public String havingDosham;
    public String havingDoshamId;
    public String height;
    public String hobby;
    public String id;
    public String is_photo_request;
    public String isChild;
    /**
     * isfavorite, isPremium, isrequest and isvaddress hold text, not booleans, even where a
     * getter's name reads like a test.
     */
    public String isfavorite;
    public String isPremium;
    public String isrequest;
    /**
     * isvaddress has no getter; read the public field.
     */
    public String isvaddress;
    public String jathakamProof;
    /**
     * lastLoginTime is plain text; nothing here turns it into a time.
     */
    public String lastLoginTime;
    /**
     * marital_status_id pairs with maritalStatus below, but the two are separate keys.
     */
    public String marital_status_id;
    public String maritalStatus;
    public String marraigeUrgency;
    public String marriedBrothers;
    public String marriedSisters;
    /**
     * mobile1, mobile2, mobileNumberSecond and temmobile are four separate keys, each with its own
     * getter; none falls back to another when null.
     */
    public String mobile1;
    public String mobile2;
    public String mobileNumberSecond;
    public String motherName;
    public String motherStatus;
    public String motherTongue;
    /**
     * msg and status have no getters here and are read through the public fields.
     */
    public String msg;
    public String name;
    public String occupation;
    public String occupationRemark;
    /**
     * own_photo, own_photo_verified and user_photo_request have no getters either.
     */
    public String own_photo;
    public String own_photo_verified;
    public String photoShow;
    public String profileFor;
    public String qualification;
    public String rasi;
    /**
     * religion and religion_name are filled from two different keys, and each has its own getter.
     */
    public String religion;
    public String religion_name;
    public String star;
    public String state;
    public String status;
    public String subCaste;
    public String temmobile;
    public String unmarriedBrothers;
    public String unmarriedSisters;
    public String user_intrest_request;
    public String user_photo_request;
    public String verifiedPhoto;
    public String verify_date;
    public String viewtext;
    public String weight;
    public String workCity;
    public String workCountry;
    public String workState;

    public String getAboutus() {
        return aboutus;
    }

    public String getAnnualIncome() {
        return annualIncome;
    }

    public String getAssetsInfo() {
        return assetsInfo;
    }

    public String getAssetsnetworth() {
        return assetsnetworth;
    }

    public String getAvailable_count() {
        return available_count;
    }

    public String getBlurred_photo() {
        return blurred_photo;
    }

    public String getBodyType() {
        return bodyType;
    }

    public String getCall_timing() {
        return call_timing;
    }

    public String getCall_timing_msg() {
        return call_timing_msg;
    }

    public String getCaste() {
        return caste;
    }

    public String getChildInfo() {
        return childInfo;
    }

    public String getCity() {
        return city;
    }

    public String getComplexion() {
        return complexion;
    }

    public String getCountry() {
        return country;
    }

    public String getDisability() {
        return disability;
    }

    public String getDistrict() {
        return district;
    }

    public String getDistrictpreference() {
        return districtpreference;
    }

    public String getDivision() {
        return division;
    }

    public String getDob() {
        return dob;
    }

    public String getDosham() {
        return dosham;
    }

    public String getDosham_remark() {
        return dosham_remark;
    }

    public String getEatingHabits() {
        return eatingHabits;
    }

    public String getEmployedIn() {
        return employedIn;
    }

    public String getEmployedInId() {
        return employedInId;
    }

    public String getExpectationsInfo() {
        return expectationsInfo;
    }

    public String getFamilyStatus() {
        return familyStatus;
    }

    public String getFamilyType() {
        return familyType;
    }

    public String getFamilyValue() {
        return familyValue;
    }

    public String getFatherName() {
        return fatherName;
    }

    public String getFatherStatus() {
        return fatherStatus;
    }

    /**
     * Returns the nested object itself, not a copy, so changes made through it show in this
     * profile.
     */
    public FilterDetails getFilterDetails() {
        return filterDetails;
    }

    public String getFremark() {
        return fremark;
    }

    public String getGender() {
        return gender;
    }

    public String getGid() {
        return gid;
    }

    public String getGothram() {
        return gothram;
    }

    public String getHavingDosham() {
        return havingDosham;
    }

    public String getHavingDoshamId() {
        return havingDoshamId;
    }

    public String getHeight() {
        return height;
    }

    public String getHobby() {
        return hobby;
    }

    public String getId() {
        return id;
    }

    /**
     * Named like a test but returns the stored text, null when the key was absent.
     */
    public String is_photo_request() {
        return is_photo_request;
    }

    /**
     * Returns the text of isChild unchanged; compare it as a string.
     */
    public String isChild() {
        return isChild;
    }

    public String getIsfavorite() {
        return isfavorite;
    }

    /**
     * Returns the text of isPremium as stored.
     */
    public String isPremium() {
        return isPremium;
    }

    public String getIsrequest() {
        return isrequest;
    }

    public String getJathakamProof() {
        return jathakamProof;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public String getMarital_status_id() {
        return marital_status_id;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public String getMarraigeUrgency() {
        return marraigeUrgency;
    }

    public String getMarriedBrothers() {
        return marriedBrothers;
    }

    public String getMarriedSisters() {
        return marriedSisters;
    }

    public String getMobile1() {
        return mobile1;
    }

    public String getMobile2() {
        return mobile2;
    }

    public String getMobileNumberSecond() {
        return mobileNumberSecond;
    }

    public String getMotherName() {
        return motherName;
    }

    public String getMotherStatus() {
        return motherStatus;
    }

    public String getMotherTongue() {
        return motherTongue;
    }

    public String getName() {
        return name;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getOccupationRemark() {
        return occupationRemark;
    }

    public String getPhotoShow() {
        return photoShow;
    }

    public String getProfileFor() {
        return profileFor;
    }

    public String getQualification() {
        return qualification;
    }

    public String getRasi() {
        return rasi;
    }

    public String getReligion() {
        return religion;
    }

    public String getReligion_name() {
        return religion_name;
    }

    public String getStar() {
        return star;
    }

    public String getState() {
        return state;
    }

    public String getSubCaste() {
        return subCaste;
    }

    public String getTemmobile() {
        return temmobile;
    }

    public String getUnmarriedBrothers() {
        return unmarriedBrothers;
    }

    public String getUnmarriedSisters() {
        return unmarriedSisters;
    }

    public String getUser_intrest_request() {
        return user_intrest_request;
    }

    public String getVerifiedPhoto() {
        return verifiedPhoto;
    }

    public String getVerify_date() {
        return verify_date;
    }

    public String getViewtext() {
        return viewtext;
    }

    public String getWeight() {
        return weight;
    }

    public String getWorkCity() {
        return workCity;
    }

    public String getWorkCountry() {
        return workCountry;
    }

    public String getWorkState() {
        return workState;
    }

    /** What the profile's owner asks of a partner: each choice's ids and names. */
    public static class FilterDetails {
        /**
         * Each partner choice is an id field and a name field filled from separate keys. Any of
         * them may be null, and nothing here checks that an id matches its name. FilterDetails has
         * no getters, so its fields are read directly.
         */
        public String maritalstatusIdPartner;
        public String maritalstatusPartner;
        public String qualificationGroupingIdPartner;
        public String qualificationGroupingPartner;
        public String employedInIdPartner;
        public String employedInPartner;
        public String countryIdPartner;
        public String countryPartner;
        public String stateIdPartner;
        public String statePartner;
        public String districtIdPartner;
        public String districtPartner;
        public String havingDoshamIdPartner;
        public String havingDoshamPartner;
        public String doshamIdPartner;
        public String doshamPartner;
    }
}
