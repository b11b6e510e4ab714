package brinoria.matrimony_lib.Fragments

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.squareup.picasso.Picasso
import jp.wasabeef.picasso.transformations.BlurTransformation
import brinoria.matrimony_lib.Activity.Mat_Image_show
import brinoria.matrimony_lib.Activity.Mat_Match_List_New
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Interface.Get_Details_Api
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Model.Mat_Get_Fullview_Profile
import brinoria.matrimony_lib.Network.Mat_ServerInstance
import brinoria.matrimony_lib.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import toasty.Toasty

class Mat_Load_full_view_fragment : Fragment() {
    lateinit var line_int_deny: LinearLayout
    private lateinit var pro_name: TextView
    private lateinit var pro_date_of_birth: TextView
    private lateinit var pro_gender: TextView
    private lateinit var pro_mobile: TextView
    private lateinit var main_name: TextView
    private lateinit var lock_img: TextView
    private lateinit var pro_alter_mobile: TextView
    private lateinit var pro_is_child: TextView
    private lateinit var pro_child_details: TextView
    lateinit var line_call: LinearLayout
    lateinit var line_action_call_btn: LinearLayout
    private var pos: Int = 0
    private lateinit var pro_mother_name: TextView
    private lateinit var pro_rasi: TextView
    private lateinit var pro_star: TextView
    private lateinit var pro_having_dosham: TextView
    private lateinit var pro_dosham: TextView
    private lateinit var pro_dosham_remark: TextView
    private lateinit var pro_country: TextView
    private lateinit var pro_state: TextView
    private lateinit var pro_district: TextView
    private lateinit var pro_city: TextView
    private lateinit var pro_occupation: TextView
    private lateinit var pro_education: TextView
    private lateinit var pro_expect: TextView
    lateinit var horo_front: ImageView
    lateinit var horo_back: ImageView
    lateinit var horo_download: TextView
    lateinit var horo_view: TextView
    lateinit var jathagam_List: ArrayList<String>
    lateinit var sp: Mat_SharedPreference
    lateinit var line_int_accept: LinearLayout
    lateinit var line_intrest: LinearLayout
    lateinit var intrest: TextView
    lateinit var img_List: ArrayList<String>
    lateinit var photo_req_btn: TextView
    lateinit var txt_intrest: TextView
    private lateinit var pro_profile_date: TextView
    private lateinit var sibling: TextView
    private lateinit var pro_gothram: TextView
    private lateinit var pro_profile_id: TextView
    private lateinit var pro_subcaste: TextView
    private lateinit var pro_caste: TextView
    private lateinit var pro_maritai_status: TextView
    private lateinit var pro_mother_tounge: TextView
    private lateinit var pro_religion: TextView
    private lateinit var txt_horo: TextView
    lateinit var share_whats: LinearLayout
    lateinit var txt_favorite: TextView
    lateinit var fav: TextView
    private lateinit var pro_txt: TextView
    private lateinit var mobile_show: TextView
    private lateinit var pro_annual_income: TextView
    private lateinit var pro_occupation_remarks: TextView
    private lateinit var pro_employed: TextView
    lateinit var resend: TextView
    private lateinit var pro_family_type: TextView
    private lateinit var pro_family_value: TextView
    private lateinit var pro_father_status: TextView
    private lateinit var pro_family_status: TextView
    private lateinit var pro_father_name: TextView
    private lateinit var pro_mother_status: TextView
    private lateinit var pro_brother_unmarried: TextView
    private lateinit var pro_brother_married: TextView
    private lateinit var pro_sister_married: TextView
    private lateinit var pro_sister_unmarried: TextView
    private lateinit var pro_hobby_interests: TextView
    lateinit var asset_net_worth: TextView
    private lateinit var pro_assets: TextView
    private lateinit var pro_about: TextView
    private lateinit var pro_marraige: TextView
    private lateinit var pro_profile: TextView
    private lateinit var available_count: TextView
    private lateinit var pro_height: TextView
    private lateinit var pro_weight: TextView
    private lateinit var pro_body_type: TextView
    private lateinit var pro_complexsion: TextView
    private lateinit var pro_any_disability: TextView
    private lateinit var pro_work_country: TextView
    private lateinit var pro_work_state: TextView
    private lateinit var pro_work_city: TextView
    private lateinit var pro_district_prefrence: TextView
    private lateinit var pro_eating: TextView
    private lateinit var pro_division: TextView

    companion object {
        /**
         * The position goes into the arguments bundle under "pos", so it survives when the
         * fragment is recreated.
         */
        fun newInstance(pos: Int): Mat_Load_full_view_fragment {
            val cashHelpFragment = Mat_Load_full_view_fragment()
            val bundle = Bundle()
            bundle.putInt("pos", pos)
            cashHelpFragment.arguments = bundle
            return cashHelpFragment
        }
    }

    /**
     * Fetches the full profile for the entry at pos in Mat_Load_profile.get_see_profiles and fills
     * every section of this screen. It is called again after an interest is accepted or declined,
     * so each step has to leave the views right when run a second time.
     */
    fun first_load() {
        // Partner preference match: rows matched / rows shown
        var count = 0
        // The score shown at the end is count/total. total starts at 1 and gets 3 more after the
        // four fixed rows (marital status, education, employment, country), so those rows count as
        // 4. Example: 3 of those 4 match, plus the dosham row, gives "3/5".
        var total = 1
        // Offline, no request is sent and the no-internet state is shown instead.
        if (Mat_Utils.isNetworkAvailable(requireContext())) {
            no_data.visibility = View.GONE
            full_view.visibility = View.GONE
            app_bar.visibility = View.GONE
            avLoadingIndicatorView.visibility = View.VISIBLE
            // Both lists are cleared before the request so a reload never adds photos or horoscope
            // images to the ones from the last load.
            img_List.clear()
            jathagam_List.clear()
            val api_interface = Mat_ServerInstance.getServerInstance()!!.create(Get_Details_Api::class.java)
            val user_id = "user_id"
            val loadid = "loadid"
            val jsonObject = HashMap<String, String>()
            jsonObject["action"] = "GetFullView_v1"
            jsonObject[user_id] = "" + sp.getString(requireContext(), "user_id")
            jsonObject[loadid] = "" + Mat_Load_profile.get_see_profiles[pos].id
            val lang_code = Mat_Utils.lang_code
            val version_code = "v_code"
            val v_code = sp.getString(requireContext(), version_code)
            val deviceid = Mat_Utils.getOtherAppContentFromMetaData(requireContext())

            val call = api_interface.get_Fullview_Profiles(16, lang_code, v_code, deviceid, jsonObject)
            call.enqueue(object : Callback<Any> {
                override fun onResponse(call: Call<Any>, response: Response<Any>) {

                    // requireContext() throws once the fragment is detached. Returning here stops
                    // a late response from touching views that no longer belong to a screen.
                    try {
                        requireContext()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return
                    }

                    Log.e("Response see frag", Gson().toJson(response.body()))


                    // Only the first element of the list is read. Its status picks the branch:
                    // "payment", "upload_photo" and "photo_not_verified" open their dialogs,
                    // "success" marks the profile as viewed, and all four go on to fill the
                    // screen.
                    val userVerification = response.body() as List<Mat_Get_Fullview_Profile>?
                    if (userVerification != null && userVerification.get(0).status in listOf("success", "payment", "photo_not_verified", "upload_photo")) {

                        if (userVerification.get(0).status == "payment") {
                            dia_log(userVerification.get(0).msg)
                        } else if (userVerification.get(0).status == "upload_photo") {
                            dia_log_photo(userVerification.get(0).msg)
                        } else if (userVerification.get(0).status == "photo_not_verified") {
                            dia_log_photo_not(userVerification.get(0).msg)
                        } else {

                            // The viewed-ids preference is a comma-separated string. The id is
                            // wrapped in commas before the search, so id 12 is not found inside
                            // ",112,". Each append adds id plus ",", so the stored value must
                            // already end in a comma for the next search to match.
                            if (!sp.getString(requireContext(), "profile_viewed_by_me")!!.contains("," + Mat_Load_profile.get_see_profiles[pos].id!! + ",")) {
                                sp.putString(requireContext(), "profile_viewed_by_me", sp.getString(requireContext(), "profile_viewed_by_me") + Mat_Load_profile.get_see_profiles[pos].id + ",")

                            }

                            println("println  :  " + sp.getString(requireContext(), "profile_viewed_by_me"))
                            // The shared list entry is marked as viewed and the adapter is
                            // refreshed, so the list screen shows the change without fetching
                            // again.
                            Mat_Load_profile.get_see_profiles[pos].viewed = "1"
                            Mat_Load_profile.adapter.notifyDataChanged()

                            if (userVerification.get(0).msg != "") {
                                Toasty.normal(requireContext(), "" + userVerification.get(0).msg, Toast.LENGTH_LONG).show()
                            }
                        }
                        // setOnClickListener replaces any earlier listener, so calling first_load
                        // again does not stack handlers. The same holds for every listener set
                        // below.
                        share_whats.setOnClickListener {
                            if (call_time.equals("1")) {
                                // A "91" prefix is added to the shown mobile number before it is
                                // shared through WhatsApp. Sharing only goes ahead when call_time
                                // is "1"; otherwise the payment dialog shows call_time_message.
                                val number = "91" + pro_mobile.text
                                Mat_Utils.share_whatsapp(number, sp.getString(requireContext(), "share_profile_text"), requireContext())

                            } else {
                                pay_dia_log(call_time_message)
                            }
                        }
                        // These values are kept in fields because the horoscope image screen
                        // opened below receives them as extras.
                        marri_status = "" + userVerification.get(0).marital_status_id
                        mob1 = "" + userVerification.get(0).mobile1
                        mob2 = "" + userVerification.get(0).mobileNumberSecond


                        line_action_call_btn.setOnClickListener {
                            if (pro_mobile.tag.toString() == "Show") {

                                if (Mat_Utils.isNetworkAvailable(requireContext())) {

                                    if (userVerification.get(0).marital_status_id == "1") {
                                        confirm_dia("")

                                    } else {
                                        back_dia("")
                                    }

                                } else {
                                    Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()

                                }
                            } else if (mobile_show.text.toString() == "CALL" || mobile_show.text.toString() == "அழைக்க" || mobile_show.text.toString() == "కాల్ చేయండి") {

                                if (call_time.equals("1")) {

                                    if (pro_alter_mobile.text.toString() == "") {
                                        Mat_Utils.call_number(pro_mobile.text.toString(), requireContext())
                                    } else {
                                        // When there is an alternate number, both numbers are
                                        // passed to call_number as one comma-joined string.
                                        Mat_Utils.call_number(pro_mobile.text.toString() + "," + pro_alter_mobile.text.toString(), requireContext())

                                    }
                                } else {
                                    pay_dia_log(call_time_message)
                                }

                            }

                        }
                        line_call.setOnClickListener {
                            if (pro_mobile.tag.toString() == "Show") {

                                if (Mat_Utils.isNetworkAvailable(requireContext())) {

                                    if (userVerification.get(0).marital_status_id == "1") {
                                        confirm_dia("call")
                                    } else {
                                        back_dia("call")
                                    }

                                } else {
                                    Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()

                                }
                            } else if (mobile_show.text.toString() == "CALL" || mobile_show.text.toString() == "அழைக்க" || mobile_show.text.toString() == "కాల్ చేయండి") {

                                if (call_time.equals("1")) {

                                    if (pro_alter_mobile.text.toString() == "") {
                                        Mat_Utils.call_number(pro_mobile.text.toString(), requireContext())
                                    } else {
                                        Mat_Utils.call_number(pro_mobile.text.toString() + "," + pro_alter_mobile.text.toString(), requireContext())

                                    }
                                } else {
                                    pay_dia_log(call_time_message)
                                }

                            }

                        }


                        // The !! here throws if the server omits lastLoginTime, call_timing or
                        // call_timing_msg.
                        last_log = userVerification.get(0).lastLoginTime!!
                        pro_profile_date.text = userVerification.get(0).verify_date
                        call_time = userVerification.get(0).call_timing!!
                        call_time_message = userVerification.get(0).call_timing_msg!!


                        main_name.text = userVerification.get(0).name
                        pro_name.text = userVerification.get(0).name
                        pro_profile.text = userVerification.get(0).profileFor

                        // An empty available_count hides the counter instead of showing a blank
                        // label.
                        if (userVerification.get(0).available_count == "") {
                            available_count.visibility = View.GONE
                        } else {
                            available_count.visibility = View.VISIBLE
                            available_count.text = userVerification.get(0).available_count

                        }
                        // The profile id prefix follows gid: "1" gives NMM, "2" gives NMF, and
                        // anything else gives NMO. The "profile for" row is shown only for gid
                        // "2".
                        if (userVerification.get(0).gid == "1") {
                            pro_profile_id.text = "NMM" + userVerification.get(0).id
                            line_profile_for.visibility = View.GONE
                        } else if (userVerification.get(0).gid == "2") {
                            pro_profile_id.text = "NMF" + userVerification.get(0).id
                            line_profile_for.visibility = View.VISIBLE
                        } else {
                            pro_profile_id.text = "NMO" + userVerification.get(0).id
                            line_profile_for.visibility = View.GONE
                        }
                        pro_gender.text = userVerification.get(0).gender
                        pro_date_of_birth.text = userVerification.get(0).dob
                        photo_req_btn.tag = "" + userVerification.get(0).id
                        img_List.clear()


                        // split(",") always returns at least one element, even for an empty
                        // string, so img_List[0] exists below whenever verifiedPhoto is not null.
                        img_List.addAll(userVerification.get(0).verifiedPhoto!!.split(","))
                        Log.e("Response see frag hh ", img_List.toString())
                        println("Response see frag hh " + img_List)


                        if (activity != null && isAdded) {

                            // When the Fragmentid preference is "13", the photo button reflects
                            // this user's own photo state and the incoming photo request. In every
                            // other case it reflects the request this user sent.
                            if (sp.getString(requireContext(), "Fragmentid") == "13") {
                                if (userVerification.get(0).blurred_photo == "") {
                                    Picasso.get().load(img_List[0])
                                        .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                        .into(profile_image)
                                    lock_img.visibility = View.GONE
                                    photo_req_btn.visibility = View.GONE
                                } else {
                                    Picasso.get().load(userVerification.get(0).blurred_photo)
                                        .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                        .into(profile_image)
                                    lock_img.visibility = View.GONE
                                }



                                // Order matters: no own photo asks for an upload, an unverified
                                // own photo hides the button, and only after that does
                                // user_photo_request pick the label.
                                if (userVerification.get(0).own_photo == "0") {
                                    photo_req_btn.text = "Upload Your Photo"
                                    photo_req_btn.visibility = View.VISIBLE
                                }
                                else if(userVerification.get(0).own_photo_verified == "0"){
                                    photo_req_btn.visibility = View.GONE

                                }
                                else {
                                    when (userVerification.get(0).user_photo_request) {
                                        "1" -> {
                                            photo_req_btn.text = "Approve photo request"
                                            photo_req_btn.visibility = View.VISIBLE
                                            // The pulse scales the button between 90% and 83%
                                            // around its centre over 500 ms, reversing forever,
                                            // until another animation replaces it.
                                            val mAnimation = ScaleAnimation(
                                                .9f, .83f, .9f, .83f,
                                                Animation.RELATIVE_TO_SELF, .5f,
                                                Animation.RELATIVE_TO_SELF, .5f
                                            )
                                            mAnimation.interpolator = AccelerateDecelerateInterpolator()
                                            mAnimation.duration = 500
                                            mAnimation.repeatCount = Animation.INFINITE
                                            mAnimation.repeatMode = Animation.REVERSE
                                            photo_req_btn.startAnimation(mAnimation)

                                        }
                                        "2" -> {
                                            photo_req_btn.text = "Photo request approved"
                                            photo_req_btn.visibility = View.VISIBLE
                                        }
                                        "3" -> {
                                            photo_req_btn.text = "Photo request declined"
                                            photo_req_btn.visibility = View.VISIBLE
                                        }

                                    }
                                }


                                full_view_image.isClickable = true
                            } else {

                                // photoShow sets the button's starting visibility. Several
                                // branches below set it again.
                                if(userVerification.get(0).photoShow == "0"){
                                    photo_req_btn.visibility = View.GONE
                                }
                                else{
                                    photo_req_btn.visibility = View.VISIBLE
                                }
                                // For request states "1" and "3" the blurred photo is also blurred
                                // locally (radius 70) and the full image cannot be tapped. For
                                // state "2" it is loaded without the extra blur and can be tapped.
                                if (userVerification.get(0).is_photo_request == "1" && userVerification.get(0).photoShow == "1") {
                                    photo_req_btn.text = "Photo requested - pending"
                                    Picasso.get().load(userVerification.get(0).blurred_photo)
                                        .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                        .transform(BlurTransformation(requireContext(), 70, 1))
                                        .into(profile_image)
                                    photo_req_btn.visibility = View.VISIBLE

                                    lock_img.visibility = View.GONE
                                    full_view_image.isClickable = false
                                } else if (userVerification.get(0).is_photo_request == "3" && userVerification.get(0).photoShow == "1") {
                                    photo_req_btn.text = "Photo request canceled"
                                    photo_req_btn.visibility = View.VISIBLE

                                    Picasso.get().load(userVerification.get(0).blurred_photo)
                                        .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                        .transform(BlurTransformation(requireContext(), 70, 1))
                                        .into(profile_image)

                                    lock_img.visibility = View.GONE
                                    full_view_image.isClickable = false
                                }else if (userVerification.get(0).is_photo_request == "3" && userVerification.get(0).photoShow == "0") {
                                    photo_req_btn.text = "Photo request canceled"
                                    photo_req_btn.visibility = View.VISIBLE

                                    Picasso.get().load(userVerification.get(0).blurred_photo)
                                        .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                        .transform(BlurTransformation(requireContext(), 70, 1))
                                        .into(profile_image)

                                    lock_img.visibility = View.GONE
                                    full_view_image.isClickable = false
                                } else if (userVerification.get(0).is_photo_request == "2" && userVerification.get(0).photoShow == "1") {
                                    photo_req_btn.text = "Photo request - approved"

                                    Picasso.get().load(userVerification.get(0).blurred_photo)
                                        .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                        .into(profile_image)

                                    lock_img.visibility = View.GONE
                                    full_view_image.isClickable = true
                                }else if (userVerification.get(0).is_photo_request == "2" && userVerification.get(0).photoShow == "0") {
                                    photo_req_btn.text = "Photo request - approved"
                                    photo_req_btn.visibility = View.VISIBLE

                                    Picasso.get().load(userVerification.get(0).blurred_photo)
                                        .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                        .into(profile_image)

                                    lock_img.visibility = View.GONE
                                    full_view_image.isClickable = true
                                } else {
                                    // With no request state matched, an empty blurred_photo means
                                    // the first verified photo is shown directly and the request
                                    // button is offered.
                                    if (userVerification.get(0).blurred_photo == "") {
                                        Picasso.get().load(img_List[0])
                                            .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                            .into(profile_image)

                                        lock_img.visibility = View.GONE
                                        full_view_image.isClickable = true
                                        photo_req_btn.visibility = View.VISIBLE
                                        if (userVerification.get(0).is_photo_request == "1") {
                                            photo_req_btn.text = "Photo requested - pending"
                                        } else {
                                            photo_req_btn.text = "Request to Photo"
                                        }


                                    } else {
                                        // photoShow "0" shows the blurred_photo URL as it is. Any
                                        // other value adds the local blur and blocks opening the
                                        // full image.
                                        if(userVerification.get(0).photoShow == "0" ){
                                            Picasso.get().load(userVerification.get(0).blurred_photo)
                                                .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                                .into(profile_image)
                                            lock_img.visibility = View.GONE
                                            full_view_image.isClickable = true
                                        }
                                        else{
                                            Picasso.get().load(userVerification.get(0).blurred_photo)
                                                .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                                .transform(BlurTransformation(requireContext(), 70, 1))
                                                .into(profile_image)

                                            lock_img.visibility = View.GONE
                                            full_view_image.isClickable = false
                                        }


                                    }


                                }

                            }
                        }


                        // An empty mobile2 hides the alternate row. When hidden, pro_alter_mobile
                        // keeps whatever text it had before, and the call handlers read that text.
                        if (userVerification.get(0).mobile2 == "") {
                            line_alternative.visibility = View.GONE
                        } else {
                            pro_alter_mobile.text = userVerification.get(0).mobile2
                            line_alternative.visibility = View.VISIBLE
                        }
                        // An empty temmobile means the real number can be shown and called, so the
                        // tag is cleared. A non-empty temmobile shows that value, tags it "Show",
                        // and turns the call buttons into reveal actions.
                        if (userVerification.get(0).temmobile == "") {

                            pro_mobile.tag = ""
                            pro_mobile.text = userVerification.get(0).mobile1
                            mobile_show.text = getString(R.string.call)
                            action_call_btn.text = getString(R.string.varanai_alaikk)


                            // The WhatsApp share button is considered only when either WhatsApp
                            // package is installed and a share text is stored. If either check
                            // fails, its visibility is left as it was.
                            if (Mat_Utils.appInstalledOrNot(requireContext(), "com.whatsapp") || Mat_Utils.appInstalledOrNot(requireContext(), "com.whatsapp.w4b")) {

                                if (sp.getString(requireContext(), "share_profile_text") != "") {

                                    if (call_time.equals("1")) {

                                        share_whats.visibility = View.VISIBLE
                                    } else {

                                        share_whats.visibility = View.GONE
                                    }

                                }

                            }


                        } else {


                            pro_mobile.tag = "Show"
                            pro_mobile.text = userVerification.get(0).temmobile
                            mobile_show.text = getString(R.string.parkka)
                            action_call_btn.text = getString(R.string.contact_this_number)
                            share_whats.visibility = View.GONE

                        }
                        pro_maritai_status.text = userVerification.get(0).maritalStatus
                        pro_maritai_status.tag = userVerification.get(0).marital_status_id

                        // Marital status id "1" hides both child rows. For any other id, child
                        // details appear only when the isChild text is exactly "Yes".
                        if (userVerification.get(0).marital_status_id == "1") {
                            line_child_details.visibility = View.GONE
                            line_is_child.visibility = View.GONE
                        } else {
                            line_is_child.visibility = View.VISIBLE
                            pro_is_child.text = userVerification.get(0).isChild
                            if (pro_is_child.text.toString() == "Yes") {
                                line_child_details.visibility = View.VISIBLE
                                pro_child_details.text = userVerification.get(0).childInfo
                            } else {
                                line_child_details.visibility = View.GONE
                            }
                        }
                        pro_mother_tounge.text = userVerification.get(0).motherTongue
                        pro_religion.text = userVerification.get(0).religion_name
                        pro_caste.text = userVerification.get(0).caste

                        if (userVerification.get(0).isPremium == "1") relay_premium.visibility = View.VISIBLE else relay_premium.visibility = View.GONE
                        // The empty check matters because splitting an empty string would add one
                        // empty entry and make the horoscope section look present.
                        if (userVerification.get(0).jathakamProof != "") {
                            jathagam_List.addAll(userVerification.get(0).jathakamProof!!.split(","))
                        }

                        // Religion "1" shows sub-caste, gothram and horoscope rows. For other
                        // religions those rows are hidden, and religion "18" shows the division
                        // row instead.
                        if (userVerification.get(0).religion == "1") {
                            line_sub_caste.visibility = View.VISIBLE
                            line_gothram.visibility = View.VISIBLE
                            line_horo_one.visibility = View.VISIBLE
                            txt_horo.visibility = View.VISIBLE
                        } else {
                            line_sub_caste.visibility = View.GONE
                            line_gothram.visibility = View.GONE
                            line_horo_one.visibility = View.GONE
                            txt_horo.visibility = View.GONE
                            main_horo.visibility = View.GONE

                            if (userVerification.get(0).religion == "18") {

                                line_devision.visibility = View.VISIBLE
                                pro_division.text = userVerification.get(0).division

                            } else {
                                line_devision.visibility = View.GONE

                            }
                        }

                        // These checks run after the religion block and can show sub-caste and
                        // gothram again whenever the fields are filled, whatever the religion.
                        if (userVerification.get(0).subCaste != "") {
                            pro_subcaste.text = userVerification.get(0).subCaste
                            line_sub_caste.visibility = View.VISIBLE
                        } else {
                            line_sub_caste.visibility = View.GONE
                        }

                        if (userVerification.get(0).gothram != "") {
                            pro_gothram.text = userVerification.get(0).gothram
                            line_gothram.visibility = View.VISIBLE
                        } else {
                            line_gothram.visibility = View.GONE
                        }

                        if (userVerification.get(0).height != "") {
                            pro_height.text = userVerification.get(0).height
                            line_height.visibility = View.VISIBLE
                        } else {
                            line_height.visibility = View.GONE
                        }

                        if (userVerification.get(0).weight != "") {
                            pro_weight.text = userVerification.get(0).weight
                            line_wight.visibility = View.VISIBLE
                        } else {
                            line_wight.visibility = View.GONE
                        }

                        if (userVerification.get(0).bodyType != "") {
                            pro_body_type.text = userVerification.get(0).bodyType
                            line_body_type.visibility = View.VISIBLE
                        } else {
                            line_body_type.visibility = View.GONE
                        }

                        if (userVerification.get(0).complexion != "") {
                            pro_complexsion.text = userVerification.get(0).complexion
                            line_cmplexion.visibility = View.VISIBLE
                        } else {
                            line_cmplexion.visibility = View.GONE
                        }

                        if (userVerification.get(0).disability != "") {
                            pro_any_disability.text = userVerification.get(0).disability
                            line_any_disability.visibility = View.VISIBLE
                        } else {
                            line_any_disability.visibility = View.GONE
                        }

                        // A section header is hidden only when every row under it is gone. This
                        // check must stay after all the row updates above it.
                        if (line_gothram.visibility == View.GONE && line_height.visibility == View.GONE && line_wight.visibility == View.GONE && line_body_type.visibility == View.GONE && line_cmplexion.visibility == View.GONE && line_any_disability.visibility == View.GONE) {
                            basic_information_layout.visibility = View.GONE
                        } else {
                            basic_information_layout.visibility = View.VISIBLE
                        }

                        if (userVerification.get(0).rasi != "") {
                            pro_rasi.text = userVerification.get(0).rasi
                            line_zodiac.visibility = View.VISIBLE
                        } else {
                            line_zodiac.visibility = View.GONE
                        }

                        if (userVerification.get(0).star != "") {
                            pro_star.text = userVerification.get(0).star
                            line_star.visibility = View.VISIBLE
                        } else {
                            line_star.visibility = View.GONE
                        }

                        if (userVerification.get(0).havingDosham != "") {
                            pro_having_dosham.text = userVerification.get(0).havingDosham
                            line_having_dosam.visibility = View.VISIBLE
                        } else {
                            line_having_dosam.visibility = View.GONE
                        }
                        // The porutham check runs only for religion "1". It uses the Tamil version
                        // when no language is stored and the Telugu version when "Telugu" is
                        // stored; any other language skips it.
                        if (userVerification.get(0).religion == "1") {
                            if (sp.getString(requireContext(), "what_lang") == "") {

                                porutham_check(userVerification.get(0).rasi!!, userVerification.get(0).star!!)

                            } else {
                                if (sp.getString(requireContext(), "what_lang") == "Telugu") {
                                    porutham_check_telugu(userVerification.get(0).rasi, userVerification.get(0).star)
                                }

                            }
                        }

                        // havingDoshamId "2" is the only value that shows the dosham type and
                        // remark.
                        if (userVerification.get(0).havingDoshamId == "2") {
                            full_dosham.visibility = View.VISIBLE
                            pro_dosham.text = userVerification.get(0).dosham
                            pro_dosham_remark.text = userVerification.get(0).dosham_remark
                        } else {
                            full_dosham.visibility = View.GONE
                        }

                        // matching_lay is part of this check, so it has to follow the porutham
                        // call that can change it.
                        if (line_zodiac.visibility == View.GONE && line_star.visibility == View.GONE && line_having_dosam.visibility == View.GONE && full_dosham.visibility == View.GONE && matching_lay.visibility == View.GONE) {
                            horoscope_information_layout.visibility = View.GONE
                        } else {
                            horoscope_information_layout.visibility = View.VISIBLE
                        }

                        if (userVerification.get(0).country != "") {
                            pro_country.text = userVerification.get(0).country
                            line_contry_layout.visibility = View.VISIBLE
                        } else {
                            line_contry_layout.visibility = View.GONE
                        }

                        if (userVerification.get(0).state != "") {
                            pro_state.text = userVerification.get(0).state
                            line_state_layout.visibility = View.VISIBLE
                        } else {
                            line_state_layout.visibility = View.GONE
                        }

                        if (userVerification.get(0).district != "") {
                            pro_district.text = userVerification.get(0).district
                            line_district_layout.visibility = View.VISIBLE
                        } else {
                            line_district_layout.visibility = View.GONE
                        }

                        if (userVerification.get(0).city != "") {
                            pro_city.text = userVerification.get(0).city
                            line_city_layout.visibility = View.VISIBLE
                        } else {
                            line_city_layout.visibility = View.GONE
                        }

                        // The section's own visibility is included in the check, so once this
                        // section is GONE it stays GONE on later loads even when rows come back.
                        if (location_information_layout.visibility == View.GONE && line_contry_layout.visibility == View.GONE && line_state_layout.visibility == View.GONE && line_district_layout.visibility == View.GONE && line_city_layout.visibility == View.GONE) {
                            location_information_layout.visibility = View.GONE
                        } else {
                            location_information_layout.visibility = View.VISIBLE
                        }

                        if (userVerification.get(0).eatingHabits != "") {
                            pro_eating.text = userVerification.get(0).eatingHabits
                            line_eating_habit.visibility = View.VISIBLE
                        } else {
                            line_eating_habit.visibility = View.GONE
                        }

                        if (userVerification.get(0).hobby != "") {
                            pro_hobby_interests.text = userVerification.get(0).hobby
                            line_hobbies_interests.visibility = View.VISIBLE
                        } else {
                            line_hobbies_interests.visibility = View.GONE
                        }

                        if (line_eating_habit.visibility == View.GONE && line_hobbies_interests.visibility == View.GONE) {
                            line_lifestyle_information.visibility = View.GONE
                        } else {
                            line_lifestyle_information.visibility = View.VISIBLE
                        }

                        // employedInId "6" hides the work rows. The field checks below can show
                        // occupation, income and remark rows again, and the work location header
                        // is set again further down.
                        if (userVerification.get(0).employedInId == "6") {

                            line_employed.visibility = View.GONE
                            line_occupation_remarks.visibility = View.GONE
                            line_occupation.visibility = View.GONE
                            main_work_location.visibility = View.GONE
                        } else {

                            line_employed.visibility = View.VISIBLE
                            line_occupation_remarks.visibility = View.VISIBLE
                            line_occupation.visibility = View.VISIBLE
                            main_work_location.visibility = View.VISIBLE
                        }
                        if (userVerification.get(0).qualification != "") {
                            pro_education.text = userVerification.get(0).qualification
                            line_education.visibility = View.VISIBLE
                        } else {
                            line_education.visibility = View.GONE
                        }

                        if (userVerification.get(0).occupation != "") {
                            pro_occupation.text = userVerification.get(0).occupation
                            line_occupation.visibility = View.VISIBLE
                        } else {
                            line_occupation.visibility = View.GONE
                        }

                        if (userVerification.get(0).employedIn != "") {
                            pro_employed.text = userVerification.get(0).employedIn
                            line_employed_professional.visibility = View.VISIBLE
                        } else {
                            line_employed_professional.visibility = View.GONE
                        }

                        // Annual income decides line_employed, overriding what the employedInId
                        // check set.
                        if (userVerification.get(0).annualIncome != "") {
                            pro_annual_income.text = userVerification.get(0).annualIncome
                            line_employed.visibility = View.VISIBLE
                        } else {
                            line_employed.visibility = View.GONE
                        }



                        if (userVerification.get(0).occupationRemark != "") {
                            pro_occupation_remarks.text = userVerification.get(0).occupationRemark
                            line_occupation_remarks.visibility = View.VISIBLE
                        } else {
                            line_occupation_remarks.visibility = View.GONE
                        }

                        if (line_education.visibility == View.GONE && line_occupation.visibility == View.GONE && line_employed_professional.visibility == View.GONE && line_employed.visibility == View.GONE && line_occupation_remarks.visibility == View.GONE) {
                            line_professional_information.visibility = View.GONE
                        } else {
                            line_professional_information.visibility = View.VISIBLE
                        }



                        // Family rows are only ever hidden here, never shown again, so a row
                        // hidden by one load stays hidden after a reload.
                        if (userVerification.get(0).familyStatus != "") {
                            pro_family_status.text = userVerification.get(0).familyStatus
                        } else {
                            line_family_status.visibility = View.GONE
                        }

                        if (userVerification.get(0).familyType != "") {
                            pro_family_type.text = userVerification.get(0).familyType
                        } else {
                            line_family_type.visibility = View.GONE
                        }

                        if (userVerification.get(0).familyValue != "") {
                            pro_family_value.text = userVerification.get(0).familyValue
                        } else {
                            line_family_value.visibility = View.GONE
                        }
                        if (userVerification.get(0).fatherName != "") {
                            pro_father_name.text = userVerification.get(0).fatherName
                        } else {
                            line_father_name.visibility = View.GONE
                        }

                        if (userVerification.get(0).fatherStatus != "") {
                            pro_father_status.text = userVerification.get(0).fatherStatus
                        } else {
                            line_father_status.visibility = View.GONE
                        }

                        if (userVerification.get(0).motherName != "") {
                            pro_mother_name.text = userVerification.get(0).motherName
                        } else {
                            line_mother_name.visibility = View.GONE
                        }

                        if (userVerification.get(0).motherStatus != "") {
                            pro_mother_status.text = userVerification.get(0).motherStatus
                        } else {
                            line_mother_status.visibility = View.GONE
                        }

                        if (line_family_status.visibility == View.GONE && line_family_type.visibility == View.GONE && line_family_value.visibility == View.GONE && line_father_name.visibility == View.GONE && line_father_status.visibility == View.GONE && line_mother_name.visibility == View.GONE && line_mother_status.visibility == View.GONE) {
                            line_family_information.visibility = View.GONE
                        } else {
                            line_family_information.visibility = View.VISIBLE
                        }

                        pro_brother_married.text = userVerification.get(0).marriedBrothers
                        pro_brother_unmarried.text = userVerification.get(0).unmarriedBrothers
                        pro_sister_married.text = userVerification.get(0).marriedSisters
                        pro_sister_unmarried.text = userVerification.get(0).unmarriedSisters

                        pro_about.text = userVerification.get(0).aboutus
                        pro_txt.text = userVerification.get(0).viewtext

                        if (userVerification.get(0).assetsnetworth != "") {
                            asset_net_worth.text = userVerification.get(0).assetsnetworth
                            line_asset_net_worth.visibility = View.VISIBLE
                        } else {
                            line_asset_net_worth.visibility = View.GONE
                        }

                        if (userVerification.get(0).assetsInfo != "") {
                            pro_assets.text = userVerification.get(0).assetsInfo
                            line_asset_detail.visibility = View.VISIBLE
                        } else {
                            line_asset_detail.visibility = View.GONE
                        }


                        // isvaddress "1" shows the ID-verified row.
                        if (userVerification.get(0).isvaddress == "1") {
                            line_id_verify.visibility = View.VISIBLE
                        } else {
                            line_id_verify.visibility = View.GONE
                        }
                        if (userVerification.get(0).districtpreference != "") {
                            pro_district_prefrence.text = userVerification.get(0).districtpreference
                            line_district_pref_details.visibility = View.VISIBLE
                        } else {
                            line_district_pref_details.visibility = View.GONE
                        }




                        if (userVerification.get(0).expectationsInfo != "") {
                            pro_expect.text = userVerification.get(0).expectationsInfo
                            line_expectation_details.visibility = View.VISIBLE
                        } else {
                            line_expectation_details.visibility = View.GONE
                        }

                        if (userVerification.get(0).marraigeUrgency != "") {
                            pro_marraige.text = userVerification.get(0).marraigeUrgency
                            line_marraige.visibility = View.VISIBLE
                        } else {
                            line_marraige.visibility = View.GONE
                        }

                        if (line_asset_detail.visibility == View.GONE && line_marraige.visibility == View.GONE && line_asset_net_worth.visibility == View.GONE) {
                            line_other_information.visibility = View.GONE
                        } else {
                            line_other_information.visibility = View.VISIBLE
                        }

                        if (userVerification.get(0).workCountry != "") {
                            pro_work_country.text = userVerification.get(0).workCountry
                            line_mainwork_country.visibility = View.VISIBLE
                        } else {
                            line_mainwork_country.visibility = View.GONE
                        }

                        if (userVerification.get(0).workState != "") {
                            pro_work_state.text = userVerification.get(0).workState
                            line_mainwork_state.visibility = View.VISIBLE
                        } else {
                            line_mainwork_state.visibility = View.GONE
                        }

                        if (userVerification.get(0).workCity != "") {
                            pro_work_city.text = userVerification.get(0).workCity
                            line_mainwork_city.visibility = View.VISIBLE
                        } else {
                            line_mainwork_city.visibility = View.GONE
                        }

                        // This overrides the work location visibility set by the employedInId
                        // check.
                        if (line_mainwork_country.visibility == View.GONE && line_mainwork_state.visibility == View.GONE && line_mainwork_city.visibility == View.GONE) {
                            main_work_location.visibility = View.GONE
                        } else {
                            main_work_location.visibility = View.VISIBLE
                        }

                        // Each sibling row is hidden alone when its count is empty. The sibling
                        // heading goes only when all four are empty.
                        if (userVerification.get(0).marriedBrothers == "") {
                            bro_one.visibility = View.GONE
                        }
                        if (userVerification.get(0).unmarriedBrothers == "") {
                            bro_two.visibility = View.GONE
                        }
                        if (userVerification.get(0).marriedSisters == "") {
                            bro_three.visibility = View.GONE
                        }
                        if (userVerification.get(0).unmarriedSisters == "") {
                            bro_four.visibility = View.GONE
                        }

                        if (pro_brother_married.text.toString() == "" && pro_brother_unmarried.text.toString() == "" && pro_sister_married.text.toString() == "" && pro_sister_unmarried.text.toString() == "") {
                            bro_one.visibility = View.GONE
                            bro_two.visibility = View.GONE
                            bro_three.visibility = View.GONE
                            bro_four.visibility = View.GONE
                            sibling.visibility = View.GONE
                        }
                        // isfavorite "1" marks the heart with tag "1". Notes are shown only when a
                        // favourite remark exists and is stored in note_message.
                        if (userVerification.get(0).isfavorite == "1") {
                            fav.setBackgroundResource(R.drawable.mat_ic_fave_heart)
                            fav.tag = "1"
                            txt_favorite.text = getString(R.string.favorite_send)

                            if (userVerification.get(0).fremark != "") {
                                note_message = (userVerification.get(0).fremark!!)
                                notes.visibility = View.VISIBLE
                                notes_view.visibility = View.VISIBLE
                            } else {

                                notes.visibility = View.GONE
                                notes_view.visibility = View.GONE

                            }
                        } else {
                            fav.setBackgroundResource(R.drawable.mat_ic_heart)
                            fav.tag = "0"
                            txt_favorite.text = getString(R.string.favorite)
                            notes.visibility = View.GONE
                            notes_view.visibility = View.GONE

                        }

                        intrest.setOnClickListener {
                            // An interest can be sent only when neither side has a request (both
                            // "0"). It also needs plan_available or livePlan "1" on the first
                            // entry in get_fragments; otherwise the payment dialog opens.
                            if (userVerification.get(0).isrequest == "0") {
                                if (userVerification.get(0).user_intrest_request == "0") {
                                    if (Mat_Match_List_New.get_fragments[0].plan_available == "1" || Mat_Match_List_New.get_fragments[0].livePlan == "1") {
                                        interest_fun()

                                    } else {
                                        Mat_Utils.pay_dia(requireContext(), "1")
                                    }

                                }
                            }
                        }
                        line_intrest.setOnClickListener {
                            if (userVerification.get(0).isrequest == "0") {
                                if (userVerification.get(0).user_intrest_request == "0") {
                                    if (Mat_Match_List_New.get_fragments[0].plan_available == "1" || Mat_Match_List_New.get_fragments[0].livePlan == "1") {
                                        interest_fun()

                                    } else {
                                        Mat_Utils.pay_dia(requireContext(), "1")
                                    }

                                }
                            }
                        }
                        // The request codes are 0 = none, 1 = pending, 2 = accepted, 3 = declined.
                        // isrequest is the request this user sent, and user_intrest_request is the
                        // one this user received.
                        if (userVerification.get(0).isrequest == "0" && userVerification.get(0).user_intrest_request == "0") {
                            intrest.setBackgroundResource(R.drawable.mat_ic_star)
                            intrest.tag = "0"
                            txt_intrest.text = getString(R.string.interested)
                        } else {
                            intrest.setBackgroundResource(R.drawable.mat_ic_fav_star)
                            intrest.tag = "1"
                            if (userVerification.get(0).isrequest == "1") {
                                txt_intrest.text = getString(R.string.interest_sent)
                            }
                            // A received request overrides the "sent" label when both are set.
                            if (userVerification.get(0).user_intrest_request == "1") {
                                txt_intrest.text = getString(R.string.interest_received)
                            }

                            if (userVerification.get(0).isrequest == "3" || userVerification.get(0).user_intrest_request == "3") {

                                intrest_msg.text = getString(R.string.int_deny)
                                line_bot_intrest.visibility = View.VISIBLE
                                line_int_accept.visibility = View.GONE
                                line_int_deny.visibility = View.GONE
                                intrest_msg.setPadding(3, 20, 3, 20)
                                txt_intrest.text = getString(R.string.interested_decline)

                            } else if (userVerification.get(0).isrequest == "2" || userVerification.get(0).user_intrest_request == "2") {
                                intrest_msg.text = getString(R.string.int_accept)
                                line_bot_intrest.visibility = View.VISIBLE
                                line_int_accept.visibility = View.GONE
                                line_int_deny.visibility = View.GONE
                                intrest_msg.setPadding(3, 20, 3, 20)
                                txt_intrest.text = getString(R.string.interested_accept)

                            }
                        }


                        // This block runs after the one above and has the final say on the bottom
                        // bar. The accept and deny buttons appear only for a pending received
                        // request.
                        if (userVerification.get(0).isrequest == "0" && userVerification.get(0).user_intrest_request == "0") {
                            line_bot_intrest.visibility = View.GONE
                        } else if (userVerification.get(0).user_intrest_request == "1") {
                            line_bot_intrest.visibility = View.VISIBLE
                            line_int_accept.visibility = View.VISIBLE
                            line_int_deny.visibility = View.VISIBLE

                            intrest_msg.text = getString(R.string.int_sure)
                        } else if (userVerification.get(0).user_intrest_request == "2") {
                            line_bot_intrest.visibility = View.VISIBLE
                            line_int_accept.visibility = View.GONE
                            line_int_deny.visibility = View.GONE
                            intrest_msg.text = getString(R.string.int_accept)
                            txt_intrest.text = getString(R.string.interested_accept)

                            intrest_msg.setPadding(3, 20, 3, 20)
                        } else if (userVerification.get(0).user_intrest_request == "3") {
                            line_bot_intrest.visibility = View.VISIBLE
                            line_int_accept.visibility = View.GONE
                            line_int_deny.visibility = View.GONE
                            intrest_msg.text = getString(R.string.int_deny)
                            txt_intrest.text = getString(R.string.interested_decline)
                            intrest_msg.setPadding(3, 20, 3, 20)

                        }
                        line_int_accept.setOnClickListener {
                            if (Mat_Utils.isNetworkAvailable(requireContext())) {

                                val load_id = Mat_Load_profile.get_see_profiles[pos].id!!

                                // Accept sends "2" and deny sends "3". On success the whole
                                // profile is reloaded so every label reflects the new state.
                                Mat_Match_List_New.photo_accept(requireContext(), "intrest_request_action", "view_id", load_id, "2", object : CustomCallback {
                                    override fun onSuccess() {
                                        intrest_request = "2"
                                        first_load()
                                    }
                                })
                            } else {
                                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                            }


                        }

                        line_int_deny.setOnClickListener {
                            if (Mat_Utils.isNetworkAvailable(requireContext())) {

                                val load_id = Mat_Load_profile.get_see_profiles[pos].id!!

                                Mat_Match_List_New.photo_accept(requireContext(), "intrest_request_action", "view_id", load_id, "3", object : CustomCallback {
                                    override fun onSuccess() {
                                        intrest_request = "3"
                                        first_load()
                                    }
                                })
                            } else {
                                Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                            }


                        }

                        // Both horoscope images are reset first so a reload never leaves an old
                        // image behind.
                        if (jathagam_List.size == 0) {
                            main_horo.visibility = View.GONE
                            horo_front.setImageResource(0)
                            horo_back.setImageResource(0)
                        } else {
                            main_horo.visibility = View.VISIBLE
                            horo_front.setImageResource(0)
                            horo_back.setImageResource(0)
                            if (jathagam_List.size >= 2) {
                                if (userVerification.get(0).temmobile != "") {
                                    horo_front.setImageResource(R.drawable.mat_jathagam_show)
                                    horo_back.setImageResource(R.drawable.mat_jathagam_show)
                                    horo_download.visibility = View.GONE
                                    horo_view.visibility = View.VISIBLE
                                } else {
                                    Picasso.get().load(jathagam_List[0])
                                        .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                        .into(horo_front)

                                    Picasso.get().load(jathagam_List[1])
                                        .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                        .into(horo_back)
                                    horo_download.visibility = View.VISIBLE
                                    horo_view.visibility = View.GONE
                                }

                            }

                            // With one image, the back view is hidden. Nothing here shows it
                            // again, so it stays hidden on later loads.
                            if (jathagam_List.size == 1) {
                                horo_back.visibility = View.GONE
                                if (userVerification.get(0).temmobile != "") {
                                    horo_front.setImageResource(R.drawable.mat_jathagam_show)
                                    horo_download.visibility = View.GONE
                                    horo_view.visibility = View.VISIBLE
                                } else {
                                    Picasso.get().load(jathagam_List[0])
                                        .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                        .into(horo_front)
                                    horo_download.visibility = View.VISIBLE
                                    horo_view.visibility = View.GONE

                                }
                            }
                        }

                        horo_view.setOnClickListener {
                            if (pro_mobile.tag.toString() == "Show") {

                                if (Mat_Utils.isNetworkAvailable(requireContext())) {

                                    if (userVerification.get(0).marital_status_id == "1") {
                                        confirm_dia("")

                                    } else {
                                        back_dia("")
                                    }

                                } else {
                                    Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()

                                }
                            }
                        }
                        horo_download.setOnClickListener {
                            // Only Android 6 through 9 (API 23–28) go through the storage
                            // permission check before downloading. Newer and older versions
                            // download directly.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                storagePermissionCheck()
                            } else {
                                if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                    down_jathagam()
                                } else {
                                    Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()

                                }

                            }


                        }
                        mobile_show.setOnClickListener {
                            if (pro_mobile.tag.toString() == "Show") {

                                if (Mat_Utils.isNetworkAvailable(requireContext())) {

                                    if (userVerification.get(0).marital_status_id == "1") {
                                        confirm_dia("")

                                    } else {
                                        back_dia("")
                                    }

                                } else {
                                    Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()

                                }
                            } else if (mobile_show.text.toString() == "CALL" || mobile_show.text.toString() == "அழைக்க" || mobile_show.text.toString() == "కాల్ చేయండి") {

                                if (call_time.equals("1")) {

                                    if (pro_alter_mobile.text.toString() == "") {
                                        Mat_Utils.call_number(pro_mobile.text.toString(), requireContext())
                                    } else {
                                        Mat_Utils.call_number(pro_mobile.text.toString() + "," + pro_alter_mobile.text.toString(), requireContext())

                                    }
                                } else {
                                    pay_dia_log(call_time_message)
                                }

                            }
                        }
                        horo_front.setOnClickListener {
                            if (pro_mobile.tag.toString() == "Show") {

                                if (Mat_Utils.isNetworkAvailable(requireContext())) {

                                    if (userVerification.get(0).marital_status_id == "1") {
                                        confirm_dia("")

                                    } else {
                                        back_dia("")
                                    }

                                } else {
                                    Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()

                                }
                            } else {
                                if (Mat_Utils.isNetworkAvailable(requireContext())) {

                                    val p = Intent(requireContext(), Mat_Image_show::class.java)
                                    // The list is passed as its toString form, for example "[a,
                                    // b]", not as an array extra. pos 0 or 1 picks which image
                                    // opens first.
                                    p.putExtra("img", "" + jathagam_List)
                                    p.putExtra("name", "" + pro_name.text)
                                    p.putExtra("pos", 0)
                                    p.putExtra("via", "ja")
                                    p.putExtra("loadid", "" + Mat_Load_profile.get_see_profiles[pos].id)
                                    p.putExtra("marital", "" + marri_status)
                                    p.putExtra("mari_name", "" + pro_maritai_status.text)
                                    p.putExtra("call_time", "" + call_time)
                                    p.putExtra("call_time_message", "" + call_time_message)
                                    p.putExtra("mob", "" + mob1)
                                    p.putExtra("mob_one", "" + mob2)
                                    p.putExtra("tag", "" + pro_mobile.tag)
                                    p.putExtra("show", "yes")
                                    if (pro_height.text.toString() != "") {
                                        // The age extra is "dob | height" when a height exists,
                                        // for example "25 Yrs | 5ft 6in", and just the date of
                                        // birth otherwise.
                                        p.putExtra("age", pro_date_of_birth.text.toString() + " | " + pro_height.text.toString())

                                    } else {
                                        p.putExtra("age", "" + pro_date_of_birth.text)
                                    }
                                    startActivity(p)
                                } else {
                                    Toasty.normal(requireContext(), R.string.internet_toast).show()

                                }
                            }
                        }
                        horo_back.setOnClickListener {
                            if (pro_mobile.tag.toString() == "Show") {

                                if (Mat_Utils.isNetworkAvailable(requireContext())) {

                                    if (userVerification.get(0).marital_status_id == "1") {
                                        confirm_dia("")

                                    } else {
                                        back_dia("")
                                    }

                                } else {
                                    Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()

                                }
                            } else {
                                if (Mat_Utils.isNetworkAvailable(requireContext())) {

                                    val p = Intent(requireContext(), Mat_Image_show::class.java)
                                    p.putExtra("img", "" + jathagam_List)
                                    p.putExtra("name", "" + pro_name.text)
                                    p.putExtra("pos", 1)
                                    p.putExtra("via", "ja")
                                    p.putExtra("loadid", "" + Mat_Load_profile.get_see_profiles[pos].id)
                                    p.putExtra("marital", "" + marri_status)
                                    p.putExtra("mari_name", "" + pro_maritai_status.text)
                                    p.putExtra("call_time", "" + call_time)
                                    p.putExtra("call_time_message", "" + call_time_message)
                                    p.putExtra("mob", "" + mob1)
                                    p.putExtra("mob_one", "" + mob2)
                                    p.putExtra("tag", "" + pro_mobile.tag)
                                    p.putExtra("show", "yes")
                                    if (pro_height.text.toString() != "") {
                                        p.putExtra("age", pro_date_of_birth.text.toString() + " | " + pro_height.text.toString())

                                    } else {
                                        p.putExtra("age", "" + pro_date_of_birth.text)
                                    }
                                    startActivity(p)
                                } else {
                                    Toasty.normal(requireContext(), R.string.internet_toast).show()

                                }
                            }

                        }

                        full_view.visibility = View.VISIBLE
                        // The partner-match panel is made visible only for Telugu. For other
                        // languages it keeps whatever visibility it had.
                        if (sp.getString(requireContext(), "what_lang") == "Telugu") {
                            content_lay.visibility = View.VISIBLE
                            partner_pref_lay_relay.visibility = View.VISIBLE
                        }
                        // Rows are removed before they are added again, so a reload does not
                        // repeat the match rows.
                        content_lay.removeAllViews()
                        val infalInflater = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

                        if (Mat_Match_List_New.get_fragments.isNotEmpty()) {
                            if (Mat_Match_List_New.get_fragments[0].load_view_photo != "") {

                                Picasso.get().load(Mat_Match_List_New.get_fragments[0].load_view_photo)
                                    .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                    .into(appCompatImageView2)
                            }
                        }
                        // The second avatar follows the same blur rules as the main photo:
                        // unblurred for no blurred URL, for photoShow "0", or for an approved
                        // request ("2") with photoShow "1".
                        if (userVerification.get(0).blurred_photo!! == "") {
                            Picasso.get().load(img_List[0])
                                .into(appCompatImageView1)
                        }else if(userVerification.get(0).photoShow == "0"){
                            Picasso.get().load(userVerification.get(0).blurred_photo!!)
                                .into(appCompatImageView1)
                        }
                        else {
                            if (userVerification.get(0).is_photo_request == "2" && userVerification.get(0).photoShow == "1"  ) {
                                Picasso.get().load(userVerification.get(0).blurred_photo!!)
                                    .into(appCompatImageView1)

                            }
                            else{
                                Picasso.get().load(userVerification.get(0).blurred_photo!!)
                                    .transform(BlurTransformation(requireActivity(), 70, 1))
                                    .into(appCompatImageView1)
                            }
                        }


                        val view_cal = infalInflater.inflate(R.layout.mat_partner_calculation_inflate, null)
                        val title = view_cal.findViewById<TextView>(R.id.title)
                        val tick_img = view_cal.findViewById<AppCompatImageView>(R.id.tick_img)
                        val title_second = view_cal.findViewById<TextView>(R.id.title_second)
                        title.text = context!!.resources.getString(R.string.maritial_status)

                        // calculatePartner compares a partner-preference field with a stored value
                        // under the given key and profile name. Each match adds one to count.
                        if (calculatePartner(userVerification.get(0).filterDetails!!.maritalstatusIdPartner, "marital_status_id", "profile")) {
                            count++
                            tick_img.setImageResource(R.drawable.mat_partner_cal_wright)
                        } else {
                            tick_img.setImageResource(R.drawable.mat_partner_cal_wrong)
                        }
                        title_second.text = getCalNameValue(userVerification.get(0).filterDetails!!.maritalstatusPartner)

                        content_lay.addView(view_cal)

                        val view_cal2 = infalInflater.inflate(R.layout.mat_partner_calculation_inflate, null)
                        val title2 = view_cal2.findViewById<TextView>(R.id.title)
                        val tick_img2 = view_cal2.findViewById<AppCompatImageView>(R.id.tick_img)
                        val title_second2 = view_cal2.findViewById<TextView>(R.id.title_second)
                        title2.text = context!!.resources.getString(R.string.education)

                        if (calculatePartner_education(userVerification.get(0).filterDetails!!.qualificationGroupingIdPartner, sp.getString(context!!, "educationGroupId"))) {
                            count++
                            tick_img2.setImageResource(R.drawable.mat_partner_cal_wright)
                        } else {
                            tick_img2.setImageResource(R.drawable.mat_partner_cal_wrong)
                        }
                        title_second2.text = getCalNameValue(userVerification.get(0).filterDetails!!.qualificationGroupingPartner)

                        content_lay.addView(view_cal2)

                        val view_cal3 = infalInflater.inflate(R.layout.mat_partner_calculation_inflate, null)
                        val title3 = view_cal3.findViewById<TextView>(R.id.title)
                        val tick_img3 = view_cal3.findViewById<AppCompatImageView>(R.id.tick_img)
                        val title_second3 = view_cal3.findViewById<TextView>(R.id.title_second)
                        title3.text = context!!.resources.getString(R.string.employed)

                        if (calculatePartner(userVerification.get(0).filterDetails!!.employedInIdPartner, "employed_id", "profile_three")) {
                            count++
                            tick_img3.setImageResource(R.drawable.mat_partner_cal_wright)
                        } else {
                            tick_img3.setImageResource(R.drawable.mat_partner_cal_wrong)
                        }
                        title_second3.text = getCalNameValue(userVerification.get(0).filterDetails!!.employedInPartner)

                        content_lay.addView(view_cal3)

                        val view_cal4 = infalInflater.inflate(R.layout.mat_partner_calculation_inflate, null)
                        val title4 = view_cal4.findViewById<TextView>(R.id.title)
                        val tick_img4 = view_cal4.findViewById<AppCompatImageView>(R.id.tick_img)
                        val title_second4 = view_cal4.findViewById<TextView>(R.id.title_second)
                        title4.text = context!!.resources.getString(R.string.country)

                        if (calculatePartner(userVerification.get(0).filterDetails!!.countryIdPartner, "country_id", "profile_two")) {
                            count++
                            tick_img4.setImageResource(R.drawable.mat_partner_cal_wright)
                        } else {
                            tick_img4.setImageResource(R.drawable.mat_partner_cal_wrong)
                        }
                        title_second4.text = getCalNameValue(userVerification.get(0).filterDetails!!.countryPartner)

                        content_lay.addView(view_cal4)

                        total += 3
                        // State and district rows are shown only for these country preferences
                        if (getCalNameValue(userVerification.get(0).filterDetails!!.countryIdPartner).equals("1") || getCalNameValue(userVerification.get(0).filterDetails!!.countryIdPartner).equals("0") || getCalNameValue(userVerification.get(0).filterDetails!!.countryIdPartner).equals("Any")) {
                            val view_cal5 = infalInflater.inflate(R.layout.mat_partner_calculation_inflate, null)
                            val title5 = view_cal5.findViewById<TextView>(R.id.title)
                            val tick_img5 = view_cal5.findViewById<AppCompatImageView>(R.id.tick_img)
                            val title_second5 = view_cal5.findViewById<TextView>(R.id.title_second)
                            title5.text = context!!.resources.getString(R.string.state)

                            // State is ticked only when country also matches. District needs
                            // country, state and district all to match.
                            if (calculatePartner(userVerification.get(0).filterDetails!!.countryIdPartner, "country_id", "profile_two")) {

                                if (calculatePartner(userVerification.get(0).filterDetails!!.stateIdPartner, "state_id", "profile_two")) {
                                    count++
                                    tick_img5.setImageResource(R.drawable.mat_partner_cal_wright)
                                } else {
                                    tick_img5.setImageResource(R.drawable.mat_partner_cal_wrong)
                                }
                            } else {
                                tick_img5.setImageResource(R.drawable.mat_partner_cal_wrong)

                            }
                            title_second5.text = getCalNameValue(userVerification.get(0).filterDetails!!.statePartner)

                            content_lay.addView(view_cal5)

                            total++

                            val view_cal6 = infalInflater.inflate(R.layout.mat_partner_calculation_inflate, null)
                            val title6 = view_cal6.findViewById<TextView>(R.id.title)
                            val tick_img6 = view_cal6.findViewById<AppCompatImageView>(R.id.tick_img)
                            val title_second6 = view_cal6.findViewById<TextView>(R.id.title_second)
                            title6.text = context!!.resources.getString(R.string.district)

                            if (calculatePartner(userVerification.get(0).filterDetails!!.countryIdPartner, "country_id", "profile_two")) {
                                if (calculatePartner(userVerification.get(0).filterDetails!!.stateIdPartner, "state_id", "profile_two")) {
                                    if (calculatePartner(userVerification.get(0).filterDetails!!.districtIdPartner, "district_id", "district")) {
                                        count++
                                        tick_img6.setImageResource(R.drawable.mat_partner_cal_wright)
                                    } else {
                                        tick_img6.setImageResource(R.drawable.mat_partner_cal_wrong)
                                    }
                                } else {
                                    tick_img6.setImageResource(R.drawable.mat_partner_cal_wrong)
                                }
                            } else {
                                tick_img6.setImageResource(R.drawable.mat_partner_cal_wrong)
                            }
                            title_second6.text = getCalNameValue(userVerification.get(0).filterDetails!!.districtPartner)

                            content_lay.addView(view_cal6)

                            total++
                        }

                        val view_cal7 = infalInflater.inflate(R.layout.mat_partner_calculation_inflate, null)
                        val title7 = view_cal7.findViewById<TextView>(R.id.title)
                        val tick_img7 = view_cal7.findViewById<AppCompatImageView>(R.id.tick_img)
                        val title_second7 = view_cal7.findViewById<TextView>(R.id.title_second)
                        val img_write_dash7 = view_cal7.findViewById<RelativeLayout>(R.id.img_write_dash)

                        title7.text = context!!.resources.getString(R.string.dosam)

                        if (calculatePartner(userVerification.get(0).filterDetails!!.havingDoshamIdPartner, "having_dhosam_id", "profile_two")) {
                            count++
                            tick_img7.setImageResource(R.drawable.mat_partner_cal_wright)
                        } else {
                            tick_img7.setImageResource(R.drawable.mat_partner_cal_wrong)
                        }
                        title_second7.text = getCalNameValue(userVerification.get(0).filterDetails!!.havingDoshamPartner)

                        total++
                        content_lay.addView(view_cal7)

                        // The extra dosham-type row is added only when the dosham preference is
                        // "2". If that preference does not match, the dash under the dosham row is
                        // hidden instead, and total does not grow.
                        if (getCalNameValue(userVerification.get(0).filterDetails!!.havingDoshamIdPartner) == "2") {
                            if (calculatePartner(userVerification.get(0).filterDetails!!.havingDoshamIdPartner, "having_dhosam_id", "profile_two")) {
                                val view_cal8 = infalInflater.inflate(R.layout.mat_partner_calculation_inflate, null)
                                val title8 = view_cal8.findViewById<TextView>(R.id.title)
                                val tick_img8 = view_cal8.findViewById<AppCompatImageView>(R.id.tick_img)
                                val title_second8 = view_cal8.findViewById<TextView>(R.id.title_second)
                                val img_write_dash8 = view_cal8.findViewById<RelativeLayout>(R.id.img_write_dash)
                                img_write_dash8.visibility = View.INVISIBLE
                                title8.text = context!!.resources.getString(R.string.dosam)

                                if (calculatePartner(userVerification.get(0).filterDetails!!.doshamIdPartner, "dhosam_id", "profile_two")) {
                                    count++
                                    tick_img8.setImageResource(R.drawable.mat_partner_cal_wright)
                                } else {
                                    tick_img8.setImageResource(R.drawable.mat_partner_cal_wrong)
                                }
                                title_second8.text = getCalNameValue(userVerification.get(0).filterDetails!!.doshamPartner)

                                content_lay.addView(view_cal8)

                                total++
                            } else {
                                img_write_dash7.visibility = View.INVISIBLE
                            }
                        }

                        // Example: 5 matches over the 4 fixed rows plus state, district and dosham
                        // gives "5/7".
                        text_calculate.text = "" + count + "/" + total

                    } else if (userVerification != null && userVerification.get(0).status == "failed") {

                        // A "failed" status shows the server message with no retry button.
                        no_data.visibility = View.VISIBLE
                        retry.visibility = View.GONE
                        resend.text = userVerification.get(0).msg
                    } else {
                        // A null body or an unknown status allows retry.
                        no_data.visibility = View.VISIBLE
                        retry.visibility = View.VISIBLE
                    }
                    // This runs for every response outcome, so the loader never stays visible.
                    avLoadingIndicatorView.visibility = View.GONE

                    app_bar.visibility = View.VISIBLE
                }

                override fun onFailure(call: Call<Any>, t: Throwable) {
                    // The same detach guard as in onResponse.
                    try {
                        requireActivity()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return
                    }

                    avLoadingIndicatorView.visibility = View.GONE
                    no_data.visibility = View.VISIBLE
                    retry.visibility = View.VISIBLE
                    resend.text = getString(R.string.some_think)
                    resend_img.setBackgroundResource(R.drawable.mat_ic_empty_empty)
                }
            })
        } else {
            // This offline path never sends a request, so it never reaches the callbacks.
            avLoadingIndicatorView.visibility = View.GONE
            no_data.visibility = View.VISIBLE
            retry.visibility = View.VISIBLE
            resend.text = getString(R.string.offline_msg)
            resend_img.setBackgroundResource(R.drawable.mat_ic_no_internet)
        }
    }
}
