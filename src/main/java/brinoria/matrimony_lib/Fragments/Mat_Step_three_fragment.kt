/*
 * Drives the third registration step from three parallel arrays. fields holds the six views,
 * columns their local column names, and actions the chooser names and server keys, all in one
 * order. Index i therefore ties a view to its column, its column_id tag column, its chooser and
 * its secondary[...] key. Restore, click wiring, the Continue check, the save and the post all
 * walk these arrays by index, and Skip moves the pager back one page.
 */
package brinoria.matrimony_lib.Fragments

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import brinoria.matrimony_lib.Activity.Mat_Registration_New
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.R

import toasty.Toasty

/**
 * Step 3 of registration: education, work and family. Each value is one of the server's choices
 * (its id kept as the view's tag; employed_in "6" means not working, so no occupation is asked).
 * Kept in the local profile_three row and sent as step "3". The last step reads the views from the
 * companion to write the profile's description.
 */
class Mat_Step_three_fragment : Fragment() {
    lateinit var sp: Mat_SharedPreference
    /**
     * Opened in onCreateView under the same database name that step one uses.
     */
    var mydatabase: SQLiteDatabase? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.mat_profile_three, container, false)
        sp = Mat_SharedPreference()
        mydatabase = requireActivity().openOrCreateDatabase("matrimony", Context.MODE_PRIVATE, null)
        education = view.findViewById(R.id.education)
        employed = view.findViewById(R.id.employed)
        occupation = view.findViewById(R.id.occupation)
        family_status = view.findViewById(R.id.family_status)
        family_type = view.findViewById(R.id.family_type)
        family_value = view.findViewById(R.id.family_value)
        // Reordering one of these arrays without the others would pair a view with the wrong
        // column or key. For example, index 1 is employed, stored in employed and employed_id and
        // posted as secondary[employed_in].
        val fields = arrayOf(education, employed, occupation, family_status, family_type, family_value)
        val columns = arrayOf("education", "employed", "occupation", "family_status", "family_type", "family_value")
        val actions = arrayOf("education", "employed_in", "occupation", "family_status", "family_type", "family_value")
        for (field in fields) {
            // An empty tag is what marks a field as unchosen.
            field.tag = ""
        }

        val user_id = "" + sp.getString(requireContext(), "user_id")
        mydatabase!!.rawQuery("select * from profile_three where userid=?", arrayOf(user_id)).use { c ->
            if (c.count != 0) {
                c.moveToFirst()
                for (i in fields.indices) {
                    fields[i].text = c.getString(c.getColumnIndexOrThrow(columns[i]))
                    // A null id column becomes "", so the field counts as unchosen.
                    fields[i].tag = c.getString(c.getColumnIndexOrThrow(columns[i] + "_id")) ?: ""
                }
            }
        }
        for (i in fields.indices) {
            // Each listener captures its own i, so every view opens its own chooser action.
            fields[i].setOnClickListener { Mat_Registration_New.choose(requireContext(), actions[i], fields[i]) }
        }

        view.findViewById<TextView>(R.id.buttonContinue).setOnClickListener {
            var missing = false
            for (field in fields) {
                // Every field needs a tag, except occupation when employed's tag is "6".
                if (field.tag.toString() == "" && !(field === occupation && employed.tag.toString() == "6")) {
                    missing = true
                }
            }
            if (missing) {
                Toasty.normal(requireContext(), R.string.fill_all, Toast.LENGTH_SHORT).show()
            } else if (!Mat_Utils.isNetworkAvailable(requireContext())) {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            } else {
                // Cleared before the save and the post, so when the user is not working no earlier
                // occupation is kept, and secondary[occupation] is sent empty.
                if (employed.tag.toString() == "6") {
                    occupation.text = ""
                    occupation.tag = ""
                }
                save(user_id, fields, columns)
                val post = HashMap<String, String>()
                for (i in fields.indices) {
                    post["secondary[" + actions[i] + "]"] = fields[i].tag.toString()
                }
                Mat_Registration_New.send_step(requireContext(), "3", post)
            }
        }
        view.findViewById<TextView>(R.id.skip).setOnClickListener {
            // currentStep never drops below zero, while the pager index is lowered regardless.
            if (Mat_Registration_New.currentStep > 0) {
                Mat_Registration_New.currentStep--
            }
            Mat_Registration_New.viewPager.currentItem--
        }
        return view
    }

    /**
     * Keeps the step in the user's profile_three row, inserting the row the first time.
     */
    private fun save(user_id: String, fields: Array<TextView>, columns: Array<String>) {
        // Builds one update covering all six fields: values gets text then tag for each field, and
        // set gets comma-joined "col=?,col_id=?" pairs. For example, the first two fields give
        // "education=?,education_id=?,employed=?,employed_id=?".
        val values = ArrayList<Any>()
        var set = ""
        for (i in fields.indices) {
            values.add(fields[i].text.toString())
            values.add(fields[i].tag.toString())
            set += (if (i == 0) "" else ",") + columns[i] + "=?," + columns[i] + "_id=?"
        }
        // user_id goes last, for the where clause.
        values.add(user_id)
        mydatabase!!.rawQuery("select * from profile_three where userid=?", arrayOf(user_id)).use { c ->
            if (c.count == 0) {
                // A new user first gets a row holding only userid, so the single update below
                // covers both new and existing users.
                mydatabase!!.execSQL("INSERT INTO profile_three(userid) values (?);", arrayOf<Any>(user_id))
            }
        }
        mydatabase!!.execSQL("Update profile_three set $set where userid=?", values.toTypedArray())
    }

    companion object {
        /**
         * These are set on each onCreateView and are lateinit, so reading them before this step's
         * view exists throws.
         */
        lateinit var education: TextView
        lateinit var employed: TextView
        lateinit var occupation: TextView
        lateinit var family_status: TextView
        lateinit var family_type: TextView
        lateinit var family_value: TextView

        /**
         * Government id images chosen while registering; the last step sends them with the
         * profile.
         */
        var img_path_govt = ArrayList<String>()
    }
}
