/*
 * Sends one blocking POST with the JSON body in UTF-8 and returns the response body as text only
 * for HTTP 200; any other status or an I/O failure gives null, and the connection is disconnected
 * in every case.
 */
package brinoria.book.store.library.core.network;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Posts a JSON body to the store's server; the answer's text, or null when no answer came. */
public class ApiClient {

    public String post(String url, JSONObject body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connect and read each time out after 15 seconds, which ends in the IOException path
            // and null.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Any status other than 200, including other 2xx codes such as 201, returns null
            // without reading the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream, which stops the loop; the bytes are
                // decoded as UTF-8 only after all are read, so multi-byte characters split across
                // buffers stay whole.
                for (int n; (n = in.read(buffer)) > 0; ) text.write(buffer, 0, n);
                return text.toString("UTF-8");
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
