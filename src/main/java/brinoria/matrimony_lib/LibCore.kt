package brinoria.matrimony_lib

import android.content.Context

object LibCore {

    /** The app's string resource named key, in the chosen language; text when there is none. */
    @JvmStatic
    fun stringOrDefault(context: Context?, text: String, key: String): String {
        if (context == null) return text
        // getIdentifier returns 0 when no string named key exists, and then text is returned.
        val id = context.resources.getIdentifier(key, "string", context.packageName)
        return if (id != 0) context.getString(id) else text
    }
}
