/*
 * Shows matched profiles one per page in a swipeable ViewPager2 and, as the user nears the end,
 * fetches further batches into the shared list Mat_Matched_profile.get_match_profiles. Paging runs
 * in two phases. loadMore requests the main match list until a response's first item lacks status
 * "success", then hands over to load_more_othercaste, whose parameters iniLoadOtherCaste builds,
 * partly from partner-preference rows in a local SQLite database. The strings status_more and
 * status_more_other record which phase is active. After each successful batch is appended, both
 * the pager adapter and Mat_Matched_profile.adapter are notified.
 */
package brinoria.matrimony_lib.Activity

import android.os.Bundle
import android.os.PersistableBundle
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2

import com.google.firebase.analytics.FirebaseAnalytics

import java.util.HashMap

import brinoria.matrimony_lib.Fragments.Mat_Matched_profile
import brinoria.matrimony_lib.Interface.Get_Details_Api
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Model.Mat_Get_Match_Profiles
import brinoria.matrimony_lib.Network.Mat_ServerInstance
import brinoria.matrimony_lib.R
import brinoria.matrimony_lib.adapter.Mat_Matched_Adapter_view

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Mat_Match_full_view : AppCompatActivity() {

    /**
     * These are phase flags. The starting pair "success" and "" selects loadMore. loadMore
     * switches them to "failed" and "success" to move to the other-caste phase.
     * load_more_othercaste sets status_more_other to "failed" when it gets nothing usable, after
     * which neither branch in onPageSelected matches and no further batches are requested.
     */
    var status_more: String = "success"
    var status_more_other: String = ""
    /**
     * This is the page shown first, read from the "pos" extra. It stays 0 when the intent has no
     * extras or no such key.
     */
    var pos: Int = 0
    var sp: Mat_SharedPreference? = null


    /**
     * Super runs first and the bundle is then emptied, so outState carries none of the entries the
     * superclass just wrote.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        outState.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps this window's content out of screenshots and out of non-secure
        // displays.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE,
        )
        Mat_Utils.local_lang(this)
        setContentView(R.layout.mat_match_full_view)
        sp = Mat_SharedPreference()

        if (intent.extras != null) {
            pos = intent.getIntExtra("pos", 0)
        }

        pagerAdapter = Mat_Matched_Adapter_view(this)
        pager = findViewById<View>(R.id.view_pager) as ViewPager2
        pager.adapter = pagerAdapter
        // Passing false jumps straight to the page without a scroll animation.
        pager.setCurrentItem(pos, false)
        // One page on each side of the current one is kept built.
        pager.offscreenPageLimit = 1

        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // Fetch the next batch when three profiles remain
                if (position == Mat_Matched_profile.get_match_profiles.size - 3) {
                    // The test uses exact equality, and the threshold moves as the list grows.
                    // With 16 profiles loaded, a fetch fires at position 13. Once 16 more arrive,
                    // the threshold becomes 29, and reselecting 13 fetches nothing.
                    if (status_more == "success" && status_more_other == "") {
                        loadMore()
                    } else if (status_more_other == "success") {
                        load_more_othercaste()
                    }
                }
            }
        })

    }

    /**
     * Requests the next main-list batch, with the body built by Mat_Matched_profile.listParams.
     * The result arrives later on the Retrofit callback, and the shared list is only changed
     * there.
     */
    fun loadMore() {
        val mapp = HashMap<String, String>()
        val api: Get_Details_Api =
            Mat_ServerInstance.getServerInstance()!!.create(
                Get_Details_Api::class.java
            )

        api.getMatched_Profile(
            16,
            Mat_Utils.getLang_code(),
            sp!!.getString(this, "v_code"),
            Mat_Utils.getOtherAppContentFromMetaData(this),
            Mat_Matched_profile.listParams(mapp, this)
        )
            .enqueue(object : Callback<MutableList<Mat_Get_Match_Profiles>> {
                override fun onResponse(
                    call: Call<MutableList<Mat_Get_Match_Profiles>>,
                    response: Response<MutableList<Mat_Get_Match_Profiles>>
                ) {
                    // A null body leaves both flags unchanged, so the next time the threshold page
                    // is selected, loadMore is tried again.
                    if (response.body() != null) {
                        // The first item's status decides the outcome for the whole batch.
                        if (response.body()!![0].status == "success") {
                            status_more = "success"

                            // The shared list is extended before either adapter is notified, so
                            // both adapters see the new size when they rebind.
                            Mat_Matched_profile.get_match_profiles.addAll(response.body()!!)
                            Mat_Matched_profile.adapter.setMoreDataLoading(false)
                            pagerAdapter.notifyDataSetChanged()
                            Mat_Matched_profile.adapter.notifyDataSetChanged()

                        } else {
                            // The phase switches here, and the first other-caste batch is
                            // requested at once rather than waiting for the next page change.
                            status_more = "failed"
                            status_more_other = "success"
                            Mat_Matched_profile.adapter.setMoreDataLoading(
                                true
                            )
                            load_more_othercaste()
                        }
                    }
                }

                override fun onFailure(call: Call<MutableList<Mat_Get_Match_Profiles>>, t: Throwable) {

                }
            })
    }

    /**
     * Fetches the next other-caste batch, using parameters from iniLoadOtherCaste. It is called
     * once directly from loadMore and afterwards from onPageSelected while status_more_other is
     * "success".
     */
    private fun load_more_othercaste() {
        val api: Get_Details_Api =
            Mat_ServerInstance.getServerInstance()!!.create(
                Get_Details_Api::class.java
            )

        api.getMatched_Profile(
            16,
            Mat_Utils.getLang_code(),
            Mat_Matched_profile.sp.getString(this, "v_code"),
            Mat_Utils.getOtherAppContentFromMetaData(this),
            iniLoadOtherCaste(HashMap<String, String>())
        )
            .enqueue(object : Callback<MutableList<Mat_Get_Match_Profiles>> {
                override fun onResponse(
                    call: Call<MutableList<Mat_Get_Match_Profiles>>,
                    response: Response<MutableList<Mat_Get_Match_Profiles>>
                ) {
                    if (response.body() != null) {
                        if (response.body()!![0].status == "success") {
                            // A first item with acStatus "not_verify" ends the phase the same way
                            // a failed status does.
                            if (response.body()!![0].acStatus != "not_verify") {
                                status_more_other = "success"

                                // The counter is still 0 only for the first batch of this phase,
                                // so only that batch's first profile is tagged with showTitle
                                // "otherCaste".
                                if (Mat_Matched_profile.othercasteArrySize == 0) {
                                    response.body()!![0].let {
                                        it.showTitle = "otherCaste"
                                        it.status = "success"
                                    }
                                }

                                Mat_Matched_profile.get_match_profiles.addAll(response.body()!!)
                                // The counter grows by the batch size and is sent as IsLimit on
                                // the next request. For example, it is 0 on the first call and 16
                                // after a 16-item batch.
                                Mat_Matched_profile.othercasteArrySize += response.body()!!.size
                                pagerAdapter.notifyDataSetChanged()
                                Mat_Matched_profile.adapter.notifyDataChanged()
                                Mat_Matched_profile.adapter.setMoreDataLoading(false)
                            } else {
                                status_more_other = "failed"
                                Mat_Matched_profile.adapter.setMoreDataLoading(true)
                            }
                        } else {
                            status_more_other = "failed"
                            Mat_Matched_profile.adapter.setMoreDataLoading(true)
                        }
                    }
                }

                override fun onFailure(call: Call<MutableList<Mat_Get_Match_Profiles>>, t: Throwable) {

                }
            })
    }

    /**
     * Fills the given map in place and returns that same map. Base keys are always set, and the
     * "secondary[...]" filter keys are added only when the partner conditions below hold.
     */
    fun iniLoadOtherCaste(postData: HashMap<String, String>): HashMap<String, String> {
        postData["action"] = "GetListView"
        postData["user_id"] = Mat_Matched_profile.sp.getString(this, "user_id").toString() + ""
        postData["IsLimit"] = Mat_Matched_profile.othercasteArrySize.toString() + ""
        postData["fragment_position"] = "10"
        // The !! means a missing "token" entry throws here, before any request is made.
        val fcm_id = Mat_Matched_profile.sp.getString(this, "token")!!
        postData["fcm_id"] = fcm_id
        postData["sort_list"] = Mat_Matched_profile.sort_id

        // Partner filters apply only when the first entry of Mat_Match_List_New.get_fragments has
        // ispartner "1". An empty list skips the block through the isNotEmpty check.
        if (Mat_Match_List_New.get_fragments.isNotEmpty() && Mat_Match_List_New.get_fragments[0].ispartner != null && Mat_Match_List_New.get_fragments[0].ispartner == "1") {

            val db = openOrCreateDatabase("matrimony", MODE_PRIVATE, null)
            val cursor =
                db.rawQuery(
                    "select * from partnerTable where ID=?",
                    arrayOf(
                        Mat_Matched_profile.sp.getString(
                            this,
                            "user_id"
                        )
                            .toString()
                    )
                )
            // moveToFirst returns false on an empty result. The count check that follows is what
            // keeps the column reads from running in that case.
            cursor.moveToFirst()
            if (cursor.count != 0) {
                val cursor1 =
                    db.rawQuery(
                        "select * from profile where userid=?",
                        arrayOf(
                            Mat_Matched_profile.sp.getString(this, "user_id")
                                .toString()
                        )
                    )
                if (cursor1.count != 0) {
                    cursor1.moveToFirst()
                    // Dosham filters are added only when the user's own profile row has
                    // religion_id "1".
                    if (cursor1.getString(cursor1.getColumnIndexOrThrow("religion_id")) == "1"
                    ) {
                        // Each column follows the same rule. A value containing "[" is passed
                        // through Mat_Utils.remove_array, and any other value is sent as stored.
                        if (cursor.getString(cursor.getColumnIndexOrThrow("having_dosham_id"))
                                .contains("[")
                        ) {
                            postData["secondary[having_dosham]"] =
                                Mat_Utils.remove_array(
                                    cursor.getString(
                                        cursor.getColumnIndexOrThrow(
                                            "having_dosham_id"
                                        )
                                    ).toString()
                                )
                        } else {
                            postData["secondary[having_dosham]"] =
                                cursor.getString(cursor.getColumnIndexOrThrow("having_dosham_id"))
                                    .toString()
                        }


                        // The dosham key is added only when having_dosham_id contains the
                        // character "2" anywhere, for example "[1, 2]".
                        if (cursor.getString(cursor.getColumnIndexOrThrow("having_dosham_id"))
                                .contains("2") || cursor.getString(cursor.getColumnIndexOrThrow("having_dosham_id"))
                                .contains(" 2")
                        ) {

                            if (cursor.getString(cursor.getColumnIndexOrThrow("dosham_id"))
                                    .contains("[")
                            ) {
                                postData["secondary[dosham]"] =
                                    Mat_Utils.remove_array(
                                        cursor.getString(
                                            cursor.getColumnIndexOrThrow(
                                                "dosham_id"
                                            )
                                        ).toString()
                                    )
                            } else {
                                postData["secondary[dosham]"] =
                                    cursor.getString(cursor.getColumnIndexOrThrow("dosham_id"))
                                        .toString()
                            }
                        }
                    }
                }
                // cursor1 is closed once the religion check is done, while the partnerTable cursor
                // stays open for the reads below.
                cursor1.close()



                // Qualification, employment and country filters are added whenever a partnerTable
                // row exists, whatever the religion.
                if (cursor.getString(cursor.getColumnIndexOrThrow("qualification_grouping_id"))
                        .contains("[")
                ) {
                    postData["secondary[qualification_grouping]"] =
                        Mat_Utils.remove_array(
                            cursor.getString(
                                cursor.getColumnIndexOrThrow(
                                    "qualification_grouping_id"
                                )
                            ).toString()
                        )
                } else {
                    postData["secondary[qualification_grouping]"] =
                        cursor.getString(cursor.getColumnIndexOrThrow("qualification_grouping_id"))
                            .toString()
                }


                if (cursor.getString(cursor.getColumnIndexOrThrow("employed_in_id")).contains("[")
                ) {
                    postData["secondary[employed_in]"] =
                        Mat_Utils.remove_array(
                            cursor.getString(
                                cursor.getColumnIndexOrThrow(
                                    "employed_in_id"
                                )
                            ).toString()
                        )
                } else {
                    postData["secondary[employed_in]"] =
                        cursor.getString(cursor.getColumnIndexOrThrow("employed_in_id")).toString()
                }

                if (cursor.getString(cursor.getColumnIndexOrThrow("country_id")).contains("[")
                ) {
                    postData["secondary[country]"] =
                        Mat_Utils.remove_array(
                            cursor.getString(
                                cursor.getColumnIndexOrThrow(
                                    "country_id"
                                )
                            ).toString()
                        )
                } else {
                    postData["secondary[country]"] =
                        cursor.getString(cursor.getColumnIndexOrThrow("country_id")).toString()
                }


                // State and district filters are added only when country_name contains "India" or
                // either escaped Unicode literal, or equals "" or "Any". "India, USA" passes the
                // contains test, while "USA" alone skips both keys.
                if (cursor.getString(cursor.getColumnIndexOrThrow("country_name"))
                        .contains("India")
                    || cursor.getString(cursor.getColumnIndexOrThrow("country_name"))
                        .contains(" India")
                    || cursor.getString(
                        cursor.getColumnIndexOrThrow(
                            "country_name"
                        )
                    ).contains(" \u0b87\u0ba8\u0bcd\u0ba4\u0bbf\u0baf\u0bbe")
                    || cursor.getString(cursor.getColumnIndexOrThrow("country_name"))
                        .contains("\u0b87\u0ba8\u0bcd\u0ba4\u0bbf\u0baf\u0bbe")
                    || cursor.getString(cursor.getColumnIndexOrThrow("country_name")) == ""
                    || cursor.getString(cursor.getColumnIndexOrThrow("country_name")) == "Any"
                ) {

                    if (cursor.getString(cursor.getColumnIndexOrThrow("state_id")).contains("[")
                    ) {
                        postData["secondary[state]"] =
                            Mat_Utils.remove_array(
                                cursor.getString(
                                    cursor.getColumnIndexOrThrow(
                                        "state_id"
                                    )
                                ).toString()
                            )
                    } else {
                        postData["secondary[state]"] =
                            cursor.getString(cursor.getColumnIndexOrThrow("state_id")).toString()
                    }


                    if (cursor.getString(cursor.getColumnIndexOrThrow("district_id"))
                            .contains("[")
                    ) {
                        postData["secondary[district]"] =
                            Mat_Utils.remove_array(
                                cursor.getString(
                                    cursor.getColumnIndexOrThrow(
                                        "district_id"
                                    )
                                )
                                    .toString()
                            )
                    } else {
                        postData["secondary[district]"] =
                            cursor.getString(cursor.getColumnIndexOrThrow("district_id")).toString()
                    }
                }
            }
            // The partnerTable cursor is closed only inside the ispartner branch, after every read
            // from it.
            cursor.close()
        }

        return postData
    }

    /**
     * These are held on the class so they can be reached without an instance reference. They are
     * assigned in onCreate, and reading them before that throws
     * UninitializedPropertyAccessException.
     */
    companion object {
        lateinit var pager: ViewPager2
        lateinit var pagerAdapter: Mat_Matched_Adapter_view
    }

    override fun onResume() {
        super.onResume()
        // The screen name is logged on every resume, including each return from another screen,
        // not only on first launch.
        val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        Mat_Utils.Fire_base_Analatics(firebaseAnalytics, "Matched profile full view Screen")
    }
}
