/*
 * Shows one profile from the shared Mat_Photo_profile.get_see_profiles list, chosen by the pos
 * argument that newInstance stores and onCreate reads, so the list must still hold that index when
 * the view is built. onCreateView fills in the name, text and photo, sets the heart from
 * isfavorite and wires up the buttons. Favourite, unfavourite and photo request all go through
 * send, which posts an action with the profile's id to Mat_Intrest_Activity.verify and leaves the
 * answer to the callback it is given. The heart's tag ("1" or "0") holds the favourite state that
 * favorite and show_note read, and note_message mirrors the profile's favNotes.
 */
package brinoria.matrimony_lib.Fragments

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment

import com.google.android.material.textfield.TextInputEditText
import com.squareup.picasso.Picasso

import brinoria.matrimony_lib.Activity.Mat_Intrest_Activity
import brinoria.matrimony_lib.Activity.Mat_Match_List_New
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Interface.Get_Details_Api
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Model.Mat_Delete_Report_Verify
import brinoria.matrimony_lib.Model.Mat_Get_Payment_Details
import brinoria.matrimony_lib.Network.Mat_ServerInstance
import brinoria.matrimony_lib.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import toasty.Toasty

/**
 * One page of the photo tab's pager (Mat_PhotoAdapter_view): the profile at pos of
 * Mat_Photo_profile.get_see_profiles, its photo large, with favourite (and its note), photo request
 * and the contact check. The answers go to the callbacks named for this page.
 */
class Mat_Photo_full_view_fragment : Fragment() {
    /**
     * Index into Mat_Photo_profile.get_see_profiles that every lookup here uses, so reordering
     * that list while the page lives would make this page show and act on another profile.
     */
    var pos = 0
    /**
     * The favourite note's text; an empty value means no note, which keeps the notes row hidden in
     * show_note.
     */
    var note_message = ""
    lateinit var sp: Mat_SharedPreference
    lateinit var fav: TextView
    lateinit var txt_favorite: TextView
    lateinit var line_fav: LinearLayout
    lateinit var notes: LinearLayout
    lateinit var notes_view: View
    lateinit var photo_req_btn: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was made without arguments; newInstance always
        // sets "pos".
        pos = requireArguments().getInt("pos")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.mat_photo_full_view, container, false)
        sp = Mat_SharedPreference()
        // A pos past the end of the list throws here, before any view is filled.
        val profile = Mat_Photo_profile.get_see_profiles[pos]
        fav = view.findViewById(R.id.fav)
        txt_favorite = view.findViewById(R.id.txt_favorite)
        line_fav = view.findViewById(R.id.line_fav)
        notes = view.findViewById(R.id.notes)
        notes_view = view.findViewById(R.id.notes_view)
        photo_req_btn = view.findViewById(R.id.photo_req_btn)
        view.findViewById<TextView>(R.id.pro_name).text = profile.viewName
        view.findViewById<TextView>(R.id.pro_txt).text = profile.viewText

        // A non-empty blurred_photo marks the photo as hidden and is loaded in place of viewPhoto;
        // for example, blurred_photo "" with viewPhoto set shows the real photo and hides the
        // request button.
        val photo_hidden = profile.blurred_photo != null && profile.blurred_photo != ""
        val photo = if (photo_hidden) profile.blurred_photo else profile.viewPhoto
        // With no URL Picasso is never called, so the image view keeps whatever its layout gives
        // it.
        if (photo != null && photo != "") {
            Picasso.get().load(photo).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(view.findViewById<ImageView>(R.id.pro_img_1))
        }
        // A photo kept from view can be asked for.
        if (photo_hidden) {
            photo_req_btn.visibility = View.VISIBLE
            photo_req_btn.text = "Request to Photo"
        } else {
            photo_req_btn.visibility = View.GONE
        }

        // A null note becomes "" rather than the text "null", which string concatenation alone
        // would produce.
        note_message = if (profile.favNotes == null) "" else "" + profile.favNotes
        // Only "1" counts as favourite; any other value, null included, shows the empty heart, and
        // the tag set here is what favorite and show_note test.
        if (profile.isfavorite == "1") {
            fav.tag = "1"
            fav.setBackgroundResource(R.drawable.mat_ic_fave_heart)
            txt_favorite.setText(R.string.favorite_send)
        } else {
            fav.tag = "0"
            fav.setBackgroundResource(R.drawable.mat_ic_heart)
            txt_favorite.setText(R.string.favorite)
        }
        // This runs after the tag is set because show_note reads it.
        show_note()

        // The heart and its row start the same favorite flow, each with its own set of callbacks.
        fav.setOnClickListener { favorite(FavoriteAddCallback4(this), FavoriteRemoveCallback4(this), FavoriteDismissListener4(this)) }
        line_fav.setOnClickListener { favorite(FavoriteAddCallback5(this), FavoriteRemoveCallback5(this), FavoriteDismissListener5(this)) }
        // The note editor gets the profile id read at view creation, not a later lookup.
        notes.setOnClickListener { main_fav(profile.id) }
        photo_req_btn.setOnClickListener {
            // The button's text doubles as its state: a tap does anything only while the text
            // reads "Request to Photo", and any other text makes a tap do nothing.
            if (photo_req_btn.text.toString() == "Request to Photo") {
                // A request is sent only when the first entry of Mat_Match_List_New.get_fragments
                // reports plan_available or livePlan "1"; if that list is empty or shows no plan,
                // the payment dialog opens instead.
                if (Mat_Match_List_New.get_fragments.isNotEmpty() && (Mat_Match_List_New.get_fragments[0].plan_available == "1" || Mat_Match_List_New.get_fragments[0].livePlan == "1")) {
                    // The id goes under "rid" rather than "fid", and no remark is sent.
                    send("photo_request", "rid", "", PhotoRequestSentCallback(this))
                } else {
                    Mat_Utils.pay_dia(requireContext(), "2")
                }
            }
        }
        view.findViewById<View>(R.id.line_call).setOnClickListener { delete_account("call") }
        return view
    }

    private fun show_note() {
        // Notes appear only for a favourite (tag "1") that has a non-empty note, and the row and
        // its divider view always change together.
        if (fav.tag == "1" && note_message != "") {
            notes.visibility = View.VISIBLE
            notes_view.visibility = View.VISIBLE
        } else {
            notes.visibility = View.GONE
            notes_view.visibility = View.GONE
        }
    }

    /**
     * Adds or (after asking) removes the favourite; both controls stay locked until the answer or
     * the dialog's end.
     */
    private fun favorite(add: CustomCallback, remove: CustomCallback, dismiss: android.content.DialogInterface.OnDismissListener) {
        // When offline the controls are not locked, so they stay usable.
        if (!Mat_Utils.isNetworkAvailable(requireContext())) {
            Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            return
        }
        // Both controls are locked before the dialog or request starts, so a second tap cannot
        // start a second request.
        fav.isClickable = false
        line_fav.isClickable = false
        // Tag "1" means the profile is already a favourite. Removing it needs the user's yes,
        // while adding does not. Only the yes button sends unfavorite, and the dismiss listener
        // runs however the dialog closes.
        if (fav.tag == "1") {
            AlertDialog.Builder(requireContext()).setMessage(R.string.do_unfav)
                .setPositiveButton(R.string.no) { _, _ -> }
                .setNegativeButton(R.string.yes) { _, _ -> send("unfavorite", "fid", "", remove) }
                .setOnDismissListener(dismiss)
                .show()
        } else {
            // Adding sends an empty remark; the note is set later through main_fav.
            send("favorite", "fid", "", add)
        }
    }

    /**
     * The note kept with a favourite: shown and edited here, saved with the "favorite" action.
     */
    fun main_fav(id: String?) {
        val confirm = Dialog(requireContext())
        confirm.setContentView(R.layout.mat_fav_notes)
        // Touches outside do not close the editor; only cancel or a saved note does.
        confirm.setCanceledOnTouchOutside(false)
        val edit = confirm.findViewById<TextInputEditText>(R.id.edt_about)
        edit.setHint(R.string.write_note)
        edit.setText(note_message)
        // Puts the cursor at the end of the existing note.
        edit.setSelection(note_message.length)
        confirm.findViewById<TextView>(R.id.buttonedit_one).setOnClickListener { confirm.dismiss() }
        confirm.findViewById<TextView>(R.id.buttonContinue).setOnClickListener {
            // A note made only of spaces or control characters counts as empty.
            if (edit.text.toString().trim { it <= ' ' }.isEmpty()) {
                Toasty.normal(requireContext(), R.string.enter_note, Toast.LENGTH_SHORT).show()
            } else {
                val map = HashMap<String, String>()
                map["action"] = "favorite"
                map["fid"] = "" + id
                map["user_id"] = "" + sp.getString(requireContext(), "user_id")
                // The remark is sent untrimmed, exactly as typed.
                map["fremark"] = edit.text.toString()
                Mat_Intrest_Activity.verify(requireActivity(), map, object : CustomCallback {
                    override fun onSucess(value: List<Mat_Delete_Report_Verify>) {
                        // Both "success" and "already fav" count as saved, and only then are the
                        // local note and the shared profile updated; any other status keeps the
                        // dialog open with the text as typed.
                        if (value[0].status == "success" || value[0].status == "already fav") {
                            confirm.dismiss()
                            note_message = edit.text.toString()
                            // Written back to the shared list so a page rebuilt from it shows the
                            // same note.
                            Mat_Photo_profile.get_see_profiles[pos].favNotes = note_message
                            // The notes row appears only if the heart is also marked as a
                            // favourite.
                            show_note()
                        } else {
                            Toasty.normal(requireContext(), R.string.some_think).show()
                        }
                    }
                })
            }
        }
        confirm.show()
    }

    /**
     * Builds the form that every action here shares (action, the profile id under the given key,
     * user_id and the remark) and hands the answer to callback. For example, send("favorite",
     * "fid", "", cb) posts action=favorite, fid set to the profile's id, the saved user_id and an
     * empty fremark.
     */
    private fun send(action: String, key: String, remark: String, callback: CustomCallback) {
        val map = HashMap<String, String>()
        map["action"] = action
        map[key] = "" + Mat_Photo_profile.get_see_profiles[pos].id
        map["user_id"] = "" + sp.getString(requireContext(), "user_id")
        map["fremark"] = remark
        Mat_Intrest_Activity.verify(requireActivity(), map, callback)
    }

    /**
     * Asks whether the profile's contact number may be seen (check_payment). Allowed: the full
     * profile opens with it. Otherwise the plan page, or a free offer whose claim
     * (Mat_Photo_full_view_fragment_PayOfferCallback) asks again.
     */
    fun delete_account(value: String) {
        // When offline this shows only a toast, with no progress dialog and no request.
        if (!Mat_Utils.isNetworkAvailable(requireContext())) {
            Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
            return
        }
        // The id is read before the request and reused for the profile that opens on success.
        val id = "" + Mat_Photo_profile.get_see_profiles[pos].id
        val map = HashMap<String, String>()
        map["action"] = "check_payment"
        map["loadid"] = id
        map["user_id"] = "" + sp.getString(requireContext(), "user_id")
        // The progress dialog cannot be cancelled; both onResponse and onFailure dismiss it.
        Mat_Utils.showProgressDialog(requireActivity(), resources.getString(R.string.loading), false)
        Mat_ServerInstance.getServerInstance()!!.create(Get_Details_Api::class.java)
            .getPayment(16, Mat_Utils.lang_code, sp.getString(requireContext(), "v_code"), Mat_Utils.getOtherAppContentFromMetaData(requireContext()), map)
            .enqueue(object : Callback<List<Mat_Get_Payment_Details>> {
                override fun onResponse(call: Call<List<Mat_Get_Payment_Details>>, response: Response<List<Mat_Get_Payment_Details>>) {
                    Mat_Utils.progressDismiss()
                    val body = response.body()
                    // A null or empty body, or a fragment that is no longer attached, ends here
                    // after the progress dialog is gone, so requireContext is never reached while
                    // detached.
                    if (body == null || body.isEmpty() || !isAdded) {
                        return
                    }
                    val details = body[0]
                    if (details.status == "success") {
                        // On success an empty paylink means the contact may be seen: the message
                        // is toasted and the full profile opens with via "". Any other paylink
                        // goes to the payment dialog instead.
                        if (details.paylink == "") {
                            Toasty.normal(requireContext(), "" + details.textmsg).show()
                            val intent = Intent(requireContext(), Mat_Intrest_Activity::class.java)
                            intent.putExtra("user_id", id)
                            intent.putExtra("via", "")
                            startActivity(intent)
                        } else {
                            Mat_Utils.pay_dia_one(requireContext(), details.paylink)
                        }
                    } else if (details.status == "claim_offer") {
                        val confirm = Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
                        confirm.setContentView(R.layout.mat_in_active)
                        // The edit card in the shared layout is hidden, and the title, message and
                        // button text come from the answer.
                        confirm.findViewById<CardView>(R.id.card_edit).visibility = View.GONE
                        confirm.findViewById<TextView>(R.id.note_title).setText(R.string.alert)
                        confirm.findViewById<TextView>(R.id.message).text = details.textmsg
                        val claim = confirm.findViewById<TextView>(R.id.buttonContinue)
                        claim.text = details.button_name
                        claim.setOnClickListener {
                            // Without a button_url the button only closes the dialog. With one,
                            // the claim goes to the server and the callback, which is given this
                            // dialog and fragment, handles what follows.
                            if (details.button_url == null || details.button_url == "") {
                                confirm.dismiss()
                            } else {
                                Mat_Intrest_Activity.claim_offer(requireActivity(), "" + details.button_url, Mat_Photo_full_view_fragment_PayOfferCallback(confirm, this@Mat_Photo_full_view_fragment))
                            }
                        }
                        confirm.show()
                    }
                }

                // A failed call only removes the progress dialog and shows no message.
                override fun onFailure(call: Call<List<Mat_Get_Payment_Details>>, t: Throwable) {
                    Mat_Utils.progressDismiss()
                }
            })
    }

    companion object {
        /**
         * This is the only place pos is set. The arguments bundle survives the fragment being
         * recreated, while the field alone would not.
         */
        fun newInstance(pos: Int): Mat_Photo_full_view_fragment {
            val fragment = Mat_Photo_full_view_fragment()
            val args = Bundle()
            args.putInt("pos", pos)
            fragment.arguments = args
            return fragment
        }
    }
}
