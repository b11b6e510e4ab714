/*
 * Represents a registration response parsed from JSON by Gson, where each @SerializedName key
 * fills one field that is read and written through plain accessors. otp is the only Integer, and
 * every other field is a String.
 */
package brinoria.marriage_service_library.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class MarriageServiceGetUserReg {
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
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("mobile")
    private String mobile;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * Because otp is an Integer, a JSON number 4821 is stored as 4821 and a quoted "4821" is also
     * parsed to 4821. A quoted "0482" loses its leading zero and becomes 482, a non-numeric value
     * makes deserialization fail, and an absent key leaves null.
     */
    @Expose
    @SerializedName("otp")
    private Integer otp;
    /**
     * status and user_status are two independent keys. The field user_status keeps the underscore,
     * so its accessors are getUser_status and setUser_status.
     */
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("user_status")
    private String user_status;
    @Expose
    @SerializedName("userid")
    private String userid;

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

    public final String getEmail() {
        return email;
    }

    public final String getMobile() {
        return mobile;
    }

    public final String getName() {
        return name;
    }

    /**
     * getOtp returns the boxed Integer, so unboxing it when the key was missing throws
     * NullPointerException.
     */
    public final Integer getOtp() {
        return otp;
    }

    public final String getStatus() {
        return status;
    }

    public final String getUser_status() {
        return user_status;
    }

    public final String getUserid() {
        return userid;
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

    public final void setEmail(String email) {
        this.email = email;
    }

    public final void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setOtp(Integer otp) {
        this.otp = otp;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final void setUser_status(String user_status) {
        this.user_status = user_status;
    }

    public final void setUserid(String userid) {
        this.userid = userid;
    }
}
