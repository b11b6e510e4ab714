/*
 * Gson mapping for one listing record with many flat fields covering contact details, hall
 * details, location, parking, rooms, media links and ownership. Every field is a String, counts
 * and coordinates included, so callers parse numbers themselves. Fields are filled only from
 * matching JSON keys and a missing key leaves null; getters and setters pass values through
 * unchanged.
 */
package brinoria.marriage_service_library.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class MarriageServiceGetList {
    @Expose
    @SerializedName("address")
    private String address;
    /**
     * alternative_mno and hall_alternative_mno are separate keys with separate fields, and filling
     * one does not fill the other.
     */
    @Expose
    @SerializedName("alternative_mno")
    private String alternativeMno;
    @Expose
    @SerializedName("audio")
    private String audio;
    @Expose
    @SerializedName("car_parking")
    private String carParking;
    /**
     * The count arrives as text: Gson reads the JSON number 40 into "40". A caller needs
     * Integer.parseInt to use it, which throws NumberFormatException on null, empty or non-digit
     * text.
     */
    @Expose
    @SerializedName("car_parking_count")
    private String carParkingCount;
    /**
     * city and district each hold one value, and city_name and district_name hold another. Nothing
     * here derives one from the other or keeps them in step.
     */
    @Expose
    @SerializedName("city")
    private String city;
    @Expose
    @SerializedName("city_name")
    private String cityName;
    @Expose
    @SerializedName("dining_hall_type")
    private String diningHallType;
    @Expose
    @SerializedName("district")
    private String district;
    @Expose
    @SerializedName("district_name")
    private String districtName;
    @Expose
    @SerializedName("fb_url")
    private String fbUrl;
    @Expose
    @SerializedName("generator")
    private String generator;
    /**
     * Stored exactly as received; nothing here checks that the link is well formed.
     */
    @Expose
    @SerializedName("google_map_url")
    private String googleMapUrl;
    /**
     * The hall_ fields parallel address, phone_no, landmark and incharge_name below. Each pair
     * maps distinct keys, so a record may have either one set, both or neither.
     */
    @Expose
    @SerializedName("hall_address")
    private String hallAddress;
    @Expose
    @SerializedName("hall_alternative_mno")
    private String hallAlternativeMno;
    @Expose
    @SerializedName("hall_event_name")
    private String hallEventName;
    @Expose
    @SerializedName("hall_incharger_name")
    private String hallInchargerName;
    @Expose
    @SerializedName("hall_landmark")
    private String hallLandmark;
    @Expose
    @SerializedName("hall_name")
    private String hallName;
    /**
     * Kept as text, so leading zeros or a leading plus sign survive; parsing it as a number would
     * drop them.
     */
    @Expose
    @SerializedName("hall_phone_no")
    private String hallPhoneNo;
    @Expose
    @SerializedName("hall_rent_type")
    private String hallRentType;
    @Expose
    @SerializedName("hall_type")
    private String hallType;
    @Expose
    @SerializedName("id")
    private String id;
    /**
     * A single String. If the JSON sends an array for images, Gson fails the whole parse with a
     * syntax exception instead of filling this field.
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
    @Expose
    @SerializedName("landmark")
    private String landmark;
    /**
     * Coordinates are text, so the JSON value 12.97 becomes "12.97". Double.parseDouble recovers
     * the number and throws on null or empty input.
     */
    @Expose
    @SerializedName("latitude")
    private String latitude;
    @Expose
    @SerializedName("longitude")
    private String longitude;
    @Expose
    @SerializedName("org_name")
    private String orgName;
    @Expose
    @SerializedName("others")
    private String others;
    @Expose
    @SerializedName("phone_no")
    private String phoneNo;
    @Expose
    @SerializedName("pincode")
    private String pincode;
    @Expose
    @SerializedName("room")
    private String room;
    /**
     * Same pattern as car_parking_count. room and room_count are separate text fields, and nothing
     * here keeps them consistent.
     */
    @Expose
    @SerializedName("room_count")
    private String roomCount;
    /**
     * status is read as text, so a JSON boolean true arrives as "true".
     */
    @Expose
    @SerializedName("status")
    private String status;
    /**
     * user_id and userid are two different keys with two fields, and Gson fills each only from its
     * exact key.
     */
    @Expose
    @SerializedName("user_id")
    private String userId;
    @Expose
    @SerializedName("userid")
    private String userid;
    @Expose
    @SerializedName("website")
    private String website;
    @Expose
    @SerializedName("youtube_url")
    private String youtubeUrl;

    /**
     * Every getter returns the raw field, which is null for any key missing from the JSON.
     */
    public final String getAddress() {
        return this.address;
    }

    public final String getAlternativeMno() {
        return this.alternativeMno;
    }

    public final String getAudio() {
        return this.audio;
    }

    public final String getCarParking() {
        return this.carParking;
    }

    public final String getCarParkingCount() {
        return this.carParkingCount;
    }

    /**
     * Returns the value of the city key, not city_name; getCityName reads that one.
     */
    public final String getCity() {
        return this.city;
    }

    public final String getCityName() {
        return this.cityName;
    }

    public final String getDiningHallType() {
        return this.diningHallType;
    }

    public final String getDistrict() {
        return this.district;
    }

    public final String getDistrictName() {
        return this.districtName;
    }

    public final String getFbUrl() {
        return this.fbUrl;
    }

    public final String getGenerator() {
        return this.generator;
    }

    public final String getGoogleMapUrl() {
        return this.googleMapUrl;
    }

    public final String getHallAddress() {
        return this.hallAddress;
    }

    public final String getHallAlternativeMno() {
        return this.hallAlternativeMno;
    }

    public final String getHallEventName() {
        return this.hallEventName;
    }

    public final String getHallInchargerName() {
        return this.hallInchargerName;
    }

    public final String getHallLandmark() {
        return this.hallLandmark;
    }

    public final String getHallName() {
        return this.hallName;
    }

    public final String getHallPhoneNo() {
        return this.hallPhoneNo;
    }

    public final String getHallRentType() {
        return this.hallRentType;
    }

    public final String getHallType() {
        return this.hallType;
    }

    public final String getId() {
        return this.id;
    }

    /**
     * Returns the images value as one string; splitting it into items is left to callers.
     */
    public final String getImages() {
        return this.images;
    }

    public final String getInchargeName() {
        return this.inchargeName;
    }

    public final String getInstaUrl() {
        return this.instaUrl;
    }

    public final String getLandmark() {
        return this.landmark;
    }

    /**
     * Returns text that must be parsed before any numeric use, as getLongitude's value must be
     * too.
     */
    public final String getLatitude() {
        return this.latitude;
    }

    public final String getLongitude() {
        return this.longitude;
    }

    public final String getOrgName() {
        return this.orgName;
    }

    public final String getOthers() {
        return this.others;
    }

    public final String getPhoneNo() {
        return this.phoneNo;
    }

    public final String getPincode() {
        return this.pincode;
    }

    public final String getRoom() {
        return this.room;
    }

    public final String getRoomCount() {
        return this.roomCount;
    }

    public final String getStatus() {
        return this.status;
    }

    /**
     * getUserId and getUserid differ only in letter case and read different fields, so changing
     * how one key is handled does not affect the other.
     */
    public final String getUserId() {
        return this.userId;
    }

    public final String getUserid() {
        return this.userid;
    }

    public final String getWebsite() {
        return this.website;
    }

    public final String getYoutubeUrl() {
        return this.youtubeUrl;
    }

    /**
     * Setters store values unchanged, with no trimming or null checks.
     */
    public final void setAddress(String address) {
        this.address = address;
    }

    public final void setAlternativeMno(String alternativeMno) {
        this.alternativeMno = alternativeMno;
    }

    public final void setAudio(String audio) {
        this.audio = audio;
    }

    public final void setCarParking(String carParking) {
        this.carParking = carParking;
    }

    public final void setCarParkingCount(String carParkingCount) {
        this.carParkingCount = carParkingCount;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public final void setDiningHallType(String diningHallType) {
        this.diningHallType = diningHallType;
    }

    public final void setDistrict(String district) {
        this.district = district;
    }

    public final void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public final void setFbUrl(String fbUrl) {
        this.fbUrl = fbUrl;
    }

    public final void setGenerator(String generator) {
        this.generator = generator;
    }

    public final void setGoogleMapUrl(String googleMapUrl) {
        this.googleMapUrl = googleMapUrl;
    }

    public final void setHallAddress(String hallAddress) {
        this.hallAddress = hallAddress;
    }

    public final void setHallAlternativeMno(String hallAlternativeMno) {
        this.hallAlternativeMno = hallAlternativeMno;
    }

    public final void setHallEventName(String hallEventName) {
        this.hallEventName = hallEventName;
    }

    public final void setHallInchargerName(String hallInchargerName) {
        this.hallInchargerName = hallInchargerName;
    }

    public final void setHallLandmark(String hallLandmark) {
        this.hallLandmark = hallLandmark;
    }

    public final void setHallName(String hallName) {
        this.hallName = hallName;
    }

    public final void setHallPhoneNo(String hallPhoneNo) {
        this.hallPhoneNo = hallPhoneNo;
    }

    public final void setHallRentType(String hallRentType) {
        this.hallRentType = hallRentType;
    }

    public final void setHallType(String hallType) {
        this.hallType = hallType;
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

    public final void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public final void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public final void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public final void setOthers(String others) {
        this.others = others;
    }

    public final void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public final void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public final void setRoom(String room) {
        this.room = room;
    }

    public final void setRoomCount(String roomCount) {
        this.roomCount = roomCount;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    /**
     * Setting userId leaves userid untouched, and the reverse is also true, so code that reads
     * both must fill both itself.
     */
    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final void setUserid(String userid) {
        this.userid = userid;
    }

    public final void setWebsite(String website) {
        this.website = website;
    }

    /**
     * Last of the pass-through setters; like the others it accepts null, which clears the field.
     */
    public final void setYoutubeUrl(String youtubeUrl) {
        this.youtubeUrl = youtubeUrl;
    }
}
