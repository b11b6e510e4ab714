package brinoria.matrimony_lib.Fragments

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import brinoria.matrimony_lib.Mat_SharedPreference
import toasty.Toasty

class Mat_Step_four_fragment : Fragment(), View.OnClickListener {
    /**
     * This registration must happen while the fragment is being created, which is why it sits in a
     * property initializer. The result callback is empty, so results come back here without any
     * handling.
     */
    var mLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    private fun send_server() {
        // An edit value of "yes" submits straight away. Any other value, including null or the
        // empty default, asks for confirmation first.
        if (edit == "yes") {
            submit_data_server(requireContext())
        } else {
            conform_dialog(requireContext())
        }
    }

    /**
     * Rebuilds both slot lists from empty, so calling this more than once leaves no duplicates.
     * time_one covers 06:00 AM to 07:00 PM and time_two covers 09:00 AM to 10:00 PM, both hourly,
     * with 14 entries each.
     */
    fun time() {
        time_one.clear()
        time_two.clear()
        time_one.add("06:00 AM")
        time_one.add("07:00 AM")
        time_one.add("08:00 AM")
        time_one.add("09:00 AM")
        time_one.add("10:00 AM")
        time_one.add("11:00 AM")
        time_one.add("12:00 PM")
        time_one.add("01:00 PM")
        time_one.add("02:00 PM")
        time_one.add("03:00 PM")
        time_one.add("04:00 PM")
        time_one.add("05:00 PM")
        time_one.add("06:00 PM")
        time_one.add("07:00 PM")
        time_two.add("09:00 AM")
        time_two.add("10:00 AM")
        time_two.add("11:00 AM")
        time_two.add("12:00 PM")
        time_two.add("01:00 PM")
        time_two.add("02:00 PM")
        time_two.add("03:00 PM")
        time_two.add("04:00 PM")
        time_two.add("05:00 PM")
        time_two.add("06:00 PM")
        time_two.add("07:00 PM")
        time_two.add("08:00 PM")
        time_two.add("09:00 PM")
        time_two.add("10:00 PM")
    }

    /**
     * Returns -1 when the label is not one of the slots time() put into time_one, including when
     * time() has not run yet. The parameter hides the companion list, so the list is reached
     * through the class name.
     */
    private fun getTimepos(time_one: String): Int {
        return Mat_Step_four_fragment.time_one.indexOf(time_one)
   }

    /**
     * Only acts on request code 123 with RESULT_OK. Once that matches, a missing intent or a
     * missing "url" extra throws at the !! instead of being skipped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 123 && resultCode == AppCompatActivity.RESULT_OK) {
            val res = data!!.getStringExtra("url")
            Toasty.normal(requireContext(), res!! as CharSequence).show()
        }

    }

    /**
     * These views and lists are companion fields, so they outlive any one fragment instance and
     * are shared by all of them.
     */
    companion object {
        lateinit var edttimeFrom:TextView
        lateinit var edttimeTo:TextView
        lateinit var about: EditText
        lateinit var assets_info: EditText
        lateinit var expect_info: EditText
        lateinit var img_proof_front: ImageView
        lateinit var img_proof_back: ImageView
        lateinit var distict_prefrence: TextView
        lateinit var img_horo_front: ImageView
        lateinit var img_horo_back: ImageView
        lateinit var caste_prefrence: TextView
        lateinit var img_1: ImageView
        lateinit var close_1: TextView
        lateinit var img_2: ImageView
        lateinit var close_2: TextView
        lateinit var img_3: ImageView
        lateinit var close_3: TextView
        lateinit var img_4: ImageView
        lateinit var close_4: TextView
        lateinit var close_horo_front: TextView
        lateinit var close_horo_back: TextView
        lateinit var close_proof_front: TextView
        lateinit var close_proof_back: TextView
        lateinit var complete: TextView
        lateinit var skip: TextView
        lateinit var add_photo: TextView
        lateinit var marraige_urgency: TextView
        lateinit var assets_net_worth: TextView
        lateinit var add_kyc: TextView
        var edit: String? = ""
        lateinit var txt_horo_image: TextView
        var load_data: String? = ""
        var via: String? = ""
        var extra_filed: String? = ""
        var img_path_photo = ArrayList<String>()
        var img_path_jathagam = ArrayList<String>()
        var img_path_proof = ArrayList<String>()
        lateinit var step_view: View
        lateinit var nav_title: TextView
        private var time_one: ArrayList<String> = ArrayList()
        private var time_two: ArrayList<String> = ArrayList()
        var mydatabase: SQLiteDatabase? = null
        lateinit var sp:Mat_SharedPreference
    }

}
