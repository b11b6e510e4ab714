/*
 * Collects and checks the first registration step, restores it from the local "matrimony"
 * database, and on Continue saves it there before posting it with Mat_Registration_New.send_step.
 * Each choice field keeps its display text in text and its server id in tag. The tags start as "",
 * so an empty tag means nothing has been chosen, and the Continue checks read the tags rather than
 * the text. Date of birth is split across the date, month and year views, which all open one
 * picker that fills all three.
 */
package brinoria.matrimony_lib.Fragments

import android.app.DatePickerDialog
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

import java.util.Calendar

import brinoria.matrimony_lib.Activity.Mat_Registration_New
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.R

import toasty.Toasty

/**
 * Step 1 of registration: name, gender, date of birth, religion and caste. They are kept in the local
 * profile row and sent as step "1". The views sit in the companion because the last step reads
 * them (name, gender's tag, year).
 */
class Mat_Step_one_fragment : Fragment() {
    lateinit var sp: Mat_SharedPreference
    /**
     * Opened in onCreateView and kept for the fragment's lifetime.
     */
    var mydatabase: SQLiteDatabase? = null
    lateinit var date: TextView
    lateinit var month: TextView
    lateinit var religion: TextView
    lateinit var caste: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.mat_profile_one, container, false)
        sp = Mat_SharedPreference()
        // Uses the same database name that step three opens.
        mydatabase = requireActivity().openOrCreateDatabase("matrimony", Context.MODE_PRIVATE, null)
        name = view.findViewById(R.id.edt_name)
        gender = view.findViewById(R.id.gender)
        date = view.findViewById(R.id.date)
        month = view.findViewById(R.id.month)
        year = view.findViewById(R.id.year)
        religion = view.findViewById(R.id.religion)
        caste = view.findViewById(R.id.caste)
        // Set before the restore so that a new user, or a null id column, still leaves "" in the
        // tag.
        gender.tag = ""
        religion.tag = ""
        caste.tag = ""

        val user_id = "" + sp.getString(requireContext(), "user_id")
        // Only the first row for this user is read, and use closes the cursor afterwards.
        mydatabase!!.rawQuery("select * from profile where userid=?", arrayOf(user_id)).use { c ->
            if (c.count != 0) {
                c.moveToFirst()
                name.setText(c.getString(c.getColumnIndexOrThrow("name")))
                gender.text = c.getString(c.getColumnIndexOrThrow("gender"))
                // A null id becomes "" so the Continue check treats the field as unchosen; the
                // text columns are set as they come.
                gender.tag = c.getString(c.getColumnIndexOrThrow("gender_id")) ?: ""
                date.text = c.getString(c.getColumnIndexOrThrow("date"))
                month.text = c.getString(c.getColumnIndexOrThrow("month"))
                // year is the nullable companion field, so it is read through !!.
                year!!.text = c.getString(c.getColumnIndexOrThrow("year")) ?: ""
                religion.text = c.getString(c.getColumnIndexOrThrow("religion"))
                religion.tag = c.getString(c.getColumnIndexOrThrow("religion_id")) ?: ""
                caste.text = c.getString(c.getColumnIndexOrThrow("caste"))
                caste.tag = c.getString(c.getColumnIndexOrThrow("caste_id")) ?: ""
            }
        }

        gender.setOnClickListener {
            // The order matters because the picked index becomes the id below: Male at index 0
            // gives "1", Female at index 1 gives "2".
            val genders = arrayOf(resources.getString(R.string.male), resources.getString(R.string.female))
            AlertDialog.Builder(requireContext()).setItems(genders) { dialog, which ->
                gender.text = genders[which]
                // gender_id 1 is a groom, 2 a bride, as the profile ids NMM / NMF read it.
                gender.tag = "" + (which + 1)
                dialog.dismiss()
            }.show()
        }
        val pick_date = View.OnClickListener {
            val c = Calendar.getInstance()
            // The picker opens on today's day and month eighteen years back, and that day is also
            // its latest allowed date.
            c.add(Calendar.YEAR, -18)
            val picker = DatePickerDialog(requireContext(), { _, y, m, d ->
                date.text = String.format("%02d", d)
                month.text = String.format("%02d", m + 1)
                year!!.text = "" + y
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))
            // Nobody under 18 can register.
            picker.datePicker.maxDate = c.timeInMillis
            picker.show()
        }
        date.setOnClickListener(pick_date)
        month.setOnClickListener(pick_date)
        year!!.setOnClickListener(pick_date)
        // These choosers fill both the view's text and its tag through
        // Mat_Registration_New.choose.
        religion.setOnClickListener { Mat_Registration_New.choose(requireContext(), "religion", religion) }
        caste.setOnClickListener { Mat_Registration_New.choose(requireContext(), "caste", caste) }

        view.findViewById<TextView>(R.id.buttonContinue).setOnClickListener {
            // Checks run in field order and stop at the first missing value, so only one toast
            // shows. Date of birth is checked through the year alone because the picker always
            // sets all three parts.
            if (name.text.toString().trim() == "") {
                Toasty.normal(requireContext(), R.string.enter_name, Toast.LENGTH_SHORT).show()
            } else if (gender.tag.toString() == "") {
                Toasty.normal(requireContext(), R.string.choose_gender, Toast.LENGTH_SHORT).show()
            } else if (year!!.text.toString() == "") {
                Toasty.normal(requireContext(), R.string.choose_dob, Toast.LENGTH_SHORT).show()
            } else if (religion.tag.toString() == "") {
                Toasty.normal(requireContext(), R.string.choose_religion, Toast.LENGTH_SHORT).show()
            } else if (caste.tag.toString() == "") {
                Toasty.normal(requireContext(), R.string.choose_caste, Toast.LENGTH_SHORT).show()
            } else if (!Mat_Utils.isNetworkAvailable(requireContext())) {
                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            } else {
                // The local row is written before send_step is called, whatever the send's
                // outcome.
                save(user_id)
                val fields = HashMap<String, String>()
                fields["primary[name]"] = name.text.toString().trim()
                fields["primary[gender]"] = gender.tag.toString()
                // dob is year-month-day with padded month and day; for example, a pick of the 5th
                // of March gives the year followed by -03-05.
                fields["primary[dob]"] = year!!.text.toString() + "-" + month.text + "-" + date.text
                fields["primary[religion]"] = religion.tag.toString()
                fields["primary[caste]"] = caste.tag.toString()
                Mat_Registration_New.send_step(requireContext(), "1", fields)
            }
        }
        return view
    }

    /**
     * Keeps the step in the user's profile row, inserting the row the first time.
     */
    private fun save(user_id: String) {
        // The order matches the placeholders of both statements below, with userid last for the
        // update's where clause and the insert's last column.
        val values = arrayOf<Any>(
            name.text.toString().trim(), gender.text.toString(), gender.tag.toString(), date.text.toString(),
            month.text.toString(), year!!.text.toString(), religion.text.toString(), religion.tag.toString(),
            caste.text.toString(), caste.tag.toString(), user_id
        )
        // The select only decides between the two statements: update when this user already has a
        // row, otherwise insert.
        mydatabase!!.rawQuery("select * from profile where userid=?", arrayOf(user_id)).use { c ->
            if (c.count != 0) {
                mydatabase!!.execSQL("Update profile set name=?,gender=?,gender_id=?,date=?,month=?,year=?,religion=?,religion_id=?,caste=?,caste_id=? where userid=?", values)
            } else {
                mydatabase!!.execSQL("INSERT INTO profile(name,gender,gender_id,date,month,year,religion,religion_id,caste,caste_id,userid) values (?,?,?,?,?,?,?,?,?,?,?);", values)
            }
        }
    }

    companion object {
        /**
         * These are set on each onCreateView. Reading them before this step's view is built throws
         * for the lateinit fields and gives null for year.
         */
        lateinit var name: EditText
        lateinit var gender: TextView
        var year: TextView? = null
    }
}
