/*
 * Shows one list type's profiles as a swipeable stack of cards and fetches them from the server
 * one page at a time. The fragment's lifecycle methods bind the widgets into companion-object
 * statics, which first_load, load_more, listParams, idSave and the card builders then read, so
 * onCreateView must run before any of them. first_load empties the shared list and fetches it
 * again. When the stack is swiped through, onSwipeCompleted calls load_more, which adds the next
 * page. Ids of profiles already shown are kept in preferences per type id and sent with every
 * request, and they are wiped when a non-profile card with is_clear 1 is shown.
 */
package brinoria.matrimony_lib.Fragments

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

import com.airbnb.lottie.LottieAnimationView
import com.squareup.picasso.Picasso

import jp.wasabeef.picasso.transformations.BlurTransformation

import brinoria.matrimony_lib.Activity.Mat_Match_List_New
import brinoria.matrimony_lib.Activity.Mat_Payment_Activity
import brinoria.matrimony_lib.Interface.Get_Details_Api
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils.getOtherAppContentFromMetaData
import brinoria.matrimony_lib.Mat_Utils.isNetworkAvailable
import brinoria.matrimony_lib.Mat_Utils.lang_code
import brinoria.matrimony_lib.Mat_Utils.local_lang
import brinoria.matrimony_lib.Mat_Utils.payment_URL
import brinoria.matrimony_lib.Model.Mat_Get_Filter_Profiles
import brinoria.matrimony_lib.Network.Mat_ServerInstance
import brinoria.matrimony_lib.R
import brinoria.matrimony_lib.Swaip.CardContainer
import brinoria.matrimony_lib.Swaip.getPx
import brinoria.matrimony_lib.Swaip.CardListener
import brinoria.matrimony_lib.adapter.Mat_Photo_Adapter

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import toasty.Toasty

/**
 * The CardContainer reports show and swipe events back through the CardListener methods. All state
 * lives in the companion object, so every instance of this fragment shares it.
 */
class Mat_Photo_profile : Fragment(), CardListener {
    /**
     * The root view inflated in onCreateView, where insilation looks up every widget, so it must
     * be assigned first.
     */
    private lateinit var step_view: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        local_lang(requireActivity())
        step_view = inflater.inflate(R.layout.mat_photo_profile, container, false)
        // Assigns the shared static preference helper that every companion function uses;
        // newInstance makes its own local one instead.
        sp = Mat_SharedPreference()

        // insilation has to run before first_load, because first_load and its callbacks use the
        // widgets it binds.
        insilation()
        if (isNetworkAvailable(requireActivity())) {
            first_load(requireActivity())
        } else {
            // When offline, no request is made and the no-data panel shows the offline message;
            // only the retry button starts a load later.
            no_data_found.visibility = View.VISIBLE
            resend.setText(R.string.offline_msg)
            resend_img.setBackgroundResource(R.drawable.mat_ic_no_internet)
            retry.visibility = View.VISIBLE
            center_avi.visibility = View.INVISIBLE
        }
        return step_view
    }

    fun insilation() {

        // type_id is static, so the last fragment to run this sets the key used by every later
        // request and viewed-id preference.
        type_id = arguments?.getString("type_idd") ?: sp.getString(requireContext(), "type_idd")
        cardContainer = step_view.findViewById(R.id.cardContainer)

        cardContainer.setOnCardActionListener(this)
        cardContainer.setMargin(20.getPx())

        filter = step_view.findViewById(R.id.filter)
        txt_code = step_view.findViewById(R.id.txt_code)
        filter.visibility = View.GONE
        txt_code.visibility = View.GONE

        no_data_found = step_view.findViewById(R.id.no_data_found)
        resend = step_view.findViewById(R.id.resend)
        resend_img = step_view.findViewById(R.id.resend_img)
        retry = step_view.findViewById(R.id.retry)
        progressBar = step_view.findViewById(R.id.avi)
        center_avi = step_view.findViewById(R.id.center_avi)

        progressBar.visibility = View.GONE
        cardContainer.visibility = View.VISIBLE
        center_avi.visibility = View.INVISIBLE

        // The adapter wraps the shared get_see_profiles list, so the cards come from whatever
        // first_load and load_more put into that list.
        adapter = Mat_Photo_Adapter(get_see_profiles, requireContext())
        // Clears the sort and the limit before reloading; first_load also sets profile_limit back
        // to 0.
        retry.setOnClickListener {
            if (isNetworkAvailable(requireActivity())) {
                sort_id = ""
                profile_limit = 0
                first_load(requireActivity())
            } else {
                Toasty.normal(requireActivity(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * These fields are shared by all instances, and whichever fragment ran insilation last decides
     * which views they point to.
     */
    companion object {

        lateinit var progressBar: LottieAnimationView
        lateinit var sp: Mat_SharedPreference
        lateinit var cardContainer: CardContainer
        lateinit var adapter: Mat_Photo_Adapter
        lateinit var resend: TextView
        lateinit var txt_code: TextView
        lateinit var resend_img: ImageView
        lateinit var retry: CardView
        lateinit var no_data_found: LinearLayout
        lateinit var filter: LinearLayout
        lateinit var center_avi: LottieAnimationView
        /**
         * Backing list for the card stack. first_load clears it and load_more appends to it.
         * CardContainer positions index straight into it.
         */
        var get_see_profiles = mutableListOf<Mat_Get_Filter_Profiles>()
        var type_id: String? = null
        var main_pos = 0
        var cur_pos = 0
        /**
         * Sent to the server as IsLimit and set to 0 by first_load and by retry.
         */
        var profile_limit = 0
        /**
         * Sent as sort_list; retry sets it back to empty.
         */
        var sort_id: String = ""

        /**
         * Also writes the static main_pos, so that value always belongs to the most recently
         * created fragment.
         */
        fun newInstance(s: String?, m_pos: Int, context: Context): Mat_Photo_profile {

            val fragment = Mat_Photo_profile()
            val sp = Mat_SharedPreference()
            // The type id goes into preferences and the arguments; insilation reads it from the
            // arguments, and from preferences only when they hold none. The non-null assertion
            // throws if s is null.
            sp.putString(context, "type_idd", s!!)
            main_pos = m_pos
            val args = Bundle()
            args.putString("type_idd", sp.getString(context, "type_idd"))
            args.putInt("main_pos", main_pos)
            fragment.arguments = args

            return fragment
        }


        /**
         * Restarts the list: it clears the cards, resets the limit and fetches a first page. A
         * null response body leaves only the spinner hidden. An empty list shows the no-data
         * panel. A non-empty list fills the stack.
         */
        fun first_load(context: Context) {
            center_avi.visibility = View.VISIBLE
            get_see_profiles.clear()
            profile_limit = 0
            var map = HashMap<String, String>()
            var call = Mat_ServerInstance.serverInstance!!.create(Get_Details_Api::class.java).getFilter_Profile(
                16,
                lang_code,
                sp.getString(context, "v_code"),
                getOtherAppContentFromMetaData(context),
                listParams(map, context))
            // listParams fills the same map again, and this only prints the parameters being sent.
            System.out.println("map----" + listParams(map, context))

            // Retrofit on Android delivers these callbacks on the main thread, so they can change
            // views directly.
            call.enqueue(object : Callback<List<Mat_Get_Filter_Profiles>> {

                override fun onResponse(call: Call<List<Mat_Get_Filter_Profiles>>, response: Response<List<Mat_Get_Filter_Profiles>>) {
                    center_avi.visibility = View.INVISIBLE
                    val responseBody = response.body()
                    if (responseBody != null) {

                        get_see_profiles.addAll(responseBody)
                        // The adapter is set again after the list is filled so the container
                        // rebuilds its cards from the new contents.
                        cardContainer.adapter = adapter
                        if (get_see_profiles.size == 0) {
                            resend.text = context.getString(R.string.no_data)
                            resend_img.setBackgroundResource(R.drawable.mat_ic_no_data)
                            no_data_found.visibility = View.VISIBLE
                            cardContainer.visibility = View.GONE
                            txt_code.visibility = View.GONE
                            filter.visibility = View.GONE
                        } else {
                            no_data_found.visibility = View.GONE
                            cardContainer.visibility = View.VISIBLE
                            // Only the first item decides the header. A filter_type of "filter"
                            // shows the filter bar, and any other value shows txt_code. If
                            // is_filter is not 1, both keep the visibility they had.
                            if (responseBody[0].is_filter == 1) {
                                if (responseBody[0].filter_type == "filter") {
                                    filter.visibility = View.VISIBLE
                                    txt_code.visibility = View.GONE
                                } else {
                                    txt_code.visibility = View.VISIBLE
                                    filter.visibility = View.GONE
                                }

                            }
                        }
                    }
                }

                // On failure the list stays empty because it was cleared before the request; the
                // retry button is shown.
                override fun onFailure(call: Call<List<Mat_Get_Filter_Profiles>>, t: Throwable) {
                    t.printStackTrace()
                    System.out.println("exception first load $t")
                    center_avi.visibility = View.INVISIBLE
                    resend.text = context.getString(R.string.some_think)
                    resend_img.setBackgroundResource(R.drawable.mat_ic_no_data)
                    no_data_found.visibility = View.VISIBLE
                    retry.visibility = View.VISIBLE
                    cardContainer.visibility = View.GONE
                }
            })

        }

        /**
         * Writes into the map passed in and returns that same map, so calling it twice on one map
         * just overwrites the same keys with the same values. For example, a stored history of
         * "12,15," is sent as get_view_id "12,15".
         */
        fun listParams(params: HashMap<String, String>, context: Context): HashMap<String, String> {
            params["action"] = "GetListView"
            params["user_id"] = "" + sp.getString(context, "user_id")
            params["IsLimit"] = "" + profile_limit
            params["fragment_position"] = "" + type_id
            // The non-null assertion throws if no token is stored.
            params["fcm_id"] = sp.getString(context, "token")!!
            params["sort_list"] = "$sort_id"

            // Viewed ids are stored as "id1,id2,"; the trailing comma is dropped here
            if (sp.getString(context, "profile_viewed_photo" + type_id)!!.length > 0) {
                params["get_view_id"] = "" + sp.getString(context, "profile_viewed_photo" + type_id)!!.substring(0, sp.getString(context, "profile_viewed_photo" + type_id)!!.length - 1)
            } else {
                params["get_view_id"] = ""
            }

            return params
        }


        /**
         * Unlike first_load, this neither clears the list nor resets profile_limit, so each page
         * is added after the cards already there.
         */
        fun load_more(context: Context) {
            center_avi.visibility = View.VISIBLE
            // While this request runs with swipe_id 1, the host pager cannot be swiped. The
            // empty-result and failure paths below unlock it, but a non-empty page leaves it
            // locked until onItemShow reaches a non-profile card with swipe 0.
            if (Mat_Match_List_New.swipe_id == 1) {
                Mat_Match_List_New.viewPager.isUserInputEnabled = false
                Mat_Match_List_New.swipe_eable = "no"
            }
            var map = HashMap<String, String>()
            val call = Mat_ServerInstance.serverInstance!!.create(Get_Details_Api::class.java)
            System.out.println("map----" + listParams(map, context))
            call.getFilter_Profile(
                16,
                lang_code,
                sp.getString(context, "v_code"),
                getOtherAppContentFromMetaData(context),
                listParams(map, context)).enqueue(object : Callback<List<Mat_Get_Filter_Profiles>?> {

                override fun onResponse(call: Call<List<Mat_Get_Filter_Profiles>?>, response: Response<List<Mat_Get_Filter_Profiles>?>) {
                    center_avi.visibility = View.INVISIBLE
                    val responseBody = response.body()
                    if (responseBody != null) {
                        // An empty page ends the stack: it hides the cards and shows the "no more
                        // match" panel.
                        if (responseBody.size == 0) {
                            resend.text = context.getString(R.string.no_more_match)
                            if (Mat_Match_List_New.swipe_id == 1) {
                                Mat_Match_List_New.viewPager.isUserInputEnabled = true
                                Mat_Match_List_New.swipe_eable = "yes"
                            }
                            resend_img.setBackgroundResource(R.drawable.mat_ic_no_data)
                            no_data_found.visibility = View.VISIBLE
                            txt_code.visibility = View.GONE
                            cardContainer.visibility = View.GONE
                            filter.visibility = View.GONE
                        } else {
                            // The new page is appended after the existing cards, and the adapter
                            // is set again so they show.
                            get_see_profiles.addAll(responseBody)
                            cardContainer.adapter = adapter
                            cardContainer.visibility = View.VISIBLE
                            if (responseBody[0].is_filter == 1) {
                                if (responseBody[0].filter_type == "filter") {
                                    filter.visibility = View.VISIBLE
                                    txt_code.visibility = View.GONE
                                } else {
                                    txt_code.visibility = View.VISIBLE
                                    filter.visibility = View.GONE
                                }

                            }
                        }
                    }
                }

                // On failure this only hides the spinner and unlocks the pager; no message is
                // shown and the stack is left as it was.
                override fun onFailure(call: Call<List<Mat_Get_Filter_Profiles>?>, t: Throwable) {
                    center_avi.visibility = View.INVISIBLE
                    System.out.println("swipe_id exception-----" + t)
                    if (Mat_Match_List_New.swipe_id == 1) {
                        Mat_Match_List_New.viewPager.isUserInputEnabled = true
                        Mat_Match_List_New.swipe_eable = "yes"
                    }
                    t.printStackTrace()
                }
            })
        }


        /**
         * Called from onItemShow for each card shown. The history key includes type_id, so each
         * list type keeps its own. For example, a history of "" becomes "12," after id 12, then
         * "12,15," after id 15.
         */
        fun idSave(context: Context, position: Int) {
            if (get_see_profiles[position].type == "profile") {
                // Only cards of type "profile" are recorded. Each id is appended with a trailing
                // comma, which listParams relies on when it trims the last character.
                if (!sp.getString(context, "profile_viewed_photo" + type_id)!!.contains("," + get_see_profiles[position].id!! + ",")) {
                    sp.putString(context, "profile_viewed_photo" + type_id, sp.getString(context, "profile_viewed_photo" + type_id) + get_see_profiles[position].id + ",")
                }
            }

        }

        /**
         * Builds a card view for a non-profile item at position. It uses the item's image blurred
         * as the background, its icon, title, message and button label, all read from
         * get_see_profiles, so position must be a valid index.
         */
        fun generateEmpty(context: Context, position: Int): View {

            val inflater = LayoutInflater.from(context)
            val cardView = inflater.inflate(R.layout.mat_profiless_payment_view, null)
            val pro_img_1 = cardView.findViewById<ImageView>(R.id.pro_img_1)
            val pro_img_2 = cardView.findViewById<ImageView>(R.id.pro_img_2)
            val main_name = cardView.findViewById<TextView>(R.id.main_name)
            val pro_txt = cardView.findViewById<TextView>(R.id.pro_txt)
            val buttonContinue = cardView.findViewById<TextView>(R.id.buttonContinue)
            val card_continue = cardView.findViewById<CardView>(R.id.card_continue)
            Picasso.get().load(get_see_profiles[position].image).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).transform(
                BlurTransformation(
                    context,
                    10,
                    1)).into(pro_img_1)

            Picasso.get().load(get_see_profiles[position].icon).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(pro_img_2)
            main_name.text = get_see_profiles[position].title
            pro_txt.text = get_see_profiles[position].message
            buttonContinue.text = get_see_profiles[position].buttonname
            if (get_see_profiles[position].swipe == 0) {
                pro_img_1.setOnClickListener {

                }
            }
            // Items of type "content" hide the continue button; every other type shows it.
            if (get_see_profiles[position].type == "content") {
                card_continue.visibility = View.GONE
            } else {
                card_continue.visibility = View.VISIBLE
            }
            // Opens the payment screen with a link built from the stored user id, v_code, language
            // and the app metadata value; when offline it shows a toast instead.
            buttonContinue.setOnClickListener {
                if (isNetworkAvailable(context)) {
                    System.out.println("swipe pos $position")
                    val intent = Intent(context, Mat_Payment_Activity::class.java)
                    intent.putExtra("what", "0")
                    intent.putExtra("link", payment_URL + "plan/1/index.php?userid=" + sp.getString(context, "user_id") + "&app_via=" + getOtherAppContentFromMetaData(context) + "&show_pan=1&loadid=0&v_code=" + sp.getString(context, "v_code") + "&langID=" + sp.getString(context, "mat_lang") + "&payment_version=" + "2")
                    context.startActivity(intent)
                } else {
                    Toasty.normal(context, R.string.internet_toast, Toast.LENGTH_SHORT).show()
                }
            }
            return cardView
        }

        /**
         * Builds a fixed error card whose content does not depend on the list. Its button calls
         * first_load, which clears the list and fetches it again.
         */
        fun generateReload(context: Context, position: Int): View? {
            val inflater = LayoutInflater.from(context)
            val cardView = inflater.inflate(R.layout.mat_profiless_payment_view, null)
            val pro_img_1 = cardView.findViewById<ImageView>(R.id.pro_img_1)
            val pro_img_2 = cardView.findViewById<ImageView>(R.id.pro_img_2)
            val main_name = cardView.findViewById<TextView>(R.id.main_name)
            val pro_txt = cardView.findViewById<TextView>(R.id.pro_txt)
            val buttonContinue = cardView.findViewById<TextView>(R.id.buttonContinue)
            val card_continue = cardView.findViewById<CardView>(R.id.card_continue)

            Picasso.get().load(R.drawable.mat_matrimony_register).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(pro_img_2)
            main_name.text = context.getString(R.string.app_name_tamil)
            pro_txt.text = context.getString(R.string.some_think)
            buttonContinue.text = "Reload"
            card_continue.visibility = View.VISIBLE
            buttonContinue.setOnClickListener {
                if (isNetworkAvailable(context)) {
                    first_load(context)
                } else {
                    Toasty.normal(context, R.string.internet_toast, Toast.LENGTH_SHORT).show()
                }
            }
            return cardView
        }
    }

    /**
     * A "pay" value of "yes" forces a fresh load here. The flag is cleared first, so each time it
     * is set it causes only one reload.
     */
    override fun onResume() {
        super.onResume()

        println("------- on resume photo")
        if (sp.getString(requireContext(), "pay") == "yes") {
            sp.putString(requireContext(), "pay", "")
            if (isNetworkAvailable(requireActivity())) {
                first_load(requireActivity())
            } else {
                no_data_found.visibility = View.VISIBLE
                resend.setText(R.string.offline_msg)
                resend_img.setBackgroundResource(R.drawable.mat_ic_no_internet)
                retry.visibility = View.VISIBLE
                center_avi.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Saves cur_pos, which onSwipeCompleted later passes on. For non-profile cards, swipe 0
     * unlocks the host pager. is_clear 1 empties this type's viewed history, so the next request
     * sends an empty get_view_id.
     */
    override fun onItemShow(position: Int, model: Any) {
        cur_pos = position
        idSave(requireContext(), position)
        if (!(get_see_profiles[position].type == "profile")) {
            if (get_see_profiles[position].swipe == 0) {
                Mat_Match_List_New.viewPager.isUserInputEnabled = true
                Mat_Match_List_New.swipe_eable = "yes"
            }
            if (get_see_profiles[position].is_clear == 1) {
                sp.putString(requireContext(), "profile_viewed_photo$type_id", "")
            }
        }
    }

    override fun onSwipeCancel(position: Int, model: Any) {
        adapter.notifyAppendData()
    }

    override fun onLeftSwipe(position: Int, model: Any) {}
    override fun onRightSwipe(position: Int, model: Any) {}
    /**
     * Runs when the stack has no cards left, and either fetches the next page or shows the offline
     * panel.
     */
    override fun onSwipeCompleted() {
        others(cur_pos)
    }

    /**
     * When offline it hides the stack and shows retry. That button calls first_load, which starts
     * the list again from the beginning instead of adding a page.
     */
    fun others(pos: Int) {
        System.out.println("on item completed " + get_see_profiles.size)
        if (isNetworkAvailable(requireActivity())) {
            load_more(requireContext())
        } else {
            cardContainer.visibility = View.GONE
            no_data_found.visibility = View.VISIBLE
            resend.setText(R.string.offline_msg)
            resend_img.setBackgroundResource(R.drawable.mat_ic_no_internet)
            retry.visibility = View.VISIBLE
            center_avi.visibility = View.INVISIBLE
        }
    }
}
