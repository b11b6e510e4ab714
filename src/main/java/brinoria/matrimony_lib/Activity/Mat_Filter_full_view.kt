package brinoria.matrimony_lib.Activity

import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2

import brinoria.matrimony_lib.Fragments.Mat_Filter_full_view_fragment
import brinoria.matrimony_lib.Mat_Utils
import brinoria.matrimony_lib.R
import brinoria.matrimony_lib.adapter.Mat_FullView_Adapter

/**
 * Full-screen pager over Mat_Match_List_New.get_filter_profiles (the filter's results), opening on
 * the page passed as "pos". A page that hides or blocks its profile removes it from the list and
 * notifies pagerAdapter.
 */
class Mat_Filter_full_view : AppCompatActivity() {
    var pos = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        Mat_Utils.local_lang(this)
        setContentView(R.layout.mat_match_full_view)
        pos = intent.getIntExtra("pos", 0)
        pagerAdapter = Mat_FullView_Adapter(this, { Mat_Match_List_New.get_filter_profiles.size }, { Mat_Filter_full_view_fragment.newInstance(it) })
        val pager = findViewById<ViewPager2>(R.id.view_pager)
        pager.adapter = pagerAdapter
        pager.setCurrentItem(pos, false)
        pager.offscreenPageLimit = 1
    }

    companion object {
        lateinit var pagerAdapter: Mat_FullView_Adapter
    }
}
