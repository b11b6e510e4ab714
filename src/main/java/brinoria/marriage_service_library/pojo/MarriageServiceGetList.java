package brinoria.marriage_service_library.pojo;

import c.b.e.x.a_2;
import c.b.e.x.c_2;

/**
 * Flat JSON record that combines service fields and hall fields, which is why many values appear
 * twice, such as address and hall_address. All values are strings even when they look numeric,
 * like counts or coordinates, so callers must parse them and handle null or blank values.
 */
public final class MarriageServiceGetList {
    @a_2
    @c_2("address")
    private String address;
    @a_2
    @c_2("alternative_mno")
    private String alternativeMno;
    @a_2
    @c_2("audio")
    private String audio;
    @a_2
    @c_2("car_parking")
    private String carParking;
    @a_2
    @c_2("car_parking_count")
    private String carParkingCount;
    @a_2
    @c_2("city")
    private String city;
    @a_2
    @c_2("city_name")
    private String cityName;
    @a_2
    @c_2("dining_hall_type")
    private String diningHallType;
    @a_2
    @c_2("district")
    private String district;
    @a_2
    @c_2("district_name")
    private String districtName;
    @a_2
    @c_2("fb_url")
    private String fbUrl;
    @a_2
    @c_2("generator")
    private String generator;
    @a_2
    @c_2("google_map_url")
    private String googleMapUrl;
    @a_2
    @c_2("hall_address")
    private String hallAddress;
    @a_2
    @c_2("hall_alternative_mno")
    private String hallAlternativeMno;
    @a_2
    @c_2("hall_event_name")
    private String hallEventName;
    @a_2
    @c_2("hall_incharger_name")
    private String hallInchargerName;
    @a_2
    @c_2("hall_landmark")
    private String hallLandmark;
    @a_2
    @c_2("hall_name")
    private String hallName;
    @a_2
    @c_2("hall_phone_no")
    private String hallPhoneNo;
    @a_2
    @c_2("hall_rent_type")
    private String hallRentType;
    @a_2
    @c_2("hall_type")
    private String hallType;
    @a_2
    @c_2("id")
    private String id;
    /**
     * A single string, even though the name is plural; any splitting into several images is left
     * to the caller.
     */
    @a_2
    @c_2("images")
    private String images;
    @a_2
    @c_2("incharge_name")
    private String inchargeName;
    @a_2
    @c_2("insta_url")
    private String instaUrl;
    @a_2
    @c_2("landmark")
    private String landmark;
    /**
     * Latitude and longitude arrive as strings and need parsing before they can be used for map
     * coordinates.
     */
    @a_2
    @c_2("latitude")
    private String latitude;
    @a_2
    @c_2("longitude")
    private String longitude;
    @a_2
    @c_2("org_name")
    private String orgName;
    @a_2
    @c_2("others")
    private String others;
    @a_2
    @c_2("phone_no")
    private String phoneNo;
    @a_2
    @c_2("pincode")
    private String pincode;
    @a_2
    @c_2("room")
    private String room;
    @a_2
    @c_2("room_count")
    private String roomCount;
    @a_2
    @c_2("status")
    private String status;
    /**
     * Both "user_id" and "userid" are mapped as separate fields, so a response can fill either
     * one, and readers have to check both.
     */
    @a_2
    @c_2("user_id")
    private String userId;
    @a_2
    @c_2("userid")
    private String userid;
    @a_2
    @c_2("website")
    private String website;
    @a_2
    @c_2("youtube_url")
    private String youtubeUrl;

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

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final void setUserid(String userid) {
        this.userid = userid;
    }

    public final void setWebsite(String website) {
        this.website = website;
    }

    public final void setYoutubeUrl(String youtubeUrl) {
        this.youtubeUrl = youtubeUrl;
    }
}
