package brinoria.matrimony_lib.Activity

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import brinoria.matrimony_lib.Fragments.Mat_Step_four_fragment
import brinoria.matrimony_lib.Fragments.Mat_Step_one_fragment
import brinoria.matrimony_lib.Fragments.Mat_Step_three_fragment
import brinoria.matrimony_lib.Fragments.Mat_Step_two_fragment
import brinoria.matrimony_lib.Interface.Get_Details_Api
import brinoria.matrimony_lib.Interface.Mat_Close_Activity
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.Model.Mat_Get_Filed_Values
import brinoria.matrimony_lib.Model.Mat_Get_My_Profile
import brinoria.matrimony_lib.Network.Mat_ServerInstance
import brinoria.matrimony_lib.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import toasty.Toasty

/**
 * Registration and profile editing in four steps, one page each: basic details, location,
 * education and family, then photos and the rest (Mat_Step_four_fragment, which sends the profile
 * and closes this screen through close()). The extras via, edit, full_view, extra_filed and
 * load_data go to the last step; page is the step to open on.
 */
class Mat_Registration_New : AppCompatActivity(), Mat_Close_Activity {
    var via: String? = null
    var edit: String? = null
    var full_view: String? = null
    var extra_filed: String? = null
    var load_data: String? = null
    var page = 0
    lateinit var sp: Mat_SharedPreference

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        Mat_Utils.local_lang(this)
        setContentView(R.layout.mat_registration_new)
        sp = Mat_SharedPreference()
        // close_class lets other screens close this one; it holds the last one created.
        close_class = this
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.app_name_tamil)
        setSupportActionBar(toolbar)

        val extras = intent.extras
        if (extras != null) {
            via = extras.getString("via")
            edit = extras.getString("edit")
            full_view = extras.getString("full_view")
            extra_filed = extras.getString("extra_filed")
            load_data = extras.getString("load_data")
            // Without "page" the form opens on the first step.
            page = extras.getInt("page", 0)
        }
        viewPager = findViewById(R.id.view_pager)
        // The steps are moved by their own buttons, so a step is never left half filled.
        viewPager.isUserInputEnabled = false
        // Every step is kept built: the last step reads the views of the first three.
        viewPager.offscreenPageLimit = 3
        // list lives in the companion, so it is cleared here to keep an earlier screen's profile
        // out of the last step.
        list = null
        // The last step shows the photos and horoscope the server holds, so they are fetched before
        // the steps are built.
        if (load_data == "yes" && Mat_Utils.isNetworkAvailable(this)) {
            load_profile()
        } else {
            set_steps()
        }
    }

    private fun set_steps() {
        viewPager.adapter = StepAdapter(this)
        // currentStep follows the pager's page; send_step and Back keep them in step.
        currentStep = page
        // The steps are built from the first one on, so the first three exist before the last
        // reads them; only then the pager moves to the step asked for.
        viewPager.post { viewPager.setCurrentItem(page, false) }
    }

    private fun load_profile() {
        Mat_Utils.showProgressDialog(this, resources.getString(R.string.loading), false)
        val param = HashMap<String, String>()
        param["action"] = "getiamge"
        param["user_id"] = "" + sp.getString(this, "user_id")
        val api = Mat_ServerInstance.getServerInstance()!!.create(Get_Details_Api::class.java)
        api.getMy_Profile(16, Mat_Utils.lang_code, sp.getString(this, "v_code"), Mat_Utils.getOtherAppContentFromMetaData(this), param)
            .enqueue(object : Callback<List<Mat_Get_My_Profile>> {
                override fun onResponse(call: Call<List<Mat_Get_My_Profile>>, response: Response<List<Mat_Get_My_Profile>>) {
                    Mat_Utils.progressDismiss()
                    // Only a non-empty "success" answer is kept; anything else leaves list null.
                    if (response.body() != null && response.body()!!.isNotEmpty() && response.body()!![0].status == "success") {
                        list = response.body()
                    }
                    // The steps are built whatever the answer, so a failed fetch still opens the
                    // form.
                    set_steps()
                }

                override fun onFailure(call: Call<List<Mat_Get_My_Profile>>, t: Throwable) {
                    Mat_Utils.progressDismiss()
                    set_steps()
                }
            })
    }

    override fun close() {
        finish()
    }

    /**
     * Back goes to the previous step; on the first step it leaves.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // On the first page Back falls through to super and the screen closes.
        if (keyCode == KeyEvent.KEYCODE_BACK && viewPager.currentItem > 0) {
            // currentStep never goes below 0.
            if (currentStep > 0) {
                currentStep--
            }
            viewPager.currentItem = viewPager.currentItem - 1
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private inner class StepAdapter(activity: AppCompatActivity) : FragmentStateAdapter(activity) {
        override fun createFragment(position: Int): Fragment {
            // FragmentStateAdapter tags its fragments "f" plus the item id, which by default is
            // the position, so the last step is "f3". send_step looks it up by that tag.
            return when (position) {
                0 -> Mat_Step_one_fragment()
                1 -> Mat_Step_two_fragment()
                2 -> Mat_Step_three_fragment()
                else -> Mat_Step_four_fragment.newInstance(edit, via, full_view, extra_filed, load_data)
            }
        }

        override fun getItemCount(): Int {
            return 4
        }
    }

    /**
     * This state is shared: a second instance's onCreate replaces viewPager, list and close_class
     * for everyone.
     */
    companion object {
        var currentStep = 0
        lateinit var viewPager: ViewPager2
        var list: List<Mat_Get_My_Profile>? = null
        var close_class: Activity? = null

        /**
         * Asks the server for the values of one choice (action "religion", "country",
         * "employed_in" ...) and lets the user pick one; the field then shows its text and keeps
         * its id as the tag.
         */
        fun choose(context: Context, action: String, field: TextView) {
            if (!Mat_Utils.isNetworkAvailable(context)) {
                Toasty.normal(context, R.string.internet_toast, Toast.LENGTH_SHORT).show()
                return
            }
            val sp = Mat_SharedPreference()
            // context has to be an Activity; any other Context fails the cast.
            Mat_Utils.showProgressDialog(context as Activity, context.resources.getString(R.string.loading), false)
            val map = HashMap<String, String>()
            map["action"] = action
            map["user_id"] = "" + sp.getString(context, "user_id")
            val api = Mat_ServerInstance.getRetrofit_master()!!.create(Get_Details_Api::class.java)
            api.getFiled(16, Mat_Utils.lang_code, map).enqueue(object : Callback<List<Mat_Get_Filed_Values>> {
                override fun onResponse(call: Call<List<Mat_Get_Filed_Values>>, response: Response<List<Mat_Get_Filed_Values>>) {
                    Mat_Utils.progressDismiss()
                    val values = response.body()
                    if (values == null || values.isEmpty() || values[0].status != "success") {
                        Toasty.normal(context, R.string.some_think).show()
                        return
                    }
                    // A null display shows as "null".
                    val names = Array(values.size) { "" + values[it].display }
                    AlertDialog.Builder(context)
                        .setItems(names) { dialog, which ->
                            field.text = names[which]
                            // The id is kept as text in the tag, e.g. id 12 becomes "12".
                            field.tag = "" + values[which].id
                            dialog.dismiss()
                        }
                        .show()
                }

                override fun onFailure(call: Call<List<Mat_Get_Filed_Values>>, t: Throwable) {
                    Mat_Utils.progressDismiss()
                    Toast.makeText(context, R.string.some_think, Toast.LENGTH_SHORT).show()
                }
            })
        }

        /**
         * Sends one step of the profile (action "register", the step's number and its fields) and,
         * once the server takes it, moves on to the next step.
         */
        fun send_step(context: Context, step: String, fields: HashMap<String, String>) {
            val sp = Mat_SharedPreference()
            Mat_Utils.showProgressDialog(context as Activity, context.resources.getString(R.string.loading), false)
            // These keys are written into the caller's map and override any the caller set.
            fields["action"] = "register"
            fields["step"] = step
            fields["user_id"] = "" + sp.getString(context, "user_id")
            val api = Mat_ServerInstance.getServerInstance()!!.create(Get_Details_Api::class.java)
            api.getVerify(16, Mat_Utils.lang_code, sp.getString(context, "v_code"), Mat_Utils.getOtherAppContentFromMetaData(context), fields)
                .enqueue(object : Callback<List<Mat_Delete_Report_Verify>> {
                    override fun onResponse(call: Call<List<Mat_Delete_Report_Verify>>, response: Response<List<Mat_Delete_Report_Verify>>) {
                        Mat_Utils.progressDismiss()
                        val answer = response.body()
                        if (answer != null && answer.isNotEmpty() && answer[0].status == "success") {
                            // reg_step is recorded only until the profile is verified; later edits
                            // leave it as it was.
                            if (sp.getString(context, "profile_verify") != "yes") {
                                sp.putString(context, "reg_step", step)
                            }
                            // The last step was built with the first; a new profile's description
                            // is written from the three steps as the last one opens.
                            if (step == "3" && Mat_Step_four_fragment.edit != "yes") {
                                ((context as AppCompatActivity).supportFragmentManager.findFragmentByTag("f3") as Mat_Step_four_fragment?)?.about(context)
                            }
                            // step counts from 1 while pages count from 0, so it is also the index
                            // of the next page: sending step "1" opens page 1, the second step. A
                            // non-numeric step throws here.
                            currentStep = step.toInt()
                            viewPager.currentItem = step.toInt()
                        } else if (answer != null && answer.isNotEmpty() && answer[0].message != null) {
                            Toasty.normal(context, "" + answer[0].message).show()
                        } else {
                            Toasty.normal(context, R.string.some_think).show()
                        }
                    }

                    override fun onFailure(call: Call<List<Mat_Delete_Report_Verify>>, t: Throwable) {
                        Mat_Utils.progressDismiss()
                        Toast.makeText(context, R.string.some_think, Toast.LENGTH_SHORT).show()
                    }
                })
        }
    }
}
