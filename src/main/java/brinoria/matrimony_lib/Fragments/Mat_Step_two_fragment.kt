/*
 * Builds the step's view, fills the country and city views from any saved profile_two row for the
 * stored user_id, then wires the pickers and buttons. The saved values are loaded before the
 * country TextWatcher is attached, so loading does not clear the city. Continue checks country,
 * city and network in that order, writes the row with an update or an insert, and posts the fields
 * through Mat_Registration_New.send_step.
 */
package brinoria.matrimony_lib.Fragments

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import brinoria.matrimony_lib.Activity.Mat_Registration_New
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.R

import toasty.Toasty

/**
 * Step 2 of registration: where the user lives. In India the city is one of the server's
 * districts; elsewhere it is typed. Kept in the local profile_two row and sent as step "2". The
 * last step reads country, city and edt_city from the companion.
 */
class Mat_Step_two_fragment : Fragment() {
    lateinit var sp: Mat_SharedPreference
    var mydatabase: SQLiteDatabase? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.mat_profile_two, container, false)
        sp = Mat_SharedPreference()
        // This is the same database that Mat_Tables.create builds profile_two in, and mydatabase
        // is non-null from here on.
        mydatabase = requireActivity().openOrCreateDatabase("matrimony", Context.MODE_PRIVATE, null)
        country = view.findViewById(R.id.country)
        city = view.findViewById(R.id.city)
        edt_city = view.findViewById(R.id.edt_city)
        // An empty tag means nothing is chosen, and Continue's check on country.tag relies on it.
        country!!.tag = ""
        city.tag = ""

        // A user_id key that was never written reads as "", which then matches no row.
        val user_id = "" + sp.getString(requireContext(), "user_id")
        mydatabase!!.rawQuery("select * from profile_two where userid=?", arrayOf(user_id)).use { c ->
            if (c.count != 0) {
                c.moveToFirst()
                // The country text must be set before in_india() below reads it.
                country!!.text = c.getString(c.getColumnIndexOrThrow("country"))
                // A null country_id becomes "", so a row with a name but no id still fails
                // Continue's country check.
                country!!.tag = c.getString(c.getColumnIndexOrThrow("country_id")) ?: ""
                if (in_india()) {
                    city.text = c.getString(c.getColumnIndexOrThrow("city"))
                    city.tag = c.getString(c.getColumnIndexOrThrow("city_id")) ?: ""
                } else {
                    edt_city.setText(c.getString(c.getColumnIndexOrThrow("city")))
                }
            }
        }
        // With no saved row the country text is empty, which is not India, so the typed city field
        // is shown.
        show_city()

        country!!.setOnClickListener { Mat_Registration_New.choose(requireContext(), "country", country!!) }
        // A new country clears the city chosen for the old one.
        country!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // This runs on every setText of country, even with the same name again, but not for
            // the load above, which ran before this watcher was attached.
            override fun afterTextChanged(s: Editable) {
                city.text = ""
                city.tag = ""
                edt_city.setText("")
                show_city()
            }
        })
        city.setOnClickListener { Mat_Registration_New.choose(requireContext(), "district", city) }

        view.findViewById<TextView>(R.id.buttonContinue).setOnClickListener {
            // Typed names are trimmed, so "  Paris " is stored as "Paris" and a name of spaces
            // alone fails the city check.
            val city_name = if (in_india()) city.text.toString() else edt_city.text.toString().trim()
            if (country!!.tag.toString() == "") {
                Toasty.normal(requireContext(), R.string.choose_country, Toast.LENGTH_SHORT).show()
            } else if (city_name == "") {
                Toasty.normal(requireContext(), R.string.choose_city, Toast.LENGTH_SHORT).show()
            } else if (!Mat_Utils.isNetworkAvailable(requireContext())) {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            } else {
                val city_id = if (in_india()) city.tag.toString() else ""
                // The order matches the placeholders of both statements below: country,
                // country_id, city, city_id, then userid.
                val values = arrayOf<Any>(country!!.text.toString(), country!!.tag.toString(), city_name, city_id, user_id)
                // An existing row is updated and otherwise one is inserted, so this screen keeps
                // one row per userid.
                mydatabase!!.rawQuery("select * from profile_two where userid=?", arrayOf(user_id)).use { c ->
                    if (c.count != 0) {
                        mydatabase!!.execSQL("Update profile_two set country=?,country_id=?,city=?,city_id=? where userid=?", values)
                    } else {
                        mydatabase!!.execSQL("INSERT INTO profile_two(country,country_id,city,city_id,userid) values (?,?,?,?,?);", values)
                    }
                }
                val fields = HashMap<String, String>()
                fields["secondary[country]"] = country!!.tag.toString()
                // Only one city key is sent: the district id for India, otherwise the typed name.
                if (in_india()) {
                    fields["secondary[district]"] = city_id
                } else {
                    fields["secondary[city]"] = city_name
                }
                Mat_Registration_New.send_step(requireContext(), "2", fields)
            }
        }
        view.findViewById<TextView>(R.id.skip).setOnClickListener {
            // This keeps currentStep from going below 0.
            if (Mat_Registration_New.currentStep > 0) {
                Mat_Registration_New.currentStep--
            }
            Mat_Registration_New.viewPager.currentItem--
        }
        return view
    }

    /**
     * The shown name must match one of the two spellings exactly; any other text, including "" or
     * a different letter case, counts as outside India.
     */
    private fun in_india(): Boolean {
        return country!!.text.toString() == "India" || country!!.text.toString() == "இந்தியா"
    }

    private fun show_city() {
        if (in_india()) {
            city.visibility = View.VISIBLE
            edt_city.visibility = View.GONE
        } else {
            city.visibility = View.GONE
            edt_city.visibility = View.VISIBLE
        }
    }

    companion object {
        var country: TextView? = null
        lateinit var city: TextView
        lateinit var edt_city: EditText
    }
}
