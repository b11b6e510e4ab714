package brinoria.matrimony_lib.Fragments

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import brinoria.matrimony_lib.Activity.Mat_Image_show
import brinoria.matrimony_lib.Activity.Mat_Match_List_New
import brinoria.matrimony_lib.Activity.Mat_Registration_New
import brinoria.matrimony_lib.Interface.CustomCallback
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.Matching_DataBaseHelper
import brinoria.matrimony_lib.R
import toasty.Toasty

class Mat_Load_full_view_fragment : Fragment() {

	private var pos: Int = 0
	private lateinit var pro_name: TextView
	private lateinit var pro_mobile: TextView
	private lateinit var pro_height: TextView
	private lateinit var pro_date_of_birth: TextView
	private lateinit var pro_maritai_status: TextView
	lateinit var line_action_call_btn: LinearLayout
	lateinit var horo_view: TextView
	lateinit var horo_download: TextView
	lateinit var photo_req_btn: TextView
	lateinit var action_call_btn: TextView
	lateinit var toolbar: Toolbar

	companion object {
		/**
		 * The position is stored in the arguments Bundle instead of a constructor parameter, so
		 * the system can restore it when it recreates the fragment.
		 */
		fun newInstance(position:Int) = Mat_Load_full_view_fragment().apply {
			arguments = Bundle().apply {
				putInt("pos", position)
			}
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

		val view = inflater.inflate(R.layout.mat_other_profile, container, false)
		Mat_Utils.local_lang(requireContext())
		mydatabase = requireContext().openOrCreateDatabase("matrimony", android.content.Context.MODE_PRIVATE, null)
		db = Matching_DataBaseHelper(requireContext())

		toolbar = view.findViewById(R.id.toolbar)
		collapsingToolbarLayout = view.findViewById(R.id.toolbar_layout)
		collapsingToolbarLayout.setTitleEnabled(false)

		toolbar.setTitle("")
		(requireContext() as AppCompatActivity).setSupportActionBar(toolbar)
		val actionBar = (requireContext() as AppCompatActivity).supportActionBar
		toolbar.inflateMenu(R.menu.fragment_menu)
		actionBar!!.setDisplayHomeAsUpEnabled(true)
		toolbar.setNavigationOnClickListener { requireActivity().finish() }

		sp = Mat_SharedPreference()

		photo_req_btn = view.findViewById(R.id.photo_req_btn)
		action_call_btn = view.findViewById(R.id.action_call_btn)
		line_action_call_btn = view.findViewById(R.id.line_action_call_btn)
		horo_download = view.findViewById(R.id.horo_download)
		horo_view = view.findViewById(R.id.horo_view)
		intialize_variyable(view)
		photo_req_btn.setOnClickListener {
			// The action depends on the button's current label, so these string literals have to
			// match the text exactly; any other label makes a tap do nothing.
			if (photo_req_btn.text.toString() == "Request to Photo") {
				// Requesting a photo needs either plan_available or livePlan to equal "1" on the
				// first entry of get_fragments; otherwise the payment dialog is shown.
				if (Mat_Match_List_New.get_fragments.get(0).plan_available == "1" || Mat_Match_List_New.get_fragments.get(0).livePlan == "1") {
					photo_req_fun()
				} else {
					Mat_Utils.pay_dia(requireContext(), "2")
				}
			} else if (photo_req_btn.text.toString() == "Approve photo request") {
				var builder: AlertDialog.Builder
				builder = AlertDialog.Builder(requireContext())
				builder.setMessage(R.string.accept_request)
				// The positive button carries the deny label and sends action "3", and the
				// negative button carries accept and sends "2", so the button roles are swapped
				// relative to their labels.
				builder.setPositiveButton(R.string.deny) { dialog, deny ->
					if (Mat_Utils.isNetworkAvailable(requireContext())) {
						// The button tag holds the id of the other profile and is passed as
						// view_id; the callback result is ignored.
						Mat_Match_List_New.photo_accept(requireContext(), "photo_request_action", "view_id", photo_req_btn.tag.toString(), "3", object : CustomCallback {
							override fun response(aBoolean: Boolean) {
							}
						})
					} else {
						Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
					}
				}
				builder.setNegativeButton(R.string.accept) { dialog, accept ->
					if (Mat_Utils.isNetworkAvailable(requireContext())) {
						Mat_Match_List_New.photo_accept(requireContext(), "photo_request_action", "view_id", photo_req_btn.tag.toString(), "2", object : CustomCallback {
							override fun response(aBoolean: Boolean) {
							}
						})
					} else {
						Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
					}
				}
				//alertDialog - show
				builder.create().show()
			} else if (photo_req_btn.text.toString() == "Upload Your Photo") {
				var mini_intent = Intent(requireContext(), Mat_Registration_New::class.java)
				mini_intent.putExtra("via", "edit_ok")
				mini_intent.putExtra("edit", "yes")
				mini_intent.putExtra("page", 3)
				mini_intent.putExtra("full_view", "yes")
				mini_intent.putExtra("load_data", "yes")
				startActivity(mini_intent)
			}
		}
		//Initializing the AppBarLayout and register it with
		// OnOffsetChangedListener
		app_bar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
			// Checks the scrolling offset and compares
			// with the total scroll range.

			// If the difference between them is 0 then the
			// AppBarLayout is fully collapsed.
			if (Math.abs(verticalOffset) - appBarLayout.totalScrollRange === 0) {
				// Shows the profile name and last login in the toolbar.
				titile.setText(Mat_Load_profile.get_see_profiles.get(pos).viewName)
				// An empty last_log skips the "Last Login" line, so date_formate never receives an
				// empty value.
				if (last_log.length != 0) {
					last_login.setText("Last Login : " + Mat_Utils.date_formate(last_log))
				}
				// The flat colour is applied only when the bar is fully collapsed and the
				// background drawable is restored otherwise, so the toolbar shows a solid bar once
				// the header image scrolls away.
				toolbar.setBackgroundColor(Color.parseColor("#FF5769"))
			} else {
				toolbar.setTitle("")
				titile.setText("")
				last_login.setText("")
				toolbar.setBackgroundResource(R.drawable.mat_tool_back)
			}
		})
		// Taps on an empty image list or on placeholder images (avatar-1, avatar-2, protected)
		// open nothing.
		full_view_image.setOnClickListener { if (img_List.size != 0) {
			if (!img_List.get(0).toString().contains("avatar-1.png")
					&& !img_List.get(0).toString().contains("avatar-2.png")
					&& !img_List.get(0).toString().contains("protected.png")) {

				if (Mat_Utils.isNetworkAvailable(requireContext())) {
					val intent = Intent(requireContext(), Mat_Image_show::class.java)
					// The image list is passed as its toString() form, so Mat_Image_show receives
					// one string rather than a list.
					intent.putExtra("img", "" + img_List)
					intent.putExtra("name", "" + pro_name.text)
					intent.putExtra("pos", 0)
					intent.putExtra("via", "pro")
					intent.putExtra("loadid", "" + Mat_Load_profile.get_see_profiles.get(pos).id)
					intent.putExtra("marital", "" + marri_status)
					intent.putExtra("mari_name", "" + pro_maritai_status.text)
					intent.putExtra("call_time", "" + call_time)
					intent.putExtra("call_time_message", "" + call_time_message)
					intent.putExtra("mob", "" + mob1)
					intent.putExtra("mob_one", "" + mob2)
					intent.putExtra("tag", "" + pro_mobile.tag)
					intent.putExtra("show", "yes")

					// Height is appended after a " | " separator only when present, so no trailing
					// separator is shown for a missing height.
					if (!pro_height.text.toString().equals("")) {
						intent.putExtra("age", "" + pro_date_of_birth.text + " | " + pro_height.text)
					} else {
						intent.putExtra("age", "" + pro_date_of_birth.text)
					}

					startActivity(intent)
				} else {
					Toasty.normal(requireContext(), R.string.internet_toast).show()
				}
			}
		} }
		return view
	}

	private fun photo_req_fun() {
		var builder: AlertDialog.Builder
		builder = AlertDialog.Builder(requireContext())
		builder.setMessage(R.string.request_photo)
		builder.setPositiveButton(resources.getString(R.string.no)) { dialog, which -> dialog.dismiss() }
		builder.setNegativeButton(resources.getString(R.string.yes)) { dialog, deny ->
			if (Mat_Utils.isNetworkAvailable(requireContext())) {
				// The toast and the "Photo Requested" label appear only when the callback reports
				// success; changing the label also stops later taps from sending a second request.
				Mat_Utils.fav_interest(requireContext(), "photo_request", "rid", photo_req_btn.tag.toString(), "", object : CustomCallback {
					override fun response(aBoolean: Boolean) {
						if (aBoolean) {
							photo_req_btn.text = "Photo Requested"
							Toasty.normal(requireContext(), "Requested", Toast.LENGTH_SHORT).show()
						} else {
							Toasty.normal(requireContext(), R.string.wrong, Toast.LENGTH_SHORT).show()
						}
					}
				})
			} else {
				Toasty.normal(requireContext(), R.string.internet_toast, Toast.LENGTH_SHORT).show()
			}
		}
		builder.create().show()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setHasOptionsMenu(true)
		arguments
		// pos indexes Mat_Load_profile.get_see_profiles when the toolbar title and the image
		// viewer's loadid are built, so it must be a valid index into that list.
		pos = requireArguments().getInt("pos")

	}

}
