/*
 * Declares the shop's HTTP calls for Retrofit; each method turns a string map into a form-encoded
 * POST body and returns a Call that sends nothing until the caller enqueues or executes it. Every
 * answer is declared as a JSON array and decoded by the converter of the Retrofit instance that
 * created the interface, so a reply that is a single object instead of an array fails to decode.
 * Relative paths resolve against that instance's base URL, so getPaymentDetails reaches the
 * payment site only when created from DiyaRetrofitInstance.getInstancePayment().
 */
package brinoria.diya_library.rectrofit;

import java.util.List;
import java.util.Map;

import brinoria.diya_library.pojo.DiyaCartList;
import brinoria.diya_library.pojo.DiyaCartWishlist;
import brinoria.diya_library.pojo.DiyaGetPayment;
import brinoria.diya_library.pojo.DiyaHome;
import brinoria.diya_library.pojo.DiyaLanguage;
import brinoria.diya_library.pojo.DiyaOrderDetails;
import brinoria.diya_library.pojo.DiyaOtp;
import brinoria.diya_library.pojo.DiyaOtpCheck;
import brinoria.diya_library.pojo.DiyaProduct;
import brinoria.diya_library.pojo.DiyaStateList;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The shop API: every call posts its form (the "action" field names what it asks for) to the one
 * API page; the payment details go to the payment site.
 */
public interface DiyaAPIInterface {

    @FormUrlEncoded
    @POST("index.php")
    Call<List<DiyaHome>> getHome(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("index.php")
    Call<List<DiyaLanguage>> getDiyaLanguage(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("index.php")
    Call<List<DiyaProduct>> getProduct(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("index.php")
    Call<List<DiyaCartWishlist>> getCartWishlist(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("index.php")
    Call<List<DiyaCartList>> getCartList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("index.php")
    Call<List<DiyaOrderDetails>> getOrderDetails(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("index.php")
    Call<List<DiyaOtp>> sendOtp(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("index.php")
    Call<List<DiyaOtpCheck>> checkOtp(@FieldMap Map<String, String> map);

    /**
     * addUser reuses the user record type from the OTP check, so its answer is read with the same
     * JSON keys.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<List<DiyaOtpCheck.UserDtail>> addUser(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("index.php")
    Call<List<DiyaStateList>> getStateList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("upi_payment.php")
    Call<List<DiyaGetPayment>> getPaymentDetails(@FieldMap Map<String, String> map);
}
