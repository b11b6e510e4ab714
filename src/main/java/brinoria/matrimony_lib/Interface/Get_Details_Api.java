package brinoria.matrimony_lib.Interface;

import java.util.List;
import java.util.Map;

import brinoria.matrimony_lib.Model.Feedback;
import brinoria.matrimony_lib.Model.Get_Message_Claim;
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Option;
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify;
import brinoria.matrimony_lib.Model.Mat_Delete_Request_Option;
import brinoria.matrimony_lib.Model.Mat_Get_Blocked_Profiles;
import brinoria.matrimony_lib.Model.Mat_Get_Customer_Care;
import brinoria.matrimony_lib.Model.Mat_Get_Filed_Values;
import brinoria.matrimony_lib.Model.Mat_Get_Filter_Profiles;
import brinoria.matrimony_lib.Model.Mat_Get_Fragments;
import brinoria.matrimony_lib.Model.Mat_Get_Fullview_Profile;
import brinoria.matrimony_lib.Model.Mat_Get_Match_Profiles;
import brinoria.matrimony_lib.Model.Mat_Get_Mobile_Number;
import brinoria.matrimony_lib.Model.Mat_Get_My_Profile;
import brinoria.matrimony_lib.Model.Mat_Get_Other_Service;
import brinoria.matrimony_lib.Model.Mat_Get_Payment_Details;
import brinoria.matrimony_lib.Model.Mat_Get_Share_Content;
import brinoria.matrimony_lib.Model.Mat_Get_Sortlist_Master;
import brinoria.matrimony_lib.Model.Mat_Get_jathagam;
import brinoria.matrimony_lib.Model.Mat_Verify_Email;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The wedsite's API (Mat_ServerInstance gives its Retrofit instances). Every request posts its
 * fields, whose "action" names what the server does, to the API file; the library's version
 * code (16), the language, the app's version code and the host app's name travel in the query,
 * as in the register upload (Mat_Utils.URL_MAIN). Each answer is a JSON list whose first entry
 * carries "status".
 */
public interface Get_Details_Api {

    String API = "mapi_v3.php";

    @FormUrlEncoded
    @POST(API)
    Call<List<Mat_Delete_Report_Verify>> getVerify(@Query("lib_v_code") int lib_v_code, @Query("langID") String langID, @Query("v_code") String v_code, @Query("app_via") String app_via, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST(API)
    Call<List<Mat_Verify_Email>> verify_email(@Query("lib_v_code") int lib_v_code, @Query("langID") String langID, @Query("v_code") String v_code, @Query("app_via") String app_via, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST(API)
    Call<List<Mat_Get_Mobile_Number>> getMobile_Number(@Query("lib_v_code") int lib_v_code, @Query("langID") String langID, @Query("v_code") String v_code, @Query("app_via") String app_via, @Query("ref_name") String ref_name, @Query("android_id") String android_id, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST(API)
    Call<List<Mat_Get_Fragments>> getFragments(@Query("lib_v_code") int lib_v_code, @Query("langID") String langID, @Query("v_code") String v_code, @Query("app_via") String app_via, @Query("ref_name") String ref_name, @Query("android_id") String android_id, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST(API)
    Call<List<Mat_Get_My_Profile>> getMy_Profile(@Query("lib_v_code") int lib_v_code, @Query("langID") String langID, @Query("v_code") String v_code, @Query("app_via") String app_via, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST(API)
    Call<List<Mat_Get_Filter_Profiles>> getFilter_Profile(@Query("lib_v_code") int lib_v_code, @Query("langID") String langID, @Query("v_code") String v_code, @Query("app_via") String app_via, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST(API)
    Call<List<Mat_Get_Match_Profiles>> getMatched_Profile(@Query("lib_v_code") int lib_v_code, @Query("langID") String langID, @Query("v_code") String v_code, @Query("app_via") String app_via, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST(API)
    Call<List<Mat_Get_Blocked_Profiles>> getBlocked_Profile(@Query("lib_v_code") int lib_v_code, @Query("langID") String langID, @Query("v_code") String v_code, @Query("app_via") String app_via, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST(API)
    Call<List<Mat_Get_Fullview_Profile>> get_Fullview_Profiles(@Query("lib_v_code") int lib_v_code, @Query("langID") String langID, @Query("v_code") String v_code, @Query("app_via") String app_via, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST(API)
    Call<List<Mat_Get_Payment_Details>> getPayment(@Query("lib_v_code") int lib_v_code, @Query("langID") String langID, @Query("v_code") String v_code, @Query("app_via") String app_via, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST(API)
    Call<List<Mat_Get_Other_Service>> getOthers(@Query("lib_v_code") int lib_v_code, @Query("langID") String langID, @Query("v_code") String v_code, @Query("app_via") String app_via, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST(API)
    Call<List<Mat_Get_Customer_Care>> getCustomer_Care(@Query("lib_v_code") int lib_v_code, @Query("langID") String langID, @Query("v_code") String v_code, @Query("app_via") String app_via, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST(API)
    Call<List<Mat_Delete_Request_Option>> getDeleteRequest(@Query("lib_v_code") int lib_v_code, @Query("langID") String langID, @Query("v_code") String v_code, @Query("app_via") String app_via, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST(API)
    Call<List<Mat_Delete_Report_Option>> getProfiles(@Query("lib_v_code") int lib_v_code, @Query("langID") String langID, @Query("v_code") String v_code, @Query("app_via") String app_via, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST(API)
    Call<List<Mat_Get_Share_Content>> getShare_Content(@Query("lib_v_code") int lib_v_code, @Query("langID") String langID, @Query("v_code") String v_code, @Query("app_via") String app_via, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST(API)
    Call<List<Mat_Get_jathagam>> getjathagam(@Query("lib_v_code") int lib_v_code, @Query("langID") String langID, @Query("v_code") String v_code, @Query("app_via") String app_via, @FieldMap Map<String, String> fields);

    /** The values a choice offers (castes, districts, qualifications ...), named by "action". */
    @FormUrlEncoded
    @POST(API)
    Call<List<Mat_Get_Filed_Values>> getFiled(@Query("lib_v_code") int lib_v_code, @Query("langID") String langID, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST(API)
    Call<List<Mat_Get_Sortlist_Master>> getSortlist(@Query("lib_v_code") int lib_v_code, @Query("langID") String langID, @FieldMap Map<String, String> fields);

    /** A free plan's claim link, as the server gave it. */
    @GET
    Call<List<Get_Message_Claim>> getClaimOffer(@Url String url);

    /** Feedback goes to the app maker's site (Mat_ServerInstance.getServerfeedback()). */
    @FormUrlEncoded
    @POST("feedback.php")
    Call<List<Feedback>> getFeedback(@FieldMap Map<String, String> fields);
}
