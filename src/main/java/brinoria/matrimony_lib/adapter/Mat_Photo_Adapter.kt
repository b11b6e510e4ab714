/*
 * Supplies a swipeable card deck with one card per filtered profile, read from the list given to
 * the constructor through getItem, getView and getCount. Cards of type "profile" show photo, name,
 * text and badges, plus buttons that add or remove a photo favourite, open the interest screen, or
 * swipe the adapter held by Mat_Photo_profile; other types get an empty card from that fragment.
 * The context and the next/previous button views live in the companion object, so all instances
 * share them and each profile card built replaces the button references. When more data is
 * requested, the fragment loads it and the loading flag is cleared.
 */
package brinoria.matrimony_lib.adapter

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.squareup.picasso.Picasso

import brinoria.matrimony_lib.Activity.Mat_Intrest_Activity
import brinoria.matrimony_lib.Fragments.Mat_Photo_profile
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Model.Mat_Get_Filter_Profiles
import brinoria.matrimony_lib.R
import brinoria.matrimony_lib.Swaip.CardContainerAdapter
import brinoria.matrimony_lib.Swaip.pulse

import toasty.Toasty

class Mat_Photo_Adapter(private val match: List<Mat_Get_Filter_Profiles>, context: Context) : CardContainerAdapter() {
    var layoutInflater: LayoutInflater = LayoutInflater.from(context)

    init {
        // Inside the methods below, context resolves to this static field, not the constructor
        // parameter, so a later adapter instance changes the context used by every instance.
        Companion.context = context
        println("match_list------ " + match.size)
    }

    override fun getItem(position: Int): Mat_Get_Filter_Profiles {
        return match[position]
    }

    override fun getView(position: Int): View {
        val get_profile = getItem(position)
        val view: View
        // Any other type, including null, falls through to the empty card.
        if (get_profile.type == "profile") {
            // Inflating with a null parent means the root's layout params from the XML are not
            // applied here.
            view = layoutInflater.inflate(R.layout.mat_profiless_view, null)
            val pro_img_1 = view.findViewById<ImageView>(R.id.pro_img_1)
            nextPro = view.findViewById(R.id.next_pro)
            previousPro = view.findViewById(R.id.previous_pro)
            val main_name = view.findViewById<TextView>(R.id.main_name)
            val pro_txt = view.findViewById<TextView>(R.id.pro_txt)
            val buttonContinue = view.findViewById<TextView>(R.id.buttonContinue)
            val idVerify = view.findViewById<LinearLayout>(R.id.line_id_verify)
            val relayPremium = view.findViewById<LinearLayout>(R.id.relay_premium)
            val favirotes = view.findViewById<TextView>(R.id.favirotes)
            if (get_profile.getPho_fav() == "1") {
                favirotes.setBackgroundResource(R.drawable.mat_ic_fave_heart)
            } else {
                favirotes.setBackgroundResource(R.drawable.mat_ic_heart)
            }

            favirotes.setOnClickListener {
                if (Mat_Utils.isNetworkAvailable(context)) {
                    // Blocks repeat taps while the dialog or request is pending; the unfavourite
                    // dialog makes it clickable again on its "no" button or on dismiss.
                    favirotes.isClickable = false
                    if (get_profile.getPho_fav() == "1") {
                        val alertDialog = AlertDialog.Builder(context)
                        alertDialog.setMessage(context.resources.getString(R.string.do_unfav_photo))
                        // The positive button carries the "no" text and only re-enables the heart;
                        // the negative button carries "yes" and sends the unfavorite_photo
                        // request.
                        alertDialog.setPositiveButton(context.resources.getString(R.string.no)) { dialogInterface: DialogInterface?, i: Int -> favirotes.isClickable = true }
                        alertDialog.setNegativeButton(context.resources.getString(R.string.yes)) { dialogInterface: DialogInterface?, i: Int -> Mat_Utils.fav_interest(context, "unfavorite_photo", "fid", "" + get_profile.getId(), "", UnfavoritePhotoCallback(favirotes, get_profile)) }
                        alertDialog.setOnDismissListener { dialog: DialogInterface? -> favirotes.isClickable = true }
                        alertDialog.create().show()
                    } else {
                        if (Mat_Utils.isNetworkAvailable(context)) {
                            Mat_Utils.fav_interest(context, "photo_favorite", "fid", "" + get_profile.getId(), "", FavoritePhotoCallback(favirotes, get_profile))
                        } else Toasty.normal(context, R.string.internet_toast, Toast.LENGTH_SHORT).show()
                    }
                } else Toasty.normal(context, R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
            buttonContinue.setOnClickListener {
                println("swipe pos $position")
                if (Mat_Utils.isNetworkAvailable(context)) {
                    val i = Intent(context, Mat_Intrest_Activity::class.java)
                    i.putExtra("user_id", "" + get_profile.getId())
                    i.putExtra("via", "")
                    context.startActivity(i)
                } else Toasty.normal(context, R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
            // Both arrows act on the fragment's static adapter rather than this instance: next
            // swipes left, previous swipes right.
            nextPro.setOnClickListener { v: View? ->
                pulse(v!!)
                Mat_Photo_profile.adapter.swipeLeft()
            }
            previousPro.setOnClickListener { v: View? ->
                pulse(v!!)
                Mat_Photo_profile.adapter.swipeRight()
            }
            // An empty blurred-photo string loads the viewable photo; any other value loads the
            // blurred one, with a placeholder shown while Picasso loads.
            if (get_profile.getBlurred_photo() == "") Picasso.get().load(get_profile.getViewPhoto()).placeholder((R.drawable.mat_ic_brinoria_matrimony_loading)).into(pro_img_1) else Picasso.get().load(get_profile.getBlurred_photo()).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(pro_img_1)
            main_name.text = get_profile.getViewName()
            pro_txt.text = get_profile.getViewText()

            // Only the exact string "1" shows the verified badge; null or any other value hides
            // it.
            if (get_profile.getIsvaddress() != null && get_profile.getIsvaddress() == "1") {
                idVerify.visibility = View.VISIBLE
            } else {
                idVerify.visibility = View.GONE
            }

            if (get_profile.isPremium() == "1") {
                relayPremium.visibility = View.VISIBLE
            } else {
                relayPremium.visibility = View.GONE
            }


            // Increments once per profile card inflated, so it counts views built rather than
            // distinct profiles.
            Mat_Photo_profile.profile_limit = Mat_Photo_profile.profile_limit + 1

            // Only the card at position 0 triggers idSave.
            if (position == 0) {
                Mat_Photo_profile.idSave(context, position)
            }
        } else {
            /************ Empty View  */
            view = Mat_Photo_profile.generateEmpty(context, position)
        }
        return view
    }

    override fun getCount(): Int {
        return match.size
    }

    override fun loadMoreData() {
        // Uses the static context, so it loads more data for whichever adapter instance set it
        // last.
        Mat_Photo_profile.load_more(context)
        // The loading flag is cleared as soon as load_more returns.
        setLoading(false)
    }

    companion object {
        private lateinit var context: Context
        /**
         * Holds only the buttons of the most recently built profile card; reading them before any
         * profile card is built throws, because they are lateinit.
         */
        lateinit var nextPro: ImageView
        lateinit var previousPro: ImageView
        var sp: Mat_SharedPreference = Mat_SharedPreference()
    }
}
