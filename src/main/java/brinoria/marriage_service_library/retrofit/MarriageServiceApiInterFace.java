/*
 * The form methods send the map as URL-encoded fields, and Gson turns the JSON array in the reply
 * into a list of the given type. The client registers the scalars converter first, so
 * getAllDetails gets the raw body as a String, which the caller parses itself.
 */
package brinoria.marriage_service_library.retrofit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import brinoria.marriage_service_library.pojo.MarriageServiceGetDistrictCity;
import brinoria.marriage_service_library.pojo.MarriageServiceGetEventFeature;
import brinoria.marriage_service_library.pojo.MarriageServiceGetList;
import brinoria.marriage_service_library.pojo.MarriageServiceGetMandapamListAdmin;
import brinoria.marriage_service_library.pojo.MarriageServiceGetPayment;
import brinoria.marriage_service_library.pojo.MarriageServiceGetUserDetails;
import brinoria.marriage_service_library.pojo.MarriageServiceGetUserReg;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The services API: every call posts its form (with its "action") to registration.php, the
 * payment order to the payment folder's pgRedirect.php; one listing's details are read from
 * MarriageServiceUseString.getAllDetails.
 */
public interface MarriageServiceApiInterFace {

    @FormUrlEncoded
    @POST("registration.php")
    Call<ArrayList<MarriageServiceGetList>> getList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("registration.php")
    Call<ArrayList<MarriageServiceGetMandapamListAdmin>> getMandapamListAdmin(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("registration.php")
    Call<ArrayList<MarriageServiceGetUserReg>> getUserReg(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("registration.php")
    Call<ArrayList<MarriageServiceGetUserDetails>> getUserDetails(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("registration.php")
    Call<ArrayList<MarriageServiceGetDistrictCity>> getDistrictCity(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("registration.php")
    Call<ArrayList<MarriageServiceGetEventFeature>> getEventFeature(@FieldMap Map<String, String> map);

    @GET
    Call<String> getAllDetails(@Url String url);

    /**
     * "../" climbs one directory from the base URL. A base ending in "x/api/" resolves to
     * "x/paytm/pgRedirect.php".
     */
    @FormUrlEncoded
    @POST("../paytm/pgRedirect.php")
    Call<List<MarriageServiceGetPayment>> getPaymentDetails(@FieldMap Map<String, String> map);
}
