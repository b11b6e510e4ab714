/*
 * Binds a list of Mat_Get_Filter_Profiles into profile cards in a RecyclerView, showing loading
 * rows for entries whose status is not "success". When the last row is bound, it asks an
 * OnLoadMoreListener for the next page. Each card's favorite, interest, note and open-profile
 * controls either call Mat_Utils.fav_interest or start Mat_See_full_view. On a "success" JSON
 * reply they write the new state back into the shared profile object, and favorite changes also
 * rebind the row. The constructor copies its context, list and frgid into the companion object, so
 * the holders, the static helpers and any other instance all read the last values passed in. When
 * the user has no plan, an interest attempt is parked in the companion fields one, two, three and
 * pos, so interest() can later replay interest_fun for that row.
 */
package brinoria.matrimony_lib.adapter

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.textfield.TextInputEditText
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import jp.wasabeef.picasso.transformations.BlurTransformation

import kotlin.jvm.JvmStatic

import brinoria.matrimony_lib.Activity.Mat_Match_List_New
import brinoria.matrimony_lib.Activity.Mat_See_full_view
import brinoria.matrimony_lib.Fragments.Mat_See_profile
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Model.Mat_Get_Filter_Profiles
import brinoria.matrimony_lib.R

import org.json.JSONObject

import toasty.Toasty

/**
 * The constructor arguments are not kept as instance fields. init stores them in the companion, so
 * creating a second adapter replaces the list, context and frg_id that the first one reads.
 */
class Mat_See_Adapter(context: Context, match: List<Mat_Get_Filter_Profiles>, frgid: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type for a full profile card. getItemViewType returns it for any entry whose status is
     * "success", at any position.
     */
    private var TYPE_MOVIE = 0
    /**
     * Receives onLoadMore when the last row binds. While it is null, paging never fires.
     */
    private var loadMoreListener: OnLoadMoreListener? = null
    /**
     * Starts true and is only ever set to false, by getItemViewType when it meets a non-success
     * entry past position 25. bindData then shows the title card at position 1.
     */
    private var insideboolval = true
    /**
     * View type for loading rows at positions 0 to 25. Non-success entries further down use
     * TYPE_PROGRESS (1) instead.
     */
    private val TYPE_one = 2
    /**
     * Handed to onLoadMore. setLoadMoreString sets it, and bindData overwrites it with
     * "otherCaste" whenever a bound entry has a non-empty show title.
     */
    private var loadmoreString = ""

    /**
     * Writes into companion fields. MovieHolder and the static helpers read these directly instead
     * of holding their own references.
     */
    init {
        Companion.context = context
        match_list = match
        frg_id = frgid
    }

    /**
     * Maps each view type to a layout. Type 0 gets the profile card with MovieHolder and type 2
     * gets mat_item_loading_one. Every other value, which getItemViewType only produces as
     * TYPE_PROGRESS, gets mat_item_loading. Both loading layouts use the empty LoadHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var vh: RecyclerView.ViewHolder

        if (viewType == TYPE_MOVIE) {
            val v1 = LayoutInflater.from(context).inflate(R.layout.mat_match_list_adapter, parent, false)
            vh = MovieHolder(v1)
        } else if (viewType == TYPE_one) {
            val v1 = LayoutInflater.from(context).inflate(R.layout.mat_item_loading_one, parent, false)
            vh = LoadHolder(v1)
        } else {
            val v1 = LayoutInflater.from(context).inflate(R.layout.mat_item_loading, parent, false)
            vh = LoadHolder(v1)
        }
        return vh
    }

    /**
     * The paging check runs before binding, so it fires whatever the row type. With 20 entries,
     * binding position 19 (itemCount - 1) calls onLoadMore when more data is flagged available, no
     * load is in flight and a listener is set. An empty list binds no row, so it never triggers.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (position >= itemCount - 1) {
            if (isMoreDataAvailable && !isLoading && loadMoreListener != null) {
                // Set before the call, so a rebind of the last row while the page is loading does
                // not request it again. notifyDataChanged or setMoreDataLoading(false) clears it.
                isLoading = true
                loadMoreListener!!.onLoadMore(loadmoreString)
            }
        }
        // Loading rows have nothing to fill; only MovieHolder binds data.
        if (getItemViewType(position) == TYPE_MOVIE) {
            (holder as MovieHolder).bindData(position)
        }

    }

    /**
     * Picks the row type from the entry's status and its position. A non-success entry at position
     * 10 gets TYPE_one (2). One at position 30 gets TYPE_PROGRESS (1) and also sets insideboolval
     * to false. That side effect happens whenever RecyclerView asks for the type, and it changes
     * how bindData treats position 1 from then on.
     */
    override fun getItemViewType(position: Int): Int {
        if (position <= 25) {
            return if (match_list[position].getStatus() == "success") TYPE_MOVIE else TYPE_one
        } else {
            return if (match_list[position].getStatus() == "success") TYPE_MOVIE else {
                insideboolval = false
                TYPE_PROGRESS
            }
        }
    }


    /**
     * Loading rows are entries in match_list too, so the count includes them. The last index,
     * loading row or not, is the one that triggers paging.
     */
    override fun getItemCount(): Int {
        return match_list.size
    }

    /**
     * Sets the value passed to the next onLoadMore call, unless bindData replaces it first.
     */
    fun setLoadMoreString(value: String) {
        loadmoreString = value
    }


    /**
     * Holds a loading row. The non-null assertion throws if it is given a null view.
     */
    class LoadHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!)

    /**
     * Stored in the companion, so the flag is shared by every adapter instance. Setting it to
     * false stops onBindViewHolder from calling onLoadMore.
     */
    fun setMoreDataAvailable(moreDataAvailable: Boolean) {
        isMoreDataAvailable = moreDataAvailable
    }

    /**
     * Sets isLoading directly to the given value. Passing false lets the next bind of the last row
     * request another page.
     */
    fun setMoreDataLoading(moreDataAvailable: Boolean) {
        isLoading = moreDataAvailable
    }


    /* notifyDataSetChanged is final method so we can't override it
    call adapter.notifyDataChanged(); after update the list*/
    fun notifyDataChanged() {
        // Clearing isLoading re-enables paging. The rebind that notifyDataSetChanged schedules can
        // then call onLoadMore again if the last row is bound and more data is available.
        notifyDataSetChanged()
        isLoading = false
    }

    /**
     * Replaces any earlier listener. Passing null turns paging off.
     */
    fun setLoadMoreListener(loadMoreListener: OnLoadMoreListener?) {
        this.loadMoreListener = loadMoreListener
    }

    /**
     * Binds one profile card and also serves as the Picasso Target for its photo. The loaded
     * bitmap therefore comes back to this holder rather than straight into an ImageView.
     */
    inner class MovieHolder(itemView: View) : RecyclerView.ViewHolder(itemView), Target {
        var pro_id: TextView
        var tv_name: TextView
        var tv_details: TextView
        var next_page: RelativeLayout
        var favirates: TextView
        var line_favirotes: LinearLayout
        var line_intrest: LinearLayout
        var intrest: TextView
        var txt_intrest: TextView
        var line_premium: LinearLayout
        var line_viewed: LinearLayout
        var line_id_verify: LinearLayout
        /**
         * A Lottie view that plays the loading animation and, once Picasso delivers, shows the
         * circular photo bitmap.
         */
        var circularImageView: LottieAnimationView
        var lock_img: TextView
        var card_profile_title: CardView
        var tit: TextView
        var txt_favorite: TextView
        var line_notes: LinearLayout
        var line_notes_one: TextView
        var card_profile: CardView
        var call_but: LinearLayout

        /**
         * Looks up every child view once. Each cast throws if the card layout lacks the id or uses
         * a different view class for it.
         */
        init {

            line_id_verify = itemView.findViewById<View>(R.id.line_id_verify) as LinearLayout
            line_viewed = itemView.findViewById<View>(R.id.line_viewed) as LinearLayout
            call_but = itemView.findViewById<View>(R.id.call_but) as LinearLayout
            card_profile = itemView.findViewById<View>(R.id.card_profile) as CardView
            line_premium = itemView.findViewById<View>(R.id.line_premium) as LinearLayout
            pro_id = itemView.findViewById<View>(R.id.profile_id) as TextView
            line_intrest = itemView.findViewById<View>(R.id.line_intrest) as LinearLayout
            line_favirotes = itemView.findViewById<View>(R.id.line_favirotes) as LinearLayout
            tv_name = itemView.findViewById<View>(R.id.profile_name) as TextView
            favirates = itemView.findViewById<View>(R.id.favirotes) as TextView
            tv_name = itemView.findViewById<View>(R.id.profile_name) as TextView
            tv_details = itemView.findViewById<View>(R.id.profile_details) as TextView
            next_page = itemView.findViewById<View>(R.id.next_page_one) as RelativeLayout
            circularImageView = itemView.findViewById<View>(R.id.profile_image) as LottieAnimationView
            intrest = itemView.findViewById<View>(R.id.intrest) as TextView
            line_notes = itemView.findViewById<View>(R.id.line_notes) as LinearLayout
            line_notes_one = itemView.findViewById<View>(R.id.line_notes_one) as TextView
            txt_intrest = itemView.findViewById<View>(R.id.txt_intrest) as TextView
            lock_img = itemView.findViewById<View>(R.id.lock_img) as TextView
            txt_favorite = itemView.findViewById<View>(R.id.txt_favorite) as TextView
            card_profile_title = itemView.findViewById<View>(R.id.card_profile_title) as CardView
            tit = itemView.findViewById<View>(R.id.tit) as TextView

        }

        /**
         * Fills the card from match_list[position] and sets its click listeners. Each listener
         * captures this position. Several of them write back into the shared profile object and
         * call notifyItemChanged, so this method runs again with the new values.
         */
        fun bindData(position: Int) {

            // An empty show title hides the title card. The exception is position 1, which shows
            // the head title once insideboolval has been turned false by a non-success entry past
            // position 25.
            if (match_list[position].getShowTitle() == "") {
                card_profile_title.setVisibility(View.GONE)
                card_profile.setVisibility(View.VISIBLE)
                if (position == 1 && !insideboolval) {
                    card_profile_title.setVisibility(View.VISIBLE)
                    tit.setText(match_list[position].getHeadTitle())
                } else {
                    card_profile_title.setVisibility(View.GONE)
                }
            } else {
                // A non-empty show title switches the paging value, so the next onLoadMore
                // receives "otherCaste" instead of what setLoadMoreString set.
                loadmoreString = "otherCaste"

                card_profile_title.setVisibility(View.VISIBLE)
                card_profile.setVisibility(View.VISIBLE)
                tit.setText(match_list[position].getHeadTitle())
            }
            tv_name.text = match_list[position].getViewName()
            tv_details.text = match_list[position].getViewText()
            pro_id.text = match_list[position].getViewId()

            // When frg_id is "30", the heart reflects the photo favorite flag from getPho_fav.
            // Otherwise it reflects the profile favorite flag from getIsfavorite. Only "1" counts
            // as set; null or any other value shows the empty heart.
            if (frg_id == "30") {
                if (match_list[position].getPho_fav() == "1") {
                    favirates.setBackgroundResource(R.drawable.mat_ic_fave_heart)
                    txt_favorite.setText(R.string.favorite_send)
                } else {
                    txt_favorite.setText(R.string.favorite_photo)

                    favirates.setBackgroundResource(R.drawable.mat_ic_heart)
                }
            } else {
                if (match_list[position].getIsfavorite() == "1") {
                    favirates.setBackgroundResource(R.drawable.mat_ic_fave_heart)
                    txt_favorite.setText(R.string.favorite_send)
                } else {
                    txt_favorite.setText(R.string.favorite)

                    favirates.setBackgroundResource(R.drawable.mat_ic_heart)
                }
            }
            // Outgoing request status. "0" shows the plain star, while "1", "2" and "3" show the
            // filled star with the sent, accepted or declined text. Any other value leaves the
            // star and its text as they already were.
            if (match_list[position].getIsrequest() == "0") {
                intrest.setBackgroundResource(R.drawable.mat_ic_star)
                txt_intrest.setText(R.string.interested)

            } else if (match_list[position].getIsrequest() == "1") {
                intrest.setBackgroundResource(R.drawable.mat_ic_fav_star)
                txt_intrest.setText(R.string.interest_sent)

            } else if (match_list[position].getIsrequest() == "2") {
                intrest.setBackgroundResource(R.drawable.mat_ic_fav_star)
                txt_intrest.setText(R.string.interested_accept)

            } else if (match_list[position].getIsrequest() == "3") {
                intrest.setBackgroundResource(R.drawable.mat_ic_fav_star)
                txt_intrest.setText(R.string.interested_decline)

            }
            // Runs after the outgoing status, so an incoming request of "1", "2" or "3" overrides
            // the text chosen above. For example, isrequest "1" with user_intrest_request "2" ends
            // as interested_accept with the filled star.
            if (match_list[position].getUser_intrest_request() == "1") {
                txt_intrest.setText(R.string.interest_received)
                intrest.setBackgroundResource(R.drawable.mat_ic_fav_star)
            } else if (match_list[position].getUser_intrest_request() == "3") {
                txt_intrest.setText(R.string.interested_decline)
                intrest.setBackgroundResource(R.drawable.mat_ic_fav_star)
            } else if (match_list[position].getUser_intrest_request() == "2") {
                txt_intrest.setText(R.string.interested_accept)
                intrest.setBackgroundResource(R.drawable.mat_ic_fav_star)
            }
            // The stored preference is a comma-separated list of viewed ids, matched with a comma
            // on each side. With ",12,45,", id 45 matches because ",45," is present, but id 4 does
            // not, since ",4," is absent. The result is written into the profile before the badge
            // reads it. A null preference value or a null id throws at the assertions.
            if ((sp.getString(context, "profile_viewed_by_me")!!.contains("," + match_list[position].getId()!! + ","))) {
                match_list[position].setViewed("1")
            } else {
                match_list[position].setViewed("0")
            }
            if (match_list[position].getViewed() == "1") {
                line_viewed.setVisibility(View.VISIBLE)
            } else {
                line_viewed.setVisibility(View.GONE)
            }
            // A null note shows the notes row, just as a non-empty one does. Only an empty string
            // hides it.
            if (match_list[position].getFavNotes() != null) {
                if (match_list[position].getFavNotes() == "") {
                    line_notes_one.setVisibility(View.GONE)
                    line_notes.setVisibility(View.GONE)
                } else {
                    line_notes_one.setVisibility(View.VISIBLE)
                    line_notes.setVisibility(View.VISIBLE)
                }
            } else {
                line_notes_one.setVisibility(View.VISIBLE)
                line_notes.setVisibility(View.VISIBLE)
            }

            // The verify badge appears only for "1". Null or any other value hides it.
            if (match_list[position].getIsvaddress() != null) {
                if (match_list[position].getIsvaddress() == "1") {
                    line_id_verify.setVisibility(View.VISIBLE)
                } else {
                    line_id_verify.setVisibility(View.GONE)
                }
            } else {
                line_id_verify.setVisibility(View.GONE)
            }
            // Premium entries get the badge and a tinted card. The else branch resets the card to
            // white, so a recycled holder does not keep the tint from an earlier premium row.
            if (match_list[position].isPremium() == "1") {
                line_premium.setVisibility(View.VISIBLE)
                card_profile.setCardBackgroundColor(Color.parseColor("#FFEBC2"))
            } else {
                line_premium.setVisibility(View.GONE)
                card_profile.setCardBackgroundColor(Color.parseColor("#FFFFFF"))
            }
            // Opens the note read-only in the mat_in_active dialog, retitled as notes and with its
            // continue button relabelled as edit. The close card is made visible, and the other
            // button only dismisses.
            line_notes.setOnClickListener {
                val d = Dialog(context)
                d.setContentView(R.layout.mat_in_active)
                d.setCanceledOnTouchOutside(false)
                val message = d.findViewById<View>(R.id.message) as TextView
                val ok = d.findViewById<View>(R.id.buttonedit_one) as TextView
                val note = d.findViewById<View>(R.id.note_title) as TextView
                val cancel_click = d.findViewById<View>(R.id.card_close) as CardView
                val edit = d.findViewById<View>(R.id.buttonContinue) as TextView
                cancel_click.setVisibility(View.VISIBLE)
                note.setText(R.string.notes)
                edit.setText(R.string.edit)
                message.setText(match_list[position].getFavNotes())
                ok.setOnClickListener { d.dismiss() }
                // Closes the viewer before building the editor, so the two dialogs are never on
                // screen together.
                edit.setOnClickListener {
                    d.dismiss()
                    val note_d = Dialog(context)
                    note_d.setContentView(R.layout.mat_fav_notes)
                    note_d.setCanceledOnTouchOutside(false)
                    val edt_about = note_d.findViewById<View>(R.id.buttonContinue) as TextView
                    val buttonedit_one = note_d.findViewById<View>(R.id.buttonedit_one) as TextView
                    val input_edt_about = note_d.findViewById<View>(R.id.edt_about) as TextInputEditText
                    input_edt_about.setHint(R.string.write_note)
                    input_edt_about.setText(match_list[position].getFavNotes())
                    // Places the cursor at the end of the existing note. A null note leaves the
                    // cursor at the start.
                    input_edt_about.setSelection(match_list[position].getFavNotes()?.length ?: 0)
                    buttonedit_one.setOnClickListener { note_d.dismiss() }
                    // Rejects blank input. trim with it <= ' ' strips spaces and control
                    // characters, so "   " counts as empty and only shows the enter_note toast.
                    edt_about.setOnClickListener {
                        val value = input_edt_about.getText().toString()
                        if (value.trim { it <= ' ' }.length > 0) {
                            if (Mat_Utils.isNetworkAvailable(context)) {
                                // Sends the note with the "favorite" action and key "fid" for this
                                // profile id. The getId assertion throws if the id is null.
                                Mat_Utils.fav_interest(context, "favorite", "fid", match_list[position].getId()!!, input_edt_about.getText().toString(), object : CustomCallback {
                                    override fun onSuccess(response: String) {
                                        try {
                                            val jsonObject = JSONObject(response)
                                            if (jsonObject.getString("status").equals("success", ignoreCase = true)) {
                                                // Only a "success" status stores the note locally
                                                // and closes the editor. Any other status, or a
                                                // reply that is not JSON, keeps the editor open. The
                                                // notes row visibility catches up on the next bind,
                                                // since this path does not call notifyItemChanged.
                                                match_list[position].setFavNotes(input_edt_about.getText().toString())
                                                note_d.dismiss()
                                            }
                                        } catch (ex: Exception) {
                                            ex.printStackTrace()
                                        }
                                    }

                                    // A failed request leaves the editor open and shows no
                                    // message.
                                    override fun onFailure(response: String) {
                                    }
                                })
                            } else {
                                // With no network the note is not sent, and the editor stays open
                                // behind the toast.
                                Toasty.normal(context, R.string.internet_toast, Toast.LENGTH_SHORT).show()
                            }
                        } else {
                            Toasty.normal(context, R.string.enter_note, Toast.LENGTH_SHORT).show()
                        }
                    }
                    note_d.show()
                }
                d.show()
            }

            // The photo choice depends first on the stored type_id. For "13", no blur transform is
            // applied: the blurred photo URL is loaded when it is non-empty, otherwise the plain
            // view photo.
            if (Mat_See_profile.sp.getString(context, "type_id") == "13") {
                if (match_list[position].getBlurred_photo() == "") {
                    Picasso.get().load(match_list[position].getViewPhoto()).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(this)
                } else {
                    Picasso.get().load(match_list[position].getBlurred_photo()).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(this)
                }
                lock_img.setVisibility(View.GONE)
            } else {

                // Other values go by the photo request status and the photo show flag. Request "1"
                // with show "1", and request "3" with show "1" or "0", load the blurred URL
                // through BlurTransformation with radius 70 and sampling 1. Request "2" with
                // either flag loads the blurred URL untransformed. lock_img is hidden on every
                // path.
                if (match_list[position].is_photo_request() == "1" && match_list[position].getPhotoShow() == "1") {
                    Picasso.get().load(match_list[position].getBlurred_photo()).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).transform(BlurTransformation(context, 70, 1)).into(this)
                    lock_img.setVisibility(View.GONE)
                } else if (match_list[position].is_photo_request() == "3" && match_list[position].getPhotoShow() == "1") {
                    Picasso.get().load(match_list[position].getBlurred_photo()).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).transform(BlurTransformation(context, 70, 1)).into(this)
                    lock_img.setVisibility(View.GONE)
                } else if (match_list[position].is_photo_request() == "3" && match_list[position].getPhotoShow() == "0") {
                    Picasso.get().load(match_list[position].getBlurred_photo()).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).transform(BlurTransformation(context, 70, 1)).into(this)
                    lock_img.setVisibility(View.GONE)
                } else if (match_list[position].is_photo_request() == "2" && match_list[position].getPhotoShow() == "1") {
                    Picasso.get().load(match_list[position].getBlurred_photo()).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(this)
                    lock_img.setVisibility(View.GONE)
                } else if (match_list[position].is_photo_request() == "2" && match_list[position].getPhotoShow() == "0") {
                    Picasso.get().load(match_list[position].getBlurred_photo()).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(this)
                    lock_img.setVisibility(View.GONE)
                } else {
                    // The remaining combinations work as follows. An empty blurred URL falls back
                    // to the plain photo. Show "0" loads the blurred URL as it is. Anything else,
                    // such as request "1" with show "0", blurs it locally.
                    if (match_list[position].getBlurred_photo() == "") {
                        Picasso.get().load(match_list[position].getViewPhoto()).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(this)
                        lock_img.setVisibility(View.GONE)
                    } else {
                        if (match_list[position].getPhotoShow() == "0") {
                            Picasso.get().load(match_list[position].getBlurred_photo()).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(this)
                            lock_img.setVisibility(View.GONE)
                        } else {
                            Picasso.get().load(match_list[position].getBlurred_photo()).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).transform(BlurTransformation(context, 70, 1)).into(this)
                            lock_img.setVisibility(View.GONE)
                        }
                    }

                }

            }

            // The card area and the call button both open Mat_See_full_view with this adapter
            // position in the "pos" extra, after a network check. Without a network they only show
            // a toast.
            next_page.setOnClickListener {
                if (Mat_Utils.isNetworkAvailable(context)) {
                    val intent = Intent(context, Mat_See_full_view::class.java)
                    intent.putExtra("pos", position)
                    context.startActivity(intent)
                } else {

                    Toasty.normal(context, R.string.internet_toast, Toast.LENGTH_SHORT).show()
                }
            }
            call_but.setOnClickListener {
                if (Mat_Utils.isNetworkAvailable(context)) {
                    val intent = Intent(context, Mat_See_full_view::class.java)
                    intent.putExtra("pos", position)
                    context.startActivity(intent)
                } else {

                    Toasty.normal(context, R.string.internet_toast, Toast.LENGTH_SHORT).show()
                }
            }

            // Toggles the favorite. When frg_id is "30" it uses the photo actions
            // "unfavorite_photo" and "photo_favorite"; any other frg_id uses "unfavorite" and
            // "favorite". The icon and its row are made unclickable first. For an add they become
            // clickable again when the reply or failure arrives. For a removal they become
            // clickable when the confirmation dialog closes, which both of its buttons also cause.
            favirates.setOnClickListener {
                if (frg_id == "30") {
                    if (Mat_Utils.isNetworkAvailable(context)) {

                        favirates.setClickable(false)
                        line_favirotes.setClickable(false)

                        if (match_list[position].getPho_fav() == "1") {
                            // Removing a favorite asks first. The positive slot carries the "no"
                            // label and only re-enables the controls. The negative slot carries
                            // "yes" and sends the request.
                            val se_alert = AlertDialog.Builder(context)
                            se_alert.setMessage(context.resources.getString(R.string.do_unfav_photo))
                            se_alert.setPositiveButton(context.resources.getString(R.string.no)) { dialog, which ->
                                favirates.setClickable(true)
                                line_favirotes.setClickable(true)
                            }
                            se_alert.setNegativeButton(context.resources.getString(R.string.yes)) { dialog, which ->
                                Mat_Utils.fav_interest(context, "unfavorite_photo", "fid", "" + match_list[position].getId(), "", object : CustomCallback {
                                    override fun onSuccess(response: String) {
                                        try {
                                            val jsonObject = JSONObject(response)
                                            if (jsonObject.getString("status").equals("success", ignoreCase = true)) {
                                                favirates.setBackgroundResource(R.drawable.mat_ic_heart)
                                                match_list[position].setPho_fav("0")
                                                // Writes the new flag into the profile and rebinds,
                                                // so bindData redraws the heart and its text from
                                                // the model.
                                                notifyItemChanged(position)
                                            }
                                        } catch (ex: Exception) {
                                            ex.printStackTrace()
                                        }
                                        favirates.setClickable(true)
                                        line_favirotes.setClickable(true)
                                    }

                                    override fun onFailure(response: String) {
                                        favirates.setClickable(true)
                                        line_favirotes.setClickable(true)
                                    }
                                })
                            }
                            // Runs on any dismissal, including back press and after either button.
                            // The controls come back even if the yes request is still pending.
                            se_alert.setOnDismissListener {
                                favirates.setClickable(true)
                                line_favirotes.setClickable(true)
                            }
                            se_alert.create().show()
                        } else {
                            // Adding a favorite needs no confirmation; the request is sent at
                            // once.
                            if (Mat_Utils.isNetworkAvailable(context)) {
                                Mat_Utils.fav_interest(context, "photo_favorite", "fid", "" + match_list[position].getId(), "", object : CustomCallback {
                                    override fun onSuccess(response: String) {
                                        try {
                                            val jsonObject = JSONObject(response)
                                            if (jsonObject.getString("status").equals("success", ignoreCase = true)) {
                                                match_list[position].setPho_fav("1")
                                                favirates.setBackgroundResource(R.drawable.mat_ic_fave_heart)
                                                notifyItemChanged(position)
                                            }
                                        } catch (ex: Exception) {
                                            ex.printStackTrace()
                                        }
                                        favirates.setClickable(true)
                                        line_favirotes.setClickable(true)
                                    }

                                    override fun onFailure(response: String) {
                                        favirates.setClickable(true)
                                        line_favirotes.setClickable(true)
                                    }
                                })


                            } else {

                                Toasty.normal(context, R.string.internet_toast, Toast.LENGTH_SHORT).show()
                            }
                        }
                    } else {

                        Toasty.normal(context, R.string.internet_toast, Toast.LENGTH_SHORT).show()
                    }
                } else {
                    // Same flow for the profile favorite flag, keyed on getIsfavorite, with the
                    // do_unfav message.
                    if (Mat_Utils.isNetworkAvailable(context)) {
                        favirates.setClickable(false)
                        line_favirotes.setClickable(false)

                        if (match_list[position].getIsfavorite() == "1") {
                            val se_alert = AlertDialog.Builder(context)
                            se_alert.setMessage(context.resources.getString(R.string.do_unfav))
                            se_alert.setPositiveButton(context.resources.getString(R.string.no)) { dialog, which ->
                                favirates.setClickable(true)
                                line_favirotes.setClickable(true)
                            }
                            se_alert.setNegativeButton(context.resources.getString(R.string.yes)) { dialog, which ->
                                Mat_Utils.fav_interest(context, "unfavorite", "fid", "" + match_list[position].getId(), "", object : CustomCallback {
                                    override fun onSuccess(response: String) {
                                        try {
                                            val jsonObject = JSONObject(response)
                                            if (jsonObject.getString("status").equals("success", ignoreCase = true)) {
                                                match_list[position].setIsfavorite("0")
                                                favirates.setBackgroundResource(R.drawable.mat_ic_heart)
                                                notifyItemChanged(position)
                                            }
                                        } catch (ex: Exception) {
                                            ex.printStackTrace()
                                        }
                                        favirates.setClickable(true)
                                        line_favirotes.setClickable(true)
                                    }

                                    override fun onFailure(response: String) {
                                        favirates.setClickable(true)
                                        line_favirotes.setClickable(true)
                                    }
                                })
                            }
                            se_alert.setOnDismissListener {
                                favirates.setClickable(true)
                                line_favirotes.setClickable(true)
                            }
                            se_alert.create().show()
                        } else {
                            if (Mat_Utils.isNetworkAvailable(context)) {
                                Mat_Utils.fav_interest(context, "favorite", "fid", "" + match_list[position].getId(), "", object : CustomCallback {
                                    override fun onSuccess(response: String) {
                                        try {
                                            val jsonObject = JSONObject(response)
                                            if (jsonObject.getString("status").equals("success", ignoreCase = true)) {
                                                match_list[position].setIsfavorite("1")
                                                favirates.setBackgroundResource(R.drawable.mat_ic_fave_heart)
                                                notifyItemChanged(position)
                                            }
                                        } catch (ex: Exception) {
                                            ex.printStackTrace()
                                        }
                                        favirates.setClickable(true)
                                        line_favirotes.setClickable(true)
                                    }

                                    override fun onFailure(response: String) {
                                        favirates.setClickable(true)
                                        line_favirotes.setClickable(true)
                                    }
                                })


                            } else {

                                Toasty.normal(context, R.string.internet_toast, Toast.LENGTH_SHORT).show()
                            }
                        }
                    } else {

                        Toasty.normal(context, R.string.internet_toast, Toast.LENGTH_SHORT).show()
                    }

                }


            }
            // Mirrors the favirates listener, so tapping anywhere in the row toggles the favorite.
            // Here notifyItemChanged is called before the icon is set. The result is the same,
            // because the scheduled rebind redraws the heart from the model.
            line_favirotes.setOnClickListener {
                if (frg_id == "30") {
                    if (Mat_Utils.isNetworkAvailable(context)) {

                        favirates.setClickable(false)
                        line_favirotes.setClickable(false)

                        if (match_list[position].getPho_fav() == "1") {
                            val se_alert = AlertDialog.Builder(context)
                            se_alert.setMessage(context.resources.getString(R.string.do_unfav_photo))
                            se_alert.setPositiveButton(context.resources.getString(R.string.no)) { dialog, which ->
                                favirates.setClickable(true)
                                line_favirotes.setClickable(true)
                            }
                            se_alert.setNegativeButton(context.resources.getString(R.string.yes)) { dialog, which ->
                                Mat_Utils.fav_interest(context, "unfavorite_photo", "fid", "" + match_list[position].getId(), "", object : CustomCallback {
                                    override fun onSuccess(response: String) {
                                        try {
                                            val jsonObject = JSONObject(response)
                                            if (jsonObject.getString("status").equals("success", ignoreCase = true)) {
                                                match_list[position].setPho_fav("0")
                                                notifyItemChanged(position)
                                                favirates.setBackgroundResource(R.drawable.mat_ic_heart)
                                            }
                                        } catch (ex: Exception) {
                                            ex.printStackTrace()
                                        }
                                        favirates.setClickable(true)
                                        line_favirotes.setClickable(true)
                                    }

                                    override fun onFailure(response: String) {
                                        favirates.setClickable(true)
                                        line_favirotes.setClickable(true)
                                    }
                                })
                            }
                            se_alert.setOnDismissListener {
                                favirates.setClickable(true)
                                line_favirotes.setClickable(true)
                            }
                            se_alert.create().show()
                        } else {
                            if (Mat_Utils.isNetworkAvailable(context)) {
                                Mat_Utils.fav_interest(context, "photo_favorite", "fid", "" + match_list[position].getId(), "", object : CustomCallback {
                                    override fun onSuccess(response: String) {
                                        try {
                                            val jsonObject = JSONObject(response)
                                            if (jsonObject.getString("status").equals("success", ignoreCase = true)) {
                                                match_list[position].setPho_fav("1")
                                                notifyItemChanged(position)
                                                favirates.setBackgroundResource(R.drawable.mat_ic_fave_heart)
                                            }
                                        } catch (ex: Exception) {
                                            ex.printStackTrace()
                                        }
                                        favirates.setClickable(true)
                                        line_favirotes.setClickable(true)
                                    }

                                    override fun onFailure(response: String) {
                                        favirates.setClickable(true)
                                        line_favirotes.setClickable(true)
                                    }
                                })


                            } else {

                                Toasty.normal(context, R.string.internet_toast, Toast.LENGTH_SHORT).show()
                            }
                        }
                    } else {

                        Toasty.normal(context, R.string.internet_toast, Toast.LENGTH_SHORT).show()
                    }
                } else {
                    if (Mat_Utils.isNetworkAvailable(context)) {
                        favirates.setClickable(false)
                        line_favirotes.setClickable(false)

                        if (match_list[position].getIsfavorite() == "1") {
                            val se_alert = AlertDialog.Builder(context)
                            se_alert.setMessage(context.resources.getString(R.string.do_unfav))
                            se_alert.setPositiveButton(context.resources.getString(R.string.no)) { dialog, which ->
                                favirates.setClickable(true)
                                line_favirotes.setClickable(true)
                            }
                            se_alert.setNegativeButton(context.resources.getString(R.string.yes)) { dialog, which ->
                                Mat_Utils.fav_interest(context, "unfavorite", "fid", "" + match_list[position].getId(), "", object : CustomCallback {
                                    override fun onSuccess(response: String) {
                                        try {
                                            val jsonObject = JSONObject(response)
                                            if (jsonObject.getString("status").equals("success", ignoreCase = true)) {
                                                match_list[position].setIsfavorite("0")
                                                notifyItemChanged(position)
                                                favirates.setBackgroundResource(R.drawable.mat_ic_heart)
                                            }
                                        } catch (ex: Exception) {
                                            ex.printStackTrace()
                                        }
                                        favirates.setClickable(true)
                                        line_favirotes.setClickable(true)
                                    }

                                    override fun onFailure(response: String) {
                                        favirates.setClickable(true)
                                        line_favirotes.setClickable(true)
                                    }
                                })
                            }
                            se_alert.setOnDismissListener {
                                favirates.setClickable(true)
                                line_favirotes.setClickable(true)
                            }
                            se_alert.create().show()
                        } else {
                            if (Mat_Utils.isNetworkAvailable(context)) {
                                Mat_Utils.fav_interest(context, "favorite", "fid", "" + match_list[position].getId(), "", object : CustomCallback {
                                    override fun onSuccess(response: String) {
                                        try {
                                            val jsonObject = JSONObject(response)
                                            if (jsonObject.getString("status").equals("success", ignoreCase = true)) {
                                                match_list[position].setIsfavorite("1")
                                                notifyItemChanged(position)
                                                favirates.setBackgroundResource(R.drawable.mat_ic_fave_heart)
                                            }
                                        } catch (ex: Exception) {
                                            ex.printStackTrace()
                                        }
                                        favirates.setClickable(true)
                                        line_favirotes.setClickable(true)
                                    }

                                    override fun onFailure(response: String) {
                                        favirates.setClickable(true)
                                        line_favirotes.setClickable(true)
                                    }
                                })


                            } else {

                                Toasty.normal(context, R.string.internet_toast, Toast.LENGTH_SHORT).show()
                            }
                        }
                    } else {

                        Toasty.normal(context, R.string.internet_toast, Toast.LENGTH_SHORT).show()
                    }

                }


            }


            // Handles the interest button. It tries to send only when neither side has a request,
            // meaning isrequest "0" and user_intrest_request "0". It sends if the first entry of
            // Mat_Match_List_New.get_fragments reports a plan, either "1" from getPlan_available
            // or livePlan "1". Every other status opens the full profile instead.
            intrest.setOnClickListener {
                if (match_list[position].getIsrequest() == "0") {
                    if (match_list[position].getUser_intrest_request() == "0") {
                        if (Mat_Match_List_New.get_fragments[0].getPlan_available().equals("1") || Mat_Match_List_New.get_fragments[0].livePlan == "1") {
                            interest_fun(line_intrest, intrest, txt_intrest, position, context)
                        } else {
                            Mat_Utils.pay_dia(context, "1")
                            // With no plan, the row views and position are parked in the companion
                            // after pay_dia, so interest() can later run interest_fun for this
                            // row.
                            one = line_intrest
                            two = intrest
                            three = txt_intrest
                            pos = position
                        }
                    } else {
                        if (Mat_Utils.isNetworkAvailable(context)) {
                            val intent = Intent(context, Mat_See_full_view::class.java)
                            intent.putExtra("pos", position)
                            context.startActivity(intent)
                        } else {

                            Toasty.normal(context, R.string.internet_toast, Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {
                    if (Mat_Utils.isNetworkAvailable(context)) {
                        val intent = Intent(context, Mat_See_full_view::class.java)
                        intent.putExtra("pos", position)
                        context.startActivity(intent)
                    } else {

                        Toasty.normal(context, R.string.internet_toast, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            // Same handling for the surrounding row, so tapping it behaves exactly like tapping
            // the star.
            line_intrest.setOnClickListener {
                if (match_list[position].getIsrequest() == "0") {
                    if (match_list[position].getUser_intrest_request() == "0") {
                        if (Mat_Match_List_New.get_fragments[0].getPlan_available().equals("1") || Mat_Match_List_New.get_fragments[0].livePlan == "1") {
                            interest_fun(line_intrest, intrest, txt_intrest, position, context)
                        } else {
                            Mat_Utils.pay_dia(context, "1")
                            one = line_intrest
                            two = intrest
                            three = txt_intrest
                            pos = position
                        }
                    } else {
                        if (Mat_Utils.isNetworkAvailable(context)) {
                            val intent = Intent(context, Mat_See_full_view::class.java)
                            intent.putExtra("pos", position)
                            context.startActivity(intent)
                        } else {

                            Toasty.normal(context, R.string.internet_toast, Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {
                    if (Mat_Utils.isNetworkAvailable(context)) {
                        val intent = Intent(context, Mat_See_full_view::class.java)
                        intent.putExtra("pos", position)
                        context.startActivity(intent)
                    } else {

                        Toasty.normal(context, R.string.internet_toast, Toast.LENGTH_SHORT).show()
                    }
                }
            }


        }

        /**
         * Replaces the loading animation with the bitmap after passing it through
         * Mat_Utils.getCircularBitmap.
         */
        override fun onBitmapLoaded(bitmap: Bitmap?, loadedFrom: Picasso.LoadedFrom?) {
            circularImageView.setImageBitmap(Mat_Utils.getCircularBitmap(bitmap))
        }

        /**
         * Does nothing, so a failed load leaves the loading animation from onPrepareLoad showing.
         */
        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {

        }

        /**
         * Picasso calls this before loading. The placeholder drawable it passes is not shown; the
         * Lottie animation plays instead.
         */
        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
            circularImageView.setAnimation(R.raw.mat_pic_loading)
        }
    }

    /**
     * Implemented by the host to fetch the next page. value is whatever loadmoreString held when
     * the last row was bound.
     */
    interface OnLoadMoreListener {
        fun onLoadMore(value: String)
    }

    /**
     * Static state shared by every adapter instance and by callers outside it. context and
     * match_list are lateinit and are set only by an adapter's init. Reading them, including
     * through interest, fav or interest_fun, throws until an adapter has been constructed.
     */
    companion object {
        lateinit var context: Context

        /**
         * one, two, three and pos hold the row view, star, label and position of the last interest
         * attempt. They are written by the no-plan branch in bindData and by interest_fun.
         */
        var two: View? = null
        var three: View? = null
        var pos: Int = 0

        lateinit var match_list: List<Mat_Get_Filter_Profiles>
        var one: View? = null
        /**
         * The paging flags live here, so every adapter instance shares them.
         */
        private var isMoreDataAvailable = true
        private var isLoading: Boolean = false
        private const val TYPE_PROGRESS = 1
        /**
         * Preference helper that bindData uses to read the list of viewed profile ids.
         */
        private var sp = Mat_SharedPreference()
        /**
         * Compared with "30" in bindData to choose between photo favorites and profile favorites.
         * It starts empty until an adapter sets it.
         */
        var frg_id = ""

        @JvmStatic
        fun interest() {
            if (one != null)
                interest_fun(
                    one,
                    two,
                    three,
                    pos,
                    context
                )
        }

        /**
         * Shows the note editor for the given id without prefilling it, and saves through the
         * "favorite" action. Unlike the holder's editor, it does not update match_list on success.
         * A null id throws when save is tapped with non-blank text.
         */
        fun fav(id: String?) {
            val note_d = Dialog(context)
            note_d.setContentView(R.layout.mat_fav_notes)
            note_d.setCanceledOnTouchOutside(false)
            val edt_about = note_d.findViewById<View>(R.id.buttonContinue) as TextView
            val buttonedit_one = note_d.findViewById<View>(R.id.buttonedit_one) as TextView
            val input_edt_about = note_d.findViewById<View>(R.id.edt_about) as TextInputEditText
            input_edt_about.setHint(R.string.write_note)
            buttonedit_one.setOnClickListener { note_d.dismiss() }
            edt_about.setOnClickListener {
                val value = input_edt_about.text.toString()
                if (value.trim { it <= ' ' }.length > 0) {
                    if (Mat_Utils.isNetworkAvailable(context)) {
                        Mat_Utils.fav_interest(
                            context,
                            "favorite",
                            "fid",
                            id!!,
                            input_edt_about.text.toString(),
                            object : CustomCallback {
                                override fun onSuccess(response: String) {
                                    try {
                                        val jsonObject = JSONObject(response)

                                        if (jsonObject.getString("status").equals(
                                                "success",
                                                ignoreCase = true
                                            )
                                        ) {
                                            note_d.dismiss()
                                        }
                                    } catch (ex: Exception) {
                                        ex.printStackTrace()
                                    }

                                }

                                override fun onFailure(response: String) {
                                }
                            })
                    } else {
                        Toasty.normal(context, R.string.internet_toast, Toast.LENGTH_SHORT)
                            .show()
                    }
                } else {
                    Toasty.normal(context, R.string.enter_note, Toast.LENGTH_SHORT).show()
                }
            }
            note_d.show()
        }

        /**
         * Confirms and then sends an interest request for match_list[position]. It first records
         * its arguments in the companion, so a later interest() repeats the same call. The context
         * parameter shadows the companion context, and a null context throws wherever it is
         * asserted.
         */
        fun interest_fun(
            main: View?,
            view: View?,
            text: View?,
            position: Int,
            context: Context?
        ) {
            one = main
            two = view
            three = text
            pos = position
            if (Mat_Utils.isNetworkAvailable(context)) {
                // Both views become unclickable until the dialog closes or the request returns. A
                // null view throws here.
                view!!.setClickable(false)
                main!!.setClickable(false)

                // Only shows the confirmation when no request has been sent yet for this entry.
                if (match_list.get(position).getIsrequest() == "0") {
                    if (Mat_Utils.isNetworkAvailable(context)) {

                        val se_alert = AlertDialog.Builder(context!!)
                        se_alert.setTitle(context.resources.getString(R.string.please_con))
                        se_alert.setMessage(context.resources.getString(R.string.interest_msg))
                        // Yes sends "request" with key "rid". On a "success" status the model
                        // becomes "1", and the star and label switch to sent in place, with no
                        // notifyItemChanged.
                        se_alert.setPositiveButton(R.string.yes) { dialog, which ->
                            Mat_Utils.fav_interest(
                                context,
                                "request",
                                "rid",
                                "" + match_list.get(position).getId(),
                                "",
                                object : CustomCallback {
                                    override fun onSuccess(response: String) {
                                        try {
                                            val jsonObject = JSONObject(response)
                                            if (jsonObject.getString("status").equals("success", ignoreCase = true)) {
                                                match_list.get(position).setIsrequest("1")
                                                view.setBackgroundResource(R.drawable.mat_ic_fav_star)
                                                (text as TextView?)?.setText(R.string.interest_sent)
                                            }
                                        } catch (ex: Exception) {
                                            ex.printStackTrace()
                                        }
                                        // Re-enabled whatever the reply, including replies that
                                        // fail to parse as JSON.
                                        view.setClickable(true)
                                        main.setClickable(true)
                                    }

                                    override fun onFailure(response: String) {
                                        view.setClickable(true)
                                        main.setClickable(true)
                                    }
                                }
                            )
                        }

                        se_alert.setNegativeButton(
                            R.string.no
                        ) { dialog, which ->
                            view.setClickable(true)
                            main.setClickable(true)
                        }
                        // Also fires after either button, because the buttons dismiss the dialog.
                        // After yes, the views become clickable again before the reply arrives.
                        se_alert.setOnDismissListener {
                            view.setClickable(true)
                            main.setClickable(true)
                        }
                        se_alert.create().show()

                    } else {

                        Toasty.normal(
                            context!!,
                            R.string.internet_toast,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            } else {

                Toasty.normal(
                    context!!,
                    R.string.internet_toast,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
