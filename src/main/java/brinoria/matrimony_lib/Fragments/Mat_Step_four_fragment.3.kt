package brinoria.matrimony_lib.Fragments

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import java.io.File
import brinoria.matrimony_lib.Activity.Mat_Jathagam
import brinoria.matrimony_lib.Activity.Mat_Match_List_New
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.R
import brinoria.matrimony_lib.imagepicker.ImagePicker

class Mat_Step_four_fragment : Fragment(), View.OnClickListener {

    /**
     * These views and lists live in the companion object, so they are shared by every instance of
     * this fragment and outlive any single view. Each lateinit view throws if it is read before
     * being assigned.
     */
    companion object {
        private var message: String? = null
        private var edit = ""
        lateinit var sp: Mat_SharedPreference
        lateinit var img_1: ImageView
        lateinit var img_2: ImageView
        lateinit var img_3: ImageView
        lateinit var img_4: ImageView
        lateinit var img_horo_front : ImageView
        lateinit var img_horo_back : ImageView
        lateinit var img_proof_front : ImageView
        lateinit var img_proof_back : ImageView
        lateinit var close_1: TextView
        lateinit var close_2: TextView
        lateinit var close_3: TextView
        lateinit var close_4: TextView
        lateinit var close_horo_front: TextView
        lateinit var close_horo_back: TextView
        lateinit var close_proof_front: TextView
        lateinit var close_proof_back: TextView
        /**
         * Each list collects the tags of server-side images removed during editing. There is one
         * list for photos, one for horoscope images and one for proof images.
         */
        private var img_path_photo = ArrayList<String>()
        private var img_path_jathagam = ArrayList<String>()
        private var img_path_proof = ArrayList<String>()
    }


    private var req_code = 0
    private var vakkuruthi: Dialog? = null
    /**
     * i1..i3 and k1, k2 use "no" as their initial value. The upload checks treat only the exact
     * string "no" as absent.
     */
    private var i1 = "no"
    private var i2 = "no"
    private var i3 = "no"
    private var k1 = "no"
    private var k2 = "no"

    private lateinit var someActivityResultLauncher: ActivityResultLauncher<Intent>
    private lateinit var mLauncher: ActivityResultLauncher<Intent>


    // Checks the required photos and ID proofs before the profile is sent
    private fun upload_server_check(v: View?) {
        // The view must be non-null here, because its window token is used to hide the keyboard
        // before any dialog opens.
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(v!!.getWindowToken(), 0)
        // A gender tag of "1" uses the confirmPhoto flag, and any other tag uses
        // confirmPhotoFemale. Only the second branch can reach the declaration dialog.
        if (Mat_Step_one_fragment.gender.tag.toString()=="1"){
            if (Mat_Match_List_New.get_fragments[0].confirmPhoto!=null&&
                Mat_Match_List_New.get_fragments[0].confirmPhoto=="1"){
                // A visible close button means that slot currently shows a photo. The photo prompt
                // needs all three of the first three slots to be empty and all of i1..i3 to still
                // be "no".
                if (close_1.visibility!=View.VISIBLE&&close_2.visibility!=View.VISIBLE&&close_3.visibility!=View.VISIBLE) {
                    if (i1 == "no" && i2 == "no" && i3 == "no") {
                        upload_photo_proof()
                    }else{
                        kyc_verify()
                    }
                }else{
                    kyc_verify()
                }
            }else{
                kyc_verify()
            }
        }else{
            if (Mat_Match_List_New.get_fragments[0].confirmPhotoFemale!=null&&
                Mat_Match_List_New.get_fragments[0].confirmPhotoFemale=="1"){
                if (close_1.visibility!=View.VISIBLE&&close_2.visibility!=View.VISIBLE&&close_3.visibility!=View.VISIBLE) {
                    if (i1 == "no" && i2 == "no" && i3 == "no") {
                        upload_photo_proof()
                    }else{
                        kyc_verify()
                    }
                }else{
                    kyc_verify()
                }
            }else{
                // When photos are not required, the first three slots still decide the outcome. If
                // any of them is filled, the step goes through kyc_verify. If all are empty, the
                // ID proof check and the declaration dialog follow.
                if (close_1.visibility!=View.VISIBLE&&close_2.visibility!=View.VISIBLE&&close_3.visibility!=View.VISIBLE) {
                    if (Mat_Match_List_New.get_fragments[0].kyc_mandatory!=null&&
                        Mat_Match_List_New.get_fragments[0].kyc_mandatory=="1"){
                        // Both proof slots must be empty and k1 and k2 must both be "no" before
                        // the ID prompt is shown. A single proof side is enough to go on.
                        if (close_proof_front.visibility!=View.VISIBLE&&close_proof_back.visibility!=View.VISIBLE) {
                            if (k1 == "no" && k2 == "no") {
                                upload_id_proof()
                            }else{
                                // With no photo at all (i1..i3 all "no") the declaration dialog is
                                // shown first. Otherwise the data is submitted directly.
                                if (i1 == "no" && i2 == "no" && i3 == "no") {
                                    show_vakkuruthi()
                                }else{
                                    submit_data_server(requireContext())
                                }
                            }
                        }else{
                            if (i1 == "no" && i2 == "no" && i3 == "no") {
                                show_vakkuruthi()
                            }else{
                                submit_data_server(requireContext())
                            }
                        }
                    }else{
                        if (i1 == "no" && i2 == "no" && i3 == "no") {
                            show_vakkuruthi()
                        }else{
                            submit_data_server(requireContext())
                        }
                    }
                }else{
                    kyc_verify()
                }
            }
        }
    }

    /**
     * The ID proof is demanded only when kyc_mandatory is exactly "1". A null value or any other
     * value goes straight to send_server.
     */
    private fun kyc_verify(){
        if (Mat_Match_List_New.get_fragments[0].kyc_mandatory!=null&&
            Mat_Match_List_New.get_fragments[0].kyc_mandatory=="1"){
            if (close_proof_front.visibility!=View.VISIBLE&&close_proof_back.visibility!=View.VISIBLE) {
                if (k1 == "no" && k2 == "no") {
                    upload_id_proof()
                }else{
                    send_server()
                }
            }else{
                send_server()
            }
        }else{
            send_server()
        }
    }

    /**
     * The dialog is fullscreen and translucent. Continue calls send_server, and the edit button
     * reopens the picker for a photo.
     */
    private fun show_vakkuruthi() {
        vakkuruthi = Dialog(requireContext(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
        vakkuruthi!!.setContentView(R.layout.mat_vakuruthui)
        val cancel1 = vakkuruthi!!.findViewById<TextView>(R.id.message)
        val cancel = vakkuruthi!!.findViewById<TextView>(R.id.buttonContinue)
        val edit_one = vakkuruthi!!.findViewById<TextView>(R.id.buttonedit_one)
        edit_one.setOnClickListener {
            vakkuruthi!!.dismiss()
            // Request code 100 is passed to image_pick, but only while the first photo slot is
            // empty, so a shown photo is never replaced from here.
            if (close_1.visibility!=View.VISIBLE) {
                image_pick(100)
            }
        }
        cancel1.text = resources.getString(R.string.vakku_msg)
        cancel.setOnClickListener { send_server() }
        vakkuruthi?.show()
    }

    private fun upload_photo_proof(){
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle("Alert")
        builder.setMessage(resources.getString(R.string.upload_photo))
        // The empty handler only dismisses the dialog, and the user stays on this step.
        builder.setPositiveButton(R.string.ok) { dialog, which ->  }
        val dialog = builder.create()
        dialog.show()
    }

    private fun upload_id_proof(){
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle("Alert")
        builder.setMessage(resources.getString(R.string.upload_id))
        builder.setPositiveButton(R.string.ok) { dialog, which ->  }
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * value selects the slot: 1 to 4 are photos, 5 and 6 are the horoscope front and back, and 7
     * and 8 are the proof front and back. Any other value leaves everything unchanged.
     */
    private fun delete_img(value: Int, context: Context) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.app_name_tamil)
        builder.setMessage(R.string.delete_this_photo)
        builder.setPositiveButton(resources.getString(R.string.yes)) { dialog, which ->
            if (edit == "yes") {
                when (value) {
                    1 -> {
                        img_1.setImageResource(R.drawable.mat_pick_img)
                        close_1.visibility = View.GONE
                        // A non-empty stored path means the image was picked on this device, so
                        // the file is deleted and the key is cleared instead of being queued.
                        if (sp.getString(context, "img_path1") != "") {
                            sp.getString(context, "img_path1")?.let { File(it).delete() }
                            sp.putString(context, "img_path1", "")
                        }else{
                            // The close button's tag identifies the server image. It is collected
                            // in img_path_photo so that the removal can be sent with the profile.
                            img_path_photo.add(close_1.tag.toString())
                        }
                    }
                    2 -> {
                        img_2.setImageResource(R.drawable.mat_pick_img)
                        close_2.visibility = View.GONE
                        if (sp.getString(context, "img_path2") != "") {
                            sp.getString(context, "img_path2")?.let { File(it).delete() }
                            sp.putString(context, "img_path2", "")
                        }else{
                            img_path_photo.add(close_2.tag.toString())
                        }
                    }
                    3 -> {
                        img_3.setImageResource(R.drawable.mat_pick_img)
                        close_3.visibility = View.GONE
                        if (sp.getString(context, "img_path3") != "") {
                            sp.getString(context, "img_path3")?.let { File(it).delete() }
                            sp.putString(context, "img_path3", "")
                        }else{
                            img_path_photo.add(close_3.tag.toString())
                        }
                    }
                    4 -> {
                        img_4.setImageResource(R.drawable.mat_pick_img)
                        close_4.visibility = View.GONE
                        if (sp.getString(context, "img_path4") != "") {
                            sp.getString(context, "img_path4")?.let { File(it).delete() }
                            sp.putString(context, "img_path4", "")
                        }else{
                            img_path_photo.add(close_4.tag.toString())
                        }
                    }
                    5 -> {
                        img_horo_front.setImageResource(R.drawable.mat_pick_img)
                        close_horo_front.visibility = View.GONE
                        if (sp.getString(context, "img_horo_front_path") != "") {
                            sp.getString(context, "img_horo_front_path")?.let { File(it).delete() }
                            sp.putString(context, "img_horo_front_path", "")
                        }else{
                            // Horoscope images are queued in their own list, separate from photos
                            // and proofs.
                            img_path_jathagam.add(close_horo_front.tag.toString())
                        }
                    }
                    6 -> {
                        img_horo_back.setImageResource(R.drawable.mat_pick_img)
                        close_horo_back.visibility = View.GONE
                        if (sp.getString(context, "img_horo_back_path") != "") {
                            sp.getString(context, "img_horo_back_path")?.let { File(it).delete() }
                            sp.putString(context, "img_horo_back_path", "")
                        }else{
                            img_path_jathagam.add(close_horo_back.tag.toString())
                        }
                    }
                    7 -> {
                        img_proof_front.setImageResource(R.drawable.mat_pick_img)
                        close_proof_front.visibility = View.GONE
                        if (sp.getString(context, "img_proof_front_path") != "") {
                            sp.getString(context, "img_proof_front_path")?.let { File(it).delete() }
                            sp.putString(context, "img_proof_front_path", "")
                        }else{
                            // Proof images are queued in img_path_proof, apart from photos and
                            // horoscope images.
                            img_path_proof.add(close_proof_front.tag.toString())
                        }
                    }
                    8 -> {
                        img_proof_back.setImageResource(R.drawable.mat_pick_img)
                        close_proof_back.visibility = View.GONE
                        if (sp.getString(context, "img_proof_back_path") != "") {
                            sp.getString(context, "img_proof_back_path")?.let { File(it).delete() }
                            sp.putString(context, "img_proof_back_path", "")
                        }else{
                            img_path_proof.add(close_proof_back.tag.toString())
                        }
                    }
                }
            } else {
                // Outside edit mode every image is local, so the file is deleted and its
                // preference key is reset to "" with nothing queued.
                when (value) {
                    1 -> {
                        img_1.setImageResource(
                                R.drawable.mat_pick_img
                        )
                        close_1.visibility = View.GONE
                        sp.getString(context, "img_path1")?.let { File(it).delete() }
                        sp.putString(context, "img_path1", "")
                    }
                    2 -> {
                        img_2.setImageResource(
                                R.drawable.mat_pick_img
                        )
                        close_2.visibility = View.GONE
                        sp.getString(context, "img_path2")?.let { File(it).delete() }
                        sp.putString(context, "img_path2", "")
                    }
                    3 -> {
                        img_3.setImageResource(
                                R.drawable.mat_pick_img
                        )
                        close_3.visibility = View.GONE
                        // Here the stored path is force-unwrapped, where the other slots use a
                        // safe call.
                        File(sp.getString(context, "img_path3")!!).delete()
                        sp.putString(context, "img_path3", "")
                    }
                    4 -> {
                        img_4.setImageResource(
                                R.drawable.mat_pick_img
                        )
                        close_4.visibility = View.GONE
                        File(sp.getString(context, "img_path4")!!).delete()
                        sp.putString(context, "img_path4", "")
                    }
                    5 -> {
                        img_horo_front.setImageResource(
                            R.drawable.mat_pick_img
                        )
                        close_horo_front.visibility = View.GONE
                        sp.getString(context, "img_horo_front_path")?.let { File(it).delete() }
                        sp.putString(context, "img_horo_front_path", "")
                    }
                    6 -> {
                        img_horo_back.setImageResource(
                            R.drawable.mat_pick_img
                        )
                        close_horo_back.visibility = View.GONE
                        sp.getString(context, "img_horo_back_path")?.let { File(it).delete() }
                        sp.putString(context, "img_horo_back_path", "")
                    }
                    7 -> {
                        img_proof_front.setImageResource(
                            R.drawable.mat_pick_img
                        )
                        close_proof_front.visibility = View.GONE
                        sp.getString(context, "img_proof_front_path")?.let { File(it).delete() }
                        sp.putString(context, "img_proof_front_path", "")
                    }
                    8 -> {
                        img_proof_back.setImageResource(
                            R.drawable.mat_pick_img
                        )
                        close_proof_back.visibility = View.GONE
                        sp.getString(context, "img_proof_back_path")?.let { File(it).delete() }
                        sp.putString(context, "img_proof_back_path", "")
                    }
                }
            }
        }
        builder.setNegativeButton(resources.getString(R.string.no)) { dialog, which -> }
        val dialog = builder.create()
        dialog.show()
    }

    private fun jathagam_pick(req_code1: Int) {
        // req_code is stored before the chooser opens so that the result callback can tell which
        // slot the returned image belongs to.
        req_code = req_code1
        val confirm = Dialog(
                requireContext(),
                android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth
        )
        confirm.setContentView(R.layout.mat_choose_jathagam)
        confirm.setCanceledOnTouchOutside(false)
        val camera = confirm.findViewById<LinearLayout>(R.id.line_camera)
        val gallery = confirm.findViewById<LinearLayout>(R.id.line_gallery)
        // The camera option uses the same cropped picker as the photos, carrying this horoscope
        // request code.
        camera.setOnClickListener {
            image_pick(req_code1)
            confirm.dismiss()
        }

        gallery.setOnClickListener {
            // The gallery option opens Mat_Jathagam through someActivityResultLauncher rather than
            // the image picker.
            val i = Intent(requireActivity(), Mat_Jathagam::class.java)
            i.putExtra(
                "name",
                "" + Mat_Step_one_fragment.name.text
            )
            someActivityResultLauncher.launch(i)
            confirm.dismiss()
        }
        confirm.show()
    }

    private fun image_pick(req_code1: Int) {
        // The code is kept in the field because the picker's launcher does not pass it back.
        req_code = req_code1
        val confirm = Dialog(
                requireContext(),
                android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth
        )
        confirm.setContentView(R.layout.mat_choose_image)
        // Touching outside the dialog does not dismiss it, so the user must choose a source or
        // dismiss it through the system.
        confirm.setCanceledOnTouchOutside(false)
        val camera = confirm.findViewById<LinearLayout>(R.id.line_camera)
        val gallery = confirm.findViewById<LinearLayout>(R.id.line_gallery)
        camera.setOnClickListener {

            cameraIntent()
            confirm.dismiss()
        }

        gallery.setOnClickListener {

            galleryIntent()
            confirm.dismiss()
        }
        confirm.show()
    }

    private fun galleryIntent() {
        // The crop is 3:4, and the maximum size 612 x 816 keeps that ratio (612 * 4 / 3 = 816).
        // This means a full-size result is never distorted.
        mLauncher.launch(ImagePicker.with(requireActivity())
            .crop(3f, 4f)
            .maxResultSize(612, 816)
            .galleryOnly()
            .createIntent()
        )
    }


    private fun cameraIntent() {
        mLauncher.launch(ImagePicker.with(requireActivity())
            .crop(3f, 4f)
            .maxResultSize(612, 816)
            .cameraOnly()
            .createIntent()
        )
    }


}
