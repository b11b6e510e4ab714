/*
 * Gathers a matrimony client's app-wide helpers into one singleton: server address constants,
 * horoscope-matching text tables, dialogs, a payment chooser with UPI result handling, image
 * saving and compression, SQLite notification and filter rows, locale switching and intent
 * shortcuts. State is shared through the object's mutable fields and through Mat_SharedPreference.
 * showProgressDialog keeps one Dialog in progressDialog, which progressDismiss and its aliases
 * close, and fav_interest and download_image use that pair around their work. Payment_dialog
 * stores the chosen plan id and amount in preferences; upiPaymentDataOperation later reads the
 * amount, parses the UPI reply and passes the outcome to Send_Transaction_Details, which opens
 * Mat_Payment_Second. img_save copies a picture before imageCompress rewrites the same file, and
 * mat_noti_save creates and widens the notification table before noti_id, noti_value and noti_read
 * query it.
 */
package brinoria.matrimony_lib

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.app.DownloadManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.media.ExifInterface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.webkit.MimeTypeMap
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ArrayAdapter
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.io.UnsupportedEncodingException
import java.net.ConnectException
import java.net.SocketException
import java.net.URLEncoder
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.jvm.JvmStatic
import brinoria.matrimony_lib.Activity.Mat_Match_List_New
import brinoria.matrimony_lib.Activity.Mat_Mobile_Number
import brinoria.matrimony_lib.Activity.Mat_Payment_Activity
import brinoria.matrimony_lib.Activity.Mat_Payment_Second
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Interface.Get_Details_Api
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.Network.Mat_ServerInstance
import brinoria.matrimony_lib.imageview.Mat_ImageLoadingUtils
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import cn.pedant.SweetAlert.SweetAlertDialog
import okhttp3.ResponseBody
import toasty.Toasty

/**
 * A Kotlin object has one instance per process, so every var below is global state seen by all
 * screens and threads that touch it.
 */
object Mat_Utils {

    /**
     * Each showProgressDialog call overwrites this reference, so progressDismiss can only reach
     * the dialog that was shown most recently.
     */
    var progressDialog: Dialog? = null
    /**
     * Set only in fav_interest's failure callback to the throwable's message; reading it before
     * any such failure throws UninitializedPropertyAccessException, as lateinit requires.
     */
    lateinit var msg_content: String
    /**
     * The page that fav_interest opens in a web dialog when the server answers with code 500, 401,
     * 403 or 429.
     */
    var URL_ERROR = "https://files.appmaker.example/matrimony/warning_msg.html"
    @JvmField
    var lang_code: String? = ""
    /**
     * Replaced with a new instance on every imageCompress call; nothing else in this object
     * assigns it.
     */
    lateinit var img_utils: Mat_ImageLoadingUtils

    var email_feedback = "feedback@appmaker.example"
    var feed_back = "https://www.appmaker.example/apps/"


    /**
     * All addresses here are vars, so any caller can repoint them at runtime; every reader picks
     * up the current value on its next use.
     */
    var Jathagam = "https://wedsite.example/"


    /**
     * BASE_URL and MASTER_URL start out identical; they remain two separate fields, so changing
     * one leaves the other unchanged.
     */
    var BASE_URL = "https://wedsite.example/admin/api/"
    var MASTER_URL = "https://wedsite.example/admin/api/"
    @JvmField
    var payment_URL = "https://wedsite.example/"
    /**
     * Ends in "?", so a caller has to append the query parameters itself.
     */
    var Payment_URL_new = "https://wedsite.example/admin/PaytmKit/pgRedirect_v1.php?"
    var URL_MAIN= "https://wedsite.example/admin/api/mapi_v3.php"
    /**
     * Ends in "uid=", so the user id is appended directly with no separator.
     */
    var pament_URL = "https://wedsite.example/admin/api/payhistory.php?uid="
    /**
     * URL_TC through URL_ABOUT end in "?" and expect a query string added by the caller; URL_EARN
     * ends in "userid=" and takes the id itself.
     */
    var URL_TC = "https://wedsite.example/tc_matrimoney.php?"
    var URL_FQA = "https://wedsite.example/faq_matrimoney.php?"
    var URL_SECURE = "https://wedsite.example/secure_matrimony.php?"
    var URL_ABOUT = "https://wedsite.example/about_matrimoney.php?"
    var URL_EARN = "https://wedsite.example/referral/1/?userid="

    /**
     * Of these pages, only the one whose address contains "bank_account_details" keeps long-press
     * in the web dialogs, because loadUrlInWebViewprivacy and loadUrlInfranchies test the URL for
     * that text.
     */
    var URL_BANK = "https://wedsite.example/bank_account_details.php?"
    var URL_IMPOTANT = "https://wedsite.example/important_notice.php?"
    var URL_FRAN = "https://wedsite.example/franchise.php?"

    /** The profiles cached for the lists; cleared when a request changes what they show. */
    var pro_profiles = ArrayList<Any?>()

    fun getLang_code(): String? = lang_code

    fun getPayment_URL(): String = payment_URL

    val todaysDate: String
        @JvmName("todaysDate") get() = getTodaysDate()

    /**
     * Renamed for the same reason: a generated getDeviceName() getter would clash with the
     * getDeviceName function.
     */
    val deviceName: String
        @JvmName("deviceName") get() = getDeviceName()

    // porutham

    var porutham_tit = arrayOf("தினப்பொருத்தம்", "கணப்பொருத்தம்", "மகேந்திர பொருத்தம்", "ஸ்திரி தீர்க்கம்", "யோனிப் பொருத்தம்", "ராசி பொருத்தம் ", "ராசி அதிபதி பொருத்தம் ", "வசிய பொருத்தம் ", "ரச்சுப் பொருத்தம்", "வேதை  பொருத்தம்", "நாடிப் பொருத்தம்", "விருட்ச(மரம்) பொருத்தம்")

    /**
     * Twelve English titles, the same count as porutham_tit above and the two text arrays below,
     * so a single index can address a title and its description in either language.
     */
    var porutham_tit_eng = arrayOf("Dina Porutham", "Gana Porutham", "Mahendra Porutham", "Stree Deergha Porutham", "Yoni Porutham", "Rasi Porutham", "Rasiyathipathi Porutham", "Vasya Porutham", "Rajju Porutham", "Veda Porutham", "Nadi Porutham", "Virutcha(Maram) Porutham")

    var porutham_item = arrayOf(
            "\u0ba4\u0bbf\u0ba9\u0bae\u0bcd \u0b8e\u0ba9\u0bcd\u0bb1\u0bbe\u0bb2\u0bcd \u0ba8\u0b9f\u0bcd\u0b9a\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0bae\u0bcd \u0b8e\u0ba9\u0baa\u0bcd \u0baa\u0bca\u0bb0\u0bc1\u0bb3\u0bcd. \u0ba8\u0bbe\u0bb3\u0bcd\u0ba4\u0bcb\u0bb1\u0bc1\u0bae\u0bcd \u0b9a\u0ba8\u0bcd\u0ba4\u0bbf\u0bb0 \u0baa\u0b95\u0bb5\u0bbe\u0ba9\u0bcd \u0ba4\u0b99\u0bcd\u0b95\u0bc1\u0bae\u0bbf\u0b9f\u0bae\u0bcd \u0b85\u0bb2\u0bcd\u0bb2\u0ba4\u0bc1 \u0bb7\u0bc7\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0bae\u0bcd. \u0b85\u0ba4\u0bc1\u0bb5\u0bc7 \u0ba8\u0bbe\u0bb3\u0bcd \u0bb7\u0bc7\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0bae\u0bcd. \u0b87\u0ba4\u0bc1 \u0bae\u0bb0\u0bc1\u0bb5\u0bbf \u0ba8\u0b9f\u0bcd\u0b9a\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0bae\u0bcd \u0b8e\u0ba9 \u0b86\u0b95\u0bbf\u0baf\u0ba4\u0bc1. \u0b8e\u0ba9\u0bb5\u0bc7 \u0b87\u0ba8\u0bcd\u0ba4 \u0ba4\u0bbf\u0ba9\u0baa\u0bcd\u0baa\u0bca\u0bb0\u0bc1\u0ba4\u0bcd\u0ba4\u0bae\u0bcd \u0bae\u0bc1\u0b95\u0bcd\u0b95\u0bbf\u0baf\u0bae\u0bbe\u0ba9 \u0b92\u0ba9\u0bcd\u0bb1\u0bc1. \u0ba8\u0b9f\u0bcd\u0b9a\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0bae\u0bca\u0ba4\u0bcd\u0ba4\u0bae\u0bcd 27 \u0b86\u0b95\u0bc1\u0bae\u0bcd.",
            "\u0b95\u0ba3\u0bae\u0bcd \u0b8e\u0ba9\u0bcd\u0bb1\u0bbe\u0bb2\u0bcd \u0b95\u0bc2\u0b9f\u0bcd\u0b9f\u0bae\u0bcd \u0b8e\u0ba9 \u0baa\u0bca\u0bb0\u0bc1\u0bb3\u0bcd\u0baa\u0b9f\u0bc1\u0bae\u0bcd. \u0bae\u0bc2\u0ba9\u0bcd\u0bb1\u0bc1 \u0bb5\u0b95\u0bc8 \u0b95\u0ba3\u0b99\u0bcd\u0b95\u0bb3\u0bbe\u0b95 \u0b85\u0bb2\u0bcd\u0bb2\u0ba4\u0bc1 \u0b95\u0bc2\u0b9f\u0bcd\u0b9f\u0bae\u0bbe\u0b95 27 \u0ba8\u0b9f\u0bcd\u0b9a\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0b99\u0bcd\u0b95\u0bb3\u0bc1\u0bae\u0bcd \u0baa\u0bbf\u0bb0\u0bbf\u0bb5\u0bbf\u0ba9\u0bc8 \u0b9a\u0bc6\u0baf\u0bcd\u0baf\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0bc1\u0bb3\u0bcd\u0bb3\u0ba9. \u0b87\u0ba4\u0ba9\u0bcd \u0bae\u0bc2\u0bb2\u0bae\u0bcd \u0b87\u0bb0\u0bc1\u0bb5\u0bb0\u0bbf\u0ba9\u0bcd \u0b87\u0bb2\u0bcd\u0bb2\u0bb1 \u0b9a\u0bc1\u0b95\u0bae\u0bcd, \u0b92\u0bb1\u0bcd\u0bb1\u0bc1\u0bae\u0bc8, \u0b87\u0bb5\u0bc8 \u0ba4\u0bc0\u0bb0\u0bcd\u0bae\u0bbe\u0ba9\u0bbf\u0b95\u0bcd\u0b95\u0baa\u0bcd\u0baa\u0b9f\u0bc1\u0bae\u0bcd. \u0ba4\u0bc7\u0bb5 \u0b95\u0ba3\u0bae\u0bcd - \u0bae\u0ba9\u0bc1\u0bb7 \u0b95\u0ba3\u0bae\u0bcd - \u0bb0\u0bbe\u0b9f\u0bcd\u0b9a\u0bb8 \u0b95\u0ba3\u0bae\u0bcd  \u0b8e\u0ba9 \u0bae\u0bc2\u0ba9\u0bcd\u0bb1\u0bc1  \u0bb5\u0b95\u0bc8\u0baa\u0bcd\u0baa\u0b9f\u0bc1\u0bae\u0bcd.",
            "\u0baa\u0bc1\u0ba4\u0bcd\u0ba4\u0bbf\u0bae \u0bb5\u0bbf\u0bb0\u0bc1\u0ba4\u0bcd\u0ba4\u0bbf \u0ba4\u0bb0\u0bc1\u0bae\u0bcd \u0baa\u0bca\u0bb0\u0bc1\u0ba4\u0bcd\u0ba4\u0bae\u0bcd \u0b87\u0ba4\u0bc1 \u0baa\u0bc6\u0ba3\u0bcd\u0ba3\u0bbf\u0ba9\u0bcd \u0ba8\u0b9f\u0bcd\u0b9a\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0bae\u0bcd \u0ba4\u0bca\u0b9f\u0bcd\u0b9f\u0bc1 \u0b86\u0ba3\u0bcd \u0ba8\u0b9f\u0bcd\u0b9a\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0bae\u0bcd \u0bb5\u0bb0\u0bc8 \u0b8e\u0ba3\u0bcd\u0ba3\u0bbf\u0baf \u0ba4\u0bca\u0b95\u0bc8 4, 7, 10, 13, 16, 19, 22, 25 \u0b86\u0bb5\u0ba4\u0bc1 \u0b8e\u0ba9\u0bbf\u0bb2\u0bcd \u0bae\u0b95\u0bc7\u0ba8\u0bcd\u0ba4\u0bbf\u0bb0 \u0baa\u0bca\u0bb0\u0bc1\u0ba4\u0bcd\u0ba4\u0bae\u0bcd \u0b89\u0ba3\u0bcd\u0b9f\u0bc1 \u0b8e\u0ba9\u0bb2\u0bbe\u0bae\u0bcd. \u0bae\u0bb1\u0bcd\u0bb1\u0bb5\u0bc8 \u0b8e\u0ba9\u0bbf\u0bb2\u0bcd \u0baa\u0bca\u0bb0\u0bc1\u0ba4\u0bcd\u0ba4\u0bae\u0bbf\u0bb2\u0bcd\u0bb2\u0bc8. \u0b87\u0baa\u0bcd\u0baa\u0bca\u0bb0\u0bc1\u0ba4\u0bcd\u0ba4\u0bae\u0bcd \u0b85\u0bb5\u0b9a\u0bbf\u0baf\u0bae\u0bc7. \u0b86\u0ba9\u0bbe\u0bb2\u0bcd \u0bae\u0bc1\u0b95\u0bcd\u0b95\u0bbf\u0baf\u0bae\u0bbe\u0ba9\u0ba4\u0bc1 \u0b85\u0bb2\u0bcd\u0bb2. \u0b87\u0baa\u0bcd\u0baa\u0bca\u0bb0\u0bc1\u0ba4\u0bcd\u0ba4\u0bae\u0bcd \u0b87\u0bb2\u0bcd\u0bb2\u0bc8\u0baf\u0bc6\u0ba9\u0bbf\u0bb2\u0bcd \u0b9c\u0bbe\u0ba4\u0b95\u0b99\u0bcd\u0b95\u0bb3\u0bbf\u0bb2\u0bcd \u0baa\u0bc1\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0bb8\u0bcd\u0ba4\u0bbe\u0ba9 \u0baa\u0bb2\u0ba9\u0bc8 \u0b95\u0bca\u0ba3\u0bcd\u0b9f\u0bc1 \u0b9c\u0bcb\u0ba4\u0bbf\u0b9f\u0bb0\u0bcd \u0ba4\u0bc0\u0bb0\u0bcd\u0bae\u0bbe\u0ba9\u0bbf\u0baa\u0bcd\u0baa\u0bbe\u0bb0\u0bcd.",
            "\u0baa\u0bc6\u0baf\u0bb0\u0bc7 \u0b9a\u0bca\u0bb2\u0bcd\u0b95\u0bbf\u0bb1\u0ba4\u0bc1. \u0baa\u0bc6\u0ba3\u0bcd\u0ba3\u0bbf\u0ba9\u0bcd \u0ba4\u0bc0\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bae\u0bcd \u0b85\u0bb2\u0bcd\u0bb2\u0ba4\u0bc1 \u0b86\u0baf\u0bc1\u0bb3\u0bcd, \u0b86\u0bb0\u0bcb\u0b95\u0bcd\u0b95\u0bbf\u0baf\u0bae\u0bcd \u0b86\u0ba3\u0bbf\u0ba9\u0bcd \u0ba8\u0b9f\u0bcd\u0b9a\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0 \u0ba4\u0bca\u0b9f\u0bb0\u0bcd\u0baa\u0bbe\u0bb2\u0bcd \u0b8e\u0bb5\u0bcd\u0bb5\u0bbf\u0ba4\u0bae\u0bcd \u0bae\u0bbe\u0bb1\u0bc1\u0baa\u0bbe\u0b9f\u0bc1 \u0b85\u0b9f\u0bc8\u0b95\u0bbf\u0bb1\u0ba4\u0bc1 \u0b8e\u0ba9\u0bcd\u0baa\u0ba4\u0bc8 \u0b9a\u0bca\u0bb2\u0bcd\u0bb2\u0bc1\u0bae\u0bcd! \u0baa\u0bc6\u0ba3\u0bcd \u0ba8\u0b9f\u0bcd\u0b9a\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0bae\u0bcd \u0ba4\u0bca\u0b9f\u0bcd\u0b9f\u0bc1 \u0b86\u0ba3\u0bcd \u0ba8\u0b9f\u0bcd\u0b9a\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0bae\u0bcd \u0b8f\u0bb4\u0bc1\u0b95\u0bcd\u0b95\u0bc1\u0bb3\u0bcd \u0b8e\u0ba9\u0bbf\u0bb2\u0bcd \u0baa\u0bca\u0bb0\u0bc1\u0ba4\u0bcd\u0ba4\u0bae\u0bcd \u0b87\u0bb2\u0bcd\u0bb2\u0bc8. \u0b8f\u0bb4\u0bc1\u0b95\u0bcd\u0b95\u0bc1 \u0bae\u0bc7\u0bb2\u0bcd \u0baa\u0ba4\u0bbf\u0bae\u0bc2\u0ba9\u0bcd\u0bb1\u0bc1 \u0bb5\u0bb0\u0bc8 \u0b8e\u0ba9\u0bbf\u0bb2\u0bcd \u0bae\u0ba4\u0bcd\u0ba4\u0bbf\u0bae \u0baa\u0bca\u0bb0\u0bc1\u0ba4\u0bcd\u0ba4\u0bae\u0bc7. \u0baa\u0ba4\u0bbf\u0bae\u0bc2\u0ba9\u0bcd\u0bb1\u0bc1\u0b95\u0bcd\u0b95\u0bc1 \u0bae\u0bc7\u0bb2\u0bcd \u0b8e\u0ba9\u0bcd\u0bb1\u0bbe\u0bb2\u0bcd \u0b89\u0ba4\u0bcd\u0ba4\u0bae\u0bae\u0bcd. \u0b87\u0baa\u0bcd\u0baa\u0bca\u0bb0\u0bc1\u0ba4\u0bcd\u0ba4\u0bae\u0bcd \u0b87\u0bb2\u0bcd\u0bb2\u0bc8\u0baf\u0bc6\u0ba9\u0bbf\u0bb2\u0bc1\u0bae\u0bcd \u0baa\u0bc6\u0ba3\u0bcd \u0b9c\u0bbe\u0ba4\u0b95\u0ba4\u0bcd\u0ba4\u0bbf\u0ba9\u0bcd \u0b86\u0bb1\u0bbe\u0bae\u0bcd \u0bb8\u0bcd\u0ba4\u0bbe\u0ba9\u0bae\u0bcd \u0b85\u0bb2\u0bcd\u0bb2\u0ba4\u0bc1 \u0b8e\u0b9f\u0bcd\u0b9f\u0bbe\u0bae\u0bcd \u0bb8\u0bcd\u0ba4\u0bbe\u0ba9\u0bae\u0bcd \u0b85\u0bb2\u0bcd\u0bb2\u0ba4\u0bc1 \u0b86\u0ba3\u0bcd \u0b9c\u0bbe\u0ba4\u0b95\u0ba4\u0bcd\u0ba4\u0bbf\u0bb2\u0bcd \u0baa\u0ba9\u0bbf\u0bb0\u0bc6\u0ba3\u0bcd\u0b9f\u0bbe\u0bae\u0bcd \u0bb8\u0bcd\u0ba4\u0bbe\u0ba9\u0bae\u0bcd \u0b85\u0bb2\u0bcd\u0bb2\u0ba4\u0bc1 \u0b87\u0bb0\u0ba3\u0bcd\u0b9f\u0bbe\u0bae\u0bcd \u0bb8\u0bcd\u0ba4\u0bbe\u0ba9 \u0baa\u0bb2\u0bae\u0bcd \u0bae\u0bc2\u0bb2\u0bae\u0bcd \u0b9c\u0bcb\u0ba4\u0bbf\u0b9f\u0bb0\u0bcd\u0b95\u0bb3\u0bcd \u0ba4\u0bc0\u0bb0\u0bcd\u0bae\u0bbe\u0ba9\u0bbf\u0b95\u0bcd\u0b95 \u0b87\u0baf\u0bb2\u0bc1\u0bae\u0bcd.",
            "\u0b87\u0ba4\u0bc1 \u0bae\u0bc1\u0b95\u0bcd\u0b95\u0bbf\u0baf\u0bae\u0bbe\u0ba9 \u0b92\u0ba9\u0bcd\u0bb1\u0bbe\u0b95\u0bc1\u0bae\u0bcd. \u0ba4\u0bbe\u0bae\u0bcd\u0baa\u0ba4\u0bcd\u0baf \u0b89\u0bb1\u0bb5\u0bbf\u0ba9\u0bcd \u0b9a\u0bc1\u0b95\u0bae\u0bcd, \u0ba4\u0bbf\u0bb0\u0bc1\u0baa\u0bcd\u0ba4\u0bbf \u0ba8\u0bbf\u0bb2\u0bc8 \u0b87\u0bb5\u0bb1\u0bcd\u0bb1\u0bc8 \u0ba4\u0bc0\u0bb0\u0bcd\u0bae\u0bbe\u0ba9\u0bbf\u0b95\u0bcd\u0b95\u0bc1\u0bae\u0bcd \u0b85\u0bb3\u0bb5\u0bc1 \u0b95\u0bcb\u0bb2\u0bcd \u0b8e\u0ba9\u0bb2\u0bbe\u0bae\u0bcd. \u0b86\u0ba3\u0bcd, \u0baa\u0bc6\u0ba3\u0bcd \u0baf\u0bcb\u0ba9\u0bbf \u0ba8\u0bbf\u0bb2\u0bc8\u0baf\u0bc8 \u0bae\u0bbf\u0bb0\u0bc1\u0b95\u0b99\u0bcd\u0b95\u0bb3\u0bbe\u0b95 \u0b89\u0bb0\u0bc1\u0bb5\u0b95\u0bae\u0bcd \u0b9a\u0bc6\u0baf\u0bcd\u0ba4\u0bc1 \u0baa\u0bca\u0bb0\u0bc1\u0ba4\u0bcd\u0ba4\u0bae\u0bcd \u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bc1\u0bae\u0bcd \u0bae\u0bc1\u0bb1\u0bc8 \u0b87\u0ba4\u0bc1.  \u0ba8\u0b9f\u0bcd\u0b9a\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0b99\u0bcd\u0b95\u0bb3\u0bcd 13 \u0bae\u0bbf\u0bb0\u0bc1\u0b95\u0b99\u0bcd\u0b95\u0bb3\u0bbe\u0b95 \u0b86\u0ba3\u0bcd - \u0baa\u0bc6\u0ba3\u0bcd \u0b8e\u0ba9 \u0baa\u0bbf\u0bb0\u0bbf\u0b95\u0bcd\u0b95\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0bc1\u0bb3\u0bcd\u0bb3\u0ba4\u0bc1. \u0b89\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0bbe\u0b9f\u0bae\u0bcd \u0ba8\u0b9f\u0bcd\u0b9a\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0bae\u0bcd \u0bae\u0b9f\u0bcd\u0b9f\u0bc1\u0bae\u0bcd \u0b95\u0bc0\u0bb0\u0bbf \u0b8e\u0ba9\u0bb5\u0bc1\u0bae\u0bcd, \u0b9a\u0bbf\u0bb2 \u0b9a\u0bbe\u0bb8\u0bcd\u0ba4\u0bbf\u0bb0  \u0ba8\u0bc2\u0bb2\u0bcd\u0b95\u0bb3\u0bcd \u0bae\u0bb2\u0b9f\u0bcd\u0b9f\u0bc1 \u0baa\u0b9a\u0bc1 \u0b8e\u0ba9\u0bb5\u0bc1\u0bae\u0bcd \u0b9a\u0bca\u0bb2\u0bcd\u0b95\u0bbf\u0ba9\u0bcd\u0bb1\u0ba9. \u0b92\u0bb5\u0bcd\u0bb5\u0bca\u0bb0\u0bc1 \u0bae\u0bbf\u0bb0\u0bc1\u0b95\u0ba4\u0bcd\u0ba4\u0bbf\u0bb1\u0bcd\u0b95\u0bc1\u0bae\u0bcd \u0baa\u0b95\u0bc8 \u0bae\u0bbf\u0bb0\u0bc1\u0b95\u0bae\u0bcd \u0b89\u0ba3\u0bcd\u0b9f\u0bc1. \u0b86\u0ba3\u0bcd - \u0baa\u0bc6\u0ba3\u0bcd \u0baa\u0b95\u0bc8 \u0bae\u0bbf\u0bb0\u0bc1\u0b95\u0bae\u0bc6\u0ba9\u0bbf\u0bb2\u0bcd \u0bae\u0b9f\u0bcd\u0b9f\u0bc1\u0bae\u0bc7 \u0baa\u0bca\u0bb0\u0bc1\u0ba4\u0bcd\u0ba4\u0bae\u0bbf\u0bb2\u0bcd\u0bb2\u0bc8 \u0b8e\u0ba9\u0bb2\u0bbe\u0bae\u0bcd. \u0b86\u0ba3\u0bbf\u0bb1\u0bcd\u0b95\u0bc1 \u0b86\u0ba3\u0bcd \u0bae\u0bbf\u0bb0\u0bc1\u0b95\u0bae\u0bc1\u0bae\u0bcd, \u0baa\u0bc6\u0ba3\u0bcd\u0ba3\u0bbf\u0bb1\u0bcd\u0b95\u0bc1 \u0baa\u0bc6\u0ba3\u0bcd \u0bae\u0bbf\u0bb0\u0bc1\u0b95\u0bae\u0bcd \u0b8e\u0ba9\u0bbf\u0ba9\u0bc1\u0bae\u0bcd \u0b89\u0ba4\u0bcd\u0ba4\u0bae\u0bae\u0bc7! \u0baa\u0bc6\u0ba3\u0bcd\u0ba3\u0bbf\u0bb1\u0bcd\u0b95\u0bc1 \u0b86\u0ba3\u0bcd \u0bae\u0bbf\u0bb0\u0bc1\u0b95\u0bae\u0bc1\u0bae\u0bcd,  \u0b86\u0ba3\u0bbf\u0bb1\u0bcd\u0b95\u0bc1 \u0baa\u0bc6\u0ba3\u0bcd \u0bae\u0bbf\u0bb0\u0bc1\u0b95\u0bae\u0bcd \u0b8e\u0ba9\u0bcd\u0bb1\u0bbe\u0bb2\u0bc1\u0bae\u0bcd \u0b89\u0ba4\u0bcd\u0ba4\u0bae\u0bae\u0bc7. \u0baa\u0b95\u0bc8 \u0bae\u0bbf\u0bb0\u0bc1\u0b95\u0bae\u0bcd \u0bae\u0b9f\u0bcd\u0b9f\u0bc1\u0bae\u0bcd \u0b9a\u0bc7\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0b95\u0bcd \u0b95\u0bc2\u0b9f\u0bbe\u0ba4\u0bc1. \u0bae\u0bb1\u0bcd\u0bb1 \u0baa\u0bca\u0bb0\u0bc1\u0ba4\u0bcd\u0ba4\u0bae\u0bcd \u0b8e\u0ba4\u0bcd\u0ba4\u0ba9\u0bc8 \u0b87\u0bb0\u0bc1\u0ba8\u0bcd\u0ba4\u0bbe\u0bb2\u0bc1\u0bae\u0bcd \u0b87\u0ba4\u0bc1 \u0bae\u0bc1\u0b95\u0bcd\u0b95\u0bbf\u0baf\u0bae\u0bcd.",
            "\u0baa\u0bc6\u0ba3\u0bcd \u0bb0\u0bbe\u0b9a\u0bbf  \u0ba4\u0bca\u0b9f\u0bcd\u0b9f\u0bc1 \u0b86\u0ba3\u0bcd \u0bb0\u0bbe\u0b9a\u0bbf 6 \u0b95\u0bcd\u0b95\u0bc1 \u0bae\u0bc7\u0bb2\u0bcd \u0b8e\u0ba9\u0bbf\u0bb2\u0bcd \u0baa\u0bca\u0bb0\u0bc1\u0ba4\u0bcd\u0ba4\u0bae\u0bcd \u0b89\u0ba3\u0bcd\u0b9f\u0bc1 \u0b8e\u0ba9\u0bcd\u0b95\u0bbf\u0bb1\u0ba4\u0bc1 \u0b9a\u0bbe\u0bb8\u0bcd\u0ba4\u0bbf\u0bb0\u0bae\u0bcd. \u0b86\u0ba9\u0bbe\u0bb2\u0bcd \u0b85\u0ba9\u0bc1\u0baa\u0bb5\u0ba4\u0bcd\u0ba4\u0bbf\u0bb2\u0bcd \u0b92\u0bb0\u0bc7 \u0bb0\u0bbe\u0b9a\u0bbf \u0b8e\u0ba9\u0bbf\u0bb2\u0bcd \u0b89\u0ba4\u0bcd\u0ba4\u0bae\u0bae\u0bc7! \u0b86\u0ba9\u0bbe\u0bb2\u0bcd \u0ba8\u0b9f\u0bcd\u0b9a\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0bae\u0bcd \u0bae\u0bbe\u0bb1\u0bc1\u0baa\u0b9f\u0bcd\u0b9f\u0bc1 \u0b87\u0bb0\u0bc1\u0b95\u0bcd\u0b95 \u0bb5\u0bc7\u0ba3\u0bcd\u0b9f\u0bc1\u0bae\u0bcd! \u0b8e\u0ba9\u0bb5\u0bc7 \u0baa\u0bc6\u0ba3\u0bcd \u0bb0\u0bbe\u0b9a\u0bbf \u0ba4\u0bca\u0b9f\u0bcd\u0b9f\u0bc1 2, 3, 4, 5 \u0bae\u0bb1\u0bcd\u0bb1\u0bc1\u0bae\u0bcd 6\u0bae\u0bcd \u0bb0\u0bbe\u0b9a\u0bbf \u0b8e\u0ba9\u0bbf\u0bb2\u0bcd \u0baa\u0bca\u0bb0\u0bc1\u0ba4\u0bcd\u0ba4\u0bae\u0bbf\u0bb2\u0bcd\u0bb2\u0bc8. \u0b85\u0ba4\u0bc7\u0baa\u0bcb\u0bb2\u0bcd \u0baa\u0bc6\u0ba3\u0bcd \u0bb0\u0bbe\u0b9a\u0bbf \u0ba4\u0bca\u0b9f\u0bcd\u0b9f\u0bc1 \u0b86\u0ba3\u0bcd \u0bb0\u0bbe\u0b9a\u0bbf 8 \u0b8e\u0ba9\u0bbf\u0bb2\u0bc1\u0bae\u0bcd \u0baa\u0bca\u0bb0\u0bc1\u0ba4\u0bcd\u0ba4\u0bae\u0bcd \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd \u0b87\u0bb2\u0bcd\u0bb2\u0bc8. \u0b8e\u0ba9\u0bb5\u0bc7 \u0baa\u0bc6\u0ba3\u0bcd \u0bb0\u0bbe\u0b9a\u0bbf \u0bae\u0bc1\u0ba4\u0bb2\u0bcd \u0b86\u0ba3\u0bcd \u0bb0\u0bbe\u0b9a\u0bbf 1, 7, 9, 10, 11, 12 \u0b86\u0b95\u0bbf\u0baf \u0b86\u0bb1\u0bc1 \u0bb0\u0bbe\u0b9a\u0bbf\u0b95\u0bb3\u0bcd \u0baa\u0bca\u0bb0\u0bc1\u0ba4\u0bcd\u0ba4\u0bae\u0bcd \u0b8e\u0ba9\u0bb2\u0bbe\u0bae\u0bcd.",
            "\u0baa\u0ba9\u0bbf\u0bb0\u0bc6\u0ba3\u0bcd\u0b9f\u0bc1 \u0bb0\u0bbe\u0b9a\u0bbf\u0b95\u0b9f\u0bcd\u0b95\u0bc1\u0bae\u0bcd \u0b85\u0ba4\u0bbf\u0baa\u0ba4\u0bbf \u0b89\u0ba3\u0bcd\u0b9f\u0bc1. \u0b85\u0ba8\u0bcd\u0ba4 \u0b85\u0ba4\u0bbf\u0baa\u0ba4\u0bbf \u0b95\u0bbf\u0bb0\u0b95\u0ba4\u0bcd\u0ba4\u0bbf\u0bb1\u0bcd\u0b95\u0bc1 \u0ba8\u0b9f\u0bcd\u0baa\u0bc1, \u0b9a\u0bae\u0bae\u0bcd, \u0baa\u0b95\u0bc8 \u0b8e\u0ba9 \u0bae\u0bc2\u0ba9\u0bcd\u0bb1\u0bc1 \u0bb5\u0b95\u0bc8\u0baf\u0bbe\u0bb2\u0bcd  \u0bae\u0bb1\u0bcd\u0bb1 \u0b95\u0bbf\u0bb0\u0b95\u0b99\u0bcd\u0b95\u0bb3\u0bc1\u0b9f\u0ba9\u0bcd \u0b89\u0bb1\u0bb5\u0bc1\u0bae\u0bcd \u0b89\u0ba3\u0bcd\u0b9f\u0bc1. \u0baa\u0bc6\u0ba3\u0bcd\u0ba3\u0bbf\u0ba9\u0bcd \u0bb0\u0bbe\u0b9a\u0bbf \u0b85\u0ba4\u0bbf\u0baa\u0ba4\u0bbf, \u0b86\u0ba3\u0bcd \u0bb0\u0bbe\u0b9a\u0bbf \u0b85\u0ba4\u0bbf\u0baa\u0ba4\u0bbf\u0b95\u0bcd\u0b95\u0bc1 \u0baa\u0b95\u0bc8 \u0b8e\u0ba9\u0bcd\u0bb1\u0bc1 \u0b89\u0bb1\u0bb5\u0bc1 \u0b8e\u0ba9\u0bbf\u0bb2\u0bcd \u0bae\u0b9f\u0bcd\u0b9f\u0bc1\u0bae\u0bc7 \u0baa\u0bca\u0bb0\u0bc1\u0ba4\u0bcd\u0ba4\u0bae\u0bcd \u0b87\u0bb2\u0bcd\u0bb2\u0bc8. \u0ba8\u0b9f\u0bcd\u0baa\u0bc1, \u0b9a\u0bae\u0bae\u0bcd \u0b8e\u0ba9\u0bbf\u0bb2\u0bcd \u0baa\u0bca\u0bb0\u0bc1\u0ba4\u0bcd\u0ba4\u0bae\u0bcd \u0b89\u0ba3\u0bcd\u0b9f\u0bc1.",
            "\u0b87\u0baa\u0bcd\u0baa\u0bca\u0bb0\u0bc1\u0ba4\u0bcd\u0ba4\u0bae\u0bcd \u0b95\u0ba3\u0bb5\u0ba3\u0bcd - \u0bae\u0ba9\u0bc8\u0bb5\u0bbf \u0b85\u0ba9\u0bcd\u0ba9\u0bbf\u0baf\u0bcb\u0ba9\u0bcd\u0baf \u0b89\u0bb1\u0bb5\u0bc8 \u0b95\u0bc1\u0bb1\u0bbf\u0b95\u0bbe\u0b9f\u0bcd\u0b9f\u0bc1\u0bae\u0bcd. \u0b92\u0bb0\u0bc1 \u0bb0\u0bbe\u0b9a\u0bbf\u0b95\u0bcd\u0b95\u0bc1 \u0b92\u0ba9\u0bcd\u0bb1\u0bc1 \u0b85\u0bb2\u0bcd\u0bb2\u0ba4\u0bc1 \u0b87\u0bb0\u0ba3\u0bcd\u0b9f\u0bc1 \u0bb0\u0bbe\u0b9a\u0bbf\u0b95\u0bb3\u0bc7 \u0bb5\u0b9a\u0bbf\u0baf\u0bae\u0bbe\u0b95 \u0b85\u0bae\u0bc8\u0baf\u0bc1\u0bae\u0bcd. \u0b87\u0ba4\u0bc1 \u0b85\u0bae\u0bc8\u0ba8\u0bcd\u0ba4\u0bbe\u0bb2\u0bcd \u0b87\u0ba9\u0bcd\u0ba9\u0bc1\u0bae\u0bcd \u0b9a\u0bbf\u0bb1\u0baa\u0bcd\u0baa\u0bbe\u0b95\u0bc1\u0bae\u0bcd. \u0bae\u0bb1\u0bcd\u0bb1\u0baa\u0b9f\u0bbf \u0b87\u0baa\u0bcd\u0baa\u0bca\u0bb0\u0bc1\u0ba4\u0bcd\u0ba4\u0bae\u0bcd \u0b87\u0bb2\u0bcd\u0bb2\u0bc8 \u0b8e\u0ba9\u0bbf\u0ba9\u0bc1\u0bae\u0bcd \u0baa\u0bbe\u0ba4\u0b95\u0bae\u0bcd \u0b87\u0bb2\u0bcd\u0bb2\u0bc8.",
            "\u0b9a\u0bb0\u0b9a\u0bcb\u0ba4\u0bbf\u0bae\u0bb2\u0bc8 \u0b8e\u0ba9\u0bc1\u0bae\u0bcd \u0ba4\u0bae\u0bbf\u0bb4\u0bcd \u0b9c\u0bcb\u0ba4\u0bbf\u0b9f \u0b95\u0bbe\u0bb5\u0bbf\u0baf\u0bae\u0bcd \u0b87\u0bb5\u0bcd\u0bb5\u0bbf\u0ba4 \u0baa\u0ba4\u0bcd\u0ba4\u0bc1 \u0baa\u0bca\u0bb0\u0bc1\u0ba4\u0bcd\u0ba4\u0b99\u0bcd\u0b95\u0bb3\u0bbf\u0ba9\u0bbe\u0bb2\u0bc1\u0bae\u0bcd \u0b89\u0ba3\u0bcd\u0b9f\u0bbe\u0b95\u0bc1\u0bae\u0bcd \u0baa\u0bb2\u0ba9\u0bcd \u0b8e\u0bb5\u0bc8 \u0b8e\u0ba9 \u0b95\u0bc1\u0bb1\u0bbf\u0baa\u0bcd\u0baa\u0bbf\u0b9f\u0bc1\u0bae\u0bcd \u0b9a\u0bae\u0baf\u0bae\u0bcd  \u0b87\u0bb0\u0b9a\u0bcd\u0b9a\u0bc1\u0bae\u0b99\u0bcd\u0b95\u0bbf\u0bb2\u0bbf\u0baf\u0b99\u0bcd \u0b8e\u0ba9 \u0ba4\u0bc6\u0bb3\u0bbf\u0bb5\u0bbe\u0b95 \u0b9a\u0bca\u0bb2\u0bcd\u0b95\u0bbf\u0bb1\u0ba4\u0bc1. \u0b87\u0bb5\u0bcd\u0bb5\u0bbf\u0bb0\u0bc1\u0bb5\u0bb0\u0bcd \u0b87\u0ba3\u0bc8\u0bb5\u0bbe\u0bb2\u0bcd \u0b89\u0ba3\u0bcd\u0b9f\u0bbe\u0b95\u0bc1\u0bae\u0bcd \u0ba4\u0bbf\u0bb0\u0bc1\u0bae\u0ba3 \u0bb5\u0bbe\u0bb4\u0bcd\u0bb5\u0bbf\u0ba9\u0bcd \u0ba8\u0bc0\u0ba3\u0bcd\u0b9f, \u0bae\u0ba4\u0bcd\u0ba4\u0bbf\u0bae \u0b95\u0bc1\u0bb1\u0bc1\u0b95\u0bbf\u0baf \u0b86\u0baf\u0bc1\u0bb3\u0bc8 \u0bb0\u0b9a\u0bcd\u0b9a\u0bc1\u0baa\u0bcd \u0baa\u0bca\u0bb0\u0bc1\u0ba4\u0bcd\u0ba4\u0bae\u0bcd \u0ba4\u0bc0\u0bb0\u0bcd\u0bae\u0bbe\u0ba9\u0bbf\u0b95\u0bcd\u0b95\u0bbf\u0bb1\u0ba4\u0bc1. \u0b87\u0ba4\u0bc8 \u0ba8\u0bbe\u0b9f\u0bcd\u0b9f\u0bc1\u0baa\u0bc1\u0bb1 \u0bb5\u0bb4\u0b95\u0bcd\u0b95\u0bbf\u0bb2\u0bcd \u0b9a\u0bb0\u0b9f\u0bc1 \u0baa\u0bca\u0bb0\u0bc1\u0ba4\u0bcd\u0ba4\u0bae\u0bcd \u0b8e\u0ba9\u0bcd\u0bb1\u0bc1\u0bae\u0bcd \u0b95\u0bc2\u0bb1\u0bc1\u0bb5\u0bbe\u0bb0\u0bcd\u0b95\u0bb3\u0bcd. \u0b87\u0ba8\u0bcd\u0ba4\u0bc1 \u0b9a\u0bbe\u0bb8\u0bcd\u0ba4\u0bbf\u0bb0\u0ba4\u0bcd\u0ba4\u0bbf\u0ba9\u0bcd \u0baa\u0b9f\u0bbf \u0bae\u0bbf\u0b95\u0bb5\u0bc1\u0bae\u0bcd \u0baa\u0bc1\u0ba9\u0bbf\u0ba4\u0bae\u0bbe\u0b95 \u0b8f\u0bb1\u0bcd\u0b95\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0bc1\u0bb3\u0bcd\u0bb3 \u0ba4\u0bbf\u0bb0\u0bc1\u0bae\u0bbe\u0b99\u0bcd\u0b95\u0bb2\u0bbf\u0baf \u0b95\u0baf\u0bbf\u0bb1\u0bc1 - \u0b85\u0ba4\u0ba9\u0bcd \u0b86\u0baf\u0bc1\u0bb3\u0bc8 \u0ba4\u0bc0\u0bb0\u0bcd\u0bae\u0bbe\u0ba9\u0bbf\u0baa\u0bcd\u0baa\u0ba4\u0bbe\u0bb2\u0bcd \u0b87\u0ba4\u0bc1 \u0bae\u0bc1\u0b95\u0bcd\u0b95\u0bbf\u0baf\u0bae\u0bbe\u0b95 \u0b8f\u0bb1\u0bcd\u0b95\u0baa\u0bcd\u0baa\u0b9f\u0bc1\u0b95\u0bbf\u0bb1\u0ba4\u0bc1. \u0b8f\u0ba9\u0bc8\u0baf \u0baa\u0bca\u0bb0\u0bc1\u0ba4\u0bcd\u0ba4\u0bae\u0bcd \u0b85\u0bae\u0bc8\u0ba8\u0bcd\u0ba4 \u0b87\u0ba8\u0bcd\u0ba4 \u0bb0\u0b9a\u0bcd\u0b9a\u0bc1 \u0b8e\u0ba9\u0bc1\u0bae\u0bcd \u0bae\u0b99\u0bcd\u0b95\u0bb2\u0bcd\u0baf \u0b9a\u0bb0\u0b9f\u0bc1 \u0baa\u0bca\u0bb0\u0bc1\u0ba4\u0bcd\u0ba4\u0bae\u0bcd \u0b87\u0bb2\u0bcd\u0bb2\u0bc8\u0baf\u0bc6\u0ba9\u0bbf\u0bb2\u0bcd \u0ba8\u0ba9\u0bcd\u0bae\u0bc8 \u0b87\u0bb2\u0bcd\u0bb2\u0bc8. \u0b8f\u0ba9\u0bc8\u0baf \u0baa\u0bca\u0bb0\u0bc1\u0ba4\u0bcd\u0ba4\u0bae\u0bcd \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd \u0b87\u0bb2\u0bcd\u0bb2\u0bbe\u0bae\u0bb2\u0bcd \u0bb0\u0b9a\u0bcd\u0b9a\u0bc1 \u0bae\u0b9f\u0bcd\u0b9f\u0bc1\u0bae\u0bc7 \u0baa\u0bb2\u0bae\u0bbe\u0b95 \u0b85\u0bae\u0bc8\u0ba8\u0bcd\u0ba4\u0bbe\u0bb2\u0bcd \u0b95\u0bc2\u0b9f \u0b9a\u0bc1\u0b95\u0bb5\u0bbe\u0bb4\u0bcd\u0bb5\u0bbf\u0bb2\u0bcd \u0b9a\u0bbf\u0b95\u0bcd\u0b95\u0bb2\u0bcd \u0bb5\u0ba8\u0bcd\u0ba4\u0bbe\u0bb2\u0bc1\u0bae\u0bcd \u0ba4\u0bbf\u0bb0\u0bc1\u0bae\u0ba3 \u0bb5\u0bbe\u0bb4\u0bcd\u0bb5\u0bbf\u0ba9\u0bcd \u0b86\u0baf\u0bc1\u0bb3\u0bcd \u0ba8\u0bc0\u0ba3\u0bcd\u0b9f\u0bc1 \u0b85\u0bae\u0bc8\u0baf\u0bc1\u0bae\u0bcd. \u0b95\u0bc2\u0b9f\u0bbf \u0b85\u0bae\u0bc8\u0ba8\u0bcd\u0ba4 \u0b95\u0bbe\u0ba4\u0bb2\u0bcd \u0ba4\u0bbf\u0bb0\u0bc1\u0bae\u0ba3\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0ba4\u0bcb\u0bb2\u0bcd\u0bb5\u0bbf\u0baf\u0bc8 \u0b85\u0b9f\u0bc8\u0bb5\u0ba4\u0bc1 \u0bb0\u0b9a\u0bcd\u0b9a\u0bc1\u0baa\u0bcd \u0baa\u0bca\u0bb0\u0bc1\u0ba4\u0bcd\u0ba4\u0bae\u0bcd \u0b95\u0bbe\u0bb0\u0ba3\u0bae\u0bcd \u0b8e\u0ba9\u0bcd\u0baa\u0ba4\u0bc1 \u0b8e\u0bae\u0ba4\u0bc1 \u0b85\u0ba9\u0bc1\u0baa\u0bb5\u0bae\u0bcd. \u0b87\u0ba9\u0bbf \u0b87\u0ba4\u0bc1 \u0b8e\u0bb5\u0bcd\u0bb5\u0bbf\u0ba4\u0bae\u0bcd \u0b89\u0ba3\u0bcd\u0b9f\u0bbe\u0b95\u0bc1\u0bae\u0bcd \u0b8e\u0ba9 \u0baa\u0bbe\u0bb0\u0bcd\u0bb5\u0bc8 \u0b9a\u0bc6\u0baf\u0bcd\u0bb5\u0bcb\u0bae\u0bcd. \u0ba8\u0b9f\u0bcd\u0b9a\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0b99\u0bcd\u0b95\u0bb3\u0bcd  \u0b90\u0ba8\u0bcd\u0ba4\u0bc1 \u0bb5\u0b95\u0bc8 \u0bb0\u0b9a\u0bcd\u0b9a\u0bc1 \u0b8e\u0ba9 \u0baa\u0bbf\u0bb0\u0bbf\u0b95\u0bcd\u0b95\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0bc1\u0bb3\u0bcd\u0bb3\u0ba9.  \u0b85\u0bb5\u0bc8 \u0baa\u0bbe\u0ba4\u0bae\u0bcd, \u0ba4\u0bca\u0b9f\u0bc8, \u0b89\u0ba4\u0bb0\u0bae\u0bcd, \u0b95\u0ba3\u0bcd\u0b9f\u0bae\u0bcd, \u0b9a\u0bbf\u0bb0\u0b9a\u0bc1 \u0b8e\u0ba9\u0baa\u0bcd\u0baa\u0b9f\u0bc1\u0bae\u0bcd. \u0b86\u0ba3\u0bcd - \u0baa\u0bc6\u0ba3\u0bcd \u0b92\u0bb0\u0bc7 \u0bb0\u0b9a\u0bcd\u0b9a\u0bc1\u0bb5\u0bbe\u0b95 \u0b87\u0bb0\u0bc1\u0b95\u0bcd\u0b95\u0b95\u0bcd\u0b95\u0bc2\u0b9f\u0bbe\u0ba4\u0bc1. \u0b87\u0ba4\u0bc8 \u0b86\u0bb0\u0bcb\u0b95\u0ba3\u0bae\u0bcd (\u0b8f\u0bb1\u0bc1\u0bae\u0bc1\u0b95 \u0bb0\u0b9a\u0bcd\u0b9a\u0bc1) \u0bae\u0bb1\u0bcd\u0bb1\u0bc1\u0bae\u0bcd \u0b85\u0bb5\u0bb0\u0bcb\u0b95\u0ba3\u0bae\u0bcd (\u0b87\u0bb1\u0b99\u0bcd\u0b95\u0bc1 \u0bae\u0bc1\u0b95 \u0bb0\u0b9a\u0bcd\u0b9a\u0bc1) \u0b8e\u0ba9\u0bb5\u0bc1\u0bae\u0bcd \u0baa\u0bbf\u0bb0\u0bbf\u0bb5\u0bbf\u0ba9\u0bc8 \u0b9a\u0bc6\u0baf\u0bcd\u0ba4\u0bc1\u0bb3\u0bcd\u0bb3\u0ba9\u0bb0\u0bcd. ",
            "\u0bb5\u0bc7\u0ba4\u0bc8 \u0b8e\u0ba9\u0bc1\u0bae\u0bcd \u0b9a\u0bca\u0bb2\u0bcd\u0bb2\u0bc1\u0b95\u0bcd\u0b95\u0bc1 \u0ba4\u0bc1\u0ba9\u0bcd\u0baa \u0ba8\u0bbf\u0bb2\u0bc8 \u0b8e\u0ba9 \u0baa\u0bca\u0bb0\u0bc1\u0bb3\u0bcd\u0baa\u0b9f\u0bc1\u0bae\u0bcd. \u0b92\u0bb5\u0bcd\u0bb5\u0bca\u0bb0\u0bc1 \u0ba8\u0b9f\u0bcd\u0b9a\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0ba4\u0bcd\u0ba4\u0bbf\u0bb1\u0bcd\u0b95\u0bc1\u0bae\u0bcd \u0b92\u0bb0\u0bc7 \u0b92\u0bb0\u0bc1 \u0ba8\u0b9f\u0bcd\u0b9a\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0bae\u0bcd \u0bb5\u0bc7\u0ba4\u0bc8\u0baf\u0bbe\u0b95 \u0b85\u0bae\u0bc8\u0baf\u0bc1\u0bae\u0bcd. \u0b87\u0bb5\u0bcd\u0bb5\u0bbf\u0ba4 \u0bb5\u0bc7\u0ba4\u0bc8 \u0ba8\u0b9f\u0bcd\u0b9a\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0bae\u0bcd \u0b92\u0bb0\u0bc7 \u0bb0\u0b9a\u0bcd\u0b9a\u0bc1\u0bb5\u0bbe\u0b95 \u0bb0\u0b9a\u0bcd\u0b9a\u0bc1 \u0baa\u0bca\u0bb0\u0bc1\u0ba4\u0bcd\u0ba4\u0bae\u0bcd \u0b87\u0bb2\u0bcd\u0bb2\u0bbe\u0ba4 \u0ba8\u0b9f\u0bcd\u0b9a\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0bae\u0bbe\u0b95\u0bb5\u0bc7 \u0b85\u0bae\u0bc8\u0baf\u0bc1\u0bae\u0bcd. \u0bb0\u0b9a\u0bcd\u0b9a\u0bc1 \u0baa\u0bca\u0bb0\u0bc1\u0ba4\u0bcd\u0ba4\u0bae\u0bcd \u0b95\u0bc1\u0bb1\u0bc1\u0b95\u0bbf\u0baf \u0b95\u0bbe\u0bb2 \u0bae\u0ba3\u0bb5\u0bbe\u0bb4\u0bcd\u0bb5\u0bc1 \u0b95\u0bc2\u0b9f \u0b9a\u0ba8\u0bcd\u0ba4\u0bcb\u0bb7\u0bae\u0bbe\u0b95 \u0b85\u0bae\u0bc8\u0ba8\u0bcd\u0ba4\u0bc1 \u0bae\u0bc1\u0b9f\u0bbf\u0baf\u0bb2\u0bbe\u0bae\u0bcd. \u0b86\u0ba9\u0bbe\u0bb2\u0bcd \u0bb5\u0bc7\u0ba4\u0bc8 \u0ba8\u0b9f\u0bcd\u0b9a\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0bae\u0bcd \u0b87\u0ba3\u0bc8\u0ba8\u0bcd\u0ba4\u0bbe\u0bb2\u0bcd \u0b85\u0ba8\u0bcd\u0ba4 \u0b95\u0bc1\u0bb1\u0bc1\u0b95\u0bbf\u0baf \u0b95\u0bbe\u0bb2 \u0bae\u0ba3\u0bb5\u0bbe\u0bb4\u0bcd\u0bb5\u0bc1\u0bae\u0bcd \u0ba4\u0bc1\u0ba9\u0bcd\u0baa\u0bae\u0bbe\u0b95\u0bb5\u0bc7 \u0b85\u0bae\u0bc8\u0baf\u0bc1\u0bae\u0bcd.",
            "\u0ba8\u0bae\u0bcd\u0bae\u0bc1\u0b9f\u0bc8\u0baf \u0b89\u0b9f\u0bb2\u0bbf\u0bb2\u0bcd \u0bae\u0bc2\u0bb5\u0b95\u0bc8 \u0ba8\u0bbe\u0b9f\u0bbf \u0b89\u0bb3\u0bcd\u0bb3\u0ba4\u0bc1. \u0b85\u0bb5\u0bc8 \u0baa\u0bbe\u0ba4\u0bae\u0bcd, \u0baa\u0bbf\u0ba4\u0bcd\u0ba4\u0bae\u0bcd, \u0b95\u0baa\u0bae\u0bcd \u0b85\u0bb2\u0bcd\u0bb2\u0ba4\u0bc1 \u0b9a\u0bbf\u0bb2\u0bc7\u0ba4\u0bcd\u0ba4\u0bc1\u0bae\u0bae\u0bcd \u0b86\u0b95\u0bc1\u0bae\u0bcd. \u0b87\u0bb5\u0bcd\u0bb5\u0b95\u0bc8 \u0ba8\u0bbe\u0b9f\u0bbf \u0bae\u0bc2\u0ba9\u0bcd\u0bb1\u0bc1\u0bae\u0bcd \u0b9a\u0bae \u0b85\u0bb3\u0bb5\u0bbf\u0bb2\u0bcd \u0b89\u0b9f\u0bb2\u0bbf\u0bb2\u0bcd \u0b85\u0bae\u0bc8\u0ba8\u0bcd\u0ba4\u0bbe\u0bb2\u0bcd \u0b89\u0b9f\u0bb2\u0bcd \u0b9a\u0bc0\u0bb0\u0bbe\u0b95, \u0b86\u0bb0\u0bcb\u0b95\u0bcd\u0b95\u0bbf\u0baf\u0bae\u0bbe\u0b95 \u0b87\u0bb0\u0bc1\u0b95\u0bcd\u0b95\u0bc1\u0bae\u0bcd. \u0ba8\u0b9f\u0bcd\u0b9a\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0b99\u0bcd\u0b95\u0bb3\u0bc1\u0bae\u0bcd \u0bae\u0bc1\u0bb1\u0bc8\u0baf\u0bc7 \u0baa\u0bbe\u0bb0\u0bcd\u0b9a\u0bc1\u0bb5\u0bae\u0bcd (\u0bb5\u0bbe\u0ba4 \u0ba8\u0bbe\u0b9f\u0bbf) \u0bae\u0ba4\u0bcd\u0baf\u0bae\u0bcd (\u0baa\u0bbf\u0ba4\u0bcd\u0ba4\u0bae\u0bcd) \u0bae\u0bb1\u0bcd\u0bb1\u0bc1\u0bae\u0bcd \u0b9a\u0bae\u0bbe\u0ba9\u0bae\u0bcd (\u0b9a\u0bbf\u0bb2\u0bc7\u0ba4\u0bcd\u0ba4\u0bc1\u0bae\u0bae\u0bcd \u0b85\u0bb2\u0bcd\u0bb2\u0ba4\u0bc1 \u0b95\u0baa\u0bae\u0bcd \u0ba8\u0bbe\u0b9f\u0bbf) \u0b8e\u0ba9 \u0baa\u0bbf\u0bb0\u0bbf\u0b95\u0bcd\u0b95\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0bc1\u0bb3\u0bcd\u0bb3\u0ba9. \u0baa\u0bca\u0ba4\u0bc1\u0bb5\u0bbe\u0b95 \u0b86\u0ba3\u0bcd - \u0baa\u0bc6\u0ba3\u0bcd \u0b87\u0bb0\u0bc1\u0bb5\u0bb0\u0bc1\u0bae\u0bcd \u0b92\u0bb0\u0bc7 \u0ba8\u0bbe\u0b9f\u0bbf\u0baf\u0bbe\u0b95 \u0b87\u0bb0\u0bc1\u0b95\u0bcd\u0b95\u0b95\u0bcd\u0b95\u0bc2\u0b9f\u0bbe\u0ba4\u0bc1. \u0bb5\u0bc6\u0bb5\u0bcd\u0bb5\u0bc7\u0bb1\u0bc1 \u0ba8\u0bbe\u0b9f\u0bbf\u0baf\u0bbe\u0b95 \u0b85\u0bae\u0bc8\u0ba4\u0bb2\u0bcd \u0b89\u0ba4\u0bcd\u0ba4\u0bae\u0bae\u0bcd, \u0bb0\u0b9a\u0bcd\u0b9a\u0bc1 - \u0bb5\u0bc7\u0ba4\u0bc8 - \u0ba4\u0bbf\u0ba9\u0bae\u0bcd \u0b87\u0bae\u0bcd\u0bae\u0bc2\u0ba9\u0bcd\u0bb1\u0bc1\u0bae\u0bcd \u0baa\u0bca\u0bb0\u0bc1\u0ba4\u0bcd\u0ba4\u0bae\u0bbe\u0b95 \u0b85\u0bae\u0bc8\u0ba8\u0bcd\u0ba4\u0bbe\u0bb2\u0bcd \u0ba8\u0bbe\u0b9f\u0bbf\u0baa\u0bcd \u0baa\u0bca\u0bb0\u0bc1\u0ba4\u0bcd\u0ba4\u0bae\u0bcd \u0bae\u0bbf\u0b95\u0bb5\u0bc1\u0bae\u0bcd \u0b85\u0bb5\u0b9a\u0bbf\u0baf\u0bae\u0bcd \u0b87\u0bb2\u0bcd\u0bb2\u0bc8.",
            "\u0bb5\u0bbf\u0bb0\u0bc1\u0b9f\u0bcd\u0b9a\u0bae\u0bcd \u0b85\u0bb2\u0bcd\u0bb2\u0ba4\u0bc1 \u0bae\u0bb0\u0bae\u0bcd \u0b87\u0bb0\u0ba3\u0bcd\u0b9f\u0bc1 \u0bb5\u0b95\u0bc8\u0baa\u0bcd\u0baa\u0b9f\u0bc1\u0bae\u0bcd. \u0b92\u0ba9\u0bcd\u0bb1\u0bc1 \u0ba8\u0bc6\u0b95\u0bbf\u0bb4\u0bcd\u0bb5\u0bc1 \u0b89\u0bb3\u0bcd\u0bb3 \u0b87\u0bb3\u0b95\u0bbf\u0baf \u0baa\u0bbe\u0bb2\u0bcd \u0bae\u0bb0\u0b99\u0bcd\u0b95\u0bb3\u0bcd. \u0bae\u0bb1\u0bcd\u0bb1\u0bca\u0ba9\u0bcd\u0bb1\u0bc1 \u0b89\u0bb1\u0bc1\u0ba4\u0bbf\u0baf\u0bbe\u0ba9 \u0ba8\u0bc6\u0b95\u0bbf\u0bb4\u0bcd\u0bb5\u0bc1 \u0b95\u0bc1\u0bb1\u0bc8\u0ba8\u0bcd\u0ba4 \u0bb5\u0baf\u0bbf\u0bb0\u0bae\u0bcd \u0bae\u0bb0\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0b86\u0b95\u0bc1\u0bae\u0bcd. \u0baa\u0bc6\u0ba3\u0bcd \u0baa\u0bbe\u0bb2\u0bcd\u0bae\u0bb0 \u0ba8\u0b9f\u0bcd\u0b9a\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0b99\u0bcd\u0b95\u0bb3\u0bbf\u0bb2\u0bcd \u0b8e\u0ba9\u0bcd\u0bb1\u0bbe\u0bb2\u0bcd \u0ba8\u0bc6\u0b95\u0bbf\u0bb4\u0bcd\u0bb5\u0bc1 \u0b89\u0ba3\u0bcd\u0b9f\u0bbe\u0b95\u0bbf \u0bb5\u0baf\u0bbf\u0bb0\u0ba4\u0bcd\u0ba4\u0bc8 \u0b95\u0bca\u0bb3\u0bcd\u0bb3\u0bc1\u0bae\u0bcd. \u0b86\u0ba3\u0bcd \u0bb5\u0baf\u0bbf\u0bb0 \u0bae\u0bb0\u0bae\u0bcd \u0b8e\u0ba9\u0bbf\u0bb2\u0bcd \u0ba8\u0bc6\u0b95\u0bbf\u0bb4\u0bcd\u0bb5\u0bbe\u0ba9 \u0baa\u0bbe\u0bb2\u0bcd \u0bae\u0bb0\u0ba4\u0bcd\u0ba4\u0bc8 \u0b8a\u0b9f\u0bc1\u0bb0\u0bc1\u0bb5\u0bbf \u0bb5\u0bc6\u0bb1\u0bcd\u0bb1\u0bbf \u0b95\u0bbe\u0ba3\u0bb2\u0bbe\u0bae\u0bcd. \u0b8e\u0ba9\u0bb5\u0bc7, \u0baa\u0bc6\u0ba3\u0bcd \u0baa\u0bbe\u0bb2\u0bcd \u0bae\u0bb0 \u0ba8\u0b9f\u0bcd\u0b9a\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0bae\u0bc1\u0bae\u0bcd, \u0b86\u0ba3\u0bcd \u0bb5\u0baf\u0bbf\u0bb0 \u0bae\u0bb0 \u0ba8\u0b9f\u0bcd\u0b9a\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0bae\u0bc1\u0bae\u0bcd \u0b8e\u0ba9\u0bbf\u0bb2\u0bcd \u0bae\u0bbf\u0b95\u0bb5\u0bc1\u0bae\u0bcd \u0b89\u0ba9\u0bcd\u0ba9\u0ba4\u0bae\u0bcd \u0b86\u0b95\u0bc1\u0bae\u0bcd. \u0b87\u0ba4\u0ba9\u0bbe\u0bb2\u0bcd \u0ba4\u0bbe\u0bae\u0bcd\u0baa\u0ba4\u0bcd\u0baf \u0bb5\u0bbe\u0bb4\u0bcd\u0bb5\u0bbf\u0bb2\u0bcd \u0b9a\u0ba8\u0bcd\u0ba4\u0bcb\u0bb7\u0bae\u0bc1\u0bae\u0bcd, \u0baa\u0bc1\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0bb5\u0bbf\u0bb0\u0bc1\u0ba4\u0bcd\u0ba4\u0bbf \u0b89\u0ba3\u0bcd\u0b9f\u0bbe\u0b95\u0bc1\u0bae\u0bcd."
    )

    /**
     * Twelve English descriptions, paired by position with porutham_tit_eng.
     */
    var porutham_item_eng = arrayOf(
            "Lifetime health of the bride refers to both of these. This is important.", "It refers to character trait welfare. It is of three types. Deva Khanam, Human Kanama, Rakshasha Kanam. The 27 Nakshatras are divided into three categories. You know how important character is in life.",
            "Mahendra Porutham describes how a couple can have excellent progeny, or wonderful children. it talks about the typical indicators that a married couple has children. These metrics include life expectancy, prosperity, and child health. ",
            "It means that the bride will live as a savior and complete her life as a savior. It implies that it is connected to the idea of women being viewed as Lakshmi, or the goddess of household wealth. Consequently, Stree Dirgha Porutham might talk about how a woman can affect her husband's success once she enters his presence. ",
            "The focus of Yoni Porutham is on a bride and groom's sexual compatibility. The meaning of sexual compatibility varies in Indian astrology and horoscope matching. Yoni Porutham evaluates both a couple's propensity for sexual desire and the possibility of a boy and a girl successfully mating when determining sexual compatibility.",
            "The effects of two-person cooperation are explained by Rasi Porutham. This means Rasi Porutham can forecast the impact of one life partner's success on the overall well-being of another, and vice versa. Rasi Porutham even talks about the relationship's effects on the outside world. How their relationship will impact the couple's extended family, close friends, in-laws, and the larger community in which they live.",
            "The compatibility or openness of the Rasi lords of a boy's and a girl's zodiac sign is the focus of Rashyaadhipati Porutham. This Porutham evaluates the connection between two planets that control the bride and groom's lunar signs. Rashyadhipati Porutham should be used to assess a couple's general marital compatibility as well as their respective levels of friendliness in social situations, such as when they converse and share ideas.",
            "The bond between a couple is described by Vashya Porutham. It increases the likelihood of a relationship and marriage overall, even though it is not necessary.",
            "The longevity of husbands is the central theme of Rajju Porutham. Even if there are nine marriage matches out of ten, if there isn't a Rajju match, they won't get married. For this reason, our ancestors saved the Rajju match as the most significant of the ten marriage matches.  ",
            "Vedha Porutham describes how a couple can overcome obstacles in their relationship and bring it back to its former state. Every pair will experience a challenging circumstance at some point in their lives. It is therefore essential that they get over any issues they may have as soon as possible. Vedha Porutham guarantees a happy married life and long-term happiness as a result.",
            "Three different types of nada are the foundation of Nadi Porutham: Adi nada, also known as Khapa nada, Madhya nada, also known as Pitta nada, and Antya nada, also known as Vatta. The historical science of the human body known as Ayurveda is based on these Nadis. What Nadi Porutham says about the elemental compatibility of two bodies is thus strongly suggested.",
            "Vrutsha means tree. The 27 Nakshatras are divided into milky tree and asexual tree. This match is considered to be blessed with a son. If one of the two, male and female, has a milk tree, it is blessed with a son. It's not a niche match.This match is also known as 'wood match'. By looking at this horoscope, it is predicted how the child wealth will be for both male and female."
    )

    /**
     * Needs an Activity for its layoutInflater and as the dialog's window owner. Each call builds
     * a new dialog, so tapping outside never closes it and only the back key can, and only when
     * isCancelable is true.
     */
    fun showProgressDialog(activity: Activity, message: String, isCancelable: Boolean) {
        val view = activity.layoutInflater.inflate(R.layout.mat_progress_dialog, null)
        progressDialog = Dialog(activity, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        progressDialog!!.setContentView(view)
        // The transparent window background leaves only the inflated layout visible instead of the
        // theme's dialog frame.
        progressDialog!!.window?.setBackgroundDrawableResource(android.R.color.transparent)
        progressDialog!!.setCanceledOnTouchOutside(false)
        progressDialog!!.setCancelable(isCancelable)
        // The caller's message goes into progress_message, so the text is set per call rather than
        // fixed by the layout.
        progressDialog!!.findViewById<TextView>(R.id.progress_message).text = message
        if (!progressDialog!!.isShowing) {
            progressDialog!!.show()
        }
    }

    /**
     * Does nothing when no dialog was ever shown or the last one is already closed.
     */
    fun progressDismiss() {
        if (progressDialog != null) {
            if (progressDialog!!.isShowing) {
                try {
                    // Any exception from dismiss is dropped, so a callback arriving after its
                    // screen has gone does not crash the app here.
                    progressDialog!!.dismiss()
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * dismissProgressDialog, dismissProgressDialog1 and hideProgressDialog are plain aliases that
     * all end in progressDismiss, so they share its null and not-showing checks.
     */
    fun dismissProgressDialog() = progressDismiss()

    fun dismissProgressDialog1() = progressDismiss()

    fun hideProgressDialog() = progressDismiss()

    /** A message for the log, where a caller has no screen to show it on. */
    fun Alert(message: String?) {
        // The "" + message concatenation turns a null message into the text "null", so Log.e
        // always gets a non-null string.
        Log.e("Mat_Utils", "" + message)
    }

    /** The text of key in a JSON object reply, "" when the reply or the key is missing. */
    fun getJsonvalue(response: String?, key: String): String {
        // A null reply becomes "", which JSONObject rejects with JSONException, so it lands in the
        // catch and yields "", as does a reply that is a JSON array or not JSON at all. optString
        // converts non-string values: for {"status":1} and key "status" the result is "1".
        return try {
            JSONObject(response ?: "").optString(key)
        } catch (e: JSONException) {
            ""
        }
    }

    /** The text as the chosen language shows it: the app's strings are already localised. */
    fun getCommonAPlhabetsWithBaseContext(context: Context, text: String): String {
        // The context is not consulted; the text comes back exactly as passed in.
        return text
    }

    /** An answer's message (status "1" a success, "2" a refusal) with an OK button that closes it. */
    fun dialog(context: Context, message: String?, status: String, customCallback: CustomCallback, isCancelable: Boolean) {
        // Built on mat_in_active, the same layout that pay_dia, pay_dia_one and pay_dia_whatsapp
        // use; card_edit is hidden and the button is relabelled OK.
        val dialog = Dialog(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        dialog.setContentView(R.layout.mat_in_active)
        dialog.setCancelable(isCancelable)
        // The title always reads R.string.alert whatever the message is.
        dialog.findViewById<TextView>(R.id.note_title).setText(R.string.alert)
        dialog.findViewById<TextView>(R.id.message).text = message
        dialog.findViewById<CardView>(R.id.card_edit).visibility = View.GONE
        val buttonContinue = dialog.findViewById<TextView>(R.id.buttonContinue)
        buttonContinue.setText(R.string.ok)
        // Tapping the button only dismisses the dialog.
        buttonContinue.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    fun msg_dia(context: Context, msg: String?) {
        // Titled with R.string.app_name_tamil; the positive button's empty lambda still closes the
        // dialog, because AlertDialog buttons dismiss it by default.
        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.app_name_tamil)
        builder.setMessage(msg)
        builder.setPositiveButton(context.resources.getString(R.string.ok)) { _, _ -> }
        builder.create().show()
    }

    /** An error answer's body in an alert of the given SweetAlertDialog type. */
    fun getKMDialog(activity: Activity, errorBody: ResponseBody?, type: Int) {
        // ResponseBody.string() reads and consumes the body, so an error body passed in here
        // cannot be read again afterwards; a null body leaves the content text null.
        SweetAlertDialog(activity, type)
            .setTitleText(activity.resources.getString(R.string.alert))
            .setContentText(errorBody?.string())
            .show()
    }

    /**
     * An account the server reports inactive: signed out (user_id and otp_verify cleared, so the
     * next start asks for the number again) and sent to the sign-in screen.
     */
    fun inAct_logout(context: Context, activity: Activity) {
        val preference = Mat_SharedPreference()
        preference.putString(context, "user_id", "")
        preference.putString(context, "otp_verify", "")
        val intent = Intent(context, Mat_Mobile_Number::class.java)
        // CLEAR_TASK with NEW_TASK empties the whole back stack, so Back cannot return to screens
        // of the signed-out account; NEW_TASK also allows starting from a non-activity context.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        context.startActivity(intent)
        // The given activity is finished as well, though the cleared task has already removed it
        // from the stack.
        activity.finish()
    }

    /**
     * The context is cast to Activity for the progress dialog, so passing any other context type
     * throws ClassCastException. The progress dialog is always dismissed before the reply is
     * handled.
     */
    fun fav_interest(context: Context, action: String, value: String, id: String, remark: String, customCallback: CustomCallback) {
        val preference = Mat_SharedPreference()
        Mat_Utils.showProgressDialog(context as Activity, context.resources.getString(R.string.loading), false)
        val api = Mat_ServerInstance.getServerInstance()!!.create(Get_Details_Api::class.java)
        val map = HashMap<String, String>()
        map["action"] = action
        // The value parameter chooses the form key and id becomes its value: with value "k" and id
        // "7" the body carries k=7 next to action, user_id and fremark.
        map[value] = id
        // The !! requires a stored user_id; a null preference throws here, before the call is
        // built.
        map["user_id"] = preference.getString(context, "user_id")!!
        map["fremark"] = remark
        // The remaining arguments come from shared state: lang_code as last set by setLocale, the
        // stored "v_code" preference and the other_app_name manifest meta-data.
        val call = api.getVerify(16, Mat_Utils.lang_code, preference.getString(context, "v_code"), Mat_Utils.getOtherAppContentFromMetaData(context), map)
        call.enqueue(object : Callback<List<Mat_Delete_Report_Verify>> {
            override fun onResponse(call: Call<List<Mat_Delete_Report_Verify>>, response: Response<List<Mat_Delete_Report_Verify>>) {
                // Only 2xx replies reach the callback: result(true) first, then answer with the
                // HTTP code and the parsed list, which must be non-null because of the !!.
                if (response.isSuccessful) {
                    Mat_Utils.progressDismiss()
                    customCallback.result(true)
                    customCallback.answer(response.code(), response.body()!!)
                } else {
                    Mat_Utils.progressDismiss()
                    // Codes 500, 401, 403 and 429 open URL_ERROR in a full-screen web dialog; any
                    // other error code only closes the progress dialog.
                    if (response.code() == 500) {
                        Mat_Utils.loadUrlInWebViewprivacy(URL_ERROR, context)
                    } else {
                        if (response.code() == 401) {
                            Mat_Utils.loadUrlInWebViewprivacy(URL_ERROR, context)
                        } else if (response.code() == 403) {
                            Mat_Utils.loadUrlInWebViewprivacy(URL_ERROR, context)
                        } else if (response.code() == 429) {
                            Mat_Utils.loadUrlInWebViewprivacy(URL_ERROR, context)
                        }
                    }
                }
            }

            // The throwable's message, possibly the text "null", is kept in msg_content; a toast
            // appears only when the failure is a ConnectException or SocketException.
            override fun onFailure(call: Call<List<Mat_Delete_Report_Verify>>, t: Throwable) {
                Mat_Utils.progressDismiss()
                try {
                    val message = t.message
                    Mat_Utils.msg_content = message.toString()
                    if (t is ConnectException || t is SocketException) {
                        Toasty.normal(context, R.string.internet_toast, Toast.LENGTH_SHORT).show()
                    }
                } catch (e: Exception) {
                    Toasty.normal(context, R.string.internet_toast, Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    /**
     * Gives the other_app_name meta-data value. "Other App" is returned only when the package
     * lookup fails; when the key is simply absent, getString returns null and so does this method.
     * The value is sent as app_via and as a request argument.
     */
    fun getOtherAppContentFromMetaData(context: Context): String? {
        try {
            val app_info = context.packageManager.
            getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            return app_info.metaData.getString("other_app_name")
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return "Other App"
    }

    /**
     * Same lookup for the other_app_feedback key, with the same "Other App" fallback and the same
     * null for a missing key.
     */
    fun getOtherAppFeedFromMetaData(context: Context): String? {
        try {
            val app_info = context.packageManager.
            getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            return app_info.metaData.getString("other_app_feedback")
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return "Other App"
    }

    /**
     * Same lookup for other_app_package_name, but the fallback after a failed lookup is "".
     */
    fun getOtherAppPackageFromMetaData(context: Context): String? {
        try {
            val app_info = context.packageManager.
            getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            return app_info.metaData.getString("other_app_package_name")
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Joins four Build fields with hyphens: manufacturer "M", model "X1", brand "b" and product
     * "p" give "M-X1-b-p". A hyphen inside a field makes the joined text impossible to split back
     * apart.
     */
    fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER
        return manufacturer + "-" + Build.MODEL + "-" + Build.BRAND + "-" + Build.PRODUCT
    }

    /**
     * Logs the standard SCREEN_VIEW event with SCREEN_NAME as its only parameter; a null screen
     * name is stored as a null bundle entry.
     */
    fun Fire_base_Analatics(firebaseAnalytics: FirebaseAnalytics, screen_name: String?) {
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, screen_name)
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)
    }

    /**
     * A null context gives false. The answer depends only on the transport type of the active
     * network (cellular or Wi-Fi), not on whether that network actually reaches the internet.
     */
    fun isNetworkAvailable(context: Context?): Boolean {
        var result = false
        if (context != null) {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // From Android M onward NetworkCapabilities is read; earlier versions fall back to the
            // deprecated NetworkInfo type, which is treated the same way.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val capabilities = cm.getNetworkCapabilities(cm.activeNetwork)
                if (capabilities != null) {
                    // Any other transport, such as ethernet, leaves result false even when the
                    // device is online.
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        result = true
                    }
                }
            } else {
                val networkInfo = cm.activeNetworkInfo
                if (networkInfo != null) {
                    if (networkInfo.type == ConnectivityManager.TYPE_WIFI || networkInfo.type == ConnectivityManager.TYPE_MOBILE) {
                        result = true
                    }
                }
            }
        }
        return result
    }

    /**
     * The uri argument is a package name. On recent Android versions, getPackageInfo also throws
     * NameNotFoundException for installed packages the manifest does not declare as visible, so
     * the answer then is false.
     */
    fun appInstalledOrNot(context: Context, uri: String?): Boolean {
        val pm = context.packageManager
        return try {
            pm.getPackageInfo(uri!!, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Cuts off the first and last characters and then removes every space, so "[1, 2, 3]" becomes
     * "1,2,3". Input shorter than two characters makes substring throw
     * StringIndexOutOfBoundsException; for "" the end index is -1.
     */
    fun remove_array(remove_strs: String): String {
        var remove = remove_strs
        remove = remove.substring(1, remove.length-1)
        remove = remove.replace(" ", "")
        return remove
    }

    /**
     * Shows the payment chooser. list holds the option labels, either display names or package
     * names starting with "com.", and Payment_Adapter draws them. The PAY NOW label branches on
     * the selected label: a UPI chooser, the web flow in Mat_Payment_Second, or the named app. The
     * app branches use request code 10001.
     */
    fun Payment_dialog(context: Activity, intent: Intent, plan_id: String?, amount: String, url: String, pref: Mat_SharedPreference, packageManager: PackageManager, list: List<String>, what: String) {
        val dia_payment = Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
        dia_payment.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dia_payment.setContentView(R.layout.mat_payment_choose_dialog)
        if (dia_payment.window != null) {
            dia_payment.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        val close = dia_payment.findViewById<ImageView>(R.id.close)
        close.setOnClickListener { dia_payment.dismiss() }
        val amount_txt = dia_payment.findViewById<TextView>(R.id.amount_txt)
        val plan_name = dia_payment.findViewById<TextView>(R.id.plan_name)
        val amount_txt_top = dia_payment.findViewById<TextView>(R.id.amount_txt_top)
        val payment_list = dia_payment.findViewById<ListView>(R.id.payment_list)
        // The amount is shown exactly as passed in, without any formatting.
        amount_txt.text = "PAY NOW ₹$amount"
        amount_txt_top.text = "₹$amount to Wedsite"
        plan_name.text = "Choose a payment option"
        // One false flag per option. This same list object is handed to Payment_Adapter, so a row
        // tap that changes a flag there is seen by the click handler below.
        val check_list: MutableList<Boolean> = ArrayList()
        for (i in list.indices) {
            check_list.add(i, false)
        }
        val arrayAdapter = Payment_Adapter(context, list, check_list, packageManager)
        payment_list.adapter = arrayAdapter
        amount_txt.setOnClickListener(View.OnClickListener {
            // The order matters: with no option selected the user gets a prompt first, and only
            // after that is connectivity checked.
            if (!check_list.contains(true)) {
                Toasty.normal(context, "Select any Payment Option", Toast.LENGTH_SHORT).show()
                return@OnClickListener
            }
            if (!isNetworkAvailable(context)) {
                Toasty.normal(context, R.string.internet_toast, Toast.LENGTH_SHORT).show()
                return@OnClickListener
            }
            // Payment_Adapter keeps at most one flag true, so this loop acts on a single option.
            for (i in check_list.indices) {
                if (check_list[i]) {
                    // The plan id and amount are stored before leaving, because
                    // upiPaymentDataOperation later reads "EMPLOYER_PLAN_AMOUND" back from
                    // preferences to report the amount.
                    pref.putString(context, "EMPLOYER_PLAN_ID", plan_id)
                    pref.putString(context, "EMPLOYER_PLAN_AMOUND", amount)
                    // A label ending in "UPI Pay" opens a system chooser over the caller's intent;
                    // if no app can handle it, a toast asks the user to install one.
                    if (list[i].endsWith("UPI Pay")) {
                        try {
                            val i1 = Intent.createChooser(intent, "Pay with")
                            if (null != i1.resolveActivity(packageManager)) {
                                context.startActivityForResult(i1, 10001)
                                dia_payment.dismiss()
                            } else {
                                Toasty.normal(context, "No UPI app found, please install one to continue", Toast.LENGTH_SHORT).show()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // The dialog closes and the loop stops whether or not the chooser could be
                        // started.
                        dia_payment.dismiss()
                        break
                    } else if (!list[i].startsWith("com.")) {
                        val i2 = Intent(context, Mat_Payment_Second::class.java)
                        i2.putExtra("link", "" + url)
                        i2.putExtra("data", "")
                        i2.putExtra("what", "" + what)
                        context.startActivity(i2)
                        dia_payment.dismiss()
                        break
                    } else {
                        // Otherwise the label is a package name. setPackage changes the caller's
                        // own intent object, so that intent stays pinned to this app afterwards.
                        // There is no break here, but the remaining flags are all false.
                        intent.setPackage(list[i])
                        try {
                            context.startActivityForResult(intent, 10001)
                        } catch (e: Exception) {
                            Toasty.normal(context, "Please verify, if account added / registered in that app", Toast.LENGTH_SHORT).show()
                            e.printStackTrace()
                        }
                        dia_payment.dismiss()
                    }
                }
            }
        })
        // Back closes the chooser, but a tap outside it does not.
        dia_payment.setCancelable(true)
        dia_payment.setCanceledOnTouchOutside(false)
        dia_payment.show()
    }

    /**
     * Without a network the reply is not processed at all and only a toast appears. dataList must
     * hold at least one element; a null first element becomes "discard", which has no "=" and
     * therefore goes down the cancellation path.
     */
    fun upiPaymentDataOperation(context: Context, dataList: ArrayList<String?>, pref: Mat_SharedPreference, response_url: String, response_order_id: String, what: String) {
        if (!isNetworkAvailable(context)) {
            Toasty.normal(context, R.string.internet_toast, Toast.LENGTH_SHORT).show()
            return
        }
        var paymentCancel = ""
        var status = ""
        var txnId = ""
        val response = dataList[0] ?: "discard"
        // The reply is split into key=value pairs on "&". For example
        // "txnId=T9&Status=SUCCESS&txnRef=R1" gives status "success" and txnId "T9", while txnRef
        // is recognised and ignored.
        val payemntResponse = response.split("&".toRegex(), limit = 0).toTypedArray()
        for (s: String in payemntResponse) {
            // With limit 0 trailing empty pieces are dropped, so "Status=" yields one piece and
            // counts as a cancellation. A value containing "=" is cut at its first "=".
            val equalStr = s.split("=".toRegex(), limit = 0).toTypedArray()
            if (equalStr.size >= 2) {
                // Both sides are lowercased, so a key matches whatever its case; the status value
                // itself is lowercased too.
                if ("Status".lowercase(Locale.getDefault()) == equalStr[0].lowercase(Locale.getDefault())) {
                    status = equalStr[1].lowercase(Locale.getDefault())
                } else if ("ApprovalRefNo".lowercase(Locale.getDefault()) == equalStr[0].lowercase(Locale.getDefault())
                        || "txnRef".lowercase(Locale.getDefault()) == equalStr[0].lowercase(Locale.getDefault())) {
                } else if ("txnId".lowercase(Locale.getDefault()) == equalStr[0].lowercase(Locale.getDefault())) {
                    txnId = equalStr[1]
                }
            } else {
                // A single segment without "=" anywhere marks the whole reply as cancelled, unless
                // a "success" status was also parsed, since that is checked first.
                paymentCancel = "Payment cancelled by user."
            }
        }

        // This is the amount Payment_dialog saved; the value left by the latest Payment_dialog run
        // is used, or null if none ever ran.
        val plan_amt = pref.getString(context, "EMPLOYER_PLAN_AMOUND")
        // Only "success" maps to TXN_SUCCESS. Cancellation and every other status are reported as
        // TXN_FAILURE and differ only in the toast shown.
        if (status == "success") {
            Toasty.normal(context, "Transaction successful.", Toast.LENGTH_SHORT).show()
            Send_Transaction_Details(context, "TXN_" + status.uppercase(Locale.getDefault()), response_order_id, plan_amt, response_url, txnId, what)
        } else if ("Payment cancelled by user." == paymentCancel) {
            Toasty.normal(context, "Payment cancelled by user.", Toast.LENGTH_SHORT).show()
            Send_Transaction_Details(context, "TXN_FAILURE", response_order_id, plan_amt, response_url, txnId, what)
        } else {
            Send_Transaction_Details(context, "TXN_FAILURE", response_order_id, plan_amt, response_url, txnId, what)
            Toasty.normal(context, "Transaction failed.Please try again", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Builds a form-encoded result and hands it to Mat_Payment_Second, which receives response_url
     * as link and the result as data. TXNDATE, BANKTXNID and BANKNAME are always empty and
     * PAYMENTMODE is always NM_UPI.
     */
    private fun Send_Transaction_Details(context: Context, s: String, order_id: String, txn_amount: String?, response_url: String, txnId: String, what: String) {
        var data: String?
        val txnDate = ""
        val tempMerchantId = ""
        val tempIP = ""
        try {
            // With amount "499", order "O1", txnId "T9" and status "TXN_SUCCESS" the result is
            // "TXNAMOUNT=499&ORDERID=O1&TXNID=T9&TXNDATE=&BANKTXNID=&BANKNAME=&PAYMENTMODE=NM_UPI&STATUS=TXN_SUCCESS".
            data = "TXNAMOUNT=" + URLEncoder.encode(txn_amount, "UTF-8") + "&ORDERID=" + URLEncoder.encode(order_id, "UTF-8") +
                    "&TXNID=" + URLEncoder.encode(txnId, "UTF-8") + "&TXNDATE=" + URLEncoder.encode(txnDate, "UTF-8") +
                    "&BANKTXNID=" + URLEncoder.encode(tempMerchantId, "UTF-8") + "&BANKNAME=" + URLEncoder.encode(tempIP, "UTF-8") +
                    "&PAYMENTMODE=" + URLEncoder.encode("NM_UPI", "UTF-8") + "&STATUS=" + URLEncoder.encode(s, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            // In this branch the extra below receives the text "null", because "" + null is
            // concatenated.
            data = null
        }
        val intent = Intent(context, Mat_Payment_Second::class.java)
        intent.putExtra("link", "" + response_url)
        intent.putExtra("data", "" + data)
        intent.putExtra("what", "" + what)
        context.startActivity(intent)
    }

    /**
     * Hides the keyboard attached to the view's window; the view itself does not need to hold
     * focus.
     */
    fun hideKeyboardFrom(context: Context, view: View) {
        val imm = context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /*language */
    @JvmStatic
    fun setLocale(activity: Context, languageCode: String?) {
        // lang_code is reloaded from the stored "mat_lang" preference, not taken from
        // languageCode, so the two can differ when a caller passes a code it has not saved yet.
        val preference = Mat_SharedPreference()
        lang_code = preference.getString(activity, "mat_lang")
        // An empty code yields the root locale, whose resources are the unqualified default ones;
        // local_lang passes "" for English for this reason.
        val locale: Locale? = if (languageCode != null) Locale(languageCode) else null
        if (locale != null) {
            Locale.setDefault(locale)
        }
        val resources = activity.resources
        val config = resources.configuration
        config.setLocale(locale)
        // updateConfiguration changes only the Resources object reached through this context.
        // Screens already on show keep their text until they are recreated.
        resources.updateConfiguration(config, resources.displayMetrics)
    }

    @JvmStatic
    fun local_lang(context: Context?) {
        val preference = Mat_SharedPreference()
        if (context != null) {
            // "ta" and "te" are applied as they are and "en" becomes the root locale; any other
            // stored value, or none, leaves the current locale unchanged.
            if (preference.getString(context, "mat_lang") == "ta") {
                setLocale(context, "ta")
            } else if (preference.getString(context, "mat_lang") == "te") {
                setLocale(context, "te")
            } else if (preference.getString(context, "mat_lang") == "en") {
                setLocale(context, "")
            }
        }
    }

    /**
     * Copies the picture at uri into filesDir/path under a name built from the date and time,
     * compresses that file in place, then stores its path in the preference named by key. A failed
     * copy returns early and the preference keeps its old value.
     */
    fun img_save(uri: Uri?, path: String?, key: String, context: Context) {
        // Names have a resolution of one second, so two saves into the same folder within the same
        // second write to the same file.
        val date = getTodaysDate() + "_" + getCurrentTime()
        val file = File(context.getFilesDir(), path!!)
        if (!file.exists()) {
            file.mkdirs()
        }
        val dst_file = File(file.absolutePath, "" + date + "_image.webp")
        var bytesRead: Int
        val buffer = ByteArray(1024)
        try {
            val inputStream = context.contentResolver.openInputStream(uri!!)!!
            val fos: OutputStream = FileOutputStream(dst_file)
            // read returns -1 at the end of the stream, which stops the loop; only the bytes
            // actually read are written from the buffer.
            while (inputStream.read(buffer).also { bytesRead = it } > 0) {
                fos.write(Arrays.copyOfRange(buffer, 0,
                        Math.max(0, bytesRead)))
            }
            inputStream.close()
            fos.close()
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        val getPathUri = "" + dst_file.toString()
        // A plain path has no content scheme, so getRealPathFromURI's resolver query finds no
        // provider and returns no cursor, and the path itself is then used.
        imageCompress(getPathUri, context)
        val plan = Mat_SharedPreference()
        plan.putString(context, "" + key, dst_file.path)
    }

    fun getTodaysDate(): String {
        val c = Calendar.getInstance()
        val year = c[Calendar.YEAR]
        val month = c[Calendar.MONTH]
        val day = c[Calendar.DAY_OF_MONTH]
        // Calendar.MONTH counts from zero, hence the +1. Multiplying packs year, month and day
        // into eight digits with zero padding, with no string formatting needed.
        return (year * 10000 + (month + 1) * 100 + day).toString()
    }

    fun getCurrentTime(): String {
        val c = Calendar.getInstance()
        val hour = c[Calendar.HOUR_OF_DAY]
        val min = c[Calendar.MINUTE]
        val sec = c[Calendar.SECOND]
        // The hour gets no padding, so 9:05:07 gives "90507" and 14:30:00 gives "143000"; minutes
        // and seconds are padded by the ×100 steps.
        return (hour * 10000 + min * 100 + sec).toString()
    }

    /**
     * Rewrites the image file at uri as a WEBP no larger than 612×816, keeping its aspect ratio
     * and correcting it by its EXIF orientation. The first decode reads the dimensions only and
     * returns no bitmap.
     */
    private fun imageCompress(uri: String, context: Context) {
        val filePath: String? = getRealPathFromURI(uri, context)
        var scaledBitmap: Bitmap? = null
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        var bmp: Bitmap? = BitmapFactory.decodeFile(filePath, options)
        var actualHeight = options.outHeight
        var actualWidth = options.outWidth
        var imgRatio = actualWidth / actualHeight.toFloat()
        val maxHeight = 816.0f
        val maxWidth = 612.0f
        var maxRatio = maxWidth / maxHeight
        // Images inside both limits keep their size. For 4000×3000 the ratio 1.33 is above 0.75,
        // so the scale is 612/4000, giving 612×459; for 1000×4000 the ratio 0.25 is below, so the
        // scale is 816/4000, giving 204×816; 3000×4000 matches 0.75 exactly and becomes 612×816.
        if (actualHeight > maxHeight || actualWidth > maxWidth) {
            when {
                imgRatio < maxRatio -> {
                    imgRatio = maxHeight / actualHeight
                    actualWidth = (imgRatio * actualWidth).toInt()
                    actualHeight = maxHeight.toInt()
                }
                imgRatio > maxRatio -> {
                    imgRatio = maxWidth / actualWidth
                    actualHeight = (imgRatio * actualHeight).toInt()
                    actualWidth = maxWidth.toInt()
                }
                else -> {
                    actualHeight = maxHeight.toInt()
                    actualWidth = maxWidth.toInt()
                }
            }
        }
        img_utils = Mat_ImageLoadingUtils(context)
        // The helper's result becomes the sample size, so the full decode below already produces a
        // reduced bitmap rather than the full-size original.
        options.inSampleSize = img_utils.calculateInSampleSize(options, actualWidth, actualHeight)
        options.inJustDecodeBounds = false
        options.inDither = false
        // inPurgeable and inInputShareable are ignored from Lollipop onward; they have an effect
        // on older devices only.
        options.inPurgeable = true
        options.inInputShareable = true
        options.inTempStorage = ByteArray(16 * 1024)
        try {
            bmp = BitmapFactory.decodeFile(filePath, options)
        } catch (exception: OutOfMemoryError) {
            exception.printStackTrace()
        }
        try {
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888)
        } catch (exception: OutOfMemoryError) {
            exception.printStackTrace()
        }
        // After the second decode, outWidth and outHeight hold the decoded size, so these ratios
        // map the sampled bitmap onto the target size.
        val ratioX = actualWidth / options.outWidth.toFloat()
        val ratioY = actualHeight / options.outHeight.toFloat()
        val middleX = actualWidth / 2.0f
        val middleY = actualHeight / 2.0f
        val scaleMatrix = Matrix()
        // Scaling about the centre while drawing the bitmap centred on that same point makes it
        // fill the target canvas exactly.
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY)
        val canvas = Canvas(scaledBitmap!!)
        canvas.setMatrix(scaleMatrix)
        canvas.drawBitmap(bmp!!, middleX - bmp.width / 2, middleY - bmp.height / 2, Paint(Paint.FILTER_BITMAP_FLAG))
        var exif: ExifInterface? = null
        try {
            exif = ExifInterface(filePath!!)
            val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)
            val matrix = Matrix()
            // EXIF orientation values 3, 6 and 8 call for rotations of 180, 90 and 270 degrees;
            // any other value keeps the identity matrix and the image is copied unrotated.
            when (orientation) {
                3 -> {
                    matrix.postRotate(180f)
                }
                6 -> {
                    matrix.postRotate(90f)
                }
                8 -> {
                    matrix.postRotate(270f)
                }
            }
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.width, scaledBitmap.height,
                    matrix, true)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        try {
            // The output goes back to the same path it was read from, so the original copy is
            // replaced by the compressed one at quality 100.
            val out = FileOutputStream(uri)
            scaledBitmap!!.compress(Bitmap.CompressFormat.WEBP, 100, out)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
    }

    @SuppressLint("Recycle")
    fun getRealPathFromURI(contentURI: String?, context: Context): String? {
        val contentUri = Uri.parse(contentURI)
        val cursor = context.contentResolver.query(contentUri, null, null, null, null)
        return if (cursor == null) {
            contentUri.path
        } else {
            cursor.moveToFirst()
            val index = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA)
            cursor.getString(index)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun loadUrlInWebViewprivacy(url: String, context: Context) {
        val dialog = Dialog(context, R.style.Mat_AppTheme)
        dialog.setContentView(R.layout.mat_common_web)
        val view = dialog.findViewById<WebView>(R.id.common_web)
        val center_avi_lay = dialog.findViewById<View>(R.id.center_avi_lay)
        view.settings.javaScriptEnabled = true
        if (!url.contains("bank_account_details")) {
            view.setOnLongClickListener { true }
        }
        // Loading starts asynchronously, so the client assigned a few lines below is in place
        // before onPageFinished can fire.
        view.loadUrl(url)
        val webSettings = view.settings
        webSettings.javaScriptEnabled = true
        web_settings(view, context)
        view.webViewClient = object : WebViewClient() {
            override fun onPageFinished(webView: WebView?, pageUrl: String?) {
                super.onPageFinished(webView, pageUrl)
                // hide the loading indicator once the page is shown
                center_avi_lay.visibility = View.GONE
            }
        }
        dialog.show()
    }

    /**
     * Line for line the same as loadUrlInWebViewprivacy, including the long-press rule and the
     * dark-mode handling.
     */
    fun loadUrlInfranchies(url: String, context: Context) {
        val dialog = Dialog(context, R.style.Mat_AppTheme)
        dialog.setContentView(R.layout.mat_common_web)
        val view = dialog.findViewById<WebView>(R.id.common_web)
        val center_avi_lay = dialog.findViewById<View>(R.id.center_avi_lay)
        view.settings.javaScriptEnabled = true
        if (!url.contains("bank_account_details")) {
            view.setOnLongClickListener { true }
        }
        view.loadUrl(url)
        val webSettings = view.settings
        webSettings.javaScriptEnabled = true
        web_settings(view, context)
        view.webViewClient = object : WebViewClient() {
            override fun onPageFinished(webView: WebView?, pageUrl: String?) {
                super.onPageFinished(webView, pageUrl)
                // hide the loading indicator once the page is shown
                center_avi_lay.visibility = View.GONE
            }
        }
        dialog.show()
    }

    @JvmStatic
    fun mat_noti_save(`object`: JSONObject, context: Context) {
        val plan = Mat_SharedPreference()
        val myDB = context.openOrCreateDatabase("matrimony", Context.MODE_PRIVATE, null)
        myDB.execSQL("CREATE TABLE IF NOT EXISTS mat_notification (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,mat_tit VARCHAR,mat_tit_ta VARCHAR,mat_msg VARCHAR,mat_msg_ta VARCHAR,date VARCHAR,time VARCHAR,isshow INT(4) default 0,mat_bm VARCHAR,mat_bm_ta VARCHAR,goto VARCHAR,user_id VARCHAR,actions VARCHAR);")

        try {
            // The INSERT below names main_user_id and the three _te columns, so these ALTERs must
            // have run before it on any existing database.
            if (plan.getString(context, "alter_table_noti") == "") {
                plan.putString(context, "alter_table_noti", "yes")
                myDB.execSQL("ALTER TABLE mat_notification ADD COLUMN main_user_id VARCHAR")
            }

            if (plan.getString(context, "alter_table_noti_one") == "") {
                plan.putString(context, "alter_table_noti_one", "yes")
                myDB.execSQL("ALTER TABLE mat_notification ADD COLUMN photo VARCHAR")
            }
            if (plan.getString(context, "add_telugu") == "") {
                plan.putString(context, "add_telugu", "yes")
                myDB.execSQL("ALTER TABLE mat_notification ADD COLUMN mat_tit_te VARCHAR")
                myDB.execSQL("ALTER TABLE mat_notification ADD COLUMN mat_msg_te VARCHAR")
                myDB.execSQL("ALTER TABLE mat_notification ADD COLUMN mat_bm_te VARCHAR")
            }

            // The payload needs date, time, goto, user_id, action and language; any missing key
            // throws JSONException, which is caught below, and no row is written.
            val date = `object`.getString("date")
            val time = `object`.getString("time")
            val goto = `object`.getString("goto")
            val user_id_noti = `object`.getString("user_id")
            val action = `object`.getString("action")
            var mat_tit: String
            var mat_msg: String
            var mat_bm: String
            var mat_tit_ta: String
            var mat_msg_ta: String
            var mat_bm_ta: String
            var mat_tit_te: String
            var mat_msg_te: String
            var mat_bm_te: String
            // An empty language puts the top-level title, message and bm in the English columns
            // and leaves the ta and te columns empty. Otherwise each of the en, ta and te objects
            // must be present with all three keys.
            if (`object`.getString("language") == "") {
                mat_tit = `object`.getString("title")
                mat_msg = `object`.getString("message")
                mat_bm = `object`.getString("bm")
                mat_tit_ta = ""
                mat_msg_ta = ""
                mat_bm_ta = ""
                mat_tit_te = ""
                mat_msg_te = ""
                mat_bm_te = ""
            } else {
                // "language" holds "en", "ta" and "te" objects, each with title, message and bm
                val language = JSONObject(`object`.getString("language"))
                val en = JSONObject(language.getString("en"))
                mat_tit = en.getString("title")
                mat_msg = en.getString("message")
                mat_bm = en.getString("bm")

                val ta = JSONObject(language.getString("ta"))
                mat_tit_ta = ta.getString("title")
                mat_msg_ta = ta.getString("message")
                mat_bm_ta = ta.getString("bm")

                val te = JSONObject(language.getString("te"))
                mat_tit_te = te.getString("title")
                mat_msg_te = te.getString("message")
                mat_bm_te = te.getString("bm")
            }


            // main_user_id records the signed-in account from preferences, separate from the
            // payload's user_id. isshow takes its default 0 (unread) until noti_read sets it, and
            // photo is left empty here.
            myDB.execSQL("INSERT INTO mat_notification(mat_tit,mat_msg,mat_bm,date,time,goto,user_id,actions,mat_tit_ta,mat_msg_ta,mat_bm_ta,main_user_id,mat_tit_te,mat_msg_te,mat_bm_te) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);",
                    arrayOf<Any?>(mat_tit, mat_msg, mat_bm, date, time, goto, user_id_noti, action, mat_tit_ta, mat_msg_ta, mat_bm_ta, plan.getString(context, "user_id"), mat_tit_te, mat_msg_te, mat_bm_te))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun noti_id(context: Context): Int {
        val myDB = context.openOrCreateDatabase("matrimony", Context.MODE_PRIVATE,
                null)
        val data = myDB.rawQuery("select id from mat_notification", null)
        data.moveToLast()
        return data.getInt(0)
    }

    @JvmStatic
    fun noti_value(context: Context, id: String): Cursor {
        val myDB = context.openOrCreateDatabase("matrimony", Context.MODE_PRIVATE,
                null)
        val data =
                myDB.rawQuery("select * from mat_notification where id=?", arrayOf(id))
        data.moveToFirst()
        return data
    }

    @JvmStatic
    fun noti_read(context: Context, id: String) {
        val myDB = context.openOrCreateDatabase("matrimony", Context.MODE_PRIVATE,
                null)
        myDB.execSQL("update mat_notification set isshow='1' where id=?", arrayOf<Any?>(id))
    }

    private fun getMimeFromFileName(fileName: String): String? {
        // "name.jpeg" maps to image/jpeg. A file name containing characters outside
        // getFileExtensionFromUrl's accepted pattern, such as a space, yields no extension and
        // therefore a null MIME type.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(fileName))
    }

    /**
     * Queues a system download of url into the public Downloads folder as "<name>.jpeg", then
     * polls its status on a background thread until it succeeds or fails. The toast below is shown
     * right after enqueueing, not after the download finishes.
     */
    fun download_image(url: String?, name: String, context: Context) {
        val downRequest = DownloadManager.Request(Uri.parse(url))
        downRequest.setDescription("Matrimony")
        downRequest.setTitle("Matrimony")
        // allowScanningByMediaScanner has no effect from Android Q onward; files in public
        // Downloads are indexed regardless.
        downRequest.allowScanningByMediaScanner()
        downRequest.setMimeType(getMimeFromFileName("$name.jpeg"))
        downRequest.setAllowedNetworkTypes(
                DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI)
        downRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "$name.jpeg")
        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val downloadId = downloadManager.enqueue(downRequest)
        // The context must be an Activity because of this cast; a progress dialog is raised once
        // the download is queued.
        showProgressDialog(context as Activity, context.resources.getString(R.string.loading), false)

        // Despite its name, bytes_downloaded holds COLUMN_STATUS. Pending, running and paused
        // states keep the thread polling once a second; STATUS_SUCCESSFUL or STATUS_FAILED ends
        // the loop.
        Thread {
            var run = true
            while (run) {
                val q = DownloadManager.Query()
                q.setFilterById(downloadId)
                val cursor = downloadManager.query(q)
                cursor.moveToFirst()
                val bytes_downloaded = cursor.getInt(
                        cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))

                if (bytes_downloaded == DownloadManager.STATUS_SUCCESSFUL || bytes_downloaded == DownloadManager.STATUS_FAILED) {
                    run = false
                }
                cursor.close()
                progressDialog!!.dismiss()
                if (run) {
                    Thread.sleep(1000)
                }
            }
        }.start()
        Toasty.normal(context, "Download Completed" + " - " + "Path: " + Environment.DIRECTORY_DOWNLOADS + "/" + name + ".jpeg", Toast.LENGTH_SHORT).show()


    }

    /**
     * Reads the host app's main activity class name from the manifest meta-data key
     * "brinoria.matrimony_lib.MAIN_CLASS". Returns null when the class cannot be loaded. A missing
     * key throws from the !! before the lookup.
     */
    fun main_activity(context: Context): Class<*>? {
        // If the package lookup fails, main stays "", Class.forName then throws
        // ClassNotFoundException, and null is returned.
        var main = ""
        try {
            val app_info: ApplicationInfo = context.packageManager.
            getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            main = app_info.metaData.getString("brinoria.matrimony_lib.MAIN_CLASS")!!
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        var activity: Class<*>? = null
        try {
            activity = Class.forName(main)
        } catch (e: ClassNotFoundException) {
        }

        return activity
    }

    /**
     * Converts "yyyy-MM-dd HH:mm:ss" text into "dd-MM-yyyy hh:mm aa": a time of 18:45:00 comes out
     * as 06:45 with a PM marker, with day first. Both formats use the default locale, so the AM/PM
     * text follows the device language.
     */
    fun date_formate(dat: String?): String? {
        var format_dt: String? = null
        val date_one = SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        val date_three = SimpleDateFormat("dd-MM-yyyy hh:mm aa")
        var dt: Date? = null;
        try {
            // A null input skips parsing, and text that will not parse throws ParseException; both
            // cases leave the result null.
            dt = dat?.let { date_one.parse(it) }
            if (dt != null) {
                format_dt = date_three.format(dt)
            }

        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return format_dt
    }

    /**
     * Numbers are separated by commas. "111,222" opens a list to choose from, while a single
     * number goes straight to the dialer. ACTION_DIAL only fills in the dialer and places no call,
     * so no call permission is needed.
     */
    fun call_number(number: String, context: Context) {

        val parts = number.split(",".toRegex()).toTypedArray()
        if (parts.size > 1) {
            val builder = AlertDialog.Builder(context)
            builder.setTitle(R.string.choose_number).setItems(parts) { di, i ->
                val intent = Intent(Intent.ACTION_DIAL)
                // Spaces around the comma stay in the pieces and therefore end up in the tel: URI.
                intent.data = Uri.parse("tel:" + parts[i])
                context.startActivity(intent)
            }
            val alert = builder.create()
            alert.show()


        } else {
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:" + parts[0])
            context.startActivity(intent)
        }

    }

    /**
     * what "1" and "2" both show choose_plan_msg; any other value keeps the layout's own message
     * text. The what tag is passed on to Mat_Payment_Activity.
     */
    fun pay_dia(context: Context, what: String) {
        val dialog = Dialog(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        dialog.setContentView(R.layout.mat_in_active)
        val message = dialog.findViewById<TextView>(R.id.message)
        val cancel = dialog.findViewById<TextView>(R.id.buttonContinue)
        val title = dialog.findViewById<TextView>(R.id.note_title)
        val card_edit = dialog.findViewById<CardView>(R.id.card_edit)
        card_edit.visibility = View.GONE
        title.text = context.resources.getString(R.string.alert)
        cancel.setText(R.string.choose_plan)
        if (what == "1") {
            message.setText(R.string.choose_plan_msg)
        } else if (what == "2") {
            message.setText(R.string.choose_plan_msg)
        }
        cancel.setOnClickListener {
            // Without a network the dialog stays open and only a toast appears, so the user can
            // try again.
            if (isNetworkAvailable(context)) {
                dialog.dismiss()
                val plan = Mat_SharedPreference()
                val intent = Intent(context, Mat_Payment_Activity::class.java)
                intent.putExtra("what", what)
                // The plan page link is payment_URL followed by fixed parameters (show_pan=1,
                // loadid=0, payment_version=2) plus the stored user_id, v_code and mat_lang and
                // the other_app_name meta-data.
                intent.putExtra("link", payment_URL + "plan/1/index.php?userid=" + plan.getString(context, "user_id") + "&app_via=" + getOtherAppContentFromMetaData(context) + "&show_pan=1" + "&loadid=0" + "&v_code=" + plan.getString(context, "v_code") + "&langID=" + plan.getString(context, "mat_lang") + "&payment_version=2")
                context.startActivity(intent)
            } else {
                Toasty.normal(context, R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }
        dialog.show()
    }


    /**
     * Opens the caller-supplied link with what "3". The message depends on shared state in
     * Mat_Match_List_New.get_fragments.
     */
    fun pay_dia_one(context: Context, link: String?) {
        val dial = Dialog(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        dial.setContentView(R.layout.mat_in_active)
        val message = dial.findViewById<TextView>(R.id.message)
        val cancel = dial.findViewById<TextView>(R.id.buttonContinue)
        val title = dial.findViewById<TextView>(R.id.note_title)
        val card_edit = dial.findViewById<CardView>(R.id.card_edit)
        card_edit.visibility = View.GONE
        title.text = context.resources.getString(R.string.alert)
        cancel.setText(R.string.choose_plan)
        // An empty list, or a first element whose plan_available is not "1", selects
        // choose_plan_msg_one.
        if (!Mat_Match_List_New.get_fragments.isEmpty() && Mat_Match_List_New.get_fragments[0].plan_available == "1") {
            message.setText(R.string.choose_plan_msg_two)
        } else {
            message.setText(R.string.choose_plan_msg_one)
        }
        cancel.setOnClickListener {
            if (isNetworkAvailable(context)) {
                dial.dismiss()
                val intent = Intent(context, Mat_Payment_Activity::class.java)
                intent.putExtra("link", link)
                intent.putExtra("what", "3")
                context.startActivity(intent)
            } else {
                Toasty.normal(context, R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }
        dial.show()
    }

    @SuppressLint("QueryPermissionsNeeded")
    fun share_whatsapp(toNumber: String, message: String?, context: Context) {
        if (appInstalledOrNot(context, "com.whatsapp")) {
            try {
                val pm = context.packageManager
                val sendIntent = Intent(Intent.ACTION_VIEW)
                val url = "https://wa.me/" + toNumber + "?text=" + URLEncoder.encode(message, "utf-8")
                sendIntent.setPackage("com.whatsapp")
                sendIntent.data = Uri.parse(url)
                // The link is started only when the pinned package can resolve it; otherwise
                // nothing happens and no message is shown.
                if (null != sendIntent.resolveActivity(pm)) {
                    context.startActivity(sendIntent)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (appInstalledOrNot(context, "com.whatsapp.w4b")) {
            try {
                val pm = context.packageManager
                val sendIntent = Intent(Intent.ACTION_VIEW)
                val url = "https://wa.me/" + toNumber + "?text=" + URLEncoder.encode(message, "utf-8")
                sendIntent.setPackage("com.whatsapp.w4b")
                sendIntent.data = Uri.parse(url)
                if (null != sendIntent.resolveActivity(pm)) {
                    context.startActivity(sendIntent)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            Toasty.normal(context, "Sorry, Whatsapp not install in your mobile").show()
        }
    }

    /**
     * Same plan link and what "3" as pay_dia_one's flow, but the link is built here as in pay_dia,
     * and the message is plan_whats_app.
     */
    fun pay_dia_whatsapp(context: Context) {
        val dialog = Dialog(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        dialog.setContentView(R.layout.mat_in_active)
        val message = dialog.findViewById<TextView>(R.id.message)
        val cancel = dialog.findViewById<TextView>(R.id.buttonContinue)
        val title = dialog.findViewById<TextView>(R.id.note_title)
        val card_edit = dialog.findViewById<CardView>(R.id.card_edit)
        card_edit.visibility = View.GONE
        title.text = context.resources.getString(R.string.alert)
        cancel.setText(R.string.choose_plan)
        message.setText(R.string.plan_whats_app)

        cancel.setOnClickListener {
            if (isNetworkAvailable(context)) {
                dialog.dismiss()
                val plan = Mat_SharedPreference()
                val intent = Intent(context, Mat_Payment_Activity::class.java)
                intent.putExtra("link", payment_URL + "plan/1/index.php?userid=" + plan.getString(context, "user_id") + "&app_via=" + getOtherAppContentFromMetaData(context) + "&show_pan=1" + "&loadid=0" + "&v_code=" + plan.getString(context, "v_code") + "&langID=" + plan.getString(context, "mat_lang") + "&payment_version=2")
                intent.putExtra("what", "3")
                context.startActivity(intent)
            } else {
                Toasty.normal(context, R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }
        dialog.show()
    }

    /**
     * Crops to a square with side min(width, height) and masks it to a circle. For a 300×200 input
     * the output is 200×200 with r = 100 and a circle centred at (100, 100).
     */
    fun getCircularBitmap(bitmap: Bitmap?): Bitmap {
        val output: Bitmap = if (bitmap!!.width > bitmap.height) {
            Bitmap.createBitmap(bitmap.height, bitmap.height, Bitmap.Config.ARGB_8888)
        } else {
            Bitmap.createBitmap(bitmap.width, bitmap.width, Bitmap.Config.ARGB_8888)
        }

        val canvas = Canvas(output)

        val color = -0xbdbdbe
        val paint = Paint()
        val rect = Rect(0, 0, bitmap.width, bitmap.height)

        val r = if (bitmap.width > bitmap.height) bitmap.height / 2 else bitmap.width / 2

        paint.isAntiAlias = true
        canvas.drawARGB(0, 0, 0, 0)
        paint.color = color
        // The opaque circle is drawn first, so the SRC_IN mode set next keeps bitmap pixels only
        // where the circle covered the canvas; the circle's colour itself never shows.
        canvas.drawCircle(r.toFloat(), r.toFloat(), r.toFloat(), paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        // The bitmap is drawn unscaled from the top-left corner, so a wide image keeps its left
        // columns and a tall one its top rows.
        canvas.drawBitmap(bitmap, rect, rect, paint)
        return output
    }


    @SuppressLint("Recycle")
    fun filter_data_insert(tablename: String, context: Context, work: String) {
        val pref = Mat_SharedPreference()
        val myDB = context.openOrCreateDatabase("matrimony", Context.MODE_PRIVATE, null)

        myDB.rawQuery("select * from $tablename", null).use { cursor ->

            val cursor_pro = myDB.rawQuery("select * from profile where userid='${pref.getString(context, "user_id")}'", null)
            val profile_cnt = cursor_pro.count
            var gender_id = ""
            var year = 0
            var country_id = "0"
            var caste = "Any"
            // Without a profile row the defaults remain: gender "", birth year 0, caste "Any" and
            // caste_id "0" without brackets.
            if (profile_cnt != 0) {
                cursor_pro.moveToFirst()
                gender_id = cursor_pro.getString(cursor_pro.getColumnIndexOrThrow("gender_id"))
                year = cursor_pro.getInt(cursor_pro.getColumnIndexOrThrow("year"))
                caste = cursor_pro.getString(cursor_pro.getColumnIndexOrThrow("caste"))
                // The stored value is caste_id wrapped as "[id]", the same bracketed list form
                // used by the "[0]" defaults below.
                country_id = "[" + cursor_pro.getString(cursor_pro.getColumnIndexOrThrow("caste_id")) + "]"
            }
            val cv = ContentValues()
            cursor_pro.close()
            val c: Calendar = Calendar.getInstance()
            val currentyear: Int = c.get(Calendar.YEAR)
            // year now holds the age: the current year minus the birth year.
            year = currentyear - year
            // Gender "1" looks up to nine years younger, but not below 18: age 30 gives 21–30, and
            // age 25 gives 18–25 because 16 ≤ 18. Any other gender looks up to nine years older,
            // capped at 60: age 28 gives 28–37, and age 55 gives 55–60.
            if (gender_id == "1") {
                if (year - 9 <= 18) {
                    cv.put("age_from", "18")
                    cv.put("age_to", "" + year)
                    cv.put("age_id_from", "18")
                    cv.put("age_id_to", "" + year)
                } else {
                    cv.put("age_from", "${year - 9}")
                    cv.put("age_to", "" + year)
                    cv.put("age_id_from", "${year - 9}")
                    cv.put("age_id_to", "" + year)
                }
            } else {
                // With no profile row the age equals the current year itself, so this branch
                // writes that figure as age_from and 60 as age_to.
                if (year + 9 >= 60) {
                    cv.put("age_from", "" + year)
                    cv.put("age_to", "60")
                    cv.put("age_id_from", "" + year)
                    cv.put("age_id_to", "60")
                } else {
                    cv.put("age_from", "" + year)
                    cv.put("age_to", "" + (year + 9))
                    cv.put("age_id_from", "" + year)
                    cv.put("age_id_to", "" + (year + 9))
                }
            }
            cv.put("mother_tongue", context.resources.getString(R.string.any))
            cv.put("mother_tongue_id", "[0]")
            cv.put("caste", caste)
            cv.put("caste_id", country_id)
            cv.put("marital_status", context.resources.getString(R.string.does_not_matter))
            cv.put("marital_status_id", "[0]")
            // The height and weight bounds are fixed text, paired with their id ranges 1–33 and
            // 1–111.
            cv.put("height_from", "4ft 4in / 132 cms")
            cv.put("height_to", "7ft 2in / 214 cms")
            cv.put("height_id_from", "1")
            cv.put("height_id_to", "33")
            cv.put("weight_from", "41 Kg & Below")
            cv.put("weight_to", "151 Kg")
            cv.put("weight_id_from", "1")
            cv.put("weight_id_to", "111")
            cv.put("body_type", context.resources.getString(R.string.does_not_matter))
            cv.put("body_type_id", "[0]")
            cv.put("complexion", context.resources.getString(R.string.does_not_matter))
            cv.put("complexion_id", "[0]")
            cv.put("disability", context.resources.getString(R.string.does_not_matter))
            cv.put("disability_id", "[0]")
            cv.put("rasi", context.resources.getString(R.string.any))
            cv.put("rasi_id", "[0]")
            cv.put("star", context.resources.getString(R.string.any))
            cv.put("star_id", "[0]")
            cv.put("filter_having_dosham", "Doesn`t Matter")
            cv.put("filter_having_dosham_id", "[0]")
            cv.put("dhosam_id", "Any")
            cv.put("dhosam_id", "[0]")

            cv.put("country", context.resources.getString(R.string.any))
            cv.put("country_id", "[0]")
            cv.put("state", context.resources.getString(R.string.any))
            cv.put("state_id", "[0]")
            cv.put("city", context.resources.getString(R.string.any))
            cv.put("city_id", "[0]")

            cv.put("eating_habits", context.resources.getString(R.string.does_not_matter))
            cv.put("eating_habits_id", "[0]")
            cv.put("drinking_habits", context.resources.getString(R.string.does_not_matter))
            cv.put("drinking_habits_id", "[0]")
            cv.put("smoking_habits", context.resources.getString(R.string.does_not_matter))
            cv.put("smoking_habits_id", "[0]")

            cv.put("qualification_grouping", context.resources.getString(R.string.any))
            cv.put("qualification_grouping_id", "[0]")
            cv.put("occupation", context.resources.getString(R.string.any))
            cv.put("occupation_id", "[0]")
            cv.put("employed_in", context.resources.getString(R.string.any))
            cv.put("employed_in_id", "[0]")
            cv.put("annual_income", context.resources.getString(R.string.does_not_matter))
            cv.put("annual_income_id", "[0]")

            cv.put("family_status", context.resources.getString(R.string.does_not_matter))
            cv.put("family_status_id", "[0]")
            cv.put("family_type", context.resources.getString(R.string.does_not_matter))
            cv.put("family_type_id", "[0]")
            cv.put("family_value", context.resources.getString(R.string.does_not_matter))
            cv.put("family_value_id", "[0]")

            cv.put("photo_profile", context.resources.getString(R.string.does_not_matter))
            cv.put("photo_profile_id", "[0]")

            cv.put("mother_status_id", "[0]")
            cv.put("mother_status", context.resources.getString(R.string.does_not_matter))

            cv.put("father_status_id", "[0]")
            cv.put("father_status", context.resources.getString(R.string.does_not_matter))

            cv.put("work_country", context.resources.getString(R.string.any))
            cv.put("work_country_id", "[0]")
            cv.put("work_state", context.resources.getString(R.string.any))
            cv.put("work_state_id", "[0]")
            cv.put("work_city", context.resources.getString(R.string.any))
            cv.put("work_city_id", "[0]")

            cv.put("child_id", "[0]")
            cv.put("child", context.resources.getString(R.string.does_not_matter))


            if (work != "insert")
                // The update touches only the row whose ID equals the stored user_id; if no such
                // row exists, nothing is written.
                myDB.update(tablename, cv, "ID =" + pref.getString(context, "user_id"), null)
            else {
                // The insert gives the row the user id as its ID, which is the key the update
                // branch matches.
                cv.put("ID", pref.getString(context, "user_id"))
                myDB.insert(tablename, null, cv)
            }
        }
    }

    /**
     * Does nothing when the WebView lacks FORCE_DARK. Otherwise darkening follows the system night
     * flag: on when night mode is on, off in every other case.
     */
    fun web_settings(webView: WebView, context: Context) {
        if (WebViewFeature.isFeatureSupported("FORCE_DARK")) {
            val nightModeFlags = context.resources.configuration.uiMode and
                    Configuration.UI_MODE_NIGHT_MASK
            when (nightModeFlags) {
                Configuration.UI_MODE_NIGHT_YES -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        try {
                            // setAlgorithmicDarkeningAllowed throws when the WebView does not
                            // support that feature; the catch then falls back to setForceDark with
                            // the same on or off choice.
                            WebSettingsCompat.setAlgorithmicDarkeningAllowed(webView.settings, true)
                        } catch (e: Exception) {
                            WebSettingsCompat.setForceDark(webView.settings, WebSettingsCompat.FORCE_DARK_ON);
                        }
                    } else {
                        WebSettingsCompat.setForceDark(webView.settings, WebSettingsCompat.FORCE_DARK_ON);
                    }
                }
                else -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        try {
                            WebSettingsCompat.setAlgorithmicDarkeningAllowed(webView.settings, false)
                        } catch (e: Exception) {
                            WebSettingsCompat.setForceDark(webView.settings, WebSettingsCompat.FORCE_DARK_OFF);
                        }
                    } else {
                        WebSettingsCompat.setForceDark(webView.settings, WebSettingsCompat.FORCE_DARK_OFF);
                    }
                }
            }
        }
    }

    fun createDataAdapter(context: Context, items: List<String>): ArrayAdapter<String> {
        // An anonymous subclass with no overrides behaves like a plain ArrayAdapter. The list is
        // used directly, not copied, so changes to it show after notifyDataSetChanged.
        return object : ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {}
    }

    /**
     * Differs from createSpinOneAdapter only in taking an ArrayList instead of a List; both use
     * the spinner dropdown row layout.
     */
    fun createSpinAdapter(context: Context, items: ArrayList<String>): ArrayAdapter<String> {
        return object : ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, items) {}
    }

    fun createSpinOneAdapter(context: Context, items: List<String>): ArrayAdapter<String> {
        return object : ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, items) {}
    }

    /**
     * Draws the payment options and holds the single-choice state in check_list, which is the same
     * list object Payment_dialog reads when PAY NOW is tapped.
     */
    class Payment_Adapter(var context: Context, var listApp: List<String>, var check_list: MutableList<Boolean>, var pm: PackageManager) : BaseAdapter() {

        override fun getCount(): Int {
            return listApp.size
        }

        override fun getItem(position: Int): Any {
            return listApp[position]
        }

        override fun getItemId(position: Int): Long {
            // Every row reports id 0, so nothing may rely on item ids to tell rows apart.
            return 0
        }

        override fun getView(position: Int, convertViews: View?, parent: ViewGroup?): View {
            val holder: Payment_ViewHolder
            val view: View
            // Rows are recycled: a new row is inflated only when there is no view to reuse, and
            // its looked-up children are cached in the tag.
            if (convertViews == null) {
                holder = Payment_ViewHolder()
                view = LayoutInflater.from(context).inflate(R.layout.mat_payment_list_item, parent, false)
                holder.item_crd = view.findViewById(R.id.item_crd)
                holder.item_text = view.findViewById(R.id.item_text)
                holder.item_img = view.findViewById(R.id.item_img)
                holder.item_check = view.findViewById(R.id.item_check)
                view.tag = holder
            } else {
                holder = convertViews.tag as Payment_ViewHolder
                view = convertViews
            }
            // An option starting with "com." is a package name, so its icon and label come from
            // the package manager; a package that is not found only logs the exception.
            if (listApp[position].startsWith("com.")) {
                try {
                    val icon = context.packageManager.getApplicationIcon(listApp[position])
                    holder.item_img!!.setImageDrawable(icon)
                    holder.item_text!!.text = pm.getApplicationLabel(pm.getApplicationInfo(listApp[position], PackageManager.GET_META_DATA)) as String
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }
            } else {
                // Other options are display text: "Credit or " at the start, "Net Banking" at the
                // start, or "UPI Pay" at the end choose the icon, and the text itself is shown as
                // the label.
                if (listApp[position].startsWith("Credit or ")) {
                    holder.item_img!!.setImageResource(R.drawable.mat_ic_credit_card)
                }
                if (listApp[position].startsWith("Net Banking")) {
                    holder.item_img!!.setImageResource(R.drawable.mat_ic_money_transfer)
                }
                if (listApp[position].endsWith("UPI Pay")) {
                    holder.item_img!!.setImageResource(R.drawable.mat_ic_upi)
                }
                holder.item_text!!.text = listApp[position]
            }
            // The tick shows for the selected row only, following check_list.
            if (check_list[position]) {
                holder.item_check!!.visibility = View.VISIBLE
            } else {
                holder.item_check!!.visibility = View.GONE
            }
            // The listener is set again on each bind, so it captures this row's current position.
            // A tap clears every flag, sets this one and redraws, which keeps exactly one option
            // selected.
            holder.item_crd!!.setOnClickListener {
                for (e in check_list.indices) {
                    check_list[e] = false
                }
                check_list[position] = true
                notifyDataSetChanged()
            }
            return view
        }
    }

    /**
     * Cached child views of one payment row, stored as the row's tag and filled in when the row is
     * first inflated.
     */
    class Payment_ViewHolder {
        var item_text: TextView? = null
        var item_img: ImageView? = null
        var item_check: ImageView? = null
        var item_crd: CardView? = null
    }
}
