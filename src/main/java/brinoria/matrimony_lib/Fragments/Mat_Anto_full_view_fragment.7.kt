package brinoria.matrimony_lib.Fragments

import android.app.Dialog
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import brinoria.matrimony_lib.Activity.Mat_Partnerprefrence

// Helpers that compare partner preference values against stored data, and the resume and
// menu-visibility handling that reloads the screen after payments or other screens change preferences.
class Mat_Anto_full_view_fragment : Fragment() {
    private var payment_dialog: Dialog? = null
    fun getCalNameValue(calName: kotlin.String?): kotlin.String? {
        // The placeholder for an unset preference depends on the "what_lang" setting: Telugu shows
        // "Not Mention" and every other language shows "Any".
        val notMetion = if(sp.getString(requireContext(),"what_lang") == "Telugu") "Not Mention" else "Any"
        return when {
            calName == null -> {
                notMetion
            }
            // An empty value and "0" both mean no preference was stored, so they get the same
            // placeholder as null.
            calName.isEmpty() || calName == "0" -> {
                notMetion
            }
            // Bracketed list values pass through remove_array before display, and other values are
            // returned as stored.
            calName.contains("[") -> {
                Mat_Partnerprefrence.remove_array(calName)
            }
            else -> {
                calName
            }
        }
    }
    fun getCalNameValueOther(calName: kotlin.String?, tableName: kotlin.String): kotlin.String? {
        val pfCursor = mydatabase.rawQuery("select "+calName+" from "+tableName+" where userid = "+ sp.getString(requireContext(),"user_id"),null)
        pfCursor?.moveToFirst()

        // This always shows "Any" for an empty or "0" value, whatever the language setting.
        return if(pfCursor!!.getString(0).trim().isEmpty() || pfCursor.getString(0).trim() == "0"){
            "Any"
        }else if(pfCursor.getString(0).contains("[")){
            Mat_Partnerprefrence.remove_array(pfCursor.getString(0))
        }else{
            pfCursor.getString(0)
        }

    }
    fun calculatePartner_education(serverVal: kotlin.String?, educationGroupid: kotlin.String?): Boolean {

        // A null, blank or "0" preference means no restriction, so it always counts as a match.
        if(serverVal==null){
            return true
        }else if(serverVal.trim().toString()==""){
            return true
        } else if(serverVal=="0"){
            return true
        }else{
            var isMatchEducation = false
            var educationStringArr = if(serverVal.contains("[")){
                // Spaces are stripped before splitting, so "1, 2" and "[1,2]" both become
                // ["1","2"] if remove_array drops the brackets.
                Mat_Partnerprefrence.remove_array(serverVal).replace(" ", "").split(",")
            }else{
                serverVal.replace(" ", "").split(",")
            }

            val eduArrayNull: List<String>
            eduArrayNull = if(educationGroupid!!.contains("[")){
                Mat_Partnerprefrence.remove_array(educationGroupid).replace(" ", "").split(",")
            }else{
                educationGroupid.replace(" ", "").split(",")
            }

            // true when any value appears in both lists
            for (eduStr in educationStringArr)
            {
                for (eduArraNull in eduArrayNull) {
                    if (eduStr == eduArraNull) {
                        isMatchEducation = true
                        break
                    }
                }
            }


            return isMatchEducation
        }
    }
    fun calculatePartner(serverVal: kotlin.String?, columnName: kotlin.String,tableName: kotlin.String): Boolean {

        // This applies the same no-restriction rule as calculatePartner_education before any
        // database read.
        if(serverVal==null){
            return true
        }else if(serverVal.trim().toString()==""){
            return true
        }else if(serverVal.trim().toString()=="0"){
            return true
        }else{
            val pfCursor = mydatabase.rawQuery("select "+columnName+" from "+tableName+" where userid = "+ sp.getString(requireContext(),"user_id"),null)
            var isMatchEducation = false
            // When the user has no row, the result stays false.
            if(pfCursor!=null && pfCursor.count > 0){
                pfCursor.moveToFirst()
                // An empty stored value never matches a real preference.
                if(pfCursor.getString(0).trim().isEmpty()){
                    return false
                }

                var educationStringArr = if(serverVal.contains("[")){
                    Mat_Partnerprefrence.remove_array(serverVal).replace(" ", "").split(",")
                }else{
                    serverVal.replace(" ", "").split(",")
                }

                val eduArrayNull: List<String>
                eduArrayNull = if(pfCursor.getString(0).contains("[")){
                    Mat_Partnerprefrence.remove_array(pfCursor.getString(0)).replace(" ", "").split(",")
                }else{
                    pfCursor.getString(0).toString().replace(" ", "").split(",")
                }

                // true when any value appears in both lists
                for (eduStr in educationStringArr)
                {
                    for (eduArraNull in eduArrayNull) {
                        if (eduStr == eduArraNull) {
                            isMatchEducation = true
                            break
                        }
                    }
                }
            }


            return isMatchEducation
        }
    }


    override fun onResume() {

        // Because of the else-if, a pending payment reload takes precedence. "full_view_reload" is
        // then left set and is handled on a later resume.
        if(sp.getString(requireContext(),"pay") == "yes"){
            // Each flag is cleared so one event triggers only one reload, even when the screen
            // resumes again.
            sp.putString(requireContext(),"pay","")
            if(payment_dialog!=null) {
                if (payment_dialog!!.isShowing) {
                    payment_dialog!!.dismiss()
                }
            }
            first_load()
        }else if(sp.getString(requireContext(),"full_view_reload") == "yes"){
            sp.putString(requireContext(),"full_view_reload","")
            first_load()
        }

        if(sp.getString(requireContext(),"pay_interest") == "yes"){
            interest_fun()
            sp.putString(requireContext(),"pay_interest","")
        }

        if(sp.getString(requireContext(),"pay_photo") == "yes"){
            photo_req_fun()
            sp.putString(requireContext(),"pay_photo","")
        }

        // This check is independent of the ones above, so a single resume can call first_load more
        // than once.
        if(sp.getString(requireContext(),"photo_reload") == "yes"){
            sp.putString(requireContext(),"photo_reload","")
            first_load()
        }

        super.onResume()

    }
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        if (menuVisible) {
            // The load is posted to the next message on this thread's looper rather than run
            // inline. The activity and isAdded checks skip it if the fragment detached in between.
            Handler(Looper.myLooper()!!).postDelayed({
                if (activity != null && isAdded()) {
                    first_load()
                }
            }, 1)
        }
    }



}
