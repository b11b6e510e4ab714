/*
 * Handles the server's reply to a mobile-number lookup and routes the user by the first returned
 * record. The record's delete flag, account status and profile status pick the branch. Active
 * accounts first get their user id, photo flag and number saved through Mat_Mobile_Number.sp. New
 * profiles then go straight to OTP verification. Other profiles first run server-supplied SQL into
 * the local database, save the user's name, fill the filter and partner tables, and then verify.
 * Both callbacks re-enable the next button and dismiss the progress indicator before anything
 * else.
 */
package brinoria.matrimony_lib.Activity

import android.widget.Toast
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Model.Mat_Get_Mobile_Number
import brinoria.matrimony_lib.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import toasty.Toasty

/**
 * The three constructor values are passed unchanged to every otp_verify call below.
 */
class LaunchHomeCallback(
    private val phoneNumber: String,
    private val truecall: String,
    private val exotel: String
) :
    Callback<List<Mat_Get_Mobile_Number>> {


    override fun onResponse(
        call: Call<List<Mat_Get_Mobile_Number>>,
        response: Response<List<Mat_Get_Mobile_Number>>
    ) {
        // Done first in both callbacks, so the button is usable again whichever branch runs below.
        Mat_Mobile_Number.next.isClickable = true
        Mat_Utils.progressDismiss()
        val phoneList = response.body()
        // A null body ends here with only the button and progress reset; only element 0 of the
        // list is ever read.
        if (phoneList != null) {
            // The delete flag is checked before acStatus, so a record with isDelete "1" shows
            // deleteMsg whatever its status.
            if (phoneList[0].isDelete == "1") {
                Mat_Mobile_Number
                    .dia_log(phoneList[0].deleteMsg!!, phoneList[0].customer_care!!)

            } else if (phoneList[0].acStatus.equals("active")) {
                // These are saved before the new/existing split so both paths see them; the
                // profile query below reads user_id back from here.
                Mat_Mobile_Number.sp!!.putString(
                    Mat_Mobile_Number.mobile_activity!!,
                    "user_id",
                    phoneList[0].userId
                )
                Mat_Mobile_Number.sp!!.putInt(
                    Mat_Mobile_Number.mobile_activity!!,
                    "check_photo",
                    phoneList[0].photoShow
                )
                Mat_Mobile_Number.sp!!.putString(
                    Mat_Mobile_Number.mobile_activity!!,
                    "mobile_number",
                    "$phoneNumber"
                )
                // A "new" profile skips the local database fill entirely and verifies with
                // "new_profile".
                if (phoneList[0].status == "new") {

                    Mat_Mobile_Number.otp_verify(
                        "new_profile", phoneList[0].otp!!,
                        "" + phoneNumber, truecall, exotel
                    )

                } else {
                    // Each statement string from the response is executed as given, in this fixed
                    // order, before the profile row is queried.
                    Mat_Mobile_Number.mydatabase!!.execSQL(phoneList[0].querys!![0].profileOne)
                    Mat_Mobile_Number.mydatabase!!.execSQL(phoneList[0].querys!![0].profileTwo)
                    Mat_Mobile_Number.mydatabase!!.execSQL(phoneList[0].querys!![0].profileThree)
                    Mat_Mobile_Number.mydatabase!!.execSQL(phoneList[0].querys!![0].profileFour)
                    Mat_Mobile_Number.mydatabase!!.execSQL(phoneList[0].querys!![0].profileExtra)
                    Mat_Mobile_Number.mydatabase!!.execSQL(phoneList[0].querys!![0].district)
                    Mat_Mobile_Number.mydatabase!!.execSQL(phoneList[0].querys!![0].profile_other)
                    Mat_Mobile_Number.mydatabase!!.execSQL(phoneList[0].querys!![0].profile_other_one)
                    Mat_Mobile_Number.mydatabase!!.execSQL(phoneList[0].querys!![0].profile_call_timing)
                    Mat_Mobile_Number.mydatabase!!.execSQL(phoneList[0].querys!![0].profile_division)

                    // Looks up the row for the user_id saved above; if no row matches, user_name
                    // is left unchanged.
                    val cursor = Mat_Mobile_Number.mydatabase!!.rawQuery(
                        "select * from profile where userid=?", arrayOf(
                            "" + Mat_Mobile_Number.sp!!.getString(
                                Mat_Mobile_Number.mobile_activity!!,
                                "user_id"
                            )
                        )
                    )
                    if ((cursor.getCount() != 0)) {
                        cursor.moveToFirst()
                        Mat_Mobile_Number.sp!!.putString(
                            Mat_Mobile_Number.mobile_activity!!,
                            "user_name",
                            cursor.getString(cursor.getColumnIndexOrThrow("name"))
                        )
                    }
                    cursor.close()
                    // Runs after all the SQL statements above and before any otp_verify call.
                    Mat_Utils.filter_data_insert("profileFilterTable", Mat_Mobile_Number.mobile_activity!!, "insert")
                    Mat_Utils.filter_data_insert("otherFilterTable", Mat_Mobile_Number.mobile_activity!!, "insert")
                    Mat_Mobile_Number
                        .partner_data_insert("partnerTable")

                    // Only "exist" sets profile_verify to "yes". A status other than new, exist or
                    // incomplete fills the database but never calls otp_verify.
                    if (phoneList[0].status == "exist") {


                        Mat_Mobile_Number.sp!!.putString(
                            Mat_Mobile_Number.mobile_activity!!,
                            "profile_verify",
                            "yes"
                        )
                        Mat_Mobile_Number.otp_verify(
                            "exist_profile", phoneList[0].otp!!,
                            "" + phoneNumber, truecall, exotel
                        )

                    } else if (phoneList[0].status == "incomplete") {
                        Mat_Mobile_Number.otp_verify(
                            "incomplete", phoneList[0].otp!!,
                            "" + phoneNumber, truecall, exotel
                        )
                    }
                }
            } else if (phoneList[0].acStatus.equals("inactive")) {
                // An inactive account shows msg rather than deleteMsg.
                Mat_Mobile_Number.dia_log(
                    phoneList[0].msg!!,
                    phoneList[0].customer_care!!
                )

            } else {
                // Any acStatus other than "active" or "inactive" ends here, showing deleteMsg.
                Mat_Mobile_Number
                    .dia_log(phoneList[0].deleteMsg!!, phoneList[0].customer_care!!)

            }
        }
    }

    override fun onFailure(call: Call<List<Mat_Get_Mobile_Number>>, t: Throwable) {
        Mat_Mobile_Number.next.isClickable = true
        Mat_Utils.progressDismiss()
        // The message depends on connectivity. If the network is available, a plain toast shows
        // some_think; otherwise Toasty shows internet_toast.
        if (Mat_Utils.isNetworkAvailable(Mat_Mobile_Number.mobile_activity!!)) {
            Toast.makeText(Mat_Mobile_Number.mobile_activity!!, R.string.some_think, Toast.LENGTH_SHORT).show()
        } else {
            Toasty.normal(Mat_Mobile_Number.mobile_activity!!, R.string.internet_toast).show()
        }


    }
}
