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

class Mat_See_full_view_fragment : Fragment() {
    private var pos = 0

    lateinit var sp: Mat_SharedPreference
    lateinit var line_int_deny: LinearLayout
    lateinit var line_int_accept: LinearLayout
    lateinit var horo_front: ImageView
    lateinit var horo_back: ImageView
    lateinit var line_intrest: LinearLayout
    lateinit var line_action_call_btn: LinearLayout
    lateinit var line_call: LinearLayout
    lateinit var horo_download: TextView
    lateinit var horo_view: TextView
    private lateinit var txt_horo: TextView
    lateinit var photo_req_btn: TextView
    private lateinit var intrest: TextView
    private lateinit var txt_intrest: TextView
    private lateinit var fav: TextView
    private lateinit var txt_favorite: TextView
    lateinit var share_whats: LinearLayout
    lateinit var img_List: ArrayList<String>
    lateinit var jathagam_List: ArrayList<String>

    private lateinit var lock_img: TextView
    private lateinit var main_name: TextView
    private lateinit var pro_name: TextView
    private lateinit var pro_profile: TextView
    private lateinit var available_count: TextView
    private lateinit var pro_profile_date: TextView
    private lateinit var pro_profile_id: TextView
    private lateinit var pro_gender: TextView
    private lateinit var pro_date_of_birth: TextView
    private lateinit var pro_mobile: TextView
    private lateinit var pro_alter_mobile: TextView
    private lateinit var mobile_show: TextView
    private lateinit var pro_maritai_status: TextView
    private lateinit var sibling: TextView
    private lateinit var pro_child_details: TextView
    private lateinit var pro_is_child: TextView
    private lateinit var pro_mother_tounge: TextView
    private lateinit var pro_religion: TextView
    private lateinit var pro_caste: TextView
    private lateinit var pro_subcaste: TextView
    private lateinit var pro_gothram: TextView
    private lateinit var pro_height: TextView
    private lateinit var pro_weight: TextView
    private lateinit var pro_body_type: TextView
    private lateinit var pro_complexsion: TextView
    private lateinit var pro_any_disability: TextView
    private lateinit var pro_rasi: TextView
    private lateinit var pro_star: TextView
    private lateinit var pro_having_dosham: TextView
    private lateinit var pro_dosham: TextView
    private lateinit var pro_dosham_remark: TextView
    private lateinit var pro_country: TextView
    private lateinit var pro_state: TextView
    private lateinit var pro_district: TextView
    private lateinit var pro_city: TextView
    private lateinit var pro_eating: TextView
    private lateinit var pro_hobby_interests: TextView
    private lateinit var pro_education: TextView
    private lateinit var pro_occupation: TextView
    private lateinit var pro_employed: TextView
    private lateinit var pro_annual_income: TextView
    private lateinit var pro_occupation_remarks: TextView
    private lateinit var pro_family_status: TextView
    private lateinit var pro_family_type: TextView
    private lateinit var pro_family_value: TextView
    private lateinit var pro_father_name: TextView
    private lateinit var pro_father_status: TextView
    private lateinit var pro_mother_name: TextView
    private lateinit var pro_mother_status: TextView
    private lateinit var pro_brother_married: TextView
    private lateinit var pro_brother_unmarried: TextView
    private lateinit var pro_sister_married: TextView
    private lateinit var pro_sister_unmarried: TextView
    private lateinit var pro_about: TextView
    private lateinit var pro_txt: TextView
    private lateinit var pro_assets: TextView
    private lateinit var pro_marraige: TextView
    private lateinit var pro_district_prefrence: TextView
    private lateinit var pro_expect: TextView
    private lateinit var pro_work_country: TextView
    private lateinit var pro_work_state: TextView
    private lateinit var pro_work_city: TextView
    lateinit var asset_net_worth: TextView
    private lateinit var pro_division: TextView
    lateinit var resend: TextView

    companion object {
        /**
         * Keeps the index into Mat_See_profile.get_see_profiles in the arguments, so it survives
         * re-creation. first_load reads that list at this index, so the list must still hold it.
         */
        fun newInstance(i: Int): Mat_See_full_view_fragment {
            val see_full_view_fragment = Mat_See_full_view_fragment()
            val bundle = Bundle()
            bundle.putInt("pos", i)
            see_full_view_fragment.arguments = bundle
            return see_full_view_fragment
        }
    }

    // Loads the full profile from the server and fills the profile screen with its values.
    fun first_load() {
        // The offline case skips the request and shows the no-internet state with retry.
        if (Mat_Utils.isNetworkAvailable(requireContext())) {
            no_data!!.visibility = View.GONE
            full_view!!.visibility = View.GONE
            app_bar!!.visibility = View.GONE
            avLoadingIndicatorView!!.visibility = View.VISIBLE

            // Both lists are cleared before the request, so a reload never mixes in the previous
            // profile's images.
            img_List.clear()
            jathagam_List.clear()

            val serverInstance =
                Mat_ServerInstance.getServerInstance()
            val api = serverInstance!!.create(
                Get_Details_Api::class.java
            )
            val getFilterProfile = HashMap<String, String>()
            getFilterProfile["action"] = "GetFullView_v1"
            getFilterProfile["user_id"] = "" + sp!!.getString(
                requireContext(), "user_id"
            )
            getFilterProfile["loadid"] = "" + Mat_See_profile.get_see_profiles[pos].id
            // The first argument 16 and the v_code and app metadata values go to the API exactly
            // as given.
            val getProfiles = api.get_Fullview_Profiles(
                16, Mat_Utils.getLang_code(), sp!!.getString(
                    requireContext(), "v_code"
                ), Mat_Utils.getOtherAppContentFromMetaData(requireContext()), getFilterProfile
            )

            getProfiles.enqueue(object : Callback<List<Mat_Get_Fullview_Profile>?> {
                override fun onResponse(
                    call: Call<List<Mat_Get_Fullview_Profile>?>,
                    response: Response<List<Mat_Get_Fullview_Profile>?>
                ) {
                    // requireContext throws once the fragment is detached, so this probe ends the
                    // callback early when the response arrives after the user has left; every
                    // later step needs a live context.
                    try {
                        requireContext()
                    } catch (npobj: Exception) {
                        npobj.printStackTrace()
                        return
                    }

                    Log.e("Response see frag", Gson().toJson(response.body()))
                    // Only these four statuses fill the profile screen. "failed" shows the server
                    // message without a retry, and any other body, including null, shows the empty
                    // state with retry. Only the first element of the list is ever read.
                    if (response.body() != null && listOf(
                            "success", "payment", "photo_not_verified", "upload_photo"
                        )
                            .contains(response.body()!![0].status)
                    ) {
                        val list = response.body()!![0]


                        // "payment", "upload_photo" and "photo_not_verified" each open their own
                        // dialog, yet the code below still fills the screen with whatever the
                        // server sent. Only "success" records the view and shows its message.
                        if (list.status == "payment") {
                            dia_log(list.msg)
                        } else if (list.status == "upload_photo") {
                            dia_log_photo(list.msg)
                        } else if (list.status == "photo_not_verified") {
                            dia_log_photo_not(list.msg)
                        } else {
                            // The viewed list is kept as ids wrapped in commas, for example
                            // ",12,45,". Matching ",45," avoids a false hit on 145 or 451.
                            // Appending "id," keeps the wrapping only if the stored value already
                            // ends with a comma.
                            if (!sp!!.getString(requireContext(), "profile_viewed_by_me")!!.contains(
                                    "," + Mat_See_profile.get_see_profiles[pos].id!! + ","
                                )
                            ) {
                                sp!!.putString(
                                    requireContext(), "profile_viewed_by_me",
                                    sp!!.getString(requireContext(), "profile_viewed_by_me")
                                            + Mat_See_profile.get_see_profiles[pos].id + ","
                                )
                            }
                            println("println  :  " + sp!!.getString(requireContext(), "profile_viewed_by_me"))

                            // Marks the row in the shared list as viewed and refreshes its
                            // adapter, so the list screen shows the change without a reload.
                            Mat_See_profile.get_see_profiles[pos].viewed = "1"
                            Mat_See_profile.adapter!!.notifyDataChanged()
                            if (list.msg != "") {
                                Toasty.normal(requireContext(), "" + list.msg, Toast.LENGTH_LONG)
                                    .show()
                            }
                        }

                        // Listeners are set up again on every load and capture this response's
                        // `list`, so each click uses the latest profile's marital status and
                        // request flags.
                        share_whats!!.setOnClickListener {
                            if (call_time == "1") {
                                Mat_Utils.share_whatsapp(
                                    "91" + pro_mobile!!.text,
                                    sp!!.getString(requireContext(), "share_profile_text"),
                                    requireContext()
                                )
                            } else {
                                pay_dia_log(call_time_message)
                            }
                        }
                        marri_status = list.marital_status_id.toString()
                        mob1 = list.mobile1.toString()
                        mob2 = list.mobileNumberSecond.toString()
                        line_action_call_btn!!.setOnClickListener {
                            // A "Show" tag means the number shown is a masked temporary one.
                            // Clicks then open a dialog chosen by marital status instead of
                            // calling.
                            if (pro_mobile!!.tag.toString() == "Show") {
                                if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                    if (list.marital_status_id == "1") {
                                        confirm_dia("")
                                    } else {
                                        back_dia("")
                                    }
                                } else {
                                    Toasty.normal(
                                        requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT
                                    ).show()
                                }
                            } else {
                                // The label is compared against the English, Tamil and Telugu text
                                // of the call string. If the string resource text changes, these
                                // comparisons stop matching and the click does nothing.
                                if (mobile_show!!.text.toString() == "CALL" || mobile_show!!.text.toString() == "அழைக்க" || mobile_show!!.text.toString() == "కాల్ చేయండి") {
                                    // A call_time of "1" means calls are allowed now; any other
                                    // value shows the server's timing message instead.
                                    if (call_time == "1") {
                                        // With an alternate number present, both are passed joined
                                        // by a comma, for example "9876543210,9123456780".
                                        // call_number receives the combined string.
                                        if (pro_alter_mobile!!.text.toString() == "") {
                                            Mat_Utils.call_number(
                                                pro_mobile!!.text.toString(), requireContext()
                                            )
                                        } else {
                                            Mat_Utils.call_number(
                                                pro_mobile!!.text.toString() + "," + pro_alter_mobile!!.text.toString(),
                                                requireContext()
                                            )
                                        }
                                    } else {
                                        pay_dia_log(call_time_message)
                                    }
                                }
                            }
                        }
                        line_call!!.setOnClickListener {
                            if (pro_mobile!!.tag
                                    .toString() == "Show"
                            ) {
                                if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                    if (list.marital_status_id == "1") {
                                        confirm_dia("call")
                                    } else {
                                        back_dia("call")
                                    }
                                } else {
                                    Toasty.normal(
                                        requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT
                                    ).show()
                                }
                            } else {
                                if (mobile_show!!.text.toString() == "CALL" || mobile_show!!.text.toString() == "அழைக்க" || mobile_show!!.text.toString() == "కాల్ చేయండి") {
                                    if (call_time == "1") {
                                        if (pro_alter_mobile!!.text.toString() == "") {
                                            Mat_Utils.call_number(
                                                pro_mobile!!.text.toString(), requireContext()
                                            )
                                        } else {
                                            Mat_Utils.call_number(
                                                pro_mobile!!.text.toString() + "," + pro_alter_mobile!!.text.toString(),
                                                requireContext()
                                            )
                                        }
                                    } else {
                                        pay_dia_log(call_time_message)
                                    }
                                }
                            }
                        }

                        // These `!!` reads fail on a null field, so the server must send login
                        // time, call timing and its message on every response that reaches this
                        // point.
                        last_log = list.lastLoginTime!!
                        pro_profile_date!!.text = list.verify_date
                        call_time = list.call_timing!!
                        call_time_message = list.call_timing_msg!!

                        main_name!!.text = list.name
                        pro_name!!.text = list.name
                        pro_profile!!.text = list.profileFor
                        // An empty count hides the badge completely instead of showing a blank
                        // field.
                        if (list.available_count == "") {
                            available_count!!.visibility = View.GONE
                        } else {
                            available_count!!.visibility = View.VISIBLE
                            available_count!!.text =
                                list.available_count
                        }

                        // The profile id prefix follows the gender id: "1" gives NMM, "2" gives
                        // NMF, and anything else gives NMO. For example, gid "2" and id 305 give
                        // "NMF305". The profile-for row is shown only for gid "2".
                        if (list.gid == "1") {
                            pro_profile_id!!.text = "NMM" + list.id
                            line_profile_for!!.visibility = View.GONE
                        } else {
                            if (list.gid== "2") {
                                pro_profile_id!!.text = "NMF" + list.id
                                line_profile_for!!.visibility = View.VISIBLE
                            } else {
                                pro_profile_id!!.text = "NMO" + list.id
                                line_profile_for!!.visibility = View.GONE
                            }
                        }

                        pro_gender!!.text = list.gender
                        pro_date_of_birth!!.text = list.dob
                        photo_req_btn!!.tag = "" + list.id

                        // Photo URLs arrive as one comma-separated string. An empty string still
                        // splits into one empty element, so img_List[0] exists when the field is
                        // empty, though its value is a blank URL.
                        img_List.clear()
                        img_List.addAll(list.verifiedPhoto!!.split(","))
                        Log.e("Response see frag hh ", "" + img_List)
                        println("Response see frag hh " + img_List)
                        // Images load only while attached, because Picasso and BlurTransformation
                        // need a live context.
                        if (activity != null && isAdded) {
                            // The "13" fragment id takes its own branch, built on the viewer's own
                            // photo state (own_photo, own_photo_verified and user_photo_request).
                            // All other screens use the other profile's photoShow and
                            // is_photo_request.
                            if (sp!!.getString(
                                    requireContext(), "Fragmentid"
                                ) == "13"
                            ) {
                                if (list.blurred_photo == "") {
                                    Picasso.get().load(img_List[0])
                                        .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                        .into(profile_image)
                                    lock_img!!.visibility = View.GONE
                                    photo_req_btn!!.visibility = View.GONE
                                } else {
                                    Picasso.get().load(list.blurred_photo)
                                        .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                        .into(profile_image)
                                    lock_img!!.visibility = View.GONE
                                }


                                if (list.own_photo == "0") {
                                    photo_req_btn!!.text = "Upload Your Photo"
                                    photo_req_btn!!.visibility = View.VISIBLE
                                } else {
                                    if (list.own_photo_verified == "0") {
                                        photo_req_btn!!.visibility = View.GONE
                                    } else {
                                        // Request states: "1" pending approval (shown with a
                                        // pulsing button), "2" approved and "3" declined. Any
                                        // other value leaves the button as it was.
                                        when (list.user_photo_request) {
                                            "1" -> {
                                                photo_req_btn!!.text = "Approve photo request"
                                                photo_req_btn!!.visibility = View.VISIBLE
                                                // Pulses between 90% and 83% scale around the
                                                // centre, reversing every 500 ms for as long as the
                                                // view lives.
                                                val set = ScaleAnimation(
                                                    0.9f,
                                                    0.83f,
                                                    0.9f,
                                                    0.83f,
                                                    Animation.RELATIVE_TO_SELF,
                                                    0.5f,
                                                    Animation.RELATIVE_TO_SELF,
                                                    0.5f
                                                )
                                                set.interpolator = AccelerateDecelerateInterpolator()
                                                set.duration = 500
                                                set.repeatCount = Animation.INFINITE
                                                set.repeatMode = Animation.REVERSE
                                                photo_req_btn!!.startAnimation(set)
                                            }
                                            "2" -> {
                                                photo_req_btn!!.text = "Photo request approved"
                                                photo_req_btn!!.visibility = View.VISIBLE
                                            }
                                            "3" -> {
                                                photo_req_btn!!.text = "Photo request declined"
                                                photo_req_btn!!.visibility = View.VISIBLE
                                            }
                                        }
                                    }
                                }

                                full_view_image!!.isClickable = true
                            } else {
                                // photoShow "0" hides the request button first. The branches below
                                // may make it visible again for cancelled or approved requests.
                                if (list.photoShow == "0") {
                                    photo_req_btn!!.visibility = View.GONE
                                } else {
                                    photo_req_btn!!.visibility = View.VISIBLE
                                }
                                // A pending request on a protected photo keeps the image blurred
                                // (radius 70, sampling 1) and turns off the full-image click.
                                if (list.is_photo_request == "1" && list.photoShow == "1") {
                                    photo_req_btn!!.text = "Photo requested - pending"
                                    Picasso.get().load(list.blurred_photo)
                                        .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                        .transform(BlurTransformation(requireContext(), 70, 1))
                                        .into(profile_image)
                                    photo_req_btn!!.visibility = View.VISIBLE
                                    lock_img!!.visibility = View.GONE
                                    full_view_image!!.isClickable = false
                                } else if (list.is_photo_request == "3" && list.photoShow == "1") {
                                    photo_req_btn!!.text = "Photo request canceled"
                                    photo_req_btn!!.visibility = View.VISIBLE
                                    Picasso.get().load(list.blurred_photo)
                                        .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                        .transform(BlurTransformation(requireContext(), 70, 1))
                                        .into(profile_image)
                                    lock_img!!.visibility = View.GONE
                                    full_view_image!!.isClickable = false
                                } else if (list.is_photo_request == "3" && list.photoShow == "0") {
                                    photo_req_btn!!
                                        .text = "Photo request canceled"
                                    photo_req_btn!!.visibility = View.VISIBLE
                                    Picasso.get().load(list.blurred_photo)
                                        .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                        .transform(BlurTransformation(requireContext(), 70, 1))
                                        .into(profile_image)
                                    lock_img!!.visibility = View.GONE
                                    full_view_image!!.isClickable = false
                                } else if (list.is_photo_request == "2" && list.photoShow == "1") {
                                    photo_req_btn!!.text = "Photo request - approved"
                                    Picasso.get().load(list.blurred_photo)
                                        .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                        .into(profile_image)
                                    lock_img!!.visibility = View.GONE
                                    full_view_image!!.isClickable = true
                                } else if (list.is_photo_request == "2" && list.photoShow == "0") {
                                    photo_req_btn!!.text = "Photo request - approved"
                                    photo_req_btn!!.visibility = View.VISIBLE
                                    Picasso.get().load(list.blurred_photo)
                                        .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                        .into(profile_image)
                                    lock_img!!.visibility = View.GONE
                                    full_view_image!!.isClickable = true
                                } else {
                                    // An empty blurred_photo means the real first photo can be
                                    // shown as is, with the request button still offered.
                                    if (list.blurred_photo == "") {
                                        Picasso.get().load(img_List[0])
                                            .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                            .into(profile_image)
                                        lock_img!!.visibility = View.GONE
                                        full_view_image!!.isClickable = true
                                        photo_req_btn!!.visibility = View.VISIBLE
                                        if (list.is_photo_request == "1") {
                                            photo_req_btn!!.text = "Photo requested - pending"
                                        } else {
                                            photo_req_btn!!.text = "Request to Photo"
                                        }
                                    } else {
                                        // With photoShow "0" the photo is not blurred on the
                                        // client; otherwise the blur is applied and full view is
                                        // blocked.
                                        if (list.photoShow == "0") {
                                            Picasso.get().load(list.blurred_photo)
                                                .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                                .into(profile_image)
                                            lock_img!!.visibility = View.GONE
                                            full_view_image!!.isClickable = true
                                        } else {
                                            Picasso.get().load(list.blurred_photo)
                                                .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                                .transform(BlurTransformation(requireContext(), 70, 1))
                                                .into(profile_image)
                                            lock_img!!.visibility = View.GONE
                                            full_view_image!!.isClickable = false
                                        }
                                    }
                                }
                            }
                        }

                        // The alternate number is set only when present. When it is empty the text
                        // view keeps its earlier text, so the call code compares its text against
                        // "".
                        if (list.mobile2 == "") {
                            line_alternative!!.visibility = View.GONE
                        } else {
                            pro_alter_mobile!!.text = list.mobile2
                            line_alternative!!.visibility = View.VISIBLE
                        }
                        // A non-empty temmobile means the real number is hidden. The "Show" tag
                        // set here is what every click handler checks before calling, and the
                        // share option is hidden too.
                        run {
                            if (list.temmobile != "") {
                                pro_mobile!!.tag = "Show"
                                pro_mobile!!.text = list.temmobile
                                mobile_show!!.setText(R.string.parkka)
                                action_call_btn!!.setText(R.string.contact_this_number)

                                share_whats!!.visibility = View.GONE
                            } else {
                                pro_mobile!!.tag = ""
                                pro_mobile!!.text = list.mobile1
                                mobile_show!!.setText(R.string.call)
                                action_call_btn!!.setText(R.string.varanai_alaikk)

                                // WhatsApp sharing is offered only when the regular or business
                                // app is installed, a share text is stored, and calls are allowed
                                // right now.
                                if (Mat_Utils.appInstalledOrNot(
                                        requireContext(), "com.whatsapp"
                                    ) || Mat_Utils.appInstalledOrNot(
                                        requireContext(), "com.whatsapp.w4b"
                                    )
                                ) {
                                    if (sp!!.getString(requireContext(), "share_profile_text") != "") {
                                        if (call_time == "1") {
                                            share_whats!!.visibility = View.VISIBLE
                                        } else {
                                            share_whats!!.visibility = View.GONE
                                        }
                                    }
                                }
                            }
                        }


                        pro_maritai_status!!.text = list.maritalStatus
                        pro_maritai_status!!
                            .tag = list.marital_status_id
                        // Marital status id "1" hides the child rows. Other statuses show the
                        // has-child row, and the child details appear only when its text is
                        // exactly "Yes".
                        if (list.marital_status_id == "1") {
                            line_child_details!!.visibility = View.GONE
                            line_is_child!!.visibility = View.GONE
                        } else {
                            line_is_child!!.visibility = View.VISIBLE
                            pro_is_child!!.text = list.isChild
                            if (pro_is_child!!.text.toString() == "Yes") {
                                line_child_details!!.visibility = View.VISIBLE
                                pro_child_details!!.text = list.childInfo
                            } else {
                                line_child_details!!.visibility = View.GONE
                            }
                        }
                        pro_mother_tounge!!.text = list.motherTongue
                        pro_religion!!.text = list.religion_name
                        pro_caste!!.text = list.caste

                        if (list.isPremium == "1") {
                            relay_premium!!.visibility = View.VISIBLE
                        } else {
                            relay_premium!!.visibility = View.GONE
                        }

                        //Horoscope Information
                        if (list.jathakamProof != "") {
                            jathagam_List.addAll(
                                list.jathakamProof!!.split(",")
                            )
                        }
                        // Religion "1" shows sub-caste, gothram and horoscope rows; "18" shows the
                        // division row. The per-field checks below can still hide sub-caste and
                        // gothram when they are empty.
                        if (list.religion == "1") {
                            line_sub_caste!!.visibility = View.VISIBLE
                            line_gothram!!.visibility = View.VISIBLE
                            line_horo_one!!.visibility = View.VISIBLE
                            txt_horo!!.visibility = View.VISIBLE
                        } else {
                            line_sub_caste!!.visibility = View.GONE
                            line_gothram!!.visibility = View.GONE
                            line_horo_one!!.visibility = View.GONE
                            txt_horo!!.visibility = View.GONE
                            main_horo!!.visibility = View.GONE
                            if (list.religion == "18") {
                                line_devision!!.visibility = View.VISIBLE
                                pro_division!!.text = list.division
                            } else {
                                line_devision!!.visibility = View.GONE
                            }
                        }

                        if (list.subCaste != "") {
                            pro_subcaste!!.text = list.subCaste
                            line_sub_caste!!.visibility = View.VISIBLE
                        } else {
                            line_sub_caste!!.visibility = View.GONE
                        }

                        if (list.gothram != "") {
                            pro_gothram!!.text = list.gothram
                            line_gothram!!.visibility = View.VISIBLE
                        } else {
                            line_gothram!!.visibility = View.GONE
                        }

                        if (list.height != "") {
                            pro_height!!.text = list.height
                            line_height!!.visibility = View.VISIBLE
                        } else {
                            line_height!!.visibility = View.GONE
                        }
                        if (list.weight != "") {
                            pro_weight!!.text = list.weight
                            line_wight!!.visibility = View.VISIBLE
                        } else {
                            line_wight!!.visibility = View.GONE
                        }
                        if (list.bodyType != "") {
                            pro_body_type!!.text = list.bodyType
                            line_body_type!!.visibility = View.VISIBLE
                        } else {
                            line_body_type!!.visibility = View.GONE
                        }
                        if (list.complexion != "") {
                            pro_complexsion!!.text = list.complexion
                            line_cmplexion!!.visibility = View.VISIBLE
                        } else {
                            line_cmplexion!!.visibility = View.GONE
                        }
                        if (list.disability != "") {
                            pro_any_disability!!.text = list.disability
                            line_any_disability!!.visibility = View.VISIBLE
                        } else {
                            line_any_disability!!.visibility = View.GONE
                        }

                        // A section header is hidden only when every row under it is hidden. So
                        // these checks must run after the rows above have set their visibility.
                        if (line_gothram!!.visibility == View.GONE && line_height!!.visibility == View.GONE && line_wight!!.visibility == View.GONE && line_body_type!!.visibility == View.GONE && line_cmplexion!!.visibility == View.GONE && line_any_disability!!.visibility == View.GONE) {
                            basic_information_layout!!.visibility = View.GONE
                        } else {
                            basic_information_layout!!.visibility = View.VISIBLE
                        }

                        if (list.rasi != "") {
                            pro_rasi!!.text = list.rasi
                            line_zodiac!!.visibility = View.VISIBLE
                        } else {
                            line_zodiac!!.visibility = View.GONE
                        }

                        if (list.star != "") {
                            pro_star!!.text = list.star
                            line_star!!.visibility = View.VISIBLE
                        } else {
                            line_star!!.visibility = View.GONE
                        }

                        if (list.havingDosham != "") {
                            pro_having_dosham!!.text = list.havingDosham
                            line_having_dosam!!.visibility = View.VISIBLE
                        } else {
                            line_having_dosam!!.visibility = View.GONE
                        }

                        // The porutham check runs only for religion "1", and only for the default
                        // (empty) language or Telugu. The default path uses `!!`, so rasi and star
                        // must not be null there.
                        if (list.religion == "1") {
                            if (sp!!.getString(requireContext(), "what_lang") == "") {
                                porutham_check(list.rasi!!, list.star!!)
                            } else if (sp!!.getString(
                                    requireContext(), "what_lang"
                                ) == "Telugu"
                            ) {
                                porutham_check_telugu(list.rasi, list.star)
                            }
                        }
                        run {
                            // A having-dosham id of "2" reveals the dosham detail block.
                            if (list.havingDoshamId == "2") {
                                full_dosham!!.visibility = View.VISIBLE
                                pro_dosham!!.text = list.dosham
                                pro_dosham_remark!!.text = list.dosham_remark
                            } else {
                                full_dosham!!.visibility = View.GONE
                            }
                        }
                        // matching_lay is included here, so its visibility, set by the porutham
                        // checks above, decides whether the horoscope section stays visible.
                        if (line_zodiac!!.visibility == View.GONE && line_star!!.visibility == View.GONE && line_having_dosam!!.visibility == View.GONE && full_dosham!!.visibility == View.GONE && matching_lay!!.visibility == View.GONE) {
                            horoscope_information_layout!!.visibility = View.GONE
                        } else {
                            horoscope_information_layout!!.visibility = View.VISIBLE
                        }

                        if (list.country != "") {
                            pro_country!!.text = list.country
                            line_contry_layout!!.visibility = View.VISIBLE
                        } else {
                            line_contry_layout!!.visibility = View.GONE
                        }
                        if (list.state != "") {
                            pro_state!!.text = list.state
                            line_state_layout!!.visibility = View.VISIBLE
                        } else {
                            line_state_layout!!.visibility = View.GONE
                        }
                        if (list.district != "") {
                            pro_district!!.text = list.district
                            line_district_layout!!.visibility = View.VISIBLE
                        } else {
                            line_district_layout!!.visibility = View.GONE
                        }
                        if (list.city != "") {
                            pro_city!!.text = list.city
                            line_city_layout!!.visibility = View.VISIBLE
                        } else {
                            line_city_layout!!.visibility = View.GONE
                        }


                        if (line_contry_layout!!.visibility == View.GONE && line_state_layout!!.visibility == View.GONE && line_district_layout!!.visibility == View.GONE && line_city_layout!!.visibility == View.GONE) {
                            location_information_layout!!.visibility = View.GONE
                        } else {
                            location_information_layout!!.visibility = View.VISIBLE
                        }


                        if (list.eatingHabits != "") {
                            pro_eating!!.text = list.eatingHabits
                            line_eating_habit!!.visibility = View.VISIBLE
                        } else {
                            line_eating_habit!!.visibility = View.GONE
                        }
                        if (list.hobby != "") {
                            pro_hobby_interests!!.text = list.hobby
                            line_hobbies_interests!!.visibility = View.VISIBLE
                        } else {
                            line_hobbies_interests!!.visibility = View.GONE
                        }


                        if (line_eating_habit!!.visibility == View.GONE && line_hobbies_interests!!.visibility == View.GONE) {
                            line_lifestyle_information!!.visibility = View.GONE
                        } else {
                            line_lifestyle_information!!.visibility = View.VISIBLE
                        }


                        // Employed-in id "6" hides the work rows, but the field checks below set
                        // line_employed, line_occupation, line_occupation_remarks and
                        // main_work_location again from their own values, so the later checks
                        // decide what is shown.
                        if (list.employedInId == "6") {
                            line_employed!!.visibility = View.GONE
                            line_occupation_remarks!!.visibility = View.GONE
                            line_occupation!!.visibility = View.GONE
                            main_work_location!!.visibility = View.GONE
                        } else {
                            line_employed!!.visibility = View.VISIBLE
                            line_occupation_remarks!!.visibility = View.VISIBLE
                            line_occupation!!.visibility = View.VISIBLE
                            main_work_location!!.visibility = View.VISIBLE
                        }

                        if (list.qualification != "") {
                            pro_education!!.text = list.qualification
                            line_education!!.visibility = View.VISIBLE
                        } else {
                            line_education!!.visibility = View.GONE
                        }
                        if (list.occupation != "") {
                            pro_occupation!!.text = list.occupation
                            line_occupation!!.visibility = View.VISIBLE
                        } else {
                            line_occupation!!.visibility = View.GONE
                        }
                        if (list.employedIn != "") {
                            pro_employed!!.text = list.employedIn
                            line_employed_professional!!.visibility = View.VISIBLE
                        } else {
                            line_employed_professional!!.visibility = View.GONE
                        }


                        // line_employed shows the annual income row, while
                        // line_employed_professional shows the employed-in text.
                        if (list.annualIncome != "") {
                            pro_annual_income!!.text = list.annualIncome
                            line_employed!!.visibility = View.VISIBLE
                        } else {
                            line_employed!!.visibility = View.GONE
                        }
                        if (list.occupationRemark != "") {
                            pro_occupation_remarks!!.text = list.occupationRemark
                            line_occupation_remarks!!.visibility = View.VISIBLE
                        } else {
                            line_occupation_remarks!!.visibility = View.GONE
                        }

                        if (line_education!!.visibility == View.GONE && line_occupation!!.visibility == View.GONE && line_employed_professional!!.visibility == View.GONE && line_employed!!.visibility == View.GONE && line_occupation_remarks!!.visibility == View.GONE) {
                            line_professional_information!!.visibility = View.GONE
                        } else {
                            line_professional_information!!.visibility = View.VISIBLE
                        }


                        // These rows are only ever hidden here, never made visible, so they rely
                        // on being visible in the layout.
                        if (list.familyStatus != "") {
                            pro_family_status!!.text = list.familyStatus
                        } else {
                            line_family_status!!.visibility = View.GONE
                        }
                        if (list.familyType != "") {
                            pro_family_type!!.text = list.familyType
                        } else {
                            line_family_type!!.visibility = View.GONE
                        }
                        if (list.familyValue != "") {
                            pro_family_value!!.text = list.familyValue
                        } else {
                            line_family_value!!.visibility = View.GONE
                        }
                        if (list.fatherName != "") {
                            pro_father_name!!.text = list.fatherName
                        } else {
                            line_father_name!!.visibility = View.GONE
                        }
                        if (list.fatherStatus != "") {
                            pro_father_status!!.text = list.fatherStatus
                        } else {
                            line_father_status!!.visibility = View.GONE
                        }
                        if (list.motherName != "") {
                            pro_mother_name!!.text = list.motherName
                        } else {
                            line_mother_name!!.visibility = View.GONE
                        }
                        if (list.motherStatus != "") {
                            pro_mother_status!!.text = list.motherStatus
                        } else {
                            line_mother_status!!.visibility = View.GONE
                        }

                        if (line_family_status!!.visibility == View.GONE && line_family_type!!.visibility == View.GONE && line_family_value!!.visibility == View.GONE && line_father_name!!.visibility == View.GONE && line_father_status!!.visibility == View.GONE && line_mother_name!!.visibility == View.GONE && line_mother_status!!.visibility == View.GONE) {
                            line_family_information!!.visibility = View.GONE
                        } else {
                            line_family_information!!.visibility = View.VISIBLE
                        }

                        pro_brother_married!!.text = list.marriedBrothers
                        pro_brother_unmarried!!.text = list.unmarriedBrothers
                        pro_sister_married!!.text = list.marriedSisters
                        pro_sister_unmarried!!.text = list.unmarriedSisters

                        pro_about!!.text = list.aboutus
                        pro_txt!!.text = list.viewtext

                        if (list.assetsnetworth != "") {
                            asset_net_worth!!.text = list.assetsnetworth
                            line_asset_net_worth!!.visibility = View.VISIBLE
                        } else {
                            line_asset_net_worth!!.visibility = View.GONE
                        }

                        if (list.assetsInfo != "") {
                            pro_assets!!.text = list.assetsInfo
                            line_asset_detail!!.visibility = View.VISIBLE
                        } else {
                            line_asset_detail!!.visibility = View.GONE
                        }


                        if (list.isvaddress == "1") {
                            line_id_verify!!.visibility = View.VISIBLE
                        } else {
                            line_id_verify!!.visibility = View.GONE
                        }
                        if (list.districtpreference != "") {
                            pro_district_prefrence!!.text = list.districtpreference
                            line_district_pref_details!!.visibility = View.VISIBLE
                        } else {
                            line_district_pref_details!!.visibility = View.GONE
                        }
                        if (list.expectationsInfo != "") {
                            pro_expect!!.text = list.expectationsInfo
                            line_expectation_details!!.visibility = View.VISIBLE
                        } else {
                            line_expectation_details!!.visibility = View.GONE
                        }

                        if (list.marraigeUrgency != "") {
                            pro_marraige!!.text = list.marraigeUrgency
                            line_marraige!!.visibility = View.VISIBLE
                        } else {
                            line_marraige!!.visibility = View.GONE
                        }


                        if (line_asset_detail!!.visibility == View.GONE && line_marraige!!.visibility == View.GONE && line_asset_net_worth!!.visibility == View.GONE) {
                            line_other_information!!.visibility = View.GONE
                        } else {
                            line_other_information!!.visibility = View.VISIBLE
                        }


                        if (list.workCountry != "") {
                            pro_work_country!!.text = list.workCountry
                            line_mainwork_country!!.visibility = View.VISIBLE
                        } else {
                            line_mainwork_country!!.visibility = View.GONE
                        }
                        if (list.workState != "") {
                            pro_work_state!!.text = list.workState
                            line_mainwork_state!!.visibility = View.VISIBLE
                        } else {
                            line_mainwork_state!!.visibility = View.GONE
                        }
                        if (list.workCity != "") {
                            pro_work_city!!.text = list.workCity
                            line_mainwork_city!!.visibility = View.VISIBLE
                        } else {
                            line_mainwork_city!!.visibility = View.GONE
                        }

                        if (line_mainwork_country!!.visibility == View.GONE && line_mainwork_state!!.visibility == View.GONE && line_mainwork_city!!.visibility == View.GONE) {
                            main_work_location!!.visibility = View.GONE
                        } else {
                            main_work_location!!.visibility = View.VISIBLE
                        }


                        // Each sibling count row is hidden when its value is empty. If all four
                        // are empty, the sibling heading is hidden as well.
                        if (list.marriedBrothers == "") {
                            bro_one!!.visibility = View.GONE
                        }
                        if (list.unmarriedBrothers == "") {
                            bro_two!!.visibility = View.GONE
                        }
                        if (list.marriedSisters == "") {
                            bro_three!!.visibility = View.GONE
                        }
                        if (list.unmarriedSisters == "") {
                            bro_four!!.visibility = View.GONE
                        }

                        if (pro_brother_married!!.text.toString() == "" && pro_brother_unmarried!!.text.toString() == "" && pro_sister_married!!.text.toString() == "" && pro_sister_unmarried!!.text.toString() == "") {
                            bro_one!!.visibility = View.GONE
                            bro_two!!.visibility = View.GONE
                            bro_three!!.visibility = View.GONE
                            bro_four!!.visibility = View.GONE
                            sibling!!.visibility = View.GONE
                        }


                        // The favorite state is kept in fav's tag ("1" or "0"), so other code can
                        // read it without the response.
                        if (list.isfavorite == "1") {
                            fav!!.setBackgroundResource(R.drawable.mat_ic_fave_heart)
                            fav!!.tag = "1"

                            txt_favorite!!.setText(R.string.favorite_send)


                            if (list.fremark != "") {
                                note_message = list.fremark!!
                                notes!!.visibility = View.VISIBLE
                                notes_view!!.visibility = View.VISIBLE
                            } else {
                                notes!!.visibility = View.GONE
                                notes_view!!.visibility = View.GONE
                            }
                        } else {
                            fav!!.setBackgroundResource(R.drawable.mat_ic_heart)
                            fav!!.tag = "0"
                            txt_favorite!!.setText(R.string.favorite)
                            notes!!.visibility = View.GONE
                            notes_view!!.visibility = View.GONE
                        }

                        intrest!!.setOnClickListener {
                            // Interest can be sent only when neither side has a request yet.
                            // Without a live or available plan on the first match-list fragment,
                            // the payment dialog opens instead.
                            if (list.isrequest == "0" && list.user_intrest_request == "0") {
                                // This reads get_fragments[0] without a size check, so the list
                                // must not be empty when the click happens.
                                if (Mat_Match_List_New.get_fragments[0].plan_available != "1" && Mat_Match_List_New.get_fragments[0].livePlan != "1") {
                                    Mat_Utils.pay_dia(requireContext(), "1")
                                } else {
                                    interest_fun()
                                }
                            }
                        }
                        line_intrest!!.setOnClickListener {
                            if (list.isrequest == "0" && list.user_intrest_request == "0") {
                                if (Mat_Match_List_New.get_fragments[0].plan_available != "1" && Mat_Match_List_New.get_fragments[0].livePlan != "1") {
                                    Mat_Utils.pay_dia(requireContext(), "1")
                                } else {
                                    interest_fun()
                                }
                            }
                        }

                        if (list.isrequest == "0" && list.user_intrest_request == "0") {
                            intrest!!.setBackgroundResource(R.drawable.mat_ic_star)
                            intrest!!.tag = "0"
                            txt_intrest!!.setText(R.string.interested)
                        } else {
                            intrest!!.setBackgroundResource(R.drawable.mat_ic_fav_star)
                            intrest!!.tag = "1"
                            if (list.isrequest == "1") {
                                txt_intrest!!.setText(R.string.interest_sent)
                            }
                            if (list.user_intrest_request == "1") {
                                txt_intrest!!.setText(R.string.interest_received)
                            }
                            if (list.isrequest == "3" || list.user_intrest_request == "3") {
                                intrest_msg!!.setText(R.string.int_deny)
                                line_bot_intrest!!.visibility = View.VISIBLE
                                line_int_accept!!.visibility = View.GONE
                                line_int_deny!!.visibility = View.GONE
                                intrest_msg!!.setPadding(3, 20, 3, 20)
                                txt_intrest!!.setText(R.string.interested_decline)
                            } else if (list.isrequest == "2" || list.user_intrest_request == "2") {
                                intrest_msg!!.setText(R.string.int_accept)
                                line_bot_intrest!!.visibility = View.VISIBLE
                                line_int_accept!!.visibility = View.GONE
                                line_int_deny!!.visibility = View.GONE
                                intrest_msg!!.setPadding(3, 20, 3, 20)
                                txt_intrest!!.setText(R.string.interested_accept)
                            }
                        }
                        // A received pending request ("1") shows accept and deny buttons; "2" and
                        // "3" show the final message. This block runs after the one above, so it
                        // overrides it for received requests.
                        if (list.isrequest == "0" && list.user_intrest_request == "0") {
                            line_bot_intrest!!.visibility = View.GONE
                        } else {
                            when (list.user_intrest_request) {
                                "1" -> {
                                    line_bot_intrest!!.visibility = View.VISIBLE
                                    line_int_accept!!.visibility = View.VISIBLE
                                    line_int_deny!!.visibility = View.VISIBLE
                                    intrest_msg!!.setText(R.string.int_sure)
                                }
                                "2" -> {
                                    line_bot_intrest!!.visibility = View.VISIBLE
                                    line_int_accept!!.visibility = View.GONE
                                    line_int_deny!!.visibility = View.GONE
                                    intrest_msg!!.setText(R.string.int_accept)
                                    txt_intrest!!.setText(R.string.interested_accept)
                                    intrest_msg!!.setPadding(3, 20, 3, 20)
                                }
                                "3" -> {
                                    line_bot_intrest!!.visibility = View.VISIBLE
                                    line_int_accept!!.visibility = View.GONE
                                    line_int_deny!!.visibility = View.GONE
                                    intrest_msg!!.setText(R.string.int_deny)
                                    txt_intrest!!.setText(R.string.interested_decline)
                                    intrest_msg!!.setPadding(3, 20, 3, 20)
                                }
                            }
                        }





                        line_int_accept!!.setOnClickListener {
                            if (Mat_Utils.isNetworkAvailable(
                                    requireContext()
                                )
                            ) {
                                // Sends action "2" to accept or "3" to deny for the loaded profile
                                // id. The screen changes only on success; a failure leaves it as
                                // it was.
                                Mat_Match_List_New.photo_accept(
                                    requireContext(),
                                    "intrest_request_action",
                                    "view_id",
                                    Mat_See_profile.get_see_profiles[pos].id!!,
                                    "2",
                                    object : CustomCallback {
                                        override fun onSuccess() {
                                            line_bot_intrest!!.visibility = View.VISIBLE
                                            line_int_accept!!.visibility = View.GONE
                                            line_int_deny!!.visibility = View.GONE
                                            intrest_msg!!.setText(R.string.int_accept)
                                            intrest_msg!!.setPadding(3, 20, 3, 20)
                                            txt_intrest!!.setText(R.string.interested_accept)
                                        }

                                        override fun onFailure() {
                                        }
                                    })
                            } else {
                                Toasty.normal(
                                    requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT
                                ).show()
                            }
                        }

                        line_int_deny!!.setOnClickListener {
                            if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                Mat_Match_List_New.photo_accept(
                                    requireContext(),
                                    "intrest_request_action",
                                    "view_id",
                                    Mat_See_profile.get_see_profiles[pos].id!!,
                                    "3",
                                    object : CustomCallback {
                                        override fun onSuccess() {
                                            line_bot_intrest!!.visibility = View.VISIBLE
                                            line_int_accept!!.visibility = View.GONE
                                            line_int_deny!!.visibility = View.GONE
                                            intrest_msg!!.setText(R.string.int_deny)
                                            intrest_msg!!.setPadding(3, 20, 3, 20)
                                            txt_intrest!!.setText(R.string.interested_decline)
                                        }

                                        override fun onFailure() {
                                        }
                                    })
                            } else {
                                Toasty.normal(
                                    requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT
                                ).show()
                            }
                        }

                        // The images are cleared before loading, so a previous profile's horoscope
                        // does not stay on screen. Only the first two URLs are used: a single URL
                        // hides the back image.
                        if (jathagam_List.size == 0) {
                            main_horo!!.visibility = View.GONE
                            horo_front!!.setImageResource(0)
                            horo_back!!.setImageResource(0)
                        } else {
                            main_horo!!.visibility = View.VISIBLE
                            horo_front!!.setImageResource(0)
                            horo_back!!.setImageResource(0)
                            if (jathagam_List.size >= 2) {
                                // When the number is masked, placeholder images replace the real
                                // horoscope, and viewing opens the contact dialog instead of the
                                // download.
                                if (list.temmobile != "") {
                                    horo_front!!.setImageResource(R.drawable.mat_jathagam_show)
                                    horo_back!!.setImageResource(R.drawable.mat_jathagam_show)
                                    horo_download!!.visibility = View.GONE
                                    horo_view!!.visibility = View.VISIBLE
                                } else {
                                    Picasso.get().load(jathagam_List[0])
                                        .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                        .into(horo_front)
                                    Picasso.get().load(jathagam_List[1])
                                        .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                        .into(horo_back)
                                    horo_download!!.visibility = View.VISIBLE
                                    horo_view!!.visibility = View.GONE
                                }
                            }
                            if (jathagam_List.size == 1) {
                                horo_back!!.visibility = View.GONE
                                if (list.temmobile != "") {
                                    horo_front!!.setImageResource(R.drawable.mat_jathagam_show)
                                    horo_download!!.visibility = View.GONE
                                    horo_view!!.visibility = View.VISIBLE
                                } else {
                                    Picasso.get().load(jathagam_List[0])
                                        .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                        .into(horo_front)
                                    horo_download!!.visibility = View.VISIBLE
                                    horo_view!!.visibility = View.GONE
                                }
                            }
                        }

                        horo_view!!.setOnClickListener {
                            if (pro_mobile!!.tag
                                    .toString() == "Show"
                            ) {
                                if (Mat_Utils.isNetworkAvailable(
                                        requireContext()
                                    )
                                ) {
                                    if (list.marital_status_id == "1") {
                                        confirm_dia("")
                                    } else {
                                        back_dia("")
                                    }
                                } else {
                                    Toasty.normal(
                                        requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }

                        horo_download!!.setOnClickListener {
                            // On API 23 through 28 the storage permission is checked first; other
                            // versions download straight away.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION
                                    .SDK_INT < Build.VERSION_CODES.Q
                            ) {
                                storagePermissionCheck()
                            } else {
                                if (Mat_Utils.isNetworkAvailable(
                                        requireContext()
                                    )
                                ) {
                                    down_jathagam()


                                } else {
                                    Toasty.normal(
                                        requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }

                        mobile_show!!.setOnClickListener {
                            if (pro_mobile!!.tag
                                    .toString() == "Show"
                            ) {
                                if (Mat_Utils.isNetworkAvailable(
                                        requireContext()
                                    )
                                ) {
                                    if (list.marital_status_id == "1") {
                                        confirm_dia("")
                                    } else {
                                        back_dia("")
                                    }
                                } else {
                                    Toasty.normal(
                                        requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT
                                    ).show()
                                }
                            } else {
                                if (mobile_show!!.text.toString() == "CALL" || mobile_show!!.text.toString() == "அழைக்க" || mobile_show!!.text.toString() == "కాల్ చేయండి") {
                                    if (call_time == "1") {
                                        if (pro_alter_mobile!!.text.toString() == "") {
                                            Mat_Utils.call_number(
                                                pro_mobile!!.text.toString(), requireContext()
                                            )
                                        } else {
                                            Mat_Utils.call_number(
                                                pro_mobile!!.text.toString() + "," + pro_alter_mobile!!.text.toString(),
                                                requireContext()
                                            )
                                        }
                                    } else {
                                        pay_dia_log(call_time_message)
                                    }
                                }
                            }
                        }

                        horo_front!!.setOnClickListener {
                            if (pro_mobile!!.tag
                                    .toString() == "Show"
                            ) {
                                if (Mat_Utils.isNetworkAvailable(
                                        requireContext()
                                    )
                                ) {
                                    if (list.marital_status_id == "1") {
                                        confirm_dia("")
                                    } else {
                                        back_dia("")
                                    }
                                } else {
                                    Toasty.normal(
                                        requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT
                                    ).show()
                                }
                            } else {
                                if (Mat_Utils.isNetworkAvailable(
                                        requireContext()
                                    )
                                ) {
                                    // Opens the horoscope viewer at page 0 (front) or 1 (back).
                                    // The whole list is sent as its toString form, for example
                                    // "[url1, url2]", which the viewer must parse.
                                    val m = Intent(
                                        requireContext(), Mat_Image_show::class.java
                                    )
                                    m.putExtra("img", "" + jathagam_List)
                                    m.putExtra("name", "" + pro_name!!.text)
                                    m.putExtra("pos", 0)
                                    m.putExtra("via", "ja")
                                    m.putExtra(
                                        "loadid", "" + Mat_See_profile.get_see_profiles[pos].id
                                    )
                                    m.putExtra("marital", "" + marri_status)
                                    m.putExtra("mari_name", "" + pro_maritai_status!!.text)
                                    m.putExtra("call_time", "" + call_time)
                                    m.putExtra("call_time_message", "" + call_time_message)
                                    m.putExtra("mob", "" + mob1)
                                    m.putExtra("mob_one", "" + mob2)
                                    m.putExtra("tag", "" + pro_mobile!!.tag)
                                    m.putExtra("show", "yes")
                                    // The age extra joins date of birth and height with " | " when
                                    // a height is present, for example "01-01-1995 | 5ft 6in".
                                    if (pro_height!!.text.toString() != "") {
                                        m.putExtra(
                                            "age",
                                            """${pro_date_of_birth!!.text} | ${pro_height!!.text}"""
                                        )
                                    } else {
                                        m.putExtra("age", "" + pro_date_of_birth!!.text)
                                    }
                                    startActivity(m)
                                } else {
                                    Toasty.normal(
                                        requireContext(), R.string.internet_toast
                                    ).show()
                                }
                            }
                        }
                        horo_back!!.setOnClickListener {
                            if (pro_mobile!!.tag
                                    .toString() == "Show"
                            ) {
                                if (Mat_Utils.isNetworkAvailable(
                                        requireContext()
                                    )
                                ) {
                                    if (list.marital_status_id == "1") {
                                        confirm_dia("")
                                    } else {
                                        back_dia("")
                                    }
                                } else {
                                    Toasty.normal(
                                        requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT
                                    ).show()
                                }
                            } else {
                                if (Mat_Utils.isNetworkAvailable(
                                        requireContext()
                                    )
                                ) {
                                    val m = Intent(
                                        requireContext(), Mat_Image_show::class.java
                                    )
                                    m.putExtra("img", "" + jathagam_List)
                                    m.putExtra("name", "" + pro_name!!.text)
                                    m.putExtra("pos", 1)
                                    m.putExtra("via", "ja")
                                    m.putExtra(
                                        "loadid", "" + Mat_See_profile.get_see_profiles[pos].id
                                    )
                                    m.putExtra("marital", "" + marri_status)
                                    m.putExtra("mari_name", "" + pro_maritai_status!!.text)
                                    m.putExtra("call_time", "" + call_time)
                                    m.putExtra("call_time_message", "" + call_time_message)
                                    m.putExtra("mob", "" + mob1)
                                    m.putExtra("mob_one", "" + mob2)
                                    m.putExtra("tag", "" + pro_mobile!!.tag)
                                    m.putExtra("show", "yes")
                                    if (pro_height!!.text.toString() != "") {
                                        m.putExtra(
                                            "age",
                                            """${pro_date_of_birth!!.text} | ${pro_height!!.text}"""
                                        )
                                    } else {
                                        m.putExtra("age", "" + pro_date_of_birth!!.text)
                                    }
                                    startActivity(m)
                                } else {
                                    Toasty.normal(
                                        requireContext(), R.string.internet_toast
                                    ).show()
                                }
                            }
                        }
                        full_view!!.visibility = View.VISIBLE

                        // In Telugu the partner preference layouts are forced visible. Other
                        // languages keep their existing visibility, but the rows are rebuilt
                        // either way.
                        if (sp!!.getString(
                                requireContext(), "what_lang"
                            ) == "Telugu"
                        ) {
                            content_lay!!.visibility = View.VISIBLE
                            partner_pref_lay_relay!!.visibility = View.VISIBLE
                        }
                        // Clears the earlier rows first, so a reload does not add a second set of
                        // partner rows.
                        content_lay!!.removeAllViews()
                        val li = context!!.getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE
                        ) as LayoutInflater
                        var view: View
                        // The viewer's own photo comes from the first match-list fragment. The
                        // emptiness check avoids an index error when that list is empty.
                        if (Mat_Match_List_New.get_fragments.isNotEmpty() && Mat_Match_List_New.get_fragments[0].load_view_photo != "") {
                            Picasso.get().load(Mat_Match_List_New.get_fragments[0].load_view_photo)
                                .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                .into(appCompatImageView2)
                        }
                        // The comparison thumbnail uses the same blur rules as the main photo,
                        // blurring only when the photo is shown and its request has not been
                        // approved.
                        if (list.blurred_photo == "") {
                            Picasso.get().load(img_List[0]).into(
                                appCompatImageView1
                            )
                        } else {
                            if (list.photoShow == "0") {
                                Picasso.get().load(list.blurred_photo).into(
                                    appCompatImageView1
                                )
                            } else {
                                if (list.is_photo_request == "2" && list.photoShow == "1") {
                                    Picasso.get().load(list.blurred_photo).into(
                                        appCompatImageView1
                                    )
                                } else {
                                    Picasso.get().load(list.blurred_photo)
                                        .transform(
                                            BlurTransformation(
                                                requireActivity(), 70, 1
                                            )
                                        )
                                        .into(
                                            appCompatImageView1
                                        )
                                }
                            }
                        }


                        // partner preference match
                        var cal_result_khj = 0
                        var cal_khj_zero: Int
                        // marital_status
                        view = li.inflate(R.layout.mat_partner_calculation_inflate, null)
                        val title = view.findViewById<TextView>(R.id.title)
                        val tick_img = view.findViewById<AppCompatImageView>(R.id.tick_img)
                        val title_second = view.findViewById<TextView>(R.id.title_second)


                        title.text = context!!.resources.getString(
                            R.string.maritial_status
                        )


                        // Each row adds one to the score when its partner preference matches,
                        // shown by a tick or a cross. The title_second text shows the preference's
                        // display value.
                        if (calculatePartner(
                                list.filterDetails!!.maritalstatusIdPartner, "marital_status_id",
                                "profile"
                            )
                        ) {
                            tick_img.setImageResource(R.drawable.mat_partner_cal_wright)
                            cal_result_khj++
                        } else {
                            tick_img.setImageResource(R.drawable.mat_partner_cal_wrong)
                        }

                        title_second.text = getCalNameValue(list.filterDetails!!.maritalstatusPartner)

                        content_lay!!.addView(view)
                        //education
                        view = li.inflate(R.layout.mat_partner_calculation_inflate, null)
                        val title_ = view.findViewById<TextView>(R.id.title)
                        val tick_img_ = view.findViewById<AppCompatImageView>(R.id.tick_img)
                        val title_second_ = view.findViewById<TextView>(R.id.title_second)


                        title_.text = context!!.resources.getString(
                            R.string.education
                        )


                        // Education is matched against the stored education group id, not against
                        // a profile field.
                        if (calculatePartner_education(
                                list.filterDetails!!.qualificationGroupingIdPartner,
                                sp!!.getString(
                                    context!!, "educationGroupId"
                                )
                            )
                        ) {
                            tick_img_.setImageResource(R.drawable.mat_partner_cal_wright)
                            cal_result_khj++
                        } else {
                            tick_img_.setImageResource(R.drawable.mat_partner_cal_wrong)
                        }

                        title_second_.text = getCalNameValue(
                            list.filterDetails!!.qualificationGroupingPartner
                        )

                        content_lay!!.addView(view)


                        //employed_in
                        view = li.inflate(R.layout.mat_partner_calculation_inflate, null)
                        val title_one = view.findViewById<TextView>(R.id.title)
                        val tick_img_one = view.findViewById<AppCompatImageView>(R.id.tick_img)
                        val title_second_one = view.findViewById<TextView>(R.id.title_second)


                        title_one.text = context!!.resources.getString(
                            R.string.employed
                        )

                        if (calculatePartner(
                                list.filterDetails!!.employedInIdPartner, "employed_id",
                                "profile_three"
                            )
                        ) {
                            tick_img_one.setImageResource(R.drawable.mat_partner_cal_wright)
                            cal_result_khj++
                        } else {
                            tick_img_one.setImageResource(R.drawable.mat_partner_cal_wrong)
                        }

                        title_second_one.text = getCalNameValue(
                            list.filterDetails!!.employedInPartner
                        )

                        content_lay!!.addView(view)

                        //country
                        view = li.inflate(R.layout.mat_partner_calculation_inflate, null)
                        val title_two = view.findViewById<TextView>(R.id.title)
                        val tick_img_two = view.findViewById<AppCompatImageView>(R.id.tick_img)
                        val title_second_two = view.findViewById<TextView>(R.id.title_second)


                        title_two.text = context!!.resources.getString(
                            R.string.country
                        )
                        if (calculatePartner(
                                list.filterDetails!!.countryIdPartner, "country_id",
                                "profile_two"
                            )
                        ) {
                            tick_img_two.setImageResource(R.drawable.mat_partner_cal_wright)
                            cal_result_khj++
                        } else {
                            tick_img_two.setImageResource(R.drawable.mat_partner_cal_wrong)
                        }

                        title_second_two.text = getCalNameValue(
                            list.filterDetails!!.countryPartner
                        )

                        content_lay!!.addView(view)

                        // The denominator starts at 4 for the rows that are always shown: marital
                        // status, education, employed in and country. The state and district rows
                        // raise it to 6, the first dosham row adds one, and the dosham detail row
                        // adds one more.
                        cal_khj_zero = 4
                        // State and district rows appear only when the partner country preference
                        // reads "1", "0" or "Any". For any other country value the score is out of
                        // 4 before the dosham rows.
                        when (getCalNameValue(list.filterDetails!!.countryIdPartner)) {
                            "1", "0", "Any" -> {
                                //state
                                view = li.inflate(R.layout.mat_partner_calculation_inflate, null)
                                val title_three = view.findViewById<TextView>(R.id.title)
                                val tick_img_three = view.findViewById<AppCompatImageView>(
                                    R.id.tick_img
                                )
                                val title_second_three = view.findViewById<TextView>(
                                    R.id.title_second
                                )


                                title_three.text = context!!.resources.getString(
                                    R.string.state
                                )



                                // A state tick needs the country to match first. A state match
                                // alone never counts, so the state row is wrong whenever the
                                // country row is wrong.
                                if (calculatePartner(
                                        list.filterDetails!!.countryIdPartner, "country_id",
                                        "profile_two"
                                    )
                                ) {
                                    if (calculatePartner(
                                            list.filterDetails!!.stateIdPartner,
                                            "state_id", "profile_two"
                                        )
                                    ) {
                                        tick_img_three.setImageResource(
                                            R.drawable.mat_partner_cal_wright
                                        )
                                        cal_result_khj++
                                    } else {
                                        tick_img_three.setImageResource(
                                            R.drawable.mat_partner_cal_wrong
                                        )
                                    }
                                } else {
                                    tick_img_three.setImageResource(
                                        R.drawable.mat_partner_cal_wrong
                                    )
                                }

                                title_second_three.text = getCalNameValue(
                                    list.filterDetails!!.statePartner
                                )

                                content_lay!!.addView(view)


                                //district
                                view = li.inflate(R.layout.mat_partner_calculation_inflate, null)
                                val title_four = view.findViewById<TextView>(R.id.title)
                                val tick_img_four = view.findViewById<AppCompatImageView>(
                                    R.id.tick_img
                                )
                                val title_second_four = view.findViewById<TextView>(
                                    R.id.title_second
                                )


                                title_four.text = context!!.resources.getString(
                                    R.string.district
                                )


                                // The district tick needs country, state and district to match in
                                // that order, the same way the state row depends on the country
                                // row.
                                if (calculatePartner(
                                        list.filterDetails!!.countryIdPartner, "country_id",
                                        "profile_two"
                                    )
                                ) {
                                    if (calculatePartner(
                                            list.filterDetails!!.stateIdPartner,
                                            "state_id", "profile_two"
                                        )
                                    ) {
                                        if (calculatePartner(
                                                list.filterDetails!!
                                                    .districtIdPartner, "district_id",
                                                "district"
                                            )
                                        ) {
                                            tick_img_four.setImageResource(
                                                R.drawable.mat_partner_cal_wright
                                            )
                                            cal_result_khj++
                                        } else {
                                            tick_img_four.setImageResource(
                                                R.drawable.mat_partner_cal_wrong
                                            )
                                        }
                                    } else {
                                        tick_img_four.setImageResource(R.drawable.mat_partner_cal_wrong)
                                    }
                                } else {
                                    tick_img_four.setImageResource(R.drawable.mat_partner_cal_wrong)
                                }

                                title_second_four.text = getCalNameValue(
                                    list.filterDetails!!.districtPartner
                                )

                                content_lay!!.addView(view)

                                cal_khj_zero = 6

                            }
                        }

                        //Dosham
                        view = li.inflate(R.layout.mat_partner_calculation_inflate, null)
                        val title_six = view.findViewById<TextView>(R.id.title)
                        val tick_img_six = view.findViewById<AppCompatImageView>(R.id.tick_img)
                        val title_second_six = view.findViewById<TextView>(R.id.title_second)
                        val img_write_dash = view.findViewById<RelativeLayout>(R.id.img_write_dash)


                        title_six.text = context!!.resources.getString(
                            R.string.dosam
                        )

                        if (calculatePartner(
                                list.filterDetails!!.havingDoshamIdPartner,
                                "having_dhosam_id", "profile_two"
                            )
                        ) {
                            tick_img_six.setImageResource(R.drawable.mat_partner_cal_wright)
                            cal_result_khj++
                        } else {
                            tick_img_six.setImageResource(R.drawable.mat_partner_cal_wrong)
                        }

                        title_second_six.text = getCalNameValue(
                            list.filterDetails!!.havingDoshamPartner
                        )

                        // Counted even when the tick is wrong, since this row is always shown.
                        cal_khj_zero++
                        content_lay!!.addView(view)

                        // The dosham detail row appears only when the partner dosham preference
                        // value is "2" and the having-dosham check has just matched; otherwise the
                        // dash on the first dosham row is hidden instead.
                        if (getCalNameValue(
                                list.filterDetails!!.havingDoshamIdPartner
                            ) == "2"
                        ) {


                            //Dosham
                            if (calculatePartner(
                                    list.filterDetails!!.havingDoshamIdPartner,
                                    "having_dhosam_id", "profile_two"
                                )
                            ) {


                                view = li.inflate(R.layout.mat_partner_calculation_inflate, null)
                                val title_six_ = view.findViewById<TextView>(R.id.title)
                                val tick_img_six_ = view.findViewById<AppCompatImageView>(
                                    R.id.tick_img
                                )
                                val title_second_six_ = view.findViewById<TextView>(
                                    R.id.title_second
                                )
                                val img_write_dash_ = view.findViewById<RelativeLayout>(
                                    R.id.img_write_dash
                                )

                                // Hides the connector dash on this second row, so the detail reads
                                // as a follow-on of the having-dosham row above it.
                                img_write_dash_.visibility = View.INVISIBLE



                                title_six_.text = context!!.resources.getString(
                                    R.string.dosam
                                )
                                if (calculatePartner(
                                        list.filterDetails!!.doshamIdPartner, "dhosam_id",
                                        "profile_two"
                                    )
                                ) {
                                    tick_img_six_.setImageResource(R.drawable.mat_partner_cal_wright)
                                    cal_result_khj++
                                } else {
                                    tick_img_six_.setImageResource(R.drawable.mat_partner_cal_wrong)
                                }

                                title_second_six_.text = getCalNameValue(
                                    list.filterDetails!!.doshamPartner
                                )

                                // Counted only when this detail row was added, so the denominator
                                // matches the number of visible rows.
                                cal_khj_zero++
                                content_lay!!.addView(view)

                            } else {

                                // No detail row follows in this case, so the dash on the single
                                // dosham row is hidden, leaving nothing to point at.
                                img_write_dash.visibility = View.INVISIBLE

                            }
                        }




                        // Shows the score as matched over counted. For example, with country "1",
                        // four matching rows and the first dosham row shown, this reads "4/7".
                        text_calculate!!.text = """$cal_result_khj/$cal_khj_zero"""
                    } else if (response.body() != null && response.body()!![0].status == "failed") {
                        no_data!!.visibility = View.VISIBLE
                        retry!!.visibility = View.GONE
                        resend!!.text = response.body()!![0].msg
                    } else {

                        no_data!!.visibility = View.VISIBLE
                        retry!!.visibility = View.VISIBLE

                    }
                    // Runs for every branch except the early return, so the loader always hides
                    // and the app bar comes back.
                    avLoadingIndicatorView!!.visibility = View.GONE
                    app_bar!!.visibility = View.VISIBLE
                }

                // On a network failure the same detach probe applies, and then the generic error
                // with retry is shown.
                override fun onFailure(call: Call<List<Mat_Get_Fullview_Profile>?>, t: Throwable) {
                    try {
                        requireActivity()
                    } catch (npobj: Exception) {
                        npobj.printStackTrace()
                        return
                    }

                    avLoadingIndicatorView!!.visibility = View.GONE
                    no_data!!.visibility = View.VISIBLE
                    retry!!.visibility = View.VISIBLE
                    resend!!.setText(R.string.some_think)
                    resend_img.setBackgroundResource(R.drawable.mat_ic_empty_empty)
                }
            })

        } else {
            avLoadingIndicatorView!!.visibility = View.GONE
            no_data!!.visibility = View.VISIBLE
            retry!!.visibility = View.VISIBLE
            resend!!.setText(R.string.offline_msg)
            resend_img.setBackgroundResource(R.drawable.mat_ic_no_internet)
        }
    }
}
