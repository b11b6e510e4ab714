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
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import jp.wasabeef.picasso.transformations.BlurTransformation
import brinoria.matrimony_lib.Activity.Mat_Image_show
import brinoria.matrimony_lib.Activity.Mat_Match_List_New
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Interface.Get_Details_Api
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Model.Mat_Get_Filter_Profiles
import brinoria.matrimony_lib.Model.Mat_Get_Fullview_Profile
import brinoria.matrimony_lib.Network.Mat_ServerInstance
import brinoria.matrimony_lib.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import toasty.Toasty

/**
 * Full-profile page for one entry of Mat_Anto_profile.get_anto_profiles. It loads the profile from
 * the server and builds every section, including the partner-match score, from that one response.
 */
class Mat_Anto_full_view_fragment : Fragment() {

    lateinit var photo_req_btn : TextView
    /**
     * Index into Mat_Anto_profile.get_anto_profiles. If that shared list changes after this
     * fragment is created, this index can point at a different profile or go past the end.
     */
    private var pos: Int = 0
    lateinit var sp: Mat_SharedPreference
    lateinit var img_List: ArrayList<String>
    lateinit var jathagam_List: ArrayList<String>
    private lateinit var lock_img: TextView

    private lateinit var available_count: TextView

    private lateinit var intrest: TextView
    private lateinit var fav: TextView

    private lateinit var txt_intrest: TextView
    private lateinit var txt_favorite: TextView

    lateinit var line_intrest: LinearLayout
    lateinit var line_int_accept: LinearLayout
    lateinit var line_int_deny: LinearLayout
    lateinit var horo_view: TextView
    lateinit var horo_download: TextView
    lateinit var horo_front: ImageView
    lateinit var horo_back: ImageView

    lateinit var asset_net_worth: TextView
    lateinit var line_action_call_btn: LinearLayout
    lateinit var line_call: LinearLayout
    lateinit var share_whats: LinearLayout
    lateinit var resend: TextView

    private lateinit var main_name: TextView
    private lateinit var mobile_show: TextView
    private lateinit var sibling: TextView
    private lateinit var txt_horo: TextView

    private lateinit var pro_about: TextView
    private lateinit var pro_alter_mobile: TextView
    private lateinit var pro_annual_income: TextView
    private lateinit var pro_any_disability: TextView
    private lateinit var pro_assets: TextView
    private lateinit var pro_body_type: TextView
    private lateinit var pro_brother_married: TextView
    private lateinit var pro_brother_unmarried: TextView
    private lateinit var pro_caste: TextView
    private lateinit var pro_child_details: TextView
    private lateinit var pro_city: TextView
    private lateinit var pro_complexsion: TextView
    private lateinit var pro_country: TextView
    private lateinit var pro_date_of_birth: TextView
    private lateinit var pro_district: TextView
    private lateinit var pro_district_prefrence: TextView
    private lateinit var pro_division: TextView
    private lateinit var pro_dosham: TextView
    private lateinit var pro_dosham_remark: TextView
    private lateinit var pro_eating: TextView
    private lateinit var pro_education: TextView
    private lateinit var pro_employed: TextView
    private lateinit var pro_expect: TextView
    private lateinit var pro_family_status: TextView
    private lateinit var pro_family_type: TextView
    private lateinit var pro_family_value: TextView
    private lateinit var pro_father_name: TextView
    private lateinit var pro_father_status: TextView
    private lateinit var pro_gender: TextView
    private lateinit var pro_gothram: TextView
    private lateinit var pro_having_dosham: TextView
    private lateinit var pro_height: TextView
    private lateinit var pro_hobby_interests: TextView
    private lateinit var pro_is_child: TextView
    private lateinit var pro_maritai_status: TextView
    private lateinit var pro_marraige: TextView
    private lateinit var pro_mobile: TextView
    private lateinit var pro_mother_name: TextView
    private lateinit var pro_mother_status: TextView
    private lateinit var pro_mother_tounge: TextView
    private lateinit var pro_name: TextView
    private lateinit var pro_occupation: TextView
    private lateinit var pro_occupation_remarks: TextView
    private lateinit var pro_profile: TextView
    private lateinit var pro_profile_date: TextView
    private lateinit var pro_profile_id: TextView
    private lateinit var pro_rasi: TextView
    private lateinit var pro_religion: TextView
    private lateinit var pro_sister_married: TextView
    private lateinit var pro_sister_unmarried: TextView
    private lateinit var pro_star: TextView
    private lateinit var pro_state: TextView
    private lateinit var pro_subcaste: TextView
    private lateinit var pro_txt: TextView
    private lateinit var pro_weight: TextView
    private lateinit var pro_work_city: TextView
    private lateinit var pro_work_country: TextView
    private lateinit var pro_work_state: TextView

    companion object {
        /**
         * Put the position into the arguments Bundle. A fragment the system re-creates keeps its
         * Bundle arguments, but it does not keep constructor parameters.
         */
        fun newInstance(pos: Int): Mat_Anto_full_view_fragment {
            val fragmentZero = Mat_Anto_full_view_fragment()
            val args = Bundle()
            args.putInt("pos", pos)
            fragmentZero.arguments = args
            return fragmentZero
        }
    }

    // Fetches the full profile of the selected profile and fills the whole view from the response.
    internal fun first_load() {
        if (Mat_Utils.isNetworkAvailable(requireContext())) {

            // Hide the content and show the loader before the request starts, so a retry never
            // shows stale data under the spinner.
            no_data.visibility = View.GONE
            full_view.visibility = View.GONE
            app_bar.visibility = View.GONE
            avLoadingIndicatorView.visibility = View.VISIBLE
            // Clear both lists first. A retry or reload would otherwise add the same images and
            // horoscope pages twice.
            img_List.clear()
            jathagam_List.clear()
            val api = Mat_ServerInstance.getServerInstance()!!.create(Get_Details_Api::class.java)

            val hashMap = HashMap<String, String>()

            hashMap["action"] = "GetFullView_v1"
            hashMap["user_id"] = "" + sp.getString(requireContext(), "user_id")
            // The id comes from the shared list at this fragment's position. If pos is outside
            // that list, this line throws before any request is sent.
            hashMap["loadid"] = "" + Mat_Anto_profile.get_anto_profiles[pos].id

            // The callback runs on the main thread, so it can touch views directly. It can still
            // arrive after the fragment has been detached.
            api.get_Fullview_Profiles(16, Mat_Utils.lang_code, sp.getString(requireContext(),"v_code"),Mat_Utils.getOtherAppContentFromMetaData(requireContext()), hashMap)
                    .enqueue(object : Callback<Any> {
                        override fun onResponse(call: Call<Any>, response: Response<Any>) {
                            // requireContext() throws when the fragment is no longer attached.
                            // Catching that and returning skips every view update after the user
                            // has left the page.
                            try {
                                requireContext()
                            } catch (e: Exception) {
                                e.printStackTrace()
                                return
                            }
                            Log.e("Response see frag", Gson().toJson(response.body()))


                            // The body is cast to a list and element 0 is read without a size
                            // check, so an empty list throws here. The only statuses that fill the
                            // page are "success", "payment", "photo_not_verified" and
                            // "upload_photo". The three non-success statuses also show their
                            // dialog.
                            if (response.body() != null && ((response.body() as List<Mat_Get_Fullview_Profile>)[0].status == "success" || (response.body() as List<Mat_Get_Fullview_Profile>)[0].status == "payment" || (response.body() as List<Mat_Get_Fullview_Profile>)[0].status == "photo_not_verified" || (response.body() as List<Mat_Get_Fullview_Profile>)[0].status == "upload_photo")) {
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].status == "payment") {

                                    dia_log((response.body() as List<Mat_Get_Fullview_Profile>)[0].msg)
                                } else if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].status == "upload_photo") {
                                    dia_log_photo((response.body() as List<Mat_Get_Fullview_Profile>)[0].msg)
                                } else if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].status == "photo_not_verified") {
                                    dia_log_photo_not((response.body() as List<Mat_Get_Fullview_Profile>)[0].msg)
                                } else {
                                    // profile_viewed_by_me is a comma-separated list of ids, and
                                    // the code searches it for ",id,". The append adds "id,". The
                                    // first entry is only found if the stored value already starts
                                    // with a comma. For example, ",12," plus id 34 becomes
                                    // ",12,34,".
                                    if (!sp.getString(requireContext(), "profile_viewed_by_me")!!.contains("," + (Mat_Anto_profile.get_anto_profiles[getPos()] as Mat_Get_Filter_Profiles).id!! + ",")) {
                                        sp.putString(requireContext(), "profile_viewed_by_me",
                                                sp.getString(requireContext(), "profile_viewed_by_me") + (Mat_Anto_profile.get_anto_profiles[getPos()] as Mat_Get_Filter_Profiles).id + ",")
                                    }
                                    println("println  :  " + sp.getString(requireContext(), "profile_viewed_by_me"))
                                    (Mat_Anto_profile.get_anto_profiles.get(getPos()) as Mat_Get_Filter_Profiles).viewed = "1"
                                    Mat_Anto_profile.adapter.notifyDataChanged()
                                    // A success response can still carry a message. It is shown
                                    // only when the message is non-empty.
                                    if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].msg != "") {
                                        Toasty.normal(requireContext(), "" + (response.body() as List<Mat_Get_Fullview_Profile>)[0].msg, Toast.LENGTH_LONG).show()
                                    }
                                }
                                // WhatsApp sharing adds the "91" prefix to the number shown. It is
                                // allowed only while call_time is "1". Otherwise the server's
                                // call-timing message is shown instead.
                                share_whats.setOnClickListener { v ->
                                    if (call_time == "1") {
                                        Mat_Utils.share_whatsapp("91" + pro_mobile.text, sp.getString(requireContext(), "share_profile_text"), requireContext())
                                    } else {
                                        pay_dia_log(call_time_message)
                                    }

                                }

                                // Keep these as strings so they can go into the image-viewer
                                // intent later. toString() on a null field gives the text "null".
                                marri_status = (response.body() as List<Mat_Get_Fullview_Profile>)[0].marital_status_id.toString()

                                mob1 = (response.body() as List<Mat_Get_Fullview_Profile>)[0].mobile1.toString()
                                mob2 = (response.body() as List<Mat_Get_Fullview_Profile>)[0].mobileNumberSecond.toString()

                                // The behaviour depends on the tag of pro_mobile. "Show" means the
                                // number is still hidden, and tapping it asks for confirmation
                                // through confirm_dia or back_dia, chosen by marital_status_id
                                // "1". An empty tag means the number is already visible, so
                                // tapping it dials directly.
                                line_action_call_btn.setOnClickListener { v ->
                                    if (pro_mobile.tag.toString() == "Show") {
                                        if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].marital_status_id == "1") {
                                                confirm_dia("")
                                            } else {
                                                back_dia("")
                                            }
                                        } else {
                                            Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                                        }
                                    } else {

                                        // This compares against the label text shown in English,
                                        // Tamil and Telugu. If the R.string.call text changes,
                                        // calls from here stop without any error.
                                        if (mobile_show.text.toString() == "CALL" || mobile_show.text.toString() == "அழைக்க" || mobile_show.text.toString() == "కాల్ చేయండి") {
                                            if (call_time == "1") {
                                                if (pro_alter_mobile.text.toString() == "") {
                                                    Mat_Utils.call_number(pro_mobile.text.toString(), requireContext())
                                                } else {
                                                    // When there is an alternate number, both numbers
                                                    // are passed as one comma-joined string, for example
                                                    // "9xxxxxxxxx,8xxxxxxxxx". How that string is
                                                    // handled is up to Mat_Utils.call_number.
                                                    Mat_Utils.call_number("" + pro_mobile.text +","+ pro_alter_mobile.text, requireContext())
                                                }
                                            } else {
                                                pay_dia_log(call_time_message)
                                            }
                                        }
                                    }

                                }
                                // Same rules as line_action_call_btn, but the confirmation dialogs
                                // get the "call" argument.
                                line_call.setOnClickListener { v ->
                                    if (pro_mobile.tag.toString() == "Show") {
                                        if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].marital_status_id == "1") {
                                                confirm_dia("call")
                                            } else {
                                                back_dia("call")
                                            }
                                        } else {
                                            Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                                        }

                                    } else {

                                        if (mobile_show.text.toString() == "CALL" || mobile_show.text.toString() == "அழைக்க" || mobile_show.text.toString() == "కాల్ చేయండి") {
                                            if (call_time == "1") {
                                                if (pro_alter_mobile.text.toString() == "") {
                                                    Mat_Utils.call_number(pro_mobile.text.toString(), requireContext())
                                                } else {
                                                    Mat_Utils.call_number("" + pro_mobile.text +","+ pro_alter_mobile.text, requireContext())
                                                }
                                            } else {
                                                pay_dia_log(call_time_message)
                                            }
                                        }
                                    }

                                }

                                // These use !!, so a response with a null lastLoginTime,
                                // call_timing or call_timing_msg throws inside onResponse. The
                                // page is then left half-filled, with the loader still showing.
                                last_log = (response.body() as List<Mat_Get_Fullview_Profile>)[0].lastLoginTime!!
                                pro_profile_date.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].verify_date
                                // call_time is read by the click handlers above when the user
                                // taps, so it must be set before any tap. It is also used below to
                                // decide whether share_whats is shown.
                                call_time = (response.body() as List<Mat_Get_Fullview_Profile>)[0].call_timing!!
                                call_time_message = (response.body() as List<Mat_Get_Fullview_Profile>)[0].call_timing_msg!!

                                main_name.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].name
                                pro_name.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].name
                                pro_profile.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].profileFor

                                // An empty available_count hides the counter completely, so no
                                // blank badge is left on screen.
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].available_count == "") {
                                    available_count.visibility = View.GONE
                                } else {
                                    available_count.visibility = View.VISIBLE
                                    available_count.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].available_count
                                }


                                // The displayed id is a prefix chosen by gid plus the numeric id.
                                // For example, gid "2" and id 105 give "NMF105". line_profile_for
                                // is shown only for gid "2".
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].gid == "1") {
                                    pro_profile_id.text = "NMM" + (response.body() as List<Mat_Get_Fullview_Profile>)[0].id
                                    line_profile_for.visibility = View.GONE
                                } else if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].gid == "2") {
                                    pro_profile_id.text = "NMF" + (response.body() as List<Mat_Get_Fullview_Profile>)[0].id
                                    line_profile_for.visibility = View.VISIBLE
                                } else {
                                    pro_profile_id.text = "NMO" + (response.body() as List<Mat_Get_Fullview_Profile>)[0].id
                                    line_profile_for.visibility = View.GONE
                                }
                                pro_gender.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].gender
                                pro_date_of_birth.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].dob

                                // The tag of photo_req_btn carries the profile id so the button's
                                // own handler can send the request.
                                photo_req_btn.tag =""+(response.body() as List<Mat_Get_Fullview_Profile>)[0].id

                                img_List.clear()
                                // Split verifiedPhoto on commas. An empty string still gives one
                                // element, so img_List[0] exists, but it may be an empty path. A
                                // null verifiedPhoto throws here.
                                img_List.addAll(Arrays.asList(*(response.body() as List<Mat_Get_Fullview_Profile>)[0].verifiedPhoto!!.split(",".toRegex()).toTypedArray()))
                                Log.e("Response see frag hh ", img_List.toString())
                                println("Response see frag hh " + img_List)



                                // Picasso targets and requireContext() are used below, so the
                                // photo block runs only while the fragment is attached.
                                if (getActivity() != null && isAdded) {
                                    // Fragmentid "13" takes a separate photo flow. It is driven by
                                    // the viewer's own photo state (own_photo and
                                    // user_photo_request) instead of this profile's photoShow and
                                    // is_photo_request.
                                    if (sp.getString(requireContext(), "Fragmentid") == "13") {


                                        // An empty blurred_photo means the clear photo can be
                                        // shown, so the request button is hidden.
                                        if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].blurred_photo == "") {

                                            Picasso.get().load(img_List[0]).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(profile_image)
                                            lock_img.visibility = View.GONE
                                            photo_req_btn.visibility = View.GONE
                                        } else {

                                            Picasso.get().load((response.body() as List<Mat_Get_Fullview_Profile>)[0].blurred_photo).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(profile_image)
                                            lock_img.visibility = View.GONE
                                        }

                                        // "0" in own_photo asks the viewer to upload a photo
                                        // first. An own photo that is not yet verified hides the
                                        // button. Only after both checks does user_photo_request
                                        // pick the label.
                                        if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].own_photo == "0") {
                                            photo_req_btn.text = "Upload Your Photo"
                                            photo_req_btn.visibility = View.VISIBLE
                                        }else if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].own_photo_verified == "0") {
                                            photo_req_btn.visibility = View.GONE
                                        }else {
                                            val type = (response.body() as List<Mat_Get_Fullview_Profile>)[0].user_photo_request
                                            when (type) {
                                                "1" -> {
                                                    photo_req_btn.text = "Approve photo request"
                                                    photo_req_btn.visibility = View.VISIBLE

                                                    // A pulse that scales the button between 90% and 83%
                                                    // around its centre. It lasts 500 ms each way and
                                                    // reverses forever, so the pending approval stands
                                                    // out.
                                                    val anime = ScaleAnimation(0.9f, 0.83f, 0.9f, 0.83f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                                                    anime.interpolator = AccelerateDecelerateInterpolator()
                                                    anime.duration = 500
                                                    anime.repeatCount = Animation.INFINITE
                                                    anime.repeatMode = Animation.REVERSE
                                                    photo_req_btn.startAnimation(anime)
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

                                        full_view_image.isClickable = true;
                                    } else {
                                        // In the other flow, photoShow "0" hides the request
                                        // button. The branches that follow may make it visible
                                        // again.
                                        if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].photoShow == "0") {
                                            photo_req_btn.visibility = View.GONE
                                        } else {
                                            photo_req_btn.visibility = View.VISIBLE
                                        }

                                        // The branch is chosen by the pair (is_photo_request,
                                        // photoShow). Pending and cancelled requests blur the
                                        // image with radius 70 and sampling 1, and make it
                                        // non-clickable. Approved requests show the image
                                        // unblurred and clickable.
                                        if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].is_photo_request == "1" && (response.body() as List<Mat_Get_Fullview_Profile>)[0].photoShow == "1") {
                                            photo_req_btn.text = "Photo requested - pending"
                                            Picasso.get().load((response.body() as List<Mat_Get_Fullview_Profile>)[0].blurred_photo).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).transform(jp.wasabeef.picasso.transformations.BlurTransformation(requireContext(), 70, 1)).into(profile_image)
                                            photo_req_btn.visibility = View.VISIBLE
                                            lock_img.visibility = View.GONE
                                            full_view_image.isClickable = false;
                                        } else if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].is_photo_request == "3" && (response.body() as List<Mat_Get_Fullview_Profile>)[0].photoShow == "1") {
                                            photo_req_btn.text = "Photo request canceled"
                                            photo_req_btn.visibility = View.VISIBLE
                                            Picasso.get().load((response.body() as List<Mat_Get_Fullview_Profile>)[0].blurred_photo).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).transform(jp.wasabeef.picasso.transformations.BlurTransformation(requireContext(), 70, 1)).into(profile_image)
                                            lock_img.visibility = View.GONE
                                            full_view_image.isClickable = false;
                                        } else if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].is_photo_request == "3" && (response.body() as List<Mat_Get_Fullview_Profile>)[0].photoShow == "0") {
                                            photo_req_btn.text = "Photo request canceled"
                                            photo_req_btn.visibility = View.VISIBLE
                                            Picasso.get().load((response.body() as List<Mat_Get_Fullview_Profile>)[0].blurred_photo).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).transform(jp.wasabeef.picasso.transformations.BlurTransformation(requireContext(), 70, 1)).into(profile_image)
                                            lock_img.visibility = View.GONE
                                            full_view_image.isClickable = false;
                                        } else if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].is_photo_request == "2" && (response.body() as List<Mat_Get_Fullview_Profile>)[0].photoShow == "1") {
                                            photo_req_btn.text = "Photo request - approved"
                                            Picasso.get().load((response.body() as List<Mat_Get_Fullview_Profile>)[0].blurred_photo).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(profile_image)
                                            lock_img.visibility = View.GONE
                                            full_view_image.isClickable = true;
                                        } else if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].is_photo_request == "2" && (response.body() as List<Mat_Get_Fullview_Profile>)[0].photoShow == "0") {
                                            photo_req_btn.text = "Photo request - approved"
                                            photo_req_btn.visibility = View.VISIBLE
                                            Picasso.get().load((response.body() as List<Mat_Get_Fullview_Profile>)[0].blurred_photo).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(profile_image)
                                            lock_img.visibility = View.GONE
                                            full_view_image.isClickable = true;
                                        }else if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].blurred_photo == "") {

                                            Picasso.get().load(img_List[0]).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(profile_image)
                                            lock_img.visibility = View.GONE
                                            full_view_image.isClickable = true;
                                            photo_req_btn.visibility = View.VISIBLE
                                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].is_photo_request == "1") {
                                                photo_req_btn.text = "Photo requested - pending"
                                            } else {
                                                photo_req_btn.text = "Request to Photo"
                                            }
                                        } else {
                                            // Fallback: with photoShow "0" the server image is
                                            // shown unblurred. Otherwise it is blurred and cannot
                                            // be opened.
                                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].photoShow == "0") {

                                                Picasso.get().load((response.body() as List<Mat_Get_Fullview_Profile>)[0].blurred_photo).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(profile_image)
                                                lock_img.visibility = View.GONE
                                                full_view_image.isClickable = true;
                                            } else {

                                                Picasso.get().load((response.body() as List<Mat_Get_Fullview_Profile>)[0].blurred_photo).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).transform(jp.wasabeef.picasso.transformations.BlurTransformation(requireContext(), 70, 1)).into(profile_image)
                                                lock_img.visibility = View.GONE
                                                full_view_image.isClickable = false;
                                            }
                                        }
                                    }
                                }

                                // The alternate number row is hidden when mobile2 is empty.
                                // pro_alter_mobile keeps any earlier text, and that text is what
                                // the call handlers test.
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].mobile2 == "") {
                                    line_alternative.visibility = View.GONE
                                } else {
                                    pro_alter_mobile.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].mobile2
                                    line_alternative.visibility = View.VISIBLE
                                }

                                // A non-empty temmobile means the real number is still hidden. The
                                // masked value is shown, the tag is set to "Show", and WhatsApp
                                // sharing is hidden. Every contact handler checks this tag.
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].temmobile != "") {
                                    pro_mobile.tag = "Show"
                                    pro_mobile.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].temmobile
                                    mobile_show.setText(R.string.parkka)
                                    action_call_btn.setText(R.string.contact_this_number)
                                    share_whats.visibility = View.GONE
                                } else {
                                    pro_mobile.tag = ""
                                    pro_mobile.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].mobile1
                                    mobile_show.setText(R.string.call)
                                    action_call_btn.setText(R.string.varanai_alaikk)
                                    // WhatsApp sharing is offered only when WhatsApp or WhatsApp
                                    // Business is installed, a share text is stored, and call_time
                                    // is "1". If any check fails, the earlier visibility is left
                                    // as it is.
                                    if (Mat_Utils.appInstalledOrNot(requireContext(), "com.whatsapp") || Mat_Utils.appInstalledOrNot(requireContext(), "com.whatsapp.w4b")) {
                                        if (!sp.getString(requireContext(), "share_profile_text").equals("")) {
                                            if (call_time == "1") {
                                                share_whats.visibility = View.VISIBLE
                                            } else {
                                                share_whats.visibility = View.GONE
                                            }
                                        }
                                    }
                                }

                                pro_maritai_status.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].maritalStatus
                                pro_maritai_status.tag = (response.body() as List<Mat_Get_Fullview_Profile>)[0].marital_status_id
                                // marital_status_id "1" hides both child rows. Any other status
                                // shows the "is child" row, and the details row is shown only when
                                // its text is exactly "Yes".
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].marital_status_id == "1") {
                                    line_child_details.visibility = View.GONE
                                    line_is_child.visibility = View.GONE
                                } else {
                                    line_is_child.visibility = View.VISIBLE
                                    pro_is_child.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].isChild

                                    if (pro_is_child.text.toString() == "Yes") {
                                        line_child_details.visibility = View.VISIBLE
                                        pro_child_details.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].childInfo
                                    } else {
                                        line_child_details.visibility = View.GONE
                                    }
                                }

                                pro_mother_tounge.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].motherTongue
                                pro_religion.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].religion_name
                                pro_caste.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].caste


                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].isPremium == "1") {
                                    relay_premium.visibility = View.VISIBLE
                                } else {
                                    relay_premium.visibility = View.GONE
                                }



                                // The horoscope images are a comma-separated list. An empty value
                                // adds nothing, so jathagam_List stays empty and the horoscope
                                // block is hidden further down.
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].jathakamProof != "") {
                                    jathagam_List.addAll(Arrays.asList(*(response.body() as List<Mat_Get_Fullview_Profile>)[0].jathakamProof!!.split(",".toRegex()).toTypedArray()))
                                }


                                // Religion "1" shows the sub-caste, gothram and horoscope rows.
                                // The field checks after this decide the final visibility of
                                // sub-caste and gothram. Religion "18" additionally shows the
                                // division row.
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].religion == "1") {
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

                                    if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].religion == "18") {

                                        line_devision.visibility = View.VISIBLE
                                        pro_division.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].division
                                    }else{
                                        line_devision.visibility = View.GONE
                                    }
                                }

                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].subCaste != "") {
                                    pro_subcaste.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].subCaste
                                    line_sub_caste.visibility = View.VISIBLE
                                } else {
                                    line_sub_caste.visibility = View.GONE
                                }

                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].gothram != "") {
                                    pro_gothram.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].gothram
                                    line_gothram.visibility = View.VISIBLE
                                } else {
                                    line_gothram.visibility = View.GONE
                                }
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].height != "") {
                                    pro_height.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].height
                                    line_height.visibility = View.VISIBLE
                                } else {
                                    line_height.visibility = View.GONE
                                }
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].weight != "") {
                                    pro_weight.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].weight
                                    line_wight.visibility = View.VISIBLE
                                } else {
                                    line_wight.visibility = View.GONE
                                }
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].bodyType != "") {
                                    pro_body_type.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].bodyType
                                    line_body_type.visibility = View.VISIBLE
                                } else {
                                    line_body_type.visibility = View.GONE
                                }
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].complexion != "") {
                                    pro_complexsion.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].complexion
                                    line_cmplexion.visibility = View.VISIBLE
                                } else {
                                    line_cmplexion.visibility = View.GONE
                                }
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].disability != "") {
                                    pro_any_disability.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].disability
                                    line_any_disability.visibility = View.VISIBLE
                                } else {
                                    line_any_disability.visibility = View.GONE
                                }


                                // This must run after the six rows above it are set. The basic
                                // section is hidden only when every row in it is hidden.
                                if (line_gothram.visibility == View.GONE
                                        && line_height.visibility == View.GONE && line_wight.visibility == View.GONE
                                        && line_body_type.visibility == View.GONE && line_cmplexion.visibility == View.GONE
                                        && line_any_disability.visibility == View.GONE) {

                                    basic_information_layout.visibility = View.GONE

                                } else {
                                    basic_information_layout.visibility = View.VISIBLE
                                }

                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].rasi != "") {
                                    pro_rasi.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].rasi
                                    line_zodiac.visibility = View.VISIBLE
                                } else {
                                    line_zodiac.visibility = View.GONE
                                }
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].star != "") {
                                    pro_star.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].star
                                    line_star.visibility = View.VISIBLE
                                } else {
                                    line_star.visibility = View.GONE
                                }
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].havingDosham != "") {
                                    pro_having_dosham.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].havingDosham
                                    line_having_dosam.visibility = View.VISIBLE
                                } else {
                                    line_having_dosam.visibility = View.GONE
                                }

                                // The star and rasi match runs only for religion "1", and only
                                // when what_lang is empty or "Telugu". porutham_check receives
                                // non-null values through !!, so a null rasi or star throws on
                                // that path.
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].religion == "1") {
                                    if (sp.getString(requireContext(), "what_lang") == "") {
                                        porutham_check((response.body() as List<Mat_Get_Fullview_Profile>)[0].rasi!!, (response.body() as List<Mat_Get_Fullview_Profile>)[0].star!!)
                                    } else if (sp.getString(requireContext(), "what_lang") == "Telugu") {
                                        porutham_check_telugu((response.body() as List<Mat_Get_Fullview_Profile>)[0].rasi, (response.body() as List<Mat_Get_Fullview_Profile>)[0].star)
                                    }
                                }

                                // havingDoshamId "2" opens the dosham detail block with its
                                // remark.
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].havingDoshamId == "2") {
                                    full_dosham.visibility = View.VISIBLE
                                    pro_dosham.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].dosham
                                    pro_dosham_remark.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].dosham_remark
                                } else {
                                    full_dosham.visibility = View.GONE
                                }

                                // matching_lay is part of this test, so a visible match result
                                // keeps the horoscope section even when the other rows are empty.
                                if (line_zodiac.visibility == View.GONE
                                        && line_star.visibility == View.GONE && line_having_dosam.visibility == View.GONE
                                        && full_dosham.visibility == View.GONE && matching_lay.visibility == View.GONE) {

                                    horoscope_information_layout.visibility = View.GONE

                                } else {
                                    horoscope_information_layout.visibility = View.VISIBLE
                                }

                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].country != "") {
                                    pro_country.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].country
                                    line_contry_layout.visibility = View.VISIBLE
                                } else {
                                    line_contry_layout.visibility = View.GONE
                                }
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].state != "") {
                                    pro_state.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].state
                                    line_state_layout.visibility = View.VISIBLE
                                } else {
                                    line_state_layout.visibility = View.GONE
                                }
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].district != "") {
                                    pro_district.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].district
                                    line_district_layout.visibility = View.VISIBLE
                                } else {
                                    line_district_layout.visibility = View.GONE
                                }
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].city != "") {
                                    pro_city.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].city
                                    line_city_layout.visibility = View.VISIBLE
                                } else {
                                    line_city_layout.visibility = View.GONE
                                }

                                // The location section is hidden only when all four location rows
                                // are hidden.
                                if (location_information_layout.visibility == View.GONE
                                        && line_contry_layout.visibility == View.GONE && line_state_layout.visibility == View.GONE
                                        && line_district_layout.visibility == View.GONE && line_city_layout.visibility == View.GONE) {

                                    location_information_layout.visibility = View.GONE

                                } else {
                                    location_information_layout.visibility = View.VISIBLE
                                }

                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].eatingHabits != "") {
                                    pro_eating.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].eatingHabits
                                    line_eating_habit.visibility = View.VISIBLE
                                } else {
                                    line_eating_habit.visibility = View.GONE
                                }
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].hobby != "") {
                                    pro_hobby_interests.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].hobby
                                    line_hobbies_interests.visibility = View.VISIBLE
                                } else {
                                    line_hobbies_interests.visibility = View.GONE
                                }
                                if (line_eating_habit.visibility == View.GONE
                                        && line_hobbies_interests.visibility == View.GONE) {

                                    line_lifestyle_information.visibility = View.GONE

                                } else {
                                    line_lifestyle_information.visibility = View.VISIBLE
                                }

                                // employedInId "6" hides the work rows. The field checks that
                                // follow set line_occupation, line_employed and
                                // line_occupation_remarks again, and the work-location check sets
                                // main_work_location again, so those later checks decide what is
                                // finally shown.
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].employedInId == "6") {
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


                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].qualification != "") {
                                    pro_education.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].qualification
                                    line_education.visibility = View.VISIBLE
                                } else {
                                    line_education.visibility = View.GONE
                                }

                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].occupation != "") {
                                    pro_occupation.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].occupation
                                    line_occupation.visibility = View.VISIBLE
                                } else {
                                    line_occupation.visibility = View.GONE
                                }
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].employedIn != "") {
                                    pro_employed.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].employedIn
                                    line_employed_professional.visibility = View.VISIBLE
                                } else {
                                    line_employed_professional.visibility = View.GONE
                                }
                                // Annual income controls line_employed, the same row that
                                // employedInId "6" hid above.
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].annualIncome != "") {
                                    pro_annual_income.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].annualIncome
                                    line_employed.visibility = View.VISIBLE
                                } else {
                                    line_employed.visibility = View.GONE
                                }
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].occupationRemark != "") {
                                    pro_occupation_remarks.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].occupationRemark
                                    line_occupation_remarks.visibility = View.VISIBLE
                                } else {
                                    line_occupation_remarks.visibility = View.GONE
                                }


                                // The professional section is hidden only when all five of its
                                // rows ended up hidden.
                                if (line_education.visibility == View.GONE && line_occupation.visibility == View.GONE && line_employed_professional.visibility == View.GONE
                                        && line_employed.visibility == View.GONE && line_occupation_remarks.visibility == View.GONE) {

                                    line_professional_information.visibility = View.GONE

                                } else {
                                    line_professional_information.visibility = View.VISIBLE
                                }

                                // In the family fields, an empty value hides the row. A non-empty
                                // value fills the text but does not change the row's visibility.
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].familyStatus != "") {
                                    pro_family_status.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].familyStatus
                                } else {
                                    line_family_status.visibility = View.GONE
                                }

                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].familyType != "") {
                                    pro_family_type.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].familyType
                                } else {
                                    line_family_type.visibility = View.GONE
                                }

                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].familyValue != "") {
                                    pro_family_value.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].familyValue
                                } else {
                                    line_family_value.visibility = View.GONE
                                }

                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].fatherName != "") {
                                    pro_father_name.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].fatherName
                                } else {
                                    line_father_name.visibility = View.GONE
                                }

                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].fatherStatus != "") {
                                    pro_father_status.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].fatherStatus
                                } else {
                                    line_father_status.visibility = View.GONE
                                }
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].motherName != "") {
                                    pro_mother_name.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].motherName
                                } else {
                                    line_mother_name.visibility = View.GONE
                                }
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].motherStatus != "") {
                                    pro_mother_status.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].motherStatus
                                } else {
                                    line_mother_status.visibility = View.GONE
                                }


                                // The family section is hidden only when all seven family rows are
                                // hidden.
                                if (line_family_status.visibility == View.GONE && line_family_type.visibility == View.GONE && line_family_value.visibility == View.GONE
                                        && line_father_name.visibility == View.GONE && line_father_status.visibility == View.GONE && line_mother_name.visibility == View.GONE
                                        && line_mother_status.visibility == View.GONE) {

                                    line_family_information.visibility = View.GONE

                                } else {
                                    line_family_information.visibility = View.VISIBLE
                                }


                                pro_brother_married.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].marriedBrothers
                                pro_brother_unmarried.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].unmarriedBrothers
                                pro_sister_married.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].marriedSisters
                                pro_sister_unmarried.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].unmarriedSisters
                                pro_about.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].aboutus
                                pro_txt.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].viewtext

                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].assetsnetworth != "") {
                                    asset_net_worth.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].assetsnetworth
                                    line_asset_net_worth.visibility = View.VISIBLE
                                } else {
                                    line_asset_net_worth.visibility = View.GONE
                                }
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].assetsInfo != "") {
                                    pro_assets.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].assetsInfo
                                    line_asset_detail.visibility = View.VISIBLE
                                } else {
                                    line_asset_detail.visibility = View.GONE
                                }
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].isvaddress == "1") {
                                    line_id_verify.visibility = View.VISIBLE
                                } else {
                                    line_id_verify.visibility = View.GONE
                                }

                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].districtpreference != "") {
                                    pro_district_prefrence.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].districtpreference
                                    line_district_pref_details.visibility = View.VISIBLE
                                } else {
                                    line_district_pref_details.visibility = View.GONE
                                }

                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].expectationsInfo != "") {
                                    pro_expect.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].expectationsInfo
                                    line_expectation_details.visibility = View.VISIBLE
                                } else {
                                    line_expectation_details.visibility = View.GONE
                                }
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].marraigeUrgency != "") {
                                    pro_marraige.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].marraigeUrgency
                                    line_marraige.visibility = View.VISIBLE
                                } else {
                                    line_marraige.visibility = View.GONE
                                }
                                // The other-information section looks only at the asset and
                                // marriage-urgency rows. District preference and expectations have
                                // no effect on it.
                                if (line_asset_detail.visibility == View.GONE && line_marraige.visibility == View.GONE&& line_asset_net_worth.visibility == View.GONE) {

                                    line_other_information.visibility = View.GONE
                                } else {
                                    line_other_information.visibility = View.VISIBLE
                                }

                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].workCountry != "") {
                                    pro_work_country.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].workCountry
                                    line_mainwork_country.visibility = View.VISIBLE
                                } else {
                                    line_mainwork_country.visibility = View.GONE
                                }

                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].workState != "") {
                                    pro_work_state.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].workState
                                    line_mainwork_state.visibility = View.VISIBLE
                                } else {
                                    line_mainwork_state.visibility = View.GONE
                                }

                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].workCity != "") {
                                    pro_work_city.text = (response.body() as List<Mat_Get_Fullview_Profile>)[0].workCity
                                    line_mainwork_city.visibility = View.VISIBLE
                                } else {
                                    line_mainwork_city.visibility = View.GONE
                                }

                                // This decides main_work_location for every case, including
                                // employedInId "6", since it is the last assignment.
                                if (line_mainwork_country.visibility == View.GONE && line_mainwork_state.visibility == View.GONE&& line_mainwork_city.visibility == View.GONE) {

                                    main_work_location.visibility = View.GONE
                                } else {
                                    main_work_location.visibility = View.VISIBLE
                                }

                                // Each empty sibling count hides its own row. If all four are
                                // empty, the sibling heading is hidden as well.
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].marriedBrothers == "") {
                                    bro_one.visibility = View.GONE

                                }
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].unmarriedBrothers == "") {
                                    bro_two.visibility = View.GONE

                                }
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].marriedSisters == "") {
                                    bro_three.visibility = View.GONE

                                }
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].unmarriedSisters == "") {
                                    bro_four.visibility = View.GONE

                                }
                                if (pro_brother_married.text.toString() == "" && pro_brother_unmarried.text.toString() == "" && pro_sister_married.text.toString() == "" && pro_sister_unmarried.text.toString() == "") {
                                    bro_one.visibility = View.GONE
                                    bro_two.visibility = View.GONE
                                    bro_three.visibility = View.GONE
                                    bro_four.visibility = View.GONE
                                    sibling.visibility = View.GONE

                                }

                                // The tag of fav stores "1" or "0" so the favourite toggle
                                // elsewhere can read the current state. A note is shown only for
                                // favourites that have a non-empty fremark.
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].isfavorite == "1") {
                                    fav.setBackgroundResource(R.drawable.mat_ic_fave_heart)
                                    fav.tag = "1"
                                    txt_favorite.setText(R.string.favorite_send)
                                    if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].fremark != "") {
                                        setNote_message((response.body() as List<Mat_Get_Fullview_Profile>)[0].fremark!!)
                                        notes.visibility = View.VISIBLE
                                        notes_view.visibility = View.VISIBLE
                                    } else {
                                        notes.visibility = View.GONE
                                        notes_view.visibility = View.GONE
                                    }
                                } else {
                                    fav.setBackgroundResource(R.drawable.mat_ic_heart)
                                    fav.tag = "0"
                                    txt_favorite.setText(R.string.favorite)
                                    notes.visibility = View.GONE
                                    notes_view.visibility = View.GONE
                                }

                                // Sending interest is allowed only when neither side has an
                                // interest on record (both "0"). It also needs the first fragment
                                // entry to report plan_available or livePlan as "1". Otherwise the
                                // payment dialog opens. get_fragments[0] is read without a size
                                // check.
                                intrest.setOnClickListener { v ->
                                    if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].isrequest == "0" && (response.body() as List<Mat_Get_Fullview_Profile>)[0].user_intrest_request == "0") {

                                        if (Mat_Match_List_New.get_fragments[0].plan_available == "1"  || Mat_Match_List_New.get_fragments[0].livePlan == "1") {
                                            interest_fun()
                                        }else{
                                            Mat_Utils.pay_dia(requireContext(), "1")
                                        }

                                    }
                                }

                                line_intrest.setOnClickListener { v ->
                                    if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].isrequest == "0" && (response.body() as List<Mat_Get_Fullview_Profile>)[0].user_intrest_request == "0") {
                                        if (Mat_Match_List_New.get_fragments[0].plan_available == "1" || Mat_Match_List_New.get_fragments[0].livePlan == "1") {
                                            interest_fun()
                                        }else{
                                            Mat_Utils.pay_dia(requireContext(), "1")
                                        }
                                    }
                                }

                                // For the label, "1" means pending, "2" accepted and "3" declined,
                                // as set by the branches below. A received request is checked
                                // after a sent one, so its label wins when both are "1".
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].isrequest == "0" && (response.body() as List<Mat_Get_Fullview_Profile>)[0].user_intrest_request == "0") {
                                    intrest.setBackgroundResource(R.drawable.mat_ic_star)
                                    intrest.tag = "0"
                                    txt_intrest.setText(R.string.interested)
                                } else {
                                    intrest.setBackgroundResource(R.drawable.mat_ic_fav_star)
                                    intrest.tag = "1"
                                    if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].isrequest == "1") {
                                        txt_intrest.setText(R.string.interest_sent)
                                    }
                                    if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].user_intrest_request == "1") {
                                        txt_intrest.setText(R.string.interest_received)
                                    }
                                    if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].isrequest == "3" || (response.body() as List<Mat_Get_Fullview_Profile>)[0].user_intrest_request == "3") {
                                        intrest_msg.setText(R.string.int_deny)
                                        line_bot_intrest.visibility = View.VISIBLE
                                        line_int_accept.visibility = View.GONE
                                        line_int_deny.visibility = View.GONE
                                        intrest_msg.setPadding(3, 20, 3, 20)
                                        txt_intrest.setText(R.string.interested_decline)
                                    } else if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].isrequest == "2" || (response.body() as List<Mat_Get_Fullview_Profile>)[0].user_intrest_request == "2") {
                                        intrest_msg.setText(R.string.int_accept)
                                        line_bot_intrest.visibility = View.VISIBLE
                                        line_int_accept.visibility = View.GONE
                                        line_int_deny.visibility = View.GONE
                                        intrest_msg.setPadding(3, 20, 3, 20)
                                        txt_intrest.setText(R.string.interested_accept)
                                    }
                                }

                                // Accept and decline are offered only for a received request
                                // ("1"). Accepted and declined states show a message without those
                                // actions.
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].isrequest == "0" && (response.body() as List<Mat_Get_Fullview_Profile>)[0].user_intrest_request == "0") {
                                    line_bot_intrest.visibility = View.GONE
                                } else {
                                    when ((response.body() as List<Mat_Get_Fullview_Profile>)[0].user_intrest_request) {
                                        "1" -> {
                                            line_bot_intrest.visibility = View.VISIBLE
                                            line_int_accept.visibility = View.VISIBLE
                                            line_int_deny.visibility = View.VISIBLE
                                            intrest_msg.setText(R.string.int_sure)
                                        }
                                        "2" -> {
                                            line_bot_intrest.visibility = View.VISIBLE
                                            line_int_accept.visibility = View.GONE
                                            line_int_deny.visibility = View.GONE
                                            intrest_msg.setText(R.string.int_accept)
                                            txt_intrest.setText(R.string.interested_accept)

                                            intrest_msg.setPadding(3, 20, 3, 20)
                                        }
                                        "3" -> {
                                            line_bot_intrest.visibility = View.VISIBLE
                                            line_int_accept.visibility = View.GONE
                                            line_int_deny.visibility = View.GONE
                                            intrest_msg.setText(R.string.int_deny)
                                            txt_intrest.setText(R.string.interested_decline)
                                            intrest_msg.setPadding(3, 20, 3, 20)
                                        }
                                    }
                                }

                                // Accept sends "2" and decline sends "3" for the profile at pos.
                                // The page is not reloaded here; only the server's message is
                                // shown.
                                line_int_accept.setOnClickListener { v ->
                                    if (Mat_Utils.isNetworkAvailable(requireContext())) {

                                        Mat_Match_List_New.photo_accept(requireContext(), "intrest_request_action", "view_id", (Mat_Anto_profile.get_anto_profiles[pos] as Mat_Get_Filter_Profiles).id!!,
                                                "2", object : CustomCallback {
                                            override fun onSuccess(sdc: String, msg: String) {
                                                Toasty.normal(requireContext(), msg, Toast.LENGTH_LONG).show()
                                            }
                                        })


                                    } else {
                                        Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                                    }
                                }

                                line_int_deny.setOnClickListener { v ->

                                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                        Mat_Match_List_New.photo_accept(requireContext(), "intrest_request_action", "view_id", (Mat_Anto_profile.get_anto_profiles[pos] as Mat_Get_Filter_Profiles).id!!, "3",
                                                object : CustomCallback {
                                                    override fun onSuccess(sdc: String, msg: String) {
                                                        Toasty.normal(requireContext(), msg, Toast.LENGTH_LONG).show()
                                                    }
                                                })
                                    } else {
                                        Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                                    }
                                }

                                // Both images are reset first so nothing from an earlier load
                                // stays visible. One page hides the back image. While the number
                                // is hidden, a placeholder is shown and the download is hidden.
                                if (jathagam_List.size == 0) {
                                    main_horo.visibility = View.GONE
                                    horo_front.setImageResource(0)
                                    horo_back.setImageResource(0)
                                } else {
                                    main_horo.visibility = View.VISIBLE
                                    horo_front.setImageResource(0)
                                    horo_back.setImageResource(0)
                                    if (jathagam_List.size >= 2) {
                                        if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].temmobile != "") {
                                            horo_front.setImageResource(R.drawable.mat_jathagam_show)
                                            horo_back.setImageResource(R.drawable.mat_jathagam_show)
                                            horo_download.visibility = View.GONE
                                            horo_view.visibility = View.VISIBLE
                                        } else {
                                            Picasso.get().load(jathagam_List[0]).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(horo_front)
                                            Picasso.get().load(jathagam_List[1]).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(horo_back)
                                            horo_download.visibility = View.VISIBLE
                                            horo_view.visibility = View.GONE
                                        }
                                    }
                                    if (jathagam_List.size == 1) {
                                        horo_back.visibility = View.GONE
                                        if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].temmobile != "") {
                                            horo_front.setImageResource(R.drawable.mat_jathagam_show)
                                            horo_download.visibility = View.GONE
                                            horo_view.visibility = View.VISIBLE
                                        } else {
                                            Picasso.get().load(jathagam_List[0]).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(horo_front)
                                            horo_download.visibility = View.VISIBLE
                                            horo_view.visibility = View.GONE
                                        }
                                    }
                                }

                                horo_view.setOnClickListener(View.OnClickListener { v ->
                                    if (pro_mobile.tag.toString() == "Show") {
                                        if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].marital_status_id == "1") {
                                                confirm_dia("")
                                            } else {
                                                back_dia("")
                                            }

                                        } else {
                                            Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                                        }
                                    }
                                })

                                // On API levels 23 to 28 the storage permission is checked first,
                                // because writing to shared storage there needs the runtime
                                // permission. Other levels download directly when online.
                                horo_download.setOnClickListener { if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < 29) storagePermissionCheck() else if (Mat_Utils.isNetworkAvailable(requireContext()))
                                    down_jathagam() else Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show() }

                                mobile_show.setOnClickListener(View.OnClickListener { v ->
                                    if (pro_mobile.tag.toString() == "Show") {

                                        if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].marital_status_id == "1") {
                                                confirm_dia("")
                                            } else {
                                                back_dia("")
                                            }

                                        } else {
                                            Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                                        }


                                    } else {
                                        if (mobile_show.text.toString() == "CALL" || mobile_show.text.toString() == "அழைக்க" || mobile_show.text.toString() == "కాల్ చేయండి") {

                                            if (call_time == "1") {
                                                if (pro_alter_mobile.text.toString() == "") {
                                                    Mat_Utils.call_number(pro_mobile.text.toString(), requireContext())
                                                } else {
                                                    Mat_Utils.call_number("" + pro_mobile.text +","+ pro_alter_mobile.text, requireContext())
                                                }
                                            } else {
                                                pay_dia_log(call_time_message)
                                            }
                                        }
                                    }
                                })

                                // Tapping a horoscope page while the number is hidden goes through
                                // the same confirmation as the call button. Otherwise the viewer
                                // opens at page 0 for the front image and page 1 for the back
                                // image.
                                horo_front.setOnClickListener { v ->
                                    if (pro_mobile.tag.toString() == "Show") {
                                        if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].marital_status_id == "1") {
                                                confirm_dia("")
                                            } else {
                                                back_dia("")
                                            }

                                        } else {
                                            Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                                        }
                                    } else {
                                        if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                            val myintent = Intent(requireContext(), Mat_Image_show::class.java)
                                            // The list is passed as its toString() form, for
                                            // example "[a, b]". The receiving screen has to parse
                                            // that format.
                                            myintent.putExtra("img", "" + jathagam_List)
                                            myintent.putExtra("name", "" + pro_name.text)
                                            myintent.putExtra("pos", 0)
                                            myintent.putExtra("via", "ja")
                                            myintent.putExtra("loadid", "" + (Mat_Anto_profile.get_anto_profiles[getPos()] as Mat_Get_Filter_Profiles).id)
                                            myintent.putExtra("marital", "" + marri_status)
                                            myintent.putExtra("mari_name", "" + pro_maritai_status.text)
                                            myintent.putExtra("call_time", "" + call_time)
                                            myintent.putExtra("call_time_message", "" + call_time_message)
                                            myintent.putExtra("mob", "" + mob1)
                                            myintent.putExtra("mob_one", "" + mob2)
                                            myintent.putExtra("tag", "" + pro_mobile.tag)
                                            myintent.putExtra("show", "yes")


                                            if (pro_height.text.toString() != "") {

                                                // The age line is "dob | height" when a height is
                                                // set, for example "12-05-1995 | 5ft 6in". Otherwise
                                                // it is just the date of birth.
                                                myintent.putExtra("age", pro_date_of_birth.text.toString() + " | " + pro_height.text.toString())
                                            } else {
                                                myintent.putExtra("age", "" + pro_date_of_birth.text)
                                            }
                                            startActivity(myintent)
                                        } else {
                                             Toasty.normal(requireContext(), R.string.internet_toast).show()
                                        }
                                    }
                                }

                                horo_back.setOnClickListener { v ->
                                    if (pro_mobile.tag.toString() == "Show") {
                                        if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].marital_status_id == "1") {
                                                confirm_dia("")
                                            } else {
                                                back_dia("")
                                            }

                                        } else {
                                            Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
                                        }
                                    } else {
                                        if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                            val myintent = Intent(requireContext(), Mat_Image_show::class.java)
                                            myintent.putExtra("img", "" + jathagam_List)
                                            myintent.putExtra("name", "" + pro_name.text)
                                            myintent.putExtra("pos", 1)
                                            myintent.putExtra("via", "ja")
                                            myintent.putExtra("loadid", "" + (Mat_Anto_profile.get_anto_profiles[getPos()] as Mat_Get_Filter_Profiles).id)
                                            myintent.putExtra("marital", "" + marri_status)
                                            myintent.putExtra("mari_name", "" + pro_maritai_status.text)
                                            myintent.putExtra("call_time", "" + call_time)
                                            myintent.putExtra("call_time_message", "" + call_time_message)
                                            myintent.putExtra("mob", "" + mob1)
                                            myintent.putExtra("mob_one", "" + mob2)
                                            myintent.putExtra("tag", "" + pro_mobile.tag)

                                            myintent.putExtra("show", "yes")

                                            if (pro_height.text.toString() != "") {

                                                myintent.putExtra("age", pro_date_of_birth.text.toString() + " | " + pro_height.text.toString())
                                            } else {
                                                myintent.putExtra("age", "" + pro_date_of_birth.text)
                                            }
                                            startActivity(myintent)
                                        } else {
                                            Toasty.normal(requireContext(), R.string.internet_toast).show()
                                        }
                                    }
                                }

                                full_view.visibility = View.VISIBLE

                                // Only Telugu forces the partner-match block to be visible. Other
                                // languages keep the layout's own visibility.
                                if (sp.getString(requireContext(), "what_lang") == "Telugu") {
                                    content_lay.visibility = View.VISIBLE
                                    partner_pref_lay_relay.visibility = View.VISIBLE
                                }


                                // partner calculation

                                content_lay.removeAllViews()
                                // context!! throws if the fragment has detached between the check
                                // at the start of onResponse and this line.
                                val inflater = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

                                if (Mat_Match_List_New.get_fragments.isNotEmpty() && Mat_Match_List_New.get_fragments[0].load_view_photo != "") {
                                    Picasso.get().load(Mat_Match_List_New.get_fragments[0].load_view_photo).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(appCompatImageView2)
                                }

                                when {
                                    (response.body() as List<Mat_Get_Fullview_Profile>)[0].blurred_photo!! == "" -> {

                                        Picasso.get().load(img_List[0]).into(appCompatImageView1)
                                    }
                                    (response.body() as List<Mat_Get_Fullview_Profile>)[0].photoShow == "0" -> {

                                        Picasso.get().load((response.body() as List<Mat_Get_Fullview_Profile>)[0].blurred_photo!!).into(appCompatImageView1)
                                    }
                                    (response.body() as List<Mat_Get_Fullview_Profile>)[0].is_photo_request.equals("2") && (response.body() as List<Mat_Get_Fullview_Profile>)[0].photoShow == "1" -> {
                                        Picasso.get().load((response.body() as List<Mat_Get_Fullview_Profile>)[0].blurred_photo!!).into(appCompatImageView1)

                                    }
                                    else -> {
                                        Picasso.get().load((response.body() as List<Mat_Get_Fullview_Profile>)[0].blurred_photo!!).transform(BlurTransformation(requireActivity(), 70, 1)).into(appCompatImageView1)
                                    }
                                }


                                // count starts at 4 for the four fixed rows: marital status,
                                // education, employment and country. It is then raised by 2 for
                                // state and district, by 1 for dosham, and by 1 more for dosham
                                // detail. cal counts the matched rows. For example, country "Any"
                                // with a matched dosham preference "2" gives a denominator of
                                // 4+2+1+1 = 8, shown as "5/8" when five rows match.
                                var count = 4
                                var cal = 0
                                var lay = inflater.inflate(R.layout.mat_partner_calculation_inflate, null)


                                var textView1 = lay.findViewById<TextView>(R.id.title)
                                var textView2 = lay.findViewById<AppCompatImageView>(R.id.tick_img)
                                var textView3 = lay.findViewById<TextView>(R.id.title_second)
                                textView1.text = context!!.resources.getString(R.string.maritial_status)
                                if (calculatePartner((response.body() as List<Mat_Get_Fullview_Profile>)[0].filterDetails!!.maritalstatusIdPartner, "marital_status_id", "profile")) {
                                    textView2.setImageResource(R.drawable.mat_partner_cal_wright)
                                    cal++
                                } else {
                                    textView2.setImageResource(R.drawable.mat_partner_cal_wrong)
                                }
                                textView3.text = getCalNameValue((response.body() as List<Mat_Get_Fullview_Profile>)[0].filterDetails!!.maritalstatusPartner)




                                content_lay.addView(lay)

                                lay = inflater.inflate(R.layout.mat_partner_calculation_inflate, null)

                                textView1 = lay.findViewById(R.id.title)
                                textView2 = lay.findViewById(R.id.tick_img)
                                textView3 = lay.findViewById(R.id.title_second)
                                textView1.text = context!!.resources.getString(R.string.education)
                                // Education is compared with the viewer's stored educationGroupId,
                                // not with a profile field.
                                if (calculatePartner_education((response.body() as List<Mat_Get_Fullview_Profile>)[0].filterDetails!!.qualificationGroupingIdPartner, sp.getString(requireContext(), "educationGroupId"))) {
                                    textView2.setImageResource(R.drawable.mat_partner_cal_wright)

                                    cal++
                                } else {
                                    textView2.setImageResource(R.drawable.mat_partner_cal_wrong)
                                }

                                textView3.text = getCalNameValue((response.body() as List<Mat_Get_Fullview_Profile>)[0].filterDetails!!.qualificationGroupingPartner)
                                content_lay.addView(lay)

                                lay = inflater.inflate(R.layout.mat_partner_calculation_inflate, null)

                                textView1 = lay.findViewById(R.id.title)
                                textView2 = lay.findViewById(R.id.tick_img)
                                textView3 = lay.findViewById(R.id.title_second)
                                textView1.text = context!!.resources.getString(R.string.employed)


                                if (calculatePartner((response.body() as List<Mat_Get_Fullview_Profile>)[0].filterDetails!!.employedInIdPartner, "employed_id", "profile_three")) {
                                    textView2.setImageResource(R.drawable.mat_partner_cal_wright)
                                    cal++
                                } else {
                                    textView2.setImageResource(R.drawable.mat_partner_cal_wrong)

                                }

                                textView3.text = getCalNameValue((response.body() as List<Mat_Get_Fullview_Profile>)[0].filterDetails!!.employedInPartner)

                                content_lay.addView(lay)

                                lay = inflater.inflate(R.layout.mat_partner_calculation_inflate, null)

                                textView1 = lay.findViewById(R.id.title)
                                textView2 = lay.findViewById(R.id.tick_img)
                                textView3 = lay.findViewById(R.id.title_second)
                                textView1.text = context!!.resources.getString(R.string.country)


                                if (calculatePartner((response.body() as List<Mat_Get_Fullview_Profile>)[0].filterDetails!!.countryIdPartner, "country_id", "profile_two")) {
                                    textView2.setImageResource(R.drawable.mat_partner_cal_wright)
                                    cal++
                                } else {
                                    textView2.setImageResource(R.drawable.mat_partner_cal_wrong)
                                }

                                textView3.text = getCalNameValue((response.body() as List<Mat_Get_Fullview_Profile>)[0].filterDetails!!.countryPartner)
                                content_lay.addView(lay)

                                // State and district rows are shown only when the partner country preference is open or "Any"
                                if (getCalNameValue((response.body() as List<Mat_Get_Fullview_Profile>)[0].filterDetails!!.countryIdPartner) == "1" || getCalNameValue((response.body() as List<Mat_Get_Fullview_Profile>)[0].filterDetails!!.countryIdPartner) == "0" || getCalNameValue((response.body() as List<Mat_Get_Fullview_Profile>)[0].filterDetails!!.countryIdPartner) == "Any") {
                                    count++
                                    lay = inflater.inflate(R.layout.mat_partner_calculation_inflate, null)

                                    textView1 = lay.findViewById(R.id.title)
                                    textView2 = lay.findViewById(R.id.tick_img)
                                    textView3 = lay.findViewById(R.id.title_second)
                                    textView1.text = context!!.resources.getString(R.string.state)


                                    // A state match counts only if the country also matched. A
                                    // district match needs all three levels to match.
                                    if (calculatePartner((response.body() as List<Mat_Get_Fullview_Profile>)[0].filterDetails!!.countryIdPartner, "country_id", "profile_two")) {
                                        if (calculatePartner((response.body() as List<Mat_Get_Fullview_Profile>)[0].filterDetails!!.stateIdPartner, "state_id", "profile_two")) {
                                            textView2.setImageResource(R.drawable.mat_partner_cal_wright)
                                            cal++
                                        } else {
                                            textView2.setImageResource(R.drawable.mat_partner_cal_wrong)
                                        }
                                    } else {
                                        textView2.setImageResource(R.drawable.mat_partner_cal_wrong)


                                    }


                                    textView3.text = getCalNameValue((response.body() as List<Mat_Get_Fullview_Profile>)[0].filterDetails!!.statePartner)
                                    content_lay.addView(lay)

                                    lay = inflater.inflate(R.layout.mat_partner_calculation_inflate, null)

                                    textView1 = lay.findViewById(R.id.title)
                                    textView2 = lay.findViewById(R.id.tick_img)
                                    textView3 = lay.findViewById(R.id.title_second)
                                    textView1.text = context!!.resources.getString(R.string.district)


                                    if (calculatePartner((response.body() as List<Mat_Get_Fullview_Profile>)[0].filterDetails!!.countryIdPartner, "country_id", "profile_two")) {
                                        if (calculatePartner((response.body() as List<Mat_Get_Fullview_Profile>)[0].filterDetails!!.stateIdPartner, "state_id", "profile_two")) {
                                            if (calculatePartner((response.body() as List<Mat_Get_Fullview_Profile>)[0].filterDetails!!.districtIdPartner, "district_id", "district")) {
                                                textView2.setImageResource(R.drawable.mat_partner_cal_wright)
                                                cal++
                                            } else {
                                                textView2.setImageResource(R.drawable.mat_partner_cal_wrong)
                                            }
                                        } else {
                                            textView2.setImageResource(R.drawable.mat_partner_cal_wrong)
                                        }
                                    } else {
                                        textView2.setImageResource(R.drawable.mat_partner_cal_wrong)


                                    }


                                    textView3.text = getCalNameValue((response.body() as List<Mat_Get_Fullview_Profile>)[0].filterDetails!!.districtPartner)
                                    count++
                                    content_lay.addView(lay)

                                }

                                lay = inflater.inflate(R.layout.mat_partner_calculation_inflate, null)

                                textView1 = lay.findViewById(R.id.title)
                                textView2 = lay.findViewById(R.id.tick_img)
                                textView3 = lay.findViewById(R.id.title_second)
                                // This is the dash connector of the dosham row. It is hidden only
                                // when the detail row would not match.
                                val textView4 = lay.findViewById<RelativeLayout>(R.id.img_write_dash)

                                textView1.text = context!!.resources.getString(R.string.dosam)

                                if (calculatePartner((response.body() as List<Mat_Get_Fullview_Profile>)[0].filterDetails!!.havingDoshamIdPartner, "having_dhosam_id", "profile_two")) {
                                    textView2.setImageResource(R.drawable.mat_partner_cal_wright)
                                    cal++
                                } else {
                                    textView2.setImageResource(R.drawable.mat_partner_cal_wrong)
                                }


                                textView3.text = getCalNameValue((response.body() as List<Mat_Get_Fullview_Profile>)[0].filterDetails!!.havingDoshamPartner)
                                count++
                                content_lay.addView(lay)

                                // The detail row for dosham type is added only when the partner
                                // dosham preference is "2" and that preference matches. Its own
                                // connector is hidden because it is the last row.
                                if (getCalNameValue((response.body() as List<Mat_Get_Fullview_Profile>)[0].filterDetails!!.havingDoshamIdPartner) == "2") {

                                    if (calculatePartner((response.body() as List<Mat_Get_Fullview_Profile>)[0].filterDetails!!.havingDoshamIdPartner, "having_dhosam_id", "profile_two")) {

                                        count++
                                        lay = inflater.inflate(R.layout.mat_partner_calculation_inflate, null)

                                        textView1 = lay.findViewById(R.id.title)
                                        textView2 = lay.findViewById(R.id.tick_img)
                                        textView3 = lay.findViewById(R.id.title_second)
                                        val tick_img = lay.findViewById<RelativeLayout>(R.id.img_write_dash)
                                        tick_img.visibility = View.INVISIBLE

                                        textView1.text = context!!.resources.getString(R.string.dosam)

                                        if (calculatePartner((response.body() as List<Mat_Get_Fullview_Profile>)[0].filterDetails!!.doshamIdPartner, "dhosam_id", "profile_two")) {
                                            textView2.setImageResource(R.drawable.mat_partner_cal_wright)
                                            cal++
                                        } else {
                                            textView2.setImageResource(R.drawable.mat_partner_cal_wrong)
                                        }


                                        textView3.text = getCalNameValue((response.body() as List<Mat_Get_Fullview_Profile>)[0].filterDetails!!.doshamPartner)
                                        content_lay.addView(lay)
                                    } else {
                                        textView4.visibility = View.INVISIBLE
                                    }

                                }

                                // The score is shown as matched over shown, for example "5/8".
                                text_calculate.text = cal.toString() + "/" + count
                            } else if (response.body() != null && (response.body() as List<Mat_Get_Fullview_Profile>)[0].status == "failed") {
                                no_data.visibility = View.VISIBLE
                                retry.visibility = View.GONE
                                resend.text = (response.body() as List<Mat_Get_Fullview_Profile>?)?.get(0)?.msg
                            } else {

                                // Any other response, including a null body, offers retry.
                                no_data.visibility = View.VISIBLE
                                retry.visibility = View.VISIBLE
                            }

                            // These two lines run for every response status, so the loader never
                            // stays up after a reply.
                            avLoadingIndicatorView.visibility = View.GONE
                            app_bar.visibility = View.VISIBLE
                        }

                        // On a network failure, views are touched only while the fragment is still
                        // attached. requireActivity() throws otherwise.
                        override fun onFailure(call: Call<Any>, t: Throwable) {
                            try {
                                requireActivity()
                            } catch (e: Exception) {
                                e.printStackTrace()
                                return
                            }
                            avLoadingIndicatorView.visibility = View.GONE
                            no_data.visibility = View.VISIBLE
                            retry.visibility = View.VISIBLE
                            resend.setText(R.string.some_think)
                            resend_img.setBackgroundResource(R.drawable.mat_ic_empty_empty)
                        }
                    })
        } else {
            // With no connection nothing is requested. The offline message is shown with retry.
            avLoadingIndicatorView.visibility = View.GONE
            no_data.visibility = View.VISIBLE
            retry.visibility = View.VISIBLE
            resend.setText(R.string.offline_msg)

            resend_img.setBackgroundResource(R.drawable.mat_ic_no_internet)
        }
    }
}
