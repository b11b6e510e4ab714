/*
 * Binds a list of profile results to a RecyclerView. Rows whose status is "success" get a full
 * profile card, and all other rows get a loading placeholder. When the last row is bound, a
 * listener is asked for the next page. The constructor copies the context and list into companion
 * fields, so the card holder, the interest helpers and fav all read whichever adapter was built
 * last. Each card fills its text, badges and circular photo, and its buttons write the results of
 * Mat_Utils.fav_interest back into that shared list.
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
import brinoria.matrimony_lib.Activity.Mat_Load_full_view
import brinoria.matrimony_lib.Activity.Mat_Match_List_New
import brinoria.matrimony_lib.Fragments.Mat_Load_profile
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Model.Mat_Get_Filter_Profiles
import brinoria.matrimony_lib.R
import toasty.Toasty

/**
 * The list is referenced, not copied, so any change made through it by the callbacks below shows
 * up the next time a row is bound.
 */
class Mat_Load_Adapter(context: Context, match: List<Mat_Get_Filter_Profiles>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type for a full profile card; every row whose status is exactly "success" gets it,
     * whatever its position.
     */
    private var TYPE_MOVIE = 0
    /**
     * View type for a non-success row at position 25 or lower, inflated from mat_item_loading_one;
     * non-success rows further down get the literal 1 and the mat_item_loading layout.
     */
    private val TYPE_one = 2

    init {
        // Stored in the companion rather than the instance, so building a second adapter replaces
        // the context and list seen by every existing one.
        Mat_Load_Adapter.context = context
        Mat_Load_Adapter.match_list = match

    }

    /**
     * Stays null until setLoadMoreListener is called; while null, binding the last row requests
     * nothing.
     */
    private var loadMoreListener: OnLoadMoreListener? = null

    /**
     * Starts true and is switched to false by getItemViewType the first time it types a
     * non-success row past position 25; nothing in the adapter sets it back. bindData reads it to
     * decide whether position 1 shows the header card.
     */
    private var insideboolval = true

    /**
     * Handed to onLoadMore as its argument. bindData sets it to "otherCaste" whenever it binds a
     * row with a non-empty showTitle, and setLoadMoreString can overwrite it at any time.
     */
    private var loadmoreString = ""
    /**
     * View type 0 becomes a profile card, 2 becomes the mat_item_loading_one row, and any other
     * value (1 in practice) becomes the mat_item_loading row; both loading rows use the plain
     * LoadHolder.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        if (viewType == TYPE_MOVIE) {
            val listItem = layoutInflater.inflate(R.layout.mat_match_list_adapter, viewGroup, false)
            return MovieHolder(listItem)
        } else if (viewType == TYPE_one) {
            val listItem =
                layoutInflater.inflate(R.layout.mat_item_loading_one, viewGroup, false)
            return LoadHolder(listItem)
        } else {
            val listItem =
                layoutInflater.inflate(R.layout.mat_item_loading, viewGroup, false)
            return LoadHolder(listItem)
        }
    }

    /**
     * Binding doubles as the paging trigger; after that only profile cards get data, since loading
     * rows have nothing to fill.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only the last position qualifies. For example, with 20 items, binding position 19 may
        // request the next page. An empty list binds nothing and so never triggers paging.
        if (position >= itemCount - 1) {
            if (isMoreDataAvailable && !isLoading) {
                if (loadMoreListener != null) {
                    // isLoading is raised before calling out, so binding the last row again during
                    // scrolling or relayout does not fire a second request; notifyDataChanged or
                    // setMoreDataLoading(false) clears it.
                    isLoading = true

                    loadMoreListener!!.onLoadMore(loadmoreString)
                }
            }
        }
        // The type is recomputed from the list; non-success rows never reach bindData, so the cast
        // only ever sees a MovieHolder.
        if (getItemViewType(position) == TYPE_MOVIE) {
            (holder as MovieHolder).bindData(position)
        }
    }

    /**
     * Maps a row's status to a view type and, as a side effect, may clear insideboolval. Any
     * status other than exactly "success", null included, yields a loading type.
     */
    override fun getItemViewType(position: Int): Int {
        var viewtype = 0
        // The boundary is inclusive: a non-success row at position 25 gets TYPE_one (2), while one
        // at 26 gets 1.
        if (position <= 25) {
            viewtype = if (match_list[position].status == "success") TYPE_MOVIE
            else TYPE_one
        } else {
            viewtype = if (match_list[position].status == "success") {
                TYPE_MOVIE
            } else {
                // This flag only affects the header if it is set before position 1 is bound, so
                // whether that header appears depends on which rows RecyclerView has already
                // typed.
                insideboolval = false
                1
            }
        }
        return viewtype
    }

    /**
     * Counts every row in the shared list, loading placeholders included.
     */
    override fun getItemCount(): Int {
        return match_list.size
    }

    /**
     * Holds one profile card's views and also acts as the Picasso Target for its photo, so each
     * loaded bitmap goes through onBitmapLoaded instead of straight into a view.
     */
    inner class MovieHolder(itemView: View) : RecyclerView.ViewHolder(itemView), Target {
        var pro_id: TextView
        var tv_details: TextView
        var next_page: RelativeLayout
        var tv_name: TextView
        var call_but: LinearLayout
        var line_id_verify: LinearLayout
        var line_favirotes: LinearLayout
        var line_intrest: LinearLayout
        var card_profile: CardView
        var favirates: TextView
        var intrest: TextView
        var circularImageView: LottieAnimationView
        var line_viewed: LinearLayout
        var line_premium: LinearLayout
        var card_profile_title: CardView
        var tit: TextView
        var line_notes: LinearLayout
        var line_notes_one: TextView
        var txt_intrest: TextView
        var txt_favorite: TextView
        var lock_img: TextView

        /**
         * Each child is looked up once per holder, and bindData only replaces content and
         * listeners, so every one of these ids must exist in mat_match_list_adapter.
         */
        init {
            line_id_verify = itemView.findViewById(R.id.line_id_verify)
            line_viewed = itemView.findViewById(R.id.line_viewed)
            call_but = itemView.findViewById(R.id.call_but)
            card_profile = itemView.findViewById(R.id.card_profile)
            line_premium = itemView.findViewById(R.id.line_premium)
            pro_id = itemView.findViewById(R.id.profile_id)
            line_intrest = itemView.findViewById(R.id.line_intrest)
            line_favirotes = itemView.findViewById(R.id.line_favirotes)
            tv_name = itemView.findViewById(R.id.profile_name)
            favirates = itemView.findViewById(R.id.favirotes)
            tv_name = itemView.findViewById(R.id.profile_name)
            tv_details = itemView.findViewById(R.id.profile_details)
            next_page = itemView.findViewById(R.id.next_page_one)
            circularImageView = itemView.findViewById(R.id.profile_image)
            intrest = itemView.findViewById(R.id.intrest)
            line_notes = itemView.findViewById(R.id.line_notes)
            line_notes_one = itemView.findViewById(R.id.line_notes_one)
            txt_intrest = itemView.findViewById(R.id.txt_intrest)
            lock_img = itemView.findViewById(R.id.lock_img)
            txt_favorite = itemView.findViewById(R.id.txt_favorite)

            card_profile_title = itemView.findViewById(R.id.card_profile_title)
            tit = itemView.findViewById(R.id.tit)
        }

        /**
         * Fills the card from match_list[position] and reinstalls every click listener on each
         * bind. Because holders are recycled, the visibility and colour toggles below write both
         * of their states, so no trace of the previous profile is left.
         */
        fun bindData(position: Int) {
            // An empty showTitle is the ordinary case. The title card then stays hidden, except at
            // position 1 once a non-success row past 25 has been typed, where headTitle is shown
            // above the profile.
            if (match_list[position].showTitle.equals("")) {
                card_profile_title.visibility = View.GONE
                card_profile.visibility = View.VISIBLE
                if (position == 1 && !insideboolval) {
                    card_profile_title.visibility = View.VISIBLE
                    tit.text = match_list[position].headTitle
                } else {
                    card_profile_title.visibility = View.GONE
                }
            } else {
                // Binding a titled row switches the paging key for every later onLoadMore call,
                // not just for this row.
                loadmoreString = "otherCaste"
                card_profile_title.visibility = View.VISIBLE
                card_profile.visibility = View.VISIBLE
                tit.text = match_list[position].headTitle
            }
            tv_name.text = match_list[position].viewName
            tv_details.text = match_list[position].viewText
            pro_id.text = match_list[position].viewId

            // Only "1" counts as favourited; any other value, null included, shows the empty heart
            // and the plain favorite label.
            if (match_list[position].isfavorite == "1") {
                favirates.setBackgroundResource(R.drawable.mat_ic_fave_heart)
                txt_favorite.setText(R.string.favorite_send)
            } else {
                txt_favorite.setText(R.string.favorite)
                favirates.setBackgroundResource(R.drawable.mat_ic_heart)
            }



            // The request this user sent picks the icon and label: "0" keeps the plain star with
            // the interested label, while "1", "2" and "3" show the filled star with the sent,
            // accepted and declined labels.
            if (match_list[position].isrequest != null && match_list[position].isrequest == "0") {
                intrest.setBackgroundResource(R.drawable.mat_ic_star)
                txt_intrest.setText(R.string.interested)
            } else if (match_list[position].isrequest != null && match_list[position].isrequest == "1") {
                intrest.setBackgroundResource(R.drawable.mat_ic_fav_star)
                txt_intrest.setText(R.string.interest_sent)
            } else if (match_list[position].isrequest != null && match_list[position].isrequest == "2") {
                intrest.setBackgroundResource(R.drawable.mat_ic_fav_star)
                txt_intrest.setText(R.string.interested_accept)
            } else if (match_list[position].isrequest != null && match_list[position].isrequest == "3") {
                intrest.setBackgroundResource(R.drawable.mat_ic_fav_star)
                txt_intrest.setText(R.string.interested_decline)
            }

            // Runs after the chain above, so for "1", "2" or "3" the other side's request status
            // overwrites the label and icon just set; any other value leaves them as they are.
            if (match_list[position].user_intrest_request != null && match_list[position].user_intrest_request == "1") {
                txt_intrest.setText(R.string.interest_received)
                intrest.setBackgroundResource(R.drawable.mat_ic_fav_star)

            } else if (match_list[position].user_intrest_request != null && match_list[position].user_intrest_request == "3") {
                txt_intrest.setText(R.string.interested_decline)
                intrest.setBackgroundResource(R.drawable.mat_ic_fav_star)
            } else if (match_list[position].user_intrest_request != null && match_list[position].user_intrest_request == "2") {
                txt_intrest.setText(R.string.interested_accept)
                intrest.setBackgroundResource(R.drawable.mat_ic_fav_star)
            }
            // profile_viewed_by_me is treated as comma-wrapped ids, so ",45," matches id 45 in
            // ",12,45," but not in ",145,". Both the stored string and the row's id must be
            // non-null here, since !! throws otherwise.
            if (sp.getString(
                    context,
                    "profile_viewed_by_me"
                )!!.contains("," + match_list[position].id!! + ",")
            ) {
                // Written back into the shared model, so on every bind viewed follows the saved
                // preference rather than whatever value the list arrived with.
                match_list[position].viewed = "1"
            } else {
                match_list[position].viewed = "0"
            }

            // The viewed badge shows only for "1", which the step above sets exactly when the id
            // was found.
            if (match_list[position].viewed != null && match_list[position].viewed == "1") {
                line_viewed.visibility = View.VISIBLE
            } else {
                line_viewed.visibility = View.GONE
            }

            // The notes strip is hidden only for an exactly empty string. A null favNotes shows
            // it, and editing it then starts from an empty note.
            if (match_list[position].favNotes != null && match_list[position].favNotes.equals("")) {
                line_notes_one.visibility = View.GONE
                line_notes.visibility = View.GONE
            } else if (match_list[position].favNotes != null) {
                line_notes_one.visibility = View.VISIBLE
                line_notes.visibility = View.VISIBLE
            } else {
                line_notes_one.visibility = View.VISIBLE
                line_notes.visibility = View.VISIBLE
            }

            // The verified badge shows only for isvaddress "1"; null or any other value hides it.
            if (match_list[position].isvaddress != null && match_list[position].isvaddress == "1") {
                line_id_verify.visibility = View.VISIBLE
            } else {
                line_id_verify.visibility = View.GONE
            }

            // Premium rows get the badge and a tinted card. The else branch restores white because
            // a recycled card may have been showing a premium profile.
            if (match_list[position].isPremium == "1") {
                line_premium.visibility = View.VISIBLE
                card_profile.setCardBackgroundColor(Color.parseColor("#FFEBC2"))
            } else {
                line_premium.visibility = View.GONE
                card_profile.setCardBackgroundColor(Color.parseColor("#FFFFFF"))
            }
            // Tapping the notes strip opens a read-only note dialog, and its edit button leads to
            // a second dialog that saves the note. Both capture position at bind time, so they act
            // on the row this holder showed when the listener was set.
            line_notes.setOnClickListener(View.OnClickListener { view: View? ->
                val dialog_choose_gender = Dialog(context)
                dialog_choose_gender.setContentView(R.layout.mat_in_active)
                dialog_choose_gender.setCanceledOnTouchOutside(false)
                val message = dialog_choose_gender.findViewById<TextView>(R.id.message)
                val edit = dialog_choose_gender.findViewById<TextView>(R.id.buttonedit_one)
                val title = dialog_choose_gender.findViewById<TextView>(R.id.note_title)
                val cancel = dialog_choose_gender.findViewById<CardView>(R.id.card_close)
                // cont is relabelled as the edit action and opens the editor; buttonedit_one only
                // closes this dialog.
                val cont = dialog_choose_gender.findViewById<TextView>(R.id.buttonContinue)
                cancel.visibility = View.VISIBLE
                title.setText(R.string.notes)
                cont.setText(R.string.edit)
                message.text = match_list[position].favNotes
                edit.setOnClickListener(View.OnClickListener { view1: View? -> dialog_choose_gender.dismiss() })
                // This dialog is dismissed before the editor is built, so only one of the two is
                // on screen at a time.
                cont.setOnClickListener(View.OnClickListener { view1: View? ->
                    dialog_choose_gender.dismiss()
                    val dialog = Dialog(context)
                    dialog.setContentView(R.layout.mat_fav_notes)
                    dialog.setCanceledOnTouchOutside(false)
                    val buttonContinue = dialog.findViewById<TextView>(R.id.buttonContinue)
                    val buttonedit_one = dialog.findViewById<TextView>(R.id.buttonedit_one)
                    val edt_about = dialog.findViewById<TextInputEditText>(R.id.edt_about)
                    edt_about.setHint(R.string.write_note)
                    // The editor starts with the current note and places the cursor after it; a
                    // null note gives length 0, so the cursor starts at the beginning.
                    edt_about.setText(match_list[position].favNotes)
                    edt_about.setSelection(match_list[position].favNotes?.length ?: 0)
                    buttonedit_one.setOnClickListener(View.OnClickListener { view2: View? -> dialog.dismiss() })
                    buttonContinue.setOnClickListener(View.OnClickListener { view2: View? ->
                        if (edt_about.text.toString().trim { it <= ' ' }.length > 0) {
                            if (Mat_Utils.isNetworkAvailable(context)) {
                                // A note is saved through the same "favorite" action the heart
                                // uses, with the note text as the extra argument, so saving a note
                                // also marks the profile as a favourite.
                                Mat_Utils.fav_interest(
                                    context,
                                    "favorite",
                                    "fid",
                                    match_list[position].id!!,
                                    edt_about.text.toString(),
                                    object : CustomCallback {
                                        // The local note and flag change only inside onSuccess,
                                        // and the redraw is left to Mat_Load_profile.notifydat;
                                        // until onSuccess runs, the editor stays open.
                                        override fun onSuccess(result: String) {
                                            match_list[position].favNotes =
                                                edt_about.text.toString()
                                            match_list[position].isfavorite = "1"
                                            Mat_Load_profile.notifydat()
                                            dialog.dismiss()
                                        }
                                    })
                            } else {
                                Toasty.normal(
                                    context,
                                    R.string.internet_toast,
                                    Toast.LENGTH_SHORT
                                )
                                    .show()
                            }
                        } else {
                            Toasty.normal(context, R.string.enter_note, Toast.LENGTH_SHORT).show()
                        }
                    })
                    dialog.show()
                })
                dialog_choose_gender.show()
            })
            // When Mat_Load_profile.type_id is "13", nothing is blurred on the device:
            // blurred_photo is loaded as it is when present, otherwise viewPhoto is loaded.
            if (Mat_Load_profile.type_id == "13") {
                if (match_list[position].blurred_photo.equals("")) {
                    // Every load targets this holder, and Picasso cancels an earlier request made
                    // for the same Target, so a recycled holder does not later receive the
                    // previous row's bitmap.
                    Picasso.get()
                        .load(match_list[position].viewPhoto)
                        .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                        .into(this)
                } else {
                    Picasso.get()
                        .load(match_list[position].blurred_photo)
                        .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(this)
                }
                // Every photo branch in this method ends by hiding lock_img.
                lock_img.visibility = View.GONE
            } else if (match_list[position].is_photo_request == "1" && match_list[position].photoShow == "1") {
                // From here the choice depends on is_photo_request and photoShow. The pairs
                // ("1","1"), ("3","1") and ("3","0") load blurred_photo and blur it again locally,
                // with the same BlurTransformation settings in every blurred branch.
                Picasso.get()
                    .load(match_list[position].blurred_photo)
                    .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                    .transform(
                        BlurTransformation(
                            context,
                            70,
                            1
                        )
                    ).into(this)
                lock_img.visibility = View.GONE
            } else if (match_list[position].is_photo_request == "3" && match_list[position].photoShow == "1") {
                Picasso.get()
                    .load(match_list[position].blurred_photo)
                    .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                    .transform(
                        BlurTransformation(
                            context,
                            70,
                            1
                        )
                    ).into(this)
                lock_img.visibility = View.GONE
            } else if (match_list[position].is_photo_request == "3" && match_list[position].photoShow == "0") {
                Picasso.get()
                    .load(match_list[position].blurred_photo)
                    .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                    .transform(
                        BlurTransformation(
                            context,
                            70,
                            1
                        )
                    ).into(this)
                lock_img.visibility = View.GONE
            } else if (match_list[position].is_photo_request == "2" && match_list[position].photoShow == "1") {
                // For is_photo_request "2", with photoShow either "1" or "0", blurred_photo is
                // shown without local blur.
                Picasso.get()
                    .load(match_list[position].blurred_photo)
                    .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                    .into(this)
                lock_img.visibility = View.GONE
            } else if (match_list[position].is_photo_request == "2" && match_list[position].photoShow == "0") {
                Picasso.get()
                    .load(match_list[position].blurred_photo)
                    .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                    .into(this)
                lock_img.visibility = View.GONE
            } else {
                // This branch covers all other combinations, for example is_photo_request "0" or
                // null. With an empty blurred_photo, viewPhoto is used. Otherwise photoShow "0"
                // shows blurred_photo as it is, and any other photoShow value blurs it locally.
                if (match_list[position].blurred_photo.equals("")) {
                    Picasso.get()
                        .load(match_list[position].viewPhoto)
                        .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                        .into(this)
                    lock_img.visibility = View.GONE
                } else {
                    if (match_list[position].photoShow == "0") {
                        Picasso.get()
                            .load(match_list[position].blurred_photo)
                            .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                            .into(this)
                        lock_img.visibility = View.GONE
                    } else {
                        Picasso.get()
                            .load(match_list[position].blurred_photo)
                            .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading)
                            .transform(
                                BlurTransformation(
                                    context,
                                    70,
                                    1
                                )
                            ).into(this)
                        lock_img.visibility = View.GONE
                    }
                }
            }
            // The card tap needs a connection and passes only the adapter position as "pos" to
            // Mat_Load_full_view, not a profile id.
            next_page.setOnClickListener(View.OnClickListener { view1: View? ->
                if (Mat_Utils.isNetworkAvailable(context)) {
                    val intent = Intent(context, Mat_Load_full_view::class.java)
                    intent.putExtra("pos", position)
                    context.startActivity(intent)
                } else {
                    Toasty.normal(context, R.string.internet_toast, Toast.LENGTH_SHORT).show()
                }
            })
            // The call button behaves exactly like the card tap.
            call_but.setOnClickListener(View.OnClickListener { view: View? ->
                if (Mat_Utils.isNetworkAvailable(context)) {
                    val intent = Intent(context, Mat_Load_full_view::class.java)
                    intent.putExtra("pos", position)
                    context.startActivity(intent)
                } else {
                    Toasty.normal(context, R.string.internet_toast, Toast.LENGTH_SHORT).show()
                }
            })

            // The favourite callbacks write to this holder's views even if it has since been
            // rebound to another row, while their model change still goes to the captured
            // position.
            val holder = this
            favirates.setOnClickListener(View.OnClickListener {
                if (Mat_Utils.isNetworkAvailable(context)) {
                    // Both the heart and its surrounding layout are disabled while a favourite
                    // action is pending, so a second tap on either one cannot start another
                    // request.
                    favirates.isClickable = false
                    line_favirotes.isClickable = false
                    if (match_list[position].isfavorite == "1") {
                        val builder = AlertDialog.Builder(context)
                        builder.setMessage(context.resources.getString(R.string.do_unfav))
                        // The positive button carries the no label and only re-enables the views;
                        // the negative button, labelled yes, sends the unfavourite request.
                        builder.setPositiveButton(
                            context.resources.getString(R.string.no)
                        ) { dialog, which ->
                            favirates.isClickable = true
                            line_favirotes.isClickable = true
                        }
                        builder.setNegativeButton(
                            context.resources.getString(R.string.yes)
                        ) { dialog, which ->
                            Mat_Utils.fav_interest(
                                context,
                                "unfavorite",
                                "fid",
                                "" + match_list[position].id,
                                "",
                                object : CustomCallback {
                                    // On success the model flag is cleared, the heart and label
                                    // are reset, the views are re-enabled and
                                    // Mat_Load_profile.isScroll is set to false.
                                    override fun onSuccess(result: String) {
                                        match_list[position].isfavorite = "0"
                                        favirates.isClickable = true
                                        line_favirotes.isClickable = true
                                        Mat_Load_profile.isScroll = false
                                        holder.txt_favorite.setText(R.string.favorite)
                                        holder.favirates.setBackgroundResource(R.drawable.mat_ic_heart)
                                    }
                                })
                        }
                        // An AlertDialog closes on any button press as well as on back or outside
                        // taps, so this listener re-enables both views whenever the dialog goes
                        // away, including right after yes has started the request.
                        builder.setOnDismissListener {
                            favirates.isClickable = true
                            line_favirotes.isClickable = true
                        }
                        builder.create().show()
                    } else {
                        // Adding a favourite needs no confirmation and goes straight to the
                        // "favorite" action with an empty note.
                        if (Mat_Utils.isNetworkAvailable(context)) {
                            Mat_Utils.fav_interest(
                                context,
                                "favorite",
                                "fid",
                                "" + match_list[position].id,
                                "",
                                object : CustomCallback {
                                    override fun onSuccess(result: String) {
                                        // Adding through the heart clears any stored note, so the
                                        // notes strip will next be bound as empty and hidden.
                                        match_list[position].favNotes = ""
                                        match_list[position].isfavorite = "1"
                                        favirates.isClickable = true
                                        line_favirotes.isClickable = true
                                        Mat_Load_profile.isScroll = false
                                        holder.favirates.setBackgroundResource(R.drawable.mat_ic_fave_heart)
                                        Toasty.normal(
                                            context,
                                            R.string.fave_msg,
                                            Toast.LENGTH_SHORT
                                        )
                                            .show()
                                    }
                                })
                        } else {
                            Toasty.normal(
                                context,
                                R.string.internet_toast,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                } else {
                    Toasty.normal(context, R.string.internet_toast, Toast.LENGTH_SHORT).show()
                }
            })


            // Same flow as the heart's listener, for taps on the surrounding layout. The one
            // difference is that its add-favourite success path leaves favNotes unchanged.
            line_favirotes.setOnClickListener(View.OnClickListener { view: View? ->
                if (Mat_Utils.isNetworkAvailable(context)) {
                    favirates.isClickable = false
                    line_favirotes.isClickable = false
                    if (match_list[position].isfavorite == "1") {
                        val builder = AlertDialog.Builder(context)
                        builder.setMessage(context.resources.getString(R.string.do_unfav))
                        builder.setPositiveButton(
                            context.resources.getString(R.string.no)
                        ) { dialog, which ->
                            favirates.isClickable = true
                            line_favirotes.isClickable = true
                        }
                        builder.setNegativeButton(
                            context.resources.getString(R.string.yes)
                        ) { dialog, which ->
                            Mat_Utils.fav_interest(
                                context,
                                "unfavorite",
                                "fid",
                                "" + match_list[position].id,
                                "",
                                object : CustomCallback {
                                    override fun onSuccess(result: String) {
                                        match_list[position].isfavorite = "0"
                                        favirates.isClickable = true
                                        line_favirotes.isClickable = true
                                        Mat_Load_profile.isScroll = false
                                        holder.txt_favorite.setText(R.string.favorite)
                                        holder.favirates.setBackgroundResource(R.drawable.mat_ic_heart)
                                    }
                                })
                        }
                        builder.setOnDismissListener {
                            line_favirotes.isClickable = true
                            favirates.isClickable = true
                        }
                        builder.create().show()
                    } else {
                        if (Mat_Utils.isNetworkAvailable(context)) {
                            Mat_Utils.fav_interest(
                                context,
                                "favorite",
                                "fid",
                                "" + match_list[position].id,
                                "",
                                object : CustomCallback {
                                    override fun onSuccess(result: String) {
                                        match_list[position].isfavorite = "1"
                                        favirates.isClickable = true
                                        line_favirotes.isClickable = true
                                        Mat_Load_profile.isScroll = false
                                        holder.favirates.setBackgroundResource(R.drawable.mat_ic_fave_heart)
                                        Toasty.normal(
                                            context,
                                            R.string.fave_msg,
                                            Toast.LENGTH_SHORT
                                        )
                                            .show()

                                    }
                                })
                        } else {
                            Toasty.normal(
                                context,
                                R.string.internet_toast,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                } else {
                    Toasty.normal(context, R.string.internet_toast, Toast.LENGTH_SHORT).show()
                }
            })

            // An interest can be sent only while both isrequest and user_intrest_request are "0".
            // Any other state, null included, opens the full profile instead, provided there is a
            // connection.
            intrest.setOnClickListener(View.OnClickListener { view: View? ->
                if (match_list[position].isrequest != null && match_list[position].isrequest == "0") {
                    if (match_list[position].user_intrest_request != null && match_list[position].user_intrest_request == "0") {

                        // The plan check reads only the first entry of
                        // Mat_Match_List_New.get_fragments; plan_available or livePlan equal to
                        // "1" lets the request go ahead at once.
                        if (Mat_Match_List_New.get_fragments[0].plan_available == "1" || Mat_Match_List_New.get_fragments[0].livePlan == "1") {
                           interest_fun(line_intrest,intrest,txt_intrest,position, context)
                        } else {
                            // Without a plan, pay_dia is shown and the three views and the
                            // position are saved in the companion, so that interest() can later
                            // repeat the request on these same views.
                            Mat_Utils.pay_dia(context, "1")
                            one = line_intrest
                            two = intrest
                            three = txt_intrest
                            pos = position
                        }
                    } else {
                        if (Mat_Utils.isNetworkAvailable(context)) {
                            val intent = Intent(context, Mat_Load_full_view::class.java)
                            intent.putExtra("pos", position)
                            context.startActivity(intent)
                        } else {
                            Toasty.normal(
                                context,
                                R.string.internet_toast,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                } else {
                    if (Mat_Utils.isNetworkAvailable(context)) {
                        val intent = Intent(context, Mat_Load_full_view::class.java)
                        intent.putExtra("pos", position)
                        context.startActivity(intent)
                    } else {
                        Toasty.normal(context, R.string.internet_toast, Toast.LENGTH_SHORT).show()
                    }
                }
            })

            // Same logic as the star's listener, for taps on the surrounding layout.
            line_intrest.setOnClickListener(View.OnClickListener { view: View? ->
                if (match_list[position].isrequest != null && match_list[position].isrequest == "0") {
                    if (match_list[position].user_intrest_request != null && match_list[position].user_intrest_request == "0") {

                        if (Mat_Match_List_New.get_fragments[0].plan_available == "1" || Mat_Match_List_New.get_fragments[0].livePlan == "1") {
                            interest_fun(line_intrest,intrest,txt_intrest,position, context)
                        } else {
                            Mat_Utils.pay_dia(context, "1")
                            one = line_intrest
                            two = intrest
                            three = txt_intrest
                            pos = position
                        }

                    } else {
                        if (Mat_Utils.isNetworkAvailable(context)) {
                            val intent = Intent(context, Mat_Load_full_view::class.java)
                            intent.putExtra("pos", position)
                            context.startActivity(intent)
                        } else {
                            Toasty.normal(
                                context,
                                R.string.internet_toast,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                } else {
                    if (Mat_Utils.isNetworkAvailable(context)) {
                        val intent = Intent(context, Mat_Load_full_view::class.java)
                        intent.putExtra("pos", position)
                        context.startActivity(intent)
                    } else {
                        Toasty.normal(context, R.string.internet_toast, Toast.LENGTH_SHORT).show()
                    }
                }
            })
        }

        /**
         * The bitmap is cropped to a circle by Mat_Utils.getCircularBitmap before it is shown in
         * the animation view.
         */
        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
            circularImageView.setImageBitmap(Mat_Utils.getCircularBitmap(bitmap))
        }

        /**
         * Nothing is drawn when a load fails, so the loading animation set in onPrepareLoad stays
         * on screen.
         */
        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
        }

        /**
         * Shows the loading animation while the request runs; the placeholder drawable passed in
         * is not used.
         */
        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
            circularImageView.setAnimation(R.raw.mat_pic_loading)
        }
    }

    /**
     * Plain holder for both loading layouts; the inflated view must not be null because of the !!.
     */
    class LoadHolder(itemView: View?) : RecyclerView.ViewHolder(
        itemView!!
    )

    /**
     * The flag lives in the companion, so it applies to every adapter instance; false stops
     * onBindViewHolder from requesting more pages.
     */
    fun setMoreDataAvailable(moreDataAvailable: Boolean) {
        isMoreDataAvailable = moreDataAvailable
    }

    /**
     * Replaces the key for the next onLoadMore, though a later bind of a titled row sets it back
     * to "otherCaste".
     */
    fun setLoadMoreString(value: String) {
        loadmoreString = value
    }

    /**
     * Sets isLoading directly: true blocks load requests from binding, and false allows them
     * again.
     */
    fun setMoreDataLoading(moreDataAvailable: Boolean) {
        isLoading = moreDataAvailable
    }

    /**
     * Call after appending a page. notifyDataSetChanged only schedules the rebind, so isLoading is
     * already false when the new last row is bound and can request the next page.
     */
    fun notifyDataChanged() {
        notifyDataSetChanged()
        isLoading = false
    }

    fun setLoadMoreListener(loadMoreListener: OnLoadMoreListener?) {
        this.loadMoreListener = loadMoreListener
    }

    /**
     * Implemented by whoever supplies pages; data receives the current loadmoreString.
     */
    interface OnLoadMoreListener {
        fun onLoadMore(data: String)
    }

    /**
     * Shared by every adapter instance and by static callers such as interest and fav.
     */
    companion object {

        /**
         * Set only by the constructor; calling interest or fav before any adapter exists throws,
         * because this lateinit is still uninitialised.
         */
        private lateinit var context: Context

        /**
         * The same list bindData indexes; the callbacks change its items in place.
         */
        private lateinit var match_list: List<Mat_Get_Filter_Profiles>
        /**
         * The paging flags live here too, so a newly built adapter starts with whatever state the
         * previous one left behind.
         */
        private var isMoreDataAvailable = true
        private var isLoading: Boolean = false
        /**
         * Used here only to read the viewed-ids string in bindData.
         */
        private var sp = Mat_SharedPreference()
         /**
          * one, two and three hold the interest layout, star and label of the last interest
          * attempt, and pos holds its row. They are set both when the plan check fails and on
          * every interest_fun call.
          */
         var one: View? = null
        var two: View? = null
        var three: View? = null
        var pos = 0
        /**
         * Exposed as a static method for Java callers. It replays interest_fun for the saved views
         * when one is set, and does nothing before any interest tap.
         */
        @JvmStatic
        fun interest() {
            if (one != null) {
                interest_fun(one, two, three, pos, context);
            }
        }

        /**
         * Sends an interest for match_list[position] after a confirmation dialog. main and view
         * are disabled while the choice is pending, and txt must be a TextView because it is cast
         * on success.
         */
        fun interest_fun(main: View?, view: View?, txt: View?, position: Int, context: Context?) {
            // The arguments are saved first, so a later call to interest() repeats exactly this
            // request.
            one = main
            two = view
            three = txt
            pos = position
            if (Mat_Utils.isNetworkAvailable(context)) {
                // Disabled before the status check; the dialog's buttons, its dismiss listener and
                // the success callback are what re-enable them.
                view!!.isClickable = false
                main!!.isClickable = false
                // Only a row whose isrequest is still "0" gets the dialog.
                if (match_list[position].isrequest == "0") {
                    if (Mat_Utils.isNetworkAvailable(context)) {
                        val builder = AlertDialog.Builder(
                            context!!
                        )
                        builder.setTitle(context.resources.getString(R.string.please_con))
                        builder.setMessage(context.resources.getString(R.string.interest_msg))
                        // yes sends the "request" action with the row's id; no and any other
                        // dismissal only re-enable the views.
                        builder.setPositiveButton(R.string.yes) { dialog, which ->
                            Mat_Utils.fav_interest(
                                context,
                                "request",
                                "rid",
                                "" + match_list[position].id,
                                "",
                                object : CustomCallback {
                                    override fun onSuccess(result: String) {
                                        view.isClickable = true
                                        main.isClickable = true
                                        // Marks the request as sent and relabels the text; the
                                        // star's drawable stays as it is until the row is bound
                                        // again, when isrequest "1" selects the filled star.
                                        match_list[position].isrequest = "1"
                                        (txt as TextView).setText(R.string.interest_sent)
                                        Toasty.normal(
                                            context,
                                            R.string.interset_msg,
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                })
                        }
                        builder.setNegativeButton(R.string.no) { dialog, which ->
                            view.isClickable = true
                            main.isClickable = true
                        }
                        builder.setOnDismissListener {
                            view.isClickable = true
                            main.isClickable = true
                        }
                        builder.create().show()
                    } else {
                        Toasty.normal(context!!, R.string.internet_toast, Toast.LENGTH_SHORT).show()
                    }
                }
            } else {
                // Without a connection the views stay enabled and only the toast is shown; context
                // must then be non-null for the !!.
                Toasty.normal(context!!, R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }



        /**
         * Opens a note editor for profile id s without reading or changing match_list. A non-blank
         * note is sent as a "favorite" action, and the dialog closes on success. s must be
         * non-null when save is tapped.
         */
        fun fav(s: String?) {
            val dialog = Dialog(context)
            dialog.setContentView(R.layout.mat_fav_notes)
            dialog.setCanceledOnTouchOutside(false)
            val buttonContinue = dialog.findViewById<TextView>(R.id.buttonContinue)
            val buttonedit_one = dialog.findViewById<TextView>(R.id.buttonedit_one)
            val edt_about = dialog.findViewById<TextInputEditText>(R.id.edt_about)
            edt_about.setHint(R.string.write_note)
            buttonedit_one.setOnClickListener(View.OnClickListener { view: View? -> dialog.dismiss() })
            buttonContinue.setOnClickListener(View.OnClickListener { view: View? ->
                if (edt_about.text.toString().trim { it <= ' ' }.length > 0) {
                    if (Mat_Utils.isNetworkAvailable(context)) {
                        Mat_Utils.fav_interest(
                            context,
                            "favorite",
                            "fid",
                            s!!,
                            edt_about.text.toString(),
                            object : CustomCallback {
                                override fun onSuccess(result: String) {
                                    dialog.dismiss()
                                }
                            })
                    } else {
                        Toasty.normal(context, R.string.internet_toast, Toast.LENGTH_SHORT)
                            .show()
                    }
                } else {
                    Toasty.normal(context, R.string.enter_note, Toast.LENGTH_SHORT).show()
                }
            })
            dialog.show()
        }

    }

}
