/*
 * Holds one row of a profile list. Gson, the converter of the Retrofit instances, fills it from
 * JSON by putting each key into the field of the same name, and code that builds or changes rows
 * can also set fields itself. Rows without a profile use the same class, so on any row most fields
 * may be null. Other_caste_list nests further rows of this same type and Favorite_items wraps one
 * value. No method converts anything: each setter stores and each getter returns a single field as
 * is.
 */
package brinoria.matrimony_lib.Model;

import java.util.List;

/**
 * A card of the profile lists (getFilter_Profile), or a row the lists add themselves (headers,
 * other-caste sections, posts).
 */
public class Mat_Get_Filter_Profiles {

    /**
     * Flags and numbers such as acStatus, age or isPremium stay text as the answer sends them;
     * nothing here parses them, so compare or convert them where they are used.
     */
    public String acStatus;
    public String age;
    public String blurred_photo;
    public String buttonname;
    public String city_name;
    public String country_name;
    public String distance_km;
    public String district_name;
    public String dosham;
    public String employed_in;
    public String favNotes;
    /**
     * A nested object, not a string: null when the key is absent, so check it before reading
     * favorite.
     */
    public Favorite_items favorite_items;
    public String filter_type;
    public String genderId;
    public String having_dosham;
    public String headding;
    public String headTitle;
    public String heightName;
    public String icon;
    public String id;
    public String image;
    /**
     * Primitive int fields like this one, is_filter, matches, section_title_img_status and swipe
     * default to 0 when the key is missing, so 0 and absent read the same.
     */
    public int is_clear;
    public int is_filter;
    public String is_photo_request;
    public String isfavorite;
    /**
     * Separate from isfavorite above: Gson matches keys case by case, so the two are filled from
     * different keys and changing one leaves the other as it was.
     */
    public int isFavourite;
    public String isPremium;
    public String isrequest;
    public String isType;
    public String isvaddress;
    public String isVip;
    public String lat;
    public String lng;
    public String marital_status;
    public int matches;
    public String message;
    public String msg;
    /**
     * Null rather than empty when the answer omits the key, so a loop over it needs a null check
     * first.
     */
    public List<String> msg_array;
    public String nakshatram;
    public String name;
    /**
     * Each entry groups more rows of this class; the list is null when the key is absent.
     */
    public List<Other_caste_list> other_caste_list;
    public String otherCaste;
    public String pho_fav;
    public String photoShow;
    public String post_header;
    public String qualification_grouping;
    public String rasi;
    public String rel2;
    public String same_nakshatram;
    public String search_img;
    public String section_msg;
    public String section_title;
    public String section_title_color;
    public int section_title_img_status;
    public String showTitle;
    public String state_name;
    public String status;
    public int swipe;
    public String title;
    public String type;
    public String user_intrest_request;
    public String userId;
    public String viewed;
    public String viewId;
    public String viewName;
    public String viewPhoto;
    public String viewText;
    public String weight;
    public String prof_otherAppContent;

    /**
     * Each setter of this class stores its argument unchanged, null included, and touches no other
     * field.
     */
    public void setAge(String age) {
        this.age = age;
    }

    public String getBlurred_photo() {
        return blurred_photo;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public void setDistance_km(String distance_km) {
        this.distance_km = distance_km;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }

    public void setDosham(String dosham) {
        this.dosham = dosham;
    }

    public void setEmployed_in(String employed_in) {
        this.employed_in = employed_in;
    }

    public String getFavNotes() {
        return favNotes;
    }

    public void setFavNotes(String favNotes) {
        this.favNotes = favNotes;
    }

    public void setGenderId(String genderId) {
        this.genderId = genderId;
    }

    public void setHaving_dosham(String having_dosham) {
        this.having_dosham = having_dosham;
    }

    public String getHeadTitle() {
        return headTitle;
    }

    public void setHeightName(String heightName) {
        this.heightName = heightName;
    }

    public String getId() {
        return id;
    }

    /**
     * Despite the name, returns the stored text, not a boolean; null when absent.
     */
    public String is_photo_request() {
        return is_photo_request;
    }

    public String getIsfavorite() {
        return isfavorite;
    }

    /**
     * Sets only isfavorite; isFavourite and favorite_items keep their values, so code that reads
     * those sees no change.
     */
    public void setIsfavorite(String isfavorite) {
        this.isfavorite = isfavorite;
    }

    /**
     * Returns the stored text of isPremium, null when absent.
     */
    public String isPremium() {
        return isPremium;
    }

    public String getIsrequest() {
        return isrequest;
    }

    public void setIsrequest(String isrequest) {
        this.isrequest = isrequest;
    }

    public String getIsvaddress() {
        return isvaddress;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setMarital_status(String marital_status) {
        this.marital_status = marital_status;
    }

    public void setMatches(int matches) {
        this.matches = matches;
    }

    public void setNakshatram(String nakshatram) {
        this.nakshatram = nakshatram;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOtherCaste(String otherCaste) {
        this.otherCaste = otherCaste;
    }

    public String getPho_fav() {
        return pho_fav;
    }

    public void setPho_fav(String pho_fav) {
        this.pho_fav = pho_fav;
    }

    public String getPhotoShow() {
        return photoShow;
    }

    public void setQualification_grouping(String qualification_grouping) {
        this.qualification_grouping = qualification_grouping;
    }

    public void setRasi(String rasi) {
        this.rasi = rasi;
    }

    public void setRel2(String rel2) {
        this.rel2 = rel2;
    }

    public void setSame_nakshatram(String same_nakshatram) {
        this.same_nakshatram = same_nakshatram;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public void setState_name(String state_name) {
        this.state_name = state_name;
    }

    public String getStatus() {
        return status;
    }

    public String getUser_intrest_request() {
        return user_intrest_request;
    }

    public void setUser_intrest_request(String user_intrest_request) {
        this.user_intrest_request = user_intrest_request;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getViewed() {
        return viewed;
    }

    public void setViewed(String viewed) {
        this.viewed = viewed;
    }

    public String getViewId() {
        return viewId;
    }

    public String getViewName() {
        return viewName;
    }

    public String getViewPhoto() {
        return viewPhoto;
    }

    public String getViewText() {
        return viewText;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setProf_otherAppContent(String prof_otherAppContent) {
        this.prof_otherAppContent = prof_otherAppContent;
    }

    /** A group of profiles from another caste, with its own list. */
    public static class Other_caste_list {
        public String caste_name;
        public String section_title_color;
        public String title_icon;
        /**
         * Rows of the outer card's own type, so an entry may itself carry an other_caste_list one
         * level deeper; null when absent.
         */
        public List<Mat_Get_Filter_Profiles> my_caste_list;
    }

    /**
     * Wraps the single favorite value, which the outer card keeps apart from isfavorite and
     * isFavourite.
     */
    public static class Favorite_items {
        public String favorite;
    }

    public String getAge() {
        return age;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getCountry_name() {
        return country_name;
    }

    /**
     * Returns the distance as the answer wrote it, with no unit added and no number parsed.
     */
    public String getDistance_km() {
        return distance_km;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public String getDosham() {
        return dosham;
    }

    public String getEmployed_in() {
        return employed_in;
    }

    public String getGenderId() {
        return genderId;
    }

    public String getHaving_dosham() {
        return having_dosham;
    }

    public String getHeightName() {
        return heightName;
    }

    /**
     * Coordinates are kept as text; a caller must parse them itself and cope with null or a value
     * that is not a number.
     */
    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getMarital_status() {
        return marital_status;
    }

    public String getNakshatram() {
        return nakshatram;
    }

    public String getName() {
        return name;
    }

    public String getOtherCaste() {
        return otherCaste;
    }

    public String getQualification_grouping() {
        return qualification_grouping;
    }

    public String getRasi() {
        return rasi;
    }

    public String getRel2() {
        return rel2;
    }

    public String getSame_nakshatram() {
        return same_nakshatram;
    }

    public String getState_name() {
        return state_name;
    }

    /**
     * Returns what setUserId stored or what the answer carried, null if neither.
     */
    public String getUserId() {
        return userId;
    }

    /**
     * Returns the weight as stored text, as every getter here returns its field.
     */
    public String getWeight() {
        return weight;
    }
}
