package brinoria.matrimony_lib.Fragments

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import com.squareup.picasso.Picasso
import jp.wasabeef.picasso.transformations.BlurTransformation
import brinoria.matrimony_lib.Activity.Mat_Image_show
import brinoria.matrimony_lib.Activity.Mat_Match_List_New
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

class Mat_Filter_full_view_fragment : Fragment() {

    var img_List: ArrayList<String> = ArrayList()
    var jathagam_List: ArrayList<String> = ArrayList()

    var pos = 0

    lateinit var sp: Mat_SharedPreference

    private lateinit var fav: TextView
    private lateinit var intrest: TextView
    lateinit var line_intrest: LinearLayout
    private lateinit var main_name: TextView
    private lateinit var pro_name: TextView
    private lateinit var pro_profile: TextView
    private lateinit var pro_date_of_birth: TextView
    private lateinit var pro_profile_id: TextView
    private lateinit var pro_mobile: TextView
    private lateinit var pro_profile_date: TextView
    private lateinit var pro_gender: TextView
    private lateinit var pro_maritai_status: TextView
    private lateinit var pro_is_child: TextView
    private lateinit var pro_child_details: TextView
    private lateinit var pro_mother_tounge: TextView
    private lateinit var pro_religion: TextView
    private lateinit var pro_caste: TextView
    private lateinit var pro_subcaste: TextView
    private lateinit var pro_gothram: TextView
    private lateinit var pro_rasi: TextView
    private lateinit var pro_star: TextView
    private lateinit var pro_dosham: TextView
    private lateinit var pro_dosham_remark: TextView
    private lateinit var pro_having_dosham: TextView
    private lateinit var pro_division: TextView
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
    private lateinit var pro_txt: TextView
    private lateinit var pro_about: TextView
    private lateinit var pro_assets: TextView
    lateinit var asset_net_worth: TextView
    private lateinit var pro_height: TextView
    private lateinit var pro_weight: TextView
    private lateinit var pro_body_type: TextView
    private lateinit var pro_complexsion: TextView
    private lateinit var pro_any_disability: TextView
    private lateinit var pro_expect: TextView
    private lateinit var pro_marraige: TextView
    private lateinit var pro_alter_mobile: TextView
    lateinit var photo_req_btn: TextView
    private lateinit var lock_img: TextView
    lateinit var line_call: LinearLayout
    lateinit var line_action_call_btn: LinearLayout
    private lateinit var available_count: TextView
    lateinit var line_int_accept: LinearLayout
    lateinit var line_int_deny: LinearLayout
    lateinit var horo_front: ImageView
    lateinit var horo_back: ImageView
    lateinit var horo_view: TextView
    lateinit var horo_download: TextView
    private lateinit var mobile_show: TextView
    private lateinit var pro_district_prefrence: TextView
    private lateinit var pro_work_country: TextView
    private lateinit var pro_work_state: TextView
    private lateinit var pro_work_city: TextView
    lateinit var share_whats: LinearLayout
    private lateinit var sibling: TextView
    private lateinit var txt_favorite: TextView
    private lateinit var txt_horo: TextView
    private lateinit var txt_intrest: TextView
    lateinit var resend: TextView

    companion object {

        /**
         * The list position is stored in the arguments bundle so it survives fragment re-creation.
         * It indexes the shared filter-profile list.
         */
        fun newInstance(pos: Int): Mat_Filter_full_view_fragment {
            val f = Mat_Filter_full_view_fragment()
            val args = Bundle()
            args.putInt("pos", pos)
            f.arguments = args
            return f
        }
    }

    // Fetches a filtered profile's full details, fills the detail views and wires
    // the contact, interest and photo buttons.
    fun first_load() {
        if (Mat_Utils.isNetworkAvailable(requireContext())) {
            no_data.visibility = View.GONE
            full_view.visibility = View.GONE
            app_bar.visibility = View.GONE
            avLoadingIndicatorView.visibility = View.VISIBLE
            // Both image lists are cleared before each request, because the response appends to
            // them and a retry would otherwise duplicate the entries.
            img_List.clear()
            jathagam_List.clear()
            val getDetailsApi: Get_Details_Api = Mat_ServerInstance.getServerInstance()!!.create(
                Get_Details_Api::class.java)

            val hashMap: HashMap<String, String> = HashMap()
            hashMap.put("action", "GetFullView_v1")
            // The empty-string prefix turns a null preference into the text "null" instead of a
            // null map value.
            hashMap.put("user_id", "" + sp.getString(requireContext(), "user_id"));
            hashMap.put(
                "loadid",
                "" + Mat_Match_List_New.get_filter_profiles[pos].getId()
            )

            getDetailsApi.get_Fullview_Profiles(
                16,
                Mat_Utils.getLang_code(),
                sp.getString(requireContext(), "v_code"),
                Mat_Utils.getOtherAppContentFromMetaData(requireContext()),
                hashMap
            )
                .enqueue(object : Callback<Any?> {
                    @SuppressLint("InlinedApi")
                    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
                        // The response can arrive after the fragment has been detached.
                        // requireContext() throws in that case, and returning here keeps every
                        // later view access from running on a detached fragment.
                        try {
                            requireContext()
                        } catch (e: Exception) {
                            return
                        }
                        // All four statuses fall through to populating the full profile.
                        // "payment", "upload_photo" and "photo_not_verified" only add their own
                        // dialog first, so the profile is still rendered behind that dialog.
                        if (response.body() != null && ((response.body() as List<Mat_Get_Fullview_Profile>)[0].status == "success" || (response.body() as List<Mat_Get_Fullview_Profile>)[0].status == "payment" || (response.body() as List<Mat_Get_Fullview_Profile>)[0].status == "photo_not_verified" || (response.body() as List<Mat_Get_Fullview_Profile>)[0].status == "upload_photo")) {
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].status == "payment") {
                                dia_log((response.body() as List<Mat_Get_Fullview_Profile>)[0].msg)
                            } else if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].status == "upload_photo") {
                                dia_log_photo((response.body() as List<Mat_Get_Fullview_Profile>)[0].msg)
                            } else if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].status == "photo_not_verified") {
                                dia_log_photo_not((response.body() as List<Mat_Get_Fullview_Profile>)[0].msg)
                            } else {
                                // The viewed-by-me preference is a comma-delimited id list, for
                                // example ",12,45,". Matching on ",id," keeps id 4 from matching
                                // inside 45. The new id is appended with a trailing comma so the
                                // next lookup still finds it framed.
                                if (!sp.getString(
                                        requireContext(),
                                        "profile_viewed_by_me"
                                    )!!.contains("," + Mat_Match_List_New.get_filter_profiles[pos].getId()!! + ",")
                                ) {
                                    sp.putString(
                                        requireContext(),
                                        "profile_viewed_by_me",
                                        sp.getString(
                                            requireContext(),
                                            "profile_viewed_by_me"
                                        ).toString() + Mat_Match_List_New.get_filter_profiles[pos].getId() + ","
                                    )
                                }
                                // The profile is marked viewed in the filter list and in the
                                // matched list, and both adapters are refreshed so the viewed
                                // state appears there without a reload.
                                Mat_Match_List_New.get_filter_profiles[pos].setViewed("1")
                                Mat_Filter_profile.adapter.notifyDataChanged()

                                // The same person can appear in the matched-profiles list under
                                // the same id. Every entry with that id is flagged; null ids are
                                // skipped.
                                for (i in Mat_Matched_profile.get_match_profiles.indices) {
                                    if (Mat_Matched_profile.get_match_profiles[i].getId() != null && Mat_Matched_profile.get_match_profiles[i].getId() == Mat_Match_List_New.get_filter_profiles[pos].getId()
                                    ) {
                                        Mat_Matched_profile.get_match_profiles[i].setViewed("1")
                                        Mat_Matched_profile.adapter.notifyDataChanged()
                                    }

                                }
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].msg != "") {
                                    Toasty.normal(
                                        requireContext(),
                                        "" + (response.body() as List<Mat_Get_Fullview_Profile>)[0].msg,
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                            }
                            // This listener reads call_time at click time, not at the moment it is
                            // attached. The value is assigned only further down in this callback,
                            // so the order of the two steps does not matter for clicks.
                            share_whats.setOnClickListener {
                                if (call_time == "1") {
                                    // The shared number gets a "91" prefix in front of whatever
                                    // text the mobile field holds.
                                    Mat_Utils.share_whatsapp(
                                        "91" + pro_mobile.getText().toString(),
                                        sp.getString(requireContext(), "share_profile_text"),
                                        requireContext()
                                    )
                                } else {
                                    pay_dia_log(call_time_message)
                                }
                            }
                            marri_status = "" + (response.body() as List<Mat_Get_Fullview_Profile>)[0].getMarital_status_id()
                            mob1 = "" + (response.body() as List<Mat_Get_Fullview_Profile>)[0].getMobile1()
                            mob2 = "" + (response.body() as List<Mat_Get_Fullview_Profile>)[0].getMobileNumberSecond()
                            // A tag of "Show" means the number is masked. The tap then opens an
                            // unlock dialog, chosen by whether marital status id is "1", instead
                            // of calling.
                            line_action_call_btn.setOnClickListener {
                                if (pro_mobile.tag.toString() == "Show") {
                                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                        if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getMarital_status_id() == "1") {
                                            confirm_dia("")
                                        } else {
                                            back_dia("")
                                        }
                                    } else {
                                        Toasty.normal(
                                            requireContext(),
                                            R.string.internet_toast,
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                } else if (mobile_show.getText().toString() == "CALL" || mobile_show.getText()
                                        .toString() == "அழைக்க" || mobile_show.getText()
                                        .toString() == "కాల్ చేయండి"
                                ) {
                                    // Calling is allowed only when call_time is "1"; otherwise the
                                    // server's call-timing message is shown in the payment dialog.
                                    if (call_time == "1") {
                                        if (pro_alter_mobile.getText()
                                                .toString() == ""
                                        ) {
                                            // With no alternate number, only the primary number is
                                            // dialled. Otherwise both numbers are passed joined by
                                            // a comma.
                                            Mat_Utils.call_number(
                                                pro_mobile.getText().toString(),
                                                requireContext()
                                            )
                                        } else {
                                            Mat_Utils.call_number(
                                                "" + pro_mobile.getText() + "," + pro_alter_mobile.getText(),
                                                requireContext()
                                            )
                                        }
                                    } else {
                                        pay_dia_log(call_time_message)
                                    }
                                }
                            }
                            // This mirrors the action-call button but passes "call" to the unlock
                            // dialogs, so those dialogs can tell which entry point opened them.
                            line_call.setOnClickListener {
                                if (pro_mobile.tag.toString() == "Show") {
                                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                        if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getMarital_status_id() == "1") {
                                            confirm_dia("call")
                                        } else {
                                            back_dia("call")
                                        }
                                    } else {
                                        Toasty.normal(
                                            requireContext(),
                                            R.string.internet_toast,
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                } else if (mobile_show.getText().toString() == "CALL" || mobile_show.getText()
                                        .toString() == "அழைக்க" || mobile_show.getText()
                                        .toString() == "కాల్ చేయండి"
                                ) {
                                    if (call_time == "1") {
                                        if (pro_alter_mobile.getText()
                                                .toString() == ""
                                        ) {
                                            Mat_Utils.call_number(
                                                pro_mobile.getText().toString(),
                                                requireContext()
                                            )
                                        } else {
                                            Mat_Utils.call_number(
                                                "" + pro_mobile.getText() + "," + pro_alter_mobile.getText(),
                                                requireContext()
                                            )
                                        }
                                    } else {
                                        pay_dia_log(call_time_message)
                                    }
                                }
                            }


                            // The non-null assertions here and on the call-timing fields below
                            // mean a response that omits these fields throws inside the callback.
                            // The rest of the screen then stays unpopulated.
                            setLast_log((response.body() as List<Mat_Get_Fullview_Profile>)[0].getLastLoginTime()!!)
                            pro_profile_date.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getVerify_date())
                            call_time = (response.body() as List<Mat_Get_Fullview_Profile>)[0].getCall_timing()!!
                            call_time_message = (response.body() as List<Mat_Get_Fullview_Profile>)[0].getCall_timing_msg()!!
                            main_name.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getName())
                            pro_name.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getName())
                            pro_profile.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getProfileFor())

                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getAvailable_count() == "") {
                                available_count.visibility = View.GONE
                            } else {
                                available_count.visibility = View.VISIBLE
                                available_count.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getAvailable_count())
                            }

                            // Gender id "1" gives an "NMM" prefix and "2" gives "NMF"; anything
                            // else gives "NMO". For example, id 123 with gid 2 is shown as
                            // "NMF123". The profile-for row is shown only for gid "2".
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getGid() == "1") {
                                pro_profile_id.setText("NMM" + (response.body() as List<Mat_Get_Fullview_Profile>)[0].getId())
                                line_profile_for.visibility = View.GONE
                            } else if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getGid() == "2") {
                                pro_profile_id.setText("NMF" + (response.body() as List<Mat_Get_Fullview_Profile>)[0].getId())
                                line_profile_for.visibility = View.VISIBLE
                            } else {
                                pro_profile_id.setText("NMO" + (response.body() as List<Mat_Get_Fullview_Profile>)[0].getId())
                                line_profile_for.visibility = View.GONE

                            }

                            photo_req_btn.tag = "" + (response.body() as List<Mat_Get_Fullview_Profile>)[0].getId()
                            val j = (response.body() as List<Mat_Get_Fullview_Profile>)[0].getVerifiedPhoto()
                            // The verified photo field is a comma-separated URL list. Splitting an
                            // empty string still yields one empty element, so img_List is never
                            // empty after this.
                            val st_one = j!!.split(",".toRegex()).toTypedArray()
                            img_List.addAll(st_one.toMutableList())


                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getPhotoShow() == "0") {
                                photo_req_btn.visibility=View.GONE
                            } else {
                                photo_req_btn.visibility=View.VISIBLE
                            }

                            // Photo request state "1" means pending, "2" approved and "3"
                            // canceled, combined with the photo-show flag. Only approved requests
                            // load the image unblurred and make it tappable; pending and canceled
                            // requests stay blurred and untappable.
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].is_photo_request() == "1" && (response.body() as List<Mat_Get_Fullview_Profile>)[0].getPhotoShow() == "1") {

                                photo_req_btn.setText("Photo requested - pending")
                                Picasso.get()
                                    .load((response.body() as List<Mat_Get_Fullview_Profile>)[0].getBlurred_photo())
                                    .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                    .transform(BlurTransformation(requireContext(), 70, 1))
                                    .into(profile_image)
                                photo_req_btn.visibility = View.VISIBLE

                                lock_img.visibility = View.GONE
                                full_view_image.isClickable = false
                            } else if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].is_photo_request() == "3" && (response.body() as List<Mat_Get_Fullview_Profile>)[0].getPhotoShow() == "1") {
                                photo_req_btn.setText("Photo request canceled")
                                photo_req_btn.visibility = View.VISIBLE
                                Picasso.get()
                                    .load((response.body() as List<Mat_Get_Fullview_Profile>)[0].getBlurred_photo())
                                    .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                    .transform(BlurTransformation(requireContext(), 70, 1))
                                    .into(profile_image)
                                lock_img.visibility = View.GONE
                                full_view_image.isClickable = false
                            } else if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].is_photo_request() == "3" && (response.body() as List<Mat_Get_Fullview_Profile>)[0].getPhotoShow() == "0") {
                                photo_req_btn.setText("Photo request canceled")
                                photo_req_btn.visibility = View.VISIBLE
                                Picasso.get()
                                    .load((response.body() as List<Mat_Get_Fullview_Profile>)[0].getBlurred_photo())
                                    .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                    .transform(BlurTransformation(requireContext(), 70, 1))
                                    .into(profile_image)

                                lock_img.visibility = View.GONE
                                full_view_image.isClickable = false

                            } else if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].is_photo_request() == "2" && (response.body() as List<Mat_Get_Fullview_Profile>)[0].getPhotoShow() == "1") {
                                photo_req_btn.setText("Photo request - approved")
                                Picasso.get()
                                    .load((response.body() as List<Mat_Get_Fullview_Profile>)[0].getBlurred_photo())
                                    .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                    .into(profile_image)
                                lock_img.visibility = View.GONE
                                full_view_image.isClickable = true

                            } else if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].is_photo_request() == "2" && (response.body() as List<Mat_Get_Fullview_Profile>)[0].getPhotoShow() == "0") {
                                photo_req_btn.setText("Photo request - approved")
                                photo_req_btn.visibility = View.VISIBLE
                                Picasso.get()
                                    .load((response.body() as List<Mat_Get_Fullview_Profile>)[0].getBlurred_photo())
                                    .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                    .into(profile_image)
                                lock_img.visibility = View.GONE
                                full_view_image.isClickable = true
                            } else {
                                // With no blurred URL and no request state matched above, the
                                // first verified photo is shown sharp. The request button text
                                // then depends only on whether a request is pending.
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getBlurred_photo() == "") {
                                    Picasso.get()
                                        .load(img_List[0])
                                        .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                        .into(profile_image)
                                        lock_img.visibility = View.GONE
                                        full_view_image.isClickable = true
                                    photo_req_btn.visibility=View.VISIBLE
                                    if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].is_photo_request() == "1") {
                                        photo_req_btn.setText("Photo requested - pending")

                                    } else {

                                        photo_req_btn.setText("Request to Photo")
                                    }
                                } else {
                                    // When a blurred URL exists and photo-show is "0", it is
                                    // loaded without blur and the image stays tappable.
                                    if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getPhotoShow() == "0") {
                                        Picasso.get()
                                            .load((response.body() as List<Mat_Get_Fullview_Profile>)[0].getBlurred_photo())
                                            .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                            .into(profile_image)
                                        lock_img.visibility = View.GONE
                                        full_view_image.isClickable = true
                                    } else {
                                        // This one blurred load checks attachment first, because
                                        // the blur transformation needs a live context.
                                        if (activity != null && isAdded) {
                                            Picasso.get()
                                                .load((response.body() as List<Mat_Get_Fullview_Profile>)[0].getBlurred_photo())
                                                .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                                .transform(
                                                    BlurTransformation(
                                                        requireContext(),
                                                        70,
                                                        1
                                                    )
                                                )
                                                .into(profile_image)
                                        }
                                        lock_img.visibility = View.GONE
                                        full_view_image.isClickable = false
                                    }
                                }
                            }
                            pro_gender.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getGender())
                            pro_date_of_birth.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getDob())

                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getMobile2() == "") {
                                line_alternative.visibility = View.GONE
                            } else {
                                pro_alter_mobile.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getMobile2())
                                line_alternative.visibility = View.VISIBLE
                            }



                            // A temporary mobile value switches the whole contact section into
                            // masked mode. The tag is set to "Show", the labels change to their
                            // reveal strings, and WhatsApp sharing is hidden. Every click handler
                            // branches on this tag.
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getTemmobile() != "") {
                                pro_mobile.tag = "Show"
                                pro_mobile.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getTemmobile())
                                mobile_show.setText(R.string.parkka)
                                action_call_btn.setText(R.string.contact_this_number)
                                share_whats.visibility = View.GONE
                            } else {
                                pro_mobile.tag = ""
                                pro_mobile.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getMobile1())
                                mobile_show.setText(R.string.call)
                                action_call_btn.setText(R.string.varanai_alaikk)
                                // Sharing appears only if WhatsApp or WhatsApp Business is
                                // installed, a share text is stored, and call_time is "1". If the
                                // share text is empty, the visibility is left as it already was.
                                if (Mat_Utils.appInstalledOrNot(
                                        requireContext(),
                                        "com.whatsapp"
                                    ) || Mat_Utils.appInstalledOrNot(requireContext(), "com.whatsapp.w4b")
                                ) {
                                    if (sp.getString(
                                            requireContext(),
                                            "share_profile_text"
                                        ) != ""
                                    ) {
                                        if (call_time == "1") {
                                            share_whats.visibility = View.VISIBLE
                                        } else {
                                            share_whats.visibility = View.GONE
                                        }

                                    }
                                }
                            }

                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].isPremium() == "1") {
                                relay_premium.visibility = View.VISIBLE
                            } else {
                                relay_premium.visibility = View.GONE
                            }

                            pro_maritai_status.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getMaritalStatus())
                            pro_maritai_status.tag =
                                (response.body() as List<Mat_Get_Fullview_Profile>)[0].getMarital_status_id()
                            // Marital status id "1" hides both child rows. For any other status,
                            // the child-details row appears only when the is-child text is exactly
                            // "Yes".
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getMarital_status_id() == "1") {
                                line_child_details.visibility = View.GONE
                                line_is_child.visibility = View.GONE
                            } else {
                                line_is_child.visibility = View.VISIBLE
                                pro_is_child.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].isChild())
                                if (pro_is_child.getText()
                                        .toString() == "Yes"
                                ) {
                                    line_child_details.visibility = View.VISIBLE
                                    pro_child_details.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getChildInfo())
                                } else {
                                    line_child_details.visibility = View.GONE
                                }
                            }
                            pro_mother_tounge.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getMotherTongue())
                            pro_religion.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getReligion_name())
                            pro_caste.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getCaste())
                            // The horoscope proof is split into a URL list only when it is
                            // non-empty. An empty field therefore leaves jathagam_List empty,
                            // which hides the horoscope section further down.
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getJathakamProof() != "") {
                                val j = (response.body() as List<Mat_Get_Fullview_Profile>)[0].getJathakamProof()
                                val st_one = j!!.split(",".toRegex())
                                jathagam_List.addAll(st_one)
                            }

                            // Religion "1" shows the sub-caste, gothram and horoscope rows, and
                            // "18" shows the division row instead. The checks just below then
                            // override sub-caste and gothram visibility based on whether those
                            // values are empty.
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getReligion() == "1") {
                                line_sub_caste.visibility = View.VISIBLE
                                line_gothram.visibility = View.VISIBLE
                                line_horo_one.visibility = View.VISIBLE
                                txt_horo.visibility = View.VISIBLE

                            } else if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getReligion() == "18") {
                                line_sub_caste.visibility = View.GONE
                                line_gothram.visibility = View.GONE
                                line_devision.visibility = View.VISIBLE
                                pro_division.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getDivision())
                                line_horo_one.visibility = View.GONE
                                txt_horo.visibility = View.GONE
                                main_horo.visibility = View.GONE
                            } else {
                                line_sub_caste.visibility = View.GONE
                                line_gothram.visibility = View.GONE
                                line_horo_one.visibility = View.GONE
                                txt_horo.visibility = View.GONE
                                main_horo.visibility = View.GONE
                                line_devision.visibility = View.GONE
                            }


                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getSubCaste() != "") {
                                pro_subcaste.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getSubCaste())
                                line_sub_caste.visibility = View.VISIBLE
                            } else {
                                line_sub_caste.visibility = View.GONE
                            }

                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getGothram() != "") {
                                pro_gothram.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getGothram())
                                line_gothram.visibility = View.VISIBLE
                            } else {
                                line_gothram.visibility = View.GONE
                            }


                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getHeight() != "") {
                                pro_height.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getHeight())
                                line_height.visibility = View.VISIBLE
                            } else {
                                line_height.visibility = View.GONE
                            }

                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getWeight() != "") {
                                pro_weight.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getWeight())
                                line_wight.visibility = View.VISIBLE
                            } else {
                                line_wight.visibility = View.GONE
                            }

                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getBodyType() != "") {
                                pro_body_type.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getBodyType())
                                line_body_type.visibility = View.VISIBLE
                            } else {
                                line_body_type.visibility = View.GONE
                            }

                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getComplexion() != "") {
                                pro_complexsion.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getComplexion())
                                line_cmplexion.visibility = View.VISIBLE
                            } else {
                                line_cmplexion.visibility = View.GONE
                            }

                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getDisability() != "") {
                                pro_any_disability.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getDisability())
                                line_any_disability.visibility = View.VISIBLE
                            } else {
                                line_any_disability.visibility = View.GONE
                            }


                            // Each section header is hidden only when every one of its rows ended
                            // up hidden. These aggregate checks must therefore run after all the
                            // per-row visibility updates above them.
                            if (line_gothram.visibility == View.GONE
                                && line_height.visibility == View.GONE
                                && line_wight.visibility == View.GONE
                                && line_body_type.visibility == View.GONE
                                && line_cmplexion.visibility == View.GONE
                                && line_any_disability.visibility == View.GONE
                            ) {
                                basic_information_layout.visibility = View.GONE
                            } else {
                                basic_information_layout.visibility = View.VISIBLE
                            }

                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getRasi() != "") {
                                pro_rasi.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getRasi())
                                line_zodiac.visibility = View.VISIBLE
                            } else {
                                line_zodiac.visibility = View.GONE
                            }
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getStar() != "") {
                                pro_star.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getStar())
                                line_star.visibility = View.VISIBLE
                            } else {
                                line_star.visibility = View.GONE
                            }

                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getHavingDosham() != "") {
                                pro_having_dosham.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getHavingDosham())
                                line_having_dosam.visibility = View.VISIBLE
                            } else {
                                line_having_dosam.visibility = View.GONE
                            }

                            // Porutham matching runs only for religion "1". It uses the Tamil
                            // routine when no language is stored and the Telugu routine for
                            // "Telugu"; any other language skips matching.
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getReligion() == "1") {
                                if (sp.getString(requireContext(), "what_lang") == "") {
                                    porutham_check(
                                        (response.body() as List<Mat_Get_Fullview_Profile>)[0].getRasi()!!,
                                        (response.body() as List<Mat_Get_Fullview_Profile>)[0].getStar()!!
                                    )
                                } else if (sp.getString(
                                        requireContext(),
                                        "what_lang"
                                    ) == "Telugu"
                                ) {
                                    porutham_check_telugu(
                                        (response.body() as List<Mat_Get_Fullview_Profile>)[0].getRasi(),
                                        (response.body() as List<Mat_Get_Fullview_Profile>)[0].getStar()
                                    )
                                }
                            }

                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getHavingDoshamId() == "2") {
                                full_dosham.visibility = View.VISIBLE
                                pro_dosham.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getDosham())
                                pro_dosham_remark.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getDosham_remark())
                            } else {
                                full_dosham.visibility = View.GONE
                            }
                            // matching_lay is read here but set elsewhere, presumably by the
                            // porutham routines called just above. That call must stay before this
                            // check.
                            if (line_zodiac.visibility == View.GONE
                                && line_star.visibility == View.GONE
                                && line_having_dosam.visibility == View.GONE
                                && full_dosham.visibility == View.GONE
                                && matching_lay.visibility == View.GONE
                            ) {
                                horoscope_information_layout.visibility = View.GONE
                            } else {
                                horoscope_information_layout.visibility = View.VISIBLE
                            }

                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getCountry() != "") {
                                pro_country.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getCountry())
                                line_contry_layout.visibility = View.VISIBLE
                            } else {
                                line_contry_layout.visibility = View.GONE
                            }
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getState() != "") {
                                pro_state.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getState())
                                line_state_layout.visibility = View.VISIBLE
                            } else {
                                line_state_layout.visibility = View.GONE
                            }
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getDistrict() != "") {
                                pro_district.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getDistrict())
                                line_district_layout.visibility = View.VISIBLE
                            } else {
                                line_district_layout.visibility = View.GONE
                            }
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getCity() != "") {
                                pro_city.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getCity())
                                line_city_layout.visibility = View.VISIBLE
                            } else {
                                line_city_layout.visibility = View.GONE
                            }
                            if (line_contry_layout.visibility == View.GONE
                                && line_state_layout.visibility == View.GONE
                                && line_district_layout.visibility == View.GONE
                                && line_city_layout.visibility == View.GONE
                            ) {
                                location_information_layout.visibility = View.GONE
                            } else {
                                location_information_layout.visibility = View.VISIBLE
                            }
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getEatingHabits() != "") {
                                pro_eating.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getEatingHabits())
                                line_eating_habit.visibility = View.VISIBLE
                            } else {
                                line_eating_habit.visibility = View.GONE
                            }
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getHobby() != "") {
                                pro_hobby_interests.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getHobby())
                                line_hobbies_interests.visibility = View.VISIBLE
                            } else {
                                line_hobbies_interests.visibility = View.GONE
                            }
                            if (line_eating_habit.visibility == View.GONE
                                && line_hobbies_interests.visibility == View.GONE
                            ) {
                                line_lifestyle_information.visibility = View.GONE
                            } else {
                                line_lifestyle_information.visibility = View.VISIBLE
                            }
                            // Employed-in id "6" hides the work rows and work location. The
                            // per-field checks that follow can make occupation, income and remarks
                            // visible again when those fields have values.
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getEmployedInId() == "6") {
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
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getQualification() != "") {
                                pro_education.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getQualification())
                                line_education.visibility = View.VISIBLE
                            } else {
                                line_education.visibility = View.GONE
                            }
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getOccupation() != "") {
                                pro_occupation.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getOccupation())
                                line_occupation.visibility = View.VISIBLE
                            } else {
                                line_occupation.visibility = View.GONE
                            }
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getEmployedIn() != "") {
                                pro_employed.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getEmployedIn())
                                line_employed_professional.visibility = View.VISIBLE
                            } else {
                                line_employed_professional.visibility = View.GONE
                            }
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getAnnualIncome() != "") {
                                pro_annual_income.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getAnnualIncome())
                                line_employed.visibility = View.VISIBLE
                            } else {
                                line_employed.visibility = View.GONE
                            }
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getOccupationRemark() != "") {
                                pro_occupation_remarks.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getOccupationRemark())
                                line_occupation_remarks.visibility = View.VISIBLE
                            } else {
                                line_occupation_remarks.visibility = View.GONE
                            }


                            if (line_education.visibility == View.GONE
                                && line_occupation.visibility == View.GONE
                                && line_employed_professional.visibility == View.GONE
                                && line_employed.visibility == View.GONE
                                && line_occupation_remarks.visibility == View.GONE
                            ) {
                                line_professional_information.visibility = View.GONE
                            } else {
                                line_professional_information.visibility = View.VISIBLE
                            }
                            // The family rows are only ever hidden here, never made visible again.
                            // A row stays as the layout left it whenever its value is present.
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getFamilyStatus() != "") {
                                pro_family_status.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getFamilyStatus())
                            } else {
                                line_family_status.visibility = View.GONE
                            }
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getFamilyType() != "") {
                                pro_family_type.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getFamilyType())
                            } else {
                                line_family_type.visibility = View.GONE
                            }
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getFamilyValue() != "") {
                                pro_family_value.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getFamilyValue())
                            } else {
                                line_family_value.visibility = View.GONE
                            }
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getFatherName() != "") {
                                pro_father_name.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getFatherName())
                            } else {
                                line_father_name.visibility = View.GONE
                            }
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getFatherStatus() != "") {
                                pro_father_status.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getFatherStatus())
                            } else {
                                line_father_status.visibility = View.GONE
                            }
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getMotherName() != "") {
                                pro_mother_name.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getMotherName())
                            } else {
                                line_mother_name.visibility = View.GONE
                            }
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getMotherStatus() != "") {
                                pro_mother_status.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getMotherStatus())
                            } else {
                                line_mother_status.visibility = View.GONE
                            }
                            if (line_family_status.visibility == View.GONE
                                && line_family_type.visibility == View.GONE
                                && line_family_value.visibility == View.GONE
                                && line_father_name.visibility == View.GONE
                                && line_father_status.visibility == View.GONE
                                && line_mother_name.visibility == View.GONE
                                && line_mother_status.visibility == View.GONE
                            ) {
                                line_family_information.visibility = View.GONE
                            } else {
                                line_family_information.visibility = View.VISIBLE
                            }
                            pro_brother_married.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getMarriedBrothers())
                            pro_brother_unmarried.setText(
                                (response.body() as List<Mat_Get_Fullview_Profile>)[0].getUnmarriedBrothers()
                            )
                            pro_sister_married.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getMarriedSisters())
                            pro_sister_unmarried.setText(
                                (response.body() as List<Mat_Get_Fullview_Profile>)[0].getUnmarriedSisters()
                            )
                            pro_about.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getAboutus())
                            pro_txt.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getViewtext())


                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getAssetsnetworth() != "") {
                                asset_net_worth.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getAssetsnetworth())
                                line_asset_net_worth.visibility = View.VISIBLE
                            } else {
                                line_asset_net_worth.visibility = View.GONE
                            }
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getAssetsInfo() != "") {
                                pro_assets.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getAssetsInfo())
                                line_asset_detail.visibility = View.VISIBLE
                            } else {
                                line_asset_detail.visibility = View.GONE
                            }
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].isvaddress == "1") {
                                line_id_verify.visibility = View.VISIBLE
                            } else {
                                line_id_verify.visibility = View.GONE
                            }

                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getDistrictpreference() != "") {
                                pro_district_prefrence.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getDistrictpreference())
                                line_district_pref_details.visibility = View.VISIBLE
                            } else {
                                line_district_pref_details.visibility = View.GONE
                            }

                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getExpectationsInfo() != "") {
                                pro_expect.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getExpectationsInfo())
                                line_expectation_details.visibility = View.VISIBLE
                            } else {
                                line_expectation_details.visibility = View.GONE
                            }

                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getMarraigeUrgency() != "") {
                                pro_marraige.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getMarraigeUrgency())
                                line_marraige.visibility = View.VISIBLE
                            } else {
                                line_marraige.visibility = View.GONE
                            }

                            if (line_asset_detail.visibility == View.GONE && line_marraige.visibility == View.GONE && line_asset_net_worth.visibility == View.GONE) {
                                line_other_information.visibility = View.GONE
                            } else {
                                line_other_information.visibility = View.VISIBLE
                            }



                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getWorkCountry() != "") {
                                pro_work_country.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getWorkCountry())
                                line_mainwork_country.visibility = View.VISIBLE
                            } else {
                                line_mainwork_country.visibility = View.GONE
                            }
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getWorkState() != "") {
                                pro_work_state.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getWorkState())
                                line_mainwork_state.visibility = View.VISIBLE
                            } else {
                                line_mainwork_state.visibility = View.GONE
                            }
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getWorkCity() != "") {
                                pro_work_city.setText((response.body() as List<Mat_Get_Fullview_Profile>)[0].getWorkCity())
                                line_mainwork_city.visibility = View.VISIBLE
                            } else {
                                line_mainwork_city.visibility = View.GONE
                            }
                            // This recomputes work location from its three rows and overrides the
                            // earlier employed-in decision about its visibility.
                            if (line_mainwork_country.visibility == View.GONE
                                && line_mainwork_state.visibility == View.GONE
                                && line_mainwork_city.visibility == View.GONE
                            ) {
                                main_work_location.visibility = View.GONE
                            } else {
                                main_work_location.visibility = View.VISIBLE
                            }

                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getMarriedBrothers() == "") {
                                bro_one.visibility = View.GONE
                            }
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getUnmarriedBrothers() == "") {
                                bro_two.visibility = View.GONE
                            }
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getMarriedSisters() == "") {
                                bro_three.visibility = View.GONE
                            }
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getUnmarriedSisters() == "") {
                                bro_four.visibility = View.GONE
                            }

                            // All four sibling counts are checked after their text is set. Only
                            // when every one is empty is the whole siblings block, including its
                            // heading, hidden.
                            if (pro_brother_married.getText().toString() == "" && pro_brother_unmarried.getText()
                                    .toString() == "" && pro_sister_married.getText()
                                    .toString() == "" && pro_sister_unmarried.getText()
                                    .toString() == ""
                            ) {
                                bro_one.visibility = View.GONE
                                bro_two.visibility = View.GONE
                                bro_three.visibility = View.GONE
                                bro_four.visibility = View.GONE
                                sibling.visibility = View.GONE
                            }


                            // fav.tag records the favourite state as "1" or "0" for later
                            // toggling. Notes are shown only for a favourite that has a non-empty
                            // remark.
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getIsfavorite() == "1") {
                                fav.setBackgroundResource(R.drawable.mat_ic_fave_heart)
                                txt_favorite.setText(R.string.favorite_send)
                                fav.tag = "1"
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getFremark() != "") {
                                    setNote_message((response.body() as List<Mat_Get_Fullview_Profile>)[0].getFremark()!!)
                                    notes.visibility = View.VISIBLE
                                    notes_view.visibility = View.VISIBLE
                                } else {
                                    notes.visibility = View.GONE
                                    notes_view.visibility = View.GONE
                                }
                            } else {
                                fav.setBackgroundResource(R.drawable.mat_ic_heart)
                                fav.tag = "0"
                                notes.visibility = View.GONE
                                notes_view.visibility = View.GONE
                                txt_favorite.setText(R.string.favorite)
                            }

                            // Interest can be sent only when neither side has requested yet,
                            // meaning both flags are "0". It also needs the first hosted fragment
                            // to report an available plan or live plan; otherwise the payment
                            // dialog opens.
                            intrest.setOnClickListener {
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getIsrequest() == "0" && (response.body() as List<Mat_Get_Fullview_Profile>)[0].getUser_intrest_request() == "0") {
                                    if (Mat_Match_List_New.get_fragments.get(0).plan_available=="1"||Mat_Match_List_New.get_fragments.get(0).livePlan=="1") {
                                        interest_fun()
                                    }else{
                                        Mat_Utils.pay_dia(requireContext(),"1")
                                    }
                                }
                            }
                            line_intrest.setOnClickListener {
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getIsrequest() == "0" && (response.body() as List<Mat_Get_Fullview_Profile>)[0].getUser_intrest_request() == "0") {
                                    if (Mat_Match_List_New.get_fragments.get(0).plan_available=="1"||Mat_Match_List_New.get_fragments.get(0).livePlan=="1") {
                                        interest_fun()
                                    }else{
                                        Mat_Utils.pay_dia(requireContext(),"1")
                                    }
                                }
                            }


                            // Request flag "1" means sent or received and "2" means accepted; "3"
                            // means declined. A received "1" sets the label after a sent "1", so
                            // received wins when both flags are set.
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getIsrequest() == "0" && (response.body() as List<Mat_Get_Fullview_Profile>)[0].getUser_intrest_request() == "0") {
                                intrest.setBackgroundResource(R.drawable.mat_ic_star)
                                intrest.tag = "0"
                                txt_intrest.setText(R.string.interested)
                            } else {
                                intrest.setBackgroundResource(R.drawable.mat_ic_fav_star)
                                intrest.tag = "1"
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getIsrequest() == "1") {
                                    txt_intrest.setText(R.string.interest_sent)
                                }
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getUser_intrest_request() == "1") {
                                    txt_intrest.setText(R.string.interest_received)

                                }

                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getIsrequest() == "3" || (response.body() as List<Mat_Get_Fullview_Profile>)[0].getUser_intrest_request() == "3") {
                                    intrest_msg.setText(R.string.int_deny)
                                    line_bot_intrest.visibility = View.VISIBLE
                                    line_int_accept.visibility = View.GONE
                                    line_int_deny.visibility = View.GONE
                                    intrest_msg.setPadding(3, 20, 3, 20)
                                    txt_intrest.setText(R.string.interested_decline)

                                } else if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getIsrequest() == "2" || (response.body() as List<Mat_Get_Fullview_Profile>)[0].getUser_intrest_request() == "2") {
                                    intrest_msg.setText(R.string.int_accept)
                                    line_bot_intrest.visibility = View.VISIBLE
                                    line_int_accept.visibility = View.GONE
                                    line_int_deny.visibility = View.GONE
                                    intrest_msg.setPadding(3, 20, 3, 20)
                                    txt_intrest.setText(R.string.interested_accept)
                                }
                            }

                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getIsrequest() == "0" && (response.body() as List<Mat_Get_Fullview_Profile>)[0].getUser_intrest_request() == "0") {
                                line_bot_intrest.visibility = View.GONE
                            } else {
                                // Only an incoming request ("1") shows the accept and deny
                                // buttons. Accepted and declined states show just the status
                                // message, with padding added.
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getUser_intrest_request() == "1") {
                                    line_bot_intrest.visibility = View.VISIBLE
                                    line_int_accept.visibility = View.VISIBLE
                                    line_int_deny.visibility = View.VISIBLE
                                    intrest_msg.setText(R.string.int_sure)
                                } else if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getUser_intrest_request() == "2") {
                                    line_bot_intrest.visibility = View.VISIBLE
                                    line_int_accept.visibility = View.GONE
                                    line_int_deny.visibility = View.GONE
                                    intrest_msg.setText(R.string.int_accept)
                                    txt_intrest.setText(R.string.interested_accept)
                                    intrest_msg.setPadding(3, 20, 3, 20)
                                } else if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getUser_intrest_request() == "3") {
                                    line_bot_intrest.visibility = View.VISIBLE
                                    line_int_accept.visibility = View.GONE
                                    line_int_deny.visibility = View.GONE
                                    intrest_msg.setText(R.string.int_deny)
                                    txt_intrest.setText(R.string.interested_decline)
                                    intrest_msg.setPadding(3, 20, 3, 20)

                                }
                            }
                            // Accept sends action value "2" and deny sends "3" for this profile's
                            // id. The callbacks hold this fragment so the outcome can update its
                            // views.
                            line_int_accept.setOnClickListener {
                                if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                    Mat_Match_List_New.photo_accept(
                                        requireContext(),
                                        "intrest_request_action",
                                        "view_id",
                                        Mat_Match_List_New.get_filter_profiles.get(pos).getId()!!,
                                        "2",
                                        IntrestAcceptCallback(this@Mat_Filter_full_view_fragment)
                                    )
                                } else {
                                    Toasty.normal(
                                        requireContext(),
                                        R.string.internet_toast,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }

                            }
                            line_int_deny.setOnClickListener {
                                if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                    Mat_Match_List_New.photo_accept(
                                        requireContext(),
                                        "intrest_request_action",
                                        "view_id",
                                        Mat_Match_List_New.get_filter_profiles.get(pos).getId()!!,
                                        "3",
                                        IntrestDenyCallback(this@Mat_Filter_full_view_fragment)
                                    )
                                } else {
                                    Toasty.normal(
                                        requireContext(),
                                        R.string.internet_toast,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }


                            }

                            // Both views are reset to no image before any branch runs. This keeps
                            // an earlier profile's horoscope from staying on screen when this
                            // profile has none or fewer images.
                            if (jathagam_List.size == 0) {
                                main_horo.visibility = View.GONE
                                horo_front.setImageResource(0)
                                horo_back.setImageResource(0)

                            } else {

                                main_horo.visibility = View.VISIBLE
                                horo_front.setImageResource(0)
                                horo_back.setImageResource(0)
                                horo_download.visibility = View.VISIBLE
                                // With two or more horoscope images, index 0 fills the front view
                                // and index 1 fills the back view. Any images after the second are
                                // only passed on, as the list's string form, to the image viewer
                                // opened from these views.
                                if (jathagam_List.size >= 2) {
                                    // A non-empty temporary mobile means the number is still
                                    // masked. The horoscope views then show a placeholder drawable
                                    // instead of the real images, and the download button is
                                    // hidden, so the real images load only once the contact is
                                    // unlocked.
                                    if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getTemmobile() != "") {
                                        horo_front.setImageResource(R.drawable.mat_jathagam_show)
                                        horo_back.setImageResource(R.drawable.mat_jathagam_show)
                                        horo_download.visibility = View.GONE
                                        horo_view.visibility = View.VISIBLE

                                    } else {
                                        Picasso.get()
                                            .load(jathagam_List.get(0))
                                            .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                            .into(horo_front)
                                        Picasso.get()
                                            .load(jathagam_List.get(1))
                                            .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                            .into(horo_back)

                                        horo_view.visibility = View.GONE
                                    }


                                }


                                // This check runs separately from the two-or-more branch above, so
                                // exactly one of the two branches sets the images. A single
                                // horoscope image hides the back view entirely.
                                if (jathagam_List.size == 1) {
                                    horo_back.visibility = View.GONE
                                    if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getTemmobile() != "") {
                                        horo_front.setImageResource(R.drawable.mat_jathagam_show)
                                        horo_download.visibility = View.GONE
                                        horo_view.visibility = View.VISIBLE
                                    } else {
                                        Picasso.get()
                                            .load(jathagam_List.get(0))
                                            .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                            .into(horo_front)
                                        horo_view.visibility = View.GONE
                                    }

                                }

                            }
                            horo_view.setOnClickListener {
                                if (pro_mobile.tag.toString() == "Show") {
                                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                        if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getMarital_status_id() == "1") {
                                            confirm_dia("")
                                        } else {
                                            back_dia("")
                                        }
                                    } else {
                                        Toasty.normal(
                                            requireContext(),
                                            R.string.internet_toast,
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                }

                            }
                            horo_download.setOnClickListener {
                                // Storage permission is requested only on API 23 to 28. Outside
                                // that range the download goes straight to the network check.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                    storagePermissionCheck()
                                } else {
                                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                        down_jathagam()
                                    } else {
                                        Toasty.normal(
                                            requireContext(),
                                            R.string.internet_toast,
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }

                                }
                            }
                            mobile_show.setOnClickListener {
                                if (pro_mobile.tag.toString() == "Show") {
                                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                        if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getMarital_status_id() == "1") {
                                            confirm_dia("")
                                        } else {
                                            back_dia("")
                                        }
                                    } else {
                                        Toasty.normal(
                                            requireContext(),
                                            R.string.internet_toast,
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                } else if (mobile_show.getText().toString() == "CALL" || mobile_show.getText()
                                        .toString() == "அழைக்க" || mobile_show.getText()
                                        .toString() == "కాల్ చేయండి"
                                ) {
                                    if (call_time == "1") {
                                        if (pro_alter_mobile.getText()
                                                .toString() == ""
                                        ) {
                                            Mat_Utils.call_number(
                                                pro_mobile.getText().toString(),
                                                requireContext()
                                            )
                                        } else {
                                            Mat_Utils.call_number(
                                                "" + pro_mobile.getText() + "," + pro_alter_mobile.getText(),
                                                requireContext()
                                            )
                                        }
                                    } else {
                                        pay_dia_log(call_time_message)
                                    }
                                }
                            }

                            horo_front.setOnClickListener {
                                if (pro_mobile.tag.toString() == "Show") {
                                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                        if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getMarital_status_id() == "1") {
                                            confirm_dia("")
                                        } else {
                                            back_dia("")
                                        }
                                    } else {
                                        Toasty.normal(
                                            requireContext(),
                                            R.string.internet_toast,
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                } else {
                                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                        // Tapping a horoscope image while the number is unmasked
                                        // opens the viewer. It passes the whole horoscope list as
                                        // a string, the tapped index (0 for the front image), and
                                        // the contact details so the viewer can offer the same
                                        // call flow.
                                        val intent = Intent(requireContext(), Mat_Image_show::class.java);
                                        intent.putExtra(
                                            "img",
                                            "" + jathagam_List
                                        ) ;
                                        intent.putExtra("name", "" + pro_name.getText())
                                        intent.putExtra("pos", 0 )
                                        intent.putExtra("via", "ja")
                                        intent.putExtra(
                                            "loadid",
                                            "" + Mat_Match_List_New.get_filter_profiles[pos].getId()
                                        )
                                        intent.putExtra("marital", "" + marri_status)
                                        intent.putExtra(
                                            "mari_name",
                                            "" + pro_maritai_status.getText()
                                        )
                                        intent.putExtra("call_time", "" + call_time)
                                        intent.putExtra(
                                            "call_time_message",
                                            "" + call_time_message
                                        )
                                        intent.putExtra("mob", "" + mob1)
                                        intent.putExtra("tag", "" + pro_mobile.tag)
                                        intent.putExtra("mob_one", "" + mob2)
                                        intent.putExtra("show", "yes")
                                        // The age extra adds " | height" only when a height is
                                        // shown, for example "25 Yrs | 5 ft 6 in".
                                        if (pro_height.getText().toString() != "") {
                                            intent.putExtra(
                                                "age",
                                                "" + pro_date_of_birth.getText() + " | " + pro_height.getText()
                                            )
                                        } else {
                                            intent.putExtra(
                                                "age",
                                                "" + pro_date_of_birth.getText()
                                            )
                                        }
                                        startActivity(intent)
                                    } else {
                                        Toasty.normal(
                                            requireContext(),
                                            R.string.internet_toast
                                        ).show()
                                    }
                                }
                            }
                            horo_back.setOnClickListener {
                                if (pro_mobile.tag.toString() == "Show") {
                                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                        if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getMarital_status_id() == "1") {
                                            confirm_dia("")
                                        } else {
                                            back_dia("")
                                        }
                                    } else {
                                        Toasty.normal(
                                            requireContext(),
                                            R.string.internet_toast,
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                } else {
                                    if (Mat_Utils.isNetworkAvailable(requireContext())) {
                                        val intent = Intent(requireContext(), Mat_Image_show::class.java);
                                        intent.putExtra(
                                            "img",
                                            "" + jathagam_List
                                        )
                                        intent.putExtra("name", "" + pro_name.getText())
                                        // The back image opens the viewer at index 1, the second
                                        // horoscope image.
                                        intent.putExtra("pos", 1 )
                                        intent.putExtra("via", "ja" )
                                        intent.putExtra(
                                            "loadid",
                                            "" + Mat_Match_List_New.get_filter_profiles[pos].getId()
                                        )
                                        intent.putExtra("marital", "" + marri_status)
                                        intent.putExtra(
                                            "mari_name",
                                            "" + pro_maritai_status.getText()
                                        )
                                        intent.putExtra("call_time", "" + call_time)
                                        intent.putExtra(
                                            "call_time_message",
                                            "" + call_time_message
                                        )
                                        intent.putExtra("mob", "" + mob1)
                                        intent.putExtra("mob_one", "" + mob2)
                                        intent.putExtra("tag", "" + pro_mobile.tag)
                                        intent.putExtra("show", "yes")

                                        if (pro_height.getText().toString() != "") {
                                            intent.putExtra(
                                                "age",
                                                "" + pro_date_of_birth.getText() + " | " + pro_height.getText()
                                            )
                                        } else {
                                            intent.putExtra(
                                                "age",
                                                "" + pro_date_of_birth.getText()
                                            )
                                        }
                                        startActivity(intent)
                                    } else {
                                        Toasty.normal(
                                            requireContext(),
                                            R.string.internet_toast
                                        ).show()
                                    }
                                }
                            }
                            full_view.visibility = View.VISIBLE

                            // The match section is forced visible only for Telugu; for other
                            // languages its visibility is left unchanged.
                            if (sp.getString(requireContext(), "what_lang") == "Telugu") {
                                content_lay.visibility = View.VISIBLE
                                partner_pref_lay_relay.visibility = View.VISIBLE
                            }
                            // The match rows are rebuilt from scratch on every load. Without this
                            // clear, a retry would append a second copy of every row to the
                            // earlier ones.
                            content_lay.removeAllViews()

                            val inflater = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                            // The viewer's own photo comes from the first hosted list fragment.
                            // The check on an empty fragment list guards the get(0) call just
                            // after it.
                            if (!Mat_Match_List_New.get_fragments.isEmpty()
                                && Mat_Match_List_New.get_fragments.get(0).load_view_photo != ""
                            ) {
                                Picasso.get().load(
                                        Mat_Match_List_New.get_fragments.get(
                                            0
                                        ).load_view_photo
                                    )
                                    .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                                    .into(appCompatImageView2)
                            }
                            // The small comparison avatar follows the same photo rules as the main
                            // image. An empty blurred URL falls back to the first verified photo,
                            // and a photo-show of "0" or an approved request loads the image
                            // sharp. Every other case is blurred.
                            if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getBlurred_photo()!! == "") {
                                Picasso.get()
                                    .load(img_List[0])
                                    .into(appCompatImageView1)
                            } else {
                                if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].getPhotoShow() == "0") {
                                    Picasso.get()
                                        .load((response.body() as List<Mat_Get_Fullview_Profile>)[0].getBlurred_photo()!!)
                                        .into(appCompatImageView1)
                                } else if ((response.body() as List<Mat_Get_Fullview_Profile>)[0].is_photo_request() == "2" && (response.body() as List<Mat_Get_Fullview_Profile>)[0].getPhotoShow() == "1") {
                                    Picasso.get()
                                        .load((response.body() as List<Mat_Get_Fullview_Profile>)[0].getBlurred_photo()!!)
                                        .into(appCompatImageView1)
                                } else {
                                    Picasso.get()
                                        .load((response.body() as List<Mat_Get_Fullview_Profile>)[0].getBlurred_photo()!!)
                                        .transform(BlurTransformation(requireActivity(), 70, 1))
                                        .into(appCompatImageView1)
                                }

                            }
                            // The first counter collects the rows that matched, and the second
                            // counts every row added. Each block below increments the second
                            // counter exactly once, right after its addView.
                            var total_cal_count: Int = 0
                            var all_cal_count: Int = 0

                            // marital status
                            var child: View = inflater.inflate(R.layout.mat_partner_calculation_inflate, null)
                            var title: TextView = child.findViewById(R.id.title)
                            var red_image: AppCompatImageView = child.findViewById(R.id.tick_img)
                            var title_second: TextView = child.findViewById(R.id.title_second)
                            title.text = context!!.resources.getString(R.string.maritial_status)
                            if (calculatePartner(
                                    (response.body() as List<Mat_Get_Fullview_Profile>)[0].getFilterDetails().maritalstatusIdPartner,
                                    "marital_status_id", "profile"
                                )
                            ) {
                                // Each matched row adds one to the numerator and shows the tick
                                // drawable; a mismatch shows the cross drawable and adds nothing.
                                total_cal_count = total_cal_count + 1
                                red_image.setImageResource(R.drawable.mat_partner_cal_wright)
                            } else {
                                red_image.setImageResource(R.drawable.mat_partner_cal_wrong)
                            }

                            title_second.text =
                                getCalNameValue((response.body() as List<Mat_Get_Fullview_Profile>)[0].getFilterDetails().maritalstatusPartner)
                            content_lay.addView(child)
                            all_cal_count =  all_cal_count + 1

                            child = inflater.inflate(R.layout.mat_partner_calculation_inflate, null)
                            title = child.findViewById(R.id.title)
                            red_image = child.findViewById(R.id.tick_img)
                            title_second = child.findViewById(R.id.title_second)
                            title.text = context!!.resources.getString(R.string.education)
                            // Education is compared against the viewer's stored education group
                            // id, rather than going through the generic field/section lookup used
                            // by the other rows.
                            if (calculatePartner_education(
                                    (response.body() as List<Mat_Get_Fullview_Profile>)[0].getFilterDetails().qualificationGroupingIdPartner,
                                    sp.getString(context!!, "educationGroupId")
                                )
                            ) {
                                total_cal_count = total_cal_count + 1
                                red_image.setImageResource(R.drawable.mat_partner_cal_wright)
                            } else {
                                red_image.setImageResource(R.drawable.mat_partner_cal_wrong)
                            }
                            title_second.text =
                                getCalNameValue((response.body() as List<Mat_Get_Fullview_Profile>)[0].getFilterDetails().qualificationGroupingPartner)
                            content_lay.addView(child)
                            all_cal_count =  all_cal_count + 1

                            child = inflater.inflate(R.layout.mat_partner_calculation_inflate, null)
                            title = child.findViewById(R.id.title)
                            red_image = child.findViewById(R.id.tick_img)
                            title_second = child.findViewById(R.id.title_second)
                            title.text = context!!.resources.getString(R.string.employed)
                            if (calculatePartner(
                                    (response.body() as List<Mat_Get_Fullview_Profile>)[0].getFilterDetails().employedInIdPartner,
                                    "employed_id", "profile_three"
                                )
                            ) {
                                total_cal_count = total_cal_count + 1
                                red_image.setImageResource(R.drawable.mat_partner_cal_wright)
                            } else {
                                red_image.setImageResource(R.drawable.mat_partner_cal_wrong)
                            }
                            title_second.text =
                                getCalNameValue((response.body() as List<Mat_Get_Fullview_Profile>)[0].getFilterDetails().employedInPartner)
                            content_lay.addView(child)
                            all_cal_count =  all_cal_count + 1

                            child = inflater.inflate(R.layout.mat_partner_calculation_inflate, null)
                            title = child.findViewById(R.id.title)
                            red_image = child.findViewById(R.id.tick_img)
                            title_second = child.findViewById(R.id.title_second)
                            title.text = context!!.resources.getString(R.string.country)
                            if (calculatePartner(
                                    (response.body() as List<Mat_Get_Fullview_Profile>)[0].getFilterDetails().countryIdPartner,
                                    "country_id", "profile_two"
                                )
                            ) {
                                total_cal_count = total_cal_count + 1
                                red_image.setImageResource(R.drawable.mat_partner_cal_wright)
                            } else {
                                red_image.setImageResource(R.drawable.mat_partner_cal_wrong)
                            }
                            title_second.text =
                                getCalNameValue((response.body() as List<Mat_Get_Fullview_Profile>)[0].getFilterDetails().countryPartner)
                            content_lay.addView(child)
                            all_cal_count =  all_cal_count + 1

                            // State and district rows are added only when the partner country id
                            // reads "1", "0" or "Any". For any other country these two rows never
                            // count toward the total, so the denominator shrinks with them.
                            if (getCalNameValue((response.body() as List<Mat_Get_Fullview_Profile>)[0].getFilterDetails().countryIdPartner) == "1"
                                || getCalNameValue((response.body() as List<Mat_Get_Fullview_Profile>)[0].getFilterDetails().countryIdPartner) == "0"
                                || getCalNameValue((response.body() as List<Mat_Get_Fullview_Profile>)[0].getFilterDetails().countryIdPartner) == "Any"
                            ) {
                                child = inflater.inflate(R.layout.mat_partner_calculation_inflate, null)
                                title = child.findViewById(R.id.title)
                                red_image = child.findViewById(R.id.tick_img)
                                title_second = child.findViewById(R.id.title_second)
                                title.text = context!!.resources.getString(R.string.state)
                                // The state row counts as matched only when the country also
                                // matches, so a wrong country always marks state as wrong. The
                                // district row below requires country, state and district together
                                // in the same way.
                                if (calculatePartner(
                                        (response.body() as List<Mat_Get_Fullview_Profile>)[0].getFilterDetails().countryIdPartner,
                                        "country_id", "profile_two"
                                    ) && calculatePartner(
                                        (response.body() as List<Mat_Get_Fullview_Profile>)[0].getFilterDetails().stateIdPartner,
                                        "state_id", "profile_two"
                                    )
                                ) {
                                    total_cal_count = total_cal_count + 1
                                    red_image.setImageResource(R.drawable.mat_partner_cal_wright)
                                } else {
                                    red_image.setImageResource(R.drawable.mat_partner_cal_wrong)
                                }
                                title_second.text =
                                    getCalNameValue((response.body() as List<Mat_Get_Fullview_Profile>)[0].getFilterDetails().statePartner)
                                content_lay.addView(child)
                                all_cal_count =  all_cal_count + 1

                                child = inflater.inflate(R.layout.mat_partner_calculation_inflate, null)
                                title = child.findViewById(R.id.title)
                                red_image = child.findViewById(R.id.tick_img)
                                title_second = child.findViewById(R.id.title_second)
                                title.text = context!!.resources.getString(R.string.district)
                                if (calculatePartner(
                                        (response.body() as List<Mat_Get_Fullview_Profile>)[0].getFilterDetails().countryIdPartner,
                                        "country_id", "profile_two"
                                    ) && calculatePartner(
                                        (response.body() as List<Mat_Get_Fullview_Profile>)[0].getFilterDetails().stateIdPartner,
                                        "state_id", "profile_two"
                                    ) && calculatePartner(
                                        (response.body() as List<Mat_Get_Fullview_Profile>)[0].getFilterDetails().districtIdPartner,
                                        "district_id", "district"
                                    )
                                ) {
                                    total_cal_count = total_cal_count + 1
                                    red_image.setImageResource(R.drawable.mat_partner_cal_wright)
                                } else {
                                    red_image.setImageResource(R.drawable.mat_partner_cal_wrong)
                                }
                                title_second.text =
                                    getCalNameValue((response.body() as List<Mat_Get_Fullview_Profile>)[0].getFilterDetails().districtPartner)
                                content_lay.addView(child)
                                all_cal_count =  all_cal_count + 1
                            }
                            child = inflater.inflate(R.layout.mat_partner_calculation_inflate, null)
                            title = child.findViewById(R.id.title)
                            red_image = child.findViewById(R.id.tick_img)
                            title_second = child.findViewById(R.id.title_second)
                            val dash_relay: RelativeLayout = child.findViewById(R.id.img_write_dash)
                            title.text = context!!.resources.getString(R.string.dosam)
                            if (calculatePartner(
                                    (response.body() as List<Mat_Get_Fullview_Profile>)[0].getFilterDetails().havingDoshamIdPartner,
                                    "having_dhosam_id", "profile_two"
                                )
                            ) {
                                total_cal_count = total_cal_count + 1
                                red_image.setImageResource(R.drawable.mat_partner_cal_wright)
                            } else {
                                red_image.setImageResource(R.drawable.mat_partner_cal_wrong)
                            }
                            title_second.text =
                                getCalNameValue((response.body() as List<Mat_Get_Fullview_Profile>)[0].getFilterDetails().havingDoshamPartner)
                            content_lay.addView(child)
                            all_cal_count =  all_cal_count + 1

                            // The extra dosham row appears only when the partner's dosham
                            // preference id is "2" and the having-dosham check above also passed.
                            // In that case the denominator grows by one more row.
                            if (getCalNameValue((response.body() as List<Mat_Get_Fullview_Profile>)[0].getFilterDetails().havingDoshamIdPartner) == "2") {

                                if (calculatePartner(
                                        (response.body() as List<Mat_Get_Fullview_Profile>)[0].getFilterDetails().havingDoshamIdPartner,
                                        "having_dhosam_id", "profile_two"
                                    )
                                ) {
                                    child = inflater.inflate(R.layout.mat_partner_calculation_inflate, null)
                                    title = child.findViewById(R.id.title)
                                    red_image = child.findViewById(R.id.tick_img)
                                    title_second = child.findViewById(R.id.title_second)
                                    val dash_relay: RelativeLayout = child.findViewById(R.id.img_write_dash)
                                    // The dash connector is hidden on this follow-up row so it
                                    // reads as a continuation of the dosham row above.
                                    dash_relay.visibility = View.INVISIBLE
                                    title.text = context!!.resources.getString(R.string.dosam)
                                    if (calculatePartner(
                                            (response.body() as List<Mat_Get_Fullview_Profile>)[0].getFilterDetails().doshamIdPartner,
                                            "dhosam_id", "profile_two"
                                        )
                                    ) {
                                        total_cal_count = total_cal_count + 1
                                        red_image.setImageResource(R.drawable.mat_partner_cal_wright)
                                    } else {
                                        red_image.setImageResource(R.drawable.mat_partner_cal_wrong)
                                    }
                                    title_second.text =
                                        getCalNameValue((response.body() as List<Mat_Get_Fullview_Profile>)[0].getFilterDetails().doshamPartner)
                                    content_lay.addView(child)
                                    all_cal_count =  all_cal_count + 1
                                } else {
                                    dash_relay.visibility = View.INVISIBLE
                                }
                            }
                            // Shown as matched over evaluated, e.g. "4/6" when four of six
                            // partner-preference rows pass. The second number varies from 5 to 8
                            // depending on the country and dosham branches.
                            text_calculate.setText("" + total_cal_count + "/" + all_cal_count)


                        } else if (response.body() != null && (response.body() as List<Mat_Get_Fullview_Profile>)[0].status == "failed") {
                            no_data.visibility = View.VISIBLE
                            retry.visibility = View.GONE
                            resend.text = (response.body() as List<Mat_Get_Fullview_Profile>?)?.get(0)?.msg
                        } else {
                            no_data.visibility = View.VISIBLE
                            retry.visibility = View.VISIBLE

                        }
                        // The loader is hidden and the app bar shown on every response path,
                        // success or not.
                        avLoadingIndicatorView.visibility = View.GONE
                        app_bar.visibility = View.VISIBLE

                    }

                    override fun onFailure(call: Call<Any?>, t: Throwable) {
                        // The same detachment guard as in onResponse. It uses requireActivity() so
                        // the failure UI is never touched once the fragment has left its host.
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
            // When offline, no request is sent. The loader is replaced at once with the offline
            // message and a retry button.
            avLoadingIndicatorView.visibility = View.GONE
            no_data.visibility = View.VISIBLE
            retry.visibility = View.VISIBLE
            resend.setText(R.string.offline_msg)
            resend_img.setBackgroundResource(R.drawable.mat_ic_no_internet)
        }
    }
}
