/*
 * Shows a service provider's own listings for one wedding-service type in a paged, pull-to-refresh
 * list and lets them open, upgrade or change the visibility of each listing. The fragment resolves
 * the service type from shared preferences, then loads pages through Retrofit in date_load and
 * feeds them into a shared ArrayList that RecyclerViewAdapterAdmin renders directly. The adapter
 * is a nested class without access to the fragment instance, so it passes clicks back through
 * CommonClick.onClickCall and leaves their parameters in companion-object fields. userStatusCheck
 * reads those fields after the server confirms the account is active, then opens the payment
 * screen or sends the DND update.
 */
package brinoria.marriage_service_library.fragment

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import androidx.core.text.HtmlCompat

import brinoria.marriage_service_library.retrofit.MarriageServiceApiInterFace
import brinoria.marriage_service_library.retrofit.MarriageServiceRetrofitInstance

import java.util.ArrayList
import java.util.HashMap

import retrofit2.Callback
import retrofit2.Response

import brinoria.marriage_service_library.R
import brinoria.marriage_service_library.interface_.CommonClick
import brinoria.marriage_service_library.java.MarriageServiceActivityMain
import brinoria.marriage_service_library.java.MarriageServiceActivityPayment
import brinoria.marriage_service_library.java.MarriageServiceActivityPreview
import brinoria.marriage_service_library.pojo.MarriageServiceGetMandapamListAdmin
import brinoria.marriage_service_library.pojo.MarriageServiceGetUserReg
import brinoria.marriage_service_library.support.MarriageServiceSharedPreference
import brinoria.marriage_service_library.support.MarriageServiceUtils

/**
 * Acts as its own CommonClick so the adapter can ask it for the warning dialog or the user-status
 * check by string key.
 */
class MarriageServiceFragmentAdminView : Fragment(), CommonClick {
    lateinit var swipe_refresh_layout: SwipeRefreshLayout
    lateinit var recyclerView: RecyclerView

    lateinit var recyclerViewAdapter: RecyclerViewAdapterAdmin

    lateinit var warning_layout: RelativeLayout
    lateinit var warning_image: ImageView
    lateinit var warning_text: TextView
    lateinit var layout_menu: RelativeLayout
    lateinit var marriageServiceSharedPreference: MarriageServiceSharedPreference

    lateinit var taluk_spinner: TextView
    lateinit var district_spinner: TextView

    /**
     * Guards the scroll listener against starting a second page request; it is cleared only when a
     * page arrives with data, so a "No Data" reply or offline placeholder stops further paging
     * until the next reload.
     */
    private var isLoading: Boolean = false

    var inflater: LayoutInflater? = null

    lateinit var gridLayoutManager: GridLayoutManager

    var footerView: View? = null
    var mProgressBarFooter: View? = null

    /**
     * These filter values are reset to empty strings on every reload and sent as the district and
     * city request parameters.
     */
    var district_txt = ""
    var taluk_txt = ""

    var cate = ""
    var gender = ""
    var education = ""
    var exp_minValue = ""
    /**
     * Page index sent to the server: 0 for the first page, raised by one after each page that
     * returns data, so a value of 0 also tells the scroll listener that no first page has loaded
     * yet.
     */
    var limit = 0

    var empty_str = ""
    var action_type = ""

    /**
     * The same list instance is handed to the adapter, so every add, remove or clear here must be
     * followed by an adapter notify call.
     */
    var arrayListAdminMarriageService = ArrayList<MarriageServiceGetMandapamListAdmin>()

    var marriageServiceRetrofitApiInterFace: MarriageServiceApiInterFace? = null


    /**
     * The ordering matters: the service type must be read before the adapter is built, because the
     * adapter gets a non-null copy of it through user_service_type_name!!.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =
            inflater.inflate(R.layout.ms_layout_mandapam_listview, container, false)
        marriageServiceSharedPreference = MarriageServiceSharedPreference()

        marriageServiceRetrofitApiInterFace = MarriageServiceRetrofitInstance.getClient()?.create(MarriageServiceApiInterFace::class.java)

        // Maps the stored service type "1" to "6" onto an empty-state message and a server action
        // name; any other value leaves both as empty strings, so the request would then go out
        // with an empty action.
        user_service_type_name =
            marriageServiceSharedPreference.getString(activity!!, "user_service_type_name")

        //* intializing string based on service type
        if (user_service_type_name == "1") {
            empty_str =
                "தகவல்கள் ஏதும் பதிவு செய்யப்படவில்லை. உங்கள் மண்டபத்தின் தகவல்களை பதிவு செய்ய மேல் உள்ள (+) பட்டனை கிளிக் செய்யவும்."

            action_type = "get_mandapam_admin"
        }
        if (user_service_type_name == "2") {
            empty_str =
                "தகவல்கள் ஏதும் பதிவு செய்யப்படவில்லை. உங்கள் டெக்கரேஷன் தகவல்களை பதிவு செய்ய மேல் உள்ள (+) பட்டனை கிளிக் செய்யவும்."

            action_type = "get_decoration_admin"
        }
        if (user_service_type_name == "3") {
            empty_str =
                "தகவல்கள் ஏதும் பதிவு செய்யப்படவில்லை. உங்கள் போட்டோகிராபி தகவல்களை பதிவு செய்ய மேல் உள்ள (+) பட்டனை கிளிக் செய்யவும்."

            action_type = "get_photography_admin"
        }
        if (user_service_type_name == "4") {
            empty_str =
                "தகவல்கள் ஏதும் பதிவு செய்யப்படவில்லை. உங்கள் இசை குழுவின் தகவல்களை பதிவு செய்ய மேல் உள்ள (+) பட்டனை கிளிக் செய்யவும்."

            action_type = "get_music_admin"

        }
        if (user_service_type_name == "5") {
            empty_str =
                "தகவல்கள் ஏதும் பதிவு செய்யப்படவில்லை. உங்கள் அழகு நிலையத்தின் தகவல்களை பதிவு செய்ய மேல் உள்ள (+) பட்டனை கிளிக் செய்யவும்."

            action_type = "get_parlour_admin"

        }
        if (user_service_type_name == "6") {
            empty_str =
                "தகவல்கள் ஏதும் பதிவு செய்யப்படவில்லை. உங்கள் கேட்டரிங் நிறுவனத்தின் தகவல்களை பதிவு செய்ய மேல் உள்ள (+) பட்டனை கிளிக் செய்யவும்."

            action_type = "get_catering_admin"

        }


        // layout_menu is shown only while the list has rows, and warning_layout takes its place
        // when the list is empty or the device is offline.
        layout_menu = view.findViewById(R.id.layout_menu)
        warning_layout = view.findViewById(R.id.warning_layout)
        warning_image = view.findViewById(R.id.warning_image)
        warning_text = view.findViewById(R.id.warning_text)

        district_spinner = view.findViewById(R.id.district_spinner)
        taluk_spinner = view.findViewById(R.id.taluk_spinner)
        // The district and taluk filters are hidden on this admin screen, which keeps the filter
        // values empty.
        district_spinner.visibility = View.GONE
        taluk_spinner.visibility = View.GONE

        swipe_refresh_layout = view.findViewById(R.id.swipe_refresh_layout)
        arrayListAdminMarriageService =
            ArrayList()
        swipe_refresh_layout.setColorSchemeResources(
            android.R.color.holo_green_light,
            android.R.color.holo_blue_dark,
            android.R.color.holo_orange_light,
            android.R.color.holo_red_light
        )

        val layoutInflater: LayoutInflater =
            activity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        mProgressBarFooter = layoutInflater.inflate(
            R.layout.ms_layout_progress_bar_footer,
            null, false
        )

        val layoutInflaterFooter: LayoutInflater =
            activity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        footerView = layoutInflaterFooter.inflate(R.layout.ms_footer_layout, null, false)
        recyclerView = view.findViewById(R.id.recyclerView)

        // A span count of 1 makes the grid behave as a single-column list.
        gridLayoutManager = GridLayoutManager(activity, 1)

        recyclerView.layoutManager = gridLayoutManager


        // Gets the activity as a Context for inflating views, Glide and starting the preview
        // screen, plus this fragment as the click callback.
        recyclerViewAdapter = RecyclerViewAdapterAdmin(
            activity!!,
            arrayListAdminMarriageService,
            user_service_type_name!!,
            this
        )
        recyclerView.adapter = recyclerViewAdapter

        // Pull-to-refresh repeats the reset done in on_load, except that offline it also stops the
        // spinner the gesture started.
        swipe_refresh_layout.setOnRefreshListener {
            if (MarriageServiceUtils.isNetworkAvailable(activity!!)) {
                // Clearing the list, resetting limit to 0 and clearing the recycled view pool
                // before notifyDataSetChanged keeps old holders out of the fresh first page that
                // date_load(0) fetches.
                arrayListAdminMarriageService.clear()
                district_txt = ""
                taluk_txt = ""

                cate = ""
                gender = ""
                education = ""
                exp_minValue = ""

                district_spinner.text = ""
                district_spinner.tag = ""
                taluk_spinner.text = ""
                taluk_spinner.tag = ""

                swipe_refresh_layout.isRefreshing = true
                limit = 0
                layout_menu.visibility = View.GONE

                recyclerView.recycledViewPool.clear()
                recyclerViewAdapter.notifyDataSetChanged()
                date_load(0)


            } else {
                swipe_refresh_layout.isRefreshing = false

                layout_menu.visibility = View.GONE
                warning_layout.visibility = View.VISIBLE
                warning_image!!.setImageResource(R.drawable.ms_search_empty_state)
                warning_text!!.text = "இணையதள சேவையை சரிபார்க்கவும்"
            }
        }



        // Infinite scrolling: when the last row is fully visible and a first page exists, a
        // placeholder row is appended and the next page is requested.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                if (!isLoading) {

                    // For example, with 10 rows loaded and limit 1, reaching position 9 triggers a
                    // load of page index 1.
                    if (limit != 0 && (gridLayoutManager.findLastCompletelyVisibleItemPosition() == arrayListAdminMarriageService.size - 1)) {
                        // Offline, a "no_data" row is appended instead of a loading row and
                        // isLoading stays true, so scrolling does not retry until the list is
                        // reloaded.
                        if (!MarriageServiceUtils.isNetworkAvailable(context!!)) {
                            val strChat = MarriageServiceGetMandapamListAdmin()
                            strChat.id = "no_data"
                            arrayListAdminMarriageService.add(strChat)
                            recyclerViewAdapter.notifyItemInserted(
                                arrayListAdminMarriageService.size - 1
                            )

                            recyclerView.scrollToPosition(arrayListAdminMarriageService.size - 1)

                            isLoading = true
                        } else {
                            // The "loading" id makes getItemViewType return TYPE_LOADING, so this
                            // row is drawn with the progress-bar footer layout; date_load removes
                            // it as the last item when the reply comes back.
                            val strChat = MarriageServiceGetMandapamListAdmin()
                            strChat.id = "loading"
                            arrayListAdminMarriageService.add(strChat)
                            recyclerViewAdapter.notifyItemInserted(
                                arrayListAdminMarriageService.size - 1
                            )

                            recyclerView.scrollToPosition(arrayListAdminMarriageService.size - 1)

                            date_load(1)

                            isLoading = true
                        }
                    }
                }
            }
        })

        return view
    }

    /**
     * Reloads from page 0 every time the fragment resumes, so returning from the payment or
     * preview screen shows fresh status.
     */
    override fun onResume() {
        super.onResume()
        on_load()
    }

    /**
     * Resets all filters, the page index and the list, then fetches the first page; offline it
     * shows the connectivity warning and leaves the current rows in place.
     */
    fun on_load() {
        if (MarriageServiceUtils.isNetworkAvailable(activity)) {
            arrayListAdminMarriageService.clear()
            district_txt = ""
            taluk_txt = ""

            cate = ""
            gender = ""
            education = ""
            exp_minValue = ""

            district_spinner.text = ""
            district_spinner.tag = ""
            taluk_spinner.text = ""
            taluk_spinner.tag = ""

            swipe_refresh_layout.isRefreshing = true
            limit = 0
            layout_menu.visibility = View.GONE

            recyclerView.recycledViewPool.clear()
            recyclerViewAdapter.notifyDataSetChanged()
            date_load(0)
        } else {
            layout_menu.visibility = View.GONE
            warning_layout.visibility = View.VISIBLE
            warning_image!!.setImageResource(R.drawable.ms_search_empty_state)
            warning_text!!.text = "இணையதள சேவையை சரிபார்க்கவும்"
        }
    }


    /**
     * Fetches one page of the provider's listings; page 0 means a fresh load that replaces the
     * list, and any other value means an appended page whose placeholder row must be removed when
     * the reply arrives.
     */
    private fun date_load(page: Int) {

        // Only a fresh load shows the blocking progress dialog held by
        // MarriageServiceUtils.mProgress; the callbacks below check isShowing before dismissing
        // it.
        if (page == 0) {
            limit = 0
            MarriageServiceUtils.mProgress(
                activity,
                "ஏற்றுகிறது. காத்திருக்கவும் ",
                false
            )!!.show()
        }

        // The request carries the service-specific action, the current page index, both filters
        // and the registered user id read from shared preferences.
        val map: MutableMap<String, String> =
            HashMap()
        map["action"] = action_type
        map["limit"] = limit.toString() + ""
        map["district"] = district_txt.toString() + ""
        map["city"] = taluk_txt.toString() + ""
        map["userid"] = marriageServiceSharedPreference.getString(
            activity!!,
            "user_reg_id"
        ).toString() + ""

        println("== map : $map")

        // The call is null if the Retrofit client could not be created, and then no request is
        // sent.
        val call = marriageServiceRetrofitApiInterFace?.getMandapamListAdmin(map)


        call?.enqueue(object :
            Callback<ArrayList<MarriageServiceGetMandapamListAdmin>> {
            override fun onFailure(
                call: retrofit2.Call<ArrayList<MarriageServiceGetMandapamListAdmin>>,
                t: Throwable
            ) {
                println("=== onFailure : " + t.message)
                call.cancel()
                swipe_refresh_layout.isRefreshing = false

                if (MarriageServiceUtils.mProgress!!.isShowing) {
                    MarriageServiceUtils.mProgress!!.dismiss()
                }
                MarriageServiceUtils.toast_center(activity, "Something went wrong")
                // On a failed appended page, the trailing placeholder row is removed; notifying at
                // the new size points to the index the removed row had.
                if (page != 0) {
                    if (arrayListAdminMarriageService.size != 0) {
                        arrayListAdminMarriageService.removeAt(arrayListAdminMarriageService.size - 1)

                        recyclerViewAdapter.notifyItemRemoved(arrayListAdminMarriageService.size)
                    }
                }

            }

            override fun onResponse(
                call: retrofit2.Call<ArrayList<MarriageServiceGetMandapamListAdmin>>,
                response: Response<ArrayList<MarriageServiceGetMandapamListAdmin>>
            ) {
                // The first reply on a fresh load clears the list again, and an appended page
                // first drops its trailing placeholder row.
                if (response.isSuccessful) {
                    println("=== onResponse : " + response.body())

                    if (page == 0) {
                        arrayListAdminMarriageService.clear()
                    } else {
                        if (arrayListAdminMarriageService.size != 0) {
                            arrayListAdminMarriageService.removeAt(arrayListAdminMarriageService.size - 1)
                            recyclerViewAdapter.notifyItemRemoved(arrayListAdminMarriageService.size)
                        }
                    }

                    // The server marks an empty result with a first element whose status is "No
                    // Data"; only real data is added, and only then are isLoading cleared and
                    // limit advanced, which stops paging once the data runs out.
                    if (response.body()!![0].status != "No Data") {
                        arrayListAdminMarriageService.addAll(response.body()!!)
                        recyclerViewAdapter.notifyDataSetChanged()
                        isLoading = false
                        limit++
                    }

                    println("=== onResponse : " + arrayListAdminMarriageService.size+"")

                    // An empty list after the reply swaps the list menu for the warning panel
                    // showing the service-specific empty-state text chosen in onCreateView.
                    if (arrayListAdminMarriageService.size == 0) {
                        layout_menu.visibility = View.GONE
                        warning_layout.visibility = View.VISIBLE
                        when {
                            MarriageServiceActivityMain.filter_values.size == 0 -> {

                                warning_image!!.setImageResource(R.drawable.ms_search_empty_state)
                                warning_text!!.text = empty_str
                            }
                            else -> {

                                warning_image!!.setImageResource(R.drawable.ms_search_empty_state)
                                warning_text!!.text = empty_str
                            }
                        }
                    } else {
                        layout_menu.visibility = View.VISIBLE
                        warning_layout.visibility = View.GONE
                    }



                    // The dialog and spinner are closed only after the list and warning state are
                    // updated.
                    if (MarriageServiceUtils.mProgress!!.isShowing) {
                        MarriageServiceUtils.mProgress!!.dismiss()
                    }
                    swipe_refresh_layout.isRefreshing = false
                } else {
                    if (MarriageServiceUtils.mProgress!!.isShowing) {
                        MarriageServiceUtils.mProgress!!.dismiss()
                    }
                    swipe_refresh_layout.isRefreshing = false
                    MarriageServiceUtils.toast_center(activity, "Something went wrong")

                    // On a non-2xx reply, the last row is removed when the list is not empty,
                    // which drops the placeholder added for an appended page.
                    if (arrayListAdminMarriageService.size != 0) {
                        arrayListAdminMarriageService.removeAt(arrayListAdminMarriageService.size - 1)
                        recyclerViewAdapter.notifyItemRemoved(arrayListAdminMarriageService.size)
                    }
                }
            }
        })
    }

    /**
     * Sends the DND value for one listing with action "get_dnd"; sid and st carry the listing id
     * and the service type. The response body is not read: a success only closes the progress
     * dialog, and a non-2xx reply or failure also shows a toast.
     */
    private fun get_dnd_status(sid: String, dnd: String, st: String) {
        val map: MutableMap<String, String> = HashMap()
        map["action"] = "get_dnd"
        map["dnd"] = "" + dnd
        map["sid"] = "" + sid
        map["st"] = "" + st

        println("== map : $map")

        val call = marriageServiceRetrofitApiInterFace?.getUserReg(map)


        call?.enqueue(object :
            Callback<ArrayList<MarriageServiceGetUserReg>> {
            override fun onFailure(call: retrofit2.Call<ArrayList<MarriageServiceGetUserReg>>, t: Throwable) {
                println("=== onFailure : " + t.message)
                call.cancel()
                if (MarriageServiceUtils.mProgress!!.isShowing) {
                    MarriageServiceUtils.mProgress!!.dismiss()
                }
                MarriageServiceUtils.toast_center(activity, "Something went wrong")
            }

            override fun onResponse(
                call: retrofit2.Call<ArrayList<MarriageServiceGetUserReg>>,
                response: Response<ArrayList<MarriageServiceGetUserReg>>
            ) {
                if (response.isSuccessful) {
                    if (MarriageServiceUtils.mProgress!!.isShowing) {
                        MarriageServiceUtils.mProgress!!.dismiss()
                    }

                } else {
                    if (MarriageServiceUtils.mProgress!!.isShowing) {
                        MarriageServiceUtils.mProgress!!.dismiss()
                    }
                    MarriageServiceUtils.toast_center(activity, "Something went wrong")

                }
            }
        })

    }

    /**
     * Nested rather than inner, so it holds only the context, the shared list, the service type
     * and the click callback; it stores payment data in the fragment's companion fields before
     * calling back.
     */
    class RecyclerViewAdapterAdmin(
        var activity: Context,
        var arrayListAdapterMarriageService: ArrayList<MarriageServiceGetMandapamListAdmin>,
        private var user_service_type_name: String,
        val commonClick: CommonClick
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var isLoading: Boolean = false
        private var TYPE_LOADING: Int = 1
        private var TYPE_ITEM = 0


        override fun getItemCount(): Int {
            return arrayListAdapterMarriageService.size
        }

        /**
         * Only rows whose id is "loading" get the footer view type; every other id, including
         * "no_data", is bound as a normal listing row.
         */
        override fun getItemViewType(position: Int): Int {
            return if (arrayListAdapterMarriageService[position].id == "loading")
                TYPE_LOADING
            else
                TYPE_ITEM
        }

        /**
         * Binds one listing row: text fields, phone numbers, DND switch, payment/live badge,
         * upgrade card, image count and cover image, then the click handlers.
         */
        override fun onBindViewHolder(holder1: RecyclerView.ViewHolder, position: Int) {

            if (holder1 is DataViewHoldernew) {

                val holder = holder1 as DataViewHoldernew

                holder.mandapamName.text =
                    arrayListAdapterMarriageService[position].orgName

                holder.mandapamInchargeName.text =
                    arrayListAdapterMarriageService[position].inchargeName

                holder.mandapamDistrict.text =
                    arrayListAdapterMarriageService[position].districtName + " மாவட்டம்"

                holder.mandapamTaluk.text =
                    arrayListAdapterMarriageService[position].cityName

                // The phone line joins the alternative number when it is non-empty, for example
                // "9xxxxxxxxx, 8xxxxxxxxx"; otherwise it shows only the main number.
                var phone_no = arrayListAdapterMarriageService[position].phoneNo

                if (arrayListAdapterMarriageService[position].alternativeMno != "") {
                    phone_no =
                        phone_no + ", " + arrayListAdapterMarriageService[position].alternativeMno
                    holder.mandapamMobile.text = phone_no
                } else {
                    holder.mandapamMobile.text =
                        arrayListAdapterMarriageService[position].phoneNo
                }

                // Any isDnd value other than "0" shows the switch as checked with the label
                // "Show".
                if (arrayListAdapterMarriageService[position].isDnd() != "0") {
                    holder.switch_dnd.isChecked = true
                    holder.textDnd.text = "Show"
                } else {
                    holder.switch_dnd.isChecked = false
                    holder.textDnd.text = "Hide"
                }

                // Prefixing "" turns a null pay status into the text "null", so these string
                // comparisons do not throw on null.
                if ("" + arrayListAdapterMarriageService[position].getPaystatus() != "notpaid" && "" + arrayListAdapterMarriageService[position].getPaystatus() != "Expired") {
                    holder.card_upgrade.visibility = View.VISIBLE
                    holder.text_upgrade.text =
                        "" + arrayListAdapterMarriageService[position].getPaystatus()
                } else {
                    holder.card_upgrade.visibility = View.VISIBLE
                    holder.text_upgrade.text = "Choose Plan"
                }

                // Sets the status badge: "notpaid" and "inactive user" show "Inactive", "Expired"
                // shows "Expired", and any other status shows "*Live" with the DND controls
                // visible.
                if ("" + arrayListAdapterMarriageService[position].getPaystatus() == "notpaid") {
                    holder.text_live.background =
                        androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.ms_bg_style_inactive)
                    holder.text_live.text = "Inactive"
                    holder.text_live.setTextColor(Color.parseColor("#EB226C"))
                    holder.layout_dnd.visibility = View.GONE
                } else if ("" + arrayListAdapterMarriageService[position].getPaystatus() == "Expired") {
                    holder.text_live.background =
                        androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.ms_bg_style_inactive)
                    holder.text_live.text = "Expired"
                    holder.text_live.setTextColor(Color.parseColor("#EB226C"))
                    holder.layout_dnd.visibility = View.GONE
                } else if ("" + arrayListAdapterMarriageService[position].getPaystatus() == "inactive user") {
                    holder.text_live.background =
                        androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.ms_bg_style_inactive)
                    holder.text_live.text = "Inactive"
                    holder.text_live.setTextColor(Color.parseColor("#EB226C"))

                    holder.layout_dnd.visibility = View.GONE
                    holder.card_upgrade.visibility = View.GONE
                } else {
                    holder.text_live.background =
                        androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.ms_bg_style_live)
                    holder.text_live.text = "*Live"
                    holder.text_live.setTextColor(Color.parseColor("#32925a"))
                    holder.layout_dnd.visibility = View.VISIBLE
                }

                // Runs after the badge block, so it decides the upgrade card's visibility for
                // every status, overriding the hide in the "inactive user" branch.
                if ("" + arrayListAdapterMarriageService[position].getPaystatus() == "Paid") {
                    holder.card_upgrade.visibility = View.GONE
                } else {
                    holder.card_upgrade.visibility = View.VISIBLE
                }


                // An inactive account, isActive "0", overrides all of the above: it forces the
                // Inactive badge and hides both the DND controls and the upgrade card.
                if ("" + arrayListAdapterMarriageService[position].isActive() == "0") {
                    holder.layout_dnd.visibility = View.GONE
                    holder.text_live.background =
                        androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.ms_bg_style_inactive)
                    holder.text_live.text = "Inactive"
                    holder.text_live.setTextColor(Color.parseColor("#EB226C"))

                    holder.layout_dnd.visibility = View.GONE
                    holder.card_upgrade.visibility = View.GONE
                }

                //*handling image count
                val image = arrayListAdapterMarriageService[position].images
                // images is a comma-separated list; for example "a.jpg,b.jpg,c.jpg" splits into 3
                // parts and shows "+ 2", while a null or empty value gives one empty part and a
                // count of 0.
                val s = (image ?: "").split(",".toRegex()).toTypedArray()
                println("==result image count " + (s.size - 1))

                if (s.size - 1 != 0) {
                    holder.textImageCount.text = "+ " + (s.size - 1)
                } else
                    holder.textImageCount.text = ""


                // The first part is loaded with Glide only when it is longer than 5 characters;
                // otherwise the sample drawable is set directly.
                if (s[0].length > 5) {
                    com.bumptech.glide.Glide.with(activity).load(s[0]).placeholder(R.drawable.ms_mandapamsample)
                        .error(R.drawable.ms_mandapamsample).into(holder.mandapamImage)
                } else
                    holder.mandapamImage!!.setImageResource(R.drawable.ms_mandapamsample)

                // toggles the listing's visibility, once confirmed, after the user status is confirmed
                holder.switch_dnd.setOnClickListener(DndItemClickListener(this, holder, position))

                // Offline taps only show a toast; an inactive account gets the warning dialog;
                // otherwise check_user is set to 1 and paymentUrl to this row's URL so that
                // userStatusCheck opens the payment screen once the account status is confirmed.
                holder.card_upgrade.setOnClickListener {
                    if (!MarriageServiceUtils.isNetworkAvailable(activity)) {
                        MarriageServiceUtils.toast_center(activity, "இணையதள சேவையை சரிபார்க்கவும்")
                    } else {

                        if ("" + arrayListAdapterMarriageService[position].isActive() == "0") {

                            commonClick.onClickCall("dialog_warning")
                        } else {
                            check_user = 1
                            // getPayurl()!! throws if the row has no payment URL.
                            paymentUrl = arrayListAdapterMarriageService[position].getPayurl()!!
                            commonClick.onClickCall("userStatusCheck")
                        }
                    }
                }

                // Opens the preview screen with the listing id, its raw image list and the service
                // type; exceptions from starting the activity are only printed.
                holder1.itemView.setOnClickListener {

                    if (MarriageServiceUtils.isNetworkAvailable(activity)) {
                        try {
                            activity.startActivity(
                                Intent(activity, MarriageServiceActivityPreview::class.java)
                                    .putExtra("click_from", "dataId")
                                    .putExtra("list_id", "" + arrayListAdapterMarriageService[position].id)
                                    .putExtra("list_images", "" + arrayListAdapterMarriageService[position].images)
                                    .putExtra("user_service_type_name", "" + user_service_type_name))

                        } catch (e: Exception) {
                            println("Preview Error " + e.message)

                        }
                    } else {
                        MarriageServiceUtils.toast_center(
                            activity,
                            "இணையதள சேவையை சரிபார்க்கவும்"
                        )
                    }
                }


            } else if (holder1 is FooterViewHolder) {
                holder1.progressBar.visibility = View.VISIBLE
            }
        }


        /**
         * The view type from getItemViewType picks the progress-bar footer layout or the listing
         * item layout.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == TYPE_LOADING) {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.ms_layout_progress_bar_footer, parent, false)
                FooterViewHolder(view)
            } else {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.ms_layout_mandapam_list_item_user, parent, false)
                DataViewHoldernew(view)
            }
        }

        fun setLoaded() {
            isLoading = false
        }

        /**
         * Looks up every row view once per holder, so onBindViewHolder only assigns values.
         */
        inner class DataViewHoldernew(view: View) : RecyclerView.ViewHolder(view) {
            val mandapamName = view.findViewById<TextView>(R.id.textMandapamName)
            val mandapamInchargeName = view.findViewById<TextView>(R.id.textMandapamContactName)
            val mandapamMobile = view.findViewById<TextView>(R.id.textMandapamContactNum)
            val textImageCount = view.findViewById<TextView>(R.id.textImageCount)
            val textDnd = view.findViewById<TextView>(R.id.textDnd)
            val mandapamImage = view.findViewById<ImageView>(R.id.imageMandapam)
            val layout_dnd = view.findViewById<LinearLayout>(R.id.layout_dnd)
            val text_live = view.findViewById<TextView>(R.id.text_live)
            val text_upgrade = view.findViewById<TextView>(R.id.text_upgrade)
            val card_upgrade: CardView = view.findViewById(R.id.card_upgrade)
            val mandapamDistrict = view.findViewById<TextView>(R.id.textMandapamContactDistrict)
            val mandapamTaluk = view.findViewById<TextView>(R.id.textMandapamContactTaluk)


            val switch_dnd = view.findViewById<SwitchCompat>(R.id.switch_dnd)


        }

        inner class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            var progressBar: ProgressBar = view.findViewById(R.id.progressBar)
        }
    }

    /**
     * Shows a non-cancellable dialog for a suspended account: one button opens the phone dialer
     * with a support number, and the other closes the dialog and reloads the list.
     */
    fun dialog_warning() {
        val dialog =
            Dialog(context!!, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        dialog.setContentView(R.layout.ms_nodate_dia2)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        val text_no: TextView = dialog.findViewById(R.id.text_no)
        val text_yes: TextView = dialog.findViewById(R.id.text_yes)
        val text_head: AppCompatTextView = dialog.findViewById(R.id.text_head)
        val text_content: AppCompatTextView = dialog.findViewById(R.id.text_content)
        text_no.text = "அழைக்க"
        text_yes.text = "வெளியேற"
        text_head.text = "சேவை மையம்"
        text_content.text =
            HtmlCompat.fromHtml("தங்களின் கணக்கு தற்காலிகமாக முடக்கப்பட்டுள்ளது. ஏதேனும் சந்தேகம் இருப்பின் <font color=blue><u>+910000000000</u></font> என்ற எண்ணிற்கு எங்களை தொடர்பு கொள்ளவும். (திங்கள் - வெள்ளி  10:00 AM - 05:00 PM)", 0)

        text_no.setOnClickListener {


            // ACTION_DIAL only fills in the dialer and does not place the call, so no call
            // permission is needed.
            val callIntent = Intent(Intent.ACTION_DIAL)
            callIntent.data = Uri.parse("tel:0000000000")
            startActivity(callIntent)
        }
        // Reloading after dismissal refreshes each row's status from the server.
        text_yes.setOnClickListener {
            dialog.dismiss()
            on_load()

        }

        dialog.show()
    }

    /**
     * Dispatches the string keys the adapter sends; unknown keys are only printed.
     */
    override fun onClickCall(key: String) {
        println("== onClickCall : " + key)
        if (key == "dialog_warning") {
            dialog_warning()
        } else if (key == "userStatusCheck") {
            userStatusCheck()
        }
    }

    /**
     * Confirms the account is still active before acting on a pending adapter request, using
     * check_user to choose the action: 0 sends the DND update for list_id and dnd_value, and 1
     * opens the payment screen with paymentUrl.
     */
    private fun userStatusCheck() {

        MarriageServiceUtils.mProgress(
            activity,
            "ஏற்றுகிறது. காத்திருக்கவும் ",
            false
        )!!.show()

        val map: MutableMap<String, String> =
            HashMap()
        // Only the user id read from shared preferences goes with the status request.
        map["action"] = "user_status"
        map["userid"] = marriageServiceSharedPreference.getString(
            activity!!,
            "user_reg_id"
        ).toString() + ""

        println("== map : $map")

        val call = marriageServiceRetrofitApiInterFace?.getUserReg(map)

        call?.enqueue(object :
            Callback<ArrayList<MarriageServiceGetUserReg>> {
            override fun onFailure(call: retrofit2.Call<ArrayList<MarriageServiceGetUserReg>>, t: Throwable) {
                println("=== onFailure : " + t.message)
                call.cancel()
                if (MarriageServiceUtils.mProgress!!.isShowing) {
                    MarriageServiceUtils.mProgress!!.dismiss()
                }
                MarriageServiceUtils.toast_center(activity, "Something went wrong")
            }

            override fun onResponse(
                call: retrofit2.Call<ArrayList<MarriageServiceGetUserReg>>,
                response: Response<ArrayList<MarriageServiceGetUserReg>>
            ) {
                // A successful reply with an empty or null body falls into the else branch and is
                // shown as an error toast.
                if (response.isSuccessful && !response.body().isNullOrEmpty()) {

                    // The first element's user_status decides the outcome; "inactive user" shows
                    // the suspension dialog instead of the requested action.
                    if (response.body()!![0].user_status == "inactive user") {
                        dialog_warning()
                    } else {


                        // get_dnd_status is asynchronous, so the dismissal below closes the
                        // progress dialog before its reply arrives.
                        if (check_user == 0) {

                            get_dnd_status(
                                "" + list_id,
                                "" + dnd_value,
                                user_service_type_name!!
                            )
                        }

                        if (check_user == 1) {
                            val in_p = Intent(activity, MarriageServiceActivityPayment::class.java)
                            in_p.putExtra("paymentUrl", "" + paymentUrl)
                            startActivity(in_p)
                        }
                    }

                    // Closed after either branch so the dialog does not stay open over the payment
                    // screen.
                    if (MarriageServiceUtils.mProgress!!.isShowing) {
                        MarriageServiceUtils.mProgress!!.dismiss()
                    }

                } else {
                    if (MarriageServiceUtils.mProgress!!.isShowing) {
                        MarriageServiceUtils.mProgress!!.dismiss()
                    }
                    MarriageServiceUtils.toast_center(activity, "Something went wrong")

                }
            }
        })
    }

    /**
     * Static state shared by the adapter and the fragment across click callbacks; it is shared by
     * every instance of the fragment, not kept per instance.
     */
    companion object {
        /**
         * Chooses what userStatusCheck does after a status check: 0 for the DND update and 1 for
         * payment; the upgrade card sets it to 1.
         */
        var check_user = 0
        /**
         * The listing id and DND value that userStatusCheck sends when check_user is 0.
         */
        var list_id: String = ""
        var dnd_value = ""
        var paymentUrl = ""
        /**
         * Read from shared preferences in onCreateView; it picks the server action and empty-state
         * text and is also sent as the st parameter of the DND request.
         */
        var user_service_type_name: String? = ""
    }

}
