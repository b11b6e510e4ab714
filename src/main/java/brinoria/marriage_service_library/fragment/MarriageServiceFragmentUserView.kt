/*
 * Shows a paged list of the signed-in user's own service entries, filtered by district and city.
 * The request action and the empty-list message come from a service-type code stored in shared
 * preferences. onCreateView builds the views, wires the listeners and starts a first load with
 * date_load(0). Scrolling to the last row appends a placeholder and calls date_load(1) half a
 * second later. Picking a district or city in the search dialogs goes through dist_choose, which
 * stores the selection in MarriageServiceActivityMain.filter_values and reloads from page 0.
 * onResume repeats that reload whenever MarriageServiceActivityMain.onload has been set to a
 * non-zero value.
 */
package brinoria.marriage_service_library.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import brinoria.marriage_service_library.retrofit.MarriageServiceApiInterFace
import brinoria.marriage_service_library.retrofit.MarriageServiceRetrofitInstance

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import brinoria.marriage_service_library.R
import brinoria.marriage_service_library.adapter.MarriageServiceRecyclerViewAdapter
import brinoria.marriage_service_library.java.MarriageServiceActivityMain
import brinoria.marriage_service_library.model.MarriageServiceDistrictCity
import brinoria.marriage_service_library.pojo.MarriageServiceGetDistrictCity
import brinoria.marriage_service_library.pojo.MarriageServiceGetList
import brinoria.marriage_service_library.searchdialog.ContactSearchDialogCompat
import brinoria.marriage_service_library.searchdialog.core.SearchResultListener
import brinoria.marriage_service_library.support.MarriageServiceSharedPreference
import brinoria.marriage_service_library.support.MarriageServiceUseString
import brinoria.marriage_service_library.support.MarriageServiceUtils

/**
 * The filter selection lives in two places: the district_txt, taluk_txt and event fields here, and
 * the static MarriageServiceActivityMain.filter_values. Every reload path copies one into the
 * other before calling date_load, so any new path must keep both in step.
 */
class MarriageServiceFragmentUserView : Fragment() {

    /**
     * Stays null when getClient() returns null; date_load and dist_load then send nothing, because
     * they call through ?. and only enqueue on a non-null call.
     */
    var marriageServiceRetrofitApiInterFace: MarriageServiceApiInterFace? = null

    /**
     * The same instance is handed to the adapter, so rows change only by mutating this list and
     * notifying the adapter. The last element may be a placeholder whose id is "loading" or
     * "no_data"; the load callbacks drop it by removing whatever element is last.
     */
    var arrayListMarriageService = ArrayList<MarriageServiceGetList>()
    lateinit var marriageServiceRecyclerViewAdapter: MarriageServiceRecyclerViewAdapter

    var mProgressBarFooter: View? = null
    var footerView: View? = null
    /**
     * Set true when the scroll listener appends a placeholder. It goes back to false only when a
     * successful response actually adds rows, so a "No Data" page leaves paging blocked until a
     * later load returns data.
     */
    internal var isLoading: Boolean = false
    /**
     * Page index sent as the "limit" parameter. Each fresh load resets it to 0, and each page that
     * returns rows adds one: the first load sends 0 and leaves it at 1, so the next scroll load
     * sends 1. The scroll listener pages only while it is non-zero, that is, after a first page
     * has arrived.
     */
    var limit = 0

    lateinit var recyclerView: RecyclerView
    lateinit var gridLayoutManager: GridLayoutManager
    lateinit var swipe_refresh_layout: SwipeRefreshLayout
    lateinit var marriageServiceSharedPreference: MarriageServiceSharedPreference
    lateinit var layout_menu: RelativeLayout

    var inflater: LayoutInflater? = null
    /**
     * Both spinner TextViews hold the selected title as text and its id as tag; only the tag
     * values reach the request, through district_txt and taluk_txt.
     */
    lateinit var district_spinner: TextView
    lateinit var taluk_spinner: TextView

    lateinit var warning_layout: RelativeLayout
    lateinit var warning_image: ImageView
    lateinit var warning_text: TextView

    /**
     * Sent as the district, city and event request parameters; every reset path sets all three
     * back to the empty string.
     */
    var district_txt = ""
    var taluk_txt = ""
    var event = ""
    /**
     * Default text for the warning view; onCreateView replaces it for service codes "1" to "6". It
     * is shown only when a successful load leaves the list empty and filter_values holds no entry.
     */
    var empty_str = "தகவல்கள் ஏதும் பதிவு செய்யப்படவில்லை"

    /**
     * dist_item is filled by dist_load, and each district carries its own city list. city_models
     * is rebuilt by cityList from the district whose id equals district_spinner.tag.
     */
    var dist_item = ArrayList<MarriageServiceDistrictCity>()
    var city_models = ArrayList<MarriageServiceDistrictCity>()

    /**
     * Records which spinner was tapped, 0 for district and 1 for taluk, so the dist_load callback
     * can open the matching dialog once districts arrive.
     */
    var click_val: Int = 0

    var server_url: String = MarriageServiceUseString.url_calender_service + ""

    /**
     * Stored service-type code, compared as a string; any value other than "1" to "6" leaves
     * action_type empty and keeps the default empty_str.
     */
    var user_service_type_name = ""

    var action_type = ""

    /**
     * Every lateinit view is assigned here before any listener or load can run, so onResume and
     * dist_choose depend on this having completed.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.ms_layout_mandapam_listview, container, false)

        marriageServiceSharedPreference = MarriageServiceSharedPreference()

        marriageServiceRetrofitApiInterFace = MarriageServiceRetrofitInstance.getClient()?.create(MarriageServiceApiInterFace::class.java)

        // activity!! throws if the fragment is not attached when the view is created.
        user_service_type_name =
            marriageServiceSharedPreference.getString(activity!!, "user_service_type_name").toString()

        // The six checks are independent if blocks rather than a chain; at most one of them can
        // match a given code.
        if (user_service_type_name == "1") {
            empty_str =
                "தகவல்கள் ஏதும் பதிவு செய்யப்படவில்லை. உங்கள் மண்டபத்தின் தகவல்களை பதிவு செய்ய மேல் உள்ள (+) பட்டனை கிளிக் செய்யவும்."
            action_type = "get_mandapam_list"
        }

        if (user_service_type_name == "2") {
            empty_str =
                "தகவல்கள் ஏதும் பதிவு செய்யப்படவில்லை. உங்கள் டெக்கரேஷன் தகவல்களை பதிவு செய்ய மேல் உள்ள (+) பட்டனை கிளிக் செய்யவும்."
            action_type = "get_decoration_list"
        }

        if (user_service_type_name == "3") {
            empty_str =
                "தகவல்கள் ஏதும் பதிவு செய்யப்படவில்லை. உங்கள் போட்டோகிராபி தகவல்களை பதிவு செய்ய மேல் உள்ள (+) பட்டனை கிளிக் செய்யவும்."
            action_type = "get_photography_list"
        }

        if (user_service_type_name == "4") {
            empty_str =
                "தகவல்கள் ஏதும் பதிவு செய்யப்படவில்லை. உங்கள் இசை குழுவின் தகவல்களை பதிவு செய்ய மேல் உள்ள (+) பட்டனை கிளிக் செய்யவும்."
            action_type = "get_music_list"
        }

        if (user_service_type_name == "5") {
            empty_str =
                "தகவல்கள் ஏதும் பதிவு செய்யப்படவில்லை. உங்கள் அழகு நிலையத்தின் தகவல்களை பதிவு செய்ய மேல் உள்ள (+) பட்டனை கிளிக் செய்யவும்."
            action_type = "get_parlour_list"
        }

        if (user_service_type_name == "6") {
            empty_str =
                "தகவல்கள் ஏதும் பதிவு செய்யப்படவில்லை. உங்கள் கேட்டரிங் நிறுவனத்தின் தகவல்களை பதிவு செய்ய மேல் உள்ள (+) பட்டனை கிளிக் செய்யவும்."
            action_type = "get_catering_list"

        }

        layout_menu = view.findViewById<RelativeLayout>(R.id.layout_menu)

        warning_layout = view.findViewById<RelativeLayout>(R.id.warning_layout)
        warning_image = view.findViewById<ImageView>(R.id.warning_image)
        warning_text = view.findViewById<TextView>(R.id.warning_text)

        district_spinner = view.findViewById<TextView>(R.id.district_spinner)
        taluk_spinner = view.findViewById<TextView>(R.id.taluk_spinner)

        district_spinner.visibility = View.VISIBLE
        taluk_spinner.visibility = View.VISIBLE

        swipe_refresh_layout = view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)

        // One span gives a single-column list; the scroll listener compares
        // findLastCompletelyVisibleItemPosition against the list's last index.
        gridLayoutManager = GridLayoutManager(activity, 1)

        recyclerView.layoutManager = gridLayoutManager

        // Passes the service code so the adapter receives the same type this fragment used to pick
        // action_type.
        marriageServiceRecyclerViewAdapter =
            MarriageServiceRecyclerViewAdapter(
                activity!!,
                arrayListMarriageService,
                user_service_type_name
            )

        recyclerView.adapter = marriageServiceRecyclerViewAdapter

        swipe_refresh_layout.setColorSchemeResources(
            android.R.color.holo_green_light,
            android.R.color.holo_blue_dark,
            android.R.color.holo_orange_light,
            android.R.color.holo_red_light
        )

        mProgressBarFooter = (activity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.ms_layout_progress_bar_footer, null, false
        )

        footerView =
            (activity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.ms_footer_layout,
                null,
                false
            )

        // Pull-to-refresh clears every filter, both the local fields and the static ones, and
        // reloads from page 0. Offline, it stops the spinner and shows the warning view instead.
        swipe_refresh_layout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {

                if (MarriageServiceUtils.isNetworkAvailable(activity!!)) {

                    // Resets the flag that dist_choose sets to 1 whenever a selection is made.
                    MarriageServiceActivityMain.filter = 0

                    arrayListMarriageService.clear()
                    MarriageServiceActivityMain.filter_values.clear()

                    district_txt = ""
                    taluk_txt = ""
                    event = ""
                    district_spinner!!.text = ""
                    district_spinner!!.tag = ""
                    taluk_spinner!!.text = ""
                    taluk_spinner!!.tag = ""

                    swipe_refresh_layout.isRefreshing = true

                    limit = 0
                    layout_menu.visibility = View.GONE
                    // Discards cached view holders before the full notify, so rows are rebound
                    // from the emptied list.
                    recyclerView.recycledViewPool.clear()
                    marriageServiceRecyclerViewAdapter.notifyDataSetChanged()
                    date_load(0)

                } else {

                    swipe_refresh_layout.isRefreshing = false
                    layout_menu.visibility = View.GONE
                    warning_layout.visibility = View.VISIBLE
                    warning_image.setImageResource(R.drawable.ms_search_empty_state)
                    warning_text.text = "இணையதள சேவையை சரிபார்க்கவும்"
                }
            }
        })

        // city_models stays empty until cityList has run at least once, so until then every
        // district tap fetches the districts again, even when dist_item is already filled.
        district_spinner.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                click_val = 0

                if (MarriageServiceUtils.isNetworkAvailable(activity)) {
                    if (dist_item.size != 0 && city_models.size != 0) {
                        districtList()
                    } else {
                        dist_load()
                    }

                } else {
                    MarriageServiceUtils.toast_center(activity, "இணையதள சேவையை சரிபார்க்கவும் ")
                }
            }
        })

        // A city can be chosen only after a district, because cityList looks up its cities by
        // district_spinner.tag.
        taluk_spinner.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                click_val = 1

                if (MarriageServiceUtils.isNetworkAvailable(activity)) {
                    if (district_spinner.text.toString()
                            .length != 0
                    ) {
                        if (dist_item.size != 0) {
                            cityList()
                        } else {
                            dist_load()
                        }
                    } else {
                        MarriageServiceUtils.toast_center(activity, "மாவட்டம் தேர்வு செய்க")
                    }
                } else {
                    MarriageServiceUtils.toast_center(activity, "இணையதள சேவையை சரிபார்க்கவும் ")
                }
            }
        })

        // The first load repeats the refresh reset. layout_menu is made visible and then hidden
        // again at 271, so the menu only reappears once a response brings at least one row.
        if (MarriageServiceUtils.isNetworkAvailable(activity)) {

            layout_menu.visibility = View.VISIBLE
            warning_layout.visibility = View.GONE

            MarriageServiceActivityMain.filter = 0

            arrayListMarriageService.clear()
            MarriageServiceActivityMain.filter_values.clear()
            district_txt = ""
            taluk_txt = ""
            event = ""
            district_spinner!!.text = ""
            district_spinner!!.tag = ""
            taluk_spinner!!.text = ""
            taluk_spinner!!.tag = ""
            limit = 0
            isLoading = false
            layout_menu.visibility = View.GONE
            recyclerView.recycledViewPool.clear()
            marriageServiceRecyclerViewAdapter.notifyDataSetChanged()

            date_load(0)

        } else {
            layout_menu.visibility = View.GONE
            warning_layout.visibility = View.VISIBLE
            warning_image.setImageResource(R.drawable.ms_search_empty_state)
            warning_text.text = "இணையதள சேவையை சரிபார்க்கவும்"
        }

        // Loads the next page once the last item becomes visible
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // All three conditions must hold to load more: no load in progress, at least one page
            // already received, and the last list index fully visible. For example, with 10 rows,
            // paging starts when position 9 is completely on screen.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                if (!isLoading) {

                    if (limit != 0) {

                        if (gridLayoutManager.findLastCompletelyVisibleItemPosition()
                            == arrayListMarriageService.size - 1
                        ) {

                            if (MarriageServiceUtils.isNetworkAvailable(context)) {

                                // The "loading" placeholder becomes the list's last element;
                                // date_load(1) removes that last element before appending the new
                                // page.
                                val loading = MarriageServiceGetList()
                                loading.id = "loading"
                                arrayListMarriageService.add(loading)

                                marriageServiceRecyclerViewAdapter.notifyItemInserted(arrayListMarriageService.size - 1)
                                recyclerView.scrollToPosition(arrayListMarriageService.size - 1)

                                isLoading = true

                                // Scroll callbacks run on the main thread, so myLooper() is the
                                // main looper here, and the delayed date_load also runs on the
                                // main thread.
                                val handler = Handler(Looper.myLooper()!!)

                                handler.postDelayed({ date_load(1) }, 500)

                            } else {

                                // Offline, a "no_data" row is appended and isLoading is set, so no
                                // further pages are requested until a later load adds rows.
                                val loading = MarriageServiceGetList()
                                loading.id = "no_data"
                                arrayListMarriageService.add(loading)

                                marriageServiceRecyclerViewAdapter.notifyItemInserted(arrayListMarriageService.size - 1)
                                recyclerView.scrollToPosition(arrayListMarriageService.size - 1)

                                isLoading = true
                            }
                        }
                    }

                }

            }
        })


        return view
    }

    /**
     * load_val 0 is a fresh load: it resets limit, shows a progress dialog and replaces the whole
     * list on success. Any other value loads the next page and first removes the trailing
     * placeholder.
     */
    fun date_load(load_val: Int) {

        if (load_val == 0) {
            limit = 0
            // The callbacks reach this dialog through MarriageServiceUtils.mProgress rather than
            // this local, and dismiss it only while it is showing.
            val mProgress = MarriageServiceUtils.mProgress(
                activity, "ஏற்றுகிறது. காத்திருக்கவும் ", false
            )
            mProgress!!.show()
        }

        // district and city carry the ids taken from the spinner tags, not the titles shown on
        // screen.
        val map = HashMap<String, String>()
        map["action"] = action_type
        map["limit"] = "$limit"
        map["district"] = "$district_txt"
        map["city"] = "$taluk_txt"
        map["event"] = "$event"

        println("== map : $map")
        println("== map : " + marriageServiceSharedPreference.getString(activity!!, "user_reg_id"))

        // Retrofit's enqueue returns at once; on Android both callbacks arrive on the main thread,
        // which is why they can touch the views directly.
        val d_ = marriageServiceRetrofitApiInterFace?.getList(map)

        if (d_ != null) {
            d_.enqueue(object : Callback<ArrayList<MarriageServiceGetList>> {
                // On failure, the list's last element is replaced by a "no_data" row, whatever
                // that element was. During paging, that element is the "loading" placeholder.
                override fun onFailure(
                    call: Call<ArrayList<MarriageServiceGetList>>,
                    t: Throwable
                ) {
                    println("=== onFailure : " + t.message)
                    call.cancel()
                    swipe_refresh_layout.isRefreshing = false
                    if (MarriageServiceUtils.mProgress!!.isShowing) {
                        MarriageServiceUtils.mProgress!!.dismiss()
                    }
                    MarriageServiceUtils.toast_center(activity, "Something went wrong")

                    // Example: 10 rows plus the placeholder give size 11. removeAt(10) leaves size
                    // 10, so notifyItemRemoved(10) reports the removed index.
                    if (arrayListMarriageService.size != 0) {
                        arrayListMarriageService.removeAt(arrayListMarriageService.size - 1)
                        marriageServiceRecyclerViewAdapter.notifyItemRemoved(arrayListMarriageService.size)
                    }

                    val loading = MarriageServiceGetList()
                    loading.id = "no_data"
                    arrayListMarriageService.add(loading)

                    marriageServiceRecyclerViewAdapter.notifyItemInserted(arrayListMarriageService.size - 1)
                    recyclerView.scrollToPosition(arrayListMarriageService.size - 1)

                }

                override fun onResponse(
                    call: Call<ArrayList<MarriageServiceGetList>>,
                    response: Response<ArrayList<MarriageServiceGetList>>
                ) {

                    if (response.isSuccessful) {

                        println("=== onResponse : " + response.body())

                        // A fresh load clears the list again here, dropping anything added between
                        // the request and its response.
                        if (load_val == 0) {
                            arrayListMarriageService.clear()
                        } else {

                            if (arrayListMarriageService.size != 0) {
                                arrayListMarriageService.removeAt(arrayListMarriageService.size - 1)
                                marriageServiceRecyclerViewAdapter.notifyItemRemoved(
                                    arrayListMarriageService.size
                                )
                            }
                        }

                        // Expects a non-null body with at least one element. A first element whose
                        // status is "No Data" ends paging: nothing is added, limit does not
                        // advance and isLoading keeps its current value.
                        if (response.body()!![0].status != "No Data") {
                            arrayListMarriageService.addAll(response.body()!!)
                            marriageServiceRecyclerViewAdapter.notifyDataSetChanged()
                            isLoading = false
                            // Advances only after rows arrive. A failed or "No Data" response
                            // leaves the page number where it was, so the next request asks for
                            // the same page.
                            limit = limit + 1
                        }

                        println("=== onResponse : " + arrayListMarriageService.size)

                        // The empty-state text depends on filter_values: with no stored filter it
                        // shows empty_str, otherwise a message for an empty filtered area.
                        if (arrayListMarriageService.size == 0) {

                            layout_menu.visibility = View.GONE
                            warning_layout.visibility = View.VISIBLE

                            if (MarriageServiceActivityMain.filter_values.size == 0) {
                                warning_image.setImageResource(R.drawable.ms_search_empty_state)
                                warning_text.text = empty_str
                            } else {
                                warning_image.setImageResource(R.drawable.ms_search_empty_state)
                                warning_text.text = "தேர்வு செய்யப்பட்ட பகுதியில் விவரங்கள் ஏதும் இல்லை"
                            }

                        } else {

                            layout_menu.visibility = View.VISIBLE
                            warning_layout.visibility = View.GONE
                        }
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

                        if (arrayListMarriageService.size != 0) {
                            arrayListMarriageService.removeAt(arrayListMarriageService.size - 1)
                            marriageServiceRecyclerViewAdapter.notifyItemRemoved(
                                arrayListMarriageService.size
                            )
                        }

                    }
                }

            })

        }

    }

    /**
     * Fetches every district together with its cities and rebuilds dist_item from the response. It
     * then opens the district dialog or the city dialog according to click_val.
     */
    private fun dist_load() {

        val mProgress = MarriageServiceUtils.mProgress(
            activity, "ஏற்றுகிறது. காத்திருக்கவும் ", false
        )
        mProgress!!.show()

        val map = HashMap<String, String>()
        map["action"] = "getdistrict"

        println("== map : $map")

        val d_ = marriageServiceRetrofitApiInterFace?.getDistrictCity(map)

        if (d_ != null) {
            d_.enqueue(object : Callback<ArrayList<MarriageServiceGetDistrictCity>> {
                override fun onFailure(
                    call: Call<ArrayList<MarriageServiceGetDistrictCity>>,
                    t: Throwable
                ) {
                    println("=== onFailure : " + t.message)
                    call.cancel()
                    MarriageServiceUtils.mProgress!!.dismiss()
                    MarriageServiceUtils.toast_center(activity, "Something went wrong")
                }

                override fun onResponse(
                    call: Call<ArrayList<MarriageServiceGetDistrictCity>>,
                    response: Response<ArrayList<MarriageServiceGetDistrictCity>>
                ) {

                    if (response.isSuccessful) {
                        println("=== onResponse : $response")
                        dist_item.clear()
                        // Each element is copied as id, tamil and city into
                        // MarriageServiceDistrictCity. The nested city list goes in as received
                        // and is read later by cityList.
                        for (i in 0 until response.body()!!.size) {

                            val dist_model = MarriageServiceDistrictCity(
                                response.body()!![i].id,
                                response.body()!![i].tamil,
                                response.body()!![i].city
                            )

                            dist_item.add(dist_model)
                        }
                        MarriageServiceUtils.mProgress!!.dismiss()
                        // click_val was set by the spinner that started this fetch; an empty
                        // result shows an error toast instead of a dialog.
                        if (click_val == 0) {
                            if (dist_item.size != 0) {
                                districtList()

                            } else {
                                MarriageServiceUtils.toast_center(activity, "Something went wrong")
                            }

                        } else {

                            if (dist_item.size != 0) {
                                cityList()

                            } else {
                                MarriageServiceUtils.toast_center(activity, "Something went wrong")
                            }
                        }
                    } else {
                        MarriageServiceUtils.mProgress!!.dismiss()
                        MarriageServiceUtils.toast_center(activity, "Something went wrong")
                    }
                }

            })

        }

    }

    /**
     * Searches dist_item in order for the district whose id equals district_spinner.tag and stops
     * at the first match. If none matches, city_models is not cleared and keeps the cities from an
     * earlier call.
     */
    fun cityList() {
        for (i in 0 until dist_item.size) {
            println(
                "=== dist_item : " + dist_item[i].id
            )
            println(
                "=== dist_item : " + district_spinner.tag
            )
            if (dist_item[i].id == district_spinner.tag.toString()) {
                city_models.clear()
                for (j in 0 until dist_item[i]
                    .city!!
                    .size) {
                    // The city's tamil value is passed as both the second and the third
                    // constructor argument.
                    val city_model = MarriageServiceDistrictCity(
                        dist_item[i].city!![j].id, dist_item[i]
                            .city!![j].tamil!!, dist_item[i].city!![j].tamil
                    )
                    city_models.add(city_model)
                }
                break
            }
        }

        if (!city_models.isEmpty()) {

            // The dialog opens only when at least one city is available. Picking a city stores the
            // item's title as text and its id as tag, then applies the filter through dist_choose.
            ContactSearchDialogCompat(
                activity, "நகரத்தை தேர்வு செய்க ", "நகரத்தை தேட", null,
                city_models, SearchResultListener<MarriageServiceDistrictCity> { dialog, item, _ ->
                    taluk_spinner!!.text = "" + item.title
                    taluk_spinner!!.tag = "" + item.id
                    dialog.dismiss()
                    dist_choose()
                }).show()
        }
    }

    /**
     * Rebuilds the single filter entry from both spinners, copies its ids and category back into
     * the request fields, and starts a fresh page-0 load. filter_values holds exactly one map
     * after this method.
     */
    fun dist_choose() {

        MarriageServiceActivityMain.filter = 1

        // With no stored filter, category is set to ""; otherwise the old entry is replaced and
        // the current event is kept as category. Either way, the fields are reassigned from the
        // new map below.
        if (MarriageServiceActivityMain.filter_values.size == 0) {

            val map = HashMap<String, Any>()
            if (district_spinner.text.toString().length > 0) {
                map["district_txt"] = "" + district_spinner.text.toString()
                map["district"] = "" + district_spinner.tag.toString()
            } else {
                map["district"] = ""
                map["district_txt"] = ""
            }

            if (taluk_spinner.text.toString().length > 0) {
                map["city_txt"] = "" + taluk_spinner.text.toString()
                map["city"] = "" + taluk_spinner.tag.toString()
            } else {
                map["city"] = ""
                map["city_txt"] = ""
            }

            map["category"] = ""

            // The "_txt" keys keep the displayed titles for onResume to restore, while "district"
            // and "city" keep the ids sent to the server.
            MarriageServiceActivityMain.filter_values.add(map)
        } else {

            MarriageServiceActivityMain.filter_values.clear()

            val map = HashMap<String, Any>()
            if (district_spinner.text.toString().length > 0) {
                map["district_txt"] = "" + district_spinner.text.toString()
                map["district"] = "" + district_spinner.tag.toString()
                district_txt = "" + district_spinner.tag.toString()
            } else {
                map["district"] = ""
                map["district_txt"] = ""
                district_txt = ""
            }

            if (taluk_spinner.text.toString().length > 0) {
                map["city_txt"] = "" + taluk_spinner.text.toString()
                map["city"] = "" + taluk_spinner.tag.toString()
                taluk_txt = "" + taluk_spinner.tag.toString()
            } else {
                map["city"] = ""
                map["city_txt"] = ""
                taluk_txt = ""
            }

            map["category"] = event

            MarriageServiceActivityMain.filter_values.add(map)

        }

        arrayListMarriageService.clear()

        swipe_refresh_layout.isRefreshing = true

        // Always true at this point, since both branches above add one map. The request fields
        // therefore come from the stored ids, not from the spinner text.
        if (MarriageServiceActivityMain.filter_values.size != 0) {
            district_txt = "" + MarriageServiceActivityMain.filter_values[0]["district"]
            taluk_txt = "" + MarriageServiceActivityMain.filter_values[0]["city"]

            event = "" + MarriageServiceActivityMain.filter_values[0]["category"]
        } else {
            district_txt = ""
            taluk_txt = ""

            event = ""
        }

        println("filter_val - district_txt : $district_txt")
        println("filter_val - taluk_txt : $taluk_txt")
        println("filter_val - category : $event")

        // Same reset as the other fresh-load paths: page 0, menu hidden until rows arrive, cached
        // holders dropped.
        limit = 0
        layout_menu.visibility = View.GONE
        recyclerView.recycledViewPool.clear()
        marriageServiceRecyclerViewAdapter.notifyDataSetChanged()
        date_load(0)

    }

    /**
     * Choosing a district clears any city selection, so the reload that follows is filtered by
     * district only.
     */
    fun districtList() {

        if (!dist_item.isEmpty()) {

            ContactSearchDialogCompat(
                activity, "மாவட்டத்தை தேர்வு செய்க ", "மாவட்டத்தை தேட", null,
                dist_item, SearchResultListener<MarriageServiceDistrictCity> { dialog, item, _ ->
                    district_spinner!!.text = "" + item.title
                    district_spinner!!.tag = "" + item.id
                    taluk_spinner!!.text = ""
                    taluk_spinner!!.tag = ""
                    dialog.dismiss()
                    dist_choose()
                }).show()
        }

    }

    /**
     * Reloads once each time MarriageServiceActivityMain.onload is non-zero and resets it to 0
     * first. Both the spinners and the request fields are restored from filter_values[0] when
     * present, otherwise cleared.
     */
    override fun onResume() {
        super.onResume()
        if (MarriageServiceActivityMain.onload != 0) {
            MarriageServiceActivityMain.onload = 0
            arrayListMarriageService.clear()
            swipe_refresh_layout.isRefreshing = true
            if (MarriageServiceActivityMain.filter_values.size != 0) {
                println("==== resume set")
                println(
                    "==== resume set " + MarriageServiceActivityMain.filter_values[0]["district_txt"]
                )
                println("==== resume set " + MarriageServiceActivityMain.filter_values[0]["city_txt"])

                // Ids come from "district" and "city" and go to the request, while the "_txt" keys
                // restore the titles shown in the spinners.
                district_txt = "" + MarriageServiceActivityMain.filter_values[0]["district"]
                taluk_txt = "" + MarriageServiceActivityMain.filter_values[0]["city"]

                district_spinner.text = "" + MarriageServiceActivityMain.filter_values[0]["district_txt"]
                district_spinner.tag = "" + MarriageServiceActivityMain.filter_values[0]["district"]

                taluk_spinner.text = "" + MarriageServiceActivityMain.filter_values[0]["city_txt"]
                taluk_spinner.tag = "" + MarriageServiceActivityMain.filter_values[0]["city"]

                event = "" + MarriageServiceActivityMain.filter_values[0]["category"]
            } else {
                println("==== resume not set")

                district_txt = ""
                taluk_txt = ""
                event = ""

                district_spinner.text = ""
                district_spinner.tag = ""

                taluk_spinner.text = ""
                taluk_spinner.tag = ""

            }

            try {
                println(
                    "====== filter values resume " + district_spinner.text.toString()
                )
                println(
                    "====== filter values resume " + taluk_spinner.text.toString()
                )
                println("====== filter values resume $event")
            } catch (e: Exception) {
                println("====== filter values error " + e.message)
            }

            // Restarts from page 0 with the restored filter, like dist_choose does.
            limit = 0
            layout_menu.visibility = View.GONE
            recyclerView.recycledViewPool.clear()
            marriageServiceRecyclerViewAdapter.notifyDataSetChanged()
            date_load(0)

        }

    }


}
