/*
 * A stateless object apart from progressDialog. That field holds the dialog made by the latest
 * showProgressDialog so that progressDismiss can close it later. A new call replaces the
 * reference, so only the newest dialog can be dismissed through it. The id and version helpers
 * return "" or 0 instead of throwing, and custom_tabs falls back from a custom tab to a plain view
 * intent.
 */
package brinoria.tamil.marriage.matrimony.thirumanaporutham

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.provider.Settings
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast

import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.pm.PackageInfoCompat

/**
 * The app's own helpers: device id and version for the push registration, the network check, the
 * shared progress dialog, toasts and links opened in a custom tab.
 */
object Utils {
    private var progressDialog: Dialog? = null

    @JvmStatic
    fun getAndroidId(context: Context): String {
        // A null from the settings provider becomes "", so callers always get a string.
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }

    fun versioncode_get(context: Context): Int {
        return try {
            // The long version code is narrowed to Int. If the package info cannot be found, the
            // result is 0.
            PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0)).toInt()
        } catch (e: PackageManager.NameNotFoundException) {
            0
        }
    }

    fun versionname_get(context: Context): String {
        return try {
            // versionName can be null, and then it becomes "" just as a lookup failure does.
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // Returns false when there is no active network as well as when the active one reports
        // that it is not connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }

    /** Opens the url in a custom tab, or in any browser when no custom tab can take it. */
    fun custom_tabs(activity: Activity, url: String) {
        try {
            // launchUrl throws ActivityNotFoundException when no app can take the intent, and that
            // is what triggers the fallback.
            CustomTabsIntent.Builder().build().launchUrl(activity, Uri.parse(url))
        } catch (e: ActivityNotFoundException) {
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: ActivityNotFoundException) {
                // If no app can view the url either, the failure is only printed and nothing
                // opens.
                e.printStackTrace()
            }
        }
    }

    fun toast_center(context: Context, str: String) {
        val toast = Toast.makeText(context, str, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    fun showProgressDialog(activity: Activity, message: String, isCancelable: Boolean) {
        progressDialog = Dialog(activity, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        progressDialog!!.setContentView(R.layout.progress_dialog)
        // Touches outside never close the dialog. The back key closes it only when isCancelable is
        // true.
        progressDialog!!.setCanceledOnTouchOutside(false)
        progressDialog!!.setCancelable(isCancelable)
        progressDialog!!.findViewById<TextView>(R.id.progress_message).text = message
        // Shown at once, and its reference stays in progressDialog for progressDismiss.
        progressDialog!!.show()
    }

    fun progressDismiss() {
        // The isShowing check turns a second call, or a call made before any dialog exists, into a
        // no-op.
        if (progressDialog != null && progressDialog!!.isShowing) {
            try {
                // Any exception from dismiss is swallowed, so this method never throws.
                progressDialog!!.dismiss()
            } catch (e: Exception) {
            }
        }
    }
}
