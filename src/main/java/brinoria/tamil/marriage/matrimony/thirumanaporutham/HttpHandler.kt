/*
 * Sends HTTP POST requests with HttpURLConnection and returns the response body as a string. The
 * overloads differ in the body: a JSONObject or a list of string maps, form-encoded by
 * getPostDataString, a single date field, or no body. The overloads that send a body return the
 * text only on status 200 and "false : <code>" otherwise. Every overload returns null when an
 * exception reaches its catch, so callers must check for both results. The calls block, so on
 * Android they must run off the main thread.
 */
package brinoria.tamil.marriage.matrimony.thirumanaporutham

import android.content.Context

import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

import org.json.JSONException
import org.json.JSONObject

@Suppress("KDocUnresolvedReference", "KotlinConstantConditions", "DEPRECATION")
class HttpHandler {

    constructor()

    private var context: Context? = null
    constructor(context: Context?) {
        this.context = context
    }
    /**
     * Writes the form-encoded params, then reads the reply only when the status is 200. A failure
     * while connecting, writing or reading lands in the catch and yields null. Only this overload
     * sets a 1000 ms connect timeout.
     */
    fun makeServiceCall(reqUrl: String?, postDataParams: JSONObject): String? {
        var response: String? = null
        try {
            val url = URL(reqUrl)
            val conn = url.openConnection() as HttpURLConnection
            conn.requestMethod = "POST"
            conn.doInput = true
            conn.doOutput = true
            conn.connectTimeout = 1000
            val os: OutputStream = conn.outputStream
            val writer = BufferedWriter(OutputStreamWriter(os, "UTF-8"))
            writer.write(getPostDataString(postDataParams))
            writer.flush()
            writer.close()
            os.close()
            val responseCode = conn.responseCode
            response = if (responseCode == HttpURLConnection.HTTP_OK) {
                val reader = BufferedReader(InputStreamReader(conn.inputStream))
                val sb = StringBuilder()
                var line: String?
                while (reader.readLine().also { line = it } != null) {
                    sb.append(line)
                    break
                }
                reader.close()
                sb.toString()
            } else {
                "false : $responseCode"
            }
        } catch (e: Exception) {
            return response
        }
        return response
    }

    /**
     * Puts id into a JSONObject under the key "date" and passes it to the JSONObject overload on a
     * new HttpHandler, so the stored context is not passed along. A null id leaves no key in the
     * object, so the body is empty.
     */
    fun makeServiceCall(reqUrl: String, id: String?): String? {
        val sh = HttpHandler()
        val obj = JSONObject()
        try {
            obj.put("date",id)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Makes service call; web response data is returned in String response.
        return sh.makeServiceCall(reqUrl, obj)
    }

    /**
     * Sends no body and reads the input stream whatever the status. For an error status,
     * getInputStream throws; the exception is swallowed, and the method returns null.
     * convertStreamToString joins the lines with '\n'.
     */
    fun makeServiceCall(reqUrl: String?): String? {
        var response: String? = null
        try {
            val url = URL(reqUrl)
            val conn = (url.openConnection() as HttpURLConnection).apply {
                requestMethod = "POST"
                doInput = true
                doOutput = true
            }
            val `in`: InputStream = BufferedInputStream(conn.inputStream)
            response = convertStreamToString(`in`)
        } catch (e: Exception) {
        }
        return response
    }


    /**
     * Follows the same flow as the JSONObject overload, but the body comes from the list of maps
     * and no connect timeout is set.
     */
    fun makeServiceCall(reqUrl: String?, postDataParams: ArrayList<HashMap<String, String>>): String? {
        var response: String? = null
        try {
            val url = URL(reqUrl)
            val conn = url.openConnection() as HttpURLConnection
            conn.requestMethod = "POST"
            conn.doInput = true
            conn.doOutput = true
            val os: OutputStream = conn.outputStream
            val writer = BufferedWriter(OutputStreamWriter(os, "UTF-8"))
            writer.write(getPostDataString(postDataParams))
            writer.flush()
            writer.close()
            os.close()
            val responseCode = conn.responseCode
            response = if (responseCode == HttpURLConnection.HTTP_OK) {
                val reader = BufferedReader(InputStreamReader(conn.inputStream))
                val sb = StringBuilder()
                var line: String?
                while (reader.readLine().also { line = it } != null) {
                    sb.append(line)
                    break
                }
                reader.close()
                sb.toString()
            } else {
                "false : $responseCode"
            }
        } catch (e: Exception) {
            return response
        }
        return response
    }
    /**
     * Joins each key as key=value with '&', URL-encoding both in UTF-8 and using the value's
     * toString. Example: {"a":"x y","b":1} becomes a=x+y&b=1, in the order keys() returns them. An
     * empty object yields an empty string.
     */
    @Throws(Exception::class)
    fun getPostDataString(params: JSONObject): String {
        val result = StringBuilder()
        var first = true
        val itr = params.keys()
        while (itr.hasNext()) {
            val key = itr.next()
            val value = params[key]
            if (first) first = false else result.append("&")
            result.append(URLEncoder.encode(key, "UTF-8"))
            result.append("=")
            result.append(URLEncoder.encode(value.toString(), "UTF-8"))
        }
        return result.toString()
    }

    /**
     * Flattens all maps, in list order, into one form string. The first flag spans every map, so
     * no '&' leads the result. A key found in several maps is sent once per map, and the order
     * inside a map follows HashMap iteration, which is not guaranteed.
     */
    @Throws(Exception::class)
    fun getPostDataString(params: ArrayList<HashMap<String, String>>): String {
        val result = StringBuilder()
        var first = true
        for (entry in params) {
            for ((key, value) in entry) {
                if (first) first = false else result.append("&")
                result.append(URLEncoder.encode(key, "UTF-8"))
                result.append("=")
                result.append(URLEncoder.encode(value, "UTF-8"))
            }
        }
        return result.toString()
    }

    /**
     * Reads every line and appends '\n' after each, so the result ends with a newline. An
     * IOException partway through returns the text read so far, and the stream is closed in every
     * case.
     */
    private fun convertStreamToString(`is`: InputStream): String {
        val reader = BufferedReader(InputStreamReader(`is`))
        val sb = StringBuilder()
        var line: String?
        try {
            while (reader.readLine().also { line = it } != null) {
                sb.append(line).append('\n')
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                `is`.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return sb.toString()
    }

    companion object {
        private const val TAG = "HttpHandler"
    }
}
