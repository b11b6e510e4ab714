package brinoria.matrimony_lib.Fragments

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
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

/**
 * Full-profile screen for one entry of Mat_Extra_profile.get_extra_profiles. Its views are reached
 * through the lateinit fields and getter methods and are filled by first_load.
 */
class Mat_Extra_full_view_fragment : Fragment() {

    /**
     * Index into Mat_Extra_profile.get_extra_profiles. Every request and action on this screen
     * uses the entry at this index.
     */
    private var pos: Int = 0

    private lateinit var main_name: TextView
    lateinit var share_whats: LinearLayout
    private lateinit var pro_profile_id: TextView
    private lateinit var pro_name: TextView
    private lateinit var pro_gender: TextView
    private lateinit var pro_date_of_birth: TextView
    private lateinit var pro_profile_date: TextView
    private lateinit var pro_mobile: TextView
    private lateinit var pro_alter_mobile: TextView
    private lateinit var pro_maritai_status: TextView
    private lateinit var pro_is_child: TextView
    private lateinit var pro_child_details: TextView
    private lateinit var pro_mother_tounge: TextView
    private lateinit var pro_religion: TextView
    private lateinit var pro_division: TextView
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
    private lateinit var pro_district_prefrence: TextView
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
    private lateinit var pro_txt: TextView
    private lateinit var pro_about: TextView
    lateinit var asset_net_worth: TextView
    private lateinit var pro_assets: TextView
    private lateinit var pro_expect: TextView
    private lateinit var pro_marraige: TextView
    private lateinit var fav: TextView
    private lateinit var txt_favorite: TextView
    private lateinit var intrest: TextView
    private lateinit var txt_intrest: TextView
    private lateinit var pro_work_country: TextView
    private lateinit var pro_work_state: TextView
    private lateinit var pro_work_city: TextView
    lateinit var line_action_call_btn: LinearLayout
    lateinit var line_call: LinearLayout
    lateinit var line_intrest: LinearLayout
    private lateinit var mobile_show: TextView
    lateinit var sp: Mat_SharedPreference
    private lateinit var lock_img: TextView
    private lateinit var pro_profile: TextView
    lateinit var photo_req_btn: TextView
    lateinit var resend: TextView
    private lateinit var available_count: TextView
    lateinit var horo_view: TextView
    private lateinit var txt_horo: TextView
    lateinit var horo_front: ImageView
    lateinit var horo_back: ImageView
    lateinit var horo_download: TextView
    lateinit var line_int_accept: LinearLayout
    lateinit var line_int_deny: LinearLayout
    private lateinit var sibling: TextView
    /**
     * Photo URLs split from verifiedPhoto. Index 0 is the one displayed.
     */
    var img_List = ArrayList<String>()
    /**
     * Horoscope image URLs split from jathakamProof. Only the first two are displayed.
     */
    var jathagam_List = ArrayList<String>()


    companion object {


        // Stores the position in the arguments bundle under "pos", which the framework keeps when
        // it re-creates the fragment.
        fun newInstance(pos: Int): Mat_Extra_full_view_fragment {
            val fragment = Mat_Extra_full_view_fragment()
            val bundle = Bundle()
            bundle.putInt("pos", pos)
            fragment.arguments = bundle
            return fragment
        }
    }

    // Loads the selected profile from the server and fills the screen with it.
    fun first_load() {
        // With a connection, every section is hidden and the loader shown before the request, so a
        // reload never shows content from the previous load.
        if (Mat_Utils.isNetworkAvailable(requireContext())) {

            getNo_data().visibility = View.GONE
            getFull_view().visibility = View.GONE
            getApp_bar().visibility = View.GONE
            getAvLoadingIndicatorView().visibility = View.VISIBLE
            // jathagam_List is cleared only here, so each response appends to an empty list.
            img_List.clear()
            jathagam_List.clear()

            val retrofit = Mat_ServerInstance.getServerInstance()
            val retrofitInterface = retrofit!!.create(Get_Details_Api::class.java)
            val map = HashMap<String, String>()

            map["action"] = "GetFullView_v1"
            map["user_id"] = "" + sp.getString(requireContext(), "user_id")
            // The profile is chosen by pos from Mat_Extra_profile.get_extra_profiles, so pos must
            // be a valid index there.
            map["loadid"] = "" + Mat_Extra_profile.get_extra_profiles[pos].id
            retrofitInterface.get_Fullview_Profiles(
                16,
                Mat_Utils.lang_code,
                sp.getString(requireContext(), "v_code"),
                Mat_Utils.getOtherAppContentFromMetaData(requireContext()),
                map
            ).enqueue(object :
                Callback<Any> {
                override fun onResponse(call: Call<Any>, response: Response<Any>) {

                    // requireContext() throws when the fragment is no longer attached. A response
                    // that arrives after that returns here before any view is touched, and it also
                    // skips hiding the loader at the end.
                    try {
                        requireContext()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return
                    }

                    Log.e("Response see frag", "" + Gson().toJson(response.body()))
                    // A null body falls through to the retry state at the end. A non-null list is
                    // read at index 0, so the server must send at least one element.
                    if (response.body() as List<Mat_Get_Fullview_Profile>? != null) {

                        // Four statuses reach the full render. "payment", "upload_photo" and
                        // "photo_not_verified" open their dialog first and then still fill the
                        // whole profile below. Only "success" marks the profile as viewed.
                        if ((((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].status == "success") || ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].status == "payment") || ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].status == "photo_not_verified") || ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].status == "upload_photo"))) {

                            if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].status == "payment") {
                                dia_log((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].msg)
                            } else if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].status == "upload_photo") {
                                dia_log_photo((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].msg)
                            } else if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].status == "photo_not_verified") {
                                dia_log_photo_not((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].msg)
                            } else {

                                // The viewed list is a comma-joined string, and the id is matched
                                // with a comma on both sides, so 12 is not found inside ",112,".
                                // Example: ",5,112," does not contain ",12,", so it becomes
                                // ",5,112,12,".
                                if (!sp.getString(requireContext(), "profile_viewed_by_me")!!.contains("," + Mat_Extra_profile.get_extra_profiles[pos].id!! + ",")) {
                                    sp.putString(requireContext(), "profile_viewed_by_me", (sp.getString(requireContext(), "profile_viewed_by_me") + Mat_Extra_profile.get_extra_profiles[pos].id + ","))
                                }
                                println("println  :  " + sp.getString(requireContext(), "profile_viewed_by_me"))
                                // The list entry is flagged as viewed and the adapter refreshed,
                                // so the list reflects the change.
                                Mat_Extra_profile.get_extra_profiles[pos].setViewed("1")
                                Mat_Extra_profile.adapter.notifyDataChanged()

                                // A non-empty msg on success is shown as a long toast.
                                if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].msg != "") {
                                    Toasty.normal(requireContext(), "" + (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].msg, 1).show()
                                }

                            }

                            // getCall_time() is read at tap time, not when the listener is
                            // attached, so the value stored further down by setCall_time is the
                            // one used. The number gets a "91" prefix before sharing.
                            share_whats.setOnClickListener {
                                if (getCall_time() == "1") {
                                    Mat_Utils.share_whatsapp("91" + pro_mobile.text, sp.getString(requireContext(), "share_profile_text"), requireContext())
                                } else {
                                    pay_dia_log(getCall_time_message())
                                }
                            }

                            // Stored here and read again when the horoscope images open
                            // Mat_Image_show.
                            setMarri_status("" + (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].marital_status_id)
                            setMob1("" + (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].mobile1)
                            setMob2("" + (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].mobileNumberSecond)

                            line_action_call_btn.setOnClickListener {

                                // The "Show" tag is set only when temmobile is non-empty. In that
                                // state nothing is dialled: confirm_dia runs when
                                // marital_status_id is "1", and back_dia runs for any other id.
                                // Every contact listener below repeats this rule.
                                if (pro_mobile.tag.toString() == "Show") {
                                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                        if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].marital_status_id == "1") {
                                            confirm_dia("")
                                        } else {
                                            back_dia("")
                                        }
                                    } else {
                                        Toasty.normal(requireContext(), R.string.internet_toast, 0).show()
                                    }
                                } else {
                                    // The label is compared as displayed text in three languages.
                                    // It holds R.string.call only in the non-"Show" state, so a
                                    // translation of that string not listed here would never match
                                    // and the tap would do nothing.
                                    if (mobile_show.text.toString() == "CALL" || mobile_show.text.toString() == "அழைக்க" || mobile_show.text.toString() == "కాల్ చేయండి") {
                                        if (getCall_time() == "1") {
                                            if (pro_alter_mobile.text.toString() == "") {
                                                Mat_Utils.call_number(pro_mobile.text.toString(), requireContext())
                                            } else {
                                                // With an alternate number, both numbers go to
                                                // call_number in one string joined by a comma, for
                                                // example "A,B".
                                                Mat_Utils.call_number("" + pro_mobile.text.toString() + "," + pro_alter_mobile.text, requireContext())
                                            }
                                        } else {
                                            pay_dia_log(getCall_time_message())
                                        }
                                    }
                                }
                            }

                            line_call.setOnClickListener {

                                if (pro_mobile.tag.toString() == "Show") {
                                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                        if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].marital_status_id == "1") {
                                            confirm_dia("call")
                                        } else {
                                            back_dia("call")
                                        }
                                    } else {
                                        Toasty.normal(requireContext(), R.string.internet_toast, 0).show()
                                    }
                                } else {
                                    if (mobile_show.text.toString() == "CALL" || mobile_show.text.toString() == "அழைக்க" || mobile_show.text.toString() == "కాల్ చేయండి") {
                                        if (getCall_time() == "1") {
                                            if (pro_alter_mobile.text.toString() == "") {
                                                Mat_Utils.call_number(pro_mobile.text.toString(), requireContext())
                                            } else {
                                                Mat_Utils.call_number("" + pro_mobile.text.toString() + "," + pro_alter_mobile.text, requireContext())
                                            }
                                        } else {
                                            pay_dia_log(getCall_time_message())
                                        }
                                    }
                                }


                            }
                            // These three fields use !!, so the server must send them non-null. A
                            // null one throws here, and the rest of the profile is not filled.
                            setLast_log((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].lastLoginTime!!)
                            pro_profile_date.text = (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].verify_date
                            setCall_time((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].call_timing!!)
                            setCall_time_message((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].call_timing_msg!!)
                            main_name.text = (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].name
                            pro_name.text = (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].name

                            pro_profile.text = (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].profileFor

                            // An empty available_count hides the counter. Any other string is
                            // shown exactly as sent.
                            if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].available_count == "") {
                                available_count.visibility = View.GONE
                            } else {
                                available_count.visibility = View.VISIBLE
                                available_count.text = (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].available_count
                            }

                            // The displayed id is a prefix chosen by gid followed by the server
                            // id. For example, gid "2" with id 1234 shows "NMF1234". The
                            // profile-for row is shown only for gid "2".
                            if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].gid == "1") {
                                pro_profile_id.text = "NMM" + (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].id
                                getLine_profile_for().visibility = View.GONE
                            } else if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].gid == "2") {
                                pro_profile_id.text = "NMF" + (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].id
                                getLine_profile_for().visibility = View.VISIBLE
                            } else {
                                pro_profile_id.text = "NMO" + (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].id
                                getLine_profile_for().visibility = View.GONE
                            }

                            pro_gender.text = (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].gender
                            pro_date_of_birth.text = (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].dob
                            photo_req_btn.tag = "" + (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].id
                            // Cleared again right before refilling, so a reload after accept or
                            // deny never appends to the previous photo list.
                            img_List.clear()
                            // verifiedPhoto must be non-null because of the !!. It is split on
                            // commas, so "a.jpg,b.jpg" gives two entries, and an empty string
                            // still yields one entry, which keeps img_List[0] in range.
                            val photoVerify = (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].verifiedPhoto!!.split(",".toRegex()).toTypedArray()
                            img_List.addAll(listOf(*photoVerify))
                            Log.e("Response see frag hh ", img_List.toString())
                            println("Response see frag hh " + img_List)
                            // The Picasso loads and requireContext() below need an attached
                            // fragment. When detached, the whole photo block is skipped while the
                            // text fields are still set.
                            if (activity != null) {
                                if (isAdded) {
                                    // When the stored "Fragmentid" is "13", the button follows the
                                    // viewer's own photo state (own_photo, own_photo_verified,
                                    // user_photo_request). For any other value it follows
                                    // photoShow and is_photo_request.
                                    if (sp.getString(requireContext(), "Fragmentid") == "13") {
                                        if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].blurred_photo == "") {
                                            Picasso.get().load(img_List[0]).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(getProfile_image())
                                            lock_img.visibility = View.GONE
                                            photo_req_btn.visibility = View.GONE
                                        } else {
                                            Picasso.get().load((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].blurred_photo).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(getProfile_image())
                                            lock_img.visibility = View.GONE
                                        }

                                        // own_photo "0" asks for an upload. Otherwise the button
                                        // stays hidden while own_photo_verified is "0", and after
                                        // that it reflects user_photo_request "1", "2" or "3". Any
                                        // other request value leaves the button as set above.
                                        if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].own_photo == "0") {
                                            photo_req_btn.setText("Upload Your Photo")
                                            photo_req_btn.visibility = View.VISIBLE
                                        } else {
                                            if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].own_photo_verified == "0") {
                                                photo_req_btn.visibility = View.GONE
                                            } else {
                                                if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].user_photo_request == "1") {
                                                    photo_req_btn.setText("Approve photo request")
                                                    photo_req_btn.visibility = View.VISIBLE
                                                    // Pulses around the centre between 90% and 83% of
                                                    // full size, 500 ms each way in REVERSE mode. One
                                                    // full in-and-out cycle therefore takes 1 s, and it
                                                    // repeats until the view's animation is cleared.
                                                    val animation = ScaleAnimation(0.9f, 0.83f, 0.9f, 0.83f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                                                    animation.interpolator = AccelerateDecelerateInterpolator()
                                                    animation.duration = 500
                                                    animation.repeatCount = Animation.INFINITE
                                                    animation.repeatMode = Animation.REVERSE
                                                    photo_req_btn.startAnimation(animation)
                                                } else if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].user_photo_request == "2") {
                                                    photo_req_btn.setText("Photo request approved")
                                                    photo_req_btn.visibility = View.VISIBLE
                                                } else if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].user_photo_request == "3") {
                                                    photo_req_btn.setText("Photo request declined")
                                                    photo_req_btn.visibility = View.VISIBLE
                                                }
                                            }
                                        }

                                        getFull_view_image().isClickable = true

                                    } else {
                                        // Outside "13", photoShow "0" hides the button first, and
                                        // some branches below show it again.
                                        if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].photoShow == "0") {
                                            photo_req_btn.visibility = View.GONE
                                        } else {
                                            photo_req_btn.visibility = View.VISIBLE
                                        }


                                        // Pairs handled here: request "1" (pending) with photoShow
                                        // "1", and request "3" (canceled) with either photoShow,
                                        // blur the photo at radius 70, sampling 1, and disable the
                                        // full-view tap. Request "2" (approved) loads it sharp and
                                        // enables the tap. Every other pair, including "1" with
                                        // photoShow "0", goes to the else branch.
                                        if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].is_photo_request == "1" && (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].photoShow == "1") {
                                            photo_req_btn.setText("Photo requested - pending")
                                            Picasso.get().load((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].blurred_photo).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).transform(BlurTransformation(requireContext(), 70, 1)).into(getProfile_image())
                                            photo_req_btn.visibility = View.VISIBLE
                                            lock_img.visibility = View.GONE
                                            getFull_view_image().isClickable = false
                                        } else if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].is_photo_request == "3" && (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].photoShow == "1") {
                                            photo_req_btn.setText("Photo request canceled")
                                            photo_req_btn.visibility = View.VISIBLE
                                            Picasso.get().load((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].blurred_photo).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).transform(BlurTransformation(requireContext(), 70, 1)).into(getProfile_image())
                                            lock_img.visibility = View.GONE
                                            getFull_view_image().isClickable = false
                                        } else if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].is_photo_request == "3" && (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].photoShow == "0") {
                                            photo_req_btn.setText("Photo request canceled")
                                            photo_req_btn.visibility = View.VISIBLE
                                            Picasso.get().load((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].blurred_photo).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).transform(BlurTransformation(requireContext(), 70, 1)).into(getProfile_image())
                                            lock_img.visibility = View.GONE
                                            getFull_view_image().isClickable = false
                                        } else if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].is_photo_request == "2" && (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].photoShow == "1") {
                                            // With photoShow "1", this branch leaves the button's
                                            // visibility alone. It keeps VISIBLE from the
                                            // photoShow check above.
                                            photo_req_btn.setText("Photo request - approved")
                                            Picasso.get().load((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].blurred_photo).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(getProfile_image())
                                            lock_img.visibility = View.GONE
                                            getFull_view_image().isClickable = true
                                        } else if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].is_photo_request == "2" && (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].photoShow == "0") {
                                            photo_req_btn.setText("Photo request - approved")
                                            photo_req_btn.visibility = View.VISIBLE
                                            Picasso.get().load((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].blurred_photo).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(getProfile_image())
                                            lock_img.visibility = View.GONE
                                            getFull_view_image().isClickable = true
                                        } else {

                                            // With no blurred photo, the first verified photo is
                                            // shown sharp and tappable. The button offers a
                                            // request, or reads pending when is_photo_request is
                                            // "1".
                                            if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].blurred_photo == "") {

                                                Picasso.get().load(img_List[0]).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(getProfile_image())
                                                lock_img.visibility = View.GONE
                                                getFull_view_image().isClickable = true
                                                photo_req_btn.visibility = View.VISIBLE

                                                if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].is_photo_request == "1") {
                                                    photo_req_btn.setText("Photo requested - pending")
                                                } else {
                                                    photo_req_btn.setText("Request to Photo")
                                                }
                                            } else {

                                                // With a blurred photo, photoShow "0" shows it as
                                                // sent and tappable. Any other value adds a blur of
                                                // radius 70 and blocks the tap.
                                                if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].photoShow == "0") {
                                                    Picasso.get().load((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].blurred_photo).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(getProfile_image())
                                                    lock_img.visibility = View.GONE
                                                    getFull_view_image().isClickable = true
                                                } else {
                                                    Picasso.get().load((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].blurred_photo).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).transform(BlurTransformation(requireContext(), 70, 1)).into(getProfile_image())
                                                    lock_img.visibility = View.GONE
                                                    getFull_view_image().isClickable = false
                                                }

                                            }

                                        }
                                    }
                                }
                            }
                            if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].mobile2 == "") {
                                getLine_alternative().visibility = View.GONE
                            } else {
                                pro_alter_mobile.text = (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].mobile2
                                getLine_alternative().visibility = View.VISIBLE
                            }

                            // A non-empty temmobile switches every contact control into the "Show"
                            // flow. The tag makes the listeners above open confirm_dia or
                            // back_dia, and WhatsApp sharing is hidden.
                            if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].temmobile != "") {
                                pro_mobile.tag = "Show"
                                pro_mobile.text = (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].temmobile
                                mobile_show.setText(R.string.parkka)
                                getAction_call_btn().setText(R.string.contact_this_number)
                                share_whats.visibility = View.GONE

                            } else {
                                pro_mobile.tag = ""
                                pro_mobile.text = (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].mobile1
                                mobile_show.setText(R.string.call)
                                getAction_call_btn().setText(R.string.varanai_alaikk)
                                // Sharing is offered only when WhatsApp or WhatsApp Business is
                                // installed, share_profile_text is non-empty and call_time is "1".
                                // If either app check fails or the text is empty, share_whats
                                // keeps whatever visibility it already had.
                                if (Mat_Utils.appInstalledOrNot(requireContext(), "com.whatsapp") || Mat_Utils.appInstalledOrNot(requireContext(), "com.whatsapp.w4b")) {
                                    if (sp.getString(requireContext(), "share_profile_text") != "") {
                                        if (getCall_time() == "1") {
                                            share_whats.visibility = View.VISIBLE
                                        } else {
                                            share_whats.visibility = View.GONE
                                        }
                                    }
                                }


                            }

                            pro_maritai_status.text = (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].maritalStatus
                            // The id is kept in the tag next to the display text. The contact
                            // listeners read marital_status_id from the response itself.
                            pro_maritai_status.tag = (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].marital_status_id

                            // marital_status_id "1" hides both child rows. Any other id shows the
                            // isChild row.
                            if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].marital_status_id == "1") {
                                getLine_child_details().visibility = View.GONE
                                getLine_is_child().visibility = View.GONE
                            } else {
                                getLine_is_child().visibility = View.VISIBLE
                                pro_is_child.text = (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].isChild
                                // Compared with the literal "Yes", so child details appear only
                                // when isChild arrives with exactly that text.
                                if (pro_is_child.text.toString() == "Yes") {
                                    getLine_child_details().visibility = View.VISIBLE
                                    pro_child_details.text = (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].childInfo
                                } else {
                                    getLine_child_details().visibility = View.GONE
                                }
                            }

                            pro_mother_tounge.text = (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].motherTongue
                            pro_religion.text = (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].religion_name
                            pro_caste.text = (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].caste

                            if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].isPremium == "1") {
                                getRelay_premium().visibility = View.VISIBLE
                            } else {
                                getRelay_premium().visibility = View.GONE
                            }

                            // Only a non-empty proof is split, so otherwise jathagam_List stays
                            // empty. The list is cleared once at the start of first_load, not
                            // here.
                            if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].jathakamProof != "") {
                                val json_horo_photo = (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].jathakamProof!!.split(",".toRegex()).toTypedArray()
                                jathagam_List.addAll(listOf<String>(*json_horo_photo))
                            }

                            // religion "1" shows the sub-caste, gothram and horoscope rows. Other
                            // religions hide them, and show the division row only for "18". The
                            // empty checks just below run afterwards and set the final sub-caste
                            // and gothram visibility, whatever this block chose.
                            if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].religion == "1") {

                                getLine_sub_caste().visibility = View.VISIBLE
                                getLine_gothram().visibility = View.VISIBLE
                                getLine_horo_one().visibility = View.VISIBLE

                                txt_horo.visibility = View.VISIBLE

                            } else {
                                getLine_sub_caste().visibility = View.GONE
                                getLine_gothram().visibility = View.GONE
                                getLine_horo_one().visibility = View.GONE
                                txt_horo.visibility = View.GONE
                                getMain_horo().visibility = View.GONE

                                if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].religion == "18") {
                                    getLine_devision().visibility = View.VISIBLE
                                    pro_division.text = (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].division
                                } else {
                                    getLine_devision().visibility = View.GONE
                                }
                            }


                            if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].subCaste != "") {
                                pro_subcaste.text = (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].subCaste
                                getLine_sub_caste().visibility = View.VISIBLE

                            } else {
                                getLine_sub_caste().visibility = View.GONE
                            }

                            if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].gothram != "") {
                                pro_gothram.text = (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].gothram
                                getLine_gothram().visibility = View.VISIBLE

                            } else {
                                getLine_gothram().visibility = View.GONE
                            }

                            if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].height != "") {
                                pro_height.text = (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].height
                                getLine_height().visibility = View.VISIBLE

                            } else {
                                getLine_height().visibility = View.GONE
                            }

                            if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].weight != "") {
                                pro_weight.text = (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].weight
                                getLine_wight().visibility = View.VISIBLE

                            } else {
                                getLine_wight().visibility = View.GONE
                            }

                            if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].bodyType != "") {
                                pro_body_type.text = (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].bodyType
                                getLine_body_type().visibility = View.VISIBLE

                            } else {
                                getLine_body_type().visibility = View.GONE
                            }

                            if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].complexion != "") {
                                pro_complexsion.text = (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].complexion
                                getLine_cmplexion().visibility = View.VISIBLE

                            } else {
                                getLine_cmplexion().visibility = View.GONE
                            }

                            if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].disability != "") {
                                pro_any_disability.text = (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].disability
                                getLine_any_disability().visibility = View.VISIBLE

                            } else {
                                getLine_any_disability().visibility = View.GONE
                            }


                            // The basic-information header is hidden only when all six listed rows
                            // are gone. Sub-caste is not part of this test.
                            if (getLine_gothram().visibility == View.GONE
                                    && getLine_height().visibility == View.GONE
                                    && getLine_wight().visibility == View.GONE
                                    && getLine_body_type().visibility == View.GONE
                                    && getLine_cmplexion().visibility == View.GONE
                                    && getLine_any_disability().visibility == View.GONE) {

                                getBasic_information_layout().visibility = View.GONE
                            } else {
                                getBasic_information_layout().visibility = View.VISIBLE
                            }

                            if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].rasi != "") {
                                pro_rasi.text = (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].rasi
                                getLine_zodiac().visibility = View.VISIBLE

                            } else {
                                getLine_zodiac().visibility = View.GONE
                            }

                            if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].star != "") {
                                pro_star.text = (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].star
                                getLine_star().visibility = View.VISIBLE

                            } else {
                                getLine_star().visibility = View.GONE
                            }

                            if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].havingDosham != "") {
                                pro_having_dosham.text = (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].havingDosham
                                getLine_having_dosam().visibility = View.VISIBLE

                            } else {
                                getLine_having_dosam().visibility = View.GONE
                            }

                            // Porutham matching runs only for religion "1". porutham_check runs
                            // when what_lang is empty, porutham_check_telugu runs for "Telugu",
                            // and neither runs for other values. The first call passes rasi and
                            // star through !!, so both must be non-null there.
                            if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].religion == "1") {
                                if (sp.getString(requireContext(), "what_lang") == "") {
                                    porutham_check((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].rasi!!, (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].star!!)
                                } else if (sp.getString(requireContext(), "what_lang") == "Telugu") {
                                    porutham_check_telugu((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].rasi, (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].star)
                                }
                            }


                            // havingDoshamId "2" shows the dosham name and remark. Any other id
                            // hides the block.
                            if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].havingDoshamId == "2") {
                                getFull_dosham().visibility = View.VISIBLE

                                pro_dosham.text = (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].dosham
                                pro_dosham_remark.text = (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].dosham_remark
                            } else {
                                getFull_dosham().visibility = View.GONE
                            }


                            // getMatching_lay() is read as it stands after the porutham calls
                            // above, so those calls must stay before this test.
                            if (getLine_zodiac().visibility == View.GONE
                                    && getLine_star().visibility == View.GONE
                                    && getLine_having_dosam().visibility == View.GONE
                                    && getFull_dosham().visibility == View.GONE
                                    && getMatching_lay().visibility == View.GONE) {

                                getHoroscope_information_layout().visibility = View.GONE
                            } else {
                                getHoroscope_information_layout().visibility = View.VISIBLE
                            }


                            if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].country != "") {
                                pro_country.text = (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].country
                                getLine_contry_layout().visibility = View.VISIBLE

                            } else {
                                getLine_contry_layout().visibility = View.GONE
                            }

                            if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].state != "") {
                                pro_state.text = (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].state
                                getLine_state_layout().visibility = View.VISIBLE

                            } else {
                                getLine_state_layout().visibility = View.GONE
                            }

                            if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].district != "") {
                                pro_district.text = (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].district
                                getLine_district_layout().visibility = View.VISIBLE

                            } else {
                                getLine_district_layout().visibility = View.GONE
                            }

                            if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].city != "") {
                                pro_city.text = (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].city
                                getLine_city_layout().visibility = View.VISIBLE

                            } else {
                                getLine_city_layout().visibility = View.GONE
                            }


                            if (getLine_contry_layout().visibility == View.GONE
                                    && getLine_state_layout().visibility == View.GONE
                                    && getLine_district_layout().visibility == View.GONE
                                    && getLine_city_layout().visibility == View.GONE) {

                                getLocation_information_layout().visibility = View.GONE
                            } else {
                                getLocation_information_layout().visibility = View.VISIBLE
                            }

                            if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].eatingHabits != "") {
                                pro_eating.text = (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].eatingHabits
                                getLine_eating_habit().visibility = View.VISIBLE

                            } else {
                                getLine_eating_habit().visibility = View.GONE
                            }

                            if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].hobby != "") {
                                pro_hobby_interests.text = (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].hobby
                                getLine_hobbies_interests().visibility = View.VISIBLE

                            } else {
                                getLine_hobbies_interests().visibility = View.GONE
                            }

                            if (getLine_eating_habit().visibility == View.GONE && getLine_hobbies_interests().visibility == View.GONE) {
                                getLine_lifestyle_information().visibility = View.GONE
                            } else {
                                getLine_lifestyle_information().visibility = View.VISIBLE
                            }

                            // employedInId "6" hides the work rows here. Occupation, annual
                            // income, remarks and work location are each set again below from
                            // their own fields, and those later checks give the final visibility.
                            if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].employedInId == "6") {
                                getLine_employed().visibility = View.GONE
                                getLine_occupation_remarks().visibility = View.GONE
                                getLine_occupation().visibility = View.GONE
                                getMain_work_location().visibility = View.GONE
                            } else {
                                getLine_employed().visibility = View.VISIBLE
                                getLine_occupation_remarks().visibility = View.VISIBLE
                                getLine_occupation().visibility = View.VISIBLE
                                getMain_work_location().visibility = View.VISIBLE
                            }

                            if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].qualification != "") {
                                pro_education.text = (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].qualification
                                getLine_education().visibility = View.VISIBLE

                            } else {
                                getLine_education().visibility = View.GONE
                            }

                            if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].occupation != "") {
                                pro_occupation.text = (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].occupation
                                getLine_occupation().visibility = View.VISIBLE

                            } else {
                                getLine_occupation().visibility = View.GONE
                            }

                            if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].employedIn != "") {
                                pro_employed.text = (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].employedIn
                                getLine_employed_professional().visibility = View.VISIBLE

                            } else {
                                getLine_employed_professional().visibility = View.GONE
                            }

                            if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].annualIncome != "") {
                                pro_annual_income.text = (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].annualIncome
                                // Annual income controls getLine_employed(). The employedIn text
                                // uses getLine_employed_professional() instead.
                                getLine_employed().visibility = View.VISIBLE
                            } else {
                                getLine_employed().visibility = View.GONE
                            }

                            if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].occupationRemark != "") {
                                pro_occupation_remarks.text = (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].occupationRemark
                                getLine_occupation_remarks().visibility = View.VISIBLE

                            } else {
                                getLine_occupation_remarks().visibility = View.GONE
                            }

                            // The professional header goes only when all five rows are hidden
                            // after the checks above.
                            if (getLine_education().visibility == View.GONE
                                    && getLine_occupation().visibility == View.GONE
                                    && getLine_employed_professional().visibility == View.GONE
                                    && getLine_employed().visibility == View.GONE
                                    && getLine_occupation_remarks().visibility == View.GONE) {

                                getLine_professional_information().visibility = View.GONE
                            } else {
                                getLine_professional_information().visibility = View.VISIBLE
                            }


                            // This method only hides family rows and never makes them visible, so
                            // a non-empty field relies on the row's existing visibility.
                            if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].familyStatus != "") {
                                pro_family_status.text = (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].familyStatus
                            } else {
                                getLine_family_status().visibility = View.GONE
                            }

                            if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].familyType != "") {
                                pro_family_type.text = (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].familyType
                            } else {
                                getLine_family_type().visibility = View.GONE
                            }


                            if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].familyValue != "") {
                                pro_family_value.text = (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].familyValue
                            } else {
                                getLine_family_value().visibility = View.GONE
                            }

                            if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].fatherName != "") {
                                pro_father_name.text = (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].fatherName
                            } else {
                                getLine_father_name().visibility = View.GONE
                            }

                            if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].fatherStatus != "") {
                                pro_father_status.text = (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].fatherStatus
                            } else {
                                getLine_father_status().visibility = View.GONE
                            }


                            if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].motherName != "") {
                                pro_mother_name.text = (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].motherName
                            } else {
                                getLine_mother_name().visibility = View.GONE
                            }

                            if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].motherStatus != "") {
                                pro_mother_status.text = (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].motherStatus
                            } else {
                                getLine_mother_status().visibility = View.GONE
                            }

                            // The family header is hidden only when all seven family rows are
                            // hidden.
                            if (getLine_family_status().visibility == View.GONE
                                    && getLine_family_type().visibility == View.GONE
                                    && getLine_family_value().visibility == View.GONE
                                    && getLine_father_name().visibility == View.GONE
                                    && getLine_father_status().visibility == View.GONE
                                    && getLine_mother_name().visibility == View.GONE
                                    && getLine_mother_status().visibility == View.GONE) {
                                getLine_family_information().visibility = View.GONE
                            } else {
                                getLine_family_information().visibility = View.VISIBLE
                            }
                            pro_brother_married.text = (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].marriedBrothers
                            pro_brother_unmarried.text = (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].unmarriedBrothers
                            pro_sister_married.text = (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].marriedSisters
                            pro_sister_unmarried.text = (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].unmarriedSisters

                            pro_about.text = (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].aboutus
                            pro_txt.text = (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].viewtext

                            if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].assetsnetworth != "") {
                                asset_net_worth.text = (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].assetsnetworth
                                getLine_asset_net_worth().visibility = View.VISIBLE
                            } else {
                                getLine_asset_net_worth().visibility = View.GONE
                            }

                            if((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].assetsInfo !=  ""){
                                pro_assets.text =(response.body() as List<Mat_Get_Fullview_Profile>?)!![0].assetsInfo
                                getLine_asset_detail().visibility =  View.VISIBLE
                            }else{
                                getLine_asset_detail().visibility =  View.GONE
                            }

                            if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].isvaddress == "1") {
                                getLine_id_verify().visibility = View.VISIBLE
                            } else {
                                getLine_id_verify().visibility = View.GONE
                            }

                            if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].districtpreference != "") {
                                pro_district_prefrence.text = (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].districtpreference
                                getLine_district_pref_details().visibility = View.VISIBLE

                            } else {
                                getLine_district_pref_details().visibility = View.GONE
                            }

                            if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].expectationsInfo != "") {
                                pro_expect.text = (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].expectationsInfo
                                getLine_expectation_details().visibility = View.VISIBLE

                            } else {
                                getLine_expectation_details().visibility = View.GONE
                            }


                            if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].marraigeUrgency != "") {
                                pro_marraige.text = (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].marraigeUrgency
                                getLine_marraige().visibility = View.VISIBLE

                            } else {
                                getLine_marraige().visibility = View.GONE
                            }



                            if (getLine_asset_detail().visibility == View.GONE && getLine_marraige().visibility == View.GONE && getLine_asset_net_worth().visibility == View.GONE) {
                                getLine_other_information().visibility = View.GONE
                            } else {
                                getLine_other_information().visibility = View.VISIBLE
                            }

                            if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].workCountry != "") {
                                pro_work_country.text = (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].workCountry
                                getLine_mainwork_country().visibility = View.VISIBLE

                            } else {
                                getLine_mainwork_country().visibility = View.GONE
                            }

                            if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].workState != "") {
                                pro_work_state.text = (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].workState
                                getLine_mainwork_state().visibility = View.VISIBLE

                            } else {
                                getLine_mainwork_state().visibility = View.GONE
                            }

                            if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].workCity != "") {
                                pro_work_city.text = (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].workCity
                                getLine_mainwork_city().visibility = View.VISIBLE

                            } else {
                                getLine_mainwork_city().visibility = View.GONE
                            }

                            if (getLine_mainwork_country().visibility == View.GONE && getLine_mainwork_state().visibility == View.GONE && getLine_mainwork_city().visibility == View.GONE) {
                                getMain_work_location().visibility = View.GONE
                            } else {
                                getMain_work_location().visibility = View.VISIBLE
                            }


                            // Each empty sibling count hides its own row. The sibling header is
                            // hidden only by the nested check below.
                            if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].marriedBrothers == "") {
                                getBro_one().visibility = View.GONE
                            }

                            if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].unmarriedBrothers == "") {
                                getBro_two().visibility = View.GONE
                            }

                            if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].marriedSisters == "") {
                                getBro_three().visibility = View.GONE
                            }

                            if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].unmarriedSisters == "") {
                                getBro_four().visibility = View.GONE
                            }


                            // These texts were just set from the same four fields, so this holds
                            // only when all four are empty. The header is hidden along with them.
                            if (pro_brother_married.text.toString() == "") {
                                if (pro_brother_unmarried.text.toString() == "") {
                                    if (pro_sister_married.text.toString() == "") {
                                        if (pro_sister_unmarried.text.toString() == "") {
                                            getBro_one().visibility = View.GONE
                                            getBro_two().visibility = View.GONE
                                            getBro_three().visibility = View.GONE
                                            getBro_four().visibility = View.GONE
                                            sibling.visibility = View.GONE
                                        }
                                    }
                                }
                            }
                            // fav.tag mirrors the favourite flag as "1" or "0". A note is shown
                            // only for a favourite with a non-empty fremark.
                            if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].isfavorite == "1") {
                                fav.setBackgroundResource(R.drawable.mat_ic_fave_heart)
                                fav.tag = "1"
                                txt_favorite.setText(R.string.favorite_send)

                                if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].fremark != "") {
                                    setNote_message((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].fremark!!)
                                    getNotes().visibility = View.VISIBLE
                                    getNotes_view().visibility = View.VISIBLE
                                } else {
                                    getNotes().visibility = View.GONE
                                    getNotes_view().visibility = View.GONE
                                }


                            } else {
                                fav.setBackgroundResource(R.drawable.mat_ic_heart)
                                fav.tag = "0"
                                txt_favorite.setText(R.string.favorite)
                                getNotes().visibility = View.GONE
                                getNotes_view().visibility = View.GONE

                            }



                            // Interest can be sent only when neither side has a request yet,
                            // meaning isrequest and user_intrest_request are both "0". It then
                            // needs plan_available or livePlan "1" on the first entry of
                            // Mat_Match_List_New.get_fragments, which must exist; otherwise
                            // pay_dia opens with "1". In any other request state the tap does
                            // nothing.
                            intrest.setOnClickListener {
                                if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].isrequest == "0") {
                                    if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].user_intrest_request == "0") {
                                        if (Mat_Match_List_New.get_fragments[0].plan_available == "1" || Mat_Match_List_New.get_fragments[0].livePlan == "1") {
                                            interest_fun()
                                        } else {
                                            Mat_Utils.pay_dia(requireContext(), "1")
                                        }
                                    }
                                }
                            }
                            // Same rule as the star icon, so both taps behave alike.
                            line_intrest.setOnClickListener {
                                if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].isrequest == "0") {
                                    if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].user_intrest_request == "0") {
                                        if (Mat_Match_List_New.get_fragments[0].plan_available == "1" || Mat_Match_List_New.get_fragments[0].livePlan == "1") {
                                            interest_fun()
                                        } else {
                                            Mat_Utils.pay_dia(requireContext(), "1")
                                        }
                                    }


                                }
                            }

                            // The star is outlined with tag "0" only when no request exists either
                            // way, and filled with tag "1" otherwise. Codes used below: "1" sent
                            // or received, "2" accepted, "3" declined.
                            if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].isrequest == "0") {
                                if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].user_intrest_request == "0") {
                                    intrest.setBackgroundResource(R.drawable.mat_ic_star)
                                    intrest.tag = "0"
                                    txt_intrest.setText(R.string.interested)

                                } else {
                                    intrest.setBackgroundResource(R.drawable.mat_ic_fav_star)
                                    intrest.tag = "1"

                                    if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].isrequest == "1") {
                                        txt_intrest.setText(R.string.interest_sent)

                                    }
                                    // Set after the sent text, so when both sides are "1" the
                                    // received text wins.
                                    if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].user_intrest_request == "1") {
                                        txt_intrest.setText(R.string.interest_received)

                                    }
                                    // A decline from either side is tested before an accept. A "3"
                                    // on one side with a "2" on the other therefore shows the
                                    // decline.
                                    if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].isrequest == "3" || (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].user_intrest_request == "3") {
                                        getIntrest_msg().setText(R.string.int_deny)
                                        getLine_bot_intrest().visibility = View.VISIBLE
                                        line_int_accept.visibility = View.GONE
                                        line_int_deny.visibility = View.GONE
                                        // setPadding takes pixels, so the 20 px top and bottom
                                        // padding looks different at different screen densities.
                                        getIntrest_msg().setPadding(3, 20, 3, 20)
                                        txt_intrest.setText(R.string.interested_decline)

                                    } else if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].isrequest == "2" || (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].user_intrest_request == "2") {
                                        getIntrest_msg().setText(R.string.int_accept)
                                        getLine_bot_intrest().visibility = View.VISIBLE
                                        line_int_accept.visibility = View.GONE
                                        line_int_deny.visibility = View.GONE
                                        getIntrest_msg().setPadding(3, 20, 3, 20)
                                        txt_intrest.setText(R.string.interested_accept)
                                    }

                                }
                            } else {
                                intrest.setBackgroundResource(R.drawable.mat_ic_fav_star)
                                intrest.tag = "1"

                                if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].isrequest == "1") {
                                    txt_intrest.setText(R.string.interest_sent)

                                }
                                if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].user_intrest_request == "1") {
                                    txt_intrest.setText(R.string.interest_received)

                                }
                                if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].isrequest == "3" || (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].user_intrest_request == "3") {
                                    getIntrest_msg().setText(R.string.int_deny)
                                    getLine_bot_intrest().visibility = View.VISIBLE
                                    line_int_accept.visibility = View.GONE
                                    line_int_deny.visibility = View.GONE
                                    getIntrest_msg().setPadding(3, 20, 3, 20)
                                    txt_intrest.setText(R.string.interested_decline)
                                } else if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].isrequest == "2" || (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].user_intrest_request == "2") {
                                    getIntrest_msg().setText(R.string.int_accept)
                                    getLine_bot_intrest().visibility = View.VISIBLE
                                    line_int_accept.visibility = View.GONE
                                    line_int_deny.visibility = View.GONE
                                    getIntrest_msg().setPadding(3, 20, 3, 20)
                                    txt_intrest.setText(R.string.interested_accept)
                                }
                            }

                            // Bottom interest bar, depending on the request received from the other user
                            when {
                                ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].isrequest == "0") && ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].user_intrest_request == "0") -> {

                                    // Branches are tried in order and the first match wins. When
                                    // isrequest is not "0" and user_intrest_request is "0", no
                                    // branch runs, and the bar keeps what the block above set.
                                    getLine_bot_intrest().visibility = View.GONE

                                }
                                (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].user_intrest_request == "1" -> {

                                    getLine_bot_intrest().visibility = View.VISIBLE
                                    // Accept and deny buttons appear only for a pending request
                                    // received from the other user.
                                    line_int_accept.visibility = View.VISIBLE
                                    line_int_deny.visibility = View.VISIBLE
                                    getIntrest_msg().setText(R.string.int_sure)
                                }
                                (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].user_intrest_request == "2" -> {

                                    getLine_bot_intrest().visibility = View.VISIBLE
                                    line_int_accept.visibility = View.GONE
                                    line_int_deny.visibility = View.GONE
                                    getIntrest_msg().setText(R.string.int_accept)
                                    txt_intrest.setText(R.string.interested_accept)
                                    getIntrest_msg().setPadding(3, 20, 3, 20)

                                }
                                (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].user_intrest_request == "3" -> {

                                    getLine_bot_intrest().visibility = View.VISIBLE
                                    line_int_accept.visibility = View.GONE
                                    line_int_deny.visibility = View.GONE
                                    getIntrest_msg().setText(R.string.int_deny)
                                    txt_intrest.setText(R.string.interested_decline)
                                    getIntrest_msg().setPadding(3, 20, 3, 20)

                                }
                            }

                            line_int_accept.setOnClickListener {

                                if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                    // Accept sends "2" for this profile, and deny below sends "3".
                                    // The callback ignores status and message and always reloads.
                                    Mat_Match_List_New.photo_accept(requireContext(), "intrest_request_action", "view_id", Mat_Extra_profile.get_extra_profiles[getPos()].id!!, "2", object : CustomCallback {
                                        override fun getPosition(pos: Int, status: String, message: String) {

                                            // Counted on every accept or deny answer, before the
                                            // reload.
                                            interest_count++

                                            getFull_view().visibility = View.GONE
                                            getNo_data().visibility = View.VISIBLE
                                            getRetry().visibility = View.GONE
                                            getApp_bar().visibility = View.GONE
                                            resend.setText(R.string.loading_interest)
                                            getAvLoadingIndicatorView().visibility = View.VISIBLE
                                            getResend_img().visibility = View.GONE

                                            // The reload starts 500 ms after the callback.
                                            // first_load hides the sections and refetches, with
                                            // the lists cleared there.
                                            Handler().postDelayed(java.lang.Runnable {
                                                first_load()
                                            }, 500)
                                        }
                                    })
                                } else {
                                    Toasty.normal(requireContext(), R.string.internet_toast, 0).show()
                                }
                            }

                            line_int_deny.setOnClickListener {
                                if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                    Mat_Match_List_New.photo_accept(requireContext(), "intrest_request_action", "view_id", Mat_Extra_profile.get_extra_profiles[getPos()].id!!, "3", object : CustomCallback {
                                        override fun getPosition(pos: Int, status: String, message: String) {

                                            interest_count++

                                            getFull_view().visibility = View.GONE
                                            getNo_data().visibility = View.VISIBLE
                                            getRetry().visibility = View.GONE
                                            getApp_bar().visibility = View.GONE
                                            resend.setText(R.string.loading_interest)
                                            getAvLoadingIndicatorView().visibility = View.VISIBLE
                                            getResend_img().visibility = View.GONE


                                            Handler().postDelayed(java.lang.Runnable {
                                                first_load()
                                            }, 500)


                                        }
                                    })
                                } else {
                                    Toasty.normal(requireContext(), R.string.internet_toast, 0).show()
                                }
                            }


                            // Both images are reset first so a bitmap from an earlier load never
                            // shows. Zero proofs hide the block, one proof hides the back image,
                            // and two or more use only the first two.
                            if (jathagam_List.size == 0) {
                                getMain_horo().visibility = View.GONE
                                horo_front.setImageResource(0)
                                horo_back.setImageResource(0)

                            } else {
                                getMain_horo().visibility = View.VISIBLE
                                horo_front.setImageResource(0)
                                horo_back.setImageResource(0)

                                if (jathagam_List.size >= 2) {
                                    // With a temmobile, the real images are replaced by
                                    // mat_jathagam_show, and the view button opens the same
                                    // confirm flow. Otherwise the images load and can be
                                    // downloaded.
                                    if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].temmobile != "") {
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
                                    if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].temmobile != "") {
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

                            horo_view.setOnClickListener {
                                if (pro_mobile.tag.toString() == "Show") {
                                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                        if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].marital_status_id == "1") {
                                            confirm_dia("")
                                        } else {
                                            back_dia("")
                                        }
                                    } else {
                                        Toasty.normal(requireContext(), R.string.internet_toast, 0).show()
                                    }
                                }
                            }

                            horo_download.setOnClickListener {
                                // API 23 to 28 goes through storagePermissionCheck(), and this
                                // branch does no network check. Older and newer versions check the
                                // network and call down_jathagam() directly.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                    storagePermissionCheck()
                                } else if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                    down_jathagam()
                                } else {
                                    Toasty.normal(requireContext(), R.string.internet_toast, 0).show()
                                }

                            }

                            mobile_show.setOnClickListener {

                                if (pro_mobile.tag.toString() == "Show") {
                                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                        if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].marital_status_id == "1") {
                                            confirm_dia("")
                                        } else {
                                            back_dia("")
                                        }
                                    } else {
                                        Toasty.normal(requireContext(), R.string.internet_toast, 0).show()
                                    }
                                } else {
                                    if (mobile_show.text.toString() == "CALL" || mobile_show.text.toString() == "அழைக்க" || mobile_show.text.toString() == "కాల్ చేయండి") {
                                        if (getCall_time() == "1") {
                                            if (pro_alter_mobile.text.toString() == "") {
                                                Mat_Utils.call_number(pro_mobile.text.toString(), requireContext())
                                            } else {
                                                Mat_Utils.call_number("" + pro_mobile.text.toString() + "," + pro_alter_mobile.text, requireContext())
                                            }
                                        } else {
                                            pay_dia_log(getCall_time_message())
                                        }

                                    }
                                }
                            }

                            horo_front.setOnClickListener {


                                if (pro_mobile.tag.toString() == "Show") {
                                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                        if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].marital_status_id == "1") {
                                            confirm_dia("")
                                        } else {
                                            back_dia("")
                                        }
                                    } else {
                                        Toasty.normal(requireContext(), R.string.internet_toast, 0).show()
                                    }
                                } else {
                                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                        // "img" carries jathagam_List as one string in list form,
                                        // for example "[a.jpg, b.jpg]". "pos" picks the image: 0
                                        // for the front, and the back listener sends 1.
                                        var intent = Intent(requireContext(), Mat_Image_show::class.java)
                                        intent.putExtra("img", "" + jathagam_List)
                                        intent.putExtra("name", "" + pro_name.text)
                                        intent.putExtra("pos", 0)
                                        intent.putExtra("via", "ja")
                                        intent.putExtra("loadid", "" + Mat_Extra_profile.get_extra_profiles[getPos()].id)
                                        intent.putExtra("marital", "" + getMarri_status())
                                        intent.putExtra("mari_name", "" + pro_maritai_status.text)
                                        intent.putExtra("call_time", "" + getCall_time())
                                        intent.putExtra("call_time_message", "" + getCall_time_message())
                                        intent.putExtra("mob", "" + getMob1())
                                        intent.putExtra("mob_one", "" + getMob2())
                                        intent.putExtra("tag", "" + pro_mobile.tag)
                                        intent.putExtra("show", "yes")
                                        // "age" joins the birth date and height with " | ", for
                                        // example "DOB | HEIGHT". Without a height, only the birth
                                        // date is sent.
                                        if (pro_height.text.toString() != "") {
                                            intent.putExtra("age", "" + pro_date_of_birth.text.toString() + " | " + pro_height.text)
                                        }else{
                                            intent.putExtra("age", "" + pro_date_of_birth.text)
                                        }
                                        startActivity(intent)
                                    } else {
                                        Toasty.normal(requireContext(), R.string.internet_toast).show()
                                    }
                                }
                            }

                            horo_back.setOnClickListener {

                                if (pro_mobile.tag.toString() == "Show") {
                                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                        if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].marital_status_id == "1") {
                                            confirm_dia("")
                                        } else {
                                            back_dia("")
                                        }
                                    } else {
                                        Toasty.normal(requireContext(), R.string.internet_toast, 0).show()
                                    }
                                } else {
                                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                        var intent = Intent(requireContext(), Mat_Image_show::class.java)
                                        intent.putExtra("img", "" + jathagam_List)
                                        intent.putExtra("name", "" + pro_name.text)
                                        intent.putExtra("pos", 1)
                                        intent.putExtra("via", "ja")
                                        intent.putExtra("loadid", "" + Mat_Extra_profile.get_extra_profiles[getPos()].id)
                                        intent.putExtra("marital", "" + getMarri_status())
                                        intent.putExtra("mari_name", "" + pro_maritai_status.text)
                                        intent.putExtra("call_time", "" + getCall_time())
                                        intent.putExtra("call_time_message", "" + getCall_time_message())
                                        intent.putExtra("mob", "" + getMob1())
                                        intent.putExtra("mob_one", "" + getMob2())
                                        intent.putExtra("tag", "" + pro_mobile.tag)
                                        intent.putExtra("show", "yes")
                                        if (pro_height.text.toString() != "") {
                                            intent.putExtra("age", "" + pro_date_of_birth.text.toString() + " | " + pro_height.text)
                                        }else{
                                            intent.putExtra("age", "" + pro_date_of_birth.text)
                                        }
                                        startActivity(intent)
                                    } else {
                                        Toasty.normal(requireContext(), R.string.internet_toast).show()
                                    }
                                }
                            }

                            getFull_view().visibility = View.VISIBLE


                            // Only "Telugu" forces the partner section visible here. For other
                            // languages its visibility is left as it already was.
                            if (sp.getString(requireContext(), "what_lang") == "Telugu") {
                                getContent_lay().visibility = View.VISIBLE
                                getPartner_pref_lay_relay().visibility = View.VISIBLE
                            }
                            // Cleared on every load so partner rows from an earlier first_load are
                            // not stacked under the new ones. It runs whether or not the Telugu
                            // step above ran.
                            getContent_lay().removeAllViews()

                            val inflater = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

                            // The viewer's own photo is loaded only when the list has an entry and
                            // load_view_photo is non-empty.
                            if (Mat_Match_List_New.get_fragments.isNotEmpty()) {
                                if (Mat_Match_List_New.get_fragments[0].load_view_photo != "") {
                                    Picasso.get().load(Mat_Match_List_New.get_fragments[0].load_view_photo).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(getAppCompatImageView2())
                                }
                            }

                            // The small image follows the main photo rules. It is sharp when there
                            // is no blurred photo, when photoShow is "0", or when the request is
                            // approved with photoShow "1", and blurred otherwise. blurred_photo
                            // must be non-null because of the !!.
                            if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].blurred_photo!! == "") {
                                Picasso.get().load(img_List[0]).into(getAppCompatImageView1())
                            } else {

                                if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].photoShow == "0") {
                                    Picasso.get().load((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].blurred_photo!!).into(getAppCompatImageView1())
                                } else if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].is_photo_request == "2" && (response.body() as List<Mat_Get_Fullview_Profile>?)!![0].photoShow == "1") {
                                    Picasso.get().load((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].blurred_photo!!).into(getAppCompatImageView1())
                                } else {
                                    Picasso.get().load((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].blurred_photo!!).transform(BlurTransformation(requireActivity(), 70, 1)).into(getAppCompatImageView1())
                                }
                            }
                            // countPartner: matching rows, countProfile: rows shown
                            var countPartner = 0
                            var countProfile = 0
                            // Inflated with a null parent, so the root's layout attributes are
                            // ignored and the row takes the default params of getContent_lay() on
                            // addView.
                            var view: View = inflater.inflate(R.layout.mat_partner_calculation_inflate, null)
                            var title: TextView = view.findViewById(R.id.title)
                            var tickImg = view.findViewById<AppCompatImageView>(R.id.tick_img)
                            var titleSecond = view.findViewById<TextView>(R.id.title_second)
                            var imgWriteDash = view.findViewById<RelativeLayout>(R.id.img_write_dash)
                            title.text = context!!.getResources().getString(R.string.maritial_status)
                            // Every partner row follows the same steps: inflate, set the title,
                            // pick a tick or a cross from the comparison, show the partner value,
                            // count the row and append it. A tick adds one to countPartner, and
                            // every appended row adds one to countProfile.
                            if (calculatePartner((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].filterDetails!!.maritalstatusIdPartner, "marital_status_id", "profile")) {
                                tickImg.setImageResource(R.drawable.mat_partner_cal_wright)
                                countPartner += 1
                            } else {
                                tickImg.setImageResource(R.drawable.mat_partner_cal_wrong)
                            }
                            titleSecond.text = getCalNameValue((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].filterDetails!!.maritalstatusPartner)
                            countProfile += 1
                            getContent_lay().addView(view)

                            view = inflater.inflate(R.layout.mat_partner_calculation_inflate, null)
                            title = view.findViewById(R.id.title)
                            tickImg = view.findViewById<AppCompatImageView>(R.id.tick_img)
                            titleSecond = view.findViewById<TextView>(R.id.title_second)
                            imgWriteDash = view.findViewById<RelativeLayout>(R.id.img_write_dash)
                            title.text = context!!.getResources().getString(R.string.education)

                            // Education is compared with the viewer's stored "educationGroupId"
                            // instead of a key and section name like the other rows.
                            if (calculatePartner_education((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].filterDetails!!.qualificationGroupingIdPartner, sp.getString(context!!, "educationGroupId"))) {
                                tickImg.setImageResource(R.drawable.mat_partner_cal_wright)
                                countPartner += 1
                            } else {
                                tickImg.setImageResource(R.drawable.mat_partner_cal_wrong)
                            }

                            titleSecond.text = getCalNameValue((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].filterDetails!!.qualificationGroupingPartner)
                            countProfile += 1
                            getContent_lay().addView(view)

                            view = inflater.inflate(R.layout.mat_partner_calculation_inflate, null)
                            title = view.findViewById(R.id.title)
                            tickImg = view.findViewById<AppCompatImageView>(R.id.tick_img)
                            titleSecond = view.findViewById<TextView>(R.id.title_second)
                            imgWriteDash = view.findViewById<RelativeLayout>(R.id.img_write_dash)
                            title.text = context!!.getResources().getString(R.string.employed)
                            if (calculatePartner((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].filterDetails!!.employedInIdPartner, "employed_id", "profile_three")) {
                                tickImg.setImageResource(R.drawable.mat_partner_cal_wright)
                                countPartner += 1
                            } else {
                                tickImg.setImageResource(R.drawable.mat_partner_cal_wrong)
                            }
                            titleSecond.text = getCalNameValue((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].filterDetails!!.employedInPartner)
                            countProfile += 1
                            getContent_lay().addView(view)

                            view = inflater.inflate(R.layout.mat_partner_calculation_inflate, null)
                            title = view.findViewById(R.id.title)
                            tickImg = view.findViewById<AppCompatImageView>(R.id.tick_img)
                            titleSecond = view.findViewById<TextView>(R.id.title_second)
                            imgWriteDash = view.findViewById<RelativeLayout>(R.id.img_write_dash)
                            title.text = context!!.getResources().getString(R.string.country)
                            if (calculatePartner((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].filterDetails!!.countryIdPartner, "country_id", "profile_two")) {
                                tickImg.setImageResource(R.drawable.mat_partner_cal_wright)
                                countPartner += 1
                            } else {
                                tickImg.setImageResource(R.drawable.mat_partner_cal_wrong)
                            }
                            titleSecond.text = getCalNameValue((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].filterDetails!!.countryPartner)
                            countProfile += 1
                            getContent_lay().addView(view)

                            // The partner country id is read as display text and compared as a
                            // string below.
                            var countryId: String = getCalNameValue((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].filterDetails!!.countryIdPartner)

                            // State and district rows are added only when the partner country
                            // value is "1", "0" or "Any". For any other value both rows are
                            // skipped and neither counter moves for them.
                            if (countryId.equals("1") || countryId.equals("0") || countryId.equals("Any")) {

                                view = inflater.inflate(R.layout.mat_partner_calculation_inflate, null)
                                title = view.findViewById(R.id.title)
                                tickImg = view.findViewById<AppCompatImageView>(R.id.tick_img)
                                titleSecond = view.findViewById<TextView>(R.id.title_second)
                                imgWriteDash = view.findViewById<RelativeLayout>(R.id.img_write_dash)
                                title.text = context!!.getResources().getString(R.string.state)

                                // A state tick needs the country to match first. A country
                                // mismatch always marks the state row wrong without testing the
                                // state.
                                if (calculatePartner((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].filterDetails!!.countryIdPartner, "country_id", "profile_two")) {
                                    if (calculatePartner((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].filterDetails!!.stateIdPartner, "state_id", "profile_two")) {
                                        tickImg.setImageResource(R.drawable.mat_partner_cal_wright)
                                        countPartner += 1
                                    } else {
                                        tickImg.setImageResource(R.drawable.mat_partner_cal_wrong)
                                    }
                                } else {
                                    tickImg.setImageResource(R.drawable.mat_partner_cal_wrong)
                                }
                                titleSecond.text = getCalNameValue((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].filterDetails!!.statePartner)
                                countProfile += 1
                                getContent_lay().addView(view)


                                view = inflater.inflate(R.layout.mat_partner_calculation_inflate, null)
                                title = view.findViewById(R.id.title)
                                tickImg = view.findViewById<AppCompatImageView>(R.id.tick_img)
                                titleSecond = view.findViewById<TextView>(R.id.title_second)
                                imgWriteDash = view.findViewById<RelativeLayout>(R.id.img_write_dash)
                                title.text = context!!.getResources().getString(R.string.district)
                                // District is checked as a chain: country, then state, then
                                // district. Any earlier mismatch marks the row wrong.
                                if (calculatePartner((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].filterDetails!!.countryIdPartner, "country_id", "profile_two")) {
                                    if (calculatePartner((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].filterDetails!!.stateIdPartner, "state_id", "profile_two")) {
                                        if (calculatePartner((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].filterDetails!!.districtIdPartner, "district_id", "district")) {
                                            tickImg.setImageResource(R.drawable.mat_partner_cal_wright)
                                            countPartner += 1
                                        } else {
                                            tickImg.setImageResource(R.drawable.mat_partner_cal_wrong)
                                        }
                                    } else {
                                        tickImg.setImageResource(R.drawable.mat_partner_cal_wrong)
                                    }
                                } else {
                                    tickImg.setImageResource(R.drawable.mat_partner_cal_wrong)
                                }
                                titleSecond.text = getCalNameValue((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].filterDetails!!.districtPartner)
                                countProfile += 1
                                getContent_lay().addView(view)
                            }

                            view = inflater.inflate(R.layout.mat_partner_calculation_inflate, null)
                            title = view.findViewById(R.id.title)
                            tickImg = view.findViewById<AppCompatImageView>(R.id.tick_img)
                            titleSecond = view.findViewById<TextView>(R.id.title_second)
                            imgWriteDash = view.findViewById<RelativeLayout>(R.id.img_write_dash)
                            title.text = context!!.getResources().getString(R.string.dosam)
                            if (calculatePartner((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].filterDetails!!.havingDoshamIdPartner, "having_dhosam_id", "profile_two")) {
                                tickImg.setImageResource(R.drawable.mat_partner_cal_wright)
                                countPartner += 1
                            } else {
                                tickImg.setImageResource(R.drawable.mat_partner_cal_wrong)
                            }
                            titleSecond.text = getCalNameValue((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].filterDetails!!.havingDoshamPartner)
                            countProfile += 1
                            getContent_lay().addView(view)

                            var havingDosahm: String = getCalNameValue((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].filterDetails!!.havingDoshamIdPartner)

                            // The detailed dosham row is added only when the partner value is "2"
                            // and the having-dosham check passes. In the else branch, imgWriteDash
                            // still points at the having-dosham row appended just above, so that
                            // row's dash is the one hidden.
                            if (havingDosahm == "2") {

                                if (calculatePartner((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].filterDetails!!.havingDoshamIdPartner, "having_dhosam_id", "profile_two")) {
                                    view = inflater.inflate(R.layout.mat_partner_calculation_inflate, null)
                                    title = view.findViewById(R.id.title)
                                    tickImg = view.findViewById<AppCompatImageView>(R.id.tick_img)
                                    titleSecond = view.findViewById<TextView>(R.id.title_second)
                                    imgWriteDash = view.findViewById<RelativeLayout>(R.id.img_write_dash)
                                    // INVISIBLE, unlike GONE, keeps the dash's space, so this row
                                    // stays aligned with the rows above it.
                                    imgWriteDash.visibility = View.INVISIBLE
                                    title.text = context!!.getResources().getString(R.string.dosam)
                                    if (calculatePartner((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].filterDetails!!.doshamIdPartner, "dhosam_id", "profile_two")) {
                                        tickImg.setImageResource(R.drawable.mat_partner_cal_wright)
                                        countPartner += 1
                                    } else {
                                        tickImg.setImageResource(R.drawable.mat_partner_cal_wrong)
                                    }
                                    titleSecond.text = getCalNameValue((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].filterDetails!!.doshamPartner)

                                    countProfile += 1
                                    getContent_lay().addView(view)
                                } else {
                                    imgWriteDash.visibility = View.INVISIBLE
                                }
                            }

                            // Shown as matched over shown, for example "4/6". countProfile is at
                            // least 5 (marital status, education, employed, country, having
                            // dosham). It reaches 8 when the state, district and detailed dosham
                            // rows are all added.
                            getText_calculate().text = "$countPartner/$countProfile"
                        } else if ((response.body() as List<Mat_Get_Fullview_Profile>?)!![0].status == "failed") {
                            getNo_data().visibility = View.VISIBLE
                            getRetry().visibility = View.GONE
                            resend.text = (response.body() as List<Mat_Get_Fullview_Profile>?)?.get(0)?.msg
                        } else {
                            getNo_data().visibility = View.VISIBLE
                            getRetry().visibility = View.VISIBLE
                        }
                    } else {
                        getNo_data().visibility = View.VISIBLE
                        getRetry().visibility = View.VISIBLE
                    }
                    // Reached on every response path except the early return, so the loader is
                    // hidden and the app bar shown whether or not the profile rendered.
                    getAvLoadingIndicatorView().visibility = View.GONE
                    getApp_bar().visibility = View.VISIBLE
                }

                override fun onFailure(call: Call<Any>, t: Throwable) {
                    // Same attachment guard as in onResponse. A late failure after the fragment is
                    // gone changes nothing on screen.
                    try {
                        requireActivity()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return
                    }
                    // On failure the app bar stays hidden. Only the loader is swapped for the
                    // retry state with a generic message.
                    getAvLoadingIndicatorView().visibility = View.GONE
                    getNo_data().visibility = View.VISIBLE
                    getRetry().visibility = View.VISIBLE
                    resend.setText(R.string.some_think)
                    getResend_img().setBackgroundResource(R.drawable.mat_ic_empty_empty)
                }
            })

        } else {

            // Offline: no request is sent, and the retry view shows the no-internet image.
            getAvLoadingIndicatorView().visibility = View.GONE
            getNo_data().visibility = View.VISIBLE
            getRetry().visibility = View.VISIBLE
            resend.setText(R.string.offline_msg)
            getResend_img().setBackgroundResource(R.drawable.mat_ic_no_internet)
        }
    }


}
