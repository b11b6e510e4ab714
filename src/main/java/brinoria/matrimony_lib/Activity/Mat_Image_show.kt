/*
 * Shows a list of image URLs, one per page, in a ViewPager2 through the inner ImageAdapter, which
 * loads each with Picasso. An optional contact strip under the images is driven by the field tag.
 * show_number picks the strip's texts from it, and the strip's click either asks the server,
 * dials, or shows the timing message. When delete_account gets leave to show the number, it clears
 * tag and calls show_number again, so later clicks take the dial or message path. Payment answers
 * that are not a plain yes open the plan page, or an offer dialog whose claim goes through
 * Mat_Intrest_Activity.claim_offer.
 */
package brinoria.matrimony_lib.Activity

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.squareup.picasso.Picasso

import brinoria.matrimony_lib.Interface.Get_Details_Api
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Model.Mat_Get_Payment_Details
import brinoria.matrimony_lib.Network.Mat_ServerInstance
import brinoria.matrimony_lib.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import toasty.Toasty

/**
 * A profile's photos (or horoscope pages) full size, one page each. "img" is the list's text form,
 * "[a.jpg, b.jpg]"; "pos" is the page to open on. With "show" "yes" the profile's contact number
 * sits under the photos: "tag" "Show" means it is still hidden, and delete_account asks the server
 * (check_payment for "loadid") whether it may be shown.
 */
class Mat_Image_show : AppCompatActivity() {
    var sp = Mat_SharedPreference()
    var img_list = ArrayList<String>()
    var loadid: String? = null
    var call_time: String? = null
    var call_time_message: String? = null
    var mob: String? = null
    var mob_one: String? = null
    /**
     * "Show" while the number is hidden; delete_account sets it to "" once the number may be
     * shown.
     */
    var tag: String? = null
    lateinit var pro_mobile: TextView
    lateinit var mobile_show: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        Mat_Utils.local_lang(this)
        setContentView(R.layout.mat_image_show)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }

        // Defaults when the intent has no extras: first page, contact strip hidden, and an empty
        // image list.
        var pos = 0
        var show: String? = null
        val extras = intent.extras
        if (extras != null) {
            val img = "" + extras.getString("img")
            // The brackets are cut off and the rest is split on commas. For example "[a.jpg,
            // b.jpg]" becomes "a.jpg, b.jpg", then "a.jpg" and " b.jpg", trimmed to "a.jpg" and
            // "b.jpg". Text of two characters or fewer, such as "[]", leaves the list empty and
            // the pager with no pages.
            if (img.length > 2) {
                for (s in img.substring(1, img.length - 1).split(",")) {
                    img_list.add(s.trim())
                }
            }
            toolbar.title = extras.getString("name")
            toolbar.subtitle = extras.getString("age")
            // getInt gives 0 when "pos" is missing.
            pos = extras.getInt("pos")
            show = extras.getString("show")
            loadid = extras.getString("loadid")
            call_time = extras.getString("call_time")
            call_time_message = extras.getString("call_time_message")
            mob = extras.getString("mob")
            mob_one = extras.getString("mob_one")
            tag = extras.getString("tag")
        }

        val pager = findViewById<ViewPager2>(R.id.image_pager)
        pager.adapter = ImageAdapter()
        // Opens on pos without animation; ViewPager2 clamps a pos past the last image to the last
        // one.
        pager.setCurrentItem(pos, false)

        val line_call = findViewById<LinearLayout>(R.id.line_call)
        pro_mobile = findViewById(R.id.pro_mobile)
        mobile_show = findViewById(R.id.mobile_show)
        // Only the exact value "yes" shows the strip; null or any other value hides it.
        if (show == "yes") {
            line_call.visibility = View.VISIBLE
            // Sets the strip's texts from tag before any click.
            show_number()
            line_call.setOnClickListener {
                // Hidden number: a server check, needing the network. Shown number with call_time
                // "1": dial. Otherwise: the timing message.
                if (tag == "Show") {
                    if (Mat_Utils.isNetworkAvailable(this)) {
                        delete_account()
                    } else {
                        Toasty.normal(this, R.string.internet_toast, Toast.LENGTH_SHORT).show()
                    }
                } else if (call_time == "1") {
                    // A second number is joined with a comma: mob "111" and mob_one "222" give
                    // "111,222"; an empty or missing mob_one gives just "111".
                    Mat_Utils.call_number(if (mob_one == null || mob_one == "") "" + mob else "$mob,$mob_one", this)
                } else {
                    AlertDialog.Builder(this).setMessage(call_time_message)
                        .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }.show()
                }
            }
        } else {
            line_call.visibility = View.GONE
        }
    }

    private fun show_number() {
        // Hidden: a prompt to contact and the reveal label. Shown: the number itself and the call
        // label.
        if (tag == "Show") {
            pro_mobile.setText(R.string.contact_this_number)
            mobile_show.setText(R.string.parkka)
        } else {
            pro_mobile.text = mob
            mobile_show.setText(R.string.call)
        }
    }

    /**
     * Asks whether the contact number may be shown (check_payment): allowed shows it; otherwise
     * the plan page, or a free offer whose claim (MatImageShowPayDialogOfferCallback) asks again.
     */
    fun delete_account() {
        // The request names the profile (loadid) and the signed-in user read from preferences.
        val map = HashMap<String, String>()
        map["action"] = "check_payment"
        map["loadid"] = "" + loadid
        map["user_id"] = "" + sp.getString(this, "user_id")
        Mat_Utils.showProgressDialog(this, resources.getString(R.string.loading), false)
        val api = Mat_ServerInstance.getServerInstance()!!.create(Get_Details_Api::class.java)
        api.getPayment(16, Mat_Utils.lang_code, sp.getString(this, "v_code"), Mat_Utils.getOtherAppContentFromMetaData(this), map)
            .enqueue(object : Callback<List<Mat_Get_Payment_Details>> {
                override fun onResponse(call: Call<List<Mat_Get_Payment_Details>>, response: Response<List<Mat_Get_Payment_Details>>) {
                    // The progress dialog is closed first on every answer path.
                    Mat_Utils.progressDismiss()
                    val body = response.body()
                    // A missing or empty body ends here quietly, with nothing shown.
                    if (body == null || body.isEmpty()) {
                        return
                    }
                    val details = body[0]
                    if (details.status == "success") {
                        // An empty paylink means the number may be shown: tag is cleared and
                        // show_number puts mob in the strip.
                        if (details.paylink == "") {
                            tag = ""
                            show_number()
                            Toasty.normal(this@Mat_Image_show, "" + details.textmsg).show()
                        } else {
                            // Any other paylink goes to the plan page.
                            Mat_Utils.pay_dia_one(this@Mat_Image_show, details.paylink)
                        }
                    } else if (details.status == "claim_offer") {
                        // An offer becomes a dialog; other statuses change nothing on screen.
                        pay_dia_log_offer(details.textmsg, details.button_name, "" + details.button_url)
                    }
                }

                override fun onFailure(call: Call<List<Mat_Get_Payment_Details>>, t: Throwable) {
                    Mat_Utils.progressDismiss()
                    Toast.makeText(this@Mat_Image_show, R.string.some_think, Toast.LENGTH_SHORT).show()
                }
            })
    }

    private fun pay_dia_log_offer(msg: String?, button_name: String?, button_url: String) {
        // card_edit is hidden, leaving buttonContinue as the dialog's action button.
        val confirm = Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        confirm.setContentView(R.layout.mat_in_active)
        confirm.findViewById<CardView>(R.id.card_edit).visibility = View.GONE
        confirm.findViewById<TextView>(R.id.note_title).setText(R.string.alert)
        confirm.findViewById<TextView>(R.id.message).text = msg
        val claim = confirm.findViewById<TextView>(R.id.buttonContinue)
        claim.text = button_name
        claim.setOnClickListener {
            // With no link the button only closes the dialog.
            if (button_url == "") {
                confirm.dismiss()
            } else {
                // The claim request is shared with the profile screen; the callback is handed the
                // dialog and this activity.
                Mat_Intrest_Activity.claim_offer(this, button_url, MatImageShowPayDialogOfferCallback(confirm, this))
            }
        }
        confirm.show()
    }

    /**
     * Reads img_list by position. onCreate fills the list before this adapter is attached, and
     * nothing here changes it afterwards.
     */
    private inner class ImageAdapter : RecyclerView.Adapter<ImageAdapter.Holder>() {
        inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val image: ImageView = view.findViewById(R.id.iv_auto_image_slider)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(LayoutInflater.from(parent.context).inflate(R.layout.mat_image_slider_layout_item, parent, false))
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            // The loading drawable shows until Picasso has the image.
            Picasso.get().load(img_list[position]).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(holder.image)
        }

        override fun getItemCount(): Int {
            return img_list.size
        }
    }
}
