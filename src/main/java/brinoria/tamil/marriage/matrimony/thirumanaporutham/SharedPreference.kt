package brinoria.tamil.marriage.matrimony.thirumanaporutham

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's stored settings (push token, its registration state, version codes), one preferences
 * file for the whole app. An unset string reads as "" and an unset number as 0.
 */
class SharedPreference {

    private fun prefs(context: Context): SharedPreferences {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    fun putString(context: Context, key: String, value: String?) {
        prefs(context).edit().putString(key, value).apply()
    }

    fun getString(context: Context, key: String): String? {
        // putString with a null value removes the key, so it then reads back as "".
        return prefs(context).getString(key, "")
    }

    fun putInt(context: Context, key: String, value: Int) {
        prefs(context).edit().putInt(key, value).apply()
    }

    fun getInt(context: Context, key: String): Int {
        return prefs(context).getInt(key, 0)
    }

    companion object {
        /**
         * A file separate from PrefsHelper's, so keys do not clash across the two.
         */
        private const val PREFS_NAME = "thirumana_porutham"
    }
}
