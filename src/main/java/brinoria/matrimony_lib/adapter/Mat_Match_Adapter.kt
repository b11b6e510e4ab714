/*
 * Binds a paged list of match profiles into a RecyclerView: a row whose viewType is 1 becomes a
 * nested 4-column grid of row 0's childList, and every other row becomes a profile card. The
 * context, the list and the loading flags sit in the companion object, so all adapters and holders
 * share them. Binding the last row calls the OnLoadMoreListener once, until notifyDataChanged
 * clears isLoading. Card taps open Mat_Match_full_view or send favourite and interest requests
 * through Mat_Utils.fav_interest, whose success dialog updates the model only when OK is tapped. A
 * plan-blocked interest is stashed in Mat_Matched_profile for fav and interest to resume.
 */
package brinoria.matrimony_lib.adapter

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.textfield.TextInputEditText
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import jp.wasabeef.picasso.transformations.BlurTransformation
import brinoria.matrimony_lib.Activity.Mat_Match_List_New
import brinoria.matrimony_lib.Activity.Mat_Match_full_view
import brinoria.matrimony_lib.Activity.Mat_See_all_List
import brinoria.matrimony_lib.Fragments.Mat_Matched_profile
import brinoria.matrimony_lib.Fragments.Mat_See_profile
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Model.Mat_Get_Match_Profiles
import brinoria.matrimony_lib.R
import org.json.JSONException
import toasty.Toasty

class Mat_Match_Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type code for profile cards. getItemViewType returns it for every row whose model
     * viewType is not 1, and onCreateViewHolder and onBindViewHolder compare against it to pick
     * MovieHolder.
     */
    private var TYPE_MOVIE = 0
    /**
     * Starts true and is set false in getItemViewType as soon as any row with viewType 1 is
     * queried; nothing here sets it back. bindData reads it to decide whether the card at index 1
     * shows its headTitle as a section header below the grid row.
     */
    private var insideboolval = true
    /**
     * Passed to onLoadMore as the page key. It starts empty and can be set through
     * setLoadMoreString. bindData overwrites it with "otherCaste" whenever it binds a row with a
     * non-empty showTitle, so every later page request carries that value instead.
     */
    private var loadmoreString = ""
    /**
     * Receives load-more requests from onBindViewHolder; while it is null, reaching the end of the
     * list requests nothing and isLoading is left untouched.
     */
    private var loadMoreListener: OnLoadMoreListener? = null
    /**
     * Per-adapter preference helper, read in bindData to fetch the comma-joined ids of profiles
     * this user has viewed.
     */
    private var sharedPref = Mat_SharedPreference()

    fun setLoadMoreString(value: String) {
        this.loadmoreString = value
    }

    /**
     * Writes the companion flag, so the value holds for every adapter instance at once; false
     * stops onBindViewHolder from requesting further pages.
     */
    fun setMoreDataAvailable(moreDataAvailable: Boolean) {
        Mat_Match_Adapter.isMoreDataAvailable = moreDataAvailable
    }
    /**
     * Sets the shared isLoading flag directly, despite the parameter name; true suppresses
     * load-more requests until notifyDataChanged or a later call with false clears it.
     */
    fun setMoreDataLoading(moreDataAvailable: Boolean) {
        Mat_Match_Adapter.isLoading = moreDataAvailable
    }

    /**
     * Call after a page has been appended: it rebinds all rows, then clears isLoading so that
     * binding the new last row can request the next page.
     */
    fun notifyDataChanged() {
        notifyDataSetChanged()
        isLoading = false
    }

    /**
     * Implemented by the host screen. onLoadMore receives the current loadmoreString; isLoading
     * stays true after the call until notifyDataChanged or setMoreDataLoading(false) runs.
     */
    interface OnLoadMoreListener {
        fun onLoadMore(value: String)
    }

    /**
     * Stores the context and the profile list shared by all holders.
     */
    constructor(context: Context, match_list: List<Mat_Get_Match_Profiles>) : super() {
        // Both fields live in the companion object, so constructing another adapter replaces the
        // context and list seen by every existing adapter, holder, fav, interest and interest_fun.
        Mat_Match_Adapter.context = context
        Mat_Match_Adapter.match_list = match_list
    }

    /**
     * Creates a new view holder for each row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflates with the stored companion context rather than parent.context.
        val inflater = LayoutInflater.from(Mat_Match_Adapter.context)
        val viewHolder: RecyclerView.ViewHolder

        // Profile cards get a MovieHolder; the grid row (type 1) gets a LoadHolder on the
        // nested-RecyclerView layout; any other type inflates the loading layout into a
        // LoadHolder.
        if (viewType == TYPE_MOVIE) {
            val v = inflater.inflate(R.layout.mat_match_list_adapter, parent, false)
            viewHolder = MovieHolder(v)
        } else if (viewType == 1) {
            val v = inflater.inflate(R.layout.mat_parent_recyclerview_items, parent, false)
            viewHolder = LoadHolder(v)
        } else {
            val v = inflater.inflate(R.layout.mat_item_loading, parent, false)
            viewHolder = LoadHolder(v)
        }
        return viewHolder
    }

    /**
     * Fills the row with its item and asks for more data at the end of the list.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // Fires when the last position is bound, e.g. with 20 rows at i = 19, and only if more
        // data is expected, no request is in flight and a listener is set. isLoading is set before
        // the call so rebinding the last row cannot send a second request.
        if (i >= itemCount - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true
            loadMoreListener!!.onLoadMore(loadmoreString)
        }
        // Dispatch goes through getItemViewType, which also updates insideboolval as a side effect
        // before the card is bound.
        if (getItemViewType(i) == TYPE_MOVIE) {
            (holder as MovieHolder).bindData(i)
        }  else if (getItemViewType(i) == 1) {
            (holder as LoadHolder).bindData()
        }


    }

    /**
     * Returns 1 for the child-list row, TYPE_MOVIE otherwise.
     */
    override fun getItemViewType(position: Int): Int {
        // Reads the model at position; any viewType other than 1 maps to TYPE_MOVIE. Returning 1
        // also sets insideboolval false, which lets the card at index 1 show its header.
        if (match_list[position].viewType != 1) {
            return TYPE_MOVIE
        } else {
            insideboolval = false
            return 1
        }
    }

    /**
     * Counts every model row, the grid row included, so the load-more check in onBindViewHolder
     * also sees it.
     */
    override fun getItemCount(): Int {
        return match_list.size
    }
    /**
     * Passing null stops load-more requests without touching the flags.
     */
    fun setLoadMoreListener(loadMoreListener: OnLoadMoreListener?) {
        this.loadMoreListener = loadMoreListener
    }

    /**
     * Holds one profile card and also serves as the Picasso Target for its photo, so loaded
     * bitmaps are drawn into this holder's circularImageView through the callbacks at the end of
     * the class.
     */
    inner class MovieHolder(itemView: View) : RecyclerView.ViewHolder(itemView), Target {
        var line_viewed: LinearLayout
        var line_id_verify: LinearLayout
        var call_but: LinearLayout
        var line_full: LinearLayout
        var line_more: LinearLayout
        var tit: TextView
        var card_profile: CardView
        var card_profile_title: CardView
        var pro_id: TextView
        var line_intrest: LinearLayout
        var line_favirotes: LinearLayout
        /**
         * Heart icon. Its background drawable shows the favourite state, and it is also a tap
         * target for toggling that state.
         */
        var favirates: TextView
        /**
         * Star icon. Its background shows the interest state, and tapping it starts an interest or
         * opens the full view.
         */
        var intrest: TextView
        var tv_name: TextView
        var tv_details: TextView
        var next_page: RelativeLayout
        /**
         * Lottie view that plays the loading animation from onPrepareLoad and is replaced by the
         * circular bitmap in onBitmapLoaded.
         */
        var circularImageView: LottieAnimationView
        var line_notes: LinearLayout
        var line_notes_one: TextView
        var line_premium: LinearLayout
        var txt_intrest: TextView
        var lock_img: TextView
        var txt_favorite: TextView

        /**
         * Looks up each child view once per holder; each cast needs the id to exist in the layout
         * with that view type, otherwise construction throws.
         */
        init {
            line_viewed = itemView.findViewById<View>(R.id.line_viewed) as LinearLayout
            circularImageView =
                itemView.findViewById<View>(R.id.profile_image) as LottieAnimationView
            tv_name = itemView.findViewById<View>(R.id.profile_name) as TextView
            tv_details = itemView.findViewById<View>(R.id.profile_details) as TextView
            pro_id = itemView.findViewById<View>(R.id.profile_id) as TextView
            next_page = itemView.findViewById<View>(R.id.next_page_one) as RelativeLayout
            line_intrest = itemView.findViewById<View>(R.id.line_intrest) as LinearLayout
            intrest = itemView.findViewById<View>(R.id.intrest) as TextView
            line_favirotes = itemView.findViewById<View>(R.id.line_favirotes) as LinearLayout
            favirates = itemView.findViewById<View>(R.id.favirotes) as TextView
            line_id_verify = itemView.findViewById<View>(R.id.line_id_verify) as LinearLayout
            card_profile_title = itemView.findViewById<View>(R.id.card_profile_title) as CardView
            tit = itemView.findViewById<View>(R.id.tit) as TextView
            card_profile = itemView.findViewById<View>(R.id.card_profile) as CardView
            line_full = itemView.findViewById<View>(R.id.line_full) as LinearLayout
            call_but = itemView.findViewById<View>(R.id.call_but) as LinearLayout
            line_more = itemView.findViewById<View>(R.id.line_more) as LinearLayout
            line_notes = itemView.findViewById<View>(R.id.line_notes) as LinearLayout
            line_notes_one = itemView.findViewById<View>(R.id.line_notes_one) as TextView
            line_premium = itemView.findViewById<View>(R.id.line_premium) as LinearLayout
            txt_intrest = itemView.findViewById<View>(R.id.txt_intrest) as TextView
            lock_img = itemView.findViewById<View>(R.id.lock_img) as TextView
            txt_favorite = itemView.findViewById<View>(R.id.txt_favorite) as TextView
        }

        /**
         * Puts the profile at listIndex into the row.
         */
        fun bindData(listIndex: Int) {


            // An empty showTitle shows the header only on the card at index 1, and only once a
            // grid row has been seen; e.g. grid row at 0 and a card at 1 gives a header with row
            // 1's headTitle. Any other showTitle always shows the header and switches later page
            // requests to "otherCaste".
            if (match_list[listIndex].showTitle == "") {
                card_profile_title.visibility = View.GONE
                card_profile.visibility = View.VISIBLE
                if (listIndex == 1 && !insideboolval) {
                    card_profile_title.visibility = View.VISIBLE
                    tit.text = match_list[listIndex].headTitle
                } else {
                    card_profile_title.visibility = View.GONE
                }
            } else {
                loadmoreString = "otherCaste"
                card_profile_title.visibility = View.VISIBLE
                card_profile.visibility = View.VISIBLE
                tit.text = match_list[listIndex].headTitle
            }


            card_profile.visibility = View.VISIBLE
            // Name, id and detail text are copied as they are; most toggles below set both their
            // shown and hidden state because holders are reused across rows.
            tv_name.text = match_list[listIndex].viewName
            pro_id.text = match_list[listIndex].viewId
            tv_details.text = match_list[listIndex].viewText

            // A favourite value of "1" shows the filled heart with the favorite_send label; null
            // or any other value shows the outline heart with the favorite label.
            if (match_list[listIndex].isfavorite != null) {
                if (match_list[listIndex].isfavorite == "1") {
                    favirates.setBackgroundResource(R.drawable.mat_ic_fave_heart)
                    txt_favorite.setText(R.string.favorite_send)
                } else {
                    txt_favorite.setText(R.string.favorite)
                    favirates.setBackgroundResource(R.drawable.mat_ic_heart)
                }
            } else {
                txt_favorite.setText(R.string.favorite)
                favirates.setBackgroundResource(R.drawable.mat_ic_heart)
            }

            // Outgoing interest state: "0" shows the plain star with interested, while "1" sent,
            // "2" accepted and "3" declined all show the filled star with their own label.
            if (match_list[listIndex].isrequest != null && match_list[listIndex].isrequest == "0") {
                intrest.setBackgroundResource(R.drawable.mat_ic_star)
                txt_intrest.setText(R.string.interested)
            } else if (match_list[listIndex].isrequest != null && match_list[listIndex].isrequest == "1") {
                intrest.setBackgroundResource(R.drawable.mat_ic_fav_star)
                txt_intrest.setText(R.string.interest_sent)
            } else if (match_list[listIndex].isrequest != null && match_list[listIndex].isrequest == "2") {
                intrest.setBackgroundResource(R.drawable.mat_ic_fav_star)
                txt_intrest.setText(R.string.interested_accept)
            } else if (match_list[listIndex].isrequest != null && match_list[listIndex].isrequest == "3") {
                intrest.setBackgroundResource(R.drawable.mat_ic_fav_star)
                txt_intrest.setText(R.string.interested_decline)
            }

            // The incoming interest state is applied afterwards and so wins: e.g. isrequest "1"
            // with userIntrestRequest "2" ends with the interested_accept label. Here "1" means an
            // interest was received.
            if (match_list[listIndex].userIntrestRequest != null && match_list[listIndex].userIntrestRequest == "1") {
                txt_intrest.setText(R.string.interest_received)
                intrest.setBackgroundResource(R.drawable.mat_ic_fav_star)
            } else if (match_list[listIndex].userIntrestRequest != null && match_list[listIndex].userIntrestRequest == "3") {
                txt_intrest.setText(R.string.interested_decline)
                intrest.setBackgroundResource(R.drawable.mat_ic_fav_star)
            } else if (match_list[listIndex].userIntrestRequest != null && match_list[listIndex].userIntrestRequest == "2") {
                txt_intrest.setText(R.string.interested_accept)
                intrest.setBackgroundResource(R.drawable.mat_ic_fav_star)
            }


            // A premium value of "1" shows the premium badge and tints the card; anything else,
            // null included, hides the badge and sets the other card colour.
            if (match_list[listIndex].isPremium() != null && match_list[listIndex].isPremium() == "1") {
                line_premium.visibility = View.VISIBLE
                card_profile.setCardBackgroundColor(Color.parseColor("#FFEBC2"))
            } else {
                line_premium.visibility = View.GONE
                card_profile.setCardBackgroundColor(Color.parseColor("#FFFFFF"))
            }
            // The verified-id badge shows only for "1"; null or other values hide it.
            if (match_list[listIndex].isvaddress != null && match_list[listIndex].isvaddress == "1") {
                line_id_verify.visibility = View.VISIBLE
            } else {
                line_id_verify.visibility = View.GONE
            }

            // Recomputes viewed from shared preferences rather than keeping the model's value: the
            // stored string is searched for the id wrapped in commas, e.g. ",12,45," matches id
            // "45" but not id "4". The stored value must be non-null for the !!, and needs commas
            // on both ends for its first and last ids to match. Rows with a null id keep their
            // viewed value.
            if (match_list[listIndex].id != null) {
                val v_str = sharedPref.getString(context,("profile_viewed_by_me"))!!
                if (v_str.contains("," + match_list[listIndex].id!! + ",")) {
                    match_list[listIndex].viewed = "1"
                } else {
                    match_list[listIndex].viewed = "0"
                }
            }

            // Viewed cards show the viewed marker and line_full and hide line_more; unviewed ones
            // do the reverse.
            if (match_list[listIndex].viewed != null && match_list[listIndex].viewed == "1") {
                line_viewed.visibility = View.VISIBLE
                line_full.visibility = View.VISIBLE
                line_more.visibility = View.GONE
            } else {
                line_viewed.visibility = View.GONE
                line_full.visibility = View.GONE
                line_more.visibility = View.VISIBLE
            }

            // Notes row: hidden for an empty note, shown for a non-empty note, and also shown when
            // favNotes is null.
            if (match_list[listIndex].favNotes != null) {
                if (match_list[listIndex].favNotes == "") {
                    line_notes_one.visibility = View.GONE
                    line_notes.visibility = View.GONE
                } else {
                    line_notes_one.visibility = View.VISIBLE
                    line_notes.visibility = View.VISIBLE
                }
            } else {
                line_notes_one.visibility = View.VISIBLE
                line_notes.visibility = View.VISIBLE
            }

            // Shows the saved note in a reader dialog whose Edit button opens an editor; saving
            // there sends the note with a favourite request. Each bind replaces this listener, so
            // listIndex is the one captured at the latest bind.
            line_notes.setOnClickListener {

                // Uses the companion context, so the dialog belongs to the context of the most
                // recently constructed adapter.
                val dialog = Dialog(context!!)
                dialog.setContentView(R.layout.mat_in_active)
                dialog.setCanceledOnTouchOutside(false)
                val message = dialog.findViewById<TextView>(R.id.message)
                val buttonedit_one = dialog.findViewById<TextView>(R.id.buttonedit_one)
                val note_title = dialog.findViewById<TextView>(R.id.note_title)
                val card_close = dialog.findViewById<CardView>(R.id.card_close)
                val buttonContinue = dialog.findViewById<TextView>(R.id.buttonContinue)


                card_close.setVisibility(View.VISIBLE)
                note_title.setText(R.string.notes)
                // The Continue button of this shared layout is relabelled Edit.
                buttonContinue.setText(R.string.edit)

                message.text = match_list[listIndex].favNotes

                // buttonedit_one only closes the reader; buttonContinue closes it and opens the
                // editor prefilled with the current note.
                buttonedit_one.setOnClickListener { dialog.dismiss() }
                buttonContinue.setOnClickListener {
                    dialog.dismiss()

                    val dialog1 = Dialog(context!!)
                    dialog1.setContentView(R.layout.mat_fav_notes)
                    dialog1.setCanceledOnTouchOutside(false)
                    val buttonContinue = dialog1.findViewById<TextView>(R.id.buttonContinue)
                    val buttonedit_one = dialog1.findViewById<TextView>(R.id.buttonedit_one)
                    val edt_about = dialog1.findViewById<TextInputEditText>(R.id.edt_about)

                    edt_about.setHint(R.string.write_note)
                    edt_about.setText(match_list[listIndex].favNotes)
                    // Puts the cursor after the existing note; a null note gives position 0.
                    edt_about.setSelection(match_list[listIndex].favNotes?.length ?: 0)



                    buttonedit_one.setOnClickListener {
                        dialog1.dismiss()

                    }
                    buttonContinue.setOnClickListener {
                        // A note that is empty after trimming spaces and control characters is
                        // refused with the enter_note toast, and no request is sent.
                        if (edt_about.text.toString().trim { it <= ' ' }.length > 0) {
                            if (Mat_Utils.isNetworkAvailable(context!!)) {
                                // Sends a favourite request carrying the note text; the row id
                                // must be non-null for the !!. Only the success path is handled,
                                // since rejectmatch ignores its response.
                                Mat_Utils.fav_interest(context, "favorite",
                                    "fid", match_list[listIndex].id!!,
                                    edt_about.text.toString(), object : CustomCallback {
                                        override fun acceptmatch(response: String?) {
                                            try {
                                                val dialog = Dialog(context!!)
                                                dialog.setContentView(R.layout.mat_delete_success)

                                                dialog.setCanceledOnTouchOutside(false)

                                                val img = dialog.findViewById<LottieAnimationView>(R.id.img)

                                                val succeslayout = dialog.findViewById<LinearLayout>(R.id.otp_lay)
                                                val paymentlayout = dialog.findViewById<LinearLayout>(R.id.payment_lay)

                                                val succes_title = dialog.findViewById<TextView>(R.id.succes_title)
                                                val succes_msg = dialog.findViewById<TextView>(R.id.succes_msg)

                                                dialog.show()

                                                img.playAnimation()

                                                // The shared result layout shows only its success
                                                // section; the payment section stays hidden.
                                                succeslayout.visibility = View.VISIBLE
                                                paymentlayout.visibility = View.GONE
                                                // Title and message come from the response's title
                                                // and msg fields; a JSONException stops the
                                                // remaining setup and is only printed.
                                                succes_title.setText(Mat_Utils.getJsonvalue(response!!, "title"))

                                                succes_msg.gravity = Gravity.CENTER

                                                // A blank msg gives empty text. Otherwise the
                                                // profile name from Mat_Match_List_New is appended
                                                // and every occurrence of it is wrapped in <b>
                                                // before Html.fromHtml renders it, e.g. msg "Note
                                                // saved" with pro_name "P" becomes "Note saved
                                                // <b>P</b>".
                                                val s_txt =
                                                    if (Mat_Utils.getJsonvalue(response!!, "msg")
                                                            .isNullOrBlank()) ""
                                                    else Mat_Utils.getJsonvalue(response!!, "msg")+" ${Mat_Match_List_New.pro_name}"

                                                // LinkMovementMethod lets links in the rendered HTML
                                                // respond to taps.
                                                succes_msg.movementMethod = LinkMovementMethod.getInstance()
                                                succes_msg.text = Html.fromHtml(s_txt.replace(Mat_Match_List_New.pro_name, "<b>${Mat_Match_List_New.pro_name}</b>"))


                                                val btn_ok = dialog.findViewById<TextView>(R.id.btn_ok)

                                                btn_ok.setOnClickListener {
                                                    dialog.dismiss()
                                                    // The model keeps the edited note only once OK is
                                                    // tapped; notifyDataSetChanged then rebinds every
                                                    // row so the notes row and reader show the new text.
                                                    match_list[listIndex].favNotes = edt_about.text.toString()
                                                    notifyDataSetChanged()
                                                }

                                            } catch (e: JSONException) {
                                                e.printStackTrace()
                                            }
                                        }

                                        override fun rejectmatch(response: String?) {}
                                    })
                            } else {
                                // No connection: only a toast, and the editor stays open for
                                // another try.
                                Toasty.normal(
                                    context!!,
                                    R.string.internet_toast, Toast.LENGTH_SHORT).show()
                            }
                        } else {
                            Toasty.normal(
                                context!!, R.string.enter_note,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                    dialog1.show()
                }
                dialog.show()
            }


            // Photo handling needs both is_photo_request and photoShow. If either is null, no load
            // starts for this row, and any earlier load or photo on the recycled view is cleared.
            if (match_list[listIndex].is_photo_request() != null && match_list[listIndex].photoShow != null) {
                // Photo choice by the pair (is_photo_request, photoShow): ("1","1"), ("3","1") and
                // ("3","0") load blurred_photo through BlurTransformation, while ("2","1") and
                // ("2","0") load it without the transform. Every other pair falls to the last
                // branch.
                if (match_list[listIndex].is_photo_request() == "1" && match_list[listIndex].photoShow == "1") {
                    Picasso.get().load(match_list[listIndex].blurred_photo)
                        .transform(BlurTransformation(context, 70, 1)).into(this)
                    lock_img.visibility = View.GONE
                } else if (match_list[listIndex].is_photo_request() == "3" && match_list[listIndex].photoShow == "1") {
                    Picasso.get().load(match_list[listIndex].blurred_photo)
                        .transform(BlurTransformation(context, 70, 1)).into(this)
                    lock_img.visibility = View.GONE
                } else if (match_list[listIndex].is_photo_request() == "3" && match_list[listIndex].photoShow == "0") {
                    Picasso.get().load(match_list[listIndex].blurred_photo)
                        .transform(BlurTransformation(context, 70, 1)).into(this)
                    lock_img.visibility = View.GONE
                } else if (match_list[listIndex].is_photo_request() == "2" && match_list[listIndex].photoShow == "1") {
                    Picasso.get().load(match_list[listIndex].blurred_photo).into(this)
                    lock_img.visibility = View.GONE
                } else if (match_list[listIndex].is_photo_request() == "2" && match_list[listIndex].photoShow == "0") {
                    Picasso.get().load(match_list[listIndex].blurred_photo).into(this)
                    lock_img.visibility = View.GONE
                } else {
                    // Any other pair: an empty blurred_photo loads viewPhoto unblurred; otherwise
                    // photoShow "0" loads blurred_photo plain and any other photoShow blurs it.
                    // Example: ("0","1") with a non-empty blurred_photo is blurred.
                    if (match_list[listIndex].blurred_photo == "") {
                        Picasso.get().load(match_list[listIndex].viewPhoto).into(this)
                        lock_img.visibility = View.GONE
                    } else {
                        if (match_list[listIndex].photoShow == "0") {
                            Picasso.get().load(match_list[listIndex].blurred_photo).into(this)
                            lock_img.visibility = View.GONE
                        } else {
                            Picasso.get().load(match_list[listIndex].blurred_photo)
                                .transform(BlurTransformation(context, 70, 1)).into(this)
                            lock_img.visibility = View.GONE
                        }
                    }

                }
            } else {
                Picasso.get().cancelRequest(this)
                circularImageView.setImageDrawable(null)
            }
            // line_more, next_page and call_but share one rule: if acStatus is not
            // "not_verify_allow" and the network is up, Mat_Match_full_view opens at this row; a
            // blocked account gets an alert with the row's msg whose OK button only closes it.
            line_more.setOnClickListener {
                if (match_list[listIndex].acStatus != "not_verify_allow") {
                    if (Mat_Utils.isNetworkAvailable(context!!)) {
                        var pos = listIndex

                        // the child-list row at the top is not part of the full view list
                        if (match_list[0].childList.size >= 1) {
                            pos--
                        }
                        val inte = Intent(context, Mat_Match_full_view::class.java)
                        // The extra is the list position less the grid row, e.g. the card at index
                        // 3 with a non-empty childList on row 0 sends pos 2; without a childList
                        // it sends 3.
                        inte.putExtra("pos", pos)
                        context!!.startActivity(inte)

                    } else {
                        Toasty.normal(context!!, R.string.internet_toast, Toast.LENGTH_SHORT)
                            .show()
                    }
                } else {
                    val builder1 = AlertDialog.Builder(context!!)
                    builder1.setMessage(match_list[listIndex].msg)
                    builder1.setPositiveButton(context!!.resources.getString(R.string.ok)) { dialog, id ->
                    }

                    val alert11 = builder1.create()
                    alert11.show()
                }

            }
            // Same as line_more: tapping the card body opens the full view, or shows the blocking
            // message.
            next_page.setOnClickListener {
                if (match_list[listIndex].acStatus != "not_verify_allow") {
                    if (Mat_Utils.isNetworkAvailable(context!!)) {
                        var pos = listIndex
                        // Shifts only when row 0 has a non-empty childList; childList on row 0
                        // must be non-null for .size.
                        if (match_list[0].childList.size >= 1) {
                            pos--
                        }
                        val inte = Intent(context, Mat_Match_full_view::class.java)
                        inte.putExtra("pos", pos)
                        context!!.startActivity(inte)

                    } else {
                        Toasty.normal(context!!, R.string.internet_toast, Toast.LENGTH_SHORT)
                            .show()
                    }
                } else {
                    val builder1 = AlertDialog.Builder(context!!)
                    builder1.setMessage(match_list[listIndex].msg)
                    builder1.setPositiveButton(context!!.resources.getString(R.string.ok)) { dialog, id ->
                    }

                    val alert11 = builder1.create()
                    alert11.show()
                }
            }
            // This listener only opens the full view, exactly like the other card taps; no call is
            // started from here.
            call_but.setOnClickListener {
                if (match_list[listIndex].acStatus != "not_verify_allow") {
                    if (Mat_Utils.isNetworkAvailable(context!!)) {
                        var pos = listIndex

                        if (match_list[0].childList.size >= 1) {
                            pos--
                        }
                        val inte = Intent(context, Mat_Match_full_view::class.java)
                        inte.putExtra("pos", pos)
                        context!!.startActivity(inte)

                    } else {
                        Toasty.normal(context!!, R.string.internet_toast, Toast.LENGTH_SHORT)
                            .show()
                    }
                } else {
                    val builder1 = AlertDialog.Builder(context!!)
                    builder1.setMessage(match_list[listIndex].msg)
                    builder1.setPositiveButton(context!!.resources.getString(R.string.ok)) { dialog, id ->
                    }

                    val alert11 = builder1.create()
                    alert11.show()
                }

            }

            // Favourite toggle for the row; the favirates listener below repeats the same logic so
            // either view starts it.
            line_favirotes.setOnClickListener {
                if (match_list[listIndex].acStatus != "not_verify_allow") {
                    if (Mat_Utils.isNetworkAvailable(context!!)) {
                        // Taps are turned off only after the status and network checks pass, so a
                        // refused tap leaves both views enabled; this keeps a second tap from
                        // sending a duplicate request.
                        favirates.isClickable = false
                        line_favirotes.isClickable = false
                        // Already a favourite: ask before removing it. The positive button is
                        // labelled no and only restores the taps; the negative button is labelled
                        // yes and sends the unfavorite request.
                        if (match_list[listIndex].isfavorite == "1") {

                            val builder1 = AlertDialog.Builder(context!!)
                            builder1.setMessage(context!!.resources.getString(R.string.do_unfav))
                            builder1.setPositiveButton(context!!.resources.getString(R.string.no)
                            ) { dialog, id ->
                                favirates.isClickable = true
                                line_favirotes.isClickable = true

                            }
                            // Sends unfavorite with an empty note; the result dialog restores both
                            // taps whenever it is dismissed.
                            builder1.setNegativeButton(context!!.resources.getString(R.string.yes)
                            ) { dialog, id ->
                                Mat_Utils.fav_interest(context, "unfavorite",
                                    "fid", "" + match_list[listIndex].id, "",
                                    object : CustomCallback {
                                        override fun acceptmatch(response: String) {
                                            try {
                                                val dialog = Dialog(context!!)

                                                dialog.setContentView(R.layout.mat_delete_success)

                                                dialog.setCanceledOnTouchOutside(false)

                                                val img = dialog.findViewById<LottieAnimationView>(R.id.img)

                                                val succeslayout = dialog.findViewById<LinearLayout>(R.id.otp_lay)
                                                val paymentlayout =dialog.findViewById<LinearLayout>(R.id.payment_lay)

                                                val succes_title = dialog.findViewById<TextView>(R.id.succes_title)

                                                val succes_msg = dialog.findViewById<TextView>(R.id.succes_msg)

                                                val btn_ok = dialog.findViewById<TextView>(R.id.btn_ok)
                                                // Re-enables the heart taps whenever the result
                                                // dialog closes, by OK or otherwise.
                                                dialog.setOnDismissListener {

                                                    favirates.isClickable = true
                                                    line_favirotes.isClickable = true

                                                }
                                                dialog.show()

                                                img.playAnimation()

                                                succeslayout.visibility = View.VISIBLE
                                                paymentlayout.visibility = View.GONE

                                                succes_title.setText(Mat_Utils.getJsonvalue(response,"title"))

                                                succes_msg.gravity = Gravity.CENTER
                                                succes_msg.text = Mat_Utils.getJsonvalue(response,"msg")

                                                btn_ok.setOnClickListener {
                                                    dialog.dismiss()
                                                    // The model flips to "0" only when OK is tapped;
                                                    // either branch of the text check sets the outline
                                                    // heart, and the label returns to favorite.
                                                    match_list[listIndex].isfavorite = "0"
                                                    if (favirates.getText()!!.contains("slidingdown"))
                                                        favirates.setBackgroundResource(R.drawable.mat_ic_heart)
                                                    else
                                                        favirates.setBackgroundResource(R.drawable.mat_ic_heart)
                                                    txt_favorite.setText(R.string.favorite)
                                                }


                                            } catch (e: JSONException) {
                                                e.printStackTrace()
                                            }
                                        }

                                        override fun rejectmatch(response: String) {}
                                    })

                            }



                            // AlertDialog buttons dismiss the dialog, so this also runs right
                            // after either choice and restores the taps before any response
                            // arrives.
                            builder1.setOnDismissListener {

                                favirates.isClickable = true
                                line_favirotes.isClickable = true

                            }

                            val alert11 = builder1.create()
                            alert11.show()
                        } else {
                            // Not a favourite yet: sends favorite straight away with an empty
                            // note, without a confirmation dialog.
                            if (Mat_Utils.isNetworkAvailable(context!!)) {
                                Mat_Utils.fav_interest(context, "favorite", "fid", "" + match_list[listIndex].id,
                                    "", object : CustomCallback {
                                        override fun acceptmatch(response: String?) {
                                            try {
                                                val dialog = Dialog(context!!)
                                                dialog.setContentView(R.layout.mat_delete_success)

                                                dialog.setCanceledOnTouchOutside(false)


                                                val img = dialog.findViewById<LottieAnimationView>(R.id.img)

                                                val succeslayout =
                                                    dialog.findViewById<LinearLayout>(R.id.otp_lay)
                                                val paymentlayout =
                                                    dialog.findViewById<LinearLayout>(R.id.payment_lay)

                                                val succes_title =
                                                    dialog.findViewById<TextView>(R.id.succes_title)

                                                val succes_msg = dialog.findViewById<TextView>(R.id.succes_msg)

                                                val btn_ok = dialog.findViewById<TextView>(R.id.btn_ok)
                                                dialog.show()

                                                img.playAnimation()

                                                succeslayout.visibility = View.VISIBLE
                                                paymentlayout.visibility = View.GONE


                                                succes_title.text = Mat_Utils.getJsonvalue(response!!, "title")
                                                succes_msg.gravity = Gravity.CENTER
                                                succes_msg.text = Mat_Utils.getJsonvalue(response!!, "msg")


                                                btn_ok.setOnClickListener {
                                                    dialog.dismiss()
                                                    // The model flips to "1" only when OK is tapped;
                                                    // then the filled heart and the favorite_send label
                                                    // are shown.
                                                    match_list[listIndex].isfavorite = "1"

                                                    if (favirates.text.toString().contains("slidingup"))
                                                        favirates.setBackgroundResource(R.drawable.mat_ic_fave_heart)
                                                    else
                                                        favirates.setBackgroundResource(R.drawable.mat_ic_fave_heart)

                                                    txt_favorite.setText(R.string.favorite_send)

                                                }
                                            } catch (e: JSONException) {
                                                e.printStackTrace()
                                            }
                                        }

                                        override fun rejectmatch(response: String) {}
                                    })
                            } else {
                                Toasty.normal(
                                    context!!, R.string.internet_toast,
                                    Toast.LENGTH_SHORT
                                )
                                    .show()
                            }
                        }


                    } else {
                        // No connection: toast only; the views were not disabled on this path.
                        Toasty.normal(context!!, R.string.internet_toast, Toast.LENGTH_SHORT)
                            .show()
                    }
                } else {
                    // Blocked account: shows the row's msg, and OK only closes the alert.
                    val builder1 = AlertDialog.Builder(context!!)
                    builder1.setMessage(match_list[listIndex].msg)

                    builder1.setPositiveButton(context!!.resources.getString(R.string.ok)) { dialog, id ->

                    }

                    val alert11 = builder1.create()
                    alert11.show()
                }

            }


            // Same favourite toggle as line_favirotes, attached to the heart icon itself.
            favirates.setOnClickListener {
                if (match_list[listIndex].acStatus != "not_verify_allow") {
                    if (Mat_Utils.isNetworkAvailable(context!!)) {
                        favirates.isClickable = false
                        line_favirotes.isClickable = false
                        if (match_list[listIndex].isfavorite == "1") {

                            val builder1 = AlertDialog.Builder(context!!)
                            builder1.setMessage(context!!.resources.getString(R.string.do_unfav))
                            builder1.setPositiveButton(context!!.resources.getString(R.string.no)
                            ) { dialog, id ->
                                favirates.isClickable = true
                                line_favirotes.isClickable = true
                            }
                            builder1.setNegativeButton(context!!.resources.getString(R.string.yes)
                            ) { dialog, id ->
                                Mat_Utils.fav_interest(context, "unfavorite",
                                    "fid", "" + match_list[listIndex].id,
                                    "", object : CustomCallback {
                                        override fun acceptmatch(response: String) {
                                            try {
                                                val dialog = Dialog(context!!)
                                                dialog.setContentView(R.layout.mat_delete_success)

                                                dialog.setCanceledOnTouchOutside(false)


                                                val img = dialog.findViewById<LottieAnimationView>(R.id.img)

                                                val succeslayout =
                                                    dialog.findViewById<LinearLayout>(R.id.otp_lay)
                                                val paymentlayout =
                                                    dialog.findViewById<LinearLayout>(R.id.payment_lay)

                                                val succes_title =
                                                    dialog.findViewById<TextView>(R.id.succes_title)

                                                val succes_msg = dialog.findViewById<TextView>(R.id.succes_msg)

                                                val btn_ok = dialog.findViewById<TextView>(R.id.btn_ok)

                                                // Restores both taps on any close of the unfavorite
                                                // result dialog.
                                                dialog.setOnDismissListener { dialogInterface ->
                                                    favirates.isClickable = true
                                                    line_favirotes.isClickable = true
                                                }

                                                dialog.show()

                                                img.playAnimation()

                                                succeslayout.visibility = View.VISIBLE
                                                paymentlayout.visibility = View.GONE

                                                succes_title.text = Mat_Utils.getJsonvalue(response!!, "title")
                                                succes_msg.gravity = Gravity.CENTER
                                                succes_msg.text = Mat_Utils.getJsonvalue(response!!, "msg")

                                                btn_ok.setOnClickListener {
                                                    dialog.dismiss()
                                                    // As in the line_favirotes path, the model becomes
                                                    // "0" only on OK and both branches set the outline
                                                    // heart.
                                                    match_list[listIndex].isfavorite = "0"
                                                    if (favirates.text.toString().contains("slidingdown"))
                                                        favirates.setBackgroundResource(R.drawable.mat_ic_heart)
                                                    else
                                                        favirates.setBackgroundResource(R.drawable.mat_ic_heart)

                                                    txt_favorite.setText(R.string.favorite)
                                                }


                                            } catch (e: JSONException) {
                                                e.printStackTrace()

                                            }

                                        }

                                        override fun rejectmatch(response: String) {

                                        }
                                    })
                            }

                            // Also runs after yes or no, because the buttons dismiss the dialog.
                            builder1.setOnDismissListener {

                                favirates.isClickable = true
                                line_favirotes.isClickable = true

                            }

                            val alert11 = builder1.create()
                            alert11.show()
                        } else {
                            if (Mat_Utils.isNetworkAvailable(context!!)) {
                                Mat_Utils.fav_interest(context, "favorite",
                                    "fid", "" + match_list[listIndex].id,
                                    "", object : CustomCallback {
                                        override fun acceptmatch(response: String?) {
                                            try {
                                                val dialog = Dialog(context!!)
                                                dialog.setContentView(R.layout.mat_delete_success)

                                                dialog.setCanceledOnTouchOutside(false)


                                                val img = dialog.findViewById<LottieAnimationView>(R.id.img)

                                                val succeslayout =
                                                    dialog.findViewById<LinearLayout>(R.id.otp_lay)
                                                val paymentlayout =
                                                    dialog.findViewById<LinearLayout>(R.id.payment_lay)

                                                val succes_title =
                                                    dialog.findViewById<TextView>(R.id.succes_title)

                                                val succes_msg = dialog.findViewById<TextView>(R.id.succes_msg)

                                                val btn_ok = dialog.findViewById<TextView>(R.id.btn_ok)

                                                dialog.show()

                                                img.playAnimation()

                                                succeslayout.visibility = View.VISIBLE
                                                paymentlayout.visibility = View.GONE


                                                succes_title.text = Mat_Utils.getJsonvalue(response!!, "title")
                                                succes_msg.gravity = Gravity.CENTER
                                                succes_msg.text = Mat_Utils.getJsonvalue(response!!, "msg")


                                                btn_ok.setOnClickListener {
                                                    dialog.dismiss()
                                                    // The model becomes "1" only on OK, followed by the
                                                    // filled heart and favorite_send label.
                                                    match_list[listIndex].isfavorite = "1"
                                                    if (favirates.text.toString().contains("slidingup"))
                                                        favirates.setBackgroundResource(R.drawable.mat_ic_fave_heart)
                                                    else
                                                        favirates.setBackgroundResource(R.drawable.mat_ic_fave_heart)

                                                    txt_favorite.setText(R.string.favorite_send)
                                                }
                                            } catch (e: JSONException) {
                                                e.printStackTrace()
                                            }
                                        }

                                        override fun rejectmatch(response: String) {
                                        }
                                    })
                            } else {
                                Toasty.normal(
                                    context!!, R.string.internet_toast,
                                    Toast.LENGTH_SHORT
                                )
                                    .show()
                            }
                        }
                    } else {
                        Toasty.normal(context!!, R.string.internet_toast, Toast.LENGTH_SHORT)
                            .show()
                    }
                } else {
                    val builder1 = AlertDialog.Builder(context!!)
                    builder1.setMessage(match_list[listIndex].msg)
                    builder1.setPositiveButton(context!!.resources.getString(R.string.ok)) { dialog, id ->

                    }
                    val alert11 = builder1.create()
                    alert11.show()
                }

            }

            // Interest tap: when neither side has sent an interest (isrequest and
            // userIntrestRequest both "0"), a plan flag of "1" on the first fragment sends one
            // through interest_fun, and without a plan the payment dialog opens. Every other state
            // opens the full view instead.
            intrest.setOnClickListener {


                var pos = listIndex

                if (match_list[listIndex].acStatus != "not_verify_allow") {
                    if (match_list[listIndex].isrequest == "0") {
                        if (match_list[listIndex].userIntrestRequest == "0") {
                            if (Mat_Match_List_New.get_fragments[0].plan_available == "1" || Mat_Match_List_New.get_fragments[0].livePlan == "1") {
                                interest_fun(line_intrest, intrest, txt_intrest, listIndex, context!!)
                                return@setOnClickListener
                            } else {
                                // Stores this row's views and index in the static
                                // Mat_Matched_profile slots so interest() can resume the request
                                // for them later.
                                Mat_Utils.pay_dia(context!!, "1")
                                Mat_Matched_profile.one = line_intrest
                                Mat_Matched_profile.two = intrest
                                Mat_Matched_profile.three = txt_intrest
                                Mat_Matched_profile.pos = listIndex
                                return@setOnClickListener
                            }
                        }
                    }
                    // Already requested, received or answered: opens the full view with pos
                    // shifted past the grid row, e.g. index 4 becomes 3 when row 0 holds a
                    // childList.
                    if (Mat_Utils.isNetworkAvailable(context!!)) {
                        if (match_list[0].childList.size >= 1) {
                            pos--
                        }
                        val inte = Intent(context, Mat_Match_full_view::class.java)
                        inte.putExtra("pos", pos)
                        context!!.startActivity(inte)

                    } else {
                        Toasty.normal(context!!, R.string.internet_toast, Toast.LENGTH_SHORT)
                            .show()
                    }
                } else {
                    val builder1 = AlertDialog.Builder(context!!)
                    builder1.setMessage(match_list[listIndex].msg)
                    builder1.setPositiveButton(context!!.resources.getString(R.string.ok)) { dialog, id ->

                    }

                    val alert11 = builder1.create()
                    alert11.show()
                }


            }
            // line_intrest repeats the intrest logic, so the row and its star start the same flow.
            line_intrest.setOnClickListener {

                var pos = listIndex

                if (match_list[listIndex].acStatus != "not_verify_allow") {
                    if (match_list[listIndex].isrequest == "0") {
                        if (match_list[listIndex].userIntrestRequest == "0") {
                            if (Mat_Match_List_New.get_fragments[0].plan_available == "1" || Mat_Match_List_New.get_fragments[0].livePlan == "1") {
                                interest_fun(line_intrest, intrest, txt_intrest, listIndex, context!!)
                                return@setOnClickListener
                            } else {
                                Mat_Utils.pay_dia(context!!,"1")
                                Mat_Matched_profile.one = line_intrest
                                Mat_Matched_profile.two = intrest
                                Mat_Matched_profile.three = txt_intrest
                                Mat_Matched_profile.pos = listIndex
                                return@setOnClickListener
                            }
                        }
                    }
                    if (Mat_Utils.isNetworkAvailable(context!!)) {
                        if (match_list[0].childList.size >= 1) {
                            pos--
                        }
                        val inte = Intent(context, Mat_Match_full_view::class.java)
                        inte.putExtra("pos", pos)
                        context!!.startActivity(inte)
                    } else {
                        Toasty.normal(context!!, R.string.internet_toast, Toast.LENGTH_SHORT)
                            .show()
                    }
                } else {
                    val builder1 = AlertDialog.Builder(context!!)
                    builder1.setMessage(match_list[listIndex].msg)
                    builder1.setPositiveButton(context!!.resources.getString(R.string.ok)) { dialog, id ->

                    }

                    val alert11 = builder1.create()
                    alert11.show()
                }

            }
        }

        /**
         * Picasso delivers the loaded bitmap here; Mat_Utils.getCircularBitmap crops it to a
         * circle before display.
         */
        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
            circularImageView.setImageBitmap(
                Mat_Utils.getCircularBitmap(
                    bitmap
                )
            )
        }

        /**
         * A failed load leaves whatever onPrepareLoad put in place, the loading animation.
         */
        override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {
        }

        /**
         * Runs before each load starts, putting the loading animation in place of the previous
         * row's photo.
         */
        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
            circularImageView.setAnimation(R.raw.mat_pic_loading)
        }

    }

    /**
     * Holder for the grid row. As a nested class it reads the companion context and list rather
     * than the outer instance.
     */
    class LoadHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var recycle: RecyclerView
        var line_viewed: LinearLayout
        var Movie_category: TextView

        init {


            recycle = itemView.findViewById<View>(R.id.Child_RV) as RecyclerView
            Movie_category = itemView.findViewById<View>(R.id.Movie_category) as TextView
            line_viewed = itemView.findViewById<View>(R.id.line_viewed) as LinearLayout
        }

        /**
         * Always binds row 0's childList in a 4-column grid whatever position this holder has, so
         * the grid row must be at index 0; childList needs at least one item because the header
         * reads childList[0].headTitle.
         */
        fun bindData() {
            val mLayoutManager: RecyclerView.LayoutManager =
                GridLayoutManager(context, 4)
            recycle!!.layoutManager = mLayoutManager
            val mAdapter: Mat_Request_Adapter
            // Hands row 0's childList to Mat_Request_Adapter together with the companion context.
            mAdapter = Mat_Request_Adapter(context, match_list[0].childList)
            recycle!!.adapter = mAdapter
            Movie_category!!.text = match_list[0].childList[0].headTitle
            // See-all: clears the sort id and the stored Fragmentid, then opens Mat_See_all_List
            // with the first fragment's position as type and the grid header as title; main and
            // action are sent empty.
            line_viewed!!.setOnClickListener {
                Mat_See_profile.sort_id = ""
                sp.putString(context,"Fragmentid", "")
                val inte = Intent(context, Mat_See_all_List::class.java)
                inte.putExtra("type", "" + Mat_Match_List_New.get_fragments[0].fragmentposition)
                inte.putExtra("title", match_list[0].childList[0].headTitle)
                inte.putExtra("main", "")
                inte.putExtra("action", "")
                context!!.startActivity(inte)

                // Prints the fragment position that was sent as type.
                println(
                    "idd${Mat_Match_List_New.get_fragments[0].fragmentposition}"
                )
            }
        }
    }

    companion object {
        /**
         * Set by the constructor. Reading it before any adapter exists throws
         * UninitializedPropertyAccessException, and the same holds for match_list.
         */
        private lateinit var context: Context
        /**
         * Shared across adapters: true while a page request is in flight, which blocks further
         * onLoadMore calls.
         */
        var isLoading = false
        /**
         * Shared across adapters: false stops load-more requests entirely.
         */
        var isMoreDataAvailable = true
        /**
         * Preference helper used by LoadHolder, which as a nested class cannot reach the outer
         * sharedPref.
         */
        val sp = Mat_SharedPreference()

        private lateinit var match_list: List<Mat_Get_Match_Profiles>

        /**
         * Opens an empty note editor for profile id s and, on success, saves the note at position
         * and calls interest(), so it relies on the Mat_Matched_profile slots already holding a
         * pending interest. s must be non-null once the save button is tapped.
         */
        fun fav(s: String?, position: Int) {
            val dialog = Dialog(context!!)
            dialog.setContentView(R.layout.mat_fav_notes)
            dialog.setCanceledOnTouchOutside(false)
            val buttonContinue = dialog.findViewById<TextView>(R.id.buttonContinue)
            val buttonedit_one = dialog.findViewById<TextView>(R.id.buttonedit_one)
            val edt_about = dialog.findViewById<TextInputEditText>(R.id.edt_about)
            edt_about.setHint(R.string.write_note)

            buttonedit_one.setOnClickListener { dialog.dismiss() }
            buttonContinue.setOnClickListener {
                // Blank notes are refused with the enter_note toast, as in the card's editor.
                if (edt_about.text.toString().trim { it <= ' ' }.length > 0) {
                    if (Mat_Utils.isNetworkAvailable(context!!)) {
                        Mat_Utils.fav_interest(context, "favorite",
                            "fid", s!!,
                            edt_about.text.toString(), object : CustomCallback {
                                override fun acceptmatch(response: String) {
                                    try {
                                        val dialog = Dialog(context!!)
                                        dialog.setContentView(R.layout.mat_delete_success)

                                        dialog.setCanceledOnTouchOutside(false)
                                        val img = dialog.findViewById<LottieAnimationView>(R.id.img)
                                        val succeslayout =
                                            dialog.findViewById<LinearLayout>(R.id.otp_lay)
                                        val paymentlayout =
                                            dialog.findViewById<LinearLayout>(R.id.payment_lay)

                                        val succes_title =
                                            dialog.findViewById<TextView>(R.id.succes_title)

                                        val succes_msg = dialog.findViewById<TextView>(R.id.succes_msg)
                                        dialog.show()

                                        img.playAnimation()

                                        succeslayout.visibility = View.VISIBLE
                                        paymentlayout.visibility = View.GONE


                                        succes_title.text = Mat_Utils.getJsonvalue(response, "title")

                                        succes_msg.gravity = Gravity.CENTER

                                        // Same message building as the card editor: a blank msg
                                        // gives empty text, otherwise pro_name is appended and
                                        // every occurrence of it is bolded.
                                        var s_txt = Mat_Utils.getJsonvalue(response, "msg")
                                        if (s_txt.isNullOrBlank())
                                            s_txt = ""
                                        else
                                            s_txt = Mat_Utils.getJsonvalue(response, "msg") + " " + Mat_Match_List_New.pro_name

                                        succes_msg.movementMethod = LinkMovementMethod.getInstance()
                                        succes_msg.setText(
                                            Html.fromHtml(
                                                s_txt.replace(
                                                    Mat_Match_List_New.pro_name, "<b>" + Mat_Match_List_New.pro_name + "</b>"
                                                )
                                            )
                                        )


                                        val btn_ok = dialog.findViewById<TextView>(R.id.btn_ok)

                                        btn_ok.setOnClickListener {
                                            dialog.dismiss()
                                            // Stores the note without rebinding, so the card shows
                                            // it on its next bind, then continues with the stashed
                                            // interest request.
                                            match_list[position].favNotes = edt_about.text.toString()
                                            interest()
                                        }

                                    } catch (e: JSONException) {
                                        e.printStackTrace()
                                    }
                                }

                                override fun rejectmatch(response: String) {}
                            })
                    } else {
                        Toasty.normal(
                            context!!, R.string.internet_toast,
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                } else {
                    Toasty.normal(
                        context!!, R.string.enter_note,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            dialog.show()
        }

        /**
         * Resumes an interest for the views and index last stored in Mat_Matched_profile, such as
         * by a card tap that opened the payment dialog. It passes the companion context, so it
         * follows whichever adapter was created last.
         */
        @JvmStatic
        fun interest() {

            val da = Mat_Matched_profile.one


            val view = Mat_Matched_profile.two

            val txt = Mat_Matched_profile.three

            val pos = Mat_Matched_profile.pos


            interest_fun(da, view, txt, pos, context)

        }

        /**
         * Sends an interest for position after a confirmation. The request is only offered while
         * userIntrestRequest is "0". Both views are disabled before the dialog and re-enabled by
         * no, by dismissal, by rejectmatch or by OK on the result dialog.
         */
        fun interest_fun(main: View, view: View, txt: View, position: Int, context: Context?) {
            // Stored again here, so both a direct tap and interest() leave the slots pointing at
            // the latest request.
            Mat_Matched_profile.one = main
            Mat_Matched_profile.two = view
            Mat_Matched_profile.three = txt
            Mat_Matched_profile.pos = position

            if (Mat_Utils.isNetworkAvailable(context)) {
                view.isClickable = false
                main.isClickable = false
                if (match_list[position].userIntrestRequest == "0") {
                    if (Mat_Utils.isNetworkAvailable(context)) {
                        val builder1 = AlertDialog.Builder(context!!)
                        builder1.setTitle(context!!.resources.getString(R.string.please_con))
                        builder1.setMessage(context!!.resources.getString(R.string.interest_msg))

                        // The negative button is labelled yes and sends a request with key rid and
                        // the row's id, with no note.
                        builder1.setNegativeButton(R.string.yes
                        ) { dialog, id ->
                            Mat_Utils.fav_interest(context, "request",
                                "rid", "" + match_list[position].id, "", object : CustomCallback {
                                    override fun acceptmatch(response: String) {
                                        try {
                                            val dialog = Dialog(context!!)
                                            dialog.setContentView(R.layout.mat_delete_success)
                                            dialog.setCanceledOnTouchOutside(false)
                                            val img = dialog.findViewById<LottieAnimationView>(R.id.img)
                                            val succeslayout = dialog.findViewById<LinearLayout>(R.id.otp_lay)
                                            val paymentlayout = dialog.findViewById<LinearLayout>(R.id.payment_lay)
                                            val succes_title =dialog.findViewById<TextView>(R.id.succes_title)
                                            val succes_msg =  dialog.findViewById<TextView>(R.id.succes_msg)

                                            val btn_ok = dialog.findViewById<TextView>(R.id.btn_ok)


                                            dialog.show()
                                            // Only the success section of the result layout is
                                            // shown; the payment section stays hidden.
                                            succeslayout.visibility = View.VISIBLE
                                            paymentlayout.visibility = View.GONE
                                            img.playAnimation()
                                            succes_title.text =  Mat_Utils.getJsonvalue(response, "title")
                                            succes_msg.gravity = Gravity.CENTER

                                            // Same message building as in fav: a blank msg gives
                                            // empty text, otherwise pro_name is appended and
                                            // bolded through Html.fromHtml.
                                            var s_txt = Mat_Utils.getJsonvalue(response, "msg")
                                            if (s_txt.isNullOrBlank())
                                                s_txt = ""
                                            else
                                                s_txt = Mat_Utils.getJsonvalue(response, "msg") + " " + Mat_Match_List_New.pro_name



                                            succes_msg.movementMethod = LinkMovementMethod.getInstance()
                                            succes_msg.setText(Html.fromHtml(s_txt.replace(Mat_Match_List_New.pro_name, "<b>" + Mat_Match_List_New.pro_name + "</b>")))
                                            btn_ok.setOnClickListener {
                                                dialog.dismiss()
                                                view.isClickable = true
                                                main.isClickable = true
                                                // Both branches set the filled star. The stored flag
                                                // and label become "interest sent", and the txt
                                                // view must be a TextView for the cast to succeed.
                                                match_list[position].isrequest = "1"
                                                if ((txt as TextView).text.toString().contains("interested"))
                                                    view.setBackgroundResource(R.drawable.mat_ic_fav_star)
                                                else
                                                    view.setBackgroundResource(R.drawable.mat_ic_fav_star)
                                                (txt as TextView).setText(R.string.interest_sent)
                                            }
                                        } catch (e: JSONException) {
                                            e.printStackTrace()
                                        }
                                    }

                                    // A rejected request only restores the taps; the model and
                                    // icons stay as they were.
                                    override fun rejectmatch(response: String) {
                                        view.isClickable = true
                                        main.isClickable = true
                                    }
                                })
                        }

                        // The positive button is labelled no and only restores the taps.
                        builder1.setPositiveButton(R.string.no
                        ) { dialog, id ->
                            view.isClickable = true
                            main.isClickable = true
                        }

                        // Also runs after either button, since AlertDialog buttons dismiss the
                        // dialog, so the taps come back before the response arrives.
                        builder1.setOnDismissListener {
                            view.isClickable = true
                            main.isClickable = true
                        }

                        val alert11 = builder1.create()
                        alert11.show()
                    } else {
                        Toasty.normal(
                            context!!, R.string.internet_toast,
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }


                }
            } else {
                // No connection: toast only; the views were not disabled on this path.
                Toasty.normal(
                    context!!, R.string.internet_toast,
                    Toast.LENGTH_SHORT
                )
                    .show()
            }

        }
    }

}
