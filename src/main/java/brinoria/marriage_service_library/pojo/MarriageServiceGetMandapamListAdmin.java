/*
 * Holds one record of an admin-side listing as read from JSON with Gson. Each private field is
 * filled from the key named in its @SerializedName, and each getter or setter only reads or
 * replaces that field. Every field is a String, so a JSON number or boolean arrives as text and
 * callers must parse or compare the values themselves. A key that is absent or null in the JSON
 * leaves its field null, and nothing here checks or defaults any value, so any getter can return
 * null.
 */
package brinoria.marriage_service_library.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared, so the implicit no-argument one is used, and a fresh instance has
 * every field null until deserialization or a setter fills it.
 */
public final class MarriageServiceGetMandapamListAdmin {
    @Expose
    @SerializedName("address")
    private String address;
    @Expose
    @SerializedName("alternative_mno")
    private String alternativeMno;
    @Expose
    @SerializedName("city")
    private String city;
    /**
     * city and city_name are two separate keys stored side by side. Nothing here derives one from
     * the other or keeps them consistent, and the same holds for district and district_name.
     */
    @Expose
    @SerializedName("city_name")
    private String cityName;
    @Expose
    @SerializedName("district")
    private String district;
    @Expose
    @SerializedName("district_name")
    private String districtName;
    @Expose
    @SerializedName("email_id")
    private String emailId;
    @Expose
    @SerializedName("event_name")
    private String eventName;
    @Expose
    @SerializedName("exp")
    private String exp;
    @Expose
    @SerializedName("fb_url")
    private String fbUrl;
    @Expose
    @SerializedName("features_type")
    private String featuresType;
    @Expose
    @SerializedName("google_map_url")
    private String googleMapUrl;
    @Expose
    @SerializedName("id")
    private String id;
    /**
     * images is a single String, not a list, so however the server encodes several values is
     * passed through as-is and must be split by the caller.
     */
    @Expose
    @SerializedName("images")
    private String images;
    @Expose
    @SerializedName("incharge_name")
    private String inchargeName;
    @Expose
    @SerializedName("insta_url")
    private String instaUrl;
    /**
     * is_active and is_dnd are kept as text, not booleans. A JSON value "1" comes back from
     * isActive() as the string "1", and a JSON true comes back as "true".
     */
    @Expose
    @SerializedName("is_active")
    private String isActive;
    @Expose
    @SerializedName("is_dnd")
    private String isDnd;
    @Expose
    @SerializedName("landmark")
    private String landmark;
    @Expose
    @SerializedName("org_name")
    private String orgName;
    @Expose
    @SerializedName("others")
    private String others;
    @Expose
    @SerializedName("parlour_for")
    private String parlourFor;
    /**
     * paystatus and payurl are plain text stored as received, and nothing here checks the form of
     * payurl.
     */
    @Expose
    @SerializedName("paystatus")
    private String paystatus;
    @Expose
    @SerializedName("payurl")
    private String payurl;
    @Expose
    @SerializedName("phone_no")
    private String phoneNo;
    @Expose
    @SerializedName("pincode")
    private String pincode;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("user_id")
    private String userId;
    @Expose
    @SerializedName("website")
    private String website;
    @Expose
    @SerializedName("youtube_url")
    private String youtubeUrl;

    /**
     * Each getter returns the field exactly as stored, with no trimming or conversion. Because a
     * String is immutable, the returned reference cannot alter this object.
     */
    public final String getAddress() {
        return address;
    }

    public final String getAlternativeMno() {
        return alternativeMno;
    }

    public final String getCity() {
        return city;
    }

    public final String getCityName() {
        return cityName;
    }

    public final String getDistrict() {
        return district;
    }

    public final String getDistrictName() {
        return districtName;
    }

    public final String getEmailId() {
        return emailId;
    }

    public final String getEventName() {
        return eventName;
    }

    public final String getExp() {
        return exp;
    }

    public final String getFbUrl() {
        return fbUrl;
    }

    public final String getFeaturesType() {
        return featuresType;
    }

    public final String getGoogleMapUrl() {
        return googleMapUrl;
    }

    public final String getId() {
        return id;
    }

    public final String getImages() {
        return images;
    }

    public final String getInchargeName() {
        return inchargeName;
    }

    public final String getInstaUrl() {
        return instaUrl;
    }

    public final String getLandmark() {
        return landmark;
    }

    public final String getOrgName() {
        return orgName;
    }

    public final String getOthers() {
        return others;
    }

    public final String getParlourFor() {
        return parlourFor;
    }

    public final String getPaystatus() {
        return paystatus;
    }

    public final String getPayurl() {
        return payurl;
    }

    public final String getPhoneNo() {
        return phoneNo;
    }

    public final String getPincode() {
        return pincode;
    }

    public final String getStatus() {
        return status;
    }

    public final String getUserId() {
        return userId;
    }

    public final String getWebsite() {
        return website;
    }

    public final String getYoutubeUrl() {
        return youtubeUrl;
    }

    /**
     * isActive() returns the raw String despite its boolean-style name, so if (item.isActive())
     * does not compile and callers compare the text instead.
     */
    public final String isActive() {
        return isActive;
    }

    public final String isDnd() {
        return isDnd;
    }

    /**
     * setActive and setDnd write isActive and isDnd. Gson fills fields directly by reflection, so
     * these setters run only when application code calls them.
     */
    public final void setActive(String isActive) {
        this.isActive = isActive;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final void setAlternativeMno(String alternativeMno) {
        this.alternativeMno = alternativeMno;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public final void setDistrict(String district) {
        this.district = district;
    }

    public final void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public final void setDnd(String isDnd) {
        this.isDnd = isDnd;
    }

    public final void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public final void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public final void setExp(String exp) {
        this.exp = exp;
    }

    public final void setFbUrl(String fbUrl) {
        this.fbUrl = fbUrl;
    }

    public final void setFeaturesType(String featuresType) {
        this.featuresType = featuresType;
    }

    public final void setGoogleMapUrl(String googleMapUrl) {
        this.googleMapUrl = googleMapUrl;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setImages(String images) {
        this.images = images;
    }

    public final void setInchargeName(String inchargeName) {
        this.inchargeName = inchargeName;
    }

    public final void setInstaUrl(String instaUrl) {
        this.instaUrl = instaUrl;
    }

    public final void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public final void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public final void setOthers(String others) {
        this.others = others;
    }

    public final void setParlourFor(String parlourFor) {
        this.parlourFor = parlourFor;
    }

    public final void setPaystatus(String paystatus) {
        this.paystatus = paystatus;
    }

    public final void setPayurl(String payurl) {
        this.payurl = payurl;
    }

    public final void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public final void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final void setWebsite(String website) {
        this.website = website;
    }

    public final void setYoutubeUrl(String youtubeUrl) {
        this.youtubeUrl = youtubeUrl;
    }
}
