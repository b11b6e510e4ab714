/*
 * Shows one paged list of profiles in a fragment. It loads pages over Retrofit from the
 * getFilter_pro endpoint and turns each response into rows of a Mat_Load_Adapter. Nearly all state
 * sits in the companion object: the bound views, the adapter, the shared row list
 * get_see_profiles, the paging offsets and the sort string. The static loaders therefore work only
 * after onCreateView has run insilation to bind them. Control runs from onCreateView to
 * first_load, which empties the list and rebuilds it; the adapter's load-more callback calls
 * load_more to append, and an empty first page may chain load_more_othercaste. listParams and
 * otherCasteListParams build the request form, adding filters read from a local SQLite database
 * for list "12" in partner mode, and each successful response writes its count onto the matching
 * Mat_Match_List_New.get_fragments entry.
 */
package brinoria.matrimony_lib.Fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomsheet.BottomSheetDialog
import brinoria.matrimony_lib.Activity.Mat_Filter
import brinoria.matrimony_lib.Activity.Mat_Match_List_New
import brinoria.matrimony_lib.Interface.Get_Details_Api
import brinoria.matrimony_lib.Mat_Admin_NavConstants
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Model.Mat_Details
import brinoria.matrimony_lib.Model.Mat_Get_Filter_Profiles
import brinoria.matrimony_lib.Model.Mat_Get_Filter_pro
import brinoria.matrimony_lib.Network.Mat_ServerInstance
import brinoria.matrimony_lib.R
import brinoria.matrimony_lib.adapter.Mat_Load_Adapter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import toasty.Toasty
import java.util.Locale
import java.util.Objects

/**
 * The views, adapter and list of this fragment are companion fields, so two live instances share
 * them, and whichever instance ran insilation last owns the views that every loader writes to.
 * Instances are built through newInstance so that the list id and position reach onCreateView in
 * the arguments bundle.
 */
class Mat_Load_profile : Fragment() {
    /**
     * Root view inflated in onCreateView. insilation looks every child view up in it, so it must
     * be assigned before insilation runs.
     */
    private lateinit var step_view: View

    companion object {
        /**
         * Small animation shown while load_more or load_more_othercaste is in flight and hidden on
         * each of their outcomes. It is a static view reference, hence the lint suppression.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var progressBar: LottieAnimationView
        /**
         * Offset sent as IsLimit by otherCasteListParams. first_load, pull-to-refresh and retry
         * all set it back to zero, so a chained other-caste request after a reload starts at the
         * beginning.
         */
        var othercasteArrySizesee = 0
        /**
         * Preference helper, replaced on every onCreateView. Every loader and parameter builder
         * reads through it, so none of them may run before a view has been created.
         */
        lateinit var sp: Mat_SharedPreference
        lateinit var match_list: RecyclerView
        /**
         * Adapter over get_see_profiles. insilation makes a new one for each view, and the loaders
         * call notifyDataSetChanged on it after changing the list in place.
         */
        lateinit var adapter: Mat_Load_Adapter
        /**
         * Pull-to-refresh container. first_load stops its spinner when a request ends, and its
         * listener restarts loading from offset zero.
         */
        lateinit var swipe_layout: SwipeRefreshLayout
        /**
         * resend and resend_img form the empty-state message and icon inside no_data_found. The
         * text comes from a stored preference, a fallback string or the offline message.
         */
        lateinit var resend: TextView
        lateinit var txt_code: TextView
        lateinit var resend_img: ImageView
        /**
         * Retry card, made visible only in the offline state. Its click does the same resets as
         * pull-to-refresh.
         */
        lateinit var retry: CardView
        lateinit var no_data_found: LinearLayout
        /**
         * Bottom bar that holds the sorting and filter buttons. first_load hides it while a first
         * page loads, and each response shows it again.
         */
        lateinit var line_fil_short: LinearLayout
        lateinit var sorting: LinearLayout
        lateinit var filter: LinearLayout
        /**
         * Centre animation for a first load, visible from insilation until first_load gets a
         * response or fails. In the offline state it is set to INVISIBLE rather than GONE.
         */
        lateinit var center_avi: LottieAnimationView
        /**
         * Rows shown by the adapter. The list is only cleared or appended to, never reassigned,
         * because the adapter holds this same list object. Its size is the offset that listParams
         * sends, and inserted header and recombee rows are counted in it.
         */
        var get_see_profiles: MutableList<Mat_Get_Filter_Profiles> = ArrayList()
        /**
         * List id sent as fragment_position. "10" shows the filter button and txt_code, "12" can
         * turn on the partner-preference filters, and otherCasteListParams appends "1", so "12" is
         * sent as "121". A null id is sent as the text "null", since a null String plus "" gives
         * "null" in Kotlin.
         */
        var type_id: String? = null
        /**
         * Index into Mat_Match_List_New.get_fragments. Each successful response overwrites
         * suggestions_count on that entry, so the index must be inside that list's range.
         */
        var main_pos: Int = 0
        /**
         * Chosen sort fields joined by backticks, with empty meaning no sort; picking "age" and
         * then "height" in the sort sheet makes "age`height". Pull-to-refresh and retry clear it.
         * A non-empty value stops first_load from taking its 50-row preview branch.
         */
        var sort_id = ""
        // Set by Mat_Load_Adapter when a favourite is removed.
        var isScroll = false

        /** Redraws the list after Mat_Load_Adapter changed a row's favourite state. */
        fun notifydat() {
            adapter.notifyDataSetChanged()
        }

        /**
         * type_id and main_pos are stored in static fields that are shared by every instance, and
         * each instance reads its own back from the bundle when its view is created. A null
         * type_id_ throws.
         */
        fun newInstance(type_id_: String?, m_pos: Int): Mat_Load_profile {
            type_id = type_id_!!
            main_pos = m_pos
            val fragment = Mat_Load_profile()
            val bundle = Bundle()
            bundle.putString("type_id", type_id)
            bundle.putInt("main_pos", main_pos)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Reloads this list from the start and rebuilds its rows. It hides the bottom bar, empties
         * get_see_profiles and resets the other-caste offset, and only then builds the form. A
         * response with status "16" updates the get_fragments count and then either fills rows or
         * shows the empty state, which may chain load_more_othercaste. A null body, any other
         * status or a network failure ends in a try-again toast. context must be an Activity whose
         * applicationContext is MyApplication, because the callback casts both.
         */
        fun first_load(context: Context) {
            center_avi.visibility = View.VISIBLE
            // Drops the RecyclerView's child views at once, without a layout pass, before the
            // backing list is cleared and the adapter is told.
            match_list.removeAllViewsInLayout()
            line_fil_short.visibility = View.GONE
            get_see_profiles.clear()
            adapter.notifyDataSetChanged()
            // Reset here so that a load_more_othercaste chained from an empty response starts its
            // own paging at zero.
            othercasteArrySizesee = 0
            // A new Retrofit service is created from the shared server instance on each call, and
            // getServerInstance must return non-null here.
            val apiService: Get_Details_Api =
                Mat_ServerInstance.getServerInstance()!!.create(Get_Details_Api::class.java)
            // The request carries the fixed value 16, the current language code, the stored
            // "v_code" preference, a value read from the app's meta-data, and the form map from
            // listParams.
            val call: Call<Mat_Get_Filter_pro?> = apiService.getFilter_pro(
                16, Mat_Utils.getLang_code(), sp.getString(context, "v_code"),
                Mat_Utils.getOtherAppContentFromMetaData(context), listParams(HashMap(), context)
            )
            // Paging counts on get_see_profiles being emptied just above: listParams sends its size as
            // IsLimit, so a first load always asks from offset zero.
            call.enqueue(object : Callback<Mat_Get_Filter_pro?> {
                override fun onResponse(call: Call<Mat_Get_Filter_pro?>, response: Response<Mat_Get_Filter_pro?>) {
                    line_fil_short.visibility = View.VISIBLE
                    center_avi.visibility = View.GONE
                    // The application's current activity is read before it is replaced with
                    // context. Toasts in this callback appear only when that earlier activity
                    // exists and is not finishing.
                    val activity: FragmentActivity? = ((context as Activity).applicationContext as brinoria.matrimony_lib.MyApplication).currentActivity
                    ((context as Activity).applicationContext as brinoria.matrimony_lib.MyApplication).setCurrentActivity(context)
                    match_list.visibility = View.VISIBLE
                    // A null body leaves the list as first_load emptied it and only toasts; the
                    // centre animation was already hidden above.
                    if (response.body() == null) {
                        if (activity != null) {
                            if (!activity.isFinishing) { // activity is not finishing
                                Toasty.normal(
                                    context,
                                    context.resources.getString(R.string.try_again),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    } else {
                        // Only status "16" is handled as a result. Any other status reaches the
                        // try-again toast in the last branch.
                        if (response.body()!!.status == "16") {
                            var suggestions_count = 0
                            // An empty count becomes "0" before parsing. A null or non-numeric
                            // count makes parseInt throw, and the catch turns that into 0. So "37"
                            // gives 37, "" gives 0 and "n/a" gives 0.
                            val try_anything = if (response.body()!!.no_of_resposnse == ""
                            ) "0"
                            else
                                response.body()!!
                                    .no_of_resposnse

                            try {
                                suggestions_count = Integer.parseInt(try_anything)
                            } catch (e: Exception) {
                                suggestions_count = 0
                                e.printStackTrace()
                            }

                            // The count is stored as a decimal string on the get_fragments entry
                            // at main_pos, and that entry is then passed to setAdapter. An
                            // out-of-range main_pos throws here, before any row is built.
                            Mat_Match_List_New.get_fragments[main_pos].suggestions_count = "" + suggestions_count
                            Mat_Match_List_New.get_fragments[main_pos].let { Mat_Match_List_New.setAdapter(it) }
                            val profileData = response.body()!!.profile_data
                            var size = 0
                            // size stays 0 when profile_data is null, because the !! throws and
                            // the catch swallows it. A null list and an empty list therefore both
                            // take the empty-state branch below.
                            try {
                                size = profileData!!.size
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            if (size != 0) {
                                val model_array: MutableList<Mat_Get_Filter_Profiles> = ArrayList()
                                var itemsCount_add = 0
                                if (size != 0) {
                                    // Preview branch, taken only for exactly 50 profiles with no
                                    // sort chosen. It adds a "post" header and then only the first
                                    // three profiles, not all 50. After the second profile a
                                    // "recombee_post" row is added when the stored preference is
                                    // non-empty. With that preference set the rows are post, p0,
                                    // p1, recombee_post, p2, five in all; without it they are
                                    // post, p0, p1, p2.
                                    if (size == 50 && sort_id.isEmpty()) {
                                        val get_dashbord_model = Mat_Get_Filter_Profiles()
                                        get_dashbord_model.isType = "post"
                                        get_dashbord_model.post_header = context.resources.getString(R.string.match_made_here)

                                        // This count is stored as matches on the recombee_post
                                        // row, so that row carries 4. It is set back to 0 once the
                                        // row is added.
                                        itemsCount_add = 4

                                        model_array.add(get_dashbord_model)

                                        for (i in 0..2) {


                                            val filter_Profiles = profileData!![i]
                                            filter_Profiles.isType = "profiles"
                                            model_array.add(filter_Profiles)

                                            // A fresh recombee_post model is built on each of the
                                            // three passes, but only the one from the pass with i
                                            // equal to 1 can be added to the list.
                                            val get_dashbord_model1 = Mat_Get_Filter_Profiles()
                                            get_dashbord_model1.isType =
                                                "recombee_post"

                                            if (i == 1) {
                                                get_dashbord_model1.headding =
                                                    context.resources.getString(R.string.you_may_also_like_them)

                                                // Here Recombee_post_image is used as a preference
                                                // key, and the value stored under it decides whether
                                                // the row is added. A null stored value throws on
                                                // the !!.
                                                if (sp.getString(context, Mat_Admin_NavConstants.Recombee_post_image)!!
                                                        .isNotEmpty()
                                                ) {
                                                    get_dashbord_model1.matches =
                                                        itemsCount_add
                                                    model_array.add(
                                                        get_dashbord_model1
                                                    )
                                                    itemsCount_add = 0
                                                }
                                            }
                                        }
                                    } else {
                                        // General branch: every profile is appended in order, with
                                        // extra rows and texts placed by position. countLoop is
                                        // the position inside each block of 50. itemsCount_add
                                        // counts the profiles already handled, so before its
                                        // increment it equals i.
                                        var countLoop = 0
                                        for (i in profileData!!.indices) {

                                            val filter_Profiles = profileData[i]!!
                                            model_array.add(filter_Profiles)

                                            if (!Mat_Admin_NavConstants.Recombee_enable) {
                                                // With Recombee off, countLoop begins each pass at
                                                // i % 50 before the increment below.
                                                (i % 50).also { countLoop = it }
                                            } else {
                                                // With Recombee_enable on, positions shift by one: i
                                                // 0 and 1 both give 0, i 2 gives 1, and i 52 gives
                                                // 51 % 50 = 1.
                                                countLoop = if (i == 0) {
                                                    0
                                                } else {
                                                    (i - 1) % 50
                                                }
                                            }
                                            // The profile at block position 1 gets the
                                            // Please_try_again_in_sometime text as
                                            // prof_otherAppContent. That is i 1, 51, ... when
                                            // Recombee_enable is off, and i 2, 52, ... when it is
                                            // on. With the flag off the size test decides. At i 1,
                                            // size is at least 2 while itemsCount_add is 1, so the
                                            // test holds.
                                            if (countLoop == 1 && (profileData.size > itemsCount_add ||
                                                        Mat_Admin_NavConstants.Recombee_enable)
                                            ) {
                                                filter_Profiles.setProf_otherAppContent(
                                                    context.resources.getString(R.string.Please_try_again_in_sometime)
                                                )

                                                if (size > 24) {
                                                    if (sp.getString(context, Mat_Admin_NavConstants.adap_clos_count_nav)!!.isNotEmpty()) {
                                                        filter_Profiles.setMatches(
                                                            sp.getString(context, Mat_Admin_NavConstants.adap_clos_count_nav)!!.toInt()
                                                        )
                                                    } else filter_Profiles.setMatches(0)
                                                } else {
                                                    filter_Profiles.setMatches(0)
                                                }
                                            } else {
                                                // Reached with itemsCount_add 1 only at i 1 with
                                                // Recombee_enable on, because with the flag off that
                                                // position takes the branch above. It places a
                                                // "post" header between the second and third
                                                // profiles.
                                                if (itemsCount_add == 1) {
                                                    val get_dashbord_model_ad = Mat_Get_Filter_Profiles()
                                                    get_dashbord_model_ad.isType = "post"
                                                    get_dashbord_model_ad.post_header =
                                                        context.resources.getString(R.string.match_made_here)
                                                    get_dashbord_model_ad.headding =
                                                        context.resources.getString(R.string.you_may_also_like_them)
                                                    model_array.add(get_dashbord_model_ad)
                                                }
                                            }
                                            // From the sixth profile on (i 5 and up),
                                            // prof_otherAppContent becomes the response's
                                            // interest_count followed by " Members", e.g. "12
                                            // Members". This replaces the text set above at i 51,
                                            // 52 and later.
                                            if (itemsCount_add >= 5) {
                                                filter_Profiles.setProf_otherAppContent("${response.body()!!.interest_count} Members")
                                            }
                                            filter_Profiles.setMatches(0)

                                            countLoop++
                                            itemsCount_add++

                                            if (countLoop == 5 && Mat_Admin_NavConstants.Recombee_enable) {
                                                // After the increment, countLoop is 5 when the block
                                                // position was 4, that is i 5, 55, ... with the flag
                                                // on. A recombee_post row then follows that profile,
                                                // but only if the
                                                // Mat_Admin_NavConstants.Recombee_post_image value
                                                // itself is non-empty. Example: 7 profiles with the
                                                // flag on and the image set give p0, p1, post, p2,
                                                // p3, p4, p5, recombee_post, p6.
                                                if (Mat_Admin_NavConstants.Recombee_post_image!!.isNotEmpty()) {
                                                    val get_dashbord_model_one = Mat_Get_Filter_Profiles()
                                                    get_dashbord_model_one.isType = "recombee_post"
                                                    model_array.add(get_dashbord_model_one)
                                                    countLoop = 0
                                                }
                                            }

                                        }

                                        // Added once, after all profiles, and only in this general
                                        // branch, never in the 50-row preview.
                                        if (Mat_Admin_NavConstants.Recombee_webview) {
                                            val get_dashbord_model_web = Mat_Get_Filter_Profiles()
                                            get_dashbord_model_web.isType = "recombee_webview"
                                            model_array.add(get_dashbord_model_web)
                                        }

                                    }
                                    // Appended to the list that first_load emptied, so the list
                                    // now holds exactly this page plus its inserted rows.
                                    get_see_profiles.addAll(model_array)
                                    adapter.notifyDataSetChanged()
                                } else {
                                    Mat_Match_List_New.rec(Mat_Admin_NavConstants.offer_price)
                                    get_see_profiles.clear()
                                    adapter.notifyDataSetChanged()
                                    no_data_found.visibility = View.VISIBLE
                                    var no_prof_new: String? = ""
                                    if (!Objects.requireNonNull(
                                            sp.getString(
                                                context,
                                                Mat_Admin_NavConstants.no_prof_new
                                            )
                                        ).isEmpty()
                                    ) no_prof_new = sp.getString(
                                        context,
                                        Mat_Admin_NavConstants.no_prof_new
                                    )
                                    if (no_prof_new!!.isEmpty()) no_prof_new =
                                        context.getString(R.string.no_data_found)
                                    resend.text = no_prof_new
                                    resend_img.setBackgroundResource(R.drawable.mat_ic_profile)
                                }
                            } else {
                                // Empty result: calls rec with offer_price, clears the list and
                                // shows no_data_found. The message is the stored no_prof_new text,
                                // or the no_data_found string when that text is empty. The stored
                                // value must be non-null because of the !!.
                                Mat_Match_List_New.rec(Mat_Admin_NavConstants.offer_price)
                                get_see_profiles.clear()
                                adapter.notifyDataSetChanged()
                                no_data_found.visibility = View.VISIBLE
                                var no_prof_new: String? = ""
                                if (!sp.getString(
                                        context,
                                        Mat_Admin_NavConstants.no_prof_new
                                    )!!
                                        .isEmpty()
                                ) no_prof_new = sp.getString(context, Mat_Admin_NavConstants.no_prof_new)
                                if (no_prof_new!!.isEmpty()) no_prof_new =
                                    context.getString(R.string.no_data_found)
                                resend.text = no_prof_new
                                resend_img.setBackgroundResource(R.drawable.mat_ic_profile)

                                // The close_all_fil preference then decides what follows. "" or
                                // "0" chains load_more_othercaste, but only if no_prof_one is "1".
                                // "1" shows the data_not_available toast. Any other value,
                                // including a null that reads as "null", does nothing more.
                                if (sp.getString(context, Mat_Admin_NavConstants.close_all_fil)
                                        .toString() == "" || sp.getString(context, Mat_Admin_NavConstants.close_all_fil) == "0"
                                ) {
                                    if (sp.getString(context, Mat_Admin_NavConstants.no_prof_one)
                                            .toString() == "1"
                                    ) {
                                        load_more_othercaste(context)
                                    }

                                } else if (sp.getString(context, Mat_Admin_NavConstants.close_all_fil)
                                        .toString() == "1"
                                ) {
                                    Toast.makeText(
                                        context,
                                        Mat_Utils.getCommonAPlhabetsWithBaseContext(
                                            context,
                                            context.resources.getString(R.string.data_not_available)
                                        ),
                                        Toast.LENGTH_SHORT
                                    )
                                        .show()
                                }
                            }
                            // Both the filled and the empty outcomes end the centre animation and
                            // the pull-to-refresh spinner.
                            center_avi.visibility = View.GONE
                            swipe_layout.isRefreshing = false
                        } else {
                            if (activity != null) {
                                if (!activity.isFinishing) { // activity is not finishing
                                    Toasty.normal(
                                        context,
                                        context.resources.getString(R.string.try_again),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                            center_avi.visibility = View.GONE
                            swipe_layout.isRefreshing = false
                        }
                    }
                }

                // On a network failure, both animations and the refresh spinner stop and
                // no_data_found is shown with a try-again toast.
                override fun onFailure(call: Call<Mat_Get_Filter_pro?>, t: Throwable) {
                    progressBar.visibility = View.GONE
                    Toasty.error(
                        context, context.resources.getString(R.string.try_again),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    no_data_found.visibility = View.VISIBLE
                    center_avi.visibility = View.GONE
                    swipe_layout.isRefreshing = false
                }
            })
        }

        /**
         * Builds the form for first_load and load_more into the given map and returns that map.
         * IsLimit is the current row count: first_load sends "0", and load_more after a page that
         * produced 20 rows sends "20". sort_list carries sort_id, and the "token" preference must
         * be set because of the !!. Partner-preference filters are added only when get_fragments
         * is non-empty, its first entry has ispartner "1" and type_id is "12".
         */
        fun listParams(params: HashMap<String, String>, context: Context): HashMap<String, String> {
            params["action"] = "GetListView"
            // A missing user_id preference is sent as the text "null", since toString on a null
            // value gives that.
            params["user_id"] = sp.getString(context, "user_id").toString() + ""
            params["IsLimit"] = get_see_profiles.size.toString() + ""
            params["fragment_position"] = type_id + ""
            params["fcm_id"] = sp.getString(context, "token")!!
            params["sort_list"] = sort_id
            if (Mat_Match_List_New.get_fragments.size > 0 && Mat_Match_List_New.get_fragments[0].ispartner != null && Mat_Match_List_New.get_fragments[0].ispartner == "1" && type_id == "12") {
                // Opens or creates the private "matrimony" database and reads this user's rows
                // from partnerTable and profile; only the first row of each cursor is used.
                val database = context.openOrCreateDatabase("matrimony", Context.MODE_PRIVATE, null)
                val dd = database.rawQuery(
                    "select * from partnerTable where ID=?", arrayOf(
                        sp.getString(
                            context,
                            "user_id"
                        ).toString()
                    )
                )
                // When partnerTable has no row for the user, every filter is skipped and the map
                // keeps only its six base keys.
                dd.moveToFirst()
                if (dd.count != 0) {
                    val ss = database.rawQuery(
                        "select * from profile where userid=?", arrayOf(
                            sp.getString(
                                context,
                                "user_id"
                            ).toString()
                        )
                    )
                    // Dosham filters are read only when the user's profile row exists and its
                    // religion_id is "1".
                    if (ss.count != 0) {
                        ss.moveToFirst()
                        if (ss.getString(ss.getColumnIndexOrThrow("religion_id")) == "1") {
                            // Each filter follows the same four steps. A name column containing
                            // "Doesn`t Matter" (or "Any" for most others) sends
                            // remove_array("[0]"). An id column containing "[" goes through
                            // remove_array. Any other non-null id is sent as stored, and a null id
                            // sends "". So an id stored as "3" is sent as "3".
                            if (dd.getString(dd.getColumnIndexOrThrow("having_dosham_name")) != null && dd.getString(
                                    dd.getColumnIndexOrThrow("having_dosham_name")
                                ).contains("Doesn`t Matter")
                            ) {
                                params["secondary[having_dosham]"] = Mat_Utils.remove_array("[0]")
                            } else if (dd.getString(dd.getColumnIndexOrThrow("having_dosham_id")) != null && dd.getString(
                                    dd.getColumnIndexOrThrow("having_dosham_id")
                                ).contains("[")
                            ) {
                                params["secondary[having_dosham]"] = Mat_Utils.remove_array(
                                    dd.getString(
                                        dd.getColumnIndexOrThrow("having_dosham_id")
                                    )
                                )
                            } else if (dd.getString(dd.getColumnIndexOrThrow("having_dosham_id")) != null) {
                                params["secondary[having_dosham]"] = dd.getString(
                                    dd.getColumnIndexOrThrow("having_dosham_id")
                                )
                            } else {
                                params["secondary[having_dosham]"] = ""
                            }
                            // The dosham detail is added only when having_dosham_id contains "2".
                            // The test is a substring match, so a stored "[1, 2]" passes.
                            if (dd.getString(dd.getColumnIndexOrThrow("having_dosham_id")) != null && (dd.getString(
                                    dd.getColumnIndexOrThrow("having_dosham_id")
                                ).contains("2") || dd.getString(dd.getColumnIndexOrThrow("having_dosham_id"))
                                    .contains(
                                        " 2"
                                    ))
                            ) {
                                if (dd.getString(dd.getColumnIndexOrThrow("dosham_name")) != null && dd.getString(
                                        dd.getColumnIndexOrThrow("dosham_name")
                                    ).contains("Any")
                                ) {
                                    params["secondary[dosham]"] = Mat_Utils.remove_array("[0]")
                                } else if (dd.getString(dd.getColumnIndexOrThrow("dosham_id")) != null && dd.getString(
                                        dd.getColumnIndexOrThrow("dosham_id")
                                    ).contains("[")
                                ) {
                                    params["secondary[dosham]"] = Mat_Utils.remove_array(
                                        dd.getString(
                                            dd.getColumnIndexOrThrow("dosham_id")
                                        )
                                    )
                                } else if (dd.getString(dd.getColumnIndexOrThrow("dosham_id")) != null) {
                                    params["secondary[dosham]"] = dd.getString(
                                        dd.getColumnIndexOrThrow("dosham_id")
                                    )
                                } else {
                                    params["secondary[dosham]"] = ""
                                }
                            }
                        }
                    }
                    // The profile cursor is closed once the religion check is done. The partner
                    // cursor stays open for the remaining columns until the end of the block.
                    ss.close()
                    // Marital status is the only filter sent under a primary[...] key; every other
                    // filter goes under secondary[...].
                    if (dd.getString(dd.getColumnIndexOrThrow("marital_status_name")) != null && dd.getString(
                            dd.getColumnIndexOrThrow("marital_status_name")
                        ).contains("Doesn`t Matter")
                    ) {
                        params["primary[marital_status]"] = Mat_Utils.remove_array("[0]")
                    } else if (dd.getString(dd.getColumnIndexOrThrow("marital_status_id")) != null && dd.getString(
                            dd.getColumnIndexOrThrow("marital_status_id")
                        ).contains("[")
                    ) {
                        params["primary[marital_status]"] = Mat_Utils.remove_array(
                            dd.getString(
                                dd.getColumnIndexOrThrow("marital_status_id")
                            )
                        )
                    } else if (dd.getString(dd.getColumnIndexOrThrow("marital_status_id")) != null) {
                        params["primary[marital_status]"] = dd.getString(
                            dd.getColumnIndexOrThrow("marital_status_id")
                        )
                    } else {
                        params["primary[marital_status]"] = ""
                    }
                    // Qualification grouping uses "Any" as its catch-all name, as do employment,
                    // country, state and district below.
                    if (dd.getString(dd.getColumnIndexOrThrow("qualification_grouping_name")) != null && dd.getString(
                            dd.getColumnIndexOrThrow("qualification_grouping_name")
                        ).contains(
                            "Any"
                        )
                    ) {
                        params["secondary[qualification_grouping]"] = Mat_Utils.remove_array("[0]")
                    } else if (dd.getString(dd.getColumnIndexOrThrow("qualification_grouping_id")) != null && dd.getString(
                            dd.getColumnIndexOrThrow("qualification_grouping_id")
                        ).contains("[")
                    ) {
                        params["secondary[qualification_grouping]"] = Mat_Utils.remove_array(
                            dd.getString(dd.getColumnIndexOrThrow("qualification_grouping_id"))
                        )
                    } else if (dd.getString(dd.getColumnIndexOrThrow("qualification_grouping_id")) != null) {
                        params["secondary[qualification_grouping]"] = dd.getString(
                            dd.getColumnIndexOrThrow("qualification_grouping_id")
                        )
                    } else {
                        params["secondary[qualification_grouping]"] = ""
                    }
                    if (dd.getString(dd.getColumnIndexOrThrow("employed_in_name")) != null && dd.getString(
                            dd.getColumnIndexOrThrow("employed_in_name")
                        ).contains(
                            "Any"
                        )
                    ) {
                        params["secondary[employed_in]"] = Mat_Utils.remove_array("[0]")
                    } else if (dd.getString(dd.getColumnIndexOrThrow("employed_in_id")) != null && dd.getString(
                            dd.getColumnIndexOrThrow("employed_in_id")
                        ).contains("[")
                    ) {
                        params["secondary[employed_in]"] = Mat_Utils.remove_array(
                            dd.getString(dd.getColumnIndexOrThrow("employed_in_id"))
                        )
                    } else if (dd.getString(dd.getColumnIndexOrThrow("employed_in_id")) != null) {
                        params["secondary[employed_in]"] = dd.getString(
                            dd.getColumnIndexOrThrow("employed_in_id")
                        )
                    } else {
                        params["secondary[employed_in]"] = ""
                    }
                    if (dd.getString(dd.getColumnIndexOrThrow("country_name")) != null && dd.getString(
                            dd.getColumnIndexOrThrow("country_name")
                        ).contains("Any")
                    ) {
                        params["secondary[country]"] = Mat_Utils.remove_array("[0]")
                    } else if (dd.getString(dd.getColumnIndexOrThrow("country_id")) != null && dd.getString(
                            dd.getColumnIndexOrThrow("country_id")
                        ).contains("[")
                    ) {
                        params["secondary[country]"] = Mat_Utils.remove_array(
                            dd.getString(dd.getColumnIndexOrThrow("country_id"))
                        )
                    } else if (dd.getString(dd.getColumnIndexOrThrow("country_id")) != null) {
                        params["secondary[country]"] = dd.getString(
                            dd.getColumnIndexOrThrow("country_id")
                        )
                    } else {
                        params["secondary[country]"] = ""
                    }
                    // State and district are added only when country_name contains "India" or one
                    // of the other listed spellings, is empty, or is exactly "Any". For any other
                    // stored country, neither key is sent.
                    if (dd.getString(dd.getColumnIndexOrThrow("country_name")) != null && (dd.getString(
                            dd.getColumnIndexOrThrow("country_name")
                        ).contains("India") || dd.getString(dd.getColumnIndexOrThrow("country_name"))
                            .contains(
                                " India"
                            ) || dd.getString(dd.getColumnIndexOrThrow("country_name")).contains(" இந்தியா") || dd.getString(
                            dd.getColumnIndexOrThrow("country_name")
                        ).contains(
                            "இந்தியா"
                        ) || dd.getString(dd.getColumnIndexOrThrow("country_name")) == "" || dd.getString(
                            dd.getColumnIndexOrThrow("country_name")
                        ) == "Any")
                    ) {
                        if (dd.getString(dd.getColumnIndexOrThrow("state_name")) != null && dd.getString(
                                dd.getColumnIndexOrThrow("state_name")
                            ).contains("Any")
                        ) {
                            params["secondary[state]"] = Mat_Utils.remove_array("[0]")
                        } else if (dd.getString(dd.getColumnIndexOrThrow("state_id")) != null && dd.getString(
                                dd.getColumnIndexOrThrow("state_id")
                            ).contains("[")
                        ) {
                            params["secondary[state]"] = Mat_Utils.remove_array(
                                dd.getString(dd.getColumnIndexOrThrow("state_id"))
                            )
                        } else if (dd.getString(dd.getColumnIndexOrThrow("state_id")) != null) {
                            params["secondary[state]"] = dd.getString(
                                dd.getColumnIndexOrThrow("state_id")
                            )
                        } else {
                            params["secondary[state]"] = ""
                        }
                        if (dd.getString(dd.getColumnIndexOrThrow("district_name")) != null && dd.getString(
                                dd.getColumnIndexOrThrow("district_name")
                            ).contains("Any")
                        ) {
                            params["secondary[district]"] = Mat_Utils.remove_array("[0]")
                        } else if (dd.getString(dd.getColumnIndexOrThrow("district_id")) != null && dd.getString(
                                dd.getColumnIndexOrThrow("district_id")
                            ).contains("[")
                        ) {
                            params["secondary[district]"] = Mat_Utils.remove_array(
                                dd.getString(dd.getColumnIndexOrThrow("district_id"))
                            )
                        } else if (dd.getString(dd.getColumnIndexOrThrow("district_id")) != null) {
                            params["secondary[district]"] = dd.getString(
                                dd.getColumnIndexOrThrow("district_id")
                            )
                        } else {
                            params["secondary[district]"] = ""
                        }
                    }
                }
                // The partner cursor is closed on both paths, whether or not it had a row.
                dd.close()
            }
            return params
        }

        /**
         * Loads the secondary profile list after first_load found nothing and the preferences
         * allowed it. It reads sec_profile_data rather than profile_data and copies each entry
         * field by field into a new Mat_Get_Filter_Profiles. The copies go after whatever rows are
         * present, and then load-more is switched off on the adapter. It casts context as
         * first_load does, so it needs an Activity whose applicationContext is MyApplication.
         */
        fun load_more_othercaste(context: Context) {
            progressBar.visibility = View.VISIBLE
            val apiService: Get_Details_Api =
                Mat_ServerInstance.getServerInstance()!!.create(Get_Details_Api::class.java)
            val call: Call<Mat_Get_Filter_pro?> = apiService.getFilter_pro(
                16, Mat_Utils.getLang_code(), sp.getString(context, "v_code"),
                Mat_Utils.getOtherAppContentFromMetaData(context), otherCasteListParams(HashMap(), context)
            )
            call.enqueue(object : Callback<Mat_Get_Filter_pro?> {
                override fun onResponse(
                    call: Call<Mat_Get_Filter_pro?>,
                    response: Response<Mat_Get_Filter_pro?>
                ) {
                    line_fil_short.visibility = View.VISIBLE
                    val activity: FragmentActivity? = ((context as Activity).applicationContext as brinoria.matrimony_lib.MyApplication).currentActivity
                    ((context as Activity).applicationContext as brinoria.matrimony_lib.MyApplication).setCurrentActivity(context)
                    match_list.visibility = View.VISIBLE
                    if (response.body() == null) {
                        if (activity != null) {
                            if (!activity.isFinishing) { // activity is not finishing
                                Toasty.normal(
                                    context,
                                    context.resources.getString(R.string.try_again),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    } else {
                        if (response.body()!!.status == "16") {
                            // Unlike in first_load, the count is stored as received, not parsed. A
                            // null count leaves "" after the caught !! throw and becomes "0"; any
                            // other text, numeric or not, is written unchanged.
                            var no_new_prof = ""
                            try {
                                no_new_prof = response.body()!!.no_of_resposnse!!
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            if (no_new_prof == "") {
                                no_new_prof = "0"
                            }
                            Mat_Match_List_New.get_fragments[main_pos].suggestions_count = no_new_prof
                            Mat_Match_List_New.get_fragments[main_pos].let { Mat_Match_List_New.setAdapter(it) }
                            var size = 0
                            try {
                                // size stays 0 when sec_profile_data is null, so a null list and
                                // an empty list both go to the no-result branch.
                                size = response.body()!!.sec_profile_data!!.size
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            if (size != 0) {
                                val model_array: MutableList<Mat_Get_Filter_Profiles> =
                                    ArrayList()
                                for (i in 0 until response.body()!!.sec_profile_data!!.size) {
                                    // Only the fields copied below reach the row; isType and every
                                    // other field keep the defaults of a new
                                    // Mat_Get_Filter_Profiles.
                                    val filter_Profiles = Mat_Get_Filter_Profiles()
                                    filter_Profiles.setUserId(response.body()!!.sec_profile_data!![i]!!.getUserId())
                                    filter_Profiles.setName(response.body()!!.sec_profile_data!![i]!!.getName())
                                    filter_Profiles.setHeightName(response.body()!!.sec_profile_data!![i]!!.getHeightName())
                                    filter_Profiles.setAge(response.body()!!.sec_profile_data!![i]!!.getAge())
                                    // The gender id is trimmed of leading and trailing spaces and
                                    // control characters, then lower-cased in the default locale,
                                    // so " AB " becomes "ab". A null gender id throws on the !!.
                                    filter_Profiles.setGenderId(
                                        response.body()!!.sec_profile_data!![i]!!.getGenderId()!!
                                            .trim { it <= ' ' }.lowercase(Locale.getDefault())
                                    )
                                    filter_Profiles.setLat(
                                        response.body()!!.sec_profile_data!![i]!!.getLat()
                                    )
                                    filter_Profiles.setLng(response.body()!!.sec_profile_data!![i]!!.getLng())
                                    filter_Profiles.setDistance_km(
                                        response.body()!!.sec_profile_data!![i]!!.getDistance_km()
                                    )
                                    filter_Profiles.setSame_nakshatram(
                                        response.body()!!.sec_profile_data!![i]!!.getSame_nakshatram()
                                    )
                                    filter_Profiles.setRasi(response.body()!!.sec_profile_data!![i]!!.getRasi())
                                    filter_Profiles.setNakshatram(
                                        response.body()!!.sec_profile_data!![i]!!.getNakshatram()
                                    )
                                    filter_Profiles.setWeight(response.body()!!.sec_profile_data!![i]!!.getWeight())
                                    filter_Profiles.setHaving_dosham(
                                        response.body()!!.sec_profile_data!![i]!!.getHaving_dosham()
                                    )
                                    filter_Profiles.setDosham(response.body()!!.sec_profile_data!![i]!!.getDosham())
                                    filter_Profiles.setQualification_grouping(
                                        response.body()!!.sec_profile_data!![i]!!.getQualification_grouping()
                                    )
                                    filter_Profiles.setEmployed_in(
                                        response.body()!!.sec_profile_data!![i]!!.getEmployed_in()
                                    )
                                    filter_Profiles.setMarital_status(
                                        response.body()!!.sec_profile_data!![i]!!.getMarital_status()
                                    )
                                    filter_Profiles.setCity_name(response.body()!!.sec_profile_data!![i]!!.getCity_name())
                                    filter_Profiles.setDistrict_name(
                                        response.body()!!.sec_profile_data!![i]!!.getDistrict_name()
                                    )
                                    filter_Profiles.setCountry_name(response.body()!!.sec_profile_data!![i]!!.getCountry_name())
                                    filter_Profiles.setState_name(response.body()!!.sec_profile_data!![i]!!.getState_name())
                                    filter_Profiles.setRel2(
                                        response.body()!!.sec_profile_data!![i]!!.getRel2()
                                    )
                                    filter_Profiles.setOtherCaste(
                                        response.body()!!.sec_profile_data!![i]!!.getOtherCaste()
                                    )
                                    model_array.add(filter_Profiles)
                                }
                                get_see_profiles.addAll(model_array)
                                adapter.notifyDataSetChanged()
                                // After this page the adapter is told no more data is available,
                                // so reaching the end of the list starts no further request.
                                adapter.setMoreDataAvailable(false)
                                Mat_Match_List_New.rec(Mat_Admin_NavConstants.offer_price)
                                progressBar.visibility = View.GONE
                            } else {
                                // With no secondary profiles, the rows stay as they are, and a
                                // data_not_available toast appears only when close_all_fil is "1".
                                // A null close_all_fil makes requireNonNull throw.
                                Mat_Match_List_New.rec(Mat_Admin_NavConstants.offer_price)
                                var no_prof_one: String? = ""
                                progressBar.visibility = View.GONE
                                if (!Objects.requireNonNull(
                                        sp.getString(
                                            context,
                                            Mat_Admin_NavConstants.close_all_fil
                                        )
                                    ).isEmpty()
                                ) no_prof_one = sp.getString(
                                    context,
                                    Mat_Admin_NavConstants.close_all_fil
                                )
                                if (no_prof_one == "1") {
                                    Toasty.error(
                                        context,
                                        Mat_Utils.getCommonAPlhabetsWithBaseContext(
                                            context,
                                            context.resources.getString(R.string.data_not_available)
                                        ),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        } else {
                            if (activity != null) {
                                if (!activity.isFinishing) { // activity is not finishing
                                    Toasty.normal(
                                        context,
                                        context.resources.getString(R.string.try_again),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }
                    }
                }

                // Failure handling is the same as in first_load: every animation and the refresh
                // spinner stop, and no_data_found is shown.
                override fun onFailure(call: Call<Mat_Get_Filter_pro?>, t: Throwable) {
                    progressBar.visibility = View.GONE
                    Toasty.error(
                        context,
                        context.resources.getString(R.string.try_again),
                        Toast.LENGTH_SHORT
                    ).show()
                    no_data_found.visibility = View.VISIBLE
                    center_avi.visibility = View.GONE
                    swipe_layout.isRefreshing = false
                }
            })
        }

        /**
         * Builds the same form as listParams, with two differences. IsLimit comes from
         * othercasteArrySizesee instead of the row count, and fragment_position is type_id with
         * "1" appended, so "12" becomes "121". The partner block still compares the bare type_id
         * with "12". Its filter rules repeat those of listParams, so a change to one builder's
         * rules has to be made in both.
         */
        fun otherCasteListParams(params: HashMap<String, String>, context: Context): HashMap<String, String> {
            params["action"] = "GetListView"
            params["user_id"] = sp.getString(context, "user_id").toString() + ""
            params["IsLimit"] = othercasteArrySizesee.toString() + ""
            params["fragment_position"] = type_id + "1"
            params["fcm_id"] = sp.getString(context, "token")!!
            params["sort_list"] = sort_id
            if (Mat_Match_List_New.get_fragments.size > 0 && Mat_Match_List_New.get_fragments[0].ispartner != null && Mat_Match_List_New.get_fragments[0].ispartner == "1" && type_id == "12") {
                // Partner filters come from the same database tables, first rows only, by the same
                // four-step rule as in listParams.
                val database = context.openOrCreateDatabase("matrimony", Context.MODE_PRIVATE, null)
                val dd = database.rawQuery(
                    "select * from partnerTable where ID=?", arrayOf(
                        sp.getString(
                            context,
                            "user_id"
                        ).toString()
                    )
                )
                dd.moveToFirst()
                if (dd.count != 0) {
                    val ss = database.rawQuery(
                        "select * from profile where userid=?", arrayOf(
                            sp.getString(
                                context,
                                "user_id"
                            ).toString()
                        )
                    )
                    if (ss.count != 0) {
                        ss.moveToFirst()
                        if (ss.getString(ss.getColumnIndexOrThrow("religion_id")) == "1") {
                            if (dd.getString(dd.getColumnIndexOrThrow("having_dosham_name")) != null && dd.getString(
                                    dd.getColumnIndexOrThrow("having_dosham_name")
                                ).contains("Doesn`t Matter")
                            ) {
                                params["secondary[having_dosham]"] = Mat_Utils.remove_array("[0]")
                            } else if (dd.getString(dd.getColumnIndexOrThrow("having_dosham_id")) != null && dd.getString(
                                    dd.getColumnIndexOrThrow("having_dosham_id")
                                ).contains("[")
                            ) {
                                params["secondary[having_dosham]"] = Mat_Utils.remove_array(
                                    dd.getString(
                                        dd.getColumnIndexOrThrow("having_dosham_id")
                                    )
                                )
                            } else if (dd.getString(dd.getColumnIndexOrThrow("having_dosham_id")) != null) {
                                params["secondary[having_dosham]"] = dd.getString(
                                    dd.getColumnIndexOrThrow("having_dosham_id")
                                )
                            } else {
                                params["secondary[having_dosham]"] = ""
                            }
                            if (dd.getString(dd.getColumnIndexOrThrow("having_dosham_id")) != null && (dd.getString(
                                    dd.getColumnIndexOrThrow("having_dosham_id")
                                ).contains("2") || dd.getString(dd.getColumnIndexOrThrow("having_dosham_id"))
                                    .contains(
                                        " 2"
                                    ))
                            ) {
                                if (dd.getString(dd.getColumnIndexOrThrow("dosham_name")) != null && dd.getString(
                                        dd.getColumnIndexOrThrow("dosham_name")
                                    ).contains("Any")
                                ) {
                                    params["secondary[dosham]"] = Mat_Utils.remove_array("[0]")
                                } else if (dd.getString(dd.getColumnIndexOrThrow("dosham_id")) != null && dd.getString(
                                        dd.getColumnIndexOrThrow("dosham_id")
                                    ).contains("[")
                                ) {
                                    params["secondary[dosham]"] = Mat_Utils.remove_array(
                                        dd.getString(
                                            dd.getColumnIndexOrThrow("dosham_id")
                                        )
                                    )
                                } else if (dd.getString(dd.getColumnIndexOrThrow("dosham_id")) != null) {
                                    params["secondary[dosham]"] = dd.getString(
                                        dd.getColumnIndexOrThrow("dosham_id")
                                    )
                                } else {
                                    params["secondary[dosham]"] = ""
                                }
                            }
                        }
                    }
                    // As in listParams, only the profile cursor closes here, and the partner
                    // cursor is read on for marital status, qualification, employment and place.
                    ss.close()
                    if (dd.getString(dd.getColumnIndexOrThrow("marital_status_name")) != null && dd.getString(
                            dd.getColumnIndexOrThrow("marital_status_name")
                        ).contains("Doesn`t Matter")
                    ) {
                        params["primary[marital_status]"] = Mat_Utils.remove_array("[0]")
                    } else if (dd.getString(dd.getColumnIndexOrThrow("marital_status_id")) != null && dd.getString(
                            dd.getColumnIndexOrThrow("marital_status_id")
                        ).contains("[")
                    ) {
                        params["primary[marital_status]"] = Mat_Utils.remove_array(
                            dd.getString(
                                dd.getColumnIndexOrThrow("marital_status_id")
                            )
                        )
                    } else if (dd.getString(dd.getColumnIndexOrThrow("marital_status_id")) != null) {
                        params["primary[marital_status]"] = dd.getString(
                            dd.getColumnIndexOrThrow("marital_status_id")
                        )
                    } else {
                        params["primary[marital_status]"] = ""
                    }
                    if (dd.getString(dd.getColumnIndexOrThrow("qualification_grouping_name")) != null && dd.getString(
                            dd.getColumnIndexOrThrow("qualification_grouping_name")
                        ).contains(
                            "Any"
                        )
                    ) {
                        params["secondary[qualification_grouping]"] = Mat_Utils.remove_array("[0]")
                    } else if (dd.getString(dd.getColumnIndexOrThrow("qualification_grouping_id")) != null && dd.getString(
                            dd.getColumnIndexOrThrow("qualification_grouping_id")
                        ).contains("[")
                    ) {
                        params["secondary[qualification_grouping]"] = Mat_Utils.remove_array(
                            dd.getString(dd.getColumnIndexOrThrow("qualification_grouping_id"))
                        )
                    } else if (dd.getString(dd.getColumnIndexOrThrow("qualification_grouping_id")) != null) {
                        params["secondary[qualification_grouping]"] = dd.getString(
                            dd.getColumnIndexOrThrow("qualification_grouping_id")
                        )
                    } else {
                        params["secondary[qualification_grouping]"] = ""
                    }
                    if (dd.getString(dd.getColumnIndexOrThrow("employed_in_name")) != null && dd.getString(
                            dd.getColumnIndexOrThrow("employed_in_name")
                        ).contains(
                            "Any"
                        )
                    ) {
                        params["secondary[employed_in]"] = Mat_Utils.remove_array("[0]")
                    } else if (dd.getString(dd.getColumnIndexOrThrow("employed_in_id")) != null && dd.getString(
                            dd.getColumnIndexOrThrow("employed_in_id")
                        ).contains("[")
                    ) {
                        params["secondary[employed_in]"] = Mat_Utils.remove_array(
                            dd.getString(dd.getColumnIndexOrThrow("employed_in_id"))
                        )
                    } else if (dd.getString(dd.getColumnIndexOrThrow("employed_in_id")) != null) {
                        params["secondary[employed_in]"] = dd.getString(
                            dd.getColumnIndexOrThrow("employed_in_id")
                        )
                    } else {
                        params["secondary[employed_in]"] = ""
                    }
                    if (dd.getString(dd.getColumnIndexOrThrow("country_name")) != null && dd.getString(
                            dd.getColumnIndexOrThrow("country_name")
                        ).contains("Any")
                    ) {
                        params["secondary[country]"] = Mat_Utils.remove_array("[0]")
                    } else if (dd.getString(dd.getColumnIndexOrThrow("country_id")) != null && dd.getString(
                            dd.getColumnIndexOrThrow("country_id")
                        ).contains("[")
                    ) {
                        params["secondary[country]"] = Mat_Utils.remove_array(
                            dd.getString(dd.getColumnIndexOrThrow("country_id"))
                        )
                    } else if (dd.getString(dd.getColumnIndexOrThrow("country_id")) != null) {
                        params["secondary[country]"] = dd.getString(
                            dd.getColumnIndexOrThrow("country_id")
                        )
                    } else {
                        params["secondary[country]"] = ""
                    }
                    // State and district follow the same country test as in listParams.
                    if (dd.getString(dd.getColumnIndexOrThrow("country_name")) != null && (dd.getString(
                            dd.getColumnIndexOrThrow("country_name")
                        ).contains("India") || dd.getString(dd.getColumnIndexOrThrow("country_name"))
                            .contains(
                                " India"
                            ) || dd.getString(dd.getColumnIndexOrThrow("country_name")).contains(" இந்தியா") || dd.getString(
                            dd.getColumnIndexOrThrow("country_name")
                        ).contains(
                            "இந்தியா"
                        ) || dd.getString(dd.getColumnIndexOrThrow("country_name")) == "" || dd.getString(
                            dd.getColumnIndexOrThrow("country_name")
                        ) == "Any")
                    ) {
                        if (dd.getString(dd.getColumnIndexOrThrow("state_name")) != null && dd.getString(
                                dd.getColumnIndexOrThrow("state_name")
                            ).contains("Any")
                        ) {
                            params["secondary[state]"] = Mat_Utils.remove_array("[0]")
                        } else if (dd.getString(dd.getColumnIndexOrThrow("state_id")) != null && dd.getString(
                                dd.getColumnIndexOrThrow("state_id")
                            ).contains("[")
                        ) {
                            params["secondary[state]"] = Mat_Utils.remove_array(
                                dd.getString(dd.getColumnIndexOrThrow("state_id"))
                            )
                        } else if (dd.getString(dd.getColumnIndexOrThrow("state_id")) != null) {
                            params["secondary[state]"] = dd.getString(
                                dd.getColumnIndexOrThrow("state_id")
                            )
                        } else {
                            params["secondary[state]"] = ""
                        }
                        if (dd.getString(dd.getColumnIndexOrThrow("district_name")) != null && dd.getString(
                                dd.getColumnIndexOrThrow("district_name")
                            ).contains("Any")
                        ) {
                            params["secondary[district]"] = Mat_Utils.remove_array("[0]")
                        } else if (dd.getString(dd.getColumnIndexOrThrow("district_id")) != null && dd.getString(
                                dd.getColumnIndexOrThrow("district_id")
                            ).contains("[")
                        ) {
                            params["secondary[district]"] = Mat_Utils.remove_array(
                                dd.getString(dd.getColumnIndexOrThrow("district_id"))
                            )
                        } else if (dd.getString(dd.getColumnIndexOrThrow("district_id")) != null) {
                            params["secondary[district]"] = dd.getString(
                                dd.getColumnIndexOrThrow("district_id")
                            )
                        } else {
                            params["secondary[district]"] = ""
                        }
                    }
                }
                // The partner cursor is closed whether or not it had a row.
                dd.close()
            }
            return params
        }
    }

    /**
     * Inflates the layout, makes a new preference helper and restores this instance's list id and
     * position. insilation then binds everything, and loading starts. Online it calls first_load
     * with the host activity. Offline it shows the no-internet message, icon and retry card and
     * makes the centre animation invisible, and no request is made until retry or refresh.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Mat_Utils.local_lang(requireActivity())
        // Inflate the layout for this fragment
        step_view = inflater.inflate(R.layout.mat_match_profile, container, false)
        sp = Mat_SharedPreference()
        // This instance's own list id and position, taken from its arguments before the shared
        // fields are used.
        type_id = arguments?.getString("type_id") ?: type_id
        main_pos = arguments?.getInt("main_pos", main_pos) ?: main_pos
        insilation()
        // The network check runs before any request, so an offline start never builds a form or
        // opens the database.
        if (Mat_Utils.isNetworkAvailable(requireActivity())) {
            first_load(requireActivity())
        } else {
            no_data_found.visibility = View.VISIBLE
            resend.setText(R.string.offline_msg)
            resend_img.setBackgroundResource(R.drawable.mat_ic_no_internet)
            retry.visibility = View.VISIBLE
            center_avi.visibility = View.INVISIBLE
        }
        return step_view
    }

    /**
     * Binds every companion view from step_view, creates a fresh adapter over the emptied shared
     * list, and wires the load-more, refresh, retry, filter and sort handlers. It must run after
     * step_view is inflated and before any loader, since the loaders write to these fields. The
     * filter button and txt_code are shown only for list "10".
     */
    fun insilation() {
        sorting = step_view.findViewById(R.id.sorting)
        filter = step_view.findViewById(R.id.filter)
        txt_code = step_view.findViewById(R.id.txt_code)
        if (type_id != null && type_id == "10") {
            filter.visibility = View.VISIBLE
            txt_code.visibility = View.VISIBLE
        } else {
            filter.visibility = View.GONE
            txt_code.visibility = View.GONE
        }
        line_fil_short = step_view.findViewById(R.id.line_bottom)
        no_data_found = step_view.findViewById(R.id.no_data_found)
        resend = step_view.findViewById(R.id.resend)
        resend_img = step_view.findViewById(R.id.resend_img)
        retry = step_view.findViewById(R.id.retry)
        swipe_layout = step_view.findViewById(R.id.refreshLayout)
        progressBar = step_view.findViewById(R.id.avi)
        center_avi = step_view.findViewById(R.id.center_avi)
        progressBar.visibility = View.GONE
        match_list = step_view.findViewById(R.id.match_list)
        match_list.visibility = View.INVISIBLE
        // Emptied before the new adapter is created, so rows left by a previous instance never
        // show in this one.
        get_see_profiles.clear()
        adapter = Mat_Load_Adapter(requireActivity(), get_see_profiles)
        // Load-more starts switched off and marked as not loading.
        adapter.setMoreDataAvailable(false)
        center_avi.visibility = View.VISIBLE
        adapter.setMoreDataLoading(false)
        // load_more is posted to match_list, so it runs on the UI thread after the adapter's
        // current callback returns rather than inside it. It runs only when the adapter passes an
        // empty string.
        adapter.setLoadMoreListener(object : Mat_Load_Adapter.OnLoadMoreListener {
            override fun onLoadMore(value: String) {
                match_list.post {
                    if (value == "") {
                        load_more()
                    }
                }
            }
        })
        // setHasFixedSize tells RecyclerView that changes to the adapter's contents do not change
        // the list view's own size.
        match_list.setHasFixedSize(true)
        match_list.layoutManager = LinearLayoutManager(activity)
        match_list.adapter = adapter
        swipe_layout.isRefreshing = false
        // Pull-to-refresh clears the sort, the other-caste offset, and the adapter's load-more
        // string and loading flag before calling first_load, so the reload starts unsorted from
        // offset zero. Offline, it only stops the spinner and shows a toast.
        swipe_layout.setOnRefreshListener {
            if (Mat_Utils.isNetworkAvailable(requireActivity())) {
                sort_id = ""
                othercasteArrySizesee = 0
                adapter.setLoadMoreString("")
                adapter.setMoreDataLoading(false)
                first_load(requireActivity())
            } else {
                swipe_layout.isRefreshing = false
                Toasty.normal(
                    requireActivity(),
                    R.string.internet_toast,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        // Retry does the same resets and reload as pull-to-refresh, and shows the same toast when
        // still offline.
        retry.setOnClickListener {
            if (Mat_Utils.isNetworkAvailable(requireActivity())) {
                sort_id = ""
                othercasteArrySizesee = 0
                adapter.setLoadMoreString("")
                adapter.setMoreDataLoading(false)
                first_load(requireActivity())
            } else {
                swipe_layout.isRefreshing = false
                Toasty.normal(
                    requireActivity(),
                    R.string.internet_toast,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        // Opens Mat_Filter with the "via" extra "otherFilterTable". Nothing here reloads the list
        // when that screen returns, other than onResume's "profile_reload_one" check.
        filter.setOnClickListener {
            if (Mat_Utils.isNetworkAvailable(requireActivity())) {
                val intent = Intent(requireActivity(), Mat_Filter::class.java)
                intent.putExtra("via", "otherFilterTable")
                startActivity(intent)
            } else {
                Toasty.normal(
                    requireActivity(),
                    R.string.internet_toast,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        // Shows a progress dialog, fetches the sort field list from the master Retrofit instance
        // with action "sort_list", and builds one mat_sorting row per field in a bottom sheet. The
        // sheet is shown only after a successful response. A null body or a failure hides the
        // dialog and shows a toast instead.
        sorting.setOnClickListener {
            if (Mat_Utils.isNetworkAvailable(requireActivity())) {
                Mat_Utils.showProgressDialog(
                    requireContext() as Activity, resources.getString(R.string.loading), false
                )
                val bottomSheetDialogone =
                    BottomSheetDialog(requireActivity())
                @SuppressLint("InflateParams") val view =
                    layoutInflater.inflate(R.layout.mat_bottom_sheet_dialog, null)
                val line_added: LinearLayout = view.findViewById(R.id.line_added)
                val close: ImageView = view.findViewById(R.id.close)
                bottomSheetDialogone.setContentView(view)
                close.setOnClickListener { bottomSheetDialogone.dismiss() }
                val apiService = Mat_ServerInstance.getRetrofit_master()!!
                    .create(Get_Details_Api::class.java)
                val params = HashMap<String, String>()
                params["action"] = "sort_list"
                val call: Call<Mat_Details?> =
                    apiService.getSortlist_details(16, Mat_Utils.getLang_code(), params)
                call.enqueue(object : Callback<Mat_Details?> {
                    override fun onResponse(call: Call<Mat_Details?>, response: Response<Mat_Details?>) {
                        if (response.body() == null) {
                            Mat_Utils.hideProgressDialog()
                            Toasty.error(
                                requireActivity(),
                                R.string.try_again,
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            line_added.removeAllViewsInLayout()
                            // getJson_array must be non-null here. Each entry adds one row to the
                            // sheet.
                            for (i in response.body()!!.getJson_array()!!.indices) {
                                val inflater: LayoutInflater = requireActivity().layoutInflater
                                @SuppressLint("InflateParams") val view =
                                    inflater.inflate(R.layout.mat_sorting, null)
                                val txt_menu_two: TextView = view.findViewById(R.id.txt_menu_two)
                                val txt_menu_name: TextView = view.findViewById(R.id.txt_menu_name)
                                txt_menu_two.text = response.body()!!
                                    .getJson_array()!![i]!!
                                    .field_name
                                // The display name is shown with its first character upper-cased,
                                // so "salary range" becomes "Salary range". An empty display name
                                // throws on substring(0, 1), and a null one throws on the !!.
                                txt_menu_name.text = response.body()!!
                                    .getJson_array()!![i]!!
                                    .field_display_name!!.substring(
                                        0,
                                        1
                                    ).uppercase(
                                        Locale.getDefault()
                                    ) + response.body()!!
                                    .getJson_array()!![i]!!
                                    .field_display_name!!.substring(1)
                                // Tapping either text of a row picks the same field.
                                txt_menu_name.setOnClickListener { view1: View ->
                                    method_decline(response, i, view1)
                                }
                                txt_menu_two.setOnClickListener { view1: View ->
                                    method_decline(response, i, view1)
                                }
                                line_added.addView(view)
                            }
                            Mat_Utils.hideProgressDialog()
                            bottomSheetDialogone.show()
                        }
                    }

                    override fun onFailure(call: Call<Mat_Details?>, t: Throwable) {
                        t.printStackTrace()
                        Mat_Utils.hideProgressDialog()
                        Toasty.error(
                            requireActivity(),
                            R.string.try_again,
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    // Appends the chosen sort field to sort_id and reloads the list
                    private fun method_decline(
                        response: Response<Mat_Details?>,
                        i: Int,
                        view1: View
                    ) {
                        // The first pick sets sort_id to the field name, and each later pick
                        // appends a backtick and the next name, so "age" then "city" gives
                        // "age`city". The sheet stays open after a pick.
                        sort_id = if (sort_id == "") response.body()!!
                            .getJson_array()!![i]!!
                            .field_name else sort_id + "`" + response.body()!!
                            .getJson_array()!![i]!!
                            .field_name
                        // first_load clears the list and sends the new sort_id, so the list is
                        // rebuilt from offset zero in the new order. With sort_id non-empty, the
                        // 50-row preview branch is skipped.
                        first_load(requireActivity())
                    }
                })
            } else {
                Toasty.normal(
                    requireActivity(),
                    R.string.internet_toast,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Fetches the next page with the same form as first_load, whose IsLimit is now the current row
     * count. Rows from profile_data are appended with matches set to 0, and no header or recombee
     * rows are inserted. After a page with rows or an empty page, load-more is switched off on the
     * adapter. It calls requireActivity, so the fragment must be attached when this runs.
     */
    private fun load_more() {
        progressBar.visibility = View.VISIBLE
        val apiService: Get_Details_Api =
            Mat_ServerInstance.getServerInstance()!!.create(Get_Details_Api::class.java)
        val call: Call<Mat_Get_Filter_pro?> = apiService.getFilter_pro(
            16, Mat_Utils.getLang_code(), sp.getString(
                requireActivity(),
                "v_code"
            ),
            Mat_Utils.getOtherAppContentFromMetaData(requireActivity()), listParams(HashMap(), requireActivity())
        )
        call.enqueue(object : Callback<Mat_Get_Filter_pro?> {
            override fun onResponse(
                call: Call<Mat_Get_Filter_pro?>,
                response: Response<Mat_Get_Filter_pro?>
            ) {
                line_fil_short.visibility = View.VISIBLE
                // When the application has no current activity, the fragment's own activity is
                // used, and the response is dropped if neither exists.
                val activity: FragmentActivity = (this@Mat_Load_profile.activity?.applicationContext as brinoria.matrimony_lib.MyApplication?)?.currentActivity
                    ?: this@Mat_Load_profile.activity ?: return
                (activity.applicationContext as brinoria.matrimony_lib.MyApplication).setCurrentActivity(activity)
                match_list.visibility = View.VISIBLE
                if (response.body() == null) {
                    // Here the try-again toast uses the resolved activity and skips the
                    // isFinishing check that first_load makes.
                    Toasty.error(activity, R.string.try_again, Toast.LENGTH_SHORT).show()
                } else {
                    if (response.body()!!.status == "16") {
                        var no_prof_new = ""
                        try {
                            no_prof_new = response.body()!!.no_of_resposnse!!
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        if (no_prof_new == "") {
                            no_prof_new = "0"
                        }
                        // The count is stored as received, and a null or empty value becomes "0",
                        // as in load_more_othercaste.
                        Mat_Match_List_New.get_fragments[main_pos].suggestions_count =
                            no_prof_new
                        Mat_Match_List_New.get_fragments[main_pos].let { Mat_Match_List_New.setAdapter(it) }
                        var size = 0
                        try {
                            size = response.body()!!.profile_data!!.size
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        if (size != 0) {
                            val model_array: MutableList<Mat_Get_Filter_Profiles> =
                                ArrayList()
                            for (i in 0 until response.body()!!.profile_data!!.size) {
                                val filter_Profiles = response.body()!!.profile_data!![i]
                                // Each appended row gets matches 0 and keeps the rest of its
                                // fields from the response.
                                filter_Profiles.setMatches(0)
                                model_array.add(filter_Profiles)
                            }
                            get_see_profiles.addAll(model_array)
                            adapter.notifyDataSetChanged()
                            adapter.setMoreDataAvailable(false)
                            Mat_Match_List_New.rec(Mat_Admin_NavConstants.offer_price)
                            progressBar.visibility = View.GONE
                        } else {
                            Mat_Match_List_New.rec(Mat_Admin_NavConstants.offer_price)
                            adapter.setMoreDataAvailable(false)
                            progressBar.visibility = View.GONE
                            // On an empty page, the all_set_now_it_is_time toast is skipped only
                            // when no_prof_one is "1" and close_all_fil is anything but "2". So
                            // no_prof_one "1" with close_all_fil "0" stays silent, and no_prof_one
                            // "0" always shows the toast. A null preference compares as "null".
                            if (!(sp.getString(activity, Mat_Admin_NavConstants.no_prof_one)
                                    .toString() == "1" && sp.getString(
                                    activity,
                                    Mat_Admin_NavConstants.close_all_fil
                                )
                                    .toString() != "2")
                            ) {
                                Toasty.normal(
                                    activity,
                                    activity.resources.getString(R.string.all_set_now_it_is_time),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    } else {
                        Toasty.error(activity, R.string.try_again, Toast.LENGTH_SHORT).show()
                    }
                }
            }

            // A failure resets the adapter's loading flag and load-more string, so the adapter can
            // ask for the page again.
            override fun onFailure(call: Call<Mat_Get_Filter_pro?>, t: Throwable) {
                t.printStackTrace()
                adapter.setMoreDataLoading(false)
                adapter.setLoadMoreString("")
                progressBar.visibility = View.GONE
                Toasty.error(
                    requireActivity(),
                    R.string.try_again,
                    Toast.LENGTH_SHORT
                ).show()
            }
        })
    }

    /**
     * Checks two one-shot preference flags on each resume. "profile_reload_one" equal to "yes"
     * reloads the list from offset zero, or shows the offline state. "pay_interest" equal to "yes"
     * calls Mat_Load_Adapter.interest(). Each flag is set back to "", so it acts once each time it
     * is set to "yes".
     */
    override fun onResume() {
        super.onResume()
        if (sp.getString(requireActivity(), "profile_reload_one") != null) if (sp.getString(
                requireActivity(),
                "profile_reload_one"
            ) == "yes"
        ) {
            // The flag is cleared before the reload starts, so a later resume does not load again
            // unless the flag is set to "yes" anew.
            sp.putString(requireActivity(), "profile_reload_one", "")
            adapter.setMoreDataAvailable(false)
            if (Mat_Utils.isNetworkAvailable(requireActivity())) {
                first_load(requireActivity())
            } else {
                no_data_found.visibility = View.VISIBLE
                resend.setText(R.string.offline_msg)
                resend_img.setBackgroundResource(R.drawable.mat_ic_no_internet)
                retry.visibility = View.VISIBLE
                center_avi.visibility = View.INVISIBLE
            }
        }
        if (sp.getString(requireActivity(), "pay_interest") == "yes") {
            Mat_Load_Adapter.interest()
            sp.putString(requireActivity(), "pay_interest", "")
        }
    }
}
