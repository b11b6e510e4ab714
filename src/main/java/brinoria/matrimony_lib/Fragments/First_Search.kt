package brinoria.matrimony_lib.Fragments

import android.content.Context
import android.widget.Toast
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Interface.CustomCallback
import toasty.Toasty

/**
 * Takes the server's reply to a request: hands it to the callback when there is one, else shows
 * the reply's message.
 */
class First_Search(private val context: Context, private val customCallback: CustomCallback?) {

    fun execute(reply: String?) {
        if (customCallback != null) {
            customCallback.onSuccess(reply)
            return
        }
        val message = Mat_Utils.getJsonvalue(reply, "message")
        if (message.isNotBlank()) {
            Toasty.normal(context, message, Toast.LENGTH_SHORT).show()
        }
    }
}
