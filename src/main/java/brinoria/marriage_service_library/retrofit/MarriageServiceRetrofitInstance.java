package brinoria.marriage_service_library.retrofit;

import android.os.Handler;
import android.os.Looper;

import brinoria.marriage_service_library.support.MarriageServiceUseString;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * One Retrofit client for the services API (MarriageServiceUseString.BASE_URL, or the
 * services.url setting when it is given). Answers are handed to the callbacks on the main
 * thread, where they change the screens.
 */
public class MarriageServiceRetrofitInstance {

    /**
     * A new client is built on every call. The services.url system property overrides BASE_URL,
     * and Retrofit rejects a base URL that does not end in "/". Scalars comes first so
     * Call<String> gets the raw body, and Gson parses the lists.
     */
    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("services.url", MarriageServiceUseString.BASE_URL))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
