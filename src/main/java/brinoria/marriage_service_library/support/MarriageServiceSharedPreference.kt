/*
 * Each call opens the file by name with MODE_PRIVATE. Writes use apply(), so later reads in the
 * app see the value at once, while the disk write completes in the background.
 */
package brinoria.marriage_service_library.support

import android.content.Context

/**
 * The library's own preference file. A key never written reads as "" (strings) or 0 (numbers).
 */
class MarriageServiceSharedPreference {

    fun putString(context: Context, key: String, value: String?) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }

    fun getString(context: Context, key: String): String? {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "")
    }

    fun putInt(context: Context, key: String, value: Int) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply()
    }

    fun getInt(context: Context, key: String): Int {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(key, 0)
    }

    companion object {
        const val PREFS_NAME = "marriage_service_library"
    }
}
