package brinoria.matrimony_lib.Fragments

import android.app.Dialog
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import brinoria.matrimony_lib.Activity.Mat_My_Profile
import brinoria.matrimony_lib.Activity.Mat_Registration_New
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.R
import toasty.Toasty

class Mat_Step_four_fragment : Fragment(), View.OnClickListener {
    private var load = 0
    private var vakkuruthi: Dialog? = null

    private var i1 = "no"
    private var i2 = "no"
    private var i3 = "no"
    private var j1 = "no"
    private var j2 = "no"
    private var k1 = "no"
    private var k2 = "no"

    // Fills the photo, horoscope and ID proof slots from the loaded profile data
    private fun photo_download() {
        // The progress view is shown before any load starts. If no slot has an image, nothing here
        // hides it again.
        complete.visibility = View.VISIBLE
        // In edit mode, load_data chooses between the registration data and the profile screen
        // data. Outside edit mode, the registration data is always used.
        val list = if (edit != "no") {
            if (load_data == "yes") {
                Mat_Registration_New.list
            } else
                Mat_My_Profile.list
        } else {
            Mat_Registration_New.list
        }
        if (list != null) {
            // Only indices 0, 1 and 2 fill a slot; any later entries are skipped. A list shorter
            // than three leaves its unused slots unchanged.
            for (i in list[0].profile!!.indices) {

                if (i == 0 && list[0].profile!![i].imgstatus == "yes") {
                    Picasso.get().load(list[0].profile!![i].img)
                        .placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(img_1, object : Callback {
                            override fun onSuccess() {
                                // Every image callback hides the progress view on success or on
                                // error, so it goes away after the first load that finishes, even
                                // if others are still running.
                                complete.visibility = View.GONE
                            }

                            override fun onError(e: Exception) {
                                complete.visibility = View.GONE
                            }
                        })

                    // A verified image hides its close button, so it cannot be removed. The i1 to
                    // k2 flags record which slots hold verified images.
                    if (list[0].profile!![i].verified.toString() == "yes") {
                        close_1.visibility = View.GONE
                        i1 = "yes"
                    } else {
                        i1 = "no"
                        close_1.visibility = View.VISIBLE
                    }
                    // The close button carries the image URL as its tag, so a tap on it knows
                    // which uploaded image belongs to that slot.
                    close_1.tag = list[0].profile!![i].img
                } else if (i == 0) {
                    img_1.setImageResource(R.drawable.mat_pick_img)
                }
                if (i == 1 && list[0].profile!![i].imgstatus == "yes") {
                    Picasso.get().load(list[0].profile!![i].img).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(img_2, object : Callback {
                        override fun onSuccess() {
                            complete.visibility = View.GONE
                        }

                        override fun onError(e: Exception) {
                            complete.visibility = View.GONE
                        }
                    })

                    if (list[0].profile!![i].verified.toString() == "yes") {
                        close_2.visibility = View.GONE
                        i2 = "yes"
                    } else {
                        i2 = "no"
                        close_2.visibility = View.VISIBLE
                    }
                    close_2.tag = list[0].profile!![i].img
                } else if (i == 1) {
                    img_2.setImageResource(R.drawable.mat_pick_img)
                }
                if (i == 2 && list[0].profile!![i].imgstatus == "yes") {
                    Picasso.get().load(list[0].profile!![i].img).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(img_3, object : Callback {
                        override fun onSuccess() {
                            complete.visibility = View.GONE
                        }

                        override fun onError(e: Exception) {
                            complete.visibility = View.GONE
                        }
                    })

                    if (list[0].profile!![i].verified.toString() == "yes") {
                        close_3.visibility = View.GONE
                        i3 = "yes"
                    } else {
                        i3 = "no"
                        close_3.visibility = View.VISIBLE
                    }
                    close_3.tag = list[0].profile!![i].img
                } else if (i == 2) {
                    img_3.setImageResource(R.drawable.mat_pick_img)
                }
            }

            // The religion_id and the other profile fields are read from the local profile table
            // for the current user_id, not from the downloaded list.
            val cursor = mydatabase!!.rawQuery("select * from profile where userid=?", arrayOf(sp.getString(requireContext(), "user_id").toString()))
            if (cursor.count != 0) {
                cursor.moveToFirst()
                // Horoscope images are only shown for religion_id 1
                if (cursor.getString(cursor.getColumnIndexOrThrow("religion_id")) == "1") {
                    txt_horo_image.visibility = View.VISIBLE
                    line_horo_image.visibility = View.VISIBLE

                    for (i in list[0].jathakam!!.indices) {
                        // An entry without an image resets both horoscope slots to the picker
                        // image. Because the loop runs in order, this can clear a slot that an
                        // earlier index has just filled.
                        if (list[0].jathakam!![i].imgstatus == "yes") {
                            if (i == 0 && list[0].jathakam!![i].imgstatus == "yes") {
                                Picasso.get().load(list[0].jathakam!![i].img).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(img_horo_front, object : Callback {
                                    override fun onSuccess() {
                                        complete.visibility = View.GONE
                                    }

                                    override fun onError(e: Exception) {
                                        complete.visibility = View.GONE
                                    }
                                })

                                if (list[0].jathakam!![i].verified.toString() == "yes") {
                                    close_horo_front.visibility = View.GONE
                                    j1 = "yes"
                                } else {
                                    j1 = "no"
                                    close_horo_front.visibility = View.VISIBLE
                                }
                                close_horo_front.tag = list[0].jathakam!![i].img
                            } else if (i == 0) {
                                img_horo_front.setImageResource(R.drawable.mat_pick_img)
                            }
                            if (i == 1 && list[0].jathakam!![i].imgstatus == "yes") {
                                Picasso.get().load(list[0].jathakam!![i].img).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(img_horo_back, object : Callback {
                                    override fun onSuccess() {
                                        complete.visibility = View.GONE
                                    }

                                    override fun onError(e: Exception) {
                                        complete.visibility = View.GONE
                                    }
                                })

                                if (list[0].jathakam!![i].verified.toString() == "yes") {
                                    close_horo_back.visibility = View.GONE
                                    j2 = "yes"
                                } else {
                                    j2 = "no"
                                    close_horo_back.visibility = View.VISIBLE
                                }
                                close_horo_back.tag = list[0].jathakam!![i].img
                            } else if (i == 1) {
                                img_horo_back.setImageResource(R.drawable.mat_pick_img)
                            }
                        } else {
                            img_horo_front.setImageResource(R.drawable.mat_pick_img)
                            img_horo_back.setImageResource(R.drawable.mat_pick_img)
                        }
                    }
                }
            } else {
                txt_horo_image.visibility = View.GONE
                line_horo_image.visibility = View.GONE
            }
            cursor.close()

            // ID proof slots follow the same pattern as the photo slots, with indices 0 and 1 for
            // front and back. The repeated imgstatus checks mean the inner else branch is never
            // reached.
            for (i in list[0].idproof!!.indices) {
                if (list[0].idproof!![i].imgstatus == "yes") {
                    if (list[0].idproof!![i].imgstatus == "yes") {
                        if (i == 0 && list[0].idproof!![i].imgstatus == "yes") {
                            Picasso.get().load(list[0].idproof!![i].img).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(img_proof_front, object : Callback {
                                override fun onSuccess() {
                                    complete.visibility = View.GONE
                                }

                                override fun onError(e: Exception) {
                                    complete.visibility = View.GONE
                                }
                            })

                            if (list[0].idproof!![i].verified.toString() == "yes") {
                                close_proof_front.visibility = View.GONE
                                k1 = "yes"
                            } else {
                                k1 = "no"
                                close_proof_front.visibility = View.VISIBLE
                            }
                            close_proof_front.tag = list[0].idproof!![i].img
                        } else if (i == 0) {
                            img_proof_front.setImageResource(R.drawable.mat_pick_img)
                        }
                        if (i == 1 && list[0].idproof!![i].imgstatus == "yes") {
                            Picasso.get().load(list[0].idproof!![i].img).placeholder(R.drawable.mat_ic_brinoria_matrimony_loading).into(img_proof_back, object : Callback {
                                override fun onSuccess() {
                                    complete.visibility = View.GONE
                                }

                                override fun onError(e: Exception) {
                                    complete.visibility = View.GONE
                                }
                            })

                            if (list[0].idproof!![i].verified.toString() == "yes") {
                                close_proof_back.visibility = View.GONE
                                k2 = "yes"
                            } else {
                                k2 = "no"
                                close_proof_back.visibility = View.VISIBLE
                            }
                            close_proof_back.tag = list[0].idproof!![i].img
                        } else if (i == 1) {
                            img_proof_back.setImageResource(R.drawable.mat_pick_img)
                        }
                    } else {
                        img_proof_front.setImageResource(R.drawable.mat_pick_img)
                        img_proof_back.setImageResource(R.drawable.mat_pick_img)
                    }
                }
            }
        }
    }

    /**
     * Confirmation dialog that shows gender, date of birth and caste from the local profile before
     * the data is submitted. Touching outside the dialog does not close it.
     */
    private fun conform_dialog(context: Context) {
        val builder = Dialog(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        builder.setContentView(R.layout.mat_conformation)
        builder.setCanceledOnTouchOutside(false)

        val pro_gender = builder.findViewById<TextView>(R.id.pro_gender)
        val pro_date_of_birth = builder.findViewById<TextView>(R.id.pro_date_of_birth)
        val pro_caste = builder.findViewById<TextView>(R.id.pro_caste)
        val buttonContinue = builder.findViewById<TextView>(R.id.buttonContinue)
        val buttonedit = builder.findViewById<TextView>(R.id.buttonedit)

        val cursor = mydatabase!!.rawQuery("select * from profile where userid=?", arrayOf(sp.getString(context, "user_id").toString()))
        if (cursor.count != 0) {
            cursor.moveToFirst()
            pro_gender.text = cursor.getString(cursor.getColumnIndexOrThrow("gender"))
            // Date of birth is shown as date-month-year, joined from three separate columns, e.g.
            // "5-3-1995".
            pro_date_of_birth.text = cursor.getString(cursor.getColumnIndexOrThrow("date")) + "-" +
                    cursor.getString(cursor.getColumnIndexOrThrow("month")) + "-" + cursor.getString(cursor.getColumnIndexOrThrow("year"))
            pro_caste.text = cursor.getString(cursor.getColumnIndexOrThrow("caste"))
        }
        cursor.close()
        buttonContinue.setOnClickListener {
            // The network is checked here and again inside submit_data_server. The dialog stays
            // open when there is no connection, so the user can retry.
            if (Mat_Utils.isNetworkAvailable(context)) {
                submit_data_server(requireContext())

                builder.cancel()
            } else {
                Toasty.normal(context, R.string.internet_toast, Toast.LENGTH_SHORT).show()
            }
        }

        // Editing sends the user back to the first registration step
        buttonedit.setOnClickListener {
            // Closes the vakkuruthi dialog, if it is showing, before moving to another page, so it
            // does not stay on top of the first step.
            if (vakkuruthi != null) {
                if (vakkuruthi!!.isShowing)
                    vakkuruthi!!.dismiss()
            }
            Mat_Registration_New.currentStep = 0
            Mat_Registration_New.viewPager.currentItem = 0

            builder.cancel()
        }
        builder.show()
    }

    // Joins each image path list into a comma-separated string without spaces, then uploads
    fun submit_data_server(context: Context?) {

        if (Mat_Utils.isNetworkAvailable(context)) {
            // When a list is empty, the joined string is left as it was, so a value from an
            // earlier call is sent again by upload().
            if (img_path_photo.size != 0) {
                tyemp_photo = "$img_path_photo"
                // Drops the brackets that ArrayList.toString() adds, e.g. "[a.jpg, b.jpg]" becomes
                // "a.jpg, b.jpg", and the next line removes the space after each comma to give
                // "a.jpg,b.jpg". This also strips any space inside a path.
                tyemp_photo = tyemp_photo.substring(1, tyemp_photo.length - 1)
                tyemp_photo = tyemp_photo.replace(" ", "")
            }
            if (img_path_jathagam.size != 0) {
                tyemp_jathagam = "$img_path_jathagam"
                tyemp_jathagam = tyemp_jathagam.substring(1, tyemp_jathagam.length - 1)
                tyemp_jathagam = tyemp_jathagam.replace(" ", "")
            }
            if (img_path_proof.size != 0) {
                tyemp_proof = "$img_path_proof"
                tyemp_proof = tyemp_proof.substring(1, tyemp_proof.length - 1)
                tyemp_proof = tyemp_proof.replace(" ", "")
            }
            // Government ID paths are kept by the step three fragment, so they are joined here
            // together with this step's lists.
            if (Mat_Step_three_fragment.img_path_govt.size != 0) {
                tyemp_govt = "${Mat_Step_three_fragment.img_path_govt}"
                tyemp_govt = tyemp_govt.substring(1, tyemp_govt.length - 1)
                tyemp_govt = tyemp_govt.replace(" ", "")
            }
            upload()
        } else if (context != null) Toasty.normal(context, R.string.internet_toast).show()
    }

    /**
     * These are shared across instances through the companion object. The lateinit close views
     * must be assigned before photo_download runs, or they throw when accessed.
     */
    companion object {
        lateinit var close_1: TextView
        lateinit var close_2: TextView
        lateinit var close_3: TextView
        lateinit var close_horo_back: TextView
        lateinit var close_horo_front: TextView
        lateinit var close_proof_back: TextView
        lateinit var close_proof_front: TextView
        private var mydatabase: SQLiteDatabase? = null
        lateinit var sp: Mat_SharedPreference
        private var edit: String? = ""
        private var load_data: String? = ""
        /**
         * Local paths of images chosen on this step. They persist across fragment instances until
         * they are cleared.
         */
        private var img_path_photo = ArrayList<String>()
        private var img_path_jathagam = ArrayList<String>()
        private var img_path_proof = ArrayList<String>()
        private var tyemp_photo = ""
        private var tyemp_jathagam = ""
        private var tyemp_proof = ""
        private var tyemp_govt = ""
    }
}
