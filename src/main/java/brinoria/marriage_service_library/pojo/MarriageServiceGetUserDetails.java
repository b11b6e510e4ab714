/*
 * Holds a user profile as returned in JSON, mapped by Gson from each @SerializedName key into a
 * String field with a matching getter and setter. All twenty fields are text, is_dnd and dnd_date
 * included, so callers interpret their contents. Fields missing from the JSON stay null, and no
 * accessor substitutes a default.
 */
package brinoria.marriage_service_library.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class MarriageServiceGetUserDetails {
    @Expose
    @SerializedName("address")
    private String address;
    @Expose
    @SerializedName("city")
    private String city;
    @Expose
    @SerializedName("city_name")
    private String cityName;
    @Expose
    @SerializedName("district")
    private String district;
    @Expose
    @SerializedName("district_name")
    private String districtName;
    /**
     * dnd_date and is_dnd are separate keys, so setting one through setDndDate or setDnd leaves
     * the other unchanged.
     */
    @Expose
    @SerializedName("dnd_date")
    private String dndDate;
    @Expose
    @SerializedName("email")
    private String email;
    /**
     * fb_links, web_links and youtube_links are each one String. Several links, if the server
     * sends them, arrive in whatever joined form it uses, and the caller splits them.
     */
    @Expose
    @SerializedName("fb_links")
    private String fbLinks;
    @Expose
    @SerializedName("gender")
    private String gender;
    @Expose
    @SerializedName("is_dnd")
    private String isDnd;
    @Expose
    @SerializedName("mobileno")
    private String mobileno;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("other_details")
    private String otherDetails;
    @Expose
    @SerializedName("other_photo")
    private String otherPhoto;
    /**
     * otp is a String here, unlike the Integer otp in MarriageServiceGetUserReg. A JSON number
     * 4821 becomes the text "4821", and leading zeros in a quoted value are kept.
     */
    @Expose
    @SerializedName("otp")
    private String otp;
    @Expose
    @SerializedName("photo")
    private String photo;
    @Expose
    @SerializedName("status")
    private String status;
    /**
     * The key userid is one word, matching the field and getUserid, so a response that uses
     * user_id instead leaves this field null.
     */
    @Expose
    @SerializedName("userid")
    private String userid;
    @Expose
    @SerializedName("web_links")
    private String webLinks;
    @Expose
    @SerializedName("youtube_links")
    private String youtubeLinks;

    public final String getAddress() {
        return address;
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

    public final String getDndDate() {
        return dndDate;
    }

    public final String getEmail() {
        return email;
    }

    public final String getFbLinks() {
        return fbLinks;
    }

    public final String getGender() {
        return gender;
    }
    
    public final String getMobileno() {
        return mobileno;
    }

    public final String getName() {
        return name;
    }

    public final String getOtherDetails() {
        return otherDetails;
    }

    public final String getOtherPhoto() {
        return otherPhoto;
    }

    public final String getOtp() {
        return otp;
    }

    public final String getPhoto() {
        return photo;
    }

    public final String getStatus() {
        return status;
    }

    public final String getUserid() {
        return userid;
    }

    public final String getWebLinks() {
        return webLinks;
    }

    public final String getYoutubeLinks() {
        return youtubeLinks;
    }

    /**
     * isDnd() returns the raw String, and there is no getIsDnd. The setter for the same field is
     * setDnd.
     */
    public final String isDnd() {
        return isDnd;
    }

    public final void setAddress(String address) {
        this.address = address;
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

    /**
     * Setters do no validation, so null or an empty string is stored as-is. A later toJson omits a
     * null field under Gson's default settings.
     */
    public final void setDnd(String isDnd) {
        this.isDnd = isDnd;
    }

    public final void setDndDate(String dndDate) {
        this.dndDate = dndDate;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final void setFbLinks(String fbLinks) {
        this.fbLinks = fbLinks;
    }

    public final void setGender(String gender) {
        this.gender = gender;
    }

    public final void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setOtherDetails(String otherDetails) {
        this.otherDetails = otherDetails;
    }

    public final void setOtherPhoto(String otherPhoto) {
        this.otherPhoto = otherPhoto;
    }

    public final void setOtp(String otp) {
        this.otp = otp;
    }

    public final void setPhoto(String photo) {
        this.photo = photo;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final void setUserid(String userid) {
        this.userid = userid;
    }

    public final void setWebLinks(String webLinks) {
        this.webLinks = webLinks;
    }

    public final void setYoutubeLinks(String youtubeLinks) {
        this.youtubeLinks = youtubeLinks;
    }
}
