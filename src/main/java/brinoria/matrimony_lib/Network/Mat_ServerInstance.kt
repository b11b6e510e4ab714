package brinoria.matrimony_lib.Network

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The Retrofit instances of the wedsite's API (Get_Details_Api), of its master lists, of the
 * horoscope service and of the feedback site. Their addresses are those of Mat_Utils (BASE_URL,
 * MASTER_URL, Jathagam, feed_back); the server setting replaces each site's address when set:
 * the JVM property wedsite.url for https://wedsite.example/, feedback.url for
 * https://www.appmaker.example/apps/.
 */
object Mat_ServerInstance {

    const val WEDSITE = "https://wedsite.example/"
    const val FEEDBACK = "https://www.appmaker.example/apps/"

    private val instances = HashMap<String, Retrofit>()

    @JvmStatic
    fun getServerInstance(): Retrofit {
        return instance(wedsite(WEDSITE + "admin/api/"))
    }

    @JvmStatic
    fun getRetrofit_master(): Retrofit {
        return instance(wedsite(WEDSITE + "admin/api/"))
    }

    /** The same instances as properties, as the Kotlin callers read them. */
    val serverInstance: Retrofit?
        @JvmName("serverInstance") get() = getServerInstance()

    val retrofit_master: Retrofit?
        @JvmName("retrofit_master") get() = getRetrofit_master()

    @JvmStatic
    fun getServerjathagam(): Retrofit {
        return instance(wedsite(WEDSITE))
    }

    @JvmStatic
    fun getServerfeedback(): Retrofit {
        return instance(System.getProperty("feedback.url", FEEDBACK))
    }

    /** A wedsite address as the server setting has it: the same path under wedsite.url. */
    @JvmStatic
    fun wedsite(url: String): String {
        val site = System.getProperty("wedsite.url")
        return if (site != null && url.startsWith(WEDSITE)) site + url.substring(WEDSITE.length) else url
    }

    @Synchronized
    private fun instance(baseUrl: String): Retrofit {
        return instances.getOrPut(baseUrl) {
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(android.os.Handler(android.os.Looper.getMainLooper())::post)
                .build()
        }
    }
}
