/*
 * Shared helpers for the marriage-service screens, kept in a singleton object. `mProgress` holds
 * one `ProgressDialog` that `mProgress()` replaces and that callers later dismiss through the
 * field. The theme colour ("color_codee") and title ("fess_title") are kept in
 * `MarriageServiceSharedPreference`. `get_color`, `get_name_color` and `insertValues` write
 * "#CC004C" there whenever the stored colour is empty. Manifest meta-data lookup supplies fixed
 * fallbacks when it fails. URL opening tries a Custom Tab before a plain browsable intent, and the
 * rest are small network, version, toast, keyboard and file helpers.
 */
package brinoria.marriage_service_library.support

import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Uri
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.core.content.pm.PackageInfoCompat

import androidx.browser.customtabs.CustomTabsIntent

import java.io.File

object MarriageServiceUtils {
    /**
     * Only the latest dialog is kept, because each `mProgress()` call overwrites this field.
     * Callers dismiss it with `!!`, so it must be set before they run.
     */
    var mProgress: ProgressDialog? = null

    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean {
        // With a null context the cast of the null result throws, so callers need to pass a real
        // context.
        val connectivityManager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // Returns true only when an active network exists and reports itself connected; no active
        // network gives false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }

    fun versioncode_get(context: Context): Int {
        var pInfo: PackageInfo? = null
        try {
            pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        // The long version code is narrowed with `toInt()`. If the package lookup failed, `pInfo`
        // is still null and `!!` throws.
        return PackageInfoCompat.getLongVersionCode(pInfo!!).toInt()
    }

    fun versionname_get(context: Context): String {
        var pInfo: PackageInfo? = null
        try {
            pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        // Like `versioncode_get`, this depends on the lookup above having succeeded.
        return pInfo!!.versionName
    }

    @JvmStatic
    fun mProgress(context: Context?, s: String?, c: Boolean?): ProgressDialog {
        mProgress = ProgressDialog(context)
        mProgress!!.setMessage(s)
        mProgress!!.setCancelable(c!!)
        return mProgress!!
    }

    fun toast_normal(context: Context?, str: String) {
        val toast: Toast = Toast.makeText(context, "" + str, Toast.LENGTH_SHORT)
        toast.show()
    }

    @JvmStatic
    fun toast_center(context: Context?, str: String) {
        val toast: Toast = Toast.makeText(context, "" + str, Toast.LENGTH_SHORT)
        // Centres the toast both ways with no offset, which is the only difference from
        // `toast_normal`.
        toast.setGravity(Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL, 0, 0)
        toast.show()
    }

    /**
     * Deletes depth-first: for a directory holding files a and b, it deletes a, then b, then the
     * directory itself.
     */
    fun deleteDir(dir: File?): Boolean {
        return if (dir != null && dir.isDirectory) {
            val children = dir.list()
            for (i in children.indices) {
                val success = deleteDir(File(dir, children[i]))
                // The first child that fails stops the walk and returns false, leaving the
                // remaining children and the directory in place.
                if (!success) {
                    return false
                }
            }
            // The directory is deleted only after its children, because `File.delete` removes
            // empty directories only.
            dir.delete()
        } else if (dir != null && dir.isFile) {
            dir.delete()
        } else {
            // A null path, or one that is neither a file nor a directory (for example a missing
            // path), returns false.
            false
        }
    }

    @JvmStatic
    fun getAndroidId(context: Context): String {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    @JvmStatic
    fun custom_tabs(context: Context, url: String?) {
        val sp = MarriageServiceSharedPreference()
        // Toolbar colour picked by tab_flag; it is not applied to the tab
        val clr: String? =
                if (sp.getInt(context, "tab_flag") == 0) {
                    sp.getString(context, "color_codee")
                } else if (sp.getInt(context, "tab_flag") == 1 || sp.getInt(context, "tab_flag") == 2 || sp.getInt(context, "tab_flag") == 3) {
                    "#880000"
                } else if (sp.getInt(context, "tab_flag") == 4) {
                    "#FFFFFF"
                } else {
                    "#FFFFFF"
                }

        try {
            val builder = CustomTabsIntent.Builder()
            // Slide-in and slide-out animations are set before `build()` so the tab opens with
            // them.
            builder.setStartAnimations(context, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
            val customTabsIntent = builder.build()
            customTabsIntent.launchUrl(context, Uri.parse(url))
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            println("custom_tabs_Exception : $e")
            // Falls back to a plain browsable VIEW intent. If nothing handles that either, the
            // exception is only logged and no page opens.
            try {
                val in1 = Intent()
                in1.action = Intent.ACTION_VIEW
                in1.addCategory(Intent.CATEGORY_BROWSABLE)
                in1.data = Uri.parse(url)
                context.startActivity(in1)

            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }

        } catch (e: NullPointerException) {
            e.printStackTrace()
            println("custom_tabs_Exception : $e")
            try {
                val in1 = Intent()
                in1.action = Intent.ACTION_VIEW
                in1.addCategory(Intent.CATEGORY_BROWSABLE)
                in1.data = Uri.parse(url)
                context.startActivity(in1)

            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }
    }

    @JvmStatic
    fun hideKeyboardFrom(context: Context, view: View?) {
        // A null view makes this a no-op, since its window token is needed to hide the keyboard.
        if (view != null) {
            val imm: InputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    @JvmStatic
    fun getContentFromMetaData(context: Context, name: String): String? {
        return try {
            // `GET_META_DATA` is needed so that `metaData` is filled in on the returned
            // `ApplicationInfo`.
            val ai: ApplicationInfo = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            val bundle = ai.metaData ?: throw PackageManager.NameNotFoundException(name)
            // The name is trimmed of leading and trailing characters up to space before lookup. If
            // the app declares no meta-data, the bundle is null and the fallback below is used.
            println("==== meta data result : " + bundle.getString(name.trim { it <= ' ' }))
            // When meta-data exists but lacks the key, this returns null rather than a fallback.
            bundle.getString(name.trim { it <= ' ' })
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            // Defaults are used only when the package lookup fails or no meta-data is declared; any
            // other unknown key gets "".
            when {
                // The fallback compares the untrimmed name, so " marriage_services_app_source_name
                // " with spaces gets "".
                name == "marriage_services_app_share_content" -> {
                    "Shared by Acme Wedding Services"
                }
                name == "marriage_services_app_source_name" -> {
                    "default_from_marriage_service"
                }
                else -> {
                    ""
                }
            }
        }
    }

    @JvmStatic
    fun get_color(context: Context?): Int {
        val sp = MarriageServiceSharedPreference()
        // An empty stored code is replaced by the default and persisted, so later reads see it. A
        // malformed stored code makes `Color.parseColor` throw `IllegalArgumentException`.
        if (sp.getString(context!!, "color_codee") == "") {
            sp.putString(context, "color_codee", "#CC004C")
        }
        return Color.parseColor(sp.getString(context, "color_codee"))
    }

    @JvmStatic
    fun get_name_color(context: Context?): String? {
        val sp = MarriageServiceSharedPreference()
        // Same default as `get_color`, but the raw string is returned without parsing.
        if (sp.getString(context!!, "color_codee") == "") {
            sp.putString(context, "color_codee", "#CC004C")
        }
        return sp.getString(context, "color_codee")
    }

    @JvmStatic
    fun insertValues(context: Context, title: String, color: String) {
        val local = MarriageServiceSharedPreference()
        // An empty colour keeps any existing stored code and writes the default only when nothing
        // is stored yet; a non-empty colour always overwrites.
        if (color == "") {
            if (local.getString(context, "color_codee") == "") {
                local.putString(context, "color_codee", "#CC004C")
            }
        } else {
            local.putString(context, "color_codee", color)
        }
        // An empty title stores a fixed default title; otherwise the given title is stored.
        if (title == "") {
            local.putString(context, "fess_title", "திருமண சேவைகள்")
        } else {
            local.putString(context, "fess_title", title)
        }
        // The source name is copied from manifest meta-data. It becomes
        // "default_from_marriage_service" if the lookup fails, or null if the key is simply
        // absent.
        local.putString(context, "marriage_services_app_source_name", getContentFromMetaData(context, "marriage_services_app_source_name"))

    }
}
