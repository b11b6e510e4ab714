/*
 * Shows profiles one per page in a ViewPager2, opened at a chosen index, and fetches more profiles
 * from the server as the user swipes near the end. Every page reads the shared list
 * Mat_See_profile.get_see_profiles. Each successful fetch appends to that list and refreshes both
 * this pager's adapter and the list screen's adapter. Two status strings decide which feed is
 * fetched: the normal feed comes first, and other-caste paging starts only after the normal feed
 * returns a non-success status. The other-caste request builds its filters in
 * otherCasteListParams, which can add partner-preference filters read from the local database.
 */
package brinoria.matrimony_lib.Activity

import android.os.Bundle
import android.os.PersistableBundle
import android.util.Log
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.Gson
import brinoria.matrimony_lib.Fragments.Mat_See_profile
import brinoria.matrimony_lib.Interface.Get_Details_Api
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Model.Mat_Get_Filter_Profiles
import brinoria.matrimony_lib.Network.Mat_ServerInstance
import brinoria.matrimony_lib.R
import brinoria.matrimony_lib.adapter.Mat_SeeAdapter_view
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Mat_See_full_view : AppCompatActivity() {
    /**
     * Starts as "success" so the first near-end swipe calls loadMore. It becomes "failed" once the
     * normal feed reports a non-success status.
     */
    var status_more = "success"
    /**
     * Stays empty while the normal feed is active. It is set to "success" when the other-caste
     * paging starts, and to "failed" when the other-caste response is not "active". After
     * "failed", no further pages are requested.
     */
    var status_more_other = ""
    /**
     * Index of the page shown first. Bundle.getInt returns 0 when the "pos" extra is absent.
     */
    var pos = 0
    var sp: Mat_SharedPreference? = null

    /**
     * Anything written into outState by the superclass is cleared afterwards, so nothing saved
     * through this overload comes back in savedInstanceState.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        outState.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE blocks screenshots and hides the window content in the recent-apps preview.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        Mat_Utils.local_lang(this)
        setContentView(R.layout.mat_match_full_view)
        sp = Mat_SharedPreference()

        val extras = intent.extras
        if (extras != null) {
            pos = extras.getInt("pos")
        }
        // The adapter is stored in the companion object, so the network callbacks below, and any
        // code that can see this class, reach the same instance.
        pagerAdapter = Mat_SeeAdapter_view(this)
        pager = findViewById(R.id.view_pager) as ViewPager2
        pager.setAdapter(pagerAdapter)
        // Passing false jumps straight to the requested profile with no scroll animation through
        // the earlier pages.
        pager.setCurrentItem(pos, false)
        // Keeps one page on each side of the current one built, so the next and previous profiles
        // are ready before a swipe.
        pager.offscreenPageLimit = 1
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Fires on the second-to-last page. For example, with 20 profiles it fires when
                // index 18 is selected. With fewer than two profiles the target index is negative,
                // so no fetch is triggered from here.
                if (position == Mat_See_profile.get_see_profiles.size - 2) {
                    // Normal paging continues only while its own status is "success" and
                    // other-caste paging has not started. A failed request leaves both strings
                    // unchanged, so selecting this page again retries the same fetch.
                    if (status_more == "success" && status_more_other == "") {
                        loadMore()
                    } else if (status_more_other == "success" && Mat_See_all_List.load_other == "1") {
                        load_more_othercaste()
                    }
                }
            }
        })
    }

    /**
     * Requests the next page of the normal feed. The offset and filters come from
     * Mat_See_profile.listParams, so this page and the list screen page through the same data.
     */
    fun loadMore() {
        // sp is dereferenced with !!, so this must run after onCreate has created the preference
        // object.
        val getfilterprofileApi =
            Mat_ServerInstance.getServerInstance()!!.create(Get_Details_Api::class.java)
        val call = getfilterprofileApi.getFilter_Profile(
            16,
            Mat_Utils.lang_code,
            sp!!.getString(this, "v_code"),
            Mat_Utils.getOtherAppContentFromMetaData(this),
            Mat_See_profile.listParams(HashMap(), this)
        )
        // The callback runs later on the main thread. Any swipe in the meantime can fire the
        // page-change check again before this response arrives.
        call.enqueue(object : Callback<List<Mat_Get_Filter_Profiles>?> {
            override fun onResponse(
                call: Call<List<Mat_Get_Filter_Profiles>?>,
                response: Response<List<Mat_Get_Filter_Profiles>?>
            ) {
                // A null body, such as an HTTP error response, changes no state, so the next
                // near-end swipe repeats the request.
                if (response.body() != null) {
                    // Only the first element's status is read to judge the whole page, so the
                    // server must send at least one item.
                    if (response.body()!![0].status == "success") {
                        status_more = "success"
                        // Items are appended to the shared list, so the pager and the list screen
                        // both show them at the same indices.
                        Mat_See_profile.get_see_profiles.addAll(response.body()!!)
                        // Clears the list adapter's loading flag after a successful page. The
                        // non-success branch sets it to true instead.
                        Mat_See_profile.adapter.setMoreDataLoading(false)
                        pagerAdapter!!.notifyDataSetChanged()
                        Mat_See_profile.adapter.notifyDataSetChanged()
                    } else {
                        // A non-success means the normal feed is used up. The state switches to
                        // other-caste paging, and when Mat_See_all_List.load_other is "1" the
                        // first other-caste page is fetched straight away instead of waiting for
                        // the next swipe.
                        status_more = "failed"
                        status_more_other = "success"
                        Mat_See_profile.adapter.setMoreDataLoading(true)
                        if (Mat_See_all_List.load_other == "1") {
                            load_more_othercaste()
                        }
                    }
                }
            }

            // Network failures are ignored. The status strings keep their values, so the next
            // selection of the second-to-last page retries the request.
            override fun onFailure(call: Call<List<Mat_Get_Filter_Profiles>?>, t: Throwable) {}
        })
    }

    /**
     * Requests the next page of other-caste profiles, built by otherCasteListParams. Unlike loadMore, this
     * path tolerates a null preference object by passing a null v_code.
     */
    fun load_more_othercaste() {
        val ser = Mat_ServerInstance.getServerInstance()!!.create(Get_Details_Api::class.java)
        // Uses the same endpoint and the same fixed first argument as loadMore. Only the parameter
        // map differs, coming from otherCasteListParams instead of Mat_See_profile.listParams.
        val ope = ser.getFilter_Profile(
            16,
            Mat_Utils.lang_code,
            sp?.getString(this, "v_code"),
            Mat_Utils.getOtherAppContentFromMetaData(this),
            otherCasteListParams(HashMap())
        )
        // The response is logged as JSON before any checks, including when the body is null.
        ope.enqueue(object : Callback<List<Mat_Get_Filter_Profiles>?> {
            override fun onResponse(
                call: Call<List<Mat_Get_Filter_Profiles>?>,
                response: Response<List<Mat_Get_Filter_Profiles>?>
            ) {
                Log.e("Response ---- others", Gson().toJson(response.body()))
                if (response.body() != null) {
                    // An account status other than "active" in the first item ends other-caste
                    // paging for good. An "active" item with a non-success status changes nothing,
                    // so the request is retried on a later swipe.
                    if (response.body()!![0].acStatus == "active") {
                        if (response.body()!![0].status == "success") {
                            status_more_other = "success"
                            // Only on the first other-caste page, while the counter is still 0, is
                            // the first item tagged with showTitle "otherCaste". Later pages
                            // append with no tag, so the tag appears once, at the boundary between
                            // the two feeds.
                            if (Mat_See_profile.othercasteArrySizesee == 0) {
                                response.body()!![0].showTitle = "otherCaste"
                                response.body()!![0].status = "success"
                            }
                            Mat_See_profile.get_see_profiles.addAll(response.body()!!)
                            // The counter is both the header guard above and the offset sent as
                            // IsLimit by otherCasteListParams. It must grow by exactly the number of items
                            // appended, or pages will repeat or be skipped.
                            Mat_See_profile.othercasteArrySizesee += response.body()!!.size
                            println("Response sizee " + Mat_See_profile.get_see_profiles.size)
                            // This response notifies both the pager adapter and the list adapter,
                            // as in loadMore.
                            pagerAdapter?.notifyDataSetChanged()
                            Mat_See_profile.adapter.notifyDataChanged()
                            Mat_See_profile.adapter.setMoreDataAvailable(true)
                        }
                    } else {
                        // Also sets the list adapter's loading flag to true, matching what
                        // loadMore does when the normal feed ends.
                        status_more_other = "failed"
                        Mat_See_profile.adapter.setMoreDataLoading(true)
                    }
                }
            }

            // Failures are ignored here as in loadMore. status_more_other stays "success", so the
            // next near-end swipe asks again for the same offset.
            override fun onFailure(call: Call<List<Mat_Get_Filter_Profiles>?>, t: Throwable) {}
        })
    }

    /**
     * Fills the caller's map in place and also returns it. Keys set here replace any value the map
     * already held.
     */
    fun otherCasteListParams(params: HashMap<String, String>): HashMap<String, String> {
        params["action"] = "GetListView"
        // When sp is null, the safe call gives null, and its toString yields the text "null",
        // which is then sent as user_id.
        params["user_id"] = sp?.getString(this, "user_id").toString() + ""
        // Offset into the other-caste results. It is the running count of other-caste items
        // already appended to the shared list, not a page number.
        params["IsLimit"] = Mat_See_profile.othercasteArrySizesee.toString() + ""
        // Appends the character 1 to the stored type_id string, so a type_id of "3" is sent as
        // "31".
        params["fragment_position"] =
            Mat_See_profile.sp.getString(
                this,
                "type_id"
            ) + "1"
        // An empty string is sent if sp is null or the "token" entry is null.
        params["fcm_id"] = sp?.getString(this, "token") ?: ""
        params["sort_list"] = Mat_See_profile.sort_id
        // Partner filters are added only when the match list has fragments, its first fragment has
        // ispartner "1", and the stored type_id is "12". Otherwise only the base keys above are
        // sent.
        if (Mat_Match_List_New.get_fragments.isNotEmpty()
            && Mat_Match_List_New.get_fragments[0].ispartner != null && Mat_Match_List_New.get_fragments[0].ispartner == "1" && Mat_See_profile.sp.getString(this, "type_id") == "12"
        ) {
            //load partner data here
            val mydb = openOrCreateDatabase("matrimony", MODE_PRIVATE, null)
                // Reads the saved partner-preference row for the current user from the app's
                // private "matrimony" database. Unlike the base keys, this path uses sp!!, so a
                // null sp throws here.
                val cursor = mydb.rawQuery(
                    "select * from partnerTable where ID=?",
                    arrayOf(sp!!.getString(this, "user_id").toString())
                )
                cursor.moveToFirst()
                // With no partnerTable row for the user, no partner keys are added and the map
                // holds only the base keys.
                if (cursor.count != 0) {
                    val cursor2 = mydb.rawQuery(
                        "select * from profile where userid=?",
                        arrayOf(sp!!.getString(this, "user_id").toString())
                    )
                    // The profile row is used only to read religion_id. Without it, the dosham
                    // keys are skipped but the other partner filters are still added.
                    if (cursor2.count != 0) {
                        cursor2.moveToFirst()
                        // Dosham filters apply only when the user's own profile has religion_id
                        // "1".
                        if (cursor2.getString(cursor2.getColumnIndexOrThrow("religion_id")) == "1") {
                            // Each filter uses the same precedence. If the name column contains
                            // the "Doesn`t Matter" or "Any" marker, the key gets
                            // remove_array("[0]"). Else an id containing "[" is passed through
                            // remove_array. Else a non-null id is sent as is. Else an empty string
                            // is sent.
                            if (cursor.getString(cursor.getColumnIndexOrThrow("having_dosham_name")) != null && (cursor.getString(
                                    cursor.getColumnIndexOrThrow("having_dosham_name")
                                ).contains("Doesn`t Matter"))
                            ) {
                                params["secondary[having_dosham]"] =
                                    Mat_Utils.remove_array("[0]")
                            } else if (cursor.getString(cursor.getColumnIndexOrThrow("having_dosham_id")) != null && cursor.getString(
                                    cursor.getColumnIndexOrThrow("having_dosham_id")
                                )
                                    .contains(
                                        "["
                                    )
                            ) {
                                params["secondary[having_dosham]"] =
                                    Mat_Utils.remove_array(cursor.getString(cursor.getColumnIndexOrThrow("having_dosham_id")))
                            } else if (cursor.getString(cursor.getColumnIndexOrThrow("having_dosham_id")) != null) {
                                params["secondary[having_dosham]"] = cursor.getString(
                                    cursor.getColumnIndexOrThrow("having_dosham_id")
                                )
                            } else {
                                params["secondary[having_dosham]"] = ""
                            }
                            // The dosham key itself is added only when having_dosham_id contains
                            // "2". For example, an id of "[1, 2]" adds it, while "[1]" or a null
                            // id leaves the key out of the map.
                            if (cursor.getString(cursor.getColumnIndexOrThrow("having_dosham_id")) != null && (
                                        cursor.getString(
                                            cursor.getColumnIndexOrThrow("having_dosham_id")
                                        ).contains("2") || cursor.getString(
                                            cursor.getColumnIndexOrThrow("having_dosham_id")
                                        ).contains(
                                            " 2"
                                        )
                                        )
                            ) {
                                if (cursor.getString(cursor.getColumnIndexOrThrow("dosham_name")) != null && (cursor.getString(
                                        cursor.getColumnIndexOrThrow("dosham_name")
                                    ).contains("Any"))
                                ) {
                                    params["secondary[dosham]"] =
                                        Mat_Utils.remove_array("[0]")
                                } else if (cursor.getString(cursor.getColumnIndexOrThrow("dosham_id")) != null && cursor.getString(
                                        cursor.getColumnIndexOrThrow("dosham_id")
                                    )
                                        .contains(
                                            "["
                                        )
                                ) {
                                    params["secondary[dosham]"] =
                                        Mat_Utils.remove_array(cursor.getString(cursor.getColumnIndexOrThrow("dosham_id")))
                                } else if (cursor.getString(cursor.getColumnIndexOrThrow("dosham_id")) != null) {
                                    params["secondary[dosham]"] =
                                        cursor.getString(cursor.getColumnIndexOrThrow("dosham_id"))
                                } else {
                                    params["secondary[dosham]"] = ""
                                }
                            }
                        }
                    }
                    cursor2.close()
                    // From here on, the filters come only from the partnerTable row, so they are
                    // added whatever the user's religion is.
                    if (cursor.getString(cursor.getColumnIndexOrThrow("marital_status_name")) != null && (cursor.getString(
                            cursor.getColumnIndexOrThrow("marital_status_name")
                        )
                            .contains("Doesn`t Matter"))
                    ) {
                        params["primary[marital_status]"] =
                            Mat_Utils.remove_array("[0]")
                    } else if (cursor.getString(cursor.getColumnIndexOrThrow("marital_status_id")) != null && cursor.getString(
                            cursor.getColumnIndexOrThrow("marital_status_id")
                        )
                            .contains(
                                "["
                            )
                    ) {
                        params["primary[marital_status]"] =
                            Mat_Utils.remove_array(cursor.getString(cursor.getColumnIndexOrThrow("marital_status_id")))
                    } else if (cursor.getString(cursor.getColumnIndexOrThrow("marital_status_id")) != null) {
                        params["primary[marital_status]"] =
                            cursor.getString(cursor.getColumnIndexOrThrow("marital_status_id"))
                    } else {
                        params["primary[marital_status]"] = ""
                    }
                    // For this filter and all the ones below, the "wildcard" marker in the name
                    // column is "Any", not "Doesn`t Matter".
                    if (cursor.getString(cursor.getColumnIndexOrThrow("qualification_grouping_name")) != null && (cursor.getString(
                            cursor.getColumnIndexOrThrow("qualification_grouping_name")
                        )
                            .contains("Any"))
                    ) {
                        params["secondary[qualification_grouping]"] =
                            Mat_Utils.remove_array("[0]")
                    } else if (cursor.getString(cursor.getColumnIndexOrThrow("qualification_grouping_id")) != null && cursor.getString(
                            cursor.getColumnIndexOrThrow("qualification_grouping_id")
                        )
                            .contains(
                                "["
                            )
                    ) {
                        params["secondary[qualification_grouping]"] =
                            Mat_Utils.remove_array(cursor.getString(cursor.getColumnIndexOrThrow("qualification_grouping_id")))
                    } else if (cursor.getString(cursor.getColumnIndexOrThrow("qualification_grouping_id")) != null) {
                        params["secondary[qualification_grouping]"] =
                            cursor.getString(cursor.getColumnIndexOrThrow("qualification_grouping_id"))
                    } else {
                        params["secondary[qualification_grouping]"] = ""
                    }
                    if (cursor.getString(cursor.getColumnIndexOrThrow("employed_in_name")) != null && (cursor.getString(
                            cursor.getColumnIndexOrThrow("employed_in_name")
                        )
                            .contains("Any"))
                    ) {
                        params["secondary[employed_in]"] =
                            Mat_Utils.remove_array("[0]")
                    } else if (cursor.getString(cursor.getColumnIndexOrThrow("employed_in_id")) != null && cursor.getString(
                            cursor.getColumnIndexOrThrow("employed_in_id")
                        )
                            .contains(
                                "["
                            )
                    ) {
                        params["secondary[employed_in]"] =
                            Mat_Utils.remove_array(cursor.getString(cursor.getColumnIndexOrThrow("employed_in_id")))
                    } else if (cursor.getString(cursor.getColumnIndexOrThrow("employed_in_id")) != null) {
                        params["secondary[employed_in]"] =
                            cursor.getString(cursor.getColumnIndexOrThrow("employed_in_id"))
                    } else {
                        params["secondary[employed_in]"] = ""
                    }
                    // The country filter is always added when the partner row exists. The next
                    // block decides whether state and district filters follow it.
                    if (cursor.getString(cursor.getColumnIndexOrThrow("country_name")) != null && (cursor.getString(
                            cursor.getColumnIndexOrThrow("country_name")
                        )
                            .contains("Any"))
                    ) {
                        params["secondary[country]"] =
                            Mat_Utils.remove_array("[0]")
                    } else if (cursor.getString(cursor.getColumnIndexOrThrow("country_id")) != null && cursor.getString(
                            cursor.getColumnIndexOrThrow("country_id")
                        ).contains(
                            "["
                        )
                    ) {
                        params["secondary[country]"] =
                            Mat_Utils.remove_array(cursor.getString(cursor.getColumnIndexOrThrow("country_id")))
                    } else if (cursor.getString(cursor.getColumnIndexOrThrow("country_id")) != null) {
                        params["secondary[country]"] =
                            cursor.getString(cursor.getColumnIndexOrThrow("country_id"))
                    } else {
                        params["secondary[country]"] = ""
                    }
                    // State and district are added only when country_name is non-null and either
                    // contains one of the listed India spellings, is empty, or equals "Any". A
                    // null country_name, or a name such as one listing only other countries,
                    // leaves both keys out.
                    if (cursor.getString(cursor.getColumnIndexOrThrow("country_name")) != null && (cursor.getString(
                            cursor.getColumnIndexOrThrow("country_name")
                        ).contains("India") || cursor.getString(
                            cursor.getColumnIndexOrThrow("country_name")
                        )
                            .contains(
                                " India"
                            ) || cursor.getString(cursor.getColumnIndexOrThrow("country_name")).contains(
                            " இந்தியா"
                        ) || cursor.getString(
                            cursor.getColumnIndexOrThrow("country_name")
                        )
                            .contains(
                                "இந்தியா"
                            ) || cursor.getString(cursor.getColumnIndexOrThrow("country_name")) == "" || cursor.getString(
                            cursor.getColumnIndexOrThrow("country_name")
                        ) == "Any"
                                    )
                    ) {
                        // A non-null state_id with no "[" is sent unchanged. For example, "5" goes
                        // out as "5", while "[5, 6]" goes through remove_array first.
                        if (cursor.getString(cursor.getColumnIndexOrThrow("state_name")) != null && (cursor.getString(
                                cursor.getColumnIndexOrThrow("state_name")
                            ).contains("Any"))
                        ) {
                            params["secondary[state]"] =
                                Mat_Utils.remove_array("[0]")
                        } else if (cursor.getString(cursor.getColumnIndexOrThrow("state_id")) != null && cursor.getString(
                                cursor.getColumnIndexOrThrow("state_id")
                            )
                                .contains(
                                    "["
                                )
                        ) {
                            params["secondary[state]"] =
                                Mat_Utils.remove_array(cursor.getString(cursor.getColumnIndexOrThrow("state_id")))
                        } else if (cursor.getString(cursor.getColumnIndexOrThrow("state_id")) != null) {
                            params["secondary[state]"] =
                                cursor.getString(cursor.getColumnIndexOrThrow("state_id"))
                        } else {
                            params["secondary[state]"] = ""
                        }
                        if (cursor.getString(cursor.getColumnIndexOrThrow("district_name")) != null && (cursor.getString(
                                cursor.getColumnIndexOrThrow("district_name")
                            )
                                .contains("Any"))
                        ) {
                            params["secondary[district]"] =
                                Mat_Utils.remove_array("[0]")
                        } else if (cursor.getString(cursor.getColumnIndexOrThrow("district_id")) != null && cursor.getString(
                                cursor.getColumnIndexOrThrow("district_id")
                            )
                                .contains(
                                    "["
                                )
                        ) {
                            params["secondary[district]"] =
                                Mat_Utils.remove_array(cursor.getString(cursor.getColumnIndexOrThrow("district_id")))
                        } else if (cursor.getString(cursor.getColumnIndexOrThrow("district_id")) != null) {
                            params["secondary[district]"] =
                                cursor.getString(cursor.getColumnIndexOrThrow("district_id"))
                        } else {
                            params["secondary[district]"] = ""
                        }
                    }
                }
                // The partner cursor is closed only inside the partner branch. cursor2 was already
                // closed above, right after its religion check.
                cursor.close()
        }
        // Returns params, with every key added above.
        return params
    }

    /**
     * Static holders let the anonymous callbacks, and any class that can see this activity, reach
     * the current pager and adapter. They point at whichever instance ran onCreate most recently.
     */
    companion object {
        /**
         * Reading pager before any onCreate has assigned it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var pager: ViewPager2

        /**
         * loadMore dereferences this with !!, while load_more_othercaste uses a safe call and
         * skips the refresh when it is null.
         */
        var pagerAdapter: Mat_SeeAdapter_view? = null

    }
}
