/*
 * Shows a picked image once a message with what 0 arrives. It loads the saved JPEG for the slot
 * named by activity.img_click. The path is external storage plus a fixed folder and the slot
 * number, so slot 3 reads user_image_3.jpg. For slots 1 to 12 it reveals that slot's remove
 * control and tags it "null". It then sets the preview bitmap and stores getStringImage's encoding
 * in the matching str_img field. Other slot numbers and message codes change nothing.
 */
package brinoria.marriage_service_library.java

import android.graphics.BitmapFactory
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View

import java.io.File

/**
 * Because handleMessage updates views, the looper passed in must be the main looper.
 */
class ImageCompressHandler(val activity: MarriageServiceActivityAdd, looper: Looper) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        if (msg.what == 0) {

            // The JPEG must already be written when the message is handled;
            // BitmapFactory.decodeFile returns null for a missing or undecodable file.
            val bitmap = BitmapFactory.decodeFile(File(Environment.getExternalStorageDirectory().toString() + "/Brinoria/Marriage Services/" + "user_image_" + activity.img_click + ".jpg").path)

            // img_click is read when the message is handled, not when it was sent, so it must
            // still name the slot the image belongs to.
            if (activity.img_click == 1) {
                activity.img1_r.visibility = View.VISIBLE
                // The tag is the string "null", not a null reference.
                activity.img1_r.tag = "null"
                activity.img1.setImageBitmap(bitmap)
                // str_img1 holds the encoding of the same bitmap shown in img1, so the preview and
                // the stored data match.
                activity.str_img1 = activity.getStringImage(bitmap)
            }
            // Slots 2 to 12 repeat the same four steps with their own views and str_img field;
            // each if is tested separately, but only one can match.
            if (activity.img_click == 2) {
                activity.img2_r.visibility = View.VISIBLE
                activity.img2_r.tag = "null"
                activity.img2.setImageBitmap(bitmap)
                activity.str_img2 = activity.getStringImage(bitmap)
            }
            if (activity.img_click == 3) {
                activity.img3_r.visibility = View.VISIBLE
                activity.img3_r.tag = "null"
                activity.img3.setImageBitmap(bitmap)
                activity.str_img3 = activity.getStringImage(bitmap)
            }
            if (activity.img_click == 4) {
                activity.img4_r.visibility = View.VISIBLE
                activity.img4_r.tag = "null"
                activity.img4.setImageBitmap(bitmap)
                activity.str_img4 = activity.getStringImage(bitmap)
            }
            if (activity.img_click == 5) {
                activity.img5_r.visibility = View.VISIBLE
                activity.img5_r.tag = "null"
                activity.img5.setImageBitmap(bitmap)
                activity.str_img5 = activity.getStringImage(bitmap)
            }
            if (activity.img_click == 6) {
                activity.img6_r.visibility = View.VISIBLE
                activity.img6_r.tag = "null"
                activity.img6.setImageBitmap(bitmap)
                activity.str_img6 = activity.getStringImage(bitmap)
            }
            if (activity.img_click == 7) {
                activity.img7_r.visibility = View.VISIBLE
                activity.img7_r.tag = "null"
                activity.img7.setImageBitmap(bitmap)
                activity.str_img7 = activity.getStringImage(bitmap)
            }
            if (activity.img_click == 8) {
                activity.img8_r.visibility = View.VISIBLE
                activity.img8_r.tag = "null"
                activity.img8.setImageBitmap(bitmap)
                activity.str_img8 = activity.getStringImage(bitmap)
            }
            if (activity.img_click == 9) {
                activity.img9_r.visibility = View.VISIBLE
                activity.img9_r.tag = "null"
                activity.img9.setImageBitmap(bitmap)
                activity.str_img9 = activity.getStringImage(bitmap)
            }
            if (activity.img_click == 10) {
                activity.img10_r.visibility = View.VISIBLE
                activity.img10_r.tag = "null"
                activity.img10.setImageBitmap(bitmap)
                activity.str_img10 = activity.getStringImage(bitmap)
            }
            if (activity.img_click == 11) {
                activity.img11_r.visibility = View.VISIBLE
                activity.img11_r.tag = "null"
                activity.img11.setImageBitmap(bitmap)
                activity.str_img11 = activity.getStringImage(bitmap)
            }
            if (activity.img_click == 12) {
                activity.img12_r.visibility = View.VISIBLE
                activity.img12_r.tag = "null"
                activity.img12.setImageBitmap(bitmap)
                activity.str_img12 = activity.getStringImage(bitmap)
            }
        }
    }
}
