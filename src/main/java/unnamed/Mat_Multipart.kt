package unnamed

import brinoria.matrimony_lib.Network.Mat_ServerInstance
import java.io.DataOutputStream
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * A multipart/form-data POST (the profile register upload): form fields and files are written as
 * they are added, and upload() ends the body and reports the server's answer. It blocks, so it
 * runs off the main thread. A wedsite address goes where the server setting points.
 */
class Mat_Multipart(url: URL) {

    interface OnFileUploadedListener {
        fun onFileUploadingSuccess(response: String)
        fun onFileUploadingFailed(responseCode: Int)
    }

    /**
     * The boundary must not occur inside any field value or file content.
     */
    private val boundary = "----Mat_Multipart" + System.currentTimeMillis()
    /**
     * Taking the output stream in init opens the connection, so even constructing this blocks on
     * the network.
     */
    private val connection = URL(Mat_ServerInstance.wedsite(url.toString())).openConnection() as HttpURLConnection
    private val request: DataOutputStream

    init {
        connection.useCaches = false
        connection.doOutput = true
        connection.doInput = true
        connection.requestMethod = "POST"
        connection.setRequestProperty("Connection", "Keep-Alive")
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")
        // Request headers can no longer be changed after the output stream is taken, so they are
        // all set first.
        request = DataOutputStream(connection.outputStream)
    }

    fun addFormField(name: String, value: String) {
        write("--$boundary\r\nContent-Disposition: form-data; name=\"$name\"\r\n\r\n$value\r\n")
    }

    fun addFilePart(fieldName: String, uploadFile: File, fileName: String, fileType: String) {
        write("--$boundary\r\nContent-Disposition: form-data; name=\"$fieldName\"; filename=\"$fileName\"\r\nContent-Type: $fileType\r\n\r\n")
        // The whole file is read into memory before it is written.
        request.write(uploadFile.readBytes())
        write("\r\n")
    }

    fun upload(listener: OnFileUploadedListener) {
        // The closing "--boundary--" ends the body. Nothing can be added after upload.
        write("--$boundary--\r\n")
        request.flush()
        request.close()
        // Reading responseCode sends the request and waits for the answer. Only 200 counts as
        // success, so 201 or a redirect goes to onFileUploadingFailed.
        val status = connection.responseCode
        if (status == HttpURLConnection.HTTP_OK) {
            listener.onFileUploadingSuccess(connection.inputStream.bufferedReader().use { it.readText() })
        } else {
            listener.onFileUploadingFailed(status)
        }
        connection.disconnect()
    }

    private fun write(text: String) {
        // Field names, values and headers go out as UTF-8 bytes.
        request.write(text.toByteArray(Charsets.UTF_8))
    }
}
