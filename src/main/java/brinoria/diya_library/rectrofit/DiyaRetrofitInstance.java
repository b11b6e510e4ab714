/*
 * Lazily creates and caches one Retrofit per base URL; both come from build(), with a Gson
 * converter and callbacks posted to the main thread.
 */
package brinoria.diya_library.rectrofit;

import android.os.Handler;
import android.os.Looper;

import brinoria.diya_library.UseString;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The shop API's Retrofit (UseString.BASE_URL) and the payment site's (UseString.BASE_URL_PAYMENT). */
public class DiyaRetrofitInstance {

    /**
     * Null until first requested; each getter fills its own field once and returns the same
     * instance afterwards.
     */
    private static Retrofit retrofit, retrofitPayment;

    public static Retrofit getInstance() {
        if (retrofit == null) {
            retrofit = build(UseString.BASE_URL);
        }
        return retrofit;
    }

    public static Retrofit getInstancePayment() {
        if (retrofitPayment == null) {
            retrofitPayment = build(UseString.BASE_URL_PAYMENT);
        }
        return retrofitPayment;
    }

    private static Retrofit build(String baseUrl) {
        // answers are handed to the screens on the main thread
        Handler handler = new Handler(Looper.getMainLooper());
        // Retrofit.Builder.baseUrl rejects a URL whose path does not end in a slash, so both URL
        // constants must end with one.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .callbackExecutor(handler::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
