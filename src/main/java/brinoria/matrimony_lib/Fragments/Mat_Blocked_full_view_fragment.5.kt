package brinoria.matrimony_lib.Fragments

import android.app.Dialog
import android.database.Cursor
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import brinoria.matrimony_lib.Activity.Mat_Match_List_New
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Interface.Get_Details_Api
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Model.Mat_Get_Payment_Details
import brinoria.matrimony_lib.Network.Mat_ServerInstance
import brinoria.matrimony_lib.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import toasty.Toasty

class Mat_Blocked_full_view_fragment : Fragment() {

    private lateinit var email_show: TextView
    private lateinit var mobile_show: TextView
    private lateinit var pro_matching: TextView
    private var pos: Int = 0

    override fun onResume() {
        // The "pay" flag is cleared before reloading so that returning to this screen reloads the
        // data only once for each payment.
        if (sp.getString(requireContext(), "pay") == "yes") {
            sp.putString(requireContext(), "pay", "")
            first_load()
        }
        super.onResume()
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        if (menuVisible) {
            // The load is posted with a 1 ms delay so it runs after the visibility change
            // finishes, not inside it. Each time the page becomes visible the data loads again.
            Handler(Looper.myLooper()!!).postDelayed({ first_load() }, 1)
        }
    }

    private fun delete_account() {
        // The four contact and horoscope views stop taking taps while the payment check is
        // running, so the request is not sent twice. Every finished path turns them back on, but a
        // non-null body is required first.
        mobile_show.isClickable = false
        horo_back.isClickable = false
        horo_front.isClickable = false
        email_show.isClickable = false
        val address2: MutableMap<String?, String?> = HashMap()
        address2["action"] = "check_payment"
        // The profile is looked up by pos in the shared blocked-profiles list, so pos has to stay
        // within that list's current size.
        address2["loadid"] = "" + Mat_Match_List_New.get_black_profiles[pos].id
        address2["user_id"] = "" + sp.getString(requireContext(), "user_id")
        val api: Get_Details_Api = Mat_ServerInstance.getServerInstance()!!.create(Get_Details_Api::class.java)
        val get_details: Call<Any?> = api.getPayment(
            16,
            Mat_Utils.lang_code,
            sp.getString(requireContext(), "v_code"),
            Mat_Utils.getOtherAppContentFromMetaData(requireContext()),
            address2
        )
        get_details.enqueue(object : Callback<Any?> {

            override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
                if (response.body() != null) {
                    // The body is cast to a list and only its first element is read. An empty list
                    // throws here.
                    if ((response.body()!! as List<Mat_Get_Payment_Details>)[0].status.equals("success")) {
                        mobile_show.isClickable = true
                        horo_back.isClickable = true
                        horo_front.isClickable = true
                        email_show.isClickable = true
                        // An empty paylink means the user has already paid, so the data is
                        // reloaded and the server message is shown. Otherwise the payment dialog
                        // opens with the link.
                        if ((response.body()!! as List<Mat_Get_Payment_Details>)[0].paylink.equals("")) {
                            first_load()
                            Toast.makeText(requireContext(), " " + (response.body()!! as List<Mat_Get_Payment_Details>)[0].textmsg, Toast.LENGTH_SHORT).show()
                        } else {
                            Mat_Utils.pay_dia_one(requireContext(), (response.body()!! as List<Mat_Get_Payment_Details>)[0].paylink)
                        }
                    } else {
                        mobile_show.isClickable = true
                        horo_back.isClickable = true
                        horo_front.isClickable = true
                        email_show.isClickable = true
                        Toast.makeText(requireContext(), R.string.some_think, Toast.LENGTH_SHORT).show()
                    }
                }
            }

            override fun onFailure(call: Call<Any?>, t: Throwable) {
                // Skip UI updates once the fragment is no longer attached
                try {
                    // requireContext throws once the fragment is detached, so the views are not
                    // touched after that.
                    requireContext()
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    return
                }
                mobile_show.isClickable = true
                horo_back.isClickable = true
                horo_front.isClickable = true
                email_show.isClickable = true
                Toast.makeText(requireContext(), R.string.some_think, Toast.LENGTH_SHORT).show()
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is cleared before inflating so items added by the host or by other pages do not
        // pile up.
        menu.clear()
        inflater.inflate(R.menu.fragment_menu_block, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_un_block, R.id.action_un_block1 -> if (Mat_Utils.isNetworkAvailable(requireContext())) {
                block()
            } else {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }
        // Every item is reported as handled, including ones not matched above.
        return true
    }

    fun block() {
        val dialog = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        dialog.setContentView(R.layout.mat_in_active)
        dialog.setCanceledOnTouchOutside(false)
        val textView = dialog.findViewById<TextView>(R.id.message)
        val buttonContinue = dialog.findViewById<TextView>(R.id.buttonContinue)
        val buttonCancel = dialog.findViewById<TextView>(R.id.buttonedit_one)
        dialog.findViewById<ImageView>(R.id.close_icon).visibility = View.GONE
        (dialog.findViewById<View>(R.id.note_title) as TextView).text = resources.getString(R.string.alert)
        buttonContinue.text = resources.getString(R.string.yes)
        buttonCancel.text = resources.getString(R.string.no)
        textView.text = resources.getString(R.string.un_hide_msg)
        buttonCancel.setOnClickListener { dialog.dismiss() }
        buttonContinue.setOnClickListener {
            // The dialog is closed before the unhide request is sent. The reply string is passed
            // to First_Search.
            dialog.dismiss()
            Mat_Utils.fav_interest(requireContext(), "unhide_profile", "hideid", Mat_Match_List_New.get_black_profiles[pos].id!!, "", object : CustomCallback {
                override fun onTaskCompleted(vale: String, json: String) {
                    First_Search(requireContext(), null).execute(vale)
                }
            })
        }
        dialog.show()
    }

    fun porutham_check(rasis: String, stars: String) {
        // The user id is joined straight into the SQL text. Each query reads only the first row,
        // and each value stays empty when no row exists.
        val gender: Cursor = mydatabase.rawQuery("select * from profile where userid='" + sp.getString(requireContext(), "user_id") + "'", null)
        var gen_id = ""
        if (gender.count != 0) {
            gender.moveToFirst()
            gen_id = gender.getString(gender.getColumnIndexOrThrow("gender_id"))
        }
        gender.close()
        val cursor = mydatabase.rawQuery("select rasi_id,natchathiram_id from profile_two where userid='" + sp.getString(requireContext(), "user_id") + "'", null)
        var rasi_id = ""
        var star_id = ""
        var ras_te = ""
        var star_te = ""
        if (cursor.count != 0) {
            cursor.moveToFirst()
            rasi_id = cursor.getString(cursor.getColumnIndexOrThrow("rasi_id"))
            star_id = cursor.getString(cursor.getColumnIndexOrThrow("natchathiram_id"))
        }
        cursor.close()
        val rasi_cursor: Cursor = db.getQry("SELECT * FROM rasi WHERE id = '" + rasi_id + "' ")!!
        if (rasi_cursor.count != 0) {
            rasi_cursor.moveToFirst()
            ras_te = rasi_cursor.getString(rasi_cursor.getColumnIndexOrThrow("tamil"))
        }
        val star_cursor: Cursor = db.getQry("SELECT * FROM star WHERE id = '" + star_id + "' ")!!
        if (star_cursor.count != 0) {
            star_cursor.moveToFirst()
            star_te = star_cursor.getString(star_cursor.getColumnIndexOrThrow("tamil"))
        }
        // All four values must be longer than one character after trimming. If any is blank, such
        // as the user having no rasi or star row, the matching layout is hidden and no pair lookup
        // runs.
        if (rasis.trim { it <= ' ' }.length > 1 && ras_te.trim { it <= ' ' }.length > 1 && stars.trim { it <= ' ' }.length > 1 && star_te.trim { it <= ' ' }.length > 1) {
            matching_lay.visibility = View.VISIBLE
            // The text after the first " - " is taken and single quotes are doubled so it can sit
            // inside the quoted SQL literal. Input that passes the length check but has no " - "
            // throws on index 1.
            val rasi = rasis.split(" - ".toRegex()).toTypedArray()[1].replace("'", "''")
            val star = stars.split(" - ".toRegex()).toTypedArray()[1].replace("'", "''")
            var nid_c: Cursor? = null
            // The pair order depends on gender: for gender id "1" the viewed profile goes in p and
            // the user's own rasi and star go in p1, and for "2" they swap. Any other gender
            // leaves nid_c null and hides the matching layout.
            if (gen_id == "1") {
                nid_c = db.getQry("SELECT p.id as id1, p1.id as id2 FROM rasi_star p, rasi_star p1 " +
                        "WHERE p.rasi = '" + rasi + "' AND p.star = '" + star + "' AND " +
                        "p1.rasi = '" + ras_te + "' AND p1.star = '" + star_te + "'")
            } else if (gen_id == "2") {
                nid_c = db.getQry("SELECT p.id as id1, p1.id as id2 FROM rasi_star p, rasi_star p1 " +
                        "WHERE p.rasi = '" + ras_te + "' AND p.star = '" + star_te + "' AND " +
                        "p1.rasi = '" + rasi + "' AND p1.star = '" + star + "'")
            }
            if (nid_c != null && nid_c.count != 0) {
                nid_c.moveToFirst()
                // The porutham key is the two rasi_star ids joined by a dot, for example ids 4 and
                // 27 give "4.27". The order follows the gender branch above.
                val nid = (nid_c.getString(nid_c.getColumnIndexOrThrow("id1")) + "."
                        + nid_c.getString(nid_c.getColumnIndexOrThrow("id2")))
                val por_cursor: Cursor = db.getQry("select  mark,title from porutham where nid = '" + nid + "'")!!
                if (por_cursor.count != 0) {
                    por_cursor.moveToFirst()
                    // The title column holds one digit per porutham; their sum is the score out of 12
                    val title_c = "" + por_cursor.getString(1)
                    var title = 0
                    for (g in 0 until title_c.length) {
                        val mark = title_c[g].toString()
                        title += mark.toInt()
                    }
                    pro_matching.text = "" + title + "/12"
                }
            } else {
                matching_lay.visibility = View.GONE
            }
        } else {
            matching_lay.visibility = View.GONE
        }
    }

    companion object {
        /**
         * The position goes into the arguments Bundle so it is still there when the system
         * recreates the fragment.
         */
        fun newInstance(pos: Int): Mat_Blocked_full_view_fragment {
            val fragment = Mat_Blocked_full_view_fragment()
            val bundle = Bundle()
            bundle.putInt("pos", pos)
            fragment.arguments = bundle
            return fragment
        }
    }
}
